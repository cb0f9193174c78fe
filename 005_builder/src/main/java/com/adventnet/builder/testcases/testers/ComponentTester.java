package com.adventnet.builder.testcases.testers;

import com.adventnet.builder.testcases.CommandExecuterImpl;
import com.adventnet.builder.testcases.TestCaseAdapter;
import com.adventnet.builder.testcases.TestCaseException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * This class is used to validate some general features of Swing components.
 */
public class ComponentTester extends TestCaseAdapter
{
	private Window currentWindow;
	private String currentWindowTitle;

	/**
	 * Turns a missing class into an Error, so callers need no checked-exception handling.
	 */
	static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Hides all the visible windows owned by the frames
	 *
	 * @return   the returnvalue of the command execution
	 */
	public int disposeVisibleDialogs()
	{
		Frame aframe[] = Frame.getFrames();
		
		for (int i = 0; i < aframe.length; i++)
		{
			mainExecuter.showInfoMessage(String.valueOf(i) + " " +
					aframe[i].isVisible() + " " + aframe[i].getTitle());
					
			Window[] aWindow = aframe[i].getOwnedWindows();
			
			for (int j=0;j<aWindow.length;j++)
			{
				if (aWindow[j].isVisible())
				{
					aWindow[j].setVisible(false);
				}
			}
		}
		return 0;
	}

	/**
	 * Executes the Command
	 *
	 * @param args  the arguments for the Command
	 * @return      the returnvalue of the command execution
	 * @exception Throwable      if the command fails
	 */
	public int executeCommand(String args[])
		throws Throwable
	{
		// args[0] is the command. Commands that take a component read its name from args[2].
		String cmd = args[0];
		
		if (cmd.equalsIgnoreCase("SelectWindow"))
		{
			return selectWindow(args);
		}
		else if (cmd.equalsIgnoreCase("DisposeVisibleDialogs"))
		{
			return disposeVisibleDialogs();
		}

		// Only SelectWindow and DisposeVisibleDialogs run without a selected window.
		if (currentWindow == null)
		{
			throw new TestCaseException("No Dialog/Frame is currently selected");
		}
		
		if (cmd.equalsIgnoreCase("isEnabled"))
		{
			return isEnabled(args);
		}
		else if (cmd.equalsIgnoreCase("isDisabled"))
		{
			return isDisabled(args);
		}
		
		mainExecuter.showErrorMessage("Unknown command");
		return -1;
	}

	/**
	 *  Executes the Command on This Component
	 *
	 * @param comp         The component to which the command is to be executed
	 * @param args         the arguments for the Command
	 * @return        the returnvalue of the command execution, 1 if the command does not apply to this component
	 */
	public int executeCommandOnComp(Component comp, String args[])
	{
		String cmd = args[0];
		
		if (cmd.equalsIgnoreCase("ClickButton"))
		{
			// '%' stands for a space, and the match is a case-insensitive prefix. For example,
			// "Save%As" matches a button labelled "Save As...".
			String name = args[2].trim().replace('%',' ').toLowerCase();
			
			if (comp instanceof AbstractButton)
			{
				AbstractButton jb  = (AbstractButton) comp;
				
				String text = jb.getText();
				
				// Falls back to the action command when the text is empty or does not match.
				if (text == null || text.equals("") || !text.trim().toLowerCase().startsWith(name) )
				{
					text = jb.getActionCommand();
					
					if (text == null || text.equals("") )
					{
						return 1;
					}
				}

				text = text.trim().toLowerCase();

				mainExecuter.showInfoMessage("-" + text + "-" + name + "-" );

				if (text != null && text.toLowerCase().startsWith(name) )
				{
					if (jb.isEnabled())
					{
						// The click is posted to the event thread, so this method returns 0 before
						// the click has run.
						jb.requestFocus();
						SwingUtilities.invokeLater(new Clicker(jb, mainExecuter));
						return 0;
					}
					else
					{
						mainExecuter.showErrorMessage("Cannot click button. " + name + " is not enabled");
						return -1;
					}
				}
			}
		}
		return 1;
	}

