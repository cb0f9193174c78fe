/*
 * A scrollable code editor that writes its text into the item currently selected in a
 * ScreenMenuConfigurationUI. Once setCodeToUserObject has supplied that dialog, every key release
 * and every focus loss copies the editor text into the selected node's user object. Before that
 * call, or with no selection, edits are not stored.
 */
package com.adventnet.builder.menu;

import com.adventnet.editor.JMTextPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ActionCodePanel extends JPanel implements FocusListener,KeyListener
{

	private JMTextPane actionCodeArea=null;
	private MenuItems menuItem=null;
	private RadioButtonMenuItems radioButtonMenuItem=null;
	private CheckBoxMenuItems checkBoxMenuItem=null;
	private ToolItem toolBarMenuItem=null;
	private ScreenMenuConfigurationUI menuConfiguration = null;

	public ActionCodePanel()
	{
		setLayout(new BorderLayout());

		setPreferredSize(new Dimension(100,200));
		actionCodeArea = new JMTextPane(null,true);
		actionCodeArea.addFocusListener(this);
		actionCodeArea.addKeyListener(this);
		add(new JScrollPane(actionCodeArea),BorderLayout.CENTER);

	}

	public void focusGained(FocusEvent fe)
	{}

	public void focusLost(FocusEvent fe)
	{
		setSourceCode();
	}

	public JMTextPane getActionTextArea()
	{
		return actionCodeArea;
	}

	public void keyPressed(KeyEvent ke)
	{}
	/**
	 * Saving on each key release, not only on focus loss, keeps the selected item's code in step
	 * with the editor while typing.
	 */
	public void keyReleased(KeyEvent ke)
	{
		setSourceCode();
	}
	public void keyTyped(KeyEvent ke)
	{}

 	public void setCodeToUserObject(ScreenMenuConfigurationUI menuConfiguration)
 	{
		this.menuConfiguration = menuConfiguration;
 	}



 	/**
 	 * The user object is matched against four item types. An object of any other type is left
 	 * unchanged.
 	 */
 	private void setSourceCode()
 	{
		if(menuConfiguration != null)
		{
		
			Object uObject = menuConfiguration.getSelectedNodesUserObject();
			if(uObject == null)
				return;

			if(uObject instanceof MenuItems)
				((MenuItems)uObject).setSourceCode(actionCodeArea.getJavaTextPane().getText());
			else if(uObject instanceof RadioButtonMenuItems)
				((RadioButtonMenuItems)uObject).setSourceCode(actionCodeArea.getJavaTextPane().getText());
			else if(uObject instanceof CheckBoxMenuItems)
				((CheckBoxMenuItems)uObject).setSourceCode(actionCodeArea.getJavaTextPane().getText());
			else if(uObject instanceof ToolItem)
				((ToolItem)uObject).setSourceCode(actionCodeArea.getJavaTextPane().getText());
		}
 	}

}
