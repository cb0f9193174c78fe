package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTrap;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.EventObject;

/**
 * An object containing information about the trap received will be passed as the argument to the methods when the trapReceived event occurs.
 */

public class TrapEvent extends EventObject{

    /**
     * Null when the one-argument constructor is used. Every accessor checks it first and returns
     * null, or -1 for numeric values.
     */
    SnmpPDU pdu;
    String error;

    /**
     * Creates an empty TrapEvent object
     * @param source
     */
    public TrapEvent(Object source) {
	super(source);
    }

    public TrapEvent(Object source, SnmpPDU pdu) {
	super(source);
	this.pdu = pdu;
    }

    public TrapEvent(Object source, SnmpPDU pdu, String error) {
	super(source);
	this.pdu = pdu;
	this.error = error;
    }

    /**
     * Returns the symbolic string representation of the trap ObjectID at the given index in the protocol data unit.
     * @param index index of the trap object in the PDU
     * @return the symbolic string representation of the trap ObjectID at the given index in the protocol data unit.
     */
    public String getObjectID(int index) {
	// With an SnmpTrapReceiver as source, the OID is rendered through that receiver's MIB
	// operations. Any other source gets the OID's own toString.
	if (pdu == null) return null;
	SnmpOID id = pdu.getObjectID(index);
	if (id == null) return null;
	if (getSource() instanceof SnmpTrapReceiver) {
	    SnmpTrapReceiver target =(SnmpTrapReceiver) getSource();
	    if (target != null) {
	        return target.getMibOperations().toString(id);
	    }
	}
	return id.toString();
    }

    /**
     * Returns the symbolic string representation of the trap SnmpVar at the given index in the protocol data unit.
     * @param index index of the trap SnmpVar in the PDU
     * @return the symbolic string representation of the trap SnmpVar at the given index in the protocol data unit.
     */
    public String getVariable(int index) {
	if (pdu == null) return null;
        SnmpVar var = pdu.getVariable(index);
	if (var == null) return null;
	if (getSource() instanceof SnmpTrapReceiver) {
	    SnmpTrapReceiver target =(SnmpTrapReceiver) getSource();
	    if (target != null) {
	        // The object ID at the same index is passed with the value, so both refer to the same
	        // variable binding.
	        return target.getMibOperations().toString(pdu.getVariable(index), pdu.getObjectID(index));
	    }
	}
	return var.toString();
    }

    /**
     * This method returns the MIB definition for the trap received. It gets the details from the corresponding MIB file. If the MIB of the trap is not loaded, then the details of the trap is not available.
     * @return the MIB definition for the trap received.
     */
    public MibTrap getTrapDefinition()
    {
	if (pdu == null) return null;
	if (getSource() instanceof SnmpTrapReceiver) {
	    SnmpTrapReceiver target =(SnmpTrapReceiver) getSource();
	    if (target == null) return null;
	   // The lookup is keyed on enterprise, generic type and specific type. Null is returned for
	   // any source that is not an SnmpTrapReceiver.
	   return target.getMibOperations().getMibTrap(pdu.getEnterprise(),pdu.getTrapType(),pdu.getSpecificType());
	}
	else
	    return null;
    }

    /**
     * This method is called in case of the TrapEvent received by SNMPv2 traps. It returns the MIB definition for the notification received, based on the corresponding MIB file.
     * If the MIB is not loaded, then the method will return null.
     * @return MibNode
     */
    public MibNode getNotificationDefinition() {
	if (pdu == null) return null;
	// Only the binding at index 1 is examined, and its value must be an SnmpOID. The node is
	// returned only if some loaded module defines a notification with that node's label; otherwise
	// the result is null.
	SnmpVarBind bind = pdu.getVariableBinding(1);
	if (getSource() instanceof SnmpTrapReceiver) {
	    SnmpTrapReceiver target = (SnmpTrapReceiver) getSource();
	    if ((bind == null) || (target == null)) {
		return null;
	    }
	    if (bind.getVariable() instanceof SnmpOID) {
		SnmpOID entOID = (SnmpOID) bind.getVariable();
		MibNode node = target.getMibOperations().getMibNode(entOID);
		MibOperations m_operations = target.getMibOperations();
		if (node != null) {
		    Enumeration e = m_operations.getMibModules();
		    while (e.hasMoreElements()) {
			MibModule module = (MibModule) (e.nextElement());
			if (module.getMibNotification(node.getLabel()) != null) {
			    return node;
			}
		    }
		}
	    }
	}
	return null;
    }

