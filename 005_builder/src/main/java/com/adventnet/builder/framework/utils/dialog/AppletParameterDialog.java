/*
 * Edits a project's applet parameters as a table of name and value rows. setValues fills the table
 * from a string, showDialog shows the dialog and returns the flag that setControlAction sets when
 * OK or Cancel hides it, and getValuesAsString turns the rows back into a string.
 */
package com.adventnet.builder.framework.utils.dialog;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanel;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanelListener;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Edits the applet parameters of a project as a table of names and values.
 * The parameters come in and go out as "name=value name=value ...".
 */
public class AppletParameterDialog extends CustomDialog implements ControlButtonsPanelListener
{
	private DefaultTableModel model = new DefaultTableModel(new Object[]{BuilderUtils.getString("Name"), BuilderUtils.getString("Value")}, 0);
	private JTable table = new JTable(model);
	/**
	 * Set only in setControlAction: true just for "OK", false for any other closing control.
	 */
	private boolean dialogOK = false;

	public AppletParameterDialog(JFrame p, String title)
	{
		super(p, title, true);
		JPanel editPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		editPanel.add(new ControlButtonsPanel(new String[]{"Add", "Remove"}, new char[]{' ', ' '}, this, this, BuilderUtils.getResourceBundle()));
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(editPanel, BorderLayout.NORTH);
		southPanel.add(new ControlButtonsPanel(new String[]{"OK", "Cancel"}, new char[]{' ', ' '}, this, this, BuilderUtils.getResourceBundle()), BorderLayout.SOUTH);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		setSize(new Dimension(400, 300));
	}

	public String getValuesAsString()
	{
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < model.getRowCount(); i++)
		{
			String name = String.valueOf(model.getValueAt(i, 0)).trim();
			String value = String.valueOf(model.getValueAt(i, 1)).trim();
			// Rows with a blank name or value are left out, so rows (a,1), ("",2) give "a=1".
			if(name.length() == 0 || value.length() == 0)
				continue;
			if(buf.length() > 0)
				buf.append(' ');
			buf.append(name).append('=').append(value);
		}
		return buf.toString();
	}

	public void setControlAction(String controlName, Object source)
	{
		// Commits the text still being typed in a cell before rows are added, removed or read.
		if(table.isEditing())
			table.getCellEditor().stopCellEditing();
		if(controlName.equals("Add"))
		{
			model.addRow(new Object[]{"", ""});
			return;
		}
		if(controlName.equals("Remove"))
		{
			int row = table.getSelectedRow();
			if(row != -1)
				model.removeRow(row);
			return;
		}
		// Any control other than Add and Remove closes the dialog; only "OK" counts as accepting
		// it.
		dialogOK = controlName.equals("OK");
		setVisible(false);
	}

	public void setValues(String values)
	{
		model.setRowCount(0);
		if(values == null)
			return;
		// Both white space and '=' separate tokens, so "a=1 b=2" gives rows (a,1) and (b,2); a
		// lone last token has no partner and is dropped by the countTokens check.
		StringTokenizer st = new StringTokenizer(values, " \t\n\r=");
		while(st.countTokens() >= 2)
			model.addRow(new Object[]{st.nextToken(), st.nextToken()});
	}

	public final boolean showDialog()
	{
		// Reset so that an OK from an earlier showing does not carry over.
		dialogOK = false;
		setVisible(true);
		return dialogOK;
	}
}
