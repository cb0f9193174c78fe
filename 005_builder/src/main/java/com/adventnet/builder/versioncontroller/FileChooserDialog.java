package com.adventnet.builder.versioncontroller;

import com.adventnet.apiutils.Utility;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class provides a dialog to select whether file or directory.
 *
 */
public class FileChooserDialog extends JDialog {
  private boolean initialized = false;
  private Applet applet = null;
  private boolean running = false;
  JPanel Top = null;
  JPanel JPanel1 = null;
  JLabel fileLabel = null;
  JTextField fileText = null;
  JButton browseButton = null;
  JPanel JPanel2 = null;
  JButton okButton = null;
  JButton cancelButton = null;
  GridBagConstraints cons = new GridBagConstraints();
  Insets inset;
  /**
   * These settings are static, so every constructor and setter changes them for all instances and
   * for later dialogs.
   */
  private static int fileSelectionMode = JFileChooser.FILES_AND_DIRECTORIES ;
  private static String fileSelectionPath = "." ;
 /**
  * Shared result read through getSelectedFile after the modal dialog closes; an empty string means
  * Cancel or window close.
  */
 static String selectedFile = "";
private static String labelText="Enter the file"; 
private static Color bgColor=new Color(204,204,204),fgColor=new Color(0,0,0);
  
    /**
    * Default Constructor. Initializes the properties.
    */
  public FileChooserDialog(){
	  // Delegates to the four-argument constructor, which resets the static mode to
	  // FILES_AND_DIRECTORIES and the path to "." and runs init() before pack().
	  this("Enter the file");
    pack();
  }

  /**
    * Constructor that takes Applet as an argument. This sets the default
    * close operation for the dialog.
    */
  public FileChooserDialog(Applet applet) {
    // Unlike the other constructors this one does not call init() or reset the static label, mode
    // and path; init happens on the first setVisible(true) or showDialog.
    this.applet = applet;
    
    pack();
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }
   
  /**
    * This constructor sets the label text, selection mode, default path and parent frame for this dialog.
	* @param frame The top Frame on which the dialog will be shown
	* @param str The label Text.
	* @param selMode The file Selection mode.
	* @param defPath The file Selection path.
	*
    */
  public FileChooserDialog(Frame frame , String str , int selMode , String defPath) {
	  super(frame);
	  // init() runs before the fields below are set, so setUpProperties puts the previous label
	  // text on the label; the next lines store the new values and then overwrite the label text.
	  init();
	  labelText = str;
	  fileSelectionMode = selMode;
	  fileSelectionPath = defPath;
	  fileLabel.setText( labelText );
  }   
  
  /**
    * This constructor sets the label text for the dialog.
	* @param str The label Text.
	*
    */
  public FileChooserDialog( String str) {
	this( str , JFileChooser.FILES_AND_DIRECTORIES );
    
  }
  
 /**
    * This constructor sets the label text and selection mode for the dialog.
	* @param str The label Text.
 	* @param selMode The file Selection mode.
	*
    */
  public FileChooserDialog( String str , int selMode ) {
	  this( (Frame)null , str , selMode , "." );

  }
  
  
/**
    * This method is used to center the dialog With respect to the Screen.
    */
  private void centerWindow(Component comp){
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Point center = new Point(screenSize.width/2, screenSize.height/2);
    // Example: a 1920x1080 screen and a 600x200 dialog give a start of (660, 440) and a final
    // location of (710, 420). The offset is added after clamping, so a dialog taller than the
    // screen ends at y = -20.
    int xstart = center.x - comp.getSize().width/2;
    int ystart = center.y - comp.getSize().height/2;
    if (xstart < 0) xstart = 0;
    if (ystart < 0) ystart = 0;
    comp.setLocation(xstart+50, ystart-20);
  }
  
  /**
    * Disposes the dialog.
    */
  public void dispose() {
    
       super.dispose();
  }
  

  /**
    * This method is used to return the parameters value passed to the applet.
	* @param key The parameter name required.
    */
  public String getParameter(String key) {
    String retval = null;
    if (applet != null)
      retval = applet.getParameter(key);
    else
      retval = (String)Utility.getParameter(key);
    return retval;
  }
  
  /**
    * This method is used to return the selected file.
    */
  public static String getSelectedFile(){
    return selectedFile;
  }

