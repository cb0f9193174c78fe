/*
 * Closes the LoadMibsForHttp dialog by hiding it, without loading any MIB or reading its field.
 */
package com.adventnet.snmp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MibBrowserUIClosure14 implements ActionListener
{
	private final MibBrowserUI.LoadMibsForHttp obj ;

	MibBrowserUIClosure14(MibBrowserUI.LoadMibsForHttp object)
	{
		obj = object ;
	}

	public void actionPerformed(ActionEvent e)
	{
		obj.setVisible(false);
	}	
}
