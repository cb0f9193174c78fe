/*
 * Builds and holds the property views for one wrapped component and links them to a
 * PropertyTabSheet that every maintainer shares through a static field. setUpPropertyViewsAndNames
 * builds the views lazily: extra string properties first, then the customizer slot, then the bean
 * properties from EditorIntrospector, with null views removed. Named groups map to arrays of
 * property names taken from ClassDetails, plus "ExtraProperties" and "All Properties". The sheet
 * shows one maintainer at a time, so most methods compare getPropertyMaintainer() with this before
 * rebinding it. cleanUp drops the views, and the next initializePropertySheet rebuilds them.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorInterface;
import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.Assert;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.Component;
import java.beans.BeanDescriptor;
import java.beans.Beans;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class which maintains properties displayed in the PropertyTabSheet
 * for a componenet/container. 
 */

public class PropertyMaintainer
{
    private EditorIntrospector editorIntrospector;
    /**
     * Slots 0 to numExtraProperties-1 always hold VcExtraStringProperty views, because extras are
     * placed first and compaction keeps order. refreshExtraProperties and updateExtraProperty
     * depend on this layout.
     */
    private ViewController[] actualViews;  //last of all array of all views
    /**
     * Same length and order as actualViews. Index i names the view at actualViews[i].
     */
    private String []propertyNames	   ;  //parallel to the actualViews array
    /**
     * Holds the same names in the same order as propertyNames. getPropertyNames(String) uses it
     * for prefix matching.
     */
    private Vector propertyNamesVec = new Vector();
    private VcCustomizer vcCustomizer;
    private int numExtraProperties;
    private UserCodeObject userCodeObject = new UserCodeObject();
    /**
     * Shared by all maintainers. Created once in setupPropertyTabSheet and never reset to null
     * here.
     */
    private static PropertyTabSheet propertyTabSheet;
    /**
     * Once it becomes true it stays true; getExtraCodeObject uses it to keep the user code
     * non-empty.
     */
    private boolean codeWritten = false;
    WrapperInterface wrap;
    private String extraCode;
    private boolean beanWithCustomizer = false;
    /**
     * Runs once when the class loads, so design-time mode and the editor registrations are in
     * place before any maintainer builds views.
     */
    static 
    {
	Beans.setDesignTime(true);
        EditorIntrospector.loadPropertyEditorsFromFile();
        EditorIntrospector.loadAdvancedPropertyEditorsFromFile();
	propertyTabSheet = null;
    }

    /**
     * Maps a group name to an array of property names. Null until initializePropNamesHt runs.
     */
    private Hashtable propGroupHt = null;  
    /**
     * Maps a property name to its view. Cleared and refilled on every view setup; with duplicate
     * names, the later view wins.
     */
    private HashMap nameToViewMap = new HashMap();
    
    public PropertyMaintainer(WrapperInterface wrap)
    {
	this.wrap = wrap;
    }
    
    /**
     * Hides the shared sheet, which must be a CustomDialog for the cast to succeed.
     */
    public static void banishPropertyTabSheet()
    {
	if(propertyTabSheet != null )
	    ((CustomDialog)propertyTabSheet).setVisible(false);
    }
    
    /**
     * Detaches the sheet only if it shows this maintainer, then drops the views so the next
     * display rebuilds them for the new bean.
     */
    public void beanReplaced()
    {
	            unsetPropertyTabSheet(); 
                    cleanUp();
    }
    /**
     * initializePropertySheet has to run first so the sheet is bound to this maintainer before the
     * extra code is loaded and the sheet is shown.
     */
    public void bringUpPropertyForm()
    {
	initializePropertySheet();

	propertyTabSheet.updateExtraCode(userCodeObject.getUserCode());

	propertyTabSheet.display();
	return;
    }
    
