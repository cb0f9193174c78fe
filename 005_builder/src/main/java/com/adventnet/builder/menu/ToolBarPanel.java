/*
 * Builds a small form for one toolbar button: fields for its name, icon file, action command and
 * tooltip, plus a Browse button and a separate OK/Cancel strip. The constructor lays out every
 * widget at once, and getters hand the panels and fields to the caller, who places them and
 * attaches its own listeners. The class itself listens only to Browse: it opens a JPEG/GIF file
 * chooser, turns the chosen file into a path relative to the working directory with forward
 * slashes, writes it into the icon field and moves focus there.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.file.FilePreviewer;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class ToolBarPanel implements ActionListener
{
	/**
	 * Both panels are built in setUpGUI and returned without a parent, so the caller decides where
	 * the form and its OK/Cancel strip go.
	 */
	private JPanel mainPanel		= null;
	private JPanel okCancelPanel		= null;

	private JLabel iconLabel			= new JLabel(BuilderUtils.getString("Icon File Name :"));
	private JLabel nameLabel		= new JLabel(BuilderUtils.getString("Tool Button Name :"));
	private JLabel actionCommandLabel	= new JLabel(BuilderUtils.getString("Action Command :"));

	private JTextField nameTextField		= new JTextField();
	private JTextField iconTextField		= new JTextField();
	private JTextField actionCommandTextField	= new JTextField();
	private JTextField toolTipField				= new JTextField();

	private JButton browseButton			= new JButton(BuilderUtils.getString("Browse"));
	private JButton okButton				= new JButton(BuilderUtils.getString("OK"));
	private JButton cancelButton			= new JButton(BuilderUtils.getString("Cancel"));

	/**
	 * Created on the first Browse click and reused on later clicks.
	 */
	private BuilderFileChooser chooser = null;
	private BuilderFileFilter jpgFilter;
	private BuilderFileFilter gifFilter;
	private BuilderFileFilter bothFilter;
	private FilePreviewer previewer;

	private String iconName				= null;
	private String toolName				= null;
	private JFrame frame		= null;


	/**
	 * Building the GUI in the constructor means each getter returns a finished, laid-out component
	 * straight away.
	 */
	public ToolBarPanel() {
	
		setUpGUI();
	}

	/**
	 * Only the Browse button is registered with this listener, so other event sources fall through
	 * with no effect.
	 */
	public void actionPerformed(ActionEvent ae) {

		if (ae.getSource() == browseButton) {

			if (chooser == null) {
				chooser = BuilderFileChooser.getBuilderFileChooser(BuilderUtils.getString("Select the Icon"));	
			} 
			// The filters and previewer are built again and reinstalled on every click; the JPEG
			// filter is the one selected when the dialog opens.
			jpgFilter = new BuilderFileFilter("jpg", "JPEG Compressed Image Files");
			gifFilter = new BuilderFileFilter("gif", "GIF Image Files");

			bothFilter = new BuilderFileFilter(new String[]{"jpg", "gif"}, "JPEG and GIF Image Files");

			chooser.setFileFilters(new BuilderFileFilter[]{jpgFilter, gifFilter, bothFilter}, jpgFilter);

			previewer = new FilePreviewer(chooser);
			((JFileChooser)chooser).setAccessory(previewer);

			String icons = "images";
			String filePath = chooser.showDialog(frame, JFileChooser.OPEN_DIALOG, JFileChooser.OPEN_DIALOG, icons, icons);
			// A cancelled dialog or a blank path leaves filePath null, so the icon field is
			// cleared further down.
			if ((filePath != null) && !filePath.trim().equals("")) {
				String currDir = new File(".").getAbsolutePath();
				String selectedPath = new File(filePath).getAbsolutePath();
				// Canonical paths resolve "." and ".." so that both sides are in the same form for
				// the relative-path step; if this throws, the values already assigned are used.
				try {
					currDir = new File(".").getCanonicalPath();
					selectedPath = new File(filePath).getCanonicalPath();
				}catch (Exception e) {
				}
				// The chosen file is expressed relative to the current directory through
				// PureUtils.getRelativePath, which receives "." as its last argument.
				filePath = com.adventnet.builder.utils.general.PureUtils.getRelativePath(currDir, selectedPath, ".");
			} else {
				filePath = null;
			}
			// strip the working directory prefix so the icon path stays relative
			if((filePath != null) && !filePath.equals("")) {
				// Backslashes become slashes on both sides so the prefix test also works for
				// Windows paths, and the stored icon path always uses "/".
				filePath = filePath.replace('\\', '/');
				String userDir = System.getProperty("user.dir");
				userDir = userDir.replace('\\', '/');
				if(filePath.startsWith(userDir)) {
					// The extra character removes the separator after the directory: with user.dir
					// "C:/work" and path "C:/work/images/a.gif" the result is "images/a.gif".
					filePath = filePath.substring(userDir.length()+1);
				}
			}

			// A null path clears the field; focus moves into it so that the focus-lost handling a
			// listener such as ToolItemModal adds runs when the user leaves it.
			iconTextField.setText(filePath);
			iconTextField.requestFocus();
		}
	}

	/**
	 * These getters return the live widgets, so listeners added by a caller and text set by a
	 * caller act on the form shown on screen.
	 */
	public JTextField getActionCommandTextField() {

		return actionCommandTextField;
	}

	public JButton getCancelButton() {

		return cancelButton;
	}

	public String getIconName()	{

		return iconName;
	}

	public JTextField getIconTextField() {

		return iconTextField;
	}

	public JTextField getNameTextField() {

		return nameTextField;
	}

	/**
	 * No listener is attached to OK or Cancel here; a caller must add one for them to do anything.
	 */
	public JButton getOkButton()	{

		return okButton;
	}

	public JPanel getOkCancelPanel()	{

		return okCancelPanel;
	}

	public JPanel getToolBarPanel()	{

		return mainPanel;
	}

	public String getToolName()	{

		return toolName;
	}

	public JTextField getToolTipField() 
	{
		return toolTipField;
	}

	private void setIconName(String iconName) {

		this.iconName = iconName;
	}

	private void setToolName(String toolName) {

		this.toolName = toolName;
	}

	/**
	 * The form is a four-row GridBagLayout: labels in column 0 with no stretch, fields in column 1
	 * filling horizontally with weight 0.1, and Browse alone in column 2 of the icon row.
	 */
	private void setUpGUI()	{

		mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));

		// One constraints object is reused for every cell, so each block sets all its fields
		// again; otherwise values from the previous cell would carry over.
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx		= 0;
		gbc.gridy		= 0;
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.NONE;
		gbc.gridwidth	= 1;
		gbc.gridheight	= 1;
		gbc.weightx		= 0.00;
		gbc.weighty		= 0.00;
		gbc.insets		= new Insets(2,5,2,5);
		gbc.ipadx		= 0;
		gbc.ipady		= 5;
		mainPanel.add(nameLabel, gbc);

		gbc.gridx		= 1;
		gbc.gridy		= 0;
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.HORIZONTAL;
		gbc.gridwidth	= 1;
		gbc.gridheight	= 1;
		gbc.weightx		= 0.1;
		gbc.weighty		= 0.1;
		gbc.insets		= new Insets(2,5,2,5);
		gbc.ipadx		= 0;
		gbc.ipady		= 5;
		mainPanel.add(nameTextField, gbc);

		gbc.gridx		= 0;
		gbc.gridy		= 1;
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.NONE;
		gbc.gridwidth	= 1;
		gbc.gridheight	= 1;
		gbc.weightx		= 0.00;
		gbc.weighty		= 0.00;
		gbc.insets		= new Insets(2,5,2,5);
		gbc.ipadx		= 0;
		gbc.ipady		= 5;
		mainPanel.add(iconLabel, gbc);

		gbc.gridx		= 1;
		gbc.gridy		= 1;
		gbc.anchor		= GridBagConstraints.CENTER;
		gbc.fill		= GridBagConstraints.HORIZONTAL;
		gbc.gridwidth	= 1;
		gbc.gridheight	= 1;
		gbc.weightx		= 0.1;
		gbc.weighty		= 0.1;
		gbc.insets		= new Insets(2,5,2,5);
		gbc.ipadx		= 0;
		gbc.ipady		= 5;
		mainPanel.add(iconTextField, gbc);

		gbc.gridx		= 2;
		gbc.gridy		= 1;
		gbc.anchor		= GridBagConstraints.EAST;
		gbc.fill		= GridBagConstraints.NONE;
		// REMAINDER makes Browse the last cell of the icon row.
		gbc.gridwidth	= GridBagConstraints.REMAINDER;
		gbc.gridheight	= 1;
		gbc.weightx		= 0.00;
		gbc.weighty		= 0.00;
		gbc.insets		= new Insets(2,5,2,5);
		gbc.ipadx		= 0;
		gbc.ipady		= 5;
		mainPanel.add(browseButton, gbc);


		gbc.gridx		= 0;
		gbc.gridy		= 2;
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.NONE;
		gbc.gridwidth	= 1;
		gbc.gridheight	= 1;
		gbc.weightx		= 0.00;
		gbc.weighty		= 0.00;
		gbc.insets		= new Insets(2,5,2,5);
		gbc.ipadx		= 0;
		gbc.ipady		= 5;
		mainPanel.add(actionCommandLabel, gbc);

		gbc.gridx		= 1;
		gbc.gridy		= 2;
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.HORIZONTAL;
		gbc.gridwidth 	= 1;
		gbc.gridheight	= 1;
		gbc.weightx		= 0.1;
		gbc.weighty		= 0.1;
		gbc.insets		= new Insets(2,5,2,5);
		gbc.ipadx		= 0;
		gbc.ipady		= 5;
		mainPanel.add(actionCommandTextField, gbc);

		gbc.gridx 		= 0;
		gbc.gridy		= 3;
		gbc.anchor 		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.NONE;
		gbc.gridwidth 	= 1;
		gbc.gridheight	= 1;
		gbc.weightx		= 0.00;
		gbc.weighty 	= 0.00;
		gbc.insets		= new Insets(2, 5, 2, 5);
		gbc.ipadx		= 0;
		gbc.ipady		= 5;
		JLabel toolTipLabel = new JLabel(BuilderUtils.getString("Tooltip Text"));
		mainPanel.add(toolTipLabel, gbc);

		gbc.gridx 		= 1;
		gbc.gridy		= 3;
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill 		= GridBagConstraints.HORIZONTAL;
		gbc.gridwidth 	= 1;
		gbc.gridheight	= 1;
		gbc.weightx		= 0.1;
		gbc.weighty		= 0.1;
		gbc.insets		= new Insets(2, 5, 2, 5);
		gbc.ipadx		= 0;
		gbc.ipady		= 5;
		mainPanel.add(toolTipField, gbc);

		// A FlowLayout centres OK and Cancel side by side in their own bordered panel.
		okCancelPanel	= new JPanel(new FlowLayout());
		okCancelPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		okCancelPanel.add(okButton);
		okCancelPanel.add(cancelButton);

		// Registered last, after the layout is complete, and only for Browse.
		browseButton.addActionListener(this);
	}
}
