/*
 * Caches values per source object in a two-level WeakHashMap keyed by object, then by key string.
 * An object's inner map is created on its first put, and get returns null when either level has no
 * entry.
 */
package com.adventnet.builder.property;

import java.util.WeakHashMap;

public class ValueOnBeanCache
{
  /**
   * Outer keys are held weakly, so a source object's entries can be dropped once nothing else
   * references that object.
   */
  private static WeakHashMap masterHashMap = new WeakHashMap (5);
	  
  private ValueOnBeanCache ()
  {
  }
  
  public static Object get (Object sourceObj, String key) 
  {
    Object val = null;
    WeakHashMap hm = (WeakHashMap) masterHashMap.get (sourceObj);
    if(hm != null)
    {
    	val = hm.get (key);
    }
    
    return val;
  }
  
  public static void put (Object sourceObj, String key, Object val) 
  {
    WeakHashMap hm = (WeakHashMap) masterHashMap.get (sourceObj);
    if(hm == null)
    {
    	hm = new WeakHashMap (3);
    	masterHashMap.put (sourceObj, hm);
    }
    hm.put (key, val);
  }
}