    /**
     * Must run after editorIntrospector is created, because the customizer receives it as its
     * property change listener. If the bean info or the customizer cannot be created, the error is
     * reported and vcCustomizer is not replaced.
     */
    private void checkForCustomizer()
    {
	beanWithCustomizer = false;
	if(!wrap.hasBean()) return;
	//checking if bean has got a customizer class
	BeanDescriptor beanDescriptor;
	try
	{
	    beanDescriptor = wrap.getClassDetails().getBeanInfo().getBeanDescriptor();
	}
	catch(ProcessedException pe)
	{
	    PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(pe.getMessage(),null);
	    return;
	}
	Class concreteCustomizerClass = beanDescriptor.getCustomizerClass();
	if (concreteCustomizerClass != null ) 
	{	   
	    try
	    {
		vcCustomizer =  new VcCustomizer(this, concreteCustomizerClass);
		vcCustomizer.setPropertyChangeListener(editorIntrospector);
		beanWithCustomizer = true;
	    }
	    catch(ProcessedException pe)
	    {
		PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(pe.getMessage(),null);
		return;
	    }
	} 
	else 
	{
	    beanWithCustomizer = false;
	}
    }

    /**
     * Tells the customizer to shut down before dropping it. Nulling actualViews makes
     * isInitialized false and makes initializePropertySheet rebuild everything.
     */
    private void cleanUp()
    {
	if (vcCustomizer != null) 
	{
	    vcCustomizer.prepareToDie();
	}
	actualViews = null;
	propertyNames = null;
	vcCustomizer = null;
	editorIntrospector = null;
    }
    protected void finalize() throws Throwable
    {
	super.finalize();
    }
    /**
     * User code longer than one character sets codeWritten. After that, an empty code is replaced
     * by a single space. For example, "x=1;" sets the flag, and a later "" is returned as " ".
     */
    public UserCodeObject getExtraCodeObject()
    {
	if( userCodeObject.getUserCode().length() > 1 ) 
	{
	    codeWritten = true;
	}

	if(codeWritten && userCodeObject.getUserCode().length() < 1)
	    {
		userCodeObject.setUserCode(" ");
	    }
	return userCodeObject ; 
    }

    public Hashtable getGroupToPropMapHt()
    {
	return propGroupHt;
    }
    public EditorIntrospector getIntrospector()
    {
	return editorIntrospector;
    }
    public final String[] getPropertyNames()
    {
	return propertyNames;
    }

    /**
     * Requires propGroupHt to be set and to contain groupName. Each entry is cut at "[" and
     * trimmed, so "font [Font]" becomes "font". The first property name starting with that text is
     * taken; names with no match are reported and left out. The resolved array replaces the
     * group's entry, so later calls see the resolved names.
     */
    public String[] getPropertyNames(String groupName)
    {
	int index;
	String [] propGroupArray = (String[]) propGroupHt.get(groupName);
	boolean found;
	Vector groupPropVec = new Vector();
	int propNamesVecSz = propertyNamesVec.size();
	for(int i=0; i < propGroupArray.length; i++)
	{
	    found = false;
	    if((index = propGroupArray[i].indexOf("[")) != -1)
                {
                    // The trimmed name is written back into the same array stored in propGroupHt.
                    propGroupArray[i] = (propGroupArray[i].substring(0,index)).trim();
                }

	    for(int j = 0; j < propNamesVecSz; j++)
	    {
		// Prefix match in propertyNames order, so "font" takes "fontSize" if that name comes
		// first.
		if ( ((String)propertyNamesVec.get(j)).startsWith(propGroupArray[i])  )
		{
		    groupPropVec.addElement(propertyNamesVec.get(j));
		    found = true;
		    break;
		}
	    }
	    if(!found)
	    {
		PropertyTabSheet.getDefaultErrorHandler().showErrorMessage("Property Name: "+propGroupArray[i]+" not found in bean "
									+ wrap.getInstanceName(),null);
	    }
	}
	String[] retArray = new String[groupPropVec.size()];
	for(int i = 0; i < groupPropVec.size(); i++)
	{
	    retArray[i] = (String) groupPropVec.elementAt(i);
	}
	propGroupHt.put(groupName, retArray);
	
	return retArray;
    }

