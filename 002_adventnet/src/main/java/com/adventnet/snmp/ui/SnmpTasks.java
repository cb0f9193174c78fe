/*
 * Drives SNMP GET, GETNEXT, GETBULK and SET requests for a MIB browser. Each request method first
 * runs getValues, which copies host, port, OID(s), communities and the set value from the
 * browser's display into the inherited request server; it then sends and marks `polling`.
 * Responses come back to setResult, because every constructor registers the object as its own
 * result listener. `polling` and `rootoid` stop a second request from starting while one is
 * pending, and a non-null `rootoid` turns setResult into a subtree walk that sends GETNEXT after
 * GETNEXT. In multi-var mode the parallel vectors `multiOids` and `values` follow the rows of the
 * display's varbind list, and all screen output goes to Swing through Runnables that read the
 * shared `append_*` fields.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.beans.ResultListener;
import com.adventnet.snmp.beans.SnmpRequestServer;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Acts as both the request server and the listener for its own results; as an ItemListener it only
 * tracks the Multi-Var checkbox.
 */
class SnmpTasks extends SnmpRequestServer implements ResultListener, ItemListener{

	String oidString = " ";
	/**
	 * Toggled by itemStateChanged; when true and `multiOids` is non-empty, getValues sends the
	 * stored OID list instead of the single OID field.
	 */
	boolean multiVar = false;
	boolean appletexist = false;
	/**
	 * Only read in setResult: when true and the tree is enabled, the tree selects and scrolls to
	 * the response's MIB node.
	 */
	boolean expandTree = true;
	/**
	 * Set when the options are TCP options; it enables the reconnect branch in getValues and makes
	 * an error result set `tcpFail`.
	 */
	boolean tcp = false;
	ProtocolOptions opt = null;
	/**
	 * Result of resolving the OID text through the browser's MIB operations; when null, error
	 * messages say "Invalid OID format" instead of the server's error string. It is only
	 * reassigned when the browser has MIB operations, so otherwise it keeps its earlier value.
	 */
	SnmpOID nulloid = null;
	static final String serStatusFileName = "serializeStatus";

	SnmpTasks(MibBrowser pr) {
		super();
		this.browser = pr;
		this.addResultListener(this);
		// Enables timeout events from the server in addition to registering the listener.
		this.setSendTimeoutEvents(true);
	}

	SnmpTasks(MibBrowser pr, Applet a) {
		super(a);
		this.browser = pr;
		this.appletexist = true;
		this.addResultListener(this);
		this.setSendTimeoutEvents(true);
	}

	/**
	 * Derives `tcp` from the options type; SAS options set `appletexist` only when they carry an
	 * applet.
	 */
	SnmpTasks(MibBrowser pr, int version, ProtocolOptions options) {
		super(version,options);
		if(options instanceof TcpProtocolOptionsImpl)
		tcp = true;
		if(options instanceof SASProtocolOptions)
		if(((SASProtocolOptions)options).getApplet() != null)
		appletexist = true;
		this.opt = options;
		this.browser = pr;
		this.addResultListener(this);
		this.setSendTimeoutEvents(true);
	}

	SnmpTasks(MibBrowser pr, int version, ProtocolOptions options,boolean configureEngine) {
		// Passes `true` to the superclass whatever `configureEngine` holds.
		super(version,options,true);
		if(options instanceof TcpProtocolOptionsImpl)
		tcp = true;
		if(options instanceof SASProtocolOptions)
		if(((SASProtocolOptions)options).getApplet() != null)
		appletexist = true;
		this.opt = options;
		this.browser = pr;
		this.addResultListener(this);
		this.setSendTimeoutEvents(true);
	}

