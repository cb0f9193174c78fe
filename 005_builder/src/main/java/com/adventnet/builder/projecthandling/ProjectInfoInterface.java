package com.adventnet.builder.projecthandling;

/**
 * This Interface is used for the Information Purpose of the Parts of a Project.
 *  
 * The implementors of this Interface need to be provided with getter method for the individual items that are 
 * needed to be read from the Project File.
 */

public interface ProjectInfoInterface
{
    boolean isI18N();
    
    String getBundleVariableName();
    
    String getResourceFileName();
    
    String getLocaleName();
    
    String getLandFFileName();
    
    String getLandFStandard();
    
    String getSourceDirectory();
    
    String getClassesDirectory();
    
    String getMainScreenName();
    
    String getPackageName();
    
    String getTestScreenAs();
    
    String[] getClasspath();
    
    /**
     * Compiler makes the equivalent decision through CommonProjectInfo.isAppendBuilderClassPath,
     * not through this method.
     */
    boolean isAppendClasspath();
    
    String getApplicationArguments();
    
    String getProjectParameters();
    
    String getJavaDir();
    
    boolean isSourceDebug();

    /**
     * Boolean getters without an "is" prefix keep exactly these names, and implementors must match
     * them.
     */
    boolean debugToFile();

   
    String getJavaParameters();

    String[] getJavaVariables();

    boolean useJavaDebugger();
    
    String[] getContainingJars();
    
    /**
     * These five settings correspond to the compile flags Compiler passes: -g, -O, -deprecation,
     * -nowarn and -verbose.
     */
    boolean includeDebugInfo();
    
    boolean optimize();
    
    boolean showDeprecations();
    
    boolean generateWarnings();
    
    boolean verboseMessages();
    
    boolean useLightWtJar();
    
    boolean isDynamicParameterChanged();
}
