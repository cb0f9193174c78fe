/*
 * Builds a Swing form that collects a new screen's name, title, width, height and look-and-feel
 * choice, and hands those values to code generation as maps. The constructors call init, which
 * creates the components in initVariables, arranges them in setUpGUI and then applies labels,
 * ranges and defaults in setUpProperties; each step depends on the fields the step before it
 * filled. getJavaTemplateReplaceableParams and getReplaceableParameters read the widgets' current
 * values each time they are called. validateScreen checks the name for blanks, Java keywords and
 * clashes with existing screens before it is used. Parameters come from the applet when one was
 * given, and from Utility otherwise.
 */
package com.adventnet.builder.beanbuilder.autoui;

import com.adventnet.apiutils.Utility;
import com.adventnet.beans.utilbeans.NumericSpinControl;
import com.adventnet.beans.utilbeans.OptionDialogInformer;
import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.frame.NTreeAction;
import com.adventnet.builder.framework.utils.constants.BuilderConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.ScreenNameTextField;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.swing.ColorComboBox;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

public class ScreenParameterPanel extends JPanel implements AutoUIPanelInterface,AutoUIParamsInterface
{
	/**
	 * Set at the end of init, so any later call to init returns at once and does not rebuild the
	 * components.
	 */
	private boolean initialized = false;
	/**
	 * When non-null, getParameter reads from it and the title icon is looked up through it; the
	 * no-argument constructor leaves it null.
	 */
	private Applet applet = null;
	/**
	 * Changed only by start and stop.
	 */
	private boolean running = false;
	JPanel Top = null;
	JPanel JPanel4 = null;
	JPanel JPanel22 = null;
	JLabel JLabel1 = null;
	ScreenNameTextField ScreenNameField = null;
	JLabel JLabel11 = null;
	JTextField ScreenTitleField = null;
	JPanel JPanel8 = null;
	JLabel JLabel2 = null;
	JPanel JPanel3 = null;
	JPanel JPanel23 = null;
	JLabel ScreenWidthLabel11 = null;
	NumericSpinControl ScreenHeightControl11 = null;
	JLabel ScreenHeightLabel11 = null;
	NumericSpinControl ScreenWidthControl11 = null;
	JPanel JPanel2 = null;
	ColorComboBox LAFComboBox11 = null;
	OptionDialogInformer OptionDialogInformer1 = null;
	/**
	 * One shared constraints object that every setConstraints call overwrites, so each add must
	 * come right after the setConstraints call that describes it.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	/**
	 * Reassigned before each setConstraints call in setUpGUI and passed into cons.insets.
	 */
	Insets inset;

  
   /**
    * Returned unchanged by getDescription; the ranges it states match the minimum and maximum that
    * setUpProperties gives the width and height controls.
    */
   private String descrText = "Name represents the name with which you want your screen to appear."
                                +"Title of the screen can be set using the Title field. The width of the screen"
								+" specified should be in the range of 300 and 600. The height of the screen should"
								+" be in the Range of 225 and 450";

	public ScreenParameterPanel(){
	init();
	}
    
    /**
     * The applet is stored before init runs, so the image lookup in setUpProperties already sees
     * it.
     */
    public ScreenParameterPanel(Applet a) {
		applet = a;init();
    }
  public String getDescription()
  {
    return this.descrText;
    
  }

	/** Return the parameters used to fill the Java source template.
	*@return HashMap */
	public HashMap getJavaTemplateReplaceableParams() {
	// ClassName comes from the name field, so the generated class carries the screen name.
	HashMap screenParams = new HashMap();
	screenParams.put("ClassName",getScreenAndSourceName());
	screenParams.put("ScreenTitle",ScreenTitleField.getText());return screenParams;
	}

	/** Return parameter information
	*@param String , @return String */
	public String getParameter(String key) {
	String paramValue = null;
	// An applet parameter takes precedence; without an applet the value comes from
	// Utility.getParameter.
	if(applet != null){paramValue=applet.getParameter(key);}
	else{paramValue=(String)com.adventnet.apiutils.Utility.getParameter(key);}
	// Only MS_MODE has a fallback: if no source supplies it, "2" is returned; any other missing
	// key returns null.
	if(paramValue == null && key.equals("MS_MODE")) {paramValue="2";}return paramValue;
	}

