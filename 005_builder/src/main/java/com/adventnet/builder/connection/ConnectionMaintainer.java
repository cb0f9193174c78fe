/*
 * Keeps the connectors of one screen in a table keyed by connection name, and keeps the host's
 * tree, project-wide name table and handlers in step with it. Connectors enter through
 * setUpConnection, from saved data, or through addConnector. Their views are wired into source
 * handler, target handler and connector by addConnectionView and unwired by removeConnectionView.
 * For SEPERATE connectors the complete class name and source file name are also registered
 * project-wide, so clashes across screens can be found. The same table drives code generation, the
 * lists of files to compile, and the repair of connections when a bean is replaced or removed.
 */
package com.adventnet.builder.connection;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.Assert;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.PureUtils;

import java.beans.EventSetDescriptor;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.MutableTreeNode;

public final class ConnectionMaintainer implements ConnectionConstants
{
    
    /**
     * With capacity 17 and load factor 90 the first rehash comes only after 17 * 90 = 1530
     * entries. Hashtable enumeration order is unspecified, so every loop below visits connectors
     * in no fixed order.
     */
    Hashtable connectorHt = new Hashtable(17,90);
    ConnectionInterface ci= null;
    
    public ConnectionMaintainer(ConnectionInterface ci) {
        this.ci = ci;
    }
    
    /**
     * Marks the host modified, then registers the view with source, target and connector in that
     * order. Returns "" on success, otherwise a message for the user.
     */
    public final String addConnectionView(ConnectionView cv)
    {
        String errMsg = "";
        try
        {
    	    ci.setAsModified();
    		cv.getSourceHandler().addConnectionView(cv);
    		cv.getTargetHandler().addConnectionView(cv);
    		cv.getConnector().addConnectionView(cv);
        }
        catch(Exception e)
        {
            // A ProcessedException's own message is returned as is; any other exception is wrapped
            // with this context text.
            errMsg = processExceptions(e,"\n\n Unhandled exception occured when trying to connect \n Connection : "+cv.getConnector().getConnectionName()+" to "+cv.getSourceHandler().getInstanceName());
        }
        return errMsg;
    }
    /**
     * An entry under the same name replaces the earlier one in the table. The tree node is
     * appended as the last child of the parent connection node. isExisting true (loading saved
     * connections) skips the connectionAdded notice.
     */
    public final void addConnector(Connector con,boolean isExisting)
    {
        connectorHt.put(con.getConnectionName(),con);
        MutableTreeNode con_node = ci.createConnectionNodeFor(con);
        con.setConnectionNode( con_node );
        ci.getConnectionTreeModel().insertNodeInto(con_node,(MutableTreeNode)ci.getParentConnectionNode(),ci.getParentConnectionNode().getChildCount());
        if(!isExisting)
        {
            ci.connectionAdded(con);
        }
        if(con.getConnectionType() == SEPERATE)
        {
            putConnectionName(con.getCompleteName());
            putConnectionName(con.getSrcFileName());
        }
    }
    
    /**
     * Looks up the event with the same name on dest and checks that dest's listener type can stand
     * in for the old one. The old listener class is loaded again through the loader of dest's
     * listener, or through Class.forName when getClassLoader reports the bootstrap loader as null,
     * so classes from different loaders are compared correctly. Returns dest's descriptor; a
     * missing event, a load failure or an incompatible type becomes ProcessedException.
     */
    public static EventSetDescriptor checkAndGetEsd(EventSetDescriptor esd,AbstractConnectionsHandler dest)throws ProcessedException
    {
        EventSetDescriptor destEsd = dest.getEsd(esd.getName());
        if(destEsd == null)
        {
            throw new ProcessedException(" Event "+esd.getName()+" is not found in the new bean ");
        }
        Class srcClass = null;
        try
        {
            ClassLoader loader = destEsd.getListenerType().getClassLoader();  
            String className = esd.getListenerType().getName();
            srcClass = ((loader != null)?loader.loadClass(className):Class.forName(className));

        }
        catch(Throwable t)
        {
            throw new ProcessedException("ERROR: Exception occured when trying to get the listener class "+esd.getListenerType().getName()+" for the new bean ",t);
        }

        if(srcClass == null)
        {
            throw new ProcessedException("ERROR - Unable to get Class for : "+esd.getListenerType().getName());
        }        
        // Passes when dest's listener is the old listener type or a subtype of it, for example a
        // subinterface of the old listener interface; a supertype fails.
        if(!srcClass.isAssignableFrom(destEsd.getListenerType()))
        {
            throw new ProcessedException(" The two beans have incompatible listener types for the same "+esd.getName()+" event.");
        }
        return destEsd;
    }
        
