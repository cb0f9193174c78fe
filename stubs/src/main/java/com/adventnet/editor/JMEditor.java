/* Stand-in for AdventNet's JMacs editor library (not available): one open file of the editor. */
package com.adventnet.editor;

import java.io.File;

import javax.swing.text.Document;

public interface JMEditor
{
	public File getFile();

	/** True when the text was changed since it was last loaded or saved. */
	public boolean contentModified();

	public Document getDocument();
}
