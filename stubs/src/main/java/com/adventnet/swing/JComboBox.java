/* Stand-in for AdventNet's swing library (not available): a combo box whose items can be given as an array. */
package com.adventnet.swing;

public class JComboBox extends javax.swing.JComboBox
{
	public void setItems(Object[] items)
	{
		removeAllItems();
		for (int i = 0; i < items.length; i++)
			addItem(items[i]);
	}
}
