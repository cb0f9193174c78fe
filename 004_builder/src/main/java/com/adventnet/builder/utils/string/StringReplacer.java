package com.adventnet.builder.utils.string;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.IntVector;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * This class is used to merge the parts of the string to form one string.
 * The string may be read from file or passed as a string.
 * The ids passed are used to assign an index in the valueset to each replace directive.
 * The main function replaces the <$*  *$> by a value of the valueset identified by the id that is 
 * specified within the delimiters.
 * The preprocess directive tag <#* *#> ... <#*END*#> marks blocks that are kept only
 * if their id is one of the preprocess ids.
 
 *Limitation with the preprocessing
 *
 * The tags specified and the content between the tags should be exact
 * There shoud not be extra spaces
 
 *
 */
public class StringReplacer
{
	/**
	 * The preprocess tags are matched exactly as written, so a directive written with extra
	 * spaces, such as "<#* id *#>", keeps the spaces in its id and matches no preprocess id.
	 */
	private static final String PRE_PROCESS_PREFIX	  		= "<#*" ;
	private static final String PRE_PROCESS_SUFFIX	  		= "*#>" ;
	private static final String PRE_PROCESS_END	    		= "<#*END*#>" ;
	private static final int    preProcessPrefixLength 		= PRE_PROCESS_PREFIX.length() ;
	private static final int 	preProcessSuffixLength		= PRE_PROCESS_SUFFIX.length() ;
	private static final int 	preProcessEndLength			= PRE_PROCESS_END.length() ;
	
	
	/*
	 * This is the default start delimited that is used 
	 */
	private static final String STARTDELIMITED = "<$*" ;
	/*
	 * This is the default end delimited that is used 
	 */
	private static final String ENDDELIMITED = "*$>" ;

	/*
	 * This is the start delimited that is to be used in parsing the source string
	 */
	private String startDelimited ;
	/*
	 * This is the end delimited that is to be used in parsing the source string
	 */
	private String endDelimited ;
	/*
	 * This is the length of the start delimited
	 */
	private int startLength ;
	/*
	 * This is the length of the end delimited
	 */
	private int endLength ;
	/*
	 * This will contain the ids of the preprocess blocks that are to be retained
	 */
	private String[] preProcessIds ;

	/*
	 * This is the previous time stamp of the file if value processed is a file
	 */
	long lastMod = -1 ;
	/*
	 * This is the prev buffer size suggestions
	 */
	int bufSize =1000;
	/*
	 * These contain the parsed parts of the string that is to be merged
	 */
	private int indexArr[];
	/**
	 * Literal text segments. After a parse, strArr always has one more element than indexArr, and
	 * merge interleaves them as strArr[0], value, strArr[1], value, and so on. For example,
	 * "a<$*x*$>b" with ids {"x"} gives strArr {"a","b"} and indexArr {0}.
	 */
	private String strArr[] ;
	private String origString = null;
	
	
	/**
	 * This creates stringMerger instance with default limiters
	 * 
	 */
	public StringReplacer()
	{
		this(STARTDELIMITED, ENDDELIMITED);
	}
	/**
	 * This creates a string replacer with the specified limiters
	 * 
	 * @param startLime - the start delimiter
	 * @param endLime	- the end delimiter
	 * 
	 */
	public StringReplacer(String startLime,String endLime)
	{
		startDelimited = startLime ;
		endDelimited = endLime ;
		startLength = startDelimited.length();
		endLength = endDelimited.length();
	}
	/**
	 * This creates a string replacer with the specified origString, id list and limiters
	 * 
	 * @param startLime - the start delimiter
     * @param endLime   - the end delimiter
     * @param origString - the string that will be merged
     * @param ids        - an array of ids
     * @param defaultIndex -  the index of the id in to be used in the case of a not found id.
	 * 
	 */
	public StringReplacer(String startLime,String endLime,String origString,String[] ids,int defaultIndex) throws RuntimeException
	{
		this(startLime, endLime);
		this.origString = origString;
		parse(origString,ids,defaultIndex);
	}
	/**
	 * This creates a string replacer with the specified id list and the filename and the limiters
	 * 
	 * @param startLime - the start delimiter
     * @param endLime   - the end delimiter
     * @param ids         an array of ids
     * @param defaultIndex -  the index of the id in to be used in the case of a not found id.
     * @param fileName   the file that will be read and merged
     * @param preProcessIds - The preprocess ids that can be used. These will be defined in the file
	 * 
	 */
	public StringReplacer(String startLime,String endLime,String[] ids, int defaultIndex,
			String fileName,String[] preProcessIds) throws IOException,RuntimeException
	{
		this(startLime, endLime);
		File f = new File(fileName);
		this.preProcessIds = preProcessIds;
		// lastMod starts at -1, so a new instance always parses the file here.
		if(lastMod != f.lastModified())
		{
			lastMod = f.lastModified();
			parseFile(fileName,ids,defaultIndex);
		}
	}
	/**
	 * This creates a string replacer with the specified id list and default tags
	 * 
	 * @param origString - the string that will be merged
     * @param ids        - an array of ids
     * @param defaultIndex -  the index of the id in to be used in the case of a not found id.
	 * 
	 */
	public StringReplacer(String origString,String[] ids,int defaultIndex) throws RuntimeException
	{
		this(STARTDELIMITED, ENDDELIMITED,origString,ids,defaultIndex);
	}
	/**
	 * This creates a string replacer with the specified id list and the filename and the default delimiters
	 * 
	 * @param ids         an array of ids
     * @param defaultIndex -  the index of the id in to be used in the case of a not found id.
     * @param fileName   the file that will be read and merged
	 * 
	 */
	public StringReplacer(String[] ids, int defaultIndex,String fileName) throws IOException,RuntimeException
	{
		this(ids,defaultIndex, fileName,null); 
	}

