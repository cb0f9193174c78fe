/* Stand-in for AdventNet's JMacs editor library (not available): the editing pane of a JMacs buffer. */
package com.adventnet.editor;

import com.adventnet.editor.text.JavaTextPane;

public class JMTextPane extends JavaTextPane
{
	/** A pane showing text (none when null), editable or read-only. */
	public JMTextPane(String text, boolean editable)
	{
		setText(text);
		setEditable(editable);
	}

	public JavaTextPane getJavaTextPane()
	{
		return this;
	}
}
