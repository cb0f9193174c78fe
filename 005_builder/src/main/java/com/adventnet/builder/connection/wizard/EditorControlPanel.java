/*
 * Provides the wizard's button bar and runs the Finish step on a background thread. Finish reads
 * the adapter text from the wizard's editor, then run() does one of two things. Either it adds a
 * single connection view to the existing connector, or, when the wizard was modified, it builds a
 * new Connector that carries over the old connector's views and swaps it into the connection
 * maintainer; for custom connections it first generates and compiles a source file. Cancel stops
 * that thread, asks the wizard to revert and ends cleanup. Every method reads or writes fields of
 * the InteractionWizard given to setInteractionWizard, so that call must come first.
 */
package com.adventnet.builder.connection.wizard;

import com.adventnet.builder.connection.AbstractConnectionsHandler;
import com.adventnet.builder.connection.ConnectionConstants;
import com.adventnet.builder.connection.ConnectionView;
import com.adventnet.builder.connection.Connector;
import com.adventnet.builder.connection.HookupManager;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.PureUtils;

import java.beans.EventSetDescriptor;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;

public final class EditorControlPanel extends javax.swing.JPanel  implements java.awt.event.ActionListener,java.lang.Runnable ,ConnectionConstants
{
	javax.swing.JButton backBtn = new javax.swing.JButton(BuilderUtils.getString("Back"));
	javax.swing.JButton nextBtn = new javax.swing.JButton(BuilderUtils.getString("Next"));
	javax.swing.JButton finishBtn = new javax.swing.JButton(BuilderUtils.getString("Finish"));
	javax.swing.JButton cancelBtn = new javax.swing.JButton(BuilderUtils.getString("Cancel"));
	javax.swing.JCheckBox designTimeConnCBx = new javax.swing.JCheckBox(BuilderUtils.getString("Design Time Connection"),true);
	javax.swing.JButton optionsBtn = new javax.swing.JButton("Options");
	com.adventnet.beans.utilbeans.help.ContextSensitiveHelpButton helpBtn = com.adventnet.beans.utilbeans.help.ContextSensitiveHelpButton.getHelpButton(BuilderVariables.getXmlHelpFile("using_connectbeans"),BuilderVariables.getHelpFile("using_connectbeans"),BuilderUtils.getResourceBundle() );
	InteractionWizard wiz;
	/**
	 * Filled from wiz.ci by setAll and cleared by resetAll; srcDirName is the folder where a new
	 * custom connection's .java file is written.
	 */
	String  srcDirName , classDirName;
	/**
	 * Read on the event thread by startCompilation before the thread starts. It is null when the
	 * wizard is unmodified or the type is direct-target-bean, and becomes "" after a failed or
	 * stopped run.
	 */
	private String completeAdapter  = null;
	/**
	 * The running Finish thread, or null when none is running; stopCompilation acts only on a
	 * non-null value.
	 */
	private Thread compileThread = null;

	public EditorControlPanel()
	{
		super();
		setUpGUI();

		backBtn.setMnemonic( 'b' );
		nextBtn.setMnemonic( 'n' );
		finishBtn.setMnemonic( 'f' );
		cancelBtn.setMnemonic( 'c' );

		backBtn.addActionListener( this );
		nextBtn.addActionListener( this );
		finishBtn.addActionListener( this );
		cancelBtn.addActionListener( this );
		optionsBtn.addActionListener( this );
	}

