/*
 * Builds the right-click menu for a screen's design area and routes each chosen command to the
 * screen model, its menu maintainer, the layout controller, a replace-beans dialog or the screen's
 * GuiScreenInterface. The constructor lays out the items once. Before each showing,
 * setScreenUserObject binds the current screen and click point, and setMenuMaintainer syncs the
 * tool bar and menu bar check boxes. actionPerformed dispatches on unlocalised action commands,
 * and the popup-menus submenu is rebuilt each time it opens, with itemStateChanged storing the
 * radio item picked there as the screen's popup menu name.
 */
package com.adventnet.builder.buildergui;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.gui.layoutcontrollers.LayoutPopup;
import com.adventnet.builder.menu.MenuMaintainer;
import com.adventnet.builder.utils.menu.CustomMenu;
import com.adventnet.builder.utils.menu.CustomPopupMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class ScreenPopupMenu extends CustomPopupMenu implements ActionListener, ItemListener
{
	JCheckBoxMenuItem toolBarCheckBoxMenuItem = null;
    JCheckBoxMenuItem menuBarCheckBoxMenuItem = null;
	private JCheckBoxMenuItem previewCheckBoxMenuItem = null;	
    /**
     * Screen the menu is showing for. It must be set through setScreenUserObject before any item
     * fires, since every command branch and the popup-menus submenu dereference it.
     */
    ScreenUserObject curUserObject;

    /**
     * Layouts submenu; it is enabled and given a UI handler only while that handler passes
     * hasPermission(8L).
     */
    private LayoutPopup lp = new LayoutPopup(BuilderUtils.getResourceBundle());
	private JMenuItem layoutProperties;

	private JMenu popupMenus = null;
	/**
	 * Handles Paste, and gets the UI handler and click point from setScreenUserObject.
	 */
	private ScreenEditAction sea = new ScreenEditAction();

	/**
	 * Read by the popup-menus submenu each time it opens, so setMenuMaintainer must have run
	 * first.
	 */
	MenuMaintainer menuMaintainer = null;

	private JMenu edit = new CustomMenu(BuilderUtils.getString("Edit"));

	private ReplaceBeansDialog replaceDlg;

	public ScreenPopupMenu ()
	{
		JMenuItem movCopyItem;

		movCopyItem = new JMenuItem(BuilderUtils.getString("Paste"));
		edit.add(movCopyItem);
		movCopyItem.setActionCommand("Paste");

		edit.addMenuListener(new MenuListener(){
				public void menuCanceled(MenuEvent e){}
				public void menuDeselected(MenuEvent e){}
				// Paste is enabled from the clipboard at the moment the Edit menu opens, not when
				// the menu was built.
				public void menuSelected(MenuEvent e) {
					Clipboard cb = Clipboard.getClipboard();
					// getItem(0) depends on Paste staying the first item of the Edit menu.
					edit.getItem(0).setEnabled(cb.canPaste());
				}
		});

		movCopyItem.addActionListener(sea);
		add(edit);

		addSeparator();

		add (layoutProperties = new JMenuItem(BuilderUtils.getString("Layout Properties")));
		layoutProperties.setActionCommand("Layout Properties");
		layoutProperties.addActionListener(this);

		lp.setText(BuilderUtils.getString("Layouts"));
		add(lp);
		
		addSeparator();
		addMenuItem("Panel Properties");
		addMenuItem("Screen Properties");
		addMenuItem("Project Properties");

		addSeparator();

		CustomMenu m = new CustomMenu (BuilderUtils.getString("Cascade"));

		// The action commands are overwritten so actionPerformed sees "Lock" and "UnLock" rather
		// than the longer item keys.
		movCopyItem =  addMenuItem("Lock All Components", m);
		movCopyItem.setActionCommand("Lock");
		movCopyItem =  addMenuItem("UnLock All Components", m);
		movCopyItem.setActionCommand("UnLock");

		add(m);

		addSeparator();

		addMenuItem("Replace Beans");
		
		addSeparator();

		JMenu menus = new CustomMenu (BuilderUtils.getString("Menus"));
		add (menus);
		popupMenus = new CustomMenu (BuilderUtils.getString("Popup Menus"))
		{public void setPopupMenuVisible(boolean pensee){
			// Each time the submenu opens, its items are rebuilt from the maintainer, using the
			// current screen's popup menu name; this runs before the super call so the items exist
			// when the menu appears.
			if(pensee)
				menuMaintainer.setupMenuItem (this, ((NodeUserObject)curUserObject).getPopupMenuName(), ScreenPopupMenu.this);
					super.setPopupMenuVisible(pensee);}
		};

		menus.add (popupMenus);

// These boxes use ActionListener, not ItemListener, so the setSelected calls in setMenuMaintainer
// and setScreenUserObject only sync their state and fire no commands.
toolBarCheckBoxMenuItem = new JCheckBoxMenuItem(BuilderUtils.getString("Set ToolBar"))	;
toolBarCheckBoxMenuItem.setActionCommand ("Set ToolBar");
menuBarCheckBoxMenuItem = new JCheckBoxMenuItem(BuilderUtils.getString("Set MenuBar"))	;
menuBarCheckBoxMenuItem.setActionCommand ("Set MenuBar");
menus.add(toolBarCheckBoxMenuItem);
toolBarCheckBoxMenuItem.addActionListener(this);
menus.add(menuBarCheckBoxMenuItem);
menuBarCheckBoxMenuItem.addActionListener(this);
		addMenuItem("Create Menu", menus);

		previewCheckBoxMenuItem = new JCheckBoxMenuItem(BuilderUtils.getString("RunTimeView")); 
		previewCheckBoxMenuItem.setActionCommand("RunTimeView"); 
		add(previewCheckBoxMenuItem);
		previewCheckBoxMenuItem.addActionListener(this); 
	}
    /**
     * Commands are compared against raw keys, so dispatch does not depend on the localised text.
     * Commands with no branch here, such as Screen Properties and Project Properties, are handed
     * on to the screen's GuiScreenInterface.
     */
    public void actionPerformed (ActionEvent ae)
    {
        Object src = ae.getSource();
        String command = ae.getActionCommand();
		if (command.equals("Create Menu"))//Don't localise
		{
			BuilderScreenModel sm = (BuilderScreenModel)curUserObject.getScreenModel();
			MenuMaintainer menu1 = sm.getMenuMaintainer();
			menu1.show();
			menu1 = sm.getMenuMaintainer ();
			// Revalidate and repaint so any menu bar or tool bar change made in the maintainer's
			// window appears on the screen panel.
			sm.getScreenPanel().revalidate();
			sm.getScreenPanel().repaint();
		}
		else if (command.equals("RunTimeView"))//Don't localise
		{
			ScreenModel sm = (ScreenModel)curUserObject.getScreenModel();
			// The grid is the inverse of run-time view: ticking the box gives grid off and
			// run-time view on.
			sm.setGridOn(!previewCheckBoxMenuItem.isSelected());
			sm.setRunTimeView(previewCheckBoxMenuItem.isSelected());
			sm.setViewMode(); 
			((Component)curUserObject.getUIHandler().getHolderPanel()).repaint();
		}
		else if (command.equals("Replace Beans"))// Don't localise
		{
				// The dialog is built once and then reused; later opens only refresh its class
				// names for the current screen.
				if (replaceDlg == null)
					replaceDlg = new ReplaceBeansDialog(curUserObject);		
				else				
					replaceDlg.setClassNames(curUserObject);
				
				replaceDlg.show();
		}
		else if (command.equals("Set ToolBar"))// Don't localise
		{
			BuilderScreenModel bsm = (BuilderScreenModel) curUserObject.getScreenModel();
			BuilderGui.getBuilderScreenModel().setModified();
			// The presence flag is stored first, then the tool bar is added or removed to match
			// the box.
			bsm.getMenuMaintainer().setToolBarPresent(toolBarCheckBoxMenuItem.isSelected());
			if(toolBarCheckBoxMenuItem.isSelected())
				bsm.getMenuMaintainer().addToolBar();
			else 
				bsm.getMenuMaintainer().removeToolBar();
		}
		else if (command.equals("Set MenuBar"))// Don't localise
		{
			BuilderScreenModel bsm = (BuilderScreenModel) curUserObject.getScreenModel();
			BuilderGui.getBuilderScreenModel().setModified();
			bsm.getMenuMaintainer().setMenuBarPresent(menuBarCheckBoxMenuItem.isSelected());
			if(menuBarCheckBoxMenuItem.isSelected())
				bsm.getMenuMaintainer().addMenuBar();
			else 
				bsm.getMenuMaintainer().removeMenuBar();
		}
        else if (command.equals("Lock"))// Don't localise
        {
            ((NodeUserObject)curUserObject).cascadeLock(Boolean.TRUE);   
            BuilderGui.getBuilderScreenModel().setModified();
        }
        else if (command.equals("UnLock"))// Don't localise
        {
            ((NodeUserObject)curUserObject).cascadeLock(Boolean.FALSE);   
            BuilderGui.getBuilderScreenModel().setModified();
        }
		else if (command.equals("Panel Properties"))// Don't localise
			((NodeUserObject)curUserObject).bringUpPropertyForm();
		else if (command.equals("Layout Properties"))// Don't localise
		{
            // The builder's resource bundle is set before customize so the customizer uses the
            // same strings as the menu.
            curUserObject.getUIHandler().getLayoutController().setResourceBundle(BuilderUtils.getResourceBundle());
			curUserObject.getUIHandler().getLayoutController().customize();
		}
		else
			curUserObject.getGuiScreenInterface().actionPerformed(ae);
    }

	/**
	 * Appends an item whose text is localised but whose action command keeps the raw key s, with
	 * this menu as listener.
	 */
	private JMenuItem addMenuItem(String s)
	{
		JMenuItem b;

		b = new JMenuItem();
        b.setText(BuilderUtils.getString(s));
		b.setActionCommand(s);
		b.addActionListener(this);

		add(b);
		return b;
	}

	/**
	 * Same as addMenuItem(String), but the item goes into submenu m.
	 */
	private JMenuItem addMenuItem (String s, JMenu m)
	{
		JMenuItem b;
		b = new JMenuItem();
        b.setText(BuilderUtils.getString(s));
		b.setActionCommand(s);
		b.addActionListener(this);

		m.add(b);
		return b;
	}

	/**
	 * index may equal the component count, which appends; anything larger throws. With 20
	 * components, 20 appends and 21 throws.
	 */
	public void addMenuItem(JMenuItem m, int index) throws Exception
	{
		if(index <= getComponentCount())
			this.insert(m, index);
		else throw new Exception ("MenuItem "+m+"cannot be added at this position");
	}

	public void disableMenuBar()
	{
		menuBarCheckBoxMenuItem.setEnabled(false);
	}

	public void enableMenuBar()
	{
		menuBarCheckBoxMenuItem.setEnabled(true);
	}

	public void itemStateChanged (ItemEvent ie)
	{
		Object src = ie.getSource();
		// Only radio items inside the popup-menus submenu count. Picking the name already set
		// returns early, so the screen is not marked modified.
		if (src instanceof JRadioButtonMenuItem)
		{
			if (popupMenus.isMenuComponent((JRadioButtonMenuItem)src))
			{
				String popupMenuName = ((JRadioButtonMenuItem)src).getText();
				String currentPopupName = ((NodeUserObject)curUserObject).getPopupMenuName();
				if (currentPopupName != null && currentPopupName.equals(popupMenuName))
					return;
				((NodeUserObject)curUserObject).setPopupMenuName(popupMenuName);
				BuilderGui.getBuilderScreenModel ().setModified();
			}
		}
	}

	public void setMenuMaintainer (MenuMaintainer mm)
	{
		menuMaintainer = mm;
		// mm must not be null; both boxes are set from its current state.
		toolBarCheckBoxMenuItem.setSelected(menuMaintainer.isToolBarPresent());
		menuBarCheckBoxMenuItem.setSelected(menuMaintainer.isMenuBarPresent());
	}

    public void setScreenUserObject (ScreenUserObject suo, MouseEvent me)
    {
        curUserObject = suo;
		sea.setInfo(curUserObject.getUIHandler(), me.getPoint());

		// Without this permission, the Layouts submenu is disabled and its handler cleared. With
		// it, Layout Properties is enabled only if the layout controller supports customization.
		if(curUserObject.getUIHandler().hasPermission(8L))
		{
			lp.setEnabled(true);
			lp.setHandler(curUserObject.getUIHandler());
			layoutProperties.setEnabled(curUserObject.getUIHandler().getLayoutController().supportsCustomization()); 
		}
		else
		{
			lp.setEnabled(false);
			lp.setHandler(null);
			layoutProperties.setEnabled(false);
		}

		// The three boxes are resynced from the screen's model, because one menu instance can be
		// shown for different screens.
		toolBarCheckBoxMenuItem.setSelected(curUserObject.getScreenModel().getMenuMaintainer().isToolBarPresent());
		menuBarCheckBoxMenuItem.setSelected(curUserObject.getScreenModel().getMenuMaintainer().isMenuBarPresent());
		previewCheckBoxMenuItem.setSelected(((ScreenModel)curUserObject.getScreenModel()).isRunTimeView());
    }

}
