/*
 * Runs a multi-page Swing wizard that collects deployment settings for a builder project and then
 * installs it. A card list read from a data file decides which pages appear; the WizardController
 * calls showCard on each page change, and showCard copies the leaving page's answers into
 * InstallDetails and feeds the next page its data. The Finish button starts a background thread
 * whose run() builds an InstallProject while a progress panel shows activity. While that thread
 * runs, the same button is relabelled "Stop" so it can cancel. Standalone mode (started through
 * main) shows every card; plugin mode drops the first card and starts from a project that is
 * already loaded.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;
import com.adventnet.apiutils.WindowUtil;
import com.adventnet.beans.images.ImageLabel;
import com.adventnet.beans.panels.CardPanel;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.plugin.BuilderInterface;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.propertyform.BuilderProperty;
import com.adventnet.builder.utils.browser.BrowserAction;
import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.processhandling.ProgressInfoPanel;
import com.adventnet.builder.utils.string.TagExtractor;
import com.adventnet.builder.utils.wizard.WizardController;
import com.adventnet.builder.utils.wizard.WizardControllerListener;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

/**
 * The frame acts as the wizard's page-change listener and as its button handler, receives progress
 * messages, and supplies the body of the install thread, all in one object.
 */
public class DeploymentWizard extends JFrame implements WizardControllerListener, ActionListener,ProgressInfoListener,Runnable 
{
	/**
	 * Set once the GUI has been built, so that init() run from setVisible(true) does not build it
	 * a second time.
	 */
	private boolean initialized = false;
	private Applet applet = null;

	/**
	 * Loads the builder properties once, when the class is loaded, before any wizard instance
	 * exists.
	 */
	static
	{
		BuilderProperty bProperty = BuilderProperty.getInstance();
		bProperty.readFile();
	}
	
	/**
	 * Empty list of parameter names that main hands to Utility.parseAndSetParameters.
	 */
	private static final String[]  param = new String[]{
	
	};
	JPanel Top= null;
	JPanel JPanel1= null;
	JPanel southPanel= null;
	JPanel southButtonPanel= null;
	JButton backButton= null;
	JButton nextButton= null;
	JButton finishButton= null;
	JButton closeButton= null;
	JButton helpButton= null;
	JPanel JPanel2= null;
	JPanel progressBarPanel= null;
	static JLabel statusLabel= null;
	JPanel JPanel3= null;
	JTextArea tagTextArea= null;
	CardPanel CardPanel1= null;
	JPanel imageLabelPanel= null;
	ImageLabel deployImageLabel= null;
	WizardController WizardController1= null;
	GridBagConstraints cons = new GridBagConstraints();
	Insets inset;
	/**
	 * Each entry is "CardName=fully.qualified.Class", and CardPanel uses it to create a page the
	 * first time its name is shown. The names on the left must match those used in showCard and in
	 * the card-name file.
	 */
	String[] cardAndClassNames = {
		"ProjectInfo=com.adventnet.builder.deployment.ProjectFileInfo","MainScreen=com.adventnet.builder.deployment.MainScreenDetails",
		"Architecture=com.adventnet.builder.deployment.ArchitectureDetails","Jar=com.adventnet.builder.deployment.JarDetails",
		"Resource=com.adventnet.builder.deployment.ResourceDetails","Parameter=com.adventnet.builder.deployment.ParameterDetails",
		"Options=com.adventnet.builder.deployment.DeploymentOptions","Multitier=com.adventnet.builder.deployment.MultitierOptions",
		"Server=com.adventnet.builder.deployment.ServerDetail"
	
	};

	/**
	 * XML file whose CardName entry lists the wizard pages in order; it is read by
	 * setDeploymentCardNames.
	 */
	private static String cardFileName = BuilderVariables.getBuilderDataDirectory()+File.separator+"CardNames.list"; // NO I18N
	/**
	 * Static, so every instance shares it; it must hold at least one name before initVariables
	 * reads cardNames[0].
	 */
	private static String[] cardNames = null;
	private CommonProjectInfo commonProjectInfo = null;
	private DeploymentInfo deployInfo =  null;
	private InstallDetails installDetails =  null;
	private Thread installThread = null;
	private ExecutableJarDetail executableJarDetail = null; 
	private ProgressInfo progressInfo = new ProgressInfo(); 
	private static boolean isStandAlone = false;
	private TagExtractor tagExtractor = new TagExtractor(); 
	private ProgressInfoPanel progressInfoPanel = null;
	private BuilderInterface builderInterface =  null;
	/**
	 * True when the project-file page reports that a different project was chosen; it decides
	 * whether pages already created are re-initialised with fresh data.
	 */
	private boolean projChanged = true;
	/**
	 * Result of the last getDeploymentInfo call; false means the project has no screens or none of
	 * its screens are compiled, and leaving the project page is then refused.
	 */
	private boolean installFlag;
	/**
	 * Remembers whether the last project loaded had the current version, so an unchanged project
	 * that failed the check keeps being rejected without being parsed again.
	 */
	private boolean versionFlag=true;
	private static String depImgDir = "com/adventnet/builder/deployment/images/"; // NO I18N

	/**
	 * Used by main. Only the card names are set up here; the GUI is built later, when
	 * setVisible(true) calls init().
	 */
	public DeploymentWizard() 
	{

		// Must run before init(), because initVariables and setUpProperties read cardNames.
		setDeploymentCardNames ();
		pack();
		setTitle("DeploymentWizard");

	}

