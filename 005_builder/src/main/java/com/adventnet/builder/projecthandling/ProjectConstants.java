package com.adventnet.builder.projecthandling;

/**
 * Each constant's value is its own name. The key string is what gets compared, so changing a value
 * changes which stored entry it matches.
 */
public interface ProjectConstants
{
    /** Project file's absolute path */
    public static final String PROJ_FILE_ABSPATH = "PROJ_FILE_ABSPATH";
    /** Main Screen, the base screen */
    public static final String MAIN_SCREEN = "MAIN_SCREEN";
    /** Default Packagename, Should ideally Be "" or null */
    public static final String PACKAGE_NAME = "PACKAGE_NAME";
    /** Append Builder's classpath along with the project's own classpath */
    public static final String APPEND_BUILDER_CLASSPATH = "APPEND_BUILDER_CLASSPATH";
    /** I18N Enabled or not */
    public static final String I18N = "I18N";
    /** ClassPath for the compilation */
    public static final String EXTRA_CLASSPATH = "EXTRA_CLASSPATH";
    /** java.exe's home directory */
    public static final String JAVA_DIR = "JAVA_DIR";
    /** How should the test screen be launched */
    public static final String TEST_SCREEN_AS = "TEST_SCREEN_AS";
    /** Description for the project */
    public static final String DESCRIPTION = "DESCRIPTION";
    /** Destination for compiled classes relative to the project directorys */
    public static final String DESTINATION_CLASSES_DIR = "DESTINATION_CLASSES_DIR";
    /** Applications arguments for the base screen */
    public static final String APPLICATION_ARGUMENT = "APPLICATION_ARGUMENT";
    /** Screen Information of all the screens designed */
    public static final String SCREENINFO = "SCREENINFO";
    /** ClassPath for the compilation */
    public static final String CONTAINING_JARS= "CONTAINING_JARS";
    /** Debug To File or not */
    public static final String DEBUG_TO_FILE = "DEBUG_TO_FILE";
    /** Output of Source and Line No information */
    public static final String SOURCE_DEBUG = "SOURCE_DEBUG";
    /** Applet parameters information */
    public static final String APPLET_PARAMETERS = "APPLET_PARAMETERS";
    /** Servers used information */
    public static final String SERVERS_USED = "SERVERS_USED";

    /**
     * These keys have no description. Their meaning is set by whatever reads and writes them.
     */
    public static final String EXTRA_PARAMETERS = "EXTRA_PARAMETERS";

    public static final String JAVA_PARAMETERS = "JAVA_PARAMETERS";

    public static final String JAVA_VARIABLES = "JAVA_VARIABLES";

    public static final String JAVA_DEBUGGER = "JAVA_DEBUGGER";

    public static final String ARCHIVE_CLASSPATH = "ARCHIVE_CLASSPATH";

    /**
     * DEBUG_INFO through VERBOSE are compile settings. SHOW_WARNING is singular; use it as it
     * stands.
     */
    public static final String DEBUG_INFO = "DEBUG_INFO";

    public static final String OPTIMIZE = "OPTIMIZE";

    public static final String SHOW_DEPRECATIONS ="SHOW_DEPRECATIONS";

    public static final String SHOW_WARNING = "SHOW_WARNING";

    public static final String VERBOSE = "VERBOSE";

    public static final String OTHER_SOURCE_FILES = "OTHER_SOURCE_FILES";

    //I18N
    public static final String BUNDLE_VARIABLE_NAME = "BUNDLE_VARIABLE_NAME";
    /**
     * Keys in this group keep their short names, such as LF_FILENAME, exactly as spelled.
     */
    public static final String RESOURCE_FILENAME = "RESOURCE_FILENAME";
    public static final String LOCALE_NAME = "LOCALE_NAME";
    public static final String LF_FILENAME = "LF_FILENAME";
    public static final String LF_STANDARD = "LF_STANDARD";

    /**
     * Kept outside the I18N group above.
     */
    public static final String DYNAMIC_PARAM_CHANGE = "DYNAMIC_PARAM_CHANGE";
}
