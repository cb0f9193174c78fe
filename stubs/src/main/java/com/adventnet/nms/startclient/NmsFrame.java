/* Stand-in for AdventNet Web NMS (a host program that is not rebuilt, not available): the mark of a screen built
 * as a Web NMS frame ("Nms Frame" screens implement it). */
package com.adventnet.nms.startclient;

public interface NmsFrame
{
}
