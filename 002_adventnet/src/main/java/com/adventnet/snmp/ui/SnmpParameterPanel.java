/*
 * Edits one row of the v3 user table held by a GeneralSettingsPanel. The dialog copies the
 * selected row into its fields and lets the user change host, port, user name, security level,
 * protocols, passwords, context name, engine ID and entity. On OK or Apply it packs them into a
 * ten-slot String array, checks it, hands it to settingsModel to create the entries, then writes
 * it back into the table and optionally serializes it or writes it to the database. Controls are
 * built lazily by init on the first setVisible(true), so setAddFlag must be called before then to
 * choose between adding a row and editing the selected one.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Although this is a JDialog, it also has applet-style init, start, stop and getParameter methods.
 * Only setVisible drives them: init builds everything once, and start and stop just flip the
 * running flag.
 */
class SnmpParameterPanel extends JDialog 
							
{
	/**
	 * Set at the end of init even when a building step threw, so later setVisible(true) calls
	 * never rebuild the controls or reload them from the table.
	 */
	private boolean initialized = false;
    private Applet applet = null;
    /**
     * Flipped to true by start and to false by stop, which setVisible calls when the dialog is
     * shown and hidden.
     */
    private boolean running = false;
    JPanel Top = null;
    JPanel JPanel2 = null;
    JButton okButton = null;
    JButton cancelButton = null;
    JButton applyButton = null;
    JPanel JPanel1 = null;
    JLabel JLabel1 = null;
    JComboBox privProtocolCombo = null;
    JTextField	privProtocolField = null;
    JLabel JLabel2 = null;
    JComboBox authProtocolCombo = null;
    JLabel JLabel3 = null;
    JLabel JLabel4 = null;
    JLabel JLabel5 = null;
    JTextField targetHostField = null;
    JLabel JLabel6 = null;
    JTextField targetPortField = null;
    JLabel JLabel7 = null;
    JTextField userNameField = null;
    JLabel JLabel8 = null;
    JComboBox securityLevelCombo = null;
    JPasswordField authPasswordField = null;
    JPasswordField privPasswordField = null;
    JLabel JLabel9 = null;
    JTextField contextNameField = null;
    JTextField EngineIDField = null;
    JLabel JLabel10 = null;
    JComboBox entityCombo = null;
    JLabel JLabel11 = null;
    /**
     * One constraints object is reused for every add. setConstraints overwrites all its fields
     * before each add, and GridBagLayout keeps its own copy per component, so reusing it does not
     * disturb components already added.
     */
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset ;
    /**
     * Owner of the v3 table, its model and its selection, plus the options this dialog reads and
     * updates: setEngineID, saveV3Table, contextNameField, contextIDField and contextNameVector.
     */
    GeneralSettingsPanel settingsPanel = null;
    /**
     * Taken from settingsPanel in the constructors. It serves the password lookups, the duplicate
     * check, entry creation, the error-code lookups and both kinds of persistence.
     */
    MibSettingsModel settingsModel = null;

	/**
	 * Security level keys. The combo holds SnmpUtils.getString of each key, and every comparison
	 * runs the key through the same call, so a key changed here must still match the labels
	 * already stored in the table rows.
	 */
	private final String no_auth_no_priv = "NoAuth,NoPriv";
	private final String auth_no_priv = "Auth,NoPriv";
	private final String auth_priv = "Auth,Priv";
	
	/**
	 * Slot indexes into the ten-element array built by getArray. They are also the column indexes
	 * of settingsPanel.v3TableModel, because rows are read with them and the same array is
	 * inserted as a row. validateAddArray and the button handlers use the literal numbers 0, 1, 4,
	 * 5, 6, 7 and 9 for the same slots.
	 */
	private final int USER = 0;
	private final int SELE = 1;
	private final int AUPR = 2;
	private final int PRPR = 3;
	private final int AUPA = 4;
	private final int PRPA = 5;
	private final int TAHO = 6;
	private final int TAPO = 7;
	private final int COLUMN_COUNT = 9;
	private final int EID = 8;
	private final int ENTY = 9;
	
	
	/**
	 * True when the dialog creates a new row, false when it edits the selected row. It is read by
	 * init and by every OK and Apply, so it must be set before the first show.
	 */
	boolean addFlag = false;
	/**
	 * Set only after a successful Apply. It lets OK close without creating the entries again while
	 * the fields still match appliedArray.
	 */
	boolean applied = false;
	/**
	 * Field snapshot from getArray taken after the last successful Apply, with the real passwords.
	 * OK compares it slot by slot with the current fields.
	 */
	String[] appliedArray = null;

    
    public void stop()
    {
        if(!running)
            return;
        running = false;
    }

    public void start()
    {
        if(running)
            return;
        running = true;
    }

    /**
     * Builds the dialog once, and the order matters. initVariables creates and fills the controls
     * that setUpGUI lays out, and setUpProperties styles them and loads them from the table.
     * setUpConnections attaches the listeners last, so the selections made while loading do not
     * fire them. An exception skips all remaining steps.
     */
    public void init() 
    { 
        if (initialized)
            return;

        // The size is set before any control is added, from the current preferred size plus fixed
        // offsets.
        setSize(getPreferredSize().width + 532, getPreferredSize().height + 195);
        setTitle(SnmpUtils.getString("SnmpParameterPanel"));
        
        Container container = getContentPane();
        container.setLayout(new BorderLayout());

        try {
            initVariables();
            setUpGUI(container);
            setUpProperties();
            setUpConnections();
        } catch(Exception _ex) {
            // The failing step's message and stack trace go to the console only; the dialog still
            // shows whatever had been built.
            showStatus(SnmpUtils.getString("Error in init method"), _ex);
        }
        initialized = true;
    }

    /**
     * Reads the parameter from the applet when one was given to the constructor; otherwise it uses
     * Utility.getParameter and casts the result to String.
     */
    public String getParameter(String s)
    {
        Object obj = null;
		String str = null;
		
		if (applet != null)
			str = applet.getParameter(s);
        else
            str = (String)com.adventnet.apiutils.Utility.getParameter(s);
        return str;
    } 

    /**
     * Styles each control inside its own try, so one failure is reported and the rest still run.
     * It then loads values: in edit mode from the selected table row, with host, port, entity and
     * context locked; in add mode from the selected row as a template, or from defaults when
     * nothing is selected.
     */
    public void setUpProperties() {
        try { JPanel2.setBorder(new EtchedBorder(0)); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel2, _ex);
        }
		
