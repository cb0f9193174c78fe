/*
 * Mutable record that ties a Connector to its connections handler, an int usage type and a local
 * name. Only the handler and usage type have setters, but the fields are package-private, so
 * classes in this package can also write them directly.
 */
package com.adventnet.builder.connection;

public final class TargetWrapperDetails {
    Connector connector;
    AbstractConnectionsHandler handler;
    int usedType;
    String localName = null;
    /**
     * Stores all four values as given, with no null checks.
     */
    public TargetWrapperDetails(Connector connector,
                                      AbstractConnectionsHandler handler, int usedType, String localName) {
        this.connector = connector;
        this.handler = handler;
        this.usedType = usedType;
        this.localName = localName;
    }

    public final Connector getConnector() {
        return connector;
    }

    public final AbstractConnectionsHandler getHandler() {
        return handler;
    }

    public final String getLocalName() {
        return (localName);
    }

    public final int getUsedType(){
        return usedType;
    }
    public final void setHandler(AbstractConnectionsHandler value) {
        handler = value;
    }
    public final void setUsedType(int value) {
        usedType = value;
    }

}
