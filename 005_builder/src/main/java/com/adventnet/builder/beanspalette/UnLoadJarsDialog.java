/*
 * Dialog that lists bean groups by jar file name and lets the user mark groups for unloading. show
 * fills the list, calls setVisible(true), and returns whatever removedPropertiesVec holds once
 * that call returns. It relies on the call returning only after the dialog is hidden. OK keeps the
 * groups taken out with Remove, while Cancel and closing set the collection to null. endCleanUp
 * then empties the list and re-enables Remove, so the same dialog can be shown again.
 */
package com.adventnet.builder.beanspalette;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class UnLoadJarsDialog extends CustomDialog implements ActionListener, ListSelectionListener, WindowListener, ListCellRenderer {
	private final JButton okBttn = new JButton(BuilderUtils.getString("OK")),
	cancelBttn = new JButton(BuilderUtils.getString("Cancel")), removeBttn = new JButton(BuilderUtils.getString("Remove"));

	private DefaultListModel defListModel = new DefaultListModel();

	private final JList beanGroupsList = new JList(defListModel);

	/**
	 * Groups moved out by Remove during one showing. show creates it afresh; it becomes null after
	 * Cancel or a close.
	 */
	private Vector removedPropertiesVec;

	/**
	 * Set while the model changes in bulk, so that valueChanged ignores those selection events.
	 */
	private boolean dontListen = false;

	private DefaultListCellRenderer rendererLbl = new DefaultListCellRenderer();

	public UnLoadJarsDialog(final JFrame parentArg) {
		super(parentArg, BuilderUtils.getString("List of Loaded Jars"), true);
		// Closing the window does nothing on its own; windowClosing sends it down the same path as
		// Cancel.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setUpGui();
		okBttn.addActionListener(this);
		cancelBttn.addActionListener(this);
		removeBttn.addActionListener(this);
		beanGroupsList.addListSelectionListener(this);
		beanGroupsList.setCellRenderer(this);
	}

	public void actionPerformed(final ActionEvent evtArg) {
		final Object obj = evtArg.getSource();
		if (obj == okBttn) {
			setVisible(false);
		} else if (obj == cancelBttn) {
			cancelOrWindowClose();
		} else if (obj == removeBttn) {
			final int index = beanGroupsList.getSelectedIndex();
			if (index < 0) {
				return;
			}
			// The removed group is recorded before it leaves the model, since the index is only
			// valid until then.
			removedPropertiesVec.addElement(defListModel.elementAt(index));
			defListModel.removeElementAt(index);
			if (defListModel.isEmpty()) {
				return;
			}
			// The selection stays at the same index, or moves back one when the last row went:
			// with 3 rows, removing index 2 leaves 2 rows and selects index 1.
			beanGroupsList.setSelectedIndex(index == defListModel.getSize() ? index - 1 : index);
		}
	}

	public void cancelOrWindowClose() {
		removedPropertiesVec = null;
		setVisible(false);
	}

	private void endCleanUp() {
		dontListen = true;
		defListModel.removeAllElements();
		dontListen = false;
		removedPropertiesVec = null;
		removeBttn.setEnabled(true);
		setVisible(false);
	}

	public Component getListCellRendererComponent(final JList jListArg, final Object objArg, final int index, final boolean isSelected, final boolean hasFocus) {
		// The default renderer is called with empty text only to take its selection and focus
		// styling. The text is then set to the row index and jar file name, as "(0) - " followed
		// by the name.
		rendererLbl.getListCellRendererComponent(jListArg, "", index, isSelected, hasFocus);
		rendererLbl.setText("(" + index + ") - " + ((BeanGroup) objArg).getJarInfo().getJarFileName());
		return rendererLbl;
	}

	private void setUpGui() {
		getContentPane().setLayout(new BorderLayout());
		final JComponent comp = new JScrollPane(beanGroupsList);
		comp.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 2, 5), new EtchedBorder()));
		getContentPane().add(comp, BorderLayout.CENTER);
		final Container container = new JPanel();
		getContentPane().add(container, BorderLayout.SOUTH);
		container.add(okBttn);
		container.add(cancelBttn);
		container.add(removeBttn);
		pack();
	}

	public Vector show(final Vector beanGroupVecArg) {
		removedPropertiesVec = new Vector(7);
		int i = 1;
		final Enumeration enumer = beanGroupVecArg.elements();
		while (enumer.hasMoreElements()) {
			dontListen = true;
			defListModel.addElement(enumer.nextElement());
			dontListen = false;
		}
		if (!defListModel.isEmpty()) {
			beanGroupsList.setSelectedIndex(0);
		} else {
			// With no groups to show, Remove starts disabled; endCleanUp enables it again for the
			// next showing.
			removeBttn.setEnabled(false);
		}
		pack();
		setVisible(true);
		// Read before endCleanUp, which sets removedPropertiesVec to null.
		final Vector v = removedPropertiesVec;
		endCleanUp();
		return v;
	}

	/**
	 * Remove is enabled only while a row is selected, and only once the selection has settled.
	 */
	public void valueChanged(final ListSelectionEvent evtArg) {
		if (dontListen || evtArg.getValueIsAdjusting()) {
			return;
		}
		final int index = beanGroupsList.getSelectedIndex();
		if (index > -1) {
			removeBttn.setEnabled(true);
		} else {
			removeBttn.setEnabled(false);
		}
	}

	public void windowClosing(final WindowEvent evt) {
		cancelOrWindowClose();
	}
}
