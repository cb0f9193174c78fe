/*
 * Tests the design surface without the full builder. One test drops a bean by posting mouse events
 * on a glass panel, drags the bean and its corner, and undoes the resize. Every step of that test
 * runs inside a single invokeAndWait on the event thread. The other test saves a GridBag child's
 * constraints string and applies it to a second screen, checking the resulting GridBagConstraints.
 */
package com.adventnet.builder.gui;

import static com.adventnet.builder.BuilderSession.drag;
import static com.adventnet.builder.BuilderSession.mouse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.adventnet.builder.gui.draw.GlassIconPanel;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DesignSurfaceTest {

	// A palette bean carried on the glass pane and dropped as BuilderGui / BuilderScreenModel.dropBean do it,
	// then moved and resized with the mouse; the UI area's layout reports the bounds that a save writes.
	@Test
	void beanDroppedMovedAndResized() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ScreenModel model = new ScreenModel();
			BeanHandler ui = model.getScreenHandler().getUIHandler();
			// Sizes the UI area to 400 by 300 at the origin before anything is dropped.
			model.getScreenHandler().resizeChild(new Rectangle(0, 0, 400, 300), ui);
			JFrame frame = new JFrame();
			frame.getContentPane().add(model.getFullScreen());
			frame.setSize(600, 450);
			frame.setVisible(true);
			try {
				BeanHandler button = new BeanHandler(model, null, new JButton("OK"), "button1");
				GlassIconPanel gip = new GlassIconPanel();
				// The listener reads the glass panel's last mouse event; only the FINISHED command
				// adds the bean, at that point, under the handler found beneath it.
				gip.showGlassPanel(e -> {
					MouseEvent me = gip.getLastEvent();
					Point p = me.getPoint();
					if (e.getActionCommand().equals("FINISHED"))
						model.addNewHandler(button, p, model.getParentHandlerFor(p, (Component) me.getSource(), true));
				}, frame, 0, null, "");
				// Point (40, 60) in the UI area's holder panel is converted to glass-panel
				// coordinates, so the drop lands at 40,60 relative to the UI area.
				Point at = SwingUtilities.convertPoint(ui.getHolderPanel(), 40, 60, gip);
				mouse(gip, MouseEvent.MOUSE_MOVED, at.x, at.y);
				mouse(gip, MouseEvent.MOUSE_RELEASED, at.x, at.y);

				assertSame(ui, button.getParentHandler());
				Rectangle b = button.getHolderPanel().getBounds();
				assertEquals(new Point(40, 60), b.getLocation());
				// For this layout the constraints string is x,y,width,height.
				assertEquals("40,60," + b.width + "," + b.height, ui.getConstraintsAsString(button));

				Component cover = button.getHolderPanel().getComponent(0);
				// Dragging from the middle of the cover moves the bean by (30, 20): 40+30 gives 70
				// and 60+20 gives 80, with the size unchanged.
				drag(cover, b.width / 2, b.height / 2, 30, 20);
				assertSame(button, model.getDefaultState().getSelectedBeanHandler());
				assertEquals(new Rectangle(70, 80, b.width, b.height), button.getHolderPanel().getBounds());

				// Dragging from the bottom-right pixel resizes instead: the width grows by 40 and
				// the height by 10, while the location stays at 70,80.
				drag(cover, b.width - 1, b.height - 1, 40, 10);
				assertEquals("70,80," + (b.width + 40) + "," + (b.height + 10), ui.getConstraintsAsString(button));

				// One undo reverts only the resize, leaving the moved bounds.
				model.getUndoManager().undo();
				assertEquals(new Rectangle(70, 80, b.width, b.height), button.getHolderPanel().getBounds());
			} finally {
				frame.dispose();
			}
		});
	}

	// BeanUserObject.syncBean saves the layout's name and each child's constraints string;
	// BeanUserObject.setUp gives them back to a new screen (getLayoutControllerFor, addNewChild).
	@Test
	void gridBagConstraintsKeptThroughSaveAndLoad() {
		ScreenModel saved = new ScreenModel();
		BeanHandler ui = saved.getScreenHandler().getUIHandler();
		ui.setLayoutController(LayoutController.getLayoutControllerFor("GridBag Layout", false));
		BeanHandler label = new BeanHandler(saved, null, new JLabel("Name"), "label1");
		// Fourteen comma-separated values, read in the order gridx, gridy, gridwidth, gridheight,
		// weightx, weighty, anchor, fill, the four insets, ipadx, ipady; the asserts below match
		// this order, with fill 1 being BOTH.
		ui.addNewChild("1,2,2,1,0.5,0.0,10,1,1,2,3,4,5,6", label);
		String layout = ui.getLayoutController().getName();
		String cons = ui.getConstraintsAsString(label);

		ScreenModel loaded = new ScreenModel();
		BeanHandler ui2 = loaded.getScreenHandler().getUIHandler();
		// The layout is looked up by its saved name, as a load would do.
		ui2.setLayoutController(LayoutController.getLayoutControllerFor(layout, false));
		BeanHandler label2 = new BeanHandler(loaded, null, new JLabel("Name"), "label1");
		ui2.addNewChild(cons, label2);

		assertEquals("GridBag Layout", layout);
		assertEquals(cons, ui2.getConstraintsAsString(label2));
		GridBagConstraints c = ((GridBagLayout) ui2.getContainer().getLayout()).getConstraints(label2.getHolderPanel());
		assertEquals(1, c.gridx);
		assertEquals(2, c.gridy);
		assertEquals(2, c.gridwidth);
		assertEquals(0.5, c.weightx);
		assertEquals(GridBagConstraints.BOTH, c.fill);
		assertEquals(new Insets(1, 2, 3, 4), c.insets);
		assertEquals(6, c.ipady);
	}
}
