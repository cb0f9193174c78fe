/*
 * Edits an etched border. A combo box picks the etch type, and two buttons open a shared color
 * chooser dialog for the highlight and shadow colors. The chosen colors are kept in fields, so
 * getCurrentBorder combines the combo's selected index with the colors last returned by the
 * dialog. updateValue loads all three from an existing EtchedBorder. The constructor registers the
 * panel on the ApplyPanel buttons and init registers it on the two color buttons, but
 * actionPerformed reacts only to the color buttons.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.property.editor.border.EtchedBorder;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class EtchedBorderPanel extends JPanel implements ActionListener {
		private JComboBox bevelTypeComboBox = null;
		private JLabel bevelTypeLabel = null;
		private JLabel highlightColorLabel = null;
		private JLabel shadowColorLabel = null;
		private JButton shadowColorButton = null;
		private JButton highlightColorButton = null;
		private Color shadowColor = null;
		private Color highlightColor = null;
		private BorderColorChooser colorDialog = null;
		private ApplyPanel applyPanel = null;

		public EtchedBorderPanel(){
			applyPanel = new ApplyPanel();
			setLayout(null);
			setPreferredSize(new java.awt.Dimension(350,350));
			setBorder(new com.adventnet.builder.property.editor.border.TitledBorder(BuilderUtils.getString("EtchedBorder")));
			applyPanel.getApplyButton().addActionListener(this);
			applyPanel.getOkButton().addActionListener(this);
			applyPanel.getCancelButton().addActionListener(this);
			init();
		}

		public void actionPerformed(ActionEvent ae) {
			Object obj = ae.getSource();
			// The dialog is created on the first click and then reused for both color buttons. It
			// is preloaded only when a color already exists, so a null color leaves the chooser's
			// own default. The highlight color is whatever getChoosenColor returns once show
			// returns.
			if(obj == highlightColorButton){
                if(colorDialog == null)
                    colorDialog = new BorderColorChooser();
                if(highlightColor != null)
                    colorDialog.getColorPanel().getColorChooser().setColor(highlightColor);
                colorDialog.setChoosenColor(highlightColor);
                colorDialog.setComponentForColor(highlightColorButton);
                colorDialog.show();
                highlightColor = colorDialog.getChoosenColor();
                colorDialog.dispose();
			}

			// This branch is the same sequence as the highlight branch, but it works on the shadow
			// color and its button.
			if(obj == shadowColorButton){
                if(colorDialog == null)
                    colorDialog = new BorderColorChooser();
                if(shadowColor != null)
                    colorDialog.getColorPanel().getColorChooser().setColor(shadowColor);
                colorDialog.setChoosenColor(shadowColor);
                colorDialog.setComponentForColor(shadowColorButton);
                colorDialog.show();
                shadowColor = colorDialog.getChoosenColor();
                colorDialog.dispose();
			}
		}
                

	/**
	 * The index is 0 or 1, in the order RAISED and LOWERED were added in init. Either color is
	 * still null if no dialog has run and updateValue has not been called.
	 */
	public Border getCurrentBorder(){
	    int etchType = bevelTypeComboBox.getSelectedIndex();
	    try {
		return(new EtchedBorder(etchType,highlightColor,shadowColor));
	    }
	    catch(Exception e){
		System.err.println("Couldn't create Border ");
		return(null);
	    }
	}

	public void init(){
	    bevelTypeComboBox = new JComboBox();
	    add(bevelTypeComboBox);
	    bevelTypeComboBox.setBounds(175,30,145,35);
	    
	    // The order these items are added defines the etch type index. updateValue selects by
	    // getEtchType, so any type other than 0 or 1 makes setSelectedIndex throw
	    // IllegalArgumentException.
	    bevelTypeComboBox.addItem(BuilderUtils.getString("RAISED"));
	    bevelTypeComboBox.addItem(BuilderUtils.getString("LOWERED"));
	    
	    
	    bevelTypeComboBox.setSelectedIndex(0); 

	    bevelTypeLabel = new JLabel();
	    add(bevelTypeLabel);
	    bevelTypeLabel.setBounds(20,30,130,35);

	    highlightColorLabel = new JLabel();
	    add(highlightColorLabel);
	    highlightColorLabel.setBounds(20,75,130,35);

	    shadowColorLabel = new JLabel();
	    add(shadowColorLabel);
	    shadowColorLabel.setBounds(20,120,130,35);

	    shadowColorButton = new JButton();
	    add(shadowColorButton);
	    shadowColorButton.setBounds(175,120,145,35);
	    // The shadow button sits on row 120 beside the shadow label, and the highlight button sits
	    // on row 75 beside the highlight label.
	    shadowColorButton.addActionListener(this);

	    highlightColorButton = new JButton();
	    add(highlightColorButton);
	    highlightColorButton.setBounds(175,75,145,35);
	    highlightColorButton.addActionListener(this);
	    
	    // Each text lookup sits in its own try block, so one failure leaves the other labels and
	    // buttons set.
	    try {
		 bevelTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		 bevelTypeLabel.setText(BuilderUtils.getString("Etch Type"));
	    }
	    catch(Exception e) {
    		e.printStackTrace();
	    }

	    try {
		 highlightColorLabel.setHorizontalAlignment(SwingConstants.CENTER);
		 highlightColorLabel.setText(BuilderUtils.getString("Highlight Color"));
	    }
	    catch(Exception e) {
		e.printStackTrace();
	    }

	    try {
		 shadowColorLabel.setHorizontalAlignment(SwingConstants.CENTER);
		 shadowColorLabel.setText(BuilderUtils.getString("Shadow Color"));
	    }
	    catch(Exception e){
    		e.printStackTrace();
	    }

	    try {
		 shadowColorButton.setText(BuilderUtils.getString("Click to edit"));
	    }
	    catch(Exception e){
    		e.printStackTrace();
	    }

	    try {
		 highlightColorButton.setText(BuilderUtils.getString("Click to edit"));
	    }
	    catch(Exception e){
    		e.printStackTrace();
	    }
	}

	public void updateValue(Object bor){
		EtchedBorder  etchedBorder = (EtchedBorder)bor;
		int type = etchedBorder.getEtchType();
		bevelTypeComboBox.setSelectedIndex(type);

		highlightColor = etchedBorder.getHighlightColor();
		// Each button's background shows the loaded color. A null color is passed straight through
		// to setBackground.
		highlightColorButton.setBackground(highlightColor);

		shadowColor = etchedBorder.getShadowColor();
		shadowColorButton.setBackground(shadowColor);
	}
}
