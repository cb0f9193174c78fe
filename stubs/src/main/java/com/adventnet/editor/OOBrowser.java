/* Stand-in for AdventNet's JMacs editor library (not available): an open file of the editor with its
   outline tree (classes and their methods; selecting one moves the caret there). */
package com.adventnet.editor;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.undo.UndoManager;

public class OOBrowser extends JPanel implements JMEditor, DocumentListener, TreeSelectionListener
{
	private static final Pattern CLASS = Pattern.compile("^\\s*(?:[\\w]+\\s+)*(?:class|interface)\\s+(\\w+)", Pattern.MULTILINE);
	private static final Pattern METHOD = Pattern.compile("^[ \\t]*((?:[\\w\\[\\]<>.,]+[ \\t]+)+)(\\w+)[ \\t]*\\([^;\\n]*$", Pattern.MULTILINE);
	private static final Pattern NOT_DECL = Pattern.compile("\\b(new|return|else|throw|if|for|while|switch|catch|synchronized)\\b");

	private JMacs jm;
	private File file;
	private JMTextPane pane = new JMTextPane(null, true);
	private JTree tree = new JTree(new DefaultMutableTreeNode());
	UndoManager undo = new UndoManager();
	private Vector blocks = new Vector(); // start and end Positions of each protected block
	private boolean modified, loading;

	OOBrowser(JMacs jm, File file)
	{
		super(new BorderLayout());
		this.jm = jm;
		this.file = file;
		add(new JScrollPane(pane));
		Document doc = pane.getDocument();
		doc.addDocumentListener(this);
		doc.addUndoableEditListener(undo);
		((AbstractDocument) doc).setDocumentFilter(new Guard());
		tree.setRootVisible(false);
		tree.addTreeSelectionListener(this);
	}

	public File getFile()
	{
		return file;
	}

	public boolean contentModified()
	{
		return modified;
	}

	public Document getDocument()
	{
		return pane.getDocument();
	}

	public JMTextPane getTextPane()
	{
		return pane;
	}

	JTree getTree()
	{
		return tree;
	}

	/** Reads the file again (an absent file gives an empty text). */
	void load() throws IOException
	{
		String text = file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
		blocks.clear();
		loading = true;
		pane.setText(text);
		loading = false;
		modified = false;
		undo.discardAllEdits();
		pane.setCaretPosition(0);
		protect(true);
		outline();
	}

	/** Writes the text to f, which becomes this editor's file. */
	void save(File f) throws IOException
	{
		if(f.getAbsoluteFile().getParentFile() != null)
		{
			f.getAbsoluteFile().getParentFile().mkdirs();
		}
		FileWriter out = new FileWriter(f);
		try
		{
			out.write(pane.getText());
		}
		finally
		{
			out.close();
		}
		file = f;
		modified = false;
		outline();
	}

	/** Takes the protected blocks from the editor's BlockInterface, from the file or from the current text. */
	void protect(boolean fromFile)
	{
		blocks.clear();
		BlockInterface bi = jm.getBlockingInterface();
		int[][] lines = bi == null ? null : fromFile ? bi.getBlocksForFile(file) : bi.getBlocksForString(pane.getText());
		Element root = getDocument().getDefaultRootElement();
		for(int i = 0; lines != null && i < lines.length; i++)
		{
			int first = Math.max(lines[i][0], 1) - 1, last = Math.min(lines[i][1], root.getElementCount()) - 1;
			try
			{
				if(first <= last)
				{
					blocks.add(getDocument().createPosition(root.getElement(first).getStartOffset()));
					blocks.add(getDocument().createPosition(root.getElement(last).getEndOffset() - 1));
				}
			}
			catch(BadLocationException e)
			{
			}
		}
	}

	/** Rebuilds the outline tree from the declarations in the text. */
	private void outline()
	{
		String text = pane.getText();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(file.getName()), cls = root;
		Matcher c = CLASS.matcher(text), m = METHOD.matcher(text);
		int next = c.find() ? c.start() : -1;
		while(m.find())
		{
			while(next >= 0 && next <= m.start())
			{
				root.add(cls = new DefaultMutableTreeNode(new Decl(c.group(1), c.start())));
				next = c.find() ? c.start() : -1;
			}
			if(!NOT_DECL.matcher(m.group(1) + m.group(2)).find())
			{
				cls.add(new DefaultMutableTreeNode(new Decl(m.group(2) + "()", m.start(2))));
			}
		}
		for(; next >= 0; next = c.find() ? c.start() : -1)
		{
			root.add(new DefaultMutableTreeNode(new Decl(c.group(1), c.start())));
		}
		tree.setModel(new DefaultTreeModel(root));
		for(int i = 0; i < tree.getRowCount(); i++)
		{
			tree.expandRow(i);
		}
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		Object node = ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
		if(e.isAddedPath() && node instanceof Decl && ((Decl) node).offset <= getDocument().getLength())
		{
			pane.setCaretPosition(((Decl) node).offset);
			pane.requestFocus();
		}
	}

	public void insertUpdate(DocumentEvent e)
	{
		modified |= !loading;
	}

	public void removeUpdate(DocumentEvent e)
	{
		modified |= !loading;
	}

	public void changedUpdate(DocumentEvent e)
	{
	}

	static class Decl
	{
		String name;
		int offset;

		Decl(String name, int offset)
		{
			this.name = name;
			this.offset = offset;
		}

		public String toString()
		{
			return name;
		}
	}

	/** Refuses changes inside a protected block. */
	class Guard extends DocumentFilter
	{
		public void insertString(FilterBypass fb, int offset, String text, AttributeSet a) throws BadLocationException
		{
			if(allowed(offset, 0))
			{
				super.insertString(fb, offset, text, a);
			}
		}

		public void remove(FilterBypass fb, int offset, int length) throws BadLocationException
		{
			if(allowed(offset, length))
			{
				super.remove(fb, offset, length);
			}
		}

		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet a) throws BadLocationException
		{
			if(allowed(offset, length))
			{
				super.replace(fb, offset, length, text, a);
			}
		}

		private boolean allowed(int offset, int length)
		{
			for(int i = 0; i < blocks.size(); i += 2)
			{
				int start = ((Position) blocks.get(i)).getOffset();
				int end = ((Position) blocks.get(i + 1)).getOffset();
				if(length == 0 ? offset > start && offset <= end : offset < end && offset + length > start)
				{
					Toolkit.getDefaultToolkit().beep();
					jm.showStatus(jm.getString("This block is generated code and cannot be edited"));
					return false;
				}
			}
			return true;
		}
	}
}
