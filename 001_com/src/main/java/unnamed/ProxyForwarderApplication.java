/*
 * Starts a ProxyForwarder either from the command line or from a small Swing form. main runs the
 * Wield check and exits with status 0 unless isBare() is true, then parses the -d and -vacm flags.
 * Exactly two remaining arguments send the original args straight to invokeMain; any other count
 * opens the form instead. The form's Start button builds an argument array from its fields and
 * checkboxes and passes it to the same invokeMain, which calls the static main of the shared
 * gateway's class by reflection.
 */
package unnamed;

import com.adventnet.snmp.proxy.ProxyForwarder;
import com.adventnet.tools.prevalent.Wield;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProxyForwarderApplication extends JFrame implements ActionListener {
    private JButton startButton;
    private JButton cancelButton;
    private JTextField portField = new JTextField("1161", 5);
    private JTextField fileField = new JTextField("conf" + File.separator + "config.ser", 5);
    private JCheckBox debugBox;
    private JCheckBox vacmBox;
    /**
     * Created in main before either path is taken; invokeMain uses only its runtime class to find
     * main, so it must be set first.
     */
    static ProxyForwarder gateway;
    /**
     * Loaded once and shared by all frames; it serves only as the base for finding the icon
     * resource.
     */
    static Class launcherClass;

    ProxyForwarderApplication() {
        super("ProxyForwarder Application");
        vacmBox  = new JCheckBox();
        debugBox = new JCheckBox();
        startButton = new JButton("Start");
        startButton.addActionListener(this);
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);

        JLabel[] jlab = { new JLabel("Port"), new JLabel("Config File"), new JLabel("Debug"), new JLabel("VACM") };
        GridBagLayout   layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.fill = GridBagConstraints.BOTH;

        // loadClass turns a missing class into NoClassDefFoundError, so the form cannot be built
        // without this class on the classpath.
        if (launcherClass == null) {
            launcherClass = loadClass("com.adventnet.tools.launcher.Launcher");
        }

        URL imageURL = launcherClass.getResource("./images/proxyforwarder.jpg");

        setIconImage(Toolkit.getDefaultToolkit().getImage(imageURL).getScaledInstance(16, 16, Image.SCALE_DEFAULT));

        JPanel paneLayout = new javax.swing.JPanel();

        paneLayout.setLayout(layout);

        // Labels go in column 0 and their inputs in column 1, rows 0 to 3. The buttons share row 4
        // with a 15-pixel top inset. Reusing one constraints object works because setConstraints
        // stores a copy.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(jlab[0], constraints);
        paneLayout.add(jlab[0]);
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(portField, constraints);
        paneLayout.add(portField);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(jlab[1], constraints);
        paneLayout.add(jlab[1]);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(fileField, constraints);
        paneLayout.add(fileField);
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(jlab[2], constraints);
        paneLayout.add(jlab[2]);
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(debugBox, constraints);
        paneLayout.add(debugBox);
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(jlab[3], constraints);
        paneLayout.add(jlab[3]);
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(vacmBox, constraints);
        paneLayout.add(vacmBox);
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.insets = new Insets(15, 5, 5, 5);
        layout.setConstraints(startButton, constraints);
        paneLayout.add(startButton);
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.insets = new Insets(15, 5, 5, 5);
        layout.setConstraints(cancelButton, constraints);
        paneLayout.add(cancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(paneLayout, BorderLayout.CENTER);
    }

    public static void main(String[] args) {
        Wield wield = Wield.getInstance();

        wield.validateInvoke("AdventNet SNMPUtilities", true);

        if (!wield.isBare()) {
            System.exit(0);
        }

        String usage = "ProxyForwarderApplication [-d] [-vacm] port configurationFile";
        String[] optStrn = { "-d", "-vacm" };
        String[] dVals = { "None", "None" };
        ParseOptions opt = new ParseOptions(args, optStrn, dVals, usage);

        gateway = new ProxyForwarder();

        // For "-d 161 conf/p.ser" the two positionals remain, so the server starts directly with
        // the full original array, -d included.
        if (opt.remArgs.length != 2) {
            ProxyForwarderApplication gate = new ProxyForwarderApplication();

            gate.setSize(200, 200);
            gate.setVisible(true);
        } else {
            invokeMain(args);
        }
    }

    private static void invokeMain(String argv[]) {
        try {
            Class class1 = ((Object)gateway).getClass();
            Class[] class2 = new Class[1];

            // The parameter type must be String[] to match main(String[]).
            class2[0] = new String[0].getClass();

            Method method = class1.getMethod("main", class2);

            if (method == null) {
                throw new Exception("No main() defined");
            }

            // Wrapping argv in a one-element array makes invoke pass it as the single String[]
            // argument instead of spreading its elements. The null receiver requires main to be
            // static.
            Object aobj[] = new Object[1];

            aobj[0] = argv;

            String result = (String) method.invoke(null, aobj);
        } catch (Exception e) {
            System.err.println("Exception starting server : " + e);
            e.printStackTrace();
        }
    }

    /**
     * Start appends flags after the positionals, so with both boxes ticked and default fields the
     * array is {"1161", "conf/config.ser", "-d", "-vacm"} on Unix. invokeMain runs on the event
     * thread and returns only when the invoked main does, before the frame is hidden. Cancel exits
     * with status 1.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("Start")) {
            String[] opt = new String[] { portField.getText(), fileField.getText() };

            if (debugBox.isSelected()) {
                // Grows the array by one and appends the flag; the same step follows for -vacm.
                String[] newOpt = new String[opt.length + 1];

                System.arraycopy(opt, 0, newOpt, 0, opt.length);
                newOpt[opt.length] = "-d";
                opt = newOpt;
            }

            if (vacmBox.isSelected()) {
                String[] newOpt = new String[opt.length + 1];

                System.arraycopy(opt, 0, newOpt, 0, opt.length);
                newOpt[opt.length] = "-vacm";
                opt = newOpt;
            }

            invokeMain(opt);
            setVisible(false);
            dispose();
        } else if (e.getActionCommand().equals("Cancel")) {
            setVisible(false);
            dispose();
            System.exit(1);
        }
    }

    /**
     * NoClassDefFoundError is an Error, so it passes any catch of Exception and ends construction
     * of the frame.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw(new NoClassDefFoundError(e.getMessage()));
        }
    }
}
