/*
 * Property editor for java.awt.Color values whose text form is the packed RGB int from getRGB. For
 * example, Color.red reads as -65536 and generates the source new Color(-65536). The custom editor
 * is a single ColorDlg shared by every ColorEditor and rebound to the requesting editor on each
 * getCustomEditor call. Values paint as a filled swatch with a black border.
 */
package com.adventnet.builder.property;

import com.adventnet.beans.utils.ExtendedPropertyEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.Vector;

import javax.swing.JFrame;

public class ColorEditor extends PropertyEditorSupport implements ExtendedPropertyEditor
{
    /**
     * Static and created lazily, so only the editor most recently passed to setEditor receives the
     * dialog's OK and Apply updates.
     */
    private static ColorDlg cldlg;
    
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
    
    public boolean isPaintable()
    {
        return true;
    }
    
    public boolean 	canInitializeFromParameter() 
    {
    	return true;
    }

    public void paintValue(Graphics gfx, Rectangle box)
    {
        gfx.setColor((Color)getValue());
        gfx.fillRect(box.x, box.y, box.width, box.height);

        gfx.setColor(Color.black);
        gfx.drawRect(box.x, box.y, box.width, box.height);
    }
    
    public boolean canValueBeSetOnBean()
    {
        return true;
    }

    public boolean canReturnCompleteSource()
    {
        return false;
    }
        
    public String getAsText()
    {
        Color sc = (Color)getValue();
        if(sc != null)
            return String.valueOf(sc.getRGB());
        return null;
    }
    
    public void setAsText(String text) throws IllegalArgumentException 
    {
        // The Color(int) constructor keeps only the low 24 bits and makes the color opaque, so
        // alpha is lost on the round trip. NumberFormatException is an IllegalArgumentException,
        // which matches the declared contract.
        Color col = new Color(Integer.parseInt(text));// throws NumberFormatException 
        setValue(col);
    }
    
    public boolean supportsCustomEditor()
    {
        return true;
    }
    
    public Component getCustomEditor()
    {
		if(cldlg==null)
		{
			cldlg=new ColorDlg();
		}
		cldlg.setEditor(this);
		return cldlg;
    }

	public String getJavaInitializationString(String value)
	{
		// The text form is embedded unchanged as the constructor argument.
		return new StringBuffer("new Color(").append(value).append(")").toString();//NO I18N
	}
    public String getJavaInitializationString()
    {
    	return getJavaInitializationString(getAsText());
    }
    
	public String getJavaInitializationStringForParameter(String value)
	{
		// the parameter value is parsed as an RGB int in the generated code
		return new StringBuffer("new Color(Integer.parseInt( ").append(value).append(" ))").toString();//NO I18N
	}
    protected void finalize() throws Throwable 
	{
		super.finalize();
	}
	
	public String getCompleteSource(Class classname,String varname,String separator,
			String prefix, String suffix, StringBuffer extras)
	{
		return "";//No I18N
	}
	
}
