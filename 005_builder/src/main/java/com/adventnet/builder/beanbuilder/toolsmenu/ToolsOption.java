/*
 * A modal Swing dialog edits a list of external tools, each with a menu name, a command string and
 * an auto-execute choice, kept in three parallel Vectors indexed by the selected row of the tool
 * list. The constructor copies the caller's Vectors, builds the UI and loads the first entry. List
 * selection, focus loss, key release and button actions keep the text fields, the list model and
 * the Vectors in step. OK writes the entries to Tools.config and, on success, hands the Vectors to
 * the shared ToolsMenu instance. Cancel or window close reloads the Vectors from ToolsMenu, which
 * discards the edits.
 */
package com.adventnet.builder.beanbuilder.toolsmenu;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.errorhandling.InternalBuilderError;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.string.StringReplacer;
import com.adventnet.builder.utils.window.CustomDialog;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This Class is used for configuring the Tool Names and their Commands.
 */
public class ToolsOption extends CustomDialog implements ActionListener ,ListSelectionListener,FocusListener,KeyListener{
  private JPanel topPanel=null,topLeftPanel=null,topRightPanel=null; 
  private JSplitPane horizontalPane=null,verticalPane=null;
  private JPanel toolPanel=null;
  private JScrollPane listPane=null;
  private JList toolList=null;
  private JLabel toolLbl=null;
  private JPanel leftBtnPanel=null;
  private JButton newBtn=null,removeBtn=null;
  private JPanel paramPanel=null;
  private JLabel paramLbl=null;
  private JScrollPane paramPane=null;
  private JList paramList=null;
  private JPanel commandPanel=null;
  private JLabel menuLbl=null,cmdLbl=null;
  private JTextField menuText=null,cmdText=null;
  private JButton cmdBrowseButton = null;
  private JPanel rightBtnPanel=null;
  private JButton addBtn=null;
  private JPanel bottomPanel=null;
  private JPanel radioPanel = null;
  private JLabel autoExecLbl=null;
  private JRadioButton afterSourceGen=null,beforeCompilation=null,afterCompilation=null,noAutoExec=null;
  private ButtonGroup grp=null;
  private JPanel bottomBtnPanel=null;
  private JButton okBtn=null,cancelBtn=null;
  
  private Dimension minimumSize =new Dimension(100,50);
  /**
   * Paired by index with parameters: updateParamList loops over description.length and reads
   * parameters[i], so both arrays must keep the same length and order.
   */
  private String[] description={" : Java home directory",
                                " : Source File Name with Location",
                                " : Project Directory",
                                " : Current screen Classpath",
                                " : Class Name",
                                " : Screen Name",
                                " : Project File"};

  /**
   * Variable names that Add inserts into a command as $%NAME%$; their order must match the rows of
   * paramList, because Add uses the selected row as the index here.
   */
  private final String[] parameters={"JAVA_HOME",
                                     "FILENAME",
                                     "DIRECTORY",
                                     "CLASSPATH",
                                     "CLASSNAME",
                                     "SCREEN_NAME",
                                     "PROJECT_FILE"};

  private final String header="<Tools>\n";
  private final String footer="</Tools>";

  /**
   * Path of Tools.config inside the builder configuration directory, the same form updateConfig
   * builds when it writes.
   */
  private final String configFile=new StringBuffer(String.valueOf(BuilderVariables.getBuilderConfDirectory()))
                                        .append(File.separator)
                                        .append("Tools.config").toString();

