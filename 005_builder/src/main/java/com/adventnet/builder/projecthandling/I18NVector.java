package com.adventnet.builder.projecthandling;

import java.util.Vector;

/**
 * Only addElement is overridden here, so the filtering below applies to that call alone.
 */
public class I18NVector extends Vector 
{

    boolean isI18N = false;
    /**
     * Adds the element only if the I18N Status is true
     * and the element is not already present in the Vector
     */ 
    public void addElement(Object obj)
    {
        // While the status is false (the default), elements are silently dropped. Duplicates,
        // judged by equals, are never added.
        if(isI18N)
        {
            if( !this.contains( obj ) )
                super.addElement(obj);
        }
        
    }
    
    public Vector getI18NPropertiesVector()
    {
        return this;
    }
    
    public void setI18NStatus( boolean i18nstatus )
    {
        isI18N = i18nstatus;
    }
    
}
