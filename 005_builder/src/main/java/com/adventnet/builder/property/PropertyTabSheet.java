/*
 * Shows one PropertyMaintainer at a time in a dialog: a group combo at the top, a tab holding a
 * PropertyViewsHolder with the selected group's properties, a tab with an editable code pane, and
 * Modified, Close and Refresh buttons. setPropertyMaintainer swaps in a maintainer: it detaches
 * the old one's views, loads its user code, refills the group combo and binds the holder's views
 * to the chosen group. Later combo picks go through setGroupProperties. Code pane edits mark the
 * maintainer's wrapper screen as modified, and the flags dontListen and comboFireEvent mute these
 * listeners while the code itself changes the pane or combo. The static error handlers are shared
 * by all instances, and a temporary override takes precedence over the default one.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorInterface;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.menu.EditPopupMenu;
import com.adventnet.builder.utils.window.CustomDialog;
import com.adventnet.editor.text.JavaTextPane;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PropertyTabSheet extends CustomDialog implements ActionListener,DocumentListener
{
	private static final boolean DEBUG = false;

	class CustomTabbedPane extends JTabbedPane
	{
		private final PropertyTabSheet sheet;

		CustomTabbedPane(PropertyTabSheet propertytabsheet)
		{
			sheet = propertytabsheet;
		}

		public boolean isFocusTraversable()
		{
			return false;
		}
	}

	static class ExtedendedJPanel extends JPanel
	{
		private final PropertyTabSheet sheet;

		public ExtedendedJPanel(PropertyTabSheet propertytabsheet, LayoutManager layoutmanager)
		{
			super(layoutmanager);
			sheet = propertytabsheet;
		}

		/**
		 * Hiding this panel also drops the temporary error handler override, so
		 * getDefaultErrorHandler falls back to the shared errorHandler until
		 * setErrorHandlerToOverride is called again.
		 */
		public void setVisible(boolean flag)
		{
			if(!flag)
			{
				PropertyTabSheet.tempErrorHandler = null;
			}
			super.setVisible(flag);
		}
	}

	private CustomTabbedPane tabPane;
	
	private JButton modListBttn;
	private JButton closeButton;
	private JButton refreshBttn;
	/**
	 * Cleared while setPropertyMaintainer refills or selects in the group combo, so
	 * actionPerformed ignores the combo events those calls fire instead of rebinding views halfway
	 * through.
	 */
	private boolean comboFireEvent = true;
	private JComboBox propGroupList = new JComboBox();
	private JavaTextPane customCodeTa;
	private JScrollPane customCodeSP;
	private PropertyMaintainer curPropertyMaintainer;
	private PropertyViewsHolder propertyViewsHolder;
	private JPanel propertyPanel;
	private JPanel propertyHolder;
	/**
	 * Set around programmatic setText calls so the three document listener methods do not mark the
	 * screen modified for text the user did not type.
	 */
	private boolean dontListen = false;
	private JFrame topFrame = null;
	private static StatusAndErrorInterface errorHandler = ERR.getInstance();
	/**
	 * Static, so one override is shared by every sheet; when non-null, getDefaultErrorHandler
	 * returns it instead of errorHandler.
	 */
	private static StatusAndErrorInterface tempErrorHandler = null;

	public PropertyTabSheet()
	{
		this(BuilderVariables.getTopFrame());
	}
	
	public PropertyTabSheet(JFrame frame)
	{
		super(frame,BuilderUtils.getString("PropertyTabSheet"));
		this.modListBttn = new JButton(BuilderUtils.getString("Modified"));
		this.closeButton = new JButton(BuilderUtils.getString("Close"));
		this.refreshBttn = new JButton(BuilderUtils.getString("Refresh"));
		this.customCodeTa = new JavaTextPane();
		this.customCodeSP = new JScrollPane(customCodeTa,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		this.propertyViewsHolder = new PropertyViewsHolder();
		this.topFrame = frame;
		setBackground(Color.lightGray);
		tabPane = new CustomTabbedPane(this);
		// propertyPanel is created by this call, and the next lines add it to propertyHolder, so
		// it must run before them.
		setUpPropertyPanel();
		propertyHolder = new JPanel(new BorderLayout());
		propertyHolder.add(propertyPanel,BorderLayout.CENTER);
		tabPane.addTab(BuilderUtils.getString("Properties"),propertyHolder);
		EditPopupMenu editpopupmenu = new EditPopupMenu();
		customCodeTa.addMouseListener(editpopupmenu);
		customCodeTa.getDocument().addDocumentListener(this);
		tabPane.addTab(BuilderUtils.getString("Custom Code"), customCodeSP);
		
		getContentPane().add(tabPane,BorderLayout.CENTER);
		JPanel bttnPanel = new JPanel();
		bttnPanel.setBorder(BorderFactory.createRaisedBevelBorder());
		bttnPanel.add(modListBttn);
		bttnPanel.add(closeButton);
		bttnPanel.add(refreshBttn);
		JPanel comboPanel = new JPanel(new BorderLayout());
		comboPanel.setBorder(new EmptyBorder(5,50,5,50));
		comboPanel.add(propGroupList);
		getContentPane().add(comboPanel,BorderLayout.NORTH);
		getContentPane().add(bttnPanel,BorderLayout.SOUTH);
		modListBttn.addActionListener(this);
		closeButton.addActionListener(this);
		refreshBttn.addActionListener(this);
		propGroupList.addActionListener(this);
		setBounds(new Rectangle(0, 0, 320, 500));
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		if(actionevent.getSource() == modListBttn)
		{
			// The cast means the current maintainer must be a BeanPropertyMaintainer here,
			// otherwise a ClassCastException is thrown.
			ModifiedPropertiesList.show((BeanPropertyMaintainer)curPropertyMaintainer, topFrame);
		}
		else if(actionevent.getSource() == closeButton)
		{
			setVisible(false);
		}
		else if(actionevent.getSource() == refreshBttn)
		{
			curPropertyMaintainer.getIntrospector().refreshViews();
		}
		else if(actionevent.getSource() == propGroupList && propGroupList.getSelectedItem() != null && comboFireEvent == true)
		{
			setGroupProperties((String)propGroupList.getSelectedItem(),curPropertyMaintainer);
		}
	}

	public void changedUpdate(DocumentEvent documentevent)
	{
		if(dontListen == false)
		{
			updateScreen();
		}
	}

	public void display()
	{
		// propertyPanel is public through getPropertyPanel and may have been moved into another
		// container; if its parent is no longer the first tab's component, the first tab is
		// rebuilt around propertyHolder at index 0 before the dialog is shown.
		if(propertyPanel.getParent() != tabPane.getComponentAt(0))
		{
			tabPane.removeTabAt(0);
			propertyHolder.add(propertyPanel,BorderLayout.CENTER);
			tabPane.insertTab("Properties", null, propertyHolder, "",0);
			tabPane.updateUI();
			tabPane.validate();
		}
		setVisible(true);
	}

	protected void finalize() throws Throwable
	{
		super.finalize();
	}

	/**
	 * Temporary override first, then the shared handler set by setErrorHandler.
	 */
	protected static StatusAndErrorInterface getDefaultErrorHandler()
	{
		if(tempErrorHandler != null)
		{
			return tempErrorHandler;
		}
		else
		{
			return errorHandler;
		}
	}

	public static StatusAndErrorInterface getErrorHandler()
	{
		return errorHandler;
	}

	static StatusAndErrorInterface getErrorHandlerToOverride()
	{
		return tempErrorHandler;
	}

	public String getExtraCode()
	{
		return customCodeTa.getText();
	}

	public PropertyMaintainer getPropertyMaintainer()
	{
		return curPropertyMaintainer;
	}
	public JPanel getPropertyPanel()
	{
		return propertyPanel;
	}

	public void insertUpdate(DocumentEvent documentevent)
	{
		if(dontListen == false)
		{
			updateScreen();
		}
	}

	protected void processEvent(AWTEvent awtevent)
	{
		// store the custom code when the window is deactivated
		if(awtevent instanceof WindowEvent && awtevent.getID() == 206 && curPropertyMaintainer != null)
		{
			curPropertyMaintainer.getUserCodeObject().setUserCode(customCodeTa.getText());
		}
		// Always forwarded, so the dialog's normal event handling still runs after the code is
		// stored.
		super.processEvent(awtevent);
	}

	private void removeOldPropertyMaintainer()
	{
		if(curPropertyMaintainer == null)
		{
			return;
		}
		// Before detaching, the holder resets its highlighted row to the first one; it also
		// requests focus only when the selected tab's title is "Properties".
		int i = tabPane.getSelectedIndex();
		String s = tabPane.getTitleAt(i);
		if(s.equals("Properties") == true)
		{
			propertyViewsHolder.setFocusToMySelf(true);
		}
		else
		{
			propertyViewsHolder.setFocusToMySelf(false);
		}
		// Detaches the old maintainer from the shared view components before they are rebound to
		// another group or maintainer.
		curPropertyMaintainer.unSetBasePropertyViews();
	}

	public void removeUpdate(DocumentEvent documentevent)
	{
		if(dontListen == false)
		{
			updateScreen();
		}
	}

	public static void setErrorHandler(StatusAndErrorInterface statusanderrorinterface)
	{
		errorHandler = statusanderrorinterface;
	}

	static void setErrorHandlerToOverride(StatusAndErrorInterface statusanderrorinterface)
	{
		tempErrorHandler = statusanderrorinterface;
	}

	/**
	 * The holder's views come from one shared pool, so the old binding is removed first, the
	 * holder is resized to the group's names, and only then does the maintainer receive the
	 * holder's views for that group.
	 */
	private void setGroupProperties(String s, PropertyMaintainer propertymaintainer)
	{
		removeOldPropertyMaintainer();
		propertyViewsHolder.setProperties(propertymaintainer.getPropertyNames(s));
		propertymaintainer.setBasePropertyViews(s, propertyViewsHolder.getBasePropertyViews());
	}

	public void setPropertyMaintainer(PropertyMaintainer propertymaintainer)
	{
		// Runs even for null, so the old maintainer is always detached; null then hides the dialog
		// and leaves no current maintainer.
		removeOldPropertyMaintainer();
		if(propertymaintainer == null)
		{
			setVisible(false);
			curPropertyMaintainer = null;
			return;
		}
		dontListen = true;
		customCodeTa.setText(propertymaintainer.getUserCodeObject().getUserCode());
		dontListen = false;
		boolean flag = false;
		String curLabel = null;
		// Keeps the current group when the new maintainer wraps the same bean class with the same
		// number of property names. In that case the holder keeps the names it already shows and
		// only the views are rebound; otherwise the selection resets to "All Properties".
		if(curPropertyMaintainer != null && curPropertyMaintainer.getWrapper().getBeanClass() == propertymaintainer.getWrapper().getBeanClass() && curPropertyMaintainer.getPropertyNames().length==propertymaintainer.getPropertyNames().length)
		{
			flag = true;
			curLabel = (String)propGroupList.getSelectedItem();
		}
		curPropertyMaintainer = propertymaintainer;
		Hashtable hashtable = curPropertyMaintainer.getGroupToPropMapHt();
		comboFireEvent = false;
		propGroupList.removeAllItems();
		// Hashtable key order is unspecified, so the combo lists the groups in hash order, not
		// insertion or sorted order.
		Enumeration e = hashtable.keys();
		for(;e.hasMoreElements();)
		{
			propGroupList.addItem( (String)e.nextElement() );
		}
		comboFireEvent = true;
		if(flag == false)
		{
			comboFireEvent = false;
			propGroupList.setSelectedItem("All Properties");
			comboFireEvent = true;
			propertyViewsHolder.setProperties(curPropertyMaintainer.getPropertyNames((String)propGroupList.getSelectedItem()));
		}
		else
		{
			comboFireEvent = false;
			propGroupList.setSelectedItem(curLabel);
			comboFireEvent = true;
		}
		// Runs in both branches, after the selection is settled, so the maintainer gets the
		// holder's views under the group the combo now shows.
		curPropertyMaintainer.setBasePropertyViews((String)propGroupList.getSelectedItem(), propertyViewsHolder.getBasePropertyViews());
		setTitle(curPropertyMaintainer.getWrapper().getDisplayString());
	}

	private void setUpPropertyPanel()
	{
		// With fill HORIZONTAL and anchor NORTHWEST, the holder stretches across the panel's width
		// but stays at its natural height at the top.
		propertyPanel = new ExtedendedJPanel(this, new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		propertyPanel.add(propertyViewsHolder,constraints);
	}

	public void updateExtraCode(String s)
	{
		// Replaces the code pane text without marking the screen modified, because dontListen
		// blocks the document callbacks during setText.
		dontListen = true;
		customCodeTa.setText(s);
		dontListen = false;
	}

	/**
	 * Marks the wrapper's screen as modified; does nothing before a maintainer is set.
	 */
	private void updateScreen()
	{
		if(curPropertyMaintainer != null)
		{
			curPropertyMaintainer.getWrapper().setScreenModified();
		}
	}
}
