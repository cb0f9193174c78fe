package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.Parsers;
import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.beans.TrapParserListener;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTrap;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/** Contains API's to parse a trap event. <p>

This Bean contains the information required to parse a trap event thrown by
<b>SnmpTrapReceiver</b>Bean.
 */

public class TrapParserBean {

    Applet applet = null;

    /**
     * Create an instance of TrapParserBean
	 *
     */

    public TrapParserBean() {
		this(null);
	}

    /**
     * Create an instance of TrapParserBean and get an instance of the applet in which
     * it is loaded.
     * @param applet This is set to null, if the Bean is not loaded in an applet.
     */


    public TrapParserBean(Applet applet) {
		this.applet = applet;
	}

    /**
     * parseEvtAndFire tries these in order, and setFileName empties it.
     */
    Vector trapParsers= new Vector();
    Vector eventListeners = new Vector();

    /**
     * Add the given trap parser listener to the list.
	 * @param e The TrapParserListener specified.
     */

    public synchronized void addParserListener(TrapParserListener e) {
		eventListeners.addElement(e);
    }


    /**
     * Remove the given trap parser listener from the list.
	 * @param e The TrapParserListener specified.
	 * @see com.adventnet.snmp.beans.TrapParserListener
     */

    public synchronized void removeParserListener(TrapParserListener e) {
        eventListeners.removeElement(e);
    }

    private void fireEvent(ParsedTrapEvent evt){
	Vector l;
	synchronized (this) {
	    if (eventListeners == null)
		return;

	    // Listeners are called on a copy made under the lock. A listener can add or remove
	    // listeners during dispatch, and the lock is not held while listeners run.
	    l = (Vector) eventListeners.clone();

	}
	for (int j=0; j < l.size(); j++)
	    ((TrapParserListener)l.elementAt(j)).eventParsed(evt);
    }


    /**
     * parserNameVec and parserPropVec run in parallel: index i in both describes the same parser,
     * so removals go to both.
     */
    Vector parserNameVec = new Vector();
    Vector parserPropVec = new Vector();


    Properties currentParserVal=null;

    String currentName = "newParser";

    /**
     * Static, so every TrapParserBean in the JVM shares one file name.
     */
    static String fileName="";

    /** Returns the filename.
     * @return <B>getFileName</B> returns the filename.
     */
    public String getFileName() {
		return fileName;
    }


    /** Sets the filename.
     *  @param fname The parser filename which is to be set.
     *  @see   #getFileName
     */
    public void setFileName(String fname) {
		trapParsers.removeAllElements();

		if(parserNameVec==null) {
	    		parserNameVec = new Vector();
		} else parserNameVec.removeAllElements();

		if(parserPropVec==null) {
	    		parserPropVec = new Vector();
		} else parserPropVec.removeAllElements();

		// A ".parser" name loads a parser file, a blank name rebuilds parsers from MIBs already
		// loaded, and anything else is treated as a MIB. A null name throws NullPointerException
		// here.
		if(fname.endsWith(".parser")) {
	    // we've got a parser file, so load it
	    fileName = fname;
	    loadParsers(fileName);
		} else if (fname.trim().equals("")) {
		    loadDefinedTraps();
		} else {
	    		loadParsersFromMib(fname);
		}
		// The editor view is dropped only when loading failed.
		if(!loading) editorVec = null;
    }

    /** This method returns a TrapParser Name String array. A TrapParser is a vector
     *  of properties.
     *	@return <code>String[]</code>: An array of trapparser names(string).
     */

    public String[]  getParserName() {
	String name[]=null;
	if(parserNameVec!=null && parserNameVec.size() > 0){
	    name=new String[parserNameVec.size()];
	    for(int i =0;i<parserNameVec.size();i++){
		name[i]=(String)parserNameVec.elementAt(i);
	    }
	    return name;
	}
	// Returns null rather than an empty array when no parsers are loaded.
	return name;
    }

    /** Sets the given TrapParser Name String array to the appropriate
     *	property vector.A TrapParser is a vector of propertes.
     * @param names The string array of parser name entered.
     */

    public void setParserName(String names[]){
	// names must have at least as many entries as there are parsers. Extra entries are ignored,
	// and no names are added.
	if(parserNameVec!=null && parserNameVec.size() > 0){
	    for(int i =0;i<parserNameVec.size();i++){
		parserNameVec.setElementAt(names[i],i);
	    }
	}
    }


    private int currentParserIndex = 0;

    private Vector editorVec=null;

    /**
     *
     * Returns the selected trap parser Info as a vector ready for Edit
     * purposes.

     *   @return Vector holding the file name, the parser names and the
     *		contents of the selected parser.

     */

    public Vector getEditParser() {
		try {

	    if(editorVec!=null) {
			
				editorVec.removeAllElements();
			   
			}
		// An index past the end falls back to 0. With no parsers, elementAt(0) throws, and the
		// previous editorVec is returned, possibly null or emptied.
		if(currentParserIndex>=parserPropVec.size()) currentParserIndex=0;
	    currentParserVal = (Properties)parserPropVec.elementAt(currentParserIndex);
	    // Loading the fields and writing them back fills in every key formProperty knows, but it
	    // also overwrites the bean's current field values.
	    setProperties(currentParserVal);
	    formProperty(currentParserVal);

	    editorVec = new Vector();
	    editorVec.addElement (fileName); // FileName
	    // This is the live name list, not a copy, so edits to it change the bean.
	    editorVec.addElement (parserNameVec); // Parser Name
	    Vector temp = getParserContentsVec(currentParserVal);
	    editorVec.addElement (temp); // Varbind Content Vector

	    return editorVec;
		} catch(ArrayIndexOutOfBoundsException ex){
	    return editorVec;
		}
    }

