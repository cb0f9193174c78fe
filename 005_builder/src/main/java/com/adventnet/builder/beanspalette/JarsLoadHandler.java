/*
 * Tracks the list of jars to load, each with an install flag, parsed from a comma- and
 * hash-separated property, along with each jar's resolved path, size and modification time. remove
 * nulls out a slot and decrements numJars; compact later packs the survivors, and addNewJars
 * appends names after packing. Byte counts from increment feed getProgress. List and status
 * changes go to the listener as JARSTRING or LOADSTATUS action events, with this handler as the
 * source.
 */
package com.adventnet.builder.beanspalette;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

public final class JarsLoadHandler
{
  public static final String LOADSTATUS="LOADSTATUS";
  public static final String JARSTRING ="JARSTRING";
  
  /**
   * Parallel arrays indexed by jar; after remove they can hold null slots until compact runs.
   */
  String jarNames[] = new String[0];
  int numJars =0;
  boolean install[] =new boolean[0];
  boolean alreadyInstalled[]=new boolean[0];

  String fileNames[]=new String[0];
  long fileSizes[] = new long[0];
  long fileLastModified[] = new long[0];

  ActionListener actLis;

  private long totalSize=0;
  private long totalRead=0;

  private String currentStatus; 

  private static final boolean debug = false;

  JarsLoadHandler(String defaultJarsProp,String classesDirectory,ActionListener actLis)
  {
    this.actLis=actLis;
    // Both separators split, so "A.jar#True,B.jar#False" yields four tokens, taken in pairs as
    // name and flag.
    StringTokenizer jarsTokenizer = new StringTokenizer(defaultJarsProp,",#");
    classesDirectory += File.separatorChar;

    numJars = jarsTokenizer.countTokens();
    // An odd count is reported, but parsing continues; halving drops the last unpaired token, so
    // five tokens give two jars.
    if ( (numJars % 2) != 0 )
      ERR.showInfo(BuilderUtils.getString("ERROR: DefaultJarsToLoad property is not properly formated"));
    numJars = numJars / 2;
    // With no jars, the arrays stay empty and currentStatus stays null.
    if ( numJars == 0 )
      return ;

    jarNames=new String[numJars];
    install=new boolean[numJars];
    alreadyInstalled=new boolean[numJars];
    fileNames=new String[numJars];
    fileSizes=new long[numJars];
    fileLastModified=new long[numJars];

    for(int i=0;i<numJars;i++)
    {
      jarNames[i]=jarsTokenizer.nextToken();
      // Only the exact text True enables install; true or TRUE count as false.
      install[i]=(jarsTokenizer.nextToken().equals("True"));
      alreadyInstalled[i] = false;
      
      fileNames[i]=classesDirectory+jarNames[i];
      File file = new File(fileNames[i]);
      if ( !file.exists())
      {
        // When the jar is not in the classes directory, this falls back to the path BuilderUtils
        // gives for the bare name.
        fileNames[i]=BuilderUtils.getResourceAbsPath(jarNames[i]);
        file = new File(fileNames[i]);
      }
      // File.length and lastModified return 0 for a missing file, so such a file adds nothing to
      // totalSize.
      fileSizes[i]=file.length();
      fileLastModified[i]=file.lastModified();
      totalSize += fileSizes[i];
    }
    currentStatus = BuilderUtils.getString("Initializing");
  }

  void addNewJars(Vector newJars,boolean install)
  {
    int newSize = newJars.size();
    int oldSize = numJars;
    numJars+=newSize;
    // Packs out removed slots and sizes the arrays to the new count, so new names land right after
    // the survivors, starting at index oldSize.
    compact();
    for(int i=0,j=oldSize;i<newSize;i++,j++)
    {
      jarNames[j] = (String )newJars.elementAt(i);
      this.install[j] = install;
    }
    if ( actLis != null )
      actLis.actionPerformed(new ActionEvent(this,0,JARSTRING));
  }
  
  private void compact()
  {
    String tmpJarNames[] = new String[numJars];
    boolean tmpInstall[] =  new boolean[numJars];
    int ind=0;
    for(int i=0;i<jarNames.length;i++)
    {
      if ( jarNames[i] != null )
      {
        tmpJarNames[ind] = jarNames[i];
        tmpInstall[ind] = install[i];
        ind++;
      }
    }
    jarNames = tmpJarNames;
    install = tmpInstall;
  }
  
  private static void debug(String str)
  {
    if ( debug )
      System.out.println(" "+str);
  }
  public String getJarString()
  {
    String jarStr = "";
    // Packs first, so removed null slots never reach the string.
    if ( jarNames.length != numJars)
      compact();
    for(int i=0;i<jarNames.length;i++)
    {
      // Every entry gets a comma prefix, so the result starts with a comma, for example
      // ",A.jar#True,B.jar#False".
      jarStr += ","+jarNames[i]+"#"+(install[i]?"True":"False");
    }
    return jarStr;
  }

  public double getProgress()
  {
    // Returns the fraction of totalSize counted by increment; with a totalSize of 0, the double
    // division gives NaN instead of throwing.
    return((double)totalRead/(double)totalSize);
  }

  public String getStatusString()
  {
    return currentStatus;
  } 

  void increment(int i)
  {
    // Adds the whole recorded size of jar i, so progress moves in per-jar steps.
    totalRead+=fileSizes[i];
  }

  void newStatus(String stat)
  {
    currentStatus = stat;
    if ( actLis != null )
      actLis.actionPerformed(new ActionEvent(this,0,LOADSTATUS));
  }
  
  boolean remove(String jar)
  {
    for(int i=0;i<jarNames.length;i++)
    {
      // Only the first matching name is removed, and its install flag is returned; false is
      // returned when no name matches.
      if ( jar.equals(jarNames[i]) )
      {
	jarNames[i]=null;
	numJars--;
	return(install[i]);
      }
    }
    return false;
  }
}
