package com.adventnet.builder.property;

import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.PureUtils;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Enumeration;
import java.util.Hashtable;

public class BuilderIntrospector
{

	/**
	 * Returns true when both classes share a loader, or when the BeanInfo's loader resolves the
	 * bean's name to the very same Class object. Any failure while loading counts as incompatible.
	 */
	public static boolean checkIfCompatible(Class beaninfoClass,Class beanClass)
	{
		ClassLoader beanInfoLoader = beaninfoClass.getClassLoader();
		ClassLoader beanLoader = beanClass.getClassLoader();
		
		try
		{
			if(beanInfoLoader != beanLoader)
			{
				// the beanInfo comes from the bootstrap loader, which cannot see the bean class
				if(beanInfoLoader == null)
				{
					return false;
				}
				// A different loader can hold its own copy of the class under the same name, so
				// the Class objects are compared by identity rather than by name.
				Class beanInfoLoaderClassType = beanInfoLoader.loadClass(beanClass.getName());
				if(beanClass != beanInfoLoaderClassType)
				{
					// the beanInfo loader resolves the name to a different class
					return false;
				}
			}
		}
		catch(Throwable e)
		{
			// the bean class is not visible to the beanInfo loader
			return false;
		}
		return true;
	}
	
	/**
	 * Looks up a BeanInfo in two stages. First it tries "<bean class name>BeanInfo" through the
	 * bean's loader. Then it tries the bare class name under each package in the Introspector
	 * search path. Any Throwable, such as class not found, no public no-arg constructor or not a
	 * BeanInfo, moves on to the next candidate. Returns null when none fits.
	 */
	private static BeanInfo getInfoGuy (Class beanClass)
	{
		String[] searchPath = Introspector.getBeanInfoSearchPath ();
		String name;
		name = beanClass.getName() + "BeanInfo"; // NOI18N
		try
		{
			return (BeanInfo) instantiate(beanClass, name);
		}
		catch (Throwable t)
		{	
			//falls through
		}
		// strip the package name
		while (name.indexOf ('.') > 0)
		{
			// Example: "a.b.FooBeanInfo" becomes "b.FooBeanInfo", then "FooBeanInfo".
			name = name.substring (name.indexOf ('.') + 1);
		}
		for (int i=0; i < searchPath.length; i++)
		{
			try
			{
				return (BeanInfo) instantiate(beanClass, searchPath [i] + "." + name); //NOI18N
			}
			catch (Throwable t)
			{ 
			}
		}
		return null;
	}
	
	
	/**
	 * propDict is looked up by display name, so its keys are expected to be display names. The
	 * result keeps the BeanInfo's order for the properties it names, then appends the remaining
	 * introspected ones. Any mismatch between the two sets falls back to the plain introspected
	 * array.
	 */
	public static PropertyDescriptor[] getPropertyDescriptorsFor(Class beanClass,Hashtable propDict) throws IntrospectionException,ProcessedException
	{
		// collect the introspected property descriptors from the dictionary
		PropertyDescriptor[] beanIntrospectedProperties=new PropertyDescriptor[propDict.size()];
		Enumeration propElements=propDict.elements();
		
		int count=0;
		
		while(propElements.hasMoreElements())
		{
			beanIntrospectedProperties[count]=(PropertyDescriptor)propElements.nextElement();
			count++;
		}
		
		// An empty dictionary gives the range 0..-1, which quickSort returns from at once.
		quickSort(beanIntrospectedProperties,0,beanIntrospectedProperties.length -1);
		
		BeanInfo beaninfo;
		// With no BeanInfo, the introspected descriptors are used as they are.
		if ((beaninfo = getInfoGuy(beanClass)) == null)
		{
			return beanIntrospectedProperties;
		}
		else
		{
			if(!checkIfCompatible(beaninfo.getClass(),beanClass))
			{
				PropertyTabSheet.getDefaultErrorHandler().showStatusMessage("Encountered problems when trying to access beaninfo. See status window for more details. ");
				PureUtils.generateBeep();
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage (
						" Problem : The beanInfo "+beaninfo.getClass()+" found is incompatible. " + //NOI18N
						"Most probably the "+beanClass+" was loaded from a file or a jar and " + //NOI18N
						"the corresponding "+" beaninfo was loaded from classpath or from different " + //NOI18N
						" jar(other than <jarname>BeanInfo.jar )." //NOI18N
						,null);
				// An incompatible BeanInfo yields no properties at all, not the introspected ones.
				return new PropertyDescriptor[0];
			}
		}

		PropertyDescriptor[] beanInfoPropertiesx = beaninfo.getPropertyDescriptors();
		// A null from getPropertyDescriptors means the BeanInfo leaves properties to automatic
		// introspection.
		if (beanInfoPropertiesx == null)
		{
			return beanIntrospectedProperties;
		}
		
		/********* STEP 1: START
		 * 
		 *   Check the beanInfoPropertyDisps against duplicates						
		 *   Check if it is a subset of BEAN INTROSPECTOR 						
		 *   arrange them according to BEAN INTROSPECTOR Sequence
		 *   put the BEAN INTROSPECTOR values in place   						
		 *   null values should be totally ignored and should be flagged         							
		 *   any inconsistancy should be flagged off as absolute errors  
		 *   
		 */
		
		PropertyDescriptor[] beanInfoProps=new PropertyDescriptor[beanInfoPropertiesx.length];
		
		// CHECK FOR DUPLICATES - STEP 1 
		int currentProperty = 0;
		// Fills beanInfoProps in BeanInfo order and skips null entries, repeated display names and
		// names missing from propDict. currentProperty counts the filled slots, and isPresent only
		// looks at those.
		for (int i=0; i < beanInfoPropertiesx.length; i++)
		{
			if(beanInfoPropertiesx[i]==null)
			{
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(" Problem : Check The Bean's BeanInfo's Property Descriptor - Null values found  " //NOI18N
				,null);	
			}
			else if (!isPresent(beanInfoPropertiesx[i], beanInfoProps , currentProperty))
			{
				// Now pick up the property from the Property Descriptors.. 
				// If found process the property or skip the property. 
				// group 1 - take these property descriptors from the bean introspector to start with 
				// leave blank spaces for the remaining property descriptors
				// group 2 - take the remaining property descriptors that are not derived from the bean introspector 
				//  arrange group 1 and group 2 and then the resultant stuff. 
				
				// check if there is a correspondence between the Bean Info and the property dictionary
				// dont allow duplicates and dont allow inconsistancies - STEP 2 
				
				PropertyDescriptor actualPSDesc=
					(PropertyDescriptor)propDict.get(
							(beanInfoPropertiesx[i].getDisplayName())
					);
				if (actualPSDesc != null) 
				{
					// The dictionary's descriptor is stored, not the BeanInfo's own, so later
					// identity and name checks run against the introspected set.
					beanInfoProps[currentProperty]	= actualPSDesc;
					currentProperty++;
				}
				else
				{
				// skip .. let us use the bare minimum The PROPERTY Dictionary of the Bean Introspector
					PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(" Problem : Check The Bean's BeanInfo's Property Descriptor  " +//NOI18N
					"Inconsistancies found for property "+beanInfoPropertiesx[i].getDisplayName() ,null );	
				}
			}
			else
			{
				// skip this property descriptor as it is duplicated. 
				// the set of property descriptors are class properties 
				// no two percolated property displays are supposed to have the 
				// following  same displayed names. 
				
				PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(
				" Problem : Check The Bean's BeanInfo's Property Descriptor \n" + //NOI18N
				" - Duplicate PropertyDisplay Names Found - " + //NOI18N
				beanInfoPropertiesx[i].getDisplayName()
				,null );	
			}
		}
		
		//  CHECK FOR ERRONEOUS INCONSISTANCIES - STEP 2 
		//
		// populate the internal array and get the total properties 
		// if the population is sparse, then raise a flag 
		// if the property found is not found in the bean property 
		// introspector , then raise a flag .. saying something is wrong with BeanInfo
		// get them in the order of the bean property dictionary 
		
		PropertyDescriptor[] beanInfoProperties=beanInfoProps;//get rid of this copying
		// Guards the copy into result, which is only as long as the introspected array.
		if (currentProperty > beanIntrospectedProperties.length)
		{
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(
			" Problem : Check The Bean's BeanInfo's Property Descriptor " // NOI18N
			,null );
			return beanIntrospectedProperties;
		}
		
		PropertyDescriptor[] result = new PropertyDescriptor[beanIntrospectedProperties.length];
		
		for (int j=0; j < currentProperty; j++)
		{
			// A single BeanInfo property unknown to introspection discards the whole BeanInfo
			// ordering.
			if (!isPresent(beanInfoProperties[j], beanIntrospectedProperties , beanIntrospectedProperties.length)) 
			{
				return beanIntrospectedProperties;
			}
			else
			{
				result[j]= beanInfoProperties[j];
			} 
		}
		
		/********* START STEP 1 -
		 * 
		 * Now check for presence in the property descriptor that is 
		 * not identified in the displayed bean property descriptor array
		 * 
		 *  if found, populate the rest of the property descriptor dicts
		 */
		
		for (int i=currentProperty,k=0; k < beanIntrospectedProperties.length; k++)
		{
			// Appends, in introspected-array order, what the BeanInfo did not name. Example:
			// BeanInfo lists b,a and introspection has a,b,c, giving b,a,c.
			if (!isPresent(beanIntrospectedProperties[k], beanInfoProperties , currentProperty)) 
			{
				result[i++]= beanIntrospectedProperties[k];
			} 
		}
		
		return result;
	}
	
