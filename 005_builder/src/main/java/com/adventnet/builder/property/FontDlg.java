/*
 * A modal dialog, owned by the builder's top frame, lets a user pick a font and write it into a
 * PropertyEditor. The constructor places the font panel's north and center parts above a row with
 * Apply and Close buttons. setEditor has to run before Apply is pressed, because Apply both writes
 * to and reads from the bound editor. Close, or closing the window, hides the dialog and drops the
 * editor.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.dialog.FontDlgPanel;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;

import javax.swing.JButton;
import javax.swing.JPanel;

public class FontDlg extends CustomDialog implements ActionListener {
	/**
	 * Supplies the font choice; only its north and center panels are shown in this dialog.
	 */
	private FontDlgPanel tempPane = new FontDlgPanel();
	private JButton applyBtn;
	private JButton closeBtn;
	private PropertyEditor editor;

	public FontDlg() {
		super(BuilderVariables.getTopFrame(),true);
		applyBtn=new JButton();
		applyBtn.setText(BuilderUtils.getString("Apply",'A'));
		applyBtn.setMnemonic('A');
		applyBtn.addActionListener(this);
        closeBtn=new JButton();
		closeBtn.setText(BuilderUtils.getString("Close"));
		closeBtn.setMnemonic('C');
		closeBtn.addActionListener(this);
		JPanel btnPane=new JPanel();
		btnPane.add(applyBtn);
		btnPane.add(closeBtn);
		JPanel northP = tempPane.getNorthPanel();
		JPanel centerP = tempPane.getCenterPanel();
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(northP,BorderLayout.NORTH);
		this.getContentPane().add(centerP,BorderLayout.CENTER);
		this.getContentPane().add(btnPane,BorderLayout.SOUTH);
		this.pack();
	}

	public void actionPerformed(ActionEvent ev) {
		Object ob =ev.getSource();
		// The panel is refreshed from the editor's value after setValue, not from the font itself,
		// so it shows whatever the editor now holds.
		if(ob==applyBtn) {
			Font font=tempPane.getCurrentFont();
			editor.setValue(font);
			if(editor.getValue()!=null)
				tempPane.updateValue(editor.getValue());
		}
		else if(ob==closeBtn) {
			this.cancelOrWindowClose();
		}
	}

	private void cancelOrWindowClose() {
		this.setVisible(false);
		// With the editor cleared, the dialog can't apply again until setEditor binds a new one.
		editor = null;
	}

	public void setEditor(PropertyEditor editor) {
		this.editor=editor;
		// A null value leaves the panel showing its previous font.
		if(this.editor.getValue()!=null)
			tempPane.updateValue(this.editor.getValue());
	}
    protected void finalize() throws Throwable
    {
        super.finalize();
    }
	/**
	 * Closing the window follows the same path as the Close button.
	 */
	public void windowClosing(WindowEvent ev)
	{
            cancelOrWindowClose();
	}
}