	/**
	 * Copies the UI fields into the server before each send. A blank host returns at once and
	 * leaves the earlier settings in place, and a non-numeric port text makes Integer.parseInt
	 * throw NumberFormatException out of this method.
	 */
	void getValues() {
		// Captured before setTargetHost so that the comparison below can tell whether the target
		// changed.
		String currentHostname = getTargetHost();
		int currentPort = getTargetPort();
		host = (String) browser.display.host.getEditor().getItem();

		if (host == null || host.trim().equals("")) { return; }

		int port = Integer.parseInt( (String)browser.display.port.getEditor().getItem());

		// a TCP session has to be re-established when the target changes or the last attempt failed
		if((this.getSnmpVersion() !=3) && tcp && ((!currentHostname.equals(host)) || (!(currentPort == port)) || tcpFail)){
			// The listener is taken off while the connection is rebuilt. The USM and engine
			// tables, the V3 database flag and the MIB operations are saved before reEstablish,
			// and their entries are re-added to the tables in use afterwards.
			this.removeResultListener(this);
			MibOperations mibops = this.getMibOperations();
			this.setTargetHost(host.trim());
			USMUserTable table = this.getUSMTable();
			SnmpEngineTable etable = this.getSnmpEngineTable();
			Enumeration e = null;
			boolean flag = false;
			if(this.isV3DatabaseFlag())
			flag = true;

			try {
				this.setTargetPort(port);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(null, "Invalid port. Port set to Default Value", "Error", JOptionPane.ERROR_MESSAGE);
			}
			opt = new TcpProtocolOptionsImpl(host.trim(), port,-1);
			try{
				// Connection errors are only printed here; whether to warn the user depends on
				// `tcpFail` below.
				this.reEstablish(opt);
			}
			catch(Exception ex){
				System.out.println("Connection Error ::" + ex);
			}

			if(etable != null){
				e = etable.getEnumeration();
				if(e != null){
					while(e.hasMoreElements())
					this.getSnmpEngineTable().addEntry((SnmpEngineEntry)e.nextElement());
				}
			}
			if(table != null){
				e = table.getEnumeration();
				if(e != null){
					while(e.hasMoreElements())
					this.getUSMTable().addEntry((USMUserEntry)e.nextElement());
				}
			}
			this.setV3DatabaseFlag(flag);
			this.addResultListener(this);
			this.browser = browser;
			this.setMibOperations(mibops);
			this.setSendTimeoutEvents(true);
		}

		// When the last result marked a TCP failure, the listener is removed and a dialog is
		// shown. The method still goes on to set the host, port and OIDs.
		if(tcpFail){
				this.removeResultListener(this);
				String err = "Unable to establish Tcp Connection with "+ host.trim() + ":" + Integer.toString(port);
				JOptionPane.showMessageDialog(null, err, "Error", JOptionPane.ERROR_MESSAGE);
		}
		this.setTargetHost(host.trim());
		try {
			this.setTargetPort(port);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, "Invalid port. Port set to Default Value", "Error", JOptionPane.ERROR_MESSAGE);
			// On an invalid port the port combo is reset to its first entry.
			this.browser.display.port.setSelectedIndex(0);
		}

		// Multi-var mode with at least one stored OID sends the whole list; in every other case
		// the single OID field is used.
		if(multiVar && multiOids.size() > 0){
			String[] ss = new String[multiOids.size()];
			multiOids.copyInto(ss);

			setObjectIDList(ss);
		}
		else{
			oid = browser.getObjectID();
			if(browser.getMibOperations() != null){
				nulloid = browser.getMibOperations().getSnmpOID(oid);
			}
			// A blank OID returns before the communities and set value are read, so they keep
			// their previous values.
			if(oid == null || oid.trim().equals("")) return;

			setObjectID(oid.trim());
		}

		community = browser.display.community.getText();

		setCommunity(community);

		// A blank write community falls back to the read community; for example, community
		// "public" with an empty write field sends SETs with "public".
		if(browser.display.writeCommunity.getText().trim().equals(""))
		writeCommunity = browser.display.community.getText().trim();
		else
		writeCommunity = browser.display.writeCommunity.getText();

		setWriteCommunity(writeCommunity);

