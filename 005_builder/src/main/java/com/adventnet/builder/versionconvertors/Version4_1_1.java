/*
 * Converts a parsed builder project from an older keyword layout to a newer one. convert first
 * rewrites the source file through TestConverter and reloads its keyword map. It then builds a top
 * panel entry from the first "screen" entry and walks the "bean" entries. SNMP and TL1 property
 * entries go to the protocol list; the rest go to the bean list with parent, layout manager and
 * constraint fixes. Both lists and the main component state are fields shared across these
 * methods, so the order of beans decides which entries get reparented.
 */
package com.adventnet.builder.versionconvertors;

import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.TestConverter;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class Version4_1_1 implements VersionConvertorInf{

	/**
	 * convert reads index 0 ("screen") and index 1 ("bean").
	 */
	public static final String[] oldKeyWords = {"screen","bean","connection"}; 
	String[] newKeyWords = com.adventnet.builder.versionconvertors.VersionConvertor.getKeyWords();
	/**
	 * Output lists filled during convert; nothing here clears them, so a second convert call would
	 * append to earlier results.
	 */
	Vector protocolHtVector = new Vector();
	Vector beanHtVector = new Vector();
	XmlParseConfig parse = null;
	XmlParseConfig projectParse = null;
	/**
	 * Set together with mainComponentParent by isMainComponent when the first main component bean
	 * is seen.
	 */
	boolean hasMainComponent = false;
	ParseHolder mainComponentParent  = null;
	
	public Version4_1_1(XmlParseConfig parse)
	{
		this.parse = parse;
	}
	
	private boolean addToProtocolVec(Hashtable ht , String className){
		String protocolType = null;
		try{
			// Exact class-name match; a null className would throw inside the try, which is
			// swallowed, and the method returns false.
			if(className.equals("com.adventnet.management.snmp.SnmpProperty") || className.equals("com.adventnet.management.tl1.TL1Property")){
				protocolHtVector.add(ht);
				return true;
			}
		}catch(Throwable th){}
		return false;
	}
	/**
	 * Runs the test convertor over the parsed file, writes the result
	 * back and reloads the keyword map from it
	 */
	 private XmlParseConfig callTestConvertor(XmlParseConfig parse){
     	String parseFileName = parse.getFileName();
     	String newHashTestString = null;
     	FileOutputStream fos = null;
     	TestConverter testConvertor = new TestConverter(parseFileName);
     	// The converted text is written back over the same file, replacing its contents.
     	newHashTestString = testConvertor.newlineToHash();
		try {
			fos = new FileOutputStream(parseFileName);
			fos.write(newHashTestString.getBytes());
		}catch(Exception ex) {}
		// Reparses the rewritten file, but only its keyword map is copied into the caller's parse
		// object, which is what gets returned.
		XmlParseConfig x = new XmlParseConfig(parseFileName);
		parse.setKeyWordHashMap(x.getKeyWordHashMap());
     	return parse;
    }
	
	 public void checkForSpAndTab(Hashtable ht, String className){
		 if(className.equals("javax.swing.JScrollPane")){
     		ParseHolder.putString("Layout Manager","Viewport Layout",ht,false);
     	}
		 if(className.equals("javax.swing.JTabbedPane")){
			 	ParseHolder.putString("Layout Manager","TabPane Layout",ht,false);
		 }
 	}
	
	/**
	 * Convertor method
	 * @param project
	 * @param version
	 * @throws Exception
	 */
    public void convert(XmlParseConfig project,String version) throws Exception {
    	// Must run first so the keyword map read below reflects the rewritten file.
    	parse = callTestConvertor(parse); 
    	projectParse = project;
    	HashMap ht = this.parse.getKeyWordHashMap();    	
    	Vector vec = (Vector)ht.get(oldKeyWords[0]);
		// Expects a "screen" vector with at least one entry; the panel built from it becomes the
		// first element of the new bean list, ahead of every converted bean.
		beanHtVector.addElement(getPanelProperties((Hashtable)vec.elementAt(0)));
		vec = (Vector)ht.get(oldKeyWords[1]);
		convertBeanHtVector(vec);
		// Replaces the old bean vector, so protocol entries no longer appear under "bean".
		ht.put("bean",beanHtVector);
		ht.put("protocol",protocolHtVector);
		parse.setKeyWordHashMap(ht);
	}
	public void convertBeanHtVector(Vector vec) {
		if(null==vec){
			return;
		}
		int size = vec.size();
		for(int i = 0; i < size; i++){
			Hashtable ht = (Hashtable)vec.elementAt(i);
			String className =  ParseHolder.getString("ClassName",ht,"");
			// Protocol entries skip all later steps, including layout fixes.
			if(addToProtocolVec(ht,className)){continue;}
			// Short-circuit means isMainComponent is only called until the first main component is
			// found; any later one falls to the else branch.
			if(!hasMainComponent && isMainComponent(ht,className)){
				// the main component itself keeps its own parent panel
			}else if(hasMainComponent && (((ParseHolder)ht.get("Panel")).propertyValue.equals("topPanel_0"))){
				ht.put("Panel",mainComponentParent);
			}
			beanHtVector.addElement(ht);
			// Runs after the add, which is fine because the entry is mutated in place.
			checkForSpAndTab(ht,className);
			// Renames Position to Layout Constraints only when none is set, e.g. Position "North"
			// becomes Layout Constraints "North".
			if(null == (ht.get("Layout Constraints"))){
				String position = ParseHolder.getString("Position",ht,null);
				if(null != position){
					ParseHolder.putString("Layout Constraints",position,ht,false);
					ht.remove("Position");
				}
			}
		}
	}
	/**
	 * Removes layout and appearance properties from the screen entry and moves them onto a new top
	 * panel entry. The layout manager defaults to Position Layout when the screen has none.
	 */
	private static Hashtable getPanelProperties(Hashtable ht) {
		Hashtable retHt = new Hashtable();
		ParseHolder p = null;
		String propertyOrder = "";
		ParseHolder.putString("ClassName","javax.swing.JPanel", retHt, false);
		ParseHolder.putString("InstanceName","Top", retHt, false);
		ParseHolder.putString("Panel","container",retHt,false);
		ParseHolder.putString("Layout Constraints","Center",retHt,false);
		Object layoutManager = ht.remove("Layout Manager");
		if(null != layoutManager){
			retHt.put("Layout Manager", layoutManager);
		}else {
			ParseHolder.putString("Layout Manager","Position Layout",retHt,false);
		}
		Object lmc = ht.remove("Layout Manager Constraints");
		if(null != lmc){
			retHt.put("Layout Manager Constraints", lmc);
		}
		p = (ParseHolder)ht.remove("background");
		// Empty values are dropped; the order string keeps a leading comma, e.g.
		// ",background,border" when both are present.
		if(null != p && !p.propertyValue.equals("")){
			propertyOrder += ",background";
			retHt.put("background", p);
		}
		p = (ParseHolder)ht.remove("border");
		if(null != p && !p.propertyValue.equals("")){
			propertyOrder += ",border";
			retHt.put("border", p);
		}
		if(!propertyOrder.equals("")){
			ParseHolder.putString("PropertyOrder",propertyOrder,retHt,false);
		}
		return retHt;
	}
	/**
	 * Builds a panel entry named "this" from type-level properties removed from the given entry.
	 */
	private static Hashtable getTypeProperties(Hashtable ht) {
		Hashtable retHt = new Hashtable();
		ParseHolder p = null;
		String propertyOrder = "";
		ParseHolder.putString("ClassName","javax.swing.JPanel", retHt, false);
		ParseHolder.putString("InstanceName","this", retHt, false);
		ParseHolder.putString("Panel","Bottom",retHt,false);
		ParseHolder.putString("Layout Constraints","",retHt,false);
		p = (ParseHolder)ht.remove("LookAndFeel");
		if(null != p && !p.propertyValue.equals("")){
			propertyOrder += ",lookAndFeel";
			retHt.put("lookAndFeel", p);
		}
		p = (ParseHolder)ht.remove("Dummy Interface");
		if(null != p && !p.propertyValue.equals("")){
			String value = p.propertyValue;
			// Separators change from commas to pipes, e.g. "A,B" becomes "A|B".
			value = value.replace(',','|');
			p.propertyValue = value;
			propertyOrder += ",interfaces";
			retHt.put("interfaces", p);
		}
		p = (ParseHolder)ht.remove("Variable Definitions");
		if(null != p && !p.propertyValue.equals("")){
			String value = p.propertyValue;
			value = PureUtils.replaceStringBySpecifiedString(value,";",";|");
			p.propertyValue = value;
			propertyOrder += ",variables";
			retHt.put("variables", p);
		}
		if(!propertyOrder.equals("")){
			ParseHolder.putString("PropertyOrder",propertyOrder,retHt,false);
		}
		return retHt;
	}
	private boolean isMainComponent(Hashtable ht,String className) {
		ParseHolder panel = null;
		// The main component's own Panel holder is remembered as the new parent for later
		// topPanel_0 beans.
		if(className.equals("com.adventnet.customview.panels.MainComponent")){
			hasMainComponent = true;
			panel = (ParseHolder)ht.get("Panel");
			mainComponentParent = panel;
			return true;	
		}
		return false;
	}
}
