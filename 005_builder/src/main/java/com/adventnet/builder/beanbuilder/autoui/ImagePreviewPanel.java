/*
 * A Swing panel that lets the user pick an image, shows it in a preview label and hands back the
 * chosen path as the "ImagePath" replaceable parameter. Construction runs init, which creates the
 * widgets, lays them out through one shared GridBagConstraints, sets their properties and then
 * attaches two listeners. The Browse button opens a chooser limited to jpg, png and gif files,
 * turns the pick into a relative path with forward slashes, and updates both the text field and
 * the preview. Pressing Enter in the text field updates the preview only after validateScreen
 * accepts the typed path.
 */
package com.adventnet.builder.beanbuilder.autoui;

import com.adventnet.apiutils.Utility;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.utils.file.FilePreviewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class ImagePreviewPanel extends JPanel implements com.adventnet.builder.beanbuilder.autoui.AutoUIPanelInterface, com.adventnet.builder.beanbuilder.autoui.AutoUIParamsInterface {
	//Initializing Variable Declaration
	private boolean initialized = false;
	/**
	 * When non-null, parameters are read from this applet and it is given to the image label;
	 * otherwise Utility supplies parameters.
	 */
	private java.applet.Applet applet = null;
	/**
	 * Only start and stop change this flag, and nothing else in the class reads it.
	 */
	private boolean running = false;
	JPanel Top = null;
	JPanel JPanel2 = null;
	JScrollPane JScrollPane1 = null;
	JTextArea JTextArea1 = null;
	JPanel JPanel1 = null;
	com.adventnet.beans.images.ImageLabel ImagePreviewLabel = null;
	JPanel CenterPanel = null;
	JButton browseButton = null;
	JTextField ImageNameTextField = null;
	JLabel JLabel1 = null;
	com.adventnet.builder.utils.file.BuilderFileChooser ImageChooser = null;
	com.adventnet.beans.utilbeans.OptionDialogInformer OptionDialogInformer1 = null;
	/**
	 * Shared by every add in setUpGUI; each layout call refills it through setConstraints, and
	 * GridBagLayout keeps its own copy when a component is added, so reusing it is expected.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	Insets inset = null;
	/**
	 * Passed as both directory arguments to the chooser's showDialog.
	 */
	private String defaultDir = "images";
	private String descrText = com.adventnet.builder.framework.utils.general.BuilderUtils.getString ("\n\n\n * Click on the \"Browse\" button. \n\n * Select an image.\n\n * Check the Image Preview.");
	private String descriptionText = "Option to select an image. See the Panel on Top for detailed step by step procedure";

	public ImagePreviewPanel() {
                init();
	}

	public ImagePreviewPanel ( java.applet.Applet applet ) {
		this.applet = applet;
		init();
	}

	public String getDescription() {
		return descriptionText;
	}
	public HashMap getJavaTemplateReplaceableParams() {
		return getReplaceableParameters();
	}

	/**
	 * Prefers the applet's parameter when an applet was supplied; the cast assumes Utility returns
	 * a String or null for the name.
	 */
	public String getParameter(String name){
		Object obj = null;
		String val  = null;
		if ( applet != null ) {
			val  = applet.getParameter(name);
		} else {
			val = (String)Utility.getParameter(name);
		}
		return val;
	}

	/**
	 * Holds exactly one entry, the untrimmed text field content under "ImagePath"; the field is
	 * created in init, so this must not run before construction finishes.
	 */
	public HashMap getReplaceableParameters() {
		HashMap retMap = new HashMap();
		retMap.put( "ImagePath" , ImageNameTextField.getText());
		return retMap;
	}

	public void init() {
		// Makes init run once; initialized is set to true even when a step throws, so a failed
		// build is not retried.
		if (initialized){
			return;
		}      
		// Grows the empty panel's preferred size by 502 by 331; for example a 10 by 10 preferred
		// size becomes 512 by 341.
		setPreferredSize( new java.awt.Dimension( getPreferredSize().width + 502,getPreferredSize().height + 331) );
		this.setSize(getPreferredSize()); 
		Container container = this;
		container.setLayout( new java.awt.BorderLayout(0,0) );
		// The order matters: components must exist before they are laid out, styled or given
		// listeners.
		try {
			initVariables();
			setUpGUI(container);
			setUpProperties();
			setUpConnections();
		}catch(Exception e){
			showStatus("Error in init method",e);
		}           
		initialized = true;
	}

	public void initVariables() {
		Top = new JPanel ();
		JPanel2 = new JPanel ();
		JScrollPane1 = new JScrollPane ();
		JTextArea1 = new JTextArea ();
		JPanel1 = new JPanel ();
		ImagePreviewLabel = new com.adventnet.beans.images.ImageLabel ( applet );
		CenterPanel = new JPanel ();
		browseButton = new JButton ();
		ImageNameTextField = new JTextField ();
		JLabel1 = new JLabel ();
		ImageChooser = new com.adventnet.builder.utils.file.BuilderFileChooser ();
		OptionDialogInformer1 = new com.adventnet.beans.utilbeans.OptionDialogInformer ();
		// Restricts the chooser to jpg, png and gif files, and the FilePreviewer accessory shows
		// the selected file inside the chooser.
		ImageChooser.addChoosableFileFilter(new String[]{"jpg","png", "gif"},"ImageFiles(*.jpg,*.png,*.gif)");
		FilePreviewer fp = new FilePreviewer(ImageChooser);
		((JFileChooser)ImageChooser).setAccessory(fp);
		OptionDialogInformer1.setResourceBundle( BuilderUtils.getResourceBundle() );
	}

	/**
	 * Overwrites all eleven fields of cons so no value from the previous add carries into the next
	 * one.
	 */
	public void setConstraints( int gridX, int gridY, int gridWidth, int gridHeight, double weightX, double weightY, int anchor, int fill, Insets gridInsets,int iPadX, int iPadY) {
		cons.gridx = gridX;
		cons.gridy = gridY;
		cons.gridwidth = gridWidth;
		cons.gridheight = gridHeight;
		cons.weightx = weightX;
		cons.weighty = weightY;
		cons.anchor = anchor;
		cons.fill = fill;
		cons.insets = gridInsets;
		cons.ipadx = iPadX;
		cons.ipady = iPadY;
	}

	/**
	 * Browse opens the chooser; the text field's action event, fired on Enter, validates and
	 * previews the typed path.
	 */
	public void setUpConnections() {
		browseButton_ImageChooser_conn conn2 = new browseButton_ImageChooser_conn();
		browseButton.addActionListener( conn2 );

		ImageNameTextField_ImagePreviewLabel_conn conn4 = new ImageNameTextField_ImagePreviewLabel_conn();
		ImageNameTextField.addActionListener( conn4 );
	}

	/**
	 * Top fills the panel; inside JPanel2 row 0 holds the help text and the preview side by side,
	 * and row 1 holds CenterPanel spanning both columns with the label, path field and button.
	 */
	public void setUpGUI(Container paramContainer) {
		paramContainer.add( Top , BorderLayout.CENTER);
		Top.setLayout( new BorderLayout(5,5) );
		Top.add( JPanel2 , BorderLayout.CENTER);
		JPanel2.setLayout( new GridBagLayout() );
		inset = new Insets(10,10,10,10);
		setConstraints( 0 , 0 , 1 , 1 , 0.1 , 0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH , inset , 0 , 0);
		JPanel2.add( JScrollPane1 , cons);
		JScrollPane1.getViewport().add( JTextArea1 );
		inset = new Insets(10,10,10,10);
		setConstraints( 1 , 0 , 1 , 1 , 0.1 , 0.1 , GridBagConstraints.CENTER , GridBagConstraints.BOTH , inset , 0 , 0);
		JPanel2.add( JPanel1 , cons);
		JPanel1.setLayout( new BorderLayout(5,5) );
		JPanel1.add( ImagePreviewLabel , BorderLayout.CENTER);
		ImagePreviewLabel.setLayout( new FlowLayout(FlowLayout.CENTER,5,5) );
		inset = new Insets(0,10,10,10);
		setConstraints( 0 , 1 , 2 , 1 , 0.2 , 0.0 , GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL , inset , 0 , 0);
		JPanel2.add( CenterPanel , cons);
		CenterPanel.setLayout( new GridBagLayout() );
		inset = new Insets(0,0,0,0);
		setConstraints( 2 , 1 , 1 , 1 , 0.0 , 0.0 , GridBagConstraints.SOUTH , GridBagConstraints.NONE , inset , 0 , 0);
		CenterPanel.add( browseButton , cons);
		inset = new Insets(0,4,0,4);
		// A gridwidth of -1 is GridBagConstraints.RELATIVE, making the field the next-to-last cell
		// in its row before the button; ipady adds 6 pixels of height.
		setConstraints( 1 , 1 , -1 , 1 , 0.1 , 0.0 , GridBagConstraints.SOUTH , GridBagConstraints.HORIZONTAL , inset , 0 , 6);
		CenterPanel.add( ImageNameTextField , cons);
		inset = new Insets(0,0,0,0);
		setConstraints( 0, 1 , 1 , 1 , 0.0 , 0.0 , GridBagConstraints.CENTER , GridBagConstraints.NONE , inset , 0 , 10);
		CenterPanel.add( JLabel1 , cons);
	}

	/**
	 * Each component is styled in its own try block so one failure is only printed and the
	 * remaining components are still set up.
	 */
	public void setUpProperties() {
		try {
			Top.setBorder( new TitledBorder( new LineBorder(new Color( 0 ) ,1 , false) , BuilderUtils.getString( "Select a image" ), TitledBorder.DEFAULT_JUSTIFICATION , TitledBorder.DEFAULT_POSITION , new Font("Dialog" , 0 , 12) , new Color(-10066279)) );
		}catch( Exception e ) {
			showStatus(  "Exception while setting properties for bean "+Top , e  );
		}
		try {
			JTextArea1.setWrapStyleWord( true );
			JTextArea1.setEditable( false );
			JTextArea1.setBackground( new Color(-3355444) );
			JTextArea1.setText( descrText );
		}catch( Exception e ) {
			showStatus(  "Exception while setting properties for bean "+JTextArea1 , e  );
		}
		try {
			JPanel1.setBorder( new TitledBorder( new LineBorder(new Color( 0 ) ,1 , false) , BuilderUtils.getString( "Image Preview" ), TitledBorder.DEFAULT_JUSTIFICATION , TitledBorder.DEFAULT_POSITION , new Font("Dialog" , 0 , 12) , new Color(-10066279)) );
		}catch( Exception e ) {
			showStatus(  "Exception while setting properties for bean "+JPanel1 , e  );
		}
		try {
			( (com.adventnet.beans.images.ImageComponent) ImagePreviewLabel ).setImageName( "com/adventnet/beans/images/bus.jpg" );
		}catch( Exception e ) {
			showStatus(  "Exception while setting properties for bean "+ImagePreviewLabel , e  );
		}
		try {
			browseButton.setFont( new Font("SansSerif" , 0 , 12) );
			browseButton.setHorizontalTextPosition( AbstractButton.RIGHT );
			browseButton.setText( "Browse" );
		}catch( Exception e ) {
			showStatus(  "Exception while setting properties for bean "+browseButton , e  );
		}
		// Runs after the try block and replaces the literal "Browse" with the localized string.
		browseButton.setText( BuilderUtils.getString( "Browse" ) );

		try {
			ImageNameTextField.setHorizontalAlignment( JTextField.LEFT );
			ImageNameTextField.setFont( new Font("SansSerif" , 0 , 12) );
			// Starts with the same classpath image that the preview label was given, so the field
			// and the preview agree before any user choice.
			ImageNameTextField.setText( "com/adventnet/beans/images/bus.jpg" );
		}catch( Exception e ) {
			showStatus(  "Exception while setting properties for bean "+ImageNameTextField , e  );
		}
		try {
			JLabel1.setHorizontalAlignment( JLabel.LEFT );
			JLabel1.setFont( new Font("SansSerif" , 0 , 12) );
			JLabel1.setForeground( new Color( 0 ) );
			JLabel1.setHorizontalTextPosition( AbstractButton.RIGHT );
			JLabel1.setText( "   " +BuilderUtils.getString( "Image Path" )+"   " );
		}catch( Exception e ) {
			showStatus(  "Exception while setting properties for bean "+JLabel1 , e  );
		}
		try {
			// Configures the dialog that validateScreen shows whenever the path is blank or cannot
			// be found.
			OptionDialogInformer1.setDialogTitle( BuilderUtils.getString("Screen Builder") );
			OptionDialogInformer1.setMessage( BuilderUtils.getString("Invalid Image Name!!!")  ); 
			OptionDialogInformer1.setDetailedMessage( BuilderUtils.getString("The \"Image Path\" specified should not be a empty string and should be relative to the <Home directory> of the Bean Builder."+"The path of the image can also be specified as found in the jar/CLASSPATH like the default value shown."+"The Image Path is invalid if the specified image does not exist either in the CLASSPATH or "+"in the path relative to the <Home directory>. You may also have used \\ instead of / in the Image Name. "+"Please provide a valid path satisfying any of the required criteria mentioned above in the \"Image Path\"") );
		}catch( Exception e ) {
			showStatus(  BuilderUtils.getString("Exception while setting properties for bean ")+OptionDialogInformer1 , e  );
		}
		// Widens JPanel2's preferred size by 677 and raises it by 84 over what its contents ask
		// for.
		JPanel2.setPreferredSize( new Dimension( JPanel2.getPreferredSize().width + 677,JPanel2.getPreferredSize().height + 84) );
	}


	/**
	 * Reports only to standard output, prefixed with a localized label.
	 */
	public void showStatus ( String msg ) {
		System.out.println( BuilderUtils.getString("Internal Error :")+msg );
	}

	public void showStatus ( String msg , Exception  e ) {
		System.out.println( BuilderUtils.getString("Internal Error :")+msg );
		e.printStackTrace();
	}

	/**
	 * start and stop only flip the running flag.
	 */
	public void start() {
		if ( running ) {
			return;
		}
		running = true;
	}

	public void stop() {
		if ( running == false ) {
			return;
		}
		running = false;
	}

	/**
	 * A blank or whitespace-only path fails at once. A leading slash is added because
	 * Class.getResource treats a name without one as relative to this class's package; for example
	 * "com/adventnet/beans/images/bus.jpg" becomes "/com/adventnet/beans/images/bus.jpg" and
	 * resolves from the classpath root.
	 */
	public boolean validateScreen (){
		String imgName = ImageNameTextField.getText().trim();
		if( imgName.equals("") ) {
			OptionDialogInformer1.showOptionDialog();
			return false;
		}   
		// the image is valid if found on the classpath or relative to the project directory
		String tempName = imgName;
		if( !imgName.startsWith("/")) {
			tempName = "/"+tempName;
		}
		if( ImagePreviewPanel.this.getClass().getResource(tempName) != null ) {
			return true;
		}
		// When the name is not on the classpath it is resolved against the current project; it
		// must exist and be a regular file, so a directory also fails and shows the dialog.
		File file = new File( CommonProjectInfo.getCurrentProjectInfo().getAsAbsolutePath ( ImageNameTextField.getText() ) );
		if( !(file.exists()) || !(file.isFile()) ) {
			OptionDialogInformer1.showOptionDialog();
			return false;
		}
		return true;
	}
	class browseButton_ImageChooser_conn implements java.awt.event.ActionListener , java.io.Serializable {

		public void actionPerformed (java.awt.event.ActionEvent e){
			// A null or blank result leaves the field and the preview unchanged.
			String fileName  = ImageChooser.showDialog( com.adventnet.builder.framework.utils.constants.BuilderVariables.getTopFrame() , 0 , 0 , defaultDir , defaultDir );
			String fromChooser = null;
			if( fileName == null || fileName.trim().equals( "" ) ) {
				return;
			}
			// Absolute paths are set first so they remain in use if canonicalization throws;
			// canonical forms resolve "." and links so both paths are compared in the same form.
			String currentDir = new File(".").getAbsolutePath();
			String valuePath = new File(fileName).getAbsolutePath();
			try {
				currentDir = new File(".").getCanonicalPath();
				valuePath = new File(fileName).getCanonicalPath();
			} catch (Exception io) {

			}
				
			fromChooser = com.adventnet.builder.utils.general.PureUtils.getRelativePath(currentDir,valuePath,".");
			// Converts backslash separators so the stored path uses forward slashes, which the
			// invalid-path message asks for.
			fromChooser = fromChooser.replace('\\', '/');
			// The field, the preview name and the image load are all updated from the same
			// relative path.
			ImageNameTextField.setText( fromChooser );
			( (com.adventnet.beans.images.ImageComponent) ImagePreviewLabel ).setImageName( fromChooser );
			( (com.adventnet.beans.images.ImageComponent) ImagePreviewLabel).setImage(true);
		}
	}

	class ImageNameTextField_ImagePreviewLabel_conn implements java.awt.event.ActionListener , java.io.Serializable {

		public void actionPerformed (java.awt.event.ActionEvent e){
			// On an invalid path validateScreen has already shown the dialog, and the preview
			// keeps its previous image.
			if (validateScreen()) {(  ( com.adventnet.beans.images.ImageComponent) ImagePreviewLabel ).setImageName( ImageNameTextField.getText()); }
		}
	}
}
