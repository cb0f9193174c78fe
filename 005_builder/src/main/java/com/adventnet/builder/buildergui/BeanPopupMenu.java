/*
 * Builds one popup that is reused for every bean on the design surface and refilled each time it
 * opens. setUserObject must run first: it stores the bean, points the Edit items' ScreenEditAction
 * at that bean and the mouse point, rebuilds the Events submenu and enables the layout items only
 * for container beans. setMenuMaintainer then fills the Popup Menus submenu using the bean
 * setUserObject stored, and choices there arrive in itemStateChanged. The other commands reach
 * actionPerformed by their untranslated action command, so translated labels never change which
 * branch runs.
 */
package com.adventnet.builder.buildergui;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHandlerConstants;
import com.adventnet.builder.gui.layoutcontrollers.LayoutPopup;
import com.adventnet.builder.menu.MenuMaintainer;
import com.adventnet.builder.utils.menu.CustomMenu;
import com.adventnet.builder.utils.menu.CustomPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * The popup of a bean on the design surface: edit commands, its properties, its events (to
 * start an interaction from), its layout when it holds beans, its position lock and its popup menu.
 */
public class BeanPopupMenu extends CustomPopupMenu implements ActionListener, ItemListener
{
	private BeanUserObject buo;
	/**
	 * Shared by all four Edit items; setUserObject calls its setInfo, so the items act on this
	 * popup's bean and a Paste lands at the point where the popup was opened.
	 */
	private final ScreenEditAction sea = new ScreenEditAction();
	private final JMenu events = new CustomMenu(BuilderUtils.getString("Events"));
	private final JMenu popupMenus = new CustomMenu(BuilderUtils.getString("Popup Menus"));
	private final LayoutPopup lp = new LayoutPopup(BuilderUtils.getResourceBundle());
	private final JMenuItem layoutProperties;
	private final JCheckBoxMenuItem lock = new JCheckBoxMenuItem(BuilderUtils.getString("Lock Position"));

	public BeanPopupMenu()
	{
		JMenu edit = new CustomMenu(BuilderUtils.getString("Edit"));
		// addItem also registers this menu on these items, but actionPerformed has no branch for
		// Cut, Copy, Paste or Delete, so only sea acts on them.
		String[] edits = {"Cut", "Copy", "Paste", "Delete"};
		for(int i = 0; i < edits.length; i++)
			addItem(edits[i], edit).addActionListener(sea);
		add(edit);
		addSeparator();
		addItem("Bean Properties", this);
		add(events);
		addSeparator();
		lp.setText(BuilderUtils.getString("Layouts"));
		add(lp);
		// Kept in a field so that setUserObject can enable or disable it for each bean.
		layoutProperties = addItem("Layout Properties", this);
		// The check box is not created through addItem, so its action command is set here.
		// actionPerformed reads its selected state after the click has toggled it.
		lock.setActionCommand("Lock Position");
		lock.addActionListener(this);
		add(lock);
		addSeparator();
		add(popupMenus);
		addItem("Java Docs", this);
	}

	private JMenuItem addItem(String command, Object menu)
	{
		// The visible label is looked up in the resource bundle, while the action command keeps
		// the untranslated key that actionPerformed compares against.
		JMenuItem item = new JMenuItem(BuilderUtils.getString(command));
		item.setActionCommand(command);
		item.addActionListener(this);
		// menu is either a submenu or anything else, in which case the item goes straight onto
		// this popup.
		if(menu instanceof JMenu)
			((JMenu)menu).add(item);
		else
			add(item);
		return item;
	}

	public void setUserObject(BeanUserObject userObject, MouseEvent e)
	{
		buo = userObject;
		BeanHandler h = buo.getHandler();
		sea.setInfo(h, e.getPoint());
		buo.getClassDetails().setupMenuItem(events);
		// Layout choices apply only to beans that may hold other beans; other beans get a disabled
		// LayoutPopup with no handler.
		boolean container = h.hasPermission(BeanHandlerConstants.CONTAINER);
		lp.setEnabled(container);
		lp.setHandler(container ? h : null);
		// Layout Properties also needs a layout controller that supports customization.
		layoutProperties.setEnabled(container && h.getLayoutController().supportsCustomization());
		// The popup is reused, so the check box is reset to the lock state of the current bean.
		lock.setSelected(buo.isPositionLocked());
	}

	public void setMenuMaintainer(MenuMaintainer mm)
	{
		// Uses the bean stored by setUserObject, so that call must come first.
		mm.setupMenuItem(popupMenus, buo.getPopupMenuName(), this);
	}

	public void actionPerformed(ActionEvent ae)
	{
		String command = ae.getActionCommand();
		if(command.equals("Bean Properties"))
			buo.bringUpPropertyForm();
		else if(command.equals("Layout Properties"))
		{
			buo.getHandler().getLayoutController().setResourceBundle(BuilderUtils.getResourceBundle());
			buo.getHandler().getLayoutController().customize();
		}
		else if(command.equals("Lock Position"))
		{
			buo.setPositionLock(lock.isSelected());
			// Marks the screen as changed, so the lock counts as an unsaved edit.
			buo.setScreenModified();
		}
		else if(command.equals("Java Docs"))
			buo.getClassDetails().showJavaDocsForClass();
	}

	/** a popup menu chosen for the bean */
	public void itemStateChanged(ItemEvent ie)
	{
		// Switching radio items also fires DESELECTED for the old item; only the SELECTED event
		// carries the new choice.
		if(ie.getStateChange() != ItemEvent.SELECTED)
			return;
		String name = ((JRadioButtonMenuItem)ie.getSource()).getText();
		// The "none" item stands for no popup menu, which is stored as null.
		if(name.equals("none"))
			name = null;
		// This comparison also handles null. For example, choosing "none" for a bean whose popup
		// menu name is already null changes nothing, and the screen is not marked modified.
		if(name == null ? buo.getPopupMenuName() != null : !name.equals(buo.getPopupMenuName()))
		{
			buo.setPopupMenuName(name);
			buo.setScreenModified();
		}
	}
}
