package com.adventnet.builder.gui.layoutcontrollers;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.GuiInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Lays out the beans of a container bean and keeps the constraints of each: a child is added
 * with the constraints of a place (a drop), of a saved string (a load) or moved to a place; its
 * constraints are saved as a string (getConstraintsAsString). The layout's own settings (gaps,
 * rows ...) are the "layout constraints" string. The controller also writes the source that
 * builds the same layout.
 */
public abstract class LayoutController
{
	/**
	 * The names are both the menu's action commands and the keys of the resource bundle. The index
	 * of a name in NAMES is the kind used by Basic.
	 */
	static final String POSITION = "Position Layout";
	static final String[] NAMES = {POSITION, "Border Layout", "Flow Layout", "Grid Layout", "GridBag Layout"};
	private static final Hashtable shared = new Hashtable();

	protected BeanHandler handler;
	protected LayoutManager layout;
	protected int[] params = new int[0];
	protected ResourceBundle bundle;
	private Hashtable properties = new Hashtable();

	/**
	 * The controller of the named layout ("Position Layout" for a name not known); with
	 * shareable, one instance of each layout is handed out.
	 */
	public static LayoutController getLayoutControllerFor(String name, boolean shareable)
	{
		// Shared controllers are cached under the name as given, so an unknown name caches its own
		// Position controller. A shared controller holds the handler and settings of its last
		// attach.
		if(shareable)
		{
			LayoutController lc = (LayoutController)shared.get(name);
			if(lc == null)
				shared.put(name, lc = getLayoutControllerFor(name, false));
			return lc;
		}
		if(NAMES[4].equals(name))
			return new GridBagLayoutController();
		// Kind 0 is Position, so a null or unknown name falls through to it.
		int kind = 0;
		for(int i = 1; i < 4; i++)
			if(NAMES[i].equals(name))
				kind = i;
		return new Basic(kind);
	}

	public abstract String getName();
	protected abstract LayoutManager createLayout();
	/** the layout's settings when none are given */
	protected abstract int[] defaults();
	/** the expression that creates the layout with the settings p */
	protected abstract String layoutSource(int[] p);
	/** the constraints of a child (holder, null for a new one) placed at r */
	protected abstract Object constraintsFor(Component holder, Rectangle r);
	protected abstract Object parse(String cons, Component holder);
	protected abstract String format(Component holder);
	protected abstract void appendChild(String inst, String panel, String cons, StringBuffer sb, String nl, String indent);

	/** lays out the container of h */
	public void attach(BeanHandler h)
	{
		handler = h;
		layout = createLayout();
		h.getContainer().setLayout(layout);
	}

	/** adds the holder of a child at index of the container with the constraints cons */
	public void add(Component holder, Object cons, int index)
	{
		handler.getContainer().add(holder, cons, index);
	}

	public void setConstraints(Component holder, Object cons)
	{
		Container c = handler.getContainer();
		int i = indexIn(c, holder);
		c.remove(holder);
		// The old index is clamped to the count after the removal. Example: with 3 children and
		// the holder at 2, removal leaves 2 and min(2,2)=2 puts it back last. A holder that was
		// not found (index = count) goes to the end.
		add(holder, cons, Math.min(i, c.getComponentCount()));
	}

	/** moves and sizes a child: a new place gives new constraints, a new size a padding */
	public void setBounds(Component holder, Rectangle r)
	{
		// Only a change of place recomputes the constraints; a change of size only changes the
		// padding.
		if(!r.getLocation().equals(holder.getLocation()))
			setConstraints(holder, constraintsFor(holder, r));
		if(r.width != holder.getWidth() || r.height != holder.getHeight())
		{
			// Padding is the asked size minus the size without padding. Example: width 120 against
			// a preferred 100 gives 20. It can be negative.
			Dimension d = getSize(holder);
			((BeanHolderPanel)holder).setPadding(new Dimension(r.width - d.width, r.height - d.height));
		}
	}

	/** the constraints of children now at the bounds r, when this layout takes over */
	public Object[] convert(Rectangle[] r)
	{
		Object[] o = new Object[r.length];
		for(int i = 0; i < r.length; i++)
			o[i] = constraintsFor(null, r[i]);
		return o;
	}

	public Object getConstraints(String cons, Component holder)
	{
		return parse(cons, holder);
	}

	public Object getConstraintsFor(Rectangle r)
	{
		return constraintsFor(null, r);
	}

	public String getConstraintsAsString(Component holder)
	{
		return format(holder);
	}

	public void setLayoutConstraint(String cons)
	{
		// Missing or unreadable numbers take the defaults. Re-attaching replaces the layout
		// manager, so a BorderLayout forgets the constraints its children had.
		params = ints(cons, defaults());
		if(handler != null)
			attach(handler);
	}

	public String getLayoutConstraints()
	{
		return join(params);
	}

	/** the padding of a child: what it is larger than its preferred size */
	public Dimension getPaddingSize(Component holder)
	{
		Dimension d = ((BeanHolderPanel)holder).getPadding();
		return d == null ? new Dimension(0, 0) : d;
	}

