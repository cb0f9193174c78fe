/*
 * Builds the main Bean Builder window. The left side is a tab pane of project and library trees,
 * the right side a tab pane of Screen, Source and Interaction views, the bottom a progress and
 * status strip, and the top an optional toolbar. The constructor registers itself with
 * FrameUtility and then runs the setUp methods in order; the tree and main tab panes must exist
 * before setUpMainPanel puts them into the split pane. The panes are static, so they are shared
 * across instances, and the tab listeners reach them through the static setters. The setters that
 * swap a split-pane child save and restore the divider location so the layout does not jump.
 */
package com.adventnet.builder.beanbuilder.tool;

import com.adventnet.builder.beanbuilder.frame.CommonFrameInterface;
import com.adventnet.builder.beanbuilder.frame.FrameUtility;
import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.frame.MainUtility;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.utils.processhandling.ProgressInfoPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class BeanBuilderFrame implements CommonFrameInterface
{

	public static JTabbedPane treeTabPane = new JTabbedPane(SwingConstants.BOTTOM);
	/**
	 * Public because ProjectTreeTabListener moves this split pane between the project and library
	 * tab panels.
	 */
	public static JSplitPane projectSplitPane;
	
	private static JSplitPane mainSplitPane;
	
	/**
	 * Created at class load so main can hand it to MainUtility.startUp before the constructor
	 * fills its content pane.
	 */
	private static JFrame topFrame = new JFrame();
	private JPanel tmpPanel;
	private static JTabbedPane mainTabPane;

	/**
	 * Both tab panels are final; updateProjectTabPanel and updateLibraryTabPanel only replace what
	 * they contain.
	 */
	private static final JPanel projectTabPanel = new JPanel(new BorderLayout());
	private static final JPanel libraryTabPanel = new JPanel(new BorderLayout());
	
	/**
	 * One GridBag row: the progress bar goes in column 0 and the status label in column 1.
	 */
	private static JPanel progressPanel = new JPanel(new GridBagLayout());

	private Container contentPane;
	
	JPanel toolBarPanel = new JPanel(new BorderLayout());


	public BeanBuilderFrame()
	{
		
		contentPane = topFrame.getContentPane();
		contentPane.setLayout(new BorderLayout());
		//Initializing FrameUtility class.
		FrameUtility.setCommonFrameInterface(this);

		// The main tab pane has to exist before setUpMainPanel, which adds it to the split pane.
		setUpMenuBar();
		setUpToolBarPanel();
		setUpTreeTabPane();
		setUpMainTabPane();
		setUpMainPanel();
	}



	/**
	 * The divider location is an int pixel position widened to double.
	 */
	public double getMainSplitDividerLoc() {
		return mainSplitPane.getDividerLocation();
	}
	
	public Dimension getMainTabSize() {
		return mainTabPane.getSize();
	}
	
	public double getProjectSplitDividerLoc() {
		return projectSplitPane.getDividerLocation();
	}
	
	/**
	 * Index 0 maps to 0, index 1 to 1, and any other value, including -1 when no tab is selected,
	 * to 2.
	 */
	public int getSelectedTab() {
		if( mainTabPane.getSelectedIndex () == 0 ) {
			return 0;
		} else if (mainTabPane.getSelectedIndex () == 1) {
			return 1;
		} else {
			return 2;
		}
	}
	
	/**
	 * Tree tabs use codes 3 and 4 so they never overlap the main tab codes 0 to 2; Project (index
	 * 0) gives 3 and any other index gives 4.
	 */
	public int getSelectedTreeTab() {
		if( treeTabPane.getSelectedIndex() == 0 ) {
			return 3;
		} else {
			return 4;
		}
	}
	
	public static Dimension getTabPaneSize() {
		return mainTabPane.getSize();
	}
	
	public boolean isInsertCodeNeeded() {
		return false;
	}

	public static void main(String argv[])
	{
		MainUtility.setProductName("Bean Builder");	
		// Startup runs before the frame contents are built, and the frame is shown only after the
		// constructor has laid them out.
		MainUtility.startUp(argv, topFrame, "com/adventnet/builder/images/about_beanbuilder.jpg","com/adventnet/builder/images/masthead.png");
		new BeanBuilderFrame();
		MainUtility.showTopFrame(topFrame);
	}

	public void setEnabledOfTab(String tabName, boolean isToBeEnabled) {
		// indexOfTab returns -1 when no tab has that title, and such a call is ignored.
		int index = mainTabPane.indexOfTab(tabName);
		if (index != -1 ) 
			mainTabPane.setEnabledAt(index,isToBeEnabled);
	}
	
	public void setMainSplitDividerLoc(double loc) {
		mainSplitPane.setDividerLocation(loc);
	}
	
	public void setMainSplitRightComp(Component comp) {
		// The location is saved first and reapplied after the swap, so changing the right
		// component keeps the divider where it was.
		int loc = mainSplitPane.getDividerLocation();	
		mainSplitPane.setRightComponent(comp);
		mainSplitPane.setDividerLocation(loc);
	}
	
	public void setMainTabPane() {
		int loc = mainSplitPane.getDividerLocation();
		// A location of 0 counts as unset and falls back to 170, the same width setUpMainPanel
		// starts with.
		loc = loc == 0 ? 170:loc;
		mainSplitPane.setRightComponent(mainTabPane);
		mainSplitPane.setDividerLocation(loc);
	}
	
	public void setProgressBar(boolean toBeDisplayed) {
		ProgressInfoPanel progressBar = FrameUtility.getProgressBar();
		if ( toBeDisplayed ) {
			// When FrameUtility holds no progress bar, a new panel is created for this display.
			if (progressBar == null) {
				progressBar = new ProgressInfoPanel();
			}
			GridBagConstraints c3 = new GridBagConstraints();
		        c3.gridx = 0;
		        // Column 0 places the bar left of the status label in column 1; ipadx adds 170
		        // pixels of internal width.
		        c3.ipadx = 170;
		        c3.fill = GridBagConstraints.BOTH;
			progressPanel.add(progressBar,c3);
			progressBar.startProgress();
			progressPanel.revalidate ();
		} else {
			progressBar.stopProgress();
			progressPanel.remove(progressBar);
			// Revalidating after the add or remove makes the layout account for the bar appearing
			// or disappearing.
			progressPanel.revalidate ();
		}
	}

	public static void setProjectSplitBottomComp(Component comp) {
		int loc = projectSplitPane.getDividerLocation();
		projectSplitPane.setRightComponent(comp);
		projectSplitPane.setDividerLocation(loc);
	}
	
	public void setProjectSplitDividerLoc(double loc) {
		projectSplitPane.setDividerLocation(loc);
	}
	
	public static void setProjectSplitTopComp(Component comp) {
		int loc = projectSplitPane.getDividerLocation();
		projectSplitPane.setLeftComponent(comp);
		projectSplitPane.setDividerLocation(loc);
	}
	
	
	public void setSelectedTab(String tabName) {
		int index = mainTabPane.indexOfTab(tabName);
		if ( index != -1 ) {
			mainTabPane.setSelectedIndex(index);
		}
	}
	
	public void setUpMainPanel()
	{
		mainSplitPane = new JSplitPane();
		mainSplitPane.setDividerSize(4);
		mainSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		mainSplitPane.setRightComponent(mainTabPane);
		mainSplitPane.setLeftComponent(treeTabPane);
		// The tree pane starts 170 pixels wide.
		mainSplitPane.setDividerLocation(170);

		Container mainPanel = new JPanel (new BorderLayout());

		GridBagConstraints c3 = new GridBagConstraints();
	        // The status label sits in column 1, filling horizontally with weightx 0.2.
	        c3.weightx = 0.2;
	        c3.fill = GridBagConstraints.HORIZONTAL;
	        c3.gridx = 1;

		progressPanel.add(ERR.getStatusLabel(),c3);

		mainPanel.add("South",progressPanel);
		mainPanel.add("Center",mainSplitPane);


		contentPane.add(mainPanel,"Center");
	}

	public void setUpMainTabPane()
	{

		mainTabPane = new JTabbedPane();
		mainTabPane.setName("T_MainTabPane");
		mainTabPane.setTabPlacement(SwingConstants.BOTTOM);

		// Tab order Screen, Source, Interaction gives indices 0, 1 and 2, which getSelectedTab and
		// MainTabPaneListener rely on.
		mainTabPane.add(BuilderUtils.getString("Screen"),FrameUtility.getDrawAreaPanel());
		mainTabPane.add(BuilderUtils.getString("Source"),FrameUtility.getEditorPanel());
		mainTabPane.add(BuilderUtils.getString("Interaction"),FrameUtility.getInteractionPanel());

		// The listener reads the selected index in its constructor, so it is attached after the
		// tabs exist.
		mainTabPane.addChangeListener(new MainTabPaneListener(mainTabPane));

		LFStandardsSetter.getInstance().setLandFProps(mainTabPane);
	}

	public static void setUpMenuBar()
	{
		topFrame.setJMenuBar(FrameUtility.getMenuBar());
	}


	public void setUpToolBarPanel()
	{

		JComponent tool = FrameUtility.getToolBar();
		if(tool != null)
		{
			// The toolbar gets a fixed preferred size of 200 by 35 in the WEST slot, and the beans
			// palette takes the rest of the row.
			tool.setPreferredSize(new Dimension((int)200,(int)35));
			toolBarPanel.add(tool,BorderLayout.WEST);
			toolBarPanel.add(FrameUtility.getBeansPalette(),BorderLayout.CENTER);
			// The panel is always filled but only added when the property enables it;
			// showToolBarPanel can add or remove it later.
			if(JFCUTILS.builderProperty.isToolBarPaletteEnabled())contentPane.add(toolBarPanel,BorderLayout.NORTH);
		}
	}


	public void setUpTreeTabPane()
	{
		tmpPanel = new JPanel();
		tmpPanel.setBackground(Color.white);

		// Vertical split: project tree on top, screen tree below. The tab listeners later swap
		// either half.
		projectSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,FrameUtility.getProjectTree(),FrameUtility.getScreenTreePanel());
		projectSplitPane.setDividerSize(4);
		projectSplitPane.setOneTouchExpandable(true);
		
		projectTabPanel.add(projectSplitPane);
		// The divider starts 300 pixels from the top.
		projectSplitPane.setDividerLocation(300);

		treeTabPane.setName("T_TreeTabPane");

		// Project becomes index 0 and Library index 1, matching the PROJECT and LIBRARY constants
		// in ProjectTreeTabListener.
		treeTabPane.addTab(BuilderUtils.getString("Project"),projectTabPanel);
		treeTabPane.setMinimumSize(new Dimension(5,5));
		treeTabPane.setPreferredSize(new Dimension(155,5));

		treeTabPane.addChangeListener(new ProjectTreeTabListener(treeTabPane));

		treeTabPane.setTabPlacement(SwingConstants.BOTTOM);
		treeTabPane.addTab(BuilderUtils.getString("Library"),libraryTabPanel);

		LFStandardsSetter.getInstance().setLandFProps(treeTabPane);
	}

	public void showToolBarPanel(boolean flag) {
		if(flag) 
			contentPane.add(toolBarPanel,BorderLayout.NORTH);
		else
			contentPane.remove(toolBarPanel);

		// MainUtility is told the new toolbar visibility, and validate makes the content pane lay
		// itself out again after the add or remove.
		MainUtility.setToolBarVisible(flag);
		
		contentPane.validate();
	}
	
	public static void updateLibraryTabPanel(Component comp) {
		// Each tab panel holds a single child that is replaced each time.
		libraryTabPanel.removeAll();
		libraryTabPanel.add(comp);
	}
	
	public static void updateProjectTabPanel(Component comp) {
		projectTabPanel.removeAll();
		projectTabPanel.add(comp);
	}
}
