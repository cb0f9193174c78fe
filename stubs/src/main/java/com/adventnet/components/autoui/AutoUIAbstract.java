/* Stand-in for AdventNet's AutoUI component (not available): one kind of screen the WizardScreen makes,
   its panels (one wizard page each) and the values they give to the screen's templates. */
package com.adventnet.components.autoui;

import java.util.HashMap;

import javax.swing.JPanel;

public abstract class AutoUIAbstract
{
	/** The wizard pages, in order. */
	public abstract String[] getPanelNames();

	public abstract JPanel getPanel(String panelName);

	/** Help text shown above the page. */
	public abstract String getPanelDescr(String panelName);

	/** Checks the page before the wizard leaves it (forward is true for Next and Finish). */
	public abstract boolean validate(String panelName, boolean forward);

	/** Values for the $*key*$ marks of the screen configuration template. */
	public abstract HashMap getReplaceableParameters();

	/** Values for the $*key*$ marks of the Java source template. */
	public abstract HashMap getJavaFileReplaceableParameters();

	/** Where the screen configuration is written. */
	public abstract String getConfigFile();

	/** Where the Java source is written. */
	public abstract String getJavaFilePath();

	/**
	 * Template elements to leave out: tag name to (property name to String[] of values); an element of that tag
	 * is dropped when it has the property with one of the values. None by default.
	 */
	public HashMap getRemovableOptionalParameters()
	{
		return null;
	}
}
