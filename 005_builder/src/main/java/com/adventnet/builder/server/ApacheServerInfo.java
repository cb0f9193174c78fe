/*
 * Starts and stops a web server by running the BeanBuilderWebSvr script under the bin directory
 * with a start or stop argument. The command is built from an OS-specific script prefix and file
 * suffix. startServer launches the script on a background thread that reads the process output
 * until it closes, so the caller does not wait. stopServer runs the stop script on the calling
 * thread, interrupts and drops that thread, reads the stop output to its end and then clears the
 * status. The inherited status flag decides whether either call acts at all.
 */
package com.adventnet.builder.server;

import com.adventnet.builder.utils.general.OSAndJVMUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class ApacheServerInfo extends ServerInfo {

    
    private boolean isApacheRunning = false;
    String batOrsh = OSAndJVMUtils.SCRIPT_FILE_SUFFIX;
    /**
     * Script prefix is chosen from the OS name and version reported by the JVM, and is put in
     * front of the relative bin path in both commands.
     */
    String scriptCmd = OSAndJVMUtils.getScriptCommand(OSAndJVMUtils.getOSType(System.getProperty("os.name"), System.getProperty("os.version")));
    private Thread th;

    public ApacheServerInfo() {
	super();
	// A port of -1 from the superclass means none was set, so 9090 becomes the default.
	if (getPort() == -1) {
	    setPort(9090);
	}
    }

    
    public boolean isErrorInfoPresent() {
	return true;
    }

    
    public void setDebugOptions(boolean debug) {

    }

    
    public void startServer() {
	if (!getStatus()) {
	    th = new Thread() {
		    
		    public void run() {
			try {
			    String command = scriptCmd + "bin" + File.separator + "BeanBuilderWebSvr" + batOrsh + " start";
			    Process prcs = Runtime.getRuntime().exec(command);
			    BufferedReader reader = new BufferedReader(new InputStreamReader(prcs.getInputStream()));
			    String line = null;
			    // Reads until end of stream so the script's output pipe keeps draining while it
			    // runs; the lines themselves are discarded.
			    while (true) { 
				line = reader.readLine();
				if(line == null){
				    break ;
				}
			    }
			} catch (Exception e) {
			    e.printStackTrace();
			}
		    }
		};
	    th.start();
	}
	setStatus(true);
    }

    
    public void stopServer() {
	if (getStatus()) {
	    try {
		Process process = Runtime.getRuntime().exec(scriptCmd + "bin" + File.separator + "BeanBuilderWebSvr" + batOrsh + " stop");
		if (th.isAlive()) {
		    th.interrupt();
		}
		th = null;
		InputStreamReader inreader = new InputStreamReader(process.getInputStream());
		BufferedReader reader = new BufferedReader(inreader);
		String line = null;
		while (true) {
		    line = reader.readLine();
		    if (line == null) {
			break;
		    }
		}
		setStatus(false);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    public String toString() {
	return new StringBuffer(String.valueOf(getServerName())).append(" - ").append(getPort()).append(" - ").append(getRunning()).toString();
    }

}
