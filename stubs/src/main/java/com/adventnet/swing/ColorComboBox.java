/* Stand-in for AdventNet's swing library (not available): the combo box of its screens; the builder fills it with
 * strings, so it is the plain combo box. */
package com.adventnet.swing;

public class ColorComboBox extends JComboBox
{
}
