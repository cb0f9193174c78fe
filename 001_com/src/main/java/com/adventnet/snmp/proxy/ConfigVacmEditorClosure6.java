/*
 * When the editor's match window is closing, this listener disposes it and sets the editor's
 * matchWindow field to null.
 */
package com.adventnet.snmp.proxy;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ConfigVacmEditorClosure6 extends WindowAdapter {
	private final ConfigVacmEditor editor;
    
	ConfigVacmEditorClosure6(final ConfigVacmEditor editor) {
        super();
        this.editor = editor;
    }
    
	public void windowClosing(final WindowEvent windowEvent) {
        this.editor.matchWindow.dispose();
		editor.matchWindow = null;
    }
}
