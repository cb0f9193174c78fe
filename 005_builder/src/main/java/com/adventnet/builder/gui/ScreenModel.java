package com.adventnet.builder.gui;

import com.adventnet.builder.gui.guistate.GuiState;
import com.adventnet.builder.gui.guistate.GuiStateAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * The design surface of one screen: the screen handler with the UI area and the beans in it,
 * the current state the mouse on the beans goes to (normally the default state: select, move,
 * resize, drag into another container), the undo manager of the changes, the grid and the
 * run-time view. Changes of the beans come to heirarchyChanged.
 */
public class ScreenModel implements BeanHandlerVisitor, BeanHandlerConstants
{
	private static final int GRID = 10;
	private final DefaultState defaultState = new DefaultState();
	private GuiState currentState = defaultState;
	private GuiState previousState = defaultState;
	private final UndoManager undoManager = new UndoManager();
	private boolean gridOn = true;
	private boolean runTimeView;
	private final ScreenHandler screenHandler;

	public ScreenModel()
	{
		screenHandler = new ScreenHandler(this);
	}

	public ScreenHandler getScreenHandler()
	{
		return screenHandler;
	}

	public GuiState getCurrentState()
	{
		return currentState;
	}

	public void setCurrentState(GuiState state)
	{
		// States return null to stay where they are; the same state is not re-entered.
		if(state == null || state == currentState)
			return;
		previousState = currentState;
		currentState = state;
		// The state being left is told after currentState has changed.
		previousState.switchedTo(state);
	}

	public DefaultState getDefaultState()
	{
		return defaultState;
	}

	public void resetToDefaultState()
	{
		setCurrentState(defaultState);
	}

	/** the default state with nothing selected */
	public void resetToEmptyState()
	{
		resetToDefaultState();
		// Switches state first, so the default state's outline and drag are cleared before the
		// selection goes.
		defaultState.setSelectedHandler(null);
	}

	public UndoManager getUndoManager()
	{
		return undoManager;
	}

	/** the beans changed; the edit, if it is to be kept, goes to the undo manager */
	public void heirarchyChanged(UndoableEdit ue, boolean shouldAddToUndoRedo)
	{
		if(shouldAddToUndoRedo && ue != null)
			undoManager.addEdit(ue);
	}

	public boolean canRemoveFromGui(BeanHandler handler)
	{
		return true;
	}

	public boolean isGridOn()
	{
		return gridOn;
	}

	public void setGridOn(boolean on)
	{
		gridOn = on;
		screenHandler.getUIHandler().getHolderPanel().repaint();
	}

	int getGridSize()
	{
		return GRID;
	}

	public boolean isRunTimeView()
	{
		return runTimeView;
	}

	public void setRunTimeView(boolean on)
	{
		runTimeView = on;
	}

	/** shows every bean as at design time or, in run-time view, live and without selection */
	public void setViewMode()
	{
		screenHandler.accept(this, "VIEW", null);
		screenHandler.getHolderPanel().repaint();
	}

	public JComponent getFullScreen()
	{
		return screenHandler.getHolderPanel();
	}

	public boolean check(BeanHandler handler, String command, Object collected)
	{
		return true;
	}

	public Object visit(BeanHandler handler, String command, Object collected)
	{
		if("VIEW".equals(command))
			handler.getHolderPanel().setRunTimeView(runTimeView);
		return collected;
	}

	/**
	 * The container bean under p of comp; with convert, p is changed to the point in that
	 * container.
	 */
	public BeanHandler getParentHandlerFor(Point p, Component comp, boolean convert)
	{
		BeanHandler h = findContainer(comp, null);
		if(h != null && convert)
			p.setLocation(SwingUtilities.convertPoint(comp, p, h.getContainer()));
		return h;
	}

	/** the nearest container bean of this screen holding c, other than those in exclude */
	private BeanHandler findContainer(Component c, BeanHandler exclude)
	{
		for(; c != null; c = c.getParent())
		{
			if(!(c instanceof BeanHolderPanel))
				continue;
			BeanHandler h = ((BeanHolderPanel)c).getBeanHandler();
			// Only container beans of this screen, never the screen handler itself, and none that
			// exclude is an ancestor of, so a bean cannot be dropped into its own subtree.
			if(h.screenModel == this && h.isContainer() && h != screenHandler && (exclude == null || !exclude.isAncestorOf(h)))
				return h;
		}
		return null;
	}

