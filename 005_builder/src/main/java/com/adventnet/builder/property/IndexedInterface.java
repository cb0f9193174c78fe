/*
 * Lets a property editor attach itself to an indexed-value editing component.
 */
package com.adventnet.builder.property;

import java.awt.Component;

public interface IndexedInterface
{
	Component getEditor();

	void setIndexedPropertyEditor(IndexedPropertyEditor ipeditor);
}
