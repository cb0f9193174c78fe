/* Stand-in for AdventNet's ProBeans library (not available): a tool bar button, held in a JPanel. */
package com.adventnet.beans.probeans;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

public class ProToolBarItem implements ToolBarElement
{
	private JPanel panel = new JPanel(new BorderLayout());

	public ProToolBarItem(AbstractButton button)
	{
		panel.add(button);
	}

	public Component getToolBarComponent()
	{
		return panel;
	}
}
