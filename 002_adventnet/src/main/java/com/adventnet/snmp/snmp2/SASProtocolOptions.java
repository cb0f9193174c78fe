package com.adventnet.snmp.snmp2;

import java.applet.Applet;
import java.io.Serializable;

/** Sends through the applet server (SAS) of the host the applet came from */
public class SASProtocolOptions implements ProtocolOptions, Serializable {

	transient Applet applet;

	public SASProtocolOptions(Applet applet) {
		this.applet = applet;
	}

	public Applet getApplet() {
		return applet;
	}

	public String getSessionId() {
		return applet.getCodeBase().getHost() + ":" + applet.getCodeBase().getPort();
	}
}
