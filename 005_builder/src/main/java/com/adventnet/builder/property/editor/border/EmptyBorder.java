/*
 * Subclasses Swing's empty border so that its four protected inset fields can be read and written
 * through named getters and setters. The setters write the fields directly and request no repaint
 * or revalidation.
 */
package com.adventnet.builder.property.editor.border;

/**
 * A border which occupies space but does not draw anything.
 */
public class EmptyBorder extends javax.swing.border.EmptyBorder{

  /**
   * Leaves one pixel of space on every side.
   */
  public EmptyBorder(){
    this(1,1,1,1);
  }


  public EmptyBorder(int top, int left, int bottom, int right){
    super(top, left, bottom, right);
  }

  public int getBottomBorderThickness(){
    return this.bottom;
  }

  public int getLeftBorderThickness(){
    return this.left;
  }


  public int getRightBorderThickness(){
    return this.right;
  }

  public int getTopBorderThickness(){
    return this.top;
  }

  public void setBottomBorderThickness(int value){
    this.bottom = value ;
  }

  public void setLeftBorderThickness(int value){
    this.left = value ;
  }

  public void setRightBorderThickness(int value){
    this.right = value ;
  }

  public void setTopBorderThickness(int value){
    this.top = value ;
  }

}
