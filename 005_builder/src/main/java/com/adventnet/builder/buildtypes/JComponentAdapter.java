/*
 * Descriptor for embeddable component types: toolbar and applet yes, menu bar and stand-alone no;
 * it keeps its own copies of the names for the checks below.
 */
package com.adventnet.builder.buildtypes;

public class JComponentAdapter extends BuildTypeAdapter {
  String displayName = null, templateName = null, className = null ;
  public JComponentAdapter(String s1, String s2, String s3) {
    super(s1,s2,s3);
    this.displayName = s1 ;
    this.templateName = s2 ;
    this.className = s3 ;
  }
  public boolean hasMenuBar() {
    return false;
  }
  public boolean hasToolBar() {
    return true;
  }
  public boolean isStandAlone(){
    return false;
  }
  public boolean hasApplet() {
    return true;
  }
  public String getContentPaneSource() {
    // Only the display names "Panel" and "Nms Panel" give "this"; any other name gives an empty
    // string.
    if(displayName.equals("Panel") || displayName.equals("Nms Panel")){
      return "this";
    } else {
      return "";
    }
  }
  /**
   * Width "10" and height "20" yield setPreferredSize(new
   * Dimension(getPreferredSize().width+10,getPreferredSize().height+20)) and then
   * setSize(getPreferredSize()), each on its own line.
   */
  public String getSizeCode(String width,String height) {
        String sizeString = "" ;
        sizeString = sizeString + "        setPreferredSize(new Dimension(getPreferredSize().width+"+width+",getPreferredSize().height+"+height+")); \n" ;
        sizeString = sizeString + "        setSize(getPreferredSize()); \n" ;
        return sizeString ;

  }
}
