/*
 * Creates the wrapper objects that back project-tree nodes, and the screen connection maintainer
 * for a panel node, through one shared factory instance. Callers reach that instance with
 * getNodeFactory, and setNodeFactory swaps in another. A subclass that overrides the create
 * methods therefore changes what every later caller receives. Each create method only forwards its
 * arguments to the matching constructor.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.beanbuilder.ScreenConnectionMaintainer;

//////////////////////////////
//                         //
// Factory for NODE        //
//                         //
////////////////////////////
public class NodeFactory{
    /**
     * Created eagerly when the class loads, so getNodeFactory returns null only after
     * setNodeFactory has been given null.
     */
    private static NodeFactory nodeFac = new NodeFactory();

    public NodeFactory(){
        //Default Constructor
    }
    /**
     * Accepts every file name.
     */
    public boolean canOpenProject(String fileName){
        return true;
    }
    public FileNodeWrapper getFileNodeWrapper(com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode fileNode,String fileName,ProjectNodeWrapper projNodeWrapper){
        return new FileNodeWrapper(fileNode,fileName,projNodeWrapper);
    }
    public NPanelNodeWrapper getNPanelNodeWrapper(com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode panelNode,String screenName,ProjectNodeWrapper projNodeWrapper){
        return new NPanelNodeWrapper(panelNode,screenName,projNodeWrapper);
    }
    public NPanelNodeWrapper getNPanelNodeWrapper(com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode panelNode,String screenName,ProjectNodeWrapper projNodeWrapper,java.util.Hashtable props){
        return new NPanelNodeWrapper(panelNode,screenName,projNodeWrapper,props);
    }
    //Singleton related Methods put it in a Singleton if it is needed
    public static final NodeFactory getNodeFactory(){
        return nodeFac;
    }
    public ProjectNodeWrapper getProjectNodeWrapper(com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode rootNode,String visibleName,int type){
        return new ProjectNodeWrapper(rootNode,visibleName,type);
    }
    public ProjectNodeWrapper getProjectNodeWrapper(com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode rootNode,String visibleName,String projectName){
        return new ProjectNodeWrapper(rootNode,visibleName,projectName);
    }
    /**
     * The three overloads differ only in their third argument: an int type, a project name or a
     * demo flag.
     */
    public ProjectNodeWrapper getProjectNodeWrapper(com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode rootNode,String projectName,boolean demo){
        return new ProjectNodeWrapper(rootNode,projectName,demo);
    }
    public ScreenConnectionMaintainer getScreenConnectionMaintainer(NPanelNodeWrapper pNode){
        return new ScreenConnectionMaintainer(pNode);
    }
    /**
     * Affects only calls made after the swap; wrappers that were already created keep their type.
     */
    public static void setNodeFactory(NodeFactory nf){
        nodeFac = nf;
    }
}
