/*
 * Text field whose document accepts only insertions that could form part of a Java identifier: no
 * whitespace, no character failing Character.isJavaIdentifierPart, and no digit as the first
 * character. A rejected insertion is dropped whole and explained in a message dialog parented to
 * the field's window, taken from setTopFrame or else the nearest Window ancestor.
 */
package com.adventnet.builder.utils;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class ScreenNameTextField  extends JTextField {


    private int col;

	public ScreenNameTextField() {
    }

    public ScreenNameTextField(int width) {
		super(width);
		col = width;
    }

	protected Document createDefaultModel() {
		return new ScreenNameDocument(this);
	}

        /**
         * Set only through setTopFrame, which ignores null, so once set it cannot be cleared.
         */
        Window topFrame = null;

        public Window findTheTopFrame() {
          Window w = findTheTopFrame(this);
          return w;
        }

        /**
         * Returns c itself if it is a Window, else its nearest Window ancestor, or null when there
         * is none, in which case JOptionPane uses its default frame.
         */
        public Window findTheTopFrame(Component c) {
          if (c instanceof Window)
              return (Window)c;
          Component p = c.getParent();
          while (p != null) {
            if (p instanceof Window)
                return (Window)p;
            p = p.getParent();
          }
          return null;
        }

        public Window getTopFrame() {
          if (topFrame != null)
              return topFrame;
          return findTheTopFrame();
        }

        public void setTopFrame(Window topFrame) {
          if (topFrame != null)
              this.topFrame = topFrame;
        }



	static class ScreenNameDocument extends PlainDocument {

		private final ScreenNameTextField owner;

		ScreenNameDocument(ScreenNameTextField owner){
			super();
			this.owner = owner;
		}

		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
			if (str == null) {
				return;
			}
			else{

				char [] strChar = str.toCharArray();
					boolean error = true;
					boolean error1 = false;
					boolean error2 = true;

				// Only text inserted at offset 0 is checked for a leading digit; typing "1ab" into
				// an empty field shows the dialog and inserts nothing.
				if(offset ==0 && strChar.length >0){
                                        error1 = (Character.isDigit(strChar[0])) ;
					if(error1){
                                                JOptionPane.showMessageDialog(owner.getTopFrame(), " First Character should be an Alphabet ","Error Message", JOptionPane.INFORMATION_MESSAGE);
					}
				}

				// Stops at the first bad character, checking whitespace first, so pasting "a b"
				// reports spaces and inserts nothing, not even "a".
				for(int i=0; i<strChar.length; i++){
                                        error = (Character.isWhitespace(strChar[i]));
                                        error2 = (Character.isJavaIdentifierPart(strChar[i]));

                                        if(error){
                                                JOptionPane.showMessageDialog(owner.getTopFrame(), "Enter a valid Name. Spaces are not allowed", "Error Message", JOptionPane.INFORMATION_MESSAGE);
						break;
					}
                                        else if(!error2){

                                                JOptionPane.showMessageDialog(owner.getTopFrame(), "Enter a valid Name.\"" + strChar[i] +"\"" +"  character  is not  Valid " , "Error Message", JOptionPane.INFORMATION_MESSAGE);
						break;
                                        }
				}

				// An empty string leaves error at its initial true, so nothing is inserted.
				if(!(error || error1) && error2){
					super.insertString(offset, new String(str), a);
				}


          }
    }



  }
}