  /**
    * This method is used to initialize the components added to the Jdialog and set the fonts and the colour details for the components.
    */
  public void init() {
    // The guard makes init idempotent; it is reached from the constructors, setVisible and
    // showDialog, and a second run would add the window and button listeners again.
    if (initialized)
      return;
    // The size is taken before any content is added, so it is the empty dialog's preferred size
    // plus 554 by 98.
    this.setSize(getPreferredSize().width +550 + 4, getPreferredSize().height +
                 98);
    
   
 	this.setTitle("FileChooserDialog");

   
   
    Container content = this.getContentPane();
    content.setLayout(new BorderLayout());
    // Any setup exception is only logged; initialized is still set below, so a partly built dialog
    // is never rebuilt.
    try{ 
      initVariables();
      setUpGUI(content);
      setUpProperties();
      setUpConnections();
    } catch(Exception e){ 
        showStatus("Error in init method" ,e); 
    }
   
    initialized = true;
    this.centerWindow(this);
    // Modal, so setVisible(true) blocks until the dialog is hidden and callers can read
    // getSelectedFile right after it returns.
    setModal(true);
	// Closing the window clears the result the same way Cancel does.
	addWindowListener( new WindowAdapter(){
		public void windowClosing( WindowEvent ev ){
			selectedFile = "";
			FileChooserDialog.this.setVisible(false);
			FileChooserDialog.this.dispose();
		}
	}
	);
  }
  
  /**
    * This method is used to intialize the JPanels, labels, textfields and buttons added to the panels.
    */
  public void initVariables(){
    Top = new JPanel();
    JPanel1 = new JPanel();
    fileLabel = new JLabel();
    fileText = new JTextField();
    browseButton = new JButton();
    JPanel2 = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
  }
  
	/**
    * Shows the dialog.
    * This method is used for standalone execution.
	*/
  public static void main(String[] args) {
	 (new FileChooserDialog()).showDialog();
  }
  
  /**
	*  This method sets the background color for the Dialog.
    * @param color The background colour of the Frame (optional)
	*/
  public void setBackground( Color color ){
	  // Only stores the colour in a static field; showDialog applies it to the Top panel, and the
	  // dialog's own background is not changed.
	  bgColor = color;
  }
  
  /**
    * This method is used to set the constraints during GridBagLayout.
    */
  public void setConstraints(int gridX,int gridY,int gridWidth,int gridHeight,double weightX,double weightY,int anchor,int fill,Insets inset,int padX,int padY) {
    cons.gridx      = gridX;
    cons.gridy      = gridY;
    cons.gridwidth  = gridWidth;
    cons.gridheight = gridHeight;
    cons.weightx    = weightX;
    cons.weighty    = weightY;
    cons.anchor     = anchor;
    cons.fill       = fill;
    cons.insets     = inset;
    cons.ipadx      = padX;
    cons.ipady      = padY;

  }

	/**
    * This method is used to set the files selection mode
    * JFileChooser.FILES_ONLY,JFileChooser.DIRECTORIES_ONLY or
	* JFileChooser.FILES_AND_DIRECTORIES.
    * @param mode The selection mode of the file/directory (optional)
    */
	public void setFileSelectionMode(int mode){
		// Any other value throws before the static mode is changed.
		if( mode!=JFileChooser.FILES_ONLY && mode!=JFileChooser.FILES_AND_DIRECTORIES 
							&& mode != JFileChooser.DIRECTORIES_ONLY)
			throw new RuntimeException("FileChooserDialog:option type must be JFileChoose.FILES_ONLY, " +
							"JFileChooser.FILES_AND_DIRECTORIES or JFileChooser.DIRECTORIES_ONLY");
	 
		FileChooserDialog.fileSelectionMode = mode;
	}
		
	
	/**
    * This method is used to set the default path for the File Chooser.
    * @param str The path for the File Chooser
    */
	public void setFileSelectionPath(String str){
		fileSelectionPath = str;
	}
	
	
	/**
    *  This method is used to set the foreground colour for the Dialog.
    * @param color The foreground colour of the Frame (optional)
    */
	public void setForeground( Color color ){
		fgColor = color;	
	}
	
	
	/**
    * This method is used to set the text on the fileLabel.
    * @param str The text to set on the fileLabel (optional)
    */
	public void setMessage( String str ){
		// The label is set only during init and the four-argument constructor, so afterwards this
		// changes the empty-input warning text but not the visible label.
		labelText = str;
	}
	
   
  /**
    * This method is used to set listeners for the Buttons in the dialog.
    */
  public  void setUpConnections(){
    cancelButton_JPanel1_conn cancelButtonLis = new cancelButton_JPanel1_conn();
    cancelButton.addActionListener(cancelButtonLis);
    browseButton_fileText_conn browseLis = new browseButton_fileText_conn();
    browseButton.addActionListener(browseLis);
    okButton_fileText_conn okButtonLis = new okButton_fileText_conn();
    okButton.addActionListener(okButtonLis);
  }
  
