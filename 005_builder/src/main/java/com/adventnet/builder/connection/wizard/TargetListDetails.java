/*
 * Implements a wizard panel that lets the user pick, from every bean the wizard's connection info
 * offers, which beans become targets, and gives each chosen bean a unique local reference name.
 * setAll builds one BeanDetails per handler into beanDetailsVec, and connectorChanged then fills
 * the target list from the wizard's connector or, with no connector, from the bean matching the
 * wizard's target handler. Add, Remove and the name field keep nameTable, the target list model
 * and each bean's included flag and local name in step. Selection in either list is mirrored into
 * the other, with dontListen guarding against re-entry. The expected order is
 * setInteractionWizard, setAll, then connectorChanged, with resetAll clearing everything before
 * the next setAll.
 */
package com.adventnet.builder.connection.wizard;

import com.adventnet.builder.connection.AbstractConnectionsHandler;
import com.adventnet.builder.connection.ConnectionConstants;
import com.adventnet.builder.connection.TargetWrapperDetails;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.general.Assorted;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class TargetListDetails extends JPanel implements ActionListener, ListSelectionListener, ListCellRenderer, FocusListener, ConnectionConstants
	{

        /**
         * Every event handler and connectorChanged dereference this wizard, so
         * setInteractionWizard must run before the panel receives events.
         */
        InteractionWizard wiz;

        JList allBeansList = new JList();
        JButton addBtn = new JButton(BuilderUtils.getString("Add"));

        JButton removeBtn = new JButton(BuilderUtils.getString("Remove"));

        JTextField referNameTxtFld = new JTextField();

        /**
         * Holds only beans whose included flag is set; connectorChanged and resetAll replace this
         * object, so the list only shows it after connectorChanged calls setModel.
         */
        DefaultListModel targetBeansListModel = new DefaultListModel();
        JList targetBeansList = new JList(targetBeansListModel);
        /**
         * One label reused for every target cell by getListCellRendererComponent.
         */
        JLabel targetCellRender = new JLabel();
        /**
         * The bean whose handler is the wizard's target handler; valueChanged never enables Remove
         * for it, and with no connector it is the only initial target.
         */
        BeanDetails targetBD;

        /**
         * Set while valueChanged changes the other list's selection itself, so the listener fired
         * by that change returns at once instead of mirroring back.
         */
        boolean dontListen = false;
        /**
         * Local names in use, stored as key and value alike. With a load factor of 90, the
         * 29-bucket table does not rehash until it holds about 2,610 entries.
         */
        private Hashtable nameTable = new Hashtable(29, 90.0F);
        /**
         * Built by setAll and walked by connectorChanged, so setAll must run first; resetAll sets
         * it to null.
         */
        Vector beanDetailsVec;
	
	/**
	 * The name field listens for both Enter and focus loss, so a rename is applied either way.
	 */
	public TargetListDetails()
	{
		setUpGUI();
                addBtn.addActionListener(this);
                removeBtn.addActionListener(this);
                referNameTxtFld.addActionListener(this);
                referNameTxtFld.addFocusListener(this);



                allBeansList.setName("allBeansList"); 
                allBeansList.addListSelectionListener(this);                
		targetBeansList.setName("Target/AvailableBeans");
                targetBeansList.addListSelectionListener(this);

	}


        public void actionPerformed(ActionEvent a)
        {
                if(a.getSource() == addBtn)
                {
                    // Acts on the all-beans selection; an already included bean is skipped, so a
                    // bean appears at most once in the target list.
                    BeanDetails bd = (BeanDetails)allBeansList.getSelectedValue();
                    if(!bd.isIncluded())
                    {
                        bd.setIncluded(true);
                        // The generated name is registered in nameTable right after, so the next
                        // add sees it as taken.
                        String gName = genUniqueName(bd.getOriginalName());
                        bd.setLocalName(gName);
                        nameTable.put(gName, gName);
                        targetBeansListModel.addElement(bd);
                        // Selecting the new entry fires valueChanged, which disables Add and
                        // mirrors the selection back into the all-beans list.
                        targetBeansList.setSelectedValue(bd,true);
                        refreshReferedNameTxtFld();
                        wiz.setModified(true);
                    }
                }
                else if(a.getSource() == removeBtn)
                {
                    // Remove works from the target list selection, not the all-beans list.
                    BeanDetails bd = (BeanDetails)targetBeansList.getSelectedValue();
                    if(bd.isIncluded())
                    {
                        bd.setIncluded(false);
                        // Frees the name before it is cleared, so genUniqueName can hand it out
                        // again.
                        nameTable.remove(bd.getLocalName());
                        
                        bd.setLocalName(null);
                        targetBeansListModel.removeElement(bd);
                        addBtn.setEnabled(true);
                        removeBtn.setEnabled(false);
                        refreshReferedNameTxtFld();
                        wiz.setModified(true);
                    }
                }
                else if(a.getSource() == referNameTxtFld)
                {
                    // Enter applies the rename; on error the text is only selected for retyping,
                    // whereas focusLost reverts it.
                    String errorMsg = changeReferenceName(referNameTxtFld.getText());
                    if(errorMsg != null)
                    {
                        wiz.showStatusAndError(errorMsg,true);
                        referNameTxtFld.selectAll();
                    }
                }
        }

        /**
         * Returns null on success or when nothing changes, otherwise an error text. It renames the
         * bean selected in the all-beans list, which valueChanged keeps equal to the target
         * selection for included beans.
         */
        private String changeReferenceName(String newName)
        {
            if(!Assorted.isValidIdentifier(newName,false))
            {
                return "Error: Invalid name ";
            }
            newName = newName.trim();
            BeanDetails bd = (BeanDetails)allBeansList.getSelectedValue();
            // No selection or an unchanged name gives null with no change and no modified flag.
            if((bd != null) && !(newName.equals(bd.getLocalName())))
            {
                // The old name is removed only after the duplicate check passes, so a rejected
                // rename leaves nameTable as it was.
                if(nameTable.get(newName) == null)
                {
                    nameTable.remove(bd.getLocalName());
                    bd.setLocalName(newName);
                    targetBeansList.repaint();
                    nameTable.put(newName, newName);
                    wiz.setModified(true);
                    return null;
                }
                return "Error: Duplicate name";
            }
            return null;
        }

        /**
         * Rebuilds nameTable and the target model from scratch after clearing every bean's
         * included flag and local name. A bean is included when its handler is the same object as
         * a target wrapper's handler, and targets are added in the connector's target order.
         */
        void connectorChanged()
        {
            nameTable = new Hashtable(29, 90.0F);
            targetBeansListModel = new DefaultListModel();
            if(wiz.connector != null)
            {
                BeanDetails bd;
                for(int i=0; i<beanDetailsVec.size(); i++)
                {
                    bd = (BeanDetails)beanDetailsVec.elementAt(i);
                    bd.setIncluded(false);
                    bd.setLocalName(null);
                }
                Vector targetDetailsVec = wiz.connector.getTargetDetailsVec();

                for(int i=0; i<targetDetailsVec.size(); i++)
                {
                    TargetWrapperDetails twd = (TargetWrapperDetails) targetDetailsVec.elementAt(i);
                    for(int j=0; j<beanDetailsVec.size(); j++)
                    {
                        bd = (BeanDetails)beanDetailsVec.elementAt(j);
                        if(bd.getHandler() == twd.getHandler())
                        {
                            bd.setIncluded(true);

                            // A stored local name is reused as is; only a missing one is
                            // generated, avoiding names added earlier in this loop.
                            String refName = ((twd.getLocalName() != null) ? twd.getLocalName() : genUniqueName(bd.getOriginalName()));
                            bd.setLocalName(refName);
                            nameTable.put(refName, refName);
                            targetBeansListModel.addElement(bd);
                        }
                    }                    
                }
            }
            else
            {
                for(int i=0; i<beanDetailsVec.size(); i++)
                {
                    BeanDetails bd = (BeanDetails)beanDetailsVec.elementAt(i);
                    bd.setIncluded(false);
                    bd.setLocalName(null);
                }
                // Needs setAll to have found a bean for the wizard's target handler; it is added
                // under its original name.
                targetBD.setIncluded(true);
                targetBD.setLocalName(targetBD.getOriginalName());
                nameTable.put(targetBD.getOriginalName(), targetBD.getOriginalName());
                targetBeansListModel.addElement(targetBD);
            }
            // The list still holds the old model object, so the rebuilt one must be installed
            // here.
            targetBeansList.setModel(targetBeansListModel);
            targetBeansList.updateUI();
            // Selecting the first bean fires valueChanged, which sets the buttons and mirrors the
            // selection if that bean is a target.
            allBeansList.setSelectedIndex(0);
            allBeansList.ensureIndexIsVisible(0);
            typeChanged();
        }
        
        public void focusGained(FocusEvent fe)
        {
        }

        /**
         * Same rename as Enter, but on error the field is reset to the selected bean's current
         * local name.
         */
        public void focusLost(FocusEvent fe)
        {
            if(fe.getSource() == referNameTxtFld)
            {
                String errorMsg = changeReferenceName(referNameTxtFld.getText());
                if(errorMsg != null)
                {
                    wiz.showStatusAndError(errorMsg+" Reverting back to the old name", true);
                    BeanDetails bd = (BeanDetails)allBeansList.getSelectedValue();
                    referNameTxtFld.setText(bd.getLocalName());
                }
            }
        }

        /**
         * Tries the original name, then appends 1, 2 and so on: with "Timer" and "Timer1" taken,
         * the result is "Timer2". It does not register the name; callers put it into nameTable.
         */
        private String genUniqueName(String orgName)
        {
            int updater = 0;
            String reqName = orgName;
            while(nameTable.get(reqName) != null)
            {
                updater++;
                reqName = orgName + updater;
            }
            return reqName;
        }
        
        /**
         * In connection type 2 the local name is shown after the bean text. Text is set only for
         * BeanDetails values; colours follow the list's selection colours.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index,boolean isSelected,boolean cellHasFocus)
        {
            if(value instanceof BeanDetails)
            {
                BeanDetails bd = (BeanDetails)value;
                String bdString = bd.toString();
                if(wiz.connectionType == 2)
                {
                    bdString += "- referred as -"+bd.getLocalName();
                }
                targetCellRender.setText(bdString);
            }
            // Set background and foreground depending on selection state
            targetCellRender.setBackground(isSelected?list.getSelectionBackground():list.getBackground());
            targetCellRender.setForeground(isSelected?list.getSelectionForeground(): list.getForeground());
            return targetCellRender;
        }                

        /**
         * Copies the target model into a new array in list order, so later model changes do not
         * alter the returned array.
         */
        BeanDetails[] getTargetsList()
        {
            BeanDetails bdList[] = new BeanDetails[targetBeansListModel.getSize()];
            targetBeansListModel.copyInto(bdList);
            return bdList;
        }

        /**
         * Shows the layout alone in a 200 by 200 frame; no wizard is attached.
         */
        public  static void main(String args[])
        {
            JFrame AFrame = new JFrame("Testing");
            TargetListDetails tld = new TargetListDetails();
            AFrame.getContentPane().add(tld);
            AFrame.setSize(200,200);
            AFrame.setVisible(true);
        }

        private void refreshReferedNameTxtFld()
        {
            // only connection type 2 lets each target have its own reference name
            if(wiz.connectionType == 2)
            {
                // With no target selected the field is emptied and disabled, so no rename can be
                // typed.
                if(targetBeansList.getSelectedIndex() >= 0)
                {
                    BeanDetails bd = (BeanDetails)targetBeansList.getSelectedValue();
                    referNameTxtFld.setText(bd.getLocalName());
                    referNameTxtFld.setEnabled(true);
                }
                else
                {
                    referNameTxtFld.setText("");
                    referNameTxtFld.setEnabled(false);
                }
            }
            else
            {
                // Other connection types use the instance name, so the field only shows the
                // localized placeholder and stays disabled.
                referNameTxtFld.setText(BuilderUtils.getString("<Same as InstanceName>"));
                referNameTxtFld.setEnabled(false);
            }
        }

        /**
         * Leaves nameTable and beanDetailsVec null, so setAll and then connectorChanged must run
         * before any add, remove or rename.
         */
        void resetAll()
        {
            addBtn.setEnabled(true);
            allBeansList.setListData(new Object[0]);
            allBeansList.updateUI();
            beanDetailsVec = null;
            dontListen = false;
            nameTable = null;
            referNameTxtFld.setEnabled(true);
            removeBtn.setEnabled(true);
            targetBD = null; 
            targetBeansList.setListData(new Object[0]);
            targetBeansList.updateUI();
            // This model is not attached to targetBeansList, which keeps the empty data from
            // setListData until connectorChanged installs the model.
            targetBeansListModel = new DefaultListModel();            
        }

        void setAll()
        {
            // One BeanDetails per handler, with the vector sized to the handler count and growing
            // by 3.
            AbstractConnectionsHandler[] handlers = wiz.ci.getConnectionsHandlers();
            beanDetailsVec = new Vector(handlers.length, 3);
            for(int cnt=0; cnt<handlers.length; cnt++)
            {
                BeanDetails bd = new BeanDetails(handlers[cnt]);
                beanDetailsVec.addElement(bd);
                // Matched by object identity; if no handler matches, targetBD keeps its previous
                // value, which is null after resetAll.
                if(bd.getHandler() == wiz.targetHandler)
                {
                    targetBD = bd;
                }
            }
            allBeansList.setListData(beanDetailsVec);
            allBeansList.updateUI();
        }

        final void setInteractionWizard(InteractionWizard wiz)
        {
            this.wiz = wiz;
        }

        private final void setUpGUI()
        {
            // The all-beans list fills column 0 over all rows, the Add and Remove buttons sit in
            // column 1, and the target list starts in column 2, with the name label and field
            // below it in columns 2 and 3.
            setLayout(new GridBagLayout());
            JLabel labReferTo = new JLabel(BuilderUtils.getString("Referred As: "));
            // Border
            TitledBorder titled = new TitledBorder(BuilderUtils.getString("Bean Details: "));
            titled.setTitlePosition(TitledBorder.TOP);
            titled.setTitleJustification(TitledBorder.LEFT);
            setBorder(titled);

            //Columns
            GridBagConstraints gbc = new GridBagConstraints();
            allBeansList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            JScrollPane beansScrollPane = new JScrollPane(allBeansList);
            TitledBorder titledS = new TitledBorder(BuilderUtils.getString("List of Available Beans : "));
            titledS.setTitlePosition(TitledBorder.ABOVE_TOP);
            titledS.setTitleJustification(TitledBorder.LEFT);
            beansScrollPane.setBorder(titledS);

            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = GridBagConstraints.REMAINDER;
            // Both lists get weight 0.1, so they share extra space equally while the buttons and
            // label keep their preferred size.
            gbc.weightx = 0.1;
            gbc.weighty = 0.1;
            gbc.insets = new Insets(5,5,2,2);
            gbc.ipadx = 0;
            gbc.ipady = 0;
            add(beansScrollPane, gbc);

            JPanel addRemovePanel = new JPanel(new BorderLayout());
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.fill = GridBagConstraints.NONE;
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.insets = new Insets(5,2,5,2);
            gbc.ipadx = 0;
            gbc.ipady = 0;
            add(addRemovePanel, gbc);

            addRemovePanel.add(addBtn, BorderLayout.NORTH);
            addRemovePanel.add(removeBtn, BorderLayout.SOUTH);
            
            targetBeansList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Without opacity the selection background set by the renderer would not be painted.
            targetCellRender.setOpaque(true); // default is transparent
            targetCellRender.setFont(targetBeansList.getFont());
            // The panel itself renders target cells through getListCellRendererComponent.
            targetBeansList.setCellRenderer(this);
            JScrollPane connectorsScrollPane = new JScrollPane(targetBeansList);
            TitledBorder titledC = new TitledBorder(BuilderUtils.getString("Target/Used Beans List: "));
            titledC.setTitlePosition(TitledBorder.ABOVE_TOP);
            titledC.setTitleJustification(TitledBorder.LEFT);
            connectorsScrollPane.setBorder(titledC);

            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.gridx = 2;
            gbc.gridy = 0;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = 1;
            gbc.weightx = 0.1;
            gbc.weighty = 0.1;
            gbc.insets = new Insets(5,2,2,5);
            gbc.ipadx = 0;
            gbc.ipady = 0;
            add(connectorsScrollPane, gbc);

            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.gridx = 2;
            gbc.gridy = 1;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.insets = new Insets(2,2,2,2);
            gbc.ipadx = 0;
            gbc.ipady = 0;
            labReferTo.setName("ReferredAs");
            add(labReferTo, gbc);


            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridx = 3;
            gbc.gridy = 1;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.insets = new Insets(2,2,2,5);
            gbc.ipadx = 0;
            gbc.ipady = 5;
            referNameTxtFld.setName("ReferredAs");
            add(referNameTxtFld, gbc);

        }

        /**
         * Both the name field and the target cell text depend on the wizard's connection type, so
         * both are refreshed.
         */
        void typeChanged()
        {
            refreshReferedNameTxtFld();
            targetBeansList.repaint();
        }

        public void valueChanged(ListSelectionEvent listse)
        {
            // Skips programmatic mirroring and mid-drag updates, handling only the final
            // selection.
            if ((dontListen) || (listse.getValueIsAdjusting()))
            {
                return;
            }
            JList list = (JList)listse.getSource();
            if (list.getSelectedIndex() < 0)
            {
                return;
            }
            BeanDetails bd = (BeanDetails)list.getSelectedValue();
            if(bd.isIncluded())
            {
                addBtn.setEnabled(false);
                // The target handler's bean can never be removed, so Remove stays disabled for it.
                removeBtn.setEnabled(bd != targetBD);
                dontListen = true;
                // Mirrors the selection into the other list under dontListen, so that list's
                // listener does not fire this logic again.
                if(list == allBeansList)
                {
                    targetBeansList.setSelectedValue(bd, true);
                }
                else
                {
                    allBeansList.setSelectedValue(bd, true);
                }
                refreshReferedNameTxtFld();
                dontListen = false;
            }
            else
            {
                // A bean not yet included can only be added; the target selection is cleared so
                // the name field reflects no target.
                addBtn.setEnabled(true);
                removeBtn.setEnabled(false);
                dontListen = true;
                targetBeansList.clearSelection();
                refreshReferedNameTxtFld();
                dontListen = false;
            }
        }

}
