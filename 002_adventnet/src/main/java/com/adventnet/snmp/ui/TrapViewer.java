/*
 * Provides a Swing panel that listens for SNMP traps and informs on a port and community typed by
 * the user, counts and displays them, and can log them or send mail alerts. Pressing Start builds
 * a TrapTasks receiver from this panel's SNMP settings and registers the panel as its listener.
 * Each TrapEvent the receiver delivers goes to the TrapParserBean, which calls back eventParsed
 * with a ParsedTrapEvent. eventParsed updates the counters, applies the suppress keywords to
 * choose between doSendMail and doLogTrap, and passes the event to the TrapBrowser for display.
 * Mail settings come from conf/TrapMail.xml, which the ConfigureMail form writes, and an hourly
 * TimerRun resets the mail quota.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.beans.TrapListener;
import com.adventnet.snmp.beans.TrapParserListener;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.ConfigXml;
import com.adventnet.utils.CustomFileFilter;
import com.adventnet.utils.FileUtils;
import com.adventnet.utils.LedPanel;
import com.adventnet.utils.SendMail;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;
import com.adventnet.utils.StatusPanel;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 * This class receives traps or inform request from other agents. This
 * class uses the TrapBrowser class to display the trap PDU. 

 * This class can be used to
 * <ul>
 * <li>Resolve OIDs, by using the loaded MIBs.
 * <li>Display selected type of Traps.
 * </ul>
 * <h4> The following GUI Components are available </h4>
 * <table summary="Components of TrapViewer GUI">
 * <tr bgcolor="#eeeeee">
 * <th><i>Component</i><th><i>Feature</i>
 * <tr><td> Port <td> Port to listen for Traps or Inform requests.
 * <tr><td> Community <td> community name in the traps or inform request
 * <tr><td> Trap List <td> List of port:community entries
 * <tr><td> Add <td> This button adds the contents of the Port and Community 
 *  fields to the List
 *	<tr><td> Delete <td> This button deletes the selected entry from the List
 *	<tr><td> Trap Parser <td> This field allows you to set the Trap Parser file name
 *  if desired.
 *	<tr><td> Load <td> The button brings up a file browser.  You can enter a
 *Trap Parser file or select the file to load.
 *	<tr><td> Trap View Window <td> This window displays the incoming
 * Traps 
 *	<tr><td> Show Details <td> This button brings up a new window with
 * the contents of the selected (highlighted) Trap PDU
 *	<tr><td> Delete Entry<td> This button deletes the currently selected
 * trap from the table in the window.
 *	<tr><td> Start <td> This button starts listening for Traps on the
 * specified port
 *	<tr><td> Stop <td> This button stops listening to Traps on all
 * specified ports    
 *	<tr><td> Enable Logging <td> Enabling this check box logs the received Traps.
 *	<tr><td> Enable Mail <td> Enabling this check box sends mail alerts for the
 * received Traps using the configured mail parameters.
 *	<tr><td> Configure Mail <td> This button brings up a Mail configuration wizard,
 * configure the mail parameters needed to enable the mail alerts.
 *	<tr><td> Parser Editor <td> This button brings up a Parser Editor.
 *	<tr><td> Status Bar <td> This field displays messages and warnings
 *	<tr><td> LED Panel <td> LED Panel in the status bar shows whether
 * TrapViewer is listening to the specified port.
 * </table>
 */

public class TrapViewer extends JPanel implements TrapParserListener, ActionListener, TrapListener{




    /**
     * Authentication flags handed to each new receiver at Start. The V3TrapListener and
     * CommunityListener item listeners keep them equal to the authV3 and authComm check boxes, and
     * they also push each change to the receiver from the last successful Start.
     */
    boolean v3auth = true;
    boolean commauth = true;
    /**
     * Debug hook kept only for callers of setDebugInterface and getDebugInterface; nothing else in
     * this class reads it.
     */
    DebugInterface di = null;
    MibOperations  mibOps   = null; // MibOperations associated if any
    Applet applet = null;
    /**
     * LED in the status bar. glowColor(1) is set while idle, and glowColor(2) is set once a
     * receiver has bound its port.
     */
    LedPanel linkStatus = null;
    StatusPanel  statusPanel = null;
    
    JButton settings;
    JButton start;
    JButton stop;
    JButton trapDetails;
    JButton deleteTrap;
    JButton add;
    JButton delete;
    JButton load;
    
    JCheckBox authV3;
    JCheckBox authComm;
    
    JTextField portText;
    JTextField commText;
    JTextField parserText;

    /**
     * Receivers started by the Start button. Stop, stop() and a failed Start all drain this list
     * from the front, removing this panel as listener and stopping each receiver.
     */
    private Vector traptasksList = null;
    /**
     * Port:community strings shown in the Trap List combo box. comboModel is built over this
     * vector, so the Add and Del branches read it to see the entries the model holds.
     */
    private Vector trapList = null;
    
    private JComboBox portcommBox;
    private JComboBox logFormatComboBox;
    private JCheckBox logCheckBox;
    private JCheckBox enableMailCheckBox;
    private JButton configMailButton;

    private DefaultComboBoxModel comboModel = null; 

    Font lfont = SnmpUIUtils.getFont();
    /**
     * Running totals of received traps and informs, shown in the left field of the status bar;
     * only stop() resets them to zero.
     */
    int trapcounter;
    int informcounter;
    /**
     * Encoding passed to each receiver built at Start, so a change made through
     * setCharacterEncoding affects only receivers created afterwards.
     */
    String encStr = "ISO8859_1"; //No I18N
    TrapParserBean        trapparserbean     = null;
    private TrapBrowser   trapbrowser        = null;
    TrapParserCustomizer  trapparsercustomizer = null;
    TrapTasks 	          trapReceiver       = null;
    private JFrame fileFrame = null;
    // new added for mail purpose
    String subject;
    /**
     * Mail settings, filled either from conf/TrapMail.xml by readConfigurations or from the
     * ConfigureMail form. mailsPerHour is parsed as an int on every mail attempt, and
     * suppressKeyWord is a comma-separated list of words.
     */
    String fromAddr;
    String toAddr;
    String mailServerName;
    String suppressKeyWord;
    String mailsPerHour; 
    /**
     * Set by the Enable Mail check box, not by the configuration form. While it is true, Start
     * requires conf/TrapMail.xml to exist, and events that no keyword suppresses are mailed.
     */
    boolean isMailConfigured = false;
    /**
     * When true, Start builds TrapTasks with the stored ProtocolOptions instead of the applet
     * form. Only the three-argument constructor sets it.
     */
    boolean tcp = false;
    ProtocolOptions options = null;
    /**
     * Start of the current one-hour mail window and the number of mails sent in it. Start and each
     * TimerRun reset them, and doSendMail compares mailsCount with mailsPerHour.
     */
    long startTime;
    long currentTime;
    int mailsCount;
    /**
     * Background log writer created at Start when both mail and logging are chosen. doLogTrap
     * queues 22-column rows to it, and it is shut down by setting returnFlag and calling
     * finalizer.
     */
    TrapLogging tLog;
    private String logFileName = "logs/TrapLog.xml";
    /**
     * Static, so every TrapViewer in the JVM shares these modes. LOGFORMAT is true for XML.
     * PARTIALLOG sends events through the keyword filter and logs them next to mail. FULLLOG marks
     * logging done by the TrapBrowser alone.
     */
    static boolean LOGFORMAT = false;
    static boolean PARTIALLOG = false;
    static boolean FULLLOG = false;
    /**
     * Hourly timer that resets the mail quota. isTimerOn records whether the timer must be
     * cancelled when mail is turned off or Start fails.
     */
    Timer resetTimer = null;
    TimerRun timerTask = null;
    private boolean isTimerOn = false;
    /**
     * Static, so setFrame on one instance affects all of them. The constructor enables the v3
     * authentication box only if a frame was set before construction.
     */
    static JFrame parentFrame = null;

    /**
     * Constructs a default TrapViewer instance without an applet.
     */
    public TrapViewer(){
        // Delegates with a null applet, so Load uses JFileChooser and the logging and mail
        // controls stay enabled.
        this(null);
    }
    /**
     * Constructs tcp TrapViewer instance.
     * @param applet  the applet hosting this TrapViewer, or null.
     * @param type   unused, the TrapViewer always uses TCP
     * @param options snmp protocolOptions
     */
    public TrapViewer(Applet applet ,int type,ProtocolOptions options){
        // The one-argument constructor builds the whole panel first. tcp and options matter only
        // later, when Start creates the receiver.
        this(applet);
        this.tcp = true;
	this.options = options;
    }

    /** Sets the frame on top of which the dialog is created */
    public void setFrame(JFrame frame) {
        parentFrame = frame;
    }
    /** Returns the frame on top of which the dialog is created */
    public JFrame getFrame() {
        return parentFrame;
    }

