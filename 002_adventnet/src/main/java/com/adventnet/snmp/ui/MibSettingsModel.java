/*
 * Holds the MIB browser's settings and SNMPv3 user configuration, and applies them to the running
 * SnmpTasks session. The constructor loads settings from XML files in the config directory or, in
 * applet mode, from the SAS client, and falls back to built-in defaults when nothing is loaded.
 * Every setting is a string in settingsTable, reached through ParseHolder getters and setters.
 * updateParams, configureMibSettings and setParametersForMibLoading push those values into
 * SnmpTasks and MibOperations. The v3 methods keep the USM user table, the SNMP engine table,
 * v3TableModel and contextVector in step, and persist them to UserEntry.ser or a JDBC ENTITYTABLE.
 */
package com.adventnet.snmp.ui;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.mibparser.MappingConstants;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StringReader;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class MibSettingsModel 
{
  
    /**
     * settingsTable holds every browser setting as a string key/value pair. ht maps "host#port" to
     * the TCP session id made for that target. mgrTable holds Manager.config values, at present
     * the EngineBoots counter; only the non-applet branch of the constructor fills it, so it stays
     * null in applet mode.
     */
    Hashtable settingsTable, ht, mgrTable; 
    Applet applet   = null;
    /**
     * Filled by readV3TableFromDatabase: maps a USERENTRY string to the first "|" token of its
     * ENTITY column. addUSMRows reads it when the v3 database flag is on.
     */
    Hashtable EntityTable = new Hashtable();
    /**
     * Maps each USMUserEntry to an "entity|context" string. serializev3Table builds it,
     * deSerializev3Table reads it back, and addUSMRows reads it when the database flag is off.
     */
    Hashtable SerializeTable = null; 
    SnmpTasks snmptasks     = null;
    boolean hideJdbc=false;
    /**
     * Static, so it is shared by all instances; holds the engine ID last built by generateEngineID
     * in createV3EntriesForMgr.
     */
    static byte []eId       = null;
    /**
     * Config directory, set only when there is no applet. File names are appended to it with no
     * separator added, so it must already end in one.
     */
    String path = null;
    /**
     * Records the "host:port" of the first entry whose entity is Local. It is added to only while
     * empty, so it keeps one element, and createV3EntriesForMgr rejects a Local entry for any
     * other host and port.
     */
    Vector hostportVec = new Vector();
    /**
     * Holds one context string per USM row, in the order the rows were built; serializev3Table
     * pairs element i with table row i, so the two must stay the same length and order.
     */
    Vector contextVector = null;
    /**
     * Its columns follow the order of the names vector built in the constructor; the index
     * constants below address the same columns.
     */
    DefaultTableModel v3TableModel=null;
    static int version = 2;
        
    
    /**
     * Opening and closing text around the property elements that saveAllSettings writes for the
     * SAS client; parseMibConfiguration reads back any property element under the root.
     */
    private final String xmltext = "\n<Configuration conversionType=\"Hash\">\n<Settings>";
    private final String xmltext1 = "</Settings>\n</Configuration>\n";
    /**
     * Column positions shared by v3TableModel rows and by the String[] val arrays taken by the v3
     * methods; they must match the order of the names vector (0 UserName through 9 Entity).
     */
    private final int USER = 0;
    private final int SELE = 1;
    private final int AUPR = 2;
    private final int PRPR = 3;
    private final int AUPA = 4;
    private final int PRPA = 5;
    private final int TAHO = 6;
    private final int TAPO = 7;
    private final int EID  = 8;
    private final int ENTY = 9;
    /**
     * This is an array in which default entries will be stored 
     */
    private static String[] defaultValues=null;

    /**
     * Manager.config is read or created first, then the settings are loaded, then defaults are
     * applied if nothing was loaded, and last the empty v3 table model is built.
     */
    public MibSettingsModel(SnmpTasks snmptasks)
    { 
      this.snmptasks=snmptasks;
      applet   = snmptasks.browser.applet;
      // Only the stand-alone browser keeps local files; in applet mode path and mgrTable stay null
      // and settings come from the SAS client.
      if(applet == null) 
      {
        path = MibBrowser.getConfDir();
        File f = new File(path + "Manager.config"); 
        Vector mgrSettingsVector = new Vector();
        Hashtable keysToDump = new Hashtable();
        if (f.exists()) 
	{
	  XmlParseConfig pars = new XmlParseConfig(path + "Manager.config");
	  Vector vec = (Vector)pars.getKeyWordVector("Settings"); 
	  mgrTable = (Hashtable)vec.elementAt(0);
          // Each start bumps the stored boot count: "5" becomes 6. A stored value of zero or
          // below, or one equal to Integer.MAX_VALUE, resets it to 1, so the counter never wraps
          // negative. The updated table is then written straight back to Manager.config.
          int bootsInt = 1; 
          String boots = getMgrEngineBoots();
          if(boots != null)
          {
            bootsInt = Integer.parseInt(boots);
            if((Integer.parseInt(boots) > 0) && (Integer.parseInt(boots) < Integer.MAX_VALUE))
              bootsInt++;
            else
              bootsInt=1;
          }
        
          setMgrEngineBoots(String.valueOf(bootsInt));
          mgrSettingsVector.addElement(mgrTable);
          keysToDump.put("Settings",mgrSettingsVector);
          //dump the hashtabletoDump
          new XmlDumpConfig(path + "Manager.config",keysToDump,"Configuration",false,"Success",null);
        }
        else
	{
	  // With no Manager.config, boots starts at 1 and the file is created at once, so the next
	  // start finds it and increments.
	  mgrTable = new Hashtable();
	  setMgrEngineBoots(String.valueOf(1));
	  mgrSettingsVector.addElement(mgrTable);
	  keysToDump.put("Settings",mgrSettingsVector);
	  //dump the hashtabletoDump
	  new XmlDumpConfig( path + "Manager.config",keysToDump,"Configuration",false,"Success",null);
	}
      }
      // Must run before the null check below, since it is the only place settingsTable is loaded
      // from a file or the SAS client.
      getMibSettings();
      ht = new Hashtable();
      if(settingsTable == null) // if settingstable is null then no MibSettings.config file || no SAS connection 
      {                         // put default values as it is no settingstable datastructure.                             
        settingsTable = new Hashtable();
        getDefaultSettings();
      }

      // The column order here defines the USER..ENTY indexes used everywhere else; reordering it
      // needs the constants changed to match.
      Vector names = new Vector();
      names.addElement(SnmpUtils.getString("UserName"));
      names.addElement(SnmpUtils.getString("Security Level"));
      names.addElement(SnmpUtils.getString("Auth Protocol"));
      names.addElement(SnmpUtils.getString("Priv Protocol"));
      names.addElement(SnmpUtils.getString("Auth Password"));
      names.addElement(SnmpUtils.getString("Priv Password"));
      names.addElement(SnmpUtils.getString("Target Host"));
      names.addElement(SnmpUtils.getString("Target Port"));
      names.addElement(SnmpUtils.getString("Engine ID"));
      names.addElement(SnmpUtils.getString("Entity"));
      v3TableModel=new DefaultTableModel(names,0);
    }
    
    /**
     * Runs the main constructor first, so the JDBC-hide flag is set only after all settings are
     * loaded.
     */
    public MibSettingsModel(SnmpTasks snmptasks, boolean bool)
    {
      this(snmptasks);
      hideJdbc=bool;
      
    }

    /**
     * Reads the key ImportFileParserLevel, which is a different key from ImportFileParseLevel;
     * configureMibSettings reads the latter.
     */
    public String getImportFileParserLevel() 
    {
      return ParseHolder.getString("ImportFileParserLevel", settingsTable, "");
    }

    public String getEncoding() 
    {
      return ParseHolder.getString("Encoding", settingsTable, "");
    }

    /**
     * Each getter reads one key of settingsTable through ParseHolder, with "" passed as the
     * default for a missing key.
     */
    public String getMibFileUserDefinedNames() 
    {
      return ParseHolder.getString("MibFileUserDefinedNames", settingsTable, "");
    }
    
    public String getEngineID()
    {
      return ParseHolder.getString("EngineID", settingsTable, "");
    }
    
    public String getTimeOut() 
    {
      return ParseHolder.getString("TimeOut", settingsTable, "");
    }
     
    public String getWriteCommunity() 
    {
      return ParseHolder.getString("WriteCommunity", settingsTable, "");
    }

    public String getImportFile() 
    {
      return ParseHolder.getString("ImportFile", settingsTable, "");
    }

    public String getContextName() 
    {
      return ParseHolder.getString("ContextName", settingsTable, "");
    }

    public String getMibUserName() 
    {
      return ParseHolder.getString("MibUserName", settingsTable, "");
    
    }

    public String getMibUrlName() 
    {
     return ParseHolder.getString("MibUrlName", settingsTable, "");
    
    }
    public void hideJdbc(boolean bool)
    {
      hideJdbc=bool;
     
    }
    public boolean isHideJdbc()
    {
      return hideJdbc;
    }
    public String getCommunity() 
    {
      return ParseHolder.getString("Community", settingsTable, "");
    }

    public String getMainFile() 
    {
      return ParseHolder.getString("MainFile", settingsTable, "");
    
    }

    public String getMaxRep() 
    {
      return ParseHolder.getString("MaxRep", settingsTable, "");
    
    }

    public String getOverwriteMIBFiles() 
    {
      return ParseHolder.getString("OverwriteMIBFiles", settingsTable, "");
    }

    /**
     * Key MibFileUserDefineNames is stored apart from MibFileUserDefinedNames; values written
     * under one are not seen through the other.
     */
    public String getMibFileUserDefineNames() 
    {
      return ParseHolder.getString("MibFileUserDefineNames", settingsTable, "");
    
    }

    public String getRetries() 
    { 
      return ParseHolder.getString("Retries", settingsTable, "");
    }

    public String getHostAddress() 
    {
      return ParseHolder.getString("HostAddress", settingsTable, "");
    
    }

    public String getImportFileUserDefinedChoosen() 
    {
      return ParseHolder.getString("ImportFileUserDefinedChoosen", settingsTable, "");
    }

    public String getMibFileParserLevel() 
    {
      return ParseHolder.getString("MibFileParserLevel", settingsTable, "");
    
    }

     public String getSnmpVersion() 
    {
      return ParseHolder.getString("SnmpVersion", settingsTable, "");
    
    }
   
    public String getMibFileToLoad() 
    {
      return ParseHolder.getString("MibFileToLoad", settingsTable, "");
    }

    /**
     * The import parsing level that configureMibSettings acts on.
     */
    public String getImportFileParseLevel() 
    {
      return ParseHolder.getString("ImportFileParseLevel", settingsTable, "");
    }

    public String getPortAddress() 
    {
     return ParseHolder.getString("PortAddress", settingsTable, "");
    }

    public String getLoadType() 
    {
       return ParseHolder.getString("LoadType", settingsTable, "");
    }

     public String getV3DriverName() 
    {
      return ParseHolder.getString("V3DriverName", settingsTable, "");
    }

    public String getV3UserName() 
    {
      return ParseHolder.getString("V3UserName", settingsTable, "");
    
    }

    public String getMibPassword()
    {
      return ParseHolder.getString("MibPassword", settingsTable, "");
    
    }

    public String getEncodingSelection() 
    {
      return ParseHolder.getString("EncodingSelection", settingsTable, "");
    
    }

    public String getOverwriteDatabase() 
    {
      return ParseHolder.getString("OverwriteDatabase", settingsTable, "");
    
    }

    public String getImportFileUserDefinedNames() 
    {
      return ParseHolder.getString("ImportFileUserDefinedNames", settingsTable, "");
    
    }
    
     public String getSaveToDatabase() 
    {
     return ParseHolder.getString("SaveToDatabase", settingsTable, "");
    }
    
     public String getSetValues() 
    {
    return ParseHolder.getString("SetValues", settingsTable, "");
    }

    public String getSerializable()
    {
     return ParseHolder.getString("Serializable", settingsTable, "");
    }

     public String getV3Password()
    {
     return ParseHolder.getString("V3Password", settingsTable, "");
    }

     public String getNetMask()
    {
     return ParseHolder.getString("NetMask", settingsTable, "");
    }

     public String getNonRep()
    {
     return ParseHolder.getString("NonRep", settingsTable, "");
    }

    /**
     * Reads the key exactly as spelled here; no setter in this class writes it.
     */
    public String getContextNameSelected()
    {
      return ParseHolder.getString("ContextNameSelectd", settingsTable, "");
    }

    public String getBroadCastValidate()
    {
     return ParseHolder.getString("BroadCastValidate", settingsTable, "");
    }

    public String getContextID()
    {
     return ParseHolder.getString("ContextID", settingsTable, "");
    }

     public String getV3DatabaseEnabled()
    {
     return ParseHolder.getString("V3DatabaseEnabled", settingsTable, "");
    }

    public String getMibDriverName()
    {
      return ParseHolder.getString("MibDriverName", settingsTable, "");
    }

    /**
     * Uses the key "V3URLName", the same key setV3UrlName writes.
     */
    public String getV3UrlName()
    {
      return ParseHolder.getString("V3URLName", settingsTable, "");
    
    }
    //this returns a value corresponding to the given settings in the settingstable
     public String getValue(String settings)
    {
     return ParseHolder.getString(settings, settingsTable, "");
    
    }
     //this method is to set Value to the settingstable according to the key
     public void setValue(String key,String value)
    {
      ParseHolder.putString(key, value, settingsTable, false);
    
    }
    //this method sets the Mibfileusername field in the Table
    public void setMibFileUserDefinedNames(String mibfileuserdefinednames)
    {
      ParseHolder.putString("MibFileUserDefinedNames", mibfileuserdefinednames, settingsTable, false);
    }    

    public void setV3UrlName(String v3urlname)
    {
      ParseHolder.putString("V3URLName", v3urlname, settingsTable, false);
    }

    public String getMibFileUserDefinedChoosen()
    {
      return ParseHolder.getString("MibFileUserDefinedChoosen", settingsTable, "");
    }
    
    public void setMibUrlName(String MibUrlName)
    {
      ParseHolder.putString("MibUrlName", MibUrlName, settingsTable, false);
    }
    
    public void setImportFileParserLevel(String ImportfileParserLevel)
    {
      ParseHolder.putString("ImportFileParserLevel", ImportfileParserLevel, settingsTable, false);
    }
    
    public void setEncoding(String encoding)
    {
      ParseHolder.putString("Encoding", encoding, settingsTable, false);
    }
    
    public void setMibFileUserDefinedChoosen(String UserDefinedChoosen)
    {
      ParseHolder.putString("MibFileUserDefinedChoosen", UserDefinedChoosen, settingsTable, false);
    
    }
    
    public void setEngineID(String engineid)
    {
     ParseHolder.putString("EngineID", engineid, settingsTable, false);
    
    }
    
    public void setTimeOut(String TimeOut)
    {
      ParseHolder.putString("TimeOut", TimeOut, settingsTable, false);
    
    }
     
    public void setWriteCommunity(String WriteCommunity) 
    {
      ParseHolder.putString("WriteCommunity", WriteCommunity, settingsTable, false);
    
    }

   public void setImportFile(String ImportFile)
    {
     ParseHolder.putString("ImportFile", ImportFile, settingsTable, false);
    
    }

    public void setContextName(String contextName)
    {
      ParseHolder.putString("ContextName", contextName, settingsTable, false);
    
    }

    public void setMibUserName(String mibUserName) 
    {
      ParseHolder.putString("MibUserName", mibUserName, settingsTable, false);
  
    }
    
    public void setCommunity(String Community)
    {
      ParseHolder.putString("Community", Community, settingsTable, false);
    
    }


    public void setMainFile(String MainFile)
    {
    ParseHolder.putString("MainFile", MainFile, settingsTable, false);
    
    }

    public void setMaxRep(String maxrep)
    {
     ParseHolder.putString("MaxRep", maxrep, settingsTable, false);
    
    }

    public void setOverwriteMIBFiles(String overwritemibfiles)
    {
    ParseHolder.putString("OverwriteMIBFiles", overwritemibfiles, settingsTable, false);
    }

    public void setMibFileUserDefineNames(String mibfileuserdefinenames)
    {
      ParseHolder.putString("MibFileUserDefineNames", mibfileuserdefinenames, settingsTable, false);
    
    }

    public void setRetries(String retries)
    {
      ParseHolder.putString("Retries", retries, settingsTable, false);
    
    }
    public void setHostAddress(String hostaddress)
    {
     ParseHolder.putString("HostAddress", hostaddress, settingsTable, false);
    
    }

    
    public void setImportFileUserDefinedChoosen(String importfileuserdefinedchoosen) 
    {
    ParseHolder.putString("ImportFileUserDefinedChoosen", importfileuserdefinedchoosen, settingsTable, false);
    }

    public void setMibFileParserLevel(String MibfileParserlevel)
    {
      ParseHolder.putString("MibFileParserLevel", MibfileParserlevel, settingsTable, false);
    
    }
    public void setSnmpVersion(String Version)
    {
      ParseHolder.putString("SnmpVersion", Version, settingsTable, false);
    
    }
    
    public void setMibFileToLoad(String mibfiletoload) 
    {
      ParseHolder.putString("MibFileToLoad", mibfiletoload, settingsTable, false);
    
    }

    public void setImportFileParseLevel(String importfileparselevel) 
    {
      ParseHolder.putString("ImportFileParseLevel", importfileparselevel, settingsTable, false);
    
    }

    public void setPortAddress(String portaddress)
    {
      ParseHolder.putString("PortAddress", portaddress, settingsTable, false);
    
    }

    public void setLoadType(String loadtype) 
    {
      ParseHolder.putString("LoadType", loadtype, settingsTable, false);
    
    }

     public void setV3DriverName(String v3drivername)
    {
      ParseHolder.putString("V3DriverName", v3drivername, settingsTable, false);
    
    }

    public void setV3UserName(String v3username) 
    {
      ParseHolder.putString("V3UserName", v3username, settingsTable, false);
    
    }

    public void setMibPassword(String mibpassword)
    {
      ParseHolder.putString("MibPassword", mibpassword, settingsTable, false);
    
    }

 
    public void setEncodingSelection(String encodingselection)
    {
      ParseHolder.putString("EncodingSelection", encodingselection, settingsTable, false);
    
    }

    public void setOverwriteDatabase(String overwritedatabase)
    {
      ParseHolder.putString("OverwriteDatabase", overwritedatabase, settingsTable, false);
    
    }

    public void setImportFileUserDefinedNames(String importfileuserdefinednames)
    {
      ParseHolder.putString("ImportFileUserDefinedNames", importfileuserdefinednames, settingsTable, false);
    
    }

    public void setSaveToDatabase(String savetodatabase) 
    {
      ParseHolder.putString("SaveToDatabase",savetodatabase, settingsTable, false);
   
    }
    public void setSetValues(String setvalues)
    {
      ParseHolder.putString("SetValues", setvalues, settingsTable, false);
  
    }
    
    public void setSerializable(String serializable)
    {
     ParseHolder.putString("Serializable", serializable, settingsTable, false);
    
    }

    public void setNonRep(String norep)
    {
    ParseHolder.putString("NonRep", norep, settingsTable, false);
    
    }
    
    public void setBroadCastValidate(String broadcast)
    {
     ParseHolder.putString("BroadCastValidate", broadcast, settingsTable, false);
    }

    
    public void setContextID(String contextid)
    {
      ParseHolder.putString("ContextID", contextid, settingsTable, false);
    
    }
    
    public void setV3Password(String v3password)
    {
      ParseHolder.putString("V3Password", v3password, settingsTable, false);
    
    }
    
    public void setNetMask(String Netmask)
    {
      ParseHolder.putString("NetMask", Netmask, settingsTable, false);
    
    }

    public void setV3DatabaseEnabled(String v3databaseenabled)
    {
      ParseHolder.putString("V3DatabaseEnabled", v3databaseenabled, settingsTable, false);
    
    }
    
     public void setMibDriverName(String mibdrivername)
    {
      ParseHolder.putString("MibDriverName", mibdrivername, settingsTable, false);
    
    }

   /**
    * Stored in mgrTable, not settingsTable, so it persists to Manager.config rather than
    * MibSettings.config; in applet mode mgrTable is null.
    */
   public void setMgrEngineBoots(String enboots)
    {
      ParseHolder.putString("EngineBoots", enboots, mgrTable, false);
    }
    
    public String getMgrEngineBoots()
    {
       return ParseHolder.getString("EngineBoots", mgrTable, "");
  
    }

    /**
     * Returns the static version field, 2.
     */
    static int getPackageVersion()
    {
      return version;
    }

     public String getLoadRecentMibs() 
    {
     return ParseHolder.getString("LoadRecentMibs", settingsTable, "");
    }   
     
    /**
     * Stores the flag as the string "true" or "false", which is how getDefaultSettings and
     * setDefaultSettings pass it around.
     */
    public void setLoadRecentMibs(boolean state) 
   {
     if( state )
	ParseHolder.putString( "LoadRecentMibs", "true", settingsTable, false );
     else
	ParseHolder.putString( "LoadRecentMibs", "false", settingsTable, false );
   }   
    
    /**
     * Loads settingsTable. Without an applet, DefaultSettings.config is parsed and snapshotted
     * into defaultValues, then MibSettings.config, if present, replaces the whole table rather
     * than merging into it. With an applet, the file is fetched through the SAS client. Any
     * exception is printed and leaves settingsTable as it was, possibly null, which makes the
     * constructor load defaults.
     */
    void getMibSettings()
    {
      try{
        if(applet == null)
        {
          if ((new File(path+"DefaultSettings.config")).exists())
          {
            XmlParseConfig pars = new XmlParseConfig(path+"DefaultSettings.config");
            Vector vec = (Vector)pars.getKeyWordVector("Settings"); 
            settingsTable = (Hashtable)vec.elementAt(0);
            // setDefaultSettings reads through the getters, which read settingsTable, so
            // settingsTable must be the defaults table at this point; the snapshot is taken only
            // once per JVM.
            setDefaultSettings(settingsTable);
          }
          if ((new File(path+"MibSettings.config")).exists())
          {
            XmlParseConfig pars = new XmlParseConfig(path+"MibSettings.config");
            Vector vec = (Vector)pars.getKeyWordVector("Settings"); 
            settingsTable = (Hashtable)vec.elementAt(0);
          }
        }
        else
        {
          SASClient sasClient =  snmptasks.browser.browserUi.sasclient;
          // Returns with settingsTable still null when the SAS client is not connected, so the
          // constructor falls back to built-in defaults.
          if(!sasClient.isConnected()) return;
           /**
            * no need to read from the SAS when PROTOCOL is 2, so return from here
            */
          String protocol = snmptasks.browser.applet.getParameter("PROTOCOL");
          // PROTOCOL "2" skips the SAS read; saveAllSettings skips the write for the same value,
          // so the two stay symmetric.
          if(protocol != null && protocol.trim().equals("2")) 
          {
            return;
          }
          // Request frame: int 3 then the file name in UTF. The reply read below is an int type
          // then, for type 4, the file content in UTF.
          ByteArrayOutputStream bout=new ByteArrayOutputStream();
          DataOutputStream dout=new DataOutputStream(bout);
          dout.writeInt(3);
          dout.writeUTF("MibSettings.config");
          byte b[] = bout.toByteArray();
          if(sasClient != null && SASClient.isFileReadWrite())
            b = sasClient.clientCall(b);
          else
            System.out.println("Not connected to SAS");
          String fileContent="";
          DataInputStream din = new DataInputStream(new ByteArrayInputStream(b));
          int ty=din.readInt();
          // A reply type other than 4 leaves fileContent empty; parsing "" then fails inside
          // parseMibConfiguration, which catches and prints, so the table gains no entries.
          if(ty==4)
          {
            String fcont=din.readUTF();
            fileContent=fcont;
            // The server answers "Cannot get..." when the file is absent; the default settings
            // file is then fetched and snapshotted instead.
            if( fileContent.startsWith("Cannot get") )
            {
              settingsTable=readXmlFromSAS("DefaultSettings.config");
              setDefaultSettings(settingsTable);
              return;
            }
          }
          if( settingsTable == null )
          {
             settingsTable = new Hashtable(); 
          }
          parseMibConfiguration( settingsTable, fileContent.getBytes() );
        }

      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
        
    }
    /**
     * Parses an XML document with external general and parameter entities turned off. For each
     * property element it puts the name attribute as key and the value attribute as value into
     * settings, so later duplicates overwrite earlier ones. A parse error prints a message and
     * leaves whatever entries were already added.
     */
    void parseMibConfiguration( Hashtable settings, byte []contents )
    {
      
    try{
      ByteArrayInputStream in = new ByteArrayInputStream(contents);
      InputSource ins = new InputSource( new StringReader(new String(contents) ));
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder parser = factory.newDocumentBuilder();
      Document doc = parser.parse(ins);
      Element element = doc.getDocumentElement();
      // getElementsByTagName searches all descendants, so property elements nested at any depth
      // under the root are read.
      NodeList childnodes = element.getElementsByTagName("property");
        
      for (int i = 0,len=childnodes.getLength(); i < len; i++) 
      {
        Node child = childnodes.item(i);
        String nodeName = child.getNodeName();
        Hashtable AttributeList = getAttributeList(child);
        ParseHolder.putString( (String)(AttributeList.get("name")), (String)(AttributeList.get("value")),settings, false );
      }
        
    }
    catch(Exception e)
    {
     System.out.println("Exception while parsing the xml file");
    
    }
    
    }
    
    /**
     * Copies every attribute of the node into a new table keyed by attribute name; an element with
     * no attributes yields an empty table.
     */
    Hashtable getAttributeList(Node childnode)
    {
      Hashtable attrlist=new Hashtable();
      NamedNodeMap child_attr=childnode.getAttributes();
      int n=child_attr.getLength();
      for(int j=0; j< n;j++)
      {
        Node attr=child_attr.item(j);
        attrlist.put(attr.getNodeName(),attr.getNodeValue());
      
      }
      return attrlist;
    
    }
    /**
     * Checks the browser's applet reference on each call rather than the applet field cached in
     * the constructor.
     */
    public boolean isApplet()
    {
      return snmptasks.browser.applet != null;
    }
    /**
     * Returns a user-defined parsing-level table: read from the local file under the
     * DefaultSettings keyword, or through the SAS client, which may return null.
     */
    public Hashtable getUserDefinedLevelConfiguration(String filename)
    {
      Hashtable levels = null;
      if(!isApplet())
        levels  = readXmlFile( filename, "DefaultSettings" );
      else{
      
        levels  = readXmlFromSAS( filename );
      }
      return levels;
    }
   
     /**
      * The DefaultLevel.config check only shows a dialog; parsing of path+filename goes ahead
      * either way, and the first table under the given keyword is returned.
      */
     public Hashtable readXmlFile(String filename, String keyword)
    {
      
      File file= new File(path+"DefaultLevel.config");
      if(!file.exists())
      {
        JOptionPane.showMessageDialog(null,SnmpUtils.getString("DefaultLevel.config not found.\n Cannot Add a new Parsing Level."),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
      
      }
      XmlParseConfig pars = null;
      Hashtable table = null;
      pars = new XmlParseConfig(path+filename);
      Vector vec = (Vector)pars.getKeyWordVector(keyword);
      table = (Hashtable)vec.elementAt(0);
      return table;
    }

    /**
     * Fetches a config file through the SAS client using the same frame as getMibSettings. Returns
     * null when not connected or when the reply starts with "Cannot get", and otherwise a table of
     * its property entries. The table is empty when the reply type is not 4 or the content cannot
     * be parsed.
     */
    public Hashtable readXmlFromSAS(String fileName)
    {
      Hashtable settings = new Hashtable();
      try{
        SASClient sasClient =  snmptasks.browser.browserUi.sasclient;
        if(!sasClient.isConnected()) return null;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(bout);
        dout.writeInt(3);
        dout.writeUTF(fileName);
        byte b[] = bout.toByteArray();
        if(sasClient != null && SASClient.isFileReadWrite())
          b = sasClient.clientCall(b);
        else
          System.out.println("Not connected to SAS");
        String fileContent="";
        DataInputStream din = new DataInputStream(new ByteArrayInputStream(b));
        int ty = din.readInt();
        if(ty==4)
        {
          String fcont = din.readUTF();
          fileContent = fcont;
          if( fileContent.startsWith("Cannot get") )
          {
            return null;
          }
        }
        parseMibConfiguration(settings,fileContent.getBytes());
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
      return settings;
    
    }
    public void setMibBrowserDisplayPortFieldEnabled(boolean b)
    {
      snmptasks.browser.browserUi.display.port.setEnabled(b);
    
    }
    
    public void setMibBrowserDisplayHostFieldEnabled(boolean b)
    {
      snmptasks.browser.browserUi.display.host.setEnabled(b);
    
    }
    /**
     * Finds the auth password for a user on a target. The key "host#port" looks up the session id
     * in ht, or a new TcpProtocolOptionsImpl supplies one. Over TCP the engine table is searched
     * by session id first and then by host and port; over UDP the order is reversed. The engine ID
     * found then selects the USM entry. An unknown engine or user ends in a NullPointerException;
     * a null password returns null.
     */
    public String getAuthPassword(String userName,String targethost, String targetport)
    {
      byte[] authPasswd=null;
      String authpassword=null;
      String tport=null;
      String tmphost=null;
    
      SnmpEngineEntry snmpEngEntry=null;
      tmphost =  targethost;
      tport = targetport;
 
      String hentry=null;
      hentry=tmphost+"#"+tport;
 
      String hst=null;
      hst=(String)ht.get(hentry);
      // parseInt throws NumberFormatException on a non-numeric port before any lookup is made.
      if(hst == null) hst = new TcpProtocolOptionsImpl(tmphost, Integer.parseInt(tport)).getSessionId();
      // To get the EngineId for the specified host
      if(snmptasks.tcp)
      {
             snmpEngEntry=snmptasks.getSnmpEngineTable().getEntry(hst,-1);
             if(snmpEngEntry == null) snmpEngEntry=snmptasks.getSnmpEngineTable().getEntry(targethost,Integer.parseInt(targetport));
      }
      else
      {
             snmpEngEntry=snmptasks.getSnmpEngineTable().getEntry(targethost,Integer.parseInt(targetport));
             if(snmpEngEntry == null) snmpEngEntry=snmptasks.getSnmpEngineTable().getEntry(hst,-1);
      }
            
      byte[] targetEngId=snmpEngEntry.getEngineID();
      USMUserEntry usmEntry = snmptasks.getUSMTable().getEntry(userName.getBytes(), targetEngId);
      authPasswd=usmEntry.getAuthPassword();
      if(authPasswd != null)  
      {
        try
        {
         authpassword=new String(authPasswd);
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
            
        return authpassword;
      }
      else return null;

    
    }
    /**
     * Like the three-argument form, but the USM entry is chosen by the given hex engine ID,
     * decoded with getBytes; an odd-length or non-hex string decodes to an empty array.
     */
    public String getAuthPassword(String userName,String targethost, String targetport, String targetEngineId)
	  {
		  byte[] authPasswd=null;
		  String authpassword=null;
		  String tport=null;
		  String tmphost=null;
	   
		  SnmpEngineEntry snmpEngEntry=null;
		  tmphost =  targethost;
		  tport = targetport;
	   
		  /* To get the EngineId for the specified host
		  and specified port combination*/
		  snmpEngEntry=snmptasks.getSnmpEngineTable().getEntry(targethost,Integer.parseInt(tport)); 
		  
	      byte[] targetEngId=this.getBytes(targetEngineId);
	      USMUserEntry usmEntry = snmptasks.getUSMTable().getEntry(userName.getBytes(), targetEngId);
	      authPasswd=usmEntry.getAuthPassword();
	      if(authPasswd != null)  
	      {
	        try
	        {
	         authpassword=new String(authPasswd);
	        }
	        catch(Exception e)
	        {
	          e.printStackTrace();
	        }
	            
	        return authpassword;
	      }
	      else return null;

	    
	  }
    /**
     * Same lookup order as getAuthPassword, but returns the privacy password bytes as a String, or
     * null when none is set.
     */
    public String getPrivPassword(String userName, String targethost, String targetport)
    {
      byte[] privPasswd = null;
      String privpassword = null;
      String tport=null;
      String tmphost=null;
    
      SnmpEngineEntry snmpEngEntry=null;
      tmphost =  targethost;
      tport = targetport;
      String hentry=null;
      hentry=tmphost+"#"+tport;
      String hst=null;
      hst=(String)ht.get(hentry);
      if(hst== null) hst = new TcpProtocolOptionsImpl(tmphost, Integer.parseInt(tport)).getSessionId();
      // To get the EngineId for the specified host
      if(snmptasks.tcp)
      {
        snmpEngEntry=snmptasks.getSnmpEngineTable().getEntry(hst,-1);
        if(snmpEngEntry == null) snmpEngEntry=snmptasks.getSnmpEngineTable().getEntry(targethost,Integer.parseInt(targetport));
      }
      else
      {
        snmpEngEntry=snmptasks.getSnmpEngineTable().getEntry(targethost,Integer.parseInt(targetport));
        if(snmpEngEntry == null) snmpEngEntry=snmptasks.getSnmpEngineTable().getEntry(hst, -1);
      }

      byte[] targetEngId = snmpEngEntry.getEngineID();
      USMUserEntry usmEntry  = snmptasks.getUSMTable().getEntry(userName.getBytes(), targetEngId);
      privPasswd = usmEntry.getPrivPassword();
      if(privPasswd != null)  
      {
        try
        {
          privpassword = new String(privPasswd);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
            
        return privpassword;
      }
      else return null;
    }

    /**
     * Selects the USM entry by the hex engine ID argument, as the matching getAuthPassword
     * overload does.
     */
    public String getPrivPassword(String userName, String targethost, String targetport, String targetEngineId)
	{
		  byte[] privPasswd = null;
		  String privpassword = null;
		  String tport=null;
		  String tmphost=null;
	    
		  SnmpEngineEntry snmpEngEntry=null;
		  tmphost =  targethost;
		  tport = targetport;

		  // To get the EngineId for the specified host
		  snmpEngEntry=snmptasks.getSnmpEngineTable().getEntry(targethost,Integer.parseInt(targetport));

		  byte[] targetEngId = this.getBytes(targetEngineId);
		  USMUserEntry usmEntry  = snmptasks.getUSMTable().getEntry(userName.getBytes(), targetEngId);
		  privPasswd = usmEntry.getPrivPassword();
		  if(privPasswd != null)  
		  {
		      try
		      {
		          privpassword = new String(privPasswd);
		      }
		      catch(Exception e)
		      {
		          e.printStackTrace();
		      }
		            
		      return privpassword;
		  }
		  else return null;
   }
    /**
     * Empties the USM user table, then removes each engine entry one by one as the engine table's
     * enumeration yields it.
     */
    public void removeV3Entries() // to remove the entries from the table 
    {
      snmptasks.getUSMTable().removeAllEntries();
      SnmpEngineTable snmpEngTab = snmptasks.getSnmpEngineTable();
      Enumeration eenum = snmpEngTab.getEnumeration();
      if(eenum != null)
      {
        while(eenum.hasMoreElements())
        {
          SnmpEngineEntry snmpEngEntry = (SnmpEngineEntry)eenum.nextElement();
          snmpEngTab.removeEntry(snmpEngEntry);
        }
      }
    
    }
    /**
     * Restores v3 state from UserEntry.ser in the working directory. Each key is a USMUserEntry
     * added to the USM table, and its "entity|context" value is split so the context part can be
     * kept. contextVector is then rebuilt in the USM table's own enumeration order, so it lines up
     * with the rows addUSMRows will build. On a read or type error a dialog is shown and the
     * method returns before the engine table is restored.
     */
    public void deSerializev3Table()
    {
     
      if( (new File("UserEntry.ser")).exists() )
      {
        try
        {
         FileInputStream fin = new FileInputStream("UserEntry.ser");
         // The stream from openUserEntryStream refuses to resolve classes outside the allowed
         // prefixes, so an unexpected type fails as an IOException and the dialog below is shown.
         ObjectInputStream in = openUserEntryStream(fin);
         SerializeTable = (Hashtable)in.readObject();
         in.close();
        }
        catch(IOException e)
        {
         JOptionPane.showMessageDialog(null,SnmpUtils.getString("There is no serialized object "), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
         return ;
        }
        catch(Exception e)
        {
         JOptionPane.showMessageDialog(null,SnmpUtils.getString("Exception ocurred when serializing USMTable "), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
         return ;
        }
      
        int size = SerializeTable.size();
        USMUserTable userTable = new  USMUserTable();
        Hashtable entity = new Hashtable();
        try
        {
        contextVector=new Vector();
        Enumeration senum = SerializeTable.keys();
        try{
          if(senum != null)
          {
            int i=0;
            while(senum.hasMoreElements())
            {
              USMUserEntry usmEntry = (USMUserEntry)senum.nextElement();
              snmptasks.getUSMTable().addEntry(usmEntry);
              StringTokenizer st = new StringTokenizer((String)SerializeTable.get(usmEntry), "|");
              String key=null, tmp=null;
              // The first token is the entity, the second the context: "Local|ctx" gives key
              // "Local" and context "ctx", and a value with no "|" gives context "". The context
              // is stored under the entry's key.
              if(st.hasMoreElements()) key=st.nextToken();
              if(st.hasMoreElements()) tmp = st. nextToken();
              else tmp="";
              entity.put(usmEntry.getKey(), tmp);
              i++;
            }
          }
        }
        catch(Exception ex)
        {
         JOptionPane.showMessageDialog(null,SnmpUtils.getString("Incompatiable Serilazed file. Please remove the serialized file ") ,
                                       SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
         return;
        }
        Enumeration uenum = snmptasks.getUSMTable().getEnumeration();
        while(uenum.hasMoreElements()) //for creating the vector based on the entity
        {
          USMUserEntry user = (USMUserEntry) uenum.nextElement(); 
          contextVector.addElement((String)entity.get(user.getKey()));
        }
        
        }
        catch(Exception e)
        {
          JOptionPane.showMessageDialog(null, e.getMessage(), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
          return;
        }
       }
       else
         contextVector=new Vector();
       // Also runs when UserEntry.ser is absent, so engine entries are restored even with no user
       // entries.
       snmptasks.getSnmpEngineTable().deSerialize();
    }
    /**
     * Wraps the file stream in an ObjectInputStream whose resolveClass first checks each class
     * name with isUserEntryType and throws InvalidClassException for any other name.
     */
    private static ObjectInputStream openUserEntryStream(FileInputStream fin) throws IOException
    {
      return new ObjectInputStream(fin)
      {
        protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
        {
          String name = desc.getName();
          if(!isUserEntryType(name))
            throw new InvalidClassException(name, "Unexpected class in UserEntry.ser");
          return super.resolveClass(desc);
        }
      };
    }

    /**
     * Array names are stripped of their "[" prefixes first. A single character left over is a
     * primitive array, so "[[I" passes; "[Ljava.lang.String;" becomes "java.lang.String" and is
     * checked by prefix. Any other array form is refused.
     */
    private static boolean isUserEntryType(String name)
    {
      String n = name;
      if(n.startsWith("["))
      {
        while(n.startsWith("[")) n = n.substring(1);
        if(n.length() == 1) return true; // array of primitives
        if(n.startsWith("L") && n.endsWith(";")) n = n.substring(1, n.length() - 1);
        else return false;
      }
      return n.startsWith("java.lang.") || n.startsWith("java.util.")
          || n.startsWith("java.net.") || n.startsWith("com.adventnet.snmp.");
    }

    /**
     * Builds SerializeTable from the v3 table rows and writes it to UserEntry.ser, then serializes
     * the engine table. Each row gives user, host, port and entity. The engine entry is found by
     * host and port or else by TCP session id, and the matching USM entry is stored with
     * "entity|context" as its value. A row whose engine or user is not found is left out of the
     * file.
     */
    public void serializev3Table()
    {
      Vector data = new Vector();
      if(v3TableModel!=null)
      {
         data = v3TableModel.getDataVector();
      }
      
      USMUserTable uTable = snmptasks.getUSMTable();
      Enumeration uenum = uTable.getEnumeration();
      Vector vec = new Vector();
      SerializeTable = new Hashtable();
      
      if(uenum != null){
        int i=0;
        while(uenum.hasMoreElements())
        {
	  USMUserEntry usmEntry = (USMUserEntry)uenum.nextElement();
          vec.addElement(usmEntry);
          i++;
        }
      }
      for(int i=0; i < data.size() ; i++) // here providing the entity like engine , manager , local .    
      {
       
        String name = ((Vector)data.elementAt(i)).elementAt(0).toString();
        String host = ((Vector)data.elementAt(i)).elementAt(TAHO).toString();
        String port = ((Vector)data.elementAt(i)).elementAt(TAPO).toString();
        String entity = ((Vector)data.elementAt(i)).elementAt(ENTY).toString();
        // contextVector must have at least as many elements as the table has rows, or elementAt
        // throws ArrayIndexOutOfBoundsException.
        entity = entity + "|"+contextVector.elementAt(i);
	SnmpEngineEntry snmpEngEntry = snmptasks.getSnmpEngineTable().getEntry(host, Integer.parseInt(port));
	if( snmpEngEntry == null ) //no entry found - try with session id for TCP case
      	{
       		TcpProtocolOptionsImpl tcptransport = new TcpProtocolOptionsImpl(host , Integer.parseInt(port));
       		snmpEngEntry = snmptasks.getSnmpEngineTable().getEntry(tcptransport.getSessionId(),-1);
      	}
	if(snmpEngEntry != null)
	{
           byte[] eid =snmpEngEntry.getEngineID();
           USMUserEntry usmEntry = uTable.getEntry(name.getBytes(), eid);
	   if(usmEntry != null) 
	   {
		   // The engine entry is attached to the user entry before it is written, so it goes into
		   // the serialized object with it.
		   usmEntry.setEngineEntry(snmpEngEntry);
		   SerializeTable.put(usmEntry, entity);
	   }
	}
      }
     try
      {
        FileOutputStream fout = new FileOutputStream("UserEntry.ser");
        ObjectOutputStream o = new ObjectOutputStream(fout);
        o.writeObject(SerializeTable);
        o.flush();
        o.close();
        
      } 
      catch (IOException e )
       {
         JOptionPane.showMessageDialog(null,SnmpUtils.getString("There is no serialized object "), "Error", JOptionPane.ERROR_MESSAGE);
       }
       catch (Exception e )
       {
        JOptionPane.showMessageDialog(null,SnmpUtils.getString("Exception ocurred when serializing USMTable "), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
       }
       snmptasks.getSnmpEngineTable().serialize();
   }
   /**
    * Any failure in initJdbcParams becomes an error dialog and is not passed to the caller.
    */
   public void connectToJDBC(String drivername,String urlname,String username,String password)
   {
        try {
        snmptasks.initJdbcParams(drivername,urlname, username, password);
        }
        catch (Exception e)
        {
          JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot connect to Database"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
        }
    }
    public void setV3DatabaseFlag(boolean b)
    {
      snmptasks.setV3DatabaseFlag(b);
    }
    public void setSerialize(boolean b)
    {
      snmptasks.serialize=b; 
    }
    
    public boolean isV3DatabaseFlag()
    {
      return snmptasks.isV3DatabaseFlag();
    }
    /**
     * Loads the v3 tables through SnmpTasks, then reads ENTITYTABLE. Each ENTITY value
     * "key|context" adds its context to contextVector for every row, while EntityTable gets the
     * USERENTRY to key mapping only for users present in the USM table. A missing ENTITYTABLE
     * counts as success; any other failure shows a dialog and returns false.
     */
    public  boolean readV3TableFromDatabase()
    {
      try
      {
       snmptasks.readFromDatabase();

       Connection con = null;
       Statement stmt = null;
       ResultSet rset = null;
       contextVector=new Vector();
       Class.forName(getV3DriverName()).newInstance();
       con = DriverManager.getConnection(getV3UrlName(),getV3UserName(),getV3Password());
       stmt = con.createStatement();
       String query = "SELECT * from ENTITYTABLE;";
       stmt.executeQuery(query);
       rset = stmt.getResultSet();
       USMUserTable uTable = snmptasks.getUSMTable(); 
       while(rset.next()) 
       {
        String entity = rset.getString("ENTITY");
        StringTokenizer st = new StringTokenizer(entity,"|");
        String key=null,tmp=null;
        if(st.hasMoreElements())  key = st.nextToken();
        if(st.hasMoreElements())  tmp = st.nextToken();
        else tmp="";
        String userEntry = rset.getString("USERENTRY"); 
        contextVector.addElement(tmp);
        
        if((USMUserEntry)uTable.getEntry(userEntry) != null)
            EntityTable.put(userEntry,key);
       }
       stmt.close();
       con.close();
        
       }  
      catch(Exception e1)
      {
       // Relies on the driver's error text containing both "doesn't exist" and "ENTITYTABLE" to
       // tell a missing table from other errors.
       if( e1.getMessage().indexOf("doesn't exist") != -1 && e1.getMessage().indexOf("ENTITYTABLE") != -1)
        return true;
       else
       {
        JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot read from Database") ,SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
        return false;
        }  
      }
      return true; 
     }
    
    public boolean  isDBConnected()
     {
     
     return snmptasks.browser.getMibOperations().isDBConnected();
     }

    public boolean isLoadFromDatabase()
    {
      return snmptasks.browser.getMibOperations().isLoadFromDatabase();
    }
    /**
     * Removing row 0 as many times as there were rows empties the model, since each removal shifts
     * the remaining rows up.
     */
    public void removeAllV3Entries()
    {
    
    int rows = v3TableModel.getRowCount();
    for(int i=0;i <rows ;i++)
    {
      v3TableModel.removeRow(0);
    
    }
    }
  

    /**
     * Rebuilds v3TableModel with one row per USM entry, in the column order of the names vector.
     * Security level 3 fills both protocols and both masked passwords, level 1 fills the auth
     * fields and "NO_PRIV", and level 0 leaves those four columns empty. Host and port come from
     * the engine entry's remote host, or else from its engine name split at ":". The entity comes
     * from EntityTable or SerializeTable depending on the database flag.
     */
    public void addUSMRows( )
    {
     removeAllV3Entries();
     USMUserTable uTable = snmptasks.getUSMTable();
     Enumeration uenum = uTable.getEnumeration();
     while(uenum.hasMoreElements())
     {
       USMUserEntry usmEntry = (USMUserEntry)uenum.nextElement();
       Vector newrow = new Vector();
       newrow.addElement(new String(usmEntry.getUserName()));
       String target=null;
       int secLevel= usmEntry.getSecurityLevel();
       String port="";
       if(secLevel == 3) // auth, priv
       {
          newrow.addElement(SnmpUtils.getString("Auth,Priv"));
          // Protocol codes follow the mapping used in createV3EntriesForMgr: 21 shows as MD5 and
          // any other value as SHA; privacy 50 shows as CBC-DES and any other as CFB-AES-128.
          if(usmEntry.getAuthProtocol() == 21) 
            newrow.addElement("MD5");
          else newrow.addElement("SHA");
          if(usmEntry.getPrivProtocol() == 50) 
            newrow.addElement("CBC-DES");
          else newrow.addElement("CFB-AES-128");
          String pass1 = new String(usmEntry.getAuthPassword());
          String pass2 = new String(usmEntry.getPrivPassword());
          // Passwords are never displayed: each becomes a run of "*" of the same length, so
          // "secret" shows as six asterisks.
          int length1 = pass1.length();
          String ap="";
          for(int i=0;i<length1;i++)
            ap=ap+"*";
          newrow.addElement(ap);
          int length2 = pass2.length();
          String pp="";
          for(int i=0;i<length2;i++)
            pp=pp+"*";
          newrow.addElement(pp);
           
          if(usmEntry.getEngineEntry().getRemoteHost() != null) 
          {
            target = usmEntry.getEngineEntry().getRemoteHost();
            port = Integer.toString(usmEntry.getEngineEntry().getRemotePort());
            newrow.addElement(target);
            newrow.addElement(port);
          }
          else
          {
    
            StringTokenizer st=new StringTokenizer(usmEntry.getEngineEntry().getEngineName(),":");
            target=st.nextToken();
            if(st.hasMoreElements())  
              port=st.nextToken();
            newrow.addElement(target);
            newrow.addElement(port);
          }
          byte b[]=usmEntry.getEngineEntry().getEngineID();
          // The engine ID column is lowercase hex with two digits per byte, the form getBytes
          // decodes back.
          newrow.addElement(getByteString(b,0,b.length));
          String key = (String)usmEntry.getKey();
          String entity = "";
          if(isV3DatabaseFlag())
          {
            entity = (String)EntityTable.get(key);
            newrow.addElement(entity);
          }
          else
          {
           // Takes the entity part of "entity|context"; an entry missing from SerializeTable gives
           // null here and the tokenizer throws NullPointerException.
           String ent = (String)SerializeTable.get(usmEntry);
           StringTokenizer stt = new StringTokenizer(ent, "|");
           if(stt.hasMoreElements()) entity  = stt.nextToken();
           newrow.addElement(entity);
          
          }
            // A null entity skips addRow through continue, so that user gets no table row.
            if(entity == null)
              continue;
            // The first Local row fixes hostportVec, which later limits all Local entries to that
            // host and port.
            if(entity.equals(SnmpUtils.getString("Local")))
            {
                if(hostportVec != null && hostportVec.size() == 0)
                  hostportVec.add(0, target+":"+port);
            }
     }
     else if(secLevel == 1) // auth, no priv
     {
         newrow.addElement(SnmpUtils.getString("Auth,NoPriv"));
         if(usmEntry.getAuthProtocol() == 21) 
           newrow.addElement("MD5");
         else newrow.addElement("SHA");
         newrow.addElement("NO_PRIV");
         int a=new String(usmEntry.getAuthPassword()).length();
         String ap="";
         for(int i=0; i<a ;i++)
           ap=ap+"*";
         newrow.addElement(ap);
         newrow.addElement("");
         if(usmEntry.getEngineEntry().getRemoteHost() != null) 
         {
           target = usmEntry.getEngineEntry().getRemoteHost();
           port = Integer.toString(usmEntry.getEngineEntry().getRemotePort());
           newrow.addElement(target);
           newrow.addElement(port);
         }
         else
         {
           StringTokenizer st=new StringTokenizer(usmEntry.getEngineEntry().getEngineName(),":");
           target=st.nextToken();
           if(st.hasMoreElements()) 
             port= st.nextToken();
           newrow.addElement(target);
           newrow.addElement(port);
         
         }
         byte b[] = usmEntry.getEngineEntry().getEngineID();
         newrow.addElement(getByteString(b,0,b.length));
         String key = (String)usmEntry.getKey();
         String entity = "";
         if(isV3DatabaseFlag())
         {
           entity = (String) EntityTable.get(key);
           newrow.addElement(entity);
         }
         else
         {
          String ent = (String)SerializeTable.get(usmEntry);
          StringTokenizer stt = new StringTokenizer(ent,"|");
          if(stt.hasMoreElements())  entity  = stt.nextToken();
          newrow.addElement(entity);
         }
         
         if(entity == null)
           continue;
         if(entity.equals(SnmpUtils.getString("Local")))
         {
           if(hostportVec != null && hostportVec.size() == 0)
             hostportVec.add(0, target+":"+port);
         }
     }
     else if(secLevel == 0) // no auth, no priv
     {
         newrow.addElement(SnmpUtils.getString("NoAuth,NoPriv"));
         newrow.addElement("");
         newrow.addElement("");
         newrow.addElement("");
         newrow.addElement("");
 
         if(usmEntry.getEngineEntry().getRemoteHost() != null) 
         {
          target = usmEntry.getEngineEntry().getRemoteHost();
          port = Integer.toString(usmEntry.getEngineEntry().getRemotePort());
          newrow.addElement(target);
          newrow.addElement(port);
         }
         else
         {
          StringTokenizer st=new StringTokenizer(usmEntry.getEngineEntry().getEngineName(),":");
          target=st.nextToken();
          if(st.hasMoreElements())  
            port=st.nextToken();
          newrow.addElement(target);
          newrow.addElement(port);
          
         }
        byte b[] =usmEntry.getEngineEntry().getEngineID();
        newrow.addElement(getByteString(b,0,b.length));
        String entity = "", key;
        key = (String)usmEntry.getKey();
        if(isV3DatabaseFlag())
        {  
           entity=(String) EntityTable.get(key);
           newrow.addElement(entity);
        }
        else
        {
          String ent = (String)SerializeTable.get(usmEntry);
          StringTokenizer stt = new StringTokenizer(ent,"|");
          if(stt.hasMoreElements())  entity  = stt.nextToken();
          newrow.addElement(entity);
         }
        
         if(entity == null)
           continue;
         if(entity.equals(SnmpUtils.getString("Local")))
         {
           if(hostportVec != null && hostportVec.size() == 0)
             hostportVec.add(0, target+":"+port);
         }
     }
    
    v3TableModel.addRow(newrow);
    }
    

   }

     /**
      * Removes one user from the USM table and row from the table model. A non-empty hex engine ID
      * selects the user directly. Otherwise the engine entry is looked up, by TCP session id from
      * ht or by host and port, and must exist. row must be the model row of the same user.
      */
     public void removeUSMEntry(int row, String targetHost, int targetPort, String userName, String targetEngineId)
     {
        byte[] enId = null;
        USMUserTable usmTable = snmptasks.getUSMTable();
        SnmpEngineTable snmptable = snmptasks.getSnmpEngineTable();
        SnmpEngineEntry snmpEngEntry = null;
        if(snmptasks.tcp)
          snmpEngEntry=snmptasks.getSnmpEngineTable().getEntry((String)ht.get(targetHost+"#"+targetPort),-1 );
        else 
          snmpEngEntry = snmptable.getEntry(targetHost, targetPort);
      	if(targetEngineId != null && targetEngineId.length()!= 0)
	{
	    byte[] userEntryEID = this.getBytes(targetEngineId);
	    usmTable.removeEntry(userName.getBytes(),userEntryEID);
	}
	else
	{
        	enId = snmpEngEntry.getEngineID();
        	usmTable.removeEntry(userName.getBytes(), enId);
	}
        v3TableModel.removeRow(row);
    }
     /**
      * Always looks up the engine by host and port, even over TCP; a missing engine entry throws
      * NullPointerException before any removal.
      */
     public void removeUSMEntry(int row, String targetHost, int targetPort, String userName)
     {
        byte[] enId = null;
        USMUserTable usmTable = snmptasks.getUSMTable();
        SnmpEngineTable snmptable = snmptasks.getSnmpEngineTable();
        SnmpEngineEntry snmpEngEntry = null;
        snmpEngEntry = snmptable.getEntry(targetHost,targetPort);
        enId = snmpEngEntry.getEngineID();
        
        usmTable.removeEntry(userName.getBytes(),enId);
        v3TableModel.removeRow(row);
     }
    public int getV3TableRowCount()
    {
     return v3TableModel.getRowCount();
    }
    public void setTargetPortOnDisplay(String port)
    {
       snmptasks.browser.display.updatePort(port);
    
    }
    public void setTargetHostOnDisplay(String host)
    {
      snmptasks.browser.display.updateHost(host);
    }

    /**
     * Pushes stored settings into SnmpTasks. Version "v1" maps to 0 and disables the toolbar
     * button at index 8 and the GetBulk menu item; "v2" maps to 1 and "v3" to 3, both enabling
     * them; any other value leaves the version unchanged. Each numeric setting is parsed
     * separately, so a bad value prints a stack trace and only that one is skipped.
     */
    public void updateParams()
    {
     String Version=getSnmpVersion();
     if(Version.equals("v1"))
     {
        snmptasks.setSnmpVersion(0);
        snmptasks.browser.browserUi.getButtonAt(8).setEnabled(false);
        snmptasks.browser.browserUi.getGetbulkItem().setEnabled(false);
       
     }
     else if(Version.equals("v2"))
     {
        snmptasks.setSnmpVersion(1);
        snmptasks.browser.browserUi.getButtonAt(8).setEnabled(true);
        snmptasks.browser.browserUi.getGetbulkItem().setEnabled(true);
       
     } 
     else if(Version.equals("v3"))
     {
     snmptasks.setSnmpVersion(3);
     snmptasks.browser.browserUi.getButtonAt(8).setEnabled(true);
     snmptasks.browser.browserUi.getGetbulkItem().setEnabled(true);
     
     }

     String Timeout=getTimeOut();
     if(Timeout!= null)
     {
      try{
          snmptasks.setTimeout(Integer.parseInt(Timeout));
         }catch (Exception m){m.printStackTrace();}
     }
     String Retries=getRetries();
     if(Retries!= null)
     {
       try{
    
          snmptasks.setRetries(Integer.parseInt(Retries));
          }catch (Exception m){m.printStackTrace();}
     }
     String MaxRepetitions=getMaxRep();
     if(MaxRepetitions!=null)
     {
       try{
         snmptasks.setMaxRepetitions(Integer.parseInt(MaxRepetitions));
          }catch (Exception m){m.printStackTrace();}
     }
     String  NonRepeaters=getNonRep();
     if(NonRepeaters!=null)
     {
       try{
          snmptasks.setNonRepeaters(Integer.parseInt(NonRepeaters));
          }catch (Exception m){m.printStackTrace();}
     
     }

     String contextname=getContextName();
     if(contextname!=null)
     {
       try{
          snmptasks.setContextName(contextname);
          }catch (Exception m){m.printStackTrace();}
     }
     String contextid=getContextID();
     if(contextid!=null)
     {
       try{
          // The context ID is passed as the string's raw bytes, not decoded from hex.
          snmptasks.setEngineID(contextid.getBytes());
          }catch (Exception m){m.printStackTrace();}
     }
     String encodingselection=getEncodingSelection();
     if(encodingselection!=null)
     {
       try{
          snmptasks.setCharacterEncoding(encodingselection);
          }catch (Exception m){m.printStackTrace();}
    
     
     }

     String broadcast = getBroadCastValidate();
     if(broadcast.equals("true") )
     {
        String netmask = getNetMask();
     }
    }
   
    /**
     * Maps the parsing-level names to MibOperations levels: Lenient 0, Normal 1, Serious 2,
     * Critical 3. UserDefined registers a custom level 8 for MIB files and 9 for imported files.
     * Its checks come from the "Levels" entry of the chosen "<name>_mainfile.config" or
     * "<name>_importfile.config", and that level is then selected. An unknown name leaves the
     * level unchanged.
     */
    void configureMibSettings()
    {
      MibOperations mibOpn = snmptasks.browser.getMibOperations();
      String mibfileparserlvl = getMibFileParserLevel();
      if(mibfileparserlvl.equals("Lenient"))
         mibOpn.setParsingLevel((byte) 0);
      else if(mibfileparserlvl.equals("Normal"))
         mibOpn.setParsingLevel((byte) 1);
      else if(mibfileparserlvl.equals("Serious"))
         mibOpn.setParsingLevel((byte) 2);
      else if(mibfileparserlvl.equals("Critical"))
         mibOpn.setParsingLevel((byte) 3);
      else if(mibfileparserlvl.equals("UserDefined"))
      {
        try{
        String userDefinedFile = getMibFileUserDefinedChoosen();
        Hashtable settings = new Hashtable();
        if(applet == null)
        {
        	// An empty choice skips the file, so the settings table stays empty and level 8 is
        	// registered with no checks.
        	if( !userDefinedFile.equals(""))
        	{
         	 	XmlParseConfig pars = new XmlParseConfig(path+userDefinedFile
	        	                                                        +"_mainfile.config");
          		Vector vec = (Vector)pars.getKeyWordVector("DefaultSettings");
          		settings=(Hashtable)(vec.elementAt(0));
        	}
        }
        else
        {
          SASClient sasClient =  snmptasks.browser.browserUi.sasclient;
          if(!sasClient.isConnected()) 
          {
                JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot access configuration file.\n SAS not connected."),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                return;
          }
          ByteArrayOutputStream bout=new ByteArrayOutputStream();
          DataOutputStream dout=new DataOutputStream(bout);
          dout.writeInt(3);
          dout.writeUTF(userDefinedFile+"_mainfile.config");
          byte b[] = bout.toByteArray();
          if(sasClient != null && SASClient.isFileReadWrite())
            b = sasClient.clientCall(b);
          else
            System.out.println("Not connected to SAS");
          String fileContent="";
          DataInputStream din = new DataInputStream(new ByteArrayInputStream(b));
          int ty=din.readInt();
          if(ty==4)
          {
            String fcont=din.readUTF();
            fileContent=fcont;
            if( fileContent.startsWith("Cannot get") )
            {
              settings=null;
              return;
            }
          }
          settings = new Hashtable();
          parseMibConfiguration( settings, fileContent.getBytes() );           
        }
          Vector levels=new Vector();
          // Collects the leaf level names marked true, following nested groups; see
          // getAllTrueValues.
          getAllTrueValues(settings,"Levels", levels);
          // user defined parsing level for MIB files
          mibOpn.registerParsingLevel( (byte) 8,
                                     MappingConstants.getCheckByteValue(levels));
          mibOpn.setParsingLevel( (byte) 8);
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }

      }      
      
      String importfileparserlvl = getImportFileParseLevel();
      if(importfileparserlvl.equals("Lenient"))
         mibOpn.setImportsParsingLevel((byte) 0);
      else if(importfileparserlvl.equals("Normal"))
         mibOpn.setImportsParsingLevel((byte) 1);
      else if(importfileparserlvl.equals("Serious"))
         mibOpn.setImportsParsingLevel((byte) 2);
      else if(importfileparserlvl.equals("Critical"))
         mibOpn.setImportsParsingLevel((byte) 3);
      else if(importfileparserlvl.equals("UserDefined"))
      {
        try
        {
        String userDefinedfile = getImportFileUserDefinedChoosen();
        Hashtable setTable = null;
        if(applet == null)
        {
         	if(!userDefinedfile.equals(""))
        	{      
          		XmlParseConfig pars = new XmlParseConfig(path+userDefinedfile
	        	                                                        +"_importfile.config");
          		Vector vec = (Vector)pars.getKeyWordVector("DefaultSettings");
          		setTable = (Hashtable)vec.elementAt(0);
        	}
        }
        else
        {
          SASClient sasClient =  snmptasks.browser.browserUi.sasclient;
          if(!sasClient.isConnected()) 
          {
            JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot access configuration file.\n SAS not connected."),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
            return;
          }
          ByteArrayOutputStream bout=new ByteArrayOutputStream();
          DataOutputStream dout=new DataOutputStream(bout);
          dout.writeInt(3);
          dout.writeUTF(userDefinedfile+"_importfile.config");
          byte b[] = bout.toByteArray();
          if(sasClient != null && SASClient.isFileReadWrite())
            b = sasClient.clientCall(b);
          else
            System.out.println("Not connected to SAS");
          String fileContent="";
          DataInputStream din = new DataInputStream(new ByteArrayInputStream(b));
          int ty=din.readInt();
          if(ty==4)
          {
            String fcont=din.readUTF();
            fileContent=fcont;
            if( fileContent.startsWith("Cannot get") )
            {
              setTable=null;
              return;
            }
          }
          setTable = new Hashtable();
          parseMibConfiguration( setTable, fileContent.getBytes() );
        }

        Vector levels=new Vector();
        getAllTrueValues(setTable,"Levels", levels);
        // user defined parsing level for imported files
        mibOpn.registerParsingLevel((byte) 9,MappingConstants.getCheckByteValue(levels));
        mibOpn.setImportsParsingLevel((byte) 9);
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
  
    }
    /**
     * "Direct" turns off both compiled-MIB and database loading. "Compile" loads compiled files
     * and honours OverwriteMIBFiles. "Database" loads from the database and honours
     * OverwriteDatabase. Only the exact string "true" turns an overwrite flag on, and any other
     * load type changes nothing.
     */
    void setParametersForMibLoading()
    {
      MibOperations mibOpn = snmptasks.browser.getMibOperations();
      String loadtype =getLoadType();
      if(loadtype.equals("Direct")) 
      {
        mibOpn.setLoadFromCompiledMibs(false);
        mibOpn.setLoadFromDatabase(false);
      }
      else if(loadtype.equals("Compile"))
      {
        mibOpn.setLoadFromCompiledMibs(true);
        mibOpn.setLoadFromDatabase(false);
        String compiledmibfileoverwrite = getOverwriteMIBFiles();
        if(compiledmibfileoverwrite.equals("true"))
          mibOpn.setOverwriteCMI(true);
        else
          mibOpn.setOverwriteCMI(false);
      }
      else if(loadtype.equals("Database"))
      {
        mibOpn.setLoadFromDatabase(true);
        mibOpn.setLoadFromCompiledMibs(false);
        String overwritedblocation = getOverwriteDatabase();
        if(overwritedblocation.equals("true"))
          mibOpn.setOverwriteDatabase(true);
        else
          mibOpn.setOverwriteDatabase(false);
      }
   }
   /**
    * First copies the community strings from the display, so they are saved too. In applet mode it
    * builds the XML text itself and saves it through the SAS client only when connected; PROTOCOL
    * "2" saves nothing. Otherwise XmlDumpConfig rewrites MibSettings.config from settingsTable.
    * Errors are printed and not passed on.
    */
   public void saveAllSettings()
   {
    try{
      if(snmptasks.browser.display != null)
      {
        setWriteCommunity(snmptasks.browser.display.writeCommunity.getText().trim());
        setCommunity(snmptasks.browser.display.community.getText().trim());
      }
      if(applet != null)
      {
        String protocol = snmptasks.browser.applet.getParameter("PROTOCOL");
        if(protocol != null && protocol.trim().equals("2")) return;
        String s = new String(MibSettingsModel.this.xmltext);
        Enumeration senum = settingsTable.keys();
        while(senum.hasMoreElements())
        {
          String set = (String)senum.nextElement();
          String val = getValue(set);
          // Names and values are escaped so quotes or angle brackets in a setting cannot break the
          // property element parseMibConfiguration reads back.
          s = s +"\n<property name=\""+escapeXml(set)+"\""+" value="+"\""+escapeXml(val)+"\""+"/>";
        }
        String xml = s + "\n" + MibSettingsModel.this.xmltext1; 
        SASClient sasClient =  snmptasks.browser.browserUi.sasclient;
        if(sasClient.isConnected())
          sasClient.saveFile("MibSettings.config",xml.getBytes());
      }
      else
      {
       Vector settingsValues = new Vector();
       Hashtable keysToDump = new Hashtable();
       settingsValues.addElement(settingsTable);
       keysToDump.put("Settings",settingsValues);
       //dump the hashtabletoDump
       new XmlDumpConfig(path+"MibSettings.config",keysToDump,"Configuration",false,"Success",null);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Replaces the five XML special characters with entities: a&"b" becomes a&amp;&quot;b&quot;. A
   * null input is returned as null.
   */
  private static String escapeXml(String str)
  {
    if(str == null) return str;
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < str.length(); i++)
    {
      char c = str.charAt(i);
      if(c == '&') sb.append("&amp;");
      else if(c == '<') sb.append("&lt;");
      else if(c == '>') sb.append("&gt;");
      else if(c == '"') sb.append("&quot;");
      else if(c == '\'') sb.append("&apos;");
      else sb.append(c);
    }
    return sb.toString();
  }
  /**
   * Walks a "|"-separated list of "name#flag" pairs under ID and keeps names whose flag is "true".
   * A name that is itself a key in the table is a group, and its own list is walked recursively;
   * any other name is a leaf added to levels. With Levels="A#true|B#false" and A="C#true|D#true",
   * levels gets C and D. A pair without "#" makes substring throw StringIndexOutOfBoundsException.
   */
  void getAllTrueValues( Hashtable table, String ID, Vector levels)
  {
    String value=ParseHolder.getString( ID, table, "");
    StringTokenizer st = new StringTokenizer( value, "|" );
    while( st.hasMoreTokens() )
    {
      String key = st.nextToken();
      int index = key.indexOf("#");
      String first = key.substring( 0, index );
      String second = key.substring( index+1 );
      if( second.equals( "true" ) )
      {
        if(table.get(first) != null)
        {
          getAllTrueValues( table, first, levels);
        }
        else
        {
          levels.addElement( first );
        }
      }
    }
  }
  /**
   * Tells whether the USM table already holds this user for the target. The candidates are the
   * entries for the target host and port, or for the TCP session id. An empty EID column matches
   * on user name alone; otherwise the hex engine ID must also match. Any exception, such as a bad
   * port, prints and returns false.
   */
  boolean isUSMEntryPresent(String[] val)
  { 
    try{
      USMUserTable uTable = snmptasks.getUSMTable();
      Vector vEntries = null;
      if(snmptasks.tcp)
        vEntries = uTable.getHashTableEntry((String)ht.get(val[TAHO]+"#"+val[TAPO]), -1);
      else
        vEntries = uTable.getHashTableEntry(val[TAHO], Integer.parseInt(val[TAPO]));
      String name="";
      String entry ="";
      Enumeration vlenum = vEntries.elements();
      while(vlenum.hasMoreElements())
      {
        USMUserEntry usmEntry = (USMUserEntry)vlenum.nextElement();
        byte [] eid = usmEntry.getEngineEntry().getEngineID();
        String usmname = new String(usmEntry.getUserName());
        String eidString = MibSettingsModel.getByteString(eid,0,eid.length);
        if(val[EID].equals(""))
        {
          if( usmname.equals(val[USER]) ) return true;
        }              
        else 
          if( usmname.equals(val[USER]) && eidString.equals(val[EID]))  return true;
      }
    }   
    catch( Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
    /**
     * Returns the engine ID for the target in val, found by session id over TCP or by host and
     * port otherwise. It shows a dialog and returns null when no engine entry exists.
     */
    byte[] getEngineID(String []val)
    {
      try {
      SnmpEngineTable sTable=snmptasks.getSnmpEngineTable();
      SnmpEngineEntry sEntry =null;
      if(snmptasks.tcp)
        sEntry = sTable.getEntry((String) ht.get(val[TAHO] + "#" + val[TAPO]), -1);
      else
        sEntry=sTable.getEntry(val[TAHO],Integer.parseInt(val[TAPO]));   
        if(sEntry != null)
          return sEntry.getEngineID();
        else {
          JOptionPane.showMessageDialog(null, 
                SnmpUtils.getString("There is no Entry in the Database"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
      return null;
    }
    /**
     * Same lookup as the array form, with target and port passed as separate strings.
     */
    byte[] getEngineID(String user, String port, String target)
    {
      try {
      SnmpEngineTable sTable=snmptasks.getSnmpEngineTable();
      SnmpEngineEntry sEntry =null;
      if(snmptasks.tcp)
        sEntry = sTable.getEntry((String) ht.get(target + "#" + port), -1);
      else
        sEntry=sTable.getEntry(target,Integer.parseInt(port));   
        if(sEntry != null)
          return sEntry.getEngineID();
        else {
          JOptionPane.showMessageDialog(null, 
                                      SnmpUtils.getString("There is no Entry in the Database"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
      return null;
    }
    
    /**
     * Formats up to length bytes as "0x" plus two lowercase hex digits each. length is clamped to
     * the array size: {0x0A, 0xFF} with length 5 gives "0x0aff".
     */
    String printOctets(byte octets[], int length) 
    {
        StringBuffer strbuf = new StringBuffer();
	strbuf.append("0x");
	String octetString = "";
	int lineLength = 0;
	int MAXLINELENGTH = 20;
	
	if (octets.length < length)
	    length = octets.length;

	for (int i = 0; i < length; i++) 
        {
	    octetString = 
		Integer.toString(octets[i] & 0xFF, 16);

	    if (octetString.length() < 2)
		octetString = "0" + octetString;

	    strbuf.append(octetString);
	}
	return strbuf.toString();
    }

    byte[] generateEngineID(String ipAddress,int port)
    {
      byte []tmpEnd    = new byte[6];

      StringTokenizer st = new StringTokenizer(ipAddress,".");
      
      byte[] bytes = new byte[st.countTokens()];
      int c=0;
      while(st.hasMoreTokens())
       bytes[c++] = (byte )Integer.parseInt(st.nextToken());
      System.arraycopy(bytes,0,tmpEnd,0,bytes.length);
      
      byte [] bytesP = new byte[2];
      
      bytesP[0]= (byte )((port >>8) & (0xff));

      bytesP[1]= (byte )((port ) & (0xff));
      System.arraycopy(bytesP,0,tmpEnd,bytes.length,bytesP.length);
	
      // Engine Id: 0x80 followed by the address and port bytes
      byte[] tmpEid = new byte[7];
      tmpEid[0]=(byte) 0x80;
      System.arraycopy(tmpEnd,0,tmpEid,1,tmpEnd.length);
	
      return tmpEid;
    }

    /**
     * Creates or updates a local (Local entity) USM user. It returns -2 when the host and port
     * differ from the Local target already recorded, -3 when the user exists and existed is true,
     * and 0 otherwise. A new engine entry gets a generated engine ID and the boot count from
     * Manager.config, or 1 in applet mode. The user then gets protocols, security level and keys
     * localized to that engine ID.
     */
    int createV3EntriesForMgr(String []val, boolean existed)
    {

        // check if both entries pertaining to Local are given
        // in same host and port ...
        SnmpTarget target =     null;
        if(applet != null)
                target = new SnmpTarget(applet);
        else if(snmptasks.tcp)
        {
                snmptasks.opt = new TcpProtocolOptionsImpl(val[TAHO],Integer.parseInt(val[TAPO]),-1);
                target = new SnmpTarget(2,snmptasks.opt,true);
                // Stores the session id so the engine lookups below can find the TCP engine entry
                // by "host#port".
                ht.put(val[TAHO]+"#"+val[TAPO],snmptasks.opt.getSessionId());
        }
        else
                target = new SnmpTarget();
        String host = val[TAHO];
        int port  = Integer.parseInt(val[TAPO]);
        if( hostportVec != null && hostportVec.size() > 0)
        {
            for(int i=0; i < hostportVec.size(); i++)
            {
                String tmphost = (String)hostportVec.elementAt(i);
                String tmpHostPort = val[TAHO]+":"+val[TAPO];
                StringTokenizer st = new StringTokenizer(tmphost,":");
                if(tmphost.startsWith("127.0.0.1"))
                {
                      String host1 = "";
                     String port1 = "";
                     if(st.hasMoreTokens())
                       {
                        host1 = st.nextToken();
                        port1 = st.nextToken();
                       }
                      try
                      {
                         InetAddress addr = InetAddress.getByName(host1);
                         if(addr.getHostAddress().equals("127.0.0.1"))
                         {
                          host1 = InetAddress.getLocalHost().getHostAddress();      
                         }
                        
                        tmphost = host1+":"+port1;
                      }
                      catch(Exception e)
                      {
                        System.out.println("Exception "+e.getMessage());
                      }
                    
                   
                   }
                if(tmphost.trim().equals(tmpHostPort.trim())) 
                  {
                   continue; 
                  }
                else
                {
                    StringTokenizer st1 = new StringTokenizer((String)hostportVec.elementAt(0),":");
                    while( st1.hasMoreTokens() )
                    {
                        String hStr = st1.nextToken();
                    }
                    JOptionPane.showMessageDialog(null,SnmpUtils.getString("Should add Local entry pertaining to same host,port " +(String)hostportVec.elementAt(0)+" which already added"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                   return -2;
                 }
            }
        }
        if(hostportVec != null && hostportVec.size() == 0) 
        {
        	hostportVec.add(0, val[TAHO]+":"+val[TAPO]);
        }
        
        // Needs a numeric dotted address in val[TAHO]; see generateEngineID.
        eId = generateEngineID(host, port);
        
        
        SnmpEngineTable snmpEngTab = snmptasks.getSnmpEngineTable();
        
        SnmpEngineEntry snmpEngEntry = null;
        if(snmptasks.tcp)
                snmpEngEntry = snmpEngTab.getEntry((String)ht.get(host+"#"+port),-1);
        else
                snmpEngEntry = snmpEngTab.getEntry(host,port);
        if( snmpEngEntry == null)
        {
            if(snmptasks.tcp)
                snmpEngEntry = new SnmpEngineEntry((String)ht.get(host+"#"+port));
            else
                snmpEngEntry = new SnmpEngineEntry(host,port);
            target.setSnmpEngineID(eId);
            snmpEngEntry.setEngineID(eId);
            if (applet == null)
            {
              if((new File( path + "Manager.config")).exists())
              {
                XmlParseConfig pars = new XmlParseConfig(path+"Manager.config");
                Vector vec1 = (Vector)pars.getKeyWordVector("Settings"); 
                mgrTable = (Hashtable)vec1.elementAt(0); 
                String enboots = ParseHolder.getString("EngineBoots", mgrTable, "");
                // Uses the boot count the constructor already incremented and saved, so the engine
                // entry matches the value stored for this start.
                int bootsInt = Integer.parseInt(enboots);
                if(enboots != null)
                {
                  if((bootsInt > 0) && (bootsInt <= Integer.MAX_VALUE) )
                  {
                    snmptasks.setSnmpEngineBoots(bootsInt);
                    snmpEngEntry.setEngineBoots(bootsInt);
                
                    }       
                  else
                  {
                    snmptasks.setSnmpEngineBoots(1);
                    snmpEngEntry.setEngineBoots(1);
                  }
                }
              }
            }
            else 
            {
              snmptasks.setSnmpEngineBoots(1);
              snmpEngEntry.setEngineBoots(1);
            }
            snmpEngEntry.setEngineTime(0);
            snmpEngEntry.setLocalTime(0);
             snmpEngTab.addEntry(snmpEngEntry);      
        }
        
        USMUserTable uTable = snmptasks.getUSMTable();
        
        USMUserEntry usmEntry = uTable.getEntry( val[USER].getBytes(), snmpEngEntry.getEngineID());
        
        boolean modify = false;
        if( usmEntry == null)
        {
            usmEntry= new USMUserEntry( val[USER].getBytes(), snmpEngEntry.getEngineID());
        }
        else
        {
            if(existed ) return -3;//entry already existed
            modify = true;
        }
           
        // Protocol codes used here and in addUSMRows: MD5 21, SHA 22, otherwise 20; CBC-DES 50,
        // CFB-AES-128 49, otherwise 51. The security level is 0, 1 or 3, and is left unchanged
        // when the label matches none of the three.
        if(val[AUPR].equals("MD5")) usmEntry.setAuthProtocol( 21 );
        else if(val[AUPR].equals("SHA")) usmEntry.setAuthProtocol( 22 );
        else usmEntry.setAuthProtocol(20);
        if(val[PRPR].equals("CBC-DES")){usmEntry.setPrivProtocol( 50 );target.setPrivProtocol( 50);}
        else if(val[PRPR].equals("CFB-AES-128")){ usmEntry.setPrivProtocol(49);target.setPrivProtocol( 49);}
        else {usmEntry.setPrivProtocol(51);target.setPrivProtocol( 51);}
        
        if (val[SELE].equals(SnmpUtils.getString("NoAuth,NoPriv"))) {usmEntry.setSecurityLevel((byte) 0);target.setSecurityLevel((byte) 0);}
        else if(val[SELE].equals(SnmpUtils.getString("Auth,NoPriv")))  {usmEntry.setSecurityLevel((byte) 1); target.setSecurityLevel((byte) 1);}
        else if(val[SELE].equals(SnmpUtils.getString("Auth,Priv")))  {usmEntry.setSecurityLevel((byte) 3);target.setSecurityLevel( (byte) 3);}
        
        if(val[AUPA] != null)
        {
            if(val[AUPA].length() > 0)
            {
                usmEntry.setAuthPassword( val[AUPA].getBytes() );
                
                // Keys are derived from the password with the auth protocol and the engine ID, so
                // they are valid only for this engine; a privacy password is used only when an
                // auth password was also given.
                usmEntry.setAuthKey( USMUtils.password_to_key( usmEntry.getAuthProtocol(), usmEntry.getAuthPassword(), usmEntry.getAuthPassword().length, usmEntry.getEngineID() ) );
                
                if(val[PRPA] != null)
                {
                    if(val[PRPA].length() > 0)
                    {
                        usmEntry.setPrivPassword( val[PRPA].getBytes() );
                        byte[] bytes = USMUtils.password_to_key( usmEntry.getAuthProtocol(), usmEntry.getPrivPassword(), usmEntry.getPrivPassword().length, usmEntry.getEngineID());
                        byte[] tmpPrivKey=new byte[16];
                        // The privacy key keeps only the first 16 bytes of the derived key.
                        System.arraycopy(bytes,0,tmpPrivKey,0,16);
                        usmEntry.setPrivKey( tmpPrivKey );
                    }
                }
            }
        }
        
        usmEntry.setEngineEntry(snmpEngEntry);
        // An existing user is replaced by a copy of the updated entry; a new user is added
        // directly.
        if(modify) uTable.modifyEntry( (USMUserEntry)(usmEntry.copy()) );
        else uTable.addEntry(usmEntry);

        return 0;
    }
        
    
    
    /**
     * Builds an SnmpTarget for a remote v3 user. It then either runs discovery and creates tables
     * (len true) or only manages them. It returns -2 for a bad port, -4 for an engine ID shorter
     * than 10 hex digits or not valid hex, -3 from create_v3_tables as it is, and otherwise the
     * target's error code.
     */
    int createV3Entries(String []val, boolean len)
    {        
        SnmpTarget  target = null;
        if(applet != null)
           target = new SnmpTarget(applet);
        else if(snmptasks.tcp)
        {
        	SnmpEngineTable olddb = null;
        	USMUserTable olduser = null;
        	boolean tcpDb = false;
        	// Over TCP, a different host or port needs a new connection. The result listener is
        	// removed and the old tables and MibOperations saved, then the connection is rebuilt
        	// and the listener and MibOperations restored.
        	if( !( ((TcpProtocolOptionsImpl)snmptasks.opt).getRemoteHost().equals(val[TAHO]) &&
        		(((TcpProtocolOptionsImpl)snmptasks.opt).getRemotePort()== Integer.parseInt(val[TAPO]) ) ) )
        	{
        		 //New Target host is selected for connection. Re-establish TCP connection.
        		snmptasks.removeResultListener(snmptasks);
			MibOperations mibOpn = snmptasks.getMibOperations(); 
			olddb = snmptasks.getSnmpEngineTable();
			olduser = snmptasks.getUSMTable();
			snmptasks.opt = new TcpProtocolOptionsImpl( val[TAHO] , Integer.parseInt(val[TAPO]),-1);
			tcpDb = isV3DatabaseFlag(); 
			snmptasks.reEstablish( snmptasks.opt );
			snmptasks.setMibOperations(mibOpn);
			snmptasks.addResultListener(snmptasks);  
		}   
        	 	
            target = new SnmpTarget(2,snmptasks.opt,true);
            	// tcpDb is true only when a reconnection happened and the v3 database flag was
            	// set; if connecting the target to JDBC fails, the flag is cleared.
            	if(tcpDb)

			{
				setV3DatabaseFlag( tcpDb );
				try {
					target.initJdbcParams(getV3DriverName(),getV3UrlName(),getV3UserName(),getV3Password());				
				}catch(Exception e) 
				{
					setV3DatabaseFlag(false);
					System.out.println(" Exception : Unable to connect to database");
				}
			}
			if(snmptasks.opt.getSessionId() != null)
            	ht.put(val[TAHO]+"#"+val[TAPO],snmptasks.opt.getSessionId());
            	
            	// Without the database, entries from the old engine and USM tables are copied into
            	// the new target's tables; olddb and olduser are null when no reconnection took
            	// place, so nothing is copied.
            	if( !tcpDb )
	        	{
	        		if( olddb != null )
	        		{
	        			//Copy SnmpEngineTable.
	        			Enumeration en = olddb.getEnumeration(); 
	        			if(en != null)
					{
			        	  	while( en.hasMoreElements() )
			      	  	target.getSnmpEngineTable().addEntry( (SnmpEngineEntry)en.nextElement() );
	      	  		}
	        		}
	        		if( olduser != null )
	        		{
	        			//copy USMUserTable.
	        			Enumeration en = olduser.getEnumeration();
		        		if(en != null)
					{

				       	  	while( en.hasMoreElements() )
				      	  	target.getUSMTable().addEntry( (USMUserEntry)en.nextElement() );
	      	  		}
	      	  	}

	        	}
        }
        else
            target = new SnmpTarget();
                
        target.validateUser(true); 	
        if(target.getDebug())
        	target.addLogClient(snmptasks.browser.browserUi);
        target.setSnmpVersion(3);
        target.setTargetHost(val[TAHO]);
        try{
        	target.setTargetPort(Integer.parseInt(val[TAPO]));
        }catch(NumberFormatException ne)
        {
        	JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid port .. ")+ " "+val[TAPO]);
        	return -2;
        }

        target.setAuthPassword(val[AUPA]);
        if(val[AUPR].equals("MD5"))
            target.setAuthProtocol(21);
        else if(val[AUPR].equals("SHA"))
            target.setAuthProtocol(22);
        else
            target.setAuthProtocol(20);
        if(val[PRPR].equals("CBC-DES"))
        {
            target.setPrivProtocol(50);
        }
        else if(val[PRPR].equals("CFB-AES-128"))
        {
            target.setPrivProtocol(49);
        }
        else
        {
            target.setPrivProtocol(51);
        }
        
        target.setPrivPassword(val[PRPA]);
        target.setPrincipal(val[USER]);
        
        if (val[SELE].equals(SnmpUtils.getString("NoAuth,NoPriv"))) //NOI18N
            target.setSecurityLevel((byte) 0);
        else if(val[SELE].equals(SnmpUtils.getString("Auth,NoPriv")))  //NOI18N
            target.setSecurityLevel((byte) 1);
        else if(val[SELE].equals(SnmpUtils.getString("Auth,Priv")))  //NOI18N
            target.setSecurityLevel((byte) 3);
        
        if(val[EID] != null)
        {
            if(val[EID].length() != 0)
            {
                byte[] eid = getBytes(val[EID]);
                // An engine ID must decode and be at least 10 hex digits (5 bytes): "8000000001"
                // passes, "80001" returns -4.
                if(eid.length == 0 || val[EID].length() < 10) 
                {
                     return -4;
                }
                target.setEngineID(eid);
            }
        }	
        /** try to do a discovery and create entries for MANAGER and confirm
          * ENGINE ID and UserName
          */
        if(len)
        { 
            int code = target.create_v3_tables();
            // On codes -1 to -3 the stored session id for this target is dropped; only -3 returns
            // at once, the others fall through to the final error code.
            if(code == -3 || code == -2 || code == -1)
            {
            	ht.remove(val[TAHO]+"#"+val[TAPO]);
                if(code == -3)
                {
                    return code;
                }
            }
        }
        else target.manage_v3_tables();
        if(target.getDebug())
         	target.removeLogClient();
	return (target.getErrorCode());
        
    }
      /**
       * Returns lowercase hex with two digits per byte: {0x0A, 0xFF} gives "0aff". A null array,
       * or an offset or length outside the array, gives "".
       */
      static String getByteString(byte[] src, int off, int len) 
    {
	
        if(src == null ) return "";
        if( off < 0 || off >= src.length ) return "";
        if( len < 0 || len > (src.length - off ) ) return "";
        StringBuffer sBuffer = new StringBuffer();
        for(int i=off; i < off+len; i++)
        {
            int val = src[i]&0xff;
            if(val < 16)
                sBuffer.append("0");//NOI18N
            sBuffer.append(Integer.toHexString(val));
	  }
        return sBuffer.toString();
    }
    /**
     * Inverse of getByteString: "0aff" gives {0x0A, (byte)0xFF}. Null, empty, odd-length or
     * non-hex input gives an empty array.
     */
    public static byte[] getBytes(String instr)
    {
       if( instr == null ) return  new byte[0];
       int len = instr.length();
       if( len == 0 || (len % 2 != 0) ) return new byte[0];//NOI18N
       byte outBytes[] = new byte[len/2];
       for( int i=0; i < len; )
       {
         String val = instr.substring( i, i+2 );
         int val2 = 0;
         try{
             val2 = Integer.parseInt(val,16);
         }
         catch( NumberFormatException ne )
         {
             return new byte[0];
         }
         outBytes[ i/2 ] = (byte)(val2&0xFF);
         i=i+2;
       }
       return outBytes;
    }

    /**
     * Centres the component on the screen and keeps it on screen: a 400x300 window on 1920x1080
     * goes to (760, 390); a window wider than the screen gets left 0.
     */
    public static void centreAbsolute( Component w ) {

	
	Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
	Point windowCentre = new Point( size.width / 2, size.height / 2 );

	int left, top;
	
	left = ( windowCentre.x - ( w.getSize().width / 2 ) );
	
	top = ( windowCentre.y - ( w.getSize().height / 2 ) );
	if ( left < 0 )
	    left = 0;
	
	if ( top < 0 )
	    top = 0;

	w.setLocation( left, top );
    }
    /**
     * Maps the v3 failure message texts to numeric codes, for example "DiscoveryFailed" to 51;
     * unknown text gives -1.
     */
    public int getErrorCode( String errStr )
    {
        if(errStr.equals("DiscoveryFailed"))
            return 51;
        if(errStr.equals("TimeSyncFailed"))
            return 52;
        if(errStr.equals("The authProtocol or the authPassword is wrong"))
            return 48;
        if(errStr.equals("Problem in decryption"))
            return 49;
        if(errStr.equals("The EngineID is Wrong"))
            return 47;
        if(errStr.equals("The UserName is wrong"))
            return 46;
        if(errStr.equals("UnSupported Security Level"))
            return 44;
        if(errStr.equals("Wrong PrivPassword"))
            return 53;
        return -1;
    }
    /**
     * Fills settingsTable with defaults. If a DefaultSettings.config snapshot exists and there is
     * no applet, each setting is restored from its slot; otherwise built-in values are used, such
     * as v1, timeout 5, port 161, host localhost and community public.
     */
    void getDefaultSettings()
    {
      if((defaultValues != null) && (applet == null)) 
      {
        setHostAddress( defaultValues[0] );
        setPortAddress( defaultValues[1] );
        setCommunity( defaultValues[2] );
        setWriteCommunity(defaultValues[3] );
        setSnmpVersion((defaultValues[4]));
        setTimeOut(defaultValues[5]);
        setRetries(defaultValues[6]);
        setEncoding(defaultValues[7]);
        setMaxRep(defaultValues[8]);
        setNonRep(defaultValues[9]);
        setBroadCastValidate(defaultValues[10]);
        // The slots follow setDefaultSettings' order, not this call order: 13 is Serializable, 11
        // ContextName and 12 ContextID.
        setSerializable(defaultValues[13]);
        setContextName(defaultValues[11]);
        setContextID(defaultValues[12]);
        setV3DatabaseEnabled( defaultValues[14] );
        setV3DriverName(defaultValues[15]);
        setV3UrlName(defaultValues[16]);
        setV3UserName(defaultValues[17]);
        setV3Password(defaultValues[18]);
        setSaveToDatabase(defaultValues[20]);
        setSetValues(defaultValues[19]);
        setMibUrlName(defaultValues[21]);
        setImportFileUserDefinedChoosen(defaultValues[22]);
        setMibUserName(defaultValues[23]);
        setImportFileUserDefinedNames(defaultValues[24]);
        setMibPassword(defaultValues[25]);
        setEncodingSelection(defaultValues[26]);
        setMibFileUserDefinedChoosen(defaultValues[27]);
        setMibFileUserDefinedNames(defaultValues[28]);
        // new Boolean(String) is true only for "true" in any letter case, so an empty or missing
        // value turns the flag off.
        setLoadRecentMibs(new Boolean(defaultValues[29]));
        setMibDriverName( defaultValues[30]);
        setMainFile(defaultValues[31]);
        setOverwriteDatabase(defaultValues[32]);
        setLoadType(defaultValues[33]);
        setMibFileParserLevel(defaultValues[34]);
        setMibFileToLoad(defaultValues[35]);
        setOverwriteMIBFiles(defaultValues[36]);
        setImportFileParseLevel(defaultValues[37]);
        setImportFile(defaultValues[38]);
        setNetMask(defaultValues[39]);
     }	
    else
    {
      Object value=null;
      value="0";
      setSnmpVersion("v1");
      setTimeOut("5");
      value=  snmptasks.getRetries();
      setRetries("0");
      setMaxRep("50");
      setNonRep("0");
      setContextName("");
      setContextID("");
      setSerializable("false");
      setSaveToDatabase("false");
      String encoding = snmptasks.getCharacterEncoding();
      setEncoding(encoding);
      setEncodingSelection(encoding);
         
      MibOperations mibOperations =snmptasks.browser.getMibOperations();
     
      // Applets default to direct loading; the stand-alone browser defaults to compiled MIBs.
      if(snmptasks.browser.applet != null) setLoadType( "Direct" );
      else setLoadType( "Compile" );
      setOverwriteMIBFiles("false");
      setMibFileToLoad("");
      setMainFile("true");
      setImportFile("false");
      setMibFileParserLevel("Normal");
      setMibFileUserDefinedNames("");
      setMibFileUserDefinedChoosen("");
      setImportFileParseLevel("Normal");
      setImportFileUserDefinedNames("");
      setImportFileUserDefinedChoosen("");
      setMibDriverName( "" );
      setMibUrlName("");
      setMibUserName("");
      setMibPassword("");
      setOverwriteMIBFiles("false");
      setOverwriteDatabase("false");
      setV3DriverName("");
      setV3UrlName("");
      setV3UserName("");
      setV3Password("");
      setV3DatabaseEnabled("false");
      setMibDriverName( "" );
      
      setBroadCastValidate("false");
      setNetMask("");
      
      setPortAddress("161");
      setHostAddress("localhost");
      setSetValues("");
      setCommunity("public");
      setWriteCommunity("");
      setLoadRecentMibs(false);
    }
  }
  /**
   * Takes a 40-slot snapshot of the current settings the first time it runs; later calls change
   * nothing since the array is static. The table argument is not read; the getters read
   * settingsTable, which callers have just set to the defaults table. Slot numbers must stay in
   * step with getDefaultSettings.
   */
  private void setDefaultSettings( Hashtable table )
  {
    
  	if(defaultValues == null)
  	{
  		defaultValues = new String[40];
  		int i=0;
  		defaultValues[i++] =    getHostAddress(); // 0
  		defaultValues[i++] =    getPortAddress(); // 1
	  	defaultValues[i++] =    getCommunity();//2
	  	defaultValues[i++] =    getWriteCommunity();//3
		defaultValues[i++] =    getSnmpVersion();//4        
	        defaultValues[i++] =    getTimeOut();//5
  		defaultValues[i++] =    getRetries();//6
  		defaultValues[i++] =    getEncoding();//7
  		defaultValues[i++] =    getMaxRep();//8
  		defaultValues[i++] =    getNonRep();//9
  		defaultValues[i++] =    getBroadCastValidate();//10
  		defaultValues[i++] =    getContextName();//11
	  	defaultValues[i++] =    getContextID();//12
	  	defaultValues[i++] = 	getSerializable();//13
	  	defaultValues[i++] =    getV3DatabaseEnabled();//14
 	        defaultValues[i++] =    getV3DriverName();//15
  		defaultValues[i++] = 	getV3UrlName();//16
	  	defaultValues[i++] = 	getV3UserName(); //17
	  	defaultValues[i++] = 	getV3Password(); //18
	  	defaultValues[i++] = 	getSetValues();//19
	  	defaultValues[i++] =    getSaveToDatabase();//20
 	  	defaultValues[i++] =    getMibUrlName();//21
	  	defaultValues[i++] = 	getImportFileUserDefinedChoosen();//22
	  	defaultValues[i++] = 	getMibUserName();//23
	  	defaultValues[i++] =    getImportFileUserDefinedNames();//24
	  	defaultValues[i++] =    getMibPassword();//25
	  	defaultValues[i++] =    getEncodingSelection();//26
	  	defaultValues[i++] =    getMibFileUserDefinedChoosen();//27
	  	defaultValues[i++] = 	getMibFileUserDefinedNames();//28
	  	defaultValues[i++] = 	getLoadRecentMibs(); //29
  		defaultValues[i++] = 	getMibDriverName(); //30
  		defaultValues[i++] = 	getMainFile(); //31
  		defaultValues[i++] =	getOverwriteDatabase(); //32
  		defaultValues[i++] =	getLoadType(); //33
  		defaultValues[i++] =	getMibFileParserLevel(); //34
  		defaultValues[i++] =	getMibFileToLoad(); //35
		defaultValues[i++] =	getOverwriteMIBFiles(); //36
  		defaultValues[i++] =	getImportFileParseLevel(); //37
		defaultValues[i++] = 	getImportFile();//38
		defaultValues[i++] = 	getNetMask(); //39
  	
  		
  	}
  }

     /**
      * Records a user's entity in ENTITYTABLE under the key user + "##" + hex engine ID: user
      * "admin" on engine {0x80, 0x01} gives "admin##8001". The stored entity is vals[ENTY] + "|" +
      * targethost. An existing row is updated; a new one is inserted unless isDeleted, and the
      * insert also appends vals[EID] to contextVector. With isDeleted the row is deleted. Nothing
      * is written when no engine entry is found.
      */
     void writeToDatabase(String []vals , String targethost, boolean isDeleted)
    {
      if(connectToDatabase())
      {
       String driver = getV3DriverName();
       String url    = getV3UrlName();
       String user   = getV3UserName();
       String pwd   =  getV3Password();
       Connection con = null;
       Statement  stmt = null;
       try
       {
        Class.forName(driver).newInstance();
        con = DriverManager.getConnection(url,user,pwd);
        stmt = con.createStatement(); 
        // Creating the table on every call is expected to fail once it exists; the catch ignores
        // that error, so later calls fall through to the update logic.
        String query = "CREATE TABLE ENTITYTABLE( USERENTRY VARCHAR(116),"+
                       " ENTITY VARCHAR(40));";
        boolean b = stmt.execute(query);
       }
       catch(Exception e )
       {
         
         if(e.getMessage().indexOf("already exists") != -1) //just an update
         { 
         }
         else if ( e.getMessage().indexOf("doesn't exist") != -1 )
         {
         }
       }
   try
   {

 	   SnmpEngineEntry sEntry = null;
           SnmpEngineTable snmpEngTab = snmptasks.getSnmpEngineTable();
           // Looks up the engine by host and port first, then by TCP session id, the same order
           // serializev3Table uses.
           sEntry =  snmpEngTab.getEntry(vals[TAHO], Integer.parseInt(vals[TAPO]));
           if(sEntry == null)
           {
              sEntry = snmpEngTab.getEntry(new TcpProtocolOptionsImpl(vals[TAHO],Integer.parseInt(vals[TAPO])).getSessionId(),-1);
           }
           
           USMUserTable uTable;
	   
           
           if(sEntry != null)
           {
            uTable = snmptasks.getUSMTable();
            byte [] enid = sEntry.getEngineID();
            USMUserEntry usmEntry = (USMUserEntry)uTable.getEntry(vals[USER].getBytes(),enid);//get the Userentry
            StringBuffer sbuffer = new StringBuffer(new String(vals[USER]));
            sbuffer.append("##");//NOI18N
            sbuffer.append(getByteString(enid,0,enid.length));
            String userEntry = sbuffer.toString();
            String query = "SELECT * FROM ENTITYTABLE";
            ResultSet rset = stmt.executeQuery(query);
            boolean bool=false;
            String entity = vals[ENTY]+"|"+targethost;
            // Scans every row to find out whether the key is already present; bool decides between
            // update and insert.
            while(rset.next()) //inserting the row
             {
               String rowUser=rset.getString("USERENTRY");
               if(rowUser.equals(userEntry)) bool=true;
              }
            if(bool) //if True then UPDATE
            {
              query = "UPDATE ENTITYTABLE SET ENTITY=? WHERE USERENTRY=?;";
              PreparedStatement pstmt = con.prepareStatement(query);
              pstmt.setString(1, entity);
              pstmt.setString(2, userEntry);
              pstmt.executeUpdate();
              pstmt.close();
            }
            if(!isDeleted && !bool)  //if delete is not true and no row exists then INSERT
            {
              query = "INSERT INTO ENTITYTABLE values(?,?);"; // NOI18N
              PreparedStatement pstmt = con.prepareStatement(query);
              pstmt.setString(1, userEntry);
              pstmt.setString(2, entity);
              pstmt.executeUpdate();
              pstmt.close();
              contextVector.addElement(vals[EID]);
             }
            else if(isDeleted)
            {
               query = "DELETE FROM ENTITYTABLE WHERE USERENTRY=?;";
               PreparedStatement pstmt = con.prepareStatement(query);
               pstmt.setString(1, userEntry);
               pstmt.executeUpdate();  //if deleted is true then DELETE the entry
               pstmt.close();
            }
           }
           stmt.close();
           con.close();
          }
          
          catch(Exception e)
          {
           JOptionPane.showMessageDialog(null, SnmpUtils.getString("Cannot update to SNMP V3 Database"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
           }
        
     } 
   }
   
   /**
    * Always returns true once connectToJDBC returns, since that method shows its own dialog for a
    * failure and does not throw.
    */
   boolean connectToDatabase( )
  {
    try
     {
       connectToJDBC(getV3DriverName(),getV3UrlName(),getV3UserName(),getV3Password());// initiate the variable
       return true;
   
      }
    catch(Exception e)
    {
    JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot Connect to SNMP V3 Database"), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
    return false;
    }
  }
   
    
}
