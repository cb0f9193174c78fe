/*
 * Builds an old project in a temporary folder, with data/VersionConvertor.list copied from the
 * project's home folder, and runs VersionConvertor.main on it in a child JVM whose working
 * directory is that folder. It then checks the success message and that both the project file and
 * its screen config were rewritten in place.
 */
package com.adventnet.builder.versionconvertors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** VersionConvertor.main converts a project saved by Bean Builder 2.0 with the convertors of data/VersionConvertor.list. */
class VersionConvertorTest
{
	@TempDir
	Path dir;

	@Test
	void oldProjectIsConverted() throws Exception
	{
		Files.createDirectories(dir.resolve("data"));
		Files.copy(Paths.get("home/data/VersionConvertor.list"), dir.resolve("data/VersionConvertor.list"));
		Files.createDirectories(dir.resolve("Old/Screens"));
		// The project file declares Version 4.2, which the conversion must raise to 4.4.
		Files.writeString(dir.resolve("Old.proj"), "<project><property name=\"ToolName\" value=\"BeanBuilder\"/>"
				+ "<property name=\"Version\" value=\"4.2\"/><property name=\"SubVersion\" value=\"BeanBuilder_2.0\"/></project>");
		Files.writeString(dir.resolve("Old/Screens/Main.config"), "<screen><property name=\"screenTitle\" value=\"Old screen\"/>"
				+ "<property name=\"SubVersion\" value=\"BeanBuilder_2.0\"/></screen>");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				VersionConvertor.class.getName(), "Old.proj").directory(dir.toFile()).redirectErrorStream(true).start();
		// All output is read before waitFor, so a full pipe cannot stall the child JVM.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		assertTrue(out.contains("Project successfully converted"), out);
		String proj = Files.readString(dir.resolve("Old.proj")), screen = Files.readString(dir.resolve("Old/Screens/Main.config"));
		// The converted project must carry Version 4.4 and a new AppendBuilderClassPath property
		// set to true.
		assertTrue(proj.contains("<property name=\"Version\" value=\"4.4\"/>") && proj.contains("\"AppendBuilderClassPath\" value=\"true\""), proj);
		// In the screen, screenTitle is renamed ScreenTitle with its value kept, and SubVersion
		// becomes 4.4.
		assertTrue(screen.contains("<property name=\"ScreenTitle\" value=\"Old screen\"/>") && screen.contains("\"SubVersion\" value=\"4.4\""), screen);
	}
}
