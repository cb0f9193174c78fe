package com.adventnet.builder.beanspalette;

import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.builder.utils.errorhandling.InternalBuilderError;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class acts as a container for all the jar files that have to be shown in
 * the palette. A palette implementation gets an object of this class and adds
 * it to the palette. This class has the functionality for a scrollable tab pane.
 *
 */
public class ToolBarPanel extends JPanel implements ActionListener, ChangeListener {
	/**
	 * All the beanGroup's ToolBars are added to the tabPane.
	 */
	private final JTabbedPane tabbedPane = new JTabbedPane();

	/**
	 * For adding the buttons to the left and right
	 */
	private final JPanel tabpanePanel = new JPanel(null);

	/*
	 * This member will contain all the beanGroups that is passed on to this
	 * TabPane, including those whose tabs are currently scrolled out.
	 */
	private final Vector beanGroupVec = new Vector(10);

	/**
	 * Icon of the button scrolling the current toolbar to the left.
	 */
	private static final ImageIcon leftIcon = new PngIcon("com/adventnet/builder/images/leftToolBarButtonImage.png");

	/**
	 * Icon of the button scrolling the current toolbar to the right.
	 */
	private static final ImageIcon rightIcon = new PngIcon("com/adventnet/builder/images/rightToolBarButtonImage.png");

	/**
	 * Icon of the button scrolling the tab pane to the left.
	 */
	private static final ImageIcon leftPanelIcon = new PngIcon("com/adventnet/builder/images/leftTabpaneButtonImage.png");

	/**
	 * Icon of the button scrolling the tab pane to the right.
	 */
	private static final ImageIcon rightPanelIcon = new PngIcon("com/adventnet/builder/images/rightTabpaneButtonImage.png");

	/**
	 * For Scrolling the Panel in Left for TabPane
	 */
	private final JButton leftPanelButton = new JButton(leftPanelIcon);

	/**
	 * For Scrolling the Panel in Right for TabPane
	 */
	private final JButton rightPanelButton = new JButton(rightPanelIcon);

	/**
	 * For Scrolling the current ToolBar in Left
	 */
	private final JButton left = new JButton(leftIcon);

	/**
	 * For Scrolling the current ToolBar in Right
	 */
	private final JButton right = new JButton(rightIcon);

	/**
	 * For Scrolling the toolbar horizontally
	 */
	private JComponent curToolBar;

	/*
	 * Holds the currently shown ToolBar.
	 */
	private final JPanel tempPanel = new JPanel(null);

	/**
	 * Panel with the scroll buttons and the current ToolBar, shown in the selected tab.
	 */
	private final JPanel mainToolBarPanel = new JPanel(null);

	/*
	 * For debugging purpose
	 */
	private final boolean debug = false;

	/**
	 * Instantiates a ToolBarPanel object with an empty tab pane and the scroll
	 * buttons.
	 */
	public ToolBarPanel() {
		// Visible tabs are always the last getTabCount() groups of beanGroupVec, and the
		// scrolled-out groups sit at the front. So group i is tab i + tabCount - size. With 5
		// groups and 3 tabs, group 3 is tab 1 and group 1 gives -1, which means hidden.
		super(new java.awt.BorderLayout());
		add(tabpanePanel, java.awt.BorderLayout.CENTER);
		tabbedPane.setName("T_PaletteTabPane");
		// tabpanePanel has no layout manager, so the tab pane needs explicit bounds. The wide
		// strip is clipped by the panel.
		tabbedPane.setPreferredSize(new Dimension(3000, 60));
		tabbedPane.setBounds(0, 0, 3000, 60);
		tabbedPane.addChangeListener(this);
		tabpanePanel.add(tabbedPane);
		tabpanePanel.addComponentListener(new PanelComponentListener(this));
		/*
		 * Adding the Buttons at the left and Right of tabbedPane
		 */
		leftPanelButton.setEnabled(false);
		leftPanelButton.setPreferredSize(new Dimension(20, 60));
		leftPanelButton.addActionListener(this);
		add(leftPanelButton, java.awt.BorderLayout.WEST);
		rightPanelButton.setEnabled(false);
		rightPanelButton.setPreferredSize(new Dimension(20, 60));
		rightPanelButton.addActionListener(this);
		add(rightPanelButton, java.awt.BorderLayout.EAST);

		/*
		 * Adding them to the Main Panel
		 */
		mainToolBarPanel.add(tempPanel);
		// The panel is not laid out yet, so its width here is 0. PanelComponentListener recomputes
		// these bounds on every resize.
		tempPanel.setBounds(20, 0, tabpanePanel.getBounds().width - 40, 30);
		tempPanel.setPreferredSize(new Dimension(tabpanePanel.getBounds().width - 40, 30));
		left.setBounds(0, 0, 20, 30);
		left.setEnabled(false);
		left.addActionListener(this);
		mainToolBarPanel.add(left);
		right.setBounds((tabpanePanel.getBounds().width) - 20, 0, 20, 30);
		right.setEnabled(false);
		right.addActionListener(this);
		mainToolBarPanel.add(right);
		LFStandardsSetter.getInstance().setLandFProps(tabbedPane);
	}

