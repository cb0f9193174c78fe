/*
 * Generates the Java source for a screen class from the first entry of sgInfo's "screen" vector,
 * registering methods and variables on the sourceWrapper cast to InnerJavaSourceWrapper. addCode
 * is the entry point: it sets the package and copies the i18n settings into fields, then builds
 * the init body through getCodeForScreen and writeCodeForLookAndFeel and the getParameter body
 * through getParameterMethod. It also adds running-flag guards to start and stop, an empty
 * setProperties and, for applications, main. The i18n fields must be filled before the helpers
 * run, because the helpers wrap the title and error strings with them.
 */
package com.adventnet.builder.source.plugin;

import com.adventnet.builder.buildtypes.BuildTypeConstants;
import com.adventnet.builder.framework.utils.constants.SourceGenerationConstants;
import com.adventnet.builder.source.sourceengine.AbstractSourceGeneratorPlugin;
import com.adventnet.builder.source.sourceengine.InnerJavaSourceWrapper;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Generates the screen related source: the init, getParameter, start, stop,
 * setProperties and (for applications) main methods, using the screen
 * information held in the SGInfo.
 */

public class ScreenSourceGeneratorPlugin extends AbstractSourceGeneratorPlugin implements SourceGenerationConstants {

  // constants for the look and feel
  static public final String METAL = "Metal";
  static public final String CDEorMOTIF = "CDE/Motif";
  static public final String WIND0WS = "Windows";
  static public final String SYSTEMLOOKANDFEEL = "SystemLookAndFeel";
  static public final String CROSSPLATFORMLOOKANDFEEL = "CrossPlatformLookAndFeel";
  /**
   * These values are compared with the screen's LookAndFeel in writeCodeForLookAndFeel, and NONE
   * also serves there as the marker for emitting no setLookAndFeel call.
   */
  static public final String NONE = "None";

  /**
   * By default the prefix and suffix are plain double quotes, so a text such as a title becomes an
   * ordinary Java string literal; addCode replaces them with sgInfo's i18n prefix and suffix.
   */
  private  String I18N_PREFIX = "\"";
  private  String I18N_SUFFIX = "\"";
  private  String LOCALE = null;
  /**
   * Name of the generated variable that the init code assigns the resource bundle to.
   */
  private  String I18NVARIABLE = null;

  /**
   * Stays false unless sgInfo has an "i18nBoolean" property.
   */
  private boolean i18Boolean;

  public ScreenSourceGeneratorPlugin() {
  }

