/* Stand-in for AdventNet's JMacs editor library (not available): a method shown as its fixed signature,
   an editable body and the closing brace. */
package com.adventnet.editor.components;

import com.adventnet.editor.text.JavaTextPane;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MethodPanel extends JPanel
{
	private JTextArea desc = new JTextArea();
	private JavaTextPane code = new JavaTextPane();
	private JScrollPane scroll = new JScrollPane(this);

	public MethodPanel()
	{
		super(new BorderLayout());
		desc.setEditable(false);
		desc.setFont(code.getFont());
		add(desc, BorderLayout.NORTH);
		add(code, BorderLayout.CENTER);
		add(new JLabel("}"), BorderLayout.SOUTH);
	}

	public void setMethodDesc(String signature)
	{
		desc.setText(signature);
	}

	public void setCodeArea(String body)
	{
		code.setText(body);
	}

	public void setEnabledOfCodeArea(boolean enabled)
	{
		code.setEnabled(enabled);
	}

	/** The body the user wrote. */
	public String getSource()
	{
		return code.getText();
	}

	public JScrollPane getMethodScroll()
	{
		return scroll;
	}
}
