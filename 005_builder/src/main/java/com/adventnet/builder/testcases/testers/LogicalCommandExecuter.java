/*
 * Runs the equals test command, returning 0 when its two operands match and -1 otherwise; any
 * other command name throws a TestCaseException.
 */
package com.adventnet.builder.testcases.testers;

import com.adventnet.builder.testcases.TestCaseAdapter;
import com.adventnet.builder.testcases.TestCaseException;

/**
 * Executes logical comparison commands.
 */

public class LogicalCommandExecuter extends TestCaseAdapter{
    
    private int equals(String[] cmd){
        // Operands are trimmed before '%' becomes a space and '@' a newline, so " a%b " and "a b"
        // compare equal.
        String first = cmd[1].trim().replace('%',' ').replace('@','\n'); //NOI18N
        String second= cmd[2].trim().replace('%',' ').replace('@','\n');//NOI18N
        int retval = first.equals(second)? 0 : -1 ;
        return retval;
    }
    public int executeCommand(String[] cmd) throws Throwable {
        String cmdName = cmd[0];
        if(cmdName.equalsIgnoreCase("equals")){ //NO18N
            return equals(cmd);
        } else {
            throw new TestCaseException("Unknown command "+cmdName);
        }
    }
    
    public int getSleepTime(Object[] cmd){ return 0; }
}
