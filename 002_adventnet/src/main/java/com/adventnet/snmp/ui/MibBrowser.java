package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.CustomizerTemplate;
import com.adventnet.snmp.beans.SnmpPropertyListener;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.net.URL;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * <code> MibBrowser </code> is the main class in <code>MibBeanBrowser</code> 
 * It instantiates all the other classes in the MibBrowser and defines behavior for them
 * This class gives u many methods to play around with the functionality of the MibBrowser
 * Methods of which will go well in buttons
 */
public class MibBrowser extends JPanel implements CustomizerTemplate
{
	MbDisplayPanel display=null;
	MibBrowserUI browserUi=null;
	DefaultMibBrowserModel browserModel=null;
	SnmpTasks snmptasks;
	MibTree tree=null;
	MibOperations mibOps=null;
	boolean hideJdbc=false;
	Applet applet=null;
	MibSettingsModel settingsModel=null;
	LogInterface client = null;
	/**
	 * Shared by every instance. While it still equals "./conf/", the first standalone setup()
	 * rewrites it to an absolute path under user.dir. Later instances see the rewritten value and
	 * keep it.
	 */
	private static String confDir = "./conf/";
	private final String xmltext="\n<Configuration conversionType=\"Hash\">\n<Settings>";
	private final String xmltext1="</Settings>\n</Configuration>\n";
	 
	/**
	 * Creates a <code>MibBrowser</code> runs as a standalone browser
	 */
	public MibBrowser()
	{
		// snmptasks must exist before setup(), because setup() hands it to DefaultMibBrowserModel
		// and to browserUi.setModel.
		snmptasks = new SnmpTasks(this);
		setup();
	}
	
	/**
	 * Creates a Mib browser, hands it a program user created Mib tree
	 * @param <code>tree</code> tree to browser
	 */
	public MibBrowser(MibTree tree)
	{
		// Assigned before setup() so that setup() keeps this tree instead of building its own.
		this.tree=tree;
		snmptasks = new SnmpTasks(this);
		setup();
	}

	/**
	 * Creates a <code>MibBrowser</code> for the given SNMP version and protocol options.
	 * For v3 snmp an applet can be passed through the options
	 * @param version SNMP version
	 * @param pOpt ProtocolOptions
	 * @param hideJdbc To hide jdbc
	 */
	public MibBrowser(int version,ProtocolOptions pOpt,boolean hideJdbc)
	{
		// Must be set before setup(). It picks the MibBrowserUI constructor, but only when an
		// applet is present.
		this.hideJdbc = hideJdbc;
		if( pOpt instanceof SASProtocolOptions)
		{
			// Only SASProtocolOptions can supply an applet. With any other options, applet stays
			// null, so setup() builds the standalone UI and resolves confDir.
			if(((SASProtocolOptions )pOpt).getApplet() != null) 
			{
				// Registered with SnmpUtils only when internationalize() has already been called;
				// a later call does not reach this instance.
				if(SnmpUtils.INTERNATIONALIZE) 
				{
					SnmpUtils.setApplet(((SASProtocolOptions )pOpt).getApplet());
				}
				applet=((SASProtocolOptions )pOpt).getApplet();
			}
		}
		snmptasks = new SnmpTasks(this,version,pOpt,true);
		setup();
		if(applet != null)
		{
			// A non-numeric VERSION parameter makes Integer.parseInt throw out of the constructor.
			// With no parameter, version 0 is used, which the Applet constructor maps to "v1".
			if(applet.getParameter("VERSION") != null)
			{
				setSnmpVersion(Integer.parseInt(applet.getParameter("VERSION")));
			}
			else
			{
				setSnmpVersion(0);
			}
		}
	}

	/**
	 * Creates a <code>MibBrowser</code> for the given SNMP version and protocol options.
	 * For v3 snmp an applet can be passed through the options
	 * @param version SNMP version
	 * @param pOpt ProtocolOptions
	 */
	public MibBrowser(int version,ProtocolOptions pOpt)
	{
		// Same applet handling as the three-argument constructor, but hideJdbc keeps its default
		// false.
		if( pOpt instanceof SASProtocolOptions)
		{
			if(((SASProtocolOptions )pOpt).getApplet() != null) 
			{
				if(SnmpUtils.INTERNATIONALIZE) 
				{
					SnmpUtils.setApplet(((SASProtocolOptions )pOpt).getApplet());
				}
				applet=((SASProtocolOptions )pOpt).getApplet();
			}
		}
		snmptasks = new SnmpTasks(this,version,pOpt);
		setup();
		if(applet != null)
		{
			if(applet.getParameter("VERSION") != null) 
			{
				setSnmpVersion(Integer.parseInt(applet.getParameter("VERSION")));
			}
			else {				
				setSnmpVersion(0);
			}
		}
	}

