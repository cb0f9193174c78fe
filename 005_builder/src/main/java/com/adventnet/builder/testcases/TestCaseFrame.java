/*
 * Builds the Swing window for editing and running a test case. It holds a ConfigurableList of
 * command lines with move, remove and insert buttons; a file field with Browse, Reload, Save and
 * Save As; and Start/Stop, Pause/Resume, ExecuteNext and Close buttons. The buttons and the file
 * field feed actionPerformed, which dispatches on the action command string to the
 * TestCaseControllerImpl given to the constructor, and the controller also reaches into
 * testCaseList and debugCBx directly. After a run-state change the controller calls stateChanged,
 * which relabels the toggle buttons and enables only the controls that fit that state. While the
 * command field has focus, Tab expands abbreviations read from Abbrev.txt, and the command box
 * follows the command being typed or selected.
 */
package com.adventnet.builder.testcases;

import com.adventnet.apiutils.GeneralUtil;
import com.adventnet.beans.guilogic.ConfigurableList;
import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.guilogic.Browse;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This class displays the user interface for test cases file
 **/
public class TestCaseFrame extends JFrame	implements ActionListener,PropertyChangeListener,KeyListener
{
	JTextArea detailsTA = new JTextArea( 30,30 );
	JTextField inputField = new JTextField( );
	/**
	 * Holds the command lines; the controller reads and replaces its values and its selection
	 * directly.
	 */
	ConfigurableList testCaseList = new ConfigurableList( );
	JButton startStop = new JButton("Start");
	JButton pauseResume = new JButton("Pause");
	JButton executeImm = new JButton("ExecuteNext");
	JButton reload = new JButton("ReLoad"); //No i18n
	JButton insertBttn = new JButton("Insert");
	JButton save = new JButton("Save");
	JButton saveAs = new JButton("Save As");
	JButton closeButton = new JButton("Close");
	JButton browseBtn = new JButton("Browse");

	JCheckBox debugCBx = new JCheckBox("Debug");
	JComboBox cmdComboBx = new JComboBox();

	JTextField fileTextField = new JTextField( );
	Insets insets = new Insets(2,2,2,2);
	GridBagConstraints gc = new GridBagConstraints();
	/**
	 * Entry field for the command being typed; it becomes the list's value field and gets the Tab
	 * key listener.
	 */
	SubJTextField cmdJtf = new SubJTextField();	
	/**
	 * Maps an abbreviation to its expansion; setUpAbbrvHash fills it and searchExpansion reads it.
	 */
	Hashtable abbrvHash=new Hashtable();
	Map mappingHash;

	TestCaseParser parser;
	private static Icon upIcon = new PngIcon("com/adventnet/builder/images/toggleUp.png");
	private static Icon downIcon = new PngIcon("com/adventnet/builder/images/toggleDown.png");
	
	TestCaseControllerImpl controller;

