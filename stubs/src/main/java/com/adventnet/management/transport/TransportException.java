/* Stand-in for AdventNet's management transport library (not available): the error of a transport. */
package com.adventnet.management.transport;

public class TransportException extends Exception {

	public TransportException() {
	}

	public TransportException(String message) {
		super(message);
	}
}
