/*
 * Adds saving, source generation and compilation to a tree node wrapper, for one node or for the
 * node together with every ExtendedNodeWrapper below it. The recursive operations gather
 * descendants depth first, add the node itself last, and then call per-node hooks that subclasses
 * override; the default hooks do nothing and report success. Recursive compilation goes through
 * CompileThread, on a new thread or on the caller's. Registered listeners are told before and
 * after the compiler runs.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.listeners.RegenerateAndCompileEvent;
import com.adventnet.builder.framework.utils.listeners.RegenerateAndCompileListener;
import com.adventnet.builder.projecthandling.Compiler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class ExtendedNodeWrapper extends NodeWrapper {

    /**
     * Static, so the list is shared by every wrapper; a listener added twice is notified twice.
     */
    private static ArrayList listeners = new ArrayList();
    public ExtendedNodeWrapper(String fileName) {
        super(fileName);
    }

    public static void addRegenerateAndCompileListener(RegenerateAndCompileListener listener){
         listeners.add(listener);
    }
            
    /**
     * Compiles only this node's own files. If processBeforeCompilation fails, it returns false and
     * fires no events. With no files it returns true, also without events. Otherwise the first
     * file path is passed as the second argument to compileSource, and AFTERCOMPILATION is fired
     * only when compilation succeeds.
     */
    public boolean compile() {
        Compiler compiler = new Compiler();
        boolean sourceGenerationStatus = processBeforeCompilation();

        if( sourceGenerationStatus ){
            Vector allFiles = getFilesForCompilation();
            if(allFiles!=null && allFiles.size()>0){
                fireEvent(new RegenerateAndCompileEvent(RegenerateAndCompileEvent.BEFORECOMPILATION));
                boolean compilationStatus = compiler.compileSource(allFiles,(String)allFiles.firstElement());
                if( compilationStatus ){
                    fireEvent(new RegenerateAndCompileEvent(RegenerateAndCompileEvent.AFTERCOMPILATION));
                    return true;
                }else
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Uses one CompileThread that acts as both owner and current node. With useThread the work
     * runs on a new thread, but join still makes the caller wait for it; without useThread, run
     * executes directly on the calling thread.
     */
    public boolean compileRecursively(boolean useThread){

        CompileThread compileThread = new CompileThread(this,this);
        if(useThread){
            try{
                compileThread.start();
                compileThread.join();
            }catch(InterruptedException ie){
            }
        }else{
            compileThread.run();
        }
        boolean status = compileThread.getCompilationStatus();
        return status;
    }

    /**
     * Notifies listeners in the order they were registered, on the calling thread.
     */
    public void fireEvent(RegenerateAndCompileEvent event) {
        for(int listenerIndex = 0; listenerIndex<listeners.size(); listenerIndex++)
            ((RegenerateAndCompileListener)listeners.get(listenerIndex)).fireEvent(event);
    }

    public boolean generateSource() {
        return true;
    }

    /**
     * Calls generateSource on every node even after one has failed, and returns false if any of
     * them failed. The status bar then reports success or failure, naming this node.
     */
    public boolean generateSourceRecursively() {
        ERR.showStatus(" ");
        boolean status = true;
        String msgFormat = "";
        Vector childVector = new Vector();
        getAllChildren(this.getNode(),childVector);
        childVector.add(this);
        for( int i=0;i<childVector.size();i++ ) {
            if( ! ((ExtendedNodeWrapper)childVector.elementAt(i)).generateSource() )
                status=false;
        }//end of for.
        if( status ) {
            msgFormat=BuilderUtils.getString("Source Generated Successfully for {0}");
            ERR.showStatus(MessageFormat.format(msgFormat,(new String[]{thisNode.toString()}))); // NO I18N
        }
        else {
            msgFormat=BuilderUtils.getString("Source Generation failed for {0}");
            ERR.showStatus(MessageFormat.format(msgFormat,(new String[]{thisNode.toString()}))); // NO I18N
        }
        return status;
    }

     /**
      * Walks the tree depth first, parent before its children. Every child with children of its
      * own is descended into, even when its user object is not a wrapper. For children A (which
      * has child A1) and B, the order is A, A1, B.
      */
     private  void getAllChildren(DefaultMutableTreeNode node,Vector elements ){
        for( int i=0; i<node.getChildCount(); i++ ){
            DefaultMutableTreeNode pi = (DefaultMutableTreeNode)node.getChildAt(i) ;
            Object obj = pi.getUserObject();
            if( obj instanceof ExtendedNodeWrapper ) {
                elements.addElement(obj);
            }
            if( pi.getChildCount() > 0 ) {
                getAllChildren(pi,elements);
            }
        }
    }

    /**
     * Default hook: returns no files, which makes compile return true without calling the
     * compiler.
     */
    public Vector getFilesForCompilation() {
        return new Vector();
    }

    public boolean isSourceGenerationNeeded() {
        return true;
    }


    /**
     * Default hook that reports success; a false return from any node stops compilation.
     */
    public boolean processBeforeCompilation() {
        return true;
    }

    public static void removeRegenerateAndCompileListener(RegenerateAndCompileListener listener){
         listeners.remove(listener);
    }

    public void save(boolean addInBackUp){
    }

    /**
     * Saves only the nodes whose isModified is true, descendants first and this node last, then
     * shows the success message without checking the saves.
     */
    public void saveRecursively(boolean backUpFiles){
        Vector childVector = new Vector();
        getAllChildren(this.getNode(),childVector);
        childVector.add(this);
        for( int i=0;i<childVector.size();i++ ) {
            ExtendedNodeWrapper nodeWrapper=(ExtendedNodeWrapper)childVector.elementAt(i);
            if( nodeWrapper.isModified() )
                nodeWrapper.save(backUpFiles);
        }//end of for...
        ERR.showStatus(MessageFormat.format(BuilderUtils.getString("Successfully saved {0}"),
                                                (new String[]{thisNode.toString()})));
    }


    /** 
     * CompileThread is used to compile all the files represented by this node.
     */
    static class CompileThread extends Thread{

        ExtendedNodeWrapper owner;
        boolean sourceGenerationStatus;
        boolean compilationStatus;
        /**
         * When created by compileRecursively, owner and curNode are the same wrapper; owner fires
         * the events and curNode supplies the tree to compile.
         */
        ExtendedNodeWrapper curNode=null;
        Compiler compiler=null;

        public CompileThread(ExtendedNodeWrapper owner,ExtendedNodeWrapper curNode){
            this.owner = owner;
            this.sourceGenerationStatus = true;
            this.compilationStatus = true;
            this.curNode = curNode;
            this.compiler = new Compiler();
        }

        /**
         * Calls processBeforeCompilation on each wrapper before taking its files. A failure clears
         * sourceGenerationStatus, but collection carries on. A path listed by several nodes is
         * added once, in the order it first appears.
         */
        private Vector getAllFilesForCompilation(){
            Vector allFilesForCompilation = new Vector();

            Vector childVector = new Vector();
            curNode.getAllChildren(curNode.getNode(),childVector);
            childVector.add(curNode);
            for( int i=0;i<childVector.size();i++ ){
                Object obj =childVector.elementAt(i);
                if( obj instanceof ExtendedNodeWrapper ) {
                    ExtendedNodeWrapper ewfc =(ExtendedNodeWrapper)obj;
                    if(!ewfc.processBeforeCompilation()){
                        sourceGenerationStatus =false;
                    }
                    Vector currentFiles = ewfc.getFilesForCompilation();
                    for(int j=0;j<currentFiles.size();j++){
                        Object curFile = currentFiles.elementAt(j);
                        if(!allFilesForCompilation.contains(curFile)){
                            allFilesForCompilation.add(curFile);
                        }
                    }
                }
            }
            return allFilesForCompilation;
        }
        public boolean getCompilationStatus(){
            return compilationStatus;
        }

        /**
         * Compiles the whole collected set in a single compiler call named after curNode.
         * AFTERCOMPILATION is fired whether or not that call succeeds. An empty set counts as
         * success and fires no events. A failed pre-compilation step shows an info message and
         * reports false.
         */
        public void run(){
            Vector allFilesForCompilation = getAllFilesForCompilation();
            if (sourceGenerationStatus) {
                if(allFilesForCompilation!=null && allFilesForCompilation.size()>0){
                    owner.fireEvent(new RegenerateAndCompileEvent(RegenerateAndCompileEvent.BEFORECOMPILATION));
                    compilationStatus = compiler.compile(curNode.toString(),allFilesForCompilation);
                    owner.fireEvent(new RegenerateAndCompileEvent(RegenerateAndCompileEvent.AFTERCOMPILATION));
                }else{
                    compilationStatus =true;
                }
            }else{
                ERR.showInfo("Problem during compilation",true);
                compilationStatus=false;
            }
        }
    }
}