    /**
        * Constructs the TrapViewer instance.
        * <p>
        * @param applet    the applet hosting this TrapViewer, or null.
        * </p>
	*/
    public  TrapViewer(Applet applet){
	
        // Must run first, because the Trap List combo box created below is built on comboModel,
        // which initVariables creates.
        initVariables();
	
	this.applet  = applet; 
	JPanel panel = new JPanel();
	GridBagLayout layout =  new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        JComponent comp1 = new JLabel(SnmpUtils.getString("Port")); //NO I18N
	comp1.setFont(lfont);
	comp1.setForeground(Color.black);
        portText = new JTextField(7);
	// The field starts with the default port. getPort and Start read the port back from this text,
	// not from the stored int.
	portText.setText(""+port);
        JComponent comp2 = new JLabel(SnmpUtils.getString("Community")); //NO I18N
	comp2.setFont(lfont);
	comp2.setForeground(Color.black);
        commText = new JTextField(community,15);

        // Added to display the list of port:community entries.
        JComponent comp3 = new JLabel(SnmpUtils.getString("TrapList")); //NO I18N
        comp3.setFont(lfont);
        comp3.setForeground(Color.black);
        portcommBox = new JComboBox(comboModel);
	portcommBox.setFont(lfont); 
	 
        JComponent comp4 = new JLabel(SnmpUtils.getString("TrapParser")); //NO I18N
	comp4.setFont(lfont);
	comp4.setForeground(Color.black);
	parserText = new JTextField(15);
	load  = new JButton(SnmpUtils.getString("Load")); //NO I18N
	load.setActionCommand("Load");
	load.setFont(lfont);
	// An applet PROTOCOL parameter of "2" disables loading a parser file; the same test below
	// disables the Parser Editor.
	if(applet != null) {
	    String str = applet.getParameter("PROTOCOL");
	    if(str != null && str.trim().equals("2")) load.setEnabled(false);
	}
	load.addActionListener(this); 

	settings = new JButton(SnmpUtils.getString("ParserEditor")); //NO I18N
        settings.setActionCommand("ParserEditor");
	settings.setFont(lfont);
	if(applet != null) {
	    String str = applet.getParameter("PROTOCOL");
	    if(str != null && str.trim().equals("2")) settings.setEnabled(false);
	} 
	settings.addActionListener(this); 
        
	start            = new JButton(SnmpUtils.getString("Start")); //NO I18N
	start.setActionCommand("Start");
	start.setFont(lfont); 
	start.addActionListener(this); 
        
	stop  = new JButton(SnmpUtils.getString("Stop")); //NO I18N
	stop.setActionCommand("Stop");
	stop.setFont(lfont);
	stop.addActionListener(this);
	// Stop, Show Details, Delete Entry and Del start disabled. A successful Start enables Stop, a
	// received event enables the two trap buttons, and Add enables Del.
	stop.setEnabled(false); 

	trapDetails             = new JButton(SnmpUtils.getString("Show Details")); //NO I18N
	trapDetails.setActionCommand("Show Details");
	trapDetails.setFont(lfont); 
	trapDetails.addActionListener(this); 
        trapDetails.setEnabled(false);
	deleteTrap         = new JButton(SnmpUtils.getString("Delete Entry")); //NO I18N
	deleteTrap.setActionCommand("Delete Entry");
	deleteTrap.addActionListener(this); 
	deleteTrap.setFont(lfont);
        deleteTrap.setEnabled(false);
	add  = new JButton(SnmpUtils.getString("Add")); //NO I18N
	add.setActionCommand("Add");

	add.setFont(lfont);
	add.addActionListener(this);
        
	delete  = new JButton(SnmpUtils.getString("Del")); //NO I18N
	delete.setActionCommand("Del");
	delete.setFont(lfont); 
	delete.addActionListener(this);
	delete.setEnabled(false);
        
	// Row 0 holds Port, the Trap List combo, Add and Del; row 1 holds Community, the Trap Parser
	// field and Load. gridwidth is reset after the combo so later cells take one column each.
	panel.setLayout(layout); 
        panel.setBorder(BorderFactory.createEtchedBorder()); 
        constraints.fill       = GridBagConstraints.BOTH;
        constraints.weightx    = 1.0; 
        constraints.anchor     = GridBagConstraints.WEST;
        constraints.gridx      = 0; 
        constraints.gridy      = 0; 
        layout.setConstraints(comp1,constraints); 
        panel.add(comp1);
        constraints.gridx      = 1;
        constraints.gridy      = 0;
        layout.setConstraints(portText,constraints);
        panel.add(portText); 
        constraints.gridx      = 2;
        constraints.gridy      = 0; 
        constraints.insets = new Insets (0,10,0,0);
        layout.setConstraints(comp3,constraints); 
        panel.add(comp3); 
        constraints.insets = new Insets (0,0,0,0);
        constraints.gridx      = 3;
        constraints.gridy      = 0;
	constraints.gridwidth  = 2;
	layout.setConstraints(portcommBox,constraints); 
	panel.add(portcommBox);
	constraints.gridwidth  = 1;

	constraints.gridx      = 5;
	constraints.gridy      = 0;
	layout.setConstraints(add,constraints);
	panel.add(add);
	constraints.gridx      = 6;
	constraints.gridy      = 0;
	layout.setConstraints(delete,constraints);
	panel.add(delete); 
	
	constraints.gridx      = 0; 
        constraints.gridy      = 1; 
        layout.setConstraints(comp2,constraints); 
        panel.add(comp2);
        constraints.gridx      = 1; 
        constraints.gridy      = 1; 
        layout.setConstraints(commText,constraints);
        panel.add(commText);
	constraints.gridx      = 2;
	constraints.gridy      = 1;
	layout.setConstraints(comp4,constraints);
	panel.add(comp4);
	constraints.gridx      = 3;
	constraints.gridy      = 1;
	constraints.gridwidth = 3;
	layout.setConstraints(parserText,constraints);
	panel.add(parserText);
	constraints.gridx      = 6;
	constraints.gridy      = 1 ;
	layout.setConstraints(load,constraints);
	panel.add(load); 

	JPanel  traplsnpanel = new JPanel(); 
	GridBagLayout buttonsrp = new GridBagLayout();
	traplsnpanel.setLayout(buttonsrp);
        GridBagConstraints cs = new GridBagConstraints();
	cs.fill       = GridBagConstraints.BOTH;
	cs.weightx    = 1.0;
	cs.gridx      =0;
	cs.gridy      =0; 
	// ipadx of 38 widens Start and Stop; it is set back to 0 for the remaining buttons.
	cs.ipadx      =38;

	buttonsrp.setConstraints(start, cs);
	traplsnpanel.add(start);
	cs.gridx      =1;
	cs.gridy      =0; 
	cs.ipadx      =38;
	buttonsrp.setConstraints(stop, cs); 
	traplsnpanel.add(stop);
	cs.gridx      =2;
	cs.gridy      =0; 
	cs.ipadx      =0;
	buttonsrp.setConstraints(trapDetails, cs);  
	traplsnpanel.add(trapDetails);  
	cs.gridx      =3;
	cs.gridy      =0; 
	buttonsrp.setConstraints(deleteTrap, cs);  
	traplsnpanel.add(deleteTrap);
	cs.gridx      =4;
	cs.gridy      =0;

	buttonsrp.setConstraints(settings, cs);
	traplsnpanel.add(settings); 

        // The browser is built here. It also holds the MibOperations that validateOID uses to
        // resolve OIDs.
        trapbrowser               = new TrapBrowser(applet);  
	linkStatus                = new LedPanel(48,16);
        statusPanel               = new StatusPanel(linkStatus); 

        statusPanel.updateRightStatus(SnmpUtils.getString("Status ")+" : "+SnmpUtils.getString("Not Listening for Traps"));
	statusPanel.updateLeftStatus(SnmpUtils.getString("Traps")+" :  "+trapcounter+" "+SnmpUtils.getString("Inform")+" :  "+informcounter);
	GridBagLayout layout1          = new GridBagLayout();
        GridBagConstraints cons        = new GridBagConstraints(); 
        // The outer layout stacks six rows: the trap browser, then community authentication with
        // the logging controls, then v3 authentication with the mail controls, the port and parser
        // panel, the button row and the status bar. Only the browser row has weight, so it takes
        // any extra space.
        setLayout(layout1);
	cons.gridx      = 0;
	cons.gridy      = 0;
        cons.weighty    = 1.0;
        cons.weightx    = 1.0; 
        cons.fill       = GridBagConstraints.BOTH;
        layout1.setConstraints(trapbrowser,cons);
        add(trapbrowser);
	
	JPanel checkBoxPanel = new JPanel();
	JPanel westPanel = new JPanel();
	JPanel eastPanel = new JPanel();
	JPanel northPanel = new JPanel();
	JPanel southWest = new JPanel();
	JPanel southEast = new JPanel();
	northPanel.setBorder(BorderFactory.createEmptyBorder());
	checkBoxPanel.setBorder(BorderFactory.createEmptyBorder());
	northPanel.setLayout(new BorderLayout());
	checkBoxPanel.setLayout(new BorderLayout());
	logCheckBox = new JCheckBox(SnmpUtils.getString("Enable Logging")); 
	logCheckBox.setFont(lfont); 	
	westPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	eastPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	southWest.setLayout(new FlowLayout(FlowLayout.LEFT));
	southEast.setLayout(new FlowLayout(FlowLayout.LEFT));
	logCheckBox.addItemListener(new LogItemListener()); 
        logFormatComboBox = new JComboBox();
        // Item 0 is a title entry. LogFormatComboListener treats it like Text, so choosing either
        // one gives text logs.
        logFormatComboBox.addItem(SnmpUtils.getString(" Log Format "));
	logFormatComboBox.addItem(SnmpUtils.getString(" Text  "));
	logFormatComboBox.addItem(SnmpUtils.getString(" XML "));
	logFormatComboBox.setFont(lfont);
	logFormatComboBox.addItemListener(new LogFormatComboListener());
	enableMailCheckBox = new JCheckBox(SnmpUtils.getString("Enable Mail ")); 
	enableMailCheckBox.setFont(lfont);
	enableMailCheckBox.addItemListener(new EnableMailItemListener());
	configMailButton = new JButton(SnmpUtils.getString("Configure Mail"));
	configMailButton.setActionCommand("Configure Mail");
	configMailButton.setFont(lfont);
	configMailButton.addActionListener(this);
	// Inside an applet, logging and mail are not offered. Stop and a failed Start re-enable these
	// controls only when there is no applet.
	if (applet != null)
	{
		logCheckBox.setEnabled(false);
	    	logFormatComboBox.setEnabled(false);
		enableMailCheckBox.setEnabled(false);
		configMailButton.setEnabled(false);
	}
	// new added for Authentication 
	
	authV3 = new JCheckBox(SnmpUtils.getString("Authenticate v3 Trap")); 
	// The v3 box starts off and disabled and is switched on only when setFrame was called earlier;
	// v3auth itself starts true.
	authV3.setEnabled(false);
	authV3.setFont(lfont); 	
	authV3.addItemListener(new V3TrapListener()); 
	southWest.add(authV3); 
	authComm = new JCheckBox(SnmpUtils.getString("Authenticate v1/v2c traps (Community)")); 
	// Community checking starts on, which matches the initial value true of commauth.
	authComm.setSelected(true);
	authComm.setEnabled(true);
	authComm.setFont(lfont); 	
	authComm.addItemListener(new CommunityListener()); 
	
	if (getFrame() != null) {
	    authV3.setSelected (true);
	    authV3.setEnabled (true);
	}
	westPanel.add(authComm);
	eastPanel.add(logCheckBox);

	eastPanel.add(logFormatComboBox); 
	southEast.add(enableMailCheckBox);
	southEast.add(configMailButton);
	northPanel.add(westPanel,"West");
	northPanel.add(eastPanel,"East");
	checkBoxPanel.add(southEast, "East");
	checkBoxPanel.add(southWest, "West");
	cons.gridx      = 0;
        cons.gridy      = 1;
        cons.weighty    = 0.0;
        cons.weightx    = 0.0;
	layout1.setConstraints(northPanel,cons);
	add(northPanel); 

        cons.gridx      = 0;
        cons.gridy      = 2;
        cons.weighty    = 0.0;
        cons.weightx    = 0.0;
	layout1.setConstraints(checkBoxPanel,cons);
	add(checkBoxPanel); 

	cons.gridx      = 0;
	cons.gridy      = 3;
        cons.weighty    = 0.0;
        cons.weightx    = 0.0;
	layout1.setConstraints(panel,cons);
	add(panel);
	cons.gridx      = 0;
	cons.gridy      = 4;
	layout1.setConstraints(traplsnpanel,cons);
	add(traplsnpanel);
	cons.gridx      = 0;
	cons.gridy      = 5;
	layout1.setConstraints(statusPanel,cons);
	add(statusPanel); 
	// The LED animation starts in the idle colour. The parser bean created next registers this
	// panel as its listener, so eventParsed receives every parsed trap.
	linkStatus.startTheShow();
        linkStatus.glowColor(1);
        trapparserbean            =  new TrapParserBean(applet); 
	trapparserbean.addParserListener(this);

    }    

