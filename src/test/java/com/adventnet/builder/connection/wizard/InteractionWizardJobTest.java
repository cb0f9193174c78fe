/*
 * Drives the whole builder UI through the BuilderSession helpers. It starts the builder, makes a
 * screen, drops a button and a label, opens the button's event popup and picks the label as the
 * target. It then steps through the wizard, types the handler body, and clicks the live button to
 * see the label change. Finally it saves and reads the screen's .config, and reloads the project
 * to check the connection is hooked up again on the newly created beans.
 */
package com.adventnet.builder.connection.wizard;

import static com.adventnet.builder.BuilderSession.*;
import static org.junit.jupiter.api.Assertions.*;

import com.adventnet.builder.beanbuilder.projecttree.NPanelNodeWrapper;
import com.adventnet.builder.buildergui.BeanUserObject;
import com.adventnet.builder.buildergui.BuilderGui;
import com.adventnet.builder.buildergui.BuilderScreenModel;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

/**
 * A button's action connected to a label with the Interaction Wizard (a new, separate connection class) is
 * compiled and hooked up at design time, saved in the .config, and reloaded and hooked up again with the screen.
 */
class InteractionWizardJobTest {

	@Test
	void connectTwoBeans() throws Exception {
		start();
		NPanelNodeWrapper screen = newScreen("WizardJob", "S1");
		BeanUserObject button = drop("javax.swing.JButton", 40, 40);
		BeanUserObject label = drop("javax.swing.JLabel", 40, 120);
		// A right-click on the button's holder panel opens the popup whose Events, action,
		// actionPerformed item starts a connection; the next left-click on the label picks the
		// target.
		click(button.getHandler().getHolderPanel(), MouseEvent.BUTTON3);
		JPopupMenu events = popup();
		edt(() -> item(events, "Events", "action", "actionPerformed").doClick());
		click(label.getHandler().getHolderPanel(), MouseEvent.BUTTON1);
		InteractionWizard wizard = window(InteractionWizard.class);
		edt(() -> button(wizard, "Next").doClick());
		edt(() -> button(wizard, "Next").doClick());
		edt(() -> find(wizard, JTextArea.class, t -> t.isShowing() && t.isEditable()).setText("JLabel1.setText(\"fired\");"));
		edt(() -> button(wizard, "Finish").doClick());
		// The checks below need the wizard's work to be done, and the wizard closing is the signal
		// waited for.
		waitUntil(() -> !wizard.isShowing());

		edt(() -> ((JButton) button.getBean()).doClick());
		assertEquals("fired", ((JLabel) label.getBean()).getText());

		menu("File", "Save", "Screen");
		String config = read(screen.getFullPath());
		assertTrue(config.contains("name=\"ConnectionName\" value=\"JButton1_JLabel1_conn\""), config);
		assertTrue(config.contains("name=\"Sources\" value=\"JButton1-action-true\""), config);

		// The model from before the reload is kept so the wait can tell a new model from the old
		// one.
		BuilderScreenModel before = edt(() -> BuilderGui.getBuilderScreenModel());
		menu("File", "Reload", "Project");
		waitUntil(() -> BuilderGui.getBuilderScreenModel() != before && BuilderGui.getBuilderScreenModel().getUserObjectFor("JLabel1") != null);
		BuilderScreenModel model = edt(() -> BuilderGui.getBuilderScreenModel());
		JLabel reloaded = edt(() -> (JLabel) model.getUserObjectFor("JLabel1").getBean());
		// A freshly loaded label has empty text, so "fired" after the click can only come from the
		// reconnected handler.
		assertEquals("", reloaded.getText());
		edt(() -> ((JButton) model.getUserObjectFor("JButton1").getBean()).doClick());
		assertEquals("fired", reloaded.getText());
	}
}
