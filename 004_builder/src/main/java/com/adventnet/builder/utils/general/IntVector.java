/*
 * Appends ints into values, of which only the first count slots are in use.
 */
package com.adventnet.builder.utils.general;

/**
 * A growable list of int values.
 */
public final class IntVector
{
	private int[] values = new int[10];
	private int count = 0;

	public void add(int value)
	{
		if(count == values.length)
		{
			// Doubling when full keeps appends cheap on average: the capacity goes 10, 20, 40.
			int[] bigger = new int[count * 2];
			System.arraycopy(values, 0, bigger, 0, count);
			values = bigger;
		}
		values[count++] = value;
	}

	public int[] copyValueArray()
	{
		int[] copy = new int[count];
		System.arraycopy(values, 0, copy, 0, count);
		return copy;
	}
}
