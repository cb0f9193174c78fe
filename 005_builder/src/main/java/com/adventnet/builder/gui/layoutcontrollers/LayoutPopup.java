/*
 * Builds a radio-button menu with one item per LayoutController name, labelled from the bundle.
 * setHandler ticks the item matching the handler's current layout; choosing another item installs
 * a fresh controller on that handler and refreshes its screen model. Until setHandler gets a
 * non-null handler, choices do nothing.
 */
package com.adventnet.builder.gui.layoutcontrollers;

import com.adventnet.builder.gui.BeanHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * The menu of the layouts: it shows the layout of the container bean set by setHandler, and
 * the layout chosen is given to that container.
 */
public class LayoutPopup extends JMenu implements ActionListener
{
	private BeanHandler handler;
	private JRadioButtonMenuItem[] items = new JRadioButtonMenuItem[LayoutController.NAMES.length];

	public LayoutPopup(ResourceBundle rb)
	{
		ButtonGroup group = new ButtonGroup();
		for(int i = 0; i < items.length; i++)
		{
			String name = LayoutController.NAMES[i];
			String text = name;
			// A missing key leaves the raw name as the label.
			try
			{
				text = rb.getString(name);
			}
			catch(Exception e)
			{
			}
			items[i] = new JRadioButtonMenuItem(text);
			// The untranslated name is the action command, so matching against getName() works
			// whatever the label.
			items[i].setActionCommand(name);
			items[i].addActionListener(this);
			group.add(items[i]);
			add(items[i]);
		}
	}

	public void setHandler(BeanHandler h)
	{
		handler = h;
		// With no handler or controller, the previous tick stays as it was.
		if(h == null || h.getLayoutController() == null)
			return;
		for(int i = 0; i < items.length; i++)
			items[i].setSelected(items[i].getActionCommand().equals(h.getLayoutController().getName()));
	}

	public void actionPerformed(ActionEvent e)
	{
		String name = e.getActionCommand();
		// Choosing the layout already in use does nothing.
		if(handler == null || name.equals(handler.getLayoutController().getName()))
			return;
		handler.setLayoutController(LayoutController.getLayoutControllerFor(name, false));
		handler.getScreenModel().heirarchyChanged(null, false);
	}
}
