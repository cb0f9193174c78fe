/*
 * Handles the View menu's check items. menuSelected copies the current screen model and toolbar
 * state into the items' check marks and enabled flags before the menu opens. actionPerformed
 * applies whichever item was toggled, chosen by its action command. Items are found in
 * MenuFramework by the path "<menuBarName>#View#<label>", and the toolBarEnabled field carries the
 * toolbar state between the two methods and into builderProperty.
 */
package com.adventnet.builder.beanbuilder.frame;

import com.adventnet.builder.buildergui.BuilderGui;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.menuframework.XMLMenuItem;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The  Option menu  of the BeansPanel.
 */
public class OptionMenu implements ActionListener,MenuListener {

    /**
     * Read at construction, so JFCUTILS.builderProperty must already be set by startUp.
     */
    private boolean toolBarEnabled = JFCUTILS.builderProperty.isToolBarPaletteEnabled(); 
    /**
    * Called when one of the menu item is clicked
    */
    public void actionPerformed(ActionEvent ae){
        // When MenuFramework is uninitialised, a message is printed and no action is taken.
        MenuFramework mf=null;
        try{
            mf=MenuFramework.getInstance();
        }catch(MenuFrameworkUnintializedException mue){
                String msg= new StringBuffer("\n").append(PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",mue,"actionPerformed")).toString();
                System.out.println(msg);
        }
        String menuName=BuilderVariables.getMenuBarName()+"#"+"View"+"#";
        if(mf!=null){
            XMLMenuItem floatable =null;
            // Items are looked up by label while dispatch uses the action command, so the
            // "RunTimeView" branch works with the item labelled "Run Time View".
            XMLMenuItem toolBar = mf.getXMLMenuItem(menuName+"ToolBar");
            XMLMenuItem grid = mf.getXMLMenuItem(menuName+"Grid");
            floatable =mf.getXMLMenuItem(menuName+"Floatable");
            XMLMenuItem runTimeView =mf.getXMLMenuItem(menuName+"Run Time View");

            JMenuItem source =(JMenuItem)ae.getSource();
            String actionCommand=ae.getActionCommand();
            if(actionCommand.equals("ToolBar")){
                if(toolBar!=null){
                    // The check box state drives the toolbar panel and is saved to
                    // builderProperty.
                    toolBarEnabled = ( (JCheckBoxMenuItem)toolBar.getJMenuItem() ).getState();
                    FrameUtility.getCommonFrameInterface().showToolBarPanel(toolBarEnabled);
                    JFCUTILS.builderProperty.setToolBarPaletteEnabled(toolBarEnabled);
                }
            }else if(actionCommand.equals("Grid")){	
                if(grid!=null){	
                    ScreenModel screenModel = BuilderGui.getBuilderScreenModel();
                    // Grid state changes are only visible after the holder panel repaints.
                    screenModel.setGridOn(( (JCheckBoxMenuItem)grid.getJMenuItem() ).getState());
                    ((Component)screenModel.getScreenHandler().getUIHandler().getHolderPanel()).repaint();
                }
            }else if(actionCommand.equals("Floatable")){
                if(floatable!=null){ 
                    BuilderGui.setFloatable(( (JCheckBoxMenuItem)floatable.getJMenuItem() ).getState());
                    // Updating the floatable state
                    ScreenModel screenModel = BuilderGui.getBuilderScreenModel();
                    screenModel.getFullScreen();
                }
            }else if(actionCommand.equals("RunTimeView")){
                if(runTimeView!=null){	
                    ScreenModel screenModel = BuilderGui.getBuilderScreenModel();
                    // Run time view and grid are kept opposite: checking Run Time View turns the
                    // grid off, and unchecking it turns the grid on.
                    screenModel.setRunTimeView(((JCheckBoxMenuItem)runTimeView.getJMenuItem()).getState());
                    screenModel.setGridOn(!((JCheckBoxMenuItem)runTimeView.getJMenuItem()).getState());
                    screenModel.setViewMode();
                    ((Component)screenModel.getScreenHandler().getUIHandler().getHolderPanel()).repaint();
                }
            }else if(actionCommand.equals("Status Window")){
                // Any command not matched above is ignored.
                ERR.showStatusWindow();	
            }
        }
    }

    /**
     * Required by MenuListener; no action on cancel.
     */
    public void menuCanceled(MenuEvent me){

    }

    /**
     * Required by MenuListener; no action on deselect.
     */
    public void menuDeselected(MenuEvent me){

    }
    /**
     * Grid, Floatable and Run Time View are enabled only when a screen model exists. Grid is then
     * enabled by isGridOn, and that is overridden by the inverse of the run time view state when
     * the item exists, so Grid is disabled whenever run time view is on. Floatable and ToolBar
     * check marks are synced only when both items are found.
     */
    public void menuSelected(MenuEvent me){
        MenuFramework mf = null;
        try{
            mf = MenuFramework.getInstance();
        }catch(MenuFrameworkUnintializedException mue){
        	String msg =new StringBuffer("\n").append(PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",mue,"menuSelected")).toString();
                System.out.println(msg);	
        }
        if(mf != null){
            String menuName = BuilderVariables.getMenuBarName()+"#"+"View"+"#";
            XMLMenuItem toolbar = mf.getXMLMenuItem(menuName+"ToolBar");      
            XMLMenuItem floatable = mf.getXMLMenuItem(menuName+"Floatable");
            XMLMenuItem runTimeView = mf.getXMLMenuItem(menuName+"Run Time View");
            ScreenModel screenModel = BuilderGui.getBuilderScreenModel();  
            mf.setMenuEnabled(menuName+"Grid",screenModel != null);
            mf.setMenuEnabled(menuName+"Floatable",screenModel != null);
            mf.setMenuEnabled(menuName+"Run Time View",screenModel != null);
            if(screenModel != null){
                mf.setMenuEnabled(menuName+"Grid",screenModel.isGridOn());
                if(runTimeView!=null){
                    ((JCheckBoxMenuItem)runTimeView.getJMenuItem()).setState(screenModel.isRunTimeView());
                    boolean state = ((JCheckBoxMenuItem)runTimeView.getJMenuItem()).getState();
                    mf.setMenuEnabled(menuName+"Grid",!state);
                }
            }
            if(floatable != null && toolbar!=null){
                ((JCheckBoxMenuItem)floatable.getJMenuItem()).setState(BuilderGui.isFloatable());
                ((JCheckBoxMenuItem)toolbar.getJMenuItem()).setState(toolBarEnabled);
            }
        }
    }
}
