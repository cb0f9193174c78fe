/*
 * ToolItem is a menu item used as a toolbar button: on top of AbstractMenuItem it holds an icon,
 * its file name, a tooltip, an instance name and the menu item whose action it reuses.
 */
package com.adventnet.builder.menu;

import javax.swing.ImageIcon;

public class ToolItem extends AbstractMenuItem
{
	private ImageIcon  icon 		= null;
	private String iconName			= null;
	private String menuItem			= null;
	/**
	 * The tooltip starts as an empty string, not null.
	 */
	private String toolTipText		= "";
	private String instanceName			= null;

	/**
	 * The name becomes the menu name, and the source code starts as a placeholder comment that
	 * contains that name.
	 */
	public ToolItem(String name)
	{
		super(name);
		this.setMenuName(name);
		this.setSourceCode("//Please add the action code for ToolItem Here "+name);
	}

	/**
	 * Holds the entry chosen in ToolItemModal's combo box, which is "none" when the button keeps
	 * its own action.
	 */
	public String getActionOfMenuItem() 
	{
		return menuItem;
	}

	public ImageIcon getIcon()
	{
		return icon;
	}

	public String getIconName()
	{
		return iconName;
	}

	public String getInstanceName()
	{
		return instanceName;
	}

	public String getToolTipText()
	{
		return toolTipText;
	}

	public void setActionOfMenuItem(String menuItem)
	{
		this.menuItem = menuItem;
	}
	public void setIcon(ImageIcon icon)
	{
		this.icon = icon;
	}

	public void setIconName(String iconName) {

		this.iconName = iconName;
	}

	public void setInstanceName(String instanceName) {

		this.instanceName = instanceName;
	}

	public void setToolTipText(String toolTipText) 
	{
		this.toolTipText = toolTipText;
	}
}
