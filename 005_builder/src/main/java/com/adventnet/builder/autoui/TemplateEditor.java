/*
 * A Swing frame for building a template from an XML file. Browse (JButton3) stores the chosen file
 * in filePath, and OK (JButton4) parses that file. OK then lists the entries stored under the
 * keyword typed or picked in the combo box. Add copies a selected ParseHolder into the right-hand
 * list and rewrites its value to a placeholder. Generate dumps mainHashMap to destination
 * directory plus file name. The components are built once, on the first setVisible(true), by init
 * in a fixed order. filePath and mainHashMap are the state that one handler leaves for the next.
 */
package com.adventnet.builder.autoui;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;
import com.adventnet.swing.ColorComboBox;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class TemplateEditor extends JFrame
{
	  /**
	   * Set at the end of init so that later calls to setVisible(true) do not rebuild or re-wire
	   * the components.
	   */
	  private boolean initialized = false;
	  /**
	   * When non-null, getParameter reads values from this applet instead of from the command-line
	   * parameters.
	   */
	  private  Applet applet=null ; 
	
	  /**
	   * Parameter names handed to the command-line parser in main; the array is empty.
	   */
	  private static final String [] param = {
	  };

	  /**
	   * Flipped by start and stop only; no other code reads it.
	   */
	  private boolean running =false;
	// Variable declarations
	JPanel     Top = null;
	JPanel     JPanel1 = null;
	JPanel     JPanel4 = null;
	JLabel     JLabel2 = null;
	JTextField JTextField1 = null;
	JButton    JButton31 = null;
	JLabel     JLabel3 = null;
	JTextField JTextField2 = null;
	JPanel     JPanel5 = null;
	JButton    JButton21 = null;
	JButton    JButton2 = null;
	JPanel     JPanel2 = null;
	JButton    JButton11 = null;
	JButton    JButton1 = null;
	JScrollPane     JScrollPane1 = null;
	JList      JList1 = null;
	JScrollPane     JScrollPane2 = null;
	JList      JList2 = null;
	JPanel     JPanel3 = null;
	JLabel     JLabel1 = null;
	JTextField TextField1 = null;
	JButton    JButton3 = null;
	ColorComboBox         combo = null;
	JButton    JButton4 = null;
	JLabel     JLabel4 = null;
	/**
	 * Model of the left list; OK fills it with marker strings and the entries of the chosen
	 * keyword.
	 */
	DefaultListModel     DefaultListModel1 = null;
	/**
	 * Dialog used by Browse to pick the XML file that OK will parse.
	 */
	BuilderFileChooser     ImageChooser = null;
	/**
	 * Model of the right list; Add puts entries here and Remove takes them out.
	 */
	DefaultListModel                   targetListModel = null;
	/**
	 * Directory picker for the destination field; setUpProperties restricts it to directories.
	 */
	JFileChooser     JFileChooser1 = null;

	/**
	 * One constraints object shared by every GridBag add; setConstraints overwrites all of its
	 * fields before each add, and GridBagLayout keeps its own copy, so reuse is harmless.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	/**
	 * Reassigned before each setConstraints call in setUpGUI.
	 */
	Insets inset;
	
	
	/**
	 * Start folder for the file dialog: the working directory plus "projects".
	 */
	private String defaultDir =System.getProperty("user.dir") + File.separator + "projects";
// dumper file variables 
	XmlParseConfig parse = null;
	/**
	 * Stays null until OK is pressed, so Generate before OK passes null to the dumper.
	 */
	HashMap mainHashMap = null;
	/**
	 * Empty until Browse picks a file; OK parses whatever path is here.
	 */
	private String filePath = "";

	/**
	 * Packs an empty frame; the components only exist after the first setVisible(true) runs init.
	 */
	public TemplateEditor()
	  {
	    super();
	    pack();	    
	}

	/**
	 * Same as the default constructor, but keeps the applet so getParameter reads applet
	 * parameters.
	 */
	public TemplateEditor(Applet applet)
	  {
	
		this.applet = applet;
	   pack();	   
	  }	

	/*     Function is used to get the value for the given parameter. It is taken from the applet
	       if there is one, otherwise from the parameters given while running the application from console. */
	public String   getParameter(String pname)
	{
		String pvalue = null;
		if(this.applet != null)
		{
			pvalue = applet.getParameter(pname);
		}
		else
		{
			pvalue =(String)com.adventnet.apiutils.Utility.getParameter(pname);
		}
		return pvalue;
	}

	   /**
	    * Failures are reported and not thrown. A look-and-feel error is printed, and building
	    * continues. An error in any build step skips the steps after it, yet initialized is still
	    * set, so init is never retried. The order matters: initVariables must come first, because
	    * each later step dereferences the fields it creates. Listeners are wired last, after the
	    * list models are assigned.
	    */
	   public void init()
    {if(initialized)
      return ;
	try 
	{ 
		javax.swing.UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
	}
	catch(java.lang.Exception e) 
	{ 
		e.printStackTrace(); 
	}
// Preferred size is measured before any component is added, then enlarged by fixed offsets of 714
// and 552 pixels.
setSize(getPreferredSize().width+714,getPreferredSize().height+552);
setTitle("new_screen1");
Container contentPane = getContentPane();
contentPane.setLayout(new BorderLayout());
    try{
    	initVariables();
	setUpGUI(contentPane);
	setUpProperties();

	setUpConnections();

    }catch(Exception e)
    {
    	showStatus("Error in init method",e);    
    }
	initialized = true;
}

    public void initVariables()
    {
	// Creates every component and model; each is created fresh, so calling this again would orphan
	// those already laid out.
	Top = new javax.swing.JPanel();	JPanel1 = new javax.swing.JPanel();	JPanel4 = new javax.swing.JPanel();	JLabel2 = new javax.swing.JLabel();	JTextField1 = new javax.swing.JTextField();	JButton31 = new javax.swing.JButton();	JLabel3 = new javax.swing.JLabel();	JTextField2 = new javax.swing.JTextField();	JPanel5 = new javax.swing.JPanel();	JButton21 = new javax.swing.JButton();	JButton2 = new javax.swing.JButton();	JPanel2 = new javax.swing.JPanel();	JButton11 = new javax.swing.JButton();	JButton1 = new javax.swing.JButton();	JScrollPane1 = new javax.swing.JScrollPane();	JList1 = new javax.swing.JList();	JScrollPane2 = new javax.swing.JScrollPane();	JList2 = new javax.swing.JList();	JPanel3 = new javax.swing.JPanel();	JLabel1 = new javax.swing.JLabel();	TextField1 = new javax.swing.JTextField();	JButton3 = new javax.swing.JButton();	combo = new ColorComboBox();	JButton4 = new javax.swing.JButton();	JLabel4 = new javax.swing.JLabel();	DefaultListModel1 = new javax.swing.DefaultListModel();	ImageChooser = new com.adventnet.builder.utils.file.BuilderFileChooser();	targetListModel = new javax.swing.DefaultListModel();	JFileChooser1 = new javax.swing.JFileChooser();    }

	/**
	 * Parameters are parsed before the frame exists so getParameter can see them; setVisible(true)
	 * triggers init, and closing the window ends the JVM rather than just hiding it.
	 */
	public static void main (String args[])
	{
		com.adventnet.apiutils.Utility.parseAndSetParameters(param, args);
		TemplateEditor editor = new TemplateEditor();
		editor.setVisible(true);
		
		editor.addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});	
	}
	/**
	 * Copies all eleven arguments into the shared cons. A caller must add its component before the
	 * next call, or that component gets the next one's constraints. In the calls below, anchor 10
	 * is CENTER and 11 is NORTH; fill 0 is NONE, 1 is BOTH and 2 is HORIZONTAL.
	 */
	public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int anchor,int fill,Insets insets,int ipadx,int ipady)
	{
		cons.gridx=gridx;
		cons.gridy=gridy;
		cons.gridwidth=gridwidth;
		cons.gridheight=gridheight;
		cons.weightx=weightx;
		cons.weighty=weighty;
		cons.anchor=anchor;
		cons.fill=fill;
		cons.insets=insets;
		cons.ipadx=ipadx;
		cons.ipady=ipady;
	}

	/**
	 * Each button gets one handler of its own. Any item change in the combo box re-enables Browse,
	 * which setUpProperties already enables.
	 */
	public void setUpConnections()
	{
	  // Register listeners for  JButton21 ...
	  JButton21_JTextField1_conn jButton21_JTextField1_conn = new JButton21_JTextField1_conn();
	  JButton21.addActionListener( jButton21_JTextField1_conn);
	  // Register listeners for  JButton3...
	  JButton3_ImageChooser_conn jButton3_ImageChooser_conn = new JButton3_ImageChooser_conn();
	    JButton3.addActionListener(jButton3_ImageChooser_conn);
	    // Register listeners for  JButton11...
	    JButton11_JList2_conn jButton11_JList2_conn = new JButton11_JList2_conn();
	    JButton11.addActionListener( jButton11_JList2_conn);
	    // Register listeners for JButton31...
	    JButton31_JFileChooser1_conn jButton31_JFileChooser1_conn = new JButton31_JFileChooser1_conn();
	    JButton31.addActionListener( jButton31_JFileChooser1_conn);
	    // Register listeners for JButton1...
	    JButton1_JList1_conn jButton1_JList1_conn = new JButton1_JList1_conn();
	    JButton1.addActionListener( jButton1_JList1_conn);
	    // Register listeners for JButton4...
	    JButton4_JButton4_conn jButton4_JButton4_conn = new JButton4_JButton4_conn();
	    JButton4.addActionListener( jButton4_JButton4_conn);
	     // Register listeners for JButton2...
	    JButton2_JButton2_conn jButton2_JButton2_conn = new JButton2_JButton2_conn();
	    JButton2.addActionListener(jButton2_JButton2_conn);
	    ColorComboBox1_ColorComboBox1_conn comboBox1_conn = new ColorComboBox1_ColorComboBox1_conn();
	    combo.addItemListener(comboBox1_conn);
    }

    /**
     * Top fills the frame and is split three ways. JPanel3 in the north holds the file row and the
     * keyword row. JPanel2 in the centre holds the two lists with Add and Remove between them.
     * JPanel1 in the south holds the destination, the file name and Generate/Close.
     */
    public void setUpGUI(Container contentPane)
    {
	contentPane.add(Top,java.awt.BorderLayout.CENTER);

	     Top.setLayout(new BorderLayout(5,5 ));
	    Top.add(JPanel1,java.awt.BorderLayout.SOUTH);

	    JPanel1.setLayout(new BorderLayout(5,5 ));
	    JPanel1.add(JPanel4,java.awt.BorderLayout.NORTH);

	    JPanel4.setLayout(new GridBagLayout());
	    inset =new Insets(0,0,0,0);
	    // Column 0 of each row holds the label, column 1 the field and column 2 the button; the
	    // field alone gets weightx 0.1, so it takes all extra width.
	    setConstraints(0,0,1,1,0,0,10,0,inset,0,0);
	    JPanel4.add(JLabel2,cons);
	
	    inset =new Insets(0,0,0,0);
	    setConstraints(1,0,1,1,0.1,0,10,2,inset,0,0);
	    JPanel4.add(JTextField1,cons);
	
	    inset =new Insets(0,0,0,0);
	    setConstraints(2,0,1,1,0,0,10,0,inset,0,0);
	    JPanel4.add(JButton31,cons);
	
	    inset =new Insets(0,0,0,0);
	    setConstraints(0,1,1,1,0,0,10,2,inset,0,0);
	    JPanel4.add(JLabel3,cons);
	
	    inset =new Insets(0,0,0,0);
	    setConstraints(1,1,1,1,0,0,10,2,inset,0,0);
	    JPanel4.add(JTextField2,cons);
	
	    inset =new Insets(0,0,0,0);
	    setConstraints(1,2,1,1,0,0,10,0,inset,0,0);
	    JPanel4.add(JPanel5,cons);

	    // FlowLayout alignment 1 is CENTER, with gaps of 5 pixels.
	    JPanel5.setLayout(new FlowLayout(1,5,5 ));
	    JPanel5.add(JButton21);
	 
	    JPanel5.add(JButton2);
	 
	    Top.add(JPanel2,java.awt.BorderLayout.CENTER);

	    JPanel2.setLayout(new GridBagLayout());
	    inset =new Insets(5,2,5,2);
	    setConstraints(1,1,1,1,0,0,11,0,inset,0,8);
	    JPanel2.add(JButton11,cons);
	
	    // The top inset of 160 pushes Add down into the middle column. Remove sits below it in row
	    // 1.
	    inset =new Insets(160,2,5,2);
	    setConstraints(1,0,1,1,0,0,11,0,inset,43,7);
	    JPanel2.add(JButton1,cons);
	
	    inset =new Insets(0,0,0,0);
	    // gridheight 0 is GridBagConstraints.REMAINDER, so each list spans every row of its
	    // column; weights of 0.1 and fill BOTH let the lists take the spare space.
	    setConstraints(0,0,1,0,0.1,0.1,10,1,inset,0,0);
	    JPanel2.add(JScrollPane1,cons);
	    JScrollPane1.getViewport().add(JList1);
    
	    inset =new Insets(0,0,0,0);
	    setConstraints(2,0,1,0,0.1,0.1,10,1,inset,0,0);
	    JPanel2.add(JScrollPane2,cons);
	    JScrollPane2.getViewport().add(JList2);
    
	    Top.add(JPanel3,java.awt.BorderLayout.NORTH);

	    JPanel3.setLayout(new GridBagLayout());
	    inset =new Insets(0,0,0,5);
	    setConstraints(0,1,1,1,0,0,10,2,inset,0,8);
	    JPanel3.add(JLabel1,cons);
	
	    inset =new Insets(0,0,0,0);
	    setConstraints(1,1,1,1,0.1,0,10,2,inset,0,4);
	    JPanel3.add(TextField1,cons);
	
	    inset =new Insets(0,0,0,0);
	    setConstraints(2,1,1,1,0,0,10,0,inset,0,0);
	    JPanel3.add(JButton3,cons);
	
	    inset =new Insets(0,0,0,0);
	    setConstraints(1,2,1,1,0,0,10,0,inset,0,0);
	    JPanel3.add(combo,cons);
	
	    inset =new Insets(0,0,0,0);
	    setConstraints(2,2,1,1,0,0,10,0,inset,0,0);
	    JPanel3.add(JButton4,cons);
	
	    inset =new Insets(0,0,0,0);
	    setConstraints(0,2,1,1,0,0,10,0,inset,0,6);
	    JPanel3.add(JLabel4,cons);
    }


    /**
     * Each component is configured in its own try block, so an error on one is reported and the
     * rest still get their properties.
     */
    public void setUpProperties()
    {
	try
	{
	    JPanel1.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JPanel1,excep);
	}
	try
	{
	    JLabel2.setHorizontalAlignment(SwingConstants.LEFT);
	    JLabel2.setFont(new java.awt.Font("SansSerif", 0, 12));
	    JLabel2.setForeground(new java.awt.Color(-16777216));
	    JLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
	    JLabel2.setText("Destination Directory");
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JLabel2,excep);
	}
	try
	{
	    JTextField1.setHorizontalAlignment(SwingConstants.LEFT);
	    JTextField1.setFont(new java.awt.Font("SansSerif", 0, 12));
	    JTextField1.setText("F:\\latest\\template\\autoui");
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JTextField1,excep);
	}
	try
	{
	    JButton31.setFont(new java.awt.Font("SansSerif", 0, 12));
	    JButton31.setHorizontalTextPosition(SwingConstants.RIGHT);
	    JButton31.setText("Browse ");
	    JButton31.setEnabled(true);
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JButton31,excep);
	}
	try
	{
	    JLabel3.setHorizontalAlignment(SwingConstants.LEFT);
	    JLabel3.setFont(new java.awt.Font("SansSerif", 0, 12));
	    JLabel3.setForeground(new java.awt.Color(-16777216));
	    JLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
	    JLabel3.setText("File Name");
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JLabel3,excep);
	}
	try
	{
	    JTextField2.setHorizontalAlignment(SwingConstants.LEFT);
	    JTextField2.setFont(new java.awt.Font("SansSerif", 0, 12));
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JTextField2,excep);
	}
	try
	{
	    JButton21.setFont(new java.awt.Font("SansSerif", 0, 12));
	    JButton21.setHorizontalTextPosition(SwingConstants.RIGHT);
	    JButton21.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
	    JButton21.setText("  Generate ");
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JButton21,excep);
	}
	try
	{
	    JButton2.setFont(new java.awt.Font("SansSerif", 0, 12));
	    JButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
	    JButton2.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
	    JButton2.setText("  Close  ");
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JButton2,excep);
	}
	try
	{
	    JPanel2.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JPanel2,excep);
	}
	try
	{
	    JButton11.setFont(new java.awt.Font("SansSerif", 0, 12));
	    JButton11.setHorizontalTextPosition(SwingConstants.RIGHT);
	    JButton11.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
	    JButton11.setText("   Remove   ");
	    // Remove and Add stay disabled until OK has loaded entries; the OK handler is what enables
	    // them.
	    JButton11.setEnabled(false);
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JButton11,excep);
	}
	try
	{
	    JButton1.setFont(new java.awt.Font("SansSerif", 0, 12));
	    JButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
	    JButton1.setText("Add");
	    JButton1.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
	    JButton1.setEnabled(false);
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JButton1,excep);
	}
	try
	{
	    JList1.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
	    JList1.setModel(DefaultListModel1);
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JList1,excep);
	}
	try
	{
	    JList2.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
	    // Single selection matches Remove, which acts only on getSelectedValue.
	    JList2.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
	    JList2.setModel(targetListModel);
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JList2,excep);
	}
	try
	{
	    JLabel1.setHorizontalAlignment(SwingConstants.LEFT);
	    JLabel1.setFont(new java.awt.Font("SansSerif", 0, 12));
	    JLabel1.setForeground(new java.awt.Color(-16777216));
	    JLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
	    JLabel1.setText(" File Name          ");
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JLabel1,excep);
	}
	try
	{
	    TextField1.setHorizontalAlignment(SwingConstants.LEFT);
	    TextField1.setFont(new java.awt.Font("SansSerif", 0, 12));
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ TextField1,excep);
	}
	try
	{
	    JButton3.setFont(new java.awt.Font("SansSerif", 0, 12));
	    JButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
	    JButton3.setText("Browse ");
	    JButton3.setEnabled(true);
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JButton3,excep);
	}
	try
	{
		// These strings are the keys OK looks up in the parsed keyword map; the box is editable,
		// so a typed key works too.
		String results[] = new String[5];
		  results[0] = "bean";
		  results[1] = "connection";
		  results[2] = "menu";
		  results[3] = "screen";
		  results[4] = "project";
	 	((com.adventnet.swing.JComboBox)combo).setItems(results);
		 combo.setEditable(true);
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ combo,excep);
	}
	try
	{
	    JButton4.setFont(new java.awt.Font("SansSerif", 0, 12));
	    JButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
	    JButton4.setText(" OK ");
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JButton4,excep);
	}
	try
	{
	    JLabel4.setHorizontalAlignment(SwingConstants.LEFT);
	    JLabel4.setFont(new java.awt.Font("SansSerif", 0, 12));
	    JLabel4.setForeground(new java.awt.Color(-16777216));
	    JLabel4.setHorizontalTextPosition(SwingConstants.RIGHT);
	    JLabel4.setText("Keyword for keyWordhashMap ");
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JLabel4,excep);
	}
	try
	{
	    // Destination must be a directory; Generate appends the file name from JTextField2 to it.
	    JFileChooser1.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
	    JFileChooser1.setDialogTitle("Dirctory where the template has to be saved.");
	}
	catch(Exception excep)
	{
	    showStatus("Exception while setting properties for bean "+ JFileChooser1,excep);
	}
	// Fixed offsets widen the panels; for example, JPanel2 grows by 719 pixels in width and 159 in
	// height over its preferred size.
	JPanel3.setPreferredSize(new Dimension(JPanel3.getPreferredSize().width + 293,JPanel3.getPreferredSize().height ));
	JPanel2.setPreferredSize(new Dimension(JPanel2.getPreferredSize().width + 719,JPanel2.getPreferredSize().height + 159));
	JButton2.setPreferredSize(new Dimension(JButton2.getPreferredSize().width + 24,JButton2.getPreferredSize().height + 6));
	JButton21.setPreferredSize(new Dimension(JButton21.getPreferredSize().width,JButton21.getPreferredSize().height + 6));
	JPanel4.setPreferredSize(new Dimension(JPanel4.getPreferredSize().width + 248,JPanel4.getPreferredSize().height ));
	JPanel1.setPreferredSize(new Dimension(JPanel1.getPreferredSize().width + 42,JPanel1.getPreferredSize().height + 10));

    }

    /**
     * Showing runs init and then start before the frame appears; hiding calls stop first. The
     * Close button goes through here as well.
     */
    public void   setVisible(boolean flag){
	  if(flag)
	{
		init();
		start();
	}
	else
	{
		stop();
	}
	  super.setVisible(flag);
}

		/**
		 * Errors only go to standard output; nothing is shown to the user.
		 */
		public void showStatus(String err)
	{
		System.out.println("Internal Error :"+err);
	}

	/**
	 * Prints the message, then the stack trace of the exception.
	 */
	public void showStatus(String err,Exception e)
	{
		System.out.println("Internal Error :"+err);
	e.printStackTrace();
	}	
