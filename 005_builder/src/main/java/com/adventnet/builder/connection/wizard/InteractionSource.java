/*
 * Generates Java source text for event-connection classes from the settings held by the wizard in
 * `wiz` (connection type, class, name, package and selected method) and from an array of bean
 * details. `createTopPart` writes the class header and `createCompleteAdapter` or
 * `createOtherMethodsPart` close it, with `createCompleteAdapter` adding one stub per listener
 * method between user-code markers. The static `genCode` builds the statement that calls a method
 * or property accessor, or reads a member, on a named target. Further helpers list listener
 * methods, read an existing connection file and splice missing method stubs into existing source.
 * `setInteractionWizard` must run before any method that reads `wiz`.
 */
package com.adventnet.builder.connection.wizard;

import com.adventnet.builder.connection.ConnectionConstants;
import com.adventnet.builder.framework.utils.general.InteractionEditorHelper;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.PureUtils;

import java.beans.PropertyDescriptor;
import java.io.RandomAccessFile;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

final public class InteractionSource implements ConnectionConstants
{
  /**
   * Holds the wizard whose connection settings drive generation; it stays null until
   * setInteractionWizard is called.
   */
  InteractionWizard wiz;
  /**
   * The connection name and '>' are appended when used, so a connection named c1 gets the marker
   * "\n//<UserCode_Begin_Connection_c1>".
   */
  private String USERCODE_BEGIN = "\n//<UserCode_Begin_Connection_";
  private String USERCODE_END = "\n//<UserCode_End_Connection_";

  /**
   * Returns the header from createTopPart, then one stub per listener method, then the closing
   * brace; arg is the body placed into the selected listener method, and a null arg leaves every
   * stub empty.
   */
  String createCompleteAdapter(BeanDetails[] beans, String arg, String topCode)
  {
    StringBuffer ret = new StringBuffer(100) ;
    
    createTopPart(ret,beans,topCode);
    
    // The user-code markers are written for types 0 and 1 but left out for the standalone public
    // class (type 2).
    if( wiz.connectionType != 2 )
      ret.append(USERCODE_BEGIN + wiz.connectionName+ ">");
      
    ret.append("\n");
    
      ret.append("\n     //Listener Interface Methods Are Added Below ");

      Method [] methods = null;
      
      // For an interface, stubs are made for all its public methods, inherited ones included; for
      // a class, only the selected listener method gets a stub.
      if( wiz.connectionClass.isInterface() )
        methods = wiz.connectionClass.getMethods();
      else
        methods = new  Method[] {wiz.selectedListenerMethod} ;

      for( int i = 0 ; i < methods.length ; i++)
      {
        ret.append( "\n\n\n     " + InteractionEditorHelper.getMethodPrototype(methods[i],Modifier.ABSTRACT) + "\n     " + '{');

          // Method.equals compares the declaring class, name, parameter types and return type, so
          // only a method matching the selected one in all of these receives the body.
          if( arg != null && methods[i].equals(wiz.selectedListenerMethod) )
            ret.append("\n" + arg) ;

          ret.append("\n     }");
      }
    
    if( wiz.connectionType != 2 )
      ret.append(USERCODE_END + wiz.connectionName+ ">");
        
    // Closes the class body that createTopPart opened with '{'.
    ret.append("\n}") ;
    
    return ret.toString();
  }
  
  //~ Creates Other Methods
  
  String  createOtherMethodsPart( BeanDetails[] beans  )
  {
      StringBuffer ret = new StringBuffer(100) ;

      // Writes the header with no extra top code; the "  }" appended next closes the body at once.
      createTopPart(ret, beans, null);
      
      ret.append("  }");

      return ret.toString();
  }
  
