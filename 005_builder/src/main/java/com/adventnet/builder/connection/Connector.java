/*
 * Manages one event hookup between source beans and a listener object built for one or more target
 * beans. Each source event is held as a ConnectionView in connectionViewsVec, and each target or
 * used bean as a TargetWrapperDetails in targetDetailsVec, whose first entry is the main target
 * cached in targetHandler. The listener object is created lazily on the first connect and shared
 * by every view; status records whether it exists. The add-listener and remove-listener methods
 * are then invoked reflectively on each source bean. The bulk operations collect per-view failures
 * into one error string instead of stopping at the first one.
 */
package com.adventnet.builder.connection;

import com.adventnet.builder.connection.wizard.BeanDetails;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.utils.general.PureUtils;

import java.beans.EventSetDescriptor;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.MutableTreeNode;

public final class Connector extends ConnectorBase implements ConnectionConstants
{
	/**
	 * Lifecycle of connectionObject. UNABLE_TO_CREATE is set while creation runs and stays set if
	 * creation throws, which blocks further attempts.
	 */
	static final int NOT_CREATED=0,
				   CREATED=1,
				   UNABLE_TO_CREATE=2;

	private int	  status = NOT_CREATED;

	/**
	 * Handler of the first entry of targetDetailsVec; views added through addNewSource point at
	 * it.
	 */
	AbstractConnectionsHandler targetHandler; 		   // main target
	Vector					   targetDetailsVec,	   //Every of its element is a 'TargetWrapperDetails' object
							   connectionViewsVec;	   //Every of its element is a 'ConnectionView' object

	/**
	 * The listener passed to every source bean's add-listener and remove-listener method; it is
	 * null until created or set.
	 */
	Object 		  connectionObject;
	private MutableTreeNode connectionNode = null;
	private ConnectionMaintainer cm;

	public  Connector( String connectionName,  String packageName,
			Class connectionClass, int connectionType,
			String connectionClassName, String sourceClassName,
			String targetClassName, BeanDetails beanDetailsArr[],
			int version, ConnectionMaintainer cm
		)
	{
		super (connectionName, packageName, connectionClass, connectionType, connectionClassName, sourceClassName, targetClassName, version);
		this.cm = cm;

		// Every bean is first registered with used type 2; a local name is kept only for
		// connection type 2 and is null otherwise.
		for (int i=0; i<beanDetailsArr.length; i++)
		{
			AbstractConnectionsHandler handler = (beanDetailsArr [i]).getHandler();
			String localName = null;
			if (this.connectionType == 2)
				localName = (beanDetailsArr[i]).getLocalName();
			targetDetailsVec.addElement( new TargetWrapperDetails( this, handler, 2, localName) );
		}
		// An empty beanDetailsArr makes elementAt(0) throw, so at least one bean is required.
		TargetWrapperDetails twd = (TargetWrapperDetails) targetDetailsVec.elementAt(0);
		twd.setUsedType( 1 );//makes this the main target; the others are used beans
		targetHandler = twd.getHandler();
		// Replaces any existing view list with an empty one, since views are added only after
		// construction.
		connectionViewsVec = new Vector(3,3);
		status = NOT_CREATED;
	}


	public Connector( Hashtable h, Map map_of_connection_details, ConnectionMaintainer cm ) throws Exception
	{
		this.cm = cm;
		// Both vectors and the other base fields are filled from the two serialized tables, and cm
		// must already be set for that.
		initialize( h, map_of_connection_details );
	}


	public void addConnectionView( ConnectionView cv ) throws ProcessedException
	{
		// Deduplication relies on ConnectionView equality; a view already present is neither added
		// again nor reconnected.
		if ( ! connectionViewsVec.contains( cv )	 )
		{
			connectionViewsVec.addElement( cv );
			connect(cv);
		}
	}


	public final void addNewSource(AbstractConnectionsHandler sourceHandler, EventSetDescriptor esd, boolean designTimeConn)
	{
		// Unlike addConnectionView, this performs no duplicate check and no connect; the view is
		// only registered with the source and the main target handlers.
		ConnectionView cv = new ConnectionView(this, sourceHandler, esd, targetHandler, designTimeConn, false );
		connectionViewsVec.addElement( cv );
		sourceHandler.addConnectionView(cv);
		targetHandler.addConnectionView(cv);
	}


