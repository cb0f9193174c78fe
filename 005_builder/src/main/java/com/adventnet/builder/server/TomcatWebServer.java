/*
 * Thread that hosts Tomcat by calling its startup main with "-p" and the port, after pointing the
 * logger's static output stream at the given stream. stopServer calls the same main with "-stop".
 */
package com.adventnet.builder.server;

import com.adventnet.builder.utils.general.GenericOutputStream;

import org.apache.tomcat.logging.BuilderTomcatLogger;
import org.apache.tomcat.startup.BuilderTomcat;

public class TomcatWebServer extends Thread {

    private GenericOutputStream outputStream = null;
    private int port;
    private boolean debug = false;

    public TomcatWebServer(int port, GenericOutputStream outputStream) {
        this.outputStream = outputStream;
        this.port = port;
	}

    
    public void run() {
        try {
            BuilderTomcatLogger.outStream = outputStream;
            BuilderTomcat.main(new String[] { "-p", String.valueOf(port)});
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void stopServer(){
        // Runs on the caller's thread rather than on this server thread.
        BuilderTomcat.main(new String[]{"-stop"});
    }
}
