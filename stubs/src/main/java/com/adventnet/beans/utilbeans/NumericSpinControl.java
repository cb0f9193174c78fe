/* Stand-in for AdventNet's beans library (not available): a spinner for whole numbers between a minimum and a maximum. */
package com.adventnet.beans.utilbeans;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class NumericSpinControl extends JPanel
{
	private SpinnerNumberModel model = new SpinnerNumberModel(Long.valueOf(0), null, null, Long.valueOf(1));

	public NumericSpinControl()
	{
		super(new BorderLayout());
		add(new JSpinner(model), BorderLayout.CENTER);
	}

	public long getValue()
	{
		return ((Number)model.getValue()).longValue();
	}

	public void setValue(long value)
	{
		model.setValue(Long.valueOf(value));
	}

	public void setMin(long min)
	{
		model.setMinimum(Long.valueOf(min));
		if (getValue() < min)
			setValue(min);
	}

	public void setMax(long max)
	{
		model.setMaximum(Long.valueOf(max));
		if (getValue() > max)
			setValue(max);
	}
}
