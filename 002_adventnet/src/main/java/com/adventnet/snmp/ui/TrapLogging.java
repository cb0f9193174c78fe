/*
 * Runs as a background thread that takes queued trap records, each a String array of field values,
 * and writes them out one at a time. Producers call enQ. run logs the record at the head of the
 * queue, removes it, and sleeps briefly whenever the queue is empty. Setting returnFlag makes run
 * drain every remaining record and then return. TrapViewer.LOGFORMAT picks the output: when true,
 * each record is appended as XML to the file named by logFile; otherwise it goes as text lines
 * through the TrapLogger set up in the one-argument constructor.
 */
package com.adventnet.snmp.ui;

import com.adventnet.afp.log.FileLogWriter;
import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LoggerProperties;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.TrapLogger;

import java.util.Hashtable;
import java.util.Vector;

class TrapLogging extends Thread {

    Vector trapVector=null;
    boolean returnFlag=false;

    String logFile ="TrapLog.xml";
    XmlDumpConfig xdc =null;

    TrapLogger exlog = null;

    /**
     * Registered with LogManager only on the text path; the logger and writer names given here are
     * the keys used to fetch them back below.
     */
    LoggerProperties lp = new LoggerProperties("TrapDetailsLogger","TrapLog");
    int clientID = 0;

    TrapLogging(String logFile)
    {
	trapVector = new Vector();
	this.logFile=logFile;
	if(!TrapViewer.LOGFORMAT){

	try
	{
	    lp.setClassName("com.adventnet.utils.TrapLogger");
	    lp.setLogLevel(3);
	    lp.addCustomProperty("needTimeStamp","false");

	    // The returned id is kept so that finalizer can remove this client later.
	    clientID = LogManager.addLogClient(lp);

	    exlog = (TrapLogger) LogManager.getLogger("TrapDetailsLogger");

	    FileLogWriter flw = (FileLogWriter) LogManager.getLogWriter("TrapLog");
	    flw.setMaxFileCount(10);
	    flw.setMaxLineCount(10000);

	    exlog.init(lp,flw);

	}
	catch(LogException e)
	{
	    System.out.println(" LogException : "+e);
	} 
	}
    }

    TrapLogging()
    {
	trapVector = new Vector();
    }

    void finalizer() {
	LogManager.removeLogClient(clientID);
    }

    void setLogFileName(String logFile){
	this.logFile=logFile;
    }

    /**
     * Appends to the tail while run always takes index 0, so records are logged first in, first
     * out.
     */
    synchronized void enQ(String fields[]) {
	trapVector.addElement(fields);	
    }

    public void run() 
    {
    	String fields[] = null;

	for(;;) {
	    if(returnFlag == true)
	    {
		// drain whatever is still queued before stopping
		for(;trapVector.size()>0;) {
		    fields =(String[])trapVector.elementAt(0);
		    if(fields != null)
			logTrap(fields);
		    trapVector.removeElementAt(0);
		}
		trapVector=null;
		return;
	    }
	    if(trapVector.size()>0)
	    {
		fields =(String[])trapVector.elementAt(0);
		if(fields != null)
		    logTrap(fields);
		// Removes the record just logged, which is still at index 0 because enQ only appends.
		trapVector.removeElement(fields);
	    }
	    else
	    {
		try{
		    Thread.sleep(5);
		}catch(Exception e)
		{
		}
	    }
	}
    }

    /**
     * In XML mode fields must hold at least 22 entries, since index 21 is read; text mode reads
     * indexes 0 to 3, 7, 9, 14 and 17.
     */
    void logTrap(String fields[]) {
	Hashtable htble = new Hashtable();
	Vector vec = new Vector();
	Hashtable destHtble = new Hashtable();

	if(TrapViewer.LOGFORMAT)
	{

	    ParseHolder.putString("RemoteHost",fields[9],htble,false);
	    ParseHolder.putString("RemotePort",fields[17],htble,false);
	    ParseHolder.putString("LocalPort",fields[18],htble,false);
	    ParseHolder.putString("Community",fields[10],htble,false);
	    ParseHolder.putString("Version",fields[0],htble,false);
	    ParseHolder.putString("Generic Type",fields[1],htble,false);
	    ParseHolder.putString("Specific Type",fields[2],htble,false);
	    ParseHolder.putString("Enterprise",fields[3],htble,false);	
	    ParseHolder.putString("SnmpTrapOID",fields[21],htble,false);
	    ParseHolder.putString("SysUpTime",fields[4],htble,false);
	    ParseHolder.putString("AgentAddress",fields[5],htble,false);
	    ParseHolder.putString("Severity",fields[6],htble,false);
	    ParseHolder.putString("Message",fields[7],htble,false);
	    ParseHolder.putString("Entity",fields[8],htble,false);
	    ParseHolder.putString("Node",fields[11],htble,false);
	    ParseHolder.putString("Source",fields[12],htble,false);
	    ParseHolder.putString("TimeStamp",fields[13],htble,false);
	    ParseHolder.putString("TimeReceived",fields[14],htble,false);
	    ParseHolder.putString("Color",fields[15],htble,false);
	    ParseHolder.putString("HelpURL",fields[16],htble,false);
	    ParseHolder.putString("Name",fields[19],htble,false);
	    ParseHolder.putString("Category",fields[20],htble,false);

	    // Each record becomes one table inside a vector stored under the key variable.
	    vec.addElement(htble);
	    destHtble.put("variable",vec);

	    if (xdc==null)
	    {
	    	// The dumper is created on the first XML record and then reused, with append mode
	    	// switched on once here.
	    	xdc = new XmlDumpConfig();
		xdc.setAppendMode(true);
	    }

	    xdc.setValues(logFile,destHtble,"Screen",false,"Success",null);

	} else {

    try {
       // Any exception while writing, including from a too-short array, is dropped by the catch
       // below, so one bad record does not end the thread.
       exlog.out(" Received From : "+fields[9]+":"+fields[17],1);
       // v1 traps add a line with the generic and specific types and one with the enterprise; any
       // other version logs only its version string.
       if(fields[0]!=null && fields[0].equals("v1 Trap"))
  	  {
	    StringBuffer msg=new StringBuffer();
	    msg.append(" Version = ").append(fields[0]).append(", GT = ");
	    msg.append(fields[1]).append(", ST = ").append(fields[2]);
	    exlog.out(msg.toString(),1);
	    exlog.out(" Enterprise : "+fields[3],1);
	   }
      else
	     exlog.out(" Version = "+fields[0],1);

       exlog.out(" Time : "+fields[14],1);
       exlog.out(" Message : "+fields[7],1);

    } catch (Exception e) { }
	}

    }
}
