/*
 * Builds a centred row with a label, a combo box listing border types and a template button. The
 * combo box and button are handed out through getters so the caller can attach listeners and read
 * the selection. All visible texts come from BuilderUtils.getString lookups.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.framework.utils.general.BuilderUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *This is used to Select the corresponding border.
 * <p>
 
 */
public class BorderSelectionPanel extends JPanel
{
	/*Label to Show the String select Border "*/
	JLabel selectBorderLabel = null;
	/*Combo Box to Select the border Between the Available Borders*/
	JComboBox borderSelectionComboBox = null;
    JButton templateButton = null;

    public BorderSelectionPanel()
	{
        init();
    }

    public JComboBox getBorderSelector()
	{
        return borderSelectionComboBox;
    }

    private String getParameter(String str)
	{
        return "";
    }

	/**
	 *returns the button 
	 * @return the Template Button 
	 */
    public JButton getTemplateButton()
	{
        return templateButton;
    }

	/**
	 *Initializes the Border Selection Panel 
	 */
    public void init()
	{
        setLayout(new FlowLayout(FlowLayout.CENTER));
        // Minimum and maximum both use a height of 40, so layouts that honour these sizes keep the
        // row 40 pixels tall while its width ranges from 350 to 500.
        setMinimumSize(new Dimension(350,40));
        setMaximumSize(new Dimension(500,40));

        selectBorderLabel = new JLabel();
        add(selectBorderLabel);

	borderSelectionComboBox = new JComboBox();
        add(borderSelectionComboBox);

         // Items are added in this fixed order, so index 0 is the titled border and index 7 is
         // None; a caller mapping selected indexes to border types must follow this order.
         borderSelectionComboBox.addItem(BuilderUtils.getString("TitledBorder"));
         borderSelectionComboBox.addItem(BuilderUtils.getString("EmptyBorder"));
         borderSelectionComboBox.addItem(BuilderUtils.getString("BevelBorder"));
         borderSelectionComboBox.addItem(BuilderUtils.getString("SoftBevelBorder"));
         borderSelectionComboBox.addItem(BuilderUtils.getString("EtchedBorder"));
         borderSelectionComboBox.addItem(BuilderUtils.getString("LineBorder"));    
         borderSelectionComboBox.addItem(BuilderUtils.getString("MatteBorder"));    
         borderSelectionComboBox.addItem(BuilderUtils.getString("None"));    
         
         templateButton = new JButton(BuilderUtils.getString("TEMPLATE"));
        add(templateButton);
        try
       {
            // The label is created empty above and gets its text only here; an exception from the
            // lookup is printed and leaves the label blank.
            selectBorderLabel.setText(BuilderUtils.getString("Select Border"));
        }
		catch(Exception e)
		{
            e.printStackTrace();
        }
        	
    }
}
