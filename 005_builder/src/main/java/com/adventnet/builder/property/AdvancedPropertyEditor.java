/*
 * Connects one named bean property to its view component and to the BeanPropertyMaintainer that
 * records changes. A value is either a literal string, kept through the view, or a
 * UserDefPropValue carrying a type such as APP_PARAM or VARIABLE, kept in the maintainer.
 * getCustomEditor creates one shared dialog, binds it to this editor and returns its component;
 * the dialog then calls back getValue, setValue, canSetStringValues and getOrigValueAsString.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;

import java.awt.Component;

/**
 * This represents the view or the property editor for the advanced properties,
 * This will be in-turn can be used by you to have editors of different view
 * from the default one.
 * <BR/><BR/>The class name of the editor is looked up for the key
 * <BR/>"AdvancedPropertyEditor"
 * <BR/> which is to be used when using a customized dialog
 * @see CustomDialog
 */
public class AdvancedPropertyEditor {
    private final BeanPropertyMaintainer propertyMaintainer;
    private final java.lang.String propertyName;
    /**
     * Shared by every instance; each getCustomEditor call rebinds it to the caller. Stays null
     * after a failed creation, so the next call tries again.
     */
    private static AdvancedCusInterface advCusEditor = null;
    final AdvPropToVcInterface vc;
    /**
     * Cached Frame class for the constructor lookup.
     */
    static Class frameClass;

    public AdvancedPropertyEditor(BeanPropertyMaintainer propertyMaintainer, java.lang.String name, AdvPropToVcInterface vc){
        this.propertyMaintainer = propertyMaintainer;
        propertyName = name;
        this.vc = vc;
    }

    public boolean canSetStringValues(){
        return vc.canSetStringValues();
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked error.
     */
    static Class loadClass(java.lang.String name){
        try{
            return Class.forName(name);
        }catch(ClassNotFoundException cnfe){
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    protected void finalize()throws Throwable{
        super.finalize();
    }

    public java.awt.Component getCustomEditor(){
        try{
            Class theClass;

            if(advCusEditor == null){ //For AdvancedCusInterface

                // The class name comes from the AdvancedPropertyEditor key; a null or unloadable
                // name ends in the catch below, which returns null.
                java.lang.String classname = EditorIntrospector.getAdvancedPropEditor ("AdvancedPropertyEditor");
                if (classname != null)
                    classname = classname.trim();
                theClass = Class.forName(classname);
                // Prefers a constructor taking a Frame, given the builder's top frame, and falls
                // back to the no-argument constructor.
                try{ // if it has constructor with argument as frame.
                    advCusEditor = (AdvancedCusInterface) theClass.getConstructor(((frameClass != null)?
                            frameClass : (frameClass = loadClass("java.awt.Frame")))).newInstance(BuilderVariables.getTopFrame());
                }catch(NoSuchMethodException nme){
                    advCusEditor = (AdvancedCusInterface) theClass.newInstance();
                }
            }
        }catch (Exception err) {
            System.out.println("Unable to instantiate the class for IndexedPropertyEditor");
            return null;
        }
        advCusEditor.setAdvancedPropertyEditor(this);
        // Title is the property name and the bean instance name, e.g. text and label1 give text -
        // label1.
        advCusEditor.setTitle(new StringBuffer(String.valueOf(propertyName)).append(" - ").append(propertyMaintainer.getWrapper().getInstanceName()).toString());
        return advCusEditor.getEditor();
    }

    public String getOrigValueAsString(){
        return vc.getAsString();
    }

    /**
     * Returns [value, type]: the first value and type of a user-defined value, or the view's
     * string with LITERAL_STRING otherwise.
     */
    public java.lang.String[] getValue(){
        java.lang.String[] valAndType = new java.lang.String[2];
        Object changedPropValue = propertyMaintainer.getChangedPropertyValue(propertyName);
        if(changedPropValue instanceof UserDefPropValue){
            UserDefPropValue udpVal = (UserDefPropValue)changedPropValue;
            valAndType[0] = udpVal.getFirstValue();
            valAndType[1] = udpVal.getFirstType();
        }else{
            valAndType[0] = vc.getAsString();
            valAndType[1] = "LITERAL_STRING";
        }
        return valAndType;
    }

    public boolean isUserDefined(){
        return (propertyMaintainer.getChangedPropertyValue(propertyName) instanceof UserDefPropValue);
    }

    /**
     * Literal strings go to the view when it accepts them; otherwise the property is removed from
     * the maintainer, dropping any user-defined value. Other types are recorded as a new
     * UserDefPropValue. The view is refreshed in every case.
     */
    public void setValue(java.lang.String value, java.lang.String type){
        if(type.equals("LITERAL_STRING")){
            if(vc.canSetStringValues()){
                vc.setAsString(value);
            }else{
                propertyMaintainer.removeProperty(propertyName);
            }
        }else{
            UserDefPropValue udpVal = new UserDefPropValue (propertyName, false, type, value);
            propertyMaintainer.propertyChanged(propertyName, udpVal);
        }
        vc.refreshView();
    }

	
}
