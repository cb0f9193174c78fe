package com.adventnet.builder.property;

import java.beans.PropertyEditorSupport;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * This is the editor for any property which is an object. Of-course Wrapper objects
 * may specifiy a property whose class is an interface. The interface can be
 * implemented by more than one object, so we open up an editor itself.
 */
public final class ObjectEditor extends PropertyEditorSupport {
  private boolean initialized = false;
  private Class propertyType;
  private String propertyDispName;
  private PropertyMaintainer propertyMaintainer;
  private Object originalObj = null;
  private WrapperInterface curWrapper;


   /**
    * @param conType the Class of the type of the Object in this property
    * @param propertyMaintainer the PropertyMaintainer for this property
    * @param propertyDispName display name of this property
    */
    public ObjectEditor(Class conType, PropertyMaintainer propertyMaintainer, String propertyDispName) {
       this.propertyType = conType;
       this.propertyMaintainer = propertyMaintainer;
       this.propertyDispName = propertyDispName;
    }

    /**
     * @param conType the Class of the type of the Object in this property
     * @param propertyMaintainer the PropertyMaintainer for this property
     * @param propertyDispName display name of this property
     * @param curWrapper the wrapper whose bean is this property
     * @param originalObj the original object for this property
     */
    public ObjectEditor(Class conType, PropertyMaintainer propertyMaintainer, String propertyDispName,
            WrapperInterface curWrapper, Object originalObj ) {
      // curWrapper must be non-null here, because its bean becomes the value.
      this(conType, propertyMaintainer, propertyDispName);
      setCurWrapper(curWrapper);
      this.originalObj = originalObj;
      // initialized is set first, so the wrapper's bean is not taken as the original.
      // super.setValue bypasses the override, which would detach the wrapper.
      initialized = true;
      super.setValue(this.curWrapper.getBean());
    }

    /**
     * Overriden
     * @throws Throwable
     */
    protected void finalize() throws Throwable {
      super.finalize();
    }

    /**
     * Returns the instance name of the current wrapper, or the text of the value.
     */
    public String getAsText() {
      // A wrapper's instance name is shown in preference to the value's text. A null value shows
      // as "null".
      if(curWrapper != null)
        return curWrapper.getInstanceName();
      return getValue() != null ? getValue().toString() : "null";
    }

    /**
     * This combo is the combo that shows up. It holds the originalObject,
     * the present object, and all the other similar objects as per the
     * propertyType
     */
    public ComboBoxModel getComboBoxModel(){
      Vector vec = new Vector();
      // The original object always comes first. The current value is added only when it differs by
      // identity and did not come from a wrapper, since wrapper entries are listed below.
      vec.addElement(new WrapObject(originalObj));
      if(getValue() != originalObj && curWrapper == null){
        vec.addElement(new WrapObject(getValue()));
      }
      Iterator iter = propertyMaintainer.getWrapper()
                     .getComponentsInScreen().values().iterator();
      while(iter.hasNext()){
        WrapperInterface curW = (WrapperInterface)iter.next();
        // Every screen component whose bean is an instance of the property type is offered.
        if(propertyType.isInstance(curW.getBean())){
          vec.addElement(new WrapObject(curW));
        }
      }
      return new DefaultComboBoxModel(vec);
    }

    /**
     * This can be null of there is no wrapper that eats up getValue
     * @return the currentWrapper for this Object Editor
     */
    public WrapperInterface getCurrentWrapper(){
      return curWrapper;
    }

    /**
     * @returns the original object for this Object editor, not necessarily this object
     * can be the value that has been set
     */
    public Object getOriginalObject(){
      return originalObj;
    }

    /**
     * @return the class of this property
     */
    public Class getPropertyClass(){
      return propertyType;
    }
    
    /**
     * @return the selectedObject: the current wrapper if there is one, else the value.
     */
    public WrapObject getSelectedObject(){
      return new WrapObject(curWrapper != null ? (Object)curWrapper : getValue());
    }

    /**
     * Dummy main
     */
    public static void main(String args[]) {
      Vector vec = new Vector();
    }

    /**
     * set the currentWrapper - part of the customEditor stuff
     * This is a wrapper that can eat up the getValue. Otherwise
     * its set to null. also this class adds itself to the indicateVec
     * of the new currentWrapper and removes itself from the old wrapper's
     * indicateVec (if available)
     */
    private void setCurWrapper(WrapperInterface curWrapper){
      // Keeps this editor registered with at most one wrapper's maintainer. The old registration
      // is removed before the new one is added.
      if(this.curWrapper != null){
        this.curWrapper.getPropertyMaintainer().removeFromIndicateVec(this);
      }
      this.curWrapper = curWrapper;
      if(this.curWrapper != null){
        this.curWrapper.getPropertyMaintainer().addToIndicateVec(this);
      }
    }

    /**
     * This is the method through which the CustomEditor sets this guy.
     */
    public void setSelectedObject(WrapObject wrap){
      if(wrap.obj instanceof WrapperInterface){
        setCurWrapper((WrapperInterface)wrap.obj);
      }
      else{
        setCurWrapper(null);
      }
      // super.setValue is used so the override does not detach the wrapper just attached. Choosing
      // a wrapper sets its bean as the value.
      super.setValue(wrap.getObject());
    }
    
    /**
     * Sets the value. The first value set is kept as the original object.
     */
    public void setValue(Object value){
      // Only the first value ever set is kept as the original object.
      if(!initialized){
        initialized = true;
        originalObj = value;
      }
      // The comparison is by identity. Setting a different object detaches any wrapper, while
      // setting the same object keeps it.
      if(getValue() != value){
        setCurWrapper(null);
        super.setValue(value);
      }
    }

    /**
     * Refreshes the value from the bean of the current wrapper.
     */
    void wrapperChanged(){
      // curWrapper must be non-null here. This re-reads the wrapper's bean, which may now be a
      // different object.
      super.setValue(curWrapper.getBean());
    }

    /**
     * Resets the value to the original object if a wrapper is set.
     */
    void wrapperRemoved(){
      if(curWrapper != null){
        // The wrapper is detached first, then setValue restores the original. Nothing more happens
        // if the value already is that object.
        setCurWrapper(null);
        setValue(originalObj);
      }
    }

    /**
     * A Wrapper for Any object that has a wrapper. If object is not
     * a wrapper, then the object is just set. But if object is a wrapper
     * its bean is used and the wrapper is held so that it can remove
     * if some other value is provided via setValue/getValue
     */
    static class WrapObject {
      final Object obj;
      public WrapObject(Object obj){
        this.obj = obj;
      }
      /**
       * Overriden
       */
      public boolean equals(Object other){
        // Equality is by identity of the held object, matching the identity checks in setValue.
        if(other instanceof WrapObject)
          return obj == ((WrapObject)other).obj;
        return false;
      }
      /**
       * Returns the inner object
       */
      public Object getObject(){
        if(obj instanceof WrapperInterface)
          return((WrapperInterface)obj).getBean();
        return obj;
      }
      public String toString(){
        if(obj instanceof WrapperInterface)
          return((WrapperInterface)obj).getInstanceName();
        return obj!=null ? obj.toString() : "null";
      }
    }
}
