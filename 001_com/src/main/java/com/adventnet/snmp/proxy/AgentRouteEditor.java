/*
 * Builds a Swing panel for viewing and editing the proxy's agent routes held in AgentRoutingTable,
 * with a table above and an entry form with Add, Modify and Delete buttons below. fillRouteData
 * rebuilds usersVec, one Vector per route, from the routing table, and the table model reads its
 * rows straight from that vector. Selecting a row copies its values into the editor's working
 * fields and then into the form through updatepanel. The buttons copy form values back into those
 * fields and call addRoute or deleteUsers, which change AgentRoutingTable and refill usersVec. The
 * row index in defaultUser marks the default route and is the only value serialize and deSerialize
 * persist.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

class AgentRouteEditor extends JPanel {
	// All the widgets with their default properties
	AgentRouteAddEditor useraddpanel;
	JTable table = null;
	/**
	 * Row last selected in the table, or -1 when nothing is selected, as JTable.getSelectedRow
	 * reports it.
	 */
	int currentRoute = 0; // Table rows index

	// Agent Route Entries
	JCheckBox defCheckBox = null;
	/**
	 * Index into usersVec of the default route; fillRouteData ticks the checkbox on that row, and
	 * the getDefault methods read that row.
	 */
	int defaultUser = 0;
	/**
	 * Working values for one route, filled either from the selected row or from the form, and read
	 * by addRoute when it builds an entry.
	 */
	String contextID = "";
	String community = "public";
	int version = 0;
	String host = "localhost";
	int port = 161;
	String engineID = "";
	/**
	 * One Vector per route, in this element order: Boolean default flag, contextID, community,
	 * version label, host, port text, engine ID; fillRouteData replaces it wholesale.
	 */
	Vector usersVec = null;
	JComboBox versionChoice = null;
	/**
	 * Labels whose positions are the version numbers stored in each entry, so index 0 is "v1" and
	 * index 1 is "v2c".
	 */
	Vector versionVec = null;
	/**
	 * Row count cached at the end of each fillRouteData run.
	 */
	int numAgents = 0;

//=============================================================================================
	// constructor
	AgentRouteEditor(SnmpAPI api) {
		UserTableModel userTM;
		GridBagLayout gridbag = null;
		GridBagConstraints constraint = null;

		defCheckBox = new JCheckBox();
		versionVec = new Vector();
		versionVec.addElement("v1");
		versionVec.addElement("v2c");
		versionChoice = new JComboBox(versionVec);
		gridbag = new GridBagLayout();
		constraint = new GridBagConstraints();
		this.setLayout(gridbag);
		// Runs before the model and table exist; table is still null here, so fillRouteData skips
		// its revalidate.
		fillRouteData();

		userTM = new UserTableModel(this, this);
		table = new JTable(userTM);
		JScrollPane scrollPane = new JScrollPane(table);
		constraint.weightx = 1;
		constraint.weighty = 1;
		constraint.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(scrollPane, constraint);
		this.add(scrollPane);

		useraddpanel = new AgentRouteAddEditor(this, this);
		constraint.gridy = 2;
		constraint.weightx = 0;
		constraint.weighty = 0;
		constraint.fill = GridBagConstraints.BOTH;

		gridbag.setConstraints(useraddpanel, constraint);
		this.add(useraddpanel);

		(table.getColumnModel().getColumn(0))
				.setCellRenderer(new checkBoxRenderer(this));
		(table.getColumnModel().getColumn(0))
				.setCellEditor(new checkBoxEditor(this, defCheckBox));
		(table.getColumnModel().getColumn(2))
				.setCellEditor(new DefaultCellEditor(versionChoice));

		// Listen for the selection of the Rows on table
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					// Runs on each selection change and copies the selected row's cells into the
					// working fields, where the column index is the position in the row vector, so
					// column 5 holds the port text. With no selection the fields keep their old
					// values, but the form is still redrawn from them.
					public void valueChanged(ListSelectionEvent evt) {
						currentRoute = table.getSelectedRow();
						if (currentRoute > -1) {
							contextID = ((table.getValueAt(table
									.getSelectedRow(), 1)).toString());
							community = ((table.getValueAt(table
									.getSelectedRow(), 2)).toString());
							versionChoice
									.setSelectedItem(((table.getValueAt(table
											.getSelectedRow(), 3)).toString()));
							// version becomes the combo index, which equals the stored version
							// number because both lists are ordered v1, v2c.
							version = versionChoice.getSelectedIndex();
							host = ((table.getValueAt(table.getSelectedRow(), 4))
									.toString());
							// The port text was built by fillRouteData as "" plus the port, so it
							// parses back to the same number.
							port = Integer.parseInt((table.getValueAt(table
									.getSelectedRow(), 5)).toString());
						}
						useraddpanel.updatepanel(AgentRouteEditor.this);
					}
				});
		// Sizes the panel to the fixed 300 by 250 from getPreferedSize.
		setSize(getPreferedSize());
	}// Constructor

