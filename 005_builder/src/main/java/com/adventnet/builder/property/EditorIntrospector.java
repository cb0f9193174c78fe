package com.adventnet.builder.property;

import com.adventnet.beans.utils.ExtendedPropertyEditor;
import com.adventnet.beans.utils.PropertyEditorInterface;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.property.editor.EnumEditor;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.PureUtils;

import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Properties;

/**
 * Builds one property editor and one view controller for each visible read/write property of the
 * wrapped bean, and keeps editors, bean and cached values in step. The editors, values, vcArray
 * and propertyNames arrays share indexes with properties. A null slot means that property got no
 * editor or no view.
 */
public class EditorIntrospector implements PropertyChangeListener
{
	private PropertyDescriptor properties[];
	private Object target = null;
	private ViewController[] vcArray;
	private PropertyEditor []editors;
	private String []propertyNames;
	private Object []values; // to Store the previous values
	private int noOfViews=0;
	static Class componentClass;
	BeanPropertyMaintainer propertyMaintainer;

	/**
	 * target stays null when the wrapper has no bean. Editors are still built, but nothing is read
	 * from or written to a bean.
	 */
	public EditorIntrospector(BeanPropertyMaintainer propertyMaintainer)
	{
		this.propertyMaintainer = propertyMaintainer;
		if( propertyMaintainer.getWrapper().hasBean() )
			this.target = propertyMaintainer.getWrapper().getBean();
		setUpPropertyDescriptors();
		if(properties == null)
			return;
		// Hidden properties, and properties without both a getter and a setter, are skipped and
		// leave their slots null.
		for (int i = 0 ; i < properties.length ; i++)
		{
			if(properties[i].isHidden())
				continue;
			String propDispName = properties[i].getDisplayName();
			Method getMethod=properties[i].getReadMethod();
			Method setMethod=properties[i].getWriteMethod();
			if(getMethod==null||setMethod==null)
					continue;
			PropertyEditor editor = getEditor(properties[i]);
			if(editor == null)
				continue;
			// The editor is stored before the controller check. A property whose editor cannot be
			// displayed therefore has an editor but no controller. refreshViews skips such slots
			// by vcArray, while the bean branch of propertyChange checks only editors.
			editors[i] = editor;
			ViewController tempVc = getController(editor,propDispName,properties[i].getShortDescription());
			if(tempVc == null)
				continue;
			vcArray[i] = tempVc;
			if(setMethod==null)
				vcArray[i] = new VcReadOnly(vcArray[i]);
			propertyNames[i] = getCorrectPropertyDispName(propDispName,vcArray[i]);
			// This must run before the listener is added, so loading the bean's initial value into
			// the editor does not fire propertyChange and write it back to the bean.
			initializeEditor(i);
			editor.addPropertyChangeListener(this);
			noOfViews++;
		}
		propertyMaintainer.resetObjectEditorHt();
	}