    /**
     * True when the name is not yet in the project-wide table.
     */
    public boolean checkConnectionName(String aConnection)
    {
        return (ci.getConnectionNamesHt().get(aConnection) == null);
    }
        
    /**
     * Returns null when the name can be used, otherwise a reason. Project-wide checks run only
     * when srcFileName is non-null; for example name Conn1 in package a.b is checked as a.b.Conn1
     * and then by its source file.
     */
    public String checkConnectionName(String connectionName,String packageName,String srcFileName)
    {
        if(connectorHt.get(connectionName)!=null)
        {
            return "Duplicate connection name within the same screen";
        }
        if(srcFileName != null)
        {
            String fullName = connectionName;
            if(packageName!=null)
            {
                fullName = packageName+'.'+fullName;
            }
            if(!checkConnectionName(fullName))
            {
                return "Duplicate connection class(i.e, same name and package) within the same project";
            }
            if(!checkConnectionName(srcFileName))
            {
                return "Duplicate Source file "+srcFileName+"(i.e, file already used by another connection ) within the same project";
            }
        }
        return null;
    }
    
    /**
     * Same checks as checkConnectionName, plus a clash with an existing connectionName.java in
     * fileList; a null fileList skips the disk check.
     */
    private boolean checkForConnectionName(String connectionName,String completeName,String srcFileName,String[] fileList)
    {
        if(connectorHt.get(connectionName)!=null )
        {
            return false;
        }
        
        if(!checkConnectionName(completeName))
        {
            return false;
        }
        
        if(!checkConnectionName(srcFileName))
        {
            return false;
        }
        //Checking in Disk
        for(int i=0;fileList != null && i<fileList.length;i++)
        {
            if(fileList[i].equals(connectionName+".java"))
            {
                return false;
            }
        }
        return true;
    }
    protected void finalize() throws Throwable
    {
        super.finalize();
    }
    
    /**
     * Uniqueness is judged only against the project-wide name table.
     */
    public String genConnectionName( String baseName )
    {
        return Assorted.genUniqueName(baseName,ci.getConnectionNamesHt());
    }
        
    /**
     * Each connector appends its own methods. SEPERATE connectors with no package, in a screen
     * that has a package, also add an import of the bare connection name.
     */
    public final void genSourceForConnections(StringBuffer methodsBuf,String className,String varName,StringBuffer importsCode)
    {
        for(Enumeration e = connectorHt.elements();e.hasMoreElements();)
        {
            ConnectorBase cb = (Connector)e.nextElement();
            cb.genSourceForConnections(methodsBuf,className,varName);
            if( (cb.getConnectionType() == SEPERATE) &&(cb.getPackageName()==null) && ( ci.getPackageName() !=null) )
            {
                importsCode.append("\nimport "+cb.getConnectionName()+';');
            }
        }
    }
    
    /**
     * Only INNER connectors with at least one view contribute source, each followed by a newline.
     */
    public final String genSourceForInnerClasses()
    {
        StringBuffer innerClasses = new StringBuffer();
        for(Enumeration e = connectorHt.elements();e.hasMoreElements();)
        {
            Connector con= (Connector)e.nextElement();
            if((con.getConnectionType() == INNER)&&(con.getConnViewsVec().size() > 0))
            {
                innerClasses.append(con.getSrcString()+'\n');
            }           
        }
        return innerClasses.toString();
    }
    
    /**
     * Tries baseName, then baseName1, baseName2 and so on until no clash remains in the screen
     * table, the project table (complete name and temp source path) or the temp source directory.
     * For example, with base Conn and Conn and Conn1 taken, it returns Conn2.
     */
    public String genUniqueConnectionName(String baseName)
    {
        String completeName = baseName;
        String srcFileName = ci.getTempSourceDir()+File.separatorChar+baseName;
        File parentDir = new File(ci.getTempSourceDir());
        // File.list returns null when the temp dir is missing or unreadable; the loops below
        // accept that and skip the disk check.
        String[] fileList = parentDir.list(new FilenameFilter()
        {
            public boolean accept(File dir,String name)
            {
                return name.startsWith(baseName);
            }
        });        
        String packageName = ci.getPackageName();
        if(packageName != null)
        {
            completeName = packageName+'.'+completeName;
        }
        if(checkForConnectionName(baseName,completeName,srcFileName+".java",fileList))
        {
            return baseName;
        }
        int count = 1;
        while(!checkForConnectionName(baseName+count,completeName+count,srcFileName+count+".java",fileList))
        {
            count++;
        }
        return baseName+count;
    }
    