    /**
     * A null loader means the class came from the bootstrap loader, so Class.forName is used
     * instead. newInstance needs an accessible no-arg constructor.
     */
    private static Object instantiate (Class rootClass,String name) throws InstantiationException, IllegalAccessException, ClassNotFoundException
    {
        ClassLoader l = rootClass.getClassLoader ();
        Class clazz;
        if (l == null)
        {
            //System trick. Try in the bootclassloader
            clazz= Class.forName (name);
        }
        else
        { 
            clazz = l.loadClass(name);
        }
        return clazz.newInstance ();
    }
	
	/**
	 * Matches on display name only, within the first min(size, length) entries, and skips null
	 * slots. Example: size 3 on a 2-element array checks 2 entries.
	 */
	private static boolean isPresent(PropertyDescriptor propDesc,PropertyDescriptor[] propDescs, int size)
	{
		int maxSize = (size < propDescs.length) ?(size) : (propDescs.length);
		for(int i = 0; i < maxSize; i++)
		{
			if (propDescs[i] == null)
			{
				continue;
			}
			else if (propDesc.getDisplayName().equals(propDescs[i].getDisplayName()))
			{
				return true;
			}
		}
		return false;
	}
	
	static int partition(PropertyDescriptor[] a, int lo, int hi) 
	{
    	while (true) 
    	{
    		// both scans start over from the ends after every swap
    		int j = hi+1;
    		int i = lo-1;
    		//pivot element 
    		PropertyDescriptor T = a[lo];
    		do j--; while (a[j].getDisplayName().compareTo(T.getDisplayName()) > 0);
    		do i++; while (a[i].getDisplayName().compareTo(T.getDisplayName()) > 0);
    		if (i < j) 
    		{
    			swap(a, i, j);
    		} 
    		else 
    		{
    			return j;
    		}
    	}
   }

	static void quickSort(PropertyDescriptor[] a, int lo0, int hi0) 
 	{
	      int lo = lo0;
	      int hi = hi0;
	      // Ranges of zero or one element need no work. This also ends the recursion.
	      if (lo0 >= hi0) return;
	      int p = partition(a, lo0, hi0);
	      quickSort(a, lo, p);
	      quickSort(a, p+1, hi); 
 	}
	static void swap(PropertyDescriptor[] a, int i, int j)
    {
       PropertyDescriptor T;
       T = a[i]; a[i] = a[j]; a[j] = T;
    }

}
