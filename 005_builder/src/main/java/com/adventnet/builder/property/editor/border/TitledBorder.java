/*
 * Subclasses Swing's titled border and adds only constructors that pass straight to the matching
 * Swing ones. Justification and position take the Swing TitledBorder constants, and the font and
 * color arguments style the title text.
 */
package com.adventnet.builder.property.editor.border;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;

/**
 * A border which would let us draw a text aong with the border.
 */
public class TitledBorder extends javax.swing.border.TitledBorder{

  public TitledBorder(){
    this("");
  }

  public TitledBorder(String title){
    super(title);
  }

  public TitledBorder(Border border){
    // With a null border, Swing falls back at paint time to the look-and-feel's default outline
    // for titled borders.
    super(border);
  }

  public TitledBorder(Border border, String title){
    super(border, title);
  }

  public TitledBorder(Border border, String title, int titleJustification, int titlePosition){
    super(border, title, titleJustification, titlePosition);
  }

  public TitledBorder(Border border, String title, int titleJustification, int titlePosition, Font titleFont){
    super(border, title, titleJustification, titlePosition, titleFont);
  }

  public TitledBorder(Border border, String title, int titleJustification, int titlePosition, Font titleFont, Color titleColor){
    super(border, title, titleJustification, titlePosition, titleFont, titleColor);
  }

}