    /**
     * returns all the parser as a vector.
     * @return Vector: A list of all parsers in the form of an array of vectors
     */

     public Vector getAllParsers(){
     	Vector temp = null;
     	Vector parsers = new Vector();
     	Enumeration en = parserPropVec.elements();
     	while(en.hasMoreElements()){
     		Properties temp1 = (Properties)en.nextElement();
     		// As a side effect, the fields end up holding the last parser's values.
     		setProperties(temp1);
	    	formProperty(temp1);
     		temp = getParserContentsVec(temp1);
     		parsers.addElement(temp);
     	}
     	return parsers;

     }

    /**
     *
     * Sets the selected trap parser Info from a vector ,
     *	when user is made chages in
     * Edit Parsers window and closes with Save.
     */

    public void setEditParser(Object theObject) {

	    if (theObject == null) {
		return;
	    }

    		if(theObject instanceof String[]){
    				String[] command = (String[])theObject;
    		if ((command[0]).equals("select")) {
    	    	Properties currentEditParserProp = new Properties();
    	    	try{
    				currentParserIndex  =  Integer.parseInt(command[1]);
    	    	}
    	    	catch(NumberFormatException ne){
    			logErrorMessage( SnmpUtils.getString("Error in parsing int"));
    	    	}

    		}
    		else if(command[0].equals("delete")) {
    	    try{
    				if(command[1].equals("new")) currentParserIndex  =  Integer.parseInt(command[2]);
    	    		else currentParserIndex  =  Integer.parseInt(command[1]);
    	    }
    	    catch(NumberFormatException ne){
    				return;
    	    }
    	    // When the second entry is "new", the first parser is removed, whatever index was
    	    // given.
    	    if(command[1].equals("new")) {
    		parserPropVec.removeElementAt(0);
    		if(parserNameVec.size() > 0)
    		    parserNameVec.removeElementAt(0);
    	    } else {
    		if(parserPropVec.size() >  currentParserIndex) {
    		    parserPropVec.removeElementAt(currentParserIndex);
    		    if(parserNameVec.size() > currentParserIndex)
    			parserNameVec.removeElementAt(currentParserIndex);
    		}
    	    }
    		Properties deleteParserProp = new Properties();
    		if(parserPropVec.size() > 0){
    				if(command[1].equals("new")) currentParserVal = (Properties)parserPropVec.elementAt(0);
    	    		else {
    					// After a normal delete, the selection always returns to the first parser.
    					currentParserIndex = 0;
    					currentParserVal = (Properties)parserPropVec.elementAt(currentParserIndex);
    				}
    	    		setProperties(currentParserVal);
    	    		formProperty(currentParserVal);
    		}
    		else{
    			// Once no parsers remain, the names are cleared and the editor vector is dropped,
    			// so getEditParser returns null.
    			parserNameVec.removeAllElements();
    			editorVec = null;
    		}

    		}
    	}
    	else if (theObject instanceof Vector) {

    	    Vector theVector = (Vector)theObject;

    	    if (((String)theVector.elementAt(0)).equals("add")) {
	        
	  
    		// Setting the index to the current size before appending keeps the "Name" branch of
    		// setParserContents from overwriting an existing name, since the index is not below
    		// the size.
    		currentParserIndex = parserNameVec.size();
    		Properties newProp = new Properties();
    		Vector tmp = (Vector)theVector.elementAt(1);
    		if(tmp == null) logInfoMessage(SnmpUtils.getString("Content vector is null"));
    		// Fields missing from the content vector keep the values of whichever parser was
    		// loaded last, so they carry over into the new one.
    		setParserContents((Vector)theVector.elementAt(1));
    		formProperty(newProp);
    		parserPropVec.addElement(newProp);
    		parserNameVec.addElement(currentName);
    	    } else if (((String)theVector.elementAt(0)).equals("modify")) {
	      
    		String p  = (String)theVector.elementAt(1);
    	try{
    		// If the index does not parse, the previous currentParserIndex is kept, and that
    		// parser is the one overwritten below.
    		currentParserIndex = Integer.parseInt(p);
    	}
    	catch(NumberFormatException ne){
	  	    logErrorMessage(SnmpUtils.getString("Error in parsing int"));
    	}

    		Properties editProp = new Properties();
    		setParserContents((Vector)theVector.elementAt(2));
    		formProperty(editProp);
    	        // update the property
    		parserPropVec.setElementAt(editProp, currentParserIndex);
    	    }

        }
    }

    /**
     * Saves Trap Parsers to a file. After editing trap parsers, a call to this
     * method can be made with appropriate arguments to save the parsers to a this
     * file.
     * @param filename The parser filename which the user wants to set.
     */

    protected void fileWrite(String filename) {
		try {
	    StringBuffer sb = new StringBuffer();


	    // The layout is header comment lines, then each parser's Properties output between a "{"
	    // line and a "}" line. This is exactly what loadParsers and readParser read back.
	    sb.append("#\n#@(#)" + filename + "\n#\n");
	    sb.append("# This file was generated by AdventNet Snmp  \n#\n\n");

	    for(int i =0;i<parserPropVec.size();i++) {
		Properties prop = (Properties)parserPropVec.elementAt(i);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		prop.save(baos, "");
		sb.append("\n{\n"+baos.toString()+"}\n\n");

	    }

	    if(applet == null) {
			DataOutputStream d  = new DataOutputStream( new FileOutputStream(new File(filename)) );
			// writeBytes keeps only the low byte of each char.
			d.writeBytes(sb.toString());
			d.close();
	    } else {

			Object sock=null;
			SASClient sas = SnmpAPI.getSASClient();

			if(sas == null) {
	    		sas = new SASClient(applet,true);
			}
	    
			if( sas == null ) {
			loading = false;
			JOptionPane.showMessageDialog( null, SnmpUtils.getString("SAS server not connected"), SnmpUtils.getString("Warning Message"), JOptionPane.INFORMATION_MESSAGE );
			return;
	    	}
			sas.saveFile(filename,sb.toString().getBytes());
	    } // End of else

	    // loading is true only after a successful save, and false after any failure.
	    loading = true;
		
		}

        catch (Exception io) {
	    logErrorMessage(SnmpUtils.getString("File Not found : ")+" " + filename);
	    loading = false;
		}

    }

