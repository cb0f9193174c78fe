package com.adventnet.builder.property;

/**
 * This interface is implemented by the custom property editors which can
 * provide a java initialization string.
 */
public interface BuilderPropertySourceGenerator {
    /**
     * Gets the java initialization string given <code>value</code> as context
     * for the conversion in the bean's context.
     * @param value the context for which initialization string has to be
     * created.
     */
    public String getJavaInitializationString(String value); //No I18N
    /**
     * Returns the java initialization string suitable for a parameter 
     * variable. 
     * @return String 
     */
    public String getJavaInitializationStringForParameter(String value); //No I18N
    /**
     * Interface suggests a strategy of initializing some of the parameters of 
     * a type from the outside rather than the default inside that the 
     * bean has to use. 
     */
    public boolean canInitializeFromParameter();
    
}
