package com.adventnet.builder.property;

import java.awt.Component;

/**
* This constitutes the methods which several customized editors for the property
* sheet of advanced properties should have.
*/

public interface AdvancedCusInterface {

/** This would set the reference used to put up the customize property editor */
    public void setAdvancedPropertyEditor(AdvancedPropertyEditor obj);

    /**
     * Receives the property name and the bean instance name, joined by " - ".
     */
    public void setTitle (String name);
    /** This would return the current option selected out of the editor */
    public java.lang.String getCurrentType();

    /** This would return the awt component where the editor can be edited */
    public Component getEditor();
}
