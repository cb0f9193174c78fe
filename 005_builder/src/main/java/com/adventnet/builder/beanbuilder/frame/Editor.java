/*
 * Keeps one lazily created JMacs editor behind static methods that open, reload, save and close
 * files, expose its panel and browser tree, and switch its blocking interface on or off. Almost
 * every entry point first calls initJM, which builds the editor and its panel, loads the editor's
 * own Edit menu from EditMenu.xml and gives the editor to every JMacsEditMenuListener that the
 * MenuFramework holds. changeToEditorEditMenu saves the menu bar's current Edit menu in bbEditMenu
 * before installing the editor's menu, and changeToBuilderEditMenu restores that saved menu, so
 * the editor swap has to happen first. The resource bundle is static and shared by all Editor
 * objects.
 */
package com.adventnet.builder.beanbuilder.frame;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.components.menuframework.MenuException;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.menuframework.XMLMenu;
import com.adventnet.components.projectworkspace.FrameworkUtils;
import com.adventnet.editor.JMacs;
import com.adventnet.editor.JMacsEditMenuListener;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class contains a method to open the file in the Editor.
 * 
 */
public class Editor {
        /**
         * Shared editor, built once by initJM and reused by every static method afterwards; it
         * stays null until some method calls initJM.
         */
        private static JMacs jm;
        /**
         * Editor's own Edit menu from EditMenu.xml, set by initJM; it is null before that, and
         * also if createEditMenu hit a framework exception.
         */
        private static JMenu editMenu;
        /**
         * Builder's Edit menu as it was before the first swap to the editor menu, kept so
         * changeToBuilderEditMenu can put it back.
         */
        private static JMenu bbEditMenu;
        /**
         * Read by initJM and createEditMenu, so a bundle only reaches the editor and its menu if
         * it is set before the first initJM call.
         */
        private static ResourceBundle bundle = null;

    /**
     * True only when the BLOCKING system property is set and parses as true, ignoring case; for
     * example -DBLOCKING=TRUE gives true, while -DBLOCKING=yes or no property gives false.
     */
    static boolean BLOCKING = System.getProperty("BLOCKING") == null ? false : new Boolean(System.getProperty("BLOCKING")).booleanValue();


        public Editor() {
        }
        
        /**
         * Overwrites the static bundle, so the last constructed Editor decides the bundle for
         * every later use.
         */
        public Editor(ResourceBundle b ) {
                bundle = b;
        }

        /**
         * Swaps the saved builder Edit menu back in at "<menu bar>#Edit". It returns quietly if
         * the framework is not initialized; if the replacement fails, the Edit menu is disabled
         * instead.
         */
        public static void changeToBuilderEditMenu() {
                String menuBarName = BuilderVariables.getMenuBarName();
                MenuFramework mframework = null;
                try {
                        mframework = MenuFramework.getInstance();
                        mframework.replaceXMLMenu((XMLMenu)bbEditMenu, menuBarName+"#Edit");
                } catch (MenuFrameworkUnintializedException mfue) {
                        System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",mfue,"changeToBuilderEditMenu"));
                        return;
                } catch (MenuException e) {
                        System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error while replacing a Menu",e,"changeToBuilderEditMenu"));
                        // mframework is non-null here, because getInstance succeeded before
                        // replaceXMLMenu threw.
                        mframework.setMenuEnabled(menuBarName+"#Edit", false);
                } 
        }

        /**
         * Does not create the editor, so the editor menu is only installed once initJM has built
         * it; otherwise only the builder menu gets saved.
         */
        public static void changeToEditorEditMenu() {
                MenuFramework mframework = null;
                try {
                        mframework = MenuFramework.getInstance();
                } catch (MenuFrameworkUnintializedException mfue) {
                        System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",mfue,"changeToEditorEditMenu"));
                        return;
                }
                String menuBarName = BuilderVariables.getMenuBarName();
                // Captured on the first call only, so later swaps cannot overwrite the saved
                // builder menu with the editor menu that is then on the bar.
                if ( bbEditMenu == null) {
                        bbEditMenu = mframework.getXMLMenu(menuBarName+"#Edit");
                }
                if ( editMenu != null ) {
                        try {
                                mframework.replaceXMLMenu((XMLMenu)editMenu, menuBarName+"#Edit");
                        } catch (MenuException e) {
                                System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error while replacing a Menu",e,"changeToEditorEditMenu"));
                                mframework.setMenuEnabled(menuBarName+"#Edit", false);
                        } 
                }
        }
        
        /**
         * Builds the editor if needed, then asks JMacs to save and close the file at this path.
         */
        public static void closeFile(String fName) {
                initJM();
            File file = new File(fName);
            jm.saveAndCloseFile(file);
        }
          
    /**
     * Loads EditMenu.xml from the builder menu configuration directory and applies the
     * look-and-feel settings to the result. It returns null if either framework exception occurs,
     * and the exception is only printed.
     */
    private static JMenu createEditMenu() {
        JMenu rv = null;
        try
        {
        String filename = BuilderVariables.getBuilderMenuConfDirectoryAbs() + File.separator + "EditMenu.xml";
		if(bundle != null)
		{
		        // The bundle goes onto the shared MenuFramework before createMenu, so it is in
		        // place while the menu is built from the XML.
		        MenuFramework.getInstance().setResourceBundle(bundle);
		}
        rv = MenuFramework.getInstance().createMenu(FrameworkUtils.getDocument(filename));
        LFStandardsSetter.getInstance().setLandFPropsForJMenu(rv);
        }
		catch (MenuFrameworkUnintializedException mfue) {
                System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",mfue,"createEditMenu"));
        } catch(MenuException e)
        {
                System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error while creating Menu",e,"createEditMenu"));
        }
        return rv;
    }
        
