/* Stand-in for AdventNet's tool bar framework library (not available): a named tool bar button. */
package com.adventnet.components.toolbarframework;

import com.adventnet.beans.probeans.ProToolBarItem;

import javax.swing.AbstractButton;

public class ToolBarItemImpl extends ProToolBarItem
{
	private String name;

	ToolBarItemImpl(String name, AbstractButton button)
	{
		super(button);
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
