/* Stand-in for AdventNet's tools Launcher (the host program that starts the SNMP tools, not available). Its
 * package also holds the launcher's images (images/proxyforwarder.jpg). */
package com.adventnet.tools.launcher;

import java.io.File;
import java.io.FileWriter;

public class Launcher
{
	/** Writes conf/javainfo.txt in the working directory: the Java home and version the tools are started with. */
	public static void createJavaInfoFile()
	{
		try
		{
			File f = new File("conf", "javainfo.txt");
			f.getParentFile().mkdirs();
			FileWriter w = new FileWriter(f);
			w.write("JAVA_HOME=" + System.getProperty("java.home") + "\nJAVA_VERSION=" + System.getProperty("java.version") + "\n");
			w.close();
		}
		catch (Exception e)
		{
			System.err.println("Unable to write conf/javainfo.txt : " + e);
		}
	}
}
