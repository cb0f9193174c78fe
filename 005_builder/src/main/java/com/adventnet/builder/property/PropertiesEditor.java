/*
 * Serves as a JavaBeans property editor for java.util.Properties values: it stores them as text,
 * generates Java source from them, and passes interactive editing to a shared PropertiesCusEditor
 * dialog. The text form repeats '|name=value', with each value keeping the '$' type suffix written
 * by the dialog. setAsText parses that form back, and getCompleteSource turns it into put
 * statements.
 */
package com.adventnet.builder.property;

import com.adventnet.beans.utils.ExtendedPropertyEditor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

public class PropertiesEditor extends PropertyEditorSupport implements ExtendedPropertyEditor {
    private JFrame parentFrame=null;
    /**
     * Static, so every PropertiesEditor shares one dialog, built with the parent frame of
     * whichever instance asks for it first.
     */
    private static PropertiesCusEditor propsCusEditor;
    
    public PropertiesEditor() {
    }
    
    public boolean canInitializeFromParameter() {
        return false;
    }
    
    public boolean canReturnCompleteSource() {
        return true;
    }
    
    public boolean canValueBeSetOnBean() {
        return true;
    }
    
    /**
     * Puts a '|' before every entry, e.g. '|a=1$LITERAL_STRING|b=x$VARIABLE', in Hashtable key
     * order; expects a non-null value.
     */
    public String getAsText() {
        Hashtable hashTable=(Properties)getValue();
        String returnString="";
        String currentKey="";
        Enumeration keys=hashTable.keys();
        while(keys.hasMoreElements()) {
            currentKey=keys.nextElement().toString();
            returnString=returnString+"|"+currentKey+"="+hashTable.get(currentKey);
        }
        return returnString;
    }
    
    /**
     * Appends the declaration and put statements to packages and returns the variable name. For
     * example, className 'Main', instanceName 'panel1' and value
     * '|host=abc$LITERAL_STRING|port=p$APP_PARAM' give Mainpanel1_properties with
     * put("host","abc") and put("port",getParameter("p")).
     */
    public String getCompleteSource(Class beanClass,String fileType,String className,String instanceName,String value,StringBuffer packages) {
        String variable=className+instanceName+"_properties";
        variable=variable.replace(' ','_');
        packages.append("\tjava.util.Properties "+variable+" = new java.util.Properties();\n");
        StringTokenizer st=new StringTokenizer(value,"|");
        while(st.hasMoreTokens()) {
            String nvPair=st.nextElement().toString();
            String propName=nvPair.substring(0,nvPair.indexOf('='));
            String propValue=nvPair.substring(nvPair.indexOf('=')+1);
            // Values with no '$' produce no statement; the suffix test checks the whole token.
            if(propValue.indexOf("$")!=-1) {
                propValue=propValue.substring(0,propValue.lastIndexOf("$"));
                if(nvPair.endsWith("LITERAL_STRING")) {
                    packages.append("\t"+variable+".put(\""+propName+"\",\""+propValue+"\");\n");
                }
                else if(nvPair.endsWith("APP_PARAM")) {
                    packages.append("\t"+variable+".put(\""+propName+"\",getParameter(\""+propValue+"\")"+");\n");
                }
                else if(nvPair.endsWith("VARIABLE")) {
                    packages.append("\t"+variable+".put(\""+propName+"\","+propValue+");\n");
                }
            }
        }
        return variable;
    }
    
    /**
     * Rebinds the shared dialog to this editor on each call, so Ok and Apply write to this
     * instance.
     */
    public Component getCustomEditor() {
        if(propsCusEditor==null) {
            propsCusEditor=new PropertiesCusEditor(this.parentFrame);
        }
        propsCusEditor.setEditor(this);
        return propsCusEditor;
    }
    
    public String getJavaInitializationString(String className) {
        return null;
    }
    
    public String getJavaInitializationStringForParameter(String className) {
        return null;
    }
    
    public boolean isPaintable() {
        return true;
    }
    
    public void paintValue(Graphics graphics,Rectangle rectangle) {
        graphics.drawString("Click Here",rectangle.x+2,rectangle.y+10);
    }
    
    /**
     * StringTokenizer skips empty tokens, so the leading '|' from getAsText is harmless. Each
     * token splits at its first '=', so names cannot hold '=', and no name or value can hold '|'.
     * A token without '=' makes substring throw.
     */
    public void setAsText(String str) {
        Properties bean=new Properties();
        StringTokenizer st= new StringTokenizer(str,"|");
        String nvpair=null;
        String propName=null;
        String propValue=null;
        while(st.hasMoreTokens()) {
            nvpair=st.nextElement().toString();
            propName=nvpair.substring(0,nvpair.indexOf('='));
            propValue=nvpair.substring(nvpair.indexOf('=')+1);
            bean.put(propName,propValue);
        }
        // PropertyEditorSupport.setValue also notifies the registered property change listeners.
        setValue(bean);  
    }
    
    public void setI18N_PREFIX(String str){}
    
    public void setI18N_SUFFIX(String str){}
    
    public void setI18nVector(Vector vec){}
    
    public void setParentFrame(JFrame frame) {
        this.parentFrame=frame;
    }
    
    public boolean supportsCustomEditor() {
        return true;
    }
    
    
}
