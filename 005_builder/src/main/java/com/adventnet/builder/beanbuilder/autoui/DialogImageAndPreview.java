/*
 * Swing panel for choosing an image and previewing it. init builds it once in a fixed order:
 * create the beans, lay them out, set their properties, then wire the browse button. Choosing a
 * file in the chooser turns the selection into a path relative to the working directory. That path
 * goes both into the text field and into the preview label. getReplaceableParameters hands the
 * text field's value on as ImagePath, and validateScreen blocks an empty value by showing a
 * preconfigured message dialog.
 */
package com.adventnet.builder.beanbuilder.autoui;

import com.adventnet.apiutils.Utility;
import com.adventnet.beans.images.ImageComponent;
import com.adventnet.beans.images.ImageLabel;
import com.adventnet.beans.utilbeans.OptionDialogInformer;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.FilePreviewer;
import com.adventnet.builder.utils.general.PureUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * AutoUI panel that lets the user choose an image and shows a preview of it.
 */
public class DialogImageAndPreview extends javax.swing.JPanel implements AutoUIPanelInterface, AutoUIParamsInterface{

	/**
	 * Set at the end of init so that later init calls return at once and do not add the components
	 * a second time.
	 */
	private boolean initialized = false;
	/**
	 * Used as the parameter source in getParameter and passed to the preview label. It stays null
	 * with the default constructor.
	 */
	private Applet applet = null;
	/**
	 * Changed only by start and stop. Each of them returns early if the flag already has the
	 * target value.
	 */
	private boolean running = false;

	JPanel Top = null;
	JPanel CenterPanel = null;
	JPanel JPanel1 = null;
	ImageLabel ImagePreviewLabel = null;
	JPanel JPanel2 = null;
	JButton JButton1 = null;
	JPanel JPanel3 = null;
	JLabel JLabel2 = null;
	JTextField ImageNameTextField = null;
	JButton browseButton = null;
	BuilderFileChooser ImageChooser = null;
	OptionDialogInformer OptionDialogInformer1 = null;


	/**
	 * A single constraints object is shared by every GridBag add. setConstraints overwrites all
	 * its fields, and GridBagLayout keeps its own copy at add time, so each add must directly
	 * follow its setConstraints call.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	Insets inset;

	/**
	 * Passed as both directory arguments to the chooser's showDialog when Browse is pressed.
	 */
	private String defaultDir = "images";
	private String descrText = "Click on the Browse button and select an image.\n A preview of the Image as well as the dialog under creation will be shown";

	/**
	 * Default constructor
	 */
	public DialogImageAndPreview(){
		init();
	}

	/**
	 * The applet is stored before init because initVariables hands it to the ImageLabel
	 * constructor.
	 */
	public DialogImageAndPreview(Applet applet){

		this.applet = applet;
		init();
	}

	public String getDescription(){
		return descrText;
	}

	/**
	 * This panel contributes no parameters to the Java template.
	 *
	 * @return always null.
	 */
	public HashMap getJavaTemplateReplaceableParams(){

		return null;
	}

	public String getParameter(String param){

		String val = null;
		// Reads from the applet when one was given, and otherwise from Utility.getParameter.
		if(applet != null){
			val = applet.getParameter(param);
		}else{
			val = (String) Utility.getParameter(param);
		}

		// Only MS_MODE has a fallback. A missing MS_MODE returns "2", while any other missing name
		// returns null.
		if((val == null) && ((param.equals("MS_MODE")))){
			val = "2";
		}

		return val;

	}

	/**
	 *
	 * Logic to retrieve the parameters that need to be substituted in the Screen configuration file.
	 *
	 * @return a Map holding the chosen image path under the key ImagePath.
	 */
	public HashMap getReplaceableParameters(){

		// The text is passed through as it is, so it is the empty string when nothing has been
		// chosen. Rejecting that case is left to validateScreen.
		HashMap hash = new HashMap();
		hash.put("ImagePath", ImageNameTextField.getText());
		return hash;
	}
	/**
	 * Default init method.
	 */
	public void init(){

		if(initialized)
			return;

		// Fixed offsets are added to the current preferred size. An empty panel's preferred size
		// therefore grows by 557 wide and 422 high, and the panel is sized to match.
		setPreferredSize(new java.awt.Dimension(getPreferredSize().width + 395 + 162,getPreferredSize().height + 379 + 43));
		setSize(getPreferredSize());
		java.awt.Container container = this;
		container.setLayout(new BorderLayout());
		try{
			// Init Variables
			initVariables();
			// The order matters: the beans must exist before layout and properties use them, and
			// the listener is attached last. Any exception stops the remaining steps and is
			// printed.
			setUpGUI(container);
			setUpProperties();
			setUpConnections();
		}catch(Exception e){
			showStatus(BuilderUtils.getString("Error in init method"), e);
		}
		// Set even when setup threw, so a failed init is never retried.
		initialized = true;
	}

