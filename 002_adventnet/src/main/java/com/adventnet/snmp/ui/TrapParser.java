/*
 * Holds one trap parser definition and applies it to incoming traps. setProperties loads the
 * definition fields from a Properties set, with separate handling for v1 and v2. setValues then
 * registers this parser in the shared list ti.trapParsers, first dropping any v1 entry with the
 * same match keys. parseTrap fills a ParsedTrapEvent from the definition strings and the PDU
 * through Parsers.parseTrapDefn. The get and set accessors read and write the separate
 * trapParserProperties map, not the fields.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.Parsers;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

class TrapParser {

    TrapParserBean ti = null;

    String name="New Trap Parser"; 
    String enterprise="";
    /**
     * Defaults kept when a definition supplies no value: generic type 6, specific type 0, severity
     * 6 and color -1.
     */
    int GT = 6;
    int ST = 0;
    int severity = 6 ;
    String color = "-1" ;
    String textDefn = "$*";
    String categoryDefn = "$Community";
    String helpDefn = "$GenericType-$SpecificType.html";
    String customOIDDefn = "";
    String agentDefn = "";
    String version = "";
    String systemUpTime = "";
    String snmpTrapOID = "";

    Properties trapParserProperties =null;

    long d;
    long dE;

    public TrapParser() {
	trapParserProperties = new Properties();
    }

    long last = (new Date()).getTime();
    int count=0;

    long totalTime = 0;

    /**
     * Precondition: the event's source must be a TrapEvent, since it is cast without a check. The
     * event passed in is filled in place and returned.
     */
    public ParsedTrapEvent parseTrap(MibOperations mib, ParsedTrapEvent e,SnmpPDU pdu)
    {
	e.severity = severity ;
	e.text = Parsers.parseTrapDefn( mib, textDefn, pdu );
	String inet = "" ;
	inet = ((TrapEvent)e.getSource()).getAgentAddress();
	// Without an agent address the entity falls back to Parsers.source.
	if ( inet == null)
	    e.entity = Parsers.source;
	else
	    e.entity = inet;

	// The exact text $Source is taken as the source itself; any other category definition is
	// expanded against the PDU.
	if ( !categoryDefn.equals("$Source") )
	    e.category = Parsers.parseTrapDefn(mib, categoryDefn, pdu );
	else
	    e.category = Parsers.source;

	e.node= Parsers.source;
	e.source= Parsers.source;

	// Unlike the category check, the help definition is trimmed first, so " $Source " also selects
	// the source.
	if ( !(helpDefn.trim()).equals("$Source") )
	{
	    e.helpURL = Parsers.parseTrapDefn( mib, helpDefn, pdu );
	}
	else
	    e.helpURL= Parsers.source;

	return e;
    }

    /**
     * Precondition: ti must be set first. Another parser counts as a duplicate only when both are
     * v1 and their GT, ST, enterprise, custom match and agent address definitions all match. v2
     * parsers are never removed here, so a v2 parser is appended even when an identical one
     * exists.
     */
    public void setValues() {

	//For handling duplicate entries

	if ( ti.trapParsers.size() != 0 ) {
	    for (int i = 0; i < ti.trapParsers.size() ; i++)
	    {
		TrapParser trp = (TrapParser) ti.trapParsers.elementAt(i);
		if((trp.version.equals("v1")) && version.equals("v1") && (trp.GT == GT) && ((trp.ST == ST) && (trp.enterprise.equals(enterprise))))
		{
		    if ((trp.customOIDDefn.equals(customOIDDefn)) && (trp.agentDefn.equals(agentDefn))){
			ti.trapParsers.removeElement(trp);
		    }
		}
	    }
	}
	
	ti.trapParsers.addElement(this);
	
    } 

    /**
     * Precondition: props must contain version, because its value is compared without a null
     * check. Only v1 and v2 are handled; any other version leaves every field unchanged.
     */
    public void setProperties(Properties props,Vector existingNameList)
    {
	if(props.getProperty("version").equals("v1"))
	{
	    Enumeration nameList=props.propertyNames();
	    while(nameList.hasMoreElements())
	    {
		try{
		    String nam=(String)nameList.nextElement();
		    String val=(String)props.get(nam);
		    if(nam.equals("name")){
			name=val;
			// Each v1 name is also appended to existingNameList, with no check for duplicates.
			existingNameList.addElement(val);
		    }
		    else if(nam.equals("enterprise"))
			enterprise=val;
		    else if(nam.equals("GT")){
			try {
			    GT=Integer.parseInt(val);
			}catch (NumberFormatException e) {
			    // Example: GT=abc yields GT -1, while a bad ST becomes 0 and a bad severity
			    // becomes 6.
			    GT= -1;
			}
		    }
		    else if(nam.equals("ST")){
			try {
			    ST=Integer.parseInt(val);
			}catch (NumberFormatException e) {
			    ST= 0;
			}
		    }
		    else if(nam.equals("severity")){
			try {
			    severity=Integer.parseInt(val);
			}catch (NumberFormatException e) {
			    severity= 6;
			}
		    }
		    else if(nam.equals("textDefn"))
			textDefn=val;
		    else if(nam.equals("categoryDefn"))
			categoryDefn=val;
		    else if(nam.equals("helpDefn"))
			helpDefn=val;
		    else if(nam.equals("customMatchDefn"))
			customOIDDefn=val;
		    else if(nam.equals("agentAddressDefn"))
			agentDefn=val;
		    else if(nam.equals("color"))
			color=val;
		    else if(nam.equals("version"))
			version=val;
		    else if(nam.equals("SystemUpTime"))
			systemUpTime=val;
		    else if(nam.equals("SnmpTrapOID"))
			snmpTrapOID=val;
		    // Runs once per key, so the map's version becomes v1 whatever the version field was
		    // set to.
		    setVersion("v1");
		}
		catch(NumberFormatException numErr){
		    String errMsg=SnmpUtils.getString("Invalid value for trap parser definition:")+" "+numErr;
		    if(LogManager.getLogClients()!=null)
			LogManager.logErrorMessage(errMsg);
		    else
			System.err.println(errMsg);
		}
	    }

	}else if(props.getProperty("version").equals("v2"))
	{
	    Enumeration nameList=props.propertyNames();
	    // In v2 a non-numeric severity is not caught, so the NumberFormatException leaves this
	    // method with some fields already set.
	    while(nameList.hasMoreElements())
	    {
		String nam=(String)nameList.nextElement();
		String val=(String)props.get(nam);

		if(nam.equals("name"))
		    name=val;
		else if(nam.equals("SnmpTrapOID"))
		    snmpTrapOID=val;
		else if(nam.equals("SystemUpTime"))
		    systemUpTime=val;
		else if(nam.equals("textDefn"))
		    textDefn=val;
		else if(nam.equals("customMatchDefn"))
		    customOIDDefn=val;
		else if(nam.equals("agentAddressDefn"))
		    agentDefn=val;
		else if(nam.equals("color"))
		    color=val;
		else if(nam.equals("severity"))
		    severity=Integer.parseInt(val);

		// v2 definitions carry no help page or generic and specific types, so these are reset on
		// every key; enterprise and category keep their earlier values.
		helpDefn="";
		GT=0;
		ST=0;
		setVersion("v2");
	    }
	}

    }

    /**
     * Trims the name and does not store it when it is empty or the word null in any case, so an
     * earlier name stays.
     */
    public void setParserName(String nam)
    {
    	String name = nam.trim();
	if ( !name.equals("") && !name.equalsIgnoreCase("null"))
	    trapParserProperties.put("name",nam.trim());
    }
    /**
     * Stores the trimmed version even when empty, unlike the filtered setters.
     */
    public void setVersion(String ver)
    {
    	String vers = ver.trim();
	trapParserProperties.put("version",vers.trim());
    }


	public String getVersion()
	{
	return (String) trapParserProperties.get("version");
	}
    public void setSnmpTrapOID(String oid)
    {
    	String ostr = oid.trim();
	trapParserProperties.put("SnmpTrapOID",ostr.trim());
    }
    public String getSnmpTrapOID()
    {
	return (String) trapParserProperties.get("SnmpTrapOID");
    }
    public void setSystemUpTime(String time)
    {
    	String stime = time.trim();
	trapParserProperties.put("SystemUpTime",stime.trim());
    }
    public String getSystemUpTime()
    {
	return (String) trapParserProperties.get("SystemUpTime");
    }
    public String getParserName()
    {
	return (String) trapParserProperties.get("name");
    }
    /**
     * As with the other filtered setters, blank or null text leaves the previous value; the value
     * is stored as a string, not parsed.
     */
    public void setGenericType(String gt)
    {
    	String gtype = gt.trim();
	if ( !gtype.equals("") && !gtype.equalsIgnoreCase("null") )
	    trapParserProperties.put("GT",gtype.trim());
    }
    public String getGenericType()
    {
	return (String)trapParserProperties.get("GT");
    }
    public void setSpecificType(String st)
    {
    	String stype = st.trim();
	if ( !stype.equals("") && !stype.equalsIgnoreCase("null")){
	    trapParserProperties.put("ST",stype.trim());
	}
    }
    public String getSpecificType()
    {
	return (String)trapParserProperties.get("ST");
    }

    public void setEnterpriseOID(String enterpriseOID)
    {
	String enterprise = enterpriseOID.trim();
	if ( !enterprise.equals("")  && !enterprise.equalsIgnoreCase("null") )
	    trapParserProperties.put("enterprise",enterprise);
    }
    public String getEnterpriseOID(){
	return (String)trapParserProperties.get("enterprise");
    }

    public void setSeverity (String severity)
    {
	String sevrity = severity.trim();
	if ( !sevrity.equals("") && !(sevrity.equalsIgnoreCase("null"))){
	    trapParserProperties.put("severity",sevrity);
	}
    }

    public String getSeverity(){
	return (String)trapParserProperties.get("severity");
    }

    public void setColor(String rgb)
    {
	String color = rgb.trim();
	if  ( !(color.equals("")) && !(color.equalsIgnoreCase("null"))){
	    trapParserProperties.put("color",color);
	}
    }
    public String getColor(){
	return (String)trapParserProperties.get("color");
    }

    public void setCategory(String category)
    {
	String categorys = category.trim();
	if ( !(categorys.equals("")) && !categorys.equalsIgnoreCase("null")){
	    trapParserProperties.put("categoryDefn",categorys);
	}
    }
    public String getCategory(){
	return (String)trapParserProperties.get("categoryDefn");
    }
    public void setSource(String source)
    {
	String sources = source.trim();
	if  ( !sources.equals("")  && !sources.equalsIgnoreCase("null"))
	    trapParserProperties.put("sourceDefn",sources);
    }
    public String getSource(){
	return (String)trapParserProperties.get("sourceDefn");
    }

    public void setHelpURL(String url)
    {
	String helpUrl = url.trim();
	if  ( !helpUrl.equals("")  && !helpUrl.equalsIgnoreCase("null") )
	    trapParserProperties.put("helpDefn",helpUrl);
    }
    public String getHelpURL()  {
	return (String)trapParserProperties.get("helpDefn");
    }

    public void setMessage(String message)
    {
	String msg = message.trim();
	if ( !msg.equals("") && !msg.equalsIgnoreCase("null") )
	    trapParserProperties.put("textDefn",msg);
    }
    public String getMessage(){
	return (String)trapParserProperties.get("textDefn");
    }

    /**
     * Returns null unless a name was stored through setParserName, since setProperties sets the
     * name field but not the map.
     */
    public String toString() {
	return getParserName(); 
    }
}
