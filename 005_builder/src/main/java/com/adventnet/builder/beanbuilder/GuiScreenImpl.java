package com.adventnet.builder.beanbuilder;

import com.adventnet.builder.beanbuilder.frame.FrameUtility;
import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.projecttree.NPanelNodeWrapper;
import com.adventnet.builder.buildergui.BeanUserObject;
import com.adventnet.builder.buildergui.GuiScreenInterface;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHandlerConstants;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.loader.ProxyLoader;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * A screen node of the project tree as its design surface sees it.
 */
public class GuiScreenImpl implements GuiScreenInterface
{
	private final NPanelNodeWrapper screen;
	private boolean modified;
	private ThreadGroup threadGroup;

	public GuiScreenImpl(NPanelNodeWrapper screen)
	{
		this.screen = screen;
	}

	public boolean isModified()
	{
		return modified;
	}

	/** Sets the modified flag; the frame's title shows it while the screen is the one shown. */
	public void setModified(boolean value)
	{
		modified = value;
		if(JFCUTILS.npanelNodeWrapper == screen)
			screen.setTitle();
	}

	/** Sets the modified flag while another node, named selectedNodeName, is selected: its title stays. */
	public void setModified(boolean value, String selectedNodeName)
	{
		modified = value;
	}

	/** The screen leaves memory: the threads its beans started are interrupted. */
	public void dispose()
	{
		if(threadGroup != null)
			threadGroup.interrupt();
		threadGroup = null;
	}

	public String getScreenName()
	{
		return screen.getScreenName();
	}

	public int getType()
	{
		return screen.getType();
	}

	public Dimension getMainTabDim()
	{
		return FrameUtility.getCommonFrameInterface().getMainTabSize();
	}

	/** Asks before deleting a bean that takes part in connections. */
	public boolean canRemoveFromGui(BeanUserObject buo)
	{
		if(!buo.isConnectionInvolved())
			return true;
		String msg = MessageFormat.format(BuilderUtils.getString("The connections of {0} will be deleted with it. Delete {0}?"), new Object[]{buo.getInstanceName()});
		return JOptionPane.showConfirmDialog(BuilderVariables.getTopFrame(), msg, BuilderUtils.getString("Warning"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	public ProxyLoader getLoader()
	{
		return screen.getProjectNodeWrapper().getProxyLoader();
	}

	public ThreadGroup getThreadGroup()
	{
		if(threadGroup == null)
			threadGroup = new ThreadGroup("Screen " + screen.getScreenName());
		return threadGroup;
	}

	public String getClassName()
	{
		return screen.getClassName();
	}

	/** A dropped bean takes the size and the layout its palette entry gives. */
	public void processOtherProperties(BeanUserObject buo, Hashtable workTags)
	{
		Dimension size = ParseHolder.getDim("DefaultSize", workTags, null);
		if(size != null)
			buo.setDefaultSize(size);
		String layout = ParseHolder.getString("Layout Manager", workTags, null);
		BeanHandler h = buo.getHandler();
		if(layout != null && h.hasPermission(BeanHandlerConstants.CONTAINER))
		{
			h.setLayoutController(LayoutController.getLayoutControllerFor(layout, false));
			h.getLayoutController().setLayoutConstraint(ParseHolder.getString("Layout Manager Constraints", workTags, ""));
		}
	}

	public void beanInstanceNameChanged(String newName, String oldName)
	{
		setModified(true);
	}

	public void beanDeleted(String instanceName)
	{
		setModified(true);
	}

	public void screenRenamed(String newName)
	{
		setModified(true);
	}

	/** The jars the beans of the project use. */
	public String[] getAllUsedJars()
	{
		return projectInfo().getAllJars();
	}

	public void addToUsedJars(String jar)
	{
		if(!Arrays.asList(projectInfo().getAllJars()).contains(jar))
			projectInfo().addToProjJarsHt(jar);
	}

	private CommonProjectInfo projectInfo()
	{
		return screen.getProjectNodeWrapper().getProjectInfo();
	}

	/** A screen cannot hold a bean of its own class. */
	public boolean process(Hashtable beanProperties)
	{
		String className = ParseHolder.getString("ClassName", beanProperties, null);
		if(!getClassName().equals(className))
			return true;
		ERR.showInfo("ERROR: ClassCircularity - the screen " + className + " cannot hold a bean of its own class");
		return false;
	}

	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getActionCommand().equals("Screen Properties"))
			screen.showPropertyForm();
		else if(ae.getActionCommand().equals("Project Properties"))
			screen.getProjectNodeWrapper().showPropertyForm();
	}
}