    private void formProperty(Properties prop) {
	prop.put("enterprise", enterprise);
	// Numeric fields are stored as decimal strings, and color is already a string.
	prop.put("GT", new Integer(GT).toString());
	prop.put("ST", new Integer(ST).toString());
	prop.put("severity", new Integer(severity).toString());
	prop.put("textDefn", textDefn);
	prop.put("name", currentName);
	prop.put("categoryDefn", categoryDefn);
	prop.put("helpDefn", helpDefn);
	prop.put("customMatchDefn", customOIDDefn);
	prop.put("agentAddressDefn", agentDefn);
	prop.put("color", new Integer(color).toString());
	prop.put("version", version);
	prop.put("SnmpTrapOID",snmpTrapOID);
	prop.put("SystemUpTime",systemUpTime);
    }

    String enterprise="";
    /**
     * A GT of -1 means no generic-type filter in parseEvtAndFire.
     */
    int GT=-1;
    int ST=0;
    int severity = 6;
    String color=(new Integer(-1)).toString();
    String textDefn="$*";
    String categoryDefn="$Community";
    String helpDefn="$GenericType-$SpecificType.html";
    String customOIDDefn="";
    String agentDefn="";
    String version = "";
    String snmpTrapOID="";
    String systemUpTime="";
    public Vector getParserContentsVec(Properties currentParserVal) {
	// The result alternates label and value, using the labels setParserContents expects. Order
	// follows the Properties enumeration, not a fixed sequence.
	Vector v = new Vector();
	Enumeration en = currentParserVal.propertyNames();
	while(en.hasMoreElements()) {
	    try {
		String property = (String) en.nextElement();
		String value= (String) currentParserVal.get(property);
		if(property.equals("name")) {
		    v.addElement("Name");
		} else if(property.equals("enterprise")) {
		    v.addElement("Enterprise");
		} else if(property.equals("GT")) {
		    v.addElement("Generic Type");
		} else if(property.equals("ST")) {
		    v.addElement("Specific Type");
		} else if(property.equals("severity")) {
		     v.addElement("Severity");
        } else if(property.equals("textDefn")){
			v.addElement("TextDefn");
		} else if(property.equals("categoryDefn")){
		    v.addElement("CategoryDefn");
		} else if (property.equals("helpDefn")){
			v.addElement("HelpDefn");
		} else if(property.equals("customMatchDefn")){
			v.addElement("customMatchDefn");
		} else if(property.equals("agentAddressDefn")){
			v.addElement("agentAddressDefn");
		} else if(property.equals("color")){
			v.addElement("Color");
		} else if (property.equals("version")){
			v.addElement("version");
		} else if (property.equals("SnmpTrapOID")){
			v.addElement("SnmpTrapOID");
		} else if(property.equals("SystemUpTime")){
			v.addElement("SystemUpTime");
		} 
		

		if(value == null){
		  
		    // A missing value is sent to the editor as an empty string.
		    v.addElement("" );
		}
		else {
		   
		    v.addElement(value);
		}
	    }catch(NumberFormatException ne) {
		logErrorMessage(SnmpUtils.getString("Invalid value for trap parser definition:")+" "+ne);
	    }
	}
	return v;
    }

