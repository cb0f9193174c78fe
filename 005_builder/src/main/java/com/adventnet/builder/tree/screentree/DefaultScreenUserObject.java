/*
 * Acts as the plain user object for the root and folder nodes of the screen tree: it shows its
 * name, ignores double-clicks and popups, and on selection resets the screen model to its empty
 * state.
 */
package com.adventnet.builder.tree.screentree;

import com.adventnet.builder.gui.ScreenModel;

import java.awt.event.MouseEvent;

public class DefaultScreenUserObject implements ScreenTreeUserObject {
	ScreenTreeModel sm;
	String name;
	
	public DefaultScreenUserObject(String name, ScreenTreeModel sm) {
		this.name=name;
		this.sm=sm;	
	}

	/**
	 * Returns the given name unchanged and does not store it.
	 */
	public String changeInstanceName(String name) {
		return name;
	}
	
	public void doubleClicked(MouseEvent e) {}
	public void nodeDeSelected() {}
	
	public void nodeSelected() { 
		((ScreenModel)(sm.getBuilderScreenModel())).resetToEmptyState();
	}
	
	public void showPopup(MouseEvent e) {}
	
	public String toString() {
		return name;
	}
}
