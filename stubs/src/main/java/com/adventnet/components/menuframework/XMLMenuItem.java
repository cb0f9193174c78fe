/* Stand-in for AdventNet's menu framework library (not available): a menu item built from an <item>
 * element or from a Hashtable holding the same attributes (see MenuFramework). */
package com.adventnet.components.menuframework;

import java.util.Hashtable;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class XMLMenuItem
{
	private JMenuItem item;

	public XMLMenuItem(Hashtable attributes)
	{
		String type = (String)attributes.get("renderer_type");
		item = "check".equals(type) ? new JCheckBoxMenuItem() : "radio".equals(type) ? new JRadioButtonMenuItem() : new JMenuItem();
		MenuFramework.setUp(item, attributes);
		item.putClientProperty(XMLMenuItem.class, this);
	}

	public JMenuItem getJMenuItem()
	{
		return item;
	}

	public String getName()
	{
		return item.getName();
	}
}