    private void setParserContents(Vector theVector) {
	int i=0;
	while(i < theVector.size()) {
	    String property = (String) theVector.elementAt(i);
	    // The vector is a flat list of label/value pairs. An odd length throws
	    // ArrayIndexOutOfBoundsException on the last label.
	    String value = (String)theVector.elementAt(i+1);
	    if(property.equals("Name")) {
		currentName = value;
		if (currentParserIndex < parserNameVec.size())
		    parserNameVec.setElementAt(value,currentParserIndex);
	    } else if (property.equals("version")){
			version = value;	
		} else if (property.equals("SystemUpTime")){
			systemUpTime = value;	
		} else if (property.equals("SnmpTrapOID")){
			snmpTrapOID = value;
		} else  if(property.equals("Enterprise")) {
		enterprise = value;
	    } else if(property.equals("Generic Type")) {
		try {
		GT = Integer.parseInt(value);
		}catch(NumberFormatException e) {
		    GT=-1;
		}
	    } else if(property.equals("Specific Type")) {
		try {
		   ST = Integer.parseInt(value);
		}catch(NumberFormatException e) {
		    ST=0;
		}
	    }else if(property.equals("Severity")) {
            // Severity arrives here as text and is converted by ParsedTrapEvent.severityInt. In
            // the stored properties it is a number.
            severity = ParsedTrapEvent.severityInt(value);

	    }else if (property.equals("TextDefn")) {
		textDefn = value;
	    } else if (property.equals("CategoryDefn")) {
			categoryDefn = value;			
	    } else if (property.equals("HelpDefn")) {
		helpDefn = value;
	    } else if (property.equals("customMatchDefn")) {
		customOIDDefn = value;
	    }else if (property.equals("agentAddressDefn")){
		agentDefn = value;
	    } else if ( property.equals("Color") ){
		color = value;
	    }
	    i += 2;

	}


    }
    private void setProperties(Properties currentParserVal){
    		// The "version" property must be present, or getProperty returns null and this throws.
    		// Versions other than "v1" and "v2" leave every field unchanged.
    		if((currentParserVal.getProperty ( "version" )).equals( "v1" )){
    				Enumeration en = currentParserVal.propertyNames();
    		while(en.hasMoreElements()) {
    	    try {
    		String property = (String) en.nextElement();
    		String value= (String) currentParserVal.get(property);
    		if(property.equals("name")) {
    		    currentName = value;
    		} else if(property.equals("enterprise")) {
    		    enterprise=value;
    		} else if(property.equals("GT")) {
    			try {
    			    GT = Integer.parseInt(value);
    			} catch(NumberFormatException ne) {
    		    	GT = -1;
    			}
    		} else if (property.equals("ST")) {
    			try {
    		    	ST = Integer.parseInt(value);
    			} catch(NumberFormatException ne) {
    		    	ST = 0;
    			}

                } else if (property.equals("severity"))
                {
                    try
                    {
    		    severity = Integer.parseInt(value);
                    } catch (NumberFormatException ne)
                    {
                        severity=6;
                    }
                }
				else if(property.equals("textDefn")){
    		    textDefn = value;
    		} else if (property.equals("categoryDefn")){
    		    categoryDefn = value;
    		} else if (property.equals("helpDefn")){
    		    helpDefn = value;
    		} else if (property.equals("customMatchDefn")){
    		    customOIDDefn = value;
    		} else if (property.equals("agentAddressDefn")){
    		    agentDefn = value;
    		} else if (property.equals("color")) {
    		    color = value;
    		}
	    	version = "v1";
    		}catch(NumberFormatException ne) {
		logErrorMessage(SnmpUtils.getString("Invalid value for trap parser definition:")+" "+ne);
    	    	}

    		}
    		
    	}
    	else if((currentParserVal.getProperty ( "version" )).equals("v2")){
    		    		Enumeration en = currentParserVal.propertyNames(); 
    		while(en.hasMoreElements()) {
    		String property = (String) en.nextElement();
    		String value= (String) currentParserVal.get(property); 
    		if(property.equals("name")) {
    		    currentName = value;
		} else if (property.equals("SnmpTrapOID")){
			snmpTrapOID = value;			
		} else if (property.equals("SystemUpTime")){
			systemUpTime = value;			
    		} else if(property.equals("textDefn")){
    		    textDefn = value;
    		} else if (property.equals("customMatchDefn")){
    		    customOIDDefn = value;
    		} else if (property.equals("agentAddressDefn")){
    		    agentDefn = value;
    		} else if (property.equals("color")) {
    		    color = value;
    		}
	    
	    	// A v2 parser clears helpDefn and leaves enterprise, GT, ST and severity as the
	    	// previous parser set them.
	    	helpDefn = "";
	    	version = "v2";
    		}

    	}
    }


    boolean loading = false;
    /** Checks whether the parser is loaded or not.
     * @return true if the parser is loaded successfully else it returns false.
     */

    public boolean isParserLoaded() {
	return loading;
    }

    /** Loads trap parsers from a file specified.  This method  is called by
     * setFileName if the filename specified is of .parser type.
     * @param fname The parser filename which is to be loaded.
     * @see   #setFileName
     * @return true if the parsers are loaded from the file specified else it returns false.
     */

    public boolean loadParsers(String fname) {
    loading = true;
	InputStream is = null;
	InputStreamReader fr=null;
    BufferedReader br = null;
	fileName = fname;
	this.parserPropVec.removeAllElements();
	this.parserNameVec.removeAllElements();
	try{
	    if(fname == null || fname.trim().equals(""))
	    {   loading = false;
	    	return false;
	    }
	    // The file is looked for on the classpath first. Without an applet it is then opened as a
	    // local file. With an applet, four URLs on the document host are tried in turn.
	    try {
			is = getClass().getResource(fname).openStream();
		}catch(Exception iep) {
			if(applet == null) {
		  		is = new FileInputStream(fname);
			} else {
				try {
			   		is = new URL(applet.getCodeBase().getProtocol(),applet.getDocumentBase().getHost(),applet.getDocumentBase().getPort(),"/"+fname).openStream();
				} catch(Exception epj) {
					try{
						is = new URL(applet.getDocumentBase().getProtocol(),applet.getDocumentBase().getHost(),applet.getDocumentBase().getPort(),"/"+fname).openStream();
					} catch(Exception epls) {
						try{
							is = new URL(applet.getDocumentBase().getProtocol(),applet.getDocumentBase().getHost(),applet.getDocumentBase().getPort(),"/SASusers/" + fname).openStream();
						} catch(Exception epj5) {
							try{
				               is = (new URL(applet.getDocumentBase()+"SASusers/" +fname)).openStream();
				            } catch(Exception epj56) {
						logErrorMessage(SnmpUtils.getString("Parser file not found : ")+" " + fname);
						loading = false;
						return false;
				      
					}
				       }
					}
		       }
		    }
		}
       br = new BufferedReader(new InputStreamReader(is));

	}catch(Exception io) {
	     loading = false;
	    logErrorMessage(SnmpUtils.getString("Parser file not found : ")+" " + fname);
	    return false;
	}

	try {

	    String s="";

	    for(s = br.readLine(); s != null; s = br.readLine()) {

		// Only a line that trims to "{" starts a parser block. Lines outside blocks, such as the
		// header, are ignored.
		if(s.trim().equals("{")) {
		    TrapParser t = readParser(br,parserNameVec);
	            t.setValues();
		}
	    }

	} catch(Exception e) {
		logErrorMessage(SnmpUtils.getString("Error Reading File. ")+"  " + e.getMessage());
	  loading = false;
	    return false;
	}
	return true;
    }

