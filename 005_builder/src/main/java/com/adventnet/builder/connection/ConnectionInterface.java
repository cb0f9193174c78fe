/*
 * Services that ConnectionMaintainer calls back into on its host: the connection tree model and
 * its parent node, and a project-wide table of names used to detect clashing class and source file
 * names. It also gives the source, temp and class directories and the package name, finds handlers
 * for beans, and receives notices when a connector is added, removed or replaced or when the
 * project changes.
 */
package com.adventnet.builder.connection;

import com.adventnet.builder.loader.BaseClassLoader;

import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public interface ConnectionInterface {

    public void connectionAdded(Connector con);
    public void connectionRemoved(Connector con);
    public MutableTreeNode createConnectionNodeFor(Connector con);
    public String getClassesDir();
    public String getClassPath();
    public String getConfigFileName();
    public Class getConnectionClassFromName(String className)throws Exception;
    /**
     * Holds connection names, full class names and source file paths as both key and value;
     * ConnectionMaintainer treats a missing key as a free name.
     */
    public Hashtable getConnectionNamesHt();
    public DefaultTreeModel getConnectionTreeModel();
    public AbstractConnectionsHandler[] getConnectionsHandlers();
    public int getDefaultConnectionType();
    public AbstractConnectionsHandler getHandlerFor(Object bean);
    public JFrame getMainFrame();
    public String getPackageName();
    public BaseClassLoader getParentConnectionLoader();
    public MutableTreeNode getParentConnectionNode();
    public String getProjFileAbsDirectory();
    public String getSourceDir();
    public String getTempSourceDir();
    public boolean hasInsertCode();
    public void insertCode();
    /**
     * Called after the maintainer has already swapped the connectors in its own table and handed
     * the old tree node to the new connector.
     */
    public void replaceConnector(Connector previousConnector,Connector newConnector, MutableTreeNode conNode);
    public void setAsModified();
    public boolean supportsDesignTimeConnection();
        
}
