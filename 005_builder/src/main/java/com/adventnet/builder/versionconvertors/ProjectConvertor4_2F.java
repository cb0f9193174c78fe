/*
 * Upgrades the first project entry of a parsed project to the settings this converter targets. It
 * sets fixed values for class path appending, tool name, look and feel, source debugging and
 * servers used, then rewrites the jar list and splits the locale setting. Jars added by the
 * converter are resolved through BuilderUtils and made relative to the project file's folder. The
 * locale step checks the stored name against the SourceGenerationUtils locale list and may
 * separate a resource file name from it.
 */
package com.adventnet.builder.versionconvertors;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.NetworkIntelligence;
import com.adventnet.builder.framework.utils.source.SourceGenerationUtils;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ProjectConvertor4_2F implements ProjectConvertorInf {
	private XmlParseConfig projParse = null;

	public ProjectConvertor4_2F(XmlParseConfig pParse) {
		super();
		this.projParse = pParse;
	}

	public void convert (String[] args) throws Exception {
		Vector screenInfoVector = projParse.getKeyWordVector ("screenInfo");

		if (screenInfoVector == null) {
			Vector vec = new Vector();
			vec.addElement (VersionConvertor.getScreenInfoHt());
		}

		Vector pVec = projParse.getKeyWordVector ("project");
		Hashtable pHt;

		// The "project" vector must not be null; an empty one leaves the project unchanged.
		if (pVec.size() != 0) {
			pHt = (Hashtable) pVec.elementAt (0);

			//AppendBuilderClassPath            = true

			ParseHolder.putBool ("AppendBuilderClassPath", true, pHt);
			ParseHolder.putString ("ToolName", BuilderVariables.getToolName (), pHt, true);
			ParseHolder.putString ("Look and Feel Standard", "None", pHt, true);
			ParseHolder.putString ("LandFFilename", "builderdata/Standards.alf", pHt, true);

			//SourceDebug                       = false
			ParseHolder.putBool ("SourceDebug",false,pHt);
			ParseHolder.putString ("ServersUsed","Web-Server",pHt, true);

			//if a jar ends with xml.jar,
			//then change to jaxp.jar, crimson.jar and xalan.jar

			updateAllUsedJars(pHt);
			updateLocaleName(pHt);
		}
	}

	/**
	 * Copies the list into a String array because Assorted.arrToSingleStr takes an array.
	 */
	private String getAsString(ArrayList al) {
		String[] str = new String[al.size()];

		for (int i = 0; i < al.size(); i++) {
			str[i] = (String) al.get(i);
		}
		return Assorted.arrToSingleStr (str);
	}

	/**
	 * Resolves the named resource's absolute path, expresses it relative to the project file's
	 * directory with "<SCREEN_RELATIVE_PATH>" passed to PureUtils.getRelativePath, then runs it
	 * through replaceBackSlash.
	 */
	private String getJarsAsRelativePath(String filename) {
		String resourceAbsPath = BuilderUtils.getResourceAbsPath (filename);
		String resourceDirName = GeneralUtility.replaceBackSlash (PureUtils.getRelativePath (GeneralUtility.getDirectoryName (projParse.getFileName ()), resourceAbsPath, "<SCREEN_RELATIVE_PATH>"));
		return resourceDirName;
	}

	private void updateAllUsedJars(Hashtable pHt) {
		boolean needJimiProZip=true;
		ArrayList al = new ArrayList ();
		//put all the new entries in the AllUsedJars
		String allJars = ParseHolder.getString ("AllUsedJars",pHt,null);

		if(allJars != null) {
			// Both ',' and '+' split entries, so "a.jar+xml.jar" gives two tokens.
			StringTokenizer st = new StringTokenizer (allJars,",+"); // No i18n

			while (st.hasMoreTokens()) {
				String tok = st.nextToken ();

				// E.g. "lib/a.jar,lib/xml.jar" becomes lib/a.jar plus relative paths for jaxp.jar,
				// crimson.jar and xalan.jar, and, as no JimiProClasses.zip was listed, that zip as
				// well.
				if (tok.endsWith ("xml.jar")) {
					al.add (getJarsAsRelativePath ("jaxp.jar"));
					al.add (getJarsAsRelativePath ("crimson.jar"));
					al.add (getJarsAsRelativePath ("xalan.jar"));
				}
				else if (tok.endsWith ("NMSClasses.jar")) {
					al.add (getJarsAsRelativePath ("NmsClientUIInterfaces.jar"));
				}
				else {
					// Only kept tokens are checked, so an existing JimiProClasses.zip entry stops
					// a second one being appended below.
					if (tok.endsWith("JimiProClasses.zip")) {
						needJimiProZip = false;
					}
					al.add (tok);
				}
			}
		}

		if (needJimiProZip) {
			al.add (getJarsAsRelativePath ("JimiProClasses.zip"));
		}
		// The check uses the project file known to VersionConvertor, not projParse.
		if (NetworkIntelligence.hasNetworkIntelligence(VersionConvertor.getProjectFile())) {
			al.add(getJarsAsRelativePath("AdventNetFramework.jar"));
		}
		// The value is rewritten even when AllUsedJars was missing, and then holds only the added
		// entries.
		ParseHolder.putString ("AllUsedJars",getAsString (al),pHt, true);
	}

    /**
     * A missing or empty localeName leaves both localeName and resourceFileName untouched.
     */
    private void updateLocaleName(Hashtable pHt) {
	String locale = ParseHolder.getString("localeName",pHt,null);
	if(locale == null || locale.equals("")) {
	    return;
	}
        String resourceFileName = null;
        String localeName = null;
        boolean isValidLocaleFieldNameGiven = false;
	    String[] locales = SourceGenerationUtils.getLocaleStringArray(); 
		// The first array entry that matches decides; null and empty entries are ignored.
		for (int i = 0;i < locales.length; i++) {
                    String ltok = locales[i];
                    if(ltok == null || ltok.equals("")) {
                        continue;
                    }
		    if(locale.equals(ltok)) {
			isValidLocaleFieldNameGiven = true;
			break;
		    } else if(locale.endsWith(ltok)) {
			int index = locale.lastIndexOf(ltok);
			if(index == -1) {
			    continue;
			}
			if(locale.charAt(index-1) == '_') {
                            try
                            {
                                resourceFileName = locale.substring(0,index-1);
                                locale = locale.substring(index,locale.length());
                                isValidLocaleFieldNameGiven = true;
                                break;
                            }
                            catch(Exception ex)
                            {
                            }
			}
		    }
		}
        // With no match, the whole value is taken as the resource file name and localeName keeps
        // its old value.
        if(!isValidLocaleFieldNameGiven) {
            resourceFileName = locale;
            locale = null;
        }
	    if(locale != null) {
            ParseHolder.putString("localeName",locale,pHt,true);
	    }
	    // Written in every case, and it is null after an exact locale match.
	    ParseHolder.putString("resourceFileName",resourceFileName,pHt,true);
    }
}
