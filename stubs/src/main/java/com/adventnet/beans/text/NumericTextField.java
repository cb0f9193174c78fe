/* Stand-in for AdventNet's beans library (not available): a text field that takes digits only. */
package com.adventnet.beans.text;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumericTextField extends JTextField
{
	private int minValue = 0;

	public NumericTextField()
	{
		setDocument(new PlainDocument() {
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
			{
				for (int i = 0; str != null && i < str.length(); i++)
				{
					if (!Character.isDigit(str.charAt(i)))
						return;
				}
				super.insertString(offs, str, a);
			}
		});
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e)
			{
				String text = getText().trim();
				if (text.length() > 0 && Long.parseLong(text) < minValue)
					setText(String.valueOf(minValue));
			}
		});
	}

	/** The smallest value kept when the field loses the focus. */
	public void setMinValue(int minValue)
	{
		this.minValue = minValue;
	}
}
