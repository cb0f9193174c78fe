/*
 * Collects class names for deployment and drives a RuntimeClassesExtractor that finds the classes
 * used by the executable-jar entry class. The constructor stores the project info and the
 * class-name filter, and puts the project's own jar first among the paths excluded from copying.
 * getAllClassNames walks the project's classes directory and keeps only files whose simple names
 * appear in the filter vector, plus the test entry classes. hasClass reads the extractor built by
 * generateExecutableJarUI, so it returns false until that method has run. setUp reads options from
 * a parsed settings table.
 */
package com.adventnet.builder.deployment;

import com.adventnet.builder.framework.utils.constants.BuilderConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.loader.ClassFileAnalizer;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.runtimejar.RuntimeClassesExtractor;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class ClassesMaintainer
{
    private CommonProjectInfo commonProjectInfo = null;
    private String jarName = null;
    private RuntimeClassesExtractor rce;
    private static Map hardCodedUsedClassesMap = null;
    private static Map hardCodedUsedResourcesMap = null;
    private String oldClsPath = null;
    private String[] runtimeJarClassPathArr;
    private String[] excludedPackagePrefixes;
    private boolean useRuntimeJar = true;

    public ClassesMaintainer(CommonProjectInfo commonProjectInfo,
                             Vector classVector)
    {
        this.commonProjectInfo = commonProjectInfo;
        jarName = commonProjectInfo.getProjectClassesDirAbs() +
            File.separatorChar + commonProjectInfo.getProjectName() +
            ".jar";
        // Field initializers have already run, so slot 0 of excludedPaths exists. It is filled
        // here because the jar path depends on the project info; for a project named Demo it is
        // the classes directory followed by Demo.jar.
        excludedPaths[0] = jarName;
        this.classVector = classVector;
    }

    public void generateExecutableJarUI(String serverName)
    {
	// Each call builds a new extractor and replaces any earlier one, so hasClass afterwards
	// reflects only this run.
	rce = new RuntimeClassesExtractor(false, serverName);

	String testStr = BuilderConstants.USER_DIR + File.separatorChar + "classes" + File.separatorChar + "com" + File.separatorChar + "adventnet" + File.separatorChar + "builder" + File.separatorChar + "deployment";
        File builderTestFiles = new File(testStr);

        String[] fileNames = builderTestFiles.list();


	ArrayList classNamesArr = new ArrayList();
	classNamesArr.add("com.adventnet.builder.deployment.ExecutableJar");

	    // search paths are the entries of the JVM class path
	    String clsPath = System.getProperty("java.class.path");
	    
	    // Each class path entry becomes one search path; on Unix the string a.jar:b.jar gives the
	    // two paths a.jar and b.jar.
	    StringTokenizer st = new StringTokenizer(clsPath, File.pathSeparator);
	    int numOfToks = st.countTokens();
	    String [] paths = new String[numOfToks];
	    for(int i=0; i<numOfToks; i++ )
	    {
		paths[i] = st.nextToken();
	    }
            rce.setPaths(paths);

        String[] classNamesArray = new String[classNamesArr.size()];

        rce.setExcludedPackages(excludedPackages);
        rce.setPathsExcludedFromCopying(excludedPaths);
        // The hard-coded resource mapping is read from a list file in the builder data directory.
        rce.setHardCodedUsedResourcesMapping(RuntimeClassesExtractor.
            getHardCodedMapping(builderDataDirectory + File.separator +
                "HardCodedUsedResources.list"));
        // ExecutableJar is the only root class handed to the extractor, and resetAll is called
        // once the refresh returns.
        rce.refreshUsedClassesFor(
            (String[]) classNamesArr.toArray(classNamesArray), false);
        rce.resetAll();
    }

    private ArrayList classList = null;
    private Vector classVector = null;

    public Vector getAllClassNames()
    {
        // classList is rebuilt on each call so names from an earlier walk do not pile up, and the
        // caller receives a new Vector.
        classList = new ArrayList();
        getClasses(commonProjectInfo.getProjectClassesDirAbs(), true);
        return new Vector(classList);
    }

    /**
     * Slot 0 stays null here and is set to the project jar by the constructor; the other entries
     * are library archives resolved through BuilderUtils.
     */
    private String[] excludedPaths = new String[]
        {
        null,
        BuilderUtils.getResourceAbsPath("xml.jar"),
        BuilderUtils.getResourceAbsPath("JimiProClasses.zip"),
        BuilderUtils.getResourceAbsPath("xalan.jar"),
        BuilderUtils.getResourceAbsPath("crimson.jar"),
        BuilderUtils.getResourceAbsPath("jaxp.jar")
    };

    private String[] excludedPackages = new String[] {"sun/tools"};
    private String builderDataDirectory =
        BuilderVariables.getBuilderDataDirectory();
    private static boolean[] parseExclude = new boolean[]
        {true, false, false, false};
    private boolean[] pathsNeeded = new boolean[]
        {true, true, false, false};


    private void getClasses(String dirLoc, boolean check4Cust)
    {
        File dir = new File(dirLoc);
        String[] names = dir.list();
        for (int i = 0; i < names.length; i++)
        {
            String fileName = dirLoc + File.separator + names[i];
            File file = new File(fileName);
            if (file.isDirectory())
            {
                getClasses(fileName, check4Cust);
            }
            else if (fileName.endsWith(".class"))
            {
                String thisClassName = null;
                try
                {
                    // For a path ending in com/x/Foo.class the text between the last separator and
                    // .class is Foo, and this simple name is what the filter vector is compared
                    // with.
                    int slashIndex = fileName.lastIndexOf(File.separatorChar);
                    int classIndex = fileName.lastIndexOf(".class");
                    if (slashIndex != -1 && classIndex != -1)
                    {
                        thisClassName = fileName.substring(slashIndex + 1, classIndex);
                    }


                    if (check4Cust)
                    {
			//Check with class name from Vector
                        for (int j=0;j<classVector.size();j++)
                        {
			    String strTemp = classVector.elementAt(j).toString();
			    // A match adds the fully qualified name read from the class file, and the loop
			    // keeps scanning the remaining entries after it.
			    if(thisClassName.equals(strTemp))
			    {
				classList.add(ClassFileAnalizer.getClassName(fileName));
			    }
			    else if(thisClassName.equals("TestApplication") || thisClassName.equals("TestApplet"))
			    {
				classList.add(ClassFileAnalizer.getClassName(fileName));
				break;
			    }
			}
                    }
                    else
                    {
                        classList.add(ClassFileAnalizer.getClassName(fileName));
                    }
                }
                catch (IOException ioe)
                {
                    // A class file that cannot be read is printed and skipped, and the directory
                    // walk carries on.
                    System.out.println("Exception" + ioe);
                }
            }
        }
    }


    public boolean hasClass(String className)
    {
        // Dotted names are turned into slash form before the lookup, so com.a.B is looked up as
        // com/a/B.
        return (rce != null) &&
            (rce.getClassesMap().get(className.replace('.', '/')) != null);
    }

    public void setUp(Hashtable table)
    {
        //1. Whether to use runtime jar or not
        useRuntimeJar = ParseHolder.getBool("UseRuntimeJar", table, true);
        runtimeJarClassPathArr = ParseHolder.getStringArray(
            "RunTimeJarClassPath", table, null);
        excludedPackagePrefixes = ParseHolder.getStringArray(
            "ExcludedPackagePrefixes", table, null);
    }

    public void setUseRuntimeJar(boolean bool)
    {
        useRuntimeJar = bool;
    }
}
