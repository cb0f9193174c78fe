/*
 * Swing dialog that collects a JDBC driver, URL, user name and password and, on OK, asks a
 * MibSettingsModel to connect and read a table from the database. The widgets are not built by the
 * constructors: setVisible(true) calls init, which runs initVariables, setUpGUI, setUpProperties
 * and setUpConnections once. The driverName, urlName, userName and password fields are shared by
 * the setters and getters and the text fields. Values held when the widgets are built are copied
 * into the text fields, and a successful OK writes the trimmed entries back. The status flag
 * records whether the last OK got through; settingsModel must be set before OK is pressed.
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
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/*JDBC Parameters dialogbox This dialog sets connection to database and loading tables*/
class JDBCParams extends JDialog {
	/**
	 * Set at the end of the first init, so the widgets are created, laid out and wired only once
	 * per dialog.
	 */
	private boolean initialized = false;
	private Applet applet = null;
	/**
	 * Toggled by start and stop; their guards are the only readers in this class.
	 */
	private boolean running = false;
	JPanel Top = null;
	JPanel JPanel1 = null;
	JLabel JLabel1 = null;
	JTextField driverField = null;
	JLabel JLabel2 = null;
	JTextField urlField = null;

	JLabel JLabel3 = null;
	JTextField userNameField = null;
	JLabel JLabel4 = null;
	JTextField passwordField = null;

	JPanel JPanel2 = null;
	JButton okButton = null;
	JButton cancelButton = null;
	/**
	 * One constraints object reused for every add in setUpGUI; setConstraints rewrites all its
	 * fields before each add, and GridBagLayout copies the constraints when a component is added.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	Insets inset;
	/**
	 * True only after OK both connected and read the table; set false on empty input or on any
	 * exception, and left unchanged by Cancel, so an earlier success still reports true after a
	 * later Cancel.
	 */
	boolean status = false;
	/**
	 * The last values given through the setters or committed by a successful OK; they are read
	 * into the text fields only when the widgets are built.
	 */
	String driverName;
	String urlName;
	String userName;
	String password = null;
	/**
	 * Target of the connection and table read in the OK handler; if it is still null there, the
	 * exception lands in that handler's catch and shows the connection error.
	 */
	MibSettingsModel settingsModel = null;

/**
 * Construct the dialog
 */


