package com.adventnet.builder.run;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.propertyform.BuilderProperty;
import com.adventnet.builder.propertyform.ScreenPropertyInterface;
import com.adventnet.builder.server.ServerClientImpl;
import com.adventnet.builder.utils.general.Assorted;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* RunOptions is the Java Bean Encapsulates the options required to launch a UI screen.
* It holds all the information required to launch the screen both as an application
 *or as an applet. Also, whenever screen is launched it sends the  update to
 *the registered listeners about changes in its property.
*/
public class RunOptions  {

	public int type =  2;
	public int appWidth = 615;
	public int appHeight = 400;
	protected ServerClientImpl serverClient = null;
	protected CommonProjectInfo projectProperties = null;
	String SPACE = " ";
	String DQ = "";
	String FILE_SEPARATOR = File.separator;
	String LINE_SEPARATOR = System.getProperty("line.separator");
	String JDK_VERSION = System.getProperty("java.version");
	String USER_DIRECTORY = System.getProperty("user.dir");
	String appletParameters = null;
	JFrame parent = null;
	ScreenPropertyInterface screenProperties = null;
	String documentDirectory = null;
	private String browserPath = "";
	/**
	 * The listener list is static, so a listener registered once receives events fired by every
	 * RunOptions instance.
	 */
	private static ArrayList eventLis = new ArrayList();
	/**
	* Constructor for RunOptions initializeing the parent window to be used.
	*
	*@param parentFrame JFrame is the parent window.
	*/
	public RunOptions(JFrame parentFrame) {
		parent = parentFrame;
	}
	/**
	* registers a ChangeListener with this RunOptions JavaBean.
	*
	*@param cl ChangeListener.
	*/
	public static void addRunOptionListener(ChangeListener cl){
		eventLis.add(cl);
	}

	/**
	 * Listeners run in registration order on the calling thread; an exception thrown by one stops
	 * the remaining ones.
	 */
	public void fireEvent(javax.swing.event.ChangeEvent event){
		for(int i=0;i<eventLis.size();i++){
			 ChangeListener cl = (ChangeListener)eventLis.get(i);
			 cl.stateChanged(event);
		    }
		return;
	}

	/**
	* A helper method to get the application parameters in the format
	*(-Property1 value1 -Propert2 Value2 ...)
	*@returns String parameters in the above format
	*/
	private String getAppletParameters()
	{
		return appletParameters;
         	
	}
	/**
	* A helper method to get Height of the screen.
	*
	*@returns int height
	*/
	public int getHeight()
	{
		return screenProperties.getHeight();
	}
	/**
	* A helper method to get Name of the screen.
	*
	*@returns String name
	*/

	public String getName()
	{
		// A trailing ".java" is cut off, so "Login.java" becomes "Login"; names without that
		// suffix are returned unchanged.
		String screenClassName = screenProperties.toString();
		if(screenClassName.endsWith(".java"))
			screenClassName = screenClassName.substring(0 ,screenClassName.indexOf(".java"));
		return screenClassName;
	}

	/**
	 * This map becomes the ChangeEvent source; listeners read "ProjectProperties" and "Type", with
	 * the type as a decimal string such as "2".
	 */
	private HashMap getProperties()
	{
		HashMap prop = new HashMap();
		
		prop.put("ProjectProperties",projectProperties);
		prop.put("Type",String.valueOf(getType()));
		
		return prop;
	}	
	/**
	* A helper method to get the type of screen representation.
	*@returns int int representing the type.
	*/
	public int  getType()
	{
		return type;
	}
	/**
	* A helper method to get Width of the screen.
	*
	*@returns int width
	*/
	public int getWidth()
	{
		return screenProperties.getWidth();
	}

	public static void removeRunOptionListener(ChangeListener cl)
	{
		eventLis.remove(cl);
	}
		
	/**
	* A helper method to set the application parameters in the format
	*(-Property1 value1 -Propert2 Value2 ...)
	*@param  String parameters
	*/
	private void setAppletParameters(String parameters)
	{
		appletParameters =  parameters;
	}
	
	public void setBrowserPath(String browserPath) {
		this.browserPath = browserPath;
	}
	/**
	* JavaBean compliant method to set the CommonProjectInfo
	*@param  CommonProjectInfo
	*/
	
	public void setProjectProperties(CommonProjectInfo project)
	{
		projectProperties= project;
	}
	
	

