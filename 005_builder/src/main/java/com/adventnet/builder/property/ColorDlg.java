/*
 * Modal dialog that edits a Color held by a PropertyEditor, using a JColorChooser obtained from a
 * ColorDlgPanel. setEditor binds the editor and shows its current color. OK and Apply push the
 * chooser's color into the editor and then reload the chooser from the value the editor stored; OK
 * also hides the dialog. Close and window closing hide the dialog and drop the editor, so OK and
 * Apply do nothing until setEditor is called again.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

public class ColorDlg extends CustomDialog implements ActionListener
{
  protected JButton applyBtn;
  protected JButton closeBtn;
  protected JButton okBtn;

  protected PropertyEditor editor;
  protected JColorChooser jc;
  /**
   * The panel object only supplies its chooser; the chooser itself, not the panel, is placed in
   * this dialog's content pane.
   */
  private ColorDlgPanel colorChooser = new ColorDlgPanel();
  
    public ColorDlg()
    {
        super(BuilderVariables.getTopFrame(), true);

        getContentPane().setLayout(new BorderLayout());

        applyBtn = new JButton();
        applyBtn.setText(BuilderUtils.getString("Apply",'A'));
        applyBtn.setMnemonic('A');
        applyBtn.addActionListener(this);
    		
        okBtn = new JButton();
        okBtn.setText(BuilderUtils.getString("OK")); // NOI18N
        okBtn.addActionListener(this);

        closeBtn = new JButton();
        closeBtn.setText(BuilderUtils.getString("Close")); // NOI18N
        closeBtn.addActionListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okBtn);
        buttonPanel.add(applyBtn);
        buttonPanel.add(closeBtn);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		jc = colorChooser.getColorChooser();

        jc.setPreferredSize(new Dimension(465,340));
        getContentPane().add(jc, BorderLayout.NORTH);
        
        pack();
    }
  
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == okBtn) 
        {
            if (event.getSource() == okBtn) 
    		{
                if(editor != null) {
                    // Reading the value back keeps the chooser on whatever the editor actually
                    // stored; a null stored value leaves the chooser unchanged.
                    editor.setValue(jc.getColor());
                    if(editor.getValue() != null) {
						jc.setColor((Color)editor.getValue());
                    }
                }
    		}
    		setVisible(false);
    	    
    	}
        else if (event.getSource() == applyBtn) 
        {
            if (event.getSource() == applyBtn) 
    		{
                if(editor != null) {
                    editor.setValue(jc.getColor());
                    if(editor.getValue() != null) {
						jc.setColor((Color)editor.getValue());
                    }
                }
    		}
    	    
    	}
        else {
            // The dialog listens only to its three buttons, so the only source that reaches this
            // branch is the Close button.
            cancelOrWindowClose();
        }
    }
    
    public void cancelOrWindowClose() {
        setVisible(false);
        // With the editor null, the null checks in the OK and Apply branches skip the update.
        editor = null;
    }
    protected void finalize() throws Throwable 
  	{
  		super.finalize();
  	}
    /**
     * Returns the JColorChooser shown in the dialog
     */
    public JColorChooser getColorChooser()
    {
	   return (jc);
    }

    public void setEditor(PropertyEditor editor)
    {
        this.editor = editor;
        // The editor must be non-null; a null value keeps whatever color the chooser showed last.
        if (this.editor.getValue() != null)
    	{
		   jc.setColor((Color)this.editor.getValue());
    	}
    }
    
    public void windowClosing(WindowEvent e)
    {
        cancelOrWindowClose();
    }

}
