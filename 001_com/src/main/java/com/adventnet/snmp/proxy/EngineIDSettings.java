/*
 * Swing panel with a centred "Engine ID" label and an eight-column text field, filled from the
 * bytes given to the constructor. getEngineID reads the field back as bytes, or null when it is
 * empty.
 */
package com.adventnet.snmp.proxy;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class EngineIDSettings extends JPanel {
    // Text field holding the engine ID
    JTextField engidTxt = null;
    byte[] engineID = null;
 
    /**
     * eng must not be null, because new String(byte[]) throws on a null array.
     */
    EngineIDSettings(byte[] eng) {
	engineID = eng;
		
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
		
	setLayout(gbl);
		
	// One GridBagLayout serves both containers, which works because it keeps constraints per
	// component.
	Container subpane = new JPanel();
	subpane.setLayout(gbl);
		
	gbc.fill = GridBagConstraints.BOTH;
	gbc.weightx = 1.0; gbc.weighty = 1.0;
		
	gbc.gridy = 0;
	gbc.insets = new Insets(0,0,10,0);
	gbl.setConstraints(subpane,gbc);
	add(subpane);
		
	JLabel lb = new JLabel("Engine ID");
	lb.setHorizontalAlignment(SwingConstants.CENTER);
	// Bytes are decoded with the platform default charset, and getEngineID encodes with the same
	// one, so bytes that are not valid text may not come back unchanged.
	engidTxt = new JTextField(new String(engineID), 8);
		
	// Zero weight stops the label column from stretching, and fill NONE keeps the field at its
	// preferred width.
	gbc.weightx = 0.0;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.gridy = 0;
	gbc.gridx = 0;
	gbl.setConstraints(lb,gbc);
	gbc.gridx = 1;
	gbc.fill = GridBagConstraints.NONE;
	gbl.setConstraints(engidTxt,gbc);
		
	subpane.add(lb);
	subpane.add(engidTxt); 
    }
 
    byte[] getEngineID() {
	if(engidTxt.getText().equals("")) return null;
	return engidTxt.getText().getBytes();
    }
}
