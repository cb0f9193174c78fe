/*
 * Sends a key to a component inside the window selected by a ComponentTester. executeCommand
 * fetches the ComponentTester from the main executer and checks that a window is selected. It then
 * hands TypeKey to typeKey, which looks up the component, requests focus and queues a KeyTyper on
 * the Swing event thread. Only the Enter key name produces events; any other key is queued but
 * dispatches nothing.
 */
package com.adventnet.builder.testcases.testers;

import com.adventnet.builder.testcases.TestCaseAdapter;
import com.adventnet.builder.testcases.TestCaseException;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

/**
 * Types keys into a component of the currently selected window.
 */

public class KeysCommandExecuter extends TestCaseAdapter{
    ComponentTester tester ;
    static Class componentTesterClass;
    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lazy lookup in
     * executeCommand needs no checked exception handling.
     */
    static Class loadClass(String classname) {
        try {
            return(Class.forName(classname));
        } catch (ClassNotFoundException e) {
            throw(new NoClassDefFoundError(e.getMessage()));
        }
    }
    public int executeCommand(String[] cmd) throws Throwable {
        // The tester class object is looked up once and cached in the static componentTesterClass;
        // later calls reuse it.
        tester = (ComponentTester) mainExecuter.getTester((componentTesterClass != null?componentTesterClass:(componentTesterClass = loadClass("com.adventnet.builder.testcases.testers.ComponentTester"))).getName(),false);
        if( (tester != null) ){
            if (tester.getCurrentWindow() == null) {
                throw new TestCaseException("JFrame/JDialog not selected"); //NO18N
            }
            if (cmd[0].equals("TypeKey")) {
                return typeKey(cmd);
            } else {
                // Commands other than TypeKey are reported as a failure with -1, not with an
                // exception.
                return -1;
            }
        }else{
            throw new TestCaseException("JFrame/JDialog not selected"); //NO18N
        }
    }
    class KeyTyper implements Runnable{
        String key;
        Component comp;
        KeyTyper(String key,Component comp){
            this.key = key;
            this.comp = comp;
        }
        public void run(){
            if(key.equalsIgnoreCase("Enter")){//NO18N
                // Enter is sent as the press, typed and release sequence of a real keystroke, and
                // the typed event carries the newline character.
                KeyEvent fake = new KeyEvent(comp,KeyEvent.KEY_PRESSED,System.currentTimeMillis()-100,0, KeyEvent.VK_ENTER,KeyEvent.CHAR_UNDEFINED);
                comp.dispatchEvent(fake);
                fake = new KeyEvent(comp,KeyEvent.KEY_TYPED,System.currentTimeMillis()-100,0, KeyEvent.VK_UNDEFINED,'\n');
                comp.dispatchEvent(fake);
                fake = new KeyEvent(comp,KeyEvent.KEY_RELEASED,System.currentTimeMillis()-100,0, KeyEvent.VK_ENTER,KeyEvent.CHAR_UNDEFINED);
                comp.dispatchEvent(fake);
            }
        }
    }
    
    public int typeKey(String[] cmd) throws Exception{
        String comps = cmd[2];
        // Token 2 names the component, and token 3 is loaded as a class and passed with that name
        // to getTheComponent.
        final Component comp = tester.getTheComponent(comps, Class.forName(cmd[3]));
        comp.requestFocus();
        String key = cmd[4];
        // invokeLater runs the key events on the Swing event thread, so typeKey returns 0 before
        // they are dispatched.
        SwingUtilities.invokeLater(new KeyTyper(key,comp));
        return 0;
    }
}
