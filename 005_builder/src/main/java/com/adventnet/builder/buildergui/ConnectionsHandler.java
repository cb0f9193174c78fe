package com.adventnet.builder.buildergui;

import com.adventnet.builder.connection.AbstractConnectionsHandler;
import com.adventnet.builder.connection.ConnectionView;
import com.adventnet.builder.map.MapCanvas;
import com.adventnet.builder.map.MapView;
import com.adventnet.builder.tree.screentree.ConnectionNodeWrapper;
import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.EventSetDescriptor;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The connections of a bean of a screen. The Interaction tab shows them in a map view, where
 * a connection is edited by clicking it again and deleted with the Delete key.
 */
public class ConnectionsHandler extends AbstractConnectionsHandler
{
	private static MapView mapView;
	private final BeanUserObject userObject;

	public ConnectionsHandler(BeanUserObject buo)
	{
		userObject = buo;
	}

	public BeanUserObject getUserObject()
	{
		return userObject;
	}

	public Object getBean()
	{
		return userObject.getBean();
	}

	public EventSetDescriptor getEsd(String evtName) throws ProcessedException
	{
		return userObject.getClassDetails().getEsd(evtName);
	}

	public ImageIcon getIcon()
	{
		return userObject.getIcon();
	}

	public String getInstanceName()
	{
		return userObject.getInstanceName();
	}

	/** The map view showing the connections of this bean. */
	public JPanel getInteractionPanel()
	{
		if(mapView == null)
		{
			mapView = new MapView(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					Object sel = mapView.getCanvas().getSelectedObject();
					if(!(sel instanceof ConnectionView))
						return;
					ConnectionNodeWrapper node = (ConnectionNodeWrapper)((ConnectionView)sel).getConnector().getConnectionNode();
					if(e.getActionCommand().equals(MapCanvas.EDIT_CONNECTION))
						node.doubleClicked(null);
					else
						node.delete();
				}
			});
		}
		mapView.setObjects(getMapObject(), getConnectionViews());
		return mapView;
	}

	/** whether deleting the bean removes connections */
	public boolean hasRemovableConnection()
	{
		return !getConnectionViews().isEmpty() || !getTargetWrapperDetails().isEmpty();
	}

	/** The bean left the screen: the connections it is a part of go too. */
	public void removedFromGui()
	{
		((BuilderScreenModel)userObject.getHandler().getScreenModel()).getConnectionMaintainer().getConnectionMaintainer().removeConnectionsForHandler(this);
		if(mapView != null)
			mapView.resetIfSame(getMapObject());
	}

	public void refresh()
	{
		if(mapView != null)
			mapView.refresh(getMapObject(), getConnectionViews());
	}
}
