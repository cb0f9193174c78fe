/*
 * Contract for the items MethodEditor shows. MethodEditor reads the description and source, writes
 * the source back, and uses isEditable and canRemove to decide whether text can change and whether
 * Remove may take the item out. getName and the bean-related methods are not called by
 * MethodEditor.
 */
package com.adventnet.builder.source;

import java.util.Hashtable;
import java.util.Vector;

/** 
 *Interface to be implemented by the items edited with MethodEditor.java.
 */

public interface MethodEditorInterface {

    public String getName();
    public String getDescription();
    public String getSourceCode();
    public void setSourceCode(String text);
    public boolean isEditable();
    public boolean canRemove();
    public boolean canDelete(String beanName,Vector mainBeanVec);
    public boolean isAttachedToBean(String beanName);
    public void beanInstanceNameChanged(String oldName,String newName);
    public Hashtable sync();    
}
