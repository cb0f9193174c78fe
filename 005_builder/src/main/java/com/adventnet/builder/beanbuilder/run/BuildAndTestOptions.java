/*
 * Handles the Build menu for the project tree. actionPerformed passes each command event to a new
 * UseThread. That thread reads the tree selection, matches the action command string, and then
 * recreates, regenerates, compiles, runs or browser-tests the selected screen, file or project, or
 * changes runtime jar options. A wait cursor shows until the command finishes. Separately,
 * menuSelected passes the opened menu's text to disableMenuItems, which enables or disables
 * browser-related and Type items based on the selected module's build type or the project's main
 * screen. Both paths read shared static state in JFCUTILS: the tree panel, the current project
 * wrapper and the current file wrapper.
 */
package com.adventnet.builder.beanbuilder.run;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.beanbuilder.frame.Editor;
import com.adventnet.builder.beanbuilder.frame.FrameUtility;
import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.projecttree.ExtendedNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.FileNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.ModuleNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.NPanelNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.ProjectNodeWrapper;
import com.adventnet.builder.buildtypes.BuildTypeConstants;
import com.adventnet.builder.buildtypes.BuilderParserInterfaceImpl;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.projecthandling.RuntimeClassesMaintainer;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.TreePath;

/**
 * Acts as an ActionListener to run Build commands and as a MenuListener to refresh item enablement
 * each time a menu opens.
 */
public class BuildAndTestOptions implements ActionListener, MenuListener {
    /**
     * Read only by the Recreate command, as the base of the suggested backup file name.
     */
    String name = null;

    /**
     * Performs the chosen build action on its own thread, showing a wait cursor meanwhile.
     */
    private static class UseThread extends Thread {
        /**
         * Lets the nested static thread reach the listener's private helpers and its name field.
         */
        private final BuildAndTestOptions owner;
        ActionEvent actEvt;

        /**
         * The constructor calls start itself, so creating a UseThread launches the command; the
         * caller keeps no reference to it.
         */
        UseThread(BuildAndTestOptions owner, ActionEvent actEvt) {
            super();
            this.owner = owner;
            this.actEvt = actEvt;
            this.start();
        }

