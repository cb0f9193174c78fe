/*
 * Edits an array-valued property by converting between the stored array, whose element type is
 * componentType, and a plain Object[]; the element editor is only held for callers.
 */
package com.adventnet.builder.property;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Array;

//ArrayEditor
public final class ArrayEditor extends PropertyEditorSupport{
    private PropertyEditor componentEditor;
    private Class componentType;

    public ArrayEditor(PropertyEditor _componentEditor, Class _componentType){
        componentEditor = _componentEditor;
        componentType = _componentType;
    }

	public PropertyEditor getComponentEditor(){
        return componentEditor;
    }

	public Class getComponentType(){
        return componentType;
    }

	public Object[] getObjectArr() {
        Object arr = getValue();
        if(arr == null) return null;
        // Primitive elements come back boxed, e.g. int[]{1, 2} gives two Integer objects; a null
        // value gives null.
        Object[] objArr = new Object[Array.getLength(arr)];
        for(int i=0; i<objArr.length; i++){
            objArr[i] = Array.get(arr,i);
        }
        return objArr;
    }

	public void setObjectArr(Object[] objArr) {
        if(objArr == null) {
            setValue(null);
            return;
        }
        // Builds a fresh array of componentType; Array.set throws IllegalArgumentException for an
        // element that does not fit, such as null in a primitive array.
        Object arr = Array.newInstance(componentType, objArr.length);
        for(int i=0; i<objArr.length; i++){
            Array.set(arr,i,objArr[i]);
        }
        setValue(arr);
    }

}
