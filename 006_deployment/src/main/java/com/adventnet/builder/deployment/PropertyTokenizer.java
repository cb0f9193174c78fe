package com.adventnet.builder.deployment;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// This class is responsible for parsing the
// file given with relative path in the constructor.
// This class gives the vector of values for a keyword wanted.

public class PropertyTokenizer {
    private XmlParseConfig parse = null;
    // Constructor with the relative path of the file given;
    // it instantiates a XmlParseConfig object and reports if parsing failed
    public PropertyTokenizer(String path) {
        // A failed parse does not throw. Callers must check isInited before calling getVector.
        parse = new XmlParseConfig(path);
        if (!(parse.isInited())) {
            ERR.showInfo(" Parsing failed for " + path + " File is corrupted or missing");
        }
    }

    /**
     * This function is responsible for checking if the files mentioned exist or not Input is vector containing the path names
     */
    public static boolean[] checkIfFilesExist(Vector filesVec) {
        // Null input gives null, not an empty array.
        if (filesVec == null) {
            return null;
        }
        // One flag per element, in vector order. Every element must be a String.
        boolean[] result = new boolean[filesVec.size()];
        int i = 0;
        for (Enumeration e = filesVec.elements(); e.hasMoreElements();) {
            String file = (String) e.nextElement();

            // file names length's being zero is even checked
            result[i] = true;
            if (file.length() == 0) {
                result[i] = false;
            } else {
                char ch = File.separatorChar;
                char ch1 = '/';
                // Paths may use '/' on any platform; it is turned into the local separator.
                String temp1 = file.replace(ch1, ch);
                File f = new File(temp1);
                if (!f.exists()) {
                    result[i] = false;
                }
            }
            i++;
        }
        return result;
    }

    // Function to give vector of values of key words mentioned in the arg
    // keys are the ones to be wanted under a key word (ie. keyword is a board
    // & keys are the properties under that board).
    public java.util.Vector getVector(String keyWord, String[] keys) {
        // An absent keyword gives null.
        Vector headVector = parse.getKeyWordVector(keyWord);
        Vector resVector = null;
        if (headVector == null) {
            return resVector;
        }
        for (Enumeration e = headVector.elements(); e.hasMoreElements();) {
            Hashtable subWord = (Hashtable) e.nextElement();
            if (subWord == null) {
                // A null entry ends the scan, and later entries are ignored.
                break;
            }
            // Values are collected flat, entry by entry and then in key order, and missing keys
            // are skipped. So for keys {a,b}, where the first entry lacks b, the result is [a1,
            // a2, b2].
            for (int i = 0; i < keys.length; i++) {
                ParseHolder ph = null;
                ph = (ParseHolder) subWord.get(keys[i]);
                String temp = null;
                if (ph != null) {
                    temp = ph.propertyValue;
                }
                if (temp != null && ph != null) {
                    // Created only on the first match, so no match at all returns null rather than
                    // an empty vector.
                    if (resVector == null) {
                        resVector = new Vector();
                    }
                    resVector.addElement(temp);
                }
            }
        }
        // resVector may be null if no keywords are mentioned,
        // this has to be handled in places where this is called.
        return resVector;
    }

    public boolean isInited() {
        return parse.isInited();
    }

}
