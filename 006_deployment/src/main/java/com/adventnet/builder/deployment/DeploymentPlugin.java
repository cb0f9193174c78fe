/*
 * Opens the deployment wizard for the current project, but only after checking that the project
 * has screens and that at least one of them has a compiled class file. actionPerformed reads
 * install details through DeploymentInfo and maps each screen name to a .class path under the
 * project's classes directory. It then either wraps the wizard's top panel in a modal dialog or
 * reports an error. The dialog lives in a static field so the static setVisible can reach it.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.WindowUtil;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.plugin.BuilderInterface;
import com.adventnet.builder.framework.utils.plugin.PlugInInterface;
import com.adventnet.builder.projecthandling.CommonProjectInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DeploymentPlugin implements PlugInInterface,ActionListener
{
    /**
     * Passed to DeploymentInfo on each action; stays null if setBuilderInterface was never called.
     */
    private BuilderInterface builderInterface = null;
    DeploymentWizard deploymentWizard = null;
    /**
     * Replaced on each successful action, so it refers to the most recently built dialog; null
     * until one is built.
     */
    static JDialog dialog = null;
    public void actionPerformed(ActionEvent ae)
    {
	CommonProjectInfo cp = CommonProjectInfo.getCurrentProjectInfo();
        DeploymentInfo dinfo = new DeploymentInfo(cp,false,builderInterface);
        InstallDetails id = dinfo.getInstallDetails();
        if(id!=null)
        {
            Vector vect = id.getScreens();
            String rootpath = cp.getProjectClassesDirAbs()+ "/";
            String package_name = cp.getPackageName();
            String classpath = null;
	    // Example: classes dir /work/classes and package com.app give /work/classes/com/app/; with
	    // no package, class files are looked for directly under /work/classes/.
	    if(package_name!=null)
            {
                String newpackage = package_name.replace('.','/');
                classpath = rootpath+newpackage+"/";
            }
            else
            {
                classpath = rootpath;
            }
            File file = null;
            // Stays false when the screen list is empty, because the loop never runs, so the
            // wizard still opens; it ends true only when every listed screen lacks its class file.
            boolean flag = false;
            // the wizard opens as soon as one screen has a compiled class file
            for(int i = 0;i<vect.size();i++)
            {
                Object filename = vect.elementAt(i);
                file = new File(classpath+ filename+".class");
                if(file.exists())
                {
                    flag = false;
                    break;
                }
                else
                    flag = true;
            }
            if(!flag)
            {
                deploymentWizard = new DeploymentWizard(cp,id);
                JPanel topPanel = deploymentWizard.getTopPanel();
                // Modal, so setVisible(true) below blocks this handler until the dialog is hidden.
                dialog = new JDialog(BuilderVariables.getTopFrame(),"Deployment Wizard",true);
                // Closing is left to the listener below, which hides the dialog only after the
                // user confirms.
                dialog.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
                dialog.addWindowListener(new java.awt.event.WindowAdapter()
                                         {
                    public void windowClosing(java.awt.event.WindowEvent evt)
                    {
                        int confirmdialog =JOptionPane.showConfirmDialog(deploymentWizard,"Do you want to really exit ? " ,"Confirm exit",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                        if(confirmdialog == JOptionPane.YES_OPTION)
                            dialog.setVisible(false);
                    }
                }
                );
                dialog.getContentPane().add(topPanel);
                // The window is the wizard's preferred size plus fixed margins of 791 by 555
                // pixels.
                dialog.setSize(deploymentWizard.getPreferredSize().width + 791, deploymentWizard.getPreferredSize().height + 555);
                WindowUtil.positionWindow(dialog, 4);
                dialog.setVisible(true);
            }
            else
                JOptionPane.showMessageDialog(BuilderVariables.getTopFrame(),"None of the screens/files in the project have been compiled. Please verify." ,"Deployment- Error",JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            JOptionPane.showMessageDialog(BuilderVariables.getTopFrame(),"There are no screens in the project.Please verify." ,"Deployment- Error",JOptionPane.ERROR_MESSAGE);
        }
    }
    public void setBuilderInterface(BuilderInterface bi)
    {
        this.builderInterface = bi;
    }
    /**
     * Acts on the static dialog, so it throws NullPointerException if no wizard dialog has been
     * built yet.
     */
    public static void setVisible(boolean bolean)
    {
        dialog.setVisible(bolean);
    }
}
