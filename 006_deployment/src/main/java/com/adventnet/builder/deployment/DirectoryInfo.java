/*
 * Builds a Swing panel where the user enters a Java bin directory and a deployment destination,
 * each in a text field with a Browse button, prefilled from java.home and user.dir. Either
 * constructor runs init once, which sizes the panel and then calls initVariables, setUpGUI,
 * setUpProperties and setUpConnections in that order. setUpGUI lays the components out on a
 * GridBagLayout by refilling one shared GridBagConstraints. Setup failures are printed through
 * showStatus instead of being thrown, so construction still completes.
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
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class DirectoryInfo extends JPanel implements ActionListener
{
    private boolean initialized = false;
    /**
     * Null for the no-argument constructor, which makes getParameter fall back to
     * Utility.getParameter.
     */
    private Applet applet = null;

    JPanel Top = null;
    JPanel directoryPanel = null;
    JLabel destinationLabel = null;
    JTextField javaTextField = null;
    JTextField destnTextField = null;
    JButton javaBrowseButton = null;
    JButton destnBrowseButton = null;
    JTextArea JTextArea1 = null;
    /**
     * Shared by every add in setUpGUI; GridBagLayout copies the constraints when a component is
     * added, so refilling this object does not move earlier components.
     */
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;

    public DirectoryInfo()
    {
        init();
    }

    public DirectoryInfo(Applet applet)
    {
        this.applet = applet;
        init();
    }

    /**
     * Passed to both Browse helpers as their listener, but the empty body ignores every action
     * event.
     */
    public void actionPerformed(ActionEvent a)
    {
    }

    public String getParameter(String key)
    {
	String retString = null;
	retString = applet != null ? applet.getParameter(key) :(String)Utility.getParameter(key);
        return retString;
    }

    public void init()
    {
        // Prevents a second run from adding the components again; the flag is set even when setup
        // threw, so a failed init is not retried.
        if(initialized)
            return;

        // Computed before any child is added, so this is the empty panel's preferred size plus 535
        // by 342 pixels.
        setPreferredSize(new Dimension(getPreferredSize().width + 535, getPreferredSize().height + 342));
        setSize(getPreferredSize());

        Container container = this;
        final Container temp = container;
        container.setLayout(new BorderLayout());

        // Order matters: the later steps use the components created in initVariables, and an
        // exception in any step skips the steps after it.
        try
        {
            initVariables();
            setUpGUI(temp);
            setUpProperties();
            setUpConnections();
        }
        catch(Exception e)
        {
            showStatus("Error in init method",e);
        }
        initialized = true;
    }
    public void initVariables()
    {
        Top = new JPanel();
        directoryPanel = new JPanel();
        destinationLabel = new JLabel();
        javaTextField = new JTextField();
        destnTextField = new JTextField();
        javaBrowseButton = new JButton();
        destnBrowseButton = new JButton();
        JTextArea1 = new JTextArea();
        // Example: with java.home at /opt/jdk the field starts as /opt/jdk/bin, joined with the
        // platform separator.
        javaTextField.setText(System.getProperty("java.home")+File.separator+"bin");

        destnTextField.setText(System.getProperty("user.dir"));

    }
    /**
     * Overwrites every field of cons, so no setting from the previous component carries over.
     */
    public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int anchor,int fill,Insets inset,int ipadx,int ipady)
    {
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
    public void setUpConnections()
    {
    }

    public void setUpGUI(Container container)
    {
        container.add(Top, BorderLayout.CENTER);
        Top.setLayout(new BorderLayout(5, 5));
        Top.add(directoryPanel, BorderLayout.CENTER);
        directoryPanel.setLayout(new GridBagLayout());

        inset = new Insets(10, 5, 10, 5);
        // Rows run top to bottom: hint text (row 1), Java path field and button (row 2),
        // destination label (row 3), destination field and button (row 4); column 1 holds only the
        // buttons, which get no horizontal weight.
        setConstraints(0,3,1,1,0.30000000000000004D,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        directoryPanel.add(destinationLabel,cons);

        inset = new Insets(10, 5, 10, 5);
        setConstraints(0,2,1,1,0.30000000000000004D, 0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,4);
        directoryPanel.add(javaTextField, cons);

        inset = new Insets(10, 5, 10, 5);
        // The literals 10 and 1 are the values of GridBagConstraints.CENTER and
        // GridBagConstraints.BOTH, matching the Java path field above.
        setConstraints(0,4,1,1,0.30000000000000004D,0,10,1,inset, 0, 4);
        directoryPanel.add(destnTextField, cons);

        inset = new Insets(10, 5, 10, 8);
        setConstraints(1,2,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,5);
        directoryPanel.add(javaBrowseButton, cons);

        inset = new Insets(10, 5, 10, 8);
        setConstraints(1,4,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,5);
        directoryPanel.add(destnBrowseButton, cons);

        inset = new Insets(10, 10, 5, 10);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the hint text spans the rest of row
        // 1 across both columns.
        setConstraints(0,1,0,1,0.2D,0,10,1,inset, 15, 10);
        directoryPanel.add(JTextArea1,cons);

    }
    public void setUpProperties()
    {
        // Each bean gets its own try block, so one failure is reported and the remaining beans are
        // still configured.
        try
        {
            // EtchedBorder type 0 is EtchedBorder.RAISED.
            directoryPanel.setBorder(new EtchedBorder(0));
        }
        catch(Exception e)
        {
            showStatus("Exception while setting properties for bean " + directoryPanel, e);
        }
        try
        {
            destinationLabel.setForeground(new Color(-16764109));
            destinationLabel.setFont(new Font("Dialog", 0, 12));
            destinationLabel.setText("Enter the path where the project is to be deployed :");
        }
        catch(Exception e)
        {
            showStatus("Exception while setting properties for bean " + destinationLabel, e);
        }
        try
        {
            javaBrowseButton.setFont(new Font("Dialog", 0, 12));
            javaBrowseButton.setText("Browse");
        }
        catch(Exception e)
        {
            showStatus("Exception while setting properties for bean " + javaBrowseButton, e);
        }
        try
        {
            destnBrowseButton.setFont(new Font("Dialog", 0, 12));
            destnBrowseButton.setText("Browse");
        }
        catch(Exception e)
        {
            showStatus("Exception while setting properties for bean " + destnBrowseButton, e);
        }

        try
        {
            JTextArea1.setEditable(false);
            JTextArea1.setBackground(new Color(-3355444));
            JTextArea1.setText("Please enter the appropriate java path, for example c:\\jdk1.3\\bin");
        }
        catch(Exception e)
        {
            showStatus("Exception while setting properties for bean " + JTextArea1, e);
        }
        // The Browse helpers are set up outside any try block, so an exception from them reaches
        // init's catch and skips setUpConnections; neither helper is kept in a field.
        Browse javaFile = new Browse("JavaPath");
        javaFile.setFileTxtFld(javaTextField);
        javaFile.setActionListener(this);
        javaFile.setBrowseBttn(javaBrowseButton);
        javaFile.setTitle("Choose the java path");
        javaFile.setFileFilters(new BuilderFileFilter[] {
                                    BuilderFileChooser.CLASSPATH
                                });
        javaFile.setSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

        Browse destnFile = new Browse("Destination");
        destnFile.setFileTxtFld(destnTextField);
        destnFile.setActionListener(this);
        destnFile.setBrowseBttn(destnBrowseButton);
        destnFile.setTitle("Choose the destination");
        destnFile.setFileFilters(new BuilderFileFilter[] {
                                     BuilderFileChooser.CLASSPATH
                                 });
        destnFile.setSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    }
    /**
     * Reports only to standard output; nothing appears in the panel.
     */
    public void showStatus(String status)
    {
        System.out.println("Internal Error :" + status);
    }
    public void showStatus(String status, Exception e)
    {
        System.out.println("Internal Error :" + status);
        e.printStackTrace();
    }

    public void start()
    {
    }
    public void stop()
    {
    }
}