	/**
	 * Method activated for the Right and Left Buttons
	 *
	 */
	public void actionPerformed(final ActionEvent evtArg) {
		if (evtArg.getSource() == rightPanelButton) {
			// Scrolls the first visible group out. refreshPanelBttns only enables this button
			// while more than one tab is shown.
			tabbedPane.removeTabAt(0);
			stateChanged(null);
			refreshPanelBttns();
			tabbedPane.validate();
			tabbedPane.repaint();
		} else if (evtArg.getSource() == leftPanelButton) {
			// This is the group just before the first visible tab. With 5 groups and 3 tabs it is
			// index 1.
			final int index = beanGroupVec.size() - tabbedPane.getTabCount() - 1;
			final BeanGroup bg = (BeanGroup) beanGroupVec.elementAt(index);
			tabbedPane.insertTab(bg.getTitle(), null, bg.getToolBar(), bg.getToolTip(), 0);
			stateChanged(null);
			refreshPanelBttns();
			tabbedPane.validate();
			tabbedPane.repaint();
		} else if (evtArg.getSource() == left) {
			final int x = curToolBar.getLocation().x;
			if (curToolBar.getPreferredSize().width > tempPanel.getPreferredSize().width) {
				if (x != 0) {
					// Each click moves the toolbar 22 pixels right, until its x reaches 0.
					curToolBar.setBounds(x + 22, 0, curToolBar.getPreferredSize().width, 40);
				} else {
					left.setEnabled(false);
				}
			} else if (x == 0) {
				left.setEnabled(false);
			} else {
				curToolBar.setBounds(x + 22, 0, curToolBar.getPreferredSize().width, 40);
			}
			right.setEnabled(true);
		} else if (evtArg.getSource() == right) {
			final int x = curToolBar.getLocation().x;
			if (curToolBar.getPreferredSize().width > tempPanel.getPreferredSize().width) {
				// Each click moves the toolbar 22 pixels left, while x is not below the panel
				// width minus the toolbar width.
				if (x >= tempPanel.getPreferredSize().width - curToolBar.getPreferredSize().width) {
					curToolBar.setBounds(x - 22, 0, curToolBar.getPreferredSize().width, 40);
				} else {
					right.setEnabled(false);
				}
			} else {
				right.setEnabled(false);
			}
			left.setEnabled(true);
		}
	}

	/*
	 * Adds the beanGroup to the tab at the end.
	 */
	public void addToTab(final BeanGroup beanGrpArg) {
		addToTab(beanGrpArg, beanGroupVec.size());
	}

	/*
	 * Adds the beanGroup at the specified index.
	 */
	public void addToTab(final BeanGroup beanGrpArg, final int index) {
		final int tabIndex = index + tabbedPane.getTabCount() - beanGroupVec.size();
		beanGroupVec.insertElementAt(beanGrpArg, index);
		// A negative tab index means the position falls among the scrolled-out groups, so only the
		// vector changes.
		if (tabIndex > -1) {
			tabbedPane.insertTab(beanGrpArg.getTitle(), null, beanGrpArg.getToolBar(), beanGrpArg.getToolTip(), tabIndex);
		}
		refreshPanelBttns();
	}

	/*
	 * This method places the toolbar in the Panel. If the ToolBar is wider
	 * than the Panel, the right scroll button is enabled, otherwise disabled.
	 */
	private void changeToolBarToScroll(final JComponent toolBar) {
		this.curToolBar = toolBar;
		// Every newly shown toolbar starts at x 0, which is why left is disabled below.
		curToolBar.setBounds(0, 0, curToolBar.getPreferredSize().width, curToolBar.getPreferredSize().height);
		/*
		 * Enable the rightBttn.
		 */
		if (curToolBar.getPreferredSize().width > tempPanel.getPreferredSize().width) {
			right.setEnabled(true);
		} else {
			right.setEnabled(false);
		}
		tempPanel.removeAll();
		tempPanel.add(curToolBar);
		curToolBar.setVisible(true);
		left.setEnabled(false);
	}

	private void debug(final String dstrArg) {
		if (debug) {
			System.out.println("(" + this.getClass().getName() + ") - " + dstrArg);
		}
	}

	/**
	 * To check whether the arrows at Right and Left panel can be enabled and
	 * disabled
	 */
	private void refreshPanelBttns() {
		// Right stays enabled only with more than one tab, so one tab always remains. Left stays
		// enabled while any group is hidden.
		rightPanelButton.setEnabled(tabbedPane.getTabCount() > 1);
		leftPanelButton.setEnabled(tabbedPane.getTabCount() < beanGroupVec.size());
	}

