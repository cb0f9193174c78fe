/*
 * Detects the running operating system and JVM once, at class load, and stores each as a bit mask
 * that callers test with AND comparisons. Static blocks read system properties and classify them
 * through getOSType and getJVMVersion. The script suffix and shell launcher are then derived from
 * the OS result. Helper methods split classpaths, cache the JVM's own classpath and wrap arguments
 * in double quotes on Windows, while a nested Test class, reached through main, prints what was
 * detected.
 */
package com.adventnet.builder.utils.general;

import java.io.File;
import java.util.StringTokenizer;

public final class OSAndJVMUtils
{
    // Bit flags; a specific Windows version contains the WINDOWS bits.
    public static final long WINDOWS        = 0x8;
    public static final long WINDOWS_95     = 0x9;
    public static final long WINDOWS_98     = 0xa;
    /**
     * WINDOWS_2000 (0xd) and WINDOWS_XP (0xe) also contain NT's bits 0xc, so isOSType(WINDOWS_NT)
     * holds on them too, while 95 (0x9) and 98 (0xa) lack the 0x4 bit.
     */
    public static final long WINDOWS_NT     = 0xc;
    public static final long WINDOWS_2000   = 0xd;
    public static final long WINDOWS_XP     = 0xe;
    /**
     * LINUX and SOLARIS both contain UNIX's 0x8000 bit, and none of these share a bit with the
     * Windows values.
     */
    public static final long UNIX           = 0x8000;
    public static final long LINUX          = 0x8080;
    public static final long SOLARIS        = 0x8800;

    public static final long CURRENT_OS;

    /**
     * Parallel to OS_DISPLAY_NAMES: entry i of that array labels entry i here when getTypes builds
     * a description.
     */
    public static final long OS_VALUES [] = 
    {
        WINDOWS,
        WINDOWS_95,
        WINDOWS_98,
        WINDOWS_NT,
        WINDOWS_2000,
        WINDOWS_XP,
        UNIX,
        LINUX,
        SOLARIS
    };

    public static final String OS_DISPLAY_NAMES [] = 
    {
        "WINDOWS",
        "WINDOWS_95",
        "WINDOWS_98",
        "WINDOWS_NT",
        "WINDOWS_2000",
        "WINDOWS_XP",
        "UNIX",
        "LINUX",
        "SOLARIS"
    };

    public static final String JAVA_HOME;
    public static final String SCRIPT_FILE_SUFFIX;
    public static final String SCRIPT_COMMAND;
    static {
        String jdkHome = computeJavaHome();
        JAVA_HOME = jdkHome;
        String osName = System.getProperty("os.name");
        String osVersion = System.getProperty("os.version");
        CURRENT_OS = getOSType (osName, osVersion);
        // Must follow the CURRENT_OS assignment, since isOSType reads that field; before it, the
        // field would still be 0 and the test would fail.
        SCRIPT_FILE_SUFFIX = isOSType (OSAndJVMUtils.WINDOWS) ? ".bat" : ".sh";
        SCRIPT_COMMAND = getScriptCommand(OSAndJVMUtils.CURRENT_OS);
    }


    // Strips a trailing "jre" directory so the JDK root is returned.
    private static String computeJavaHome () {
        String home = System.getProperty("java.home");
        if(home.endsWith("jre") || home.endsWith("JRE")) {
            // Subtracting 4 drops "jre" plus the separator before it, e.g. "/opt/jdk/jre" becomes
            // "/opt/jdk".
            return home.substring(0, home.length()-4);
        }
        return home;
    }


    /**
     * Each JVM flag is a distinct single bit, so isJVMVersion matches exactly one version.
     */
    public static final long JDK11 = 0x4;
    public static final long JDK12 = 0x20;
    public static final long JDK13 = 0x100;

    public static final long CURRENT_JVM;
    public static final long JVM_VALUES [] =
    {
        JDK11,
        JDK12,
        JDK13
    };

    public static final String JVM_VERSION_NAMES [] =
    {
        "JDK1.1.X",
        "JDK1.2.X",
        "JDK1.3.X"
    };

    static 
    {
        String javaVnameProp = System.getProperty ("java.version");
        // Only "1.1", "1.2" and "1.3" prefixes are recognised; any other string, such as "1.8.0",
        // falls back to JDK11.
        CURRENT_JVM = getJVMVersion (javaVnameProp);
    }

    private OSAndJVMUtils ()
    {
    }


    /**
     * Filled on the first call to getCurrentClasspathArray and returned as the same array on later
     * calls.
     */
    private static String [] classpathArray = null;


    public static String [] getClassPathAsArray (String classPath) {
        // StringTokenizer skips empty tokens, so "a::b" with ':' gives two entries and an empty
        // classpath gives a zero-length array.
        StringTokenizer st = new StringTokenizer (classPath, File.pathSeparator);
        String [] classpath = new String [st.countTokens ()];
        for (int i = 0; i < classpath.length; i++) {
            classpath [i] = st.nextToken ();
        }
        return classpath;
    }


