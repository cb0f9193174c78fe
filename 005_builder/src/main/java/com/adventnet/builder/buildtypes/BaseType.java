/*
 * Plain holder for a generated type's class name, look-and-feel string, and interface and variable
 * name arrays; subclasses fill in the protected class name because no setter exists for it.
 */
package com.adventnet.builder.buildtypes;

public class BaseType { // superclass encapsulating info about the user's input type
  protected String type;
  private String[] interfaces;
  private String lookAndFeel;
  private String[] variables;
  public BaseType() {
  }
  public String getTypeClassName() {
    return this.type;
  }
  public String getLookAndFeel() {
    return lookAndFeel;
  }
  public String[] getInterfaces() {
    return interfaces;
  }
  public String[] getVariables() {
    return variables;
  }
  public void setLookAndFeel(String lookAndFeel) {
    this.lookAndFeel = lookAndFeel;
  }
  /**
   * The array reference is kept as given, so later changes made by the caller show through
   * getInterfaces.
   */
  public void setInterfaces(String[] interfaces) {
    this.interfaces = interfaces;
  }
  public void setVariables(String[] variables) {
    this.variables = variables;
  }
}
