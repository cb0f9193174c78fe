/*
 * A Swing panel that collects five user-typed strings and hands them out as a map keyed Param1 to
 * Param5. Both constructors call init, which builds the panel once in a fixed order: initVariables
 * creates the components, setUpGUI places them in a GridBagLayout grid, setUpProperties sets
 * fonts, texts and the titled border, and setUpConnections adds nothing. The layout code shares
 * one GridBagConstraints object, which setConstraints overwrites before each add.
 * getReplaceableParameters reads the text fields, so it needs init to have completed first.
 */
package com.adventnet.builder.beanbuilder.autoui;

import com.adventnet.apiutils.Utility;
import com.adventnet.beans.utilbeans.OptionDialogInformer;
import com.adventnet.builder.framework.utils.general.BuilderUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * The GUI Screen in which the label texts for the five textfields of the generated screen are entered.
 */
public class DialogParametersPanel extends JPanel implements AutoUIPanelInterface, AutoUIParamsInterface {

    /**
     * Set once init has run to the end, whether or not a step threw, so later init calls return at
     * once.
     */
    private boolean initialized = false;
    /**
     * Optional source for getParameter; when null, lookups go to Utility instead.
     */
    private Applet applet = null;
    /**
     * Toggled only by start and stop; no other code here reads it.
     */
    private boolean running = false;

    JPanel Top = null;
    JPanel TopPanel = null;

    JLabel ParamOneLabel = null;
    JLabel ParamTwoLabel = null;
    JTextField ParamOneTextField = null;
    JTextField ParamTwoTextField = null;

    JLabel ParamThreeLabel = null;
    JLabel ParamFourLabel = null;
    JLabel ParamFiveLabel = null;
    JTextField ParamThreeTextField = null;
    JTextField ParamFourTextField = null;
    JTextField ParamFiveTextField = null;

    JPanel JPanel3 = null;
    JPanel JPanel31 = null;

    OptionDialogInformer OptionDialogInformer1 = null;

    /**
     * One constraints object reused for every add; setConstraints rewrites all of its layout
     * fields, so no value carries over from an earlier component.
     */
    GridBagConstraints cons = new GridBagConstraints();
    /**
     * Reassigned before each setConstraints call and stored into cons.insets.
     */
    Insets inset;
    /**
     * Returned unchanged by getDescription.
     */
    private String descrText = "The value typed in each textfield will be the text for the label corresponding to it in the generated screen.";

    public DialogParametersPanel() {
        init();
    }

    public DialogParametersPanel(Applet applet) {
        this.applet = applet;
        init();
    }

    public String getDescription() {
        return descrText;
    }

    /**
     * Same map as getReplaceableParameters.
     */
    public HashMap getJavaTemplateReplaceableParams() {
        return getReplaceableParameters();
    }

    /**
     * The applet, when present, takes precedence over Utility; the two sources are never both
     * consulted.
     */
    public String getParameter(String key) {
        String param = null;
        if (applet != null) {
            param = applet.getParameter(key);
        } else {
            // The cast requires Utility to hold a String or null for this key.
            param = (String) Utility.getParameter(key);
        }
        // Only MS_MODE gets a fallback ("2") when no value is found; any other missing key returns
        // null. The key must be non-null here, since equals is called on it.
        if (param == null) {
            if (key.equals("MS_MODE")) {
                return "2";
            }
        }
        return param;
    }
    
    /**
     * Always returns exactly five entries; an empty field gives an empty string rather than a
     * missing key. For example, typing Name in the first field and leaving the rest blank gives
     * Param1 mapped to Name and Param2 through Param5 mapped to "". The text fields must exist, so
     * init must have run.
     */
    public HashMap getReplaceableParameters() {
        String[] inputs = { ParamOneTextField.getText(), 
                          ParamTwoTextField.getText(), 
                          ParamThreeTextField.getText(), 
                          ParamFourTextField.getText(), 
                          ParamFiveTextField.getText() 
                          };
        HashMap inputMap = new HashMap();
        // Keys are Param1 .. Param5, in textfield order
        for(int i=0; i<inputs.length; i++){
            inputMap.put("Param"+(i+1), inputs[i]);
        }
        return inputMap;
    }
    
