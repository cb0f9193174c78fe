/*
 * Runs the For, ForEnum and Done commands, which repeat a stretch of test commands. For and
 * ForEnum keep their Loop in hm under the variable name, so reaching the command again advances
 * the same loop instead of starting it over. Each pass stores the current value in the $-prefixed
 * variable. Done searches backwards through the command block for the loop's opening command and
 * moves the controller there. When a loop runs out, its entry is removed and execution resumes
 * after the matching Done.
 */
package com.adventnet.builder.testcases.testers;

import com.adventnet.builder.testcases.TestCaseAdapter;
import com.adventnet.builder.testcases.TestCaseCommand;
import com.adventnet.builder.testcases.TestCaseConstants;
import com.adventnet.builder.testcases.TestCaseException;

import java.util.Comparator;
import java.util.HashMap;

public class LoopCommandExecuter extends TestCaseAdapter implements TestCaseConstants,Comparator{
    /**
     * Live loops, keyed by variable name; an entry exists from the first pass until the loop
     * finishes, so two loops that use the same variable name share one entry.
     */
    HashMap hm = new HashMap(17);
    /**
     * A String target matches a "Done <name>" command, and a Loop target matches a command whose
     * first two values equal its command name (case-sensitive) and its variable name
     * (case-insensitive). The method returns 0 on a match and -1 otherwise, as
     * getIndexWithinBlockFor expects.
     */
    public int compare(Object cmdObj,Object compareWith){
        TestCaseCommand command = (TestCaseCommand)cmdObj;
        if(compareWith instanceof String){
            String id = (String) compareWith;
            return (command.getValueArr().length > 1 && command.getValueArr()[0].equalsIgnoreCase("Done") && command.getValueArr()[1].equalsIgnoreCase(id)) ? 0 : -1; //NO I18N
        } else {
            Loop loop = (Loop) compareWith;
            return (command.getValueArr().length > 1 && command.getValueArr()[0].equals(loop.cmdName) && command.getValueArr()[1].equalsIgnoreCase(loop.varName)) ? 0 : -1; //NO I18N
        }
    }
    
    public int executeCommand(String[] cmd) throws Throwable {
        String actualCmd = cmd[0];
        
        if(actualCmd.equalsIgnoreCase("For")){ //NO I18N
           Loop loop = (Loop) hm.get(cmd[1]);
           if(loop == null){
              loop = new ForLoop(cmd);
              hm.put(cmd[1],loop);
           }
           executeLoop(loop);
        
        } else if(actualCmd.equalsIgnoreCase("ForEnum")){ //NO I18N
           Loop loop = (Loop) hm.get(cmd[1]);
           if(loop == null){
              loop = new ForEnumLoop(cmd);
              hm.put(cmd[1],loop);
           }
           executeLoop(loop);
        }else if(actualCmd.equalsIgnoreCase("Done")){ //NO I18N
            String id = cmd[1];
            Loop loop = (Loop) hm.get(id);
            if(loop == null){
                throw new TestCaseException("There is no for loop command for variable "+id);
            }
            // Direction 1 searches only before the current command. Setting the index one before
            // the opening line, as the jump commands do, makes that For or ForEnum command run
            // again and advance the loop.
            int endLoopPos = ControlCommandExecuter.getIndexWithinBlockFor(mainExecuter,loop,1,this);
            if(endLoopPos != -1){
                mainExecuter.showInfoMessage("Jumping to "+mainExecuter.getTestCaseController().getCommandStringForIndex(endLoopPos)); /*NO I18N*/
                mainExecuter.getTestCaseController().setIndex(endLoopPos-1);   
            }else { throw new TestCaseException ("No For loop for variable "+id+" found.");}
        }else{
           throw new TestCaseException("Unknown command.");
        } 
        return 0;
    }
    public void executeLoop(Loop loop) throws Exception{
        // Increment comes before the finish check. For example, a For from 1 to 3 with step 1
        // starts at 0, yields 1, 2 and 3, and finishes when the value reaches 4, which is still
        // stored in the variable.
        loop.increment();
        String varName = "$"+loop.varName;
        mainExecuter.setVar(varName,loop.curVal);
        if(loop.hasFinished()){
            hm.remove(loop.varName);
            // Direction 2 searches only after the current command for "Done <var>". Setting the
            // index to the Done line itself lets execution continue with the command after it,
            // which is the command the message names.
            int endLoopPos = ControlCommandExecuter.getIndexWithinBlockFor(mainExecuter,loop.varName,2,this);
            if(endLoopPos != -1){
                mainExecuter.showInfoMessage("Jumping to "+mainExecuter.getTestCaseController().getCommandStringForIndex(endLoopPos+1)); /*NO I18N*/
                mainExecuter.getTestCaseController().setIndex(endLoopPos); 
            }else { throw new TestCaseException ("No \"Done "+loop.varName+"\" command found");} //NO I18N
        }else{
            return;
        }
    }
    
    class ForEnumLoop extends Loop{
        int curPos = -1;
        String[] enumArr ;
        public ForEnumLoop(String[] cmd){
            this.cmdName = cmd[0];
            varName = cmd[1];
            //the values to iterate over start at the fourth token of the command
            enumArr = new String[cmd.length - 3];
            System.arraycopy(cmd,3,enumArr,0,enumArr.length);
            curPos = -1;
        }
        /**
         * curPos starts at -1, so the first increment selects element 0; past the last element
         * curVal keeps the last value and the loop reports finished.
         */
        public boolean hasFinished(){ return curPos >= enumArr.length;         }
        public void increment(){ 
         curPos++;
         if(curPos < enumArr.length){
            curVal = enumArr[curPos];
         }
        }
    }
    
    class ForLoop extends Loop{
        int start=0;
        int end = 0;
        int step = 0;
        public ForLoop(String[] cmd){
            this.cmdName = cmd[0];
            varName = cmd[1];
            start = Integer.parseInt(cmd[3]); //NO I18N
            end = Integer.parseInt(cmd[5]);   //NO I18N
            step = Integer.parseInt(cmd[7]);  //NO I18N
            
            // Starting one step below start lets the first increment yield start itself; the loop
            // finishes only once the value is greater than end.
            curVal = new Integer(start-step);
        }
        public boolean hasFinished(){
            return ((Integer)curVal).intValue() > end;
        }
        public void increment(){
            curVal = new Integer( ((Integer)curVal).intValue()+step);
        }
    }
    public int getSleepTime(Object[] cmd){ return 0; }
    /**
     * The base Loop reports itself finished and does nothing on increment; ForLoop and ForEnumLoop
     * override both.
     */
    public class Loop{
        String varName;
        String cmdName;
        Object curVal ;
        boolean hasFinished(){ return true; }
        void increment(){}       
    }
}
