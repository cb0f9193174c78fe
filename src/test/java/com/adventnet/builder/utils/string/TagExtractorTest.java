/*
 * Writes a text with two tagged sections, runs TagExtractor.main asking for three tags, and checks
 * the exact output. Each asked tag prints one "name  : value" line in the order asked, and a tag
 * not in the file prints null.
 */
package com.adventnet.builder.utils.string;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TagExtractorTest {

	@Test
	void mainPrintsTheTextOfEachAskedTag(@TempDir File dir) throws Exception {
		File desc = new File(dir, "desc.txt");
		Files.writeString(desc.toPath(), "head <#*name*#>Bean Builder<#*END*#> mid <#*ver*#>5.0<#*END*#> tail");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			TagExtractor.main(new String[] {desc.getPath(), "ver", "name", "none"});
		} finally {
			System.setOut(old);
		}
		// Lines end with the platform separator, so the expected text is built with it.
		String nl = System.lineSeparator();
		assertEquals("ver  : 5.0" + nl + "name  : Bean Builder" + nl + "none  : null" + nl, out.toString());
	}
}