	/**
	 * Plugin entry point. The project and its install details are already known, so the GUI is
	 * built right away and initialized is set, which turns the later init() call from setVisible
	 * into a no-op.
	 */
	public DeploymentWizard(CommonProjectInfo projInfo, InstallDetails installDetails)
	{
		this.commonProjectInfo=projInfo;
		this.installDetails=installDetails;
		setDeploymentCardNames ();
		pack();
		setTitle("DeploymentWizard");
		Container container = getContentPane();
		container.setLayout(new BorderLayout());
		try		
		{
			initVariables();
			setUpGUI(container);
			setUpProperties();
			setUpConnections();
		}
		catch (Exception exception1) 
		{
			showStatus("Error in init method",exception1);
		}
		initialized = true;
		progressInfo.addProgressInfoListener (this);
		setTitle ("Deployment Wizard");
		WindowUtil.positionWindow(this,4);
		try
		{
			// Absolute resource path; init() uses the relative name, which Class.getResource
			// resolves against this class's package, so both point to the same description file.
			tagExtractor.setTagFileURL (this.getClass().getResource("/com/adventnet/builder/deployment/DeploymentWizard.info")); //NO I18N
		}
		catch (ProcessedException pe)
		{
			pe.printStackTrace ();
		}	
		// Shows the description of the first page; this needs cardNames to be non-empty.
		tagTextArea.setText(tagExtractor.getTagValue(cardNames[0]));
	}

	public DeploymentWizard(Applet applet)
	{
		this.applet = applet;
		pack();
		setTitle("DeploymentWizard");
	}
	 
