/*
 * Moves inline user code out of a screen's parsed data into separate UserCodeObject entries,
 * leaving a reference key behind in each item. convert takes the first "screen" entry and then
 * handles screen properties, beans, connections and menus in that order. All of these write into
 * the shared UserCodeHt, which is finally registered with VersionConvertor under the screen file's
 * name. Each item keeps a ParseHolder under "UserCode_" plus its code key, whose value is that
 * key, while UserCodeHt maps the key to the code itself.
 */
package com.adventnet.builder.versionconvertors;

import com.adventnet.builder.menu.MenuDumper;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class BeanBuilder2_0 implements VersionConvertorInf { 
	
	private XmlParseConfig parseScreenFile=null;
	private XmlParseConfig projFile = null;
	/**
	 * Prefix for the key each item uses to point at its entry in UserCodeHt.
	 */
	private String UserCodePrefix = "UserCode"+"_";//No I18N
	private Hashtable screenHt = null;
	/**
	 * Maps code keys to UserCodeObject for every item kind of this screen; an equal key overwrites
	 * the earlier entry.
	 */
	private Hashtable UserCodeHt = null;
	/**
	 * The same vector is handed to MenuDumper.getVariableName for every menu and tool bar item of
	 * the screen.
	 */
	private Vector variableNamesVector =null;
	

	private BeanBuilder2_0() {
		UserCodeHt = new Hashtable();
		variableNamesVector = new Vector();
	}
    
	public BeanBuilder2_0(XmlParseConfig parseScreenFile) {
		this();
		this.parseScreenFile = parseScreenFile;
	}
	
	/**
	 * The parse must hold at least one "screen" entry; the bean, connection and menu vectors may
	 * be absent.
	 */
	public void convert(XmlParseConfig projFile, String version) throws Exception {
	    this.projFile = projFile;
	    HashMap hMap = this.parseScreenFile.getKeyWordHashMap();
	    Vector screenVec = (Vector)hMap.get("screen");
	    this.screenHt = (Hashtable)screenVec.elementAt(0);
	    convertScreenData(this.screenHt);
	    convertBeans((Vector)hMap.get("bean"));
	    convertConnections((Vector)hMap.get("connection"));
	    convertMenu((Vector)hMap.get("menu"));
	    VersionConvertor.addToScreenUserCodeObjHMap(this.parseScreenFile.getFileName(),UserCodeHt);
	}
	
	/**
	 * Iterate through the bean vector, update the instancename and usercode
	 */
	private void convertBeans(Vector beanVector) {
	    if(beanVector != null) {
		for(int i = 0; i < beanVector.size(); i++) {
		    Hashtable beanHt = (Hashtable)beanVector.elementAt(i);
		    String extraCode = new String(ParseHolder.getString("ExtraCode",beanHt,""));//No I18N
		    String instanceName = ParseHolder.getString("InstanceName",beanHt,"");//No I18N
		    // For InstanceName "button1" the bean gets key "UserCode_Bean_button1" holding
		    // "Bean_button1", and UserCodeHt maps "Bean_button1" to its former ExtraCode, which is
		    // then removed from the bean.
		    String extraCodeObjectKey = UserCodePrefix+"Bean_"+instanceName;//No I18N
		    String userCodeObjKey = "Bean_"+instanceName;//No I18N
		    beanHt.put(extraCodeObjectKey,new ParseHolder(extraCodeObjectKey,userCodeObjKey));
		    UserCodeHt.put(userCodeObjKey,new UserCodeObject(userCodeObjKey,extraCode));
		    beanHt.remove("ExtraCode");//No I18N
		}
	    }
	}
	
	/**
	 * Iterate through the connection vector, update the instance name and user code gen style
	 */
	private void convertConnections(Vector connectionVector) {
	    if(connectionVector != null) {
		for(int i = 0; i < connectionVector.size(); i++) {
		    Hashtable connectionHt = (Hashtable)connectionVector.elementAt(i);
		    String srcStr = new String(ParseHolder.getString("SrcString",connectionHt,""));//No I18N
		    String topPart = "";
		    String userCodePart = "";
		    String userCodeObjKey = "";
		    int connectionType = ParseHolder.getInt("ConnectionType",connectionHt,0);//No I18N
		    // Connections of type 2 or 3, and ones with no source, are not split and get no
		    // ClassHeader or reference key.
		    if(!srcStr.equals("") && connectionType != 2 && connectionType != 3) {
			// split the source at the //<TOP_PART> marker into the class header and the user code
			int topPartEndIndex = srcStr.indexOf("//<TOP_PART>")+12;//No I18N
			topPart = srcStr.substring(0,topPartEndIndex);
			String userCodePlustopPart =  srcStr.substring(topPartEndIndex,srcStr.length());
			userCodePart = userCodePlustopPart.substring(userCodePlustopPart.indexOf("\n"),userCodePlustopPart.length());
			String connectionName = ParseHolder.getString("ConnectionName",connectionHt,"");//No I18N
			String extraCodeObjectKey = UserCodePrefix+"Connection_"+connectionName;//No I18N
			userCodeObjKey = "Connection_"+connectionName;//No I18N
			connectionHt.put("ClassHeader", new ParseHolder("ClassHeader",topPart+"\n"));//No I18N
			connectionHt.put(extraCodeObjectKey,new ParseHolder(extraCodeObjectKey,userCodeObjKey));
			
		    }
		    // Skipped connections reach this with an empty key and empty code, so they are stored
		    // under the empty key with just a newline.
		    UserCodeHt.put(userCodeObjKey,new UserCodeObject(userCodeObjKey,"\n"+removeLastBrace(userCodePart)));
		    connectionHt.remove("SrcString");//No I18N
		}
	    }
	}
	
	/**
	 * Iterate through the menu vector, update the instance name and user code gen style
	 */
	private void convertMenu(Vector menuVector) {
	    // Popup menu items are processed before all others, so they are named first against the
	    // shared variable name vector.
	    Vector popupVector = new Vector();
	    Vector nonPopupVector = new Vector();
	    if(menuVector != null) {
		for(int i = 0;i < menuVector.size(); i++) {
		    Hashtable menuHt = (Hashtable)menuVector.elementAt(i);
		    if((ParseHolder.getString("uniqueID",menuHt,"")).equals("PopupMenu")) { //No I18N
			popupVector.add(menuHt);
		    } else {
			nonPopupVector.add(menuHt);
		    }
		}
		updateInstanceNameAndUserCode(popupVector);
		updateInstanceNameAndUserCode(nonPopupVector);
	    }
	}
	/**
	 * convert the screen properties data
	 */
	private void convertScreenData(Hashtable screenDatahashTable) {
	    if(screenDatahashTable != null) {
		String title = ParseHolder.removeString("screenTitle",screenDatahashTable,"");//No I18N
		ParseHolder.putString("ScreenTitle",title,screenDatahashTable,false);//No I18N
	    }
	}
	
	/**
	 * Drops the last '}' together with the single character just before it, e.g. "a;\n}" becomes
	 * "a;"; with no '}' at all, or one at index 0, substring throws and the text comes back
	 * unchanged.
	 */
	private String removeLastBrace(String usercode) {
	    try {
		String tempusercode = usercode;
		int lastBraceIndex = usercode.lastIndexOf('}');
		String partbeforelastBrace = usercode.substring(0,lastBraceIndex-1);
		String partafterlastBrace = usercode.substring(lastBraceIndex+1,usercode.length());
		return partbeforelastBrace+partafterlastBrace;
	    }
	    catch (java.lang.IndexOutOfBoundsException ex) {
		return usercode;
	    }
	}
	/**
	 * updates the InstanceName and User Code key value pair for all the menu items and tool bar components
	 */ 
	private void updateInstanceNameAndUserCode(Vector vector) {
	   for(int tn = 0;tn < vector.size();tn++) {
		Hashtable tht = (Hashtable)vector.elementAt(tn);
		String varName = "";
		String type = ParseHolder.getString("type",tht,"");
		String uniqueTag = ParseHolder.getString("uniqueID",tht,"");	
		if(!type.equals("")) {
		    // Tool bar items are always named as buttons from their toolName; other types go
		    // through PureUtils.makeUpper before being compared with "Button" and "Separator".
		    if(uniqueTag.equals("ToolBar")) { //No I18N
			    type = "Button";
		    } else {
			    type = PureUtils.makeUpper(type);
		    }
		    if(type.equals("Button")) {
			    String menuName = ParseHolder.getString("toolName",tht,"");
			    varName = MenuDumper.getVariableName(menuName,type,this.variableNamesVector);
		    } else {
			if(!type.equals("Separator")) {
			    String menuName = ParseHolder.getString("menuName",tht,"");
			    varName = MenuDumper.getVariableName(menuName,type,this.variableNamesVector);
			} else {
			    // Separators all share the fixed name "Separator" instead of a generated one.
			    varName = "Separator";
			}
		    }
		} else {
		    String menuName = ParseHolder.getString("menuName",tht,"");
		    varName = MenuDumper.getVariableName(menuName,"",this.variableNamesVector);
		}
		// The code key built next is the type, an underscore and this name, e.g. "Button_"
		// followed by the generated name.
		tht.put("InstanceName",new ParseHolder("InstanceName",varName));//No I18N
		if(!type.equals("") || !type.equals("separator")) {
		    String userCodeObjKey = type+"_"+varName;//No I18N
		    String extraCodeObjectKey = UserCodePrefix+userCodeObjKey;
		    tht.put(extraCodeObjectKey,new ParseHolder(extraCodeObjectKey,userCodeObjKey));
		    // The item's "source" text becomes its user code and is removed from the item
		    // afterwards.
		    String userCode = new String(ParseHolder.getString("source",tht,""));//No I18N
		    UserCodeHt.put(userCodeObjKey,new UserCodeObject(userCodeObjKey,userCode));
		    tht.remove("source");//No I18N
		}
	   }
	}
}
