/*
 * Checks MibBrowserCustomizer's options string. The Default action gives a single MIB option built
 * with the platform file separator. Any options string set through setProperties comes back
 * unchanged from getProperties. After Default again, a set-and-get cycle still gives the default
 * string.
 */
package com.adventnet.tools.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionEvent;
import java.io.File;

import org.junit.jupiter.api.Test;

/** The launcher's part: the options string the panel makes is what it takes back */
class MibBrowserCustomizerTest {

	@Test
	void optionsStringRoundTrip() {
		MibBrowserCustomizer panel = new MibBrowserCustomizer();
		panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "Default"));
		assertEquals(" -m mibs" + File.separator + "RFC1213-MIB", panel.getProperties());
		// The string holds quoted values with pipes and a double space after -i, so the round trip
		// must keep its spacing exactly.
		String kept = " -m mibs/RFC1213-MIB|mibs/IF-MIB -i  -L \"en(English)|AL(Albania)\" -F \"Dialog|1|18\" -S conf";
		panel.setProperties(kept);
		assertEquals(kept, panel.getProperties());
		panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "Default"));
		panel.setProperties(panel.getProperties());
		assertEquals(" -m mibs" + File.separator + "RFC1213-MIB", panel.getProperties());
	}
}
