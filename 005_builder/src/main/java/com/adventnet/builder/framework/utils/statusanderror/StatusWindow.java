/*
 * Frame that gathers builder status messages and external-process output in tabs. The first tab is
 * a plain status area fed by addMsg; each process gets a ProcessTxtArea tab, made fresh by
 * addNewProcess or reused by ID through addProcessWithID. As the ProcessListener of those areas it
 * receives their start and end callbacks and, with stateChanged, enables Terminate for a live
 * selected process and Remove for a finished one. Closing only hides the frame.
 */
package com.adventnet.builder.framework.utils.statusanderror;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.processhandling.ProcessErrOut;
import com.adventnet.builder.utils.processhandling.ProcessListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class StatusWindow
    extends JFrame
    implements ActionListener ,
               ChangeListener ,
               ProcessListener
{
    private JButton      closeBtn   = new JButton(BuilderUtils.getString("Close"))    ; 
    private JButton      clearBtn   = new JButton(BuilderUtils.getString("Clear"))    ;
    private JButton      killBtn    = new JButton(BuilderUtils.getString("Terminate"))    ;
    private JButton      removeBtn  = new JButton(BuilderUtils.getString("Remove"))    ;
    private JTabbedPane  tbp        = new JTabbedPane() ;
    private MsgTxtArea   msgTA      = new MsgTxtArea()  ;
    
    /* For Storing the IDs of the processes. */
    private static Vector idVec      = new Vector(10) ;
    
    /**
     * constructor
     */
    public StatusWindow(String title)
    {
        super(title) ;
        // Hiding instead of disposing keeps the tabs and running processes, so the window can
        // simply be shown again.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE ) ;
        addWindowListener( new WindowAdapter(){
            public void windowClosing(WindowEvent evt)
            {
                setVisible( false );
            }
        });
        setUpGui() ;
        closeBtn.addActionListener(this);
        clearBtn.addActionListener(this);
        killBtn.addActionListener( this ); 
        removeBtn.addActionListener( this ); 
        tbp.addChangeListener( this );  
        addTA( BuilderUtils.getString("Status") , msgTA ) ;
        setBounds(400,410,400,200);
    }
    public void actionPerformed(ActionEvent evt)
    {
        if( evt.getSource() == clearBtn  )
        {
            // Both tab kinds added here are MsgTxtArea, so clearing works on any of them.
            if( tbp.getSelectedIndex() != -1 )
            {
                ((MsgTxtArea)tbp.getSelectedComponent()).setText("");
            }
        }
        else if( evt.getSource() == closeBtn )
        {
            setVisible( false );
        }
        else if( evt.getSource() == killBtn )
        {
            if( tbp.getSelectedIndex() != -1 )
            {
                ((ProcessTxtArea)tbp.getSelectedComponent()).killProcess();
            }
        }
        else if( evt.getSource() == removeBtn )
        {
            if( tbp.getSelectedIndex() != -1 )
            {
                // stateChanged enables Remove only while a finished process tab is selected.
                tbp.removeTabAt(tbp.getSelectedIndex()) ;
            }
        }
    }
    
    public void addMsg(
        String str , 
        boolean show 
    )
    {
        msgTA.addMsg(str) ; 
        // With show set, the status tab at index 0 is brought forward when another tab is
        // selected.
        if( show && (tbp.getSelectedIndex() != 0) )
        {
            tbp.setSelectedIndex(0);
        }
    }
    
    public void addNewProcess(String title, String cmd, String[] cmdArr , String str 
    )
    {
        // Every call makes a new tab; the header text is added before the process starts, and
        // addTA then makes the title unique.
        ProcessTxtArea ta=new ProcessTxtArea( cmd , cmdArr , this ) ;
        ta.addMsg(str) ; 
        ta.start(); 
        addTA( title  , ta ) ;
    }
    
    public void addProcessWithID(
    	String  ID ,
        String  procName ,
        String  cmd    ,
        String[] cmdArr ,
        String   str    ,
        String  debugFileName 
    )
    {
    	ProcessTxtArea ta = null ;
    	
    	//Finding the process with the specified ID
    	Id idObj = null ;
    	// Linear search of the IDs recorded by any StatusWindow, as idVec is static and shared.
    	for( int i=0 ; i<idVec.size() ; i++ )
    	{
    	    if( ( (Id)idVec.elementAt(i) ).idStr.equals(ID) )
    	    {
    	        idObj = (Id)idVec.elementAt(i) ;
    	        break ;
    	    }
    	}
    	
    	if( idObj != null )
    	{
    	    // Each repeat of an ID bumps its run number: the first run is titled name<1>, the next
    	    // name<2>.
    	    idObj.curNum ++ ;
    	    
    	    //Checking for any free eixsting process for the specified ID
    	    int tabCount = tbp.getTabCount() ;
    	    for(  int i=0 ; i< tabCount ; i++ )
    	    {
	    	    // Tabs are matched by procName prefix, not by ID, and only a finished area
	    	    // qualifies, since setNewProcess rejects a live one.
	    	    if( tbp.getTitleAt(i).startsWith(procName + '<') && tbp.getComponentAt(i) instanceof ProcessTxtArea )
	    	    {
	    	        if( ! ( (ProcessTxtArea)tbp.getComponentAt(i) ).isAlive() )
	    	        {
	    	            ta = (ProcessTxtArea)tbp.getComponentAt(i) ;
	    	            // The reused tab is retitled with the new run number.
	    	            tbp.setTitleAt(i , procName + '<' + idObj.curNum +'>');  
	    	            break ;
	    	        }
	    	    }
    	    }
    	}
    	else
    	{
    	    //Creating a new ID 
    	    idObj = new Id( ID ) ;
    	    idVec.addElement(idObj);
    	}
    	
    	// Creating a new ProcessTxtArea for running the new process.
    	if( ta == null )
    	{
	    	// No finished tab found, or the ID is new: a fresh area titled like name<1>.
	    	ta = new ProcessTxtArea( this ) ;
	        tbp.addTab( procName +'<' + idObj.curNum + '>'  , ta ) ;    	    
    	}
    	
        ta.setNewProcess(cmd  , cmdArr ,debugFileName )  ;
        // The dashed header marks where each run begins in a reused transcript.
        ta.addMsg( "------------------------- " + ( procName +'<' + (idObj.curNum) + '>') + "------------------------\n" + str) ;
        // Selecting before start lets processStarted find this area selected and enable Terminate.
        tbp.setSelectedComponent( ta ) ;
        ta.start()   ;    
    }
    
    public void addTA(String title , JComponent jC )     
    {
        // On a clash i starts at 1 and is pre-incremented, so "Build" becomes Build<2>, or
        // Build<3> if that is taken too.
        if( tbp.indexOfTab(title) != -1 )
        {
            int i=1;
            while( tbp.indexOfTab(title+'<'+(++i)+'>') != -1 );
            title = title + '<' + i + '>';
        }
        tbp.addTab(title  , jC ) ;
        tbp.setSelectedComponent( jC );
    }
    
    public void killCurrentSelectedProcess()
    {
        if( tbp.getSelectedIndex() != -1 )
        {
            ((ProcessTxtArea)tbp.getSelectedComponent()).killProcess();
        }
     }
    
    /**
     * sets the kill and remove buttons accordingly related to the process.
     */
    private void processAlive(ProcessErrOut pErrOut , boolean alive )
    {
        // Buttons follow the callback only when the reporting area is the selected tab; others are
        // checked by stateChanged when selected.
        if( tbp.getSelectedComponent() == pErrOut.getProcessListener() )
        {
            killBtn.setEnabled( alive ) ;
            removeBtn.setEnabled( !alive );
        }
    }
    
    public void processEnded( ProcessErrOut pErrOut  )
    {
        processAlive(pErrOut , false);
    }
    
    public void processMsg( ProcessErrOut pErrOut ,  String str )
    {
        // Text sent straight to this window goes to the status tab without switching tabs.
        addMsg(str , false )    ;
    }
    
    public void processStarted( ProcessErrOut pErrOut )
    {
        processAlive( pErrOut  , true) ;
    }
    
    public void setTitle(String s)
    {
    	// Each title set this way gets the "Status Window : " prefix.
    	super.setTitle( "Status Window : " + s ) ;
    }

    private final void setUpGui()
    {
        getContentPane().setLayout(new BorderLayout()) ;
        getContentPane().add( tbp , BorderLayout.CENTER)  ;
        JPanel pnl = new JPanel() ;
        getContentPane().add( pnl , BorderLayout.SOUTH ) ;
        pnl.add( closeBtn )       ;
        pnl.add( clearBtn )       ;
        pnl.add( killBtn  )       ;
        pnl.add( removeBtn  )     ;
    }
    
    public void stateChanged(ChangeEvent e)
    {
        // Tabs that are not process areas, such as the status tab, can be neither terminated nor
        // removed.
        if( tbp.getSelectedComponent() instanceof ProcessTxtArea )
        {
            killBtn.setEnabled( ((ProcessTxtArea)tbp.getSelectedComponent()).isAlive() ) ;
            removeBtn.setEnabled(! killBtn.isEnabled() );
        }
        else
        {
            killBtn.setEnabled( false ) ;
            removeBtn.setEnabled( false );
        }
    }
    
    /**
     * Run counter for one ID; curNum starts at 1 and grows on each later addProcessWithID call
     * with the same ID.
     */
    class Id 
    {
    	int curNum = 1 ;
    	final String idStr;
    	
    	Id( String id )
    	{
    		idStr = id ;
    	}
    }
}
