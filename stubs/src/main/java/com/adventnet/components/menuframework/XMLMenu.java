/* Stand-in for AdventNet's menu framework library (not available): a menu built from a <menu> element. */
package com.adventnet.components.menuframework;

import java.util.Hashtable;

import javax.swing.JMenu;

public class XMLMenu extends JMenu
{
	Hashtable attributes;

	XMLMenu(Hashtable attributes)
	{
		this.attributes = attributes;
		MenuFramework.setUp(this, attributes);
	}
}