    public PropertyTabSheet getPropertyTabSheet()
    {
	return propertyTabSheet;
    }
    public PropertyTabSheet getPropertyTabSheet(StatusAndErrorInterface errorHandler)
    {
	return getStaticPropertyTabSheet(errorHandler);
    }
    public static PropertyTabSheet getStaticPropertyTabSheet()
    {
	return propertyTabSheet;
    }

    /**
     * The error handler is overridden only when the shared sheet already exists.
     */
    public static PropertyTabSheet getStaticPropertyTabSheet(StatusAndErrorInterface errorHandler)
    {
	if( propertyTabSheet != null )
	    {
		PropertyTabSheet.setErrorHandlerToOverride(errorHandler);
	    }
	return propertyTabSheet;
    }
    
    public UserCodeObject getUserCodeObject()
    {
	return userCodeObject;
    }
    
    public WrapperInterface getWrapper()
    {
	return wrap;
    }
    
    /**
     * Reads the group info for the bean class from ClassDetails, or starts an empty table if there
     * is none, then adds the two fixed groups. "All Properties" refers to the current
     * propertyNames array, so this runs after that array is assigned.
     */
    private void initializePropNamesHt()
    {
	
	wrap.getClassDetails();
	propGroupHt = ClassDetails.getPropertyGroupInfo(wrap.getBeanClass().getName());
	wrap.getClassDetails();
	ClassDetails.getAllPropVec(wrap.getBeanClass().getName());
	if(propGroupHt==null)
	{
	    propGroupHt = new Hashtable();
	}
	String[] extraPropertyNames = wrap.getExtraStringProperties();
	propGroupHt.put("ExtraProperties",extraPropertyNames);
	propGroupHt.put("All Properties",propertyNames);

    }
    
    /**
     * Views are rebuilt only if cleanUp dropped them. The sheet is bound to this maintainer every
     * time.
     */
    public void initializePropertySheet()
    {
	if ( (actualViews == null) || (editorIntrospector == null) )
	    {
		setUpPropertyViewsAndNames();
	    }
	setupPropertyTabSheet();
    }
    
    /**
     * Sets the same maintainer on the sheet again when the sheet shows this one, so the sheet is
     * given this maintainer again after the name change.
     */
    public void instanceNameChanged()
    {
	if((propertyTabSheet != null) && ( (propertyTabSheet.getPropertyMaintainer()) == this  ))
	    {
		propertyTabSheet.setPropertyMaintainer(this);
	    }

    }
    
    public boolean isInitialized()
    {
	return actualViews != null;
    }
    
    public final void prepareToDie()
    {
	wrapperRemoved();
	cleanUp();
    }
    
    /**
     * Refreshes only the first numExtraProperties views, which are the extra string properties.
     */
    public void refreshExtraProperties()
    {
	if(actualViews != null)
	    {
		for (int i = 0; i< numExtraProperties; i++)
		    {
			((VcExtraStringProperty) actualViews[i]).refreshView();
		    }
	    }
    }
    /**
     * Detaching first makes setupPropertyTabSheet see a different maintainer and call
     * setPropertyMaintainer(this) again.
     */
    public void reinitializePropertyTabSheet()
    {
	if(propertyTabSheet != null)
	{
	    propertyTabSheet.setPropertyMaintainer(null);
	}

	initializePropertySheet();
    }

