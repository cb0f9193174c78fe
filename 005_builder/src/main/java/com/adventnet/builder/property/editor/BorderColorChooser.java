/*
 * Shows a modal colour picker above an OK/Apply/Cancel strip and paints the chosen colour onto one
 * caller-supplied button. Callers first set the target button with setComponentForColor and a
 * starting result with setChoosenColor, then show the dialog and read getChoosenColor afterwards.
 * OK and Apply both store the picked colour and paint the button, but only OK closes the dialog;
 * Cancel closes it without touching the result.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.property.ColorDlgPanel;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;

public class BorderColorChooser extends CustomDialog implements ActionListener
{

	private ColorDlgPanel colorPanel = new ColorDlgPanel();
	private ApplyPanel applyPanel = new ApplyPanel();
    private JButton colorButton = null;
    private Color choosenColor = null;

    public BorderColorChooser()
    {
        // The dialog is owned by the application's top frame, and the second argument requests
        // modality.
        super(BuilderVariables.getTopFrame(),true);

        JComponent colorChooser = colorPanel.getColorChooser();

        // The preferred size is set before pack() so that the dialog is sized around a 465 by 340
        // picker plus the button strip.
        colorChooser.setPreferredSize(new Dimension(465, 340));

        ((JDialog) this).getContentPane().setLayout(new BorderLayout());

        ((JDialog) this).getContentPane().add(colorChooser, BorderLayout.NORTH);
        ((JDialog) this).getContentPane().add(applyPanel, BorderLayout.SOUTH);
        ((Window) this).pack();


        applyPanel.getApplyButton().addActionListener(this);
        applyPanel.getOkButton().addActionListener(this);
        applyPanel.getCancelButton().addActionListener(this);
	}

    /**
     * The event is handled  based on the source
     *
     *@param ae     The event to perform the action
     */
    public void actionPerformed(ActionEvent ae)
    {
    	Object source = ae.getSource();
    	// Both OK and Apply need the target button to be set through setComponentForColor first,
    	// or painting it fails with a NullPointerException.
    	if(source == applyPanel.getOkButton())
    	{
    	    Color color = colorPanel.getColorChooser().getColor();
            // A null colour from the picker leaves both the button and the stored result as they
            // were.
            if(color != null)
            {
                this.colorButton.setBackground(color);
                this.choosenColor = color;
            }

            this.setVisible(false);

    	}
        else if(source == applyPanel.getApplyButton())
        {
    	    Color color = colorPanel.getColorChooser().getColor();
            if(color != null)
            {
                this.colorButton.setBackground(color);
                this.choosenColor = color;
            }
    	}
        else if(source == applyPanel.getCancelButton())
        {
            // Hiding does not reset choosenColor, so anything stored earlier by Apply or
            // setChoosenColor survives a Cancel.
            this.setVisible(false);
    	}
    }       //end of actionPerformed


    /**
     *Called by the garbage collector before the object is reclaimed
     */
    protected void finalize() throws Throwable
    {
        super.finalize();
	}       //end of finalize


    /** Get the choosenColor */
    public Color getChoosenColor()
    {
        // Returns the last colour stored by OK or Apply, or else the value most recently passed to
        // setChoosenColor, which may be null.
        return choosenColor;
    }

	public ColorDlgPanel getColorPanel() {
		return colorPanel;
	}

    /** Get the componentForColor */
    public JButton getComponentForColor()
    {
        return colorButton;
    }

    /** Set the choosenColor */
    public void setChoosenColor(Color choosenColor)
    {
        this.choosenColor = choosenColor;
    }

    /** Set the componentForColor */
    public void setComponentForColor(JButton colorButton)
    {
        this.colorButton = colorButton;
    }

}
