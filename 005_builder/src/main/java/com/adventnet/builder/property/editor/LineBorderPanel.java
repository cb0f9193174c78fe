/*
 * Edits a line border's color, thickness and rounded-corner flag. init builds the controls at
 * fixed bounds. The color button opens a BorderColorChooser, created on first use, and its result
 * is stored in lineColor. getCurrentBorder combines that color with the parsed thickness text and
 * the combo's selected string into a new LineBorder. updateValue goes the other way, copying an
 * existing LineBorder into lineColor, the text field and the combo. Only the color button is wired
 * to actionPerformed; the constructor registers nothing on the ApplyPanel buttons.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.property.editor.border.LineBorder;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class LineBorderPanel extends JPanel implements ActionListener {
    private JLabel lineColorLabel = null;
    private JLabel thicknessLabel = null;
    private JLabel cornerLabel    = null;
    private com.adventnet.beans.text.NumericTextField thicknessTextField = null;
    private JButton colorButton = null;
    private Color lineColor = null;
    private JComboBox roundedCornerCombo = null;
    private ApplyPanel applyPanel = null;
    private BorderColorChooser colorDialog = null;

    public LineBorderPanel(){
		applyPanel = new ApplyPanel();
		setBorder(new com.adventnet.builder.property.editor.border.TitledBorder(BuilderUtils.getString("LineBorder")));
		setLayout(null);
	    setPreferredSize(new java.awt.Dimension(350,350));
		init();
    }

    public void actionPerformed(ActionEvent ae) {
	Object obj = ae.getSource();
	// This is the same lazy-dialog sequence as the etched panel. The existing color preloads the
	// chooser only when it is non-null, and lineColor takes the chooser's result once show
	// returns.
	if(obj == colorButton){
	    	if(colorDialog == null)
				colorDialog = new BorderColorChooser();
			if(lineColor != null)
			    colorDialog.getColorPanel().getColorChooser().setColor(lineColor);
			colorDialog.setChoosenColor(lineColor);
			colorDialog.setComponentForColor(colorButton);
			colorDialog.show();
			lineColor = colorDialog.getChoosenColor();
			colorDialog.dispose();
		}
    }

    public Border getCurrentBorder() {
	// The thickness is parsed outside the try block, so empty or non-numeric text throws
	// NumberFormatException to the caller instead of returning null.
	int thickness = (Integer.parseInt(thicknessTextField.getText()));
	// parseBoolean gives true only for "true", ignoring case. The default selection "false"
	// therefore yields false, as would a null selection.
	boolean roundedCorners = (Boolean.parseBoolean((String)roundedCornerCombo.getSelectedItem()));
	try {
	    return(new LineBorder(lineColor,thickness,roundedCorners));
	}
	catch(Exception e) {
	    System.err.println("Couldn't create Border ");
	    return(null);
	}
    }

   public void init(){

	lineColorLabel = new JLabel();
	add(lineColorLabel);
	lineColorLabel.setBounds(20,30,130,35);

	thicknessLabel = new JLabel();
	add(thicknessLabel);
	thicknessLabel.setBounds(20,75,130,35);

	// the corner label and combo are set up but not added to the panel
	cornerLabel = new JLabel();
	cornerLabel.setBounds(20,120,130,35);

	thicknessTextField = new com.adventnet.beans.text.NumericTextField();
	add(thicknessTextField);
	thicknessTextField.setBounds(170,75,150,35);
        // The default of 10 keeps getCurrentBorder's parse valid before any updateValue call.
        thicknessTextField.setText("10");
	
	colorButton = new JButton();
	add(colorButton);
	colorButton.setBounds(170,30,150,35);

	roundedCornerCombo = new JComboBox();
	roundedCornerCombo.setBounds(170,120,150,35);

	/* LineColor the JLabel's text is retrived from localized resources*/
	try{
	    lineColorLabel.setHorizontalAlignment(SwingConstants.CENTER);
	    lineColorLabel.setText(BuilderUtils.getString("Line Color"));
	}
	catch(Exception e){
    	e.printStackTrace();
	}

	/* Thickness the JLabel's text is retrived from localized resources*/
	try{
	    thicknessLabel.setHorizontalAlignment(SwingConstants.CENTER);
	    thicknessLabel.setText(BuilderUtils.getString("Line Thickness"));
	}
	catch(Exception e){
    	e.printStackTrace();
	}

	try{
	    cornerLabel.setHorizontalAlignment(SwingConstants.CENTER);
	    cornerLabel.setText("Is Rounded Corner");
	}
	catch(Exception e){
    	e.printStackTrace();
}

	/* ClickToEdit the JButton's text is retrived from localized resources*/
	try{
	    colorButton.setText(BuilderUtils.getString("Click to edit"));
	    colorButton.addActionListener(this);
	}
	catch(Exception e){
    	e.printStackTrace();
	}

	// The items are the exact strings that Boolean's toString produces, so updateValue's
	// setSelectedItem finds a match for either flag value.
	roundedCornerCombo.addItem("true");
	roundedCornerCombo.addItem("false");
	roundedCornerCombo.setSelectedItem("false");
    }

    public void updateValue(Object bor){
	LineBorder lineBorder = (LineBorder)bor;

	lineColor = lineBorder.getLineColor();
		colorButton.setBackground(lineColor);

	int thickness = lineBorder.getThickness();
	// A thickness of 3, for example, becomes the text "3", which getCurrentBorder parses back to
	// 3.
	thicknessTextField.setText(new Integer(thickness).toString());

	boolean roundedCorners = lineBorder.isRoundedCorners();
	roundedCornerCombo.setSelectedItem(new Boolean(roundedCorners).toString());
    }
}
