package com.adventnet.builder.framework.utils.general;

import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * The default look and feel setter; its methods do nothing.
 */
 
public class LFStandardsSetter 
{
	/**
	 * Replaced by each getInstance call. It stays null until the first call.
	 */
	public static LFStandardsSetter defaultInstance = null;
	
	/**
	 * Creates the setter named by the "LFSetter" system property, or the default one,
	 * and stores it as defaultInstance.
	 * @return the instance of LfStandardsSetter
	 */
	public static LFStandardsSetter getInstance() {
		// Every call creates a new instance. The "LFSetter" property is read only when no security
		// manager is installed. The named class needs a public no-argument constructor and must
		// extend LFStandardsSetter. Any failure prints a trace and falls back to this class.
		String className = null;
		if(System.getSecurityManager() ==null) {
			className =System.getProperty("LFSetter");
		}
		if (className != null) {
			try {
				defaultInstance = (LFStandardsSetter)Class.forName(className).newInstance();
			}
			catch (Throwable ex) {
				ex.printStackTrace();
				defaultInstance = new LFStandardsSetter();
			}
		}
		else {
			defaultInstance = new LFStandardsSetter();
		}
		return defaultInstance;
	}
	
	/**
	 * Hook for setting look and feel properties of a container; does nothing here.
	 * @param root - the container whose look and feel should be changed
	 */
	public void setLandFProps(Container root) {
	}
	
	/**
	 * Hook for setting look and feel properties of an object; does nothing here.
	 * @param obj the object for which look and feel needs to be set
	 */        
	public void setLandFProps(Object obj) {		
	}
	
	/**
	 * Hook for setting look and feel properties of a menu; does nothing here.
	 * @param menu - menu, whose look and feel properties has to be set 
	*/
	public void setLandFPropsForJMenu(JMenu menu) {
	}
	
	/**
	 * Hook for setting look and feel properties of a menu bar; does nothing here.
	 * @param menuBar the <code>JMenuBar</code> whose look and feel properties has to be set
	 */
	public void setLandFPropsForMenuBar(JMenuBar menuBar) {
	}
	
	/**
	 * Hook for setting look and feel properties of an object; does nothing here.
	 * @param obj the object for which look and feel needs to be set
	*/
	public void setLandFPropsForObject(Object obj) {
	}
	
	/**
	 * Hook for setting look and feel properties of a popup menu; does nothing here.
	 * @param source the source popupMenu
	 */  
	public void setLandFPropsForPopupMenu(JPopupMenu source) {		
	}
}
