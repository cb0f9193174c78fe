/*
 * Base class for objects that connections can attach to on the map. Each instance keeps the
 * connection views that touch it and the target wrapper details it owns. It also creates its own
 * MapObject on first request. Adding or removing a view calls the subclass's refresh, but changes
 * to wrapper details do not. dispose sets all three fields to null, so any later call that reaches
 * one of the vectors throws NullPointerException; getMapObject instead builds a new wrapper.
 */
package com.adventnet.builder.connection;

import com.adventnet.builder.map.MapObject;
import com.adventnet.builder.map.MapObjectInterface;
import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.beans.EventSetDescriptor;
import java.util.Vector;

import javax.swing.ImageIcon;

public abstract class AbstractConnectionsHandler implements MapObjectInterface
{

    private Vector connectionViewsVec = new Vector();
    private MapObject mapObject;
    private Vector targetWrapperDetailsVec=new Vector();
    
    /**
     * A view already present (by equals) is ignored and triggers no refresh.
     */
    public void addConnectionView(ConnectionView cv)
    {
    	if(!connectionViewsVec.contains(cv))
    	{
    		connectionViewsVec.addElement(cv);
    		refresh();
    	}
    }
    public void addTWD(TargetWrapperDetails twd)
    {
        if(!targetWrapperDetailsVec.contains(twd))
        {
            targetWrapperDetailsVec.addElement(twd);
        }
    }
    public void dispose()
    {
        connectionViewsVec = null;
        targetWrapperDetailsVec=null;
        mapObject=null;
    }
    public abstract Object getBean();
    public Vector getConnectionViews()
    {
        return connectionViewsVec;
    }  
    //returns null if no such listeners have been found.
    public abstract EventSetDescriptor getEsd(String evtName)throws ProcessedException;
    public abstract ImageIcon getIcon();
    public abstract String getInstanceName();

    public MapObjectInterface getInternalObject() {
        return this;
    }

    /**
     * Built on first call with this handler as its internal object, and reused until setMapObject
     * replaces it.
     */
    public final MapObject getMapObject() {
   		if(mapObject==null)   
   		{
       		mapObject = new MapObject(this);
       	}
        return mapObject;
    }
    public Vector getTargetWrapperDetails()
        {
          return targetWrapperDetailsVec;
        }
    public abstract void refresh();
    /**
     * refresh runs even when cv was not in the vector.
     */
    public void removeConnectionView(ConnectionView cv)
    {
        connectionViewsVec.removeElement(cv);
        refresh();
    }
    public void removeTWD(TargetWrapperDetails twd)
    {
        targetWrapperDetailsVec.removeElement(twd);
    }
    /**
     * The caller's vector becomes the live list, so later changes made through either reference
     * are shared.
     */
    public void setConnectionViews(Vector vec)
    {
        connectionViewsVec = vec;
    }
    public final void setMapObject(MapObject mapObject) {
        this.mapObject = mapObject;
    }
    public void setTargetWrapperDetails(Vector targetVector)
    {
        targetWrapperDetailsVec = targetVector;
    }
}
