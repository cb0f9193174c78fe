package com.adventnet.builder.property;

import com.adventnet.beans.utils.ExtendedPropertyEditor;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Tracks the properties changed on one wrapper as {name, value} pairs in propertyChangedVec, in
 * the order they were last changed. syncProperties writes that order to the PropertyOrder tag and
 * setUpProperties replays it.
 */
public class BeanPropertyMaintainer extends PropertyMaintainer
{
	/**
	 * Holds ObjectEditors, and WrapProperty entries for other maintainers whose property value is
	 * this wrapper. They are notified when the bean is replaced or the wrapper is removed.
	 */
	private Vector indicateVec                  = new Vector(8);
	private Hashtable objectEditorHt            = new Hashtable(5);
    /**
     * Each element is an Object[2] of {name, value}. propertyChanged drops the earlier entry
     * first, so a name appears at most once.
     */
    private transient Vector propertyChangedVec = new Vector();

	/**
    * WrapperInterface wi is the WrapperInterface this propertyMaintainer 
    * is maintaining properties for.
    */
	public BeanPropertyMaintainer(WrapperInterface wi)
	{
		super(wi);
    }

    public void addToIndicateVec(ObjectEditor oe)
    {
        indicateVec.addElement(oe);
    }

    public void beanReplaced()
    {
        super.beanReplaced();

        this.objectEditorHt     = new Hashtable(5);

        // Replay into a fresh vector: changeProperty re-adds each entry through propertyChanged,
        // so iterating the list being rebuilt is avoided. Passing false keeps the replay from
        // marking the screen modified.
        Vector currPropChangedVec     = this.propertyChangedVec;
        this.propertyChangedVec = new Vector();

        // to refresh any properties already set.
        int count = currPropChangedVec.size();
        for(int i = 0 ; i < count;i++)
        {
			Object arr[] = (Object[])currPropChangedVec.elementAt(i);
            this.changeProperty((String)arr[0],arr[1],false);
        }
        
        // must be called after changeProperty()
        count = this.indicateVec.size();
        for(int i = 0;i < count;i++)
        {
			Object obj = this.indicateVec.elementAt(i);
            if(obj instanceof ObjectEditor)
            {
				((ObjectEditor)obj).wrapperChanged();
                continue;
            }
        }
    }


    /**
    * Change the property
    * How this method works :
    * 1) Get the PropertyDescriptor corresponding to the property from the ClassDetails
    * 2) Set the Corresponding value in the bean if it is not an instance of UserDefPropValue
    * 3) Refresh the views of properties if it exists
    * 4) Do the propertyChanged call to actually do the necessary handling for wrapper
    */
    public boolean changeProperty(String name,Object value,boolean modifyScreen)
    {
		PropertyDescriptor pd = null;
        try 
        {
            // The change is recorded under pd.getDisplayName(), and syncProperties looks that key
            // up in this same table. The two must agree, or the descriptor is not found when
            // saving.
            pd = (PropertyDescriptor)this.wrap.getClassDetails().getPropertyDescHt().get(name);
        } 
        catch(ProcessedException pe)
        {
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(
			new StringBuffer(" Unable to set value for property \"")
			          .append(name)
					  .append("\" for bean \"")
					  .append(this.wrap.getInstanceName())
					  .append("\".")
					  .append(pe.getMessage())
					  .toString(),null);
            return false;
        }

		if(pd == null)
		{
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage( 
			new StringBuffer(" There is no property named \"")
			    .append(name)
				.append("\" defined in the beaninfo for bean \"")
				.append(wrap.getInstanceName())
				.append("\"(")
				.append(this.wrap.getBeanClass().getName())
				.append(")")
				.toString(),null);
			return false;
		}

    //for properties which itself takes values storable in config file, no need to change the value on bean
    if( (!(value instanceof UserDefPropValue)) &&
         (!this.setValueOnBean(pd,(value instanceof WrapperInterface)?((WrapperInterface)value).getBean():value)))
		{
			// A failed set leaves the change unrecorded and the views unrefreshed. For a
			// WrapperInterface value, its bean goes on the bean, but the wrapper itself is
			// recorded so it can be saved as name$BEAN.
			return false;
		}

        /* If there is any Introspector refresh the views 
        *  i.e., if any PropertyTabSheets are involved in the creation of
        *  this BPM
        */
        if(this.getIntrospector() != null)
		{
			getIntrospector().refreshViews();
		}

        propertyChanged(pd.getDisplayName(),value,modifyScreen);
        return true;
	}
	
