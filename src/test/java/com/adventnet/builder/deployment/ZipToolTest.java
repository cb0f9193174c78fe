/*
 * Writes a small text file and runs ZipTool.main with the zip path first and the input file
 * second. The test checks the zip holds the file under its bare name with the same bytes.
 */
package com.adventnet.builder.deployment;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipToolTest {

	@Test
	void zipsTheGivenFile(@TempDir File dir) throws Exception {
		File data = new File(dir, "data.txt");
		byte[] bytes = "some bytes to keep\n".getBytes("UTF-8");
		Files.write(data.toPath(), bytes);
		File zip = new File(dir, "out.zip");
		ZipTool.main(new String[] {zip.getPath(), data.getPath()});
		try (ZipFile zf = new ZipFile(zip)) {
			ZipEntry entry = zf.getEntry("data.txt");
			assertNotNull(entry);
			assertArrayEquals(bytes, zf.getInputStream(entry).readAllBytes());
		}
	}
}
