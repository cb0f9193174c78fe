/*
 * Builds and runs the builder's Tools menu of external commands. The constructor reads
 * Tools.config into three parallel vectors of tool names, command templates and automatic-run
 * choices. On its first call, from menuSelected or autoExecute, settings turns these into menu
 * items appended to the Tools menu through MenuFramework, followed by a separator and a Configure
 * Tools... item, and prepares one StringReplacer per command. Selecting an item, or a
 * regenerate-and-compile event whose option matches a tool's choice, fills the values array from
 * the current project, screen or file, merges it into that tool's template and hands the result to
 * the status window as a new process.
 */
package com.adventnet.builder.beanbuilder.toolsmenu;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.projecttree.ProjectNodeWrapper;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.framework.utils.listeners.RegenerateAndCompileEvent;
import com.adventnet.builder.framework.utils.listeners.RegenerateAndCompileListener;
import com.adventnet.builder.framework.utils.plugin.BuilderInterface;
import com.adventnet.builder.framework.utils.plugin.PlugInInterface;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.server.ServerClientImpl;
import com.adventnet.builder.utils.errorhandling.InternalBuilderError;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.OSAndJVMUtils;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.StringReplacer;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;
import com.adventnet.components.menuframework.MenuException;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.menuframework.XMLMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class ToolsMenu implements ActionListener,MenuListener,PlugInInterface,RegenerateAndCompileListener
{
    
 /**
  * Menu items in the order of menuVal, plus one extra last slot that holds the Configure Tools...
  * item; loops over tools.length-1 therefore cover only the configured tools.
  */
 private XMLMenuItem []tools = null;
 private String cmds;
 /**
  * Automatic-run option per tool, compared in autoExecute with the option carried by a
  * regenerate-and-compile event.
  */
 private int []execChoice;
 /**
  * One replacer per command template, at the same index as tools; an entry stays null if its
  * StringReplacer could not be built.
  */
 private StringReplacer []replacers;

 /**
  * Positions line up with values: index 0 is JAVA_HOME, 1 FILENAME, 2 DIRECTORY, 3 CLASSPATH, 4
  * CLASSNAME, 5 SCREEN_NAME and 6 PROJECT_FILE.
  */
 private final  String[] variables={"JAVA_HOME","FILENAME","DIRECTORY","CLASSPATH","CLASSNAME","SCREEN_NAME", "PROJECT_FILE"};
 /**
  * Filled by setBuilderInterface and callExec; entries not set for the current selection keep what
  * an earlier run stored, except CLASSNAME, which callExec resets each time.
  */
 private String[] values={"","","","","","", ""};

 private CommonProjectInfo currentProject=null;
 private XmlParseConfig parse=null;
 private String configFileAbsPath="";
 /**
  * Parallel lists read from Tools.config: cmdVal holds command templates, execVal Integer run
  * choices and menuVal tool names, with index i of each describing the same tool.
  */
 private Vector  cmdVal=new Vector();
 private Vector execVal=new Vector();
 private Vector menuVal=new Vector();

 /**
  * Configure dialog, created on first use and reused afterwards; it is given the three live
  * vectors.
  */
 private static ToolsOption to=null;
 /**
  * Shared instance returned by getToolsMenuInstance; every constructor call overwrites it.
  */
 private static ToolsMenu tm=null;
 private  BuilderInterface builderInterface;

/**
 * Working directory at class load; project paths are made relative to it.
 */
static final String USER_DIRECTORY = System.getProperty("user.dir");
 

 /**
  * Cleared once settings has built the menu, so later calls to settings leave the menu as it is.
  */
 boolean firstTime=true;

 public ToolsMenu() 
 {
     // Only the vectors are filled here; menu items are created later by settings.
     parseConfigFile();
     tm=this;
  }
  public void actionPerformed(ActionEvent ev)
 {            
     // Handled before the tools guard, so the Server command works even before any tool item
     // exists.
     if(ev.getActionCommand().equals("Server"))
     {
         ServerClientImpl ss =  ServerClientImpl.getDefaultInstance();
         ss.setResourceBundle(BuilderUtils.getResourceBundle());
         ss.show();
     }
     else
     {
     // A null array or a null last slot means settings has not finished building the menu, so no
     // tool can be matched yet.
     if(tools==null || tools[tools.length-1]==null)
         return;
     String cmd=((JMenuItem)ev.getSource()).getActionCommand();
     if(cmd.equals("Configure Tools...")) 
     {
          if(to==null)
              to=new ToolsOption(menuVal,cmdVal,execVal,BuilderVariables.getTopFrame());
          to.showDialog();
     }
     else
     {
         // Matches on visible menu text and skips the last slot; if two tools share a name, only
         // the first one runs.
         for(int i=0;i<tools.length-1;i++)
         {
             if(tools[i]==null)
                 continue;
             else
                 if(cmd.equals(tools[i].getJMenuItem().getText()))
                 {
                     callExec(i);
		     break;
                 }
         }
     }
     }
 }   
  private void addMenu()
 {
 }

  /**
   * Every tool whose stored choice equals the event option runs, in menu order, so one event may
   * start several processes.
   */
  public void autoExecute(Integer option)
 {     
     settings();
     if(tools==null)
         return;
     for(int i=0;i<tools.length-1;i++)
         if(option.intValue()==execChoice[i])
             callExec(i);
 }

 /**
  * Fills the variable values from the current project and selection, then merges them into the
  * template at index. A selected screen supplies class name, Java file name and screen name from
  * builderInterface; otherwise a selected file supplies its path, its directory added to CLASSPATH
  * and its name without extension.
  */
 private void callExec(int index)
 {
      ProjectNodeWrapper pnw = JFCUTILS.getCurrentProjNodeWrapper();
      // DIRECTORY is the project path relative to the working directory.
      values[2] = getRelativePath(pnw.getProjectInfo().getProjectAbsPath());
      new com.adventnet.builder.projecthandling.Compiler();
      values[3]=builderInterface.getClassPath();
      values[4]="";
      // PROJECT_FILE is the project path with .proj added, also made relative.
      values[6] = getRelativePath(pnw.getProjectInfo().getProjectAbsPath().toString() + ".proj");
      if(JFCUTILS.npanelNodeWrapper!=null)
      {
	  values[4]=builderInterface.getClassName();
          values[1]=builderInterface.getCurrentScreenJavaFileName();
          values[5]=builderInterface.getCurrentScreenName();
          values[4]=builderInterface.getClassName();
      }
      else{
          if(JFCUTILS.fileNodeWrapper!=null)
          {// file node
           String absFileName=builderInterface.getCurrentJavaFile();
           values[1]=absFileName;
           // the file's directory is appended to the classpath
           String className=absFileName.substring(0,absFileName.lastIndexOf(File.separator));
          // The separator added before the directory is ';' when isOSType reports true for code 8,
          // and ':' otherwise.
          if(OSAndJVMUtils.isOSType(new Long(8L)))	values[3]+=";"+className;
                  else  values[3]+=":"+className;
	   // Example: /work/src/Foo.java puts /work/src on the classpath above, and here gives the
	   // class name Foo by cutting after the last separator and before the last dot.
	   className=absFileName.substring(absFileName.lastIndexOf(File.separator)+1);
           className=className.substring(0,className.lastIndexOf('.'));
           values[4]=className;
          }
      }

      String tmp="";
      try
      {
	 // Any exception here, including one from a null replacer, lands in the catch below and is
	 // shown as a malformed command.
	 tmp=replacers[index].merge(values);
         executeTool(tools[index].getName(),tmp);  
      }
      catch(Exception e)
      {
          Object[] options = { "OK" };
          JOptionPane.showOptionDialog(BuilderVariables.getTopFrame(),
              BuilderUtils.getString("Id in Command is malformed"), BuilderUtils.getString("Error Message"),
                                            JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                                            null, options, options[0]);
      }
 }

 private void copy(Vector dest,Vector source)
 {
         // Clears and refills dest in place, so holders of the same Vector, such as the Configure
         // dialog, see the new contents; passing one Vector as both arguments leaves it empty.
         dest.clear();
         for(int i=0;i<source.size();i++)
             dest.addElement(source.elementAt(i));
 }

 /**
  * Builds an item whose listeners are named by this class and appends it to the Tools menu.
  * Returns null if the insert fails, and also when MenuFramework is not initialized, since the
  * item is only created inside that branch.
  */
 private XMLMenuItem createNewMenuItem(String name,String shortcut,String dyType) 
	{
                XMLMenuItem tmpXMenuItem=null;
		MenuFramework menuFramework = null;

		try
		{
                    menuFramework = MenuFramework.getInstance();
		}
		catch(MenuFrameworkUnintializedException menuFrameworkException )
		{
			System.out.println("\n"+ PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",menuFrameworkException,"createNewMenuItem"));
		}
		
		if(menuFramework != null )
		{
		    String TXTSUFFIX = "Tools";
		    // Tools menu path in MenuFramework: the menu bar name, '#', then Tools.
		    String menuName = BuilderVariables.getMenuBarName()+"#"+TXTSUFFIX;
		    
		    Hashtable  menuItemHashTableCompForString = new Hashtable();
		    menuItemHashTableCompForString.put("name",name);
			menuItemHashTableCompForString.put("action_listener","com.adventnet.builder.beanbuilder.toolsmenu.ToolsMenu");
			menuItemHashTableCompForString.put("menu_listener","com.adventnet.builder.beanbuilder.toolsmenu.ToolsMenu");
			if(shortcut!=null)
			    menuItemHashTableCompForString.put("shortcut_key",shortcut);
			// The action command is the name itself, so actionPerformed can match it against the
			// item text.
			menuItemHashTableCompForString.put("action_command",name);
			menuItemHashTableCompForString.put("renderer_type",dyType);

			// Creating a new menu item object
			tmpXMenuItem  = new XMLMenuItem(menuItemHashTableCompForString);

			if(menuName != null)
			{
			    //Identify no. of menu items already present in the ToolsMenu
			    JMenu currnetJMenu = (JMenu)menuFramework.getXMLMenu(menuName);
			    // Inserting at the current item count appends the new item after everything
			    // already in the menu.
			    int n=currnetJMenu.getItemCount();
			    
			    try
			    {
				// append the item at the end of the Tools menu
				menuFramework.insertXMLMenuItemAt(tmpXMenuItem,menuName,n);
			    }
			    catch(MenuException menuException)
			    {
				System.out.println("\n"+ PureUtils.getCorrectErrorMsg("Error while inserting a MenuItem",menuException,"createNewMenuItem"));
                                return null;
			    }
			}
		}
                return tmpXMenuItem;
    }		    		

 /**
  * Shows the status window and registers the command as a new process under the tool name, passing
  * the Debug path under the builder logs directory.
  */
 public static  void executeTool(String toolName,String commandString)
 {
     ERR.showStatusWindow();
     ERR.addNewProcess("Details",toolName,commandString,null,commandString,BuilderVariables.getBuilderLogsDirectory()+"Debug");
 }

 /**
  * Reached through the listener registered in setBuilderInterface.
  */
 public void fireEvent(RegenerateAndCompileEvent rce)
 {
   autoExecute(rce.getOption());
 }
 public Vector getCmdValues()
 {
     return cmdVal;
 }
 public Vector getExecOptions()
 {
     return execVal;
 }
 public Vector getMenuValues()
 {
     return menuVal;
 }
 /**
  * Drops the first character of the path returned by FileUtility before returning it.
  */
 private String getRelativePath(String projectAbsPath) 
 {
     String relativePath = FileUtility.getRelativePath(USER_DIRECTORY,projectAbsPath,null);
     relativePath = relativePath.substring(1);
     return relativePath;
 }
 /**
  * Returns null when MenuFramework is not initialized.
  */
 public JMenu getToolsMenu()
 {
     MenuFramework menuFramework = null;

     try
     {
         menuFramework = MenuFramework.getInstance();
     }
     catch(MenuFrameworkUnintializedException menuFrameworkException )
     {
         System.out.println("\n"+ PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",menuFrameworkException,"getToolsMenu"));
     }
     
     JMenu tMenu = null;
     String TXTSUFFIX = "Tools";
     String menuName = BuilderVariables.getMenuBarName()+"#"+TXTSUFFIX;
     if(menuName != null && menuFramework != null) 
     {
         tMenu = (JMenu)menuFramework.getXMLMenu(menuName);
     }
     return tMenu;
 }
 
  /**
   * The constructor also stores itself in tm, so an instance made with new is the one returned
   * here as well.
   */
  public static ToolsMenu getToolsMenuInstance()
  {
      if(tm==null)
        tm=new ToolsMenu();
      return tm;
  }
 /**
  * Standalone check that shows the Tools menu in a small frame; any exception is ignored.
  */
 public static void main(String[] args)
  {
    try
    {
        JFrame f=new JFrame();
        JMenuBar jb=new JMenuBar();
        f.setJMenuBar(jb);
        ToolsMenu tt=new ToolsMenu();
        JMenu tmpmenu=tt.getToolsMenu();
        jb.add(tmpmenu);
        f.setSize(450,260);
        f.setVisible(true);
    }
    catch(Exception e)
    {
    }
  }

 public void menuCanceled(MenuEvent menuEvent)
 {
 }
 public  void menuDeselected(MenuEvent menuEvent)
 {
 }
 /**
  * Opening the menu builds it on first use through settings and re-enables every item. It then
  * disables RMIC when no screen or file node is selected, and disables both PolicyTool and RMIC
  * when the project tree's node map is empty.
  */
 public void menuSelected(MenuEvent menuEvent)
 {
    settings();

    //all the menu items are set to enable true first
    for(int i=0;i<tools.length;i++)
        tools[i].getJMenuItem().setEnabled(true);
   
   JFCUTILS.getCurrentProjNodeWrapper();

   if(JFCUTILS.npanelNodeWrapper == null && JFCUTILS.fileNodeWrapper == null)
   {
       //if neither a screen nor a file node is selected
       for(int i=0;i<tools.length-1;i++)
       {
           XMLMenuItem tmpItem = tools[i];
           if(tmpItem==null)
               continue;
           String toolName = tmpItem.getName();
           if(toolName.equals("RMIC"))
           tmpItem.getJMenuItem().setEnabled(false);
       }
   }
   
   if(JFCUTILS.nTreePanel.getProjNodeHashmap().size()<=0)
    {
       for(int i=0;i<tools.length-1;i++)
       {
           XMLMenuItem tmpItem = tools[i];
           if(tmpItem==null)
               continue;
           String toolName = tmpItem.getName();
           if(toolName.equals("PolicyTool")||toolName.equals("RMIC"))
           tmpItem.getJMenuItem().setEnabled(false);
       }
    }
 }
 /**
  * Appends each Tool entry's ToolName, CMD and ExecChoice to the three vectors without clearing
  * them first, so a second call duplicates every tool.
  */
 public void parseConfigFile()
  {
     String error="";
    
    String keys[]={"Tools","Tool"};
    XmlParseConfig tmp=null;
    
    File configFile=new File(BuilderVariables.getBuilderConfDirectory()+File.separator+"Tools.config");
    
    error=Assorted.isFileReadable(configFile);
    // A null result means the file is readable; a file that exists but cannot be read is reported,
    // while a missing file is skipped and leaves the vectors empty.
    if(error==null)
    	tmp=new XmlParseConfig(configFile.getAbsolutePath());
    else if(configFile.exists())
    	ERR.showInfo(" Problem with the config file "+error);

   if(configFile.exists() && !configFile.canWrite())
    {
        error="Warning : The config file "+configFile.getAbsolutePath()+" is not writable \n Any modifications done in the Tools Menu will not be updated";
        ERR.showInfo(error);
    }
    if(tmp!=null && tmp.isInited())
    {
        Vector ret_vect=tmp.getKeyWordVector(keys[1]);
        if(ret_vect!=null)
        {
            Hashtable temp=null;
            ParseHolder ph=null;
            for(int i=0;i<ret_vect.size();i++)
            {
              temp=(Hashtable)ret_vect.elementAt(i);
              ph=(ParseHolder)temp.get("ToolName");
              menuVal.add(ph.propertyValue);
              ph=(ParseHolder)temp.get("CMD");
              cmdVal.add(ph.propertyValue);
              ph=(ParseHolder)temp.get("ExecChoice");
              // ExecChoice must be an integer string; otherwise new Integer throws
              // NumberFormatException and the remaining entries are not read.
              execVal.add(new Integer(ph.propertyValue));
           }
        }
    }
 }

    public void setAbsolutePath(String inPath)
    {
        configFileAbsPath=inPath;
    }
   
/**
 * Registers this object for regenerate-and-compile events, which reach autoExecute through
 * fireEvent, and stores JAVA_HOME as value 0.
 */
public void setBuilderInterface(BuilderInterface builderInterface) 
 {
     this.builderInterface=builderInterface;
     builderInterface.setRegenerateAndCompileListener(this);
     addMenu();
     values[0]=builderInterface.getJavaHome();
 }
   /**
    * These setters replace vector contents only; because settings builds items just once, items
    * already in the menu keep their names.
    */
   public void setCmdValues(Vector cmd)
 {
     copy(cmdVal,cmd);
 }
 public void setExecOptions(Vector exec)
 {
     copy(execVal,exec);
 }

 public void setMenuValues(Vector menu)
 {
     copy(menuVal,menu);
 }

 /**
  * On its first call, removes any existing tool items and separator, then builds one item, run
  * choice and StringReplacer per command, followed by a separator and the Configure Tools... item.
  * The three vectors must be the same length, since the loop indexes all of them up to
  * cmdVal.size().
  */
 public void settings()
 {
         MenuFramework menuFramework = null;
         String TXTSUFFIX = "Tools";
         String menuName = BuilderVariables.getMenuBarName()+"#"+TXTSUFFIX;
        
                 
         try
		{
			menuFramework = MenuFramework.getInstance();
		}
		catch(MenuFrameworkUnintializedException menuFrameworkException )
		{
			System.out.println("\n"+ PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",menuFrameworkException,"settings"));
		}
	if(firstTime)                               //Loading Of Menu For The First Time 
          {
              int n=0;
              
              if(menuFramework != null)
              {

                if(menuName != null)
                {
                    //Identify no. of menu items already present in the ToolsMenu
                    JMenu currnetJMenu = (JMenu)menuFramework.getXMLMenu(menuName);
                    n=currnetJMenu.getItemCount();
                }
                
		if(tools != null && menuName!=null)       // ToolsMenu was previously present
		{
			// With the separator and the Configure item last, the separator sits at n-2; for
			// example, a menu of 3 tools gives n=5 and index 3. The tool items are then removed by
			// their menu path.
			try
			{
                             //n-2 here denotes the separator in the toolsmenu
				menuFramework.removeMenuElementAt(menuName,n-2);
			
                        for(int iForToolsLoop=0;iForToolsLoop<tools.length;iForToolsLoop++)
                        {
                            if(tools[iForToolsLoop] != null)
                                menuFramework.removeXMLMenuItem(menuName+"#"+tools[iForToolsLoop].getName());
                        }
                        }
                        catch(MenuException menuException)
			{
				System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error while removing a MenuItem",menuException,"settings"));
                        }
                     
		}
	       				
		// One extra slot for the Configure Tools... item added below.
		tools=new XMLMenuItem[menuVal.size()+1];
		cmds="";
                execChoice=new int[execVal.size()];
                replacers=new StringReplacer[cmdVal.size()];
                
                for(int i=0;i<cmdVal.size();i++)
                {
                    tools[i]=createNewMenuItem((String)menuVal.elementAt(i),null,"default");
                    
                    cmds=(String)cmdVal.elementAt(i);
                    execChoice[i]=((Integer)execVal.elementAt(i)).intValue();
                    try
                    {
                        // Built with the markers $% and %$ and the names in variables; on
                        // InternalBuilderError the slot stays null.
                        replacers[i]=new StringReplacer("$%","%$",cmds,variables,-1);
                    }
                    catch(InternalBuilderError e)
                    {
                        // ignored
                    }
                }  
                if(menuName != null)
                {
                    menuFramework.addSeparator(menuName);                     //Seperator After Tools menu items
                    //for configuring the tools 
                     
                     tools[menuVal.size()]=createNewMenuItem("Configure Tools...","C","default");
                    
                     // Applies the builder's look-and-feel settings to the Tools menu once it
                     // holds the new items.
                     LFStandardsSetter lfStand = LFStandardsSetter.getInstance();
                     lfStand.setLandFPropsForJMenu(menuFramework.getXMLMenu(menuName));
                }
                    
		firstTime=false;
                
            }
        }
 }
  /**
   * Names of the configured tools, excluding the Configure Tools... slot.
   */
  private String[] toolsPresent()
 {
   String[] temp=new String[tools.length-1];
   for(int i=0;i<tools.length-1;i++)
    temp[i]=tools[i].getName();
   return temp;
 }
}
