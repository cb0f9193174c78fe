package com.adventnet.builder.property.editor.border;

import java.awt.Color;

/**
 * A border which "raises" the center of its component or "lowers" it.
 * In a raised bevel border, top and left are lighter, bottome and right are darker.
 * In a lowered bevel border, top and left are darker, bottom and right are lighter.
 */

public class SoftBevelBorder extends javax.swing.border.SoftBevelBorder{

   public SoftBevelBorder(){
      this(javax.swing.border.SoftBevelBorder.RAISED);
   }


   public SoftBevelBorder(int bevelType){
      super(bevelType);
   }


   public SoftBevelBorder(int bevelType, Color highlightInner, Color highlightOuter){
      super(bevelType, highlightInner, highlightOuter);
   }


   public SoftBevelBorder(int bevelType, Color highlightInner, Color highlightOuter, Color shadowInner, Color shadowOuter){
      super(bevelType, highlightInner, highlightOuter, shadowInner, shadowOuter);
   }


   public int getBevelType(){
      return this.bevelType;
   }


   public Color getHighLightInner(){
      return this.highlightInner;
   }


   public Color getHighLightOuter(){
      return this.highlightOuter;
   }


   public Color getShadowInner(){
      return this.shadowInner;
   }


   public Color getShadowOuter(){
      return this.shadowOuter;
   }

   public void setBevelType(int type){
     this.bevelType = type;
   }

    public void setHighLightInner(Color color){
     this.highlightInner = color;
   }

   public void setHighLightOuter(Color color){
     this.highlightOuter = color;
   }

   public void setShadowInner(Color color){
     this.shadowInner = color;
   }

   public void setShadowOuter(Color color){
     this.shadowOuter = color;
   }

}
