package com.adventnet.utils;

import java.awt.Font;

/** The font the SNMP tools' windows share (MibBrowser sets it from its font option) */
public class SnmpUIUtils {

	static Font font = new Font("Dialog", Font.PLAIN, 12);

	public static Font getFont() {
		return font;
	}

	public static void setFont(Font f) {
		if (f != null)
			font = f;
	}
}
