/*
 * A bean property editor for Swing Border values. Text form is written by BorderDumper and read
 * back by BorderParser, both against the Border interface class, which is loaded on first use into
 * the shared static borderClass. Java source for a value comes from BorderSourceGenerator, using
 * the i18n prefix, suffix and vector set through the setters.
 */
package com.adventnet.builder.property;

import com.adventnet.beans.utils.ExtendedPropertyEditor;
import com.adventnet.builder.property.editor.BorderDlg;
import com.adventnet.builder.property.editor.BorderDumper;
import com.adventnet.builder.property.editor.BorderParser;
import com.adventnet.builder.property.editor.BorderSourceGenerator;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.border.Border;

public class BorderEditor extends PropertyEditorSupport implements ExtendedPropertyEditor {
	private String I18N_PREFIX = null;
	private String I18N_SUFFIX = null;
	private Vector i18nVector = null;
	
	private static BorderDlg cldlg = null;
	
	static Class borderClass;
	
	public boolean canInitializeFromParameter(){
		return false;
	}
	
	public boolean canReturnCompleteSource(){
		return false;
	}
	
	/**
	 * Returning true means a property maintainer sets parsed values directly on the bean instead
	 * of only caching them.
	 */
	public boolean canValueBeSetOnBean(){
		return true;
	}
	
	/**
	 * A missing class becomes an unchecked NoClassDefFoundError, so callers need no
	 * checked-exception handling.
	 */
	static Class classForName(String pClassName ){
        try {
            return Class.forName(pClassName);
        }
        catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
	
	protected void finalize() throws Throwable{
		super.finalize();
	}
	
	public String getAsText(){
		Object value = getValue();
		String str = null;
		if(value == null){
			return null;
		}
		
		// Both getAsText and setAsText load the class lazily, so either can be called first.
		if(borderClass == null){
			borderClass = classForName("javax.swing.border.Border");//NO I18n
		}
		
		str = BorderDumper.getStringValue( borderClass, (Border)getValue() );
		return str;
	}
	
	public String getCompleteSource(Class beanClass,String methodName,String I18N_PRE,String I18N_SUF,String accessStr,StringBuffer stringBuffer){
		return "";
	}
	
	public Component getCustomEditor(){
		// One dialog is shared by every instance; setEditor runs on each call so it edits this
		// instance's value.
		if(cldlg == null){
			cldlg = new BorderDlg();
		}
		cldlg.setEditor( this );
		return cldlg;
	}
	
	public String getJavaInitializationString(){
		return getJavaInitializationString( (String)getAsText() );
	}
	
	public String getJavaInitializationString(String str){
		try{
			return new BorderSourceGenerator(I18N_PREFIX,I18N_SUFFIX,i18nVector).genSourceToString("border",str); //NO I18N
		}
		catch(Exception exc){
			// Only the message is kept; the original exception is dropped as cause.
			throw new RuntimeException(exc.getMessage());
		}
	}
	
	public String getJavaInitializationStringForParameter(String param){
		// The parameter is ignored; the result is always an empty border with zero insets.
		return "new javax.swing.border.EmptyBorder(0,0,0,0)"; //NO I18N
	}
	
	public boolean isPaintable(){
		return true;
	}
	
	public void setAsText(String str){
		if(borderClass == null){
			borderClass = classForName("javax.swing.border.Border");//NO I18N
		}
		
		try{
			setValue( ((Border)new BorderParser().getNewInstance(borderClass,str)) );
		}
		catch(Exception exc){
			throw new RuntimeException(exc.getMessage());
		}
	}
	
	public void setI18N_PREFIX(String I18N_PREFIX){
		this.I18N_PREFIX = I18N_PREFIX;
	}
	
	public void setI18N_SUFFIX(String I18N_SUFFIX){
		this.I18N_SUFFIX = I18N_SUFFIX;
	}
	
	public void setI18nVector(Vector vec){
		this.i18nVector = vec;
		
	}
	
	public void setParentFrame(JFrame parentFrame){
		
	}
	
	public boolean supportsCustomEditor(){
		return true;
	}

	
}
