package com.adventnet.builder.property;

import java.awt.Dimension;

import javax.swing.JColorChooser;

/**
 * Panel-ized version of common color chooser
 */
public class ColorDlgPanel
{
    public ColorDlgPanel()
    {
	// The jc field initializer runs before this constructor body despite being declared below it,
	// so jc is set here.
	jc.setPreferredSize(new Dimension(465,340));
    }
	
  protected JColorChooser jc = new JColorChooser();

    protected void finalize() throws Throwable 
	{
		super.finalize();
	}
	
    /**
     * Returns the JColorChooser shown in the panel
     */
    public JColorChooser getColorChooser()
    {
	return (jc);
    }
}
