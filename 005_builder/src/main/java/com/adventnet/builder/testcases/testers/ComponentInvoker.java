/*
 * Drives Swing components inside the window that ComponentTester currently has selected, following
 * a command held in a string array. args[0] names the command, args[2] names the target component
 * and later entries carry values, with '%' standing for a space and, in text commands, '@' for a
 * newline. List, combo and tree items are matched by rendering each item through the component's
 * own cell renderer and asking the tester for a label or button that matches the lower-cased name.
 * Tree commands build a root-to-node path in an ArrayList by depth-first recursion, adding a child
 * before recursing and removing it when that branch fails, then select that path. Success returns
 * 0, while failures throw TestCaseException or return -1.
 */
package com.adventnet.builder.testcases.testers;

import com.adventnet.apiutils.DebugUtil;
import com.adventnet.builder.testcases.TestCaseAdapter;
import com.adventnet.builder.testcases.TestCaseException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ComponentInvoker extends TestCaseAdapter
{
	/**
	 * Reassigned at the start of every executeCommand call and read by every helper, so calling a
	 * helper directly before any command has run finds it null.
	 */
	ComponentTester tester;
	/**
	 * Shared JList handed to the combo renderer in selectInCombo, because
	 * getListCellRendererComponent requires a JList argument.
	 */
	private static JList dummyList = new JList();
	
	/**
	 * Compares args[0] without regard to case. ClickButton passes the whole args array to
	 * tester.getComponent and turns any nonzero result into -1. An unknown command reports an
	 * error and returns -1 rather than throwing.
	 */
	public int executeCommand(String[] args) throws java.lang.Throwable
	{
		tester = (ComponentTester) (mainExecuter.getTester(ComponentTester.class.getName(),false));
		if(tester == null || tester.getCurrentWindow() == null)
		{
			throw new TestCaseException("JFrame/JDialog not selected");
		}
		Window window = tester.getCurrentWindow();
		String command = args[0];
		if(command.equalsIgnoreCase("ClickButton"))
		{
			int result = tester.getComponent(window,args);
			if(result == 0)
				return 0;
			return -1;
		}
		if(command.equalsIgnoreCase("SelectInList"))
		{
			return selectInList(args);
		}
		if(command.equalsIgnoreCase("SelectInCombo"))
		{
			return selectInCombo(args);
		}
		if(command.equalsIgnoreCase("SetText"))
		{
			return setText(args);
		}
		if(command.equalsIgnoreCase("SelectInTab"))
		{
			return selectTab(args);
		}
		if(command.equalsIgnoreCase("SelectPathInTree"))
		{
			return selectPathInTree(args);
		}
		if(command.equalsIgnoreCase("SelectNodeInTree"))
		{
			return selectNodeInTree(args);
		}
		if(command.equalsIgnoreCase("InsertText"))
		{
			return insertText(args);
		}
		if(command.equalsIgnoreCase("IsStringPresent"))
		{
			return isStringPresent(args);
		}
		if(command.equalsIgnoreCase("RemoveText"))
		{
			return removeText(args);
		}
		mainExecuter.showErrorMessage("Unknown command : "+command);
		return -1;
	}
	
	/**
	 * Pre-order depth-first search of the whole model, not only expanded rows, so the root itself
	 * can match. On success the list is left holding the full root-to-match path, which
	 * selectNodeInTree then selects. On failure each added child is removed again, so the list
	 * returns to its state on entry. Example: root → colors → blue, searching "blue": [root]
	 * fails, [root, colors] fails, [root, colors, blue] matches.
	 */
	public boolean getNode(JTree tree,ArrayList list,String name)
	{
		TreeModel model = tree.getModel();
		Object current = list.get(list.size()-1);
		if(isPresentForNode(name,tree,list))
		{
			return true;
		}
		int count = model.getChildCount(current);
		for(int index = 0 ; index < count ; index++)
		{
			Object child = model.getChild(current,index);
			list.add(child);
			if(getNode(tree,list,name))
			{
				return true;
			}
			list.remove(child);
		}
		return false;
	}
	/**
	 * index is the position in args of the path element that the node at the end of list must
	 * match. Index 2 is the component name, so at 2 the root is not tested, which is the
	 * hidden-root case. Example with a hidden root and args ending "testTree", "colors", "blue":
	 * children of the root are tried against args[3], their children against args[4], and since
	 * 4+1 reaches the length 5 the path is complete. Because of backtracking, later siblings with
	 * the same name are tried when an earlier branch fails.
	 */
	public boolean getNodeForPath(JTree tree,ArrayList list,int index,String[] args)
	{
		TreeModel model = tree.getModel();
		Object current = list.get(list.size()-1);
		if(index > 2)
		{
			// Unlike the other commands, path elements are not trimmed.
			String name = args[index].replace('%',' ');
			if(!isPresentForNode(name,tree,list))
				return false;
			mainExecuter.showInfoMessage(" got node for "+name);
		}
		if(index+1 >= args.length)
			return true;
		int count = model.getChildCount(current);
		for(int nodeIndex = 0 ; nodeIndex < count ; nodeIndex++)
		{
			Object child = model.getChild(current,nodeIndex);
			list.add(child);
			if(getNodeForPath(tree,list,index+1,args))
			{
				return true;
			}
			list.remove(child);
		}
		return false;
	}
	
	/**
	 * args[3] is the text to insert, args[4] is "Before" or "After", and args[5] is the anchor
	 * text. Only the first occurrence of the anchor is used. Example: "Hello World" with anchor
	 * "World" at index 6 and text "big%" gives "Hello big World" for Before and "Hello Worldbig "
	 * for After, at 6+5=11.
	 */
	public int insertText(String[] args) throws Exception
	{
		String componentName = args[2];
		// Trimming happens before '%' is replaced, so a trailing '%' survives as a real space.
		String text = args[3].trim();
		text = text.replace('%',' ');
		text = text.replace('@','\n');
		String position = args[4];
		String tempText = args[5].trim();
		tempText = tempText.replace('%',' ');
		tempText = tempText.replace('@','\n');
		JTextComponent comp = (JTextComponent) tester.getTheComponent(componentName,JTextComponent.class);
		tester.isEnabled(comp,componentName);
		if(!comp.isEditable())
			throw new TestCaseException(componentName+" is not editable");
		String value = comp.getText();
		int index = value.indexOf(tempText);
		// The anchor is checked before the position word, so a missing anchor is reported even
		// when the position is also invalid.
		if(index == -1)
			throw new TestCaseException(tempText+" is not found");
		comp.requestFocus();
		if(position.equalsIgnoreCase("Before"))
		{
			comp.getDocument().insertString(index,text,null);
		}
		else if(position.equalsIgnoreCase("After"))
		{
			comp.getDocument().insertString(index+tempText.length(),text,null);
		}
		else
			throw new TestCaseException("Unknown pos "+position+".Only Before or After is allowed");
		return 0;
	}
	
	/**
	 * Matches against the renderer's output rather than the node object. The node is drawn
	 * unselected and unfocused, using its current expanded state and its row. The row is -1 when
	 * the path is not viewable.
	 */
	public boolean isPresentForNode(String name,JTree tree,ArrayList list)
	{
		TreeModel model = tree.getModel();
		Object current = list.get(list.size()-1);
		TreePath path = new TreePath(list.toArray());
		int row = tree.getRowForPath(path);
		Component comp = tree.getCellRenderer().getTreeCellRendererComponent(tree,current,false,tree.isExpanded(path),model.isLeaf(current),row,false);
		Component rendererComp =  tester.getLabelOrButton(name.toLowerCase(),comp);
		return rendererComp != null;
	}
	
	
	/**
	 * Only reads the text, so there is no enabled or editable check. It returns 0 or throws and
	 * never returns any other value.
	 */
	public int isStringPresent(String[] args)
	{
		String componentName = args[2];
		String str = args[3];
		str = str.trim().replace('%',' ');
		str = str.replace('@','\n');
		JTextComponent comp = (JTextComponent) tester.getTheComponent(componentName,JTextComponent.class);
		String value = comp.getText();
		int index = value.indexOf(str);
		if(index > -1)
			return 0;
			
		throw new TestCaseException("The String\""+str+"\" is not present in "+componentName);
	}
	
	/**
	 * Builds a frame and a dialog holding a list, text field, tree, tab pane and combo, each given
	 * a name with setName. Buttons and a label placed around the text field carry position-style
	 * captions.
	 */
	public static void main(String[] args) throws Exception
	{
		JFrame jf = new JFrame("Interact");
		jf.setSize(300,300);
		jf.setVisible(true);
		JDialog jd = new JDialog(jf,"Interaction");
		JButton jb = new JButton("Hello");
		ActionListener ac = new ActionListener()
				{
					public void actionPerformed(ActionEvent ae)
					{
						System.out.println(" called "+ae);
					}
				};
		jb.addActionListener(ac);
		jd.setSize(450,250);
		
		JList jlist = new JList();
		JPanel jp = new JPanel(new BorderLayout());
		jlist.setName("testList");
		String[] data = {"Hai","Hello"};
		jlist.setListData(data);
		JTextField jt = new JTextField();
		jt.addActionListener(ac);
		jt.setName("testTextField");
		jp.add(jt);
		jp.add(new JLabel("Test Right Of "),BorderLayout.WEST);
		jp.add(new JButton("Test Left Of"),BorderLayout.EAST);
		jp.add(new JButton("Test Bottom Of"),BorderLayout.NORTH);
		jp.add(new JButton("Test Top Of"),BorderLayout.SOUTH);
		JTree tree = new JTree();
		tree.setName("testTree");
		JTabbedPane jt1 = new JTabbedPane();
		jt1.setName("testTab");
		jt1.addTab("List",jlist);
		jt1.addTab("Tree",new JScrollPane(tree));
		jt1.addTab("Text",jp);
		tree.setBorder(new TitledBorder("Test Border"));
		jd.getContentPane().add(jt1);
		JComboBox jcb = new JComboBox();
		jcb.addItem("Hello");
		jcb.addItem("Hai");
		jcb.addItem("HelloHai");
		jcb.setName("testCombo");
		
		// The tab pane was added with no constraint, so it takes the centre of the content pane's
		// BorderLayout, and the combo sits above it.
		jd.getContentPane().add(jcb,BorderLayout.NORTH);
		jd.getContentPane().add(jb,BorderLayout.SOUTH);
		jd.setVisible(true);
	}
	
	
	/**
	 * Removes only the first occurrence. Example: "Hello big World" with "big%" becomes "big " at
	 * index 6 with length 4, which leaves "Hello World".
	 */
	public int removeText(String[] args) throws Exception
	{
		String componentName = args[2];
		String text = args[3].trim();
		text = text.replace('%',' ');
		text = text.replace('@','\n');
		JTextComponent comp =  (JTextComponent) tester.getTheComponent(componentName,JTextComponent.class);
		tester.isEnabled(comp,componentName);
		if(!comp.isEditable())
			throw new TestCaseException(componentName+" is not editable");
		String el = comp.getText();
		int index = el.indexOf(text);
		if(index == -1)
			throw new TestCaseException(text+" is not found");
		comp.requestFocus();
		comp.getDocument().remove(index,text.length());
		return 0;
	}
	
	/**
	 * Selects the first item whose rendered form matches. It sets the index directly and sends no
	 * mouse event.
	 */
	public int selectInCombo(String[] args)
	{
		String componentName = args[2];
		String name = args[3].trim();
		name = name.replace('%',' ');
		JComboBox comp =  (JComboBox) tester.getTheComponent(componentName,JComboBox.class);
		tester.isEnabled(comp,componentName);
		ListModel model = comp.getModel();
		int count = model.getSize();
		for(int index = 0 ; index < count ; index++)
		{
			Object obj = model.getElementAt(index);
			Component cmp = comp.getRenderer().getListCellRendererComponent(dummyList,obj,index,false,false);
			// Assumes the renderer returns a JComponent, since the result is cast.
			Component rComp = tester.getLabelOrButton(name.toLowerCase(),(JComponent)cmp);
			if(rComp != null)
			{
				mainExecuter.showInfoMessage("selected "+name+" in combobox "+componentName+" at index "+index);
				comp.requestFocus();
				comp.setSelectedIndex(index);
				return 0;
			}
		}
		throw new TestCaseException("No item of display name "+name+" in combobox "+componentName);
	}
	
	/**
	 * Unlike selectInCombo, there is no enabled check. It also clicks the cell through MouseTester
	 * before setting the selection explicitly.
	 */
	public int selectInList(String[] args) throws Exception
	{
		String componentName = args[2];
		String name = args[3].trim();
		name = name.replace('%',' ');
		JList comp =  (JList) tester.getTheComponent(componentName,JList.class);
		ListModel model = comp.getModel();
		int count = model.getSize();
		for(int index = 0 ; index < count ; index++)
		{
			Object obj = model.getElementAt(index);
			Component cmp = comp.getCellRenderer().getListCellRendererComponent(comp,obj,index,false,false);
			Component rComp = tester.getLabelOrButton(name.toLowerCase(),(JComponent)cmp);
			if(rComp != null)
			{
				mainExecuter.showInfoMessage("selected "+name+" in list "+componentName+" at index "+index);
				comp.requestFocus();
				// Scrolling comes first so that indexToLocation, which gives the cell's top-left
				// corner, falls on a shown cell when the click is sent.
				comp.ensureIndexIsVisible(index);
				Point point = comp.indexToLocation(index);
				// This local shadows the tester field for the rest of the block.
				MouseTester tester = (MouseTester)(mainExecuter.getTester(MouseTester.class.getName(),true));
				tester.click(comp,point.x,point.y,java.awt.event.MouseEvent.BUTTON1,java.awt.event.InputEvent.BUTTON1_MASK);
				comp.setSelectedIndex(index);
				return 0;
			}
		}
		throw new TestCaseException("No item of display name "+name+" in list "+componentName);
	}
	
	/**
	 * Expects list to hold a path that starts at the model root, as getNode and getNodeForPath
	 * leave it.
	 */
	public void selectNode(JTree tree,ArrayList list)
	{
		TreePath path = new TreePath(list.toArray());
		tree.requestFocus();
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}
	
	public int selectNodeInTree(String[] args)
	{
		String componentName = args[2];
		// The name is not trimmed here, unlike selectInList and selectInCombo.
		String name = args[3].replace('%',' ');
		JTree tree =  (JTree) tester.getTheComponent(componentName,JTree.class);
		ArrayList list = new ArrayList();
		Object root = tree.getModel().getRoot();
		list.add(root);
		if(getNode(tree,list,name))
		{
			selectNode(tree,list);
			return 0;
		}
		throw new TestCaseException("Unable to get node for "+name+" in Tree "+componentName);
	}
	
	public int selectPathInTree(String[] args)
	{
		String componentName = args[2];
		JTree tree =  (JTree) tester.getTheComponent(componentName,JTree.class);
		// path elements start at args[3]; a visible root is matched against the first one
		int index = 2;
		if(tree.isRootVisible())
			index = 3;
		ArrayList list = new ArrayList();
		Object root = tree.getModel().getRoot();
		list.add(root);
		// On success the list holds the matched path from the root.
		if(getNodeForPath(tree,list,index,args))
		{
			selectNode(tree,list);
			return 0;
		}
		throw new TestCaseException("Unable to get path for "+DebugUtil.getString(args,",").replace('%',' ')+" in Tree "+componentName);
	}
	
	public int selectTab(String[] args)
	{
		String componentName = args[2];
		String name = args[3].trim();
		name = name.replace('%',' ');
		JTabbedPane comp =  (JTabbedPane) tester.getTheComponent(componentName,JTabbedPane.class);
		// indexOfTab matches the exact title, including case. Existence is checked before the
		// enabled check.
		int index = comp.indexOfTab(name);
		if(index < 0)
			throw new TestCaseException("No tab "+name+" is present in tabbedpane "+componentName);
		tester.isEnabled(comp,componentName);
		comp.requestFocus();
		comp.setSelectedIndex(index);
		return 0;
	}
	
	/**
	 * Replaces the whole content instead of editing part of it, after the same trim and '%' and
	 * '@' conversion as insertText.
	 */
	public int setText(String[] args)
	{
		String componentName = args[2];
		String text = args[3];
		text = text.trim();
		text = text.replace('%',' ');
		text = text.replace('@','\n');
		JTextComponent comp =  (JTextComponent) tester.getTheComponent(componentName,JTextComponent.class);
		tester.isEnabled(comp,componentName);
		if(!comp.isEditable())
			throw new TestCaseException(componentName+" is not editable");
		comp.requestFocus();
		comp.setText(text);
		return 0;
	}

}
