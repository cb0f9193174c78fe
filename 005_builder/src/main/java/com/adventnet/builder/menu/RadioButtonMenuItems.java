/*
 * Holds a radio button menu item's name, returned by toString, and its action source code, which
 * starts as a placeholder comment quoting that name.
 */
package com.adventnet.builder.menu;

public class RadioButtonMenuItems
{
	private String menuName = null;
	private String actionSourceCode = null;
	
	public RadioButtonMenuItems(String menuName)
	{
		this.menuName = menuName;
		this.actionSourceCode = new StringBuffer("//Please add the action code for \"").append(menuName).append("\"").toString();
	}
	public String getSourceCode()
	{
		return this.actionSourceCode;
	}
	public void setSourceCode(String actionSourceCode)
	{
		this.actionSourceCode = actionSourceCode;
	}
	public String toString()
	{
		return this.menuName;
	}
}
