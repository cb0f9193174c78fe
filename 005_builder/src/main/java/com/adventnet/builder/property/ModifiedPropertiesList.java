package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.utils.beans.HelpButton;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This is the properties modified as displayed when pressed the
 * modifiedProperties in the PropertySheet. This brings up a dialog
 * with all the properties and the corresponding values. These
 * values can be removed or be reordered.
 *
 */
public final class ModifiedPropertiesList extends CustomDialog
  implements ActionListener, ListSelectionListener {

    /**
     * The buttons. final coz no changes done on the button.
     */
    private final JButton okBttn = new JButton("   OK   "),
                          cancelBttn = new JButton("Cancel"),
                          removeBttn = new JButton("Remove"),
                          upBttn = new JButton("   Up   "),
                          downBttn = new JButton(" Down ");
    /**
     * The model backing the property list
     */
    private DefaultListModel defListModel = new DefaultListModel();                      

    /**
     * The JList which shows all the properties modified in this instance.
     */
    private final JList propertyList = new JList(defListModel);

    /**
     * the propertyMaintainer which this objects holds
     */
    private BeanPropertyMaintainer propertyMaintainer;

    /**
     * The reOrdered properties vec
     */
    private Vector reOrderedPropertiesVec;

    /**
     * The removed properties vector
     */
    private Vector removedPropertiesVec;
    
    /**
     * Boolean variable which decides what to do on the list events
     */
    private boolean dontListen = false;

    /**
     * The default instance of this editor to avoid always new instances
     */
    private static ModifiedPropertiesList defaultGuy;
    
    /**
     * Private Constructor
     */
    private ModifiedPropertiesList(JFrame jf) {
        // The dialog is a singleton, reused for every maintainer. All per-show state is therefore
        // reset in endCleanUp.
        super(jf, "List of modified properties", true);
        setUpGui();

        okBttn.addActionListener(this);
        cancelBttn.addActionListener(this);
        removeBttn.addActionListener(this);
        upBttn.addActionListener(this);
        downBttn.addActionListener(this);
        propertyList.addListSelectionListener(this);
    }

    /**
     * Action listener stuff.
     *
     * @param ae the ActionEvent
     */
    public void actionPerformed(ActionEvent ae) {
        Object curObj = ae.getSource();
        if (curObj == okBttn) {
            // Removals are applied before the reordered vector is installed. Each removed name has
            // already been dropped from reOrderedPropertiesVec.
            Enumeration removedEnum = removedPropertiesVec.elements();
            while(removedEnum.hasMoreElements()) {
                propertyMaintainer.removeProperty((String)removedEnum.nextElement());
            }
            propertyMaintainer.setPropertyChangedVec(reOrderedPropertiesVec);
            endCleanUp();
        }
        else if (curObj == cancelBttn) {
            endCleanUp();
        }
        else if (curObj == removeBttn) {
            int selIndex = propertyList.getSelectedIndex();
            if (selIndex < 0) {
                return;
            }
            // Each entry is an Object[] holding the property name at 0 and its value at 1. The
            // vector and the list model stay index-aligned.
            Object[]toDel = (Object[])reOrderedPropertiesVec.elementAt(selIndex);
            removedPropertiesVec.addElement(toDel[0]);
            reOrderedPropertiesVec.removeElementAt(selIndex);
            defListModel.removeElementAt(selIndex);
            if (defListModel.isEmpty() != true) {
                // Keeps a selection after removal. Removing the last of 3 items (index 2) leaves 2
                // items and selects index 1. Any other index keeps its position, which now holds
                // the next item.
                propertyList.setSelectedIndex(selIndex == defListModel.getSize()? selIndex-1:selIndex);
            }
        }
        else if (curObj == upBttn) {
            int curIndex = propertyList.getSelectedIndex();
            // Also returns when nothing is selected (-1).
            if (curIndex < 1) {
                return;
            }
            swapAndSelect(curIndex,curIndex-1);
        }
        else if (curObj == downBttn) {
            int curIndex = propertyList.getSelectedIndex();
            // The last item (index size-1) cannot move down, and -1 means no selection.
            if ((curIndex < 0) || (curIndex > defListModel.getSize()-2)) {
                return;
            }
            swapAndSelect(curIndex,curIndex+1);
        }
    }

    /**
     * Does a cleanup for future uses of this dialog and hides this dialog
     */
    private void endCleanUp() {
        // Clearing the model fires selection events. dontListen keeps valueChanged from toggling
        // buttons mid-clear.
        dontListen = true;
        defListModel.removeAllElements();
        dontListen = false;
        // References are dropped so the singleton holds no maintainer between shows. The buttons
        // are re-enabled because show may have disabled them.
        propertyMaintainer = null;
        reOrderedPropertiesVec = null;
        removedPropertiesVec = null;
        removeBttn.setEnabled(true);
        upBttn.setEnabled(true);
        downBttn.setEnabled(true);
        setVisible(false);
    }

    /**
     * Gets the string representation of the property whose name and value(Object) are
     * passed to this function
     *
     * @param value the value of the property
     * @param propertyName the name of the property
     * @return a string object representing the string representation of this object
     */
    private String getStringRepresentation(Object value, String propertyName) {
        // A wrapper shows its instance name. An indexed user value shows as "[count] - " followed
        // by the entries joined with " , ", for example "[2] - x , y".
        if (value instanceof WrapperInterface) {
            return ((WrapperInterface)value).getInstanceName();
        }
        if (value instanceof UserDefPropValue) {
           UserDefPropValue uValue = (UserDefPropValue)value;
           if (uValue.isIndexed()) {
                String[] values = uValue.getValue();
                String[] type = uValue.getType();
                String toReturn;
                toReturn = new StringBuffer("[")
                                    .append(values.length)
                                    .append("] - ").toString();
                Class componentClass = null;
                // componentClass stays null if the descriptor or its array type cannot be found.
                // That failure is ignored and formatting continues.
                try {
				    ClassDetails cd = propertyMaintainer.getWrapper().getClassDetails();
                    componentClass = (
                                ((PropertyDescriptor)
                                    cd.getPropertyDescHt().get(propertyName)
                                ).getPropertyType()).getComponentType();
                } catch(Exception ex) {
                }
                int i = 0;
                while (i < values.length) {
                    if (i!=0)
                        toReturn = new StringBuffer(toReturn).append(" , ").toString();
                    // Literal entries are formatted as Java source for the component type. Other
                    // entries are shown as stored.
                    if (type[i].equals("LITERAL_STRING")) {
                      toReturn = new StringBuffer(toReturn)
                                    .append(PropertyConvertor.getJavaSourceString(componentClass,values[i]))
                                    .toString();
                    }
                    else {
                      toReturn = new StringBuffer(toReturn).append(values[i]).toString();
                    }
                    i++;
                }
                return toReturn;
           }
           return uValue.getFirstValue();
        }
        // Plain arrays use the same layout. An int[] {1,2,3} gives "[3] - 1 , 2 , 3".
        if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            String toReturn;
            toReturn = new StringBuffer("[")
                                .append(length)
                                .append("] - ").toString();

            int i = 0;
            while (i < length) {
                if (i!=0)
                  toReturn = new StringBuffer(toReturn).append(" , ").toString();
                toReturn = new StringBuffer(toReturn).append(Array.get(value,i)).toString();
                i++;
            }
            return toReturn;
        }
        return value.toString();
    }

    /**
     * Sets up the gui for this dialog
     */
    private void setUpGui() {
        getContentPane().setLayout(new BorderLayout());

        JScrollPane thePane = new JScrollPane(propertyList);
        thePane.setBorder ( new CompoundBorder(new EmptyBorder(5,5,2,5),
                                               new EtchedBorder()));
        getContentPane().add(thePane,"Center");
        Container butnPanel = new JPanel();
        getContentPane().add(butnPanel,"South");
        butnPanel.add(okBttn);
        butnPanel.add(cancelBttn);
        butnPanel.add(removeBttn);
        butnPanel.add(upBttn);
        butnPanel.add(downBttn);
        HelpButton helpBttn = new HelpButton(
            BuilderVariables.getHelpFile("beanproperty"),true);
        butnPanel.add(helpBttn);
        pack();
    }

    /**
     * Shows the dialog with the newly added properties
     *
     * @param propertyMaintainer the propertyMaintainer which holds all the modified values
     */
    private void show(BeanPropertyMaintainer propertyMaintainer) {
        this.propertyMaintainer = propertyMaintainer;
        // This is a shallow copy, so moves and removals touch only the copy until OK. Cancel or
        // closing the window leaves the maintainer unchanged.
        reOrderedPropertiesVec =
          (Vector)(this.propertyMaintainer.getPropertyChangedVec()).clone();
        removedPropertiesVec = new Vector(7);
        int propertyIndex = 1;
        Enumeration changedEnum = reOrderedPropertiesVec.elements();
        while(changedEnum.hasMoreElements()) {
            Object[] curObj = (Object[])changedEnum.nextElement();
            // Entries read "(n) name = value", with n starting at 1. swapAndSelect relies on the
            // number ending at the first ')'.
            String putObj = new StringBuffer("(").append(propertyIndex++)
                                     .append(") ").append((String)curObj[0])
                                     .append(" = ")
                                     .append(getStringRepresentation(curObj[1],(String)curObj[0])).toString();
            dontListen = true;
            defListModel.addElement(putObj);
            dontListen = false;
        }
        // The first item is selected and cannot move up. With no entries, every editing button
        // stays disabled until endCleanUp re-enables them.
        if (defListModel.isEmpty() != true) {
            propertyList.setSelectedIndex(0);
            upBttn.setEnabled(false);
        }
        else {
            removeBttn.setEnabled(false);
            upBttn.setEnabled(false);
            downBttn.setEnabled(false);
        }
        setVisible(true);
    }

    /**
     * The utility to show the Dialog (Singleton)
     *
     * @param propertyMaintainer the property maintainer
     * @param jf the JFrame
     */
    public static void show(BeanPropertyMaintainer propertyMaintainer,
                                    JFrame jf) {
        // The frame is used only on first creation, and later frames are ignored.
        if (defaultGuy == null) {
            defaultGuy = new ModifiedPropertiesList(jf);
        }
        defaultGuy.show(propertyMaintainer);
    }

    /**
     * Swap 2 entries and leaves the selection over the second index
     *
     * @param i1 index of the first item
     * @param i2 index of the second item
     */
    private void swapAndSelect(int i1, int i2) {
        Object temp = reOrderedPropertiesVec.elementAt(i2);
        reOrderedPropertiesVec.setElementAt(reOrderedPropertiesVec.elementAt(i1),i2);
        reOrderedPropertiesVec.setElementAt(temp,i1);

        // Each moved entry is renumbered for its new position. Moving "(2) a = 1" up from index 1
        // puts "(1) a = 1" at index 0 and "(2) b = 2" at index 1.
        String tempObj1 = (String)defListModel.elementAt(i2);
        tempObj1 = new StringBuffer("(").append(i1+1).append(")")
                      .append(tempObj1.substring(tempObj1.indexOf(')')+1)).toString();
        String tempObj2 = (String)defListModel.elementAt(i1);
        tempObj2 = new StringBuffer("(").append(i2+1).append(")")
                      .append(tempObj2.substring(tempObj2.indexOf(')')+1)).toString();
        defListModel.setElementAt(tempObj2,i2);
        defListModel.setElementAt(tempObj1,i1);

        // The moved entry stays selected, so repeated Up or Down keeps moving it.
        propertyList.setSelectedIndex(i2);
    }

    /**
     * ListSelection stuff
     *
     * @param lse the ListSelectionEvent recieved
     */
    public void valueChanged(ListSelectionEvent lse) {
        if (dontListen == true) {
            return;
        }
        // Only the final selection is acted on. An index of -1 means nothing is selected and
        // disables all three buttons.
        if (lse.getValueIsAdjusting() == false) {
            int selIndex = propertyList.getSelectedIndex();
            removeBttn.setEnabled(selIndex > -1);
            upBttn.setEnabled(selIndex > 0);
            downBttn.setEnabled((selIndex < defListModel.getSize()-1) && (selIndex > -1));
        }
    }

    /**
     * Overriden to do some cleanup
     *
     * @param we the WindowEvent
     */
    public void windowClosing(WindowEvent we)
    {
        // Closing the window discards changes, as Cancel does.
        endCleanUp();
    }
}
