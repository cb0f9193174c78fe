/*
 * Parsed script line. Its fields are package-private with no setters, so code in this package
 * fills them; valueArr[0] is the command name.
 */
package com.adventnet.builder.testcases;

public class TestCaseCommand {
 
	 String id;		
 	 String file;
 	 String directory;
     String [] valueArr;
     String toStringVal;
     
     public TestCaseCommand(){
     }
     
     public String getID(){
     	return id;
     }
     
     public String [] getValueArr(){
     	return valueArr;
     }
     
     public String toString(){
     	return toStringVal;
     }
	
}
