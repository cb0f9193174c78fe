/*
 * Builds a Swing panel in three regions. The north holds a form for host, port, community, write
 * community, set value and object ID, and its combo entries are seeded from pipe-separated strings
 * in MibSettingsModel. The centre holds an HTML status log, and the south holds tabs with
 * read-only details of a node and a varbind list. When a host, port or set value is typed into its
 * combo, updateHost, updatePort or updateSetValue either selects the matching entry or adds it and
 * appends it to the stored settings string. showDisplayText appends each message to the log as a
 * one-row HTML table, and colorCount and oldText decide how that row is shaded. addDouble and
 * addSingle share the GridBag code that places label and field pairs.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUIUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.HTMLEditorKit;

/** This is the Mbrowser window panel.
 */

class MbDisplayPanel extends JPanel {
    DefaultComboBoxModel comboModel = null;
    /**
     * Model for the set-value combo; updateSetValue drops its oldest entry once it holds ten or
     * more items.
     */
    DefaultComboBoxModel comboModel1  = null;
    DefaultComboBoxModel portModel = null;
    JSplitPane splitPane = null;
    /**
     * List model behind varbindList, which the MultiVar tab shows above the button cards.
     */
    DefaultListModel newModel = new DefaultListModel();
    JList varbindList = new JList(newModel);
    JPanel cardPanel1 = null;
    JPanel cardPanel2 = null;
    JPanel descrPanel = null;
    JPanel bottomPanel = null;
    JPanel midPanel = null;
    JCheckBox multiVar = null;
    JButton addButton = null, editButton = null,
    delButton = null, okButton = null, cancelButton = null;
    
    Font lfont = SnmpUIUtils.getFont();
    
    MibSettingsModel settingsModel=null;
    
    
    JTabbedPane detailsTab = null;
    JTabbedPane multiVarTab = null;
    JPanel basePanel =  null;
    
    /*
     * A GUI to display the details about SNMP MIB Browser
     * This class gets a reference to settingsModel 
     * 1) Adds data model components (read values from SettingsModel, 
     *                                           more values to Settings Model) 
     * 2) Adds all the event listeners to data model components
     * 3) Constructs UI
     */
    MbDisplayPanel() {
        this(null);
    }

