/*
 * Shows a modal dialog for viewing and editing one project's settings, spread over six tabs built
 * once by the constructor. setAll copies every value out of a CommonProjectInfo into the widgets
 * and keeps that object in pnw. When OK is pressed, setControlAction validates the entries and
 * then calls pnw.setPropertyValues(this), passing the form itself so the ProjectInfoInterface
 * getters below can be read back. actionPerformed routes button and field events to sub-dialogs,
 * whose results refill the combo boxes and the arrays allJars and classPathArr. setAll must run
 * before OK is used, because several paths dereference pnw. setProjectFileAbsPath must run before
 * the "...ForProperty" getters, because they make paths relative to the project file's directory.
 */
package com.adventnet.builder.propertyform;

import com.adventnet.beans.utilbeans.OptionDialogInformer;
import com.adventnet.beans.utilbeans.help.ContextSensitiveHelpButton;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.dialog.AppletParameterDialog;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanel;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanelListener;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.projecthandling.ProjectInfoInterface;
import com.adventnet.builder.projecthandling.RuntimeClassesMaintainer;
import com.adventnet.builder.utils.beans.PackageNameField;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * Class that gets Project properties.
 **/

public class ProjectPropertyForm extends CustomDialog implements ActionListener,ControlButtonsPanelListener,ProjectInfoInterface {

	/**
	 * Required jars, kept as the same array that fills requiredJarsJCBx; it is assigned only
	 * through setContainingJarsList, so the field and the combo box stay in step.
	 */
	String[] allJars;
	private String bundle = null;
	private String language = null;
	public JTextField javadir = new JTextField();
	public JTextField srcDir = new JTextField();
	public JTextField classesDir = new JTextField();
	public JTextField applnArguments = new JTextField();
	public JTextField logDir = new JTextField();
	/**
	 * Stays null until getRunSetUpTab creates it, which the constructor does before any setAll
	 * call can reach it.
	 */
	public JComboBox mainScreenBox = null;
	public PackageNameField packageName = new PackageNameField();
	JPanel radioButtonPanel = new JPanel(new FlowLayout());
	JPanel jarRadioButtonPanel = new JPanel(new FlowLayout());
	Describer desc = new Describer();
	public JCheckBox internationalize = new JCheckBox("");
	public JButton localePropertiesButton = new JButton(BuilderUtils.getString("Locale Properties.."));
	public JCheckBox debugToFile = new JCheckBox(BuilderUtils.getString("Log Application/Applet Output ?"));
	public JButton descSetBut = new JButton(BuilderUtils.getString("Edit"));
	public JButton javaVarBtn = new JButton("...");
	public JButton javadirBtn = new JButton("...");
	public JButton srcDirBtn = new JButton("...");
	public JButton classesDirBtn = new JButton("...");
	public JButton applnArgBtn = new JButton("...");
	public JButton runTimeClasspathPathJBttn = new JButton("...");
	public JButton requiredJarsJBttn = new JButton("...");
	public JButton lightweightArchiveJBttn = new JButton(BuilderUtils.getString("Smart Jar archive details"));

	LocaleDialog localeDialog = null;

	/**
	 * The project being edited; it is null until setAll runs, and the OK, classes-directory and
	 * Java-variable paths all read from it.
	 */
	public CommonProjectInfo pnw;
	/**
	 * Runtime classpath entries shown in runTimeClasspathPathCbx; they are replaced by setAll and
	 * by the classpath list dialog.
	 */
	public String[] classPathArr;
	protected JTabbedPane tbPane = new JTabbedPane();
	public JCheckBox debugInfoBox = new JCheckBox(BuilderUtils.getString("Include Debug Info"));
	public JCheckBox archiveBox = new JCheckBox();
	public JCheckBox dynamicParamChange = new JCheckBox(BuilderUtils.getString("Support Dynamic Parameter Change"));
	public JCheckBox optimizeBox = new JCheckBox(BuilderUtils.getString("Optimize"));
	public JCheckBox warningsBox = new JCheckBox(BuilderUtils.getString("Generate Warnings ?"));
	public JCheckBox deprecationsBox = new JCheckBox(BuilderUtils.getString("Show Deprecations?"));
	public JCheckBox verboseBox = new JCheckBox(BuilderUtils.getString("Verbose Messages ?"));
	public JRadioButton applicationRadioButton = new JRadioButton("Application",true);
	public JRadioButton appletRadioButton = new JRadioButton("Applet",false);


	public JRadioButton lightWtClasspathRadioButton = new JRadioButton(BuilderUtils.getString("Smart Jar archive classpath"),false);
	public JRadioButton compilationClassPathRadioButton = new JRadioButton(BuilderUtils.getString("Compilation classpath"),true);
	public ButtonGroup appletApplicationGroup = new ButtonGroup();
	public ButtonGroup runTimePathGroup = new ButtonGroup();
	public JCheckBox useDebugger = new JCheckBox(BuilderUtils.getString("Use jdb"));
	public JCheckBox sourceDebug = new JCheckBox(BuilderUtils.getString("Source Debug"));
	public JTextField javaParamsField = new JTextField();
	public JComboBox javaVariables = new JComboBox();
	public JComboBox appletParametersJCBx = new JComboBox();
	public JButton appletParametersJBttn = new JButton("...");

	/**
	 * Absolute path of the project file; it stays empty unless setProjectFileAbsPath supplies a
	 * non-null path.
	 */
	private String projFileAbsPath = "";

	private JComboBox optionbox = new JComboBox(), modebox = new JComboBox() , appsbox = new JComboBox();
	private JComboBox requiredJarsJCBx = new JComboBox();
	private JComboBox runTimeClasspathPathCbx = new JComboBox();
	private JCheckBox slotBox = new JCheckBox();
	/**
	 * A shared dialog instance obtained from getInstance; setAll re-initialises it with the
	 * project's variables so that a cancelled edit can be rolled back.
	 */
	private JavaParamDialog javaVar = JavaParamDialog.getInstance();
	private String bundleVariableName = null;
	private String localeName = null;
	private String resourceFileName = null;
	
	public JTextField LandFFileField = new JTextField(15);
	
	/**
	 * Index 1 is the only entry that enables the standards-file field in ALFAction and the only
	 * one that makes a ".alf" file mandatory on OK.
	 */
	String[] alfarr = {"AdventNet Look and Feel (ALF) Standards","User Defined Standards" , "None"};
	
	public JComboBox LandFCombo = new JComboBox(alfarr);
	
	public JButton LandFBrowserButton = new JButton("...");
	
	/**
	 * Assigned in getGeneralTab; ALFAction dereferences it, so it must not run before that tab is
	 * built.
	 */
	public JLabel foralflabel;

	private RuntimeClassesMaintainer rcm = null;

	public com.adventnet.beans.utilbeans.help.ContextSensitiveHelpButton helpBtn;

	/**
	 * A single model shared with mainScreenBox; setAll empties and refills it with class names, so
	 * the combo box updates without being rebuilt.
	 */
	DefaultComboBoxModel screenListModel = new DefaultComboBoxModel();

