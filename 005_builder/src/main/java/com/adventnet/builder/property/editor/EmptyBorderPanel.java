/*
 * Lets the user type the four edge thicknesses of an empty border into numeric fields and builds a
 * border from them. The constructor creates an ApplyPanel, sets a titled border and a null layout,
 * runs init to create and place the fields and labels, and then registers itself on the apply, OK
 * and cancel buttons. updateValue copies an existing border's thicknesses into the fields.
 * getCurrentBorder reads the field texts back into a new EmptyBorder, so the four fields are the
 * only state the two methods share.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.property.editor.border.EmptyBorder;

import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class EmptyBorderPanel extends JPanel implements ActionListener {
    private com.adventnet.beans.text.NumericTextField topJTextField1 = null;
    private com.adventnet.beans.text.NumericTextField leftJTextField2 = null;
    private com.adventnet.beans.text.NumericTextField bottomJTextField3 = null;
    private com.adventnet.beans.text.NumericTextField rightJTextField4 = null;
    private javax.swing.JLabel topJLabel1 = null;
    private javax.swing.JLabel leftJLabel2 = null;
    private javax.swing.JLabel bottomJLabel3 = null;
    private javax.swing.JLabel rightJLabel4 = null;
    private ApplyPanel applyPanel = null;

    public EmptyBorderPanel() {
		applyPanel = new ApplyPanel();
		setBorder(new com.adventnet.builder.property.editor.border.TitledBorder(BuilderUtils.getString("EmptyBorder")));
		// With no layout manager, the setBounds calls in init alone fix where each component sits.
		setLayout(null);
		setPreferredSize(new java.awt.Dimension(350,350));
		init();
		applyPanel.getApplyButton().addActionListener(this);									
		applyPanel.getOkButton().addActionListener(this);
		applyPanel.getCancelButton().addActionListener(this);
    }

    public void actionPerformed(java.awt.event.ActionEvent ae) {
		Object obj = ae.getSource();
    }

    /**
     * The fields are parsed before the try block, so an empty or non-numeric field throws
     * NumberFormatException to the caller. Only a failure inside the EmptyBorder constructor
     * produces the null return.
     */
    public Border getCurrentBorder(){
		// Values are read in top, left, bottom, right order, which is the order the EmptyBorder
		// constructor receives them.
		int top = (Integer.parseInt(topJTextField1.getText()));
		int left = (Integer.parseInt(leftJTextField2.getText()));
		int bottom = (Integer.parseInt(bottomJTextField3.getText()));
		int right = (Integer.parseInt(rightJTextField4.getText()));
		try {
				return(new EmptyBorder(top,left,bottom,right));
			}
		catch(Exception e) {
				System.err.println("Couldn't create Border ");
				return(null);
			}	
    }  

    /**
     * Rows step down by 45 pixels (30, 75, 120, 165). Each label at x 20 shares its row with its
     * field at x 175, so label and field line up.
     */
    public void init() {

		topJTextField1 = new com.adventnet.beans.text.NumericTextField();
		add(topJTextField1);
		topJTextField1.setBounds(175,30,145,35);
		// The default of 5 gives getCurrentBorder a parseable value even if updateValue is never
		// called.
		topJTextField1.setText("5");

		leftJTextField2 = new com.adventnet.beans.text.NumericTextField();
		add(leftJTextField2);
		leftJTextField2.setBounds(175,75,145,35);
		leftJTextField2.setText("5");

		bottomJTextField3 = new com.adventnet.beans.text.NumericTextField();
		add(bottomJTextField3);
		bottomJTextField3.setBounds(175,120,145,35);
		bottomJTextField3.setText("5");

		rightJTextField4 = new com.adventnet.beans.text.NumericTextField();
		add(rightJTextField4);
		rightJTextField4.setBounds(175,165,145,35);
		rightJTextField4.setText("5");
		
		topJLabel1 = new javax.swing.JLabel();
		add(topJLabel1);
		topJLabel1.setBounds(20,30,130,35);

		leftJLabel2 = new javax.swing.JLabel();
		add(leftJLabel2);
		leftJLabel2.setBounds(20,75,130,35);

		bottomJLabel3 = new javax.swing.JLabel();
		add(bottomJLabel3);
		bottomJLabel3.setBounds(20,120,130,35);

		rightJLabel4 = new javax.swing.JLabel();
		add(rightJLabel4);
		rightJLabel4.setBounds(20,165,130,35);
		
		// Each label's text lookup has its own try block, so a failed lookup leaves only that
		// label blank and the remaining labels still get their text.
		try {
		   topJLabel1.setText(BuilderUtils.getString("Top Border"));
		   topJLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		}
                catch(Exception e) {
		   e.printStackTrace();
		}
		
		try{
		   leftJLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		   leftJLabel2.setText(BuilderUtils.getString("Left Border"));
	    }
		catch(Exception e) {
		   e.printStackTrace();
	    }
	    
		try {
		   bottomJLabel3.setText(BuilderUtils.getString("Bottom Border"));
		   bottomJLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		}
    	catch(Exception e) {
	       e.printStackTrace();
	    }
		
		try {
		   rightJLabel4.setText(BuilderUtils.getString("Right Border"));
		   rightJLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		}
		catch(Exception e) {
		   e.printStackTrace();
	    }
	}
	
	/**
	 * The argument must be this package's EmptyBorder, or the cast throws ClassCastException. For
	 * thicknesses 2, 4, 6 and 8, the fields show "2", "4", "6" and "8".
	 */
	public void updateValue(Object bor){
		EmptyBorder  emptyBorder = (EmptyBorder)bor;
                int top = emptyBorder.getTopBorderThickness();
		topJTextField1.setText(new Integer(top).toString());

		int left = emptyBorder.getLeftBorderThickness();
		leftJTextField2.setText(new Integer(left).toString());

		int bottom = emptyBorder.getBottomBorderThickness();
		bottomJTextField3.setText(new Integer(bottom).toString());

		int right = emptyBorder.getRightBorderThickness();
		rightJTextField4.setText(new Integer(right).toString());
    }
}
