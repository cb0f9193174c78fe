/*
 * Wraps one bean of a screen under design and keeps the tree of such wrappers: each handler knows
 * its parent, lays out its children through its LayoutController, and keeps the children whose
 * holders sit in its container in the order those holders stand there. Mouse events from the
 * holder, the cover or a container's own component all go to the ScreenModel with this handler.
 * Adding, deleting and resizing children tell the user objects and pass an Edit to
 * heirarchyChanged. Undo and redo replay the Edit through the same private methods, so the
 * children list, the container and the user objects stay in step.
 */
package com.adventnet.builder.gui;

import com.adventnet.builder.gui.layoutcontrollers.LayoutController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.beans.Introspector;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotUndoException;

/**
 * A bean on the design surface: it holds the bean in a BeanHolderPanel, knows its parent and
 * its children (a container bean's children are laid out by its LayoutController), its
 * permissions (move, resize, delete, container) and the user object told of all changes.
 * The mouse on the bean goes to the screen model. Changes of the children are undoable edits
 * handed to ScreenModel.heirarchyChanged.
 */
public class BeanHandler implements BeanHandlerConstants
{
	protected ScreenModel screenModel;
	protected BeanHandlerUserObject userObject;
	protected Object bean;
	protected String instanceName;
	protected BeanHandler parentHandler;
	/**
	 * Child handlers in list order. A child whose holder panel is not inside this container keeps
	 * its own slot and is skipped when the order is matched to the container.
	 */
	protected ArrayList children = new ArrayList();
	protected BeanHolderPanel holderPanel;
	protected LayoutController layoutController;
	protected long permissions;
	/**
	 * Set only for a bean shown by a label with its instance name, so that renaming and
	 * insertChild's icon can reach it; null otherwise.
	 */
	private JLabel label;
	/**
	 * Forwards press, release, click, drag and move to the screen model with this handler. It is
	 * put on the holder panel, and on either the cover or, for a container, the bean itself.
	 */
	private final MouseInputAdapter mouse = new MouseInputAdapter() {
		public void mousePressed(MouseEvent e)
		{
			screenModel.mouseEvent(e, BeanHandler.this);
		}
		public void mouseReleased(MouseEvent e)
		{
			screenModel.mouseEvent(e, BeanHandler.this);
		}
		public void mouseClicked(MouseEvent e)
		{
			screenModel.mouseEvent(e, BeanHandler.this);
		}
		public void mouseDragged(MouseEvent e)
		{
			screenModel.mouseEvent(e, BeanHandler.this);
		}
		public void mouseMoved(MouseEvent e)
		{
			screenModel.mouseEvent(e, BeanHandler.this);
		}
	};

	public BeanHandler(ScreenModel model, BeanHandlerUserObject uo, Object bean, String name)
	{
		screenModel = model;
		userObject = uo;
		this.bean = bean;
		instanceName = name;
		holderPanel = new BeanHolderPanel(this);
		holderPanel.setName(name);
		holderPanel.addMouseListener(mouse);
		holderPanel.addMouseMotionListener(mouse);
		// Every new bean may be moved, resized and deleted; only container beans also get
		// CONTAINER, which decides how setUpView wires the mouse and the layout.
		permissions = MOVE | RESIZE | DELETE | (isContainerBean(bean) ? CONTAINER : 0);
		setUpView();
	}