    /**
     * Creates the receiver list, the Trap List vector and the combo model over that vector. It is
     * called once from the constructor, before any widget uses the model.
     */
    private void initVariables(){
	
        traptasksList     =  new Vector();
        trapList          =  new Vector();
        comboModel        =  new DefaultComboBoxModel(trapList);

    } 	  
    
    /**
	 * Returns the SNMP version that is currently being used.
        * @return int   The SNMP version (0 for SNMPv1)
	 */
    public int getSnmpVersion(){

        return version;

    }
    /**
     * Sets the SNMP version to be used.  
     * @param   The SNMP version to be used: 0 for SNMPv1
     */

    public void setSnmpVersion(int version){

	this.version = version;

    } 
    
    /**
	 * Returns the local addresses that is currently being used.
	 * @return String[] The addresses in IP format (nnn.nnn.nnn.nnn)
	 */
    public String[] getLocalAddresses(){

        return localAddresses;

    }
    void setDebugInterface(DebugInterface di) {
	this.di = di;
    }
    DebugInterface getDebugInterface() {
	return this.di;
    }

    /**
	 * Sets the local address(es) to be used.  
	 * @param   The addresses (dotted IP address i.e. nnn.nnn.nnn.nnn)
	 * to be used
	 */

    public void setLocalAddresses(String[] addrs){

	this.localAddresses = addrs;

    }
     
    /**
     * Sets the port to be listened.  
     * @param port   The port to listen on
     * @exception SnmpException If the port number is invalid.
     */

    public void setPort(int port) throws SnmpException {

	// Rejects zero and negative ports only. A valid value updates both the stored port and the
	// text field.
	if(port <= 0) throw new SnmpException(
                   SnmpUtils.getString("Cannot listen on the specified port : ")+" "+port); 	
	this.port = port;
        portText.setText(""+port);

    }
     
    /**
	 * Returns the port that is currently being used.
	 * @return int   The port number (default 162)
	 */
    public int getPort(){

        // Parses the text field on every call, so a non-numeric entry throws NumberFormatException
        // here. The result reflects edits made after setPort.
        return Integer.parseInt(portText.getText());

    }   

    /**
     * Sets the community to be used.  
     * @param community   The community to be used
	 */

    public void setCommunity(String community){

        // Only the field is written. Start copies the field text into the community that the
        // receiver uses.
        commText.setText(community);

    }
     
    /**
     * Returns the community that is currently being used.
     * @return String   The community (default "public")
     */
    public String getCommunity(){

	return commText.getText(); 

    }   
    /**
     * Sets the Character encoding to be used. It takes effect when the receiver is started.
     * @param enc   The Character encoding  to be used
     */

    public void  setCharacterEncoding(String enc){

        this.encStr = enc;
  
    }


    /**
     * Returns the CharacterEncoding that is currently being used.
     * @return The Character encoding (default "ISO8859_1")
     */

    public String   getCharacterEncoding(){

        return this.encStr;

    }  

    /**
     * Returns the context name that is currently being used.
     * @return The context name 
     */
    public String getContextName(){
	return contextName;
    }

    /**
     * Sets the context name to be used.
     * @param ctxName The context name
     */
    public void setContextName(String ctxName){
	contextName = ctxName;
    }

    /**
     * Returns the context EngineID that is currently being used.
     * @return The EngineID
     */
    public String getContextID(){
	// A null ID maps to an empty string; otherwise the bytes are decoded with the platform default
	// charset.
	if (contextID == null)
	    return "";
	return new String(contextID);
	
    }

    /**
     * Sets the context engineID to be used.
     * @param ctxID The context engineID
     */
    public void setContextID(byte[] ctxID){

	contextID = ctxID;

    }

    /**
     * Returns the principal that is currently being used.
     * @return The principal
     */
    public String getPrincipal(){
	return principal;
    }

    /**
     * Sets the principal to be used.
     * @param principal The principal. for eg., "initial"
     */
    public void setPrincipal(String principal){

	this.principal = principal;

    }

    /**
      * Returns the Authentication Protocol that is currently being used.
      * @return The Auth protocol
     */
    public int getAuthProtocol(){

	return authProtocol;

    }

    /**
	 * Sets the authentication protocol to be used.
	 * @param proto The authentication protocol
	 */
    public void setAuthProtocol(int proto){

	authProtocol = proto;

    }

    /**
      * Returns the Authentication Password that is currently being used.
      * @return The Authentication password
     */
    public String getAuthPassword(){

	return authPassword;

    }

    /**
	 * Sets the authentication password to be used.
	 * @param authPwd The authentication password
	 */
    public void setAuthPassword(String authPwd){

	authPassword = authPwd;

    }

    /**
     * Returns the private password that is currently being used.
     * @return The Private password
     */
    public String getPrivPassword(){

	return privPassword;

    }

    /**
     * Sets the privacy password to be used.
     * @param privPwd The privacy password
     */
    public void setPrivPassword(String privPwd){

	privPassword = privPwd;

    }

     /**
     * Specifies the MIB modules to be loaded.
     */
    public void setMibModules(String mibmodules){

        mibs = mibmodules;

    }

    public String getMibModules(){

        return mibs;

    }

     /**
     * Specifies the File name of the parser to be used for parsing the traps.
	 * @param file  The parser file name
     */
    public void setFileName(String file){

        // Delegates to the parser bean. The Load branch and the applet file dialog both call this
        // after they fill the Trap Parser field.
        trapparserbean.setFileName(file); 
   
    }
   

    /**
     * Returns the File name of the parser being used for parsing the traps.
     * @return String  The parser file name
     */
    public String getFileName(){

	return trapparserbean.getFileName();

    } 

    /**
     * This is called from the TrapTasks class when it receives a trap on
     * the specified port and passes the received trap event to the TrapParserBean.
     * This receivedTrap Event will fire to the eventParsed in this class with the parsed ParsedTrapEvent.
     * @param evt  The received trap event
     */
    public void receivedTrap(TrapEvent evt) 
    {  
        // The bean parses the event and then calls eventParsed on this panel, because the
        // constructor registered the panel as its listener.
        trapparserbean.parseEvtAndFire(evt);
    }    

   /**
    * Formats month/day/year hour:minute:second. Calendar months start at 0, hence the +1. Fields
    * are not zero padded, so minute 7 prints as 7. A null date gives "Invalid Date".
    */
   String dateToStr(Date date){

       if(date==null) return "Invalid Date";
       Calendar c= Calendar.getInstance();
       c.setTime(date);
       return ""+(c.get(Calendar.MONTH)+1)+"/"+
       c.get(Calendar.DATE)+"/"+
       c.get(Calendar.YEAR)+" "+
       +c.get(Calendar.HOUR_OF_DAY)+":"+
       +c.get(Calendar.MINUTE)+":"+
       +c.get(Calendar.SECOND);
    }

	
    /**
     * This is called from the Parser Bean when it fires the received parsed event to this class.
     * @param  event  The pased trap event
     */
    public void eventParsed (ParsedTrapEvent event)
    {    
        
	// Counts the PDU by its command code. A code that matches neither branch changes neither
	// counter. informstr is built only locally.
	TrapEvent trap         = (TrapEvent)event.getSource(); 
        SnmpPDU trappdu        =  trap.getTrapPDU();

    	if(trappdu.getCommand() == -90) { // inform request
	    informcounter++;
            String informstr ="";
            switch(trappdu.getVersion()) {                                   
	    case 1 : informstr = "v2c Inform";     //No I18N
                                        break;                       
														                
	    case 3 : informstr = "v3 Inform";      //No I18N
										break;						    
	     }                                                                      				                                              
         }else if(trappdu.getCommand() == -92 || trappdu.getCommand() == -89) { // v1 or v2 trap
		trapcounter++;
         }                                                       

	statusPanel.updateLeftStatus(SnmpUtils.getString("Traps") +" :  "+trapcounter+" "+SnmpUtils.getString("Inform")+" :  "+informcounter);

	String evtStr=event.getStr("text");
	// The keyword filter runs when mail is on or PARTIALLOG is set. Each comma-separated keyword
	// is searched for in the event text, and the first match logs the event instead of mailing it.
	// With keywords "coldStart,linkDown", text containing linkDown goes to doLogTrap; text
	// containing neither is mailed if mail is on and logged otherwise. A null or empty keyword
	// string yields no tokens, so nothing is suppressed.
	if(isMailConfigured || PARTIALLOG)
	{
		if(suppressKeyWord == null)
			suppressKeyWord = "";
		StringTokenizer st = new StringTokenizer(suppressKeyWord,",");
		String searchKeyWords[] = new String[st.countTokens()];
		int i = 0;
		while(st.hasMoreTokens())
		{
    			searchKeyWords[i++] = st.nextToken();
		}
		boolean flag = false;
		for(int j=0;j<searchKeyWords.length;j++) 
		{
			if( evtStr.indexOf(searchKeyWords[j]) == -1)
				continue;
			else
			{
				doLogTrap(event);
				flag = true;
				break;
			} 
		}

		if(flag == false)
		{
			if(isMailConfigured)
			{
				doSendMail(event);
			}
			else
			{
				doLogTrap(event);
			}
		}
	}

	
	// Every event is displayed whatever the filter decided, and receiving any event enables Delete
	// Entry and Show Details.
	trapbrowser.displayEvent(event);
        deleteTrap.setEnabled(true);
        trapDetails.setEnabled(true);
    }

