package com.adventnet.builder.alf;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.property.BeanPropertyMaintainer;
import com.adventnet.builder.property.MiniWrapper;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

/**
 * Static holder of the active look and feel table, the chosen standard and the user look and feel
 * file path.
 */
public class ALFStandardsWriter {
    
	private static String [] alfbeankeyword              = {
		"lookandfeelstandard","bean"
	};
    
    /**
     * Values accepted by setSelectedLFStandard. NONE is the value until a standard is set.
     */
    public static int ALF             = 0;
    public static int USERLANDF       = 1;
    public static int NONE            = 2;    
    private static int CURRENTLANDF   = NONE;
    private static String LandFFileName                  = "";
    private static Hashtable currentActiveHashtable      = null;
	/**
	 * Constructor for the Class. This is made private since we only use static methods
	 */
	private ALFStandardsWriter() {
	}
	/**
	 * Retrieves the associated Look and Feel Properties for a particular
     * Java Component
	 * @param classname
	 * @return Object
	 */
	public static Object getLandFProperties(String classname) {
		if (currentActiveHashtable != null) {
			return currentActiveHashtable.get(classname);
		}
		// Returns null when no active table has been set.
		return currentActiveHashtable;
	}
    /**
     * Returns the active Look and Feel of the application
     * @return int
     */
    public static int getSelectedLandFStandard(){
        return CURRENTLANDF;
    }
	/**
	 * Removing an existing 'UserCode_<somenumber>' entry in the writer
	 * @param listenerHt
	 */
	private static void removeUserCodeEntry(Hashtable listenerHt) {
		// Removes only the first key that starts with UserCode_ and stops enumerating right after
		// the removal.
		Enumeration enu = listenerHt.keys();
		String key	  = null;
		while (enu.hasMoreElements()) {
			key = (String) enu.nextElement();
			if (key.startsWith("UserCode_")) {
				listenerHt.remove(key);
				break;
			}
		}
	}
    /**
     * Sets the hashtable holding the active Look and Feel properties
     */
    public static void setCurrentActiveHashtable(Hashtable lfHashtable) {
        currentActiveHashtable = lfHashtable;
    }
    /**
     * Used for updating the address of the LandF.alf file 
     */
    public static void setLandFFileName(String filename) {
        LandFFileName  = filename;
    }
	/**
	 * Used for Setting the default Look and Feel Properties for a Java Component
	 * @param comp
	 */
	public static void setLandFProperties(Object comp) {
		Object propertyobj = null;
		// Looks up only the exact class name, with no superclass fallback as in ALFUtilities. comp
		// must not be null.
		if ( (propertyobj = getLandFProperties(comp.getClass().getName())) != null) {
			Hashtable properties = (Hashtable)propertyobj;
			MiniWrapper miniWrapper = new MiniWrapper(comp,"");
			miniWrapper.setupProperties(properties);
			miniWrapper		  = null;
		}

	}
    /**
     *  Look and Feel should be applied appropriately when the JMenuBar Object
     *  has been initialized
     * @param menu
     */    
    public static void setLandFPropsForMenuBar(JMenuBar menu) {
        // Points ALFUtilities at this writer's table. This replaces whatever table it used before,
        // including for later calls made through other classes.
        ALFUtilities.setHashtableToUse(currentActiveHashtable);
        ALFUtilities.setLandFPropsForMenuBar(menu);
    }
    /**
     * It is of type ALFStandardsWriter.ALF, ALFStandardsWriter.USERLANDF or ALFStandardsWriter.NONE
     * @param lf associated with the option of the chosen Look and Feel
     */
    public static void setSelectedLFStandard(int lf) {
        CURRENTLANDF = lf;
    }
	/**
	 * Used for writing the modification in the LandF Properties appropriately to the App Standards file
	 * @param classname
	 * @param bpm
	 */
	public static void writeToConfigFile(String classname, BeanPropertyMaintainer bpm) {
        String beanclassName = null;
        // A blank file path writes nothing and only shows a warning dialog.
        if ( !(LandFFileName.trim().equals("")) ) {
            Vector vc                                = new Vector();
            Hashtable beanClassTable                 = new Hashtable();
            ParseHolder beanClass                    = new ParseHolder("ClassName",classname);
            beanClassTable.put("ClassName",beanClass);
            bpm.syncProperties(beanClassTable);
            beanclassName                            = classname;
			removeUserCodeEntry(beanClassTable);
            // Requires setCurrentActiveHashtable to have been called with a non-null table.
            // Replaces any earlier entry for the same class.
            currentActiveHashtable.put(beanclassName,beanClassTable);
            // The whole active table is written out, not just the changed class. Beans go under
            // "bean" inside a "lookandfeelstandard" root, in Hashtable enumeration order.
            Enumeration enu = currentActiveHashtable.elements();
            while (enu.hasMoreElements()) {
                vc.add(enu.nextElement());
            }
            Hashtable topHashtable               = new Hashtable();
            topHashtable.put(alfbeankeyword[1],vc);
            XmlDumpConfig xmlDumpConfig = new XmlDumpConfig(LandFFileName,topHashtable,alfbeankeyword[0],true,MessageFormat.format(BuilderUtils.getString("Saved to User Look and Feel file : {0}"),new String[]{LandFFileName}),ERR.getInstance());
        }
        else {
            JOptionPane.showMessageDialog(null,BuilderUtils.getString("Please specify a valid Look and Feel File in the Project Properties Dialog"),BuilderUtils.getString("Warning"),JOptionPane.DEFAULT_OPTION);
        }
	}

}
