/*
 * Captures what OSAndJVMUtils.main prints and checks that it reports the OS as LINUX:UNIX and
 * includes the running JVM's java.home, so it passes only on Linux.
 */
package com.adventnet.builder.utils.general;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class OSAndJVMUtilsTest {

	@Test
	void mainReportsThisLinuxAsLinuxAndUnix() throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// Autoflush is on, so all printed text reaches the buffer before it is read.
		System.setOut(new PrintStream(buf, true));
		try {
			OSAndJVMUtils.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertTrue(buf.toString().contains("Os found : LINUX:UNIX:"), buf.toString());
		assertTrue(buf.toString().contains(System.getProperty("java.home")), buf.toString());
	}
}