	/**
	 * The Finish button also serves as the Stop button. JButton uses its text as the action
	 * command, so processDeployment's relabel to "Stop" makes later clicks arrive in the "Stop"
	 * branch, and resetButtons turns it back.
	 */
	public void actionPerformed(final ActionEvent ev) 
	{
		Object obj = ev.getSource();
		// Deployment starts only from the Options page and only after that page validates its
		// input; clicks from any other page are ignored.
		if(ev.getActionCommand ().equals ("Finish"))		
		{
			Component currentCard = CardPanel1.getSelectedCard ();
			if(currentCard instanceof DeploymentOptions)
			{
				DeploymentOptions deployOpts =  (DeploymentOptions)currentCard;
				if(deployOpts.isValidationSuccess ())
				{
					addProgressBar ();	
					Hashtable resourceTable  = deployOpts.getResources ();
					// The destination folder and the executable-jar choice must be stored before
					// processDeployment starts the thread, because run() reads them at once.
					installDetails.setInstallDirectory  ((String)resourceTable.get ("DESTINATION"));
					installDetails.setExecutableJarOption ((Boolean)resourceTable.get ("EXECUTABLEOPTION"));
					processDeployment ();
				}
			}
		}
		else if(obj.equals (closeButton))
		{
			// showConfirmDialog returns 0 (YES_OPTION) for Yes; standalone mode ends the JVM,
			// while plugin mode only hides the wizard.
			if ( JOptionPane.showConfirmDialog(this, "Do you want to really exit ? ", "Confirm exit", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == 0) // NO I18N
			{
				if (isStandAlone)
				{
					System.exit(0);
				}
				else
				{
					DeploymentPlugin.setVisible(false);
				}
			}
		}
		else if(obj.equals (helpButton))
		{
			String fileName = BuilderVariables.getHelpFile("deploymentwizard"); //NO I18N
			fileName = fileName.trim ();
			new BrowserAction (fileName ,false).start();
		}
		else if(ev.getActionCommand ().equals ("Stop"))
		{
			// Clears the progress panel's run flag before the panel is removed, so its animation
			// stops.
			ProgressInfoPanel.shouldRun = false;
			removeProgressBar ();
			// Locks the frame while reading installThread, so the null check and stop() act on the
			// same thread reference.
			synchronized (this)
			{
				if (installThread != null)
				{
					installThread.stop ();
				}
			}
			installThread = null;
			showStatus ("Deployment cancelled ...", true);
			// Turns the button label back to "Finish" and re-enables the wizard buttons so another
			// attempt can be made.
			resetButtons ();
		}
	}

	/**
	 * Creates a new progress panel for each deployment; removeProgressBar removes this exact
	 * instance.
	 */
	private void addProgressBar ()
	{

		progressInfoPanel  = new ProgressInfoPanel ();
		progressBarPanel.add (progressInfoPanel,BorderLayout.CENTER);		
		progressBarPanel.revalidate (); 
	}

	/**
	 * Stores the card names and the corresponding classes
	 * in the XML format in a file , this method gives the array of card names and their 
	 * corresponding classes
	 */
	public static String [] getCardAndClassNames (String filename)
	{
		Vector valVector;
		String[] cardClassNames = null;
	
		if(!filename.equals(""))
		{
			File file = new File (filename);
			if (file.exists())
			{
				XmlParseConfig xmlConfig = new XmlParseConfig(filename);	
				valVector = xmlConfig.getKeyWordVector("CardName");
				if(valVector!=null)
				{
					Hashtable cardsHash = null;
					// Each CardName entry overwrites the array, so when there are several entries
					// only the last one counts.
					for(int i=0;i<valVector.size();i++)
					{
						cardsHash = (Hashtable)valVector.elementAt(i);
						ParseHolder ph = (ParseHolder)cardsHash.get("BeanBuilder"); // NO I18N
						String nameClass = ph.propertyValue;
						StringTokenizer strToken = new StringTokenizer(nameClass,"|*|"); //NO I18N
						int len = strToken.countTokens ();
						cardClassNames = new String[len];
						String tok = null;
						for(int j = 0; j< len; j++)
						{
							tok = strToken.nextToken ();
							cardClassNames[j] = tok;
						}
						strToken = null;
						tok = null;
					}
				}
				else
				{	
					System.out.println(" Mandatory outer tag 'CardName' does not exist in file " + filename);    //No I18N
				}
			}	
		}
		return cardClassNames;
	}

	/**
	 * Loads the install details for the project and sets installFlag. The check passes if at least
	 * one listed screen has a compiled class file; an empty screen list also passes, because the
	 * loop never runs.
	 */
	private void  getDeploymentInfo (CommonProjectInfo commonProjectInfo)
	{
		deployInfo = new DeploymentInfo (commonProjectInfo,isStandAlone,builderInterface);
		installDetails = deployInfo.getInstallDetails ();
		if(installDetails!=null)
		{
			Vector scrVec = installDetails.getScreens ();
			// Builds the folder where class files should be. For classes dir /p/classes and
			// package com.a, screen Main is checked as /p/classes/com/a/Main.class.
			String classesPath = commonProjectInfo.getProjectClassesDirAbs()+"/"; // NO I18N

			String packageName =  commonProjectInfo.getPackageName();
			if ( packageName != null)
			{
					 packageName = packageName.replace('.','/'); //NO I18N
					 classesPath = classesPath+packageName+"/"; //NO I18N
			}
			boolean fileFlag=false;
			// fileFlag ends false as soon as any screen's class exists; it stays true only when
			// every listed screen is missing.
			for(int i=0;i<scrVec.size ();i++)
			{
				String file = classesPath+scrVec.elementAt(i)+".class"; // NO I18N
				boolean isValidFile = (new File( file )).exists();
				if(!isValidFile)
				{
					fileFlag=true;
					continue;
				}
				fileFlag=false;
				break;
			}
			if(!fileFlag)
			{
				installFlag=true;
			}
			else
			{
				showStatus("None of the screen/file in the project has been compiled, please verify",true);
				installFlag=false;
			}

		}
		else
		{
			showStatus("There are no screens, please verify",true);
			installFlag=false;
		}
	}
	
	/**
	 * Reads the value from the hosting applet when there is one, and otherwise from the parameters
	 * that main stored through Utility.
	 */
	public String getParameter(String key) 
	{
		String param = null;
		if (applet != null) 
		{
			param = applet.getParameter(key);
		}
		else
		{
			param = (String) com.adventnet.apiutils.Utility.getParameter(key);
		}
		return param;
	}
	
	public JPanel getTopPanel ()
	{
		return JPanel1;
	}
	
	/**
	 * Runs on every setVisible(true). The close button of the window is disabled first on each
	 * call, so the window can only be closed through the confirm dialogs; the building below then
	 * runs only once.
	 */
	public void init() 
	{
                setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		if(initialized) return;
		// Adds fixed sizes to the preferred size, about 791 by 555 pixels more than the empty
		// frame.
		setSize(getPreferredSize().width+3+788,getPreferredSize().height+2+553);
		setTitle("new_screen1");
		Container container = getContentPane();
		container.setLayout(new BorderLayout());
		try		
		{
			initVariables();
			setUpGUI(container);
			setUpProperties();
			setUpConnections();
		}
		catch (Exception exception1) 
		{
			showStatus("Error in init method",exception1);
		}
		initialized = true;
		progressInfo.addProgressInfoListener (this);
		setTitle ("Deployment Wizard");
		WindowUtil.positionWindow(this,4);
		try
		{
			tagExtractor.setTagFileURL (this.getClass().getResource("DeploymentWizard.info")); //NO I18N
		}
		catch (ProcessedException pe)
		{
			pe.printStackTrace ();
		}	
		tagTextArea.setText(tagExtractor.getTagValue(cardNames[0]));
	}
	
	/**
	 * Creates every component and sets the first page. It must run before setUpGUI,
	 * setUpProperties and any showStatus(String, boolean) call, because those use these fields,
	 * including the static statusLabel.
	 */
	public void initVariables() 
	{
		Top = new JPanel ();
		JPanel1 = new JPanel ();
		southPanel = new JPanel ();
		southButtonPanel = new JPanel ();
		backButton = new JButton ();
		nextButton = new JButton ();
		finishButton = new JButton ();
		closeButton = new JButton ();
		helpButton = new JButton ();
		JPanel2 = new JPanel ();
		progressBarPanel = new JPanel ();
		statusLabel = new JLabel ();
		JPanel3 = new JPanel ();
		tagTextArea = new JTextArea ();
		CardPanel1 = new CardPanel(applet);
		imageLabelPanel = new JPanel ();
		deployImageLabel = new ImageLabel(applet);
		WizardController1 = new WizardController ();
		finishButton.addActionListener(this);
		closeButton.addActionListener(this);
		helpButton.addActionListener(this);

		WizardController1.setWizardControllerListener(this);
		statusLabel.setOpaque (true);
		// Must be set before showCard so CardPanel can create the first page's class.
		CardPanel1.setCardAndClassNames(cardAndClassNames);

		// Only standalone mode keeps "ProjectInfo" first. In plugin mode the wizard opens on
		// MainScreen, filled with the screens of the project that is already loaded.
		if(cardNames[0].equals ("ProjectInfo"))
		{
			deployImageLabel.setImageName (depImgDir+"projectfile.png"); //NO I18N
			CardPanel1.showCard ("ProjectInfo");
		}
		else
		{
			deployImageLabel.setImageName (depImgDir+"screendetails.png"); //NO I18N
			CardPanel1.showCard("MainScreen",null, new Object[] {processMainScreenDetails ()});
		}
		
	}

	/**
	 * isStandAlone is set before construction so that setDeploymentCardNames keeps the full card
	 * list, ProjectInfo included.
	 */
	public static void main(String [] args) 
	{
		isStandAlone = true;
		Utility.parseAndSetParameters(param,args);
      	DeploymentWizard deploymentwizard = new DeploymentWizard();
		// setVisible(true) calls init(), which builds the whole GUI for this no-argument instance.
		deploymentwizard.setVisible(true);
		deploymentwizard.addWindowListener(new WindowAdapter()
		{
         	public void windowClosing(WindowEvent windowevent)
			{
					if ( JOptionPane.showConfirmDialog(null, "Do you want to really exit ? ", "Confirm exit", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == 0 && isStandAlone) //NO I18N
					 {
						  System.exit(0);
					 }
         	}
      	});
		deploymentwizard.setIconImage (( (PngIcon)
				( new PngIcon ( depImgDir+"deploymenticon.png") ) ).getImage() ); //NO I18N
   	}
	
    /**
     * Runs the install on a separate thread so the frame stays responsive and the Stop branch of
     * actionPerformed can still be reached.
     */
    private void processDeployment () 
	{
		showStatus ("Please wait deploying ...",true);
		WizardController1.getFinishBtn().setText("Stop");
		installThread = new Thread(this);
		installThread.start ();	
	}

	/**
	 * Packs the screen list under "SCREEN" and, when one is set, the main screen under
	 * "MAINSCREEN" for the MainScreen page. The table is empty when there are no install details.
	 */
	private Hashtable processMainScreenDetails ()
	{
			Hashtable hashTable = new Hashtable (1);
			if (installDetails != null)
			{
				Vector screenVect = installDetails.getScreens ();
				
				hashTable.put ("SCREEN", screenVect); // NO I18N
				ScreenDetails mainScreen = null;
				if ((mainScreen = installDetails.getMainScreen ()) != null)
				{
				 hashTable.put ("MAINSCREEN",mainScreen); // NO I18N		
				}
			}
			return hashTable;
	}
	
	/**
	 * Expects addProgressBar to have run first, since it removes that same panel instance.
	 */
	private  void removeProgressBar ()
	{
		ProgressInfoPanel.shouldRun = false;
		progressBarPanel.remove (progressInfoPanel);
		progressBarPanel.revalidate (); 
	}

	private void resetButtons ()
	{
		WizardController1.enableButtons ();
		WizardController1.getFinishBtn().setText("Finish");
	}

	/**
	 * Body of the install thread. When an executable jar is wanted, the jar is named after the
	 * last part of the project path: "/work/Demo" gives "Demo.jar" in the install folder.
	 */
	public void run()
	{
		if(installDetails.getExecutableJarOption ())
		{
			String abspath = commonProjectInfo.getProjectName();
			String projectName = (abspath.substring(abspath.lastIndexOf(File.separator)+1));
			try
			{
				executableJarDetail = new ExecutableJarDetail (installDetails.getInstallDirectory(),projectName+".jar",installDetails);
			}
			catch(IOException ex)
			{
				removeProgressBar ();
				showStatus (new StringBuffer("Cannot create ").append (installDetails.getInstallDirectory()).append (File.separator).append (projectName).append (".jar").toString(),true); // No I18N
				resetButtons ();
				return;
			}
		}
		setClientDetails();
		removeProgressBar ();
		showStatus (new StringBuffer("Project deployed at ").append (installDetails.getInstallDirectory()).toString(),true); // No I18N
		resetButtons ();
		// Finish is disabled after a successful deployment, so the same settings are not deployed
		// twice by accident.
		finishButton.setEnabled(false);
	}

	/**
	 * Runs the actual install. For executable jars, each "key=value" parameter is first replaced
	 * by a placeholder built from its key, so "port=8080" becomes "port=<$*port*$>". An entry with
	 * no "=" uses the whole trimmed entry as the key.
	 */
	private void setClientDetails()
	{
		InstallProject project = null;
		if(installDetails.getExecutableJarOption ())
		{
			String[] params = installDetails.getParametersArray();
			if((params!=null) && (params.length >= 0))
			{
				String[] str = new String[params.length];
				String key=null;
				StringTokenizer st;
				for(int i=0;i<params.length;i++)
				{
					st = new StringTokenizer(params[i],"=");
					key=st.nextToken().trim();
					str[i]=key+"="+"<$*"+key+"*$>"; // NO I18N
				}
				installDetails.setExecutableParameterArray (str);
			}
			project = new InstallProject(installDetails,progressInfo,executableJarDetail);
		}
		else
		{
			project = new InstallProject(installDetails,progressInfo);
		}
		// Blocks until the install finishes and reports progress through progressInfo, which this
		// frame listens to.
		project.installProject();
	}

	/**
	 * Fills the shared cons object. GridBagLayout copies the constraints when a component is
	 * added, so the same object can be reused for the next add.
	 */
	public void setConstraints(int argGridx, int argGridy, int argGridwidth, int argGridheight, double argWeightx, double argWeighty, int argAnchor, int argFill, Insets argInsets, int argIpadx, int argIpady)
	{
		cons.gridx = argGridx;
		cons.gridy = argGridy;
		cons.gridwidth = argGridwidth;
		cons.gridheight = argGridheight;
		cons.weightx = argWeightx;
		cons.weighty = argWeighty;
		cons.anchor = argAnchor;
		cons.fill = argFill;
		cons.insets = argInsets;
		cons.ipadx = argIpadx;
		cons.ipady = argIpady;
	}

	private static void setDeploymentCardNames ()
	{
		String[] allCardnames = getCardAndClassNames(cardFileName);
		try
		{
			int len = allCardnames.length;
			if (isStandAlone)
			{
				cardNames = new String[len];
				System.arraycopy(allCardnames, 0, cardNames, 0, len); 
			}
			else
			{
				cardNames = new String[len - 1];
				System.arraycopy(allCardnames, 1, cardNames, 0, len - 1); 
			}
		}
		catch(IndexOutOfBoundsException e)
		{
		}
		catch(NullPointerException e)
		{
		}
		catch(ArrayStoreException e)
		{
		}
	}
	
	public void setInfo(String info) 
	{
		showStatus(info,false);
	}
	
	public void setUpConnections() 
	{
	}
	
	/**
	 * Builds the nesting Top > JPanel1 > southPanel > button row / status row / description.
	 * Buttons use anchor 10 (CENTER) and fill 0 (NONE). The progress panel fills 2 (HORIZONTAL)
	 * and the status label fills 1 (BOTH), and they share the row's width in the ratio 0.1 to 0.6.
	 */
	public void setUpGUI(Container container) 
	{
		//First level containers
		container.add(Top,BorderLayout.CENTER);
		
		//Second level containers
		Top.setLayout(new BorderLayout(5,5));
		Top.add(JPanel1,BorderLayout.CENTER);
		
		//Third level containers
		JPanel1.setLayout(new BorderLayout(5,5));
		JPanel1.add(southPanel,BorderLayout.SOUTH);
		
		//Fourth level containers
		southPanel.setLayout(new BorderLayout(5,-1));
		// The vertical gap of -1 makes the button row overlap its neighbours by one pixel.
		southPanel.add(southButtonPanel,BorderLayout.CENTER);
	
		//Fifth level containers
		southButtonPanel.setLayout(new GridBagLayout());
		inset = new Insets(0, 10, 10, 7);
		setConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0,inset, 5, 9);
		southButtonPanel.add(backButton, cons);
		inset = new Insets(0, 5, 10, 7);
		setConstraints(1, 0, 1, 1, 0.0D, 0.0D, 10, 0,inset, 5, 9);
		southButtonPanel.add(nextButton, cons);
		inset = new Insets(0, 5, 10, 7);
		setConstraints(2, 0, 1, 1, 0.0D, 0.0D, 10, 0,inset, 5, 9);
		southButtonPanel.add(finishButton, cons);
		inset = new Insets(0, 5, 10, 7);
		setConstraints(3, 0, 1, 1, 0.0D, 0.0D, 10, 0, inset, 5, 9);
		southButtonPanel.add(closeButton, cons);
		inset = new Insets(0, 5, 10, 10);
		setConstraints(4, 0, 1, 1, 0.0D, 0.0D, 10, 0,inset, 5, 9);
		southButtonPanel.add(helpButton, cons);

		southPanel.add(JPanel2,BorderLayout.SOUTH);
		JPanel2.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 0, 1, 1, 0.10000000000000001D, 0.0D,10, 2, inset, 0, 8);
		JPanel2.add(progressBarPanel, cons);
		progressBarPanel.setLayout(new BorderLayout(5,5));
		inset = new Insets(0, 0, 0, 0);
		setConstraints(1, 0, 1, 1, 0.59999999999999998D, 0.0D,10, 1, inset, 8, 8);
		JPanel2.add(statusLabel, cons);

		southPanel.add(JPanel3,BorderLayout.NORTH);
		JPanel3.setLayout(new BorderLayout(5,5));
		JPanel3.add(tagTextArea,BorderLayout.NORTH);
		JPanel1.add(CardPanel1,BorderLayout.CENTER);
		JPanel1.add(imageLabelPanel,BorderLayout.WEST);

		//Sixth level containers
		imageLabelPanel.setLayout(new BorderLayout(5, 15));
		imageLabelPanel.add(deployImageLabel,BorderLayout.NORTH);
		deployImageLabel.setLayout(new FlowLayout(1, 5, 5));
	}
	
