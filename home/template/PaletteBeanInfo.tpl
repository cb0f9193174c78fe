<$*packagename*$>

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo of <$*classname*$>, written by BeanInfoGenerator from the bean's BeanInfo in its jar. */
public class <$*classname*$>BeanInfo extends SimpleBeanInfo
{
	// bean class, icon [, class whose BeanInfo is added] [, customizer, display name]
	private Object[] info = {<$*superstring*$>};

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = new BeanDescriptor((Class) info[0], info.length > 3 ? (Class) info[info.length - 2] : null);
		if(info.length > 3) bd.setDisplayName((String) info[info.length - 1]);
		return bd;
	}

	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			return info.length % 2 == 1 ? new BeanInfo[] {Introspector.getBeanInfo((Class) info[2])} : null;
		}
		catch(IntrospectionException e)
		{
			return null;
		}
	}

	public Image getIcon(int kind)
	{
		return loadImage((String) info[1]);
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			return <$*propdescs*$>;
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
			return <$*evtdescs*$>;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	// more: [short description] [read method, write method] [editor class]
	private PropertyDescriptor property(String name, String displayName, Object... more) throws IntrospectionException
	{
		int n = more.length;
		Class editor = n > 0 && more[n - 1] instanceof Class ? (Class) more[--n] : null;
		PropertyDescriptor pd = n >= 2 ? new PropertyDescriptor(name, (Class) info[0], (String) more[n - 2], (String) more[n - 1])
				: new PropertyDescriptor(name, (Class) info[0]);
		pd.setDisplayName(displayName);
		if(n % 2 == 1) pd.setShortDescription((String) more[0]);
		pd.setPropertyEditorClass(editor);
		return pd;
	}

	private EventSetDescriptor event(String name, Class listener, String method) throws IntrospectionException
	{
		return new EventSetDescriptor((Class) info[0], name, listener, method);
	}

	private EventSetDescriptor event(String name, Class listener, String[] methods, String add, String remove) throws IntrospectionException
	{
		return new EventSetDescriptor((Class) info[0], name, listener, methods, add, remove);
	}
}
