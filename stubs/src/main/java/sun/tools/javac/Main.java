/* Stand-in for the old JDK compiler class sun.tools.javac.Main (gone from the JDK): hands on to this JDK's
 * compiler (javax.tools), messages to the given stream. */
package sun.tools.javac;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public class Main
{
	private OutputStream out;

	/** @throws NoClassDefFoundError when run on a JRE without a compiler, as the old class did */
	public Main(OutputStream out, String program)
	{
		if (ToolProvider.getSystemJavaCompiler() == null)
			throw new NoClassDefFoundError("javax.tools.JavaCompiler");
		this.out = out;
	}

	/** true when the compilation succeeded. The old "-O" (optimize) option has no counterpart and is dropped. */
	public boolean compile(String[] args)
	{
		ArrayList list = new ArrayList(Arrays.asList(args));
		list.remove("-O");
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		return javac.run(null, out, out, (String[])list.toArray(new String[list.size()])) == 0;
	}
}
