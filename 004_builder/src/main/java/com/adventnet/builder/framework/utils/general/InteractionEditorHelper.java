package com.adventnet.builder.framework.utils.general;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.framework.utils.source.SourceGenerationUtils;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.Toolkit;
import java.beans.IndexedPropertyDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 * Static helpers that build Java source text (prototypes, stub bodies, field declarations) from
 * reflection and bean descriptors. They use PRIMITIVE_INFO, NLSPACE and SPACE from
 * SourceGenerationUtils.
 */
public final class InteractionEditorHelper extends SourceGenerationUtils 
{
	/**
	 * The packages in the order to be checked
	 */
	static String[] tryPackages = {
		"java.awt.event.",
		"javax.swing.event."
	};
	
	/**
	 * Add a line number with the currently available text.
	 * This is after loading the file and before the updation.
	 *    
	 */
	
	public static void addLineNumbers(JTextArea ta){
				
		int size = ta.getLineCount();
		String space = ")";
		int mydiv = size / 10 ;
		StringBuffer sb = new StringBuffer(space);
		try{
			// Lines are numbered from the last one up, so inserting a prefix never moves the start
			// offsets of lines not yet numbered.
			for ( int i = size - 1; i >= 0 ; i--) {
	
					// The padding after ")" grows by one space each time i falls into a lower
					// group of ten. With 25 lines, 20 to 24 get "(24)", 10 to 19 get "(19) " and 0
					// to 9 get "(9)  ".
					if ( mydiv > (i / 10) ) {
						sb.append(' ');
						space = sb.toString();
						mydiv = i / 10;
					}
					
					ta.insert(new StringBuffer("(").append(i).append(space).toString(), ta.getLineStartOffset(i));
	
			}
			// The header is inserted last so it is not numbered and does not shift the offsets
			// used above. Any exception stops numbering part way without reporting.
			ta.insert("\n // Line Numbers will not be present in original file \n", 0 );
			
		}
		catch(Exception ex){}
		
	}
	

	
	/**
	 * Check for exact arguments
	 * @param args - The argtype to be checked
	 * @param args2 - The argtype to be checked
	 */
	public static boolean checkForExactArgs(Class[] args, Class[] args2) {
			
		// Matching is by assignability, not identity: each args[i] must be args2[i] or a subtype
		// of it, position by position.
		if ( args.length != args2.length ) {
			return false;	
		}

		for ( int i = 0; i < args.length ; i++ ) {
			if ( args2[i].isAssignableFrom(args[i]) ) {
				continue;
			}

			return false;
		}
		
		return true;
	}
	
	/**
	 * Extrcts the names from the Vector of MethodDescriptor
	 * @param descriptors - `Vector` of `MethodDescriptor`
	 * @return Vector containing only names
	 */
	public static Vector extractMethodNames(Vector descriptors) {
		// Every element must be a MethodDescriptor, or the cast throws. Names keep the input
		// order.
		Vector names = new Vector(descriptors.size()); 
		for (int j=0; j<descriptors.size(); j++) {
			names.addElement(((MethodDescriptor)descriptors.elementAt(j)).getName());
		}
		
		return names;
	}
	
	/**
	 * Appends a method only when m is non-null and has every modifier bit in mask; a mask of 0
	 * always matches. If obj is null, a non-void method returns its type's default. Otherwise the
	 * body is followed by a delegating call, e.g. int getX() with obj "peer" ends in "return
	 * peer.getX();".
	 */
	public static void genMethod(StringBuffer retValue, 
									Method m, int mask, 
									String body,String obj) {
		if (m != null) {
			if ((m.getModifiers() & mask) == mask) {
				retValue.append('\n');
				//  Generate the Header
				generateHeaderSourceFor(m, retValue, NLSPACE);
				//  Generate the Body
				retValue.append(body);
				// "return " is written before the delegating call so that the call becomes the
				// returned expression.
				if ( m.getReturnType() != void.class  ) {
					retValue.append("return ");
					if ( obj == null ) {
						retValue.append(getDefaultValueAsString(m.getReturnType())+';');
					}
				}

				if ( obj != null ) {
					retValue.append(obj+'.');
					getMethodCall(m, retValue);
					retValue.append(';');
				}

				retValue.append(NLSPACE+'}');
			}
		}
	}

