/*
 * Checks whether the javac classes can be loaded before starting the frame. If they cannot, the
 * user is asked whether to continue: No exits, and any other answer prints a warning and starts
 * the builder anyway.
 */
package com.adventnet.builder.beanbuilder.tool;

import javax.swing.JOptionPane;

public class BuilderWrapper
{

	public BuilderWrapper()
	{
	}
	
	public static void main(String argv[])
	{
		try
		{
			Class.forName("com.sun.tools.javac.Main"); 
		}
		catch(Exception e)
		{
			int n = JOptionPane.showConfirmDialog(
							null,
							new String[]{"You need the Java compiler to compile the source codes.","Please ensure that tools.jar is set in the CLASSPATH."," ","  Do you want to continue ? "},
							"Bean Builder",
							JOptionPane.YES_NO_OPTION);
			// 1 is JOptionPane's NO answer; closing the dialog returns -1, so startup continues.
			if(n == 1) System.exit(0);
			else System.out.println("Warning: You will not be able to compile the source codes." );
		}
		BeanBuilderFrame.main(argv);
	}
}