	public final void addNewSource(String sourceBeanName, String eventName, boolean designTimeConn, Object bean)
	{
		EventSetDescriptor esd;
		AbstractConnectionsHandler handler = cm.getConnectionInterface().getHandlerFor( bean );
		try
		{
			// A missing event set is reported to the user and the source is skipped, not thrown,
			// so callers get no signal of failure.
			if ( (esd=handler.getEsd( eventName ) ) == null )
			{
				ERR.showInfo( new StringBuffer (" Problem when setting up connection ").append (connectionName).append
							("\n EventSetDescriptor ").append (eventName).append (" not found in bean ").append (sourceBeanName).toString() );
				return;
			}
		}
		catch (Exception excp)
		{
			ERR.showInfo( new StringBuffer (" Problem when setting up connection ").append (connectionName).toString(), excp, "Connector.addNewSource");
			return;
		}
		// With no listener class yet and version 0, the listener class is derived from the event's
		// listener type, e.g. the listener interface of the named event set.
		if ( ( connectionClass == null ) && ( version == 0 ) )
		{
			connectionClass       = esd.getListenerType();
			connectionClassName   = connectionClass.getName();
		}
		addNewSource( handler, esd, designTimeConn );
	}


	protected void addTargetOrUsedBean(String beanName, int usedType, String rName, Object bean)
	{
		AbstractConnectionsHandler handler = cm.getConnectionInterface().getHandlerFor(bean);
		TargetWrapperDetails twd = new TargetWrapperDetails(this, handler, usedType, rName);
		targetDetailsVec.addElement(twd);
		// The details are registered both here and on the handler, so removeYourself and
		// reAddYourself must keep the two sides in step.
		handler.addTWD(twd);
	}


	protected void checkIfAllTargetsAreOkay() throws Exception
	{
		if (targetDetailsVec.size() < 1)
			throw new Exception (" There is no target ");
		// Re-derives the main target from the first entry, since entries may have been added in
		// any order.
		targetHandler = ((TargetWrapperDetails)targetDetailsVec.elementAt(0)).getHandler();
	}


	public void connect(ConnectionView cv) throws ProcessedException
	{
		// Attaching happens only when the interface supports design-time hookups, the view wants
		// one, creation has not already failed, and the view is not already attached; otherwise
		// the call is a silent no-op.
		if( cm.getConnectionInterface().supportsDesignTimeConnection() && cv.getDesignTimeConnection()
				&& status != UNABLE_TO_CREATE && !cv.isCurrentlyConnected() )
		{
		if (status == CREATED)
			;
		else
		{
			if (status == NOT_CREATED)
			{
				// Set before creating so that an exception from createConnectionObject leaves the
				// connector marked as failed; only reCreateAndConnect or setConnectionObject
				// clears this.
				status = UNABLE_TO_CREATE;//to avoid unnecessary/repeated attempts
				connectionObject = createConnectionObject();
				status = CREATED;
			}
		}
		if (status == CREATED)
		{
			Method method = cv.getEsd().getAddListenerMethod();
			try
			{
				Object args[] = {connectionObject};
				// Invokes the event set's add-listener method on the source bean, e.g. an
				// addActionListener-style method receiving the shared listener.
				method.invoke (cv.getSourceHandler().getBean(), args );
				cv.setCurrentlyConnected (true);
			}
			catch ( Exception e )
			{
				throw new ProcessedException (new StringBuffer ("Error : Unable to connect. Exception occured when trying to \n\t invoke method")
					.append (cv.getEsd().getAddListenerMethod().getName()).append (" on ")
					.append (cv.getSourceHandler().getInstanceName()).toString(), e);
			}
		}
		}
	}


