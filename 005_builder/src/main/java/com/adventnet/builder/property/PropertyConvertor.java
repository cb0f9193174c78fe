/*
 * Converts property values between their text form and objects, and builds Java source expressions
 * for them. Primitive, wrapper and String types are handled directly through the
 * SourceGenerationUtils tables, and every other type goes through a PropertyEditor that getEditor
 * finds and caches per class. The static i18n prefix, suffix and vector are shared by all callers
 * and are read on every source-generation call, so the setters must run before any source is
 * generated. Array types are parsed from text split on "|", and each token is converted as a
 * single element.
 */
package com.adventnet.builder.property;

import com.adventnet.beans.utils.ExtendedPropertyEditor;
import com.adventnet.builder.framework.utils.source.SourceGenerationUtils;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.PureUtils;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is used to convert the String rep of an object to an instance of
 * it or vice versa So this can take a String for primitive properties,instance
 * name personalized to FormBuilder
 *
 */

public final class PropertyConvertor extends SourceGenerationUtils
{

   /**
    * Created lazily in getEditor. Only editors that are found get cached, so a type with no editor
    * is looked up in PropertyEditorManager again on every call. One editor instance serves all
    * callers, so whatever value a previous call set stays in the editor until the next setAsText
    * or setValue.
    */
   private static HashMap editorInstances; //Cached propery editor instances. Value is editor corresponding to the class.

   /**
    * Stays null until setI18N_PREFIX is called. String concatenation then inserts the text "null"
    * around String values.
    */
   private static String I18N_PREFIX = null;
   private static String I18N_SUFFIX = null;
   private static Vector i18nVec = null;

   private PropertyConvertor()
   {
   }

   /**
    * Looks in the cache first and falls back to PropertyEditorManager.findEditor. Returns null
    * when no editor is registered, and callers check for that before using the result.
    */
   public static PropertyEditor getEditor(Class componentClass)
   {
      if (editorInstances == null)
      {
         editorInstances = new HashMap(17);
      }
      PropertyEditor pe = (PropertyEditor) editorInstances.get(componentClass);
      if (pe == null)
      {
         pe = PropertyEditorManager.findEditor(componentClass);
         if (pe != null)
         {
            editorInstances.put(componentClass, pe);
         }
      }
      return pe;
   }

   /**
    * Tries conversions in a fixed order: primitive or wrapper via the table index, then String
    * returned unchanged, then the cached editor. A missing editor or a failing setAsText becomes a
    * ProcessedException naming the type and the value.
    */
   private static Object getInstance(String str, Class componentClass) throws Exception
   {
      // A result of -1 means the class is neither a primitive nor a wrapper.
      int index = SourceGenerationUtils.getIndexIfPrimitiveOrWrapperClass(componentClass);

      if (index != -1)
      {
         return SourceGenerationUtils.getObjectOfType(str, index); //No I18N
      }
      else if (String.class == componentClass)
      {
         return str;
      }
      final PropertyEditor editor = getEditor(componentClass);  
      if (editor == null)
      {
         throw new ProcessedException("ERROR: Unable to create new Instance of type \"" + componentClass.getName() + "\" from value \"" + str + "\".Reason : PropertyEditor for type is not registered in PropertyEditorManager."); //No I18N
      }
      try
      {
         // getValue is read right after setAsText because the editor instance is shared and holds
         // only the most recent value.
         editor.setAsText(str);
         return editor.getValue();
      }
      catch (Exception e)
      {
         throw new ProcessedException("ERROR: Exception occured when trying to use property editor \"" + editor.getClass().getName() + "\" for creating an instance of type \"" + componentClass.getName() + "\" using value \"" + str + "\"", e, "getNewInstance"); //No I18N
      }

   }