	/**
	 * Only Finish and Cancel act here; Back, Next and Options also reach this listener but no
	 * branch matches them.
	 */
	public void actionPerformed (java.awt.event.ActionEvent ae)
	{
		Object src = ae.getSource();
		if(src == finishBtn )
		{
			startCompilation();
		}
		else if(src == cancelBtn )
		{
			cancel();
		}
	}
	/**
	 * The thread is stopped before the wizard reverts, so run() cannot keep changing connectors
	 * while they are being restored.
	 */
	void cancel()
	{
		stopCompilation();
		wiz.revertBackChanges();
		endCleanUp( true );
	}
	/**
	 * The box is ticked exactly when a design-time connection is possible, and resetButtons then
	 * enables it by the same test.
	 */
	void connectorChanged()
	{
		designTimeConnCBx.setSelected(isDesignTimeConnectionOk());
		resetButtons();

	}
	/**
	 * The flag is not read; both callers end up in the wizard's own endCleanUp.
	 */
	void endCleanUp(boolean cancel )
	{
		wiz.endCleanUp();
	}
	JButton getBackBtn()
	{
		return backBtn;
	}
	JButton getFinishBtn()
	{
		return finishBtn;
	}
	/**
	 * Copies each view of the wizard's current connector onto the new connector with the same
	 * source, event set and target, keeping its design-time flag only for custom connections. In
	 * mode 1 it also appends the wizard's own view unless a matching one is already present.
	 * Example: an old connector with two views, plus a new event in mode 1, yields three views.
	 */
	private Vector getListOfConnViews(Connector connector)
	{
		//This function is called from the compile thread, not the Swing event thread.

		Vector connListOfOld = new Vector();

		if(wiz.connector  != null )
		{
			Vector oldConnListOfOld = wiz.connector.getConnViewsVec();

			Enumeration  en1 =  oldConnListOfOld.elements();
			while(en1.hasMoreElements())
			{
				ConnectionView oldCv = (ConnectionView)(en1.nextElement());


				ConnectionView cv = new ConnectionView(
						connector ,
						oldCv.getSourceHandler() ,
						oldCv.getEsd(),
						oldCv.getTargetHandler(),
						wiz.connectionType == CONNECTION_CUSTOM ? oldCv.getDesignTimeConnection() : false  , false);

				connListOfOld.addElement(cv);
			}
		}//The others will be added later.
		// The duplicate test matches source handlers by reference and event sets by name; the new
		// view takes the check box's current state.
		if( wiz.mode == 1 && ! isAlreadyPresent( wiz.sourceHandler,wiz.esd,connListOfOld))
		{

			ConnectionView newCv = new ConnectionView(
					connector ,
					wiz.sourceHandler ,
					wiz.esd,
					wiz.targetHandler ,
					designTimeConnCBx.isSelected()  , false);
			connListOfOld.addElement(newCv);
		}
		return connListOfOld;

	}
	JButton getNextBtn()
	{
		return nextBtn;
	}
	/**
	 * Two different descriptor objects with the same event name count as a match. An empty vector
	 * returns false.
	 */
	private boolean isAlreadyPresent(AbstractConnectionsHandler srcHandler  , EventSetDescriptor esd, Vector lstOfOld)
	{
		for(int i=0;i<lstOfOld.size();i++)
		{
			ConnectionView cv = (ConnectionView)lstOfOld.elementAt(i);
			if((cv.getSourceHandler() == srcHandler ) && (cv.getEsd().getName().equals(esd.getName())))
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * A null wiz.ci yields false rather than an exception, because the null test runs before
	 * supportsDesignTimeConnection.
	 */
	private boolean isDesignTimeConnectionOk()
	{
        return ((  (wiz.connectionType == CONNECTION_CUSTOM ) ||
                (wiz.connectionType == CONNECTION_DIRECT_TARGET_BEAN )) &&
                wiz.ci != null &&
                wiz.ci.supportsDesignTimeConnection());
	}

	void panelChanged()
	{
		resetButtons();
	}
	/**
	 * Puts the panel back in its start state for a new session: directories, thread and adapter
	 * are cleared, and the box is ticked, enabled and shown.
	 */
	void resetAll()
	{
		classDirName = null;
		compileThread = null;
		completeAdapter = null;
		designTimeConnCBx.setSelected(true);
		designTimeConnCBx.setEnabled( true );
		designTimeConnCBx.setVisible( true );
		optionsBtn.setEnabled( true );
		helpBtn.setEnabled( true );
		srcDirName = null;
	}
	private void resetButtons()
	{
		optionsBtn.setEnabled( true );
		helpBtn.setEnabled( true );
		designTimeConnCBx.setEnabled(isDesignTimeConnectionOk());
	}
	/**
	 * Re-enables the check box that startCompilation disabled, using the usual design-time test,
	 * and empties the captured adapter.
	 */
	private void resetGUIAfterCompile( )
	{
		resetButtons();
		completeAdapter = "";
		return ;
	}
	/**
	 * Runs on compileThread. If the wizard is unmodified and in mode 1, the connector exists and
	 * the source/event pair is new, one view is registered on the connector, source and target. If
	 * the wizard is modified, the connector is rebuilt. Otherwise nothing changes. Every path that
	 * completes then clears the thread, notifies the plugin and ends cleanup.
	 */
	public void  run()
	{
		try
		{

			if( (! wiz.modified )&&
					(wiz.connector != null ) &&
					(wiz.mode == 1) &&
					(! isAlreadyPresent(wiz.sourceHandler,wiz.esd,wiz.connector.getConnViewsVec()) ) )
			{

				wiz.showStatusAndError(" Please Wait Connecting... ",false );
				ConnectionView cv = new ConnectionView( wiz.connector  , wiz.sourceHandler ,wiz.esd , wiz.targetHandler , designTimeConnCBx.isSelected() , false );
				wiz.connector.addConnectionView(cv);
				wiz.sourceHandler.addConnectionView(cv);
				wiz.targetHandler.addConnectionView(cv);

			}
			else if(wiz.modified )
			{
				//The new src (for custom code connections) and adapter (for the other connection types) is set here.
				String srcFileName =  null;
				String adapter =  null;

				BeanDetails [] bdarr = wiz.targetListDetails.getTargetsList();

				// Reuses the source file of an existing custom connector; otherwise the path is
				// built from srcDirName and the connection name, e.g. "tmp" and "MyConn" give
				// "tmp/MyConn.java" where the separator is '/'.
				if(wiz.connectionType  == CONNECTION_CUSTOM  )
				{
					if(wiz.connector != null && wiz.connector.getConnectionType() == CONNECTION_CUSTOM  )
					{
						srcFileName =   wiz.connector.getSrcFileName() ;
					}
					else
					{
						srcFileName = new StringBuffer(String.valueOf(srcDirName)).append(File.separatorChar).append(wiz.connectionName).append(".java").toString();
					}
					wiz.showStatusAndError(java.text.MessageFormat.format("Please Wait : \n Generating and Compiling {0}", new String[] { srcFileName }) ,false );
					PureUtils.generateSrcFile(srcFileName,completeAdapter);
					// overWritten is set before compiling, so it stays set even if compile throws.
					wiz.overWritten = true;
					HookupManager.compile(srcFileName,classDirName,wiz.ci.getClassPath(),false);
				}
				else
				{
					wiz.showStatusAndError( BuilderUtils.getString(" Please Wait - processing...") , false );
					adapter = completeAdapter;
				}


				if( wiz.connector != null )
				{
					// The old connector is disconnected before the new one is wired, so both are
					// not attached at once; the finally block below reconnects it on failure.
					wiz.connector.disConnectAll();
				}


				// srcFileName stays null for non-custom types and adapter stays null for custom
				// ones. The listener method name comes from the old connector if there is one,
				// else from the wizard's selection.
				Connector connNew = new Connector( wiz.connectionName , wiz.packageName , wiz.connectionClass , wiz.connectionType , srcFileName , adapter ,  wiz.connector != null ?  wiz.connector.getListenerMethodName() :  wiz.selectedListenerMethod.getName()  ,bdarr,wiz.version,wiz.connectionMaintainer);


				Vector listOfCvNew = getListOfConnViews(connNew);
				boolean success = false;
				try
				{

					for(int i=0;i<listOfCvNew.size();i++)
					{
						ConnectionView cv = (ConnectionView)(listOfCvNew.elementAt(i));
						connNew.addConnectionView(cv);
					}
					success=true;
				}
				finally
				{
					// On failure, the partly wired new connector is disconnected and the old one
					// reconnected; the exception then reaches the outer catch.
					if(!success )
					{
						connNew.disConnectAll();
						if(wiz.connector  != null )
						{
							wiz.connector.connectAll();
						}


					}
				}
				// An existing connector is replaced in place; a brand-new one re-adds itself and
				// is then registered.
				if( wiz.connector != null )
				{
					wiz.connectionMaintainer.replaceConnector( wiz.connector  , connNew );
				}
				else
				{
					connNew.reAddYourself();
					wiz.connectionMaintainer.addConnector(connNew,false);
				}
				InteractionWizard.plugin.addExtraProperty(connNew);
			}

			compileThread = null;
			InteractionWizard.plugin.finishActionPerformed();
			endCleanUp(false);
		}
		catch(Throwable th)
		{
			// ProcessedException text is shown as it is; any other Throwable gets a generic
			// message. The controls are reset and the thread cleared so Finish can run again.
			if(th instanceof ProcessedException )
			{
				wiz.showStatusAndError( th.getMessage() , true);
			}
			else
			{
				wiz.showStatusAndError( PureUtils.getCorrectErrorMsg( " Error: Unexpected ExceptionOccured. Aborting Current Operation." , th ),true);
			}
			resetGUIAfterCompile()  ;
			compileThread = null;
			// A ThreadDeath raised by stopCompilation is thrown again after the reset, so the
			// thread still ends.
			if( th instanceof  java.lang.ThreadDeath )
			{
				throw new java.lang.ThreadDeath();
			}
		}
	}
	/**
	 * When an existing connector is being edited, the box is hidden and cleared, so any view added
	 * in that session gets design-time false.
	 */
	final void setAll()
	{
		srcDirName = wiz.ci.getTempSourceDir();
		classDirName = wiz.ci.getClassesDir();

		if(wiz.connector != null)
		{
			designTimeConnCBx.setSelected( false );
			designTimeConnCBx.setVisible(false);
		}
		else
		{
			designTimeConnCBx.setSelected(true);
			designTimeConnCBx.setVisible( true );
		}


	}
	final void setInteractionWizard( InteractionWizard wiz)
	{
		this.wiz = wiz;
	}
	private final void setUpGUI()
	{
		//Borders and others
		setBorder(new javax.swing.border.EtchedBorder());
		add(backBtn);
		add(nextBtn);
		add(finishBtn);
		add(cancelBtn);
		add(designTimeConnCBx);
		helpBtn.setName( "Help" );
		add(helpBtn );
	}
	/**
	 * Runs on the event thread: it reads the editor's adapter text here, not in run(), then
	 * disables the box and starts a fresh thread. If anything fails before the start, any earlier
	 * thread is stopped and the message is shown.
	 */
	private void startCompilation()
	{
		try
		{

			completeAdapter = null;
			if(wiz.modified && (wiz.connectionType != CONNECTION_DIRECT_TARGET_BEAN ))
			{
				completeAdapter = wiz.interactionEditor.getCompleteAdapterFile();
			}


			designTimeConnCBx.setEnabled(false);
			compileThread  = new java.lang.Thread(this);
			compileThread.start();


		}
		catch(Exception ex )
		{
			stopCompilation();
			if(ex instanceof ProcessedException )
			{
				wiz.showStatusAndError( ex.getMessage() , false);
			}
			else
			{
				wiz.showStatusAndError( PureUtils.getCorrectErrorMsg(" Exception Occured : " , ex ),false);
			}
		}
	}
	/**
	 * Any ThreadDeath surfacing here is ignored. The controls are reset even when no thread was
	 * running.
	 */
	void stopCompilation()
	{
		if( compileThread != null )
		{
			try
			{
				compileThread.stop();
			}
			catch(ThreadDeath th)
			{

			}
			wiz.showStatusAndError(" Current operation Stopped : ", true );
		}
		compileThread = null;
		resetGUIAfterCompile();
	}
	void typeChanged()
	{
		designTimeConnCBx.setSelected(isDesignTimeConnectionOk());
		resetButtons();
	}
}
