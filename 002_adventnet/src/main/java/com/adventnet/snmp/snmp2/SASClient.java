/*
 * Connects an applet to a relay server over one of two channels, a TCP session from a pluggable
 * transport provider or HTTP requests to a gateway servlet, and carries datagram sends, file and
 * directory operations, database requests, host lookups and opaque request/response calls through
 * it. On TCP every message starts with a 4-byte big-endian type code; the HTTP path sends
 * Properties whose "request" value is a type code from the 31–48 range. A single receiver thread
 * (start, run, receive) reads replies and hands them back through shared fields: a queue of
 * database responses matched by request ID, flags that clientCall and userSyncSend poll, the
 * host/addr pair used by the lookup methods, and the Observable notification for asynchronous
 * data. Callers must construct the client, call open to register a local port, and keep a thread
 * in receive for any waiting call to see its answer.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.management.transport.SessionTransportProvider;
import com.adventnet.management.transport.TcpClientTransportImpl;
import com.adventnet.management.transport.TransportException;
import com.adventnet.management.transport.TransportProvider;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Properties;
import java.util.Vector;

public class SASClient extends Observable implements Serializable,Runnable {

    /**
     * Values of the applet parameter named by STATUS, compared in receive after a transport
     * failure: "0" allows an immediate reconnect, "1" waits until the status turns "0", and "2"
     * gives up without reconnecting.
     */
    static final String ZERO = "0";
    static final String ONE = "1";
    static final String TWO = "2";
    static final String STATUS = "CONNECTION_STATUS";
    /**
     * Milliseconds that receive keeps polling while the status stays "0" after a failed reconnect,
     * before it decides what to do next.
     */
    static final int TIME = 10000;

    /**
     * These three hold the request built by the last HTTP file or directory operation; each such
     * call overwrites them.
     */
    URL url = null;
    Properties props = null;
    ServletCommunication msg = null;

    public static final int TCP_PROTOCOL = 1;
    public static final int HTTP_PROTOCOL = 2;
    /**
     * Every operation branches on this value; a value other than TCP_PROTOCOL or HTTP_PROTOCOL
     * opens no channel, but the constructor still marks the client connected.
     */
    int protocol = TCP_PROTOCOL;
    Applet app = null;
    private boolean debug = false;

    private HttpListenerImpl httpListener = null;
    /**
     * Static, so every instance in the JVM shares one HTTP channel; the first HTTP-mode
     * constructor creates it and getClientID reads it.
     */
    private static HttpCommunication httpCommunication = null;
    
    /**
     * Set only at the end of a connectDB that did not throw, and cleared only at the end of a
     * closeDB that did not throw.
     */
    private boolean dbConnected = false;
    /**
     * Remembered by open so that receive can re-register the same local port after it reconnects
     * the TCP session.
     */
    private int local_port; 

    /**
     * Database responses appended by the receiver thread and removed by getResponse when the
     * matching request ID is found; Vector's own synchronization covers the two threads touching
     * it.
     */
    private Vector responses = new Vector();
    
    /* Timeout in milliseconds for database requests */
    private int timeOut = 2000; 
    
    /**
     * Affects only the waits in connectDB, closeDB, queryDB and updateDB; the lookup methods take
     * their own timeout argument.
     */
    public void setTimeout(int timeout){
	this.timeOut = timeout;
    }
    
    /**
     * Defaults to the TCP channel.
     */
    public SASClient (Applet applet,boolean debug) throws SnmpException{
	this(applet,debug,TCP_PROTOCOL);
    }
    
    /**
     * Opens the chosen channel, then sets connected; any failure in either branch is rewrapped
     * with a "connecting to applet host" prefix and thrown, leaving connected false.
     */
    public SASClient (Applet applet,boolean debug,int protocol) throws SnmpException{

	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	    SnmpAPI.debugLogging("SASClient()","SASClient",SnmpAPI.i18n("debug")+" : "+debug+" "+protocol+" : "+protocol);
	
	// The applet is kept because the servlet URL, the transport parameters and the reconnect
	// status are all read from it later.
	app = applet; 
	this.debug = debug;
	this.protocol = protocol;
	
	try
	    {
		if(protocol == TCP_PROTOCOL)
		    {
			getTCPSocketConnection();
		    }
		else if(protocol == HTTP_PROTOCOL)
		    {		
			URL httpCommURL = null;
			try{
			    // The servlet address is resolved against the parent of the applet's code base; a
			    // malformed result becomes an SnmpException, which the outer catch rewraps.
			    httpCommURL = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
			}catch(Exception e){
			    throw new SnmpException("Unable to get the URL.");
			    }
			// Only the first HTTP-mode instance creates the channel; later instances reuse it even
			// if their code base differs.
			if(httpCommunication == null)
			    httpCommunication = new HttpCommunication(httpCommURL);

			// The listener routes HTTP packets back to this client; waitUntilNotification takes
			// them from it.
			httpListener = new HttpListenerImpl(this);
			httpCommunication.registerHttpListener(httpListener);
									    
			// URL.getPort returns -1 when the code base names no explicit port, so 8080 is used,
			// e.g. a code base without ":port" gives 8080.
			port = app.getCodeBase().getPort(); 
			if(port == -1)
			    port = 8080;
		    }
	    }
	catch (Exception e)
	    {
		// Catches both a TCP connection failure from getTCPSocketConnection and the SnmpException
		// raised above for a bad URL.
		String err = SnmpUtils.getString("Error: Connecting to Applet Host")+" : "+e.getMessage();
		SnmpAPI.logErrorMessage(err);
		if(debuglog)
		    SnmpAPI.debugLogging("SASClient()","SASClient",err);
		throw new SnmpException(err);
	    }

	// Reached only when no exception was thrown above.
	connected = true; 

	if (performanceLog)
	    SnmpAPI.performanceLogging("SASClient()","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	     SnmpAPI.debugLogging("SASClient()","SASClient",SnmpAPI.i18n("Connected at Port")+" : "+port);
    }

    /**
     * Static flag shared by all instances; this class only stores and returns it.
     */
    static boolean fileWrite=true;
    public static boolean isFileReadWrite(){
	return fileWrite;
    }
    public static void setFileReadWrite(boolean f){
	fileWrite = f;
    }
    /**
     * Cleared by close, by a failed getTCPSocketConnection, and by a transport failure seen in
     * receive; most operations check it first.
     */
    public boolean isConnected(){
	return connected;
    }
    boolean connected = false;

    /**
     * The TCP session from the transport provider; it stays null in HTTP mode, where the
     * socket-based methods cannot write.
     */
    SessionTransportProvider sock = null;
    
    /**
     * Starting value of the type read in receive, and one of the values isKnownSASType reserves.
     */
    final static int SAS_INVALID_TYPE = -1;

    /**
     * Sent from the applet to the applet server to open a local port:
     * message type, local port, number of files, file names.
     */
    final static int SAS_OPEN = 1;

    /**
     * Sent from the applet to the applet server to send a message:
     * message type, host length, host, port, data.
     */
    final static int SAS_SEND = 2;
    
    /**
     * Sent from the server to the applet when a message is received:
     * message type, host length, host, port, data.
     */
    final static int SAS_RECEIVED = 3;

    
    /**
     * Sent from the applet to the server to indicate 
     * a close of the applet.
     */
    final static int SAS_CLOSE = 4;
   
    /** 
     * Used for Save
     */
    final static int SAS_SAVE  = 5;

    /**
     * Sent from the server to the applet with an error message.
     */
    final static int SAS_ERROR = 6;
    
    /**
     * Used for Append
     */
    final static int SAS_APPEND = 7;
    /**
     * Used for Delete
     */
    final static int SAS_DELETE_FILE = 8;
    
    /**
     * Used for Create Dir
     */ 
    final static int SAS_CREATE_DIR = 9;

    /**
     * Used for Delete Dir
     */
    final static int SAS_DELETE_DIR = 10;

    /** 
     * Client call sent from the applet to the server and
     * the response sent back by the server.
     */
    final static int SAS_CLIENT_CALL      = 11;
    /**
     * Answer to SAS_CLIENT_CALL; receive stores the payload that follows it in callData.
     */
    final static int SAS_CLIENT_RESPONSE  = 12;
    

    /**
     * This is for Keep-Alive
     */ 
    final static int SAS_ALIVE = 13;
    

    /**
     * This is for sending Trap Request:
     * message type, trap port.
     */
    final static int SAS_TRAP_REQUEST   = 14;
    
    /**
     * Looks up the IP address of a host name.
     */
    final static int SAS_NAME_LOOKUP    = 15;
    
    /**
     * Looks up the host name of an IP address.
     */
    final static int SAS_ADDRESS_LOOKUP = 16;

    
    /**
     * Asynchronous data from the server, passed on to the observers.
     */
    final static int SAS_ASYNC_RESPONSE   = 17;

    /**
     * Database requests; each carries a request id that is
     * matched against the response.
     */
    final static int SAS_DB_CONNECT = 18;
    /**
     * Database request types; the server echoes the same code on the response, which receive
     * queues as a SASResponseMsg.
     */
    final static int SAS_DB_CLOSE = 19;
    final static int SAS_DB_QUERY = 20;
    final static int SAS_DB_UPDATE = 21;

    /**
     * Result states carried inside a SASResponseMsg; only SAS_DB_FAILURE is tested here.
     */
    final static int SAS_DB_FAILURE = 100;
    final static int SAS_DB_SUCCESS = 101;

    /**
     * Highest reserved TCP message type; userSyncSend only accepts types outside 1..21 and -1.
     */
    final static int SAS_VALID_TYPES = 21;

    /**
     * True for -1 and for 1 through 21, e.g. 0, 22 and 31 all give false; -1 is also the idle
     * value of user_req_type, which is why it counts as reserved.
     */
    public boolean isKnownSASType(int t){
	if(t == -1 || (t >= 1 && t <= SAS_VALID_TYPES))
	    return true;
	else
	    return false;
    }

    /**
     * Returns 21, the upper bound a caller must exceed, or go below zero other than -1, when
     * choosing a userSyncSend type.
     */
    public int getMaxSasTypes(){
	return SAS_VALID_TYPES;
    }
    

    /**
     * HTTP request codes are the matching SAS codes plus 30, e.g. HTTP_SEND 32 is SAS_SEND 2 + 30;
     * HTTP_GETCLIENTID 48 has no SAS counterpart.
     */
    final static int HTTP_OPEN = 31;
    final static int HTTP_SEND = 32;
    final static int HTTP_RECEIVED = 33;
    final static int HTTP_CLOSE = 34;
    final static int HTTP_SAVE = 35;
    final static int HTTP_ERROR = 36;
    final static int HTTP_APPEND = 37;
    final static int HTTP_DELETE_FILE = 38;
    final static int HTTP_CREATE_DIR = 39;
    final static int HTTP_DELETE_DIR = 40;
    final static int HTTP_CLIENT_CALL = 41;
    final static int HTTP_CLIENT_RESPONSE = 42;
    final static int HTTP_ALIVE = 43;
    final static int HTTP_TRAP_REQUEST = 44;
    final static int HTTP_NAME_LOOKUP = 45;
    final static int HTTP_ADDRESS_LOOKUP = 46;    
    final static int HTTP_ASYNC_RESPONSE = 47;
    final static int HTTP_GETCLIENTID = 48;

    /**
     * Written by the constructor (HTTP code-base port), by receive with the sender port of a
     * received datagram, and by waitUntilNotification.
     */
    int port; 
    int len;
    /**
     * Payload of the last datagram delivered by receive or waitUntilNotification, read together
     * with remoteHost and port.
     */
    byte[] data;
    
    String remoteHost,remoteHostName;

    /**
     * Registers the local port with no file names.
     */
    void open(int local)
    {
	open(local,null);
    }
    
    /**
     * Sends the open request [type 1][local port][file count] then each file name's raw bytes with
     * no length prefix; a null array sends a count of 0. It does nothing in HTTP mode or when not
     * connected, and write errors are only logged.
     */
    void open(int local,String [] files)
    {
	if (!connected)
	    return;
	// Stored before the protocol check so that a later reconnect in receive reopens this port.
	this.local_port = local;
	if(protocol == TCP_PROTOCOL)
	    {
		try{
		    byte b[] = null;
		    int type = SAS_OPEN;
		    b = convertIntToByteArray(type);
		    sock.write(b,b.length);
		    
		    b = null;
		    b = convertIntToByteArray(local);
		    sock.write(b,b.length);
		    
		    int filesLength = 0;
		    b = null;
		    if (files != null)
			{
			    filesLength = files.length;
			    b = convertIntToByteArray(filesLength);
			    sock.write(b,b.length);
			    
			    for (int i = 0; i < filesLength; i++)
				{
				    // Each name is a separate transport write using the platform default charset;
				    // how the server separates the names depends on the provider's framing.
				    byte[] h = files[i].getBytes();
				    sock.write(h,h.length);
				}
			    // Leaving here skips the else branch, which would otherwise send a second count.
			    return;
			}
		    else
			{		
			    b = convertIntToByteArray(filesLength);
			    sock.write(b,b.length);
			}
		}
		catch (Exception e){
		    String err = SnmpUtils.getString("Error opening socket at applet host.");

		    if(SnmpAPI.isDebugLog(2))
			SnmpAPI.debugLogging("open","SASClient",err);
		    if (debug)
			SnmpAPI.logErrorMessage(err);		    
		}
	    }	
    }

    /**
     * Register this applet for Traps
     */
    public synchronized void reqTraps(int trapPort) throws IOException,TransportException
    {
	// On TCP the trap request is [type 14][trap port] as two writes; on HTTP the port is sent to
	// the servlet and the shared listener is moved from its general registration to that port's
	// registration.
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	    SnmpAPI.debugLogging("reqTraps","SASClient",SnmpAPI.i18n("port")+" : "+trapPort+" "+"protocol"+" "+protocol);
	// Unlike open, a broken connection is reported to the caller as an IOException.
	if (!connected)
	{
	    String err = SnmpAPI.i18n("Connection may be broken.");
	    if(debuglog)
		SnmpAPI.debugLogging("reqTraps","SASClient",err);
	    throw new IOException(err);
	}
	
	if(protocol == TCP_PROTOCOL)
	    {	
		byte b[] = null;
		int type = SAS_TRAP_REQUEST;
		b = convertIntToByteArray(type);
		sock.write(b,b.length);		
		b = null;
		b = convertIntToByteArray(trapPort);
		sock.write(b,b.length);	        	
	    }
	else if(protocol == HTTP_PROTOCOL)
	    {
		Properties props = new Properties();
		props.put("request",String.valueOf(HTTP_TRAP_REQUEST));
		props.put("port",trapPort+"");
		try{
		    // Any failure of the HTTP request or re-registration is swallowed, so the caller gets
		    // no error from this branch.
		    httpCommunication.send(props);
		    httpCommunication.registerHttpListener(trapPort,httpListener);
		    httpCommunication.deRegisterHttpListener(httpListener);
		}catch(Exception e){}
	    }
	
	if (performanceLog)
	    SnmpAPI.performanceLogging("reqTraps","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("reqTraps","SASClient",SnmpAPI.i18n("returning"));
    }
    
    /**
     * A zero timeout is forwarded; only the HTTP branch uses it.
     */
    synchronized void send (String host,int port,byte [] message) throws IOException,TransportException
    {
	send(host,port,message,0L);
    }

 
    /**
     * Sends one datagram through the relay. On TCP the whole frame is built first and written
     * once: [type 2][host length][host][port][message], e.g. host "h1" and a 10-byte message give
     * 4+4+2+4+10 = 24 bytes. On HTTP the message is hex-encoded, so "length" is twice the byte
     * count, e.g. 20 for 10 bytes.
     */
    synchronized void send (String host,int port,byte [] message, long timeout) throws IOException,TransportException
    {
	boolean performanceLog = SnmpAPI.isPerformanceLog(2);
        boolean debuglog = SnmpAPI.isDebugLog(2);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	     SnmpAPI.debugLogging("send","SASClient",SnmpAPI.i18n("host")+" : "+host+SnmpAPI.i18n("port")+" : "+port);
	if (!connected)
	{
	    String err = SnmpAPI.i18n("Connection may be broken.");
	    if(debuglog)
		SnmpAPI.debugLogging("send","SASClient",err);
	    throw new IOException(err);
	}
	
	if(protocol == TCP_PROTOCOL)
	    {
		Vector vector = new Vector();
		
		byte b[] = null;
		byte bArr[] = null;
		int type = SAS_SEND;
		byte []data;
		// Platform default charset; the length written below is the byte count, not the character
		// count.
		data = host.getBytes(); 
		b = convertIntToByteArray(type);
		vector.addElement(b);
		b = convertIntToByteArray(data.length);
		vector.addElement(b);
		vector.addElement(data);
		bArr = convertIntToByteArray(port);
		vector.addElement(bArr);
		vector.addElement(message);
		// getData joins the parts in the order added, so the frame layout is the order of the
		// addElement calls.
		data = getData(vector);
		sock.write(data,data.length);
	    }
	else if(protocol == HTTP_PROTOCOL)
	    {	
		url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
		
		props = new Properties();

		props.put("request",String.valueOf(HTTP_SEND));
		props.put("hostname",host);
		props.put("port",port+"");
		props.put("timeoutmillis",timeout+"");
		String str = getByteString(message,0,message.length);
		props.put("length",str.length()+"");
		props.put("data",str);
		// Errors from the HTTP channel are swallowed; the caller sees success.
		try{
		    httpCommunication.send(props);
		}catch(Exception e){}		
	    }
	
	if (performanceLog)
	    SnmpAPI.performanceLogging("send","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("send","SASClient",SnmpAPI.i18n("returning"));
    }
    
    /**
     * On TCP writes [type 5], the file name bytes and the content as three separate writes with no
     * lengths. On HTTP the name is placed under "HTTPUsers" and turned into an absolute path on
     * the client side before a POST to the gateway servlet, whose failures come back as
     * IOException.
     */
    public synchronized void saveFile(String file,byte[] content) throws TransportException,IOException
    {
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	    SnmpAPI.debugLogging("saveFile","SASClient",SnmpAPI.i18n("file")+" : "+file);
	if (!connected)
	{
	    String err = SnmpAPI.i18n("Connection may be broken.");
	    if(debuglog)
		SnmpAPI.debugLogging("saveFile","SASClient",err);
	    throw new IOException(err);
	}
	
	if(protocol == TCP_PROTOCOL)
	    {
		
		byte b[] = null;
		int type = SAS_SAVE;

		b = convertIntToByteArray(type);
		sock.write(b,b.length);

		byte []bArr = file.getBytes();
		
		sock.write(bArr,bArr.length);
		
		int cnt = content.length;
		sock.write(content,cnt);
	    }
	else if(protocol == HTTP_PROTOCOL)
	    {	
		url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
		
		props = new Properties();

		props.put("request",String.valueOf(HTTP_SAVE));

		String dir = "HTTPUsers";

		// getAbsolutePath resolves against the client JVM's working directory, not the server's.
		File fh = new File(dir+File.separator+file);
		String absPath = fh.getAbsolutePath();  

		props.put("filename",absPath);
		props.put("length",content.length+"");
		// The content travels as a String built with the platform default charset.
		props.put("data",new String(content));
		
		msg = new ServletCommunication(url);
		try{
		    msg.sendPostMessage(props);
		}catch(Exception e){
		    throw new IOException(e.getMessage());
		}
	    }

	if (performanceLog)
	    SnmpAPI.performanceLogging("saveFile","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("saveFile","SASClient",SnmpAPI.i18n("returning"));  
    }
    
    /**
     * Append File.
     *
     * @param file the file name the content will be appended to.
     * @param content the content to be appended to the file.
     * @throws TransportException on a communication error
     * @throws IOException if the connection is broken
     */ 
    public synchronized void appendFile(String file,byte[] content) throws TransportException,IOException
    {
	// Same channel handling as saveFile, but with the append codes SAS_APPEND (7) and HTTP_APPEND
	// (37).
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	     SnmpAPI.debugLogging("appendFile","SASClient",SnmpAPI.i18n("file")+" : "+file);	
	if (!connected)
	{
	    String err = SnmpAPI.i18n("Connection may be broken.");
	    if(SnmpAPI.isDebugLog(1))
		SnmpAPI.debugLogging("appendFile","SASClient",err);
	    throw new IOException(err);
	}

	if(protocol == TCP_PROTOCOL)
	    {
		byte b[] = null;
		int type = SAS_APPEND;
		b = convertIntToByteArray(type);
		sock.write(b,b.length);
		
		byte []bArr = file.getBytes();
		
		sock.write(bArr,bArr.length);
		
		int cnt = content.length;
		sock.write(content,cnt);
	    }
	else if(protocol == HTTP_PROTOCOL)
	    {	
		url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
		
		props = new Properties();
		props.put("request",String.valueOf(HTTP_APPEND));

		File fh = new File("HTTPUsers"+File.separator+file);
		props.put("filename",fh.getAbsolutePath());
		
		int cnt = content.length;
		props.put("length",cnt+"");
		props.put("data",new String(content));
		
		msg = new ServletCommunication(url);
		try{
		    msg.sendPostMessage(props);
		}catch(Exception e){
		    throw new IOException(e.getMessage());
		}
	    }

	if (performanceLog)
	    SnmpAPI.performanceLogging("appendFile","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("appendFile","SASClient",SnmpAPI.i18n("returning")); 
    }
    
    /**
     * Scans the queue in order, removes and returns the first response whose ID matches, or
     * returns null; the cached size stays valid because the method returns right after the
     * removal.
     */
    private SASResponseMsg getResponse(int ID)
    {
	int len = responses.size();
	SASResponseMsg res;
	for (int i = 0 ; i < len ; i++)
	    {
		res = (SASResponseMsg)responses.elementAt(i);
		if (res.ID == ID)
		    {
			responses.removeElement(res);
			return res;
		    }
	    }
	return null;
    }

    /**
     * Called only by the receiver thread for the four database response types.
     */
    private void addResponse(SASResponseMsg res)
    {
	responses.addElement(res);
    }
	
    /**
     * Static, so request IDs increase across all instances; each database request takes the
     * current value and then increments it, e.g. a first connectDB sends 1 and the following
     * closeDB sends 2.
     */
    static int reqID = 1;

    public synchronized void connectDB(String driver,String url,String user,String pwd) throws SQLException,ClassNotFoundException
    {
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	    SnmpAPI.debugLogging("connectDB","SASClient",SnmpAPI.i18n("driver")+driver+" "+SnmpAPI.i18n("url")+" "+url+" "+SnmpAPI.i18n("user")+user);
	// This check throws an SQLException with no message; the text is only logged.
	if (!connected)
	{
	    String err = SnmpAPI.i18n("Connection may be broken.");	    
	    if(debuglog)
		SnmpAPI.debugLogging("connectDB","SASClient",err);
	    throw new SQLException();
	}

	// Frame: [18][reqID][driver len][driver][url len][url][user len][user][pwd len][pwd]; e.g. a
	// 10-byte driver, a 20-byte URL and null user and password give 4+4+4+10+4+20+4+4 = 54 bytes.
	Vector vector = new Vector();
	vector.addElement(convertIntToByteArray(SAS_DB_CONNECT));
	// Captured before the increment so the wait below looks for the ID actually written.
	int curReqID = reqID;
	vector.addElement(convertIntToByteArray(reqID++));
	byte[] b = driver.getBytes();
	vector.addElement(convertIntToByteArray(b.length));
	vector.addElement(b);
	// This is the url parameter, which hides the field of the same name.
	b = url.getBytes();
	vector.addElement(convertIntToByteArray(b.length));
	vector.addElement(b);
	b = null;
	if (user == null)
	    {
		// A null user or password is sent as four zero bytes, i.e. length 0 with no body.
		vector.addElement(new byte[4]);
	    }
	else
	    {
		b = user.getBytes();
		vector.addElement(convertIntToByteArray(b.length));
		vector.addElement(b);
	    }
        b = null;
	if (pwd == null)
	    {
		vector.addElement(new byte[4]);
	    }
	else
	    {
		b = pwd.getBytes();
		vector.addElement(convertIntToByteArray(b.length));
		vector.addElement(b);
	    }
	b = getData(vector);
	// Taken before the write, so time spent writing counts against timeOut.
	long start = System.currentTimeMillis(); 
	try{
	    // A non-zero return from the write is treated as failure; any exception, including one
	    // from a null session in HTTP mode, is turned into the same SQLException.
	    if (sock.write(b,b.length) != 0)
		{
		    String err = SnmpUtils.getString("Unable to write to socket");
		    if(debuglog)
			SnmpAPI.debugLogging("connectDB","SASClient",err);
		    throw new SQLException(err);
		}
	}catch(Exception e){
	    String err = SnmpUtils.getString("Unable to write to socket");
	    if(debuglog)
		SnmpAPI.debugLogging("connectDB","SASClient",err);
	    throw new SQLException(err);
	}
	
	SASResponseMsg res = null;
	// Polls the queue every 5 ms until the receiver thread delivers the matching response or
	// timeOut ms pass (2000 by default), so a thread must be running receive.
	while ((res = getResponse(curReqID)) == null)
	    {
		try{Thread.sleep(5);
		}catch(Exception e){}
		if (System.currentTimeMillis() - start > timeOut){
		    break;
		}
	    }
	if (res == null)
	    {
		String err = SnmpUtils.getString("Timed out");
		if(debuglog)
		    SnmpAPI.debugLogging("connectDB","SASClient",err);		
		throw new SQLException(err);
	    }
	// A failure carrying text raises an exception; a failure without text does not raise here.
	if (res.state == SAS_DB_FAILURE)
	    {
		String str = res.expString;
		if(str != null)
		    {
			if(debuglog)
			    SnmpAPI.debugLogging("connectDB","SASClient",str);
			// The driver-not-found text is compared to the localized prefix plus a space plus the
			// driver name, so only an exact match becomes ClassNotFoundException.
			if(str.equals(SnmpUtils.getString("Driver class not found: ")+" "+driver))
			    {
				throw new ClassNotFoundException(str);
			    }
			else
			    throw new SQLException(str);
		    }
	    }
	dbConnected = true;

	if (performanceLog)
	    SnmpAPI.performanceLogging("connectDB","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("connectDB","SASClient",SnmpAPI.i18n("returning"));
    }

    public synchronized boolean isDBConnected() throws SnmpException{
	return dbConnected;
    }

    public synchronized void closeDB() throws SQLException
    {
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	    SnmpAPI.debugLogging("closeDB","SASClient",SnmpAPI.i18n("entering"));
	if (!connected)
	{
	    String err = SnmpAPI.i18n("Connection may be broken.");
	    if(debuglog)
		SnmpAPI.debugLogging("closeDB","SASClient",err);
	    throw new SQLException(err);
	}

	// Frame: [19][reqID], 8 bytes in all.
	Vector vector = new Vector();
	vector.addElement(convertIntToByteArray(SAS_DB_CLOSE));
	int curReqID = reqID;
	vector.addElement(convertIntToByteArray(reqID++));
	byte [] b = getData(vector);
	try{
	    if (sock.write(b,b.length) != 0)
		{
		    String err = SnmpUtils.getString("Unable to write to socket");
		    if(debuglog)
			SnmpAPI.debugLogging("closeDB","SASClient",err);
		    throw new SQLException(err);
		}
	}catch(Exception e){
	    String err = SnmpUtils.getString("Unable to write to socket");
	    if(debuglog)
		SnmpAPI.debugLogging("closeDB","SASClient",err);
	    throw new SQLException(err);	    }
	
	SASResponseMsg res = null;
	// Measured after the write, unlike connectDB, so only the wait counts against timeOut.
	long st = System.currentTimeMillis();
	while ((res = getResponse(curReqID)) == null)
	    {
		try{Thread.sleep(5);
		}catch(Exception e){}
		if (System.currentTimeMillis() - st > timeOut)
		    break;
	    }
	if (res == null)
	    {
		String err = SnmpUtils.getString("Timed out");
		if(debuglog)
		    SnmpAPI.debugLogging("closeDB","SASClient",err);
		throw new SQLException(err);
	    }
	if (res.state == SAS_DB_FAILURE)
	    {
		String str=res.expString;
		if(debuglog)
		    SnmpAPI.debugLogging("closeDB","SASClient",str);
		if (res.expString != null)
		    throw new SQLException(res.expString);
	    }

	if (performanceLog)
	    SnmpAPI.performanceLogging("closeDB","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("closeDB","SASClient",SnmpAPI.i18n("returning"));
		// Not reached when any step above throws, so a failed close leaves dbConnected true.
		dbConnected = false;
    }
    
    public synchronized ResultSet queryDB(String query) throws SQLException
    {
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	    SnmpAPI.debugLogging("queryDB","SASClient",SnmpAPI.i18n("Query")+" : "+query);

	if (!connected)
	{
	    String err = SnmpAPI.i18n("Connection may be broken.");
	    if(debuglog)
		SnmpAPI.debugLogging("queryDB","SASClient",err);
	    throw new SQLException(err);
	}

	// Frame: [20][reqID][query bytes]; the query has no length prefix and runs to the end of the
	// frame.
	Vector vector = new Vector();
	vector.addElement(convertIntToByteArray(SAS_DB_QUERY));
	int curReqID = reqID;
	vector.addElement(convertIntToByteArray(reqID++));
	vector.addElement(query.getBytes());
	byte[] bytes = getData(vector);
	long start = System.currentTimeMillis();
	try{
	    if (sock.write(bytes,bytes.length) != 0)
		{
		    String err = SnmpUtils.getString("Unable to write to socket");
		    if(debuglog)
			SnmpAPI.debugLogging("queryDB","SASClient",err);
		    throw new SQLException(err);
		}
	}catch(Exception e){
	    String err = SnmpUtils.getString("Unable to write to socket");
	    if(debuglog)
		SnmpAPI.debugLogging("queryDB","SASClient",err);
	    throw new SQLException(err);
	}
	
	SASResponseMsg res = null;
	while ((res = getResponse(curReqID)) == null)
	    {
		try{Thread.sleep(5);
		}catch(Exception e){}
		if (System.currentTimeMillis() - start > timeOut){    
		    break;
		}
	    }
	if (res == null){
	    String err = SnmpUtils.getString("Timed out");
	    if(debuglog)
		SnmpAPI.debugLogging("queryDB","SASClient",err);
	    throw new SQLException(err);
	}
	if (res.state == SAS_DB_FAILURE)
	    {
		if (res.expString != null)
		    {
			String str = res.expString;
			if(debuglog)
			    SnmpAPI.debugLogging("queryDB","SASClient",str);
			throw new SQLException(res.expString);
		    }
	    }

	if (performanceLog)
	    SnmpAPI.performanceLogging("queryDB","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("queryDB","SASClient",SnmpAPI.i18n("returning"));
	// The ResultSet is whatever SASResponseMsg built from the response bytes.
	return res.resultSet;
    }

    public synchronized int updateDB(String query) throws SQLException
    {
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	    SnmpAPI.debugLogging("updateDB","SASClient",SnmpAPI.i18n("Query")+" : "+query);
	if (!connected)
	{
	    String err = SnmpAPI.i18n("Connection may be broken.");
	    if(debuglog)
		SnmpAPI.debugLogging("updateDB","SASClient",err);
	    throw new SQLException(err);
	}

	// Same layout as queryDB but with type 21; the answer carries an update count.
	Vector vector = new Vector();
	vector.addElement(convertIntToByteArray(SAS_DB_UPDATE));
	int curReqID = reqID;
	vector.addElement(convertIntToByteArray(reqID++));
	vector.addElement(query.getBytes());
	byte[] bytes = getData(vector);
	long start = System.currentTimeMillis();
	try{
	    if (sock.write(bytes,bytes.length) != 0)
		{
		    String err = SnmpUtils.getString("Unable to write to socket");
		    if(debuglog)
			SnmpAPI.debugLogging("updateDB","SASClient",err);
		    throw new SQLException(err);
		}
	}catch(Exception e){
	    String err = SnmpUtils.getString("Unable to write to socket");
	    if(debuglog)
		SnmpAPI.debugLogging("updateDB","SASClient",err);
	    throw new SQLException(err);
	}
	
	SASResponseMsg res = null;
	while ((res = getResponse(curReqID)) == null)
	    {
		try{Thread.sleep(5);
		}catch(Exception e){}
		if (System.currentTimeMillis() - start > timeOut)
		    break;
	    }
	if (res == null)
	    {
		String err = SnmpUtils.getString("Timed out");
		if(debuglog)
		    SnmpAPI.debugLogging("updateDB","SASClient",err);
		throw new SQLException(err);
	    }
	if (res.state == SAS_DB_FAILURE)
	    {
		if (res.expString != null)
		    {
			String str = res.expString;
			if(debuglog)
			    SnmpAPI.debugLogging("updateDB","SASClient",str);
			throw new SQLException(res.expString);
		    }
	    }

	if (performanceLog)
	    SnmpAPI.performanceLogging("updateDB","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("updateDB","SASClient",SnmpAPI.i18n("returning")+res.updateResponse);

	// The count parsed by SASResponseMsg from the server reply.
	return res.updateResponse;
    }


    
    /**
     * Cleared by stop, so start can create a fresh receiver afterwards.
     */
    private Thread sasClientThread=null;
  
    /**
     * Starts at most one receiver thread while the reference is set.
     */
    public void start ()
    {
	   if (sasClientThread == null)
	       {
		   sasClientThread = new Thread (this,"SASClient");
		   sasClientThread.start();
	       }
    }

    /**
     * receive returns after one received datagram or HTTP packet, or throws; either way this
     * thread then ends and any exception is dropped.
     */
    public void run()
    {
	   try
	       {  
		   receive();	
	       }
	   catch (Exception e) 
	       {
	       }
    }

    // Stops the receiver thread and closes the connection
    public void stop()
    {
	   // The running thread is not interrupted; it learns of the shutdown through closeSocket and
	   // the closed session inside receive.
	   sasClientThread=null;
	   close();
    }

    /**
     * Encodes bytes as lower-case hex, two characters per byte, e.g. {0x0A, 0xFF} gives "0aff". A
     * null array, an offset outside the array (including any offset on an empty array) or a length
     * running past the end gives "".
     */
    static String getByteString (byte [] b,int off,int len)
    {  
	if (b == null)
	    return "";

	if (off < 0 || off >= b.length)
	    return "";
	
	if (len < 0 || len > b.length - off)
	    return "";
	
	StringBuffer sb = new StringBuffer();
	int i; 
	for (i = off; i < off + len; i++)
	    {
		// Masking removes sign extension, so byte -1 becomes 255 rather than -1.
		int val = ((int)b[i]) & 0x00ff; 
		// Pads single-digit values, e.g. 10 becomes "0a" rather than "a".
		if (val < 16)
		    sb.append("0");
		sb.append(Integer.toHexString(val));
	    }
	return sb.toString();
    }
    
    /**
     * Inverse of getByteString: "0aff" gives {10, -1}. Null, empty, odd-length or non-hex input
     * gives an empty array rather than an error.
     */
    static byte[] getBytes(String str)
    {
	if (str == null)
	    {
		return new byte[0];
	    }
	
	int strLength = str.length();
	if (strLength == 0 || strLength % 2 != 0)
	    {
		return new byte[0];
	    }
	byte[] retVal = new byte[strLength / 2];
	for (int i = 0; i < strLength; )
	    {
		String nos = str.substring(i,i + 2);
		int num = 0;
		try
		    {
			num = Integer.parseInt(nos,16);
			retVal[i / 2] = (byte)(num & 0xff);
			i += 2;
		    }
		catch (NumberFormatException e)
		    {
			return new byte[0];
		    }
	    }
	return retVal;
    }


    /**
     * On TCP reads messages until a datagram arrives: control messages (keep-alive, client-call
     * and user responses, async data, errors, lookups, database responses) are handled in place
     * and the loop continues; a SAS_RECEIVED datagram fills remoteHost, port and data and returns.
     * On HTTP it returns the next listener packet. Transport failures go through a reconnect
     * routine driven by the applet's CONNECTION_STATUS parameter.
     */
    void receive () throws SnmpException,TransportException,IOException 
    {
	int type = SAS_INVALID_TYPE;
	for (;;)
	    {
		boolean debuglog = SnmpAPI.isDebugLog(1);
		try
		    {
			if(protocol == TCP_PROTOCOL)
			    {
				byte[] bytes = null;
				
				// The first read of a message is one unit from the provider whose first 4 bytes
				// are the type; for most types the payload is fetched by further reads.
				bytes = sock.read(); 
				type = convertByteArrayToInt(bytes);
				if (type == SAS_ALIVE)
				    continue;
				if (type == SAS_CLIENT_RESPONSE)
				    {
					// Data is stored before the flag is set, so clientCall, which polls the flag,
					// always sees the payload.
					callData = sock.read(); 
					gotResponse = true;
					continue;
				    }
				
				if (type == SAS_ASYNC_RESPONSE)
				    {
					byte[] asyncData = sock.read();
					// setChanged is required; Observable.notifyObservers does nothing unless the
					// object is marked changed.
					setChanged();
					notifyObservers(asyncData);
					continue;
				    }
				
				// Checked after the built-in types, so a user type matches only while userSyncSend
				// has set user_req_type; resetting it to -1 stops a second message of the same
				// type from overwriting the answer.
				if (type == user_req_type)
				    {
					userRcvData = sock.read();
					gotUserResponse = true;   
					user_req_type = -1;
					continue;
				    }

				switch(type)
				    {
				    case SAS_RECEIVED :
					
					// The datagram arrives whole in the first read: [type][host
					// len][host][port][data], so parsing starts after the 4-byte type.
					int offset = 4;
					int hostLength = convertByteArrayToInt(bytes,offset);
					offset += 4;
					// Requires room for the host and the 4-byte port; e.g. a 30-byte message with
					// host length 9 passes since 9 <= 30-8-4 = 18, then the host is bytes 8..16,
					// the port bytes 17..20 and the data the remaining 9 bytes.
					if (hostLength < 0 || hostLength > bytes.length - offset - 4)
					    {
						throw new IOException(SnmpUtils.getString("Invalid Byte Array"));
					    }
					byte[] hostBytes = new byte [hostLength];  
					System.arraycopy(bytes,offset,hostBytes,0,hostLength);
					remoteHost = new String(hostBytes);
					offset += hostLength;
					port = convertByteArrayToInt(bytes,offset);
					offset += 4;
					
					data = new byte [bytes.length - offset];
					System.arraycopy (bytes,offset,data,0   ,data.length);  
					return;

				    case SAS_ERROR:
				
					// The error text follows as its own read and is decoded as ISO-8859-1; the
					// loop then continues.
					byte[] errBytes=sock.read();
					String err = 
					    new StringBuffer(SnmpUtils.getString("SAS error message")).append(" : ").append (new String (errBytes,"8859_1")).toString(); 
					if(SnmpAPI.isDebugLog(1))
					    SnmpAPI.debugLogging("receive","SASClient",err);
					SnmpAPI.logErrorMessage(err);
					break;
				    
				    case SAS_ADDRESS_LOOKUP :
					// A null addr means no getHostName call is waiting (it timed out and cleared
					// the pair), so both reply parts are read and discarded to keep the stream
					// aligned.
					if (addr == null)
					    {
						sock.read();
						sock.read();
						addr=host=null;
					    }
					else
					    {
						// addr is set before host because getHostName waits for host to become
						// non-null.
						byte[] addrBytes = sock.read();
						addr = new String (addrBytes);
						byte[] hostNameBytes = sock.read();
						host = new String (hostNameBytes);
					    }
					break;
				    
				    case SAS_NAME_LOOKUP :
					// A null host means no getHostAddress call is waiting; the reply is consumed
					// and dropped.
					if (host == null)
					    {
						sock.read();
						sock.read();
						host=addr=null;
					    }
					else
					    {
						// addr is set first and is what getHostAddress waits on.
						byte[] addrBytes = sock.read();
						addr = new String (addrBytes);
						byte[] hostNameBytes = sock.read();
						host = new String (hostNameBytes);
					    }
					break;
				    case SAS_DB_CONNECT :
				    case SAS_DB_CLOSE :
				    case SAS_DB_QUERY :
				    case SAS_DB_UPDATE :
					try{
					    // The whole first-read buffer is parsed; a malformed response is dropped,
					    // so the waiting database call runs into its timeout.
					    addResponse(new SASResponseMsg (bytes));
					}catch (Exception e){
					    //ignore it
					}
					break;

					default :
					    String str = SnmpUtils.getString("Receive error");
					    if(SnmpAPI.isDebugLog(1))
						SnmpAPI.debugLogging("receive","SASClient",str);
					    // Any other type ends receive with an SnmpException.
					    throw new SnmpException(str);
				    }
			    }
			if(protocol == HTTP_PROTOCOL)
			    {
				// In HTTP mode there is no loop: one packet is taken from the listener and the
				// method returns.
				waitUntilNotification();
				return;
			    }						
		    }
		catch (TransportException ex)
		    {
			// Marks the client disconnected at once so other calls fail fast while the reconnect
			// is decided.
			connected = false;
			
			String message="";
			long stopTime = System.currentTimeMillis() + TIME;
			
			// Without a CONNECTION_STATUS parameter the failure is simply rethrown.
			String conType = app.getParameter(STATUS);
			if (conType == null)
			    {
				message = ex.getMessage();
				if (debuglog)	
				    SnmpAPI.debugLogging("receive","SASClient",message);
				throw ex;	
			    }
			if (conType.equals(ZERO))
			    {
				message = STATUS+" : "+ZERO+" "+"Trying to get TCP Connection.";
				if (debuglog)	
				    SnmpAPI.debugLogging("receive","SASClient",message);
				try
				    {
					// With status "0" one immediate reconnect is tried; success re-registers the
					// local port and resumes reading, and failure falls through to the wait below.
					getTCPSocketConnection();
					open(this.local_port);					
					message = SnmpAPI.i18n("TCP Connection successfully established.");
					if(debuglog)
					    SnmpAPI.debugLogging("receive","SASClient",message);
					continue;
				    }
				catch (Exception e)
				    {
				    }
			    }
			// Polls every 10 ms for up to TIME (10 s) while the status stays "0"; the status
			// disappearing rethrows, and a close() call ends receive with IOException.
			while (true)
			    {			
				if (System.currentTimeMillis() > stopTime)
				    {
					String str = SnmpAPI.i18n("TCP Connection has been lost due to time out.");
					if(debuglog)
					    SnmpAPI.debugLogging("receive","SASClient",str);
					break;
				    }		
				conType = app.getParameter(STATUS);
				if (conType == null)
				    {	
					throw ex;
				    }		
				if (!conType.equals(ZERO))
				    {
					break;
				    }				
				if (closeSocket)
				    {
					String str = SnmpUtils.getString("Socket terminated");
					if(debuglog)
					    SnmpAPI.debugLogging("receive","SASClient",str);
					throw new IOException(str);
				    }
				sleepForThisTime(10);		
			    }	
			boolean reconnected = false;
				
			conType = app.getParameter(STATUS);
			if (conType == null)
			    {		    
				throw ex;
			    }
				
			// Status "2": no reconnect is attempted, so the "Socket terminated" TransportException
			// below is thrown.
			if (conType.equals(TWO))
			    {
				// no reconnection attempt
			    }
			else if (conType.equals(ONE))
			    {		
				// Status "1" waits with no time limit until the status becomes "0" (then one
				// reconnect attempt), "2", absent, or until close() is called.
				while(true)
				    {
					conType = app.getParameter(STATUS);
					if (conType == null)
					    {
						break;
					    }				
					if (conType.equals(ZERO))
					    {
						try
						    {
							getTCPSocketConnection();
							open(this.local_port);				    
							reconnected = true;
							break;
						    }
						catch (SnmpException e)
						    {
							break;
						    }
					    }				
					if (conType.equals(TWO))
					    break;						
					if (closeSocket)
					    break;						
					sleepForThisTime(10);
				    }
			    }
			else				   
			    {
					
				// Any other status, including "0" still set after the 10 s wait, gets a single
				// reconnect attempt.
				conType = app.getParameter(STATUS);
				if (conType.equals(ZERO))
				    {
					try
					    {
						getTCPSocketConnection();
						open(this.local_port);					
						reconnected = true;
					    }
					catch (SnmpException e)
					    {
					    }
				    }	
			    }
			// On failure a new TransportException carries the original cause; on success control
			// goes back to the top of the read loop.
			if (!reconnected)
			    {
				String str = SnmpUtils.getString("Socket terminated");
				if(debuglog)
				    SnmpAPI.debugLogging("receive","SASClient",str);
				TransportException trEx = new TransportException(str); 
				trEx.initCause(ex.getCause());
				throw trEx;
			    }
		    }
		catch (IOException ex)
		    {
			// check for IO exception
			if (closeSocket)
			    {
				String str = SnmpUtils.getString("Socket terminated");
				if(SnmpAPI.isDebugLog(1))
				    SnmpAPI.debugLogging("receive","SASClient",str);
				throw new IOException(str);
			    }
			if (debug)
			    {
				String str = 
				    new StringBuffer(SnmpUtils.getString("Error communicating with SAS Server.")).append (" ").append(ex.getMessage()).toString();
				if(SnmpAPI.isDebugLog(1))
				    SnmpAPI.debugLogging("receive","SASClient",str);
				SnmpAPI.logErrorMessage(str);
			    }
			// Other I/O errors, including malformed message bytes, are reported as a
			// TransportException with the original message appended.
			throw new TransportException (new StringBuffer(SnmpUtils.getString("Receive Error ")).append (" ").append(ex.getMessage()).toString());
		    }	
	    }
    }

    /**
     * Wakes every thread waiting on this object's monitor; the method must hold the monitor for
     * notifyAll to be legal.
     */
    synchronized void notifyWaitingThreads()
    {
	try{notifyAll();}catch(Exception ed){};
    }
    
    /**
     * Takes the next packet from the HTTP listener and copies its sender host, sender port and
     * payload into the same fields a TCP datagram fills.
     */
    void waitUntilNotification()
    {
	HttpPacket packet  = httpListener.getPacket();
	this.remoteHost = packet.remoteHost;
	this.port = packet.remotePort;
	this.data = packet.data;
    }
    
    /**
     * Sleeps the given milliseconds; an interruption just ends the sleep early.
     */
    private void sleepForThisTime (int timetosleep)
    {
	try
	    {
		Thread.sleep (timetosleep);
	    }
	catch (Exception e)
	    {
	    }
    }
    
    /**
     * Reads the transport settings from applet parameters, creates the provider, and opens a
     * session, setting connected on success or clearing it and throwing SnmpException on any
     * failure.
     */
    private void getTCPSocketConnection()
	throws SnmpException
    {
	try
	    {
		String str = app.getParameter("TRANSPORT_PROVIDER");
                setTransportProvider(str);
		String dir = app.getParameter("SAS_PORT_DIR");
		// This local hides the port field; it is the name of the port file, defaulting to
		// "SASPort.html" when the parameter is absent.
		String port = app.getParameter("PORT_FILE_NAME");
		
		if (port == null)
		    port="SASPort.html";
		if (SnmpAPI.isDebugLog(1)) 
		    SnmpAPI.debugLogging("getTCPSocketConnection","SASClient","TRANSPORT_PROVIDER : "+str+"\n"+ 
					 "SAS_PORT_DIR : "+dir+"\n"+ 
					 "PORT_FILE : "+port); 
		// The provider receives the applet, the port-file directory and the port-file name, in
		// this order, through init.
		Object []params =
		    {
			app,
			dir,
			port
		    };
		
		provider.init(params);    
		sock = provider.open(null);
		connected = true;
	    }
	catch (Exception e)
	    {
		connected = false;
		throw new SnmpException(e.getMessage()); 
	    }
    }
    
    boolean closeSocket = false;
    /**
     * On TCP first closes any database session (errors ignored, which can wait up to timeOut) and
     * sends [type 4]; then in both modes it flags the shutdown for receive, marks the client
     * disconnected and closes the session.
     */
    synchronized void close ()
    {
	if(protocol == TCP_PROTOCOL)
	    {
		try
		    {
			try{
			    // closeDB is synchronized on this same object, which the current thread already
			    // holds, so the call does not block.
			    closeDB();
			}catch(Exception e){}
			//We also close the DB connection for SQLConnection
			byte b[] = null;
			int type = SAS_CLOSE;
			b = convertIntToByteArray(type);
			sock.write(b,b.length);
		    }
		catch (TransportException e)
		    {
		    }

	    }
	// Set before the session closes so that a receiver woken by the failing read sees a local
	// shutdown.
	closeSocket = true;
	connected = false;
	int type = -1;
	try
	    {
		if (sock != null)
		    {
			sock.close();
		    }
	    }
	catch (Exception e)
	    {
		String str = new StringBuffer(SnmpUtils.getString("Exception closing socket")).append (" ").append (e.getMessage()).toString();
		if(SnmpAPI.isDebugLog(1))
		    SnmpAPI.debugLogging("close","SASClient",str);
		SnmpAPI.logErrorMessage(str);
	    }
    }
    
    
    /**
     * Starts true so no call is pending; clientCall clears it and the receiver thread sets it when
     * SAS_CLIENT_RESPONSE arrives.
     */
    boolean gotResponse = true;
    byte[] callData;
    /**
     * Shared by clientCall and userSyncSend; with 50 ms polls the limit of CALL_TIMEOUT*20 = 1200
     * iterations gives about 60 seconds.
     */
    int CALL_TIMEOUT = 60; // Call Timeout in Seconds

    /**
     * Sends [type 11] and the message as two writes and waits for the receiver thread's
     * SAS_CLIENT_RESPONSE payload. Returns an empty array in HTTP mode, and null when
     * disconnected, on a write error or after about 60 s.
     */
    public synchronized byte [] clientCall(byte [] msg)
    {
	if(protocol == HTTP_PROTOCOL)
	    return new byte[0];
	
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	    SnmpAPI.debugLogging("clientCall","SASClient",SnmpAPI.i18n("entering"));
	if (!connected)
	    {
		String str = new StringBuffer("Connection may be broken.").append(" ").append("Returning").append(" ").append("null").toString();
		if(debuglog)
		    SnmpAPI.debugLogging("clientCall","SASClient",str);
		return null;
	    }
	byte b[] = null;
	// Reset before writing so a fast reply cannot be lost and a stale payload is never returned.
	gotResponse = false;
	callData = null;
	try
	    {
		int type = SAS_CLIENT_CALL;
		b = convertIntToByteArray(type);
		sock.write(b,b.length);
		
		int cnt = msg.length;
		sock.write(msg,cnt);		
	    }
	catch (TransportException e)
	    {
		String err = 
		    new StringBuffer(SnmpUtils.getString("IO error: ")).append(" ").append(e.toString()).append(SnmpAPI.i18n("Returning")).append(" ").append("null").toString();
		if(SnmpAPI.isDebugLog(1))
		    SnmpAPI.debugLogging("clientCall","SASClient",err);
		SnmpAPI.logErrorMessage(err);
		return null;
	    }
	int i = 0;
	while (!gotResponse)
	    {
		try{ Thread.sleep(50);}catch(Exception e){}
		// The counter is incremented after each 50 ms sleep; it must exceed 1200, so the wait ends
		// after roughly 1201 sleeps.
		if (i++ > (CALL_TIMEOUT * 20)) // Wait for CALL_TIMEOUT seconds
		    {
			String err = 
			    new StringBuffer(SnmpUtils.getString("Client Call Timeout.")).append(" ").append(SnmpAPI.i18n("Returning")).append("null").toString();
			SnmpAPI.logErrorMessage(err);
			if(SnmpAPI.isDebugLog(1))
			    SnmpAPI.debugLogging("clientCall","SASClient",err);
			return null;
		    }
	    }
	
	if (performanceLog)
	    SnmpAPI.performanceLogging("clientCall","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("clientCall","SASClient",SnmpAPI.i18n("returning"));
	return callData;
    }

    /**
     * Request/response state for userSyncSend; user_req_type is -1 when no call is pending and
     * tells receive which incoming type to capture.
     */
    boolean gotUserResponse = false;
    byte[] userRcvData;
    int user_req_type = -1;

    /**
     * Like clientCall but with a caller-chosen type that must not be reserved; the answer is the
     * payload receive reads after a message of that same type.
     */
    public synchronized byte [] userSyncSend(int userType,byte[] data)
    {
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	
	if(debuglog)
	    SnmpAPI.debugLogging("userSyncSend","SASClient",SnmpAPI.i18n("userType")+" "+userType);
	if (!connected)
	    {
		String str = SnmpAPI.i18n("Connection may be broken.")+" "+"Returning"+" "+"null";
		if(debuglog)
		    SnmpAPI.debugLogging("userSyncSend","SASClient",str);
		return null;
	    }

	if (isKnownSASType(userType))
	    {
		String err = new StringBuffer(SnmpUtils.getString("User should use unknown SAS type as userType (> SAS_VALID_TYPES)")).append(" ").append("Returning").append("null.").toString();
		if(SnmpAPI.isDebugLog(1))
		    SnmpAPI.debugLogging("userSyncSend","SASClient",err);
		SnmpAPI.logErrorMessage(err);
		return null;
	    }
	
	byte b[] = null;
	gotUserResponse = false;
	userRcvData = null;
	// Set before the write so receive recognizes the reply even if it arrives at once.
	user_req_type = userType;
	try
	    {
		int type = userType;
		b = convertIntToByteArray(type);
		sock.write(b,b.length);
		
		int cnt = data.length;
		sock.write(data,cnt);		
	    }
	catch (Exception e)
	    {
		String err = new StringBuffer(SnmpAPI.i18n(SnmpUtils.getString("IO error: "))).append(" ").append(e.getMessage()).append("Returning").append(" ").append("null").toString();
		SnmpAPI.logErrorMessage(err);
		if(SnmpAPI.isDebugLog(1))
		    SnmpAPI.debugLogging("userSyncSend","SASClient",err);
		return null;
	    }
	
	int i = 0;
	while (!gotUserResponse)
	    {
		try{ Thread.sleep(50);}catch(Exception e){}
		// On timeout user_req_type keeps the requested type, so a later reply is still captured
		// into userRcvData.
		if (i++ > (CALL_TIMEOUT * 20))
		    {
			String err = new StringBuffer(SnmpUtils.getString("Client Call Timeout.")).append("Returning").append(" ").append("null").toString();
			if(SnmpAPI.isDebugLog(1))
			    SnmpAPI.debugLogging("userSyncSend","SASClient",err);
			SnmpAPI.logErrorMessage(err);
			return null;
		    }
	    }
	user_req_type = -1;
	if (performanceLog)
	    SnmpAPI.performanceLogging("userSyncSend","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("userSyncSend","SASClient",SnmpAPI.i18n("returning"));
	return userRcvData;
    }

    
    /**
     * Shared with receive: for a lookup the requested side is set first, the answer fills the
     * other side, and a null pair means no lookup is pending.
     */
    private String host,addr;
    
    /**
     * Reverse lookup through the server: writes [type 16] and the address bytes, then polls every
     * 20 ms until receive sets host or the timeout (0 means 2000 ms) passes. A reply of the
     * literal "NULL" means the server could not resolve it and yields null.
     */
    public synchronized String getHostName(String addr,int timeout)
	throws TransportException
    {
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	    SnmpAPI.debugLogging("getHostName","SASClient","Address"+" : "+"timeout"+" : "+timeout); 	
	if (!connected)
	    {
		String err = new StringBuffer("Connection may be broken.").append(" ").append("Returing").append(" ").append("null.").toString();
		if(debuglog)
		    SnmpAPI.debugLogging("getHostName","SASClient",err);
		return null;
	    } 
	if (addr == null)
	    {
		String err = new StringBuffer("Address is null.").append(" ").append("Returing").append("null.").toString();
		if(debuglog)
		    SnmpAPI.debugLogging("getHostName","SASClient",err);
		return null;
	    }
	if (timeout == 0)
	    timeout = 2000;
	long start = System.currentTimeMillis();
	byte [] buf=null;
	int type = SAS_ADDRESS_LOOKUP;
	buf = convertIntToByteArray(type);
	sock.write(buf,buf.length);
	buf = null;
	buf = addr.getBytes();
	sock.write(buf,buf.length);	
	// this.addr is needed because the parameter hides the field; setting it marks the lookup as
	// pending for receive.
	this.addr = addr;
	while (this.host == null)	
	    {
		try
		    {
			Thread.sleep (20);
		    }
		catch (Exception e)
		    {
		    }
		
		if(System.currentTimeMillis() - start > timeout)
		    {
			this.host=this.addr=null;
			String err = new StringBuffer("Time out.").append(" ").append("Returning").append(" ").append("null.").toString();
			if(debuglog)
			    SnmpAPI.debugLogging("getHostName","SASClient",err);
			return null;	    
		    }
	    }
	String temp;
	// The lock is on the current addr string object; the pair is read and cleared together so the
	// next lookup starts from a null pair.
	synchronized(this.addr)
	    {
		temp = this.host;
		this.addr=this.host=null;
	    }
	
	if (temp.equals("NULL"))
	    {		
		if(debuglog)
		    SnmpAPI.debugLogging("getHostName","SASClient",SnmpAPI.i18n("hostname is null.")+" "+SnmpAPI.i18n("Returning")+" "+SnmpAPI.i18n("null."));
		return null;
	    }
	if (performanceLog)
	    SnmpAPI.performanceLogging("getHostName","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("getHostName","SASClient",SnmpAPI.i18n("Host")+" : "+temp);
	return temp;
    }
    
    
    /**
     * This is actually for GETIPAddress.
     */
    public synchronized String getHostAddress(String host,int timeout)
	throws TransportException
    {
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	     SnmpAPI.debugLogging("getHostAddress","SASClient",SnmpAPI.i18n("host")+" : "+host+" "+SnmpAPI.i18n("timeout")+" : "+timeout);
	if (!connected)
	    {
		String err = SnmpAPI.i18n("Connection may be broken.")+" "+SnmpAPI.i18n("Returning")+" "+SnmpAPI.i18n("null.");
		if(debuglog )
		    SnmpAPI.debugLogging("getHostAddres","SASClient",err);
		return null;
	    } 
	if (timeout == 0)
	    timeout = 2000;
	if (host == null)
	    {
		String str = SnmpAPI.i18n("hostname is null.")+" "+SnmpAPI.i18n("Returning")+" "+SnmpAPI.i18n("null.");
		if(debuglog)
		    SnmpAPI.debugLogging("getHostAddress","SASClient",str);
		return null;
	    }
	long start = System.currentTimeMillis();
	// Set before the write so receive treats the reply as expected rather than discarding it.
	this.host=host;
	byte [] buf=null;
	int type = SAS_NAME_LOOKUP;
	buf = convertIntToByteArray(type);
	sock.write(buf,buf.length);
	buf = null;
	buf = host.getBytes();
	sock.write(buf,buf.length);
	while (this.addr == null)
	    {
		try
		    {
			Thread.sleep (20);
		    }
		catch (Exception e)
		    {
			
		    }
				
		if (System.currentTimeMillis() - start > timeout)
		    {
			this.host=this.addr=null;
			String str = SnmpAPI.i18n("Time out.")+" "+SnmpAPI.i18n("Returning")+SnmpAPI.i18n("null.");
			if(debuglog)
			    SnmpAPI.debugLogging("getHostAddress","SASClient",str);
			return null;
		    }
	    }
	String temp;
	synchronized (this.host)
	    {
		
		temp = this.addr;
		this.host=this.addr=null;
	    }
	
	if (temp.equals("NULL"))
	    {	
		if(debuglog)
		    SnmpAPI.debugLogging("getHostAddress","SASClient",SnmpAPI.i18n("Returning")+SnmpAPI.i18n("null."));
		return null;
	    }
	if (performanceLog)
	    SnmpAPI.performanceLogging("getHostAddress","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("getHostAddress","SASClient",SnmpAPI.i18n("Returning")+temp);
	return temp;

    }
    /**
     * On TCP writes [type 9] and the directory name as two writes; on HTTP sends the absolute path
     * under "HTTPUsers", computed on the client side, to the servlet, turning failures into
     * IOException.
     */
    public synchronized void createDir(String dir) throws TransportException,IOException
    {
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	 if(debuglog)
	     SnmpAPI.debugLogging("createDir","SASClient",SnmpAPI.i18n("directory")+" : "+dir);
	if (!connected)
	{
	    String err = SnmpAPI.i18n("Connection may be broken.");
	    if(debuglog)
		SnmpAPI.debugLogging("createDir","SASClient",err);
	    throw new IOException(err);
	}
       
	if(protocol == TCP_PROTOCOL)
	    {
		byte b[] = null;
		
		int type = SAS_CREATE_DIR;
		b = convertIntToByteArray(type);
		sock.write(b,b.length);		
		b = null;
		b = dir.getBytes();
		sock.write(b,b.length);
	    }
	else if(protocol == HTTP_PROTOCOL)
	    {	
		url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
		
		props = new Properties();

		props.put("request",String.valueOf(HTTP_CREATE_DIR));

		String d = "HTTPUsers";
		File dh = new File(d+File.separator+dir);
		props.put("directory",dh.getAbsolutePath());  
		
		msg = new ServletCommunication(url);
		try{
		    msg.sendPostMessage(props);
		}catch(Exception e){
		    throw new IOException(e.getMessage());
		}
	    }

	if (performanceLog)
	    SnmpAPI.performanceLogging("createDir","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("createDir","SASClient",SnmpAPI.i18n("Returning"));  
    }
    
    /**
     * Same channel handling as createDir with the delete-file codes and a "filename" key.
     */
    public synchronized void deleteFile(String file) throws TransportException,IOException
    {
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	    SnmpAPI.debugLogging("deleteFile","SASClient",SnmpAPI.i18n("file")+" : "+file);
	if (!connected)
	{
	    String err = SnmpAPI.i18n("Connection may be broken.");
	    if(debuglog)
		SnmpAPI.debugLogging("deleteFile","SASClient",err);
	    throw new IOException(err);
	}
	
	if(protocol == TCP_PROTOCOL)
	    {
		byte b[] = null;
		
		int type = SAS_DELETE_FILE;
		b = convertIntToByteArray(type);
		sock.write(b,b.length);
		
		b = null;
		b = file.getBytes();
		sock.write(b,b.length);  
	    }
	else if(protocol == HTTP_PROTOCOL)
	    {	
		url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
		
		props = new Properties();

		props.put("request",String.valueOf(HTTP_DELETE_FILE));

		String dir = "HTTPUsers";
		File fh = new File(dir+File.separator+file);
		props.put("filename",fh.getAbsolutePath());  
		
		msg = new ServletCommunication(url);
		try{
		    msg.sendPostMessage(props);
		}catch(Exception e){
		    throw new IOException(e.getMessage());
		}
	    }

	if (performanceLog)
	    SnmpAPI.performanceLogging("deleteFile","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("deleteFile","SASClient",SnmpAPI.i18n("Returning"));
    }
    
    /**
     * Same channel handling as createDir with the delete-directory codes.
     */
    public synchronized void deleteDir(String dir) throws TransportException,IOException
    {
	boolean performanceLog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long startTime=0;
	if (performanceLog)
	  startTime = System.currentTimeMillis(); 
	if(debuglog)
	    SnmpAPI.debugLogging("deleteDir","SASClient",SnmpAPI.i18n("directory")+" : "+dir);
	if (!connected)
	{
	    String err = SnmpAPI.i18n("Connection may be broken.");
	    if(debuglog)
		SnmpAPI.debugLogging("deleteDir","SASClient",err);
	    throw new IOException(err);
	}
	
	if(protocol == TCP_PROTOCOL)
	    {
		byte b[] = null;
		
		int type = SAS_DELETE_DIR;
		b = convertIntToByteArray(type);
		sock.write(b,b.length);	
	    
		b = null;
		b = dir.getBytes();
		sock.write(b,b.length);  
	    }
	else if(protocol == HTTP_PROTOCOL)
	    {	
		url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
		
		props = new Properties();

		props.put("request",String.valueOf(HTTP_DELETE_DIR));
		
		String d = "HTTPUsers";

		File dh = new File(d+File.separator+dir);
		props.put("directory",dh.getAbsolutePath());  
		
		msg = new ServletCommunication(url);
		try{
		    msg.sendPostMessage(props);
		}catch(Exception e){
		    throw new IOException(e.getMessage());
		}
	    }

	if (performanceLog)
	    SnmpAPI.performanceLogging("deleteDir","SASClient",System.currentTimeMillis()-startTime);
	if(debuglog)
	    SnmpAPI.debugLogging("deleteDir","SASClient",SnmpAPI.i18n("Returning")); 
    }

    /**
     * Created by setTransportProvider on every getTCPSocketConnection call, so each reconnect uses
     * a new provider instance.
     */
    TransportProvider provider=null;
    
    /**
     * A null class name selects the default TCP client transport; otherwise the named class is
     * loaded reflectively and must implement TransportProvider, and any load or cast failure is
     * logged and also falls back to the default.
     */
    void setTransportProvider (String dd)
	throws Exception
    {
	if (dd == null)
	    {
		provider = new TcpClientTransportImpl();
		SnmpAPI.debugPrintHigh(SnmpUtils.getString("Setting transport provider to default."));
	    }
	else
	    {
		try
		    {
			Class c = Class.forName(dd);
			provider = (TransportProvider)c.newInstance();
			SnmpAPI.debugPrintHigh(new StringBuffer().append(SnmpUtils.getString("Setting SAS transport provider to: ")).append(" ").append(dd).toString());
		    }
		catch (Exception e)
		    {
			SnmpAPI.logErrorMessage(new StringBuffer().append(SnmpUtils.getString("Invalid SAS transport provider: ")).append(" ").append (e.getMessage()).toString());
			provider = new TcpClientTransportImpl();
			SnmpAPI.logMessage(SnmpUtils.getString("Setting transport provider to default."));
		    }
	    }
    }
    
    /**
     * Big-endian encoding, e.g. 258 gives {0,0,1,2} and -1 gives {0xFF,0xFF,0xFF,0xFF}.
     */
    byte[] convertIntToByteArray(int i){
	byte b[] = new byte[4]; 
	b[0] = (byte) (0x000000ff & (i >>> 24));
	b[1] = (byte) (0x000000ff & (i >>> 16));
	b[2] = (byte) (0x000000ff & (i >>> 8));
	b[3] = (byte) (0x000000ff & i);
	return b;
    }
    /**
     * Decodes the type code at the start of a message.
     */
    int convertByteArrayToInt(byte b[]) throws IOException{
	return convertByteArrayToInt(b,0);
    }

    /**
     * Reads 4 big-endian bytes starting at i, e.g. {0,0,1,2} at 0 gives 258. Null arrays, arrays
     * shorter than 4 and offsets that leave fewer than 4 bytes (e.g. i = 5 on 8 bytes) raise
     * IOException, which receive reports as a transport error.
     */
    int convertByteArrayToInt(byte b[],int i) throws IOException{
	int size,integer = 0;
	if (b == null)
	    {
		throw new IOException(SnmpUtils.getString("Null Byte Array"));
	    }
	size = b.length;
	if (size < 4)
	    {
		throw new IOException(SnmpUtils.getString("Invalid Byte Array")); 
	    }
	if (i < 0 || i > size - 4)
	    {
		throw new IOException(SnmpUtils.getString("Invalid Index"));
	    }
	for(int k=i; k < i + 4; k++)
	    integer = (integer << 8) | (0x000000ff & (int)b[k]);
	return integer;
    }


    /**
     * Concatenates byte arrays in order in two passes, first summing lengths and then copying;
     * every element must be a byte[], and an empty vector gives an empty array.
     */
    byte[] getData(Vector v)
    {
	int i,j,k,size = v.size(),len=0;
	byte bArr[] , result[] = null;
	for (i = 0; i < size; i++)
	    len += ((byte [])v.elementAt(i)).length;
	result = new byte[len];
	k=0;
	for (i = 0; i < size; i++)
	    {
		bArr = (byte[])v.elementAt(i);
		for (j = 0; j < bArr.length; j++)
		    {
			result[k++] = bArr[j];
		    }
	    }
	return result;
    }

    /**
     * Uses the static HTTP channel, which exists only after an HTTP-mode instance has been
     * constructed.
     */
    int getClientID(){
	return httpCommunication.getClientID();
    }

}
