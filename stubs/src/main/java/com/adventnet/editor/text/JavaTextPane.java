/* Stand-in for AdventNet's JMacs editor library (not available): the text component that holds Java source. */
package com.adventnet.editor.text;

import java.awt.Font;

import javax.swing.JTextPane;

public class JavaTextPane extends JTextPane
{
	public JavaTextPane()
	{
		setFont(new Font("Monospaced", Font.PLAIN, 12));
	}

	/**
	 * The text between the first startTag and the endTag after it, with the tags themselves only when
	 * includeTags is true; "" when the tags are not there.
	 */
	public String getCodeBlockBetTag(String startTag, String endTag, boolean includeTags)
	{
		String text = getText();
		int start = text.indexOf(startTag);
		int end = start < 0 ? -1 : text.indexOf(endTag, start + startTag.length());
		if(end < 0)
		{
			return "";
		}
		return includeTags ? text.substring(start, end + endTag.length()) : text.substring(start + startTag.length(), end);
	}

	/** Source lines are not wrapped: the pane grows wider than its viewport instead. */
	public boolean getScrollableTracksViewportWidth()
	{
		return getParent() == null || getUI().getPreferredSize(this).width <= getParent().getWidth();
	}
}
