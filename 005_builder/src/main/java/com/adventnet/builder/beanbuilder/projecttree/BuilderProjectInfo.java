/*
 * Adds class and screen name lookups to CommonProjectInfo by handing them to a ProjectNodeWrapper.
 * That wrapper must be set through setProjNodeWrapper before any lookup is called. After dispose
 * runs the inherited cleanup, it clears the wrapper again.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.projecthandling.CommonProjectInfo;

import java.beans.PropertyChangeListener;
import java.util.Vector;

public class BuilderProjectInfo extends CommonProjectInfo{


    private ProjectNodeWrapper pnw=null;

    public BuilderProjectInfo(String projectDirectory, PropertyChangeListener listener){
        super(projectDirectory,listener);
    }

    public void dispose(){
        super.dispose();
        pnw=null;
    }

    public Vector getAllClassNames(){
        return pnw.getAllClassNames();
    }



    public Vector getAllScreenNames(){
        return pnw.getAllScreenNames();
    }



    public Vector getScreenNames(){
        return pnw.getScreenNames();
    }


    public void setProjNodeWrapper(ProjectNodeWrapper pnw) {
        this.pnw=pnw;
    }
}