    /**
     * Builds one 22-column row and queues it on tLog, but only while the logging box is selected.
     * eventParsed calls it, and doSendMail calls it once the hourly quota is used up.
     */
    private void doLogTrap(ParsedTrapEvent event)
    {
	if(logCheckBox.isSelected())
	{
		String rowData[] = new String [22];
		String versionstr = null;
		int scheme = 0; 
		TrapEvent trap = (TrapEvent) event.getSource();
		SnmpPDU trappdu  = trap.getTrapPDU();
		int version   = trap.getVersion();
		boolean informStatus =false;

		// Uses the same command codes as eventParsed. informStatus changes the label only for
		// versions 1 and 3; version 0 is always labelled a v1 Trap.
		if(trappdu.getCommand() == -90) 
		{
			informStatus = true;
		}//true if it is a inform request
		else if (trappdu.getCommand() == -92 || trappdu.getCommand() == -89) 
		{
			informStatus= false; 
		}

		switch(version) {
					
			   case 0 :   //V1Trap Received 

				   versionstr = "v1 Trap";   //No I18N
				   break;

			   case 1 :   //V2Inform or V2Trap Received
				   
				   if(informStatus)
				   {
					   versionstr = "v2c Inform";        //No I18N
					   break;
				   }
				   versionstr = "v2c Trap";      //No I18N
				   break;
			   case 3 :   //V3Inform or V3Trap Received

				   if(informStatus)
				   {
					   versionstr = "v3 Inform";       //No I18N
					   break;
				   }
				   versionstr = "v3 Trap";           //No I18N
				   break;

			}//end of switch 
			// The column order is fixed. v1 traps fill generic type, specific type and enterprise,
			// while other versions leave those three blank and put variable 1 in the last column.
			// The 22 assignments fill the array exactly, so adding a column requires a larger
			// array.
			if (trap != null){
				{
					rowData[scheme++] = versionstr;
					if (version != 0) {
						rowData[scheme++]  =  "";
						rowData[scheme++]  =  "";
						rowData[scheme++]  =  "";
					} else {
						rowData[scheme++]  =  new Integer(trap.getTrapType()).toString(); 
						rowData[scheme++]  =  new Integer(trap.getSpecificType()).toString();
						rowData[scheme++]  =  trap.getEnterprise();				
					}
					
					
					
					rowData[scheme++]    =  new Long(trap.getUpTime()).toString();         
					rowData[scheme++]    =  trap.getAgentAddress();	      
					rowData[scheme++]    =  event.getStr("severity");
					rowData[scheme++]    =  validateOID(event.getStr("text"));
					rowData[scheme++]    =  event.getStr("entity");
					rowData[scheme++]    =  trap.getRemoteHost();                      
					rowData[scheme++]    =  trap.getCommunity();
					rowData[scheme++]    =  event.getStr("node"); 
					
					rowData[scheme++]    =  event.getStr("source");					
					rowData[scheme++]    =  event.getStr("timeStamp");
					rowData[scheme++]    =  event.getStr("timeReceived");
					rowData[scheme++]    =  event.getStr("color");
					rowData[scheme++]    =  event.getStr("helpURL");
					rowData[scheme++]    =  event.getStr("remoteport");
					rowData[scheme++]    =  event.getStr("localport");
					rowData[scheme++]    =  event.getStr("name");

					rowData[scheme++]    =  event.getStr("category");
					if(version != 0)	
						rowData[scheme++]    =  trap.getVariable(1);
					else
						rowData[scheme++]  = "";
				}
			}
		tLog.enQ(rowData);
	}
    }
    /**
     * Builds a plain-text alert holding the source host:port, the version label, the v1-only
     * generic type, specific type and enterprise, the receive time and the OID-resolved text. The
     * alert is sent only if the hourly quota allows.
     */
    private void doSendMail(ParsedTrapEvent event)
    {
	TrapEvent trap         = (TrapEvent)event.getSource(); 
	String msg = validateOID(event.getStr("text"));
	String hostAddress = trap.getRemoteHost();
	String timeReceived = event.getStr("timeReceived");
	String remotePort = event.getStr("remoteport");
	StringBuffer mailMsg = new StringBuffer();
   	String trapSchemeType = null;
	SnmpPDU snmptrappdu  = trap.getTrapPDU();
	int version   = trap.getVersion();
	boolean informStatus =false;

	if(snmptrappdu.getCommand() == -90) {
		informStatus = true;
	} //true if it is a inform request
	else if (snmptrappdu.getCommand() == -92 || snmptrappdu.getCommand() == -89) {
		informStatus= false; 
	}

	switch(version) {
			   case 0 :   //V1Trap Received 
				   trapSchemeType = "v1 Trap";      //No I18N
				   break;
			   case 1 :   //V2Inform or V2Trap Received 
				   if(informStatus) {
					   trapSchemeType = "v2c Inform";        //No I18N
					   break;
				   }
				   trapSchemeType = "v2c Trap";           //No I18N
				   break;
			   case 3 :   //V3Inform or V3Trap Received	 
				   if(informStatus) {
					   trapSchemeType = "v3 Inform";    //No I18N
					   break;
				   }
				   trapSchemeType = "v3 Trap";        //No I18N
				   break;
	}
	
	mailMsg.append(" Received From : ").append(hostAddress).append(":").append(remotePort).append("\n");
	if(trapSchemeType.equals("v1 Trap")) {	
		mailMsg.append(" Version = ").append(trapSchemeType).append(", ");               
		mailMsg.append("GT =").append(event.getStr("GT")).append(", ");              
		mailMsg.append("ST = ").append(event.getStr("ST")).append("\n");  
		mailMsg.append(" Enterprise : ").append(event.getStr("enterprise")).append("\n");
	} else {                                   
		mailMsg.append(" Version = ").append(trapSchemeType).append("\n");     
	}
	mailMsg.append(" Time : ").append(timeReceived).append("\n");
	mailMsg.append(" Message : ").append(msg);
	String body = mailMsg.toString();
	try {
		InetAddress.getLocalHost().toString();
	} catch(Exception e) {
	}
	
	// Quota check. With mailsPerHour "5", the first five mails in the window are sent and the
	// sixth event goes to doLogTrap instead. Once an hour has passed since startTime without a
	// timer reset, the event is neither mailed nor logged here. A mailsPerHour that does not parse
	// as an int throws NumberFormatException.
	currentTime = System.currentTimeMillis(); 
	if(currentTime - startTime < 60*60*1000)
	{
		if(mailsCount < Integer.parseInt(mailsPerHour))
		{
			SendMail.sendMessage(mailServerName,fromAddr,toAddr,subject,body);
			mailsCount = mailsCount + 1;
		}
		else
		{
			doLogTrap(event);
		}
	}	
    }

    /**
     * Rewrites OIDs in the text as names from the loaded MIBs, but only when the browser has
     * MibOperations and the trimmed text starts with ".1.3.". Each line is split on colons. Tokens
     * starting with ".1.3." become mibOps.toString(oid), and other tokens are kept trimmed. Every
     * token is followed by ": " and every line by a newline, so ".1.3.6.1.2.1.1.3.0: 100" becomes
     * the string mibOps gives for that OID, then ": 100: " and a newline. In every other case the
     * input is returned unchanged.
     */
    private String validateOID(String str)
    {
	if(trapbrowser.mibOps != null && str.trim().startsWith(".1.3."))
	{
	    String temp = "";
	    StringTokenizer stk1 = new StringTokenizer(str,"\n");
	    while(stk1.hasMoreTokens())
	    {
		String temp1 = "";
		String stk = stk1.nextToken();
		StringTokenizer stk2 = new StringTokenizer(stk,":\n");
		while(stk2.hasMoreTokens())
		{
		    String str1 = stk2.nextToken().trim();	
		    if(str1.indexOf(".1.3.") ==0)
		    {
			SnmpOID oid = new SnmpOID(str1);
			String temp2 = trapbrowser.mibOps.toString(oid);		  		
			temp1 = temp1+temp2+": ";
		    }
		    else
		    {
			temp1 = temp1+str1+": ";
		    }
		} 
		temp = temp + temp1+"\n";
	    }
	    str = temp; 
	}
	return str;	
    }

    /**
     * Loads the mail settings at Start. readConfigurations already sets the mail fields, and the
     * loop here sets them again from the returned map. If the file is missing, the previous values
     * stay.
     */
    private void fetchTrapMailConfigurations() 
    {
        File file = new File("conf/TrapMail.xml");//No I18N
        if(file.exists()) {
	    HashMap store = readConfigurations(file);
	    Iterator iterator = store.keySet().iterator();
	    String keys[] = new String[store.size()],values[] =new String[store.size()];
	    int i=0;
	    while(iterator.hasNext()){
		keys[i] = (String)iterator.next();
		values[i] = (String)store.get(keys[i]); 
		    if(keys[i].equals("MailServer"))
				mailServerName = values[i];
		    else if(keys[i].equals("ToAddress"))
				toAddr = values[i];
		    else if(keys[i].equals("FromAddress"))
				fromAddr = values[i];
		    else if(keys[i].equals("NoOfMailsPerHour"))
				mailsPerHour = values[i];
		    else if(keys[i].equals("SuppressKeyword"))
				suppressKeyWord = values[i];
		    else if(keys[i].equals("Subject"))
				subject = values[i];
		    i++;
	    }// while
        } // if
    }//fetchTrapMailConfigurations() 