	/** Return the replaceable screen parameters
	*@return HashMap */
	public HashMap getReplaceableParameters() {
 // Logs an info message before the map is built.
 BBAutoUIErrorUtil.showInfo("Getting replaceable parameters from ScreenParameters Panel...");
	HashMap copyParam = new HashMap();
	copyParam.put("screenTitle",ScreenTitleField.getText());
  // The title is stored under both "screenTitle" and "ScreenTitle", so a lookup with either key
  // finds it.
  copyParam.put("ScreenTitle", copyParam.get("screenTitle"));
	// The spinner values are stored as strings; with the defaults set in setUpProperties this
	// gives "500" for width and "375" for height.
	copyParam.put("Screen Width",String.valueOf(ScreenWidthControl11.getValue()));
	copyParam.put("Screen Height",String.valueOf(ScreenHeightControl11.getValue()));
	copyParam.put("Version",BuilderVariables.getCurrentVersion());
	// Whitespace is stripped from the selected item, so "System Look And Feel" becomes
	// "SystemLookAndFeel" and "Metal" stays "Metal"; a "None-Selected" item is mapped to "None".
	copyParam.put("SubVersion",BuilderConstants.getCurrentSubVersion());String lAndFeel = removeWhiteSpace((String)((JComboBox)LAFComboBox11).getSelectedItem());if(lAndFeel.equals("None-Selected")) lAndFeel="None";
	copyParam.put("LookAndFeel",lAndFeel);
return copyParam;
	}

	/**
	 * Also supplies ClassName and is the text that validateScreen checks.
	 */
	public String getScreenAndSourceName(){
	return ((JTextComponent)ScreenNameField).getText();
	}

	/** Initialize the panel. */

