/*
 * Swing panel for one step of a deployment wizard: it asks for a .proj file path, validates it on
 * request and reports the result as resources. init builds the panel once, in this order:
 * initVariables creates the widgets, setUpGUI lays them out through the shared GridBagConstraints
 * filled by setConstraints, and setUpProperties sets their text, fonts and border.
 * isValidationSuccess checks the entered path and records it in projectFileName and
 * projFileChanged, which getResources then hands back. Parameters are read from the applet when
 * one was given, otherwise from Utility.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.guilogic.Browse;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ProjectFileInfo extends JPanel implements DeploymentInterface {

    /**
     * Guards init so a second call does not rebuild the widgets; it is set even when a setup step
     * threw.
     */
    private boolean initialized = false;
    private Applet applet = null;
    // declarations
    JPanel Top = null;
    JPanel projPanel = null;
    JButton projFileButton = null;
    JTextField projFileTextField = null;
    JLabel projFileLabel = null;
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;
    /**
     * Null until a new name has been validated; reset to "" when validation of a new name fails.
     */
    private String projectFileName = null;
    /**
     * Starts true; each validation of a non-empty field rewrites it.
     */
    private boolean projFileChanged = true;

    public ProjectFileInfo() {

        init();
    }

    public ProjectFileInfo(Applet applet) {
        this.applet = applet;
        init();
    }

    public void destroy() {
    }

    public void disappear() {
    }

    /**
     * An applet passed to the constructor takes precedence over Utility; either result is cast to
     * String.
     */
    public java.lang.String getParameter(java.lang.String str) {
        Object parameterToWrite = null;
        if (applet != null) {
            parameterToWrite = applet.getParameter(str);
        } else {
            parameterToWrite = Utility.getParameter(str);
        }
        return (String) parameterToWrite;
    }

    public String[] getProjectParameters() {
        String[] temp = {};
        return temp;
    }

    /**
     * Reflects whatever the last isValidationSuccess call stored, so the wizard should validate
     * before collecting resources.
     */
    public Hashtable getResources() {
        Hashtable props = new Hashtable(1);
        props.put("PROJECTNAME", this.projectFileName);
        props.put("PROJCHANGED", new Boolean(this.projFileChanged));
        return props;
    }
    // INIT

    public void init() {
        if (initialized) {
            return;
        }
        Container parent = this;
        Dimension origDim = this.getPreferredSize();
        // Grows the default preferred size by 395 by 282 pixels, and setSize then applies that
        // size.
        this.setPreferredSize(new Dimension((origDim.width + 395), (origDim.height + 282)));

        this.setSize(this.getPreferredSize());
        parent.setLayout(new BorderLayout());

        // Initialize all GUI variables in this method

        try {
            initVariables();
            setUpGUI(parent);
            setUpProperties();
            setUpConnections();
        } catch (Exception error) {
            showStatus("Error in init method", error);
        }

        initialized = true;
    }

    public void initVariables() {
        Top = new JPanel();

        projPanel = new JPanel();

        projFileButton = new JButton();

        projFileTextField = new JTextField();

        projFileLabel = new JLabel();

        // The helper gets the field, the button and a filter limited to BuilderFileChooser.PROJ;
        // no reference to it is kept in this class.
        Browse browse = new Browse("ProjFile");

        browse.setFileTxtFld(projFileTextField);
        browse.setBrowseBttn(projFileButton);
        browse.setTitle("Select the proj file");
        browse.setFileFilters(new BuilderFileFilter[] { BuilderFileChooser.PROJ });
    }

    public void initialize(Object[] objs) {
    }

    /**
     * Example: if "a.proj" was accepted earlier and the field still reads "a.proj", nothing is
     * rechecked, projFileChanged becomes false and the result is true. Other text is checked again
     * and marks projFileChanged true even if the check fails. An empty field shows a message,
     * returns false and leaves the flag unchanged.
     */
    public boolean isValidationSuccess() {
        
        boolean goodToFinish = true;
        if (!projFileTextField.getText().equals("")) {
            if (!projFileTextField.getText().equals(projectFileName)) {
                goodToFinish = processProjectFileName();
                projFileChanged = true;
            } else {
                this.projFileChanged = false;
            }
        } else if (projFileTextField.getText().equals("")) {
            DeploymentWizard.showStatus("Please enter a .proj file name", true);
            goodToFinish = false;
        }
        return goodToFinish;
    }

    /**
     * Validation code to check for entered file name's existence and of file type .proj
     */
    private boolean processProjectFileName() {
        // The name is stored before it is checked and replaced with "" on failure, so retrying the
        // same text counts as a change again.
        this.projectFileName = projFileTextField.getText();
        boolean exists;
        boolean valid;
        exists = new File(projectFileName).exists();
        valid = projectFileName.endsWith(".proj");

        // Existence is tested first, so a missing file with the wrong extension reports only that
        // it does not exist.
        if ((!exists) || (!valid)) {
            if (!exists) {
                DeploymentWizard.showStatus(
                        "The specified file does not exist, please enter a valid .proj file name", true);
                this.projectFileName = "";
                return false;
            } else if (!valid) {
                DeploymentWizard.showStatus("Please enter a .proj file ", true);
                this.projectFileName = "";
                return false;
            }
        }
        return true;
    }

    /**
     * Overwrites every field of the shared cons. Each add in setUpGUI must directly follow its own
     * setConstraints call, because GridBagLayout copies the constraints at add time.
     */
    public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty,
            int anchor, int fill, Insets inset, int ipadx, int ipady) {
        cons.gridx = gridx;
        cons.gridy = gridy;
        cons.gridwidth = gridwidth;
        cons.gridheight = gridheight;
        cons.weightx = weightx;
        cons.weighty = weighty;
        cons.anchor = anchor;
        cons.fill = fill;
        cons.insets = inset;
        cons.ipadx = ipadx;
        cons.ipady = ipady;
    }

    public void setUpConnections() {

    }

    public void setUpGUI(Container parent) {

        parent.add(Top, "Center");
        Top.setLayout(new java.awt.BorderLayout(5, 5));

        Top.add(projPanel, BorderLayout.CENTER);
        projPanel.setLayout(new java.awt.GridBagLayout());
        inset = (Insets) (new Insets(10, 5, 10, 10));
        // Anchor 17 is WEST and fill 0 is NONE. This puts the button in column 1 of row 1, beside
        // the text field.
        setConstraints(1, 1, 1, 1, 0.0D, 0.0D, 17, 0, (Insets) inset, 0, 5);
        projPanel.add(projFileButton, cons);
        inset = (Insets) (new Insets(10, 5, 10, 3));
        // Fill 2 is HORIZONTAL, so the field in column 0 stretches with its 0.5 weight.
        setConstraints(0, 1, 1, 1, 0.5D, 0.0D, 17, 2, (Insets) inset, 0, 10);
        projPanel.add(projFileTextField, cons);
        inset = (Insets) (new Insets(10, 5, 10, 0));
        // The label sits alone in row 0, above the field.
        setConstraints(0, 0, 1, 1, 0.4D, 0.0D, 17, 0, (Insets) inset, 0, 6);
        projPanel.add(projFileLabel, cons);

    }

    public void setUpProperties() {

        try {

            projFileButton.setText("Browse");
            projFileButton.setFont(new Font("Dialog", 0, 12));
        } catch (Exception error) {

            showStatus(new StringBuffer("Exception while setting properties for bean ").append(projFileButton).toString(),
                           error);
        }
        try {

            projFileLabel.setText("Enter the Project file name here :");
            projFileLabel.setFont(new Font("Dialog", 0, 12));
            projFileLabel.setForeground(new Color(-16764109));
        } catch (Exception error) {

            showStatus(new StringBuffer("Exception while setting properties for bean ").append(projFileLabel).toString(),
                           error);
        }
        // Enlarges the panel by 14 by 25 pixels over the preferred size that results once all
        // three widgets are added.
        Dimension origDim = projPanel.getPreferredSize();
        projPanel.setPreferredSize(new Dimension(origDim.width + 14, origDim.height + 25));
        javax.swing.border.TitledBorder border;
        // EtchedBorder 1 is LOWERED; the title justification 1 and position 2 are LEFT and TOP,
        // and font style 0 is plain.
        border = new TitledBorder(new EtchedBorder(1), "Project file name", 1, 2,
                new java.awt.Font("Dialog", 0, 12), new java.awt.Color(-16764109));
        projPanel.setBorder(border);

    }

    public void show(Object[] objs) {
    }

    public void showStatus(String s) {

        System.out.println(new StringBuffer("Internal Error :").append(s).toString());
    }

    /**
     * The message goes to standard output and the stack trace to standard error.
     */
    public void showStatus(String s, Exception e) {

        System.out.println(new StringBuffer("Internal Error :").append(s).toString());
        e.printStackTrace();
    }

    public void start() {
    }

    public void stop() {
    }

    /**
     * Always returns an empty table; the chosen file is reported only through getResources.
     */
    public Hashtable sync() {
        return new Hashtable();
    }
}