    /**
     * The applet file dialog and its frame exist only while that dialog is open; both are set to
     * null when it closes.
     */
    SasFileDialog fileSasDialog = null;
    /**
     * Parser Editor dialog, null while it is not built. Its Close button sends "Close" back to
     * this panel's actionPerformed.
     */
    JDialog parserFrame;
    JButton closeButton;

    /**
     * Dispatches on the event source and the command string. Events from the applet file dialog
     * are checked first, so its "Close" is not mistaken for the Parser Editor's Close; every other
     * event is matched by its action command.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource().equals(fileSasDialog)) {
            if (evt.getActionCommand().equals("Open")) { 
                String url = fileSasDialog.getSelectedFileUrl();
                if (url != null) {
                    // A name without the .parser extension keeps the dialog open. Open with a null
                    // URL just closes the dialog.
                    if(!url.endsWith(".parser")){
                        Utils.err("file must have .parser extension");
                        return;
                    }
					parserText.setText(fileSasDialog.getSelectedFileUrl());
					setFileName(parserText.getText());
                }
                fileFrame.setVisible(false);
                fileFrame.dispose();
                fileFrame = null;
                fileSasDialog = null;
            }

            if (evt.getActionCommand().equals("Close")) {
                fileFrame.setVisible(false);
                fileFrame.dispose();
                fileFrame = null;
                fileSasDialog = null;
            }
        } else
	if((evt.getActionCommand()).equals("Start")){


	    // An empty parser field clears the static file name and any loaded parsers, so no parser
	    // file from an earlier Start stays in effect.
	    if(parserText.getText().equals("") && trapparserbean != null) {

		TrapParserBean.fileName = "";
                if(trapparserbean.trapParsers != null)
                trapparserbean.trapParsers.removeAllElements();
           }
	   startTime = System.currentTimeMillis();
	   int delay = 60*60*1000; //milliseconds

	   // With mail on, a missing conf/TrapMail.xml ends Start before any receiver exists.
	   // Otherwise the settings are loaded and TimerRun is scheduled to run now and then every
	   // hour, so each run starts a new quota window.
	   if(isMailConfigured)
	   {   
	   	File file = new File("conf/TrapMail.xml");			
		if(!file.exists()) {
			Utils.err((JFrame) this.getTopLevelAncestor(), SnmpUtils.getString("Configure Mail Parameters are Not Configured. Please Configure and Start")); //No I18N
        		return;
        	}

		fetchTrapMailConfigurations();
		Calendar cal =  Calendar.getInstance();
		resetTimer = new Timer();
		timerTask = new TimerRun(this);
		resetTimer.schedule(timerTask,cal.getTime(),delay);
		isTimerOn = true;    
	   }

	   // With both boxes ticked, the mail count is cleared, a TrapLogging thread is started if
	   // none exists, and PARTIALLOG makes eventParsed filter events and log them through tLog.
	   // With logging alone, FULLLOG is set, the TrapBrowser does the logging, and the box stays
	   // locked until Stop.
	   if(enableMailCheckBox.isSelected() || logCheckBox.isSelected())
	   {
		if(enableMailCheckBox.isSelected() && logCheckBox.isSelected()) 
			{
				   mailsCount = 0;
				   if(tLog == null)
			       {
				       	tLog = new TrapLogging(logFileName);
			       	 	tLog.start();
			       		// returnFlag false keeps the freshly started logger running; the failure
			       		// path and LogItemListener set it true before calling finalizer.
			       		tLog.returnFlag=false;
			       }
				   PARTIALLOG = true;
		}
		else if (logCheckBox.isSelected())
		{
			FULLLOG = true;	
			trapbrowser.setTrapLogging(true);
			logCheckBox.setEnabled(false);
		}
	   }

		// Non-numeric port text ends Start with a status message, after the mail and logging
		// set-up above has already run.
		try {
			port   = Integer.parseInt(portText.getText());
	    } catch(NumberFormatException nfe ){
	                 statusPanel.updateRightStatus(SnmpUtils.getString("Error : Invalid port number : ")+" "+portText.getText());
	                 return;
	    }

	    if(port <= 0) { // a non-positive port cannot be listened on
			      statusPanel.updateRightStatus(SnmpUtils.getString("Warning")+" : "+SnmpUtils.getString("Cannot Listen on port")+" : "+port);
			      return;
	    } 

            // A new port:community pair is added to the Trap List, for example port 162 with
            // community public gives "162:public". The failure paths below take it out again.
            String portcommstr = portText.getText()+":"+commText.getText();
            if(comboModel.getIndexOf(portcommstr)==-1){
            comboModel.addElement(portcommstr);
   	        statusPanel.updateRightStatus(SnmpUtils.getString("Status")+" : "+SnmpUtils.getString("Not Listening for Traps ")); 
            }

	// The field is parsed a second time; a failure here also removes the new pair from the Trap
	// List.
	try {
                    port   = Integer.parseInt(portText.getText());
            } catch(NumberFormatException nfe ){
                 comboModel.removeElement(portcommstr);   
                 statusPanel.updateRightStatus(SnmpUtils.getString("Error : Invalid port number : ")+" "+port);
			return;
	    }


	       // The community is read from the field now, but it is set on the receiver only after
	       // the port binds.
	       community = commText.getText();
	    // tcp selects the TrapTasks constructor that takes the stored ProtocolOptions; otherwise
	    // the applet form is used. Encoding and SNMP settings are copied in before the port is
	    // bound.
	    if(tcp)	
            	trapReceiver = new TrapTasks(this,2,options);
	    else
		trapReceiver = new TrapTasks(this,applet);
           
            trapReceiver.setCharacterEncoding(encStr);
            updateParams(trapReceiver);
            try {
                // Binding the port can throw. The controls are locked only when getPort lies in
                // 1..65535, so the settings cannot change while listening.
                trapReceiver.setPortWithExceptionMsg(port);
	        trapReceiver.setV3AuthEnable(v3auth);
	        trapReceiver.setCommunityAuthEnable(commauth);
		statusPanel.updateRightStatus(SnmpUtils.getString("Status")+" : "+SnmpUtils.getString("Listening for Traps"));
		if(getPort() > 0 && getPort() <= 65535) {
		    start.setEnabled(false);
		    stop.setEnabled(true);
		    authComm.setEnabled(false);
		    authV3.setEnabled(false);
		    load.setEnabled(false);
		    portText.setEnabled(false);
		    parserText.setEnabled(false);
		    commText.setEnabled(false);
		    settings.setEnabled(false);
		    linkStatus.glowColor(2);
		    logFormatComboBox.setEnabled(false);
		    configMailButton.setEnabled(false);
		    enableMailCheckBox.setEnabled(false);
		    logCheckBox.setEnabled(false);
		}
	    } catch (Exception se) {
		trapReceiver = null;
                // revert back to the prev state

		while(traptasksList.size()!= 0){
	       	    TrapTasks tob =(TrapTasks)traptasksList.elementAt(0);
		    traptasksList.removeElementAt(0);
		    tob.removeTrapListener(this);    
		    tob.stopReceiver();  
		    tob = null;
	      }
	      if(isTimerOn)
	      {
		resetTimer.cancel();
		timerTask.cancel();
	      }
	      if(tLog != null)
	      {
	      		tLog.returnFlag = true;
	      		tLog.finalizer();
	      		tLog = null;
	      }
	      if (applet == null)
	      {
	      		enableMailCheckBox.setEnabled(true);
			configMailButton.setEnabled(true);
	      		logCheckBox.setEnabled(true);
	      		logFormatComboBox.setEnabled(true);
	      }
	      

                if(se.getMessage().indexOf("Permission")>0) { 
		    comboModel.removeElement(portcommstr);
		    statusPanel.updateRightStatus(SnmpUtils.getString("Error")+" : "+SnmpUtils.getString("Not Listening for Traps")+", "+SnmpUtils.getString("Permission Denied"));

		} 
                if(se.getMessage().indexOf("Port out of range")>0) { 
                    comboModel.removeElement(portcommstr); 
		    statusPanel.updateRightStatus(SnmpUtils.getString("Error")+" : "+SnmpUtils.getString("Specify port between 1 to 65535")); 
		    }
	    	else {
                    comboModel.removeElement(portcommstr);  
		    statusPanel.updateRightStatus(SnmpUtils.getString("Error")+" : "+SnmpUtils.getString("Not Listening for Traps")+", "+SnmpUtils.getString("Port(s) already in use"));
		    }
	        stop.setEnabled(false);
                start.setEnabled(true); 
		linkStatus.glowColor(1);
                add.setEnabled(true);
		delete.setEnabled(true);
		return; 
            } // end of catch 

	    // Only a receiver whose port bound gets the community, this panel as listener and a place
	    // in traptasksList. Add and Del stay locked while it runs.
	    trapReceiver.setCommunity(community);  
            trapReceiver.addTrapListener(this); 
	    traptasksList.addElement(trapReceiver); 
		add.setEnabled(false);
		delete.setEnabled(false);
        }
        else
	if((evt.getActionCommand()).equals("Show Details")){  
	    // Show Details and Delete Entry act on the row currently selected in the trap browser.
	    trapbrowser.getTrapDetails();
        } else
 	if((evt.getActionCommand()).equals("Delete Entry")){  
	    trapbrowser.deleteTrap();
        } else
	if((evt.getActionCommand()).equals("Stop")){  

		    // Stop drains every receiver and then re-enables the controls that Start locked;
		    // authV3 is re-enabled only when a frame is set. The logging modes are cleared, while
		    // the mail timer and tLog keep their state.
		    while(traptasksList.size()!=0){
	       	     TrapTasks tob =(TrapTasks)traptasksList.elementAt(0);
		     traptasksList.removeElementAt(0);
	             tob.removeTrapListener(this);    
		     tob.stopReceiver();  
		     tob = null;
	            }
		if(applet == null)
		{
			enableMailCheckBox.setEnabled(true);
			configMailButton.setEnabled(true);
			logCheckBox.setEnabled(true);
			logFormatComboBox.setEnabled(true);
		}
                add.setEnabled(true);
		delete.setEnabled(true);
	        stop.setEnabled(false);
                start.setEnabled(true); 
		authComm.setEnabled(true);
		if (getFrame() != null) {
	    			authV3.setEnabled(true);
		}
		load.setEnabled(true);
 		portText.setEnabled(true);
		parserText.setEnabled(true);
		commText.setEnabled(true);
		settings.setEnabled(true);
		statusPanel.updateRightStatus(SnmpUtils.getString("Status")+" : "+SnmpUtils.getString("Not Listening for Traps"));
		linkStatus.glowColor(1);
		PARTIALLOG= false;
		FULLLOG = false;
	
        }
        else if((evt.getActionCommand()).equals("Add")) {
	    // Add checks the port the same way Start does but starts no receiver. A pair that is
	    // already listed is selected instead of added twice, so adding "162:public" again selects
	    // the existing entry.
	    if(portText.getText().equals("")){
                statusPanel.updateRightStatus(SnmpUtils.getString("Warning")+" : "+SnmpUtils.getString("Port number is not specified"));
	    	return;
	    }
	    try {
                 port   = Integer.parseInt(portText.getText());
            } catch(NumberFormatException nfe ){
                 statusPanel.updateRightStatus(SnmpUtils.getString("Error : Invalid port number : ")+" "+portText.getText());
		   	  return;
	    }
	    if(port <= 0) {
		statusPanel.updateRightStatus(SnmpUtils.getString("Warning")+" : "+SnmpUtils.getString("Cannot add this port to the list")+" : "+port);
		return;
	    }
	    String str = portText.getText()+":"+commText.getText();
	    if(trapList.contains(str)){ 
            comboModel.setSelectedItem(str);
		statusPanel.updateRightStatus(SnmpUtils.getString("Warning")+" : "+SnmpUtils.getString("Already exist in the TrapList")); 
		return;
	    }
            trapList.addElement(str);  
            comboModel.setSelectedItem(trapList.lastElement());
	    statusPanel.updateRightStatus(SnmpUtils.getString("Status")+" : "+SnmpUtils.getString("Added in the TrapList")); 
	    // Refreshes the combo box after trapList changed; Del is enabled once the list has an
	    // entry.
	    portcommBox.updateUI(); 
	    if(!delete.isEnabled())
	    delete.setEnabled(true);
        }
         
        else 	
        if((evt.getActionCommand()).equals("Del")){
         // Del removes the selected entry and selects the first one left. When the list becomes
         // empty, the Del button is disabled.
         if(portcommBox.getSelectedItem() != null) { 
	    comboModel.removeElement(portcommBox.getSelectedItem());
	    statusPanel.updateRightStatus(SnmpUtils.getString("Status")+" : "+SnmpUtils.getString("Deleted from the TrapList")); 
	    if(!(trapList.size() == 0)) 
               comboModel.setSelectedItem(trapList.firstElement());    
            else 
                delete.setEnabled(false);
          }
          else { 
               statusPanel.updateRightStatus(SnmpUtils.getString("Warning")+" : "+SnmpUtils.getString("Select an item from the TrapList"));
	       }
        }      
	else
	if((evt.getActionCommand()).equals("ParserEditor")) 
	    {
		// The dialog is built once and reused. Close sets parserFrame to null, so the next open
		// builds a fresh customizer on a new TrapParserBean that shares this panel's mibOps. The
		// Close button is inserted into the customizer's panel, and a TrapViewerClosure window
		// listener is attached.
		if(parserFrame == null)
		{
		trapparsercustomizer = new TrapParserCustomizer();
		new JPanel();
		Container p1 = trapparsercustomizer.getPanel();
		TrapParserBean tpb = new TrapParserBean(this.applet);
		tpb.setMibOperations(mibOps);
		trapparsercustomizer.setObject(tpb); 
		// Owned by the window that contains this panel, sized 705x460 and centred each time it
		// opens.
		parserFrame = new JDialog((JFrame)TrapViewer.this.getTopLevelAncestor());
		parserFrame.setTitle(SnmpUtils.getString("Trap Parser"));
		closeButton = new JButton(SnmpUtils.getString("Close"));
		closeButton.setActionCommand("Close");
		closeButton.setFont(lfont);
		closeButton.addActionListener(this);
		closeButton.setPreferredSize(new Dimension(closeButton.getPreferredSize().width + 25, 	
	    	closeButton.getPreferredSize().height + 0));
		parserFrame.getContentPane().add("Center",trapparsercustomizer);//No I18N
		p1.add(closeButton,-1); 
		parserFrame.addWindowListener(new TrapViewerClosure(this));
		parserFrame.setSize(new Dimension(705,460));  
		}
		Utils.centerWindow(parserFrame);
		parserFrame.setVisible(true);
	    } else 
	    if((evt.getActionCommand()).equals("Close")) {
                // Close asks about saving only while the customizer's save button is enabled. Yes
                // saves and hides, No hides, and Cancel leaves the dialog open.
                if(trapparsercustomizer.saveButton.isEnabled()){
                    String profileName=SnmpUtils.getString("Want to save the created parser file");
	            int n = JOptionPane.showConfirmDialog( parserFrame,
                                                           profileName,SnmpUtils.getString("Save?"),
		                                           JOptionPane.YES_NO_CANCEL_OPTION,
		                                           JOptionPane.INFORMATION_MESSAGE);
		    if(n==JOptionPane.YES_OPTION) {
	            trapparsercustomizer.saveParsers();	
		    parserFrame.setVisible(false);
		    parserFrame = null;
		    }
	            if(n==JOptionPane.NO_OPTION){

                    parserFrame.setVisible(false);
		    parserFrame = null;

		    }
                } else { 
		    parserFrame.setVisible(false);
		    parserFrame = null;
		}
                
	     } else 
    	    if((evt.getActionCommand()).equals("Exit All")){
		
		// Stops the LED, empties and disposes the parser dialog if one exists, and then nulls the
		// LED, status panel, parser bean and browser references.
		linkStatus.stopTheShow();
		if(parserFrame != null) {
        	    parserFrame.setVisible(false);
    		    ((TrapParserCustomizer)parserFrame.getContentPane().getComponent(0)).removeAll(); //NO I18N
       		    TrapParserCustomizer tpc = null;
       		    parserFrame.getContentPane().removeAll(); 
     		    parserFrame.dispose();
		    parserFrame = null;
		}
                linkStatus             = null;
                statusPanel            = null;
                trapparserbean         = null;  
                trapbrowser            = null; 
       } else
	if((evt.getActionCommand()).equals("Load")) { 

		// Outside an applet, the chosen file is stored as a path relative to the working directory
		// and must end in .parser. If getting the canonical or relative path throws, the dialog's
		// directory and the file name are joined instead, without the extension check. An empty
		// result ends the branch without setting a parser.
		if (applet == null)
		    {
				JFileChooser fDialog  = new JFileChooser();
		    	fDialog.setDialogTitle(SnmpUtils.getString("Load Parser File"));
		    	// The chooser starts in the working directory and offers a .parser filter.
		    	fDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
		    	fDialog.addChoosableFileFilter(new CustomFileFilter("parser"));
		    	fDialog.setVisible(true);
		    	int result =  fDialog.showOpenDialog(this);
		    	if( result != JFileChooser.APPROVE_OPTION){
		    		return;
		    	}
		   	    File selFile = fDialog.getSelectedFile();
		    	if(selFile == null){
		    	    return;
		    	}
		    	try {
			 	    String path = selFile.getCanonicalPath(); 
                    String relPath = FileUtils.getRelativePath(System.getProperty("user.dir"),path,".");
                    if(!relPath.endsWith(".parser")){
                        Utils.err(SnmpUtils.getString("Parser file must have .parser extension"));
                        return;
		    	    }
                    parserText.setText(relPath.toString()); 
		   	    } catch (Exception e) {
			        String file = selFile.getName();
                		String dir  = fDialog.getCurrentDirectory().toString();
                    if(dir == null || file == null){
                        return;
                   	 } 
                	parserText.setText(dir.trim()+File.separator+file);
                		
		    }
                    if(parserText.getText().trim().equals("")){ 
			return;
		    }
		 setFileName(parserText.getText());
		} // Fileparserdialog
		else
		{
		// In an applet, an applet file dialog is shown in a new 500x380 frame and filtered to
		// .parser files. Its Open and Close events come back through the first branch of this
		// method.
		fileFrame = new JFrame();
        	fileFrame.setTitle("Load Parser File");
        	fileSasDialog = new SasFileDialog(applet);
		fileSasDialog.setFileExtension(".parser");
        	fileSasDialog.addActionListener(this); 	
		fileSasDialog.setDirectory("/MibBrowser/../SASusers");
		fileSasDialog.FileType.setSelectedItem(SnmpUtils.getString("Parser Files")+"(*.parser)");		
       		Utils.centerWindow(fileFrame);
        	fileFrame.setSize(new Dimension(500,380));
        	fileFrame.getContentPane().add(fileSasDialog);
                fileFrame.show();
		
		}

	} // End parsefile
	else
	if((evt.getActionCommand()).equals("DisableTrapButtons"))
		{
			trapDetails.setEnabled(false);
	    	deleteTrap.setEnabled(false);
		}
	else
	if((evt.getActionCommand()).equals("EnableDeleteButton"))
		{
			deleteTrap.setEnabled(true);
		}
	else
        if((evt.getActionCommand()).equals("EnableDetailsButton"))
		{
			trapDetails.setEnabled(true);
		}
	else	
	    if ((evt.getActionCommand()).equals("Configure Mail"))
	    {
		// Builds a new form on every click; showUI fills it from conf/TrapMail.xml when that file
		// exists.
		new ConfigureMail().showUI();
	    }
    }
    /**
     * Public teardown, separate from the Stop button. It resets the counters, stops every receiver
     * through SnmpTrapReceiver.stop, sets the LED to idle and stops the browser. The controls are
     * left as they are.
     */
    public void stop(){
        trapcounter  =  0;
        informcounter = 0;
	while(traptasksList.size()!=0)
	{
	    SnmpTrapReceiver trpreceiver      =(TrapTasks)traptasksList.elementAt(0);
	    traptasksList.removeElementAt(0);
	    trpreceiver.removeTrapListener(this);        
	    trpreceiver.stop();
	    trpreceiver = null;
	}
	linkStatus.glowColor(1);
	trapbrowser.stop();
    }

