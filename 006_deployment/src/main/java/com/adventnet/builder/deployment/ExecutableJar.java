/*
 * Runs a two-step Swing wizard that unpacks the jar it runs from into a chosen directory, then
 * writes the chosen Java path and configured parameters into the unpacked script and HTML files.
 * The first card collects a Java directory and a destination, and both are checked when the user
 * leaves it. Entering the second card loads Extract.info from the class path, which fills the
 * parameter list and names the script and HTML files. Finish extracts the jar, then substitutes
 * values into those files and reports the result in the status label. The window is built lazily
 * by init, which setVisible(true) triggers once.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;
import com.adventnet.beans.images.ImageComponent;
import com.adventnet.beans.images.ImageLabel;
import com.adventnet.builder.utils.string.StringReplacer;
import com.adventnet.builder.utils.wizard.WizardController;
import com.adventnet.builder.utils.wizard.WizardControllerListener;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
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
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * This class implements an wizard which extracts the jar to the spcified directory
 * and takes the java directory path and creates the batch file.
 */ 
public class ExecutableJar extends JFrame implements WizardControllerListener, ActionListener {

    /**
     * Guards init so that showing the window a second time does not build and add a second set of
     * components.
     */
    private boolean initialized = false;
    private Applet applet = null;

	/**
	 * Passed to Utility.parseAndSetParameters in main together with the command-line arguments; it
	 * holds no entries.
	 */
	private static final String param [] = new String [] { 
	};
	

	JPanel Top = null;
	JPanel mainPanel = null;
	JPanel southPanel = null;
	JLabel statusLabel = null;
	JPanel JPanel1 = null;
	JButton backButton = null;
	JButton nextButton = null;
	JButton finishButton = null;
	JButton closeButton = null;
	JPanel cardPanel = null;
	JPanel imagePanel = null;
	ImageLabel ImageLabel1 = null;
	WizardController WizardController1 = null;
	/**
	 * One constraints object shared by every GridBagLayout add; setConstraints overwrites all its
	 * fields before each add.
	 */
	GridBagConstraints cons = new GridBagConstraints();
    Insets inset;
    /**
     * These names must match the names used in cardPanel.add and the names compared in showCard,
     * or cards cannot be found.
     */
    private String[] cardNames = {"Directory","Parameter"};
    private DirectoryInfo directoryInfo = new DirectoryInfo();
    private ParameterDetails parameterDetails = new ParameterDetails();
    /**
     * Copied from the first card in showCard with a file separator appended, so "/usr/java"
     * becomes "/usr/java/" on Unix; it is substituted for PATH.
     */
    private String javaDir = null;
    /**
     * Read from the first card's destination field; every extracted entry name and the script and
     * HTML names are resolved against it.
     */
    private String destination = null;
    /**
     * Starts empty and is replaced by the ScriptFile property when the Parameter card loads
     * Extract.info; modifyParameter appends ".sh" and ".bat" to it.
     */
    private String scriptFileName = new String();
    private String htmlFileName = new String();
    /**
     * Null until Extract.info is found, and modifyParameter builds substitution pairs only when it
     * is set.
     */
    private Properties property = null;
    /**
     * Keys from Extract.info other than ScriptFile and HTMLFile; modifyParameter keeps only list
     * entries whose key is in this vector.
     */
    private Vector parameterKey = null;
    /**
     * Reset at the start of each extraction and set by either catch block, so actionPerformed can
     * stop before touching any files.
     */
    private boolean extractFailed = false;
    
	public ExecutableJar() {
		pack();
		setTitle("ExecutableJar");
	}
	
  public ExecutableJar(Applet applet) {
    this.applet = applet;
		pack();
		setTitle("ExecutableJar");
    
  }
	
