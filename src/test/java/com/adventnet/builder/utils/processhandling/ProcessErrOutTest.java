/*
 * Runs small shell scripts through ProcessTxtArea and reads the text it shows. The tests check
 * that standard output and error both appear, that the exit value is reported, that an environment
 * entry reaches the script and that a typed line is passed to it. A listener records the start and
 * end callbacks, and a latch lets the test wait for the end; /bin/sh must exist.
 */
package com.adventnet.builder.utils.processhandling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.builder.framework.utils.statusanderror.ProcessTxtArea;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProcessErrOutTest {

	/** Runs the script in a ProcessTxtArea (the status window's process tab) and gives its text. */
	private static String run(File dir, String script, String[] env, String typed) throws Exception {
		// The script is run through /bin/sh, so run.sh needs no execute permission.
		File sh = new File(dir, "run.sh");
		Files.write(sh.toPath(), script.getBytes("UTF-8"));
		// A StringBuffer is used because the callbacks may come from threads other than the test
		// thread.
		final StringBuffer calls = new StringBuffer();
		final CountDownLatch ended = new CountDownLatch(1);
		ProcessListener lis = new ProcessListener() {
			public void processStarted(ProcessErrOut p) { calls.append("started "); }
			public void processMsg(ProcessErrOut p, String s) { }
			// Counting the latch down releases the wait below.
			public void processEnded(ProcessErrOut p) { calls.append("ended"); ended.countDown(); }
		};
		ProcessTxtArea ta = new ProcessTxtArea("/bin/sh " + sh.getPath(), env, lis);
		ta.start();
		// Component 1 of the area is a panel whose first child is the input field; setting its
		// text and calling actionPerformed with null sends the line to the running script.
		if(typed != null) {
			((JTextField)((JPanel)ta.getComponent(1)).getComponent(0)).setText(typed);
			ta.actionPerformed(null);
		}
		// Waits at most 20 seconds for processEnded; exactly one start and then one end must have
		// been reported.
		assertTrue(ended.await(20, TimeUnit.SECONDS));
		assertFalse(ta.isAlive());
		assertEquals("started ended", calls.toString());
		// Component 0 is the scroll pane around the output text area.
		return ((JTextArea)((JScrollPane)ta.getComponent(0)).getViewport().getView()).getText();
	}

	@Test
	void streamsOutputErrorAndExitWithTheGivenEnvironment(@TempDir File dir) throws Exception {
		// GREETING reaches the script from the env array, error output shows alongside normal
		// output, and exit 3 must be reported as exit value 3.
		String text = run(dir, "echo out $GREETING\necho err 1>&2\nexit 3\n", new String[] {"GREETING=hello"}, null);
		assertTrue(text.contains("out hello\n"), text);
		assertTrue(text.contains("err\n"), text);
		assertTrue(text.contains("exit value 3"), text);
	}

	@Test
	void passesTypedInputToTheProcess(@TempDir File dir) throws Exception {
		// With no env array, read waits for the typed line, so "got abc" shows only if the input
		// reached the script.
		String text = run(dir, "read line\necho got $line\n", null, "abc");
		assertTrue(text.contains("got abc\n"), text);
		assertTrue(text.contains("exit value 0"), text);
	}
}
