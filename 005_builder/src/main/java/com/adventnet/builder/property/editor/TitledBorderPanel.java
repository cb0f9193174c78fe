/*
 * A Swing panel that edits a titled border: the user picks an inner border kind, a title, its
 * justification, position, font and color, plus a thickness and tile icon for the kinds that use
 * them. updateValue loads an existing TitledBorder into the controls. getCurrentBorder reads the
 * controls back: getBorderValue builds the inner border, and the result is wrapped with the title
 * settings. actionPerformed opens the font, color and icon dialogs and stores their results in the
 * font and titleColor fields and on iconButton, where getCurrentBorder later reads them.
 * itemStateChanged enables the thickness and icon controls to suit the selected border kind.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.beans.text.NumericTextField;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.property.editor.border.BevelBorder;
import com.adventnet.builder.property.editor.border.CompoundBorder;
import com.adventnet.builder.property.editor.border.EmptyBorder;
import com.adventnet.builder.property.editor.border.EtchedBorder;
import com.adventnet.builder.property.editor.border.LineBorder;
import com.adventnet.builder.property.editor.border.MatteBorder;
import com.adventnet.builder.property.editor.border.SoftBevelBorder;
import com.adventnet.builder.property.editor.border.TitledBorder;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.file.FilePreviewer;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * The panel listens to its own controls: as ActionListener for the combos and buttons, and as
 * ItemListener for borderComboBox only. actionPerformed reacts only to the three buttons, so combo
 * actions fall through it.
 */
public class TitledBorderPanel extends JPanel implements ActionListener, ItemListener {

	private JLabel       borderLabel        = null;
	private JLabel       titleLabel         = null;
	private JLabel       justificationLabel = null;
	private JTextField   titleTextField     = null;
	/**
	 * One thickness value serves EmptyBorder, LineBorder and MatteBorder; getBorderValue parses it
	 * with Integer.parseInt and applies it to every side.
	 */
	private NumericTextField   thicknessTextField = null;
	private JComboBox    justificationComboBox = null;
	private JComboBox    positionComboBox = null;
	private JButton      fontButton = null;
	private JButton      fontColor = null;
	/**
	 * The chosen tile icon is kept as this button's own icon, and getBorderValue reads it from
	 * there when building a MatteBorder.
	 */
	private JButton      iconButton = null;
	private JComboBox    borderComboBox     = null;
	private JLabel       positionColor      = null;
	private JLabel       fontLabel          = null;
	private JLabel       colorLabel         = null;
	private JLabel       thicknessLabel     = null;
	private JLabel        iconLabel         = null;
	private ApplyPanel   applyPanel         = null;

	
	/**
	 * Set by the color dialog, setColor and updateValue, and read by getCurrentBorder. The dialog
	 * path assigns whatever the chooser returns, so it bypasses the null guard in setColor.
	 */
	private Color         titleColor;
	private Font          font;

	/**
	 * Both dialogs are created on first use and then reused. updateValue pushes values into them
	 * only once they exist.
	 */
	private BorderFont fontDialog = null;
	private BorderColorChooser colorDialog = null;


	/**
	 * These filters and the previewer are rebuilt on every icon-button click.
	 */
	private BuilderFileFilter jpgFilter = null;
	private BuilderFileFilter gifFilter = null;
	private BuilderFileFilter bothFilter = null;

	
	private FilePreviewer previewer;


	/**
	 * With a null layout, the fixed bounds set in init are final. A preferred height of 400 leaves
	 * room for the lowest row, which ends at 345 + 35 = 380.
	 */
	public TitledBorderPanel() {
		applyPanel = new ApplyPanel();
		setBorder(new com.adventnet.builder.property.editor.border.TitledBorder(BuilderUtils.getString("TitledBorder")));
		setLayout(null);
		setPreferredSize(new Dimension (350,400));
		init();
	}

