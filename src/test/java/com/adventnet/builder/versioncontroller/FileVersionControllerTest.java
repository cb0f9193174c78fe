package com.adventnet.builder.versioncontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** B16: FileVersionController.main reports whether each screen's config and java file carry the same version stamp. */
class FileVersionControllerTest
{
	@TempDir
	Path dir;

	private int check(String javaVersion) throws Exception
	{
		Files.writeString(dir.resolve("P/Source/S.java"), "package p;\n//<Begin_Version>\n//version$" + javaVersion
				+ "\n//<End_Version>\npublic class S {}\n");
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				FileVersionController.class.getName(), "P.proj").directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(dir.resolve("out.txt").toFile()).start().waitFor();
	}

	@Test
	void reportsScreensOutOfSync() throws Exception
	{
		Files.createDirectories(dir.resolve("P/Screens"));
		Files.createDirectories(dir.resolve("P/Source"));
		Files.writeString(dir.resolve("P.proj"), "<project><property name=\"Version\" value=\"4.4\"/></project>");
		Files.writeString(dir.resolve("P/Screens/S.config"), "<screen><property name=\"FileVersion\" value=\"3\"/></screen>");
		assertEquals(0, check("3"));
		assertTrue(Files.readString(dir.resolve("out.txt")).contains("RESULT :: SUCCESS"));
		assertEquals(1, check("2"));
		String out = Files.readString(dir.resolve("out.txt"));
		assertTrue(out.contains("1. S") && out.contains("Java file version is older than the Config file.") && out.contains("RESULT :: FAILED"), out);
	}
}