        try { okButton.setFont(new Font("Dialog", 0, 12)); 
            okButton.setText(SnmpUtils.getString("OK")); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+okButton, _ex);
        }
		
        try { cancelButton.setFont(new Font("Dialog", 0, 12)); 
			cancelButton.setText(SnmpUtils.getString("Cancel")); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+cancelButton, _ex);
        }
	
        try { applyButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            applyButton.setText(SnmpUtils.getString("Apply")); 
            applyButton.setToolTipText(SnmpUtils.getString("null")); 
            applyButton.setFont(new Font("sansserif", 0, 12)); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+applyButton, _ex);
        }
		
        try { JPanel1.setBorder(new TitledBorder(new EtchedBorder(0), SnmpUtils.getString("V3 Parameters"), 0, 2, new Font("Dialog", 0, 12), new Color(-16764109)));
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel1, _ex);
        }
		
        try { JLabel1.setFont(new Font("Dialog", 0, 12)); 
            JLabel1.setForeground(new Color(-16764109)); 
            JLabel1.setText(SnmpUtils.getString(" Priv Protocol")); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel1, _ex);
        }
		
        // The protocol combos and password fields start disabled. The security level branches
        // below and the level listeners enable them.
        try { privProtocolCombo.setEnabled(false); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+privProtocolCombo, _ex);
        }
		
        try { JLabel2.setFont(new Font("Dialog", 0, 12)); 
            JLabel2.setForeground(new Color(-16764109)); 
            JLabel2.setText(SnmpUtils.getString("Auth Protocol")); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel2, _ex);
        }
		
        try { authProtocolCombo.setEnabled(false); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+authProtocolCombo, _ex);
        }
		
        try { JLabel3.setText(SnmpUtils.getString("Auth Password")); 
            JLabel3.setFont(new Font("Dialog", 0, 12)); 
            JLabel3.setForeground(new Color(-16764109)); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel3, _ex);
        }
		
        try { JLabel4.setText(SnmpUtils.getString("Priv Password")); 
            JLabel4.setFont(new Font("Dialog", 0, 12)); 
            JLabel4.setForeground(new Color(-16764109)); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel4, _ex);
        }
		
        try { JLabel5.setFont(new Font("Dialog", 0, 12)); 
            JLabel5.setForeground(new Color(-16764109)); 
            JLabel5.setText(SnmpUtils.getString(" Target Host")); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel5, _ex);
        }
		
        try { targetHostField.setText(SnmpUtils.getString("")); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+targetHostField, _ex);
        }
		
        try { JLabel6.setFont(new Font("Dialog", 0, 12)); 
            JLabel6.setForeground(new Color(-16764109)); 
            JLabel6.setText(SnmpUtils.getString("Target Port")); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel6, _ex);
        }
		
        try { targetPortField.setText(SnmpUtils.getString("")); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+targetPortField, _ex);
        }
		
        try { JLabel7.setFont(new Font("Dialog", 0, 12)); 
            JLabel7.setForeground(new Color(-16764109)); 
            JLabel7.setText(SnmpUtils.getString("User Name")); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel7, _ex);
        }
		
        try { JLabel8.setText(SnmpUtils.getString("Security Level")); 
            JLabel8.setFont(new Font("Dialog", 0, 12)); 
            JLabel8.setForeground(new Color(-16764109)); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel8, _ex);
        }
		
        // The combo is not editable, so only the three level labels added in initVariables can
        // ever be selected and copied by getArray.
        try { securityLevelCombo.setFont(new Font("Dialog", 0, 12)); 
            securityLevelCombo.setEditable(false); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+securityLevelCombo, _ex);
        }
		
        try { authPasswordField.setEnabled(false);
            authPasswordField.setBackground(new Color(-1)); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+authPasswordField, _ex);
        }
		
        try { privPasswordField.setEnabled(false);
            privPasswordField.setBackground(new Color(-1)); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+privPasswordField, _ex);
        }
		
        try { JLabel9.setFont(new Font("Dialog", 0, 12)); 
            JLabel9.setText(SnmpUtils.getString("Context Name")); 
            JLabel9.setForeground(new Color(-16764109)); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel9, _ex);
        }
		
        try { JLabel10.setText(SnmpUtils.getString("Engine ID")); 
            JLabel10.setFont(new Font("dialog", 0, 12)); 
            JLabel10.setForeground(new Color(-16764109)); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel10, _ex);
        }
		
        try { JLabel11.setText(SnmpUtils.getString("Entity")); 
            JLabel11.setFont(new Font("dialog", 0, 12)); 
            JLabel11.setForeground(new Color(-16764109)); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel11, _ex);
        }
		
        try { entityCombo.setFont(new Font("Dialog", 0, 12)); 
            entityCombo.setEditable(false); 
        } catch ( Exception _ex )  {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+entityCombo, _ex);
        }

 // Widens the buttons and greys the controls that start disabled. Branches that enable a password
 // field later switch its background back to white.
 applyButton.setPreferredSize(new Dimension(applyButton.getPreferredSize().width+11, applyButton.getPreferredSize().height+0));
 cancelButton.setPreferredSize(new Dimension(cancelButton.getPreferredSize().width+4, cancelButton.getPreferredSize().height+0));
 okButton.setPreferredSize(new Dimension(okButton.getPreferredSize().width+22, okButton.getPreferredSize().height+0));
 privProtocolCombo.setBackground(new Color(204, 204, 204));
 authProtocolCombo.setBackground(new Color(204, 204, 204));
 authPasswordField.setBackground(new Color(204, 204, 204));
 privPasswordField.setBackground(new Color(204, 204, 204));
 entityCombo.setBackground(new Color(204, 204, 204));

	// Selected row of the v3 table. Edit mode uses it directly for every lookup, while add mode
	// checks it against zero before reading.
	int row = settingsPanel.v3Table.getSelectedRow(); 
	// The engine ID can be typed only when the panel's setEngineID option is on; otherwise the
	// field is disabled and greyed.
	if(settingsPanel.setEngineID.isSelected())
		EngineIDField.setEnabled(true);
	else{
		EngineIDField.setEnabled(false);
		EngineIDField.setBackground(new Color(204, 204, 204));
	}
	// Edit mode: host, port and entity identify the existing entry and are locked. The auth and
	// priv controls follow the row's security level.
	if(!addFlag){
		
		// These reads use the slot constants, so the table columns must stay in the same order as
		// getArray's array.
		String Host = (String)settingsPanel.v3TableModel.getValueAt(row,TAHO); 
		String Port = (String)settingsPanel.v3TableModel.getValueAt(row,TAPO); 
		String UserName = (String)settingsPanel.v3TableModel.getValueAt(row,USER); 
 		String authProtocol = (String)settingsPanel.v3TableModel.getValueAt(row,AUPR); 
		String privProtocol = (String)settingsPanel.v3TableModel.getValueAt(row,PRPR); 

			targetHostField.setEnabled(false);
			targetHostField.setBackground(new Color(204, 204, 204));
			targetPortField.setEnabled(false);
			targetPortField.setBackground(new Color(204, 204, 204));

			entityCombo.setEnabled(false);

			// The stored level is compared with the localized labels. A NoAuth,NoPriv row matches
			// the empty last branch and keeps the disabled initial state.
			String select = (String)settingsPanel.v3TableModel.getValueAt(row,SELE);

			if(select.equals(SnmpUtils.getString("Auth,Priv"))){
				securityLevelCombo.setSelectedItem(SnmpUtils.getString("Auth,Priv"));
				authPasswordField.setEnabled(true); 
				privPasswordField.setEnabled(true);
				authPasswordField.setBackground(new Color(255, 255, 255));
				privPasswordField.setBackground(new Color(255, 255, 255));
				authProtocolCombo.setEnabled(true);

				authProtocolCombo.setSelectedItem(authProtocol);

				// An existing entry with authentication cannot change its security level here.
				securityLevelCombo.setEnabled(false);
				privProtocolCombo.setEnabled(true);

				privProtocolCombo.setSelectedItem(privProtocol);

				// The user name stays locked, as in initVariables. User, host and port together
				// key the password lookups below.
				userNameField.setEnabled(false);
				userNameField.setBackground(new Color(204, 204, 204));
				String auth = null;
				// When the row has an engine ID, both the field and the password lookup use it. An
				// empty or blank ID falls back to the lookup by user, host and port alone, and a
				// null result shows an empty password.
				String Engine_ID = (String)settingsPanel.v3TableModel.getValueAt(row,EID);
				if((Engine_ID == null) || (Engine_ID.trim().length() == 0)){
					auth = settingsPanel.settingsModel.getAuthPassword(UserName,Host,Port);
				}else{
					EngineIDField.setText((String)settingsPanel.v3TableModel.getValueAt(row,EID));
					auth = settingsPanel.settingsModel.getAuthPassword(UserName,Host,Port,Engine_ID);
				}
				if (auth != null)
					authPasswordField.setText(auth);
				else
					authPasswordField.setText("");
				String priv = null;
				// The engine ID is read again for the priv password lookup, with the same fallback
				// rule.
				String Engine_ID_2 = (String)settingsPanel.v3TableModel.getValueAt(row,EID);
				if((Engine_ID_2 == null) || (Engine_ID_2.trim().length() == 0)){
					priv = settingsPanel.settingsModel.getPrivPassword(UserName,Host,Port);
				}else{
					priv = settingsPanel.settingsModel.getPrivPassword(UserName,Host,Port,Engine_ID_2);
				}
				if (priv != null)
					privPasswordField.setText(priv);
				else
					privPasswordField.setText("");

			}else if(select.equals(SnmpUtils.getString("Auth,NoPriv"))){
				securityLevelCombo.setSelectedItem(SnmpUtils.getString("Auth,NoPriv"));
				authPasswordField.setEnabled(true); 
				authPasswordField.setBackground(new Color(255, 255, 255));
				authProtocolCombo.setEnabled(true);
				authProtocolCombo.setSelectedItem(authProtocol);
				privPasswordField.setEnabled(false);
				privPasswordField.setBackground(new Color(204, 204, 204));
				userNameField.setEnabled(false);
				userNameField.setBackground(new Color(204, 204, 204));
				securityLevelCombo.setEnabled(false);
				privProtocolCombo.setEnabled(false);
				String auth = null;
				String Engine_ID_1 = (String)settingsPanel.v3TableModel.getValueAt(row,EID);
				if((Engine_ID_1 == null) || (Engine_ID_1.trim().length() == 0)){
					auth = settingsPanel.settingsModel.getAuthPassword(UserName,Host,Port);
				}else{
					EngineIDField.setText((String)settingsPanel.v3TableModel.getValueAt(row,EID));
					auth = settingsPanel.settingsModel.getAuthPassword(UserName,Host,Port,Engine_ID_1);
				}
				if (auth != null)
					authPasswordField.setText(auth);
				else
					authPasswordField.setText("");

				// An Auth,NoPriv entry never shows a priv password.
				privPasswordField.setText("");
			}else if(select.equals(SnmpUtils.getString("NoAuth,NoPriv"))){

			}
		
		// Host and port are copied for every security level, NoAuth,NoPriv included.
		targetHostField.setText(Host);
		targetPortField.setText(Port);

		// The context name comes from the settings panel's own field, not from the table row, and
		// it is locked.
		contextNameField.setText(settingsPanel.contextNameField.getText());
		contextNameField.setEnabled(false);
		contextNameField.setBackground(new Color(204, 204, 204));				
	}else{
		
		// Add mode with a row selected: that row serves as a template, so host, port, user, level,
		// protocols and entity are prefilled but stay editable.
		if(settingsPanel.v3Table.getSelectedRow() >= 0){

			String HOST = (String)settingsPanel.v3TableModel.getValueAt(row,TAHO); 
			String PORT = (String)settingsPanel.v3TableModel.getValueAt(row,TAPO);
 			String UserName = (String)settingsPanel.v3TableModel.getValueAt(row,USER);

			userNameField.setText((String)settingsPanel.v3TableModel.getValueAt(row,USER));
			targetHostField.setText((String)settingsPanel.v3TableModel.getValueAt(row,TAHO));
			targetPortField.setText((String)settingsPanel.v3TableModel.getValueAt(row,TAPO));
			
			String auth = null;
			// Engine_ID is null here, so both lookups use user, host and port only, and
			// EngineIDField keeps its text.
			String Engine_ID = null;
			if((Engine_ID == null) || (Engine_ID.trim().length() == 0)){
				auth = settingsPanel.settingsModel.getAuthPassword(UserName,HOST,PORT);
			}else{
				EngineIDField.setText("");
				auth = settingsPanel.settingsModel.getAuthPassword(UserName,HOST,PORT,Engine_ID);
			}
		
			if (auth != null)
				authPasswordField.setText(auth);
			else
				authPasswordField.setText("");

			 // The row's level, auth protocol and entity are copied into the combos. No listeners
			 // are attached yet, so the enable states are set by hand below.
			 String secLevel = (String)settingsPanel.v3TableModel.getValueAt(row,SELE);
			 securityLevelCombo.setSelectedItem(secLevel);
			 securityLevelCombo.setEnabled(true);
			 authProtocolCombo.setSelectedItem((String)settingsPanel.v3TableModel.getValueAt(row,AUPR));
			 String ent = (String)settingsPanel.v3TableModel.getValueAt(row,ENTY);
			 if(ent.equals(SnmpUtils.getString("Remote")))
				entityCombo.setSelectedIndex(0);
			else
				entityCombo.setSelectedIndex(1);

			String priv = null;
			Engine_ID = null;
			if((Engine_ID == null) || (Engine_ID.trim().length() == 0)){
				priv = settingsPanel.settingsModel.getPrivPassword(UserName,HOST,PORT);
			}else{
				priv = settingsPanel.settingsModel.getPrivPassword(UserName,HOST,PORT,Engine_ID);
			}

			if (priv != null)
				privPasswordField.setText(priv);
			else
				privPasswordField.setText("");
			
			// NoAuth,NoPriv matches neither branch and keeps the disabled defaults. The priv
			// protocol is copied only for Auth,Priv.
			if(secLevel.equals(SnmpUtils.getString("Auth,NoPriv"))){
				authPasswordField.setEnabled(true); 
				authProtocolCombo.setEnabled(true);
				authPasswordField.setBackground(new Color(255, 255, 255));
			}else if(secLevel.equals(SnmpUtils.getString("Auth,Priv"))){
				privPasswordField.setEnabled(true); 
				authPasswordField.setEnabled(true);
				authProtocolCombo.setEnabled(true);
				privProtocolCombo.setEnabled(true);
			    privProtocolCombo.setSelectedItem((String)settingsPanel.v3TableModel.getValueAt(row,PRPR));
				authPasswordField.setBackground(new Color(255, 255, 255));
				privPasswordField.setBackground(new Color(255, 255, 255));
				
			}
			
		}else{
			// With nothing selected, the defaults are the local host name and port 161, the
			// standard SNMP agent port.
			targetHostField.setText("localhost");
			targetPortField.setText("161");
		}
	}

    }

	/**
	 * Creates every control and fills the combos. It must run before setUpGUI and setUpProperties,
	 * which dereference these fields. In edit mode it also copies and locks the user name and
	 * preselects the auth protocol and entity from the selected row.
	 */
	public void initVariables() {
		Top = new JPanel();
		JPanel2 = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		applyButton = new JButton();
		JPanel1 = new JPanel();
		JLabel1 = new JLabel();
		privProtocolCombo = new JComboBox();
		JLabel2 = new JLabel();
		authProtocolCombo = new JComboBox();
		JLabel3 = new JLabel();
		JLabel4 = new JLabel();
		JLabel5 = new JLabel();
		targetHostField = new JTextField();
		JLabel6 = new JLabel();
		targetPortField = new JTextField();
		JLabel7 = new JLabel();
		userNameField = new JTextField();
		JLabel8 = new JLabel();
		securityLevelCombo = new JComboBox();
		authPasswordField = new JPasswordField();
        privPasswordField = new JPasswordField();
 		JLabel9 = new JLabel();
        contextNameField = new JTextField();
        EngineIDField = new JTextField();
        JLabel10 = new JLabel();
        JLabel11 = new JLabel();
        entityCombo = new JComboBox();

        securityLevelCombo.addItem(SnmpUtils.getString(no_auth_no_priv));
        securityLevelCombo.addItem(SnmpUtils.getString(auth_no_priv));
        securityLevelCombo.addItem(SnmpUtils.getString(auth_priv));

        
        // Protocol labels are added as-is, not through SnmpUtils. getArray copies the selected
        // label straight into the array.
        authProtocolCombo.addItem("MD5");
        authProtocolCombo.addItem("SHA");

        privProtocolCombo.addItem("CBC-DES");
		privProtocolCombo.addItem("CFB-AES-128");

		entityCombo.addItem(SnmpUtils.getString("Remote"));
		entityCombo.addItem(SnmpUtils.getString("Local"));
		
		int row = settingsPanel.v3Table.getSelectedRow(); 
		
		if (!addFlag){
			userNameField.setText((String)settingsPanel.v3TableModel.getValueAt(row,USER)); 
			userNameField.setEnabled(false);
			userNameField.setBackground(new Color(204, 204, 204));
			String authProtocol = (String)settingsPanel.v3TableModel.getValueAt(row,AUPR); 
			// Any stored auth protocol other than the exact text MD5 selects index 1.
			if(authProtocol.equals("MD5"))
				authProtocolCombo.setSelectedIndex(0);
			else
				authProtocolCombo.setSelectedIndex(1);
			
			String ent = (String)settingsPanel.v3TableModel.getValueAt(row,ENTY);
			// Any entity label other than the localized Remote selects index 1, Local.
			if(ent.equals(SnmpUtils.getString("Remote")))
				entityCombo.setSelectedIndex(0);
			else
				entityCombo.setSelectedIndex(1);
		}
	}
	