    /**
     * Runs stop() before ending the LED animation, because stop() still calls glowColor on the
     * LED.
     */
    protected void finalize() throws Throwable{
	
        stop();
	linkStatus.stopTheShow();
        linkStatus      = null;
	trapparserbean  = null;
        trapbrowser = null;

    }

    /**
     * Shares one MibOperations among this panel, the parser bean and the browser, which
     * validateOID reads. It needs the constructor to have run, because both of those objects are
     * created there.
     */
    void setMibOperations(MibOperations mibOps) 
    {
	this.mibOps = mibOps;
	trapparserbean.setMibOperations(this.mibOps); 
	trapbrowser.mibOps = mibOps;
	
    }

    /**
     * Copies settings onto a new receiver before its port is bound; null settings are skipped, so
     * the receiver keeps its own values for them. When MIB modules are set, the receiver loads
     * them, the parser bean gets this panel's mibOps or else the receiver's, and the browser loads
     * the same modules.
     */
    private void updateParams(TrapTasks tob){  
    
        tob.setSnmpVersion(version);
        tob.setAuthProtocol(authProtocol);
	if (contextName != null) 
	    tob.setContextName(contextName);
	if (contextID != null) 
	    tob.setContextID(contextID);
	if (principal != null)
	    tob.setPrincipal(principal);
	if (authPassword != null)
	    tob.setAuthPassword(authPassword);
	if (privPassword != null)
	    tob.setPrivPassword(privPassword); 
	if(localAddresses != null)
	    tob.setLocalAddresses(localAddresses);
	
        if(mibs != null){
	tob.setMibModules(mibs);  
	if(mibOps != null)
	trapparserbean.setMibOperations(mibOps);  
        else 
        trapparserbean.setMibOperations(tob.getMibOperations());
	trapbrowser.loadMibs(mibs);
	}
    
    }	 
	

