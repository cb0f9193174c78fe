/*
 * Descriptor for types with no menu bar, toolbar or applet that run stand-alone and need no size
 * code.
 */
package com.adventnet.builder.buildtypes;

public class ConsoleApplicationAdapter extends BuildTypeAdapter {
  public ConsoleApplicationAdapter(String s1, String s2, String s3) {
    super(s1, s2, s3);
  }
  public boolean hasMenuBar() {
    return false;
  }
  public boolean hasToolBar() {
    return false;
  }
  public boolean isStandAlone(){
    return true;
  }
  public boolean hasApplet() {
    return false;
  }
  public String getComponentCode(){
    return "";
  }
  /**
   * Returns null where the other source methods in this class return empty strings.
   */
  public String getContentPaneSource() {
    return null;
  }
  public String getSizeCode(String s1,String s2) {
    return "";
  }
}