	public void init() {

	// Guard that makes repeated init calls harmless.
	if (initialized) return;
	try{
	// UIManager holds a single look and feel for the whole application, so this affects every
	// component created afterwards; a failure is only printed.
	UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");}
	catch(Exception ex){ex.printStackTrace();}
	// Adds 464 by 318 pixels to the panel's default preferred size and sizes the panel to match.
	setPreferredSize(new Dimension(getPreferredSize().width + 464,getPreferredSize().height + 318));
	setSize(getPreferredSize());
	// BorderLayout lets Top, added at "Center", fill the whole panel.
	Container container = this;container.setLayout(new BorderLayout());
	try{
	//Initialize beans and other variables used in the panel
	initVariables();

	// Order matters: setUpGUI needs the components that initVariables created, and setUpProperties
	// configures those components after they have been placed.
	setUpGUI(container);
	setUpProperties();
	setUpConnections();
	}catch(Exception e){
	// Any exception is reported here and init still marks itself initialized, so a later call will
	// not try again.
	showStatus(BuilderUtils.getString("Error in init method"), e);
	}
	initialized = true;
	
	}

	/** Initialize all of the bean variables used by this panel. */
	public void initVariables() {Top = new JPanel();JPanel4 = new JPanel();JPanel22 = new JPanel();JLabel1 = new JLabel();ScreenNameField = new ScreenNameTextField();JLabel11 = new JLabel();ScreenTitleField = new JTextField();JPanel8 = new JPanel();JLabel2 = new JLabel();JPanel3 = new JPanel();JPanel23 = new JPanel();ScreenWidthLabel11 = new JLabel();ScreenHeightControl11 = new NumericSpinControl();ScreenHeightLabel11 = new JLabel();ScreenWidthControl11 = new NumericSpinControl();JPanel2 = new JPanel();LAFComboBox11 = new ColorComboBox();
	// Gives the dialog the builder's resource bundle.
	OptionDialogInformer1 = new OptionDialogInformer();OptionDialogInformer1.setResourceBundle(BuilderUtils.getResourceBundle());
	}
	
	/**
	 * Copies every character except whitespace; for example "Cross Platform Look And Feel" becomes
	 * "CrossPlatformLookAndFeel".
	 */
	private String removeWhiteSpace(String original){
	StringBuffer sb = new StringBuffer();char[] originalArr = original.toCharArray();
	for(int i =0;i < originalArr.length;i++){if(!Character.isWhitespace(originalArr[i])) sb.append(originalArr[i]);}
	return sb.toString();
	}
	
	/**
	this method sets the values for <code> GridBagConstraints </code>
	*/
	public void setConstraints(int x,int y,int width,int height,double xWeight,double yWeight,
	int anchor,int fill,Insets inset,int xPad,int yPad) {cons.gridx = x;cons.gridy = y;cons.gridwidth = width;cons.gridheight = height;cons.weightx = xWeight;cons.weighty = yWeight;cons.anchor = anchor;cons.fill = fill;cons.insets = inset;cons.ipadx = xPad;cons.ipady = yPad;}
	
	/**
	 * Empty; no listeners are attached between components.
	 */
	public void setUpConnections(){
	}

	/**
	 * Lays out the components of this panel in the given container.
	 *
	 */
	public void setUpGUI(Container container){container.add(Top,"Center");Top.setLayout(new GridLayout(2,1,5,5));Top.add(JPanel4);JPanel4.setLayout(new GridBagLayout());
	// Top is a two-row GridLayout: the first row holds JPanel4 (name and title), the second holds
	// JPanel3 (size and look and feel). Anchor 10 is CENTER and fill 1 is BOTH.
	inset = new Insets(2,2,2,2);setConstraints(0,0,1,1,0.2,0.1,10,1,inset,0,0);JPanel4.add(JPanel22,cons);JPanel22.setLayout(new GridBagLayout());
	// The label sits at column 1 and spans two columns. The field sits at column 3 with weightx
	// 0.1 and HORIZONTAL fill (2), so it takes the extra width.
	inset = new Insets(5,10,5,5);setConstraints(1,0,2,1,0,0,10,2,inset,0,0);JPanel22.add(JLabel1,cons);inset = new Insets(5,5,5,20);setConstraints(3,0,1,1,0.1,0,10,2,inset,0,0);JPanel22.add(ScreenNameField,cons);
	// The title label and field go in row 1. JPanel8 sits at column 4 and spans both rows.
	inset = new Insets(5,10,10,10);setConstraints(1,1,2,1,0,0,10,2,inset,0,0);JPanel22.add(JLabel11,cons);inset = new Insets(5,5,10,20);setConstraints(3,1,1,1,0.1,0,10,2,inset,0,0);JPanel22.add(ScreenTitleField,cons);inset = new Insets(5,40,5,5);setConstraints(4,0,1,2,0,0,10,1,inset,0,0);JPanel22.add(JPanel8,cons);JPanel8.setLayout(new FlowLayout(1,5,5));
	// The icon label sits at column 0, spans rows 0 and 1, and is anchored NORTH (11) with no fill
	// (0).
	inset = new Insets(5,5,5,5);setConstraints(0,0,1,2,0,0,11,0,inset,0,0);JPanel22.add(JLabel2,cons);Top.add(JPanel3);JPanel3.setLayout(new GridBagLayout());
	inset = new Insets(2,2,2,2);setConstraints(0,0,1,1,0.2,0.1,10,1,inset,0,0);JPanel3.add(JPanel23,cons);JPanel23.setLayout(new GridBagLayout());
	// Width goes in row 0 and height in row 1; the spinners sit in column 2, next to their labels
	// in column 1.
	inset = new Insets(5,10,5,5);setConstraints(1,0,1,1,0,0,10,2,inset,0,0);JPanel23.add(ScreenWidthLabel11,cons);inset = new Insets(5,5,10,5);setConstraints(2,1,1,1,0,0.2,10,2,inset,0,0);JPanel23.add(ScreenHeightControl11,cons);
	inset = new Insets(5,10,10,5);setConstraints(1,1,1,1,0,0,10,2,inset,0,0);JPanel23.add(ScreenHeightLabel11,cons);inset = new Insets(5,5,5,5);setConstraints(2,0,1,1,0.2,0,10,2,inset,0,0);JPanel23.add(ScreenWidthControl11,cons);
	// JPanel2 holds only the look-and-feel combo box and sits in column 1 of JPanel3, beside the
	// size panel.
	inset = new Insets(2,0,2,2);setConstraints(1,0,1,1,0.2,0.1,10,1,inset,0,0);JPanel3.add(JPanel2,cons);JPanel2.setLayout(new FlowLayout(1,10,10));JPanel2.add(LAFComboBox11);
	
	}

	/**
	 * Sets the properties of the components of this panel.
	 *
	 */
	public void setUpProperties(){try{
	// Each component's properties are set in its own try block, so a failure on one is reported
	// through showStatus and the rest are still configured.
	Top.setBorder(new TitledBorder(new EtchedBorder(0),BuilderUtils.getString("Screen Details"),0,2,new Font("Dialog",0,12),new Color(-10066279)));}
	catch(Exception e)
	{showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString(" Exception while setting properties for bean "))).append(Top).toString(),e);

	}Top.setBorder(new TitledBorder(new EtchedBorder(1),BuilderUtils.getString("Screen Details"),0,2,new Font("Dialog",0,12),new Color(-16764109)));try{
	JPanel22.setBorder(new TitledBorder(new LineBorder(new Color(-16777216),1),BuilderUtils.getString("Name and Title"),0,0,new Font("Dialog",0,12),new Color(-10066279)));}
	catch(Exception e)
	{showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(JPanel22).toString(),e);

	}
	try{
	JLabel1.setFont(new Font("SansSerif",0,12));JLabel1.setForeground(new Color(-16777216));
	// Horizontal alignment 2 is LEFT and text position 4 is RIGHT in SwingConstants; the label
	// text comes from BuilderUtils.getString.
	JLabel1.setHorizontalTextPosition(4);JLabel1.setText(BuilderUtils.getString("Name "));JLabel1.setHorizontalAlignment(2);}
	catch(Exception e)
	{showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(JLabel1).toString(),e);

	}
	// The preferred width is small; the field's actual width comes from its HORIZONTAL fill and
	// weightx in setUpGUI.
	try{
	((JComponent)ScreenNameField).setPreferredSize(new Dimension(6,21));}
	catch(Exception e)
	{showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(ScreenNameField).toString(),e);

	}
	try{
	JLabel11.setFont(new Font("SansSerif",0,12));JLabel11.setForeground(new Color(-16777216));JLabel11.setHorizontalTextPosition(4);
	JLabel11.setText(BuilderUtils.getString("Title"));JLabel11.setHorizontalAlignment(2);}
	catch(Exception e)
	{
	 showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(JLabel11).toString(),e);

	}
	try{
	ScreenTitleField.setHorizontalAlignment(2);
	ScreenTitleField.setFont(new Font("SansSerif",0,12));
	}
	catch(Exception e)
	{
	showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(ScreenTitleField).toString(),e);

	}
	try{
	JLabel2.setHorizontalAlignment(2);
	JLabel2.setFont(new Font("SansSerif",0,12));
	JLabel2.setForeground(new Color(-16777216));
	JLabel2.setHorizontalTextPosition(4);
	// The icon is found through the applet field, which is null when the no-argument constructor
	// was used.
	JLabel2.setIcon(com.adventnet.apiutils.Utility.findImage("com/adventnet/builder/images/scrn_title.png", applet, true));
	}
	catch(Exception e)
	{
	showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(JLabel2).toString(),e);

	}
	
	try{
	JPanel23.setBorder(new TitledBorder(new LineBorder(new Color(-16777216),1),BuilderUtils.getString("Size"),0,0,new Font("Dialog",0,12),new Color(-10066279)));}
	catch(Exception e)
	{
	showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(JPanel23).toString(),e);

	}
	try{
	ScreenWidthLabel11.setHorizontalAlignment(2);ScreenWidthLabel11.setFont(new Font("SansSerif",0,12));ScreenWidthLabel11.setForeground(new Color(-16777216));
	ScreenWidthLabel11.setHorizontalTextPosition(4);ScreenWidthLabel11.setText(BuilderUtils.getString("Width"));}
	catch(Exception e)
	{showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(ScreenWidthLabel11).toString(),e);

	}
	try{
	// Height is limited to 225 to 450 with a default of 375.
	ScreenHeightControl11.setMax(450L);ScreenHeightControl11.setValue(375L);ScreenHeightControl11.setMin(225L);}
	catch(Exception e)
	{showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(ScreenHeightControl11).toString(),e);

	}
	try{
	ScreenHeightLabel11.setHorizontalAlignment(2);ScreenHeightLabel11.setFont(new Font("SansSerif",0,12));ScreenHeightLabel11.setForeground(new Color(-16777216));
	ScreenHeightLabel11.setHorizontalTextPosition(4);ScreenHeightLabel11.setText(BuilderUtils.getString("Height"));}
	catch(Exception e)
	{showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(ScreenHeightLabel11).toString(),e);

	}
	try{
	// Width is limited to 300 to 600 with a default of 500.
	ScreenWidthControl11.setMax(600L);ScreenWidthControl11.setValue(500L);ScreenWidthControl11.setMin(300L);}
	catch(Exception e)
	{showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(ScreenWidthControl11).toString(),e);

	}
	try{
	JPanel2.setBorder(new TitledBorder(new LineBorder(new Color(-16777216),1),BuilderUtils.getString("Look and Feel"),0,0,new Font("Dialog",0,12),new Color(-10066279)));}
	catch(Exception e)
	{showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(JPanel2).toString(),e);

	}
	try{
	((com.adventnet.swing.JComboBox)LAFComboBox11).setFont(new Font("SansSerif",0,12));
	// Index 0, "Metal", is selected below, which matches the look and feel that init installs.
	String[] items = new String[]{"Metal","CDE/Motif","Windows","System Look And Feel","Cross Platform Look And Feel"};
	((com.adventnet.swing.JComboBox)LAFComboBox11).setItems(items);
	((JComboBox)LAFComboBox11).setSelectedIndex(0);}
	catch(Exception e)
	{showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(LAFComboBox11).toString(),e);

	}
	
	try{
	// The dialog is attached to JPanel3; validateScreen fills in the detailed message before each
	// time it is shown.
	OptionDialogInformer1.setComponent(JPanel3);OptionDialogInformer1.setDialogTitle(BuilderUtils.getString("Screen Builder"));OptionDialogInformer1.setMessage(BuilderUtils.getString("Invalid Screen Name!!!"));OptionDialogInformer1.setDetailedMessage("");}
	catch(Exception e)
	{showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(OptionDialogInformer1).toString(),e);
	}
	
	
	// set the value of screen name and screentitle here itself
	String screenName = NTreeAction.getUniqueScreenName("new_screen");
	((JTextComponent)ScreenNameField).setText(screenName);
	// The title starts out equal to the generated screen name, and either field can then be
	// edited.
	ScreenTitleField.setText(screenName);
	
	
	}

	/** Print a System.out message.
	*@param String */
	public void showStatus(String msg) {System.out.println(new StringBuffer(String.valueOf(BuilderUtils.getString("Internal Error :"))).append(msg).toString());}

	/** Print a System.out message.
	*@param String , @param Exception */
	public void showStatus(String msg, Exception e)
	{
	// The message gets a localized "Internal Error :" prefix, and then the stack trace is printed.
	System.out.println(new StringBuffer(String.valueOf(BuilderUtils.getString("Internal Error :"))).append(msg).toString());
	e.printStackTrace();
	}

	/**
	 * start and stop only flip the running flag; repeating either call has no effect.
	 */
	public void start() {if(running) return;running = true;}
	
	public void stop() {if(!running) return;running = false;}

	/**
	 * The checks run in order and stop at the first failure, which shows the dialog with its own
	 * detail and returns false. Only the blank check trims the text; the keyword and duplicate
	 * checks use the text as typed.
	 */
	public boolean validateScreen(){
		if(((JTextComponent)ScreenNameField).getText().trim().equals("")){
			OptionDialogInformer1.setDetailedMessage(BuilderUtils.getString("Screen Name not specified. Kindly specify a valid name in the text field corresponding to \"Name\"."));
			OptionDialogInformer1.showOptionDialog();
			return false;
		}
		else if(GeneralUtility.isJavaKeyWord(((JTextComponent)ScreenNameField).getText())){
			// MessageFormat puts the entered name in place of {0}.
			OptionDialogInformer1.setDetailedMessage(MessageFormat.format(BuilderUtils.getString("{0} is a java KeyWord . Kindly change the name specified in the text field corresponding to \"Name\"."),new String[] { ((JTextComponent)ScreenNameField).getText() }));
			OptionDialogInformer1.showOptionDialog();
			return false;
		}
		else{
			// The existing screen names come from the shared project node wrapper.
			Vector screennames = JFCUTILS.projNodeWrapper.getAllScreenNames();
			int size = screennames.size();
			for(int i=0;i<size;i++){
				// Case is ignored, so "Main" clashes with an existing screen named "main".
				if(((JTextComponent)ScreenNameField).getText().equalsIgnoreCase(screennames.elementAt(i).toString())){
					OptionDialogInformer1.setDetailedMessage(MessageFormat.format(BuilderUtils.getString("ScreenName \" {0} \" already exists. Kindly change the name specified in the text field corresponding to \"Name\"."),new String[] { ((JTextComponent)ScreenNameField).getText() }));
					OptionDialogInformer1.showOptionDialog();
					return false;
				}
				
			}
		}
		
		// Reached only when the name is not blank, not a keyword and not already in use.
		return true;
		
	}
}
