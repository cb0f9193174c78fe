/*
 * Property editor for java.awt.Dimension values whose text form is "width,height". For example,
 * 640,480 also serves as the argument list of the generated new Dimension(640,480). Parameters are
 * initialized to a zero dimension instead. The custom editor is one DimensionDlg shared by all
 * instances and rebound to this editor on each request.
 */
package com.adventnet.builder.property;

import com.adventnet.beans.utils.ExtendedPropertyEditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.Vector;

import javax.swing.JFrame;

public class DimensionEditor extends PropertyEditorSupport implements ExtendedPropertyEditor
{
    private static DimensionDlg dimdlg;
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
    
    public boolean 	canInitializeFromParameter() 
    {
    	return false;
    }

    public boolean isPaintable()
    {
        return true;
    }
    
	public void paintValue(Graphics gfx, Rectangle box)
	{
		Dimension dim= (Dimension)getValue();

		String str="Dimension (width= " + dim.width + ", height = " + dim.height;
		FontMetrics fm = gfx.getFontMetrics();
		// y centers the text vertically: with a box height of 20 and a font ascent of 12, y is 4
		// and the baseline lands at 16.
		int y = (box.height - fm.getAscent()) / 2;

		gfx.drawString(str, 0, box.height - y);
	}

    public boolean canValueBeSetOnBean()
    {
        return true;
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
        Dimension dim = (Dimension)getValue();
        if(dim != null)
            return new StringBuffer(String.valueOf(dim.width)).append(",").append(dim.height).toString();
        else
            return null;
    }
    
    public void setAsText(String text) throws IllegalArgumentException 
    {
        // Only the first comma splits the text, and parseInt does not trim. So "10,20" gives 10 by
        // 20, while "10, 20" and "1,2,3" throw NumberFormatException.
        int index = text.indexOf(',');
        int height,width;
        
        if(index == -1)
            throw new RuntimeException(new StringBuffer("Dimension not properly formated : ").append(text).toString());

        width = Integer.parseInt(text.substring(0, index));		// throws NumberFormatException
        height = Integer.parseInt(text.substring(index + 1));	
        setValue(new Dimension(width, height));

    }
    
    public boolean supportsCustomEditor()
    {
        return true;
    }
    
    public Component getCustomEditor()
    {
	   	// The dialog is created once and shared, so it always edits whichever DimensionEditor last
	   	// asked for it.
	   	if(dimdlg==null)
    	{
    		dimdlg= new DimensionDlg();
    	}
    	dimdlg.setEditor(this);
    	return dimdlg;
    }
	public String getJavaInitializationString()
	{
		return getJavaInitializationString(getAsText());
	}
    public String getJavaInitializationString(String value)
    {
    	return new StringBuffer("new Dimension(").append(value).append(")").toString();// NOI18N
    }
    /**
     * returns a zero dimension as the value. 
     * @param value String 
     * @return String 
     */
	public String getJavaInitializationStringForParameter(String value)
	{
		// The value argument is ignored.
		return "new Dimension(0,0)";//No I18N
	}

	protected void finalize() throws Throwable 
	{
		super.finalize();
	}
	
}