  /*
   * The addCode for the ScreenSourceGeneratorPlugin  generates the
   * getParameter method which is used in complete application. Also it
   * generates the init method, which contains code to set the look and feel
   * and the size of the screen.
   *
   */
  public void addCode() throws Exception {
    showInternalSourceDebug(null, "Entered ScreenSourceGeneratorPlugin");
    // A missing or empty package name leaves the wrapper's package as it was.
    if (null != sgInfo.getProperty("PackageName") && ! sgInfo.getProperty("PackageName").equals("")) {
      sourceWrapper.setPackageName((String) sgInfo.getProperty("PackageName"));
    }

    StringBuffer code = new StringBuffer();

    if (sgInfo.getProperty("i18nBoolean") != null) {
      // Boolean.valueOf gives true only for "true" in any case; even when it gives false, the next
      // lines still replace the prefix, suffix, locale and variable name.
      this.i18Boolean = Boolean.valueOf((String) sgInfo.getProperty("i18nBoolean")).booleanValue();
      this.I18N_PREFIX = sgInfo.getI18nPrefix();
      this.I18N_SUFFIX = sgInfo.getI18nSuffix();
      this.LOCALE = (String) sgInfo.getProperty("localeName");
      this.I18NVARIABLE = (String) sgInfo.getProperty("variableName");
    }

    // Only the first screen entry is read; an empty vector makes elementAt throw.
    Hashtable screen = (Hashtable) sgInfo.getVector("screen").
                                                                            elementAt(0);
    // Type has no default, and later code calls type.equals on it, so the screen entry must supply
    // it.
    String type = ParseHolder.getString("Type", screen, null);
    String generatedScreenName = ParseHolder.getString("ScreenTitle", screen,
            null);
    // The value is added to the implements clause exactly as written.
    String parenInterfaces = ParseHolder.getString("Dummy Interface", screen, "");
    if (!parenInterfaces.equals("")) {
      ((InnerJavaSourceWrapper) sourceWrapper).addImplements(parenInterfaces);
    }
    Assorted.singleStrToArr(parenInterfaces);

    // The defaults 400 and 200 stay strings and are handed to the adapter's size code unchanged.
    String width = ParseHolder.getString("Screen Width", screen, "400");
    String height = ParseHolder.getString("Screen Height", screen, "200");
    String importCode = ParseHolder.getString("Import Code", screen, "");
    if ((importCode != null) && !importCode.equals("")) {
      sourceWrapper.addExtraImports(importCode);
    }
    String LookAndFeel = ParseHolder.getString("LookAndFeel", screen, "");

    // The generated code takes the properties file name from the RESOURCE_PROPERTIES parameter
    // when one is given, then loads the bundle; this happens before the initialized check.
    if (i18Boolean) {
      code.append("\tif(getParameter(\"RESOURCE_PROPERTIES\" ) != null)\n");
      code.append("\t{\n\t\tlocalePropertiesFileName = getParameter(\"RESOURCE_PROPERTIES\");\n\t}\n");
      code.append("\t" +  this.I18NVARIABLE + " = com.adventnet.apiutils.Utility.getBundle(localePropertiesFileName,getParameter(\"" + "RESOURCE_LOCALE\")" + ","+"applet" + ");\n");
    }

    // Together with initialized = true at the end, this makes any later call to init return at
    // once.
    code.append("        if (initialized) return; \n");

    // With no title given, the screen name is used as the title.
    if(generatedScreenName == null || generatedScreenName.equals("")) {
      generatedScreenName = (String) sgInfo.getProperty("ScreenName");
    }

    // The array order width, height, look and feel, title matches the indexes 0 to 3 that
    // getCodeForScreen reads.
    code.append(getCodeForScreen(new String[]{width, height, LookAndFeel, generatedScreenName}, type));
    code.append("        // let us set the initialized variable to true so  \n");
    code.append("        // we dont initialize again even if init is called \n");
    code.append("        initialized = true; \n");
    ((InnerJavaSourceWrapper) sourceWrapper).addMethod("init", "public void init()", code.toString(),
            "INITIALIZE_SCREEN", null);
    ((InnerJavaSourceWrapper)sourceWrapper).addMethod("getParameter_String","public String getParameter(String input)",getParameterMethod((String)sgInfo.getProperty("ProjectParameters"), type));

    ( (InnerJavaSourceWrapper)sourceWrapper).addVariable("running",  "private boolean running=false");
    ( (InnerJavaSourceWrapper)sourceWrapper).getMethodWrapper("stop","public void stop()").addSourceAt(0,"INITIALIZE_STOP",
                                                                                                                        "       if(!running)\n return;\n running=false;\n");
    ((InnerJavaSourceWrapper) sourceWrapper).getMethodWrapper("start","public void start()").
                                                                               addSourceAt(0,"INITIALIZE_START", "       if(running)\n return;\n running=true;\n");

    ( (InnerJavaSourceWrapper)sourceWrapper).addMethod("setProperties","public void setProperties(java.util.Properties props)", "");

    // Only the Application type gets a main, and the screen name is used as the class it
    // instantiates.
    if (type.equals("Application")) {
      ((InnerJavaSourceWrapper) sourceWrapper).addMethod("main", "public static void main(String [] args)",
              addMainMethod((String) sgInfo.getProperty("ScreenName")));
    }
  }

