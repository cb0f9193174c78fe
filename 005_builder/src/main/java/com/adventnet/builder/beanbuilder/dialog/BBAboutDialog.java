/*
 * Shows a borderless window holding one button that displays an about image loaded from the jar,
 * or the tool name and version when that image cannot be loaded. Clicking the button hides the
 * window.
 */
package com.adventnet.builder.beanbuilder.dialog;

import com.adventnet.apiutils.Utility;
import com.adventnet.apiutils.WindowUtil;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.border.EmptyBorder;

public class BBAboutDialog extends JWindow implements ActionListener
{
	public BBAboutDialog(JFrame parent,String aboutImage)
	{
		super(parent);
		JButton tempButton = new JButton();
		/*
		This button will be made to have a border that is an instance of the class javax.swing.border.EmptyBorder
		*/
		tempButton.setBorder(new EmptyBorder(0,0,0,0));
		// A null icon takes the text branch below, so the window still has visible content.
		ImageIcon tempIcon = Utility.getFileNameFromJar(aboutImage);
		if( tempIcon != null )
		{
			tempButton.setIcon(tempIcon);
		}
		else
		{
			tempButton.setText(BuilderVariables.getToolName() + " " + BuilderVariables.getCurrentVersion());
		}
		tempButton.addActionListener(this);
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(tempButton,BorderLayout.CENTER);
		this.pack();
		WindowUtil.positionWindow(this,4);	
	}

	public void actionPerformed(ActionEvent ae)
	{
		// Only hides the window and does not dispose it, so setVisible(true) can show it again.
		this.setVisible(false);
	}

	public static void main(String arr[])
	{
		BBAboutDialog tempBox = new BBAboutDialog(BuilderVariables.getTopFrame(),"com/adventnet/builder/images/about_beanbuilder.jpg");
		tempBox.setVisible(true);
	}
}
