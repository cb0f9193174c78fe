package com.adventnet.builder.xmlparser;

import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.utils.xml.XmlUtils;

import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a configuration file written by XmlDumpConfig:
 * <pre>
 * &lt;screen&gt;                                        root element, named by the writer
 *   &lt;property name="Version" value="5.0"/&gt;          a ParseHolder
 *   &lt;property name="UserCode_Bean_b1" value="Bean_b1" code="..."/&gt;  user code, id as value
 *   &lt;table name="ExtraProperty"&gt;...&lt;/table&gt;      a nested Hashtable
 *   &lt;bean&gt;...&lt;/bean&gt; &lt;bean&gt;...&lt;/bean&gt;         one Hashtable each in the Vector of keyword "bean"
 * &lt;/screen&gt;
 * </pre>
 * The root's properties form the single Hashtable of the root keyword; every other
 * element name is a keyword whose blocks are kept, in file order, in a Vector.
 */
public class XmlParseConfig extends ParseConfig
{
	static final String PROPERTY = "property", TABLE = "table", USER_CODE = "UserCode_";

	private String fileName;

	public XmlParseConfig(String fileName)
	{
		this(fileName, new Hashtable(), null);
	}

	/**
	 * @param ht gets the root's properties and the Vector of each keyword
	 */
	public XmlParseConfig(String fileName, Hashtable ht)
	{
		this(fileName, ht, null);
	}

	/**
	 * @param userCodeHash user code id to UserCodeObject, as collected from the generated
	 *        source; its objects take the place of the code stored in the file
	 */
	public XmlParseConfig(String fileName, Hashtable ht, Hashtable userCodeHash)
	{
		this.fileName = fileName;
		try
		{
			init(XmlUtils.readFromFile(fileName), ht, userCodeHash);
		}
		catch(Exception e)
		{
			System.err.println("Unable to parse " + fileName + " : " + e);
		}
	}

	public XmlParseConfig(URL url, Hashtable ht)
	{
		this.fileName = url.toString();
		try
		{
			init(XmlUtils.readFromURL(url), ht, null);
		}
		catch(Exception e)
		{
			System.err.println("Unable to parse " + fileName + " : " + e);
		}
	}

	private void init(Document doc, Hashtable ht, Hashtable userCodeHash)
	{
		Element root = doc.getDocumentElement();
		Hashtable rootHt = read(root, userCodeHash);
		ht.putAll(rootHt);
		keyWordHashMap = getHashMapOfVectors(rootHt, root.getTagName());
		inited = true;
	}

	private static Hashtable read(Element element, Hashtable userCodeHash)
	{
		Hashtable ht = new Hashtable();
		for(Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if(!(n instanceof Element))
			{
				continue;
			}
			Element child = (Element)n;
			String tag = child.getTagName(), name = child.getAttribute("name"), value = child.getAttribute("value");
			if(tag.equals(PROPERTY) && name.startsWith(USER_CODE))
			{
				UserCodeObject uco = (userCodeHash == null) ? null : (UserCodeObject)userCodeHash.get(value);
				ht.put(name, new ParseHolder(name, uco != null ? uco : new UserCodeObject(value, child.getAttribute("code"))));
			}
			else if(tag.equals(PROPERTY))
			{
				ht.put(name, new ParseHolder(name, value));
			}
			else if(tag.equals(TABLE))
			{
				ht.put(name, read(child, userCodeHash));
			}
			else
			{
				addToKeyWord(ht, tag, read(child, userCodeHash));
			}
		}
		return ht;
	}

	public String getFileName()
	{
		return fileName;
	}

	/**
	 * @return keyword to Vector of Hashtables, the root keyword included
	 */
	public HashMap getKeyWordHashMap()
	{
		return keyWordHashMap;
	}

	public void setKeyWordHashMap(HashMap map)
	{
		keyWordHashMap = map;
	}

	/**
	 * Splits a parsed Hashtable: its Vectors stay under their keywords, the other
	 * entries go into the single Hashtable of the root keyword.
	 */
	public static HashMap getHashMapOfVectors(Hashtable ht, String rootKeyWord)
	{
		HashMap map = new HashMap();
		Hashtable rootHt = new Hashtable();
		for(Enumeration e = ht.keys(); e.hasMoreElements();)
		{
			Object key = e.nextElement(), value = ht.get(key);
			if(value instanceof Vector)
			{
				map.put(key, value);
			}
			else
			{
				rootHt.put(key, value);
			}
		}
		addToKeyWord(map, rootKeyWord, rootHt);
		return map;
	}

	/**
	 * Deep copy: nested Hashtables, Vectors, ParseHolders and UserCodeObjects are copied.
	 */
	public static Hashtable getClonedHash(Hashtable ht)
	{
		Hashtable clone = new Hashtable();
		for(Enumeration e = ht.keys(); e.hasMoreElements();)
		{
			Object key = e.nextElement();
			clone.put(key, cloneValue(ht.get(key)));
		}
		return clone;
	}

	private static Object cloneValue(Object value)
	{
		if(value instanceof ParseHolder)
		{
			ParseHolder ph = (ParseHolder)value, copy = new ParseHolder(ph.propertyName, ph.propertyValue);
			copy.userCodeObject = (ph.userCodeObject == null) ? null : (UserCodeObject)ph.userCodeObject.clone();
			return copy;
		}
		if(value instanceof Hashtable)
		{
			return getClonedHash((Hashtable)value);
		}
		if(value instanceof Vector)
		{
			Vector v = new Vector();
			for(Enumeration e = ((Vector)value).elements(); e.hasMoreElements();)
			{
				v.addElement(cloneValue(e.nextElement()));
			}
			return v;
		}
		return value;
	}

	/**
	 * Collects every UserCodeObject of ht, nested ones included, into userCodeHash by its id.
	 */
	public static void getUserCodeHash(Hashtable ht, HashMap userCodeHash)
	{
		for(Enumeration e = ht.elements(); e.hasMoreElements();)
		{
			collectUserCode(e.nextElement(), userCodeHash);
		}
	}

	private static void collectUserCode(Object value, HashMap userCodeHash)
	{
		if(value instanceof ParseHolder && ((ParseHolder)value).userCodeObject != null)
		{
			UserCodeObject uco = ((ParseHolder)value).userCodeObject;
			userCodeHash.put(uco.getUserCodeId(), uco);
		}
		else if(value instanceof Hashtable)
		{
			getUserCodeHash((Hashtable)value, userCodeHash);
		}
		else if(value instanceof Vector)
		{
			for(Enumeration e = ((Vector)value).elements(); e.hasMoreElements();)
			{
				collectUserCode(e.nextElement(), userCodeHash);
			}
		}
	}
}
