package com.adventnet.snmp;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.DatagramSocket;
import java.net.URL;
import java.nio.file.Files;

/** Debian's snmpd for the tests: on 127.0.0.1 on a free port, with the configuration given, its files in the folder */
public class Snmpd {

	public int port;
	Process process;

	public Snmpd(File dir, String conf) throws Exception {
		// Reading the port of a bound socket and then closing it frees that port for snmpd to
		// take.
		try (DatagramSocket s = new DatagramSocket()) {
			port = s.getLocalPort();
		}
		File c = new File(dir, "snmpd.conf"), log = new File(dir, "snmpd.log");
		Files.write(c.toPath(), conf.getBytes());
		// -f keeps snmpd in the foreground so destroy() ends it. -Lo sends its log to the output
		// redirected to snmpd.log. -C skips the default configuration files, so only the given one
		// is read.
		ProcessBuilder pb = new ProcessBuilder("/usr/sbin/snmpd", "-f", "-Lo", "-C", "-c", c.getPath(), "udp:127.0.0.1:" + port);
		// Keeps snmpd's persistent state inside the folder rather than in the system's directory.
		pb.environment().put("SNMP_PERSISTENT_DIR", new File(dir, "persist").getPath());
		process = pb.redirectErrorStream(true).redirectOutput(log).start();
		// Waits up to 100 × 100 ms = 10 s for the start banner in the log. After that the
		// constructor returns anyway.
		for (int i = 0; i < 100 && !new String(Files.readAllBytes(log.toPath())).contains("NET-SNMP version"); i++)
			Thread.sleep(100);
	}

	public void stop() throws InterruptedException {
		process.destroy();
		process.waitFor();
	}

	/** An applet whose page and code base are the folder, as a browser on that host would hand it */
	public static Applet appletAt(File dir) {
		Applet applet = new Applet();
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				// The document base is the code base, both being the folder's file URL.
				return getCodeBase();
			}

			public URL getCodeBase() {
				try {
					return dir.toURI().toURL();
				} catch (Exception e) {
					// A folder whose URL cannot be formed gives a null code base.
					return null;
				}
			}

			public String getParameter(String name) {
				return null;
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int width, int height) {
			}
		});
		return applet;
	}
}
