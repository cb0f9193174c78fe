package com.adventnet.builder.beanspalette;

import com.adventnet.builder.loader.BeanAction;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * This class is used to hold the actions for the beans packaged in the selected group .  The 
 * respective icons for the beans will be added to this JToolBar.It can be either oriented horizontally 
 * or vertically.
 */
public final class BeansToolBar extends JToolBar {

	   static final Dimension dim =	new Dimension(24,24);
       /**
        * One instance serves all buttons because it reads the button from the event source.
        */
       static final ListenerToDrawBorder mlis 		=	new ListenerToDrawBorder();

       /**
        * Create an instance of BeansToolBar.
        * @param actArr BeanActions of all the beans present  in this JToolBar .
		* @param separatorIndexes indexes in the actArr array which should be preceded by a separator.
        */
	   public BeansToolBar(BeanAction[] actArr, int[] separatorIndexes) {
           setFloatable(false);
		   setBorderPainted(false);
           int sIndex = 0;
           for(int i=0;i<actArr.length;i++)                      {
			   // separatorIndexes must be ascending. A separator goes before the action at each
			   // index.
			   if( sIndex < separatorIndexes.length && i ==  separatorIndexes[sIndex]) {
				   add(new JSeparator(SwingConstants.VERTICAL));
				   sIndex++;
			   }
			   
               add(actArr[i]);
           }
		   
		   // Leftover indexes at or past actArr.length add a single trailing separator, however
		   // many remain. For example, 3 actions with {1,5} give a separator before index 1 and
		   // one at the end.
		   if( sIndex < separatorIndexes.length ) {
			   add(new JSeparator(SwingConstants.VERTICAL));
		   }
       } // constructor


       /**
        * Overrides JToolBar.add so that every button, including those added through addAction,
        * gets the fixed 24x24 size and hover border. act must be a BeanAction.
        */
       public final JButton add(Action act)                    {
           BeanAction ba = (BeanAction)act;
           JButton a = super.add(ba);

           a.setSize(dim);
           a.setPreferredSize(dim);
           a.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		   // The border starts hidden. The shared listener shows it only while the mouse is over
		   // an enabled button.
		   a.setBorderPainted(false);
		   a.setFocusPainted(false);
           a.addMouseListener(mlis);

		   a.setIcon(ba.getIcon());
		   a.setToolTipText(ba.getDisplayName());

           return a;
       }



       public final void addAction(BeanAction bAction) {
           add(bAction);
           // Resizes the bar after each addition. addActions does not, so its callers must resize.
           setBounds(0,0,getPreferredSize().width,getPreferredSize().height);          // resize to the new preferred size
       }

       public final void addActions(BeanAction[] bActionArr) {
           for(int i=0;i<bActionArr.length;i++) {
              add(bActionArr[i]);
           }
       }

        static final class ListenerToDrawBorder extends MouseAdapter {
			public final void mouseEntered(MouseEvent mew) {
				if(((JButton)mew.getSource()).isEnabled())	{
					((JButton)mew.getSource()).setBorderPainted(true);
				}
			}

			public final void mouseExited(MouseEvent mee) {
				if(((JButton)mee.getSource()).isEnabled())	{
					((JButton)mee.getSource()).setBorderPainted(false);
				}
			}

        }
}