//	////////////////////////////////////////////////////////
//
//			  GridBagConstraints
//
//	////////////////////////////////////////////////////////
	
	public void setConstraints(int x,int y,int w,int h,double rx,double ry,
							int a,int f,Insets i,int ix,int iy){

		cons.gridx  = x; 			// column 
		cons.gridy  = y;			// row
		cons.gridwidth = w;			// # of columns that this item takes up
		cons.gridheight = h;		// # of rows that it'll take up
		cons.weightx  = rx;			// relative width
		cons.weighty  = ry;			// relative height
		cons.anchor   = a;			// where to place the item inside its cell
		cons.fill     = f;			// which way to grow to fill blank space
		cons.insets   = i;			// external padding around the item
		cons.ipadx    = ix;			// internal padding added to the width
		cons.ipady    = iy;			// internal padding added to the height
	} // end of setConstraints()


	/**
	 * Two-row outer grid: the field panel JPanel1 at row 0 fills both ways, and the button strip
	 * JPanel2 at row 1 stretches horizontally. Anchor 17 is GridBagConstraints.WEST and 10 is
	 * CENTER.
	 */
	public void setUpGUI(Container container)
        {
		container.add(Top,"Center");
                Top.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		// The button row has vertical weight 0, so all extra height goes to the field panel above
		// it.
		setConstraints(0, 1, 1, 1, 0.1, 0.0, 10, GridBagConstraints.HORIZONTAL, inset, 0, 0);
                Top.add(JPanel2,cons);
                JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
                JPanel2.add(okButton);
                                  
                JPanel2.add(cancelButton);
                                  
                JPanel2.add(applyButton);
                                  
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 0, 1, 1, 0.1, 0.1, 10, GridBagConstraints.BOTH, inset, 0, 0);
                Top.add(JPanel1,cons);
                // Four-column grid of label and input pairs. Row 0 holds host and port, row 1 user
                // and security level, row 2 auth protocol and auth password, row 3 priv protocol
                // and priv password, and row 4 context name and engine ID.
                JPanel1.setLayout(new GridBagLayout());
		inset = new Insets(0,0,0,0);
		setConstraints(0, 3, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, inset, 0, 0);
                JPanel1.add(JLabel1,cons);
		inset = new Insets(0, 2, 0, 5);
		// Input columns carry weight 0.1 and horizontal fill so they take the spare width, while
		// label columns have zero weight and keep their natural size.
		setConstraints(1,3,1,1,0.1,0.1,10,GridBagConstraints.HORIZONTAL,inset,0,2);
                JPanel1.add(privProtocolCombo,cons);
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0,2,1,1,0.0,0.0,17,GridBagConstraints.NONE,inset,0,0);
                JPanel1.add(JLabel2,cons);
		inset = new Insets(0, 2, 0, 5);
		setConstraints(1,2,1,1,0.1,0.1,10,GridBagConstraints.HORIZONTAL,inset,0,1);
                JPanel1.add(authProtocolCombo,cons);
		inset = new Insets(0, 0, 0, 0);
		setConstraints(2,2,1,1,0.0,0.0,17,GridBagConstraints.NONE,inset,0,0);
                JPanel1.add(JLabel3,cons);
		inset = new Insets(0, 0, 0, 0);
		setConstraints(2,3,1,1,0.0,0.0,17,GridBagConstraints.NONE,inset,0,0);
                JPanel1.add(JLabel4,cons);
		inset = new Insets(0, 5, 0, 0);
		setConstraints(0,0,1,1,0.0,0.0,17,GridBagConstraints.NONE,inset,0,0);
                JPanel1.add(JLabel5,cons);
		inset = new Insets(0, 2, 0, 5);
		setConstraints(1,0,1,1,0.1,0.1,10,GridBagConstraints.HORIZONTAL,inset,0,2);
                JPanel1.add(targetHostField,cons);
		inset = new Insets(0, 5, 0, 0);
		setConstraints(2,0,1,1,0.0,0.0,17,GridBagConstraints.NONE,inset,0,0);
                JPanel1.add(JLabel6,cons);
		inset = new Insets(0, 2, 0, 5);
		setConstraints(3,0,1,1,0.1,0.1,10,GridBagConstraints.HORIZONTAL,inset,0,2);
                JPanel1.add(targetPortField,cons);
		inset = new Insets(0, 5, 0, 0);
		setConstraints(0,1,1,1,0.0,0.0,17,GridBagConstraints.NONE,inset,0,0);
                JPanel1.add(JLabel7,cons);
		inset = new Insets(0, 2, 0, 5);
		setConstraints(1,1,1,1,0.1,0.1,10,GridBagConstraints.HORIZONTAL,inset,0,2);
                JPanel1.add(userNameField,cons);
		inset = new Insets(0, 5, 0, 0);
		setConstraints(2,1,1,1,0.0,0.0,17,GridBagConstraints.NONE,inset,0,0);
                JPanel1.add(JLabel8,cons);
		inset = new Insets(0, 2, 0, 5);
		setConstraints(3,1,1,1,0.1,0.1,10,GridBagConstraints.HORIZONTAL,inset,0,1);
                JPanel1.add(securityLevelCombo,cons);
                inset = new Insets(0, 2, 0, 5);
                setConstraints(3,2,1,1,0.1,0.1,10,GridBagConstraints.HORIZONTAL,inset,0,1);
                JPanel1.add(authPasswordField,cons);
                inset = new Insets(0, 2, 0, 5);
                setConstraints(3,3,1,1,0.1,0.1,10,GridBagConstraints.HORIZONTAL,inset,0,1);
                JPanel1.add(privPasswordField,cons);
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0,4,1,1,0.0,0.0,17,GridBagConstraints.NONE,inset,0,0);
                JPanel1.add(JLabel9,cons);
		inset = new Insets(0, 2, 0, 5);
                setConstraints(1,4,1,1,0.1,0.1,10,GridBagConstraints.HORIZONTAL,inset,0,3);
                JPanel1.add(contextNameField,cons);
        	inset = new Insets(0, 2, 0, 5);
                setConstraints(3,4,1,1,0.1,0.1,10,GridBagConstraints.HORIZONTAL,inset,0,1);
                JPanel1.add(EngineIDField,cons);
		inset = new Insets(0, 0, 0, 0);
                setConstraints(2,4,1,1,0.0,0.0,10,GridBagConstraints.NONE,inset,0,0);
                JPanel1.add(JLabel10,cons);
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0,4,1,1,0.0,0.0,17,GridBagConstraints.NONE,inset,0,0);
                JPanel1.add(JLabel9,cons);
		inset = new Insets(0, 2, 0, 5);
                setConstraints(1,4,1,1,0.1,0.1,10,GridBagConstraints.HORIZONTAL,inset,0,3);
                JPanel1.add(contextNameField,cons);
        } // done setting up

	/**
	 * OK and Apply share the validate, create and store flow. The auth protocol and security level
	 * listeners both recompute the enabled controls from the selected level, and the entity
	 * listener fills the host for Local.
	 */
	public void setUpConnections() {
		applyButton_applyButton_conn applybutton = new applyButton_applyButton_conn();
		applyButton.addActionListener(applybutton);
		okButton_okButton_conn okbutton = new okButton_okButton_conn();
		okButton.addActionListener(okbutton);
		authProtocolCombo_privProtocolCombo_conn authproPriv = new authProtocolCombo_privProtocolCombo_conn();
		authProtocolCombo.addItemListener(authproPriv);
		// Changing the level also clears the passwords the new level does not use.
		securityLevelCombo_authPasswordField_conn securityLev = new securityLevelCombo_authPasswordField_conn();
		securityLevelCombo.addItemListener(securityLev);
		cancelButton_cancelButton_conn cancel = new cancelButton_cancelButton_conn();
		cancelButton.addActionListener(cancel);
		entityCombo_entityCombo_conn entit = new entityCombo_entityCombo_conn();
		entityCombo.addItemListener(entit);

		}

