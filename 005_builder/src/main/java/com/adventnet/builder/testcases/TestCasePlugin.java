/*
 * A menu plugin that, depending on the action command, either shows the test case frame or binds
 * the shared CommandExecuterImpl to a registry. The controller is created lazily and linked both
 * ways with that executer. main can load a script named in its argument, shows the frame, then
 * starts the run.
 */
package com.adventnet.builder.testcases;

import com.adventnet.builder.framework.utils.plugin.BuilderInterface;
import com.adventnet.builder.framework.utils.plugin.PlugInInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.JMenuItem;

public class TestCasePlugin implements PlugInInterface, ActionListener {

  CommandExecuterImpl cmdExecuter = new CommandExecuterImpl();
  TestCaseControllerImpl controller;

  public TestCasePlugin() throws Exception, RemoteException {
  }

  private BuilderInterface builderInterface = null;

  public void actionPerformed(ActionEvent ae) {
    String command = ae.getActionCommand();
    try {
      if (command.equals("Show TestCase Frame")) {//No I18N
        initializeController();
        // The link back to the controller is set on every show, after initializeController has
        // made sure the controller exists.
        cmdExecuter.setTestCaseController(controller);
        controller.getTestCaseFrame().setVisible(true);
      }
      else if (command.equals("Bind To Registry")) {//No I18N
        cmdExecuter.bindToRegistry();
      }
    }
    catch (Exception e) {
      // Failures are only printed, so the menu action never propagates an exception.
      e.printStackTrace();
    }
  }

  private void initializeController() throws Exception {
    // The guard keeps a single controller, so showing the frame again reuses it and its loaded
    // state.
    if (controller == null) {
      controller = new TestCaseControllerImpl();
      controller.setCommandExecuter(cmdExecuter);
      controller.setUpHash();
    }
  }

  public void setBuilderInterface(BuilderInterface builderInterface) {
    this.builderInterface = builderInterface;
  }

  //Main method
  public static void main(String[] args) throws Exception {
    TestCasePlugin plugin = new TestCasePlugin();
    if (args.length > 0) {
      // The controller must exist before loadFile. The simulated menu event that follows then
      // reuses this controller.
      plugin.initializeController();
      plugin.controller.loadFile(args[0]);
    }
    plugin.actionPerformed(new ActionEvent(new JMenuItem("Show TestCase Frame"), 0, "Show TestCase Frame"));//No I18N
    if (args.length > 0) {
      Thread.sleep(1L);
      plugin.controller.start();
    }
  }
}
