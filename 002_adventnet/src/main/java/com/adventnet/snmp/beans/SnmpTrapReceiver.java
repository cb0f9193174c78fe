package com.adventnet.snmp.beans;

import com.adventnet.management.transport.TransportException;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SnmpTrapReceiver implements SnmpClient, Serializable { 
   private int receiveBufferSize = -1;
   int protocol = 1;
   ProtocolOptions options = null;
   /**
    * Creates an SnmpTrapReceiver.
    * Default Constructor.
    */

    public  SnmpTrapReceiver() {
          // This path never calls initSnmp(), so no session exists until a port is set.
          this(null);
   }
    /**
     * With the default port 0 and protocol 1, openSession() throws and the exception is ignored
     * here. The receiver starts listening only once setPort() is called.
     */
    public SnmpTrapReceiver(int protocol,ProtocolOptions options)
    {
	this.protocol=protocol;
	this.options=options;
       applet = null;
    initSnmpStore(this);
        try {
	    initSnmp();
	    if(sdf!= null)
 		session.setSimpleDateFormat(sdf);
        }
        catch(SnmpException e) {
        }
    }




   /**
    * Creates an SnmpTrapReceiver from an Applet.
    * @param applet containing the snmpTrapReceiver.
    */
    public  SnmpTrapReceiver(Applet applet) {
        this.applet = applet;
       initSnmpStore(this);
    }
    /**
     * loads the mib files located in the receiver's mibPath.
     * @param mibModules a New Line separated list of MIB
     * file names to be loaded.
     */
    public void loadMibs(String mibModules) throws MibException,
    IOException, FileNotFoundException {
        // The modules load into the shared MibOperations, so every receiver sees them.
        if(applet != null) {
            mibOps.loadMibModules(applet, mibModules);
            this.mibModules = mibModules;
        }
        else  {
            mibOps.loadMibModules(mibModules);
            this.mibModules = mibModules;
        }
    }
    /**
     * Sets the mibpath for the receiver.
     * @param path Directory/directories where mib files are located.
     */
   public void setMibPath(String path){
       mibOps.setMibPath(path);
   }
    /**
     * gets the mibpath for the receiver.
     */
   public String getMibPath(){
       return mibOps.getMibPath();
   }
   /**
     * Add the TrapListener to the Receiver to get events
     * for Traps generated.
     * @param listener Trap listener to be added.
     */
    public void addTrapListener(TrapListener listener) {
        // The receiver registers with the session only when the first listener arrives, and only
        // if it is not already registered. This avoids duplicate callbacks.
        listeners.addElement(listener);
        if(listeners.size() == 1) {
            if(session != null) {
                Vector snmpClients = session.getSnmpClients();
                if(snmpClients == null || !snmpClients.contains(this))
                    session.addSnmpClient(this);
            }
        }
    }
    /**
     * Removes a listener added by addTrapListener().
     * @param listener Trap listener to be removed.
     */
    public void removeTrapListener(TrapListener listener) {
        listeners.removeElement(listener);
        // Deregistration happens only when the last listener is removed, so the session stops
        // delivering to this receiver.
        if(listeners.size() == 0) {
            if(session != null) {
                session.removeSnmpClient(this);
            }
        }
    }
    ///////////////// MIBOPS METHODS /////////////////
    /**
     * Returns the MibOperations used by the receiver.
     */
    public MibOperations getMibOperations(){
       return mibOps;
    }
   /**
     * sets the debug flag for the receiver.
     */
    public void setDebug(boolean dbgVal) {
       api.setDebug(dbgVal);
    }
    /**
     * Returns the new line separated list of mib
     * file names delivered by the setMibModules function.
     * @return null or new line separated list of mib files modules.
     */
   public String getMibModules(){
     return mibModules;
   }
   String mibModules="";

   public void setMibModules(String mibModules) {
     this.mibModules = mibModules;
     updateMibs();
   }

   /**
    * An IOException during loading is ignored. Any other failure is logged and not rethrown.
    */
   void updateMibs() { 
      try {
           loadMibs(mibModules);
           }
        catch(IOException exception) {
        }
        catch(Exception exception){
           logErrorMessage(SnmpUtils.getString("MIB loading failed: ")+" "+exception);
         }
   }
    /**
     * This function is from SNMP interface.
     * You don't have to worry about this function.
     */
    public boolean authenticate(SnmpPDU pduSent, String remoteAddress) {
        // A null PDU is accepted. Any other PDU must carry one of the three command codes also
        // checked in callback(), or it is rejected before any version or community check.
        if(pduSent == null)
            return true;
        if(!(pduSent.getCommand() == -92 || pduSent.getCommand() == -89 
                || pduSent.getCommand() == -90)) {
            if(api.getDebug())
                logErrorMessage(SnmpUtils.getString("Dropping .... Not a Trap PDU"));
            return false;
        }
        // For v3 with trap authentication off, the PDU is accepted here without looking at the
        // message's authentication result.
        if(pduSent.getVersion() == 3) {
            if(!isTrapAuthEnable()) {
                return true;
            }
        }
        if(pduSent.getVersion() != 3 ) {
            // The community check applies only to non-v3 PDUs. Both communities null is a match,
            // exactly one null is a mismatch, otherwise the strings must be equal.
            if(commAuth ) { //if Comm Auth is enabled 
                if(community != null && pduSent.getCommunity() != null)
                    return (community.equals(pduSent.getCommunity()));
                else if (community == null && pduSent.getCommunity() == null)
                    return true;
                else
                    return false;
            }
            else {  //if Comm Auth is not enabled. 
                return true;
            }    
        }
        else { //Its V3 trap
            // The cast relies on a v3 PDU always carrying an Snmp3Message. A failed check drops
            // the trap only while trap authentication is enabled.
            if( ((Snmp3Message)pduSent.getMsg()).isAuthenticationFailed() ) {
                if(api.getDebug()) {
                logErrorMessage(SnmpUtils.getString("SNMPV3 Authentication failure occured"));
                }
                if(isTrapAuthEnable()) {
                if(api.getDebug())
                    logErrorMessage(SnmpUtils.getString("Dropping this trap"));
                return false;
                }
                else {
                    return true;
                }    
            }
            if(pduSent.getVersion() == 3) {
                return true;
            }
        }
        return false;
  }
    /**
     * This function is from SNMP interface.
     * You don't have to worry about this function.
     */
    public boolean callback(SnmpSession session, SnmpPDU pdu, int arg1) {
        // This always returns false; events are raised only for the same three command codes that
        // authenticate() admits.
        if(pdu == null)
            return false;
        if(pdu.getCommand() == -92 || pdu.getCommand() == -89
                || pdu.getCommand() == -90 ) {
            genEvent(pdu);
        }
        return false;
    } 
    /*
     * Used to set the SimpleDateFormat to be used. Set this 
     * before SnmpTrapReceiver is started.
     */
  public void setSimpleDateFormat(SimpleDateFormat sdf) {
	// Before a session exists, the format is kept and applied when a session is created.
	// Afterwards it goes straight to the session and the stored field is left as it was.
	if (session ==null)
		this.sdf=sdf;
	else
		session.setSimpleDateFormat(sdf);
  }
    
    /**
     * Used to get the SimpleDateFormat User has set.
     */
    public SimpleDateFormat getSimpleDateFormat() {
	// When a session exists its format is returned, not the stored one.
	if (session == null && sdf ==null)
		return null;
	else if (sdf != null && session ==null)
		return sdf;
	else
		return session.getSimpleDateFormat();
    }
    /**
     * Used to print messages.
     */
    public void debugPrint(String mesg) {
	    // Without a log client added through addLogClient, debug text goes through logErrorMessage
	    // instead.
	    if (logClient!=null) {
		logClient.dbg(mesg);
	    }
	    else {
	    	logErrorMessage(mesg);
	    }
    }

    LogInterface logClient=null;
    public void addLogClient (LogInterface l) {
	logClient=l;
    }
    /**
     * For v3, the user and context names are set only when non-empty. Port 0 is rejected unless
     * protocol is 2.
     */
    void openSession() throws SnmpException {
        session =new SnmpSession(api);
        if (version ==3) {
    	    if(principal.length() >  0) 
	            session.setUserName(principal.getBytes());
	    if(contextName.length() > 0 )
	            session.setContextName(contextName.getBytes());
        }
        if(community != null)
            session.setCommunity(community);
        if(localAddresses != null) 
            session.setLocalAddresses(localAddresses);
        if(port == 0 && this.protocol != 2)
            throw new SnmpException(SnmpUtils.getString("Port 0 cannot be used for receiving traps."));

        // With an applet, when the session opens without a SASClient, it is closed and replaced by
        // a new session bound to the port. When a SASClient is present, no local port is bound;
        // the SASClient is asked to forward traps for the port instead.
        if(applet != null) {
            session.open(applet);
            SASClient sasClient = session.getSASClient();
            if(sasClient == null) {
                session.close();
                // The replacement session is created only after the old session's thread has
                // ended, polling every 25 ms. Sleep interruptions are logged and the wait
                // continues.
                while(session.isAlive()) {
                    try{
                        Thread.sleep(25);
                    }
                    catch(Exception ex) {
                        logErrorMessage(SnmpUtils.getString("Error : ")+" "+ex.getMessage());
                    }
                }
                    session =new SnmpSession(api);
                session.setLocalPort(port);
                session.open(applet); 
            }    
            else {
                try {
                sasClient.reqTraps(port);
                } 
          catch(IOException iEx) {
              throw new SnmpException(SnmpUtils.getString("Error sending req for Traps ")+" "+iEx);
          }
          catch(TransportException iEx) {
              throw new SnmpException(SnmpUtils.getString("Error sending req for Traps ")+" "+iEx);
          }
            }
        }
        else {
	    // Protocol 1 binds the local port directly. Any other value switches the session to
	    // protocol 2 with TCP options carrying the port.
	    if(this.protocol == 1)
		    session.setLocalPort(port);
	    else {
		TcpProtocolOptionsImpl tcpPrtclOptnImpl ;
		tcpPrtclOptnImpl = new TcpProtocolOptionsImpl (null,0,port);
		session.setProtocol(2);
		session.setProtocolOptions(tcpPrtclOptnImpl);
	    }
            session.open();
        }
        //set the receive buffer size if applicable
        if(receiveBufferSize != -1) {
            try {
                session.setReceiveBufferSize(receiveBufferSize);
            }catch(SocketException se) {
                throw new SnmpException(SnmpUtils.getString(se.getMessage()));
            }
        }
   }
	public void initJdbcParams(String jdbcDriver, String url,
                                    String username, String password) {
		try {
			mibOps.initJdbcParams(jdbcDriver, url, username, password);
		}
		catch (Exception e) {
                        logErrorMessage(SnmpUtils.getString("Error :")+" "+e);
		}
	}
	/**
	 * Sets or reset the MibOperations to load mib modules from the database.
	 * By default mib modules are loaded from files.
	 * @param loadFromDB, boolean to reset the MibOperations to load from
	 * database or not.
	 */
        public void setLoadMibsFromDatabase (boolean loadFromDB) {
		mibOps.setLoadFromDatabase (loadFromDB);
	}
	/**
	 * Sets or reset the MibOperations to overwrite mibModules if already exists in database.
	 * @param overwrite, boolean flag to indicate whether to overwrite.
	 */
        public void setOverwriteMibsInDatabase (boolean overwrite) {
		mibOps.setOverwriteDatabase (overwrite);
	}
	/**
	 * Returns the flag set to overwrite mibModules in database.
	 * @return boolean flag for overwrtie mibs in database.
	 */
        public boolean isOverwriteMibsInDatabase () {
		return mibOps.isOverwriteDatabase ();
	}
	/**
	 * Returns true if mibModules are set to be loaded from the database.
	 * @return boolean flag for loading mibModules from database.
	 */
        public boolean isLoadMibsFromDatabase () {
		return mibOps.isLoadFromDatabase ();
	}


    /**
     * One MibOperations ("MIBS") and one SnmpAPI ("API") in the static store are shared by every
     * receiver. All lookups and inserts happen under the store's lock so two receivers never
     * create duplicates.
     */
    synchronized void initSnmpStore(SnmpTrapReceiver snmpTrapReceiver) {
        if (SnmpServer.snmpStore == null)
           SnmpServer.snmpStore = new Hashtable();

	synchronized(SnmpServer.snmpStore){
        mibOps = (MibOperations)SnmpServer.snmpStore.get("MIBS"); // get the MIB Operaions object store
        if(mibOps== null){  // first time
            mibOps = new MibOperations();
            SnmpServer.snmpStore.put("MIBS",mibOps);
        }

	// count this instance in the target vector 
        targets = (Vector)SnmpServer.snmpStore.get("TARGETS"); // retrieve the targets

        if(targets == null){
            targets = new Vector();
            SnmpServer.snmpStore.put("TARGETS", targets);
        }
            // Each instance appends one "" marker, so the vector's size is the number of live
            // receivers. releaseResources() removes one marker, and the shared MIBs and API are
            // dropped when the count reaches zero.
            targets.addElement("");    // add it to the target vector
            			       // "" indicates how many instances /snmpTrapReceiver

        // retrieve the SnmpAPI from the store
        api = (SnmpAPI)SnmpServer.snmpStore.get("API");

        // A stored API whose thread is no longer alive is replaced and restarted rather than
        // reused.
        if( api == null || !api.isAlive()){ // start the SnmpAPI
           api = new SnmpAPI();
           api.start();
           SnmpServer.snmpStore.put("API",api);
        }

        isResourcesAllocated = true;
	}
    }
	
    /**
     * Receivers on the same port share one session stored under "SESSION"+port.
     * "SESSION"+port+"_TARGETS" holds one "" marker per receiver on that port, so stop() can tell
     * whether it owns the last reference.
     */
    private void initSnmp() throws SnmpException
    {
	synchronized (SnmpServer.snmpStore) {
        if(api == null || !api.isAlive()){
            api = (SnmpAPI)SnmpServer.snmpStore.get("API");
	   if( api == null || !api.isAlive()){
               api  = new SnmpAPI();
               api.start();
               SnmpServer.snmpStore.put("API", api);
           }
        }

	session = (SnmpSession)SnmpServer.snmpStore.get("SESSION"+port); //retrieve the session with same port

        // take targets mapped to current port, if none create
        Vector trgt = (Vector)SnmpServer.snmpStore.get("SESSION"+port+"_TARGETS"); 
        if(trgt == null){                                               
            trgt = new Vector(); //only for port mapping
            SnmpServer.snmpStore.put("SESSION"+port+"_TARGETS", trgt); // Put back onto the store
        }

        // An existing session is reused rather than opened twice on the same port. Putting it back
        // stores the same object.
        if(session != null) {  // reuse the session already open on this port
            SnmpServer.snmpStore.put("SESSION"+port,session); // set the session
            trgt.addElement(""); // count this instance for the port
        }
        else {                 // open a new session if none is up on this port
            try {
                // If opening fails, no marker is added for the port, but the empty per-port vector
                // created above stays in the store.
                openSession();    
                SnmpServer.snmpStore.put("SESSION"+port,session);
                trgt.addElement("");          // count this instance for the port
            }catch(SnmpException ex)  {
                throw new SnmpException(ex.toString());

            }
        }
       // updateParams writes this receiver's callback-thread, inform-response and trap-auth flags
       // onto a possibly shared session. The last receiver started on a port sets them for all.
       updateParams(session);
        isResourcesAllocated = true;
	isReceiverStopped = false;
	}
     }

   protected void finalize() throws Throwable {     // if  garbage collected then cleanup
   	releaseResources();
    }

    /**
     * Releases the resources, targets, sessions and mib operations.
     * After calling this function, please make sure that all your references to this bean are lost
     */

    public void releaseResources() {
        // Returns at once if the resources were already released, so a second call does not remove
        // another receiver's marker.
        if (!isResourcesAllocated) return;
        if(targets != null) {
            targets.removeElement("");     // update the targets
            if (targets.size() == 0) {
                SnmpServer.snmpStore.remove("MIBS");
                mibOps = null;
             }
        }

         Vector trgt = (Vector)SnmpServer.snmpStore.get("SESSION"+port+"_TARGETS"); 
       // close the session only if the receiver is still running
       if(!isReceiverStopped) {
           // The session is closed only when this receiver holds the port's last marker. Its
           // marker is then removed after the close.
           if( trgt.size() == 1) {            // if its only the last session instance then close it
	       session = ( SnmpSession)SnmpServer.snmpStore.remove("SESSION"+port); // remove the session also
	       if(session != null) {
	           session.close();
	           session = null;
	       }
	    }
          trgt.removeElement(""); //Update the session portwise targets after all the operation
       }


       // if no instance is left - stop the api thread and release the api object.
       if ( targets.size() == 0) {
           api = (SnmpAPI)SnmpServer.snmpStore.remove("API");
           api.close();
           api = null;
       }

       isResourcesAllocated = false;
       isReceiverStopped = true;
    }

    /**
     * To  stop the receiver.
     */

    public void stop() {
         // stop() is a no-op once stopped.
         if (isReceiverStopped) return;
	synchronized (SnmpServer.snmpStore) {
	 int port_specific=0;

        Vector trgt = (Vector)SnmpServer.snmpStore.remove("SESSION"+port+"_TARGETS"); 
	    // Nothing is registered for this port, so the receiver is left marked as running.
	    if(trgt == null) return;
            port_specific = trgt.size(); //keep a backup of targets under the"this"port

            // The session is removed and closed only when this is the last receiver counted on the
            // port. Otherwise one marker is removed and the vector is put back under the same key.
            if( port_specific == 1) {            // if its only the last session instance then close it
		session = ( SnmpSession)SnmpServer.snmpStore.remove("SESSION"+port); // remove the session also
	    }else {
            	trgt.removeElementAt(0); // remove one target of this port
                SnmpServer.snmpStore.put("SESSION"+port+"_TARGETS", trgt); // Put back onto the store
	    }

	    // The port is reset only after every store key built from it has been used. Resetting it
	    // earlier would point the lookups at "SESSION0".
	    port = 0; // intialize to default value
	    if (port_specific == 1) {
	        if(session != null) {
			session.close();
	           session = null;
	        }
	    }
	    isReceiverStopped = true;
	    receiveBufferSize = -1;// initialize to default value 
      } 
    }
    /**
     * To call when the SnmpTrapReceiver bean is not used.
     * @see stop()
     */
    public void cleanup() {
        stop();
    }

    /**
     * One TrapEvent is shared by all listeners, which run in turn on the calling thread. An
     * exception from one listener skips the listeners after it.
     */
    void genEvent(SnmpPDU pduSent) {
        if (listeners.size() == 0) return;
        TrapEvent ev = new TrapEvent  (this, pduSent);
        Enumeration en = listeners.elements();
        for (; en.hasMoreElements() ; ) {
            TrapListener l = (TrapListener) en.nextElement();
            l.receivedTrap (ev);
        }
    }
    /**
     * Returns the local address to which the Snmp Trap Receiver is bound to.
     * @return Local IP address.
     */
    public String[] getLocalAddresses() {
	return localAddresses;
    }
    /**
     * Sets the local address to which the Snmp Trap Receiver is bound to.
     * @param i Local IP address.
     * By default localAddress is set as null.
     */
    public void setLocalAddresses(String[] i) {
	localAddresses = i;
    }
    /**
     * Returns the Port number on which the Trap Receiver
     * will receive the SnmpTraps and Informs
     * @return Port number on which SnmpTrapReceiver listens.
     */
    public int getPort() {
        return port;
    }
    /**
     * Sets the Port number on which the Trap Receiver
     * will receive the SnmpTraps and Informs
     * @param i Port number on which SnmpTrapReceiver listens.
     */
    public void setPort(int i) {
	// Nothing happens when the port is unchanged. Otherwise the old port is stopped first; stop()
	// resets port to 0 before the new value is assigned.
	if(port != i) {

        stop();
        port =i;
        // The range is 0..65535. On any failure the port falls back to 0 and the error is only
        // logged, so the receiver is left stopped.
        try {
            if( port <0 || port >65535)
                throw new Exception("Port out of range:"+port);
           initSnmp();
	   // The stored date format is reapplied because initSnmp may have produced a different
	   // session.
	   if(sdf!= null)
		   session.setSimpleDateFormat(sdf);
        }catch(Exception ex) {
            port = 0;
            logErrorMessage(SnmpUtils.getString("Error : ")+" "+ex.getMessage());
        }
    }
    }
    
    /**
     * This function returns the Port number of the SnmpTrapReceiver.
     *
     * @return 	Port number of the SnmpTrapReceiver
     *
     */
    public int getPortWithExceptionMsg() {
        return port;
    }
    /**
     * This function is one more way to set the Port number to the SnmpTrapReceiver
     * The difference between setPort(int port) and this function is - this function
     * throws the Exception if it fails to set the port
     * @param i the portnumber to be used by the trap receiver
     * @exception SnmpException if failed to set the port. This function throws the
     * exception rather than giving invalid message back  to user.
     * @see setPort(int)
     */
    public void setPortWithExceptionMsg(int i) throws SnmpException {
        // Same sequence as setPort, except a failure leaves port 0 and is thrown as SnmpException
        // instead of being logged.
        if(port != i) {
        stop();
        port =i;
        try {
            if( port <0 || port >65535)
                throw new Exception("Port out of range:"+port);
           initSnmp();
           if(sdf!= null)
              session.setSimpleDateFormat(sdf);
        }catch(Exception ex) {
            port = 0;
            throw new SnmpException(ex.toString());
        }
    }
    }
    public String getCommunity() {
	return community;
    }
    public void setCommunity(String c) {
	community = c;
    }
    /**
     * This function sets whether callback thread is used for receiving the traps.
     * @param enabled true if callback thread is to be enabled, else false
     */
    public void setCallbackthread(boolean enabled) {
       isCallbackthreadEnabled = enabled;
    }
    public int getSnmpVersion() {
         return version;
    }
    public void setSnmpVersion (int version) {
 	this.version = version;
   }
  boolean isTrapAuthEnabled = true;

    /** 
     * This function is used to check whether received traps should be authenticated or not.
     * This function checks both community and v3 level authentication.
     * Both should be enabled for the authentication checking.
     * 
     * @return true if both community string and v3 level authentication is enabled.
     *  
     */
   public boolean isTrapAuthEnable() {
       // An open session's flag overrides the local ones. Without a session, both the community
       // and v3 flags must be true.
       if( session != null ){
           return session.isTrapAuthEnable();
       }
       return isCommunityAuthEnabled() && isV3AuthEnabled();
   }
   boolean v3Auth=true;
   boolean commAuth=true;

    /**
     * This function is used to set V3 Auth Level.
     *
     * @param flag if true then v3 level authentication is performed.
     */
   public void setV3AuthEnable( boolean flag ) {
       // Only the v3 flag is pushed to the session's trap-auth setting. commAuth is read only by
       // authenticate().
       v3Auth = flag;
       if(session != null)
           session.setTrapAuthEnable( flag );
   }
   
    /**
     * This function is used to set Community String Auth Level.
     *
     * @param flag if true then community string level authentication is performed.
     *         only selected community string is allowed.
     *         if false, any community string is allowed.
     *
     */
   public void setCommunityAuthEnable( boolean flag ) {
       commAuth=flag;
   }
   
    /** 
     * This function is used to check whether v3 level authentication is enabled or not.
     *
     * @return true  if v3 level authentication is enabled.
     */

   public boolean isV3AuthEnabled() {
       return v3Auth;
   }
  
    /** 
     * This function is used to check whether community string level authentication is enabled or not.
     *
     * @return true if community string level authentication is enabled.
     *
     */

   public boolean isCommunityAuthEnabled() {
       return commAuth;
   }


   public void setTrapAuthEnable( boolean flag) {
     // One call sets the v3, community and session-update flags together. Later single-flag
     // setters can make them diverge.
     v3Auth=commAuth=isTrapAuthEnabled=flag;
     if( session != null )
         session.setTrapAuthEnable( flag );
  } 

  boolean trapFlag=false;


 /**
  *  You require this while sending responses to informs
  * @return contextName
  */
  public String getContextName() {
      
      return contextName;
  }

    /**
     * You require this while sending responses to informs
     * @param   contName 
     */

  public void setContextName(String contName) {
    	contextName  = contName;
 }

   /**
     *  You require this while sending responses to informs
     *  @return context ID
     */
 public String getcontextID() {
		// The bytes are decoded with the platform default charset.
		return new String(contextID);
}


    /**
     *  You require this while sending responses to informs
     *  @param byteValue context ID in bytes
     */

public void setcontextID(byte[] byteValue) {
		contextID = byteValue;
}

public String getContextID() {
                return new String(contextID);
}


    /**
     *  You require this while sending responses to informs
     *  @param byteValue context ID in bytes
     */

public void setContextID(byte[] byteValue) {
                contextID = byteValue;
}


    /**
     *  You require this while sending responses to informs
     *  @return security model
     */

public int getSecurityModel() {

	return secModel;
}


    /**
     *  You require this while sending responses to informs
     *  @param model security model
     */

public void setSecurityModel( int model ) {
	 secModel=  model;
}	


	/**
    	* Returns the Principal for the bean. Principal is the user-name
     	* @return the Principal
    	*/

        public String getPrincipal(){

	return principal;
}


    /**
     * Sets the Principal for the bean, that will be used for user-based security model
     * @param  pString for securityModel, this is the userName
     */

    public void setPrincipal( String pString ) {
    	    principal = pString;
}


      /**
     *  You require this while sending responses to informs
     *  @return authProtocol  Authentication protocol
     */

     public int getAuthProtocol() {
        return authProtocol;
}

    /**
     *  You require this while sending responses to informs
     *  @param protocol authentication protocol
     */
	
    public void setAuthProtocol( int protocol) {
                 authProtocol= protocol;
}



       /**
     *  You require this while sending responses to informs
     *  @return authPassword Authentication password
     */

  	public String getAuthPassword() {
        return authPassword;
}

       /**
     *  You require this while sending responses to informs
     *  @param password Authentication password
     */


    public void setAuthPassword( String password) {
	         authPassword= password;
}



       /**
     *  You require this while sending responses to informs
     *  @return privPassword Privacy password
     */

       public String getPrivPassword() {
        return privPassword;
}


    /**
     *  You require this while sending responses to informs
     *  @param password Privacy password
     */

    public void setPrivPassword( String password) {
     	         privPassword= password;
}

       /**
     *  You require this while sending responses to informs
     *  @param protocol privacy protocol; values other than 49 and 50 fall back to 50
     */

       public void setPrivProtocol( int protocol) {
		if ( protocol == 49)
       		 	privProtocol = 49;
		else if ( protocol == 50)
			privProtocol = 50;
		else
			privProtocol = 50;
}

    /**
     *  You require this while sending responses to informs
     *  @return privProtocol
     */

    public int getPrivProtocol() {
         return privProtocol;
}
		
     public void initSecurityProvider() throws SnmpException   { 
        try {
            api.initSecurityProvider(); 
        }catch(SnmpException ex) {
                if(api.getDebug())
                    logErrorMessage(SnmpUtils.getString("Error while registering securityProvider ")+" "+ex.getMessage());
                throw new SnmpException(SnmpUtils.getString("Error while registering securityProvider ")+" "+ex.getMessage());
        }

     }

     /**
     * Returns the Security Table corresponding to the Security-Model specified.
     * @param  model for securityModel
     */
     public  Object getSecurityTable(int model) {
         return api.getSecurityProvider().getTable(model); 
     }

     /**
     * Checks if the Security-Model is supported
     * @param  model for securityModel
     * @return true if the model is supported, otherwise returns false
     */
     public boolean isSupportedSecurityModel( int model) {
        return api.getSecurityProvider().isSupportedSecurityModel( model );
     }

     /**
     * Returns the USMTable.  This USMTable is needed for
     * inform handling
     * @return USMUserTable USMuserTable
     */
    public USMUserTable getUSMTable() {
          return (USMUserTable)api.getSecurityProvider().getTable( 3 );
    }

   /**
    * A user entry is built only when the principal is non-blank. A level with bit 0x01 set, for
    * example 1 or 3, gets an auth key localized from the auth password and engineId. Exactly 3
    * also gets privacy settings; 0 or 2 adds the entry with no keys.
    */
   public void createUserEntry( byte[] engineId , byte level) {
          // get the USMTable
        usmTable = (USMUserTable)api.getSecurityProvider().getTable( 3 );

        if( principal.trim().length() > 0 )  {
                USMUserEntry userEntry = new USMUserEntry(principal.getBytes(),engineId);
        if( (level & 0x01) ==  1 ) {
                userEntry.setAuthProtocol( authProtocol );
                userEntry.setAuthPassword( authPassword.getBytes());
                byte[] arr = USMUtils.password_to_key( authProtocol, authPassword.getBytes(),
                authPassword.getBytes().length, engineId);
                userEntry.setAuthKey(arr);
                if( level == 0x03 )  {// authPriv
                        userEntry.setPrivProtocol( privProtocol );
                        userEntry.setPrivPassword( privPassword.getBytes() );

                        // the privacy key uses the first 16 bytes of the localized key
                        arr = USMUtils.password_to_key( authProtocol, privPassword.getBytes(),privPassword.getBytes().length, engineId);
                        // The localized key must be at least 16 bytes long, or System.arraycopy
                        // throws IndexOutOfBoundsException.
                        byte [] bKeyLess = new byte[16];
                        System.arraycopy(arr,0,bKeyLess,0,16);
                        userEntry.setPrivKey(bKeyLess);

                }
        }
        userEntry.setSecurityLevel( level );
        usmTable.addEntry( userEntry );
        // The engine entry ties the user to "localhost" at this receiver's current port. The
        // engine ID becomes the API's own, which is shared by all receivers.
        SnmpEngineEntry sEngine = new SnmpEngineEntry("localhost",port );
        sEngine.setEngineID( engineId );
        userEntry.setEngineEntry( sEngine );
        api.setSnmpEngineID(engineId);
        }


 }

   boolean isAutoInformResponseEnabled = true;


   public boolean isSetAutoInformResponse() {
            return isAutoInformResponseEnabled;
   }

    /** 
     * This function is used to send auto reply for informs.
     *
     * @param flag if true, then automatic send of the Response for the
     *             informs is done.
     *             if false, then the response is not sent. It is user
     *             responsiblity to send the response for the received
     *             informs.
     */

   public void setAutoInformResponse(boolean flag) {
    isAutoInformResponseEnabled = flag;
    if( session != null )
        session.setAutoInformResponse( flag );
  }

    /**
     * Set the decoding character for octetstring/displaystring
     * @param - name of encoding scheme 
     */
   public void setCharacterEncoding(String name) {
       api.setCharacterEncoding(name);
   }

   /**
     * Returns the decoding character for octetstring/displaystring
     * @return - name of encoding scheme
     */
   public String getCharacterEncoding () {
      return api.getCharacterEncoding();
   }

   private void updateParams(SnmpSession session) {
       if(listeners.size() > 0 ) {
           Vector snmpClients = session.getSnmpClients();
           if(snmpClients == null || !snmpClients.contains(this))
               session.addSnmpClient(this);
       }
       session.setCallbackthread(isCallbackthreadEnabled);
       session.setAutoInformResponse(isAutoInformResponseEnabled);
       session.setTrapAuthEnable( isTrapAuthEnabled);
   }
   private boolean isResourcesAllocated = false;
   private boolean isReceiverStopped = true;
   Vector targets;
   SnmpAPI api = null;
   SnmpSession session = null;
   SimpleDateFormat sdf=null;
   MibOperations mibOps;
   Vector listeners = new Vector();
   String[] localAddresses = null;
   int port = 0;
   String community = "public";
   int version = 0;
   boolean isCallbackthreadEnabled = true;
   USMUserTable usmTable = null;
   int secModel= 3;
   String principal = "";
   String contextName = "";
   byte[] contextID= {};
   String authPassword = "";
   String privPassword = "";
   int authProtocol = 20;
   int privProtocol = 50;
   /**
    * The applet field is static, so every constructor call sets it for all receivers in the JVM.
    * The (int, ProtocolOptions) constructor clears it.
    */
   static Applet applet = null;
   String error = SnmpUtils.getString("No error");

    /**
     * Messages go to standard output when LogManager has no clients.
     */
    void logErrorMessage(String errorCode) {
        if(LogManager.getLogClients() != null)
            LogManager.logErrorMessage(errorCode);
        else
            System.out.println(errorCode);
    }
    void logInfoMessage(String errorCode) {
        if(LogManager.getLogClients() != null)
            LogManager.logInfoMessage(errorCode);
        else
            System.out.println(errorCode);
    }
    /* 
     *This function sets the receiveBufferSize of the open session
     *@param rcvBufSize
     */
    public void setReceiveBufferSize(int rcvBufSize) {
        // The size is applied and remembered only when a session is open and the call succeeds.
        // Otherwise it is ignored. stop() resets it to -1.
        if(session != null) {
            try {
                session.setReceiveBufferSize(rcvBufSize);
                this.receiveBufferSize = rcvBufSize;
            }catch(SocketException se) {
                logErrorMessage("Problem while setting receive buffer size : "+se.getMessage());
            }
        }
    }
    /*
     *This function returns the receiveBufferSize set on the receiver, or -1 if none is set.
     */
    public int getReceiveBufferSize() {
        return receiveBufferSize;
    }

}