	/**
	 * MibBrowser(Applet applet, boolean hideJdbc). This method is used to hide the Jdbc option from the constructor
	 * @param e Applet 
	 * @param hideJdbc To hide jdbc
	 */
	public MibBrowser(Applet e, boolean hideJdbc)
	{
		this.hideJdbc = hideJdbc;
		if(SnmpUtils.INTERNATIONALIZE)
		{
			SnmpUtils.setApplet(e);
		}
		applet=e;
		// The applet is stored before setup() so that the applet form of MibBrowserUI and MibTree
		// is chosen.
		snmptasks = new SnmpTasks(this,applet);
		setup();
		if(applet != null )
		{
			if(applet.getParameter("VERSION") != null)
			{
				setSnmpVersion(Integer.parseInt(applet.getParameter("VERSION")));
			}
			else
			{
				setSnmpVersion(0);
			}
		}
	}

	/** 
	 * MibBrowser(Applet applet). Internationalized MibBrowser applet
	 * @param e Applet 
	 */
	public MibBrowser(Applet e)
	{
		// SnmpUtils.setApplet is only needed for internationalized lookups, so it is skipped
		// unless internationalize() was called first.
		if(SnmpUtils.INTERNATIONALIZE)
		{
			SnmpUtils.setApplet(e);
		}	
		applet=e;
		snmptasks = new SnmpTasks(this,applet);
		setup();
		// An explicit VERSION parameter wins over the saved settings.
		if(applet != null)
		{
			if(applet.getParameter("VERSION") != null)
			{
				setSnmpVersion(Integer.parseInt(applet.getParameter("VERSION")));				
			}
			else if(this.browserUi.settingsModel.getSnmpVersion() != null) 
			{
				String str = this.browserUi.settingsModel.getSnmpVersion();
				if("v1".equals(str))
				{
					setSnmpVersion(0);
				}
				else if("v2".equals(str))
				{
					setSnmpVersion(1);
				}
				else if("v3".equals(str))
				{
					setSnmpVersion(3);
				}
			}
			else
			{
				setSnmpVersion(0);
			}
		}
	}

	/**
	 * Only one log client is held; adding another replaces the previous one.
	 */
	public void addLogClient(LogInterface iface)
	{
		client=iface;
	}
	
	public void removeLogClient()
	{
		client=null;
	}


	/**
	 * MibBrowser(applet,tree)
	 * @param e Applet 
	 * @param tree tree
	 */
	public MibBrowser(Applet e, MibTree tree)
	{
		// Unlike the other applet constructors, this one neither registers the applet with
		// SnmpUtils nor reads the VERSION parameter.
		this.tree=tree;
		applet=e;
		snmptasks = new SnmpTasks(this,applet);
		setup();
	}

	/**
	 * getSnmpTasks()- returns SnmpTasks
	 * @return a <code>SnmpTasks</code>
	 */
	public SnmpTasks getSnmpTasks()
	{
		// Reads the tasks through the model, not the snmptasks field that other methods here use
		// directly.
		return browserModel.getSnmpTasks();
	}

	/**
	 * Order matters. The model needs snmptasks and the UI, mibOps comes from the model before a
	 * default MibTree is built with it, and the tree is set on the model before browserUi.setup()
	 * runs. display is read only after that setup.
	 */
	void setup()
	{
			if(applet == null)
			{
				if( confDir.equals("./conf/") )
				{
					confDir=System.getProperty("user.dir") + File.separator + confDir;
				}
				browserUi=new MibBrowserUI();
			}
			else
			{
				if(hideJdbc)
				{
					browserUi=new MibBrowserUI(applet,hideJdbc);
				}
				else
				{
					browserUi=new MibBrowserUI(applet);
				}
			}
			browserModel=new DefaultMibBrowserModel(snmptasks,browserUi);
			browserUi.setModel(browserModel,snmptasks);
			browserModel.setMibBrowser(this);
			mibOps=browserModel.getMibOperations();
			if(tree==null)
			{
				if(applet != null)
				{
					tree=new MibTree(mibOps,applet);
				}
				else
				{
					tree=new MibTree(mibOps);
				}
			}
			// Applied to a caller-supplied tree as well as to a default one.
			tree.setMinimumSize(new Dimension(100,100));
			browserModel.setMibTree(tree);
			setLayout(new BorderLayout());
			add("Center",browserUi);
			browserUi.setup();		
			display=browserModel.getDisplay();
		}

