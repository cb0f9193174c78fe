package com.adventnet.builder.alf;

import com.adventnet.builder.property.MiniWrapper;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.MenuElement;

/**
 * Applies per-class property tables to Swing components, menus and popups through MiniWrapper.
 */
public class ALFUtilities {

	/**
	 * Never null: setHashtableToUse replaces null with an empty table.
	 */
	private static Hashtable  alfHt  = new Hashtable();
	private static String [] alfbeankeyword              = {
		"lookandfeelstandard","bean"
	};
	private ALFUtilities() {
	}
	/**
	 * Walks up the superclass chain and the nearest ancestor with an entry wins. The hit is cached
	 * under the concrete class name, sharing the ancestor's table object. Example: a JButton
	 * subclass with no entry gets JButton's table and finds it directly next time.
	 */
	private static Hashtable getPropertiesForClass(Class clz){
        Hashtable ht = null;
        Class  tclass= clz;
        do{
            if ((ht = (Hashtable) alfHt.get(tclass.getName())) != null) {
                if (!alfHt.containsKey(clz.getName())) {
                    alfHt.put(clz.getName(),ht);
                }
                return ht;
            }
            tclass= tclass.getSuperclass();
        }
        while (tclass != null);
        // Null when no class in the chain has an entry.
        return ht;
		
	}
	/**
	 * removing from PropertyOrder ParseHolder the given properties(if they exist)
	 * @param miniwrapperHt
	 */
	private static void removeFromPropertyOrder(String removekey,Hashtable miniwrapperHt) {
		String propertyOrder = null;
		if ((propertyOrder = ParseHolder.getString("PropertyOrder",miniwrapperHt,null)) != null) {
			StringTokenizer tokens           = new StringTokenizer(propertyOrder,",");
			int tokenslen                    = tokens.countTokens();
			if (tokenslen ==0) {
				return;
			}
			Vector newHt                     = new Vector(tokenslen);
			while (tokens.hasMoreTokens()) {
				String key                   = tokens.nextToken();
				if (!key.equals(removekey)) {
					newHt.addElement(key);
				}
			}
			String newpropertyOrder          = "";
			Enumeration enu                  = newHt.elements();
			while (enu.hasMoreElements()) {
				String value                 = (String) enu.nextElement();
				newpropertyOrder             = newpropertyOrder+value+(enu.hasMoreElements() ? "," : "");
			}
			ParseHolder.putString("PropertyOrder",newpropertyOrder,miniwrapperHt,false);
		}
	}
    /**
	 * Sets the hashtable of ALF Properties to use; a null value means an empty hashtable
	 * @param ht
	 */
	public static void setHashtableToUse(Hashtable ht){
		if (ht == null) {
			alfHt = new Hashtable();
		}
		else{
			alfHt =ht;
		}
	}
	/**
	 * Sets the available ALF Properties for a container and the components in it
	 * @param cont the container
	 */
	public static  void setLandFProps(Container cont){
		
		// The container is styled first, then its children. Child containers that hold components
		// recurse. Components that are not Containers get nothing.
		Component [] comps = cont.getComponents();
		
		setLandFPropsForObject((Object) cont);
		for (int i=0;i<comps.length;i++) {
			if (comps[i] instanceof Container) {
				if (((Container) comps[i]).getComponentCount() > 0) {
					setLandFProps((Container) comps[i]);
				}
				else {
					setLandFPropsForObject((Object) comps[i]);
				}
			}
		}
        return;
	}
    /**
     *  Look and Feel should be applied appropriately when the JMenu Object
     * @param menu the instance which needs to be under the Look and Feel of the Application
     */    
    public static void setLandFPropsForJMenu(JMenu menu) {
        setLandFPropsForObject((Object)menu);
        // Submenus recurse and separators are skipped.
        for (int i=0;i<menu.getItemCount();i++) {
            if (menu.getMenuComponent(i) instanceof JMenu) {
                setLandFPropsForJMenu((JMenu)menu.getItem(i));
            }
            else if (!(menu.getMenuComponent(i) instanceof JSeparator)){
                setLandFPropsForObject((Object)menu.getItem(i));
            }
        }
    }
    /**
     * sets the Look and Feel property for a JMenu Bar
     * @param menuBar the instance which needs to be under the Look and Feel of the Application
     */
    public static void setLandFPropsForMenuBar(JMenuBar menuBar) {
        MenuElement[] menus = menuBar.getSubElements();
        for (int i=0;i<menus.length;i++) {
            // Every element of the bar must be a JMenu, or the cast throws ClassCastException.
            setLandFPropsForJMenu((JMenu)menus[i]);
        }
    }
    /**
     * sets the appropriate available Look and Feel Properties for the Object considering it as a java.awt.Component
     * @param comp the instance which needs to be under the Look and Feel of the Application
     */
	public static void setLandFPropsForObject(Object comp) {
		Hashtable ht       = null;
		// JMenu is a JMenuItem too, so every menu and menu item uses the JMenuItem entry, with no
		// per-class or superclass lookup.
		if (comp instanceof JMenuItem) {
            // A Code for excluding foreground for Menu and MenuItem
			ht                            = (Hashtable) alfHt.get("javax.swing.JMenuItem");
			Object foutlineobj            = ((JMenuItem) comp).getClientProperty("foreground");
			// A "foreground" client property keeps the item's own colour. The entry is cloned so
			// the shared table keeps its foreground, then foreground is dropped from both the
			// entry and its PropertyOrder.
			if (ht != null && foutlineobj != null) {
				ht                        = (Hashtable) ht.clone();
				ht.remove("foreground");
				removeFromPropertyOrder("foreground",ht);
			}
		}
		else {
			ht                            = getPropertiesForClass((Class)comp.getClass());
		}
		if (ht != null) {
			MiniWrapper miniwrapper=new MiniWrapper(comp,"");
			miniwrapper.setupProperties(ht);
			miniwrapper =null;
		}
		ht            =  null;
	}
    /**
     * sets the Look and Feel property for a JPopupMenu
     * @param popup the instance which needs to be under the Look and Feel of the Application
     */
    public static void setLandFPropsForPopupMenu(JPopupMenu popup) {
        // The popup itself is not styled, only its items. Submenus recurse and separators are
        // skipped.
        for (int i=0;i<popup.getComponentCount();i++) {
            if (popup.getComponentAtIndex(i) instanceof JMenu) {
                setLandFPropsForJMenu((JMenu)popup.getComponentAtIndex(i));
            }
            else if(! (popup.getComponentAtIndex(i) instanceof JSeparator)) {
                setLandFPropsForObject((Object)popup.getComponentAtIndex(i));
            }
        }
    }
}
