/*
 * Implements a dialog for choosing Java command-line options in three groups (JAVA, SECURITY, RMI)
 * and giving each one a value. Each group keeps its own list of "option=value" entries in
 * contents, and the on-screen list shows only the selected group's entries. Picking an option adds
 * "option=" to that list, and each key released in the value field rewrites the selected entry.
 * getVariables joins each non-empty group into one string, and initialize splits such strings back
 * into the groups. Callers get the shared instance through getInstance, call initialize, then call
 * showDialog, whose result is true after OK and false after Cancel or closing the window.
 */
package com.adventnet.builder.propertyform;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>A common dialog window used to edit the Java Parameters
 * This Class gives the functionality of selecting
 * the parameters from the List of parameters available for the different application
 * </p>
 */

public class JavaParamDialog extends CustomDialog implements ListSelectionListener,ActionListener,KeyListener,ItemListener
{

    ////////////// Basic Commponents//////////////////
    private JComboBox compilerOption_combo;
    private JComboBox compiler_combo = null;
    private JButton remove_button, ok, cancel;
    private JTextField value_text;
    private String param1 = "";
    private Vector optionLists;
    private JList param_list;
    private JLabel optionLabel,variableLabel ,valueLabel;
    private JScrollPane scrollPane;

    /**
     * Row 0 holds the group names; row g+1 holds the options for group g. Index 0 of each option
     * row is the "Options" heading, which itemStateChanged never adds as a parameter.
     */
    private String j_param[][] = {
                        {"JAVA","SECURITY","RMI"},
                        {"Options",
                        "-Djava.ext.dirs"
                        ,"-Xbootclasspath",
                        "-Djava.compiler",
                        "-Xdebug",
                        "-Xmsn","-Xmxn"},

                        {"Options",
                        "-Djava.security.manager",
                        "-Djava.security.policy"
                        },
                        {"Options"
                        ,"-Djava.rmi.server.codebase",
                        "-Djava.rmi.server.disableHttp",
                        "-Djava.rmi.server.hostname",
                        "-Djava.rmi.dgc.leaseValue",
                        "-Djava.rmi.server.logCalls",
                        "-Djava.rmi.server.useCodebaseOnly",
                        "-Djava.rmi.server.useLocalHostname"
                        }
                    };

    /**
     * Mirrors the contents vector of the group selected in compiler_combo, entry for entry, so a
     * list index is also an index into that vector.
     */
    private DefaultListModel paramModel = new DefaultListModel();

    //////////// Making Javaparamdialog as singleton class////////////////////////////////
    public static JavaParamDialog javaParam = null;
    private String values[] = new String[j_param[0].length];
    /**
     * One Vector of "option=value" strings per group, in the same order as compiler_combo's items;
     * kept alongside paramModel by every edit.
     */
    private Vector contents = new Vector(j_param[0].length);
    private boolean isValueChanged = false;
    /**
     * Set by keyReleased so that valueChanged skips copying the selected entry back into the text
     * field for one event; valueChanged clears it after every event. checkIfPresent also leaves
     * its result here.
     */
    private boolean flag=false;

