/* Stand-in for AdventNet's AutoUI component (not available): the new-screen wizard. It reads the screen kinds
   from its configuration file, lets the user pick one, runs that kind's AutoUIAbstract panels as pages, then
   writes the screen configuration and Java source from the kind's templates with the values the panels give.

   Configuration file (XML):
     <AutoUI>
       <Screen Name="Split Pane" Class="com.adventnet.builder.beanbuilder.autoui.SplitPaneImpl"
               Template="template/autoui/SplitPane.config" JavaTemplate="template/autoui/SplitPane.java"
               Image="template/autoui/SplitPane.png" Description="Frame with menu bar, tool bar and status bar"/>
     </AutoUI>
   Class names an AutoUIAbstract; Template is an XML file whose attribute values and texts may hold $*key*$
   marks; JavaTemplate, Image and Description may be left out. Relative paths are read from the working folder. */
package com.adventnet.components.autoui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WizardScreen extends JDialog implements ActionListener, ListSelectionListener
{
	private ResourceBundle bundle;
	private AutoUIErrorInterface err;
	private String wizardConfigFile, fileNameAbsPath;
	private Vector kinds = new Vector(); // the <Screen> elements
	private JList kindList = new JList();
	private JLabel preview = new JLabel();
	private JPanel chooser = new JPanel(new BorderLayout()), page = new JPanel(new BorderLayout());
	private JTextArea descr = new JTextArea(4, 40);
	private JButton back = new JButton(), next = new JButton(), finish = new JButton(), cancel = new JButton();
	private Element kind;
	private AutoUIAbstract ui;
	private String[] names;
	private int at;
	private boolean done;

	public WizardScreen(Frame parent, boolean modal)
	{
		super(parent, modal);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		descr.setEditable(false);
		descr.setLineWrap(true);
		descr.setWrapStyleWord(true);
		chooser.add(new JScrollPane(kindList), BorderLayout.CENTER);
		chooser.add(preview, BorderLayout.EAST);
		kindList.addListSelectionListener(this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton[] all = {back, next, finish, cancel};
		for(int i = 0; i < all.length; i++)
		{
			all[i].addActionListener(this);
			buttons.add(all[i]);
		}
		getContentPane().add(new JScrollPane(descr), BorderLayout.NORTH);
		getContentPane().add(page, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	public void setBundle(ResourceBundle bundle)
	{
		this.bundle = bundle;
	}

	public void setWizardConfigFile(String file)
	{
		wizardConfigFile = file;
	}

	public void setErrorInterface(AutoUIErrorInterface err)
	{
		this.err = err;
	}

	public void setFileNameAbsPath(String path)
	{
		fileNameAbsPath = path;
	}

	/** The screen configuration written by the last finished run. */
	public String getFileNameAbsPath()
	{
		return fileNameAbsPath;
	}

	/**
	 * The wizard hands the new screen over as the file it wrote (getFileNameAbsPath) and keeps no parsed copy,
	 * so this is null: the caller reads the screen from that file.
	 */
	public Hashtable getScreenHashtable()
	{
		return null;
	}

	private String str(String key)
	{
		return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : key;
	}

	/** Runs the wizard (the dialog is modal); true when a screen was written, false when cancelled. */
	public boolean startWizard()
	{
		done = false;
		kinds.clear();
		Vector labels = new Vector();
		try
		{
			NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(wizardConfigFile))
				.getDocumentElement().getElementsByTagName("Screen");
			for(int i = 0; i < nl.getLength(); i++)
			{
				kinds.add(nl.item(i));
				labels.add(str(((Element) nl.item(i)).getAttribute("Name")));
			}
		}
		catch(Exception e)
		{
			err.showErrorMessage(str("Cannot read the screen wizard configuration ") + wizardConfigFile, e);
			return false;
		}
		setTitle(str("New Screen"));
		back.setText(str("< Back"));
		next.setText(str("Next >"));
		finish.setText(str("Finish"));
		cancel.setText(str("Cancel"));
		at = 0;
		kindList.setListData(labels);
		kindList.setSelectedIndex(0);
		showPage(0);
		setLocationRelativeTo(getParent());
		setVisible(true);
		return done;
	}

	/** Shows page n: 0 is the choice of screen kind, then one page for each panel of the kind. */
	private void showPage(int n)
	{
		at = n;
		page.removeAll();
		page.add(n == 0 ? chooser : ui.getPanel(names[n - 1]));
		valueChanged(null);
		back.setEnabled(n > 0);
		next.setEnabled(n == 0 || n < names.length);
		finish.setEnabled(n > 0 && n == names.length);
		pack();
		repaint();
	}

	public void valueChanged(ListSelectionEvent e)
	{
		if(at > 0)
		{
			descr.setText(ui.getPanelDescr(names[at - 1]));
		}
		else if(kindList.getSelectedIndex() >= 0)
		{
			Element k = (Element) kinds.get(kindList.getSelectedIndex());
			descr.setText(str(k.getAttribute("Description")));
			preview.setIcon(k.getAttribute("Image").length() == 0 ? null : new ImageIcon(k.getAttribute("Image")));
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		if(src == cancel)
		{
			dispose();
		}
		else if(src == back)
		{
			showPage(at - 1);
		}
		else if(at == 0)
		{
			if(kindList.getSelectedIndex() < 0)
			{
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			kind = (Element) kinds.get(kindList.getSelectedIndex());
			try
			{
				ui = (AutoUIAbstract) Class.forName(kind.getAttribute("Class")).newInstance();
			}
			catch(Exception ex)
			{
				err.showErrorMessage(str("Cannot create the screen kind ") + kind.getAttribute("Class"), ex);
				return;
			}
			names = ui.getPanelNames();
			showPage(1);
		}
		else if(ui.validate(names[at - 1], true))
		{
			if(src == next)
			{
				showPage(at + 1);
			}
			else if(src == finish && write())
			{
				done = true;
				dispose();
			}
		}
	}

	/** Writes the screen configuration and Java source from the templates of the chosen kind. */
	private boolean write()
	{
		String config = ui.getConfigFile();
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(kind.getAttribute("Template")));
			fill(doc.getDocumentElement(), ui.getReplaceableParameters());
			drop(doc.getDocumentElement(), ui.getRemovableOptionalParameters());
			new File(config).getAbsoluteFile().getParentFile().mkdirs();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(new File(config)));
			if(kind.getAttribute("JavaTemplate").length() > 0)
			{
				String src = new String(Files.readAllBytes(new File(kind.getAttribute("JavaTemplate")).toPath()));
				File java = new File(ui.getJavaFilePath()).getAbsoluteFile();
				java.getParentFile().mkdirs();
				FileWriter out = new FileWriter(java);
				out.write(replace(src, ui.getJavaFileReplaceableParameters()));
				out.close();
			}
		}
		catch(Exception e)
		{
			err.showErrorMessage(str("Cannot create the screen ") + config, e);
			return false;
		}
		fileNameAbsPath = config;
		err.showStatusMessage(str("Screen created: ") + config);
		return true;
	}

	private static String replace(String s, Map params)
	{
		for(Iterator it = params == null || s.indexOf("$*") < 0 ? null : params.entrySet().iterator(); it != null && it.hasNext();)
		{
			Map.Entry en = (Map.Entry) it.next();
			s = s.replace("$*" + en.getKey() + "*$", en.getValue() == null ? "" : en.getValue().toString());
		}
		return s;
	}

	/** Puts the values in the $*key*$ marks of every attribute and text below n. */
	private static void fill(Node n, Map params)
	{
		NamedNodeMap attrs = n.getAttributes();
		for(int i = 0; attrs != null && i < attrs.getLength(); i++)
		{
			attrs.item(i).setNodeValue(replace(attrs.item(i).getNodeValue(), params));
		}
		if(n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
		{
			n.setNodeValue(replace(n.getNodeValue(), params));
		}
		for(Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
		{
			fill(c, params);
		}
	}

	/**
	 * Drops the elements getRemovableOptionalParameters names. An element has property p with value v when it has
	 * the attribute p="v", or a child element named p, or with name="p", whose value attribute or text is v.
	 */
	private static void drop(Element root, HashMap removable)
	{
		for(Iterator tags = removable == null ? null : removable.keySet().iterator(); tags != null && tags.hasNext();)
		{
			String tag = (String) tags.next();
			Map props = (Map) removable.get(tag);
			NodeList nl = root.getElementsByTagName(tag);
			for(int i = nl.getLength() - 1; i >= 0; i--)
			{
				if(has((Element) nl.item(i), props))
				{
					nl.item(i).getParentNode().removeChild(nl.item(i));
				}
			}
		}
	}

	private static boolean has(Element e, Map props)
	{
		for(Iterator it = props.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry en = (Map.Entry) it.next();
			String p = (String) en.getKey();
			List values = Arrays.asList((String[]) en.getValue());
			if(values.contains(e.getAttribute(p)))
			{
				return true;
			}
			for(Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
			{
				if(c instanceof Element && (p.equals(c.getNodeName()) || p.equals(((Element) c).getAttribute("name"))))
				{
					Element ce = (Element) c;
					if(values.contains(ce.hasAttribute("value") ? ce.getAttribute("value") : ce.getTextContent().trim()))
					{
						return true;
					}
				}
			}
		}
		return false;
	}
}
