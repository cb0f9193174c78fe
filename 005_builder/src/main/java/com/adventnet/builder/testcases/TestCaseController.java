/*
 * Remote callback that the executer uses for everything about the script: reading lines, moving
 * the cursor, mapping names to tester classes, reporting run state, setting the delay before the
 * next step, and showing messages.
 */
package com.adventnet.builder.testcases;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface TestCaseController extends Remote{
	
	
	public String [] getAllCommandLines() throws RemoteException;
	
	public String getCommandStringForIndex(int index) throws RemoteException;
	
	public String [] getCurrentCmdBlock() throws RemoteException;
	
	public int getCurrentIndex() throws RemoteException ;
	
	public String getCurrentLine() throws RemoteException;
	
	public int getIndexFor(String command) throws RemoteException ;
	
	/**
	 * The executer passes a lowercased command or variable name here and treats a null result as
	 * meaning there is no tester.
	 */
	public String getTesterName(String jarFile) throws RemoteException ;
	
	public boolean isRunning() throws RemoteException;
	
	public boolean isLastIndex() throws RemoteException;
	
	public void pause() throws RemoteException;
	
	public void stop() throws RemoteException; 
	
	/**
	 * The executer's next step increments the stored index, so a jump stores the target index
	 * minus one.
	 */
	public void setIndex(int index) throws RemoteException;
	
	public void setSleepTime(int sleepTime) throws RemoteException ;
	
	public void showErrorMessage(String msg) throws RemoteException ;
	
	public void showInfoMessage(String msg) throws RemoteException;

	public void showMessage(String msg) throws RemoteException; 
	
}
