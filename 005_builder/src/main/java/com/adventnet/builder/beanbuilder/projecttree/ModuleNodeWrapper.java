/*
 * Wraps a project-tree module node as a screen that reports its size, build type and property
 * defaults through ScreenPropertyInterface, and launches test runs of that screen. Construction
 * links the node to its project wrapper and, for every node that is not a FileNodeWrapper,
 * registers the subclass-supplied class name as a new screen with the project. Each test method
 * builds a fresh RunOptions on the top frame, hands it the project info, this node as screen
 * properties and the current type, then delegates the run. Several interface methods return empty
 * defaults for subclasses to override.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;
import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.propertyform.ScreenPropertyForm;
import com.adventnet.builder.propertyform.ScreenPropertyInterface;
import com.adventnet.builder.run.RunOptions;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.menuframework.PopupMenuFramework;

public abstract class ModuleNodeWrapper extends ExtendedNodeWrapper implements ScreenPropertyInterface
{
    protected ProjectNodeWrapper projNodeWrapper;
    /**
     * Starts at the build-type default; setType can replace it, and -1 is stored without changing
     * the node icon.
     */
    int type = AbstractBuildTypeConstants.getDefaultType(); 
    /**
     * Fixed default screen size reported by getWidth and getHeight; nothing in this class changes
     * it.
     */
    int width = 615;
    int height = 400;

    public ModuleNodeWrapper( String name , ProjectNodeWrapper projectNodeWrapper )
    {
        super( name );
        setProjectNodeWrapper( projectNodeWrapper );
        // getClassName is called from this superclass constructor, so a subclass implementation
        // runs before the subclass's own fields are initialized.
        if(!(this instanceof FileNodeWrapper))
        {
            // A null project wrapper fails here for non-file nodes, since addNewScreen is called
            // on it directly.
            projectNodeWrapper.addNewScreen(getClassName());
        }
    }

    public abstract String getClassName();

    /**
     * The resource bundle is set on the shared PopupMenuFramework instance before the menu
     * document for screenType is built. Either menu exception is printed to standard output and
     * null is returned. Look-and-feel settings are applied only when a menu was actually created.
     */
    public javax.swing.JPopupMenu createPopupMenu( String screenType )
    {
        javax.swing.JPopupMenu popuppar = null;
        try
        {
            PopupMenuFramework pmf = PopupMenuFramework.getInstance();
            pmf.setResourceBundle( com.adventnet.builder.framework.utils.general.BuilderUtils.getResourceBundle() );
            popuppar = pmf.createPopupMenu( com.adventnet.components.projectworkspace.FrameworkUtils.getDocument( screenType ) );
        }
        catch( MenuFrameworkUnintializedException menfrexp )
        {
            System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing PopupMenuFramework", menfrexp, "createPopupMenu"));
        }
        catch( com.adventnet.components.menuframework.MenuException menexp )
        {
            System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in creating PopupMenu", menexp, "createPopupMenu")); 
        }
        if( popuppar != null )
        {
            LFStandardsSetter.getInstance().setLandFPropsForPopupMenu( popuppar );
        }
        return popuppar;
    }

    public int getHeight()
    {
        return height;
    }
    
    public String getId()
    {
        // Joins the project wrapper's text and this node's text with '|', so project "Demo" and
        // node "Login" give "Demo|Login". A null project wrapper makes this throw.
        return projNodeWrapper.toString() + '|' + toString();
    }
    public String getName()
    {
        return toString();
    }
    public abstract String getScreenTitle();

    public ProjectNodeWrapper getProjectNodeWrapper()
    {
        return projNodeWrapper;
    }
    public int getType()
    {
        return type;
    }
    public int getWidth()
    {
        return width;
    }

    public void setProjectNodeWrapper( ProjectNodeWrapper projNW )
    {
        projNodeWrapper = projNW;
    }

    public void setPropertyValues( ScreenPropertyForm spf )
    {
        // Should override this function in subclass
    }

    public void setType(int typeArg)
    {
        type = typeArg;
        // Any value other than -1 is used as an index into typeIconArr, so it must lie within that
        // array's bounds.
        if(type != -1)
        {
            thisNode.setIcon(NTreeCellConstants.typeIconArr[type]);
        }
    }

    //Functions from ScreenPropertyInterface
    public String getAppletParameters()
    {
	// to be overriden in subclasses
        return ""; 
    }
    
    public String getConfigFileName()
    {        
        //To be overridden in subclasses.
        return "";
    }

    public void testApplet(String servletURL, String name, boolean constantName)
    {
        // Unlike testAppln, both the applet and screen runs also pass the browser path from the
        // builder properties.
        RunOptions ro = new RunOptions(BuilderVariables.getTopFrame());
        ro.setProjectProperties( getProjectNodeWrapper().getProjectInfo() );
        ro.setScreenProperties( this );
        ro.setType(getType());
        ro.setBrowserPath(JFCUTILS.builderProperty.getBrowserPath());
        ro.testApplet(servletURL, name, constantName);
    }

    public void testApplet(String s1, boolean constantName)
    {
        // Passes an empty servlet URL and forwards s1 as the name.
        testApplet("",s1,constantName);
    }

    public void testAppln(String s1)
    {
        // The single argument becomes mailId, and an empty string is passed as s1.
        testAppln("",s1);
    }

    /**
     * No browser path is set on this run, unlike the applet and screen variants.
     */
    public void testAppln(String s1, String mailId )
    {
        RunOptions ro = new RunOptions(BuilderVariables.getTopFrame());
        ro.setProjectProperties( getProjectNodeWrapper().getProjectInfo() );
        ro.setScreenProperties( this );
        ro.setType(getType());
        ro.testAppln( s1, mailId );
    }

    public void testScreen(String mailId, boolean constantName )
    {
        RunOptions ro = new RunOptions(BuilderVariables.getTopFrame());
        ro.setProjectProperties( projNodeWrapper.getProjectInfo() );
        ro.setScreenProperties( this );
        ro.setType(getType());
        ro.setBrowserPath(JFCUTILS.builderProperty.getBrowserPath());
        ro.testScreen(mailId, constantName);
    }

    public void testScreen(String servletURL, boolean constantName, String name)
    {
        RunOptions ro = new RunOptions(BuilderVariables.getTopFrame());
        ro.setProjectProperties( projNodeWrapper.getProjectInfo() );
        ro.setScreenProperties( this );
        ro.setType(getType());
        ro.setBrowserPath(JFCUTILS.builderProperty.getBrowserPath());
        ro.testScreen(servletURL, constantName, name);
    }

    public void testScreen(boolean constantName)
    {
        // With a null first argument this resolves to testScreen(String mailId, boolean), so the
        // run gets a null mail id.
        testScreen(null,constantName);
    }

    public String getLookAndFeel() 
    {
       // To be overridden in sub classes.
       return "";
    }

    public void setLookAndFeel(String lnf) 
    {
       // To be overridden in sub classes.
    }
}