	/**
	 * Each component is set up in its own try block, so a failure on one is reported and the rest
	 * are still configured.
	 */
	public void setUpProperties() 
	{
		try
		{
			backButton.setFont(new Font("SansSerif", 0, 12));
			// 0 is SwingConstants.CENTER; the status label below uses 2, which is LEFT.
			backButton.setHorizontalTextPosition(0);
			backButton.setText("Back");
		}
		catch (Exception exception) 
		{
			showStatus("Exception while setting properties for bean "+ backButton,exception);
		}
		
		try
		{
			nextButton.setFont(new Font("SansSerif", 0, 12));
			nextButton.setHorizontalTextPosition(0);
			nextButton.setText("Next");
		}
		catch (Exception exception1) 
		{
			showStatus("Exception while setting properties for bean "+ nextButton,exception1);
		}
		
		try
		{
			finishButton.setFont(new Font("SansSerif", 0, 12));
			finishButton.setHorizontalTextPosition(0);
			finishButton.setText("Finish");
		}
		catch (Exception exception2) 
		{
			showStatus("Exception while setting properties for bean "+ finishButton,exception2);
		}
		
		try
		{
			closeButton.setFont(new Font("SansSerif", 0, 12));
			closeButton.setHorizontalTextPosition(0);
			closeButton.setText("Close");
		}
		catch (Exception exception3) 
		{
			showStatus("Exception while setting properties for bean "+ closeButton,exception3);
		}
		
		try
		{
			helpButton.setFont(new Font("SansSerif", 0, 12));
			helpButton.setHorizontalTextPosition(0);
			helpButton.setText("Help");
		}
		catch (Exception exception4) 
		{
			showStatus("Exception while setting properties for bean "+ helpButton,exception4);
		}
		
		try
		{
			progressBarPanel.setBorder(new SoftBevelBorder(1));
			progressBarPanel.setPreferredSize(new Dimension(25, 18));
			progressBarPanel.setMinimumSize(new Dimension(25, 18));			
		}
		catch (Exception exception5) 
		{
			showStatus("Exception while setting properties for bean "+ progressBarPanel,exception5);
		}
		try
		{
			statusLabel.setHorizontalTextPosition(2);
			statusLabel.setHorizontalAlignment(2);
			statusLabel.setFont(new Font("SansSerif", 0, 12));
			statusLabel.setForeground(new Color(-16777216));
			statusLabel.setBorder(new SoftBevelBorder(1));
		}
		catch (Exception exception6) 
		{
			showStatus("Exception while setting properties for bean "+ statusLabel,exception6);
		}
		
		try
		{
			JPanel3.setBorder(new EmptyBorder(0,8, 0, 10));
		}
		catch (Exception exception7) 
		{
			showStatus("Exception while setting properties for bean "+ JPanel3,exception7);
		}
		
		try
		{
			tagTextArea.setLineWrap(true);
			tagTextArea.setOpaque(false);
			tagTextArea.setFont(new Font("SansSerif", 0, 11));
			tagTextArea.setEditable(false);
		}
		catch (Exception exception8) 
		{
			showStatus("Exception while setting properties for bean "+ tagTextArea,exception8);
		}
		
		try
		{
			CardPanel1.setBorder(new EmptyBorder(10,3, 5, 10));
		}
		catch (Exception exception9) 
		{
			showStatus("Exception while setting properties for bean "+ CardPanel1,exception9);
		}
		
		try
		{
			imageLabelPanel.setBorder(new EmptyBorder(15,10, 5, 5));
		}
		catch (Exception exception10) 
		{
			showStatus("Exception while setting properties for bean "+ imageLabelPanel,exception10);
		}
		
		try
		{			
			// The controller runs the Back, Next and Finish buttons. Close and Help are handled
			// only by actionPerformed.
			WizardController1.setBackBtn(backButton);
			WizardController1.setNextBtn(nextButton);
			WizardController1.setFinishBtn(finishButton);
		}
		catch (Exception exception11) 
		{
			showStatus("Exception while setting properties for bean "+ WizardController1,exception11);
		}		

		// Each size is the current preferred size plus a fixed pixel amount, so these lines must
		// run after the components get their text and children.
		imageLabelPanel.setPreferredSize(new Dimension(imageLabelPanel.getPreferredSize().width + 10, imageLabelPanel.getPreferredSize().height + 10));
		CardPanel1.setPreferredSize(new Dimension(CardPanel1.getPreferredSize().width + 492, CardPanel1.getPreferredSize().height + 286));
		tagTextArea.setPreferredSize(new Dimension(tagTextArea.getPreferredSize().width + 74, tagTextArea.getPreferredSize().height + 78));
		JPanel3.setPreferredSize(new Dimension(JPanel3.getPreferredSize().width + 10, JPanel3.getPreferredSize().height + 10));
		JPanel2.setPreferredSize(new Dimension(JPanel2.getPreferredSize().width + 672, JPanel2.getPreferredSize().height));
		southButtonPanel.setPreferredSize(new Dimension(southButtonPanel.getPreferredSize().width + 285, southButtonPanel.getPreferredSize().height));
		southPanel.setPreferredSize(new Dimension(southPanel.getPreferredSize().width + 10, southPanel.getPreferredSize().height + 14));
		JPanel1.setPreferredSize(new Dimension(JPanel1.getPreferredSize().width + 287, JPanel1.getPreferredSize().height + 10));
		tagTextArea.setBorder(new TitledBorder(new EtchedBorder(1), "Description :", 1, 2, new Font("Dialog", 1, 12), new Color(-16764109)));
		// Gives the controller the page order; it calls showCard with these names as the user
		// moves through the wizard.
		WizardController1.setCardNames(cardNames);		
	}