	public String connectAll()
	{
		String errors = "";
		for (int i=0; i < connectionViewsVec.size(); i++)
		{
			try
			{
				connect( (ConnectionView) connectionViewsVec.elementAt(i) );
			}
			catch (ProcessedException exp)
			{
				// Each failure is appended after two newlines, so an empty result means every view
				// connected or was skipped.
				errors = new StringBuffer (errors).append ("\n\n").append (exp.getMessage()).toString();
			}
			catch (Exception e)
			{
				errors = new StringBuffer (errors).append (PureUtils.getCorrectErrorMsg (new StringBuffer ("\n\n Unhandled exception occured when trying to connect \n Connection : ")
					.append (connectionName).append (" to one of ").append ("\n its source beans ").toString(), e) ).toString();
			}
		}//end of for
		return errors;
	}//end of method


	public Object createConnectionObject() throws ProcessedException
	{
		// Type 3 uses the main target bean itself as the listener rather than a generated object.
		if (connectionType == 3 )
		{
			return targetHandler.getBean();
		}
		else
		{
			String className = this.connectionName;
			if( packageName != null )
			{
				// The class name is qualified when a package is known, e.g. package "p" and
				// connection "Conn1" give "p.Conn1".
				className = new StringBuffer( packageName ).append('.').append( this.connectionName ).toString();
			}
			// The constructor arguments are the beans of all targets in vector order, so the main
			// target comes first.
			Object args[] = new Object[ targetDetailsVec.size() ];
			for (int i=0; i<args.length; i++)
			{
				args[i] = ( (TargetWrapperDetails) targetDetailsVec.elementAt(i) ).getHandler().getBean();
			}
			return HookupManager.createConnectionObject(args, className, cm.getConnectionInterface().getClassesDir(), cm.getConnectionInterface().getParentConnectionLoader() );
		}
	}//end of method


	public void disConnect( ConnectionView cv ) throws ProcessedException
	{
		// Views never attached, or with no listener yet, are skipped, so disconnecting twice is
		// harmless.
		if ( status == CREATED	&& cv.isCurrentlyConnected() )
		{
			try
			{
				Object args[] = {connectionObject};
				(cv.getEsd().getRemoveListenerMethod()).invoke
					( cv.getSourceHandler().getBean(), args );
				cv.setCurrentlyConnected (false);
			}
			catch (Exception exception)
			{
				throw new ProcessedException( new StringBuffer ("Error : Exception occured when trying to invoke method \n\t")
					.append (cv.getEsd().getRemoveListenerMethod().getName()).append (" on ")
					.append (cv.getSourceHandler().getInstanceName()).toString(), exception );
			}
		}
	}


	public String disConnectAll()
	{
		String errors = "";
		for (int i=0; i < connectionViewsVec.size(); i++)
		{
			try
			{
				disConnect(((ConnectionView)connectionViewsVec.elementAt(i)));
			}
			catch (ProcessedException exp)
			{
				errors = new StringBuffer (errors).append ("\n\n").append (exp.getMessage()).toString();
			}
			catch (Exception e)
			{
				errors = new StringBuffer (errors).append (PureUtils.getCorrectErrorMsg (new StringBuffer ("\n\n Unhandled exception occured when trying to disconnect \n Connection : ")
					.append (connectionName).append (" from one of its ").append ("\n source beans ").toString(), e) ).toString();
			}
		}//end of for
		return errors;
	}//end of method


	protected void finalize() throws Throwable
	{
		super.finalize();
	}


	public final String getAbsolutePathForConns( String absPath )
	{
		// A leading marker is resolved against the directory of the config file or of the project
		// file.
		if ( absPath.startsWith( "<SCREEN_RELATIVE_PATH>" ) )
		{
			absPath = PureUtils.replaceStringBySpecifiedString( absPath, "<SCREEN_RELATIVE_PATH>", GeneralUtility.getDirectoryName(cm.getConnectionInterface().getConfigFileName()) );
		}
		else if ( absPath.startsWith( "<RELATIVE_PATH>" ) )
		{
			absPath = PureUtils.replaceStringBySpecifiedString( absPath, "<RELATIVE_PATH>", cm.getConnectionInterface().getProjFileAbsDirectory() );
		}
		else if ( !(new File( absPath )).exists() )//asuming relative filename
		{
			String s = new StringBuffer( String.valueOf( cm.getConnectionInterface().getProjFileAbsDirectory() ) ).append( File.separator ).append( absPath ).toString();
			if ( (new File( s) ).exists() )
			{
				absPath = s;
			}
		}
		try
		{
			// Canonicalization failures are ignored and leave the path as it was.
			absPath = (new File( absPath )).getCanonicalPath();
		}
		catch(Exception exp){}//ignore
		return absPath;
	}//end of method


