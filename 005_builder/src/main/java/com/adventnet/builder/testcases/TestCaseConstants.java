/*
 * Shared string tokens for comment markers, the names of the message, jump and pause commands, and
 * block markers.
 */
package com.adventnet.builder.testcases;

public interface TestCaseConstants {
	
	public static final String TOOLCOMMENT  = "//*/";
	public static final String CLASS        = "CLASS";
	public static final String COMMENT      = "//";
	
	public static final String MSGCMD       = "Message";
	public static final String JUMP         = "Jump";
	public static final String JTCMD        = "JumpTo";
	public static final String JSCMD        = "JumpOnSuccess";
	public static final String JFCMD        = "JumpOnFailure";
	public static final String PAUSE        = "Pause";
	
	public static final String BLOCK = "#BLOCK";
    public static final String BLOCKF = "#BLOCKF";
}
