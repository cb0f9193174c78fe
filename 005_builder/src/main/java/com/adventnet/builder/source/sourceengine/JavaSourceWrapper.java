package com.adventnet.builder.source.sourceengine;

import java.util.Vector;

/**
 * A generated Java file: its package, its imports and its class, which the
 * subclass writes.
 */
public abstract class JavaSourceWrapper
{
	protected String packageName = null, className = null;
	protected Vector imports = new Vector();
	protected StringBuffer extraImports = new StringBuffer();

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	/** Imports the class (or "package.*") once; names without a package (primitives) are not imported. */
	public void addImports(String name)
	{
		if(name != null && name.indexOf('.') > 0 && name.indexOf('$') < 0 && !imports.contains(name))
		{
			imports.addElement(name);
		}
	}

	/** Import statements written as given, e.g. the "Import Code" of a screen. */
	public void addExtraImports(String importCode)
	{
		extraImports.append(importCode).append('\n');
	}

	public String getPackageSourceString()
	{
		return (packageName == null || packageName.equals("")) ? "" : "package " + packageName + ";\n";
	}

	public String getImportsSourceString()
	{
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < imports.size(); i++)
		{
			sb.append("import ").append(imports.elementAt(i)).append(";\n");
		}
		return sb.append(extraImports).toString();
	}

	/** The class: its header and body. */
	public abstract String getClassSource();

	/** The whole file. */
	public String getSource()
	{
		return getPackageSourceString() + "\n" + getImportsSourceString() + "\n" + getClassSource();
	}
}
