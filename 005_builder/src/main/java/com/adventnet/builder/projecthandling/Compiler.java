/*
 * Builds javac argument lists from the current project's settings, runs them through
 * sun.tools.javac.Main, and reports the result to the builder's status and error displays. Every
 * public compile entry point ends in the private compileSource, which puts together options,
 * source files, classpath and output directory and passes them to the inner CompileUsingSunJavac.
 * The classpath is computed from the project info at construction and again whenever
 * setProjectProperty switches projects, and setClassPath or setClassPathArr can replace it until
 * then. Compiler output goes into a shared byte buffer that each compile replaces and
 * getOutputStream exposes.
 */
package com.adventnet.builder.projecthandling;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.PureUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.tools.javac.Main;

/**
 This class will manage the compilation process for the files and project, using the sun.tools.javac.Main class.
 */
public class Compiler
{
    private CommonProjectInfo projInfo = null;

    /**
     * Resolved once when the class loads, from the working directory at that moment;
     * getRelativePath strips this prefix from classpath entries.
     */
    private static String BUILDER_HOME = new File(System.getProperty("user.dir")).getAbsolutePath();

    private String classPath = "";
    
    /**
     * Stays null until the first compile, so getOutputStream returns null before any compilation
     * has run.
     */
    private ByteArrayOutputStream baos = null;

    /**
     * Class constructor - Initializes class variables.
     */
    public Compiler()
    {
        // projInfo must be assigned first because initializeClassPath reads it.
        projInfo = CommonProjectInfo.getCurrentProjectInfo();
        classPath = initializeClassPath();
    }

    /**
     * The screen name is passed as the base file, so it is added to the file list only if it is a
     * .java path not already present.
     */
    public boolean compile( String compilingScreen,Vector fileVector )
    {
        return (compileSource( fileVector,true,compilingScreen ));
    }


    /**                                                                           
     * Core compile routine. Passes options and inputFiles to the compiler.
     * Invokes the compiler to compile the file.                                  
     */
    public boolean compileFile(String[] options, String baseFile){
        return new CompileUsingSunJavac(options).compile(baseFile);
    }
    /**                                                                           
     * Compiles the supplied files using the sun.tools.javac.Main compiler.      
     * The file list is separated by '|'.
     * All Compiler options depend upon the project's properties.                 
     */
    public boolean compileFiles(String fileList, String baseFile, CommonProjectInfo projInfo)
    {
        // This is a reference comparison, so a different project object rebuilds the classpath and
        // drops any value set through setClassPath.
        if( this.projInfo != projInfo )
            setProjectProperty( projInfo );
        StringTokenizer st = new StringTokenizer(fileList ,"|");
        Vector fileVector = new Vector();
        int len = 0;
        while( st.hasMoreTokens() )
        {
            fileVector.addElement( st.nextToken() );
            len++;
        }
        return ( compileSource( fileVector,true,baseFile ) );
    }


    /**
     * Compile the project
     * @param projectName name of the project
     * @param fileVector files to compile
     * @return compilation status
     */
    public boolean compileProject(String projectName,Vector fileVector)
    {
        return (compileSource( fileVector,true,"Project: "+projectName ));
    }

    /**
     * Compile the source file
     * @param fileName name of the file to compile
     * @return compilation status
     */
    public boolean compileSource(String fileName)
    {
        ERR.showStatus( "Compiling source file : "+fileName,false );
        Vector fileVector = new Vector();
        fileVector.addElement( fileName );
        return ( compileSource( fileVector,false,fileName ) );
    }

    public boolean compileSource( Vector fileVector,String baseFile )
    {
        return ( compileSource( fileVector,false,baseFile ) );
    }

    /**
     * Array layout, e.g. 2 options and 3 files gives length 9: indices 0–1 options, 2–4 files, 5
     * "-classpath", 6 the classpath, 7 "-d", 8 the project classes directory.
     */
    private boolean compileSource( Vector fileVector,boolean batch,String baseFile )
    {
        Vector optionsList = new  Vector ();

        if( !projInfo.isShowWarnings() )
            optionsList.addElement( "-nowarn" );
        if( projInfo.isShowDeprecations() )
            optionsList.addElement( "-deprecation" );
        if( projInfo.isDebugInfo() )
            optionsList.addElement( "-g" );
        else
            if( !System.getProperty( "java.version" ).startsWith( "1.1" ) )
                optionsList.addElement( "-g:none" );
        if( projInfo.isVerbose() )
            optionsList.addElement( "-verbose" );
        if( projInfo.isOptimize() )
            optionsList.addElement( "-O" );

        // This appends to the caller's own Vector, and only when baseFile is a non-null .java name
        // not yet listed; labels such as "Project: X" are never added.
        if( !fileVector.contains(baseFile) && baseFile != null && baseFile.endsWith(".java") )
        {
            fileVector.addElement(baseFile);
        }
        int noOfFiles = fileVector.size();
        int noOfOptions = optionsList.size();

        // The extra 4 slots hold the -classpath and -d flags with their values.
        String[] myOptions = new String[noOfOptions + noOfFiles +4];

        for (int i = 0; i< noOfOptions; i++)
        {
            myOptions[i] = (String)optionsList.elementAt(i);
        }

        for( int i = 0; i < noOfFiles; i++ )
            myOptions[noOfOptions +i] = (String)fileVector.elementAt(i);

        myOptions[noOfOptions+noOfFiles] = "-classpath";
        myOptions[noOfOptions+noOfFiles+1] = classPath;
        myOptions[noOfOptions+noOfFiles+2] = "-d";
        myOptions[noOfOptions+noOfFiles+3] =  projInfo.getProjectClassesDirAbs();
        return new CompileUsingSunJavac(myOptions).compile(baseFile);
    }

