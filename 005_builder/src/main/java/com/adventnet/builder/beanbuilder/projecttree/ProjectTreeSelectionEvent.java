package com.adventnet.builder.beanbuilder.projecttree;

import javax.swing.event.TreeSelectionEvent;

/**
 * <p>Title: ProjectTreeSelectionEvent</p>
 * <p>Description: This class acts as the custom TreeSelectionEvent which is handed over to the custom TreeSelectionListener</p>
 */

public class ProjectTreeSelectionEvent{
    private TreeSelectionEvent treeEvt;
    private boolean projectChanged = false;
    /**
     * Meant to hold PROJECT, SCREEN, FILE or OTHER, but the constructor stores whatever it is
     * given unchecked.
     */
    private int node = -1;

    public static final int PROJECT = 0;
    public static final int SCREEN = 1;
    public static final int FILE = 2;
    public static final int OTHER = 3;

    public ProjectTreeSelectionEvent(TreeSelectionEvent tse, int node,boolean changed) {
        treeEvt = tse;
        projectChanged = changed;
        this.node =node;
    }


    public int getSelectedNode(){
        return node;
    }

    public TreeSelectionEvent getTreeSelectionEvent(){
        return treeEvt;
    }

    public boolean isProjectChanged(){
        return projectChanged;
    }
}