	/**
	 * Dispatches on the event source; each button opens its own dialog and stores the result.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		
		if(source == fontColor) {
			
			if(colorDialog == null) {
				colorDialog = new BorderColorChooser();				
			}
			// Seeds the chooser with the current title color so the dialog opens on it. The chosen
			// color is read right after show() returns, then the dialog is disposed.
			if(titleColor!=null)
			    colorDialog.getColorPanel().getColorChooser().setColor(titleColor);
			
			
			colorDialog.setChoosenColor(titleColor);
			colorDialog.setComponentForColor(fontColor);
			colorDialog.show();
			titleColor=(Color)colorDialog.getChoosenColor();
			colorDialog.dispose();
		} 
		else if(source == fontButton) {
			if(fontDialog == null) {
				fontDialog = new BorderFont();		
			}
			
			// Seeds the font panel from the button's font, which updateValue and earlier edits set
			// to the current title font.
			fontDialog.getFontPanel().updateValue((Font)fontButton.getFont());
			fontDialog.setComponentForFont(fontButton);
			fontDialog.show();									
			Font f = fontDialog.getBorderFont();
			
			// A null result leaves both the stored font and the button's font unchanged.
			if(f != null){					
				setFont(f);				
				fontButton.setFont(f);
			}
			fontDialog.dispose();			
		}
		else if(source == iconButton) {
			String path = null;
			BuilderFileChooser fChooser = BuilderFileChooser.getBuilderFileChooser(BuilderUtils.getString("Select the Icon"));			
            jpgFilter = new BuilderFileFilter("jpg", "JPEG Compressed Image Files");
            gifFilter = new BuilderFileFilter("gif", "GIF Image Files");
            bothFilter = new BuilderFileFilter(new String[] { "jpg", "gif" }, "JPEG and GIF Image Files");
            fChooser.setFileFilters(new BuilderFileFilter[] { jpgFilter, gifFilter, bothFilter },jpgFilter);
            previewer = new FilePreviewer(fChooser);
            fChooser.setAccessory(previewer);

            // The same "images" directory is passed as both directory arguments of showDialog.
            String savedDir = "images";

            String iconPath =  fChooser.showDialog(BuilderVariables.getTopFrame(), javax.swing.JFileChooser.OPEN_DIALOG,
                                                   javax.swing.JFileChooser.FILES_ONLY,
                                                   savedDir, savedDir
                                                   );
           
			
			// A null or blank selection skips the path conversion, so path stays null and the icon
			// is cleared below.
			if((iconPath != null) && (!iconPath.trim().equals(""))) {
		
			    //The Path must be relative
			    String presentDir = new File(".").getAbsolutePath();
			    String fs = new File(iconPath).getAbsolutePath();
			    // Canonical paths resolve "." and ".." so the two paths can be compared. If
			    // canonicalization throws, the absolute paths from the lines above are used
			    // instead.
			    try {
				presentDir = new File (".").getCanonicalPath();
				fs = new File(iconPath).getCanonicalPath();
			    }
			    catch(Exception ex)
			    {
				//no-op exception
			    }
			    path = PureUtils.getRelativePath(presentDir,fs,".");

								
			}
			if ((path != null) && (!path.equals("")))
			{
			    // Separators become forward slashes on both sides. If the path still begins with
			    // the working directory, the prefix and the slash after it are cut: with user.dir
			    // "C:/work", "C:/work/images/a.gif" becomes "images/a.gif".
			    path = path.replace('\\','/');
			    String str = System.getProperty("user.dir").replace('\\','/');
			    if(path.startsWith(str))
				path = path.substring(str.length()+1);
			   
			}			
			if (path != null){
				// The suffix test is case-sensitive: "a.gif" becomes the icon, while "A.GIF" or
				// any other extension clears it.
				if (path.endsWith("jpg") || path.endsWith("gif")) {
					iconButton.setIcon(new ImageIcon(path));
				}
				else
					iconButton.setIcon(null);
					
			}
			else
				iconButton.setIcon(null);		

  
		}		
	}


    /**
     * Class objects cached on first use by getSelectedBorder, one per border kind it can
     * recognize.
     */
    static Class titledBorderClass;
    static Class emptyBorderClass ;
    static Class etchedBorderClass ;
    static Class bevelBorderClass ;
    static Class softBevelBorderClass ;
    static Class lineBorderClass ;
    static Class compoundBorderClass ;
    static Class matteBorderClass ;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * lookup can sit inside the conditional expressions in getSelectedBorder.
     */
    static Class classForName(String className)
    {
	try
	{
	    return Class.forName(className);
	}
	catch(ClassNotFoundException classNotFoundExc )
	{
	    throw new NoClassDefFoundError(classNotFoundExc.getMessage());
	}
    }



