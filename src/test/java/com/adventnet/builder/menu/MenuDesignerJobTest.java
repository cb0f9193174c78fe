/*
 * Drives the builder GUI through the BuilderSession helpers to design a menu bar and a popup menu
 * for a new screen. It then checks the menu in the screen's preview, in the saved .config and in
 * the screen model rebuilt by a project reload. add selects a parent row in the designer's tree
 * and adds one child through the item dialog. previewMenu and treeItem read the results back.
 * Clicks that open a dialog are passed to later, and the dialog is then fetched with window. The
 * steps must stay in order: close the designer before Set MenuBar, save before reading the config,
 * and reload before reading the new model.
 */
package com.adventnet.builder.menu;

import static com.adventnet.builder.BuilderSession.*;
import static org.junit.jupiter.api.Assertions.*;

import com.adventnet.builder.beanbuilder.projecttree.NPanelNodeWrapper;
import com.adventnet.builder.buildergui.BuilderGui;
import com.adventnet.builder.buildergui.BuilderScreenModel;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

/** A menu bar designed for a screen ("Create Menu") shows in the screen's preview, is saved in its .config and comes back on reload. */
class MenuDesignerJobTest {

	/**
	 * setSelectionRow replaces the selection, so if several rows carry the parent's text, the last
	 * one stays selected and receives the new child.
	 */
	static void add(ScreenMenuConfigurationUI ui, String parent, String type, String name) throws Exception {
		edt(() -> {
			JTree tree = find(ui, JTree.class, t -> true);
			for (int i = 0; i < tree.getRowCount(); i++)
				if (tree.getPathForRow(i).getLastPathComponent().toString().equals(parent))
					tree.setSelectionRow(i);
		});
		later(() -> button(ui, "Add").doClick());
		MenuItemDialog dialog = window(MenuItemDialog.class);
		edt(() -> {
			// The type is the label of the dialog's button for the item kind, for example "JMenu"
			// or "JCheckBoxMenuItem". The dialog's first JTextField takes the item name.
			button(dialog, type).doClick();
			find(dialog, JTextField.class, t -> true).setText(name);
			button(dialog, "OK").doClick();
		});
	}

	static String previewMenu(BuilderScreenModel model) throws Exception {
		return edt(() -> {
			// Only a showing JMenuBar counts. The result joins the first menu and its first item,
			// for example "File/Open".
			JMenuBar bar = find(model.getMenuPanel(), JMenuBar.class, b -> b.isShowing());
			return bar.getMenu(0).getText() + "/" + bar.getMenu(0).getItem(0).getText();
		});
	}

	/** the first item of the menu designer's tree with the given text */
	static Object treeItem(BuilderScreenModel model, String name) throws Exception {
		return edt(() -> {
			// Walks the whole menu tree depth first and skips nodes without a user object. A null
			// result makes the caller's cast and isSelected call fail.
			java.util.Enumeration e = ((DefaultMutableTreeNode) model.getMenuMaintainer().getTreeModel().getRoot()).depthFirstEnumeration();
			while (e.hasMoreElements()) {
				Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
				if (o != null && o.toString().equals(name))
					return o;
			}
			return null;
		});
	}

	@Test
	void designMenuBar() throws Exception {
		start();
		NPanelNodeWrapper screen = newScreen("MenuJob", "S1");
		BuilderScreenModel model = edt(() -> BuilderGui.getBuilderScreenModel());
		Component holder = edt(() -> (Component) model.getScreenHandler().getUIHandler().getHolderPanel());
		// The right click opens the screen's context menu, whose Menus submenu holds Create Menu
		// and Set MenuBar.
		click(holder, MouseEvent.BUTTON3);
		JPopupMenu popup = popup();
		later(() -> item(popup, "Menus", "Create Menu").doClick());
		ScreenMenuConfigurationUI designer = window(ScreenMenuConfigurationUI.class);
		add(designer, "MenuBar", "JMenu", "File");
		// File has to be added first, because add finds the parent by the row's text.
		add(designer, "File", "JMenuItem", "Open");
		// a popup menu with a check box item the user unchecks
		edt(() -> {
			JTree tree = find(designer, JTree.class, t -> true);
			for (int i = 0; i < tree.getRowCount(); i++)
				if (tree.getPathForRow(i).getLastPathComponent().toString().equals("PopUpMenu"))
					tree.setSelectionRow(i);
		});
		// Adding under PopUpMenu asks for the popup's name in a JOptionPane dialog rather than a
		// MenuItemDialog. The poll below therefore looks through all showing windows for a JDialog
		// that contains one, enters Pop1 and confirms.
		later(() -> button(designer, "Add").doClick());
		waitUntil(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && find((JDialog) w, JOptionPane.class, p -> true) != null) {
					find((JDialog) w, JTextField.class, t -> true).setText("Pop1");
					button((JDialog) w, "OK").doClick();
					return true;
				}
			return false;
		});
		add(designer, "Pop1", "JCheckBoxMenuItem", "Bold");
		// Is Selected toggles the selected item Bold, and the assert checks that the toggle left
		// it unchecked.
		edt(() -> button(designer, "Is Selected").doClick());
		assertFalse(((OtherMenuItems) treeItem(model, "Bold")).isSelected());
		edt(() -> button(designer, "Close").doClick());
		// The next right click on the holder waits for the designer to close.
		waitUntil(() -> !designer.isShowing());

		click(holder, MouseEvent.BUTTON3);
		JMenuItem setMenuBar = item(popup(), "Menus", "Set MenuBar");
		// Set MenuBar is a toggle, so it is clicked only when unselected; clicking it
		// unconditionally could hide the bar.
		edt(() -> {
			if (!setMenuBar.isSelected())
				setMenuBar.doClick();
		});
		assertEquals("File/Open", previewMenu(model));

		menu("File", "Save", "Screen");
		String config = read(screen.getFullPath());
		assertTrue(config.contains("name=\"MenuBarPresent\" value=\"true\""), config);
		assertTrue(config.contains("name=\"menuName\" value=\"File\""), config);
		assertTrue(config.contains("name=\"menuName\" value=\"Open\""), config);

		menu("File", "Reload", "Project");
		// A reload installs a new screen model, so the test waits until the current one differs
		// from the old instance.
		waitUntil(() -> BuilderGui.getBuilderScreenModel() != model);
		BuilderScreenModel reloaded = edt(() -> BuilderGui.getBuilderScreenModel());
		assertEquals("File/Open", previewMenu(reloaded));
		// the popup's check box item was saved unchecked and comes back unchecked
		assertTrue(config.contains("name=\"isSelected\" value=\"false\""), config);
		assertFalse(((OtherMenuItems) treeItem(reloaded, "Bold")).isSelected());
	}
}
