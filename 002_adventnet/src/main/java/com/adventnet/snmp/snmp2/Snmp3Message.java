package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;

/**
 * The SNMP message in SNMPv3 format will consist of the components msgVersion, msgGlobalData, msgSecurityParameters and msgData.
 */
public class Snmp3Message extends SnmpMessage implements Serializable {

    /*
     * Bits of the one-byte msgFlags octet:
     *
     *   reportable (0x04)      1 = Report-PDUs must be sent.
     *                          0 = Report-PDUs must not be sent.
     *   priv       (0x02)      BOOLEAN, meaningful only to the
     *                          Security Module, i.e., EncryptionPDU.
     *   auth       (0x01)      BOOLEAN, meaningful only to the
     *                          Security Module, i.e., AuthenticationPDU.
     *
     * The presence of the priv bit without the auth bit is considered an
     * error.
     */

    /*
     * No Authentication and no Encryption.
     */

    public static final byte NO_AUTH_NO_PRIV= 0x00;

    /*
     * Authentication and no Privacy.
     */
    public static final byte AUTH_NO_PRIV	  = 0x01;

    /*
     * Authentication and Privacy.
     */
    public static final byte AUTH_PRIV 	  = 0x03;

    /*
     * Reportable message
     */
    public static final byte REPORT_FLAG	  = 0x04;


   /*
     * msg Flags
     */
    byte msgFlags=0x00;

    /**
     * Sets the msgFlags
     * @param msgFlags
     */
    public void setMsgFlags(byte msgFlags){

	// Only the six combinations of none, auth or auth+priv, each with or without REPORT_FLAG, are
	// accepted. Any other value, such as 0x02 (priv without auth), is ignored and the previous
	// flags stay.
	if(msgFlags == NO_AUTH_NO_PRIV ||
	   msgFlags == AUTH_NO_PRIV    ||
	   msgFlags == AUTH_PRIV       ||
	   msgFlags == (NO_AUTH_NO_PRIV | REPORT_FLAG) ||
	   msgFlags == (AUTH_NO_PRIV | REPORT_FLAG) ||
	   msgFlags == (AUTH_PRIV | REPORT_FLAG) )
	    this.msgFlags = msgFlags;
    }

    /**
     * Gets the msgFlags
     */
    public byte getMsgFlags(){
	return msgFlags;
    }

    /**
     * Sets the msgID
     * @param msgID
     */
    public void setMsgID(int msgID){
	this.msgID = msgID;
    }

    /**
     * Gets the msgID
     */
    public int getMsgID(){
	return msgID;
    }

    /*
     * msgID
     */
    int msgID;

    /*
     * msgMaxSize
     */
    int msgMaxSize=65535;

    /*
     * SecurityModelEntry for encoding details
     */
    SecurityModelEntry security;

    /*
     * User name in bytes
     */
    byte []securityName;

    /*
     * Context ID we wish to join to. Typically the engine ID
     * of the engine hosting the context.
     */
    byte []contextID;

    /*
     * Name of the context within the contextID we wish to join
     */
    byte []contextName;

    /**
     * Sets the msgMaxSize
     * @param msgMaxSize to be set
     */
    public void setMsgMaxSize(int msgMaxSize){
	// The value is stored first and then clamped. setMsgMaxSize(300) leaves 484, while 1500 stays
	// 1500.
	this.msgMaxSize = msgMaxSize;
	//484 is the smallest message size every implementation
	//must be able to send and receive

	if(msgMaxSize < 484)
	    this.msgMaxSize = 484;
    }

    /**
     * Gets the msgMaxSize
     */
    public int getMsgMaxSize(){
	return msgMaxSize;
    }

    /**
     * SecurityModelEntry
     * @return the instance of SecurityModelEntry
     */
    public SecurityModelEntry getSecurity(){
	return security;
    }

    /**
     * Sets the SecurityModelEntry and its id
     * @param se SecurityModelEntry instance
     * @param id Security Model ID
     */
    public void setSecurity(SecurityModelEntry se,int id){
	security = se;
    }

    void setSecurityName(byte []name){
        if(name != null){
            // The message and the security entry each get their own copy, so later changes to the
            // caller's array reach neither. A null name is ignored.
            securityName = name.clone();
            if(security != null)
                security.setSecurityName((byte [])name.clone());
        }
    }

