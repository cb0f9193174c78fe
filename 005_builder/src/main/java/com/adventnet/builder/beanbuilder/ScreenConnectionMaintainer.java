package com.adventnet.builder.beanbuilder;

import com.adventnet.builder.beanbuilder.projecttree.NPanelNodeWrapper;
import com.adventnet.builder.buildergui.AbstractScreenConnectionMaintainer;
import com.adventnet.builder.loader.BaseClassLoader;

/**
 * The connections of a screen of the Bean Builder: they are hooked up at design time, their
 * classes loaded beside the project's classes, and their source files open in the editor.
 */
public class ScreenConnectionMaintainer extends AbstractScreenConnectionMaintainer
{
	private final NPanelNodeWrapper screen;

	public ScreenConnectionMaintainer(NPanelNodeWrapper screen)
	{
		super(screen.getProjectNodeWrapper().getProjectInfo(), screen, screen.getScreenModel());
		this.screen = screen;
	}

	public boolean supportsDesignTimeConnection()
	{
		return true;
	}

	public BaseClassLoader getParentConnectionLoader()
	{
		return screen.getProjectNodeWrapper().getProxyLoader();
	}

	public boolean supportsFileEditing()
	{
		return true;
	}

	public void editFile(String fileName)
	{
		screen.getProjectNodeWrapper().editFile(fileName);
	}
}
