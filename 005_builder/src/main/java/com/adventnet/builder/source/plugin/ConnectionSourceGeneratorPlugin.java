/*
 * Generates the code that wires beans together. It first maps each bean's instance name to its
 * loaded Class, then builds a ConnectorSrc for every connection entry, which appends its code to a
 * buffer placed in setUpConnections under the key "CONNECTION_SOURCE". Type 1 connections also
 * produce inner class text with tagged user code, gathered into the "Inner Connection Classes"
 * section. Type 2 connections are recorded in sgInfo as separate .java files and may be imported.
 * When there is no connection vector, an empty setUpConnections is still added.
 */
package com.adventnet.builder.source.plugin;

import com.adventnet.builder.builderparser.visitor.VisitorHelper;
import com.adventnet.builder.connection.ConnectorBase;
import com.adventnet.builder.connection.ConnectorSrc;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.source.sourceengine.AbstractSourceGeneratorPlugin;
import com.adventnet.builder.source.sourceengine.InnerJavaSourceWrapper;
import com.adventnet.builder.source.sourceengine.XMLToSourceGenerator;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is for generating the code for connections
 */
public class ConnectionSourceGeneratorPlugin extends AbstractSourceGeneratorPlugin {

    /**
     * Built in addCode and passed to each ConnectorSrc. Beans whose class cannot be loaded are
     * left out. The map is created once per instance, so entries persist across addCode calls.
     */
    private HashMap instNameToClassMap =null;

    public ConnectionSourceGeneratorPlugin() {
	    instNameToClassMap = new HashMap();
    }
    
    /**
     * adds connect method to the source method
     */
     public void addCode() throws Exception
    {

        showInternalSourceDebug(null,"Entered ConnectionSourceGeneratorPlugin");
        StringBuffer connectionBuffer = new StringBuffer();
        StringBuffer classBuffer = new StringBuffer();

	    Vector connectionVector = sgInfo.getVector("connection");


        // An empty setUpConnections is still registered, so the generated class always has the
        // method.
        if(connectionVector == null)
        {
            showInternalSourceDebug(null,"Connection Vector is null");
            ((InnerJavaSourceWrapper)sourceWrapper).addMethod("setUpConnections","public void setUpConnections()","");
            return;
        }

        //have to store <instancename,class> in the map.
        Enumeration beanEnum = sgInfo.getVector("bean").elements();

        // The "bean" vector must exist whenever a connection vector does.
        while(beanEnum.hasMoreElements()) 
        {
            Hashtable map = (Hashtable)beanEnum.nextElement();

            String className = ParseHolder.getString("ClassName",map,null);
            String instanceName = ParseHolder.getString("InstanceName",map,null);

            Class cl=null;
            try
            {
                cl=sgInfo.getClass(className);
            }
            catch(Exception ex)
            {
                showInternalSourceDebug(ex,"addCode of ConnectionSourceGeneratorPlugin");
                showInfo("class Definition for "+className+" not found in classpath\n",ex);
                showInfo("The Jar which contains the ClassName: "+className+" may not be loaded\n",ex);
                continue;
            }
            instNameToClassMap.put(instanceName,cl);
        }

        Enumeration connVectorEnum = connectionVector.elements();
        Hashtable connMap=null;
        while(connVectorEnum.hasMoreElements())
        {
            connMap = (Hashtable)connVectorEnum.nextElement();
            ConnectorBase connObj = null;
            try
            {
               // A connection whose ConnectorSrc cannot be built is reported and skipped, adding
               // no code.
               connObj = new ConnectorSrc(connMap,instNameToClassMap, sgInfo.getLoader());
            }
            catch(Exception ex)
            {
	           showInternalSourceDebug(ex,"addCode of ConnectionSourceGeneratorPlugin");
               XMLToSourceGenerator.showInfo("Exception while generating connection source",ex);
               continue;
            }
            connObj.genSourceForConnections(connectionBuffer,"\n      ","    ");

	        // A type 2 connection is recorded as "<name>.java". An import is added only when the
	        // connection names no package of its own and the generated class has a non-empty
	        // PackageName.
	        if(connObj.getConnectionType() == 2)
	        {
	            String className = connObj.getConnectionName()+".java";
		        sgInfo.addSeperateConnections(className);
		        String pname = null;
		        if(sgInfo.getProperty("PackageName") != null && !sgInfo.getProperty("PackageName").equals(""))
		        {
		            pname = (String)sgInfo.getProperty("PackageName") ;
		        }
		        if(connObj.getPackageName() == null && pname != null)
		        {
		            //import the connection class by its name
		            sourceWrapper.addImports(connObj.getConnectionName());
		        }
	        }

            // A type 1 connection becomes an inner class: prefix, ClassHeader, user code between
            // Begin/End tags, a closing brace, then the suffix.
            if(connObj.getConnectionType() == 1)
            {
                classBuffer.append(VisitorHelper.getClassPrefix(connObj.getConnectionName())+'\n');
                UserCodeObject ucObject = ParseHolder.getUserCodeObject(new StringBuffer("UserCode_Connection_").append(connObj.getConnectionName()).toString(),connMap,null);
                classBuffer.append(ParseHolder.getString("ClassHeader",connMap,""));
                classBuffer.append("//<UserCode_Begin_Connection_"+connObj.getConnectionName()+">\n");
                classBuffer.append(ucObject.getUserCode()+'\n');
                classBuffer.append("//<UserCode_End_Connection_"+connObj.getConnectionName()+">\n }");
                classBuffer.append(VisitorHelper.getClassSuffix(connObj.getConnectionName())+'\n');
            }

        }



        // Both buffers are added even when empty, so the method and the code section are always
        // present.
        String connectionsStr = connectionBuffer.toString();
        String classStr = classBuffer.toString();
        ((InnerJavaSourceWrapper)sourceWrapper).addMethod("setUpConnections","public void setUpConnections()",connectionsStr,"CONNECTION_SOURCE",null);
        ((InnerJavaSourceWrapper)sourceWrapper).addCode("Inner Connection Classes",classStr);

    }

    /**
     * Shows the error message together with the exception
     * @param message The message to be shown
     * @param e The exception that is to be shown
     */
    private void showInfo(String message, Exception e)
    {
        // Shows the message through StatusAndErrorClass with the exception.
        StatusAndErrorClass.showErrorMessage(message,e);
    }


}
