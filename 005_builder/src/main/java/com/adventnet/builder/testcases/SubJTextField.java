/*
 * Text field that claims to manage focus, so Swing hands focus-traversal keys such as Tab to it.
 */
package com.adventnet.builder.testcases;

import javax.swing.JTextField;

class SubJTextField extends JTextField {

	public SubJTextField(){
		super();
	}
	
	public boolean isManagingFocus(){
		return true;
	}
	
}
