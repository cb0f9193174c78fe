/*
 * Serves a page from a temporary directory under the working directory through TomcatWebServer on
 * a free loopback port. It checks status 200, the text/html type and the exact body. It also
 * checks 404 for a missing page and that the log mentions the port. The finally block stops the
 * server and deletes the page before its directory. The last assert checks that the port is
 * closed.
 */
package com.adventnet.builder.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.builder.utils.general.GenericOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class TomcatWebServerTest {

	// "Test with Browser" opens http://localhost:port/<page relative to the working directory>.
	@Test
	void servesPagesOfTheWorkingDirectory() throws Exception {
		// The URL names this directory only by its file name, so it must sit directly in user.dir.
		Path dir = Files.createTempDirectory(Paths.get(System.getProperty("user.dir")), "webtest");
		Path page = Files.writeString(dir.resolve("Screen1.html"), "<html><applet code=Screen1></applet></html>");
		int port;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		// The server's log goes into this buffer, which the port check reads.
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		TomcatWebServer server = new TomcatWebServer(port, new GenericOutputStream(log));
		try {
			server.start();
			server.join();
			String base = "http://127.0.0.1:" + port + "/" + dir.getFileName() + "/";
			HttpURLConnection c = (HttpURLConnection) new URL(base + "Screen1.html").openConnection();
			assertEquals(200, c.getResponseCode());
			assertEquals("text/html", c.getContentType());
			assertEquals("<html><applet code=Screen1></applet></html>", new String(c.getInputStream().readAllBytes()));
			assertEquals(404, ((HttpURLConnection) new URL(base + "Missing.html").openConnection()).getResponseCode());
			assertTrue(log.toString().contains(String.valueOf(port)), log.toString());
		} finally {
			server.stopServer();
			// The page is deleted first, because Files.delete fails on a non-empty directory.
			Files.delete(page);
			Files.delete(dir);
		}
		// After stopServer, connecting to the port must throw.
		assertThrows(IOException.class, () -> new Socket(InetAddress.getLoopbackAddress(), port).close());
	}
}