  public void actionPerformed(ActionEvent ae){
	  
	  
      // Only Finish and Close register this listener, in setUpProperties, so other sources fall
      // through without any action.
      Object objId = ae.getSource();
      if(objId.equals(finishButton)){
		  // Extraction must come first, because modifyParameter rewrites the script and HTML files
		  // that the extraction writes to the destination.
		  extractJar();
		  if(extractFailed) {
		      showStatus("The jar could not be extracted at: "+destination,true);
		      return;
		  }
		  modifyParameter();
		  showStatus("The jar has been extracted at: "+destination,true);
	  }
	
	  else if(objId.equals(closeButton)){
		  // Ends the whole JVM, not just this window, like the window-closing handler that main
		  // adds.
		  System.exit(0);
      }
    
  }

  private void extractJar() {
        BufferedInputStream bis = null;
        extractFailed = false;
        byte content[] = null;
		
		try {
		    // The class path is opened as a single jar, which holds when the program is started
		    // with java -jar; a class path with several entries would not open as one JarFile.
		    String jarPath = System.getProperty("java.class.path");
		    JarFile jfile = new JarFile(jarPath);
		    Enumeration enumerate = jfile.entries();
		    ZipEntry entry = null;
		    String entryName = null;
		    JarEntry jardir = null;
		    // jar entry names always use '/' regardless of the platform
		    final String adventnetPackage = "com/adventnet";
			
		    while(enumerate.hasMoreElements()) {
			jardir = jfile.getJarEntry(enumerate.nextElement().toString());
			entry = (ZipEntry)jardir;
			entryName  = entry.getName();
			if(entryName.startsWith("META-INF") || entryName.startsWith(adventnetPackage)) {
			    continue;
			}
			 		
			InputStream is = jfile.getInputStream(jardir);
			bis = new BufferedInputStream(is);
			// The whole entry is read into memory at the size recorded in the jar before anything
			// is written.
			content = (byte[]) new byte[(int)jardir.getSize()];
			new java.io.DataInputStream(bis).readFully(content);
			bis.close();
			 		
			// Entry names use '/', and appending them to the destination after File.separator
			// yields, for example, dest/scripts/run.sh.
			File parentFile = new File(new StringBuffer().append(destination).append(File.separator).append(entryName).toString());
            // Missing parent directories are created before the file, since a FileOutputStream
            // cannot create directories; an existing file is simply overwritten below.
            if (!parentFile.exists()){
			    File newFile  = parentFile.getParentFile();
			    if (!newFile.exists()){
				    newFile.mkdirs();
				}
			    parentFile.createNewFile();
			}
                    
			FileOutputStream fos = new FileOutputStream(parentFile);
			fos.write(content);
			fos.flush();
			fos.close();

	    // After each entry is written, any Extract.info in the destination is deleted, so the
	    // descriptor read for the Parameter card is not left among the extracted files.
	    File propertyFile = new File(destination + File.separator + "Extract.info");
	    if (propertyFile.exists()) {
			propertyFile.delete();
	    }
		    }
		}catch (FileNotFoundException e) {
		    extractFailed = true;
		    e.printStackTrace();
		}catch(IOException e) {
		    extractFailed = true;
		    e.printStackTrace();
		}
  }
  /**
   * Takes the value from the applet's parameters when running inside an applet, otherwise from the
   * values that Utility stored from the command line.
   */
  public String getParameter(String key){
	  String sRet=null;
	  if(applet!=null){
		  sRet = applet.getParameter(key);
	  }
	  else{
		  sRet = (String)Utility.getParameter(key);
	  }
	  return sRet;

  }