    public final Vector getConnFilesForCompilation()
    {
    	return getConnFilesForCompilation(false);
    }
    
    /**
     * With copyTempFile true, every connector that has a source file is listed; otherwise only
     * those flagged as needing compilation.
     */
    public final Vector getConnFilesForCompilation(boolean copyTempFile)
    {
        Vector filesToCompile = new Vector(10,3);
        for(Enumeration e = connectorHt.elements();e.hasMoreElements();)
        {
            ConnectorBase cb = (Connector)e.nextElement();
            String srcFileName = cb.getSrcFileName();
            if ((copyTempFile == true)&&(srcFileName != null))
            {
            	filesToCompile.addElement(srcFileName);
            }
            else if(cb.getNeedsCompilation() && (srcFileName != null))
            {
                filesToCompile.addElement(srcFileName);
            }
        }
        return filesToCompile;
    }

    public ConnectionInterface getConnectionInterface() {
        return ci;
    }
    
    /**
     * Maps each connector's source file to the same file name under getSourceDir and keeps only
     * paths that exist there.
     */
    public final Vector getConnectionSourceFiles()
    {
        String srcFileName = null;
        Connector con = null;
        Vector sourceFiles = new Vector(10,3);
        String srcFileNameInTempDir = null;
        for(Enumeration e= connectorHt.elements();e.hasMoreElements();)
        {
            con = (Connector)e.nextElement();
            srcFileName = con.getSrcFileName();
            if(srcFileName != null)
            {
                srcFileNameInTempDir = ci.getSourceDir()+File.separator+ new File(srcFileName).getName();
                if(srcFileNameInTempDir != null)
                {
                    if(new File(srcFileNameInTempDir).exists())
                    {
                        sourceFiles.addElement(srcFileNameInTempDir);
                    }
                }
            }
        }
        return sourceFiles;
    }
    
    public Hashtable getConnectorHt() {
        return connectorHt;
    }
    
    /**
     * Collects connectors aimed at handler that are not TARGET_BEAN type and whose loaded class is
     * classType or a subtype of it; connectors with no class yet are skipped.
     */
    public Vector getListOfConnsFor(Class classType, AbstractConnectionsHandler handler) {
        Vector connsList  = new Vector(10,3);
        for(Enumeration e = connectorHt.elements();e.hasMoreElements();)
        {
            Connector cb = (Connector)e.nextElement();
            Class connectionClass = cb.getConnectionClass();
            if(connectionClass == null)
            {
                continue;
            }
            if(cb.getTargetHandler() == handler)
            {
                if( cb.getConnectionType() != TARGET_BEAN )
                {
                    if(classType.isAssignableFrom(cb.getConnectionClass()))
                    {
                        connsList.addElement(cb);
                    }
                }
            }
        }
        return connsList;
    }
    /**
     * Gives back the bare message for ProcessedException, otherwise a message built from
     * msgToDisplay and the exception.
     */
    private String processExceptions(Exception e,String msgToDisplay)
    {
        if(e instanceof ProcessedException)
        {
            return e.getMessage();
        }
        else
        {
            return PureUtils.getCorrectErrorMsg(msgToDisplay,e);
        }
    }
    public void putConnectionName(String aConnectionName) {
        ci.getConnectionNamesHt().put(aConnectionName,aConnectionName);
    }
    
