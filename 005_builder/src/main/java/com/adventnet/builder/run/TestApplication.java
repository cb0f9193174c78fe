/*
 * Runs a screen class as a standalone program. main parses the command line, and the constructor
 * instantiates the screen named after -TestScreenName by reflection. start then calls the screen's
 * own start unless the screen is a window. A Window screen is shown directly, while any other
 * Component is placed in a tabbed pane inside this frame. An NmsPanel instance is replaced by the
 * class its getPanelClassName returns, and closing the shown window exits the JVM.
 */
package com.adventnet.builder.run;

import com.adventnet.apiutils.Utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TestApplication extends JFrame implements WindowListener {
	Object obj = null;
	boolean isNMSPanel = false;
	static Class stringClass;

	public TestApplication(String screenName)
	{
		super();

		try{
            if(screenName== null) throw new RuntimeException("TestApplication: Problem in Application Parameters."+
						"\"TestScreenName\" tag not found ");
			if(screenName != null){
				Class recvClass = null;
				try{
					recvClass = Class.forName(screenName);
					// Only the no-argument constructor is used here, unlike the applet runner,
					// which first tries one taking an Applet.
					obj = recvClass.newInstance();
					Class NmsPanelClass= null;
					try{
						NmsPanelClass= Class.forName("com.adventnet.nms.startclient.NmsPanel");
					}catch(Throwable th){}
					if((NmsPanelClass!= null) && (NmsPanelClass.isInstance(obj))){
						// The NmsPanel itself is discarded; the class it names is instantiated,
						// and isNMSPanel later makes checkForStart skip calling start.
						Method mtd = recvClass.getMethod("getPanelClassName", new Class[0]);
						String panelClassName=(String)mtd.invoke(obj,new Object[0]);
						Class panelClass = Class.forName(panelClassName);
						obj = panelClass.newInstance();
						isNMSPanel = true;
					}  
				}catch(Throwable e){
					// On any loading or construction failure the constructor returns early,
					// leaving obj null, so nothing is shown.
					System.err.println("Exception occurred when trying to access class  "+screenName);
					e.printStackTrace();
					return;
				}
			checkForProtocolInterface();
			// A window screen is shown by itself; this frame is only sized, not made visible, and
			// the screen's closing event ends the program through windowClosing.
			if(obj instanceof Window){
				 setSize(200,200);
				((Window)obj).setVisible(true);
				((Window)obj).addWindowListener(this);
			}else if(obj instanceof Component){
				testPanel();
				setVisible(true);
				this.addWindowListener(this);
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
/**
 * For MSBeansInterface screens, calls the screen's public init and then setIndex with the Index
 * value that getScreenName stored through Utility. If init throws, setIndex is skipped. If the
 * interface or either method is missing, the method returns quietly.
 */
public void checkForProtocolInterface(){
	Method uselessMethod = null;
	Method setIndex = null;
	Hashtable Inparam = new Hashtable(3);
	String idx = (String)Utility.getParameter("Index");
	try{        
		Class eleClass = Class.forName("com.adventnet.beans.management.MSBeansInterface");
		if(eleClass.isInstance(obj)){
			setIndex = obj.getClass().getMethod("setIndex",stringClass!=null?stringClass:(stringClass = classForName("java.lang.String")));
				uselessMethod = obj.getClass().getMethod("init",new Class[0]);
		}else{
			return;
		}
	}catch(Throwable nsme){
		return;
	}
	try{
		uselessMethod.invoke(obj,new Object[0]);
		setIndex.invoke(obj,new Object[]{idx});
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
static Class classForName(String s){
		Class klass;try{
				klass = Class.forName(s);
		}catch(ClassNotFoundException cnf){
			throw new NoClassDefFoundError(cnf.getMessage());
		}
	return klass;
}
	/**
	 * Takes the argument following -TestScreenName as the screen class name. It then hands every
	 * dash-prefixed argument, with the dash removed, as a key list to Utility together with the
	 * full array. E.g. {"-TestScreenName","a.B","-Index","3"} gives "a.B" and keys
	 * {TestScreenName, Index}. Every argument must be non-empty, and -TestScreenName must be
	 * followed by a value.
	 */
	public static String getScreenName(String args[])
	{
		String screenName =  null;
		int length = args.length;
		int i=0;

		for(i=0; i<length; i++){
			if(args[i].equals("-TestScreenName")){
				screenName = args[++i];
				break;
			}
		}
		ArrayList list = new ArrayList();
		for(i=0; i<length; i++){
			
			if((args[i].charAt(0) == '-')){
				list.add(args[i].substring(1));
			}
		}		
		String[] keys = (String[])list.toArray(new String[list.size()]);	
		Utility.parseAndSetParameters(keys, args);
		
		return screenName;
	}
public static void main(String args[])
	{
		// Parsing must come before construction because the constructor's
		// checkForProtocolInterface reads the Index value stored while parsing.
		String screenName = getScreenName(args);

		TestApplication application =  new TestApplication(screenName);
		application.setTitle("Testscreen");
		 application.start();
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
		// Measures the tab strip height with a zero-size panel so the frame fits the screen's
		// preferred size plus the strip.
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
	// Closing either this frame or a window screen ends the whole test process.
	System.exit(0);
 }
 public void windowDeactivated(WindowEvent we) { }
 public void windowDeiconified(WindowEvent we) { }
 public void windowIconified(WindowEvent we) { }
 public void windowOpened(WindowEvent we) { }
}