    /**
     * Constructs and returns the <CODE>JavaParamDialog</CODE> object.
     */
    public JavaParamDialog()
	{
		super(BuilderVariables.getTopFrame(),true);
        setTitle(BuilderUtils.getString("Java Parameters"));
        Container javaParamsDialog = getContentPane();
        javaParamsDialog.setLayout(new BorderLayout());
        JPanel commandArea = new JPanel();
        commandArea.setPreferredSize(new Dimension(360,270));
        GridBagLayout gridBagLayout = new GridBagLayout();
        commandArea.setLayout(gridBagLayout);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        JPanel buttonArea = new JPanel(new FlowLayout());
        buttonArea.setPreferredSize(new Dimension(350,50));

        // One empty Vector is created per group before any listener can run, because every handler
        // indexes contents by compiler_combo's selected index.
        optionLists = new Vector(1,1);
        optionLists.addElement(j_param[1]);
        optionLists.addElement(j_param[2]);
        optionLists.addElement(j_param[3]);
        for(int cont = 0 ; cont < j_param[0].length ; cont++)
		{
			contents.add(new Vector());
		}

        compiler_combo = new JComboBox(j_param[0]);
        compiler_combo.addItemListener(this);

        optionLabel = new JLabel(BuilderUtils.getString("Options"));
        variableLabel = new JLabel(BuilderUtils.getString("Variables"));
        compilerOption_combo = new JComboBox(j_param[1]);
        compilerOption_combo.addItemListener(this);
        compilerOption_combo.setSelectedIndex(0);
        valueLabel = new JLabel(BuilderUtils.getString("Value"));
        value_text = new JTextField("Value");
		remove_button = new JButton(BuilderUtils.getString("Remove"));
		remove_button.setPreferredSize(new Dimension(100,30));
        param_list = new JList(paramModel);
        param_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        param_list.addListSelectionListener(this);
        scrollPane = new JScrollPane(param_list);
        param_list.setVisibleRowCount(5);
        param_list.setFixedCellHeight(25);
        param_list.setFixedCellWidth(70);
        ok = new JButton(BuilderUtils.getString("OK"));
        ok.setPreferredSize(new Dimension(100,30));
        cancel = new JButton(BuilderUtils.getString("Cancel"));
        cancel.setPreferredSize(new Dimension(100,30));

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;

        gridBagLayout.setConstraints(optionLabel,gridBagConstraints);
        commandArea.add(optionLabel);

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth=GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;

        gridBagLayout.setConstraints(variableLabel,gridBagConstraints);
        commandArea.add(variableLabel);

        // Row 1 places the group combo under the "Options" label and the option combo under the
        // "Variables" label.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
       	gridBagLayout.setConstraints(compiler_combo,gridBagConstraints);
        commandArea.add(compiler_combo);

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagLayout.setConstraints(compilerOption_combo,gridBagConstraints);
        commandArea.add(compilerOption_combo);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        gridBagLayout.setConstraints(valueLabel,gridBagConstraints);
        commandArea.add(valueLabel);

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagLayout.setConstraints(value_text,gridBagConstraints);
        commandArea.add(value_text);

        // The list starts at row 6 and spans three rows with weighty 1, so it takes all extra
        // vertical space when the dialog grows.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridheight = 3;
        gridBagLayout.setConstraints(scrollPane,gridBagConstraints);

        commandArea.add(scrollPane);

        buttonArea.add(ok);
        buttonArea.add(cancel);
		buttonArea.add(remove_button);

        javaParamsDialog.add(commandArea,BorderLayout.CENTER);
        javaParamsDialog.add(buttonArea,BorderLayout.SOUTH);

        remove_button.addActionListener(this);
        ok.addActionListener(this);
        cancel.addActionListener(this);
		value_text.addKeyListener(this);
        this.setSize(500,400);
        Assorted.positionTheWindow(this,"Center");
    }

    /**
     * Handles the different actions of the components present in this dialog
     * @param ie <CODE>ActionEvent</CODE> which has been fired by the components when an action is performed
     */
    public void actionPerformed(ActionEvent ie)
	{
        try
		{
            // Removes the selected entry from both the list and the group's vector. With nothing
            // selected the index is -1, so removeElementAt throws and the catch below prints the
            // message.
            if(ie.getSource().equals(remove_button))
			{
                int sel_index = param_list.getSelectedIndex();
                paramModel.removeElement(param_list.getSelectedValue());
                ((Vector)contents.elementAt(compiler_combo.getSelectedIndex())).removeElementAt(sel_index);
			    value_text.setText("");
                // Keeps a selection after removal: the entry that moved into the removed slot, or
                // the new last entry when the last one was removed. With three entries and index 2
                // removed, the size becomes 2, which equals sel_index, so index 1 is selected.
                if(sel_index < param_list.getModel().getSize())
				{
                   param_list.setSelectedIndex(sel_index);
                }
				else if(sel_index == param_list.getModel().getSize())
				{
                   param_list.setSelectedIndex(sel_index-1);
                }
            }
			else if(ie.getSource().equals(ok))
			{
                for(int index = 0; index < j_param[0].length ; index++)
				{
					values[index] = "";
				}
				// showDialog reads this flag once setVisible(true) returns, so it must be set
				// before the dialog is hidden.
				isValueChanged = true;
                setVisible(false);

            }
			else if(ie.getSource().equals(cancel))
			{
                cancelOrWindowClose();
            }
		}
		catch(Exception excep)
		{
            System.out.println("Exception : "+excep.getMessage());
        }
    }
	/** Cancels the operation or closes the Window */
	private void cancelOrWindowClose()
	{
		isValueChanged = false;
        setVisible(false);
	}
	/** Checks for the existing parameters to prevent duplicate entry  */
	private boolean checkIfPresent(String param_value)
	{
		flag = false;
		for(int i=0; i<paramModel.size();i++)
		{
			flag = ((String)paramModel.elementAt(i)).startsWith(param_value);
			if(flag) break;
		}
		return flag;
	}
	/** Setting only one instance of this object */
    public static JavaParamDialog getInstance()
	{
        // Lazily creates the single shared dialog; showDialog uses this static field, so an
        // instance must be obtained here before showDialog is called.
        if(javaParam == null)
		{
            javaParam = new JavaParamDialog();
        }
        return javaParam;
    }
	/** Returns the entered options, one string for each group that has any */
    public String[] getVariables()
	{
		// The result has one slot per non-empty group, so its indexes do not line up with the
		// group indexes when a group is empty.
		int non_zero_item = 0;
		for (int i=0; i<contents.size();i++)
		{
			if (((Vector)contents.elementAt(i)).size( )!= 0)
			non_zero_item++;
		}

        String[] variables = new String[non_zero_item];
        int set_value = -1;
		for(int i = 0;i < contents.size();i++)
		{
			Vector use = (Vector)contents.elementAt(i);
			if(use.size()<=0)
			{
				continue;
			}
			set_value++;
			variables[set_value] = "";
			// Each entry is preceded by a space; a JAVA group holding "-Xdebug=" and "-Xmsn=64m"
			// becomes " -Xdebug= -Xmsn=64m".
			for(int j = 0;j < use.size();j++)
			{
				variables[set_value] = variables[set_value] + " " + (String)use.elementAt(j);
			}
        }
		return variables;
    }


