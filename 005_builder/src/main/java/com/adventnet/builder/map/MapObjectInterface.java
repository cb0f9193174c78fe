/*
 * Supplies the icon, instance name and inner object that MapObject delegates to.
 */
package com.adventnet.builder.map;

import javax.swing.ImageIcon;

public interface MapObjectInterface {

    ImageIcon getIcon();

    String getInstanceName();

    MapObjectInterface getInternalObject();
}
