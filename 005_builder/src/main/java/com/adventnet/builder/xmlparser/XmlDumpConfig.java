package com.adventnet.builder.xmlparser;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorInterface;
import com.adventnet.builder.utils.xml.XmlUtils;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a Hashtable (or the keyword map of an XmlParseConfig) to an XML file
 * of the form XmlParseConfig reads: ParseHolders become property elements of
 * the root, each Hashtable of a keyword's Vector an element named by the keyword,
 * a nested Hashtable a table element. A Vector under the root's own name holds
 * the root's properties (as XmlParseConfig.getKeyWordHashMap gives them).
 */
public class XmlDumpConfig
{
	private boolean appendMode = false;

	public XmlDumpConfig()
	{
	}

	/**
	 * @param showMessage whether message is shown as status once the file is written
	 */
	public XmlDumpConfig(String fileName, Map ht, String rootKeyWord, boolean showMessage, String message, StatusAndErrorInterface err)
	{
		setValues(fileName, ht, rootKeyWord, showMessage, message, err);
	}

	/**
	 * In append mode the entries already in the file are kept and the new ones added after them.
	 */
	public void setAppendMode(boolean append)
	{
		appendMode = append;
	}

	public void setValues(String fileName, Map ht, String rootKeyWord, boolean showMessage, String message, StatusAndErrorInterface err)
	{
		try
		{
			File file = new File(fileName);
			Document doc = XmlUtils.createDocument();
			Element root = doc.createElement(rootKeyWord);
			doc.appendChild(root);
			if(appendMode && file.exists())
			{
				Hashtable old = new Hashtable();
				new XmlParseConfig(fileName, old);
				write(root, old, rootKeyWord);
			}
			write(root, ht, rootKeyWord);
			file.getAbsoluteFile().getParentFile().mkdirs();
			XmlUtils.writeToFile(root, fileName);
			if(showMessage && message != null && err != null)
			{
				err.showStatusMessage(message);
			}
		}
		catch(Exception e)
		{
			if(err != null)
			{
				err.showErrorMessage("Unable to write " + fileName, e);
			}
			else
			{
				System.err.println("Unable to write " + fileName + " : " + e);
			}
		}
	}

	private static void write(Element element, Map ht, String rootKeyWord)
	{
		Document doc = element.getOwnerDocument();
		for(Iterator i = new TreeSet(ht.keySet()).iterator(); i.hasNext();)
		{
			String key = (String)i.next();
			Object value = ht.get(key);
			if(value instanceof ParseHolder)
			{
				ParseHolder ph = (ParseHolder)value;
				if(ph.userCodeObject == null && ph.propertyValue == null)
				{
					continue;
				}
				Element property = doc.createElement(XmlParseConfig.PROPERTY);
				property.setAttribute("name", key);
				if(ph.userCodeObject == null)
				{
					property.setAttribute("value", ph.propertyValue);
				}
				else
				{
					property.setAttribute("value", ph.userCodeObject.getUserCodeId());
					property.setAttribute("code", ph.userCodeObject.getUserCode());
				}
				element.appendChild(property);
			}
			else if(value instanceof Vector && key.equals(rootKeyWord))
			{
				Vector v = (Vector)value;
				if(!v.isEmpty())
				{
					write(element, (Map)v.firstElement(), null);
				}
			}
			else if(value instanceof Vector)
			{
				for(Iterator blocks = ((Vector)value).iterator(); blocks.hasNext();)
				{
					Element block = doc.createElement(key);
					write(block, (Map)blocks.next(), null);
					element.appendChild(block);
				}
			}
			else if(value instanceof Map)
			{
				Element table = doc.createElement(XmlParseConfig.TABLE);
				table.setAttribute("name", key);
				write(table, (Map)value, null);
				element.appendChild(table);
			}
		}
	}
}
