/*
 * Paints each project-tree row by reusing one panel that holds an icon label on the left and a
 * text label filling the rest. For the row being drawn, getTreeCellRendererComponent restyles that
 * shared panel. It sets colors from the selection state, takes the icon and the name from the
 * node, and uses the italic font while the node's NodeWrapper reports isFirstTime. It then sizes
 * the text label with the font metrics that match the font it chose. getDisplayName supplies the
 * text and prefers the wrapper's display name over toString.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.LineBorder;
import javax.swing.tree.TreeCellRenderer;

/**
 * One instance's components are changed on every call. Every property that varies by row must
 * therefore be set each time, or the value from the previously drawn row carries over.
 */
public class NTreeCellRenderer implements TreeCellRenderer{
    private JPanel panel = null;
    private JLabel icon = null;
    private JLabel textLabel = null;
    private FontMetrics plainFM = null;
    private FontMetrics italicFM = null;
    /**
     * True only until the first render. It makes the panel and both labels take the tree's
     * background, which is not known until a tree is passed in.
     */
    private boolean bgColorFlag = false;
    private LineBorder lineBorder = null;
    /**
     * The height stays 16 to match the icon; only the width is rewritten for each row.
     */
    private Dimension dim = new Dimension(0,16);
    private Color sysColor = new Color(0,2,125);

    public NTreeCellRenderer() {
        panel = new JPanel();
        panel.setLayout(new BorderLayout(5,0));
        icon = new JLabel();
        icon.setPreferredSize(new Dimension(16,16));
        textLabel = new JLabel();
        textLabel.setOpaque(true);
        textLabel.setHorizontalAlignment(JLabel.CENTER);
        panel.add(icon,BorderLayout.WEST);
        panel.add(textLabel,BorderLayout.CENTER);
        // Both metrics are taken once here so that a row's width can be computed without querying
        // fonts on every paint.
        italicFM = textLabel.getFontMetrics(NTreeCellConstants.italicFont);
        textLabel.setFont(NTreeCellConstants.font);
        plainFM = textLabel.getFontMetrics(NTreeCellConstants.font);
        bgColorFlag = true;
        lineBorder = new LineBorder(Color.yellow);
    }

    private String getDisplayName(Object value){
        if(value instanceof NMDefaultTreeNode){
            NMDefaultTreeNode node = (NMDefaultTreeNode) value;
            if(node.getUserObject() instanceof NodeWrapper){
                NodeWrapper nw = (NodeWrapper) node.getUserObject();
                return nw.getDisplayName();
            }
        }
        // value must be non-null here; any node without a NodeWrapper falls back to toString.
        return value.toString();
    }
    public Component getTreeCellRendererComponent(JTree tree,Object value,boolean selected,boolean expanded,boolean leaf,int row,boolean hasFocus) {

        if (bgColorFlag){
            panel.setBackground(tree.getBackground());
            icon.setBackground(tree.getBackground());
            textLabel.setBackground(tree.getBackground());
            bgColorFlag = false;
        }
        if(selected){
            textLabel.setBackground(sysColor);
            textLabel.setForeground(Color.white);
            textLabel.setBorder(lineBorder);
        }else{
            textLabel.setBackground(tree.getBackground());
            textLabel.setForeground(tree.getForeground());
            textLabel.setBorder(null);
        }
        Font font = NTreeCellConstants.font;
        FontMetrics plainFMVar = plainFM;
        if(value instanceof NMDefaultTreeNode){
            NMDefaultTreeNode node = (NMDefaultTreeNode) value;
            icon.setIcon(node.getIcon());
            if(node.getUserObject() instanceof NodeWrapper){
                NodeWrapper wrapper = (NodeWrapper) node.getUserObject();
                if (wrapper.isFirstTime()){
                    font = NTreeCellConstants.italicFont;
                    plainFMVar = italicFM;
                }
            }
        }else{
            // Cleared so that a row which is not an NMDefaultTreeNode does not keep the icon left
            // by the previous row.
            icon.setIcon(null);
        }
        textLabel.setFont(font);
        textLabel.setText(getDisplayName(value));
        // Uses the metrics of the font actually applied, so italic names are measured as italic.
        // For example, a name 40 pixels wide gives a 48 by 16 label.
        dim.width = plainFMVar.stringWidth(textLabel.getText()) + 8;// + 8 for left and right margins
        textLabel.setPreferredSize(dim);
        textLabel.setSize(dim);
        panel.invalidate();
        return panel;
    }
}