	/**
	 * Showing the wizard builds it if needed and calls start(); hiding it calls stop().
	 */
	public void setVisible(boolean visible) 
	{
		if (visible) 
		{
			init();
			start();
		}
		else
		{
			stop();
		}
		super.setVisible(visible);
	}

	/**
	 * Called by the WizardController on each page change; returning false cancels the move and
	 * keeps the current page. The page being left supplies its data to InstallDetails, and the
	 * page being entered gets its data in obj, either passed to a page object that already exists
	 * or handed to CardPanel.showCard when it creates the page.
	 */
	public boolean showCard(String nextCardName, String cardName, int event, boolean forward) 
	{
		// Clears any earlier message; the empty text also switches the status label back to its
		// idle background.
		showStatus("",false);
		Object[] obj = new Object[1];
		Component currentCard = CardPanel1.getSelectedCard ();
		Component cardComponent = null;
		Hashtable hashTable = null;
		Vector[] resArray = null;
		// Saves the parameter table when the user moves forward out of the Parameter page,
		// whatever page comes next.
		if(cardName.equals ("Parameter"))
		{
			if(forward)
			{
				if(currentCard instanceof ParameterDetails)
				{
					String[] projectParameters =  ((ParameterDetails)currentCard).getProjectParameters ();
					installDetails.setParametersArray  (projectParameters);
				}
			}
		}
		

		if(nextCardName.equals("MainScreen"))
		{
			if(forward)
			{
				if(currentCard instanceof ProjectFileInfo)
				{
					ProjectFileInfo projFileInfo =  (ProjectFileInfo)currentCard;
					if(projFileInfo.isValidationSuccess ())
					{
						Hashtable resourceTable = projFileInfo.getResources ();
						projChanged = ((Boolean)resourceTable.get ("PROJCHANGED")).booleanValue ();
						// A project that is unchanged but failed the version check before stays
						// rejected, since versionFlag still holds the earlier result.
						if(!projChanged && !versionFlag)
						{
							showStatus("The project is not of current version, only current version projects can be deployed",true);
							return false;
						}
						else if(!projChanged && (installDetails == null))
						{
							showStatus("There are no screens, please verify",true);
							return false;
						}
						else if( projChanged || !installFlag )
						{							
							String projectNameWithPath =   resourceTable.get ("PROJECTNAME").toString ();
							String projectName = null;
							// Takes the file name after the last separator: "/w/Demo.proj" gives
							// "Demo.proj". With no separator the name stays null.
							int st = projectNameWithPath.lastIndexOf (File.separator);
							if(  st !=   (-1))
							{
								projectName = projectNameWithPath.substring (st+1);
							}
							commonProjectInfo = new CommonProjectInfo(projectName,null);
							String[] projectArrays = {"project"}; // NO I18N
							XmlParseConfig xmlConfig = new XmlParseConfig(projectNameWithPath);
							Vector v = xmlConfig.getKeyWordVector ("project"); // No I18N
							Hashtable infoHash = null;
							if(v==null)				
							{
								System.out.println("Vector corresponding to project is null");  // NO I18N			
							}
							else
							{
								infoHash = (Hashtable)v.elementAt (0);
								int index = projectNameWithPath.lastIndexOf (".proj");
								// Removes the ".proj" extension, so "/w/Demo.proj" becomes
								// "/w/Demo" before it is stored as the project path.
								projectNameWithPath=projectNameWithPath.substring (0,index);	
								commonProjectInfo.setProjFileAbsPath (projectNameWithPath);
								CommonProjectInfo.setCurrentProjectInfo (commonProjectInfo);
								String projVersion =ParseHolder.getString("Version",infoHash,null);
								if(BuilderVariables.getCurrentVersion ().equals (projVersion))
								{
									versionFlag=true;
								}
								else{
									showStatus("The project is not of current version, only current version projects can be deployed",true);
									versionFlag=false;
									return false;
								}
								commonProjectInfo.parseProjectProperties (infoHash);
								// Sets installDetails and installFlag; if no screen is compiled
								// the move is refused and the status already says why.
								getDeploymentInfo(commonProjectInfo);
								if(!installFlag)
								{
									return false;
								}
								obj[0] =processMainScreenDetails ();
								// Returns the page only if it was already created; a new page
								// receives obj through the showCard call at the end instead.
								cardComponent = CardPanel1.getCardIfAlreadyCreated("MainScreen");
								if(cardComponent!=null)
								{
									((MainScreenDetails)cardComponent).initialize(obj);
								}
							}
							projectArrays = null;

						}
					}
					else
						return false;
				}
			}

			deployImageLabel.setImageName(depImgDir+"screendetails.png"); // NO I18N
		}
		else if(nextCardName.equals("Jar"))
		{
			deployImageLabel.setImageName(depImgDir+"jardetails.png"); // NO I18N
			if(forward)
			{
				if(currentCard instanceof MainScreenDetails)
				{
					MainScreenDetails mainScrDetails =  (MainScreenDetails)currentCard;
					hashTable =   mainScrDetails.getResources ();
					// Copies the main screen chosen on the MainScreen page into the install
					// details before the Jar page opens.
					ScreenDetails mainScreen = (ScreenDetails)hashTable.get ("MAINSCREEN");
					installDetails.setMainScreen (mainScreen);
				}
				hashTable = new Hashtable (2);
				hashTable.put  ("LIGHTARCHIVE",new Boolean (commonProjectInfo.isArchiveClasspath())); // NO I18N
				hashTable.put  ("JARS",commonProjectInfo.getAllJars ()); // NO I18N
				obj[0] = hashTable;
				if(projChanged)
				{
					cardComponent = CardPanel1.getCardIfAlreadyCreated("Jar");
					if(cardComponent!=null)
					{
						((JarDetails)cardComponent).initialize(obj);
					}
				}
			}
			
		}
		else if (nextCardName.equals("Resource"))
		{
			deployImageLabel.setImageName(depImgDir+"resources.png"); // NO I18N
			hashTable = new Hashtable (2);
			resArray =  installDetails.getResourceArray ();
			// If either resource vector is missing, obj[0] stays null and the Resource page gets
			// no starting data.
			if((resArray[0]==null) || (resArray[1]==null))
			{
			}
			else
			{
				hashTable.put ("SOURCERES",resArray[0]); // NO I18N
				hashTable.put ("DESTINATIONRES",resArray[1]); // NO I18N
				obj[0] = hashTable;
			}
			if(projChanged)
			{
				cardComponent = CardPanel1.getCardIfAlreadyCreated("Resource");
				if(cardComponent!=null)
				{
					((ResourceDetails)cardComponent).initialize(obj);
				}
			}
			// The Jar page's answers are saved here, when the Resource page is entered, whichever
			// direction the move is.
			if(currentCard instanceof JarDetails)
			{
				hashTable = ((JarDetails)currentCard).getResources ();
				installDetails.setLightWeightArchiveOption  ((Boolean)hashTable.get ("LIGHTWEIGHTJAR"));
				installDetails.setJars ((String[])hashTable.get ("REQUIREDJARS"));
			}
		}
		else if (nextCardName.equals("Parameter"))
		{
			deployImageLabel.setImageName(depImgDir+"parameters.png"); // NO I18N
			if(forward)
			{
				
				hashTable = new Hashtable (1);
				hashTable.put ("PARAMETER",installDetails.getParameters()); // NO I18N
				obj[0] = hashTable;
				if(projChanged)
				{
					cardComponent = CardPanel1.getCardIfAlreadyCreated("Parameter");	
					if(cardComponent!=null)
					{
						((ParameterDetails)cardComponent).initialize(obj);
					}
				}			
				if(currentCard instanceof ResourceDetails)
				{
					hashTable = ((ResourceDetails) currentCard).getResources ();
					if (hashTable != null)
					{
						// The answers of the Resource page are stored, then read back from
						// installDetails.
						resArray =  ((Vector[])hashTable.get ("RESOURCE")); // NO I18N
						installDetails.setResourceArray  (resArray);
						resArray =  installDetails.getResourceArray ();
					}
				}
			}			
		}
		else if (nextCardName.equals("Options"))
		{
			deployImageLabel.setImageName(depImgDir+"deploymentoptions.png"); // NO I18N
			if(forward)
			{
				hashTable = new Hashtable (1);
				hashTable.put ("DESTINATION",installDetails.getInstallDirectory()); // NO I18N
				obj[0] = hashTable;
				if(projChanged)
				{
					cardComponent = CardPanel1.getCardIfAlreadyCreated("Options");		
					if(cardComponent!=null)
					{
						((DeploymentOptions)cardComponent).initialize(obj);
					}
				}
			}
		}
		else if(nextCardName.equals("Server"))
		{
			deployImageLabel.setImageName(depImgDir+"server.png"); // NO I18N
		}
		else if (nextCardName.equals("Multitier"))
		{
			deployImageLabel.setImageName(depImgDir+"multi-tier.jpg"); // NO I18N
		}
		else if(nextCardName.equals("ProjectInfo"))
		{
			deployImageLabel.setImageName(depImgDir+"projectfile.png"); // NO I18N
		}

		// Sets the description text for the page, taken from the .info file under the page's card
		// name.
		tagTextArea.setText(tagExtractor.getTagValue(nextCardName));
		CardPanel1.showCard(nextCardName, null,obj);
		return true;
	}

	public void showStatus(String s) 
	{
		System.out.println("Internal Error :"+s); // No I18N
	}

	/**
	 * Writes the message and stack trace to the console only; nothing is shown in the window.
	 */
	public void showStatus(String s, Exception exception) 
	{
		System.out.println("Internal Error :"+s); // No I18N
		exception.printStackTrace();
	}

	/**
	 * Static, so it works without an instance but needs statusLabel to have been created by
	 * initVariables. Empty text gets one background colour and any other text another, and a beep
	 * sounds when playAudio is true.
	 */
	public static void showStatus(String statusText, boolean playAudio)
	{
		if (statusText.equals(""))
		{
			statusLabel.setBackground(new Color(0xcccccc));
		}
		else
		{
				statusLabel.setBackground(new Color(0xe2cdff));
		}
		statusLabel.setText(statusText);
	
		if( playAudio )
		{
			Toolkit.getDefaultToolkit().beep();
		}
	}
	
	/**
	 * Called by setVisible(true) after init(); it has no body here.
	 */
	public void start() 
	{
	}
	
	/**
	 * Called by setVisible(false) before the frame is hidden; it has no body here.
	 */
	public void stop() 
	{
	}
}