	/**
	 * Returns true only if a method was written. The written method is removed from hashMap, so
	 * the entries left there are methods this helper has not generated.
	 */
	public static boolean genMethod(StringBuffer returnString,
									Method method,int mask,
									String body,Map hashMap) {
		if (method != null) {
			if ((method.getModifiers() & mask) == mask) {
				returnString.append('\n');
				 generateHeaderSourceFor(method, returnString, NLSPACE);
				 returnString.append(NLSPACE + SPACE);
				 returnString.append(body);
				 returnString.append(NLSPACE + '}');
				 if(hashMap != null){
					hashMap.remove(method);
				 }
				 return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Appends the method prototype (without the abstract modifier) and the opening brace
	 */

	public static void generateHeaderSourceFor(Method m, StringBuffer retValue, String space) {
		// ABSTRACT is cleared so that interface and abstract methods get a concrete header. The
		// caller must close the brace.
		retValue.append(space + getMethodPrototype(m, Modifier.ABSTRACT));
		retValue.append(space +'{');		
	}
	
	/**
	 * Generates the implementation of the interfaces for the given event
	 */
	public static boolean generateInterfaceImplementations(String[] interfaces, StringBuffer buf) {
		// Each name is loaded as given. A name without a dot is also tried with each tryPackages
		// prefix in order, and the first match wins. The first failure reports, beeps and returns
		// false without touching buf. An empty array returns true and appends nothing.
		Vector interfaceList = null;
		if (interfaces.length > 0) {
			interfaceList = new Vector();
			Class interfaceClass = null;
			for (int i=0; i<interfaces.length; i++) {
				String tempClass = interfaces[i];
				interfaceClass = null;
				try {
					interfaceClass = Class.forName(tempClass);
					interfaceList.addElement(interfaceClass);
				}
				catch (ClassNotFoundException classnot) {
					if (tempClass.indexOf(".") != -1) {						
						StatusAndErrorClass.showStatusMessage("Class not found : "+tempClass+". Please check your CLASSPATH");
						PureUtils.generateBeep();
						return false;
					}
					else { // Might be in one of the packages
						
						int j=0;
						// j advances only on failure, so it equals tryPackages.length exactly when
						// every prefix failed.
						for ( ; j < tryPackages.length; ) {
							String className = tryPackages[j]+tempClass;
							try {
								interfaceClass = Class.forName(className);
								interfaceList.addElement(interfaceClass);
								break;
							}
							catch (ClassNotFoundException classnot2) {
								j++;
							}
						}

						if ( j == tryPackages.length ) {
							StatusAndErrorClass.showStatusMessage("Class not found : "+tempClass+". Please try again with fully Qualified name");
							PureUtils.generateBeep();
							return false;
						}
					}
				}
			}
		}
		buf.append(getInterfaceMethods(interfaceList));
		return true;
	}
		
	public static void generateSourceFor(PropertyDescriptor pd, 
												StringBuffer mainBuffer, 
												String body, 
												String obj, 
												int mask) 
	{
		pd.getPropertyType();
		
		// Get the Read and Write Methods
		Method readMethod = pd.getReadMethod();
		Method writeMethod = pd.getWriteMethod();

		//  Indexed Read and Write Methods
 		Method indReadMethod = null;
 		Method indWriteMethod = null;

		if (pd instanceof IndexedPropertyDescriptor) {
 			IndexedPropertyDescriptor indPro = (IndexedPropertyDescriptor)pd;
 			indReadMethod = indPro.getIndexedReadMethod();
 			indWriteMethod = indPro.getIndexedWriteMethod();
		}
		
		// Accessors are written in the order read, indexed read, write, indexed write. Null
		// accessors are skipped by genMethod.
		genMethod(mainBuffer, readMethod, mask, body, obj);
		genMethod(mainBuffer, indReadMethod, mask, body, obj);
		genMethod(mainBuffer, writeMethod, mask, body, obj);
		genMethod(mainBuffer, indWriteMethod, mask, body, obj);
				
	}
	
	/**
	 * Generates the source for the property descriptor that identifies 
	 * the given property
	 * 
	 * @param pd - PropertyDescriptor
	 * @param mainBuffer - main buffer into which the generated source will be appended
	 * @param varBuffer - variable declarations corresponding to the property descriptor
	 * @param mask - The mask of the methods to be implemented 
	 * @return true if successful otherwise false
	 */
	public static boolean generateSourceFor(PropertyDescriptor pd, 
												StringBuffer mainBuffer, 
												StringBuffer varBuffer,
												int mask, 
												Map hashMap) {
		Class propertyType = pd.getPropertyType();
		
		// Get the Read and Write Methods
		Method readMethod = pd.getReadMethod();
		Method writeMethod = pd.getWriteMethod();

		varBuffer.append(NLSPACE);
		
		boolean generateVariable = false;

		//  Indexed Read and Write Methods
 		Method indReadMethod = null;
 		Method indWriteMethod = null;

		if (pd instanceof IndexedPropertyDescriptor) {
 			IndexedPropertyDescriptor indPro = (IndexedPropertyDescriptor)pd;
 			// An indexed-only property has no property type, so the array type is built from the
 			// indexed type, e.g. int gives int[].
 			if (propertyType == null) {
 				propertyType = Array.newInstance(indPro.getIndexedPropertyType(),0).getClass();
 			}
 			else if (!propertyType.isArray()) {
 				System.out.println(" Bad PropertyDescriptor for property "+pd.getName());
				// Returns false after only NLSPACE has been appended to varBuffer.
				return false;
 			}
 			indReadMethod = indPro.getIndexedReadMethod();
 			indWriteMethod = indPro.getIndexedWriteMethod();
		}
		
		// Bodies refer to a field named after the property and to arg0 and arg1, matching the
		// parameter names from getMethodPrototype. For property "size" they are "return size;" and
		// "size = arg0;".
		if ( genMethod(mainBuffer, readMethod, mask, "return "+pd.getName()+';',hashMap) ) {
			generateVariable = true;
		}
		
		if ( genMethod(mainBuffer, indReadMethod, mask, "return "+pd.getName()+"[arg0];",hashMap) ) {
			generateVariable = true;
		}
		
		if ( genMethod(mainBuffer, writeMethod, mask, pd.getName()+" = arg0;",hashMap) ) {
			generateVariable = true;
		}
		
		if ( genMethod(mainBuffer, indWriteMethod, mask, pd.getName()+"[arg0] = arg1;",hashMap) ) {
			generateVariable = true;
		}
		
		//  The variable is generated only if at least one accessor was generated
		if ( generateVariable ) {
			generateSourceForVariable(pd.getName(),propertyType, varBuffer);
		}
		
		return true;
	}
	
	/**
	 * Generates the variables for properties
	 * @param name - The name of the variable
	 * @param type - Type of the variable
	 * @param sb - StringBuffer onto which the source generated
	 */
	public static void generateSourceForVariable(String name, Class type, StringBuffer sb) {
		// For example, name "label" with type String gives "java.lang.String label = null;".
		sb.append(getCorrectName(type));
		sb.append(' ' + name);
		sb.append(" = "+getDefaultValueAsString(type)+';');
	}
	
	public static String getClassFileName(String dirName, String packageName, String className) {
		String className1 = className + ".class";
		if (packageName != null) {
				// For example, dir "out", package "a.b", class "C" gives "out/a/b/C.class" where
				// the separator is '/'. A null package puts the file directly under dirName.
				className1 = packageName.replace('.', File.separatorChar)+File.separatorChar+className1;
		}
		return dirName+File.separatorChar+className1;
	}
	
	public static Class getClassForName(String fullClassName) throws ClassNotFoundException, NoClassDefFoundError {
		// Names listed in PRIMITIVE_INFO are resolved from the table, because Class.forName does
		// not load primitive types.
		for (int i=0; i<PRIMITIVE_INFO.length; i++) {
			if (PRIMITIVE_INFO[i][0].equals(fullClassName)) {
				return (Class)PRIMITIVE_INFO[i][3];
			}
		}
		return Class.forName(fullClassName);
	}

	public static String getCorbaServerImpl(String interfaceClass) {
		String packageName = null;
		String className = interfaceClass;
		int dotLocation = -1;
		
		dotLocation = interfaceClass.lastIndexOf('.');

		// "a.b.Hello" gives "a.b._HelloImplBase" and "Hello" gives "_HelloImplBase". A dot at
		// position 0 is not treated as a package separator.
		if (dotLocation > 0) {
			packageName = interfaceClass.substring(0, dotLocation);
			className = interfaceClass.substring(dotLocation + 1);
		}
		String implClass = new StringBuffer().append('_').append(className).append("ImplBase").toString();

		if (packageName == null) {
			return implClass;
		}
		return new StringBuffer(String.valueOf(packageName)).append('.').append(implClass).toString();	
	}
	
	public static String getCorrectName(Class type) {
		String extra = "";
		// Arrays are written in source form: int[][] gives "int[][]" instead of Class.getName's
		// "[[I". Nested classes keep the '$' from getName.
		while (type.isArray()) {
			extra = "[]"+extra;
			type = type.getComponentType();
		}
		return type.getName() + extra;		
	}
	
	/**
	 * Identifies the default values corresponding to the type. If it is not primitive we cannot do anything about it and hence return "null".
	 * @param type - Class
	 * @return default values for the given class type
	 */
	public static final String getDefaultValueAsString(Class type) {
		if (!type.isPrimitive()) {		
			return "null";
		}
		for (int i=0; i<PRIMITIVE_INFO.length; i++) {
			if (type == (Class) PRIMITIVE_INFO[i][3]) {
				return (String)PRIMITIVE_INFO[i][1];
			}
		}
		//	Should never reach there... To be sure we are returning "null"
		return "null";		
	}
		
	/**
	 * Generates the description of a property
	 */
	public static String getDescription(PropertyDescriptor pDesc, boolean forSetter) {
		StringBuffer desc = new StringBuffer();
		desc.append(" Name : "+pDesc.getDisplayName());
		// pDesc needs a non-null property type and the accessor chosen by forSetter, or this
		// throws.
		desc.append("\n\n Type : " + getCorrectName(pDesc.getPropertyType()));
		if (forSetter) {
			desc.append("\n\n Setter Method :  \n\t" + getTrimmedMethodPrototype(pDesc.getWriteMethod()));
		}
		else {
			desc.append("\n\n Getter Method :  \n\t" + getTrimmedMethodPrototype(pDesc.getReadMethod()));
		}
		if ( pDesc.getShortDescription() != null) {
			desc.append("\n\n Short Description :\n\t" + pDesc.getShortDescription());				
		}
		if (pDesc.isBound())
			desc.append("\n\n Is Bound : True \n(Note : \"PropertyChange\" event will be fired if changed");
		else
			desc.append("\n\n Is Bound : False");
		if ( pDesc.isConstrained() ) {
			desc.append("\n\n Is Constrained : True \n(Note: \"VetoableChange\" event will be fired if changed");
		}
		else {
			desc.append("\n\n Is Constrained  : False");
		}
		
    	return desc.toString();
  	}

	
	/**
	 * Generates the description of the member
	 */
	public static String getDescription(Member member) {
		if (member instanceof Method) {
			return getMethodDescription((Method)member);
		}
		if (member instanceof Field) {
			return getFieldDescription((Field)member);
		}
		// Members other than methods and fields, such as constructors, have no description.
		return "";
	}
	
  	/**
  	 * Generates the description of a field 
  	 */
  	public static String getFieldDescription(Field field) {
		StringBuffer desc = new StringBuffer();
		desc.append(" Field : "+field.getName());
		desc.append("\n\n Type : \n\t" + getCorrectName(field.getType()));
		desc.append("\n\n Description : \n\t"+Modifier.toString(field.getModifiers())+" "+getCorrectName(field.getType())+" "+field.getName()+';');
    	return desc.toString();
  	}

	
	private static String getInterfaceMethods(Vector iClasses) {
		// A null list means no interfaces were given.
		if (iClasses == null) {
			return "";
		}
		String ret = "";
		Enumeration e = iClasses.elements();
		while (e.hasMoreElements()) {
			Class temp = (Class)e.nextElement();
			ret += getMethodString(temp);
		}
		return ret;
	}
	
		
	/**
	 * Arguments are named arg0, arg1 and so on, as in getMethodPrototype, so a generated
	 * delegating call passes the header's parameters through.
	 */
	public static void getMethodCall(Method m, StringBuffer str) {
		str.append(m.getName());
		str.append('(');
		Class[] mArgs = m.getParameterTypes();
		for (int i=0; i < mArgs.length; i++) {
			if (i > 0) {
				str.append(',');
				str.append(' ');
			}
			str.append("arg");
			str.append(i);
		}
		str.append(')');
	}
	
	/**
	 * Generates the description of a method
	 * @param method - the method to be described
	 * @return the description text
	 */
	public static String getMethodDescription(Method method ) {
		StringBuffer d = new StringBuffer();
		d.append(" Prototype : \n     ");
		d.append(getTrimmedMethodPrototype(method));				
		d.append("\n\n Return Type : \n\t     ");
		d.append(getCorrectName(method.getReturnType()));
		Class[] exceptions = method.getExceptionTypes();
		if (exceptions.length > 0) {
			d.append("\n\n Checked Exceptions :\n( Must be caught or declared to be thrown.) ");
			for (int i=0; i<exceptions.length; i++) {
				d.append("\n\t "+getCorrectName(exceptions[i]));
			}
		}
		d.append("\n\n Declaring Class : \n\t");
		d.append(method.getDeclaringClass().toString());
		return d.toString();		
	}

	
	/**
	 * Builds the source prototype of a method with arguments named arg0, arg1, ...
	 * @param mthd - the method
	 * @param mask - modifiers to leave out of the prototype
	 * @return the prototype text
	 */
	public static String getMethodPrototype(Method mthd, int mask) {
		StringBuffer sb = new StringBuffer(60);
		// Bits in mask are dropped from the modifiers. For example, public abstract void f(int)
		// with mask ABSTRACT gives "public void f( int arg0)". Without modifiers the text starts
		// with a space.
		sb.append(Modifier.toString(mthd.getModifiers() & ~mask));
		sb.append(' ');
		sb.append(getCorrectName(mthd.getReturnType()));
		sb.append(' ');
		sb.append(mthd.getName());
		sb.append("( ");
		Class[] mArgs = mthd.getParameterTypes();
		for (int i=0; i < mArgs.length; i++) {
			if (i > 0) {
				sb.append(',');
				sb.append(' ');
			}
			sb.append(getCorrectName(mArgs[i]));
			sb.append(" arg");
			sb.append(i);
		}
		sb.append(')');
		Class[] exceptionMethodArgs = mthd.getExceptionTypes();
		if (exceptionMethodArgs.length > 0) {
			sb.append("\n     throws ");
			for (int i=0; i < exceptionMethodArgs.length; i++) {
				if (i > 0) {
					sb.append(',');
					sb.append(' ');
				}
				sb.append(getCorrectName(exceptionMethodArgs[i]));
			}
		}
		return sb.toString();
	}
	
	private static String getMethodString(Class cls) {
		if (cls != null) {
			StringBuffer body = new StringBuffer(100);
			body.append("\n\t//--Interface Implementation--//");
			body.append("\n");
			// getMethods also returns methods inherited from superinterfaces, so each of them gets
			// a stub.
			Method[] methods = cls.getMethods();
			for (int j=0; j<methods.length; j++) {
				body.append("\n\t"+getMethodPrototype(methods[j], Modifier.ABSTRACT));
				body.append("\n\t{");
				String returnType = methods[j].getReturnType().getName();
				if (!(returnType.equalsIgnoreCase("void"))) {
					body.append("\n\t\t"+"return "+getDefaultValueAsString(methods[j].getReturnType())+";");
				}
				body.append("\n\t}");
			}
			return body.toString();
		}
		return ""; 
	}
	
	public static Object getObjectForClassFromString(Class cls, String value) {
		Object retVal = null;
		// The literal text "null" gives null. Other types need a public String constructor; any
		// failure prints a trace and returns null, which is always the result for primitive
		// classes.
		if (value.equals("null")) {
			return retVal;
		}
		if (cls == Character.class) {
			// An empty value throws here.
			return new Character(value.charAt(0));
		}
		try {
			retVal = cls.getConstructor(String.class).newInstance(value);
		}
		catch (Throwable ex) {
			ex.printStackTrace();
		}
		return retVal;
	}
							
	public static String getOnlyClassName(String className) {
			int index = className.lastIndexOf('.');
			// A name whose only dot is at position 0 is returned whole.
			if (index  > 0) {
				return className.substring(index+1);
			}
			return className;
	}
	
	public static String getPackageName(String className, String defaultName) {
		int index = className.lastIndexOf('.');
		if (index > 0) {
			return className.substring(0, index);
		}
		return defaultName;
	}
		
	/**
	 * Returns a string that identifies the method by its name and parameter types.
	 */
	public static String getStringRepresentation( Method mthd ) {
		StringBuffer rep = new StringBuffer();
		// For example, "put,java.lang.Object,java.lang.Object". Array parameters use Class.getName
		// form, such as "[I".
		rep.append(mthd.getName());
		Class[] pTypes = mthd.getParameterTypes();
		for (int i=0; i < pTypes.length; i++) {
			rep.append(',');
			rep.append(pTypes[i].getName());
		}
		return rep.toString();
	}

	/**
	 * Generates the signature of the methods in a Shorter form 
	 * @param mthd - the method for which the processing needs to be done
	 * @return Shorter form of the Method Prototype
	 */
	public static String getTrimmedMethodPrototype( Method mthd ) {
		StringBuffer sb = new StringBuffer(60);
		// Unlike getMethodPrototype, this keeps every modifier, drops package qualifiers and
		// leaves out parameter names. For example, "public String toString( )".
		sb.append(Modifier.toString(mthd.getModifiers()));
		sb.append(' ');
		String tempName = getCorrectName(mthd.getReturnType());
		tempName = tempName.substring(tempName.lastIndexOf('.') < 0 ? 0 : (tempName.lastIndexOf('.')+1));
		sb.append(tempName);
		sb.append(' ');
		tempName = mthd.getName();
		tempName = tempName.substring(tempName.lastIndexOf('.') < 0 ? 0 : (tempName.lastIndexOf('.')+1));
		sb.append(tempName);
		sb.append('(');
		sb.append(' ');
		Class[] mArgs = mthd.getParameterTypes();
		for (int i=0; i < mArgs.length; i++) {
			if (i > 0) {
				sb.append(',');
				sb.append(' ');
			}
			tempName = getCorrectName(mArgs[i]);
			tempName = tempName.substring(tempName.lastIndexOf('.') < 0 ? 0 : (tempName.lastIndexOf('.')+1));
			sb.append(tempName);
		}
		sb.append(')');
		Class[] exceptionMethodArgs = mthd.getExceptionTypes();
		if (exceptionMethodArgs.length > 0) {
			sb.append("\n         throws ");
			for (int i=0; i < exceptionMethodArgs.length; i++) {
				if (i > 0) {
					sb.append(',');
					sb.append(' ');
				}
				tempName = getCorrectName(exceptionMethodArgs[i]);
				tempName = tempName.substring(tempName.lastIndexOf('.') < 0 ? 0 : (tempName.lastIndexOf('.')+1));
				sb.append(tempName);
			}
		}
		return sb.toString();
	}
	
	
	public static final Class getWrapperClassIfPresent(Class className) {
		// Non-primitive classes are returned as they are. A primitive missing from PRIMITIVE_INFO
		// gives null.
		if (!className.isPrimitive()) {
			return className;	
		}
	
		else {
			for (int i=0; i<PRIMITIVE_INFO.length; i++) {
				if (className == (Class)PRIMITIVE_INFO[i][3] ) {
					return (Class)(PRIMITIVE_INFO[i][4]);
				}
			}
		}

		//	Should never reach there... 
		return null;
	}
		
	public static void indicateByBeeping() {
		try {
			// Any failure to beep is ignored.
			Toolkit.getDefaultToolkit().beep();
		}
		catch (Exception ex) {}
	}
	
	public static boolean isSubclass(Class subclass, Class superclass ) {
		// Also true when both arguments are null.
		if (subclass == superclass ) {
			return true;
		}
		if (subclass == null || superclass == null) {
			return false;
		}
		Class current = subclass;
		while (current != null) {
			if (current == superclass) {
				return true;
			}
			// For an interface target, each level's direct interfaces are tested with
			// isAssignableFrom, which also covers their superinterfaces.
			if (superclass.isInterface()) {
				Class[] interfaceClasses = current.getInterfaces();
				for (int i=0; i<interfaceClasses.length ; i++) {
					if ( superclass.isAssignableFrom(interfaceClasses[i]) ) {
						return true;
					}	
				}
			}
			current = current.getSuperclass();
		}
		return false;
	}
	
	/**
	 * This method sorts the Members class in the alphabetical order of 
	 * their names, ignoring case.
	 * 
	 * @param methods - The array to be sorted
	 */
	
	public static void sortMembers(Member[] methods) {
		String[] names = new String[methods.length];
		for ( int i = 0 ; i < methods.length; i++) {
			// Names are lowercased once and swapped along with the members, so names[j] always
			// belongs to methods[j].
			names[i] = methods[i].getName().toLowerCase();
		}
		
		
		for ( int i = methods.length - 2; i >= 0; i--) {
			for ( int j = 0; j <= i ; j++) {
				// Swapping only on a strict greater-than keeps equal names in their original
				// order.
				if ( names[j].compareTo(names[j+1]) > 0 ) {
					// swap the two methods
					Member m = methods[j];
					methods[j] = methods[j+1];
					methods[j+1] = m;

					// Swap the Names
					String temp = names[j];
					names[j] = names[j+1];
					names[j+1] = temp;
				}
			}
		}
	}

		
	/**
	 * This method sorts the PropertyDescriptor Methods in the alphabetical order of 
	 * their display names.
	 * 
	 * @param methods - The array to be sorted
	 */
	public static void sortPropertyDescriptors(PropertyDescriptor[] methods) {
		
		for ( int i = methods.length - 2; i >= 0; i--) {
			for ( int j = 0; j <= i ; j++) {
				// Unlike sortMembers, this comparison is case-sensitive, so uppercase names sort
				// before lowercase ones. Display names must be non-null.
				if ( methods[j].getDisplayName().compareTo(methods[j+1].getDisplayName()) > 0 ) {

					// swap the two methods
					PropertyDescriptor m = methods[j];
					methods[j] = methods[j+1];
					methods[j+1] = m;
				}
			}
		}
	}
}