	/**
	 * This method has name internationalize. This is used to internationalize the Mibbrowser. 
	 * @param  locale Locale 
	 * @param  font Font the font to be set. 
	 */
	public static void internationalize(java.util.Locale locale, Font font)
	{
		SnmpUIUtils.setFont(font);
                SnmpUtils.INTERNATIONALIZE=true;
		SnmpUtils.locale=locale;
	}

	/**
	 * To release all the resources of the <code>MibBrowser</code>
	 */
	public void releaseResources()
	{
		// Settings are saved before the UI and the tasks release their resources.
		this.browserUi.settingsModel.saveAllSettings();
		browserUi.releaseResources();
		getSnmpTasks().releaseResources();
	}

	/**
	 * To add a <code>SnmpPropertyListener</code>
	 */
	public void addSnmpPropertyListener(SnmpPropertyListener spl)
	{
		browserModel.addSnmpPropertyListener(spl);
	}

	/**
	 * To remove a <code>SnmpPropertyListener</code>
	 */
	public void removeSnmpPropertyListener(SnmpPropertyListener spl)
	{
		browserModel.removeSnmpPropertyListener(spl);
	}

	/**
	 * To get the <code>MibBrowserDisplayView</code>
	 * @return <code>MibBrowserDisplay view</code> in int
	 */
	public int getMibBrowserDisplayView()
	{
		return browserUi.getMibBrowserDisplayView();
	}

	/**
	 * To set the <code>HelpURL</code>
	 */
	public void setHelpURL(URL helpurl)
	{
		browserUi.helpurl=helpurl;
	}

	/**
	 * To set the <code>ConfDir</code>
	 */
	public static void setConfDir(String dir)
	{
		confDir=dir;
	}

	/**
	 * returns the <code>ConfDir</code> path
	 */
	public static String getConfDir()
	{
		return confDir;
	}

	/**
	 * To set the <code>MibBrowserDisplayView</code>
	 */
	public void setMibBrowserDisplayView(int view)
  {
		browserUi.setMibBrowserDisplayView(view);
	}

	/**
	 * to get <MenuBarVisible> true
	 */
	public boolean isMenuBarVisible()
	{
		return browserUi.isMenuBarVisible();
	}

	/**
	 * to set <MenuBarVisible> true
	 */
	public void setMenuBarVisible(boolean flag)
	{
		browserUi.setMenuBarVisible(flag);
	}

	/**
	 * to get <ToolBarVisible> true
	 */
	public boolean isToolBarVisible()
	{
		return browserUi.isToolBarVisible();
	}

	/**
	 * to set <ToolBarVisible> true
	 */
	public void setToolBarVisible(boolean flag)
	{
		browserUi.setToolBarVisible(flag);
	}

	/**
	 * to get <ToolBar> true
	 * @return a <code>ToolBar</code>
	 */
	public ToolBar getToolBar()
	{
		return browserUi.getToolBar();
	}

	/**
	 * @return a <code>JMenuBar</code>
	 */
	public JMenuBar getMenuBar()
	{
		return browserUi.getMenuBar();
	}

	/**
	 * Set the settings Title
	 * @param title String 
	 */
	public void setSettingsTitle(String title)
  {
		browserUi.setSettingsTitle(title);
  }

	/**
	 * Set the Menu Font
	 * @param f Font 
	 */
	public void setMenuFont(java.awt.Font f)
	{
		browserUi.setMenuFont(f);
	}

	/**
	 * return menu font
	 * @return Font 
	 */
	public java.awt.Font getMenuFont()
	{
		return browserUi.getMenuFont();
	}

	/**
	 * Return the TrapViewer instance
	 * @return <code>TrapViewer</code> instance
	 */
	public TrapViewer getTrapViewer()
	{
		return browserUi.getTrapViewer();
	}

	/**
	 * @return a mbDisplayPanel
	 */
	public MbDisplayPanel getMbDisplayPanel() {
		return browserUi.getMbDisplayPanel();
	}

