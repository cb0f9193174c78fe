/* Stand-in for AdventNet's ProBeans library (not available): one element of a ProToolBar. */
package com.adventnet.beans.probeans;

import java.awt.Component;

public interface ToolBarElement
{
	Component getToolBarComponent();
}