    /**
     * This method returns the actual protocol data unit of the received trap.
     * @return The actual protocol data unit of the received trap.
     */
    public SnmpPDU getTrapPDU(){
	return pdu;
    }

    /**
     * This method returns the IP address of the host that sent the trap. The IP address of the host will be in numeric IP address format.
     * @return The IP address of the host that sent the trap.
     */
    public String getRemoteHost(){
	if(pdu == null) return null;
	String tmp = null;
	// Over TCP the remote host comes from the protocol options rather than the PDU. If neither
	// yields a host, the numeric form of pdu.getAddress() is used.
	if(pdu.getProtocolOptions() instanceof TcpProtocolOptionsImpl)
	    tmp = ((TcpProtocolOptionsImpl)pdu.getProtocolOptions()).getRemoteHost();
	else
	    tmp = pdu.getRemoteHost();
	if(tmp != null) return tmp;
	
	InetAddress address = pdu.getAddress();
	if(address != null){
	    return address.getHostAddress();
	}
	return null;
    }

    /**
     * Returns the remote port number from which the trap originated.
     * @return the remote port number from which the trap originated.
     */
    public int getRemotePort(){
	// -1 means there is no PDU. getReqid, getTrapType, getSpecificType, getUpTime and getVersion
	// use the same value.
	if(pdu == null)return -1;
	return pdu.getRemotePort();
    }

    /**
     * Returns the request ID.
     * @return the request ID.
     */
    public int getReqid(){
	if(pdu == null) return -1;
	return pdu.getReqid();
    }

    /**
     * This method returns the enterprise ID of the management subsystem that is represented by the trap.
     * @return the enterprise ID of the management subsystem that is represented by the trap.
     */
    public String getEnterprise(){
	if(pdu == null) return null;
	SnmpOID enterprise = pdu.getEnterprise();
	if(getSource() instanceof SnmpTrapReceiver){
	    SnmpTrapReceiver target =(SnmpTrapReceiver) getSource();
	    if (target != null) {
	        return target.getMibOperations().toString(pdu.getEnterprise());
	    }
	}
	return enterprise.toString();
    }

    /**
     * This method returns the address of the agent that has sent the trap.
     * @return the address of the agent that has sent the trap.
     */
    public String getAgentAddress(){
	if(pdu == null) return null;
	String agentAddr = pdu.getAgentAddr();
	// The agent address carried in the PDU is preferred. Only when it is null does the sender's
	// host stand in.
	if(agentAddr != null) return agentAddr;
        return getRemoteHost();
    }

    /**
     * This method returns the generic trap type. This value is not applicable for SNMPV2 traps.
     *   coldStart(0),
     *   warmStart(1),
     *   linkDown(2)
     *   linkUp(3),
     * 	 authFailure(4),
     *   egpNeighborLoss(5),
     *   enterpriseSpecific(6)
     * @return the generic trap type.
     */
    public int getTrapType(){
	if(pdu == null) return -1;
	return pdu.getTrapType();
    }

    /**
     * This method returns the specific trap type. This value is not applicable for SNMPV2 traps.
     * @return the specific trap type.
     */
    public int getSpecificType(){
        if(pdu == null) return -1;
	return pdu.getSpecificType();
    }

    /**
     * This method returns elapsed time since the time the managed system was last reinitialized.
     * @return the elapsed time since the time the managed system was last reinitialized.
     */
    public long getUpTime(){
	if(pdu == null) return -1;
	return pdu.getUpTime();
    }

    /**
     * This method will return the community string.
     * @return the community string
     */
    public String getCommunity(){
        if(pdu == null) return null;
	return pdu.getCommunity();
    }

    /**
     * This method returns the version of the SNMP protocol
     * like SnmpAPI.SNMP_VERSION_1 or  SnmpAPI.SNMP_VERSION_2 or
     * SnmpAPI.SNMP_VERSION_3
     */

    public int getVersion() {
	if(pdu == null) return -1;
	return pdu.getVersion();
    }

    /**
     * Any failure yields 0 instead of an exception. That includes a source that is not an
     * SnmpTrapReceiver, which throws ClassCastException inside the try.
     */
    int getLocalPort() {
	try {
	SnmpTrapReceiver socket = (SnmpTrapReceiver) getSource();
	return socket.session.getLocalPort();
	}catch(Exception e) {return 0;}
    }
}