  /**
    * This method is used to add JPanels,JButton and JTextField to the main JPanel JPanel
    * @param container It represents the content pane of this component.
    */
  public  void setUpGUI(java.awt.Container container) {
    container.add(Top,BorderLayout.CENTER);
		
    Top.setLayout(new BorderLayout(5,5));

    Top.add(JPanel1,BorderLayout.CENTER);
    JPanel1.setLayout(new GridBagLayout());
    inset = new Insets(5,5,5,5);
    this.setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,inset,0,6);
    this.JPanel1.add(fileLabel,this.cons);
    inset = new Insets(5,5,5,5);
    // Only the text field has a non-zero weight, so it takes any extra width.
    this.setConstraints(1,0,1,1,.1,.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,6);
    this.JPanel1.add(fileText,this.cons);
    inset = new Insets(5,5,5,5);
    this.setConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
    this.JPanel1.add(browseButton,this.cons);
    Top.add(JPanel2,BorderLayout.SOUTH);
    JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER,10,5));
    JPanel2.add(this.okButton);
    JPanel2.add(this.cancelButton);
  }
        
   /**
	 * This method is used to set Properties for the components of this dialog.
     */
  public void setUpProperties() {
    try{ // Setting properties for the file label
      fileLabel.setText(" Enter the File ");
      fileLabel.setFont(new java.awt.Font("Dialog",Font.PLAIN,12));
      fileLabel.setForeground(new java.awt.Color(-16777204));
    }catch(Exception e){ showStatus("Exception while setting properties for bean " + fileLabel, e);}
  	// Outside the try so labelText replaces the placeholder even if the styling above failed.
  	fileLabel.setText(labelText);
    try{ // Setting properties for Browse Button
      browseButton.setText(" Browse");
      browseButton.setFocusPainted(true);
      browseButton.setFont(new java.awt.Font("Dialog",Font.PLAIN,12));
    }catch(Exception e){ showStatus("Exception while setting properties for bean " + this.browseButton, e);}
    try{  // Setting properties for OK Button
      okButton.setText(" OK");
      okButton.setFont(new java.awt.Font("Dialog",Font.PLAIN,12));
    }catch(Exception e){ showStatus("Exception while setting properties for bean " + this.okButton, e);}
    try{   // Setting properties for Cancel Button
      cancelButton.setText(" Cancel");
      cancelButton.setFont(new java.awt.Font("Dialog",Font.PLAIN,12));
    }catch(Exception e){ showStatus("Exception while setting properties for bean " + this.cancelButton, e);}
   
   // Pads the grid panel's preferred size by 323 by 43 over what its components ask for.
   JPanel1.setPreferredSize(new Dimension(323 + JPanel1.getPreferredSize().width,43 +JPanel1.getPreferredSize().height));
  }
  
 /**
    * This method is used to show or hide the dialog.
    */
  public void setVisible(boolean show) {
    // init() must run before super.setVisible so the components exist when the dialog appears.
    if (show){ init();
               start();}
    else{ stop(); }
    super.setVisible(show);
  }
  
	/**
	 * This method is used to show this dialog 
	 **/
	public void showDialog(){
	
		
		init();
		Top.setBackground( bgColor );
	   
		fileLabel.setForeground( fgColor );
	   
	   
		this.setVisible(true);
	   
   }
   
	/**
	 * This method is used to show this dialog <br>
	 * Always creates modal dialog.
	 * It is recommended to use static util methods of this class
	 * or have it triggered with other gui component
	 **/
	public static void showFileDialog(){
		showFileDialog("Enter the file");
	}	
	
	
	/**
    * This method is used to show this dialog
	* Always creates modal dialog.
	* It is recommended to use static util methods of this class
	* or have it triggered with other gui component
 	* @param frame The top Frame on which the dialog will be shown
    * @param str The label text 
 	* @param selMode The selection mode of the file/directory
 	* @param defPath The file Selection path.
	*
    */

	public static void showFileDialog( Frame frame , String str , int selMode , String defPath){
		FileChooserDialog dlg = new FileChooserDialog(frame , str , selMode , defPath);
      	// show() does not go through the overridden setVisible, so start() is not called and the
      	// static colours are not applied; init already ran in the constructor. Because the dialog
      	// is modal, this returns only after it closes.
      	dlg.show();
	}
	
	
	/**
    * This method is used to show this dialog
	* Always creates modal dialog.
	* It is recommended to use static util methods of this class
	* or have it triggered with other gui component
    * @param str The label text 
    */
	public static void showFileDialog( String str ){
	   showFileDialog( str, JFileChooser.FILES_AND_DIRECTORIES );
	}
	
	
	/**
    * This method is used to show this dialog
	* Always creates modal dialog.
	* It is recommended to use static util methods of this class
	* or have it triggered with other gui component
    * @param str The label text 
 	* @param selMode The selection mode of the file/directory
    */
	public static void showFileDialog( String str , int selMode ){
	   showFileDialog( (Frame)null , str , selMode , "." );
	}
	
	
	/**
	 * Listener for the Browse Button.
	 **/
	class browseButton_fileText_conn implements ActionListener , java.io.Serializable {
	/**
    *  This method is used to perform Action on clicking on the Browse Button.
    */
	  public void actionPerformed(ActionEvent event) {
	    // Path and mode come from the static fields, so the values last set by any instance apply.
	    JFileChooser fileChooser = new JFileChooser(fileSelectionPath);
	    fileChooser.setFileSelectionMode( fileSelectionMode );
	    
	
	     
	    int returnVal = fileChooser.showOpenDialog(Top);
		
	    // Only an approved choice replaces the text; cancelling the chooser leaves the field
	    // unchanged.
	    if(returnVal == JFileChooser.APPROVE_OPTION) {
	    	String tempfile = fileChooser.getSelectedFile().getAbsolutePath();
	   		fileText.setText( tempfile );
	    }
	  }
	}
	
	/**
	 * Listener for the Cancel Button.
	 **/
	class cancelButton_JPanel1_conn implements ActionListener , java.io.Serializable {
	/**
    * This method is used to perform Action on clicking on the Cancel Button.
    */
	  public void actionPerformed(ActionEvent event) {
			selectedFile = "";
			FileChooserDialog.this.setVisible(false);
	        FileChooserDialog.this.dispose();
	  }
	}
	
	/**
	 * Listener for the OK Button.
	 **/
	class okButton_fileText_conn implements ActionListener , java.io.Serializable {
	/**
    * This method is used to perform Action on clicking on the OK Button.
    */
	  public void actionPerformed(ActionEvent event) {
		// Whitespace-only input is rejected with a warning and the dialog stays open, but accepted
		// text is stored untrimmed.
		if( fileText.getText().trim().equals("") ){
			JOptionPane.showMessageDialog(Top, 
 			  "Please " +labelText, "Warning Message", 
 			  JOptionPane.WARNING_MESSAGE);
 			return ;
		}
		selectedFile = fileText.getText();
 		
		FileChooserDialog.this.setVisible(false); 
		FileChooserDialog.this.dispose();
  		
		return ;
	  }
	}
  
  /**
    * To show the status of performing a particular operation.
	* @param showTheStatus The string which describes the operation performed or performing.
    */
  public  void showStatus(String showTheStatus) {
   	System.out.println(
    "Internal Error :"+ showTheStatus );    
  }
  
  /**
    * To show the status of performing a particular operation with the error details also.
	* @param showTheStatus The string which describes the operation performed or performing.
	* @param e The exception fired while performing the above operation.
    */
	public  void showStatus(String showTheStatus, Exception e) {
    
  	System.out.println(
  	  "Internal Error :"+ showTheStatus );    
  	e.printStackTrace();
  }
  /**
    * This method is used to start the Dialog.
    */
  public void start() {
    // start and stop only toggle the running flag; repeated calls are no-ops.
    if (running){
	 return;
    }
    running = true;
  }
  /**
    * This method is used to stop the Dialog.
    */
  public void stop() {
    if (!running){
     return;
    }
    running = false;
  }
  
 }
