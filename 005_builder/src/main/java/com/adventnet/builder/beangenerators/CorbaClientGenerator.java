/*
 * Generates Java source for a CORBA client bean, a dummy server class and a BeanInfo for the
 * client by reflecting over a server class and an implementation class, both loaded by name. The
 * constructor works out the template paths, the output file paths and the preprocessor flags.
 * generate() must then fill servMethodsMap before storeServerImplMethods filters against it. Both
 * of those must run before the property and method generators, which read serverImplClass,
 * servImplMethodsMap and implMethods. The generated fragments are merged into templates by
 * StringReplacer and written out through PureUtils.
 */
package com.adventnet.builder.beangenerators;

import com.adventnet.builder.framework.utils.general.InteractionEditorHelper;
import com.adventnet.builder.framework.utils.source.SourceGenerationUtils;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.StringReplacer;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class CorbaClientGenerator
{
    private String clientTemplateFile = "CorbaClient.tpl";
    private String serverTemplateFile = "CorbaDummyServer.tpl";
    private String beanInfoFile       = "BeanInfo.tpl";

    /**
     * Placeholder ids for the client template; generateClient supplies its values array in exactly
     * this order, position by position.
     */
    private static String [] clientIdArr = {
            "CLASSNAME",
            "PACKAGE",
            "SERVER",
            "DUMMY_SERVER",
            "FACTORY",
            "FACTORY_CODE",
            "PROPERTIES",
            "METHODS"
    };

    /**
     * Placeholder ids for the dummy server template; they match the values array in
     * generateDummyServer position by position.
     */
    private static String [] serverIdArr = {
            "CLASSNAME",
            "PACKAGE",
            "INTERFACE",
            "VARIABLES",
            "PROPERTIES",
            "METHODS",
            "CORBA_METHODS"
    };

    private static String SPACE   = SourceGenerationUtils.SPACE;
    private static String NLSPACE = SourceGenerationUtils.NLSPACE;
    private static String CLIENT  = "Client";
    private static String SERVER  = "Dummy";

    /**
     * The client-side generators receive this fragment, which carries an init(); statement between
     * spacing. The server-side fragment SR_INIT carries only the spacing.
     */
    private static String CL_INIT =
            new StringBuffer().append(NLSPACE).append(SPACE).
            append("init();").append(NLSPACE).append(SPACE).
            toString();
    private static String SR_INIT = 
            new StringBuffer().append(NLSPACE).append(SPACE).
            toString(); 

    /**
     * The client-side method and property generators receive this name, while the server-side
     * calls pass null in its place.
     */
    private static String SERVER_NAME = "serverSideBean";

    private StringReplacer clientStrRepl;
    private StringReplacer serverStrRepl;

    private String outputDir;

    String serverName;          // Name of server bean
    String factoryName;         // factory Name of server
    String clientName;          // name of the client class
    String clientPackage;       // name of the package of the client

    String factoryCode;
    String simpleName;
    String serverImpl;
    
    String clientFile;
    String serverFile;

    /**
     * Instance array of template preprocessor flags; the constructor sets to null each flag whose
     * condition does not hold, and the StringReplacer receives what remains.
     */
    private String [] preProcessIds =  {
            "PACKAGE_PRESENT",
            "FACTORY_USED",
            "NO_FACTORY"
    };

    /**
     * servImplMethodsMap maps each abstract implementation method to itself, and servMethodsMap
     * maps the helper's string form of each public server method to that method.
     */
    private HashMap servImplMethodsMap = new HashMap();
    private HashMap servMethodsMap     = new HashMap();
    /**
     * Public methods of the implementation class; an entry is set to null when it is abstract or
     * has no counterpart in servMethodsMap, so generateServerMethods emits only what is left.
     */
    private Method []  implMethods;
    ClassLoader  loader;
    private Class serverImplClass;

    public CorbaClientGenerator(String outputDir, String templateDir,
			 String serverName, String factoryName, String clientClassName,
			 String factoryCode, ClassLoader loader)
    {
        this.outputDir    = outputDir;
        this.serverName   = serverName;
        this.factoryName  = factoryName;
        this.factoryCode  = factoryCode;
        this.loader       = loader;


        // Template paths are joined with '/', while the output file paths below use
        // File.separatorChar.
        clientTemplateFile = new StringBuffer().append(templateDir).
                                append('/').append(clientTemplateFile).
                                toString();

        serverTemplateFile = new StringBuffer().append(templateDir).
                                append('/').append(serverTemplateFile).
                                toString();

        beanInfoFile       = new StringBuffer().append(templateDir).
                                append('/').append(beanInfoFile).
                                toString();
        

        // Exactly one of FACTORY_USED or NO_FACTORY stays set: a null factoryName clears
        // FACTORY_USED, and any other value clears NO_FACTORY.
        if(this.factoryName == null) {
            preProcessIds[1] = null;
        }
        else {
            preProcessIds[2] = null;
        }

        clientName    = InteractionEditorHelper.getOnlyClassName(clientClassName);

        clientPackage = InteractionEditorHelper.getPackageName(clientClassName, null);

        // A class name with no package leaves clientPackage null, so the PACKAGE_PRESENT flag is
        // cleared.
        if(clientPackage == null) {
            preProcessIds[0] = null;
        }

        simpleName    = InteractionEditorHelper.getOnlyClassName(this.serverName);

        serverImpl    = InteractionEditorHelper.getCorbaServerImpl(this.serverName);

        // Finding out the file where the client and dummy server will be placed

        clientFile    = new StringBuffer().append(this.outputDir).
                        append(File.separatorChar).append(this.clientName).
                        append(".java").toString();

        // The file name is "Dummy" plus the server's simple name, the same SERVER + simpleName
        // value that generateDummyServer puts into CLASSNAME, so the class and its file agree.
        serverFile    = new StringBuffer().append(this.outputDir).
                        append(File.separatorChar).append(SERVER).
                        append(this.simpleName).append(".java").
                        toString();
                 


    }

    /**
     * The first two calls must come first and in this order. The returned array holds the client
     * file, the dummy server file and a BeanInfo path built here from outputDir and clientName.
     */
    public String [] generate() throws Exception
    {
        storeServerMethods();
        storeServerImplMethods();
        // Index 0 holds the client-buffer text, which goes to the dummy server as VARIABLES. Index
        // 1 holds the server-buffer text, which becomes the server's PROPERTIES. Index 2 holds the
        // init text, which becomes the client's PROPERTIES.
        String [] clientProps = generateProperties(); // server props and init of server props in client
        // Index 0 holds the server-side method source and index 1 the client-side source.
        String [] clMethods   = generateOtherMethods();
        generateClient(clientProps[2], clMethods[1]);
        generateDummyServer(clientProps[0], clientProps[1], clMethods[0]);
        generateBeanInfo();
        return new String [] {
                this.clientFile,
                this.serverFile,
                this.outputDir + File.separatorChar + this.clientName + "BeanInfo.java"
        };
    }

    private void generateBeanInfo() throws Exception
    {
        // The numeric flag and the "CORBA" tag are passed to the generator as they stand.
        BeanInfoGenerator  beanInfoGenerator = new BeanInfoGenerator(this.outputDir, this.beanInfoFile,
                                                  1024L, new String [] {"CORBA"});

        beanInfoGenerator.generateBeanInfo(serverImplClass, this.clientName, this.clientPackage);
    }

    private void generateClient(String clientProps, String clMethods) throws IOException, ProcessedException
    {
        this.clientStrRepl = new StringReplacer(CorbaClientGenerator.clientIdArr,
                                                -1, this.clientTemplateFile,
                                                this.preProcessIds);
        String [] values =
        {
            clientName,
            clientPackage,
            serverName,
            SERVER + simpleName,
            factoryName,
            factoryCode,
            clientProps,
            clMethods
        };

        String clientSrc = clientStrRepl.merge(values);

        // Now generating into files
        PureUtils.generateSrcFile(clientFile, clientSrc, true);
    }

    private void generateDummyServer(String phase1Varis, String props, String methods)
                throws Exception, ProcessedException
    {
        String servMethods = generateServerMethods();

        this.serverStrRepl = new StringReplacer(
                                    CorbaClientGenerator.serverIdArr,
                                    -1, this.serverTemplateFile,
                                    this.preProcessIds);

        String [] values =
        {
            SERVER + simpleName,
            clientPackage,
            this.serverName,
            phase1Varis,
            props,
            methods,
            servMethods
        };

        String serverSrc = serverStrRepl.merge(values);

        // Now generating into a file
        PureUtils.generateSrcFile(serverFile, serverSrc, true);
    }

    public String [] generateOtherMethods()
    {
        StringBuffer clientSrcBuff = new StringBuffer();
        StringBuffer serverSrcBuff = new StringBuffer();


        // The array is sized to the map so that toArray fills it in place. Sorting gives a fixed
        // output order, whatever order the HashMap returns. The cast to Method holds because only
        // Method objects are put into the map.
        Member [] members = new Member[this.servImplMethodsMap.size()];

        this.servImplMethodsMap.values().toArray(members);

        InteractionEditorHelper.sortMembers(members);


        // Each abstract method is emitted twice: once for the server, with SR_INIT and no target,
        // and once for the client, with CL_INIT and SERVER_NAME.
        for(int i = 0; i < members.length; i++)
        {
            InteractionEditorHelper.genMethod(serverSrcBuff, (Method)members[i],
                                            1024, SR_INIT, (String)null);

            InteractionEditorHelper.genMethod(clientSrcBuff, (Method)members[i],
                                            1024, CL_INIT, SERVER_NAME);

        }
        return new String [] {
                    serverSrcBuff.toString(),
                    clientSrcBuff.toString()
        };
    }
        
    private String [] generateProperties()
                throws Exception
    {
        StringBuffer clientSrcBuff = new StringBuffer();
        StringBuffer serverSrcBuff = new StringBuffer();
        StringBuffer initSrcBuff   = new StringBuffer();

        // Needs serverImplClass, so storeServerImplMethods must already have run.
        BeanInfo info =  Introspector.getBeanInfo(this.serverImplClass);

        PropertyDescriptor [] pdArr = info.getPropertyDescriptors();

        InteractionEditorHelper.sortPropertyDescriptors(pdArr);

        for(int i = 0; i < pdArr.length; i++)
        {
            // The boolean result of the first call decides whether an init fragment is also
            // written for this property; servImplMethodsMap is passed to that first call.
            if(InteractionEditorHelper.generateSourceFor(pdArr[i], serverSrcBuff,
                    clientSrcBuff, 1024, this.servImplMethodsMap)){
                InteractionEditorHelper.generateSourceFor(pdArr[i], initSrcBuff,
                    CL_INIT, SERVER_NAME, 1024);
            }
        }
        return new String [] {
                    clientSrcBuff.toString(),
                    serverSrcBuff.toString(),
                    initSrcBuff.toString()
        };
    }

    public String generateServerMethods()
    {
        StringBuffer sb = new StringBuffer(); 

        // Calling this before storeServerImplMethods throws NullPointerException, because
        // implMethods is still null. Here the generator receives 0, not the 1024 used elsewhere.
        for (int i = 0; i < this.implMethods.length; ++i)
        {
            if (this.implMethods[i] != null){
                InteractionEditorHelper.genMethod(sb, this.implMethods[i], 0, SR_INIT , (String)null);
            }
        }
        return sb.toString();
    }

    /**
     * Arguments, in order: outputDir, templateDir, serverName, factoryName, clientClassName,
     * factoryCode. At least six are required, and the null loader makes class loading fall back to
     * Class.forName.
     */
    public static void main(String [] args) throws Exception
    {
        new CorbaClientGenerator(args[0], args[1], args[2], args[3], args[4],
				 args[5], null).generate();
    }

    private void storeServerImplMethods() throws Exception
    {
        // The supplied loader is used when present; otherwise Class.forName resolves the name.
        this.serverImplClass =
		(this.loader != null) ?
		this.loader.loadClass(this.serverImpl) : Class.forName(this.serverImpl);

        this.implMethods = this.serverImplClass.getMethods();

        for(int i = 0; i < this.implMethods.length; i++)
        {
            // Abstract methods move into servImplMethodsMap and leave implMethods, so they are
            // generated only by generateOtherMethods.
            if((this.implMethods[i].getModifiers() & Modifier.ABSTRACT) == Modifier.ABSTRACT) {
                    this.servImplMethodsMap.put(this.implMethods[i], this.implMethods[i]);
                    this.implMethods[i] = null;
                    continue;
            }

            // A concrete method survives only if its string form matches a public method of the
            // server class. For example, a concrete helper that the server class does not declare
            // is set to null.
            String str = InteractionEditorHelper.getStringRepresentation(this.implMethods[i]);
            Object obj = this.servMethodsMap.get(str);
            if(obj == null) {
                this.implMethods[i] = null;
            }
        }
    }

    private void storeServerMethods() throws Exception
    {

        // getMethods includes inherited public methods. If two methods have the same string form,
        // the later one overwrites the earlier entry.
        Class   serverClass =  ((this.loader != null) ?
                                this.loader.loadClass(this.serverName)
                               : Class.forName(this.serverName));

        Method [] sMethods = serverClass.getMethods();

        for(int i = 0; i < sMethods.length; i++)
        {
            String str = InteractionEditorHelper.getStringRepresentation(sMethods[i]);
            this.servMethodsMap.put(str, sMethods[i]);
        }
    }

}