/**
 * Calling this twice leaves running true; stop mirrors it.
 */
public void start()
{
	if(running)
		return;
	running = true;
}
public void stop()
{
	if(!running)
		return;
	running = false;
}

	// Event handlers
class JButton21_JTextField1_conn implements  java.awt.event.ActionListener ,java.io.Serializable  {
    /**
     * Builds the target path by joining the destination and file name; for example, "out" and
     * "a.xml" become "out" + separator + "a.xml". The keyword passed is always "screen", whatever
     * the combo shows. The dumper runs inside its constructor call, and the object is not kept.
     * Add is disabled afterwards, so new entries need another OK.
     */
    public void actionPerformed(java.awt.event.ActionEvent event){
	com.adventnet.builder.xmlparser.XmlDumpConfig conn = new com.adventnet.builder.xmlparser.XmlDumpConfig(JTextField1.getText()+File.separator+JTextField2.getText(),mainHashMap,"screen",true,"Dumping successful" ,com.adventnet.builder.framework.utils.errorhandling.ERR.getInstance());
	JButton1.setEnabled(false);
    }
}
/**
 * Lets the user pick the XML file that OK will parse.
 */
class JButton3_ImageChooser_conn implements  java.awt.event.ActionListener ,java.io.Serializable  {
    public void actionPerformed(java.awt.event.ActionEvent event){

	String fileName = ImageChooser.showDialog(BuilderVariables.getTopFrame(), 0, 0, defaultDir , defaultDir );
	    // A cancelled or blank choice leaves filePath and the text field unchanged.
	    if( fileName != null && !fileName.trim().equals("") )
	    {
		String scUserReleativePath = new File(".").getAbsolutePath() ;
		// filePath gets the absolute path, not the relative text shown in TextField1, so editing
		// the field by hand does not change what OK parses.
		filePath = new File(fileName).getAbsolutePath() ;
		try {
			scUserReleativePath = new File(".").getCanonicalPath();
			filePath = new File(fileName).getCanonicalPath() ;
		}
		catch(Exception e) {}
		// The field shows the chosen file relative to the working directory.
		String relFileName = PureUtils.getRelativePath(scUserReleativePath,filePath,".");
		TextField1.setText(relFileName) ;
	    }
    }
}

