package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseTableParams;
import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;

/**
 * The SnmpEngineEntry class represents the entry structure that is used in storing snmpv3 client side engine parameters for each remote agent.
 */
public class SnmpEngineEntry implements Serializable {

    /** The Remote SNMP Agent host IP. */
    String remoteHost;

    /** The Remote SNMP Agent host IP port. */
    int remotePort;

    /** The Name of the Engine. */
    String engineName = null;

    /** Whether this entry is identified by the engine name instead of the remote host and port. */
    boolean transportProvider = false;

    /** The EngineID of the SNMP Agent at the remote host IP:port. */
    byte[] engineID = null;

    /** The EngineTime of the SNMP Agent at the remote host IP:port. */
    private int engineTime = 0;

    /** The value of the msgAuthoritativeEngineTime field in the last authenticated message received from the remote engine. */
    private int latestReceivedEngineTime = 0;

    /** The local time from 1 Jan 1970 to the time the SnmpEngineEntry is updated with a new EngineTime. */
    private long localTime = 0L;

    /** The EngineBoot of the SNMP Agent at the remote host IP:port. */
    private int engineBoots = 0;

    /**
     * Returns the Remote SNMP Agent host IP address.
     *
     * @return  The remote host IP address of the SnmpEngineEntry.
     */
    public String getRemoteHost() {
        return remoteHost;
    }

    /**
     * Returns the Remote SNMP Agent host IP port.
     *
     * @return  The remote port of the SnmpEngineEntry.
     */
    public int getRemotePort() {
        return remotePort;
    }

    /**
     * Returns the EngineID of the snmp agent.
     *
     * @return  The EngineID.
     */
    public byte[] getEngineID() {
        return engineID;
    }

    /**
     * Sets the EngineID of the snmp agent. No validations are done on the data; if the size of the engineID is 4 bytes or less or more than 32 bytes it is dis-regarded.
     *
     *@param engineID The byte-array which contains the Engine ID.
     */
    public void setEngineID(byte[] engineID) {
        // null is accepted and clears the ID; a non-null array is kept only if it has 5 to 32
        // bytes, and any other length is ignored without error.
        if(engineID == null)
            this.engineID = engineID;
        else if(engineID.length<=4)
            return;
        else if(engineID.length>=33)
            return;
        else
            this.engineID = engineID;
    }

    /**
     * Returns the value the EngineTime of the snmp agent.
     *
     * @return  The EngineTime.
     */
    public int getEngineTime() {
        // localTime 0 means no EngineTime was ever recorded, so 0 is returned instead of a huge
        // elapsed value.
        if(localTime==0) return 0;
        else return (int) ((System.currentTimeMillis()-localTime)/1000) + engineTime;
    }

