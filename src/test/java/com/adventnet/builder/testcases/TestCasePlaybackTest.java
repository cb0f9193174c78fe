/*
 * Plays a small test script through TestCasePlugin in a separate JVM whose working directory is a
 * temporary folder, then checks the summary log, a file the script writes and the detailed output
 * log. The folder gets tc/CommandToClassMapping.txt copied from the project's home folder, a
 * demo.tc script with three cases, and an all.tcl list naming it. The child process is polled
 * through TestCases.log until the third case is reported, and is then destroyed.
 */
package com.adventnet.builder.testcases;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A .tcl list naming a .tc script is played back through home/tc/CommandToClassMapping.txt and its testers. */
class TestCasePlaybackTest
{
	@TempDir
	Path dir;

	@Test
	void scriptIsPlayedBackAndLogged() throws Exception
	{
		Files.createDirectories(dir.resolve("tc"));
		Files.copy(Paths.get("home/tc/CommandToClassMapping.txt"), dir.resolve("tc/CommandToClassMapping.txt"));
		// Case 1 writes out.txt, where the % signs of the WriteToFile text come out as spaces.
		// Case 2 sets v to x and then compares it with y, so the log must report it as failed.
		Files.writeString(dir.resolve("demo.tc"), String.join("\n", "// three test cases", "TCName Demo", "TC 1",
				"Message first case", "WriteToFile 0 out.txt written%by%the%script", "Equals abc abc", "TCEnd",
				"TC 2", "SetVar v = x", "Equals $v y", "TCEnd",
				// while running, the TestCases frame disables the file field right of its "File :" label
				"TC 3", "SelectWindow 0 TestCases", "IsDisabled 0 RO_File", "TCEnd", ""));
		Files.writeString(dir.resolve("all.tcl"), "demo.tc\n");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				TestCasePlugin.class.getName(), "all.tcl").directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(dir.resolve("console.txt").toFile()).start();
		Path log = dir.resolve("TestCases.log");
		try
		{
			// Polls every half second for at most 120 rounds, about a minute, until the log names
			// Demo_3; the trailing space matches the entry "Demo_3 Succeeded." and not a longer
			// name.
			for (int i = 0; i < 120 && !(Files.exists(log) && Files.readString(log).contains("Demo_3 ")); i++)
			{
				Thread.sleep(500);
			}
		}
		finally
		{
			// The child JVM is destroyed whatever the outcome of the wait, so it never outlives
			// the test.
			p.destroy();
		}
		// The whole log is compared, so its layout is fixed: each case on its own line, numbered
		// and prefixed by the script's TCName, with a leading newline and no trailing one.
		assertEquals("\n(1) Demo_1 Succeeded.\n(2) Demo_2 Failed.\n(3) Demo_3 Succeeded.", Files.readString(log));
		assertEquals("written by the script", Files.readString(dir.resolve("out.txt")));
		String output = Files.readString(dir.resolve("TestCaseOutput.log"));
		assertTrue(output.contains("Message first case") && output.contains("Demo_2 Failed due to"), output);
	}
}