    /**
     * Safe to call repeatedly; only the first call builds the panel.
     */
    public void init() {
        if (initialized) {
            return;
        }
        // Adds 404 by 295 to the size the panel reports before BorderLayout is installed, so the
        // result depends on the default layout still being in place; moving setLayout above this
        // line would change the final size.
        setPreferredSize(new Dimension(getPreferredSize().width + 404, getPreferredSize().height + 295));
        setSize(getPreferredSize());
        Container con = this;

        con.setLayout(new BorderLayout());
        // The four steps depend on order: setUpGUI and setUpProperties use the components created
        // by initVariables. A failure in any step skips the steps after it, but the panel is still
        // marked initialized.
        try {
            initVariables();
            setUpGUI(con);
            setUpProperties();
            setUpConnections();
        } catch (Exception exp) {
            showStatus(BuilderUtils.getString("Error in init method"), exp);
        }
        initialized = true;
    }

    /**
     * Creates fresh components each time it is called; re-running it after setUpGUI would leave
     * the fields pointing at components that are not on screen.
     */
    public void initVariables() {

        Top = new JPanel();
        TopPanel = new JPanel();

        ParamOneLabel = new JLabel();
        ParamTwoLabel = new JLabel();
        ParamOneTextField = new JTextField();
        ParamTwoTextField = new JTextField();

        ParamThreeLabel = new JLabel();
        ParamFourLabel = new JLabel();
        ParamFiveLabel = new JLabel();
        ParamThreeTextField = new JTextField();
        ParamFourTextField = new JTextField();
        ParamFiveTextField = new JTextField();

        JPanel3 = new JPanel();
        JPanel31 = new JPanel();

        OptionDialogInformer1 = new OptionDialogInformer();
        // The informer gets the builder's resource bundle before setUpProperties sets its message
        // texts.
        OptionDialogInformer1.setResourceBundle(BuilderUtils.getResourceBundle());
    }

