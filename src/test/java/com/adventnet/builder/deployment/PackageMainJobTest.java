/*
 * Writes a minimal project under projects/ and removes any projectconf file and its two parent
 * folders left from an earlier run. It then opens the Package Wizard on the event thread, types
 * the project path and clicks OK. It waits for a window holding a PackageWizard component, closes
 * it, and reads the xml that was written. The window, field and button helpers come from
 * DeploymentWizardJobTest.
 */
package com.adventnet.builder.deployment;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The stand-alone Package Wizard (PackageMain.main, run in a copy of home/) writes the project's
 * xml/projectconf/&lt;project&gt;.xml (the modules of its xml folder, here none) and hands the project to the packager.
 */
class PackageMainJobTest
{
	@Test
	void projectConfIsWritten() throws Exception
	{
		assumeTrue(new File("conf/builder.config").isFile(), "runs in a copy of home/ (the job-tests execution)");
		Path proj = Paths.get("projects").toAbsolutePath();
		Files.createDirectories(proj.resolve("PkgJob/Screens"));
		Files.writeString(proj.resolve("PkgJob.proj"), "<project><property name=\"Package\" value=\"pkg\"/><property name=\"Version\" value=\"4.4\"/>"
				+ "<property name=\"ProjectDirectory\" value=\"&lt;RELATIVE_PATH&gt;/PkgJob\"/></project>");
		Files.writeString(proj.resolve("PkgJob/Screens/Main.config"), "<screen><property name=\"Type\" value=\"Application\"/></screen>");
		Path conf = proj.resolve("PkgJob/xml/projectconf/PkgJob.xml");
		// Deleted leaf first, because deleteIfExists throws on a non-empty folder: the file, then
		// projectconf, then xml.
		Files.deleteIfExists(conf);
		Files.deleteIfExists(conf.getParent());
		Files.deleteIfExists(conf.getParent().getParent());

		SwingUtilities.invokeAndWait(() -> PackageMain.main(new String[0]));
		Window main = DeploymentWizardJobTest.window(PackageMain.class.getName());
		DeploymentWizardJobTest.type(main, 0, proj.resolve("PkgJob.proj").toString(), false);
		// invokeLater instead of invokeAndWait, so the test thread does not wait on the OK click
		// and can go on polling for the packager window.
		SwingUtilities.invokeLater(() -> DeploymentWizardJobTest.all(main, javax.swing.AbstractButton.class).stream()
				.filter(b -> "OK".equals(((javax.swing.AbstractButton) b).getText())).forEach(b -> ((javax.swing.AbstractButton) b).doClick()));
		Window packager = null;
		// Polls up to 100 times, 100 ms apart, for any showing window that contains a
		// PackageWizard.
		for (int i = 0; i < 100 && packager == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && !DeploymentWizardJobTest.all(w, com.adventnet.nms.tools.packager.PackageWizard.class).isEmpty()) packager = w;
		assertTrue(packager != null, "the packager is shown");
		DeploymentWizardJobTest.click(packager, "Close");
		SwingUtilities.invokeAndWait(main::dispose);
		String xml = Files.readString(conf);
		assertTrue(xml.contains("<file name=\"applicationxml\" version=\"1.0\"/>"), xml);
	}
}
