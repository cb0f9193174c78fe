/* Stand-in for AdventNet's project workspace library (not available): root element of an XML file. */
package com.adventnet.components.projectworkspace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLUtils
{
	public Element getRootNode(String file)
	{
		Document doc = FrameworkUtils.getDocument(file);
		return doc == null ? null : doc.getDocumentElement();
	}
}
