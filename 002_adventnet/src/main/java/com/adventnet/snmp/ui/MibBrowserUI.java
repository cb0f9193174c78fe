/*
 * Assembles the MIB browser panel: a menu bar and a tool bar whose commands all go to
 * actionPerformed, the MIB tree split beside the display panel, and settings, debug, table, graph,
 * URL-load and Trap Viewer windows opened on demand. The constructor only starts the SAS client;
 * setModel must then supply the model and tasks, creating the settings model, and setup must
 * follow, since it reads both to build the parts and apply the stored settings. Selecting a tree
 * node fills the display's detail fields through valueChanged, and request commands are handed to
 * SnmpTasks. releaseResources closes the debug and settings windows, the load dialog and the SAS
 * client.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The MIB Browser's window parts: menu bar and tool bar, the MIB tree beside the
 * display panel (request fields, results, description of the selected object),
 * the settings dialog, the debug window and the windows for tables, graphs,
 * descriptions and the Trap Viewer.
 */
class MibBrowserUI extends JPanel implements ActionListener, LogInterface, TreeSelectionListener {

	/** The tool bar: icon, text, command; GetBulk is the ninth (index 8) */
	static final String[][] BUTTONS = {{"load.png", "Load", "Load MIB"}, {"unload.png", "Unload", "Unload MIB"},
		{"settings.png", "Settings", "Settings"}, {"find.png", "Find", "Find"}, {"describe.png", "Describe", "Description"},
		{"get.png", "Get", "Get"}, {"getnext.png", "GetNext", "GetNext"}, {"stop.png", "Stop", "Stop"},
		{"getbulk.png", "GetBulk", "GetBulk"}, {"set.png", "Set", "Set"}, {"table.png", "Table", "Table"},
		{"graph.png", "Graph", "Line Graph"}, {"clear.png", "Clear", "Clear"}};
	/** The menus: name, then their commands */
	static final String[][] MENUS = {{"File", "Load MIB", "Load MIB (URL)", "Unload MIB"}, {"Edit", "Settings", "Find", "Clear"},
		{"Operations", "Get", "GetNext", "GetBulk", "Set", "Stop"},
		{"View", "Description", "Table", "Line Graph", "Debug", "Trap Viewer"}};

	/**
	 * Null after the no-argument constructor; passed to Utils.init, the SAS client and each table
	 * panel.
	 */
	Applet applet;
	/**
	 * Passed on to the MibSettingsModel created in setModel.
	 */
	boolean hideJdbc;
	/**
	 * Stays null if starting the client fails; releaseResources checks for that.
	 */
	SASClient sasclient;
	URL helpurl;
	MibSettingsModel settingsModel;
	SettingsFrame mbframe;
	DefaultMibBrowserModel browserModel;
	SnmpTasks snmptasks;
	MibTree tree;
	MbDisplayPanel display;
	/** The loaded modules' files by module name */
	Hashtable mibHashtable = new Hashtable();
	/** The MIB files loaded, as "file|module", for the load dialog */
	Vector recentMibs = new Vector();
	ToolBar toolBar;
	JMenuBar menuBar = new JMenuBar();
	JMenuItem getbulkItem;
	Font menuFont;
	JSplitPane splitPane;
	int displayView = 0;
	String graphType = "LineGraph";
	/**
	 * Non-null exactly while the debug window is open; showDebug sets and clears it, and the Debug
	 * command toggles on it.
	 */
	JFrame debugFrame;
	/**
	 * Both areas exist only while the debug window is open; appendDebugText and appendhexArea
	 * check for null, so text arriving while it is closed is dropped.
	 */
	JTextArea debugText, hexArea;
	TrapViewer trapViewer;
	/**
	 * Created on the first Load MIB command and reused afterwards.
	 */
	LoadDialog loadDialog;

	MibBrowserUI() {
		super(new BorderLayout());
	}

	MibBrowserUI(Applet applet) {
		this(applet, false);
	}

	/**
	 * Any exception from starting the SAS client is reported, and the panel stays usable without
	 * it.
	 */
	MibBrowserUI(Applet applet, boolean hideJdbc) {
		this();
		this.applet = applet;
		this.hideJdbc = hideJdbc;
		Utils.init(applet);
		try {
			sasclient = new SASClient(applet, false);
			sasclient.start();
		} catch (Exception e) {
			Utils.err(SnmpUtils.getString("Not connected to SAS server") + ": " + e.getMessage());
		}
	}

