/*
 * Wraps the model in a JTable. The First, Previous, Next and Refresh buttons map to the model's
 * paging calls. Moving the column scroll bar tells the model the new value and then calls
 * tableUpdate, which resizes the bar, rebuilds the columns and updates the page label.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

/**
 * The table of a SnmpTablePanel: the visible columns of a page of rows, a scroll
 * bar over the columns, and buttons to the first, previous and next page and to
 * fetch the page again.
 */
class SnmpTablePanelUI extends JPanel implements ActionListener {

	SnmpTablePanelModel model;
	JTable table;
	/**
	 * Ranges from 0 to the number of hidden columns, one step at a time.
	 */
	JScrollBar columnBar = new JScrollBar(JScrollBar.HORIZONTAL);
	JLabel page = new JLabel();

	SnmpTablePanelUI(SnmpTablePanelModel model) {
		super(new BorderLayout());
		this.model = model;
		table = new JTable(model);
		// Columns are rebuilt from the model whenever a HEADER_ROW event arrives, which is what
		// tableUpdate sends.
		table.setAutoCreateColumnsFromModel(true);
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		south.add(columnBar, BorderLayout.NORTH);
		JPanel b = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		b.add(page);
		String[] commands = {"First", "Previous", "Next", "Refresh"};
		for (int i = 0; i < commands.length; i++) {
			JButton button = new JButton(SnmpUtils.getString(commands[i]));
			button.setActionCommand(commands[i]);
			button.addActionListener(this);
			b.add(button);
		}
		south.add(b, BorderLayout.SOUTH);
		add(south, BorderLayout.SOUTH);
		columnBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
			public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) {
				// The model learns the new position before the redraw, so the table reads the
				// shifted columns.
				SnmpTablePanelUI.this.model.fireScrollBarMoved(e.getValue());
				tableUpdate();
			}
		});
	}

	/** Shows the model's page anew (its columns may have changed) */
	void tableUpdate() {
		// For example, 12 columns in total with 5 in view gives 7 hidden, so the bar gets maximum
		// 8 with extent 1 and values 0 to 7.
		int hidden = Math.max(0, model.getTotalColumnCount() - model.getTableViewColumnCount());
		// The range is reset only when the hidden count changes, and the value is clamped into the
		// new range.
		if (columnBar.getMaximum() != hidden + 1)
			columnBar.setValues(Math.min(columnBar.getValue(), hidden), 1, 0, hidden + 1);
		columnBar.setVisible(hidden > 0);
		table.tableChanged(new TableModelEvent(model, TableModelEvent.HEADER_ROW));
		// Set after the columns are rebuilt, since the rebuilt columns carry no editors of their
		// own.
		model.setupCellEditor(table);
		page.setText(SnmpUtils.getString("Page") + " " + (model.getPageNumber() + 1));
	}

	public void actionPerformed(ActionEvent e) {
		String c = e.getActionCommand();
		if (c.equals("First"))
			model.getEntriesFromStart("");
		else if (c.equals("Previous"))
			model.getEntriesFromPrev();
		else if (c.equals("Next"))
			model.getEntriesFromNext();
		else
			model.getEntriesFromRefresh();
		if (c.equals("First"))
			model.prepareEntries();
	}
}
