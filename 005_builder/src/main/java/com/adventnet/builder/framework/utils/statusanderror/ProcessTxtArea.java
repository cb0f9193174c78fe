/*
 * Message area that runs one external process at a time through a ProcessErrOut, showing its
 * output and sending typed lines to its input. Process output and typed input both pass through
 * append, which also copies them to an optional debug file. Start and end callbacks go on to the
 * owning listener, while output stays in this area. setNewProcess must come before start, and a
 * new process can be set only once the previous one is no longer alive.
 */
package com.adventnet.builder.framework.utils.statusanderror;

import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.processhandling.ProcessErrOut;
import com.adventnet.builder.utils.processhandling.ProcessListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class ProcessTxtArea
    extends MsgTxtArea
    implements ProcessListener ,
               ActionListener
{
    private ProcessErrOut processErrOut;

    private final ProcessListener processLis;

    private JTextField  inputTxtFld           ;
    
    private PrintStream printStream = null;
    
    private String debugFileName = null ;

    
    public ProcessTxtArea(ProcessListener lis )
    {
        inputTxtFld = new JTextField() ;
        
        // Owner that hears of process start and end; output text is kept here and not passed on.
        processLis = lis;
        JPanel inPnl = new JPanel( new BorderLayout() )  ;
        inPnl.add( inputTxtFld  ); 
        inPnl.add( new JLabel("Input : ")   , BorderLayout.WEST ); 
        add( inPnl , BorderLayout.SOUTH ) ;
        inputTxtFld.addActionListener( this ) ;
    }

    public ProcessTxtArea(
        String         progName ,
        String[]       progArgs ,
        ProcessListener lis
        )
    {
        this(lis);
        // Processes made through this constructor get no debug file.
        setNewProcess(progName  , progArgs , null ) ;
    }

    /**
     * Sends the typed text to the process input.
     */
    public void actionPerformed(ActionEvent evt)
    {
        // Typed text is ignored until a process has been set.
        if( processErrOut != null )
        {
            String txt = inputTxtFld.getText() ; 
            processErrOut.input(txt) ;
            // Echoes the typed line so the transcript shows input and output in order; selectAll
            // lets the next line overwrite it.
            append(txt+'\n'); 
            inputTxtFld.selectAll();
        }
    }
    
    
    
    public void addMsg(String str)
    {
        // Messages added from outside start on a new line, while process output is appended as
        // received.
        append("\n"+str);
    }
    
    /**
     * Writes to debug file if needed.
     */
    private void append(String msg)
    {
        super.addMsg(  msg  ) ;
        // Stays null unless start opened a debug file.
        if( printStream != null )
        {
            printStream.print(msg);
        }
    }
    
    /**
     * Creating print stream if needed.
     */
    private void createPrintStream()
    {
        // A null or empty name means no debug copy; a failed open is only reported on stderr and
        // the output still appears on screen.
        if( (debugFileName != null) && !debugFileName.equals("") )
        {
            try
            {
                File f = new File( debugFileName ) ;
                // FileOutputStream replaces an existing file, so each start begins a fresh debug
                // log.
                printStream = new PrintStream(new FileOutputStream(f));
            }
            catch( Exception exp )
            {
                System.err.println(
                    PureUtils.getCorrectErrorMsg(
                        "ERROR : Exception occured during the creation of debug file : "+debugFileName  , exp 
                    )
                );
            }
        }
    }
    
    

    public void finalize() throws Throwable
    {
        super.finalize() ;
    }

    public boolean isAlive()
    {
        return processErrOut != null  && processErrOut.isAlive() ;
    }

    public void killProcess()
    {
        if( processErrOut != null  )   processErrOut.killProcess();
    }

    public void processEnded(ProcessErrOut pErrOut )
    {
        // The debug copy is closed before the owner is told the process ended.
        if( printStream != null )  printStream.close();
        processLis.processEnded( pErrOut );
    }

    public void processMsg(
        ProcessErrOut pErrOut     ,
        String        str          
    )
    {
    	append(str);
    }

    public void processStarted(ProcessErrOut pErrOut )
    {
        processLis.processStarted( pErrOut ) ;
    }

    
    public void setNewProcess(
            String   cmd       ,
            String[] cmdArray  ,
            String   debugFName
    ) 
    {
    	// Only one live process per area; a finished one may be replaced, which lets StatusWindow
    	// reuse a tab.
    	if( ( processErrOut != null ) && processErrOut.isAlive() ) 
    	    throw new RuntimeException(" ProcessTxtArea: Internal Problem. a Process is already present and is alive");
    	processErrOut  = new ProcessErrOut(cmd  , cmdArray ,this  )  ;
    	// The name is only read when start calls createPrintStream.
    	debugFileName  = debugFName                                  ;
	}
    
    public void start()
    {
        if( processErrOut != null  ) 
        {
            // The debug file opens before the process starts so its first output is captured.
            createPrintStream() ;
            processErrOut.start();
        }
        else
        {
            throw new RuntimeException(" ProcessTxtArea: Internal Problem. No process to exec ");
        }
    }
}
