/*
 * Lists the members or bean properties of a current AccessableObject so the user can pick one, and
 * builds the Swing parts for this: a list, a description area, a panel of four view buttons and an
 * Add button. The four views are settable properties, gettable properties, members accepted by a
 * MethodListFilter, and all members. Callers set the object and the filter (a ListenerMethodClass
 * serves as the filter), and each change rebuilds the list through the private
 * refreshTargetMethodJList. Each settled selection shows a description and sends SELECT to the
 * listener given to the constructor; Add, Enter or a double-click sends ADD. Filtered results are
 * cached per object and signature until resetAll or setAll.
 */
package com.adventnet.builder.framework.utils.general;

import com.adventnet.builder.utils.components.SearchPopup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MethodList implements ActionListener, KeyListener,FocusListener
													, ListCellRenderer
													, ListSelectionListener
													, MouseListener {

	/**
	 * Command sent to the listener when the user asks to add the selected entry, by Add button,
	 * Enter or a multi-click.
	 */
	public static final String ADD_SOURCE = "ADD";
	/**
	 * Command sent each time the list selection settles on a row.
	 */
	public static final String MEMBER_SELECTED = "SELECT";
	
	/**
	 * View codes; they are also indexes into mapping, so enableType and setSelectedType use them
	 * directly.
	 */
	public static final int EXACT_ARGS = 0;
	public static final int SET_PROPERTY = 1;
	public static final int GET_PROPERTY = 2;
	public static final int ALL = 3;
	
	/**
	 * Holds the current view's entries, which are PropertyDescriptor or Member objects drawn by
	 * this class's renderer.
	 */
	private final JList	targetMethodsJList = new JList();
	private final JScrollPane targetMethodsJScrollPane;
	/**
	 * One label reused for every cell, so each render call sets its text and both colours again.
	 */
	private final JLabel rendererLbl;
	private final SearchPopup searchPopup ;
	private final JTextArea descriptionTxtArea = 
				new JTextArea (" descriptionTxtArea ");
	private final JScrollPane descriptionJSp = new JScrollPane(descriptionTxtArea);
	private final JPanel showPanel = new JPanel ( new GridBagLayout ());
	private final JRadioButton setPropertiesRBttn = 
				new JRadioButton (BuilderUtils.getString("set Properties"));
	
	private final JRadioButton getPropertiesRBttn = 
				new JRadioButton (BuilderUtils.getString("get Properties"));
				
	private final JRadioButton exactArgsRBttn = 
				new JRadioButton (BuilderUtils.getString("Exact Arguments") , true);
	
	private final JRadioButton allMethodsRBttn = 
				new JRadioButton (BuilderUtils.getString("All Members"));
	
	private final ButtonGroup showJBG =new ButtonGroup();
	
	/**
	 * Ordered so each view code picks its button; an index outside 0..3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final JRadioButton [] mapping = {	exactArgsRBttn,setPropertiesRBttn
																			,getPropertiesRBttn
																			,allMethodsRBttn} ;

	private final JButton addMethodJBttn = new JButton (BuilderUtils.getString("Add"));
	/**
	 * Receives ADD and SELECT events; when null, fireAction does nothing.
	 */
	private final ActionListener	actLis;
	
	/**
	 * When true, valueChanged ignores selection events.
	 */
	private boolean dontListen = false;
	
	/**
	 * Object whose entries are listed; while null, refreshing does nothing.
	 */
	private AccessableObject curBD;
	private MethodListFilter filter;
	private ListenerMethodClass curLmc;
	/**
	 * Filtered member arrays keyed by the object's toString followed by the filter's signature;
	 * created on first use, set to null by resetAll and to an empty table by setAll.
	 */
	private Hashtable exactArgsHt;


	/**
	 * Routes every button's action to actionPerformed and attaches this object to the list as
	 * renderer and as selection, key, focus and mouse listener. It then stacks the four view
	 * buttons one per row (gridy 0 to 3) in showPanel. The caller places the panels returned by
	 * the getters.
	 */
	public MethodList(ActionListener actLis)
	{
		this.actLis = actLis;
		
		targetMethodsJList.setName("Result_Method");
	
		setPropertiesRBttn.setActionCommand(" set Properties ");
		setPropertiesRBttn.addActionListener(this);
		getPropertiesRBttn.setActionCommand(" get Properties ");
		getPropertiesRBttn.addActionListener(this);
		exactArgsRBttn.setActionCommand(" Exact Arguments ");
		exactArgsRBttn.addActionListener(this);
		allMethodsRBttn.setActionCommand(" All Members ");
		allMethodsRBttn.addActionListener(this);
		
		targetMethodsJScrollPane = new JScrollPane(targetMethodsJList);
		
		rendererLbl = new JLabel();
		rendererLbl.setOpaque(true);
		rendererLbl.setFont(targetMethodsJList.getFont());
	
		searchPopup = new SearchPopup("Search:", " type... <F3 - Toggle>");
		
		descriptionTxtArea.setEditable(false);
	
		targetMethodsJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		targetMethodsJList.setCellRenderer(this);
		targetMethodsJList.addListSelectionListener(this);
		targetMethodsJList.addKeyListener(this);
		targetMethodsJList.addFocusListener(this);
		targetMethodsJList.addMouseListener(this);
		descriptionTxtArea.setEditable(false);
		
		GridBagConstraints	gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
		gbc.gridheight = 1;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		gbc.insets = new Insets(2,2,2,2);
		gbc.ipadx = 0;
		gbc.ipady = 0;

		setPropertiesRBttn.setName("Show");
		showJBG.add(setPropertiesRBttn);
		showPanel.add(setPropertiesRBttn, gbc);
		
		gbc.gridy = 1;
		getPropertiesRBttn.setName("Show");
		showJBG.add(getPropertiesRBttn);
		showPanel.add(getPropertiesRBttn, gbc);

		gbc.gridy = 2;
		exactArgsRBttn.setName("Show");
		showJBG.add(exactArgsRBttn);
		showJBG.add(exactArgsRBttn);
		showJBG.add(exactArgsRBttn);
		showPanel.add(exactArgsRBttn, gbc);

		gbc.gridy = 3;
		allMethodsRBttn.setName("Show");
		showJBG.add(allMethodsRBttn);
		showPanel.add(allMethodsRBttn, gbc);
				
		addMethodJBttn.setName("Add");
		addMethodJBttn.addActionListener(this);
	}
	
	public void actionPerformed (ActionEvent ae)
	{
		// Every source registered in the constructor is a button, so the cast holds for the events
		// this class wires.
		AbstractButton source = (AbstractButton) ae.getSource();
		
		if (source == addMethodJBttn)
		{
			if (targetMethodsJList.getSelectedIndex() >= 0)
			{
				fireAction(ADD_SOURCE);
			}
		} else if (showJBG.getSelection() == source.getModel())
		{
			refreshTargetMethodJList();
		}
	}
		
	public void enableType (int whichType,boolean enable)
	{
		// whichType must be one of the four view codes.
		mapping [whichType].setEnabled(enable);
	}
	
	public void fireAction (String command)
	{
		if (actLis != null)
		{
			// The event's id is 0 and its source is this MethodList, not the Swing control that
			// was used.
			actLis.actionPerformed(new ActionEvent (this,0,command));
		}
	}


	public void focusGained (FocusEvent fe)
	{
		// The search popup opens on focus only when there are rows to search.
		if (targetMethodsJList.getModel().getSize() > 0)
		{
			searchPopup.show(targetMethodsJScrollPane,null);
		}
	}
	
	public void focusLost (FocusEvent fe)
	{
		searchPopup.hidePopup();
	}
	
	public JButton getAddMethodBttn()
	{
		return addMethodJBttn;
	}
	
	public JScrollPane	getDescriptionSP ()
	{
		return descriptionJSp;
	}
	
	/**
	 * Shows a property by its display name, any other Member by its name and anything else as
	 * blank text, with the list's selected or plain colours.
	 */
	public Component getListCellRendererComponent (JList list,Object obj,int index,boolean sel,boolean focus)
	{
		if (obj instanceof PropertyDescriptor)
		{
			rendererLbl.setText(((PropertyDescriptor)obj).getDisplayName());
		} else if (obj instanceof Member)
		{
			rendererLbl.setText(((Member)obj).getName());
		} else 
		{
			rendererLbl.setText("");
		}
		rendererLbl.setBackground(sel ? list.getSelectionBackground() : list.getBackground()) ;
		rendererLbl.setForeground(sel ? list.getSelectionForeground() : list.getForeground()) ;
				
		return rendererLbl ;
	}
	
	public Object getSelectedObject ()
	{
		return targetMethodsJList.getSelectedValue();
	}
	
	/**
	 * Returns ALL when no view button is selected.
	 */
	public final int getSelectedType()
	{
		if ( exactArgsRBttn.isSelected() ) 
		{
			return EXACT_ARGS;
		} else if ( setPropertiesRBttn.isSelected() )
		{
			return SET_PROPERTY;
		} else if ( getPropertiesRBttn.isSelected() )
		{
			return GET_PROPERTY;
		} else if ( allMethodsRBttn.isSelected() )
		{
			return ALL;
		} 

		return ALL;
	}
	
	public JPanel	getShowPanel()
	{
		return showPanel;
	}
	
	public JScrollPane	getTargetMethodListSP ()
	{
		return targetMethodsJScrollPane;
	}
	
	public void hideSearchPopup()
	{
		if (searchPopup.isCurrentlyShowing())
		{
			searchPopup.hidePopup();
		}
	}
	
	public void keyPressed (KeyEvent ke)
	{
	}
	
	public void keyReleased(KeyEvent ke)
	{
		// Keys do nothing while no row is selected, which includes an empty list.
		if (targetMethodsJList.getSelectedIndex() < 0)
		{
			return;
		}
		// Enter adds the selected entry; F3 opens or closes the search popup.
		if (ke.getKeyChar() == '\n')
		{
			fireAction(ADD_SOURCE);
		} else if (ke.getKeyCode() == KeyEvent.VK_F3)
		{
			if (searchPopup.isCurrentlyShowing())
			{
				searchPopup.hidePopup();						
			} else
			{
				searchPopup.show(targetMethodsJScrollPane,null);
			}
		}
	}
		
	/**
	 * Without the popup, a typed letter selects the next row after the current one whose name
	 * starts with that letter, ignoring case. With the popup showing, typed characters build a
	 * prefix, and the first row at or after the search start whose name starts with the prefix is
	 * selected.
	 */
	public void keyTyped (KeyEvent ke)
	{
		String listStr;
		int count;
		int selectListIndex = targetMethodsJList.getSelectedIndex(); 
		int listSize = targetMethodsJList.getModel().getSize();
		
		if (selectListIndex < 0)
		{
			return;
		}
		// Enter is handled in keyReleased instead.
		if (ke.getKeyChar() == '\n')
		{
			return;
		} 
		if (!searchPopup.isCurrentlyShowing())
		{
			char key = Character.toLowerCase(ke.getKeyChar());
			// count runs from 1 to listSize-1, so the search wraps around and skips the current
			// row; with 5 rows and row 3 selected, rows 4, 0, 1 and 2 are checked in that order.
			for (count = 1 ; count < listSize ; ++ count )
			{
				listStr = "";
				int index = (count + selectListIndex)%listSize;
				Object listObj = targetMethodsJList.getModel().getElementAt(index);
				if (listObj instanceof PropertyDescriptor)
				{
					listStr = ((PropertyDescriptor)listObj).getDisplayName();
				} else if (listObj instanceof Member)
				{
					listStr = ((Member)listObj).getName();
				}
				if (Character.toLowerCase(listStr.charAt(0)) == key)
				{
					targetMethodsJList.setSelectedValue(listObj,true);
					return;
				}
			}			
		} else 
		{
			boolean set = false;
			int searchIndex = selectListIndex;
			// '(' moves the search start up one row and '&' down one, within the list's bounds,
			// without changing the prefix.
			if (ke.getKeyChar() == '(')
			{
				if (searchIndex > 0)
				{
					--searchIndex;
					set = true;
				}
			} else if (ke.getKeyChar() == '&')
			{
				if (searchIndex < listSize-1)
				{
					++searchIndex;
					set = true;
				}
			} else if (ke.getKeyChar() == '\b')
			{
				String searchStr = searchPopup.getString();
				if (searchStr.length() > 0)
				{
					set = true;
					searchIndex = 0;
					searchPopup.setString( searchStr.substring(0,searchStr.length()-1));
				}
			} else if (Character.isJavaIdentifierPart(ke.getKeyChar()))
			{
				searchPopup.setString(searchPopup.getString() + ke.getKeyChar());
				searchIndex = 0;
				set = true;
			}
			
			if (set)
			{
				String searchStr = searchPopup.getString();
				// When no row matches, the selection stays where it was.
				for (count = searchIndex ; count < listSize ; count++)
				{
					listStr = "";
					Object listObj = targetMethodsJList.getModel().getElementAt(count);
					if (listObj instanceof PropertyDescriptor)
					{
						listStr = ((PropertyDescriptor)listObj).getDisplayName();
					} else if (listObj instanceof Member)
					{
						listStr = ((Member)listObj).getName();
					}
					if ((listStr.toLowerCase().startsWith(searchStr.toLowerCase())))
					{
						targetMethodsJList.setSelectedValue(listObj,true);
						return;
					}
				}
			}
		}
	}

	public final void mouseClicked (MouseEvent me)
	{
		mouseClickedOntargetMethodsJList (me);
	}
	private void mouseClickedOntargetMethodsJList (MouseEvent me)
	{
		// A click count other than 1, such as a double-click, adds the selected entry, but only
		// while the Add button is enabled.
		if (me.getClickCount() != 1)
		{
			if (addMethodJBttn.isEnabled() && targetMethodsJList.getSelectedIndex() >= 0  )
			{
				fireAction(ADD_SOURCE); 
			}
		}
	}
	
	public final void mouseEntered (MouseEvent me)
	{
	}

	public final void mouseExited  (MouseEvent me)
	{
	}
	
	public final void mousePressed  (MouseEvent me)
	{}
	
	public final void mouseReleased  (MouseEvent me)
	{}
	
	/**
	 * Rebuilds the list for the selected view. It returns early when there is no current object,
	 * or when the filtered view is selected and there is no filter.
	 */
	private void refreshTargetMethodJList ()
	{
		if ( curBD == null || (filter == null && exactArgsRBttn.isSelected()))
		{
			return;
		}
		if (setPropertiesRBttn.isSelected() )
		{
			setTargetMethodsJList(	curBD.getSetProperties()
											, BuilderUtils.getString("Settable Properties : ")
											,	new StringBuffer("There are no settable properties for ")
														.append(curBD.getOriginalName())
														.toString());
		} else if (getPropertiesRBttn.isSelected () )
		{
			setTargetMethodsJList(	curBD.getGetProperties()
										, BuilderUtils.getString("Gettable Properties : ")
										,	new StringBuffer("There are no gettable properties for ")
														.append(curBD.getOriginalName())
														.toString());			
		} else if (exactArgsRBttn.isSelected () )
		{
			// The key joins the object and the signature, so changing either one gives a separate
			// cache entry.
			String key = new StringBuffer(curBD.toString()).append(filter.getSignature()).toString();
			if (exactArgsHt == null)
			{
				exactArgsHt = new Hashtable (17);
			}
			if (exactArgsHt.get(key) == null )
			{
				Vector methVec = new Vector(20);
				Member [] members = curBD.getMembers();
				for (int count = 0 ;count < members.length ; count++)
				{
					// Only members the filter accepts are kept.
					if (filter.filterMember(members[count]))
					{
						methVec.addElement(members[count]);
					}
				}
				
				Method []methodArr = new Method [methVec.size()];
				methVec.copyInto(methodArr);
				exactArgsHt.put(key, methodArr);
			}
			setTargetMethodsJList((Object[])exactArgsHt.get(key)
											,BuilderUtils.getString("Exact Args Methods :")
											, new StringBuffer(" There are no methods in ")
																.append(curBD.getOriginalName())
																.append(" that have the same \n parameter types ")
																.append(" as that of the currently selected listener method ")
																.toString());
																
		} else if (allMethodsRBttn.isSelected())
		{ 
			setTargetMethodsJList(curBD.getMembers()
											,BuilderUtils.getString("All Members :")
											,new StringBuffer("There are no public methods or public variables ")
																.append("\nin ")
																.append(curBD.getOriginalName())
																.toString());
		}
	}
	
	/**
	 * Sets the object and the listener method together; the listener method also becomes the
	 * filter, and setFilter refreshes the list.
	 */
	public void refreshTargetMethodJList (AccessableObject bDef,ListenerMethodClass lmc)
	{
		curBD = bDef;
		curLmc = lmc;
		setFilter(curLmc);
		refreshTargetMethodJList();
	}
		
	/**
	 * Clears the list, the description and all current state, and returns to the filtered view.
	 * The cache becomes null and is created again on the next filtered refresh.
	 */
	public void resetAll ()
	{
		descriptionTxtArea.setText("");
		exactArgsHt = null;
		exactArgsRBttn.setSelected(true);
		targetMethodsJList.setListData(new Object[0]);
		targetMethodsJList.updateUI();
		addMethodJBttn.setEnabled(true);
		dontListen = false;
		curLmc = null;
		filter = null;
		curBD = null;
	}
	
	/**
	 * Same as resetAll except that it starts with a new, empty cache instead of null.
	 */
	public void setAll()
	{
		descriptionTxtArea.setText("");
		exactArgsHt = new Hashtable(17);
		exactArgsRBttn.setSelected(true); 
		targetMethodsJList.setListData(new Object[0]);
		targetMethodsJList.updateUI();
		addMethodJBttn.setEnabled(true);
		dontListen = false;
		curBD = null;
		curLmc = null;
		filter = null;
	}
	
	/**
	 * Rebuilds the list for the new object, using the current view and filter.
	 */
	public void setCurrentAccessableObject (AccessableObject as)
	{
		curBD = as;
		refreshTargetMethodJList();
	}
	
	public void setCurrentListenerMethod (ListenerMethodClass msb)
	{
		curLmc = msb;
		setFilter(curLmc);
		refreshTargetMethodJList();
	}
	
	/**
	 * Each filter change rebuilds the list at once.
	 */
	public void setFilter(MethodListFilter f)
	{
		filter = f;
		refreshTargetMethodJList();
	}
	
	/**
	 * First selects the first method with this name whose first parameter type is exactly
	 * paramType. If there is none, it selects the first one whose first parameter type is
	 * paramType or a supertype of it. Methods without parameters never match. Entries are cast to
	 * Method, so the list must hold only methods when this is called.
	 */
	public void setSelectedMethod(String name, Class paramType)
	{
		boolean exactMatch = false;
		ListModel listModel = targetMethodsJList.getModel();
		for (int count = 0 ;count < listModel.getSize() ; count ++)
		{
			String methName = ((Method)listModel.getElementAt(count)).getName();
			Class parameterTypes[] = ((Method)listModel.getElementAt(count)).getParameterTypes();
			Class firstType = null;
			if (parameterTypes.length > 0)
			{	
				firstType = parameterTypes[0];
			}			
			if (methName.equals(name) && firstType != null && firstType == paramType)
			{
				targetMethodsJList.setSelectedValue(listModel.getElementAt(count),true);	
				exactMatch = true;
				break;
			}
		}
		
		if (exactMatch)
		{
			return;
		}
		
		for (int count = 0 ;count < listModel.getSize() ; count ++)
			{
				String methName = ((Method)listModel.getElementAt(count)).getName();
				Class parameterTypes[] = ((Method)listModel.getElementAt(count)).getParameterTypes();
				Class firstType = null;
				if (parameterTypes.length > 0)
				{	
					firstType = parameterTypes[0];
				}			
				// For example, a paramType of String matches a method whose first parameter is
				// Object.
				if (methName.equals(name) && firstType != null && (firstType == paramType || firstType.isAssignableFrom(paramType)))
				{
					targetMethodsJList.setSelectedValue(listModel.getElementAt(count),true);	
					break;
				}
			}
	}
	
	/**
	 * Selects the first entry whose member name equals name; entries are cast to Member.
	 */
	public void setSelectedObject (String name)
	{
		ListModel listModel = targetMethodsJList.getModel();
		for (int count = 0 ;count < listModel.getSize() ; count ++)
		{
			String methName = ((Member)listModel.getElementAt(count)).getName();
			if (methName.equals(name))
			{
				targetMethodsJList.setSelectedValue(listModel.getElementAt(count),true);
				break;
			}
		}
	}
	
	/**
	 * type must be a view code. setSelected fires no action event, so this call alone does not
	 * rebuild the list.
	 */
	public void setSelectedType(int type)
	{
		mapping[type].setSelected(true);
	}

	/**
	 * Puts objs in the list and, if the scroll pane has a TitledBorder, uses listName as its
	 * title. objs must not be null.
	 */
	private void setTargetMethodsJList(Object []objs,String listName,String emptyListText)
	{
		if (targetMethodsJScrollPane.getBorder() instanceof TitledBorder)
		{
			((TitledBorder)targetMethodsJScrollPane.getBorder()).setTitle(listName);
		}
							
		targetMethodsJList.setListData(objs);
		targetMethodsJList.updateUI();
		targetMethodsJScrollPane.validate();
		targetMethodsJScrollPane.repaint();
		
		// An empty array shows emptyListText and disables the list and the Add button. Otherwise
		// row 0 is selected, which through valueChanged fills the description and sends SELECT.
		if ( objs.length < 1 )
		{
			descriptionTxtArea.setText(emptyListText);
			addMethodJBttn.setEnabled(false);
			targetMethodsJList.setEnabled(false);

		} else
		{
			targetMethodsJList.setSelectedIndex(0);
			targetMethodsJList.ensureIndexIsVisible(0);
			addMethodJBttn.setEnabled(true);
			targetMethodsJList.setEnabled(true);
		}
	}
	
	public void valueChanged (ListSelectionEvent lse)
	{
		// Adjusting events and empty selections are skipped, so the listener hears one SELECT per
		// settled choice.
		if (dontListen || lse.getValueIsAdjusting() || targetMethodsJList.getSelectedIndex() < 0)
		{
			return;
		}
		
		String desc = "";
		if (targetMethodsJList.getSelectedValue() instanceof PropertyDescriptor)
		{
			// For a property, the description also depends on whether the settable view is active.
			desc = InteractionEditorHelper.getDescription((PropertyDescriptor)targetMethodsJList.getSelectedValue(),setPropertiesRBttn.isSelected());
		} else
		{
			desc = InteractionEditorHelper.getDescription((Member)targetMethodsJList.getSelectedValue());
		}
		
		descriptionTxtArea.setText(desc);

		descriptionTxtArea.setCaretPosition(1);
		
		fireAction(MEMBER_SELECTED);
	}
}
