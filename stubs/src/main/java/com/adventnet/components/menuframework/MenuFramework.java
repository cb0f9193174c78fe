/* Stand-in for AdventNet's menu framework library (not available): builds the JMenuBar (and menus)
 * from an XML file, creates and wires the listeners the items name, finds, enables, adds and removes
 * items by path.
 *
 * XML format (home/menu/BB_MenuFrame.xml; EditMenu.xml has a single <menu> as root; popups see
 * PopupMenuFramework):
 *   <menubar name="BB_MenuBar">
 *     <menu name="File" shortcut_key="F" action_listener="a.b.NTreeAction" menu_listener="a.b.X" group="g">
 *       <item name="Exit" label="Exit" action_command="Exit" shortcut_key="x" accelerator="ctrl Q"
 *             icon="images/exit.png" renderer_type="check|radio" selected="true" enabled="false"
 *             action_listener="a.b.C" item_listener="a.b.D" group="project_group"/>
 *       <separator/>
 *       <menu name="New"> <item .../> </menu>
 *     </menu>
 *   </menubar>
 * Only name is needed. The path of an element is the menubar name and the names of its menus and its
 * own, joined by '#': "BB_MenuBar#File#New#Screen". label (default name) is looked up in the resource
 * bundle (the key itself when missing); action_command defaults to name; shortcut_key is the mnemonic;
 * accelerator is a KeyStroke string; icon is a class-path resource or a file relative to the working
 * directory. An item without action_listener takes the one of its enclosing menu. Each listener class
 * (public, no-argument constructor) is created once and shared; menu_listener is a MenuListener,
 * item_listener an ItemListener. Radio items of one menu form one button group. group names the set
 * setMenuGroupEnabled switches. Items inserted at run time take a Hashtable with the same keys.
 */
