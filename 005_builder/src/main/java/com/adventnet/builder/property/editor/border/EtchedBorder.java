/*
 * Subclasses Swing's etched border and exposes its etch type and its two colors through getters
 * and setters. These read and write the inherited fields directly.
 */
package com.adventnet.builder.property.editor.border;

import java.awt.Color;

/**
 * A border which does a stylish etched ruling (line)
 */
public class EtchedBorder extends javax.swing.border.EtchedBorder{


 /**
  * Implicitly calls the Swing no-argument constructor, which gives a lowered etch.
  */
 public EtchedBorder(){
 }

 public EtchedBorder(int etchType){
    super(etchType);
 }

 public EtchedBorder(int etchType, Color highlight, Color shadow){
   super(etchType, highlight, shadow);
 }

 public EtchedBorder(Color highlight, Color shadow){
   super(highlight, shadow);
 }

  public int getEtchType(){
    return this.etchType;
  }

  public Color getHighlightColor(){
    return this.highlight;
  }

  public Color getShadowColor(){
    return this.shadow;
  }

  public void setEtchType(int type){
    this.etchType = type;
  }

  public void setHighlightColor(Color color){
    this.highlight = color;
  }

  public void setShadowColor(Color color){
    this.shadow = color;
  }

}