	/**
	 * Held only here. It stays null until setLineGraphBean is called.
	 */
	LineGraphBean lineGraphBean=null;

	public LineGraphBean getLineGraphBean()
	{
		return lineGraphBean;
	}

	public void setLineGraphBean(LineGraphBean lg)
	{
		lineGraphBean=lg;
	}

	/**
	 * @return minimum size
	 */
	public Dimension getMinimumSize()
	{
		return browserUi.getMinimumSize();
	}

	/**
	 * @return Preferred size
	 */
	public Dimension getPreferredSize()
	{
		return browserUi.getPreferredSize();
	}

	/**
         * Sets the character encoding
         * @param encoding encoding String.
         */
        public void setCharacterEncoding(java.lang.String encoding)
        {
		snmptasks.setCharacterEncoding(encoding);
        }

        /**
         * Gets the character encoding
         * @return a <code>String</code>.
         */
        public java.lang.String getCharacterEncoding()
        {
		return snmptasks.getCharacterEncoding();
        }

	/**
	 * Get behaviour for mibOperations
	 * @return mibOperations <code>MibOperations</code> instance
	 */
	public MibOperations getMibOperations()
	{
		return browserModel.getMibOperations();
	}

	/**
	 * Set some behaviors for MibOperations
	 * @param operations <code>MibOperations</code> instance
	 */
	public void setMibOperations(MibOperations operations)
  { 
		// Updates the tasks and the model's tree. The mibOps field captured in setup() is not
		// reassigned.
		snmptasks.setMibOperations(operations);
		browserModel.tree.mibOps = operations; 
  }

	/**
	 * Set the Mib files for the mibbrowser. this is a user initiated
	 * action. This would allow user to make Mibs inaccesible
	 * giving the file string give as a ";" or-ed string
	 * @param moduleText	";" separated files
	 */
	public void setMibModules(String moduleText)
	{
		browserModel.setMibModules(moduleText);
	}

	/**
	 * returns the mibs being used for the Mib browser
	 * @return Mib modules String.
	 */
	public String getMibModules()
	{
		return browserModel.getMibModules();
	}

	/**
	 * Gets the selected Module
	 * @return the selected <code>MibModule</code>
	 */
	public MibModule getSelectedModule()
  {
		return browserModel.getSelectedModule();
  }

	/**
	 * loading additional modules at runtime
	 * @param file	module filename
	 */
	public void loadMib(String file)
	{
		browserModel.loadMib(file);
	}

	/**
	 * unload a particular Mib module
	 * @param file	module filename
	 */
	public void unloadMib(String file)
	{
		browserModel.unloadMib(file);
	}

	/**
	 * Returns the mib tree 
	 */
	public MibTree getMibTree()
	{
		return browserModel.getMibTree();
	}

	/**
	 * Sets whether the Mib tree is expandable
	 * @param expandable expandable flag
	 */
	public void setMibTreeExpandable(boolean expandable)
	{
		browserModel.setMibTreeExpandable(expandable);
	}

	/**
	 * sets the debug option
	 * @param debug 
	 */
	public void setDebug(boolean debug)
	{
		browserModel.setDebug(debug);	
	}

/**
	 * Sets the retries
	 * @param	retries	Value retry time
	 * @exception NumberFormatException if Number is not integer
	 */
	public void setRetries(String retries) throws NumberFormatException 
	{
		// Order of updates: model, then saved settings, then the spinner. new Long throws
		// NumberFormatException for a non-integer, and by then the model and settings already hold
		// the value. mbframe and its generalPanel must already exist.
		browserModel.setRetries(retries);
		browserUi.settingsModel.setRetries(retries);
		Long l = new Long(retries);
		browserUi.mbframe.generalPanel.retriesSpin.setValue(l);
	}

	/**
	 * returns the retries
	 * @return retries 
	 * @exception NumberFormatException if Number is not integer
	 */
	public String getRetries() throws NumberFormatException
	{
		return browserModel.getRetries();
	}

	/**
	 * Sets the Timeout
	 * @param timeout
	 * @exception NumberFormatException if Number is not integer
	 */
	public void setTimeout(String timeout) throws NumberFormatException
	{
		// Same order and failure point as setRetries, applied to the timeout spinner.
		browserModel.setTimeout(timeout);
		browserUi.settingsModel.setTimeOut(timeout);
		Long l = new Long(timeout);
		browserUi.mbframe.generalPanel.timeOutSpin.setValue(l);
	}

