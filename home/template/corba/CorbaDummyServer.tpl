<#*PACKAGE_PRESENT*#>package <$*PACKAGE*$>;
<#*END*#>
/**
 * Stand-in for the CORBA server <$*INTERFACE*$> while its client bean is designed, written by the CORBA Client
 * Bean Generator: it keeps the properties, its other operations return default values.
 */
public class <$*CLASSNAME*$> implements <$*INTERFACE*$>
{<$*VARIABLES*$>
<$*PROPERTIES*$>
<$*METHODS*$>
<$*CORBA_METHODS*$>
}
