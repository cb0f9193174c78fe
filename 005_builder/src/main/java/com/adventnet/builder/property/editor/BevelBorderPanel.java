/*
 * Edits a bevel border through a form with a RAISED/LOWERED combo and four colour buttons: outer
 * and inner highlight, and outer and inner shadow. updateValue loads an existing border into the
 * four colour fields, the combo and the button backgrounds. Clicking a colour button opens a
 * shared BorderColorChooser seeded with that field's colour, and writes the chooser's result back
 * into the field. getCurrentBorder then builds a new BevelBorder from the combo index and the four
 * fields. The panel uses absolute positioning, with labels at x 20 and controls at x 175 in rows
 * 45 pixels apart.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.property.editor.border.BevelBorder;
import com.adventnet.builder.property.editor.border.TitledBorder;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class BevelBorderPanel extends JPanel implements ActionListener{

  /**
   * Its selected index doubles as the bevel type, both when reading in updateValue and when
   * building in getCurrentBorder.
   */
  private JComboBox bevelTypeCombo = null;

  private JLabel bevelTypeLabel = null;
  private JLabel highLightOuterLabel = null;
  private JLabel highLightInnerLabel = null;
  private JLabel outerShadowLabel = null;
  private JLabel innerShadowLabel = null;

  private JButton innerShadowButton = null;
  private JButton highLightOuterButton = null;
  private JButton highLightInnerButton = null;
  private JButton outerShadowButton = null;

  /**
   * Stay null until updateValue runs or a colour is picked, and are passed to BevelBorder as they
   * are.
   */
  private Color innerShadowColor = null;
  private Color highLightOuterColor = null;
  private Color highLightInnerColor = null;
  private Color outerShadowColor = null;

  /**
   * Created on the first colour-button click, then kept and reused for every later click.
   */
  private BorderColorChooser colorDialog = null;
  private ApplyPanel applyPanel = null;

  public BevelBorderPanel(String title) {
    super();

    applyPanel = new ApplyPanel();
    // With no layout manager, the setBounds calls in init alone decide where each component
    // appears.
    this.setLayout(null);
    this.setPreferredSize(new Dimension(350, 350));

    this.setBorder(new TitledBorder(title));

    applyPanel.getApplyButton().addActionListener(this);
    applyPanel.getOkButton().addActionListener(this);
    applyPanel.getCancelButton().addActionListener(this);

    init();
  }

  /**
   * Each colour button follows the same steps. It creates the chooser if needed and seeds the
   * picker with the field's colour when one is set. It stores that same colour as the chooser's
   * result, so Cancel returns it unchanged. It names the clicked button as the one to paint, shows
   * the dialog, then copies the result back. Example: the field holds red, the user picks blue and
   * presses Apply, then Cancel; the field becomes blue, because Apply already stored it.
   */
  public void actionPerformed(ActionEvent ae){

    Object source = ae.getSource();

    if(source == highLightInnerButton){
        if(colorDialog == null) colorDialog = new BorderColorChooser();
        if(highLightInnerColor != null){
            colorDialog.getColorPanel().getColorChooser().setColor(highLightInnerColor);
        }
        // This must come before show(), or the result would still hold the colour picked for a
        // different button.
        colorDialog.setChoosenColor(highLightInnerColor);
        colorDialog.setComponentForColor(highLightInnerButton);
        ((CustomDialog) colorDialog).show();

        // Read only after show() returns, the value comes from OK or Apply, or else from the
        // colour stored before the dialog opened.
        highLightInnerColor = colorDialog.getChoosenColor();
        ((Dialog) colorDialog).dispose();
    }

    if(source == highLightOuterButton){
        if(colorDialog == null) colorDialog = new BorderColorChooser();
        if(highLightOuterColor != null){
            colorDialog.getColorPanel().getColorChooser().setColor(highLightOuterColor);
        }
        colorDialog.setChoosenColor(highLightOuterColor);
        colorDialog.setComponentForColor(highLightOuterButton);
        ((CustomDialog) colorDialog).show();

        highLightOuterColor = colorDialog.getChoosenColor();
        ((Dialog) colorDialog).dispose();
    }

    if(source == innerShadowButton){
        if(colorDialog == null) colorDialog = new BorderColorChooser();
        if(innerShadowColor != null){
            colorDialog.getColorPanel().getColorChooser().setColor(innerShadowColor);
        }
        colorDialog.setChoosenColor(innerShadowColor);
        colorDialog.setComponentForColor(innerShadowButton);
        ((CustomDialog) colorDialog).show();

        innerShadowColor = colorDialog.getChoosenColor();
        ((Dialog) colorDialog).dispose();
    }

    if(source == outerShadowButton){
        if(colorDialog == null) colorDialog = new BorderColorChooser();
        if(outerShadowColor != null){
            colorDialog.getColorPanel().getColorChooser().setColor(outerShadowColor);
        }
        colorDialog.setChoosenColor(outerShadowColor);
        colorDialog.setComponentForColor(outerShadowButton);
        ((CustomDialog) colorDialog).show();

        outerShadowColor = colorDialog.getChoosenColor();
        ((Dialog) colorDialog).dispose();
    }
  }

  public Border getCurrentBorder(){
     // The index is 0 for the first item added in init and 1 for the second. It is passed straight
     // through, so the order of the combo items decides which type each choice produces.
     int bevelType = bevelTypeCombo.getSelectedIndex();
     Border border = null;
     try{
    	 // If construction throws, only a message is printed and null is returned, so callers must
    	 // handle a null border.
    	 border = new BevelBorder(bevelType,highLightOuterColor, highLightInnerColor, outerShadowColor, innerShadowColor);
     } catch(Exception e){
     	System.err.println("Couldn\'t create Border ");
     }
     return border;
  }

  private String getParameter(String key) {
	    String value = "";
	    return value;
  }

  public void init(){

  	// Fill bevel type combo and add to panel
  	bevelTypeCombo = new javax.swing.JComboBox();
  	this.add(bevelTypeCombo);
  	bevelTypeCombo.setBounds(175, 30, 145, 35);
  	// The item order here matters: getCurrentBorder and updateValue treat the position of each
  	// item as the bevel type.
  	bevelTypeCombo.addItem(BuilderUtils.getString("RAISED"));
  	bevelTypeCombo.addItem(BuilderUtils.getString("LOWERED"));
  	bevelTypeCombo.setSelectedIndex(0);

  	// add all the labels
  	bevelTypeLabel = new javax.swing.JLabel();
  	this.add(bevelTypeLabel);
  	bevelTypeLabel.setBounds(20, 30, 130, 35);

  	highLightOuterLabel = new javax.swing.JLabel();
  	this.add(highLightOuterLabel);
  	highLightOuterLabel.setBounds(20, 75, 130, 35);

  	highLightInnerLabel = new javax.swing.JLabel();
  	this.add(highLightInnerLabel);
  	highLightInnerLabel.setBounds(20, 120, 130, 35);

  	outerShadowLabel = new javax.swing.JLabel();
  	this.add(outerShadowLabel);
  	outerShadowLabel.setBounds(20, 165, 130, 35);

  	innerShadowLabel = new javax.swing.JLabel();
  	this.add(innerShadowLabel);
  	innerShadowLabel.setBounds(20, 210, 130, 35);

  	// add all the buttons
  	innerShadowButton = new JButton();
  	this.add(innerShadowButton);
  	innerShadowButton.setBounds(175, 210, 145, 35);
      innerShadowButton.addActionListener(this);

  	highLightOuterButton = new JButton();
  	this.add(highLightOuterButton);
  	highLightOuterButton.setBounds(175, 75, 145, 35);
  	highLightOuterButton.addActionListener(this);

  	highLightInnerButton = new JButton();
  	this.add(highLightInnerButton);
  	highLightInnerButton.setBounds(175, 120, 145, 35);
      highLightInnerButton.addActionListener(this);

  	outerShadowButton = new JButton();
  	this.add(outerShadowButton);
  	outerShadowButton.setBounds(175, 165, 145, 35);
      outerShadowButton.addActionListener(this);


	  // Label texts are set in separate try blocks so that one failed lookup does not stop the
	  // remaining labels from getting text.
	  try
	  {
	  	bevelTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);
	  	bevelTypeLabel.setText (BuilderUtils.getString("Bevel Type"));
	  }
      catch(Exception e)
	  {
	    	e.printStackTrace();
	  }

	  try
	  {
	  	highLightOuterLabel.setHorizontalAlignment(SwingConstants.CENTER);
	  	highLightOuterLabel.setText (BuilderUtils.getString("Outer Color"));
	  }
      catch(Exception e)
	  {
	    	e.printStackTrace();
	  }

	  try
	  {
	  	highLightInnerLabel.setHorizontalAlignment(SwingConstants.CENTER);
	  	highLightInnerLabel.setText (BuilderUtils.getString("Inner Color"));
	  }
      catch(Exception e)
	  {
	    	e.printStackTrace();
	  }

	  try
	  {
	  	outerShadowLabel.setHorizontalAlignment(SwingConstants.CENTER);
	  	outerShadowLabel.setText (BuilderUtils.getString("Outer Shadow"));
	  }
      catch(Exception e)
	  {
	    	e.printStackTrace();
	  }

	  try
	  {
	  	innerShadowLabel.setHorizontalAlignment(SwingConstants.CENTER);
	  	innerShadowLabel.setText (BuilderUtils.getString("Inner Shadow"));
	  }
      catch(Exception e)
	  {
	    	e.printStackTrace();
	  }


	  try
	  {
	  	innerShadowButton.setText (BuilderUtils.getString("Click to edit"));
	  }
      catch(Exception e)
	  {
	    	e.printStackTrace();
	  }

	  try
	  {
	  	highLightOuterButton.setText (BuilderUtils.getString("Click to edit"));
	  }
      catch(Exception e)
	  {
	    	e.printStackTrace();
	  }

	  try
	  {
	  	highLightInnerButton.setText (BuilderUtils.getString("Click to edit"));
	  }
      catch(Exception e)
	  {
	    	e.printStackTrace();
	  }

	  try
	  {
	  	outerShadowButton.setText (BuilderUtils.getString("Click to edit"));
	  }
      catch(Exception e)
	  {
	    	e.printStackTrace();
	  }
  }

  /**
   * Accepts only a BevelBorder, and any other object fails at the cast. The bevel type must be 0
   * or 1 here, because JComboBox rejects an index outside its two items with an
   * IllegalArgumentException.
   */
  public void updateValue(Object obj){
    BevelBorder border = (BevelBorder) obj;
    int bevelType = border.getBevelType();
    bevelTypeCombo.setSelectedIndex(bevelType);

    highLightOuterColor = border.getHighLightOuter();
    // Painting each button with its colour shows the current value. Because the field is also
    // updated, the next colour dialog opens on this colour.
    highLightOuterButton.setBackground(highLightOuterColor);

    highLightInnerColor = border.getHighLightInner();
    highLightInnerButton.setBackground(highLightInnerColor);

    outerShadowColor = border.getShadowOuter();
    outerShadowButton.setBackground(outerShadowColor);

    innerShadowColor = border.getShadowInner();
    innerShadowButton.setBackground(innerShadowColor);

  }


}