  /**
   * The generated main fills parameters from args using the static param array that
   * getParameterMethod declares for applications, shows a new instance, and exits the JVM when the
   * window closes.
   */
  private String addMainMethod(String className) {
    StringBuffer code = new StringBuffer();
    code.append("\tcom.adventnet.apiutils.Utility.parseAndSetParameters(param,args);\n");
    code.append("\t" + className + " frame = new " + className + "();\n");
    code.append("\tframe.setVisible(true);\n");
    code.append("\tframe.addWindowListener(new WindowAdapter()\n");
    code.append("\t {\n");
    code.append("\t    public void windowClosing(WindowEvent evt)\n");
    code.append("\t       {\n");
    code.append("\t          System.exit(0);\n");
    code.append("\t       }\n");
    code.append("\t });\n");
    return code.toString();
  }

  /*
   * This method is called from the addCode method. The screenInfo variable holds the array of information
   * about screen or window :  screen width, screen height, look and feel and screen name.
   * The type is the build type of the screen.
   */

  private String getCodeForScreen(String screenInfo[], String type) {
    StringBuffer code = new StringBuffer();

    // The look-and-feel code comes first, so it runs before initVariables and setUpGUI build
    // anything.
    writeCodeForLookAndFeel(code, screenInfo[2]);
    // The adapter for the build type decides the size code, whether a title is set and which
    // content-pane expression is used.
    code.append(BuildTypeConstants.getAdapterClass(type ).getSizeCode(screenInfo[0], screenInfo[1]));

    if(BuildTypeConstants.getAdapterClass(type ).hasTitlecode()) {
      // With the default quotes, a title My Screen becomes setTitle("My Screen"); the raw title is
      // also added to i18nPropertiesVector when that vector exists.
      code.append("          setTitle("+I18N_PREFIX+""+screenInfo[3]+""+I18N_SUFFIX+");\n");
      if(sgInfo.getProperty("i18nPropertiesVector") !=null)
        ((Vector)sgInfo.getProperty("i18nPropertiesVector")).addElement(screenInfo[3]);
    }
    String containerStr = "";
    // An "Nms Frame" also gets the NmsFrame interface added to its implements clause.
    if (type.equals("Nms Frame")) {
      ((InnerJavaSourceWrapper) sourceWrapper).addImplements("com.adventnet.nms.startclient.NmsFrame");
    }
    // Only when the adapter supplies a content-pane expression is a container declared with a
    // BorderLayout, and only then is setUpGUI(container) called below.
    if (BuildTypeConstants.getAdapterClass(type ).getContentPaneSource() != null) {
      code.append("        Container container = " + BuildTypeConstants.getAdapterClass(type ).getContentPaneSource() + ";");
      code.append("\n        container.setLayout(new BorderLayout()); \n");
    }

    // initialize the GUI
    code.append("        try \n");
    code.append("        { \n");
    code.append("          initVariables(); \n");
    if (BuildTypeConstants.getAdapterClass(type ).getContentPaneSource() != null) {
      code.append("          setUpGUI(container); \n");
    }
    code.append("          setUpProperties(); \n");
    code.append("          setUpConnections(); \n");
    code.append("        } \n");
    code.append("        catch(Exception ex) \n");
    code.append("        { \n");
    // The error text is wrapped like the title and recorded in i18nPropertiesVector in the same
    // way.
    code.append("          showStatus("+I18N_PREFIX+"Error in init method"+I18N_SUFFIX + ",ex); \n");
    if(sgInfo.getProperty("i18nPropertiesVector") !=null)
      ((Vector)sgInfo.getProperty("i18nPropertiesVector")).addElement("Error in init method");

    code.append("        } \n");
    return code.toString();
  }