	/**
	 * Used to initialize the values into the parameter list when the
	 * Dialog is invoked again for editing the values
	 */
	public void initialize(String[] values)
	{
        if(values != null)
		{
			// The strings are joined with no separator, so any spacing must already be inside
			// them.
			String javaparam = "";
			for (int set_int = 0;set_int < values.length ;set_int++)
			{
				javaparam = javaparam+values[set_int];
			}
			// Existing entries of all groups are discarded and rebuilt only from the passed
			// strings; a null argument keeps them and only clears the value field.
			contents.removeAllElements();
			for(int cont = 0 ;cont < j_param[0].length ; cont++)
			{
				contents.add(new Vector());
			}

			Vector main_vect = new Vector();
			for(int i = 1; i < j_param.length ; i++)
			{
				int op_cnt = 0,defp = 0;
				// For every option name (the "Options" heading included) found in the joined text,
				// records where it first occurs and which group it belongs to; a later repeat of
				// the same name is not recorded.
				for(int j = 0 ; j < j_param[i].length ; j++)
				{
					if(javaparam.indexOf(j_param[i][j]) >-1)
					{
						Hashtable htt = new Hashtable();
						String[] word = {"", ""};
						String cont_count = String.valueOf(i-1);

						htt.put("pos",new Integer(javaparam.indexOf(j_param[i][j])));
						htt.put("index",cont_count);
						main_vect.addElement(htt);
						defp++;
					}
				}
			}
			// Once the starts are in order, each entry is the text from one recorded start to the
			// next, and the last runs to the end. For " -Xdebug= -Xmsn=64m", -Xdebug is found at 1
			// and -Xmsn at 10, giving "-Xdebug= " with its trailing space and "-Xmsn=64m".
			Vector main_vects = sort(main_vect);

			String firstIndex = "";
			if(main_vects.size() > 0)
			{
				Hashtable ht1,ht2;
				ht1 = new Hashtable();
				ht2 = new Hashtable();
				for(int i = 0;i < main_vects.size()-1;i++)
				{
					ht1 = (Hashtable)main_vects.elementAt(i);
					ht2 = (Hashtable)main_vects.elementAt(i+1);
					String set = javaparam.substring(((Integer)ht1.get("pos")).intValue(),((Integer)ht2.get("pos")).intValue());
					((Vector)contents.elementAt(new Integer((String)ht1.get("index")))).addElement(set);
				}

				Hashtable clast = (Hashtable)main_vects.elementAt(main_vects.size()-1);
				((Vector)contents.elementAt(new Integer((String)clast.get("index")))).addElement(javaparam.substring(((Integer)clast.get("pos")).intValue(),javaparam.length()));
			}

			int fun_call=0;
			// Group 0 is loaded by hand because selecting index 0 on a combo already at index 0
			// fires no item event, so itemStateChanged would not refill the list.
			paramModel.removeAllElements();
			Vector vector = (Vector)contents.elementAt(0);
            while(fun_call < vector.size())
			{
				paramModel.addElement((String)vector.elementAt(fun_call));
				fun_call++;
			}
			compiler_combo.setSelectedIndex(0);
			if(vector.size()>0)
			param_list.setSelectedIndex(0);
			}
		value_text.setText("");
    }
   /** An Interface used to handle the different events handled by the Different Comboboxes*/
   public void itemStateChanged(ItemEvent ie)
	{
		if(ie.getSource().equals(compilerOption_combo))
		{
			// Only a SELECTED event for a real option adds an entry; the deselection event and the
			// "Options" heading are ignored.
			if((compilerOption_combo.getSelectedIndex() != 0)&&(ie.getStateChange()== ItemEvent.SELECTED))
			{
				int loc = paramModel.size();
				String param=compilerOption_combo.getSelectedItem().toString()+"=";
				if(!checkIfPresent (param))
				{
					// Appends "option=" to both the list and the group's vector, then selects it;
					// checkIfPresent has just left flag false, so valueChanged shows the empty
					// value and focuses the text field for typing.
					paramModel.add(loc ,new String(param));
					((Vector)contents.elementAt(compiler_combo.getSelectedIndex())).addElement(param);
					param_list.setSelectedIndex(loc);
					value_text.grabFocus();
				}
			}
		}
		else if(ie.getSource().equals(compiler_combo))
		{
			if(ie.getStateChange()== ItemEvent.SELECTED)
			{
				// Switching groups reloads the list from that group's vector and gives the option
				// combo a model for the new group's option row.
				paramModel.removeAllElements();
				value_text.setText("");
				Vector vector = (Vector)contents.elementAt(compiler_combo.getSelectedIndex());
                for(int basecount=0; basecount<vector.size();basecount++)
				{
					 paramModel.addElement(vector.elementAt(basecount));
				}
                if(paramModel.size()>0)
				{
                	param_list.setSelectedIndex(0);
				}
				compilerOption_combo.setModel(new JComboBox(j_param[compiler_combo.getSelectedIndex()+1]).getModel());
			}
		}
	}
	/** A Interface used to listen to the events handled by the Key pressed */
	public void keyPressed(KeyEvent ke)
	{
	}
	/** An Interface used to listen to the events handled  during the Key released */
	public void keyReleased(KeyEvent ke)
	{
		// Set before the list changes so that the re-selection below does not overwrite the text
		// being typed.
		flag=true;
		try
		{
			int x = param_list.getSelectedIndex();
			String old_value;
			if(x>=0)
			{
				old_value = paramModel.elementAt(x).toString();
				// Keeps everything up to and including the first "=" and appends the field text,
				// so "-Xdebug=" with "yes" typed becomes "-Xdebug=yes". An entry without "=" gives
				// an empty prefix and is replaced by the text alone.
				param1 = old_value.substring(0,old_value.indexOf("=")+1);
				paramModel.removeElementAt(x);
				String new_value = param1+value_text.getText();
				paramModel.add(x,new String(new_value));
				((Vector)contents.elementAt(compiler_combo.getSelectedIndex())).setElementAt(new_value,x);
				param_list.setSelectedIndex(x);
			}
		}
		catch(Exception e)
	   	{
			e.printStackTrace();
	   	}
	}
	public void keyTyped(KeyEvent ke)
	{
	}

