package com.adventnet.builder.source.plugin;

import com.adventnet.beans.utils.ExtendedPropertyEditor;
import com.adventnet.builder.framework.utils.constants.SourceGenerationConstants;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.property.PropertyConvertor;
import com.adventnet.builder.property.UserDefPropValue;
import com.adventnet.builder.source.sourceengine.AbstractSourceGeneratorPlugin;
import com.adventnet.builder.source.sourceengine.InnerJavaSourceWrapper;
import com.adventnet.builder.source.sourceengine.MethodWrapper;
import com.adventnet.builder.source.sourceengine.XMLToSourceGenerator;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Generates code that makes the screen a ParameterChangeListener: it holds a Parameter object,
 * hands it to listener beans, and re-applies parameter-dependent bean properties in
 * parameterChanged.
 */
public class ParameterChangeSourceGenPlugin extends AbstractSourceGeneratorPlugin implements SourceGenerationConstants {
    /**
     *  Contains the i18n properties of all the beans in the panel
     */
    private Vector  i18nPropVec      = null;
    private String  I18N_PREFIX      = null;
    private String  I18N_SUFFIX      = null;
    private String  LOCALE           = null;
    private String  I18NVARIABLE     = null;
    private boolean i18Boolean;
    static Class parameterChangeListenerClass;

    /**
     * Adds the code that makes the generated class listen to parameter changes.
     * Nothing is added unless the "dynamicParamChanged" property is set.
     * All the java code is added to the super.sourceWrapper.
     *
     * @exception Exception if a bean class cannot be loaded
     */

