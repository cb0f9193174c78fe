/*
 * The constructor lays out the entry row above the scrolled list and sends Enter in the field, Add
 * and Remove all to actionPerformed, which tells Remove apart by its source; the DefaultListModel
 * is the only store, shared by the UI and the value methods.
 */
package com.adventnet.builder.utils.guilogic;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * A list of names the user builds up: a field to type a name, Add and Remove
 * buttons and the list. The values go in and out as a comma separated string.
 */
public class ItemList extends JPanel implements ActionListener {

	private DefaultListModel model = new DefaultListModel();
	private JList list = new JList(model);
	private JTextField itemFld = new JTextField();
	private JButton addBttn = new JButton("Add");
	private JButton removeBttn = new JButton("Remove");

	public ItemList() {
		super(new BorderLayout(5, 5));
		JPanel entryPanel = new JPanel(new BorderLayout(5, 5));
		JPanel bttnPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		bttnPanel.add(addBttn);
		bttnPanel.add(removeBttn);
		entryPanel.add(itemFld, BorderLayout.CENTER);
		entryPanel.add(bttnPanel, BorderLayout.EAST);
		add(entryPanel, BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
		itemFld.addActionListener(this);
		addBttn.addActionListener(this);
		removeBttn.addActionListener(this);
	}

	public void actionPerformed(ActionEvent ae) {
		// Remove drops the selected entry; -1 means nothing is selected, and then nothing happens.
		if(ae.getSource() == removeBttn) {
			int index = list.getSelectedIndex();
			if(index != -1)
				model.removeElementAt(index);
			return;
		}
		// Enter in the field and the Add button share this path.
		String item = itemFld.getText().trim();
		// Blank or already listed names are not added, but the field is cleared either way.
		if(item.length() > 0 && !model.contains(item))
			model.addElement(item);
		itemFld.setText("");
	}

	public String[] getValuesAsArray() {
		String[] values = new String[model.size()];
		model.copyInto(values);
		return values;
	}

	public String getValuesAsString() {
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < model.size(); i++) {
			// A comma goes before each item but the first, so items a and b give "a,b".
			if(i > 0)
				buf.append(',');
			buf.append(model.elementAt(i));
		}
		return buf.toString();
	}

	public void setValues(String values) {
		model.removeAllElements();
		// The model is emptied first; the tokenizer skips empty tokens and items are trimmed, so "
		// a , ,b" gives a and b.
		StringTokenizer st = new StringTokenizer(values, ",");
		while(st.hasMoreTokens()) {
			String item = st.nextToken().trim();
			if(item.length() > 0)
				model.addElement(item);
		}
	}
}