  /**
   * connectionType 0 writes an anonymous "new X()" expression, 1 a named class and 2 a standalone
   * public class with package, imports, bean fields and setTarget; any other value writes no
   * header. Every path ends with the TOP_PART marker.
   */
  final void createTopPart( StringBuffer ret, BeanDetails[] beans, String topCode )
  {
    if( wiz.connectionType == 0 )
        ret.append( " new " + wiz.connectionClass.getName()+"()\n  {");

    else if( wiz.connectionType == 1 )
    {
      ret.append("\n class " + wiz.connectionName );

      // An interface is implemented alongside java.io.Serializable, while a class is extended and
      // Serializable is implemented.
      if( wiz.connectionClass.isInterface() )
        ret.append(" implements "+ wiz.connectionClass.getName() + ", java.io.Serializable \n  {");
      else
        ret.append(" extends "+ wiz.connectionClass.getName() + " implements java.io.Serializable \n  {");
    }

    else if( wiz.connectionType == 2)
    {
      // The package line is written only when a package name is set.
      if( wiz.packageName != null )
        ret.append( "\n package "+wiz.packageName+";");
      ret.append("\n import java.awt.*;");
      ret.append("\n import javax.swing.*;");

      ret.append("\n public class " + wiz.connectionName );

      if( wiz.connectionClass.isInterface() )
        ret.append(" implements "+ wiz.connectionClass.getName() + ", java.io.Serializable \n  {");
      else
        ret.append(" extends "+ wiz.connectionClass.getName() + " implements java.io.Serializable \n  {");

      ret.append("\n"); 
      
      // Each bean becomes a field typed by the runtime class of its bean; a javax.swing.JButton
      // bean named button1 yields "javax.swing.JButton button1;" and, below, the parameter
      // "javax.swing.JButton button1Arg".
      for( int i = 0 ; i < beans.length ; i++)
      {
          String name = beans[i].getHandler().getBean().getClass().getName();
          ret.append("\n     " + name + " "+beans[i].getLocalName()+";");
      }
      
      ret.append('\n');       
      ret.append("\n     public void setTarget(");
      
      for( int i = 0 ; i < beans.length ; i++)
      {
          // Commas go between parameters only; an empty bean array gives "setTarget()" with an
          // empty body.
          if( i > 0 )
              ret.append(',');   
          
          String name = beans[i].getHandler().getBean().getClass().getName();
          ret.append(name + " "+beans[i].getLocalName()+ "Arg");         
      }
      
      ret.append(')');
      ret.append("\n     {");
      
      for( int i = 0 ; i < beans.length ; i++)
      {
          String name = beans[i].getHandler().getBean().getClass().getName();
          
          ret.append( "\n         " + beans[i].getLocalName() + " = " + beans[i].getLocalName()+"Arg;");          
      }
      
      ret.append("\n     }") ;
    }

    if( topCode != null )
      ret.append("\n" + topCode + "\n") ;

    // The marker is appended after any top code, on every connection type.
    ret.append("\n\n     //<TOP_PART> ");

  }
  

  /**
   * Builds the source code that accesses the given slot on the target named 's':
   * a method call (wrapped in try/catch blocks when the method declares exceptions)
   * for a property or method, otherwise a member access.
   */

  public static String genCode(String s , Object slot ,boolean check ,boolean createArgs)
  {
    // A null slot yields null instead of code.
    if( slot == null )
      return null ;

    String code = "";

    if( (slot instanceof PropertyDescriptor) || (slot instanceof Method) )
    {
      //~ Genrates method call like box.put(12,5).

      Method me ;

      if( slot instanceof PropertyDescriptor )
      {
        // check selects the property's write method and otherwise its read method.
        if( check )
          me = ((PropertyDescriptor)slot).getWriteMethod();
        else
          me = ((PropertyDescriptor)slot).getReadMethod();
      }
      else
        me = (Method)slot;

      StringBuffer ret = new StringBuffer(50) ;

      ret.append(s+'.');
      ret.append(me.getName());
      ret.append('(');

      Class [] args = me.getParameterTypes();

      for( int i = 0 ; i < args.length ; i++)
      {
        if( i > 0)
          ret.append(',');

        ret.append(' ');

        // With createArgs, parameters become arg0, arg1 and so on; otherwise each becomes a simple
        // type name in angle brackets, so box.put(int, java.lang.String) gives "box.put( <int>,
        // <String>);".
        if( createArgs )

          ret.append("arg"+i);

        else
        {
          ret.append('<');
          String name = InteractionEditorHelper.getCorrectName(args[i]);
          // For "java.lang.String" the last dot is at 9, so the substring starts at 10 and gives
          // "String"; a name with no dot is kept whole from index 0.
          int index = name.lastIndexOf('.');

          if( index < 0)
            index = 0;
          else
            index++;

          ret.append(name.substring(index));
          ret.append('>');
        }
      }

      ret.append(");");

      code = ret.toString();

      Class [] exceptions = me.getExceptionTypes();

      // Each declared exception gets its own empty catch block, in declaration order, and the
      // wrapped text is returned in place of the plain call.
      if( exceptions.length > 0 )
      {
        StringBuffer exc = new StringBuffer(100);
        exc.append("try\n         {");
        exc.append("\n             "+code);
        exc.append("\n         }");

        for( int i = 0 ; i < exceptions.length ; i++)
        {
          exc.append("\n         catch("+exceptions[i].getName()+" ex)");
          exc.append( "\n         {");
          exc.append("\n         }");
        }

        return exc.toString();
      }

    }
    else
    {
      //~ Generates s.m ( gets a field of a target say name.)
      code = s +'.' +((Member) slot).getName();
    }

    // Method slots return a call ending in ';', while any other slot is cast to Member and returns
    // a bare "s.name" expression with no semicolon.
    return code ;
  }
  
