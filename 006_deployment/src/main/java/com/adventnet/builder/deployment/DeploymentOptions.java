package com.adventnet.builder.deployment;

import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.guilogic.Browse;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Setup the deployment options for this project.
 */
public class DeploymentOptions extends JPanel implements DeploymentInterface, java.awt.event.ItemListener {
	/** variable used to check whether the initialization is being performed for the first time.*/
	private boolean initialized = false;

	/** If the applet is not null then the class is used as a applet.*/
	private java.applet.Applet applet = null;
	JPanel Top=null;
	JPanel deployPanel = null;
	JPanel deployOptionPanel = null;
	JRadioButton jarRadioButton = null;
	JRadioButton directRadioButton = null;
	JLabel JLabel1 = null;
	JPanel destinationPanel = null;
	JLabel destinationLabel = null;
	JButton destinationButton = null;
	JTextField destinationTextField = null;
	javax.swing.ButtonGroup ButtonGroup1 = null;

	GridBagConstraints cons = new GridBagConstraints();
	Insets inset = null;
	/**
	 * True only while the jar option is selected. The false default matches the direct option
	 * selected in initVariables.
	 */
	private boolean executableJarOption = false;
	/**
	 * Set only when isValidationSuccess accepts a directory, and null until then.
	 */
	private String destinationDirectory = null;
	/**
	 * Constructor when used as an applet.
	 */
	public DeploymentOptions(java.applet.Applet a) {
		applet = a;
		init();
	}
	/**
	 * Constructor when used as a JPanel.
	 */
	public DeploymentOptions() {
		init();
	}
	/**
	 * Clears all references and values from this class and sets them to null.
	 */
	public void destroy() {

	}
	/**
	 * Called when a screen is to be removed from the view without cleaning up any references or values.
	 */
	public void disappear() {

	}
	/**
	 * Returns the value of a parameter.
	 * @param name the name of the parameter whose value is to be returned.
	 * @return the value of the given parameter
	 */
	public String getParameter(String name) {
		String value=null;
		// As an applet, parameters come from the applet; otherwise they come from Utility.
		if(applet != null)
			value = applet.getParameter(name);
		else
			value = (String)com.adventnet.apiutils.Utility.getParameter(name);
		return value;
	}
	/**
	 * Dummy method defined for CardInterface.
	 *
	 */
	public String[] getProjectParameters() {
		return  new String[]{};
	}
	/**
	 * Returns the Values fetched from the UI components of this screen.
	 * @return Hashtable containing keywords as key and UI component values as value.
	 */
	public Hashtable getResources()
	{
		// Call only after isValidationSuccess has returned true. Hashtable rejects a null value,
		// so a still-null destination makes put throw.
		Hashtable hashtable = new Hashtable(2);
		hashtable.put("EXECUTABLEOPTION",new Boolean(executableJarOption));
		hashtable.put("DESTINATION",destinationDirectory);
		return hashtable;
	}
	/**
	 * Code in this method initializes this panel.
	 */
	public void init() {
		// Both constructors call init, so the flag makes any later call do nothing.
		if(initialized)
			return ;
		Container ctr = this;
		// Adds to the panel's current preferred size, measured before the layout is replaced by
		// BorderLayout.
		this.setPreferredSize(new Dimension(595 + ((JComponent)this).getPreferredSize().width, 471 + ((JComponent)this).getPreferredSize().height));
		((java.awt.Component)this).setSize(((JComponent)this).getPreferredSize());
		ctr.setLayout(new BorderLayout());
		try {
			// Components must exist before they are laid out, and they are placed before their
			// properties are set. A failure is only logged, and the panel is still marked
			// initialized.
			initVariables();
			setUpGUI(ctr);
			setUpProperties();
			setUpConnections();
		}
		catch(Exception ex) {
			showStatus("Error in init method",ex);
		}
		initialized = true;
	}
	/**
	 * Initialize all the variables that are used in this Panel.
	 */
	public void initVariables()
	{
		Top=new JPanel();
		deployPanel = new JPanel();
		deployOptionPanel = new JPanel();
		jarRadioButton = new JRadioButton();
		directRadioButton = new JRadioButton();
		JLabel1 = new JLabel();
		destinationPanel = new JPanel();
		destinationLabel = new JLabel();
		destinationButton = new JButton();
		destinationTextField = new JTextField();
		ButtonGroup1 = new javax.swing.ButtonGroup();

		// Browse links the button to a chooser that writes the chosen path into
		// destinationTextField.
		Browse browse = new Browse("installDirectory");
		browse.setFileTxtFld(destinationTextField);
		browse.setBrowseBttn(destinationButton);
		browse.setTitle("Choose the destination directory ");
		browse.setFileFilters( new BuilderFileFilter[]{BuilderFileChooser.CLASSPATH} );
		browse.setSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );

