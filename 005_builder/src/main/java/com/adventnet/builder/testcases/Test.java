/*
 * Provides two launchers. main starts a separate java process for the class named by the first
 * argument and does not wait for it. runTests runs each named class's nested Test class in turn.
 */
package com.adventnet.builder.testcases;

import java.lang.reflect.Method;

public class Test {
	
	public static void main(String [] args) throws Throwable{
		if(args.length < 1){
			System.out.println(" Usage : java "+Test.class+" <ClassNames>+");
			System.exit(-1);
		}
		String command = "java "+args[0];
		Runtime r = Runtime.getRuntime();
		r.exec ( command, null);
	}
	
	public static void runTests(String [] names){
		for(int i=0;i<names.length;i++){
			try {
				System.out.println("\n\nTesting "+names[i]);
				// $Test is appended to each name, so Foo runs Foo$Test.main with no arguments; a
				// failure is printed and the next name still runs.
				Class c = Class.forName(names[i]+"$Test");
				Method m = c.getMethod("main",new Class[]{String[].class});
				m.invoke(c.newInstance(),new Object[]{new String[] {}});
			}
			catch(Throwable t){
			    System.out.println(t.getClass().getName()+" Exception Occured "+t.getMessage());	
				t.printStackTrace();
			}
		}
	}
}
