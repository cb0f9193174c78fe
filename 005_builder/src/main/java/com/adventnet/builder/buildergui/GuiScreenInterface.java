package com.adventnet.builder.buildergui;

import com.adventnet.builder.loader.ProxyLoader;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

/**
 * What a screen's design surface (BuilderScreenModel) asks of the tool that shows the screen.
 */
public interface GuiScreenInterface
{
	public void setModified(boolean modified);

	public String getScreenName();

	/** the build type of the screen (an index of BuildTypeConstants.buildTypeArray) */
	public int getType();

	public Dimension getMainTabDim();

	/** whether the bean may be deleted */
	public boolean canRemoveFromGui(BeanUserObject buo);

	/** the loader of the beans of the screen */
	public ProxyLoader getLoader();

	/** the group of the threads the beans of the screen are made in */
	public ThreadGroup getThreadGroup();

	/** the fully qualified class name of the screen */
	public String getClassName();

	/** applies the properties a palette entry gives its beans to a bean just dropped */
	public void processOtherProperties(BeanUserObject buo, Hashtable workTags);

	public void beanInstanceNameChanged(String newName, String oldName);

	public String[] getAllUsedJars();

	public void addToUsedJars(String jar);

	public void beanDeleted(String instanceName);

	public void screenRenamed(String newName);

	/** whether a bean read from the screen's file is to be put on the screen */
	public boolean process(Hashtable beanProperties);

	/** the commands of the screen popup that the design surface does not handle */
	public void actionPerformed(ActionEvent ae);
}