//=====================================================================================
	/**
	 * This specifies the Dimensions of the Agent Route Editor Panel
	 */
	public Dimension getPreferedSize() {
		return new Dimension(300, 250);
	}// getPreferedSize

//=====================================================================================
	/**
	 * It returns the default Agent Version
	 */
	int getDefaultAgentVersion() {
		// Looks up the default row's version label in versionVec, so "v2c" gives 1; returns -1
		// when defaultUser lies past the last row, as it does with an empty table.
		if (defaultUser < usersVec.size())
			return (versionVec.indexOf((String) ((Vector) usersVec
					.elementAt(defaultUser)).elementAt(3)));
		return (-1);
	}// getDefaultAgentVersion

//=====================================================================================
	/**
	 * It returns Agent Port
	 */
	int getDefaultAgentPort() {
		// Parses the port text of the default row; returns -1 when there is no such row.
		if (defaultUser < usersVec.size())
			return (Integer.parseInt(((String) ((Vector) usersVec
					.elementAt(defaultUser)).elementAt(5))));
		return (-1);
	}// getDefaultAgentPort

//=====================================================================================
	/**
	 * It returns Agent Community
	 */
	String getDefaultAgentCommunity() {
		// Community text of the default row, or null when defaultUser is past the last row.
		if (defaultUser < usersVec.size())
			return (String) ((Vector) usersVec.elementAt(defaultUser))
					.elementAt(2);
		return (null);
	}// getDefaultAgentCommunity

//=====================================================================================
	/**
	 * It returns the default Agent Host
	 */
	String getDefaultAgentHost() {
		// Host as shown in the table, which may be a resolved name rather than the text entered;
		// null when there is no such row.
		if (defaultUser < usersVec.size())
			return (String) ((Vector) usersVec.elementAt(defaultUser))
					.elementAt(4);
		return (null);
	}// getDefaultAgentHost

//=====================================================================================
	/**
	 * It returns the number of Agent Route entries
	 */
	int getNumAgents() {
		// Refreshes usersVec from AgentRoutingTable first, so the count includes entries added
		// since the last refill.
		updateEditor();
		return numAgents;
	}// getNumAgents

//=====================================================================================
	/**
	 * It updates the table after Loading the saved Entries
	 */
	void updateEditor() {
		// Re-reading the routing table also reapplies defaultUser, so after deSerialize the ticked
		// row matches the loaded index.
		fillRouteData();
	}// updateEditor

//=====================================================================================
	/**
	 * It deserializes the data when Loading the saved Entries
	 */
	void deSerialize(ObjectInputStream is) {
		try {
			// Only the default row index is stored, as one Integer, so this read pairs with the
			// single writeObject in serialize. On any failure defaultUser keeps its old value and
			// a message goes to stderr.
			defaultUser = ((Integer) is.readObject()).intValue();
		} catch (Exception e) {
			System.err.println("Exception occured during serialization");
		}
	}// deSerialize

