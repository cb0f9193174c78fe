package com.adventnet.builder.framework.utils.dialog;

import com.adventnet.builder.framework.utils.general.BuilderUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The parts of a font chooser: the north panel picks name, style and size,
 * the center panel shows a sample in the chosen font.
 */
public class FontDlgPanel implements ActionListener
{
	private static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};	// index == Font style
	private JComboBox nameCombo = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	private JComboBox styleCombo = new JComboBox(STYLES);
	private JComboBox sizeCombo = new JComboBox(new String[]{"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "32", "36", "48", "72"});
	private JLabel sample = new JLabel("AaBbYyZz", JLabel.CENTER);
	private JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private JPanel centerPanel = new JPanel(new BorderLayout());

	public FontDlgPanel()
	{
		sizeCombo.setEditable(true);
		northPanel.add(new JLabel(BuilderUtils.getString("Name")));
		northPanel.add(nameCombo);
		northPanel.add(new JLabel(BuilderUtils.getString("Style")));
		northPanel.add(styleCombo);
		northPanel.add(new JLabel(BuilderUtils.getString("Size")));
		northPanel.add(sizeCombo);
		sample.setPreferredSize(new Dimension(300, 80));
		centerPanel.setBorder(BorderFactory.createTitledBorder(BuilderUtils.getString("Sample")));
		centerPanel.add(sample, BorderLayout.CENTER);
		updateValue(sample.getFont());
		nameCombo.addActionListener(this);
		styleCombo.addActionListener(this);
		sizeCombo.addActionListener(this);
	}

	public void actionPerformed(ActionEvent ae)
	{
		Font f = getCurrentFont();
		if(f != null)
			changeFont(f);
	}

	/** Shows the sample in the given font. */
	public void changeFont(Font f)
	{
		sample.setFont(f);
	}

	public JPanel getCenterPanel()
	{
		return centerPanel;
	}

	/** The font chosen, or null when the size is not a number. */
	public Font getCurrentFont()
	{
		try
		{
			int size = Integer.parseInt(String.valueOf(sizeCombo.getSelectedItem()).trim());
			return new Font((String)nameCombo.getSelectedItem(), styleCombo.getSelectedIndex(), size);
		}
		catch(NumberFormatException nfe)
		{
			return null;
		}
	}

	public JPanel getNorthPanel()
	{
		return northPanel;
	}

	/** Shows the given font (a Font; other values are ignored) in the choosers and the sample. */
	public void updateValue(Object value)
	{
		if(!(value instanceof Font))
			return;
		Font f = (Font)value;
		if(((javax.swing.DefaultComboBoxModel)nameCombo.getModel()).getIndexOf(f.getFamily()) == -1)
			nameCombo.addItem(f.getFamily());
		nameCombo.setSelectedItem(f.getFamily());
		styleCombo.setSelectedIndex(f.getStyle());
		sizeCombo.setSelectedItem(String.valueOf(f.getSize()));
		changeFont(f);
	}
}
