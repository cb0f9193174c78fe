package com.adventnet.builder.alf;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.awt.Container;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * Keeps the look and feel table read from ALFStandards.alf in the builder data directory and
 * passes component styling on to ALFUtilities.
 */
public class ALFPropertiesMaintainer extends LFStandardsSetter {

	private static String[] alfbeankeyword               = {
		"lookandfeelstandard",
		"bean"
	};
	private static Hashtable alfHt                       = null;
	private static String    alffilename                 = BuilderVariables.getBuilderDataDirectory()+File.separator+"ALFStandards.alf";
    
	static {
		// The file is read once, when the class loads. Later edits to it are not seen unless
		// updateHashtable is called again.
		alfHt = updateHashtable(alffilename);
	}

	public  ALFPropertiesMaintainer() {
		// Hands over the shared table itself, not a copy. Entries that ALFUtilities caches for
		// subclasses are therefore added to this table.
		ALFUtilities.setHashtableToUse(alfHt);
	}
    /**
	 * Returns the alf hashtable . A clone of the current hashtable is sent
	 * @return a clone of the current hashtable
	 */
	public static Hashtable getALFHashtable(){
		// Hashtable.clone is shallow, so the per-class tables inside are still shared with the
		// live table.
		return (Hashtable)alfHt.clone();
	}
	/**
	 * Sets the available ALF Properties for a container and the components in it
	 * @param cont the container
	 */
	public void setLandFProps(Container cont) {
		ALFUtilities.setLandFProps(cont);
	}
    /**
     *  Look and Feel should be applied appropriately when the JMenu Object
     * @param menu the instance which needs to be under the Look and Feel of the Application
     */    
    public void setLandFPropsForJMenu(JMenu menu) {
        ALFUtilities.setLandFPropsForJMenu(menu);
    }
    /**
     * sets the Look and Feel property for a JMenu Bar
     * @param menuBar the instance which needs to be under the Look and Feel of the Application
     */
    public void setLandFPropsForMenuBar(JMenuBar menuBar) {
        ALFUtilities.setLandFPropsForMenuBar(menuBar);
    }
    /**
     * sets the appropriate available Look and Feel Properties for the Object considering it as a java.awt.Component
     * @param obj the instance which needs to be under the Look and Feel of the Application
     */
	public void setLandFPropsForObject(Object obj) {
		ALFUtilities.setLandFPropsForObject(obj);
	}
    /**
     * sets the Look and Feel property for a JPopupMenu
     * @param popup the instance which needs to be under the Look and Feel of the Application
     */
    public void setLandFPropsForPopupMenu(JPopupMenu popup) {
        ALFUtilities.setLandFPropsForPopupMenu(popup);
    }
	/**
	 * Maps each bean's ClassName to that bean's own property table. Returns an empty table, never
	 * null, for an empty name, a missing file or a file with no bean entries.
	 */
	public static Hashtable updateHashtable(String filename){
        Hashtable ht= new Hashtable();
        if(! (new File(filename).exists()) || filename.equals("")){
            return ht;
        }
		Hashtable mapTable                               = new Hashtable();
		XmlParseConfig xmlPrConfig                       = new XmlParseConfig(filename,mapTable);
		Vector vc                                        = null;
		if ((vc = xmlPrConfig.getKeyWordVector(alfbeankeyword[1])) == null) {
			return ht;
		}
		for (int j = 0; j < vc.size(); j++) {
			Hashtable beanClassTable                 = (Hashtable) vc.elementAt(j);
			ParseHolder beanclassHolder              = null;
			String beanclassName                     = null;
			Vector stringEvents                      = null;
			ParseHolder beanEventHolder              = null;
			// Every bean entry must carry a ClassName holder, or the load fails with a
			// NullPointerException. If two entries share a class name, the later one replaces the
			// earlier.
			beanclassHolder                          = (ParseHolder) beanClassTable.get("ClassName");
			beanclassName                            = beanclassHolder.propertyValue;
			ht.put(beanclassName,beanClassTable);
			beanclassHolder                          = null;
			beanclassName                            = null;
		}
		return ht;
		
	}
}
