/* Stand-in for AdventNet's AutoUI component (not available): where the wizard reports to. */
package com.adventnet.components.autoui;

public interface AutoUIErrorInterface
{
	public void showErrorMessage(String message, Exception e);

	public void showStatusMessage(String message);
}
