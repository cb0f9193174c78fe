/*
 * Holds a menu entry's name, action command, shortcut key and action code, with toString returning
 * the name. The code is kept in a UserCodeObject that setSourceCode creates on first use.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.utils.string.UserCodeObject;

public abstract class AbstractMenuItem
{

	private String menuName=null;
	private String actionSourceCode=null;
	private String actionCommand = null;
	private String shortCutKey= null;
	private UserCodeObject userCodeObject = null;

	public AbstractMenuItem(String name)
	{
		this.menuName=name;
	}

	public String getActionCommand()
	{
		return actionCommand;
	}

	public String getShortCutKey()
	{
		return shortCutKey;
	}
	/**
	 * Returns an empty string until a code object is set or created.
	 */
	public String getSourceCode()
	{
		if(userCodeObject != null)
		 	return userCodeObject.getUserCode();
		return "";	
	}

	public UserCodeObject getUserCodeObject()
	{
	 	return userCodeObject;
	}

	

	public void setActionCommand(String action)
	{
		this.actionCommand=action;
	}

	public void setMenuName(String name)
	{
		this.menuName=name;
	}

	public void setShortCutKey(String shortCutKey)
	{
		this.shortCutKey= shortCutKey;
	}

	/**
	 * Creating the holder here means one setter call is enough for getSourceCode to return the
	 * code.
	 */
	public void setSourceCode(String code)
	{
		if(userCodeObject == null)
			userCodeObject = new UserCodeObject();
		userCodeObject.setUserCode(code);
	}

	/**
	 * Passing null makes getSourceCode return an empty string again.
	 */
	public void setUserCodeObject(UserCodeObject uObj)
	{
		userCodeObject = uObj;
	}

	public String toString()
	{
		return menuName;
	}
}