	/** a JPanel, or a Swing component whose BeanInfo says "isContainer" (a window bean holds no beans) */
	private static boolean isContainerBean(Object bean)
	{
		if(bean instanceof JPanel)
			return true;
		try
		{
			// Any failure of introspection, or a descriptor value other than Boolean.TRUE, counts
			// as no container.
			return bean instanceof JComponent && Boolean.TRUE.equals(Introspector.getBeanInfo(bean.getClass()).getBeanDescriptor().getValue("isContainer"));
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/** the bean itself, or a label for a bean that is no Swing component; no container gets a cover */
	private void setUpView()
	{
		Component view;
		// Reset because setUpView runs again after setPermissions or replaceBean.
		label = null;
		if(bean instanceof JComponent)
			view = (Component)bean;
		else if(isInvisibleBean())
			view = label = new JLabel(instanceName);
		else
		{
			JLabel l = new JLabel(bean.getClass().getName(), JLabel.CENTER);
			l.setBorder(BorderFactory.createEtchedBorder());
			view = l;
		}
		boolean cont = isContainer();
		holderPanel.setView(view, !cont);
		if(cont)
		{
			// Removing first keeps a single registration when setUpView runs again on the same
			// bean.
			view.removeMouseListener(mouse);
			view.removeMouseMotionListener(mouse);
			view.addMouseListener(mouse);
			view.addMouseMotionListener(mouse);
			// A container keeps its layout controller across rebuilds. It gets a position layout
			// only the first time, and attach binds the controller to this handler.
			if(layoutController == null)
				layoutController = LayoutController.getLayoutControllerFor("Position Layout", false);
			layoutController.attach(this);
		}
		else
		{
			holderPanel.getCover().addMouseListener(mouse);
			holderPanel.getCover().addMouseMotionListener(mouse);
		}
	}

	public ScreenModel getScreenModel()
	{
		return screenModel;
	}

	public BeanHandlerUserObject getUserObject()
	{
		return userObject;
	}

	public void setUserObject(BeanHandlerUserObject uo)
	{
		userObject = uo;
	}

	public Object getBean()
	{
		return bean;
	}

	public String getInstanceName()
	{
		return instanceName;
	}

	public void setInstanceName(String name)
	{
		instanceName = name;
		holderPanel.setName(name);
		if(label != null)
			label.setText(name);
	}

	public BeanHolderPanel getHolderPanel()
	{
		return holderPanel;
	}

	public BeanHandler getParentHandler()
	{
		return parentHandler;
	}

	public ArrayList getChildren()
	{
		return children;
	}

	public int getChildCount()
	{
		return children.size();
	}

	/** the container the children's holders are put in */
	public Container getContainer()
	{
		// Callers check isContainer first: the cast fails for a bean that is no Container.
		return (Container)bean;
	}

	public boolean isContainer()
	{
		// The CONTAINER bit alone does not make a non-JComponent bean a container.
		return hasPermission(CONTAINER) && bean instanceof JComponent;
	}

	/** a bean that is not shown as a component: it is kept with the screen, shown by its icon */
	public boolean isInvisibleBean()
	{
		return !(bean instanceof Component) || bean instanceof Window;
	}

	public long getPermissions()
	{
		return permissions;
	}

	public void setPermissions(long p)
	{
		boolean was = isContainer();
		permissions = p;
		// Only a switch between container and not rebuilds the view. Removing DELETE keeps the
		// view; removing CONTAINER from a panel rebuilds it.
		if(was != isContainer())
			setUpView();
	}

	public void addPermissions(long p)
	{
		setPermissions(permissions | p);
	}

	public void removePermissions(long p)
	{
		setPermissions(permissions & ~p);
	}

	public boolean hasPermission(long p)
	{
		// All bits of p must be set. With MOVE|DELETE, hasPermission(MOVE|RESIZE) is false, and
		// hasPermission(0) is always true.
		return (permissions & p) == p;
	}

	public LayoutController getLayoutController()
	{
		return layoutController;
	}

	/** a new layout for the children: each gets constraints for where it is now */
	public void setLayoutController(LayoutController lc)
	{
		layoutController = lc;
		// A non-container only stores the controller for later.
		if(!isContainer())
			return;
		// Only children whose holder sits in the container take part. Their bounds are read before
		// removal, lc.convert turns each rectangle into a constraint of the new layout, and they
		// are re-added in the same order.
		ArrayList in = new ArrayList();
		for(int i = 0; i < children.size(); i++)
			if(child(i).holderPanel.getParent() == getContainer())
				in.add(child(i).holderPanel);
		Rectangle[] r = new Rectangle[in.size()];
		for(int i = 0; i < r.length; i++)
		{
			r[i] = ((Component)in.get(i)).getBounds();
			getContainer().remove((Component)in.get(i));
		}
		lc.attach(this);
		Object[] cons = lc.convert(r);
		for(int i = 0; i < r.length; i++)
			lc.add((Component)in.get(i), cons[i], i);
		getContainer().validate();
		getContainer().repaint();
	}

	public String getConstraintsAsString(BeanHandler child)
	{
		return layoutController.getConstraintsAsString(child.holderPanel);
	}

	/** shows the selection (its handles) or not */
	void setSelected(boolean sel)
	{
		Border b = BeanHolderPanel.normalBorder;
		if(sel)
		{
			// Locked means neither moving nor resizing is allowed, which gets the half selection
			// border; a user object may supply its own borders.
			boolean locked = !hasPermission(MOVE) && !hasPermission(RESIZE);
			if(userObject == null)
				b = locked ? BeanHolderPanel.halfSelectionBorder : BeanHolderPanel.selectionBorder;
			else
				b = locked ? userObject.getHalfSelectionBorder() : userObject.getSelectionBorder();
		}
		holderPanel.setBorder(b);
		holderPanel.repaint();
	}

	boolean isAncestorOf(BeanHandler h)
	{
		// The walk starts at h itself, so a handler counts as its own ancestor; a null h gives
		// false.
		for(; h != null; h = h.parentHandler)
			if(h == this)
				return true;
		return false;
	}

	private BeanHandler child(int i)
	{
		return (BeanHandler)children.get(i);
	}

	/** visits this handler and its children, handing on what visit returns */
	public Object accept(BeanHandlerVisitor visitor, String name, Object collected)
	{
		// A false check skips this handler and its whole subtree, passing the value on unchanged.
		if(!visitor.check(this, name, collected))
			return collected;
		collected = visitor.visit(this, name, collected);
		// A copy, so a visit that adds or removes children does not disturb the loop.
		Object[] ch = children.toArray();
		for(int i = 0; i < ch.length; i++)
			collected = ((BeanHandler)ch[i]).accept(visitor, name, collected);
		return collected;
	}

	/** a bean dropped at r */
	public void addNewChild(BeanHandler child, Rectangle r)
	{
		insertChild(child, layoutController.getConstraintsFor(r), -1);
		added(child, true);
	}

	/** a bean read from a screen's file, with its saved constraints: no change to the screen */
	public void addNewChild(String cons, BeanHandler child)
	{
		// Unlike the other add methods, heirarchyChanged is not called, so loading records no
		// edit.
		insertChild(child, layoutController.getConstraints(cons, child.holderPanel), -1);
		if(userObject != null)
			userObject.childAdded(child);
	}

	/** a bean pasted at p */
	public void addChild(Point p, String cons, BeanHandler child)
	{
		Object c = layoutController.getConstraints(cons, child.holderPanel);
		// With a rectangle constraint, the saved size is kept and only the place moves to p; other
		// layouts get constraints for the preferred size at p.
		if(c instanceof Rectangle)
			((Rectangle)c).setLocation(p);
		else
			c = layoutController.getConstraintsFor(new Rectangle(p, child.holderPanel.getPreferredSize()));
		insertChild(child, c, -1);
		added(child, true);
	}

	/** a copy of a bean, put a little beside the place it was copied from */
	public void addCopyOfChild(BeanHandler child, String cons)
	{
		Object c = layoutController.getConstraints(cons, child.holderPanel);
		// Only rectangle constraints are offset: saved (20, 30, 100, 40) becomes (30, 40, 100,
		// 40). Other constraints are reused as they are.
		if(c instanceof Rectangle)
			((Rectangle)c).translate(10, 10);
		insertChild(child, c, -1);
		added(child, true);
	}

	private void insertChild(BeanHandler child, Object cons, int index)
	{
		child.parentHandler = this;
		// A negative or too large index appends.
		if(index < 0 || index > children.size())
			index = children.size();
		children.add(index, child);
		// Turns the list index into a container index by counting the earlier children whose
		// holder is in the container. With A (in), B (not in) and C (in), appending at 3 gives ci
		// 2.
		int ci = 0;
		for(int i = 0; i < index; i++)
			if(child(i).holderPanel.getParent() == getContainer())
				ci++;
		layoutController.add(child.holderPanel, cons, ci);
		if(child.label != null && child.userObject != null)
			child.label.setIcon(child.userObject.getIcon());
		getContainer().invalidate();
		getContainer().validate();
		getContainer().repaint();
		// Null reorders without telling the user object.
		syncOrder(null);
	}

	private void added(BeanHandler child, boolean undoable)
	{
		if(userObject != null)
			userObject.childAdded(child);
		// The Edit stores the constraint string and list position after insertion, so redo puts
		// the child back in the same place.
		screenModel.heirarchyChanged(new Edit(child, getConstraintsAsString(child), children.indexOf(child), true), undoable);
	}

	/** keeps the children in the order of their holders in the container */
	private void syncOrder(BeanHandler moved)
	{
		final Container c = getContainer();
		ArrayList in = new ArrayList();
		for(int i = 0; i < children.size(); i++)
			if(child(i).holderPanel.getParent() == c)
				in.add(child(i));
		Collections.sort(in, new Comparator() {
			public int compare(Object a, Object b)
			{
				return indexIn(c, (BeanHandler)a) - indexIn(c, (BeanHandler)b);
			}
		});
		boolean changed = false;
		// Writes the sorted children back only into slots held by in-container children. set
		// returns the old element and get the new one, so changed turns true when a slot now holds
		// another handler.
		for(int i = 0, k = 0; i < children.size(); i++)
		{
			if(child(i).holderPanel.getParent() != c)
				continue;
			changed |= children.set(i, in.get(k++)) != children.get(i);
		}
		if(changed && moved != null && userObject != null)
			userObject.childOrderChanged(moved);
	}

	private static int indexIn(Container c, BeanHandler h)
	{
		for(int i = 0; i < c.getComponentCount(); i++)
			if(c.getComponent(i) == h.holderPanel)
				return i;
		// -1 when the holder is not in c.
		return -1;
	}

	/** deletes a child (if it may be): it and its children are told, the edit can be undone */
	public boolean removeChild(BeanHandler child)
	{
		if(!child.hasPermission(DELETE) || !screenModel.canRemoveFromGui(child))
			return false;
		// Built first, while the child's constraints and position can still be read.
		Edit e = new Edit(child, getConstraintsAsString(child), children.indexOf(child), false);
		removeNow(child);
		screenModel.heirarchyChanged(e, true);
		return true;
	}

	private void removeNow(BeanHandler child)
	{
		int pos = children.indexOf(child);
		// Clears the selection when it is the child or lies inside it.
		if(child.isAncestorOf(screenModel.getDefaultState().getSelectedBeanHandler()))
			screenModel.getDefaultState().setSelectedHandler(null);
		detach(child);
		child.tellRemoved();
		if(userObject != null)
			userObject.childRemoved(child, pos);
	}

	private void detach(BeanHandler child)
	{
		children.remove(child);
		// The holder's actual parent, which may be null.
		Container c = child.holderPanel.getParent();
		if(c != null)
		{
			c.remove(child.holderPanel);
			c.validate();
			c.repaint();
		}
	}

	private void tellRemoved()
	{
		// Children are told before their parent, last child first; tellAddedBack goes the other
		// way, parent first.
		for(int i = children.size() - 1; i >= 0; i--)
			child(i).tellRemoved();
		if(userObject != null)
			userObject.removedFromGui();
	}

	private boolean canAddBack()
	{
		// The whole subtree must agree before anything is put back.
		if(userObject != null && !userObject.canAddBackToGui())
			return false;
		for(int i = 0; i < children.size(); i++)
			if(!child(i).canAddBack())
				return false;
		return true;
	}

	private void tellAddedBack()
	{
		if(userObject != null)
			userObject.addedBackToGui();
		for(int i = 0; i < children.size(); i++)
			child(i).tellAddedBack();
	}

	private void addBack(BeanHandler child, String cons, int pos)
	{
		// Refusing before any change leaves the tree as it was.
		if(!child.canAddBack())
			throw new CannotUndoException();
		insertChild(child, layoutController.getConstraints(cons, child.holderPanel), pos);
		child.tellAddedBack();
		if(userObject != null)
			userObject.childAdded(child);
	}

	/** moves or sizes a child to r (in this container); the edit can be undone */
	public void resizeChild(Rectangle r, BeanHandler child)
	{
		// Old bounds are taken before the change, and r is copied, so a later change to the
		// caller's rectangle does not alter the edit.
		Rectangle old = child.holderPanel.getBounds();
		setChildBounds(child, r);
		screenModel.heirarchyChanged(new Edit(child, old, new Rectangle(r)), true);
	}

	protected void setChildBounds(BeanHandler child, Rectangle r)
	{
		layoutController.setBounds(child.holderPanel, r);
		Container c = getContainer();
		c.invalidate();
		c.validate();
		c.repaint();
		// If setting the bounds changed the holder's place in the container, the list follows and
		// the user object hears childOrderChanged for this child.
		syncOrder(child);
		if(child.userObject != null)
			child.userObject.boundsChanged();
	}

	/** a child dragged into another container, to r there */
	void moveChildTo(BeanHandler child, BeanHandler target, Rectangle r)
	{
		int pos = children.indexOf(child);
		detach(child);
		if(userObject != null)
			userObject.childRemoved(child, pos);
		target.insertChild(child, target.layoutController.getConstraintsFor(r), -1);
		if(target.userObject != null)
			target.userObject.childAdded(child);
		// The move is not recorded as an edit. The history is cleared, so no earlier edit, which
		// still refers to the old parent, is replayed.
		screenModel.getUndoManager().discardAllEdits();
		screenModel.heirarchyChanged(null, false);
	}

	public boolean canReplaceBean(Class c)
	{
		boolean invisible = !Component.class.isAssignableFrom(c) || Window.class.isAssignableFrom(c);
		// The new class must be shown the same way as the current bean, and a bean with children
		// needs a JComponent to hold them. For example, a JPanel with children cannot become a
		// Window.
		if(invisible != isInvisibleBean() || (children.size() > 0 && !JComponent.class.isAssignableFrom(c)))
		{
			GSE.showStatusError("Cannot replace " + instanceName + " by " + c.getName());
			return false;
		}
		return true;
	}

	/** puts another bean in place of this one, keeping its place and its children */
	public void replaceBean(Object newBean)
	{
		String[] cons = new String[children.size()];
		for(int i = 0; i < cons.length; i++)
		{
			cons[i] = getConstraintsAsString(child(i));
			getContainer().remove(child(i).holderPanel);
		}
		if(bean instanceof Component)
		{
			((Component)bean).removeMouseListener(mouse);
			((Component)bean).removeMouseMotionListener(mouse);
		}
		bean = newBean;
		// Having children keeps CONTAINER even when the new bean alone would not be a container.
		boolean cont = cons.length > 0 || isContainerBean(newBean);
		permissions = cont ? permissions | CONTAINER : permissions & ~CONTAINER;
		// setUpView reattaches the existing layout controller to the new bean before the children
		// go back at their list positions with their saved constraints.
		setUpView();
		for(int i = 0; i < cons.length; i++)
			layoutController.add(child(i).holderPanel, layoutController.getConstraints(cons[i], child(i).holderPanel), i);
		Container p = holderPanel.getParent();
		if(p != null)
		{
			p.validate();
			p.repaint();
		}
	}

	/** an undoable change of the children: a child's bounds (from, to), or a child added or deleted */
	private class Edit extends AbstractUndoableEdit
	{
		/**
		 * A non-null from marks a bounds edit; otherwise cons, pos and add describe an add or a
		 * delete.
		 */
		private BeanHandler child;
		private Rectangle from, to;
		private String cons;
		private int pos;
		private boolean add;

		Edit(BeanHandler child, Rectangle from, Rectangle to)
		{
			this.child = child;
			this.from = from;
			this.to = to;
		}

		Edit(BeanHandler child, String cons, int pos, boolean add)
		{
			this.child = child;
			this.cons = cons;
			this.pos = pos;
			this.add = add;
		}

		public void undo()
		{
			// super.undo throws CannotUndoException, before anything changes, when the edit cannot
			// be undone now.
			super.undo();
			apply(true);
		}

		public void redo()
		{
			super.redo();
			apply(false);
		}

		private void apply(boolean undo)
		{
			// An add undone or a delete redone removes the child; an add redone or a delete undone
			// puts it back with its saved constraints at its saved position.
			if(from != null)
				setChildBounds(child, undo ? from : to);
			else if(add == undo)
				removeNow(child);
			else
				addBack(child, cons, pos);
			// Reports the change with no new edit.
			screenModel.heirarchyChanged(null, false);
		}

		public String getPresentationName()
		{
			return from != null ? "Resize" : add ? "Add" : "Delete";
		}
	}
}