	public ProjectPropertyForm() {
		// Modal dialog owned by the builder's top frame; the content pane uses a two-row grid,
		// with the tabs above and the buttons below.
		super(BuilderVariables.getTopFrame(),BuilderUtils.getString("Project Properties"), true);
		super.getContentPane().setLayout(new GridBagLayout());
		// These action commands and component names come before any listener is attached; the
		// names also appear on labels and fields, so components can be located by name.
		javaVarBtn.setActionCommand("T_JavaVariables");
		runTimeClasspathPathJBttn.setActionCommand("T_Classpath");
		appletParametersJBttn.setName("T_ProjectParameters");
		appletParametersJBttn.setActionCommand("T_ProjectParameters");
		internationalize.setName("T_Internationalize");
		javaVarBtn.setName("T_JavaVariables");
		runTimeClasspathPathJBttn.setName("T_Classpath");

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = gbc.BOTH;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = .1d;
		gbc.weighty = .1d;
		gbc.ipadx = 0;
		gbc.ipady = 0;

		// Only the tab pane gets a non-zero weight, so it takes all extra space when the dialog is
		// resized.
		super.getContentPane().add(tbPane,gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0d;
		gbc.weighty = 0d;
		gbc.insets = new Insets(0,0,0,0);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		String [] ok_cancel = new String [] {"OK","Cancel"};
		char [] mnes = new char[] {' ',' '};
		// This form is both the listener and the source passed in, which is why setControlAction
		// only acts when its source argument equals this.
		ControlButtonsPanel okCancel = new ControlButtonsPanel(ok_cancel,mnes,this,this,BuilderUtils.getResourceBundle());
		helpBtn = com.adventnet.beans.utilbeans.help.ContextSensitiveHelpButton.getHelpButton(BuilderVariables.getXmlHelpFile("projectproperty"), BuilderVariables.getHelpFile("projectproperty"),BuilderUtils.getResourceBundle());
		helpBtn.setName("Help");
		okCancel.add(helpBtn);
		okCancel.setBorder(BorderFactory.createRaisedBevelBorder());
		super.getContentPane().add(okCancel,gbc);

		// Tab order is relied on by index: setClassesDir selects index 3 (Compilation) and the OK
		// check selects index 4 (Run Setup), so reordering these calls would send the user to the
		// wrong tab. Building the Run Setup tab here also creates mainScreenBox.
		tbPane.addTab(BuilderUtils.getString("General"),getGeneralTab());
		tbPane.addTab(BuilderUtils.getString("Source Generation"),getSourceGenerationTab());
		tbPane.addTab(BuilderUtils.getString("Classpath Settings"),getClasspathSettingTab());
		tbPane.addTab(BuilderUtils.getString("Compilation"),getCompilationTab());
		tbPane.addTab(BuilderUtils.getString("Run Setup"), getRunSetUpTab());
		tbPane.addTab(BuilderUtils.getString("Debug Info"), getDebugInfoTab());

		// After packing, the dialog is enlarged by 170 pixels in width and 50 in height beyond its
		// preferred size.
		super.pack();
		Dimension dim = super.getPreferredSize();
		super.setSize(dim.getSize().width + 170,dim.getSize().height + 50);
	}
	/**
	 * Enables the standards-file field, its browse button and its label only when arg matches
	 * neither alfarr[0] nor alfarr[2]. For example, "None" disables all three, while "User Defined
	 * Standards" enables them.
	 */
	public void ALFAction(String arg){
		if(!arg.equals(alfarr[2]) && !arg.equals(alfarr[0])){
			LandFFileField.setEnabled(true);
			LandFBrowserButton.setEnabled(true);
			foralflabel.setEnabled(true);
		}
		else{
			LandFFileField.setEnabled(false);
			LandFBrowserButton.setEnabled(false);
			foralflabel.setEnabled(false);
		}
	}

	/**
	 * Central handler for most widgets in the form. The look-and-feel browse button is checked
	 * first, outside the main chain; that source then falls into the final else and matches none
	 * of the later button tests. The internationalise checkbox, the classes-directory field and
	 * the two classpath radio buttons are matched by source or action command. Every other source
	 * is cast to JButton and dispatched in the second chain.
	 */
	public void actionPerformed(ActionEvent ae){
		JButton jb = null;
		if(ae.getSource() == LandFBrowserButton){
			BuilderFileChooser lFChooser = BuilderFileChooser.getBuilderFileChooser(BuilderUtils.getString("Select Look and Feel File"));
			lFChooser.addChoosableFileFilter("alf","LandFStandardsFile (*.alf)");
			// The chooser result replaces the field only when it is non-null, so a cancelled
			// choice keeps the old file name.
			String selectedFile = (String)lFChooser.showDialog(LandFBrowserButton,0,0,false,false,"","");
			if(selectedFile != null)
				LandFFileField.setText(selectedFile);
		}

		if(ae.getSource() == internationalize){
			if(internationalize.isSelected()){
				localePropertiesButton.setEnabled(true);
			}
			else{
				localePropertiesButton.setEnabled(false);
			}
		}
		else if(ae.getActionCommand().equals("Classes_Directory")){
			// Pressing Enter in the classes-directory field checks the path at once and offers to
			// create it; the boolean result is ignored here and checked again on OK.
			setClassesDir(classesDir.getText().trim());
		}
		else if (ae.getActionCommand().equals("LightWeightArchiveClasspath")) {
			// Selecting a classpath radio button changes the current project's
			// RuntimeClassesMaintainer immediately, not on OK, so Cancel does not undo it.
			rcm = CommonProjectInfo.getCurrentProjectInfo().getRuntimeClassesMaintainer();
			rcm.setUseRuntimeJar(true);
		}
		else if (ae.getActionCommand().equals("CompilationClasspath")) {
			rcm = CommonProjectInfo.getCurrentProjectInfo().getRuntimeClassesMaintainer();
			rcm.setUseRuntimeJar(false);
		}
		else if(ae.getSource() == localePropertiesButton){
			// The locale dialog is created once and reused; its three values are read as soon as
			// setVisible returns and are kept until OK hands the form to the project.
			if(localeDialog == null)
				localeDialog = new LocaleDialog(this);
			localeDialog.setVisible(true);
			bundleVariableName = localeDialog.getResourceBundleName();
			resourceFileName = localeDialog.getResourceFileName();
			localeName = localeDialog.getLocaleName();
		}
		else{
			jb = (JButton)ae.getSource();
		}

		if(jb == javadirBtn){
			String retVal = BuilderFileChooser.showSimpleOpenDialog(javadirBtn,1,"javadirBtn",javadir.getText());
			if( retVal != null){
				javadir.setText(retVal);
			}
		}
		else if(jb == javaVarBtn){
			// On confirmation, the combo box is rebuilt from the dialog's variables. Otherwise the
			// shared dialog is reset to the project's stored variables, discarding unconfirmed
			// edits; that reset needs pnw to be set.
			if (javaVar.showDialog()) {
				String[] vars = javaVar.getVariables();
				if (javaVariables.getItemCount()>0) {
					javaVariables.removeAllItems();
				}
				for (int count = 0; count < vars.length; count++) {
					javaVariables.addItem(vars[count]);
				}
			} else {
				javaVar.initialize(pnw.getJavaVariables());
			}
		}
		else if ( jb == lightweightArchiveJBttn) {
			rcm = CommonProjectInfo.getCurrentProjectInfo().getRuntimeClassesMaintainer();
			rcm.showOptions();
		}
		else if(jb == requiredJarsJBttn){
			// A new dialog is built for each click and disposed afterwards; the list changes only
			// when the dialog reports confirmation.
			ContainingJarsDialog requiredJarsDialog = new ContainingJarsDialog(BuilderVariables.getTopFrame(),BuilderUtils.getString("Containing Jars List"));
			requiredJarsDialog.setValues(allJars);
			if (requiredJarsDialog.showDialog()){
				setContainingJarsList(requiredJarsDialog.getValuesAsArray());
			}
			requiredJarsDialog.dispose();
		}
		else if(jb == srcDirBtn){
			String retVal = BuilderFileChooser.showSimpleOpenDialog(srcDirBtn,1,"srcDirBtn",srcDir.getText());
			if( retVal != null){
				srcDir.setText(retVal);
			}
		}
		else if(jb == classesDirBtn){
			String retVal = BuilderFileChooser.showSimpleOpenDialog(classesDirBtn,1,"classesDirBtn",classesDir.getText());
			if( retVal != null){
				classesDir.setText(retVal);
			}
			else{
				// If the chooser is cancelled, the field is reset to the project's absolute
				// classes directory instead of keeping typed text.
				classesDir.setText(pnw.getProjectClassesDirAbs());
			}
		}
		else if(jb == descSetBut){
			// The same Describer panel is placed into a new 500 by 400 modal dialog on each click,
			// and is given that dialog through setDialog.
			JDialog jdlg = new JDialog(this,true);
			jdlg.setTitle(BuilderUtils.getString("Project Details"));
			jdlg.getContentPane().setLayout(new BorderLayout());
			jdlg.getContentPane().add("Center",desc);
			desc.setDialog(jdlg);
			jdlg.setSize(500,400);
			com.adventnet.builder.utils.general.Assorted.positionTheWindow(jdlg,"Center");
			jdlg.setVisible(true);
		}
		else if (jb == runTimeClasspathPathJBttn){
			// On confirmation, the combo box is cleared and refilled from the dialog's classpath.
			// If the dialog returns null, classPathArr becomes null and the combo box stays empty.
			ClassPathAdderDialog cpLstDiag = new ClassPathAdderDialog(BuilderVariables.getTopFrame(),BuilderUtils.getString("Classpath  List"),BuilderFileChooser.CLASSPATH_ARRAY);
			cpLstDiag.setClassPath(classPathArr);
			cpLstDiag.setDirectoryForBrowseButtonFileChooser("jars");
			if(cpLstDiag.showDialog()){
				if(runTimeClasspathPathCbx.getItemCount()>0){
					runTimeClasspathPathCbx.removeAllItems();
				}
				classPathArr = cpLstDiag.getClassPath();
				if(classPathArr!=null){
					for(int c=0;c<classPathArr.length;c++){
						runTimeClasspathPathCbx.addItem(classPathArr[c]);
					}
				}
			}
			cpLstDiag.dispose();
		}
		else if(jb == appletParametersJBttn) {
			// Parameters travel to and from the dialog as the space-joined string form, parsed
			// again by setAppletParameterList.
			AppletParameterDialog pLstDiag = new AppletParameterDialog(BuilderVariables.getTopFrame(),BuilderUtils.getString("Project Parameters List"));
			pLstDiag.setValues(getAppletParameterList());
			if(pLstDiag.showDialog()){
				setAppletParameterList(pLstDiag.getValuesAsString());
			}
			pLstDiag.dispose();
		}
	}

	public boolean debugToFile() {
		return debugToFile.isSelected();
	}

	/**
	 * Hides the dialog without disposing it, so the same form can be filled again with setAll and
	 * shown again.
	 */
	void endCleanup() {
		this.setVisible(false);
	}

	public boolean generateWarnings() {
		return warningsBox.isSelected();
	}

	/**
	 * Joins the combo box items with single spaces. For example, the items "a = 1" and "b = 2"
	 * give "a = 1 b = 2", and no items give "". setAppletParameterList can parse this string back
	 * into the same pairs.
	 */
	public String getAppletParameterList() {
		String str = "";
		if(appletParametersJCBx.getItemCount()>0){
			for(int m=0;m<(appletParametersJCBx.getItemCount());m++){
				if(m>0){
					str = str +' ';
				}
				str = str + (String)appletParametersJCBx.getItemAt(m);
			}
			return(str);
		}
		return(str);
	}

	public String getApplicationArguments() {
		return applnArguments.getText();
	}

	public String getBundleVariableName() {
		return bundleVariableName;
	}

	public String getClassesDirectory() {
		return classesDir.getText().trim();
	}

	/**
	 * Returns the array itself; after getClasspathListForProperty runs, its entries are in
	 * relative, forward-slash form.
	 */
	public String[] getClasspath() {
		return classPathArr;
	}

	/**
	 * Returns "" when there is no classpath. Otherwise each entry of classPathArr is rewritten in
	 * place, relative to the project file's directory through PureUtils.getRelativePath, and its
	 * backslashes are replaced, before the array is joined into one string with
	 * Assorted.arrToSingleStr. The combo box is not updated.
	 */
	public String getClasspathListForProperty(){
		String clspath = "";

		if(classPathArr==null){
			return(clspath);
		}

		String projDir = GeneralUtility.getDirectoryName(projFileAbsPath);

		for(int m=0;m<classPathArr.length;m++){
			classPathArr[m] = com.adventnet.builder.utils.general.PureUtils.getRelativePath(projDir, classPathArr[m],"<SCREEN_RELATIVE_PATH>");
			classPathArr[m] = GeneralUtility.replaceBackSlash(classPathArr[m]);
		}

		return(com.adventnet.builder.utils.general.Assorted.arrToSingleStr(classPathArr));
	}

	/**
	 * Stacks three panels in one column, at grid rows 0, 4 and 9. Empty rows take no space, so
	 * only the top-to-bottom order matters.
	 */
	public JPanel getClasspathSettingTab() {
		JPanel jp = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = gbc.WEST;
		gbc.fill = gbc.BOTH;
		gbc.gridheight = 1;
		gbc.weightx = .2d;
		gbc.weighty = .1d;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(0,0,0,15);
		// Registers this form as a listener on the classpath and jar buttons, so this tab builder
		// should run only once per form.
		jp.add(getLightWeightArchiveJarPanel(),gbc);
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.insets = new Insets(0,0,0,15);
		jp.add(getRunTimeClassPathOptionPanel(),gbc);
		gbc.gridx = 0;
		gbc.gridy = 9;
		gbc.insets = new Insets(0,0,0,15);
		jp.add(getLightWeightArchiveClassPathPanel(),gbc);
		return jp;
	}

	/**
	 * Builds two stacked panels: the compile-option checkboxes in a two-column grid, and a row for
	 * the classes directory. The classes-directory field and button get this form as listener
	 * here, so calling the method again would register duplicate listeners.
	 */
	public JPanel getCompilationTab() {
		JPanel rp = new JPanel();
		JLabel directoryLabel = new JLabel(BuilderUtils.getString("Classes Directory"));

		rp.setBorder(new TitledBorder(BuilderUtils.getString("Compile options")));
		GridBagLayout gylt = new GridBagLayout();
		GridBagConstraints gbc1 = new GridBagConstraints();
		rp.setLayout(gylt);
		gbc1.gridheight = 1;
		gbc1.gridwidth = 1;
		gbc1.anchor = gbc1.NORTHWEST;
		gbc1.gridx = 0;
		gbc1.gridy = 0;
		gylt.setConstraints(debugInfoBox,gbc1);
		debugInfoBox.setName("Include_Debuginfo");
		rp.add(debugInfoBox);
		gbc1.gridx = 1;
		gbc1.gridy = 0;
		optimizeBox.setName("Optimise");
		gylt.setConstraints(optimizeBox,gbc1);
		rp.add(optimizeBox);
		gbc1.gridx = 0;
		gbc1.gridy = 1;
		gylt.setConstraints(warningsBox,gbc1);
		warningsBox.setName("Generate_Warnings");
		rp.add(warningsBox);
		gbc1.gridx = 1;
		gbc1.gridy = 1;
		gylt.setConstraints(deprecationsBox,gbc1);
		deprecationsBox.setName("Show_Deprecations");
		rp.add(deprecationsBox);
		gbc1.gridx = 0;
		gbc1.gridy = 2;
		gylt.setConstraints(verboseBox,gbc1);
		verboseBox.setName("Verbose");
		rp.add(verboseBox);
		
		
		Container jp = new JPanel();
		GridBagLayout gylt1 = new GridBagLayout();
		jp.setLayout(gylt1);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5,5,5,10);
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = gbc.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 2;
		gbc.gridwidth = 1;
		directoryLabel.setName("Classes_Directory");
		jp.add(directoryLabel,gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 0.1d;
		// A gridheight of -1 is GridBagConstraints.RELATIVE, making the field the second-to-last
		// cell in its column.
		gbc.gridheight = -1;
		gbc.fill = gbc.BOTH;
		gylt1.setConstraints(classesDir,gbc);
		classesDir.setEditable(true);
		// The action command lets actionPerformed recognise Enter in this field and check that the
		// directory exists.
		classesDir.setActionCommand("Classes_Directory");
		classesDir.addActionListener(this);
		classesDir.setName("Classes_Directory");
		jp.add(classesDir,gbc);
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.weightx = 0d;
		gylt1.setConstraints(classesDirBtn,gbc);
		classesDirBtn.addActionListener(this);
		jp.add(classesDirBtn,gbc);
		
		
		
		JPanel jContainer =new JPanel();
		GridBagConstraints gbc2 = new GridBagConstraints();	
		jContainer.setLayout(new GridBagLayout());
		gbc2.anchor = gbc.WEST;
		gbc2.fill = gbc.BOTH;
		gbc2.gridheight = 1;
		gbc2.weightx = .2d;
		gbc2.weighty = .1d;
		gbc2.ipadx = 0;
		gbc2.ipady = 0;
		gbc2.gridx = 0;
		gbc2.gridy = 0;
		gbc2.insets = new Insets(0,0,0,5);
		jContainer.add(rp,gbc2);
		gbc2.gridx = 0;
		gbc2.gridy = 1;
		gbc2.insets = new Insets(0,0,0,5);
		jContainer.add(jp,gbc2);
		
		
		return jContainer;
	}

	/**
	 * Returns a new, empty table on every call.
	 */
	public Hashtable getConnectionHashTable() {
		return new Hashtable();
	}

	public String[] getContainingJars(){
		return getContainingJarsList();
	}

	public String[] getContainingJarsList() {
		return allJars;
	}

	/**
	 * Lays out the log directory row and three checkboxes in column 0, at grid rows 0, 2, 5 and 7.
	 * The log label is disabled.
	 */
	private JPanel getDebugInfoTab() {
		JPanel jp = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.BOTH;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = .0d;
		gbc.weighty = .0d;
		gbc.ipadx = 0;
		gbc.ipady = 0;

		gbc.insets = new Insets(5,10,3,2);
		gbc.gridy = 0;

		JLabel logDirLabel = new JLabel(BuilderUtils.getString("Log Directory"));
		logDirLabel.setName("Log_Directory");
		logDirLabel.setEnabled(false);
		jp.add(logDirLabel,gbc);

		gbc.gridy = 2;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		debugToFile.setName("LogApplication/Applet");
		jp.add(debugToFile,gbc);

		gbc.gridwidth = 1;
		gbc.gridy = 5;
		useDebugger.setName("Use_jdb");
		jp.add(useDebugger,gbc);

		gbc.gridy = 7;
		sourceDebug.setName("Source_Debug");
		jp.add(sourceDebug,gbc);

		gbc.gridx = 1;
		gbc.fill = gbc.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.gridheight = 1;
		gbc.weightx = .1d;
		gbc.weighty = .0d;
		gbc.ipadx = 10;
		gbc.ipady = 5;

		gbc.insets = new Insets(3,2,3,10);
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		// logDir is also added by getRunSetUpTab. A Swing component has a single parent, so
		// because this tab is built last, logDir ends up in this panel.
		logDir.setName("Log_Directory");
		jp.add(logDir,gbc);

		gbc.gridx = 4;
		gbc.anchor = gbc.CENTER;
		gbc.fill = gbc.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = .0d;
		gbc.weighty = .0d;
		gbc.ipadx = 0;
		gbc.ipady = 0;

		return jp;
	}

	public boolean getDebugToFileFlag() {
		return debugToFile.isSelected();
	}

	/**
	 * Labels go in column 0 and editors in column 1, at rows 1 to 4; browse buttons go in column
	 * 2, and an empty label fills row 0 of that column.
	 */
	private JPanel getGeneralTab() {
		JPanel rp = new JPanel(new GridBagLayout());
		JLabel appletParametersJL = new JLabel(BuilderUtils.getString("Project Parameters"));
		JLabel descSetJL = new JLabel(BuilderUtils.getString("Project Description"));
		
		JLabel LandFJL = new JLabel(BuilderUtils.getString("Look And Feel Standards"));
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.BOTH;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = .0d;
		gbc.weighty = .0d;
		gbc.ipadx = 0;
		gbc.ipady = 0;

		gbc.gridy = 1;
		gbc.insets = new Insets(3,10,3,2);
		LandFJL.setName("Look_And_Feel_Standards");
		rp.add(LandFJL,gbc);
		
		gbc.gridy = 2;
		foralflabel = new JLabel(BuilderUtils.getString("User Look and Feel Standards File"));
		foralflabel.setName("User_Look_And_Feel_Standards_File");
		rp.add(foralflabel,gbc);
		
		gbc.gridy = 3;
		appletParametersJL.setName("Project_Parameters");
		rp.add(appletParametersJL,gbc);

		gbc.gridy = 4;
		descSetJL.setName("Project_Description");
		rp.add(descSetJL,gbc);

		gbc.gridx = 1;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.gridheight = 1;
		gbc.weightx = .1d;
		gbc.weighty = .0d;
		gbc.ipadx = 10;
		gbc.ipady = 5;

		gbc.gridy = 1;
		gbc.insets = new Insets(3,2,3,10);
		
		LandFCombo.setName("Look_And_Feel_Standards");
		rp.add(LandFCombo,gbc);
		
		// Any change of the standards selection, including a programmatic setSelectedItem from
		// setAll, passes the new item to ALFAction to update which file controls are enabled.
		LandFCombo.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				ALFAction(LandFCombo.getSelectedItem().toString());						
			}
		});
		
		gbc.gridy = 2;
		LandFFileField.setName("User_Look_and_Feel_Standards_File");
		rp.add(LandFFileField,gbc);
		
		gbc.gridy = 3;
		appletParametersJCBx.setName("Project_Parameters");
		rp.add(appletParametersJCBx,gbc);

		gbc.gridy = 4;

		gbc.gridwidth = GridBagConstraints.RELATIVE;
		descSetBut.setName("Project_Description");
		rp.add(descSetBut,gbc);
		descSetBut.addActionListener(this);

		gbc.gridx = 2;
		gbc.anchor = gbc.CENTER;
		gbc.fill = gbc.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = .0d;
		gbc.weighty = .0d;
		gbc.ipadx = 0;
		gbc.ipady = 0;

		gbc.gridy = 0;

		rp.add(new JLabel(""),gbc);
		
		gbc.gridy = 2;
		LandFBrowserButton.addActionListener(this);
		LandFBrowserButton.setName("User_Look_and_Feel_Standards_File");
		rp.add(LandFBrowserButton,gbc);
		
		gbc.gridy = 3;
		appletParametersJBttn.addActionListener(this);
		appletParametersJBttn.setName("Project_Parameters");
		rp.add(appletParametersJBttn,gbc);
		return rp;
	}

	/**
	 * Works like getClasspathListForProperty but on allJars: it returns "" for null, otherwise
	 * rewrites each entry in place as a relative, forward-slash path before joining them.
	 */
	public String getJarsListForProperty(){
		String jars = "";

		if(allJars==null){
			return(jars);
		}

		String projDir = GeneralUtility.getDirectoryName(projFileAbsPath);

		for(int m=0;m<allJars.length;m++){
			allJars[m] = com.adventnet.builder.utils.general.PureUtils.getRelativePath(projDir, allJars[m],"<SCREEN_RELATIVE_PATH>");
			allJars[m] = GeneralUtility.replaceBackSlash(allJars[m]);
		}

		return(com.adventnet.builder.utils.general.Assorted.arrToSingleStr(allJars));
	}

	public String getJavaDir() {
		return javadir.getText().trim();
	}

	public String getJavaParameters() {
		return javaParamsField.getText();
	}

	/**
	 * The array is sized from the current item count and filled in list order; an empty combo box
	 * gives a zero-length array.
	 */
	public String[ ] getJavaVariables() {
		String[ ] variables = new String[javaVariables.getItemCount()];
		if(javaVariables != null) {
			for (int i = 0; i<javaVariables.getItemCount(); i++) {
				variables[i] = (String) javaVariables.getItemAt(i);
			}
			return variables;
		}
		else {
			return variables;
		}
	}

	public String getLandFFileName(){
		return LandFFileField.getText().trim();
	}
	
	/**
	 * Returns the selected entry as a String, normally one of the alfarr values set from the
	 * project by setAll.
	 */
	public String getLandFStandard(){
		return (String)LandFCombo.getSelectedItem();
	}
	
	/**
	 * Holds a single button that opens the runtime-classes options of the current project.
	 */
	public JPanel getLightWeightArchiveClassPathPanel() {
		JPanel jp = new JPanel();
		jp.setBorder(new TitledBorder(BuilderUtils.getString("Smart Jar archive options")));
		jp.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5,5,5,10);
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = gbc.NORTHWEST;
		
		gbc.gridx = 0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.BOTH;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		
		gbc.gridy = 0;
		gbc.insets = new Insets(3,10,3,2);
		lightweightArchiveJBttn.addActionListener(this);
		lightweightArchiveJBttn.setName("Smartjar_Archive_Classpath_options");
		jp.add(lightweightArchiveJBttn,gbc);
		
		return jp;
	}
	
	/**
	 * Panel titled "Compilation classpath", with three columns for labels, values and browse
	 * buttons. Row 1 is the classpath list, row 2 the required jars and row 3 the
	 * append-startup-classpath checkbox.
	 */
	public JPanel getLightWeightArchiveJarPanel() {
		JPanel jp = new JPanel(new GridBagLayout());
		JLabel requiredJarsJL = new JLabel(BuilderUtils.getString("Required jars"));
		JLabel archiveJarPathJL = new JLabel(BuilderUtils.getString("Classpath"));
		JLabel archiveJL = new JLabel(BuilderUtils.getString("Append startup classpath"));
		jp.setBorder(new TitledBorder(BuilderUtils.getString("Compilation classpath")));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.BOTH;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = .0d;
		gbc.weighty = .0d;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.insets = new Insets(3,10,3,2);
		gbc.gridy = 1;
		archiveJarPathJL.setName("T_ClassPath");
		jp.add(archiveJarPathJL,gbc);
		
		gbc.gridy = 2;
		requiredJarsJL.setName("Required_jars");
		jp.add(requiredJarsJL,gbc);
		
		gbc.gridy = 3;
		archiveJL.setName("Append_startup_Classpath");
		jp.add(archiveJL,gbc);
		
		gbc.gridx = 1;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.gridheight = 1;
		gbc.weightx = .1d;
		gbc.weighty = .0d;
		gbc.ipadx = 10;
		gbc.ipady = 5;
		gbc.insets = new Insets(3,2,3,10);
		gbc.gridy = 1;
		runTimeClasspathPathCbx.setName("T_ClassPath");
		jp.add(runTimeClasspathPathCbx,gbc);
		
		gbc.gridy = 2;
		requiredJarsJCBx.setName("Required_jars");
		jp.add(requiredJarsJCBx,gbc);
		
		gbc.gridy = 3;
		archiveBox.setName("Append_startup_Classpath");
		jp.add(archiveBox,gbc);
		
		gbc.gridx = 2;
		gbc.anchor = gbc.CENTER;
		gbc.fill = gbc.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = .0d;
		gbc.weighty = .0d;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		
		gbc.gridy = 1;
		runTimeClasspathPathJBttn.addActionListener(this);
		runTimeClasspathPathJBttn.setName("T_ClassPath");
		jp.add(runTimeClasspathPathJBttn,gbc);
		
		gbc.gridy = 2;
		requiredJarsJBttn.addActionListener(this);
		requiredJarsJBttn.setName("Required_jars");
		jp.add(requiredJarsJBttn,gbc);
		return jp;
	}

	public String getLocaleName() {
		return localeName;
	}

	/**
	 * Returns null when the screen list is empty or nothing is selected.
	 */
	public String getMainScreenName() {
		return(String) mainScreenBox.getSelectedItem();
	}

	public String getPackageName(){
		return (packageName.getText().trim());
	}

	/**
	 * Uses File.getParent, so it returns null for the default empty path or for a bare file name.
	 */
	public String getProjFileAbsDirectory() {
		return new File(projFileAbsPath).getParent();
	}

	public String getProjectParameters(){
		return(getAppletParameterList());
	}

	public String getResourceFileName() {
		return resourceFileName;
	}

	/**
	 * Builds the run settings. Labels go in column 0 and editors in column 1, from row 0 (main
	 * screen) to row 5 (Application/Applet choice); browse buttons go in column 2. The main screen
	 * combo box is created here on the shared screenListModel.
	 */
	private JPanel getRunSetUpTab() {
		JPanel jpanel = new JPanel(new GridBagLayout());
		JLabel mainScreenLbl = new JLabel(BuilderUtils.getString("Main Screen Name"));
		JLabel jhomeLbl = new JLabel(BuilderUtils.getString("Java Home"));
		JLabel jparLbl = new JLabel(BuilderUtils.getString("Java Parameters"));
		JLabel jVariablesLbl = new JLabel(BuilderUtils.getString("Java Variables"));
		JLabel appArguLbl = new JLabel(BuilderUtils.getString("Application Arguments"));

		JLabel applnlbl = new JLabel(BuilderUtils.getString("Test Screen as"));

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.BOTH;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = .0d;
		gbc.weighty = .0d;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.insets = new Insets(5,10,3,2);
		gbc.gridy = 0;
		mainScreenLbl.setName("Main_Screen_Name");
		jpanel.add(mainScreenLbl,gbc);

		gbc.gridy = 1;
		jhomeLbl.setName("JavaHome");
		jpanel.add(jhomeLbl,gbc);

		gbc.gridy = 2;
		jparLbl.setName("JavaParameters");
		jpanel.add(jparLbl, gbc);

		gbc.gridy = 3;
		jVariablesLbl.setName("T_JavaVariables");
		jpanel.add(jVariablesLbl, gbc);

		gbc.gridy = 4;
		appArguLbl.setName("Application_Arguments");
		jpanel.add(appArguLbl,gbc);
		
		gbc.gridy = 5;
		applnlbl.setName("Test_Screen");
		jpanel.add(applnlbl,gbc);

		gbc.gridx = 1;
		gbc.fill = gbc.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.gridheight = 1;
		gbc.weightx = .1d;
		gbc.weighty = .0d;
		gbc.ipadx = 10;
		gbc.ipady = 5;
		gbc.insets = new Insets(5,2,3,10);
		gbc.gridy = 0;
		mainScreenBox = new JComboBox();
		mainScreenBox.setModel(screenListModel);
		mainScreenBox.setName("Main_Screen_Name");
		jpanel.add(mainScreenBox, gbc);

		gbc.gridy = 1;
		javadir.setName("JavaHome");
		jpanel.add(javadir,gbc);		

		gbc.gridy = 2;
		javaParamsField.setName("JavaParameters");
		jpanel.add(javaParamsField, gbc);

		gbc.gridy = 3;
		javaVariables.setName("T_JavaVariables");
		jpanel.add(javaVariables, gbc);

		gbc.gridy = 4;
		applnArguments.setName("Application_Arguments");
		jpanel.add(applnArguments,gbc);

		gbc.gridy = 6;
		gbc.gridwidth = 1;
		logDir.setEnabled(false);
		jpanel.add(logDir,gbc);
		gbc.fill = gbc.NONE;
		gbc.gridheight = 1;
		gbc.weightx = .0d;
		gbc.weighty = .0d;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.insets = new Insets(0,0,0,0);
		gbc.gridy = 5;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		applicationRadioButton.setActionCommand("Application");
		appletRadioButton.setActionCommand("Applet");
		// Each radio button is inserted at index 0, so Application, added second, ends up to the
		// left of Applet.
		radioButtonPanel.add(appletRadioButton,0);
		radioButtonPanel.add(applicationRadioButton,0);
		appletRadioButton.setName("Test_Screen");
		// Both radio buttons share one group, and Application starts selected, so a selection
		// always exists for getTestScreenAs.
		appletApplicationGroup.add(appletRadioButton);
		applicationRadioButton.setName("Test_Screen");
		appletApplicationGroup.add(applicationRadioButton);
		jpanel.add(radioButtonPanel,gbc);

		gbc.gridx = 2;
		gbc.anchor = gbc.CENTER;
		gbc.fill = gbc.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = .0d;
		gbc.weighty = .0d;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.anchor = gbc.EAST;
		gbc.gridy = 1;

		gbc.insets = new Insets(3,2,3,10);
		javadirBtn.setName("JavaHome");
		javadirBtn.addActionListener(this);
		jpanel.add(javadirBtn,gbc);
		gbc.gridy = 3;
		javaVarBtn.setName("T_JavaVariables");
		javaVarBtn.addActionListener(this);
		jpanel.add(javaVarBtn, gbc);

		gbc.gridy = 3;
		jpanel.add(new JLabel(""), gbc);

		return jpanel;
	}

	/**
	 * The two radio buttons share runTimePathGroup, so exactly one is selected once setAll has
	 * run. Their action commands are what actionPerformed matches to update the
	 * RuntimeClassesMaintainer.
	 */
	public JPanel getRunTimeClassPathOptionPanel() {
		JPanel jp = new JPanel();
		jp.setBorder(new TitledBorder(BuilderUtils.getString("RunTime ClassPath Option")));
		jp.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5,5,5,10);
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = gbc.NORTHWEST;
		gbc.gridx = 0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.BOTH;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = .0d;
		gbc.weighty = .0d;
		gbc.gridy = 0;
		gbc.ipady = 0;
		gbc.ipadx = 0;
		gbc.insets = new Insets(3,10,3,2);
		compilationClassPathRadioButton.addActionListener(this);
		compilationClassPathRadioButton.setActionCommand("CompilationClasspath");
		compilationClassPathRadioButton.setName("Compilation_Classpath");
		runTimePathGroup.add(compilationClassPathRadioButton);
		jp.add(compilationClassPathRadioButton,gbc);
		gbc.gridx=1;
		lightWtClasspathRadioButton.addActionListener(this);
		lightWtClasspathRadioButton.setActionCommand("LightWeightArchiveClasspath");
		lightWtClasspathRadioButton.setName("Smartjar_Archive_Classpath");
		runTimePathGroup.add(lightWtClasspathRadioButton);
		jp.add(lightWtClasspathRadioButton,gbc);
		return jp;
	}

	public String getSourceDirectory() {
		return srcDir.getText();
	}

	/**
	 * The source directory field is read-only, so its value comes from setAll. The
	 * internationalise checkbox enables the Locale Properties button beside it through
	 * actionPerformed.
	 */
	public JPanel getSourceGenerationTab(){
		JPanel jpanel = new JPanel(new GridBagLayout());
		JLabel srcDirLbl = new JLabel(BuilderUtils.getString("Source Directory"));
		JLabel pkgLbl = new JLabel(BuilderUtils.getString("Package Name"));
		packageName.removeFocusListener();
		JLabel internationalizedLbl = new JLabel(BuilderUtils.getString("Internationalize the source"));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.BOTH;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = .0d;
		gbc.weighty = .0d;
		gbc.ipadx = 0;
		gbc.ipady = 0;

		gbc.insets = new Insets(3,10,3,2);
		gbc.gridy = 0;
		srcDirLbl.setName("Source_Directory");
		jpanel.add(srcDirLbl,gbc);

		gbc.gridy = 2;
		pkgLbl.setName("Package_Name");
		jpanel.add(pkgLbl,gbc);

		gbc.gridy = 4;
		internationalizedLbl.setName("T_Internationalize");
		jpanel.add(internationalizedLbl,gbc);

		gbc.gridy = 5;
		dynamicParamChange.setName("Dynamic_Parameter_Changed");
		jpanel.add(dynamicParamChange, gbc);
		
		gbc.gridx = 1;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.gridheight = 1;
		gbc.weightx = .1d;
		gbc.weighty = .0d;
		gbc.ipadx = 10;
		gbc.ipady = 5;
		gbc.gridy = 0;
		gbc.insets = new Insets(3,2,3,10);
		srcDir.setEditable(false);
		srcDir.setName("Source_Directory");
		jpanel.add(srcDir,gbc);

		gbc.gridy = 2;
		packageName.setEditable(true);
		packageName.setName("Package_Name");
		jpanel.add(packageName,gbc);

		gbc.gridy = 4;
		JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jp.add(internationalize);
		localePropertiesButton.setName("T_Internationalize");
		jp.add(localePropertiesButton);
		jpanel.add(jp,gbc);
		localePropertiesButton.addActionListener(this);
		internationalize.addActionListener(this);
		gbc.gridx = 2;
		gbc.anchor = gbc.CENTER;
		gbc.fill = gbc.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = .0d;
		gbc.weighty = .0d;
		gbc.ipadx = 0;
		gbc.ipady = 0;

		return jpanel;
	}

	/**
	 * Returns "Application" or "Applet", the action commands set in getRunSetUpTab.
	 */
	public String getTestScreenAs() {
		return appletApplicationGroup.getSelection().getActionCommand();
	}

	public boolean includeDebugInfo() {
		return debugInfoBox.isSelected();
	}

	public boolean isAppendClasspath() {
		return archiveBox.isSelected();
	}

	public boolean isDynamicParameterChanged(){
		return dynamicParamChange.isSelected();
	}

	public boolean isI18N() {
		return internationalize.isSelected();
	}

	public boolean isSourceDebug() {
		return sourceDebug.isSelected();
	}

	/**
	 * Shows the form without setAll, so pnw stays null and the paths that read the project are not
	 * usable from here.
	 */
	public static void main(String args[]) {
		ProjectPropertyForm pjfrm = new ProjectPropertyForm();
		pjfrm.setSize(500,500);
		pjfrm.setVisible(true);
	}

	public boolean optimize() {
		return optimizeBox.isSelected();
	}


	/**
	 * Copies every setting of the given project into the widgets and keeps the project in pnw for
	 * later reads and for OK. It also keeps the shared Java-variable dialog in step with the
	 * project.
	 */
	public void setAll(CommonProjectInfo ppw) {
		desc.setProjectInfo(ppw);
		pnw = ppw;
		String projectName = "";
		String description = "";
		String key = null;
		String temp = null;
		projectName = pnw.getProjectName();
		setTitle("Project Properties for  :" + projectName);
		String javad = pnw.getJavaDirForTesting();
		javadir.setText(javad);
		String srcd = pnw.getProjectSourceDirAbs();
		srcDir.setText(srcd);
		String cpdir = pnw.getProjectClassesDirAbs();
		classesDir.setText(cpdir);

		setContainingJarsList(pnw.getAllJars());

		setAppletParameterList(pnw.getAppletParameters());

		description = pnw.getDescription();
		desc.setText(description);
		String arg = pnw.getProjectApplnArguments();
		applnArguments.setText(arg);
		boolean append = pnw.isAppendBuilderClassPath();
		archiveBox.setSelected(append);
		boolean dynamicParam = pnw.isDynamicParamChanged();
		dynamicParamChange.setSelected(dynamicParam);
		boolean i18n = pnw.isI18N();
		internationalize.setSelected(i18n);
		localePropertiesButton.setEnabled(i18n);
		String packName = pnw.getPackageName();
		if (packName != null) {
			packageName.setText(packName);
		}
		String mainScreen = pnw.getMainScreen();
		// The model is emptied before refilling, so repeated calls do not accumulate screen names.
		if (screenListModel.getSize() > 0) {
			screenListModel.removeAllElements();
		}
		Enumeration classNames = pnw.getAllClassNames().elements();
		while(classNames.hasMoreElements()) {
			String pkg = pnw.getPackageName();
			String containingClass = (String)classNames.nextElement();
			if(pkg!=null)
			{
				int pkgLength	= pkg.length();
				int classsLength	= containingClass.length();
				// When a class name starts with the package, the package and the following dot are
				// cut off. For example, package "app.ui" (length 6) and class "app.ui.Main" give
				// substring(7), which is "Main".
				if(containingClass.startsWith(pkg))
				{
					containingClass = containingClass.substring(pkgLength+1,classsLength);
				}
				screenListModel.addElement(containingClass);	
			}
			else
			{
				screenListModel.addElement(containingClass);
			}
			
			 
		}
		// The stored main screen is selected by equality with the entries just added.
		mainScreenBox.setSelectedItem(mainScreen);
		String logDirAbs = pnw.getProjectLogDirAbs();
		logDir.setText(logDirAbs);
		boolean debugToFileFlag = pnw.isDebugToFile();
		debugToFile.setSelected(debugToFileFlag);
		boolean sourceDebugFlag = pnw.isSourceDebug();
		sourceDebug.setSelected(sourceDebugFlag);

		String[] classPathList = pnw.getAdditionalClassPath();
		classPathArr = classPathList;
		if(classPathList!=null){
			if(runTimeClasspathPathCbx.getItemCount()>0){
				runTimeClasspathPathCbx.removeAllItems();
			}
			for(int m=0;m<classPathList.length;m++){
				runTimeClasspathPathCbx.addItem(classPathList[m]);
			}
		}
		String javaParams = pnw.getJavaParameters();
		javaParamsField.setText(javaParams);
		temp = pnw.getJavaParameters();
		javaParamsField.setText(temp);
		String[ ] vars = pnw.getJavaVariables();
		if(vars != null) {
			if (javaVariables.getItemCount()>0) {
				javaVariables.removeAllItems();
			}
			for (int count = 0; count < vars.length; count++) {
				javaVariables.addItem(vars[count]);
			}
		}
		// Syncing the shared dialog here is what lets a cancelled Java-variable edit restore the
		// project's values.
		javaVar.initialize(vars);
		boolean debugFlag = pnw.isJavaDebugger();
		useDebugger.setSelected(debugFlag);
		boolean debuginfo = pnw.isDebugInfo();
		debugInfoBox.setSelected(debuginfo);
		boolean optimise = pnw.isOptimize();
		optimizeBox.setSelected(optimise);
		boolean verboseFlag = pnw.isVerbose();
		verboseBox.setSelected(verboseFlag);
		boolean showDepFlag = pnw.isShowDeprecations();
		deprecationsBox.setSelected(showDepFlag);
		boolean showWarningFlasg = pnw.isShowWarnings();
		warningsBox.setSelected(showWarningFlasg);

		// setSelected on a radio button fires no ActionEvent, so filling the form does not touch
		// the RuntimeClassesMaintainer.
		if(pnw.isArchiveClasspath()) {
			lightWtClasspathRadioButton.setSelected(true);
		}
		else {
			compilationClassPathRadioButton.setSelected(true);
		}

		// Any test-screen type other than "Application" selects the Applet button.
		if(pnw.getTestScreenType().equals("Application")) {
			applicationRadioButton.setSelected(true);
		}
		else {
			appletRadioButton.setSelected(true);
		}
		setLocaleName(pnw.getLocaleName());
		setBundleVariableName(pnw.getBundleVariableName());
		setResourceFileName(pnw.getResourceFileName());
		
		String selALFStandard = pnw.getSelectedLFStandard();
		LandFCombo.setSelectedItem(selALFStandard);
		
		String LandFName = pnw.getLandFFileName();
		LandFFileField.setText(LandFName);
	}

	/**
	 * Rebuilds the parameter combo box from a string of name/value pairs, splitting on whitespace
	 * and '='. For example, "a=1 b = 2" gives the tokens a, 1, b, 2 and the items "a = 1" and "b =
	 * 2". Null or blank input leaves the box empty.
	 */
	public void setAppletParameterList(String appletParameterList) {
		if(appletParametersJCBx.getItemCount()>0){
			appletParametersJCBx.removeAllItems();
		}
		if(appletParameterList==null){
			return;
		}

		String appletParameterListTrimmed = appletParameterList.trim();
		if(appletParameterListTrimmed.equals("")){
			return;
		}

		StringTokenizer st = new StringTokenizer(appletParameterListTrimmed," \t\n\r=");
		int numTokens = st.countTokens();
		// Tokens are consumed two at a time while a full pair remains, so a trailing odd token is
		// dropped; for example, "a=1 b" adds only "a = 1".
		for(int c=0;(c+1)<numTokens;c+=2){
			String parameterSetString = st.nextToken();
			parameterSetString = parameterSetString +" = "+st.nextToken();
			appletParametersJCBx.addItem(parameterSetString);
		}
	}

	public void setBundleVariableName(String bundleVariableName) {
		this.bundleVariableName = bundleVariableName;
	}

	/**
	 * Returns true at once if the path exists. Otherwise it switches to the Compilation tab and
	 * asks whether to create the directory with mkdirs, which also creates missing parents. It
	 * returns false if creation fails or the user declines.
	 */
	private boolean setClassesDir(String path) {

		File f = new File(path);
		if(f.exists()) {
			return true;
		}

		tbPane.setSelectedIndex(3);

		int ans = JOptionPane.showConfirmDialog(this,BuilderUtils.getString("The specified directory does not exist. Do you want to create it ?"), BuilderUtils.getString("Destination Classes Directory"),JOptionPane.YES_NO_OPTION);
		if(ans ==	JOptionPane.YES_OPTION) {
			boolean dirCreated = f.mkdirs();
			if(dirCreated) {
				return true;
			}
			else {
				JOptionPane.showMessageDialog(this,BuilderUtils.getString("The specified directory cannot be created. Please enter a valid directory"));
				return false;
			}
		}
		else {
			// On refusal, the field gets focus with its text selected so the user can correct the
			// path.
			classesDir.setRequestFocusEnabled(true);
			classesDir.grabFocus();
			classesDir.selectAll();
			return false;
		}
	}

	/**
	 * Stores the array reference and refills the combo box from it; null clears both the box and
	 * the stored list.
	 */
	private void setContainingJarsList(String[] jars){
		allJars = jars;
		if(requiredJarsJCBx.getItemCount()>0){
			requiredJarsJCBx.removeAllItems();
		}
		if(jars==null){
			return;
		}
		for(int m=0;m<jars.length;m++){
			requiredJarsJCBx.addItem(jars[m]);
		}
	}

	/**
	 * Handles the button panel. Cancel only hides the form, and nothing is written to the project.
	 * OK runs every check in turn, so one press can show several messages. The project is updated
	 * and the form hidden only when all checks pass and pnw is set; otherwise the dialog stays
	 * open for another try.
	 */
	public void setControlAction(String s,Object source) {
		if(source == this) {
			if(s.equals("Cancel")) {
				endCleanup();
			}
			if(s.equals("OK")) {
				boolean modified = true;
				String jdkDir = "";
				String binFolder = "";
				jdkDir = javadir.getText().trim();
				// A Java home is accepted only if it contains a "bin" folder built with the
				// platform separator. For example, "C:/jdk" is checked as "C:/jdk\bin" on Windows.
				binFolder = jdkDir+File.separator+"bin";
				File f = new File(binFolder);
				if(jdkDir.equals("") || !f.exists()) {
					// On failure, the Run Setup tab (index 4) is brought forward and a directory
					// chooser opens. Its result is written into the field, but modified stays
					// false, so OK must be pressed again.
					tbPane.getSelectedComponent().setVisible(false);
					tbPane.setSelectedComponent(tbPane.getComponentAt(4));
					tbPane.getComponentAt(4).setVisible(true);
					JOptionPane.showMessageDialog(this, BuilderUtils.getString("Kindly select a valid jdk path. Eg., c:/jdk1.3"));
					String javaDir=BuilderFileChooser.showSimpleOpenDialog(javadir,1,"javadir",null);
					javadir.setText(javaDir);
					modified = false;
				}
				
				// With the user-defined standard selected, the file name must be non-empty and end
				// in ".alf"; otherwise OK is refused.
				if(LandFCombo.getSelectedItem().equals(alfarr[1])){
					String standardFileName = LandFFileField.getText().trim();
					if(standardFileName.equals("")){
						JOptionPane.showMessageDialog(this,BuilderUtils.getString("Look and Feel file is mandatory for User Look and Feel Standard"),BuilderUtils.getString("Warning"),JOptionPane.PLAIN_MESSAGE);
						modified = false;
					}
					else if(!standardFileName.endsWith(".alf")){
						new OptionDialogInformer().showOptionDialog(this,"Invalid Standards File",0,0,"Invalid \"User Look and Feel Standards File\". See Details>>","The file you have specified corresponding to \"User Look and Feel Standards File\" in the \"General\" tab is invalid as it should  have the \".alf\" extension. Please confirm the same");
						modified = false;
					}
				}
				
				if(!packageName.verifyPkgName()){
					modified = false;
				}
				// An empty classes directory is not an error; the project's default absolute
				// classes directory is filled in instead.
				if(classesDir.getText().equals("")){
					classesDir.setText(pnw.getProjectClassesDirAbs());
				}
				else if(!setClassesDir(classesDir.getText().trim())){
					modified = false;
				}
				// The runtime-jar choice is applied again to the current project's maintainer
				// before the values are saved.
				if (lightWtClasspathRadioButton.isSelected()) {
					rcm = CommonProjectInfo.getCurrentProjectInfo().getRuntimeClassesMaintainer();
					rcm.setUseRuntimeJar(true);
				}
				if(modified && pnw!=null) {
					pnw.setPropertyValues(this);
					endCleanup();
				}
			}
		}
	}

	public void setLocaleName(String name) {
		localeName = name;
	}

	/**
	 * A null path is ignored, keeping the earlier path or the empty default.
	 */
	public void setProjectFileAbsPath(String path){
		if(path!=null){
			projFileAbsPath = path;
		}
	}

	public void setResourceFileName(String name) {
		resourceFileName = name;
	}

	public boolean showDeprecations() {
		return deprecationsBox.isSelected();
	}

	public boolean useJavaDebugger() {
		return useDebugger.isSelected();
	}

	public boolean useLightWtJar(){
		return lightWtClasspathRadioButton.isSelected();
	}

	public boolean verboseMessages() {
		return verboseBox.isSelected();
	}

	/**
	 * Closing the window behaves like Cancel: the form is hidden and no values are written.
	 */
	public void windowClosing(WindowEvent evt) {
		endCleanup();
	}

}
