/*
 * Builds an AutoUI screen from named panels. initialize loads each listed name as a class in this
 * package, creates it with its no-argument constructor and stores it in a shared map under that
 * name. The other methods then work over that map and the stored name array: they merge parameter
 * maps from panels that implement AutoUIParamsInterface, and validate or describe panels that
 * implement AutoUIPanelInterface. initialize must run before the parameter methods, since they
 * walk the name array. The two path methods need a panel stored under the name
 * ScreenParameterPanel.
 */
package com.adventnet.builder.beanbuilder.autoui;

import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.versioncontroller.FileVersionController;
import com.adventnet.components.autoui.AutoUIAbstract;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Provides the foundation/backbone for any new Project, based on the idea of having multiple panels that get a
 * certain task done. Each panel represents a subTask.
 */
public abstract class AutoUIFoundation extends AutoUIAbstract{

	/**
	 * Maps each panel name to its instance. A name whose class could not be loaded or created has
	 * no entry.
	 */
	protected HashMap namesPanelsHash = new HashMap(2);
	private String []names = null;


	public String getConfigFile(){

		// The config path is the project's absolute screens directory, a separator, then the
		// screen name plus .config. For a screen named Foo on Unix it ends in /Foo.config.
		return new StringBuffer(String.valueOf(JFCUTILS.projNodeWrapper.getProjectInfo().getProjectScreensDirAbs())).append(File.separator)
			.append(getScreenAndSourceName()).append(".config").toString();
	}
	public String getJavaFilePath(){
		return new StringBuffer(String.valueOf(FileVersionController.getSourceDirectory(CommonProjectInfo.getCurrentProjectInfo()))).append(File.separator)
			.append(getScreenAndSourceName()).append(".java").toString();
	}
	public HashMap getJavaFileReplaceableParameters(){

		HashMap hash = new HashMap();
		// Panels are merged in name order, so when two panels give the same key the later panel's
		// value wins. A panel that returns null adds nothing.
		for(int i = 0; i < names.length; i++){
			if(namesPanelsHash.get(names[i]) instanceof AutoUIParamsInterface){
				HashMap templateMap =
					((AutoUIParamsInterface) namesPanelsHash.get(names[i])).getJavaTemplateReplaceableParams();
				if(templateMap != null){
					Iterator iter = templateMap.entrySet().iterator();
					while(iter.hasNext()){
						Map.Entry entry = (Map.Entry) iter.next();
						hash.put(entry.getKey(), entry.getValue());
					}
				}
			}
		}
		return hash;
	}
	public JPanel getPanel(String panelName){

		// A null or empty name is only reported through showInfo, which prints only in debug mode.
		// The lookup still runs and returns null for such a name.
		if(panelName == null || panelName.equals("")){

			BBAutoUIErrorUtil.showInfo(new StringBuffer(" Trying to get a Panel using the invalid name : ").append(panelName).toString());
		}
		return (JPanel) namesPanelsHash.get(panelName);
	}

	public String getPanelDescr(String panelName){

		// Unknown names and panels that do not implement AutoUIPanelInterface yield the empty
		// string.
		String description = "";
		if(namesPanelsHash.get(panelName) instanceof AutoUIPanelInterface){
			description = BuilderUtils.getString(((AutoUIPanelInterface) namesPanelsHash.get(panelName)).getDescription());
		}
		return description;

	}

	public HashMap getReplaceableParameters(){

		HashMap hash = new HashMap();
		// Uses the same ordered merge as getJavaFileReplaceableParameters, but over each panel's
		// screen-configuration parameters.
		for(int i = 0; i < names.length; i++){
			if(namesPanelsHash.get(names[i]) instanceof AutoUIParamsInterface){
				HashMap templateMap = ((AutoUIParamsInterface) namesPanelsHash.get(names[i])).getReplaceableParameters();
				if(templateMap != null){
					Iterator iter = templateMap.entrySet().iterator();
					while(iter.hasNext()){
						Map.Entry entry = (Map.Entry) iter.next();
						hash.put(entry.getKey(), entry.getValue());
					}
				}
			}
		}
		return hash;
	}

	private String getScreenAndSourceName(){
		// Throws ClassCastException if the panel under this name is not a ScreenParameterPanel,
		// and NullPointerException if no panel is stored there.
		return ((ScreenParameterPanel) namesPanelsHash.get("ScreenParameterPanel")).getScreenAndSourceName();
	}

	protected void initialize(String []names){

		this.names = names;
		try{
			// One try wraps the whole loop, so the first name that fails stops it and the later
			// names are never created. The failure is logged and initialize returns normally.
			for(int i = 0; i < this.names.length; i++){
				namesPanelsHash.put(this.names[i],
						    Class.forName(new StringBuffer("com.adventnet.builder.beanbuilder.autoui.").append(this.names[i]).toString()).newInstance());
			}
		}catch(ClassNotFoundException ce){
			BBAutoUIErrorUtil.showDebugMessage("Exception when trying to do Class.foeName in AUtoUI Foundation...", ce);
		}catch(InstantiationException ie){
			BBAutoUIErrorUtil.showDebugMessage("Exception occured when trying to instantiate a class in AutoUIFoundation", ie);
		}catch(IllegalAccessException ile){
			BBAutoUIErrorUtil.showDebugMessage(" IllegalAccessException thrown in AutoUIFoundation", ile);
		}
	}

	// validate method that checks whether the field exists in the namesPanelHash
	// and validates according to its type.
	public boolean validate(String s, boolean flag){

		// Names with no panel, and panels that are not an AutoUIPanelInterface, count as valid.
		if(namesPanelsHash.get(s) != null && namesPanelsHash.get(s) instanceof AutoUIPanelInterface)
		{
			AutoUIPanelInterface temp = (AutoUIPanelInterface)(namesPanelsHash.get(s));
			return temp.validateScreen();
		}
		else
		{
			return true; // either no action specific to the component or an invalid
						 // component has been got.
		}
	}
}
