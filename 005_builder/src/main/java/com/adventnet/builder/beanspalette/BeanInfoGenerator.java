/*
 * Regenerates Java source for bean BeanInfo classes from the compiled ones. For each bean class
 * name it loads "<name>BeanInfo" and creates an instance. It renders that instance's property
 * descriptors, event sets, additional BeanInfo, customizer and a chosen icon file name as Java
 * source fragments. Five placeholders in a template are filled with these fragments, and the
 * result is written as a .java file under the output directory. The constructor must run first,
 * because it prepares the template replacer and the optional image map that every later call
 * reads. JarTester is handed this object as its listener to walk the jars.
 */
package com.adventnet.builder.beanspalette;

import com.adventnet.builder.loader.JarInfo;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.StringReplacer;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.PropertyDescriptor;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 *  This class is used to generate the BeanInfo class for the Beans. 
 */
public class BeanInfoGenerator implements JarTesterListener {

    /**
     * Quote and comma fragments used to build quoted Java literals, for example CDQ plus a name
     * plus DQ yields ,"name".
     */
    public static final String DQ    = "\"",                           DQC   = "\",",                           CDQ = ",\"", DQCDQ = "\",\"",
                               NL_SPACE = "\n             ", SPACES= "     ";
    /**
     * Template placeholder ids; the order must match the value array built in generateBeanInfo,
     * since merge pairs them by position.
     */
    private static String[] idArr = {"classname","packagename","superstring","propdescs","evtdescs"};
    private StringReplacer strRepl;
    private String templateFile,outputDir;
    private String imagesDir;
    private Properties otherImages = new Properties();

	/**
	 *   Usage java BeanInfoGenerator <OutPutDir> <Template file> <imagesDir> <imagesList> <JarFiles>+
	 *   imagesList can be null .
	 */
    public BeanInfoGenerator(String outputDir, String templateFile,String imagesDir,String imagesList) throws IOException {
		 
		this.outputDir = outputDir;
		this.templateFile = templateFile;
		// The template file is handed to the replacer once here and reused for every bean.
		strRepl = new StringReplacer(idArr,-1,this.templateFile);
		this.imagesDir = imagesDir;

		// The images list is optional; when given it is read as a Properties map from a fully
		// qualified class name to an image file name, which getImageName consults last.
		if( imagesList != null ) {
			BufferedInputStream fis = null;
			try {
				 fis = new BufferedInputStream(new FileInputStream(imagesList));
				 otherImages.load(fis);
			}catch(IOException ie) {
				// A failed load is only reported, and construction continues with an empty map.
				System.err.println(ie.getClass().getName() + " Occured when trying to open otherImageslist file. Message : "+ie.getMessage());
			}finally {
				try { if(fis != null){fis.close();}}catch(IOException ignore){}
			}
		}
	}

    /**
     *	This method will be called when the processing of  jar files in JarDirectory has been completed.
     */
    public void finishedAllJars()                                                         {
        // Prints a closing marker when JarTester reports all jars done.
        System.out.println(" Finished");
    }

    public void generateBeanInfo(String fullClassName, ClassLoader lasr) throws Throwable {

        Class<?> clas;
        String packageName="",pkLine="",className="";
        // Splits at the last dot, so "com.x.Foo" gives package "com.x", class "Foo" and the line
        // "package com.x;"; with no dot all three stay empty.
        int index = fullClassName.lastIndexOf('.');

        if( index > -1 ) {
           packageName = fullClassName.substring(0,index);
           className=fullClassName.substring(index+1);
           pkLine = new StringBuffer("package ").append(packageName).append(';').toString();
        }

        if(lasr == null ) {
            // Reads the existing compiled BeanInfo class (bean name plus "BeanInfo"), through the
            // given loader when there is one.
            clas = Class.forName(new StringBuffer(fullClassName).append("BeanInfo").toString());
        }else        {
            clas = lasr.loadClass(new StringBuffer(fullClassName).append("BeanInfo").toString());
        }

        // Requires an accessible no-argument constructor; any failure propagates to
        // processCurrentBean.
        BeanInfo bi = (BeanInfo)clas.newInstance();
        String propDescs = getPropertyDescriptorsString(bi);
        String evDescs = getEventSetDescriptorsString(bi);
        String addInfoStr = getAddtionalBeanInfoString(bi,fullClassName, lasr);
        String imageName  = getImageName(packageName,className);
        String custStr = getBeanDescriptorString(bi,fullClassName);

        // Builds the superclass constructor arguments, for example Foo.class,"Foo.jpg", and then
        // appends the additional-info and customizer parts when they exist.
        String superStr =  new StringBuffer(className).append(".class").append(CDQ).append(imageName).append(DQ).toString();

        if( addInfoStr != null) {
            superStr += new StringBuffer(",").append(addInfoStr).toString();
        }

        if( custStr != null) {
            superStr += new StringBuffer(",").append(custStr).toString();
        }

        // Order matches idArr: class name, package line, super arguments, property descriptors,
        // event descriptors.
        String[] valArr = {className,pkLine,superStr,propDescs,evDescs};
        // Writes to outputDir/com/x/FooBeanInfo.java for "com.x.Foo"; a null outputDir becomes the
        // text "null" through String.valueOf.
        PureUtils.generateSrcFile(new StringBuffer(String.valueOf(outputDir)).append(File.separatorChar).append(fullClassName.replace('.',File.separatorChar)).append("BeanInfo.java").toString(),
		strRepl.merge(valArr),true);
    }




