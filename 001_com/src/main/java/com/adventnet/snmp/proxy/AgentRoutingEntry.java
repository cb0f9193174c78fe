/*
 * Holds one agent route for the proxy: a context engine ID that serves as the key, community
 * bytes, an SNMP version number and the agent's SnmpEngineEntry. Byte arrays are cloned on the way
 * in and out, so callers never share them with the entry, while the engine entry is kept by
 * reference. getKey turns the context ID bytes into a String using the platform's default charset.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.usm.USMUtils;

import java.io.Serializable;

class AgentRoutingEntry implements Serializable {
	byte[] contextEngineID, community;
	int version ;
	public  SnmpEngineEntry agentEngineEntry;
	
	public byte[] getContextEngineID() {
		return (byte[])contextEngineID.clone();
	}// getContextEngineID
	
	public void setCommunity(byte [] community) {
		this.community = (byte[])community.clone();
	}// setCommunity
	
	public byte[] getCommunity() {
		return (byte[])community.clone();
	}// getCommunity    
	
	public void setVersion(int version) {
		this.version = version;
	}// setVersion
	
	public int getVersion() {
		return version;
	}// getVersion    
	
	public void setAgentEngineEntry(SnmpEngineEntry agentEngineEntry) {
		this.agentEngineEntry = agentEngineEntry;   
	}// setAgentEngineEntry
	public SnmpEngineEntry getAgentEngineEntry() {
		return agentEngineEntry;
	}// getAgentEngineEntry
	
	public AgentRoutingEntry(byte[] key)
	{
		contextEngineID = (byte[])key.clone();
	}// constructor
	
	public Object getKey()
	{
		return (getKey(contextEngineID));    
	}// getKey
	
	/**
	 * The static form builds the same key from raw bytes without needing an entry.
	 */
	public static Object getKey(byte[] key)
	{
		return (new String(key));
	}// getKey
	
   
	public void print() {
		System.out.println("-------Start---------");

		System.out.println("ContextEngineID = " + USMUtils.printOctets(contextEngineID, contextEngineID.length));
		System.out.println("Community = " + USMUtils.printOctets(community, community.length));
		System.out.println("version = " + version);

		System.out.println("-------END---------");
	}// print

}// AgentRoutingEntry
