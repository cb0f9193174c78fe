/*
 * Wizard entry for one connections handler. It passes the handler's bean class and instance name
 * to AccessableObject and records whether the bean is included.
 */
package com.adventnet.builder.connection.wizard;

import com.adventnet.builder.connection.AbstractConnectionsHandler;
import com.adventnet.builder.framework.utils.general.AccessableObject;

public class BeanDetails extends AccessableObject {
    private AbstractConnectionsHandler handler;
    private boolean included;
    private String localName;
    /**
     * The handler and its bean must be non-null, since the handler's bean is asked for its class
     * before anything is stored. This form leaves localName null and starts with the bean not
     * included.
     */
    public BeanDetails(AbstractConnectionsHandler handler) {
        super(handler.getBean().getClass(), handler.getInstanceName());
        this.handler = handler;
        included = false;
    }
    /**
     * localName is stored here but has no getter in this class.
     */
    public BeanDetails(AbstractConnectionsHandler handler, String localName,
                       boolean included) {
        super(handler.getBean().getClass(), handler.getInstanceName());
        this.handler = handler;
        this.localName = localName;
        this.included = included;
    }
    public final AbstractConnectionsHandler getHandler() {
        return handler;
    }
    public final boolean isIncluded() {
        return included;
    }

    public final void setIncluded(boolean included) {
        this.included = included;
    }
}
