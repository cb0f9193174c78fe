/*
 * Adapts LayoutController to GridBagLayout. parse reads a saved 14-field string into
 * GridBagConstraints and format writes it back in the same order. constraintsFor picks the cell
 * under a point, and convert turns absolute bounds into cells. appendChild and
 * appendSourceForConstraints emit Java source that fills a shared cons object through a
 * setConstraints helper.
 */
package com.adventnet.builder.gui.layoutcontrollers;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.TreeSet;

/**
 * The GridBag layout. A child's constraints are saved as
 * "gridx,gridy,gridwidth,gridheight,weightx,weighty,anchor,fill,top,left,bottom,right,ipadx,ipady";
 * a bean put or moved somewhere takes the cell under that point.
 */
public class GridBagLayoutController extends LayoutController
{
	/**
	 * Paired by index: the generated helper body assigns cons.FIELDS[i] = ARGS[i], so both arrays
	 * keep the same length and order.
	 */
	private static final String[] FIELDS = {"gridx", "gridy", "gridwidth", "gridheight", "weightx", "weighty", "anchor", "fill", "insets", "ipadx", "ipady"};
	private static final String[] ARGS = {"x", "y", "width", "height", "wtX", "wtY", "anchor", "fill", "inset", "padX", "padY"};

	public String getName()
	{
		return NAMES[4];
	}

	protected LayoutManager createLayout()
	{
		return new GridBagLayout();
	}

	protected int[] defaults()
	{
		return new int[0];
	}

	protected String layoutSource(int[] p)
	{
		// GridBagLayout takes no constructor arguments, so the parameters are ignored.
		return "new GridBagLayout()";
	}

	protected Object constraintsFor(Component holder, Rectangle r)
	{
		GridBagLayout gbl = (GridBagLayout)layout;
		// A holder already added keeps its other constraints and only moves to a new cell. A new
		// bean starts from default constraints. location gives the cell under the point from the
		// last layout.
		GridBagConstraints c = holder != null ? gbl.getConstraints(holder) : new GridBagConstraints();
		Point cell = gbl.location(r.x, r.y);
		c.gridx = cell.x;
		c.gridy = cell.y;
		return c;
	}

	/** children laid out by bounds get a cell each: their column and row among the distinct lefts and tops */
	public Object[] convert(Rectangle[] r)
	{
		// TreeSets sort and drop duplicates. With lefts 10, 10 and 50, xs is {10, 50}, and
		// headSet(50).size() is 1, so the gridx values are 0, 0 and 1.
		TreeSet xs = new TreeSet(), ys = new TreeSet();
		for(int i = 0; i < r.length; i++)
		{
			xs.add(Integer.valueOf(r[i].x));
			ys.add(Integer.valueOf(r[i].y));
		}
		Object[] o = new Object[r.length];
		for(int i = 0; i < r.length; i++)
		{
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = xs.headSet(Integer.valueOf(r[i].x)).size();
			c.gridy = ys.headSet(Integer.valueOf(r[i].y)).size();
			o[i] = c;
		}
		return o;
	}

	protected Object parse(String cons, Component holder)
	{
		GridBagConstraints c = new GridBagConstraints();
		String[] t = cons == null ? new String[0] : cons.split(",");
		// Null, empty or short strings give default constraints rather than partial ones.
		if(t.length < 14)
			return c;
		int[] v = ints(cons, new int[14]);
		c.gridx = v[0];
		c.gridy = v[1];
		c.gridwidth = v[2];
		c.gridheight = v[3];
		// Weights are doubles, so they are parsed from the raw tokens and v[4] and v[5] are not
		// used.
		try
		{
			c.weightx = Double.parseDouble(t[4].trim());
			c.weighty = Double.parseDouble(t[5].trim());
		}
		catch(NumberFormatException e)
		{
		}
		c.anchor = v[6];
		c.fill = v[7];
		c.insets = new Insets(v[8], v[9], v[10], v[11]);
		c.ipadx = v[12];
		c.ipady = v[13];
		return c;
	}

	protected String format(Component holder)
	{
		return format(((GridBagLayout)layout).getConstraints(holder));
	}

	private static String format(GridBagConstraints c)
	{
		Insets i = c.insets;
		// The field order must stay in step with parse: indices 8 to 11 are the insets as top,
		// left, bottom, right.
		return c.gridx + "," + c.gridy + "," + c.gridwidth + "," + c.gridheight + "," + c.weightx + "," + c.weighty + ","
			+ c.anchor + "," + c.fill + "," + i.top + "," + i.left + "," + i.bottom + "," + i.right + "," + c.ipadx + "," + c.ipady;
	}

	protected void appendChild(String inst, String panel, String cons, StringBuffer sb, String nl, String indent)
	{
		// Parsing and formatting again normalises cons, so v always has 14 entries, even for a
		// short or missing string.
		String[] v = format((GridBagConstraints)parse(cons, null)).split(",");
		sb.append(indent).append("inset = new Insets(").append(v[8]).append(',').append(v[9]).append(',').append(v[10]).append(',').append(v[11]).append(");").append(nl);
		// The emitted lines use local variables inset and cons, which the surrounding generated
		// source must declare.
		sb.append(indent).append("setConstraints(");
		for(int i = 0; i < 8; i++)
			sb.append(v[i]).append(',');
		sb.append("inset,").append(v[12]).append(',').append(v[13]).append(");").append(nl);
		sb.append(indent).append(panel).append(".add(").append(inst).append(",cons);").append(nl);
	}

	/** the body of setConstraints(int x,int y,int width,int height,double wtX,double wtY,int anchor,int fill,Insets inset,int padX,int padY) */
	public static void appendSourceForConstraints(StringBuffer sb, String nl, String indent)
	{
		for(int i = 0; i < FIELDS.length; i++)
			sb.append(nl).append(indent).append("cons.").append(FIELDS[i]).append(" = ").append(ARGS[i]).append(';');
		sb.append(nl);
	}
}
