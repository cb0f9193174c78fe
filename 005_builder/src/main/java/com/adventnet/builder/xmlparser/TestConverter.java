package com.adventnet.builder.xmlparser;

import java.io.FileReader;
import java.io.Reader;

/**
 * Converts a configuration file of the old writers, whose attribute values hold raw
 * line breaks (which an XML parser reads back as blanks), so that each line break
 * inside an attribute value becomes the character reference &amp;#10; (&amp;#13; for
 * a carriage return) and survives the parse.
 */
public class TestConverter
{
	private String fileName;

	public TestConverter(String fileName)
	{
		this.fileName = fileName;
	}

	/**
	 * @return the converted content of the file, or null when it cannot be read
	 */
	public String newlineToHash()
	{
		StringBuffer sb = new StringBuffer();
		boolean inTag = false;
		char quote = 0;
		try
		{
			Reader in = new FileReader(fileName);
			for(int c = in.read(); c != -1; c = in.read())
			{
				if(quote != 0 && (c == '\n' || c == '\r'))
				{
					sb.append(c == '\n' ? "&#10;" : "&#13;");
					continue;
				}
				if(quote != 0)
				{
					quote = (c == quote) ? 0 : quote;
				}
				else if(inTag && (c == '"' || c == '\''))
				{
					quote = (char)c;
				}
				else
				{
					inTag = (c == '<') || (inTag && c != '>');
				}
				sb.append((char)c);
			}
			in.close();
		}
		catch(Exception e)
		{
			System.err.println("Unable to read " + fileName + " : " + e);
			return null;
		}
		return sb.toString();
	}
}
