/* Stand-in for AdventNet's management transport library (not available): an open connection carrying messages. */
package com.adventnet.management.transport;

public interface SessionTransportProvider {

	/** Sends the first len bytes as one message; 0 when sent */
	int write(byte[] data, int len) throws TransportException;

	/** The next message; waits for it */
	byte[] read() throws TransportException;

	void close() throws TransportException;
}