/////////////////////////////////////////////////////////////////////
    public void showStatus(String showMessage) 
    {
		System.out.println("Internal Error :"+showMessage); 
	}
////////////////////////////////////////////////////////////////////
	public void showStatus(String showMessage,Exception e) 
    {
		System.out.println("Internal Error :"+showMessage); 
		e.printStackTrace();
	}	

    /**
     * The constructors only store the owner and pack the still-empty dialog; controls are created
     * on the first setVisible(true).
     */
    public SnmpParameterPanel(GeneralSettingsPanel GSP){
        settingsPanel = GSP;
        // GSP must be non-null, because its settingsModel is read immediately.
        settingsModel = settingsPanel.settingsModel; 
        pack();
    }
	
	public SnmpParameterPanel(JFrame parent,GeneralSettingsPanel MSP) {
		super(parent);
		settingsPanel = MSP;
		settingsModel = settingsPanel.settingsModel;
		pack();
	}
	
	
	/**
	 * OK runs the same checks and creation as Apply, then hides the dialog. Any failure returns
	 * early and leaves the dialog open with the fields as typed.
	 */
	class okButton_okButton_conn implements ActionListener, Serializable {
		public void actionPerformed(ActionEvent actionEvent) {
			int errorCode = 1;
			// After a successful Apply, unchanged fields mean the entry was already created, so OK
			// just hides. For example, Apply followed by OK with no edits gives arrays that are
			// equal slot by slot, and nothing is created twice.
			if(applied){
				String[] current = getArray();
				if(current == null) return;
				if(Arrays.equals(current, appliedArray)){
					setVisible(false);
					return;
				}
				}
			boolean retVal = true;
			String[] strArray = getArray();
			if(strArray == null) return;
			// validateAddArray shows its own error dialogs; a false result keeps the dialog open.
			retVal = validateAddArray(strArray);
			if(retVal == false) return;
			// Only add mode asks the model whether the entry already exists.
			if(addFlag) // add entry
			{
				retVal = settingsModel.isUSMEntryPresent(strArray);
				if(retVal)
				{
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("USM Entry is already added to USM Table"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
				}
			}
			// errorCode stays 1 unless one of the entity branches runs. Any code not matched by
			// the chain below counts as success.
			if(strArray[9].equals(SnmpUtils.getString("Remote")))
			errorCode = settingsModel.createV3Entries(strArray,addFlag);

			if(strArray[9].equals(SnmpUtils.getString("Local")))
			{
				try{
					InetAddress ia = InetAddress.getByName(strArray[6]);
					if(ia.getHostAddress().equals("127.0.0.1"))
					{
						strArray[6] = InetAddress.getLocalHost().getHostAddress();
					}
					else if(!InetAddress.getLocalHost().getHostAddress().equals(strArray[6]))
					{
						JOptionPane.showMessageDialog(null,SnmpUtils.getString("Local Entry should be pertaining to local machine. Please add local entry with local machine details."), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
						return;
					}
					errorCode = settingsModel.createV3EntriesForMgr(strArray,addFlag);
				}
				catch(Exception ee)
				{
					JOptionPane.showMessageDialog(null,SnmpUtils.getString("Host unknown, Please try with local machine details"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			// Code -2 returns without any message, and the dialog stays open.
			if(errorCode == -2) {
				return;
			}
			else if(errorCode == -4) {
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid Engine ID"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);			
				return;
			}
			else if(errorCode == -3) {
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("USM Entry is already added to USM Table"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode("DiscoveryFailed")) { 
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Discovery failed for user")+" "+strArray[0], SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode("The authProtocol or the authPassword is wrong")) { 
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("authProtocol or authPassword may be wrong"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode("Problem in decryption")) {
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Decryption Error"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode("The EngineID is Wrong")){
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid Engine ID"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode("The UserName is wrong")){
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("UserName may be wrong"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode("UnSupported Security Level")){
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("UnSupported Security Level"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode("TimeSyncFailed")){
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Time sync failed"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode("Wrong PrivPassword")){
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("PrivPassword or PrivProtocol may be Wrong"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Reached only on success. addRow replaces the password slots of strArray with
			// asterisks, and that same array is what writeToDatabase receives below.
			addRow(strArray);
			// The context name is added to contextVector only when the table is persisted by
			// serialization or by the database.
			if((settingsModel.isV3DatabaseFlag())||(settingsPanel.saveV3Table.isSelected()))
			{
				String  cName = contextNameField.getText();
				if (cName != null)
				{
					// contextVector is created on first use.
					if(settingsModel.contextVector == null)
							settingsModel.contextVector = new Vector<String>();
					settingsModel.contextVector.addElement(contextNameField.getText());
				}

			}
			if(settingsPanel.saveV3Table.isSelected())
				settingsModel.serializev3Table();
			if(settingsModel.isV3DatabaseFlag())
			{
				String cName = contextNameField.getText();
				settingsModel.writeToDatabase(strArray,cName,false);
			}
			// setVisible(false) also runs stop. The dialog is hidden, not disposed, so a later
			// show reuses the controls, and init does not reload them.
			setVisible(false);
		}
	} // EOC

	class authProtocolCombo_privProtocolField_conn implements ItemListener, Serializable {
		public void itemStateChanged(ItemEvent itemevent) {
			String secLevel = (String)securityLevelCombo.getSelectedItem();
			if(secLevel.equals(SnmpUtils.getString(no_auth_no_priv))){
				privProtocolField.setText("");
				privProtocolField.setEnabled(false);
				privProtocolField.setBackground(new Color(204, 204, 204));
				authProtocolCombo.setEnabled(false);
				authPasswordField.setEnabled(false);
				authPasswordField.setBackground(new Color(204, 204, 204));
				privPasswordField.setEnabled(false);
				privPasswordField.setBackground(new Color(204, 204, 204));
			}else if(secLevel.equals(SnmpUtils.getString(auth_no_priv))){
				privProtocolField.setText("");
				privProtocolField.setEnabled(false);
				privProtocolField.setBackground(new Color(204, 204, 204));
				authProtocolCombo.setEnabled(true);
				authPasswordField.setEnabled(true);
				authPasswordField.setBackground(new Color(255, 255, 255));
				privPasswordField.setEnabled(false);
				privPasswordField.setBackground(new Color(204, 204, 204));
			}else if(secLevel.equals(SnmpUtils.getString(auth_priv))){
				privProtocolField.setText("CBC-DES");
				privProtocolField.setEnabled(false);
				privProtocolField.setBackground(new Color(204, 204, 204));
				authProtocolCombo.setEnabled(true);
				authPasswordField.setEnabled(true);
				authPasswordField.setBackground(new Color(255, 255, 255));
				privPasswordField.setEnabled(true);
				privPasswordField.setBackground(new Color(255, 255, 255));
			}
		}
	} // EOC

	/**
	 * Attached to authProtocolCombo, yet it ignores the chosen protocol and recomputes the enabled
	 * controls from the security level alone. It follows the same table as the level listener but
	 * does not clear any password.
	 */
	class authProtocolCombo_privProtocolCombo_conn implements ItemListener, Serializable {
		public void itemStateChanged(ItemEvent itemevent) {
			String secLevel = (String)securityLevelCombo.getSelectedItem();
			if(secLevel.equals(SnmpUtils.getString(no_auth_no_priv))){
				privProtocolCombo.setEnabled(false);
				authProtocolCombo.setEnabled(false);
				authPasswordField.setEnabled(false);
				authPasswordField.setBackground(new Color(204, 204, 204));
				privPasswordField.setEnabled(false);
				privPasswordField.setBackground(new Color(204, 204, 204));
			}else if(secLevel.equals(SnmpUtils.getString(auth_no_priv))){
				privProtocolCombo.setEnabled(false);
				authProtocolCombo.setEnabled(true);
				authPasswordField.setEnabled(true);
				authPasswordField.setBackground(new Color(255, 255, 255));
				privPasswordField.setEnabled(false);
				privPasswordField.setBackground(new Color(204, 204, 204));
			}else if(secLevel.equals(SnmpUtils.getString(auth_priv))){
				privProtocolCombo.setEnabled(true);
				authProtocolCombo.setEnabled(true);
				authPasswordField.setEnabled(true);
				authPasswordField.setBackground(new Color(255, 255, 255));
				privPasswordField.setEnabled(true);
				privPasswordField.setBackground(new Color(255, 255, 255));
			}
		}
	} // EOC


	/**
	 * Cancel disposes the dialog without touching the table or the model.
	 */
	class cancelButton_cancelButton_conn implements ActionListener, Serializable {
		public void actionPerformed(ActionEvent actionEvent) {
			dispose();
		}
	} // EOC



	/**
	 * Maps the level to controls. NoAuth,NoPriv clears both passwords and disables every auth and
	 * priv input; Auth,NoPriv clears only the priv password and enables the auth inputs; Auth,Priv
	 * enables everything. Switching back to a higher level therefore starts from empty password
	 * fields.
	 */
	class securityLevelCombo_authPasswordField_conn implements ItemListener, Serializable {
		public void itemStateChanged(ItemEvent itemevent) {
			
			String secLevel = (String)securityLevelCombo.getSelectedItem();
			if(secLevel.equals(SnmpUtils.getString(no_auth_no_priv))){
				authPasswordField.setText("");
				privPasswordField.setText("");
				privProtocolCombo.setEnabled(false);
				authProtocolCombo.setEnabled(false);
				authPasswordField.setEnabled(false);
				authPasswordField.setBackground(new Color(204, 204, 204));
				privPasswordField.setEnabled(false);
				privPasswordField.setBackground(new Color(204, 204, 204));
			}else if(secLevel.equals(SnmpUtils.getString(auth_no_priv))){
				privPasswordField.setText("");
				privProtocolCombo.setEnabled(false);
				authProtocolCombo.setEnabled(true);
				authPasswordField.setEnabled(true);
				authPasswordField.setBackground(new Color(255, 255, 255));
				privPasswordField.setEnabled(false);
				privPasswordField.setBackground(new Color(204, 204, 204));
			}else if(secLevel.equals(SnmpUtils.getString(auth_priv))){
				privProtocolCombo.setEnabled(true);
				authProtocolCombo.setEnabled(true);
				authPasswordField.setEnabled(true);
				authPasswordField.setBackground(new Color(255, 255, 255));
				privPasswordField.setEnabled(true);
				privPasswordField.setBackground(new Color(255, 255, 255));
			}
			
		}
	} // EOC

	public void setProperties(Properties properties)
	{
		}

	/**
	 * Apply validates and creates the entry like OK but leaves the dialog open. It records
	 * appliedArray and sets applied, so a following OK with unchanged fields can just close.
	 */
	class applyButton_applyButton_conn implements ActionListener, Serializable {
		public void actionPerformed(ActionEvent actionEvent) {
			int errorCode = 1;
			String[] strArray = getArray();
			if(strArray == null) return;
			boolean retVal = validateAddArray(strArray);
			if(retVal == false) return;
			if(addFlag) // add entry
			{
				retVal = settingsModel.isUSMEntryPresent(strArray);
				if(retVal)
				{
					JOptionPane.showMessageDialog(null,SnmpUtils.getString("USM Entry is already added to USM Table"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			if(strArray[9].equals(SnmpUtils.getString("Remote")))
				errorCode = settingsModel.createV3Entries(strArray,addFlag);
			if(strArray[9].equals(SnmpUtils.getString("Local")))
			{
				try{
					InetAddress ia = InetAddress.getByName(strArray[6]);
					if(!ia.getHostAddress().equals("127.0.0.1"))
					{
						JOptionPane.showMessageDialog(null,SnmpUtils.getString("Local Entry should be pertaining to local machine. Please add local entry with local machine details."), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
							return;
					}
					strArray[6] = InetAddress.getLocalHost().getHostAddress();
					errorCode = settingsModel.createV3EntriesForMgr(strArray,addFlag);
				}catch(Exception ee){
					JOptionPane.showMessageDialog(null,SnmpUtils.getString("Host Unknown. Try with Valid Local machine details. "), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
					return;
				}
			}

			if(errorCode == -2) {
				return;
			} 
			else if(errorCode == -3) {
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("USM Entry is already added to USM Table"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			} 
			else if(errorCode == -4) {
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid Engine ID"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode("DiscoveryFailed")) { 
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Discovery failed for user")+" "+strArray[0], SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode( "The authProtocol or the authPassword is wrong")) { 
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("authProtocol or authPassword may be wrong"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;

			}
			else if(errorCode == settingsModel.getErrorCode( "Problem in decryption")) {
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Decryption error"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode( "The EngineID is Wrong")){

				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid Engine ID"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);			
				return;
			}

			else if(errorCode == settingsModel.getErrorCode( "The UserName is wrong")){

				JOptionPane.showMessageDialog(null,SnmpUtils.getString("UserName may be wrong"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode( "UnSupported Security Level")){
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("UnSupported Security Level"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;

			}
			else if(errorCode == settingsModel.getErrorCode("TimeSyncFailed")){
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Time sync failed"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(errorCode == settingsModel.getErrorCode("Wrong PrivPassword")){
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("PrivProtocol or PrivPassword may be wrong"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return;
			}
				
			// A fresh getArray is taken before addRow masks strArray, so the snapshot keeps the
			// real passwords that OK compares against.
			appliedArray = getArray();
			addRow(strArray);
			// Unlike OK, every successful Apply adds the context name to contextVector, whatever
			// the persistence options.
			if(contextNameField.getText() != null)
			{
				if(settingsModel.contextVector == null)
					settingsModel.contextVector = new Vector<String>();
				settingsModel.contextVector.addElement(contextNameField.getText());
			}
			if(settingsPanel.saveV3Table.isSelected())
				settingsModel.serializev3Table();
			if(settingsModel.isV3DatabaseFlag())
			{
				String  cName =contextNameField.getText();
				settingsModel.writeToDatabase(strArray,cName,false);
			}
                        // Set only after every step above has succeeded.
                        applied = true;
		}
	} // EOC

	// Shows an error and returns false when a required field is empty.
	private boolean validateAddArray(String[] strArray){
		boolean retVal = true;
		// Host, user name and port are checked in that order, and only the first empty one is
		// reported. The port is normally filled already, because getArray rejects an empty port
		// before this runs.
		if(strArray[6].equals(""))
		{
			JOptionPane.showMessageDialog(this,SnmpUtils.getString("Host should be specified"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
			retVal = false;
		}
		else if(strArray[0].equals("")){
			JOptionPane.showMessageDialog(this,SnmpUtils.getString("Username should be specified"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
			retVal = false;
		}
		else if(strArray[7].equals("")){
			JOptionPane.showMessageDialog(this,SnmpUtils.getString("Port should be specified"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
			retVal = false;
		}
		else
		{
			// The two password checks are separate ifs, so with Auth,Priv and both passwords
			// empty, two dialogs appear one after the other.
			if(strArray[1].equals(SnmpUtils.getString(auth_no_priv)) || strArray[1].equals(SnmpUtils.getString(auth_priv)))
			{
				if(strArray[4].equals(""))
				{
					JOptionPane.showMessageDialog(this,SnmpUtils.getString("AuthPassword should be specified if authentication is used"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
					retVal = false;
				}
				if(strArray[1].equals(SnmpUtils.getString(auth_priv)))
				{
					if(strArray[5].equals(""))
					{
						JOptionPane.showMessageDialog(this,SnmpUtils.getString("PrivPassword should be specified if privacy is used"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
						retVal = false;
					}
				}
			}
		}
		return retVal;
	}

	/**
	 * Packs the fields into a ten-slot array indexed by the slot constants. It returns null after
	 * showing an error when the port is not a number from 1 to 65535. For example, 161 passes, 0
	 * and 70000 fail the range check, and an empty string or abc throws NumberFormatException.
	 */
	private String[] getArray(){
		String [] strArray = new String[10];
		strArray[TAHO] = targetHostField.getText().trim(); 
		strArray[TAPO] = targetPortField.getText().trim();
		try { 
			// The parsed number is used only for the check; the trimmed text is what goes into the
			// array.
			int targetPort = Integer.parseInt(strArray[TAPO]);
			if (targetPort < 1 || targetPort > 65535) 
			{
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Please enter a valid port number between 1 - 65535 "), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return null;
			}
		} catch (NumberFormatException ne) {
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("Please enter a valid port number"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
			return null;
		}
		strArray[USER] = userNameField.getText().trim();
		strArray[SELE] = (String)securityLevelCombo.getSelectedItem();
		// Unused protocol and password slots get the placeholders NO_AUTH and NO_PRIV with empty
		// passwords, so no slot is null. For example, Auth,NoPriv with MD5 gives AUPR MD5, PRPR
		// NO_PRIV and an empty PRPA.
		if(strArray[SELE].equals(SnmpUtils.getString(auth_no_priv)) ||strArray[SELE].equals(SnmpUtils.getString(auth_priv)) ){
			strArray[AUPR] = (String)authProtocolCombo.getSelectedItem();
			strArray[AUPA] = new String(authPasswordField.getPassword());
			if(strArray[SELE].equals(SnmpUtils.getString(auth_priv))) {
				strArray[PRPR] = (String)privProtocolCombo.getSelectedItem();
				strArray[PRPA] = new String(privPasswordField.getPassword());
			}
			else{
				strArray[PRPR] = "NO_PRIV";
				strArray[PRPA] = "";
			}
		}
		else{
			strArray[AUPR] = "NO_AUTH";
			strArray[AUPA] = "";
			strArray[PRPR] = "NO_PRIV";
			strArray[PRPA] = "";
		}
		if(EngineIDField!=null){
			String en_string = EngineIDField.getText().trim();
			// Only a lowercase 0x prefix is stripped, so 0xABCD becomes ABCD while 0XABCD stays as
			// typed.
			if(en_string.startsWith("0x"))
				strArray[EID] = en_string.substring(2);
			else
				strArray[EID] = EngineIDField.getText().trim();
		}
		// ENTY holds the localized Remote or Local label, which the button handlers compare
		// against.
		strArray[ENTY] = (String)entityCombo.getSelectedItem();
		return strArray;
	}

	/**
	 * Writes the array into the table: it appends and selects the row in add mode, or replaces the
	 * selected row in edit mode. It then sets the panel's contextIDField to the typed engine ID
	 * or, when none is typed, to the model's engine ID for the entry printed as octets.
	 */
	private void addRow(String[] stringArray){
	Vector vec = settingsPanel.contextNameVector;
	String str = contextNameField.getText().trim();

	
	// Each password becomes asterisks of the same length, so secret12 becomes ********. The mask
	// is written into the caller's array itself, so the table never holds the real text and any
	// later use of that array sees the mask.
	int authLen = stringArray[AUPA].length();
        stringArray[AUPA] ="";
        for(int i=0;i<authLen;i++)
        stringArray[AUPA] += "*";
        
        int privLen = stringArray[PRPA].length();
        stringArray[PRPA] = "";
        for(int i=0;i<privLen;i++)
        stringArray[PRPA] += "*";        

	// The trimmed context name is appended to the panel's contextNameVector on every call, in add
	// and edit mode alike.
	settingsPanel.contextNameVector.addElement(str);
	if(addFlag){ // add user to table
		settingsPanel.v3TableModel.addRow(stringArray);
		// Selecting the new last row moves the panel's selection to the entry just added.
		settingsPanel.v3Table.setRowSelectionInterval(settingsPanel.v3TableModel.getRowCount()-1,settingsPanel.v3TableModel.getRowCount()-1);
		byte[] octets = null;
		// The typed text is shown as entered, so a 0x prefix that getArray stripped from the array
		// still appears here.
		if((EngineIDField.getText() != null) && (EngineIDField.getText().length() != 0))
		{
			settingsPanel.contextIDField.setText(EngineIDField.getText());
		}else{
			octets = settingsModel.getEngineID(stringArray);
			settingsPanel.contextIDField.setText(settingsModel.printOctets(octets,octets.length));
		}
	}
	else{ // edit user
		int row = settingsPanel.v3Table.getSelectedRow();
		if(row >= 0)
		{
			// Removing and then inserting at the same index keeps the edited entry at its place in
			// the table.
			settingsPanel.v3TableModel.removeRow(row);
			settingsPanel.v3TableModel.insertRow(row,stringArray);
			byte[] octets = null;
			if((EngineIDField.getText() != null) && (EngineIDField.getText().length() != 0))
			{
				settingsPanel.contextIDField.setText(EngineIDField.getText());
			}else{
				octets = settingsModel.getEngineID(stringArray);
				settingsPanel.contextIDField.setText(settingsModel.printOctets(octets,octets.length));
			}
		}
		// Storing an edit disables Apply; add mode leaves it enabled.
		applyButton.setEnabled(false);
	}
}


	/**
	 * Choosing Local puts localhost into the host field, while choosing Remote leaves the host as
	 * it is. OK and Apply later resolve the host and check it against this machine.
	 */
	class entityCombo_entityCombo_conn implements ItemListener, Serializable {
		public void itemStateChanged(ItemEvent itemevent) {
			String ent = (String)entityCombo.getSelectedItem();
			if(ent.equals(SnmpUtils.getString("Local")))
			{
				String localhost = "localhost";
				targetHostField.setText(localhost);
			}


		}
	} // EOC

	/**
	 * Must be called before the first setVisible(true), because init reads the flag only once.
	 */
	public void setAddFlag(boolean b){addFlag = b;}
	/**
	 * Showing runs init, which does nothing after the first time, then start; hiding runs stop.
	 * The superclass call comes last, so the controls exist before the dialog appears.
	 */
	public void setVisible(boolean b) { 
		if(b){
			init();
			start();
		}
		else
			stop();
		super.setVisible(b);
	}

   	/**
   	 * Valid only after init has created the field.
   	 */
   	public String getTargetPort(){
       	    return targetPortField.getText().trim();
    	}

    /**
     * Only packs the empty dialog; settingsPanel and settingsModel stay null.
     */
    public SnmpParameterPanel()

    {
        pack();
    } 
	/**
	 * Keeps the applet for getParameter. Close operation 2 is WindowConstants.DISPOSE_ON_CLOSE, so
	 * closing the window disposes the dialog.
	 */
	public SnmpParameterPanel(Applet applet) 
	{
		this.applet = applet;
		pack();
		setDefaultCloseOperation(2);
    }
}
