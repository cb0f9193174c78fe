/*
 * Receives ViewTextField's text on Enter or focus loss, and decides whether the field is editable.
 */
package com.adventnet.builder.property.propertyutils;

import java.awt.event.FocusEvent;

public interface ViewTextFieldListener{
    public void focusLost(FocusEvent fe, String text);
    public void setTheText(String text);
    public boolean isEditable();
}
