package com.adventnet.builder.testcases;

import com.adventnet.apiutils.DebugUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class TestCaseParser implements TestCaseConstants {
  /**
   * Holds untrimmed lines, blank and comment lines included. getCommandList hands out this same
   * list, and both parse methods clear it first.
   */
  private ArrayList commandList = new ArrayList();
  /**
   * Set only while a listed directory is being loaded, so addFile resolves bare file names inside
   * it.
   */
  private String currentDirectory;
  private String currentFile;
  /**
   * Static and never reset, so automatic ids keep counting across every parse and instance.
   */
  private static int commandNumber;

  /**
   * With currentDirectory "tests" and fileName "A.tc", the file read is "tests" + separator +
   * "A.tc"; with no directory the name is used as given.
   */
  private void addFile(String fileName) throws Exception {
    currentFile = fileName;
    String fullName = (currentDirectory != null ? currentDirectory+File.separatorChar : "")
                      + currentFile;
    commandList.add("//*/ Load File "+fullName);
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader(fullName));
      String line;
      while ((line=br.readLine())!=null) {
        commandList.add(line);
      }
      // Reached only after a full read; if reading throws, currentFile keeps the name of the
      // failing file.
      currentFile = null;
    }
    finally {
      // A failure while closing is swallowed so it cannot replace an exception thrown while
      // reading.
      try {
        if (br != null) {
          br.close();
        }
      }
      catch (IOException e) {}
    }
  }

  public void clear() {
    commandList.clear();
    currentFile = null;
    currentDirectory = null;
  }

  public static TestCaseCommand getCommand(String line) {
    if (line == null) {
      return null;
    }
    line = line.trim();
    if (line.equals("")) {
      return null;
    }
    if (line.startsWith("//")) {
      return null;
    }
    // Splits only on the space character, so tabs stay inside tokens.
    StringTokenizer st = new StringTokenizer(line, " ");
    // Lines starting with '#' carry their own id, others get a running number
    String id = line.startsWith("#") ? st.nextToken() : String.valueOf(commandNumber++);
    // For "#t1 click ok" the id "#t1" is already consumed, giving values ["click", "ok"]. "click
    // ok" gets the next running number as its id.
    String[] valueArr = new String[st.countTokens()];
    if (valueArr.length > 0) {
      for (int i=0; i<valueArr.length; i++) {
        valueArr[i] = st.nextToken();
      }
    }
    else {
      // A line holding only an id, such as "#t2", gets the single value "~", so valueArr is never
      // empty.
      valueArr = new String[] {"~"};
    }
    return getCommand(id, valueArr);
  }

  /**
   * toStringVal rebuilds the line with single spaces, so extra spacing collapses and generated ids
   * appear in it.
   */
  private static TestCaseCommand getCommand(String id, String[] valueArr) {
    TestCaseCommand cmd = new TestCaseCommand();
    cmd.id = id;
    cmd.valueArr = valueArr;
    StringBuffer sb = new StringBuffer();
    sb.append(id);
    for (int i=0; i<valueArr.length; i++) {
      sb.append(" "+valueArr[i]);
    }
    cmd.toStringVal = sb.toString();
    return cmd;
  }

  public ArrayList getCommandList() {
    return commandList;
  }
  /**
   * Every getCommandToClassMapping call appends to this list, and clear() does not empty it.
   */
  private ArrayList commandsAvailableList = new ArrayList();

  /**
   * A "CLASS name" line sets the class for the lines after it. Each other line maps its first
   * word, lowercased, to that class. For example, "CLASS a.B" followed by "Click x" gives "click"
   * -> "a.B", and a later duplicate word overrides the earlier entry.
   */
  public Map getCommandToClassMapping(String fileName) throws IOException {
    BufferedReader br = null;
    HashMap commandToClassTable = new HashMap();
    try {
      br = new BufferedReader(new FileReader(fileName));
      String className = null;
      String line;
      while ((line = br.readLine()) != null) {
        line = line.trim();
        if ( (line.equals("")) || (line.startsWith("//"))) {
          continue;
        }
        if (line.startsWith("CLASS")) {
          // substring(6) skips "CLASS" and the one character after it.
          className = line.substring(6).trim();
          continue;
        }
        if (className == null) {
          System.err.println(" There are no classname for command " + line + ". Setting DummyTestCaseTester");
          // The fallback class is loaded once and cached in the static field. It then stays the
          // class for later lines until a CLASS line appears.
          className = ((dummyTestCaseTesterClass != null) ? dummyTestCaseTesterClass : ( dummyTestCaseTesterClass = classForName("com.adventnet.builder.testcases.DummyTestCaseTester"))).getName();
        }
        // The full line, arguments included, is kept here before it is cut down to the command
        // word.
        commandsAvailableList.add(line);
        if (line.indexOf(' ') > -1) {
          line = line.substring(0, line.indexOf(' '));
        }
        commandToClassTable.put(line.toLowerCase(), className);
      }
        return commandToClassTable;
    }
    finally {
      try {
        if (br != null) {
          br.close();
        }
      }
      catch (IOException e) {}
    }
  }

  public ArrayList getCommandsAvailableList() {
    return commandsAvailableList;
  }

  public static void main(String[] args) throws Exception {
    if (args.length != 1) {
      System.err.println(" Usage : TestCaseParser <fileName>");
      System.exit(-1);
    }
    TestCaseParser lpt = new TestCaseParser();
    lpt.parseListFile(args[0]);
    System.out.println(" List : "+DebugUtil.getString(lpt.commandList));
  }

  public void parseFile(String fileName) throws Exception {
    clear();
    addFile(fileName);
  }

  public void parseListFile(String listFile) throws Exception {
    clear();
    // The list marker comes first, so save drops it along with the per-file markers.
    commandList.add("//*/ Load "+listFile);
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader(listFile));
      String line;
      while ((line=br.readLine())!= null) {
        line = line.trim();
        // Only comment lines are skipped. Any other line is treated as a path after trimming.
        if (line.startsWith("//")) {
          continue;
        }
        File testCaseFileOrDirectory = new File(line);
        if (testCaseFileOrDirectory.isFile()) {
          addFile(line);
        }
        else if (testCaseFileOrDirectory.isDirectory()) {
          currentDirectory = line;
          commandList.add("//*/ List directory "+currentDirectory);
          String[] tempArr = testCaseFileOrDirectory.list();
          // Sorting fixes the load order and is required for the binarySearch calls below. A
          // missing name yields a negative index that no loop index can match.
          Arrays.sort(tempArr);
          int prefixIndex = Arrays.binarySearch(tempArr, "Prefix.tc");
          int suffixIndex = Arrays.binarySearch(tempArr, "Suffix.tc");
          // Each test case file is wrapped by Prefix.tc and Suffix.tc when present
          for (int i=0; i<tempArr.length; i++) {
            // With entries [A.tc, B.tc, Prefix.tc, Suffix.tc] the load order is Prefix, A, Suffix,
            // Prefix, B, Suffix. Files not ending in ".tc" are ignored.
            if ((i != prefixIndex) && (i != suffixIndex) &&
                (tempArr[i].endsWith(".tc")) ) {
              if (prefixIndex > -1) {
                addFile("Prefix.tc");
              }
              addFile(tempArr[i]);
              if (suffixIndex > -1) {
                addFile("Suffix.tc");
              }
            }
          }
          // Reset so that later entries naming files directly are not resolved against this
          // directory.
          currentDirectory = null;
        }
        else {
          System.err.println(" ERROR : "+testCaseFileOrDirectory+" is not a file or dircectory");
        }
      }
    }
    finally {
      try {
        if (br != null) {
          br.close();
        }
      }
      catch (IOException e) {}
    }
  }

  public static void save(String[] saveCommandArr, String saveFile) throws IOException {
    PrintWriter out = null;
    try {
      out = new PrintWriter(new BufferedWriter(new FileWriter(saveFile)));
      for (int i=0,length=saveCommandArr.length; i<length; i++) {
        if (saveCommandArr[i].trim().startsWith("//*/"))
          continue;
        out.println(saveCommandArr[i]);
      }
    }
    finally {
      if (out != null) {
        out.close();
      }
    }
  }

  /**
   * Turns the checked ClassNotFoundException into an Error, so callers need no handler.
   */
  static Class classForName(String s) 
  { 
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException nfe) {
      throw new NoClassDefFoundError(nfe.getMessage());
    }
  }

  static Class dummyTestCaseTesterClass;

}