    private TrapParser readParser(BufferedReader reader,Vector parserVector) throws IOException {
	StringBuffer sb = new StringBuffer();
	String str = null;
	while ((str = reader.readLine()) != null ) {
	    // The closing brace must be a line by itself with no surrounding whitespace, while the
	    // opening one is trimmed before comparing. A missing "}" reads to end of file.
	    if( str.equals("}") ){
		break;
	    }
	    sb.append(str+"\n");
	}

	byte b[] = new byte[sb.length()];
	(sb.toString()).getBytes(0,b.length,b,0);

	ByteArrayInputStream bis = new ByteArrayInputStream(b);
	Properties p = new Properties();
	p.load(bis);
	// Properties are appended in file order, so parserPropVec stays index-aligned with the names
	// that setProperties adds.
	parserPropVec.addElement(p);
	TrapParser t = new TrapParser();
	t.setProperties(p,parserVector);
	t.ti = this;
	return t;
    }

    MibOperations mibOps = null;
    /** Returns the MibOperations object used for storing Mib information.
     */
    public MibOperations getMibOperations( ) {
		return mibOps;
    }

    /** Set the MibOperations object which can be used for storing Mib information.
	 * @param nmibOps The mibOperation object
	 */
    public void setMibOperations( MibOperations nmibOps ) {
		this.mibOps = nmibOps;
    }

    public void setCharacterEncoding( String encoding ) {
	// This is a static SnmpAPI field, so the change applies to the whole JVM.
	com.adventnet.snmp.snmp2.SnmpAPI.ENCODING = encoding;
    }
    public String getCharacterEncoding( ) {
	return com.adventnet.snmp.snmp2.SnmpAPI.ENCODING;
    }


    /** Loads the initial set of parsed trap Information from the
     * <code>fname</code> specified as Mib module.
     * This method is
     * accomplished by loading the traps from the MIB module specified by
     * <code>fname</code>. A trap parser is created for each trap defined in the
     * given  module and initialized to defaults.
     * It is the responsibility of the user to write the Parser traps information
	 * to a file if he wants to
     * re-use the trap information in future using
       <code>setFileName(parserFileName)</code>.
     *  @param fname The MIB filename or fully qualified classname or URL
     *		path, which is to be loaded.
     * @see   #setFileName
     */

    public void loadParsersFromMib(String fname) {
		
	loading  = true;
	
	try {

	      // A blank name returns with loading still true.
	      if (fname == null || fname.trim().equals("")) return;
	
	      // On Windows, forward slashes become backslashes before module file names are compared.
	      if( File.separator.equals("\\") ) {
              	fname = fname.replace('/','\\');
	      }
		InputStream is = null;
		InputStreamReader fr=null;
		BufferedReader br=null;
	    
		this.fileName = fname;

		if( mibOps == null )
	    	mibOps = new MibOperations();

		if( applet != null ){

	    	this.mibOps.loadMibModules( this.applet, fname );

	    	Enumeration enums = this.mibOps.getMibModules();
		
	    	while( enums.hasMoreElements() ){
	    	    MibModule mibModule = (MibModule)(enums.nextElement());
                // With an applet, only modules whose file name contains fname contribute traps.
                // Without one, every loaded module contributes, including ones loaded earlier.
                if( mibModule.getFileName().trim().indexOf( fname.trim() ) != -1 )
	    		this.loadTrapsFromModule( mibModule );
	    	}

		} else {

	    	this.mibOps.loadMibModules( fname );

	    	Enumeration enums = this.mibOps.getMibModules();
			
	    	while( enums.hasMoreElements() ){
	    	    	MibModule mibModule = (MibModule)(enums.nextElement());
	    		this.loadTrapsFromModule( mibModule );		
	    	}

		}	


	}catch(MibException mibex) {
				loading  = false;				
				if(this.mibOps.getErrorModuleNames().size()>0) {
	    			ErrorDialog ed = new ErrorDialog(mibOps);
	    			ed.appendErrorMessage();
	    			Utils.centerWindow(ed);
	    			ed.setModal(true);
	    			ed.setVisible(true);
				} else {
	    	  		Utils.err(mibex.getMessage());
		}
	} catch(Exception io) {
		loading  = false;
	  	logErrorMessage(SnmpUtils.getString("Error Reading MIB File:")+" " + io);
	}

    } // End of loadParsersFromMib

    /** Initializes the jdbc parameters for String type.
     * @param jdbc_driver_class the jdbc driver class name
     * @param jdbc_url 	the jdbc url
     * @param jdbc_user the database Login Name
     * @param jdbc_password the database Login password
     */


    public void initJdbcParams(String jdbc_driver_class, String jdbc_url, String jdbc_user, String jdbc_password){

		if( mibOps == null ){

	    	mibOps = new MibOperations();
		}
	try{
		mibOps.initJdbcParams(jdbc_driver_class, jdbc_url, jdbc_user, jdbc_password);
	} catch(Exception e){
       logErrorMessage (SnmpUtils.getString("Error :")+" " + e);
	}

    }


    /** set the loadfrom database params
	 *@param loadFromDatabase whether MIBs are loaded from the database
     */
	public void setLoadMibsFromDatabase(boolean loadFromDatabase){
		// mibOps must already exist through setMibOperations, initJdbcParams or a MIB load, or
		// this throws NullPointerException. The same holds for the three methods below.
		mibOps.setLoadFromDatabase(loadFromDatabase);
	}

    /** set the overwrite Mib files in database params
	 *@param overWriteDatabase whether MIBs in the database are overwritten
     */
	public void setOverwriteMibsInDatabase(boolean overWriteDatabase){
		mibOps.setOverwriteDatabase(overWriteDatabase);
	}

    /** get the overwrite mibs in database params
	@return boolean
     */
	public boolean isOverwriteMibsInDatabase( ) {
		return mibOps.isOverwriteDatabase( );
	}
    /** get the loadfrom database params
	*@return boolean
     */
	public boolean isLoadMibsFromDatabase( ) {
		return mibOps.isLoadFromDatabase( );
	}