    public Object getChangedPropertyValue(String propName)
    {
		Object objArr[] = this.isPropertyChanged(propName);
        // A null result means either not changed or changed to null.
        return (objArr != null)?objArr[1]:null;
    }


    public Hashtable getObjectEditorHt()
    {
		return this.objectEditorHt;
    }

	public Vector getPropertyChangedVec()
	{
		return this.propertyChangedVec;
	}
	
	Object getPropertyValueFromCache(String propName)
	{
		return ValueOnBeanCache.get(wrap.getBean(),propName);
	}
	
    /**
     * Returns the live {name, value} array, not a copy; propertyChanged writes into it.
     */
    public Object[] isPropertyChanged(String prop)
    {
        Object arr[] = null;
        for(Enumeration e = this.propertyChangedVec.elements() ; e.hasMoreElements() ;)
        {
            arr = (Object[])e.nextElement();    // get the array
            if(arr[0].equals(prop))
            {
				return arr;
            }
        }
        return null;
    }


	public static void main(String args[]) throws Exception
	{
		// Expects exactly one class name. The class needs an accessible no-argument constructor.
		if(args.length != 1)
		{
			System.out.println(" Usage : BeanPropertyMaintainer <ClassName>");
			System.exit(-1);
		}
		Class clzz = Class.forName(args[0]);
		MiniWrapper mw = new MiniWrapper(clzz.newInstance(),"Test");
		PropertyMaintainer pm = mw.getPropertyMaintainer();
		pm.bringUpPropertyForm();
	}

    public void propertyChanged(String propName,Object newVal)
    {
		this.propertyChanged(propName,newVal,true);
    }

    public void propertyChanged(String propName,Object newVal,boolean modifyScreen)
    {
        Object[] objArr = this.isPropertyChanged(propName);
        // property already exists in the Vector
        if(objArr != null)
		{
            // Drop the back-reference held by the previous wrapper value. A new WrapProperty
            // matches the stored one through equals.
            if(objArr[1] instanceof WrapperInterface)
            {
				((BeanPropertyMaintainer)(((WrapperInterface)objArr[1]).getPropertyMaintainer()))
                .indicateVec.removeElement(new WrapProperty(this,propName));
            }

			// Removing and re-adding moves the property to the end, so PropertyOrder follows the
			// order of the last change.
			this.propertyChangedVec.removeElement(objArr);
			objArr[1] = newVal;
		}
        else
		{
			objArr = new Object[]{propName,newVal};
		}
	
		// add the new value
		propertyChangedVec.addElement(objArr);
        // Register with the referenced wrapper, so that removing that wrapper drops this property
        // through removeThisProperty.
        if(newVal instanceof WrapperInterface)
        {
            ((BeanPropertyMaintainer)(((WrapperInterface)newVal).getPropertyMaintainer()))
            .indicateVec.addElement(new WrapProperty(this,propName));
        }

        // set the changedFlag
        if(modifyScreen)
		{
			this.wrap.setScreenModified();
		}
	}

    public void removeFromIndicateVec(ObjectEditor oe)
    {
        indicateVec.removeElement(oe);
    }

