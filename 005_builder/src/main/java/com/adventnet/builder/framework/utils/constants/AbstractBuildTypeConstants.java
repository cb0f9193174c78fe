/*
 * Maps build types to display names, template files and base class names through parallel arrays
 * indexed by the type code. getType turns a display name back into that index, and the other
 * lookups go through it. A changeable default type and one lazily created StringReplacer per type
 * are kept in static state that every caller shares.
 */
package com.adventnet.builder.framework.utils.constants;

import com.adventnet.builder.utils.string.StringReplacer;

public abstract class AbstractBuildTypeConstants
{
	public static final int APPLICATION=0;
	public static final int CONSOLEAPPLICATION=1;
	public static final int APPLET=2;
	public static final int FRAME=3;
	public static final int NMSFRAME=4;
	public static final int PANEL=5;
	public static final int NMSPANEL=6;
	public static final int JDIALOG=7;
	public static final int JINTERNALFRAME=8;
	public static final int OTHERS=9;
	/**
	 * Read once, when the class is loaded.
	 */
	public static final String templateDir=BuilderVariables.getTemplateDirectory(); 

	public static int defaultType=APPLET;

	/**
	 * This array has thirteen entries, but int constants exist only for 0 through 9. The entries
	 * at 10 to 12 are reachable only by their display names.
	 */
	public final static String[] disPlayStringArr={"Application","Console Application","Applet","Frame","Nms Frame","Panel","Nms Panel","Dialog","InternalFrame","Others","VirtualBean","VirtualTableModel","FilterTableModel"};
	public static final StringReplacer[] replacers=new StringReplacer[disPlayStringArr.length];

	public static final String[] templateName={"ApplicationTemplate.tpl","ConsoleApplicationTemplate.tpl","AppletTemplate.tpl","FrameTemplate.tpl","NmsFrameTemplate.tpl","PanelTemplate.tpl","NmsPanelTemplate.tpl","DialogTemplate.tpl","InternalFrameTemplate.tpl","OthersTemplate.tpl","VirtualBeanTemplate.tpl","VirtualTableModelTemplate.tpl","FilterTableModelTemplate.tpl"};
	public static final String[] className={"javax.swing.JFrame","","javax.swing.JApplet","javax.swing.JFrame","javax.swing.JFrame","javax.swing.JPanel","javax.swing.JPanel","javax.swing.JDialog","javax.swing.JInternalFrame","","VirtualBean","VirtualTableModel","FilterTableModel"};

	public static final int getDefaultType(){ return defaultType;}
	
	
	public static final void setDefaultType(String type){
		defaultType=getType(type);
	}

	public static final StringReplacer getStringReplacer(String s)
	{
		// A name that is not in disPlayStringArr gives -1 here, so the array access throws
		// ArrayIndexOutOfBoundsException. getTemplateName and setDefaultType share the same
		// dependency on getType.
		if(replacers[getType(s)]==null)
			replacers[getType(s)]=new StringReplacer();
		return replacers[getType(s)];
	}
	
	public static String getStringType(int type)
	{
		// Any index at or past the end falls back to "Application".
		if(type <disPlayStringArr.length)
			return disPlayStringArr[type];
		else
			return disPlayStringArr[0];
	}

		
	public static int getType(String str)
	{
		int type=-1;
		// The loop has no break, so the last match would win. Because the names are distinct,
		// "Panel" simply gives 5.
		for(int i=0;i<disPlayStringArr.length;i++)
		{
			if(disPlayStringArr[i].equals(str))
				type=i;
		}
		return type;
	}
	
	public static String getTemplateName(String s)
	{
		return templateName[getType(s)];
	}
}