   /**
    * Returns Java source text for valStr. The case is chosen by type: primitives, wrappers and
    * String are wrapped with table entries or the i18n markers, and char and every other type use
    * the editor. For a String with prefix P and suffix S, the value abc becomes P + abc + S.
    */
   public static String getJavaSourceString(Class componentClass, String valStr)
   {
      String prefix = ""; //No I18N
      String suffix = ""; //No I18N
      int primitiveIndex = -1;
      // The wrapper index is computed only for non-primitive classes, so a primitive never matches
      // the wrapper branch.
      int wrapperIndex = componentClass.isPrimitive() ? -1 : SourceGenerationUtils.getPrimitiveWrapperIndex(componentClass);
      // char values are handled by the property editor below
      if (componentClass != char.class)
      {
         if (componentClass.isPrimitive())
         {
            primitiveIndex = SourceGenerationUtils.getPrimitiveIndex(componentClass);
            // A value starting with "getParameter" is wrapped as the table's entry, then "(", the
            // value, and the table's closing entry.
            if (valStr.startsWith("getParameter"))
            {
               prefix = String.valueOf(SourceGenerationUtils.PRIMITIVE_INFO[primitiveIndex][5]) + "(";
               suffix = String.valueOf(SourceGenerationUtils.PRIMITIVE_INFO[primitiveIndex][6]);
               return prefix + valStr + suffix;
            }
            // Any other primitive value gets a table entry placed directly in front of it.
            prefix = String.valueOf(SourceGenerationUtils.PRIMITIVE_INFO[primitiveIndex][7]);
            return prefix + valStr;
         }
         else if (wrapperIndex != -1)
         {
            // A wrapper value becomes the table entry, then "(", the value, then ")".
            prefix = String.valueOf(SourceGenerationUtils.PRIMITIVE_INFO[wrapperIndex][5]) + "(";
            suffix = ")";
            return prefix + valStr + suffix;
         }
         else if (String.class == componentClass)
         {
            // A String starting with "getParameter" is returned unchanged. Any other String is
            // wrapped in the i18n markers.
            if (valStr.startsWith("getParameter"))
            {
               return valStr;
            }
            prefix = I18N_PREFIX;
            suffix = I18N_SUFFIX;
            return prefix + valStr + suffix;
         }
      }
      PropertyEditor pe = getEditor(componentClass);

      // With no editor, the error is reported and the Java literal null is returned as the
      // expression.
      if (pe == null)
      {
         PropertyTabSheet.getDefaultErrorHandler().showErrorMessage("ERROR: Unable to generate source for property type \"" + componentClass.getName() + "\".Reason : PropertyEditor for type is not registered in PropertyEditorManager.", null);  //No I18N               
         return "null"; //No I18N
      }
      if (valStr.startsWith("getParameter"))
      {
         if (pe instanceof ExtendedPropertyEditor)
         {
            // The error is only reported here. The editor is still asked for its parameter
            // initialization string on the next line.
            if (!((ExtendedPropertyEditor) pe).canInitializeFromParameter())
            {
               PropertyTabSheet.getDefaultErrorHandler().showErrorMessage("ERROR: Unable to properly generate sourcefor property \"" + componentClass.getName() + "\".Reason : getParameter type is not" + " supported by the editor\"" + pe.getClass().getName() + "\".", null);
            }
            return ((ExtendedPropertyEditor) pe).getJavaInitializationStringForParameter(valStr);
         }
         else
         {
            PropertyTabSheet.getDefaultErrorHandler().showErrorMessage("ERROR: Unable to generate source for property type \"" + componentClass.getName() + "\".Reason : The registered property editor \"" + pe.getClass().getName() + "\" has not implemented ExtendedPropertyEditor interface", null);  //No I18N                
            return "null"; //No I18N
         }
      }
      // The editor is cached and shared, so the current static i18n settings are pushed into it on
      // every call before it generates source.
      if (pe instanceof ExtendedPropertyEditor)
      {
         ((ExtendedPropertyEditor) pe).setI18N_PREFIX(I18N_PREFIX);
         ((ExtendedPropertyEditor) pe).setI18N_SUFFIX(I18N_SUFFIX);
         ((ExtendedPropertyEditor) pe).setI18nVector(i18nVec);
         return ((ExtendedPropertyEditor) pe).getJavaInitializationString(valStr);
      }
      else
      {
         // getJavaInitializationString reads the editor's current value, so setAsText has to come
         // first.
         pe.setAsText(valStr);
         return pe.getJavaInitializationString();
      }

   }