	/**
	 * returns the timeout
	 * @return timeout String.
	 */
	public String getTimeout()
	{
		return browserModel.getTimeout();

	}

	/**
	 * Passes the jdbc hide flag to the model.
	 * @param flag flag 
	 */
	public void hideJdbc(boolean flag)
	{
		browserModel.hideJdbc(flag);
	}


   /**
	* Gets the ContextName
	* @return the context name
	*/
	public String getContextName()
  {
		return browserModel.getContextName();
  }

  /**
	 * Sets the ContextName
	 * @param name
	 */
	public void setContextName(String name)
  {
		browserModel.setContextName(name);
  }

  /**
    * Sets the ContextID
    * @param id Context ID
    */
	public void setContextID(String id)
  {
		browserModel.setContextID(id);
  }

  /**
    * Gets the ContextID
    * @return the context ID
    */
	public String getContextID()
  {
		return browserModel.getContextID();
  }

	/**
	 * Used to set the EngineId
	 * @param engineId byte array of engineId
	 */
	public void setEngineID(byte[] engineId)
	{
		browserModel.setEngineID(engineId);
	}

    /**
	* returns the Principal
	* @return principal
	*/
	public String getPrincipal()
	{
		return browserModel.getPrincipal();
	}

    /**
	* returns the AuthPassword
	* @return authpassword
	*/
	public String getAuthPassword()
	{
		return browserModel.getAuthPassword();
	}

    /**
	* returns the PrivPassword
	* @return privPassword
	*/
	public String getPrivPassword()
	{
		return browserModel.getPrivPassword();
	}

	/**
	* returns the authProtocol
	* @return authProtocol
	*/
	public int getAuthProtocol()
	{
		return browserModel.getAuthProtocol();
	}

	/**
	* returns the securityLevel
	* @return securityLevel
	*/
	public String getSecurityLevel() 
	{
		return browserModel.getSecurityLevel();
	}
	/**
	 * Sets the agentPort
	 * @param port String
	 * @exception NumberFormatException if Number is not integer 
	 */
	public void setAgentPort(String port) throws NumberFormatException
	{
		browserModel.setAgentPort(port);
	}

	/**
	* returns the Agent Port
	* @return agentPort
	*/
	public String getAgentPort()
	{
		return browserModel.getAgentPort();
	}

	/**
	* returns the Trap Port
	* @return trapPort
	*/
	public int getTrapPort()
	{
		return browserModel.getTrapPort();
	}

	/**
	 * Sets the TrapPort
	 * @param port int 
	 */
	public void setTrapPort(int port)
  {
		browserModel.setTrapPort(port);
	}

	/**
	 * Returns the SnmpVersion
	 * @return SNMP version
	*/
	public int getSnmpVersion()
	{
		return browserModel.getSnmpVersion();
	}

	/**
	 * Returns the SnmpVersion
	 * @return int
	*/
	public int getVersion()
	{
		return browserModel.getVersion();
	}

	/**
	 * Sets the SNMP version
	 * @param port SNMP version
	 */
	public void setVersion(int port)
  {
		browserModel.setVersion(port);
	}

	/**
	 * Sets the Hostname
	 * @param string host name string
	 */
	public void setHostname(String string)
	{
		browserModel.setHostname(string);
	}

	/**
	* returns the hostName
	* @return host name
	*/
	public String getHostname()
	{
		return browserModel.getHostname();
	}

	/**
	 * Sets the Community
	 * @param community Community string 
	 */
	public void setCommunity(String community)
  {
		browserModel.setCommunity(community);
	}

	/**
	 * return   community String.
	 * @return community String.
	 */
	public String getCommunity()
  {
		return browserModel.getCommunity();
  }

	/**
	 * Sets the Write Community
	 * @param community String.
	 */
	public void setWriteCommunity(String community)
	{
		browserModel.setWriteCommunity(community);
	}

	/**
	 * return the write community
	 * @return write community String
	 */
	public String getWriteCommunity()
  {
		return browserModel.getWriteCommunity();
  }

	/**
	 * Sets the Object ID
	 * @param objectId String.
	 */
	public void setObjectID(String objectId)
	{
		browserModel.setObjectID(objectId);
	}

	/**
	 * return the Object id
	 * @return Object ID
	 */
	public String getObjectID()
	{
		return browserModel.getObjectID();
	}

