package com.adventnet.builder.builderparser.visitor;

import com.adventnet.builder.builderparser.Token;

import java.io.PrintWriter;

public class VisitorHelper
{
	/** Prints the tokens from t on, each after the comments and white space before it. */
	public static void printAll(Token t, PrintWriter out)
	{
		for(; t != null; t = t.next)
		{
			printSpecial(t.specialToken, out);
			out.print(t.image);
		}
	}

	private static void printSpecial(Token t, PrintWriter out)
	{
		if(t != null)
		{
			printSpecial(t.specialToken, out);
			out.print(t.image);
		}
	}

	/** The comment line that opens the generated inner class of a connection. */
	public static String getClassPrefix(String connectionName)
	{
		return "//<Begin_Class_" + connectionName + ">";
	}

	/** The comment line that closes the generated inner class of a connection. */
	public static String getClassSuffix(String connectionName)
	{
		return "//<End_Class_" + connectionName + ">";
	}
}
