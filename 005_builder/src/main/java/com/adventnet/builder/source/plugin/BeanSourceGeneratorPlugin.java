/*
 * Generates Java source for each bean in the parsed builder data: a field declaration, a
 * construction statement in initVariables, and setter calls in setUpProperties. addCode walks the
 * "bean" vector and, for each entry, calls addBeanDeclarationCode and then adds either the bean's
 * user code alone or the output of addPropertyCode, which runs generatePropertyCode and
 * getValueString in the listed property order. A property value becomes source text through an
 * ExtendedPropertyEditor that can return complete source, through string escaping, or through the
 * indexed-array helper. The modifiers and constructor fields carry one bean's values from addCode
 * into addBeanDeclarationCode, so addCode must set them before that call.
 */
package com.adventnet.builder.source.plugin;

import com.adventnet.beans.utils.ExtendedPropertyEditor;
import com.adventnet.builder.framework.utils.constants.SourceGenerationConstants;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.property.PropertyConvertor;
import com.adventnet.builder.property.UserDefPropValue;
import com.adventnet.builder.source.sourceengine.AbstractSourceGeneratorPlugin;
import com.adventnet.builder.source.sourceengine.InnerJavaSourceWrapper;
import com.adventnet.builder.source.sourceengine.XMLToSourceGenerator;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.utils.string.UserCodeObjectUtils;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class BeanSourceGeneratorPlugin extends AbstractSourceGeneratorPlugin implements SourceGenerationConstants{
    
   /**
    * Taken from sgInfo's "i18nPropertiesVector" and also handed to PropertyConvertor. Generated
    * translatable strings are appended to it. It may be null, so every add is guarded.
    */
   private Vector i18nPropVec = null;
   /**
    * Written around the message text in the generated showStatus call of the catch block. Set at
    * the start of addCode.
    */
   private String I18N_PREFIX = null;
   private String I18N_SUFFIX = null;

    /**
     * Per-bean state, overwritten for each entry in addCode before addBeanDeclarationCode reads
     * it; empty when the entry has no Modifiers.
     */
    private String modifiers = "";

    /**
     * Per-bean initializer expression. Null or empty means a plain new call is generated.
     */
    private String constructor = null;

    //class objects loaded lazily through classForName
    static Class stringClass;
    static Class appletClass;
    static Class jAppletClass;
     
    /**
     * adds code for bean
     * @throws Exception
     */
    public void addCode() throws Exception
    {
        showInternalSourceDebug(null,"Entered BeanSourceGeneratorPlugin");
        // The prefix and suffix must be read before any code is built, because both the catch
        // block here and PropertyConvertor use them.
        I18N_PREFIX = sgInfo.getI18nPrefix();
        I18N_SUFFIX = sgInfo.getI18nSuffix();

        // Gives PropertyConvertor's static state the same i18n markers and vector, so the
        // conversions below use the same settings as this plugin.
        PropertyConvertor.setI18N_PREFIX(I18N_PREFIX);
        PropertyConvertor.setI18N_SUFFIX(I18N_SUFFIX);

        Vector beansVector = sgInfo.getVector("bean");
        i18nPropVec = (Vector)sgInfo.getProperty("i18nPropertiesVector");
        PropertyConvertor.setI18nVector(i18nPropVec);

        //explicit order set method
	((InnerJavaSourceWrapper)sourceWrapper).addMethod("setUpProperties","public void setUpProperties()","");

	((InnerJavaSourceWrapper)sourceWrapper).addMethod("start","public void start()","");
	((InnerJavaSourceWrapper)sourceWrapper).addMethod("stop","public void stop()","");

        // The three methods are registered before this check, so the generated class gets
        // setUpProperties, start and stop even when there are no beans.
        if(beansVector==null) 
        {
             showInternalSourceDebug(null,"Bean Vector is null");
	     return;
        }
        
        Enumeration e=beansVector.elements();
        
        while(e.hasMoreElements())
        {
            Hashtable map =(Hashtable)e.nextElement();
            String className = ParseHolder.getString("ClassName",map,null);
            String instanceName = ParseHolder.getString("InstanceName",map,null);
            // Modifiers default to an empty string. Initializer stays null when absent.
            modifiers = ParseHolder.getString("Modifiers",map,"");
	    constructor = ParseHolder.getString("Initializer",map,null);
            
            // PropertyOrder is a comma-separated list of property names: "text,enabled" gives
            // {"text","enabled"}. It is null when the key is missing.
            String[] propOrder = ParseHolder.getStringArray("PropertyOrder", map, ",", null);
            // The user code key is built from the instance name: "button1" gives
            // "UserCode_Bean_button1".
            String beanCodeMarker = new StringBuffer("UserCode_Bean_").append(instanceName).toString();
            // For the "Top" bean, the key is the first enumerated map key that starts with
            // "UserCode_". If no key matches, the last key visited remains. If the map is empty,
            // the default marker stays.
            if(instanceName.equals("Top"))
            {
            	//use the first user code key of the top level bean
            	Enumeration keys=map.keys();
                while(keys.hasMoreElements())
                {
                	beanCodeMarker=(String)keys.nextElement();
                	if(beanCodeMarker.startsWith("UserCode_"))
                	{
                		break;
                	}
                }
            }           
            // Null when the map holds no user code under the marker.
            UserCodeObject beanCode = ParseHolder.getUserCodeObject(beanCodeMarker,map,null);
            
	    // The declaration comes before any property code. A class that cannot be loaded throws
	    // here, which ends addCode for all remaining beans.
	    addBeanDeclarationCode(className,instanceName);
            
            HashMap propertyToValueMap = new HashMap();             
            // Without a property order, setUpProperties gets only the user code, or an empty
            // string. It is keyed by instance and class, e.g. "button1_javax.swing.JButton".
            if (propOrder == null)
            {
            	if (beanCode == null || beanCode.getUserCode().equals(""))
            	{
            		((InnerJavaSourceWrapper)sourceWrapper).addMethod("setUpProperties","public void setUpProperties()", "",
                		new StringBuffer(instanceName).append("_").append(className).toString(),null);
            	}
            	else
            	{
	            	((InnerJavaSourceWrapper)sourceWrapper).addMethod("setUpProperties","public void setUpProperties()", beanCode,
                    		new StringBuffer(instanceName).append("_").append(className).toString(),null);
            	}
            }
            else 
            {
            	// Each listed name maps to its raw value from the bean map, or to null when the
            	// map lacks that key.
            	for (int i = 0; i < propOrder.length; i++)
               	{
                    String value = ParseHolder.getString(propOrder[i], map, null);   
                    propertyToValueMap.put(propOrder[i], value);
                }   
            	// Setter code and user code go into setUpProperties together.
            	addPropertyCode(className,instanceName,propertyToValueMap,propOrder,beanCode);
            }                   
        }
            
    }
    /**
     *Adds the property setter code and the user code of a bean
     *to the setUpProperties method.
     */
    public void addPropertyCode(String className,String instanceName,HashMap propToValueMap,
        String[] properOrder,UserCodeObject beanCode) 
    {
	// The map is empty only when PropertyOrder was present but listed no names. In that case
	// beanCode is added directly and may be null.
	if (propToValueMap.isEmpty())
        {
        	((InnerJavaSourceWrapper)sourceWrapper).addMethod("setUpProperties","public void setUpProperties()", beanCode,
                   new StringBuffer(instanceName).append("_").append(className).toString(),null);
                   return;
        }
        
        // A fresh buffer is passed in. If generatePropertyCode returns null because the class
        // descriptors are unavailable, nothing is added for this bean, not even its user code.
        StringBuffer codeBuffer =  generatePropertyCode( className, instanceName,
                                                propToValueMap, properOrder,beanCode,new StringBuffer());
	if(codeBuffer!=null)
        {
        	//to keep order added
		((InnerJavaSourceWrapper)sourceWrapper).addMethod("setUpProperties","public void setUpProperties()",codeBuffer.toString(),
                    new StringBuffer(instanceName).append("_").append(className).toString(), null);
	}
    }
    
      /**
       * Declares the bean field and adds its construction to initVariables under the instance
       * name. A class loading failure is reported and then rethrown to addCode.
       */
      public void addBeanDeclarationCode(String className,String instanceName) throws Exception
    {
        
        Class cl=null;
        try
        {
            cl=sgInfo.getClass(className);
        }
        catch(Exception ex)
        {
            showInfo("class Definition for "+className+" not found in classpath\n",ex);
            showInfo("The Jar which contains the ClassName: "+className+" may not be loaded\n",ex);
            showInternalSourceDebug(ex,"addBeanDeclarationCode of BeanSourceGeneratorPlugin");
            throw ex;
        }

        // With modifiers "private", class "JButton" and instance "b1", the field text becomes
        // "private JButton b1 = null". With no modifiers it starts with a space.
        String variableTypeString = modifiers + " "+className+" ";
	((InnerJavaSourceWrapper)sourceWrapper).addVariables(instanceName,variableTypeString+instanceName+" = null" ,className);
        StringBuffer buffer=new StringBuffer();

        // Applet builds pass the generated class's applet variable to the bean's constructor.
        boolean isAppletBuild = UtilsForSourceGeneration.shouldUseAppletConstructor((String)sgInfo.getProperty("BuildType"),cl);
            
        // The declared exceptions are first looked up for a constructor taking java.applet.Applet.
        Class [] args = {appletClass != null ? appletClass : (appletClass = classForName("java.applet.Applet"))};
        Class [] exceptionClasses =null;
        if(isAppletBuild)
        {
            exceptionClasses = UtilsForSourceGeneration.getConstructorExceptionTypes(cl,args);
            // When the Applet lookup yields null, the JApplet parameter type is tried instead.
            if(exceptionClasses==null)
            {
                Class [] args1 = {jAppletClass != null ? jAppletClass : (jAppletClass = classForName("javax.swing.JApplet"))};
                exceptionClasses = UtilsForSourceGeneration.getConstructorExceptionTypes(cl,args1);
             }   
        }
        else
        {
            
            // A null argument array looks up the no-argument constructor.
            exceptionClasses = UtilsForSourceGeneration.getConstructorExceptionTypes(cl,null);
        }
        
        String tabs ="        ";
        // The construction is wrapped in try only when the constructor declares exceptions. The
        // indent then grows by four spaces.
        if(exceptionClasses != null && exceptionClasses.length > 0)
        {
                buffer.append("\n"+tabs+"try \n"+tabs);
                buffer.append("          {\n");
                tabs=tabs+"    ";
        }
               
        //constructor call
        if(constructor==null||constructor.equals(""))
        {
        	// The same applet decision picks which constructor call is written.
        	if(isAppletBuild) 
            {
                buffer.append(tabs+instanceName+"= new "+className+"(applet);\n");
            }
            else
            {
                buffer.append(tabs+instanceName+"= new "+className+"();\n");
            }
	}
        else
        {    
        	// The Initializer text is written verbatim after "= ", with no semicolon added.
        	buffer.append(tabs+instanceName+"= "+constructor+"\n");
        	// Cleared so a later direct call does not reuse this bean's initializer.
        	constructor=null;
		}
        
        if(exceptionClasses != null && exceptionClasses.length > 0)
        {
            buffer.append("\n        }\n");
            // One empty catch is written per declared type, e.g. "catch(java.io.IOException ex)".
            for(int i=0;i<exceptionClasses.length;i++)
            {
                buffer.append("        catch("+exceptionClasses[i].getName()+" ex)\n         {\n");
                buffer.append("        }\n");
            }
        }
        ((InnerJavaSourceWrapper)sourceWrapper).addMethod("initVariables","public void initVariables()",buffer.toString(),instanceName,null);
        showInternalSourceDebug(null,"SourceGenerated for bean "+instanceName);
    }
      
    /**
     * Closes the try opened by addTryBlockCode when called with the same flag. The generated
     * handler calls showStatus with the wrapped message joined by "+" to the bean variable named
     * instName.
     */
    private void addCatchBlockCode(StringBuffer buffer,boolean isTryBlockNeeded,String instName)
    {
        if(isTryBlockNeeded)
        {
           buffer.append("          }\n");
           buffer.append("          catch(Exception ex)\n");
           buffer.append("          {\n");
           buffer.append("             showStatus("+I18N_PREFIX+"Exception while setting properties for bean "+I18N_SUFFIX+"+"+instName+",ex); \n");
           if(i18nPropVec != null)
            {
                // The fixed message text is recorded so it is collected with the other
                // translatable strings.
                i18nPropVec.addElement("Exception while setting properties for bean ");
            }
           buffer.append("          }\n");
        }
    }
    
    /**
     * Must pair with addCatchBlockCode using the same flag, or the generated braces will not
     * balance.
     */
    private void addTryBlockCode(StringBuffer buffer,boolean isTryBlockNeeded)
    {
        if(isTryBlockNeeded)
        {
            buffer.append("\n");
            buffer.append("          try\n");
            buffer.append("          {\n");
        }
    }
    
    /**
     * Utility function to get the class object for a string
     * It will throw NoClassDefFound error if the Class is not found
     * @param cl
     * @return
     */
    static Class classForName(String cl)
    {
        // Turns the checked ClassNotFoundException into an error, so callers need no handler.
        try
        {
            return Class.forName(cl);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * @param className The ClassName of the bean.
     * @param instanceName The InstanceName for the bean.
     * @param propToValueMap The Propertoes and value to be added to the bean.
     * @param properOrder The order in which the properties are set.
     * @param beanCode UserCodeobject.
     * @param codeBuffer The buffer the code is appended to.
     */
    public StringBuffer generatePropertyCode(String className,String instanceName, 
    		HashMap propToValueMap,String[] properOrder,
			UserCodeObject beanCode,StringBuffer codeBuffer)
	{
		// The "isTryBlockNeeded" property must be set in sgInfo as a Boolean.
		boolean isTryBlockNeeded = ((Boolean)sgInfo.getProperty("isTryBlockNeeded")).booleanValue();
	    addTryBlockCode(codeBuffer,isTryBlockNeeded);
	    
	    
	    // If this returns null, the try opened above stays unclosed, but addPropertyCode discards
	    // this buffer.
	    Hashtable propertyDescHt = getPropertyDescHt(className);
		if (propertyDescHt == null)
			return null;
		
	    PropertyDescriptor propDesc = null;
	    Method writeMethod = null;
	    // Properties are handled in the listed order. A name with no descriptor is reported and
	    // produces no code.
	    for(int i=0;i<properOrder.length;i++)
	    {
	    	String property = properOrder[i];
	    	String value = (String)propToValueMap.get(property);
	    	String sourcevalue = null;
	    	UserDefPropValue udpValue = null;
			propDesc = (PropertyDescriptor)propertyDescHt.get(property);
			if(propDesc==null)
			{
	        	XMLToSourceGenerator.showInfo("property Name mentioned in config file: "+property+
	                               " not found in BeanInfo for the class "+className+"\n");
	        }
	        else
	        {
	         	 Class t = propDesc.getPropertyType();
		         // A value that contains $APP_PARAM or $VARIABLE is parsed into a
		         // UserDefPropValue. Every ordered property needs a non-null value in the map
		         // here.
		         if(value.indexOf("$APP_PARAM") != -1 || value.indexOf("$VARIABLE") != -1)
		         {
		    		   if(t != null)
		    		   {
		    		      Class componentClass=null;
		    		      // For an array whose element editor can return complete source, udpValue
		    		      // stays null, so getValueString hands the raw value to that editor.
		    		      if(t.isArray())
		    		      {
		    		         componentClass = t.getComponentType();
		    		      }
		    		      
		                  if(componentClass != null)
		                  {
		                     PropertyEditor pe = PropertyConvertor.getEditor(componentClass);
		                     if(pe != null && (pe instanceof ExtendedPropertyEditor) && ((ExtendedPropertyEditor)pe).canReturnCompleteSource())
		                     {
		                   	    udpValue = null;
		                     }
		                     else
		                     {
		                   	    udpValue = UserDefPropValue.getNewUserDefPropVal(propDesc.getDisplayName(),value);
		                     }
		                   }
		                   else
		                   {
		                  	  udpValue = UserDefPropValue.getNewUserDefPropVal(propDesc.getDisplayName(),value);          		
		                   }
		            }
		            else
		            {
		               	udpValue = UserDefPropValue.getNewUserDefPropVal(propDesc.getDisplayName(),value);     		
		            }
		          }
		        		
	              // A conversion failure is reported and skips only this property. The loop goes
	              // on with the rest.
	              try
				  {
				  	sourcevalue = getValueString(udpValue,t,className,instanceName,property,value,codeBuffer);
				  }
				  catch(Exception ex)
				  {
					 StatusAndErrorClass.showErrorMessage("Sourcegeneration for property "+property+" failed",ex);
					 showInternalSourceDebug(ex,"addPropertyCode of BeanSourceGeneratorPlugin");
					 continue;
				  }
				  
				  // A null source value produces no setter call. For property "text" with setter
				  // setText and source "\"Hi\"", the line is "b1.setText(\"Hi\");".
				  if(sourcevalue != null)
			      {
			         
			      	writeMethod = propDesc.getWriteMethod();
			      	// A read-only property is printed to the console and skipped.
			      	if(writeMethod==null)
			      	{
			      		 System.out.println("There is no such Method for the property "+property+
							" in the bean :"+className);
			                  				
			      	}
			      	else
			      	{
			      		String propertySetMethod = writeMethod.getName();
				      	codeBuffer.append("            "+instanceName+"."+propertySetMethod+"("+sourcevalue+");\n");
			      	}
						
			      }
	   	    }   	
	     	
	    }
	    
	    // The try closes after all setters. The bean's tagged user code follows it, outside the
	    // try.
	    addCatchBlockCode(codeBuffer,isTryBlockNeeded,instanceName);    
	  	
	    if(beanCode!=null)
		{
		  codeBuffer.append(UserCodeObjectUtils.getTaggedString(beanCode));
		}
		
	    return codeBuffer;
	}
	
	/**
	 * Method to Return Property and PropertyDescriptor Mapping
	 * @param className
	 */
	public Hashtable getPropertyDescHt(String className)
	{
		Class cl=null;
		try
	        {
	            cl=sgInfo.getClass(className);
	        }
	        catch(Exception ex)
	        {
	            showInfo("class Definition for "+className+" not found in classpath\n",ex);
	            showInfo("The Jar which contains the ClassName: "+className+" may not be loaded\n",ex);
	            showInternalSourceDebug(ex,"getPropertyDescHt of BeanSourceGeneratorPlugin");
	            return null;
	        }
	   
	    ClassDetails cd = ClassDetails.getClassDetails(cl);
	    Hashtable htpropDesc = null;
	   
	    try
		{
		   htpropDesc = cd.getPropertyDescHt();
		}
		catch(Exception ex)
		{
		   XMLToSourceGenerator.showInfo("Problem in getting PropertyDescriptor for Bean "+cl+"\n",ex);
		}   
		
		return htpropDesc;
	
	}
	
	/**
	 * Only an ExtendedPropertyEditor that reports canReturnCompleteSource produces text. Any other
	 * case returns null so the caller can try its fallback. The buffer is passed so the conversion
	 * can append supporting code.
	 */
	private String getValueFromPropEditor(Class componentClass,String className,
                         String instanceName,String propertyName,String wrapperValue,
                         StringBuffer buffer)
	{
	   String sourcevalue = null;
	   PropertyEditor pe = PropertyConvertor.getEditor(componentClass);
       if(pe != null && (pe instanceof ExtendedPropertyEditor) && ((ExtendedPropertyEditor)pe).canReturnCompleteSource())
       {
       	   sourcevalue = PropertyConvertor.getJavaSourceString(componentClass,className,instanceName,
                                                             propertyName,wrapperValue,buffer);
       }
       
       return sourcevalue;
	               
	}   
	
	 /**
	  * Turns one property value into a Java expression. Marker values go through udpValue, plain
	  * scalars through string escaping, and arrays through editors or the indexed helper.
	  * Returning null means no setter call.
	  */
	 public String getValueString(UserDefPropValue udpValue,Class t,String className,            
                                    String instanceName,String property,String wrapperValue,                             
                                    StringBuffer buffer)throws Exception
     {
        // This default is returned unchanged when no branch assigns a value.
        String value = "";
        
        Class componentClass=null;
        // componentClass is set only for array types, and it picks the element-wise paths below.
        if(t.isArray())
        {
          componentClass = t.getComponentType();
        }      
               
        if(udpValue != null)
        {
            // The whole property type's editor is tried first.
            String sourcevalue = getValueFromPropEditor(t,className,instanceName,
                         property,wrapperValue,buffer);
            
            if(sourcevalue != null)
            {
                return sourcevalue;
            }
            
            String str[]=udpValue.getValue();
            String[] types=udpValue.getType();
            // Indexed values need an array type; a non-array property is reported and returns
            // null.
            if(udpValue.isIndexed())
            {
                if(componentClass==null)
                {
            	   XMLToSourceGenerator.showInfo("Unknown type while generating source code for"+className+" indexed property "+property);
            	   return null;
            	}
                
                sourcevalue = getValueFromPropEditor(componentClass,className,instanceName,
                             property,wrapperValue,buffer);
                if(sourcevalue != null)
                {
                    return sourcevalue;
                }
                
                // The array name joins instance and property: "b1" and "items" give "b1items".
                String genInstanceName=instanceName+property;
                for(int k=0;k<str.length;k++)
                {
                    // A leading backslash on each element is an escape character and is removed.
                    if(str[k].startsWith("\\"))
                       str[k]=str[k].substring(1);
                }
                return UtilsForSourceGeneration.genSrcForIndexedProperty(genInstanceName,componentClass,str,types,buffer,i18nPropVec,property);
            }
            else
            {
            	// A non-indexed value for an array property still tries the element editor first.
            	if(componentClass != null)
            	{
            	   sourcevalue = getValueFromPropEditor(componentClass,className,instanceName,
                             property,wrapperValue,buffer);
                   if(sourcevalue != null)
                   {
                        return sourcevalue;
                   }
            	}
               
            	// Only the first value and its type are used.
            	value=str[0];
				if(value.startsWith("\\"))   //strip the escape character
					value=value.substring(1);
				// VARIABLE text is used as it is, as ready-made source.
				if(types[0].equals("VARIABLE")) 
            	{
                    ; //the Value is in VARIABLE represent it as such
                    //it will have the java source code compatible string
            	}
            	else if(types[0].equals("APP_PARAM"))
            	{
            	   
                        // APP_PARAM text is converted by PropertyConvertor for the property type.
                        value = PropertyConvertor.getJavaSourceString(t,value);
                }
                else if(types[0].equals("LITERAL_STRING"))
                {
                      //the Value is in LITERAL_STRING represent it as such
                }
                else
                {
                   // Any other type tag is reported and returns null, so no setter call is
                   // written.
                   XMLToSourceGenerator.showInfo("Unknown type while generating source code in wrapper "+types[0]);
                   return null;
                }
            }
         }
         else
         {
              
             // Reached when the value has no $APP_PARAM or $VARIABLE marker and the property type
             // is not an array.
             if(componentClass == null )
             {
                   // A "$BEAN" reference keeps only the text before the marker: "panel1$BEAN"
                   // gives "panel1".
                   int ind = wrapperValue.indexOf("$BEAN");
                   if(ind != -1)
                   {
                       value = wrapperValue.substring(0,ind);
                   }
                   else
                   {

                       String pre = wrapperValue.toString();
                       if(pre == null)
                       {
                              XMLToSourceGenerator.showInfo("Property "+property+" in "+instanceName+" cannnot be generated into the source file\n");
                              return null;
                       }
				       // Backslashes are escaped first, then quotes: a"b becomes a\"b.
				       pre = UtilsForSourceGeneration.prependBackSlashToBackSlash(pre);//for \\
				       pre = PureUtils.replaceStringBySpecifiedString(pre,"\"","\\\"");

                      Class stringType = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
                      // String properties other than objectID are recorded for i18n and converted
                      // by PropertyConvertor. objectID becomes a plain quoted literal, e.g.
                      // "\"id1\"".
                      if(stringType == t && !property.equals("objectID"))
                      {
                            if(i18nPropVec != null)
                            {
                                i18nPropVec.addElement(pre);
                            }
                            value = PropertyConvertor.getJavaSourceString(t,pre);          
                      }
                      else if(stringType == t)
                      {
                            value = "\""+pre+"\"";
                      }
                      else
                      {
                            // Other types are converted first, and a full-source editor result
                            // replaces that value when one exists.
                            value = PropertyConvertor.getJavaSourceString(t,pre);
                            String sourcevalue = getValueFromPropEditor(t,className,instanceName,
                                     property,wrapperValue,buffer);
                            if(sourcevalue != null)
                            {
                              value = sourcevalue;                             
                            }
                      }
                 }
             }
             else
             {
                  String sourcevalue = getValueFromPropEditor(componentClass,className,instanceName,
                                     property,wrapperValue,buffer);
                  if(sourcevalue != null)
                  {
                      return sourcevalue;
                  }
                        
                  // An array value without markers is split on "|" into literal elements: "a|b|c"
                  // gives three. An empty value gives zero elements.
                  StringTokenizer st = new StringTokenizer(wrapperValue,"|");//No I18N
                  int count = st.countTokens();
                  String str[] = new String[count];
                  String types[] = new String[count];
                  for(int i = 0;i<count;i++)
                  {
                     types[i]="LITERAL_STRING";
                     str[i] = st.nextToken();
                  }
                  String genInstanceName=instanceName+property;
                  return UtilsForSourceGeneration.genSrcForIndexedProperty(genInstanceName,componentClass,str,types,buffer,i18nPropVec,property);  
            
            
            }
          
        }
        
        return value;
    }
    
    /**
     * Shows the message through StatusAndErrorClass with the exception.
     */
    private void showInfo(String message,Exception e)
    {
        StatusAndErrorClass.showErrorMessage(message,e);
    }
    
}
