package examples;

import com.adventnet.snmp.ui.MibBrowser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Properties;

import javax.swing.JFrame;

/**
 * The applet host's part for the MIB Browser bean: an applet whose code base
 * is where the SAS server's port file (SASPort.html) is read and whose host
 * runs the SAS server, and whose page gives the parameters the code reads.
 * The browser's SNMP traffic then goes through SASClient and the SAS server.
 * Start the SAS server on the conf folder under the code base (home/), then:
 * java examples.AppletHostExample [code base URL (default: this folder)] [NAME=value ...]
 * parameters: VERSION (0 v1, 1 v2c, 3 v3), PROTOCOL (1 TCP to the SAS, 2 HTTP),
 * CONNECTION_STATUS, TRANSPORT_PROVIDER, SAS_PORT_DIR, PORT_FILE_NAME, MIBS_DIR
 */
public class AppletHostExample {

	public static void main(String[] args) throws Exception {
		final URL base = args.length > 0 ? new URL(args[0]) : new File("").getAbsoluteFile().toURI().toURL();
		final Properties params = new Properties();
		params.put("VERSION", "1");
		params.put("SAS_PORT_DIR", "conf"); // the SAS server's folder: SASPort.html and the browser's settings files
		for (int i = 1; i < args.length; i++)
			params.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		Applet applet = new Applet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return params.getProperty(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		final MibBrowser browser = new MibBrowser(applet);
		JFrame frame = new JFrame("MIB Browser applet");
		frame.getContentPane().add(browser);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				browser.releaseResources();
				System.exit(0);
			}
		});
		frame.setSize(950, 650);
		frame.setVisible(true);
	}
}