    public void addCode() throws Exception {

        showInternalSourceDebug(null, "Entered ParameterChangeSourceGenPlugin");
       // Only a Boolean object passes; a String "true" stored under this key leaves the plugin
       // doing nothing.
       if(!Boolean.TRUE.equals(super.sgInfo.getProperty("dynamicParamChanged")))
        {
            return;
        }
  

        StringBuffer paramImpl = new StringBuffer();
         if(super.sgInfo.getProperty("i18nBoolean") != null)
        {
              // Parsed as a String: true only for "true" in any case, and any other text means
              // false.
              i18Boolean = (new Boolean((String)super.sgInfo.getProperty("i18nBoolean"))).booleanValue();
              I18N_PREFIX = super.sgInfo.getI18nPrefix();
              I18N_SUFFIX = super.sgInfo.getI18nSuffix();
              LOCALE = (String)super.sgInfo.getProperty("localeName");
              I18NVARIABLE = (String)super.sgInfo.getProperty("variableName");

        }

        // Only the first screen fragment is used; an empty or missing "screen" vector throws here.
        Hashtable screenFragment = (Hashtable) super.sgInfo.getVector("screen").elementAt(0);
        ((InnerJavaSourceWrapper) super.sourceWrapper).addImplements("com.adventnet.apiutils.ParameterChangeListener"); // We r implementing ParameterChangeListener

        String screenType = ParseHolder.getString("Type", screenFragment, null);
        // A screen fragment without a Type throws a NullPointerException here.
        if (screenType.equals("Application")) {

            ((InnerJavaSourceWrapper) super.sourceWrapper).addVariable("parameterobject", "private static com.adventnet.apiutils.ParameterObject po= null");
        } else {

            ((InnerJavaSourceWrapper) super.sourceWrapper).addVariable("parameterobject", "private com.adventnet.apiutils.ParameterObject po= null");
        }

        if (screenType.equals("Nms Frame")) {

            ((InnerJavaSourceWrapper) super.sourceWrapper).addVariable("param[]", "private String param[] = {" + getParamValue((String) super.sgInfo.getProperty("ProjectParameters")) + "}");
        }



        // getParameter first looks the value up in the Parameter object
        ((InnerJavaSourceWrapper) super.sourceWrapper).getMethodWrapper("getParameter_String", "public String getParameter(String input)").addSourceAt(0, "", "\tif (po != null) \n\t { \n\t   if(po.getParameter(input) != null) \n\t     {\n\t       return (String)po.getParameter(input); \n\t     }\n\t }\n");

        Vector beans = super.sgInfo.getVector("bean");

        i18nPropVec = (Vector) super.sgInfo.getProperty("i18nPropertiesVector");
        // Must be set before property code is generated, since PropertyConvertor holds the vector
        // statically and uses it while converting values.
        PropertyConvertor.setI18nVector(i18nPropVec);

        String instanceName;
        if (beans != null) {
            Enumeration e = beans.elements();
            while (e.hasMoreElements()) {
                Hashtable beanFragment = (Hashtable) e.nextElement();
                String className = ParseHolder.getString("ClassName", beanFragment, null);
                instanceName = ParseHolder.getString("InstanceName", beanFragment, null);
                String[] propertyNames = ParseHolder.getStringArray("PropertyOrder", beanFragment, ",", null);
                // Default user code key for a named bean; Top is handled below.
                String key = "UserCode_Bean_" + instanceName;
                if (instanceName.equals("Top")) {
                    // special case
                    // the user code key of the top level bean is the first key
                    // starting with UserCode_, so find it

                    for (Enumeration keys = beanFragment.keys(); keys.hasMoreElements();) {
                        // If no key starts with "UserCode_", key is left holding the last key
                        // enumerated. Hashtable enumeration order is unspecified, so "first" means
                        // first met in this enumeration.
                        key = (String) keys.nextElement();
                        if (key.startsWith("UserCode_")) {
                            break;
                        }
                    }
                }

                // Add the code for initializeParameters method
                // In this method the Parameter object is passed on to beans that are ParameterChangeListeners
                addInitParametersCode(className, instanceName);

                UserCodeObject userCode = (UserCodeObject) ParseHolder.getUserCodeObject(key, beanFragment, null);
                HashMap map = new HashMap();
                // Beans without a PropertyOrder get initializeParameters code but no
                // parameterChanged code.
                if ((propertyNames != null)) {
                    for (int i = 0; i < propertyNames.length; i++) {
                        String property = ParseHolder.getString(propertyNames[i], beanFragment, null);
                        map.put(propertyNames[i], property);
                    }
                    addParameterChangedCode(className, instanceName, map, propertyNames, userCode);
                }
            }
        }
        // Runs after all beans so the per-bean initializeParameters code exists before the
        // listener registration is put around it.
        addDestroyMethod();
        // add the code for setparameter method
        addSetParameterObjectMethod();
        //Add the code for setProperties
        addSetPropertiesMethod();
        //In initializeParameters method check if po is not null and register this object as listener
        addToInitializeParametersMethod();
        // add empty method for parameterChanged.
        ((InnerJavaSourceWrapper) super.sourceWrapper).addMethod("parameterChanged", "public void parameterChanged(com.adventnet.apiutils.ParameterObject paramObj)", "");


        if (screenType.equals("Application")) {

            ((InnerJavaSourceWrapper) super.sourceWrapper).getMethodWrapper("main", "public static void main(String [] args)").addSourceAt(0, "PARAMOBJCREATE", "\tpo = new com.adventnet.apiutils.ParameterObject(param,args);\n"
                                                                                                                                                   ); // create ParameterObject here
        } else {
            ((InnerJavaSourceWrapper) super.sourceWrapper).getMethodWrapper("initVariables", "private void initVariables()").addSourceAt(0, "INITPO", "\t if(po == null)\n\t{\n\tpo = new com.adventnet.apiutils.ParameterObject();\n\t}\n"
                                                                                                                                         ); // create ParameterObject here
        }
    }  // End addCode





    /**
     * Generates the code for destroy().
     */
    private void addDestroyMethod() {
        ((InnerJavaSourceWrapper) super.sourceWrapper).addMethod("destroy", "public void destroy()", "\tif(po != null)\n\t{\n\t po.removeParameterChangeListener(this);\n\t}");
    }


