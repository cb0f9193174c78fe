/*
 * Wraps a class together with a name and lazily collects its bean properties and public members.
 * The getters for readable properties, writable properties and members each call introspect first.
 * introspect runs the bean Introspector and reflection once, caches the resulting arrays and sets
 * the introspected flag, so later calls return the cached results. Array classes are reduced to
 * their element class before any lookup.
 */
package com.adventnet.builder.framework.utils.general;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Vector;

/** Generic wrapper for all objects that handle classes
 */
public class AccessableObject 
{
	private Class objClass;
	/**
	 * localName starts as origName and can be renamed through setLocalName; displayName is what
	 * toString returns.
	 */
	String localName;
	private String origName;
	String displayName;
	boolean introspected = false;
	/**
	 * These stay empty until introspect runs, and remain empty for primitive classes or when bean
	 * introspection throws.
	 */
	PropertyDescriptor[] getProperties = new PropertyDescriptor[0];
	PropertyDescriptor[] setProperties = new PropertyDescriptor[0];
	Member[] members = new Member[0];

	public AccessableObject( final Class objClass, String origName )
	{
		this.objClass = objClass;
		this.origName = origName;
		this.localName = this.origName;
		this.displayName = this.origName;
	}

	public AccessableObject( final Class objClass, String origName,String displayName )
	{
		this.objClass = objClass;
		this.origName = origName;
		this.localName = this.origName;
		this.displayName = displayName;
	}

	protected void finalize() throws Throwable {
		super.finalize ( );
	}

	/**
	 * Strips every array level: String[][] gives String and int[] gives int.
	 */
	public static Class getCorrectClass( final Class objClass )
	{
		Class cls = objClass;
		while( cls.isArray() )
		{
			cls = cls.getComponentType();
		}
		return cls;
	}

	public PropertyDescriptor[] getGetProperties()
	{
		introspect();
		return this.getProperties;
	}

	public final String getLocalName()
	{
		return this.localName;
	}

	public Member[] getMembers( )
	{
		introspect();
		return this.members;
	}

	public String getOriginalName()
	{
		return this.origName;
	}

	public PropertyDescriptor[] getSetProperties()
	{
		introspect();
		return this.setProperties;
	}

	void introspect()
	{
		if( this.introspected )
		{
			return;
		}
		// Primitives have no bean properties or members, so they are marked as done with all three
		// arrays left empty.
		if( getCorrectClass( this.objClass ).isPrimitive() )
		{
			this.introspected = true;
			return;
		}
		Class cls = getCorrectClass( this.objClass );
		try
		{
			BeanInfo beanInfo = Introspector.getBeanInfo( cls );
			PropertyDescriptor propDesc[] = beanInfo.getPropertyDescriptors();
			InteractionEditorHelper.sortPropertyDescriptors( propDesc );
			Vector getprops = new Vector( propDesc.length );
			Vector setprops = new Vector( propDesc.length );
			// A read-write property has both accessors, so it is added to both arrays; their order
			// follows the helper's sort.
			for( int i = 0; i < propDesc.length; i++ )
			{
				if( propDesc[ i ].getReadMethod() != null )
				{
					getprops.addElement( propDesc[ i ] );
				}
				if( propDesc[ i ].getWriteMethod() != null )
				{
					setprops.addElement( propDesc[ i ] );
				}
			}
			this.getProperties = new PropertyDescriptor[ getprops.size() ];
			getprops.copyInto( this.getProperties );
			this.setProperties = new PropertyDescriptor[ setprops.size() ];
			setprops.copyInto( this.setProperties );
		}
		catch( Exception exc ){}
		final Method mmbrs2[] = cls.getMethods();
		final Field mmbrs3[] = cls.getFields();
		// members holds the public methods, inherited ones included, followed by the public
		// fields, and the helper then sorts them together.
		this.members = new Member[mmbrs2.length + mmbrs3.length];
		System.arraycopy( mmbrs2, 0, this.members, 0, mmbrs2.length );
		System.arraycopy( mmbrs3, 0, this.members, mmbrs2.length, mmbrs3.length );
		InteractionEditorHelper.sortMembers( this.members );
		this.introspected = true;
	}

	boolean isIntrospected()
	{
		return this.introspected;
	}

	public final void setLocalName( String localName )
	{
		this.localName = localName;
	}

	public String toString()
	{
		return this.displayName;
	}
}