	public static final void generateBeanInfoFiles(String[] args) throws IOException {

		// Needs output dir, template, images dir, images list and at least one jar, and exits with
		// status -1 otherwise.
		if(args.length < 5) {
			System.out.println(" Usage java BeanInfoGenerator <OutPutDir> <Template file> <imagesDir> <imagesList> <JarFiles>+ ");
			System.exit(-1);
		}

		BeanInfoGenerator bGen = new BeanInfoGenerator(args[0],args[1],args[2],args[3]);
		// Jars start at index 4 and run to the end of args.
		bGen.generateBeanInfoFiles(args,4,args.length-4);
	}

	/**
	 * Generate BeanInfo files. This is function does not return until the BeanInfo 
	 * generation is over.
	 * @param startIndex index of the String[] jarOrList parameter where the processing should
	 * start.
	 * @param noOfJars total no of jars beginning from startIndex that should be processed.
	 */
	public void generateBeanInfoFiles(String[] jarOrList,int startIndex,int noOfJars) {
		JarTester jt = new JarTester();
		// Passes this generator as the JarTesterListener together with the slice of jarOrList to
		// process.
		jt.testJars(this,jarOrList,startIndex,noOfJars);
	} // generateBeanInfoFiles

    /**
     * Returns null when the BeanInfo reports no additional BeanInfo. Otherwise it returns the
     * bean's superclass as a class literal, with the package dropped when it matches the BeanInfo
     * class's package.
     */
    public static String getAddtionalBeanInfoString(BeanInfo bi,String fullClassName, ClassLoader classLoader) throws ClassNotFoundException {
        BeanInfo[] addInfoArr=null;
        String str;

        addInfoArr = bi.getAdditionalBeanInfo();
        if(addInfoArr == null || addInfoArr.length == 0)                           {
            return null;
        }                                                                                     else {
            System.out.println(" Additional BeanInfo present for " + bi.getClass().getName());
        }

        Class<?> clas;
        if( classLoader != null) {
            // Loads the bean class itself, not its BeanInfo, in order to read its superclass.
            clas = classLoader.loadClass(fullClassName);
        }
        else                     {
            clas = Class.forName(fullClassName);
        }

        // Example: bean com.x.Foo extends com.x.Base and the BeanInfo is com.x.FooBeanInfo, giving
        // "Base.class".
        str = getName((clas.getSuperclass()).getName(),bi.getClass().getName());
        return new StringBuffer(str).append(".class").toString();

    } // getAddtionalBeanInfoString

    public static String getBeanDescriptorString(BeanInfo bi,String fullClassName) {

        BeanDescriptor beanDesc = bi.getBeanDescriptor();

        // A customizer fragment is produced only when a customizer class is declared.
        if(beanDesc == null || beanDesc.getCustomizerClass() == null)                              {
            return null;
        }

        // The customizer name is shortened against the bean's own package.
        String cName = getName((beanDesc.getCustomizerClass()).getName(),fullClassName);

        // generation is only as per this spec {<Customizer>.class,<displayName>}
        return new StringBuffer(cName).append(".class").append(CDQ).append(beanDesc.getDisplayName()).append(DQ).toString();
    }

