/*
 * Dialog that lets the user pick a font with a FontDlgPanel and applies the choice to a button
 * supplied by the caller. setComponentForFont must be called before Apply or OK is pressed with a
 * font chosen, since both write the font to that button. Once the dialog hides, getBorderFont
 * returns the chosen font, or null if Cancel or closing the window came last.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.dialog.FontDlgPanel;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A Custom component to get the font for the Border.
 * <p>
 * @see java.awt.Font
 */
   
public class BorderFont extends CustomDialog implements ActionListener
{
	private FontDlgPanel tempPane = new FontDlgPanel();
	private ApplyPanel applyPanel = new ApplyPanel();
	private Font borderFont = null;
	private JButton fontButton ;

    /**
     * Constructs a <code>BorderFont</code> dialog box.
     */
	public BorderFont()
	{
		super(BuilderVariables.getTopFrame(),true);

		JPanel nPanel = tempPane.getNorthPanel();
		JPanel cPanel = tempPane.getCenterPanel();

		this.getContentPane().setLayout(new BorderLayout());
		// Only the north and center panels of tempPane are placed here, not tempPane itself, with
		// the Apply, OK and Cancel buttons below them.
		this.getContentPane().add(nPanel,BorderLayout.NORTH);
		this.getContentPane().add(cPanel,BorderLayout.CENTER);
		this.getContentPane().add(applyPanel,BorderLayout.SOUTH);
		this.pack();
		// All three buttons share this one listener, and actionPerformed tells them apart by event
		// source.
		applyPanel.getApplyButton().addActionListener(this);
		applyPanel.getOkButton().addActionListener(this);
		applyPanel.getCancelButton().addActionListener(this);
	}
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if(source == applyPanel.getApplyButton())
		{
			Font f = tempPane.getCurrentFont();
			// A null current font leaves the button, the panel and borderFont unchanged.
			if(f != null)
			{
				fontButton.setFont(f);
				tempPane.changeFont(f);
				this.setBorderFont(f);
			}
		}
		else if(source == applyPanel.getOkButton())
		{
			Font f = tempPane.getCurrentFont();
			if(f != null)
			{
				fontButton.setFont(f);
				tempPane.changeFont(f);
				this.setBorderFont(f);
			}
			// OK hides the dialog even when no font is chosen, keeping any font stored by an
			// earlier Apply.
			this.setVisible(false);
		}
		else if(source == applyPanel.getCancelButton())
		{
			cancelOrWindowClose();
		}
	}
	private void cancelOrWindowClose()
	{
		// Clearing borderFont marks the dialog as cancelled, even after an Apply, but the font
		// that Apply already set on fontButton stays.
		this.setBorderFont(null);
		this.setVisible(false);
	}
    protected void finalize() throws Throwable
    {
        super.finalize();
    }
	public Font getBorderFont()
	{
		return this.borderFont;
	}
	public JButton getComponentForFont()
	{
		return this.fontButton;
	}
	public FontDlgPanel getFontPanel()
	{
		return this.tempPane;
	}
	public void setBorderFont(Font border)
	{
		this.borderFont = border;
	}
	public void setComponentForFont(JButton fontButton)
	{
		this.fontButton = fontButton;
	}
	public void windowClosing(WindowEvent e)
	{
		cancelOrWindowClose();
	}
}
