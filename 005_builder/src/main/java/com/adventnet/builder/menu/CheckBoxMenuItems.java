/*
 * Holds a check box menu entry's name, which toString returns, and its action code, which starts
 * as a placeholder comment naming the entry.
 */
package com.adventnet.builder.menu;

public class CheckBoxMenuItems
{
	private String menuName=null;
	private String actionSourceCode=null;
	
	public CheckBoxMenuItems(String menuName)
	{
		this.menuName=menuName;
		this.actionSourceCode = new StringBuffer().append("//Please add the action code for").append(" \" ").append(menuName).append(" \"").toString();
	}
	public String getSourceCode()
	{
		return actionSourceCode;
	}
	public void setSourceCode(String code)
	{
		this.actionSourceCode=code;
	}
	public String toString()
	{
		return menuName;
	}
}
