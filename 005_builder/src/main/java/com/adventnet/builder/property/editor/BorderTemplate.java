/*
 * Shows a modal dialog of sample borders, one labelled panel per border, and lets the user pick
 * one by pressing the mouse on it. Each press goes through setSelectedBorder, which moves a
 * highlight from the previous panel to the pressed one and records its border. Select hides the
 * dialog with modified set, while Cancel or a window close hides it with modified cleared. Callers
 * then read isApplied and getSelectedBorder. The highlight bookkeeping is kept in static fields,
 * so all instances share it.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.property.editor.border.BevelBorder;
import com.adventnet.builder.property.editor.border.CompoundBorder;
import com.adventnet.builder.property.editor.border.EmptyBorder;
import com.adventnet.builder.property.editor.border.EtchedBorder;
import com.adventnet.builder.property.editor.border.LineBorder;
import com.adventnet.builder.property.editor.border.MatteBorder;
import com.adventnet.builder.property.editor.border.TitledBorder;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class BorderTemplate extends CustomDialog implements ActionListener{
  private Border border = null;
  /**
   * Background of the highlighted panel as it was before highlighting, restored when another panel
   * is chosen; because it is static, all dialogs share it.
   */
  private static Color color = null;
  private static JPanel previous = null;

  private JButton selectButton = new JButton(BuilderUtils.getString("Select"));
  private JButton cancelButton = new JButton(BuilderUtils.getString("Cancel"));
  
  /**
   * True only after Select; Cancel or a window close resets it, and isApplied reads it.
   */
  private boolean modified = false;
  
  private final Border blackline = null, empty = null, redline = null, 
                       etched = null, raisedbevel = null, loweredbevel = null;

  public BorderTemplate(JFrame frame){
    super(frame , true);
    this.setTitle("Border Template");
    this.setModal(true);
    
    final Border blackline = new LineBorder(Color.black, 2);
    final Border redline = new MatteBorder(4,4,4,4, Color.black);
    final Border etched = new EtchedBorder();
    final Border raisedbevelb = new BevelBorder(0),
                 loweredbevelb = new BevelBorder(1),
                 empty = new EmptyBorder(2,2,2,2);

    final Border titlediffcolor = new TitledBorder("Test");
    
    JPanel borderContainer = new JPanel();

    borderContainer.setBorder(BorderFactory.createCompoundBorder());
    borderContainer.setLayout(new BoxLayout(borderContainer, BoxLayout.Y_AXIS));

    // Each call also selects the border it adds, so when construction ends the last one added, the
    // empty border, is selected and highlighted.
    addCompForBorder(titlediffcolor, BuilderUtils.getString("title border"), borderContainer);

    addCompForBorder(blackline, BuilderUtils.getString("line border"), borderContainer);

    addCompForBorder(redline, BuilderUtils.getString("Matte border"), borderContainer);

    addCompForBorder(etched, BuilderUtils.getString("etched border"), borderContainer);

    addCompForBorder(raisedbevelb, BuilderUtils.getString("raised bevel border"), borderContainer);

    addCompForBorder(loweredbevelb, BuilderUtils.getString("lowered bevel border"), borderContainer);

    addCompForBorder(empty, BuilderUtils.getString("empty border"), borderContainer);
    
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.setBorder(new CompoundBorder(BorderFactory.createRaisedBevelBorder(),
                                             BorderFactory.createLoweredBevelBorder()));
    buttonPanel.add(selectButton);
    buttonPanel.add(cancelButton);
    
    selectButton.addActionListener(this);
    cancelButton.addActionListener(this);

    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(borderContainer, BorderLayout.CENTER);
    this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }
    

  public void actionPerformed(ActionEvent evt){
    Object source = evt.getSource();
    
    if(source == selectButton){
        modified = true;
        this.setVisible(false);
    }else if(source == cancelButton){ 
        cancelOrWindowClose();
    }
  }
  
  /**
   * Wraps the label in a panel drawn with the sample border and adds a mouse listener that selects
   * that border on press. It also puts a 10-pixel rigid gap above each entry in the vertical box.
   */
  private void addCompForBorder(Border b, String text, Container holder){
    JPanel pan = new JPanel(false);
    JLabel l = new JLabel(text, JLabel.CENTER);
        l.setPreferredSize(new Dimension(80,8));
        l.setMaximumSize(new Dimension(80,8));
        l.setMinimumSize(new Dimension(80,8));
        pan.setLayout(new GridLayout(1,1));
        pan.add(l);
        pan.setBorder(b);
        pan.addMouseListener(new BorderListener(b, pan));
        holder.add(Box.createRigidArea(new Dimension(0,10)));
        holder.add(pan);
        setSelectedBorder(b, pan);
  }
  
  private void cancelOrWindowClose(){
    modified = false; 
    this.setVisible(false);
  }
  
  public Border getSelectedBorder(){
    return border;
  }
  
  public void getSelectedBorderAsString(){
      
  }
  
  public boolean isApplied(){
    return modified;
  }
  
  /**
   * Standalone preview; closing the window exits the JVM.
   */
  public static void main(String[] args){
    JFrame frame = new JFrame();
    BorderTemplate btmp = new BorderTemplate(frame);
    btmp.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){System.exit(0);}
    });
    btmp.pack();
    btmp.setVisible(true);
  }
  
  /**
   * Reselecting the current border only reassigns it, with no repaint. Otherwise the previous
   * panel gets back its saved background, the new panel's background is saved, and the new panel
   * is painted with the look-and-feel Button.select color. Because previous and color are static,
   * the first selection in a new dialog restores a panel from an earlier one.
   */
  public void setSelectedBorder(Border b, JPanel pan){
    if(border != b){
      if(previous != null){
        previous.setBackground(color);
      }
      previous = pan;
      color = pan.getBackground();
      pan.setBackground(UIManager.getColor("Button.select"));
      pan.revalidate();
      pan.repaint();
    }
    border = b;
  }
  
  /**
   * Routes a window close through the Cancel path, so isApplied then reports false.
   */
  public void windowClosing(WindowEvent e){
    cancelOrWindowClose();
  }
  
  class BorderListener extends MouseAdapter{
    Border border = null;
    JPanel panel = null;
    public BorderListener(Border b, JPanel pan){
        border = b;
        panel = pan;
    }

    /**
     * Selection happens when the mouse is pressed, not when it is released.
     */
    public void mousePressed(MouseEvent e){
        setSelectedBorder(border, panel);
    }
  }
}