	public final Vector getConnViewsVec()
	{
		// Returns the live vector, so changes made by callers affect this connector directly.
		return connectionViewsVec;
	}

	protected Class getConnectionClassFromName( String listenerClsName) throws Exception
	{
		return cm.getConnectionInterface().getConnectionClassFromName( listenerClsName );
	}


	public ConnectionMaintainer getConnectionMaintainer()
	{
		return cm;
	}


	public MutableTreeNode getConnectionNode()
	{
		return connectionNode;
	}

	/**
	 * Returns the array of all source handlers of this connection
	 */
	public AbstractConnectionsHandler[] getSourceHandlers()
	{
		// One entry per view in view order, so a source with several events appears once per
		// event.
		AbstractConnectionsHandler arr[] = new AbstractConnectionsHandler[connectionViewsVec.size()];
		int i=0;
		for (Enumeration e= connectionViewsVec.elements(); e.hasMoreElements(); i++)
		{
			arr[i] = ((ConnectionView) e.nextElement()).getSourceHandler();
		}
		return arr;
	}

	protected Object[][] getSourceInfo()
	{
		Object arr[][] = new Object[connectionViewsVec.size()][];
		for (int i = 0; i < arr.length; i++)
		{
			ConnectionView cv = (ConnectionView) connectionViewsVec.elementAt(i);
			// Each row pairs the source instance name with its event set descriptor.
			arr[i] = new Object[] { cv.getSourceHandler().getInstanceName(), cv.getEsd() };
		}
		return arr;
	}


	protected String[] getTargetAndUsedBeanNames()
	{
		String[] targetAndUsedBeanNAmesArr = new String[targetDetailsVec.size()];
		for (int i=0; i<targetAndUsedBeanNAmesArr.length; i++)
		{
			// Names follow targetDetailsVec order, so the main target's name comes first.
			targetAndUsedBeanNAmesArr[i] = ((TargetWrapperDetails) targetDetailsVec.elementAt(i)).getHandler().getInstanceName();
		}
		return targetAndUsedBeanNAmesArr;
	}


	public final Vector getTargetDetailsVec()
	{
		return targetDetailsVec;
	}


	public final AbstractConnectionsHandler getTargetHandler()
	{
		return targetHandler;
	}


	/**
	 * Returns the array of all target handlers of this connection
	 */
	public AbstractConnectionsHandler[] getTargetHandlers()
	{
		AbstractConnectionsHandler arr[] = new AbstractConnectionsHandler[targetDetailsVec.size()];
		int i=0;
		for (Enumeration e= targetDetailsVec.elements(); e.hasMoreElements(); i++)
		{
			arr[i] = ((TargetWrapperDetails) e.nextElement()).getHandler();
		}
		return arr;
	}


	protected void initializeDataStructures()
	{
		// Capacity 3, growing by 3.
		targetDetailsVec = new Vector(3,3);
		connectionViewsVec = new Vector(3,3);
	}


	public final String reAddYourself()
	{
		// Re-registers targets and views with their handlers, then reconnects; this undoes
		// removeYourself.
		for (int i=0; i<targetDetailsVec.size(); i++)
		{
			TargetWrapperDetails twd = (TargetWrapperDetails) targetDetailsVec.elementAt(i);
			twd.getHandler().addTWD(twd);
		}
		for (int i=0; i<connectionViewsVec.size(); i++)
		{
			ConnectionView connectionView = (ConnectionView) connectionViewsVec.elementAt(i);
			connectionView.getSourceHandler().addConnectionView(connectionView);
			connectionView.getTargetHandler().addConnectionView(connectionView);
		}
		return connectAll();
	}


