/*
 * Builds an editor for a list of path entries: a scrolling list, an entry field with a Browse
 * button, and up, down and remove buttons, with every control supplied by a single
 * ConfigurableList. setUpGui wires a Browse helper to the list's entry field and registers this
 * panel as its listener, so a browse action with the command "PathBrowse" pushes the field's text
 * back into the list. Callers load the list with setListValues and read it back as strings with
 * getListValues. setDefaultDir and setFileFilters forward to the Browse helper, which the
 * constructor creates.
 */
package com.adventnet.builder.framework.utils;

import com.adventnet.apiutils.GeneralUtil;
import com.adventnet.beans.guilogic.ConfigurableList;
import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.guilogic.Browse;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ClassPathListPanel extends JPanel implements ActionListener
{
	/**
	 * The list owns the path values and also creates the entry field and the up, down and remove
	 * buttons that are placed on this panel.
	 */
	private ConfigurableList pathList = new ConfigurableList();

    private static Icon upIcon = new PngIcon("com/adventnet/builder/images/toggleUp.png");
	private static Icon downIcon = new PngIcon("com/adventnet/builder/images/toggleDown.png");
	
	/**
	 * Static, so all instances share one constraints object. setConstraints refills it before
	 * every add.
	 */
	private static final GridBagConstraints gc = new GridBagConstraints();
	private Browse pathBrowse = null;
	 
	public ClassPathListPanel() 
	{
    	setUpGui();
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Only the command set on the Browse helper is handled. Any other command is ignored.
		if(e.getActionCommand().equals("PathBrowse"))
		{
			pathList.processValue(pathList.getEnterValueTxtFld().getText(),pathList.isLastIndex());
		}
	}

	/**
	 * Loads a class by name, rethrowing a missing class as NoClassDefFoundError
	 * @param className
	 * @return Class
	 */

	static Class classForName(String className) 
	{
    	try 
    	{
			// A ClassNotFoundException is turned into an Error, so callers need no throws clause.
			return Class.forName(className);
		}
		catch(ClassNotFoundException cnfe) 
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
    }
    
	/**
	 * Filled the first time getListValues runs and reused after that.
	 */
	static Class stringClass;

	/**This is to return the contents of the list
	 * @return values
	 */

	public String[] getListValues(){
		 // The String class is looked up once and cached. The list's values are requested as that
		 // type, and the result is cast to String[].
		 return (String[])pathList.getValues((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
    }
	
    public static void main (String[] args)
    {
    	ClassPathListPanel pathList = new ClassPathListPanel();
		pathList.setListValues(new String[]{"",".\\classes",".\\jars\\Apiutils.jar",".\\jars\\Container.jar"});
    	
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(new BorderLayout());
		
		frame.getContentPane().add(pathList,BorderLayout.CENTER);
		frame.setSize(600,300);
		frame.setVisible(true);
    }

    public void setDefaultDir(String dirName)
    {
    	if(dirName != null)
    	{
	    	// A null or blank name leaves the Browse helper's default directory unchanged.
	    	if(!dirName.trim().equals(""))
	    		pathBrowse.setDefaultDir(dirName);
    	}
    }
    
 	public void setFileFilters(BuilderFileFilter[] filters)
 	{
 		// pathBrowse is assigned in setUpGui during construction, so this works on any constructed
 		// panel.
 		pathBrowse.setFileFilters(filters);
 	}

 	public void setListValues(Object[] values)
	{
		pathList.initialize(null);
		pathList.initialize(values);
	}
 	
 	private void setUpGui()
 	{
		this.setLayout(new GridBagLayout());
		
		JLabel pathLbl = new JLabel("Enter : ");
		
		Insets inset = new Insets(2,2,2,2);
		// adding the multiline scroll pane
		
		GeneralUtil.setConstraints(gc,0,0,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
		// RELATIVE width and height make the list the next-to-last cell in its row and column.
		// This leaves column 2 for the buttons and row 3 for the entry row.
		this.add(new JScrollPane(pathList),gc);

		GeneralUtil.setConstraints(gc,0,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		this.add(pathLbl,gc);

		// Of the entry row, only the text field has horizontal weight, so it takes up any extra
		// width.
		GeneralUtil.setConstraints(gc,1,3,1 ,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
		this.add(pathList.getEnterValueTxtFld(""),gc);
		pathBrowse = new Browse("PathBrowse");
		JButton pathBrowseBttn = new JButton("Browse");
		pathBrowse.setFileTxtFld(pathList.getEnterValueTxtFld(""));
		pathBrowse.setSelectionMode(2);
		pathBrowse.setBrowseBttn(pathBrowseBttn);
		pathBrowse.setTitle("Add Path : ");
		// This connects the Browse helper's actions to actionPerformed.
		pathBrowse.setActionListener(this);

		GeneralUtil.setConstraints(gc,2,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		this.add(pathBrowseBttn,gc);

	// adding up down and remove button
		GeneralUtil.setConstraints(gc,2,0,1,1,0.0,.1,GridBagConstraints.SOUTH,GridBagConstraints.NONE,inset,0,0);
		this.add(pathList.getUpButton(null,upIcon),gc);

		GeneralUtil.setConstraints(gc,2,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
		this.add(pathList.getDownButton(null,downIcon),gc);

		GeneralUtil.setConstraints(gc,2,2,1,1,0.0,.1,GridBagConstraints.NORTH,GridBagConstraints.NONE,inset,0,0);
		this.add(pathList.getRemoveButton("Remove",null),gc);
 	}

}
