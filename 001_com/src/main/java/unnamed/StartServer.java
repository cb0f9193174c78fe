/*
 * Runs the static main of one or more classes, each on its own thread, from arguments of the form
 * -class Name params. After the Wield check and a check for at least two arguments, it binds and
 * closes a ServerSocket on port 8282. If that fails, it gives up after a five-second wait. Each
 * -class group then becomes a StartServer whose run invokes that class's main with the arguments
 * up to the next -class.
 */
package unnamed;

import com.adventnet.tools.prevalent.Wield;

import java.lang.reflect.Method;
import java.net.ServerSocket;

public class StartServer extends Thread
{


    public static void main(String args[]) {

        Wield wield = Wield.getInstance();
		
		wield.validateInvoke("AdventNet SNMPUtilities",true);

		if(!wield.isBare()) {
			System.exit(0);
		}

        if( args.length < 2 ) {
            usage_error( "" );
            return;
        }

		ServerSocket ss = null;
		try  {
			// Binding then closing only tests that the port is free at this moment; it is not kept
			// open afterwards.
			ss = new ServerSocket(8282);
			ss.close();
		}
        catch(Exception e) {
			System.err.println ("Port 8282 already occupied");
			System.out.println ("Gracefully Shutting Down");
			try {
				Thread.sleep(5000);
			}
			catch(Exception ss1) {
				System.err.print("Error in thread");
			}
			return;
        }

        for( int i = 0; i < args.length ; i++) {

            if( args[i].equals("-class") ) {
                if( (i+1) == args.length ) {
                    usage_error("Missing classname");
                    return;
                }
                String ServerName = args[i+1];
                if( ServerName.equals("-class") )
                    usage_error("Missing className");
                // For "-class A x y -class B z", i moves to A, temp counts x and y, and B later
                // gets {z}.
                i=i+1;
                int temp = 0;
                for(int j = i+1; j < args.length; j++) {
                    if( args[j].equals("-class") )
                        break;
                    temp++;
                }
                String[] param = new String[temp];
                for(int k =0; k < temp; k++) {
                   param[k] = args[i+1+k];
                }
                StartServer st = new StartServer(ServerName,param);
                st.start();
            }
        }
    }
    static void usage_error(String desc)
    {
        System.err.println(desc +"\nUsage: StartServer <-class MainClass parameters>...");
    }

    /**
     * Set by the constructor on the main thread and read by run on the new thread.
     */
    String serverClass="";
    String[] parameters;


    public StartServer(String MainClass,String[] params) {
        serverClass = MainClass;
        parameters = params;
    }

    public void run()
    {
        try {

            Class cl = Class.forName(serverClass);
            Class[] parameterTypes = new Class[1];
            parameterTypes[0] = ((new String[0]).getClass());
            Method meth = cl.getMethod("main",parameterTypes);
            if (meth == null) {
                throw new Exception("No main() defined for "+serverClass);
            }
            Object[] nowargs = new Object[1];
            nowargs[0] = parameters;

            // invoke blocks this thread until main returns, so the message appears only after the
            // invoked main finishes.
            String param = (String)meth.invoke(null,nowargs);
            if(serverClass.indexOf("Tomcat") != -1)
				System.out.println ("HTTP server started on port: 8282");
        }
        catch (Exception e) {
            System.err.println("Exception starting server : " + serverClass + " : " +e);
            e.printStackTrace();
        }
    }
}