    public void removeProperty(String propName)
    {
        // Only the record is removed; the value already on the bean is not restored.
        Object[] objArr = this.isPropertyChanged(propName);
        if(objArr != null)
        {
            if(objArr[1] instanceof WrapperInterface)
            {
				((BeanPropertyMaintainer)(((WrapperInterface)objArr[1]).getPropertyMaintainer()))
                .indicateVec.removeElement(new WrapProperty(this,propName));
            }

			this.propertyChangedVec.removeElement(objArr);
            // set the changedFlag
            this.wrap.setScreenModified();
        }
    }

    // without originating property change
    private void removeThisProperty(String propName)
    {
        // Called from another maintainer's wrapperRemoved. It neither marks the screen modified
        // nor unregisters the back-reference, since that wrapper clears its whole indicateVec. The
        // original bean value is restored only when an ObjectEditor was kept, which
        // setUpBeanProperty does.
        Object[] objArr = this.isPropertyChanged(propName);
        if(objArr != null)
        {
			this.propertyChangedVec.removeElement(objArr);
        }
        if(this.objectEditorHt != null && this.objectEditorHt.get(propName) != null)
        {
			try
			{
				setValueOnBean((PropertyDescriptor)this.wrap.getClassDetails()
				.getPropertyDescHt().get(propName),((ObjectEditor)this.objectEditorHt.remove(propName)).getOriginalObject());
			}
			catch(ProcessedException pe)
			{
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage( pe.getMessage(),null);
				return ;
			}
        }
    }


	public void resetObjectEditorHt()
	{
		this.objectEditorHt = null;
	}

	public  void setPropertyChangedVec(Vector changedVec)
	{
		this.propertyChangedVec = changedVec;
	}
	
	void setPropertyValueInCache(String propName,Object value)
	{
		ValueOnBeanCache.put(wrap.getBean(),propName,value);
	}
	
	
    /**
     * Set up a property whose value is another bean in the screen,
     * looked up by its name.
     */

    private void setUpBeanProperty(PropertyDescriptor pd,String beanName)
    {
		// One-element out parameter filled by getValueFromBean with the bean's current value; it
		// stays null when the wrapper has no bean.
		Object[] objarr = new Object[1];
		objarr[0] = null;

		WrapperInterface wi = (WrapperInterface)wrap.getComponentsInScreen().get(beanName);
		if(wi == null)
		{
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage( 
			new StringBuffer("ERROR: Problem in setting property \"")
			             .append(pd.getDisplayName())
						 .append("\" for bean ")
						 .append(wrap.getInstanceName())
						 .append(".The bean named ")
						 .append(beanName)
						 .append(" not found in the screen.")
						 .toString(),null);
			return;
		}

		/**
		* if the wrap has a bean to hold the property call the introspector.getValueFromBean
		* to get the original value from the bean
		*/
		if(wrap.hasBean())
		{
			// The original value is read before setValueOnBean overwrites it, so
			// removeThisProperty can restore it later.
			EditorIntrospector.getValueFromBean(wrap.getBean(),wrap.getInstanceName(),pd,objarr);
		}
		
		if(this.setValueOnBean(pd,wi.getBean()))
		{
			//set the changedflag. wi holds the new value for the property
			this.propertyChanged(pd.getDisplayName(),wi,false);
            // keep the object in the ObjectEditorHt for viewing.
			this.objectEditorHt.put(pd.getDisplayName(),new ObjectEditor(pd.getPropertyType(),
                                        this,pd.getDisplayName(),wi,objarr[0]));
		}
    }


