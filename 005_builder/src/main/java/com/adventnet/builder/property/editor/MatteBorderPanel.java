/*
 * Adds a colour button to the thickness fields of the empty border panel. getCurrentBorder wraps
 * the superclass's thicknesses in a MatteBorder with either the tile icon or the colour.
 * updateValue splits a border being edited into thicknesses for the superclass and a colour or
 * icon kept here.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.property.editor.border.EmptyBorder;
import com.adventnet.builder.property.editor.border.MatteBorder;
import com.adventnet.builder.property.editor.border.TitledBorder;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * The four thicknesses of the empty border panel and a colour (or the tile icon
 * of the border being edited), giving and taking a MatteBorder.
 */
public class MatteBorderPanel extends EmptyBorderPanel {
    private JButton colorButton = new JButton(BuilderUtils.getString("Click to edit"));
    private Color matteColor = Color.black;
    /**
     * Set only from an edited border. While it is non-null it takes precedence over matteColor in
     * getCurrentBorder.
     */
    private Icon tileIcon = null;
    private BorderColorChooser colorDialog = null;

    public MatteBorderPanel() {
	setBorder(new TitledBorder(BuilderUtils.getString("MatteBorder")));
	JLabel colorLabel = new JLabel(BuilderUtils.getString("Matte Color"), SwingConstants.CENTER);
	add(colorLabel);
	colorLabel.setBounds(20,210,130,35);
	add(colorButton);
	colorButton.setBounds(175,210,145,35);
	colorButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent ae) {
	if(ae.getSource() == colorButton){
	    if(colorDialog == null)
		colorDialog = new BorderColorChooser();
	    // Preselects the current colour. The check skips a null colour, which can come from a
	    // border that has only a tile icon.
	    if(matteColor != null)
		colorDialog.getColorPanel().getColorChooser().setColor(matteColor);
	    colorDialog.setChoosenColor(matteColor);
	    colorDialog.setComponentForColor(colorButton);
	    colorDialog.show();
	    // The result is read as soon as show returns. A null choice keeps the old colour and icon.
	    // A new colour drops the tile icon, so the colour is what gets used.
	    if(colorDialog.getChoosenColor() != null) {
		matteColor = colorDialog.getChoosenColor();
		tileIcon = null;
	    }
	    colorDialog.dispose();
	}
    }

    public Border getCurrentBorder() {
	EmptyBorder e = (EmptyBorder)super.getCurrentBorder();
	// Without valid thicknesses from the superclass there is no border to build.
	if(e == null) return null;
	if(tileIcon != null)
	    return new MatteBorder(e.getTopBorderThickness(), e.getLeftBorderThickness(), e.getBottomBorderThickness(), e.getRightBorderThickness(), tileIcon);
	return new MatteBorder(e.getTopBorderThickness(), e.getLeftBorderThickness(), e.getBottomBorderThickness(), e.getRightBorderThickness(), matteColor);
    }

    public void updateValue(Object bor) {
	MatteBorder m = (MatteBorder)bor;
	// Passes the thicknesses on in top, left, bottom, right order, the same order getCurrentBorder
	// reads them back.
	super.updateValue(new EmptyBorder(m.getTopBorderThickness(), m.getLeftBorderThickness(), m.getBottomBorderThickness(), m.getRightBorderThickness()));
	matteColor = m.getMatteColor();
	tileIcon = m.getTileIcon();
	// The button's background shows the current colour.
	colorButton.setBackground(matteColor);
    }
}
