/*
 * Edits each listener method of one connection as a separate body and stitches the bodies back
 * into one source. showNow reads the methods region (tail) from the connector's source, or starts
 * an empty one. It adds a stub for each listener method that has none, copies every body into
 * bodies, and fills the combo boxes. Picking a method in the combo box swaps the text area between
 * bodies through saveBody and showBody. getCompleteAdapterFile writes the bodies back into tail,
 * then adds the top part and, unless the type is CONNECTION_CUSTOM, the user code tags. dontListen
 * silences the listeners while the code itself fills the widgets.
 */
package com.adventnet.builder.connection.wizard;

import com.adventnet.builder.connection.ConnectionConstants;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.InteractionEditorHelper;
import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The code page of the Interaction Wizard. It shows the listener method(s) of the
 * connection, an editable body for each of them, and lets calls to the target and
 * used beans be inserted. It hands back the whole connection source (the class file
 * for a separate class, the adapter with its user code tags for anonymous / inner).
 */
public final class InteractionEditor extends JPanel implements ActionListener, DocumentListener, ConnectionConstants
{
	/**
	 * Marks where the top part ends in an older source; showNow looks for it when the user code
	 * begin tag is missing.
	 */
	static final String TOP = "//<TOP_PART>";
	static final String BEGIN = "//<UserCode_Begin_Connection_";
	/**
	 * Starts with a newline, so appending it puts the end tag on its own line, and indexOf(END) in
	 * showNow stops before that newline.
	 */
	static final String END = "\n//<UserCode_End_Connection_";
	static final String[] KINDS = { "Set Property", "Get Property", "Methods / Fields" };
	/**
	 * Indexed by wiz.connectionType in refreshTitle, so connection types must lie between 0 and 3.
	 */
	static final String[] TYPES = { "Anonymous", "Inner", "Separate", "Direct" };

	InteractionWizard wiz;
	InteractionSource src = new InteractionSource();

	JComboBox methodCBx = new JComboBox();
	JTextArea codeTA = new JTextArea();
	JComboBox beanCBx = new JComboBox();
	JComboBox kindCBx = new JComboBox();
	JComboBox itemCBx = new JComboBox();
	JButton insertBtn = new JButton(BuilderUtils.getString("Insert Code"));
	TitledBorder titled = new TitledBorder("");

	// The methods region of the source (after the top part, without tags and the closing brace).
	String tail;
	/**
	 * Listener methods in the order of methodCBx, so an index of the combo box is an index into
	 * this vector.
	 */
	Vector methods = new Vector();
	/**
	 * Maps each Method to its edited body after norm; filled in showNow and updated by saveBody.
	 */
	Hashtable bodies = new Hashtable();
	/**
	 * The method whose body the text area shows; while it is null, saveBody stores nothing and
	 * insertCode does nothing.
	 */
	Method current;
	/**
	 * The properties, methods or fields listed in itemCBx, in the same order, so the selected
	 * index picks the one to insert.
	 */
	Object[] slots = new Object[0];
	/**
	 * True while this code fills widgets, so the events that causes neither switch bodies nor mark
	 * the wizard modified.
	 */
	boolean dontListen = false;

	public InteractionEditor()
	{
		setUpGUI();
		for(int i = 0; i < KINDS.length; i++)
			kindCBx.addItem(BuilderUtils.getString(KINDS[i]));
		methodCBx.addActionListener(this);
		beanCBx.addActionListener(this);
		kindCBx.addActionListener(this);
		insertBtn.addActionListener(this);
		codeTA.getDocument().addDocumentListener(this);
	}

	public void actionPerformed(ActionEvent ae)
	{
		if(dontListen)
			return;
		Object obj = ae.getSource();
		if(obj == methodCBx)
		{
			// The old body must be saved before showBody changes current; otherwise the edits to
			// the previously shown method would be lost.
			saveBody();
			showBody();
		}
		else if(obj == insertBtn)
		{
			BeanDetails bd = (BeanDetails)beanCBx.getSelectedItem();
			int i = itemCBx.getSelectedIndex();
			// The last argument of genCode's first pair is true only for the first kind, Set
			// Property.
			if(bd != null && i >= 0)
				insertCode(InteractionSource.genCode(bd.getLocalName(), slots[i], kindCBx.getSelectedIndex() == 0, false));
		}
		else
			fillItems();
	}