    /**
     * Processes items from last to first: connectors add themselves back, and connection views are
     * wired again through addConnectionView.
     */
    public void reConstructConnections(Vector itemsVec)
    {
        for(int i=itemsVec.size()-1;i>=0;i--)
        {
            if(itemsVec.elementAt(i) instanceof Connector)
            {
                ((Connector)itemsVec.elementAt(i)).reAddYourself();
            }
            else if(Assert.checkAndDump(itemsVec.elementAt(i) instanceof ConnectionView,"Some other Object"))
            {
                addConnectionView((ConnectionView)itemsVec.elementAt(i));
            }
        }
    }
    /**
     * Gathers every connector's removeYourself message and shows them once, together, if any is
     * non-empty; entries stay in connectorHt.
     */
    public final void removeAllConnections()
    {
        String retVal= "";
        for (Enumeration e= connectorHt.elements();e.hasMoreElements();)
        {
            retVal= retVal + ((Connector)e.nextElement()).removeYourself();
        }
        if (!retVal.equals(""))
        {
            ERR.showInfo(retVal);
        }
    }
    public void removeConnectionName(String aConnectionName) {
        ci.getConnectionNamesHt().remove(aConnectionName);
    }
    /**
     * Unlike addConnectionView, failures are shown to the user here instead of returned.
     */
    public final void removeConnectionView(ConnectionView cv)
    {
        try
        {
    	    ci.setAsModified();
    		cv.getSourceHandler().removeConnectionView(cv);
    		cv.getTargetHandler().removeConnectionView(cv);
    		cv.getConnector().removeConnectionView(cv);
        }
        catch(Exception e)
        {
            ERR.showInfo(processExceptions(e,"\n\n Unhandled exception occured when trying to disconnect \n Connection : "+cv.getConnector().getConnectionName()+" from "+cv.getSourceHandler().getInstanceName()));
        }
    }
    /**
     * Works on copies because removeConnectionView edits the handler's own view vector during the
     * loop. Only views whose source is handler are unwired, while every target wrapper's connector
     * is removed from the screen. The result mixes ConnectionViews and Connectors, the same kinds
     * reConstructConnections accepts.
     */
    public Vector removeConnectionsForHandler(AbstractConnectionsHandler handler) {
        Vector connView = (Vector)handler.getConnectionViews().clone();
        Vector twdVec = (Vector)handler.getTargetWrapperDetails().clone();
        Vector obsoleteConnVec = new Vector(connView.size()+twdVec.size());
        for(int i=0;i<connView.size();i++)
        {
            ConnectionView cv = (ConnectionView)connView.elementAt(i);
            if(cv.getSourceHandler() == handler)
            {
                removeConnectionView(cv);
                obsoleteConnVec.addElement(cv);
            }
        }
        for(int i=0;i<twdVec.size();i++)
        {
            TargetWrapperDetails twd = (TargetWrapperDetails)twdVec.elementAt(i);   
            removeConnector( twd.getConnector() );
            twd.getConnector().removeYourself();
            obsoleteConnVec.addElement(twd.getConnector());
        }
        return obsoleteConnVec;
    }
    
