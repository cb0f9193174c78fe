package com.adventnet.builder.source.sourceengine;

import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.utils.string.UserCodeObjectUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * A generated class, or an inner class of one: access specifier, extends and implements,
 * variables, methods, inner classes and other code, each kept by its id in the order added.
 * Code added to a method id that is there already is appended to that method.
 */
public class InnerJavaSourceWrapper extends JavaSourceWrapper
{
	private String accessSpecifier = "public", extendsClass = null;
	private Vector implementsVec = new Vector();
	private LinkedHashMap variables = new LinkedHashMap(), methods = new LinkedHashMap(),
		innerClasses = new LinkedHashMap(), otherCode = new LinkedHashMap();

	public void setInnerClassName(String name)
	{
		setClassName(name);
	}

	public void setAccessSpecifier(String accessSpecifier)
	{
		this.accessSpecifier = accessSpecifier;
	}

	public void setExtendsClass(String extendsClass)
	{
		this.extendsClass = extendsClass;
	}

	public void addImplements(String interfaceName)
	{
		if(!implementsVec.contains(interfaceName))
		{
			implementsVec.addElement(interfaceName);
		}
	}

	/** Declares a variable, e.g. "private int count = 0"; a repeated id keeps the first declaration. */
	public void addVariable(String id, String declaration)
	{
		if(!variables.containsKey(id))
		{
			variables.put(id, declaration);
		}
	}

	/** Declares a variable of the class className, which is imported. */
	public void addVariables(String id, String declaration, String className)
	{
		addVariable(id, declaration);
		addImports(className);
	}

	/** The method of the id, created with the signature when it is not there yet. */
	public MethodWrapper getMethodWrapper(String id, String signature)
	{
		MethodWrapper method = (MethodWrapper)methods.get(id);
		if(method == null)
		{
			methods.put(id, method = new MethodWrapper(signature));
		}
		return method;
	}

	public void addMethod(String id, String signature, String code)
	{
		addMethod(id, signature, code, null, null);
	}

	/**
	 * Appends code to the method id; code with a codeId the method has already replaces
	 * that code. The comment, when given, is written above the method.
	 */
	public void addMethod(String id, String signature, String code, String codeId, String comment)
	{
		MethodWrapper method = getMethodWrapper(id, signature);
		method.addSourceAt(-1, codeId, code);
		if(comment != null)
		{
			method.setComment(comment);
		}
	}

	/** Appends user code to the method id, between its user code tags when it is taggable. */
	public void addMethod(String id, String signature, UserCodeObject userCode, String codeId, String comment)
	{
		String code = "";
		if(userCode != null)
		{
			code = userCode.isTaggable() ? UserCodeObjectUtils.getTaggedString(userCode) : userCode.getUserCode();
		}
		addMethod(id, signature, code, codeId, comment);
	}

	/** Code of the class outside methods (e.g. connection classes); a repeated id replaces it. */
	public void addCode(String id, String code)
	{
		otherCode.put(id, code);
	}

	public void addInnerClassCode(String id, InnerJavaSourceWrapper innerClass)
	{
		innerClasses.put(id, innerClass);
		for(int i = 0; i < innerClass.imports.size(); i++)
		{
			addImports((String)innerClass.imports.elementAt(i));
		}
	}

	public String getImplementsSourceString()
	{
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < implementsVec.size(); i++)
		{
			sb.append(i == 0 ? "implements " : ", ").append(implementsVec.elementAt(i));
		}
		return sb.toString();
	}

	public String getVariablesSource()
	{
		StringBuffer sb = new StringBuffer();
		for(Iterator it = variables.values().iterator(); it.hasNext();)
		{
			sb.append('\t').append(((String)it.next()).trim()).append(";\n");
		}
		return sb.toString();
	}

	public String getMethodsSource()
	{
		return join(methods);
	}

	public String getInnerClassSource()
	{
		StringBuffer sb = new StringBuffer();
		for(Iterator it = innerClasses.values().iterator(); it.hasNext();)
		{
			sb.append('\n').append(((InnerJavaSourceWrapper)it.next()).getClassSource());
		}
		return sb.toString();
	}

	public String getJunkSource()
	{
		return join(otherCode);
	}

	private static String join(LinkedHashMap map)
	{
		StringBuffer sb = new StringBuffer();
		for(Iterator it = map.values().iterator(); it.hasNext();)
		{
			sb.append(it.next()).append('\n');
		}
		return sb.toString();
	}

	public String getClassSource()
	{
		StringBuffer sb = new StringBuffer(accessSpecifier).append(" class ").append(className);
		if(extendsClass != null)
		{
			sb.append(" extends ").append(extendsClass);
		}
		return sb.append(' ').append(getImplementsSourceString()).append("\n{\n").append(getVariablesSource())
			.append(getMethodsSource()).append(getInnerClassSource()).append(getJunkSource()).append("}\n").toString();
	}
}
