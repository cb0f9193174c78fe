/* Stand-in for AdventNet's project workspace library (not available): reads an XML file. */
package com.adventnet.components.projectworkspace;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class FrameworkUtils
{
	/** The parsed file, or null (with a message) when it cannot be read. */
	public static Document getDocument(String file)
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file));
		}
		catch (Exception e)
		{
			System.out.println("Cannot read " + file + ": " + e);
			return null;
		}
	}
}
