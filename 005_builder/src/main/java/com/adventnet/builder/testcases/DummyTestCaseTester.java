/*
 * Tester whose behaviour comes from its tokens: the second token is the sleep time and the third
 * is the status, so tokens 2 and -1 after the name sleep 2 and fail.
 */
package com.adventnet.builder.testcases;

public class DummyTestCaseTester extends TestCaseAdapter {

	public DummyTestCaseTester() {
		super();
	}

	public int executeCommand(String[] arr) throws Throwable {
		int returnValue = 0;
		if(arr.length > 2) {
			try {
				returnValue = Integer.parseInt(arr[2]);
			}
			catch (NumberFormatException nfe) {
				// A missing or non-numeric status counts as success.
				returnValue = 0;
			}
		}
		return returnValue;
	}
 
	public int getSleepTime(Object[] arr) {
		if(arr.length > 1) {
			try {
				String timeStr = String.valueOf(arr[1]);
				return Integer.parseInt(timeStr);
			}
			catch (NumberFormatException nfe) {
				return 0;
			}
		}
		else {
			return 0;
		}
	}

}
