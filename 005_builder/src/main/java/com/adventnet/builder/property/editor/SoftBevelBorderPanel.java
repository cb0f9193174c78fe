/*
 * Adapts the bevel border editor to soft bevel borders by rebuilding values each way with the same
 * bevel type and four colours.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.property.editor.border.BevelBorder;
import com.adventnet.builder.property.editor.border.SoftBevelBorder;

import javax.swing.border.Border;

/**
 * The bevel border panel, giving and taking a SoftBevelBorder.
 */
public class SoftBevelBorderPanel extends BevelBorderPanel{

  public SoftBevelBorderPanel(String title) {
    super(title);
  }

  public Border getCurrentBorder(){
    BevelBorder b = (BevelBorder) super.getCurrentBorder();
    // An empty editor yields null, not a soft border.
    if(b == null) return null;
    return new SoftBevelBorder(b.getBevelType(), b.getHighLightOuter(), b.getHighLightInner(), b.getShadowOuter(), b.getShadowInner());
  }

  public void updateValue(Object obj){
    // Only a SoftBevelBorder is accepted; any other object makes this cast throw.
    SoftBevelBorder s = (SoftBevelBorder) obj;
    super.updateValue(new BevelBorder(s.getBevelType(), s.getHighLightOuter(), s.getHighLightInner(), s.getShadowOuter(), s.getShadowInner()));
  }
}
