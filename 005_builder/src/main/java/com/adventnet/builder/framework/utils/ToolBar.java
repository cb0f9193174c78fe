package com.adventnet.builder.framework.utils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;

/** 
 * This is the class which adds ToolBar for the
 * component it is associated with. 
 * The Buttons should be added to the ToolBar 
 * using the addButton method in this class.
 * The method returns the added JButton.
 */

public class ToolBar extends JPanel implements MouseListener
{
	private JToolBar toolBar;
	private ActionListener listenerForButtons = null;
	/**
	 * When false, buttons are drawn without a border and show one only while the mouse is over an
	 * enabled button.
	 */
	private boolean borderPaintedFlag = true;

	/** Constructor with the ActionListener for the buttons
	 */ 
	public ToolBar(ActionListener listener) 
	{
		init(listener);
	}

	/** Constructor with the ActionListener
	 * and flag to set the borderPainted property 
	 * of the button added
	 */ 
	public ToolBar(ActionListener listener,boolean flag) 
	{
		init(listener);
		// Set after init, but the flag is read only when buttons are added or hovered, so the
		// order has no effect.
		borderPaintedFlag = flag;
	}
	
	/** The method for adding the button
	 * to the toolbar
	 */
	public JButton addButton(String name, 
		ImageIcon icon,String toolTipText) 
	{
		// Container.add returns the component passed in, so the cast always holds.
		JButton button = (JButton) toolBar.add(new JButton(icon));
		if(!borderPaintedFlag)
		{
			button.setBorderPainted(borderPaintedFlag);
		}
		// A border is set even when it is not painted, so mouseEntered has something to reveal.
		button.setBorder(new BevelBorder(BevelBorder.RAISED));
		button.setFocusPainted(false);
		if(listenerForButtons != null)
		{
			button.addActionListener(listenerForButtons);
		}
		button.setToolTipText(toolTipText);		
		button.setMargin(new Insets(0,0,0,0));
		// The name is both the accessible name and the action command, so the shared listener
		// tells buttons apart by name.
		button.getAccessibleContext().setAccessibleName(name);
		button.setActionCommand(name);
		// Needed for the hover border in borderless mode.
		button.addMouseListener(this);
		return button;
	}

	/** The method for adding the button
	 * to the toolbar with the disabled icon
	 */
	public JButton addButton(String name, ImageIcon icon, 
		ImageIcon disabledIcon, String toolTipText) 
	{
		JButton button = addButton(name,icon,toolTipText);
		// The button is already in the toolbar and wired when the disabled icon is set.
		button.setDisabledIcon(disabledIcon);
		return button;
	}

	/** The method for adding the line
	 * to the toolbar to break them
	 */
	public void addLineSeparator() 
	{
		ToolBarSeparatorLine separator = new ToolBarSeparatorLine(this, toolBar);
		toolBar.add(separator);
	}

	/** The method for adding a radio button
	 * to the toolbar
	 */
	public JRadioButton addRadioButton(String name, ImageIcon icon, 
		ImageIcon secondIcon,String toolTipText,boolean selected) 
	{
		JRadioButton button = (JRadioButton) toolBar.add(new JRadioButton(icon, selected));
		button.setSelectedIcon(secondIcon);
	
		if(!borderPaintedFlag)
		{
			button.setBorderPainted(borderPaintedFlag);
		}
		button.setBorder(new BevelBorder(BevelBorder.RAISED));
		button.setFocusPainted(false);
		if(listenerForButtons != null)
		{
			button.addActionListener(listenerForButtons);
		}
		button.setToolTipText(toolTipText);		
		button.setMargin(new Insets(0,0,0,0));
		button.getAccessibleContext().setAccessibleName(name);
		button.setActionCommand(name);
		// Unlike the other add methods, no mouse listener is registered, so a borderless radio
		// button gets no hover border.
		return button;
	}

	/** The method for adding the blank separator
	 */
	public void addSeparator() 
	{
		toolBar.addSeparator();
	}

