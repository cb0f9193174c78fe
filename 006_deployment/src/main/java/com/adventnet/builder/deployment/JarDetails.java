/*
 * Builds a deployment-wizard panel where the user chooses the jars to deploy and whether to use
 * lightweight packaging. The panel is built once by init(), which runs initVariables, setUpGUI,
 * setUpProperties and setUpConnections in that order. initialize() takes the full jar list from
 * the wizard. The checkbox listener swaps the list between the full list and the filtered subset
 * from setExcludedJars. Entries added through the Browse button or the text field go into a
 * ConfigurableList, and selecting an entry re-validates it. getResources reports the checkbox
 * state and the final list back to the wizard.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;
import com.adventnet.beans.guilogic.ConfigurableList;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.guilogic.Browse;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JarDetails extends JPanel implements DeploymentInterface, ItemListener, ListSelectionListener, ActionListener {

	/**
	 * Guards init() so the component tree is built at most once, even though both constructors
	 * call init() and it is public.
	 */
	private boolean initialized = false;
	private Applet applet = null;
	JPanel  Top = null;
	JPanel  jarPanel = null;
	JPanel  lightWeightPanel = null;
	JCheckBox lightWeightCheckBox = null;
	JPanel listPanel = null;
	JPanel JPanel3 = null;
	JLabel jarLabel = null;
	JTextField jarTextField = null;
	JButton jarButton = null;
	JScrollPane jarScrollPane = null;
	ConfigurableList jarConfigurableList = null;
	GridBagConstraints cons = new GridBagConstraints();
	Insets inset;
	/**
	 * Mirrors the lightweight choice; itemStateChanged sets it from the checkbox, and initialize()
	 * sets it from the wizard data.
	 */
	private boolean lightWeightOption = false;
	/**
	 * Full jar list last received in initialize(). It is kept so that unchecking lightweight mode
	 * can restore every jar after the list was filtered.
	 */
	String[] allJars = null;
	/**
	 * Lets initialize() push the wizard's lightweight flag into the checkbox only on the first
	 * call, so later calls keep what the user has chosen.
	 */
	private boolean firstTime = true; 
	/**
	 * Lazily cached String class, used as the element type when getResources reads the list
	 * values.
	 */
	static Class stringClass;

	public JarDetails() {
		init();
	}

	public JarDetails(Applet applet) {
		this.applet = applet;
		init();
	}

	/**
	* This method performs the action specified, in case the source is
	* a button
	*/

	public void actionPerformed(ActionEvent ae){
	Object object = ae.getSource();
	String id = ae.getActionCommand();
	// The "jarFile" command comes from the Browse bean created in initVariables with that id. A
	// duplicate path is rejected by clearing the entry field and showing an error status. Any
	// other path is handed to the list with the last-index flag.
	if(id.equals("jarFile")){
		DefaultListModel jarList = (DefaultListModel) jarConfigurableList.getListModel()[0];	
		String newJar = jarConfigurableList.getEnterValueTxtFld().getText();
		if(jarList.contains(newJar)){
			jarConfigurableList.getEnterValueTxtFld().setText("");
			DeploymentWizard.showStatus(newJar + " is already available", true);	
		}else{
			jarConfigurableList.processValue(newJar,jarConfigurableList.isLastIndex());
		}
	}
	// This check is separate from the command check above, so both can run for one event. Pressing
	// Enter in the text field only validates the path and shows a status; it does not add the path
	// to the list.
	if(object.equals(jarTextField)){
		String jarName = jarTextField.getText();
		File jarFile = new File(jarName);
		if(!jarFile.exists()){
			DeploymentWizard.showStatus("Please enter a valid jar file", true);
			jarTextField.setText("");
		}else if(jarFile.isDirectory()){
			DeploymentWizard.showStatus("The path entered is a directory, please enter a vaild jar file", true);
			jarTextField.setText("");
		}else{
			DeploymentWizard.showStatus("", false);	
		}
	 }
	}

	/** Loads a class by name, rethrowing a missing class as
	 * NoClassDefFoundError.
	*/

	static Class classForName(final String typeName) {
		try {
			return Class.forName(typeName);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	public void destroy() {
	}
	
	public void disappear() {

	}

	public String getParameter(String property) {

	Object obj = null;
		// Inside an applet, parameters come from the applet; otherwise they are looked up through
		// Utility.
		if(applet != null) {

		return (String)applet.getParameter(property);

		}
		else { 

		return (String)Utility.getParameter(property);
	
		}
	}

	/**
	 * This method returns the names of dependent properties/values in a string array.
	 * if no dependents, it returns an empty string array
	 */

	public String[] getProjectParameters() {
		return new String[] {};
	}

	/**
	* This method is implemented to return the required values
	*/

	public Hashtable getResources() {

		Hashtable ht = new Hashtable(2);
		// Returns exactly two keys. LIGHTWEIGHTJAR holds the checkbox state as a Boolean, and
		// REQUIREDJARS holds the list contents read as String values.
		ht.put("LIGHTWEIGHTJAR",new Boolean(lightWeightCheckBox.isSelected()));
		ht.put("REQUIREDJARS",jarConfigurableList.getValues((stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))));
		return ht;
	}

	public void init() {

		if(initialized){
			return;
		}
		((JComponent)this).setPreferredSize(new Dimension(((JComponent)this).getPreferredSize().width + 504,((JComponent)this).getPreferredSize().height + 430));
		((Component)this).setSize(((JComponent)this).getPreferredSize());
		Container container = this;
		container.setLayout(new BorderLayout());
		// Each setup step depends on the one before: setUpGUI adds the components that
		// initVariables creates, and setUpProperties styles them. An exception in any step is only
		// printed, and the panel is still marked initialized.
		try {

		/**
		 * Methods to initialize all the process flow variable etc.
		 */
			initVariables();
		/**
		 * Methods to create and add GUI elements to the panel etc.
		 */
			setUpGUI(container);
		/**
		 * Methods to set properties of beans, get data etc.
		 */
			setUpProperties();
		/**
		 * Methods to make connections between beans etc.
		 */

			setUpConnections();

		 
		}
		catch(Exception e) {
			showStatus("Error in init method",e);
			}
		initialized = true;
	}

  /**
	 * Methods to initialize all the process flow variable etc.
	 */

    public void initVariables() {
		
		Top = new JPanel();
		jarPanel = new JPanel();
		lightWeightPanel = new JPanel();
		lightWeightCheckBox = new JCheckBox();
		listPanel = new JPanel();
		JPanel3 = new JPanel();
		jarLabel = new JLabel();
		jarTextField = new JTextField();
		jarButton = new JButton();
		jarScrollPane = new JScrollPane();
		jarConfigurableList = new ConfigurableList();
		// Listeners are registered here, before the components are laid out. The list's selection
		// events drive validateJarDetails through valueChanged.
		lightWeightCheckBox.addItemListener(this);
		((JList)jarConfigurableList).addListSelectionListener(this);
		jarTextField.addActionListener(this);
		// The list reads new entries from this shared text field, the same field the Browse bean
		// fills with the chosen file path.
		jarConfigurableList.setEnterValueTxtFld(jarTextField);
		// The Browse bean wires the button to a file chooser limited to jar files, writes the
		// result into jarTextField, and reports it back through actionPerformed with the "jarFile"
		// command.
		Browse browseBean = new Browse("jarFile");
		browseBean.setFileTxtFld(jarTextField);
		browseBean.setActionListener(this);
		browseBean.setBrowseBttn(jarButton);
		browseBean.setTitle("Choose the required jars");
		browseBean.setFileFilters(new BuilderFileFilter[]{BuilderFileChooser.JAR});

	}

	 	/**
		* This method should be implemented to display the elements in the class
		* According to the array of object.
		 */

	public void initialize(Object[] data ){
		Hashtable ht = (Hashtable)data[0];		
		// data[0] must be a Hashtable that holds a LIGHTARCHIVE entry; its string form is compared
		// with "true", so any other value means off.
		if(((ht.get("LIGHTARCHIVE").toString()).equals("true"))){ 
			lightWeightOption = true;
		}else{
			lightWeightOption = false;
		}
	
		if(firstTime){
			lightWeightCheckBox.setSelected(lightWeightOption);
			firstTime = false;
		}
		
		// JARS is expected to be a String array; it is stored as allJars before the list is
		// filled.
		allJars  = (String[])ht.get("JARS");
		// The checkbox state decides what is shown, not lightWeightOption, because after the first
		// call the checkbox may differ from the wizard flag.
		if(!lightWeightCheckBox.isSelected()){//if false then display all the jars
			jarConfigurableList.initialize(allJars);		
		}else{//if true then display only the xalan, crimson, jaxp, JimiProClasses and jcchartK jars.
				
			// When allJars is null in lightweight mode, the list is left untouched.
			if(allJars != null){
				String[] availJars = setExcludedJars(allJars);
				jarConfigurableList.initialize(availJars);
			}
		}
		
    		
	}
	/**
	* This implements the item listener
	*/

     public void itemStateChanged(ItemEvent ie){
 
	      Object obj = ie.getSource();
	      // The flag is true only for a SELECTED state change; DESELECTED gives false.
	      boolean selected = (ie.getStateChange() == ItemEvent.SELECTED)?true:false;
	      if(obj.equals(lightWeightCheckBox)){
		  if(selected){
			lightWeightOption = true;
			// When checked, the list shows only the matching subset. If allJars is null or nothing
			// matches, it becomes null and the list is initialized with null.
			String[] availableJars = null;
			if(allJars != null){
				availableJars = setExcludedJars(allJars);
			}
			//if no matching jars were found then the list is initialized with null.	
			if(availableJars != null){
				jarConfigurableList.initialize(availableJars);
			}else{
				jarConfigurableList.initialize(null);
			}
		  }else{
			lightWeightOption = false;
			jarConfigurableList.initialize(allJars);		  
		  }

	      } 
     }


        /**
	 * This method is implemented to set the shared GridBagLayout "constraints" to the specified values.
	 */

       public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int anchor,int fill,Insets insets,int ipadx,int ipady) {

		// All fields of the one shared cons object are overwritten. Each component must therefore
		// be added right after its own setConstraints call, before the next call changes cons
		// again.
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
	 * Keeps only the names ending in one of five suffixes and returns them in their original
	 * order. Example: {"a/xalan.jar", "b/foo.jar", "c/jaxp.jar"} gives {"a/xalan.jar",
	 * "c/jaxp.jar"}. If no name matches, it returns null rather than an empty array.
	 */
	private String[] setExcludedJars(String[] jarNames){

		int length = 0;
		// Matches are collected into a fixed buffer of six slots, and length counts them.
		String[] excJars = new String[6];
		boolean exclude = false;
		for(int i=0;i< jarNames.length;i++){
			if(jarNames[i].endsWith("xalan.jar")){
				exclude = true;
				excJars[length] = jarNames[i];
				length++;
			}else if(jarNames[i].endsWith("crimson.jar")){				
				exclude = true;
				excJars[length] = jarNames[i];
				length++;	
			}else if(jarNames[i].endsWith("jaxp.jar")){
				exclude = true;
				excJars[length] = jarNames[i];
				length++;
			}else if(jarNames[i].endsWith("JimiProClasses.zip")){
				exclude = true;
				excJars[length] = jarNames[i];
				length++;
			}else if(jarNames[i].endsWith("jcchartK.jar")){
				exclude = true;
				excJars[length] = jarNames[i];
				length++;			
			}
		}
		
		String[] finJars = null;
		// The result is copied into an array sized to the match count, so unused buffer slots
		// never reach the list.
		if(exclude){
			finJars = new String[length];
			for(int i=0;i<finJars.length;i++){
			 	finJars[i] = excJars[i]; 
			} 
			return finJars;
		}
		return finJars;	
	}


	/**
	 * Methods to make connections between beans etc.
	 */

        public void setUpConnections() {

       

	}

	/**
	 * Methods to create and add GUI elements to the panel etc.
	 */

	public void setUpGUI(Container container) {
		// Nesting: Top fills the panel, and jarPanel holds the checkbox row at the north and
		// listPanel in the center. In listPanel, the scroll pane with the list is in the center,
		// and JPanel3 at the south holds the label, text field and Browse button in columns 0 to 2
		// of row 0.
		container.add(Top, BorderLayout.CENTER);
		Top.setLayout(new BorderLayout(5,5));
		Top.add(jarPanel, BorderLayout.CENTER);
		jarPanel.setLayout(new BorderLayout(5,5));
		jarPanel.add(lightWeightPanel, BorderLayout.NORTH);
		lightWeightPanel.setLayout(new GridBagLayout());
		inset = new Insets(10,10,10,10);
		setConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
		lightWeightPanel.add(lightWeightCheckBox, cons);
		jarPanel.add(listPanel, BorderLayout.CENTER);
		listPanel.setLayout(new BorderLayout(5,5));
		listPanel.add(JPanel3, BorderLayout.SOUTH);
		JPanel3.setLayout(new GridBagLayout());
		inset = new Insets(10,3,10,5);
		setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,5);
		JPanel3.add(jarLabel, cons);
		inset = new Insets(10,2,10,3);
		// Only the text field has horizontal weight and fill, so it takes the extra width while
		// the label and button keep their natural sizes.
		setConstraints(1,0,1,1,0.2,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,5);
		JPanel3.add(jarTextField, cons);
		inset = new Insets(10,3,10,5);
		setConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
		JPanel3.add(jarButton, cons);
		listPanel.add(jarScrollPane, BorderLayout.CENTER);
		jarScrollPane.getViewport().add(jarConfigurableList,null);

	}

        // End of setUpGUI()

	
	public void setUpProperties() {
		
		// Each bean is styled in its own try block, so one failing setter does not stop the others
		// from being styled.
		try{
			lightWeightPanel.setBorder( new EmptyBorder(15,5,20,5));
		}
		catch(Exception e) {
			showStatus("Exception while setting properties for bean " + lightWeightPanel,e);
		}
		try{
			lightWeightCheckBox.setFont( new Font("SansSerif",Font.PLAIN,12));
			lightWeightCheckBox.setHorizontalTextPosition( SwingConstants.RIGHT);
			lightWeightCheckBox.setText("Lightweight packaging of jars");
		}
		catch(Exception e) {
			showStatus("Exception while setting properties for bean " + lightWeightCheckBox,e);
		}
		try{
			jarLabel.setHorizontalTextPosition( SwingConstants.LEFT);
			jarLabel.setHorizontalAlignment( SwingConstants.LEFT);
			jarLabel.setFont( new Font("SansSerif",Font.PLAIN,12));
			jarLabel.setForeground( new Color(0));
			jarLabel.setText("Jar");
		}
		catch(Exception e) {
			showStatus("Exception while setting properties for bean " + jarLabel,e);
		}
		try{
			jarTextField.setHorizontalAlignment( SwingConstants.LEFT);
			jarTextField.setFont( new Font("SansSerif",Font.PLAIN,12));
		}
		catch(Exception e) {
			showStatus("Exception while setting properties for bean " + jarTextField,e);
		}
		try{
			jarButton.setFont( new Font("SansSerif",Font.PLAIN,12));
			jarButton.setHorizontalTextPosition( SwingConstants.CENTER);
			jarButton.setText("Browse");
		}
		catch(Exception e) {
			showStatus("Exception while setting properties for bean " + jarButton,e);
		}
		try{
			jarScrollPane.setBorder( new EtchedBorder(EtchedBorder.LOWERED));
		}
		catch(Exception e) {
			showStatus("Exception while setting properties for bean " + jarScrollPane,e);
		}
		try{
			((JComponent)jarConfigurableList).setBorder( new EtchedBorder(EtchedBorder.LOWERED));
		}
		catch(Exception e) {
			showStatus("Exception while setting properties for bean " + jarConfigurableList,e);
		}
		// Preferred sizes are widened and heightened by fixed amounts relative to the sizes the
		// layout has already computed.
		jarScrollPane.setPreferredSize(new Dimension(jarScrollPane.getPreferredSize().width + 9,jarScrollPane.getPreferredSize().height + 17));
		JPanel3.setPreferredSize(new Dimension(JPanel3.getPreferredSize().width + 308,JPanel3.getPreferredSize().height));
		listPanel.setPreferredSize(new Dimension(listPanel.getPreferredSize().width + 10,listPanel.getPreferredSize().height + 10));
		lightWeightPanel.setPreferredSize(new Dimension(lightWeightPanel.getPreferredSize().width + 210,lightWeightPanel.getPreferredSize().height));
		jarPanel.setPreferredSize(new Dimension(jarPanel.getPreferredSize().width + 10,jarPanel.getPreferredSize().height + 10));
		// This titled border replaces the EmptyBorder set at the start of this method, so the
		// titled one is what is displayed.
		lightWeightPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Lightweight jar option",TitledBorder.LEFT,TitledBorder.TOP,new Font("Dialog", Font.PLAIN, 12),new Color(0,51,51)));
		listPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Jars to be deployed",TitledBorder.LEFT,TitledBorder.TOP,new Font("Dialog", Font.PLAIN, 12),new Color(0,51,51)));
	
	}

        // End of setUpProperties() method

	 /**
	  * This method should implement show method of DeploymentInterface.
	 */

	public void show(Object[]exhange) {

	}

	public void showStatus(String message) {
		System.out.println("Internal Error :" + message);
	}

	/**
	 * Reports the message on standard output and prints the stack trace.
	 */
	public void showStatus(String message,Exception e) {
		System.out.println("Internal Error :" + message);
		e.printStackTrace();
	}

	public void start() {
	
	
	}
	public void stop() {

	}

	 /**
	  * This method should implement sync method of DeploymentInterface.
	 */
	 
	public Hashtable sync() {
		// Always returns a new empty table.
		return new Hashtable();
	}
	private void validateJarDetails(){
		
		// getListModel returns an array: element 0 is the DefaultListModel, and element 1 is an
		// Integer selection index.
		Object[] listModel = jarConfigurableList.getListModel();
		DefaultListModel dlModel = (DefaultListModel)listModel[0];
		int selIndex = ((Integer)listModel[1]).intValue();
		Object jar = null;	
		// The entry checked is the one just before selIndex, and only when selIndex is above 0 and
		// below the model size. Example: with five entries and selIndex 3, the entry at index 2 is
		// checked. With selIndex 0, nothing is checked.
		if(dlModel != null && selIndex > 0 && selIndex < dlModel.getSize()){
			jar = dlModel.getElementAt(selIndex -1);
		}
	
		if(jar != null){
			String jarName = jar.toString();
			File f = new File(jarName);
			// A path that exists as a file and ends in .jar or .zip clears the status. A
			// directory, a file with another extension, or a missing path removes the entry and
			// shows an error.
			if(f.exists()){
				if(f.isDirectory()){
					validateJarListModel(dlModel,selIndex);
					DeploymentWizard.showStatus("The specified path is a directory, please enter a valid jar file",true);
				}else if(jarName.endsWith(".jar") || jarName.endsWith(".zip")){
					DeploymentWizard.showStatus("",false);
				}else{
					validateJarListModel(dlModel,selIndex);
					DeploymentWizard.showStatus("Please enter a jar file",true);
				}
			}else{
				validateJarListModel(dlModel,selIndex);
				DeploymentWizard.showStatus("The specified directory/file does not exist, please enter a valid jar file",true);
			}
		}
	}

	private void validateJarListModel(DefaultListModel dlModel,int selIndex){
		// Removes the entry at selIndex-1, then truncates the model to selIndex-1 entries, which
		// also drops every entry after it. Example: with five entries and selIndex 3, index 2 is
		// removed, leaving four, and setSize(2) keeps only indices 0 and 1.
		dlModel.removeElementAt(selIndex -1);	
		dlModel.setSize(selIndex-1);
		// The list is rebuilt from the trimmed model's contents, so the display matches the model.
		jarConfigurableList.initialize(dlModel.toArray());
	}

	public void valueChanged(ListSelectionEvent lse){
		
		// Every selection change on the list, not just a completed one, triggers validation of the
		// entry.
		if(lse.getSource().equals(jarConfigurableList)){		  
			//way of knowing the user has selected an entry then validate it.				
			validateJarDetails();	
		}
	}
}
