/* Stand-in for the Tomcat build the builder shipped (not available): where the applet test web server writes its log. */
package org.apache.tomcat.logging;

import java.io.OutputStream;

public class BuilderTomcatLogger
{
	/** Log each request, not only start and stop. */
	public static boolean debugOn = false;
	public static OutputStream outStream = System.out;

	public static void log(String message)
	{
		try
		{
			outStream.write((message + System.getProperty("line.separator")).getBytes());
			outStream.flush();
		}
		catch (Exception e)
		{
		}
	}
}
