/*
 * Switches the user editor's password fields and protocol choices on or off to match the chosen
 * security level. "noAuth,noPriv" clears and greys out both passwords and both protocols.
 * "Auth,noPriv" enables only the authentication side. Any other item enables both sides and
 * restores the stored passwords.
 */
package com.adventnet.snmp.proxy;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UsmEntryEditorClosure2
	implements ItemListener
{

	private final com.adventnet.snmp.proxy.UsmEntryEditor.UserAddEditor editor;

	UsmEntryEditorClosure2(com.adventnet.snmp.proxy.UsmEntryEditor.UserAddEditor editor)
	{
		super();
		this.editor = editor;
	}

	public void itemStateChanged(ItemEvent itemevent)
	{
		// The authentication protocol is reset to its first entry on every change, before any
		// branch runs.
		editor.authProtChoice.setSelectedIndex(0);
		if(itemevent.getItem().toString().equals("noAuth,noPriv"))
		{
			editor.apassTxt.setText("");
			editor.ppassTxt.setText("");
			editor.apassTxt.setEnabled(false);
			editor.ppassTxt.setEnabled(false);
			editor.apassTxt.setBackground(Color.lightGray);
			editor.ppassTxt.setBackground(Color.lightGray);
			editor.authProtChoice.setSelectedIndex(0);
			editor.authProtChoice.setEnabled(false);
			editor.privProtChoice.setSelectedIndex(0);
			editor.privProtChoice.setEnabled(false);
		} else
		if(itemevent.getItem().toString().equals("Auth,noPriv"))
		{
			editor.apassTxt.setEnabled(true);
			// Refills the field from the password kept on editor.aud, so switching levels back and
			// forth does not lose it.
			editor.apassTxt.setText(editor.aud.aPass);
			editor.ppassTxt.setText("");
			editor.ppassTxt.setEnabled(false);
			editor.apassTxt.setBackground(Color.white);
			editor.ppassTxt.setBackground(Color.lightGray);
			editor.authProtChoice.setEnabled(true);
			editor.privProtChoice.setSelectedIndex(0);
			editor.privProtChoice.setEnabled(false);
		} else
		{
			editor.apassTxt.setEnabled(true);
			editor.apassTxt.setText(editor.aud.aPass);
			editor.ppassTxt.setEnabled(true);
			editor.ppassTxt.setText(editor.aud.pPass);
			editor.apassTxt.setBackground(Color.white);
			editor.ppassTxt.setBackground(Color.white);
			editor.authProtChoice.setEnabled(true);
			editor.privProtChoice.setEnabled(true);
			editor.privProtChoice.setBackground(Color.lightGray);
		}
	}
}
