/*
 * Shows an array-valued property as a combo box whose first entry is the marker " List [ ] ",
 * followed by the array's elements. A "more" button opens an IndexedPropertyEditor. Elements are
 * drawn through the array's component editor: as text when that editor cannot paint, or painted
 * into a shared label when it can. updateModel rebuilds the model from editor.getObjectArr.
 * updateList then pushes the model into the shared combo box, but only when this controller owns
 * it in mode 0. refreshView runs the two in that order.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.property.propertyutils.ViewComboBox;
import com.adventnet.builder.property.propertyutils.ViewComboBoxListener;
import com.adventnet.builder.property.propertyutils.ViewMoreButton;
import com.adventnet.builder.property.propertyutils.ViewsContainer;
import com.adventnet.builder.utils.general.Assert;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class VcIndexed extends ViewController implements ActionListener,ViewComboBoxListener,ListCellRenderer {

	private static final String INDICATE_STRING = " List [ ] ";
	/**
	 * One static label is reused for every cell of every instance, so each render call resets its
	 * colours, text and editor before returning it.
	 */
	private static final RendererLbl rendererLbl = new RendererLbl();

	DefaultComboBoxModel defCbxModel;
	ArrayEditor editor;
	IndexedPropertyEditor ipe;
	String descrip;
	
	VcCanvasHelper vcCanvasHelper;

	public VcIndexed(ArrayEditor arrayEditor, BeanPropertyMaintainer propertyMaintainer, String propDisplayName, String newDescrip){
		descrip=newDescrip;
		editor = arrayEditor;
		updateModel();
		// A canvas helper is created only when the component editor both paints and has a custom
		// editor; otherwise getVcCanvasHelper returns null.
		if (editor.getComponentEditor().isPaintable() && editor.getComponentEditor().supportsCustomEditor()){
			PropertyEditor compEditor = PropertyEditorManager.findEditor(arrayEditor.getComponentType());
			vcCanvasHelper = new VcCanvasHelper(compEditor, propertyMaintainer, propDisplayName);
		}
		ipe = new IndexedPropertyEditor(this, propertyMaintainer, propDisplayName);
	}

	public void actionPerformed(ActionEvent ae){
		ipe.getCustomEditor().setVisible(true);

	}

	public ComboBoxModel getComboBoxModel(){
		return defCbxModel;
	}

	public ArrayEditor getEditor(){
		return editor;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
		if(isSelected) {
			rendererLbl.setBackground(list.getSelectionBackground());
			rendererLbl.setForeground(list.getSelectionForeground());
		} else {
			rendererLbl.setBackground(list.getBackground());
			rendererLbl.setForeground(list.getForeground());
		}
		
		rendererLbl.setEditor(null);
		// Identity comparison works because updateModel inserts this same constant instance; an
		// equal but distinct string would go to the element branch.
		if (value == INDICATE_STRING){
			rendererLbl.setText(INDICATE_STRING);
		} else {
			// The one component editor is reused for every element, so setting each value replaces
			// the last and the label reflects only the element being rendered now.
			PropertyEditor compEditor = (PropertyEditor)editor.getComponentEditor();

			((PropertyEditor)compEditor).setValue(value);

			if (compEditor.isPaintable()==false){
				rendererLbl.setText(compEditor.getAsText());
			} else {
				rendererLbl.setEditor(compEditor);
				// A single space keeps the label at text height while paintComponent draws the
				// value over it.
				rendererLbl.setText(" ");
			}
		}
		return rendererLbl;
	}
	
	public VcCanvasHelper getVcCanvasHelper(){
		return vcCanvasHelper;
		
	}

	public boolean isEditable(){
		return true;
	}

	/**
	 * Selections are ignored, so picking an element in the list does not change the property.
	 */
	public void itemStateChanged(Object obj, int changeFlag){}

	public void refreshView(){
		updateModel();
		updateList();
	}

	/**
	 * @param	newBpv  BasePropertyView.
	 */
	public void setBasePropertyView(BasePropertyView newBpv){
		if (bpv!=null) {
			bpv.setViewController(null);
		}
		bpv = newBpv;
		if (bpv!=null){
			bpv.setFocusFlag(true);
			// The row always shows the marker, never an element value.
			bpv.setText(INDICATE_STRING);
			bpv.setToolTipText(descrip);
			bpv.setViewController(this);
		}
	}

	public void showMode(int viewMode){
		if (bpv == null || viewMode==bpv.getViewMode()) {
			return;
		}

		ViewMoreButton viewMoreBttn=ViewsContainer.viewMoreBttn;
		ViewComboBox viewCbBx=ViewsContainer.viewCbBx;

		if (viewMode == 0){	
			bpv.setViewMode(viewMode);
			viewMoreBttn.setAll(this, bpv, BorderLayout.EAST);
			viewCbBx.setAll(this, bpv, BorderLayout.CENTER, this);
			bpv.validate();	
			// Selecting the marker keeps the closed combo box reading " List [ ] " instead of the
			// first element.
			viewCbBx.setCurrentSelectedItem(INDICATE_STRING);	
			if (bpv.hasFocus()) {
				viewCbBx.requestFocus();
			}
			bpv.setFocusFlag(false);
			bpv.switchToEmptyBorder();
		} else  if (viewMode == 1){
			bpv.setViewMode(viewMode);
			bpv.setFocusFlag(true);
			// If either shared widget had focus, focus goes to the combo box before both widgets
			// are reset.
			if (viewMoreBttn.hasFocus() || viewCbBx.hasFocus()){
				viewCbBx.requestFocus();
			}
			viewMoreBttn.resetAll();
			viewCbBx.resetAll();
			bpv.validate();	
			bpv.switchToDisplayBorder();
		}
	}

	void updateList(){	
		if (bpv!=null){
			bpv.setText(INDICATE_STRING);
			// When the combo box is not lent to this controller, the new model stays only in
			// defCbxModel until getComboBoxModel is asked for it.
			if (bpv.getViewMode()==0 && Assert.check(ViewsContainer.viewCbBx.getViewComboBoxListener()==this,"VcIndexed :  updateList ")){ 
				ViewsContainer.viewCbBx.setModel(defCbxModel);
			}	
		}
	}


	/**
	 * Rebuilds the combo box model from the editor's array values, headed by the list indicator.
	 */
	public void updateModel(){
		defCbxModel=new DefaultComboBoxModel();
		defCbxModel.insertElementAt(INDICATE_STRING, 0);
		
		Object[] objectValues=editor.getObjectArr();
		// A null array leaves only the marker; for example, a three-element array gives four
		// entries, with the marker at index 0.
		if (objectValues == null) {
            return;
        }
        for(int i=0; i<objectValues.length; i++) {
			defCbxModel.addElement(objectValues[i]);
        }
	}

	private static class RendererLbl extends JLabel{

		PropertyEditor compEditor;

		RendererLbl(){
			setOpaque(true);
		}
		
		public void paintComponent(Graphics g){
			super.paintComponent(g);
			if (compEditor != null) {
				// The editor set by the renderer paints its current value on top of the label's
				// opaque background.
				VcCanvasHelper.paintEditorValue(g, this, compEditor);
				
			}
		}

		private void setEditor(PropertyEditor compEditor){
			this.compEditor = compEditor;
		}

	}

}
