/*
 * Unchecked exception carrying a message and, through the second constructor, the related argument
 * array and class name.
 */
package com.adventnet.builder.testcases;

public class TestCaseException extends RuntimeException
{
	int errIndex;
	String[] args;
	String className;

	public TestCaseException( String msg )
	{
		super( msg );
	}

	public TestCaseException( String msg , String[] argsArray, String className )
	{
		super( msg );
		this.args = argsArray;
		this.className = className;
	}
}