    /**
     * Must be called immediately before each add, because the constraints in cons at the time of
     * the add are what apply to that component.
     */
    public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight,
            double weightx, double weighty, int anchor, int fill, Insets i, int ipadx, int ipady) {
        cons.gridx = gridx;
        cons.gridy = gridy;
        cons.gridwidth = gridwidth;
        cons.gridheight = gridheight;
        cons.weightx = weightx;
        cons.weighty = weighty;
        cons.anchor = anchor;
        cons.fill = fill;
        cons.insets = i;
        cons.ipadx = ipadx;
        cons.ipady = ipady;

    }

    public void setUpConnections() {
    }

    /**
     * The grid uses four columns: a filler panel in column 0 and another in column 3, each
     * spanning all five rows, labels in column 1 and text fields in column 2, with rows 0 to 4
     * holding fields one to five.
     */
    public void setUpGUI(Container con) {
        con.add(Top, BorderLayout.CENTER);
        {
            Top.setLayout(new GridBagLayout());
            inset = new Insets(15, 15, 15, 15);
            // TopPanel fills Top and keeps a 15-pixel margin on every side.
            setConstraints(0, 0, 1, 1, 0.2, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, inset, 0, 0);
            Top.add(TopPanel, cons);
            {
                TopPanel.setLayout(new GridBagLayout());
                inset = new Insets(0, 0, 10, 5);
                setConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
                TopPanel.add(ParamOneLabel, cons);
                inset = new Insets(0, 0, 10, 5);
                setConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
                TopPanel.add(ParamTwoLabel, cons);
                inset = new Insets(0, 10, 10, 0);
                // The first field's 0.3 weight sets the width share for all of column 2, because
                // GridBagLayout uses the largest weight in a column. Extra width is split by
                // weights of 0.1, 0, 0.3 and 0.1 across columns 0 to 3, so column 2 gets 0.3 out
                // of 0.5, or 60 percent.
                setConstraints(2, 0, 1, 1, 0.3, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 0);
                TopPanel.add(ParamOneTextField, cons);
                inset = new Insets(0, 10, 10, 0);
                setConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 0);
                TopPanel.add(ParamTwoTextField, cons);

                inset = new Insets(0, 0, 10, 5);
                setConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
                TopPanel.add(ParamThreeLabel, cons);
                inset = new Insets(0, 0, 10, 5);
                setConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
                TopPanel.add(ParamFourLabel, cons);
                // The fifth row has no bottom inset, so no spare gap is left below the last label
                // and field.
                inset = new Insets(0, 0, 0, 5);
                setConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
                TopPanel.add(ParamFiveLabel, cons);
                inset = new Insets(0, 10, 10, 0);
                setConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
                TopPanel.add(ParamThreeTextField, cons);
                inset = new Insets(0, 10, 10, 0);
                setConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
                TopPanel.add(ParamFourTextField, cons);
                inset = new Insets(0, 10, 0, 0);
                setConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
                TopPanel.add(ParamFiveTextField, cons);

                inset = new Insets(0, 10, 0, 0);
                // This filler spans rows 0 to 4 (gridheight 5) on the right. Its 0.1 weight gives
                // it a share of extra width, matching the left filler.
                setConstraints(3, 0, 1, 5, 0.1, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, inset, 0, 0);
                TopPanel.add(JPanel3, cons);
                {
                    JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
                }
                inset = new Insets(0, 0, 0, 10);
                // This left-hand filler mirrors the right one, keeping the labels and fields away
                // from the left edge.
                setConstraints(0, 0, 1, 5, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, inset, 0, 0);
                TopPanel.add(JPanel31, cons);
                {
                    JPanel31.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
                }
            }
        }

    }

    /**
     * Each component is configured in its own try block, so an exception on one component is
     * reported and the remaining components are still set up.
     */
    public void setUpProperties() {

        try {
            TopPanel.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0), 1), BuilderUtils.getString("Provide appropriate labels for the corresponding textfields."), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", Font.PLAIN, 12), new Color(102, 102, 153)));
        }// end try
        catch (Exception exp) {
            showStatus(BuilderUtils.getString("Exception while setting properties for bean ") + TopPanel, exp);
        } // end catch
        try {
            ParamOneLabel.setHorizontalAlignment(JLabel.LEFT);
            ParamOneLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
            ParamOneLabel.setForeground(new Color(0, 0, 0));
            ParamOneLabel.setHorizontalTextPosition(JLabel.CENTER);
            // Label texts pass through BuilderUtils.getString, and whatever it returns is what the
            // user sees next to each field.
            ParamOneLabel.setText(BuilderUtils.getString(" Text Field 1"));
        }// end try 
        catch (Exception exp) {
            showStatus("Exception while setting properties for bean " + ParamOneLabel, exp);
        }// end catch
        try {
            ParamTwoLabel.setHorizontalAlignment(JLabel.LEFT);
            ParamTwoLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
            ParamTwoLabel.setForeground(new Color(0, 0, 0));
            ParamTwoLabel.setHorizontalTextPosition(JLabel.CENTER);
            ParamTwoLabel.setText(BuilderUtils.getString(" Text Field 2"));
        }// end try 
        catch (Exception exp) {
            showStatus(BuilderUtils.getString("Exception while setting properties for bean ") + ParamTwoLabel, exp);
        }// end catch
        try {
            ParamOneTextField.setHorizontalAlignment(JTextField.LEFT);
            ParamOneTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
            // Only the first field has autoscrolling turned off; the other four keep the component
            // default.
            ParamOneTextField.setAutoscrolls(false);
            ParamOneTextField.setText("");
        }// end try 
        catch (Exception exp) {
            showStatus(BuilderUtils.getString("Exception while setting properties for bean ") + ParamOneTextField, exp);
        }// end catch

        try {
            ParamTwoTextField.setHorizontalAlignment(JTextField.LEFT);
            ParamTwoTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
            ParamTwoTextField.setText("");
        }// end try 
        catch (Exception exp) {
            showStatus(BuilderUtils.getString("Exception while setting properties for bean ") + ParamTwoTextField, exp);
        }// end catch

        try {
            ParamThreeLabel.setHorizontalAlignment(JLabel.LEFT);
            ParamThreeLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
            ParamThreeLabel.setForeground(new Color(0, 0, 0));
            ParamThreeLabel.setHorizontalTextPosition(JLabel.CENTER);
            ParamThreeLabel.setText(BuilderUtils.getString(" Text Field 3"));
        }// end try 
        catch (Exception exp) {
            showStatus(BuilderUtils.getString("Exception while setting properties for bean ") + ParamThreeLabel, exp);
        }// end catch

        try {
            ParamFourLabel.setHorizontalAlignment(JLabel.LEFT);
            ParamFourLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
            ParamFourLabel.setForeground(new Color(0, 0, 0));
            ParamFourLabel.setHorizontalTextPosition(JLabel.CENTER);
            ParamFourLabel.setText(BuilderUtils.getString(" Text Field 4"));
        }// end try 
        catch (Exception exp) {
            showStatus(BuilderUtils.getString("Exception while setting properties for bean ") + ParamFourLabel, exp);
        }// end catch 

        try {
            ParamFiveLabel.setHorizontalAlignment(JLabel.LEFT);
            ParamFiveLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
            ParamFiveLabel.setForeground(new Color(0, 0, 0));
            ParamFiveLabel.setHorizontalTextPosition(JLabel.CENTER);
            ParamFiveLabel.setText(BuilderUtils.getString(" Text Field 5"));
        }// end try 
        catch (Exception exp) {
            showStatus(BuilderUtils.getString("Exception while setting properties for bean ") + ParamFiveLabel, exp);
        }// end catch

        try {
            ParamThreeTextField.setHorizontalAlignment(JTextField.LEFT);
            ParamThreeTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
            ParamThreeTextField.setText("");
        }// end try 
        catch (Exception exp) {
            showStatus(BuilderUtils.getString("Exception while setting properties for bean ") + ParamThreeTextField, exp);
        }// end catch

        try {
            ParamFourTextField.setHorizontalAlignment(JTextField.LEFT);
            ParamFourTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
            ParamFourTextField.setText("");
        }// end try 
        catch (Exception exp) {
            showStatus(BuilderUtils.getString("Exception while setting properties for bean ") + ParamFourTextField, exp);
        }// end catch

        try {
            ParamFiveTextField.setHorizontalAlignment(JTextField.LEFT);
            ParamFiveTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
            ParamFiveTextField.setText("");
        }// end try 
        catch (Exception exp) {
            showStatus(BuilderUtils.getString("Exception while setting properties for bean ") + ParamFiveTextField, exp);
        }// end catch

        try {
            // Sets the informer's title, both messages and dialog type 1. Nothing in this panel
            // shows the dialog.
            OptionDialogInformer1.setDialogTitle(BuilderUtils.getString("Screen Builder"));
            OptionDialogInformer1.setMessage(BuilderUtils.getString("Label value is empty!!"));
            OptionDialogInformer1.setDetailedMessage(BuilderUtils.getString("One of the textfields contains no value at all. Kindly specify a value."));
            OptionDialogInformer1.setDialogType(1);
        }// end try 
        catch (Exception exp) {
            showStatus("Exception while setting properties for bean " + OptionDialogInformer1, exp);
        }// end catch 
    }

    /**
     * Writes to standard output only; nothing is shown in the user interface.
     */
    public void showStatus(String message) {
        System.out.println("Internal Error :" + message);
    }

    /**
     * Prints the stack trace after the message, so ex must not be null.
     */
    public void showStatus(String message, Exception ex) {
        System.out.println("Internal Error :" + message);
        ex.printStackTrace();
    }

    /**
     * Repeated calls have no further effect once running is set.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
    }

    /**
     * Accepts the screen whatever the fields contain, including empty ones.
     */
    public boolean validateScreen() {
        return true;
    }

}
