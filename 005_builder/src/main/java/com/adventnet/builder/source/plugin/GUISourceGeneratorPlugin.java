/*
 * Generates Java source that lays out a GUI form from parsed bean descriptions. addCode walks the
 * "bean" vector, resolves each bean's class and, for beans declaring a layout manager, registers a
 * new layout controller under the instance name. The parent panel's controller then emits the code
 * that adds the child, and the bean's own controller emits its container setup. Padding snippets
 * are gathered separately, and everything is added to the source wrapper as setUpGUI and
 * setUpProperties methods, plus a shared GridBag constraints helper when needed. A child finds its
 * panel's controller only if the panel's bean came earlier in the vector.
 */
package com.adventnet.builder.source.plugin;

import com.adventnet.builder.framework.utils.constants.SourceGenerationConstants;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.gui.layoutcontrollers.GridBagLayoutController;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.source.sourceengine.AbstractSourceGeneratorPlugin;
import com.adventnet.builder.source.sourceengine.InnerJavaSourceWrapper;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.awt.Component;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GUISourceGeneratorPlugin extends AbstractSourceGeneratorPlugin implements SourceGenerationConstants {

    /**
     * Instance name to LayoutController map; it is never cleared, so entries from earlier addCode
     * calls stay visible to later ones.
     */
    private Hashtable instancelayoutHt = new Hashtable();
    /**
     * Padding source lines, one per padded bean, emitted later in reverse order.
     */
    private Vector prefSizeVec = null;
    private String I18N_PREFIX = null;
    private String I18N_SUFFIX = null;
    private Vector i18nPropVec = null;
    /**
     * Reset at the start of each run so the GridBag helper is only emitted when this run saw a
     * GridBag layout.
     */
    private boolean hasGridBag = false;

    public void addCode() throws Exception {
        showInternalSourceDebug(null, "Entered GUISourceGeneratorPlugin");
        hasGridBag = false;
        I18N_PREFIX = super.sgInfo.getI18nPrefix();
        I18N_SUFFIX = super.sgInfo.getI18nSuffix();
        i18nPropVec = (Vector) super.sgInfo.getProperty("i18nPropertiesVector");
        prefSizeVec = new Vector();
        StringBuffer containerSource = new StringBuffer();
        StringBuffer preferredSizeSource = new StringBuffer();
        Vector beanVector = super.sgInfo.getVector("bean");
        // With no beans, nothing is added to the wrapper, not even empty setUpGUI or
        // setUpProperties methods.
        if (beanVector == null) {
            return;
        }
        //Root Container should  always have BorderLayout
        instancelayoutHt.put("container", LayoutController.getLayoutControllerFor("Border Layout", true));
        Class beanClass = null;

        for (Enumeration beanEnumeration = beanVector.elements(); beanEnumeration.hasMoreElements();) {
            Hashtable beanTable = (Hashtable) beanEnumeration.nextElement();
            String className = ParseHolder.getString("ClassName", beanTable, null);
            String instanceName, layoutConstraints, panel, layoutManager, layoutManagerConstraints, paddingSize;
            LayoutController layoutManagerController, panelController;
            boolean isComponent;
            try {
                beanClass = super.sgInfo.getClass(className);
            } catch (Exception e) {
                showInternalSourceDebug(e, "addCode of GUISourceGeneratorPlugin");
                showInfo("class Definition for " + className + " not found in classpath\n", e);
                showInfo("The Jar which contains the ClassName: " + className + " may not be loaded\n", e);
                // A bean whose class cannot be loaded is skipped whole, so it is never registered
                // and its children later find no panel controller.
                continue;
            }
            instanceName = ParseHolder.getString("InstanceName", beanTable, null);
            layoutConstraints = ParseHolder.getString("Layout Constraints", beanTable, null);
            panel = ParseHolder.getString("Panel", beanTable, null);
            layoutManager = ParseHolder.getString("Layout Manager", beanTable, null);
            // Defaults to an empty string rather than null, unlike the other attributes.
            layoutManagerConstraints = ParseHolder.getString("Layout Manager Constraints", beanTable, "");
            paddingSize = ParseHolder.getString("PaddingSize", beanTable, null);

            // Windows are excluded even though they are Components, e.g. a JFrame subclass gives
            // false and is never added to a panel.
            isComponent = Component.class.isAssignableFrom(beanClass) && !Window.class.isAssignableFrom(beanClass);
            panelController = null;
            if (panel != null) {
                panelController = (LayoutController) instancelayoutHt.get(panel);
            }

            layoutManagerController = null;
            if (layoutManager != null) {
                // Each bean gets its own controller, carrying the i18n prefix, suffix and property
                // vector into the code it generates.
                layoutManagerController = LayoutController.getLayoutControllerFor(layoutManager, false);
                layoutManagerController.setProperty("I18n_Prefix", I18N_PREFIX);
                layoutManagerController.setProperty("I18n_Suffix", I18N_SUFFIX);
                layoutManagerController.setProperty("I18n_Vector", i18nPropVec);

                // Later beans that name this instance as their Panel look up this controller.
                instancelayoutHt.put(instanceName, layoutManagerController);
                if (!hasGridBag && layoutManagerController instanceof GridBagLayoutController) {
                    hasGridBag = true;
                }

            }
            // A component is added to its parent only when the parent's controller is known and
            // the panel is not "Bottom".
            if (isComponent && panel != null && panelController != null && !panel.equals("Bottom")) {//No I18N_MODIFICATION
                panelController.appendSourceForChild(instanceName, panel, layoutConstraints, //No I18N_MODIFICATION
                        containerSource, "\n", "     ");//No I18N_MODIFICATION
                if (layoutManagerController != null) {
                    layoutManagerController.appendSourceForContainer(instanceName, layoutManagerConstraints, containerSource, "\n", "     ");//No I18N_MODIFICATION
                }
            } else if (panel != null && panel.equals("Bottom")) { //No I18N_MODIFICATION
                if (layoutManagerController != null) {
                    layoutManagerController.appendSourceForContainer(instanceName, layoutManagerConstraints, containerSource, "\n", "     ");//No I18N_MODIFICATION
                }
            }
            // Padding depends only on having a parent controller, not on isComponent.
            if (paddingSize != null && (panelController != null)) {
                String paddingSource = panelController.getSourceForPadding(instanceName, paddingSize);
                prefSizeVec.addElement(paddingSource);
            }
        }
        // Declares the shared cons and inset variables and the setConstraints helper once, however
        // many GridBag layouts were found.
        if (hasGridBag) {
            ((InnerJavaSourceWrapper) super.sourceWrapper).addVariable("cons", "GridBagConstraints cons = new GridBagConstraints()");//No I18N_MODIFICATION
            ((InnerJavaSourceWrapper) super.sourceWrapper).addVariable("inset", "Insets inset"/*NOI18N*/);//No I18N_MODIFICATION
            StringBuffer constraintsSource = new StringBuffer();
            GridBagLayoutController.appendSourceForConstraints(constraintsSource, "\n\t", " ");
            ((InnerJavaSourceWrapper) super.sourceWrapper).addMethod("setConstraints_int_int_int_int_double_double_int_int_Insets_int_int" /*NO18N*/, /*NO18N*/ "public void setConstraints(int x,int y,int width,int height,double wtX,double wtY,int anchor,int fill,Insets inset,int padX,int padY )",/*NO18N*/ constraintsSource.toString(), "gridBagConstraints", null);/*NO18N*/
        }
        // Walks backwards, so for beans A then B, B's padding line comes first.
        for (int i = prefSizeVec.size() - 1; i >= 0; i--) {
            preferredSizeSource.append(prefSizeVec.elementAt(i));
            preferredSizeSource.append("\n");
        }
        ((InnerJavaSourceWrapper) super.sourceWrapper).addMethod("setUpGUI_Container", /*NO18N*/ "public void setUpGUI(Container container)",/*NO18N*/ containerSource.toString(), "LAYOUT_SOURCE", null);/*NO18N*/
        ((InnerJavaSourceWrapper) super.sourceWrapper).addMethod("setUpProperties" /*NO18N*/, /*NO18N*/ "public void setUpProperties()",/*NO18N*/ preferredSizeSource.toString(), "PREFERRED_SIZE_SOURCE", null);/*NO18N*/
    }

    /**
     * Reports through StatusAndErrorClass, passing the caught exception along with the message.
     */
    private void showInfo(String message, Exception e) {
        StatusAndErrorClass.showErrorMessage(message, e);
    }
}
