/* Stand-in for AdventNet's beans library (not available): a list edited through an enter field and add / remove /
 * up / down buttons. The list model always ends with a blank entry, the "last index" where new values are entered
 * (callers count model.size()-1 values); the values are the entries before it. Selecting an entry puts it in the
 * enter field; Enter in the field replaces the selected entry, or appends when the blank one or none is selected;
 * an Enter on an empty field changes nothing.
 * The current index is the selected one, or the blank one's. Property changes "CUR_INDEX" and "CUR_VAL" go to the
 * listener. */
package com.adventnet.beans.guilogic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Array;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ConfigurableList extends JList implements ActionListener, ListSelectionListener, DocumentListener
{
	private DefaultListModel model = new DefaultListModel();
	private JTextField field;
	private AbstractButton insertButton;

	public ConfigurableList()
	{
		setModel(model);
		model.addElement("");
		addListSelectionListener(this);
	}

	public void initialize(Object[] values)
	{
		model.clear();
		for (int i = 0; values != null && i < values.length; i++)
			model.addElement(values[i]);
		model.addElement("");
	}

	public void setValues(String[] values) { initialize(values); }

	public String[] getValues() { return (String[])getValues(String.class); }

	/** The entries as an array of the given type. */
	public Object getValues(Class type)
	{
		Object values = Array.newInstance(type, model.size() - 1);
		for (int i = 0; i < model.size() - 1; i++)
			Array.set(values, i, model.get(i));
		return values;
	}

	/** { the list model, the current index as an Integer } */
	public Object[] getListModel() { return new Object[] { model, Integer.valueOf(getCurrentIndex()) }; }

	public int getListSize() { return model.size(); }

	public boolean isLastIndex() { return getSelectedIndex() < 0 || getSelectedIndex() == model.size() - 1; }

	private int getCurrentIndex() { return isLastIndex() ? model.size() - 1 : getSelectedIndex(); }

	/** The value being entered. */
	public Object getCurrentValue() { return getEnterValueTxtFld().getText(); }

	/** Appends the value (last) or puts it in place of the selected entry, then moves on to the next entry. */
	public void processValue(String value, boolean last)
	{
		int index = getCurrentIndex();
		if (last)
			model.add(index, value);
		else
			model.set(index, value);
		getEnterValueTxtFld().setText("");
		setSelectedIndex(index + 1);
	}

	public void insertValueAtCurrent(String value)
	{
		int index = getCurrentIndex();
		model.add(index, value);
		setSelectedIndex(index);
	}

	public JTextField getEnterValueTxtFld()
	{
		if (field == null)
			setEnterValueTxtFld(new JTextField());
		return field;
	}

	public JTextField getEnterValueTxtFld(String text)
	{
		getEnterValueTxtFld().setText(text);
		return field;
	}

	public void setEnterValueTxtFld(JTextField field)
	{
		this.field = field;
		field.setActionCommand("Enter");
		// Swing calls a field's action listeners last-added first: the owner's, added before, are moved after this
		// list's, so that they see the typed value before Enter appends it and clears the field
		ActionListener[] owners = field.getActionListeners();
		for (int i = 0; i < owners.length; i++)
			field.removeActionListener(owners[i]);
		field.addActionListener(this);
		for (int i = 0; i < owners.length; i++)
			field.addActionListener(owners[i]);
		field.getDocument().addDocumentListener(this);
	}

	public JButton getUpButton(String text, Icon icon) { return button("Up", text, icon); }
	public JButton getDownButton(String text, Icon icon) { return button("Down", text, icon); }
	public JButton getRemoveButton(String text, Icon icon) { return button("Remove", text, icon); }

	private JButton button(String command, String text, Icon icon)
	{
		JButton b = new JButton(text, icon);
		wire(b, command);
		return b;
	}

	private void wire(AbstractButton b, String command)
	{
		b.setActionCommand(command);
		b.addActionListener(this);
	}

	public void setUpButton(JButton b) { wire(b, "Up"); }
	public void setDownButton(JButton b) { wire(b, "Down"); }
	public void setRemoveButton(JButton b) { wire(b, "Remove"); }

	/** The insert button (its owner does the inserting) is enabled while an entry is selected. */
	public void setInsertButton(JButton b)
	{
		insertButton = b;
		b.setEnabled(!isLastIndex());
	}

	public void setPropertyChangeListener(PropertyChangeListener l) { addPropertyChangeListener(l); }

	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		int i = getSelectedIndex();
		if (cmd.equals("Enter") && field.getText().length() > 0)
			processValue(field.getText(), isLastIndex());
		else if (cmd.equals("Enter") || i < 0 || i == model.size() - 1)
			return;
		else if (cmd.equals("Remove"))
		{
			model.remove(i);
			if (i < model.size())
				setSelectedIndex(i);
		}
		else
		{
			int j = cmd.equals("Up") ? i - 1 : i + 1;
			if (j < 0 || j >= model.size() - 1)
				return;
			Object o = model.get(i);
			model.set(i, model.get(j));
			model.set(j, o);
			setSelectedIndex(j);
		}
	}

	public void valueChanged(ListSelectionEvent e)
	{
		if (e.getValueIsAdjusting())
			return;
		if (insertButton != null)
			insertButton.setEnabled(!isLastIndex());
		if (!isLastIndex() && field != null)
			field.setText(String.valueOf(getSelectedValue()));
		firePropertyChange("CUR_INDEX", -1, getCurrentIndex());
	}

	public void insertUpdate(DocumentEvent e) { firePropertyChange("CUR_VAL", null, field.getText()); }
	public void removeUpdate(DocumentEvent e) { insertUpdate(e); }
	public void changedUpdate(DocumentEvent e) { }
}
