/*
 * Edits a property whose editor offers a fixed set of tags, chosen from the shared combo box, with
 * a "more" button for the AdvancedPropertyEditor dialog. Combo box picks and typed strings both go
 * through editor.setAsText. Failures are reported through the default error handler rather than
 * thrown. The model is built once from editor.getTags and wraps the usual model so that
 * reselecting the current tag still notifies listeners. updateComboBox re-reads the editor and
 * pushes the value into the row, and into the shared combo box when this controller owns it in
 * mode 0.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.property.propertyutils.ViewComboBox;
import com.adventnet.builder.property.propertyutils.ViewComboBoxListener;
import com.adventnet.builder.property.propertyutils.ViewMoreButton;
import com.adventnet.builder.property.propertyutils.ViewsContainer;
import com.adventnet.builder.utils.general.Assert;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class VcSelector extends ViewController implements ActionListener,ViewComboBoxListener,AdvPropToVcInterface{

	FixedDefaultComboBoxModel defCbxModel;
	PropertyEditor editor;
	AdvancedPropertyEditor advPropEditor;
	BeanPropertyMaintainer propertyMaintainer;
	String descrip;
	String propDisplayName;


	public VcSelector(PropertyEditor newEditor,  BeanPropertyMaintainer newPropertyMaintainer, String newPropDispName, String newDescrip) {
		editor = newEditor;
		propertyMaintainer = newPropertyMaintainer;
		propDisplayName=newPropDispName;
		advPropEditor = new AdvancedPropertyEditor(propertyMaintainer, propDisplayName, this);
		// Tags are read only here, so later changes to the editor's tag list do not reach the
		// model.
		defCbxModel=new FixedDefaultComboBoxModel(this, editor.getTags());
		descrip=newDescrip;
	}

	public void actionPerformed(ActionEvent ae){
		advPropEditor.getCustomEditor().setVisible(true);
	}

	public boolean canSetStringValues(){
		return true;
	}

	public String getAsString() {
		return editor.getAsText();
	}

	public ComboBoxModel getComboBoxModel(){
		return defCbxModel;
	}

	public boolean isEditable(){
		return !advPropEditor.isUserDefined();
	}

	public void itemStateChanged(Object obj, int changeFlag){	
		// The cast relies on the model holding only the String tags.
		setValue((String)obj);
	}

	public void refreshView(){
		updateComboBox();
	}

	public void setAsString(String string){
		// Typed text is accepted only if it exactly equals a tag. For example, with tags "Left"
		// and "Right", "left" gives index -1 and shows an error instead of changing anything.
		if (defCbxModel.getIndexOf(string)!=-1){
			setValue(string);
		} else {
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(new StringBuffer("ERROR: The tag value ").append(string).append(" is invalid ").toString(), null);
		}
	}

	/**
	 * @param	newBpv  BasePropertyView.
	 */
	public void setBasePropertyView(BasePropertyView newBpv){
		if (bpv!=null) {
			bpv.setViewController(null);
			// The old row's colour is reset, since showMode or updateComboBox may have left it
			// blue.
			bpv.setForeground(Color.black);
		}
		bpv = newBpv;
		if (bpv!=null){
			bpv.setFocusFlag(true);
			bpv.setText(advPropEditor.getValue()[0]);
			bpv.setToolTipText(descrip);
			bpv.setViewController(this);
		}
	}

	private void setValue(String obj){
		try{
			// Any exception from the editor is caught and shown as a message, so a bad tag never
			// propagates to the caller.
			editor.setAsText(obj);
		} catch (Exception e) {
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg(new StringBuffer("ERROR: Exception occurred when trying to set value ").append(obj).append(" on editor ").toString(), e, "VcSelector"), null);
		}
	}

	public void showMode(int viewMode){
		if (bpv==null || viewMode==bpv.getViewMode()){
			return;
		}
		
		ViewMoreButton viewMoreBttn=ViewsContainer.viewMoreBttn;
		ViewComboBox viewCbBx=ViewsContainer.viewCbBx;

		bpv.setForeground((!isEditable() && viewMode!=1)?Color.blue:Color.black);
		if (viewMode == 0){	
			bpv.setViewMode(viewMode);
			viewMoreBttn.setAll(this, bpv, BorderLayout.EAST);
			viewCbBx.setAll(this, bpv, BorderLayout.CENTER);
			bpv.validate();	
			// The editor's current text is selected so the closed combo box matches the editor's
			// value.
			viewCbBx.setCurrentSelectedItem(editor.getAsText());	
			if(bpv.hasFocus()){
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
		String currentEditorValue = editor.getAsText();
		if (bpv!=null){
			bpv.setText(advPropEditor.getValue()[0]);
			bpv.setForeground((!isEditable() && bpv.getViewMode()!=1)?Color.blue:Color.black);
			if (bpv.getViewMode()==0 && Assert.check(ViewsContainer.viewCbBx.getViewComboBoxListener()==this,"VcSelector :  updateComboBox ")){ 
				ViewsContainer.viewCbBx.setCurrentSelectedItem(currentEditorValue);	
				ViewsContainer.viewCbBx.refreshEditable();
			}	
		}
	}
	
	static class FixedDefaultComboBoxModel extends DefaultComboBoxModel{
		
		private final VcSelector selector;
		
		public FixedDefaultComboBoxModel(VcSelector a2vc){
			super();
			selector = a2vc;
		}
		
		public FixedDefaultComboBoxModel(VcSelector a2vc, Object[] tags){
			super(tags);
			selector = a2vc;
		}
		
		/**
		 * A different item, or a first item chosen when nothing was selected, goes through the
		 * normal selection. For example, choosing "Left" while "Left" is already selected, or null
		 * while nothing is selected, takes the else branch.
		 */
		public void setSelectedItem(Object anObject) {
			
			Object sObject = getSelectedItem();
			if( ( (sObject != null) && !sObject.equals(anObject)) ||
				( (sObject == null) && (anObject != null) ) ){
				super.setSelectedItem(anObject);
			}else{
				
				//signal gui to change even when the selection is unchanged.
				this.fireContentsChanged(this, -1, -1);
			}
		}

	}
}
