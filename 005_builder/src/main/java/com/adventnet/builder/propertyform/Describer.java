/*
 * A panel for editing a project description, with a Description editor above a row holding OK and
 * Cancel buttons. The host sets the enclosing dialog with setDialog and the project with
 * setProjectInfo, which points absPath at README.txt in the project folder. OK writes the editor
 * text to that file, records it in the project info and disposes the dialog, while Cancel only
 * disposes it.
 */
package com.adventnet.builder.propertyform;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.PureUtils;

import java.applet.Applet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class Describer extends javax.swing.JPanel implements java.awt.event.ActionListener {
    private java.io.OutputStream op = null;
    /**
     * Stays empty until setProjectInfo derives the README.txt path.
     */
    private String absPath = "";
    JPanel btnPanel = null;
    private boolean initialized = false;
    Applet applet = null;
    /**
     * Must be set through setDialog before either button is pressed, since both buttons dispose
     * it.
     */
    JDialog dlg = null;
    private CommonProjectInfo projInfo;


        Description Description1 = null;
    JButton cancelBtn = null;
    JButton okBtn = null;
    
    public Describer() {
        super();
        init();
    }

    public Describer(Applet applet) {
        super();
        this.applet = applet;
        init();
    }
    
    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
	// The description is recorded in projInfo only if writing the file succeeds; on a
	// ProcessedException an info message is shown instead. The dialog is disposed in either case.
	if( e.getSource() == okBtn ) {
	    String str = Description1.descrEditor.getText();
	    try {
		PureUtils.generateSrcFile(absPath,Description1.descrEditor.getText());
			projInfo.setDescription(str);
	    } catch( ProcessedException ex ) {
                ERR.showInfo("Exception when trying to save file " + ex.getMessage());
            }
	    
	    dlg.dispose();
	}
	if(e.getSource() == cancelBtn ) {
	    dlg.dispose();
	}
    }

    

    /**
     * Parameters are not available; always returns an empty string.
     */
    private String getParameter(String s) {
        return "";
    }

    public String getText() {
        // Reads straight from Description's package-visible editor.
        return (Description1.descrEditor.getText());
    }

    /**
     * Builds the components; further calls have no effect.
     */
    public void init() {
        if (initialized == true)
            return;
        setLayout( new java.awt.BorderLayout() );

        initialized = true;

        Description1 = new Description();
        add("Center", Description1);
        // The layout manager assigns bounds when it lays the panel out, so these coordinates, like
        // the buttons' ones, hold only until then.
        Description1.setBounds(1, 2, 470, 307);

        btnPanel = new JPanel();
        Border border = BorderFactory.createEtchedBorder();
        btnPanel.setBorder(border);

        btnPanel.setLayout(new java.awt.FlowLayout());
        okBtn = new JButton();
        btnPanel.add(okBtn);
        okBtn.setBounds(99, 319, 102, 33);
        cancelBtn = new JButton();
        btnPanel.add(cancelBtn);
        cancelBtn.setBounds(247, 318, 119, 35);
        // A failed label lookup is ignored, leaving the button without text.
        try {
            cancelBtn.setText(BuilderUtils.getString("Cancel"));
        }
        catch (Exception e) {
        }
        try {
            okBtn.setText(BuilderUtils.getString("OK"));
        }
        catch (Exception e) {
        }

        add("South", btnPanel);

        okBtn.addActionListener(this);
        cancelBtn.addActionListener(this);

        setVisible(true);

    }

    public void setDialog(JDialog dlg) {
	this.dlg = dlg;
    }

    public void setProjectInfo(CommonProjectInfo projInfo) {
	this.projInfo = projInfo;
	// projInfo must not be null; the path joins the project folder and README.txt with the
	// platform's file separator.
	absPath = projInfo.getProjectAbsPath()+java.io.File.separator+"README.txt";
    }

    public void setText(String str) {
	this.Description1.descrEditor.setText(str);
    }
}