    /**
     * Sets the value the EngineTime of the snmp agent.
     *
     * @param time  The EngineTime.
     */
    public void setEngineTime(int time) {
        // Negative times are ignored; the local clock is recorded with each accepted value so
        // getEngineTime can extrapolate from this moment.
        if(time>=0){
            engineTime = time;
            localTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns the value the of the msgAuthoritativeEngineTime field in the last authenticated message received from the remote engine.
     *
     * @return  The latest Received EngineTime.
     */
    public int getLatestReceived() {
       return latestReceivedEngineTime;
    }

    /**
     * Sets the latest received EngineTime of the snmp agent.
     *
     * @param time  The value of the msgAuthoritativeEngineTime field in the last authenticated message received from the remote engine.
     */
    public void setLatestReceived(int time) {
        if(time>=0){
            latestReceivedEngineTime = time;
        }
    }

    /**
     * Sets the local system time when the EngineEntry gets a new EngineTime.
     *
     *@param timeInSecs  The time in milliseconds.
     */
    public void setLocalTime(long timeInSecs) {
        // Takes milliseconds, the same unit as System.currentTimeMillis(), because getEngineTime
        // subtracts it from that clock.
        if(timeInSecs>=0)
            localTime = timeInSecs;
    }

    /**
     * Returns the time at which the snmp agent got a new EngineTime.
     *
     * @return  The local time in milliseconds.
     */
    public long getLocalTime(){
        return localTime;
    }

    /**
     * Returns the EngineBoots of the snmp agent.
     *
     * @return  The EngineBoots.
     */
    public int getEngineBoots() {
        return engineBoots;
    }

    /**
     * Sets the value the EngineBoots of the snmp agent.
     *
     * @param boots The EngineBoots.
     */
    public void setEngineBoots(int boots) {
        if(boots>=0)
            engineBoots = boots;
    }

    /**
     * Initializes a SnmpEngineEntry instance.
     */
    SnmpEngineEntry() {}

    /**
     * Creates a SnmpEngineEntry instance with the specified remote host and port.
     *
     *@param host The Remote SNMP Agent host IP address.
     *@param port The Remote SNMP Agent host IP port.
     */
    public SnmpEngineEntry(String host, int port) {
        try {
            // The host is resolved to its numeric address so entries made from a name and from an
            // IP produce the same key and hash.
            remoteHost=InetAddress.getByName(host).getHostAddress();
        } catch( UnknownHostException unknownException ){
            // An unresolvable host is kept as given rather than failing construction.
            remoteHost = host;
        } catch( java.lang.SecurityException securityException ){
            remoteHost = host;
        }
        remotePort = port;
        // Set directly to an empty array, bypassing setEngineID, which would reject length 0.
        engineID = new byte[0];
    }

    /**
     * Creates a SnmpEngineEntry instance identified by the specified engine name.
     *
     *@param engineName The name of the engine.
     */
    public SnmpEngineEntry(String engineName){
        this.transportProvider = true;
        this.engineName = engineName;
        // -1 marks that this entry is keyed by engine name, not by host and port.
        this.remotePort = -1;
        engineID = new byte[0];
    }

    /**
     * Returns the hashtable entry for the SnmpEngineEntry instance.
     *
     * @return  The remote host IP:port or the SnmpEngineTable primary key for snmpV3EngineTable.
     */
    public Object getHashKey(){
            // Must agree with hashCode: both branch on transportProvider and use the same identity
            // fields.
            if (transportProvider == false) {
                return SnmpEngineTable.getKey(remoteHost, remotePort);
            } else {
                return getKey(engineName);
            }
    }

    /**
     * Generates the hashcode of this class based on the values of the hashKey fields(i.e., remoteHost + remotePort) or engineName
     *
     * @return  Generates the hashcode of this class based on the values of the hashKey fields(remoteHost + remotePort)
     */
    public int hashCode(){
        if (transportProvider == false) {
            return hash(remoteHost, remotePort);
        } else {
            // Requires a non-null engineName for name-keyed entries.
            return hash(engineName);
        }
    }

    /**
     * Generates a key based on a string.
     *
     * @param cn the engine name
     *
     * @return key of class
     */
    static Object getKey(String cn) {
        // A name-keyed entry uses the engine name itself as its table and database key.
        return cn;
    }


    /**
     * Generates the hashcode of this class based on the values of the fields(i.e., remoteHost + remotePort)
     *
     * @param remoteHost
     * @param remotePort
     *
     * @return  Generates the hashcode of this class based on the values of the field (remoteHost + remotePort)
     */
    static int hash(String remoteHost, int remotePort){
            StringBuffer sb = new StringBuffer(remoteHost);
            sb.append(remotePort);
        return sb.toString().hashCode();
    }

    int hash(String cn) {
        return cn.hashCode();
    }

    /**
     * Sends an engine discovery request without waiting for the response.
     *
     * @param snmpSession
     *
     * @return the message ID, 0 if the session is null or -1 if sending failed.
     */

    public synchronized int sendDiscoverMsg(SnmpSession snmpSession) {
     boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debugLogFlag = SnmpAPI.isDebugLog(1);
     long startTime = 0;
      if(performanceLog) {
         startTime = System.currentTimeMillis();
      }
      if(debugLogFlag)
        SnmpAPI.debugLogging("sendDiscoverMsg","SnmpEngineEntry",SnmpAPI.i18n("entering"));

        // A null session yields 0, distinct from -1 for a failed send.
        if(snmpSession==null) {
      if(debugLogFlag) SnmpAPI.debugLogging("sendDiscoverMsg","SnmpEngineEntry",SnmpAPI.i18n("SnmpSession instance is null.")+" "+SnmpAPI.i18n("Returning")+" : "+"0.");
            return 0;
        }
        boolean key = snmpSession.getReport();
        // The report flag is switched off only for this send and restored afterwards.
        snmpSession.setReport(false);
        SnmpMessage msg = new Snmp3Message();
        msg.setMsgVersion(3);
        // Host-keyed entries address the agent directly; name-keyed entries take their transport
        // from the session's protocol options.
        if (transportProvider == false) {
            msg.pdu.setRemoteHost(remoteHost);
            msg.pdu.setRemotePort(remotePort);
        } else
            msg.pdu.setProtocolOptions(snmpSession.getProtocolOptions());
        msg.pdu.setCommand(SnmpAPI.GET_REQ_MSG);
        msg.pdu.setSecurityModel(3);
        int messageId=0;
        try {
            // Discovery is sent as a GET with security model 3 and user name "initial".
            msg.pdu.setUserName("initial".getBytes());
            messageId = snmpSession.send(msg.pdu);
        } catch (SnmpException me) {
      if(debugLogFlag) SnmpAPI.debugLogging("sendDiscoverMsg","SnmpEngineEntry",(SnmpUtils.getString("Failed discovering EngineId :") + me.getMessage()+" " + SnmpAPI.i18n("Returning")+" -1."));
            return -1;
        }
        snmpSession.setReport(key);
        if(performanceLog) {
         SnmpAPI.performanceLogging("sendDiscoverMsg","SnmpEngineEntry", System.currentTimeMillis() - startTime);
      }
      if(debugLogFlag) SnmpAPI.debugLogging("sendDiscoverMsg","SnmpEngineEntry","Returning."+" "+"message ID"+" : "+""+messageId);
        return messageId;
    }
    /**
     * Generates EngineId and time.
     *
     * @param snmpSession
     */

    public synchronized void discoverEngineID(SnmpSession snmpSession) {
     boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debugLogFlag = SnmpAPI.isDebugLog(1);
     long startTime = 0;
      if(performanceLog) {
         startTime = System.currentTimeMillis();
      }
      if(debugLogFlag)
        SnmpAPI.debugLogging("discoverEngineID","SnmpEngineEntry","");

        if(snmpSession==null) {
      if(debugLogFlag) SnmpAPI.debugLogging("discoverEngineID","SnmpEngineEntry","SnmpSession is null."+" "+SnmpAPI.i18n("Returning")+" 0.");
            return;
        }
        boolean key = snmpSession.getReport();
        // The report flag is switched on for the discovery exchange and restored at the end.
        snmpSession.setReport(true);
        SnmpAPI api = snmpSession.getSnmpAPI();
        Object dbKey = null;
        SnmpPDU snmpPDU = null;
        SnmpMessage msg = new Snmp3Message();
        msg.setMsgVersion(3);
        if (transportProvider == false) {
            msg.pdu.setRemoteHost(remoteHost);
            msg.pdu.setRemotePort(remotePort);
            if(api.isV3DatabaseFlag())
                dbKey = SnmpEngineTable.getKey(remoteHost,remotePort);
        } else {
            if(api.isV3DatabaseFlag())
                dbKey = getKey(engineName);
            msg.pdu.setProtocolOptions(snmpSession.getProtocolOptions());
        }
        msg.pdu.setCommand(SnmpAPI.GET_REQ_MSG);
        msg.pdu.setSecurityModel(3);
        try {
            msg.pdu.setUserName("initial".getBytes());
            snmpPDU = snmpSession.syncSend(msg.pdu);
        }catch(SnmpException me) {
            String errorMsg = SnmpUtils.getString("Failed discovering EngineId") + " : " +me.getMessage();
      if(debugLogFlag) SnmpAPI.debugLogging("discoverEngineID","SnmpEngineEntry",errorMsg);
            return;
        }
        // A null response leaves engineID unchanged.
        if(snmpPDU!=null) {
            engineID = ((Snmp3Message)snmpPDU.msg).security.getEngineID();
            // The database is written only when storage is enabled and a non-empty ID came back;
            // an SQL failure is ignored, so the ID is still kept in memory.
            if(api.isV3DatabaseFlag() && engineID!=null && engineID.length>0) {
            try {
                 updateEngineID(api.getSnmpEngine(),engineID,dbKey);
            }
             catch (SQLException sqle){
            }
            }
        }
        snmpSession.setReport(key);
        if(performanceLog) {
         SnmpAPI.performanceLogging("discoverEngineID","SnmpEngineEntry", System.currentTimeMillis() - startTime);
      }
      if(debugLogFlag) SnmpAPI.debugLogging("discoverEngineID","SnmpEngineEntry","engineID"+" : "+""+engineID);
    }

    /**
     * Generates EngineId and time.
     *
     * @param snmpSession
     *
     * @exception SnmpException
     */

    public synchronized byte[] discoverSnmpEngineID(SnmpSession snmpSession) throws SnmpException, SQLException {
       // Passes 0 and 0, which are applied as the timeout and retries because only negative values
       // keep the PDU defaults.
       return discoverSnmpEngineID(snmpSession,0,0);
    }

    public synchronized byte[] discoverSnmpEngineID(SnmpSession snmpSession, int timeout, int retries) throws SnmpException, SQLException {
        boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debugLogFlag = SnmpAPI.isDebugLog(1);
        long startTime = 0;
        if(performanceLog) {
            startTime = System.currentTimeMillis();
        }
        if(debugLogFlag)
            SnmpAPI.debugLogging("discoverSnmpEngineID","SnmpEngineEntry","");

        if(snmpSession==null) {
            if(debugLogFlag) SnmpAPI.debugLogging("discoverSnmpEngineID","SnmpEngineEntry","SnmpSession is null."+" "+SnmpAPI.i18n("Returning")+" 0.");
            return null;
        }
        SnmpAPI api = snmpSession.getSnmpAPI();
        SnmpEngineTable snmpEngineTable = api.getSnmpEngine();
        snmpEngineTable.addEntry(this);
        boolean key = snmpSession.getReport();
        snmpSession.setReport(true);
        SnmpPDU snmpPDU = null;
        Object dbKey = null;
        SnmpMessage msg = new Snmp3Message();
        msg.setMsgVersion(3);
        if(timeout>=0)
            msg.pdu.setTimeout(timeout);
        if(retries>=0)
            msg.pdu.setRetries(retries);
        if (transportProvider == false) {
            msg.pdu.setRemoteHost(remoteHost);
            msg.pdu.setRemotePort(remotePort);
            if(api.isV3DatabaseFlag())
                dbKey = SnmpEngineTable.getKey(remoteHost,remotePort);
        } else {
            if(api.isV3DatabaseFlag())
                dbKey = getKey(engineName);
            msg.pdu.setProtocolOptions(snmpSession.getProtocolOptions());
        }
        msg.pdu.setCommand(SnmpAPI.GET_REQ_MSG);
        msg.pdu.setSecurityModel(3);
        msg.pdu.setUserName("initial".getBytes());
        // The request is not sent unless this entry can be placed in the engine table.
        if(!snmpEngineTable.addEntry(this))
            throw new SnmpException(SnmpUtils.getString("Unable to add SnmpEngineEntry to SnmpEngineTable."));
        try {
            snmpPDU = snmpSession.syncSend(msg.pdu);
        }catch (SnmpException sne) {
            String tmpStr = sne.toString();
            // When the session is not established, the entry is removed and the report flag
            // restored before failing, so the table keeps no undiscovered entry.
            if(tmpStr.indexOf("The Session has not been established")!=-1){
                if(snmpPDU == null) {
                    snmpEngineTable.removeEntry(this);
                    snmpSession.setReport(key);
                    throw new SnmpException("Discovery Failed");
                }
                engineID = ((Snmp3Message)snmpPDU.msg).security.getEngineID();
                if(engineID==null || engineID.length<=0) {
                    snmpEngineTable.removeEntry(this);
                    snmpSession.setReport(key);
                    throw new SnmpException("Discovery Failed");
                }
                if(api.isV3DatabaseFlag())
                    updateEngineID(snmpEngineTable,engineID,dbKey);
            }
            // Every other send failure is rethrown with the same message.
            throw new SnmpException(sne.getMessage());
        }
        // Only a response carrying a non-empty engine ID counts as success; every other outcome
        // removes this entry and throws "Discovery Failed".
        if(snmpPDU!=null){
            engineID = ((Snmp3Message)snmpPDU.msg).security.getEngineID();
            if(engineID!=null && engineID.length>0) {
                if(api.isV3DatabaseFlag())
                    updateEngineID(snmpEngineTable,engineID,dbKey);
                snmpSession.setReport(key);
                if(performanceLog) {
                    SnmpAPI.performanceLogging("discoverSnmpEngineID","SnmpEngineEntry", System.currentTimeMillis() - startTime);
                }
                if(debugLogFlag) SnmpAPI.debugLogging("discoverSnmpEngineID","SnmpEngineEntry","engineID"+" : "+""+engineID);
                return engineID;
            }
            else{
                snmpEngineTable.removeEntry(this);
                snmpSession.setReport(key);
                throw new SnmpException("Discovery Failed");
            }
        }
        else{
            snmpEngineTable.removeEntry(this);
            snmpSession.setReport(key);
            throw new SnmpException("Discovery Failed");
        }
    }

    /**
     * Updates the snmpv3EngineTable with Engine Id.
     *
     *@param snmpEngineTable The SnmpEngineTable which contains the Engine ID.
     *@param engineId The byte array which contains engine Id.
     *@param dbKey Primary key.
     */
    private void updateEngineID(SnmpEngineTable snmpEngineTable,byte[] engineId,Object dbKey)throws SQLException{

        DatabaseTableParams engParams  = snmpEngineTable.engParams;
        // Stores the ID as a byte string in column 4 of the row whose column 0 equals the key.
        String engineIDToStore = snmpEngineTable.getByteString(engineId,0,engineId.length);
        // single quotes in the key are doubled so they stay inside the SQL literal
        String escapedKey = String.valueOf(dbKey).replace("'", "''");
        String engineIdString = new StringBuffer().
                    append( "UPDATE " ).append( engParams.getTableName() ).append( " SET " ).
                    append(engParams.getColumnName(4)).append(" = '").
                    append(engineIDToStore).append("' WHERE ").
                    append(engParams.getColumnName(0)). append(" = '"). append(escapedKey). append("'").toString();
        snmpEngineTable.getDbOps().updateDB(engineIdString);
    }

    /**
     * Generates duplicate Engine Entry for record.
     *
     *@return The new SnmpEngineEntry holding a copy of this entry's values
     *@see SnmpEngineEntry
     */
    public SnmpEngineEntry copy() {
        // Uses the no-argument constructor, so fields belonging to the unused identity stay at
        // their defaults.
        SnmpEngineEntry newEntry = new SnmpEngineEntry();
        newEntry.transportProvider = transportProvider;
        if (transportProvider == false) {
            newEntry.remoteHost = remoteHost;
            newEntry.remotePort = remotePort;
        } else
            newEntry.engineName = engineName;
        if( engineID != null ) {
            // The ID array is cloned so changes to one entry's bytes do not show in the other.
            newEntry.engineID = (byte[]) engineID . clone ();
        }
        newEntry.engineTime = engineTime;
        newEntry.latestReceivedEngineTime = latestReceivedEngineTime;
        newEntry.localTime = localTime;
        newEntry.engineBoots = engineBoots;
        return newEntry;
    }
    /**
     * Returns the engine name of the SnmpEngineEntry.
     *
     *@return The engine name.
     */
    public String getEngineName() {
    return engineName;
    }
}
