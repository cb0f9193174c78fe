package com.adventnet.builder.testcases.testers;

import com.adventnet.apiutils.DebugUtil;
import com.adventnet.builder.testcases.CommandExecuterImpl;
import com.adventnet.builder.testcases.TestCaseAdapter;
import com.adventnet.builder.testcases.TestCaseCommand;
import com.adventnet.builder.testcases.TestCaseConstants;
import com.adventnet.builder.testcases.TestCaseException;
import com.adventnet.builder.testcases.TestCaseParser;

import java.util.Comparator;

/**
 * The class responisble for executing the Control Commands like JumpTo 
 * In Failure, Jump On Success etc.
 */
public class ControlCommandExecuter extends TestCaseAdapter implements TestCaseConstants,Comparator{
    
    /**
     * Commands here count as failure handlers only while the failure count is zero; see
     * canHandleFailure.
     */
    private static final String[] prevCmds = {"JumpOnSuccess","JumpOnFailure","IF","CatchAndClearPreviousCmd"};
    /**
     * Commands here handle a failure whatever the failure count is.
     */
    private static final String[] catchCmds = {"Pause","Catch","ClearFailureCmd"};
    
    /**
     * Returns true for a catchCmds entry, true for a prevCmds entry only when failures is 0, and
     * false for any other command. Names match case-insensitively.
     */
    public boolean canHandleFailure(Object[] cmd ,int failures,TestCaseCommand lastFailedCmd){
        int cmdCount = failures;
        String curCmd = (String)cmd[0];
        for(int j=0;j<prevCmds.length;j++){
            if(curCmd.equalsIgnoreCase(prevCmds[j])){
                return cmdCount == 0;
            }
        }
        for(int j=0;j<catchCmds.length;j++){
            if(curCmd.equalsIgnoreCase(catchCmds[j])){
                return true;
            }
        }
        return false;
    }
    /**
     * Used as a match test, not an ordering: 0 means the command matches and -1 means it does not.
     * compareWith is a String[] of {command, label} for Jump commands, or {command, label,
     * expected first token} for If and Else.
     */
    public int compare(Object cmdObj,Object compareWith){
        TestCaseCommand command = (TestCaseCommand)cmdObj;
        String[] arr = (String[])compareWith;
        String compareCmd = arr[0];
        String id = arr[1];
        // Covers JumpOnSuccess, JumpOnFailure and JumpTo, which all look up the target by command
        // ID.
        if (compareCmd.toLowerCase().startsWith("Jump".toLowerCase())) { //NO I18N
            return ((command.getID()).equalsIgnoreCase(id))? 0 : -1;
        }else if(compareCmd.equalsIgnoreCase("if") || compareCmd.equalsIgnoreCase("else")){ //NO I18N
            String condition = arr[2];
            // Matches a line whose first token equals the expected token and whose second token
            // equals the label, for example "else L1" or "endIf L1".
            return (command.getValueArr().length > 1 && command.getValueArr()[1].equalsIgnoreCase(id) && command.getValueArr()[0].equalsIgnoreCase(condition)) ? 0 : -1;
        }
        return -1;
    }
    