//=====================================================================================
	/**
	 * It serializes the data when Saving the Entries
	 */
	void serialize(ObjectOutputStream os) {
		try {
			// Writes the default index boxed as an Integer; an IOException is reported on stderr
			// and not rethrown.
			os.writeObject(new Integer(defaultUser));
		} catch (IOException e) {
			System.err.println("Exception occured during serialization");
		}
	}// serialize

//=====================================================================================
	/**
	 * It creates the AgentRouting Entry and add it to the AgentRouting Table
	 */
	void addRoute() {
		// The wait cursor covers the routing-table update and the refill, which does a host name
		// lookup for each entry.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The contextID text becomes the entry key; community and version come from the working
		// fields, and host and port form the agent engine entry.
		AgentRoutingEntry agentGroup = new AgentRoutingEntry(contextID
				.getBytes());
		agentGroup.setCommunity(community.getBytes());
		agentGroup.setVersion(version);
		SnmpEngineEntry engine = new SnmpEngineEntry(host, port);
		// A null engineID is passed on as null instead of being turned into bytes.
		if (engineID == null)
			engine.setEngineID(null);
		else
			engine.setEngineID(engineID.getBytes());
		agentGroup.setAgentEngineEntry(engine);
		AgentRoutingTable.addEntry(agentGroup);
		// Refills usersVec so the new entry appears as a row.
		fillRouteData();
		this.setCursor(Cursor.getDefaultCursor());
	}// addRoute

//=====================================================================================
	/**
	 * It Deletes an Entry from the AgentRouting table when selected
	 */
	void deleteUsers() {
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Every selected row's key is removed before fillRouteData runs, so the row indices stay
		// valid for the whole loop; indices outside the current row count are skipped.
		int[] selected = table.getSelectedRows();
		for (int i = 0; (i < selected.length) && (selected.length != 0); i++) {
			if (selected[i] < 0 || selected[i] >= table.getRowCount())
				continue;

			// Removes by column 1, the contextID text, turned back into bytes.
			AgentRoutingTable.removeEntry(table.getValueAt(selected[i], 1)
					.toString().getBytes());
		}
		fillRouteData();
		this.setCursor(Cursor.getDefaultCursor());
	}// deleteUsers

