/*
 * Builds a Swing panel for editing a list of resources, each a source file paired with a
 * destination path, shown in a two-column read-only table. The rows live in two parallel Vectors,
 * sourceVector and destinationVector, that initialize() either takes from a Hashtable or creates
 * empty. The nested TableModel reads those Vectors directly rather than keeping a copy. The Add,
 * Modify, Delete, Clear and Browse buttons, clicks on the table and the Delete key each change the
 * Vectors or the text fields, then refresh the table. getResources() hands both Vectors back under
 * one key.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.general.PureUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

/**
 * The no-argument constructor leaves applet null, so getParameter falls back to
 * Utility.getParameter; init() runs once from either constructor.
 */
public class ResourceDetails  extends JPanel  implements ActionListener,KeyListener,MouseListener,DeploymentInterface {

  
      private boolean initialized = false;

  
      private Applet applet = null;

  
      /* Declaring the variables */
      JPanel topPanel = null;
      JPanel contentPanel = null;
      JPanel buttonPanel = null;
      JButton modifyButton = null;
      JButton deleteButton = null;
      JButton addButton = null;
      JButton clearButton = null;
      JPanel centerResourcePanel = null;
      JScrollPane resourceScrollPane = null;
      JTable resourceTable = null;
      JPanel sourcePanel = null;
      JLabel sourceLabel = null;
      JLabel destinationLabel = null;
      JTextField resourceSrcTextField = null;
      JTextField resourceDtnTextField = null;
      JButton resourceButton = null;
      GridBagConstraints cons = new GridBagConstraints();
      Insets inset;

	TableModel model = null;
	Vector sourceVector = null;
	Vector destinationVector = null;

    /**
     * Read once when the class loads; it is the base against which getDefaultDestination makes
     * destinations relative.
     */
    static String currentDirectory  = System.getProperty("user.dir");
  

      /* Constructor */

      public ResourceDetails() {
          init();
  }

  
      public ResourceDetails(Applet applet) {
		this.applet = applet;
          init();
  }

  
      public void actionPerformed(ActionEvent e) {

          e.getActionCommand();

          Object source = e.getSource();

          // A chooser is fetched on every event, but only the Browse branch uses it.
          BuilderFileChooser bfc = BuilderFileChooser.getBuilderFileChooser("Browse");

          if(source == resourceButton) {
		// Returns the chosen path, or null when the dialog is cancelled; on cancel both fields
		// keep their text.
		String selected = bfc.showDialog(resourceButton, 0, 0, "Deploy_Resource_Browse",null);
		if(selected == null)return;
		resourceSrcTextField.setText(selected);
		// The destination field is overwritten with a default derived from the chosen source, and
		// the user may still edit it before Add or Modify.
		resourceDtnTextField.setText(getDefaultDestination(selected));
          }
	   else if(source == addButton) {
		addRow();
	}
	else if(source == modifyButton) {
		modifyRow();
	}
	else if(source == deleteButton) {
		removeRow();
	}
	else if(source == clearButton) {
		clearFields();
	} 
  }


	/**
	 * Cached across all TableModel instances, so the String class is looked up only the first time
	 * a model is built.
	 */
	static Class stringClass;

	/**
	 * Holds no row data of its own: every call reads the outer panel's Vectors, so a change to
	 * them shows up once the table is refreshed.
	 */
	static class TableModel extends AbstractTableModel {

		private final ResourceDetails outer;

        String[] columnNames;
        Class[] classNames;
        
        TableModel(ResourceDetails outer){
            
            this.outer = outer;
            
            columnNames = new String[]{"SOURCE DIRECTORY","DESTINATION DIRECTORY"};

			// Both columns report String; the conditional fills the static cache on first use and
			// reuses it afterwards.
			classNames = new Class[]{
							stringClass == null ?
							stringClass = loadClass("java.lang.String") :
							stringClass,
							stringClass == null ?
							stringClass = loadClass("java.lang.String") :
							stringClass
						};
        }