	/**
	* JavaBean compliant method to set the ScreenPropertyInterface
	*@param  ScreenPropertyInterface screenprop
	*/

	public void setScreenProperties(ScreenPropertyInterface screenprop)
	{
		screenProperties = screenprop;
	}

	public void setServerClientImpl(ServerClientImpl esclientimpn)
	{
		serverClient =  esclientimpn;
	}

	/**
	*  helper method to set the int representing the type of the screen.
	*/
	public void setType(int Type)
	{
		type = Type;
	}
    /**
    * Loads a UI screen as an applet.
    *@param packageName String the package of the screen class.
    *@param screenName String the name of the screen.
    */
	public void testApplet (String packageName, String screenName, boolean isApplet) {
		
		String rootDir = System.getProperty("user.dir");
		String classesDir = projectProperties.getProjectClassesDirAbs();
		// An applet is launched only when the project's classes directory equals the working
		// directory or lies under it; otherwise a warning is shown and nothing runs.
		boolean isChild = projectProperties.containAsChild(new File(rootDir),classesDir);
		rootDir.trim();
		classesDir.trim();
		if(!rootDir.equals(classesDir) && !isChild){
			ERR.showStatus("Problem while running  as applet");
			ERR.showInfoWithBeep("Warning : Destination classes directory specified for this project is outside the server home directory ( "+rootDir+" )"+
			". This will create security problem while running the application as applet, hence change the destination classes directory and then try again");
			return;
		}
		
		TestOptions to = new TestOptions(projectProperties);
		to.setName(screenName);
		String className = screenName;
		
		// screen type 6: screens that are not NmsPanel subclasses get the wrapper class
		if(getType() == 6){
			// Any failure here, including a missing NmsPanel class, is swallowed and the plain
			// name is used. For example, "Login" becomes "Login$NmsPanelScreenWrapper" only when
			// the class loads and does not extend NmsPanel.
			try{
				Class klass = Class.forName(Assorted.genClassNameOnType(className,packageName));
				if(klass != null){
					Class nmsPanelClass = classForName("com.adventnet.nms.startclient.NmsPanel");
					if(!nmsPanelClass.isAssignableFrom(klass) ){
						className = className+"$NmsPanelScreenWrapper";
					}else{
						className = screenName;
					}
				}
				
			}catch(Exception e){}
		}
		
		to.setFullClassName(Assorted.genClassNameOnType(className,packageName));
		to.setID(screenProperties.getId());
		to.setType(getType());
		to.setHeight(getHeight());
		to.setWidth(getWidth());
		to.setScreenTitle(screenProperties.getScreenTitle());
		to.setBrowserPath(browserPath);
		// This fires the change event and starts the configured servers before launch, so the web
		// server port is set on TestOptions before testApplet runs.
		updateServerToStart(to);		
		to.setDocumentDirectory( projectProperties.getProjectHtmlDirAbs() );		
		to.setAppletParameters(getAppletParameters());
		to.testApplet(isApplet);
		return;
	}
	/**
	 * A missing class surfaces as NoClassDefFoundError, which is an Error, so the catch(Exception)
	 * blocks around calls to this method do not catch it.
	 */
	static Class classForName(String s){
		Class klass = null;try{
				klass = Class.forName(s);					
		}catch(ClassNotFoundException cnf){
			throw new NoClassDefFoundError(cnf.getMessage());		
		}

	return klass;
}	
	public void testApplet(String parameters, boolean isApplet)
	{
		testApplet(projectProperties.getPackageName(), parameters, isApplet);
	}
	
	public void testAppln(String screenName) {
		testAppln(projectProperties.getPackageName() , screenName);
	}

   /**
    * Loads a UI screen as an application.
    *@param packageName String the package of the screen class.
    *@param screenName String the name of the screen.
    */