  /**
   * cmdValues, menuValues and execOptions are parallel: index i in each describes the same tool,
   * and dLM mirrors menuValues row for row, so every add or remove must touch all four.
   */
  private Vector cmdValues=new Vector();
  private Vector menuValues=new Vector();
  private Vector execOptions=new Vector();
  /**
   * Model behind toolList; the row indexes in the model are the indexes used for the three
   * Vectors.
   */
  private DefaultListModel dLM=new DefaultListModel();
  /**
   * Shared menu object that receives the Vectors on OK and supplies the last saved values on
   * Cancel.
   */
  private ToolsMenu tm = ToolsMenu.getToolsMenuInstance();
  /**
   * Codes stored in execOptions and written as ExecChoice through toString, so the saved values
   * are 0 to 3.
   */
  public static final Integer NOAUTOEXECUTE = new Integer(0);
  public static final Integer AFTERSOURCEGENERATION = new Integer(1);
  public static final Integer BEFORECOMPILATION = new Integer(2);
  public static final Integer AFTERCOMPILATION = new Integer(3);

/**
 * This constructor creates the GUI.
 * @param jf is the main app's JFrame.
 */
  public ToolsOption(Vector menuValues,Vector cmdValues,Vector execOptions,JFrame jf){
    super(jf,true);
    // copy fills this dialog's own Vectors with the caller's elements, so adding or removing
    // entries here does not change the caller's Vectors.
    copy(this.menuValues,menuValues);
    copy(this.cmdValues,cmdValues);
    copy(this.execOptions,execOptions);
    // startUI must run first, since readFromConfig and the setText calls use the components it
    // creates.
    startUI();
    // An empty list skips loading, because readFromConfig reads element 0 unconditionally.
    if(this.menuValues.size()>0){
      readFromConfig();
      menuText.setText((String)this.menuValues.elementAt(0));
      cmdText.setText((String)this.cmdValues.elementAt(0));
      setAutoSelection((Integer) this.execOptions.elementAt(0));
    }
  }

  /**
   * This method will be called if any of the Button or MenuItems are pressed.
   * @param ae is the ActionEvent.
   */
  public void actionPerformed(ActionEvent ae){
    // The index is -1 when no tool is selected; most branches then do nothing, so no Vector is
    // written at a bad index.
    int index=toolList.getSelectedIndex();
    Object obj=ae.getSource();
    
    if(obj==addBtn){
      if(index!=-1){
        String str=cmdText.getText();
        // Splices the marker in at the caret; for text "javac " with the caret at 6 and row 1
        // selected, the result is "javac $%FILENAME%$".
        cmdText.setText(new StringBuffer(str.substring(0,cmdText.getCaretPosition())).append("$%")
                                                          .append(parameters[paramList.getSelectedIndex()]).append("%$")
                                                          .append(str.substring(cmdText.getCaretPosition()))
                                                          .toString());
        // Stores the new command at once, so the change does not depend on a later focus-lost
        // event.
        cmdValues.setElementAt(cmdText.getText(),index);
        }
      }

     else if(obj==newBtn){
      // Appends one entry to all three Vectors and to the model so they stay aligned, then selects
      // it; the selection fires valueChanged, which reloads the fields from the Vectors.
      menuText.setText("newTool");
      cmdText.setText("");
      menuValues.add("newTool");
      cmdValues.add("");
      // 0 equals NOAUTOEXECUTE, which matches the radio button selected below.
      execOptions.add(new Integer(0));
      dLM.addElement("newTool");
      toolList.setSelectedIndex(menuValues.size()-1);
      noAutoExec.setSelected(true);

     }
     
    else if(obj==removeBtn){
      if(index!=-1){
        // The same index is removed from the model and from each Vector, so they stay aligned.
        dLM.remove(index);
        menuValues.remove(index);
        cmdValues.remove(index);
        execOptions.remove(index);
        // If a later entry slid into the removed slot, it gets selected; for example, removing row
        // 1 of three selects the new row 1.
        if(index<menuValues.size()){
          toolList.setSelectedIndex(index);
        }
        else{
          // Removing the last remaining row leaves no entry to show, so the fields are cleared;
          // otherwise the row before the removed one is selected, e.g. removing row 2 of three
          // selects row 1.
          if(index==0){
            menuText.setText("");
            cmdText.setText("");
          }
          toolList.setSelectedIndex(index-1);
        }
      }  
    }
    else if(obj==okBtn){
      tm.firstTime=true;
      // Copies the fields into the selected entry, so the last edits are kept even if no
      // focus-lost event stored them.
      if(index!=-1){
        menuValues.setElementAt(menuText.getText(),index);
        cmdValues.setElementAt(cmdText.getText(),index);
      }
      try{			
	// Only a successful write pushes the Vectors to the shared menu and closes the dialog; on
	// false, updateConfig has already shown the error and the dialog stays open.
	if(updateConfig()){
	  tm.setCmdValues(cmdValues);
	  tm.setExecOptions(execOptions);
	  tm.setMenuValues(menuValues);	
	  this.dispose();
	}
	else
	  cmdText.requestFocus();
      }
      catch(Exception e){
	ERR.showInfo( "Exception while updating Config File : "+e.getMessage());
	e.printStackTrace();
      }
	
    }
    else if(obj==cancelBtn){
      cancelOrWindowClose();
    }
    else if(obj==afterSourceGen){
      // A radio choice is recorded only for the selected tool; with no selection the click changes
      // nothing in execOptions.
      if(index!=-1){
	afterSourceGen.setSelected(true);
	execOptions.setElementAt(AFTERSOURCEGENERATION,index);
      }
    }
     else if(obj==beforeCompilation){
       if(index!=-1){
	 beforeCompilation.setSelected(true);
	 execOptions.setElementAt(BEFORECOMPILATION,index);
       }
     }
     else if ( obj == afterCompilation ) {
       if(index!=-1) {
	 afterCompilation.setSelected(true);
	 execOptions.setElementAt(AFTERCOMPILATION, index);
       }
     }
     else if(obj==noAutoExec){
       if(index!=-1){
	 noAutoExec.setSelected(true);
      	 execOptions.setElementAt(NOAUTOEXECUTE,index);
       }
     }
     else if(obj == cmdBrowseButton) {
       // A null result means no file was chosen, and then the command is left unchanged.
       String fileName = (String)BuilderFileChooser.getBuilderFileChooser("Browse")
                                   .showDialog(cmdBrowseButton,0,0, false, false, "", "");
       if(fileName != null) {
	 cmdText.setText(fileName);
	 if(index!=-1)
	   cmdValues.setElementAt(fileName,index);
       }
     }

  }

