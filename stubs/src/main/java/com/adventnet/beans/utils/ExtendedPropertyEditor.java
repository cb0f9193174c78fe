/* Stand-in for AdventNet's beans library (not available): a property editor that also writes the builder's
 * generated source for its value. */
package com.adventnet.beans.utils;

import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.JFrame;

public interface ExtendedPropertyEditor extends PropertyEditor
{
	public void setParentFrame(JFrame parentFrame);

	public void setI18N_PREFIX(String prefix);

	public void setI18N_SUFFIX(String suffix);

	/** Collects the strings that go into the resource bundle. */
	public void setI18nVector(Vector i18nStrings);

	/** false when the value is kept by the builder instead of being set on the bean. */
	public boolean canValueBeSetOnBean();

	/** Whether the value may come from an applet parameter ("getParameter(...)"). */
	public boolean canInitializeFromParameter();

	public String getJavaInitializationStringForParameter(String parameter);

	public String getJavaInitializationString(String value);

	/** Whether getCompleteSource writes the whole setting code for the property. */
	public boolean canReturnCompleteSource();

	public String getCompleteSource(Class beanClass, String instanceName, String propertyName, String value, String extraValue, StringBuffer code);
}
