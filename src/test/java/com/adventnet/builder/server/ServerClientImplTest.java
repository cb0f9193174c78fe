/*
 * Starts the "Web-Server" entry of the default ServerClientImpl on a free loopback port. It checks
 * the reported status and port and checks that a missing page gets HTTP 404. After
 * ServerClientImpl.stop it checks that the server reports itself down and that the port refuses
 * connections.
 */
package com.adventnet.builder.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import org.junit.jupiter.api.Test;

class ServerClientImplTest {

	// "Test with Browser" starts the Web-Server by name (RunOptions.updateServerToStart); leaving the builder stops it.
	@Test
	void startsReportsAndStopsTheWebServer() throws Exception {
		int port;
		// Binding port 0 picks a free port. The socket is closed before the server is given that
		// number.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		ServerClientImpl client = ServerClientImpl.getDefaultInstance();
		((ServerInfo) client.servers.get("Web-Server")).setPort(port);
		assertFalse(client.getStatus("Web-Server"));
		client.startServer("Web-Server");
		assertTrue(client.getStatus("Web-Server"));
		assertEquals(port, client.getPort("Web-Server"));
		int code = -1;
		// Polls up to 100 times, 50 ms apart (about 5 s). An IOException means nothing answers
		// yet, and any response code ends the loop.
		for (int i = 0; code == -1 && i < 100; i++) {
			try {
				code = ((HttpURLConnection) new URL("http://127.0.0.1:" + port + "/Missing.html").openConnection()).getResponseCode();
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
		assertEquals(404, code);
		ServerClientImpl.stop();
		assertFalse(client.getStatus("Web-Server"));
		// Once the server has stopped, a connect to the port must fail.
		assertThrows(IOException.class, () -> new Socket(InetAddress.getLoopbackAddress(), port).close());
	}
}
