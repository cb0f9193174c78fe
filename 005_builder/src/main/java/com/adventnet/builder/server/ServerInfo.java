package com.adventnet.builder.server;

import com.adventnet.builder.utils.general.GenericOutputStream;

/**
 * A web server the builder starts for testing: its name, port, whether it runs,
 * and the stream its log goes to. A port of -1 is not set yet; the subclass puts its default.
 */
public abstract class ServerInfo {

	String serverName;
	private int port = -1;
	private boolean status = false;
	private GenericOutputStream outputStream = new GenericOutputStream(System.out);

	public abstract void startServer();

	public abstract void stopServer();

	public String getServerName() {
		return serverName;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getRunning() {
		return status ? "Running" : "Stopped";
	}

	public GenericOutputStream getOutputStream() {
		return outputStream;
	}
}
