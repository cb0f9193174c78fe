/*
 * Callbacks that JarTester.testJars makes: one per jar, then one per bean name, then a final call.
 */
package com.adventnet.builder.beanspalette;

import com.adventnet.builder.loader.JarInfo;

public interface JarTesterListener
{
  public void processCurrentJar(JarInfo ji);
  public void processCurrentBean(String beanName,ClassLoader cl);
  public void finishedAllJars();
}
