/*
 * Builds the wizard's first step, a choice among three options: connect the target bean directly,
 * create a new custom connection class, or reuse an existing connector. initialize fills the help
 * texts and a combo box of reusable connectors, then picks a default. That default is direct if
 * the target bean implements the listener type, else a connector that already has a view from the
 * same source, else a new custom class. Radio-button and combo events pass the choice to the
 * InteractionWizard through createNewConnector or setConnector. setInteractionWizard must be
 * called before initialize or any event.
 */
package com.adventnet.builder.connection.wizard;

import com.adventnet.builder.connection.ConnectionConstants;
import com.adventnet.builder.connection.ConnectionView;
import com.adventnet.builder.connection.Connector;
import com.adventnet.builder.framework.utils.general.BuilderUtils;

import java.util.Vector;

public final class FirstScreen extends javax.swing.JPanel  implements java.awt.event.ActionListener,java.awt.event.ItemListener ,ConnectionConstants
{
	javax.swing.ButtonGroup selectBtnGrp = new javax.swing.ButtonGroup();
	javax.swing.JRadioButton directRB   = new javax.swing.JRadioButton(BuilderUtils.getString("Connect Directly"));
	javax.swing.JTextArea directTA   = new javax.swing.JTextArea ();
	javax.swing.JRadioButton newRB      = new javax.swing.JRadioButton(BuilderUtils.getString("Create New Connection class"));
	javax.swing.JTextArea newTA   = new javax.swing.JTextArea ();
	javax.swing.JRadioButton oldRB      = new javax.swing.JRadioButton(BuilderUtils.getString("Reuse Old Connections"));
	javax.swing.JTextArea oldTA   = new javax.swing.JTextArea ();

	/**
	 * True only while initialize fills connCBx. Adding the first item to an empty combo, and
	 * setSelectedItem, both fire SELECTED events, and this flag keeps those events from calling
	 * wiz.setConnector halfway through the fill.
	 */
	boolean dontListen = false;

	javax.swing.JComboBox connCBx = new javax.swing.JComboBox();
	javax.swing.JLabel connSelectLbl = new javax.swing.JLabel( BuilderUtils.getString("Select From :"));
	InteractionWizard wiz;
	public FirstScreen()
	{
		setUpGUI();

		selectBtnGrp.add( directRB );
		directRB.setName("Connect_Directly");
		directRB.addActionListener( this );

		directTA.setEditable( false);

		selectBtnGrp.add( newRB );
		newRB.setName("Create_ new_ connection_ class" );
		newRB.addActionListener( this );

		newTA.setEditable( false);

		selectBtnGrp.add( oldRB );
		oldRB.setName("Reuse_Old_Connections");
		oldRB.addActionListener( this );

		oldTA.setEditable( false);
		connCBx.addItemListener( this );

	}

