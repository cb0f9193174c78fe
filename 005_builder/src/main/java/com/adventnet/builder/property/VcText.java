/*
 * Edits a property as free text in the shared text field, with a "more" button that opens the
 * AdvancedPropertyEditor dialog. syncBoth first shows the typed text in the row and the shared
 * field. The text is then applied with editor.setAsText. If that throws, the error is reported and
 * both views revert to the advanced editor's first value. refreshView takes the same syncBoth path
 * with the advanced editor's value.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.property.propertyutils.ViewMoreButton;
import com.adventnet.builder.property.propertyutils.ViewTextField;
import com.adventnet.builder.property.propertyutils.ViewTextFieldListener;
import com.adventnet.builder.property.propertyutils.ViewsContainer;
import com.adventnet.builder.utils.general.Assert;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.beans.PropertyEditor;

final public class VcText extends ViewController implements ViewTextFieldListener,ActionListener,AdvPropToVcInterface{
	
	private final PropertyEditor editor;
	private final AdvancedPropertyEditor advPropEditor;
	private final BeanPropertyMaintainer propertyMaintainer;
	private final String propDisplayName;
	private final String descrip;

    public VcText(PropertyEditor newEditor, BeanPropertyMaintainer newPropertyMaintainer, String newPropDisplayName, String newDescrip){
		editor = newEditor;
		propertyMaintainer = newPropertyMaintainer;
		propDisplayName = newPropDisplayName;
		advPropEditor = new AdvancedPropertyEditor(propertyMaintainer, propDisplayName, this);
		descrip=newDescrip;
    }
  
	public void actionPerformed(ActionEvent ae){	
		advPropEditor.getCustomEditor().setVisible(true);
	}

	public boolean canSetStringValues(){
		return true;
	}

	public void focusLost(FocusEvent fe, String newPropValue){
		// Unchanged text is skipped, so leaving the field without editing does not call setAsText
		// again. This needs a row attached, since bpv is read without a null check, and temporary
		// focus loss is not filtered here.
		if(newPropValue.equals(bpv.getText())) 
			return;
		// The views are updated before the editor, which is why setTheProperty restores them when
		// the editor rejects the text.
		syncBoth(newPropValue);
		setTheProperty(newPropValue);
	}	

    public String getAsString() {
        return editor.getAsText();
    }
	
    public boolean isEditable() {
       return !advPropEditor.isUserDefined();
    }
    
  	public void refreshView(){
		syncBoth(advPropEditor.getValue()[0]);
    }

    public void setAsString(String string){
		setTheText(string);
    }

    public void setBasePropertyView(BasePropertyView newBpv){
        if (bpv!=null) {
			bpv.setViewController(null);
        }
        bpv = newBpv;
        if (bpv!=null){
            bpv.setFocusFlag(true);
			bpv.setText(advPropEditor.getValue()[0]);
            bpv.setToolTipText(descrip);
            bpv.setViewController(this);
        }
    }

	private void setTheProperty(String newInstName){
		try{
			editor.setAsText(newInstName);
		} catch (Exception e){
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg(" Exception occured when trying to set value on the editor ", e, "VcText"), null);
			// Restores both views to the value the advanced editor holds, undoing the text shown
			// by syncBoth.
			syncBoth(advPropEditor.getValue()[0]);
		}
	}

    public void setTheText(String newPropValue){
		syncBoth(newPropValue);
		setTheProperty(newPropValue);
	}  

    public void showMode(int viewMode){
       if (bpv == null || viewMode==bpv.getViewMode()) {
	   		return;
		}
            
		ViewMoreButton viewMoreBttn=ViewsContainer.viewMoreBttn;
        ViewTextField viewTxtFld=ViewsContainer.viewTxtFld;
		
        if (viewMode == 0){	
            bpv.setViewMode(viewMode);
            viewMoreBttn.setAll(this, bpv, BorderLayout.EAST);
            viewTxtFld.setAll(this, bpv, BorderLayout.CENTER);
            bpv.validate();	
            // The shared field starts with the row's current text, so switching to mode 0 shows no
            // change.
            viewTxtFld.setText(bpv.getText());
			if (bpv.hasFocus()) {
				viewTxtFld.requestFocus();
			}
            bpv.setFocusFlag(false);
			bpv.switchToEmptyBorder();
        } else  if (viewMode == 1){
            bpv.setViewMode(viewMode);
			bpv.setFocusFlag(true);
            if (viewMoreBttn.hasFocus() || viewTxtFld.hasFocus()){
                bpv.requestFocus();
            }
            viewMoreBttn.resetAll();
            viewTxtFld.resetAll();
            bpv.validate();	
			bpv.switchToDisplayBorder();
        }
    }

	/**
	 * Writes the row always, and the shared field only when this controller owns it in mode 0;
	 * refreshEditable then updates the field's editable state.
	 */
	final void syncBoth(String value){
		if (bpv!=null){
            bpv.setText(value);
            if (bpv.getViewMode()==0 && Assert.check(ViewsContainer.viewTxtFld.getViewTextFieldListener()==this,"VcText :  syncBoth ")){ 
				ViewsContainer.viewTxtFld.setText(value);
                ViewsContainer.viewTxtFld.refreshEditable();
            }	
		}
	}

}
