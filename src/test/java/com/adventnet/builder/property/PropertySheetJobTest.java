/*
 * Drops a JButton on a new screen and sets its text and a compound border through the property
 * sheet's view controllers. It then checks the value in the live bean, in the saved .config and in
 * the bean rebuilt after a project reload. Next it points a JLabel's labelFor at a JTextField,
 * runs replaceBeans on the label and checks that the link survives. It also checks that the link
 * is saved as the field's instance name followed by $BEAN. controller finds a property's view
 * controller by the index of its descriptor.
 */
package com.adventnet.builder.property;

import static com.adventnet.builder.BuilderSession.*;
import static org.junit.jupiter.api.Assertions.*;

import com.adventnet.builder.beanbuilder.projecttree.NPanelNodeWrapper;
import com.adventnet.builder.buildergui.BeanUserObject;
import com.adventnet.builder.buildergui.BuilderGui;
import com.adventnet.builder.buildergui.BuilderScreenModel;
import com.adventnet.builder.property.editor.border.CompoundBorder;
import com.adventnet.builder.property.editor.border.EmptyBorder;
import com.adventnet.builder.property.editor.border.LineBorder;

import java.awt.Color;
import java.beans.PropertyDescriptor;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** Properties changed through a bean's property sheet reach the bean, the saved .config and the reloaded bean. */
class PropertySheetJobTest {

	/**
	 * Treats getProperties and getViewControllers as parallel arrays: the controller for a
	 * property sits at the same index as its descriptor. If no name matches, it fails with the
	 * property name.
	 */
	static ViewController controller(EditorIntrospector in, String property) {
		PropertyDescriptor[] pds = in.getProperties();
		for (int i = 0; i < pds.length; i++)
			if (pds[i].getName().equals(property))
				return in.getViewControllers()[i];
		throw new AssertionError(property);
	}

	@Test
	void propertySheet() throws Exception {
		start();
		NPanelNodeWrapper screen = newScreen("SheetJob", "S1");
		BeanUserObject bean = drop("javax.swing.JButton", 40, 40);
		menu("Properties", "Bean Properties...");
		PropertyTabSheet sheet = window(PropertyTabSheet.class);
		EditorIntrospector in = edt(() -> sheet.getPropertyMaintainer().getIntrospector());
		// Each controller is cast to its concrete kind. The text is set as a string, and the
		// border is set on the editor held by the canvas helper.
		edt(() -> {
			((VcText) controller(in, "text")).setAsString("Hello");
			((VcCanvas) controller(in, "border")).helper.getEditor().setValue(new CompoundBorder(new LineBorder(Color.red, 3), new EmptyBorder(2, 2, 2, 2)));
		});
		JButton button = (JButton) bean.getBean();
		assertEquals("Hello", button.getText());
		assertEquals(Color.red, ((LineBorder) ((CompoundBorder) button.getBorder()).getOutsideBorder()).getLineColor());

		menu("File", "Save", "Screen");
		String config = read(screen.getFullPath());
		assertTrue(config.contains("name=\"text\" value=\"Hello\""), config);
		// In the saved value the nested border follows in brackets after its outer kind, so the
		// text starts "CompoundBorder,[LineBorder,".
		assertTrue(config.contains("name=\"border\" value=\"CompoundBorder,[LineBorder,"), config);

		BuilderScreenModel before = edt(() -> BuilderGui.getBuilderScreenModel());
		menu("File", "Reload", "Project");
		// The wait covers both a new model and the presence of JButton1 in it, so the lookup on
		// the next line finds the bean.
		waitUntil(() -> BuilderGui.getBuilderScreenModel() != before && BuilderGui.getBuilderScreenModel().getUserObjectFor("JButton1") != null);
		JButton reloaded = edt(() -> (JButton) BuilderGui.getBuilderScreenModel().getUserObjectFor("JButton1").getBean());
		assertEquals("Hello", reloaded.getText());
		CompoundBorder border = (CompoundBorder) reloaded.getBorder();
		assertEquals(Color.red, ((LineBorder) border.getOutsideBorder()).getLineColor());
		assertEquals(3, ((LineBorder) border.getOutsideBorder()).getThickness());
		assertTrue(border.getInsideBorder() instanceof EmptyBorder);

		// a label's labelFor names another bean of the screen; the label is then replaced (Replace Beans)
		BeanUserObject label = drop("javax.swing.JLabel", 40, 120);
		BeanUserObject field = drop("javax.swing.JTextField", 40, 160);
		// The label's own property form is brought up before its introspector is read.
		edt(() -> label.getPropertyMaintainer().bringUpPropertyForm());
		EditorIntrospector lin = edt(() -> label.getPropertyMaintainer().getIntrospector());
		// The labelFor chooser is fed a SELECTED change whose item wraps the field's user object
		// in ObjectEditor.WrapObject.
		edt(() -> ((VcObject) controller(lin, "labelFor")).itemStateChanged(new ObjectEditor.WrapObject(field), java.awt.event.ItemEvent.SELECTED));
		assertTrue(((JLabel) label.getBean()).getLabelFor() == field.getBean(), "labelFor set");
		edt(() -> {
			// Replaces the label with a bean of the same class. The list holds only the label,
			// wrapped in a Vector.
			BuilderGui.getBuilderScreenModel().replaceBeans(new java.util.Vector(java.util.List.of(label)), "javax.swing.JLabel");
			return null;
		});
		// The same label user object is read after the replacement, and the link is compared by
		// identity with the field bean.
		assertTrue(((JLabel) label.getBean()).getLabelFor() == field.getBean(), "labelFor kept by the replaced label");
		menu("File", "Save", "Screen");
		String replaced = read(screen.getFullPath());
		// The saved value is the field's instance name plus "$BEAN", not the bean itself.
		assertTrue(replaced.contains("name=\"labelFor\" value=\"" + field.getInstanceName() + "$BEAN\""), replaced);
	}
}
