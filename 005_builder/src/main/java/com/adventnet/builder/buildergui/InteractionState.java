/*
 * Lets the user draw a rubber-band line from a source bean to a target bean to create an event
 * connection. Choosing a menu item records the source bean and the event set and method tied to
 * that item. It then makes this the screen model's current state and anchors the line at the
 * centre of the source bean's holder panel. Mouse moves redraw the line in XOR mode. A click
 * erases it and, when the target is a BeanUserObject, opens the interaction wizard, then returns
 * the default state. switchedTo calls clear, which erases any line still shown and drops every
 * reference.
 */
package com.adventnet.builder.buildergui;

import com.adventnet.builder.connection.wizard.InteractionWizard;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.gui.guistate.GuiState;
import com.adventnet.builder.gui.guistate.GuiStateAdapter;
import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.EventSetDescriptor;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class InteractionState extends GuiStateAdapter implements ActionListener
{
    public InteractionState()
    {
        // Registers this state with ClassDetails as the menu-item listener, so actionPerformed
        // fires on those items.
        ClassDetails.setActionListener(this);
    }
    /**
     * origPt is the line's anchor in baseComp coordinates; oldPt is the end of the line currently
     * drawn, or null when none is on screen.
     */
    private Point origPt,oldPt;
    BeanUserObject sourceUserObject;
    EventSetDescriptor esd;
    Method meth;
    JComponent baseComp;
    private Color backGround;
    private Color lineColor = java.awt.Color.black;
    public void actionPerformed(ActionEvent e)
    {
        JMenuItem jmi = (JMenuItem) e.getSource();
        try{
        sourceUserObject = BuilderGui.getCurrentBeanUserObject();
        esd = sourceUserObject.getClassDetails().getEventSetDescriptorFor(jmi);
        meth = sourceUserObject.getClassDetails().getMethodFor(jmi);
        }catch(ProcessedException pe) {
            ERR.showInfo("Unable to bring up Interaction Wizard " + pe.getMessage());
            sourceUserObject =  null;
            esd = null;
            meth = null;
            return;
        }
        ScreenModel model = sourceUserObject.getHandler().getScreenModel();
        model.resetToDefaultState();
        model.setCurrentState(this);
        baseComp = ((BeanHandler)model.getScreenHandler()).getHolderPanel();
        // The background becomes the XOR colour, so drawing a line twice in the same place
        // restores the original pixels.
        backGround = baseComp.getBackground();
        Dimension d = (Dimension)
            ((Component)sourceUserObject.getHandler().getHolderPanel()).getSize();
        // For a holder panel of 100 by 40 the anchor is (50, 20), which is then converted into
        // baseComp coordinates.
        origPt = new Point(d.width/2,d.height/2);
        origPt = SwingUtilities.convertPoint(
            sourceUserObject.getHandler().getHolderPanel(), origPt, baseComp);

    }
    
    public void clear()
    {
        // The last line is drawn again only if one is showing; the second XOR pass erases it.
        if (oldPt != null)
        {
            Graphics g = baseComp.getGraphics();
            g.setXORMode(backGround);
            g.setColor(lineColor);
            g.drawLine(origPt.x,origPt.y,oldPt.x,oldPt.y);
            g.dispose();
        }
        oldPt = null;
        origPt = null;
        baseComp = null;
        sourceUserObject = null;
        meth = null;
        esd = null;
    }
    public GuiState mouseClicked(MouseEvent e,GuiState oldState,BeanHandler targetHandler)
    {
        Graphics g = baseComp.getGraphics();
        g.setXORMode(backGround);
        g.setColor(lineColor);
        Point destPt = SwingUtilities.convertPoint((Component)e.getSource(), e.getPoint(),
            baseComp);
        // If the click lands where the last move ended, this XOR pass erases the line drawn there.
        g.drawLine(origPt.x,origPt.y,destPt.x,destPt.y);
        g.dispose();
        // Clicks on targets that are not BeanUserObject create no connection but still leave the
        // state.
        if (targetHandler.getUserObject() instanceof BeanUserObject)
        {
            InteractionWizard.createNewConnection(
                BuilderVariables.getTopFrame(),
                ((BuilderScreenModel)targetHandler.getScreenModel()).getConnectionMaintainer().getConnectionMaintainer(),
                sourceUserObject.getConnectionsHandler(),
                ((BeanUserObject)targetHandler.getUserObject()).getConnectionsHandler(),
                esd,meth
                );
            oldPt = null;
        }
        oldPt = null;
        ((Component)((ScreenModel)BuilderGui.getBuilderScreenModel()).
                    getScreenHandler().getUIHandler().getHolderPanel()).repaint();
        // Returning the default state moves the model out of this state, which triggers switchedTo
        // and clear.
        return sourceUserObject.getHandler().getScreenModel().getDefaultState();
    }
    public GuiState mouseMoved(MouseEvent e,GuiState oldState,BeanHandler targetHandler)
    {
        Point destPt = SwingUtilities.convertPoint((Component)e.getSource(), e.getPoint(),
            baseComp);
        Graphics g = baseComp.getGraphics();
        g.setXORMode(backGround);
        g.setColor(lineColor);
        // Erases the previous line before drawing the new one, so only one line is visible at a
        // time.
        if (oldPt != null) g.drawLine(origPt.x,origPt.y,oldPt.x,oldPt.y);
        g.drawLine(origPt.x,origPt.y,destPt.x,destPt.y);
        g.dispose();
        // The end point is remembered so the next move or clear can erase exactly this line.
        oldPt = destPt;
        return null;
    }
    public void switchedTo(GuiState newState)
    {
        clear();
    }
}
