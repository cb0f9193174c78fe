package com.adventnet.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Name / value settings kept in an XML file under conf/: a document element named
 * after the type holding PARAM elements with name and value attributes. The
 * type MailConfig (the Trap Viewer's mail alert) is kept in conf/TrapMail.xml.
 */
public class ConfigXml {

	static String fileOf(String type) {
		return "conf" + File.separator + ("MailConfig".equals(type) ? "TrapMail" : type) + ".xml";
	}

	/** The settings of a file; empty where it cannot be read */
	public static HashMap readFromXml(File file) {
		HashMap map = new HashMap();
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			NodeList list = doc.getElementsByTagName("PARAM");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				map.put(e.getAttribute("name"), e.getAttribute("value"));
			}
		} catch (Exception e) {
			System.err.println("Cannot read " + file + ": " + e);
		}
		return map;
	}

	public static void write2Xml(HashMap map, String type) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(type);
			doc.appendChild(root);
			for (Iterator it = map.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				Element e = doc.createElement("PARAM");
				e.setAttribute("name", key);
				e.setAttribute("value", String.valueOf(map.get(key)));
				root.appendChild(e);
			}
			File file = new File(fileOf(type));
			file.getAbsoluteFile().getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
			out.close();
		} catch (Exception e) {
			System.err.println("Cannot write " + fileOf(type) + ": " + e);
		}
	}
}