        public Class getColumnClass(int col) {
			 return classNames[col];
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public int getRowCount() {
			// The row count comes from sourceVector alone, so destinationVector must be at least
			// as long or getValueAt fails for the last rows.
			return outer.sourceVector.size();
        }

        public Object getValueAt(int row, int col) {
			if(col == 0) {
				return outer.sourceVector.elementAt(row);
			}
			if(col == 1) {
				return outer.destinationVector.elementAt(row);
			}
			return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {

        }   
    }

      /**
       * Validates the source field and fills a blank destination with the default. It then appends
       * both values, so the two Vectors grow together, and clears the fields.
       */
      public void addRow() {

		String source = getSourceFile();
		if(validateSource(source) == false) {
			return;
		}
		if(getDestinationFile().equals("")) {
			resourceDtnTextField.setText(getDefaultDestination(source));
		}
		sourceVector.addElement(source);
		if(destinationVector != null) {
			destinationVector.addElement(getDestinationFile());
		}
		else {
			destinationVector = new Vector();
			destinationVector.addElement(getDestinationFile());
		}
		clearFields();
     }
     /**
      * Turns a checked ClassNotFoundException into a NoClassDefFoundError, which can be thrown
      * from a field initializer expression without a throws clause.
      */
     static Class loadClass(String str){
        try{
         return Class.forName(str);
        }catch(ClassNotFoundException e){
          throw new NoClassDefFoundError(e.getMessage());
        }
    }

	/**
	 * Calling updateUI here is what redraws the table after addRow, modifyRow or removeRow has
	 * changed the Vectors.
	 */
	private void clearFields(){
		resourceSrcTextField.setText("");
		resourceDtnTextField.setText("");
		resourceTable.clearSelection();
		resourceTable.updateUI();
	}     

      public void destroy() {
     } 
      
      public void disappear() {
     }

		 /**
		  * Runs on every mouse click on the table; it copies the selected row into the fields so
		  * Modify can write the edited values back. With no selection it does nothing.
		  */
		 public void editRow() {
		   int row = resourceTable.getSelectedRow();
		   if(row == -1) {
			return;
		   }
		   resourceSrcTextField.setText((String) sourceVector.elementAt(row));
		   resourceDtnTextField.setText((String) destinationVector.elementAt(row));
		}

		/**
		 * Resolves the path to canonical form first, so ".." and similar parts do not stop the
		 * prefix match in getDestinationPath; if that fails it prints the trace and returns null.
		 */
		private String getDefaultDestination(String selected) {
			File selectedFile = null;
			String fullpath = null;
			try {
				selectedFile = new File(selected);
				fullpath = selectedFile.getCanonicalPath();
			} catch(Exception e) {
				e.printStackTrace();
				return null;
			}
			return getDestinationPath(currentDirectory,fullpath);
		}

		private String getDestinationFile() {
			return resourceDtnTextField.getText().trim();
		}

		/**
		 * Gives the destination for a resource path. A path outside projectDir keeps only its file
		 * name: with "/" as separator, projectDir "/work/proj" and resPath "/tmp/x/a.gif" give
		 * "a.gif". Inside projectDir the relative path from PureUtils is used. If that comes back
		 * unchanged, only the name after the last separator is kept.
		 */
		public String getDestinationPath(String projectDir,String resPath) {
			String revisedPath = null;
			// A substring test rather than a prefix test: projectDir matching anywhere inside
			// resPath counts as inside.
			if(resPath.indexOf(projectDir)== -1) {
				revisedPath = resPath.substring(resPath.lastIndexOf(File.separator) + 1);
			}
			else {
				String interPath = PureUtils.getRelativePath(projectDir,resPath,null);
				if(interPath.equals(resPath)) {
					revisedPath = interPath.substring(interPath.lastIndexOf(File.separator)+1);
				}
				else {
					revisedPath = interPath;
				}
			}
			return revisedPath;
		}


	public String getParameter(String name) {
		String str = null;		
		if(applet != null) {
			str = applet.getParameter(name);
		}
		else { 
			str = (String) Utility.getParameter(name);
		}
		return str;
	} 

		 public String[] getProjectParameters() {
			return (new String[]{});
		 }
		 /**
		  * Returns null unless both Vectors exist. Otherwise it returns a one-entry table whose
		  * "RESOURCE" value is an array holding the panel's own two Vectors, source first and
		  * destination second.
		  */
		 public Hashtable getResources() {
			Hashtable resHash = null;
			if((sourceVector != null) && (destinationVector != null)) {
				Vector resPath[] = new Vector[2];
				resPath[0] = sourceVector;
				resPath[1] = destinationVector;
				resHash = new Hashtable(1);
				resHash.put("RESOURCE",resPath);
			}
			/**
			 * This function is to be used to return the RESOURCE entry
			 */
			return resHash;
		}

		private String getSourceFile() {
			return resourceSrcTextField.getText().trim();
		}

      /**
       * Runs its body once; the flag is set even when a step throws, so a failed init is not
       * retried.
       */
      public void init() {
          if(initialized)
               return;
          // Grows the preferred size by a fixed amount over whatever the empty panel reports, then
          // sizes the panel to match.
          setPreferredSize(new Dimension(this.getPreferredSize().width + 533 , this.getPreferredSize().height + 415) );
          this.setSize(this.getPreferredSize());
          Container container = this;

          container.setLayout(new BorderLayout());
          try {
                    // Order matters: setUpGUI and setUpProperties use the components that
                    // initVariables creates, so running them first would hit null fields.
                    initVariables();      // Initialize your variables.     

                    setUpGUI(container);  // Set up the GUI

                    setUpProperties();    // Apply your properties

                    setUpConnections();   // Connect the objects with the code.

          } catch(Exception e) {
                    showStatus("Error in init method",e);
          }
          initialized = true;           // Set the initialized Flag to true indicating end of code.
  }

 
      
      public void initVariables() {
     
          //Objects are Created Dynamically here
          
          topPanel = new JPanel();
      
          contentPanel = new JPanel();
      
          buttonPanel = new JPanel();
      
          modifyButton = new JButton();
      
          deleteButton = new JButton();
      
          addButton = new JButton();
      
          clearButton = new JButton();
      
          centerResourcePanel = new JPanel();
      
          resourceScrollPane = new JScrollPane();
      
          resourceTable = new JTable();
      
          sourcePanel = new JPanel();
      
          sourceLabel = new JLabel();
      
          destinationLabel = new JLabel();
      
          resourceSrcTextField = new JTextField();
      
          resourceDtnTextField = new JTextField();
      
          resourceButton = new JButton();

          // The panel is the single listener for all five buttons; actionPerformed tells them
          // apart by event source.
          resourceButton.addActionListener(this);

		  addButton.addActionListener(this);

		  deleteButton.addActionListener(this);

		  modifyButton.addActionListener(this);

		  clearButton.addActionListener(this);
      }
      
 /**
  * params[0] must be a Hashtable or null. With a Hashtable, its "SOURCERES" and "DESTINATIONRES"
  * Vectors become the live row data, so later edits change those same Vector objects. With null,
  * empty Vectors are used. Either way a new model is built over them.
  */
 public void initialize(Object[] params) {

		model = null;
		Hashtable intHash = (Hashtable) params[0];
		if(intHash != null ) {
			sourceVector = (Vector) intHash.get("SOURCERES");
			destinationVector = (Vector) intHash.get("DESTINATIONRES");
			setUpModel();
		}
		else {
			sourceVector = new Vector(1);
			destinationVector = new Vector(1);
			setUpModel();
		}
}

		public void keyPressed(KeyEvent e) {
		}
		
		public void keyReleased(KeyEvent e) {
			int key = e.getKeyCode();
			
			// 127 is the Delete key
			if(key == 127) {
				removeRow();
				// removeRow has already cleared the fields; this second call repeats that.
				clearFields();
			}
		}
			
		public void keyTyped(KeyEvent e) {
		}

	  /**
	   * Needs a selected row, which editRow normally fills into the fields. It validates the
	   * source and fills a blank destination with the default, then replaces both entries at that
	   * index.
	   */
	  public void modifyRow() {
		int row = resourceTable.getSelectedRow();
		if(row == -1) {
			return;
		}
		String source = getSourceFile();
		if(validateSource(source) == false) {
			return;
		}
		if(getDestinationFile().equals("")) {
			resourceDtnTextField.setText(getDefaultDestination(source));
		}
		sourceVector.setElementAt(getSourceFile(),row);
		destinationVector.setElementAt(getDestinationFile(),row);		
		clearFields();
	}



    public void mouseClicked(MouseEvent e) {
		editRow();
	}
	
	public void mouseEntered(MouseEvent e) {
	}
	
	public void mouseExited(MouseEvent e) {
	
	}
	
	public void mousePressed(MouseEvent e) {
	}
	
	public void mouseReleased(MouseEvent e) {
		
	}


     /**
      * Removes the same index from both Vectors so they stay paired; with no selection it only
      * clears the fields.
      */
     public void removeRow() {
		int row = resourceTable.getSelectedRow();
		if(row != -1) {
			sourceVector.removeElementAt(row);
			destinationVector.removeElementAt(row);
		}
		clearFields();
     }

	/**
	 * Writes every field of the shared cons object. Reusing it for each add is possible because
	 * GridBagLayout keeps its own copy of the constraints it is given.
	 */
	public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady) {

          cons.gridx = gridx;
          cons.gridy = gridy;
          cons.gridwidth = gridwidth;
          cons.gridheight = gridheight;
          cons.weightx = weightx;
          cons.weighty = weighty;
          cons.anchor = anchor;
          cons.fill = fill;
          cons.insets = insets;
          cons.ipadx = ipadx;
          cons.ipady = ipady;
  }


  
/* Connect the user defined objects or code reusability objects in this method */
     
