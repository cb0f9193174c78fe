/*
 * Dialog that takes a config file path and hands it to the proxy forwarder as its serialize file
 * name. It then saves the tables if the dialog title starts with "Save", and loads them otherwise.
 * The loading flag makes every button handler return early while that work runs, and the
 * setVisible override clears the flag. Browse opens a reused AWT file dialog and copies the chosen
 * path into the field. Errors go to Utils.err, and the dialog hides itself afterwards either way.
 */
package com.adventnet.snmp.proxy;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class LoadProxyConfig extends JDialog { 

    JLabel label = new JLabel("Enter the URL or filename for Config file");

    JButton    ok = new JButton("  OK  ");
    JButton    close = new JButton("Close");
    JButton    browse = new JButton("Browse");

    JTextField fileTF = null;

    boolean loading = false;
    Frame parentFrame = null;
    String title;

    FileDialog localFd = null;
    ProxyForwarderDataEntry proxyserver = null;

    public LoadProxyConfig(final ProxyForwarderDataEntry proxyserver, Frame parent, String title) {
       	super(parent,title);
	this.proxyserver = proxyserver;
        this.title = title;
	parentFrame = parent;

	getContentPane().setLayout(new java.awt.BorderLayout());
	getContentPane().add("North",label);

	Container panel = new JPanel();

	// The field starts with the forwarder's current serializeFileName.
	fileTF = new JTextField(proxyserver.serializeFileName, 40); 
	panel.setLayout(new BorderLayout());
	fileTF.setMinimumSize(new Dimension(300,23));
	fileTF.setPreferredSize(new Dimension(300,23));

    	Container nullPanel = new JPanel();
        GridBagLayout      nullgbl = new GridBagLayout();
        GridBagConstraints nullgbc = new GridBagConstraints();
        nullPanel.setLayout(nullgbl);

	nullgbc.fill = GridBagConstraints.BOTH; 
	nullgbc.insets = new Insets(0,0,0,5);
	nullgbc.gridx = 0;
	nullgbc.gridy = 0;
	nullgbl.setConstraints(fileTF,nullgbc);
	nullPanel.add(fileTF);
	
	nullgbc.insets = new Insets(0,0,0,0);
	nullgbc.fill = GridBagConstraints.NONE;
	nullgbc.gridx = 1;
	nullgbc.gridy = 0;
	nullgbl.setConstraints(browse,nullgbc);
	nullPanel.add(browse);

	panel.add("Center",nullPanel);
	getContentPane().add("Center",panel);

	Container bottomPanel = new JPanel();

	bottomPanel.add(ok);
	bottomPanel.add(close);
	getContentPane().add("South",bottomPanel);

	this.setSize(650,125);
	
	// One handler serves both the OK button and pressing Enter in the text field.
	ActionListener l = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			// Ignores repeat clicks while a save or load is already running.
			if(loading) return;
			if (LoadProxyConfig.this.fileTF.getText().trim().equals("")) {
                            JOptionPane.showMessageDialog((Frame) LoadProxyConfig.this.getParent(),
                                                       "Please enter a File Name to Save", "Error", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
			loading = true;
                        setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
                        try {
                            // The text is passed untrimmed; only the emptiness check above trims
                            // it.
                            LoadProxyConfig.this.proxyserver.setApiSerializeFileName(LoadProxyConfig.this.fileTF.getText());
                            // The mode comes from the title: a title such as "Save Config"
                            // serializes, and any title not starting with "Save" deserializes.
                            if (LoadProxyConfig.this.title.startsWith("Save")) {
				LoadProxyConfig.this.proxyserver.serializeTables();
			    }
			    else {
                            	LoadProxyConfig.this.proxyserver.deSerializeTables();
			    }
			}catch(Exception e){
                            if (LoadProxyConfig.this.fileTF.getText().equals("")) {
			        Utils.err("Enter the file Name of Config");
                            }
			    else {
                                Utils.err("Error loading Config: " + LoadProxyConfig.this.fileTF.getText() + e);
			    }
			}
                        // Runs after both success and a caught failure. Hiding the dialog also
                        // resets loading through the setVisible override.
                        setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                        LoadProxyConfig.this.setVisible(false);
		}
	};
	ok.addActionListener(l);
	fileTF.addActionListener(l);

	l = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			if(loading) return;
			LoadProxyConfig.this.setVisible(false);
		}
	    };
	close.addActionListener(l);

	l  = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			if(loading) return;
			if(event.getSource() == LoadProxyConfig.this.browse) {
			    // The file dialog is built, sized and centred once, then reused on later clicks.
			    if(localFd == null){
				localFd = new FileDialog(LoadProxyConfig.this.parentFrame,"Config Load Dialog",FileDialog.LOAD);
				localFd.setSize(700,300);
				Utils.centerWindow(localFd);
			    } 
			    // An AWT FileDialog is modal, so this blocks until the user picks a file or
			    // cancels. A cancel leaves the directory or file null, and the field is left
			    // unchanged.
			    localFd.show();
			    
			    String directory = localFd.getDirectory();
			    String fileName = localFd.getFile();
			    
			    if( directory != null && fileName != null)
                        	LoadProxyConfig.this.fileTF.setText((new StringBuffer()).append(directory).append(fileName).toString().trim());
			}
		}
	    };
	browse.addActionListener(l);
    }

	/**
	 * Any show or hide clears loading, so the handlers work again the next time the dialog is
	 * used.
	 */
	synchronized public void setVisible(boolean val) {
		loading = false;
		super.setVisible(val);
	}
}
