/*
 * When the editor's view window is closing, this listener disposes it and sets the editor's
 * viewWindow field to null.
 */
package com.adventnet.snmp.proxy;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ConfigVacmEditorClosure8 extends WindowAdapter {
	private final ConfigVacmEditor editor;
    
	ConfigVacmEditorClosure8(final ConfigVacmEditor editor) {
        super();
        this.editor = editor;
    }
    
	public void windowClosing(final WindowEvent windowEvent) {
        this.editor.viewWindow.dispose();
		editor.viewWindow = null;
    }
}
