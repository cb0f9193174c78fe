/*
 * Binds one named extra string property of the maintainer's wrapper to a property row. Edits go
 * through the shared text field from ViewsContainer. Each edit is written to the wrapper and then
 * read back, so the row shows what the wrapper stored rather than the raw typed text. showMode
 * lends the shared field to the row in mode 0 and returns it in mode 1.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.property.propertyutils.ViewTextField;
import com.adventnet.builder.property.propertyutils.ViewTextFieldListener;
import com.adventnet.builder.property.propertyutils.ViewsContainer;
import com.adventnet.builder.utils.general.Assert;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;

public class VcExtraStringProperty extends ViewController implements ViewTextFieldListener{

	String propertyName;
	PropertyMaintainer propertyMaintainer;
	
	public VcExtraStringProperty(String propertyName, PropertyMaintainer propertyMaintainer){
		this.propertyName = propertyName;
		this.propertyMaintainer = propertyMaintainer;
	}

	/**
	 * Temporary focus loss, such as switching windows, is ignored, so the value is committed only
	 * when focus really leaves the field.
	 */
	public void focusLost(FocusEvent fe, String newInstName){
		if (!fe.isTemporary()){
			propertyMaintainer.getWrapper().setExtraPropertyValue(propertyName,newInstName);
			setPropertyValue(propertyMaintainer.getWrapper().getExtraPropertyValue(propertyName));
		}
	}

	public boolean isEditable(){
		return true;

	}

	public void refreshView(){
		setPropertyValue(propertyMaintainer.getWrapper().getExtraPropertyValue(propertyName));
	}

	public void setBasePropertyView(BasePropertyView newBpv){
		if (bpv!=null) {
			bpv.setViewController(null);
		}
		bpv = newBpv;
		if (bpv!=null){
			bpv.setFocusFlag(true);
			// The initial text comes from the wrapper, and the tooltip is cleared because this
			// controller keeps no description.
			bpv.setText(propertyMaintainer.getWrapper().getExtraPropertyValue(propertyName));
			bpv.setToolTipText(null);
			bpv.setViewController(this);
		}
	}

	public void setPropertyValue(String text){
		if (bpv!=null){
			bpv.setText(text);
			// The shared field is updated only while the row is in mode 0 and the field's listener
			// is this controller; Assert.check reports the case where another controller owns it.
			if (bpv.getViewMode()==0 && (Assert.check(ViewsContainer.viewTxtFld.getViewTextFieldListener()==this,"VcInstanceName :  setInstanceName "))){ 
				ViewsContainer.viewTxtFld.setText(text);
			}	
		}

	}

	public void setTheText(String newInstName){		
		propertyMaintainer.getWrapper().setExtraPropertyValue(propertyName, newInstName);
		setPropertyValue(propertyMaintainer.getWrapper().getExtraPropertyValue(propertyName));
	}

	public void showMode(int viewMode){
		if (bpv == null || viewMode==bpv.getViewMode()) {
			return;
		}

		ViewTextField viewTxtFld=ViewsContainer.viewTxtFld;

		// The row's current text is copied into the shared field. Focus moves to the field only if
		// the row itself had it.
		if (viewMode == 0){	
			bpv.setViewMode(viewMode);	
			viewTxtFld.setAll(this, bpv, BorderLayout.CENTER);
			bpv.validate();	
			viewTxtFld.setText(bpv.getText());
			if (bpv.hasFocus()) {
				viewTxtFld.requestFocus();
			}
			bpv.setFocusFlag(false);
			bpv.switchToEmptyBorder();
		} else  if (viewMode == 1){
			bpv.setViewMode(viewMode);
			bpv.setFocusFlag(true);
			if (viewTxtFld.hasFocus()){
				bpv.requestFocus();
			}
			viewTxtFld.resetAll();
			bpv.validate();	
			bpv.switchToDisplayBorder();
		}
	}
}
