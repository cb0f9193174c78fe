/*
 * Stores four references, a jar table, a source table, a port table and a vector of server XML
 * parse results, each behind a getter and setter that pass them through as they are.
 */
package com.adventnet.builder.deployment;

import java.util.Hashtable;
import java.util.Vector;

/* Holds the parsed contents and some info for the deployment wizard
 */


public class ServersInfo {
    /**
     * All four fields stay null until their setter runs, so each getter can return null.
     */
    private Hashtable jarsHashtable = null;
    private Hashtable sourceHash = null;
    private Vector serverXmlParseVector = null;
    private Hashtable portHash = null;
    
    public Hashtable getJarsHash() {
        return jarsHashtable;
    }
    
    public Hashtable getPortHash() {
        return portHash;
    }
    
    public Vector getServerXmlParseVector() {
        return serverXmlParseVector;
    }
    
    public Hashtable getSourceHash() {
        return sourceHash;
    }
    
    public void setJarsHash(Hashtable jarsHash) {
        this.jarsHashtable = jarsHash;
    }
    
    public void setPortHash(Hashtable portHash) {
        this.portHash = portHash;
    }
    
    public void setServerXmlParseVector(Vector serverXmlParseVector) {
        this.serverXmlParseVector = serverXmlParseVector;
    }
    
    public void setSourceHash(Hashtable sourceHash) {
        this.sourceHash = sourceHash;
    }
    
}