    public static String [] getCurrentClasspathArray () {
        if (classpathArray == null) 
        {
            classpathArray =  getClassPathAsArray (  System.getProperty("java.class.path") );
        }
        return classpathArray;
    }



    public static final long getJVMVersion (String currentVersion)
    {
        long currentJVMVersion = JDK11;

        if (currentVersion.startsWith ("1.1")) 
        {
            currentJVMVersion = JDK11;
        }
        else if (currentVersion.startsWith ("1.2")) 
        {
            currentJVMVersion = JDK12;
        }
        else if (currentVersion.startsWith ("1.3")) 
        {
            currentJVMVersion = JDK13;
        }
        return currentJVMVersion;
    }


    public static final long getOSType (String osName, String osVersion)
    {
        long osType = UNIX;

        if (osName.startsWith ("Window")) 
        {
            osType = WINDOWS;

            // "NT" is checked before the other names; an NT name whose os.version starts with "5"
            // is reported as WINDOWS_2000.
            if (osName.indexOf ("NT") > -1)
            {
                osType = WINDOWS_NT;

                if (osVersion != null && osVersion.startsWith ("5"))
                {
                    osType = WINDOWS_2000;
                }
            }
            else if (osName.indexOf ("2000") > -1)
            {
                osType = WINDOWS_2000;
            }
            else if (osName.indexOf ("XP") > -1)
            {
                osType = WINDOWS_XP;
            }
            else if (osName.indexOf ("98") > -1)
            {
                osType = WINDOWS_98;
            }
            else if (osName.indexOf ("95") > -1)
            {
                osType = WINDOWS_95;
            }
        }
        else if (osName.indexOf ("Linux") > -1)
        {
            osType = LINUX;
        }
        else if (osName.startsWith ("Sun"))
        {
            osType = SOLARIS;
        }

        return osType;
    }


    public static final String getScriptCommand(long OS)
    {
        String scriptCommand = "sh ";
        // NT is tested first because WINDOWS_NT, 2000 and XP all contain the WINDOWS bit;
        // reversing the order would send every Windows to command.com.
        if(OSAndJVMUtils.isOSType (OS, OSAndJVMUtils.WINDOWS_NT))
        {
            scriptCommand = "cmd /c ";
        }
        else if(OSAndJVMUtils.isOSType (OS, OSAndJVMUtils.WINDOWS))
        {
            scriptCommand = "command.com /c";
        }
        return scriptCommand;
    }


    private static String getTypes (long types, long [] values, String [] nameArray)
    {
        String t = "";

        for (int i = 0; i < values.length ; i++)
        {
            // A value matches when all of its bits are set, and names are prepended, so later
            // matches come first. For 0xd the result is
            // "WINDOWS_2000:WINDOWS_NT:WINDOWS_95:WINDOWS:".
            boolean isType = ((types & values [i]) == values [i]);

            if (isType)
            {
                t = nameArray [i] + ":" + t;
            }
        }

        return t;
    }


    public static final boolean isJVMVersion (long version)
    {
        return ((CURRENT_JVM & version) == version);
    }


    public static final boolean isOSType (long osType)
    {
        return ((CURRENT_OS & osType) == osType);
    }


    /**
     * Tests an arbitrary mask instead of CURRENT_OS, as getScriptCommand does with its argument.
     */
    public static final boolean isOSType (long osTypes, long osType)
    {
        return ((osTypes & osType) == osType);
    }


    /**
     * Nested so that it can call the private getTypes.
     */
    public static class Test { 

        public static void main (String [] args)
        {
            System.out.println (" ------------------- OS_JVM_UTILS ---------------");
            String s = getTypes (CURRENT_OS, OS_VALUES, OS_DISPLAY_NAMES);


            System.out.println (" Os String : " + System.getProperty ("os.name"));
            System.out.println (" Os found : " + s);


            s = getTypes (CURRENT_JVM, JVM_VALUES, JVM_VERSION_NAMES);


            System.out.println (" Jvm Version : " + System.getProperty ("java.version"));
            System.out.println (" Jvm Found : " + s);

            System.out.println (" ---------------------------------------- ");    
            System.out.println (JAVA_HOME);

        }

    }

    public static void main (String [] args)  {
        Test.main (args);
    }

    public static String quoteIfNeeded (String value) {
        // On Windows every value is quoted, whether or not it contains spaces; elsewhere it is
        // returned unchanged.
        if (isOSType (OSAndJVMUtils.WINDOWS)) {
            return new StringBuffer ("\"").append (value).append ("\"").toString ();
        }
        else {
            return value;
        }
    }

    public static String quoteIfNeededAndMerge (String [] value) {
        StringBuffer sb = new StringBuffer ();
        for (int i = 0; i < value.length; i++) {
            String val = value [i];
            if (isOSType (OSAndJVMUtils.WINDOWS)) {
                val = new StringBuffer ("\"").append (val).append ("\"").toString ();
            }
            // A space follows each item, so a non-empty result ends with one space and an empty
            // array yields "".
            sb.append (val).append (' ');
        }

        return sb.toString ();
    }

}
