/*
 * Starts FindJavaVersion in a separate JVM from the running java.home, with the classpath the
 * class was loaded from, and expects exit status 4 on this runtime.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

class FindJavaVersionTest {

	@Test
	void exitsFourOnAJavaAboveOnePointFour() throws Exception {
		// The class's code source location gives the classes directory for the child's -cp.
		String classes = new File(FindJavaVersion.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-cp", classes, "unnamed.FindJavaVersion").inheritIO().start();
		assertEquals(4, p.waitFor());
	}
}
