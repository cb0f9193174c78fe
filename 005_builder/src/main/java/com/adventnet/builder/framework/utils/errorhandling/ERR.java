/*
 * Central sink for the builder's status and error text, kept entirely in static state: one status
 * window that collects messages and running processes, and one label for a short status line. The
 * static showInfo, showStatus and beep variants feed either addMsg or the label. The instance
 * methods implement the two error interfaces and are reached through the lazily created
 * getInstance object; they delegate to the same label and statics. Messages that come with a
 * Throwable are first merged with it by PureUtils.getCorrectErrorMsg.
 */
package com.adventnet.builder.framework.utils.errorhandling;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.statusanderror.StatusWindow;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.components.autoui.AutoUIErrorInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public final class ERR implements StatusAndErrorInterface,AutoUIErrorInterface
{

	/**
	 * Created when the class loads, so the window exists before any message arrives.
	 */
	private static final StatusWindow statusWin = new StatusWindow(BuilderUtils.getString("Status Window"));
	/**
	 * Gates out(); stays false until setDebugMode(true) is called.
	 */
	private static boolean debug = false;

	private static JLabel statusLabel = new JLabel();

	private static ERR err_instance = null; 

	static
	{
		statusLabel.setBorder(BorderFactory.createEtchedBorder());
		statusLabel.setForeground(Color.black);
		statusLabel.setFont(new Font("Dialog",Font.PLAIN,11));
		statusLabel.setPreferredSize(new Dimension(300,20));
		err_instance = null;
	}

	/**
	 * Wraps each message in newlines, so entries are separated by blank lines: "a" then "b"
	 * appends \na\n\nb\n. When showWin is true the window is also made visible and restored if
	 * iconified.
	 */
	public static void addMsg (String msg,boolean showWin)
	{
		statusWin.addMsg ('\n'+msg+'\n',showWin);
		if (showWin)
		{
			showStatusWindow(); 
		}
	}

	/**
	 * A non-null processKey registers the process under that id together with its working
	 * directory; with a null key the process is added without an id and workingDir is not passed
	 * on. The helper text always gets a trailing newline first.
	 */
	public static void addNewProcess(String processKey,String processName,String processCmd,String[] envVector,String processHelper,String workingDir)
	{
		processHelper += '\n';
		if (processKey != null)
		{
			statusWin.addProcessWithID (processKey,processName,processCmd,envVector,processHelper,workingDir);
		}
		else
		{
			statusWin.addNewProcess (processName,processCmd,envVector,processHelper);
		}
	}

	public static void clearStatus()
	{
		statusLabel.setText("");
	}
	
	/**
	 * Created on the first call and reused afterwards; the static methods work without it.
	 */
	public static ERR getInstance()
	{
		if (err_instance == null) 
		{
			err_instance = new ERR(); 
		}
		return err_instance;
	}

	public static JLabel getStatusLabel()
	{
		return statusLabel;
	}

	public static StatusWindow getStatusWindow()
	{	
		return statusWin;
	}

	public static void killCurrentSelectedProcess()
	{
		statusWin.killCurrentSelectedProcess();
	}

	/**
	 * Manual check: starts a sample process in the status window and exits the JVM when that
	 * window closes.
	 */
	public static void main(String args[])
	{
    
		String envVector[] = new String [] {"CLASSP="};
		ERR.addNewProcess("Testing","test","java JediUtils.OSAndJVMUtils",envVector,"Testing the class",null);
		statusWin.addWindowListener
		(
			new WindowAdapter ()
			{
				public void windowClosing (WindowEvent e)
				{
					System.exit(0);
				}
			}
		);
		ERR.showStatusWindow();
	}

	/**
	 * Debug trace: does nothing unless debug mode is on, and when it is on it also brings the
	 * window into view.
	 */
	public static void out(String str)
	{
		if (debug)
		{
		   ERR.addMsg(str,true);
		}
	}

	public static void setDebugMode(boolean mode)
	{
		debug = mode;
	}
  
	/**
	 * Beeps and puts the raw message on the label, while the window receives the message merged
	 * with the exception when one is given.
	 */
	public void showCriticalErrorMessage(String msg,Exception e)
	{
		PureUtils.generateBeep ();
		statusLabel.setText(msg);
	
		if(e != null)
		{
			String correctMsg = PureUtils.getCorrectErrorMsg(msg,e);
			ERR.showInfo(correctMsg);
		}
		else
		{
			ERR.showInfo(msg);
		}
	}

	/**
	 * Routes messages like the critical variant, but without the beep or the label update.
	 */
	public void showErrorMessage(String msg,Exception e)
	{
		if(e != null)
		{
			String correctMsg = PureUtils.getCorrectErrorMsg(msg,e);
			ERR.showInfo(correctMsg);
		}
		else
		{
			ERR.showInfo(msg);
		}		
	}

	public static void showInfo(String msg)
	{
		ERR.addMsg(msg,true);
	}

	public static void showInfo(String msg,Throwable t)
	{
		ERR.showInfo(PureUtils.getCorrectErrorMsg(msg,t));
	}

	public static void showInfo(String msg,Throwable t,String solution)
	{
		ERR.showInfo(PureUtils.getCorrectErrorMsg (msg,t,solution));
	}
	
	public static void showInfo(String msg,Throwable t,boolean showWin)
	{
		ERR.showInfo(PureUtils.getCorrectErrorMsg(msg,t),showWin);
	}

	public static void showInfo(String msg,boolean showWin)
	{
		ERR.addMsg(msg,showWin);
	}

	/**
	 * Logs to the window without forcing it into view.
	 */
	public void showInfoMessage(String msg)
	{
		ERR.showInfo(msg,false);
	}

	public static void showInfoWithBeep(String msg)
	{
		ERR.addMsg(msg,true);
	}

	public static void showInfoWithBeep(String msg,Throwable t)
	{
		ERR.showInfo(PureUtils.getCorrectErrorMsg(msg,t));
		PureUtils.generateBeep();
	}

	public static void showInfoWithBeep(String msg,Throwable t,String solution)
	{
		ERR.showInfo(PureUtils.getCorrectErrorMsg(msg,t,solution));
		PureUtils.generateBeep();
	}

	public static void showStatus(String status)
	{
		statusLabel.setText(status);
	}

	/**
	 * Puts the text on the label and also logs it to the window.
	 */
	public static void showStatus(String status,boolean showWin)
	{
		statusLabel.setText(status);
		ERR.addMsg(status,showWin);
	}

	public void showStatusMessage(String msg)
	{
		statusLabel.setText(msg);
	}

	/**
	 * setVisible alone does not restore an iconified frame, so the state is set back to NORMAL
	 * afterwards.
	 */
	public static void showStatusWindow()
	{
		statusWin.setVisible(true);
		if (statusWin.getState() == Frame.ICONIFIED)
		{
			statusWin.setState(Frame.NORMAL);
		}
	}

	public static void showStatusWithBeep(String status)
	{
		statusLabel.setText(status);
		PureUtils.generateBeep();

	} 
	public static void showStatusWithBeep(String status,boolean showWin)
	{
		ERR.showStatus(status,showWin);
		PureUtils.generateBeep();
	}

}
