/*
 * Drives a test-case run from the frame's list. Commands are parsed from a file into the list, and
 * a worker thread repeatedly asks a remote CommandExecuter to execute the next command, sleeping
 * between steps. The frame and this controller refer to each other: the frame's buttons call
 * start, stop, pause, resume and the file methods here, and each of those four state changes calls
 * the frame's stateChanged to refresh its buttons. The running and paused flags are shared between
 * the Swing side and the worker thread. Messages go to TestCaseOutput.log and, in debug mode, to
 * the console.
 */
package com.adventnet.builder.testcases;

import com.adventnet.apiutils.DebugUtil;
import com.adventnet.builder.framework.utils.plugin.BuilderInterface;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.ListModel;

public class TestCaseControllerImpl extends UnicastRemoteObject implements TestCaseConstants, Runnable,TestCaseController
{
	private BuilderInterface builderInterface=null;

	JMenuItem test = new JMenuItem("Show TestCase Frame");
	
	private TestCaseFrame tcf;
	private boolean running=false;
	private boolean paused=false;
	/**
	 * The worker thread. run keeps looping only while the current thread is still this one, so
	 * stop ends it by clearing the field, and interrupting it cuts the current sleep short.
	 */
	Thread sleepThread;
	/**
	 * Seconds between steps. start always resets this to 4, so setSleepTime only takes effect once
	 * a run has started.
	 */
	int sleepTime=4;
	TestCaseParser parser = new TestCaseParser();
	private boolean debug=false;
	private PrintWriter writer;
	private CommandExecuter cmdExecuter;
	/**
	 * Maps a command id to a tester class name; it is loaded once in the constructor and read by
	 * getTesterName.
	 */
	private Map mappingHash;

	/**
	 * Loads the command mapping from ./tc/CommandToClassMapping.txt, then builds the frame with
	 * this controller so its buttons call back here. It then opens TestCaseOutput.log in the
	 * working directory, replacing any earlier contents.
	 */
	public TestCaseControllerImpl( ) throws java.lang.Exception,java.rmi.RemoteException
	{
		mappingHash = parser.getCommandToClassMapping("./tc/CommandToClassMapping.txt");
		tcf = new TestCaseFrame( this ); // Passing itself to the constructor.
		writer = new PrintWriter(new FileWriter("TestCaseOutput.log")); 
	}

	public void executeNextImmediately()
	{
		// The interrupt makes the worker's sleep throw, and run catches and logs it through
		// showErrorMessage. The loop then goes straight to the next command without waiting out
		// the delay.
		if( running )
			sleepThread.interrupt();
		else
			showErrorMessage("It should be running");
	}
	
	public String [] getAllCommandLines( )
	{
		return tcf.testCaseList.getValues(); 
	}

	public String getCommandStringForIndex( int index )
	{
		return (String) ((JList)tcf.testCaseList).getModel().getElementAt( index ) ;
	}
	
	public ArrayList getCommandsAvailableList() {
		
		return parser.getCommandsAvailableList();
	}
	
	/**
	 * Returns the lines from the nearest line above the selection whose command id starts with
	 * #BLOCK (any case), or from row 0 when there is none, down to the nearest such line below it,
	 * or the last row. Both marker lines are included, and the selected line's slot is set to
	 * null. Example: markers at rows 1 and 4 with row 2 selected give an array of rows 1 to 4 with
	 * element 1 null. A row must be selected.
	 */
	public String [] getCurrentCmdBlock( )
	{
		int startIdx = 0;
		ListModel model = ((JList)tcf.testCaseList).getModel();
		int currentIndex = getCurrentIndex( );
		int endIdx = tcf.testCaseList.getListSize()-1;
		TestCaseCommand cmd;
		for( int i=currentIndex-1 ; i >= 0 ; i-- )
		{
			if((cmd =TestCaseParser.getCommand( (String) model.getElementAt(i)) ) != null )
			{
				if( cmd.id.toLowerCase().startsWith( "#BLOCK".toLowerCase() ) )
				{
					startIdx = i;
					break;
				}
			}
		}
		
		for( int i=currentIndex+1,size=model.getSize() ; i < size ; i++ )
		{
			if((cmd =TestCaseParser.getCommand( (String) model.getElementAt(i)) ) != null )
			{
				if( cmd.id.toLowerCase().startsWith( "#BLOCK".toLowerCase() ) )
				{
					endIdx = i;
					break;
				}
			}
		}		
			
		String[] browsingCmdBlock = new String [ endIdx - startIdx + 1 ];
		for(int i=startIdx ; i <= endIdx ; i++ )
		{
			browsingCmdBlock[i-startIdx] = (String) model.getElementAt( i );
		}
		browsingCmdBlock[ getCurrentIndex() - startIdx ] = null;

		return browsingCmdBlock;
	}
	