    /**
     * Reads key/value pairs from the XML file through ConfigXml and, as a side effect, sets the
     * six mail fields from the keys it recognises; other keys are ignored. The map is returned for
     * callers that use it further.
     */
    private HashMap readConfigurations(File file) 
    {
        HashMap param                 = (HashMap)ConfigXml.readFromXml(file);
	Iterator iterator             = param.keySet().iterator();

	String keys[] = new String[param.size()],values[] =new String[param.size()];
        int i=0;
        while(iterator.hasNext()){
         	keys[i] = (String)iterator.next();
	values[i] = (String)param.get(keys[i]); 
         	if(keys[i].equals("MailServer"))
			mailServerName = values[i];
         	else if(keys[i].equals("ToAddress"))
			toAddr = values[i];
                else if(keys[i].equals("FromAddress"))
			fromAddr = values[i];
         	else if(keys[i].equals("NoOfMailsPerHour"))
			mailsPerHour = values[i];
                else if(keys[i].equals("SuppressKeyword"))
			suppressKeyWord = values[i];
	        else if(keys[i].equals("Subject"))
			subject = values[i];
        	i++;
      } 
      return param ;
    
    }// readConfigurations()	 

    /**
     * Values copied onto each receiver by updateParams. Port 162 is the starting value, and each
     * parse in Start or Add overwrites it.
     */
    private int version = 0;
    private int port = 162;

    private String community = "public"; //No I18N
    private String localAddresses[] = null;
    private String contextName = null;
    private byte[] contextID = null;
    private String principal = null;
    private int authProtocol = 20;
    private String authPassword = null;
    private String privPassword = null;
    private boolean isAuth = true;

    /**
     * Enables or disables authentication of the received Traps and updates
     * the community and v3 authentication check boxes accordingly.
     */

    public void setTrapAuthEnable( boolean value ) {
	// setSelected fires the check boxes' item listeners when the state changes, so v3auth,
	// commauth and the last started receiver follow it.
	isAuth = value;
	authComm.setSelected(value);
	authV3.setSelected(value);
    }

     
    private String mibs = null;
  
    /**
     * Updates the trap and inform counters shown in the status bar
     */

    void updateStatusPanel() 
    {
	statusPanel.updateLeftStatus(SnmpUtils.getString("Traps")+"  : "+trapcounter+" "+SnmpUtils.getString("Inform")+"  : "+informcounter);  
    }
    /**
     * Selecting the box turns on logging in the browser and shuts down any TrapLogging thread, and
     * while listening it locks the box. Deselecting turns browser logging off.
     */
    class LogItemListener implements ItemListener
    { 
    	public void itemStateChanged(ItemEvent ie)
	{
		JCheckBox cbox = (JCheckBox) ie.getSource();
		if (ie.getStateChange() == ItemEvent.SELECTED)
		{
			trapbrowser.setTrapLogging(true);
			if(tLog!=null)
			{
				 tLog.returnFlag=true;
          			 tLog.finalizer();
				 tLog = null;
			}
			if (stop.isEnabled())
				logCheckBox.setEnabled(false);
		}
		else if (ie.getStateChange() == ItemEvent.DESELECTED)	 
		{
			trapbrowser.setTrapLogging(false);
		}
	}
    }
    class LogFormatComboListener implements ItemListener
    { 
    	public void itemStateChanged(ItemEvent ie)
	{
		// Compares the trimmed item text with the localised "XML", "Text" and "Log Format".
		// Choosing XML sets the static LOGFORMAT for every viewer.
		if((ie.getItem().toString()).trim().equals(SnmpUtils.getString("XML")))
		{
			LOGFORMAT = true;
		}
		else if((ie.getItem().toString()).trim().equals(SnmpUtils.getString("Text")) || (ie.getItem().toString().trim()).equals(SnmpUtils.getString("Log Format")))
		{
			LOGFORMAT = false;
		}	
	}
    }
    class EnableMailItemListener implements ItemListener
    {
    	public void itemStateChanged(ItemEvent ie)
	{ 
		JCheckBox cbox = (JCheckBox) ie.getSource();
		// Selecting only sets the flag; the settings are loaded at Start. Deselecting while
		// listening locks the box, clears the flag and cancels the hourly quota timer.
		if (ie.getStateChange() == ItemEvent.SELECTED)	
		{
			isMailConfigured = true;
		}
		else if (ie.getStateChange() == ItemEvent.DESELECTED)	
		{
			if (!(start.isEnabled()))
				enableMailCheckBox.setEnabled(false);
			isMailConfigured = false;
			if(isTimerOn)
			{ 
				resetTimer.cancel();
		        	timerTask.cancel();
				isTimerOn = false;
			}
		}
	
	}
    }
    /**
     * Mail configuration form in its own frame. Configure checks the input and writes it, Reset
     * clears the fields, and Cancel closes the frame.
     */
    class ConfigureMail implements ActionListener 
    {
    JFrame mailFrame=new JFrame();
    JPanel mailPanel =new JPanel();
    JPanel buttonPanel=new JPanel();

    JLabel subLabel;
    JLabel fromLabel;
    JLabel toLabel;
    JLabel mailServerLabel;
    JLabel keyWordLabel;
    JLabel noofMailsLabel;
    JLabel noteLabel;

    JTextField subText ;
    JTextField fromText ;
    JTextField toText  ;
    JTextField mailServerText  ;
    JTextField keyWordText  ;
    JTextField noofMailsText  ;

    JButton configButton;
    JButton resetButton;
    JButton cancelButton;

    /**
     * Labels go in column 0 and fields in column 1, one row for each setting, with the
     * optional-field note in row 6; the buttons sit in the South area.
     */
    ConfigureMail(){
	
	GridBagLayout mailLayout = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();	
	
		
	subLabel = new JLabel (SnmpUtils.getString("Subject"));
	subLabel.setFont(lfont);
	subLabel.setForeground(Color.black);
	subText = new JTextField(15);

	fromLabel = new JLabel (SnmpUtils.getString("From"));
	fromLabel.setFont(lfont);
	fromLabel.setForeground(Color.black);
	fromText = new JTextField(15);
	
	toLabel = new JLabel(SnmpUtils.getString("To"));
	toLabel.setFont(lfont);
	toLabel.setForeground(Color.black);
	toText  = new JTextField(15);

	mailServerLabel = new JLabel (SnmpUtils.getString("MailServer"));
	mailServerLabel.setFont(lfont);
	mailServerLabel.setForeground(Color.black);
	mailServerText = new JTextField(15);

	keyWordLabel = new JLabel (SnmpUtils.getString("Suppress KeyWord *"));
	keyWordLabel.setFont(lfont);
	keyWordLabel.setForeground(Color.black);
	keyWordText = new JTextField(15);

	noofMailsLabel = new JLabel(SnmpUtils.getString("Mails/Hr"));
	noofMailsLabel.setFont(lfont);
	noofMailsLabel.setForeground(Color.black);
	noofMailsText = new JTextField(15);
   	
	noteLabel = new JLabel(SnmpUtils.getString("* optional field"));
	noteLabel.setFont(lfont);
	noteLabel.setForeground(Color.red);


	configButton = new JButton (SnmpUtils.getString("Configure"));
	configButton.setActionCommand("Configure");
	configButton.setFont(lfont);
	configButton.addActionListener(this);

	resetButton = new JButton (SnmpUtils.getString("Reset"));
	resetButton.setActionCommand("Reset");
	resetButton.setFont(lfont);
	resetButton.addActionListener(this);
	
	cancelButton = new JButton(SnmpUtils.getString("Cancel"));
	cancelButton.setActionCommand("Cancel");
	cancelButton.setFont(lfont);
	cancelButton.addActionListener(this);

	mailPanel.setLayout(mailLayout); 
	buttonPanel.setLayout(new GridBagLayout());

	constraints(mailPanel,subLabel,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,1,1);  
	constraints(mailPanel,subText,1,0,1,1,GridBagConstraints.RELATIVE,GridBagConstraints.WEST,1,1);
	
	constraints(mailPanel,fromLabel,0,1,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,1,1);
	constraints(mailPanel,fromText,1,1,1,1,GridBagConstraints.RELATIVE,GridBagConstraints.WEST,1,1);
	
	constraints(mailPanel,toLabel,0,2,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,1,1);
	constraints(mailPanel,toText,1,2,1,1,GridBagConstraints.RELATIVE,GridBagConstraints.WEST,1,1);
	
	constraints(mailPanel,mailServerLabel,0,3,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,1,1);
	constraints(mailPanel,mailServerText,1,3,1,1,GridBagConstraints.RELATIVE,GridBagConstraints.WEST,1,1);

	constraints(mailPanel,keyWordLabel,0,4,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,1,1);
	constraints(mailPanel,keyWordText,1,4,1,1,GridBagConstraints.RELATIVE,GridBagConstraints.WEST,1,1);

	constraints(mailPanel,noofMailsLabel,0,5,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,1,1);
	constraints(mailPanel,noofMailsText,1,5,1,1,GridBagConstraints.RELATIVE,GridBagConstraints.WEST,1,1);

	constraints(mailPanel,noteLabel,0,6,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,1,1);	
	
	cons.gridx = 0;
	cons.gridy = 0;
	cons.weightx = 1.0;
	cons.weighty = 1.0;
	cons.fill = GridBagConstraints.BOTH;
	mailLayout.setConstraints(mailPanel,cons);
	mailFrame.getContentPane().add(mailPanel,"Center");//NOI18N


	GridBagLayout layout;
	buttonPanel.setLayout(layout = new GridBagLayout());
	constraints(buttonPanel,configButton,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,1,1);
	constraints(buttonPanel,resetButton,1,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,1,1);
	constraints(buttonPanel,cancelButton,2,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,1,1);
	
		
	cons.gridx = 0;
	cons.gridy = 1;
	cons.weightx = 0;
	cons.weighty = 0;
	layout.setConstraints(buttonPanel,cons); 
	mailFrame.getContentPane().add(buttonPanel, "South");//No I18N

	mailFrame.setTitle(SnmpUtils.getString("Mail Configuration Wizard"));
	
    }//constructor