	/**
	 * Maps the selected item's localized name to a new, undecorated inner border. A selection that
	 * matches no name yields a null border. The parse happens outside getCurrentBorder's try, so
	 * text that is not a valid int raises NumberFormatException to the caller.
	 */
	private Border getBorderValue() {
		Border b;
		AbstractBorder ab = null;
		 String border=(String)borderComboBox.getSelectedItem();
		 if (border == null)
			return null;
		if(border.equals(BuilderUtils.getString("TitledBorder")))
			 ab=new TitledBorder(null,"",0,0,null,null);
		if(border.equals(BuilderUtils.getString("EmptyBorder"))){
			// Blank text defaults to 1; the preset "2" gives an EmptyBorder with 2 on each of its
			// four sides.
			int t=1;
			 if(!thicknessTextField.getText().trim().equals(""))
				t=Integer.parseInt(thicknessTextField.getText().trim());
			ab=new EmptyBorder(t,t,t,t);
		}
		if(border.equals(BuilderUtils.getString("EtchedBorder")))
			ab=new EtchedBorder(0,null,null);
		 if(border.equals(BuilderUtils.getString("CompoundBorder")))
			 ab=new CompoundBorder(null,null);		
		if(border.equals(BuilderUtils.getString("BevelBorder")))
			ab=new BevelBorder(0,null,null,null,null);
		if(border.equals(BuilderUtils.getString("SoftBevelBorder")))
			ab=new SoftBevelBorder(0,null,null,null,null);
		if(border.equals(BuilderUtils.getString("LineBorder"))){
			int t=1;
			if(!thicknessTextField.getText().trim().equals(""))
				 t=Integer.parseInt(thicknessTextField.getText().trim());
			ab=new LineBorder(Color.black,t);
		}
		if(border.equals(BuilderUtils.getString("MatteBorder"))){
			int t=1;
			if(!thicknessTextField.getText().trim().equals(""))
				 t=Integer.parseInt(thicknessTextField.getText().trim());
			// A set tile icon makes the MatteBorder tile that icon; without one, the border is
			// solid black.
			if(iconButton.getIcon()!=null)
				ab=new MatteBorder(t,t,t,t,iconButton.getIcon());
			else
				ab=new MatteBorder(t,t,t,t,Color.black);
		}
			 b=ab;
		 return b;
	}

	public java.awt.Color getColor() {
		return titleColor;
	}

	/**
	 * The combo indices are passed straight in as the justification and position values, so the
	 * item order in init defines the mapping: justification index 2 (CENTER) is passed as 2. If
	 * construction throws, a message is printed and null is returned.
	 */
	public javax.swing.border.Border getCurrentBorder() {
		Border b = null;
		TitledBorder tb = null;
		b = getBorderValue();
		String title = titleTextField.getText().trim();		 
		int justification = justificationComboBox.getSelectedIndex();
		int position = positionComboBox.getSelectedIndex();	
		Font f = this.getFont();
		try{
			tb = new TitledBorder(b,title,justification,position,f,this.titleColor);

		}catch(Exception e){
			System.err.println("Couldn't create Border ");
		}	
		return (Border)tb;
	}

	/**
	 * Overrides JPanel's font accessors with the title-font field, so Swing's own getFont calls on
	 * this panel also see this value.
	 */
	public java.awt.Font getFont() {
		return font;
	}

