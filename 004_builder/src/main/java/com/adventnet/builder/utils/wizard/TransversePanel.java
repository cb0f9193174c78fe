/*
 * Drives a wizard. Named pages are stacked in a CardLayout, and the Previous and Next buttons move
 * between them only when the registered TransverseListener objects agree. nextCounter is the index
 * of the visible page, and previousCounter starts at the page count and moves opposite to it. Each
 * button handler copies the listener list, calls every listener, then moves the card and toggles
 * buttons. showFirstComponent and showLastComponent reuse these handlers through simulated clicks.
 */
package com.adventnet.builder.utils.wizard;

import com.adventnet.builder.utils.browser.BrowserAction;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Transverse TransversePanel contains Multiple Panels and controls wizard sequence
 */

public class TransversePanel extends JPanel implements ActionListener{

	private JPanel cardPanel=new JPanel();

	private CardLayout card;
	/**
	 * Index into panelList of the page on screen. It starts at 0, the first card added.
	 */
	private int nextCounter=0;
	/**
	 * Reset to noOfPanels by each addComponents call. Its return to noOfPanels marks the first
	 * page being back on screen.
	 */
	private int previousCounter;
	private int noOfPanels=0;
	/**
	 * Page names in insertion order, which matches card order, so elementAt(nextCounter) names the
	 * visible page.
	 */
	private Vector panelList = new Vector();
	private JButton nextButton = new JButton("Next >>");
	private JButton previousButton = new JButton("<< Previous");
	private JButton finishButton = new JButton("Finish");
	private JButton cancelButton = new JButton("Cancel");
	private JButton helpButton = new JButton("Help");
	private Vector listenerList = new Vector();

	public TransversePanel(){
		this(null);
	}

