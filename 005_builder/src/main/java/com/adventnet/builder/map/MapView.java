/*
 * Shows a chosen centre object together with the objects linked to it, laid out on a MapCanvas,
 * with a Refresh button and a help button below. setObjects stores the centre object and its link
 * vector, and positionObjs does the layout. positionObjs runs when the panel gains an ancestor, on
 * Refresh, and through setObjects or refresh. It hands both lists to the canvas, marks each link
 * by direction, places one or two neighbours at fixed points and larger groups on a circle, then
 * repaints. The centre object and the links vector are the state that these entry points share.
 */
package com.adventnet.builder.map;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.utils.beans.HelpButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class MapView extends JPanel implements ActionListener,AncestorListener
{
	
    MapCanvas ma = null; //canvas on which operations are done
    MapObject firstObj = null; //the selected object whose inter dependent objects are to be shown
	/**
	 * Links of the current centre object as passed to setObjects; positionObjs gives this same
	 * vector to the canvas.
	 */
	Vector links = null;

	final ActionListener actLis;

    public MapView(ActionListener actLis)
    {
		this.actLis = actLis;
        setLayout(new BorderLayout());
        ma = new MapCanvas(this.actLis);
        ma.objects = new Vector();
        ma.links = new Vector();
        add(ma,BorderLayout.CENTER);
        JPanel p = new JPanel();
        JButton b = new JButton(BuilderUtils.getString("Refresh"));
        LFStandardsSetter.getInstance().setLandFPropsForObject(b);
        b.setActionCommand("Refresh");
        AbstractButton help = new HelpButton(BuilderVariables.getHelpFile("interaction"));
        help.setText(BuilderUtils.getString("Help"));
        b.addActionListener(this);
        p.add(b);
        p.add(help);
        add(p,BorderLayout.SOUTH);
        // positionObjs does nothing while the panel is hidden, so this listener lets the layout
        // run once the panel joins a showing hierarchy.
        addAncestorListener(this);
        
		setBackground(Color.white);
		setOpaque(true);
    }
    public void ancestorAdded(AncestorEvent ae)
    {
        positionObjs();
    }
    public void ancestorMoved(AncestorEvent ae)
	{}
	public void ancestorRemoved(AncestorEvent ae)
	{}

    public void actionPerformed(ActionEvent ae)
    {
        positionObjs();
    }

    void positionObjs()
    {
        if (!isShowing()) return;
        if (firstObj == null)
        {
            ma.objects = null;
            ma.links = null;
            return;
        }
        double delta = 0.0D;
        int size = links.size();
        ma.links = links;
        ma.objects = new Vector(links.size()+1);
        ma.objects.addElement(firstObj);

        for (int i = 0; i < size; i++)
        {
            // Links whose source is the centre object get event type 0 and all others get 1. The
            // far end of every link is then added to the canvas list after the centre object.
            if (((MapLink) links.elementAt(i)).getSourceObj() == firstObj)
            {
                ((MapLink) links.elementAt(i)).setEventType(0);
            }
            else
            {
                ((MapLink) links.elementAt(i)).setEventType(1);
            }  
            ma.objects.addElement(((MapLink) links.elementAt(i)).getOutSideObj());
        }

        MapObject obj;

        // The centre object's position is stored as parameters and is not set through its point.
        firstObj.setParameter("x", "450");
        firstObj.setParameter("y", "450");

        // One neighbour is centred on (500,250). Two neighbours are centred on (250,500) and
        // (750,500). With no links only the centre object is listed.
        if (size == 1) //only one object is related to the first object
        {
            obj = ((MapLink) links.elementAt(0)).getOutSideObj();
            obj.p = new Point(500 - obj.dim.width / 2, 250 - obj.dim.height / 2);
        }
        else if (size == 2) //two objects are related only
        {
            obj = ((MapLink) links.elementAt(0)).getOutSideObj();
            obj.p = new Point(250 - obj.dim.width / 2, 500 - obj.dim.height / 2);
            obj = ((MapLink) links.elementAt(1)).getOutSideObj();
            obj.p = new Point(750 - obj.dim.width / 2, 500 - obj.dim.height / 2);
        }
        else if (size > 2) //more than two objects are interrelated
        {
			// The cap shrinks as the count grows: over 100 gives 25, over 50 gives 35, over 25
			// gives 60, otherwise 100. It is applied only past 20 neighbours, so counts 21 to 25
			// are capped at 100.
			int MAX_DIM=100;
			if(size>100) MAX_DIM = 25;
            else if(size>50) MAX_DIM = 35;
            else if(size>25) MAX_DIM = 60;      
            int radius, temp_offset_x = 500;
            obj = ((MapLink) links.elementAt(0)).getOutSideObj();
            int min_offset = 150;
            int min_dist = 3;
            // The margin comes from the first neighbour's height. A height of 40 gives 3*40/2 =
            // 60, giving a radius of (1000-120)/2 = 440. A height of 6 gives 9, which is raised to
            // 10.
            if (obj.dim.height < 100)
            {
                min_offset = (min_dist * obj.dim.height) / 2;
            }
            if (min_offset < 10)
            {
                min_offset = 10;
            }
            radius = ((1000 - 2 * min_offset) / 2);

            // The full turn of 2π is split evenly, so each neighbour sits 2π/size further round
            // the circle.
            delta = 6.2831853071795862D / size;

            for (int i = 0, x = 0, y = 0; i < size; i++)
            {
                // Past 20 neighbours, each object's dim is cut to MAX_DIM in place, so the smaller
                // size stays on the object after layout.
                obj = ((MapLink) links.elementAt(i)).getOutSideObj();
                // for preventing overlapping
                if(size>20)
                {
					// setting the boundary
					if(obj.dim.width>MAX_DIM)obj.dim.width = MAX_DIM;
					if(obj.dim.height>MAX_DIM) obj.dim.height=MAX_DIM;
                }

                // With 4 neighbours and a radius of 440, index 0 sits at the top, centred on x 500
                // and y 60. Index 1 is a quarter turn on, centred on x 940 and y 500.
                x = temp_offset_x-obj.dim.width/2 + (int) (radius * Math.sin(i * delta));
                y = (min_offset-obj.dim.height/2) + radius - (int) (radius * Math.cos(i * delta));
                obj.p = new Point(x, y);
            }
        }

        MapLink link;

        Enumeration em = links.elements();
        while (em.hasMoreElements())
        {
            link = (MapLink) em.nextElement();
            // init_points is called on each link only after every position above has been
            // assigned.
            link.init_points();
        }
        repaint();
    }

	public void refresh(MapObject o,Vector links)
	{
		// The objects are compared by identity, so a refresh for any object other than the one
		// shown is ignored.
		if(firstObj==o)
		{
			setObjects(o,links);
		}	
	}
    public void requestFocus()
    {
        ma.requestFocus();
    }

	public void resetIfSame(MapObject o)
	{
		if(firstObj==o)
		setObjects(null,null);
	}
    public void setObjects(MapObject o,Vector links)
    {
        // The canvas lists are cleared before the layout, so if the panel is hidden and
        // positionObjs returns early, the canvas holds no earlier lists.
        if (o != null)
        {

            this.firstObj = o;
            this.links = links;
            ma.links = null;
            ma.objects = null;
			positionObjs();
        }
        else
        {
            // A null object clears the panel and the canvas and repaints without running the
            // layout.
            this.firstObj = null;
            this.links = null;
            ma.links = null;
            ma.objects = null;
            repaint();
        }
    }
    public MapCanvas getCanvas()
    {
        return ma;
    }

}