	/**
	 * Set the multiple oid
	 * @param multipleoid Multiple oid
	 */
	public void setMultipleObjectID(String multipleoid)
	{
		browserModel.setMultipleObjectID(multipleoid);
	}

	/**
	 * return the multiple oid
	 * @return Multiple oid
	 */
	public String getMultipleObjectID()
	{
		return browserModel.getMultipleObjectID();
	}

	String[] getSetValues()
	{
		return browserModel.getSetValues();
	}

	Vector getMultipleOids()
	{
		return browserModel.getMultipleOids();
	}

	/**
	 * set value
	 * @param setvalue Set value
	 */
	public void setSetValue(String setvalue)
	{
		browserModel.setSetValue(setvalue);
	}

	/**
	 * return the set value
	 * @return Set value
	 */
	public String getSetValue()
	{
		return browserModel.getSetValue();
	}

	/**
	 * return numeric string
	 * @return Numeric String
	 */
	public String getNumericObjectID(){
		return browserModel.getNumericObjectID();
	}

	/**
	 * cleanup function
	 */
	public void cleanUp()
	{
		browserModel.cleanUp();
	}


	ToolBar setUpToolBar()
	{
		return browserUi.setUpToolBar();
	}

	ImageIcon[] createImageIcon(String[] str){
		return browserUi.createImageIcon(str);
	}

	ToolBar setUpDebugToolBar()
	{
		return browserUi.setUpDebugToolBar();
	}

	//mibserialize stuff
	public void setSerializeMibs(boolean serFlag){
		browserModel.setSerializeMibs(serFlag);
	}

	public boolean isSerializeMibs(){
		return browserModel.isSerializeMibs();
	}

	public void setLoadFromSerializedMibs(boolean flag){
		browserModel.setLoadFromSerializedMibs(flag);
	}

	/**
	 * sets the jdbc parameters
	 * @param driverName
	 * @param driverUrl
	 * @param dbUserName
	 * @param dbUserPassword
	 * @exception java.lang.ClassNotFoundException Driver class is not found in the classpath 
	 * @exception java.sql.SQLException if there is any problem in connecting to database 
	 **/
	public void initJdbcParams(String driverName,String driverUrl,String dbUserName,
	String dbUserPassword)throws ClassNotFoundException,SQLException
	{
		browserModel.initJdbcParams(driverName,driverUrl,dbUserName,dbUserPassword);
	}

	// To load the Mibs from the Database
	public void setLoadMibsFromDatabase(boolean flag){
		browserModel.setLoadMibsFromDatabase(flag);
	}

	// Sets the Flag to  overrite the mibs in the Database
	public void setOverwriteMibsInDatabase(boolean flag){
		browserModel.setOverwriteMibsInDatabase(flag);
	}

	/**
	 * Goes straight to the model's MibOperations, so it affects MIBs loaded from now on through
	 * that instance.
	 */
	public void setMibPath(String mibPathFile) {
		browserModel.getMibOperations().setMibPath(mibPathFile);
	}

	// returns the overwriteMibsInDatabase
	public boolean isOverwriteMibsInDatabase(){
		return browserModel.isOverwriteMibsInDatabase();
	}

	// returns if the mibs are loaded from database
	public boolean isLoadMibsFromDatabase(){
		return browserModel.isLoadMibsFromDatabase();
	}

	//returns if v3DatabaseFlag is true
	public boolean isV3DatabaseFlag(){
		return browserModel.isV3DatabaseFlag();
	}

	//sets the v3DatabaseFlag
	public void setV3DatabaseFlag(boolean flag){
		browserModel.setV3DatabaseFlag(flag);
	}

	// sets the load from complied mibs
	public void setLoadFromCompiledMibs(boolean flag){
		browserModel.setLoadFromCompiledMibs(flag);
	}

	// sets the overwrite complie mibs
	public void setOverwriteCMI(boolean flag){
		browserModel.setOverwriteCMI(flag);
	}

	public boolean getOverwriteCMI() {
		return browserModel.getOverwriteCMI();
	}

	// sets whether descriptions are read
	public void setReadDesc(boolean flag){
		browserModel.setReadDesc(flag);
	}

	public boolean isReadDesc(){
		return browserModel.isReadDesc();
	}


	//mibserialize stuff
	public boolean isLoadFromSerializedMibs(){
		return browserModel.isLoadFromSerializedMibs();
	}

	//mibserialize stuff
	public boolean isLoadFromCompiledMibs(){
		return browserModel.isLoadFromCompiledMibs();
	}