   /**
    * Requires the editor registered for the class to be an ExtendedPropertyEditor. The editor
    * produces the complete source for the property, given the instance name, property name, value,
    * extra value and the mefCode buffer.
    */
   public static String getJavaSourceString(Class componenetClass, String instanceName, String propertyName, String value, String extraValue, StringBuffer mefCode)
   {
      PropertyEditor pe = getEditor(componenetClass);
      ((ExtendedPropertyEditor) pe).setI18N_PREFIX(I18N_PREFIX);
      ((ExtendedPropertyEditor) pe).setI18N_SUFFIX(I18N_SUFFIX);
      ((ExtendedPropertyEditor) pe).setI18nVector(i18nVec);
      return ((ExtendedPropertyEditor) pe).getCompleteSource(componenetClass, instanceName, propertyName, value, extraValue, mefCode);
   }

   /**
    * Array types are split on "|" and each token is converted to the component type. For int[] and
    * the value "1|2|3", the result is {1, 2, 3}. StringTokenizer skips empty tokens, so "1||2"
    * gives two elements and an empty string gives a zero-length array.
    */
   public static Object getNewInstanceFromString(Class propertyClass, String value) throws Exception
   {
      if (propertyClass.isArray())
      {
         Class componentClass = propertyClass.getComponentType();
         StringTokenizer st = new StringTokenizer(value, "|"); //No I18N
         int count = st.countTokens();
         Object array = Array.newInstance(componentClass, count);
         for (int i = 0; i < count; i++)
         {
            Array.set(array, i, getInstance(st.nextToken(), componentClass));
         }
         return array;
      }
      else
      {
         return getInstance(value, propertyClass);
      }
   }

   /**
    * Primitives, wrappers and Strings use toString. Other types go through the editor's setValue
    * and getAsText. A missing editor or an exception is reported through the default error handler
    * and then returns null.
    */
   public static String getStringRepresentation(Class type, Object value)
   {
      type.getName();

      if (SourceGenerationUtils.getIndexIfPrimitiveOrWrapperClass(type) != -1)
      {
         return value.toString();
      }
      else if (type == String.class)
      {
         return value.toString();
      }
      PropertyEditor pe = getEditor(type);
      if (pe == null)
      {
         PropertyTabSheet.getDefaultErrorHandler().showErrorMessage("ERROR: Unable to get the String representation " + " for type " + "\"" + type.getName() + "\" from value \"" + value + "\".Reason : PropertyEditor for type is not registered in PropertyEditorManager.", null); //No I18N                
         return null;
      }

      try
      {
         pe.setValue(value);
         return pe.getAsText();
      }
      catch (Exception e)
      {
         PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(PureUtils.getCorrectErrorMsg("ERROR: Exception occured when trying to use property editor \"" + pe.getClass().getName() + "\" for getting string representation" + " of type " + "\"" + type.getName() + "\" using value \"" + value + "\"", e, "getStringValue"), null); //No I18N
      }
      return null;
   }

   /**
    * Affects every later call to getJavaSourceString because the field is static.
    */
   public static void setI18N_PREFIX(String i18nPrefix)
   {
      I18N_PREFIX = i18nPrefix;
   }

   public static void setI18N_SUFFIX(String i18nSuffix)
   {
      I18N_SUFFIX = i18nSuffix;
   }

   public static void setI18nVector(Vector i18nVector)
   {

      i18nVec = i18nVector;
   }

}
