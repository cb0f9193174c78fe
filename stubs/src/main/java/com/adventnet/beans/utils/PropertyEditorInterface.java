/* Stand-in for AdventNet's beans library (not available): an editor that merges an edited value with the value kept. */
package com.adventnet.beans.utils;

public interface PropertyEditorInterface
{
	public Object merge(Object newValue, Object oldValue);
}
