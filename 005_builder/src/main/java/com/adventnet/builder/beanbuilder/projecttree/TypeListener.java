/*
 * Applies a build-type choice to whichever screen or file is current in the shared JFCUTILS state.
 * An action event sets the type on the current panel wrapper, marks it modified and shows its
 * regenerated source; with no current panel, it sets the type on the current file wrapper instead.
 * An item event from a radio menu item adds a client jar to the project for two particular types
 * and refreshes the current panel's menu.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.buildtypes.BuildTypeConstants;
import com.adventnet.builder.framework.utils.general.BuilderUtils;

import javax.swing.JRadioButtonMenuItem;

public final class TypeListener implements java.awt.event.ItemListener, java.awt.event.ActionListener {
    public TypeListener(){
        //default constructor
    }
    public void actionPerformed(java.awt.event.ActionEvent ae) {
        // The action command carries the type name, which getType turns into the int stored on the
        // wrapper.
        int type = com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants.getType(ae.getActionCommand());
        if (JFCUTILS.npanelNodeWrapper != null) {
            JFCUTILS.npanelNodeWrapper.setType(type);
            JFCUTILS.npanelNodeWrapper.setGenerateSource(true);
            JFCUTILS.npanelNodeWrapper.setModified(true);
            JFCUTILS.npanelNodeWrapper.getNPanelSource().show();
        } else {
            JFCUTILS.fileNodeWrapper.setType(type);//Just Updates
            JFCUTILS.nTreePanel.getNTreeModel().nodeChanged(JFCUTILS.fileNodeWrapper.getNode());
        }
    }
    private String getNMSClassesJarName(){
        // The default jar name, replaced by the CLIENT_CLASSES_JAR_NAME system property when that
        // property is set.
        String nmsClientClasseJarname = "NmsClientUIInterfaces.jar";
        String name  = System.getProperty("CLIENT_CLASSES_JAR_NAME");//No I18N
        if(name != null){
            nmsClientClasseJarname=name;
        }
        return nmsClientClasseJarname;
    }
    public void itemStateChanged(java.awt.event.ItemEvent ae) {
        // 1 is ItemEvent.SELECTED, so deselection events from the radio group are ignored.
        if (ae.getStateChange() == 1) {
            JRadioButtonMenuItem cb = (JRadioButtonMenuItem)ae.getSource();
            // The type taken from the item's text is used as an index into buildTypeArray, so it
            // must be a valid index there.
            int type = com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants.getType(cb.getText());
            if(BuildTypeConstants.buildTypeArray[type].getDisplayName().equals("Nms Frame") || BuildTypeConstants.buildTypeArray[type].getDisplayName().equals("Nms Panel")){
            	JFCUTILS.getCurrentProjNodeWrapper().getProjectInfo().addToProjJarsHt(BuilderUtils.getResourceAbsPath(getNMSClassesJarName()));
            }
            if (JFCUTILS.npanelNodeWrapper != null) {
                JFCUTILS.nTreePanel.getNTreeModel().nodeChanged(JFCUTILS.npanelNodeWrapper.getNode());//Just Updates
                JFCUTILS.npanelNodeWrapper.getScreenModel().updateMenuUI(type);
            }
        }
    }
}