	public String reCreateAndConnect()
	{
		String disConnectErrors = disConnectAll();
		// Discarding the object and resetting to NOT_CREATED makes the next connect build a fresh
		// listener, and also clears an earlier UNABLE_TO_CREATE.
		connectionObject = null;
		status = NOT_CREATED;
		String errors = new StringBuffer (disConnectErrors).append (connectAll()).toString();
		// The header is added only when disconnecting or connecting produced at least one error.
		if (!errors.equals(""))
			errors = new StringBuffer (" Exceptions occured when trying to \n reCreate and connect ").append (connectionName).append (":\n\n").append (errors).toString();
		return errors;
	}


	public void removeConnectionView( ConnectionView cv ) throws ProcessedException
	{
		// Removed before disconnecting, and disConnect still runs on cv even if it was not in the
		// vector.
		connectionViewsVec.removeElement( cv );
		disConnect( cv );
	}


	public final String removeYourself()
	{
		// Unregisters from all handlers first; views stay in connectionViewsVec so the final
		// disConnectAll can still detach them.
		for (int i=0; i<connectionViewsVec.size(); i++)
		{
			ConnectionView connectionView = (ConnectionView) connectionViewsVec.elementAt(i);
			connectionView.getSourceHandler().removeConnectionView( connectionView );
			connectionView.getTargetHandler().removeConnectionView( connectionView );
		}
		for (int i=0; i<targetDetailsVec.size(); i++)
		{
			TargetWrapperDetails twd = (TargetWrapperDetails) targetDetailsVec.elementAt(i);
			twd.getHandler().removeTWD(twd);
		}
		return disConnectAll();
	}


	public void setConnectionNode(MutableTreeNode node )
	{
		this.connectionNode = node;
	}


	public final void setConnectionObject(Object obj)
	{
		connectionObject = obj;
		// A null object puts the connector back into NOT_CREATED, allowing a later connect to
		// create one.
		status = ((connectionObject != null) ? CREATED : NOT_CREATED);
	}//end of method


	protected void showMsg(String str)
	{
		ERR.showInfo(str);
	}


	public String switchOfDesignTimeConnection()
	{
		// Detaches first, then clears each view's flag so later connect calls skip every view.
		String errors = disConnectAll();
		for (int i=0; i<connectionViewsVec.size(); i++)
		{
			((ConnectionView)connectionViewsVec.elementAt(i)).setDesignTimeConnection(false);
		}
		return errors;
	}


	public String switchOnDesignTimeConnection()
	{
		// Flags are set before reCreateAndConnect, because connect ignores views without the
		// design-time flag.
		for (int i=0; i<connectionViewsVec.size(); i++)
		{
			((ConnectionView)connectionViewsVec.elementAt(i)).setDesignTimeConnection(true);
		}
		return reCreateAndConnect();
	}

	protected String syncSources()
	{
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<connectionViewsVec.size(); i++)
		{
			// Produces entries like "button1-actionPerformed-true", separated by commas, in view
			// order.
			if (i > 0) sb.append(',');
			ConnectionView cv = (ConnectionView) connectionViewsVec.elementAt(i);
			sb.append( cv.getSourceHandler().getInstanceName() );
			sb.append('-');
			sb.append( cv.getEsd().getName() );
			sb.append('-');
			sb.append( cv.getDesignTimeConnection() );
		}
		return sb.toString();
	}


	protected String syncTargets()
	{
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<targetDetailsVec.size(); i++)
		{
			if(i > 0) sb.append(',');
			TargetWrapperDetails twd = (TargetWrapperDetails) targetDetailsVec.elementAt(i);
			sb.append( twd.getHandler().getInstanceName() );
			// The main target is tagged TARGET (used type 1) and every other bean USED_BEAN, e.g.
			// "bean1-TARGET,bean2-USED_BEAN".
			sb.append( '-' + ((twd.getUsedType() == 1) ? "TARGET" : "USED_BEAN") );
			// Only connection type 2 carries local names, giving e.g. "bean2-USED_BEAN-localName".
			if(connectionType == 2)
			{
				sb.append('-');
				sb.append( twd.getLocalName() );
			}
		}
		return sb.toString();
	}
}//end of class
