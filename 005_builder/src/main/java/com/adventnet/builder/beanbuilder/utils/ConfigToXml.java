/*
 * Converts a project file and the .config files in its Screens folder from the older keyword
 * format into XML. Each original is first copied into a BackUp folder inside the project
 * directory. Dialogs let the user decide whether to go on when a backup cannot be made. The
 * project must be converted first, because that step sets the project directory and the backup
 * folder that the screen loop relies on. Afterwards the XML project is parsed and made available
 * to callers.
 */
package com.adventnet.builder.beanbuilder.utils;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorInterface;
import com.adventnet.builder.utils.file.FileExtension;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.xmlparser.ParseConfig;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ConfigToXml implements StatusAndErrorInterface {
   private static String[] keyWords = {"project","menu","screenInfo"};
   /**
    * Stays null unless the file was already XML or the project conversion succeeded.
    */
   private XmlParseConfig parse = null;
   /**
    * Set from the project's ProjectDirectory property while the project file is converted.
    */
   private String projectDir = null;
   /**
    * Reset to null when the user agrees to go on without a backup, which turns off every later
    * copy.
    */
   private File backUp = null;
   public ConfigToXml(String project){
		if(isXml(project)){
			parse = new XmlParseConfig (project);
			return;
		}
		// Input and output are the same path, so the file is rewritten in place and the old
		// content survives only in BackUp.
		if(!convertConfigToXml(project,project,false)){
			ERR.showInfo ("Error Converting Project file: "+project+" into new Format");
		}
		else{
			parse = new XmlParseConfig (project);
			if (parse == null) {
				return;
			}
			if (!parse.isInited ()) {
				return;
			}
			String[] children = null;
			if (projectDir == null) {
				return;
			}
			String dir = projectDir+File.separator+"Screens";
			File scrDir = new File (dir);
			if (!scrDir.exists ()) {
				return;
			}
			dir = scrDir.getAbsolutePath ();
			children = scrDir.list(new FileExtension(".config"));
			for (int i = 0; i < children.length; i++) {
				// list returns bare names, so each one is prefixed with the absolute Screens path.
				children [i] = dir + File.separator+children [i];
				// Each screen is copied before it is converted, so the backup keeps the old
				// format. Answering No stops the remaining screens.
				if(backUp!=null && !copy(children [i])){
					int result = JOptionPane.showConfirmDialog (null, "Builder is unable to copy the Screen config file: "+children [i]+" to the Backup Directory. Do you want to proceed anyway?","Warning",JOptionPane.YES_NO_OPTION);
					if(result==JOptionPane.NO_OPTION)return;
				}
				// A screen that is already XML is still backed up but not converted.
				if(!isXml(children [i]))
				if(!convertConfigToXml(children [i],children [i],true)){
					ERR.showInfo ("Error Converting Screen file: "+children [i]+" into new Format");
				}
			}
		}
	}
	/**
	 * Reads inFile as keyword blocks and writes the top-level properties as XML to outFile; for a
	 * screen it also writes the bean and connection lists. For a project it also resolves
	 * projectDir and prepares the backup, returning false if parsing fails or the user declines to
	 * go on without a backup.
	 */
	private boolean convertConfigToXml(String inFile, String outFile, boolean isScreen){
		String[] keys = {"screen","bean","connection"};
		if(!isScreen) keys [0] = "project";
		ParseConfig  pFile = new ParseConfig (inFile,keys );
		if (!pFile.isInited()) {
            return false;
        }
		Vector beans =null;
		Vector connections =null;
		Hashtable projectHtb = null ;
		Vector screenVec = pFile.getKeyWordVector(keys[0]);
		// Only the first block of the top-level keyword is kept as the property table.
		projectHtb = (Hashtable)screenVec.elementAt(0); 
		if(isScreen){
			beans = pFile.getKeyWordVector(keys[1]);
			connections = pFile.getKeyWordVector(keys[2]);	
		}
		else{
			ParseHolder ph = (ParseHolder)projectHtb.get("ProjectDirectory");
			if(ph!=null){
				// The <RELATIVE_PATH> marker resolves against the project file's folder, so inFile
				// must contain a separator.
				projectDir = getAsAbsolutePath (ph.propertyValue,inFile.substring (0,inFile.lastIndexOf(File.separator)));
			}
			backUp = new File(projectDir+File.separator+"BackUp");
			// An existing plain file named BackUp blocks the folder, so backups are turned off.
			if(backUp.exists()){
				if(backUp.isFile()){
					boolean ans = false;
					ERR.showInfo ( "Unable to create BackUp Directory to store the old config files");
					int result = JOptionPane.showConfirmDialog (null, "Builder is unable to create \"BackUp\" Directory to copy the config files in old format. Do you want to proceed anyway?","Warning",JOptionPane.YES_NO_OPTION);
					backUp = null;
					if(result==JOptionPane.NO_OPTION) ans=true;
					if(ans) return false;
				}
			}
			else{
				boolean ans = !backUp.mkdir  ();
				if(ans){
					ERR.showInfo ( "Unable to create BackUp Directory to store the old config files");
					int result = JOptionPane.showConfirmDialog (null, "Builder is unable to create \"Backup\" Directory to copy the config files in old format. Do you want to proceed anyway?","Warning",JOptionPane.YES_NO_OPTION);
					backUp = null;
					if(result==JOptionPane.NO_OPTION) return false;
				}
			}
			if(backUp!=null){
				boolean ans = !copy(inFile);
				if(ans){
					ERR.showInfo ( "Unable to copy the project file to the BackUp directory");
					int result =JOptionPane.showConfirmDialog (null, "Builder is unable to copy project file: "+inFile+" to the \"Backup\" Directory. Do you want to proceed anyway?","Warning",JOptionPane.YES_NO_OPTION);
					if(result==JOptionPane.NO_OPTION)return false;
				}
			}		
		}
		// Properties sit at the top level of the dump, and beans and connections sit under their
		// keywords.
		Hashtable dump = new Hashtable();
		if(projectHtb!=null){				
			dump.putAll(projectHtb);
		}
		if(beans!=null){
			dump.put(keys[1],beans);
		}
		if(connections!=null){
			dump.put(keys[2],connections);
		}
		// Problems during writing come back through this object's callbacks, which only print
		// them; true is returned once the dump has run.
		new XmlDumpConfig(outFile,dump,keys[0],false,null,this);
		return true;
	}
	/**
	 * Copies a text file line by line into backUp under the same name, writing println's line
	 * separator after each line. Returns false after printing any IOException; backUp must be
	 * non-null.
	 */
	private boolean copy(String inFile){
		String fileName = inFile.substring (inFile.lastIndexOf (File.separatorChar)+1);
		String outFile = backUp.getAbsolutePath ()+File.separator+fileName;
		String s;
        boolean result = true;
        try {
            FileReader fr = new FileReader (inFile);
            BufferedReader br = new BufferedReader (fr);
            FileWriter fw = new FileWriter(outFile);
            PrintWriter pout = new PrintWriter (fw);
            s = null;
            while ((s = br.readLine ()) != null) {
                pout.println (s);
            }
            pout.close ();
            br.close ();
        } catch (IOException e) {
            System.err.println (e);
            result = false;
        }
        return result;
	}
	/**
	 * Turns slashes into the platform separator, substitutes the prefix for <RELATIVE_PATH> and
	 * canonicalizes the result. For example, "<RELATIVE_PATH>/app" with prefix "/work" gives
	 * "/work/app" on Unix; if canonicalizing fails, the path is returned uncanonicalized.
	 */
	private String getAsAbsolutePath(String property,String relativePathPrefix){
	  	property = PureUtils.replaceStringBySpecifiedString(property.replace('/',File.separatorChar),"<RELATIVE_PATH>",relativePathPrefix);
        File f = new File(property);
        try{
            property = f.getCanonicalPath();
        }
        catch(Exception  ex){
        }
	   return property;
	}
	public XmlParseConfig getXmlParseConfig(){
		return parse;
	}
	/**
	 * A file counts as XML when its first line contains "xml" anywhere. An empty file counts as
	 * not XML, and so does an unreadable one after the error is reported.
	 */
	private boolean isXml(String fName){
		String line = null;
		try{	
			FileReader fr = new FileReader(fName);
			BufferedReader br = new BufferedReader(fr);
			line = br.readLine();
		}
		catch (Exception e) {
            ERR.showInfo ( "Error Reading Project File: "+fName);
		}
		if(line!=null&&line.indexOf("xml")!=-1){
			return true;
		}
		else{
			return false;
		}
	}
	public void showCriticalErrorMessage (String message, Exception ex){
		System.out.println (message+" "+ex);
	}
	public void showErrorMessage (String message, Exception ex){
		System.out.println (message+" "+ex);
	}
	public void showGenericMessage (String message, String addInfo){
		System.out.println (message+" "+addInfo);
	}
	public void showInfoMessage (String infoMessage){
		System.out.println (infoMessage);
	}
	public void showStatusMessage (String statusMessage){
		System.out.println (statusMessage);
	}
}
