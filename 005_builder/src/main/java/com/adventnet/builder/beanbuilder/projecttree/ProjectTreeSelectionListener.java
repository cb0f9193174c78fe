package com.adventnet.builder.beanbuilder.projecttree;

/**
 * <p/>
 * <p>Title: ProjectTreeSelectionListener</p>
 * <p/>
 * <p>Description: Listener that receives a ProjectTreeSelectionEvent when the project tree selection changes</p>
 */

public interface ProjectTreeSelectionListener{
    /**
     * getSelectedNode tells which kind of node was selected.
     */
    public void treeSelectionChanged(ProjectTreeSelectionEvent projectTreeEvt);
}