  /**
   * Reloads all three Vectors from the shared menu, which holds the values last saved by OK, and
   * then disposes; Cancel and windowClosing both route here.
   */
  public void cancelOrWindowClose(){
    copy(menuValues,tm.getMenuValues());
    copy(cmdValues,tm.getCmdValues());
    copy(execOptions,tm.getExecOptions());
    this.dispose();
  }

  /**
   * Clears vect1 and then appends vect2's elements in order; the element objects are shared
   * between the two Vectors, not duplicated.
   */
  private void copy(Vector vect1,Vector vect2){
    vect1.clear();
    for(int i=0;i<vect2.size();i++)
      vect1.addElement(vect2.elementAt(i));
  }
  /**
   * The method which is invoked when the user focussed.
   */
  public void focusGained(FocusEvent fe){}
 /**
   * This method will be invoked when the user loses the focus.
   * @param fe is the Focus Event.
   */
  public void focusLost(FocusEvent fe){
    int selectedIndex=toolList.getSelectedIndex();
    if(selectedIndex!=-1){
      if(fe.getSource()==menuText){
        menuValues.setElementAt(menuText.getText(),selectedIndex);
      }
      else if(fe.getSource()==cmdText){
        cmdValues.setElementAt(cmdText.getText(),selectedIndex);
      }
    }
  
  }
  /**
   * This method will be invoked when a key is pressed.
   */
  public void keyPressed(KeyEvent ke){}
  /**
   * This method will be invoked when a key is released.
   */
  public void keyReleased(KeyEvent ke){
    // Only menuText has this key listener; it mirrors the typed name into the list row as the user
    // types, while menuValues is updated on focus loss or OK.
    int index=toolList.getSelectedIndex();
    if(index!=-1)
      dLM.setElementAt(menuText.getText(),index);
  }
  /**
   * This method will be invoked when a key is typed.
   */
  public void keyTyped(KeyEvent ke){}
  /**
   * This is the main method.
   * @param args is the Commandline arguments.
   */
  public static void main(String[] args){
    // Creates and shows an empty frame at 100,100; no ToolsOption is constructed here.
    JFrame jf=new JFrame();
    jf.setLocation(100,100);
    jf.pack();
    jf.setVisible(true);
  }
  /**
   * This method is used to populate the list boxes from the config file.
   */
  public void readFromConfig(){
    dLM.removeAllElements();
    for(int i=0;i<menuValues.size();i++){
      dLM.addElement(menuValues.elementAt(i));
    }
    // Selecting row 0 fires valueChanged, which loads the fields; the lines below set the same
    // values directly.
    toolList.setSelectedIndex(0);
    updateParamList();
    menuText.setText((String)menuValues.elementAt(0));
    cmdText.setText((String)cmdValues.elementAt(0));
    setAutoSelection((Integer) execOptions.elementAt(0));
  }

