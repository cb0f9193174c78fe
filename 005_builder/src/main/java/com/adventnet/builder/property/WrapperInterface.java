package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.general.ClassDetails;

import java.util.Map;

/**
 * <p> This interface provides the necessary methods that must be implemented
 * by the all the beans that wants to change their property using builder </p>
 */

public interface WrapperInterface {

	/**
	 * return the object refered by this instance of wrapper
	 */
	public Object getBean();

	/**
	 * return the class of the object refered by this instance
	 */
	public Class getBeanClass();

	/**
	 * return the details of the class of bean refered by this object
	 */
	public ClassDetails getClassDetails();

	/**
	 * returns the keys of the components that has to be shown in the screen
	 */
	public Map getComponentsInScreen();

    /**
     * get the string that has to be shown in the panel from which the bean has come
     */
	public String getDisplayString();

	/**
	 * will get the respective value for the extra property. If the key is not
	 * available, it will return null
	 */
	public String getExtraPropertyValue(String key);

    /**
     * return the extra string properties of this bean that has to be shown
     * in the property sheet
     */
	public String[] getExtraStringProperties();

	/**
	 * return the name of the instance
	 */
	public String getInstanceName();

	/**
	 * return the property maintainer of this bean wrapper
	 */
	public BeanPropertyMaintainer getPropertyMaintainer();

	/**
	 * check for the bean instance in this bean wrapper. If it returns <code>true</code>
	 * then the bean is already instantiated.
	 */
	public boolean hasBean();

	/**
	 * set value for the respective extra property. If the key is not
	 * available, it will do nothing
	 */
	public void setExtraPropertyValue(String key, String value);

	/**
	 * This method has to be called if there is any modification in the screen where
	 * this bean is appeared
	 */
	public void setScreenModified();

    /**
     * this method will return whether the property sheet has to show the properties
     * of bean. If one returns <code>true</code> all the properties exposed through bean info class
     * will be shown in the property sheet
     */
    public boolean shouldShowBeanInfoProperties();

}
