/*
 * Tracks one generated source file for a panel node and keeps the shared editor in step with it.
 * show() first resolves the versioned file name, then regenerates through genSource() when the
 * node asks for it; each display path shows the file only when the common frame's selected tab is
 * index 1. The reload flag, set after a successful regeneration, makes the next showTheSource
 * reload the file instead of just opening it. updateUserIdCodeHash copies each user code block out
 * of the open editor into its UserCodeObject.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.beanbuilder.frame.Editor;
import com.adventnet.builder.beanbuilder.frame.FrameUtility;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.versioncontroller.FileVersionController;
import com.adventnet.editor.JMEditor;
import com.adventnet.editor.OOBrowser;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

public class NPanelSource
{
    private String fullQualFileName = null;
    private NPanelNodeWrapper nw    = null;
    /**
     * Starts true, so the first display reloads the file; it is cleared after each reload.
     */
    private boolean reload = true;
    private boolean modif  = true;
    /**
     * Maps keys to UserCodeObject values; it stays null until setUserIdCodeHash is called, and
     * updateUserIdCodeHash does nothing while it is null.
     */
    public HashMap userIdCodeHash   = null;

    public NPanelSource( String s , NPanelNodeWrapper nw )
    {
        fullQualFileName = s;
        this.nw          = nw;
    }

    public void closeFile()
    {
        Editor.closeFile( fullQualFileName );
    }

    public boolean genSource()
    {
        File file       = new File( fullQualFileName );
        JMEditor editor = Editor.getJMacs().getEditorIfPresent( file );

        if ( editor != null )
        {
            // An editor is saved only when it is open on this exact file and holds unsaved
            // changes; otherwise nothing is written before generation.
            if ( (editor.contentModified()) && (editor.getFile().equals( file ) ) )
            {
                Editor.saveFile( file );
            }
        }
        // On success the node's generate flag is cleared and reload is set, so the new contents
        // are read from disk. On failure the flag stays set, which makes the next show() try
        // generating again while the current file is still displayed.
        if ( nw.generateSource() == true )
        {
            nw.setGenerateSource(false);
            reload         = true;
            if( FrameUtility.getCommonFrameInterface().getSelectedTab() == 1)
            {
                showTheSource();
            }
            return true;
        }
        else 
        {
            if( FrameUtility.getCommonFrameInterface().getSelectedTab() == 1)
            {
                showTheSource();
            }
            return false;
        }
    }

    public String getFullQualFileName()
    {
        return fullQualFileName;
    }

    public HashMap getUserIdCodeHash()
    {
        return userIdCodeHash;
    }

    public boolean isModified()
    {
        // Returns false whenever the file is not open in an editor, whatever its state on disk.
        File file            = new File( fullQualFileName );
        JMEditor editor = Editor.getJMacs().getEditorIfPresent( file );

        if ( editor != null )
        {
            return (editor.contentModified());
        }
        return false;
    }

    public void setFullQualFileName(String fqf)
    {
        fullQualFileName = fqf;
    }

    public void setReload(boolean flag)
    {
        reload = flag;
    }

    public void setUserIdCodeHash(HashMap hashmapobj)
    {
        userIdCodeHash = hashmapobj;
    }

    public boolean show()
    {
        // resolve the versioned source file name
        setFullQualFileName(FileVersionController.getSourceFileName(fullQualFileName));
        // The stored name is replaced by the versioned result on every call, before any generation
        // or display.
        if ( nw.isGenerateSource() == true )
        {
            return genSource();
        }
        if( FrameUtility.getCommonFrameInterface().getSelectedTab() == 1)
        {
            showTheSource();
        }
        return true;
    }

    public void showTheSource()
    {
        if ( reload )
        {
            // The top frame's content pane is revalidated after the reload. Clearing the flag
            // means later calls only open the file until genSource or setReload sets it again.
            Editor.reloadFile( fullQualFileName );
            ( (javax.swing.JComponent) BuilderVariables.getTopFrame().getContentPane() ).revalidate();
            reload = false;
        }
        else
        {
            Editor.openFile( fullQualFileName );
        }
        // The editor tree panel is refreshed only when an OOBrowser tree scroll pane exists.
        if( Editor.getOOBrowserTreeSp() != null )
        {
            FrameUtility.updateEditorTreePanel( Editor.getOOBrowserTreeSp() );
        }
    }

    public void showTheSourceIfNeeded()
    {
        if( FrameUtility.getCommonFrameInterface().getSelectedTab() == 1)
        {
            showTheSource();
        }
    }

    public void updateUserIdCodeHash()
    {
        File f = new File( fullQualFileName );
        JMEditor e = Editor.getJMacs().getEditorIfPresent( f );

        if ( ( e != null ) && ( userIdCodeHash != null ) )
        {
            String startCode = "//<UserCode_Begin_";
            String endCode   = "//<UserCode_End_";

            Set keySet = userIdCodeHash.keySet();
            String[] keys = new String[ keySet.size() ];
            Object[] os = keySet.toArray();

            // Every key is cast to String, so a non-String key throws ClassCastException here.
            for ( int i = 0; i < keySet.size(); ++i )
            {
                keys[i] = (String)os[i];
            }

            int len = keys.length;
            UserCodeObject uc = null;
            String suId;

            for ( int j = 0; j < len; ++j )
            {
                uc  = (UserCodeObject)userIdCodeHash.get(keys[j]);
                suId = uc.getUserCodeId();
                // The tags are built from the object's own user code id rather than its map key,
                // so id "init" reads the block between "//<UserCode_Begin_init>" and
                // "//<UserCode_End_init>". The open editor must be an OOBrowser and every value a
                // UserCodeObject, or the casts throw.
                uc.setUserCode( ((OOBrowser)e).getTextPane().
                getJavaTextPane().
                getCodeBlockBetTag(startCode + suId + ">",endCode + suId + ">" , false ) );
            }
        }
    }
}
