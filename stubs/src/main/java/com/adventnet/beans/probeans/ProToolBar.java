/* Stand-in for AdventNet's ProBeans library (not available): a tool bar showing its elements in a row. */
package com.adventnet.beans.probeans;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JComponent;

public class ProToolBar extends JComponent
{
	private Vector elements = new Vector();

	public ProToolBar()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
	}

	public JComponent getToolBar()
	{
		return this;
	}

	public Vector getToolBarElements()
	{
		return elements;
	}

	public void setToolBarElementSize(int width, int height)
	{
		for (int i = 0; i < elements.size(); i++)
			((ToolBarElement)elements.elementAt(i)).getToolBarComponent().setPreferredSize(new Dimension(width, height));
		revalidate();
	}
}
