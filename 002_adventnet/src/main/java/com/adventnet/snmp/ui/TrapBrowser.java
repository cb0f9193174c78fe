/*
 * A Swing panel that shows incoming SNMP traps and informs as rows of a sortable table. It also
 * keeps a parallel `traps` list holding one detail array per row, which can be handed to a logging
 * thread. `displayEvent` builds the visible cells from a parsed trap event, then `addRow` appends
 * the detail array through `addToTrapList` and the cells through the sorter. Table row numbers are
 * used directly as indexes into `traps`, so adds and deletes must keep both in step. A popup menu
 * and a mouse listener drive `deleteTrap` and `getTrapDetails`, which also tell a parent
 * `TrapViewer` which buttons to enable.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The TrapBrowser class is derived from the JPanel class and provides
 * a view for the TrapViewer. It displays traps received from the network
 * at a particular port.
 */
public class TrapBrowser extends JPanel implements ActionListener
{
    /** The table used in the browser to display traps. */
    JTable 			table = null;

    // PopUpMenu
    private JPopupMenu 	menu = null;

    /** The Item to delete a row from the browser. */
    private JMenuItem 	delRow = null;

    /** The Item to view more details about a particular trap. */
    private JMenuItem   trapDetails = null;

    /** The frame showing the details of a trap. */
    private JFrame 	frame = null;

    /**
     * Detail array of the row last shown; `getTrapDetails` sets it and `updatePanel` reads it to
     * refresh the open frame.
     */
    private String[] detailsArr = null;

    /**
     * Text areas of the details frame, created on the first `getTrapDetails` call and reused by
     * `updatePanel` on later calls.
     */
    private JTextArea porT;
    private JTextArea sevT;
    private JTextArea tmUpT;
    private JTextArea tmRecvT;
    private JTextArea sourceT;
    private JTextArea catT;
    private JTextArea domT;
    private JTextArea netT;
    private JTextArea nodT;
    private JTextArea entT;
    private JTextArea helpUT;
    private JTextArea nameT;
    private JTextArea specT;
    private JTextArea genT;
    private JTextArea textT;
    private JTextArea entprT;
    private JTextArea lporT;

    private JScrollPane porTp;
    private JScrollPane lporTp;
    private JScrollPane sevTp;
    private JScrollPane tmUpTp;
    private JScrollPane tmRecvTp;
    private JScrollPane sourceTp;
    private JScrollPane catTp;
    private JScrollPane nodTp;
    private JScrollPane entTp;
    private JScrollPane helpUTp;
    private JScrollPane nameTp;
    private JScrollPane specTp;
    private JScrollPane genTp;
    private JScrollPane entprTp;

    /**
     * The sorter wraps the model and receives the same `traps` vector; each entry of `traps` is
     * either a 22-element String array or null for a row added without an event.
     */
    private BrowserDataModel dataModel = null;
    private TableSorter sorter = null;
    private Vector traps = null;
    Applet applet = null;
    /**
     * Used by `TableCell`: when `colourSingleColumn` is set, only the model column at
     * `selectedColumn` takes the row colour, and `columnSelectionDone` records whether that column
     * has been found yet.
     */
    private boolean colourSingleColumn  = false;
    private boolean columnSelectionDone    = false;
    private int selectedColumn          = 0;
    /** Reference to the Mib Operations class which provides access to loaded Mibs */
    MibOperations mibOps;

    /**
     * The logging thread is created lazily the first time a row is added, or logging is switched
     * on, while logging is enabled.
     */
    private TrapLogging trapLog = null;
    private String logFile = "logs/TrapLog.xml";
    private boolean logging = false;

    /**
     * Last type label worked out by `displayEvent` or `addRow`; `addToTrapList` copies it into
     * slot 0 of the detail array.
     */
    private String snmptype = "";

    Font lfont = SnmpUIUtils.getFont();

    /**
     * Indexed by the SNMPv1 generic-trap number 0 to 6, as used when showing the Generic Type
     * field.
     */
    String[] genTrap = {"coldStart","warmStart","linkDown","linkUp","authenticationFailure","egpNeighborLoss","Enterprise Specific"};

    public TrapBrowser()
    {
        // Builds a browser with no applet.
        this(null);
    }

    public TrapBrowser(Applet applet)
    {
        this.applet = applet;
        init();
    }