package com.adventnet.components.menuframework;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuListener;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class MenuFramework
{
	private static MenuFramework instance = new MenuFramework();
	static ResourceBundle bundle;
	private static Hashtable listeners = new Hashtable();
	private Hashtable menuBars = new Hashtable();

	public static MenuFramework getInstance() throws MenuFrameworkUnintializedException
	{
		return instance;
	}

	public void setResourceBundle(ResourceBundle b)
	{
		bundle = b;
	}

	public Hashtable getListenerList()
	{
		return listeners;
	}

	public Enumeration getAllMenuBarNames()
	{
		return menuBars.keys();
	}

	public JMenuBar createMenuBar(Document doc) throws MenuException
	{
		if (doc == null)
			throw new MenuException("No menu bar document");
		Element root = doc.getDocumentElement();
		JMenuBar bar = new JMenuBar();
		bar.setName(root.getAttribute("name"));
		fill(bar, root, attributes(root));
		menuBars.put(bar.getName(), bar);
		return bar;
	}

	public JMenu createMenu(Document doc) throws MenuException
	{
		if (doc == null)
			throw new MenuException("No menu document");
		XMLMenu menu = new XMLMenu(attributes(doc.getDocumentElement()));
		fill(menu, doc.getDocumentElement(), menu.attributes);
		return menu;
	}

	public XMLMenu getXMLMenu(String path)
	{
		Component c = find(path);
		return c instanceof XMLMenu ? (XMLMenu)c : null;
	}

	public XMLMenuItem getXMLMenuItem(String path)
	{
		Component c = find(path);
		return c instanceof JMenuItem ? (XMLMenuItem)((JMenuItem)c).getClientProperty(XMLMenuItem.class) : null;
	}

	public void setMenuEnabled(String path, boolean enabled)
	{
		Component c = find(path);
		if (c != null)
			c.setEnabled(enabled);
	}

	public void setMenuGroupEnabled(String group, boolean enabled)
	{
		for (Enumeration e = menuBars.elements(); e.hasMoreElements();)
			setGroupEnabled(((JMenuBar)e.nextElement()).getComponents(), group, enabled);
	}

	public void insertXMLMenuItemAt(Hashtable attributes, String menuPath, int index) throws MenuException
	{
		XMLMenu menu = menu(menuPath);
		inherit(attributes, menu.attributes);
		insertXMLMenuItemAt(new XMLMenuItem(attributes), menuPath, index);
	}

	public void insertXMLMenuItemAt(XMLMenuItem item, String menuPath, int index) throws MenuException
	{
		menu(menuPath).insert(item.getJMenuItem(), index);
	}

	public void removeXMLMenuItem(String path) throws MenuException
	{
		Component c = find(path);
		if (c == null)
			throw new MenuException("No menu item " + path);
		c.getParent().remove(c);
	}

	public void removeMenuElementAt(String menuPath, int index) throws MenuException
	{
		menu(menuPath).remove(index);
	}

	public void addSeparator(String menuPath)
	{
		getXMLMenu(menuPath).addSeparator();
	}

	public void replaceXMLMenu(XMLMenu menu, String path) throws MenuException
	{
		if (menu == null)
			return;
		Component old = find(path);
		if (old == null)
			throw new MenuException("Cannot replace menu " + path);
		Container parent = old.getParent();
		int index = parent.getComponentZOrder(old);
		parent.remove(old);
		menu.setName(old.getName());
		parent.add(menu, index);
		parent.validate();
		parent.repaint();
	}

	private XMLMenu menu(String path) throws MenuException
	{
		XMLMenu menu = getXMLMenu(path);
		if (menu == null)
			throw new MenuException("No menu " + path);
		return menu;
	}

	private Component find(String path)
	{
		String[] names = path.split("#", -1);
		Component c = (Component)menuBars.get(names[0]);
		for (int i = 1; c != null && i < names.length; i++)
		{
			Component[] children = c instanceof JMenu ? ((JMenu)c).getMenuComponents() : ((Container)c).getComponents();
			c = null;
			for (int j = 0; j < children.length && c == null; j++)
				if (names[i].equals(children[j].getName()))
					c = children[j];
		}
		return c;
	}

	private void setGroupEnabled(Component[] comps, String group, boolean enabled)
	{
		for (int i = 0; i < comps.length; i++)
		{
			if (comps[i] instanceof JMenuItem && group.equals(((JMenuItem)comps[i]).getClientProperty("group")))
				comps[i].setEnabled(enabled);
			if (comps[i] instanceof JMenu)
				setGroupEnabled(((JMenu)comps[i]).getMenuComponents(), group, enabled);
		}
	}

	static Hashtable attributes(Element e)
	{
		Hashtable h = new Hashtable();
		NamedNodeMap map = e.getAttributes();
		for (int i = 0; i < map.getLength(); i++)
			h.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
		return h;
	}

	private static void inherit(Hashtable attributes, Hashtable parent)
	{
		if (attributes.get("action_listener") == null && parent.get("action_listener") != null)
			attributes.put("action_listener", parent.get("action_listener"));
	}

	/** Adds the menus, items and separators below element to container. */
	static void fill(Container container, Element element, Hashtable parent)
	{
		ButtonGroup radios = new ButtonGroup();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			if (!(nodes.item(i) instanceof Element))
				continue;
			Element e = (Element)nodes.item(i);
			Hashtable a = attributes(e);
			inherit(a, parent);
			if (e.getTagName().equals("menu"))
			{
				XMLMenu menu = new XMLMenu(a);
				fill(menu, e, a);
				container.add(menu);
			}
			else if (e.getTagName().equals("item"))
			{
				JMenuItem item = new XMLMenuItem(a).getJMenuItem();
				if (item instanceof JRadioButtonMenuItem)
					radios.add(item);
				container.add(item);
			}
			else if (e.getTagName().equals("separator"))
			{
				container.add(new JPopupMenu.Separator());
			}
		}
	}

	static void setUp(JMenuItem item, Hashtable a)
	{
		String name = (String)a.get("name");
		item.setName(name);
		item.setText(text(a.get("label") != null ? (String)a.get("label") : name));
		String s = (String)a.get("shortcut_key");
		if (s != null && s.length() > 0)
			item.setMnemonic(s.charAt(0));
		s = (String)a.get("icon");
		if (s != null)
		{
			URL url = MenuFramework.class.getResource("/" + s);
			item.setIcon(url != null ? new ImageIcon(url) : new ImageIcon(s));
		}
		item.setEnabled(!"false".equals(a.get("enabled")));
		item.putClientProperty("group", a.get("group"));
		if (item instanceof JMenu)
		{
			EventListener l = listener((String)a.get("menu_listener"));
			if (l != null)
				((JMenu)item).addMenuListener((MenuListener)l);
			return;
		}
		item.setActionCommand(a.get("action_command") != null ? (String)a.get("action_command") : name);
		item.setSelected("true".equals(a.get("selected")));
		if (a.get("accelerator") != null)
			item.setAccelerator(KeyStroke.getKeyStroke((String)a.get("accelerator")));
		EventListener l = listener((String)a.get("action_listener"));
		if (l != null)
			item.addActionListener((ActionListener)l);
		l = listener((String)a.get("item_listener"));
		if (l != null)
			item.addItemListener((ItemListener)l);
	}

	private static String text(String key)
	{
		try
		{
			return bundle != null ? bundle.getString(key) : key;
		}
		catch (java.util.MissingResourceException e)
		{
			return key;
		}
	}

	private static EventListener listener(String className)
	{
		if (className == null)
			return null;
		EventListener l = (EventListener)listeners.get(className);
		if (l == null)
		{
			try
			{
				l = (EventListener)Class.forName(className).getDeclaredConstructor().newInstance();
				listeners.put(className, l);
			}
			catch (Exception e)
			{
				System.out.println("MenuFramework: cannot create listener " + className + ": " + e);
			}
		}
		return l;
	}
}
