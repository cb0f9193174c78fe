/*
 * Turns the running Java version into an exit status: 3 below 1.4, otherwise 4, including versions
 * that do not start with "1.".
 */
package unnamed;

import java.util.StringTokenizer;

public class FindJavaVersion {
	public static void main(String args[]) {
		
		String javaVersion = System.getProperty("java.version");

		StringTokenizer st = new StringTokenizer(javaVersion,".",true);
		String javaVerString="";
		while (st.hasMoreElements())
			javaVerString += st.nextElement();

		if (!javaVersion.startsWith("1."))
			System.exit(4);
		// For "1.3.1" this takes "3", giving status 3.
		String firstDigit = javaVerString.substring(2,3);
		if (new Integer(firstDigit).intValue() < 4)
			System.exit(3);
		else 
			System.exit(4);
		
	}
}