	public void init() {
	
	    if(initialized){
	      return;
	    }
	
		// The fixed increments are added to the pack()ed preferred size from the constructor to
		// reach the wizard's window size.
		this.setSize(this.getPreferredSize().width +670, this.getPreferredSize().height + 457);
		setTitle("new_screen1");
		Container container = getContentPane();
		container.setLayout(new BorderLayout());
		// The order matters: components are created first, then added to the container, then
		// configured, then connected, and each step relies on the fields set by the one before it.
		try {
			//defining all the variables
			initVariables();
			//adding all the components to the container
			setUpGUI(container);
			//setting the properties of the objects
			setUpProperties();
			//making the necessary connections
			setUpConnections();
		}catch (Exception e) {
			showStatus("Error in init method",e);
		}
		// Set even when a step threw, so a failed build is not repeated on the next
		// setVisible(true).
		initialized = true;
		
	     setTitle("Project deployment");

	}
	
	
	/**
	 * This method is used to initialize all the variables
	 */
 	public void initVariables() {
		Top = new JPanel();
		mainPanel = new JPanel();
		southPanel = new JPanel();
		statusLabel = new JLabel();
		JPanel1 = new JPanel();
		backButton = new JButton();
		nextButton = new JButton();
		finishButton = new JButton();
		closeButton = new JButton();
		cardPanel = new JPanel();
		imagePanel = new JPanel();
		// The applet is null when started from main.
		ImageLabel1 = new ImageLabel( applet);
		WizardController1 = new WizardController();
	}
	public static void main(String[] args) {
	    Utility.parseAndSetParameters(param, args);
		ExecutableJar extract = new ExecutableJar();
		extract.setVisible(true);
		// The listener is added after setVisible, which has already run init and built the window.
		extract.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
	}
	
  /**
   * substituting the configured parameters into the script file and html file
   */
  private void modifyParameter(){
      String key[] = null;
      String value[] = null;
      // With no Extract.info loaded, key and value are never filled.
      if(property != null) {
		DefaultListModel list;
		if(parameterKey != null) {
		    list = (DefaultListModel)(parameterDetails.parameterConfigurableList.getModel());
		    // Each list entry is split on '='. For example, "PORT = 8080" gives the pair PORT and
		    // 8080 after trimming, while "a=b=c" gives three tokens and is ignored.
		    HashMap hashMap = new HashMap(list.size()-1);
		    String token1 = null;
		    String token2 = null;
		    StringTokenizer tokenizer = null;	
		    for(int i = 0; i < list.size()-1; i++) {
				int tokenSize = 0;
				tokenizer = new StringTokenizer(list.getElementAt(i).toString(),"=");
				tokenSize = tokenizer.countTokens();
				if(tokenSize == 2) {
					token1 = tokenizer.nextToken().trim();
					token2 = tokenizer.nextToken().trim();
					if(parameterKey.contains(token1)) {
					   hashMap.put(token1,token2); 
					}
				}
		    }
			// Put after the user's entries, so the Java directory always wins over any PATH entry
			// taken from the list.
			hashMap.put("PATH",javaDir);
			key = new String[hashMap.size()];
			Object[] hashKey = hashMap.keySet().toArray();
			value = new String[hashMap.size()];
			// Turns the map into two parallel arrays, so key[i] and value[i] always belong to the
			// same entry.
			for(int i = 0; i < (hashMap.size()) ; i++){
				key[i]= hashKey[i].toString().trim();
				value[i] = hashMap.get(key[i]).toString().trim();
			}
		}
		else {
		    // Without configurable keys, only PATH is substituted, with the Java directory as its
		    // value.
		    key = new String[1];
		    value = new String[1];
		    key[0] = "PATH";
		    value[0] = javaDir;
		}
		}
	
		//replacing the file
		try {
		    
		    File file = null;
		    FileOutputStream fout = null;
		    StringReplacer strReplacer = null;

		    // The HTML name is joined to the destination exactly as read from Extract.info. If
		    // that file is missing, the method returns before the script files are processed.
		    if(htmlFileName!= null && htmlFileName.endsWith(".html")){
			file = new File(destination+htmlFileName);
			if(!file.exists()){
			    return;
			}
			String mege = null;
			strReplacer = new StringReplacer();
			// The merged text is written back over the same file, replacing its contents.
			mege = strReplacer.mergeFile(destination+htmlFileName,key,value,-1);
			fout = new FileOutputStream(destination+htmlFileName);
			fout.write(mege.getBytes());
		    }
		    if(scriptFileName != null) {
			String name = destination+scriptFileName.trim();
			// Only the .sh file's existence is checked. If it is present, both the .bat and the
			// .sh variants are merged and overwritten.
			file = new File(name+".sh");
			if(!file.exists()){
			    return;
			}
			String mege = null;
			strReplacer = new StringReplacer();
			mege = strReplacer.mergeFile(name+".bat",key,value,-1);
			fout = new FileOutputStream(name+".bat");
			fout.write(mege.getBytes());
			strReplacer = new StringReplacer();
			mege = strReplacer.mergeFile(name+".sh",key,value,-1);
			fout = new FileOutputStream(name+".sh");
			fout.write(mege.getBytes());
		    }
		} catch (IOException ioExp) {
		    ioExp.printStackTrace();
		}
  }
  