    /*
     * setUpProperties().
     * The config parser already parses all property tags into coresponding 
     * ParseHolder objects.
     * The properties are set in the order given by the tag called PropertyOrder.
     */
    public void setUpProperties(Hashtable parseHoldHt)
    {
        ParseHolder ph = null;
        Enumeration propHtKeys = parseHoldHt.keys();
        String propertyName = null;
        // Only the first key starting with UserCode_ is used. Hashtable enumeration order is
        // unspecified, so with several such keys the one chosen is arbitrary.
        while(propHtKeys.hasMoreElements())
        { 
            propertyName = (String)propHtKeys.nextElement();
            if(propertyName.startsWith(("UserCode_")))
            {
                ph = (ParseHolder)parseHoldHt.get(propertyName);
                break;
            }
        }
        if(ph != null)
        {
            setExtraCodeObject(ph.userCodeObject);
        }
        /**
         * Get the PropertyOrder Holder.
         * If it exists then set up each property in the order given, else
         * nothing is set up.
        */
        ParseHolder phOrder = (ParseHolder)parseHoldHt.get("PropertyOrder");
        // Properties missing from PropertyOrder are never set, even when they have their own tag.
        if(phOrder == null)
		{
			return;
		}
        String propertyOrder = phOrder.propertyValue;
        // StringTokenizer skips empty tokens, so ",text,font," yields just "text" and "font".
        StringTokenizer st = new StringTokenizer(propertyOrder,",");
        while(st.hasMoreTokens())
        {
            propertyName = st.nextToken();
            ph = (ParseHolder)parseHoldHt.get(propertyName);
            if(ph == null)
            {
                PropertyTabSheet.getDefaultErrorHandler().showErrorMessage( 
                new StringBuffer("The property name \"")
                        .append(propertyName)
                        .append("\" is present in the PropertyOrder Tag")
                        .append(" but is not present as a separate tag in the config file")
                        .append(" for bean ")
                        .append(wrap.getInstanceName())
								.toString(),null);

				// A bad entry is reported and the rest of the properties are still set up.
				continue;
			}

			try
			{
				setUpProperty(ph);
			}
			catch(ProcessedException e)
			{
                PropertyTabSheet.getDefaultErrorHandler().showErrorMessage( 
				new StringBuffer(" Unable to set Properties for bean ")
								 .append(wrap.getInstanceName())
								 .append("\n Reason : ")
								 .toString(),null);
                PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(e.getMessage(),null);
				continue;
			}
		}
	}


    /** 
     * setUpProperty() - sets up the property coresponding to the ParseHolder passed to it
     * The parse Holder holds the name of the property and also its value as a String.
     * The value is handled as a user defined value ($APP_PARAM, $VARIABLE),
     * a reference to another bean ($BEAN) or a normal value.
     */
    public void setUpProperty(ParseHolder ph) throws ProcessedException
    {
		String propertyName = ph.propertyName;

		PropertyDescriptor pd =(PropertyDescriptor)wrap.getClassDetails().getPropertyDescHt().get(propertyName);

		if(pd == null)
		{
            PropertyTabSheet.getDefaultErrorHandler().showErrorMessage( 
			new StringBuffer("ERROR: Problem in setting property ")
						   .append(propertyName)
						   .append(" for bean ")
						   .append(wrap.getInstanceName())
						   .append(". PropertyDescriptor for the property is not found in the BeanInfo")
								.toString(),null);
				return ;
		}

		//check for the multiple slash 
		if(ph.propertyValue.startsWith("\\\\"))
		{
			// Only one leading backslash is dropped: a value starting with two backslashes keeps
			// the second, so "\\x" becomes "\x".
			ph.propertyValue = ph.propertyValue.substring(1);
		}

		//polling property editor for each property
		PropertyEditor pe = null;
		try
		{
			pe = PropertyConvertor.getEditor(pd.getPropertyType());
		}
		catch(Exception e)
		{
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage( 
			new StringBuffer("ERROR: Exception while getting editor for ").append(pd.getPropertyType()).toString(),null);
		}

		if(pe == null)
		{
			if(pd.getPropertyType().isArray())
			{
				// Array properties with no editor of their own fall back to the editor of the
				// component type.
				pe = PropertyEditorManager.findEditor(pd.getPropertyType().getComponentType());
			}
		}

		
		// An editor that returns complete source takes the string as is, even if it contains
		// $APP_PARAM, $VARIABLE or $BEAN. The user-defined markers are checked before $BEAN,
		// anywhere in the string.
		if(pe instanceof ExtendedPropertyEditor && ((ExtendedPropertyEditor)pe).canReturnCompleteSource())
		{
			setUpProperty(pd,ph.propertyValue,pe);
		}
		else if (ph.propertyValue.indexOf("$APP_PARAM") != -1 || ph.propertyValue.indexOf("$VARIABLE") != -1)
		{
            // name is the property name from the config file.
			setUpUserDefinedProperty(propertyName,ph.propertyValue);
		}
        else
        {
            int ind = ph.propertyValue.indexOf("$BEAN");
            if( ind != -1)
            {
                // The text before $BEAN is the bean name: "button1$BEAN" gives "button1". Anything
                // after the marker is ignored.
                setUpBeanProperty(pd,ph.propertyValue.substring(0,ind));
            }
            else
            {
                // set the value as a normal property like a string or an int.
                setUpProperty(pd,ph.propertyValue,pe);
            }
        }
    }


