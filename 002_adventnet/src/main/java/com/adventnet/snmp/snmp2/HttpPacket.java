package com.adventnet.snmp.snmp2;

/** A message received over the HTTP link, with where it came from */
class HttpPacket {
	String remoteHost;
	int remotePort;
	byte[] data;
}
