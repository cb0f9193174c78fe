/*
 * Runs screen-level steps of a scripted test. Regenerate, Compile and Run find the matching item
 * under the Build menu of the current menu bar and click it, so the step follows the same path as
 * a user's menu choice. If the menu framework or the item is missing, nothing happens and the step
 * still returns 0. The other commands act on the open screen held in JFCUTILS. Unknown commands
 * show an error and return -1.
 */
package com.adventnet.builder.beanbuilder.testcases;

import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.frame.NTreeAction;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;
import com.adventnet.builder.testcases.TestCaseAdapter;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.menuframework.XMLMenuItem;

import java.awt.event.ActionEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ScreenCompileRunTester extends TestCaseAdapter
{
	public int executeCommand(String[] command)
	{
		int r = 0;
		String comm = command[0];
		String menubarName = BuilderVariables.getMenuBarName();
		// Stays null if the framework is not initialised; the error is printed and execution
		// continues, so non-menu commands still run.
		MenuFramework mf = null;
		try {
			mf = MenuFramework.getInstance();
		} catch (MenuFrameworkUnintializedException me) {
			System.out.println(
					"\n" + PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework", me, "executeCommand")
					);
		}

		if(comm.equalsIgnoreCase("RegenerateScreen"))
		{
			if(mf != null) 
			{
				XMLMenuItem xmlmenu = mf.getXMLMenuItem(
						menubarName+"#Build#Regenerate" );

				if(xmlmenu != null) {
					xmlmenu.getJMenuItem().doClick();	
				}
			}
		}
		else if(comm.equalsIgnoreCase("CompileScreen"))
		{
			if(mf != null) 
			{
				XMLMenuItem xmlmenu = mf.getXMLMenuItem(
						menubarName+"#Build#Compile" );

				if(xmlmenu != null) {
					xmlmenu.getJMenuItem().doClick();
				}
			}
		}
		else if(comm.equalsIgnoreCase("RunScreen"))
		{
			if(mf != null) 
			{
				XMLMenuItem xmlmenu = mf.getXMLMenuItem( 
						menubarName+"#Build#Run" );

				if(xmlmenu != null) {
					xmlmenu.getJMenuItem().doClick();	
				}
			}
		}
		else if(comm.equalsIgnoreCase("SaveScreen"))
		{
			// Saving goes through the tree's action with the "Save Screen" action command instead
			// of calling a save method directly.
			NTreeAction nta = new NTreeAction();
			nta.actionPerformed(new ActionEvent(this,0,"Save Screen"));
		}
		else if(comm.equalsIgnoreCase("TerminateScreen"))
		{
			ERR.killCurrentSelectedProcess();
		}
		else if(comm.equalsIgnoreCase("ChangeScreenName"))
		{
			// command[2] holds the new screen name.
			JFCUTILS.npanelNodeWrapper.changeName(command[2]);
		}
		else if(comm.equalsIgnoreCase("NextScreen"))
		{
			DefaultMutableTreeNode sel = JFCUTILS.npanelNodeWrapper.getNode();
			// The preorder successor of the current screen node is selected, which may be a child
			// of that node rather than a sibling.
			if(sel.getNextNode() != null)
			{
				NMDefaultTreeNode root = (NMDefaultTreeNode) sel.getNextNode();
				TreePath tp = new TreePath(JFCUTILS.nTreePanel.getNTreeModel().getPathToRoot(root));
				((JTree)JFCUTILS.nTreePanel.getTree()).setSelectionPath(tp);
			}
			else {
				mainExecuter.showInfoMessage(" NextNode is null");
				// At the last node of the tree the step fails with -1 after showing an info
				// message.
				r = -1;
			}
		}
		else if (comm.equalsIgnoreCase("SaveScreenIfPresent"))
		{
			// This is the only screen command here that checks for an open screen first, so it
			// does nothing when no screen is open.
			if (JFCUTILS.npanelNodeWrapper != null) 
				JFCUTILS.npanelNodeWrapper.sync(false);
		}
		else
		{
			mainExecuter.showErrorMessage("Unknown command " + comm);

			r = -1;
		}

		return r;
	}


	/**
	 * $ScreenName resolves to the name of the currently open screen; any other variable goes to
	 * the parent class.
	 */
	public Object getValueForVariable(String var)
	{
		if(var.equalsIgnoreCase("$ScreenName"))
		{
			return JFCUTILS.npanelNodeWrapper.getName();
		}
		else
		{
			return super.getValueForVariable(var);
		}
	}
}
