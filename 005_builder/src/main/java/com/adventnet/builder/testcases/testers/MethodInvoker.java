/*
 * Runs the InvokeStaticMethod and CallMain test commands by reflection on a separate thread.
 * Because of that thread, executeCommand returns 0 before the call runs, and any failure is only
 * printed. MethodRunner reads the class name from token 2, builds String arguments with '%' turned
 * into spaces, and invokes either the named public static method or main. The class also supplies
 * its own main and a static counting method that these commands can target.
 */
package com.adventnet.builder.testcases.testers;

import com.adventnet.apiutils.DebugUtil;
import com.adventnet.builder.testcases.TestCaseAdapter;

import java.lang.reflect.Method;

/**
 * This executes the following command 
 * InvokeStaticMethod ID ClassName MethodName param1 param2 ... param n 
 * CallMain ID  ClassName Arg1 Arg2... Argn
 */

public class MethodInvoker extends TestCaseAdapter{

        /**
         * Starts the invocation described by the command on a new thread.
         */
	public int executeCommand (String[] cmd) throws Throwable{
		new Thread(new MethodRunner(cmd)).start();
		return 0;
	}
        
        /**
         * Runs the InvokeStaticMethod or CallMain command on its own thread.
         */
        class MethodRunner implements Runnable{
            /**
             * The whole command array; token 1 is not read here.
             */
            String[] args ;
            public MethodRunner(String[] cmd){
                this.args = cmd;
            }
            public void run(){
                try{
                    if(args[0].equals("InvokeStaticMethod")) { //NO18N
                        String className = args[2];
                        String methodName = args[3];
                        // Every token from index 4 becomes a String parameter, so the target must
                        // declare exactly that many String parameters; for "InvokeStaticMethod id
                        // C m a b" that is two.
                        Object[] params = new Object[args.length - 4];
                        Class[] paramTypes = new Class[args.length - 4 ];
                        for(int i=0;i<paramTypes.length;i++){
                            paramTypes[i] =stringClass != null ? stringClass :(stringClass = loadClass("java.lang.String")); //No I18N
                            params[i] = args[i + 4].replace('%',' '); //No I18N
                        }
                        mainExecuter.showInfoMessage("Invoking method : "+methodName+" on class "+className);//NO18N
                        Method m = Class.forName(className).getMethod(methodName,paramTypes);
                        // A null target works only for a static method, and the result is shown
                        // unless the method returns void.
                        Object obj = m.invoke(null,params);
                        if(m.getReturnType() != void.class) {
                            mainExecuter.showInfoMessage(" Result : "+obj);
                        }
                    }else  if(args[0].equals("CallMain")) { //NO18N
                        String className = args[2];
                        String[] params = new String[args.length - 3];
                        for(int i=0;i<params.length;i++){
                            params[i] = args[i+3].replace('%',' ');
                        }
                        mainExecuter.showInfoMessage("Invoking main method on class "+className); //NO18N
                        // main is looked up with a String[] parameter. The argument array is
                        // wrapped in an Object[] so that invoke passes it as one argument instead
                        // of spreading it.
                        Method m = Class.forName(className).getMethod("main",stringArrayClass!= null ? stringArrayClass: (stringArrayClass = loadClass("[Ljava.lang.String;"))); //NO18N
                        m.invoke(null,new Object[] {params});
                    }
                } catch(Exception e){ e.printStackTrace(); }
        }
    }
        
  /**
   * Class objects cached on first use through loadClass.
   */
  static Class stringClass ;
  static Class stringArrayClass;
  static Class loadClass(String className) {
    try { 
      return( Class.forName( className ) );
    } catch(ClassNotFoundException e) {
      throw(new NoClassDefFoundError(e.getMessage()));
    }
  }
  /**
   * Prints its arguments and ends the JVM when given any; with no arguments it just returns.
   */
  public static void main(String[] cmds) throws Exception{
      if(cmds.length > 0){
        System.out.println(" Main called with \n"+DebugUtil.getString(cmds)); //No I18N
        System.exit(0);
     } 
  }
  /**
   * Counts calls for the life of the class; the pre-increment in the message makes the first call
   * report 1 and return 1.
   */
  private static int staticInvokCount = 0;
   public static int testStaticInvocation(String staticParamArg){
      System.out.println(" teststaticinvocationWithArgs method called with "+staticParamArg+" for "+ ++staticInvokCount+" times"); //No I18N
      return staticInvokCount;
  }

}
