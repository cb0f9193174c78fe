/*
 * Handles the load action of the LoadMibsForHttp dialog: it trims the typed MIB file name, adds
 * that MIB to the enclosing UI's tree, maps the module name found in it to the file in the UI's
 * table, and reports progress in the display panel before hiding the dialog.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MibBrowserUIClosure13 implements ActionListener
{
	private final MibBrowserUI.LoadMibsForHttp obj ;

	MibBrowserUIClosure13(MibBrowserUI.LoadMibsForHttp object)
	{
		obj = object ; 
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			String mibFile=obj.field.getText().trim();
			// A blank entry loads nothing and shows an error, and the dialog stays open.
			if(!mibFile.equals(""))
			{
				MibBrowserUI.LoadMibsForHttp.access$100(obj).browserModel.browser.display.showDisplayText("\n"+SnmpUtils.getString("Loading MIBs ")+mibFile);
				MibBrowserUI.LoadMibsForHttp.access$100(obj).tree.addMibs(mibFile);
				String moduleName=MibBrowserUI.LoadMibsForHttp.access$100(obj).tree.mibOps.getModuleNameDefinition(mibFile);
				MibBrowserUI.LoadMibsForHttp.access$100(obj).mibHashtable.put(moduleName,mibFile);	
				MibBrowserUI.LoadMibsForHttp.access$100(obj).browserModel.browser.display.showDisplayText("\n"+SnmpUtils.getString("MIB(s) Loaded Successfully.")+".");
				obj.setVisible(false);
			}
			else
			{
				Utils.err(SnmpUtils.getString("Enter the valid Mib File "));
			}
		}
		catch(Exception ex)
		{
			// Any failure while loading shows its message as an error, and the dialog stays open.
			Utils.err(ex.getMessage());
		}
	}		
}