  /**
   * Matches with equals, so any Integer with the same value works; a value outside 0 to 3 leaves
   * the radio selection as it was.
   */
  private void setAutoSelection(Integer x) {
    if(x.equals(AFTERSOURCEGENERATION)) {
      afterSourceGen.setSelected(true);
    }
    else if(x.equals(BEFORECOMPILATION)) {
      beforeCompilation.setSelected(true);
    }
    else if ( x.equals(AFTERCOMPILATION) ) {
      afterCompilation.setSelected(true);
    }
    else if ( x.equals(NOAUTOEXECUTE)){
     noAutoExec.setSelected(true);
    }
  }

  public void showDialog(){
    // After setVisible returns, a non-empty list is reloaded from the Vectors.
    this.setVisible(true);
    if(menuValues.size()>0){
      readFromConfig();
    }
  }

/**
 * This method will be invoked to create the GUI.
 */
  private void startUI(){
    this.setTitle(BuilderUtils.getString("Tool Configuration"));
    

    topPanel=new JPanel();
    topPanel.setLayout(new BorderLayout());

      topLeftPanel=new JPanel();
  
      topLeftPanel.setLayout(new BorderLayout());
      toolPanel=new JPanel();
      toolPanel.setLayout(new BorderLayout());
      toolList=new JList();
      toolList.addListSelectionListener(this);    
      toolList.setModel(dLM);
      listPane=new JScrollPane(toolList);
      toolLbl=new JLabel(BuilderUtils.getString("Tools"));
      toolPanel.add(toolLbl,BorderLayout.NORTH);
      toolPanel.add(listPane,BorderLayout.CENTER);
      leftBtnPanel=new JPanel();
      leftBtnPanel.setLayout(new FlowLayout());
      newBtn=new JButton(BuilderUtils.getString("New"));
      newBtn.addActionListener(this);
      removeBtn=new JButton(BuilderUtils.getString("Remove"));
      removeBtn.addActionListener(this);
      leftBtnPanel.add(newBtn);
      leftBtnPanel.add(removeBtn);
      topLeftPanel.add(toolPanel,BorderLayout.CENTER);
      topLeftPanel.add(leftBtnPanel,BorderLayout.SOUTH);

    topRightPanel=new JPanel();
    topRightPanel.setLayout(new BorderLayout());
    paramPanel=new JPanel();
    paramPanel.setLayout(new BorderLayout());
    paramLbl=new JLabel(BuilderUtils.getString("Variables"));
    paramList=new JList();
    paramPane=new JScrollPane(paramList);
    paramPanel.add(paramLbl,BorderLayout.NORTH);
    paramPanel.add(paramPane,BorderLayout.CENTER);
    // paramList must exist before this call; the listener added next is ignored anyway, because
    // valueChanged acts only on toolList events.
    updateParamList();
    paramList.addListSelectionListener(this);

    commandPanel=new JPanel();
    GridBagLayout gbl=new GridBagLayout();
    GridBagConstraints gbc=new GridBagConstraints();
    commandPanel.setLayout(gbl);
    menuLbl=new JLabel(BuilderUtils.getString("Menu"));
    // Labels sit in column 0 and do not grow; the text fields in column 1 have weightx 1.0 and
    // take the extra width, and Browse sits in column 2 beside the command field.
    gbc.insets=new Insets(10,5,5,5);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.anchor=GridBagConstraints.NORTH;
    gbc.gridx=0;
    gbc.gridy=0;
    gbc.weightx=0.0;
    gbc.weighty=0.0;
    gbl.setConstraints(menuLbl,gbc);

    cmdLbl=new JLabel(BuilderUtils.getString("Command"));
    gbc.insets=new Insets(5,5,5,5);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.anchor=GridBagConstraints.NORTH;
    gbc.gridx=0;
    gbc.gridy=1;
    gbc.weightx=0.0;
    gbc.weighty=0.0;
    gbl.setConstraints(cmdLbl,gbc);

    menuText=new JTextField();
    // Both fields write back on focus loss; only menuText also updates the list row on each key
    // release.
    menuText.addFocusListener(this);
    menuText.addKeyListener(this);
    gbc.insets=new Insets(10,5,5,5);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.anchor=GridBagConstraints.NORTH;
    gbc.gridx=1;
    gbc.gridy=0;
    gbc.weightx=1.0;
    gbc.weighty=1.0;
    gbl.setConstraints(menuText,gbc);
  
    cmdText=new JTextField();
    cmdText.addFocusListener(this);
    gbc.insets=new Insets(5,5,5,5);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.anchor=GridBagConstraints.NORTH;
    gbc.gridx=1;
    gbc.gridy=1;
    gbc.weightx=1.0;
    gbc.weighty=1.0;
    gbl.setConstraints(cmdText,gbc);

    cmdBrowseButton=new JButton(BuilderUtils.getString("Browse"));
    cmdBrowseButton.addActionListener(this);
    gbc.insets=new Insets(5,5,5,5);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.anchor=GridBagConstraints.NORTH;
    gbc.gridx=2;
    gbc.gridy=1;
    gbc.weightx=0.0;
    gbc.weighty=1.0;
    gbl.setConstraints(cmdBrowseButton,gbc);

    commandPanel.add(menuLbl);
    commandPanel.add(menuText);
    commandPanel.add(cmdLbl);
    commandPanel.add(cmdText);
    commandPanel.add(cmdBrowseButton);

    rightBtnPanel=new JPanel();
    rightBtnPanel.setLayout(new BorderLayout());
    addBtn=new JButton(BuilderUtils.getString("Add"));
    addBtn.addActionListener(this);
    rightBtnPanel.add(addBtn,BorderLayout.CENTER);

    topRightPanel.add(paramPanel,BorderLayout.CENTER);

    topRightPanel.add(rightBtnPanel,BorderLayout.SOUTH);
    horizontalPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,topLeftPanel,topRightPanel);
    horizontalPane.setOneTouchExpandable(true);

