/* Stand-in for AdventNet's beans library (not available): a message / confirmation dialog with a detailed message.
 * showOptionDialog returns 1 for OK / Yes, 2 for No and 3 when the dialog is closed. Dialog types: 0 information,
 * 1 error, 2 Yes / No question. */
package com.adventnet.beans.utilbeans;

import java.awt.Component;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OptionDialogInformer
{
	private ResourceBundle bundle;
	private Component parent;
	private String title = "";
	private String message = "";
	private String detail = "";
	private int type = 0;

	public void setResourceBundle(ResourceBundle bundle) { this.bundle = bundle; }
	public void setComponent(Component parent) { this.parent = parent; }
	public void setDialogTitle(String title) { this.title = title; }
	public void setMessage(String message) { this.message = message; }
	public void setDetailedMessage(String detail) { this.detail = detail; }
	public void setDialogType(int type) { this.type = type; }

	public int showOptionDialog()
	{
		return showOptionDialog(parent, title, type, 0, message, detail);
	}

	/** Asks a Yes / No question. */
	public int showOptionDialog(Component parent, String title, String message, String detail)
	{
		return showOptionDialog(parent, title, 2, 0, message, detail);
	}

	/** detail is a String or a Component shown below the message; defaultOption is the index of the preselected button. */
	public int showOptionDialog(Component parent, String title, int dialogType, int defaultOption, String message, Object detail)
	{
		Object shown = tr(message);
		if (detail instanceof String && ((String)detail).length() > 0)
		{
			JTextArea area = new JTextArea(tr((String)detail), 6, 40);
			area.setLineWrap(true);
			area.setWrapStyleWord(true);
			area.setEditable(false);
			detail = new JScrollPane(area);
		}
		if (detail instanceof Component)
			shown = new Object[] { shown, detail };
		String[] options = dialogType == 2 ? new String[] { tr("Yes"), tr("No") } : new String[] { tr("OK") };
		int kind = dialogType == 2 ? JOptionPane.QUESTION_MESSAGE : dialogType == 1 ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
		int r = JOptionPane.showOptionDialog(parent, shown, tr(title), JOptionPane.DEFAULT_OPTION, kind, null, options, options[Math.min(defaultOption, options.length - 1)]);
		return r < 0 ? 3 : r + 1;
	}

	private String tr(String s)
	{
		try
		{
			return bundle == null || s == null ? s : bundle.getString(s);
		}
		catch (MissingResourceException e)
		{
			return s;
		}
	}
}
