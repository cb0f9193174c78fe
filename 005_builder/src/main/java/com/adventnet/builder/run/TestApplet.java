/*
 * Hosts a screen class inside an applet. init reads the TestScreenName parameter and instantiates
 * that class by reflection. It then either shows the screen as its own window or embeds it in a
 * tabbed pane inside the applet. An NmsPanel instance is swapped for the class its
 * getPanelClassName names, and the isNMSPanel flag then stops start from calling the screen's own
 * start. Screens that implement MSBeansInterface receive the Index parameter through setIndex
 * right after creation.
 */
package com.adventnet.builder.run;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

// Applet that loads and shows the test screen named in its parameters.

public class TestApplet extends JApplet implements WindowListener {

	/**
	 * The screen instance built by init, null until then; checkForProtocolInterface,
	 * checkForStart, start and testPanel all read it.
	 */
	Object obj = null;
	boolean isNMSPanel = false;

/**
 * Passes the Index applet parameter to setIndex(String) when obj implements MSBeansInterface. If
 * that interface or method is not found, or obj does not implement it, the method returns without
 * doing anything. Errors thrown by setIndex are printed, not propagated.
 */
public void checkForProtocolInterface(){
	Method uselessMethod = null;
		String idx =  getParameter("Index");
        	try{        
        		Class eleClass = Class.forName("com.adventnet.beans.management.MSBeansInterface");
        		if(eleClass.isInstance(obj)){
        			uselessMethod = eleClass.getMethod("setIndex",stringClass!=null?stringClass:(stringClass = classForName("java.lang.String")));
			}else{
				return;
			}
       		}catch(Throwable nsme){
	       		return;
   	   	}
		try{
			uselessMethod.invoke(obj,new Object[]{idx});
		}catch(InvocationTargetException	itex){
			if(itex.getTargetException()!= null){
   			        itex.getTargetException().printStackTrace();
        		}else{           
				itex.printStackTrace();
			}
		}catch(Throwable th){
			th.printStackTrace();
		}
	return;

}

public void checkForStart(){
	if(isNMSPanel){
		return;
	}
	Method uselessMethod = null;
	try{        
	        // Looks up a public no-argument start on obj's runtime class; if there is none, the
	        // lookup throws and the method returns silently.
	        uselessMethod = obj.getClass().getMethod("start");
       	}catch(Throwable nsme){
	       	return;
   	}
	try{
		uselessMethod.invoke(obj,new Object[0]);
	}catch(InvocationTargetException	itex){
		if(itex.getTargetException()!= null){
	        itex.getTargetException().printStackTrace();
        }else{
			itex.printStackTrace();
		}
	}catch(Throwable th){
		th.printStackTrace();
	}
	return;

}
	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the lookup can sit
	 * inside the lazy caching expressions in init and checkForProtocolInterface.
	 */
	static Class classForName(String s){
		Class klass = null;try{
				klass = Class.forName(s);
		}catch(ClassNotFoundException cnf){
			throw new NoClassDefFoundError(cnf.getMessage());
		}
	return klass;
}
/**
 * Class objects cached on first use by the conditional expressions that test them for null before
 * calling classForName.
 */
static Class appletClass;
static Class stringClass;  
  
	public void init(){
		try{
			String screenName =	getParameter("TestScreenName");
			if(screenName== null){
				throw new RuntimeException("TestApplet: Problem in AppletParameters."+
							"\"TestScreenName\" tag not found ");
			}
			if( screenName != null	){
				Class recvClass = null;
				try{
					recvClass = Class.forName(screenName);
					try{					
						// Prefers a constructor taking java.applet.Applet so the screen receives
						// this applet; falls back to the no-argument constructor only when that
						// constructor does not exist.
						obj = recvClass.getConstructor(new Class[]{appletClass!=null?appletClass:(appletClass=classForName("java.applet.Applet"))}).newInstance(new Object[]{this});
					}catch(NoSuchMethodException noMethod){
						//no constructor with Applet type found.	
						obj = recvClass.newInstance();
					}
					Class NmsPanelClass= null;
					try{
						NmsPanelClass= Class.forName("com.adventnet.nms.startclient.NmsPanel");
					}catch(Throwable th){}
					
					if((NmsPanelClass!= null) && (NmsPanelClass.isInstance(obj))){
						// An NmsPanel is not shown itself: the class named by its
						// getPanelClassName is built the same way and replaces obj.
						Method mtd = recvClass.getMethod("getPanelClassName", new Class[0]);
						String panelClassName=(String)mtd.invoke(obj,new Object[0]);
						Class panelClass = Class.forName(panelClassName);
						try{					
							obj = panelClass.getConstructor (new Class[]{appletClass!=null?appletClass:(appletClass=classForName("java.applet.Applet"))}).newInstance (new Object[]{TestApplet.this});
						}catch (NoSuchMethodException noMethod){
							//no constructor with Applet type found.	
							obj = panelClass.newInstance();
						}

						isNMSPanel = true;
					}  
				}catch(Throwable e){
					// Any failure while loading or building the screen ends init here, so no
					// screen is shown or embedded.
					System.err.println("Exception occurred when trying to access class  "+screenName);
					e.printStackTrace();
					return;
				}
			checkForProtocolInterface();
			// A window screen is shown on its own and the applet's window is hidden; closing the
			// screen later stops and destroys the applet through windowClosing.
			if(obj instanceof Window){
				((Window)obj).setVisible(true);
				((Window)obj).addWindowListener(this);
				java.awt.Window w = 
					SwingUtilities.windowForComponent(this);
				w.setVisible(false);
			}else if(obj instanceof Component){
				testPanel();
			}else{
				throw new Exception("Unable to Show !"+
					"The Class "+screenName+
					"is not a Component ! ");
			}
		}
	}catch(Exception e){
		e.printStackTrace();
	}
}
    public void start(){
	if(!(obj instanceof Window)){
		checkForStart();
	}
	//else the window was already made visible.
    }


/**
 * Shows the test component in a tabbed pane, sized to fit it below the tab.
 */

	private void testPanel(){
		// A tab holding a zero-size panel measures the height the tab strip adds, so the applet is
		// sized to the screen plus that strip; e.g. a 300x200 screen with a 25-pixel strip gives a
		// 300x225 applet.
		JTabbedPane frame = new JTabbedPane();
		JComponent mockPanel = new JPanel();
		mockPanel.setPreferredSize(new Dimension(0,0));
		frame.addTab("Test Panel",null,mockPanel,null);
		int height = frame.getPreferredSize().height;

		frame = new JTabbedPane();
		setSize(((Component)obj).getPreferredSize().width, (height+((Component)obj).getPreferredSize().height));
		if(obj instanceof JInternalFrame){
			frame.addTab("Test InternalFrame",(JInternalFrame)obj);
		}else{
			frame.addTab("Test Panel",(Component)obj);
		}
		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(frame, BorderLayout.CENTER);
	}


/**
 * Method Overridden from the WindowListener Interface
 */

 public void windowActivated(WindowEvent we) { }
 public void windowClosed(WindowEvent we) { }
 public void windowClosing(WindowEvent we) {
     this.stop();
     this.destroy();
 }
 public void windowDeactivated(WindowEvent we) { }
 public void windowDeiconified(WindowEvent we) { }
 public void windowIconified(WindowEvent we) { }
 public void windowOpened(WindowEvent we) { }


}
