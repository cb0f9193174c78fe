package com.adventnet.builder.gui;

import com.adventnet.builder.gui.draw.HalfSelectionBorder;
import com.adventnet.builder.gui.draw.SelectionBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * The panel that holds a bean on the design surface: the bean (or, for a bean that is not a
 * component, its icon) fills it; for a bean that is no container a transparent cover on top
 * takes the mouse. Its bounds are the bean's bounds; its border, painted over the bean, shows
 * the selection.
 */
public class BeanHolderPanel extends JPanel
{
	public static Border selectionBorder = new SelectionBorder(new Color(0, 0, 160), 5);
	public static Border halfSelectionBorder = new HalfSelectionBorder(new Color(0, 0, 160), Color.gray, 5);
	public static Border normalBorder = BorderFactory.createEmptyBorder();

	private BeanHandler handler;
	private Component view;
	private JComponent cover;
	private Dimension defaultSize;
	private Dimension padding;

	BeanHolderPanel(BeanHandler handler)
	{
		super(null);
		this.handler = handler;
		setBorder(normalBorder);
		setOpaque(false);
	}

	public BeanHandler getBeanHandler()
	{
		return handler;
	}

	/** shows view; with a cover on top when covered */
	void setView(Component v, boolean covered)
	{
		removeAll();
		view = v;
		cover = null;
		if(covered)
		{
			cover = new JPanel();
			cover.setOpaque(false);
			add(cover);
		}
		add(v);
		revalidate();
	}

	JComponent getCover()
	{
		return cover;
	}

	/** in run-time view the bean takes the mouse itself and no selection is shown */
	void setRunTimeView(boolean runTime)
	{
		if(cover != null)
			cover.setVisible(!runTime);
		repaint();
	}

	public void setDefaultPreferredSize(Dimension d)
	{
		defaultSize = d;
		revalidate();
	}

	/** the preferred size without the padding */
	public Dimension getDefaultPreferredSize()
	{
		if(defaultSize != null)
			return new Dimension(defaultSize);
		return view == null ? new Dimension(10, 10) : view.getPreferredSize();
	}

	public Dimension getPadding()
	{
		return padding;
	}

	public void setPadding(Dimension d)
	{
		padding = d;
		revalidate();
	}

	public Dimension getPreferredSize()
	{
		if(isPreferredSizeSet())
			return super.getPreferredSize();
		Dimension d = getDefaultPreferredSize();
		if(padding != null)
		{
			d.width += padding.width;
			d.height += padding.height;
		}
		return d;
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public Insets getInsets()
	{
		return new Insets(0, 0, 0, 0);
	}

	public void doLayout()
	{
		for(int i = 0; i < getComponentCount(); i++)
			getComponent(i).setBounds(0, 0, getWidth(), getHeight());
	}

	public boolean isOptimizedDrawingEnabled()
	{
		return false;
	}

	protected boolean isPaintingOrigin()
	{
		return getBorder() != normalBorder && getBorder() != null;
	}

	protected void paintBorder(Graphics g)
	{
	}

	protected void paintChildren(Graphics g)
	{
		super.paintChildren(g);
		if(getBorder() != null && !handler.getScreenModel().isRunTimeView())
			getBorder().paintBorder(this, g, 0, 0, getWidth(), getHeight());
	}
}
