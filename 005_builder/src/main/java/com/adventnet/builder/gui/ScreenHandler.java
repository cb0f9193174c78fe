package com.adventnet.builder.gui;

import com.adventnet.builder.gui.layoutcontrollers.LayoutController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * The handler of a whole screen ("Bottom"): its first child is the UI area ("Top"), the panel the
 * visible beans are put on; the beans that are no components are its other children, shown by
 * their icons in a row below the UI area.
 */
public class ScreenHandler extends BeanHandler
{
	private BeanHandler uiHandler;

	public ScreenHandler(final ScreenModel model)
	{
		super(model, null, createScreenPanel(), "Bottom");
		permissions = CONTAINER;
		setLayoutController(LayoutController.getLayoutControllerFor("Flow Layout", false));
		JPanel ui = new JPanel(null) {
			protected void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				if(!model.isGridOn() || model.isRunTimeView())
					return;
				g.setColor(Color.gray);
				int grid = model.getGridSize();
				for(int x = grid; x < getWidth(); x += grid)
					for(int y = grid; y < getHeight(); y += grid)
						g.drawLine(x, y, x, y);
			}
		};
		uiHandler = new BeanHandler(model, null, ui, "Top");
		uiHandler.permissions = RESIZE | CONTAINER;
		uiHandler.parentHandler = this;
		children.add(uiHandler);
		((Container)((Container)bean).getComponent(0)).add(uiHandler.getHolderPanel());
	}

	private static JPanel createScreenPanel()
	{
		JPanel p = new JPanel(new BorderLayout());
		p.add(new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 8)), BorderLayout.CENTER);
		p.add(new JPanel(), BorderLayout.SOUTH);
		return p;
	}

	public BeanHandler getUIHandler()
	{
		return uiHandler;
	}

	/** the row of the beans that are no components */
	public Container getContainer()
	{
		return (Container)((Container)bean).getComponent(1);
	}

	/** the UI area's size is a setting of the screen (read from its file too), not an edit to undo */
	public void resizeChild(Rectangle r, BeanHandler child)
	{
		if(child != uiHandler)
			super.resizeChild(r, child);
		else
			setChildBounds(child, r);
	}

	/** the UI area is sized, not placed */
	protected void setChildBounds(BeanHandler child, Rectangle r)
	{
		if(child != uiHandler)
		{
			super.setChildBounds(child, r);
			return;
		}
		BeanHolderPanel h = uiHandler.getHolderPanel();
		h.setPreferredSize(r.getSize());
		h.setSize(r.getSize());
		h.revalidate();
		h.repaint();
		if(child.userObject != null)
			child.userObject.boundsChanged();
	}

	public void dispose()
	{
		screenModel.getDefaultState().setSelectedHandler(null);
		((Container)bean).removeAll();
		children.clear();
	}
}