    /**
     * Rebuilds the whole view: removes existing children, starts an empty `traps` list, and
     * recreates the model, sorter and table, so any rows shown before are dropped. `columnNames`
     * is already set here, because Java runs field initialisers before the constructor body, even
     * though the field is declared further down.
     */
    public void init()
    {
    this.removeAll();
    traps = new Vector();
// Create a table
	dataModel = new BrowserDataModel(this);
    dataModel.setColumnNames(columnNames);
    sorter = new TableSorter( dataModel,traps );
    table = new JTable( sorter );
    // Header clicks on the table are routed to the sorter, which reorders rows.
    sorter.addMouseListenerToHeaderInTable( table );
    JScrollPane scrollpane = new JScrollPane(table);
    GridBagLayout gridbag = new GridBagLayout();
    setLayout(gridbag);
    GridBagConstraints gc = new GridBagConstraints();
    gc.fill = GridBagConstraints.BOTH;
    gc.weightx = 1.0;
    gc.weighty = 1.0;
    gridbag.setConstraints(scrollpane,gc);
    add(scrollpane);

// pop menu for deleting a trap
	menu = new JPopupMenu();
	delRow = new JMenuItem(SnmpUtils.getString("Delete the Selected Rows"));
	trapDetails = new JMenuItem(SnmpUtils.getString("Show Details"));
	delRow.setActionCommand(SnmpUtils.getString("Delete"));
	delRow.addActionListener(this);
    delRow.setEnabled(false);

	trapDetails.setActionCommand(SnmpUtils.getString("Show Details"));
	trapDetails.addActionListener(this);
    trapDetails.setEnabled(false);

	menu.add(delRow);
	menu.add(trapDetails);
	table.addMouseListener(new detailsListener(this,this));
	this.addMouseListener(new detailsListener(this,this));
    // Tooltips are only set on columns that already have a header renderer, and that renderer is
    // cast to `DefaultTableCellRenderer`.
    for (int i = 0; i < table.getColumnCount();i++)
    {
        if(table.getColumnModel().getColumn(i).getHeaderRenderer() != null)
          ((DefaultTableCellRenderer)
           table.getColumnModel().getColumn(i).getHeaderRenderer()).setToolTipText(SnmpUtils.getString("Click here to sort column"));
    }
    table.setSelectionBackground(Color.pink);
    // Selects row 0 in advance so the first row is selected once traps arrive.
    table.getSelectionModel().addSelectionInterval(0,0);
    }

	/**
	 * This method is used to add a row in the browser for a trap received.
	 * @param evnt The trap event received.
	 */

    public void displayEvent(ParsedTrapEvent evnt)
	{
    // Without column names no row is built or stored.
    if(columnNames == null)
    return;
	Object[] dataArr = new Object[columnNames.length];
//set class,type,source,date,message
     TrapEvent trapEvt = ((TrapEvent)evnt.getSource());
     SnmpPDU trapPDU   = (trapEvt).getTrapPDU();
     int version       = trapPDU.getVersion();
     // -90 is the command code of an INFORM request
     boolean isInform  = (trapPDU.getCommand() == -90);

     // Versions 0, 1 and 3 map to v1, v2c and v3 labels; any other version leaves `snmptype`
     // holding the label of the previous event.
     switch( version)
     {
     case 0:
          snmptype = "v1 Trap";
          break;
     case 1:
          snmptype = (isInform? "v2c Inform" : "v2c Trap");
          break;
     case 3:
          snmptype = (isInform? "v3 Inform" : "v3 Trap");
          break;
     }
     try
     {
     // Informs get an empty Class cell; traps show their severity there.
     if(isInform == true)
         dataArr[0] = "";
     else
     dataArr[0] = new String((evnt.getStr("severity")));
     dataArr[1] = snmptype;
     // For TCP transport the remote host comes from the TCP options; otherwise it comes from the
     // PDU.
     if(trapPDU.getProtocolOptions() instanceof TcpProtocolOptionsImpl)
     dataArr[2] = new String(((TcpProtocolOptionsImpl)trapPDU.getProtocolOptions()).getRemoteHost());
     else
     dataArr[2] = new String(trapPDU.getRemoteHost());
     dataArr[3] = new String(evnt.getStr("timeReceived"));
     dataArr[4] = new String(evnt.getStr("text"));

     // When MIBs are loaded and the message begins with an OID, each line is split on ':' and
     // every token starting with ".1.3." is replaced by its MIB name. Each token is followed by ":
     // ", so a line "X: 42" with X an OID becomes "N:  42: ", where N is the name of X; the space
     // before 42 is kept.
     if(mibOps != null && ((String)dataArr[4]).trim().startsWith(".1.3."))
     {
         String finalval = "";
         StringTokenizer periodTokens = new StringTokenizer((String)dataArr[4],"\n");
         for (;periodTokens.hasMoreTokens();)
         {
            String finalstr = "";
            String tok = periodTokens.nextToken().trim();
            StringTokenizer st = new StringTokenizer(tok,":\n");
            for(;st.hasMoreTokens();)
            {
                String tk = st.nextToken();
                if(tk.indexOf(".1.3.") == 0)
                {
                        SnmpOID oid = new SnmpOID(tk);
                        String val = mibOps.toString(oid);
                        finalstr = finalstr +val+": ";
                }
                else
                        finalstr = finalstr + tk +": ";
            }
            finalval = finalval + finalstr +"\n";
         }
         // The translated text is stored on the event as well as in the Message cell.
         evnt.text = finalval;
         dataArr[4] = evnt.text;
     }
     }
     catch(Exception ex)
     {

     }
     // Reached even if filling the cells threw, since the catch above is empty, so a partly filled
     // row can still be added.
     addRow( dataArr,null,evnt.getColor(),evnt); // Args: data,icons,color for a row

    }


