/*
 * A JToolBar built from Action objects, where each action becomes a fixed-size square button. The
 * button's icons, tooltip and action command come from the action's "ImageIcon", "DisabledIcon"
 * and "HelpText" values. A shared mouse listener paints the bevel border only while the pointer is
 * over an enabled button.
 */
package com.adventnet.builder.beanbuilder.frame;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.utils.browser.PngIcon;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;

/**
*This class is extended from JToolBar and this can be  used to add buttons into the toolbar.
*/
public final class NToolBar extends JToolBar
{
    /**
     * One instance serves every button, because it reads the button from each event's source.
     */
    private final static ListenerToDrawBorder borderListener=new ListenerToDrawBorder();

    /**
     * Defaults: width 500, height 24, margin 2 and count 0, meaning all actions, giving 22 by 22
     * buttons.
     */
    public NToolBar(Action[] actions)
    {
	this(actions,500,24,2,0);
    }
    
    /**
    *
    * @param actions Actions to be added
    * @param width    Width of the toolbar
    * @param height   Height of the toolbar
    * @param margin   Margin of the individual buttons in the toolbar
    * @param count    Count of the buttons in the toolbar
    */
    public NToolBar(Action[] actions, int width,int height,int margin, int count)
    {
	super(); 
        if (actions == null)
        {
            return ;
        }
        if( count == 0 )
	{
	    count = actions.length;
	}	
	
	for (int i=0 ; i < count; i++)
	{
	    addAction(actions[i],width,height,margin);
	}

	setFloatable(false);
    }
    
     /**
      * After adding with the default sizes, resizes the toolbar to its new preferred size so the
      * added button fits.
      */
     public void addAction( Action action )
    {
        addAction(action,500,24,2);
        setBounds(0,0,getPreferredSize().width,getPreferredSize().height);
    }

    /**
     * Null actions are skipped. For height 24 and margin 2 the button is 22 by 22. Any exception
     * is reported through ERR.showInfo.
     */
    public void addAction(Action action, int width,int height, int margin)
    {
        try
        {
	    if( action == null )  return ;
	    JButton button = add(action);
            fixSize(button, height-margin, height-margin);
	    button.addMouseListener(borderListener);
	    button.setActionCommand((String)action.getValue("HelpText"));
            Object icon= action.getValue("ImageIcon");
            Object disabledIcon= action.getValue("DisabledIcon");
            // A String icon value is loaded as a resource under com/adventnet/builder/images/, and
            // so is the disabled icon; any other value is cast to Image for both icons.
            if(icon instanceof String){
                button.setIcon(new PngIcon(new StringBuffer("com/adventnet/builder/images/").append(icon).toString()));
                button.setDisabledIcon(new PngIcon(new StringBuffer("com/adventnet/builder/images/").append(disabledIcon).toString()));
                
            }else{
                button.setIcon(new ImageIcon((Image)icon));
                button.setDisabledIcon(new ImageIcon((Image)disabledIcon));
            }

            
	    button.setToolTipText((String)action.getValue("HelpText"));
            
        } catch( Exception e ) {
	    ERR.showInfo("Problem Setting toolbar: ",e);
        }
    }
    
    final static class ListenerToDrawBorder extends MouseAdapter
    {    
        public void mouseEntered(MouseEvent e){
            if(((JButton)e.getSource()).isEnabled())
                ((JButton)e.getSource()).setBorderPainted(true);
        }
        public void mouseExited(MouseEvent e){
                if(((JButton)e.getSource()).isEnabled())
                    ((JButton)e.getSource()).setBorderPainted(false);
        }
    }
    
    /**
     * Setting size, minimum, preferred and maximum to the same dimension keeps layouts from
     * stretching the button; the raised bevel border stays hidden until hover.
     */
    public static void fixSize(JButton b, int dx, int dy){
         b.setSize(new Dimension(dx,dy));
         b.setMinimumSize( new Dimension( dx,dy));
         b.setPreferredSize( new Dimension( dx,dy));
         b.setMaximumSize( new Dimension( dx,dy));
	 b.setBorder(new BevelBorder(BevelBorder.RAISED));
	 b.setBorderPainted(false);
         b.setFocusPainted(false);
     }
}
