package com.adventnet.builder.utils.menu;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JMenu;

/**
 * A JMenu whose sub menu, when it follows its parent, opens on the side of the
 * parent menu where the screen has room and is moved up to stay on the screen.
 */
public class CustomMenu extends JMenu {

	private boolean followParent = false;

	public CustomMenu(String text) {
		super(text);
	}

	public void setFollowParent(boolean followParent) {
		this.followParent = followParent;
	}

	protected Point getPopupMenuOrigin() {
		Point p = super.getPopupMenuOrigin();
		if(!followParent || !isShowing())
			return p;
		Dimension size = getPopupMenu().getPreferredSize();
		Point at = getLocationOnScreen();
		Rectangle screen = getGraphicsConfiguration().getBounds();
		p.x = (at.x + getWidth() + size.width <= screen.x + screen.width) ? getWidth() : -size.width;
		p.y = Math.max(screen.y - at.y, Math.min(p.y, screen.y + screen.height - size.height - at.y));
		return p;
	}
}
