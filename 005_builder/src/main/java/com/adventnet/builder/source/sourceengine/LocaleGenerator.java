package com.adventnet.builder.source.sourceengine;

import com.adventnet.builder.framework.utils.errorhandling.ERR;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * Writes the resource .properties of an I18N project: each string the generated source
 * looks up is a key whose value is the string itself, until it is translated in the file.
 */
public class LocaleGenerator
{
	private Vector strings;
	private File file;

	/**
	 * @param strings the strings the generated sources look up
	 * @param directory where the file goes (the project's classes directory)
	 * @param resourceFileName the file name without ".properties"
	 */
	public LocaleGenerator(Vector strings, String directory, String resourceFileName)
	{
		this.strings = strings;
		this.file = new File(directory, resourceFileName + ".properties");
	}

	/** Adds the strings the file lacks; the values already there are kept. */
	public void i18nSupport()
	{
		Properties props = new Properties();
		try
		{
			if(file.exists())
			{
				InputStream in = new FileInputStream(file);
				props.load(in);
				in.close();
			}
			for(int i = 0; strings != null && i < strings.size(); i++)
			{
				String s = String.valueOf(strings.elementAt(i));
				if(props.getProperty(s) == null)
				{
					props.setProperty(s, s);
				}
			}
			file.getAbsoluteFile().getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			props.store(out, "Resources of the generated screens");
			out.close();
		}
		catch(IOException e)
		{
			ERR.showInfo("Unable to write " + file, e);
		}
	}
}