	/**
	 * This method is used to add a row in the browser.
	 * @param dataArr This argument specifies the data that has to be added
	 * in the browser.
	 * @param icons The alarm icons.
     * @param color The color for a row.
	 */

	public void addRow(Object[] dataArr, Image[] icons, Color c)
	{
        // Passes no event, so the detail list gets a null entry for this row; such rows show white
        // and have no details.
        addRow(dataArr,icons,c,null);
	}

    public void addRow(Object[] dataArr, Image[] icons, Color c,ParsedTrapEvent evnt)
    {
    if(columnNames == null)
    return;

    // The Type cell, or the string "null" when no data is given, becomes the label stored in slot
    // 0 of the detail array.
    if(dataArr == null)
        snmptype = "null";
    else
        snmptype = (String)dataArr[1];

    // The detail entry is appended before the table row; at the 10000 cap `addToTrapList` also
    // removes the oldest row from the sorter, keeping both the same length.
    addToTrapList(evnt);
    sorter.addRow(dataArr, icons,c);
    // A fresh renderer is installed for every column class on each add.
    for(int i=0; i<table.getColumnCount();i++)
    table.setDefaultRenderer(table.getColumnClass(i),new TableCell());

    table.revalidate();
    table.sizeColumnsToFit(-1);
    delRow.setEnabled(true);
    trapDetails.setEnabled(true);
    Object source = new Object();
    TrapViewer tv = null;
	try
	{
	   // A parent that is not a `TrapViewer` makes the cast throw and the method returns here; a
	   // null parent casts to null and skips the notification.
	   tv = (TrapViewer)this.getParent();
	}
	catch(Exception x)
	{
	   return;
	}
    if (tv != null)
    {
    ActionEvent evt = new ActionEvent(source,200, "EnableDeleteButton");
    tv.actionPerformed(evt);
	ActionEvent evt2 = new ActionEvent(source,201, "EnableDetailsButton");
    tv.actionPerformed(evt2);
    }
    }

	/**
	 * This method is used to set the MibOperations object for this class.
	 * The MibOperations object provides access to the loaded MibModules.
	 * @param mibModule The mibModule to be loaded for the operation purpose
	 */

    public void loadMibs(String mibModule)
	{
	 // Creates `MibOperations` only once and adds modules to it; load failures are only logged.
	 // Messages are translated from OIDs only after this has set `mibOps`.
	 try
	 {
     if(mibOps == null)
	 mibOps = new MibOperations();
     mibOps.loadMibModules(mibModule);
	 }
	 catch(Exception e)
	 {
	 	 logErrorMessage(SnmpUtils.getString("Exception occured while loading the mibs:"));
	 }
	}

    /**
     * Set while deleting when row 0 is among the selected rows, then cleared once the selection is
     * restored.
     */
    boolean selectedFirstRow = false;
	/**
	 * This method deletes the records from the records Vector and from the table.
	 */

