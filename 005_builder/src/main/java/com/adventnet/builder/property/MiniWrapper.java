package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.awt.Component;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * MiniWrapper is used to represent any object, other than a visual bean that needs to be represented 
 * in the screen.
 *
 */
public class MiniWrapper implements WrapperInterface {
    
    /**
     * The  ClassDetails for this class
     */
    private final ClassDetails classDetails;

    /**
     * The vector of protocol property objects for this wrapper.
     */
    private Vector protocolPropertiesVec = new Vector(0);

    /**
     * Name for this instance
     */
    private String instanceName = null;

    /**
     * The bean that is to be wrapped by this wrapper
     */
    private Object wrappedBean;

    /**
     * The parent bean
     */
    private String parent = null;

    /**
     * The propertyMaintainer for this object
     */
    private BeanPropertyMaintainer propertyMaintainer = null;

    /**
     * The list of extra properties that this object holds
     */
    private String[] extraStringProps = { "InstanceName" };

    /**
     * Construct with the object to be wrapped and the instance name
     *
     * @param wrappedBean the bean object to be wrapped by this wrapper
     * @param instanceName the displayString to be used for this object
     */
    public MiniWrapper(Object wrappedBean,String instanceName) {
        // wrappedBean must be non-null. Its ClassDetails are fetched once and kept for the life of
        // the wrapper.
        this.wrappedBean = wrappedBean;
        classDetails = ClassDetails.getClassDetails(wrappedBean.getClass());
        this.instanceName = instanceName;
        propertyMaintainer = new BeanPropertyMaintainer(this);
    }

    /**
     * Brings up the property form for this object
     */
    public void bringUpPropertyForm() {
        propertyMaintainer.bringUpPropertyForm();
    }

    /**
     * Disposes the property form for this object
     */
    public void disposePropertyForm() {
        // This hides the one property sheet shared through PropertyMaintainer, whichever object it
        // is showing at the time.
        PropertyMaintainer.getStaticPropertyTabSheet().setVisible(false);
    }

    /**
     * Gets the bean of this object
     *
     * @return the object "wrapped" by this object
     */
    public Object getBean() {
        return wrappedBean;
    }

    /**
     * Gets the class of the bean "wrapped" by this object
     *
     * @return the class of the "wrapped" object
     */
    public Class getBeanClass() {
        return wrappedBean.getClass();
    }

    /**
     * Gets the ClassDetails object for the bean wrapped in this object
     *
     * @return the class details object for this object
     */
    public ClassDetails getClassDetails() {
        return classDetails;
    }

    /**
     * Gets the components in the screen; always empty for this wrapper
     */
    public Map getComponentsInScreen() {
        // A fresh empty map is returned on each call, so entries put into it are not kept.
        return new HashMap(0);
    }

    /**
     * Gets the display string: the instance name followed by the bean class name in brackets.
     *
     * @return the display string
     */
    public String getDisplayString() {
        // String.valueOf makes a null instance name print as "null". For instance name "list1"
        // wrapping a java.util.Vector, the result is "list1(java.util.Vector)".
        return new StringBuffer(String.valueOf(getInstanceName())).append('(').append(getBeanClass().getName()).append(')').toString();
    }

    /**
     * Gets the property value for the name specified by the property
     *
     * @param propertyName the name of the property whose value is to be retrieved. Only
     * "InstanceName" is supported; null is returned for any other name.
     */
    public String getExtraPropertyValue(String propertyName) {
        // propertyName must be non-null here and in setExtraPropertyValue.
        if (propertyName.equals("InstanceName")) {
            return instanceName;
        } 
        return null;
    }

    /**
     * Gets the names of the additional string properties for this object.
     *
     * @return an array of String holding all the extra property names.
     */
    public String[] getExtraStringProperties() {
        // The field itself is returned, so a caller changing the array changes this wrapper's
        // list.
        return extraStringProps;
    }

    /**
     * Gets the hashtable containing all the protocol properties related to this screen.
     *
     * @return the hashtable containing all the properties
     */
    public Hashtable getHashProperty() {
        Vector changedVec = propertyMaintainer.getPropertyChangedVec();
        Object changedObj = null;
        Hashtable pieceHT = new Hashtable();
        
        // ClassName and InstanceName go in before syncProperties, so any entries it writes under
        // the same keys replace them.
        ParseHolder pHolder = new ParseHolder("ClassName",wrappedBean.getClass().getName());
        pieceHT.put(pHolder.propertyName,pHolder);
        pHolder = new ParseHolder("InstanceName",instanceName);
        pieceHT.put(pHolder.propertyName, pHolder);
        // A missing parent is stored as "Top" in the field, not only for this call.
        if (parent == null) {
            parent = "Top";
        }
        pHolder = new ParseHolder("Panel",parent);
        // Panel is put after syncing, so it always overrides any "Panel" entry the maintainer
        // adds.
        propertyMaintainer.syncProperties(pieceHT);
        pieceHT.put(pHolder.propertyName, pHolder);
        return pieceHT;
    }

    /**
     * Gets the name of this instance
     *
     * @return the name of this instance
     */
    public String getInstanceName() {
        return instanceName;
    }

    /**
     * Gets the property changed maintainer object for this object
     *
     * @return the property changed maintainer object for this object
     */
    public BeanPropertyMaintainer getPropertyMaintainer() {
        return propertyMaintainer;
    }

    /**
     * Gets the vector of protocolPropertyObjects
     */
    public Vector getProtocolPropVec() {
        return protocolPropertiesVec;
    }

    /**
     * Has bean checks if we have the bean or not.
     *
     * @return always true
     */
    public boolean hasBean() {
        return true;
    }

    /**
     * Checks whether the shared property sheet is visible
     *
     * @return true if the property sheet exists and is visible
     */
    public boolean isPropertyFormVisible() {
        boolean visible = false;
        // The shared sheet may not exist yet, and null counts as not visible.
        Component comp = PropertyMaintainer.getStaticPropertyTabSheet();
        if (comp != null) {
            visible = comp.isVisible();
        }
        return visible;
    }

    /**
     * Sets the property value for the name specified by the property
     *
     * @param propertyName the name of the property whose value is to be set. Only
     * "InstanceName" is supported; other names are ignored.
     */
    public void setExtraPropertyValue(String propertyName, String value) {
        if (propertyName.equals("InstanceName")) {
            instanceName = value;
        } 
    }

    /**
     * Sets an array of String extra property values
     */
    public void setExtraStringProperties(String[] propNames) {
        extraStringProps = propNames;
    }

    /**
     * Sets the internal vector of protocolPropertyObjects
     */
    public void setProtocolPropVec(Vector newPropVec) {
        // The vector is kept by reference, so later changes made through the caller's vector show
        // up here.
        protocolPropertiesVec = newPropVec;
    }

    /**
     * Does nothing for this wrapper.
     */
    public void setScreenModified() {}
    
    /**
     * Sets up the property list of this wrapper.
     *
     * @param hashTable a hashtable containing the property descriptor names to add to this wrapper
     * and the PropertyDescriptors themselves.
     * @see #getHashProperty()
     */
    public void setupProperties(Hashtable hashTable) {
        propertyMaintainer.setUpProperties(hashTable);
    }

    /**
     * Should we show the properties for this type of bean
     *
     * @return true if the property needs to be shown. Returns true by default
     */
    public boolean shouldShowBeanInfoProperties() {
        return true;
    }

    /**
     * Gets the instance name for this object
     *
     * @return the instance name of the object
     */
    public String toString() {
        // Returns null when no instance name was given.
        return instanceName;
    }
}