	/**
	 * Lookup order is as follows. First the descriptor's own editor class. Then a non-empty
	 * "enumerationValues" attribute. Then the editor registered for the type. For an array, the
	 * registered editor of its component type wrapped in an ArrayEditor. Finally an ObjectEditor,
	 * reused from the maintainer's table by display name when present. A failed instantiation is
	 * reported and falls through to the next step.
	 */
	private PropertyEditor getEditor(PropertyDescriptor propertyDescriptor)
	{
		Class editor = propertyDescriptor.getPropertyEditorClass();
		if(editor != null)
		{
			try
			{
				return ((PropertyEditor)editor.newInstance());
			}
			catch(Exception e)
			{
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg(" Exception thrown while instantiating  Editor "+editor.getName(), e,"EditorIntrospector"),null);
			}
		}
		Object enumValues = propertyDescriptor.getValue("enumerationValues");
		// The attribute is cast to Object[]; any other type throws ClassCastException.
		if(enumValues != null && ((Object[])enumValues).length > 0)
		{
			EnumEditor propertyEditor = new EnumEditor((Object[])enumValues);
			return propertyEditor;
		}
		Class type = propertyDescriptor.getPropertyType();
		PropertyEditor preg = null;
		preg = PropertyEditorManager.findEditor(type);
		if(preg != null)
			return preg;
		if(type.isArray())
		{
			Class primArrType = type.getComponentType();
			PropertyEditor peg = PropertyEditorManager.findEditor(primArrType);
			if(peg != null)
				return new ArrayEditor(peg, primArrType);
		}
		ObjectEditor obEd = (ObjectEditor) propertyMaintainer.getObjectEditorHt().get(propertyDescriptor.getDisplayName());
		if(obEd == null)
			obEd = new ObjectEditor(type,propertyMaintainer, propertyDescriptor.getDisplayName());
		return obEd;
	}

	private String getCorrectPropertyDispName(String dispName,ViewController vc)
	{
		if(vc instanceof VcIndexed)
			return dispName+" [" +"  "+"]";
		else if(vc instanceof VcReadOnly)
			return dispName+" (readOnly)";
		return dispName;
	}

	public Object[] getValues()
	{
		return values;
	}

	public ViewController[] getViewControllers()
	{
		return vcArray;
	}

	public int getNoOfViews()
	{
		return this.noOfViews;
	}

	public String[] getPropertyNames()
	{
		return this.propertyNames;
	}

	/**
	 * The first matching editor kind wins. When none applies, an error is shown and null is
	 * returned, and the caller then skips the property.
	 */
	private ViewController getController(PropertyEditor editor,String dispName,String sd)
	{
		if(editor instanceof ObjectEditor)
			return new VcObject((ObjectEditor)editor,propertyMaintainer,dispName,sd);
		if(editor instanceof ArrayEditor)
		{
			return new VcIndexed((ArrayEditor)editor,propertyMaintainer,dispName,sd);
		}
		else if(editor.isPaintable() && editor.supportsCustomEditor() )
			return new VcCanvas(editor,propertyMaintainer,dispName,sd);
		else if(editor.getTags() != null)
			return new VcSelector(editor,propertyMaintainer,dispName,sd);
		else if(editor.getAsText() != null || editor.getValue() == null)
			return new VcText(editor,propertyMaintainer,dispName,sd);
		else
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(new StringBuffer(" Unable to display property ").append(dispName).append(" as the property editor ").append(editor.getClass()).append(" is not displayable ").toString(),null) ;
        return null;
	}

	/**
	 * values[index] keeps the raw bean value. The editor may instead receive the cached or merged
	 * value from checkForSetValueOnBean.
	 */
	private void initializeEditor(int index)
	{
		if(editors[index] instanceof ExtendedPropertyEditor)
		{
			try
			{
				((ExtendedPropertyEditor)editors[index]).setParentFrame(BuilderVariables.getTopFrame());
			}
			catch(Throwable e)
			{
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg(" Exception thrown while trying to set the parent frame for property "+ properties[index].getDisplayName()+" on the property editor "+ editors[index].getClass() , e,"EditorIntrospector"),null);
			}
		}
		Object []prop = new Object[1];
		if( target != null && getValueFromBean(target,propertyMaintainer.getWrapper().getInstanceName(),properties[index],prop))
		{
			values[index] = prop[0];
			try
			{
				prop[0] = checkForSetValueOnBean(editors[index],target,properties[index],prop[0]);
				editors[index].setValue(prop[0]);
				refreshViews(vcArray[index]);
			}
			catch(Throwable te)
			{
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg(" Exception thrown while trying to set the value "+ prop[0]+" for property "+ properties[index].getDisplayName() +" on the property editor "+ editors[index].getClass(), te,"EditorIntrospector"),null);
			}
		}
	}

    protected void finalize() throws Throwable {
        super.finalize();
    }

	/**
	 * An event from one of our editors pushes the edited value to the bean and the maintainer. An
	 * event from any other source is treated as a bean change and pulls every value back into the
	 * editors. The method is synchronized so the two directions never interleave on the shared
	 * arrays.
	 */
	public void propertyChange(PropertyChangeEvent ev)
	{
		synchronized(this)
		{
			if(ev.getSource() instanceof PropertyEditor)
			{
				PropertyEditor editor =(PropertyEditor)ev.getSource();
				for(int i=0;i< editors.length ; i++)
				{
					if(editors[i]==editor)
					{
						PropertyDescriptor pd = properties[i];
						Object newObjValue= editor.getValue();
						// The cache is updated before the bean write, so it holds the edited value
						// even if the bean rejects it.
						values[i] = newObjValue;
						boolean shouldSetOnBean = true;
						if(editor instanceof ExtendedPropertyEditor)
							if(!((ExtendedPropertyEditor)editor).canValueBeSetOnBean())
								shouldSetOnBean = false;
						// the maintainer is only updated when the bean accepted the value (or no bean update was needed)
						if( target == null || !shouldSetOnBean || setValueOnBean(target,propertyMaintainer.getWrapper().getInstanceName(),pd,newObjValue))
						{
							if(editor instanceof ObjectEditor)
							{
								WrapperInterface update = ((ObjectEditor)editor).getCurrentWrapper();
								if(update != null)
								{
									propertyMaintainer.propertyChanged(pd.getDisplayName(),update);
								}
								else
									propertyMaintainer.removeProperty(pd.getDisplayName());
							}
							else
							{
								if(newObjValue != null)
								{
									propertyMaintainer.propertyChanged(pd.getDisplayName(),newObjValue);
								}
								else
									propertyMaintainer.removeProperty(pd.getDisplayName());
							}
						}
						// Values an editor refuses to put on the bean are kept in the maintainer
						// cache, which checkForSetValueOnBean later reads back.
						if(!shouldSetOnBean)
							propertyMaintainer.setPropertyValueInCache(pd.getName(),newObjValue);
						refreshViews(vcArray[i]);
						// All views are re-read so that other properties the bean changed as a
						// side effect show their new values.
						refreshViews();
						break;
					}
				}
			}
			else
			{
				for(int i=0;i<properties.length;i++)
				{
					if(editors[i] == null )
						continue;
					Object []values = new Object[1];
					getValueFromBean(target,propertyMaintainer.getWrapper().getInstanceName(),properties[i],values);
					// A value counts as changed when it differs by reference and is not equal; two
					// nulls count as unchanged.
					if(values[0] != this.values[i] && !( values[0] !=null && values[0].equals(this.values[i]) ))
					{
						propertyMaintainer.propertyChanged(properties[i].getDisplayName(),values[0]);
						this.values[i] = values[0];
						// The listener is detached while the bean's value goes into the editor.
						// Otherwise the editor branch would run and write the value back to the
						// bean.
						editors[i].removePropertyChangeListener(this);
						values[0] = checkForSetValueOnBean(editors[i],target,properties[i],values[0]);
						editors[i].setValue(values[0]);
						editors[i].addPropertyChangeListener(this);
						refreshViews(vcArray[i]);
					}
				}
				Beans.isInstanceOf(target,(componentClass != null )? componentClass : (componentClass=loadClass("java.awt.Component")) );
			}
		}
	}

	/**
	 * Re-reads every displayed property from the bean and updates editors whose value differs from
	 * the cache; this does nothing without a bean. A getter failure is reported and the loop goes
	 * on. The listener is re-added outside the try, so it is restored even after a failure.
	 */
	public void refreshViews()
	{
		if(target == null)
			return;
		for(int i=0;i<editors.length;i++)
		{
			if(vcArray[i]==null)
				continue;
			editors[i].removePropertyChangeListener(this);
			Method getMethod = properties[i].getReadMethod();
			Object obj=null;
			try
			{
				obj = getMethod.invoke(target,null);
				if( !( values[i] == obj || ( values[i] != null && values[i].equals(obj) )))
				{
					obj = checkForSetValueOnBean(editors[i],target,properties[i],obj);
					editors[i].setValue(obj);
					values[i]=obj;
					refreshViews(vcArray[i]);
				}
			}
			catch(Exception e)
			{
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg("Exception Occured while refreshing Property : " + properties[i].getName() + " for bean "+propertyMaintainer.getWrapper().getInstanceName(),e,"EditorIntrospector"), null);
			}
			editors[i].addPropertyChangeListener(this);
		}
	}

	public final void refreshViews(ViewController vc)
	{
	  	if(vc != null)
			vc.refreshView();
	}

	/**
	 * Descriptor order is cached on ClassDetails, so introspection runs once per class and later
	 * instances reuse the result. If introspection fails, properties stays null, no arrays are
	 * allocated, and the constructor returns with no views.
	 */
	private void setUpPropertyDescriptors()
	{
		ClassDetails classDetails = propertyMaintainer.getWrapper().getClassDetails();
		properties = classDetails.getOrderedPropertyDescArr();
		if(properties == null)
		{
			try
			{
				properties = BuilderIntrospector.getPropertyDescriptorsFor(classDetails.getDetailedClass(),classDetails.getPropertyDescHt());
				classDetails.setOrderedPropertyDescArr(properties);
			}
			catch(ProcessedException pe)
			{
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(pe.getMessage(),null);
			}
			catch(Exception e)
			{
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg(" Exception Ocurred when trying to introspect "+propertyMaintainer.getWrapper().getInstanceName(), e,"EditorIntrospector"),null);
			}
		}
		if(properties == null)
		{
			noOfViews = 0;
			return;
		}
		this.editors = new PropertyEditor[properties.length];
		this.values = new Object[properties.length];
		this.vcArray = new ViewController[properties.length];
		this.propertyNames = new String[properties.length];
	}

	public PropertyDescriptor[] getProperties()
	{
		return properties;
	}

	public PropertyDescriptor getPropertyDesc(int i)
	{
		return properties[i];
	}

	private static Properties advancedPropEditors=null;
	/**
	 * Returns null until loadAdvancedPropertyEditorsFromFile has loaded a non-empty file.
	 */
	static String getAdvancedPropEditor(String typeName)
	{
		if(advancedPropEditors!=null)
			return (String)advancedPropEditors.getProperty(typeName);
		return null;
	}

	/**
	 * CharEditor is registered for char even when the file cannot be read. An unreadable or empty
	 * file leaves the previous table unchanged.
	 */
	static final void loadAdvancedPropertyEditorsFromFile()
	{
		Properties	p = new Properties();
		PropertyEditorManager.registerEditor(char.class,(charEditorClass != null)? charEditorClass : (charEditorClass=loadClass("com.adventnet.builder.property.CharEditor")));

		try
		{
			p.load(new BufferedInputStream(new FileInputStream(BuilderVariables.getBuilderDataDirectory()+File.separator+"AdvancedPropertyEditors.list")));
		}
		catch(IOException ie)
		{
			 PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg("ERROR: Unable to load Advanced property editors.list",ie),null);
			 return;
		}

		if(p.size()>0)
			advancedPropEditors=p;
	}

	static Class charEditorClass;
	/**
	 * Registers CharEditor for char, then one type=editor pair per entry of PropertyEditors.list.
	 * An entry whose classes cannot be loaded is logged to stderr and skipped without stopping the
	 * rest.
	 */
	static final void loadPropertyEditorsFromFile()
	{
		Properties	p = new Properties();
		PropertyEditorManager.registerEditor(char.class,(charEditorClass != null)? charEditorClass : (charEditorClass=loadClass("com.adventnet.builder.property.CharEditor")));
		try
		{
			p.load(new BufferedInputStream(new FileInputStream(BuilderVariables.getBuilderDataDirectory()+File.separator+"PropertyEditors.list")));
		}
		catch(IOException ie)
		{
			 PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg("ERROR: Unable to load property editors.list",ie),null);
			 return;
		}

		Iterator iteratorKey = p.keySet().iterator();
		Iterator iteratorObj = p.values().iterator();
		while(iteratorKey.hasNext())
		{
			String key = (String)iteratorKey.next();
			String val = (String)iteratorObj.next();
			try
			{
				PropertyEditorManager.registerEditor(Class.forName(key),Class.forName(val));
			}
			catch(Throwable t)
			{
				System.err.println(PureUtils.getCorrectErrorMsg(" Exception occured when trying to set the Editor class as "+val+" for type "+key,t));
				continue;
			}
		}
	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an Error, so callers need no checked
	 * handling.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch(ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/**
	 * On success, stores the getter result in values[0] and returns true. A missing getter or a
	 * failing call is reported, returns false and leaves values[0] as it was.
	 */
	public static boolean getValueFromBean(Object bean,String name,PropertyDescriptor pd,Object []values)
	{
		Method getMethod = pd.getReadMethod();
		if(getMethod==null)
		{
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage("ERROR: Problem in getting value for property "+pd.getDisplayName()+" for bean "+name+". Getter method for the property is not specified in the BeanInfo. ",null);
			return false;
		}
		try
		{
				values[0] = getMethod.invoke(bean,null);

		}
		catch(Exception e)
		{
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg("Exception Occured when trying to get value  for property "+pd.getDisplayName()+" for bean "+name,e,"getValueFromBean"),null);
			return false;
		}

		return true;
	}

	/**
	 * Returns true only when the setter ran without throwing. A PropertyVetoException from the
	 * bean gets its own message.
	 */
	public static boolean setValueOnBean(Object bean, String name, PropertyDescriptor pd, Object value)
	{
		Method setMethod=pd.getWriteMethod();
		if(setMethod==null)
		{
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage("ERROR: Problem in setting property "+pd.getDisplayName()+" for bean "+name+". Setter method for the property is not specified in the BeanInfo. ",null);
			return false;
		}
		try
		{
			setMethod.invoke(bean,value);
		}
		catch(InvocationTargetException ite)
		{
			Throwable target = ite.getTargetException();
			if(target instanceof PropertyVetoException)
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg(" Vetoed while updating Property : "+pd.getName()+" for bean "+name,ite,"setValueOnBean"),null);
			else
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg("Exception Occured while updating Property : "+pd.getName() +" for bean "+name,ite,"setValueOnBean"),null);
			return false;
		}
		catch(Exception e)
		{
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg("Exception Occured when trying to set the value : " + value
			+"\n for property " + pd.getDisplayName() +" for bean "+name,e,"setValueOnBean"),null);
			return false;
		}
		return true;
	}

	/**
	 * For an extended editor that refuses bean updates, the editor is given the maintainer's
	 * cached value instead. When the editor implements PropertyEditorInterface, that cached value
	 * is merged with the bean value. Any other editor gets the value unchanged.
	 */
	private Object checkForSetValueOnBean(PropertyEditor pe,Object bean, PropertyDescriptor pd, Object value)
	{
		Object retVal = value;
		if(pe instanceof ExtendedPropertyEditor)
		{
			if(!((ExtendedPropertyEditor)pe).canValueBeSetOnBean())
			{
				if(pe instanceof PropertyEditorInterface)
					retVal = ((PropertyEditorInterface)pe).merge(value,propertyMaintainer.getPropertyValueFromCache(pd.getName()));
				else
					retVal = propertyMaintainer.getPropertyValueFromCache(pd.getName());
			}

		}
		return retVal;
	}
}
