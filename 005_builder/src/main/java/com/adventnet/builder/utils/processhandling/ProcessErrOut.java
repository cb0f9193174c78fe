package com.adventnet.builder.utils.processhandling;

import com.adventnet.builder.utils.general.PureUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;

/**
 * Runs a command line with the given environment (null: that of the builder) and
 * streams its stdout and stderr to the ProcessListener; the end, with the exit
 * value, is reported as a last message and then by processEnded.
 */
public class ProcessErrOut
{
	private final String cmd;
	private final String[] env;
	private final ProcessListener listener;
	private Process process = null;
	private PrintStream input = null;
	private volatile boolean alive = false;

	public ProcessErrOut(String cmd, String[] env, ProcessListener listener)
	{
		this.cmd = cmd;
		this.env = env;
		this.listener = listener;
	}

	public ProcessListener getProcessListener()
	{
		return listener;
	}

	public boolean isAlive()
	{
		return alive;
	}

	public void start()
	{
		try {
			process = Runtime.getRuntime().exec(cmd, env);
		} catch(IOException e) {
			listener.processMsg(this, PureUtils.getCorrectErrorMsg("Unable to run " + cmd, e) + "\n");
			listener.processEnded(this);
			return;
		}
		input = new PrintStream(process.getOutputStream(), true);
		alive = true;
		listener.processStarted(this);
		final Thread out = pump(process.getInputStream());
		final Thread err = pump(process.getErrorStream());
		new Thread("ProcessErrOut " + cmd) {
			public void run() {
				int exit = -1;
				try {
					exit = process.waitFor();
					out.join();
					err.join();
				} catch(InterruptedException e) {
				}
				alive = false;
				listener.processMsg(ProcessErrOut.this, "\nProcess ended with exit value " + exit + "\n");
				listener.processEnded(ProcessErrOut.this);
			}
		}.start();
	}

	private Thread pump(final InputStream in)
	{
		Thread t = new Thread() {
			public void run() {
				char[] buf = new char[1024];
				try {
					Reader r = new InputStreamReader(in);
					int n;
					while((n = r.read(buf)) != -1) listener.processMsg(ProcessErrOut.this, new String(buf, 0, n));
				} catch(IOException e) {
				}
			}
		};
		t.start();
		return t;
	}

	/** Sends a line to the process input. */
	public void input(String line)
	{
		if(input != null) input.println(line);
	}

	public void killProcess()
	{
		if(process != null) process.destroy();
	}
}
