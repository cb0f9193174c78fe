/*
 * Descriptor for window-style types: menu bar and toolbar always, and the content pane from
 * getContentPane(); the stand-alone and applet answers depend on the display name.
 */
package com.adventnet.builder.buildtypes;

public class WindowAdapter extends ComponentAdapter {
  String displayName = null, templateName = null, className = null ;
  public WindowAdapter(String s1, String s2, String s3) {
    super(s1,s2,s3);
    this.displayName = s1 ;
    this.templateName = s2 ;
    this.className = s3 ;
  }
  public boolean hasMenuBar() {
    return true;
  }
  public boolean hasToolBar() {
    return true;
  }
  /**
   * True only for the names "Application" and "Applet"; hasApplet below is false only for
   * "Application".
   */
  public boolean isStandAlone(){
    if((displayName.equals("Application")) || (displayName.equals("Applet"))){    
      return true;
    } else {
      return false;
    }
  }
  public boolean hasApplet() {
    if(displayName.equals("Application")) {
      return false;
    } else {
      return true;
    }
  }
  public String getContentPaneSource(){
    return "getContentPane()";
  }
  /**
   * Width "10" and height "20" yield one indented line,
   * this.setSize(getPreferredSize().width+10,getPreferredSize().height+20);, ending in a newline.
   */
  public String getSizeCode(String width,String height) {
        String sizeString = "" ;
        sizeString = sizeString + "        this.setSize(getPreferredSize().width+"+width+",getPreferredSize().height+"+height+"); \n" ;
        return sizeString ;
  }
}