    /**
     * Generates the code which passes the Parameter object to the bean
     * if the bean is a ParameterChangeListener.
     *
     * @param className class name of the bean
     * @param instanceName instance name of the bean
     *
     */

    private void addInitParametersCode(String className, String instanceName) throws Exception {
        Class cls = null;
        try {

            cls = super.sgInfo.getClass(className);
        } catch (Exception e) {

            showInfo("class Definition for " + className + " not found in classpath\n", e);
            showInfo("The Jar which contains the ClassName: " + className + " may not be loaded\n", e);

            showInternalSourceDebug(e, "addBeanDeclarationCode of BeanSourceGeneratorPlugin");
            // Rethrown, so a missing bean class stops the whole addCode, unlike getPropertyDescHt,
            // which returns null and lets generation go on.
            throw e;
        }
        StringBuffer initParams = new StringBuffer();
        Class ic = cls;
        // Cached in a static field after the first lookup. classForName turns a missing class into
        // NoClassDefFoundError, an Error that "throws Exception" callers do not catch.
        Class jc = (parameterChangeListenerClass != null) ? parameterChangeListenerClass : (parameterChangeListenerClass = classForName("com.adventnet.apiutils.ParameterChangeListener"));
        // Only beans whose class is a ParameterChangeListener get setParameterObject(po); for
        // others an empty body is still added under the same method name.
        if (jc.isAssignableFrom(ic)) {

            initParams.append("\t" + instanceName + ".setParameterObject(po);\n");
        }

        ((InnerJavaSourceWrapper) super.sourceWrapper).addMethod("initializeParameters", "private void initializeParameters()", initParams.toString());




    }

    private void addParameterChangedCode(String className, String instanceName, HashMap propertyList, String[] propertyOrder, UserCodeObject userCode) {
        StringBuffer beanProperties = new StringBuffer();

        if (propertyList.isEmpty()) {
            ((InnerJavaSourceWrapper) super.sourceWrapper).addMethod("parameterChanged", "public void parameterChanged(com.adventnet.apiutils.ParameterObject paramObj)", "");
            return;
        }

        // Returns either null or the same buffer it was given.
        beanProperties = generatePropertyCode(className, instanceName, propertyList, propertyOrder, userCode, beanProperties);    //Generates the setter calls for the bean properties


        if (beanProperties != null) {
            ((InnerJavaSourceWrapper) super.sourceWrapper).addMethod("parameterChanged", "public void parameterChanged(com.adventnet.apiutils.ParameterObject paramObj)", beanProperties.toString());
        } else {
            ((InnerJavaSourceWrapper) super.sourceWrapper).addMethod("parameterChanged", "public void parameterChanged(com.adventnet.apiutils.ParameterObject paramObj)", "");
        }
    }


    /**
     * Generates the code for setParameterObject.
     */
    private void addSetParameterObjectMethod() {
        StringBuffer body = new StringBuffer();

        body.append("\tthis.po=paramObj;\n");

        Hashtable screenFragment = (Hashtable) super.sgInfo.getVector("screen").elementAt(0);
        String screenType = ParseHolder.getString("Type", screenFragment, null);
        // Only panels re-run initializeParameters when handed a new Parameter object; every screen
        // type also runs it from initVariables.
        if (screenType.equals("Panel") || screenType.equals("Nms Panel")) {
          body.append("\tinitializeParameters();");
        }

        ((InnerJavaSourceWrapper)super.sourceWrapper).getMethodWrapper("initVariables","public void initVariables()").appendSource("        initializeParameters(); \n");
        ((InnerJavaSourceWrapper) super.sourceWrapper).addMethod("setParameterObject", "public void setParameterObject(com.adventnet.apiutils.ParameterObject paramObj)", body.toString(), "PARAM_OBJECT", null);
    }