    public void deleteTrap()
    {
	// `JTable` returns selected rows in ascending order, which the shift by `del` below relies on.
	int row[] = table.getSelectedRows();
    Object source = null;
    TrapViewer tv = null;
	try
	{
	  tv = (TrapViewer)this.getParent();
	}
	catch(Exception x)
	{
       tv = null;
	}
    // Each deletion moves later rows up by one, so `del` corrects the index; for selected rows
    // {2,5}, index 2 is deleted first, then index 5-1=4.
    int del = 0;
	for(int i=0;i<row.length;i++)
	{
		if(row[i] == 0)
		  selectedFirstRow = true;
	}
	for(int i=0;i<row.length;i++)
	{
    sorter.deleteRow(row[i]-del);
    // Slot 0 holds the type label: labels containing "Trap" lower the viewer's trap count, and all
    // others lower its inform count. Null entries change neither count.
    String[] trap = (String[])traps.elementAt(row[i]-del);
    if(tv != null && trap != null)
       if(trap[0].indexOf("Trap") != -1)
         tv.trapcounter--;
       else
         tv.informcounter--;

    traps.removeElementAt(row[i]-del);
	del++;
    for(int k=0; k<table.getColumnCount();k++)
    table.setDefaultRenderer(table.getColumnClass(k),new TableCell());
    table.revalidate();
    table.sizeColumnsToFit(-1);
	}
	//select the row before that
	table.clearSelection();
	if(selectedFirstRow)
	{
		table.getSelectionModel().addSelectionInterval(0,0);
		selectedFirstRow = false;
	}
	else
	{
		table.getSelectionModel().addSelectionInterval(row[0]-1,row[0]-1);
	}
	// With exactly one row selected, the viewer's details button is enabled.
	if(table.getSelectedRowCount() == 1)
	{
		source = new Object();
		ActionEvent evt = null;
		if (tv != null)
		{
			evt = new ActionEvent(source, 301, "EnableDetailsButton");
			tv.actionPerformed(evt);
		}
	}
	// An empty table disables both menu items and tells the viewer to disable its trap buttons.
	if(table.getRowCount() == 0)
	{
		delRow.setEnabled(false);
		trapDetails.setEnabled(false);
		source = new Object();
		ActionEvent evt = null;
		if (tv != null)
		{
		   evt = new ActionEvent(source, 200, "DisableTrapButtons");
		   tv.actionPerformed(evt);
		}
	}
	if(tv != null)
	   tv.updateStatusPanel();
	}

	//column names
	private String[] columnNames = {SnmpUtils.getString("Class"), SnmpUtils.getString("Type"),SnmpUtils.getString("Source"),SnmpUtils.getString("Date"),SnmpUtils.getString("Message")};
    /**
     * Sets the column names for the columns of the Trap Browser.
     * @param name The column names as String in an array
     */

    public void setColumnNames(String[] name)
	{
	 // Calls `init`, so every current row and detail entry is discarded and the table is rebuilt
	 // with the new headings.
	 this.columnNames = name;
	 init();
	}

    /**
     * Returns the column names for the columns of the Trap Browser.
     * @return The column names as String in an array
     */

    public String[] getColumnNames()
	{
	 return columnNames;
	}

    /**
     * This method provides details of the trap in a particular row.
     */

	public void getTrapDetails()
	{
    // `getSelectedRow` gives the first selected row, which indexes `traps` directly.
    int row = table.getSelectedRow();
    if(row == -1)
    return;
    if (traps.isEmpty() || table.getSelectedRows()== null || table.isRowSelected(table.getSelectedRow()) == false)
      return;
    detailsArr = (String[])traps.elementAt(row);
    // Rows added without an event have no details to show.
    if (detailsArr == null) return;
    // The frame is built once; later calls only refresh its text through `updatePanel` and show it
    // again.
    if(frame == null)
    {
    frame = new JFrame(SnmpUtils.getString("Trap Details"));
    JPanel dP = new JPanel();

    dP.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));

    //tmUpTime = Timestamp
	JLabel porL   =  new JLabel(SnmpUtils.getString("RemotePort"));
	porL.setFont(lfont);
	porL.setForeground(Color.black);
	// Detail slots used here: 17 remote port, 18 local port, 6 severity, 14 time received, 13
	// timestamp, 12 source, 10 community, 11 node, 19 name, 2 specific type, 1 generic type, 7
	// text, 3 enterprise, 8 entity, 16 help URL.
	porT  =  new JTextArea(detailsArr[17]);
    porT.setEditable(false);

	JLabel lporL   =  new JLabel(SnmpUtils.getString("LocalPort"));
	lporL.setFont(lfont);
	lporL.setForeground(Color.black);
	lporT  =  new JTextArea(detailsArr[18]);
	lporT.setEditable(false);
	
	JLabel sevL   =  new JLabel(SnmpUtils.getString("Severity"));
	sevL.setFont(lfont);
	sevL.setForeground(Color.black);
	sevT  =  new JTextArea(detailsArr[6]);
	sevT.setEditable(false);
	
	JLabel tmRecvL   =  new JLabel(SnmpUtils.getString("TimeReceived"));
	tmRecvL.setFont(lfont);
	tmRecvL.setForeground(Color.black);
	tmRecvT  =  new JTextArea(""+detailsArr[14]);
	tmRecvT.setEditable(false);

	JLabel tmUpL   =  new JLabel(SnmpUtils.getString("TimeStamp"));
	tmUpL.setFont(lfont);
	tmUpL.setForeground(Color.black);
	tmUpT  =  new JTextArea(""+detailsArr[13]);
	tmUpT.setEditable(false);

	JLabel sourceL =  new JLabel(SnmpUtils.getString("Source"));
	sourceL.setFont(lfont);
	sourceL.setForeground(Color.black);
	sourceT = new JTextArea(detailsArr[12]);
	sourceT.setEditable(false);

