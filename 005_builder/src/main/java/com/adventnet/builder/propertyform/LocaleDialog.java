/*
 * Modal dialog for editing a project's resource-bundle settings: a variable name, a bundle
 * (resource file) name and an optional locale picked from the list that SourceGenerationUtils
 * supplies. The constructor reads the three values from the given ProjectPropertyForm and splits a
 * stored name of the form bundle_locale into its two parts. Only then does it call init, which
 * builds the widgets from those values. Pressing OK validates the two text fields and writes all
 * three values back to the form, while Cancel just hides. setVisible reselects the last accepted
 * locale each time the dialog is shown or hidden.
 */
package com.adventnet.builder.propertyform;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.source.SourceGenerationUtils;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class LocaleDialog extends CustomDialog implements ActionListener
{
	/**
	 * Last accepted locale; null or empty when none, otherwise an entry of localeArray after
	 * constructor parsing or OK.
	 */
	private String localeName="";
	/**
	 * Bundle (resource file) name without any locale suffix; seeds bundleField in initVariables.
	 */
	private String resourceFileName="";
	/**
	 * Variable name for the bundle; seeds variableField in initVariables.
	 */
	private String resourceBundleName="";
	private JPanel Top=null;
	private JPanel JPanel1=null;
	private JButton okButton=null;
	private JButton cancelButton=null;
	private JPanel JPanel2 =null;
	private JLabel varaibleLabel=null;
	private JTextField variableField=null;
	private JLabel bundleLabel=null;
	private JTextField bundleField=null;
	private JLabel localeLabel=null;
	private JComboBox locale_Combobox=null;
	/**
	 * One constraints object reused for every grid cell; setConstraints overwrites all of its
	 * fields before each add, and GridBagLayout keeps its own copy per component, so reusing it
	 * does not tie cells together.
	 */
	private GridBagConstraints cons=new GridBagConstraints();
	private Insets inset;
	/**
	 * Bundle text read by the most recent validateString call.
	 */
	private String validString = null;
	private ProjectPropertyForm ppf=null;
	/**
	 * Known locale names, used both to split the stored name in the constructor and to fill the
	 * combo box after its leading empty entry.
	 */
	private String [] localeArray = SourceGenerationUtils.getLocaleStringArray();




	/**
	 * Expects a non-null form. The values must be read and parsed before init, because
	 * initVariables seeds the text fields from these fields.
	 */
	public LocaleDialog(ProjectPropertyForm ppf)
	{
		super(BuilderVariables.getTopFrame(),BuilderUtils.getString("LocaleDialog"),true);
		this.ppf=ppf;

		resourceBundleName = ppf.getBundleVariableName();
		localeName = ppf.getLocaleName();

		resourceFileName = ppf.getResourceFileName();



		// A null or empty stored locale skips parsing and leaves the file name as the form
		// reported it.
		if(localeName!=null && !localeName.equals(""))
		{
			boolean contains = false;
			int lastIndex=0;

			// split a combined "<bundle>_<locale>" name into its bundle and locale parts
			for(int i=0;i<localeArray.length;i++)
			{
				if(localeArray[i]!=null && !localeArray[i].equals(""))
				{
					// An exact match keeps the name as a plain locale and leaves the form's file
					// name untouched.
					if(localeName.equals(localeArray[i]))
					{
						contains=true;
						break;
					}
					else if(localeName.endsWith(localeArray[i]))
					{
						lastIndex = localeName.lastIndexOf(localeArray[i]);

						// The suffix is accepted only when an underscore precedes it. Since the
						// name ends with the entry but does not equal it, lastIndex is at least 1
						// here.
						if(lastIndex!=-1 && localeName.charAt(lastIndex-1)=='_')
						{
						   try
						   {
							// Example: with "fr" in the array, "Messages_fr" gives
							// resourceFileName "Messages" and localeName "fr", while "Messagesfr"
							// is not split. The loop stops at the first entry that matches.
							resourceFileName = localeName.substring(0,lastIndex-1);
							localeName = localeName.substring(lastIndex,localeName.length());
							contains=true;
							break;
						   }
						   catch(Exception e){}
						}
					}
				}
			}

			// No entry matched, so the whole stored name becomes the bundle name and no locale is
			// chosen; for example, "Messages" gives file "Messages" and locale null.
			if(contains==false)
			{
			  resourceFileName = localeName;
			  localeName = null;
			}
		}

		init();
	}

	/**
	 * OK applies the edits only after validateString passes, otherwise the dialog stays open.
	 * Cancel hides without changing these fields or the form.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		if(evt.getSource()==okButton)
		{
			if(validateString() == true)
			{
				// The leading empty combo entry means no locale, stored as null rather than an
				// empty string.
				if(locale_Combobox.getSelectedItem()==null || locale_Combobox.getSelectedItem().toString().equals(""))
				{
					resourceFileName = bundleField.getText();
					localeName = null;
				}
				else
				{
					resourceFileName = bundleField.getText();
					localeName = locale_Combobox.getSelectedItem().toString();
				}

				resourceBundleName = variableField.getText().trim();


				// Pushes the accepted values to the form before hiding; the getters below return
				// the same values.
				ppf.setLocaleName(localeName);
				ppf.setBundleVariableName(resourceBundleName);
				ppf.setResourceFileName(resourceFileName);

				this.setVisible(false);
			}
		}
		else if(evt.getSource()==cancelButton)
		{
			  this.setVisible(false);
		}
	}

	/**
	 * Returns null when no locale was chosen on OK or parsed from the stored name.
	 */
	public String getLocaleName()
	{
		return localeName;
	}


	public String getResourceBundleName()
	{
		return resourceBundleName;
	}

	public String getResourceFileName()
	{
		return resourceFileName;
	}


	/**
	 * Sizes the dialog, builds the widgets, then fills the combo box. The three build steps run in
	 * this order because setUpGUI and setUpProperties use the components that initVariables
	 * creates. A failure in them is reported through ERR.showInfo instead of being thrown.
	 */
	public void init()
	{
		this.setSize((this.getPreferredSize().width + 411),(this.getPreferredSize().height + 226));

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		try
		{
			initVariables();
			setUpGUI(contentPane);
			setUpProperties();
		}
		catch(Exception e)
		{
			ERR.showInfo("Error in init method",e);
		}

		this.setTitle(BuilderUtils.getString("Locale Properties"));

		// The empty first item lets the user pick no locale; actionPerformed maps it to null.
		locale_Combobox.addItem("");

		for(int i=0;i<localeArray.length;i++)
		{
			locale_Combobox.addItem(localeArray[i]);
		}

		// Selects the stored locale only when it is one of the array entries. Otherwise the combo
		// keeps the empty first item, which it selected when that item was added.
		if(!(localeName==null || localeName.equals("")))
		{
			for(int i=0;i<localeArray.length;i++)
			{
				if(localeArray[i]!=null && localeArray[i].equals(localeName))
				{
					locale_Combobox.setSelectedItem(localeName);
				}
			}
		}
		else
		{
			locale_Combobox.setSelectedItem("");
		}
	}

	/**
	 * Creates every component; the two text fields start with the values the constructor derived.
	 */
	public void initVariables() throws Exception
	{
		Top = new JPanel();
		JPanel1 = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		JPanel2 = new JPanel();
		varaibleLabel=new JLabel();
		variableField = new JTextField(resourceBundleName);
		bundleLabel = new JLabel();
		bundleField = new JTextField(resourceFileName);
		localeLabel = new JLabel();
		locale_Combobox = new JComboBox();


	}

	/**
	 * Standalone launch with a new, default ProjectPropertyForm.
	 */
	public static void main(String [] args)
	{
		LocaleDialog screenPropsDlg = new LocaleDialog(new ProjectPropertyForm());
		screenPropsDlg.setVisible(true);
	}


	/**
	 * Copies all position and sizing values into the shared cons object, which the caller then
	 * passes to add.
	 */
	public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets in, int ipadx, int ipady)
	{
		cons.gridx = gridx;
		cons.gridy = gridy;
		cons.gridwidth = gridwidth;
		cons.gridheight = gridheight;
		cons.weightx = weightx;
		cons.weighty = weighty;
		cons.anchor = anchor;
		cons.fill = fill;
		cons.insets = in;
		cons.ipadx = ipadx;
		cons.ipady = ipady;

	}


	/**
	 * Buttons go in a south FlowLayout strip. The centre panel is a three-row grid with labels in
	 * column 0 anchored east and their inputs in column 1 filling the cell, each input with 5
	 * extra pixels of internal height.
	 */
	public void setUpGUI(Container cp) throws Exception
	{
		cp.add("Center",Top);
		Top.setLayout(new BorderLayout(5,5));

		Top.add("South",JPanel1);
		JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER,20,5));
		JPanel1.add(okButton);
		JPanel1.add(cancelButton);

		Top.add("Center",JPanel2);
		JPanel2.setLayout(new GridBagLayout());
		//Label 1

        inset = new Insets(0, 10, 5, 10);
        setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,inset, 0, 0);
		JPanel2.add(varaibleLabel,cons);

		//TextField 1
        inset = new Insets(0, 10, 5, 10);
        setConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,inset, 0, 5);
		JPanel2.add(variableField,cons);

		//Label 2
        inset = new Insets(5, 10, 5, 10);
        setConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,inset, 0, 0);
		JPanel2.add(bundleLabel,cons);

		//Input textfield -2
        inset = new Insets(5, 10, 5, 10);
        setConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,inset, 0, 5);
		JPanel2.add(bundleField,cons);

		//Label 3
        inset = new Insets(5, 10, 5, 10);
        setConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,inset, 0, 0);
		JPanel2.add(localeLabel,cons);

		//Locale combo box
        inset = new Insets(5, 10, 5, 10);
        setConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,inset, 0,5);
		JPanel2.add(locale_Combobox,cons);

	}

	/**
	 * Sets texts through BuilderUtils.getString and applies borders and colours. It widens both
	 * panels by fixed pixel amounts and registers this dialog as the listener for both buttons,
	 * which actionPerformed tells apart by event source.
	 */
	public void setUpProperties() throws Exception
	{
		JPanel1.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		okButton.setText(BuilderUtils.getString("OK"));
		cancelButton.setText(BuilderUtils.getString("Cancel"));
		JPanel2.setBorder( new TitledBorder( new EtchedBorder(EtchedBorder.RAISED),BuilderUtils.getString("Locale Properties"),0,0,new Font("Dialog", 0, 12),new Color(-16777165)));
		varaibleLabel.setText(BuilderUtils.getString("Variable Name"));
		varaibleLabel.setForeground(new Color(-16777165));
		bundleLabel.setForeground(new Color(-16777165));
		bundleLabel.setText(BuilderUtils.getString("Bundle Name"));
		localeLabel.setText(BuilderUtils.getString("Locale"));
		localeLabel.setForeground(new Color(-16777165));
		JPanel2.setPreferredSize(new Dimension(JPanel2.getPreferredSize().width + 74,JPanel2.getPreferredSize().height));
		JPanel1.setPreferredSize(new Dimension(JPanel1.getPreferredSize().width + 158,JPanel1.getPreferredSize().height +1));

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}



	/**
	 * Each show or hide first reselects localeName in the combo box. A selection that was changed
	 * and then cancelled is therefore replaced by the last accepted locale the next time the
	 * dialog appears.
	 */
	public void setVisible(boolean value)
	{
		if(!(localeName==null || localeName.equals("")))
		{
			for(int i=0;i<localeArray.length;i++)
			{
				if(localeArray[i]!=null && localeArray[i].equals(localeName))
				{
					locale_Combobox.setSelectedItem(localeName);
				}
			}
		}
		else
		{
			locale_Combobox.setSelectedItem("");
		}


		super.setVisible(value);
	}

	/**
	 * The trimmed variable name and the bundle text must both be non-empty; the locale is
	 * optional. On failure a message is shown over the top frame and false is returned, so
	 * actionPerformed keeps the dialog open.
	 */
	public boolean validateString()
	{

		String varString = variableField.getText().trim();
		validString = bundleField.getText();


		if((varString.equals("") || varString == null)||
		(validString.equals("") || validString== null))
		{

			JOptionPane.showMessageDialog(BuilderVariables.getTopFrame(),BuilderUtils.getString("Fill all the fields"));

			return false;
		}


		return true;
	}

}
