package com.adventnet.builder.beanbuilder.autoui;

/**
 * AutoUI screen made of the screen parameter panel and the image preview panel.
 */
public class AboutDialogImpl extends AutoUIFoundation{

	/**
	 * Constructor
	 */
	public AboutDialogImpl(){
		initialize(getPanelNames());
	}
	/**
	 * Overriden.
	 */
	public String[] getPanelNames(){
		// Each name must be a class in this package; on a duplicate parameter key the later panel
		// wins.
		return new String[]{
			"ScreenParameterPanel",
			"ImagePreviewPanel"};
	}
}
