/*
 * Wires a text field, a button and an optional listener together: setBrowseBttn registers this
 * object on the button, each click opens a BuilderFileChooser set up from the fields, and a chosen
 * path replaces the field's text before the listener hears of it.
 */
package com.adventnet.builder.utils.guilogic;

import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Ties a Browse button to a text field: the button opens a file chooser and the
 * chosen path goes into the field, after which the listener gets an ActionEvent
 * with the command given to the constructor.
 */
public class Browse implements ActionListener {

	private String command;
	private JTextField fileTxtFld;
	private JButton browseBttn;
	/**
	 * Defaults used when the setters are not called: a dialog titled Browse that opens files only.
	 */
	private String title = "Browse";
	private int selectionMode = JFileChooser.FILES_ONLY;
	private int option = JFileChooser.OPEN_DIALOG;
	private BuilderFileFilter[] filters;
	private String defaultDir;
	private ActionListener lis;

	public Browse(String command) {
		this.command = command;
	}

	public void actionPerformed(ActionEvent ae) {
		BuilderFileChooser chooser = BuilderFileChooser.getBuilderFileChooser(title);
		chooser.setFileFilters(filters, null);
		// The field must be set before the first click; its trimmed text, when not empty, is
		// passed as the chooser's current path, else null.
		String current = fileTxtFld.getText().trim();
		String path = (String)chooser.showDialog(browseBttn, selectionMode, option, false, false,
				command, current.length() > 0 ? current : null, defaultDir);
		// A null result (no choice) leaves both the field and the listener untouched.
		if(path == null)
			return;
		fileTxtFld.setText(path);
		// The forwarded event carries this object as source and the constructor's command.
		if(lis != null)
			lis.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
	}

	public void setActionListener(ActionListener lis) {
		this.lis = lis;
	}

	public void setBrowseBttn(JButton browseBttn) {
		this.browseBttn = browseBttn;
		browseBttn.addActionListener(this);
	}

	public void setDefaultDir(String defaultDir) {
		this.defaultDir = defaultDir;
	}

	public void setFileFilters(BuilderFileFilter[] filters) {
		this.filters = filters;
	}

	public void setFileTxtFld(JTextField fileTxtFld) {
		this.fileTxtFld = fileTxtFld;
	}

	public void setOption(int option) {
		this.option = option;
	}

	public void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
