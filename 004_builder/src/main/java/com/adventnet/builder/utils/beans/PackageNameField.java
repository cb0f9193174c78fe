package com.adventnet.builder.utils.beans;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * A text field for a Java package name. The name is checked when the field
 * loses the focus, or when verifyPkgName is called.
 */
public class PackageNameField extends JTextField {

    private FocusAdapter focusLis = new FocusAdapter() {
	public void focusLost(FocusEvent fe) {
	    if(!fe.isTemporary()) verifyPkgName();
	}
    };

    public PackageNameField() {
	addFocusListener(focusLis);
    }

    public PackageNameField(int columns) {
	super(columns);
	addFocusListener(focusLis);
    }

    public void removeFocusListener() {
	removeFocusListener(focusLis);
    }

    /**
     * Returns true when the text is empty (the default package) or a valid
     * package name, else tells the user and returns false.
     */
    public boolean verifyPkgName() {
	String name = getText().trim();
	if(name.length() == 0) return true;
	String[] parts = name.split("\\.", -1);
	for(int i = 0; i < parts.length; i++) {
	    boolean ok = parts[i].length() > 0 && Character.isJavaIdentifierStart(parts[i].charAt(0));
	    for(int j = 1; ok && j < parts[i].length(); j++)
		ok = Character.isJavaIdentifierPart(parts[i].charAt(j));
	    if(!ok) {
		JOptionPane.showMessageDialog(this, "\"" + name + "\" is not a valid package name", "Error Message", JOptionPane.ERROR_MESSAGE);
		requestFocus();
		return false;
	    }
	}
	return true;
    }
}
