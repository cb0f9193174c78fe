/*
 * Generates BeanInfo source for a bean class. The class is introspected, and its properties and
 * event sets are rendered as the text of property(...) and event(...) calls. These strings, with
 * the class and package names, are merged into a template through a StringReplacer and written to
 * a file. The constructor loads the template once, so one instance can produce many files. The
 * rendering helpers are static and can also be used on their own.
 */
package com.adventnet.builder.beangenerators;

import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.StringReplacer;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class BeanInfoGenerator
{
    public final static String DQ = "\"";
    public final static String DQC = "\",";
    public final static String CDQ = ",\"";
    public final static String DQCDQ = "\",\"";
    public final static String NL_SPACE = "\n             ";
    public final static String SPACES = "     ";

    /**
     * Template placeholder ids; generateBeanInfo supplies its values in this same order.
     */
    private static String [] idArr = { "classname", "packagename", "propdescs", "evtdescs" };
    private StringReplacer strRepl;
    private String templateFile, outputDir;
    /**
     * Modifier bitmask that filters properties by their accessors; zero keeps every property.
     */
    private long onlyModifiers;

    public BeanInfoGenerator (String outdir, String templatefile, long onlymodifiers, String [] predefines) throws IOException
    {
        outputDir = outdir;
        templateFile = templatefile;
        strRepl = new StringReplacer (idArr, -1, templatefile, predefines);
        onlyModifiers = onlymodifiers;
    }

    public void generateBeanInfo (Class beanclass, String classname, String packagename) throws Exception
    {
        String pkgname = "";
        if (packagename != null)
        {
            // A null package gives an empty value; "a.b" gives "package a.b;".
            pkgname = "package "+packagename+';';
        }
        BeanInfo bInfo = Introspector.getBeanInfo (beanclass);
        String propdescs = getPropertyDescriptorsString (bInfo, onlyModifiers);
        String evtdescs = getEventSetDescriptorsString (bInfo);
        String[] values = new String [] { classname, pkgname, propdescs, evtdescs };
        // The output goes to outputDir/<classname>BeanInfo.java.
        PureUtils.generateSrcFile (outputDir + File.separatorChar + classname+"BeanInfo.java", strRepl.merge (values), true);
    }

    /**
     * Renders each event set as an event("name",Listener.class,...) entry on its own line, and
     * returns an empty string when there are none.
     */
    public static String getEventSetDescriptorsString (BeanInfo bInfo)
    {
        EventSetDescriptor [] evDescArr = bInfo.getEventSetDescriptors ();
        StringBuffer sbuf = new StringBuffer ();
        StringBuffer defbuf = new StringBuffer ();
        if (evDescArr.length == 0)
        {
            return "";
        }
        for (int i = 0; i < evDescArr.length; i++)
        {
            defbuf.delete (0, defbuf.length ());
            EventSetDescriptor eDesc = evDescArr [i];
            String eventname = eDesc.getDisplayName ();
            String shortname = makeUpper (eventname);
            Class listenerclass = eDesc.getListenerType ();
            defbuf.append ("event(\""+eventname+"\","+listenerclass.getName ()+".class");

            Method amethod = eDesc.getAddListenerMethod ();
            Method rmethod = eDesc.getRemoveListenerMethod ();
            Method [] methods = eDesc.getListenerMethods ();
            if (methods.length == 1 && 
                methods [0].getParameterTypes ().length == 1 &&
                methods [0].getParameterTypes () [0].equals (shortname+"Event") && 
                amethod.getName ().equals ("add"+shortname+"Listener") && 
                rmethod.getName ().equals ("remove"+shortname+"Listener"))
            {
                defbuf.append (",\""+methods [1].getName () + "\"");
            }
            else
            {
                // Lists every listener method, then the add and remove methods. For example, an
                // "action" set gives event("action",java.awt.event.ActionListener.class,new
                // String[] { "actionPerformed"},"addActionListener","removeActionListener"),
                defbuf.append (",new String[] { ");
                for (int j = 0; j < methods.length; j++)
                {
                    defbuf.append ((j > 0 ? CDQ :DQ ));
                    defbuf.append (methods [j].getName ()+"\"");
                }
                defbuf.append ("},\""+amethod.getName ()+DQCDQ+rmethod.getName ()+"\"),");
            }
            sbuf.append ("\n                  "+defbuf.toString ());
            defbuf.setLength (0);
        }
        if (sbuf.length () > 0)
        {
            // Removes the comma after the last entry.
            sbuf.deleteCharAt (sbuf.length ()-1);
        }
        return sbuf.toString ();
    }

    /**
     * Shortens a class name when it shares the package of thisfullname. "a.b.Editor" against
     * "a.b.FooInfo" gives "Editor", while "a.c.Editor" stays whole because the prefixes differ.
     * Names whose last dot is at another index, or a thisfullname with no dot, are returned
     * unchanged.
     */
    public static String getName (String fullname, String thisfullname)
    {
        int iindex = thisfullname.lastIndexOf ('.');
        int findex = fullname.lastIndexOf ('.');
        if (iindex == -1 || iindex != findex)
        {
            return fullname;
        }
        if (fullname.regionMatches (0, thisfullname, 0, iindex))
        {
            return fullname.substring (iindex + 1);
        }
        else
        {
            return fullname;
        }
    }

    /**
     * Renders each property as a property(...) entry that adds arguments only where they differ
     * from the defaults. When nothing differs, the entry shrinks to property("name").
     */
    public static String getPropertyDescriptorsString (BeanInfo bInfo, long onlymodifiers)
    {
        PropertyDescriptor [] pDescArr = bInfo.getPropertyDescriptors ();
        if (pDescArr.length == 0)
        {
            return "";
        }
        StringBuffer sbuf = new StringBuffer ();
        StringBuffer defbuf = new StringBuffer ();
        for (int i = 0; i < pDescArr.length; i++)
        {
            defbuf.delete (0,defbuf.length ());
            PropertyDescriptor pDesc = pDescArr [i];
            String propname = pDesc.getName ();
            String   dispname = pDesc.getDisplayName ();
            // Set to false when the display name, description, accessors or editor differ from the
            // default, which selects the full form below.
            boolean isdefaultall = true;

            defbuf.append ("property("+'\"'+propname+'\"');
            if (dispname == null || dispname.equals (propname))
            {
                defbuf.append (",null");
            }
            else
            {
                isdefaultall = false;
                defbuf.append (CDQ+dispname+DQ);
            }

            if (pDesc.getShortDescription () != null)
            {
                if (!pDesc.getShortDescription ().equals (propname))
                {
                    isdefaultall = false;
                    defbuf.append (CDQ+pDesc.getShortDescription ()+DQ);
                }
            }

           Method rmethod = pDesc.getReadMethod ();
           Method wmethod = pDesc.getWriteMethod ();
           // With a mask, a property is dropped whenever an existing accessor lacks any of its
           // bits; for example, mask Modifier.PUBLIC skips a property with a protected getter.
           // defbuf is cleared on the next pass.
           if (onlymodifiers != 0)
           {
               if (rmethod != null && ((rmethod.getModifiers () & onlymodifiers) != onlymodifiers))
               {
                   continue;
               } 
               else if (wmethod != null && ((wmethod.getModifiers () & onlymodifiers) != onlymodifiers)) 
               {
                   continue;
               }
           }

            String readmethod = (rmethod != null ? rmethod.getName () : null);
            String writemethod = (wmethod != null ? wmethod.getName () : null);
            String shortname = makeUpper (propname);

            // Accessors count as default only for getX or isX together with setX. Otherwise both
            // names are written, a missing reader as null and a missing writer as (String)null.
            if (!(("get"+shortname).equals (readmethod) || ("is"+shortname).equals (readmethod)) || !(("set"+shortname).equals (writemethod)))
            {
                isdefaultall = false;
                defbuf.append (","+getValue (readmethod));
                if (writemethod == null)
                {
                    defbuf.append (",(String)null");
                }
                else
                {
                    defbuf.append (CDQ+writemethod+DQ);
                }
            }
            Class pecclass = pDesc.getPropertyEditorClass ();
            if (pecclass != null)
            {
                isdefaultall = false;
                // The editor class name is shortened against the package of bInfo's own class.
                defbuf.append (","+getName (pecclass.getName (), bInfo.getClass ().getName ())+".class");
            }
            defbuf.append ("),");
            if (!isdefaultall)
            {
                sbuf.append ("\n                  "+defbuf.toString ());
            }
            else
            {
                sbuf.append ("\n                  "+"property(\""+propname+"\"),");
            }
            defbuf.setLength (0);
        }
        if (sbuf.length () > 0)
        {
            sbuf.deleteCharAt (sbuf.length ()-1);
        }
        return sbuf.toString ();
    }

    public static String getValue (String str)
    {
        // Quotes a name for generated source, or gives the literal null.
        return (str != null ? '\"'+str+'\"' : "null");
    }

    public static void main(String[] args) throws Throwable
    {
    }

    /**
     * Capitalizes the first character, so "size" becomes "Size"; the string must not be empty.
     */
    public static String makeUpper (String property)
    {
        char []propchar = property.toCharArray ();
        propchar [0] = Character.toUpperCase (propchar [0]);
        return new String (propchar);
    }
}
