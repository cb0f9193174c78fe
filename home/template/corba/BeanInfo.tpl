<$*packagename*$>

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo of the CORBA client bean <$*classname*$>: the properties and events of its server. */
public class <$*classname*$>BeanInfo extends SimpleBeanInfo
{
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			return new PropertyDescriptor[] {<$*propdescs*$>
			};
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public EventSetDescriptor[] getEventSetDescriptors()
	{
		try
		{
			return new EventSetDescriptor[] {<$*evtdescs*$>
			};
		}
		catch(Exception e)
		{
			return null;
		}
	}

	private PropertyDescriptor property(String name) throws IntrospectionException
	{
		return new PropertyDescriptor(name, <$*classname*$>.class);
	}

	// more: [short description] [read method, write method] [editor class]
	private PropertyDescriptor property(String name, String displayName, Object... more) throws IntrospectionException
	{
		int n = more.length;
		Class editor = n > 0 && more[n - 1] instanceof Class ? (Class) more[--n] : null;
		PropertyDescriptor pd = n >= 2 ? new PropertyDescriptor(name, <$*classname*$>.class, (String) more[n - 2], (String) more[n - 1])
				: new PropertyDescriptor(name, <$*classname*$>.class);
		if(displayName != null) pd.setDisplayName(displayName);
		if(n % 2 == 1) pd.setShortDescription((String) more[0]);
		pd.setPropertyEditorClass(editor);
		return pd;
	}

	private EventSetDescriptor event(String name, Class listener, String method) throws IntrospectionException
	{
		return new EventSetDescriptor(<$*classname*$>.class, name, listener, method);
	}

	private EventSetDescriptor event(String name, Class listener, String[] methods, String add, String remove) throws IntrospectionException
	{
		return new EventSetDescriptor(<$*classname*$>.class, name, listener, methods, add, remove);
	}
}
