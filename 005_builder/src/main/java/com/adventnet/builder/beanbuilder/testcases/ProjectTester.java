/*
 * Runs project-level steps of a scripted test. Each executeCommand call reads the command name
 * from element 0, and most commands read their argument from element 2 onward. ListProjects and
 * ListSpecifiedProjects fill projs and reset the cursor, and OpenNextProject then opens one queued
 * path per call, so a list command has to run before it. getValueForVariable resolves
 * $ProjectDirectory from the project that is currently open.
 */
package com.adventnet.builder.beanbuilder.testcases;

import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;
import com.adventnet.builder.testcases.TestCaseAdapter;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ProjectTester extends TestCaseAdapter
{

	/**
	 * Project paths queued by the last list command; stays null until one runs.
	 */
	ArrayList projs;
	/**
	 * Index of the last project opened from projs; -1 means none yet, so the first OpenNextProject
	 * opens entry 0.
	 */
	int curProjIndex = -1;

	public int executeCommand(String[] command)
	{
		int r = 0;
		String comm = command[0];
		if(comm.equalsIgnoreCase("OpenProject"))
		{
			// A name without the extension gets it appended, so "demo" opens "demo.proj".
			if(command[2].endsWith(".proj"))
			{
				JFCUTILS.nTreePanel.createNewProjectNode(command[2]);
			}
			else
			{
				JFCUTILS.nTreePanel.createNewProjectNode(command[2] + ".proj");
			}
		}
		else if(comm.equalsIgnoreCase("OpenNextProject"))
		{
			if(projs == null){mainExecuter.showErrorMessage("Cannot open next project. Projects are not listed first"); return -1;}
			// The increment comes before the bounds check, so with two queued projects the third
			// call moves the index to 2 and returns 1 without opening anything.
			curProjIndex++;
			if(curProjIndex >= projs.size()) return 1;
			JFCUTILS.nTreePanel.createNewProjectNode((String)projs.get(curProjIndex));
		}
		else if(comm.equalsIgnoreCase("SelectFirstScreen"))
		{
			DefaultMutableTreeNode sel = JFCUTILS.getCurrentProjNodeWrapper().getNode();
			// getNextNode is the preorder successor, which is the project node's first child when
			// it has children; 1 is returned when the project node has no successor.
			if(sel.getNextNode() != null)
			{
				NMDefaultTreeNode root = (NMDefaultTreeNode) sel.getNextNode();
				// getPathToRoot gives every node from the root down to this one, so the selection
				// reaches the nested node.
				TreePath tp = new TreePath(JFCUTILS.nTreePanel.getNTreeModel().getPathToRoot(root));
				((JTree)JFCUTILS.nTreePanel.getTree()).setSelectionPath(tp);
			}
			else
			{
				return 1;
			}
		}
		else if(comm.equalsIgnoreCase("ListProjects"))
		{
			File dir = new File(command[2]);
			File[] files = dir.listFiles();
			projs = new ArrayList(files.length);
			curProjIndex = -1;
			for(int i=0; i < files.length; i++) {
				// Only regular files ending in ".proj" are queued; subdirectories and other files
				// are skipped.
				if(files[i].isFile() && files[i].getName().endsWith(".proj")) {
							projs.add(files[i].getAbsolutePath());
				}
			}
		}
		else if(comm.equalsIgnoreCase("ListSpecifiedProjects"))
		{
			projs = new ArrayList(command.length - 2);
			curProjIndex = -1;
			// Every element from index 2 on is queued as given, without adding the extension or
			// checking that the file exists.
			for(int i=2; i < command.length; i++) {
					projs.add(command[i]);
			}
		}

		return r;
	}


	public String getDetailsForCommand(String comm)
	{
		return comm;
	}

	public Object getValueForVariable(String var)
	{
		if(var.equalsIgnoreCase("$ProjectDirectory"))
		{
			return JFCUTILS.getCurrentProjNodeWrapper().getProjectInfo().getProjectAbsPath();
		}
		else
		{
			return super.getValueForVariable(var);
		}
	}
}