	/**
	 * Compares exact classes rather than using instanceof, so a subclass of any listed border
	 * matches none of them and gets null. The Class objects are looked up once and cached in the
	 * static fields.
	 */
	private String getSelectedBorder(Border b) {			
	     if (b.getClass().equals(titledBorderClass != null?titledBorderClass : (titledBorderClass = classForName("com.adventnet.builder.property.editor.border.TitledBorder")))) //No I18N
	         return BuilderUtils.getString("TitledBorder");
	     else if (b.getClass().equals(emptyBorderClass != null?emptyBorderClass : (emptyBorderClass = classForName("com.adventnet.builder.property.editor.border.EmptyBorder")))) //No I18N
	         return BuilderUtils.getString("EmptyBorder");
	     else if (b.getClass().equals(etchedBorderClass != null?etchedBorderClass : (etchedBorderClass = classForName("com.adventnet.builder.property.editor.border.EtchedBorder")))) //No I18N
	         return BuilderUtils.getString("EtchedBorder");
	     else if (b.getClass().equals(bevelBorderClass != null?bevelBorderClass : (bevelBorderClass = classForName("com.adventnet.builder.property.editor.border.BevelBorder")))) //No I18N
	         return BuilderUtils.getString("BevelBorder");
	     else if (b.getClass().equals(softBevelBorderClass != null?softBevelBorderClass : (softBevelBorderClass = classForName("com.adventnet.builder.property.editor.border.SoftBevelBorder")))) //No I18N
	         return BuilderUtils.getString("SoftBevelBorder");
	     else if (b.getClass().equals(lineBorderClass != null?lineBorderClass : (lineBorderClass = classForName("com.adventnet.builder.property.editor.border.LineBorder")))) //No I18N
	         return BuilderUtils.getString("LineBorder");
	     else if (b.getClass().equals(compoundBorderClass != null?compoundBorderClass : (compoundBorderClass = classForName("com.adventnet.builder.property.editor.border.CompoundBorder")))) //No I18N
	         return BuilderUtils.getString("CompoundBorder");
	     else if (b.getClass().equals(matteBorderClass != null?matteBorderClass : (matteBorderClass = classForName("com.adventnet.builder.property.editor.border.MatteBorder")))) //No I18N
	         return BuilderUtils.getString("MatteBorder");
	     
	     return null;
	}
	
	
	/**
	 * Labels sit at x = 20 with width 130 and controls at x = 170 with width 150. Rows start at y
	 * = 30 and are 45 apart: border 30, title 75, justification 120, position 165, font 210, color
	 * 255, thickness 300, icon 345.
	 */
	public void init() {

		borderLabel = new JLabel();
		add(borderLabel);
		borderLabel.setBounds(20,30,130,35);
		
		titleLabel = new JLabel();
		add(titleLabel);
		titleLabel.setBounds(20,75,130,35);
		
		justificationLabel = new JLabel();
		add(justificationLabel);
		justificationLabel.setBounds(20,120,130,35);
		
		titleTextField = new JTextField();
		add(titleTextField);
		titleTextField.setBounds(170,75,150,35);		
		titleTextField.setText("Test");
		
		thicknessTextField = new NumericTextField();
		add(thicknessTextField);
		thicknessTextField.setBounds(170,300,150,35);
		// Starts disabled; itemStateChanged enables it once a thickness-using border kind is
		// selected.
		thicknessTextField.setText("2");
		thicknessTextField.setEnabled(false);
		
		justificationComboBox = new JComboBox();
		add(justificationComboBox);
		justificationComboBox.setBounds(170,120,150,35);
		justificationComboBox.addActionListener(this);
		
		// The item order must match the justification values getCurrentBorder passes: index 0
		// default, 1 left, 2 center, 3 right.
		justificationComboBox.addItem(BuilderUtils.getString("DEFAULT_JUSTIFICATION"));
		justificationComboBox.addItem(BuilderUtils.getString("LEFT"));
		justificationComboBox.addItem(BuilderUtils.getString("CENTER"));
		justificationComboBox.addItem(BuilderUtils.getString("RIGHT"));
		justificationComboBox.setSelectedIndex(0);
		positionComboBox = new JComboBox();
		add(positionComboBox);
		positionComboBox.setBounds(170,165,150,35);
		positionComboBox.addActionListener(this);
	
		// The seven positions map to indices 0 through 6, which getCurrentBorder passes as the
		// position value.
		positionComboBox.addItem(BuilderUtils.getString("DEFAULT_POSITION"));
		positionComboBox.addItem(BuilderUtils.getString("ABOVE_TOP"));
		positionComboBox.addItem(BuilderUtils.getString("TOP"));
		positionComboBox.addItem(BuilderUtils.getString("BELOW_TOP"));
		positionComboBox.addItem(BuilderUtils.getString("ABOVE_BOTTOM"));
		positionComboBox.addItem(BuilderUtils.getString("BOTTOM"));
		positionComboBox.addItem(BuilderUtils.getString("BELOW_BOTTOM"));
		
		positionComboBox.setSelectedIndex(0);
		fontButton = new JButton();
		add(fontButton);
		fontButton.setBounds(170,210,150,35);
		fontButton.addActionListener(this);		
		
		fontColor = new JButton();
		add(fontColor);
		fontColor.setBounds(170,255,150,35);
		fontColor.addActionListener(this);		
		
			iconButton = new JButton();
			iconButton.setBounds(170,345,150,35);
			iconButton.addActionListener(this);		
		
		borderComboBox = new JComboBox();
		add(borderComboBox);
		borderComboBox.setBounds(170,30,150,35);
		borderComboBox.addActionListener(this);		
		// The item listener is registered before the items are added. The first addItem selects
		// EmptyBorder and the later setSelectedItem selects LineBorder, and both fire
		// itemStateChanged. thicknessTextField and iconButton must therefore already exist at this
		// point.
		borderComboBox.addItemListener(this);
		borderComboBox.addItem(BuilderUtils.getString("EmptyBorder"));
		borderComboBox.addItem(BuilderUtils.getString("BevelBorder"));
		borderComboBox.addItem(BuilderUtils.getString("SoftBevelBorder"));
		borderComboBox.addItem(BuilderUtils.getString("CompoundBorder"));
		borderComboBox.addItem(BuilderUtils.getString("EtchedBorder"));
		borderComboBox.addItem(BuilderUtils.getString("LineBorder"));
		borderComboBox.addItem(BuilderUtils.getString("MatteBorder"));
		// Starting on LineBorder leaves the thickness field enabled and the icon button disabled.
		borderComboBox.setSelectedItem(BuilderUtils.getString("LineBorder"));
		positionColor = new JLabel();
		add(positionColor);
		positionColor.setBounds(20,165,130,35);
		
		fontLabel = new JLabel();
		add(fontLabel);
		fontLabel.setBounds(20,210,130,35);
		colorLabel = new JLabel();
		add(colorLabel);
		colorLabel.setBounds(20,255,130,35);
		thicknessLabel = new JLabel();
		add(thicknessLabel);
		thicknessLabel.setBounds(20,300,130,35);
		iconLabel = new JLabel();
		iconLabel.setBounds(20,345,130,35);

		// Each text lookup has its own try, so a failing lookup loses only that label's text.
		try {
			borderLabel.setHorizontalAlignment(JLabel.CENTER);
			 borderLabel.setText(BuilderUtils.getString("Border"));
		} catch (Exception e) {
				e.printStackTrace();
		}
	
		try {
			 titleLabel.setHorizontalAlignment(JLabel.CENTER);
			 titleLabel.setText(BuilderUtils.getString("Title String"));
		} catch (Exception e) {
			e.printStackTrace();
		}	

		try {
			justificationLabel.setHorizontalAlignment(JLabel.CENTER);
			justificationLabel.setText(BuilderUtils.getString("Title Justification"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			fontButton.setText(BuilderUtils.getString("Click to edit"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			fontColor.setText(BuilderUtils.getString("Click to edit"));
			iconButton.setText(BuilderUtils.getString("Click to edit"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			positionColor.setHorizontalAlignment(JLabel.CENTER);
			positionColor.setText(BuilderUtils.getString("Title Position") );
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			fontLabel.setHorizontalAlignment(JLabel.CENTER);
			fontLabel.setText(BuilderUtils.getString("Title Font") );
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			colorLabel.setHorizontalAlignment(JLabel.CENTER);
			colorLabel.setText(BuilderUtils.getString("Title Color") );
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			thicknessLabel.setHorizontalAlignment(JLabel.CENTER);
			thicknessLabel.setText(BuilderUtils.getString("Thickness") );
			iconLabel.setHorizontalAlignment(JLabel.CENTER);
			iconLabel.setText(BuilderUtils.getString("Icon") );
		} catch (Exception e) {
			e.printStackTrace();
		}
								
	}

	/**
	 * Enables thickness only for the three kinds whose thickness getBorderValue reads (Line,
	 * Matte, Empty), and the icon button only for MatteBorder.
	 */
	public void itemStateChanged(ItemEvent e) {
		if(BuilderUtils.getString("LineBorder").equals(borderComboBox.getSelectedItem()) || BuilderUtils.getString("MatteBorder").equals(borderComboBox.getSelectedItem()) || BuilderUtils.getString("EmptyBorder").equals(borderComboBox.getSelectedItem()))
			thicknessTextField.setEnabled(true);
		else
			thicknessTextField.setEnabled(false);
		if(BuilderUtils.getString("MatteBorder").equals(borderComboBox.getSelectedItem()))
			iconButton.setEnabled(true);
		else
			iconButton.setEnabled(false);		
	}

	/**
	 * A null color is ignored, keeping the previous one.
	 */
	public void setColor (Color color) {
		if(color != null)
			this.titleColor = color;
	}

	public void setFont (Font font) {
		if (font != null)
			this.font = font;	
	}
	/**
	 * obj must be a TitledBorder, or the cast throws ClassCastException. Selecting the border kind
	 * fires itemStateChanged, which updates the enabled state of the thickness and icon controls
	 * before their values are filled in.
	 */
	public void updateValue(java.lang.Object obj) {
		Border b = null;
		TitledBorder tb = (TitledBorder)obj;
		b = tb.getBorder();
		borderComboBox.setSelectedItem(getSelectedBorder(b));
		if(BuilderUtils.getString("LineBorder").equals(borderComboBox.getSelectedItem())) {			
			thicknessTextField.setText(String.valueOf(((LineBorder)b).getThickness()));	
		}
		if(BuilderUtils.getString("EmptyBorder").equals(borderComboBox.getSelectedItem())) {			
			// Only the bottom thickness is read, since borders built by this panel use the same
			// value on all four sides.
			thicknessTextField.setText(String.valueOf(((EmptyBorder)b).getBottomBorderThickness()));	
		}
		if(BuilderUtils.getString("MatteBorder").equals(borderComboBox.getSelectedItem())) {			
			thicknessTextField.setText(String.valueOf(((MatteBorder)b).getBottomBorderThickness()));
			// A null tile icon leaves the button's current icon as it is.
			if(((MatteBorder)b).getTileIcon() != null) {
				iconButton.setIcon(((MatteBorder)b).getTileIcon());
			}				
		}


		String title = tb.getTitle();
		titleTextField.setText(title);
		
		int justification = tb.getTitleJustification();
		// The justification combo has only four items, so any value above 3, such as 4, is shown
		// as DEFAULT_JUSTIFICATION. Position gets no such clamp, and setSelectedIndex throws
		// IllegalArgumentException for an index outside 0 to 6.
		if(justification > 3)
				justification = TitledBorder.DEFAULT_JUSTIFICATION;
		
		justificationComboBox.setSelectedIndex(justification);

		int position = tb.getTitlePosition();
		positionComboBox.setSelectedIndex(position);

		Font f = tb.getTitleFont();
		// Dialogs that already exist are updated here; ones not yet created are seeded from
		// fontButton and titleColor when first opened.
		if(fontDialog!=null)
			fontDialog.getFontPanel().updateValue(f);	
		fontButton.setFont(f);
		this.font = f;

		Color fg = tb.getTitleColor();
		if(colorDialog!=null)
			colorDialog.getColorPanel().getColorChooser().setColor(fg);

		// The title color is shown as the color button's background.
		fontColor.setBackground(fg);
		this.titleColor = fg;
	}
	
}
