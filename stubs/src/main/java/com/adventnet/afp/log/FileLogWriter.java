/* Stand-in for AdventNet's afp.log logging framework (not available): appends lines to a log file, moving a full file to name1, name2 ... */
package com.adventnet.afp.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileLogWriter implements LogWriter
{
	private File file;
	private int maxFileCount = 1;
	private int maxLineCount = Integer.MAX_VALUE;
	private int lineCount;

	public FileLogWriter(String fileName)
	{
		file = new File(fileName);
	}

	public void setMaxFileCount(int count)
	{
		maxFileCount = count;
	}

	public void setMaxLineCount(int count)
	{
		maxLineCount = count;
	}

	public void out(String message)
	{
		write(message, null);
	}

	public void err(String message, Throwable t)
	{
		write(message, t);
	}

	private synchronized void write(String message, Throwable t)
	{
		if(lineCount >= maxLineCount)
		{
			rotate();
		}
		try
		{
			file.getAbsoluteFile().getParentFile().mkdirs();
			PrintWriter pw = new PrintWriter(new FileWriter(file, true));
			pw.println(message);
			if(t != null)
			{
				t.printStackTrace(pw);
			}
			pw.close();
			lineCount++;
		}
		catch(IOException e)
		{
			System.err.println("Unable to write " + file + " : " + e);
		}
	}

	/** TrapLog.txt becomes TrapLog1.txt, TrapLog1.txt TrapLog2.txt ..., keeping maxFileCount files */
	private void rotate()
	{
		for(int i = maxFileCount - 1; i >= 1; i--)
		{
			File from = i == 1 ? file : numbered(i - 1);
			File to = numbered(i);
			to.delete();
			from.renameTo(to);
		}
		file.delete();
		lineCount = 0;
	}

	private File numbered(int i)
	{
		String name = file.getPath();
		int dot = name.lastIndexOf('.');
		return new File(dot < 0 ? name + i : name.substring(0, dot) + i + name.substring(dot));
	}
}
