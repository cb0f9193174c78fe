/*
 * Abstract layer over BuildTypeAdapter that only passes the three names up.
 */
package com.adventnet.builder.buildtypes;

public abstract class ComponentAdapter extends BuildTypeAdapter {
  public ComponentAdapter(String s1, String s2, String s3) {
    super(s1, s2, s3);
  }
}