    public static String getEventSetDescriptorsString(BeanInfo bi) {
        EventSetDescriptor[] evDescs = bi.getEventSetDescriptors();
        StringBuffer evStrBuf = new StringBuffer();
        StringBuffer evStr = new StringBuffer();

        if(evDescs == null)                {
            // Returns the text "null" so the template gets a Java null literal rather than an
            // empty array.
            return "null";
        }

        evStrBuf.append("new EventSetDescriptor[]  \n             {");          //NL_SPACE

        // add the event descriptors ,if present
        for(int n2=0;n2<evDescs.length;n2++)                       {

            // One buffer is cleared and reused for each event set.
            evStr.delete(0,evStr.length());

            EventSetDescriptor evDesc = evDescs[n2];
            String evDispName = evDesc.getDisplayName(), evCap = makeUpper(evDispName);
            Class<?> listenerClass = evDesc.getListenerType();
            // Starts each entry as event("displayName",fully.qualified.Listener.class.
            evStr.append(new StringBuffer("event(\"").append(evDispName).append("\",").append(listenerClass.getName()).append(".class").toString());

            Method addEvM = evDesc.getAddListenerMethod(), remEvM = evDesc.getRemoveListenerMethod();
            Method[] adapterMeths = evDesc.getListenerMethods();

            if( adapterMeths.length ==1 && adapterMeths[0].getParameterTypes().length == 1 && adapterMeths[0].getParameterTypes()[0].equals(new StringBuffer(evCap).append("Event").toString()) &&
                addEvM.getName().equals(new StringBuffer("add").append(evCap).append("Listener").toString()) &&
                remEvM.getName().equals(new StringBuffer("remove").append(evCap).append("Listener").toString()))                                                 {
                evStr.append(new StringBuffer(",\"").append(adapterMeths[1].getName()).append("\"").toString());
            }                                                                                                                                                     else {

                // This branch lists every listener method name in a String array, then the add and
                // remove method names, and closes the entry with "),".
                evStr.append(",new String[] { ");

                for(int k=0;k<adapterMeths.length;k++)                                              {
                    evStr.append(k>0 ? ",\"":"\"").append(new StringBuffer(adapterMeths[k].getName()).append("\"").toString());
                }

                evStr.append(new StringBuffer("},\"").append(addEvM.getName()).append("\",\"").append(remEvM.getName()).append("\"),").toString());
            }

            // Each entry goes on its own indented line inside the array braces.
            evStrBuf.append(new StringBuffer("\n                  ").append(evStr.toString()).toString());

        } // for n2

        // Skipped when empty, because the last character would then be the opening brace.
        if(evDescs.length > 0) {
            evStrBuf.deleteCharAt(evStrBuf.length()-1);                                                       // to remove the last ,
        }
        evStrBuf.append("\n             }");
        return evStrBuf.toString();
    }
    
    /**
     * Looks under imagesDir/<package path>/ for an icon and returns a name relative to that
     * folder. Example for com.x.SnmpTable: it tries SnmpTable.jpg, snmptable.jpg, Table.jpg,
     * table.jpg, SnmpTable16.jpg, then the otherImages entry for "com.x.SnmpTable".
     */
    private String getImageName(String packageName,String className) {
    	String imageNameFolder = new StringBuffer(String.valueOf(imagesDir)).append(File.separatorChar).
		append(packageName.replace('.',File.separatorChar)).append(File.separatorChar).toString();
		String rel = new StringBuffer(className).append(".jpg").toString();
		String imageName = new StringBuffer(imageNameFolder).append(rel).toString();
		
		if( new File(imageName).exists()) {
			return rel;
		}
		
		String path = new StringBuffer(imageNameFolder).append(rel.toLowerCase()).toString();
		if( new File(path).exists()) {
			return rel.toLowerCase();
		}
		
		if( className.startsWith("Snmp")) {
			path  = new StringBuffer(imageNameFolder).append(rel.substring(4)).toString();
			if( new File(path).exists()) {
				return rel.substring(4);
			}
			
			path  = new StringBuffer(imageNameFolder).append(rel.substring(4).toLowerCase()).toString();
			if( new File(path).exists()) {
				return rel.substring(4).toLowerCase();
			}
		}
		
		// Strips the seven-character "ScrollJ" prefix, so ScrollJList tries List.jpg and list.jpg.
		if( rel.startsWith("ScrollJ")) {
			path  = new StringBuffer(imageNameFolder).append(rel.substring(7)).toString();
			if( new File(path).exists()) {
				return rel.substring(7);
			}
			
			path  = new StringBuffer(imageNameFolder).append(rel.substring(7).toLowerCase()).toString();
			if( new File(path).exists()) {
				return rel.substring(7).toLowerCase();
			}
		}
		
		path = new StringBuffer(imageNameFolder).append(className).append("16").append(".jpg").toString();
		if( new File(path).exists()) {
			return new StringBuffer(className).append("16").append(".jpg").toString();
		}
		
		String otherImage = (String)otherImages.get(new StringBuffer(packageName).append('.').append(className).toString());
		// A mapped name is returned without checking that the file exists.
		if( otherImage != null) {
			return otherImage;
		}
		System.out.println(new StringBuffer("Error Image not found for  ").append(packageName).append(".").append(className).toString());
		// Even with no image found, the default name is returned so generation still proceeds.
		return new StringBuffer(className).append(".jpg").toString();
    }