	/**
	 * This creates a string replacer with the specified id list and the filename and the default delimiters
	 * 
	 * @param ids         an array of ids
     * @param defaultIndex -  the index of the id in to be used in the case of a not found id.
     * @param fileName   the file that will be read and merged
     * @param preProcessIds - The preprocess ids that can be used. These will be defined in the file
	 * 
	 */
	public StringReplacer(String[] ids, int defaultIndex,String fileName,String[] preProcessIds) throws IOException,RuntimeException
	{
		this(STARTDELIMITED, ENDDELIMITED, ids,defaultIndex, fileName,preProcessIds); 
	}

	/**
	 * This will return the current index array that is used for the merging
	 * @return the index array
	 */
	public int[] getIndexArray()
	{
		return indexArr;
	}
	/**
 	 * This is the main entry point for the testing of this class 
 	 * @param args
	 * @throws Throwable In case of any error
 	 */
	public static void main(String[] args) throws Throwable 
	{
		testMain(args);
	}
	/**
	 * This function will merge the valueset to give a single string with the defined delimiters 
	 * filled in with the corresponding valueset value
	 * @param valueSet    - an array of values
	 * @return the merged string
	 */
	public String merge(String[] valueSet)
	{
		// The length of the previous merge is used as the starting capacity, so repeated merges of
		// the same template rarely need to grow the buffer.
		StringBuffer retBuf = new StringBuffer(bufSize);
		// strArr and indexArr are set only by parse, so merge needs a completed parse first.
		retBuf.append(strArr[0]);
		for(int i =0; i < indexArr.length ; i++)
		{
			// valueSet must have an entry at every index in indexArr, including defaultIndex; a
			// null value is appended as the text "null".
			retBuf.append(valueSet[indexArr[i]]);
			retBuf.append(strArr[i+1]);
		}
		bufSize = retBuf.length();
		return retBuf.toString();
	}
	/**
	 * This function will merge the valueset to the string which is contained in the file with the defined delimiters 
	 * filled in with the corresponding valueset value
	 * @param fileName 
	 * @param ids         - The ids in the replace directives 
	 * @param valueSet    - The current values that are to be merged
	 * @param defaultIndex -the index of the id in to be used in the case of a not found id.
	 * @return the merged string
	 * @throws IOException 
	 * @throws RuntimeException 
	 */
	public String mergeFile(String fileName, String[] ids, String[] valueSet,int defaultIndex) throws IOException,RuntimeException
	{
		File f = new File(fileName);
		
		// The file is parsed again only when its timestamp changes. While it is unchanged, new ids
		// or a new defaultIndex have no effect.
		if(lastMod != f.lastModified())
		{
			lastMod = f.lastModified();
			parseFile(fileName,ids,defaultIndex);
		}		
		
		return merge(valueSet);
	}