	JLabel catL  =  new JLabel(SnmpUtils.getString("Community"));
	catL.setFont(lfont);
	catL.setForeground(Color.black);
	catT   =  new JTextArea(detailsArr[10]);
    catT.setEditable(false);

	JLabel nodL  =  new JLabel(SnmpUtils.getString("Node"));
	nodL.setFont(lfont);
	nodL.setForeground(Color.black);
	nodT   =  new JTextArea(detailsArr[11]);
    nodT.setEditable(false);

	JLabel nameL  =  new JLabel(SnmpUtils.getString("Name"));
	nameL.setFont(lfont);
	nameL.setForeground(Color.black);
	nameT   =  new JTextArea(detailsArr[19]);
    nameT.setEditable(false);

	JLabel specL  =  new JLabel(SnmpUtils.getString("Specific Type"));
	specL.setFont(lfont);
	specL.setForeground(Color.black);
	specT   =  new JTextArea(detailsArr[2]);
    specT.setEditable(false);

	JLabel genL  =  new JLabel(SnmpUtils.getString("Generic Type"));
	genL.setFont(lfont);
	genL.setForeground(Color.black);
	// For non-v1 traps slot 1 holds the literal "", which is interned, so this reference
	// comparison matches and the value is shown without parsing. A v1 value such as "2" shows as
	// linkDown.
	if(detailsArr[1] != "")
	{
	   if(Integer.parseInt(detailsArr[1]) <= 6)
             genT  =  new JTextArea(genTrap[Integer.parseInt(detailsArr[1])]);
	   else
             genT  =  new JTextArea(detailsArr[1]);
    }
    else
	   genT  =  new JTextArea(detailsArr[1]);
    genT.setEditable(false);

	JLabel textL  =  new JLabel(SnmpUtils.getString("Message"));
	textL.setFont(lfont);
	textL.setForeground(Color.black);
	textT  =  new JTextArea(detailsArr[7]);
    textT.setEditable(false);
	textT.setLineWrap(true);

	JLabel entprL  =  new JLabel(SnmpUtils.getString("Enterprise"));
	entprL.setFont(lfont);
	entprL.setForeground(Color.black);
	entprT  =  new JTextArea(detailsArr[3]);
    entprT.setEditable(false);

	JLabel entL  =  new JLabel(SnmpUtils.getString("Entity"));
	entL.setFont(lfont);
	entL.setForeground(Color.black);
	entT  =  new JTextArea(detailsArr[8]);
    entT.setEditable(false);

	JLabel helpUL  =  new JLabel(SnmpUtils.getString("HelpURL"));
	helpUL.setFont(lfont);
	helpUL.setForeground(Color.black);
	helpUT  =  new JTextArea(detailsArr[16]);
    helpUT.setEditable(false);

	porTp = new JScrollPane(porT);
	lporTp = new JScrollPane(lporT);
	sevTp = new JScrollPane(sevT);
	tmUpTp = new JScrollPane(tmUpT);
	tmRecvTp = new JScrollPane(tmRecvT);
	sourceTp = new JScrollPane(sourceT);
	catTp = new JScrollPane(catT);
	nodTp = new JScrollPane(nodT);
	entTp = new JScrollPane(entT);
	helpUTp = new JScrollPane(helpUT);
	nameTp = new JScrollPane(nameT);
	specTp = new JScrollPane(specT);
	genTp = new JScrollPane(genT);
	entprTp = new JScrollPane(entprT);
	