	public void changedUpdate(DocumentEvent e) { edited(); }
	public void insertUpdate(DocumentEvent e) { edited(); }
	public void removeUpdate(DocumentEvent e) { edited(); }

	private void edited()
	{
		// Only the first edit calls setModified; later keystrokes find wiz.modified already set.
		if(!dontListen && wiz != null && !wiz.modified)
			wiz.setModified(true);
	}

	void connectorChanged()
	{
		// A null tail makes the next showNow or getCompleteAdapterFile read the source again.
		tail = null;
		bodies = new Hashtable();
		current = null;
		refreshTitle();
	}

	/**
	 * Builds the complete source of the connection from the edited method bodies.
	 */
	String getCompleteAdapterFile() throws ProcessedException
	{
		if(tail == null)
			showNow();
		// Stores text typed in the area since the last switch of method.
		saveBody();
		for(int i = 0; i < methods.size(); i++)
		{
			Method m = (Method)methods.elementAt(i);
			// Each body is found by its prototype: the first '{' after the prototype opens it, and
			// close finds the matching brace. For example, the body "x();" becomes "{\nx();\n
			// }".
			int o = tail.indexOf('{', tail.indexOf(proto(m)));
			tail = tail.substring(0, o + 1) + "\n" + bodies.get(m) + "\n     " + tail.substring(close(tail, o));
		}
		StringBuffer ret = new StringBuffer(tail.length() + 500);
		// An old-version CONNECTION_CUSTOM source keeps its package and old text, followed by the
		// TOP marker; every other source gets a top part generated from the target beans.
		if(wiz.connectionType == CONNECTION_CUSTOM && wiz.version == VER_0)
		{
			if(wiz.packageName != null)
				ret.append("\n package " + wiz.packageName + ";\n");
			ret.append(src.getOldString() + "\n     " + TOP + " ");
		}
		else
			src.createTopPart(ret, wiz.targetListDetails.getTargetsList(), InteractionWizard.plugin.getTopPartCode());
		// For a connection named b1, the tags read //<UserCode_Begin_Connection_b1> and
		// //<UserCode_End_Connection_b1>. That is the form SourceProcessor reads as the user code
		// region with id Connection_b1.
		boolean tags = wiz.connectionType != CONNECTION_CUSTOM;
		ret.append(tags ? "\n" + BEGIN + wiz.connectionName + ">\n" : "\n");
		ret.append(tail);
		if(tags)
			ret.append(END + wiz.connectionName + ">");
		ret.append("\n}");
		return ret.toString();
	}

	public JButton getInsertCodeBtn()
	{
		return insertBtn;
	}

	/**
	 * Inserts the code at the caret of the method body being edited.
	 */
	public void insertCode(String code)
	{
		// The text area is disabled when no method is shown, so there is nowhere to insert.
		if(code != null && current != null)
		{
			codeTA.replaceSelection(code);
			codeTA.requestFocus();
		}
	}

	void resetAll()
	{
		dontListen = true;
		connectorChanged();
		methods = new Vector();
		methodCBx.removeAllItems();
		beanCBx.removeAllItems();
		itemCBx.removeAllItems();
		slots = new Object[0];
		codeTA.setText("");
		// Enabled by default; setAll disables it when the connection has no insert code.
		insertBtn.setEnabled(true);
		dontListen = false;
	}

	void setAll()
	{
		insertBtn.setEnabled(wiz.ci.hasInsertCode());
	}

	final void setInteractionWizard(InteractionWizard wiz)
	{
		this.wiz = wiz;
		src.setInteractionWizard(wiz);
	}

