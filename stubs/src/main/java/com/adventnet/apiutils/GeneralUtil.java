/* Stand-in for AdventNet's apiutils library (not available): GridBag constraints in one call. */
package com.adventnet.apiutils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GeneralUtil
{
	public static void setConstraints(GridBagConstraints gc, int gridx, int gridy, int gridwidth, int gridheight,
			double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady)
	{
		gc.gridx = gridx;
		gc.gridy = gridy;
		gc.gridwidth = gridwidth;
		gc.gridheight = gridheight;
		gc.weightx = weightx;
		gc.weighty = weighty;
		gc.anchor = anchor;
		gc.fill = fill;
		gc.insets = insets;
		gc.ipadx = ipadx;
		gc.ipady = ipady;
	}
}
