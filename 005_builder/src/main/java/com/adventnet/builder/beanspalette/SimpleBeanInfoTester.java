/*
 * Builds a text report of what java.beans introspection finds for bean classes and writes it to
 * BeanInfos.log. main passes an instance, with all command-line arguments, to JarTester.testJars.
 * Each processCurrentJar and processCurrentBean call appends to the shared output buffer. Nothing
 * is written until finishedAllJars runs.
 */
package com.adventnet.builder.beanspalette;

import com.adventnet.builder.loader.JarInfo;
import com.adventnet.builder.utils.general.PureUtils;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class SimpleBeanInfoTester implements JarTesterListener
{

    /**
     * Line break plus indentation prefixes for the report; ONE also leaves a blank line before
     * each bean name.
     */
    private static final String ONE = "\n\n  ";
    private static final String TWO = "\n    ";
    private static final String THREE = "\n      ";
    private static final String FOUR = "\n          ";
    private static final String FIVE = "\n                ";
  
    /**
     * Whole report, built up over all callbacks and written once.
     */
    StringBuffer output = new StringBuffer();

    /**
     * Writes the report through PureUtils.generateSrcFile; a failure is printed and not rethrown,
     * so the caller carries on.
     */
    public void finishedAllJars()
    {
        try
        {
            PureUtils.generateSrcFile("BeanInfos.log", output.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lists each event set in the BeanInfo, numbered from 0, with its listener type, add and
     * remove methods, each listener method, and its unicast and default-set flags; a null method
     * prints as "null".
     */
    public void generateForEventSetDescriptors(BeanInfo bInfo)
    {                              
        EventSetDescriptor [] eSetDescs = bInfo.getEventSetDescriptors();
        output.append("\n     Events : " + eSetDescs.length);

        for (int i=0; i < eSetDescs.length; i++)
        {
            output.append("\n      (" + i + ")" + eSetDescs[i].getName() + " : ");   
            output.append("\n           Listener Type : " + eSetDescs[i].getListenerType() ); 
            output.append("\n           Add Method : " + eSetDescs[i].getAddListenerMethod() );
            output.append("\n           Remove Method : " + eSetDescs[i].getRemoveListenerMethod() );   
            Method [] methodDescs = eSetDescs[i].getListenerMethods();
            output.append("\n           Listener Methods : (" + methodDescs.length + ")");
            for (int j=0; j < methodDescs.length; j++)
            {
                output.append("\n                (" + j + ") " + methodDescs[j]);
            }
            output.append("\n           Unicast : " + eSetDescs[i].isUnicast() );
            output.append("\n           DefaultEventSet " + eSetDescs[i].isInDefaultEventSet() );
        }
    }  

    /**
     * Same layout for properties; a property with no getter, setter or editor class shows null in
     * that field.
     */
    public void generateForPropertyDescriptors(BeanInfo bInfo)
    {                              
        PropertyDescriptor [] propDesc = bInfo.getPropertyDescriptors();
        output.append("\n     Properties : " + propDesc.length);

        for (int i=0; i < propDesc.length; i++)
        {
            output.append("\n      (" + i + ")" + propDesc[i].getName() + " : "); 
            output.append("\n           Display Name : " + propDesc[i].getDisplayName() + " : ") ;   
            output.append("\n           Property Type : " + propDesc[i].getPropertyType() ); 
            output.append("\n           Read Method : " + propDesc[i].getReadMethod() );
            output.append("\n           Write Method : " + propDesc[i].getWriteMethod() );   
            output.append("\n           Editor Class : " + propDesc[i].getPropertyEditorClass() );
            output.append("\n           Bound : " + propDesc[i].isBound() );
            output.append("\n           Expert : " + propDesc[i].isExpert() );
            output.append("\n           Constrained : " + propDesc[i].isConstrained() );
        }
    }

    /**
     * Needs at least one jar path, else prints the usage line and exits with -1. All arguments,
     * index 0 to args.length, go to JarTester, and exit(0) follows whatever testing found.
     */
    public static void main(String [] args)
    {
        if (args.length < 1)
        {
            System.out.println(" Usage : java SimpleBeanInfoTester <jarfiles>+");
            System.exit(-1);
        }
        new JarTester().testJars(new SimpleBeanInfoTester(), args, 0, args.length);
        System.exit(0);
    }

    /**
     * Prints the bean name, then reports whether a class named bean name plus "BeanInfo" loads
     * through the same loader, using Class.forName when loader is null. Then it dumps what
     * Introspector returns. Introspector does its own BeanInfo search, so this lookup only
     * reports; any failure is logged as "not found" and the dump goes on.
     */
    public void processCurrentBean(String currentBeanName, ClassLoader loader)
    {
        output.append(ONE + currentBeanName);
        try
        {
            Class currentBeanClass = null;
            if (loader == null)
                currentBeanClass = Class.forName(currentBeanName);
            else
                currentBeanClass = loader.loadClass(currentBeanName);

            Class bInfoClass = null;
            String bInfoName = currentBeanName + "BeanInfo";
            try
            {           
                if (loader == null)
                    bInfoClass = Class.forName(bInfoName);
                else
                    bInfoClass = loader.loadClass(bInfoName);
                // A found BeanInfo class is reported with its superclass name.
                output.append(TWO + bInfoName + " : found (Super Class : " + bInfoClass.getSuperclass().getName() + ")");  
            }
            catch (Throwable e2)
            {
                output.append(TWO + bInfoName +" : not found. ");
            }

            BeanInfo bInfo = Introspector.getBeanInfo(currentBeanClass);
            generateForPropertyDescriptors(bInfo);
            generateForEventSetDescriptors(bInfo);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds a header with the jar file name, followed on the same line by the bean count from
     * jarInfo.
     */
    public void processCurrentJar(JarInfo jarInfo)
    {
        output.append("\n\n------- " + jarInfo.getJarFileName() + "--------");
        output.append("No of Beans : " + jarInfo.getBeanNames().length);
    }
}