  /**
   * For an interface, returns all its public methods. For a class, it derives a listener interface
   * name from the "Adapter" part of the class name and keeps only the listener methods whose
   * prototype already appears in arg, so arg must be non-null on that path.
   */
  Vector getListenerMethods(String arg)
  {
      Vector vec = new Vector();
      
      if( wiz.connectionClass == null )
          return vec;
      if( wiz.connectionClass.isInterface() )
      {      
          Method [] methods = wiz.connectionClass.getMethods();
         
          for( int i = 0 ; i < methods.length ; i++)
              vec.addElement(methods[i]);
          
          return vec;
      }
     
      if( wiz.connectionClass  != null )
      {
        
                  String className = wiz.connectionClass.getName(); 
        
                  int index = className.lastIndexOf("Adapter");
                   
                  if( index > 0 )
                  {
                      // Requires "Adapter" to lie after the last dot, that is within the simple
                      // class name rather than the package.
                      if( index > className.lastIndexOf('.'))
                      {                         
                          String listenerName = PureUtils.replaceStringBySpecifiedString(className,"Adapter","Listener",index);
                          
                          try{
                                 ClassLoader loader = wiz.connectionClass.getClassLoader() ;
                                 
                                 Class listener = null;
                                 
                                 // Classes loaded by the bootstrap loader report a null loader, so
                                 // Class.forName is used for them.
                                 if( loader != null )
                                 {
                                     listener = loader.loadClass(listenerName);
                                 }
                                 else
                                 {
                                     listener = Class.forName(listenerName);
                                 }
                                 
                                 if( listener == null && wiz.esd != null )
                                 {
                                     listener = wiz.esd.getListenerType();
                                 }
                                 
                                 // The listener is used only if connectionClass actually
                                 // implements it.
                                 if( listener  != null && listener.isAssignableFrom(wiz.connectionClass))
                                 {                                      
                                     Method [] methods = listener.getMethods();
                                     
                                     for( int i = 0 ; i < methods.length ; i++)                               
                                       if( (arg.indexOf(InteractionEditorHelper.getMethodPrototype(methods[i],Modifier.ABSTRACT)))  > -1  )                                       
                                           vec.addElement(methods[i]);                                                          
                                 }
                              }catch(Throwable e )
                              {
                                  // Any failure is reported through the wizard, and the vector
                                  // gathered so far is still returned.
                                  wiz.showStatusAndError(PureUtils.getCorrectErrorMsg(" Unexpected exception when trying to get methods",e),true);
                              }
                      }
                  } 
      }
      return vec;
            
  }
  
  /**
   * Builds the opening of a connection class with one target field, a container field and their
   * setters; the class body is left open.
   */
  String getOldString()
  {
      StringBuffer sb = new StringBuffer(50) ;
      
      sb.append("public class " + wiz.connector.getConnectionName() + " implements "+ 
          wiz.connector.getConnectionClass().getName() + ", java.io.Serializable \n {\n");
      
      String  name      = wiz.connector.getTargetHandler().getBean().getClass().getName();
      
      sb.append("    private " + name + " target;\n");
      sb.append("    private java.awt.Container  cont;\n\n");
      
      sb.append("    public void setTarget(" + name + " t) \n     {\n");
      sb.append("        target = t; \n");
      sb.append("     } \n");
      sb.append("    public void setContainer(java.awt.Container cont) \n     {\n");
      sb.append("        this.cont = cont;\n");
      sb.append("     }\n");
      
      return sb.toString();
  }
  
    String readFromFile( String fileName ) throws ProcessedException
    {
        String content = "";
        
        // try-with-resources closes the file; the whole content is read at once and decoded with
        // the platform default charset.
        try( RandomAccessFile file = new RandomAccessFile( fileName, "r") ){
            byte []  bytes = new byte[(int)file.length()];
            file.readFully(bytes) ;
            
            return new String(bytes);          
        }catch( Exception e )
        {
            // Any read failure is rethrown as a ProcessedException that names the file.
            throw new ProcessedException(" Exception Occurred when tring to read connection file : "+fileName,e);
        }              
    }
 
    
    /**
     * Adds an empty stub for m only if its prototype is absent; otherwise old is returned
     * unchanged.
     */
    String   searchAndAppend(String old, Method m )
    {
        if( old.indexOf(InteractionEditorHelper.getMethodPrototype(m,Modifier.ABSTRACT) ) < 0  )
        {
            int index ;
            StringBuffer sb = new StringBuffer(old) ;
            
            index = old.lastIndexOf('}');
           
            if( index > -1 )
            {
                // Blanking the last '}' keeps the buffer the same length as old, so positions
                // found in old stay valid for the insert below.
                sb.setCharAt(index,' ') ;
            }
            else
            {
                index = old.length();
            }
            // The stub goes before the last user-code end marker when one exists, otherwise where
            // the removed brace was (or at the end), and a new closing brace is then appended.
            sb.insert(old.lastIndexOf(USERCODE_END) > -1 ? old.lastIndexOf(USERCODE_END) : index, "\n\n\n     "+ InteractionEditorHelper.getMethodPrototype(m,Modifier.ABSTRACT) + 
                        "\n     " + '{' + "\n     " + '}' );
            sb.append("\n}") ;
                          
            old = sb.toString();           
        }
        
        return old ;
    }
    
    /**
     * Must be called before createTopPart, createCompleteAdapter, getListenerMethods or
     * getOldString, all of which read wiz.
     */
    void setInteractionWizard(InteractionWizard wiz)
  {
    this.wiz = wiz;
  }
  
}