    /**
     * Fills the fields from conf/TrapMail.xml, which readConfigurations also applies to the
     * viewer's mail fields. The frame is then packed, resized to 380x300, centred and shown.
     */
    public void showUI()
    {   
	File file = new File("conf/TrapMail.xml");
	if(file.exists()) {
	    HashMap store = readConfigurations(file);
	    Iterator iterator = store.keySet().iterator();
	    String keys[] = new String[store.size()],values[] =new String[store.size()];
	    int i=0;
	    while(iterator.hasNext()){
		keys[i] = (String)iterator.next();
		values[i] = (String)store.get(keys[i]); 
		    if(keys[i].equals("MailServer"))
				mailServerText.setText(values[i]);
		    else if(keys[i].equals("ToAddress"))
				toText.setText(values[i]);
		    else if(keys[i].equals("FromAddress"))
				fromText.setText(values[i]);
		    else if(keys[i].equals("NoOfMailsPerHour"))
				noofMailsText.setText(values[i]);
		    else if(keys[i].equals("SuppressKeyword"))
				keyWordText.setText(values[i]);
		    else if(keys[i].equals("Subject"))
				subText.setText(values[i]);
		    i++;
	    }// while
        } // if

	mailFrame.pack(); 
	mailFrame.setSize(380,300);	
	Utils.centerWindow(mailFrame);    
	mailFrame.getContentPane().invalidate();
	mailFrame.getContentPane().validate();    
	mailFrame.setVisible(true);	
    }// showUI()	
	
    /**
     * Returns the top-left point that centres the window: for a 1920x1080 screen and a 380x300
     * window, ((1920-380)/2, (1080-300)/2) gives (770, 390).
     */
    private Point centreWindow(Container window)
    {
	Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
    	Dimension windowSize = window.getSize();
    
    	return new Point((frameSize.width - windowSize.width)/2,
    		    (frameSize.height - windowSize.height)/2);
    }
    

    
    /**
     * Places comp in the given grid cell of cont with insets 5,15,5,1. cont must use
     * GridBagLayout, or the cast throws ClassCastException.
     */
    private void constraints(Container cont, Component comp, int gridx, int gridy, int gridwidth, int gridheight, int fill, int anchor, int weightx, int weighty)
    {
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(5,15,5,1);
	gbc.gridx = gridx;
	gbc.gridy = gridy;
	gbc.gridwidth  = gridwidth;
	gbc.gridheight = gridheight;
	gbc.fill       = fill;
	gbc.anchor     = anchor;
	gbc.weightx    = weightx;
	gbc.weighty    = weighty;
	((GridBagLayout)cont.getLayout()).setConstraints(comp,gbc);
	cont.add(comp);
    }
    
    public void actionPerformed(ActionEvent evt)
    {
	// Server, To, From and Mails/Hr are required; keyword and subject are optional. Mails/Hr must
	// parse as an int, because doSendMail parses it on every mail.
	if(evt.getActionCommand().equals("Configure"))
	{
	    if(mailServerText.getText().trim().length() == 0 || toText.getText().trim().length() == 0 || fromText.getText().trim().length() == 0 || noofMailsText.getText().trim().length() == 0)
	    {
		    JOptionPane.showMessageDialog(mailFrame,SnmpUtils.getString("Enter value for all the mandatory columns"),SnmpUtils.getString("Error Message"),JOptionPane.ERROR_MESSAGE);
		    return;
	    }
	    try 
	    {
		// The parsed value is not kept; only the check for a number matters.
		int temp = new Integer(noofMailsText.getText().trim()).intValue();
	    }
	    catch(NumberFormatException ne)
	
	    {
		JOptionPane.showMessageDialog(mailFrame,SnmpUtils.getString("Enter numerical value for Mails/Hr"),SnmpUtils.getString("Error Message"),JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    if(subText.getText().trim().length() == 0)
	    {
		// An empty subject prompts the user once, and whatever the prompt returns is kept.
		subText.setText(JOptionPane.showInputDialog(mailFrame,SnmpUtils.getString("Subject is Empty.Please enter a subject, if needed."),SnmpUtils.getString("Information Message"),JOptionPane.INFORMATION_MESSAGE));
	    }
	    // Email Validation
	    try
	    {
	    	// From must be one valid address. To may hold several addresses separated by commas,
	    	// and each part is checked on its own.
	    	InternetAddress fromAddress = new InternetAddress(fromText.getText().trim());
	    	fromAddress.validate();
	    	StringTokenizer toAddressesTokenizer = new StringTokenizer(toText.getText().trim(),",");
			
	    	int count =0;
	    	while(toAddressesTokenizer.hasMoreElements())
	    	{
		      	InternetAddress toAddress = new InternetAddress(toAddressesTokenizer.nextToken());
			toAddress.validate();
		    	count++;
	    	}
	    }
	    catch(AddressException ae)
	    {
	        JOptionPane.showMessageDialog(mailFrame,SnmpUtils.getString("Enter a valid EMail Address"),SnmpUtils.getString("Error Message"),JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    // End of Email Validation

	    // Writing the mail configuration
	    HashMap hmap = new HashMap(); 
            // Saved through ConfigXml under type "MailConfig" and also copied into the viewer's
            // mail fields, so later mails use the values without rereading the file.
            hmap.put("MailServer",mailServerText.getText().trim()); 
	    hmap.put("ToAddress",toText.getText().trim());
	    hmap.put("FromAddress",fromText.getText().trim());
	    hmap.put("NoOfMailsPerHour",noofMailsText.getText().trim());
	    hmap.put("SuppressKeyword",keyWordText.getText().trim());
	    hmap.put("Subject",subText.getText().trim());
	    String type = "MailConfig";//NO I18N
	    ConfigXml.write2Xml(hmap,type);
	    mailServerName = mailServerText.getText().trim();
	    toAddr	   = toText.getText().trim();
	    fromAddr	   = fromText.getText().trim();
	    mailsPerHour   = noofMailsText.getText().trim();
	    suppressKeyWord= keyWordText.getText().trim();
	    subject	   = subText.getText().trim();
	     
	    mailFrame.dispose();
	}//if(evt.getActionCommand().equals("Configure"))
	else
	if(evt.getActionCommand().equals("Reset"))
	{
	    // Reset clears only the form; the file and the viewer fields keep their values.
	    subText.setText("");
	    fromText.setText("");
	    toText.setText("");
	    mailServerText.setText("");
	    keyWordText.setText("");
	    noofMailsText.setText("");
	}
	else
	if(evt.getActionCommand().equals("Cancel"))
	{
	    mailFrame.dispose();
	}
    }//actionPerformed
    
}//class ConfigureMail
    /**
     * Hourly task scheduled at Start. Each run starts a new quota window by writing startTime and
     * mailsCount on the viewer, and doSendMail reads them. Because the first run is scheduled for
     * the time of Start, the first reset happens at once.
     */
    static class TimerRun extends TimerTask {

 	private final TrapViewer viewer; 
        TimerRun(TrapViewer viewer) {
	    this.viewer = viewer; 
        }

       	public void run()
	{
	   	viewer.startTime =  System.currentTimeMillis();
	   	viewer.mailsCount = 0;
	}

    } // end of TimerRun

    /**
     * Records the choice in v3auth and forwards it to trapReceiver when one exists. trapReceiver
     * holds the receiver from the last successful Start, and a failed Start sets it to null.
     */
    class V3TrapListener implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            if ((((JCheckBox)event.getSource()).isSelected())) {
		if (trapReceiver == null) {
                    v3auth = true;
		}
		else {
		    trapReceiver.setV3AuthEnable (true);
		    v3auth = true;
		}
	    }
            else {
		if (trapReceiver == null) {
		    v3auth = false;
		}
		else {
		    trapReceiver.setV3AuthEnable (false);
		    v3auth = false;
		}
	    }
	}
    }

    /**
     * Same pattern for community authentication: commauth is stored for the next Start and
     * forwarded to trapReceiver when it is set.
     */
    class CommunityListener implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            if ((((JCheckBox)event.getSource()).isSelected())) {
		if (trapReceiver == null) {
                    commauth = true;
		}
		else {
		    trapReceiver.setCommunityAuthEnable (true);
		    commauth = true;
		}
	    }
            else {
		if (trapReceiver == null) {
		    commauth = false;
		}
		else {
		    trapReceiver.setCommunityAuthEnable (false);
		    commauth = false;
		}
	    }
	}
    }

}
