/*
 * Lists a directory of the SAS server. dirField (on Enter) and the FileType box both feed
 * setDirectory or setFileExtension, and each of those stores its value and calls init to fetch the
 * list again. A click on the list puts the name in nameField, and a double click fires "Open".
 * getSelectedFileUrl joins the stored directory with that name. The SAS client is made on the
 * first init and reused after that.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The file chooser of an applet: lists a directory of the SAS server (request 1,
 * answered by 2 with newline-separated names), filtered by the file type chosen,
 * and gives the file picked as directory/name. Its Open and Close buttons fire
 * "Open" and "Close" to the listeners; inside the MIB load dialog that dialog's
 * own buttons serve instead.
 */
public class SasFileDialog extends JPanel implements ActionListener {

	/**
	 * The text between the parentheses becomes the filter: "*", "*.txt" or "*.parser".
	 */
	public JComboBox FileType = new JComboBox(new String[] {"All Files(*)", "Mib Files(*.txt)", "Parser Files(*.parser)"});
	Applet applet;
	SASClient sas;
	/**
	 * An empty extension means no filtering.
	 */
	String directory = ".", extension = "";
	JTextField dirField = new JTextField(), nameField = new JTextField();
	DefaultListModel files = new DefaultListModel();
	JList list = new JList(files);
	/**
	 * Listeners are told in the order they were added.
	 */
	Vector listeners = new Vector();

	public SasFileDialog(Applet applet) {
		this(applet, null);
	}

	/**
	 * loadDialog only decides whether this panel shows its own button row. It is not kept.
	 */
	public SasFileDialog(Applet applet, LoadDialog loadDialog) {
		super(new BorderLayout(4, 4));
		this.applet = applet;
		dirField.addActionListener(this);
		FileType.addActionListener(this);
		JPanel top = new JPanel(new BorderLayout(4, 4));
		top.add(new JLabel(SnmpUtils.getString("Directory")), BorderLayout.WEST);
		top.add(dirField, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The name is set before "Open" is fired on a double click, so listeners calling
				// getSelectedFileUrl see the file clicked.
				if (list.getSelectedValue() != null)
					nameField.setText(list.getSelectedValue().toString());
				if (e.getClickCount() == 2)
					fire("Open");
			}
		});
		JPanel bottom = new JPanel(new GridLayout(0, 1));
		bottom.add(nameField);
		bottom.add(FileType);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		String[] commands = {"Open", "Close"};
		for (int i = 0; i < commands.length; i++) {
			JButton b = new JButton(SnmpUtils.getString(commands[i]));
			b.setActionCommand(commands[i]);
			b.addActionListener(this);
			buttons.add(b);
		}
		// The buttons are made and wired in any case, but they are shown only when there is no
		// load dialog.
		if (loadDialog == null)
			bottom.add(buttons);
		add(bottom, BorderLayout.SOUTH);
	}

	/** Lists the directory */
	public void init() {
		// The field shows the directory asked for even when listing it fails.
		dirField.setText(directory);
		// Cleared first, so a failed call leaves an empty list rather than the old one.
		files.removeAllElements();
		try {
			// Prefers the client SnmpAPI already holds, else makes one for the applet. Either is
			// kept for later listings.
			if (sas == null)
				sas = SnmpAPI.getSASClient() != null ? SnmpAPI.getSASClient() : new SASClient(applet, false);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bout);
			// The request is the int 1 followed by the directory as UTF.
			out.writeInt(1);
			out.writeUTF(directory);
			byte[] result = sas.clientCall(bout.toByteArray());
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(result));
			// Any reply code other than 2 leaves the list empty without a message.
			if (in.readInt() == 2)
				for (StringTokenizer st = new StringTokenizer(in.readUTF(), "\n"); st.hasMoreTokens();) {
					String name = st.nextToken();
					// The match is case-sensitive. With ".parser", "traps.parser" is kept and
					// "a.txt" dropped; an empty extension keeps every name.
					if (extension.length() == 0 || name.endsWith(extension))
						files.addElement(name);
				}
		} catch (Exception e) {
			// Any failure, such as a connection error or a short reply, is only logged, and the
			// list stays empty.
			Utils.logErrorMessage(SnmpUtils.getString("Cannot List Remote Files") + " " + e);
		}
	}

	public void setDirectory(String dir) {
		directory = dir;
		init();
	}

	/** The ending of the files listed, e.g. "*.parser" or ".parser"; "" or "*" for all */
	public void setFileExtension(String ext) {
		// "*.parser" becomes ".parser", "*" becomes "" (all files), and "" stays "".
		extension = ext.startsWith("*") ? ext.substring(1) : ext;
		init();
	}

	/** The file picked (directory/name), null while none is */
	public String getSelectedFileUrl() {
		String name = nameField.getText().trim();
		// Uses the last directory set, not the field's current text. For example, directory
		// "SASusers" and name "traps.parser" give "SASusers/traps.parser".
		return name.length() == 0 ? null : directory + "/" + name;
	}

	public void addActionListener(ActionListener l) {
		listeners.addElement(l);
	}

	/**
	 * The event source is this panel, and its command is the button's command, "Open" or "Close".
	 */
	void fire(String command) {
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
		for (int i = 0; i < listeners.size(); i++)
			((ActionListener) listeners.elementAt(i)).actionPerformed(e);
	}

	public void actionPerformed(ActionEvent e) {
		// Text typed into the directory field takes effect only on Enter.
		if (e.getSource() == dirField)
			setDirectory(dirField.getText().trim());
		else if (e.getSource() == FileType) {
			String type = (String) FileType.getSelectedItem();
			// For "Mib Files(*.txt)", the text between the parentheses is "*.txt", which
			// setFileExtension turns into ".txt".
			setFileExtension(type.substring(type.indexOf('(') + 1, type.indexOf(')')));
		} else
			fire(e.getActionCommand());
	}
}
