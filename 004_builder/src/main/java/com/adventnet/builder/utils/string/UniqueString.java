package com.adventnet.builder.utils.string;

import java.util.Vector;

/**
 * This class is used to generate unique strings. Usually used in the case of name generation.
 * To get an unique string,
 * <Blockquote>
 * Initialise the instance with the initial string, the start number and the padding delimiters, begin and end.
 * Call the getUniqueString method by passing the string that is to be tested.
 * Once a unique is returned for the string, it stores that string and its current counter.
 * When the same string comes again, it is returned with the counter appended within the delimiters.
 * </Blockquote>
 *
 */
public final class UniqueString
{
	/**
	 * Holds one Id per distinct string seen; the suffixed strings that are returned are not
	 * recorded.
	 */
	Vector idVec = new Vector(15);
	String initialString = "";
	String prefix = "(";
	String suffix = ")";
	int nextNum = 2;
	/**
	 * Default constructor.
	 */
	public UniqueString()
	{

	}
	/**
	 * Constructor that takes the values for initialisation, with default prefix '(' and postfix ')'.
	 * @param initialString The string that is to be added to the orifinal tag 
	 *      (eg. the string given will be appended to the original string after the end tag of the original word)
	 * @param startNum The number within the parenthesis(defaulr delimitiers) to be start with.
	 */
	public UniqueString(String initialString,int startNum)
	{
		this.initialString = initialString;
		nextNum = startNum;		
	}
	/**
	 * Constructor that takes the values for initialisation with user specified prefix and suffix.
	 * @param initialString The string that is to be added to the orifinal tag 
	 *      (eg. the string given will be appended to the original string after the end tag of the original word)
	 * @param startNum The number within the parenthesis(defaulr delimitiers) to be start with.
	 * @param prefix The prefix string to be used
	 * @param suffix The suffix string to be used
	 */	
	public UniqueString(String initialString,int startNum,String prefix,String suffix)
	{
		this.initialString = initialString;
		nextNum = startNum;		
		this.prefix = prefix;
		this.suffix = suffix;		
	}
	/**
	 * This returns an unique string which is not there in the list that is maintained.
	 * The returned string ise added to the list.
	 * @param str the string that is to be tested.
	 */	
	public String getUniqueString(String str)
	{
		for(int i = idVec.size() -1 ; i > -1 ; i--)
		{
			if(((Id)idVec.elementAt(i)).idStr.equals(str))
			{
				// Post-increment: the current counter is used, then advanced. With the defaults,
				// "a", "a", "a" gives "a", "a(2)", "a(3)".
				return str + prefix + ((Id)idVec.elementAt(i)).curNum++ + suffix ;
		
			}
		}
		// Each new string gets its own counter, starting from the same nextNum.
		Id id = new Id(str,nextNum);
		idVec.addElement(id);
		// The first occurrence gets initialString appended rather than a number.
		return str + initialString; 
	}
	private final class Id
	{
		int curNum = 0;
		final String idStr;
		Id(String idStr,int curNum)
		{
			this.idStr = idStr;
			this.curNum = curNum;
		}
	
	}
}
