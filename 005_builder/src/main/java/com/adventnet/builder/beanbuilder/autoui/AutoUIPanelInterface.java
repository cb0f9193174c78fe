package com.adventnet.builder.beanbuilder.autoui;

/**
 * Interface to be implemented by all AutoUI panels so as to ensure that properties such as the description are
 * published.
 */
public interface AutoUIPanelInterface{

	/**
	 * String indicating the purpose of the panel being used. This information can be valuable to other panels that may
	 * be interested in knowing the specific task that the panel does in their screen.
	 */
	public String getDescription();
    /**
     * Returning false blocks the screen; AutoUIFoundation.validate passes this result on.
     */
    public boolean validateScreen();
}