  /**
   * Returns false after showing a status message when a check fails, and showCard then keeps the
   * first card. The Java path must be an existing directory. The destination must be a directory,
   * or it is created once the user confirms.
   */
  private boolean processDestinationDirectory() {
     
      if(javaDir.equals("")) {
	  showStatus("Please enter the javapath",true);
	  return false;
      }
      File javaDirFile = new File(javaDir);
      if(!javaDirFile.exists() || !javaDirFile.isDirectory()) {
	    showStatus("Please enter a valid java path",true);
	    return false;
	}
      if(destination.equals("")) {
	  showStatus("Please enter a directory for extracting the jar.",true);
	  return false;
      }
      File file = new File(destination);
      if(file.exists()) {
	  if (!file.isDirectory()) {
	      showStatus("Please enter a valid directory",true);
	      return false;
	  }
      }else {
       	  // OK_OPTION and YES_OPTION share the same value, so choosing Yes reaches the mkdirs
       	  // branch.
       	  int option = JOptionPane.showConfirmDialog(this, "The specified directory does not exist, "
						   	    +"create it ? ", "Deploy Directory", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	  if(option == JOptionPane.OK_OPTION) {
	      if(file.mkdirs()) {
		  // After the directories are created, the destination is read again from the text field.
		  destination = directoryInfo.destnTextField.getText() ;
	      }
	  }else if(option == JOptionPane.NO_OPTION) {
	      showStatus("Please enter a destination directory",true);
	      return false ;
	  }

      }
      return true;
      
  }
	/**
     * setting the constarint to the specified values
     */
	public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,
			double weightx,double weighty,int anchor,int fill, Insets is,int ipadx,int ipady ) {
		cons.gridx = gridx;
		cons.gridy = gridy;
		cons.gridwidth = gridwidth;
		cons.gridheight = gridheight;
		cons.weightx = weightx;
		cons.weighty = weighty;
		cons.anchor = anchor;
		cons.fill =	fill;
		cons.insets = is;
		cons.ipadx = ipadx;
		cons.ipady = ipady;
 	}
	
 	
	/**
	 * making the necessary connections
	 */
	public void setUpConnections() {
	}
	