    private void addSetPropertiesMethod()
    {


         ((InnerJavaSourceWrapper) super.sourceWrapper).addMethod("setProperties", "public void setProperties(java.util.Properties props)", "\tif(po != null)\n\t{\n\tpo.setParameters(props);\n\t}");


    }

    /**
     * Generates the code in initializeParameters().
     * It adds the Object to the parameterChangeListeners of the Parameter object.
     */
    private void addToInitializeParametersMethod()
    {

            MethodWrapper initMethod = ((InnerJavaSourceWrapper) super.sourceWrapper).getMethodWrapper("initializeParameters","private void initializeParameters()");
             StringBuffer addParamChangeListener = new StringBuffer();
             addParamChangeListener.append("\t if(po != null) \n\t   {\n");
             addParamChangeListener.append("\t    po.addParameterChangeListener(this);\n");

             initMethod.insertSource(addParamChangeListener.toString());

               Hashtable screenFragment = (Hashtable) super.sgInfo.getVector("screen").elementAt(0);
               String screenType = ParseHolder.getString("Type", screenFragment, null);
              // param is declared only for Nms Frame screens, at 80, so this call must stay under
              // the same condition.
              if(screenType.equals("Nms Frame"))
               {
               initMethod.appendSource("\t  po.initializeParameters(applet,param);\n");
               }
               // Closes the "if(po != null) {" opened at 256, so the insert and this append must
               // always run together. The Nms Frame call above lands inside that block.
               initMethod.appendSource("\t   }\n");

    }


    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Generates the setter calls for the properties whose values depend on parameters.
     *
     * @param className classname property which helps in generating the property Code
     * @param instanceName instance which helps in generating the property assign code
     * @param propertyList list of property names and its values which can be passed to the PropertyConvert class
     * @param propertyOrder order in which the properties are processed
     * @param userCode user code of the bean
     * @param beanProperties is already Stringbuffer which needs to be appendend
     *
     * @return the buffer with the generated code, or null if the code could not be generated.
     */

    private StringBuffer generatePropertyCode(String className, String instanceName, HashMap propertyList, String[] propertyOrder, UserCodeObject userCode, StringBuffer beanProperties) {
        String valueString;
        //gets the PropertyDescriptor object for the classname
        Hashtable propDescHt = getPropertyDescHt(className);

        if (propDescHt == null) {
            return null;
        }

        // Setters are emitted in PropertyOrder, not in HashMap order.
        for (int i = 0; i < propertyOrder.length; i++) {
            UserDefPropValue udpVal = null;             // holds the unprocessed property value.
            String propertyName = propertyOrder[i];
            String propertyValue = (String) propertyList.get(propertyName);
            PropertyDescriptor descriptor = null;       // PropertyDescriptor of this property in the bean class.
            Method writeMethod = null;                  // write method of this property descriptors.
            Class propertyType = null;

            descriptor = (PropertyDescriptor) propDescHt.get(propertyName);
            // Unknown properties are reported and skipped rather than failing the bean.
            if (descriptor == null) {
                // property Name mentioned in config file not found in BeanInfo for the class

                    XMLToSourceGenerator.showInfo("property Name mentioned in config file: " + propertyName + " not found in BeanInfo for the class " + className + "\n");
                    continue;
            }

            propertyType = descriptor.getPropertyType(); // Property type is helpful to get the correct property editor.

            // Values with "$APP_PARAM" keep a UserDefPropValue unless the array component's editor
            // can return complete source. In that case udpVal is cleared and the editor path in
            // getValueString is taken.
            if (propertyValue.indexOf("$APP_PARAM") != -1) {
                // the property editor generates the complete source when it can
                udpVal = UserDefPropValue.getNewUserDefPropVal(descriptor.getDisplayName(), propertyValue);
                if (propertyType != null) {
                    Class componentClass = propertyType.getComponentType(); //getComponentType returns null incase of NON-indexed property
                    PropertyEditor prop = null;
                    if (componentClass != null) {
                        prop = PropertyConvertor.getEditor(componentClass);
                        if (prop != null) {
                            if (prop instanceof ExtendedPropertyEditor && ((ExtendedPropertyEditor) prop).canReturnCompleteSource()) {
                                udpVal = null;
                            }
                        }
                    }
                }
            } else {
                // Filter out values that are neither application parameters nor getParameter calls
                if (propertyValue.indexOf("getParameter") == -1) {
                    continue;
                }
                udpVal = null;
            }

            try {
                valueString = getValueString(udpVal, propertyType, className, instanceName,
                                             propertyName, propertyValue, beanProperties); // generate the value string for the udpVal.
                // A null value string aborts the whole bean, not just this property. The caller
                // then adds an empty parameterChanged, so setters already appended for this bean
                // are dropped. An exception, by contrast, skips only this property.
                if (valueString == null) {
                    return null;
                }
            } catch (Exception ee) {
                StatusAndErrorClass.showErrorMessage("Sourcegeneration for property " + propertyName + " failed", ee);

                showInternalSourceDebug(ee, "addPropertyCode of BeanSourceGeneratorPlugin");
                continue;
            }

            writeMethod = descriptor.getWriteMethod();
            // Read-only properties produce no setter, only a console message.
            if (writeMethod == null) {
                System.out.println("There is no such Method for the property " + propertyName + " in the bean :" + className);
            } else {
                String methodName = writeMethod.getName();
                beanProperties.append("\t " + instanceName + "." + methodName + "(" + valueString + ");\n");
            }
        } // end for

        return beanProperties;
    }

