/*
 * Lets an advanced property editor read, write and redraw a property's string form.
 */
package com.adventnet.builder.property;

public interface AdvPropToVcInterface {
    
    public boolean canSetStringValues ();
    public String getAsString ();
    public void refreshView();
	public void setAsString(String val);
	


}
