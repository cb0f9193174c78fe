/* Stand-in for AdventNet's apiutils library (not available): string replacement. */
package com.adventnet.apiutils;

public class StringUtil
{
	/** str with every occurrence of find replaced by replaceWith. */
	public static String replaceStringBySpecifiedString(String str, String find, String replaceWith)
	{
		return str.replace(find, replaceWith);
	}
}