    private void setUpProperty(PropertyDescriptor pd,String propertyString,PropertyEditor pe)
    {
		Object value       = null;
		// switch(0) only provides a block that break can leave, so a failed conversion skips
		// setValueOnBean.
		switch(0)
		{
			default:
				try
				{
					value = PropertyConvertor.getNewInstanceFromString(pd.getPropertyType(),propertyString);
				}
				catch(Exception ex)
				{
					PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(
					PureUtils.getCorrectErrorMsg(
					new StringBuffer("Problem getting new instance values for  ")
					.append(pd.getDisplayName())
					.append(" with type = ")
					.append(pd.getPropertyType())
					.append(" and value = ")
					.append(propertyString).toString(),ex,"setUpProperty"),null);
							break;
				}

                // pe may be null; in that case the value goes straight to the bean.
                if(this.setValueOnBean(pd,value,pe))
				{
					propertyChanged(pd.getDisplayName(),value,false);
				}
				break;
		}
	}


    /**
     * UserDefiniedProperties from the config file are in the most specific form like
     * "\"printerset\""
     * where the double quotes tells that 
     * the property type:value appearing after "$APP_PARAM is that of a String type.
     * So the value has to be set as a String type.
     */
    private void setUpUserDefinedProperty(String displayName,String value)
    {
        // Backslash-quote pairs are unescaped before storing: \"printerset\" becomes "printerset".
        if(value.indexOf("\\\"") != -1)
        {
			value = Assorted.removeBackSlashBeforeDoubleQuote(value);
         }

        propertyChanged(displayName,
		UserDefPropValue.getNewUserDefPropVal(displayName,value),false);
    }
	
	private boolean setValueOnBean(PropertyDescriptor pd,Object value)
	{
		// With no bean the set counts as success, so the change is still recorded.
		if(!wrap.hasBean())
		{
			return true;
		}
		return EditorIntrospector.setValueOnBean(wrap.getBean(),wrap.getInstanceName(),pd,value);
	}

	private boolean setValueOnBean(PropertyDescriptor pd,Object value,PropertyEditor pe)
	{
		if(pe instanceof ExtendedPropertyEditor && ((ExtendedPropertyEditor)pe).canValueBeSetOnBean() == false)
		{
			// The editor says the value cannot go on the bean, so it is cached under the bean and
			// pd.getName() and reported as success.
			setPropertyValueInCache(pd.getName(),value);
			return true;
		}
		else
		{
			return this.setValueOnBean(pd,value);
		}
	}

