/*
 * Contract for a build-type descriptor: its three names, which parts it has, and the source
 * snippets for content pane and sizing.
 */
package com.adventnet.builder.buildtypes;

public interface BuildTypeInterface {
  public String getDisplayName();
  public String getTemplateName();
  public String getClassName();
  public boolean hasMenuBar();
  public boolean hasToolBar();
  public boolean hasApplet();
  public boolean isStandAlone();
  public String getContentPaneSource();
  public String getSizeCode(String s1, String s2);
}
