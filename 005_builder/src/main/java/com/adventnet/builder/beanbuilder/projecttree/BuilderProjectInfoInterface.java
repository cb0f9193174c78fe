/*
 * Declares the two screen-name lookups that a builder project info supplies.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import java.util.Vector;

public interface BuilderProjectInfoInterface{

        public Vector getAllScreenNames();
        public Vector getScreenNames();

    
}
