/*
 * A modal dialog where the user types an image file path, or picks one with Browse, and passes it
 * to a property editor. setEditor must be called before Apply or OK is pressed, because those
 * buttons call setAsText on the stored editor and cast it to ImageIconEditor to fire a property
 * change. Browse opens a file chooser limited to JPEG and GIF files, with a preview accessory. It
 * turns the chosen file into a path relative to the working directory and places it in the text
 * field. OK and Cancel hide the dialog and clear the editor reference.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.file.FilePreviewer;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ImageIconDlg extends CustomDialog implements ActionListener {
    private JButton applyBtn;
    private JButton cancelBtn;
    private JButton okBtn;
    private JButton browseBtn;
    /**
     * Bound by setEditor and set back to null by OK, Cancel or window close, so each time the
     * dialog is shown it needs a fresh setEditor call.
     */
    private PropertyEditor editor;
    private JTextField tfield;
    private FilePreviewer previewer;
    private String chooserTitle = BuilderUtils.getString("Select Image");
    private String approveButtonText = BuilderUtils.getString("Load");
    /**
     * These stay null until the first Browse click, and every later click builds a new set.
     */
    private BuilderFileFilter jpgFilter = null;
    private BuilderFileFilter gifFilter = null;
    private BuilderFileFilter bothFilter = null;

    public ImageIconDlg() {
        // The dialog is modal and owned by the builder's top frame.
        super(BuilderVariables.getTopFrame(), true);
        applyBtn = new JButton(BuilderUtils.getString("Apply", 'A'));
        applyBtn.setMnemonic('A');
        applyBtn.addActionListener(this);
        cancelBtn = new JButton(BuilderUtils.getString("Cancel"));
        cancelBtn.addActionListener(this);
        okBtn = new JButton(BuilderUtils.getString("OK"));
        okBtn.addActionListener(this);
        browseBtn = new JButton(BuilderUtils.getString("Browse"));
        browseBtn.setToolTipText(BuilderUtils.getString("Use File Dialog to select the Image File"));
        browseBtn.addActionListener(this);
        JLabel label = new JLabel(BuilderUtils.getString("Specify the Image File Name"));
        tfield = new JTextField(35);
        Container panel1 = new JPanel();
        panel1.setLayout(new FlowLayout());
        panel1.add(tfield);
        panel1.add(browseBtn);
        Container panel2 = new JPanel();
        panel2.setLayout(new FlowLayout());
        panel2.add(okBtn);
        panel2.add(cancelBtn);
        panel2.add(applyBtn);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(label, BorderLayout.NORTH);
        getContentPane().add(panel1, BorderLayout.CENTER);
        getContentPane().add(panel2, BorderLayout.SOUTH);
        pack();
    }

    /**
     * ActionListener specific Method. This function is called whenever the
     * components to which this object is added as an ActionListener fires an
     * Action.
     * 
     * @param event
     *            The associated ActionEvent.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // Apply and OK both commit the typed text, and OK also closes the dialog in the check
        // further down.
        if ((source == applyBtn) || (source == okBtn)) {
            Image image = null;
            ImageIcon icon = null;
            String txt = tfield.getText();
            // Empty text skips the path cleanup and reaches the editor as "", which
            // ImageIconEditor turns into a null value.
            if (!txt.equals("")) {
                // Backslashes are replaced on both sides so that the prefix check also matches
                // Windows paths.
                txt = txt.replace('\\', '/');
                String currentDir = System.getProperty("user.dir").replace('\\', '/');
                if (txt.startsWith(currentDir)) {
                    // The working directory and one separator are removed. For example, with
                    // user.dir C:\work, the text C:\work\img\a.gif becomes C:/work/img/a.gif and
                    // then img/a.gif.
                    txt = txt.substring(currentDir.length() + 1);
                }
            }
            editor.setAsText(txt);
            ((ImageIconEditor) editor).firePropertyChange();
        } else if (source == browseBtn) {
            BuilderFileChooser chooser = BuilderFileChooser.getBuilderFileChooser(chooserTitle);
            jpgFilter = new BuilderFileFilter("jpg", "JPEG Compressed Image Files");
            gifFilter = new BuilderFileFilter("gif", "GIF Image Files");
            bothFilter = new BuilderFileFilter(new String[] { "jpg", "gif" }, "JPEG and GIF Image Files");

            // The JPEG filter is selected at first, and the combined filter has to be picked to
            // see both kinds together.
            chooser.setFileFilters(new BuilderFileFilter[] { jpgFilter, gifFilter, bothFilter }, jpgFilter);
            previewer = new FilePreviewer(chooser);
            chooser.setAccessory(previewer);

            String dirKey = "images";
            String selFile = chooser.showDialog(BuilderVariables.getTopFrame(), JFileChooser.OPEN_DIALOG,
                    JFileChooser.FILES_ONLY, dirKey, dirKey);

            // A null or blank result leaves the text field as it was.
            if ((selFile != null) && !selFile.trim().equals("")) {
                String curDir = new File(".").getAbsolutePath();
                String selFileAbsPath = new File(selFile).getAbsolutePath();
                // The absolute paths are computed first so they remain as a fallback if
                // canonicalization throws. When it succeeds, both paths are canonical, so "." and
                // ".." entries cannot break the relative path.
                try {
                    curDir = new File(".").getCanonicalPath();
                    selFileAbsPath = new File(selFile).getCanonicalPath();
                } catch (Exception e) {
                }
                String relPath = PureUtils.getRelativePath(curDir, selFileAbsPath, ".");
                tfield.setText(relPath);
            }
        } // end of else if
        // This runs after the commit block, so OK uses the editor before cancelOrWindowClose sets
        // it to null.
        if ((source == cancelBtn) || (source == okBtn)) {
            cancelOrWindowClose();
        }
    }

    /**
     * This function removes the dialog from the view.
     */
    private void cancelOrWindowClose() {
        setVisible(false);
        // Dropping the reference means a later Apply only works once setEditor has been called
        // again.
        editor = null;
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

    public void setEditor(PropertyEditor ed) {
        editor = ed;
        // The dialog opens showing the editor's current text, and ed must be non-null here.
        tfield.setText(editor.getAsText());
    }

    /**
     * A window close is handled like Cancel: the dialog is hidden and the typed text is not
     * applied.
     */
    public void windowClosing(WindowEvent event) {
        cancelOrWindowClose();
    }
}
