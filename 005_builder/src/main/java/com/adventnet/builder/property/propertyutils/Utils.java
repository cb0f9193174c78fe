/*
 * Constants shared by the view components; the 12-point font and sc are applied as font and
 * background in several of their constructors.
 */
package com.adventnet.builder.property.propertyutils;

import java.awt.Color;
import java.awt.Font;

public final class Utils{
	public static final  Font font =  new Font("TimesRoman" , Font.PLAIN, 12);

	public static final Color sc = new Color(200,255,255);

	public static final Color btnsc = new Color(0, 6, 163);
	public static final Color nc = Color.white;
	public static final Color btnfsc = Color.white;
	public static final Color btnfnc = Color.black;
}
