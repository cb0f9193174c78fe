package com.adventnet.builder.gui;

/**
 * Visits the handlers of a screen (BeanHandler.accept): a handler, with its children, is visited
 * when check answers true; visit returns what is handed on to the next handler.
 */
public interface BeanHandlerVisitor
{
	boolean check(BeanHandler handler, String name, Object collected);
	Object visit(BeanHandler handler, String name, Object collected);
}