        public void run() {
            String command = actEvt.getActionCommand();
            // The selection is read when the thread runs, not when the event fired, so it reflects
            // the tree at that moment.
            TreePath currentTreePath = ((JTree) JFCUTILS.nTreePanel.getTree()).getSelectionPath();
            NMDefaultTreeNode selectedNode = null;
            Object userObject = null;
            NPanelNodeWrapper nodeWrapper = null;

            // With no selection nothing runs, not even project-wide commands such as Compile
            // Project; the final else only reports the failure in the status bar.
            if (currentTreePath != null) {
                selectedNode = (NMDefaultTreeNode) currentTreePath.getLastPathComponent();
                userObject = owner.getUsersObjectFor(selectedNode);

                // nodeWrapper stays null for other node types; each branch that dereferences it
                // first checks that userObject is an NPanelNodeWrapper.
                if (userObject instanceof NPanelNodeWrapper) {
                    nodeWrapper = (NPanelNodeWrapper) userObject;
                }

                // The finally block restores the default cursor on every exit, including the early
                // returns when the backup is refused or the move fails.
                try {
                    BuilderVariables.getTopFrame().setCursor(java.awt.Frame.WAIT_CURSOR);

                    if (command.equals("Recreate")) {
                        if (userObject instanceof NPanelNodeWrapper) {
                            File javaFile = new File(nodeWrapper.getTempSourceFileName());

                            // If the temporary source file does not exist yet, Recreate does
                            // nothing: no confirmation, backup or generation.
                            if (javaFile.exists()) {
                                int confirm = JOptionPane.showConfirmDialog(BuilderVariables.getTopFrame(), BuilderUtils.getString("You will lose your custom added code. Do you really want to recreate the source file?"), BuilderUtils.getString("Warning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

                                if (confirm == JOptionPane.YES_OPTION) {
                                    String backupsDir = nodeWrapper.getProjectNodeWrapper().getProjectInfo().getProjectBackUpDirAbs();
                                    // Suggested path inside the project's backup directory with a
                                    // .javabkup extension; the user may change it in the dialog.
                                    String backupFile = backupsDir + File.separatorChar + owner.name + ".javabkup";

                                    BuilderFileChooser fch = BuilderFileChooser.getBuilderFileChooser(BuilderUtils.getString("Save Current Source File as ..."));
                                    fch.setFileFilters(null, null);
                                    // A null result means the dialog gave no file; otherwise the
                                    // chosen path, not backupFile, becomes the backup destination.
                                    String name = fch.showDialog(BuilderVariables.getTopFrame(), JFileChooser.FILES_ONLY, JFileChooser.SAVE_DIALOG, "reCreate", backupFile);

                                    if (name == null) {
                                        ERR.showStatusWithBeep("BackUp file not given. Aborting recreation of source file.");

                                        return;
                                    } else {
                                        // Saves the editor's contents to disk before the move, so
                                        // the backup holds the latest edits.
                                        Editor.saveFile(javaFile); // Save file before backup

                                        // A non-null return is treated as failure, and the message
                                        // is shown to the user; source regeneration only happens
                                        // after a successful move.
                                        String errMsg = FileUtility.moveFile(javaFile.getAbsolutePath(), name);

                                        if (errMsg != null) {
                                            ERR.showStatusWithBeep("Unable to create backup file(" + name + "). Aborting recreation of source file.");
                                            ERR.showInfo(errMsg);

                                            return;
                                        }

                                        nodeWrapper.setModified(true);
                                        nodeWrapper.generateSource();
                                    }
								}
							}
						}					
                    } else if (command.equals("Regenerate")) {
                        // A node that allows children is handled as a container, recursively and
                        // with the progress bar; a leaf node is regenerated directly, without the
                        // bar.
                        if (userObject instanceof ExtendedNodeWrapper) {
                            if (selectedNode.getAllowsChildren()) {
                                owner.regenerateRecursively((ExtendedNodeWrapper) userObject);
                            } else {
                                ((ExtendedNodeWrapper) userObject).generateSource();
                            }
                        }
                    } else if (command.equals("Compile")) {
                        // Same container-versus-leaf split as Regenerate, applied to compilation.
                        if (userObject instanceof ExtendedNodeWrapper) {
                            if (selectedNode.getAllowsChildren()) {
                                owner.compileRecursively((ExtendedNodeWrapper) userObject);
                            } else {
                                ((ExtendedNodeWrapper) userObject).compile();
                            }
                        }
                    } else if (command.equals("Run")) {
                        // A project node runs the project's main screen; a screen node tests
                        // itself in non-browser mode.
                        if (userObject instanceof ProjectNodeWrapper) {
                            owner.runProject();
                        } else if (userObject instanceof NPanelNodeWrapper) {
                            nodeWrapper.testScreen(null, false);
						} else if (userObject instanceof FileNodeWrapper) {
							// File commands act on the shared JFCUTILS.fileNodeWrapper, not on the
							// selected userObject; when that field is null the command silently
							// does nothing.
							if (JFCUTILS.fileNodeWrapper != null) {
								try {
						// The class to launch comes from the package name parsed from the file;
						// any exception while parsing or testing only produces a status message.
						String scrclass = BuilderParserInterfaceImpl.getPackageName(JFCUTILS.fileNodeWrapper.getFileAbsPath());
						JFCUTILS.fileNodeWrapper.testScreen(null, false, scrclass);
						}
								catch (Exception e)
								{
									ERR.showStatusWithBeep("Exception Occured when trying to run the file");
								}
							}
                        }
                    } else if (command.equals("Compile and Run")) {

                        if (userObject instanceof ProjectNodeWrapper) {
                            owner.compileAndRunProject();
                        } else if (userObject instanceof NPanelNodeWrapper) {
                            // The screen is launched only when compile returns true, so a failed
                            // compile never starts a test run.
                            if (nodeWrapper.compile()) {
                                nodeWrapper.testScreen(null, false);
                            }
						} else if (userObject instanceof FileNodeWrapper) {
							if (JFCUTILS.fileNodeWrapper != null) {
                            // As with screens, the file is tested only after a successful compile.
                            if (JFCUTILS.fileNodeWrapper.compile()) {
								try {
								String scrclass = BuilderParserInterfaceImpl.getPackageName(JFCUTILS.fileNodeWrapper.getFileAbsPath());

								JFCUTILS.fileNodeWrapper.testScreen(null, false, scrclass);
								}
								catch (Exception e) {
									ERR.showStatusWithBeep("Exception Occured when trying to run the file");
								}
							    }
							}
                        }
                        
                    } else if (command.equals("Test with Browser")) {
                        // Passing true asks testScreen for browser mode; Run makes the same calls
                        // with false.
                        if (userObject instanceof NPanelNodeWrapper) {
                            nodeWrapper.testScreen(null, true);
						} else if (userObject instanceof FileNodeWrapper) {
							if (JFCUTILS.fileNodeWrapper != null) {
								try {
									String scrclass = BuilderParserInterfaceImpl.getPackageName(JFCUTILS.fileNodeWrapper.getFileAbsPath());
									JFCUTILS.fileNodeWrapper.testScreen(null, true, scrclass);
									}
									catch (Exception e) {
										ERR.showStatusWithBeep("Exception Occured when trying to run the file");
									}
							}
                        }
                    } else if (command.equals("Regenerate Project")) {
                        // Project-wide commands ignore the selected node and use the current
                        // project wrapper, though a selection must still exist to reach this
                        // point.
                        owner.regenerateRecursively(JFCUTILS.getCurrentProjNodeWrapper());
                    } else if (command.equals("Compile Project")) {
                        owner.compileRecursively(JFCUTILS.getCurrentProjNodeWrapper());
                    } else if (command.equals("Run Project")) {
                        owner.runProject();
                    } else if (command.equals("Run Project with Browser")) {
                        // Unlike runProject, this passes true so the main screen runs in browser
                        // mode.
                        JFCUTILS.getCurrentProjNodeWrapper().getMainScreenAndRun(null, true);
                    } else if (command.equals("Compile and Run Project")) {
                        owner.compileAndRunProject();
                    } else if (command.equals("ReinitializeRuntimeJar") || command.equals("RuntimeJarLog")) {
                        // Both runtime jar commands share the lookup of the current project info
                        // and its RuntimeClassesMaintainer; they differ only in the final call.
                        CommonProjectInfo cpi = CommonProjectInfo.getCurrentProjectInfo();

                        if (cpi == null) {
                            ERR.showStatusWithBeep("Select a Project or Screen  for which you wish to use Smart Jar Options.");
                        } else {
                            RuntimeClassesMaintainer rch = cpi.getRuntimeClassesMaintainer();

                            if (command.equals("ReinitializeRuntimeJar")) {
                                // Only sets a flag on the maintainer; nothing is rebuilt here.
                                rch.setReinitialize(true);
                            } else if (command.equals("RuntimeJarLog")) {
                                rch.showInfo();
                            }
                        }
                    }
                } finally {
                    BuilderVariables.getTopFrame().setCursor(java.awt.Frame.DEFAULT_CURSOR);
                }
            } else {
                // The failing command's label is quoted in the status message, for example Failed
                // to "Compile".
                ERR.showStatusWithBeep("Failed to  \"" + command + "\"" + " . Kindly select a Project or Screen and retry.");
            }
        }      
    }

    /**
     * Each event starts its own thread, which keeps build work off the event dispatch thread.
     */
    public void actionPerformed(ActionEvent e) {
        new UseThread(this, e);
    }

	/**
	 * The main screen runs only if the recursive compile reports success; this path passes false,
	 * where the Compile command passes true, and shows no progress bar.
	 */
	private void compileAndRunProject() {
		if (!(JFCUTILS.getCurrentProjNodeWrapper().compileRecursively(false)))
			return;
		JFCUTILS.getCurrentProjNodeWrapper().getMainScreenAndRun(null, false);
	}

    /**
     * The progress bar is switched on before and off after the whole recursive compile, which runs
     * on the calling UseThread.
     */
    private void compileRecursively(final ExtendedNodeWrapper nodeWrapper) {
        FrameUtility.getCommonFrameInterface().setProgressBar(true);
        nodeWrapper.compileRecursively(true);
        FrameUtility.getCommonFrameInterface().setProgressBar(false);
    }

    /**
     * Enables or disables the Build menu items that fit the current selection.
     * @param menuName java.lang.String
     */
    public void disableMenuItems(String menuName) {
        // Item paths join the menu bar name, Build and the item label with '#'; project items add
        // a Project level, for example the bar name, then Build#Project#Run Project with Browser.
        String prefix = BuilderVariables.getMenuBarName() + "#" + "Build" + "#";
         MenuFramework mf = null;
        try {
            // If the framework is not initialized, mf stays null and the error is only printed to
            // standard output.
            mf = MenuFramework.getInstance();
          } catch (MenuFrameworkUnintializedException e) {
            System.out.println("\n" + PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",
                    e,"disableMenuItems"));
          }
        
        // The menu text picks the branch: the Build menu checks the selected node, and any other
        // menu text is handled as the Project submenu.
        if (menuName.equals("Build")) {
            TreePath currentTreePath = ((JTree) JFCUTILS.nTreePanel.getTree()).getSelectionPath();
    
            if (currentTreePath == null) {
                ERR.showStatusWithBeep("Kindly select a Screen Node .");
    
                return;
            }    
            if (currentTreePath.getLastPathComponent() instanceof NMDefaultTreeNode) {
                NMDefaultTreeNode selectedNode = (NMDefaultTreeNode) currentTreePath.getLastPathComponent();
                // Type is disabled for any node other than a module node; this method never
                // re-enables it.
                if (!(selectedNode.getUserObject() instanceof ModuleNodeWrapper)) {
                    mf.setMenuEnabled(prefix + "Type", false);	                    
                }    
                Object userObject = getUsersObjectFor(selectedNode);
                if(userObject instanceof ModuleNodeWrapper)
                {
                    // The module's type indexes BuildTypeConstants.buildTypeArray, and that
                    // entry's hasApplet result decides the browser item; a type whose entry has no
                    // applet disables Test with Browser.
                    int moduletype = ((ModuleNodeWrapper) selectedNode.getUserObject()).getType();
                    if (mf != null) {
			if(!BuildTypeConstants.buildTypeArray[moduletype].hasApplet())
			{
			    mf.setMenuEnabled(prefix + "Test with Browser", false);
			}
			else {
			    mf.setMenuEnabled(prefix + "Test with Browser", true);
			}
		    }
                }
            }
        } else {
            // Whether the project can run in a browser depends on its main screen's module type;
            // with no project or no recorded main screen, the item is enabled.
            ProjectNodeWrapper projNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();
            String mainScreen = null;
            
            if (projNodeWrapper != null) {
                mainScreen = projNodeWrapper.getProjectInfo().getMainScreen();
            }
            
            if (mf != null) {
                        
                if (mainScreen != null) {
                    ModuleNodeWrapper mainScreenNWrapper = projNodeWrapper.getNPanelNodeWrapper(projNodeWrapper, mainScreen);
                    // If no module matches the main screen name, the item keeps whatever state it
                    // already had.
                    if (mainScreenNWrapper != null) {
                        int moduletype = mainScreenNWrapper.getType();
                        if(!BuildTypeConstants.buildTypeArray[moduletype].hasApplet())
                        {
			    mf.setMenuEnabled(prefix + "Project" + "#"+"Run Project with Browser", false);
                        }
                        else {
			    mf.setMenuEnabled(prefix + "Project" + "#"+"Run Project with Browser", true);
			}
                        
                    }
                } else {                 
                    mf.setMenuEnabled(prefix + "Project" + "#"+"Run Project with Browser", true);
                }                
    	    }
            
        }
    }    
 
