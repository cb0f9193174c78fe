/*
 * Merges the "module" elements of every .xml file in one directory into a new document whose root
 * is a "file" element, then writes that root to the output path. All the work happens in the
 * constructor. A file that fails to read is skipped silently, and a failed write is only printed.
 */
package com.adventnet.builder.deployment;

import com.adventnet.builder.utils.xml.XmlUtils;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlConstruct {
    
    public XmlConstruct(String dir, String outuputfile) {
        Document Doc = XmlUtils.createDocument();
        File Dir = new File(dir);
        // A path that does not exist ends the constructor with nothing written; a path naming a
        // regular file gets null from listFiles below and also returns.
        if (!Dir.exists() && !Dir.isDirectory()) {
            return;
        } 
        File[] filenames = Dir.listFiles();
        if (filenames == null) {return;}
        Element root = Doc.createElement("file");
		root.setAttribute("name","applicationxml");
        root.setAttribute("version","1.0");
        // collect the "module" elements of every .xml file in the directory
        for (int i=0 ; i<filenames.length ; i++) {
            String files = filenames[i].getAbsolutePath();
            // The suffix match is case-sensitive, so "a.XML" is skipped.
            if (!files.endsWith(".xml") ) { continue; }                 
            try {
                Document childDoc = XmlUtils.readFromFile(files);
                Element rootNode = childDoc.getDocumentElement();
                Node node = null;
                // getElementsByTagName searches every depth, so nested module elements are copied
                // too, in document order.
                NodeList nodes = rootNode.getElementsByTagName("module");
                for (int j=0 ; j<nodes.getLength() ; j++) {
                    node = (Node) nodes.item(j) ;
                    if(node.getNodeType() == Node.ELEMENT_NODE) { 
                       Element nodeCopy = 
                      (Element)Doc.importNode(((Element)node).cloneNode(true),true);
                       root.appendChild(nodeCopy);
                    }
                }
            }
            catch(Exception e) {}                       
        }
        try {
            XmlUtils.writeToFile(root, outuputfile);           
        }
        catch (Exception excp) {excp.printStackTrace();}
        
    }

}
