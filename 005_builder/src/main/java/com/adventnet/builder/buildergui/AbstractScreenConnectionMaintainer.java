package com.adventnet.builder.buildergui;

import com.adventnet.builder.beanspalette.BeansToolBarPanel;
import com.adventnet.builder.connection.AbstractConnectionsHandler;
import com.adventnet.builder.connection.ConnectionConstants;
import com.adventnet.builder.connection.ConnectionInterface;
import com.adventnet.builder.connection.ConnectionMaintainer;
import com.adventnet.builder.connection.Connector;
import com.adventnet.builder.connection.wizard.InteractionWizard;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.loader.BaseClassLoader;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.propertyform.ScreenPropertyInterface;
import com.adventnet.builder.tree.screentree.ConnectionNodeWrapper;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.versioncontroller.FileVersionController;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public abstract class AbstractScreenConnectionMaintainer implements ConnectionInterface, ConnectionConstants
{
	private CommonProjectInfo projProp = null;
	private ScreenPropertyInterface scrProp = null;
	private ConnectionMaintainer connMaintainer = null;
	private BuilderScreenModel bsm = null;

	/**
	* Constructor to invoke this class with the common project info and the screen properties.
	* And the screen model for this connection.
	*/
	public AbstractScreenConnectionMaintainer( CommonProjectInfo projProp,
		ScreenPropertyInterface scrProp ,BuilderScreenModel bsm)
	{
		this.projProp = projProp;
		this.scrProp = scrProp;
		// The maintainer is handed this before bsm is assigned, so anything it reads from the
		// screen model during its construction sees null.
		this.connMaintainer = new ConnectionMaintainer( this );
		this.bsm = bsm;
	}

	/**
	* Called when a connection is removed from this screen; marks the screen as modified.
	* @param conn the Connector that was removed
	*/
	public void connectionRemoved( Connector conn )
	{
		// Adding and removing a connection both just mark the screen modified; the connector
		// argument is not used.
		bsm.getGuiScreenInterface().setModified(true);
	}

	/**
	* Called when a connection is added to this screen; marks the screen as modified.
	* @param conn the Connector that was added
	*/
	public void connectionAdded( Connector conn )
	{
		bsm.getGuiScreenInterface().setModified(true);
	}

	/**
	* Creates a MutableTreeNode with the given Connector.
	* @argument connector the Connector to be wrapped in a ConnectionNodeWrapper.
	* @returns a MutableTreeNode with the Connector as the userObject and the data Model as this object.
	*/
	public MutableTreeNode createConnectionNodeFor( Connector connector )
	{
		return new ConnectionNodeWrapper( connector , this );
	}

	/**
	* Disposes this ConnectionInterface.
	*/
	public void dispose()
	{
		// Connections are removed while scrProp is still set; after dispose, getConfigFileName
		// throws NullPointerException.
		getConnectionMaintainer().removeAllConnections();
		scrProp = null;
	}

	/**
	* Edits the given Connector.
	* @param connector the Connector to be edited.
	*/
	public void editConnector( Connector connector )
	{
		InteractionWizard.editConnector( BuilderVariables.getTopFrame(),  connector , connMaintainer );
	}

	/**
	* Edits the file given.
	* @param fileName the absolute file name of the file to be edited.
	*/
	public void editFile( String fileName )
	{
	}

	/**
	* Returns the Classpath used by this Screen.
	*/
	public String getClassPath()
	{
		// A new Compiler is built on every call; nothing is cached here.
		return ( new com.adventnet.builder.projecthandling.Compiler()).getClassPath( );
	}

	/**
	* Returns the Classes Directory used by this Screen.
	*/
	public String getClassesDir()
	{
		return projProp.getProjectClassesDirAbs();
	}

	/**
	* Returns the configuration file name.
	*/
	public String getConfigFileName()
	{
		return scrProp.getConfigFileName();
	}

	/**
	* Returns the Class object from the name given.
	*/
	public Class getConnectionClassFromName( String className ) throws Exception
	{
		try
		{	
			BeansToolBarPanel bbp = BeansToolBarPanel.getSingletonInstance();
			return bbp.getBuilderLoader().loadMostRecentClassDef( className , false );	
		}
		catch( Throwable me )
		{
			throw new ProcessedException("ERROR: Exception occured when trying to load connection class \"" + className + "\"" , me );
		}
			
	}

	/**
	* Returns the ConnectionMaintainer for this screen.
	*/
	public ConnectionMaintainer getConnectionMaintainer()
	{
		return connMaintainer;
	}

	/**
	* Returns the HashTable containing the names of the connections.
	*/
	public Hashtable getConnectionNamesHt()
	{
		return projProp.getConnectionHashTable();
	}

	/**
	* Returns the Connection Tree Model.
	*/
	public DefaultTreeModel getConnectionTreeModel()
	{
		return bsm.getTreeModel();
	}

	/**
	* Returns an array of Connectionshandlers.
	*/
	public AbstractConnectionsHandler[] getConnectionsHandlers()
	{
		AbstractConnectionsHandler[] retArray = null;
		HashMap instancesHM = bsm.getInstancesHM();
		retArray = new AbstractConnectionsHandler[ instancesHM.size() ];
		Iterator iter = instancesHM.values().iterator();
		int counter = 0;
		// The loop runs to the count taken from size(), so the map must not change between that
		// call and the iteration. The order follows HashMap iteration, not insertion, and every
		// value must be a BeanUserObject.
		while( counter < retArray.length )
		{
			retArray[ counter ] = ((BeanUserObject) iter.next() ).getConnectionsHandler();
			counter++;
		}
		
		return retArray;
	}

	/**
	* Returns the type of connections used by this Screen.
	*/
	public int getDefaultConnectionType()
	{
		return 2;
	}
		
	/**
	* Returns the ConnectionsHandler for the given data Model
	* @param dataModel the data model (getConnectionsHandlers() to get them)
	*/
	public AbstractConnectionsHandler getHandlerFor( Object dataModel )
	{
		// dataModel must be a BeanUserObject, like the values of the instances map; anything else
		// throws ClassCastException.
		return ((BeanUserObject) dataModel ).getConnectionsHandler();
	}
		
	/**
	* Returns the JFrame being used as the top Frame.
	*/
	public JFrame getMainFrame()
	{
		return BuilderVariables.getTopFrame();
	}

	/**
	* Returns the Package Name.
	*/
	public String getPackageName()
	{
		String packageName = projProp.getPackageName();
		// An empty package name is turned into null, so callers need only one test for the default
		// package.
		if( packageName == null  || packageName.length() == 0 )
		{
			return null;
		}

		return packageName;
	}

	/**
	* Returns the parent connection loader, the class provider used to load the connection classes
	* used in this Screen.
	*/
	public BaseClassLoader getParentConnectionLoader()
	{
		return null;
	}

	/**
	   * Returns true if this implementation supports design time code insertion
	   */
	  public boolean hasInsertCode(){
		return true;
	  }

	/**
	* Returns the parent tree node under which the connections are listed.
	*/
	public MutableTreeNode getParentConnectionNode()
	{
		return bsm.getTreeModel().getConnectionNode();
	}

	/**
	* Returns the project file Absolute directory.
	*/
	public String getProjFileAbsDirectory()
	{
		File projClsDir = new File( projProp.getProjectClassesDirAbs() );
		// The project file directory is taken as the parent of the classes directory; getParent
		// gives null when that path has no parent.
		String retVal = projClsDir.getParent();
		return retVal;
	}

	/**
	* Returns the Project Property Info of this project.
	*/
	public CommonProjectInfo getProjectPropertyInfo()
	{
		return projProp;
	}

	/**
	* Returns the BuilderScreenModel used as the handler for this screen.
	*/
	public BuilderScreenModel getScreenModel()
	{
		return bsm;
	}

	/**
	 * Returns the source directory
	 */
	public String getSourceDir()
	{
		return projProp.getProjectSourceDirAbs();
	}

	/**
	 * Returns the temporary source directory of the project.
	 */
	public String getTempSourceDir() 
	{
		// Unlike getSourceDir, this path comes from FileVersionController rather than straight
		// from projProp.
		return FileVersionController.getSourceDirectory( projProp );
	}

	/**
	* The method that allows the insertion of code to the connection source file.
	*/
	public void insertCode()
	{
	}

	/**
	* Removes a connector from this Screen.
	* @param connector the Connector to be removed.
	*/
	public void removeConnector( Connector connector )
	{
		connMaintainer.removeConnector( connector );
	}

	/**
	* Replaces the connector with the newly created one.
	* @param connector the connector which needs to be replaced.
	* @param newConnector the new connector which should replace the connector.
	*/
	public void replaceConnector( Connector connector , Connector newConnector , MutableTreeNode connNode )
	{
		// The extra property is copied before the node switches connectors so it carries over to
		// the new one. connNode must be a ConnectionNodeWrapper, and connMaintainer is not touched
		// here.
		newConnector.setExtraProperty( connector.getExtraProperty() );
		((ConnectionNodeWrapper) connNode).setConnector( newConnector );
	}

	/**
	* Sets As Modified.
	*/
	public void setAsModified()
	{
		bsm.getGuiScreenInterface().setModified(true);
	}

	/**
	* Set up the connection with the connector given.
	* @param connectors a Vector containing the connector objects.
	* @param editable a boolean indicating if the connection is editable or not.
	*/
	public void setupConnection( Vector connectors , boolean editable )
	{
		// Passes the screen's instances map as it is at the time of this call.
		connMaintainer.setUpConnections( connectors , bsm.getInstancesHM() , editable );
	}

	/**
	* Should return false always.
	* @return boolean value indicating the support for design time connections.
	*/
	public boolean supportsDesignTimeConnection()
	{
		return false;
	}
	
	/**
	 * Editing the file is not supported by this implementation always returning false
	 */

	public boolean supportsFileEditing()
	{
		return false;
	}
	
	/**
	* Syncs the Connections information.
	*/
	public Vector syncConnections()
	{
		return connMaintainer.syncConnections();
	}

}
