/*
 * Exposes a screen's own type as the "this" bean for the property system, so its properties load
 * and save like a component's. The type is a JFrameType that this class never replaces. setup
 * feeds a Hashtable to the property maintainer; sync writes fixed identity entries and then the
 * maintained properties; setScreenModified and getComponentsInScreen reach back into the owning
 * screen's model.
 */
package com.adventnet.builder.buildergui;

import com.adventnet.builder.buildtypes.BaseType;
import com.adventnet.builder.buildtypes.JFrameType;
import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.property.BeanPropertyMaintainer;
import com.adventnet.builder.property.WrapperInterface;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.util.Hashtable;
import java.util.Map;

public class TypeObject implements WrapperInterface
{
	ScreenUserObject	screenObject;
	BeanPropertyMaintainer      propertyMaintainer;
	

	BaseType type = new JFrameType();

	public TypeObject (ScreenUserObject	screenObj)
	{
		this.screenObject = screenObj;
		// The maintainer wraps this object, so it sees the JFrameType returned by getBean.
		this.propertyMaintainer = new BeanPropertyMaintainer (this);

		
	}

	public Object getBean () 
	{
		return type;
	}

	public Class getBeanClass ()
	{
		return type.getClass ();
	}

	public ClassDetails getClassDetails () 
	{
		return ClassDetails.getClassDetails (type.getClass ());
	}

	public Map getComponentsInScreen ()
	{
		// Gives property editors the screen model's instance map, for example to offer other
		// components as values.
		return screenObject.getScreenModel ().getInstancesHM ();
	}

	public String getDisplayString ()
	{
		return "this("+type.getTypeClassName ()+")";
	}

    public String getExtraPropertyValue(String key)
    {
        return null;
    }

    public String[] getExtraStringProperties()
    {
        return new String[0];
    }

	public String getInstanceName ()
	{
        return "this";// Don't localise
	}

	public BeanPropertyMaintainer getPropertyMaintainer ()
	{
		return propertyMaintainer;
	}

	public boolean hasBean ()
	{
		return true;
	}

    public void setExtraPropertyValue(String key, String value)
    {
    }

	public void setScreenModified () 
	{
		screenObject.getScreenModel ().getGuiScreenInterface ().setModified (true);
	}

	public void setup (Hashtable ht)
	{
		propertyMaintainer.setUpProperties (ht);
	}

	public boolean shouldShowBeanInfoProperties ()
	{
		return true;
	}

	public Hashtable sync () 
	{
        Hashtable ht = new Hashtable();

        // InstanceName is always "this" and NeedsConstructor false; the maintained properties are
        // added after these entries.
        ParseHolder.putString ("InstanceName", "this", ht, false);// Don't localise
        ParseHolder.putString ("ClassName", type.getTypeClassName (), ht, false);// Don't localise
        ParseHolder.putString ("Panel", "Bottom", ht, false);// Don't localise
        ParseHolder.putBool ("NeedsConstructor", false, ht);

		propertyMaintainer.syncProperties (ht);
        return ht;
	}


}
