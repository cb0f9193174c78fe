package com.adventnet.builder.utils.string;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.io.File;
import java.net.URL;
import java.text.ParseException;
import java.util.HashMap;

/**
 * Maps the id of each <#*id*#>...<#*END*#> block to the text between its tags. Text outside blocks
 * is ignored, and blocks cannot nest.
 */
public class TagExtractor 
{
	/*
	* This is the start tag of a Description id
	*/  
	private static final String  PREFIX = "<#*";
	/*
	* This is the end tag of a Description id
	*/  
	private static final String  SUFFIX = "*#>";
	/*
	* This is the ending tag of a Description id
	*
	* This will end the directive of a Description id
	*/
	private static final String  END = "<#*END*#>";
	/*
	* This is the length of the prefix tag
	*/ 	
	private static final int PREFIX_LENGTH = PREFIX.length();
	/*
	* This is the length of the suffix tag
	*/ 	
	private static final int SUFFIX_LENGTH = SUFFIX.length();
	/*
	* This is the length of the end tag
	*/ 	
	private static final int END_LENGTH = END.length();
	/*
	* This is the HashMap to hold the tag value
	*/ 	
	private HashMap tagHM ; 
	/*
	* Used for debugging purpose
	*/ 	
	private boolean debug = false;
	/*
	* Used for allowing multiple tags with same id
	*/ 	
	private boolean allowDuplicates = false ;
	
	/*
	* Used for storing the previous modification time
	*/ 	
	private long lastMod = -1 ;
	

	private void debug(String msg)
	{
		if(debug)
		{
			System.out.println("TagExtractor:"+msg);
		}
	}
	public boolean getDebug()
	{
		return debug;
	}
	/**
	 * This will get the value of a tag id
	 * @param id
	 * @return the tag value
	 */
	public String getTagValue(String id)
	{
		// Returns null for an unknown id. tagHM exists only after one of the set methods has run.
		return (String)tagHM.get(id);
	}
	/**
	 * This will tell if tag to be stored with duplicates allowed
	 * @return the allowDuplicates status
	 */
	public boolean isAllowDuplicates()
	{
		return allowDuplicates;
	}
	
	public static void main(String[] args) throws Exception
	{
		if(args.length < 2)
		{
			System.out.println("Usage: TagExtractor <DescriptionFile> [<DescriptionIds>]+");
		}
		TagExtractor te = new TagExtractor();
		te.setTagFile(args[0]);
		for(int i =1; i< args.length; i++)
		{
			System.out.println(args[i] + "  : " + te.getTagValue(args[i]));
		}
	}
	private void parseAndStore(String data) throws ParseException
	{
		if(tagHM == null)
		{
			tagHM = new HashMap();
		}
		else
		{
			// Each parse replaces the whole map, so tags from the earlier source do not survive.
			tagHM.clear();
		}
		int start = 0;
		while((start = data.indexOf(PREFIX,start)) > -1 )
		{
			int idStart = start + PREFIX_LENGTH;
			int cIndex = data.indexOf(SUFFIX,idStart) ;
			if(cIndex < 1)
			{
				int len = ( (data.length() > (idStart +20)) ? (idStart +20) : data.length()) ;   
				throw new ParseException("The Description Id at : \""
				+ data.substring(idStart,len) + "\" is malFormed",idStart) ;
			}
			String id = data.substring(idStart, cIndex);
			start = cIndex + SUFFIX_LENGTH;
			int end = data.indexOf(END,start);
			if(end < 0)
			{
				throw new ParseException("The Description Id \"" + id 
				+ "\" does not have the end tag(" + END + ").",start) ;
			}
			if(debug)
			{
				debug(" Description Id found : \"" + id +  "\"");
			}
			Object ob = null;
			// put runs before the duplicate check. With duplicates allowed, the last block with an
			// id wins; without them, the exception is raised after the later value has already
			// replaced the earlier one.
			if((ob = tagHM.put(id,data.substring(start,end))) != null && 
				!allowDuplicates)
			{
				throw new ParseException("Duplicate entry found for \"" + id +  "\"",start) ;			
			}	
			start = end + END_LENGTH;
		}
	}
	/**
	 * This will set the allowDuplicates
	 * @param allowDuplicates
	 */
	public void setAllowDuplicates(boolean allowDuplicates)
	{
		this.allowDuplicates = allowDuplicates;
	}
	/**
	 * This will set the debug status
	 * @param debug
	 */
	public void setDebug(boolean debug)
	{
		this.debug = debug;
	}
	/**
	 * This will parse the content of file fileName for the tags
	 * @param fileName
	 */
	public void setTagFile(String fileName) throws ProcessedException
	{
		try 
		{
			if(debug)
			{
				debug(" Parsing file "+fileName);
			}
			File f = new File(fileName);
			
			// lastMod is shared by the file, URL and string sources. An unchanged timestamp skips
			// the parse and keeps the current tags.
			if(lastMod != f.lastModified())
			{
				String data = FileUtility.getContentsAsString(fileName);
				lastMod = f.lastModified();
				parseAndStore(data);
			}
			else
			{
				if(debug)
				{
					debug(" No modification");
				}
			}
		}
		catch (Exception e)
		{
			throw new ProcessedException("Exception occured when trying to parse file " + fileName, e);
		}
	}
	public void setTagFileURL(URL url) throws ProcessedException
	{
		try 
		{
			if(debug)
			{
				debug(" Parsing url "+url);
			}			
			if(lastMod != url.openConnection().getLastModified())
			{
				String data = new String(FileUtility.getBytes(url));
				lastMod = url.openConnection().getLastModified();
				parseAndStore(data);
			}
			else
			{
				if(debug)
				{
					debug(" No modification");
				}
			}
		}
		catch (Exception e)
		{
			throw new ProcessedException("Exception occured when trying read and parse url \"" + url + "\"", e);
		}
	}

	public void setTagString(String str) throws ProcessedException
	{
		// Resetting lastMod here makes the next setTagFile or setTagFileURL call parse again,
		// whatever the timestamp.
		lastMod = -1;
		try 
		{
			parseAndStore(str);
		}
		catch (Exception e)
		{
			throw new ProcessedException("Exception occured when trying to parse the string.", e);
		}
	}
	
}
