/*
 * Drives the builder GUI from test-case commands. executeCommand reads a command name from the
 * string array and either picks a bean to drop or targets an existing one. For drops, it simulates
 * a click on the glass icon panel at the given position, then sets the resulting bean's instance
 * name and bounds. The component tester is fetched at the start of each executeCommand and kept in
 * a field that clickGlassPanel and setBounds both read, so those two depend on executeCommand
 * having run first. Classes are resolved by name on first use and cached in static fields.
 */
package com.adventnet.builder.buildergui;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.loader.BeanAction;
import com.adventnet.builder.testcases.TestCaseAdapter;
import com.adventnet.builder.testcases.TestCaseException;
import com.adventnet.builder.testcases.testers.ComponentTester;
import com.adventnet.builder.testcases.testers.MouseTester;

import java.awt.Component;
import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

public class GuiTester extends TestCaseAdapter
{
    /**
     * Set by executeCommand; null until then, so clickGlassPanel and setBounds fail if called
     * first.
     */
    ComponentTester compTester;
    public void clickGlassPanel(String compName, int x, int y) throws RemoteException
    {
        // With no component name the offset is measured from the screen's holder panel; otherwise
        // it is measured from the named component.
        Component comp = compName != null ?
            compTester.getTheComponent(compName, awtComponentClass != null ? awtComponentClass : (awtComponentClass = loadClass("java.awt.Component"))) :
            ((ScreenModel) BuilderGui.getBuilderScreenModel()).getScreenHandler().getUIHandler().getHolderPanel()
            ;
        Component glassPane = compTester.getTheComponent("GLASSICONPANEL", awtComponentClass != null ? awtComponentClass : (awtComponentClass = loadClass("java.awt.Component")));
        // Maps the offset into glass-pane coordinates: if comp sits at (10, 20) inside the glass
        // pane, (5, 5) becomes (15, 25).
        java.awt.Point compPt = SwingUtilities.convertPoint(comp, x, y, glassPane);
        MouseTester mouseTester = (MouseTester)mainExecuter.getTester((mouseTesterClass != null ? mouseTesterClass : (mouseTesterClass = loadClass("com.adventnet.builder.testcases.testers.MouseTester"))).getName(), true);
        mouseTester.click(glassPane, compPt.x, compPt.y, 1, 16);
    }
    public int executeCommand(String[] args) throws Throwable
    {
        BuilderScreenModel builderScreenModel = BuilderGui.getBuilderScreenModel();
        if (builderScreenModel == null)
        {
            throw new TestCaseException("There is currently no BuilderScreenModel");
        }
        // A null tester means no frame or dialog is selected, and the command is rejected before
        // any argument is read.
        compTester = (ComponentTester)mainExecuter.getTester((componentTesterClass != null ? componentTesterClass : (componentTesterClass = loadClass("com.adventnet.builder.testcases.testers.ComponentTester"))).getName(), false);
        if (compTester == null)
        {
            throw new TestCaseException("JFrame/JDialog not selected");
        }
        
        // args[1] is never read by any command; the parameters start at index 2.
        String command = args[0];
        
        if (command.equalsIgnoreCase("DropBean"))
        {
            // Expected layout: name, unused, bean name, instance name, x, y, w, h, then an
            // optional component name to measure x and y from.
            String beanName = args[2];
            String instanceName = args[3];
            int     x = Integer.parseInt(args[4]),
                    y = Integer.parseInt(args[5]),
                    w = Integer.parseInt(args[6]),
                    h = Integer.parseInt(args[7])
                    ;
            String compName = args.length > 8 ? args[8] : null;
            // The bean to drop is registered before the click, matching the non-null bean action
            // that DropClickedBean checks explicitly.
            BuilderGui.setBeanAction(new BeanAction(beanName, null, null, null, builderScreenModel.getGuiScreenInterface().getLoader(), null));
            clickGlassPanel(compName, x, y);
            // The new bean is found through the name BuilderGui recorded for the last drop and is
            // then renamed to instanceName.
            setBounds(
                BuilderGui.getSingletonInstance().lastDroppedBeanName,
                instanceName, x, y, w, h);
            return 0;
        } else if (command.equalsIgnoreCase("DropClickedBean"))
        {
            String instanceName = args[2];
            int     x = Integer.parseInt(args[3]),
                    y = Integer.parseInt(args[4]),
                    w = Integer.parseInt(args[5]),
                    h = Integer.parseInt(args[6])
                    ;
            String compName = args.length > 7 ? args[7] : null;
            // Reuses a bean action chosen earlier, so one must already exist.
            if (BuilderGui.getBeanAction() == null)
            {
                throw new TestCaseException("No Bean/representation has been selected.");
            }
            clickGlassPanel(compName, x, y);
            setBounds(
                BuilderGui.getSingletonInstance().lastDroppedBeanName, 
                instanceName, x, y, w, h);
            return 0;
        } else if (command.equalsIgnoreCase("SetBoundsOnBean"))
        {
            String compName = args[2];
            // The same name is passed twice, so setBounds only resizes and never renames.
            setBounds(
                compName, compName, Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5]), Integer.parseInt(args[6]));
            return 0;
        } else
        {
            // Command names are matched case-insensitively; anything else ends here.
            throw new TestCaseException("Unknown command");
        }
    }
    public void setBounds(String compName, String instanceName, int x, int y, int w, int h)
    {
        // The named component must be a BeanHolderPanel whose handler's user object is a
        // BeanUserObject, or the casts throw ClassCastException.
        BeanHolderPanel holderPanel = (BeanHolderPanel)compTester.getTheComponent(compName, beanHolderPanelClass != null ? beanHolderPanelClass : (beanHolderPanelClass = loadClass("com.adventnet.builder.gui.BeanHolderPanel")));
        BeanHandler beanHandler = holderPanel.getBeanHandler();
        BeanUserObject userObject = (BeanUserObject)beanHandler.getUserObject();
        
        // Renaming happens before the bounds change and only when the names differ.
        if (!compName.equals(instanceName))
        {
            userObject.changeInstanceName(instanceName);
        }
        userObject.setBounds(
            new java.awt.Rectangle(x, y, w, h));
    }
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
     */
    static Class loadClass(String cName) { try { return Class.forName(cName); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    /**
     * Filled lazily by the "cached != null ? cached : (cached = loadClass(...))" expressions
     * above.
     */
    static Class componentTesterClass, awtComponentClass, mouseTesterClass, beanHolderPanelClass;
}
