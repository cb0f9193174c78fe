/*
 * Provides the icons and fonts used to draw tree cells as static constants, each created once when
 * the class initializes and then shared by whatever reads these fields. Most icons are built as
 * PngIcon objects from resource paths. The bean field instead reuses an icon from
 * BuilderConstants. The screen-type icons are also grouped into typeIconArr for lookup by index.
 */
package com.adventnet.builder.framework.utils.constants;

import com.adventnet.builder.utils.browser.PngIcon;

import java.awt.Font;

import javax.swing.ImageIcon;

/**
 * Holds the icon and font constants used for tree cells.
 */
   
public class NTreeCellConstants{
    
    /**
     * Each PngIcon is given a slash-separated resource path under com/adventnet/builder/images
     * rather than a file system path.
     */
    public static final ImageIcon projectsIcon = new PngIcon("com/adventnet/builder/images/projects.png");
    public static final ImageIcon screensIcon = new PngIcon("com/adventnet/builder/images/formObject.png"); 
  	public static final ImageIcon filer = new PngIcon("com/adventnet/builder/images/filer.png"); 
    public static final ImageIcon connectionsFolder = new PngIcon("com/adventnet/builder/images/connectionsFolder.png");
    public static final ImageIcon componentsFolder = new PngIcon("com/adventnet/builder/images/componentsFolder.png");
    public static final ImageIcon fileIcon = new PngIcon("com/adventnet/builder/images/fileIcon.png");
    public static final ImageIcon cupIcon = new PngIcon("com/adventnet/builder/images/cupIcon.png");
    /**
     * Reuses the default bean icon from BuilderConstants instead of loading its own image, so
     * reading it here triggers BuilderConstants' static initialization first.
     */
    public static final ImageIcon bean = BuilderConstants.defaultBeanIcon;
    public static final ImageIcon connectionIcon = new PngIcon("com/adventnet/builder/images/connectionIcon.png");
    public static final ImageIcon directLinkIcon = new PngIcon("com/adventnet/builder/images/directlink.png");
    public static final ImageIcon innerLinkIcon = new PngIcon("com/adventnet/builder/images/innerlink.png");
    public static final ImageIcon seperateLinkIcon = new PngIcon("com/adventnet/builder/images/seperatelink.png");
    public static final ImageIcon anonymousLinkIcon = new PngIcon("com/adventnet/builder/images/anonymouslink.png");
    public static final ImageIcon groupIcon = new PngIcon("com/adventnet/builder/images/tree.png");
    /**
     * The two fonts share the same 11-point Helvetica face and differ only in style.
     */
    public static final Font  font = new Font("Helvetica",Font.PLAIN,11);
    public static final Font italicFont = new Font("Helvetica",Font.ITALIC,11);
    public static final ImageIcon applicationIcon = new PngIcon("com/adventnet/builder/images/application.png");
    public static final ImageIcon consoleIcon = new PngIcon("com/adventnet/builder/images/console.png");
    public static final ImageIcon appletIcon = new PngIcon("com/adventnet/builder/images/applet.png");
    public static final ImageIcon frameIcon = new PngIcon("com/adventnet/builder/images/framescreen.png");
    public static final ImageIcon nmsFrameIcon = new PngIcon("com/adventnet/builder/images/nmsframe.png");
    public static final ImageIcon panelIcon = new PngIcon("com/adventnet/builder/images/panelscreen.png");
    public static final ImageIcon dialogIcon = new PngIcon("com/adventnet/builder/images/dialog.png");
    public static final ImageIcon nmsPanelIcon =  new PngIcon("com/adventnet/builder/images/nmspanel.png");
    /**
     * Order is application, console, applet, frame, nms frame, panel, nms panel, dialog, so index
     * 5 gives panelIcon and index 7 gives dialogIcon, even though dialogIcon is declared before
     * nmsPanelIcon. Every element must stay declared above this line, since a static initializer
     * cannot read a later field by its simple name.
     */
    public static final ImageIcon typeIconArr[] = {applicationIcon, consoleIcon, appletIcon, frameIcon, nmsFrameIcon, panelIcon, nmsPanelIcon, dialogIcon};

}
