/*
 * Records test-case pass or fail results in TestCases.log and echoes them through the executer.
 * TCName sets the group name. TC starts a case with id name_N and clears the executer's first
 * failed command. TCEnd writes Succeeded or Failed based on whether a command failed meanwhile.
 * TCReInit resets the counters and reopens the log.
 */
package com.adventnet.builder.testcases.testers;

import com.adventnet.builder.testcases.TestCaseAdapter;
import com.adventnet.builder.testcases.TestCaseCommand;
import com.adventnet.builder.testcases.TestCaseException;

import java.io.FileWriter;
import java.io.PrintWriter;

public class TestCaseWriter extends TestCaseAdapter
{
	String name = "Dummy", id = "000";
	PrintWriter writer;
	int count;

	public TestCaseWriter() throws Exception
	{
		reInitialize();
	}

	public boolean canHandleFailure( Object[] params, int sleepTime, TestCaseCommand command)
	{
		return true;
	}

	public int executeCommand( String[] params) throws Throwable
	{
		String cmd = params[0];

		if( cmd.equalsIgnoreCase( "TCName"))
		{
			name = params[1];
			mainExecuter.showInfoMessage( "Starting TestCase " + name);
		}
		else if( cmd.equalsIgnoreCase( "TC"))
		{
			// For example, name Login and parameter 3 give the id Login_3; count numbers each
			// started case in the log.
			id = name + "_" + params[1];
			mainExecuter.clearFirstFailedCommand();
			mainExecuter.getTestCaseController().showMessage( "Executing TestCase " + id);

			++count;
			write( "\n(" + count + ") " + id);
		}
		else if( cmd.equalsIgnoreCase( "TCEnd"))
		{
			mainExecuter.getTestCaseController().showMessage( "Finished TestCase ");
			TestCaseCommand command = mainExecuter.getFirstFailedCommand();

			// id is cleared after each TCEnd, so a TCEnd without a preceding TC logs an error line
			// instead of a result.
			if( id == null)
			{
				write( "(" + (++count)+") - ERROR TC not specified");
			}
			else if( command == null)
			{
				write( " Succeeded.");
			}
			else
			{
				mainExecuter.showErrorMessage( id + " Failed due to " + command);
				write( " Failed.");
			}
			id = null;
		}
		else if( cmd.equalsIgnoreCase( "TCReInit"))
		{
			mainExecuter.showErrorMessage( "ReInitializing testcase writer variables");
			reInitialize();

		}

		// Every command, including unknown ones, returns 0.
		return 0;
	}

	public int getSleepTime( Object[] params)
	{
		return 0;
	}

	public void reInitialize() throws Exception
	{
		name = "Dummy";
		id = "000";
		count = 0;

		if( writer != null) writer.close();

		// FileWriter without append truncates the log, so each reinitialisation starts an empty
		// file.
		writer = new PrintWriter( new FileWriter( "TestCases.log"));
	}

	private void write( String msg)
	{
		// The writer is flushed after every message so the log stays current even if the run
		// stops.
		if( writer == null) throw new TestCaseException( "Writer is null. Not created");
		mainExecuter.showInfoMessage( msg);
		writer.print( msg);
		writer.flush();
	}
}