	public int getCurrentIndex( )
	{
		return ((JList)tcf.testCaseList).getSelectedIndex();
	}
	
	public String getCurrentLine( )
	{
		return (String) ((JList)tcf.testCaseList).getSelectedValue();
	}
	
	/**
	 * Returns the first row whose parsed command id equals labelName exactly, case included. Rows
	 * that don't parse are skipped, and -1 comes back when no row matches or the scan throws.
	 */
	public int getIndexFor( String labelName )
	{
		try
		{
			ListModel model = ((JList)tcf.testCaseList).getModel();
			int size = tcf.testCaseList.getListSize();
			TestCaseCommand sc;
			for(int i=0 ; i < size ; i++ )
			{
				sc = TestCaseParser.getCommand( (String) model.getElementAt(i) );
				if( sc != null && sc.id.equals( labelName ) )
				{
					return i ;
				}
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return -1;
	}

	public TestCaseFrame getTestCaseFrame( )
	{
		return tcf;
	}
	
	/**
	 * Null when cmdId has no entry in the mapping file.
	 */
	public String getTesterName( String cmdId )
	{
		return (String) mappingHash.get( cmdId );
	}

	public  boolean isLastIndex()
	{
		return tcf.testCaseList.isLastIndex();
	}
	
	public boolean isPaused( )
	{
		return paused;
	}
	
	public boolean isRunning( )
	{
		return running;
	}

	public void loadFile( String filename )throws Exception
	{
		if( running )
		{
			showErrorMessage( "Cannot load file "+filename+" . Currently running");
			return ;
		}
		parse( filename );
	}

	/**
	 * Looks up a CommandExecuter bound as CommandExecuter in the RMI registry on port 5000 of the
	 * host named by the CMDHOST property, or localhost when that is unset or empty. It links the
	 * executer and this controller both ways, loads the abbreviations and shows the frame with
	 * debug on. Given a file argument, it loads that file and starts the run at once.
	 */
	public static void main( String args[] ) throws Exception
	{
		TestCaseControllerImpl tcci = new TestCaseControllerImpl();
		String hostname = System.getProperty("CMDHOST");
		if( hostname == null || hostname.equals("") )
			hostname = "localhost";
		System.out.println( " Trying to get CommandExecuter from : "+hostname);
		CommandExecuter cmdExecuter = (CommandExecuter)Naming.lookup("rmi://"+hostname+":5000/"+"CommandExecuter");
		System.out.println(" Got CommandExecuter from "+hostname);
		tcci.setCommandExecuter( cmdExecuter );
		cmdExecuter.setTestCaseController( tcci );
		tcci.setUpHash();
		tcci.tcf.setVisible( true );
		
		tcci.setDebug( true );
		if( args.length != 0 )
		{
			tcci.loadFile( args[0] );
			tcci.start();
		}
	}

	public void parse( String fileName ) throws Exception
	{
		showInfoMessage( " parse called with "+fileName);
		// A .tcl name is read as a test case list file and any other name as a single test case
		// file; save refuses .tcl names.
		if( fileName.endsWith(".tcl") )
			parser.parseListFile( fileName );
		else
			parser.parseFile( fileName );
		showInfoMessage( DebugUtil.getString( parser.getCommandList() ));
		tcf.testCaseList.setValues( (String[])parser.getCommandList().toArray( new String[0] ));
		// Selecting row 0 makes the first command the current one; an empty result leaves no
		// selection.
		if(  tcf.testCaseList.getListSize() > 0 )
			((JList)tcf.testCaseList).setSelectedIndex( 0 );
	}	

	public void pause( )
	{
		if( running )
		{
			if( !paused )
			{
				// The worker sees this after its current sleep ends. From then on it sleeps 10000
				// seconds at a time until resume interrupts it.
				paused=true;
				tcf.stateChanged();
			}
			else
			{
				showErrorMessage("Already Paused");
			}
		}
		else
		{
			showErrorMessage("Cannot pause. Not running!!");
		}
	}
	
	public void resume( )
	{
		if( running )
		{
			if( paused )
			{
				// Interrupting breaks the worker out of its long paused sleep, so the next command
				// runs without waiting out the full 10000 seconds.
				sleepThread.interrupt();
				paused=false;
				tcf.stateChanged();
			}
			else
			{
				showErrorMessage("Already running!!");
			}
		}
		else
		{
			showErrorMessage("Cannot pause. Not running!!");
		}
	}

	public void run()
	{
		// Each pass executes one command, then sleeps sleepTime seconds, or repeated 10000-second
		// sleeps while paused; with sleepTime 4 that is a 4000 ms wait. Any exception, including
		// the InterruptedException from executeNextImmediately or resume, is logged and the loop
		// goes on.
		while(running && Thread.currentThread() == sleepThread)
		{
			try
			{
				if( running )
				{
					cmdExecuter.executeNext();
				}
				do
				{
					Thread.sleep( 1000*(paused?10000:sleepTime) );
				}
				while(paused);
			}
			catch( Exception e )
			{
				showErrorMessage( e.getMessage( ));
			}
		}
	}

	public void save( String fileName ) throws Exception
	{
		if( running )
		{
			showErrorMessage( "Cannot save file "+fileName+" . Currently running");
			return ;
		}
		// Only single test case files are written back, using the list's current values.
		if( fileName.endsWith(".tcl") )
		{
			showErrorMessage( "Cannot save file "+fileName+" . Test Case List files cannot be saved");
			return ;
		}
		String[] newValues = tcf.testCaseList.getValues( );
		TestCaseParser.save( newValues , fileName );
	}

	public void setCommandExecuter( CommandExecuter cmdExecuter )
	{
		this.cmdExecuter=cmdExecuter;
	}

	public void setDebug( boolean bool )
	{
		debug = bool;
		// Keeps the frame's Debug check box in step when debug mode is set from code, as main
		// does.
		tcf.debugCBx.setSelected( debug );
	}
	
	public void setIndex( int index )
	{
		((JList)tcf.testCaseList).setSelectedIndex( index );
	}
	
	public void setSleepTime( int seconds )
	{
		sleepTime=seconds ;	
	}
	
	public void setUpHash()
	{
		tcf.setUpAbbrvHash();	
	}	

	public void showErrorMessage( String msg )
	{
		// Errors always reach the log file; the copy on stderr appears only in debug mode.
		writer.print( "\nERROR : "+msg );
		writer.flush();
		if( debug ) System.err.println("ERROR : "+msg);
	}
	
	public void showInfoMessage( String msg )
	{
		// Info messages are dropped entirely unless debug is on.
		if( debug )
		{
			writer.print( "\n"+msg );
			writer.flush();
			System.out.println(msg);
		}
	}
	
	public void showMessage( String msg )
	{
		// Always written to the log file, and echoed to stdout only in debug mode.
		writer.print( "\n"+msg );
		writer.flush();
		if( debug ) System.out.println(msg);
	}
	
	public void start( )
	{
		if( !running )
		{
			showInfoMessage( " Not Running ");
			try
			{
				// The delay and pause state are reset on each start, so an earlier setSleepTime or
				// pause does not carry over.
				sleepTime=4;
				running=true;
				paused = false;
				// A fresh thread each time. Because run loops only while it is the thread stored
				// here, a worker left over from stop ends itself.
				sleepThread = new Thread(this);
				sleepThread.start();
				tcf.stateChanged();
			}
			catch( Exception e )
			{
				showErrorMessage( DebugUtil.getCorrectErrorMsg("Exception occured when trying to start test cases",e,"start") );
			}
		}
		else
		{
			showErrorMessage("Already Running");
		}
	}
	
	public void stop( )
	{
		if( running )
		{
			// Clearing the field stops the worker at its next loop check. It is not interrupted,
			// so it may first finish its current sleep. The selection then goes back to row 0 for
			// the next run.
			sleepThread = null;
			((JList)tcf.testCaseList).setSelectedIndex(0);
			running = false;
			sleepTime = 0 ;
			tcf.stateChanged();
		}
	}
}
