/* Stand-in for AdventNet's menu framework library (not available): builds a JPopupMenu from an XML
 * document <popupmenu action_listener=...> holding <menu>, <item> and <separator/> as MenuFramework
 * describes. Listeners are shared with MenuFramework (getListenerList). */
package com.adventnet.components.menuframework;

import java.util.ResourceBundle;

import javax.swing.JPopupMenu;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PopupMenuFramework
{
	private static PopupMenuFramework instance = new PopupMenuFramework();

	public static PopupMenuFramework getInstance() throws MenuFrameworkUnintializedException
	{
		return instance;
	}

	public void setResourceBundle(ResourceBundle bundle)
	{
		MenuFramework.bundle = bundle;
	}

	public JPopupMenu createPopupMenu(Document doc) throws MenuException
	{
		if (doc == null)
			throw new MenuException("No popup menu document");
		Element root = doc.getDocumentElement();
		JPopupMenu popup = new JPopupMenu();
		popup.setName(root.getAttribute("name"));
		MenuFramework.fill(popup, root, MenuFramework.attributes(root));
		return popup;
	}
}