    private String getParamValue(String param) {
        String strParam = null;
        if (param != null) {
            // Whitespace and '=' both split, so "host=localhost port=161" gives 4 tokens. The loop
            // runs for i=1 and i=3, emitting "\"host\",\"port\",". Only names reach the array, a
            // trailing odd token is ignored, and the trailing comma is legal in a Java array
            // initializer.
            StringTokenizer paramTokens = new StringTokenizer(param, " \t\n\r=");
            int str = paramTokens.countTokens();
            StringBuffer paramVal = new StringBuffer();
            for (int i = 1; i < str; i += 2) {
                String pName = paramTokens.nextToken();
                String pValue = paramTokens.nextToken();
                pValue = pValue.replace('\\', '/');
                paramVal.append("\"" + pName + "\"" + ",");
            }
            strParam = paramVal.toString();
        }
        return strParam;
    }

    /**
     * Gets the <code>Hashtable</code> which contains all the <code>PropertyDescriptor</code>
     * for this bean.
     *
     * @param          className the className of the Bean whose properties has to be added
     * @return     <code>Hashtable</code> PropertyDescriptor Hashtable was got by introspection for this bean.
     */
    private Hashtable getPropertyDescHt(String className) {
        Class cls = null;
        try {

            cls = super.sgInfo.getClass(className);
        } catch (Exception e) {

            showInfo("class Definition for " + className + " not found in classpath\n", e);
            showInfo("The Jar which contains the ClassName: " + className + " may not be loaded\n", e);

            showInternalSourceDebug(e, "getPropertyDescHt of BeanSourceGeneratorPlugin");
            // Returns null so the caller skips this bean's parameterChanged code instead of
            // failing.
            return null;
        }
        ClassDetails cd = null;
        cd =  ClassDetails.getClassDetails(cls);
        Hashtable pdHt = null;
        try {
            pdHt = cd.getPropertyDescHt();
        } catch (Exception e) {
            // Descriptor lookup failure is reported and yields null, like a missing class.
            XMLToSourceGenerator.showInfo("Problem in getting PropertyDescriptor for Bean " + cls + "\n", e);
        }

        return pdHt;
    }