    /**
     * views is indexed in parallel with the group's names and must be at least as long. Names with
     * no view in nameToViewMap are skipped.
     */
    public void setBasePropertyViews(String groupName, BasePropertyView[] views)
    {
	String[] groupProperties = (String[]) propGroupHt.get(groupName);
	ViewController viewCtrl;
	for(int i = 0; i < groupProperties.length; i++)
	{
	    if( (viewCtrl = (ViewController) nameToViewMap.get(groupProperties[i])) != null )
	    {
		viewCtrl.setBasePropertyView(views[i]);
	    }	    
	}
    }

    /**
     * Assigns views only when the lengths match; otherwise Assert.check decides what happens and
     * no view is set.
     */
    public final void setBasePropertyViews(BasePropertyView[] views)
    {
	if(Assert.check(views.length == actualViews.length, " setBasePropertyViews" ) )
	    {
		for(int i=0; i<views.length;i++)
		    {
			actualViews[i].setBasePropertyView(views[i]);
		    }
	    }
    }
    
    /**
     * The sheet is updated only while it shows this maintainer. The object is stored either way.
     */
    public void setExtraCodeObject(UserCodeObject uco)
    {
	if((propertyTabSheet != null) && ( (propertyTabSheet.getPropertyMaintainer()) == this  ))
	    {
		propertyTabSheet.updateExtraCode(uco.getUserCode());
	    }
	userCodeObject = uco;    
    }
    
    /**
     * Fills the first extraNames.length slots with extra-property views and the next slot with
     * vcCustomizer, which may be null. Both arrays need at least extraNames.length + 1 slots.
     */
    private void setUpOtherPropertyViews(ViewController[] views, String[] names, String[] extraNames)
    {
	//handles
	//1.extra properties
	//2.customizer
	int len = extraNames.length;
	for (int i=0; i< len; i++)
	    {
		views[i] = new VcExtraStringProperty(extraNames[i], this);
		names[i] = extraNames[i];//The names are the same
	    }
	// 2.customizer
	views[extraNames.length] = vcCustomizer;
	names[extraNames.length] = "Customizer";//No I18N
    }
    
    private void setUpPropertyViewsAndNames()
    {
 	// The cast requires this object to be a BeanPropertyMaintainer.
 	editorIntrospector = new EditorIntrospector((BeanPropertyMaintainer)this);
	checkForCustomizer();
	///now getting the view controllers and propertyNames from the editor introspector
	ViewController [] viewsFromBeanEditorIntro;
	String []propNamesFromEditorIntro;
	
	viewsFromBeanEditorIntro = editorIntrospector.getViewControllers();
	propNamesFromEditorIntro = editorIntrospector.getPropertyNames();
	// If the wrapper hides bean info properties, or there are no views, only the extras and the
	// customizer remain.
	if ((viewsFromBeanEditorIntro ==null) || (!wrap.shouldShowBeanInfoProperties()))
	{
	    viewsFromBeanEditorIntro = new ViewController[0];
	    propNamesFromEditorIntro = new String[0];
	}
	String [] extraStringProperties = wrap.getExtraStringProperties();
	numExtraProperties = extraStringProperties.length;
	// With 3 bean properties and 2 extras there are 6 slots: 0-1 for extras, 2 for the customizer,
	// 3-5 for bean properties.
	ViewController[] viewCtrlNewArray = new ViewController[viewsFromBeanEditorIntro.length+numExtraProperties+1]; //including customizer
	String[] propNamesNewArray = new String[viewsFromBeanEditorIntro.length+numExtraProperties+1];
	
	ViewController [] allPropsArray;
	String [] allPropNamesArray;


	//Adding the other properties on top
	setUpOtherPropertyViews(viewCtrlNewArray, propNamesNewArray, extraStringProperties);
	//adding the normal bean/component advanced properties at the end of this array in the order
	System.arraycopy(viewsFromBeanEditorIntro,0,viewCtrlNewArray,numExtraProperties+1,viewsFromBeanEditorIntro.length);
	//adding the normal bean/component properties at the end of this array in the order
	System.arraycopy(propNamesFromEditorIntro,0,propNamesNewArray,numExtraProperties+1,propNamesFromEditorIntro.length);
	
	//Removing null elements
	int newSize = 0;
	// Compacts in place and keeps order. If the customizer at slot 2 is null, the bean properties
	// move to slots 2-4 and newSize becomes 5. Names move with their views, so the arrays stay
	// parallel.
	for(int i = 0; i<viewCtrlNewArray.length; i++)
	{
	    if(viewCtrlNewArray[i] != null)
	    {
		viewCtrlNewArray[newSize] = viewCtrlNewArray[i];
		propNamesNewArray[newSize] = propNamesNewArray[i];
		newSize++;
	    }
		
	}


	allPropsArray = new ViewController[newSize];
	allPropNamesArray = new String[newSize ];
	System.arraycopy(viewCtrlNewArray,0,allPropsArray,0,newSize);
	System.arraycopy(propNamesNewArray,0,allPropNamesArray,0,newSize);


	actualViews = allPropsArray;
	propertyNames = allPropNamesArray;

	//hastable for Bean property & view to derive from
	nameToViewMap.clear();
	propertyNamesVec.removeAllElements();
	for(int i = 0; i<  propertyNames.length; i++)
	{
	    nameToViewMap.put(propertyNames[i], actualViews[i]);
	    propertyNamesVec.addElement(propertyNames[i]);
	}

	// Must follow the assignment of propertyNames, which the "All Properties" group refers to.
	initializePropNamesHt();
    }
    
