/*
 * Acts as the single application-wide controller that drops beans onto the current
 * BuilderScreenModel and manages the separate frame used when the design area floats.
 * setBeanAction resets the screen model and shows a glass panel with the action's icon, passing
 * this object to it. actionPerformed then handles MOVED by showing a status description of the
 * point under the mouse, and FINISHED by dropping the bean at the last mouse point. The static
 * block registers the status, error and GUI info implementations when the class loads.
 */
package com.adventnet.builder.buildergui;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.GuiInfo;
import com.adventnet.builder.gui.draw.GlassIconPanel;
import com.adventnet.builder.loader.BeanAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class BuilderGui implements ActionListener, WindowListener
{
	private BeanAction curAction;
	private final GlassIconPanel gip = new GlassIconPanel();
	/**
	 * Created during class initialization, before the static block runs, so every static accessor
	 * shares this one instance.
	 */
	private final static BuilderGui singleInstance = new BuilderGui();
	private BuilderScreenModel screenModel;
	private static boolean floatable=false;
	/**
	 * Its window listener is this object, so closing the frame runs windowClosing.
	 */
	private final JFrame floatFrame = new JFrame(BuilderUtils.getString("DrawArea"));
	static
	{
		GSE.setGuiStatusAndErrorListener(new BuilderGuiStatusAndErrorAdapter());
		StatusAndErrorClass.setErrListener(ERR.getInstance());
		GuiInfo.setGuiInfoInterface(new GuiInfoImpl());
		new InteractionState();
	} 

	String lastDroppedBeanName;
	private BuilderGui()
	{
		floatFrame.addWindowListener(this);
		gip.setName("GLASSICONPANEL");
	}

	public void actionPerformed(ActionEvent e)
	{
		// Events are ignored until setScreenModel has supplied a screen model.
		if(!findCurScreenModel())
			return;
		if(e.getActionCommand().equals("MOVED"))
		{
			MouseEvent me = gip.getLastEvent();
			GSE.showStatusMessage(screenModel.getPointDesc(me.getPoint(),(Component)me.getSource()));
		}
		else if(e.getActionCommand().equals("FINISHED"))
		{
			MouseEvent me = gip.getLastEvent();
			BeanUserObject buo = screenModel.dropBean(curAction,me.getPoint(),(Component)me.getSource());
			// A null result means nothing was dropped, and the last dropped name keeps its earlier
			// value.
			if(buo!=null)
				lastDroppedBeanName = buo.getInstanceName();
		}
	}
	
	private boolean findCurScreenModel()
	{
		if(screenModel == null) return false;
		return true;
	}

	public static BeanAction getBeanAction()
	{
		return singleInstance.curAction;
	}
	
	public static BuilderScreenModel getBuilderScreenModel()
	{
		singleInstance.findCurScreenModel();
		return singleInstance.screenModel;
	}
	
	public static BeanUserObject getCurrentBeanUserObject()
	{
		if(!singleInstance.findCurScreenModel())
			return null;
		BeanHandler handler = singleInstance.screenModel.getDefaultState().getSelectedBeanHandler();
		// Returns null when nothing is selected or when the selection's user object is not a
		// BeanUserObject.
		if(handler == null || !(handler.getUserObject() instanceof BeanUserObject))
			return null;
		return (BeanUserObject)handler.getUserObject();
	}

	public static JFrame getFloatFrame()
	{
		return singleInstance.floatFrame;
	}
	
	public static GlassIconPanel getGlassIconPanel() 
	{
		return singleInstance.gip;
	}
	
	public final static BuilderGui getSingletonInstance()
	{
		return singleInstance;
	}
	
	public final static boolean isFloatable()
	{
		return floatable;
	}
	
	public static void setBeanAction(BeanAction aAction)
	{
		singleInstance.setNewBeanAction(aAction);
	}
	
	public final static void setFloatable(boolean boolvalue)
	{
		floatable =boolvalue;
	}
	
	private void setNewBeanAction(BeanAction aAction)
	{
		curAction= aAction;
		// The action is stored even when it is null, but a drop starts only for a non-null action
		// with a screen model present.
		if(curAction == null) return;
		if(findCurScreenModel())
		{
			screenModel.resetToDefaultState();
			showGlassPanel(curAction);
		}
	}
	
	public static void setScreenModel(BuilderScreenModel buildersmodel)
	{
		singleInstance.screenModel=buildersmodel;
	}
	
	private void showGlassPanel(final BeanAction act)
	{
		gip.showGlassPanel(this,BuilderVariables.getTopFrame(),0,act.getIcon(),"");
	}
	
	public void windowActivated(WindowEvent arg0)
	{}
	
	public void windowClosed(WindowEvent arg0)
	{}
	
	public void windowClosing(WindowEvent arg0)
	{
		// Closing the floating frame moves the screen handler's holder panel back to the centre of
		// the screen panel and clears the floatable flag.
		setFloatable(false);
		if(screenModel != null)
		{
			JPanel jp = screenModel.getScreenPanel();
			jp.add(((BeanHandler)screenModel.getScreenHandler()).getHolderPanel(),BorderLayout.CENTER);
			jp.revalidate();
			jp.setBackground(Color.white);
			if(jp.getParent() !=  null)
				jp.getParent().repaint();
		}
	}

	public void windowDeactivated(WindowEvent arg0)
	{
	}
	
	public void windowDeiconified(WindowEvent arg0)
	{
	}
	
	public void windowIconified(WindowEvent arg0)
	{
	}
	
	public void windowOpened(WindowEvent arg0)
	{
	}	
}
