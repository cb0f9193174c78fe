/*
 * Edits a single-character property through its text form and turns that text into a Java char
 * literal for generated source. setAsText accepts exactly one character after trimming, or
 * nothing, which clears the value. getAsText gives the empty string for a null value, so
 * getJavaInitializationString() then returns null. Most ExtendedPropertyEditor hooks are empty,
 * and the editor declines both parameter initialization and complete-source output.
 */
package com.adventnet.builder.property;

import com.adventnet.beans.utils.ExtendedPropertyEditor;

import java.beans.PropertyEditorSupport;
import java.util.Vector;

import javax.swing.JFrame;

public class CharEditor extends PropertyEditorSupport implements ExtendedPropertyEditor
{
    
    public void setI18N_SUFFIX(String aMsg)
    {
    }
    
    public void setI18N_PREFIX(String aMsg)
    {
    }
    
    public void setParentFrame(JFrame jf)
    {
    }
    
    public void setI18nVector(Vector v)
    {
    }
    
    public boolean canValueBeSetOnBean()
    {
        return true;
    }

    public boolean 	canInitializeFromParameter() 
    {
    	return false;
    }

	public boolean canReturnCompleteSource()
	{
	    return false;
	}    

	public String getCompleteSource(Class classname,String varname,String separator,
			String prefix, String suffix, StringBuffer extras)
	{
		return "";//No I18N
	}
	        
    public String getAsText()
    {
        String val = "";
        
        if (getValue() != null) {
            val = String.valueOf(getValue());
        }
        
        
        return val;
    }
    

    public void setAsText(String text) throws IllegalArgumentException
    {
		// Trimming happens before the length check, so " a " sets 'a', a lone space trims to empty
		// and clears the value, and "ab" throws.
		text = text.trim();
        int len = text.length();
        if(len == 1) {
            setValue(new Character(text.charAt(0)));
        }
        else if(len == 0) {
            setValue(null);
        }
        else {
            throw new IllegalArgumentException("Only characters are allowed");
        }
    }
    
    public String getJavaInitializationString()
    {
    	return getJavaInitializationString(getAsText());
    }

    public String getJavaInitializationString(String value)
    {
		if (value == null || value.length() == 0) {
			return null; // no char: no setter call
		}
		char c = value.charAt(0);
		StringBuffer sb = new StringBuffer("'");
		// A leading backslash followed by more text keeps only the first two characters, so both
		// \n and \nx yield '\n'.
		if (c == '\\' && value.length() > 1) {
			return sb.append(value.substring(0, 2)).append("'").toString(); // NOI18N already escaped by the source generator
		}
		// A bare quote or backslash must be escaped inside the literal, so ' becomes '\'' while x
		// becomes 'x'.
		if (c == '\'' || c == '\\') {
			sb.append('\\');
		}
		return sb.append(c).append("'").toString(); // NOI18N
    }
	
	public String getJavaInitializationStringForParameter(String value)
	{
		// The given value is ignored; a parameter always starts as a space literal.
		return "' '"; // NOI18N
	}
}
