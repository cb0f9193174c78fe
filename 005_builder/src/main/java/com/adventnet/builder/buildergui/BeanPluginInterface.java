/*
 * Declares the callbacks that a plugin tied to a BeanUserObject receives: setup and sync with a
 * map of root elements, popup menu setup, instance renames and lifecycle events.
 */
package com.adventnet.builder.buildergui;

import java.util.Map;

import javax.swing.JPopupMenu;

public interface BeanPluginInterface 
{
	public void setUp(  Map rootElements ) ;

	public void setUpMenu( BeanUserObject dataModel, JPopupMenu popUp );

	public void instanceNameChanged( String newName );

	public void dispose();

	public void beanAddedBack();

	public void beanRemoved();

	public void beanReplaced();

	public void setBeanUserObject( BeanUserObject uuserObject );

	public void sync( Map rootElements  );
}
