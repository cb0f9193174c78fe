package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;

import java.awt.Component;
import java.lang.reflect.Constructor;

/**
 * This class is an editor for the properties which has more than 1 values.
 * This class uses a customEditor which is looked up through the
 * EditorIntrospector. The customEditor should implement IndexedInterface.
 */
public class IndexedPropertyEditor {

    /**
     * Hold the propertyChanged Maintainer
     */
    private BeanPropertyMaintainer propertyMaintainer;

    /**
     * Hold the property name
     */
    private String propertyName;

    /**
     * Hold the VcIndexed to which this guy belongs
     */
    private VcIndexed vcIndexed;

    /**
     * Hold the instance of the editor to be used if the user has one
     */
    private static IndexedInterface indexedCustomEditor = null;

    /**
     * Cached java.awt.Frame class
     */
    static Class frameClass;


    /**
     * Constructor
     * @param vcIndexed the valuecomponent to which this editor belongs
     * @param propertyMaintainer the propertyChanged flags maintainer
     * @param propertyName the name of the property for which this object is
     * instantiated.
     */
    public IndexedPropertyEditor(VcIndexed vcIndexed,
                                 BeanPropertyMaintainer propertyMaintainer,
                                 String propertyName) {
        this.vcIndexed = vcIndexed;
        this.propertyMaintainer = propertyMaintainer;
        this.propertyName = propertyName;
    }

    /***
     * Loads the class with the given name
     * @param className the name of the class to load
     * @return the loaded class
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Overriden finalize
     * @throws Throwable
     */
    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    /**
     * Returns the customEditor. Reads in the class name of the editor,
     * loads the class and returns the Component.
     * @see IndexedInterface
     * @return the customEditor component, or null if it could not be created
     */
    public Component getCustomEditor() {
        try {
            Class editorClass = null;
            Constructor constr = null;
            // The editor instance is static, so it is created once and shared by every
            // IndexedPropertyEditor. Later calls skip the lookup and only rebind it.
            if ( indexedCustomEditor == null) {
                String editorClassName =
                    EditorIntrospector.getAdvancedPropEditor("IndexedPropertyEditor");
                if (editorClassName != null) {
                    editorClassName = editorClassName.trim();
                }
                // When no class name is configured, forName fails here and the catch below returns
                // null.
                editorClass = Class.forName(editorClassName);
                try {
                    // A constructor taking a java.awt.Frame is preferred, so the editor is given
                    // the top frame. The Frame class is looked up once and cached in frameClass.
                    constr = editorClass.getConstructor(new Class[] {frameClass!=null?frameClass:(frameClass=loadClass("java.awt.Frame"))});
                    indexedCustomEditor =
                        (IndexedInterface)constr.newInstance(
                            new Object[]{BuilderVariables.getTopFrame()});
                }
                catch(NoSuchMethodException ex) {
                    indexedCustomEditor =
                            (IndexedInterface)editorClass.newInstance();
                }
            }
        }
        catch(Exception ex) {
            System.out.println("Unable to instantiate the class for "+
                               "IndexedPropertyEditor");
            return null;
        }
        // Rebinding on every call makes the shared editor work on the property of whichever
        // IndexedPropertyEditor asked last.
        indexedCustomEditor.setIndexedPropertyEditor(this);
        return indexedCustomEditor.getEditor();
    }

    /**
     * Returns the value of the property.
     * Returns a 2 dimensional Object Array with the 0th array being the
     * values and the 1st array being the type of each value.
     * If the property has been changed as a UserDefPropValue, the values
     * are taken from it.
     * @see UserDefPropValue
     * @return Object[][]
     */
    public Object[][] getValue() {
        // Row 0 holds the values and row 1 their type strings, index for index. A UserDefPropValue
        // from the maintainer takes precedence over the editor's own array.
        Object value = propertyMaintainer.getChangedPropertyValue(propertyName);
        Object[][] toReturn = new Object[2][];
        if (value instanceof UserDefPropValue) {
            String val[] = ((UserDefPropValue)value).getValue();
            toReturn[0] = new Object[val.length];
            // The raw strings are copied first, so an entry whose conversion fails below keeps its
            // string form.
            System.arraycopy(val,0,toReturn[0],0,toReturn[0].length);
            toReturn[1] = ((UserDefPropValue)value).getType();
            // Only LITERAL_STRING entries are turned into instances of the component type. Entries
            // of other types stay as the stored strings.
            for(int i=0;i< toReturn[0].length; i++) {
                if (toReturn[1][i].equals("LITERAL_STRING")) {
                    try {
                        toReturn[0][i] = PropertyConvertor.getNewInstanceFromString(vcIndexed.getEditor().getComponentType(),val[i]);
                    }
                    catch(Exception ex) {
                        ;
                    }
                }
                else
                    toReturn[0][i] = val[i];
            }
            return toReturn;
        }
        // Without a user-defined value, every element is typed LITERAL_STRING. Null is returned
        // when the editor holds no array.
        Object[] vals = vcIndexed.getEditor().getObjectArr();
        if (vals == null)
            return null;
        toReturn[0] = vals;
        toReturn[1] = new Object[vals.length];
        for(int i=0;i<vals.length;i++) {
            toReturn[1][i] = "LITERAL_STRING";
        }
        return toReturn;
    }

    /**
     * Returns the VcIndexed
     * @return the VcIndexed to which this objects belongs
     */
    public VcIndexed getVcIndexed() {
        return vcIndexed;
    }

    /**
     * Sets the value specified by the user
     * @param values the values specified by the user
     * @param type the type of each of the corresponding values
     */
    public void setValue(Object[] values, String[] type) {
        // A single non-literal type forces the whole array into a UserDefPropValue of strings. A
        // null values array counts as all literal and is passed to the editor as null.
        boolean allLiteralString = true;
        if (values != null) {
            for (int i=0; i<type.length; i++) {
                if (!type[i].equals("LITERAL_STRING")) {
                    allLiteralString = false;
                    break;
                }
            }
        }
        if ( !allLiteralString ) {
            String[] rep = new String[values.length];
            // type must be at least as long as values, since it is indexed with the same i.
            for(int i =0; i < values.length; i++) {
                if (type[i].equals("LITERAL_STRING")) {
                    rep[i] = PropertyConvertor.getStringRepresentation(vcIndexed.getEditor().getComponentType(),values[i]);
                }
                else {
                    // Non-literal entries must already be Strings, or this cast fails.
                    rep[i] = (String)values[i];
                }
            }
            UserDefPropValue value = new UserDefPropValue(propertyName, true, type, rep);
            propertyMaintainer.propertyChanged(propertyName,value);
        }
        else {
            vcIndexed.getEditor().setObjectArr(values);
        }
    }
}
