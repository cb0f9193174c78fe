/*
 * Edits an object-valued property through an ObjectEditor. The editor's own combo box model
 * supplies the choices, and the "more" button opens an AdvancedPropertyEditor dialog. Selections
 * from the shared combo box go straight to editor.setSelectedObject. The row text is always taken
 * from the advanced editor's first value. When the advanced editor reports a user-defined value
 * the controller is not editable, and the row is drawn in blue outside mode 1.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.property.propertyutils.ViewComboBox;
import com.adventnet.builder.property.propertyutils.ViewComboBoxListener;
import com.adventnet.builder.property.propertyutils.ViewMoreButton;
import com.adventnet.builder.property.propertyutils.ViewsContainer;
import com.adventnet.builder.utils.general.Assert;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;

public class VcObject extends ViewController implements ActionListener,ViewComboBoxListener,AdvPropToVcInterface{

	ObjectEditor editor;
	AdvancedPropertyEditor advPropEditor;
	BeanPropertyMaintainer propertyMaintainer;
	String propDisplayName;
	String descrip;

    public VcObject(ObjectEditor newEditor, BeanPropertyMaintainer newPropertyMaintainer, String newPropDispName, String newDescrip){
		editor = newEditor;
		propertyMaintainer=newPropertyMaintainer;
		propDisplayName = newPropDispName;
		advPropEditor = new AdvancedPropertyEditor(propertyMaintainer, propDisplayName, this);
		descrip=newDescrip;
    }

	public void actionPerformed(ActionEvent ae){
		advPropEditor.getCustomEditor().setVisible(true);
	}

	/**
	 * String entry is refused, and setAsString does nothing, so values change only through the
	 * combo box or the dialog.
	 */
	public boolean canSetStringValues(){
		return false;
	}

	public String getAsString(){
		return editor.getAsText();
	}

	public String getAsText(){
		return editor.getAsText();
	}

    public ComboBoxModel getComboBoxModel(){
        return editor.getComboBoxModel();
    }

	public boolean isEditable(){
		return !advPropEditor.isUserDefined();
	}
    
    public void itemStateChanged(Object obj, int changeFlag){
        // The cast relies on the model from editor.getComboBoxModel holding
        // ObjectEditor.WrapObject items.
        editor.setSelectedObject((ObjectEditor.WrapObject)obj);
    }
    
	public void refreshView(){
        updateComboBox();
    }
    
	public void setAsString(String string){
	}

	public void setBasePropertyView(BasePropertyView newBpv){
        if (bpv!=null) {
            bpv.setViewController(null);
        }
        bpv = newBpv;
        if (bpv!=null){
            bpv.setFocusFlag(true);
			// Row text comes from the advanced editor, not the ObjectEditor, so a user-defined
			// value is shown as the dialog holds it.
			bpv.setText(advPropEditor.getValue()[0]);
            bpv.setToolTipText(descrip);
            bpv.setViewController(this);
        }
    }

    public void showMode(int viewMode){
        if (bpv==null || viewMode==bpv.getViewMode()) {
			return;
		}
		
		ViewMoreButton viewMoreBttn=ViewsContainer.viewMoreBttn;
		ViewComboBox viewCbBx=ViewsContainer.viewCbBx;

		// Colour is set before the mode switch: blue only for a non-editable value in mode 0,
		// black otherwise.
		bpv.setForeground((!isEditable() && viewMode!=1)?Color.blue:Color.black);
		if (viewMode == 0){	
			bpv.setViewMode(viewMode);
			viewMoreBttn.setAll(this, bpv, BorderLayout.EAST);
            viewCbBx.setAll(this, bpv, BorderLayout.CENTER);
			bpv.validate();
            // The selection uses the editor's selected object so it matches the WrapObject items
            // in the model.
            viewCbBx.setCurrentSelectedItem(editor.getSelectedObject());
			if (bpv.hasFocus()) {
				viewCbBx.requestFocus();
			}
            bpv.setFocusFlag(false);
			bpv.switchToEmptyBorder();
		} else  if (viewMode == 1){	
			bpv.setViewMode(viewMode);
			bpv.setFocusFlag(true);
			if (viewMoreBttn.hasFocus() || viewCbBx.hasFocus()){
				bpv.requestFocus();
			}
			viewMoreBttn.resetAll();
			viewCbBx.resetAll();
			bpv.validate();	
			bpv.switchToDisplayBorder();
		}
	}
    
    public void updateComboBox(){   
        if (bpv!=null){
            editor.getAsText();
            bpv.setText(advPropEditor.getValue()[0]);
            bpv.setForeground((!isEditable() && bpv.getViewMode()!=1)?Color.blue:Color.black);
            // The shared combo box is touched only while this controller owns it in mode 0.
            // refreshEditable then lets it pick up a change in isEditable.
            if (bpv.getViewMode()==0 && Assert.check(ViewsContainer.viewCbBx.getViewComboBoxListener()==this,"VcSelector :  updateComboBox ")){ 
                ViewsContainer.viewCbBx.setCurrentSelectedItem(editor.getSelectedObject());	
				ViewsContainer.viewCbBx.refreshEditable();
            }	
        }       
    }
}