	/**
	 * The controller may be null, as in main, and the command box is then left empty. The command
	 * list goes in the centre, the run buttons to the south and the file panel to the north.
	 */
	public TestCaseFrame( TestCaseControllerImpl tcci )
	{
		testCaseList.setEnterValueTxtFld(cmdJtf);
		
		JComponent listScreen=createPathListScreen( testCaseList );
		listScreen.setBorder( new TitledBorder( new EtchedBorder() , "Commands List :" ) ); //No i18n
		getContentPane().add( listScreen );
		JPanel panel = new JPanel();
		getContentPane().add( panel , BorderLayout.SOUTH ); 
		panel.add( startStop );
		panel.add( pauseResume );
		panel.add( executeImm );
		panel.add( closeButton );

		JPanel filePanel = getFilePanel();
		getContentPane().add( filePanel , BorderLayout.NORTH ); 
		
		insertBttn.addActionListener( this );
		insertBttn.setMnemonic('I');
		testCaseList.setInsertButton( insertBttn );
		reload.addActionListener( this );
		startStop.addActionListener( this );
		startStop.setMnemonic('S');
		pauseResume.addActionListener(this);
		pauseResume.setMnemonic('P');
		executeImm.addActionListener( this );
		executeImm.setMnemonic('E');
		closeButton.addActionListener( this );
		closeButton.setMnemonic('C');
		debugCBx.addActionListener( this );
		debugCBx.setMnemonic('D');
		save.addActionListener( this );
		testCaseList.setPropertyChangeListener( this );
		detailsTA.setBackground(getContentPane().getBackground());
		detailsTA.setLineWrap( true );
		detailsTA.setWrapStyleWord( true );
		detailsTA.setBorder( inputField.getBorder() );
		controller = tcci;
		if( controller != null )
			addCommandsAvailable(controller.getCommandsAvailableList());
		this.setTitle( "TestCaseFrame" );
		pack();
		// pack sets the width from the content; the frame is then widened by 100 pixels and its
		// height fixed at 500.
		setSize( getWidth()+100, 500 );

		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,0);
		// The Insert key in the command field fires actionPerformed with the command Insert, the
		// same path as the Insert button.
		testCaseList.getEnterValueTxtFld().registerKeyboardAction(this,"Insert",keyStroke,JComponent.WHEN_FOCUSED);
		cmdJtf.addKeyListener(this);

	}

	/**
	 * Button labels double as action commands, so Start/Stop and Pause/Resume reach different
	 * branches depending on the label stateChanged last set. Exceptions from the controller, such
	 * as a failed load or save, are printed and the frame stays open.
	 */
	public void actionPerformed(ActionEvent ae)
	{
	try
		{
			String command = ae.getActionCommand();
	
			// Enter in the file field sends LoadFile, which, like ReLoad, reloads the path in that
			// field; Save and SaveAs both write to that same path.
			if( command.equals("Show TestCase Frame") )
				this.setVisible(true);
	
			else if( command.equals("Start") )
				controller.start();
				
			else if( command.equals("Execute") )
				throw new RuntimeException("Execute");
	
			else if( command.equals("ExecuteNext") )
				controller.executeNextImmediately();
	
			else if( command.equals("Pause") )
				controller.pause();
	
			else if( command.equals("Resume") )
				controller.resume();
	
			else if( command.equals("Stop") )
				controller.stop();
	
			else if( command.equals("ReLoad") )
				controller.loadFile(fileTextField.getText());
	
			else if( command.equals("LoadFile") )
				controller.loadFile(fileTextField.getText());
	
			else if( command.equals("Save") )
				controller.save( fileTextField.getText());
	
			else if( command.equals("SaveAs") )
				controller.save( fileTextField.getText());
	
			else if( command.equals("Close") )
			{
				// Stops any run before the frame is hidden.
				controller.stop();
				setVisible(false);
			}
			else if( command.equals("Debug") )
				controller.setDebug( debugCBx.isSelected() );
	
			else if( command.equals("Insert") )
			{	
				// The Insert key binding does not check the button, so its enabled state is
				// checked here. The new row holds the placeholder ~.
				if( insertBttn.isEnabled() )
					testCaseList.insertValueAtCurrent("~");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * After sorting, the combo box lists commands alphabetically, so the prefix search in
	 * propertyChange picks the first alphabetical match.
	 */
	private void addCommandsAvailable(ArrayList cmdList)
	{
		String[] commandsAvailable = (String []) cmdList.toArray(new String[cmdList.size()]);
		Arrays.sort( commandsAvailable );
		for(int i =0 ; i<commandsAvailable.length;i++)
		{
			cmdComboBx.addItem( commandsAvailable[i]);
		}
	}

	/**
	 * The one shared gc is reset before each add. GridBagLayout copies the constraints when a
	 * component is added, so later changes don't move components already placed.
	 */
	public JComponent createPathListScreen( ConfigurableList list )
	{
		JPanel mainPanel = new JPanel( new GridBagLayout() );
	
		GeneralUtil.setConstraints(gc, 0, 1,GridBagConstraints.RELATIVE,9,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,insets,0,0);
			mainPanel.add(new JScrollPane(list) ,gc);
		GeneralUtil.setConstraints(gc, 2, 1, 1, 1, 0.0, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0);
			mainPanel.add(reload,gc);
		GeneralUtil.setConstraints(gc, 2, 2, 1, 1, 0.0, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0);
			mainPanel.add(save,gc);

			// saveAs is handed to this Browse helper, which shares fileTextField and has this
			// frame set as its action listener.
			Browse saveBrowse = new Browse("SaveAs");
            saveBrowse.setFileTxtFld(fileTextField);
            saveBrowse.setSelectionMode(JFileChooser.FILES_ONLY);
            saveBrowse.setBrowseBttn( saveAs);
            saveBrowse.setOption(JFileChooser.SAVE_DIALOG);
			saveBrowse.setTitle("Save TestCase file As : ");
			saveBrowse.setActionListener(this);

		GeneralUtil.setConstraints(gc, 2, 3, 1, 1, 0.0, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0);
			mainPanel.add(saveAs,gc);		
		GeneralUtil.setConstraints(gc, 2, 4, 1, 1, 0.0, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0);
			mainPanel.add(debugCBx,gc);

		GeneralUtil.setConstraints(gc, 2, 5, 1, 1, 0.0, 0.1, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, insets, 0, 0);
			mainPanel.add( list.getUpButton(null,upIcon) ,gc);
		GeneralUtil.setConstraints(gc, 2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0);
			mainPanel.add( list.getDownButton(null,downIcon) ,gc);
	
		GeneralUtil.setConstraints(gc, 2, 7, 1, 1, 0.0, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0);
			mainPanel.add( list.getRemoveButton("Remove",null) ,gc);	

		GeneralUtil.setConstraints(gc, 2, 8, 1, 1, 0.0, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0);
			mainPanel.add( insertBttn ,gc);

		GeneralUtil.setConstraints(gc, 0,10, 1,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,0);
			mainPanel.add( new JLabel( "Command : " ) ,gc);
		GeneralUtil.setConstraints(gc, 1,10, 1,1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0,5);
			mainPanel.add(list.getEnterValueTxtFld( "" ),gc);
		GeneralUtil.setConstraints(gc, 0,11,  GridBagConstraints.REMAINDER ,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH , insets, 0,0);
			mainPanel.add(cmdComboBx,gc);
	
	return mainPanel;
	}

	public JPanel getFilePanel()
	{
		JPanel panel = new JPanel( new GridBagLayout());

		GeneralUtil.setConstraints(gc, 0, 0, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE , insets, 0,0);
			panel.add( new JLabel("File :"),gc ); //No i18n
	
		// Pressing Enter in the field fires LoadFile, which loads the typed path.
		fileTextField.setActionCommand ( "LoadFile" );
		fileTextField.addActionListener( this );
		GeneralUtil.setConstraints(gc, 1, 0, 1, 1, 0.1,0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH , insets, 0,0);
			panel.add( fileTextField,gc );

		Browse browse = new Browse("LoadFile");
		browse.setFileTxtFld(fileTextField);
		// The chooser offers .tc single test case files and .tcl list files, the two forms parse
		// accepts.
		BuilderFileFilter[] tcAndTclFilters = {new BuilderFileFilter("tc", "Test Case File (*.tc)"),new BuilderFileFilter("tcl", "Test Cases List File (*.tcl)")};
		browse.setFileFilters(tcAndTclFilters);
		browse.setSelectionMode(JFileChooser.FILES_ONLY);
		browse.setBrowseBttn(browseBtn);
		browse.setTitle("Select TestCase file : ");
		browse.setActionListener(this);
		GeneralUtil.setConstraints(gc, 2, 0, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE , insets, 0,0);
			panel.add( browseBtn,gc );
	
		return panel;
	}

	/**
	 * Tab in the command field replaces a known abbreviation, after trimming, with its expansion
	 * and leaves unknown text as it is. The event is consumed whether or not a match was found.
	 */
	public void keyPressed(KeyEvent evt)
	{
		int keycode = evt.getKeyCode();
		if( keycode == KeyEvent.VK_TAB )
		{
			String abbrv = cmdJtf.getText();
			abbrv = abbrv.trim();
			String expansion = searchExpansion(abbrv);
			if( expansion != null )
				cmdJtf.setText(expansion);
			evt.consume();
		}
	}
	public void keyReleased(KeyEvent evt) {}
	public void keyTyped(KeyEvent evt) {}

	/**
	 * Shows the frame with no controller, so the command box is empty and no abbreviations are
	 * loaded.
	 */
	public static void main(String[] args)
	{
		TestCaseFrame tcf = new TestCaseFrame(null);
	tcf.setVisible(true);
	}

	/**
	 * Reacts only while the command field has focus. The current line is lowercased, a leading
	 * #label word is dropped, and the first remaining word is matched as a prefix against the
	 * command box. For example, "#Block1 Click ok" becomes "click". A line that is only a #label
	 * changes nothing, and a blank line matches the first item.
	 */
	public void propertyChange( PropertyChangeEvent pce )
	{
		if( !testCaseList.getEnterValueTxtFld().hasFocus() )
			return;
		String text;
		
		if( pce.getPropertyName().equals("CUR_INDEX") || pce.getPropertyName().equals("CUR_VAL") )
		{
			String curVal = (String )testCaseList.getCurrentValue();
			if( curVal == null )
				return;
			curVal =  curVal.trim().toLowerCase();
			if(curVal.startsWith("#"))
			{
				int retarg = curVal.indexOf(' ');
				if(retarg <= -1 )
				{
					return;
				}
				curVal = curVal.substring(retarg+1);
			}
			int retarg2 = curVal.indexOf(' ');
			if( retarg2 > -1 )
				curVal = curVal.substring( 0, retarg2 );
			//searching inside the cmd box
			for( int i=0, size=cmdComboBx.getItemCount() ; i < size ; i++ )
			{
				text = ((String)cmdComboBx.getItemAt( i )).trim().toLowerCase();
				if( text.startsWith( curVal ) )
				{
					cmdComboBx.setSelectedIndex( i );
					return ;
				}
			}
		}
	}

	/**
	 * Exact, case-sensitive key lookup; returns null for an unknown abbreviation.
	 */
	public String searchExpansion(String abbrv)
	{
		Object cmd = null;
		String expansion = null;
		System.out.println("abbrv got after trimming is"+abbrv);
		if(abbrvHash.containsKey(abbrv))
		{
			cmd = abbrvHash.get(abbrv);
			expansion = (String)cmd;
		}
		else
		{
			System.out.println("not in hash gonna search in cmd hash");	
		}
		return expansion;
	}

	public void setDetailsText( String text )
	{
		detailsTA.setText( text);
	}

	public void setTitle( String title )
	{
		// The argument is ignored, so the frame always shows the same fixed title.
		super.setTitle( "TestCases Frame " );
	}

	/**
	 * Reads Abbrev.txt from the working directory as lines of the form abbrv = expansion and trims
	 * both sides. A missing file is reported on stdout and leaves the table as it was.
	 */
	public void setUpAbbrvHash()
	{
		System.out.println("setup abbrv hash called");
		BufferedReader br = null;
		try 
		{
			String strLine = null;
			br = new BufferedReader(new FileReader("Abbrev.txt"));
		
		while ((strLine = br.readLine()) != null){
			strLine = strLine.trim();
			// skip comments and lines without a key/value separator
			if( strLine.startsWith("#") || strLine.indexOf("=") < 0 )
				continue;
				// Splitting at the first = lets the expansion contain more of them; for example,
				// "cb = click = ok" gives key cb and value "click = ok". A repeated key keeps its
				// last value.
				String abbrv = strLine.substring(0,strLine.indexOf("="));
				abbrv = abbrv.trim();
				String expansion = strLine.substring(strLine.indexOf("=")+1,strLine.length());
				expansion = expansion.trim();
				System.out.println("the key is = "+abbrv+"&& value = "+expansion);
				abbrvHash.put(abbrv,expansion);
		}
		 if(br != null)
				br.close();
		}
		catch(FileNotFoundException fnfe)
		{
			System.out.println("File not found");
		}
		catch(IOException ioe)
		{
			System.out.println("IOException has occured");
		}
	}
	
	/**
	 * The file, close and save controls work only when stopped, while Pause/Resume and ExecuteNext
	 * work only while running. The list can be edited when stopped or paused.
	 */
	public void stateChanged( )
	{
		boolean isRunning = controller.isRunning( );
		boolean isPaused = controller.isPaused( );
		
		startStop.setText( isRunning ? "Stop" : "Start" );
		pauseResume.setText( isPaused ? "Resume" : "Pause" );
		pauseResume.setEnabled( isRunning );
		closeButton.setEnabled( !isRunning);
		reload.setEnabled( !isRunning);
		browseBtn.setEnabled( !isRunning );
		fileTextField.setEnabled( !isRunning );
		save.setEnabled( !isRunning );
		saveAs.setEnabled( !isRunning );
		executeImm.setEnabled( isRunning);
		((JComponent)testCaseList).setEnabled( !isRunning || isPaused );
	}
}
