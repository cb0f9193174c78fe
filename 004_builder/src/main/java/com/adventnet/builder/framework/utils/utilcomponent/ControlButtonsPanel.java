/*
 * Builds a row of buttons from label strings, all given the preferred size of the button with the
 * longest label, and reports each click to one listener as the button's action command plus an
 * identifier object fixed at construction. The second constructor shows bundle translations but
 * keeps the untranslated label as the action command.
 */
package com.adventnet.builder.framework.utils.utilcomponent;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ControlButtonsPanel extends JPanel implements ActionListener {
	protected ControlButtonsPanelListener lis;
	Object indentifier;
	private JButton buttons[] = null;
	
	/**
	 * mnemonics needs at least as many entries as labels, and labels must not be empty, since
	 * buttons[w_index] is read afterwards. Ties keep the first longest label; for {"OK", "Cancel",
	 * "Close"} the Cancel button's size is used.
	 */
	public ControlButtonsPanel(String labels[], char[] mnemonics, ControlButtonsPanelListener lis, Object indentifier) {
		buttons = new JButton[labels.length];
		int width = 0;
		int w_index = 0;
		for (int i = 0; i < labels.length; i++) {
			buttons[i] = new JButton(labels[i]);
			buttons[i].setMnemonic(mnemonics[i]);
			buttons[i].setActionCommand(labels[i]);
			buttons[i].addActionListener(this);
			if (width < labels[i].length()) {
				width = labels[i].length();
				w_index = i;
			}
			add(buttons[i]);
		}
		Dimension dim = buttons[w_index].getPreferredSize();
		for (int i = 0; i < labels.length; i++)
			buttons[i].setPreferredSize(dim);

		this.lis = lis;
		this.indentifier = indentifier;
	}
	public ControlButtonsPanel(String labels[], char[] mnemonics, ControlButtonsPanelListener lis, Object indentifier, ResourceBundle resourceBundle) {
		buttons = new JButton[labels.length];
		int width = 0;
		int w_index = 0;
		for (int i = 0; i < labels.length; i++) {
			buttons[i] = new JButton(getString(resourceBundle,labels[i]));
			buttons[i].setMnemonic(mnemonics[i]);
			buttons[i].setActionCommand(labels[i]);
			buttons[i].addActionListener(this);
			// Length is measured on the key, not on the translated text shown on the button.
			if (width < labels[i].length()) {
				width = labels[i].length();
				w_index = i;
			}
			add(buttons[i]);
		}
		Dimension dim = buttons[w_index].getPreferredSize();
		for (int i = 0; i < labels.length; i++)
			buttons[i].setPreferredSize(dim);

		this.lis = lis;
		this.indentifier = indentifier;
	}

	/**
	 * Assumes the source is a JButton; the listener gets the label or key, never the translated
	 * text.
	 */
	public void actionPerformed(ActionEvent e) {
		AbstractButton button = (JButton) (e.getSource());
		lis.setControlAction(button.getActionCommand(), indentifier);
	}
	
	/**
	 * Returns the internationalized string for the key, or the key itself
	 * when no bundle, no value or an empty value is found.
	 */
	private String getString(ResourceBundle resourceBundle,String key){
		try{
			String message = null;
			if(resourceBundle != null){
				String value = resourceBundle.getString(key);
				if(value != null && !value.trim().equals("")) { 
					message = value; 
				}else { 
					message = key;  
				}
			}
			return message != null  ? message : key;
			} 
		 catch(MissingResourceException e){
		 }
		 // Reached when the bundle has no entry for the key.
		 return key;
	}
}
