/*
 * A text field whose document accepts only digits and dots, for typing dotted numbers. Each
 * insertion is checked as a whole against the field's current text, and one rejected character
 * drops the entire inserted string. A single dot is allowed until the text again holds none.
 * allowMultipleDots lets later dots in, but never one typed right after a trailing dot.
 */
package com.adventnet.builder.utils.beans;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class OidTextField extends JTextField {
    
    private int col = 15;
    private boolean multipleDots = false;
    private boolean dotAllowed = true;
    public OidTextField() {
    }
    
    public OidTextField(int cols) {
		super(cols);
		col = cols;
	}

	public OidTextField(int cols , boolean flag) {
		super(cols) ;
		col = cols;
		multipleDots = flag;
	}
    
    public OidTextField(boolean flag)
    {
    		multipleDots = flag;
    }
    
    public void allowMultipleDots(boolean flag) {
		multipleDots = flag;
    } 
    
	protected Document createDefaultModel() {
		// The field is both owner and reference, so the document reads this field's text and
		// updates its own flags.
		return new OidDocument(this,this);
	}
    
    static class OidDocument extends PlainDocument {
        
        private final OidTextField owner;
        
        JTextField referenceField = null;
        public OidDocument(OidTextField ownr,JTextField ref) {
			    owner = ownr;
			    referenceField = ref;
		    }
		    
		    public synchronized void insertString(int offset, String str, AttributeSet a)
        throws BadLocationException {

        int stringLength = 0;

        int dotIndex = referenceField.getText().indexOf(".");
        // Re-enables the dot whenever the current text holds none, such as after the only dot was
        // deleted.
        if (dotIndex == -1)
            owner.dotAllowed = true;

        if(str == null)
            return;

        
        char[] insrtStr = str.toCharArray();
        int count = 1;
        for (stringLength = 0;stringLength < insrtStr.length;stringLength++)
        {
			    if((!Character.isDigit(insrtStr[stringLength])) &&
			    !(insrtStr[stringLength] == '.' && owner.dotAllowed)) 
			    {
			        break;
			    }
			    else
			    {
			        if(insrtStr[stringLength] == '.')
			        {
					    String s = referenceField.getText().trim();
					    try {
					        // On empty text charAt(-1) throws and the empty catch lets the dot
					        // through; with text "12." a further dot is rejected even when
					        // multiple dots are allowed.
					        if (s.charAt(s.length()-1) == '.')
					            break;
					    }catch(Exception e){}
					    if(!owner.multipleDots) // only one dot unless multiple dots are allowed
						     owner.dotAllowed = false;
					 }
				 }
		    }

		    if(stringLength < insrtStr.length)
		        return;
		    else
		        super.insertString(offset,new String(insrtStr),a) ;
		    return ;
        
		}
    }
}