	/** The method for adding a toggle button
	 * to the toolbar
	 */
	public JToggleButton addToggleButton(String name, 
		ImageIcon icon,ImageIcon secondIcon,
		String toolTipText) 
	{
		JToggleButton button = (JToggleButton) toolBar.add(new JToggleButton());
		if(!borderPaintedFlag)
		{
			button.setBorderPainted(borderPaintedFlag);
		}
		button.setBorder(new BevelBorder(BevelBorder.RAISED));
		button.setFocusPainted(false);
		button.setIcon(icon);
		button.setSelectedIcon(secondIcon);
		if(listenerForButtons != null)
		{
			button.addActionListener(listenerForButtons);
		}
		button.setToolTipText(toolTipText);
		button.setMargin(new Insets(0,0,0,0));
		button.getAccessibleContext().setAccessibleName(name);
		button.setActionCommand(name);
		button.addMouseListener(this);
		return button;
	}	

	/**
	 * Weights are taken as ints and widened to double.
	 */
	private void buildConstraints(GridBagConstraints gbc,
	 int gx, int gy, int gw, int gh, int wx, int wy) 
	{
		gbc.gridx = gx;
 		gbc.gridy = gy;
 		gbc.gridwidth = gw;
 		gbc.gridheight = gh;
 		gbc.weightx = wx;
 		gbc.weighty = wy;
	}

	/**
	 * Builds one row: the toolbar at column 0 keeps its preferred size at the west, and an empty
	 * label at column 1 takes all extra width (weightx 100), keeping the buttons packed to the
	 * left.
	 */
	public void init(ActionListener listener)
	{
		this.listenerForButtons = listener;
		toolBar = new JToolBar();
		JLabel filler = new JLabel();
		toolBar.setFloatable(false);
		toolBar.setBorderPainted(false);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(layout);
		buildConstraints(gbc,0,0,1,1,0,0);
 		gbc.fill = GridBagConstraints.NONE;
 		gbc.anchor = GridBagConstraints.WEST;
 		layout.setConstraints(toolBar,gbc);
 		add(toolBar);
 		buildConstraints(gbc,1,0,1,1,100,0);
 		gbc.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(filler,gbc);
		add(filler);
	}
	public void mouseClicked(MouseEvent e) 
	{
	}

	public void mouseEntered(MouseEvent e) 
	{
		// Hover effects apply only in borderless mode.
		if(borderPaintedFlag)
		{
			return;
		}
		Object object = e.getSource();
		if(object instanceof AbstractButton)
		{
			AbstractButton button = 
				(AbstractButton) object;
			// Disabled buttons get no hover border, but mouseExited clears the border whatever the
			// state.
			if(button.isEnabled())
			{
				button.setBorderPainted(true);
			}
		}
	}

	public void mouseExited(MouseEvent e) 
	{
		if(borderPaintedFlag)
		{
			return;
		}
		Object object = e.getSource();
		if(object instanceof AbstractButton)
		{
			AbstractButton button = 
				(AbstractButton) object;
			button.setBorderPainted(false);
		}
	}

	public void mousePressed(MouseEvent e) 
	{
	}

	public void mouseReleased(MouseEvent e) 
	{
	}

	/**
	 * A two-pixel etched vertical line, gray at x=2 and white at x=3, from y=4 down to 10 pixels
	 * above the toolbar bottom. A 30-pixel toolbar gives y 4 to 20.
	 */
	private static class ToolBarSeparatorLine extends JPanel 
	{
		private final ToolBar bar;
		private JToolBar tb;
		private int height;
		public ToolBarSeparatorLine(ToolBar bar, JToolBar tb) 
		{
			this.bar = bar;
			this.tb = tb;
		}

		public void paint(Graphics g) 
		{
			// Read at every paint so the line follows the toolbar's current height.
			height = tb.getSize().height;
			g.setColor(Color.gray);
			g.drawLine(2,4, 2, height-10);
			g.setColor(Color.white);
			g.drawLine(3, 4, 3, height-10);
		}
	}
}