		// Selecting before adding the listeners fires no item event, so executableJarOption keeps
		// its false default.
		directRadioButton.setSelected(true);
		jarRadioButton.addItemListener(this);
		directRadioButton.addItemListener(this);

	}
		/**
			 * Initializes the GUI.
		 *
			 * @param  o GUI properties.
			 */
	    	public void initialize(Object[] o)
	    	{
			   	// o[0] must be a Hashtable. Its DESTINATION value pre-fills the field.
			   	Hashtable table = (Hashtable)o[0];
			   	destinationTextField.setText( (String)table.get("DESTINATION") );
	    	}
	/**
	 * Validates the current dialog so as to have right input in the dialog components.
	 * @return true if the validation is successful
	 * @return false otherwise
	 */
	public boolean isValidationSuccess() {
		/** get the value in the destinationTextField and check it's validity**/
		String destination = destinationTextField.getText();
		// Only an empty field is rejected here; whitespace is not trimmed.
		if(destination.equals(""))
		{
			DeploymentWizard.showStatus("Please enter a directory for deploying.",true );
			return false;
		}
		else
		{
			File f = new File(destination);
			if(! f.exists())
			{
				int result = JOptionPane.showConfirmDialog(this,"The specified directory does not exist. " +
"Create it ? ",
"Install Directory",JOptionPane.YES_NO_OPTION,
 JOptionPane.QUESTION_MESSAGE);
				if(result == JOptionPane.YES_OPTION)
				{
					// mkdirs also creates any missing parent directories.
					if( f.mkdirs() )
					{
						destinationDirectory = destination;
					}
					else
					{
						DeploymentWizard.showStatus("The specified directory cannot be created" +
", please enter a valid directory",true );
						return false;
					}
				}
				else{
					DeploymentWizard.showStatus("Please enter a valid destination directory",true );
					return false;
				}
			}
			else if(! f.isDirectory())
			{
				DeploymentWizard.showStatus("Please enter a directory",true );
				return false;
			}
			else
			{
				destinationDirectory = destination;
			}
		}
		return true;
	}
	/**
	 * To be perfomed when an item is selected.
	 */
	public void itemStateChanged(ItemEvent event) {
		Object source = event.getSource();
		boolean selected = false;
		// Only SELECTED events change the option. The DESELECTED event from the other button of
		// the group is ignored.
		if( event.getStateChange()  == ItemEvent.SELECTED)
			selected = true;
		if(source.equals(jarRadioButton) && selected){
			executableJarOption = true;
		}
		else if(source.equals(directRadioButton) && selected){
			executableJarOption = false;
		}
	}
	/**
	 * Sets the layout of this component using gridbag constraints.
	 * @param gridx x value of gridbag constraints.
	 * @param gridy y value of gridbag constraints.
	 * @param gridwidth width value of gridbag constraints.
	 * @param gridheight height value of gridbag constraints.
	 * @param weightx weightx value of gridbag constraints.
	 * @param weighty weighty value of gridbag constraints.
	 * @param anchor anchor value of gridbag constraints.
	 * @param fill fill value of gridbag constraints.
	 * @param insets insets value of gridbag constraints.
	 * @param ipadx ipadx value of gridbag constraints.
	 * @param ipady ipady value of gridbag constraints.
	 */
	public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty,int anchor, int fill, java.awt.Insets insets, int ipadx, int ipady)
	{
		// All components share one constraints object. GridBagLayout copies constraints when a
		// component is added, so later changes do not affect components already placed.
		cons.gridx = gridx;
		cons.gridy = gridy;
		cons.gridwidth = gridwidth;
		cons.gridheight = gridheight;
		cons.weightx = weightx;
		cons.weighty = weighty;
		cons.anchor = anchor;
		cons.fill = fill;
		cons.insets = insets;
		cons.ipadx = ipadx;
		cons.ipady = ipady;
	}
	/**
	 * Set up the connections between the beans in this JPanel.
	 */
	public void setUpConnections(){

	}
	/**
	 * Set up the GUI for this JPanel using Gridbag Layout.
	 */
	public void setUpGUI(Container ctr){
	{
		ctr.add(Top, BorderLayout.CENTER);
		Top.setLayout(new BorderLayout(5,5));
		Top.add(deployPanel, BorderLayout.CENTER);
		deployPanel.setLayout(new BorderLayout(5,5));
		deployPanel.add(deployOptionPanel, BorderLayout.CENTER);
		deployOptionPanel.setLayout(new GridBagLayout());
		inset = new Insets(10,10,3,10);
		setConstraints(0,0,1,1,0.1,0.0,10,2,inset,0,0);
		deployOptionPanel.add(jarRadioButton, cons);
		inset = new Insets(10,10,10,10);
		setConstraints(0,2,1,1,0.1,0.0,10,2,inset,0,0);
		deployOptionPanel.add(directRadioButton, cons);
		inset = new Insets(0,25,10,10);
		// Row 1 puts the usage label between the jar button (row 0) and the direct button (row 2).
		setConstraints(0,1,1,1,0.0,0.0,14,2,inset,0,0);
		deployOptionPanel.add(JLabel1, cons);
		deployPanel.add(destinationPanel, BorderLayout.SOUTH);
		destinationPanel.setLayout(new GridBagLayout());
		inset = new Insets(10,5,10,10);
		setConstraints(0,0,1,1,0.1,0.0,17,2,inset,0,5);
		destinationPanel.add(destinationLabel, cons);
		inset = new Insets(5,5,10,5);
		// The button sits in column 1 of row 1, beside the text field in column 0, under the label
		// in row 0.
		setConstraints(1,1,1,1,0.0,0.0,10,0,inset,0,5);
		destinationPanel.add(destinationButton, cons);
		inset = new Insets(5,5,10,5);
		setConstraints(0,1,1,1,0.2,0.0,10,2,inset,0,10);
		destinationPanel.add(destinationTextField, cons);
   }
}
	/**
	 * Sets the initial size and property of each component of this panel.
	 */
	public void setUpProperties()
	{
		try {
			this.jarRadioButton.setFont(new java.awt.Font("Dialog", 0, 12));
			this.jarRadioButton.setText("Deploy as executable jar");
		} catch (Exception ex) {
			showStatus("Exception while setting properties for bean "+this.jarRadioButton,ex);
		}

		try {
			this.directRadioButton.setFont(new java.awt.Font("Dialog", 0, 12));
			this.directRadioButton.setText("Deploy the project directly");
		} catch (Exception ex) {
			showStatus("Exception while setting properties for bean "+this.directRadioButton,ex);
		}

		try {
			this.JLabel1.setHorizontalTextPosition(javax.swing.JLabel.LEFT);
			this.JLabel1.setHorizontalAlignment(javax.swing.JLabel.LEFT);
			this.JLabel1.setFont(new java.awt.Font("SansSerif", 0, 12));
			// -16777216 is 0xFF000000, opaque black.
			this.JLabel1.setForeground(new java.awt.Color(-16777216));
			this.JLabel1.setText("        Usage: java  -jar  <JARNAME> ");
		} catch (Exception ex) {
			showStatus("Exception while setting properties for bean "+this.JLabel1,ex);
		}

		try {
			javax.swing.border.EtchedBorder ivjborder0 = new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.LOWERED);
			this.destinationPanel.setBorder(ivjborder0);
		} catch (Exception ex) {
			showStatus("Exception while setting properties for bean "+this.destinationPanel,ex);
		}

		try {
			this.destinationLabel.setHorizontalTextPosition(javax.swing.JLabel.LEFT);
			this.destinationLabel.setHorizontalAlignment(javax.swing.JLabel.LEFT);
			this.destinationLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
			this.destinationLabel.setForeground(new java.awt.Color(-16777216));
			this.destinationLabel.setText("Enter the path where the jar/project is to be deployed");
		} catch (Exception ex) {
			showStatus("Exception while setting properties for bean "+this.destinationLabel,ex);
		}

		try {
			this.destinationButton.setFont(new java.awt.Font("SansSerif", 0, 12));
			this.destinationButton.setHorizontalTextPosition(javax.swing.JButton.CENTER);
			this.destinationButton.setText("Browse");
		} catch (Exception ex) {
			showStatus("Exception while setting properties for bean "+this.destinationButton,ex);
		}

		try {
			this.destinationTextField.setHorizontalAlignment(javax.swing.JTextField.LEFT);
			this.destinationTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
		} catch (Exception ex) {
			showStatus("Exception while setting properties for bean "+this.destinationTextField,ex);
		}
		// The group makes the two radio buttons mutually exclusive.
		ButtonGroup1.add(jarRadioButton);
		ButtonGroup1.add(directRadioButton);
		// Each panel is enlarged by a fixed amount over its measured preferred size.
		destinationPanel.setPreferredSize(new java.awt.Dimension(91 + this.destinationPanel.getPreferredSize().width ,95 + this.destinationPanel.getPreferredSize().height));
		deployOptionPanel.setPreferredSize(new java.awt.Dimension(285 + this.deployOptionPanel.getPreferredSize().width ,120 + this.deployOptionPanel.getPreferredSize().height));
		deployPanel.setPreferredSize(new java.awt.Dimension( 10 + this.deployPanel.getPreferredSize().width ,10 + this.deployPanel.getPreferredSize().height ) );
		// -16764109 is 0xFF003333, opaque RGB (0, 51, 51).
		deployOptionPanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.LOWERED), "Deployment options", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Dialog", 0, 12), new java.awt.Color(-16764109)));
	}

	public void show(Object[] o)
	{

	}
	/**
	 * Prints the status to the command prompt.
	 * @param message message string to be printed in command prompt.
	 */
	public void showStatus(String message) {
		System.out.println("Internal Error :"+message);
	}
	/**
	 * Prints the status along with the exception to command prompt.
	 * @param message message string to be printed in command prompt.
	 * @param e exception whose stack trace information has to be printed to the console.
	 */
	public void showStatus(String message, Exception e) {
		System.out.println("Internal Error :"+message);
		e.printStackTrace();
	}
	/**
	 * Starts the applet.
	 */
	public void start() {

	}
	/**
	 * Stops the applet.
	 */
	public void stop() {

	}
	/**
	 * Dummy method defined for CardInterface interface.
	 *
	 */
	public Hashtable sync()
	{
		// Returns a new empty table on every call.
		return new Hashtable();
	}
}
