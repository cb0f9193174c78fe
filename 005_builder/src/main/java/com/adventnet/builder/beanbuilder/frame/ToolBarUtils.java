/*
 * Static helpers that switch a JToolBar's components on or off, either all of them or those at
 * given positions. The single-index methods wrap the index in a one-element array and hand it to
 * the array versions. Those skip any position for which getComponentAtIndex returns null.
 */
package com.adventnet.builder.beanbuilder.frame;

import java.awt.Component;

import javax.swing.JToolBar;

public class ToolBarUtils {

	public static void disableComponentAtIndex(JToolBar jtb, int index) {
		disableComponentsAtIndices(jtb, new int[] { index });
	}

	public static void disableComponents(JToolBar jtb) {
		for (int i = 0; i < jtb.countComponents(); i++) {
			(jtb.getComponentAtIndex(i)).setEnabled(false);
		}
	}

	public static void disableComponentsAtIndices(JToolBar jtb, int[] indices) {
		Component component = null;
		// Indices are handled in array order; a repeated index just sets the same state again, and
		// an empty array changes nothing.
		for (int i = 0; i < indices.length; i++) {
			component = jtb.getComponentAtIndex(indices[i]);
			if (!(component == null)) {
				component.setEnabled(false);
			}
		}
	}

	public static void enableComponentAtIndex(JToolBar jtb, int index) {
		enableComponentsAtIndices(jtb, new int[] { index });
	}

	public static void enableComponents(JToolBar jtb) {
		for (int i = 0; i < jtb.countComponents(); i++) {
			(jtb.getComponentAtIndex(i)).setEnabled(true);
		}
	}

	public static void enableComponentsAtIndices(JToolBar jtb, int[] indices) {
		Component component = null;
		for (int i = 0; i < indices.length; i++) {
			component = jtb.getComponentAtIndex(indices[i]);
			if (!(component == null)) {
				component.setEnabled(true);
			}
		}
	}
}
