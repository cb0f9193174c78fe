/* Stand-in for AdventNet Web NMS (a host program that is not rebuilt, not available): a panel screen of the Web NMS
 * client, which names the class of the panel it shows. */
package com.adventnet.nms.startclient;

public interface NmsPanel
{
	public String getPanelClassName();
}