    /**
     * Creates the shared sheet lazily and rebinds it only when it shows a different maintainer.
     */
    private void setupPropertyTabSheet()
    {

	if (propertyTabSheet == null)
	{
            propertyTabSheet = new PropertyTabSheet();
        }

        if(propertyTabSheet.getPropertyMaintainer() != this) 
	{
	    propertyTabSheet.setPropertyMaintainer(this);
        }

    }

    /**
     * Requires the views to have been built; actualViews must not be null.
     */
    public final void unSetBasePropertyViews()
    {
	for(int i=0; i<actualViews.length;i++)
	{
	    actualViews[i].setBasePropertyView(null);
	}	
    }
    /**
     * Requires every name in the group to have a view in nameToViewMap.
     */
    public void unSetBasePropertyViews(String groupName)
    {
	String[] groupProperties = (String[]) propGroupHt.get(groupName);

	for(int i = 0; i < groupProperties.length; i++)
	{
	     ((ViewController) nameToViewMap.get(groupProperties[i])).setBasePropertyView(null);	    
	}
    }

    /**
     * Detaches the sheet only if it currently shows this maintainer.
     */
    private void unsetPropertyTabSheet()
    {
       	if ( (propertyTabSheet != null ) && ((propertyTabSheet.getPropertyMaintainer()) == this )  )
	{
	    propertyTabSheet.setPropertyMaintainer(null);
	}
	

    }
    /**
     * Searches only the extra-property slots and updates every one whose name matches.
     */
    public void updateExtraProperty(String name,String value)
    {
	if (actualViews != null)
	{
	    for (int i = 0; i<numExtraProperties; i++)
	    {
		if(propertyNames[i].equals(name))
		  ((VcExtraStringProperty)actualViews[i]).setPropertyValue(value);
	    }
	}
    }

    /**
     * Detaches the sheet whichever maintainer it currently shows.
     */
    public void wrapperRemoved()
    {
	if ((propertyTabSheet != null ) )
	{
	    propertyTabSheet.setPropertyMaintainer(null);
	}
    }
    
    /**
     * Switches the sheet to this maintainer only when the sheet is visible and shows a different
     * maintainer.
     */
    public void wrapperSelected()
    {
	if (propertyTabSheet != null && (((Component)propertyTabSheet).isVisible()) && (propertyTabSheet.getPropertyMaintainer() != this) )
	{
	    
	    bringUpPropertyForm();
	}
    }
}