    /**
     * Gets the value of property from property editor.
     * @param type the type whose property editor is used.
     * @return the source from the property editor, or null if it cannot return complete source.
     */
    private String getValueFromPropEditor(Class type, String className, String instanceName, String propertyName, String before, StringBuffer str) {
        PropertyEditor pv = null;
        String result = null;
        pv = PropertyConvertor.getEditor(type);
        // Returns null unless the editor is an ExtendedPropertyEditor that can return complete
        // source.
        if (pv != null) {
            if (pv instanceof ExtendedPropertyEditor) {
                if (((ExtendedPropertyEditor) pv).canReturnCompleteSource()) {
                    result = PropertyConvertor.getJavaSourceString(type, className, instanceName, propertyName, before, str);
                }
            }
        }
        return result;

    }
        private String getValueString(UserDefPropValue udpVal, Class propertyType, String className, String instanceName, String propertyName, String before, StringBuffer beanProperties) throws Exception {
        String[] mapperValues = null;
        String[] valType = null;
        String value = "";
        Class componentClass = propertyType.getComponentType();

        if (udpVal != null) {
            // The editor for the full type is tried first; mapper values are used only when it
            // cannot produce complete source.
            value = getValueFromPropEditor(propertyType, className, instanceName, propertyName, before, beanProperties);
            if (value != null) {
                return value;
            }

            mapperValues = udpVal.getValue();
            valType = udpVal.getType();

            if (udpVal.isIndexed()) {
                if (componentClass == null) {
                    XMLToSourceGenerator.showInfo("Unknown type while generating source code for" + className + " indexed property " + propertyName);
                    return null;
                } else {
                    value = getValueFromPropEditor(componentClass, className, instanceName, propertyName, before, beanProperties);
                    if (value != null) {
                        return value;
                    }
                }
                // For instance "label1" and property "items", this gives the variable name
                // "label1items".
                String valueVariable = instanceName + propertyName;

                for(int i=0;i<mapperValues.length;i++) {

                    // Strips one leading backslash from each element; a second backslash is kept.
                    if (mapperValues[i].startsWith("\\")) {
                        mapperValues[i] = mapperValues[i].substring(1);

                    }

                }
                
                value = UtilsForSourceGeneration.genSrcForIndexedProperty(valueVariable, componentClass, mapperValues, valType, beanProperties, i18nPropVec, propertyName );

            } else { // non indexed

                if (componentClass != null) {
                    value = getValueFromPropEditor(componentClass, className, instanceName, propertyName, before, beanProperties);
                    if (value != null) {
                        return value;
                    }


                }
                value = mapperValues[0];
                if (value.startsWith("\\")) {
                    value = value.substring(1);
                }


                // VARIABLE and LITERAL_STRING values are emitted as they are; only APP_PARAM is
                // converted through PropertyConvertor for the property type.
                if (valType[0].equals("VARIABLE")) {
                    return value;
                } else if (valType[0].equals("APP_PARAM")) {

                    value = PropertyConvertor.getJavaSourceString(propertyType, value);
                    return value;


                } else if (valType[0].equals("LITERAL_STRING")) {
                    return value;
                } else {
                    // An unknown type returns null, which drops all setters for this bean.
                    XMLToSourceGenerator.showInfo("Unknown type while generating source code in wrapper " + valType[0]);
                    return null;
                }
            }
        } else { // udpVal == null which means property editor exists for the property
            // Reached when a property editor can produce the source; the component editor is used
            // for arrays.
            if (componentClass != null) {
                value = getValueFromPropEditor(componentClass, className, instanceName, propertyName, before, beanProperties);
            } else {
                value = getValueFromPropEditor(propertyType, className, instanceName, propertyName, before, beanProperties);
            }
        }

        return value;

    }// getValueString


    private void showInfo(String mesg, Exception ex) {
        StatusAndErrorClass.showErrorMessage(mesg, ex);
    }




} // ParameterChangeSourceGenPlugin class.
