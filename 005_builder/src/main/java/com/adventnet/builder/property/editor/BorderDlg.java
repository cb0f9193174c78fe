/*
 * Modal dialog that lets the user pick one border type from a selector, edit it on a matching
 * card, and push the result into a java.beans PropertyEditor. Each border type has its own panel
 * in a CardLayout, keyed by the same localized names the selector lists. The selector's action
 * switches cards, and Apply or OK ask the panel for the selected name for its Border and hand it
 * to the editor. setEditor works the other way, loading the editor's current value into the
 * matching panel and selection. A border chosen in the template dialog is turned into a string by
 * BorderDumper and parsed back by BorderParser before it fills a panel.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.framework.utils.AwtUtil;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.property.editor.border.BevelBorder;
import com.adventnet.builder.property.editor.border.EmptyBorder;
import com.adventnet.builder.property.editor.border.EtchedBorder;
import com.adventnet.builder.property.editor.border.LineBorder;
import com.adventnet.builder.property.editor.border.MatteBorder;
import com.adventnet.builder.property.editor.border.SoftBevelBorder;
import com.adventnet.builder.property.editor.border.TitledBorder;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;

import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Acts as its own ActionListener for the selector, the template button and the three apply-panel
 * buttons, telling them apart by the event source.
 */
public class BorderDlg extends CustomDialog implements ActionListener 
{