	public void setPaddingSize(Component holder, Dimension d)
	{
		((BeanHolderPanel)holder).setPadding(d);
		if(handler != null)
			handler.getContainer().validate();
	}

	/** the size of a child without padding */
	public Dimension getSize(Component holder)
	{
		return holder instanceof BeanHolderPanel ? ((BeanHolderPanel)holder).getDefaultPreferredSize() : holder.getPreferredSize();
	}

	public void setProperty(String key, Object value)
	{
		if(value != null)
			properties.put(key, value);
	}

	public void setResourceBundle(ResourceBundle rb)
	{
		bundle = rb;
	}

	public boolean supportsCustomization()
	{
		return !POSITION.equals(getName());
	}

	/** a dialog with the layout's settings and the constraints of each child, all editable */
	public void customize()
	{
		ArrayList children = handler.getChildren();
		Vector rows = new Vector();
		rows.add(row(getString("Layout"), getLayoutConstraints()));
		for(int i = 0; i < children.size(); i++)
		{
			BeanHandler child = (BeanHandler)children.get(i);
			rows.add(row(child.getInstanceName(), format(child.getHolderPanel())));
		}
		JTable table = new JTable(rows, row(getString("Component"), getString("Constraints")));
		int ok = JOptionPane.showConfirmDialog(GuiInfo.getMainFrame(), new JScrollPane(table), getString(getName()), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if(ok != JOptionPane.OK_OPTION)
			return;
		// A cell still being edited keeps its text in the editor; stopping the edit commits it so
		// getValueAt sees it.
		if(table.isEditing())
			table.getCellEditor().stopCellEditing();
		Object[] cons = new Object[children.size()];
		for(int i = 0; i < cons.length; i++)
			cons[i] = parse((String)table.getValueAt(i + 1, 1), ((BeanHandler)children.get(i)).getHolderPanel());
		setLayoutConstraint((String)table.getValueAt(0, 1));
		// Each child is added again because the new layout manager starts with no constraints.
		for(int i = 0; i < cons.length; i++)
			setConstraints(((BeanHandler)children.get(i)).getHolderPanel(), cons[i]);
		handler.getContainer().validate();
		handler.getContainer().repaint();
		handler.getScreenModel().heirarchyChanged(null, false);
	}

	public void appendSourceForContainer(String inst, String layoutCons, StringBuffer sb, String nl, String indent)
	{
		sb.append(indent).append(inst).append(".setLayout(").append(layoutSource(ints(layoutCons, defaults()))).append(");").append(nl);
	}

	public void appendSourceForChild(String inst, String panel, String cons, StringBuffer sb, String nl, String indent)
	{
		appendChild(inst, panel, cons == null ? "" : cons, sb, nl, indent);
	}

	/** sets the preferred size of a child to its own plus the padding "w,h" */
	public String getSourceForPadding(String inst, String padding)
	{
		int[] p = ints(padding, new int[2]);
		// Position children keep their bounds, so they get no padding source; a missing padding or
		// "0,0" gives none either.
		if(POSITION.equals(getName()) || (p[0] == 0 && p[1] == 0))
			return "";
		return "        " + inst + ".setPreferredSize(new Dimension(" + inst + ".getPreferredSize().width+" + p[0] + "," + inst + ".getPreferredSize().height+" + p[1] + "));";
	}

	protected String getString(String key)
	{
		try
		{
			// A null bundle or a missing key shows the key itself.
			return bundle.getString(key);
		}
		catch(Exception e)
		{
			return key;
		}
	}

	static int indexIn(Container c, Component comp)
	{
		for(int i = 0; i < c.getComponentCount(); i++)
			if(c.getComponent(i) == comp)
				return i;
		// Not found gives the count, which callers treat as "at the end".
		return c.getComponentCount();
	}

	/** the comma separated numbers of s, def for those missing or wrong */
	static int[] ints(String s, int[] def)
	{
		// def is cloned so that the caller's defaults stay unchanged. Numbers beyond def's length
		// are ignored and unreadable ones keep their default. Example: ("3,x", {5,5,1}) gives
		// {3,5,1}.
		int[] r = def.clone();
		String[] t = s == null ? new String[0] : s.split(",");
		for(int i = 0; i < r.length && i < t.length; i++)
		{
			try
			{
				r[i] = Integer.parseInt(t[i].trim());
			}
			catch(NumberFormatException e)
			{
			}
		}
		return r;
	}

	static String join(int[] p)
	{
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < p.length; i++)
			sb.append(i > 0 ? "," : "").append(p[i]);
		return sb.toString();
	}

	private static Vector row(Object a, Object b)
	{
		Vector v = new Vector();
		v.add(a);
		v.add(b);
		return v;
	}

	/**
	 * Position (no layout manager: the constraints are the bounds "x,y,w,h"), Border ("North",
	 * "Center" ... from where the bean is put; settings hgap,vgap), Flow (settings hgap,vgap,align)
	 * and Grid (settings hgap,vgap,rows,cols): for the last two the order of the children is the
	 * constraint.
	 */
	static class Basic extends LayoutController
	{
		private final int kind;