    /** Loads the initial set of parsed trap Information from the trap definitions already
	loaded in the MIB module. A trap parser is created for each trap defined in the
    given  module and initialized to defaults. It is the responsibility of the user
	to write the Parser traps information to a file if he wants to re-use the trap
    information in future using <code>setFileName(parserFileName)</code>.
    * @see   #setFileName
    */

    public void loadDefinedTraps() {
    	// Without a MibOperations nothing is loaded, and loading is left as it was.
    	if(this.mibOps == null)
    		return ;

    		try{
	    	Enumeration enums = this.mibOps.getMibModules();
	    	while( enums.hasMoreElements() ){
	    		MibModule mibModule = (MibModule)(enums.nextElement());
	    		this.loadTrapsFromModule( mibModule );		
	    	}
	
		}catch( Exception io) {
			loading = false;	
	  		logErrorMessage(SnmpUtils.getString("Error Reading MIB File:")+" " + io);
		}
     }

    private void loadTrapsFromModule( MibModule mibModule){

		if( mibModule == null )
	    	return;

		Enumeration enums = mibModule.getDefinedTraps();

		while( enums.hasMoreElements() ) {

	    	MibTrap mibTrap = (MibTrap)enums.nextElement();
	    	int index = 0;
		    	for(index = 0; index <parserNameVec.size(); index++){

			// A v1 trap is skipped when the string form of a freshly built parser equals an
			// existing name. Notifications below are added without this check, so loading the same
			// module twice duplicates them.
			if(createParser( mibTrap.getName(),mibTrap).toString().
			   equals(parserNameVec.elementAt(index)) )
			    break;
	    	}

		if(index == parserNameVec.size()){

			TrapParser t = createParser(mibTrap.getName  (),mibTrap );
	    	parserPropVec.addElement(t.trapParserProperties);
	    	t.setProperties(t.trapParserProperties,parserNameVec);
		t.ti = this;
	    	t.setValues();
		}
	    }

		Enumeration nodes = mibModule.getDefinedNotifications();
		while( nodes.hasMoreElements() ) {
			MibNode mibNode = (MibNode)nodes.nextElement();
			TrapParser t = createParser( mibNode.getLabel(),mibNode );
			parserPropVec.addElement(t.trapParserProperties);
			t.setProperties(t.trapParserProperties,parserNameVec);
			t.ti = this;		
			t.setValues();
		}
	}

	TrapParser createParser(String name,MibTrap mibTrap) {
		if (mibTrap == null) {
		    return null;
		}

		TrapParser newParser = new TrapParser();
		newParser.setParserName(name);
		if(mibTrap.getEnterprise() != null)
	    	newParser.setEnterpriseOID(mibTrap.getEnterprise().toString());
		else
			newParser.setEnterpriseOID(mibTrap.getEnterpriseString());

		// Defaults are generic 6 and specific 0. Under the enterprise "snmp", "11" or
		// ".1.3.6.1.2.1.11", the trap value becomes the generic type; otherwise it becomes the
		// specific type. Value 3 gives GT 3, ST 0 in the first case and GT 6, ST 3 in the second.
		newParser.setGenericType("6");
		newParser.setSpecificType("0");

		String ent = newParser.getEnterpriseOID();
		if(ent != null){
	    	if(ent.equals("snmp")||ent.equals("11") || ent.equals(".1.3.6.1.2.1.11"))
				newParser.setGenericType(String.valueOf(mibTrap.getValue()) );
	    	else
	    		newParser.setSpecificType(String.valueOf(mibTrap.getValue() ) );
	    }
	    String str = newParser.getMessage();

		if( str != null ){
	    	// The MIB description is placed in front of any existing message, separated by two
	    	// spaces.
	    	str = mibTrap.getDescription() + "  " + str;
	    	newParser.setMessage( str );
            } else {
	    	newParser.setMessage(mibTrap.getDescription() );
	    }
    	newParser.setVersion("v1");
    	return newParser;
	}
    TrapParser createParser(String name,MibNode mibNode) {
     	if (mibNode == null) {
		    return null;
    	}
		TrapParser newParser = new TrapParser();
		newParser.setParserName(name);
		int[] oid = mibNode.getOID();
		newParser.setSnmpTrapOID(new SnmpOID(oid).toString());
		if (mibNode.getDescription() != null) { 			
			if(newParser.getMessage()!=null)
				newParser.setMessage(mibNode.getDescription()+newParser.getMessage());
			else
				newParser.setMessage(mibNode.getDescription());
		}
    	newParser.setVersion("v2");	
    	return newParser;
	}

    /** This method takes a <code>TrapEvent</code> as a parameter and the
     *  corresponding
     *  parser information is been taken from the Parser Properties which consists of
     *  different user defined regular Expressions for the same.The method tries to match
     *  the  parser object properties with an incoming trapEvent properties passed as
     *  an argument. If match is found then it parse the trap event and fire the event
     *  to the TrapParserListeners.
     *  @param evt The TrapEvent to be parsed.
     *	@return boolean: false if the event carries no trap PDU, otherwise true.
     */