    byte []getSecurityName(){
        if(securityName == null){
            if(security == null){
                return null;
            }
            // When no name was set here, the entry's name is cached. Callers always receive a
            // copy.
            securityName = security.getSecurityName();
        }
        return (byte [])securityName.clone();
    }

    void setContextID(byte []conID){
        if(conID != null){
            contextID = conID.clone();
        }
        else{
            // Null becomes an empty array. An empty context ID is replaced by the entry's engine
            // ID when encoding.
            contextID = new byte[0];
        }
    }

    byte []getContextID(){
        return (byte [])contextID.clone();
    }

    void setContextName(byte []conName){
        if(conName != null){
            contextName = conName.clone();
        }
        else{
            contextName = new byte[0];
        }
    }

    byte []getContextName(){
        return (byte [])contextName.clone();
    }


    // 3 is the User-based Security Model
    int securityModel=3;

    transient SecurityProvider provider;

    transient SnmpAPI API ;      //get the API from the session

    /**
     * This method is used to set the security Model value.
     *
     * @param securityModel like SnmpAPI.USM_SEC_MODEL_ID
     */
    void setSecurityModel(int securityModel){

	// Non-positive model IDs are ignored.
	if(securityModel <=0 || (securityModel > Integer.MAX_VALUE))
	    return ;

	if(securityModel == this.securityModel && (securityModel != this.securityModel || this.security !=null))
	    return ;

	this.securityModel = securityModel;

	// Without a provider only the ID changes and no entry is created.
	if(provider != null)
	try{

	    // names[1] is the entry class name. A null list counts an unknown model and clears the
	    // entry. Load failures are caught below and only logged, after the model ID has already
	    // been updated.
	    String []names = provider.getClassNames(this.securityModel);
	    if(names == null){
		SnmpGroup.snmpUnknownSecurityModels++;
		security =null;
	    }
	    else{
		try{
		    security =(SecurityModelEntry)Class.forName(names[1]).newInstance();
		}
		catch(ClassNotFoundException cne){
		    throw(new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+cne));
		}
		catch(InstantiationException ine){
		    throw(new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+ine));
		}
		catch(IllegalAccessException ie){
		    throw(new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+ie));
		}
	    }

	}catch(Exception es){
	    SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception in creating securityModel Entry"));
	}
    }

    /**
     * This method returns the security Model value.
     *
     * @return securityModel An integer value representing the security model id.
     */
    public int getSecurityModel(){
	return securityModel;
    }

    /**
     * This method sets the SecurityProvider instance.
     * @param prov the SecurityProvider instance
     */
    public void setSecurityProvider(SecurityProvider prov){
	this.provider = prov;

    }

    /**
     * This method returns the SecurityProvider instance.
     * @return the SecurityProvider instance
     */
    public SecurityProvider getSecurityProvider(){
	return provider;
    }

    /**
     * This gives a new instance of the Snmp3Message
     */
    public Snmp3Message() {

	init();

    }

    Snmp3Message(SnmpPDU pdu) {
	super(pdu);
	init();


    }


    /**
     * Empty context ID and name are the defaults for new and decoded messages.
     */
    void init(){

	//Empty defaults for context ID and context name
	contextID = new byte[0];
	contextName = new byte[0];

    }

    public ASN1Parser getASNParser(){return asnParser;}

    /*
     * Returns the SnmpAPI taken from the session.
     */

    public SnmpAPI getAPI () {
    return API; }

    public Snmp3Message(byte []snmpMsg,SecurityProvider prov)throws SnmpException {

	// v1 and v2c messages stop after base decoding with no v3 header. Any version other than 0, 1
	// or 3 raises SnmpException.
	super(snmpMsg);
	init();

	// 0 = v1, 1 = v2c, 3 = v3
	switch(msgVersion){
	case 0:
	case 1:
	    return;
	case 3:
	    break;
	default:
	    throw(new SnmpException(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ")+" "+msgVersion));
	}


	// The provider must be set before decodeMsgHeader, which checks the decoded security model
	// against it.
	this.provider  = prov;

	// start decoding the msg
	decodeMsgHeader();

	// The entry class depends on the model read from the header, so it is created between the
	// header and the security parameters. The parser reads in wire order, so header, security
	// parameters and PDU header cannot be reordered.
	String []names = provider.getClassNames(securityModel);
	if(names == null)
	    security = null;
	else{
	    try{
		security =(SecurityModelEntry)Class.forName(names[1]).newInstance();
	    }
	    catch(ClassNotFoundException cne){
		throw(new SnmpException(SnmpUtils.getString("could not create the entry")+" "+cne));
	    }
	    catch(InstantiationException ine){
		throw(new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+ine));
	    }
	    catch(IllegalAccessException ie){
		throw(new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+ie));
	    }
	}

	decodeMsgSecurityParams(null);

	pdu.decode_hdr();

    }

    public Snmp3Message(byte []snmpMsg)throws SnmpException {

	super(snmpMsg);
	// 0 = v1, 1 = v2c, 3 = v3
	switch(msgVersion){
	case 0:
	case 1:
	    return;
	case 3:
	    break;
	default:
	    throw(new SnmpException(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ")+" "+msgVersion));
	}


	// API and provider come from the current thread only when it is an SnmpSession. On any other
	// thread decoding stops here, leaving the v3 fields undecoded and security null.
	Thread thread = Thread.currentThread();

	if(thread instanceof SnmpSession){
		SnmpSession ste = (SnmpSession) thread;
		API = ste.API;
		provider = API.getSecurityProvider();
	}
	else{
	    return;
	}

	//Decode the message
	decodeMsgHeader();

	String []names = API.securityProvider.getClassNames(securityModel);
	if(names == null)
	    security = null;
	else{
	    try{
		security =(SecurityModelEntry)Class.forName(names[1]).newInstance();
	    }
	    catch(ClassNotFoundException cne){
		throw(new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+cne));
	    }
	    catch(InstantiationException ine){
		throw(new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+ine));
	    }
	    catch(IllegalAccessException ie){
		throw(new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+ie));
	    }
	}

	decodeMsgSecurityParams((SnmpSession)thread);
	pdu.decode_hdr();

    }


    /**
     * Copy the contents of this Snmp3Message to the given object.
     * @param msg Snmp3Message object.
     */
    void copy(Snmp3Message msg){

        //Move the basic headers first

        //Version
        msg.msgVersion = msgVersion;

        //SNMP Version
        msg.messageVersion = messageVersion;

        //Community
        msg.community = community;

        //Write community
        msg.writeCommunity = writeCommunity;


        //Community encoding
        msg.communityEnc = communityEnc;


        //Debug
        msg.isDebug = isDebug;

        //Always encode
        msg.alwaysEncode = alwaysEncode;

        //SnmpAPI
        msg.API = API;

        //MsgFlags
        msg.msgFlags = msgFlags;

        //MsgID
        msg.msgID = msgID;

        //MsgMaxSize
        msg.msgMaxSize = msgMaxSize;

        //SecurityModel
        msg.securityModel = securityModel;

        //contextID
        if(contextID != null)
            msg.contextID = contextID.clone();

        //contextName
        if(contextName != null)
            msg.contextName = contextName.clone();

        //securityName
        if(securityName != null)
            msg.securityName = securityName.clone();

        //SecurityModelEntry
        if(security != null)
            msg.security = security.copy();
    }


    private void decodeMsgHeader()throws SnmpException {

	try {
	    // check whether the packet is message sequence or not
		if(!asnParser.isMessageSequence()) {

			throw(new SnmpException(SnmpUtils.getString("Parse Error: Incorrect HeaderData")));
		}

	    // decode the sequence length
	    asnParser.decodeLength();

	    // check whether this is an integer type or not
	    if(!asnParser.isInteger()) {
		throw(new SnmpException(SnmpUtils.getString("Parse Error: Decoding message id.")));
	    }
	    // decode the integer type and set the message Identifier
	    pdu.reqid = msgID = asnParser.decodeInteger();

	    if(!asnParser.isInteger()){
		throw(new SnmpException(SnmpUtils.getString("Parse Error: Decoding message max size.")));
	    }
	    msgMaxSize = asnParser.decodeInteger();

	    if(!asnParser.isOctetString()){
		throw(new SnmpException(SnmpUtils.getString("Parse Error: Decoding message Flags.")));
	    }
	    // Only the first byte of the flags string is used. An empty string throws
	    // ArrayIndexOutOfBoundsException, which is reported below as an unrecognized message.
	    msgFlags  = asnParser.decodeOctetString()[0];

	    // priv without auth is invalid
	    if(msgFlags == (byte)0x06 || msgFlags == (byte)0x02){
		// By the bit layout above, 0x02 is priv alone and 0x06 is priv with reportable. Both are
		// counted in snmpInvalidMsgs before the message is rejected.
		SnmpGroup.snmpInvalidMsgs ++;
		throw(new SnmpException(SnmpUtils.getString("ParseError: Decoding message Flags.")));
	    }

	    if(!asnParser.isInteger()){
		throw(new SnmpException(SnmpUtils.getString("Parse Error: Decoding message SecurityModel.")));
	    }
	    securityModel = asnParser.decodeInteger();

	    //check if this library can support this securityModel
	    if(!provider.isSupportedSecurityModel(securityModel)){

		// The unknown-model counter is raised before the exception so the rejection is still
		// counted.
		SnmpGroup.snmpUnknownSecurityModels++;
		throw(new SnmpException(SnmpUtils.getString(" Parse Error : Unsupported security model")));
	    }
	}
	catch (ArrayIndexOutOfBoundsException e) {
	    //The message cannot be decoded.
	    throw(new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message")));
	}

    }


    private void decodeMsgSecurityParams(SnmpSession ss)throws SnmpException{

	try {
	    //security will be the SecurityModelEntry
	    security.decodeMsgSecurityParams(this,ss,asnParser);
	    if(!asnParser.isMessageSequence()) {
		throw(new SnmpException(SnmpUtils.getString("Parse Header: Incorrect Scoped data")));
	    }

	    // decode the sequence length
	    asnParser.decodeLength();

	    //Check for the context ID
	    if(!asnParser.isOctetString()){
		throw(new SnmpException(SnmpUtils.getString("Parse Header: Incorrect Context Id")));
	    }

	    contextID = asnParser.decodeOctetString();

	    // check whether this is an octetString type or not
	    if(!asnParser.isOctetString()) {
		throw(new SnmpException(SnmpUtils.getString("Parse Header: Incorrect Context Name")));
	    }

	    contextName = asnParser.decodeOctetString();
	    return ;
	}
	catch (ArrayIndexOutOfBoundsException e) {
	    throw(new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message")));
	}
	catch (SnmpException se){
	    // Any SnmpException is rethrown as a new one carrying only the original's toString text.
	    throw(new SnmpException(se.toString()));
	}

    }


    boolean encode(SnmpSession ss) {

	// 0 = v1, 1 = v2c, 3 = v3
	switch(msgVersion){
	case 0:
	case 1:
	    return super.encode(ss);
	case 3:
	    break;
	default:
	    SnmpAPI.logErrorMessage(SnmpUtils.getString("Encode Error: Wrong SNMP Version: ")+" "+msgVersion);
	    return false;
	}

	// Fields are written in reverse of the order the decoder reads them, security parameters
	// before the global header. Swapping these calls would reorder the fields on the wire.
	if(!encodeMsgSecurityParams(ss))
	    return false;

	encodeMsgHeader();

	//call the base class encode method which encodes the
	//ScopedPDU.
	return super.encode(ss);
    }


    void encodeMsgVersion(){
	super.encodeMsgVersion();
	// Testing 0x01 catches both AUTH_NO_PRIV and AUTH_PRIV. The entry post-processes the encoded
	// bytes only for v3 messages with authentication.
	if(msgVersion == 3 && (msgFlags & AUTH_NO_PRIV) != 0)
	    security.processEncodedMsg(this,asnParser);
    }

    // Responses, reports and v1/v2 traps are not reportable
    private boolean isReportable(){

	return (pdu.command != -88 &&
		pdu.command != -92 &&
		pdu.command != -89 &&
		pdu.command != -94);
    }


    private void encodeMsgHeader() {
	// Security model, flags, max size and msgID are written in reverse of the order
	// decodeMsgHeader reads them. They are then wrapped in one sequence from the bookmark.
	asnParser.setBookMark();
	asnParser.encodeInt(securityModel);

	byte flags[] = new byte[1];
	flags[0]=msgFlags;

	// The reportable bit is recomputed from the PDU command on every encode, overriding any
	// REPORT_FLAG that setMsgFlags stored. Commands other than the four codes in isReportable get
	// the bit.
	if(isReportable())
	    flags[0] |= REPORT_FLAG;
	else
	    flags[0] &= ~REPORT_FLAG;
	asnParser.encodeOctets(flags,1);
	asnParser.encodeInt(msgMaxSize);
	asnParser.encodeInt(msgID);
	asnParser.encodeSequence(asnParser.bookMark);
    }


    private boolean encodeMsgSecurityParams(SnmpSession ss) {
	//Context name AND Context ID
	if(contextID == null || contextID.length == 0)
	    contextID = security.getEngineID();
	// A null name is encoded as empty. The name is written before the ID, the reverse of the
	// decode order.
	if(contextName ==null)
	    contextName = new byte[0];


	//This can be encoded even before it is KNOWN what would follow.
	asnParser.encodeOctets(contextName,contextName.length);


	asnParser.encodeOctets(contextID,contextID.length);
	asnParser.encodeSequence();

	//Note security params are encoded after the scoped data

	if(!security.encodeMsgSecurityParams(this,ss.API,asnParser))
	    return false;

	return true;
    }

    boolean authenticationFailed = false;

    /**
     * Gives whether the authentication failed or not.
     * @return a boolean value
     */
    public boolean isAuthenticationFailed(){
	return authenticationFailed;
    }


    int authenticate(SnmpSession ss){
	// 0 = v1, 1 = v2c, 3 = v3
	switch(msgVersion){
	case 0:
	case 1:
	    // v1 and v2c return -3 without marking failure. Unknown versions return -1 and set
	    // authenticationFailed, as does any negative result from the entry.
	    return -3;
	case 3:
	    break;
	default:
	    authenticationFailed = true;
	    return -1;
	}

	int retVal = security.authenticateReceivedMessage(this,ss);
	if(retVal <0)
	    authenticationFailed = true;

	return retVal;

    }


    void processMessage(SnmpSession ss)throws SnmpException{

	// 0 = v1, 1 = v2c
	switch(msgVersion){
	case 0:
	case 1:
	    // v1 and v2c return early unless commAuthFlag is set. With the flag, they continue through
	    // the same security path as v3.
	    if(!ss.getSnmpAPI().commAuthFlag)
		return;
	}


	if(security == null){
	    initSecurityClass(ss);
	}



	// The session user name is used only when the entry has no name of its own.
	if(security.getSecurityName() == null)
	    security.setSecurityName(ss.userName);


	if(contextName == null){
	    contextName = ss.contextName;
	}

	//Generate a msgID unless one is set or this is a response or report
	if((msgID == 0) &&  (pdu.command != -94) && (pdu.command != -88) )
		msgID = ss.API.genMsgID();

	//Set the pdu request ID equal to the msg ID with which it
	//is encoded; a response or report keeps the request ID its sender set.
	if((pdu.command != -94) && (pdu.command != -88))
		pdu.requestID = msgID;

	// The API is set before authenticateMessageToSend, so the entry can obtain it from this
	// message through getAPI.
	API = ss.API;
	try{
	security.authenticateMessageToSend(this,ss);
	}
	catch(SnmpException se){
		throw new SnmpException(SnmpUtils.getString("Failed to authenticate the SecurityParameters for user ")+" " + new String(security.getSecurityName())+ " " + se.getMessage());
	}
    }



    private void initSecurityClass(SnmpSession ss) throws SnmpException{

        String []names = ss.API.securityProvider.getClassNames(securityModel);
        if(names == null){
            security = null;
            throw(new SnmpException(SnmpUtils.getString("could not create the entry ")));
        }
        try{
            security = (SecurityModelEntry)Class.forName(names[1]).newInstance();
        }
        catch(ClassNotFoundException cne){
            throw(new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+cne));
        }
        catch(InstantiationException ine){
            throw(new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+ine));
        }
        catch(IllegalAccessException ie){
            throw(new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+ie));
        }

        // A name already set on this message takes precedence over the new entry's default, and is
        // passed as a copy.
        if(securityName != null){
            security.setSecurityName((byte [])securityName.clone());
        }
    }

}
