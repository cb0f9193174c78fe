/*
 * Subclasses Swing's matte border and exposes its four thicknesses, its solid color and its tile
 * icon as getters and setters over the inherited fields. The Insets constructors copy the four
 * inset fields into the int form. Swing paints the tile icon when one is set and uses the color
 * only otherwise, so setting a color shows nothing while an icon is present.
 */
package com.adventnet.builder.property.editor.border;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.Icon;

/**
 * A border which draws a matte or tiled effect.
 */
public class MatteBorder extends javax.swing.border.MatteBorder{

  public MatteBorder(){
    super(1,1,1,1, Color.black);
  }

  public MatteBorder(int top, int left, int bottom, int right, Color color){
    super(top, left, bottom, right, color);
  }

  public MatteBorder(int top, int left, int bottom, int right, Icon tileIcon){
    super(top, left, bottom, right, tileIcon);
  }


  public MatteBorder(Insets borderInsets, Color matteColor){
      // A null Insets throws NullPointerException when its fields are read.
      this(borderInsets.top, borderInsets.left, borderInsets.bottom, borderInsets.right, matteColor);
  }


  public MatteBorder(Insets borderInsets, Icon tileIcon){
      this(borderInsets.top, borderInsets.left, borderInsets.bottom, borderInsets.right, tileIcon);
  }


  public MatteBorder(Icon tileIcon){
      // Swing stores -1 for every thickness here and derives the insets from the icon's size, so
      // the thickness getters report -1.
      super(tileIcon);
  }

  public int getBottomBorderThickness(){
    return this.bottom;
  }

  public int getLeftBorderThickness(){
    return this.left;
  }

  public Color getMatteColor(){
    return this.color;
  }

  public int getRightBorderThickness(){
    return this.right;
  }

  public Icon getTileIcon(){
    return this.tileIcon;
  }

  public int getTopBorderThickness(){
    return this.top;
  }

  public void setBottomBorderThickness(int value){
    this.bottom = value;
  }

  public void setLeftBorderThickness(int value){
    this.left = value;
  }

  public void setMatteColor(Color color){
    this.color = color;
  }

  public void setRightBorderThickness(int value){
    this.right = value;
  }

  public void setTileIcon(Icon icon){
    this.tileIcon = icon;
  }

  public void setTopBorderThickness(int value){
    this.top = value;
  }
}
