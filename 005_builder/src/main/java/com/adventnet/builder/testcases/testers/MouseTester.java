/*
 * Simulates mouse clicks on named components of the window chosen through ComponentTester, for the
 * test-case executer. executeCommand checks that a window is selected, then maps Click,
 * DoubleClick and RightClick to click(params, count, modifiers). That method adds shift or ctrl
 * flags, finds the component and picks a point, then queues a Click runnable on the Swing event
 * thread. The runnable calls the low-level click, which dispatches the synthetic entered, pressed,
 * released and clicked events straight to the component.
 */
package com.adventnet.builder.testcases.testers;

import com.adventnet.builder.testcases.TestCaseAdapter;
import com.adventnet.builder.testcases.TestCaseException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class MouseTester extends TestCaseAdapter
{
	///////////////////////////////////////////////////////////
	//			Mouse Events Testing methods
	///////////////////////////////////////////////////////////

	public static final int LEFT_CLICK_MOD = MouseEvent.BUTTON1_MASK;
	public static final int RIGHT_CLICK_MOD = MouseEvent.BUTTON3_MASK;

	ComponentTester tester;

	/**
	 * Fires each event synchronously through dispatchEvent with timestamps 400, 300, 200 and 100
	 * ms in the past, so listeners see them in strictly rising time order. Returns 0 in every
	 * case.
	 */
	public int click( Component comp, int x, int y, int count, int modifiers)
	{
		if( count == 1) // On the first click the mouse has to enter the component first
		{
			comp.dispatchEvent( new MouseEvent( comp, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis()-400, 0, x, y, 0, false)); //NOT PRETTY-Since modifier could be 0
		}

		comp.dispatchEvent( new MouseEvent( comp, MouseEvent.MOUSE_PRESSED,  System.currentTimeMillis()-300, modifiers, x, y, count, false));
		comp.dispatchEvent( new MouseEvent( comp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis()-200, modifiers, x, y, count, false));
		comp.dispatchEvent( new MouseEvent( comp, MouseEvent.MOUSE_CLICKED,  System.currentTimeMillis()-100, modifiers, x, y, count, false));	

		return 0;
	}

	/**
	 * params[2] names the component and any later entries may add shift or ctrl, matched without
	 * regard to case; other words are ignored.
	 */
	public int click( String[] params, int count, int modifiers)
	{
		String compName = params[2];

		for( int i=3; i < params.length; i++)
		{
			if( params[i].equalsIgnoreCase( "shift"))
				modifiers = modifiers | MouseEvent.SHIFT_MASK;
			else if( params[i].equalsIgnoreCase( "ctrl"))
				modifiers = modifiers | MouseEvent.CTRL_MASK;
		}
		
		// The Component class is resolved once and cached in the static field, so later calls skip
		// Class.forName.
		Component comp = tester.getTheComponent( compName, (componentClass != null) 
		                    ? componentClass : (componentClass = classForName( "java.awt.Component")) );
		Dimension d = comp.getSize();
		
		// The default target is the centre, for example (100, 50) for a 200x100 component; trees
		// and lists with a selection use that item's top-left corner instead.
		int x = d.width / 2;
		int y = d.height / 2;
		if( comp instanceof JTree)
		{
			JTree tree = ( JTree)comp;
			TreePath path = tree.getSelectionPath();
			if( path != null)
			{
				Rectangle rect = tree.getPathBounds( path);
				x = rect.x;
				y = rect.y;
			}
		}
		else if( comp instanceof JList)
		{
			JList list = ( JList)comp;
			int index = list.getSelectedIndex();
			if( index != -1)
			{
				Point loc = list.indexToLocation( index);
				
				x = loc.x;
				y = loc.y;
			}
		}

		// The click is only queued here, so this method returns before the events are delivered.
		SwingUtilities.invokeLater( new Click( comp, x, y, count, modifiers));

		return 0;
	}

	public int executeCommand( String[] params) throws Throwable
	{
		// Looks up the shared ComponentTester by class name, resolving and caching that class on
		// first use; its current window must be set before any click.
		tester = ( ComponentTester)mainExecuter.getTester( ((componentTesterClass != null) ? componentTesterClass : (componentTesterClass = classForName( "com.adventnet.builder.testcases.testers.ComponentTester"))).getName(), false);

		if( tester == null || tester.getCurrentWindow() == null)
		{
			throw new TestCaseException( "JFrame/JDialog not selected");
		}

		String cmd = params[0];

		if( cmd.equals( "Click"))
			return click( params, 1, LEFT_CLICK_MOD);
		else if( cmd.equals( "DoubleClick"))
		{
			// A double click is sent as two full sequences, the second with click count 2; only
			// the first, with count 1, also sends MOUSE_ENTERED.
			click( params, 1, LEFT_CLICK_MOD);
			return click( params, 2, LEFT_CLICK_MOD);
		}
		else if( cmd.equals( "RightClick"))
			return click( params, 1, RIGHT_CLICK_MOD);

		// Unrecognised commands report an error and return -1 instead of throwing.
		mainExecuter.showErrorMessage( "Unknown command");
		return -1;
	}

	/**
	 * Carries the click arguments to the event thread and replays them through the outer click
	 * method.
	 */
	class Click implements Runnable
	{
		Component comp;
		int x,y,count,modifiers;

		Click( Component comp, int x, int y, int count, int modifiers)
		{
			this.comp = comp;
			this.x = x;
			this.y = y;
			this.count = count;
			this.modifiers = modifiers;
		}

		public void run()
		{
			MouseTester.this.click( comp, x, y, count, modifiers);
		}
	} 

	static Class componentTesterClass, componentClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, so callers need not handle a checked
	 * exception.
	 */
	static Class classForName( String className)
	{
		try
		{
			return Class.forName( className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError( e.getMessage());
		}
	}

	/**
	 * Standalone check: shows a frame with a label named Hello that prints every mouse event it
	 * receives, including whether a click used the right button.
	 */
	public static void main( String[] args) throws Exception
	{
		JFrame frame = new JFrame( "MouseTest");
		frame.setSize( 300,300);

		JLabel label = new JLabel( "Hello");
		label.setName( "Hello");
		label.addMouseListener( new MouseAdapter()
		{
			public void mouseClicked( MouseEvent e)
			{
				System.out.println( e);
				System.out.println( " Is Right Click : " + SwingUtilities.isRightMouseButton( e));
			}

			public void mouseEntered( MouseEvent e)
			{
				System.out.println( e);
			}

			public void mouseExited( MouseEvent e)
			{
				System.out.println( e);
			}

			public void mousePressed( MouseEvent e)
			{
				System.out.println( e);
			}

			public void mouseReleased( MouseEvent e)
			{
				System.out.println( e);
			}

		});

		frame.getContentPane().add( label);
		frame.setVisible( true);
	}
}