	/**
	 * This method is used to add the components to the container
	 */
	public void setUpGUI(Container container) {
		// Layout: status line at the bottom of the south panel with the four buttons above it, the
		// card panel in the center, and the image on the west side.
		container.add(Top, "Center");
		Top.setLayout(new BorderLayout(5,5));
		Top.add(mainPanel, "Center");
		mainPanel.setLayout(new BorderLayout(5,5));
		mainPanel.add(southPanel, "South");
		southPanel.setLayout(new BorderLayout(5,5));
		southPanel.add(statusLabel, "South");
		southPanel.add(JPanel1, "Center");
		JPanel1.setLayout(new GridBagLayout());
        inset = new Insets(10,5,10,5);
        // Back, Next, Finish and Close sit in columns 0 to 3 of one row, each with the same insets
        // and 5 pixels of vertical padding.
        setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,5);
        JPanel1.add(backButton, cons);
        inset = new Insets(10,5,10,5);
        setConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,5);
        JPanel1.add(nextButton, cons);
        inset = new Insets(10,5,10,5);
        setConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,5);
        JPanel1.add(finishButton, cons);
        inset = new Insets(10,5,10,5);
        setConstraints(3,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,5);
        JPanel1.add(closeButton, cons);
        mainPanel.add(cardPanel, "Center");
        cardPanel.setLayout(new CardLayout(5,5));
        mainPanel.add(imagePanel, "West");
        imagePanel.setLayout(new GridBagLayout());
        inset = new Insets(10,10,5,3);
        // Unlike the buttons, the image cell gets weight and BOTH fill, so it takes up the spare
        // space of the image panel.
        setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,5,3);
        imagePanel.add(ImageLabel1, cons);
        ((Container)ImageLabel1).setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
	}
    

	/**
	 * setting the properties of the objects
	 */
	public void setUpProperties() {
		
        // Each bean is configured in its own try block, so one failure is logged and the remaining
        // properties are still applied.
        try {
           southPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        }catch (Exception exp) {
			showStatus("Exception while setting properties for bean "+southPanel,exp);
		}
        try {
        	statusLabel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
            statusLabel.setFont(new Font("Dialog",Font.PLAIN,12));
        	statusLabel.setForeground(new Color(0xff003333));
        } catch (Exception exp) {
            showStatus("Exception while setting properties for bean "+statusLabel,exp);
        }
		try {
		  JPanel1.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		} catch (Exception exp) {
			showStatus("Exception while setting properties for bean "+JPanel1,exp);
        }
		try {
		  backButton.setText("Back");
		  backButton.setFont(new Font("Dialog",Font.PLAIN,12));
        } catch (Exception exp) {
			showStatus("Exception while setting properties for bean "+backButton,exp);
        }
		try {
	       nextButton.setFont(new Font("Dialog",Font.PLAIN,12));
		   nextButton.setText("Next");
		} catch (Exception exp) {
			showStatus("Exception while setting properties for bean "+nextButton,exp);
        }
		try {
  	       finishButton.setText("Finish");
           finishButton.setFont(new Font("Dialog",Font.PLAIN,12));	   
		} catch (Exception exp) {
			showStatus("Exception while setting properties for bean "+finishButton,exp);
        }
		try {
		   closeButton.setText("Close");
		   closeButton.setFont(new Font("Dialog",Font.PLAIN,12));
		} catch (Exception exp) {
			showStatus("Exception while setting properties for bean "+closeButton,exp);
        }
		try {
	       ((ImageComponent)ImageLabel1).setImageName("com/adventnet/builder/deployment/images/jardeployment.jpg");
		} catch (Exception exp) {
			showStatus("Exception while setting properties for bean "+ImageLabel1,exp);
        }
		try {
	        // The wizard controller is given the Back, Next and Finish buttons. Close is not given
	        // to it and is handled only by actionPerformed.
	        WizardController1.setBackBtn(backButton);
	        WizardController1.setFinishBtn(finishButton);
	        WizardController1.setNextBtn(nextButton);
		} catch (Exception exp) {
			showStatus("Exception while setting properties for bean "+WizardController1,exp);
        }
		JPanel1.setPreferredSize(new Dimension(JPanel1.getPreferredSize().width +99, JPanel1.getPreferredSize().height));
		statusLabel.setPreferredSize(new Dimension(statusLabel.getPreferredSize().width +592, statusLabel.getPreferredSize().height+15));
		southPanel.setPreferredSize(new Dimension(southPanel.getPreferredSize().width +10, southPanel.getPreferredSize().height+10));
		mainPanel.setPreferredSize(new Dimension(mainPanel.getPreferredSize().width +10, mainPanel.getPreferredSize().height+10));
        // The listener and the card names are set before the cards are added; the names must match
        // the "Directory" and "Parameter" names added just below.
        WizardController1.setWizardControllerListener(this);
        WizardController1.setCardNames(this.cardNames);

		cardPanel.add("Directory", this.directoryInfo);
		cardPanel.add("Parameter", this.parameterDetails);

        // Only Finish and Close reach actionPerformed.
        finishButton.addActionListener(this);
	    closeButton.addActionListener(this);

	    statusLabel.setOpaque(true);

	}

	public void setVisible(boolean b) {

		// init runs before super.setVisible, so the components exist before the frame first
		// appears.
		if(b){
			init();			
			start();
		}
		else{
			stop();			
		}
		super.setVisible(b);
	}
	public void start() {
	}
	public void stop() {
	}

	/**
	 * Returns false to stay on the current card; otherwise it shows cardName through the card
	 * layout. Leaving the Directory card reads and checks both paths. Entering the Parameter card
	 * after a successful operation reloads Extract.info each time, so the list reflects the file
	 * and not earlier edits.
	 */
	public boolean showCard(String cardName,String currentCard,int operation,boolean operationSuccessful){
	    
	    if(currentCard.equals("Directory")) {
			this.javaDir = this.directoryInfo.javaTextField.getText() + File.separator;
			this.destination = this.directoryInfo.destnTextField.getText(); 
			if(!processDestinationDirectory()) { 
			   return false ; 
			}
	    }
	    if(cardName.equals("Parameter") && operationSuccessful) {
			this.showStatus("",false);
			// Looked up at the class-path root, the same Extract.info name that extractJar removes
			// from the destination.
			URL propertyPath = this.getClass().getResource("/Extract.info");
			if(propertyPath != null){
			    propertyPath.getFile();
			    this.property = new Properties();

			    try {
	                this.property.load(propertyPath.openStream());
			    } catch (IOException ioExp) {
					ioExp.printStackTrace();
			    }
			    int sizeOfProp = this.property.size();
			    String token = null; 
			    Enumeration enumerate = this.property.propertyNames();
			    int i = 0;
			    String key =null;
			    Vector vec = new Vector(sizeOfProp -1);
			    this.parameterKey = new Vector(sizeOfProp -1);
			    for(; i < sizeOfProp; i++) {
				if(enumerate.hasMoreElements()){
				    key=(String)enumerate.nextElement();
				    // ScriptFile and HTMLFile name the files to rewrite and are kept out of the
				    // editable list. Every other property becomes a "key=value" list entry, and
				    // its key is recorded as allowed for substitution.
				    if(key.equals("ScriptFile") || key.equals("HTMLFile")) {
				     	if(key.equals("ScriptFile")) {
				     	    this.scriptFileName = this.property.getProperty(key);
				     	}else if(key.equals("HTMLFile")) {
				     	  	this.htmlFileName = this.property.getProperty(key);
				     	}
				    }else {
					token = this.property.getProperty(key);
		            vec.addElement(key.trim() + "=" + token.trim());
					this.parameterKey.addElement(key);
				    }
				}					
			    }			
			    if(vec != null){
	                this.parameterDetails.parameterConfigurableList.initialize(vec.toArray());			           
			    }
			}
	    	
	    }
	    CardLayout layout =(CardLayout)this.cardPanel.getLayout();
	    layout.show(this.cardPanel,cardName);
		return true;
	}
	
	public void showStatus(String msg) {
	    System.out.println("Internal Error :"+msg);
	}

    public void showStatus(String msg, Exception exp) {
	    System.out.println("Internal Error :"+msg);
		exp.printStackTrace();
    }	
    /**
     * An empty message resets the label to a gray background, which clears an earlier warning. A
     * non-empty message gets a highlighted background and optionally a beep.
     */
    private void showStatus(String statusMessg, boolean beep) {
        if(statusMessg.equals("")) {
            statusLabel.setBackground(new Color(204,204,204));
        } else {
            statusLabel.setBackground(new Color(226, 205, 255));
        }
    statusLabel.setText(statusMessg);
    if(beep) {
        Toolkit.getDefaultToolkit().beep();
    }
    }
}
