/*
 * Static helpers that start, show and shut down the builder's main window, sharing their state
 * through the static fields of JFCUTILS and BuilderVariables. startUp has to run first. It reads
 * the help directory and parameters, loads BuilderProperty into JFCUTILS.builderProperty,
 * registers the top frame, shows a startup splash, sets icons, can redirect System.err and
 * System.out to log files, and places the status window and frame. showTopFrame then opens the
 * project tree, shows the frame, disposes the splash and routes window closing to the File Exit
 * menu item. exitBuilder saves recent projects and frame bounds, stops the server client and ends
 * the process.
 */
package com.adventnet.builder.beanbuilder.frame;

import com.adventnet.apiutils.Utility;
import com.adventnet.builder.beanbuilder.BeansPanelHandler;
import com.adventnet.builder.beanbuilder.ScreenTreeImpl;
import com.adventnet.builder.beanbuilder.projecttree.ProjectTreePanel;
import com.adventnet.builder.buildergui.BuilderScreenModel;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.framework.utils.startup.StartupWin;
import com.adventnet.builder.framework.utils.statusanderror.StatusWindow;
import com.adventnet.builder.propertyform.BuilderProperty;
import com.adventnet.builder.server.ServerClientImpl;
import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.menuframework.XMLMenuItem;
import com.adventnet.tools.launcher.Launcher;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTree;

/**
* Everything that is commonly used of this package by other packages
*/
public class MainUtility{
     /**
      * Prevents instances, since every member is static.
      */
     private MainUtility(){
     }

   
    /**
    * Exits the Builder
     */
    public static void exitBuilder(){
        String userDir=System.getProperty("user.dir");
        BuilderVariables.getTopFrame().setVisible( true );
        
        
                // Stores the recently opened project paths before the server client is stopped and
                // the process ends.
                BuilderVariables.setLastSelectedProjPaths(ProjectTreePanel.projectsOpenedRecently());
        
        
                ServerClientImpl.stop(); 
        
        // Saves the frame's current bounds in builderProperty; startUp reads them back through
        // getBuilderPos to restore the window on the next launch.
        JFCUTILS.builderProperty.setBuilderPos(BuilderVariables.getTopFrame().getBounds());
        JFCUTILS.builderProperty.exitingBuilder(false);
        // Ends the JVM with status 0, so nothing after this call runs.
        System.exit(0);
    }

    /**
    * Gets the TopFrame of Builder
    */
    public static JFrame getTopFrame(){
             return BuilderVariables.getTopFrame();
    }

    /**
     * Examines only the first argument: "debug" turns on ERR debug mode, "ver" or "VER" prints the
     * product name, current version and product name, and anything else is ignored.
     * JFCUTILS.builderProperty must already be set, which startUp does before calling this.
     */
    private static void setDebugMode(String[] param){
        String version="";
        version = JFCUTILS.builderProperty.getAdventnetProductName() + " " +BuilderVariables.getCurrentVersion()+" ("+JFCUTILS.productName+")";
                if(param.length!=0 && param[0]!=null      ){ 
                    if(param[0].equals("debug")){
                            System.out.println("SETTING DEBUGGING ON...");
                            ERR.setDebugMode(true);          
                 } else if(param[0].equals("ver") || param[0].equals("VER") ){
                System.out.println(version);
                }
            
        }
        
    }
    
    /**
     * Scans leading arguments that start with '-' and stops at the first that does not; "-h"
     * followed by a value sets the help directory and skips that value. For {"-h","docs","debug"},
     * the help directory becomes "docs" and the scan stops at "debug"; a trailing "-h" with no
     * value is ignored.
     */
    private static void setHelpDirectory(String []params){
	int       arglen  = params.length;
	String    current = null;
	for(int i=0; i<arglen && params[i].charAt(0) == '-'; i++) {
	    current = params[i];
	    if(current.equals("-h") && i+1<arglen){
		current = params[++i];
		BuilderVariables.setHelpDirectory(current);
	    }
	}
    }

    /**
     * Updates the product name
     */
    public static void setProductName(String prodName){
        JFCUTILS.productName = prodName;
    }

    /**
     * whether the toolbar of the BeansPanel is visible
     */
    public static void setToolBarVisible( boolean toolBarPaletteVisible )
    {
        JFCUTILS.builderProperty.setToolBarPaletteEnabled(toolBarPaletteVisible);
    }