    /**
     * Returns 0 for a handled command and -1 for an unknown one; Exit and ExitAfter end the whole
     * JVM.
     */
    public int executeCommand(String[] cmd) throws Throwable {
        String actualCmd = cmd[0];
        if(actualCmd.toLowerCase().startsWith("Jump".toLowerCase())){ //NO I18N
            int expectedLastCmdStatus =0;   
            int  lastCmdStatus = mainExecuter.getLastCommandStatus();
            /*expectedLastCmdStatus decides whether the jump happens on success or on failure.
            The jump is done only when the last cmd status matches it.*/
            if(actualCmd.equalsIgnoreCase("JumpOnSuccess")){ //NO I18N
                expectedLastCmdStatus = 0;
            } else if (actualCmd.equalsIgnoreCase("JumpOnFailure")){ //NO I18N
                expectedLastCmdStatus = -1;
                // Any non-zero status is folded to -1, so a status of 3 still triggers the jump.
                lastCmdStatus = (lastCmdStatus == 0)?lastCmdStatus : -1;
            } else if (actualCmd.equalsIgnoreCase("JumpTo")){ //NO I18N
                // The expected status always equals the actual one, so JumpTo always jumps.
                expectedLastCmdStatus = lastCmdStatus;
            }
            
            boolean eligibleForJump = (lastCmdStatus == expectedLastCmdStatus) ; 
            if (eligibleForJump ) {
                String jumpToID = cmd[1];
                mainExecuter.getTestCaseController().getCurrentIndex();
                // Direction 0 searches earlier lines first, so a label above the current command
                // wins over one below.
                int pos = getIndexWithinBlockFor(mainExecuter,cmd,0,this);
                if(pos <= -1){
                    throw new TestCaseException(" Cannot Jump from "+jumpToID+" to "+jumpToID+" . Label not present."); //No I18N
                }
                mainExecuter.showInfoMessage("Jumping to "+jumpToID);//NO I18N
                // Set one before the target so that, once the controller steps forward, the
                // labelled command itself runs next.
                mainExecuter.getTestCaseController().setIndex(pos-1); 
            } else {
                mainExecuter.showInfoMessage(" Not Jumping.Last command status was "+lastCmdStatus); //NO I18N
            } 
            
        } else if (actualCmd.equalsIgnoreCase("Pause")){ //no I18N
            mainExecuter.showInfoMessage("Pausing ....");//no I18N
            mainExecuter.getTestCaseController().pause();
        } else if (actualCmd.equalsIgnoreCase("Message")){ //NO I18N
            mainExecuter.getTestCaseController().showMessage(DebugUtil.getString(cmd," "));//NO I18N
        } else if (actualCmd.equalsIgnoreCase("Catch")){ //NO I18N
            mainExecuter.showInfoMessage("Catching...");//NO I18N 
        }  else if (actualCmd.equalsIgnoreCase("ClearFailureCmd")){ //NO I18N
            mainExecuter.showInfoMessage("Clearing the failure Cmd :"+mainExecuter.getFirstFailedCommand()); //NO I18N
            // Clears the recorded failure unconditionally, unlike CatchAndClearPreviousCmd below,
            // which clears only after a failed command.
            mainExecuter.clearFirstFailedCommand();
        }  else if (actualCmd.equalsIgnoreCase("CatchAndClearPreviousCmd")){ //NO I18N
            mainExecuter.showInfoMessage("Clearing the failure Cmd :"+mainExecuter.getFirstFailedCommand()); //NO I18N
            if(mainExecuter.getLastCommandStatus() != 0){
                mainExecuter.clearFirstFailedCommand();
            }
        } else if (actualCmd.equalsIgnoreCase("SetVar")){ //NO I18N
            mainExecuter.showInfoMessage("Setting Variable "+cmd[1]+" to "+cmd[3]); //NO I18N
            // Token 2 is not read. The name gets a "$" prefix and is lowercased, so the stored key
            // is always lowercase.
            String varName = "$"+cmd[1];
            mainExecuter.setVar(varName.toLowerCase(), cmd[3]);
        } else if (actualCmd.equalsIgnoreCase("Exit")){ //no I18N
            mainExecuter.showInfoMessage("Exitting ....");//no I18N
            Thread.sleep(2);
            // cmd[1] must parse as an int, or a NumberFormatException is thrown before the exit.
            System.exit(Integer.parseInt(String.valueOf(cmd[1])));
        } else if (actualCmd.equalsIgnoreCase("ExitAfter")){ //no I18N
            mainExecuter.showInfoMessage("Starting the sleeping thread...");//no I18N
            // cmd[1] is the delay in seconds and cmd[2] the exit code; test execution continues
            // until the thread ends the JVM.
            Exiter exiter = new Exiter(Integer.parseInt(String.valueOf(cmd[1])),Integer.parseInt(String.valueOf(cmd[2])));//NO I18N
            (new Thread(exiter)).start();     
        } else  if(actualCmd.equalsIgnoreCase("If")){ //No I18N
            executeIf(cmd);
        }else if(actualCmd.equalsIgnoreCase("Else")){ //No I18N
            executeElse(cmd);
        }else if(actualCmd.equalsIgnoreCase("EndIf")){ //No I18N
            //Do nothing
        } else {
            mainExecuter.showErrorMessage("Unknown command "+actualCmd); //NO I18N
            return -1;
        } 
        return 0;
    }
    
    /**
     * Reaching Else means the If branch ran, because a failed If skips past the Else line, so
     * execution goes straight to the matching EndIf.
     */
    private void executeElse(String[] cmd) throws Exception{
        String id = cmd[0],cond= cmd[1];
        String[] finder = {id,cond,"endIf"}; //NO I18N  <<FIRST ID SHOULD BE ELSE BUT BECAUSE SAME COMPARATOR IS USED AS ENDIF, USED endif
        // Searches only forward; the "else" branch of compare then matches "endIf <label>".
        int endIfPos = getIndexWithinBlockFor(mainExecuter,finder,2,this);
        if(endIfPos != -1){ //!NO I18N 
            // Lands just before EndIf, so the no-op EndIf runs next.
            mainExecuter.getTestCaseController().setIndex(endIfPos-1);
        } else { throw new TestCaseException("Unable to find EndIf "+cmd[1]); }
    }
    
