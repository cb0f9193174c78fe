/*
 * Builds a four-card Swing wizard in which a user creates trap parser definitions for a
 * TrapParserBean, acting as that bean's JavaBeans customizer. Both constructors run init, which
 * creates, lays out, configures and then wires the components; setObject must supply the bean
 * before any load, edit or save button is pressed. A parser travels as a flat Vector of
 * alternating key and value strings, built from the form by getPropertyValues and poured back into
 * it by setPropertyValues. Copies live, at matching positions, in the name list, the summary table
 * model, the trapParserList map and the bean, which receives add and delete commands through
 * setEditParser.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utils.CustomFileFilter;
import com.adventnet.utils.SnmpUtils;
import com.sun.jimi.core.component.JimiCanvas;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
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
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Holds every widget of the wizard as a field so that the listener inner classes below can read
 * and change them directly; it also receives its own load-button actions and the Open and Close
 * actions of the applet file dialog through actionPerformed.
 */
class TrapParserCustomizer extends JPanel
        implements Customizer,
                ActionListener {
    /**
     * Set at the end of init so that a second call to init returns at once instead of rebuilding
     * the components.
     */
    private boolean initialized=false;
    private java.applet.Applet applet = null;
    private boolean running = false;
    /**
     * Root panel placed in the centre of this panel's BorderLayout; every other component nests
     * inside it.
     */
    JPanel Top = null;
    JPanel JPanel1 = null;
    JPanel JPanel21 = null;
    JButton continueButton = null;
    JButton backButton = null;
    JButton nextButton = null;
    JButton saveButton = null;
    JLabel JLabel3 = null;
    /**
     * Card panel whose four cards, in the order setUpGUI adds them, are the option screen, the MIB
     * and parser file lists, the parser editor and the final table.
     */
    JPanel containerPanel = null;
    JPanel JPanel11 = null;
    JPanel JPanel12 = null;
    JPanel JPanel22 = null;
    /**
     * Selected by default; with it chosen, Next goes to the file-list card and Back walks the
     * cards one at a time.
     */
    JRadioButton loadMibRadio = null;
    /**
     * Lets the user skip the file-list card: Next jumps from the option card straight to the
     * parser editor.
     */
    JRadioButton customRadio = null;
    JPanel JPanel3 = null;
    JLabel JLabel2 = null;
    JLabel JLabel7 = null;
    JPanel JPanel13 = null;
    JPanel JPanel112 = null;
    JButton loadMibButton = null;
    JScrollPane JScrollPane4 = null;
    JList mibList = null;
    JPanel JPanel121 = null;
    JButton loadParserButton = null;
    JScrollPane JScrollPane5 = null;
    JList parserFileList = null;
    JPanel JPanel14 = null;
    JPanel JPanel113 = null;
    JScrollPane JScrollPane1 = null;
    JList parserList = null;
    JButton parserAddButton = null;
    JButton parserModifyButton = null;
    JButton parserDeleteButton = null;
    JTabbedPane JTabbedPane1 = null;
    JPanel JPanel131 = null;
    JLabel JLabel11 = null;
    JLabel JLabel21 = null;
    JTextField parserNameField = null;
    JPanel JPanel1121 = null;
    JPanel JPanel23 = null;
    JRadioButton JRadioButton1 = null;
    JRadioButton JRadioButton2 = null;
    JPanel JPanel31 = null;
    JPanel JPanel4 = null;
    JLabel JLabel111 = null;
    JComboBox genericBox = null;
    JLabel JLabel211 = null;
    JTextField specificField = null;
    JLabel JLabel31 = null;
    JTextField enterpriseField = null;
    JPanel JPanel5 = null;
    JLabel JLabel4 = null;
    JTextField systemUpTimeField = null;
    JLabel JLabel5 = null;
    JTextField trapOIDField = null;
    JLabel JLabel8 = null;
    JLabel JLabel9 = null;
    JPanel JPanel122 = null;
    JLabel JLabel22 = null;
    JLabel JLabel12 = null;
    JLabel JLabel32 = null;
    JTextField valueField = null;
    JLabel JLabel41 = null;
    JButton varbindAdd = null;
    JButton varbindDelete = null;
    JTextField oidTextField = null;
    JLabel JLabel6 = null;
    JScrollPane JScrollPane2 = null;
    JList varbindList = null;
    JPanel JPanel1111 = null;
    JLabel JLabel121 = null;
    JTextField agentField = null;
    JLabel JLabel221 = null;
    JButton agentAdd = null;
    JButton agentDelete = null;
    JLabel JLabel321 = null;
    JTextField portField = null;
    JScrollPane JScrollPane11 = null;
    JList agentList = null;
    JPanel JPanel1211 = null;
    JLabel JLabel13 = null;
    JLabel JLabel23 = null;
    JComboBox severityCombo = null;
    JLabel JLabel33 = null;
    JButton severityButton = null;
    JLabel JLabel42 = null;
    JTextField helpURLField = null;
    JLabel JLabel51 = null;
    JScrollPane JScrollPane3 = null;
    JTextArea messageArea = null;
    JLabel JLabel1 = null;
    JPanel JPanel15 = null;
    JLabel JLabel14 = null;
    JLabel JLabel24 = null;
    JScrollPane JScrollPane12 = null;
    JTable finalTable = null;
    ButtonGroup fileGroup = null;
    ButtonGroup ButtonGroup1 = null;
    /**
     * One constraints object reused for every GridBag add; setConstraints overwrites all its
     * fields first, and GridBagLayout copies the constraints when a component is added, so later
     * changes do not disturb components already placed.
     */
    GridBagConstraints cons = new java.awt.GridBagConstraints();
    /**
     * Replaced with a fresh Insets before each setConstraints call, so each component keeps its
     * own margins object.
     */
    Insets inset;
    /**
     * Index of the visible card: 0 options, 1 file lists, 2 parser editor, 3 final table. The
     * Custom option jumps from 0 straight to 2, and the Back, Next and New parser handlers use
     * this value to decide which buttons are enabled.
     */
    int screenCount = 0;
    /**
     * Created at the end of init, after the widgets, and used by setObject and by the add and
     * remove listener methods.
     */
    protected PropertyChangeSupport listeners = null;
    /**
     * The bean being customised, supplied by setObject; handlers read its applet field to choose
     * between a local file chooser and the applet file dialog.
     */
    TrapParserBean trapParser = null;
    /**
     * Entries are the MIB paths or URLs passed to loadParsersFromMib; a string already present is
     * not added again.
     */
    private DefaultListModel mibListModel = null;
    /**
     * Holds the path or URL of each parser file from which at least one parser was taken.
     */
    private DefaultListModel parserListModel = null;
    /**
     * Parser names shown in parserList; position i matches row i of dfm, which the delete and
     * modify handlers rely on when they remove both by the same index.
     */
    private DefaultListModel parserNameListModel = null;
    /**
     * Entries of the form oid:value; getPropertyValues joins them with semicolons into
     * customMatchDefn.
     */
    private DefaultListModel varbindListModel = null;
    /**
     * Entries of the form host/address:port, joined with semicolons into agentAddressDefn.
     */
    private DefaultListModel agentListModel = null;
    /**
     * Summary table behind finalTable with seven columns; v1 rows fill generic type, specific type
     * and enterprise, v2 rows leave those blank and fill trap OID and SysUpTime.
     */
    private DefaultTableModel dfm = null;
    /**
     * Module names from the last MIB file that passed the trap check in actionPerformed;
     * loadParserFile unloads these modules when a chosen file holds no parsers.
     */
    private String mibModuleName[];
    /**
     * Maps a parser name to a Vector whose elements 0 and 1 are empty strings and whose element 2
     * is the parser's key/value Vector; the selection listener searches its values by name.
     */
    private Hashtable trapParserList = null;
    /**
     * Set while an applet file dialog is open and cleared again on its Open or Close action;
     * actionPerformed reads its name to know which load it completes.
     */
    private SasFileDialog fileDialog = null;
    private JFrame fileFrame = null;
    private SaveDialog saveDialog = null;


    public void stop() {
        if (!running)
            return;
        running = false;
    }

    public void start() {
        if (running)
            return;
        running = true;
    }


    /**
     * Builds the whole panel once; the initialized guard makes later calls return immediately.
     */
    public void init() {
        if (initialized)
            return;
        // Grows the preferred size by fixed amounts over the default size of the still-empty panel
        // and applies it as the current size.
        setPreferredSize(new Dimension(getPreferredSize().width + 670, getPreferredSize().height + 395));
        setSize(getPreferredSize());
        Container c = this;
        c.setLayout(new BorderLayout());
        try {
            // The four steps must run in this order: setUpGUI places the components initVariables
            // creates, setUpProperties installs list models that later code uses, and
            // setUpConnections attaches listeners to finished components.
            initVariables();
            setUpGUI(c);
            setUpProperties();
            setUpConnections();
        } catch (Exception ex) {
            // Any exception stops the remaining setup steps, is logged to standard output with its
            // stack trace, and init still marks itself initialized.
            showStatus(SnmpUtils.getString("Error in init method"), ex);
        }
        initialized = true;
        // Listener support is created here, after the widget setup, so addPropertyChangeListener
        // and setObject work only once init has run, which both constructors ensure.
        listeners = new PropertyChangeSupport(this);
        // Starts with an empty parser map, replacing the one created in initVariables.
        trapParserList = new Hashtable();
    }

    /**
     * Reads a named parameter from the applet passed to the constructor when there is one,
     * otherwise from Utility.getParameter, whose result is cast to String.
     */
    public String getParameter(String param) {
        String value = null;
        if (applet != null) {
            value = applet.getParameter(param);
        } else {
            value = (String) com.adventnet.apiutils.Utility.getParameter(param);
        }
        return value;
    }

    /**
     * Applies texts, fonts, borders and models to the components created by initVariables. Each
     * group sits in its own try block so that a failing property is reported through showStatus
     * and the remaining groups still run; statements outside the blocks are not covered by that
     * handling.
     */
    public void setUpProperties() {
        try {
            continueButton.setFont(new Font("Dialog", 0, 12));
            continueButton.setText(SnmpUtils.getString("New parser ..."));
            continueButton.setActionCommand(SnmpUtils.getString("New parser "));
            // setLabel is the older alias of setText, so the text given last is the one displayed;
            // the same holds for the two option radio buttons below.
            continueButton.setLabel(SnmpUtils.getString("New parser"));//this property is obsolete
            // Stays disabled until the wizard reaches the last card or a save succeeds.
            continueButton.setEnabled(false);
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + continueButton, npe);
        }
        continueButton.setBounds(21, 0, 136, 38);

        try {
            backButton.setText(SnmpUtils.getString("Back"));
            backButton.setFont(new Font("Dialog", 0, 12));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + backButton, npe);
        }
        backButton.setEnabled(false);
        // Back, Next and Save copy the preferred size of the New parser button so the four buttons
        // line up at equal size.
        backButton.setPreferredSize(new Dimension(continueButton.getPreferredSize().width + 0, continueButton.getPreferredSize().height + 0));

        try {
            nextButton.setFont(new Font("Dialog", 0, 12));
            nextButton.setText(SnmpUtils.getString(" Next"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + nextButton, npe);
        }
        nextButton.setPreferredSize(new Dimension(continueButton.getPreferredSize().width + 0, continueButton.getPreferredSize().height + 0));
        try {
            saveButton.setText(SnmpUtils.getString("Save"));
            saveButton.setFont(new Font("Dialog", 0, 12));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + saveButton, npe);
        }
        saveButton.setPreferredSize(new Dimension(continueButton.getPreferredSize().width + 0, continueButton.getPreferredSize().height + 0));
        // Enabled once a parser is added or loaded, disabled again when the name list empties,
        // after a successful save, or on a new session.
        saveButton.setEnabled(false);

        try {
            JLabel3.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel3, npe);
        }
        // The side image is loaded through JimiCanvas from a resource next to this class and
        // wrapped in an icon for JLabel3.
        JimiCanvas itmp = new JimiCanvas();
        itmp.setImageLocation(this.getClass().getResource("images/trapparsereditor.jpg"));
        JLabel3.setIcon(new ImageIcon(itmp.getImage()));
        try {
            JPanel11.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel11, npe);
        }
        try {
            JPanel12.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Parser Create Options"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 12), new Color(-16764109)));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel12, npe);
        }
        try {
            loadMibRadio.setText(SnmpUtils.getString(" Load from file"));
            loadMibRadio.setFont(new Font("Dialog", 0, 12));
            loadMibRadio.setLabel(SnmpUtils.getString("Create New Parser File from Parser List"));//this property is obsolete
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + loadMibRadio, npe);
        }
        // Load from file is the default option, which makes the first Next go to the file-list
        // card.
        loadMibRadio.setSelected(true);
        loadMibRadio.setMnemonic('r');
        try {
            customRadio.setFont(new Font("Dialog", 0, 12));
            customRadio.setText(SnmpUtils.getString(" Custom"));
            customRadio.setLabel(SnmpUtils.getString("Create Custom Parser File"));//this property is obsolete
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + customRadio, npe);
        }
        customRadio.setMnemonic('p');
        try {
            JLabel2.setForeground(new Color(-16764109));
            JLabel2.setFont(new Font("Dialog", 0, 14));
            JLabel2.setHorizontalAlignment(SwingConstants.CENTER);
            JLabel2.setText(SnmpUtils.getString("Trap Parser Editor"));
            JLabel2.setBorder(new BevelBorder(BevelBorder.LOWERED));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel2, npe);
        }
        try {
            JLabel7.setFont(new Font("Dialog", 0, 12));
            JLabel7.setForeground(new Color(-16764109));
            JLabel7.setText(SnmpUtils.getString("Helps to create a parser file that will Filter incoming Traps in the Trap Viewer."));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel7, npe);
        }
        try {
            JPanel112.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Mib File List"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 12), new Color(-16764109)));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel112, npe);
        }
        try {
            loadMibButton.setFont(new Font("Dialog", 0, 12));
            // A fixed action command, rather than the localised button text, is what
            // actionPerformed tests, so translations do not affect dispatch; the parser button
            // below works the same way.
            loadMibButton.setActionCommand("LOADMIB");
            loadMibButton.setText(SnmpUtils.getString("Loading MIB File"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + loadMibButton, npe);
        }
        mibListModel = new DefaultListModel();
        mibList.setModel(mibListModel);
        try {
            JPanel121.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Parser File List"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 12), new Color(-16764109)));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel121, npe);
        }
        try {
            loadParserButton.setFont(new Font("Dialog", 0, 12));
            loadParserButton.setActionCommand("LOADPARSER");
            loadParserButton.setText(SnmpUtils.getString("Loading Parser File"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + loadParserButton, npe);
        }
        // loadParserButton and loadMibButton both send their action commands to actionPerformed;
        // the MIB button is registered in initVariables instead of here.
        loadParserButton.addActionListener(this);
        parserListModel = new DefaultListModel();
        parserFileList.setModel(parserListModel);
        try {
            JPanel113.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Parser List"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 12), new Color(-16764109)));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel113, npe);
        }
        try {
            parserList.setForeground(new Color(-16764109));
            parserList.setFont(new Font("Dialog", 0, 12));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + parserList, npe);
        }
        // The selection listener loads the selected parser's stored values into the form whenever
        // the selection changes.
        parserNameListModel = new DefaultListModel();
        parserList.setModel(parserNameListModel);
        parserList.addListSelectionListener(new ParserListSelectionListener());
        parserList.setModel(parserNameListModel);
        try {
            parserAddButton.setFont(new Font("Dialog", 0, 12));
            parserAddButton.setText(SnmpUtils.getString(" Add"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + parserAddButton, npe);
        }
        try {
            parserModifyButton.setText(SnmpUtils.getString("Modify"));
            parserModifyButton.setFont(new Font("Dialog", 0, 12));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + parserModifyButton, npe);
        }
        try {
            parserDeleteButton.setFont(new Font("Dialog", 0, 12));
            parserDeleteButton.setText(SnmpUtils.getString("Delete"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + parserDeleteButton, npe);
        }
        try {
            JTabbedPane1.setFont(new Font("Dialog", 0, 12));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JTabbedPane1, npe);
        }
        try {
            JPanel131.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel131, npe);
        }
        try {
            JLabel11.setText(SnmpUtils.getString("Enter the standard Match Criteria"));
            JLabel11.setFont(new Font("Dialog", 0, 12));
            JLabel11.setForeground(new Color(-16764109));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel11, npe);
        }
        try {
            JLabel21.setFont(new Font("Dialog", 0, 12));
            JLabel21.setForeground(new Color(-16764109));
            JLabel21.setText(SnmpUtils.getString("Parser name"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel21, npe);
        }
        try {
            JPanel1121.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Match Criteria"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 1, 12), new Color(-16764160)));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel1121, npe);
        }
        try {
            JRadioButton1.setFont(new Font("Dialog", 0, 12));
            JRadioButton1.setText(SnmpUtils.getString("v1"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JRadioButton1, npe);
        }
        // v1 is selected by default, so the v1 fields card is the one shown first.
        JRadioButton1.setSelected(true);
        JRadioButton1.setMnemonic('1');
        try {
            JRadioButton2.setText(SnmpUtils.getString("v2c"));
            JRadioButton2.setFont(new Font("Dialog", 0, 12));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JRadioButton2, npe);
        }
        // v2c is offered only when the package version is not 0; the same test decides in
        // actionPerformed whether notifications count alongside traps.
        if(MibSettingsModel.getPackageVersion()==0)
            JRadioButton2.setEnabled(false); 
        JRadioButton2.setMnemonic('2');
        try {
            JLabel111.setFont(new Font("Dialog", 0, 12));
            JLabel111.setForeground(new Color(-16764109));
            JLabel111.setText(SnmpUtils.getString("Generic Type"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel111, npe);
        }
        // Item order matters: getPropertyValues stores the selected index minus 1 as Generic Type
        // and setPropertyValues adds 1 back, so --- maps to -1, coldStart to 0 and Enterprise
        // Specific to 6. These strings are not localised because the generic-box listener compares
        // against the literal Enterprise Specific.
        genericBox.addItem("---");
        genericBox.addItem("coldStart");
        genericBox.addItem("warmStart");
        genericBox.addItem("linkDown");
        genericBox.addItem("linkUp");
        genericBox.addItem("authenticationFailure");
        genericBox.addItem("egpNeighbourLoss");
        genericBox.addItem("Enterprise Specific");
        // Specific Type starts disabled with 0 and opens only when Enterprise Specific is chosen;
        // the add and modify handlers parse this field for every parser, so it has to hold a
        // non-negative integer.
        specificField.setEnabled(false);
        specificField.setBackground(new Color(204, 204, 204));
        specificField.setText("0");
        try {
            JLabel211.setFont(new Font("Dialog", 0, 12));
            JLabel211.setForeground(new Color(-16764109));
            JLabel211.setText(SnmpUtils.getString(" Specific Type"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel211, npe);
        }
        try {
            JLabel31.setText(SnmpUtils.getString(" Enterprise OID"));
            JLabel31.setFont(new Font("Dialog", 0, 12));
            JLabel31.setForeground(new Color(-16764109));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel31, npe);
        }
        try {
            JLabel4.setFont(new Font("Dialog", 0, 12));
            JLabel4.setForeground(new Color(-16764109));
            // The asterisk ties this label to the note placed below the v2 fields.
            JLabel4.setText(SnmpUtils.getString("SystemUpTime") + " *");
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel4, npe);
        }
        try {
            JLabel5.setFont(new Font("Dialog", 0, 12));
            JLabel5.setText(SnmpUtils.getString("SnmpTrapOID"));
            JLabel5.setForeground(new Color(-16764109));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel5, npe);
        }
        try {
            JLabel8.setHorizontalAlignment(SwingConstants.LEFT);
            JLabel8.setFont(new Font("SansSerif", 0, 12));
            JLabel8.setForeground(new Color(-16777216));
            JLabel8.setHorizontalTextPosition(SwingConstants.RIGHT);
            JLabel8.setText("* "+SnmpUtils.getString("Optional- Traps will be received only for the specfied"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel8, npe);
        }
        try {
            JLabel9.setHorizontalAlignment(SwingConstants.LEFT);
            JLabel9.setFont(new Font("SansSerif", 0, 12));
            JLabel9.setForeground(new Color(-16777216));
            JLabel9.setHorizontalTextPosition(SwingConstants.RIGHT);
            JLabel9.setText(SnmpUtils.getString("   SystemUpTime value"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel9, npe);
        }
        try {
            JPanel122.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel122, npe);
        }
        try {
            JLabel22.setFont(new Font("Dialog", 0, 12));
            JLabel22.setForeground(new Color(-16764109));
            JLabel22.setText(SnmpUtils.getString("Enter the OID:value pair. If the received trapPDU contains"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel22, npe);
        }
        try {
            JLabel12.setFont(new Font("Dialog", 0, 12));
            JLabel12.setForeground(new Color(-16764109));
            JLabel12.setText(SnmpUtils.getString("all the OID:value pair mentioned below, then the trap is"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel12, npe);
        }
        try {
            JLabel32.setFont(new Font("Dialog", 0, 12));
            JLabel32.setForeground(new Color(-16764109));
            JLabel32.setText(SnmpUtils.getString(" Object ID"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel32, npe);
        }
        try {
            JLabel41.setText(SnmpUtils.getString(" Value"));
            JLabel41.setForeground(new Color(-16764109));
            JLabel41.setFont(new Font("Dialog", 0, 12));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel41, npe);
        }
        try {
            varbindAdd.setFont(new Font("Dialog", 0, 12));
            varbindAdd.setText(SnmpUtils.getString("Add"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + varbindAdd, npe);
        }
        try {
            varbindDelete.setText(SnmpUtils.getString("Delete"));
            varbindDelete.setFont(new Font("Dialog", 0, 12));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + varbindDelete, npe);
        }
        try {
            JLabel6.setFont(new Font("Dialog", 0, 12));
            JLabel6.setForeground(new Color(-16764109));
            JLabel6.setText(SnmpUtils.getString("shown on the Trap Table."));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel6, npe);
        }
        try {
            JScrollPane2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("OID Value List"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 12), new Color(-16764109)));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JScrollPane2, npe);
        }
        varbindListModel = new DefaultListModel();
        varbindList.setModel(varbindListModel);
        try {
            JPanel1111.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel1111, npe);
        }
        try {
            JLabel121.setFont(new Font("Dialog", 0, 12));
            JLabel121.setForeground(new Color(-16764109));
            JLabel121.setText(SnmpUtils.getString("Add Agent and port Criteria."));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel121, npe);
        }
        try {
            JLabel221.setText(SnmpUtils.getString("Agent"));
            JLabel221.setFont(new Font("Dialog", 0, 12));
            JLabel221.setForeground(new Color(-16764109));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel221, npe);
        }
        try {
            agentAdd.setFont(new Font("Dialog", 0, 12));
            agentAdd.setText(SnmpUtils.getString(" Add"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + agentAdd, npe);
        }
        try {
            agentDelete.setText(SnmpUtils.getString("Delete"));
            agentDelete.setFont(new Font("Dialog", 0, 12));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + agentDelete, npe);
        }
        try {
            JLabel321.setFont(new Font("Dialog", 0, 12));
            JLabel321.setForeground(new Color(-16764109));
            JLabel321.setText(SnmpUtils.getString(" Port"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel321, npe);
        }
        try {
            JScrollPane11.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Agent-Port List"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 12), new Color(-16764109)));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JScrollPane11, npe);
        }
        agentListModel = new DefaultListModel();
        agentList.setModel(agentListModel);
        try {
            JPanel1211.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel1211, npe);
        }
        try {
            JLabel13.setFont(new Font("Dialog", 0, 12));
            JLabel13.setForeground(new Color(-16764109));
            JLabel13.setText(SnmpUtils.getString("The output parameters shown on the Trap Table for filtered "));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel13, npe);
        }
        try {
            JLabel23.setFont(new Font("Dialog", 0, 12));
            JLabel23.setForeground(new Color(-16764109));
            JLabel23.setText(SnmpUtils.getString("Severity"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel23, npe);
        }
        // The selected index itself is saved as Severity and restored with setSelectedIndex, so
        // inserting or reordering items changes the meaning of stored values.
        severityCombo.addItem("---");
        severityCombo.addItem(SnmpUtils.getString("All"));
        severityCombo.addItem(SnmpUtils.getString("Critical"));
        severityCombo.addItem(SnmpUtils.getString("Major"));
        severityCombo.addItem(SnmpUtils.getString("Minor"));
        severityCombo.addItem(SnmpUtils.getString("Warning"));
        severityCombo.addItem(SnmpUtils.getString("Clear"));
        severityCombo.addItem(SnmpUtils.getString("Info"));
        try {
            JLabel33.setText(SnmpUtils.getString("Colour"));
            JLabel33.setFont(new Font("Dialog", 0, 12));
            JLabel33.setForeground(new Color(-16764109));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel33, npe);
        }
        try {
            severityButton.setFont(new Font("Dialog", 0, 12));
            severityButton.setText(SnmpUtils.getString("Severity color ..."));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + severityButton, npe);
        }
        try {
            JLabel42.setText(SnmpUtils.getString("Help URL"));
            JLabel42.setFont(new Font("Dialog", 0, 12));
            JLabel42.setForeground(new Color(-16764109));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel42, npe);
        }
        try {
            JLabel51.setText(SnmpUtils.getString("Message"));
            JLabel51.setFont(new Font("Dialog", 0, 12));
            JLabel51.setForeground(new Color(-16764109));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel51, npe);
        }
        try {
            JLabel1.setFont(new Font("Dialog", 0, 12));
            JLabel1.setForeground(new Color(-16764109));
            JLabel1.setText(SnmpUtils.getString("Traps"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel1, npe);
        }
        try {
            JLabel14.setFont(new Font("Dialog", 0, 12));
            JLabel14.setForeground(new Color(-16764109));
            JLabel14.setText(SnmpUtils.getString("This table contains the parser list information to be saved into"));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel14, npe);
        }
        try {
            JLabel24.setText(SnmpUtils.getString("the parser file"));
            JLabel24.setFont(new Font("Dialog", 0, 12));
            JLabel24.setForeground(new Color(-16764109));
        } catch (Exception npe) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel24, npe);
        }
        // Column order matches the row vectors built in loadParsersFromMib, loadParserFile and the
        // add and modify handlers; DefaultTableModel pads shorter rows with null cells.
        dfm = new DefaultTableModel();
        dfm.addColumn(SnmpUtils.getString("Parser Name"));
        dfm.addColumn(SnmpUtils.getString("Version"));
        dfm.addColumn(SnmpUtils.getString("Generic Type"));
        dfm.addColumn(SnmpUtils.getString("Specific Type"));
        dfm.addColumn(SnmpUtils.getString("Enterprise OID"));
        dfm.addColumn(SnmpUtils.getString("Trap OID"));
        dfm.addColumn(SnmpUtils.getString("SysUpTime"));
        finalTable.setModel(dfm);
        finalTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Putting each pair in a ButtonGroup makes the choices exclusive, which the Next and Back
        // handlers rely on when they test one radio or the other.
        fileGroup.add(customRadio);
        fileGroup.add(loadMibRadio);
        ButtonGroup1.add(JRadioButton1);
        ButtonGroup1.add(JRadioButton2);
    }

    /**
     * Returns the panel holding the New parser, Back, Next and Save buttons.
     */
    public JPanel getPanel() {
        return JPanel21;
    }

    /**
     * Creates every component and both button groups; it must run before setUpGUI and
     * setUpProperties, which dereference these fields.
     */
    public void initVariables() {
        Top =  new javax.swing.JPanel();
        JPanel1=  new javax.swing.JPanel();
        JPanel21 =  new javax.swing.JPanel();
        continueButton =  new javax.swing.JButton();
        backButton =  new javax.swing.JButton();
        nextButton =  new javax.swing.JButton();
        saveButton =  new javax.swing.JButton();
        JLabel3 =  new javax.swing.JLabel();
        containerPanel =  new javax.swing.JPanel();
        JPanel11 =  new javax.swing.JPanel();
        JPanel12 =  new javax.swing.JPanel();
        JPanel22 =  new javax.swing.JPanel();
        loadMibRadio =  new javax.swing.JRadioButton();
        customRadio =  new javax.swing.JRadioButton();
        JPanel3 =  new javax.swing.JPanel();
        JLabel2 =  new javax.swing.JLabel();
        JLabel7 =  new javax.swing.JLabel();
        JPanel13 =  new javax.swing.JPanel();
        JPanel112 =  new javax.swing.JPanel();
        loadMibButton =  new javax.swing.JButton();
        JScrollPane4 =  new javax.swing.JScrollPane();
        mibList =  new javax.swing.JList();
        JPanel121 =  new javax.swing.JPanel();
        loadParserButton =  new javax.swing.JButton();
        JScrollPane5 =  new javax.swing.JScrollPane();
        parserFileList =  new javax.swing.JList();
        JPanel14 =  new javax.swing.JPanel();
        JPanel113 =  new javax.swing.JPanel();
        JScrollPane1 =  new javax.swing.JScrollPane();
        parserList =  new javax.swing.JList();
        parserAddButton =  new javax.swing.JButton();
        parserModifyButton =  new javax.swing.JButton();
        parserDeleteButton =  new javax.swing.JButton();
        JTabbedPane1 =  new javax.swing.JTabbedPane();
        JPanel131 =  new javax.swing.JPanel();
        JLabel11 =  new javax.swing.JLabel();
        JLabel21 =  new javax.swing.JLabel();
        parserNameField =  new javax.swing.JTextField();
        JPanel1121 =  new javax.swing.JPanel();
        JPanel23 =  new javax.swing.JPanel();
        JRadioButton1 =  new javax.swing.JRadioButton();
        JRadioButton2 =  new javax.swing.JRadioButton();
        JPanel31 =  new javax.swing.JPanel();
        JPanel4 =  new javax.swing.JPanel();
        JLabel111 =  new javax.swing.JLabel();
        genericBox =  new javax.swing.JComboBox();
        JLabel211 =  new javax.swing.JLabel();
        specificField =  new javax.swing.JTextField();
        JLabel31 =  new javax.swing.JLabel();
        enterpriseField =  new javax.swing.JTextField();
        JPanel5 =  new javax.swing.JPanel();
        JLabel4 =  new javax.swing.JLabel();
        systemUpTimeField =  new javax.swing.JTextField();
        JLabel5 =  new javax.swing.JLabel();
        trapOIDField =  new javax.swing.JTextField();
        JLabel8 =  new javax.swing.JLabel();
        JLabel9 =  new javax.swing.JLabel();
        JPanel122 =  new javax.swing.JPanel();
        JLabel22 =  new javax.swing.JLabel();
        JLabel12 =  new javax.swing.JLabel();
        JLabel32 =  new javax.swing.JLabel();
        valueField =  new javax.swing.JTextField();
        JLabel41 =  new javax.swing.JLabel();
        varbindAdd =  new javax.swing.JButton();
        varbindDelete =  new javax.swing.JButton();
        oidTextField =  new javax.swing.JTextField();
        JLabel6 =  new javax.swing.JLabel();
        JScrollPane2 =  new javax.swing.JScrollPane();
        varbindList =  new javax.swing.JList();
        JPanel1111 =  new javax.swing.JPanel();
        JLabel121 =  new javax.swing.JLabel();
        agentField =  new javax.swing.JTextField();
        JLabel221 =  new javax.swing.JLabel();
        agentAdd =  new javax.swing.JButton();
        agentDelete =  new javax.swing.JButton();
        JLabel321 =  new javax.swing.JLabel();
        portField =  new javax.swing.JTextField();
        JScrollPane11 =  new javax.swing.JScrollPane();
        agentList =  new javax.swing.JList();
        JPanel1211 =  new javax.swing.JPanel();
        JLabel13 =  new javax.swing.JLabel();
        JLabel23 =  new javax.swing.JLabel();
        severityCombo =  new javax.swing.JComboBox();
        JLabel33 =  new javax.swing.JLabel();
        severityButton =  new javax.swing.JButton();
        JLabel42 =  new javax.swing.JLabel();
        helpURLField =  new javax.swing.JTextField();
        JLabel51 =  new javax.swing.JLabel();
        JScrollPane3 =  new javax.swing.JScrollPane();
        messageArea =  new javax.swing.JTextArea();
        JLabel1 =  new javax.swing.JLabel();
        JPanel15 =  new javax.swing.JPanel();
        JLabel14 =  new javax.swing.JLabel();
        JLabel24 =  new javax.swing.JLabel();
        JScrollPane12 =  new javax.swing.JScrollPane();
        finalTable =  new javax.swing.JTable();
        fileGroup =  new javax.swing.ButtonGroup();
        ButtonGroup1 =  new javax.swing.ButtonGroup();
        // Both buttons report to actionPerformed, which dispatches on the action command, so a
        // button reaches one of its branches only through the commands it tests; parserAddButton
        // also gets its own listener in setUpConnections.
        loadMibButton.addActionListener(this);
        parserAddButton.addActionListener(this);
        trapParserList = new Hashtable();
    }

    /**
     * Builds the nested GridBag layout: Top holds JPanel1, which holds the side image, the card
     * panel and the button row. Cards go into containerPanel in the order JPanel11, JPanel13,
     * JPanel14, JPanel15, and CardLayout's next and previous follow that order, which screenCount
     * mirrors.
     */
    public void setUpGUI(Container container) {
        container.add(Top,BorderLayout.CENTER);
        Top.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        // Every add follows a setConstraints call, because cons is shared and would otherwise
        // carry whatever values the previous call left.
        setConstraints(0,0,1,1,.1,.1,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
        Top.add(JPanel1,cons);
        JPanel1.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        setConstraints(0,1,2,1,.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel1.add(JPanel21,cons);
        JPanel21.setLayout(new GridBagLayout());
        // The left inset of 155 and horizontal internal padding of 8 apply only to the first
        // button of the row; the others use a small right gap only.
        inset = new Insets(0,155,0,5);
        setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,8,0);
        JPanel21.add(continueButton,cons);
        inset = new Insets(0,0,0,5);
        setConstraints(1,0,1,1,.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel21.add(backButton,cons);
        inset = new Insets(0,0,0,5);
        setConstraints(2,0,1,1,.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel21.add(nextButton,cons);
        inset = new Insets(0,0,0,5);
        setConstraints(3,0,1,1,.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel21.add(saveButton,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,0.0,.1,GridBagConstraints.WEST,GridBagConstraints.VERTICAL,inset,0,0);
        JPanel1.add(JLabel3,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(1,0,1,1,.1,.1,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(containerPanel,cons);
        // CardLayout with 5-pixel gaps; only one card is visible at a time, and the button
        // handlers switch cards either by name or with next and previous.
        containerPanel.setLayout(new CardLayout(5,5));
        // Card names match those the Back and Next handlers pass to show, JPanel11 and JPanel14.
        containerPanel.add(JPanel11,"JPanel11");
        JPanel11.setLayout(new GridBagLayout());
        inset = new Insets(0,0,25,0);
        setConstraints(0,2,1,1,.2,.4,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel11.add(JPanel12,cons);
        JPanel12.setLayout(new GridBagLayout());
        inset = new Insets(5,0,0,0);
        setConstraints(0,0,1,1,.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        JPanel12.add(JPanel22,cons);
        JPanel22.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel22.add(loadMibRadio,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(0,1,1,1,.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel22.add(customRadio,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,0.0,.1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel11.add(JPanel3,cons);
        JPanel3.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,.1,.1,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel3.add(JLabel2,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(0,1,1,1,0.0,.4,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel11.add(JLabel7,cons);
        containerPanel.add(JPanel13,"JPanel13");
        JPanel13.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,.1,.1,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
        JPanel13.add(JPanel112,cons);
        JPanel112.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        setConstraints(2,3,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,inset,0,0);
        JPanel112.add(loadMibButton,cons);
        inset = new Insets(0,0,0,0);
        // The list's scroll pane spans three columns and three rows, and the load button sits at
        // column 2, row 3, beneath its right edge.
        setConstraints(0,0,3,3,.3,.3,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
        JPanel112.add(JScrollPane4,cons);
        // Lists are placed in their scroll pane's viewport so long lists scroll.
        JScrollPane4.getViewport().add(mibList);
        inset = new Insets(0,0,0,0);
        setConstraints(0,1,1,1,.1,.1,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
        JPanel13.add(JPanel121,cons);
        JPanel121.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        setConstraints(2,3,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,inset,0,0);
        JPanel121.add(loadParserButton,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,3,3,.3,.3,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
        JPanel121.add(JScrollPane5,cons);
        JScrollPane5.getViewport().add(parserFileList);
        containerPanel.add(JPanel14,"JPanel14");
        JPanel14.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,.2,.1,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
        JPanel14.add(JPanel113,cons);
        JPanel113.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,3,.2,.1,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
        JPanel113.add(JScrollPane1,cons);
        JScrollPane1.getViewport().add(parserList);
        inset = new Insets(0,0,5,0);
        setConstraints(0,3,1,1,.2,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel113.add(parserAddButton,cons);
        inset = new Insets(0,0,5,0);
        setConstraints(0,4,1,1,.2,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel113.add(parserModifyButton,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(0,5,1,1,.2,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel113.add(parserDeleteButton,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(1,0,1,1,0.0,.1,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
        JPanel14.add(JTabbedPane1,cons);
        // Tab 0 is General; the add and modify handlers switch back to it when the parser name is
        // empty.
        JTabbedPane1.addTab(SnmpUtils.getString("General"),null,JPanel131,null);
        JPanel131.setLayout(new GridBagLayout());
        inset = new Insets(5,5,5,0);
        setConstraints(0,0,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel131.add(JLabel11,cons);
        inset = new Insets(0,5,5,0);
        setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        JPanel131.add(JLabel21,cons);
        inset = new Insets(0,5,5,0);
        setConstraints(1,1,1,1,.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel131.add(parserNameField,cons);
        inset = new Insets(0,5,0,0);
        setConstraints(0,2,2,1,.1,.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        JPanel131.add(JPanel1121,cons);
        JPanel1121.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,.1,.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel1121.add(JPanel23,cons);
        JPanel23.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
        JPanel23.add(JRadioButton1,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(1,0,1,1,.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
        JPanel23.add(JRadioButton2,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(0,1,1,1,.3,.3,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
        JPanel1121.add(JPanel31,cons);
        // Inner card panel switched by the v1 radio listener between the v1option fields and the
        // v2option fields.
        JPanel31.setLayout(new CardLayout(5,5));
        JPanel31.add(JPanel4,"v1option");
        JPanel4.setLayout(new GridBagLayout());
        inset = new Insets(0,5,5,0);
        setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        JPanel4.add(JLabel111,cons);
        inset = new Insets(0,0,5,5);
        setConstraints(1,0,1,1,.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel4.add(genericBox,cons);
        inset = new Insets(0,5,5,0);
        setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        JPanel4.add(JLabel211,cons);
        inset = new Insets(0,0,5,5);
        setConstraints(1,1,1,1,.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel4.add(specificField,cons);
        inset = new Insets(0,5,0,0);
        setConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        JPanel4.add(JLabel31,cons);
        inset = new Insets(0,0,0,5);
        setConstraints(1,2,1,1,.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel4.add(enterpriseField,cons);
        JPanel31.add(JPanel5,"v2option");
        JPanel5.setLayout(new GridBagLayout());
        inset = new Insets(0,5,5,0);
        setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
        JPanel5.add(JLabel4,cons);
        inset = new Insets(0,5,5,5);
        setConstraints(1,0,1,1,.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel5.add(systemUpTimeField,cons);
        inset = new Insets(0,5,0,0);
        setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
        JPanel5.add(JLabel5,cons);
        inset = new Insets(0,5,0,5);
        setConstraints(1,1,1,1,.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel5.add(trapOIDField,cons);
        inset = new Insets(30,0,0,0);
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so these two note labels span the
        // rest of their row.
        setConstraints(0,2,0,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel5.add(JLabel8,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(0,3,0,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel5.add(JLabel9,cons);
        // OID tab: explanation labels, the OID and value fields with Add and Delete buttons, and
        // the list of pairs built from them.
        JTabbedPane1.addTab(SnmpUtils.getString("OID"),null,JPanel122,null);
        JPanel122.setLayout(new GridBagLayout());
        inset = new Insets(5,5,5,0);
        setConstraints(0,0,3,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel122.add(JLabel22,cons);
        inset = new Insets(0,5,5,0);
        setConstraints(0,1,3,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel122.add(JLabel12,cons);
        inset = new Insets(5,5,0,0);
        setConstraints(0,5,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
        JPanel122.add(JLabel32,cons);
        inset = new Insets(5,0,0,5);
        setConstraints(1,6,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel122.add(valueField,cons);
        inset = new Insets(5,5,0,0);
        setConstraints(0,6,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        JPanel122.add(JLabel41,cons);
        inset = new Insets(5,0,10,0);
        setConstraints(1,7,1,1,.1,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,inset,0,0);
        JPanel122.add(varbindAdd,cons);
        inset = new Insets(5,2,10,5);
        setConstraints(2,7,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,inset,0,0);
        JPanel122.add(varbindDelete,cons);
        inset = new Insets(5,0,0,5);
        setConstraints(1,5,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel122.add(oidTextField,cons);
        inset = new Insets(0,5,0,0);
        setConstraints(0,2,3,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel122.add(JLabel6,cons);
        inset = new Insets(5,5,0,0);
        setConstraints(0,3,3,2,.3,.3,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
        JPanel122.add(JScrollPane2,cons);
        JScrollPane2.getViewport().add(varbindList);
        JTabbedPane1.addTab(SnmpUtils.getString("Agent"),null,JPanel1111,null);
        JPanel1111.setLayout(new GridBagLayout());
        inset = new Insets(0,5,0,0);
        setConstraints(0,0,3,1,0.0,.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel1111.add(JLabel121,cons);
        inset = new Insets(0,5,5,5);
        setConstraints(1,5,2,1,.2,.1,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel1111.add(agentField,cons);
        inset = new Insets(0,5,5,0);
        setConstraints(0,5,1,1,0.0,.1,GridBagConstraints.SOUTH,GridBagConstraints.NONE,inset,0,0);
        JPanel1111.add(JLabel221,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(1,7,1,1,.1,.1,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,inset,0,0);
        JPanel1111.add(agentAdd,cons);
        inset = new Insets(0,0,0,5);
        setConstraints(2,7,1,1,0.0,.1,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,inset,0,0);
        JPanel1111.add(agentDelete,cons);
        inset = new Insets(0,5,5,0);
        setConstraints(0,6,1,1,0.0,0.0,GridBagConstraints.SOUTHWEST,GridBagConstraints.NONE,inset,0,0);
        JPanel1111.add(JLabel321,cons);
        inset = new Insets(0,5,5,5);
        setConstraints(1,6,2,1,.2,0.0,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel1111.add(portField,cons);
        inset = new Insets(0,5,10,0);
        setConstraints(0,1,3,4,.2,.2,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        JPanel1111.add(JScrollPane11,cons);
        JScrollPane11.getViewport().add(agentList);
        JTabbedPane1.addTab(SnmpUtils.getString("Output Event"),null,JPanel1211,null);
        JPanel1211.setLayout(new GridBagLayout());
        inset = new Insets(5,5,5,0);
        setConstraints(0,0,2,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel1211.add(JLabel13,cons);
        inset = new Insets(30,5,5,0);
        setConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,inset,0,0);
        JPanel1211.add(JLabel23,cons);
        inset = new Insets(30,5,5,5);
        setConstraints(1,2,1,1,.1,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel1211.add(severityCombo,cons);
        inset = new Insets(0,5,5,0);
        setConstraints(0,3,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,inset,0,0);
        JPanel1211.add(JLabel33,cons);
        inset = new Insets(0,5,5,5);
        setConstraints(1,3,1,1,.1,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel1211.add(severityButton,cons);
        inset = new Insets(0,5,5,0);
        setConstraints(0,4,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,inset,0,0);
        JPanel1211.add(JLabel42,cons);
        inset = new Insets(0,5,5,5);
        setConstraints(1,4,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel1211.add(helpURLField,cons);
        inset = new Insets(50,5,0,0);
        setConstraints(0,5,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,inset,0,0);
        JPanel1211.add(JLabel51,cons);
        inset = new Insets(0,5,5,5);
        setConstraints(1,5,1,3,.1,.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        JPanel1211.add(JScrollPane3,cons);
        JScrollPane3.getViewport().add(messageArea);
        inset = new Insets(0,5,0,0);
        setConstraints(0,1,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel1211.add(JLabel1,cons);
        containerPanel.add(JPanel15,"JPanel15");
        JPanel15.setLayout(new GridBagLayout());
        inset = new Insets(5,5,5,0);
        setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel15.add(JLabel14,cons);
        inset = new Insets(0,5,5,0);
        setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel15.add(JLabel24,cons);
        inset = new Insets(0,5,0,0);
        setConstraints(0,2,1,3,.1,.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        JPanel15.add(JScrollPane12,cons);
        JScrollPane12.getViewport().add(finalTable);
    }

    /**
     * Attaches one small listener object per button; each reads and changes the outer class's
     * fields directly. Only JRadioButton1 gets an item listener, which suffices because the
     * ButtonGroup deselects it whenever v2c is chosen, and that deselection fires the same
     * listener.
     */
    public void setUpConnections() {
        varbindAdd_varbindList_conn list_conn = new varbindAdd_varbindList_conn();
        varbindAdd.addActionListener(list_conn);
        agentDelete_agentList_conn list_conn1 = new agentDelete_agentList_conn();
        agentDelete.addActionListener(list_conn1);
        nextButton_nextButton_conn button_conn = new nextButton_nextButton_conn();
        nextButton.addActionListener(button_conn);
        saveButton_saveButton_conn button_conn1 = new saveButton_saveButton_conn();
        saveButton.addActionListener(button_conn1);
        JRadioButton1_JRadioButton1_conn button1_conn = new JRadioButton1_JRadioButton1_conn();
        JRadioButton1.addItemListener(button1_conn);
        genericBox_genericBox_conn box_conn = new genericBox_genericBox_conn();
        genericBox.addItemListener(box_conn);
        backButton_backButton_conn button_conn2 = new backButton_backButton_conn();
        backButton.addActionListener(button_conn2);
        parserDeleteButton_parserList_conn list_conn2 = new parserDeleteButton_parserList_conn();
        parserDeleteButton.addActionListener(list_conn2);
        severityButton_severityButton_conn button_conn3 = new severityButton_severityButton_conn();
        severityButton.addActionListener(button_conn3);
        varbindDelete_varbindList_conn list_conn3 = new varbindDelete_varbindList_conn();
        varbindDelete.addActionListener(list_conn3);
        parserModifyButton_parserList_conn list_conn4 = new parserModifyButton_parserList_conn();
        parserModifyButton.addActionListener(list_conn4);
        parserAddButton_parserList_conn list_conn5 = new parserAddButton_parserList_conn();
        parserAddButton.addActionListener(list_conn5);
        continueButton_continueButton_conn button_conn4 = new continueButton_continueButton_conn();
        continueButton.addActionListener(button_conn4);
        agentAdd_agentList_conn list_conn6 = new agentAdd_agentList_conn();
        agentAdd.addActionListener(list_conn6);
    }


    /**
     * Reports a setup problem on standard output only; no dialog is shown.
     */
    public void showStatus(String message) {
        System.out.println("Internal Error :" + message);
    }

    /**
     * Same as the one-argument form, and also prints the exception's stack trace.
     */
    public void showStatus(String message, Exception excep) {
        System.out.println("Internal Error :" + message);
        excep.printStackTrace();
    }

    /**
     * Builds the panel without an applet, so getParameter falls back to Utility.
     */
    public TrapParserCustomizer() {
        init();
    }

    /**
     * Stores the applet before init runs so getParameter reads applet parameters.
     */
    public TrapParserCustomizer(Applet own) {
        applet = own;
        init();
    }

    /**
     * Casts the given object, so anything other than a TrapParserBean throws ClassCastException.
     * With a null name and null values PropertyChangeSupport still fires, telling every registered
     * listener that something changed.
     */
    public void setObject(Object bean) {
        trapParser = (TrapParserBean) bean;
        listeners.firePropertyChange(null, null, null);
    }


    /**
     * Handles four commands: LOADMIB and LOADPARSER from the load buttons, and Open and Close from
     * the SasFileDialog this object registers with. Outside an applet the whole load finishes
     * inside this call; in an applet the load button stays disabled until the dialog reports Open
     * or Close.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        String command = evt.getActionCommand();


        // These commands are fixed strings set on the load buttons, so the tests do not depend on
        // localised texts.
        if (command.equals("LOADMIB")) {
            if (trapParser.applet == null) {
                // Working directory, used to build the starting directory and, for parser files,
                // to shorten the chosen path.
                String rootdir = System.getProperty("user.dir");
                JFileChooser fileBrowse = new JFileChooser();
                fileBrowse.setDialogTitle(SnmpUtils.getString("Load Mib File       "));
                // When started from a directory ending in MibBrowser, the chooser steps up one
                // level: /x/MibBrowser starts in /x/MibBrowser/../mibs, while any other directory
                // /y starts in /y/mibs.
                if (rootdir.endsWith("MibBrowser"))
                    rootdir += File.separator +".."; 
                 fileBrowse.setCurrentDirectory(new File(rootdir + File.separator + "mibs"));
                fileBrowse.addChoosableFileFilter(fileBrowse.getAcceptAllFileFilter());
                // The button is disabled while the modal chooser is open and re-enabled as soon as
                // it returns, whatever the result.
                loadMibButton.setEnabled(false);
                int result = fileBrowse.showOpenDialog(this);
                loadMibButton.setEnabled(true);
                // A cancelled or closed chooser leaves every list unchanged.
                if (result != JFileChooser.APPROVE_OPTION)
                    return;
                File file = fileBrowse.getSelectedFile();
                if (file == null)
                    return;
                MibOperations mOps = new MibOperations();
                try {
                    // The path is wrapped in double quotes, and the same quoted form later goes to
                    // loadParsersFromMib, so it is also the entry shown in the MIB list.
                    String mibfile="\""+file.toString()+"\"";
                    mOps.loadMibModules(mibfile);
                    // Module names are kept in mibModuleName for the later unload in
                    // loadParserFile.
                    mibModuleName = mOps.getModuleNameDefinitions(mibfile);
                    // traplengt counts modules with no defined traps, length counts modules that
                    // also lack notifications; an error appears only when the count equals the
                    // number of modules. For three modules where two have nothing and one has
                    // notifications, length stops at 2 and loading continues.
                    int traplengt=0;
                    int length=0;
                    for(int ii=0;ii<mibModuleName.length;ii++) { 
                        Enumeration en=mOps.getMibModule(mibModuleName[ii]).getDefinedTraps();
                        if(!en.hasMoreElements()) { 
                            traplengt++;
                            // With a non-zero package version notifications are also accepted, so
                            // a trap-less module is counted only when
                            // TrapNotificationsUtil.hasMoreElements also reports nothing for it.
                            if(MibSettingsModel.getPackageVersion()!=0)
                            { 
                                if(!TrapNotificationsUtil.hasMoreElements(mOps,mibModuleName[ii]))
                                {
                                    length++;
                                    if(length==mibModuleName.length)
                                    { 
                                        JOptionPane.showMessageDialog(null,"No Trap or Notification Definitions found in the Mib.","Error",JOptionPane.ERROR_MESSAGE);
                                        return;
                                    }
                                }
                            }     
                            else if(MibSettingsModel.getPackageVersion()==0 && traplengt==mibModuleName.length) { 
                                // With package version 0 only traps count, and the error appears
                                // once every module has been found without them.
                                JOptionPane.showMessageDialog(null,"No Trap Definitions found in the Mib.","Error",JOptionPane.ERROR_MESSAGE);
                                return;
                            }   
                        }
                    }   
                } catch (MibException ex1) {
                    ex1.printStackTrace();
                    // Module parse errors are shown in a modal ErrorDialog built from the
                    // MibOperations; otherwise only the exception message is reported. Either way
                    // no parsers are loaded.
                    Vector err= mOps.getErrorModuleNames();
                    if (err.size()>0) {
                        ErrorDialog ebox = new ErrorDialog(mOps);
                        ebox.appendErrorMessage();
                        Utils.centerWindow(ebox);
                        ebox.setModal(true);
                        ebox.setVisible(true);
                    } else {
                        Utils.err(ex1.getMessage());
                    }
                    return;
                } catch (Exception e) { 
                    // Any other failure is reported as a possibly corrupt MIB file and the load
                    // stops.
                    JOptionPane.showMessageDialog(null, SnmpUtils.getString("The MIB file may be corrupt or wrong."), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Only after the trap check passes are parsers built from the MIB; selecting the
                // last name then fires the selection listener, which loads that parser into the
                // form.
                loadParsersFromMib("\"" + file.toString()+"\"");
                parserList.setSelectedIndex(parserNameListModel.getSize() - 1);

            } else if (trapParser.applet != null) {
                // A new frame and dialog are built for each request, and the result arrives later
                // as an Open or Close action on this object.
                fileFrame = new JFrame();
                fileDialog = new SasFileDialog((java.applet.Applet) trapParser.applet);
                fileFrame.setTitle("Load Mib File");
                fileDialog.setName("Load Mib File");
                fileDialog.addActionListener(this);
                // The applet dialog starts at a mibs directory given relative to a MibBrowser
                // directory, mirroring the local chooser.
                fileDialog.setDirectory(File.separator + "MibBrowser" + File.separator + ".."+ File.separator + "mibs");
                Utils.centerWindow(fileDialog);
                fileFrame.setSize(new Dimension(500, 380));
                fileFrame.getContentPane().add(fileDialog);
                // Re-enabled by the Open branch for a MIB or by Close.
                loadMibButton.setEnabled(false);
                fileFrame.show();
            }
        } else if (command.equals("LOADPARSER")) {
            // Parser files are chosen locally in the working directory, with a chooser filter for
            // the parser extension.
            if (trapParser.applet == null) {
                String rootdir = System.getProperty("user.dir");
                JFileChooser fileBrowse = new JFileChooser();
                fileBrowse.setDialogTitle(SnmpUtils.getString("Load Parser File"));
                fileBrowse.setCurrentDirectory(new File(System.getProperty("user.dir")));
                fileBrowse.addChoosableFileFilter(new CustomFileFilter("parser"));
                loadParserButton.setEnabled(false);
                int result = fileBrowse.showOpenDialog(this);
                loadParserButton.setEnabled(true);
                // Cancelling the chooser leaves everything unchanged.
                if (result == JFileChooser.APPROVE_OPTION) {

                    File file = fileBrowse.getSelectedFile();
                    if (file == null)
                        return;
                    String filename = null;
                    try {
                        // A file under the working directory is turned into a relative path: with
                        // working directory /home/u and file /home/u/p/a.parser the name becomes
                        // ./p/a.parser, the extra 1 skipping the separator.
                        filename = file.getCanonicalPath();
                        String filenm = filename;
                        if (filename.startsWith(rootdir))
                            filenm = "." + File.separator + filename.substring(rootdir.length() + 1);
                        // The relative form resolves against the working directory, so the
                        // existence check tests the same file; if it fails the method returns
                        // without a message.
                        if (!new File(filenm).exists())
                            return;
                        loadParserFile(filenm);
                    } catch (Exception e) {
                        // If canonicalising or loading throws, the stack trace is printed and the
                        // chosen path is still added to the parser file list.
                        e.printStackTrace();
                        String name = file.getName();
                        String path = fileBrowse.getCurrentDirectory().toString();
                        if (path != null && name != null)
                            parserListModel.addElement(path.trim() + File.separator + name);
                    }
                }
            } else if (trapParser.applet != null) {
                fileFrame = new JFrame();
                fileDialog = new SasFileDialog((java.applet.Applet) trapParser.applet);
                fileFrame.setTitle("Load Parser File");
                fileDialog.setName("Load Parser File");
                fileDialog.addActionListener(this);
                // The applet dialog opens in the SASusers directory with only .parser files
                // selected.
                fileDialog.setDirectory("SASusers");
                fileDialog.setFileExtension("*.parser");
                fileDialog.FileType.setSelectedItem("Parser Files(*.parser)");
                Utils.centerWindow(fileFrame);
                fileFrame.setSize(new Dimension(500, 380));
                fileFrame.getContentPane().add(fileDialog);
                loadParserButton.setEnabled(false);
                fileFrame.show();
            }
        } else if (evt.getActionCommand().equals("Open")) {
            // The dialog's name, set when it was opened, tells which load this Open action
            // completes.
            if (fileDialog.getName().equals("Load Mib File")) {
                String str = fileDialog.getSelectedFileUrl();
                // Without a selection the user is told to pick a file; the dialog stays open and
                // the MIB button stays disabled.
                if (str == null) {
                    Utils.err("Please select a Mib File");
                    return;
                }
                // Unlike the local path, the applet path skips the trap check and hands the URL
                // straight to loadParsersFromMib, without double quotes.
                loadParsersFromMib(str);
                fileFrame.dispose();
                fileFrame = null;
                fileDialog = null;
                loadMibButton.setEnabled(true);
            } else if (fileDialog.getName().equals("Load Parser File")) {
                String furl = fileDialog.getSelectedFileUrl();
                // A null URL falls through: the dialog stays open but the parser button is
                // re-enabled. A URL without the .parser suffix is refused and the button stays
                // disabled.
                if (furl != null) {
                    if (furl.endsWith(".parser")) {
                        loadParserFile(fileDialog.getSelectedFileUrl());
                        fileFrame.dispose();
                        fileFrame = null;
                        fileDialog = null;
                    } else {
                        Utils.err("file must have .parser extension");
                        return;
                    }
                }
                loadParserButton.setEnabled(true);
            }
        } else if (evt.getActionCommand().equals("Close")) {
            // Close may come from either dialog, so both load buttons are re-enabled.
            fileFrame.dispose();
            fileFrame = null;
            fileDialog = null;
            loadParserButton.setEnabled(true);
            loadMibButton.setEnabled(true);
        }
    }


    public void setProperties(Properties prop) {
    }



    public void addPropertyChangeListener(PropertyChangeListener lis) {
        listeners.addPropertyChangeListener(lis);
    }

    public void removePropertyChangeListener(PropertyChangeListener lis) {
        listeners.removePropertyChangeListener(lis);
    }



    /**
     * Asks the bean to load parsers from the MIB, then rebuilds the name list and the table from
     * everything getAllParsers returns, putting each parser into the map and the form as it goes.
     */
    private void loadParsersFromMib(String url) {
        trapParser.loadParsersFromMib(url);
        Vector mysect = trapParser.getAllParsers();
        // The MIB entry is listed only when the bean has a non-null edit parser after loading, and
        // only if that exact string is not listed yet.
        if (trapParser.getEditParser() != null) {
            if (mibListModel.indexOf(url)==-1)
                mibListModel.addElement(url);
        }
        int rowCount = dfm.getRowCount();
        // rowCount is read once and row 0 is removed that many times, because the remaining rows
        // shift up after each removal.
        for (int i = 0; i < rowCount; i++)
            dfm.removeRow(0);
        // The name list is cleared so setPropertyValues can add each name back in bean order,
        // keeping list and table positions aligned.
        parserNameListModel.clear();
        // Each element of the bean's list is one parser's key/value Vector.
        for (Enumeration en = mysect.elements(); en.hasMoreElements();) {
            Vector myvect = (Vector) en.nextElement();
            // Same three-element wrapper used for every trapParserList value: two empty strings,
            // then the key/value Vector.
            Vector vect = new Vector();
            vect.addElement("");
            vect.addElement("");
            vect.addElement(myvect);
            // A later parser with the same name replaces the earlier map entry.
            trapParserList.put(myvect.elementAt(myvect.indexOf("Name") + 1), vect);
            // Filling the form for every parser leaves it showing the last one; each call also
            // adds the name to the list and enables Save.
            setPropertyValues(myvect);
            Vector tablevect = new Vector();
            tablevect.addElement(myvect.elementAt(myvect.indexOf("Name") + 1));
            // A v1 row holds five values and a v2 row seven, with blanks in the three v1 columns;
            // any other version gives only name and version.
            String ver = (String) myvect.elementAt(myvect.indexOf("version") + 1);
            tablevect.addElement(ver);
            if (ver.equals("v1")) {
                tablevect.addElement(myvect.elementAt(myvect.indexOf("Generic Type") + 1));
                tablevect.addElement(myvect.elementAt(myvect.indexOf("Specific Type") + 1));
                tablevect.addElement(myvect.elementAt(myvect.indexOf("Enterprise") + 1));
            } else if (ver.equals("v2")) {
                tablevect.addElement("");
                tablevect.addElement("");
                tablevect.addElement("");
                tablevect.addElement(myvect.elementAt(myvect.indexOf("SnmpTrapOID") + 1));
                tablevect.addElement(myvect.elementAt(myvect.indexOf("SystemUpTime") + 1));
            }

            dfm.addRow(tablevect);
        }

    }

    /**
     * Copies one parser's key/value Vector into the form and adds its name to the list when
     * missing. Each value is read as the element after its key; indexOf gives -1 for an absent
     * key, so such a lookup reads element 0.
     */
    private void setPropertyValues(Vector parserInfoVect) {
        parserNameField.setText((String) parserInfoVect.elementAt(parserInfoVect.indexOf("Name") + 1));
        String name = (String) parserInfoVect.elementAt(parserInfoVect.indexOf("Name") + 1);
        // A name already listed is not added twice, and Save is enabled only when a new name
        // appears.
        if (parserNameListModel.indexOf(name) < 0) {
            parserNameListModel.addElement(name);
            saveButton.setEnabled(true);
        }
        if (((String) parserInfoVect.elementAt(parserInfoVect.indexOf("version") + 1)).trim().equals("v1")) {
            // Selecting the radio fires the v1 item listener, which shows the v1 fields card.
            JRadioButton1.setSelected(true);
            // The stored Generic Type is shifted by 1 to the combo index: stored 2 selects index
            // 3, linkDown, and stored -1 selects ---. A non-numeric value throws
            // NumberFormatException.
            int ii = Integer.parseInt((String) parserInfoVect.elementAt(parserInfoVect.indexOf("Generic Type") + 1)) + 1;
            genericBox.setSelectedIndex(ii);
            String tp = (String) parserInfoVect.elementAt(parserInfoVect.indexOf("Specific Type") + 1);
            // Parsing rejects a non-numeric Specific Type with NumberFormatException before the
            // specific field is written.
            int jj = Integer.parseInt(tp);
            // The combo is set first because its item listener resets Specific Type to 0 for
            // non-enterprise choices; writing the text afterwards keeps the stored value.
            specificField.setText((String) parserInfoVect.elementAt(parserInfoVect.indexOf("Specific Type") + 1));
            enterpriseField.setText((String) parserInfoVect.elementAt(parserInfoVect.indexOf("Enterprise") + 1));
        } else if (((String) parserInfoVect.elementAt(parserInfoVect.indexOf("version") + 1)).equals("v2")) {
            // Deselecting JRadioButton1 through the group fires its listener, which shows the v2
            // fields card.
            JRadioButton2.setSelected(true);
            trapOIDField.setText((String) parserInfoVect.elementAt(parserInfoVect.indexOf("SnmpTrapOID") + 1));
            systemUpTimeField.setText((String) parserInfoVect.elementAt(parserInfoVect.indexOf("SystemUpTime") + 1));
        }
        // Semicolon-separated pairs go into the list one per token; StringTokenizer skips empty
        // tokens, so the trailing semicolon written by getPropertyValues adds no blank entry:
        // a:1;b:2; gives two entries.
        if (!((String) parserInfoVect.elementAt(parserInfoVect.indexOf("customMatchDefn") + 1)).equals("")) {
            StringTokenizer st1 = new StringTokenizer((String) parserInfoVect.elementAt(parserInfoVect.indexOf("customMatchDefn") + 1), ";");
            varbindListModel.removeAllElements();
            while (st1.hasMoreTokens())
                varbindListModel.addElement(st1.nextToken());
        } else
            varbindListModel.clear();
        // Agent entries use the same semicolon format; an empty string simply clears the list.
        if (!((String) parserInfoVect.elementAt(parserInfoVect.indexOf("agentAddressDefn") + 1)).equals("")) {
            StringTokenizer st1 = new StringTokenizer((String) parserInfoVect.elementAt(parserInfoVect.indexOf("agentAddressDefn") + 1), ";");
            agentListModel.removeAllElements();
            while (st1.hasMoreTokens()) {
                String aa = st1.nextToken();
                agentListModel.addElement(aa);
            }
        } else
            agentListModel.clear();
        // severity
        if (parserInfoVect.indexOf("Severity") > 0) {
            // Severity and Color are optional keys; the greater-than-zero test skips them when
            // indexOf returns -1. The stored number is used directly as the combo index.
            severityCombo.setSelectedIndex(Integer.parseInt((String) parserInfoVect.elementAt(parserInfoVect.indexOf("Severity") + 1)));
        }
        if (parserInfoVect.indexOf("Color") > 0) {
            // The stored value is an RGB integer as written by getPropertyValues; Color(int)
            // ignores its alpha byte.
            severityButton.setBackground(new Color(Integer.parseInt((String) parserInfoVect.elementAt(parserInfoVect.indexOf("Color") + 1))));
        }

        // An empty message is shown as $*, otherwise the stored text is shown trimmed.
        if (((String) parserInfoVect.elementAt(parserInfoVect.indexOf("TextDefn") + 1)).equals("")) {
            messageArea.setText("$*");
        } else
            messageArea.setText(((String) parserInfoVect.elementAt(parserInfoVect.indexOf("TextDefn") + 1)).trim());
        helpURLField.setText((String) parserInfoVect.elementAt(parserInfoVect.indexOf("HelpDefn") + 1));
    }

    /**
     * Builds a parser's key/value Vector from the form in a fixed order starting with Name, so
     * element 1 is the name, which the add and modify handlers use as the map key. v1 adds Generic
     * Type, Specific Type and Enterprise; v2 adds SnmpTrapOID and SystemUpTime.
     */
    private Vector getPropertyValues() {
        Vector parserOptionVect = new Vector();
        parserOptionVect.addElement("Name");
        parserOptionVect.addElement(parserNameField.getText());
        parserOptionVect.addElement("version");
        if (JRadioButton1.isSelected()) {
            parserOptionVect.addElement("v1");
            parserOptionVect.addElement("Generic Type");
            // Index minus one: --- gives -1, coldStart 0, Enterprise Specific 6.
            parserOptionVect.addElement(new Integer(genericBox.getSelectedIndex() - 1).toString());
            parserOptionVect.addElement("Specific Type");
            parserOptionVect.addElement(specificField.getText());
            parserOptionVect.addElement("Enterprise");
            parserOptionVect.addElement(enterpriseField.getText());
        } else {
            parserOptionVect.addElement("v2");
            parserOptionVect.addElement("SnmpTrapOID");
            // The v2 fields are trimmed, while the v1 fields above are stored as typed.
            parserOptionVect.addElement(trapOIDField.getText().trim());
            parserOptionVect.addElement("SystemUpTime");
            parserOptionVect.addElement(systemUpTimeField.getText().trim());
        }
        parserOptionVect.addElement("customMatchDefn");
        String matchDefn = "";
        // Entries are joined with a trailing semicolon: a:1 and b:2 give a:1;b:2;, and an empty
        // list gives an empty string.
        if (varbindListModel.getSize() != 0) {
            for (Enumeration en = varbindListModel.elements(); en.hasMoreElements();)
                matchDefn = matchDefn + (String) en.nextElement() + ";";
        } else
            matchDefn = "";
        parserOptionVect.addElement(matchDefn);
        parserOptionVect.addElement("agentAddressDefn");
        String agentDefn = "";
        if (agentListModel.getSize() != 0) {
            for (Enumeration en = agentListModel.elements(); en.hasMoreElements();)
                agentDefn = agentDefn + (String) en.nextElement() + ";";
        } else
            agentDefn = "";
        parserOptionVect.addElement(agentDefn);
        parserOptionVect.addElement("Severity");
        // Severity is saved as the combo index, 0 for ---.
        parserOptionVect.addElement(new Integer(severityCombo.getSelectedIndex()).toString());
        parserOptionVect.addElement("TextDefn");
        parserOptionVect.addElement(messageArea.getText());
        parserOptionVect.addElement("HelpDefn");
        parserOptionVect.addElement(helpURLField.getText());
        parserOptionVect.addElement("Color");
        // The button's background is the chosen colour, stored as its RGB integer in decimal text.
        parserOptionVect.addElement(new Integer(severityButton.getBackground().getRGB()).toString());

        return parserOptionVect;
    }

    /**
     * Asks the bean to load a parser file and appends each parser whose name is not yet listed.
     * Unlike loadParsersFromMib it keeps the existing list and rows. Exceptions are printed and
     * swallowed, so the caller gets no sign of failure.
     */
    private void loadParserFile(String url) {
        try {
            trapParser.loadParsers(url);
            Vector mysect = trapParser.getAllParsers();
            int firstparser = 0;
            // A null parser list is treated as a file that is not a parser file.
            if (mysect != null) {
                String name = null;
                for (Enumeration en = mysect.elements(); en.hasMoreElements();) {
                    Vector myvect = (Vector) en.nextElement();
                    Vector vect = new Vector();
                    vect.addElement("");
                    vect.addElement("");
                    vect.addElement(myvect);
                    name = (String) myvect.elementAt(myvect.indexOf("Name") + 1);
                    // Each duplicate name is reported with its own dialog and skipped, so only new
                    // names reach the map, the list and the table.
                    if (parserNameListModel.indexOf(name) > -1) {
                        JOptionPane.showMessageDialog(null, "Duplicating of Parser Names, Dropping ....", "Information", JOptionPane.WARNING_MESSAGE);
                        continue;
                    }
                    // The file is listed once, when its first new parser is found; a file whose
                    // parsers all duplicate existing names is not listed.
                    if (firstparser == 0) {
                        parserListModel.addElement(url);
                        firstparser = 1;
                    }

                    // Map entry, form, name list and table row are updated for each accepted
                    // parser in this order, so the new name and its row share a position.
                    trapParserList.put(name, vect);
                    setPropertyValues(myvect);
                    int ind = parserList.getSelectedIndex();
                    Vector tablevect = new Vector();
                    tablevect.addElement(name);
                    // Row layout follows the same v1/v2 rule as loadParsersFromMib.
                    String ver = (String) myvect.elementAt(myvect.indexOf("version") + 1);
                    tablevect.addElement(ver);
                    if (ver.equals("v1")) {
                        tablevect.addElement(myvect.elementAt(myvect.indexOf("Generic Type") + 1));
                        tablevect.addElement(myvect.elementAt(myvect.indexOf("Specific Type") + 1));
                        tablevect.addElement(myvect.elementAt(myvect.indexOf("Enterprise") + 1));
                    } else if (ver.equals("v2")) {
                        tablevect.addElement("");
                        tablevect.addElement("");
                        tablevect.addElement("");
                        tablevect.addElement(myvect.elementAt(myvect.indexOf("SnmpTrapOID") + 1));
                        tablevect.addElement(myvect.elementAt(myvect.indexOf("SystemUpTime") + 1));
                    }
                    dfm.addRow(tablevect);
                }
            } else {
                // After the message, the modules of the most recently checked MIB are unloaded
                // from the bean's MibOperations.
                JOptionPane.showMessageDialog(null, "Not a parser file", "Information", JOptionPane.INFORMATION_MESSAGE);
                for (int ii = 0; ii < mibModuleName.length; ii++) {
                    (trapParser.getMibOperations()).unloadMibModule(mibModuleName[ii]);
                }

                return;
            }
        } catch (Exception ex) {
            // Failures are only printed; lists and table keep whatever was added before the
            // exception.
            ex.printStackTrace();
            return;
        }

    }

    /**
     * In an applet a modal SaveDialog takes over; otherwise at least one table row is required, a
     * save chooser opens, and the bean writes the file. A successful save disables Save and
     * enables New parser; cancelling leaves Save enabled.
     */
    public void saveParsers() {
        if (trapParser.applet != null) {
            saveDialog = new SaveDialog(this);
            saveDialog.setModal(true);
            Utils.centerWindow(saveDialog);
            saveDialog.setVisible(true);
        } else {
            // The table's row count, not the bean's list, decides whether there is anything to
            // save.
            if (dfm.getRowCount() == 0) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("No Parsers defined, You need to define atleast one parser."), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            JFileChooser fileBrowse = new JFileChooser();
            // The chooser starts in the working directory and adds no file filter, so no extension
            // is added or checked.
            fileBrowse.setCurrentDirectory(new File(System.getProperty("user.dir")));

            int result = fileBrowse.showSaveDialog(null);
            if (result == JFileChooser.APPROVE_OPTION) {
                File file = fileBrowse.getSelectedFile();
                // The bean writes the file from its own parser list; nothing from the table is
                // passed.
                trapParser.fileWrite(file.toString());
                // With Save disabled, the New parser handler will not ask about saving again.
                saveButton.setEnabled(false);
                continueButton.setEnabled(true);
            } else {
                saveButton.setEnabled(true);
            }
        }
    }

    /**
     * Resets the form, tells the bean to delete each of its parsers, then empties every list
     * model, the table and the name map.
     */
    public void clearAll() {
        agentListModel.clear();
        parserNameField.setText("");
        oidTextField.setText("");
        enterpriseField.setText("");
        varbindListModel.clear();
        messageArea.setText("");
        trapOIDField.setText("");
        // Specific Type goes back to 0, the value the generic-box listener expects for
        // non-enterprise types.
        specificField.setText("0");
        systemUpTimeField.setText("");

        helpURLField.setText("");
        messageArea.setText("");
        severityCombo.setSelectedIndex(0);
        // lightGray becomes the colour button's background, and so the colour saved with the next
        // parser unless the user picks another.
        severityButton.setBackground(Color.lightGray);

        agentField.setText("");
        portField.setText("");
        valueField.setText("");
        // The count is taken once, and one delete command carrying new and the index is sent for
        // each index from 0 to count minus 1; how the bean applies them is decided in
        // setEditParser.
        int size = (trapParser.getAllParsers()).size();
        for (int ii = 0; ii < size; ii++) {
            String del[] = {"delete", "new", new Integer(ii).toString()};
            trapParser.setEditParser(del);
        }
        mibListModel.removeAllElements();
        parserListModel.removeAllElements();
        parserNameListModel.removeAllElements();
        varbindListModel.removeAllElements();
        agentListModel.removeAllElements();
        // Same shifting removal as in loadParsersFromMib: row 0 is removed once per original row.
        int rowCount = dfm.getRowCount();
        for (int i = 0; i < rowCount; i++)
            dfm.removeRow(0);
        // The name map is emptied last, after the list and table it mirrors.
        trapParserList.clear();
    }

    /**
     * Reacts to changes in the parser name list model: an insertion at the front selects the first
     * name, a removal selects a neighbour and loads it, and an emptied list clears the form.
     */
    public class ParserListDataListener implements ListDataListener {
        public void contentsChanged(ListDataEvent e) {
        }

        public void intervalAdded(ListDataEvent e) {
            // Only an insertion starting at index 0 changes the selection, for example the first
            // name added to an empty list.
            if(e.getIndex0()==0)
                parserList.setSelectedIndex(0);    
        }

        public void intervalRemoved(ListDataEvent e) {
            Vector myvect = null;
            if (parserNameListModel.getSize() > 0) {
                // index1 is the last removed index. After removing index 3 from five names, index
                // 2 is selected; after removing index 0, the new first name is selected.
                int last = e.getIndex1();
                Object obj=null;
                if (last == 0) {
                    obj = parserNameListModel.elementAt(last);
                    myvect = (Vector) trapParserList.get((String) obj);
                    parserList.setSelectedIndex(last);
                } else {
                    obj = parserNameListModel.elementAt(last - 1);
                    myvect = (Vector) trapParserList.get((String) obj);
                    parserList.setSelectedIndex(last - 1);
                }
                // Element 2 of the map entry is the key/value Vector handed to setPropertyValues.
                setPropertyValues((Vector) myvect.elementAt(2));
            } else {
                // With no names left the form is reset to blank v1 values.
                parserNameField.setText("");
                JRadioButton1.setSelected(true);
                genericBox.setSelectedIndex(0);
                specificField.setText("");
                enterpriseField.setText("");
                severityCombo.setSelectedIndex(0);
                messageArea.setText("");
                helpURLField.setText("");
                varbindListModel.removeAllElements();
                agentListModel.removeAllElements();
            }
        }
    }

    /**
     * Keeps the form in step with the selected name by searching trapParserList's values for the
     * entry whose Name matches.
     */
    public class ParserListSelectionListener implements ListSelectionListener {
        public void valueChanged(javax.swing.event.ListSelectionEvent event) {
            int ii = parserList.getSelectedIndex();
            String parserName = new String();
            // With no selection the name stays empty, so only a parser whose name is an empty
            // string could match.
            if (!parserNameListModel.isEmpty() && ii != -1)
                parserName = (String) parserNameListModel.elementAt(ii);
            // The map is scanned by value rather than looked up by key, comparing the Name inside
            // each stored Vector; the first match is loaded and the scan stops.
            for (Enumeration en = trapParserList.elements(); en.hasMoreElements();) {
                int ind = 0;
                Vector myvect = (Vector) en.nextElement();
                // Each map value is the wrapper; element 2 holds the key/value Vector.
                myvect = (Vector) myvect.elementAt(2);
                ind = myvect.indexOf("Name") + 1;
                if (((String) myvect.elementAt(ind)).equals(parserName)) {
                    setPropertyValues(myvect);
                    break;
                }
            }
        }
    }

    // cons (x,y,w,h,wtx,wty,anchor,fill,inset,ipw,ipy);
    public void setConstraints(int x,
                               int y,
                               int width,
                               int height,
                               double wtx,
                               double wty,
                               int anc,
                               int fill,
                               Insets inset,
                               int ipadx,
                               int ipady) {
        // Overwrites every field of the shared cons, so nothing from the previous component's
        // constraints carries over to the next add.
        cons.gridx = x;
        cons.gridy = y;
        cons.gridwidth = width;
        cons.gridheight = height;
        cons.weightx = wtx;
        cons.weighty = wty;
        cons.anchor = anc;
        cons.fill = fill;
        cons.insets = inset;
        cons.ipadx = ipadx;
        cons.ipady = ipady;

    }

    // button/list connections
    // agent list
    class agentAdd_agentList_conn implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent event) {
            if (agentField.getText().trim().equals("")) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Enter agent name"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            int port = 0;
            try {
                // parseInt does not accept surrounding spaces, so a port typed with a leading
                // space is rejected; no upper bound is checked.
                port = Integer.parseInt(portField.getText());
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Invalid Port Number"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (port < 0) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Invalid Port Number"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (agentField.getText().length() != 0) {
                String addr2 = new String();
                try {
                    // The lookup may wait on name resolution; an unknown host shows an error and
                    // adds nothing.
                    addr2 = (InetAddress.getByName(agentField.getText())).toString();
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, SnmpUtils.getString("UnKnown Host"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                int ii = 0;
                int size = agentListModel.size();
                String elem = "";
                String add = addr2 + ":" + portField.getText().trim();
                // The loop stops at the first equal entry, so ii differs from size only when a
                // duplicate exists.
                for (ii = 0; ii < size; ii++) {
                    elem = (String) agentListModel.getElementAt(ii);
                    if (elem.equals(add))
                        break;
                }
                if (ii != size) {
                    JOptionPane.showMessageDialog(null, SnmpUtils.getString("Agent name with portnumber already exists"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                agentListModel.addElement(add);
            }
        }
    }

    class agentDelete_agentList_conn implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent event) {
            // Removes the selected entry; with nothing selected the index is -1 and nothing
            // happens.
            int ii = agentList.getSelectedIndex();
            if (ii >= 0)
                agentListModel.remove(ii);
        }
    }

    // Varbind list
    class varbindAdd_varbindList_conn implements ActionListener, Serializable {
        /**
         * Adds an oid:value pair built from the trimmed fields after checking that both are
         * non-blank and that the exact pair is not listed yet. Neither part is otherwise checked.
         */
        public void actionPerformed(ActionEvent event) {
            if (oidTextField.getText().trim().equals("")) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Enter an OID."), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (valueField.getText().trim().equals("")) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Enter a value."), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Both parts are trimmed, so an OID typed with spaces around it is stored without
            // them.
            String add = oidTextField.getText().trim() + ":" + valueField.getText().trim();
            int ii = 0;
            int size = varbindListModel.size();
            String elem = "";
            // An exact string match is required, so the same OID with a different value is
            // accepted as a new pair.
            for (ii = 0; ii < size; ii++) {
                elem = (String) varbindListModel.getElementAt(ii);
                if (add.equals(elem)) {
                    JOptionPane.showMessageDialog(null, SnmpUtils.getString("The OID : Value  already exists"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            varbindListModel.addElement(add);
        }
    }

    class varbindDelete_varbindList_conn implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent event) {
            int ii = varbindList.getSelectedIndex();
            if (ii >= 0)
                varbindListModel.remove(ii);
        }
    }

    /**
     * Adds a new parser from the form after checking that the name is non-blank and unique and
     * that Specific Type is a non-negative integer, a check that also applies to v2 parsers. The
     * parser then goes into the map, the name list, the table and the bean at aligned positions.
     */
    class parserAddButton_parserList_conn implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent event) {
            String pname = parserNameField.getText().trim();
            if (pname.equals("")) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Enter the parser name"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                JTabbedPane1.setSelectedIndex(0);
                return;
            }
            // Stored names are compared exactly here and trimmed in the later loop; both reject a
            // duplicate, the later one without a message.
            for (int ii = 0; ii < parserNameListModel.size(); ii++) {
                if (pname.equals((String) parserNameListModel.elementAt(ii))) {
                    JOptionPane.showMessageDialog(null, SnmpUtils.getString("Parser name Duplicates"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            // Specific Type is parsed only to validate it; the stored value is the field text as
            // typed.
            int gf = 0;
            try {
                gf = Integer.parseInt(specificField.getText());
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Invalid Specific Type"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (gf < 0) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Invalid Specific Type"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            for (Enumeration en = parserNameListModel.elements(); en.hasMoreElements();)
                if (pname.equals(((String) en.nextElement()).trim()))
                    return;
            Vector params = getPropertyValues();
            if (params == null)
                return;
            // Wrapper format matches loadParsersFromMib: two empty strings, then the parameters.
            Vector commandInfo = new Vector();
            commandInfo.addElement("");
            commandInfo.addElement("");
            commandInfo.addElement(params);
            // Element 1 of params is the name value, the same name the selection listener searches
            // for.
            trapParserList.put((String) params.elementAt(1), commandInfo);
            parserNameListModel.addElement((String) params.elementAt(1));
            Vector tablecommandvect = new Vector();
            tablecommandvect.addElement(params.elementAt(params.indexOf("Name") + 1));
            tablecommandvect.addElement(params.elementAt(params.indexOf("version") + 1));
            if (((String) params.elementAt(params.indexOf("version") + 1)).equals("v1")) {
                tablecommandvect.addElement(params.elementAt(params.indexOf("Generic Type") + 1));
                tablecommandvect.addElement(params.elementAt(params.indexOf("Specific Type") + 1));
                tablecommandvect.addElement(params.elementAt(params.indexOf("Enterprise") + 1));
            } else if (((String) params.elementAt(params.indexOf("version") + 1)).equals("v2")) {
                tablecommandvect.addElement("");
                tablecommandvect.addElement("");
                tablecommandvect.addElement("");
                tablecommandvect.addElement(params.elementAt(params.indexOf("SnmpTrapOID") + 1));
                tablecommandvect.addElement(params.elementAt(params.indexOf("SystemUpTime") + 1));
            }

            dfm.addRow(tablecommandvect);
            // Selecting the new last row fires the selection listener, which reloads this parser
            // from the map into the form.
            parserList.setSelectedIndex(parserNameListModel.getSize() - 1);
            // The bean receives an add command carrying the same Vector object stored in the map.
            Vector command = new Vector();
            command.addElement("add");
            command.addElement(params);
            trapParser.setEditParser(command);
            saveButton.setEnabled(true);
        }
    }

    /**
     * Deletes the selected parser from the name list, the table row at the same index, and the
     * bean by index. The map entry for the name is left in place.
     */
    class parserDeleteButton_parserList_conn implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent event) {
            int ii = parserList.getSelectedIndex();
            // The bounds test guards against a selection index beyond the list.
            if (ii != -1 && parserNameListModel.size() > ii) {
                parserNameListModel.remove(ii);
                dfm.removeRow(ii);
                // The bean's delete command carries only the index, so its list has to be in the
                // same order as the name list.
                String del[] = {"delete", String.valueOf(ii)};
                trapParser.setEditParser(del);
            }
            // Save is disabled once no names remain.
            if ((parserList.getModel()).getSize() == 0)
                saveButton.setEnabled(false);
        }
    }

    /**
     * Replaces the selected parser: after validation the old entry is removed from list, table and
     * bean, and the form's values are appended as a new parser. The modified parser therefore
     * moves to the end; modifying index 1 of three leaves it at index 2.
     */
    class parserModifyButton_parserList_conn implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent event) {
            // The selected index, not the name in the field, decides which entry is replaced.
            int ii = parserList.getSelectedIndex();
            if (ii < 0) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Select the Parser to be modified"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }

            String pname = parserNameField.getText().trim();
            if (pname.equals("")) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Enter the parser name"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                JTabbedPane1.setSelectedIndex(0);
                return;
            }
            // The duplicate test skips the selected position, so keeping the same name is allowed.
            for (int i = 0; i < parserNameListModel.size(); i++) {
                if (i != ii && pname.equals((String) parserNameListModel.elementAt(i))) {
                    JOptionPane.showMessageDialog(null, SnmpUtils.getString("Parser name Duplicates"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            int gf = 0;
            try {
                gf = Integer.parseInt(specificField.getText());
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Invalid Specific Type"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (gf < 0) {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Invalid Specific Type"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The old entry is removed before the new one is built from the form.
            if (ii != -1 && parserNameListModel.size() > ii) {
                parserNameListModel.remove(ii);
                dfm.removeRow(ii);
                String del[] = {"delete", String.valueOf(ii)};
                trapParser.setEditParser(del);
            }
            if ((parserList.getModel()).getSize() == 0)
                saveButton.setEnabled(false);
            for (Enumeration en = parserNameListModel.elements(); en.hasMoreElements();)
                if (pname.equals(((String) en.nextElement()).trim()))
                    return;
            Vector params = getPropertyValues();
            if (params == null)
                return;
            // From here the steps match the add handler: map entry, name list, table row,
            // selection, bean add command.
            Vector commandInfo = new Vector();
            commandInfo.addElement("");
            commandInfo.addElement("");
            commandInfo.addElement(params);
            trapParserList.put((String) params.elementAt(1), commandInfo);
            parserNameListModel.addElement((String) params.elementAt(1));
            Vector tablecommandvect = new Vector();
            tablecommandvect.addElement(params.elementAt(params.indexOf("Name") + 1));
            tablecommandvect.addElement(params.elementAt(params.indexOf("version") + 1));
            if (((String) params.elementAt(params.indexOf("version") + 1)).equals("v1")) {
                tablecommandvect.addElement(params.elementAt(params.indexOf("Generic Type") + 1));
                tablecommandvect.addElement(params.elementAt(params.indexOf("Specific Type") + 1));
                tablecommandvect.addElement(params.elementAt(params.indexOf("Enterprise") + 1));
            } else if (((String) params.elementAt(params.indexOf("version") + 1)).equals("v2")) {
                tablecommandvect.addElement("");
                tablecommandvect.addElement("");
                tablecommandvect.addElement("");
                tablecommandvect.addElement(params.elementAt(params.indexOf("SnmpTrapOID") + 1));
                tablecommandvect.addElement(params.elementAt(params.indexOf("SystemUpTime") + 1));
            }

            dfm.addRow(tablecommandvect);
            parserList.setSelectedIndex(parserNameListModel.getSize() - 1);
            Vector command = new Vector();
            command.addElement("add");
            command.addElement(params);
            trapParser.setEditParser(command);
            saveButton.setEnabled(true);
        }
    }


    /**
     * Advances the wizard. From card 0, Load from file goes to the file lists and Custom jumps to
     * the editor; from 1 the editor is shown and its first name selected; from 2 the final table
     * is shown. At count 3 Next is disabled and New parser enabled; below 3 the reverse.
     */
    class nextButton_nextButton_conn implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent event) {
            // containerPanel uses the CardLayout set in setUpGUI.
            CardLayout c = (CardLayout) containerPanel.getLayout();
            if (screenCount == 0) {
                backButton.setEnabled(true);
                // The two tests are independent, but the button group lets only one of them be
                // true.
                if (loadMibRadio.isSelected()) {
                    c.next(containerPanel);
                    screenCount++;
                }
                if (customRadio.isSelected()) {
                    // Showing by name skips the file-list card, so the count rises by two to stay
                    // equal to the card index.
                    c.show(containerPanel, "JPanel14");
                    screenCount++;
                    screenCount++;
                }
            } else if (screenCount == 1) {
                // Selecting index 0 fires the selection listener, so the editor opens with the
                // first parser loaded.
                c.next(containerPanel);
                screenCount++;
                if (!parserNameListModel.isEmpty())
                    parserList.setSelectedIndex(0);
            } else if (screenCount < 3) {
                // Reached at count 2, moving to the final table.
                c.next(containerPanel);
                screenCount++;
            }

            if (screenCount == 3) {
                nextButton.setEnabled(false);
                continueButton.setEnabled(true);
            } else {
                continueButton.setEnabled(false);
                nextButton.setEnabled(true);
            }
        }
    }

    class severityButton_severityButton_conn implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent event) {
            // The chooser starts from the button's current background, which is also the colour
            // saved with the parser.
            Color col = JColorChooser.showDialog(null, SnmpUtils.getString("Choose a severity color"), severityButton.getBackground());
            // a cancelled chooser returns null; keep the current colour then
            if (col != null)
                severityButton.setBackground(col);
        }
    }

    class saveButton_saveButton_conn implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent event) {
            saveParsers();
        }
    }

    /**
     * Enables Specific Type only for Enterprise Specific; any other choice disables it, greys it
     * and resets it to 0, which is why setPropertyValues sets the combo before the text.
     */
    class genericBox_genericBox_conn implements ItemListener, Serializable {
        public void itemStateChanged(ItemEvent event) {
            if (genericBox.getSelectedItem().equals("Enterprise Specific")) {
                specificField.setEnabled(true);
                specificField.setBackground(new Color(255, 255, 255));
            } else {
                specificField.setEnabled(false);
                specificField.setText("0");
                specificField.setBackground(new Color(204, 204, 204));
            }
        }
    }


    /**
     * Starts a new session. result starts at 1, which equals JOptionPane.NO_OPTION, so with Save
     * disabled the reset runs without asking. When asked, Yes saves and resets, No resets, and
     * closing the dialog leaves everything as it is.
     */
    class continueButton_continueButton_conn implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent event) {
            int result = 1;
            if (saveButton.isEnabled()) {
                result = JOptionPane.showConfirmDialog(null, "Do you want to save to Parser file ?", "Question", JOptionPane.YES_NO_OPTION);
            }
            // The reset below runs once saveParsers returns, whether or not a file was written.
            if (result == JOptionPane.YES_OPTION)
                saveParsers();
            if (result == JOptionPane.YES_OPTION || result == JOptionPane.NO_OPTION) {
                // clearAll also deletes the bean's parsers, so the wizard returns to card 0 with
                // no data.
                clearAll();
                CardLayout c = (CardLayout) containerPanel.getLayout();
                // first shows the option card, matching the screenCount of 0 set below.
                c.first(containerPanel);
                backButton.setEnabled(false);
                nextButton.setActionCommand("Next");
                nextButton.setLabel("Next");
                nextButton.setEnabled(true);
                // screenCount must return to 0 together with the first card, or Next would advance
                // from the wrong position.
                screenCount = 0;
                ((JButton) event.getSource()).setEnabled(false);
                continueButton.setEnabled(false);
                saveButton.setEnabled(false);
            }
        }
    }



    /**
     * Steps back one card. Load from file walks back with previous; Custom returns from the editor
     * straight to the option card, since it never visited the file lists. Back is disabled at
     * count 0, and at count 2 Next is enabled and New parser disabled.
     */
    class backButton_backButton_conn implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent event) {
            CardLayout c = (CardLayout) containerPanel.getLayout();
            // In Load mode each step back is exactly one card and one count.
            if (loadMibRadio.isSelected()) {
                c.previous(containerPanel);
                screenCount--;
            } else if (customRadio.isSelected()) {
                // Jumping by name keeps the count equal to the card index: 2 goes to 0 in one
                // step.
                if (screenCount == 2) {
                    screenCount = 0;
                    c.show(containerPanel, "JPanel11");
                } else {
                    c.previous(containerPanel);
                    screenCount--;
                }
            } else if (screenCount == 1) {
                c.next(containerPanel);
                screenCount++;
                if ((parserList.getModel()).getSize() >= 0)
                    parserList.setSelectedIndex(0);
            }
            // Button states follow the new count, for example leaving the final table for the
            // editor re-enables Next.
            if (screenCount == 0) {
                backButton.setEnabled(false);
            } else if (screenCount == 2) {
                nextButton.setEnabled(true);
                continueButton.setEnabled(false);
            }
        }
    }

    /**
     * Shows the v1 fields card while v1 is selected and the v2 fields card otherwise; the group
     * makes choosing v2c deselect v1, which fires this listener.
     */
    class JRadioButton1_JRadioButton1_conn implements ItemListener, Serializable {
        public void itemStateChanged(ItemEvent event) {
            CardLayout c = (CardLayout) JPanel31.getLayout();
            if (JRadioButton1.isSelected()) {
                c.show(JPanel31, "v1option");
            } else {
                c.show(JPanel31, "v2option");
            }
        }
    }
}
