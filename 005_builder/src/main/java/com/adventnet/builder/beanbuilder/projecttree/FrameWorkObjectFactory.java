/*
 * Replaceable singleton factory for the builder's project objects. getFrameWorkObjectFactory
 * returns the shared instance, and setFrameWorkObjectFactory swaps it, so a subclass can supply
 * other implementations to all later callers. Each getter creates a new object on every call.
 * getProjectInfo passes the directory and listener straight to the BuilderProjectInfo constructor.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.beanbuilder.frame.BuilderInterfaceImpl;
import com.adventnet.builder.propertyform.ProjectPropertyForm;
import com.adventnet.builder.versionconvertors.BBVersionValidator;

import java.beans.PropertyChangeListener;

public class FrameWorkObjectFactory{
    private static FrameWorkObjectFactory fwObjectFactory=new FrameWorkObjectFactory();
    public BuilderInterfaceImpl getBuilderInterfaceImpl(){
        return new BuilderInterfaceImpl();
    }
    public BBVersionValidator getConvertorValidator(){
        return new BBVersionValidator();
    }
    public static final FrameWorkObjectFactory getFrameWorkObjectFactory(){
        return  fwObjectFactory;
    }
    public BuilderProjectInfo getProjectInfo(String projectDirectory, PropertyChangeListener proListener){
        return new BuilderProjectInfo( projectDirectory, proListener );
    }
    public ProjectPropertyForm getProjectPropertyForm(){
        return new ProjectPropertyForm();
    }
    public static void setFrameWorkObjectFactory( FrameWorkObjectFactory framework ){
        fwObjectFactory = framework;
    }
}
