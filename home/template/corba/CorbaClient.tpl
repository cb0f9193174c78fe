<#*PACKAGE_PRESENT*#>package <$*PACKAGE*$>;
<#*END*#>
import java.beans.Beans;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * Client bean of the CORBA server <$*SERVER*$>, written by the CORBA Client Bean Generator. Every call goes to
 * the server side bean: the object bound in the name service under the simple name of <$*SERVER*$><#*FACTORY_USED*#>,
 * got from the factory <$*FACTORY*$> bound there<#*END*#>; while the bean is designed, a <$*DUMMY_SERVER*$>.
 */
public class <$*CLASSNAME*$> implements java.io.Serializable
{
	private transient <$*SERVER*$> serverSideBean;

	private void init()
	{
		if(serverSideBean != null)
		{
			return;
		}
		if(Beans.isDesignTime())
		{
			serverSideBean = new <$*DUMMY_SERVER*$>();
			return;
		}
		try
		{
<#*NO_FACTORY*#>			serverSideBean = <$*SERVER*$>Helper.narrow(resolve("<$*SERVER*$>"));
<#*END*#><#*FACTORY_USED*#>			serverSideBean = getServerSideBean(<$*FACTORY*$>Helper.narrow(resolve("<$*FACTORY*$>")));
<#*END*#>		}
		catch(Exception e)
		{
			throw new RuntimeException("Cannot reach the CORBA server <$*SERVER*$> : " + e);
		}
	}

	private static org.omg.CORBA.Object resolve(String cls) throws Exception
	{
		ORB orb = ORB.init(new String[0], System.getProperties());
		NamingContext nc = NamingContextHelper.narrow(orb.resolve_initial_references("NameService"));
		return nc.resolve(new NameComponent[] {new NameComponent(cls.substring(cls.lastIndexOf('.') + 1), "")});
	}
<#*FACTORY_USED*#>
	public <$*SERVER*$> getServerSideBean(<$*FACTORY*$> factoryArg)
	{
<$*FACTORY_CODE*$>
	}
<#*END*#>
<$*PROPERTIES*$>
<$*METHODS*$>
}
