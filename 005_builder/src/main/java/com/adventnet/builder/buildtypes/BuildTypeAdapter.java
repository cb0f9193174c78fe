/*
 * Abstract base for build-type descriptors: it stores the display, template and class names given
 * at construction and leaves the menu bar, toolbar, applet, stand-alone, content-pane and
 * size-code answers to subclasses.
 */
package com.adventnet.builder.buildtypes;

import com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants;

public abstract class BuildTypeAdapter implements BuildTypeInterface {
  private String displayName = null, templateName = null, className = null;
  public BuildTypeAdapter(String s1, String s2, String s3) {
    displayName = s1;
    templateName = s2;
    className = s3;
  }
  public String getDisplayName() {
    return displayName;
  }
  public String getTemplateName() {
    return templateName;
  }
  public String getClassName() {
    return className;
  }
  /**
   * True only when the display name equals one of the constant strings at indexes 0, 3, 4 or 7; a
   * null display name makes this throw NullPointerException.
   */
  public boolean hasTitlecode() {
    if (displayName.equals(AbstractBuildTypeConstants.getStringType(0)) ||
        displayName.equals(AbstractBuildTypeConstants.getStringType(3)) ||
        displayName.equals(AbstractBuildTypeConstants.getStringType(4)) ||
        displayName.equals(AbstractBuildTypeConstants.getStringType(7))) {
      return true;
    }
    return false;
  }
  public abstract boolean hasMenuBar();
  public abstract boolean hasToolBar();
  public abstract boolean hasApplet();
  public abstract boolean isStandAlone();
  public abstract String getContentPaneSource();
  public abstract String getSizeCode(String s1, String s2);
}