	/**
	 * Reads the source of the connection being edited (or starts a new one) and shows
	 * the listener methods with their bodies and the beans that code can be inserted for.
	 */
	void showNow() throws ProcessedException
	{
		dontListen = true;
		try
		{
			if(tail == null)
			{
				bodies = new Hashtable();
				// A new connection starts with only this comment; the finally block appends a stub
				// for each method.
				tail = "     //Listener Interface Methods Are Added Below";
				if(wiz.connector != null)
				{
					String old = wiz.connector.getSrcString();
					// A CONNECTION_CUSTOM source is read from its own file. Only the first read is
					// kept as wiz.oldSource, so later reads do not overwrite it.
					if(wiz.connector.getConnectionType() == CONNECTION_CUSTOM)
					{
						old = src.readFromFile(wiz.connector.getSrcFileName());
						if(wiz.oldSource == null)
							wiz.oldSource = old;
					}
					// With tags, tail is the lines after the begin tag line up to END. Without
					// them, it runs from the TOP marker, or from the first '{' if there is no
					// marker, up to the last '}', which closes the class.
					int b = old.indexOf(BEGIN);
					if(b >= 0)
						tail = old.substring(old.indexOf('\n', b) + 1, old.indexOf(END));
					else
					{
						b = old.indexOf(TOP);
						tail = old.substring(b < 0 ? old.indexOf('{') + 1 : b + TOP.length(), old.lastIndexOf('}'));
					}
					tail = norm(tail);
				}
			}
		}
		finally
		{
			// In finally, so that even when reading the source throws, tail already holds its
			// default, the widgets are refilled and dontListen is cleared before the exception
			// propagates.
			methods = src.getListenerMethods(tail);
			Method sel = wiz.selectedListenerMethod;
			// The method chosen in the wizard is listed even if the source has no stub for it yet.
			if(sel != null && !methods.contains(sel))
				methods.addElement(sel);
			methodCBx.removeAllItems();
			Method show = sel;
			for(int i = 0; i < methods.size(); i++)
			{
				Method m = (Method)methods.elementAt(i);
				if(tail.indexOf(proto(m)) < 0)
				{
					// Default plug-in code goes only into the chosen method of a new connection.
					String dflt = (m.equals(sel) && wiz.connector == null) ? InteractionWizard.plugin.getConnectionDefaultCode() : null;
					tail += "\n\n\n     " + proto(m) + "\n     {" + (dflt != null ? "\n" + dflt : "") + "\n     }";
				}
				// Bodies that already exist are kept, so edits survive a second showNow while tail
				// is unchanged.
				if(bodies.get(m) == null)
				{
					int o = tail.indexOf('{', tail.indexOf(proto(m)));
					bodies.put(m, norm(tail.substring(o + 1, close(tail, o))));
				}
				methodCBx.addItem(InteractionEditorHelper.getTrimmedMethodPrototype(m));
				// With no method chosen, an existing connection shows its own listener method.
				if(show == null && wiz.connector != null && m.getName().equals(wiz.connector.getListenerMethodName()))
					show = m;
			}
			current = null;
			// Selects the method to show: the chosen or found one, else the first, else index -1,
			// which leaves the text area empty and disabled.
			methodCBx.setSelectedIndex(show != null ? methods.indexOf(show) : methods.size() > 0 ? 0 : -1);
			showBody();
			beanCBx.removeAllItems();
			BeanDetails[] beans = wiz.targetListDetails.getTargetsList();
			for(int i = 0; i < beans.length; i++)
				beanCBx.addItem(beans[i]);
			fillItems();
			refreshTitle();
			dontListen = false;
		}
	}

	void statusChanged()
	{
		refreshTitle();
	}

	void typeChanged()
	{
		refreshTitle();
	}

