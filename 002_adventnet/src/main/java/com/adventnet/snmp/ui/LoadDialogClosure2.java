/*
 * On closing the load dialog, reloads the MIB settings, creates a new table with default settings
 * when the settings table is null, updates the MIB panel before configuring settings and loading
 * parameters, then hides the dialog.
 */
package com.adventnet.snmp.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

/**
*
*  Applies the MIB settings and hides the load dialog when it is closed
*
*/
class LoadDialogClosure2 extends WindowAdapter{
	private final LoadDialog loadDialog ;
	LoadDialogClosure2(LoadDialog l)
	{
		loadDialog = l;
	}

	public void windowClosing(WindowEvent e)
	{
		loadDialog.mibbrowser.browserUi.mbframe.settingsModel.getMibSettings();
		if( loadDialog.mibbrowser.browserUi.mbframe.settingsModel.settingsTable == null)
		{
			loadDialog.mibbrowser.browserUi.mbframe.settingsModel.settingsTable = new Hashtable();
			loadDialog.mibbrowser.browserUi.mbframe.settingsModel.getDefaultSettings();
		}
		loadDialog.mibbrowser.browserUi.mbframe.mibPanel.updateSettings();
		loadDialog.mibbrowser.browserUi.mbframe.settingsModel.configureMibSettings();
		loadDialog.mibbrowser.browserUi.mbframe.settingsModel.setParametersForMibLoading();
		// Hiding comes last, after every settings step has run.
		loadDialog.setVisible(false);
	}
}
