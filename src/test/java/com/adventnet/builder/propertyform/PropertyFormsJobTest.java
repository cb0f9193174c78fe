/*
 * Works through the project, screen and global property forms on a new project. After each form it
 * reads the file where the builder keeps those settings. Each read comes after the matching save
 * or after the dialog has closed, so the steps must stay in this order. At the end it compiles the
 * screen, opens the Deployment Wizard, checks only its title and hides it.
 */
package com.adventnet.builder.propertyform;

import static com.adventnet.builder.BuilderSession.*;
import static org.junit.jupiter.api.Assertions.*;

import com.adventnet.beans.text.NumericTextField;
import com.adventnet.builder.beanbuilder.projecttree.NPanelNodeWrapper;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The project properties with the locale dialog, the screen properties and the global properties are written
 * where the builder writes them: the .proj, the screen's .config and conf/builder.config; the Deployment Wizard
 * opens after them.
 */
class PropertyFormsJobTest {

	@Test
	void propertyForms() throws Exception {
		start();
		NPanelNodeWrapper screen = newScreen("FormsJob", "S1");

		// The menu item opens a modal dialog, so it is fired through menuLater and the form is
		// then fetched with window.
		menuLater("Properties", "Project Properties...");
		ProjectPropertyForm project = window(ProjectPropertyForm.class);
		// Internationalize is checked before the locale button is used; the saved .proj must show
		// it as true.
		edt(() -> project.internationalize.doClick());
		later(() -> project.localePropertiesButton.doClick());
		LocaleDialog locale = window(LocaleDialog.class);
		edt(() -> {
			find(locale, JComboBox.class, c -> true).setSelectedItem("fr");
			button(locale, "OK").doClick();
		});
		waitUntil(() -> !locale.isShowing());
		// Java Variables of the new project: an RMI option whose value, typed key by key, holds an '='
		later(() -> project.javaVarBtn.doClick());
		JavaParamDialog params = window(JavaParamDialog.class);
		edt(() -> {
			// The two combo boxes are told apart by their items: one has "RMI" at index 2, the
			// other has "Options" at index 0.
			find(params, JComboBox.class, c -> "RMI".equals(c.getItemAt(2))).setSelectedItem("RMI");
			find(params, JComboBox.class, c -> "Options".equals(c.getItemAt(0))).setSelectedItem("-Djava.rmi.server.codebase");
			JTextField value = find(params, JTextField.class, f -> true);
			String typed = "http://h/c?a=b";
			for (int i = 1; i <= typed.length(); i++) {
				value.setText(typed.substring(0, i));
				params.keyReleased(new KeyEvent(value, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, typed.charAt(i - 1)));
			}
			button(params, "OK").doClick();
		});
		waitUntil(() -> !params.isShowing());
		// The stored entry begins with a space and joins option and value with '='. The value's
		// own '=' stays inside the value.
		assertEquals(" -Djava.rmi.server.codebase=http://h/c?a=b", edt(() -> project.javaVariables.getItemAt(0)));
		edt(() -> button(project, "OK").doClick());
		waitUntil(() -> !project.isShowing());
		menu("File", "Save", "Project");
		// The path is relative to the working directory: projects/<project>.proj.
		String proj = read("projects/FormsJob.proj");
		assertTrue(proj.contains("name=\"Internationalize\" value=\"true\""), proj);
		assertTrue(proj.contains("name=\"localeName\" value=\"fr\""), proj);
		// The closing quote checks that the value is saved whole, with its inner '=' kept.
		assertTrue(proj.contains("-Djava.rmi.server.codebase=http://h/c?a=b\""), proj);

		menuLater("Properties", "Screen Properties...");
		ScreenPropertyForm form = window(ScreenPropertyForm.class);
		edt(() -> {
			form.titleTextField.setText("Job Title");
			button(form, "OK").doClick();
		});
		menu("File", "Save", "Screen");
		String config = read(screen.getFullPath());
		assertTrue(config.contains("name=\"ScreenTitle\" value=\"Job Title\""), config);

		menuLater("Properties", "Global Properties...");
		// Global Properties opens a CustomDialog, and its only NumericTextField is checked below
		// as noOfScreenToRemember.
		Window global = window(CustomDialog.class);
		edt(() -> {
			find(global, NumericTextField.class, f -> true).setText("7");
			button(global, "OK").doClick();
		});
		waitUntil(() -> !global.isShowing());
		// No save step is taken here; the file is read as soon as the dialog has closed.
		String builder = read("conf/builder.config");
		assertTrue(builder.contains("name=\"noOfScreenToRemember\" value=\"7\""), builder);

		// After that OK, the Deployment Wizard reads builder.config again as it opens
		menu("Build", "Compile");
		// The wizard is opened only after the compiled screen class exists under
		// projects/FormsJob/classes/formsjob.
		waitUntil(() -> new java.io.File("projects/FormsJob/classes/formsjob/S1.class").exists());
		menuLater("Project", "Deployment Wizard...");
		JDialog wizard = window(JDialog.class);
		// The title confirms that the JDialog returned by window is the wizard.
		assertEquals("Deployment Wizard", wizard.getTitle());
		edt(() -> wizard.setVisible(false));
	}
}
