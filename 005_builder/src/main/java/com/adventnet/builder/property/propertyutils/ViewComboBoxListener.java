/*
 * Supplies ViewComboBox's model and editable state, and receives each selection with its index.
 */
package com.adventnet.builder.property.propertyutils;

import javax.swing.ComboBoxModel;

public interface ViewComboBoxListener {


	public ComboBoxModel getComboBoxModel();


	public boolean isEditable();


	public void itemStateChanged(Object selected, int index);

}