		Basic(int kind)
		{
			this.kind = kind;
			params = defaults();
		}

		public String getName()
		{
			return NAMES[kind];
		}

		protected int[] defaults()
		{
			switch(kind)
			{
				case 1: return new int[]{0, 0};
				// Order hgap, vgap, align; FlowLayout's constructor takes align first, hence p[2]
				// first below.
				case 2: return new int[]{5, 5, FlowLayout.CENTER};
				case 3: return new int[]{0, 0, 0, 2};
			}
			return new int[0];
		}

		protected LayoutManager createLayout()
		{
			int[] p = params;
			switch(kind)
			{
				case 1: return new BorderLayout(p[0], p[1]);
				case 2: return new FlowLayout(p[2], p[0], p[1]);
				// GridLayout rejects 0 rows with 0 columns, so that case becomes one column. The
				// source below keeps the same rule so the generated code matches.
				case 3: return new GridLayout(p[2], p[2] == 0 && p[3] == 0 ? 1 : p[3], p[0], p[1]);
			}
			return null;
		}

		protected String layoutSource(int[] p)
		{
			switch(kind)
			{
				case 1: return "new BorderLayout(" + p[0] + "," + p[1] + ")";
				case 2: return "new FlowLayout(" + p[2] + "," + p[0] + "," + p[1] + ")";
				case 3: return "new GridLayout(" + p[2] + "," + (p[2] == 0 && p[3] == 0 ? 1 : p[3]) + "," + p[0] + "," + p[1] + ")";
			}
			return "null";
		}

		public void add(Component holder, Object cons, int index)
		{
			Container c = handler.getContainer();
			// Position has no layout manager (createLayout gives null): the child is put by index
			// and then given its bounds directly.
			if(kind == 0)
			{
				c.add(holder, index);
				if(cons != null)
					holder.setBounds((Rectangle)cons);
			}
			else if(cons instanceof Integer)
				c.add(holder, ((Integer)cons).intValue());
			else
				c.add(holder, cons, index);
		}

		public void setBounds(Component holder, Rectangle r)
		{
			if(kind == 0)
				holder.setBounds(r);
			else
				super.setBounds(holder, r);
		}

		public Dimension getPaddingSize(Component holder)
		{
			// Position children have no padding: their size is their bounds.
			return kind == 0 ? null : super.getPaddingSize(holder);
		}

		protected Object constraintsFor(Component holder, Rectangle r)
		{
			if(kind == 0)
				return new Rectangle(r);
			Container c = handler.getContainer();
			if(kind == 1)
			{
				int w = c.getWidth(), h = c.getHeight();
				// The top and bottom quarters are tested first, so corners go North or South.
				// Example: in a 400x400 container, y = 50 < 100 gives North.
				return r.y < h / 4 ? "North" : r.y > h * 3 / 4 ? "South" : r.x < w / 4 ? "West" : r.x > w * 3 / 4 ? "East" : "Center";
			}
			// the place in the order: before the first child that comes after r in reading order
			int n = 0;
			for(int i = 0; i < c.getComponentCount(); i++)
			{
				Rectangle b = c.getComponent(i).getBounds();
				if(c.getComponent(i) == holder)
					continue;
				// The holder itself is skipped so a moved child does not count itself. A child
				// comes after r when it lies lower, or when it reaches r's line with its centre
				// right of r.x. null means r comes after every child.
				if(b.y > r.y || (b.y + b.height > r.y && b.x + b.width / 2 > r.x))
					return Integer.valueOf(n);
				n++;
			}
			return null;
		}

		protected Object parse(String cons, Component holder)
		{
			if(kind == 0)
			{
				// Missing width and height default to the preferred size, so holder must not be
				// null here.
				Dimension d = holder.getPreferredSize();
				int[] b = ints(cons, new int[]{0, 0, d.width, d.height});
				return new Rectangle(b[0], b[1], b[2], b[3]);
			}
			if(kind == 1)
				return cons == null || cons.trim().length() == 0 ? "Center" : cons.trim();
			return null;
		}

		protected String format(Component holder)
		{
			if(kind == 0)
			{
				Rectangle b = holder.getBounds();
				return join(new int[]{b.x, b.y, b.width, b.height});
			}
			if(kind == 1)
			{
				// layout is the BorderLayout made by attach, which records each child's
				// constraint.
				Object o = ((BorderLayout)layout).getConstraints(holder);
				return o == null ? "Center" : o.toString();
			}
			return "";
		}

		protected void appendChild(String inst, String panel, String cons, StringBuffer sb, String nl, String indent)
		{
			if(kind == 0)
			{
				// Missing numbers become 0; the bounds are set before the add.
				int[] b = ints(cons, new int[4]);
				sb.append(indent).append(inst).append(".setBounds(").append(join(b)).append(");").append(nl);
			}
			sb.append(indent).append(panel).append(".add(").append(inst);
			if(kind == 1)
				sb.append(",\"").append(parse(cons, null)).append('"');
			sb.append(");").append(nl);
		}
	}
}