    /**
      * If the last command status matches the condition, execution continues into the If block.
      * Otherwise it moves to the first Else with the same label, or to the EndIf
      * with the same label when no Else comes before it.
      * Fails when no matching EndIf is found.
    */

    private void executeIf(String[] cmd) throws Exception{
        String id = cmd[1];
        boolean success = "Success".equalsIgnoreCase(cmd[2]); //No I18N
        
        // A failure that an If tests for is cleared here, so it is not kept as the first failed
        // command.
        if(mainExecuter.getLastCommandStatus() != 0){
            mainExecuter.clearFirstFailedCommand();
        }
        
        // True for "Success" after status 0, or for any other condition word after a non-zero
        // status.
        boolean caseSuccess = (success &&(mainExecuter.getLastCommandStatus() == 0))
                                ||( !success &&(mainExecuter.getLastCommandStatus() != 0));          
        if( caseSuccess){
            return;
        } 
        
        String[] elseContainer = {cmd[0],cmd[1],"else"}; //No I18n
        String[] endIfContainer = {cmd[0],cmd[1],"endif"};//No I18n
        int elsePos = getIndexWithinBlockFor(mainExecuter,elseContainer,2,this);
        int endIfPos = getIndexWithinBlockFor(mainExecuter,endIfContainer,2,this);
        if(endIfPos == -1){
            throw new TestCaseException("No EndIf "+id+" command found"); //No I18N
        }
        if(elsePos == -1){
            // Without an Else, placing it past the EndIf makes the check below pick the EndIf.
            elsePos = endIfPos+1;
            
        }
        if(endIfPos > elsePos){ //this is else
            // Index set to the Else line itself, so the controller steps past it and the Else jump
            // to EndIf does not run.
            mainExecuter.getTestCaseController().setIndex(elsePos);
        }else{
            mainExecuter.getTestCaseController().setIndex(endIfPos-1);
        }
    }
    
    /**
     * Searches the current command block for a command the comparator matches
     * and returns its index in the test case, or -1 if none is found.
     * dir 0 searches before and after the current command, 1 only before, 2 only after.
     */
    public static int getIndexWithinBlockFor(CommandExecuterImpl mainExecuter,Object compare,int dir,Comparator comp) throws Exception{
        int jumpToPos = 0; //No I18N
        // The first null entry marks the current command's slot; with no null, the middle of the
        // block is used.
        String[] compVector = mainExecuter.getTestCaseController().getCurrentCmdBlock();        
        int len = compVector.length;
        int var = len/2;
        //find the first null occurence
        int currentCmdIndex = mainExecuter.getTestCaseController().getCurrentIndex();
        
        for(int i=0;i<compVector.length ;i++){
            if(compVector[i] == null){
                var = i;
                break;
            }
        }
        
        if(dir == 0 || dir== 1){
            // Walks backward from the slot, so the nearest earlier match wins.
            for(int i=var -1 ;i>=0 ;i--){
                TestCaseCommand    command = TestCaseParser.getCommand(compVector[i]);
                // Lines that parse to no command are skipped.
                if(command == null){ continue ;}
                if(comp.compare(command,compare) == 0)       {
                    // Converts a block position to a test-case index, for example currentCmdIndex
                    // 40, slot 5 and match 8 give 43.
                    return i+(currentCmdIndex-var);
                }
            }
        } 
        if(dir == 0 || dir == 2){
            for(int i=var +1 ;i<compVector.length ;i++){
                TestCaseCommand  command = TestCaseParser.getCommand(compVector[i]);
                if(command == null){ continue ;}
                if(comp.compare(command,compare) == 0){
                    return i+(currentCmdIndex-var);
                }
            }
        } else {
            // Reached for direction 1 after the backward search fails, and for any direction other
            // than 0, 1 or 2.
            return -1;
        }
        return -1;
    }
    
    public int getSleepTime(Object[] cmd){ return 0; }
    
    class Exiter implements Runnable{
        int sleepTime = 0;
        int exitValue = 0;
        Exiter(int sleepTime,int exitValue){
            this.sleepTime = sleepTime;
            this.exitValue = exitValue;
        }
        public void run(){
            try{
                // Interpreted as seconds; an interrupted sleep is ignored and the exit happens
                // early.
                Thread.sleep(sleepTime*1000);
            }catch(Exception e){}
            mainExecuter.showInfoMessage("Exitting after "+sleepTime + " with exitValue "+exitValue); //NO I18N
            System.exit(exitValue);
        }
    }
    
} //end of the class