      public void setUpConnections() {
      }

  
/* Organize the GUI and add your objects to the container specified */

      public void setUpGUI(Container container) {

          container.add(topPanel,"Center");

          topPanel.setLayout(new BorderLayout(5,5));

          topPanel.add(contentPanel,"Center");
          contentPanel.setLayout(new BorderLayout(5,5));

          contentPanel.add(buttonPanel,"South");
          // The four buttons sit in one row ordered by gridx: Add at 0, Modify at 1, Delete at 2,
          // Clear at 3, whatever order they are added in.
          buttonPanel.setLayout(new GridBagLayout());
          inset = new Insets(10,5,10,5);
          setConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,4);
          buttonPanel.add(modifyButton,cons);

          inset = new Insets(10,5,10,10);
          setConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,4);
          buttonPanel.add(deleteButton,cons);

          inset = new Insets(10,5,10,5);
          setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,4);
          buttonPanel.add(addButton,cons);

          inset = new Insets(10,5,10,5);
          setConstraints(3,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,4);
          buttonPanel.add(clearButton,cons);

          contentPanel.add(centerResourcePanel,"Center");
          centerResourcePanel.setLayout(new BorderLayout(5,5));

          centerResourcePanel.add(resourceScrollPane,"Center");
          resourceScrollPane.getViewport().add(resourceTable);

          centerResourcePanel.add(sourcePanel,"South");
          // Labels sit in column 0 and the text fields in column 1, which gets the only horizontal
          // weight and fill so it takes the extra width. Browse sits beside the source field in
          // column 2.
          sourcePanel.setLayout(new GridBagLayout());
          inset = new Insets(10,5,10,5);
          setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,5);
          sourcePanel.add(sourceLabel,cons);

          inset = new Insets(10,5,10,5);
          setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,5);
          sourcePanel.add(destinationLabel,cons);

          inset = new Insets(10,5,10,5);
          setConstraints(1,0,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,5);
          sourcePanel.add(resourceSrcTextField,cons);

          inset = new Insets(10,5,10,5);
          setConstraints(1,1,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,5);
          sourcePanel.add(resourceDtnTextField,cons);

          inset = new Insets(10,5,10,5);
          setConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,4);
          sourcePanel.add(resourceButton,cons);

      }

	/**
	 * Builds a fresh model over the current Vectors and attaches the key and mouse listeners to
	 * the table; initialize() calls it on each invocation.
	 */
	public void setUpModel() {

		model = new TableModel(this);
		resourceTable.setModel(model);
		resourceTable.updateUI();		
		resourceTable.addKeyListener(this);
		resourceTable.addMouseListener(this);
	}

  