	/**
	 * This function will merge the valueset to the given string with the defined delimiters 
	 * filled in with the corresponding valueset value
	 * @param newString 
	 * @param ids         - The ids in the replace directives 
	 * @param valueSet    - The current values that are to be merged
	 * @param defaultIndex -the index of the id in to be used in the case of a not found id.
	 * @return the merged string
	 */
	public String mergeString(String newString, String[] ids, String[] valueSet,int defaultIndex)
	{
		// This compares references, not content. An equal but distinct string is parsed again,
		// while passing the same String object again keeps the earlier ids and defaultIndex.
		if(origString != newString)
		{
			origString  = newString;
			parse(origString,ids,defaultIndex);
		}		

		return merge(valueSet);
	}
	private void parse(String newString, String[] ids,int defaultIndex)
	{
		int start = 0;
		int index = 0;
		int end = 0;
		// The arrays are cleared first, so a parse that throws leaves them null rather than
		// holding results from the earlier template.
		indexArr = null;
		strArr = null;
		// Preprocessing runs before the directive scan, so replace directives inside dropped
		// blocks are never looked up and cannot raise unknown-id errors.
		if(preProcessIds != null)
		{
			newString = preParse(newString, preProcessIds);
		}
		StringBuffer retBuf = new StringBuffer(newString.length());
		Vector strings = new Vector();
		IntVector indexes = new IntVector();
		
		while((index = newString.indexOf(startDelimited,start)) >= 0)
		{
			strings.addElement(newString.substring(start,index));
			end = newString.indexOf(endDelimited,index);
			if(end <= 0)
			{
				String str = "The id is malformed.";
				end = newString.length();
				// The message shows at most 25 characters from the start delimiter. For example, a
				// start delimiter at 100 in a 200-character string shows substring(100,125).
				end = (end > (index + 25)) ? (index + 25) : end;  
				throw new RuntimeException(str + newString.substring(index,end) + "...." );
			}
			String searchStr = newString.substring(index + startLength, end);
			boolean found = false;
			// This is an exact, linear match, and the first match wins; if an id appears twice in
			// ids, the lower index is used.
			for(int i =0; i< ids.length ; i++)
			{
				if(ids[i].equals(searchStr))
				{
					found = true;
					indexes.add(i);
					break;																					
				}
			}
			if(!found)
			{
				// A defaultIndex of -1 or below makes an unknown id an error. Any other value is
				// stored as given and is checked only when merge indexes valueSet.
				if(defaultIndex > -1)
				{
					indexes.add(defaultIndex);
				}
				else
				{
					throw new RuntimeException("The id " + searchStr + " is not present in the predefined ids");
				}
			}
			start = end + endLength;
		}
		// The trailing text is always added, even if it is empty, which keeps strArr one longer
		// than indexArr. Input with no directives yields a single segment and an empty index
		// array.
		strings.addElement(newString.substring(start));
		strArr = new String[strings.size()];
		strings.copyInto(strArr);
		indexArr = indexes.copyValueArray();
	}
	private void parseFile(String fileName,String[] ids,int defaultIndex) throws IOException
	{
		String newString = FileUtility.getContentsAsString(fileName) ;
		parse(newString,ids,defaultIndex);		
	}
	/**
	 * Keeps the body of each <#*id*#>...<#*END*#> block whose id is in preProcessIds and drops the
	 * other blocks entirely; the tags themselves are always removed. Blocks cannot nest, because
	 * the first END after an id closes it. For example, "a<#*X*#>b<#*END*#>c" gives "abc" with
	 * {"X"} and "ac" otherwise.
	 */
	public static String preParse(String newString, String[] preProcessIds)
	{
		StringBuffer	sBuf = new StringBuffer() ;
		// index holds the end of the last processed block
		int index 	= 0 ;
		int cIndex 	= -1 ;
		int len 	= -1 ;
		int start 	= 0 ;
		while( (start = newString.indexOf(PRE_PROCESS_PREFIX,index)) > -1)
		{
			sBuf.append(newString.substring(index, start)) ;
			index = start + preProcessPrefixLength ;
			cIndex = newString.indexOf(PRE_PROCESS_SUFFIX,index) ;
			// A prefix with no following suffix is an error; the message shows up to 20 characters
			// after the prefix.
			if(cIndex < 1)
			{
					len = ( (newString.length() > (index +20)) ? (index +20) : newString.length()) ;   
				throw new RuntimeException("The preprocess directive at : \""
				+ newString.substring(index,len) + "\" is malFormed") ;
			}
			String id = newString.substring(index,cIndex) ;
			index = cIndex + preProcessSuffixLength ;
			cIndex = newString.indexOf(PRE_PROCESS_END,index) ;
			if(cIndex < 0)
			{
				throw new RuntimeException("The preprocess directive " + id 
				+ " does not have the end tag(" + PRE_PROCESS_END + ").") ; 
			}
			for(int i = 0; i< preProcessIds.length ; i++)
			{
				if(id.equals(preProcessIds[i]))
				{
					sBuf.append(newString.substring(index, cIndex)) ;
					break;
				}
			}
			index = cIndex + preProcessEndLength ;
		}
		// Text after the last END tag, or the whole input when there are no directives, is copied
		// unchanged.
		if(index < newString.length())
		{
			sBuf.append(newString.substring(index)) ;
		}
		return sBuf.toString() ;				 									
	}
	/**
	 * Main Method for the tesing of the StringMerger
	 * @param args
	 * @throws IOException 
	 * @throws ProcessedException 
	 */
	public static void testMain(String[] args) throws IOException, ProcessedException 
	{

		if(args.length != 1)
		{
			System.out.println(" Usage : java StringReplacer <fileName> ");
		}
		String []defaultBlockIds = new String[3];
		defaultBlockIds[0] = "classname"; 
		defaultBlockIds[1] = "packagename"; 
		defaultBlockIds[2] = "othermethods"; 
		String [] values = new String[3];
		values[0] = "MyClass"; 
		values[1] = "MyPackage"; 
		values[2] = "MyFunctions"; 
		StringReplacer sm = new StringReplacer();
		// A defaultIndex of -1 makes any id in the file other than the three above raise an
		// exception.
		String contents = sm.mergeFile(args[0],defaultBlockIds,values,-1);
		FileUtility.generateFile(args[0] + "bkup",contents);
	
	}
}