	public void initVariables(){

		 Top = new JPanel();
		 CenterPanel = new JPanel();
		 JPanel1 = new JPanel();
		 ImagePreviewLabel = new ImageLabel(applet);
		 JPanel2 = new JPanel();
		 JButton1 = new JButton();
		 JPanel3 = new JPanel();
		 JLabel2 = new JLabel();
		 ImageNameTextField = new JTextField();
		 browseButton = new JButton();
		 ImageChooser = new BuilderFileChooser();
		 OptionDialogInformer1 = new OptionDialogInformer();

		// Limits the chooser to jpg, png and gif files and adds a previewer as its accessory.
		ImageChooser.addChoosableFileFilter(new String[]{"jpg", "png", "gif"},"ImageFiles(*.jpg,*.png,*.gif)");
		FilePreviewer preview = new FilePreviewer(ImageChooser);
		ImageChooser.setAccessory(preview);
		OptionDialogInformer1.setResourceBundle(BuilderUtils.getResourceBundle());
	}

	public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, java.awt.Insets insets, int ipadx, int ipady){

		   cons.gridx = gridx;
		   cons.gridy = gridy;
		   cons.gridwidth = gridwidth;
		   cons.gridheight = gridheight;
		   cons.weightx = weightx;
		   cons.weighty = weighty;
		   cons.anchor = anchor;
		   cons.fill = fill;
		   cons.insets = insets;
		   cons.ipadx = ipadx;
		   cons.ipady = ipady;
	}

	public void setUpConnections(){

		browseButton_ImageChooser_conn temp0 = new browseButton_ImageChooser_conn();
		browseButton.addActionListener(temp0);
	}

	public void setUpGUI(java.awt.Container container){

		// In CenterPanel's GridBag, row 0 holds the preview and OK button, and it is the only cell
		// with weights, so it takes all extra space and fills both ways. Row 1 holds the label,
		// text field and browse button, and it only stretches horizontally.
		container.add(Top,"Center");
		Top.setLayout(new BorderLayout(5,5));
		Top.add(CenterPanel, "Center");
		CenterPanel.setLayout(new GridBagLayout());
		inset = new Insets(5,5,5,5);
		setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
		CenterPanel.add(JPanel1, cons);
		JPanel1.setLayout(new BorderLayout(5,5));
		JPanel1.add(ImagePreviewLabel, "Center");
		ImagePreviewLabel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		JPanel1.add(JPanel2, "South");
		JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		JPanel2.add(JButton1);
		inset = new Insets(5,5,5,5);
		setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,inset,0,0);
		CenterPanel.add(JPanel3, cons);
		JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		JPanel3.add(JLabel2);
		JPanel3.add(ImageNameTextField);
		JPanel3.add(browseButton);
	}

	public void setUpProperties(){

		try{
			// Each bean is set up in its own try block, so one failure is printed and the
			// remaining beans are still set up.
			CenterPanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(-16777216),1,false),BuilderUtils.getString("About Image Preview"),javax.swing.border.TitledBorder.DEFAULT_POSITION,javax.swing.border.TitledBorder.CENTER,new java.awt.Font("Dialog",java.awt.Font.PLAIN,12),new java.awt.Color(-10066279)));
		}catch(Exception e){
			showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(CenterPanel).toString(), e);
		}
		try{
			JPanel1.setBorder(new javax.swing.border.BevelBorder(0));
		}catch(Exception e){
			showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(JPanel1).toString(),e);
		}
		try{
			((ImageComponent)ImagePreviewLabel).setImageName("./classes/com/adventnet/tools/launcher/about.jpg"); // NO I18N
		}catch(Exception e){
			showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(ImagePreviewLabel).toString(),e);
		}

		try{
			JButton1.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
			JButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
			JButton1.setText(BuilderUtils.getString("OK"));
			JButton1.setEnabled(true);
			JButton1.setContentAreaFilled(true);
		}catch(Exception e){
			showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(JButton1).toString() ,e);
		}
		try{
			JLabel2.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
			JLabel2.setForeground(new java.awt.Color(-16777216));
			JLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
			JLabel2.setText(BuilderUtils.getString(" Image : "));
			JLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		}catch(Exception e){
			showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(JLabel2).toString(),e);
		}
		try{
			ImageNameTextField.setHorizontalAlignment(SwingConstants.LEFT);
			ImageNameTextField.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN,12));
		}catch(Exception e){
			showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(ImageNameTextField).toString(), e);
		}
		try{
			browseButton.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
			browseButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			browseButton.setText(BuilderUtils.getString("Browse"));
			browseButton.setBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		}catch(Exception e){
			showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(browseButton).toString() ,e);
		}
		try{
			OptionDialogInformer1.setMessage(BuilderUtils.getString("Invalid Image Name!!!"));
			OptionDialogInformer1.setDetailedMessage(BuilderUtils.getString("An empty String cannot be a name!! Kindly specify a valid Image."));
			OptionDialogInformer1.setDialogTitle(BuilderUtils.getString("Screen Builder"));
		}catch(Exception e){
			showStatus(new StringBuffer(String.valueOf(BuilderUtils.getString("Exception while setting properties for bean "))).append(OptionDialogInformer1).toString(), e);
		}
		// These sizes are derived from each component's current preferred size. They must come
		// after the font and text are set, because those change the base. For example, the text
		// field ends up 279 wider and 3 taller than its font-based size.
		browseButton.setPreferredSize(new java.awt.Dimension(browseButton.getPreferredSize().width + 28,browseButton.getPreferredSize().height + 6));
		ImageNameTextField.setPreferredSize(new java.awt.Dimension(ImageNameTextField.getPreferredSize().width + 279,ImageNameTextField.getPreferredSize().height + 3));
		JLabel2.setPreferredSize(new java.awt.Dimension(JLabel2.getPreferredSize().width + 37,JLabel2.getPreferredSize().height + 5));
		CenterPanel.setPreferredSize(new java.awt.Dimension(CenterPanel.getPreferredSize().width + 95,CenterPanel.getPreferredSize().height));
	}

	public void showStatus(String status){

		System.out.println(new StringBuffer("Internal Error :").append(status).toString());
	}

	/**
	 * e must not be null, because printStackTrace is called on it and a null e throws
	 * NullPointerException.
	 */
	public void showStatus(String status,Exception e){

		System.out.println(new StringBuffer("Internal Error :").append(status).toString());
		e.printStackTrace();
	}
	public void start(){

		if (running) return;
		running = true;
	}
	public void stop(){

		if (!running) return;
		running = false;
	}
	public boolean validateScreen(){

		// Only an exactly empty string fails. Whitespace-only text passes without the dialog.
		if(ImageNameTextField.getText().equals("")){
			OptionDialogInformer1.showOptionDialog();
			return false;
		}
		return true;
	}


	// Event Adaptor is given below

	class browseButton_ImageChooser_conn implements java.awt.event.ActionListener,java.io.Serializable{
		public void actionPerformed(java.awt.event.ActionEvent e){
			// A null or blank result from the chooser changes nothing, so the previous image and
			// text stay in place.
			String ImageName = ImageChooser.showDialog(BuilderVariables.getTopFrame(), 0, 0, defaultDir, defaultDir);
			if(ImageName != null && !(ImageName.trim().equals(""))){
				// Absolute paths are computed first as a fallback. Canonical paths replace them
				// unless resolving them throws.
				String curDir = new File(".").getAbsolutePath();
				String absImgFile = new File(ImageName).getAbsolutePath();
				try{
					curDir = new File(".").getCanonicalPath();
					absImgFile = new File(ImageName).getCanonicalPath();
				}catch(Exception ex){
					// fall back to the absolute paths
				}
				// The stored and previewed name is this relative form of the canonical path,
				// worked out from the working directory, not the path the chooser returned.
				ImageName = PureUtils.getRelativePath(curDir,absImgFile,".");
				ImageNameTextField.setText(ImageName);
				System.out.println(new StringBuffer("The relative Path is ...").append(ImageName).toString());
				((ImageComponent)ImagePreviewLabel).setImageName(ImageName);
				((ImageComponent)ImagePreviewLabel).setImage(true);
			}
		}
	}
}