	//mibserialize stuff
	public void setSerializedMibFileName(String fileName){
		browserModel.setSerializedMibFileName(fileName);
	}

    	//mibserialize stuff
	public String getSerializedMibFileName(){
		return browserModel.getSerializedMibFileName();
	}

	/**
	 * Finds the next match of the expression.
	 * @param expression
	 * @param matchCase
	 * @param regExp
	 * @param wrapAround
	 */
	public boolean findNext(String expression,boolean matchCase,boolean regExp,boolean wrapAround)
  {
		return browserModel.findNext(expression,matchCase,regExp,wrapAround);
   }

	/**
	 * Callers in this class pass 0, 1 or 3 for v1, v2 and v3.
	 */
	public void setSnmpVersion(int version)
  {
		browserModel.setSnmpVersion(version);
  }

	public void setTargetPort(int port)
	{
		browserModel.setTargetPort(port);
	}	

	public void setTargetHost(String host)
	{	
		browserModel.setTargetHost(host);
	}	


	public int getTargetPort()
	{	
		return browserModel.getTargetPort();
	}	

	public String getTargetHost()
	{
		return browserModel.getTargetHost();
	}	

	public void setTargetHostNames(Vector tNames)
	{
		browserModel.setTargetHostNames(tNames);
	}	

	public Vector getTargetHostNames()
	{	
		return browserModel.getTargetHostNames();
	}	

	public void v3Settings()
	{	
		browserModel.v3Settings();
	}	

	public void setPrincipal(String principal)
	{
		browserModel.setPrincipal(principal);
	}

	public void setSecurityLevel(byte level)
	{
		browserModel.setSecurityLevel(level);
	}

	public void setAuthPassword(String authPassword)
	{
		browserModel.setAuthPassword(authPassword);
	}

	public void setPrivPassword(String privPassword)
	{
		browserModel.setPrivPassword(privPassword);
	}

	public void setAuthProtocol(int authProto)
	{
		browserModel.setAuthProtocol(authProto);

	}

	public int create_v3_tables()
	{
		return browserModel.create_v3_tables();
	}


	public void manage_v3_tables()
	{
		browserModel.manage_v3_tables();
	}

	public USMUserTable getUSMTable()
	{
		return browserModel.getUSMTable();
	}

	public void initSecurityProvider() throws SnmpException
	{
		browserModel.initSecurityProvider();
	}

	public boolean isSupportedSecurityModel(int type)
	{
		return browserModel.isSupportedSecurityModel(type);
	}

	public SnmpEngineTable getSnmpEngineTable()
	{
		return browserModel.getSnmpEngineTable();
	}

	public boolean isSerialize()
	{
		return browserModel.isSerialize();
	}
	Vector getPathInfo()
	{
		return browserModel.getPathInfo();
	}

	String getVersionString()
	{
		return browserModel.getVersionString();

	}

	void setVersionString(String version)
	{
		browserModel.setVersionString(version);
	}

	JButton getButtonAt(int i)
	{

		return browserUi.getButtonAt(i);
	}

	JMenuItem getGetbulkItem()
	{
		return browserUi.getGetbulkItem();
	}

	JTextArea getDebugText()
	{
		return browserUi.getDebugText();
	}

	JTextArea gethexArea()
	{
		return browserUi.gethexArea();
	}

	void appendhexArea(String str)
	{
		browserUi.appendhexArea(str);
	}

	void appendDebugText(String str)
	{
		browserUi.appendDebugText(str);
	}

	String getGraphType()
	{
		return browserUi.getGraphType();
	}


	void setGraphType(String type)
	{
		browserUi.setGraphType(type);
	}

    /**
     * for loading the previously complied mibs
     * @param flag. Set the flag to true when mibbrowser need to load
     * previously complied mibs by default.
     */
    public void setLoadRecentMibs(boolean flag){
		browserUi.settingsModel.setLoadRecentMibs(flag);
	}

	/**
	 * to get the loadrecentmibs flag
	 * @return boolean
	 */
	public boolean isLoadRecentMibs(){
		// The stored flag is converted through Boolean, so only a value reading "true" gives true.
		return (new Boolean(browserUi.settingsModel.getLoadRecentMibs())).booleanValue() ;
}
    /**
     * Checks the snmptasks field directly, not the model's tasks.
     */
    public boolean isOperationInProgress(){
    return snmptasks.isOperationInProgress();
    }

}
