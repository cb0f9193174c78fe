/*
 * Centers a component on the screen and finds the deepest visible component under a point by
 * walking the AWT hierarchy, converting the point into each child's coordinates along the way.
 */
package com.adventnet.builder.framework.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class AwtUtil 
{
public static void centerAbsolute(Component c)
{
	Point p = new Point();
	Dimension di = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension pt = c.getSize();
	// The component's top-left corner is placed half its size before the screen's midpoint. For
	// example, a 1280x800 screen and a 400x300 component give x = 640 - 200 = 440 and y = 400 -
	// 150 = 250.
	p.x = (int)(di.width/2)-pt.width/2;
	p.y = (int)(di.height/2)-pt.height/2;

	c.setLocation(p);
}

	/**
	 * Returns the deepest visible component at the given point, the container
	 * itself if no child is there, or null if the point is outside the container.
	 */
	public static Component findComponentAt(Container container, int xpos, int ypos)
	{
		// The point is in the container's own coordinates, so a nested call receives a point
		// already shifted by its parent.
		if (!container.contains(xpos, ypos)) 
		{
		    return null;
		}
			
		int ncomponents = container.getComponentCount();
		Component component[] = container.getComponents();
		
		for (int i = 0 ; i < ncomponents ; i++) 
		{
		    Component comp = component[i];
		
		    if (comp != null) 
			{
				Rectangle r = comp.getBounds();
				
			    int cx = r.x;
			    int cy = r.y;
			    
			    Component curr = null;
				
			    if (comp instanceof Container) 
				{
					// Subtracting the child's origin moves the point into the child's space. A
					// point (50,40) and a child at (30,10) become (20,30).
					curr = findComponentAt((Container)comp, xpos - cx, ypos - cy);
			    } 
			    else 
			    {
			    	curr = comp.getComponentAt(xpos - cx, ypos - cy);
			    }
				
			    // The first match in getComponents order is returned, and a match counts only if
			    // both it and the child are visible.
			    if (curr != null && curr.isVisible() && comp.isVisible()) 
			    {
			    	return curr;
			    }
		    }
		}
		return container;
}

}