	public void testAppln(String packageName,String screenName)
	{

		TestOptions to = new TestOptions(projectProperties);
		
		String className = screenName;
		// screen type 6: screens that are not NmsPanel subclasses get the wrapper class
		if(getType() == 6){
			try{
				Class klass = Class.forName(Assorted.genClassNameOnType(className,packageName));
				if(klass != null){
					Class nmsPanelClass = classForName("com.adventnet.nms.startclient.NmsPanel");
					if(!nmsPanelClass.isAssignableFrom(klass) ){
						className = className+"$NmsPanelScreenWrapper";
					}else{
						className = screenName;
					}
				}
				
			}catch(Exception e){}
		}
		fireEvent(new ChangeEvent(getProperties()));//fire Event before openning application
		to.setFullClassName(Assorted.genClassNameOnType(className,packageName));
		to.setAppletParameters(getAppletParameters());//extra parameters required for test appln
		to.setID(screenProperties.getId());
		to.setType(getType());
		to.testApplication();
	}

    /**
    * Loads a UI screen as an both as an applet and as an application according
    *to the nd Property in the ProjectProperties. It gets the name, Id of the
    *screen from the ScreenProperties.
    *@param parameters String represents the application parameter.
    */

	public void testScreen(String parameters, boolean forceapplet)
	{
		// With null parameters, only the project's applet and extra parameters are used. Otherwise
		// the caller's come first: "-a 1", "-b 2" and "-c 3" give "-a 1 -b 2 -c 3".
		if(parameters == null){
			setAppletParameters(projectProperties.getAppletParameters()+SPACE+
								projectProperties.getExtraParameters());
		}
		else{
			setAppletParameters(parameters+SPACE+
					projectProperties.getAppletParameters()+SPACE+
					projectProperties.getExtraParameters());
		}
		testScreen(forceapplet);
	}
	
	public void testScreen(String parameters, boolean forceapplet, String packageName)
	{
		if(parameters == null){
			setAppletParameters(projectProperties.getAppletParameters()+SPACE+
								projectProperties.getExtraParameters());
		}
		else{
			setAppletParameters(parameters+SPACE+
					projectProperties.getAppletParameters()+SPACE+
					projectProperties.getExtraParameters());
		}
		testScreen(forceapplet,packageName);
	}
	/**
	 * forceapplet overrides the type. Types 0 and 1 run as an application and type 2 as an applet.
	 * Other types follow the project's test-as choice, and any choice other than 0 or 2 launches
	 * nothing.
	 */
	public void testScreen(boolean  forceapplet)			 {
		String parameters =  getName();
		int type = getType();

		if(forceapplet)
			testApplet(parameters, forceapplet);
		else{
			switch(type)
			{
				case 0:
				case 1:
					testAppln(parameters);				
					break;
				case 2:
					testApplet(parameters, forceapplet);
					break;
				default: 
					// project setting: 0 runs as application, 2 as applet
					int choice=projectProperties.getTestScreenAs();
					if(choice==0)
						testAppln(parameters);
					else if(choice==2)	
						testApplet( parameters,forceapplet);				
			}
		}
	}
	
	/**
	 * This follows the same rules as testScreen(boolean), but uses the given package instead of
	 * the project's package.
	 */
	private void testScreen(boolean  forceapplet, String packageName)			 {		
		String screenName = getName();
		int type = getType();

		if(forceapplet)
			testApplet(packageName, screenName, forceapplet);
		else{
			switch(type)
			{
				case 0:
				case 1:
					testAppln(packageName,screenName);
					break;
				case 2:
					testApplet(packageName, screenName, forceapplet);
					break;
			default: 
				
				// project setting: 0 runs as application, 2 as applet
				int choice=projectProperties.getTestScreenAs();
				if(choice==0)
					testAppln(packageName,screenName);
				else if(choice==2)	
					testApplet( packageName,screenName,forceapplet);
			
			}
		}
	}
    /**
    * We sometime need to the server which is used for running the applet, before running the
    * screen. This method helps here to do that.
    *@param to TestOptions.
    */

	protected void updateServerToStart(TestOptions to)
	{
		try{
			fireEvent(new ChangeEvent(getProperties()));//fire Event before openning applet
			if(serverClient == null)
				serverClient = ServerClientImpl.getDefaultInstance();
			// Only servers that report a false status are started; running ones are left alone.
			// The "Web-Server" port is read after all starts.
			String servers[] =  BuilderProperty.getServersToStart();

			for(int i=0; i<servers.length; i++){
				if(!serverClient.getStatus(servers[i]))
				serverClient.startServer(servers[i]);
			}
			to.setWebServerPort(serverClient.getPort("Web-Server"));
		}catch(RemoteException e){
			ERR.showInfo("RemoteException",e,"RunOptions.testApplet");
		}
	}

}