    topPanel.add(horizontalPane,BorderLayout.CENTER);
   Border etchedBorder=BorderFactory.createEtchedBorder();

   bottomBtnPanel=new JPanel();
   bottomBtnPanel.setLayout(new FlowLayout());
   bottomBtnPanel.setBorder(etchedBorder);
   okBtn=new JButton(BuilderUtils.getString("OK"));
   cancelBtn=new JButton(BuilderUtils.getString("Cancel"));
   okBtn.addActionListener(this);
   cancelBtn.addActionListener(this);
   bottomBtnPanel.add(okBtn);
   bottomBtnPanel.add(cancelBtn);

   bottomPanel = new JPanel();
   radioPanel = new JPanel();
   // Two-by-two grid for the four auto-execute buttons.
   radioPanel.setLayout(new GridLayout(2, 2));
   bottomPanel.setLayout(new BorderLayout());
   autoExecLbl = new JLabel(BuilderUtils.getString("Auto Execute Options"));
   noAutoExec = new JRadioButton(BuilderUtils.getString("No Auto Execute"));
   // Starts on No Auto Execute, matching the code 0 used for new entries.
   noAutoExec.setSelected(true);
   noAutoExec.addActionListener(this);
   afterSourceGen = new JRadioButton(BuilderUtils.getString("After Source Generation"));
   afterSourceGen.addActionListener(this);
   beforeCompilation = new JRadioButton(BuilderUtils.getString("Before Compilation"));
   beforeCompilation.addActionListener(this);
    afterCompilation = new JRadioButton(BuilderUtils.getString("After Compilation"));
   afterCompilation.addActionListener(this);
   // The group keeps only one of the four buttons selected at a time.
   ButtonGroup grp = new ButtonGroup();
   grp.add(noAutoExec);
   grp.add(afterSourceGen);
   grp.add(beforeCompilation);
   grp.add(afterCompilation);
   radioPanel.add(noAutoExec);
   radioPanel.add(afterSourceGen);
   radioPanel.add(beforeCompilation);
    radioPanel.add(afterCompilation);
   bottomPanel.add(autoExecLbl, BorderLayout.NORTH);
   bottomPanel.add(radioPanel, BorderLayout.CENTER);
   bottomPanel.setBorder(etchedBorder);

   // The same GridBagLayout object now also lays out the content pane; GridBagLayout keeps
   // constraints per component, so the commandPanel children keep theirs.
   this.getContentPane().setLayout(gbl);    		
   gbc=new GridBagConstraints();
   gbc.insets=new Insets(0,0,0,0);
   gbc.fill=GridBagConstraints.HORIZONTAL;
   gbc.anchor=GridBagConstraints.NORTH;
   gbc.gridx=0;
   gbc.gridy=0;
   gbc.weightx=1.0;
   gbc.weighty=0.0;
   gbl.setConstraints(commandPanel,gbc);
     
   gbc=new GridBagConstraints();
   gbc.fill=GridBagConstraints.BOTH;
   gbc.anchor=GridBagConstraints.NORTH;
   gbc.gridx=0;
   gbc.gridy=1;
   gbc.weightx=0.3;
   gbc.weighty=1.0;
   // Only topPanel has weighty 1.0, so it takes all extra height when the dialog is resized.
   gbl.setConstraints(topPanel,gbc);
     