	public void removeFromTab(final int beanGrpIndexArg) {
		final int tabIndex = (beanGrpIndexArg) + tabbedPane.getTabCount() - beanGroupVec.size();
		beanGroupVec.removeElementAt(beanGrpIndexArg);
		if (tabIndex > -1) {
			tabbedPane.removeTabAt(tabIndex);
		}
		// If the last visible tab went away, the last group is brought back so something stays
		// shown.
		if (tabbedPane.getTabCount() == 0 && beanGroupVec.size() > 0) {
			selectTab(beanGroupVec.size() - 1);
		}
		stateChanged(null);
		refreshPanelBttns();
	}

	public void removeFromTab(final BeanGroup beanGrpArg) {
		final int index = beanGroupVec.indexOf(beanGrpArg);
		if (index < 0) {
			throw new InternalBuilderError("ERROR: beanGrpArg (" + beanGrpArg + ") passed to removeFromTab(BeanGroup beanGrpArg)" + " is not present .");
		}
		removeFromTab(index);
	}

	public void selectTab(final int index) {
		int tabIndex = index + tabbedPane.getTabCount() - beanGroupVec.size();
		// Reinserts hidden groups at the front until the target is visible. The loop below then
		// drops the tabs before it, so the target becomes tab 0.
		while (tabIndex < 0) {
			final int x = beanGroupVec.size() - tabbedPane.getTabCount() - 1;
			final BeanGroup bg = (BeanGroup) beanGroupVec.elementAt(x);
			tabbedPane.insertTab(bg.getTitle(), null, bg.getToolBar(), bg.getToolTip(), 0);
			tabIndex++;
		}

		if (tabIndex != 0) {
			for (int i = 0; i < tabIndex; i++) {
				tabbedPane.removeTabAt(0);
			}
		}
		tabbedPane.setSelectedIndex(0);
		stateChanged(null);
		refreshPanelBttns();
		tabbedPane.validate();
		tabbedPane.repaint();
	}

	public void selectTab(final BeanGroup beanGrpArg) {
		final int index = beanGroupVec.indexOf(beanGrpArg);
		if (index < 0) {
			throw new InternalBuilderError("ERROR: beanGrpArg (" + beanGrpArg + ") passed to selectTab(BeanGroup beanGrpArg)" + " is not present .");
		}
		selectTab(index);
	}

	/**
	 * Called whenever the state of the tab is changed.
	 */
	public final void stateChanged(final ChangeEvent evtArg) {
		// The selected tab's own toolbar is moved into tempPanel, and mainToolBarPanel, holding
		// the scroll buttons, takes its place in the tab. Called with null after every
		// programmatic tab change.
		final Component selectedComponent = tabbedPane.getSelectedComponent();
		// Nothing to do if no tab is selected or the selected tab
		// already shows the mainToolBarPanel.
		if (selectedComponent == null || selectedComponent == mainToolBarPanel) {
			return;
		}
		/*
		 * Put the previously shown ToolBar back into the tab that held the
		 * mainToolBarPanel.
		 */
		final int index = tabbedPane.indexOfComponent(mainToolBarPanel);
		if (index != -1) {
			// Component 0 of tempPanel is the toolbar taken from that tab earlier, so it goes back
			// before the swap.
			tabbedPane.setComponentAt(index, tempPanel.getComponent(0));
		} else if (mainToolBarPanel.getParent() != null) {
			return;	// its tab is being removed; the remover calls again
		}
		/*
		 * Now show the mainToolBarPanel in the selected tab.
		 *
		 * Only if Something has been selected!
		 */
		if (tabbedPane.getSelectedIndex() > -1) {
			tabbedPane.setComponentAt(tabbedPane.getSelectedIndex(), mainToolBarPanel);
		}
		changeToolBarToScroll((JComponent) selectedComponent);
	}

	/*
	 * --------------------------------------------------------------------------
	 * -- Inner Class So that the Changes to the curToolBar in resize is
	 * reflected here.
	 */
	static class PanelComponentListener extends ComponentAdapter {
		private final ToolBarPanel owner;

		PanelComponentListener(final ToolBarPanel tbArg) {
			owner = tbArg;
		}

		/*
		 * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
		 */
		public void componentResized(final ComponentEvent evtArg) {
			// curToolBar is only set once a tab has been selected.
			if (owner.tabbedPane.getSelectedIndex() < 0) {
				return;
			}
			owner.tempPanel.setBounds(20, 0, owner.tabpanePanel.getBounds().width - 40, 30);
			owner.tempPanel.setPreferredSize(new Dimension(owner.tabpanePanel.getBounds().width - 40, 30));
			owner.right.setBounds((owner.tabpanePanel.getBounds().width) - 20, 0, 20, 30);
			if (owner.curToolBar.getPreferredSize().width > owner.tempPanel.getPreferredSize().width) {
				owner.right.setEnabled(true);
			} else {
				owner.right.setEnabled(false);
			}
		}
	} // End : PanelComponentListener
}
