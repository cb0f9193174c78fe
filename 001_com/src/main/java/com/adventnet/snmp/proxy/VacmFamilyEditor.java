/*
 * Swing panel that lists, adds, modifies and deletes the family entries of the SNMP VACM view tree
 * table. It gets that table from access control model 3 of the given API. fillUsersData rebuilds
 * usersVec, one row of four strings per family entry, and UserTableModel reads those rows live.
 * Row selection and the buttons of the nested UserAddEditor form both pass values through the
 * outer fields viewName, mask, type and subtree, which addUsers then reads. Every change reads the
 * table's spin lock just before the call and refreshes the rows afterwards. The type is kept
 * 1-based as its index in typeVector plus one, so 1 is "included" and 2 is "excluded".
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmFamilyEntry;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeEntry;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeTable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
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

class VacmFamilyEditor extends JPanel
{
	/**
	 * Row cache: each element is a Vector of view name, hex mask, type name and dotted subtree, in
	 * column order. Each refill replaces it with a new Vector rather than clearing it.
	 */
	Vector usersVec = null; 
	JScrollPane scrpan = null;
	UserAddEditor useraddpanel = null;
	JTable table = null;
	/**
	 * Index of the selected table row, or -1 when getSelectedRow reports no selection.
	 */
	int currentUser = 0;
	JComboBox typeChoice ;
	Vector typeVector = null;
	/**
	 * The fields viewName, mask, type and subtree hold the entry being worked on. They are written
	 * by row selection, addEntry and the form buttons, and read by addUsers and updatepanel.
	 */
	String viewName = "";
	String mask = "";
	int type;
	String subtree = "";
	boolean closed = false;
	/**
	 * Counts family entries (table rows), not distinct views, as of the last fillUsersData.
	 */
	int numVacmViews = 0;
	VacmViewTreeTable viewTable = null;

	VacmFamilyEditor(SnmpAPI api) 
	{
		
		// The casts require model 3 to be an SnmpVacm whose view table is a VacmViewTreeTable;
		// otherwise a ClassCastException ends construction.
		viewTable = (com.adventnet.snmp.snmp2.vacm.VacmViewTreeTable) ((SnmpVacm) api.getACMProvider().getAccessControlModel(3)).getViewTable();

		typeVector = new Vector();
		typeVector.addElement("included");
		typeVector.addElement("excluded");
		typeChoice= new JComboBox(typeVector);

        GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(g);

        // Runs before the table exists, so the first getRowCount already sees rows; fillUsersData
        // skips revalidate while table is null.
        fillUsersData();

		UserTableModel model = new UserTableModel(this,this);
		table = new JTable(model);
    	scrpan= new JScrollPane(table);
 		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH; 

		useraddpanel = new UserAddEditor(this,this);

        g.setConstraints(scrpan,c);
		c.gridy = 2;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.BOTH;
		g.setConstraints(useraddpanel,c);
		add(scrpan);
		add(useraddpanel);
		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(typeChoice));
		table.getSelectionModel().addListSelectionListener (
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{ 

					currentUser = table.getSelectedRow(); 
					if (currentUser >  -1)
					{
						viewName = table.getValueAt(currentUser,0).toString();
						mask = table.getValueAt(currentUser,1).toString();	
						// Turns the type name back into the 1-based code: "excluded" has index 1,
						// giving 2.
						type = typeVector.indexOf(table.getValueAt(currentUser,2).toString())+1; 
						subtree = table.getValueAt(currentUser,3).toString();	
						useraddpanel.updatepanel(VacmFamilyEditor.this);
					}
	 			}
			});
		setSize(getPreferedSize());
	}

	public Dimension getPreferedSize() 
	{
		return new Dimension(300,250); 
	}

	// true for an even-length string of lower-case hex digits
	boolean isHex(String str)
	{
		if (str.length() % 2 == 1)
			return false;

		for(int i=0;i < str.length();i++) 
		{
			if (!(str.charAt(i) > '/' && str.charAt(i) < ':' || 
			str.charAt(i) > '`' && str.charAt(i) < 'g'))
				return false;
		}
		return true;
	}

	/**
	 * Joins with dots and drops the trailing dot, so {1,3,6} gives "1.3.6". An empty array gives
	 * "".
	 */
	String getString(int array[])
	{
		StringBuffer strbuffer = new StringBuffer();
		for (int i=0;i<array.length;i++)
		{
			strbuffer.append(array[i]+".");
		}
		if (strbuffer.length() > 0) strbuffer.setLength(strbuffer.length() -1);
		return strbuffer.toString();	
	}
	/**
	 * Inverse of getString: " 1.3.6 " gives {1,3,6}. StringTokenizer skips empty tokens, so "1..3"
	 * gives {1,3}, and a blank string gives an empty array rather than null. Any non-integer token
	 * reports an error and returns null, which callers use as the reject signal.
	 */
	int[] getIntArray(String str1)
	{
		str1 = str1.trim();
		StringTokenizer st = new StringTokenizer(str1,".");
		int reqval[] = new int[st.countTokens()];
		int icount = 0;
		while(st.hasMoreTokens())
		{
           		try 
			{
               			reqval[icount] = Integer.parseInt(st.nextToken());
               			icount++;
           		} 
			catch (NumberFormatException ex) 
           		{
               			Utils.err("SubTree Value should be d.d.d.d[.d].. ");
				return null;
           		}
       		}
		
		return reqval;
	}


	void updateEditor()
	{
		fillUsersData();
	}

	int getNumVacmViews()
	{
		updateEditor();
		return numVacmViews;
	}

	/**
	 * Reads two hex digits per byte, so "ff0a" gives {-1, 10}. The input must have even length, as
	 * isHex ensures. With an odd length the last substring would run past the end and throw.
	 */
	byte[] getMaskBytes(String Value)
	{
		byte bytes[] = new byte[Value.length()/2 + Value.length()%2];
		{
			for(int i=0;i < bytes.length; i++)
			{
				bytes[i] =    (byte) Integer.parseInt(Value.substring(2*i,2*i+2),16); 
			}
		}

		return bytes;
	}

	/**
	 * Pads each byte to two lower-case digits, so {-1, 10} gives "ff0a" and round-trips through
	 * getMaskBytes.
	 */
	String getMaskString(byte[] bytes)
	{
		String Value="";
		for(int i=0;i < bytes.length; i++)
		{
			if ((0xFF & bytes[i]) < 0x10)
				Value += "0";
			Value += Integer.toHexString(0xFF & bytes[i]);
		}
		return Value;
	}

	/**
	 * Overwrites the shared fields with the arguments before addUsers reads them.
	 */
	void addEntry(String viewName,String subTree,String mask,int type)
	{
		this.viewName = viewName;
		this.subtree = subTree;
		this.mask = mask;
		this.type = type;
		addUsers();
	}

	/**
	 * Builds the entry from the shared fields with status 1, then passes the spin lock read right
	 * before addEntry. A subtree that getIntArray rejects returns before anything is added.
	 */
	void addUsers()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int subTreeArray[] = getIntArray(subtree);
		if (subTreeArray == null) return;
		VacmFamilyEntry entry = new VacmFamilyEntry(viewName.getBytes(),subTreeArray);
		entry.setFamilyMask(getMaskBytes(mask));
		entry.setFamilyType(type);
		entry.setFamilyStatus(1);
		int spinlock = viewTable.getSpinLock();
		viewTable.addEntry(entry,viewName.getBytes(),spinlock);
		fillUsersData();
		setCursor(Cursor.getDefaultCursor());

	}
		
	/**
	 * Removes every selected row and then adds the entry from the shared fields. With no
	 * selection, it only adds.
	 */
	void modifyUsers()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		deleteUsers();
		addUsers();
		fillUsersData();
		setCursor(Cursor.getDefaultCursor());

	}
	
	/**
	 * Removes one entry described by the arguments, keyed by the view name bytes, then refreshes
	 * the rows.
	 */
	void deleteEntry(String viewName,String subTree,String mask,int type)
	{
		VacmFamilyEntry entry = new VacmFamilyEntry(viewName.getBytes(),getIntArray(subTree));
		if (entry == null) return;
		entry.setFamilyMask(getMaskBytes(mask));
		entry.setFamilyType(type);
		entry.setFamilyStatus(1);
		int spinlock = viewTable.getSpinLock();
		viewTable.removeEntry(entry,viewName.getBytes(),spinlock);
		fillUsersData();

	}

	/**
	 * Rebuilds each entry from the text in the selected rows, not from the form. Rows are
	 * refreshed only after the loop, so the selected indices still point at the same data while
	 * entries are removed. The loop stops at the first index beyond the row count.
	 */
	void deleteUsers()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int selectedRow[] = table.getSelectedRows();
		for(int i=0;(i < selectedRow.length && selectedRow.length != 0 && selectedRow[i]+1 <= table.getRowCount());i++)
		{
			// The view name in column 0 and the subtree in column 3 are turned back into bytes and
			// an int array.
			VacmFamilyEntry entry = new VacmFamilyEntry(table.getValueAt(selectedRow[i],0).toString().getBytes(),
getIntArray(table.getValueAt(selectedRow[i],3).toString()));
			if (entry == null) return;
			entry.setFamilyMask(getMaskBytes(table.getValueAt(selectedRow[i],1).toString()));
			// The mask text in column 1 becomes bytes, and the type name in column 2 becomes its
			// 1-based code.
			entry.setFamilyType(typeVector.indexOf(table.getValueAt(selectedRow[i],2).toString())+1);
			entry.setFamilyStatus(1);
			// A fresh spin lock is read for each removal, since every removal goes through the
			// table separately.
			int spinlock = viewTable.getSpinLock();
			viewTable.removeEntry(entry,table.getValueAt(selectedRow[i],0).toString().getBytes(),spinlock);
		}
		fillUsersData();
		setCursor(Cursor.getDefaultCursor());

	}

	/**
	 * Walks every view tree entry and each of its family entries, turning the byte and int data
	 * into display strings.
	 */
	void fillUsersData()
	{
		usersVec = new Vector();
		Enumeration e = viewTable.getEnumeration();
		VacmViewTreeEntry vte = null;
		while(e.hasMoreElements())
		{
			vte = (VacmViewTreeEntry) e.nextElement();
			Vector vec = vte.getFamilyEntries();
			for(int i=0;i < vec.size();i++)
			{
				VacmFamilyEntry vfe = (VacmFamilyEntry) vec.elementAt(i);
				Vector v1 = new Vector();
				v1.addElement(new String(vfe.getFamilyViewName()));
				v1.addElement(getMaskString(vfe.getFamilyMask()));
				// Family type codes must be 1 or 2; any other value falls outside typeVector and
				// throws.
				v1.addElement(typeVector.elementAt(vfe.getFamilyType()-1));
				v1.addElement(getString(vfe.getFamilySubTree()));
				usersVec.addElement(v1);
			}
		}

		// Nothing to revalidate when called from the constructor before the table exists.
		if (table != null) table.revalidate();
		updateUI();

		numVacmViews = usersVec.size();	
	}

	/**
	 * Serves usersVec rows directly, so it reflects each refill without needing its own copy.
	 */
	static class UserTableModel extends AbstractTableModel
	{
    		VacmFamilyEditor aud = null;
    		String tabColName[] = null;
		private final VacmFamilyEditor owner;

    		public UserTableModel(VacmFamilyEditor owner,VacmFamilyEditor aud)
		{
        		this.owner = owner;
			this.aud = null;
    			tabColName = new String[4];
    			tabColName[0] = new String( "View Name" );
    			tabColName[1] = new String( "Mask" );
    			tabColName[2] = new String( "Type" );
    			tabColName[3] = new String( "SubTree" );
			this.aud = aud;
    		}		

    		public int getRowCount()
		{
			// usersVec is null only before the first fill.
			if(aud.usersVec != null)
        			return aud.usersVec.size(); 
			return 0;
    		}		
    		public int getColumnCount()
		{
        		return tabColName.length;
    		}		
    		public String getColumnName( int columnIndex )
		{
        		return tabColName[columnIndex];
    		}		
    		public Object getValueAt(int iRow, int iCol)
		{
        		Vector temp = null; 
        		// iRow and iCol index straight into the row vectors, so the four column names must
        		// match the row layout.
        		temp = (Vector)aud.usersVec.elementAt(iRow);
	        	return temp.elementAt(iCol);
    		}		
	}


	/**
	 * Entry form with view name and mask fields, a type combo and a subtree field, plus Add,
	 * Modify and Delete buttons. The buttons write into the outer editor's shared fields.
	 */
	static class UserAddEditor extends JPanel
	{
		VacmFamilyEditor aud = null;
		JLabel label[] = null;
    		JTextField userEnttxt[] = null;
    		JComboBox typeChoice = null;
		Vector typeVector = null;
    		String tabColName[] = null;
		private final VacmFamilyEditor owner;

		UserAddEditor(VacmFamilyEditor owner,VacmFamilyEditor aud)
		{
        		this.owner = owner;
			this.aud = null;
			label = null;
    			userEnttxt = null;
			typeChoice = null;
			typeVector = null;
			tabColName = new String[4];
    			tabColName[0] = new String( "View Name" );
    			tabColName[1] = new String( "Mask(Hex)" );
    			tabColName[2] = new String( "Type" );
    			tabColName[3] = new String( "SubTree" );
		
			this.aud = aud;
	
			JPanel root = new JPanel();
			JPanel child1 = new JPanel();
			JPanel child2 = new JPanel();
			JPanel panel = new JPanel();

			root.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
			child2.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
			child1.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
							
			GridBagLayout mainlayout =  new GridBagLayout();
			setLayout(mainlayout);
			GridBagConstraints c = new GridBagConstraints();
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.gridy = 1;
			c.fill = GridBagConstraints.BOTH;
			mainlayout.setConstraints(root,c);
			c.gridy = 2;
			mainlayout.setConstraints(panel,c);

			add(root);
			add(panel);

			typeVector = new Vector();
			typeVector.addElement("included");
			typeVector.addElement("excluded");
			typeChoice= new JComboBox(typeVector);
	
			GridBagLayout panellayout =  new GridBagLayout();
			root.setLayout(panellayout);
			GridBagConstraints c1 = new GridBagConstraints();
			c1.fill = GridBagConstraints.BOTH;
			c1.gridx = 1;
			c1.weightx = 1.0;
			c1.weighty = 1.0;
			panellayout.setConstraints(child1,c1);
			c1.gridx = 2;
			panellayout.setConstraints(child2,c1);
			
			root.add(child1);
			root.add(child2); 

            		GridBagLayout gridagant1 = new GridBagLayout(); 
            		child2.setLayout(gridagant1);
            		GridBagConstraints gblyt1 = new GridBagConstraints();
	
            		GridBagLayout gridagant2 = new GridBagLayout(); 
            		child1.setLayout(gridagant2);
            		GridBagConstraints gblyt2 = new GridBagConstraints();

			// Text field 0 holds the view name, 1 the mask and 2 the subtree. Labels 0 to 3 follow
			// tabColName, with label 2 paired to the type combo.
			userEnttxt = new JTextField[3];
			label = new JLabel[4]; 
		
			gblyt2.fill = GridBagConstraints.HORIZONTAL;
			gblyt2.weightx = 1.0;
			gblyt2.gridwidth = 1;
			userEnttxt[0] =new JTextField(20);
			label[0] =new JLabel(tabColName[0]);

			label[1] =new JLabel(tabColName[1]);
			userEnttxt[1]=new JTextField(20);

			label[2] =new JLabel(tabColName[2]);
			userEnttxt[2]=new JTextField(20);

			label[3] =new JLabel(tabColName[3]);

			c1.fill = GridBagConstraints.BOTH; 
			root.add(child1);

			gblyt2.fill = GridBagConstraints.HORIZONTAL;
			
			gblyt1.fill = GridBagConstraints.BOTH;
			gblyt1.weightx = 1.0;
			gblyt1.weighty= 1.0;
			gblyt1.gridy = 1; 
			gridagant1.setConstraints(label[2],gblyt1);
			gridagant1.setConstraints(typeChoice,gblyt1);
			gblyt1.gridy = 2; 
			gridagant1.setConstraints(label[3],gblyt1);
			gridagant1.setConstraints(userEnttxt[2],gblyt1);
		
		
			gblyt2.gridy = 1; 
			gridagant2.setConstraints(label[0],gblyt2);
			gridagant2.setConstraints(userEnttxt[0],gblyt2);
	
			gblyt2.gridy = 2;
			gridagant2.setConstraints(label[1],gblyt2);
			gridagant2.setConstraints(userEnttxt[1],gblyt2);

            		child2.add(label[2]);
            		child2.add(typeChoice);
            		child2.add(label[3]);
            		child2.add(userEnttxt[2]);
    			child1.add(label[0]);
    			child1.add(userEnttxt[0]);
    			child1.add(label[1]);
    			child1.add(userEnttxt[1]);

			GridBagLayout bottom =  new GridBagLayout();
            		GridBagConstraints bott = new GridBagConstraints();
        
			panel.setLayout(bottom);
		  	JButton add = new JButton("Add Entry");
		  	JButton modify = new JButton("Modify Entry");
		  	JButton delete = new JButton("Delete Entry");
		  	JButton ok= new JButton("Ok");
		  	JButton cancel = new JButton("Cancel");
		
			// Each listener is an inner class, so it reads this form's fields and the outer aud
			// and owner directly.
			add.addActionListener(new addadapter(this));
			modify.addActionListener(new modadapter(this));
			delete.addActionListener(new deladapter(this));

			bott.fill = GridBagConstraints.BOTH;
			bott.gridx = 1;
			bottom.setConstraints(add,bott);
			panel.add(add);
			bott.gridx = 2;
			bottom.setConstraints(modify,bott);
			panel.add(modify);
			bott.gridx = 3;
			bottom.setConstraints(delete,bott);
			panel.add(delete);

			setVisible(true);
		}

		/**
		 * Fills the form from the editor's shared fields. type must be 1 or 2, because elementAt
		 * is given type-1.
		 */
		public void updatepanel(VacmFamilyEditor editor) 
		{

			userEnttxt[0].setText(editor.viewName);
			userEnttxt[1].setText(editor.mask);
			userEnttxt[2].setText(""+editor.subtree);
			typeChoice.setSelectedItem(typeVector.elementAt(editor.type-1));
		}		

		class addadapter implements ActionListener
		{
			UserAddEditor editor = null;

			addadapter(UserAddEditor editor)
			{
				this.editor = editor; 
			}

			/**
			 * viewName is assigned before validation, so a rejected attempt still leaves it
			 * changed. The mask is checked lower-cased but stored as typed, and getMaskBytes
			 * accepts either case. The subtree is parsed only to validate it, with getIntArray
			 * showing the error.
			 */
			public void actionPerformed(ActionEvent e)
			{
				aud.viewName = userEnttxt[0].getText();
				if(aud.isHex(userEnttxt[1].getText().toLowerCase()))
				{
					aud.mask  = userEnttxt[1].getText();
					if (owner.getIntArray(userEnttxt[2].getText()) == null) return;
					aud.subtree = userEnttxt[2].getText();
					aud.type = typeChoice.getSelectedIndex()+1; 
					// trim() means a value of only spaces counts as empty.
					if (aud.viewName.trim().length() > 0 && aud.mask.trim().length() > 0 && aud.subtree.trim().length() >0)
					{
						aud.addUsers();
						aud.table.revalidate();
						// Marks that unsaved changes exist, and only after a successful add.
						ProxyForwarderDataEntry.SAVE_CHANGES = true;
					}
					else
					{
						Utils.err("Values cannot be null ");
					}
				}
				else 
				{
					Utils.err("Mask Value should be a Hex Value and should be even number of Hex Value ");
				}
			}
		}

	
		class modadapter implements ActionListener
		{
			UserAddEditor editor = null;

			modadapter(UserAddEditor editor)
			{
				this.editor = editor; 
			}

			/**
			 * Same validation as adding, but modifyUsers first removes the selected rows and then
			 * adds the form's entry.
			 */
			public void actionPerformed(ActionEvent e)
			{
				aud.viewName = userEnttxt[0].getText();
				if(aud.isHex( userEnttxt[1].getText().toLowerCase()))
				{
					aud.mask  = userEnttxt[1].getText();
					if (owner.getIntArray(userEnttxt[2].getText()) == null) return;
					aud.subtree = userEnttxt[2].getText();
					aud.type = typeChoice.getSelectedIndex()+1; 
					if (aud.viewName.trim().length() > 0 && aud.mask.trim().length() > 0 && aud.subtree.trim().length() >0)
					{
						aud.modifyUsers();
						aud.table.revalidate();
						ProxyForwarderDataEntry.SAVE_CHANGES = true;
					}
					else
					{
						Utils.err("Values cannot be null ");
					}
				} 
				else 
				{
					Utils.err("Mask Value should be a Hex Value and should be even number of Hex Value ");
				}
			}
		}

		class deladapter implements ActionListener
		{
			UserAddEditor editor = null;

			deladapter(UserAddEditor editor)
			{
				this.editor = editor; 
			}

			/**
			 * The form is validated and copied into the shared fields, but deleteUsers removes the
			 * selected rows, whatever the form holds. No emptiness check is made here.
			 */
			public void actionPerformed(ActionEvent e)
			{
				aud.viewName = userEnttxt[0].getText();
				if(aud.isHex(userEnttxt[1].getText().toLowerCase()))
				{
					aud.mask  = userEnttxt[1].getText();
					if (owner.getIntArray(userEnttxt[2].getText()) == null) return;
					aud.subtree = userEnttxt[2].getText();
					aud.type = typeChoice.getSelectedIndex()+1; 
					aud.deleteUsers();
					ProxyForwarderDataEntry.SAVE_CHANGES = true;
					aud.table.revalidate();
				} 
				else 
				{
					Utils.err("Mask Value should be a Hex Value and should be even number of Hex Value ");
				}
			}
		}
	}
}
