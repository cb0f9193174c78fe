/*
 * Static helpers that build Java source fragments for generated code: a protocol bean's method
 * call details, layout setup, indexed-property arrays and escaped strings, plus reflection checks
 * on constructors. Every helper writes to a caller's StringBuffer or returns a String. The only
 * state they share is the lazily cached stringClass.
 */
package com.adventnet.builder.source.plugin;

import com.adventnet.builder.buildtypes.BuildTypeConstants;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.property.PropertyConvertor;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class UtilsForSourceGeneration {

  /**
   * Cached Class for java.lang.String, loaded on first use in genStrForIndexedProp.
   */
  static Class stringClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      // The checked ClassNotFoundException is turned into an Error, so classForName can be used
      // inside an expression without a try.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Turns pipe-separated parameter classes and values into a classes array, an Object array and a
   * setMethodDetail call. For example, classes "int|java.lang.String", values "5|abc" and instance
   * p give p_classes = {"Integer.TYPE","java.lang.String"}, p_obj[0] holding new Integer(5) and
   * p_obj[1] = "abc".
   */
  public static String createProtocolCustomCode(Hashtable beanDetailHash) {
    String instanceName = null;
    String code = null;
    String classesStr = null;
    String argumentList = null;
    String methodParamSize = null;
    String operation = null;
    String pmClass = null;
    ParseHolder paramTypeBuf = (ParseHolder) beanDetailHash.
                               get("methodParameterClassNames");
    if (paramTypeBuf == null) {
      // A blank class list is treated the same way and also yields an empty string.
      return ""; // No methods, so no value.
    }

    if(paramTypeBuf.propertyValue.trim().equals("")) {
	return "";
    }
    String param = paramTypeBuf.propertyValue;

    // These four entries are read without null checks, so each must be present once class names
    // are given.
    String values = ( (ParseHolder) beanDetailHash.get("resultParameterValues")).propertyValue;
    String numVal = ( (ParseHolder) beanDetailHash.get("methodResultParameterIndex")).propertyValue;
    String methodName = ( (ParseHolder) beanDetailHash.get("methodName")).
        propertyValue;
    instanceName = ( (ParseHolder) beanDetailHash.get("InstanceName")).
        propertyValue;
    Vector paramVector = new Vector(10, 2);
    String classesStart = "String[]  " + instanceName + "_classes = {";
    StringTokenizer stk = new StringTokenizer(param, "|");
    // StringTokenizer skips empty class tokens, but split keeps inner empty values, so an empty
    // value becomes "null"; more values than classes makes elementAt throw.
    String[] valueTokens = values.split("\\|");
    int count = 0;
    while (stk.hasMoreTokens()) {
      String classname = stk.nextToken();
      if (classname.trim().equals("int")) {
        classname = "Integer.TYPE";
      }
      else if (classname.trim().equals("long")) {
          classname = "Long.TYPE";
      }

      classesStart += "\"" + classname + "\",";
      paramVector.addElement(classname);
      count++;
    }
    // Drops the trailing comma left by the loop before closing the initializer.
    classesStart = classesStart.substring(0, classesStart.length() - 1) +
        "};\n";
    code = classesStart;
    code += "Object  " + instanceName + "_obj[] = new Object[" + count +
        "];\n";
    for (int i = 0; i < valueTokens.length; i++) {
      String Value = valueTokens[i];
      String pmClassName = (String) paramVector.elementAt(i);
      if (Value.trim().equals("")) {
        Value = "null";
      }
      else if (pmClassName.trim().equals("Integer.TYPE")) {
        Value = "new Integer(" + Value + ");";
      }
      else if (pmClassName.trim().equals("Long.TYPE")) {
          Value = "new Long(" + Value + ");";
      }
      else if (pmClassName.trim().equals("java.lang.String")) {
        Value = "\"" + Value + "\"";
      }
      code += instanceName + "_obj[" + i + "] = " + Value + ";\n";
    }
    // When "seperate" is "true", the method called becomes set<InstanceName>Model instead of the
    // given method name.
    ParseHolder ph = (ParseHolder)beanDetailHash.get("seperate");
    if(ph != null) {
	String str = ph.propertyValue;
	if (str != null && str.equals("true")) {
	    methodName= "set"+instanceName+"Model";
	}
    }
    code += instanceName + ".setMethodDetail(\"" + methodName + "\",";
    code += numVal + ",";
    code += instanceName + "_classes," + instanceName + "_obj);\n";
    return code;

  }

  public static int genLayoutSrcCode(StringBuffer source, String layoutName,
                                     String cName, String pathString,
                                     String[] sizes) {
    // The count always ends at 2, so the generated variables are bl2, gl2 or fl2 and the return
    // value is 2.
    int layoutCount = 1;
    layoutCount++;
    // sizes[0] and sizes[1] are the horizontal and vertical gaps, sizes[2] and sizes[3] are the
    // grid's rows and columns, and sizes[2] is also the flow alignment; a layout name not listed
    // emits nothing.
    if (layoutName.equals("Border Layout")) {
      source.append(
          "        BorderLayout bl" + layoutCount + " = new BorderLayout(" +
          sizes[0] + "," + sizes[1] + "); \n");
      // cName goes directly before setLayout, so an empty pathString and cName "panel1." give
      // panel1.setLayout(bl2);.
      source.append("        " + pathString + cName + "setLayout(bl" +
                    layoutCount + ");\n");
    }
    else if (layoutName.equals("Grid Layout")) {
      source.append("        GridLayout gl" + layoutCount +
                    " = new GridLayout(" + sizes[2] + "," + sizes[3] + "," +
                    sizes[0] + "," + sizes[1] + "); \n");
      source.append("        " + pathString + cName + "setLayout(gl" +
                    layoutCount + ");\n");
    }
    else if (layoutName.equals("Flow Layout")) {
      source.append("        FlowLayout fl" + layoutCount +
                    " = new FlowLayout(" + sizes[2] + "," + sizes[0] + "," +
                    sizes[1] + "); \n");
      source.append("        " + pathString + cName + "setLayout(fl" +
                    layoutCount + ");\n");
    }
    else if (layoutName.equals("Position Layout")) {
      source.append("        " + pathString + cName + "setLayout(null);\n");
    }
    return layoutCount;
  }

// returns the variable name in the array which denotes the array...
  public static String genSrcForIndexedProperty(String property, Class type,
                                                String values[], String valueTypes[],
                                                StringBuffer customCode,
                                                Vector localizedProperties,
                                                String streamName) {
    // Spaces become underscores, so property "item list" declares item_list_array; valueTypes
    // needs at least as many entries as values.
    String variableArray = property + "_array";
    variableArray = variableArray.replace(' ', '_');
    String str = type.getName();
    customCode.append(
        "            " + str + "[]  " + variableArray + " = new " + str +
        "[ " + values.length + " ]; \n");
    for (int i = 0; i < values.length; i++) {
      String temp = genStrForIndexedProp(type, values[i], valueTypes[i],
                                         localizedProperties, streamName);
      customCode.append("            " + variableArray + "[ " + i + " ] = " +
                        temp + ";");
      customCode.append("\n");
    }
    return variableArray;
  }

  public static String genStrForIndexedProp(Class type, String code,
                                            String type1,
                                            Vector localizedProperties,
                                            String streamName) {
    // VARIABLE drops the first character, APP_PARAM converts the whole text, and an unknown kind
    // is logged and yields null.
    if (type1.equals("VARIABLE")) {
      return code.substring(1);
    }
    else if (type1.equals("APP_PARAM")) {
      return PropertyConvertor.getJavaSourceString(type, code.substring(0));
    }
    else if (type1.equals("LITERAL_STRING")) {
      // A String literal is recorded in localizedProperties before being converted, except for the
      // objectIDList stream, where it is quoted directly and not recorded.
      if ( (stringClass != null ? stringClass :
            (stringClass = classForName("java.lang.String"))) == type &&
          !streamName.equals("objectIDList")) {
        localizedProperties.addElement(code);
        return PropertyConvertor.getJavaSourceString(type, code);
      }
      else if ( (stringClass != null ? stringClass :
                 (stringClass = classForName("java.lang.String"))) == type &&
               streamName.equals("objectIDList")) {
        return "\"" + code + "\"";
      }
      else {
        return PropertyConvertor.getJavaSourceString(type, code);
      }
    }
    else {
      ERR.showInfo("unknown user defined type in genStrForIndexedProp..");
    }
    return null;
  }

  public static Class[] getConstructorExceptionTypes(Class clazz,
      Class[] constructorTypes) {
    Constructor tempConstructor = null;
    try {
      tempConstructor = clazz.getConstructor(constructorTypes);
    }
    catch (Exception ex) {
      // Any lookup failure, such as no public constructor with those parameter types, gives null
      // instead of an exception.
      return null;
    }
    return tempConstructor.getExceptionTypes();
  }

  public static String prependBackSlashToBackSlash(String name) {

    // Backslashes are returned as tokens and doubled, e.g. C:\dir becomes C:\\dir; an empty name
    // has no tokens and is returned as it is.
    StringTokenizer stk = new StringTokenizer(name, "\\", true);
    String n = "";
    if (stk.countTokens() == 0) {
      return name;
    }
    while (stk.hasMoreTokens()) {
      String t = stk.nextToken();
      if (t.equals("\\")) {
        t = "\\\\";
      }
      n += t;
    }
    return n;
  }

  public static boolean shouldUseAppletConstructor(String build, Class mainClass) {
    // Only build types whose adapter has an applet are checked for an applet constructor; all
    // others give false.
    if (BuildTypeConstants.getAdapterClass(build ).hasApplet()) {
      return GeneralUtility.isAppletConstructorPresent(mainClass);
    }
    return false;
  }
}
