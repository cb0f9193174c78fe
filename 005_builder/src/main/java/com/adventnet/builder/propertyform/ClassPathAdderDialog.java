/*
 * Shows a dialog for editing a list of class path entries, held in a ClassPathListPanel at its
 * center with OK and Cancel buttons below. Callers may preset the entries, a default directory and
 * file filters for the panel's browse chooser, then call showDialog, which returns true only when
 * the dialog was closed by OK. getClassPath then reads the entries back from the panel.
 */
package com.adventnet.builder.propertyform;

import com.adventnet.builder.framework.utils.ClassPathListPanel;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanel;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanelListener;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ClassPathAdderDialog extends CustomDialog implements ControlButtonsPanelListener
{
	private ClassPathListPanel classpathPanel = null;
	/**
	 * Set only by setControlAction for the OK control; showDialog clears it before each showing.
	 */
	boolean dialogOK = false;
	
	public ClassPathAdderDialog(JFrame p,String title,BuilderFileFilter[] multifilters)
	{
		super(p,title,true);
		classpathPanel = new ClassPathListPanel();
		if(multifilters != null)
		{
			// The panel must already exist, because this call hands the filters to it; null
			// filters are simply not applied.
			setFileFiltersForBrowseButtonFileChooser(multifilters);	
		}
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(classpathPanel,BorderLayout.CENTER);
		getContentPane().add(getButtonsPanel(),BorderLayout.SOUTH);
		setSize(new Dimension(500,300));
	}
	
	private JPanel getButtonsPanel()
	{
		        String values[] = new String[]{"OK","Cancel"};
		        char mnem[] = new char[] {' ',' '};
		        // The names OK and Cancel are the strings setControlAction later compares against;
		        // both mnemonics are blank.
		        ControlButtonsPanel panel = new ControlButtonsPanel(values,mnem,this,this,BuilderUtils.getResourceBundle());
		        return panel;
	}

	public String[] getClassPath()
	{
		return classpathPanel.getListValues();
	}
	public static void main(String[] args)
	{
		JFrame fm = new JFrame();
		boolean isOkClicked = new ClassPathAdderDialog(fm,"Testing....",BuilderFileChooser.CLASSPATH_ARRAY).showDialog();
		System.out.println(" Dialog OK button clicked..."+isOkClicked);
	}

	public void setClassPath(String[] classpathStrs)
	{
		classpathPanel.setListValues(classpathStrs);
	}

	public void setControlAction(String controlName, Object source)
	{
		// Any other control, such as Cancel, leaves dialogOK false; either way the dialog is
		// hidden.
		if(controlName.equals("OK"))
			dialogOK = true;
		setVisible(false);
	}

	public void setDirectoryForBrowseButtonFileChooser(String defdir)
	{
		classpathPanel.setDefaultDir(defdir);
	}

	public void setFileFiltersForBrowseButtonFileChooser(BuilderFileFilter[] filters)
	{
		classpathPanel.setFileFilters(filters);
	}

	public final boolean showDialog()
	{
		// The value read after setVisible is meaningful only if setVisible(true) blocks until
		// setControlAction hides the dialog.
		dialogOK = false;
		setVisible(true);
		return dialogOK;
	}

}
