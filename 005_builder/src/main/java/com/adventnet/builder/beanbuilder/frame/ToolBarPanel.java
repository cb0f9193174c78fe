package com.adventnet.builder.beanbuilder.frame;

import com.adventnet.builder.buildergui.ScreenEditAction;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The ToolBarPanel is used to have the ToolBars. This creates the <CODE>JPanel</CODE> which contains
 * two <CODE>JToolBar</CODE>.
 * 
 */
public class ToolBarPanel extends JPanel {

    public JToolBar toolbar1 = null;
    public JToolBar toolbar2 = null;
    /**
     * Builds both toolbars from their action arrays and stacks them in the panel, one toolbar per
     * row.
     */
    public ToolBarPanel() {
        Action toolBar1Actions[] = getActionsForToolBar1();
        Action toolBar2Actions[] = getActionsForToolBar2();
        
        toolbar1 = new NToolBar(toolBar1Actions, 150, 25, 0, 0);
        // A zero-thickness line border draws nothing, so only the panel's etched border is visible
        // around the toolbars.
        toolbar1.setBorder(BorderFactory.createLineBorder(Color.black, 0));
        toolbar2 = new NToolBar(toolBar2Actions, 150, 25, 0, 0);
        toolbar2.setBorder(BorderFactory.createLineBorder(Color.black, 0));

        setBorder(BorderFactory.createEtchedBorder());
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbl);
        // With weighty 1.0 on both rows, extra vertical space is split evenly between the two
        // toolbars.
        gbc.weighty = 1.0;
        // REMAINDER ends the row after each add, so toolbar2 sits below toolbar1 instead of beside
        // it.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // WEST keeps each toolbar at the left edge when the panel is wider than the toolbar.
        gbc.anchor = GridBagConstraints.WEST;
        add(toolbar1, gbc);
        add(toolbar2, gbc);
    }

    /**
     * Creates a new BeanBuilder action for the particular ToolBarButton.
     * 
     * @param imageIcon The ImageFileName for the button.
     * @param disabledIcon The disabled image file name for the button.
     * @param helpText The HelpText for the button.
     */
    private Action createBeanAction (String imageIcon, String disabledIcon, String helpText){
        // Each button gets its own ScreenEdit instance, so the values set below belong to this
        // button only.
        Action a = (Action) new ScreenEditAction.ScreenEdit();
        // The values go under plain string keys, not Action's standard keys such as SMALL_ICON or
        // SHORT_DESCRIPTION.
        a.putValue("ImageIcon", imageIcon);
        a.putValue("DisabledIcon", disabledIcon);
        a.putValue("HelpText", helpText);
        return a;
    }

    /**
     * Creates a new NTree action for the particular ToolBarButton.
     * 
     * @param imageIcon The ImageFileName for the button.
     * @param disabledIcon The disabled image file name for the button.
     * @param helpText The HelpText for the button.
     */
    private Action createNTreeAction (String imageIcon, String disabledIcon, String helpText){
        // Same as createBeanAction but backed by NTreeAction; the project-level buttons (new,
        // open, new screen, save) use this.
        Action a = (Action) new NTreeAction();
        a.putValue("ImageIcon", imageIcon);
        a.putValue("DisabledIcon", disabledIcon);
        a.putValue("HelpText", helpText);
        return a;
    }

    /**
     * Returns the Actions that are to be placed in the ToolBar mentioned as ToolBar1.
     */
    private Action[] getActionsForToolBar1() {
        // Entries 0 and 1 are project-tree actions and entries 2 to 5 are screen-editing actions.
        Action actions[] = new Action[8];
        actions[0] = createNTreeAction ("new.png",
             "new_disabled.png", "New Project");
        actions[1] = createNTreeAction ("open.png",
             "open_disabled.png", "Open Project");
        actions[2] = createBeanAction ("cut.png",
             "cut_disabled.png", "Cut");
        actions[3] = createBeanAction ("copy.png",
             "copy_disabled.png", "Copy");
        actions[4] = createBeanAction ("paste.png",
             "paste_disabled.png", "Paste");
        actions[5] = createBeanAction ("eraser2.png",
             "eraser2_disabled.png", "Delete");
        return actions;
    }

    /**
     * Returns the Actions that are to be placed in the ToolBar mentioned as ToolBar2.
     */
    private Action[] getActionsForToolBar2() {
        Action actions[] = new Action[8];
        actions[0] = createNTreeAction ("appletscreen.png",
             "screen_disabled.png", "New Screen");
        actions[1] = createNTreeAction ("save.png",
             "save_disabled.png", "Save");
        actions[2] = createBeanAction ("undo.png",
             "undo_disabled.png", "Undo");
        actions[3] = createBeanAction ("redo.png",
             "redo_disabled.png", "Redo");
        actions[4] = createBeanAction ("stall.png",
             "stall_disabled.png", "Cancel");
        actions[5] = createBeanAction ("help.png",
             "help_disabled.png", "Bean Help");
        return actions;
    }
}
