package com.adventnet.builder.utils.menu;

import javax.swing.JPopupMenu;

/**
 * The popup menu the builder's own popups extend. Keeping a popup on the screen,
 * which it was made for, is done by Swing's JPopupMenu itself now.
 */
public class CustomPopupMenu extends JPopupMenu {
}