	/** Returns True if paramters are set else it returns false */
	public boolean showDialog()
	{
		// Uses the shared instance, which must already exist. The return value reflects OK or
		// Cancel only when setVisible(true) returns after the dialog is hidden, as it does for a
		// modal dialog.
		javaParam.setVisible(true);
		return isValueChanged;
	}
     /** Sort the Value of position inorder to access them */
     private Vector sort(Vector main_vect)
    {
		Hashtable start;
		Hashtable end;
    	// Orders the recorded starts by ascending "pos" in place by swapping any later entry with
    	// a smaller position into slot i; the same vector is returned.
    	for(int i = 0; i < main_vect.size() ;i++)
		{
	    	for(int j = i+1;j< main_vect.size();j++)
			{
		    	start = (Hashtable)main_vect.elementAt(i);
		    	end = (Hashtable)(main_vect.elementAt(j));
		    	if(((Integer)end.get("pos")).compareTo(((Integer)start.get("pos")))<0)
				{
					main_vect.setElementAt(end,i);
					main_vect.setElementAt(start,j);
				}
		    }
		}
		for(int z = 0; z <main_vect.size() ;z++)
			{
				Hashtable showhash = (Hashtable)main_vect.elementAt(z);
			}
		return main_vect;
	}
    public void valueChanged(ListSelectionEvent lse)
	{
	    // Puts the text after the first "=" of the newly selected entry into the value field, so
	    // "-Xmsn=64m" shows "64m".
	    if((flag == false)&&(param_list.getSelectedIndex() != -1))
		{
			int index = param_list.getSelectedIndex();
			String element = paramModel.elementAt(index).toString();
			String newValue = element.substring(element.indexOf("=") + 1,element.length());
			value_text.setText(newValue);
			value_text.grabFocus();
	    }
	    flag =false;
	}
		/**
		 * Closing the window is treated the same as Cancel, so showDialog returns false.
		 */
		public void windowClosing(WindowEvent windowevent)
	{
		cancelOrWindowClose();
	}



}