	public TransversePanel(String helpOrigin){
		BorderLayout borderLayout = new BorderLayout();
		JPanel buttonPanel = new JPanel();
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(borderLayout);
		buttonPanel.setLayout(gridBagLayout);
		card = new CardLayout();
		cardPanel.setLayout(card);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(10, 5, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gridBagLayout.setConstraints(previousButton, gbc);
		buttonPanel.add(previousButton);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gridBagLayout.setConstraints(nextButton, gbc);
		buttonPanel.add(nextButton);
		gbc.gridx = 2;
		gbc.gridy = 0;
		gridBagLayout.setConstraints(finishButton, gbc);
		buttonPanel.add(finishButton);
		gbc.gridx = 3;
		gbc.gridy = 0;
		gridBagLayout.setConstraints(cancelButton, gbc);
		buttonPanel.add(cancelButton);
		gbc.gridx = 4;
		gbc.gridy = 0;
		gridBagLayout.setConstraints(helpButton, gbc);
		// Without a help origin the Help button is never added to the panel.
		if(helpOrigin !=null)
		{ helpButton.addActionListener(new BrowserAction(helpOrigin,false));
		  buttonPanel.add(helpButton);
		}
		this.add(cardPanel, BorderLayout.CENTER);
		this.add(buttonPanel, BorderLayout.SOUTH);

		// Starts disabled because the wizard opens on its first page.
		previousButton.setEnabled(false);
		previousButton.addActionListener(this);
		nextButton.addActionListener(this);
		finishButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}
	public void actionPerformed(ActionEvent ae){
		Object source = ae.getSource();
		if(source == nextButton){
			boolean canChange=false;
			Vector listenerClone;
			synchronized(this){ // get lock before calling unknown code;
					// Copying the list keeps this loop unaffected if a listener adds or removes
					// listeners during its callback.
					listenerClone = (Vector) listenerList.clone();
			}
			int nooflisteners = listenerClone.size();
			for(int i=0; i < nooflisteners ; i++){
				TransverseListener listener = (TransverseListener)listenerClone.elementAt(i);
				// Every listener is called, and the result is the AND of all answers. Answers of
				// true then false leave canChange false. With no listeners it stays false and the
				// page does not move.
				canChange = listener.nextActionPerformed((String)panelList.elementAt(nextCounter)) && (i == 0 || canChange);
			}
			if(canChange){
				previousButton.setEnabled(true);
				card.next(cardPanel);
				nextCounter ++;
				previousCounter--;
				// With three pages, the second successful Next sets nextCounter to 2, which
				// disables Next and enables Finish.
				if(nextCounter==(noOfPanels-1)){
					nextButton.setEnabled(false);
					finishButton.setEnabled(true);
				}
			}
		}
		else if(source == previousButton){
			boolean canChange=false;
			Vector listenerClone;
			synchronized(this){ // get lock before calling unknown code;
				 listenerClone = (Vector) listenerList.clone();
			}
			int nooflisteners = listenerClone.size();
			for(int i=0; i < nooflisteners ; i++){
				TransverseListener listener = (TransverseListener)listenerClone.elementAt(i);
				try{
					// Exceptions from a listener are swallowed so the rest still run. canChange
					// keeps the answer of the last listener that returned.
					canChange = listener.previousActionPerformed((String)panelList.elementAt(nextCounter));
				}
				catch (Exception e){
				}
			}
			if(canChange){
				nextButton.setEnabled(true);
				card.previous(cardPanel);
				nextCounter--;
				previousCounter++;
				// With three pages, previousCounter is 3 only when page 0 is back on screen, which
				// disables Previous.
				if(previousCounter==noOfPanels){
					previousButton.setEnabled(false);
				}
			}
			else{
				// A refused step back, which includes having no listeners, disables Finish.
				finishButton.setEnabled(false);
			}
		}
		else if(source == cancelButton){

			Vector listenerClone;
			synchronized(this){// get lock before calling unknown code;
					listenerClone = (Vector) listenerList.clone();
			}
			int nooflisteners = listenerClone.size();
			for(int i=0; i < nooflisteners ; i++){
				TransverseListener listener = (TransverseListener)listenerClone.elementAt(i);
				try{
				    listener.cancelActionPerformed((String)panelList.elementAt(nextCounter));
				}
				catch (Exception e){
				}
			}
		}
		else if(source == finishButton){
			Vector listenerClone;
			synchronized(this){ // get lock before calling unknown code;
					listenerClone = (Vector) listenerList.clone();
			}
			int nooflisteners = listenerClone.size();
			for(int i=0; i < nooflisteners ; i++){
				TransverseListener listener = (TransverseListener)listenerClone.elementAt(i);
				boolean exit = listener.finishActionPerformed();

				// Any listener returning true disables Finish, and the remaining listeners are
				// still called.
				if(exit)
				{
					finishButton.setEnabled(false);
				}
			}
		}
	}

	public void addComponents(String panelString, Component comp){
		cardPanel.add(panelString, comp);
		panelList.addElement(panelString);
		noOfPanels++;
		previousCounter=noOfPanels;
	}

	public void addTransverseListener(TransverseListener listener){
		// Duplicates are ignored, so each listener is asked once per click.
		if(!listenerList.contains(listener)){
			listenerList.addElement(listener);
		}
	}
	public void removeTransverseListener(TransverseListener listener){
		if(listenerList.contains(listener)){
			listenerList.removeElement(listener);
		}
	}
	public void setEnableFinishButton(boolean bool){
		finishButton.setEnabled(bool);
	}
	public void showFirstComponent(){
		while(nextCounter > 0){
			int before = nextCounter;
			previousButton.doClick();
			// Stops when a listener refuses the step, since otherwise the loop would keep clicking
			// on the same page.
			if(nextCounter == before){
				break;
			}
		}
	}
	public void showLastComponent(){
		while(nextCounter < (noOfPanels -1) ){
			int before = nextCounter;
			nextButton.doClick();
			// Same guard as in showFirstComponent, for a refused Next.
			if(nextCounter == before){
				break;
			}
		}
	}
}