/* You may use this method to set the properties for all the objects present in your container. */

      public void setUpProperties() {
          
          // Each component's properties sit in their own try, so one failure is logged and the
          // remaining components are still set up.
          try {
        contentPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + contentPanel,e);
          }
          
          try {
        buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + buttonPanel,e);
          }
          
          try {
        modifyButton.setText("Modify");
        modifyButton.setFont(new Font("Dialog", Font.PLAIN, 12));
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + modifyButton,e);
          }
          
          try {
        deleteButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        deleteButton.setText("Delete");
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + deleteButton,e);
          }
          
          try {
        addButton.setText("Add");
        addButton.setFont(new Font("Dialog", Font.PLAIN, 12));
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + addButton,e);
          }
          
          try {
        clearButton.setText("Clear");
        clearButton.setFont(new Font("Dialog", Font.PLAIN, 12));
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + clearButton,e);
          }
          
          try {
        resourceTable.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + resourceTable,e);
          }

          
          try {
        sourcePanel.setBackground(new Color(-3355444));
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + sourcePanel,e);
          }
          
          try {
        sourceLabel.setText("Source");
        sourceLabel.setForeground(new Color(-16764109));
        sourceLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + sourceLabel,e);
          }
          
          try {
        destinationLabel.setForeground(new Color(-16764109));
        destinationLabel.setText("Destination");
        destinationLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + destinationLabel,e);
          }
          
          try {
        resourceButton.setText("Browse");
        resourceButton.setFont(new Font("Dialog", Font.PLAIN, 12));
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + resourceButton,e);
          }
      
		  // These sizes add fixed offsets to each panel's current preferred size, so they depend
		  // on the components and borders already set above.
		  sourcePanel.setPreferredSize(new Dimension(this.sourcePanel.getPreferredSize().width + 251, this.sourcePanel.getPreferredSize().height + 44) );
      
		  resourceScrollPane.setPreferredSize(new Dimension(this.resourceScrollPane.getPreferredSize().width + 313, this.resourceScrollPane.getPreferredSize().height + 89) );
      
	  	  centerResourcePanel.setPreferredSize(new Dimension(this.centerResourcePanel.getPreferredSize().width + 10, this.centerResourcePanel.getPreferredSize().height + 10) );
      
		  buttonPanel.setPreferredSize(new Dimension(this.buttonPanel.getPreferredSize().width + 132, this.buttonPanel.getPreferredSize().height ) );
      
		  contentPanel.setPreferredSize(new Dimension(this.contentPanel.getPreferredSize().width + 18, this.contentPanel.getPreferredSize().height + 27) );
      }

      public void show(Object[] args) {
      }
     
      public void showStatus(String message) {
          System.out.println("Internal Error :" + message);
      }
     
      public void showStatus(String message,Exception e) {
          System.out.println("Internal Error :" + message);
          e.printStackTrace();
      }

      public void start() {
      }

      public void stop() {
      }

	  /**
	   * Always returns a new empty Hashtable; the resource rows are exposed through getResources
	   * instead.
	   */
	  public Hashtable sync() { 

		Hashtable hash = new Hashtable();	

		return hash;
	 }     
     
	/**
	 * Rejects an empty path and a path that does not exist on disk, each with an error dialog. The
	 * first case moves focus to the source field and the second selects its text so it can be
	 * retyped.
	 */
	private boolean validateSource(String source) {
		if((source == null) || source.equals("")) {
			JOptionPane.showMessageDialog(this,"Specify a valid File Name ","Invalid Entry",JOptionPane.ERROR_MESSAGE);
			resourceSrcTextField.requestFocus();
			return false;
		}
		File sourceFile = new File(source);
		if(sourceFile.exists() == false) {
			JOptionPane.showMessageDialog(this," File " +source+" does not exist !. Please verify.","Invalid Entry",JOptionPane.ERROR_MESSAGE);
			resourceSrcTextField.selectAll();
			return false;
		}
		return true;
	}

}