    public static String getName(String longName, String shortName) {
        // strip the package from longName when both names are in the same package
        int evP1 = longName.lastIndexOf('.'), evP2 = shortName.lastIndexOf('.');
        // Example: getName("com.x.Base","com.x.FooBeanInfo") gives evP1 = evP2 = 5 and equal
        // prefixes, so it returns "Base". "com.y.Base" returns unchanged, and so does a longName
        // without a dot.
        return (evP1 ==-1 || evP1 !=evP2 || !longName.regionMatches(0,shortName,0,evP1)) ? longName  : longName.substring(evP1+1);
    }

    public static String getPropertyDescriptorsString(BeanInfo bi) {
        // Each entry has the form property("name","Display"[,"short
        // description"][,getter,setter][,Editor.class]).
        PropertyDescriptor[] pDescs = bi.getPropertyDescriptors();
        StringBuffer propStrBuf = new StringBuffer();
        StringBuffer ps = new StringBuffer();

        if(pDescs == null)              {
            return "null";
        }

        propStrBuf.append("new PropertyDescriptor[]  \n             {");         //NL_SPACE



        for(int n2=0; n2 <pDescs.length ; n2++)                      {

            // One buffer is cleared and reused for each property.
            ps.delete(0,ps.length());

            PropertyDescriptor pd = pDescs[n2];
            String pName = pd.getName(), pDispName = pd.getDisplayName();
            ps.append(new StringBuffer("property(\"").append(pName).append("\",\"").append(pd.getDisplayName()).append("\"").toString());

            String shDesc = pd.getShortDescription();

            // FeatureDescriptor falls back to the display name, and then to the name, when no
            // short description is set; so the description is emitted only when it differs from
            // the property name.
            if( shDesc != null && !shDesc.equals(pName)) {
                ps.append(new StringBuffer(",\"").append(pd.getShortDescription()).append("\"").toString());
            }

            Method get = pd.getReadMethod(), set = pd.getWriteMethod();
            String getStr = get !=null ? get.getName() : null, setStr = set !=null ? set.getName() : null, propCap = makeUpper(pName);

            // Accessor names are emitted only when they break convention. For "size" with
            // getSize/setSize, or isSize/setSize, nothing is added. A read-only property with
            // getSize emits ,"getSize",null.
            if(!((new StringBuffer("get").append(propCap).toString()).equals(getStr) || (new StringBuffer("is").append(propCap).toString()).equals(getStr)) || !(new StringBuffer("set").append(propCap).toString()).equals(setStr))                                                   {
                ps.append(new StringBuffer(",").append(getValue(getStr)).append(",").append(getValue(setStr)).toString());
            }

            Class<?> propEditor = pd.getPropertyEditorClass();

            if( propEditor != null ) {
                // The editor class is shortened against the BeanInfo class's package.
                ps.append(new StringBuffer(",").append(getName(propEditor.getName(),bi.getClass().getName())).append(".class").toString());
            }


            // Every entry ends with a comma, which is trimmed after the loop.
            ps.append("),");
            propStrBuf.append(new StringBuffer("\n                  ").append(ps.toString()).toString());

        } // for n2

        // As with events, this is skipped when empty so the opening brace is kept.
        if(pDescs.length > 0) {
            propStrBuf.deleteCharAt(propStrBuf.length()-1);                                                       // to remove the last ,
        }
        propStrBuf.append("\n             }");
        return propStrBuf.toString();
    }

    public static String getValue(String val) {
        // Quotes a method name, or yields the literal null for an absent accessor.
        return (val != null) ? new StringBuffer(DQ).append(val).append(DQ).toString() : "null";
    }
	 /**
	  *   Usage java BeanInfoGenerator <OutPutDir> <Template file> <imagesDir> <imagesList> <JarFiles>+
	  *   imagesList can be null .
	  */
    public static void main(String[]  args) throws Throwable  {
       generateBeanInfoFiles(args);
    }

    public static String makeUpper(String temp)             {
        char[] tar = temp.toCharArray();
        // Only the first character changes, so "size" becomes "Size"; the input must be non-empty.
        tar[0] = Character.toUpperCase(tar[0]);
        return new String(tar);
    }
    
    // for JarTesterListener interface
     public void processCurrentBean(String beanClassName,ClassLoader cl ) {
     	// A bean that fails is printed and swallowed, so the exception does not propagate to the
     	// caller.
     	try {
	     	generateBeanInfo(beanClassName,cl);
     	}catch(Throwable th) {
     		th.printStackTrace();
     	}
     }
     // for JarTesterListener interface
     public void processCurrentJar(JarInfo jarInfo) {
     	// Announces each jar as it begins.
     	System.out.println(new StringBuffer("\n\n Processing ").append(jarInfo.getJarFileName()).append("...").toString());
     }
     
} // BeanInfoGenerator