   gbc=new GridBagConstraints();
   gbc.fill=GridBagConstraints.HORIZONTAL;
   gbc.anchor=GridBagConstraints.CENTER;
   gbc.gridx=0;
   gbc.gridy=2;
   gbc.weightx=0.3;
   gbc.weighty=0.0;
   gbl.setConstraints(bottomPanel,gbc);

   gbc=new GridBagConstraints();
   gbc.fill=GridBagConstraints.HORIZONTAL;
   gbc.anchor=GridBagConstraints.SOUTH;
   gbc.gridx=0;
   gbc.gridy=3;
   gbc.weightx=0.3;
   gbc.weighty=0.0;
   gbl.setConstraints(bottomBtnPanel,gbc);

   this.getContentPane().add(commandPanel);
   this.getContentPane().add(topPanel);
   this.getContentPane().add(bottomPanel);
   this.getContentPane().add(bottomBtnPanel);
   this.setSize(550,450);

   Assorted.positionTheWindow(this,"Center");    
  }
  /**
 * This method is used to update the config file.
 * @return true if the config file was written, false if writing it failed.
 */
  private boolean updateConfig() throws Exception{
    String strVal="<Tools>\n";
    String[] arrTags2Ignore={"Tools","Tool"};
    Hashtable hashTbl;
    Vector tools=new Vector(1,1);
    Vector storedHeaders = null;

    try{
      // Loops over menuValues.size() and reads the same index from cmdValues and execOptions, so
      // all three must be the same length.
      for(int i=0;i<menuValues.size();i++){
        hashTbl=new Hashtable();
        StringReplacer replacer=new StringReplacer("$%","%$",(String)cmdValues.elementAt(i),parameters,-1);
        
        ParseHolder.putString("ToolName",(String)menuValues.elementAt(i),hashTbl,true);
        ParseHolder.putString("CMD",(String)cmdValues.elementAt(i),hashTbl,true);
        // The exec code is written as its decimal text, e.g. BEFORECOMPILATION becomes "2".
        ParseHolder.putString("ExecChoice", execOptions.elementAt(i).toString(), hashTbl, true);
        tools.addElement(hashTbl);
      }
     
     hashTbl=new Hashtable();
     hashTbl.put("Tool",tools);
     
     // Constructing XmlDumpConfig with the path and the table is the write step; if it finishes
     // without InternalBuilderError, the method returns true.
     XmlDumpConfig xmls=new XmlDumpConfig(new StringBuffer(String.valueOf(BuilderVariables.getBuilderConfDirectory()))
                                              .append(File.separator)
                                              .append("Tools.config").toString(),
                                          hashTbl,"Tools",false,null,ERR.getInstance());
     return true;
     }
     catch(InternalBuilderError ibe){
       Object[] buttons={ "OK"};
       JOptionPane.showOptionDialog(BuilderVariables.getTopFrame(),
				     ibe.getMessage(),
				     BuilderUtils.getString("Error Message"),
				     JOptionPane.DEFAULT_OPTION,
				     JOptionPane.WARNING_MESSAGE,null,
				     buttons,buttons[0]);
       return false;
     }

  }

  /**
   * Builds the display rows as name plus description, e.g. "JAVA_HOME : Java home directory", so
   * row i corresponds to parameters[i].
   */
  private void updateParamList(){
    String[] params;
    params=new String[description.length];
    for(int i=0;i<description.length;i++){
      params[i]=new StringBuffer(String.valueOf(parameters[i])).append(description[i]).toString();
    }
    paramList.setListData(params);
    // Row 0 is preselected, so Add has a variable to insert from the start.
    paramList.setSelectedIndex(0);
  }


  public void valueChanged(ListSelectionEvent lse){
    int index=toolList.getSelectedIndex();    
    // Events from paramList are ignored; a toolList event loads the selected entry's name, command
    // and exec choice into the fields.
    if(index!=-1 && lse.getSource()==toolList){
      menuText.setText((String)menuValues.elementAt(index));
      cmdText.setText((String)cmdValues.elementAt(index));
      setAutoSelection((Integer) execOptions.elementAt(index));
      cmdText.requestFocus();
    }    
  }
   /**
    * Treats closing the window like Cancel, discarding the edits.
    */
   public void windowClosing(WindowEvent we){
     cancelOrWindowClose();
   }       
}
