/*
 * Runs a test script one line per call: a remote controller supplies the lines and the cursor, and
 * each executeNext call runs executeNextCommand on the Swing event thread. The first token of each
 * parsed line picks a tester class, which is created once by reflection and cached. Arguments are
 * expanded through variables before the tester runs. A nonzero status triggers the $OnFailure
 * policy, which can jump ahead to a line whose tester accepts the failure, pause the run or stop
 * it. setTestCaseController must be called before executeNext, since every step reads the
 * controller.
 */
package com.adventnet.builder.testcases;

import com.adventnet.apiutils.DebugUtil;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CommandExecuterImpl extends UnicastRemoteObject implements CommandExecuter{
	
	/**
	 * Status of the most recent command: 0 means success, and any other value triggers failure
	 * handling.
	 */
	private int lastCmdStatus = 0;
	SimpleRunnable srun = new SimpleRunnable();
	/**
	 * Earliest failed command since the last clearFirstFailedCommand; it is passed to testers when
	 * searching for a failure handler.
	 */
	private TestCaseCommand firstFailedCmd = null;
	/**
	 * Tester instances cached by class name, so each class is created once.
	 */
	private Map testerHash = new HashMap();
	private TestCaseController controller; 
	/**
	 * Script variables keyed by lowercased name, with the leading $ kept.
	 */
	Map varMap = new HashMap();
	
	public CommandExecuterImpl() throws RemoteException {
	super();
	// Default failure policy; it is stored as $onfailure, and getVariable finds it because it
	// lowercases names too.
	this.setVar("$OnFailure","Drop");
	}
	
	public void bindToRegistry(){
		try {
			// rebind replaces any existing binding; the host and port must match the registry that
			// main creates.
			Naming.rebind("rmi://localhost:5000/"+CommandExecuter.CMDNAME,this);
			System.err.println(CommandExecuter.CMDNAME+" bound");
		}
		catch (Exception e) {
			System.err.println("CommandExecuterImpl exception: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void clearFirstFailedCommand(){
		firstFailedCmd = null;
	}
	
	public void executeNext() throws RemoteException, Exception{
		// invokeAndWait blocks the remote caller until the step has run on the event thread, so
		// steps never overlap.
		SwingUtilities.invokeAndWait(srun);
	}
	
	public void executeNextCommand() throws RemoteException{
    	// Default delay. It becomes 0 for comment lines, the tester's own value, or 5 after an
    	// exception, and the finally block reports it even on early returns.
    	int sleepTime = 3;
    	try{
    		int currentIndex = controller.getCurrentIndex();
    		if(currentIndex == -1 ) {
    			controller.showInfoMessage(" Selected Index is -1");
                controller.stop(); 
    			return;
    		}
    		++currentIndex;
    		controller.showInfoMessage(" Current Index "+currentIndex);
    		// This is checked before setIndex stores the new index, so it uses the controller's
    		// current position.
    		if(controller.isLastIndex()) {
                controller.showInfoMessage(" TestCases Finished");
                controller.stop(); 
                return;
    		}
    		controller.setIndex(currentIndex);
    		String currentLine = controller.getCurrentLine();
    		TestCaseCommand cmd = TestCaseParser.getCommand(currentLine);
    		if(cmd == null){
    			controller.showInfoMessage("Comment/Empty line ");
                sleepTime = 0 ; 
                return;
    		}
    		controller.showMessage(cmd.toString());
        	TestCaseTester tester = getTesterForCommand(cmd);
        	controller.showInfoMessage(" Tester "+tester);
            if(tester != null) {
            	try{
            		// Values starting with $ are replaced by variable values before the tester
            		// sees them.
            		Object [] obArr = replaceAllVariables(cmd.getValueArr());
                    sleepTime = tester.getSleepTime(obArr);
                    controller.showInfoMessage(" sleepTime "+sleepTime);
                    lastCmdStatus = tester.executeCommand(obArr);
            	}
            	catch (Throwable t) {
            		controller.showErrorMessage(DebugUtil.getCorrectErrorMsg("Exception occured when trying to excecute command "+DebugUtil.getString(cmd.getValueArr() ," ")+" on "+tester,t,"executeNextCommand")) ; 
            		lastCmdStatus = -1 ; 
            		sleepTime = 5 ; 
            	}
            }
            else {
            	// A command name with no tester mapped to it also counts as a failure.
            	lastCmdStatus = -1;
            }
            controller.showInfoMessage(" Status "+lastCmdStatus);
            try {    
            	if(lastCmdStatus != 0) {
            		// Only the first failure is remembered, until clearFirstFailedCommand resets
            		// it.
            		if(firstFailedCmd == null){
    					firstFailedCmd = cmd; 
    				}
            		String action = (String)getVariable("$OnFailure");
            		controller.showInfoMessage(" $OnFailure : "+action);
            		// Policy names are compared case-insensitively; an unrecognised value stops
            		// the run the same way Stop does.
            		if(action.equalsIgnoreCase("Drop")){
            			int indexOfNextHCommand = getIndexOfNextHandleFailureCmd(currentIndex+1,currentIndex,firstFailedCmd);
    					if(indexOfNextHCommand != -1){
    						controller.showInfoMessage("Handled failure : Jumping to "+controller.getCommandStringForIndex(indexOfNextHCommand));
    						// Example: a failure at index 4 with a handler at index 9 stores 8,
    						// and the next call's increment lands on 9.
    						controller.setIndex(indexOfNextHCommand-1); // We minus one because in next iteration of this method we increment this current index by one;
    					}
    					else{
    						controller.showInfoMessage("Unable handle Failure. No control or dummy commands");
                			controller.showInfoMessage(" TestCases Finished");
                            controller.stop(); 
    					}
                		return ;
            		}
            		else if(action.equalsIgnoreCase("Pause")){
            			controller.showInfoMessage("Failure occured. Pausing");
            			controller.pause();
            			return ;
            		}
            		else if(action.equalsIgnoreCase("Stop")){
            			controller.showInfoMessage("Failure occured. Stopping");
            			controller.showInfoMessage(" TestCases Finished");
                        controller.stop(); 
                        return ;
            		}
            		else{
            			controller.showInfoMessage("Failure occured. Unknown value for $OnFailure. Stopping");
            			controller.showInfoMessage(" TestCases Finished");
                        controller.stop(); 
                        return ;
            		}
            	}
            	
            }
            catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	finally{
    		controller.setSleepTime(sleepTime);
    	}
    }
	
	public TestCaseCommand getFirstFailedCommand(){
		return firstFailedCmd;
	}
	
	/**
	 * Scans lines from index to the end and returns the first line whose tester accepts the
	 * failure, or -1 when none does or on error. range counts the parsed commands already passed,
	 * so the first command seen gets 0 and the next gets 1; comment and empty lines are not
	 * counted.
	 */
	public int getIndexOfNextHandleFailureCmd(int index, int startRange, TestCaseCommand firstFailedCmd)throws RemoteException{
		try{
	    	String [] cmdArr = controller.getAllCommandLines();
	    	int range = 0;
	    	for(int i=index;i<cmdArr.length;i++){
	    		TestCaseCommand cmd = TestCaseParser.getCommand(cmdArr[i]);
	    		if(cmd != null){
	    			TestCaseTester tester = getTesterForCommand(cmd);
                	if(tester != null){
                		if(tester.canHandleFailure(cmd.getValueArr(),range,firstFailedCmd)){
                			 return i;
                		}
                	}
	    			++range;
	    		}
	    	}
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    	return -1;
	}
	
	public int getLastCommandStatus(){
		return lastCmdStatus;
	}
	
	public TestCaseController getTestCaseController(){
		return controller;
	}
	
	/**
	 * Returns the cached tester for a class name. With create set, a missing tester is built
	 * through its no-argument constructor, linked back to this executer and cached. If
	 * construction fails, the trace is printed, null is returned and nothing is cached, so the
	 * next call tries again.
	 */
	public TestCaseTester getTester(String name, boolean create) throws RemoteException{
		TestCaseTester tester = (TestCaseTester)testerHash.get(name);
		if(create){
			if(tester == null){
				controller.showInfoMessage(String.valueOf(tester)+" is null. Instaniating..");
	        	try {
	        		Class c = Class.forName(name);
					tester = (TestCaseTester)c.newInstance();
					tester.setCommandExecuter(this);
					testerHash.put(name,tester);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}
		return tester;
	}
	
	public TestCaseTester getTesterForCommand(TestCaseCommand command) throws RemoteException{
		// The first token is the command name; it is lowercased before the controller maps it to a
		// tester class name.
		String name = command.getValueArr()[0];
		String testerName = controller.getTesterName(name.toLowerCase());
		if(testerName == null){
			controller.showErrorMessage("Tester Class not present for command "+command.getValueArr()[0]);
			return null;
		}
		return getTester(testerName, true);
	}
	
	/**
	 * Lookup order: first a value set with setVar, matched case-insensitively. Next, a tester
	 * registered under the lowercased name, asked with the name in its original case. Last, a
	 * system property named without the first character, so $user.home reads user.home. If none
	 * gives a value, a TestCaseException is thrown.
	 */
	public Object getVariable(String name) throws Exception {
		String key = name.toLowerCase();
		Object value = varMap.get(key);
		if ( value != null )return value;
		String testerName = controller.getTesterName(key);
		if(testerName != null){
			TestCaseTester tester = getTester(testerName, true);
			return tester.getValueForVariable(name);
		}
		else {
    	    if(System.getProperty( name.substring(1)) != null){
    	    	return System.getProperty( name.substring(1) );
    	    }
    		else{
    	    	throw new TestCaseException("No value for Variable "+name+" found");
    	    }
		}
	}
	
	public static void main(String[] args) throws Exception {
		// Starts an RMI registry on port 5000 in this JVM, then binds a new executer into it.
		LocateRegistry.createRegistry(5000);
		new CommandExecuterImpl().bindToRegistry();
	}
	
	/**
	 * A whole value such as $name is replaced by the variable's object, keeping its type. In a
	 * value with ${name} parts, each part is replaced by the variable's text and the result
	 * becomes a StringBuffer: a${x}b with x set to 5 gives a5b. A $ not followed by { inside such
	 * a value throws a TestCaseException; other values pass through unchanged.
	 */
	public Object [] replaceAllVariables(String [] valueArr) throws Exception{
		Object [] values = new Object[valueArr.length];
		String startBrace = "$";
		for(int i=0;i<valueArr.length;i++){
			if(valueArr[i].charAt(0) == '$' && (valueArr[i].charAt(1) != '{')){
				Object value = getVariable(valueArr[i]);
				values[i] = value;
			}
			else{
				if(valueArr[i].indexOf('$') >= 0){
					String strVal = valueArr[i];
					StringBuffer sBuf = new StringBuffer();
					for(int j=0;j<strVal.length();j++){
						StringBuffer var = new StringBuffer();
					   	if(strVal.charAt(j) == '$' ){
					   		if(strVal.charAt(j+1) != '{'){
					   			throw new TestCaseException("no starting { brace after $ in"+valueArr[i]);    
                            }
					   		else{
					   			char charVal = strVal.charAt(j+2);
					   			int k = j + 2;
					   			while(!(charVal == '}' && (k == strVal.length()-1 || charVal == '$'))){
					   				charVal = strVal.charAt(k);
					   				if(charVal == '}'){
					   					break;
					   				}
					   				var.append(charVal);
					   				k++;
					   			}
					   			// j lands on the closing brace, so the loop's increment moves past
					   			// it.
					   			j = k;
					   			if(charVal == '}' && (charVal != '$')){
					   				// Variables are stored with their $ prefix, so the prefix is
					   				// restored before the lookup.
					   				var.insert(0,'$');
					   				sBuf.append(getVariable(new String(var)));
					   			}
					   			else{
                        			throw new TestCaseException("no end } brace in"+valueArr[i]);
					   			}
					   		}
					   	}
					   	else{
					   		sBuf.append(strVal.charAt(j));
					   	}
					}
					values[i] = sBuf;
					continue;
				}
				values[i] = valueArr[i];
			}
		}
		return values;
	}
	
	public void setTestCaseController(TestCaseController controller)
			throws RemoteException {
			this.controller = controller;
	}
	
	public void setVar(String name, Object value){
		varMap.put(name.toLowerCase(),value);
	}
	
	/**
	 * Relays the message to the controller and only prints a RemoteException, so callers need not
	 * declare it.
	 */
	public void showErrorMessage(String errMsg){
		try {
			controller.showErrorMessage(errMsg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void showInfoMessage(String infoMsg){
		try {
			controller.showInfoMessage(infoMsg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public class SimpleRunnable implements Runnable{
		public void run(){
			try{
                // Steps are skipped while the controller reports that it is not running.
                if(controller.isRunning()) {
                	executeNextCommand();
                }
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
}
