/* Stand-in for AdventNet's management transport library (not available): a kind of connection. */
package com.adventnet.management.transport;

public interface TransportProvider {

	/** Takes the parameters of the connection */
	void init(Object[] params) throws TransportException;

	/** Opens a connection */
	SessionTransportProvider open(Object arg) throws TransportException;
}
