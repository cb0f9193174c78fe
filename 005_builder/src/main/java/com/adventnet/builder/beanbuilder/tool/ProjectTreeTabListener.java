/*
 * Swaps the top half of the shared project split pane between the library tree and the project
 * tree when the tree tab changes. The whole split pane then moves into the selected tab's panel,
 * since a Swing component has only one parent. Both project menu groups are disabled while Library
 * is shown and enabled otherwise.
 */
package com.adventnet.builder.beanbuilder.tool;

import com.adventnet.builder.beanbuilder.frame.FrameUtility;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ProjectTreeTabListener implements ChangeListener
{
	private JTabbedPane tabPane;
	/**
	 * These indices match the order in which BeanBuilderFrame adds the Project and Library tabs.
	 */
	private static final int PROJECT = 0;
	private static final int LIBRARY = 1;

	public ProjectTreeTabListener(JTabbedPane tabPane)
	{
		this.tabPane = tabPane;
	}

	public void stateChanged(ChangeEvent event)
	{
		MenuFramework mf = null;
		try {
			mf = MenuFramework.getInstance();
		}
		catch(MenuFrameworkUnintializedException me) {
			System.out.println(
					"\n" + PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework", me, "stateChanged")
					);
		}

		// Any index other than LIBRARY, including -1, is handled as the Project tab.
		if(tabPane.getSelectedIndex() == LIBRARY)
		{
			if(mf != null) {
				mf.setMenuGroupEnabled("project_group",false);
				mf.setMenuGroupEnabled("project_group2",false);
			}
			
			BeanBuilderFrame.setProjectSplitTopComp(FrameUtility.getLibraryTree());
			// Re-parenting the split pane into the library panel takes it out of the project
			// panel.
			BeanBuilderFrame.updateLibraryTabPanel(BeanBuilderFrame.projectSplitPane);
		}
		else
		{
			if(mf != null)
			{
				mf.setMenuGroupEnabled("project_group",true);
				mf.setMenuGroupEnabled("project_group2",true);
			}

			BeanBuilderFrame.setProjectSplitTopComp(FrameUtility.getProjectTree());
			BeanBuilderFrame.updateProjectTabPanel(BeanBuilderFrame.projectSplitPane);
		}
	}
}
