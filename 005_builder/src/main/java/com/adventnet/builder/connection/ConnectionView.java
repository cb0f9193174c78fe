/*
 * Links one event of a source handler to a target handler through a Connector, drawn as a map link
 * between their map objects. The handlers are read back from the link's end objects rather than
 * stored. The event descriptor can be swapped when the source bean is replaced.
 */
package com.adventnet.builder.connection;

import com.adventnet.builder.map.MapLink;
import com.adventnet.builder.map.MapObject;

import java.beans.EventSetDescriptor;

/**
 * A map link showing a connection from a source handler to a target handler.
 */
public final class ConnectionView extends MapLink
{
  EventSetDescriptor esd;
  Connector connector;
  boolean designTimeConnection = false;
  /**
   * transient, so it is not serialized and reads back as false after deserialization.
   */
  transient boolean currentlyConnected=false;
  public ConnectionView(Connector connector,AbstractConnectionsHandler sourceHandler, EventSetDescriptor esd, AbstractConnectionsHandler targetHandler,boolean isDesignTimeConnection, boolean currentlyConnected)
  {
    // When source and target are the same handler, a new MapObject built from the source's map
    // object serves as the far end instead of reusing the source object.
    super(sourceHandler.getMapObject(),(sourceHandler!=targetHandler)?targetHandler.getMapObject():new MapObject(sourceHandler.getMapObject()));
    this.connector = connector;
    this.esd=esd;
    this.designTimeConnection = isDesignTimeConnection;
    this.currentlyConnected=currentlyConnected;
  }

  public final Connector getConnector()
  {
      return connector;
  }  
  public boolean getDesignTimeConnection()
  {
    return designTimeConnection;
  }
  public final EventSetDescriptor getEsd()
  {
    return esd;
  }
  
  /**
   * The cast holds because both ends were created from handlers' map objects.
   */
  public final AbstractConnectionsHandler getSourceHandler()
  {
      return (AbstractConnectionsHandler) sourceObj.getInternalObject();
  }
  
  public final AbstractConnectionsHandler getTargetHandler()
  {
      return (AbstractConnectionsHandler)destObj.getInternalObject();
  }
  
  public boolean isCurrentlyConnected() {
      return currentlyConnected;
  }
  
  public void setCurrentlyConnected(boolean currentlyConnected) {
      this.currentlyConnected = currentlyConnected;
  }
  
  public void setDesignTimeConnection(boolean designTimeConnection) {
    this.designTimeConnection = designTimeConnection;
  }
  
  public final void setEsd(EventSetDescriptor esd)
  {
      this.esd=esd;
  }
}