	/** a new bean put at p of parent (a bean that is no component goes to the screen) */
	public void addNewHandler(BeanHandler handler, Point p, BeanHandler parent)
	{
		Dimension d = handler.getHolderPanel().getPreferredSize();
		Dimension min = GuiVariables.getMinBeanSize();
		// A new container is at least 100 by 100: a preferred 40 by 20 becomes 100 by 100 (given a
		// smaller minimum bean size).
		int least = handler.isContainer() ? 100 : 0;
		Rectangle r = new Rectangle(p.x, p.y, Math.max(d.width, Math.max(min.width, least)), Math.max(d.height, Math.max(min.height, least)));
		if(handler.isContainer())
			handler.getHolderPanel().setDefaultPreferredSize(r.getSize());
		(handler.isInvisibleBean() ? screenHandler : parent).addNewChild(handler, r);
	}

	/** "container : x, y" for the point p of comp */
	public String getPointDesc(Point p, Component comp)
	{
		Point q = new Point(p);
		BeanHandler h = getParentHandlerFor(q, comp, true);
		return h == null ? "" : h.getInstanceName() + " : " + q.x + ", " + q.y;
	}

	void mouseEvent(MouseEvent e, BeanHandler h)
	{
		if(runTimeView)
			return;
		// Mouse events on the screen itself act on its UI area.
		if(h == screenHandler)
			h = screenHandler.getUIHandler();
		GuiState s = currentState, next = null;
		switch(e.getID())
		{
			case MouseEvent.MOUSE_PRESSED:
				next = s.mousePressed(e, previousState, h);
				break;
			case MouseEvent.MOUSE_RELEASED:
				next = s.mouseReleased(e, previousState, h);
				break;
			case MouseEvent.MOUSE_CLICKED:
				next = s.mouseClicked(e, previousState, h);
				break;
			case MouseEvent.MOUSE_DRAGGED:
				next = s.mouseDragged(e, previousState, h);
				break;
			case MouseEvent.MOUSE_MOVED:
				next = s.mouseMoved(e, previousState, h);
				break;
		}
		setCurrentState(next);
	}

	/**
	 * Selects the bean pressed on and shows its popup; drags it to another place, into another
	 * container too, or by a handle to another size. An outline follows the mouse.
	 */
	public class DefaultState extends GuiStateAdapter
	{
		private static final int EDGE = 5, W = 1, E = 2, N = 4, S = 8;
		/**
		 * Indexed by the direction bits: W|N=5 NW, E|N=6 NE, S=8, W|S=9 SW, E|S=10 SE; 3 and 7
		 * never occur, since W and E exclude each other.
		 */
		private final int[] cursors = {Cursor.DEFAULT_CURSOR, Cursor.W_RESIZE_CURSOR, Cursor.E_RESIZE_CURSOR, Cursor.DEFAULT_CURSOR,
			Cursor.N_RESIZE_CURSOR, Cursor.NW_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR, Cursor.DEFAULT_CURSOR,
			Cursor.S_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR};
		private BeanHandler selected, dragged;
		private int dir;
		private Point start;
		private Rectangle orig, cur;

		public BeanHandler getSelectedBeanHandler()
		{
			return selected;
		}

		public void setSelectedHandler(BeanHandler h)
		{
			if(selected != null)
				selected.setSelected(false);
			selected = h;
			if(h != null)
				h.setSelected(true);
		}

		public void selectHandler(BeanHandler h)
		{
			setSelectedHandler(h);
		}