    public boolean parseEvtAndFire(TrapEvent evt){

	try {

    	    SnmpPDU thisPDU = evt.getTrapPDU();
    	    if (thisPDU == null) {
    		return false;
    	    }

	    SnmpTrapReceiver str = (SnmpTrapReceiver)evt.getSource();


	    	String ipaddr = null;

	    ipaddr = evt.getAgentAddress();
	    // Prefer the agent address carried in the event, and fall back to the sending host,
	    // lowercased and trimmed.
	    if(ipaddr == null) ipaddr = evt.getRemoteHost().toLowerCase().trim();

	    MibOperations mibOps = null;

    	    // This branch considers only parsers whose version is "v1". The branch below matches
    	    // on snmpTrapOID instead. Any other command code fires nothing.
    	    if(thisPDU.getCommand() == -92) {

        		String eoid = null;
			if( thisPDU.getEnterprise() != null )
				eoid = thisPDU.getEnterprise().toString();
		
    			int gt = thisPDU.getTrapType();
   	 		int st = thisPDU.getSpecificType();

			boolean validVarbindOID=false,validAgentAddr=false;

    			ParsedTrapEvent ptrap = new ParsedTrapEvent(evt);


    			for (Enumeration en = trapParsers.elements() ; en.hasMoreElements() ;) {
    	    			TrapParser t = (TrapParser)en.nextElement();
    	    			if( !t.getVersion().equals("v1") ) continue;

			    validVarbindOID = checkForVarbindMatch( t,thisPDU);	    
		  	    validAgentAddr = checkForAgentMatch(t,thisPDU);
		    // Skip this parser when its enterprise is set and differs from the PDU's, or when its
		    // GT is 0 or more and differs from the PDU's generic type.
		    if((t.enterprise != null && (!t.enterprise.equals("")) && !(eoid.toString().trim().equals(t.enterprise)) ) || ((t.GT != gt) &&(t.GT >= 0)))continue;


    	    			// Generic type 6 also needs ST to match, any other generic type matches
    	    			// regardless of ST, and a negative ST matches anything. With GT left at
    	    			// -1, a parser fires only when its ST is negative.
    	    			if((t.GT == gt && t.GT  == 6 && t.ST  == st) || (t.GT == gt && (t.GT != 6)) ||(t.ST < 0)) {
					
						if((t.customOIDDefn).equals("") && (t.agentDefn).equals("") || (validVarbindOID && validAgentAddr)) {
    							Parsers.source = evt.getRemoteHost().toLowerCase().trim();
    							if(str == null) {
        							ptrap = t.parseTrap(null, ptrap, thisPDU);
    							} else {

    								mibOps = ((((SnmpTrapReceiver)evt.getSource()).getMibOperations()));
    								ptrap = t.parseTrap(mibOps, ptrap, thisPDU);
    							}
    							ptrap.eoid = evt.getEnterprise();
    							ptrap.specificType = thisPDU.getSpecificType();
    							ptrap.trapType = thisPDU.getTrapType();
							ptrap.remotePort = evt.getRemotePort();
							ptrap.localPort =((SnmpTrapReceiver)evt.getSource()).getPort();
    							ptrap.color = t.color;
				        		fireEvent(ptrap);
    	    	    			// The first matching parser wins. Later parsers are not tried for
    	    	    			// the same trap.
    	    	    			break;
						}
    	    			}
    			}

    			// The default parser runs only when no parsers are loaded at all. If parsers exist
    			// but none match, no event is fired.
    			if (trapParsers.size() == 0) {

    	    			Parsers.source = evt.getRemoteHost().toLowerCase().trim();
    	    			ParsedTrapEvent ptrap1 = null;
				if(str == null) {
		    			ptrap1 = new TrapParser().parseTrap(null, ptrap, thisPDU);
				} else {
					mibOps = ((((SnmpTrapReceiver)evt.getSource()).getMibOperations()));
		    			ptrap1 = new TrapParser().parseTrap(mibOps, ptrap, thisPDU);
				}
				String ipAddress = evt.getAgentAddress();
				if(ipAddress == null) ptrap1.entity = Parsers.source;
				else ptrap1.entity = ipAddress;

				ptrap1.eoid = evt.getEnterprise();
				ptrap1.specificType = thisPDU.getSpecificType();
				ptrap1.trapType = thisPDU.getTrapType();
				ptrap1.remotePort = evt.getRemotePort();
				ptrap1.localPort =((SnmpTrapReceiver)evt.getSource()).getPort();
				fireEvent(ptrap1);
    			}
			
	    	} else if(thisPDU.getCommand( ) == -89 || thisPDU.getCommand( ) == -90) {
	    			ParsedTrapEvent ptrap = new ParsedTrapEvent(evt);
    	      			Enumeration en = trapParsers.elements() ;

				boolean validVarbindOID=false,validAgentAddr = false;

				while (en.hasMoreElements()) {

			    		TrapParser t = (TrapParser)en.nextElement();

			    		validVarbindOID = checkForVarbindMatch( t,thisPDU);	    
		    		validAgentAddr = checkForAgentMatch(t,thisPDU);	
					
		    		
		    		int count =0, totalCount = 0;

				// Varbind 1 must hold an SnmpOID and varbind 0 an SnmpTimeticks. Otherwise the
				// cast throws, the outer catch prints it and nothing is fired. An empty
				// systemUpTime accepts any uptime.
				if(validVarbindOID && validAgentAddr && (!(t.snmpTrapOID.equals(""))) && (t.snmpTrapOID.equals(((SnmpOID)(thisPDU.getVariableBinding(1)).getVariable()).toString())) &&  (t.systemUpTime.equals("")   || t.systemUpTime.equals( new Long((((SnmpTimeticks)((thisPDU.getVariableBinding(0)).getVariable()))).longValue()).toString()) )) {

					Parsers.source  	 = (evt.getAgentAddress() == null ) ?evt.getRemoteHost().toLowerCase().trim():evt.getAgentAddress();
	    			
	    	    	if(str == null) {
    			    ptrap = t.parseTrap(null, ptrap, thisPDU);
    	    	    			} else {
    			    			mibOps = ((((SnmpTrapReceiver)evt.getSource()).getMibOperations()));
 					ptrap = t.parseTrap(mibOps, ptrap, thisPDU);
    	    	    			}
					ptrap.eoid = "";
	    				ptrap.specificType = 0;
	    				ptrap.trapType = 0;
		 			ptrap.remotePort = evt.getRemotePort();
 					ptrap.localPort =((SnmpTrapReceiver)evt.getSource()).getPort();	    	    	    			
			 			ptrap.color = t.color;
						ptrap.version = "v2";
						ptrap.snmpTrapOID = t.snmpTrapOID;
						ptrap.systemUpTime = t.systemUpTime;
		
					

    			        		fireEvent(ptrap);
						break;
				} 
   			}

			
	// When no parsers are defined, the trap is parsed with a default parser.
			if (trapParsers.size() == 0) {
	    			Parsers.source = evt.getAgentAddress();
				if( Parsers.source == null ) Parsers.source = evt.getRemoteHost().toLowerCase().trim();
    	    			ParsedTrapEvent ptrap1 = null;
				if(str == null) {
		    			ptrap1 = new TrapParser().parseTrap(null, ptrap, thisPDU);
				} else {
					mibOps = ((((SnmpTrapReceiver)evt.getSource()).getMibOperations()));
		    			ptrap1 = new TrapParser().parseTrap(mibOps, ptrap, thisPDU);
				}
				String ipAddress = evt.getAgentAddress();
				if(ipAddress  == null ) ptrap1.entity = Parsers.source;
				else ptrap1.entity = ipAddress;
				ptrap1.eoid = "";
				ptrap1.specificType = 0;
				ptrap1.trapType = 0;
				// These come from the bean's own fields, which hold whatever the last
				// setProperties or setParserContents call left there.
				ptrap1.snmpTrapOID = snmpTrapOID;
				ptrap1.systemUpTime = systemUpTime;
				ptrap1.remotePort = evt.getRemotePort();
				ptrap1.localPort =((SnmpTrapReceiver)evt.getSource()).getPort();
				fireEvent(ptrap1);
			}


		}
    	} catch(Exception e) {
    	    // Any failure during matching or parsing is only printed, and the method still returns
    	    // true.
    	    e.printStackTrace();
    	}
	return true;
    }

