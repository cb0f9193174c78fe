package com.adventnet.builder.utils.string;

/**
 *
 * This is to provide utilities for the generation of code for the User Code
 * Retainers.
 *
 */
public class UserCodeObjectUtils
{
    /**
     * This will be the prefix to the start of user codes.
     */
    public static String START_PREFIX   = "\n//<UserCode_Begin_";	

    /**
     * This will be the prefix to the end of user codes.
     */
    public static String END_PREFIX     = "\n//<UserCode_End_";

	/**
	 * This will return the tagged string for the user code and id
	 * @param usrCodeOb
	 * @return the tagged string, or null if usrCodeOb is null
	 */
	public static String getTaggedString(UserCodeObject usrCodeOb)
	{
		if(usrCodeOb != null)
		{
			return getTaggedString(usrCodeOb.getUserCode(),usrCodeOb.getUserCodeId());
		}
		return null;
	}

	/**
	 * This will return the tagged string for the user code and id
	 * @param userCode
	 * @param userCodeId
	 * @return the tagged string
	 */
	public static String getTaggedString(String userCode, String userCodeId)
	{
		// A null code becomes an empty body, so the begin and end tags are still produced.
		if(userCode == null)
		{
			userCode = "";
		}
	
		StringBuffer retVal = new StringBuffer();
		// For example, id "init" and code "x=1;" give
		// "\n//<UserCode_Begin_init>\nx=1;\n//<UserCode_End_init>\n". A null id appears in the
		// tags as "null".
		String startString = START_PREFIX + userCodeId +">\n" ;
		String endString   = END_PREFIX + userCodeId +">\n" ;
		
		retVal.append(startString);
		retVal.append(userCode);
	
		retVal.append(endString);
		return retVal.toString();
	}
}