	private ApplyPanel applyPanel = new ApplyPanel();
	private BorderSelectionPanel selectBorder = new BorderSelectionPanel();
	/**
	 * Card container whose children are added in init under the localized name of their border
	 * type; that text must equal the selector item so cards.show can find the card.
	 */
	private JPanel selectedBorderPanel = new JPanel(new CardLayout());
	private MatteBorderPanel matteBorderPanel = new MatteBorderPanel();
	private TitledBorderPanel titledBorderPanel = new TitledBorderPanel();
	private LineBorderPanel lineBorderPanel = new LineBorderPanel();
	private BevelBorderPanel bevelBorderPanel = new BevelBorderPanel(BuilderUtils.getString("BevelBorder"));
	private SoftBevelBorderPanel softBevelBorderPanel = new SoftBevelBorderPanel(BuilderUtils.getString("SoftBevelBorder"));
	private EmptyBorderPanel emptyBorderPanel = new EmptyBorderPanel();
	private EtchedBorderPanel etchedBorderPanel = new EtchedBorderPanel();
	/**
	 * Card for the None choice; it holds no editor, so getCurrentBorder yields null while None is
	 * selected.
	 */
	private JPanel nonePanel = new JPanel();
       	/**
       	 * Layout of selectedBorderPanel, fetched in init and null until then.
       	 */
       	CardLayout cards = null;
	/**
	 * Target of Apply and OK; both dereference it without a check, so setEditor must run before
	 * either button is pressed.
	 */
	private PropertyEditor editor;

public BorderDlg(){
super(BuilderVariables.getTopFrame(),true);
// The window close box does nothing, so the dialog is left only through OK or Cancel, both of
// which just hide it.
setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
nonePanel.setLayout(null);
// Gives the empty None card a preferred size, which counts when CardLayout sizes the container to
// its largest card.
nonePanel.setPreferredSize(new Dimension(350,400));
init();
}


	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();
		// A selector change shows the card registered under the same localized text.
		if( object == selectBorder.getBorderSelector() ) {
			String selectedName = (String)selectBorder.getBorderSelector().getSelectedItem();
			cards.show( selectedBorderPanel , selectedName );
		}
		if( object == applyPanel.getApplyButton() ) {
			Border border = getCurrentBorder() ;
			// The value read back from the editor, not the built border, is fed to updateValue, so
			// the panel shows what the editor actually stored; a null from the None choice is
			// still set on the editor but leaves the panels untouched.
			editor.setValue(border);
			if(editor.getValue() != null) 
				updateValue(editor.getValue());
		}
		if( object == applyPanel.getOkButton() ) {
			Border border = getCurrentBorder() ;
			editor.setValue(border);
			if(editor.getValue() != null) 
				updateValue(editor.getValue());
			// OK does the same work as Apply and then hides the dialog.
			setVisible(false);
		}
		if( object == applyPanel.getCancelButton() ) {
			// Cancel hides the dialog without touching the editor, so edits on the cards stay in
			// the panels but are not applied.
			setVisible(false);
		}
		if (object == selectBorder.getTemplateButton()) { 
			BorderTemplate templateBorder = new BorderTemplate(BuilderVariables.getTopFrame()) ;
			templateBorder.pack();
			AwtUtil.centerAbsolute(templateBorder);
			Dimension dim = templateBorder.getPreferredSize();
			// The dialog is packed and centered first, then doubled in both directions, so a
			// preferred size of 300x200 becomes 600x400 and the centering was worked out for the
			// smaller size.
			templateBorder.setSize(dim.width+dim.width,dim.height+dim.height);
			templateBorder.setVisible(true);
			// Read after setVisible returns; the chosen border is dumped to a string and parsed
			// back in setSelectedBorder.
			if (templateBorder.isApplied())
			setSelectedBorder(getBorderAsString(templateBorder.getSelectedBorder() ));
		}
	}

        // Lazily resolved javax.swing.border.Border class
        static Class borderClass;
        /**
         * Wraps the checked ClassNotFoundException in an error so the lookup can sit inside the
         * inline caching expressions.
         */
        static Class classForName(String s) {
                try {
		        return Class.forName(s);
		    } catch (ClassNotFoundException ex) {
		        throw new NoClassDefFoundError(ex.getMessage());
		    }
       }

        /**
         * Passing the Border class satisfies BorderDumper.getStringValue, which returns null for
         * any other property type; borderClass is filled on the first call and shared with
         * setSelectedBorder.
         */
        public String getBorderAsString(Object value) {
            return BorderDumper.getStringValue(borderClass != null ? borderClass : (borderClass = classForName("javax.swing.border.Border")), value);
        }

	/**
	 * Asks the panel whose localized name is selected for its border; None or any unmatched name
	 * leaves b null. Each test compares against BuilderUtils.getString text, so these keys must
	 * stay in step with the card names used in init.
	 */
	private Border getCurrentBorder(){
		Border b = null ;
		String selectedName = (String)selectBorder.getBorderSelector().getSelectedItem();
		if( selectedName.equals(BuilderUtils.getString("TitledBorder")) )
			b = titledBorderPanel.getCurrentBorder();
		if( selectedName.equals(BuilderUtils.getString("MatteBorder")) )
			b = matteBorderPanel.getCurrentBorder();
		if( selectedName.equals(BuilderUtils.getString("EmptyBorder")) )
			b =  emptyBorderPanel.getCurrentBorder();
		if( selectedName.equals(BuilderUtils.getString("EtchedBorder")) )
			b =  etchedBorderPanel.getCurrentBorder();
		if ( selectedName.equals(BuilderUtils.getString("BevelBorder")) )
			b =  bevelBorderPanel.getCurrentBorder();
		if( selectedName.equals(BuilderUtils.getString("LineBorder")) )
			b =  lineBorderPanel.getCurrentBorder();
		if( selectedName.equals(BuilderUtils.getString("SoftBevelBorder")))
			b = softBevelBorderPanel.getCurrentBorder();
		return b ;
	}

	public PropertyEditor getEditor() {
		return editor;
	}

	public void init(){
		// Cards are added under the same localized names the selector lists.
		cards = (CardLayout)selectedBorderPanel.getLayout();
		selectedBorderPanel.add(matteBorderPanel,BuilderUtils.getString("MatteBorder"));
		selectedBorderPanel.add(titledBorderPanel,BuilderUtils.getString("TitledBorder"));
		selectedBorderPanel.add(bevelBorderPanel, BuilderUtils.getString("BevelBorder")); 
		selectedBorderPanel.add(softBevelBorderPanel,  BuilderUtils.getString("SoftBevelBorder")); 
		selectedBorderPanel.add(emptyBorderPanel, BuilderUtils.getString("EmptyBorder"));
		selectedBorderPanel.add(etchedBorderPanel,  BuilderUtils.getString("EtchedBorder"));
		selectedBorderPanel.add(lineBorderPanel,  BuilderUtils.getString("LineBorder"));
		selectedBorderPanel.add(nonePanel,  BuilderUtils.getString("None"));
		selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("None"));
		// The selector listener is not attached yet, so the None card is shown directly to match
		// the initial selection.
		cards.show(selectedBorderPanel,  BuilderUtils.getString("None"));
		(selectBorder.getBorderSelector()).addActionListener(this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("North",selectBorder);
		getContentPane().add("Center",selectedBorderPanel);
		getContentPane().add("South",applyPanel);
		pack();
		(applyPanel.getApplyButton()).addActionListener(this);
		(applyPanel.getOkButton()).addActionListener(this);
		(applyPanel.getCancelButton()).addActionListener(this);
		(selectBorder.getTemplateButton()).addActionListener(this);
	}

	/**
	 * Standalone launch; because closing does nothing by default, the windowClosing listener is
	 * what ends the process.
	 */
	public static void main(String[] args){
	BorderDlg d = new BorderDlg();
	d.setSize(400,550);
	d.setVisible(true);
	d.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
			System.exit(0);
		}
	});
	}

	/**
	 * Loads the editor's current value into the matching panel and selects its name; the first
	 * matching instanceof wins, and a null or unrecognized value selects None. This method does
	 * not call cards.show, so the visible card follows the selector only through the action
	 * listener.
	 */
	public void setEditor(PropertyEditor editor) {
		this.editor=editor;
		if(this.editor.getValue()!=null){
			if(this.editor.getValue() instanceof TitledBorder){
				titledBorderPanel.updateValue(this.editor.getValue());
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("TitledBorder"));
			}else if(this.editor.getValue() instanceof MatteBorder){
                           matteBorderPanel.updateValue(this.editor.getValue());
                           selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("MatteBorder"));
			}else if(this.editor.getValue() instanceof LineBorder){
				lineBorderPanel.updateValue(this.editor.getValue());
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("LineBorder"));
			}else if(this.editor.getValue() instanceof com.adventnet.builder.property.editor.border.EmptyBorder){
				emptyBorderPanel.updateValue(this.editor.getValue());
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("EmptyBorder"));
			}else if(this.editor.getValue() instanceof com.adventnet.builder.property.editor.border.EtchedBorder){
				etchedBorderPanel.updateValue(this.editor.getValue());
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("EtchedBorder"));
			}else if(this.editor.getValue() instanceof com.adventnet.builder.property.editor.border.BevelBorder){
				bevelBorderPanel.updateValue(this.editor.getValue());
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("BevelBorder"));
			}else if(this.editor.getValue() instanceof com.adventnet.builder.property.editor.border.SoftBevelBorder){
				softBevelBorderPanel.updateValue(this.editor.getValue());
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("SoftBevelBorder"));
			}else{
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("None"));
			}
		}else{
			selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("None"));
		}
	}
 	
 	/**
 	 * Parses the string as a Border with BorderParser; a parse failure is printed and leaves
 	 * newBorder null, so nothing changes. Each type is tested in its own if, so if more than one
 	 * matched, the last selection set would stand. The parsed border fills a panel but reaches the
 	 * editor only on Apply or OK.
 	 */
 	public void setSelectedBorder(String borderAsString){
		BorderParser borderParser = new BorderParser();
		Border newBorder = null;		
		try{
		newBorder = (Border)borderParser.getNewInstance( borderClass != null ? borderClass : (borderClass = classForName("javax.swing.border.Border")), borderAsString);
		}catch(Exception e){
			e.printStackTrace();
		}
		if (newBorder!=null){
		if(newBorder instanceof TitledBorder){
				titledBorderPanel.updateValue(newBorder);
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("TitledBorder"));
		}
		if(newBorder instanceof MatteBorder){
                           matteBorderPanel.updateValue(newBorder);
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("MatteBorder"));
		}
		if(newBorder instanceof LineBorder){
				lineBorderPanel.updateValue(newBorder);
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("LineBorder"));
		}
		if(newBorder instanceof com.adventnet.builder.property.editor.border.EmptyBorder){
				emptyBorderPanel.updateValue(newBorder);
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("EmptyBorder"));
		}
		if(newBorder instanceof com.adventnet.builder.property.editor.border.EtchedBorder){
				etchedBorderPanel.updateValue(newBorder);
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("EtchedBorder"));
		}
		if(newBorder instanceof com.adventnet.builder.property.editor.border.BevelBorder){
				bevelBorderPanel.updateValue(newBorder);
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("BevelBorder"));
		}
		if(newBorder instanceof com.adventnet.builder.property.editor.border.SoftBevelBorder){
				softBevelBorderPanel.updateValue(newBorder);
				selectBorder.getBorderSelector().setSelectedItem(BuilderUtils.getString("SoftBevelBorder"));
		}
		
		}
        }
        
	/**
	 * Routes a value to the panel of the currently selected type; with None selected, no panel is
	 * updated.
	 */
	public void updateValue(Object o){
		String selectedName = (String)(selectBorder.getBorderSelector()).getSelectedItem();
		if( selectedName.equals(BuilderUtils.getString("TitledBorder")) )
			titledBorderPanel.updateValue(o);
		if( selectedName.equals(BuilderUtils.getString("MatteBorder")) )
			matteBorderPanel.updateValue(o);
		if( selectedName.equals(BuilderUtils.getString("EmptyBorder")) )
			emptyBorderPanel.updateValue(o);
		if( selectedName.equals(BuilderUtils.getString("EtchedBorder")) )
			etchedBorderPanel.updateValue(o);
		if ( selectedName.equals(BuilderUtils.getString("BevelBorder")) )
			bevelBorderPanel.updateValue(o);
		if ( selectedName.equals(BuilderUtils.getString("SoftBevelBorder")) )
			softBevelBorderPanel.updateValue(o);
		if ( selectedName.equals(BuilderUtils.getString("LineBorder")) )
			lineBorderPanel.updateValue(o);
				
	}
	

}