    /**
     * A protected hook used by both the command thread and menu enablement to get a node's object,
     * so a subclass can map nodes to different objects.
     */
    protected Object getUsersObjectFor(NMDefaultTreeNode node) {
        return node.getUserObject();
    }

    /**
     * Only menuSelected acts; cancelling or leaving a menu needs no update.
     */
    public void menuCanceled(MenuEvent e) {
    }

    public void menuDeselected(MenuEvent e) {
    }

    public void menuSelected(MenuEvent e) {
        JMenu menu = (JMenu) e.getSource();
        // The menu's visible text is passed on, so only a menu whose text is exactly Build gets
        // the node-based checks.
        String name = menu.getText();
        disableMenuItems(name);
    }

    /**
     * Mirrors compileRecursively, but generates source instead of compiling, with the same
     * progress bar handling.
     */
    private void regenerateRecursively(final ExtendedNodeWrapper nodeWrapper) {
        FrameUtility.getCommonFrameInterface().setProgressBar(true);
        nodeWrapper.generateSourceRecursively();
        FrameUtility.getCommonFrameInterface().setProgressBar(false);
    }

    /**
     * Runs the current project's main screen in non-browser mode, without compiling first.
     */
    private void runProject() {
        JFCUTILS.getCurrentProjNodeWrapper().getMainScreenAndRun(null, false);
    }
}