    private boolean checkForVarbindMatch(TrapParser t,SnmpPDU thisPDU){
    	
    	if( !(t.customOIDDefn.equals("")) ){

    	    // customOIDDefn has the form "oid:value;oid:value". One entry matching is enough. A
    	    // token without a ':' throws NoSuchElementException, which the caller catches, and the
    	    // trap is dropped.
    	    StringTokenizer st = new StringTokenizer(t.customOIDDefn, ";");
    	
    	    boolean customOIDMatched = false;
		
    	    while( st.hasMoreTokens() ) {
				
        		String token = st.nextToken();
				
        		StringTokenizer st5 = new StringTokenizer(token, ":");
				
        		String varName = st5.nextToken();
        		String value = st5.nextToken();
				
				Vector varbinds = thisPDU.getVariableBindings( );
				
				for( int index = 0; index < varbinds.size(); index++ ){
					
					SnmpVarBind varbind = (SnmpVarBind) varbinds.elementAt( index );
					if( !(varName.equals(varbind.getObjectID().toString())) ){
						continue;
					}
					
					Object obj = null;
    				// Values compare case-insensitively with the string form of the varbind's
    				// object. An empty value or "null" matches a varbind whose object is null.
    				if( (obj=varbind.getVariable().getVarObject()) != null && value.equalsIgnoreCase(obj.toString()) ){
	    				customOIDMatched = true;					
    				} else if( obj == null && (value.equals("")||value.equalsIgnoreCase("null")) ){
    				customOIDMatched = true;
   				} else continue;
					
					break;
					
				}
				// one matching definition is enough
				if( customOIDMatched ) break;
			
    	    }
			
    	    if( customOIDMatched) return true;
    	    else return false;
    	} else return true;
    }

    public boolean checkForAgentMatch(TrapParser t,SnmpPDU thisPDU){

    	if( !(t.agentDefn.equals("")) ){
		
    	    // agentDefn has the form "address:port;...". The address must equal the PDU's agent
    	    // address exactly, and a port of "0" matches any remote port.
    	    StringTokenizer st5 = new StringTokenizer(t.agentDefn, ";");	

    	    boolean agentMatched = false;

    	    while( st5.hasMoreTokens() ) {
				
        		String token = st5.nextToken();
        		StringTokenizer st = new StringTokenizer(token, ":");
				
        		String ipAddress = st.nextToken();
				
        		thisPDU.getRemoteHost();
                if( ipAddress.equals(thisPDU.getAgentAddr()) ) {
                    String port = st.nextToken();
                    if( port.equals(String.valueOf(thisPDU.getRemotePort())) || port.equals("0") ) {
						agentMatched = true;
						break;
					}	
				}
	
			}

			if( agentMatched ) return true;
			else return false;
    	} else return true;
    }

/**
 * True when the first eoidSize elements agree, and false if either array is shorter. For example,
 * {1,3,6,1,4} and {1,3,6,1,9} with eoidSize 4 give true.
 */
private boolean compare(int recvdoid[], int parservar[], int eoidSize){
    	int t1 = recvdoid.length;
    	int t2 = parservar.length;
    	if(t1<eoidSize || t2 <eoidSize)
	    return false;
    	else
    	for(int i=0;i<eoidSize;i++)if((recvdoid[i] != parservar[i]))return false;
    	return true;
    }

	void logErrorMessage(String msg) {
		// With no log clients registered, messages go to standard error.
		if (LogManager.getLogClients() != null) {
		    	LogManager.logErrorMessage(msg);
		}else{
			System.err.println(msg);
		}
	    }
	void logInfoMessage(String msg) {
		if (LogManager.getLogClients() != null) {
		    	LogManager.logInfoMessage(msg);
		}else{
			System.out.println(msg);
		}
	}
}
