/*
 * Builds the Java source of a bean class from parsed configuration. addCode is the entry point. It
 * fills the type lists, writes the class header from the first "CLASS" entry, and then turns each
 * "MOPROPERTY" entry into a field with a setter and a getter on the InnerJavaSourceWrapper. The
 * name and type lists grow in property order across calls. getVariableName consults the primitive
 * and date-type lists when it writes field initialisers. main runs the generation standalone
 * through XMLToSourceGenerator.
 */
package com.adventnet.builder.source.plugin;

import com.adventnet.builder.framework.utils.constants.SourceGenerationConstants;
import com.adventnet.builder.framework.utils.general.InteractionEditorHelper;
import com.adventnet.builder.source.sourceengine.AbstractSourceGeneratorPlugin;
import com.adventnet.builder.source.sourceengine.InnerJavaSourceWrapper;
import com.adventnet.builder.source.sourceengine.JavaSourceWrapper;
import com.adventnet.builder.source.sourceengine.XMLToSourceGenerator;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class BeanGeneratorPlugin extends AbstractSourceGeneratorPlugin implements SourceGenerationConstants {
    /**
     * Parallel lists: addMethodCode appends to both before it checks the name, so a property with
     * no name still adds a null name and keeps the indexes aligned.
     */
    protected ArrayList arrListName = new ArrayList();
    protected ArrayList arrListDataType = new ArrayList();
    /**
     * Holds the "extends" text, or "" when there is none. It is set by addClassCode.
     */
    protected String extendsTag;
    protected boolean superNeeded = false;
    /**
     * These lists are only queried with contains, so the duplicates that repeated addCode calls
     * add do not change any result.
     */
    ArrayList primitiveDataArr = new ArrayList();
    ArrayList timeDateArrList = new ArrayList();

    /**
     * Reads the class header keys from the table and falls back to the defaults shown when a key
     * is absent.
     */
    public void addClassCode(JavaSourceWrapper sourceWrap, Hashtable table) {
	String string2 = ParseHolder.getString("accessModifier",table,"public ");
        String string3 = ParseHolder.getString("classModifier", table, "");
        String string = ParseHolder.getString("name", table,"MyManagedObject");
	String string4 = ParseHolder.getString("package", table,"com.adventnet.nms.topodb");
        extendsTag = ParseHolder.getString("extends", table, "");
	String string5 = ParseHolder.getString("implements", table,"");
	String[] string6 =  Assorted.singleStrToArr(ParseHolder.getString("import", table, "com.adventnet.nms.topodb.*"));
	String[] string7 = Assorted.singleStrToArr(string5);
	((InnerJavaSourceWrapper)sourceWrap).setAccessSpecifier(new StringBuffer(String.valueOf(string2)).append(" ").append(string3).toString());
        sourceWrap.setClassName(string);
        if (extendsTag != null && !extendsTag.equals("")) {
	    ((InnerJavaSourceWrapper)sourceWrap).setExtendsClass(extendsTag);
	}
	if (string7 != null) {
	    StringBuffer stringbuffer = new StringBuffer();
	    // The implemented interfaces are recorded only when generateInterfaceImplementations
	    // succeeds, and the stub text it wrote is then stored under the "interfaces" code key.
	    if (InteractionEditorHelper.generateInterfaceImplementations(string7,stringbuffer)) {
		((InnerJavaSourceWrapper)sourceWrap).addCode("interfaces",stringbuffer.toString());
		for (int i = 0; i < string7.length; ++i)
		    ((InnerJavaSourceWrapper)sourceWrap).addImplements(string7[i]);
	    }
	}
	if (string6 != null) {
	    for (int i = 0; i < string6.length; ++i) 
		sourceWrap.addImports(string6[i]);
	}
        sourceWrap.setPackageName(string4);
    }

    public void addCode() {
	fillDataTypeArrList();
	// Without a "CLASS" entry nothing is generated. Only the first class entry is used.
	Vector classVector = super.sgInfo.getVector("CLASS");
	Vector moPropertyVector = super.sgInfo.getVector("MOPROPERTY");
	if (classVector == null) {
	    return;
	}
	Hashtable table = (Hashtable)classVector.firstElement();
	addClassCode(super.sourceWrapper,table);
	// Property entries need the class header, so they are skipped when it is missing.
	if (moPropertyVector == null) {
	    return;
	}
	Enumeration e = moPropertyVector.elements();
	while (e.hasMoreElements()) {
	    Hashtable paraTe = (Hashtable)e.nextElement();
	    addMethodCode(super.sourceWrapper,paraTe);
	}
    }
    
    /**
     * Adds one field and its two accessors for a property entry. dataType defaults to "String",
     * defaultValue to "", and accessModifier to "public ".
     */
    public void addMethodCode(JavaSourceWrapper sourceWrap, Hashtable paraTe) {
        String dataType = ParseHolder.getString("name", paraTe , null);
        arrListName.add(dataType);
        String dataType1 = ParseHolder.getString("dataType", paraTe, "String");
        arrListDataType.add(dataType1);
        String defaultVal = ParseHolder.getString("defaultValue",paraTe ,"");
        String accessModifier = ParseHolder.getString("accessModifier", paraTe,"public ");
        String classModifier = ParseHolder.getString("fieldModifier",paraTe,"");
        if (dataType == null) {
            return;
        }		
	((InnerJavaSourceWrapper)sourceWrap).addVariables(dataType,getVariableName(dataType1, dataType, defaultVal, accessModifier),getClassName(dataType1));
	Object methodName = null;
	// The first letter is capitalised as in getMethodName, so "count" becomes "Count".
	if (Character.isLowerCase(dataType.charAt(0))) {
	    Character methodCharName = new Character((Character.toUpperCase(dataType.charAt(0))));
	    methodName = new StringBuffer(String.valueOf(methodCharName.toString())).append(dataType.substring(1)).toString();
	} else {
	    methodName = dataType;
	}
	((InnerJavaSourceWrapper)sourceWrap).addMethod(
	    new StringBuffer("set").append((String)methodName).append("_").append(dataType1).toString(),
	    new StringBuffer("\n public ").append(classModifier).append("void set").append((String)methodName).append("(").append(dataType1).append(" ").append(dataType).append("Arg)").toString(),
	    getSetMethodSource(dataType1,dataType),
	    new StringBuffer("SETMETHOD_").append(dataType).toString(),
	    null);
	((InnerJavaSourceWrapper) sourceWrap).addMethod(
            new StringBuffer("get").append((String)methodName).toString(),
	    new StringBuffer("\n public ").append(classModifier).append(dataType1).append(" get").append((String)methodName).append("()").toString(),
	    getGetMethodSource(dataType1,dataType),
	    new StringBuffer("GETMETHOD_").append(dataType).toString(),
	    null);  
    }
    
    /**
     * True only for the literal text "null", which makes the initialiser null instead of a quoted
     * string.
     */
    private boolean defaultValueValidation(String defaultValue) {
	boolean isNull = false;
	if (defaultValue.equals("null")) {
	    isNull = true;
	}
	return isNull;
    }
    
    /**
     * Called at the start of each addCode run.
     */
    private void fillDataTypeArrList() {
	primitiveDataArr.add("int");
	primitiveDataArr.add("float");
	primitiveDataArr.add("long");
	primitiveDataArr.add("byte");
	primitiveDataArr.add("boolean");
	primitiveDataArr.add("double");
	primitiveDataArr.add("short");
	primitiveDataArr.add("char");
	timeDateArrList.add("Date");
	timeDateArrList.add("Time");
	timeDateArrList.add("Timestamp");
    }
    /**
     * This is a substring test, so "String[]" also maps to "java.lang.String".
     */
    private String getClassName(String dataType) {
	String string2 = null;
	String string = dataType;
	if (string.indexOf("String") != -1) {
	    string2 = "java.lang.String";
	} else {
	    string2 = dataType;
	}
	return string2;
    }	
    /**
     * Produces, for example, "\treturn count;".
     */
    private String getGetMethodSource(String dataType, String dataVal) {
	String returnVal = null;
	String string3 = new StringBuffer("\treturn ").append(dataVal).toString();
	returnVal = new StringBuffer(string3).append(";").toString();
	return returnVal;
    }
    private String getMethodName(String methodName) {
	String methodname = methodName;
	if (Character.isLowerCase(methodName.charAt(0))) {
            Character methodCharName = new Character((Character.toUpperCase(methodName.charAt(0))));
            methodname = new StringBuffer(String.valueOf(methodCharName.toString())).append(methodName.substring(1)).toString();
        }
	return methodname;
    }
    private String getSetMethodSource(String s1, String dataType) {
        String setMethod = null;
        StringBuffer sb = new StringBuffer();
        // String arguments are only assigned when not null
        if (s1.indexOf("String") != -1) {
            sb.append(
		new StringBuffer(" if(").append(
		    dataType).append("Arg != null)").toString());
            sb.append("\n {");
	    sb.append(new StringBuffer("\n\t").append(dataType).append(" = ").append(dataType).append("Arg;").toString());
            sb.append("\n }");
        } else {
	    sb.append(new StringBuffer(" ").append(dataType).append(" = ").append(dataType).append("Arg;").toString());    
        }
        setMethod = sb.toString();
	return setMethod;
    }
    /**
     * Builds the field declaration line, adding an initialiser when one applies.
     */
    private String getVariableName(String dataType, String dataName, String defaultValue, String accessModifier) {
        boolean validVal = defaultValueValidation(defaultValue);
	String returnVariType = null;
	Object var = null;
	// Non-primitive default values are written as quoted literals, valueOf calls or null
	if (!primitiveDataArr.contains(dataType)) {
	    // Examples: "Date" with "x" gives Date.valueOf("x"), and "Integer" with "7" gives "\"7\"".
	    if (!defaultValue.equals("")) {
		if (validVal) {
		    defaultValue = "null";
		} else if (timeDateArrList.contains(dataType)) {
		    defaultValue = new StringBuffer(String.valueOf(dataType)).append(".valueOf(").append("\"").append(defaultValue).append("\"").append(")").toString();
		} else {
		    defaultValue = new StringBuffer("\"").append(defaultValue).append("\"").toString();
		}
	    }
	    // A String with no default is initialised to the empty string literal.
	    if (dataType.equals("String") && defaultValue.equals("")) {
		defaultValue = "\"\"";
	    }
	}
	// "package" or an empty modifier writes no modifier, which leaves the field package-private.
	if (accessModifier.equals("package") || accessModifier.equals("")) {
	    var = new StringBuffer("\t").append(dataType).append(" ").append(dataName).toString();
	} else {
	    var = new StringBuffer("\t").append(accessModifier).append(" ").append(dataType).append(" ").append(dataName).toString();
	}
	// Primitives with no default, and object types other than String with no default, get no
	// initialiser.
	if (defaultValue.equals("")) {
	    returnVariType = (String)var;
	} else {
	    returnVariType = new StringBuffer(String.valueOf(var)).append(" = ").append(defaultValue).toString();
	}
	return returnVariType;
    }
    /**
     * Expects three arguments: the plugin list file, the config file and the source file. Any
     * exception, including one from missing arguments, is printed.
     */
    public static void main(String[] args) {
        try {
            XMLToSourceGenerator gen = new XMLToSourceGenerator(new String[]{"CLASS","MOPROPERTY"}, null);
            gen.setSourceGeneratorListFile(args[0]);
            gen.setConfigAndSourceFile(args[1], args[2]);
            gen.generateSource(false);
            System.out.println(gen.getGeneratedSource());
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
