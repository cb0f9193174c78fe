/*
 * A JavaBeans property editor for java.awt.Font values keeps the font, renders it as text, as Java
 * source and as a painted sample. The text form is name+style+size: getAsText writes it, setAsText
 * parses it, and getJavaInitializationString rewrites it into a "new Font(...)" expression.
 * getCustomEditor hands out one static FontDlg shared by all instances and rebinds it to the
 * calling editor each time.
 */
package com.adventnet.builder.property;

import com.adventnet.beans.utils.ExtendedPropertyEditor;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

public class FontEditor extends PropertyEditorSupport implements ExtendedPropertyEditor
{
	private String sampleText = "Abcde" ;
	/**
	 * Created on first use and shared by every FontEditor instance.
	 */
	private static FontDlg fontdlg;

	public boolean canInitializeFromParameter()
	{
		return false;
	}

	public boolean canReturnCompleteSource()
	{
		return false;
	}

	public boolean canValueBeSetOnBean()
	{
		return true;
	}

    protected void finalize() throws Throwable
    {
        super.finalize();
    }

	public String getAsText()
	{
		Font font = (Font)(super.getValue());
		if(font != null)
		{
			String name = font.getName();
			int style = font.getStyle();
			int size = font.getSize();
			// For example, "Dialog" in BOLD (1) at size 12 gives "Dialog+1+12".
			return name + '+' + (new Integer(style)).toString() + '+' + (new Integer(size)).toString();
		}
		else
			return null;
	}

	public String getCompleteSource(Class problemClass, String variableName, String instanceName, String propertyName,String propertyType, StringBuffer importsBuf)
	{
		return "";
	}

	public Component getCustomEditor()
	{
		if(fontdlg==null)
			fontdlg = new FontDlg();
		// Rebinding makes Apply write into this editor and loads this editor's font into the
		// panel.
		fontdlg.setEditor(this);
		return fontdlg;
	}

	public String getJavaInitializationString()
	{
		String javaStr = getAsText();
		return getJavaInitializationString(javaStr);
	}
	/**
	 * Traces "Dialog+1+12" to "Dialog,1,12", then prefixes a quote and inserts a closing quote
	 * before the first comma, giving new Font("Dialog",1,12).
	 */
	public String getJavaInitializationString(String str)
	{
		str=str.replace('+',',');
		str= "\""+str;
		int index=str.indexOf(",");
		StringBuffer sb=new StringBuffer(str);
		sb.insert(index,"\"");
		str=sb.toString();
		str = "new Font("+str + ")";
		return str;
	}

	public String getJavaInitializationStringForParameter(String paramName)
	{
		return "new Font(Font.Monospaced,Font.PLAIN,12)";
	}

	public boolean isPaintable()
	{
		return true;
	}

	public void paintValue(Graphics g, Rectangle r)
	{
		Font font = (Font)(super.getValue());

		Font oldFont = g.getFont();
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		// For a height of 20 and an ascent of 12, yPos is 4 and the baseline falls at 16, centring
		// the ascent.
		int yPos = (r.height - fm.getAscent()) /2 ;

		g.drawString(sampleText,0,r.height-yPos);
		g.setFont(oldFont);
	}

	public void setAsText(String str)
	{
		StringTokenizer st = new StringTokenizer(str,"+");
		// Exactly three '+'-separated tokens are required, so a font name containing '+' is
		// rejected; a style or size that isn't numeric throws NumberFormatException.
		if(st.countTokens() != 3)
			throw new RuntimeException("No of variables not ok : "+ str);
		String name = st.nextToken();
		int style =(new Integer(st.nextToken())).intValue();
		int size = (new Integer(st.nextToken())).intValue();
		Font newFont = new Font(name,style,size);
		super.setValue(newFont);
	}

	public void setI18N_PREFIX(String i18n_prefix)
	{
	}

	public void setI18N_SUFFIX(String i18n_suffix)
	{
	}

	public void setI18nVector(Vector vector)
	{
	}

	public void setParentFrame(JFrame parentFrame)
	{
	}

	public boolean supportsCustomEditor()
	{
		return true;
	}
}