	/**
	 * Searches the visible components and executes the command on the first one it applies to.
	 *
	 * @param comp  the root Component in which the search has to be made for the component
	 * @param args  the arguments for the Command
	 * @return          the returnvalue of the command execution
	 */
	public int getComponent(Container comp, String args[])
	{
		mainExecuter.showInfoMessage(" getComponent " + comp.getClass().getName() );

		Component[] acomp = comp.getComponents();
		for (int i = 0; i < acomp.length; i++)
		{
				if (acomp[i].isVisible())
				{
					int ret = executeCommandOnComp(acomp[i], args);
					if (ret != 1)
					{
						return ret;
					}

					if (acomp[i] instanceof Container)
					{
						ret = getComponent( (Container) acomp[i], args);
						if (ret != 1)
						{
							return ret;
						}
					}
				}
		}
		return 1;
	}

	/**
	 * Gets the component identified by this name.
	 *
	 * @param name            the name of the component
	 * @param comp            the root Component in which the search has to be made for the component
	 * @param visblity        if true the component with this name must visible.
	 * @return                The Component which has this name
	 * @exception TestCaseException  throws this exception if the named component is not visible
	 */
	public Component getComponent(String name, Container comp, boolean visblity)
	{
		Component[] acomp = comp.getComponents();
		for (int i = 0; i < acomp.length; i++)
		{
			mainExecuter.showInfoMessage(" child " + acomp[i].getClass().getName() );

			if (name.equalsIgnoreCase(acomp[i].getName()))
			{
				if (visblity && ! acomp[i].isVisible())
				{
					throw new TestCaseException(name + " is not Visible ");
				}

				return acomp[i];

			}
			else if ( ! visblity || acomp[i].isVisible())
			{
				if (acomp[i] instanceof Container)
				{
					Component result = getComponent(name, (Container) acomp[i], visblity);
					if (result != null)
					{
						return result;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Filled lazily through loadClass on first use and reused afterwards.
	 */
	static Class containerClass;
	static Class comboBoxClass;
	static Class componentClass;	

	/**
	 * Finds the component of the given type lying in the given direction from the component
	 *
	 * @param comp             the component from which the search starts
	 * @param classToFind      the type of the component to find
	 * @param path             the direction: "LO_", "RO_", "TO_" or "BO_"
	 * @return                 The componentRelativeTo value
	 */
	public Component getComponentRelativeTo(Component comp, Class classToFind, String path)
	{
		// The start point is the right edge at mid-height for "LO_"/"RO_" and the bottom edge at
		// mid-width for "TO_"/"BO_", even when walking left or up. A leftward or upward walk
		// therefore crosses the start component first.
		int x = comp.getWidth();
		int y = comp.getHeight();
		
		int measured  ;
		
		int iter = 0;
		int inc = 1;
		
		Window win = SwingUtilities.windowForComponent(comp);

		if (path.equalsIgnoreCase("RO_") || path.equalsIgnoreCase("LO_"))
		{
			y = y / 2;
			// Non-zero means the walk moves along x; zero means it moves along y.
			measured = 1;
		}
		else
		{
			x = x / 2;
			measured = 0;
		}
		
		// Converted to window coordinates because getDeepestComponentAt below is queried on the
		// window.
		Point ponto = SwingUtilities.convertPoint(comp, x, y, win);

		if (path.equalsIgnoreCase("LO_") || path.equalsIgnoreCase("TO_"))
		{
			inc = -1;
		}
		
		if (path.equalsIgnoreCase("LO_") )
		{
			iter = ponto.x;
		}
		else if (path.equalsIgnoreCase("RO_"))
		{
			iter = win.getWidth() - ponto.x;
		}		
		else if (path.equalsIgnoreCase("TO_"))
		{
			iter = ponto.y;
		}		
		else if (path.equalsIgnoreCase("BO_"))
		{
			iter = win.getHeight() - ponto.y;
		}		

		// Walks one pixel per step from the start point until the window edge. For example, an
		// 80x20 component at window position (10,30) searched with "RO_" starts at (90,40) and
		// makes win.getWidth() - 90 steps.
		while (iter -- >0)
		{
			Component deepest = SwingUtilities.getDeepestComponentAt(win,ponto.x,ponto.y);
			
			if (deepest != null)
			{
				mainExecuter.showInfoMessage("Comp " + deepest.getClass().getName() );
				
				// isDescendingFrom(comp, deepest) is true when deepest is comp itself or one of
				// its ancestors, so neither is returned as the neighbour.
				if (classToFind.isInstance(deepest) && ! SwingUtilities.isDescendingFrom(comp, deepest))
				{ 
					return deepest;
				}
				else if (classToFind == (comboBoxClass != null ? comboBoxClass : ( comboBoxClass = loadClass("javax.swing.JComboBox")) ) )
				{
					Container c = SwingUtilities.getAncestorOfClass(classToFind, deepest);
					
					if (c instanceof JComboBox)
					{
						return c;
					}
				}
			}
			else
			{
				mainExecuter.showInfoMessage("Deepest Comp is null at " + ponto);
			}
				
			// left/right searches move horizontally, top/bottom searches vertically
			if (measured != 0)
			{
				ponto.x += inc;
			}
			else
			{
				ponto.y += inc;
			}			
		}
		
		return null;
	}

	/**
	 * Finds the component of the given type lying in the given direction from the named label or button
	 *
	 * @param name             the text of the label or button
	 * @param classToFind      the type of the component to find
	 * @param path             the direction: "LO_", "RO_", "TO_" or "BO_"
	 * @return                 The componentRelativeTo value
	 */
	public Component getComponentRelativeTo(String name, Class classToFind, String path)
	{
		// getLabelOrButton compares against lowercased text, so the name must be lowercased here.
		Component jlabel = getLabelOrButton(name.toLowerCase(), currentWindow);
				
		if (jlabel == null)
		{
			throw new TestCaseException(name + " is not present.");
		}

		Component comp = getComponentRelativeTo(jlabel, classToFind, path);

		if (comp == null)
		{
			throw new TestCaseException(name + " does not have a " + classToFind.getName() + " " + path + " it.");
		}

		return comp;
	}

	/**
	 * Searches for components with Titled Border.
	 *
	 * @param name           the name of the title border
	 * @param comp           the root Component in which the search has to be made for the component
	 * @param visblity       if true the component with this title border must visible.
	 * @return               The Component which has this title border
	 */
	public Component getComponentWithBorder(String name, Container comp, boolean visblity)
	{
		Component[] acomp = comp.getComponents();
		for (int i = 0; i < acomp.length; i++)
		{
			mainExecuter.showInfoMessage(" child " + acomp[i].getClass().getName() );

			if (acomp[i] instanceof JComponent)
			{
				JComponent jc = (JComponent) acomp[i];

				if ( jc.getBorder() instanceof TitledBorder)
				{
					TitledBorder tb = (TitledBorder) jc.getBorder();
					
					if ( tb.getTitle() != null && tb.getTitle().toLowerCase().startsWith(name))
					{
						if ( ! visblity || acomp[i].isVisible())
						{
							return acomp[i];
						}
					}
				}
			}

			if ( ! visblity || acomp[i].isVisible())
			{
				if (acomp[i] instanceof Container)
				{
					Component result = getComponentWithBorder(name, (Container) acomp[i], visblity);
					if (result != null)
					{
						return result;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Gets the Dialog or Frame on which the action commands are executed.
	 *
	 * @return   The currentWindow
	 */
	public Window getCurrentWindow()
	{
		mainExecuter.showInfoMessage("Current Window : " + currentWindowTitle);
		return currentWindow;
	}

	/**
	 * Gets the first component of the given type
	 *
	 * @param classToFind  the type of the component to find
	 * @param comp         the root Component in which the search is made
	 * @param visblity     if true the component of this class must visible.
	 * @return             The firstInstanceOfType value
	 */
	public Component getFirstInstanceOfType(Class classToFind, Container comp, boolean visblity)
	{
		Component[] acomp = comp.getComponents();
		for (int i = 0; i < acomp.length; i++)
		{
			mainExecuter.showInfoMessage(" child " + acomp[i].getClass().getName() );

			if (classToFind.isInstance(acomp[i]))
			{
				if ( ! visblity || acomp[i].isVisible())
				{
					return acomp[i];
				}
			}
			
			if ( ! visblity || acomp[i].isVisible())
			{			
				if (acomp[i] instanceof Container)
				{
					Component result = getFirstInstanceOfType(classToFind, (Container) acomp[i], visblity);
					if (result != null)
					{
						return result;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Gets the first window of the given type owned by the frame
	 *
	 * @param classToFind  the type of the window to find
	 * @param comp         the frame whose owned windows are searched
	 * @param visblity     if true the component of this class must visible.
	 * @return             The firstWindowOfType value
	 */
	public Window getFirstWindowOfType(Class classToFind, Frame comp, boolean visblity)
	{
		Window[] acomp = comp.getOwnedWindows();
		for (int i = 0; i < acomp.length; i++)
		{
			if (classToFind.isInstance(acomp[i]))
			{
				if ( ! visblity || acomp[i].isVisible())
				{
					return acomp[i];
				}
			}
		}
		return null;
	}

	/**
	 * Gets the labelOrButton attribute of the component obj
	 *
	 * @param name  name of the label or button
	 * @param comp  component from which the search is made
	 * @return      The labelOrButton value
	 */
	public Component getLabelOrButton(String name, Component comp)
	{
		if (comp instanceof JLabel)
		{

			JLabel jl = (JLabel) comp;
			String text = jl.getText();

			mainExecuter.showInfoMessage(" Label is  " + text);

			if (text != null && text.trim().toLowerCase().startsWith(name))
			{
				return comp;
			}

		}
		else if ( comp instanceof AbstractButton)
		{
			AbstractButton b = (AbstractButton)comp;

			String text = b.getText();
			
			if (text == null || text.equals("") )
			{
				text = b.getActionCommand();
			}
			
			mainExecuter.showInfoMessage(" Button is " + text);

			if (text != null && text.trim().toLowerCase().startsWith(name) )
			{
				return comp;
			}
		}


		if (comp instanceof Container)
		{
			Container c = (Container) comp;
			Component[] acomp = c.getComponents();
			for (int i = 0; i < acomp.length; i++)
			{
				Component result = getLabelOrButton(name, acomp[i]);

				if (result != null)
				{
					return result;
				}
			}
		}

		return null;
	}

	/**
	 * Gets the theComponent. The component on which the action commands will be executed will be calculated here itself
	 *
	 * @param compName          the component identifier, optionally prefixed with "IB_", "IN_", "LO_", "RO_", "TO_" or "BO_"
	 * @param classToFind       the type of the component to find
	 * @return                  The theComponent value
	 * @exception TestCaseException  throws this exception if the component is not present.
	 */
	public Component getTheComponent(String compName, Class classToFind)
	{
		Component comp;
		
		// Prefixes are case-sensitive, but "IN_*" is matched ignoring case. "IN_" recurses on the
		// rest of the name, so prefixes nest. For example, "IN_IB_Options" finds the first visible
		// match inside the container whose border title starts with "options".
		if (compName.startsWith("IB_"))
		{
			String name = compName.replace('%',' ');
			
			comp = getComponentWithBorder( name.substring(3).replace('%',' ').toLowerCase(), currentWindow, true);

			if (comp == null)
			{
				throw new TestCaseException("There is no container having border " + name);
			}

			// getComponentWithBorder only returns JComponents, so this cast always holds.
			Container cont = (Container) comp;
			
			if ( classToFind.isInstance(cont))
			{
				comp = cont;
			}
			else
			{
				comp = getFirstInstanceOfType(classToFind, cont, true);
			}

			if (comp == null)
			{
				throw new TestCaseException("There is no child of type " + cont.getName() + " in " + name);
			}


			mainExecuter.showInfoMessage("Got comp " + comp.getClass().getName() );
			
			return comp;

		}
		else if (compName.startsWith("IN_"))
		{
			Container cont;

			if (compName.equalsIgnoreCase("IN_*"))
			{
				cont = currentWindow;
			}
			else
			{
				cont = (Container) getTheComponent(compName.substring(3), containerClass!=null?containerClass:(containerClass=loadClass("java.awt.Container")));
			}

			mainExecuter.showInfoMessage(" Got " + cont.getName());

			comp = getFirstInstanceOfType(classToFind, cont, true);

			if (comp == null)
			{
				throw new TestCaseException("There is no child of type " + cont.getName() + " in " + compName);
			}

			mainExecuter.showInfoMessage("Got comp " + comp.getClass().getName() );

			return comp;
		}
		else if (compName.startsWith("LO_") || compName.startsWith("RO_") || compName.startsWith("BO_") || compName.startsWith("TO_"))
		{
			// The three-letter prefix is passed on as the search direction, and '%' in the rest
			// becomes a space.
			return getComponentRelativeTo(compName.substring(3).replace('%',' '), classToFind, compName.substring(0,3) );
		}
		else
		{
			// Without a prefix, the name must equal the component's getName(), ignoring case.
			comp = getComponent(compName, currentWindow, true);

			if (comp == null)
			{
				throw new TestCaseException(compName + " is not present ");
			}

			if ( ! classToFind.isInstance(comp) )
			{
				throw new TestCaseException(compName + " is not of type " + classToFind.getName());
			}

			return comp;
		}
	}

	/**
	 * Checks if the component is disabled
	 *
	 * @param comp         the component to check
	 * @param compName     the name of the component
	 * @exception TestCaseException  if the component is enabled
	 */
	public int isDisabled(Component comp, String compName)
	{
		if (comp.isEnabled())
		{
			throw new TestCaseException(compName +" is not disabled");
		}
		return 0;
	}

	/**
	 * Checks if the component is disabled
	 *
	 * @param parms  the arguments for the Command, the component name at index 2
	 * @return       The Return Value
	 */
	public int isDisabled(String parms[])
	{
		String compName = parms[2];
		return isDisabled(getTheComponent(compName, componentClass!=null? componentClass:(componentClass=loadClass("java.awt.Component"))), compName);
	}

	/**
	 * Checks if the component is enabled
	 *
	 * @param comp         the component to check
	 * @param compName     the name of the component
	 * @exception TestCaseException  if the component is disabled
	 */
	public int isEnabled(Component comp, String compName)
	{
		if ( ! comp.isEnabled())
		{
			throw new TestCaseException(compName +" is not enabled");
		}
		return 0;
	}

	/**
	 * Checks if the component is enabled
	 *
	 * @param parms  the arguments for the Command, the component name at index 2
	 * @return       The Return Value
	 */
	public int isEnabled(String parms[])
	{
		String compName = parms[2];

		return isEnabled(getTheComponent(compName, componentClass!=null? componentClass:(componentClass=loadClass("java.awt.Component"))), compName);
	}

	/**
	 * Sets the the Dialog or Frame on which the action commands have to be executed.
	 *
	 * @param args           the arguments for the Command
	 * @return               the returnvalue of the command execution
	 */
	public int selectWindow(String args[])
	{
		// Cleared first so that a failed selection leaves no window selected, and later commands
		// then throw in executeCommand.
		currentWindow = null;

		StringBuffer windowNameBuf = new StringBuffer();

		// Words from index 2 on are joined with spaces, and '%' also becomes a space. The title
		// match is a case-insensitive prefix.
		for (int i = 2; i < args.length; i++)
		{
			windowNameBuf.append(" " + args[i]);
		}

		String windowName = windowNameBuf.toString().trim().replace('%',' ').toLowerCase();

		Frame aframe[] = Frame.getFrames();
		boolean found = false;
		
		for (int i = 0; i < aframe.length; i++)
		{
			mainExecuter.showInfoMessage( String.valueOf(i) + " " +
				aframe[i].isVisible() + " " + aframe[i].getTitle() );

			// A frame is checked before its dialogs. A matching frame that is hidden does not stop
			// the search of its dialogs.
			if (aframe[i].getTitle() != null && aframe[i].getTitle().trim().toLowerCase().startsWith(windowName))
			{
				if (aframe[i].isVisible())
				{
					found = true;
					currentWindow = aframe[i];
					currentWindowTitle = aframe[i].getTitle();
					break;
				}
			}

			// Only dialogs owned directly by a frame are considered, and only visible ones.
			Window[] aWindow = aframe[i].getOwnedWindows();
			
			for (int j=0;j<aWindow.length;j++)
			{
				if (aWindow[j] instanceof Dialog)
				{
					Dialog d = (Dialog) aWindow[j];
					mainExecuter.showInfoMessage( String.valueOf(j) + " window " +
						d.isVisible() + " " + d.getTitle() );

					if (d.getTitle() != null && d.isVisible())
					{
						if (d.getTitle().trim().toLowerCase().startsWith(windowName))
						{						
							found = true;
							currentWindow = aWindow[j];
							currentWindowTitle = d.getTitle();
							// Leaves the inner loop only; the found flag below ends the outer
							// loop.
							break;
						}
					}
				}
			}

			if (found)
			{
				break;
			}
		}

		if (currentWindow == null)
		{
			mainExecuter.showErrorMessage("Cannot Select Frame." +
				"There are no frames visible with title starting with " + windowName);
			return -1;
		}
		else
		{
			mainExecuter.showInfoMessage("got window " + windowName);
			return 0;
		}
	}

	/**
	 * Class to click the Button
	 */
	class Clicker implements Runnable
	{
		private AbstractButton jb;
		CommandExecuterImpl mainExecuter;

		Clicker(AbstractButton jb, CommandExecuterImpl mainExecuter)
		{
			this.jb = jb;
			this.mainExecuter = mainExecuter;
		}
		public void run()
		{
			mainExecuter.showInfoMessage(" Clicking " + jb.getText());
			jb.doClick();
			mainExecuter.showInfoMessage(" Clicked " + jb.getText());
		}
	}
}