    GridBagLayout gbl1 = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
	dP.setLayout(gbl1);
	addToGBLayout(gbl1,gbc,tmUpL,tmUpTp,dP);
	addToGBLayout(gbl1,gbc,entprL,entprTp,dP);
	addToGBLayout(gbl1,gbc,genL,genTp,dP);
	addToGBLayout(gbl1,gbc,specL,specTp,dP);
	// The message area is added without a scroll pane and wraps its lines instead.
	addToGBLayout(gbl1,gbc,textL,textT,dP);
	addToGBLayout(gbl1,gbc,sevL,sevTp,dP);
	addToGBLayout(gbl1,gbc,entL,entTp,dP);
	addToGBLayout(gbl1,gbc,porL,porTp,dP);
	addToGBLayout(gbl1,gbc,lporL,lporTp,dP);
	addToGBLayout(gbl1,gbc,catL,catTp,dP);
	addToGBLayout(gbl1,gbc,nodL,nodTp,dP);
	addToGBLayout(gbl1,gbc,sourceL,sourceTp,dP);
	addToGBLayout(gbl1,gbc,tmRecvL,tmRecvTp,dP);
	addToGBLayout(gbl1,gbc,helpUL,helpUTp,dP);
	// The whole details panel scrolls inside a 400x450 frame.
	frame.getContentPane().add(new JScrollPane(dP));
	frame.setSize(400,450);
	frame.setVisible(true);
    }
    else
    {
    updatePanel();
    }
    }


    private void addToTrapList(ParsedTrapEvent deltraps)
    {
    // Slot layout: 0 type label, 1 to 3 v1 generic type, specific type and enterprise, 4 uptime, 5
    // agent address, 6 to 8 severity, text and entity, 9, 11 and 12 remote host, 10 community, 13
    // timestamp, 14 time received, 15 colour, 16 help URL, 17 and 18 ports, 19 name, 20 category,
    // 21 first variable for non-v1 traps.
    String[] temp = new String[22];
    // A missing event stores null and also queues null to the log; this early return skips the
    // 10000-entry trim.
    if(deltraps == null)
    {
     traps.addElement(null);
           if(logging)
           {
               if(trapLog == null)
               {
                   trapLog = new TrapLogging(logFile);
                   trapLog.start();
               }
                trapLog.enQ(null);
           }
    return;
    }
     TrapEvent trapevent = (TrapEvent)deltraps.getSource();
     SnmpPDU trapPDU     = (trapevent).getTrapPDU();
     int version         = trapevent.getVersion();
    if  (trapevent != null)
    {
	 temp[0] = this.snmptype;
     // Only v1 traps carry generic type, specific type and enterprise; other versions get empty
     // strings.
     if(version != 0)
     {
     temp[1] = "";
     temp[2] = "";
     temp[3] = "";
     }
     else
     {
	 temp[1] = new Integer(trapevent.getTrapType()).toString(); //v1 specific
     temp[2] = new Integer(trapevent.getSpecificType()).toString(); //v1 specific

     temp[3] = trapevent.getEnterprise();					  //v1 specific
     }
	 temp[4] = new Long(trapevent.getUpTime()).toString();
     temp[5] = trapevent.getAgentAddress();		//v1 specific
     temp[6] = deltraps.getStr("severity");
     temp[7] = deltraps.getStr("text");
     temp[8] = deltraps.getStr("entity");
	 temp[9] = trapevent.getRemoteHost();
     temp[10] = trapevent.getCommunity();
     temp[11] = trapevent.getRemoteHost();
	 temp[12] = trapevent.getRemoteHost();
     temp[13] = deltraps.getStr("timeStamp");
     temp[14] = deltraps.getStr("timeReceived");
     // The colour string is later parsed as an integer RGB value by `TableCell`.
     temp[15] =  deltraps.getStr("color");
     temp[16] =  deltraps.getStr("helpURL");
     temp[17] =  deltraps.getStr("remoteport");
     temp[18] =  deltraps.getStr("localport");
     temp[19] =  deltraps.getStr("name");
     temp[20] =  deltraps.getStr("category");
     if(version != 0)
     temp[21] = trapevent.getVariable(1);
     else
     temp[21] = "";
    }
           if(logging)
           {
               if(trapLog == null)
               {
                   trapLog = new TrapLogging(logFile);
                   trapLog.start();
               }
                trapLog.enQ(temp);
           }
    // Caps the list at 10000 entries by dropping the oldest entry from both `traps` and the sorter
    // before appending.
    if(traps.size() >= 10000)
    {
        traps.removeElementAt(0);
        sorter.deleteRow(0);
    }
    traps.addElement(temp);
    }
    /**
     * Puts a label in one cell and its component in the rest of the row, so each call adds one row
     * of the panel. The shared constraints are changed, so every field needed is set again on each
     * call.
     */
    private void addToGBLayout(GridBagLayout gbl,GridBagConstraints gbc,JComponent j1,JComponent j2,JPanel pn)
    {
    	gbc.gridwidth = 1;
    	gbc.weightx=1.0;
    	gbc.weighty=2.0;
	    gbc.fill = GridBagConstraints.NONE;
	    gbc.anchor = GridBagConstraints.NORTHWEST;
	    gbc.insets = new Insets(3,0,0,5);
    	gbl.setConstraints(j1,gbc);
    	pn.add(j1);
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
    	gbc.fill = GridBagConstraints.BOTH;
	    gbc.insets = new Insets(3,0,0,0);
	    gbl.setConstraints(j2,gbc);
    	pn.add(j2);
    }
    /**
     * Only called once the frame and text areas exist, after `getTrapDetails` has set
     * `detailsArr`.
     */
    private void updatePanel()
    {
    	porT.setText(detailsArr[17]);
    	lporT.setText(detailsArr[18]);
    	entprT.setText(detailsArr[3]);
    	sevT.setText(detailsArr[6]);
    	tmUpT.setText(""+detailsArr[13]);
    	tmRecvT.setText(""+detailsArr[14]);
    	sourceT.setText(detailsArr[12]);
    	catT.setText(detailsArr[10]);
    	nodT.setText(detailsArr[11]);
    	entT.setText(detailsArr[8]);
    	helpUT.setText(detailsArr[16]);
		specT.setText(detailsArr[2]);

		if(detailsArr[1] != "")
		{
		   if(Integer.parseInt((detailsArr[1])) <= 6)
		        genT.setText(genTrap[Integer.parseInt(detailsArr[1])]);
		   else
    		        genT.setText((detailsArr[1]));
		}
		else
			genT.setText((detailsArr[1]));
    	textT.setText(detailsArr[7]);
    	nameT.setText(detailsArr[19]);
    	frame.setVisible(true);
    	this.validate();
    }
    /**
     * This interface method is invoked when one of the popup menu items is invoked.
     * @param evt The ActionEvent
     */

	public void actionPerformed(ActionEvent evt)
	{
		// Matches the localised commands set on the menu items in `init`.
		if ((evt.getActionCommand()).equals(SnmpUtils.getString("Delete")))
		deleteTrap();
		else if ((evt.getActionCommand()).equals(SnmpUtils.getString("Show Details")))
		getTrapDetails();
	}

    /**
     * Builds a new centred label for each cell. The background comes from the row's detail entry,
     * or is white for null entries and for non-severity columns in single-column mode.
     */
    class TableCell extends Object implements TableCellRenderer
    {
        public Component getTableCellRendererComponent( JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {

        if(value == null)
            value = "";
        JLabel r = new JLabel(value.toString());
        r.setHorizontalAlignment(JLabel.CENTER);
        r.setOpaque(true);
        if(isSelected)
        {
         r.setBackground(table.getSelectionBackground());
        }
        else
        {
           // The view row number indexes `traps` directly.
           String temp[] = (String[])traps.elementAt(row);
           Color c = null;
           if(temp != null)
              c = new Color(Integer.parseInt(temp[15]));
           else
              c =Color.white;
        if(!colourSingleColumn)
        {
           r.setBackground(c);
        }
        else
        {
            // Scans the first row of model data for a cell equal to a severity word and records
            // its model column once. For a first row of ["Major","v1 Trap",...], `selectedColumn`
            // becomes 0. If nothing matches, the scan runs again on the next paint.
            if(!columnSelectionDone)
            {
              String [] cols = {SnmpUtils.getString("Critical"),SnmpUtils.getString("Major"),SnmpUtils.getString("Clear"),SnmpUtils.getString("Minor"),SnmpUtils.getString("Warning"),SnmpUtils.getString("All"),SnmpUtils.getString("Clear"),SnmpUtils.getString("Info")};
              Object [] arr = (Object[])dataModel.getTableDataVec().elementAt(0); //Selecting the first row for that purpose
              for(int i=0;i<arr.length;i++)
              {
                  boolean selected = false;
                  for(int j=0;j<cols.length;j++)
                  {
                      if(((String)arr[i]).equals(cols[j]))
                      {
                           selectedColumn = i;
                           columnSelectionDone = true;
                           selected = true;
                           break;
                      }
                  }
                  if(selected)
                      break;
                  r.setBackground(Color.white);
              }
              if(columnSelectionDone)
              {
                        // compare against the model index, since the view columns may be rearranged
                        if(table.convertColumnIndexToModel(column) == selectedColumn)
                        {
                           r.setBackground(c);
                        }
                        else
                      r.setBackground(Color.white);
              }
            }
            else
            {
                 // compare against the model index, since the view columns may be rearranged
                 if(table.convertColumnIndexToModel(column) == selectedColumn)
                 {
                     r.setBackground(c);
                 }
                 else
                    r.setBackground(Color.white);
            }
        }
        }
        return r;
      }
    }
    /**
     * This method used for over riding the Default Severity
     * Column Wise color to be shown.
     * @param val relevant boolean val
     *
     */
    public void setShowSeverityColumnColor(boolean val)
    {
      // Turning the mode on clears `columnSelectionDone`, so the severity column is searched again
      // on the next paint.
      this.colourSingleColumn = val;
      if(this.colourSingleColumn)
        this.columnSelectionDone = false;
    }
    /**
     * Returns whether only the severity column is shown in colour.
     *
     */
    public boolean getShowSeverityColumnColor()
    {
     return this.colourSingleColumn;
    }

	/**
	 * Mouse handler for the table and the panel; `init` passes the same browser as both
	 * constructor arguments.
	 */
	static class detailsListener extends MouseAdapter
	{
	TrapBrowser trapbr;
    ParsedTrapEvent tpEvt;

    JTextArea porT;
    JTextArea sevT;
    JTextArea tmUpT;
    JTextArea tmRecvT;
    JTextArea sourceT;
    JTextArea catT;
    JTextArea domT;
    JTextArea netT;
    JTextArea nodT;
    JTextArea entT;
    JTextArea helpUT;
    JTextArea nameT;
    JTextArea specT;
    JTextArea genT;
    JTextArea textT;
    JTextArea entprT;
    JScrollPane porTp;
    JScrollPane lporTp;
    JScrollPane sevTp;
    JScrollPane tmUpTp;
    JScrollPane tmRecvTp;
    JScrollPane sourceTp;
    JScrollPane catTp;
    JScrollPane nodTp;
    JScrollPane entTp;
    JScrollPane helpUTp;
    JScrollPane nameTp;
    JScrollPane specTp;
    JScrollPane genTp;
    JScrollPane entprTp;
	private final TrapBrowser browser;

    detailsListener(TrapBrowser browser,TrapBrowser tp)
    {

		this.browser = browser;
		tpEvt = null;
		trapbr = tp;
    }
    public void mouseClicked(MouseEvent evt)
    {
	// Does nothing while the table is empty.
	if(browser.table.getRowCount() == 0)
	return;
	boolean checkDetails = false;

	int selrows = trapbr.table.getSelectedRowCount();
	// Details are only offered when a selected row has a non-null detail entry.
	if((selrows > 0) && (browser.traps.elementAt(trapbr.table.getSelectedRow()) != null))
			checkDetails = true;
	// The viewer's buttons are first all disabled, then re-enabled according to how many rows are
	// selected: delete for any selection, details only for exactly one.
	if(trapbr.getParent() instanceof TrapViewer)
	{
		TrapViewer tv = (TrapViewer)trapbr.getParent();
		Object source = new Object();
		tv.actionPerformed(new ActionEvent(source,200, "DisableTrapButtons"));
		if(selrows > 0)
		{
		    	tv.actionPerformed(new ActionEvent(source,300, "EnableDeleteButton"));
			if(selrows == 1 && checkDetails)
			{
				tv.actionPerformed(new ActionEvent(source, 301, "EnableDetailsButton"));
			}
		}
	}
    // Only a middle or right click with no other modifiers, since the modifiers must equal the
    // mask exactly, opens the popup at the click point.
    if((evt.getModifiers() == InputEvent.BUTTON2_MASK) || (evt.getModifiers() == InputEvent.BUTTON3_MASK))
	{
	trapbr.delRow.setEnabled(false);
	trapbr.trapDetails.setEnabled(false);
		if(selrows > 0)
		{
			trapbr.delRow.setEnabled(true);
			if(selrows == 1 && checkDetails)
				trapbr.trapDetails.setEnabled(true);
		}
		trapbr.menu.show((Component)evt.getSource(),evt.getX(),evt.getY());
    	}
    }
    }

    /**
     *Log the error message
     *
     */
    void logErrorMessage(String msg) {
	      // Goes to `LogManager` when it has clients, otherwise to standard error.
	      if (LogManager.getLogClients()!=null)
        		LogManager.logErrorMessage(msg);
	      else
        		System.err.println(msg);
    }
    /**
     * Goes to `LogManager` when it has clients, otherwise to standard output.
     */
    void logInfoMessage(String msg) {
	      if (LogManager.getLogClients()!=null)
        		LogManager.logInfoMessage(msg);
	      else
        		System.out.println(msg);
    }
     /**
      * Signals the logging thread to finish through `returnFlag`, then drops it, and empties and
      * nulls `traps`; a later `init` creates a new list.
      */
     void stop()
     {
         if(logging && trapLog != null)
		 {
                trapLog.returnFlag = true;
                trapLog = null;
         }
         if(traps != null)
		 {
                traps.removeAllElements();
                traps = null;
         }
     }
     public void setTrapLogging(boolean val)
     {
         // The flag is always stored, and `addToTrapList` starts a thread lazily when it is set.
         // With `PARTIALLOG` the method stops here; with `FULLLOG` the thread is stopped or
         // started to match the flag.
         this.logging = val;
	 if(TrapViewer.PARTIALLOG)
		return;
	 if(TrapViewer.FULLLOG)
         {
         if(!this.logging)
         {
                if(trapLog != null)
                {

                    trapLog.returnFlag =  true;
                    trapLog = null;
                }
         }
         else
         {
             if(trapLog == null)
             {
                 trapLog = new TrapLogging(logFile);
                 trapLog.start();
             }
             // Clears the stop flag in case the existing thread had been told to finish.
             trapLog.returnFlag = false;
         }
	 }
     }
     /**
      *Sets the name of the log file in which the trap data will be stored
      *@param fileName The name of the log file
      *
      */
    public void setLogFileName(String fileName)
    {
        // Used for threads created later, and also passed to a thread that is already running.
        this.logFile = fileName;
        if(trapLog != null)
            trapLog.setLogFileName(logFile);

    }

}
