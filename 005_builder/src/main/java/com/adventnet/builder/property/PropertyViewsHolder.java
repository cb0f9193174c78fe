/*
 * Lays property rows out in a scroll pane holding a split pane: the left column lists property
 * names as buttons, the right column the matching BasePropertyView editors. Button and view pairs
 * come from a pool that only grows; setProperties adds or removes rows so both columns hold as
 * many pairs as there are names, then rebuilds the current arrays over them. The index ci marks
 * the highlighted row: focus events go through switchOver, which repaints the old row plainly,
 * paints the focused button or view with the selected colours and border, and scrolls it into
 * view. Up and Down keys on a button cycle through the rows, a typed letter jumps to the next name
 * starting with it, and a registered keystroke moves focus between a row's button and its view.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.property.propertyutils.PropBorder;
import com.adventnet.builder.property.propertyutils.Utils;
import com.adventnet.builder.utils.general.Assert;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;

public final class PropertyViewsHolder extends JScrollPane implements ActionListener,KeyListener,FocusListener
{

	/**
	 * Gives a name button the hover border on enter and the plain border on exit, but leaves a
	 * button alone while it carries the selected border three.
	 */
	static class Mlistener extends MouseAdapter
	{
		private final PropertyViewsHolder holder;
		
		Mlistener(PropertyViewsHolder propertyviewsholder)
		{
			holder = propertyviewsholder;
		}

		public void mouseEntered(MouseEvent mouseevent)
		{
			if(mouseevent.getSource() instanceof PropNameButtn)
			{
				JComponent component = (PropNameButtn)mouseevent.getSource();
				if(component.getBorder() != PropertyViewsHolder.three)
				{
					component.setBorder(PropertyViewsHolder.two);
				}
			}
		}

		public void mouseExited(MouseEvent mouseevent)
		{
			if(mouseevent.getSource() instanceof PropNameButtn)
			{
				JComponent component = (PropNameButtn)mouseevent.getSource();
				if(component.getBorder() != PropertyViewsHolder.three)
				{
					component.setBorder(PropertyViewsHolder.one);
				}
			}
		}
	}

	static class PropNameButtn extends JButton
	{
		private final PropertyViewsHolder holder;

		PropNameButtn(PropertyViewsHolder propertyviewsholder)
		{
			holder = propertyviewsholder;
		}

		/**
		 * Anchors tooltips at the button's left edge, halfway down; for a button 24 pixels high
		 * that is (0, 12).
		 */
		public Point getToolTipLocation(MouseEvent mouseevent)
		{
			return new Point(0, getHeight()/2);
		}
	}

	static class PropPanel extends JPanel
	{
		private final PropertyViewsHolder holder;

		PropPanel(PropertyViewsHolder propertyviewsholder)
		{
			// One column with any number of rows, all of equal height, so row k of the left panel
			// lines up with row k of the right panel when both hold the same count.
			super(new GridLayout(0, 1, 0, 0));
			holder = propertyviewsholder;
		}

		/**
		 * Makes this panel a focus cycle root, so focus traversal wraps within the column.
		 */
		public boolean isFocusCycleRoot()
		{
			return true;
		}
	}

	protected boolean keyboardActionFlag = false;
	protected JSplitPane splitPane;
	protected PropPanel left;
	protected PropPanel right;
	/**
	 * pool[0] holds buttons and pool[1] views; the entries at index k in both form row k and are
	 * reused rather than discarded.
	 */
	protected Vector pool[] = {
		new Vector(20,1),new Vector(20,1)
	};
	/**
	 * After setProperties these three arrays have equal length, and index i in each refers to the
	 * same row.
	 */
	protected PropNameButtn curButtonArray[] = new PropNameButtn[0];
	protected BasePropertyView curBaseViewArray[] = new BasePropertyView[0];
	protected String curPropertyNamesArray[] = new String[0];
	/**
	 * Index of the highlighted row into the three arrays; focus changes update it and setComps
	 * paints the row it names.
	 */
	int ci = 0;
	protected static final Border panelBorder = new LineBorder(Color.black,1);
	/**
	 * one is the plain border, two the hover border and three the selected border; Mlistener
	 * compares a button's border with three by identity to tell selected rows apart.
	 */
	protected static final Border one = new PropBorder();
	protected static final Border two = new SoftBevelBorder(0, Utils.nc.brighter().brighter(), Utils.nc.brighter(), Utils.nc.darker().darker(), Utils.nc.darker());
	protected static final Border three = new CompoundBorder(new PropBorder(), new SoftBevelBorder(1, Utils.nc.brighter().brighter(), Utils.nc.brighter(), Utils.nc.darker().darker(), Utils.nc.darker()));
	/**
	 * Scratch objects reused by reAdjustScrollBars on every focus change.
	 */
	Rectangle boundsRect = new Rectangle();
	Point viewPt = new Point();
	Mlistener mlis = new Mlistener(this);

	public PropertyViewsHolder()
	{
		splitPane = new JSplitPane(1);
		splitPane.setDividerSize(2);
		left = new PropPanel(this);
		right = new PropPanel(this);
		left.setMinimumSize(new Dimension(10, 10));
		right.setMinimumSize(new Dimension(10, 10));
		left.setBackground(Utils.nc);
		right.setBackground(Utils.nc);
		left.setBorder(panelBorder);
		right.setBorder(panelBorder);
		// Tooltips depend on the left column's width, so they are recomputed whenever the divider
		// or window resizes it.
		left.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent componentevent)
			{
				setTipsAccordingly();
			}
		}
);
		splitPane.setLeftComponent(left);
		splitPane.setRightComponent(right);
		getViewport().add(splitPane, null);
		registerKeyboardAction(this, KeyStroke.getKeyStroke(65, 8), 1);
		getVerticalScrollBar().setUnitIncrement(25);
	}

	/**
	 * If the row's button has focus, focus moves to its view when the view accepts it; otherwise
	 * the button is focused and keyboardActionFlag makes the next keyTyped be ignored instead of
	 * used as a jump letter.
	 */
	public void actionPerformed(ActionEvent actionevent)
	{
		if(curButtonArray[ci].hasFocus())
		{
			if(curBaseViewArray[ci].CanReceiveFocus())
			{
				curBaseViewArray[ci].requestFocus();
			}
		}
		else
		{
			keyboardActionFlag = true;
			curButtonArray[ci].requestFocus();
		}
	}

	protected void finalize() throws Throwable
	{
		super.finalize();
	}

	public void focusGained(FocusEvent focusevent)
	{
		switchOver(focusevent.getSource());
	}

	public void focusLost(FocusEvent focusevent)
	{
	}

	public BasePropertyView[] getBasePropertyViews()
	{
		return curBaseViewArray;
	}

	public boolean isFocusTraversable()
	{
		return true;
	}

	public void keyPressed(KeyEvent keyevent)
	{
	}

	public void keyReleased(KeyEvent keyevent)
	{
		// Up from row 0 wraps to the last row; Down wraps by modulo, e.g. with 5 rows and ci 4 it
		// goes to (4+1)%5 = 0. ci itself changes later, when focusGained calls switchOver.
		int i = keyevent.getKeyCode();
		if(i == KeyEvent.VK_UP)
		{
			if(ci == 0)
			{
				curButtonArray[curButtonArray.length - 1].requestFocus();
			}
			else
			{
				curButtonArray[ci - 1].requestFocus();
			}
		}
		else
		if(i == KeyEvent.VK_DOWN)
		{
			curButtonArray[(ci + 1) % curButtonArray.length].requestFocus();
		}
	}

	public void keyTyped(KeyEvent keyevent)
	{
		if(keyboardActionFlag)
		{
			keyboardActionFlag = false;
			return;
		}
		char c = Character.toUpperCase(keyevent.getKeyChar());
		// Scans the other rows starting after ci and wrapping; the current row is never matched.
		// With names alpha, beta, apple and ci 0, typing a gives j = 1 (no match), then j = 2
		// (apple).
		for(int i = 1; i < curPropertyNamesArray.length; i++)
		{
			int j = (i + ci) % curPropertyNamesArray.length;
			if(Character.toUpperCase(curPropertyNamesArray[j].charAt(0)) == c)
			{
				curButtonArray[j].requestFocus();
				break;
			}
		}
	}

	protected void reAdjustScrollBars(JComponent jcomponent)
	{
		Rectangle rectangle = getViewport().getViewRect();
		jcomponent.getBounds(boundsRect);
		// If the component's bottom lies below the visible area, the view scrolls so that bottom
		// sits at the view's bottom edge; e.g. a view at y 0 and 100 high with a row at y 100 and
		// 25 high scrolls to y 25. Otherwise, if the row's top is above the view, the view scrolls
		// up to it.
		if(!rectangle.contains(rectangle.x, boundsRect.y + boundsRect.height))
		{//view side bottom not contains component bottom 
			viewPt.setLocation(rectangle.x,
							   (boundsRect.y + boundsRect.height) - rectangle.height);
			getViewport().setViewPosition(viewPt);
		}
		else
		if(!rectangle.contains(rectangle.x, boundsRect.y))
		{//view top not contains component top
			viewPt.setLocation(rectangle.x,boundsRect.y);
			getViewport().setViewPosition(viewPt);
		}
	}

	/**
	 * Paints only row ci, so callers must set ci first; the button and view share the border,
	 * while the view takes its own background.
	 */
	protected void setComps(Color color, Color color1, Color color2, Border border, int i)
	{
		curButtonArray[ci].setBackground(color);
		curButtonArray[ci].setForeground(color1);
		curButtonArray[ci].setBorder(border);
		curButtonArray[ci].repaint();
		curBaseViewArray[ci].setBackground(color2);
		curBaseViewArray[ci].setDisplayBorder(border);
		curBaseViewArray[ci].showMode(i);
		curBaseViewArray[ci].repaint();
	}

	public void setFocusToMySelf()
	{
		setFocusToMySelf(true);
	}

	/**
	 * Does nothing when no rows are shown; otherwise repaints the current row plainly and makes
	 * row 0 current.
	 */
	public void setFocusToMySelf(boolean flag)
	{
		if(curPropertyNamesArray.length > 0)
		{
			if(flag)
			{
				requestFocus();
			}
			setComps(Utils.nc, Utils.btnfnc, Utils.nc, one, 1);
			ci = 0;
		}
	}

	public void setProperties(String as[])
	{
		// An empty array returns at once, leaving the previous rows on screen.
		if(as.length == 0)
		return;

		if(curPropertyNamesArray.length != as.length)
		{
			if(curPropertyNamesArray.length < as.length)
			{
				// The pool grows only by the pairs it lacks: with 10 pooled and 12 names, 2 new
				// pairs are built.
				int i = as.length - pool[0].size();
				if(i > 0)
				{
					pool[0].ensureCapacity(pool[0].size() + i);
					pool[1].ensureCapacity(pool[1].size() + i);
					for(int j = 0; j < i; j++)
					{
						PropNameButtn propnamebuttn = new PropNameButtn(this);
						setUpButton(propnamebuttn);
						pool[0].addElement(propnamebuttn);
						BasePropertyView basepropertyview = new BasePropertyView();
						setUpComponent(basepropertyview);
						pool[1].addElement(basepropertyview);
					}

				}
				// Rows are appended in pool order, so panel position k always holds pool entry k.
				for(int k = curPropertyNamesArray.length; k < as.length; k++)
				{
					left.add( (PropNameButtn)pool[0].elementAt(k) );
					right.add( (BasePropertyView)pool[1].elementAt(k) );
				}

			}
			else
			if(curPropertyNamesArray.length > as.length)
			{
				// Surplus rows are taken off the panels from the end but stay in the pool for
				// reuse; ci is reset when it would point past the last row.
				for(int l = as.length; l < curPropertyNamesArray.length; l++)
				{
					left.remove(curButtonArray[l]);
					right.remove(curBaseViewArray[l]);
				}
				if(ci >= as.length)
				{
					ci = 0;
				}

			}
			// Each row is given 25 pixels, so 8 names ask for 200 pixels of height.
			left.setPreferredSize(new Dimension(140, 25 * as.length));
			right.setPreferredSize(new Dimension(140, 25 * as.length));
			setMinimumSize(new Dimension(350, 25 * as.length));
			if(getParent() != null)
			{
				getParent().validate();
				getParent().repaint();
			}
			// The arrays are reallocated only when the count changes; with the same count the
			// existing pairs are only relabeled.
			curButtonArray = new PropNameButtn[as.length];
			curBaseViewArray = new BasePropertyView[as.length];
		}
		curPropertyNamesArray = as;
		for(int i1 = 0; i1 < curPropertyNamesArray.length; i1++)
		{
			curButtonArray[i1] = (PropNameButtn)pool[0].elementAt(i1);
			curButtonArray[i1].setText((new StringBuffer("  ")).append(curPropertyNamesArray[i1]).toString());
			curBaseViewArray[i1] = (BasePropertyView)pool[1].elementAt(i1);
		}
		// The left column must hold exactly one button per name after the add and remove steps
		// above.
		Assert.check(left.getComponentCount()==as.length," PropertyViewsHolder : setProperties Problem ");
		setTipsAccordingly();
	}

	/**
	 * A full name is shown as a tooltip only when its button's preferred width exceeds the left
	 * column's width, that is, when its label is cut off.
	 */
	public void setTipsAccordingly()
	{
		for(int i = 0; i < curButtonArray.length; i++)
		{
			if(curButtonArray[i].getPreferredSize().width > left.getWidth())
			{
				curButtonArray[i].setToolTipText(curPropertyNamesArray[i]);
			}
			else
			{
				curButtonArray[i].setToolTipText(null);
			}
		}

	}

	protected void setUpButton(PropNameButtn propnamebuttn)
	{
		propnamebuttn.setFocusPainted(false);
		propnamebuttn.setOpaque(true);
		propnamebuttn.setHorizontalAlignment(2);
		propnamebuttn.setVerticalAlignment(0);
		propnamebuttn.setBorder(one);
		propnamebuttn.setBackground(Utils.nc);
		propnamebuttn.setFont(Utils.font);
		propnamebuttn.setForeground(Utils.btnfnc);
		propnamebuttn.addKeyListener(this);
		propnamebuttn.addFocusListener(this);
	}

	protected void setUpComponent(BasePropertyView basepropertyview)
	{
		basepropertyview.setFont(Utils.font);
		basepropertyview.setBackground(Utils.nc);
		basepropertyview.setBackground(Utils.nc);
		basepropertyview.setDisplayBorder(one);
		basepropertyview.addFocusListener(this);
		basepropertyview.showMode(1);
	}

	/**
	 * First the old row ci is repainted plainly, then the source is searched among the rows. A
	 * button becomes selected with mode 1, a view with mode 0, and a source that matches no row
	 * leaves ci unchanged. The scroll always follows the button of row ci.
	 */
	private void switchOver(Object obj)
	{
		if(obj instanceof PropNameButtn)
		{
			PropNameButtn propnamebuttn = (PropNameButtn)obj;
			setComps(Utils.nc, Utils.btnfnc, Utils.nc, one,1);
			for(int i = 0; i < curButtonArray.length; i++)
			{
				if(curButtonArray[i] == propnamebuttn)
				{
					ci = i;
					setComps(Utils.btnsc, Utils.btnfsc, Utils.sc, three, 1);
				}
			}

		}
		else
		{
			JComponent component = (JComponent)obj;
			setComps(Utils.nc, Utils.btnfnc, Utils.nc, one,1);
			for(int j = 0; j < curBaseViewArray.length; j++)
			{
				if(curBaseViewArray[j] == component)
				{
					ci = j;
					setComps(Utils.sc, Utils.btnfnc, Utils.sc, three,0);
				}
			}

		}
		reAdjustScrollBars(curButtonArray[ci]);
	}


}