    /**
     * Class which uses Sun's Main class to compile.
     */
    class CompileUsingSunJavac {

        private String arg[] = null;

        public CompileUsingSunJavac(String args[]) {
            this.arg = args;
        }
        public boolean compile(String baseFile)
        {
            // A fresh buffer for each run means getOutputStream reflects only the latest
            // compilation.
            baos = new ByteArrayOutputStream();
            Main compiler = null;
            boolean status;
            try{
                compiler= new Main(baos, "javac");
            }catch(NoClassDefFoundError e) {

                Assorted.showJREMessage();
                return false;
            }
            // Diagnostics written into baos are shown as an error on failure and as info on
            // success, after the summary line.
            status = compiler.compile(arg);
            if( !status )
            {
                PureUtils.generateBeep();
                StatusAndErrorClass.showErrorMessage(MessageFormat.format(BuilderUtils.getString("Compilation failed for {0}"),new String[] {baseFile}),null);
                StatusAndErrorClass.showErrorMessage(baos.toString(),null);
            }
            else
            {
                StatusAndErrorClass.showStatusMessage(MessageFormat.format(BuilderUtils.getString("Compilation succeeded for {0}"),new String[] {baseFile}));
                StatusAndErrorClass.showInfoMessage(baos.toString());

            }
            return status;
        }
    }

    public String getClassPath()
    {
        return classPath;
    }

    /**
     * StringTokenizer skips empty segments, so a trailing separator left by setClassPathArr adds
     * no empty entry, e.g. "a:b:" gives {"a","b"}.
     */
    public String[] getClassPathArr()
    {
        String path = classPath;
        StringTokenizer pathToken = new StringTokenizer( path,File.pathSeparator );
        int noOfTokens = pathToken.countTokens();
        String[] classPathArr = new String[noOfTokens];
        int i = 0;
        while(pathToken.hasMoreTokens())
        {
            classPathArr[i] = pathToken.nextToken();
            i++;
        }
        return classPathArr;
    }

    public OutputStream getOutputStream()
    {
        return baos;
    }

    /**
     * Function to get relative path for the given absolute path
     * @param absPath absolutePath to get relative path
     * @param refPath reference path
     * @return path relative to the reference
     */
    private String getRelativePath( String absPath,String refPath )
    {
        // The path is made absolute first; if it starts with refPath, the prefix and one following
        // separator character are removed, e.g. ref /opt/bld and /opt/bld/lib/x.jar give
        // lib/x.jar.
        String retPath = new File(absPath).getAbsolutePath();

        if( retPath.startsWith( refPath ) )
        {
            retPath = retPath.substring( refPath.length()+1 );
        }

        return retPath;
    }

    /**
     * Initalizes the class path needed for the compilation.
     * Demarkers used between packages are platform independent
     * @return classPath string
     */
    private String initializeClassPath()
    {
        String classPathArr = "";
        // Builds on the instance field directly, beginning with the project classes directory;
        // callers then assign the returned value back to classPath.
        classPath = projInfo.getProjectClassesDirAbs();

        String[] additionalPath = projInfo.getAdditionalClassPath();

        if( additionalPath != null )
        {
            for( int i = 0; i < additionalPath.length; i++ )
            {
                // The array elements are rewritten in place with the relative form before being
                // appended.
                additionalPath[i] = getRelativePath( additionalPath[i],BUILDER_HOME );
                classPath = classPath + File.pathSeparator + additionalPath[i];
            }
        }

        String[] jarFiles = projInfo.getAllJars();

        if( jarFiles != null )
        {
            for( int i = 0; i < jarFiles.length; i++)
            {
                jarFiles[i] = getRelativePath( jarFiles[i], BUILDER_HOME);
                classPath = classPath + File.pathSeparator + jarFiles[i];
            }
        }


        String bldjRole = System.getProperty( "java.class.path" );
        // The builder's own runtime classpath goes last, so project classes, extra paths and jars
        // come before it in lookup order.
        if( projInfo.isAppendBuilderClassPath() )
            classPath  = classPath + File.pathSeparator + bldjRole;
        else
            bldjRole = PureUtils.replaceStringBySpecifiedString( bldjRole,"bytecode","");
        return classPath;
    }

    public void setClassPath(String classPath)
    {
        this.classPath = classPath;
    }

    public void setClassPathArr(String[] classPathArr)
    {
        if( classPathArr == null )
            return;
        classPath = "";
        // Every entry is followed by a separator, so the result ends with one; an empty array
        // yields "", while null leaves the classpath unchanged.
        for( int i = 0; i < classPathArr.length; i++ )
            classPath = classPath + classPathArr[i] + File.pathSeparator;
    }

    /**
     * Sets the project info and reinitializes the class path.
     * Needs to be called when different project is loaded.
     * @param projInfo CommonProjectInfo object
     */
    public void setProjectProperty(CommonProjectInfo projInfo)
    {
        this.projInfo = projInfo;
        // Recomputing here discards any classpath set earlier through setClassPath or
        // setClassPathArr.
        classPath = initializeClassPath();
    }

}
