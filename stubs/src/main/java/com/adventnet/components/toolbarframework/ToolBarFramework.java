/* Stand-in for AdventNet's tool bar framework library (not available): builds a ProToolBar from an
 * XML file and enables its buttons by name.
 *
 * XML format (home/menu/BB_ToolBarFrame.xml):
 *   <toolbar name="BB_ToolBar">
 *     <item name="Compile" icon="images/compile.png" label="Compile" tooltip="Compile the screen"
 *           action_command="Compile" action_listener="a.b.BuildAndTestOptions" enabled="false"/>
 *     <separator/>
 *   </toolbar>
 * Only name is needed. A button shows its icon (class-path resource or file relative to the working
 * directory), else its label (default name); label and tooltip (default label) go through the resource
 * bundle, the key itself when missing; action_command defaults to name. The action_listener instance is
 * the one MenuFramework holds for that class (created and added there when missing), so menu and tool
 * bar share it.
 */
package com.adventnet.components.toolbarframework;

import com.adventnet.beans.probeans.ProToolBar;
import com.adventnet.components.menuframework.MenuFramework;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ToolBarFramework
{
	private static ToolBarFramework instance = new ToolBarFramework();
	private Hashtable toolBars = new Hashtable();
	private ResourceBundle bundle;

	public static ToolBarFramework getInstance() throws ToolBarException
	{
		return instance;
	}

	public void setResourceBundle(ResourceBundle b)
	{
		bundle = b;
	}

	public Hashtable getCachedToolBars()
	{
		return toolBars;
	}

	public ProToolBar createToolBar(Element root) throws ToolBarException
	{
		if (root == null)
			throw new ToolBarException("No tool bar document");
		ProToolBar toolBar = new ProToolBar();
		NodeList nodes = root.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			if (!(nodes.item(i) instanceof Element))
				continue;
			Element e = (Element)nodes.item(i);
			if (e.getTagName().equals("separator"))
			{
				toolBar.add(Box.createHorizontalStrut(8));
				continue;
			}
			String name = e.getAttribute("name");
			String label = text(attribute(e, "label", name));
			JButton button = new JButton();
			String icon = e.getAttribute("icon");
			if (icon.length() > 0)
			{
				URL url = ToolBarFramework.class.getResource("/" + icon);
				button.setIcon(url != null ? new ImageIcon(url) : new ImageIcon(icon));
			}
			else
			{
				button.setText(label);
			}
			button.setToolTipText(e.getAttribute("tooltip").length() > 0 ? text(e.getAttribute("tooltip")) : label);
			button.setActionCommand(attribute(e, "action_command", name));
			button.setEnabled(!"false".equals(e.getAttribute("enabled")));
			ActionListener l = listener(e.getAttribute("action_listener"));
			if (l != null)
				button.addActionListener(l);
			ToolBarItemImpl item = new ToolBarItemImpl(name, button);
			toolBar.getToolBarElements().addElement(item);
			toolBar.add(item.getToolBarComponent());
		}
		toolBars.put(root.getAttribute("name"), toolBar);
		return toolBar;
	}

	public void setEnabled(String toolBarName, String itemName, boolean enabled)
	{
		ProToolBar toolBar = (ProToolBar)toolBars.get(toolBarName);
		for (int i = 0; toolBar != null && i < toolBar.getToolBarElements().size(); i++)
		{
			ToolBarItemImpl item = (ToolBarItemImpl)toolBar.getToolBarElements().elementAt(i);
			if (item.getName().equals(itemName))
				((Container)item.getToolBarComponent()).getComponent(0).setEnabled(enabled);
		}
	}

	private static String attribute(Element e, String name, String def)
	{
		return e.getAttribute(name).length() > 0 ? e.getAttribute(name) : def;
	}

	private String text(String key)
	{
		try
		{
			return bundle != null ? bundle.getString(key) : key;
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}

	private static ActionListener listener(String className)
	{
		if (className.length() == 0)
			return null;
		try
		{
			Hashtable listeners = MenuFramework.getInstance().getListenerList();
			if (listeners.get(className) == null)
				listeners.put(className, Class.forName(className).getDeclaredConstructor().newInstance());
			return (ActionListener)listeners.get(className);
		}
		catch (Exception e)
		{
			System.out.println("ToolBarFramework: cannot create listener " + className + ": " + e);
			return null;
		}
	}
}