	public void syncProperties(Hashtable ht)
	{
        UserCodeObject uco = getExtraCodeObject();
        uco.setUserCodeId("Bean_"+this.wrap.getInstanceName());
		ParseHolder ph =null;
		ph = new ParseHolder("UserCode_Bean_"+this.wrap.getInstanceName(),uco);

        // The user code entry is always written; PropertyOrder is written only when some property
        // changed.
        ht.put(ph.propertyName,ph);
		ph = null;

        if(propertyChangedVec.isEmpty())
			return;

        Hashtable pdHt = null;
		try
		{
			pdHt = this.wrap.getClassDetails().getPropertyDescHt();
		}
		catch(ProcessedException pe)
		{
			// Without descriptors nothing beyond the user code is written.
			return;
		}
		
		StringBuffer order = new StringBuffer();
		// The order starts with a comma and every key is followed by one, e.g. ",text,font,".
		order.append(',');
		Object values[] = null;
		
		for(int i = 0,vSize = propertyChangedVec.size();i<vSize;i++)
		{
			values = (Object[])propertyChangedVec.elementAt(i);
			String key = (String)values[0];  // key
			order.append(key);
			order.append(',');

			Object value = values[1];

			// what ever put in to the config file should be in the string form.
			String strVal = null;
			Class  clzz = null;

			if(value instanceof UserDefPropValue)
			{
				strVal = ((UserDefPropValue)value).stringToStoreInConfigFile();
			}
			else
			{
				clzz = ((PropertyDescriptor)pdHt.get(key)).getPropertyType();
				// Arrays are checked before wrappers. The element strings a, b and c are joined as
				// "a|b|c"; an empty array gives "".
				if(clzz.isArray())
				{
					int length = Array.getLength(value);
					clzz = clzz.getComponentType();
					strVal = "";
					for(int i1 = 0;i1 < length ; i1++)
					{
						if(!strVal.equals(""))
						{
							strVal += "|";
						}
						strVal += PropertyConvertor.getStringRepresentation(clzz,Array.get(value,i1));
					}
				}
                else if(value instanceof WrapperInterface)
                {
				    // This matches the $BEAN handling in setUpProperty.
				    strVal = ((WrapperInterface)value).getInstanceName() +"$BEAN";
                }
                
				else
				{
					strVal = PropertyConvertor.getStringRepresentation(clzz,value);
				}
			}

			if(strVal != null)
			{
				ph = new ParseHolder(key,strVal);
				ht.put(ph.propertyName,ph);
			}
			else
			{
				// The key is already in PropertyOrder, so reloading reports this property as
				// missing its own tag.
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(
                new StringBuffer("Property ").append(key)
				.append(" in ")
                .append(this.wrap.getInstanceName())
				.append(" not written to config file").toString(),null);
			}
		}
		
		ph = new ParseHolder("PropertyOrder",order.toString());
        ht.put(ph.propertyName,ph);
    }
	
	public final void wrapperRemoved()
	{
		super.wrapperRemoved();

		ObjectEditor oe = null;
		// a copy: resetting an editor removes it from indicateVec
		for(Enumeration e = ((Vector)indicateVec.clone()).elements(); e.hasMoreElements(); )
		{
			Object obj = e.nextElement();
			if(obj instanceof ObjectEditor)
			{
				oe = (ObjectEditor)obj;
				oe.wrapperRemoved();
				continue;
			}
			if (obj instanceof WrapProperty)
			{
				((WrapProperty)obj).maintainer.removeThisProperty(((WrapProperty)obj).propertyName);
			}
		}
		this.indicateVec.removeAllElements();
	}
	
	/**
	 * Back-reference from a referenced wrapper to the maintainer and property using it. equals
	 * compares maintainer identity and name. hashCode is not overridden, so it is only usable in
	 * Vector lookups, not as a hash key.
	 */
	static class WrapProperty
	{
		String propertyName;
		BeanPropertyMaintainer maintainer;

		WrapProperty(BeanPropertyMaintainer maintainer,String propertyName)
		{
			this.maintainer   = maintainer;
			this.propertyName = propertyName;
		}

		public boolean equals(Object obj)
		{
			return (obj instanceof WrapProperty)?(this.maintainer == ((WrapProperty)obj).maintainer && this.propertyName.equals(((WrapProperty)obj).propertyName)):false;
		}
	}
}
