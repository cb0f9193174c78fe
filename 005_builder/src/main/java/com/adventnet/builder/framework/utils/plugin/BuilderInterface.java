package com.adventnet.builder.framework.utils.plugin;

import com.adventnet.builder.framework.utils.listeners.RegenerateAndCompileListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Any plugins that need interaction with the main builder will have to
 * call the Builder object methods through this interface.
 */

public interface BuilderInterface {

	// Types of popup menu
	public static final int PROJECT = 0;
	/**
	 * PROJECT, SCREEN and FILE are the type values that addPopupMenu's documentation says it
	 * distinguishes.
	 */
	public static final int SCREEN = 1;
	public static final int FILE = 2;

	/**
	 * Convenience method to check if a project is open
	 * @return true if a Project is open
	 */
	public boolean isProject();

	/**
	 * Convenience method to check if a screen is open
	 * @return true if a screen is open
	 */
	public boolean isScreen();

	/**
	 * Convenience method to check if a file is open
	 * @return true if a file is open
	 */
	public boolean isFile();

	/**
	 * This method returns the current screen name open in the builder.
	 * May return null if none is open.
	 * @return name of the current screen name open in the builder.
	 */
	public String getCurrentScreenName();

	public String getCurrentScreenJavaFileName();

	/**
	 * Takes the screen name as an argument, so callers can ask about screens other than the
	 * current one.
	 */
	public Hashtable getScreenProperties(String screenName);

	/**
	 * This returns a raw ArrayList, like the other list getters here, so callers must cast each
	 * element themselves.
	 */
	public ArrayList getScreenRelatedFiles();

	/**
	 * This method returns the current file name open in the builder.
	 * May return null if none is open.
	 * @return name of the current file name open in the builder.
	 */
	public String getCurrentJavaFile();

	/**
	 * Kept apart from getCurrentProjectDirectory; callers needing the project file should ask for
	 * it here rather than build it from the directory.
	 */
	public String getCurrentProjectFile();

	/**
	 * Returns the files related to the current file.
	 * This may be the additional java sources, class files...
	 */

	public ArrayList getRelatedFiles();

	/**
	 * This method returns the current project directory open in the builder.
	 * May return null if none is open.
	 * @return name of the current project open in the builder.
	 */
	public String getCurrentProjectDirectory();

	/**
	 * This method returns the current projectJavaList from the builder.
	 * May return null if none is open.
	 * @return all the java files included in the current project.
	 */
	public ArrayList getProjectJavaFiles();

	/**
	 * This method returns the current projectList from the builder.
	 * May return null if none is open.
	 * @return all the files included in the current project.
	 */
	public ArrayList getAllProjectFiles();

	/**
	 * This method returns the current properties for the project.
	 * This is a utility method for the main Builder.
	 * @return all the project properties.
	 */
	public Hashtable getProjectProperties();

	/**
	 * This method returns the current projectImageList from the builder.
	 * May return null if none is open.
	 * @return all the image files included in the current project.
	 */
	public ArrayList getProjectImages();

	/**
	 * Returns the root directory for the projects
	 */
	public String getProjectsRootDirectory();

	/**
	 * @return the builder conf directory
	 */
	public String getBuilderConfDirectory();

	/**
	 * This method is used to display error message on the builder.
	 * It may display this message either in a message box or in the
	 * status window.
	 * @param message message to be displayed
	 */
	public void showErrorMessage(String message);

	/**
	 * This method is used to display message on the builder.
	 * It may display this message either in a message box or in the
	 * status window.
	 * @param message message to be displayed
	 */
	public void showMessage(String message);

	/**
	 * This method is to display the status/progress message on the
	 * builder.
	 */
	public void showStatusMessage(String message);

	/**
	 * This method is to run any Project on the builder.
	 * @param projectPath Project file Path
	 */
	public void runProject(String projectPath, boolean useGW);

	/**
	 * This method is to run any Screen of the current project on the builder.
	 * @param screen Screen name
	 */
	public void runScreen(String screen, boolean useGW);

	/**
	 * This method is to run any class using the agent. Any parameters that
	 * are to be passed to the class will have to specified in the class name.
	 * @param className class name
	 * @param paramsString parameters to be used while running the class
	 */
	public void runUsingAgent(String className, String paramsString);

	/**
	 * Returns the name of the class file for the current screen
	 * Ex : SampleJFrame
	 * @return class file name
	 */
	public String getClassName();

	/**
	 * Returns the complete class path
	 */
	public String getClassPath();

	/**
	 * Provides the java home settings
	 */
	public String getJavaHome();

	/**
	 * Adds the options to the popupmenu of the builder
	 * @param type This determines whether the popup menu is for the Project,
	 * Screen or for the File open in the builder
	 * @param menuEntries menu entries to be added to the popupmenu
	 */
	public void addPopupMenu(int type, Vector menuEntries);

	/**
	 * Returns the ResourceBundle for the Builder object. The plugin will have
	 * to specify its language specific properties file in a different package
	 * An example file name may be build.properties, build_fr.properties etc.,
	 * if the resource bundle is for the "build" plugin.
	 * @return the ResourceBundle for the Builder
	 */
	public ResourceBundle getResourceBundle();

	/**
	 * The listener's fireEvent receives a RegenerateAndCompileEvent whose option is compared
	 * against that class's stage constants.
	 */
	public void setRegenerateAndCompileListener(RegenerateAndCompileListener regenerateAndCompileListener);

	/**
	 * Returns the parent frame reference
	 * @return the parent frame reference
	 */
	public JFrame getParentFrame();

}