    /**
     * To set the topframe of the builder in case of using JFrame or JInternalFrame instead of JFrame
     */
    public static void setTopFrame( JFrame topFrame )
    {
        BuilderVariables.setTopFrame(topFrame);
    }

    
    /**
     * Shows the TopFrame
     */
    public static void showTopFrame(JFrame topFrame) {
        // A failure while preparing the tree or showing the frame is only logged, so the splash is
        // still disposed and the close listener still installed.
        try{
            JTree tree = FrameUtility.getProjectTree().getTree();
            // Expands the first two rows, then selects row 2 when the expansion produced it,
            // otherwise the root row.
            tree.expandRow(0);
            tree.expandRow(1);
            if(tree.getRowCount()>2)
                tree.setSelectionRow(2);
            else
                tree.setSelectionRow(0);
            topFrame.setVisible(true);
        } catch(Exception e){
	String msg=" Exception Occured During Startup ";
	System.err.println(PureUtils.getCorrectErrorMsg(msg,e,"main"));

	}
        // Disposes and clears the splash window that startUp created.
        if(JFCUTILS.flashScreen != null){
            JFCUTILS.flashScreen.dispose();
            JFCUTILS.flashScreen = null;
        }

        // Closing the window clicks the File Exit menu item, so it takes the same path as the
        // menu. This relies on DO_NOTHING_ON_CLOSE, set in startUp. If the item is missing or
        // MenuFramework is uninitialised, the window stays open.
        topFrame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent we) {
                    MenuFramework mf=null;
                    try{
                        mf=MenuFramework.getInstance();
                        // Menu items are addressed by the path "<menuBarName>#File#Exit".
                        XMLMenuItem fileExit = mf.getXMLMenuItem(BuilderVariables.getMenuBarName()+"#File#"+"Exit");
                        if(fileExit!=null)
                            fileExit.getJMenuItem().doClick();
                    }catch(MenuFrameworkUnintializedException mue){
		    String msg= new StringBuffer("\n").append(PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",mue,"windowClosing")).toString();
			System.out.println(msg);
			
                    }
                }
            });


    }
    

    /**
     * Starts up the Builder with commonly needed parameters 
     * @param topFrame The JFrame on which Builder needs to be set
     * @param productName The product Name for which builder needs to work
     */
    public static void startUp(String parameters[],JFrame topFrame,String productName,String errIcon){
        // The order matters: builderProperty must be loaded before anything below reads
        // JFCUTILS.builderProperty, including the version text, log files, bounds and
        // setDebugMode.
        setHelpDirectory(parameters);
        Utility.parseAndSetParameters(new String[0],parameters);
        JFCUTILS.builderProperty = BuilderProperty.getInstance();
        setTopFrame(topFrame);
        BuilderScreenModel.getTree().setScreenTreeListener(new ScreenTreeImpl());
        String version="";
        version = JFCUTILS.builderProperty.getAdventnetProductName() + " " + "(" + JFCUTILS.productName + ")";
        try{
	System.out.println(version);
	System.out.println("os = "+System.getProperty("os.name")+"( "+System.getProperty("os.version")+" )"+", java version = "+System.getProperty("java.version")+"\n");
	Launcher.createJavaInfoFile();
	// The splash stays up until showTopFrame disposes it.
	JFCUTILS.flashScreen = new StartupWin(topFrame,productName);
	JFCUTILS.flashScreen.setVisible(true);

	new BeansPanelHandler();
            StatusAndErrorClass.setErrListener(ERR.getInstance());
            // The same icon image is given to the top frame and the status window.
            ImageIcon icon= new PngIcon(errIcon);
	topFrame.setIconImage(icon.getImage());
            ((Frame)ERR.getStatusWindow()).setIconImage(icon.getImage());
            try{
                BuilderProperty bp = JFCUTILS.builderProperty; 
                // Both log files are opened here whatever the flags say; System.err and System.out
                // are swapped only when the matching flag is true. Any failure prints a message
                // and leaves the streams as they were.
                PrintStream errBuffer = new PrintStream(new FileOutputStream(bp.getSystemErrLogFile())); 
                if(bp.isSystemErrToBeLogged())  System.setErr(errBuffer);
                 errBuffer = new PrintStream(new FileOutputStream(bp.getSystemOutLogFile()));
                 if(bp.isSystemOutToBeLogged()) System.setOut(errBuffer);
            }catch(Exception ee){
                System.err.println("failed in error stream..");
            }
            ERR.getStatusWindow().setTitle(JFCUTILS.productName);
            // The status window takes its saved bounds if present. Otherwise, when the screen
            // centre is known, it gets its preferred width plus 100 by 200 pixels and is placed at
            // the bottom right.
            if(JFCUTILS.builderProperty != null && JFCUTILS.builderProperty.getStatusWinPos() != null){
                ((Component)ERR.getStatusWindow()).setBounds(JFCUTILS.builderProperty.getStatusWinPos());
            }
            else if(Assorted.screenCenter != null)
            {
                StatusWindow statusWindow = ERR.getStatusWindow();
                ((Container)statusWindow).validate();
                ((Component)statusWindow).setSize(((Container)statusWindow).getPreferredSize().width + 100, 200);
                Assorted.positionTheWindow(statusWindow, "BottomRight");
            }
	// Keeps the frame from closing itself, so the listener added in showTopFrame decides.
	topFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	// Default bounds, then the saved position from builderProperty.
	topFrame.setBounds(10,10,780,580);
	topFrame.setBounds(JFCUTILS.builderProperty.getBuilderPos());
              }
        catch(Exception ee) 
           {
               // Any exception in the block is printed and startup goes on to argument handling.
               ee.printStackTrace();
        }
	// Debug and version arguments are handled last, after the frame and windows exist.
	setDebugMode(parameters);
    }
        
}