    /**
     * Needs a non-null settingsModel, because it is read at once. The body reads the stored
     * histories, builds the three combos, then lays out the north form, the centre log and the
     * south tabs.
     */
    MbDisplayPanel(MibSettingsModel settingsModel) {
    	
    	// Get a reference to settings model so that values can be set from SNMP MIB Browser UI / read from SNMP MIB Browser UI
    	this.settingsModel=settingsModel;
    	
    	// Set the values of host and port depending on last selected values stored in 
    	// settings file
    	String temp = this.settingsModel.getHostAddress();
        
        // StringTokenizer skips empty tokens, so "a||b" yields two hosts and an empty string
        // yields an empty combo.
        StringTokenizer st = new StringTokenizer(temp, "|");
        while(st.hasMoreTokens()) {
        	
            // hostVector is declared further down, but field initializers run before this body, so
            // it is already an empty Vector here.
            hostVector.addElement(st.nextToken());
            
        }
        comboModel = new DefaultComboBoxModel(hostVector);
        host = new JComboBox(comboModel);
        
        host.setFont(lfont);
        host.setMinimumSize(new Dimension(100,23));
        host.setEditable(true);
        host.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
            	
                // Reads the editor's text rather than the selected item, so a newly typed value is
                // seen too; the cast assumes the editor returns a String.
                String item = (String)host.getEditor().getItem();
                
                if (item != null) {
                	
                    updateHost(item);
                    
                }
            }
        });
        
        
        
        temp = this.settingsModel.getPortAddress();
        
		  // The port history is split on "|" in the same way as the hosts.
		  st = new StringTokenizer(temp, "|");
		  while(st.hasMoreTokens()) {
		  portVector.addElement(st.nextToken());
		  }
		  portModel = new DefaultComboBoxModel(portVector);
		  port = new JComboBox(portModel);
		  
        port.setFont(lfont);
        port.setMinimumSize(new Dimension(100,23));
        port.setEditable(true);
        port.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
            	
                String item = (String)port.getEditor().getItem();
                
                if (item != null) {
                	
                    updatePort(item);
                    
                }
            }
        });
        
        // Set the values of set value depending on last run values stored in 
    	// settings file
        
        temp = this.settingsModel.getSetValues();
        
        // The set-value history is split on "|" in the same way as the hosts.
        st = new StringTokenizer(temp, "|");
        
        while(st.hasMoreTokens()) {
        	
        	setvalVector.addElement(st.nextToken());
        	
        }
        
        comboModel1 = new DefaultComboBoxModel(setvalVector);
        setval = new JComboBox(comboModel1);
        
        setval.setFont(lfont);
        setval.setMinimumSize(new Dimension(100,23));
        setval.setEditable(true);
        setval.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
            	
                String item = (String)setval.getEditor().getItem();
                
                if (item != null) {
                	
                    updateSetValue(item);
                    
                }
            }
        });
        
       // Set the community to get and set
		  
        String community1 = this.settingsModel.getCommunity();
        String writeCommunity1 = this.settingsModel.getWriteCommunity();
        
        // Replaces the "public" default given to community where the field is declared.
        community.setText(community1);
        writeCommunity.setText(writeCommunity1);

        // Set properties of "Display" panel containing Host, Port,
        // Community , Write Community, Set Value Fields
                             
        JPanel panel = new JPanel();
        panel.setBorder(new TitledBorder(null, "", 1, 0,new Font("Helvetica",Font.PLAIN, 8), new Color(0, 0, 0)));
        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        
        panel.setLayout(gbag);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2,3,2,3);
        
        // Each call lays out one row of label and field pairs; the Set Value row has no second
        // pair, so addDouble leaves that row open.
        addDouble(panel, gbag, gbc, com.adventnet.utils.SnmpUtils.getString("Host"), com.adventnet.utils.SnmpUtils.getString("Port"), host, port);
        addDouble(panel, gbag, gbc, com.adventnet.utils.SnmpUtils.getString("Community"), com.adventnet.utils.SnmpUtils.getString("Write Community"), community, writeCommunity);
        addDouble(panel, gbag, gbc, com.adventnet.utils.SnmpUtils.getString("Set Value"), null, setval, null);
        
        
        // Adds  Object Id Label and Object Id Text box
        
        gbc.gridx = 0;
        // Explicit gridx and gridy start the Object ID row at column zero below the pairs, instead
        // of continuing the open Set Value row.
        gbc.gridy = 4;
        gbc.gridwidth = 1;
        gbc.weightx = 0.1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.ipadx = 0;
        
        // Adds Object ID Label
        
        JComponent mtf = new JLabel(com.adventnet.utils.SnmpUtils.getString("Object ID"));
        mtf.setFont(lfont);
        gbag.setConstraints(mtf, gbc);
        panel.add(mtf);
        
        gbc.gridx = 1;
        gbc.gridy = 4;
        
        gbc.weightx = 0.9;
        // Adds 160 pixels of internal width to the oid field, and REMAINDER makes it span the rest
        // of the row.
        gbc.ipadx = 160;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbag.setConstraints(oid, gbc);
        
        // Adds Object Id text field
        
        panel.add(oid);
        
        // Creates Description Panel with the object's detailed info
        
        descrPanel = new JPanel();
        
        GridBagLayout gbagmid = new GridBagLayout();
        GridBagConstraints gbcmid = new GridBagConstraints();
        
        descrPanel.setLayout(gbagmid);
        gbcmid.fill = GridBagConstraints.BOTH;
        gbcmid.insets = new Insets(0,5,0,0);
        
        // Add "Syntax, Status" Panels to Description Panel
        
        addDouble(descrPanel, gbagmid, gbcmid, com.adventnet.utils.SnmpUtils.getString("Syntax"), com.adventnet.utils.SnmpUtils.getString("Status"), syntax, status);
        // Add "Access, Reference" Panels to Description Panel
        
        addDouble(descrPanel, gbagmid, gbcmid, com.adventnet.utils.SnmpUtils.getString("Access"), com.adventnet.utils.SnmpUtils.getString("Reference"), access, reference);
        
        // Add "Indices" Panels to Description Panel
        
        addSingle(descrPanel, gbagmid, gbcmid, com.adventnet.utils.SnmpUtils.getString("Index"), index);
        
        // nodeoid is the read-only Object ID shown among the details, separate from the editable
        // oid field in the form.
        addSingle(descrPanel, gbagmid, gbcmid, com.adventnet.utils.SnmpUtils.getString("Object ID"), nodeoid);
        
        // The detail fields only display node data, so the user cannot edit them.
        syntax.setEditable(false);
        status.setEditable(false);
        access.setEditable(false);
        reference.setEditable(false);
        index.setEditable(false);
        nodeoid.setEditable(false);
        
        descr.setEditable(false);
        
        descr.setLineWrap(true);
        descr.setWrapStyleWord(true);
        
        // weighty is set only before the last row, so the Description area takes all extra height
        // and the rows above keep their preferred height.
        gbcmid.weighty = 1;
        
        // Adds ScrollPanel to DescriptionPanel
        addSingle(descrPanel, gbagmid, gbcmid, com.adventnet.utils.SnmpUtils.getString("Description"), new JScrollPane(descr));
       
        BorderLayout  bl = new  BorderLayout();
        bl.setHgap(5);
        bl.setVgap(5);
        setLayout(bl);
        
        
        // Status Panel of UI
        
        statusDisplay = new JEditorPane();
        
        JScrollPane r2 = new JScrollPane(varbindList); 
        
        okButton = new JButton(com.adventnet.utils.SnmpUtils.getString("OK"));
        okButton.setFont(lfont);
        
        cancelButton = new JButton(com.adventnet.utils.SnmpUtils.getString("Cancel"));
        cancelButton.setFont(lfont);
        
        // Sizes OK to match Cancel so the two buttons have the same width.
        okButton.setPreferredSize(new Dimension(cancelButton.getPreferredSize().width + 0,cancelButton.getPreferredSize().height + 0));
        
        GridBagConstraints gbc1 = new GridBagConstraints();
        GridBagLayout gbag1 = new GridBagLayout();
        gbc1.anchor = GridBagConstraints.CENTER; 
        gbc1.fill = GridBagConstraints.NONE;
        
        Container buttPanel1 = new JPanel();
        Container buttPanel2 = new JPanel();
        
        buttPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttPanel2.add(okButton);
        buttPanel2.add(cancelButton);
        
        multiVar = new JCheckBox(com.adventnet.utils.SnmpUtils.getString("Multi-Var"));
        multiVar.setFont(lfont);
        addButton = new JButton(com.adventnet.utils.SnmpUtils.getString("Add"));
        addButton.setFont(lfont);
        editButton = new JButton(com.adventnet.utils.SnmpUtils.getString("Edit"));
        editButton.setFont(lfont);
        delButton = new JButton(com.adventnet.utils.SnmpUtils.getString("Delete"));
        delButton.setFont(lfont);
        
        addButton.setPreferredSize(new Dimension(delButton.getPreferredSize().width + 0,delButton.getPreferredSize().height + 0));
        editButton.setPreferredSize(new Dimension(delButton.getPreferredSize().width + 0,delButton.getPreferredSize().height + 0));
        
        // CardLayout shows the first card added, the Multi-Var/Add/Edit/Delete row, until show is
        // called with "butt2Panel".
        cardPanel2 = new JPanel();  
        cardPanel2.setLayout(new CardLayout()); 
        cardPanel2.add(buttPanel1, "butt1Panel"); 
        cardPanel2.add(buttPanel2, "butt2Panel");
        
        GridBagConstraints gbc2 = new GridBagConstraints();
        GridBagLayout gbag2 = new GridBagLayout();
        gbc2.fill = GridBagConstraints.BOTH;
        gbc2.gridx = 0; 
        gbc2.gridy = 0;
        gbc2.insets = new Insets(0, 0, 5, 5);
        gbag2.setConstraints(multiVar, gbc2);
        buttPanel1.add(multiVar);
        gbc2.gridx = 1; 
        gbc2.gridy = 0;
        gbc2.insets = new Insets(0, 0, 5, 5);
        gbag2.setConstraints(addButton, gbc2);
        buttPanel1.add(addButton);
        gbc2.gridx = 0; 
        gbc2.gridy = 1;
        gbc2.insets = new Insets(0, 0, 0, 5);
        gbag2.setConstraints(editButton, gbc2);
        
        buttPanel1.add(editButton);
        gbc2.gridx = 1; 
        gbc2.gridy = 1;
        gbc2.insets = new Insets(0, 0, 0, 5);
        gbag2.setConstraints(delButton, gbc2);
        buttPanel1.add(delButton);
        
        bottomPanel  = new JPanel();
        bottomPanel.setLayout(new BorderLayout());
        
        bottomPanel.add(r2, BorderLayout.CENTER);
        bottomPanel.add(cardPanel2, BorderLayout.SOUTH);
        
        // The Description tab is added first, so it is the tab selected at start.
        detailsTab = new JTabbedPane();
        detailsTab.addTab(com.adventnet.utils.SnmpUtils.getString("Description"),descrPanel);
        detailsTab.addTab(com.adventnet.utils.SnmpUtils.getString("MultiVar"),bottomPanel);
        
        cardPanel1 = new JPanel();
        // In the South region BorderLayout uses only this preferred height of 150; the width of 15
        // is ignored, and the panel is stretched across.
        cardPanel1.setPreferredSize(new Dimension(15,150));
        
        cardPanel1.setLayout(new BorderLayout());
        
        cardPanel1.add(detailsTab );
        
        
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,midPanel,cardPanel1);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(150);
        
        midPanel = new JPanel();
        midPanel.setBorder(new TitledBorder(null, "Status Display", 1, 0, new Font("Helvetica", Font.PLAIN,8), new Color(255,51,0)));
        midPanel.setMaximumSize(new Dimension(5, 1));
        midPanel.setPreferredSize(new Dimension(50,5));
    
        midPanel.setOpaque(false);
        
        // Adding the UI components to main JPanel(MbDisplayPanel)
        
        add("North", panel);
        // The log scrolls vertically only; its scrollbar is always shown and a horizontal one
        // never is.
        add("Center",Utils.minSize(new JScrollPane(statusDisplay,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), 150, 50));
        add("South", cardPanel1);
    }
    
    /**
     * Empties the log but leaves oldText and colorCount as they are, so row shading after a clear
     * follows the running count.
     */
    void clearDisplayText(){
    	statusDisplay.setText("");
    }
    
    /**
     * Number of messages appended so far; its parity picks the row shading in showDisplayText.
     */
    int colorCount = 0;
    
    /**
     * Appends one message to the end of the log, without replacing it. A message containing ":-->"
     * is split into a bold left cell and a right cell. Any other message goes into a single blue
     * row.
     */
    void showDisplayText(String displayText) {
    	
    	StringBuffer fitString = new StringBuffer(displayText);
    	
    	// The HTMLEditorKit cast below depends on this content type.
    	statusDisplay.setContentType("text/html");
    	
    	statusDisplay.setEditable(false);
    	
    	String fontStart ="<font color=\"blue\" face=\"Dialog\" >";
    	String fontEnd = "</font>";
    	
		// -1 means there is no ":-->" separator, so the message is treated as plain text.
		int diffIndex = fitString.toString().indexOf(":-->");
		
		String insertString = "";
		String firstpart = "";
		
		// The end position's offset is one past the content, so subtracting one puts the caret at
		// the document's length, its end.
		statusDisplay.setCaretPosition(statusDisplay.getDocument().getEndPosition().getOffset()-1);
				
		try{
			
			// Each branch rebuilds oldText as a complete table holding only this message, then
			// reads it in at the document's current length, so earlier rows stay.
			if (diffIndex != -1) {
				
				// For example, "sysName.0:-->host1" splits into "sysName.0" and "host1"; the four
				// separator characters are dropped.
				String[] thestrings = parseResultString(fitString, diffIndex,fitString.length());
				
				// The cells break every 40 and 57 characters, matching the narrower 45% column and
				// the wider 55% column.
				firstpart = insertBrWithGivenString(thestrings[0], 40);
				
				String secondPart = insertBrWithGivenString(thestrings[1], 57);
				
				// oldText is empty only before the first message ever, so the first row is never
				// shaded.
				if (!oldText.toString().equals("")) {
					
					// Odd counts get the #f2f2f2 background. For example, the first message (count
					// 0) is unshaded, the second (count 1) is shaded and the third (count 2) is
					// unshaded.
					if (colorCount%2 != 0) {
						
						oldText = new StringBuffer("<table style=\"width: 100%; text-align: left; font-size:12;\" border=\"0\"  face=\"Dialog\" cellpadding=\"1\" cellspacing=\"1\"> <tbody> <tr> <td bgcolor=\"#f2f2f2\" width=\"45%\" text-align: left;><b>").append(firstpart).append("</td> <td bgcolor=\"#f2f2f2\" width=\"55%\" align=left;>").append(secondPart).append("</td></tr></table>");
						
					}else {
						
						oldText =  new StringBuffer("<table style=\"width: 100%; text-align: left; font-size:12;\" border=\"0\"  face=\"Dialog\" cellpadding=\"1\" cellspacing=\"1\"> <tbody> <tr> <td  width=\"45%\" text-align: left;><b>").append(firstpart).append("</td> <td  width=\"55%\" align=left;>").append(secondPart).append("</td></tr></table>");
						
					}                                              
				}else {
					
					oldText =  new StringBuffer("<table style=\"width: 100%; text-align: left; font-size:12;\" border=\"0\"   face=\"Dialog\" cellpadding=\"1\" cellspacing=\"1\"> <tbody> <tr> <td width=\"45%\" text-align: left;><b>").append(firstpart).append("</td> <td width=\"55%\" align=left;>").append(secondPart).append("</td></tr></table>");
					
				}
				
				((HTMLEditorKit)statusDisplay.getEditorKit()).read(new StringReader(oldText.toString()), statusDisplay.getDocument(),statusDisplay.getDocument().getLength());
			}else {
				
				// Plain messages are wrapped whole in the blue font; only the first-ever message's
				// table also closes its tbody.
				if (!oldText.toString().equals("")) {
					
					oldText =  new StringBuffer("<table style=\"width: 100%; text-align: left;  font-size:12;\" border=\"0\"  face=\"Dialog\" cellpadding=\"1\" cellspacing=\"1\"> <tbody> <tr>").append(fontStart).append(fitString).append(fontEnd).append("</tr></table>");
				}else {
					
					oldText =  new StringBuffer("<table style=\"width: 100%; text-align: left;font-size:12;\" border=\"0\"   face=\"Dialog\" cellpadding=\"1\" cellspacing=\"1\"> <tbody>").append(fontStart).append("<tr>").append(fitString).append(fontEnd).append("</tr></tbody></table>");
					
				}
				
				((HTMLEditorKit)statusDisplay.getEditorKit()).read(new StringReader(oldText.toString()), statusDisplay.getDocument(),statusDisplay.getDocument().getLength());
				
			}
			
			// The count is raised only after a successful insert, so a failed append does not
			// change the shading of later rows.
			colorCount++;
		}catch(Exception ep) {
			// On failure the message is not shown, and the exception is printed to the console.
			System.out.println(" Exception while appending content into the JEditorPane using HTMLEditorKit"); 
			ep.printStackTrace(); 
			
		}
	}
    
    /**
     * startIndex must be the position of the four-character separator, and endIndex the buffer
     * length. Element 0 is the text before the separator and element 1 the text after it.
     */
    String[] parseResultString(StringBuffer buff, int startIndex, int endIndex) {
    	String[] s = {"",""};
    	s[0] = buff.substring(0,startIndex);
    	s[1] = buff.substring(startIndex+4,endIndex);

    	return s;
    }
    
    /**
     * Inserts "<br>" after every full run of maxSize characters and keeps the remainder. For
     * example, 95 characters with maxSize 40 give 0–40, "<br>", 40–80, "<br>", then 80–95. maxSize
     * must be positive, since it is used as a divisor.
     */
    String insertBrWithGivenString(String string, int maxSize) {
    	int MAXSIZE = maxSize;
    	
    	int stlen = string.length();
    	
    	// con is the number of full chunks; integer division drops the partial tail.
    	int con = stlen / MAXSIZE;
    	
    	String finalString = "";
    	
    	for (int i = 0; i  < con ; i++) {
    		String temp = string.substring(MAXSIZE * i, (MAXSIZE*(i+1)));
    		
    		finalString = new StringBuffer().append(finalString).append(temp).append("<br>").toString();
    		
    	}
    	
    	// With an exact multiple, such as 80 characters at 40, con2 is 0: the tail is empty and
    	// the result ends in "<br>".
    	int con2 = stlen % MAXSIZE;
    	
    	String lastString = string.substring(stlen - con2,stlen);
    	
    	return new StringBuffer().append(finalString).append(lastString).toString();
    }
    
    /**
     * Returns "&nbsp" padding for a key shorter than 40 characters, and an empty string otherwise.
     */
    String returnSpace(String str) {
    	
    	int keyLen = str.length();
    	
    	int maxSize = 40;
    	
    	// Prints a debug line to the console on every call.
    	System.out.println(new StringBuffer().append("Key Length ").append(keyLen).append( "maxSize :: ").append(maxSize).append(" diff >> ").append(maxSize - keyLen).toString());
    		    	
    	String addstr = "";
    	
    	if (maxSize > keyLen) {
    		
    		for (int i = 0; i < (maxSize - keyLen); i++) {
    			
    			addstr = new StringBuffer().append(addstr).append("&nbsp").toString();
    			
    			// With this second increment, i advances by two per pass. A 35-character key gives
    			// a difference of 5, so i takes 0, 2 and 4, and three copies are appended.
    			i++;
    		}
    		
    		return addstr;
    		
    	}else {
    		
    		return addstr;
    	}
    }
    
    /**
     * These vectors seed the combo models, and the update methods check them for duplicates.
     */
    Vector hostVector = new Vector();
    Vector portVector = new Vector();
    Vector setvalVector = new Vector();
    Vector contextNameVector = new Vector();
    Vector contextIDVector = new Vector();
    
    
    /*
     * Updates host combo box
     */
    void updateHost(String hostName) {
    	
        // Blank or whitespace-only names are ignored, but a non-blank name is stored as given,
        // with its spaces kept.
        if (hostName.trim().length() != 0) {
        	
            
            // An existing host is only selected; the stored settings string is not changed.
            if (hostVector.contains(hostName)) {
            	
                comboModel.setSelectedItem(hostName);
                
                return;     
                
            }
            
            comboModel.addElement(hostName);
            
            comboModel.setSelectedItem(hostName);
            
            String hostAdd = settingsModel.getHostAddress();
                        
            hostAdd = new StringBuffer().append(hostAdd).append("|").append(hostName).toString();
                            
            settingsModel.setHostAddress(hostAdd);
            
        }
        
    }
    
    /*
     * Update Port Combo box
     */
    void updatePort(String portName) {
    	
        if (portName.trim().length() != 0) {
            
        	// Only text that Integer.parseInt accepts, such as "161", gets through; "snmp" returns
        	// with no selection and no change to the settings.
        	try {
        		Integer.parseInt(portName);
        	}catch (Exception e){
        		return;
        	}
        	
            
            if (portVector.contains(portName)) {
            	
                portModel.setSelectedItem(portName);
                
                return;     
                
            }
            
            portModel.addElement(portName);
            
            portModel.setSelectedItem(portName);
            
            String portName1 = settingsModel.getPortAddress();
            
            portName1 = new StringBuffer().append(portName1).append("|").append(portName).toString();
            settingsModel.setPortAddress(portName1);
            
        }
        
    }
    
    /* 
     * Upadtes the host's combo box
     */
    void updateHosts(Vector hostlist) {
    	
        // Hosts are added with no duplicate check and no settings update. After the loop, count
        // equals the list size, so count-1 selects the last host; an empty list makes
        // elementAt(-1) throw ArrayIndexOutOfBoundsException.
        int count;
        
        for (count = 0; count < hostlist.size(); count++) {
            comboModel.addElement(hostlist.elementAt(count));
        }
        
        comboModel.setSelectedItem(hostlist.elementAt((count-1)));
        
    }
    
    /*
     * Updates the Set Value Combo Box
     */
    
    void updateSetValue(String setName) {
    	
        if (setName.trim().length() != 0) {
            
            if (setvalVector.contains(setName)) {
            	
                comboModel1.setSelectedItem(setName);
                
                return;     
                
            }
            
            // Keeps the combo from growing past its size at each add. For example, with ten
            // entries the first one in setvalVector is removed, leaving nine, and the new value
            // makes ten.
            if (comboModel1.getSize() >= 10) {
            	
                comboModel1.removeElement(setvalVector.firstElement());
                
            }
            
            comboModel1.addElement(setName);
            
            comboModel1.setSelectedItem(setName);
            
            String setName1 = settingsModel.getSetValues();
            
            // The stored history is appended to even when an entry has just been dropped from the
            // combo, so it can hold more than ten values.
            setName1 = new StringBuffer().append(setName1).append("|").append(setName).toString();
            
            settingsModel.setSetValues(setName1);
            
        }
        
    }
    
    /* 
     * Context name updates are ignored by this panel
     */
    
    void updateContextName(String contextName) {

    	
    }
    
    /* Context ID updates are ignored by this panel
     * 
     */
    void updateContextID(String id) {

    	
    }
    
    public Insets getInsets() {
    	
        // A fixed five-pixel margin on every side.
        return new Insets(5,5,5,5);
        
    }
    
    JComboBox host = null, setval = null,port=null;
    /**
     * Starts as "public"; the constructor replaces it with the stored community.
     */
    JPasswordField community = new JPasswordField("public", 15);
    JPasswordField writeCommunity = new JPasswordField(15);
    JTextField oid = new JTextField(15);
    JTextField nodeoid = new JTextField(15);
    JTextField syntax = new JTextField(15);
    JTextField access = new JTextField(15);
    JTextField status = new JTextField(15);
    JTextField reference = new JTextField(15);
    JTextField index = new JTextField(15);
    JTextArea descr = new JTextArea("",1,1);
    JEditorPane statusDisplay;
    
    /**
     * Holds the HTML fragment of the latest message, not the whole log; while it is empty, the
     * next message is the first.
     */
    public StringBuffer oldText = new StringBuffer("");
    
    /*
     * Adds two components on UI
     */
    void addDouble(JPanel panel, GridBagLayout gbag, 
    		GridBagConstraints gbc,
            String str1, String str2, 
            JComponent comp1, JComponent comp2) {
        // First part of the label pair 
    	
        gbc.gridwidth = 1; 
        // Lays out a label and field, then an optional second label and field that ends the row.
        // It changes the caller's shared gbc, so callers reset gridwidth, weightx and ipadx before
        // placing other components.
        gbc.weightx = 0; 
        gbc.fill = GridBagConstraints.NONE; 
        gbc.anchor = GridBagConstraints.WEST; 
        // Labels get 25 pixels of extra width; the host combo also keeps this 25, because the 160
        // below is skipped for it.
        gbc.ipadx = 25;
        
        JComponent mtf = new JLabel(str1); 
        mtf.setFont(lfont);
        gbag.setConstraints(mtf, gbc);
        panel.add(mtf);
        
        // First part of the text field pair 
        
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.5;
        
        if (comp1 != host) {
            gbc.ipadx = 160;
        }
        
        gbag.setConstraints(comp1, gbc);
        panel.add(comp1); 
        gbc.fill = GridBagConstraints.NONE; 
        gbc.weightx = 0;
        gbc.ipadx = 0;
        
        // Second part of the label pair 
        
        if (!(str2 == null || comp2 == null)) {
            mtf = new JLabel(str2);
            mtf.setFont(lfont);
            gbag.setConstraints(mtf, gbc);
            panel.add(mtf);
            
            // Second part of the text field pair 
            
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 0.5;
            gbc.ipadx = 160;
            // REMAINDER ends the row, so the next call starts a new one.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbag.setConstraints(comp2, gbc);
            panel.add(comp2);
            
        }
    }
    
    /* Description Panel of MbDisplayPanel
     */
    void addSingle(JPanel panel, GridBagLayout gbag,
    		GridBagConstraints gbc, String str, JComponent comp) {
        // Label 
    	
        gbc.gridwidth = 1;
        // The label gets weight 0.1 and the field 0.9, so extra width is shared one to nine. fill
        // and weighty come from the caller's constraints, and REMAINDER ends each row.
        gbc.weightx = 0.1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.ipadx = 0;
        
        JComponent mtf = new JLabel(str);
        mtf.setFont(lfont);
        gbag.setConstraints(mtf, gbc);
        panel.add(mtf);
        
        // Text field/combo-box 
        
        gbc.weightx = 0.9;
        gbc.ipadx = 160;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbag.setConstraints(comp, gbc);
        panel.add(comp);  
    }
    
}
