/*
 * BaseType for a JFrame, adding a title that starts empty and a resizable flag that starts true.
 */
package com.adventnet.builder.buildtypes;

public class JFrameType extends BaseType {
  private String title = "";
  private boolean resize = true;
  public JFrameType() {
    super();
    // Makes getTypeClassName return the JFrame class name.
    super.type = "javax.swing.JFrame";
  }
  public String getTitle() {
    return this.title;
  }
  public boolean isResizable() {
    return this.resize;
  }
  public void setResizable(boolean resize) {
    this.resize = resize;
  }
  public void setTitle(String title) {
    this.title = title;
  }
}
