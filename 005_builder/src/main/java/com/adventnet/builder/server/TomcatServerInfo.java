/*
 * Runs an embedded Tomcat server through TomcatWebServer, which starts on its own thread with this
 * object's port and output stream. The port defaults to 9192 when the superclass reports -1. The
 * status flag records whether startServer was called since the last stop.
 */
package com.adventnet.builder.server;

import org.apache.tomcat.logging.BuilderTomcatLogger;

public class TomcatServerInfo extends ServerInfo {
    private TomcatWebServer webServe = null;

    public TomcatServerInfo() {
        super();
        if (getPort() == -1) {
            setPort(9192);
        }
        setStatus(false);
    }

    
    public boolean isErrorInfoPresent() {
        return true;
    }

    
    public void setDebugOptions(boolean debug) {
        // Sets a static field on the logger, so it affects every Tomcat server in this JVM, not
        // only this instance.
        BuilderTomcatLogger.debugOn = debug;
    }

    
    public void startServer() {
        // The field keeps only the most recently started server, and stopServer acts on that one.
        webServe = new TomcatWebServer(getPort(), getOutputStream());
        webServe.start();
        setStatus(true);
    }

    
    public void stopServer() {
        if (webServe != null) {
            webServe.stopServer();
            setStatus(false);

        }
    }

    public String toString() {
        return new StringBuffer(String.valueOf(getServerName())).append(" - ").append(getPort())
            .append(" - ").append(getRunning()).toString();
    }

}
