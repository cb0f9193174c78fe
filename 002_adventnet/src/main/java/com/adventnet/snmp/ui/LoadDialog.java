/*
 * Shows a tabbed dialog for loading MIB files into a MibBrowser. The Open tab holds either a
 * JFileChooser (no applet) or a SasFileDialog (applet), the Mib Settings tab reuses the browser's
 * settings panel, and the Recent tab lists earlier loads as check boxes. setVisible(true) runs
 * init once, which creates, lays out, styles and wires the components to FileChooserListener. On
 * Open the listener applies the settings, gathers chooser selections and checked recent rows,
 * loads each file or each file of a chosen directory (locally, or through document-base URLs and
 * SAS server requests), then rebuilds the Recent table. The caller's recentMibsVector, holding
 * "path|moduleName" strings, feeds both that table and getMibList.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

class LoadDialog extends JDialog
{
	/**
	 * Guards init so components are built and added only once, however often the dialog is shown.
	 */
	private boolean initialized = false;
        private Applet applet = null ;
	JPanel Top = null;
	JPanel JPanel1 = null;
	JTabbedPane JTabbedPane1 = null;
	JPanel JPanel3 = null;
	JPanel JPanel2 = null;
	JPanel JPanel4 = null;
	JScrollPane JScrollPane1 = null;
	JTable recentTable = null;
	JPanel JPanel5 = null;
	JButton openButton = null;
	JButton closeButton = null;
	/**
	 * One constraints object shared by every add in setUpGUI; setConstraints overwrites all its
	 * fields before each add, and GridBagLayout copies the constraints when a component is added,
	 * so reuse does not change earlier placements.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	Insets inset;
	/**
	 * Set by the constructors only when the owner is a MibBrowser; setUpGUI and the listener read
	 * it to reach the applet, settings panel, tree and display.
	 */
	MibBrowser mibbrowser = null;
	MibTree tree = null;
	/**
	 * Created only in applet mode, where it takes the place of filechooser on the Open tab.
	 */
	SasFileDialog fileDialog = null;
	DefaultTableModel recentTableModel = null;
	/**
	 * Default start folder "./mibs"; in non-applet mode setUpGUI replaces it with a path built
	 * from user.dir.
	 */
	private String currDir = new StringBuffer().append(".").append(File.separator).append("mibs").toString();
	/**
	 * Holds the name of the remote directory entry the Open handler is currently processing.
	 */
	private String currFile = "";
	/**
	 * Each element is "path|moduleName", e.g. "/opt/mibs/RFC1213-MIB|RFC1213-MIB"; only the text
	 * before the first "|" is shown in the Recent table or returned by getMibList. The
	 * constructors store the caller's Vector itself, so additions made here are visible to the
	 * caller.
	 */
	public Vector recentMibsVector = null;
	/**
	 * Created only when there is no applet; the Open handler reads its selection and resets its
	 * cursor, so those steps belong to the non-applet path.
	 */
	public JFileChooser filechooser = null;
	/**
	 * Showing builds the dialog on first use (init returns early afterwards) and marks it running;
	 * hiding only clears the running flag before the window is hidden.
	 */
	public void setVisible(boolean b)
	{
		if(b)
		{
			init();
			start();
		}
		else
		{
			stop();
		}
		super.setVisible(b);
	}
	/**
	 * Clears the running flag; calling it when not running has no effect.
	 */
	public void stop()
	{
		if (running == false)
		{
			return;
		}
		running = false;
	}
        public void setProperties( Properties props )
	{
	}
	/**
	 * Sets the running flag; a second call while running has no effect.
	 */
	public void start()
	{
		if (running == true)
		{
			return;
		}
		running = true;
	}
        /**
         * Builds the dialog in a fixed order: initVariables must create the components before
         * setUpGUI adds them, and setUpProperties styles them only once they exist. Any exception
         * from these steps is printed through showStatus, and initialized is still set, so a later
         * show does not retry.
         */
        public void init()
    {
        if (initialized)
        {
            return;
        }

	// The size is the packed preferred size plus 500 wide and 492 high; e.g. a preferred 100x80
	// gives 600x572. The window is centred after that size is set.
	setSize(getPreferredSize().width+500, getPreferredSize().height+492);
		setTitle(SnmpUtils.getString("Load a MIB File"));

	Utils.centerWindow(this);

        Container contentPane;
        contentPane = getContentPane ();
        contentPane.setLayout (new BorderLayout());
        try
        {
            initVariables();
            setUpGUI(contentPane);
            setUpProperties();
            setUpConnections();
        }
        catch (Exception exception) {
            showStatus(SnmpUtils.getString("Error in init method"), exception);
        }
        initialized = true;
    }

        /**
         * Reads a parameter from the applet when one was given, otherwise from the shared utility
         * parameter store, casting its result to String.
         */
        public String getParameter(String s)
    {
         String param = null;
         if(applet!=null){
	     param = applet.getParameter(s);
	 }
	 else 
	 {
	     param = (String) com.adventnet.apiutils.Utility.getParameter(s);
	 }
	 return param;

    }



	public LoadDialog()
	{
            pack();
    	}

	/**
	 * Applet form: keeps the applet for getParameter and disposes the dialog when its window is
	 * closed.
	 */
	public LoadDialog(Applet a)
	{
	    applet = a;
	    pack();
	    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    	}


	/**
	 * Toggled only by start and stop; setVisible calls those two so the flag follows visibility.
	 */
	private boolean running = false;


	/**
	 * Styles components created by initVariables. Each block has its own try so a failure styling
	 * one component is printed and the rest are still styled.
	 */
	public void setUpProperties()
        {
            try
	    {
		JPanel1.setBorder(new LineBorder(new Color(-16777216), 1));
	    }
	    catch(Exception exception1){
        	showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(JPanel1).toString(), exception1);
	    }
            try
            {
		JTabbedPane1.setBorder(new LineBorder(new Color(-16777216), 1));
                JTabbedPane1.setFont(new Font("Dialog", 0, 12));
            }
            catch(Exception exception2)
            {
                showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(JTabbedPane1).toString(), exception2);
            }
            try
            {
		JPanel4.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Recently Loaded Mibs"), TitledBorder.DEFAULT_JUSTIFICATION, 2, new Font("Dialog", 0, 12), new Color(-16764109)));
            }
            catch(Exception exception3)
            {
                showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(JPanel4).toString(), exception3);
            }
	    try
            {
                openButton.setFont(new Font("Dialog", 0, 12));
                openButton.setText(SnmpUtils.getString("Open"));
                // The listener treats the command "ApproveSelection" or "Open" as a load request,
                // so the button's command must resolve to one of those.
                openButton.setActionCommand(SnmpUtils.getString("ApproveSelection"));
            }
	    catch(Exception exception5)
            {
                showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(openButton).toString(), exception5);
            }
	    // Widens the Open button by 15 pixels past its preferred width after its font and text are
	    // set, so the width reflects them.
	    openButton.setPreferredSize(new Dimension(openButton.getPreferredSize().width+15, openButton.getPreferredSize().height+0));

	    try
            {
                closeButton.setFont(new Font("Dialog", 0, 12));
                closeButton.setText(SnmpUtils.getString("Close"));
		// setLabel sets the same text as setText, so the button shows the localized "Cancel" and
		// the earlier "Close" text is replaced.
		closeButton.setLabel(SnmpUtils.getString("Cancel"));
            }
            catch(Exception exception6)
            {
                showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(closeButton).toString(), exception6);
            }
	    // Set outside the try so the command is present even if styling failed; "Cancel" sends the
	    // listener into its discard-and-hide branch.
	    closeButton.setActionCommand("Cancel");
    }
		/**
		 * Creates every panel, table and button as a fresh instance; setUpGUI and setUpProperties
		 * dereference these fields, so this must run first.
		 */
		public void initVariables()
		{
	            Top = new JPanel();
	            JPanel1 = new JPanel();
	            JTabbedPane1 = new JTabbedPane();
	            JPanel3 = new JPanel();
		    JPanel2 = new JPanel();
		    JPanel4 = new JPanel();
		    JScrollPane1 = new JScrollPane();
		    recentTable = new JTable();
		    JPanel5 = new JPanel();
		    openButton =new JButton();
		    closeButton = new JButton();
                 }
	/**
	 * Copies every argument into the shared cons so the next add uses exactly these values;
	 * nothing from an earlier call is left over.
	 */
	public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty,
			 int anchor, int fill, Insets insets, int ipadx, int ipady)
	{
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
	 * Nests Top, JPanel1 and the tab pane to fill the dialog, then fills the three tabs. It reads
	 * mibbrowser.applet, the browser's settings panel and recentMibsVector, so the dialog must
	 * have been constructed with a MibBrowser owner and a Vector. The chooser, the Open and Close
	 * buttons and the applet file dialog each get their own FileChooserListener.
	 */
	public void setUpGUI(Container contentPane) {
		contentPane.add(Top, BorderLayout.CENTER);
		Top.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, inset, 0, 0);
		Top.add(JPanel1, cons);
		JPanel1.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, inset, 0, 0);
		JPanel1.add(JTabbedPane1, cons);
		JTabbedPane1.addTab(SnmpUtils.getString("Open"), null, JPanel3, null);
		JPanel3.setLayout(new GridBagLayout());
		JTabbedPane1.addTab(SnmpUtils.getString("Mib Settings"), null, JPanel2, null);

		JPanel2.setLayout(new GridBagLayout());
	        JTabbedPane1.addTab(SnmpUtils.getString("Recent"), null, JPanel4, null);
		JPanel4.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, inset, 0, 0);
		JPanel4.add(JScrollPane1, cons);

                // The table is put straight into the viewport so the table scrolls inside the
                // Recent tab.
                JScrollPane1.getViewport().add(recentTable);
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, inset, 0, 0);
		JPanel4.add(JPanel5, cons);
		JPanel5.setLayout(new GridBagLayout());
		// A 5-pixel right inset puts a gap between the Open and Close buttons in the same row.
		inset = new Insets(0, 0, 0, 5);
		setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, inset, 0, 0);
		JPanel5.add(openButton, cons);
		inset = new Insets(0, 0, 0, 0);
		setConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, inset, 0, 0);
		JPanel5.add(closeButton, cons);

		// Sets the fill-both constraints used next for the Open tab's chooser or file dialog and
		// for the settings panel.
		setConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, inset, 0, 0);
		// With an applet, files come from the SAS-backed file dialog, whose selected URL the
		// listener reads; without one, a local multi-select chooser is used.
		if (mibbrowser.applet != null)
		{
			fileDialog = new SasFileDialog(mibbrowser.applet,(LoadDialog)this);
			fileDialog.init();
			fileDialog.addActionListener(new FileChooserListener());
			mibbrowser.applet.getParameter("MIBS_DIR");
			JPanel3.add(fileDialog, cons);
		}
		else
		{
			setConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, inset, 0, 0);
			filechooser = new JFileChooser();
			filechooser.setMultiSelectionEnabled(true);
			// Starts from the working directory and moves up one level when it ends in
			// "MibBrowser"; e.g. "/opt/x/MibBrowser" gives "/opt/x/MibBrowser/.." and the chooser
			// opens in "/opt/x/MibBrowser/../mibs".
			currDir = System.getProperty("user.dir");
			if(currDir.endsWith("MibBrowser"))
			{
				currDir = new StringBuffer().append(currDir).append(File.separator).append("..").toString();
			}
			filechooser.setCurrentDirectory(new File(new StringBuffer().append(currDir).append(File.separator).append("mibs").toString()));
			filechooser.addActionListener(new FileChooserListener());
			// Directories may be chosen as well as files; the Open handler loads every plain file
			// inside a chosen directory.
			filechooser.setFileSelectionMode(javax.swing.JFileChooser.FILES_AND_DIRECTORIES);

			JPanel3.add(filechooser, cons);
		}

		// Puts the browser's own MIB settings panel on the Mib Settings tab, so edits there affect
		// the browser's settings directly.
		JPanel2.add(mibbrowser.browserModel.getSettingsFrame().mibPanel, cons);
		Vector entries = new Vector();
		entries.addElement(SnmpUtils.getString("Recently Loaded Mibs"));
		// A single-column model with no rows; each row added holds one JCheckBox, which the
		// renderer and editor below use as the cell component.
		recentTableModel = new DefaultTableModel(entries,0);
		recentTable.setModel(recentTableModel);
		recentTable.setShowVerticalLines(true);
		recentTable.getColumn(SnmpUtils.getString("Recently Loaded Mibs")).setCellRenderer(new RecentTableRenderer());
		recentTable.getColumn(SnmpUtils.getString("Recently Loaded Mibs")).setCellEditor(new RecentTableEditor((LoadDialog)this,new JCheckBox()));
		int length = recentMibsVector.size();
		for(int ii=0; ii<length;ii++)
		{
			// Only the path before the first "|" becomes the check box label; getAllSelectedFiles
			// later reads that label back as a path.
			StringTokenizer tok = new StringTokenizer((String)recentMibsVector.elementAt(ii),"|");
			String name = tok.nextToken();
			Vector v = new Vector();
			JCheckBox jcb = new JCheckBox(name);
			v.addElement(jcb);
			recentTableModel.addRow(v);
		}
		openButton.addActionListener(new FileChooserListener());
		closeButton.addActionListener(new FileChooserListener());
	}



    /**
     * Has no body; init calls it after setUpProperties, and listeners are already added in
     * setUpGUI.
     */
    public void setUpConnections()
    {

    }

	/**
	 * Handles the chooser's own commands ("ApproveSelection", "CancelSelection") and the buttons'
	 * commands. A load request saves and applies the settings, loads the selected and checked
	 * files, refreshes the Recent table, then hides the dialog unless an error dialog was shown. A
	 * cancel request reloads stored settings and hides the dialog.
	 */
	public class FileChooserListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			try
			{
				if(event.getActionCommand().equals("ApproveSelection") || event.getActionCommand().equals("Open"))
				{
					// Settings are saved and applied before anything is loaded, so the files load
					// with the values on the Mib Settings tab.
					mibbrowser.browserModel.getSettingsFrame().mibPanel.saveAllSettings();
					mibbrowser.browserUi.settingsModel.configureMibSettings();
					mibbrowser.browserUi.settingsModel.setParametersForMibLoading();
					if(mibbrowser!=null)
					{
						Vector filesToLoad = new Vector();
						String recentEntries = new String();
						if (mibbrowser.applet == null)
						{
							// Multi-selection is read first; if it is empty the single selected
							// file is used instead. Either way the selection is cleared so the
							// next Open does not reload the same files.
							File inputFile[] = filechooser.getSelectedFiles();
							if(inputFile!=null && inputFile.length>0)
							{
								for(int ii=0;ii<inputFile.length;ii++)
								{
									filesToLoad.addElement(inputFile[ii]);
								}
								filechooser.setSelectedFile(null);
							}
							else if( filechooser.getSelectedFile()!=null)
							{
								filesToLoad.addElement(filechooser.getSelectedFile());
								filechooser.setSelectedFile(null);
							}
						}
						else
						{
							if(fileDialog.getSelectedFileUrl()!=null)
							{
								filesToLoad.addElement(new File(fileDialog.getSelectedFileUrl()));
							}
						}
						// Checked rows of the Recent table are added after the chooser's files, so
						// one Open can load both.
						Vector v = getAllSelectedFiles();

						for(int ii=0; ii<v.size() ;ii++)
						{
							filesToLoad.addElement(new File((String)v.elementAt(ii)));
						}


						// Fixed before the loop; filesToLoad is not changed inside it.
						int length = filesToLoad.size();

                                                for (int fileIndex =0; fileIndex<length; fileIndex++)
                                                {
							if (mibbrowser.applet == null)
							{
								// The wait cursor is set before each local file and reset after
								// it.
								mibbrowser.display.setCursor(new Cursor(Cursor.WAIT_CURSOR));
								mibbrowser.browserUi.setCursor(new Cursor(Cursor.WAIT_CURSOR));
								filechooser.setCursor(new Cursor(Cursor.WAIT_CURSOR));
								File file = (File)filesToLoad.elementAt(fileIndex);
								if(file.isDirectory())
								{
									// Only the chosen directory's own entries are listed;
									// subdirectories and files ending in ".cmi" or ".cds" are
									// skipped, so nested folders are not searched.
									File mibList[] = file.listFiles();
									for(int mibIndex = 0; mibIndex<mibList.length ; mibIndex++)
									{
										mibList[mibIndex].getName();
										if(!mibList[mibIndex].isDirectory() && ((!mibList[mibIndex].toString().endsWith(".cmi")) && (!mibList[mibIndex].toString().endsWith(".cds"))))
										{
											String fileEntry = mibList[mibIndex].toString();
											String chk=fileEntry;
											// A path with a space is passed in double quotes, e.g.
											// C:\my mibs\A becomes "C:\my mibs\A" with quotes,
											// while the unquoted path is kept for the recent
											// entry.
											if(fileEntry.indexOf(" ")!=-1)
											{
												chk = new StringBuffer().append("\"").append(mibList[mibIndex]).append("\"").toString();
											}
											recentEntries = new StringBuffer().append(recentEntries).append("|").append(fileEntry).toString();
											// Loads the file through the browser, then asks for
											// its module name; the recent entry is added only when
											// the browser then holds a module of that name and the
											// same "path|module" string is not already listed.
											mibbrowser.setMibModules(chk);
											String moduleName = mibbrowser.tree.mibOps.getModuleNameDefinition(chk);
											if(mibbrowser.mibOps.getMibModule(moduleName)!=null)
											{
												String recent = new StringBuffer().append(fileEntry).append("|").append(moduleName).toString();
												if(recentMibsVector.indexOf(recent)==-1)
												{
													recentMibsVector.addElement(recent);
												}
											}
										}
									}
								}
								else
								{
									// Handles a single chosen file the same way as each file of a
									// directory: quote if spaced, load, then record it if the
									// module is now present.
									String fileEntry = file.toString();
									String chk=fileEntry;
									if(fileEntry.indexOf(" ")!=-1)
									{
										chk = new StringBuffer().append("\"").append(fileEntry).append("\"").toString();
									}
									recentEntries = new StringBuffer().append(recentEntries).append("|").append(fileEntry).toString();
									mibbrowser.setMibModules(chk);
									String moduleName = mibbrowser.tree.mibOps.getModuleNameDefinition(chk);
									if(mibbrowser.mibOps.getMibModule(moduleName)!=null)
									{
										String recent = new StringBuffer().append(fileEntry).append("|").append(moduleName).toString();
										if(recentMibsVector.indexOf(recent)==-1)
										{
											recentMibsVector.addElement(recent);
										}
									}
								}
								mibbrowser.display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								mibbrowser.display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								mibbrowser.browserUi.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								filechooser.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}
							else // remote
							{
							   URL url=null;
							   String fileEntry = ((File)filesToLoad.elementAt(fileIndex)).toString();
							   // Remote entries are checked through the SAS server; a directory is
							   // expanded through listFiles and each listed name is loaded by URL.
							   if(isDirectory(fileEntry))
							   {
							      String folder = fileEntry;
							       try {
								    url = new URL(mibbrowser.applet.getDocumentBase().getProtocol() ,mibbrowser.applet.getDocumentBase ().getHost(),mibbrowser.applet.getDocumentBase().getPort(),"");
							       }
							       catch(Exception e)
							       {
									System.out.println(new StringBuffer().append("Exception : ").append(e).toString());
							       }
							      String[] files = listFiles(fileEntry);
							      if(files==null)
							      {
								      // When the listing fails the whole handler returns here, so
								      // the table refresh and hiding of the dialog do not happen
								      // for this request.
								      Utils.err("Could not list the Directory");
								      return;
							      }
							       for(int i=0;i<files.length;i++)
							       {
								      currFile = files[i];
								      if(isDirectory(files[i]))
								         continue;
								       else if(currFile.endsWith(".cmi"))
								         continue;
								       else if(currFile.endsWith(".cds"))
								         continue;
								      if(folder==null)
								       continue;
								      else
								      {
									 // Adds a separator when the folder lacks one, e.g. "mibs"
									 // becomes "mibs/" and a listed "A" loads as "mibs/A" under
									 // the URL.
									 if(!folder.endsWith(File.separator))
									    folder =folder.trim()+File.separator  ;

									String fileName = new StringBuffer().append(folder).append(currFile).toString();
									recentEntries = new StringBuffer().append(recentEntries).append("|").append(new StringBuffer().append(url.toString()).append(fileName).toString()).toString();
									// The module name is resolved from the URL before loading; a
									// null name skips the file without a message.
									String moduleName = mibbrowser.tree.mibOps.getModuleNameDefinition(new StringBuffer().append(url.toString()).append(fileName).toString());
									if(moduleName!=null)
									{
									   String recent = new StringBuffer().append(fileName).append("|").append(moduleName).toString();
									   try
									   {
										mibbrowser.display.showDisplayText(new StringBuffer().append(SnmpUtils.getString("Loading MIB:")).append(" ").append(fileEntry).append("\n").toString() );
										mibbrowser.tree.addMibs(new StringBuffer().append(url.toString()).append(fileName).toString());
										mibbrowser.display.showDisplayText(new StringBuffer().append(SnmpUtils.getString("MIB(s) Loaded Successfully.")).append("\n").toString() );

										if(recentMibsVector.indexOf(recent)==-1)
										{
										    try{
											recentMibsVector.addElement(recent);
											}
											catch(Exception e)
											{
											recentMibsVector.addElement(new StringBuffer().append(fileName).append("|").append(mibbrowser.tree.mibOps.getModuleNameDefinition(new StringBuffer().append(url.toString()).append(fileName).toString())).toString());
											}

									     }
									}
									catch(MibException e)
									{
									   // When the MIB operations recorded failing modules, a modal
									   // error dialog lists them, and errorShown keeps this dialog
									   // open after the handler ends; otherwise only the exception
									   // message is shown.
									   if(mibbrowser.tree.mibOps.getErrorModuleNames().size()>0)
									   {
									     ErrorDialog errorDialog = new ErrorDialog(mibbrowser.tree.mibOps);
									     Utils.centerWindow(errorDialog);
									     errorDialog.appendErrorMessage();
									     errorDialog.setResizable(true);
									     errorDialog.setModal(true);
									     errorDialog.setVisible(true);
									     mibbrowser.browserModel.errorShown = true;
									   }
									   else
									   {
									      Utils.err(e.getMessage());
									   }
									   mibbrowser.display.showDisplayText(new StringBuffer().append(SnmpUtils.getString("Loading MIBs Failed.")).append("\n").toString() );

									}
									catch(FileNotFoundException e)
									{
										Utils.err(SnmpUtils.getString("Could not find the Specified Mib"));
										mibbrowser.display.showDisplayText(new StringBuffer().append(SnmpUtils.getString("Loading MIBs Failed.")).append("\n").toString() );
									}
									catch(IOException e)
									{
										Utils.err(SnmpUtils.getString("IOException occured"));
										mibbrowser.display.showDisplayText(new StringBuffer().append(SnmpUtils.getString("Loading MIBs Failed.")).append("\n").toString() );
									}
									catch(Exception e)
									{
										Utils.err(e.getMessage());
										mibbrowser.display.showDisplayText(new StringBuffer().append(SnmpUtils.getString("Loading MIBs Failed.")).append("\n").toString() );
									}
									}
								      }
                                                                    }

							}
							else
							{
							  // A single remote file is resolved the same way as a directory
							  // entry, but a null module name is reported as an invalid MIB file
							  // instead of skipped.
							  String chk=fileEntry;
							   try {
								    url = new URL(mibbrowser.applet.getDocumentBase().getProtocol() ,mibbrowser.applet.getDocumentBase ().getHost(),mibbrowser.applet.getDocumentBase().getPort(),"");

							   }
							   catch(Exception e)
							   {

									System.out.println(new StringBuffer().append(SnmpUtils.getString("Exception :")).append(" ").append(e).toString());
							   }
							    recentEntries = new StringBuffer().append(recentEntries).append("|").append(new StringBuffer().append(url.toString()).append(fileEntry).toString()).toString();
							    String moduleName = mibbrowser.tree.mibOps.getModuleNameDefinition(new StringBuffer().append(url.toString()).append(fileEntry).toString());
							   if(moduleName!=null)
							   {
							   // The recent entry keeps the path as entered, without the URL
							   // prefix, so reloading it from the table builds the URL again.
							   String recent = new StringBuffer().append(chk).append("|").append(moduleName).toString();
							    try
							    {
								     mibbrowser.display.showDisplayText(new StringBuffer().append(SnmpUtils.getString("Loading MIB :")).append(" ").append(new StringBuffer().append(url.toString()).append(fileEntry).toString()).append("\n").toString() );
								     mibbrowser.tree.addMibs(new StringBuffer().append(url.toString()).append(fileEntry).toString());

								    mibbrowser.display.showDisplayText(new StringBuffer().append(SnmpUtils.getString("MIB(s) Loaded Successfully.")).append("\n").toString() );
								    if(recentMibsVector.indexOf(recent)==-1)
								    {
									    try{
									    recentMibsVector.addElement(recent);
									    }
									    catch(Exception e)
									    {
									    recentMibsVector.addElement(new StringBuffer().append(chk).append("|").append(mibbrowser.tree.mibOps.getModuleNameDefinition(new StringBuffer().append(url.toString()).append(fileEntry).toString())).toString());
									    }
								    }
							    }
							    catch(MibException e)
							    {
								    if(mibbrowser.tree.mibOps.getErrorModuleNames().size()>0)
								    {
								    ErrorDialog errorDialog = new ErrorDialog(mibbrowser.tree.mibOps);
									Utils.centerWindow(errorDialog);
									errorDialog.appendErrorMessage();
									errorDialog.setResizable(true);
									errorDialog.setModal(true);
									errorDialog.setVisible(true);
									mibbrowser.browserModel.errorShown = true;
									}
								    else
								    {
									    Utils.err(e.getMessage());
									}
								    mibbrowser.display.showDisplayText(new StringBuffer().append(SnmpUtils.getString("Loading MIBs Failed.")).append("\n").toString() );
							    }
							      catch(FileNotFoundException e)
							    {

								    Utils.err(SnmpUtils.getString("Could not find the Specified Mib"));
								    mibbrowser.display.showDisplayText(new StringBuffer().append(SnmpUtils.getString("Loading MIBs Failed.")).append("\n").toString() );
							    }
							     catch(IOException e)
							    {

								    Utils.err(SnmpUtils.getString("IOException occured"));
								    mibbrowser.display.showDisplayText(new StringBuffer().append(SnmpUtils.getString("Loading MIBs Failed.")).append("\n").toString() );
							    }
							      catch(Exception e)
							    {
								    Utils.err(e.getMessage());
								    mibbrowser.display.showDisplayText(new StringBuffer().append(SnmpUtils.getString("Loading MIBs Failed.")).append("\n").toString() );

							    }

							}
							else
							{
								Utils.err(SnmpUtils.getString(new StringBuffer().append("Invalid MIB file :").append(new StringBuffer().append(url.toString()).append(fileEntry).toString()).toString()));
							}
						    }
						}

					       }
						// Removes row 0 once per existing row, emptying the table, then adds one
						// check box per recent entry so the table matches recentMibsVector in
						// order, with every box unchecked.
						int rows = recentTableModel.getRowCount();
						for(int i=0;i<rows;i++)
						{
							recentTableModel.removeRow(0);
						}
						int size = recentMibsVector.size();
						for(int i=0;i<size;i++)
						{
							JCheckBox box = null;
							v = new Vector();
							StringTokenizer stk = new StringTokenizer((String)recentMibsVector.elementAt(i),"|");
							box = new JCheckBox((String)stk.nextElement());
							v.addElement(box);
							recentTableModel.addRow(v);

						}
					}

					// The dialog stays visible only when an error dialog was shown during this
					// load; the flag is then cleared for the next request.
					if(mibbrowser.browserModel.errorShown)
					{
					   setVisible(true);
					}
					else
					{
					   setVisible(false);
					}
					mibbrowser.browserModel.errorShown = false;
				}
				else if(event.getActionCommand().equals("CancelSelection") || event.getActionCommand().equals("Close") || event.getActionCommand().equals("Cancel"))
				{
					// Cancel discards edits on the settings tab: stored settings are reloaded
					// (falling back to defaults when no settings table exists), the panel is
					// refreshed and the settings reapplied before hiding.
					mibbrowser.browserUi.mbframe.settingsModel.getMibSettings();
					if(mibbrowser.browserUi.mbframe.settingsModel.settingsTable == null)
					{
					    mibbrowser.browserUi.mbframe.settingsModel.settingsTable = new Hashtable();
					    mibbrowser.browserUi.mbframe.settingsModel.getDefaultSettings();
					}
					mibbrowser.browserUi.mbframe.mibPanel.updateSettings();
					mibbrowser.browserUi.mbframe.settingsModel.configureMibSettings();
					mibbrowser.browserUi.mbframe.settingsModel.setParametersForMibLoading();
					setVisible(false);
				}

			}
             catch(FileNotFoundException e)
			{
			// Any failure escaping the branches above is reported in an error message rather than
			// propagated to the event thread.
			Utils.err(new StringBuffer().append(SnmpUtils.getString("File Not Found :")).append(e.getMessage()).toString());
			}
		       catch(Exception e)
			{

			Utils.err(SnmpUtils.getString(e.getMessage()));
			}
		}
	}

        /**
         * Both forms only print the message to standard output; the second also prints the
         * exception's stack trace.
         */
        public void showStatus(String s)
        {
            System.out.println(new StringBuffer().append("Internal Error :").append(s).toString());
        }

        public void showStatus(String s, Exception exception)
        {
            System.out.println(new StringBuffer().append("Internal Error :").append(s).toString());
            exception.printStackTrace();
        }

	/**
	 * Dialog with a Frame parent; the owner picks whether mibbrowser or tree is set, and any other
	 * owner type leaves both unset. The Vector is kept by reference as recentMibsVector.
	 */
	public LoadDialog(Frame f, Object owner, String browserframe, Vector v)
	{
	    super(f);
	    mibbrowser = mibbrowser;
	    if(owner instanceof MibBrowser)
	      mibbrowser = (MibBrowser)owner;
	    else if(owner instanceof MibTree)
	      tree = (MibTree)owner;
	    this.addWindowListener(new LoadDialogClosure(this));

	    recentMibsVector =v;
	}

	/**
	 * Same as the Frame form but without a parent window and with LoadDialogClosure2 handling
	 * window closing.
	 */
	public LoadDialog(Object owner, String browserframe, Vector v)
	{

	    mibbrowser = mibbrowser;
	    if(owner instanceof MibBrowser)
	      mibbrowser = (MibBrowser)owner;
	    else if(owner instanceof MibTree)
	      tree = (MibTree)owner;
	    this.addWindowListener(new LoadDialogClosure2(this));

	    recentMibsVector =v;
	}

	/**
	 * Cell values are the JCheckBox objects themselves, so rendering just returns the stored
	 * component, or null for an empty cell.
	 */
	class RecentTableRenderer implements TableCellRenderer
	{
		public RecentTableRenderer()
		{}
		public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
		{
			if( value == null )
			    return null;
			else
			    return (Component )value;
		}

	}


	/**
	 * Edits a recent-table cell by handing back the row's own JCheckBox. While editing it listens
	 * to that box, so the first click toggles it and stops editing at once.
	 */
	static class  RecentTableEditor extends DefaultCellEditor implements ItemListener
	{
		private JCheckBox button;
		private final LoadDialog owner;
		public RecentTableEditor(LoadDialog loaddialog, JCheckBox checkbox)
		{
			super(checkbox);
			owner = loaddialog;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,  int row, int column)
		{
			if(value == null)
			{
				return null;
			}
			else
			{
				// The box is remembered so getCellEditorValue can detach the listener and return
				// the same object, keeping its new checked state in the model.
				button = (JCheckBox)value;
				button.addItemListener(this);
				return (Component) value;
			}

		}

		/**
		 * Expects getTableCellEditorComponent to have run first, since it uses the box stored
		 * there.
		 */
		public Object getCellEditorValue()
		{
			button.removeItemListener(this);
			return button;
		}

		public void itemStateChanged(ItemEvent itemevent)
		{
			super.fireEditingStopped();
		}
	}

	/**
	 * Replaces the whole recent list with the given Vector rather than adding one row; the table
	 * is rebuilt from it only on the next Open.
	 */
	public void addRow(Vector v)
	{
		recentMibsVector = v;
	}

	/**
	 * Returns the live recent list, not a copy, so changes by the caller affect this dialog.
	 */
	public Vector loadedMib()
	{
	   return recentMibsVector;
	}

	/**
	 * Collects the labels of checked rows, which are the path parts of the recent entries, in
	 * table order; an empty Vector means nothing is checked.
	 */
	public Vector getAllSelectedFiles()
	{
	   Vector v = new Vector();
	   int rows = recentTable.getRowCount();
	   for(int i=0;i<rows;i++)
	   {
	      JCheckBox cbox = (JCheckBox)recentTable.getValueAt(i,0);
	      if(cbox.isSelected())
	      {
	         v.addElement(cbox.getText());
	      }
	   }
	   return v;
	}

	/**
	 * Enumerates the path part of each recent entry, e.g. "/opt/mibs/A|A-MIB" gives "/opt/mibs/A".
	 */
	public Enumeration getMibList()
	{
	       Vector l = new Vector();
	       int length = recentMibsVector.size();
	       for(int ii=0;ii<length;ii++)
	       {
	           StringTokenizer tok = new StringTokenizer((String)recentMibsVector.elementAt(ii),"|");
		   String name = tok.nextToken();
		   l.addElement(name);
	       }
	      return l.elements();

	}
	// Asks the SAS server for a directory listing (request 1); a reply of 2 carries newline-separated names
	private String[] listFiles(String dir)
	{
	    // Returns null when no SAS client exists, file access is not allowed, the call returns
	    // nothing, the reply code is not 2 or reading fails; the caller treats null as a failed
	    // listing.
	    DataOutputStream out=null;
	    String filenames = null;
	    String list[] = null;
	    try{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		out = new DataOutputStream(bout);
		out.writeInt(1);
		out.writeUTF(dir);
		byte send[] = bout.toByteArray();

		if(mibbrowser.browserUi.sasclient == null)
		{
		    Utils.err(SnmpUtils.getString("Not connected to SAS server"));
		    return list;
		}
		if(!SASClient.isFileReadWrite())
		{
		    Utils.err(SnmpUtils.getString("Not connected to SAS server"));
		    return list;
		}
		byte[] result= mibbrowser.browserUi.sasclient.clientCall(send);
		if(result==null)
		{
		    Utils.err(SnmpUtils.getString("Cannot List Remote Files"));
		    return list;
		}
		DataInputStream inputstream = new DataInputStream(new ByteArrayInputStream(result));

		int cmd = inputstream.readInt();
		if(cmd == 2)
		{
		    filenames = inputstream.readUTF();
		}
	      }
	    catch(Exception e)
	    {
		    System.out.println(e);
		    e.printStackTrace();
	    }

	    if(filenames!=null)
	    {
		    // Names are split on newlines and empty pieces are dropped, e.g. "A\nB\n" gives {"A",
		    // "B"}.
		    StringTokenizer token = new StringTokenizer(filenames,"\n");
		    int count = token.countTokens();
		    list = new String[count];
		    for(int i=0;i<list.length;i++)
		    {
			list[i] = token.nextToken();
		    }

	    }
	    return list;
	}

       // Asks the SAS server whether a path is a directory (request 5); a reply of 6 carries "true" or "false"
       private boolean isDirectory(String file)
	{
	    // Any failure, a missing client, a reply code other than 6, or a reply other than "true"
	    // (in any letter case) yields false, so an unreachable server makes every path look like a
	    // plain file.
	    DataOutputStream out=null;
	    String filenames = null;
	    try{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		out = new DataOutputStream(bout);
		out.writeInt(5);
		out.writeUTF(file);
		byte send[] = bout.toByteArray();

		if(mibbrowser.browserUi.sasclient == null)
		{
		    Utils.err(SnmpUtils.getString("Not connected to SAS server"));
		    return false;
		}
		if(!SASClient.isFileReadWrite())
		{
		    Utils.err(SnmpUtils.getString("Not connected to SAS server"));
		    return false;
		}
		byte[] result= mibbrowser.browserUi.sasclient.clientCall(send);
		if(result==null)
		{
		    Utils.err(SnmpUtils.getString("Cannot List Remote Files"));
		    return false;
		}
		DataInputStream inputstream = new DataInputStream(new ByteArrayInputStream(result));

		int cmd = inputstream.readInt();
		if(cmd == 6)
		{
		    filenames = inputstream.readUTF();
		}
	      }
	    catch(Exception e)
	    {
		    System.out.println(e);
		    e.printStackTrace();
	    }

	    if(filenames!=null)
	    {
		   return (new Boolean(filenames)).booleanValue();
	    }
	    return false;
	}
}