	public JDBCParams()
	{
		// Packs before any component exists; init later sizes the dialog from this near-empty
		// preferred size.
		this.pack();
	}
/**
 * Construct the dialog
 */
	public JDBCParams(Applet applet) {
		this.applet = applet;
		this.pack();
		// Only this constructor sets dispose on close; the other two keep the JDialog default of
		// hiding.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

/**
 * Construct the dialog
 * @param frame the parent frame
 */
	public JDBCParams(JFrame frame) {
		super( frame );
		this.pack();
	}


/**
 * Stop the dialog
 */
	public void stop() {
		if( !running ) return;
		running = false;
	}

/**
 * Start the dialog
 */
	public void start() {
		if( running ) return;
		running = true;
	}

/**
 * Initialize
 */
	public void init() {
		if( initialized ) return;
		// The content is not added yet, so the size is the empty dialog's preferred size plus a
		// fixed 355 by 190 pixels, not a size computed from the fields.
		this.setSize(this.getPreferredSize().width+355,this.getPreferredSize().height+190);
		this.setTitle(SnmpUtils.getString("JDBCParams"));
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		// initVariables must run first because the other steps use the components it creates; an
		// exception skips the remaining steps, yet initialized is still set, so a later showing
		// does not repeat them.
		try {
			initVariables();
			setUpGUI(contentPane);
			setUpProperties();
			setUpConnections();
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Error in init method"), e);
		}
		initialized = true;
	}

/**
 * Get a parameter from the applet or from the utility parameters
 */
	public String getParameter(String name)
	{
		// Reads from the applet when one was passed to the constructor, otherwise from the shared
		// utility parameters; the result is cast to String.
		Object o = null;
		if( applet != null ) {
			o = applet.getParameter(name);
		} else {
			o = com.adventnet.apiutils.Utility.getParameter(name);
		}
		return (String)o;
	}

/**
 * Set the properties of sub-components
 */
	public void setUpProperties() {
/**
 * Set the properties for JLabel1
 */
		try {
			// Each component gets its own try, so a failure on one label or button is reported and
			// the rest are still set up.
			JLabel1.setFont( new Font("Dialog", Font.PLAIN, 12) );
			JLabel1.setForeground( new Color(-16764109) ) ;
			JLabel1.setText( SnmpUtils.getString(" Driver Name") );
		} catch (Exception e) {
			showStatus( SnmpUtils.getString("Exception while setting properties for bean ")+JLabel1, e);
		}
/**
 * Set the properties for JLabel2
 */
		try {
			JLabel2.setText( SnmpUtils.getString(" URL") );
			JLabel2.setFont( new Font("Dialog", Font.PLAIN, 12) );
			JLabel2.setForeground( new Color(-16764109) ) ;
		} catch (Exception e) {
			showStatus( SnmpUtils.getString("Exception while setting properties for bean ")+JLabel2, e);
		}
/**
 * Set the properties for JLabel3
 */
		try {
			JLabel3.setFont( new Font("Dialog", Font.PLAIN, 12) );
			JLabel3.setForeground( new Color(-16764109) ) ;
			JLabel3.setText( SnmpUtils.getString(" User Name") );
		} catch (Exception e) {
			showStatus( SnmpUtils.getString("Exception while setting properties for bean ")+JLabel3, e);
		}
/**
 * Set the properties for JLabel4
 */
		try {
			JLabel4.setText( SnmpUtils.getString(" Password") );
			JLabel4.setFont( new Font("Dialog", Font.PLAIN, 12) );
			JLabel4.setForeground( new Color(-16764109) ) ;
		} catch (Exception e) {
			showStatus( SnmpUtils.getString("Exception while setting properties for bean ")+JLabel4, e);
		}
/**
 * Set the properties for okButton
 */
		try {
			okButton.setFont( new Font("Dialog", Font.PLAIN, 12) );
			okButton.setText( SnmpUtils.getString(" Ok") );
			// setLabel sets the same button text as setText, so this call decides the shown text,
			// " OK".
			okButton.setLabel( SnmpUtils.getString(" OK") );
		} catch (Exception e) {
			showStatus( SnmpUtils.getString("Exception while setting properties for bean ")+okButton, e);
		}
/**
 * Set the properties for cancelButton
 */
		try {
			cancelButton.setFont( new Font("Dialog", Font.PLAIN, 12) );
			cancelButton.setText( SnmpUtils.getString(" Cancel") );
		} catch (Exception e) {
			showStatus( SnmpUtils.getString("Exception while setting properties for bean ")+cancelButton, e);
		}

/**
 * Set the preferred size of cancelButton
 */
		cancelButton.setPreferredSize(new Dimension(cancelButton.getPreferredSize().width+4,
								cancelButton.getPreferredSize().height+0));
/**
 * Set the preferred size of okButton
 */
		okButton.setPreferredSize(new Dimension(okButton.getPreferredSize().width+18,
								okButton.getPreferredSize().height+0));
	}

/**
 * Declare the variables
 */
	public void initVariables() {
		Top = new JPanel();
		JPanel1 = new JPanel();
		JLabel1 = new JLabel();
		driverField = new JTextField();
		JLabel2 = new JLabel();
		urlField = new JTextField();
		JLabel3 = new JLabel();
		userNameField = new JTextField();
		JLabel4 = new JLabel();
		passwordField = new JTextField();
		JPanel2 = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();


		// Copies the held values into the fresh fields; since this runs only once, setters called
		// after the first showing do not change what the fields display.
		if(driverName!=null)
			driverField.setText(driverName);
		if(urlField!=null)
			urlField.setText(urlName);
		if(userNameField!=null)
			userNameField.setText(userName);
		if(passwordField!=null)
			passwordField.setText(password);

	}

/**
 * customized method for setting the constraints for the GridBagLayout Manager
 */
	public void setConstraints (int x, int y, int width, int height, double x_wt, double y_wt, int anchor, int fill, Insets inset, int pad_x, int pad_y)
	{
		// All eleven fields are written on every call, so no value from the previous component
		// carries over.
		cons.gridx = x;
		cons.gridy = y;
		cons.gridwidth = width;
		cons.gridheight = height;
		cons.weightx =x_wt;
		cons.weighty =y_wt;
		cons.anchor =anchor;
		cons.fill =fill;
		cons.insets = inset;
		cons.ipadx = pad_x;
		cons.ipady = pad_y;
	}

/**
 * Set up the GUI
 */
	public void setUpGUI(Container container) {
		// Top fills the centre of the content pane and JPanel1 fills Top; inside JPanel1, column 0
		// holds the labels and column 1 the text fields.
		container.add(Top, "Center");
		Top.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
		Top.add(JPanel1, cons);
		// This is inside Top
		JPanel1.setLayout(new GridBagLayout());
		inset = new Insets(5, 5, 0, 0);
		setConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(JLabel1, cons);
		inset = new Insets(5, 5, 5, 5);
		// Weight 0.1 with horizontal fill lets each text field stretch as the dialog widens, while
		// the labels at weight 0 keep their width; ipady adds 2 pixels of height.
		setConstraints(1,0,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,2);
		JPanel1.add(driverField, cons);
		inset = new Insets(0, 5, 0, 0);
		setConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, inset,0,0);
		JPanel1.add(JLabel2, cons);
		inset = new Insets(0, 5, 5, 5);
		setConstraints(1,1,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, inset,0,2);
		JPanel1.add(urlField, cons);
		inset = new Insets(5, 5, 0, 0);
		setConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, inset,0,0);
		JPanel1.add(JLabel3, cons);
		inset = new Insets(0, 5, 5, 5);
		setConstraints(1,2,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, inset,0,2);
		JPanel1.add(userNameField, cons);
		inset = new Insets(0, 3, 0, 0);
		setConstraints(0,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(JLabel4, cons);
		inset = new Insets(0, 5, 5, 5);
		setConstraints(1,3,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,2);
		JPanel1.add(passwordField,cons);
		inset = new Insets(0, 0, 0, 0);
		// Row 4 spans both columns and holds the button panel below the four label and field rows.
		setConstraints(0,4,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
		JPanel1.add(JPanel2, cons);
		// This is inside JPanel1
		JPanel2.setLayout(new FlowLayout(1, 5, 5));
		JPanel2.add(okButton);
		JPanel2.add(cancelButton);

	}

/**
 * Set the connections between the beans
 */
	public void setUpConnections() {
		okButton_okButton_conn lokButton_okButton_conn = new okButton_okButton_conn();
		okButton.addActionListener( lokButton_okButton_conn );
		cancelButton_cancelButton_conn lcancelButton_cancelButton_conn = new cancelButton_cancelButton_conn();
		cancelButton.addActionListener( lcancelButton_cancelButton_conn );
	}

	public void setProperties(Properties p)
	{
	}
/**
 * Show the status as text
 */
	public void showStatus(String message) {
		System.out.println("Internal Error :" + message);
	}
/**
 * Show the status as text
 */
	public void showStatus(String message, Exception e) {
		System.out.println("Internal Error :" + message);
		e.printStackTrace();
	}
/**
 * Connection class
 */
	class okButton_okButton_conn implements ActionListener, Serializable {
		/**
		 * Both driver and URL must be non-empty after trimming, while user name and password may
		 * be empty; for example a driver of "  " trims to "", shows the error, sets status false
		 * and keeps the dialog open.
		 */
		public void actionPerformed(ActionEvent event) {
			try {
				String l_driverName,l_urlName,l_userName,l_password;
				l_driverName = driverField.getText().trim();
				l_urlName = urlField.getText().trim();
				l_userName = userNameField.getText().trim();
				l_password = passwordField.getText().trim();
				if(l_driverName.equals("") || l_urlName.equals(""))
				{					status = false;
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("Specify the valid Drivername and URL "),
					SnmpUtils.getString("Error"),
					JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Connection comes first, so the held values change only when connectToJDBC
				// returns without throwing.
				settingsModel.connectToJDBC(l_driverName,l_urlName,l_userName,l_password);
				driverName = l_driverName;
				urlName = l_urlName;
				userName = l_userName;
				password = l_password;
				// If readV3TableFromDatabase throws, the values and settings above are already
				// committed, yet status ends false and the dialog stays open with the error.
				settingsModel.setV3DatabaseFlag(true);
				settingsModel.setV3DriverName(driverName);
				settingsModel.setV3UrlName(urlName);
				settingsModel.setV3UserName(userName);
				settingsModel.setV3Password(password);
				settingsModel.readV3TableFromDatabase();
				status = true;
				// Goes through this class's setVisible override, which calls stop before hiding.
				setVisible(false);
			} catch (Exception e) {
				e.printStackTrace();
				status = false;
				JOptionPane.showMessageDialog(null,
				SnmpUtils.getString("Connection cannot be established"),
				SnmpUtils.getString("Error"),
				JOptionPane.ERROR_MESSAGE);
			}
		}
	}

/**
 * Connection class
 */
	class cancelButton_cancelButton_conn implements ActionListener, Serializable {
		public void actionPerformed(ActionEvent event) {
			// Hides without touching status or the held values.
			setVisible(false);
		}
	}

	public boolean isDatabaseConnected()
	{
		return( status );
	}

	public void setDriverName(String driverName)
	{
		this.driverName = driverName;
	}
	public void setUrlName(String urlName)
	{
		this.urlName = urlName;
	}
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	public String getDriverName()
	{
		return(driverName);
	}
	public String getUrlName()
	{
		return(urlName);
	}
	public String getUserName()
	{
		return(userName);
	}
	public String getPassword()
	{
		return(password);
	}
	public void setSettingsModel(MibSettingsModel model)
	{
		this.settingsModel = model;
	}
	/**
	 * Showing builds the widgets on the first call through init, then start; hiding calls stop;
	 * the Swing visibility change always follows.
	 */
	public void setVisible(boolean flag)
	{
		if( flag )
		{
			init();
			start();
		}else
		{
			stop();
		}
		super.setVisible(flag);
	}
}
