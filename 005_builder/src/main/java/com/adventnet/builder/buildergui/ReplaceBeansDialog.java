/*
 * A modal dialog that replaces every bean of one class in a screen with beans of another class.
 * setClassNames fills the combo box with the distinct class names of the screen's beans. Replace
 * collects the beans of the chosen class and hands them, with the typed class name, to the screen
 * model's replaceBeans. If that throws, the error is shown and the dialog stays open. Cancel, a
 * request with no class, or a successful replace hides the dialog.
 */
package com.adventnet.builder.buildergui;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Replaces every bean of a class in a screen by a bean of another class.
 */
public class ReplaceBeansDialog extends JDialog implements ActionListener
{
	private final JComboBox classes = new JComboBox();
	private final JTextField newClass = new JTextField(25);
	/**
	 * Set by setClassNames, so a reused dialog acts on the screen it was last filled for.
	 */
	private ScreenUserObject screen;

	public ReplaceBeansDialog(ScreenUserObject suo)
	{
		super(BuilderVariables.getTopFrame(), BuilderUtils.getString("Replace Beans"), true);
		JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		fields.add(new JLabel(BuilderUtils.getString("Replace the beans of class")));
		fields.add(classes);
		fields.add(new JLabel(BuilderUtils.getString("by beans of class")));
		fields.add(newClass);
		JPanel buttons = new JPanel();
		String[] commands = {"Replace", "Cancel"};
		for(int i = 0; i < commands.length; i++)
		{
			JButton b = new JButton(BuilderUtils.getString(commands[i]));
			b.setActionCommand(commands[i]);
			b.addActionListener(this);
			buttons.add(b);
		}
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setClassNames(suo);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/** Lists the classes of the beans of the screen. */
	public void setClassNames(ScreenUserObject suo)
	{
		screen = suo;
		// A TreeSet lists each class name once, sorted. For example, three JButtons and one JLabel
		// give two entries: javax.swing.JButton, then javax.swing.JLabel.
		TreeSet names = new TreeSet();
		for(Iterator i = suo.getScreenModel().getInstancesHM().values().iterator(); i.hasNext();)
			names.add(((BeanUserObject)i.next()).getBeanClass().getName());
		classes.setModel(new DefaultComboBoxModel(names.toArray()));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The typed name is trimmed, so text made only of spaces counts as no class and just
		// closes the dialog.
		String from = (String)classes.getSelectedItem(), to = newClass.getText().trim();
		if(e.getActionCommand().equals("Replace") && from != null && to.length() > 0)
		{
			Vector beans = new Vector();
			for(Iterator i = screen.getScreenModel().getInstancesHM().values().iterator(); i.hasNext();)
			{
				BeanUserObject buo = (BeanUserObject)i.next();
				// Beans are matched by exact class name, so instances of subclasses of the chosen
				// class are left alone.
				if(buo.getBeanClass().getName().equals(from))
					beans.addElement(buo);
			}
			try
			{
				screen.getScreenModel().replaceBeans(beans, to);
				screen.getScreenModel().setModified();
			}
			catch(Exception ex)
			{
				ERR.showInfo("Unable to replace the beans of class " + from + " by beans of class " + to, ex);
				// Returning here skips setVisible(false), so the user can correct the class name
				// and try again.
				return;
			}
		}
		setVisible(false);
	}
}