	void setModel(DefaultMibBrowserModel model, SnmpTasks tasks) {
		browserModel = model;
		snmptasks = tasks;
		// Each call creates a new settings model bound to the given tasks; setup must come after
		// this.
		settingsModel = new MibSettingsModel(tasks, hideJdbc);
	}

	/** Builds the window parts; the tree is the model's */
	void setup() {
		// Requires setModel first: the tree, the display and the settings frame all read
		// browserModel or settingsModel.
		tree = browserModel.getMibTree();
		display = new MbDisplayPanel(settingsModel);
		// SettingsFrame reads settingsModel in its field initializer, so it must be created after
		// setModel.
		mbframe = new SettingsFrame();
		for (int i = 0; i < MENUS.length; i++) {
			JMenu m = new JMenu(SnmpUtils.getString(MENUS[i][0]));
			for (int k = 1; k < MENUS[i].length; k++) {
				// The Debug entry is a checkbox item with an untranslated label; every item keeps
				// the untranslated name as its action command, so actionPerformed compares fixed
				// strings.
				JMenuItem item = MENUS[i][k].equals("Debug") ? new javax.swing.JCheckBoxMenuItem("Debug") : new JMenuItem(SnmpUtils.getString(MENUS[i][k]));
				item.setActionCommand(MENUS[i][k]);
				item.addActionListener(this);
				m.add(item);
				// Kept so that getGetbulkItem can hand out the GetBulk menu item.
				if (MENUS[i][k].equals("GetBulk"))
					getbulkItem = item;
			}
			menuBar.add(m);
		}
		toolBar = setUpToolBar();
		JPanel north = new JPanel(new BorderLayout());
		north.add(menuBar, BorderLayout.NORTH);
		north.add(toolBar, BorderLayout.CENTER);
		add(north, BorderLayout.NORTH);
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, display);
		// The divider starts 230 pixels from the left, which gives the tree its initial width.
		splitPane.setDividerLocation(230);
		add(splitPane, BorderLayout.CENTER);
		tree.getTree().addTreeSelectionListener(this);
		// The tasks object itself listens to the multi-variable checkbox.
		display.multiVar.addItemListener(snmptasks);
		display.addButton.addActionListener(this);
		display.editButton.addActionListener(this);
		display.delButton.addActionListener(this);
		// These three calls apply the stored settings in the same order as SettingsFrame.apply,
		// before any MIB is loaded.
		settingsModel.updateParams();
		settingsModel.configureMibSettings();
		settingsModel.setParametersForMibLoading();
		// An empty MibPath leaves the MIB operations' path as it was.
		if (settingsModel.getValue("MibPath").length() > 0)
			browserModel.getMibOperations().setMibPath(settingsModel.getValue("MibPath"));
		// The previous session's MIBs reload only when that option is "true" and the stored file
		// list is not blank.
		if ("true".equals(settingsModel.getLoadRecentMibs()) && settingsModel.getMibFileToLoad().trim().length() > 0)
			browserModel.setMibModules(settingsModel.getMibFileToLoad());
	}

	ToolBar setUpToolBar() {
		ToolBar bar = new ToolBar();
		String[] names = new String[BUTTONS.length];
		for (int i = 0; i < names.length; i++)
			names[i] = BUTTONS[i][0];
		// Icons follow the order of BUTTONS, so icon i belongs to button i; a missing image gives
		// a null icon.
		ImageIcon[] icons = createImageIcon(names);
		for (int i = 0; i < BUTTONS.length; i++)
			bar.addButton(icons[i], SnmpUtils.getString(BUTTONS[i][1]), BUTTONS[i][2], this);
		return bar;
	}

	/** The icons of the files in images/ beside the class */
	ImageIcon[] createImageIcon(String[] names) {
		ImageIcon[] icons = new ImageIcon[names.length];
		for (int i = 0; i < names.length; i++) {
			URL u = getClass().getResource("images/" + names[i]);
			// The resource resolves relative to this class's package; a missing file yields null
			// instead of an exception.
			icons[i] = u == null ? null : new ImageIcon(u);
		}
		return icons;
	}

	/** The debug window's tool bar: clear, and the PDU decoder */
	ToolBar setUpDebugToolBar() {
		ToolBar bar = new ToolBar();
		ImageIcon[] icons = createImageIcon(new String[] {"clear.png", "debug.png"});
		bar.addButton(icons[0], SnmpUtils.getString("Clear"), "Clear Debug", this);
		bar.addButton(icons[1], SnmpUtils.getString("Decoder"), "Decoder", this);
		return bar;
	}

	/** Opens or closes the debug window (messages, and the hex dumps of the PDUs) */
	void showDebug(boolean show) {
		// Opening a window that is already open, or closing one that is already closed, does
		// nothing.
		if (show && debugFrame == null) {
			debugText = new JTextArea(20, 60);
			hexArea = new JTextArea(20, 60);
			JTabbedPane tabs = new JTabbedPane();
			tabs.addTab(SnmpUtils.getString("Debug"), new JScrollPane(debugText));
			tabs.addTab(SnmpUtils.getString("Hex Dump"), new JScrollPane(hexArea));
			debugFrame = new JFrame(SnmpUtils.getString("Debug"));
			debugFrame.getContentPane().add(setUpDebugToolBar(), BorderLayout.NORTH);
			debugFrame.getContentPane().add(tabs, BorderLayout.CENTER);
			debugFrame.pack();
			debugFrame.setVisible(true);
		} else if (!show && debugFrame != null) {
			debugFrame.dispose();
			debugFrame = null;
			// Clearing the areas makes later appends do nothing until the window reopens.
			debugText = hexArea = null;
		}
	}

	JTextArea getDebugText() {
		return debugText;
	}

	JTextArea gethexArea() {
		return hexArea;
	}

	void appendDebugText(String s) {
		if (debugText != null)
			debugText.append(s);
	}

	/** Adds the lines of hex octets of the text */
	void appendhexArea(String s) {
		// hexArea is checked on every pass, so nothing is added while the debug window is closed.
		for (StringTokenizer st = new StringTokenizer(s, "\n"); hexArea != null && st.hasMoreTokens();) {
			String line = st.nextToken();
			// Only lines made solely of two-digit lowercase hex pairs separated by single spaces
			// are kept: "30 26 02 01" is added, but "30 26 header" or "3A" is not.
			if (line.matches("[0-9a-f]{2}( [0-9a-f]{2})*"))
				hexArea.append(line + "\n");
		}
	}

	/** LogInterface: messages of the v3 beans go to the debug window */
	public void dbg(String message) {
		appendDebugText(message + "\n");
	}

	JButton getButtonAt(int i) {
		return toolBar.getButtonAt(i);
	}

	JMenuItem getGetbulkItem() {
		return getbulkItem;
	}

	ToolBar getToolBar() {
		return toolBar;
	}

	JMenuBar getMenuBar() {
		return menuBar;
	}

	boolean isMenuBarVisible() {
		return menuBar.isVisible();
	}

	void setMenuBarVisible(boolean b) {
		menuBar.setVisible(b);
	}

	boolean isToolBarVisible() {
		return toolBar.isVisible();
	}

	void setToolBarVisible(boolean b) {
		toolBar.setVisible(b);
	}

	void setMenuFont(Font f) {
		menuFont = f;
		// The font applies to each menu title and every item it holds; getMenuFont returns it, or
		// the menu bar's own font if none was set.
		for (int i = 0; i < menuBar.getMenuCount(); i++) {
			JMenu m = menuBar.getMenu(i);
			m.setFont(f);
			for (int k = 0; k < m.getItemCount(); k++)
				m.getItem(k).setFont(f);
		}
	}

	Font getMenuFont() {
		return menuFont == null ? menuBar.getFont() : menuFont;
	}

	void setSettingsTitle(String title) {
		mbframe.setTitle(title);
	}

	/** 0: the tree beside the display, 1: the tree above it */
	void setMibBrowserDisplayView(int view) {
		displayView = view;
		// Any value other than 1 gives the side-by-side layout.
		splitPane.setOrientation(view == 1 ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT);
	}

	int getMibBrowserDisplayView() {
		return displayView;
	}

	String getGraphType() {
		return graphType;
	}

	void setGraphType(String type) {
		graphType = type;
	}

	MbDisplayPanel getMbDisplayPanel() {
		return display;
	}

	TrapViewer getTrapViewer() {
		// Created once and then reused, so every Trap Viewer window shows the same viewer.
		if (trapViewer == null)
			trapViewer = new TrapViewer();
		return trapViewer;
	}

	void releaseResources() {
		showDebug(false);
		mbframe.dispose();
		if (loadDialog != null)
			loadDialog.dispose();
		if (sasclient != null)
			sasclient.stop();
	}

	Frame frame() {
		Component c = SwingUtilities.getRoot(this);
		// Null when the root is not a Frame; LoadDialog then gets a null owner.
		return c instanceof Frame ? (Frame) c : null;
	}

	/**
	 * Only a JFrame takes the title, so other windows may be passed null; each window is packed,
	 * centered and shown.
	 */
	static void window(java.awt.Window w, String title) {
		if (w instanceof JFrame)
			((JFrame) w).setTitle(title);
		w.pack();
		Utils.centerWindow(w);
		w.setVisible(true);
	}

	// the object selected in the tree

	public void valueChanged(TreeSelectionEvent e) {
		// A null path, as when the selection is cleared, leaves the fields as they are.
		TreePath p = e.getNewLeadSelectionPath();
		Object o = p == null ? null : ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
		if (o instanceof MibNode) {
			MibNode n = (MibNode) o;
			// The OID field is rewritten only when it does not already resolve to this node, so a
			// typed OID that names the node is kept.
			if (browserModel.getMibOperations().getMibNode(display.oid.getText()) != n)
				display.oid.setText(n.getLabel());
			display.nodeoid.setText(n.getNumberedOIDString());
			display.syntax.setText(n.getSyntax() == null ? "" : n.getSyntax().getDescription());
			display.access.setText(n.printAccess());
			display.status.setText(n.getStatus());
			display.reference.setText(n.getReference());
			// Indexes are listed only for table entries and columns, joined with ", "; other nodes
			// get an empty index field.
			Vector idx = n.isTableEntry() || n.isTableColumn() ? n.getIndexes(browserModel.getMibOperations()) : null;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; idx != null && i < idx.size(); i++)
				sb.append(i > 0 ? ", " : "").append(idx.elementAt(i));
			display.index.setText(sb.toString());
			// Descriptions appear only when the model reads them; resetting the caret scrolls a
			// long description back to its start.
			display.descr.setText(browserModel.isReadDesc() && n.getDescription() != null ? n.getDescription() : "");
			display.descr.setCaretPosition(0);
		} else if (o instanceof NodeData) {
			NodeData d = (NodeData) o;
			// For a textual convention or a trap, only syntax, status and description are set, so
			// the other fields keep the previous node's values.
			display.syntax.setText(d.isMibTC() ? d.mibTC.getSyntax().getDescription() : "");
			display.status.setText(d.isMibTC() ? d.mibTC.getStatus() : "");
			display.descr.setText(d.isMibTC() ? d.mibTC.getTCDescription() : d.mibTrap.getDescription());
		}
	}

	Object selected() {
		TreePath p = tree.getTree().getSelectionPath();
		return p == null ? null : ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
	}

	public void actionPerformed(ActionEvent e) {
		String c = e.getActionCommand();
		Object src = e.getSource();
		// The var-bind buttons are matched by their source, not by their command.
		if (src == display.addButton)
			snmptasks.addVarBindList();
		else if (src == display.editButton)
			snmptasks.editVarBindList();
		else if (src == display.delButton)
			snmptasks.removeVarBindList();
		else if (c.equals("Get"))
			snmptasks.get();
		else if (c.equals("GetNext"))
			snmptasks.getnext();
		else if (c.equals("GetBulk"))
			snmptasks.getbulk();
		else if (c.equals("Set"))
			snmptasks.set();
		else if (c.equals("Stop"))
			snmptasks.stopPoll();
		else if (c.equals("Clear"))
			display.clearDisplayText();
		else if (c.equals("Load MIB")) {
			if (loadDialog == null)
				loadDialog = new LoadDialog(frame(), browserModel.browser, "MibBrowser", recentMibs);
			loadDialog.setVisible(true);
		} else if (c.equals("Load MIB (URL)"))
			window(new LoadMibsForHttp(this), SnmpUtils.getString("Load MIB"));
		else if (c.equals("Unload MIB")) {
			TreePath p = tree.getTree().getSelectionPath();
			// Component 1 is the root's child on the selection's path, so unloading acts on that
			// top-level node rather than on the selected one; selecting the root alone does
			// nothing.
			if (p != null && p.getPathCount() > 1)
				tree.removeMib(p.getPathComponent(1).toString());
			// The stored file list is refreshed so that the next session's recent-MIB load matches
			// what remains loaded.
			settingsModel.setMibFileToLoad(browserModel.getMibModules());
		} else if (c.equals("Settings"))
			mbframe.showSettings();
		else if (c.equals("Find")) {
			String s = JOptionPane.showInputDialog(this, SnmpUtils.getString("Find"));
			// Cancel returns null and does nothing; a failed search writes "Not found" to the
			// display.
			if (s != null && !browserModel.findNext(s, false, false, true))
				display.showDisplayText("\n" + SnmpUtils.getString("Not found") + ": " + s + "\n");
		} else if (c.equals("Description")) {
			Object o = selected();
			if (o instanceof MibNode || o instanceof NodeData) {
				MibDescription d = new MibDescription();
				d.setMibOperations(browserModel.getMibOperations());
				if (o instanceof MibNode)
					d.setMibNodeDescription((MibNode) o);
				else
					d.setMibNodeDescription((NodeData) o);
			}
		} else if (c.equals("Table"))
			showTable();
		else if (c.equals("Line Graph"))
			showGraph();
		else if (c.equals("Debug"))
			browserModel.setDebug(debugFrame == null);
		else if (c.equals("Clear Debug")) {
			debugText.setText("");
			hexArea.setText("");
		} else if (c.equals("Decoder"))
			new Decoder().setVisible(true);
		else if (c.equals("Trap Viewer")) {
			JFrame f = new JFrame();
			f.getContentPane().add(getTrapViewer());
			window(f, SnmpUtils.getString("Trap Viewer"));
		}
	}

	/** The table of the selected object (a table, its entry or a column) of the agent, page by page */
	void showTable() {
		MibNode n = tree.getSelectedMibNode();
		// Walks up from a column or an entry to its table, so any of them selects the same table;
		// for example, a column's parent is the entry, and the entry's parent is the table.
		while (n != null && !n.isTable())
			n = n.getParent();
		if (n == null) {
			Utils.err(SnmpUtils.getString("Select a table in the MIB tree"));
			return;
		}
		snmptasks.getValues();
		SnmpTablePanel panel = new SnmpTablePanel(applet);
		panel.setTarget(snmptasks);
		try {
			// If the panel rejects the table OID, the error is reported and no window opens.
			panel.setTableOID(n.getLabel());
		} catch (Exception e) {
			Utils.err(e.getMessage());
			return;
		}
		JFrame f = new JFrame();
		f.getContentPane().add(panel);
		window(f, n.getLabel());
		panel.refresh();
	}

	/** A line graph of the object(s) of the request fields, polled every 5 seconds */
	void showGraph() {
		snmptasks.getValues();
		final LineGraphBean graph = new LineGraphBean();
		graph.setTarget(snmptasks);
		String[] oids = snmptasks.getObjectIDList();
		// A bare scalar OID gets ".0" appended to name its single instance; names and OIDs that
		// already carry an instance fail the equality check and are left alone.
		for (int i = 0; oids != null && i < oids.length; i++) {
			MibNode n = browserModel.getMibOperations().getMibNode(oids[i]);
			if (n != null && n.isScalar() && n.getNumberedOIDString().equals(oids[i]))
				oids[i] += ".0";
		}
		// With no OID list nothing opens; the loop above already tolerates null.
		if (oids == null)
			return;
		graph.setObjectIDList(oids);
		graph.setLogEnabled(true);
		browserModel.browser.setLineGraphBean(graph);
		JFrame f = new JFrame();
		f.getContentPane().add(graph);
		// Closing the window stops the 5-second poll timer, which would otherwise keep sending
		// GETs.
		f.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				graph.stopPolling();
			}
		});
		f.setSize(500, 400);
		f.setTitle(graphType + ": " + display.oid.getText());
		Utils.centerWindow(f);
		f.setVisible(true);
		// Polling starts after the window is shown, and the timer's zero initial delay sends the
		// first GET at once.
		graph.startPolling();
	}

	/** Loads a MIB file given by its URL (for applets: relative to the document base) */
	static class LoadMibsForHttp extends JDialog {

		MibBrowserUI ui;
		JTextField field = new JTextField(30);

		LoadMibsForHttp(MibBrowserUI ui) {
			this.ui = ui;
			setModal(true);
			JPanel p = new JPanel(new FlowLayout());
			p.add(new JLabel(SnmpUtils.getString("MIB file")));
			p.add(field);
			JButton ok = new JButton(SnmpUtils.getString("OK")), cancel = new JButton(SnmpUtils.getString("Cancel"));
			ok.addActionListener(new MibBrowserUIClosure13(this));
			cancel.addActionListener(new MibBrowserUIClosure14(this));
			JPanel b = new JPanel(new FlowLayout());
			b.add(ok);
			b.add(cancel);
			getContentPane().add(p, BorderLayout.CENTER);
			getContentPane().add(b, BorderLayout.SOUTH);
		}

		/** The browser window the dialog loads into */
		static MibBrowserUI access$100(LoadMibsForHttp d) {
			return d.ui;
		}
	}

	/** The settings dialog: general and v3 settings, and how MIBs load */
	class SettingsFrame extends JDialog implements ActionListener {

		/**
		 * Read when the dialog is constructed, so the outer settingsModel must already be set.
		 */
		MibSettingsModel settingsModel = MibBrowserUI.this.settingsModel;
		GeneralSettingsPanel generalPanel;
		MibPanel mibPanel = new MibPanel();
		JTabbedPane tabs = new JTabbedPane();

		SettingsFrame() {
			setTitle(SnmpUtils.getString("MibBrowser Settings"));
			generalPanel = new GeneralSettingsPanel(settingsModel, MibBrowserUI.this);
			tabs.addTab(SnmpUtils.getString("General"), generalPanel);
			getContentPane().add(tabs, BorderLayout.CENTER);
			JPanel b = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			String[] commands = {"OK", "Apply", "Cancel"};
			for (int i = 0; i < commands.length; i++) {
				JButton button = new JButton(SnmpUtils.getString(commands[i]));
				button.setActionCommand(commands[i]);
				button.addActionListener(this);
				b.add(button);
			}
			getContentPane().add(b, BorderLayout.SOUTH);
		}

		void showSettings() {
			// The MIB tab is added only on the first showing, so mibPanel appears once.
			if (tabs.getTabCount() < 2)
				tabs.addTab(SnmpUtils.getString("MIB"), mibPanel);
			generalPanel.updateSettings();
			mibPanel.updateSettings();
			// A null title leaves the dialog's own title, the one set in its constructor or by
			// setSettingsTitle.
			window(this, null);
		}

		/** Takes the values of the dialog, applies them and writes conf/MibSettings.config */
		void apply() {
			// The general values are taken first; a missing-folder exception from the MIB panel is
			// only reported, so the remaining steps and the save still run.
			generalPanel.saveAllSettings();
			try {
				mibPanel.saveAllSettings();
			} catch (FileNotFoundException e) {
				Utils.err(SnmpUtils.getString("No such folder in the MIB path") + ": " + e.getMessage());
			}
			settingsModel.updateParams();
			settingsModel.configureMibSettings();
			settingsModel.setParametersForMibLoading();
			settingsModel.saveAllSettings();
		}

		public void actionPerformed(ActionEvent e) {
			// OK applies and hides, Apply only applies, and Cancel only hides.
			if (!e.getActionCommand().equals("Cancel"))
				apply();
			if (!e.getActionCommand().equals("Apply"))
				setVisible(false);
		}
	}

	/** How MIB files load: directly, compiled (FILE.cmi) or from a database, and how strictly they parse */
	class MibPanel extends JPanel {

		final String[] levels = {"Lenient", "Normal", "Serious", "Critical"};
		JComboBox loadType = new JComboBox(new String[] {"Direct", "Compile", "Database"});
		JComboBox mainLevel = new JComboBox(levels), importLevel = new JComboBox(levels);
		JCheckBox overwrite = new JCheckBox(SnmpUtils.getString("Overwrite compiled or stored MIBs"));
		JCheckBox recent = new JCheckBox(SnmpUtils.getString("Load the MIBs of the last session at start"));
		JTextField driver = new JTextField(20), url = new JTextField(20), user = new JTextField(20);
		JPasswordField password = new JPasswordField(20);
		JTextField mibPath = new JTextField(20);

		MibPanel() {
			super(new GridLayout(0, 2, 4, 4));
			Component[] c = {new JLabel(SnmpUtils.getString("Load MIBs")), loadType, new JLabel(SnmpUtils.getString("MIB file parser level")), mainLevel,
				new JLabel(SnmpUtils.getString("Imported files parser level")), importLevel,
				new JLabel(SnmpUtils.getString("MIB path (folders of imported MIBs)")), mibPath, overwrite, recent,
				new JLabel(SnmpUtils.getString("Database driver")), driver, new JLabel(SnmpUtils.getString("Database URL")), url,
				new JLabel(SnmpUtils.getString("User name")), user, new JLabel(SnmpUtils.getString("Password")), password};
			for (int i = 0; i < c.length; i++)
				add(c[i]);
		}

		/** Shows the values of the settings */
		void updateSettings() {
			loadType.setSelectedItem(settingsModel.getLoadType());
			mainLevel.setSelectedItem(settingsModel.getMibFileParserLevel());
			importLevel.setSelectedItem(settingsModel.getImportFileParseLevel());
			// One checkbox stands for two settings: the database overwrite flag when loading from
			// a database, otherwise the file overwrite flag; saveAllSettings writes its state to
			// both.
			overwrite.setSelected("true".equals(settingsModel.getLoadType().equals("Database") ? settingsModel.getOverwriteDatabase() : settingsModel.getOverwriteMIBFiles()));
			recent.setSelected("true".equals(settingsModel.getLoadRecentMibs()));
			driver.setText(settingsModel.getMibDriverName());
			url.setText(settingsModel.getMibUrlName());
			user.setText(settingsModel.getMibUserName());
			password.setText(settingsModel.getMibPassword());
			mibPath.setText(settingsModel.getValue("MibPath"));
		}

		/**
		 * Takes the values into the settings; a database load connects to the database.
		 * @throws FileNotFoundException where a folder of the MIB path is missing (the rest is taken)
		 */
		void saveAllSettings() throws FileNotFoundException {
			String type = (String) loadType.getSelectedItem();
			settingsModel.setLoadType(type);
			settingsModel.setMibFileParserLevel((String) mainLevel.getSelectedItem());
			settingsModel.setImportFileParseLevel((String) importLevel.getSelectedItem());
			settingsModel.setOverwriteMIBFiles(String.valueOf(overwrite.isSelected()));
			settingsModel.setOverwriteDatabase(String.valueOf(overwrite.isSelected()));
			settingsModel.setLoadRecentMibs(recent.isSelected());
			settingsModel.setMibDriverName(driver.getText().trim());
			settingsModel.setMibUrlName(url.getText().trim());
			settingsModel.setMibUserName(user.getText().trim());
			settingsModel.setMibPassword(new String(password.getPassword()));
			// A failed connection is reported, but the settings stay saved.
			if (type.equals("Database"))
				try {
					browserModel.initJdbcParams(driver.getText().trim(), url.getText().trim(), user.getText().trim(), new String(password.getPassword()));
				} catch (Exception e) {
					Utils.err(SnmpUtils.getString("Cannot connect to Database") + ": " + e.getMessage());
				}
			String path = mibPath.getText().trim();
			settingsModel.setValue("MibPath", path);
			// A blank path is passed as null.
			browserModel.getMibOperations().setMibPath(path.length() == 0 ? null : path);
			// Folders are checked only after everything is stored, so one missing folder, such as
			// the second of "a:b" where ':' is the separator, raises the exception without undoing
			// the rest.
			for (StringTokenizer st = new StringTokenizer(path, File.pathSeparator); st.hasMoreTokens();) {
				String dir = st.nextToken().trim();
				if (!new File(dir).isDirectory())
					throw new FileNotFoundException(dir);
			}
		}
	}
}
