package com.adventnet.builder.buildergui;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A plug-in of a screen (BuilderScreenModel.defPlugins): it keeps entries of its own in the
 * screen's file, under the tag of its name, and may own instance names of the screen.
 */
public interface ScreenPluginInterface
{
	public void setInstanceNameInterface(InstanceNameInterface ini);

	/** a bean was dropped, with the properties its palette entry gives */
	public void setUp(BeanUserObject buo, Hashtable workTags);

	/** the instance names the plug-in owns, each mapped to itself */
	public HashMap getInstanceNameMap();

	/** the entries of the plug-in's tag read from the screen's file; instances maps names to the beans */
	public void setUpTagVector(String tagName, Vector components, HashMap instances);

	/** the entries of the plug-in's tag to be saved */
	public Vector syncVector(String tagName, HashMap instances);
}
