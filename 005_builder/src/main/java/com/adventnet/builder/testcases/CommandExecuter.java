/*
 * Remote interface that a controller uses to attach itself and then trigger each script step,
 * published under the name CMDNAME.
 */
package com.adventnet.builder.testcases;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CommandExecuter extends Remote {
	
	public String CMDNAME = "CommandExecuter";
	
	public void setTestCaseController(TestCaseController controller) throws RemoteException;
	
	public void executeNext() throws RemoteException, Exception;
}