        /**
         * Deliberately skips initJM: when no editor exists yet, there is nothing to prompt about.
         */
        public static void exitEditor() {
                if( jm != null ) {
                        jm.promptSaveAndExit();
                }
        }
        
        /**
         * Returns an array as long as the menu's item count; slots where JMenu.getItem gives null,
         * such as separators, stay null.
         */
        private static JMenuItem[] getEditorMenuItems(JMenu editMenu) {
                JMenuItem[] items = new JMenuItem[editMenu.getItemCount()];
                for( int j = 0; j < editMenu.getItemCount(); j++ ) {
                        if( editMenu.getItem(j) != null ) {
                                items[j] = editMenu.getItem(j);
                        }
                }
                return items;
        }
        
        /**
         * Returns whatever panel the editor holds, which initJM sets to the one-cell panel it
         * creates.
         */
        public static JPanel getEditorPanelFromJmacs() {
                initJM();
                return jm.getEditorPanel();
        }
        
        public static JMacs getJMacs() {
                initJM();
                return jm;
        }

        public static JScrollPane getOOBrowserTreeSp() {
                initJM();
                return jm.getOOBrowserTreeSp();
        }

        /**
         * Idempotent: after the first call it returns at once. Otherwise it builds the editor with
         * or without the bundle and configures it. The edit menu and listener wiring come last, so
         * the listeners receive the assigned, non-null editor.
         */
        private static void initJM() {
                if(jm != null) {    // If jmacs is already present
                        return; // we dont have to create a new one
                }
				if(bundle != null)
				{
					jm = new JMacs(false,bundle);
				}
				else
				{
					jm = new JMacs(false);
				}
                jm.setCurrentView(0);
                JPanel editorPanel = null;
                editorPanel = new JPanel();
                // A 1x1 GridLayout makes the single child the editor adds fill the whole panel.
                editorPanel.setLayout(new GridLayout(1,1));
                editorPanel.setName("T_EditorPanel");  
                jm.setEditorPanel(editorPanel);
            // Blocking starts on, so isBlockingOn reports true right after creation until
            // setBlockingOn(false) clears it.
            jm.setBlockingInterface(new BlockingInterfaceImpl());
            jm.setStatusLabel(ERR.getStatusLabel());
            // Tiny preferred and minimum sizes let the surrounding layout shrink this panel freely
            // instead of reserving room for its content.
            editorPanel.setPreferredSize(new Dimension(5,5));
            editorPanel.setMinimumSize(new Dimension(5,5));
                jm.setParentForFindDialog(BuilderVariables.getTopFrame());

                editMenu = createEditMenu();
                setJMacsInstanceToListeners();
        }
        
        /**
         * Blocking counts as on whenever any blocking interface is set, not only the one installed
         * here.
         */
        public static boolean isBlockingOn() {
                initJM();
                return (jm.getBlockingInterface() != null);
        }
        
        /**
         * The editor is still created for a null name; only the open is skipped.
         */
        public static void openFile(String fName) {
                initJM();
                if( fName != null ) {
                        File file = new File(fName);
                        jm.openFile(file);
                }
        }
        
        /**
         * Reloads the file, falling back to opening it, and then saves the same path; a file not
         * yet open is therefore opened and then saved.
         */
        public static void reloadAndSaveFile(String fName) {
                Editor.reloadFile(fName);
                Editor.saveFile(new File(fName));
        }
        
        public static void reloadFile(String fName) {
                initJM();
                boolean isReloaded = jm.reloadFile(new File(fName));
                // JMacs reports false when it could not reload, for example when the file is not
                // open, and then the file is opened instead.
                if( ! isReloaded ) {
                    Editor.openFile(fName);
                }
        }
        
        public static void saveFile(File file) {
                initJM();
                jm.saveFile(file);
        }

        /**
         * Changes the interface only when the requested state differs from the current one, so
         * repeating a request keeps the existing interface object.
         */
        public static void setBlockingOn(boolean onOrOff) {
                initJM();
                if( onOrOff && ! isBlockingOn() ) {
                        jm.setBlockingInterface(new BlockingInterfaceImpl());
                } else if( !onOrOff && isBlockingOn() ) {
                        jm.setBlockingInterface(null);
                }
        }

        /**
         * Walks every listener registered with the MenuFramework and passes the shared editor to
         * each JMacsEditMenuListener; it leaves other listeners untouched and does nothing if the
         * framework is not initialized.
         */
        private static void setJMacsInstanceToListeners() {
                MenuFramework mf = null;
                try {
                        mf = MenuFramework.getInstance();
                } catch (MenuFrameworkUnintializedException mfue) {
                        System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",mfue,"setJMacsInstanceToListeners"));
                }
                if(mf == null ) {
                        return;
                }
                Hashtable listenerList = mf.getListenerList();
                EventListener listener = null;
                for(Enumeration en = listenerList.elements();en.hasMoreElements();) {
                        listener = (EventListener) en.nextElement();
                        if( listener instanceof JMacsEditMenuListener ) {
                                ((JMacsEditMenuListener) listener).setJMacs(jm);
                        }
                }
        }

    static class SaveMIListener implements ActionListener {
                public void actionPerformed(ActionEvent e) {

                }
    }
    static class CloseMIListener implements ActionListener {
                public void actionPerformed(ActionEvent e) {

                }
    }
    
}
