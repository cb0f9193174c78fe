/*
 * Static helpers that create, parse, cache and write DOM documents. Documents parsed from file
 * URLs are cached in parsedXmls by URL, and the file's modification time is stored as a mod_time
 * attribute on the root so that a later call reparses only after the file has changed. The
 * DocumentBuilder is built lazily and then shared. The output encoding, USER_DIRECTORY and rootURL
 * come from system properties, which are read only when no security manager is installed.
 */
package com.adventnet.builder.utils.xml;

import com.adventnet.apiutils.FileUtility;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlUtils{
  /**
   * Static fields initialise in textual order; xmlEncoding is null when XMLENCODING is unset or
   * empty, which leaves the transformer's default encoding in place.
   */
  private static String xmlEncoding = XmlUtils.getXmlEncoding();
  private static DocumentBuilderFactory docBuilderFactory;
  
  private static DocumentBuilder docBuilder;
  private static Document defaultDoc;

  public static URL rootURL = XmlUtils.getRootURL();

  public static final String USER_DIRECTORY = XmlUtils.getUserDir();
  
  /**
   * Keyed by URL and filled by parseAndGetDocument for file URLs and by storeInParsedXmls;
   * getParsedXmls hands out this live table.
   */
  private static Hashtable parsedXmls = new Hashtable(17);
    
  private XmlUtils(){
  }
  
  public static Document createDocument(){
    initializeDocFactory();
    return docBuilder.newDocument();
  }
  
  /**
   * Elements come from one shared document created on first use, so by the DOM rules they must be
   * imported before being added to another document.
   */
  public static Element createElement(String TagName){
    if(defaultDoc == null) {
      defaultDoc = createDocument();
    }
    return defaultDoc.createElement(TagName);
  }

  /**
   * A new factory is built on each call, and the system id lets relative references inside the XML
   * resolve against xmlURL.
   */
  public static Document getDocument (URL xmlURL) throws Exception {
    DocumentBuilderFactory builderfactory = DocumentBuilderFactory.newInstance ();
    builderfactory.setIgnoringElementContentWhitespace (true);
    builderfactory.setIgnoringComments(true);        
    
    DocumentBuilder builder = builderfactory.newDocumentBuilder();
    
    InputSource inputSource = new InputSource (xmlURL.openStream());
    inputSource.setSystemId (xmlURL.toString ());
    
    Document document = builder.parse(inputSource);
    return document;
  }
  
  public static final Hashtable getParsedXmls() {
    return parsedXmls;
  }
  
  /**
   * Yields the working directory as a URL, or null under a security manager or when the conversion
   * throws.
   */
  private static URL getRootURL() {
    try {
      java.net.URLClassLoader cl = null;

      if(System.getSecurityManager() == null) {
        String str = System.getProperty("user.dir");
        File f = new File(str);
        return f.toURL();
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  private static String getUserDir() {
    if (System.getSecurityManager() == null) {
      return System.getProperty("user.dir");
    }
    else {
      return null;
    }
  }

  private static String getXmlEncoding() {
    String temp = null;
    if (System.getSecurityManager() == null) {
      temp = System.getProperty("XMLENCODING");
    }
    if ((temp != null) && temp.length() == 0){
      return null;
    }
    return temp;
  }

  private static void initializeDocFactory(){
    if(docBuilderFactory == null){
      try {
        docBuilderFactory = DocumentBuilderFactory.newInstance();
        docBuilderFactory.setIgnoringElementContentWhitespace(true);
        docBuilderFactory.setIgnoringComments(true);
        docBuilder = docBuilderFactory.newDocumentBuilder();
      }
      catch (ParserConfigurationException pce){
        pce.printStackTrace();
        throw new RuntimeException(pce.getMessage());
      }
    }
  }
  private static Transformer initializeTransFac()
  {
    Transformer fac = null;
    try {
      fac = TransformerFactory.newInstance().newTransformer();
      fac.setOutputProperty(OutputKeys.INDENT, "yes");
      if (xmlEncoding != null)
      {
        fac.setOutputProperty(OutputKeys.ENCODING, xmlEncoding);
      }
    }
    catch(TransformerConfigurationException tce){
      tce.printStackTrace();
      throw new RuntimeException(tce.getMessage());
    }
    return fac;
  }

  /**
   * An existing file becomes its canonical path; the string is then tried as a URL and, if
   * malformed, treated as a file path. Example: conf/a.xml is not a valid URL, so it becomes a
   * file: URL. The root then gets a name attribute built by FileUtility from USER_DIRECTORY and
   * that path.
   */
  public static Document parseAndGetDocument(String xmlFileOrURL) throws Exception {
    URL xmlURL = null;

    File file = new File(xmlFileOrURL);

    if(file.exists()) {
      try {
        xmlFileOrURL = file.getCanonicalPath();
      } catch (Exception ioe) {
      }
    }

    try {
      xmlURL = new URL(xmlFileOrURL);
    }
    catch(MalformedURLException me) {
      xmlURL = new File(xmlFileOrURL).toURL();
    }

    Document document = parseAndGetDocument(xmlURL);
    document.getDocumentElement().setAttribute("name", FileUtility.replaceBackSlash(FileUtility.getRelativePath(USER_DIRECTORY, xmlFileOrURL,".",true)));
    return document;
  }   

  /**
   * Rebuilding from getFile keeps path and query but drops the fragment, so one file maps to one
   * cache key. Only file URLs are cached; other protocols are parsed on every call.
   */
  public static Document parseAndGetDocument(URL xmlURL) throws Exception {
    if(xmlURL.getRef() != null) {
      xmlURL = new URL(xmlURL,xmlURL.getFile());
    }

    Document document = (Document) parsedXmls.get(xmlURL);

    // reparse when not cached yet or when the file changed since it was cached
    if(document == null || Long.parseLong(document.getDocumentElement().getAttribute("mod_time")) != (new File(xmlURL.getFile())).lastModified()) {
      document = getDocument(xmlURL);

      if(xmlURL.getProtocol().equals("file")) {
        parsedXmls.put(xmlURL,document);
        File f = new File(xmlURL.getFile());
        document.getDocumentElement().setAttribute("mod_time",String.valueOf(f.lastModified()));
      }
    }

    return document;
  }

  public static Document readFromFile(String fileName) throws IOException, SAXException {
    return  readFromURL(new File(fileName).toURL());
  }

  /**
   * Uses the shared builder, set to ignore comments and element-content whitespace, and sets no
   * system id.
   */
  public static Document readFromURL(URL url) throws IOException, SAXException {
    initializeDocFactory();
    Document doc = docBuilder.parse(url.openConnection().getInputStream());
    return doc;
  }  
  
  /**
   * Resolves the key as parseAndGetDocument(String) does but keeps any fragment; stamping the
   * current mod_time makes later lookups return this document until the file changes.
   */
  public static void storeInParsedXmls(String xmlFileOrURL,Document document) throws Exception {
    URL xmlURL = null;
    
    File file = new File(xmlFileOrURL);
    if(file.exists()) {
      try {
        xmlFileOrURL = file.getCanonicalPath();
      } catch (Exception ioe) {
      }
    }
    
    try {
      xmlURL = new URL(xmlFileOrURL);
    }
    catch(MalformedURLException me) {
      xmlURL = new File(xmlFileOrURL).toURL();
    }    
    
    File f = new File(xmlURL.getFile());    
    document.getDocumentElement().setAttribute("mod_time",String.valueOf(f.lastModified()));
    parsedXmls.put(xmlURL,document);    
  }
  
  /**
   * Each call builds a fresh indenting Transformer and overwrites the file.
   */
  public static void writeToFile(Element elem, String fileName)
                                throws TransformerException,IOException
  {
    Transformer fac = initializeTransFac();
    DOMSource source = new DOMSource(elem);
    StreamResult result = new StreamResult(new File(fileName));
    synchronized(fac) {
      fac.transform(source, result);
    }
  }  
  
  /**
   * In append mode the XML goes after the file's existing content, and the writer is closed even
   * if transform fails; otherwise this delegates to the overwriting version.
   */
  public static void writeToFile(Element elem, String fileName, boolean append)
                                throws TransformerException,IOException
  {
    if(append)
    {
      Transformer fac = initializeTransFac();
      DOMSource source = new DOMSource(elem);
      StreamResult result = new StreamResult();
      FileWriter writer = new FileWriter(fileName, append);
      result.setWriter(writer);  //Setting the append mode
      try {
        synchronized(fac) {
          fac.transform(source, result);
        }
      } finally {
        writer.close();
      }
    }
    else
    {
      writeToFile(elem, fileName);
    }
  }
}
