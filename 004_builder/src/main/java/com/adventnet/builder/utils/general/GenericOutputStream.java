package com.adventnet.builder.utils.general;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The stream a server started from the builder writes its log to;
 * it hands the output on to the stream it is made with.
 */
public class GenericOutputStream extends PrintStream
{
	public GenericOutputStream(OutputStream out)
	{
		super(out, true);
	}
}
