/*
 * Shares static references across the builder frame: the project tree panel, the current project,
 * panel and file node wrappers, the property object, the startup window and the product name.
 * Setting the current project node wrapper also updates CommonProjectInfo's current project.
 */
package com.adventnet.builder.beanbuilder.frame;

import com.adventnet.builder.beanbuilder.projecttree.FileNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.NPanelNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.ProjectNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.ProjectTreePanel;
import com.adventnet.builder.beanspalette.BeansToolBarPanel;
import com.adventnet.builder.framework.utils.startup.StartupWin;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.propertyform.BuilderProperty;

/**
 * Holds shared static references used across the builder frame.
 */
public class JFCUTILS
{

public static    ProjectTreePanel nTreePanel = null;
public static NPanelNodeWrapper npanelNodeWrapper=null;
public static FileNodeWrapper fileNodeWrapper=null;
public static ProjectNodeWrapper projNodeWrapper=null;
/**
 * Default project file name shared across the frame.
 */
public static final String defaultProjname="default.proj";
public static BuilderProperty builderProperty=null;
public static StartupWin flashScreen = null;
public static String productName;


   public static ProjectNodeWrapper getCurrentProjNodeWrapper() {
      return projNodeWrapper;
   }

   /**
    * With classpath true, the java.class.path value comes first, and the palette then appends its
    * jar names with no separator added here. With false, only the palette's names are returned.
    */
   public static String loadedJarFiles(boolean classpath){
	  StringBuffer sbuf = new StringBuffer(100);
      if(classpath)
	  sbuf.append(System.getProperty("java.class.path"));
      BeansToolBarPanel.getSingletonInstance().appendAllJarNames(sbuf);
	  return sbuf.toString();
   }

   /**
    * Also makes this project's info current in CommonProjectInfo so the two stay in step; the
    * wrapper must not be null, since getProjectInfo is called on it.
    */
   public static void setCurrentProjNodeWrapper(ProjectNodeWrapper prjNdWrer) {
      projNodeWrapper=prjNdWrer;
      CommonProjectInfo.setCurrentProjectInfo(prjNdWrer.getProjectInfo());
      
   }
    
}
