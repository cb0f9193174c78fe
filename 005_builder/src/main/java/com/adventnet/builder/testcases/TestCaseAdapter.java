/*
 * Default tester behaviour for subclasses to override: no failure handling, a failing execution,
 * the sleep time taken from the second token, and no variables.
 */
package com.adventnet.builder.testcases;

public abstract class TestCaseAdapter implements TestCaseTester {
	
	public CommandExecuterImpl mainExecuter;

	public boolean canHandleFailure(Object [] obj, int range, TestCaseCommand firstFailedCommand){
		return false;
	}
	
	/**
	 * Each value becomes text through String.valueOf before the string overload runs, so null
	 * becomes the text null and a StringBuffer gives its contents.
	 */
	public int executeCommand(Object [] values) throws Throwable{
		String [] newArr = new String [values.length];
		for(int i=0;i<values.length;i++){
			newArr[i] = String.valueOf(values[i]);
		}
		return executeCommand(newArr);
	}
	
	public int executeCommand(String [] arr) throws Throwable{
		return -1;
	}
	
    public int getSleepTime(Object [] arr){
    	String timeStr = String.valueOf(arr[1]);
    	// Throws if the second token is absent or not numeric; executeNextCommand treats that as a
    	// failed command.
    	return Integer.parseInt(timeStr);
    }
    
    public Object getValueForVariable(String varName){
    	throw new TestCaseException("Unknown variable "+varName);
    }
    
    public void setCommandExecuter(CommandExecuterImpl commandExecuter){
       this.mainExecuter = commandExecuter;
    }

}
