/*
 * Holds the settings of one install: directories, screens, jars, parameters, resources and the
 * class maintainers. Other code fills it through its setters and reads it through its getters.
 * ExecutableJarDetail takes the class directory and the ClassesMaintainer from it, so both must be
 * set before that class is built. The methods only assign and return fields. Arrays and Vectors
 * are passed by reference and not copied.
 */
package com.adventnet.builder.deployment;

import com.adventnet.builder.projecthandling.RuntimeClassesMaintainer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class InstallDetails {

	/* Holds the details of an install.
	 */
	private String installDirectory;
	private Vector screens;
	private ScreenDetails mainScreen; 
	private String[] jars;
	private String parameters;
	private String[] parametersArray;
	private Vector resources;
	/**
	 * A pair of Vectors as read by the getters: index 0 holds the sources and index 1 the
	 * destinations.
	 */
	private Vector resourceArray[] = null;
	private String classDirectory;
	private ClassLoader cl = null;
	private String deviceIconPath = null;
	private ClassesMaintainer cm = null;
	private String projectDirectory = null;
	private String xmlDirectory = null;
	private Vector screenVector = null;
	private boolean executableJar = false;
	private String[] executableParameterArray = null;
	private RuntimeClassesMaintainer runtimeClassesMaintainer = null;
	private boolean  lightWeightArchiveOption = false;
	private String architectureOption = null;
	private String multitierOption = null;
	private Hashtable serverHash = null;
	/**
	 * Starts at 3 and has no setter here.
	 */
	private int projectArchitecture = 3;
	private String projectName = null;

	private ArrayList serversList = null;

	private int mode=0;

	private String[] otherParameterArray= null;

	/**
	 * This is the field behind getRuntimeClassesMaintainer and setRuntimeClassesMaintainer;
	 * runtimeClassesMaintainer above is not read by either.
	 */
	private RuntimeClassesMaintainer rcm =null;




	/**
	 * ExecutableJarDetail creates its "deployTempAZ" folder under this path.
	 */
	public String getClassDirectory() {
		return classDirectory;
	}

	/**
	 * Must be set before ExecutableJarDetail is built, since its constructor calls
	 * generateExecutableJarUI on it.
	 */
	public ClassesMaintainer getClassesMaintainer(){
		return cm;
	}

	/**
	 * Returns a new empty Vector when no array has been set, instead of null; changes to that
	 * Vector are not kept.
	 */
	public Vector getDestinationVector(){
		if( resourceArray != null ){
		    return resourceArray[1];
		}
		return new Vector();
	}

	public boolean getExecutableJarOption(){
		return executableJar;
	}

	public String[] getExecutableParameterArray(){
		return executableParameterArray;
	}

	public String getInstallDirectory() {
		return installDirectory;
	}	
	public String[] 
			getJars() {
		return jars;
	}
	public boolean getLightWeightArchiveOption(){       
		return lightWeightArchiveOption;    	   
	}

	public ScreenDetails getMainScreen() {
		return mainScreen;
	}

	public String getParameters() {
		return parameters;
	}
	public String[] getParametersArray() {
		return parametersArray;
	}

	public String getProjectName(){
		return projectName;
	}

	public Vector[] getResourceArray(){
		return resourceArray;
	}

	public Vector getResources() {
		return resources;
	}

	/**
	 * Reads rcm, the same field that setRuntimeClassesMaintainer writes.
	 */
	public RuntimeClassesMaintainer getRuntimeClassesMaintainer(){
		return rcm;
	}

	public Vector getScreenVector(){
		return screenVector;
	}

	public Vector getScreens() {
		return screens;
	}

	/**
	 * Gives element 0 of the resource array, or a new empty Vector when none has been set.
	 */
	public Vector getSourceVector(){
		if( resourceArray != null ){
		    return resourceArray[0];
		}
		return new Vector();
	}

	public void setClassDirectory(String string) {
		classDirectory = string;
	}

	public void setClassesMaintainer(ClassesMaintainer c){
		this.cm = c;
	}

	public void setExecutableJarOption(boolean flag){
		executableJar = flag;
	}

	public void setExecutableParameterArray( String[] arr ){
		executableParameterArray = arr;
	}	

	public void setInstallDirectory(String string) {
		installDirectory = string;
	}

	public void setJars(String[] strings) {
		jars = strings;
	}

	public void setLightWeightArchiveOption(boolean flag){
		lightWeightArchiveOption = flag;
	}

	public void setMainScreen(ScreenDetails details) {
		mainScreen = details;
	}

	public void setParameters(String string) {
		parameters = string;
	}
	public void setParametersArray( String[] params ){
		parametersArray = params;
	}

	public void setProjectName(String string){
		projectName = string;
	}

	/**
	 * The array needs at least two elements, because the source and destination getters index 0
	 * and 1.
	 */
	public void setResourceArray(Vector[] resources){
		resourceArray = resources;
	}

	public void setResources(Vector vector) {
		resources = vector;
	}

	public void setRuntimeClassesMaintainer( RuntimeClassesMaintainer r ){
		rcm = r;
	}

	public void setScreenVector(Vector vector) {
		screenVector = vector;
	}

	public void setScreens(Vector vector) {
		screens = vector;
	}

}
