/* Stand-in for AdventNet's apiutils library (not available): debug and message helpers. */
package com.adventnet.apiutils;

import java.util.List;
import java.util.Map;

public class DebugUtil
{
	public static boolean isValuePresent(Map map, Object value)
	{
		return map != null && map.containsValue(value);
	}

	/** The index of str in arr, -1 if absent. */
	public static int getIndexFor(String str, String[] arr)
	{
		for(int i = 0; i < arr.length; i++)
		{
			if(arr[i].equals(str))
				return i;
		}
		return -1;
	}

	public static String getString(String[] arr)
	{
		return getString(arr, "\n");
	}

	/** The elements of arr joined by sep. */
	public static String getString(String[] arr, String sep)
	{
		return arr == null ? "null" : String.join(sep, arr);
	}

	public static String getString(List list)
	{
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < list.size(); i++)
			buf.append(i == 0 ? "" : "\n").append(list.get(i));
		return buf.toString();
	}

	/** The message with where it happened and the exception's own message. */
	public static String getCorrectErrorMsg(String msg, Throwable t, String method)
	{
		String cause = t.getMessage() == null ? t.toString() : t.getClass().getName() + " : " + t.getMessage();
		return msg + " (in " + method + ") : " + cause;
	}
}