	/**
	 * All three radio buttons share this listener and route to setAccordingly.
	 */
	public void actionPerformed (java.awt.event.ActionEvent ae)
	{
		setAccordingly();
	}
	public javax.swing.JRadioButton getNewConnectionRadioButton()
	{
		return newRB;
	}
	/**
	 * Returns at once unless wiz.mode is 1, because every text below reads wiz.targetHandler,
	 * wiz.esd and wiz.sourceHandler.
	 */
	public void initialize()
	{
		if(wiz.mode != 1)
		{
			return;
		}

		// Placeholders: {0} and {2} are the target instance name, {1} the listener type name, {3}
		// the event set name and {4} the source instance name.
		directTA.setText( java.text.MessageFormat.format( BuilderUtils.getString("( The Target Bean (viz, {0} ) has implemented the Listener Interface \n(viz, {1} ). Hence {2} can be \n directly added as a {3} listener to {4} )") ,new String[] { wiz.targetHandler.getInstanceName() , wiz.esd.getListenerType().getName() , wiz.targetHandler.getInstanceName() , wiz.esd.getName(),wiz.sourceHandler.getInstanceName() } ) );

		newTA.setText( java.text.MessageFormat.format( BuilderUtils.getString( "( Create a new custom connection class that implements the listener interface \n(viz {0} ). Custom code can be written inside the class.)" ) , new String[] { String.valueOf( wiz.esd.getListenerType().getName() ) }  ));

		oldTA.setText( java.text.MessageFormat.format( BuilderUtils.getString("( Connection classes that have implemented the required listener interface \n and have the same target (viz,{0} ) can be used again.)"),new String[] {String.valueOf( wiz.targetHandler.getInstanceName()) } ));

		Connector validConn = null;
		// Connectors with the same listener type and target. All of them go into the combo; the
		// first whose views include one from wiz.sourceHandler, compared by reference, becomes
		// validConn. Example: A has no such view and B has one, so both are listed and B is
		// selected.
		Vector listOfConnsForSameListener = wiz.connectionMaintainer.getListOfConnsFor( wiz.esd.getListenerType() ,wiz.targetHandler);

		if(listOfConnsForSameListener.size()  > 0 )
		{
			oldRB.setEnabled( true );
			oldTA.setEnabled( true );
			dontListen = true;
			int size  = listOfConnsForSameListener.size();
			for(int i=0;i<size;i++)
			{
				Connector connector = (Connector)listOfConnsForSameListener.elementAt(i);
				Vector connviewsinconn = connector.getConnViewsVec();
				// Once validConn is found, later connectors are still listed but their views are
				// not scanned.
				if( validConn == null  )
				{
					if(  connviewsinconn.size() > 0)
					{
						int size1 = connviewsinconn.size();
						for(int j=0;j<size1;j++)
						{
							ConnectionView  cv = (ConnectionView)(connviewsinconn.elementAt(j));
							if( cv.getSourceHandler() == wiz.sourceHandler)
							{
								validConn = connector;
								break;
							}
						}

					}

				}
				connCBx.addItem( connector );
			}
			// This selection happens while dontListen is still true, so the wizard learns of
			// validConn only through the branch further down.
			if(validConn != null)
			{
				connCBx.setSelectedItem(validConn  );
			}

			dontListen = false;
		}
		else
		{
			oldRB.setEnabled( false );
			oldTA.setEnabled( false);
		}
		// Direct connection takes priority over reuse: if the target bean's class implements the
		// listener type, directRB is chosen even when validConn exists.
		if( wiz.esd.getListenerType().isAssignableFrom(wiz.targetHandler.getBean().getClass()))
		{
			wiz.connectionType = CONNECTION_DIRECT_TARGET_BEAN;
			directRB.setSelected(true);

		}
		else if(validConn != null )
		{
			oldRB.setSelected(true);
			wiz.setConnector( validConn );
		}
		else
		{
			wiz.connectionType = CONNECTION_CUSTOM ;
			newRB.setSelected(true);
		}
		// directRB stays enabled only if it was just chosen, so the direct option cannot be picked
		// later otherwise. The label and combo are active only for reuse.
		directRB.setEnabled(directRB.isSelected());
		directTA.setEnabled(directRB.isSelected());
		connSelectLbl.setEnabled(oldRB.isSelected());
		connCBx.setEnabled(oldRB.isSelected());

	}
	/**
	 * Acts only on SELECTED events outside the fill, and only while reuse is chosen; the newly
	 * selected connector is then handed to the wizard.
	 */
	public final void itemStateChanged( java.awt.event.ItemEvent ie )
	{
		if(ie.getStateChange()  == ie.SELECTED && (! dontListen) )
		{
			if(oldRB.isSelected())
			{
				wiz.setConnector((Connector)connCBx.getSelectedItem());
			}
		}
	}
	/**
	 * A fresh empty model drops connectors from the previous session. setSelected on newRB fires
	 * no action event, so setAccordingly does not run here.
	 */
	void resetAll()
	{
		connCBx.setModel(new javax.swing.DefaultComboBoxModel() );
		connCBx.updateUI();
		connCBx.setEnabled( true);
		connSelectLbl.setEnabled(true);
		dontListen = false;
		newRB.setSelected( true );
	}
	/**
	 * Direct creates a connector of the direct type, new passes the wizard's current
	 * connectionType, and reuse hands over the combo's selected connector. The label and combo
	 * follow the reuse button.
	 */
	public void setAccordingly()
	{
		connSelectLbl.setEnabled(oldRB.isSelected());
		connCBx.setEnabled(oldRB.isSelected());
		if(directRB.isSelected())
		{
			wiz.createNewConnector(CONNECTION_DIRECT_TARGET_BEAN);
		}
		else if(newRB.isSelected())
		{
			wiz.createNewConnector(wiz.connectionType);
		}
		else if(oldRB.isSelected())
		{
			wiz.setConnector((Connector)connCBx.getSelectedItem() );
		}
	}
	public final void setInteractionWizard( InteractionWizard wiz)
	{
		this.wiz = wiz;
	}
	/**
	 * Lays out one column with GridBagLayout: each radio button sits on its own row, with its help
	 * text beneath it indented 20 pixels, and the label and combo share row 6 in columns 0 and 1.
	 * The default texts set here are replaced by initialize.
	 */
	public void setUpGUI()
	{
		this.setLayout(new java.awt.GridBagLayout());
		java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
		javax.swing.border.TitledBorder tb = new javax.swing.border.TitledBorder(BuilderUtils.getString("Select : "));
		tb.setTitlePosition( tb.TOP);
		tb.setTitleJustification( tb.LEFT );
		setBorder( tb );


		//--------ROW=0-----------------------------------------------------
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.fill = java.awt.GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth  = java.awt.GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets  = new java.awt.Insets(       10,       10,        2,        10);
		c.ipadx = 0; c.ipady = 0;
		this.add(directRB, c);

		//--------ROW=1-----------------------------------------------------
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.fill = java.awt.GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth  = java.awt.GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 0.1;
		c.weighty = 0.1;
		c.insets  = new java.awt.Insets(        2,       20,       10,        10);
		c.ipadx = 0; c.ipady = 0;
		this.add(directTA, c);
		// Each text area is made transparent and borderless, so it reads like a label under its
		// radio button.
		directTA.setOpaque(false);
		directTA.setBorder( new javax.swing.border.EmptyBorder(0,0,0,0));
		directTA.setText("(The Target Bean has implemented the Listener Interface\n Hence the bean can be directly added as a listener)");
		//--------ROW=2-----------------------------------------------------
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.fill = java.awt.GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth  = java.awt.GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets  = new java.awt.Insets(       10,       10,        2,        10);
		c.ipadx = 0; c.ipady = 0;
		this.add(newRB, c);

		//--------ROW=3-----------------------------------------------------
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.fill = java.awt.GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth  = java.awt.GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 0.1;
		c.weighty = 0.1;
		c.insets  = new java.awt.Insets(        2,       20,       10,        10);
		c.ipadx = 0; c.ipady = 0;
		this.add(newTA, c);
		newTA.setOpaque(false);
		newTA.setBorder( new javax.swing.border.EmptyBorder(0,0,0,0));
		newTA.setText("(Create a new custom connection class that implements the  \n listener interface.Custom code can be written inside \n the class.)");
		//--------ROW=4-----------------------------------------------------
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.fill = java.awt.GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth  = java.awt.GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets  = new java.awt.Insets(       10,       10,        2,        10);
		c.ipadx = 0; c.ipady = 0;
		this.add(oldRB, c);

		//--------ROW=5-----------------------------------------------------
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.fill = java.awt.GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth  = java.awt.GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 0.1;
		// Unlike the other text rows this one takes no extra height, so spare vertical space is
		// shared by rows 1, 3 and 6.
		c.weighty = 0.0;
		c.insets  = new java.awt.Insets(        2,       20,       10,        10);
		c.ipadx = 0; c.ipady = 0;
		this.add(oldTA, c);
		oldTA.setOpaque(false);
		oldTA.setBorder( new javax.swing.border.EmptyBorder(0,0,0,0));
		oldTA.setText(   "(Connection classes that have implemented the required \n listener interface and have the same target can be used\n again.)");
		//--------ROW=6-----------------------------------------------------
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.fill = java.awt.GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth  = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.1;
		c.insets  = new java.awt.Insets(        2,       20,       10,        2);
		c.ipadx = 0; c.ipady = 0;
		connSelectLbl.setName( "Select_From" );
		this.add(connSelectLbl, c);

		c.anchor = java.awt.GridBagConstraints.WEST;
		c.fill = java.awt.GridBagConstraints.NONE;
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth  =1;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.1;
		c.insets  = new java.awt.Insets(        2,        2,       10,       10);
		c.ipadx = 0; c.ipady = 0;
		connCBx.setName( "Select_From" );
		this.add(connCBx, c);
	}





}
