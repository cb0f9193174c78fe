/*
 * Builds a "Type" menu with one radio item per entry in buildTypeArray, all in one ButtonGroup so
 * only one stays selected, and passes item and action events to the caller's listeners.
 */
package com.adventnet.builder.buildtypes;

import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

public final class BuildTypeMenu {
	private JRadioButtonMenuItem[] menuItemArr = new JRadioButtonMenuItem[BuildTypeConstants.buildTypeArray.length];
	private JMenu type = new JMenu("Type");
	private int[] separator = {2,4,7,10};

	public BuildTypeMenu(ActionListener al, ItemListener il){
		ButtonGroup btngrp = new ButtonGroup();
      	for(int i=0;i<menuItemArr.length;i++){
        	menuItemArr[i] = new JRadioButtonMenuItem(BuildTypeConstants.buildTypeArray[i].getDisplayName());
	        menuItemArr[i].setIcon(NTreeCellConstants.typeIconArr[i]);	
    		menuItemArr[i].addItemListener(il);
	    	menuItemArr[i].addActionListener(al);	
    		btngrp.add(menuItemArr[i]);
    		type.add(menuItemArr[i]);
    	}
    	// Each insert shifts the later items, so these indexes count the separators already added:
    	// 2, 4, 7 and 10 split the eight items into groups 0-1, 2, 3-4, 5-6 and 7.
    	for(int i=0;i<separator.length;i++){
			type.insertSeparator(separator[i]);
		}
		
	}
	public JMenu getTypeMenu(){
     return type;
    }
  public void selectTypeRadioButtonMenuItem(int typeIndex){
    menuItemArr[typeIndex].setSelected(true);  
  }
}
