/*
 * Registry of build types: a fixed array of eight adapters built from the inherited parallel
 * display, template and class name arrays, and a Hashtable keyed by display string that holds
 * those same eight instances plus five more. Lookups by index or name go through the table, while
 * the menu reads the array directly.
 */
package com.adventnet.builder.buildtypes;

import com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants;
import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class BuildTypeConstants extends AbstractBuildTypeConstants {
  /**
   * Entry i pairs disPlayStringArr[i], templateName[i] and className[i]; this array's length sets
   * how many items BuildTypeMenu shows.
   */
  public static final BuildTypeAdapter[] buildTypeArray = {
    new WindowAdapter(disPlayStringArr[0],templateName[0],className[0]),
    new ConsoleApplicationAdapter(disPlayStringArr[1],templateName[1],className[1]),
    new WindowAdapter(disPlayStringArr[2],templateName[2],className[2]),
    new WindowAdapter(disPlayStringArr[3],templateName[3],className[3]),
    new WindowAdapter(disPlayStringArr[4],templateName[4],className[4]),
    new JComponentAdapter(disPlayStringArr[5],templateName[5],className[5]),
    new JComponentAdapter(disPlayStringArr[6],templateName[6],className[6]),
    new WindowAdapter(disPlayStringArr[7],templateName[7],className[7])
  };  
  public static final Hashtable classNameToAdapterHt = new Hashtable();
  static {
    classNameToAdapterHt.put(disPlayStringArr[0], buildTypeArray[0]);
    classNameToAdapterHt.put(disPlayStringArr[1], buildTypeArray[1]);
    classNameToAdapterHt.put(disPlayStringArr[2], buildTypeArray[2]);
    classNameToAdapterHt.put(disPlayStringArr[3], buildTypeArray[3]);
    classNameToAdapterHt.put(disPlayStringArr[4], buildTypeArray[4]); 
    classNameToAdapterHt.put(disPlayStringArr[5], buildTypeArray[5]);
    classNameToAdapterHt.put(disPlayStringArr[6], buildTypeArray[6]); 
    classNameToAdapterHt.put(disPlayStringArr[7], buildTypeArray[7]); 
    classNameToAdapterHt.put(disPlayStringArr[8], new WindowAdapter(disPlayStringArr[8],templateName[8],className[8]));
    classNameToAdapterHt.put(disPlayStringArr[9], new WindowAdapter(disPlayStringArr[9],templateName[9],className[9]));
    classNameToAdapterHt.put(disPlayStringArr[10], new ConsoleApplicationAdapter(disPlayStringArr[10],templateName[10],className[10]));
    classNameToAdapterHt.put(disPlayStringArr[11], new ConsoleApplicationAdapter(disPlayStringArr[11],templateName[11],className[11]));
    classNameToAdapterHt.put(disPlayStringArr[12], new ConsoleApplicationAdapter(disPlayStringArr[12],templateName[12],className[12]));
  }
  private BuildTypeConstants() {
  }
  /**
   * Turns the index into a key with getStringType and returns null when no adapter is stored under
   * it.
   */
  public static BuildTypeAdapter getAdapterClass(int i) {
    return (BuildTypeAdapter)classNameToAdapterHt.get(getStringType(i));
  }
  public static BuildTypeAdapter getAdapterClass(String s) {
      return (BuildTypeAdapter)classNameToAdapterHt.get(s);
  }
  public static ImageIcon getIconForType(int i){
    return NTreeCellConstants.typeIconArr[i];
  }
}