//=====================================================================================
	/**
	 * It fills the route entries in the rows of table
	 */
	void fillRouteData() {
		// y counts rows as they are built so that only the row at position defaultUser gets true;
		// defaultUser 1 ticks the second route.
		int y = 0;
		// A fresh Vector replaces the old one, so rows for entries no longer in the routing table
		// disappear.
		usersVec = new Vector();
		Enumeration enumeration = AgentRoutingTable.getEnumeration();

		while (enumeration.hasMoreElements()) {
			AgentRoutingEntry ut = (AgentRoutingEntry) enumeration
					.nextElement();
			Vector uservector = new Vector();

			if (defaultUser == y++) {
				uservector.addElement(new Boolean(true));
			} else
				uservector.addElement(new Boolean(false));
			uservector.addElement(new String(ut.getContextEngineID()));
			uservector.addElement(new String((ut.getCommunity())));

			// The stored version number indexes versionVec, so only 0 and 1 have labels.
			uservector.addElement((versionVec.elementAt(ut.getVersion()))
					.toString());

			SnmpEngineEntry engine = ut.getAgentEngineEntry();
			// Tries a name lookup for display; on UnknownHostException the raw host string is
			// kept.
			try {
				uservector
						.addElement(new String(InetAddress.getByName(
								engine.getRemoteHost()).getHostName()));
			} catch (UnknownHostException ue) {
				uservector.addElement(engine.getRemoteHost());
			}
			// Port is stored as text so the selection listener and getDefaultAgentPort can parse
			// it back.
			uservector.addElement("" + engine.getRemotePort());

			uservector.addElement(new String(engine.getEngineID()));
			usersVec.addElement(uservector);
		}
		// table is null during the constructor's first call.
		if (table != null)
			table.revalidate();
		// numAgents equals the number of routes the enumeration returned.
		numAgents = usersVec.size();
	}// fillRouteData

	// =====================================================================================
	/**
	 * Table Model to display the Agent Route entries in the Table
	 */

	static class UserTableModel extends AbstractTableModel {
		Vector userList;
		AgentRouteEditor routeEditor;
		int port = 161;
		String host = "localhost";
		/**
		 * Six headers for the first six row elements; the seventh element, the engine ID, has no
		 * column.
		 */
		String tabColName[] = { "Default Route", "contextID", "community",
				"version", "host", "port" };

		// Constructor
		public UserTableModel(AgentRouteEditor routeEditor, AgentRouteEditor parent) {
			userList = null;
			this.routeEditor = routeEditor;
		}

		// Get the number of route entries
		public int getRowCount() {
			// Reports zero rows until usersVec exists.
			if (routeEditor.usersVec != null)
				return (routeEditor.usersVec.size());
			return 0;
		}

		// Get the number of displayed columns
		public int getColumnCount() {
			return (tabColName.length);
		}

		// Provide the header label for each column
		public String getColumnName(int column) {
			return (tabColName[column]);

		}

		// Set the value of a cell in the table. When
		// a check box is selected that row becomes the
		// default route and the others are deselected.
		public void setValueAt(Object value, int row, int column) {
			// Only ticking acts: ticking row 2 clears the flag of any other ticked row, sets
			// defaultUser to 2 and stores the new flag. Unticking returns with no change, so the
			// default can move to another row but cannot be cleared.
			if (((Boolean) value).booleanValue() == true) {
				for (int i = 0; i < routeEditor.usersVec.size(); i++)
					if ((i != row)
							&& (((Boolean) (((Vector) (routeEditor.usersVec
									.elementAt(i))).elementAt(column)))
									.booleanValue()) == true) {
						// Each flag is replaced by a remove followed by an insert at the same
						// index, which keeps the other elements of the row in their positions.
						Boolean flag = new Boolean(false);
						((Vector) routeEditor.usersVec.elementAt(i))
								.removeElementAt(column);
						((Vector) routeEditor.usersVec.elementAt(i))
								.insertElementAt(flag, column);
					}
				routeEditor.defaultUser = row;
				if (row <= routeEditor.usersVec.size()) {
					((Vector) routeEditor.usersVec.elementAt(row))
							.removeElementAt(column);
					((Vector) routeEditor.usersVec.elementAt(row))
							.insertElementAt(value, column);
				}
			} else
				return;
		}

		// Ony the first column is editable
		public boolean isCellEditable(int row, int col) {
			// Only the default checkbox column accepts edits; all other values change through the
			// form.
			if (col == 0)
				return true;
			return false;
		}

		public Object getValueAt(int row, int col) {
			// The column index maps directly to the position in the row vector.
			return ((Vector) routeEditor.usersVec.elementAt(row)).elementAt(col);
		}
	}// Route Table Model

	// =====================================================================================
	/**
	 * Panel for entering Agent Route values with buttons to add, modify and
	 * delete entries of the table
	 */
	static class AgentRouteAddEditor extends JPanel {
		AgentRouteEditor routeEditor;
		JLabel label[];
		/**
		 * Indexes 0 to 3 hold the contextID, community, host and port text; the version is picked
		 * with versionChoice instead.
		 */
		JTextField userEnttxt[];
		JComboBox versionChoice = null;
		/**
		 * The form has its own combo and list, in the same v1, v2c order as the editor's, so their
		 * indexes match.
		 */
		Vector versionVec = null;

		// Arrays for Column Names
		String tabColName[] = { "contextID", "community", "version", "host",
				"port" };

		// =====================================================================================
		/**
		 * Constructor to construct the Add Route editor panel with its
		 * default properties
		 */
		AgentRouteAddEditor(AgentRouteEditor routeEditor, AgentRouteEditor parent) {
			JPanel userpanel[] = null;
			Container buttonspanel = null;

			JButton addbutton, delbutton, modbutton;

			GridBagLayout routePanelLayout = null;
			GridBagLayout version3PanelLayout = null;
			GridBagLayout commonPanelLayout = null;
			GridBagConstraints constraint1 = null;
			GridBagConstraints constraint2 = null;
			GridBagConstraints constraint3 = null;

			this.routeEditor = routeEditor;
			label = null;
			userEnttxt = null;
			versionChoice = null;
			versionVec = null;
			// Panel 0 frames panels 1 and 2 side by side; panel 1 holds contextID, version and
			// community, and panel 2 holds host and port.
			userpanel = new JPanel[3];
			buttonspanel = new JPanel();

			versionVec = new Vector();
			versionVec.addElement("v1");
			versionVec.addElement("v2c");
			versionChoice = new JComboBox(versionVec);

			for (int i = 0; i < 3; i++)
				userpanel[i] = new JPanel();

			userpanel[0]
					.setBorder(BorderFactory
							.createTitledBorder(new EtchedBorder(Color.white,
									Color.gray), ""));
			userpanel[1]
					.setBorder(BorderFactory
							.createTitledBorder(new EtchedBorder(Color.white,
									Color.gray), ""));
			userpanel[2]
					.setBorder(BorderFactory
							.createTitledBorder(new EtchedBorder(Color.white,
									Color.gray), ""));
			GridBagLayout gridBagL = new GridBagLayout();
			this.setLayout(gridBagL);

			constraint1 = new GridBagConstraints();
			
			constraint1.weightx = 1;
			constraint1.weighty = 1;
			// The form frame sits at gridy 1 and the button row at gridy 2 within this panel.
			constraint1.gridy = 1;
			constraint1.fill = GridBagConstraints.BOTH;
			gridBagL.setConstraints(userpanel[0], constraint1);

			this.add(userpanel[0]);
			constraint1.gridy = 2;
			gridBagL.setConstraints(buttonspanel, constraint1);

			this.add(buttonspanel);

			commonPanelLayout = new GridBagLayout();
			userpanel[0].setLayout(commonPanelLayout);
			constraint1 = new GridBagConstraints();
			constraint1.fill = GridBagConstraints.BOTH;
			constraint1.gridx = 1;
			constraint1.weightx = 1;
			constraint1.weighty = 1;
			commonPanelLayout.setConstraints(userpanel[1], constraint1);
			userpanel[0].add(userpanel[1]);
			constraint1.gridx = 2;
			commonPanelLayout.setConstraints(userpanel[2], constraint1);
			userpanel[0].add(userpanel[2]);

			routePanelLayout = new GridBagLayout();
			version3PanelLayout = new GridBagLayout();
			userpanel[1].setLayout(routePanelLayout);
			userpanel[2].setLayout(version3PanelLayout);
			constraint2 = new GridBagConstraints();
			constraint3 = new GridBagConstraints();

			label = new JLabel[5];
			userEnttxt = new JTextField[5];
			constraint3.fill = GridBagConstraints.HORIZONTAL;
			constraint3.weightx = 1;
			constraint3.gridwidth = 1;

			for (int i = 0; i < 2; i++) {
				// contextID goes on row 1 and community on row 3, with row 2 left for the version
				// combo, so the form reads contextID, version, community from top to bottom
				// whatever the order of the adds. Each label shares its field's constraints, so it
				// sits just left of the field.
				constraint3.gridy = i * 2 + 1;
				userEnttxt[i] = new JTextField(20);
				label[i] = new JLabel(tabColName[i]);
				routePanelLayout.setConstraints(label[i], constraint3);
				routePanelLayout.setConstraints(userEnttxt[i], constraint3);
			}
			constraint3.gridy = 2;
			label[2] = new JLabel(tabColName[2]);
			routePanelLayout.setConstraints(label[2], constraint3);
			routePanelLayout.setConstraints(versionChoice, constraint3);

			userpanel[1].add(label[0]);
			userpanel[1].add(userEnttxt[0]);

			userpanel[1].add(label[2]);
			userpanel[1].add(versionChoice);

			userpanel[1].add(label[1]);
			userpanel[1].add(userEnttxt[1]);

			constraint2.fill = GridBagConstraints.BOTH;
			constraint2.weightx = 1;
			constraint2.weighty = 1;

			for (int i = 0; i < 2; i++) {
				// Host goes on row 1 and port on row 2 of the right-hand panel.
				constraint2.gridy = i + 1;
				userEnttxt[i + 2] = new JTextField(20);
				label[i + 3] = new JLabel(tabColName[i + 3]);
				version3PanelLayout.setConstraints(label[i + 3], constraint2);
				version3PanelLayout.setConstraints(userEnttxt[i + 2],
						constraint2);
				userpanel[2].add(label[i + 3]);
				userpanel[2].add(userEnttxt[i + 2]);
			}

			// Initial form values, shown until a row is selected.
			userEnttxt[0].setText("contextid");
			userEnttxt[1].setText("public");
			userEnttxt[2].setText("localhost");
			userEnttxt[3].setText("161");

			GridBagLayout gridBagL1 = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			buttonspanel.setLayout(gridBagL1);
			addbutton = new JButton("Add Entry");
			modbutton = new JButton("Modify Entry");
			delbutton = new JButton("Delete Entry");
			addbutton.addActionListener(new addadapter(this));
			modbutton.addActionListener(new modadapter(this));
			delbutton.addActionListener(new deladapter(this));
			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridx = 1;
			gridBagL1.setConstraints(addbutton, gbc);
			buttonspanel.add(addbutton);
			gbc.gridx = 2;
			gridBagL1.setConstraints(modbutton, gbc);
			buttonspanel.add(modbutton);
			gbc.gridx = 3;
			gridBagL1.setConstraints(delbutton, gbc);
			buttonspanel.add(delbutton);

			userEnttxt[1].setEnabled(true);
			userEnttxt[1].setBackground(Color.white);
			this.setVisible(true);

			// Disables the community field when the chosen label is "v3" and enables it again for
			// any other label.
			versionChoice.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getItem().toString().equals("v3")) {
						userEnttxt[1].setEnabled(false);
						userEnttxt[4].setEnabled(true);
						userEnttxt[1].setBackground(Color.lightGray);
						userEnttxt[4].setBackground(Color.white);
					} else {
						userEnttxt[1].setEnabled(true);
						userEnttxt[1].setBackground(Color.white);
					}
				}
			});
		}// constructor

		// =====================================================================================
		/**
		 * It updates the Add Route editor Panel when updated with values
		 */
		public void updatepanel(AgentRouteEditor routeEditor) {
			// Copies the editor's working values into the form, setting the version by combo
			// index; the table's selection listener calls it.
			userEnttxt[0].setText(routeEditor.contextID);
			userEnttxt[1].setText(routeEditor.community);
			userEnttxt[2].setText(routeEditor.host);
			userEnttxt[3].setText(""+routeEditor.port);
			versionChoice.setSelectedIndex(routeEditor.version);

		}// updatepanel

		// =====================================================================================
		/**
		 * It is Action Listener for Add Button
		 */
		class addadapter implements ActionListener {
			AgentRouteAddEditor ia = null;

			addadapter(AgentRouteAddEditor se) {
				ia = se;
			}

			/**
			 * Copies the form into the editor's working fields before checking them, so they stay
			 * overwritten even when the add is refused. A port that is not a number stops with a
			 * message; otherwise every text must be non-blank and the port above zero, so a port
			 * of 0 is refused.
			 */
			public void actionPerformed(ActionEvent e) {
				// read the entry values from the panel
				routeEditor.contextID = userEnttxt[0].getText();
				routeEditor.community = userEnttxt[1].getText();
				routeEditor.version = versionChoice.getSelectedIndex();
				routeEditor.host = userEnttxt[2].getText();
				try {
				routeEditor.port = Integer.parseInt(userEnttxt[3].getText());
				} catch (NumberFormatException er) {
				    Utils.err(" value for the Port should be a number");
				    return;
				}
				if ((routeEditor.contextID.trim().length() > 0) && (routeEditor.community.trim().length() > 0) && (routeEditor.host.trim().length() > 0) && (routeEditor.port > 0)) {
					routeEditor.addRoute();
					// Flags unsaved changes for ProxyForwarderDataEntry.
					ProxyForwarderDataEntry.SAVE_CHANGES = true;
					routeEditor.table.revalidate();
				}
				else {
				    Utils.err("Values cannot be null ");
				    return;
				}
			}
		}// addadapter

		// =====================================================================================
		/**
		 * It is Action Listener for Modify Button
		 */
		class modadapter implements ActionListener {
			AgentRouteAddEditor ia = null;

			modadapter(AgentRouteAddEditor se) {
				ia = se;
			}

			/**
			 * Reads and checks the form the same way as Add, then deletes every selected row and
			 * adds one entry from the form. A modify therefore replaces the whole selection with a
			 * single route, and with nothing selected it only adds.
			 */
			public void actionPerformed(ActionEvent e) {
				// read the entry values from the panel
				routeEditor.contextID = userEnttxt[0].getText();
				routeEditor.community = userEnttxt[1].getText();
				routeEditor.version = versionChoice.getSelectedIndex();
				routeEditor.host = userEnttxt[2].getText();
				try {
				    routeEditor.port = Integer.parseInt(userEnttxt[3].getText());
				} catch (NumberFormatException er) {
				    Utils.err(" value for the Port should be a number");
				    return;
				}
				if ((routeEditor.contextID.trim().length() > 0) && (routeEditor.community.trim().length() > 0) && (routeEditor.host.trim().length() > 0) && (routeEditor.port > 0)) {
					// The delete runs before the add, so when the form keeps the selected row's
					// contextID, the old entry is removed before a new one with that key is added.
					routeEditor.deleteUsers();
					routeEditor.table.revalidate();
					routeEditor.addRoute();
					ProxyForwarderDataEntry.SAVE_CHANGES = true;
					routeEditor.updateUI();
					routeEditor.table.revalidate();
				}
				else {
				    Utils.err("Values cannot be null ");
				    return;
				}
			}
		}// modadapter

		// =====================================================================================
		/**
		 * It is Action Listener for Delete Button
		 */
		class deladapter implements ActionListener {
			AgentRouteAddEditor ia = null;

			deladapter(AgentRouteAddEditor se) {
				ia = se;
			}

			/**
			 * Deletes the selected rows without asking and flags the change for saving.
			 */
			public void actionPerformed(ActionEvent e) {
				routeEditor.deleteUsers();
				ProxyForwarderDataEntry.SAVE_CHANGES = true;
				routeEditor.table.revalidate();
			}
		}// deladapter

	}// AgentRouteAddEditor

	// =====================================================================================
	/**
	 * It is the Cell Renderer class for Default Route Button
	 */
	static class checkBoxRenderer extends JCheckBox implements TableCellRenderer {
		private final AgentRouteEditor owner;

		checkBoxRenderer(AgentRouteEditor parent) {
			owner = parent;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean isFocus, int row,
				int col) {
			Boolean fb = (Boolean) value;

			ProxyForwarderDataEntry.SAVE_CHANGES = true;
			this.setSelected(fb.booleanValue());
			return this;
		}
	}// checkBoxRenderer

	// =====================================================================================
	/**
	 * It is the Cell Editor class for Default Route Button
	 */
	static class checkBoxEditor extends DefaultCellEditor {

		/**
		 * The box returned for editing; getCellEditorValue reports its state, not the state of the
		 * box given to the constructor.
		 */
		JCheckBox returnObj;
		private final AgentRouteEditor owner;

		public checkBoxEditor(AgentRouteEditor parent, JCheckBox comp) {
			super(comp);
			owner = parent;
			returnObj = new JCheckBox();
		}

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean is, int row, int col) {

			// Editing starts from the cell's current Boolean.
			returnObj.setSelected(((Boolean) value).booleanValue());
			return returnObj;
		}

		public Object getCellEditorValue() {
			// JTable hands this Boolean to UserTableModel.setValueAt when the edit ends.
			Boolean fb = new Boolean(returnObj.isSelected());
			return fb;
		}
	}// checkBoxEditor

}// AgentRouteEditor