  // code for getParameter method....
  public String getParameterMethod(String str, String type) {
    StringBuffer ret = new StringBuffer();
    StringBuffer list = new StringBuffer();
    if (str != null) {
      // Whitespace and '=' are both delimiters, so "host=localhost port = 80" gives the tokens
      // host, localhost, port, 80.
      StringTokenizer stk = new StringTokenizer(str, " \t\n\r=");
      int i = stk.countTokens();
      StringBuffer paramInfo = new StringBuffer();
      // Tokens are read in name/value pairs: with 4 tokens j takes 1 and 3, giving two pairs; with
      // 5 tokens it still takes only 1 and 3, so the last token is dropped.
      for (int j = 1; j < i; j += 2) {
        String var = stk.nextToken();
        // Backslashes become forward slashes, so the value can go straight into a Java string
        // literal.
        String value = stk.nextToken().replace('\\', '/');
        // The array initializer keeps a trailing comma, e.g. {"host","port",}, which Java accepts.
        paramInfo.append("\"" + var + "\",");
        list.append("            if (input.equals(\"" + var + "\")) value = \"" + value + "\"; \n");
      }
      // Only applications get the param array, and with no project parameters it is declared empty
      // so that the generated main still has a param to pass.
      if (type.equals("Application")) {
        ((InnerJavaSourceWrapper) sourceWrapper).addVariable("param[]",
                "private static final String param[] = {" + paramInfo.toString() + "}");
      }
    } else if (type.equals("Application")) {
      ((InnerJavaSourceWrapper) sourceWrapper).addVariable("param[]",
              "private static final String param[] = {}");
    }

    ret.append("           String value = null;\n");
    ret.append("           if ( applet != null)\n");
    ret.append("           {    \n");
    // An Applet build calls super.getParameter; other types ask an applet field, and the generated
    // code falls back to Utility.getParameter when that field is null.
    if (type.equals("Applet")) {
      ret.append("                 value = super.getParameter(input);\n");
    } else {
      ret.append("                 value = applet.getParameter(input);\n");
    }
    ret.append("           }    \n");
    ret.append("           else\n");
    ret.append("           {    \n");
    ret.append("                 value = (String)com.adventnet.apiutils.Utility.getParameter(input);\n");
    ret.append("           }    \n");
    ret.append("           if(value == null)\n");
    ret.append("           {\n");
    // The project defaults are consulted only when neither source returned a value.
    ret.append(list.toString());
    ret.append("            }\n");
    ret.append("        return value;\n");
    return ret.toString();
  }

  /**
   * Writes code for look and feel. The code generated depends upon the look and feel
   * given in the LookAndFeel variable.
   */

  private void writeCodeForLookAndFeel(StringBuffer buf, String LookAndFeel) {
    // Metal, Motif and Windows become quoted class names, while the system and cross-platform
    // choices become unquoted UIManager calls that are evaluated at run time.
    String lookAndFeelClass;
    if (LookAndFeel.equals(METAL)) {
      lookAndFeelClass = "\"javax.swing.plaf.metal.MetalLookAndFeel\"";
    } else if (LookAndFeel.equals(CDEorMOTIF)) {
      lookAndFeelClass = "\"com.sun.java.swing.plaf.motif.MotifLookAndFeel\"";
    } else if (LookAndFeel.equals(WIND0WS)) {
      lookAndFeelClass = "\"com.sun.java.swing.plaf.windows.WindowsLookAndFeel\"";
    } else if (LookAndFeel.equals(SYSTEMLOOKANDFEEL)) {
      lookAndFeelClass = "UIManager.getSystemLookAndFeelClassName()";
    } else if (LookAndFeel.equals(CROSSPLATFORMLOOKANDFEEL)) {
      lookAndFeelClass = "UIManager.getCrossPlatformLookAndFeelClassName()";
    } else if (LookAndFeel.equals(NONE)) {
      lookAndFeelClass = NONE;
    } else {
      // Any unrecognised name is treated like NONE.
      lookAndFeelClass = NONE;
    }
    // For NONE no code is emitted; otherwise a failure to set the look and feel is printed in the
    // generated code and init carries on.
    if (!lookAndFeelClass.equals(NONE)) {
      buf.append("        try \n");
      buf.append("        { \n");
      buf.append("                UIManager.setLookAndFeel(" + lookAndFeelClass + ");\n");
      buf.append("        } \n");
      buf.append("        catch(Exception e)\n ");
      buf.append("       {\n");
      buf.append("           e.printStackTrace();\n");
      buf.append("        }\n");
    }
  }

}