		public GuiState mousePressed(MouseEvent e, GuiState old, BeanHandler h)
		{
			dragged = null;
			if(h != selected)
			{
				setSelectedHandler(h);
				if(h.userObject != null)
					h.userObject.selected();
			}
			if(SwingUtilities.isRightMouseButton(e) || e.isPopupTrigger())
			{
				if(h.userObject != null)
					h.userObject.showPopup(e);
				return null;
			}
			dir = direction(h, SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), h.holderPanel));
			// A press in the middle starts no drag unless the bean may move and has a parent.
			if(dir == 0 && (!h.hasPermission(MOVE) || h.parentHandler == null))
				return null;
			dragged = h;
			start = toRoot(e.getComponent(), e.getPoint());
			// start and orig are in root coordinates, so a drag that crosses containers stays in
			// one space.
			orig = SwingUtilities.convertRectangle(h.holderPanel.getParent(), h.holderPanel.getBounds(), root());
			cur = null;
			return null;
		}

		public GuiState mouseDragged(MouseEvent e, GuiState old, BeanHandler h)
		{
			if(dragged == null)
				return null;
			Point p = toRoot(e.getComponent(), e.getPoint());
			int dx = p.x - start.x, dy = p.y - start.y;
			Rectangle r = new Rectangle(orig);
			Dimension min = GuiVariables.getMinBeanSize();
			if(dir == 0)
				r.translate(dx, dy);
			if((dir & W) != 0)
			{
				// Left-edge resizing keeps the right edge fixed: x=50, width 80, dx=100 gives the
				// minimum width, with x = 130 - minimum.
				r.width = Math.max(min.width, orig.width - dx);
				r.x = orig.x + orig.width - r.width;
			}
			if((dir & E) != 0)
				r.width = Math.max(min.width, orig.width + dx);
			if((dir & N) != 0)
			{
				r.height = Math.max(min.height, orig.height - dy);
				r.y = orig.y + orig.height - r.height;
			}
			if((dir & S) != 0)
				r.height = Math.max(min.height, orig.height + dy);
			// XOR drawing the old outline again erases it; then the new one is drawn.
			xor(cur);
			xor(cur = r);
			return null;
		}

		public GuiState mouseReleased(MouseEvent e, GuiState old, BeanHandler h)
		{
			BeanHandler d = dragged;
			dragged = null;
			// A press without a drag leaves the bean where it was.
			if(d == null || cur == null)
				return null;
			xor(cur);
			BeanHandler parent = d.parentHandler, target = parent;
			// Only a move can change container, and a bean directly on the screen handler stays
			// there.
			if(dir == 0 && parent != screenHandler)
			{
				Point p = toRoot(e.getComponent(), e.getPoint());
				target = findContainer(SwingUtilities.getDeepestComponentAt(root(), p.x, p.y), d);
				if(target == null)
					target = parent;
			}
			Rectangle r = SwingUtilities.convertRectangle(root(), cur, target.getContainer());
			cur = null;
			if(target == parent)
			{
				parent.resizeChild(r, d);
				if(d == screenHandler.getUIHandler())
					heirarchyChanged(null, false);
			}
			else
				parent.moveChildTo(d, target, r);
			return null;
		}

		public GuiState mouseClicked(MouseEvent e, GuiState old, BeanHandler h)
		{
			if(e.getClickCount() == 2 && h.userObject != null && !SwingUtilities.isRightMouseButton(e))
				h.userObject.doubleClicked(e);
			return null;
		}

		public GuiState mouseMoved(MouseEvent e, GuiState old, BeanHandler h)
		{
			int d = direction(h, SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), h.holderPanel));
			e.getComponent().setCursor(Cursor.getPredefinedCursor(cursors[d]));
			return null;
		}

		public void switchedTo(GuiState newState)
		{
			// Leaving the state erases the outline and ends any drag.
			xor(cur);
			cur = null;
			dragged = null;
		}

		/** the handles under p of a resizable bean: W, E, N, S bits (the UI area: only E and S); a small bean keeps its middle third for moving */
		private int direction(BeanHandler h, Point p)
		{
			Component c = h.holderPanel;
			// Edge bands are 5 px, or a third of a smaller side: 12 px wide gives 4 px bands and 4
			// px in the middle.
			int w = c.getWidth(), ht = c.getHeight(), ex = Math.min(EDGE, w / 3), ey = Math.min(EDGE, ht / 3), d = 0;
			if(!h.hasPermission(RESIZE))
				return 0;
			d |= p.x < ex ? W : p.x >= w - ex ? E : 0;
			d |= p.y < ey ? N : p.y >= ht - ey ? S : 0;
			// The UI area (a child of the screen handler) resizes only by its east and south
			// edges.
			return h.parentHandler == screenHandler ? d & (E | S) : d;
		}

		private Component root()
		{
			return screenHandler.getHolderPanel();
		}

		private Point toRoot(Component c, Point p)
		{
			return SwingUtilities.convertPoint(c, p, root());
		}

		private void xor(Rectangle r)
		{
			Graphics g = r == null ? null : root().getGraphics();
			if(g == null)
				return;
			g.setXORMode(Color.white);
			g.setColor(Color.black);
			// One pixel less, so the outline stays inside r.
			g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
			g.dispose();
		}
	}
}