    /**
     * Order: screen table, project names for SEPERATE, tree node, host notice, then the
     * connector's own cleanup.
     */
    public final void removeConnector(Connector con)
    {
        connectorHt.remove(con.getConnectionName());
        if((con.getConnectionType() == SEPERATE))
        {
            removeConnectionName(con.getCompleteName());
            removeConnectionName(con.getSrcFileName());
        }        
        ci.getConnectionTreeModel().removeNodeFromParent(con.getConnectionNode());
        ci.connectionRemoved(con);
        con.removeYourself();
    }    
    /**
     * Works on a copy because removeConnectionView edits the handler's view vector. For each view
     * sourced from the handler, design-time views are disconnected first and the event descriptor
     * is resolved again against the handler. A view that fails is removed with a message. Then
     * each target wrapper's connector is recreated, and last, the collected design-time views are
     * reconnected.
     */
    public void replaceBean(AbstractConnectionsHandler replacedHandler)
    {
        Vector connView = (Vector)replacedHandler.getConnectionViews().clone();
        ConnectionView cv ;
        EventSetDescriptor targetESD;
        ProcessedException pe = null;
        Vector obsoleteConnVec = new Vector(10,3);
        for(int i=0;(i<connView.size());i++)
        {
            cv= (ConnectionView)connView.elementAt(i);
            if(cv.getSourceHandler() ==replacedHandler)
            {
                try
                {
                    if(cv.getDesignTimeConnection())
                    {
                        try
                        {
                            cv.getConnector().disConnect(cv);
                        }
                        catch(Exception e)
                        {
                            // The message from processExceptions is not used here, so the failure
                            // is not shown.
                            processExceptions(e," Unhandled exception during replaceing bean");
                        }
                    }
                    targetESD = checkAndGetEsd(cv.getEsd(),replacedHandler);
                    cv.setEsd(targetESD);
                    if(cv.getDesignTimeConnection()){
                        // Flag stays off while wrapper connectors are recreated and is set back
                        // just before reconnecting below.
                        cv.setDesignTimeConnection(false);
                        obsoleteConnVec.addElement(cv);
                    }
                }
                catch(ProcessedException ppe)
                {
                    pe = ppe;
                    ERR.showInfo("\n Error : New bean cannot be a source for the connection "+cv.getConnector().getConnectionName()+"\nReason : "+pe.getMessage());
                    removeConnectionView(cv);
                }
            }
        }
        Vector twdVec = replacedHandler.getTargetWrapperDetails();
        for(int j=0;j<twdVec.size();j++)
        {
            ((TargetWrapperDetails)twdVec.elementAt(j)).getConnector().reCreateAndConnect();
        }
        for(int i=0;i<obsoleteConnVec.size();i++)
        {
            cv = (ConnectionView)obsoleteConnVec.elementAt(i);
            cv.setDesignTimeConnection(true);
            try {
                cv.getConnector().connect(cv);    
            }
            catch(Exception e)
            {
                processExceptions(e," Unhandled exception during replaceing bean");
            }
        }
    }
    /**
     * The old connector is removed before the new one is re-added; the new one takes over the old
     * tree node.
     */
    public void replaceConnector(Connector previousConnector,Connector newCon)
    {
        connectorHt.remove(previousConnector.getConnectionName());
        previousConnector.removeYourself();
        newCon.reAddYourself();
        connectorHt.put(newCon.getConnectionName(),newCon);
        MutableTreeNode tn = previousConnector.getConnectionNode();
        newCon.setConnectionNode(tn);
        ci.replaceConnector(previousConnector,newCon,tn);
        ci.setAsModified();
    }

    /**
     * Builds a connector from saved data; a construction error or a name already used in this
     * screen shows a message and skips it. With isDuplicate false, SEPERATE connectors that clash
     * project-wide only raise warnings and are still added. Messages from connectAll are shown
     * once at the end.
     */
    public final void setUpConnection(Hashtable connHt,Map loadedFileMap,boolean isDuplicate)
    {
        Connector con = null;
        try
        {
            con = new Connector(connHt,loadedFileMap,this);
            // Checked before addConnector so the connector already in the table is kept.
            if(connectorHt.get(con.getConnectionName())!= null)
            {
                throw new RuntimeException("\n Duplicate Connection name: "+con.getConnectionName()+" within the this screen \n Removing the current connection ");
            }
        }
        catch(Exception e)
        {
            ERR.showInfo("Exception occurred when trying create connection", e);
            return;
        }
        if(!isDuplicate)
        {
            if(con.getConnectionType() == SEPERATE)
            {
                if(!checkConnectionName(con.getSrcFileName()))
                {
                    ERR.showInfo("\n Warning : More than one connection within this project have the same source file "+" : "+con.getSrcFileName()+"\n .If unintentional then check it out.");
                }
                if(!checkConnectionName(con.getCompleteName()))
                {
                    ERR.showInfo("\n Warning : Duplicate connection class in this project : "+con.getCompleteName()+"\n If unIntentional then please change the package\n of this connection : "+con.getConnectionName()+" as classes might get overwritten \n"+" during compilation ");                                          
                }
            }
        }
        addConnector(con,true);
        String errMsg = con.connectAll();
        if(!errMsg.equals(""))
        {
            ERR.showInfo(errMsg);
        }
    }
    /**
     * Each element must be a Hashtable of saved connection data.
     */
    public final void setUpConnections(Vector connectionsVector,Map loadedFileMap,boolean isDuplicate)
    {
        for(Enumeration e= connectionsVector.elements();e.hasMoreElements();)
        {
            setUpConnection((Hashtable)e.nextElement(), loadedFileMap,isDuplicate);
        }
    }
    
    /**
     * One entry per connector, holding what syncConnection returns for the host's config file.
     */
    public final Vector syncConnections() 
    {
        Vector syncedFiles = new Vector(connectorHt.size());
        for(Enumeration e = connectorHt.elements();e.hasMoreElements();)
        {
            Connector con = (Connector)e.nextElement();
            syncedFiles.addElement(con.syncConnection(ci.getConfigFileName()));
        }
        return syncedFiles;
    }
}
