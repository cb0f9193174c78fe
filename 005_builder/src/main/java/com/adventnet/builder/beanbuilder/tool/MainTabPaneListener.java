/*
 * Reconfigures menus and the lower half of the project split whenever the main tab changes: Screen
 * (0), Source (1) or Interaction (2). The selected index is stored in the public static mode
 * field. Visiting Source sets a flag; on the next switch to Screen or Interaction, if the open
 * screen's source was modified, its user code hash is updated and the flag is cleared. When the
 * MenuFramework is not initialised, the menu changes are skipped but everything else still runs.
 */
package com.adventnet.builder.beanbuilder.tool;

import com.adventnet.builder.beanbuilder.ScreenTreeImpl;
import com.adventnet.builder.beanbuilder.frame.Editor;
import com.adventnet.builder.beanbuilder.frame.FrameUtility;
import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.buildergui.BuilderGui;
import com.adventnet.builder.connection.wizard.InteractionWizard;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.property.PropertyMaintainer;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.window.CustomDialog;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;

import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MainTabPaneListener implements ChangeListener
{
        private JTabbedPane tabPane = null;

        /**
         * -1 until a listener is constructed; after that it holds the last selected index of the
         * main tab pane.
         */
        public static int mode = -1;

        private String menubarName = BuilderVariables.getMenuBarName();

        /**
         * Set on entering Source and cleared when a later Screen or Interaction switch handles the
         * source state.
         */
        private boolean sourcetabvisited = false;


        public MainTabPaneListener(JTabbedPane pane)
        {
                tabPane = pane;
                mode = tabPane.getSelectedIndex();
        }

        public void stateChanged(ChangeEvent event)
        {
                MenuFramework mf = null;
                JMenuBar main_mb = FrameUtility.getMenuBar();
                try {
                        mf = MenuFramework.getInstance();
                }
                catch(MenuFrameworkUnintializedException me) {
                        System.out.println(
                                        "\n" + PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework", me, "stateChanged")
                                        );
                }

		// mode is updated before branching; an index of -1 or above 2 matches no branch, so
		// nothing else changes.
		mode = tabPane.getSelectedIndex();

                // 0 = Screen tab, 1 = Source tab, 2 = Interaction tab
                if(mode == 0)
                {
                        if(mf != null)
                        {
                                // Screen view uses the builder's Edit menu and enables Edit,
                                // Screen Properties and Bean Properties.
                                Editor.changeToBuilderEditMenu();

                                mf.setMenuEnabled(menubarName+"#Edit",true);

                                mf.setMenuEnabled(menubarName+"#Properties#Screen Properties...",true);

				mf.setMenuEnabled(menubarName+"#Properties#Bean Properties...",true);

			}

			// Refreshes the menu bar after the enable changes.
			if(main_mb !=null) main_mb.updateUI();

			// Only runs when Source was visited since the last check and the open screen has a
			// source object.
			if(sourcetabvisited && JFCUTILS.npanelNodeWrapper != null && JFCUTILS.npanelNodeWrapper.getNPanelSource() != null)
                        {
				sourcetabvisited = false;
				if(JFCUTILS.npanelNodeWrapper.getNPanelSource().isModified())
                                {
					JFCUTILS.npanelNodeWrapper.getNPanelSource().updateUserIdCodeHash();
                                }
                        }


			FrameUtility.getEditorInstance();
			// Any open dialogs of the JMacs editor are closed when leaving for the Screen view.
			Editor.getJMacs().closeOpenDialogs();

			// The lower half of the project split shows the screen tree for this view.
			BeanBuilderFrame.setProjectSplitBottomComp(FrameUtility.getScreenTreePanel());
                }
                else if(mode == 1)
                {
                        sourcetabvisited = true;

                        if(mf != null)
                        {
				Editor.changeToEditorEditMenu();
				mf.setMenuEnabled(menubarName+"#Edit",true);

				// Bean Properties is disabled while the source is shown; Screen Properties is left
				// in its current state.
				mf.setMenuEnabled(menubarName+"#Properties#Bean Properties...",false);
                        }

			if(main_mb !=null)main_mb.updateUI();

			// The interaction wizard and the property sheet, if one exists, are hidden when the
			// Source view opens.
			InteractionWizard.getDefaultInteractionWizard(BuilderVariables.getTopFrame()).setVisible(false);
			if(PropertyMaintainer.getStaticPropertyTabSheet() != null) 
				((CustomDialog)PropertyMaintainer.getStaticPropertyTabSheet()).setVisible(false);

			if(JFCUTILS.npanelNodeWrapper != null)
				JFCUTILS.npanelNodeWrapper.getNPanelSource().show();

			// The lower half of the project split shows the editor tree while the source is shown.
			BeanBuilderFrame.setProjectSplitBottomComp(FrameUtility.getEditorTreePanel());
		}
		else if(mode == 2)
		{
			if(sourcetabvisited && JFCUTILS.npanelNodeWrapper != null && JFCUTILS.npanelNodeWrapper.getNPanelSource() != null)
			{
				sourcetabvisited = false;
				if(JFCUTILS.npanelNodeWrapper.getNPanelSource().isModified())
				{
					JFCUTILS.npanelNodeWrapper.getNPanelSource().updateUserIdCodeHash();
				}
			}

			FrameUtility.getEditorInstance();
			Editor.getJMacs().closeOpenDialogs();

			if(mf != null)
			{
				// Interaction view disables the Edit menu and enables Bean Properties.
				mf.setMenuEnabled(menubarName+"#Edit",false);
				mf.setMenuEnabled(menubarName+"#Properties#Bean Properties...",true);
			}

			BeanBuilderFrame.setProjectSplitBottomComp(FrameUtility.getScreenTreePanel());
			// Selects the current bean in the screen tree so the tree matches the interaction
			// view.
			ScreenTreeImpl.selected(BuilderGui.getCurrentBeanUserObject());
		}

	}
}
