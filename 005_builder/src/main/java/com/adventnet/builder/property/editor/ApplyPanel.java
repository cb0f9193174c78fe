/*
 * Builds a fixed strip of three buttons (OK, Apply and Cancel) that other editor classes create
 * and wire up themselves. The panel registers no listeners of its own. Callers fetch each button
 * through its getter and add their own ActionListener, as BevelBorderPanel and BorderColorChooser
 * do.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.framework.utils.general.BuilderUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ApplyPanel extends JPanel {

    // OK, Apply and Cancel buttons
	JButton okButton = null;
	JButton applyButton = null;
	JButton cancelButton = null;

	public ApplyPanel() {
        init();
    }

    /** get applyButton */
	public JButton getApplyButton () {
		return applyButton;
	}

    /** get cancelButton */
	public JButton getCancelButton () {
		return cancelButton;
	}

    /** get okButton */
	public JButton getOkButton () {
		return okButton;
	}

	private String getParameter(String key) {
		String value = "";
		return value;
    }

    /** Initialize the GUI components */
	public void init ()	{
		this.setLayout (new FlowLayout (FlowLayout.CENTER));

		this.setPreferredSize (new Dimension (350, 65));

		okButton = new JButton();
		this.add (okButton);
		// FlowLayout positions its children itself whenever the panel is laid out, so these bounds
		// hold only until then, and the on-screen order follows the add order.
		okButton.setBounds (20, 15, 85, 35);

		applyButton = new JButton();
		this.add (applyButton);
		applyButton.setBounds (125, 15, 85, 35);

		cancelButton = new JButton();
		this.add (cancelButton);
		cancelButton.setBounds (230, 15, 85, 35);

		// Each caption is looked up in its own try block, so a failed lookup only prints a trace
		// and leaves that one button blank while the others still get their text.
		try
        {
            okButton.setText(BuilderUtils.getString("OK"));
		}
        catch(Exception e)
		{
            e.printStackTrace();
		}

		try
        {
            applyButton.setText(BuilderUtils.getString("Apply", 'A'));
        	// The mnemonic lets the keyboard shortcut for A press Apply without the mouse.
        	applyButton.setMnemonic('A');
		}
        catch(Exception e)
		{
            e.printStackTrace();
		}

		try
        {
			cancelButton.setText(BuilderUtils.getString("Cancel"));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
    }

}
