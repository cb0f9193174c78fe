/* Stand-in for AdventNet's JMacs editor library (not available): the source editor. It keeps the open files,
   shows the current one in the host's editor panel and its outline in a tree scroll pane, saves and reloads
   files, runs the Edit menu actions and guards the protected blocks a BlockInterface names. */
package com.adventnet.editor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class JMacs
{
	private ResourceBundle bundle;
	private Vector editors = new Vector();
	private OOBrowser current;
	private JPanel editorPanel;
	private JScrollPane treeSp = new JScrollPane();
	private BlockInterface blocking;
	private JLabel status;
	private JFrame dialogParent;
	private JDialog findDialog;
	private JTextField findField;

	/** standAlone is false when the editor lives in a host's panel, the only use made of it here. */
	public JMacs(boolean standAlone)
	{
		this(standAlone, null);
	}

	public JMacs(boolean standAlone, ResourceBundle bundle)
	{
		this.bundle = bundle;
	}

	String getString(String key)
	{
		return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : key;
	}

	void showStatus(String msg)
	{
		if(status != null)
		{
			status.setText(msg);
		}
	}

	public void setStatusLabel(JLabel label)
	{
		status = label;
	}

	public void setParentForFindDialog(JFrame parent)
	{
		dialogParent = parent;
	}

	public void setEditorPanel(JPanel panel)
	{
		editorPanel = panel;
	}

	public JPanel getEditorPanel()
	{
		return editorPanel;
	}

	/** The outline tree of the current file. */
	public JScrollPane getOOBrowserTreeSp()
	{
		return treeSp;
	}

	/** Shows the view-th open file. */
	public void setCurrentView(int view)
	{
		if(view < editors.size())
		{
			show((OOBrowser) editors.get(view));
		}
	}

	public BlockInterface getBlockingInterface()
	{
		return blocking;
	}

	/** Protects the blocks bi names in every open file; null lifts the protection. */
	public void setBlockingInterface(BlockInterface bi)
	{
		blocking = bi;
		for(int i = 0; i < editors.size(); i++)
		{
			((OOBrowser) editors.get(i)).protect(false);
		}
	}

	public JMEditor getEditor()
	{
		return current;
	}

	public JMEditor getEditorIfPresent(File file)
	{
		for(int i = 0; i < editors.size(); i++)
		{
			OOBrowser e = (OOBrowser) editors.get(i);
			if(e.getFile().getAbsoluteFile().equals(file.getAbsoluteFile()))
			{
				return e;
			}
		}
		return null;
	}

	/** Shows the file, opening it first if needed; null when it cannot be read. */
	public JMEditor openFile(File file)
	{
		return open(file, false);
	}

	/** Like openFile, but a file that does not exist yet opens empty. */
	public void openNewFile(File file)
	{
		open(file, true);
	}

	private JMEditor open(File file, boolean isNew)
	{
		OOBrowser e = (OOBrowser) getEditorIfPresent(file);
		if(e == null)
		{
			if(!isNew && !file.isFile())
			{
				showStatus(getString("File not found: ") + file);
				return null;
			}
			e = new OOBrowser(this, file);
			try
			{
				e.load();
			}
			catch(IOException ex)
			{
				showStatus(getString("Cannot read ") + file + ": " + ex.getMessage());
				return null;
			}
			editors.add(e);
		}
		show(e);
		return e;
	}

	/** Reads an open file again and shows it; false when it is not open or cannot be read. */
	public boolean reloadFile(File file)
	{
		OOBrowser e = (OOBrowser) getEditorIfPresent(file);
		try
		{
			if(e != null)
			{
				e.load();
				show(e);
				return true;
			}
		}
		catch(IOException ex)
		{
			showStatus(getString("Cannot read ") + file + ": " + ex.getMessage());
		}
		return false;
	}

	public void saveFile(File file)
	{
		JMEditor e = getEditorIfPresent(file);
		if(e != null)
		{
			saveEditor(e, file);
		}
	}

	/** Writes the editor's text to file, which becomes its file; false when it cannot be written. */
	public boolean saveEditor(JMEditor editor, File file)
	{
		try
		{
			((OOBrowser) editor).save(file);
			showStatus(getString("Saved ") + file);
			return true;
		}
		catch(Exception ex)
		{
			showStatus(getString("Cannot save ") + file + ": " + ex.getMessage());
			return false;
		}
	}

	public void saveAndCloseFile(File file)
	{
		JMEditor e = getEditorIfPresent(file);
		if(e != null && (!e.contentModified() || saveEditor(e, file)))
		{
			close((OOBrowser) e);
		}
	}

	public void closeFileWithOutPrompting(File file)
	{
		JMEditor e = getEditorIfPresent(file);
		if(e != null)
		{
			close((OOBrowser) e);
		}
	}

	/** Asks, for each changed file, whether to save it, then closes every file. */
	public void promptSaveAndExit()
	{
		while(!editors.isEmpty())
		{
			OOBrowser e = (OOBrowser) editors.get(0);
			if(e.contentModified() && JOptionPane.showConfirmDialog(dialogParent, getString("Save changes to ") + e.getFile() + "?",
				getString("Editor"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			{
				saveEditor(e, e.getFile());
			}
			close(e);
		}
		closeOpenDialogs();
	}

	public void closeOpenDialogs()
	{
		if(findDialog != null)
		{
			findDialog.setVisible(false);
		}
	}

	private void close(OOBrowser e)
	{
		editors.remove(e);
		if(current == e)
		{
			current = null;
			if(editors.isEmpty())
			{
				treeSp.setViewportView(null);
				if(editorPanel != null)
				{
					editorPanel.removeAll();
					editorPanel.repaint();
				}
			}
			else
			{
				show((OOBrowser) editors.lastElement());
			}
		}
	}

	private void show(OOBrowser e)
	{
		current = e;
		treeSp.setViewportView(e.getTree());
		if(editorPanel != null && (editorPanel.getComponentCount() == 0 || editorPanel.getComponent(0) != e))
		{
			editorPanel.removeAll();
			editorPanel.add(e);
			editorPanel.revalidate();
			editorPanel.repaint();
		}
	}

	/** Runs an Edit menu command on the current file. */
	void editAction(String command)
	{
		if(current == null)
		{
			return;
		}
		JTextComponent text = current.getTextPane();
		if(command.equals("Cut"))
		{
			text.cut();
		}
		else if(command.equals("Copy"))
		{
			text.copy();
		}
		else if(command.equals("Paste"))
		{
			text.paste();
		}
		else if(command.equals("Select All"))
		{
			text.selectAll();
		}
		else if(command.equals("Undo") && current.undo.canUndo())
		{
			current.undo.undo();
		}
		else if(command.equals("Redo") && current.undo.canRedo())
		{
			current.undo.redo();
		}
		else if(command.equals("Find"))
		{
			showFindDialog();
		}
	}

	private void showFindDialog()
	{
		if(findDialog == null)
		{
			findDialog = new JDialog(dialogParent, getString("Find"), false);
			findField = new JTextField(20);
			JButton next = new JButton(getString("Find Next"));
			next.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					findNext();
				}
			});
			findField.addActionListener(next.getActionListeners()[0]);
			JPanel p = new JPanel(new FlowLayout());
			p.add(new JLabel(getString("Find:")));
			p.add(findField);
			p.add(next);
			findDialog.getContentPane().add(p, BorderLayout.CENTER);
			findDialog.pack();
			findDialog.setLocationRelativeTo(dialogParent);
		}
		findDialog.setVisible(true);
	}

	/** Selects the next match of the find text after the caret, going round to the top. */
	private void findNext()
	{
		String what = findField.getText();
		if(current == null || what.length() == 0)
		{
			return;
		}
		JTextComponent text = current.getTextPane();
		String all = text.getText();
		int at = all.indexOf(what, text.getSelectionEnd());
		if(at < 0)
		{
			at = all.indexOf(what);
		}
		if(at < 0)
		{
			Toolkit.getDefaultToolkit().beep();
			showStatus(getString("Not found: ") + what);
			return;
		}
		text.select(at, at + what.length());
		text.requestFocus();
	}
}