		setval = browser.getSetValue();
	}

	/**
	 * GET entry point. A scalar OID given without an instance gets ".0" added; a non-scalar node
	 * starts a subtree walk.
	 */
	void get() {
		if (rootoid != null || polling) { return; } // dont start a new poll

		getValues();
		// Fewer than two stored OIDs take the single-OID path, which runs checkValues.
		if(multiVar && multiOids.size() >= 2){
			this.polling = true;
			int retid = sendGetRequest();
			if(retid == -1){
				stopPoll();
			}
		} else{
			if (! checkValues()) { return; }
			this.polling = true;
			MibNode mib = null;
			if(this.nulloid != null){
				mib = getMibOperations().getMibNode(getSnmpOID());
			}
			// With no MIB node, the OID is sent exactly as typed.
			if(mib == null){
				int retid = sendGetRequest();
				if(retid == -1){
					stopPoll();
				}
			}
			else{
				String instanceString = getMibOperations().getInstanceString(getSnmpOID(),mib);
				// No instance part: a scalar is sent with ".0", so "1.3.6.1.2.1.1.1" becomes
				// "1.3.6.1.2.1.1.1.0". Any other node sets `rootoid` and sends GETNEXT, and
				// setResult keeps walking while the replies stay inside that subtree.
				if(instanceString == null || instanceString.equals("")){
					if(mib.isScalar()){
						oid=oid+".0";
						setObjectID(oid);
						int retid = sendGetRequest();
						if(retid == -1){
							stopPoll();
						}
					}
					else{
						rootoid = getSnmpOID();
						int retid = sendGetNextRequest();
						if(retid == -1){
							stopPoll();
						}
					}
				}
				else{
					int retid = sendGetRequest();
					if(retid == -1){
						stopPoll();
					}
				}
			}
		}
		// `polling` still true means the send succeeded, because each -1 return went through
		// stopPoll.
		if(polling)
		this.browser.display.showDisplayText("\n"+SnmpUtils.getString("Sent GET request to ")+" "+host+" : "+getTargetPort()+"\n");
		else{
			// The message depends on whether the OID could be resolved; it is put in a shared
			// field and shown later on the Swing event thread.
			if(this.nulloid == null)
				this.append_get_str = "\n"+SnmpUtils.getString("Error in  GET request to ")+" "+host+" : "+getTargetPort()+"\n"+SnmpUtils.getString("Invalid OID format")+"\n";
			else{
				this.append_get_str = "\n"+SnmpUtils.getString("Error in  GET request to ")+" "+host+" : "+getTargetPort()+"\n"+getErrorString()+"\n";
			}
			try{    
				SwingUtilities.invokeLater(appendGetStr);
			}
			catch(Exception e) {
				logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
			}
		}
	}

	/**
	 * Sets `isNumericOid` so that setResult updates the OID field even when the response OID has
	 * no MIB node. A failed send clears `polling` directly, since no walk is involved.
	 */
	void getnext() {
		if (rootoid != null || polling) { return; }
		getValues();
		if(multiVar == false) {
			if (! checkValues()) { return; }
		}
		this.polling = true;
		isNumericOid = true;
		int retid = sendGetNextRequest();
		if(retid == -1){
			this.polling = false;
			if(this.nulloid == null)
			this.append_next_str = "\n"+SnmpUtils.getString("Error in  GETNEXT request to ")+" "+host+" : "+getTargetPort()+"\n"+SnmpUtils.getString("Invalid OID format")+"\n";
			else
			this.append_next_str = "\n"+SnmpUtils.getString("Error in  GETNEXT request to ")+" "+host+" : "+getTargetPort()+"\n"+getErrorString()+"\n";
			try{    
				SwingUtilities.invokeLater(appendNextStr);    
			}    
			catch(Exception e){
				logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
			}
		}
		else
		this.browser.display.showDisplayText("\n"+SnmpUtils.getString("Sent GETNEXT request to ")+" "+host+" : "+getTargetPort()+"\n");
	}

	/**
	 * Any negative return from the bulk send counts as failure, not just -1.
	 */
	void getbulk() {
		if (rootoid != null || polling) { return; }

		getValues();
		if(multiVar == false){
			if (! checkValues()) { return; }
		}

		this.polling = true;
		int retid = sendGetBulkRequestList();
		if(retid < 0){
			this.polling = false;
			if(this.nulloid == null)
			this.append_bulk_str = "\n"+SnmpUtils.getString("Error in  GETBULK request to ")+" "+host+" : "+getTargetPort()+"\n"+SnmpUtils.getString("Invalid OID format")+"\n";
			else
			this.append_bulk_str = "\n"+SnmpUtils.getString("Error sending GETBULK request to ")+" "+host+" : "+getTargetPort()+"\n"+getErrorString()+"\n";
			try{    
				SwingUtilities.invokeLater(appendBulkStr);    
			}    
			catch(Exception e){
				logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
			}
		}
		else
		this.browser.display.showDisplayText("\n"+SnmpUtils.getString("Sent GETBULK request to ")+" "+host+" : "+getTargetPort()+"\n");
	}

	/**
	 * Single-var SETs get the same scalar ".0" handling as GET before the value is sent.
	 */
	void set() {
		if (rootoid != null || polling) { return; }

		getValues();
		if(multiVar == false){
			if (! checkValues()) { return; }
			MibNode mib = null;
			if(this.nulloid != null){
				mib = getMibOperations().getMibNode(getSnmpOID());
			}
			if(mib != null){
				String temp = getMibOperations().getInstanceString(getSnmpOID(),mib);
				if(temp == null || temp.equals("")){
					if(mib.isScalar()){
						oid=oid+".0";
						setObjectID(oid);
					}
				}
			}
		}

		this.polling = true;

		try {
			String[] listval = getSetValues();
			// Multi-var mode sends the values from `values`, parallel to `multiOids`; an empty
			// `values` falls back to the single `setval`.
			if(multiVar && listval.length > 0){
				int retid = sendSetRequestList(listval);
				if(retid == -1){
					stopPoll();
				}
			}
			else{
				int retid = sendSetRequest(setval);
				if(retid == -1){
					stopPoll();
				}
			}

			if(polling)
			this.browser.display.showDisplayText("\n"+SnmpUtils.getString("Sent SET request to ")+" "+host+" : "+getTargetPort()+"\n");
			else{
				if(this.nulloid == null)
				this.append_set_str = "\n"+SnmpUtils.getString("Error in  SET request to ")+" "+host+" : "+getTargetPort()+"\n"+SnmpUtils.getString("Invalid OID format")+"\n";
				else
				this.append_set_str = "\n"+SnmpUtils.getString("Error in SET request to ")+" "+host+" : "+getTargetPort()+"\n"+getErrorString()+"\n";
				try{    
					SwingUtilities.invokeLater(appendSetStr);    
				}    
				catch(Exception e){
					logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
				}
			}
		}
		catch (Exception ex) {
			this.polling = false;
			if(this.nulloid == null)
			this.append_set_str = "\n"+SnmpUtils.getString("Error in  SET request to ")+" "+host+" : "+getTargetPort()+"\n"+SnmpUtils.getString("Invalid OID format")+"\n";
			else
			this.append_set_str = "\n"+SnmpUtils.getString("Error sending SET request: ")+" "+ex+"\n";
			try{    
				SwingUtilities.invokeLater(appendSetStr);    
			}    
			catch(Exception e){
				logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
			}
		}
	}

	/**
	 * Number of responses accepted in the current walk; still zero when the walk ends means the
	 * subtree was empty. It is reset whenever a walk finishes.
	 */
	private int count = 0;
	MibBrowser browser = null;

	/**
	 * Handles every response in order: PDU error, failed event, null PDU, empty first varbind,
	 * walk step, varbind display, remaining error, then tree update. Each early exit calls
	 * stopPoll.
	 */
	public void setResult(ResultEvent re) {
		oidList = null;
		String str = "";
		String errMsg = null;
		// An error string counts as fatal when errstat is non-zero or the PDU has at most one
		// varbind. With several varbinds and errstat 0, the varbinds are shown first and the error
		// after them. On TCP this sets `tcpFail` so that the next getValues reconnects.
		if((errMsg = getErrorResultString((SnmpPDU)re.getResponse())) != null && (((SnmpPDU)re.getResponse()).getErrstat() != 0 || ((SnmpPDU)re.getResponse()).getVariableBindings().size()<=1)){
			str = SnmpUtils.getString("Request Failed: ")+" "+errMsg;
			if(tcp)
			tcpFail = true;
			this.append_errstr = str+"\n";
			stopPoll();
			try{    
				SwingUtilities.invokeLater(appendErrStr);    
			}    
			catch(Exception e){
				logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
			}
			return;
		}
		if (! re.isSuccess()) {
			str = SnmpUtils.getString("Request Failed: ")+" "+re.getErrorString();
			this.append_str = str+host+"\n";
			try{    
				// invokeAndWait blocks until the text is on screen, so reusing `append_str` for
				// the next message cannot overwrite it before it is shown.
				SwingUtilities.invokeAndWait(appendStr);    
			}    
			catch(Exception e){
				logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
			}
			stopPoll();
			return;
		}
		SnmpPDU pdu = (SnmpPDU) re.getResponse();
		if(pdu == null){
			str = SnmpUtils.getString("Request Failed: ")+" "+re.getErrorString();
			this.append_str = str+host+"\n";
			try{    
				SwingUtilities.invokeAndWait(appendStr);    
			}    
			catch(Exception e){
				logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
			}
			stopPoll();
			return;
		}
		SnmpOID rQuest = pdu.getObjectID(0);
		if(rQuest == null){
			this.append_str = SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)")+"\n";
			try{    
				SwingUtilities.invokeAndWait(appendStr);    
			}    
			catch(Exception e){
				logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
			}
			stopPoll();
			return;
		}
		// Walk step. A response outside `rootoid` ends the walk. Otherwise the returned OID
		// becomes the next GETNEXT start before this response is printed; for example, with root
		// 1.3.6.1.2.1.2.2 a reply of 1.3.6.1.2.1.2.2.1.1.1 continues the walk, and a reply of
		// 1.3.6.1.2.1.2.3 stops it.
		if (rootoid != null) {
			oidList = null;
			if (! com.adventnet.snmp.beans.SnmpTarget.isInSubTree(rootoid, rQuest)) {
				if (count == 0){
					this.append_str = SnmpUtils.getString("No data available in this sub-tree")+"\n";
					try{    
						SwingUtilities.invokeAndWait(appendStr);    
					}    
					catch(Exception e){
						logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
					}
				}
				count = 0;
				stopPoll();
				return;
			}
			count++;
			setSnmpOID(rQuest);
			int retid = sendGetNextRequest();
			if(retid == -1){
				stopPoll();
				return;
			}
		}
		//we loop the varbinds of the pdu and display each binding.
		Enumeration elements = pdu.getVariableBindings().elements();
		int i = 0;
		while (elements.hasMoreElements()) {
			SnmpVarBind varBind = (SnmpVarBind) elements.nextElement();
			// A varbind with a non-zero error index in a PDU that has an error string prints
			// nothing; the error is reported once after the loop.
			if((varBind.getErrindex() != 0) && (getErrorResultString((SnmpPDU)re.getResponse())) != null){
				this.append_str = "";
			}
			else{
				this.append_str = getMibOperations().toString(varBind)+"\n";
			}
			try{    
				SwingUtilities.invokeAndWait(appendStr);    
			}    
			catch(Exception e){
				logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
			}
		}
		if((errMsg = getErrorResultString((SnmpPDU)re.getResponse())) != null){
			str = SnmpUtils.getString("Request Failed: ")+" "+errMsg;
			this.append_errstr = str+"\n";
			stopPoll();
			try{    
				SwingUtilities.invokeAndWait(appendErrStr);    
			}    
			catch(Exception e){
				logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
			}
			return;
		}
		// Only responses outside a walk update the tree and OID field and clear `polling`; during
		// a walk `polling` stays true until stopPoll.
		if (rootoid == null) {
			//if treenode is null, then it is not a mibtree display request
			treenode = getMibOperations().getMibNode(pdu.getObjectID(0));
			if(treenode != null || isNumericOid){
				if(expandTree && browser.tree.isEnabled()){
					try{    
						SwingUtilities.invokeLater(expandingTree);    
					}    
					catch(Exception e){
						logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
					}
				}
				browser.display.oid.setText(getMibOperations().toString(pdu.getObjectID(0)));
				isNumericOid = false;
			}
			polling = false;
		}
	}


	/**
	 * Checks the host first, then the OID; the first blank one is reported and stops the request.
	 */
	boolean checkValues() {
		if (! checkData(host, SnmpUtils.getString("HOST"))) { return false; }
		if (! checkData(oid, SnmpUtils.getString("Object ID"))) { return false; }
		return true;
	}

	boolean checkData(String val, String name) {
		if (val == null || val.trim().equals("")) {
			this.append_str = SnmpUtils.getString("No ")+" "+name+" "+SnmpUtils.getString(" specified")+".\n";
			try {    
				SwingUtilities.invokeLater(appendStr);
			}
			catch(Exception e) {
				logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
			}
			return false;
		}
		return true;
	}

	/**
	 * Forwards debug text to whichever of the client, the debug area and the hex area exist.
	 */
	public void debugPrint(String s) {
		if(browser.client != null)
		browser.client.dbg(s);
		if(browser.getDebugText() != null)
		browser.appendDebugText(s+"\n");
		if(browser.gethexArea() != null)
		browser.appendhexArea(s+"\n");
	}

	/**
	 * String and numeric callbacks are ignored; all output goes through setResult.
	 */
	public void setStringResult(String s) { }

	public void setNumericResult(long l) { }

	String host = "localhost";

	String community = "public";

	String writeCommunity = null;

	String oid = "";

	/**
	 * Non-null only during a subtree walk; together with `polling` it stops request methods from
	 * starting a new send.
	 */
	SnmpOID rootoid = null;

	String setval = "";

	/**
	 * Each Runnable below reads its string field when it runs, not when it is queued.
	 */
	String append_errstr = null;

	Runnable appendErrStr = new Runnable(){
		public void run(){
			browser.display.showDisplayText(append_errstr);
		    }
	};

	String append_str = null;
	Runnable appendStr = new Runnable(){
		public void run(){
			browser.display.showDisplayText(append_str);
		    }
	};

	String append_get_str = null;
	Runnable appendGetStr = new Runnable(){
		public void run(){
			browser.display.showDisplayText(append_get_str);
		    }
	};

	String append_next_str = null;
	Runnable appendNextStr = new Runnable(){
		public void run(){
			browser.display.showDisplayText(append_next_str);
		    }
	};

	String append_bulk_str = null;
	Runnable appendBulkStr = new Runnable(){
		public void run(){
			browser.display.showDisplayText(append_bulk_str);
		    }
	};

	String append_set_str = null;
	Runnable appendSetStr = new Runnable(){
		public void run(){
			browser.display.showDisplayText(append_set_str);
		    }
	};

	/**
	 * Set in setResult before expandingTree is queued, and read by that Runnable on the event
	 * thread.
	 */
	private MibNode treenode = null;
	Runnable expandingTree = new Runnable(){
		public void run(){
			browser.tree.setSelectedMibNode(treenode);
			browser.tree.getTree().scrollPathToVisible(browser.tree.getTree().getSelectionPath());
		}
	};
	boolean isNumericOid = false;

	/**
	 * True from a successful send until a result ends the request or stopPoll runs;
	 * isOperationInProgress reports it.
	 */
	boolean polling = false;

	/**
	 * The checkbox is matched by its localized label text.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object ob = e.getItem();
		if (ob instanceof JCheckBox) {
			if (((JCheckBox)ob).getText().equals(SnmpUtils.getString("Multi-Var"))) {
				multiVar = ((JCheckBox)ob).isSelected();
			}
		}
	}

	/**
	 * `multiOids`, `values` and the rows of the display's `newModel` stay index-aligned; every
	 * add, remove and edit changes all three at the same position.
	 */
	Vector multiOids = new Vector();
	Vector values = new Vector();

	/**
	 * Appends a row "oid : value", or "oid:" when the value is blank, after adding ".0" to a
	 * scalar OID that has no instance. The local `nulloid` shadows the field, so the field is
	 * untouched.
	 */
	void addVarBindList(){
		String objectId = null;
		String objectValue = null;
		if(browser.getObjectID().trim().equals("")){
			browser.display.statusDisplay.setText(SnmpUtils.getString("No ObjectID Specified"));
			return;
		}
		objectValue = browser.getSetValue();
		objectId = browser.getObjectID().trim();

		SnmpOID nulloid = getMibOperations().getSnmpOID(objectId);
		MibNode mib = getMibOperations().getMibNode(nulloid);
		if(mib != null){
			String instanceString = getMibOperations().getInstanceString(nulloid,mib);
			if(instanceString == null || instanceString.equals("")){
				if(mib.isScalar()){
					objectId = objectId + ".0";
				}
			}
		}

		String temp = null;
		if(objectValue == null || objectValue.trim().equals("")){
			temp = objectId+":";
		}
		else{
			temp = objectId+" : "+objectValue;
		}
		browser.display.newModel.addElement(temp.toString());
		browser.display.varbindList.setSelectionInterval(0,0);
		multiOids.addElement(objectId);
		values.addElement(objectValue);
	}

	/**
	 * Indices from getSelectedIndices come in ascending order, and subtracting `i` allows for
	 * earlier removals: with rows 2 and 5 selected, row 2 is removed and then row 4. Selection
	 * moves to the row above each removed one.
	 */
	void removeVarBindList(){
		int index[] = browser.display.varbindList.getSelectedIndices();
		if(browser.display.varbindList.isSelectionEmpty()){
			return;
		}
		for(int i=0; i<index.length; i++){
			index[i] = index[i] - i;
			browser.display.newModel.removeElementAt(index[i]);
			if(index[i] == 0)
				browser.display.varbindList.setSelectionInterval(index[i],index[i]);
			browser.display.varbindList.setSelectionInterval(index[i]-1,index[i]-1);
			multiOids.removeElementAt(index[i]);
			values.removeElementAt(index[i]);
		}
	}

	/**
	 * Replaces the first selected row with the current OID field and set-value editor text; unlike
	 * addVarBindList, no ".0" is added.
	 */
	void editVarBindList(){
		if(!(browser.display.varbindList.isSelectionEmpty())){
			String objectId = browser.display.oid.getText().trim();
			String objectValue = (String)browser.display.setval.getEditor().getItem();
			String temp = null;
			if(objectValue == null || objectValue.trim().equals("")){
				temp = objectId+":";
			}
			else{
				temp = objectId+" : "+objectValue;
			}
			int index = browser.display.varbindList.getSelectedIndex();
			browser.display.newModel.setElementAt(temp.toString(),index);
			multiOids.setElementAt(objectId,index);
			values.setElementAt(objectValue,index);
		}
	}


	/**
	 * Returns a fresh array copy of the values.
	 */
	String[] getSetValues(){
		String[] ret = new String[values.size()];
		values.copyInto(ret);
		return ret;
	}
	/**
	 * Returns the live vector, so changes made by callers affect the list that is sent.
	 */
	Vector getMultipleOids(){
		return multiOids;
	}
	/**
	 * Clears both request guards, which allows the next request to start.
	 */
	void stopPoll() {
		polling = false;
		rootoid = null;
	}

	protected void cleanUp(){
		stopPoll();
		this.removeResultListener(this);
	}

	public void setMibOperations(MibOperations mops){
		super.setMibOperations(mops);
	}

	boolean isOperationInProgress(){
		return polling;
	}

	/**
	 * Falls back to standard error when LogManager has no log clients; logInfoMessage does the
	 * same with standard output.
	 */
	void logErrorMessage(String message){
		if(LogManager.getLogClients() != null)
		LogManager.logErrorMessage(message);
		else
		System.err.println(message);
	}

	void logInfoMessage(String message){
		if(LogManager.getLogClients() != null)
		LogManager.logInfoMessage(message);
		else
		System.out.println(message);
	}
}
