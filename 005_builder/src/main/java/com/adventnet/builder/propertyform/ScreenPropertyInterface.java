/*
 * Contract for a screen that ScreenPropertyForm edits: accessors for its size, id, title,
 * look-and-feel, config file and applet parameters, plus the setPropertyValues callback that OK
 * invokes.
 */
package com.adventnet.builder.propertyform;

public interface ScreenPropertyInterface
{
	public int getHeight();

	public int getWidth();

	public String getId();

	public String getScreenTitle();

	public String getLookAndFeel();

	public String getConfigFileName();

	public String getAppletParameters();

	public void setLookAndFeel(String lookandfeel);

	public void setPropertyValues(ScreenPropertyForm spf);
}
