/*
 * Subclasses Swing's line border so that its color, thickness and rounded-corner flag can be read
 * and changed after construction. The setters change the inherited fields and trigger no repaint.
 */
package com.adventnet.builder.property.editor.border;

import java.awt.Color;

/**
 * A border which does a simple line ruling (plain line)
 */
public class LineBorder extends javax.swing.border.LineBorder{

  public LineBorder(){
    // Gives a black line; the Swing one-argument constructor makes it one pixel thick.
    super(Color.black);
  }

  public LineBorder(Color color){
    super(color);
  }

  public LineBorder(Color color, int thickness){
    super(color, thickness);
  }

  public LineBorder(Color color, int thickness, boolean roundedCorners){
    super(color, thickness);
    // Swing gets only color and thickness here, so the rounded-corner flag is applied afterwards
    // through the setter.
    setRoundedCorners(roundedCorners);
  }

  public Color getLineColor(){
    return this.lineColor;
  }

  public int getThickness(){
    return this.thickness;
  }

  public boolean isRoundedCorners(){
    return this.roundedCorners;
  }

  public void setLineColor(Color color){
    this.lineColor = color;
  }

  public void setRoundedCorners(boolean bol){
    this.roundedCorners = bol;
  }

  public void setThickness(int scl){
    this.thickness = scl;
  }


}
