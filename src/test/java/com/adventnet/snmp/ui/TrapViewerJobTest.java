/*
 * Runs the trap viewer panel end to end inside a real Swing frame. Each test points the viewer at
 * a fresh UDP port, sends traps and informs with the external snmptrap and snmpinform commands,
 * and then checks the table rows, the details window, the log files or the captured mail. Setup,
 * teardown and clicks run on the event dispatch thread through invokeAndWait. The test thread
 * polls with waitFor because received traps reach the table asynchronously. Static helpers walk
 * the component tree to find buttons, tables and dialogs by type and text, and a transport
 * subclass sends alert mail to a local fake SMTP server.
 */
package com.adventnet.snmp.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.mail.smtp.SMTPTransport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.URLName;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Trap Viewer bean in a frame, as examples.TrapViewerExample holds it, with traps
 * sent by Debian's snmptrap / snmpinform; run in a copy of home/.
 */
class TrapViewerJobTest {

	JFrame frame;
	TrapViewer viewer;
	/**
	 * Target in host:port form for the command-line senders; it carries the same port number
	 * written into the viewer's port field.
	 */
	String to;

	@BeforeEach
	void open() throws Exception {
		// Opens and closes a datagram socket on an ephemeral port to learn a number that was free
		// a moment ago; the socket is closed so the viewer can bind that port when Start is
		// pressed.
		int port;
		try (DatagramSocket s = new DatagramSocket()) {
			port = s.getLocalPort();
		}
		to = "127.0.0.1:" + port;
		// invokeAndWait returns only once the frame is built and visible, so a test can look up
		// components as soon as open returns.
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame("Trap Viewer");
			viewer = new TrapViewer();
			viewer.setFrame(frame);
			viewer.portText.setText("" + port);
			frame.getContentPane().add(viewer);
			frame.setSize(760, 560);
			frame.setVisible(true);
		});
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Stopping only when Stop is enabled covers tests that never pressed Start; the
			// listener is stopped before the port goes unused, and disposing every window also
			// removes details, wizard and error windows a test left open.
			if (viewer.stop.isEnabled())
				viewer.stop.doClick();
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	void trapsAndInformAreListedWithDetailsAndDelete() throws Exception {
		// Sends a v1 trap (generic 6, specific 17), a v2c trap whose second varbind is an octet
		// string given in hex, and an inform with no retries and a 3 second timeout; run fails the
		// test unless each command exits with status 0.
		click(frame, "Start");
		trap("1", ".1.3.6.1.4.1.2162", "127.0.0.1", "6", "17", "", ".1.3.6.1.2.1.2.2.1.1.3", "i", "3");
		trap("2c", "", ".1.3.6.1.6.3.1.1.5.3", ".1.3.6.1.2.1.2.2.1.1.2", "i", "2", ".1.3.6.1.2.1.2.2.1.6.2", "x", "9E3E86C16188");
		run("snmpinform", "-v", "2c", "-c", "public", "-r", "0", "-t", "3", to, "", ".1.3.6.1.6.3.1.1.5.4", ".1.3.6.1.2.1.2.2.1.1.1", "i", "1");
		// Rows appear in arrival order; column 0 holds severity, 1 the message kind, 2 the source
		// address and 4 the message text.
		JTable table = rows(3);
		assertEquals("v1 Trap", table.getValueAt(0, 1));
		assertEquals("v2c Trap", table.getValueAt(1, 1));
		assertEquals("v2c Inform", table.getValueAt(2, 1));
		assertEquals("127.0.0.1", table.getValueAt(0, 2));
		assertEquals(".1.3.6.1.2.1.2.2.1.1.3: 3", table.getValueAt(0, 4));
		assertTrue(((String) table.getValueAt(1, 4)).contains(".1.3.6.1.6.3.1.1.4.1.0: .1.3.6.1.6.3.1.1.5.3"));
		// An octet string is listed as lowercase bytes separated by spaces, so the hex argument
		// 9E3E... is shown as 9e 3e ....
		assertTrue(((String) table.getValueAt(1, 4)).contains(".1.3.6.1.2.1.2.2.1.6.2: 9e 3e 86 c1 61 88"), (String) table.getValueAt(1, 4));
		assertTrue(viewer.trapDetails.isEnabled() && viewer.deleteTrap.isEnabled());

		// The details of row 0 are read from the Trap Details window as label text mapped to the
		// text beside it.
		Map details = details(table, 0);
		assertEquals("public", details.get("Community"));
		assertEquals("Enterprise Specific", details.get("Generic Type"));
		assertEquals("17", details.get("Specific Type"));
		assertEquals(".1.3.6.1.4.1.2162", details.get("Enterprise"));
		assertEquals("public", details(table, 2).get("Community"));

		// Deleting the v1 trap leaves the v2c trap in row 0; the counters then show one trap and
		// one inform.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		click(frame, "Delete Entry");
		assertEquals(2, table.getRowCount());
		assertEquals("v2c Trap", table.getValueAt(0, 1));
		assertEquals(1, viewer.trapcounter);
		assertEquals(1, viewer.informcounter);
	}

	@Test
	void parserMadeInTheEditorSetsSeverityAndTextAfterSaveAndLoad() throws Exception {
		// Adds two parsers: one matches the v1 trap by generic type, specific type 17 and
		// enterprise and is set Critical with $1 in its text; the other matches the v2c trap OID
		// and is set Major with $3.
		click(frame, "ParserEditor");
		TrapParserCustomizer c = viewer.trapparsercustomizer;
		SwingUtilities.invokeAndWait(() -> {
			c.customRadio.setSelected(true);
			c.nextButton.doClick();
			c.parserNameField.setText("port down");
			c.genericBox.setSelectedItem("Enterprise Specific");
			c.specificField.setText("17");
			c.enterpriseField.setText(".1.3.6.1.4.1.2162");
			c.severityCombo.setSelectedItem("Critical");
			c.messageArea.setText("Port $1 is down");
			c.parserAddButton.doClick();
			c.parserNameField.setText("link down");
			c.JRadioButton2.setSelected(true);
			c.trapOIDField.setText(".1.3.6.1.6.3.1.1.5.3");
			c.severityCombo.setSelectedItem("Major");
			c.messageArea.setText("Interface $3 is down");
			c.parserAddButton.doClick();
			c.parserList.setSelectedIndex(0);
			c.specificField.setText("1 7");	// a slip on the keyboard: Modify is refused and keeps the parser
		});
		// Modify opens a modal error dialog, so it is clicked with invokeLater; invokeAndWait
		// would block the test thread until the dialog closed.
		SwingUtilities.invokeLater(() -> c.parserModifyButton.doClick());
		Window error = waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !all(w, JOptionPane.class).isEmpty())
					return w;
			return null;
		});
		SwingUtilities.invokeAndWait(() -> error.dispose());
		// The file is deleted first so a stale test.parser left in the working directory cannot
		// satisfy the checks on the saved text.
		File file = new File("test.parser").getAbsoluteFile();
		file.delete();
		choose(c.saveButton, file);
		String saved = new String(Files.readAllBytes(file.toPath()));
		// ST=17 still being present shows the refused Modify left the first parser unchanged.
		assertTrue(saved.contains("name=port down") && saved.contains("ST=17") && saved.contains("name=link down")
				&& saved.contains("categoryDefn=$Community"), saved);
		click(c.getPanel(), "Close");

		choose(find(frame, AbstractButton.class, "Load"), file);
		// Loading stores the path relative to the working directory, as ./test.parser.
		assertEquals("./test.parser", viewer.parserText.getText());
		click(frame, "Start");
		trap("1", ".1.3.6.1.4.1.2162", "127.0.0.1", "6", "17", "", ".1.3.6.1.2.1.2.2.1.1.3", "i", "3");
		trap("2c", "", ".1.3.6.1.6.3.1.1.5.3", ".1.3.6.1.2.1.2.2.1.1.2", "i", "2");
		JTable table = rows(2);
		// $1 takes the first varbind of the v1 trap, giving Port 3 is down; in the v2c trap the
		// third varbind follows sysUpTime and snmpTrapOID, so $3 gives 2.
		assertEquals("Critical", table.getValueAt(0, 0));
		assertEquals("Port 3 is down", table.getValueAt(0, 4));
		assertEquals("Major", table.getValueAt(1, 0));
		assertEquals("Interface 2 is down", table.getValueAt(1, 4));
	}

	@Test
	void logIsWrittenAsTextAndAsXml() throws Exception {
		// Old logs are deleted so the polling below only succeeds on output written by this run.
		File text = new File("logs/TrapLog.txt"), xml = new File("logs/TrapLog.xml");
		text.delete();
		xml.delete();
		click(frame, "Enable Logging");
		click(frame, "Start");
		trap("1", ".1.3.6.1.4.1.2162", "127.0.0.1", "6", "17", "", ".1.3.6.1.2.1.2.2.1.1.3", "i", "3");
		// Polls until the text log holds a Message entry, then returns its whole content.
		String log = waitFor(() -> text.exists() && read(text).contains("Message") ? read(text) : null);
		assertTrue(log.contains(" Received From : 127.0.0.1:"), log);
		assertTrue(log.contains(" Version = v1 Trap, GT = 6, ST = 17"), log);
		assertTrue(log.contains(" Enterprise : .1.3.6.1.4.1.2162"), log);

		// close and open restart the panel with a new frame and port before the XML run.
		close();
		open();
		// Picks the third entry of each combo box with exactly three items; the assertions below
		// expect this to switch logging to the XML file.
		SwingUtilities.invokeAndWait(() -> {
			for (Object box : all(frame, JComboBox.class))
				if (((JComboBox) box).getItemCount() == 3)
					((JComboBox) box).setSelectedIndex(2);
		});
		click(frame, "Enable Logging");
		click(frame, "Start");
		trap("2c", "", ".1.3.6.1.6.3.1.1.5.3", ".1.3.6.1.2.1.2.2.1.1.2", "i", "2");
		log = waitFor(() -> xml.exists() && read(xml).contains("SnmpTrapOID") ? read(xml) : null);
		assertTrue(log.contains("name=\"Version\" value=\"v2c Trap\""), log);
		assertTrue(log.contains("name=\"SnmpTrapOID\" value=\".1.3.6.1.6.3.1.1.5.3\""), log);
	}

	@Test
	void mailAlertReachesTheSmtpServer() throws Exception {
		// Listens on loopback with a backlog of 1 on an ephemeral port, which PortSmtp reads back
		// through the mail.smtp.port property.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		System.setProperty("mail.smtp.port", "" + server.getLocalPort());
		StringBuffer mail = new StringBuffer();
		// A minimal SMTP server: it greets with 220, answers 354 to DATA and collects lines up to
		// a lone dot, answers 221 to QUIT and 250 to everything else; the loop ends when the
		// client closes, and errors just end the thread.
		Thread smtp = new Thread(() -> {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				PrintWriter out = new PrintWriter(s.getOutputStream(), true);
				out.print("220 test\r\n");
				out.flush();
				for (String line; (line = in.readLine()) != null;) {
					if (line.startsWith("DATA")) {
						out.print("354 go on\r\n");
						out.flush();
						for (String l; !(l = in.readLine()).equals(".");)
							mail.append(l).append('\n');
					}
					// After DATA this line also runs, acknowledging the end of the message with
					// 250.
					out.print((line.startsWith("QUIT") ? "221 bye" : "250 ok") + "\r\n");
					out.flush();
				}
			} catch (Exception e) {
			}
		});
		smtp.start();

		click(frame, "Configure Mail");
		Frame wizard = waitFor(() -> frame("Mail Configuration Wizard"));
		// Fills the wizard's first six text fields in component-tree order: subject, sender,
		// recipient, SMTP host, an empty field and 5.
		String[] values = {"Trap alert", "viewer@localhost", "admin@localhost", "127.0.0.1", "", "5"};
		SwingUtilities.invokeAndWait(() -> {
			List fields = all(wizard, JTextField.class);
			for (int i = 0; i < values.length; i++)
				((JTextField) fields.get(i)).setText(values[i]);
		});
		click(wizard, "Configure");
		// The button's text ends with a space, and find matches the text exactly.
		click(frame, "Enable Mail ");
		click(frame, "Start");
		trap("1", ".1.3.6.1.4.1.2162", "127.0.0.1", "6", "17", "", ".1.3.6.1.2.1.2.2.1.1.3", "i", "3");
		// Waits up to 15 seconds for the mail session to finish before the collected text is read.
		smtp.join(15000);
		server.close();
		String text = mail.toString();
		assertTrue(text.contains("Subject: Trap alert") && text.contains("To: admin@localhost"), text);
		// The mail body writes GT =6, spaced unlike the log's GT = 6.
		assertTrue(text.contains(" Version = v1 Trap, GT =6, ST = 17") && text.contains(" Message : .1.3.6.1.2.1.2.2.1.1.3: 3"), text);
	}

	/** javax.mail's smtp transport, to the port of the system property mail.smtp.port (META-INF/javamail.providers of the tests) */
	public static class PortSmtp extends SMTPTransport {
		public PortSmtp(Session session, URLName url) {
			super(session, url);
		}

		/**
		 * Integer.getInteger reads mail.smtp.port and falls back to the requested port when the
		 * property is unset or not a number.
		 */
		protected boolean protocolConnect(String host, int port, String user, String password) throws MessagingException {
			return super.protocolConnect(host, Integer.getInteger("mail.smtp.port", port).intValue(), user, password);
		}
	}

	/**
	 * Builds snmptrap -v version -c public target followed by the given arguments; for v1 they are
	 * enterprise, agent, generic type, specific type, an empty uptime and then OID, type and value
	 * triples.
	 */
	void trap(String version, String... args) throws Exception {
		List cmd = new ArrayList(List.of("snmptrap", "-v", version, "-c", "public", to));
		cmd.addAll(List.of(args));
		run((String[]) cmd.toArray(new String[0]));
	}

	static void run(String... cmd) throws Exception {
		// inheritIO sends the command's output to the test output; a nonzero exit status fails the
		// test.
		assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
	}

	JTable rows(int n) throws Exception {
		// A null text makes find return the first TrapBrowser in the viewer.
		JTable table = find(viewer, TrapBrowser.class, null).table;
		waitFor(() -> table.getRowCount() >= n ? table : null);
		// After at least n rows appear, the short sleep lets any extra row arrive so the exact
		// count check can catch it.
		Thread.sleep(200);
		assertEquals(n, table.getRowCount());
		return table;
	}

	/** The Trap Details window of a row: each label with the text beside it */
	Map details(JTable table, int row) throws Exception {
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
		click(frame, "Show Details");
		Frame f = waitFor(() -> frame("Trap Details"));
		Map map = new HashMap();
		// Pairs each label with the first text area after it in depth-first component order; a
		// repeated label text keeps the later pair.
		List parts = all(f, Component.class);
		for (int i = 0; i < parts.size(); i++)
			if (parts.get(i) instanceof JLabel)
				for (int j = i + 1; j < parts.size(); j++)
					if (parts.get(j) instanceof JTextArea) {
						map.put(((JLabel) parts.get(i)).getText(), ((JTextArea) parts.get(j)).getText());
						break;
					}
		return map;
	}

	/** Presses the button (whose action opens a file chooser) and picks the file in the chooser */
	static void choose(AbstractButton button, File file) throws Exception {
		// The chooser is modal, so the click goes through invokeLater and the test thread polls
		// for a showing window that holds a JFileChooser.
		SwingUtilities.invokeLater(() -> button.doClick());
		JFileChooser chooser = waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !all(w, JFileChooser.class).isEmpty())
					return (JFileChooser) all(w, JFileChooser.class).get(0);
			return null;
		});
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// The empty task returns only after events queued before it have run, so the button's work
		// on the chosen file is done when choose returns.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/**
	 * Only showing frames count; returning null lets waitFor keep polling.
	 */
	static Frame frame(String title) {
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && title.equals(f.getTitle()))
				return f;
		return null;
	}

	static void click(Container c, String text) throws Exception {
		AbstractButton b = find(c, AbstractButton.class, text);
		SwingUtilities.invokeAndWait(() -> b.doClick());
	}

	/**
	 * Returns the first match in depth-first order; with a non-null text each candidate is cast to
	 * AbstractButton, so text matching suits button types only.
	 */
	static <T> T find(Container c, Class<T> type, String text) {
		for (Object o : all(c, type))
			if (text == null || text.equals(((AbstractButton) o).getText()))
				return (T) o;
		throw new AssertionError("no " + type.getSimpleName() + " " + text);
	}

	/**
	 * Collects matching descendants depth-first, parent before its children, without testing the
	 * container itself.
	 */
	static List all(Container c, Class type) {
		List list = new ArrayList();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				list.add(child);
			if (child instanceof Container)
				list.addAll(all((Container) child, type));
		}
		return list;
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	/**
	 * Tries up to 100 times 100 ms apart, about 10 seconds, before failing; exceptions from the
	 * callable propagate at once.
	 */
	static <T> T waitFor(Callable<T> c) throws Exception {
		for (int i = 0; i < 100; i++) {
			T t = c.call();
			if (t != null)
				return t;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}
}
