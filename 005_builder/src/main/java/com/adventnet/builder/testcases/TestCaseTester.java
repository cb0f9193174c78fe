/*
 * Contract for classes that execute test case commands, give sleep times, decide on handling
 * failures and resolve variable values.
 */
package com.adventnet.builder.testcases;

public interface TestCaseTester {
  public int executeCommand(Object[] commandArr) throws Throwable;
  public void setCommandExecuter(CommandExecuterImpl cmdExecuter);
  public int getSleepTime(Object[] commandArr);
  public boolean canHandleFailure(Object[] commandArr, int commandExecuted, TestCaseCommand tcc);
  public Object getValueForVariable(String value);
}