	private void fillItems()
	{
		BeanDetails bd = (BeanDetails)beanCBx.getSelectedItem();
		int kind = kindCBx.getSelectedIndex();
		// Kind 0 lists set properties, 1 get properties, 2 methods and fields.
		slots = bd == null ? new Object[0] : kind == 0 ? bd.getSetProperties() : kind == 1 ? (Object[])bd.getGetProperties() : bd.getMembers();
		// The flag is restored rather than cleared, because showNow calls this while the listeners
		// are already silenced.
		boolean old = dontListen;
		dontListen = true;
		itemCBx.removeAllItems();
		for(int i = 0; i < slots.length; i++)
		{
			Object s = slots[i];
			// Properties show their name, methods a trimmed prototype, and anything else is taken
			// to be a Field.
			itemCBx.addItem(s instanceof PropertyDescriptor ? ((PropertyDescriptor)s).getName()
				: s instanceof Method ? InteractionEditorHelper.getTrimmedMethodPrototype((Method)s) : ((Field)s).getName());
		}
		dontListen = old;
	}

	private void refreshTitle()
	{
		String title = BuilderUtils.getString("Listener Method Code : ");
		if(wiz != null && wiz.connectionName != null)
			title += wiz.connectionName + " (" + TYPES[wiz.connectionType] + ")" + (wiz.modified ? " *" : "");
		titled.setTitle(title);
		repaint();
	}

	private void saveBody()
	{
		if(current != null)
			bodies.put(current, norm(codeTA.getText()));
	}

	private void showBody()
	{
		int i = methodCBx.getSelectedIndex();
		current = i < 0 ? null : (Method)methods.elementAt(i);
		// The flag is restored rather than cleared, because showNow calls this while the listeners
		// are silenced.
		boolean old = dontListen;
		dontListen = true;
		codeTA.setText(current == null ? "" : (String)bodies.get(current));
		codeTA.setCaretPosition(0);
		codeTA.setEnabled(current != null);
		dontListen = old;
	}

	private final void setUpGUI()
	{
		setLayout(new BorderLayout(5, 5));
		titled.setTitlePosition(TitledBorder.TOP);
		titled.setTitleJustification(TitledBorder.LEFT);
		setBorder(titled);
		refreshTitle();

		JPanel top = new JPanel(new BorderLayout(5, 0));
		top.add(new JLabel(BuilderUtils.getString("Listener Method: ")), BorderLayout.WEST);
		methodCBx.setName("ListenerMethod");
		top.add(methodCBx, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);

		codeTA.setTabSize(4);
		add(new JScrollPane(codeTA), BorderLayout.CENTER);

		JPanel bottom = new JPanel(new GridBagLayout());
		TitledBorder tb = new TitledBorder(BuilderUtils.getString("Insert Code For : "));
		tb.setTitlePosition(TitledBorder.TOP);
		tb.setTitleJustification(TitledBorder.LEFT);
		bottom.setBorder(tb);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(2, 2, 2, 2);
		beanCBx.setName("Bean");
		bottom.add(beanCBx, gbc);
		kindCBx.setName("Kind");
		bottom.add(kindCBx, gbc);
		gbc.weightx = 0.1;
		itemCBx.setName("Item");
		// The prototype value sets the combo box's width, so long prototypes do not stretch the
		// layout.
		itemCBx.setPrototypeDisplayValue("setBackground( Color)");
		bottom.add(itemCBx, gbc);
		gbc.weightx = 0;
		insertBtn.setMnemonic('i');
		bottom.add(insertBtn, gbc);
		add(bottom, BorderLayout.SOUTH);
	}

	// The source prototype of a listener method, as InteractionSource writes it.
	private static String proto(Method m)
	{
		return InteractionEditorHelper.getMethodPrototype(m, Modifier.ABSTRACT);
	}

	// The index of the brace closing the one at 'open'.
	private static int close(String s, int open)
	{
		// Counts nesting from the opening brace. For "{a{b}c}" with open 0 it returns 6. Braces
		// inside strings or comments count too. If no matching brace is found, it returns the
		// length, so a substring runs to the end.
		int depth = 0;
		for(int i = open; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			if(ch == '{')
				depth++;
			else if(ch == '}' && --depth == 0)
				return i;
		}
		return s.length();
	}

	// Drops leading blank lines and trailing white space.
	private static String norm(String s)
	{
		// For example, "\n\n   x();\n  " becomes "   x();": the indentation of the first kept line
		// stays.
		return s.replaceFirst("^\\s*\n", "").replaceFirst("\\s+$", "");
	}
}
