/*
 * A JavaBeans property editor for ImageIcon values, which uses the icon's description as its text
 * form. setAsText loads an ImageIcon from the given path and sets its description to that path
 * relative to the working directory, while empty text clears the value. The custom editor is one
 * ImageIconDlg held in a static field and shared by every instance, rebound to whichever editor
 * asks for it. Generated Java source wraps the text in a Utility.findImage call.
 */
package com.adventnet.builder.property;

import com.adventnet.beans.utils.ExtendedPropertyEditor;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class ImageIconEditor extends PropertyEditorSupport implements ExtendedPropertyEditor {

    /**
     * Created lazily on the first getCustomEditor call and then reused by all editors.
     */
    private static ImageIconDlg imagedlg;
    protected ImageIcon s_state = null;

    /**
     * No arg constructor
     */
    public ImageIconEditor() {
        super();
    }

    public boolean canInitializeFromParameter() {
        return true;
    }

    public boolean canReturnCompleteSource() {
        return false;
    }

    public boolean canValueBeSetOnBean() {
        return true;
    }

    /**
     * Calls the base class finalize method.
     * 
     * @exception Throwable
     *                if the base class finalize method fails
     */
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public String getAsText() {
        if (s_state != null) {
            // For values set through setAsText, this is the relative path stored there. Icons
            // passed to setValue return whatever description they already carry.
            return s_state.getDescription();
        } else {
            return "";
        }
    }

    public String getCompleteSource(Class cls, String s1, String s2, String s3, String s4, StringBuffer buff) {
        return "";
    }

    public Component getCustomEditor() {
        if (imagedlg == null) {
            imagedlg = new ImageIconDlg();
        }
        // Rebinding the shared dialog also refills its text field from this editor.
        imagedlg.setEditor(this);
        return imagedlg;
    }

    public String getJavaInitializationString() {
        return getJavaInitializationString(getAsText());
    }

    public String getJavaInitializationString(String txt) {
        // For example, the text img/a.gif yields
        // com.adventnet.apiutils.Utility.findImage("img/a.gif",applet,true).
        return new StringBuffer("com.adventnet.apiutils.Utility.findImage(\"").append(txt).append("\",applet,true)")
                .toString();
    }

    public String getJavaInitializationStringForParameter(String txt) {
        return getJavaInitializationString(txt);
    }

    public Object getValue() {
        return s_state;
    }

    public boolean isPaintable() {
        return true;
    }

    public void paintValue(Graphics g, Rectangle box) {
        String txt = getAsText();
        if ((txt == null) || txt.trim().equals("")) {
            txt = "Click to edit ...";
        }
        FontMetrics fm = g.getFontMetrics();
        // Centers the text vertically. For a box height of 20 and an ascent of 12, height is 4 and
        // the baseline falls at 16.
        int height = (box.height - fm.getAscent()) / 2;
        g.drawString(txt, 0, box.height - height);
    }

    public void setAsText(String txt) {
        // An empty string clears the value instead of building an icon.
        if (!txt.equals("")) {
            // The icon is loaded from the path as given, and only its description is made
            // relative.
            s_state = new ImageIcon(txt);
            String relPath = PureUtils.getRelativePath(System.getProperty("user.dir"), txt, null);
            s_state.setDescription(relPath);
        } else {
            s_state = null;
        }
    }

    public void setI18N_PREFIX(String prefix) {
    }

    public void setI18N_SUFFIX(String suffix) {
    }

    public void setI18nVector(Vector v) {
    }

    public void setParentFrame(JFrame frame) {
    }

    public void setValue(Object obj) {
        // Any argument that is not an ImageIcon throws ClassCastException, and no property change
        // is fired here.
        s_state = (ImageIcon) obj;
    }

    public boolean supportsCustomEditor() {
        return true;
    }
}
