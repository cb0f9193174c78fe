/*
 * Handles the writetofile test command by decoding a command token into text and appending it to a
 * file whose path is resolved against the working directory; any other command name throws a
 * TestCaseException.
 */
package com.adventnet.builder.testcases.testers;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.testcases.TestCaseAdapter;
import com.adventnet.builder.testcases.TestCaseException;

import java.io.File;

public class FileCommandExecuter extends TestCaseAdapter{

	/**
	 * Method to execute the command .
	 */
	public int executeCommand (String[] cmd) throws Throwable{
		String actualCommand = cmd[0];
                int retCode = 0;
		if(actualCommand.equalsIgnoreCase("writetofile")) { //NO18N
                        String file = cmd[2];
                        file = new File(file).getAbsolutePath();
                        // In the token '%' stands for a space and '@' for a newline, so "a%b@" is
                        // written as "a b" followed by a line break.
                        String writeStr = cmd[3].replace('%', ' ');
                        writeStr = writeStr.replace('@', '\n');
			FileUtility.writeToFile(writeStr.getBytes(),file,true);
		} else {
			throw new TestCaseException("Unknown command "+actualCommand); //NO18N
                }
		return retCode;
	}
}