class JButton11_JList2_conn implements  java.awt.event.ActionListener ,java.io.Serializable  {
    /**
     * With nothing selected, getSelectedValue is null and nothing is removed. Removing leaves in
     * place the placeholder that Add already wrote into the entry's propertyValue.
     */
    public void actionPerformed(java.awt.event.ActionEvent event){
	targetListModel.removeElement(JList2.getSelectedValue());
    }
}
class ColorComboBox1_ColorComboBox1_conn implements  java.awt.event.ItemListener ,java.io.Serializable  {
    /**
     * Fires on both selection and deselection, so any keyword change enables Browse.
     */
    public void itemStateChanged(java.awt.event.ItemEvent event){
	JButton3.setEnabled(true);
    }
}

class JButton1_JList1_conn implements  java.awt.event.ActionListener ,java.io.Serializable  {
    /**
     * Only ParseHolder entries move across; the Start/End marker strings fail the instanceof check
     * and are ignored.
     */
    public void actionPerformed(java.awt.event.ActionEvent event){
	Object selected = JList1.getSelectedValue();
	if(!(selected instanceof ParseHolder))
		return;
	ParseHolder value=(ParseHolder)selected;
		// The entry object is the same one held in mainHashMap, so the change reaches what
		// Generate dumps; for example, a propertyName of "width" sets propertyValue to
		// "$*width*$". Adding the same entry twice puts it in the list twice.
		value.propertyValue="$*"+value.propertyName+"*$";
	targetListModel.addElement(value);
    }
}
class JButton31_JFileChooser1_conn implements  java.awt.event.ActionListener ,java.io.Serializable  {
    public void actionPerformed(java.awt.event.ActionEvent event){
		// Only an approved dialog with a selected file updates the destination field; cancelling
		// leaves it as it was.
		if(JFileChooser1.showOpenDialog(TemplateEditor.this) == JFileChooser.APPROVE_OPTION && JFileChooser1.getSelectedFile() != null)
		{
			JTextField1.setText(JFileChooser1.getSelectedFile().getAbsolutePath());
		}
    }
}
class JButton4_JButton4_conn implements  java.awt.event.ActionListener ,java.io.Serializable  {
    /**
     * Rebuilds the lists from a fresh parse of filePath, so earlier placeholder edits in the old
     * map are lost.
     */
    public void actionPerformed(java.awt.event.ActionEvent event){
	DefaultListModel1.removeAllElements();
  	targetListModel.removeAllElements();
  // If Browse was never used, filePath is still the empty string when it is parsed.
  parse = new XmlParseConfig(filePath);
  mainHashMap =parse.getKeyWordHashMap();
            // The lookup uses the combo's current item, typed or picked. A missing key gives null,
            // which the loop guard treats as no entries, leaving the left list empty.
            Vector keyWordParent=(Vector)mainHashMap.get(combo.getSelectedItem());
            for(int index=0;keyWordParent != null && index<keyWordParent.size();index++)
            {
                Hashtable data = (Hashtable)keyWordParent.elementAt(index);
		 // Each Hashtable in the Vector is bracketed by Start and End marker strings so the groups
		 // stay apart; Hashtable gives no fixed order for its values.
		 DefaultListModel1.addElement("**************Start********");
                Enumeration ee =data.elements();
                while(ee.hasMoreElements())
                {
                    DefaultListModel1.addElement(ee.nextElement());
                }
		DefaultListModel1.addElement("*****************End***************");
            }
	// Add and Remove are enabled even when nothing was found for the keyword.
	JButton1.setEnabled(true);
	JButton11.setEnabled(true);
    }
}
class JButton2_JButton2_conn implements  java.awt.event.ActionListener ,java.io.Serializable  {
    public void actionPerformed(java.awt.event.ActionEvent event){
	// The top-level ancestor is this frame, so hiding goes through setVisible(false) and stop. The
	// frame is not disposed, and the program keeps running.
	java.awt.Component conn = JButton2.getTopLevelAncestor();
	conn.setVisible(false);
    }
}
}
