/*
 * Holds one shared instance of each view component; a Swing component has a single parent, so each
 * appears in only one place at a time.
 */
package com.adventnet.builder.property.propertyutils;

public final class ViewsContainer{


	public final static ViewTextField viewTxtFld = new ViewTextField();


	public final static ViewComboBox viewCbBx = new ViewComboBox();


	public final static ViewLabel viewLbl = new ViewLabel();


	public final static ViewButton viewBttn = new ViewButton();


	public final static ViewMoreButton viewMoreBttn = new ViewMoreButton();

}
