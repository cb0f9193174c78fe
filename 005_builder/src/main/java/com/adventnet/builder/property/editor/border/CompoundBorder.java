package com.adventnet.builder.property.editor.border;

import javax.swing.border.Border;

/**
 * A border made of an outside and an inside border.
 */
public class CompoundBorder extends javax.swing.border.CompoundBorder{

  public CompoundBorder(){
    super();
  }

  public CompoundBorder(Border outsideBorder, Border insideBorder){
    super(outsideBorder, insideBorder);
  }
}
