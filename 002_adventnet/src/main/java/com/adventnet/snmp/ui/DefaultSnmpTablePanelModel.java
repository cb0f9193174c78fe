/*
 * Presents an SNMP table, fetched and stored by the ClippedTable superclass, as a Swing-style
 * table model that shows a sliding window of columns. The window width is visibleColumnCount and
 * its left edge is the scroll offset hscrbarval. When the table has more columns than the window
 * holds, view column c maps to model column displayOrder[c+hscrbarval]; otherwise it maps to
 * displayOrder[c]. Row positions go through the inherited indeces array, which sortColumn rebuilds
 * as a permutation of row numbers. setTableOID or setObjectIDList must run before column queries,
 * because they fill the column vectors and display-order arrays and locate the row-status column
 * used for deletion.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ClippedTable;
import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.utils.LogManager;
import com.adventnet.builder.utils.window.MessageWindow;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Color;
import java.awt.TextField;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class DefaultSnmpTablePanelModel extends ClippedTable implements SnmpTablePanelModel {
    /**
     * Width of the horizontal column window. setTableViewColumnCount caps it at
     * getTotalColumnCount.
     */
    private int visibleColumnCount = 5;
    /**
     * Initial visible row count, handed to the superclass by init.
     */
    private int visibleRowCount =5;
    private boolean split = false;
    /**
     * Kept only so getColumnsPerGet can report it; the superclass receives it as the varbind
     * count.
     */
    private int columnsPerGet = 0;

    /**
     * When true, the superclass runs in table mode 2 instead of 1, and the getEntriesFrom methods
     * use the index-based cursor calls.
     */
    private boolean isGetFromIndex = false;
    private boolean retrievalMode = false;
    /**
     * Model column that the three sort routines compare; setColumnOrder sets it before sorting
     * starts.
     */
    private int columnIndex = 0;

    /**
     * User-supplied headers, one slot per column MIB node; a null slot falls back to the node's
     * label.
     */
    private String customColumnNames[] = null;

    private JTable table=null;
    private Vector columnNames=null;
    private Vector columnMibNodes=null;
    private Vector nodeSyntax=null;
    private boolean isRowAddAndDel=false;

    /**
     * Set by setTableViewColumnCount when the window width changes, and cleared again by
     * fireScrollBarMoved.
     */
    boolean isUpdateScrollBar=false;
    /**
     * Position of the RowStatus or EntryStatus column; when several match, the last one scanned
     * wins.
     */
    private int ADDandDELcol=0;
    private boolean isEntryStatus=false;
    private String tableoid=null;
    /**
     * Horizontal scroll offset: the number of model columns hidden to the left of the window.
     */
    private int hscrbarval=0;
    /**
     * Maps a scrolled view position to a model column. It is reset to the identity order whenever
     * the table is set, and nothing else in this class changes it.
     */
    private int displayOrder[];
    /**
     * Copy of displayOrder that fireColumnMoved permutes as columns are dragged;
     * convertColumnIndexToModel and isCellEditable read this copy.
     */
    private int tempDisplayOrder[];
    /**
     * When null, getColumnClass reports TextField for every column.
     */
    private Class[] columnClass;
    private SnmpTablePanelUI panelui = null;
    private SnmpTablePanel panel = null;
    /**
     * Custom header names stored at the index getColumnIndex gives, so a renamed column can still
     * be found by its new name.
     */
    Vector namesToIndex = new Vector();

    public DefaultSnmpTablePanelModel () {
        super();
        init(null);
    }

    public DefaultSnmpTablePanelModel (Applet applet) {
        super(applet);
        init(applet);
     }

     /**
      * Shared by both constructors; it pushes the default row count of five into the superclass.
      */
     private void init(Applet applet) {
         // sets the default number of visible rows
         super.setNumOfVisibleRows(visibleRowCount);
     }

     /**
      * Clamps the offset so the window cannot run past the last column. Example: with 8 columns
      * and a window of 5, a value of 6 is lowered step by step to 3, so view columns 0–4 show
      * model positions 3–7. The clamp applies only when the window is full and more columns exist
      * than fit.
      */
     public void fireScrollBarMoved(int value) {
        isUpdateScrollBar=false;
        hscrbarval=value;
        if((getColumnCount()>=visibleColumnCount) && (getTotalColumnCount()>visibleColumnCount) ) {
            while(hscrbarval>getTotalColumnCount()-getColumnCount()){
                hscrbarval--;
            }
        }
    }

    /**
     * Returns -1 when no table has been set or the scrolled position lies beyond tempDisplayOrder.
     * The offset is always added here.
     */
    public int convertColumnIndexToModel(int colIndex) {
        if((tempDisplayOrder!=null) && (tempDisplayOrder.length>(colIndex+hscrbarval)))
            return tempDisplayOrder[colIndex+hscrbarval];
        else return -1;
    }

    /**
     * Listeners are dropped rather than stored; views are updated through refresh() and the
     * repaint in setValueAt instead.
     */
    public void addTableModelListener(TableModelListener listen){}
    public void removeTableModelListener(TableModelListener listen){}

    /**
     * A name that resolves to a MIB node yields the node's sub-identifier, which need not be a
     * zero-based position. Any other name is looked up among the custom names stored by
     * setColumnNameAt, giving -1 if it is absent.
     */
    public int getColumnIndex(String name) {
        MibOperations mibOper=getMibOperations();
        MibNode node=mibOper.getMibNode(name);
        if(node!=null) return node.getSubid();
        else return namesToIndex.indexOf(name);
    }

    /**
     * When more columns exist than fit, the scroll offset is added before mapping through
     * displayOrder. A custom name takes precedence over the MIB node's label.
     */
    public String getColumnName(int index){

        if((getColumnCount()>=visibleColumnCount) && (getTotalColumnCount()>=visibleColumnCount))
         {
             if(customColumnNames!=null && customColumnNames[displayOrder[index+hscrbarval]]!=null)
                   return customColumnNames[displayOrder[index+hscrbarval]];
             else return getColumnMibNode(displayOrder[index+hscrbarval]).getLabel();
         }
        else
        {
            if(customColumnNames!=null && customColumnNames[displayOrder[index]]!=null)
                 return customColumnNames[displayOrder[index]];
            else return getColumnMibNode(displayOrder[index]).getLabel();
        }
    }

    /**
     * Replaces the inherited oidList with the given index OIDs before the superclass creates the
     * row; getColumnCount and setColumnNameAt also read oidList.
     */
    public void addRow(boolean setDefaultValues,SnmpOID indexOid[],String indices[]) throws DataException {
        oidList=indexOid;
        super.addRow(setDefaultValues,indices);
    }

    /**
     * Marks each row by writing the string 6 into the status column, or 4 when that column uses
     * EntryStatus. Rows are mapped through indeces, so indeces must already be built, for example
     * by a sort.
     */
    public void deleteRows(int rows[]) {
       String delVal = new String("6");
       if(isEntryStatus) delVal = new String("4");
       for(int i=0;i<(rows.length);i++)
        super.setValueAt(delVal,indeces[rows[i]],ADDandDELcol);
    }


    /**
     * With no table OID, the count is the length of oidList, or 0 if oidList is null. Otherwise it
     * is the superclass column count capped at the window: 8 columns with a window of 5 give 5,
     * and 3 columns give 3.
     */
    public int getColumnCount() {

      if(tableoid==null) { if(oidList==null) return 0; else return oidList.length; }
       else{
                Vector vec=super.getColumns();
                int size=0;
                if(vec==null) return 0;
                else size=vec.size();
                if(size>=visibleColumnCount) return visibleColumnCount;
                else if(size>0) return size;
                     else return 0;
           }
    }

    public int getRowCount() {
      // Counts only the rows polled for the current page.
      return super.getPolledNumRows();
    }

    /**
     * Without a table OID, rows are shifted by one, so view row 0 reads stored row 1. With a table
     * OID, rows go through indeces when it exists. Any exception, such as an index past an array's
     * end, returns null so that rendering can continue.
     */
    public Object getValueAt(int row, int col) {
         try {

          if((getColumnCount()>=visibleColumnCount) && getTotalColumnCount()>visibleColumnCount) {

                   if(tableoid==null)  return getStringValueAt(row+1,displayOrder[col+hscrbarval]);
                   else
                        if(indeces!=null) return getStringValueAt(indeces[row],displayOrder[col+hscrbarval]);
                        else return getStringValueAt(row,displayOrder[col+hscrbarval]);
          }
          else {

            if(tableoid==null)  return getStringValueAt(row+1,displayOrder[col]);
            else {
                 if(indeces!=null) return getStringValueAt(indeces[row],displayOrder[col]);
                 else return getStringValueAt(row,displayOrder[col]);
                 }
          }
       }
       catch(Exception e) { return null; }
    }

     /**
      * A TextField contributes its text and any other object its toString. The value goes to both
      * the string cache and setvalue, and then the table repaints; setupCellEditor must have
      * stored the table first. The offset is always added, and rows go through indeces.
      */
     public void setValueAt(Object o,int row,int col) {
       if(o==null) return;
       if(!(o instanceof TextField)) {
         setStringValueAt(o.toString(),indeces[row],displayOrder[col+hscrbarval]);
         setvalue(o,indeces[row],displayOrder[col+hscrbarval]);
         table.repaint();
        }
        else {
            String value=((TextField)o).getText();
            setStringValueAt(value,indeces[row],displayOrder[col+hscrbarval]);
            setvalue(value,indeces[row],displayOrder[col+hscrbarval]);
            table.repaint();
        }
    }

       public Class getColumnClass(int indeces) {
           Class c;
           try{
             // Without per-column classes, every column reports the TextField class; any lookup
             // failure returns null.
             if(columnClass==null) c=Class.forName("java.awt.TextField");
             else c=columnClass[displayOrder[indeces+hscrbarval]];
             return c;
            }catch(Exception e) {   return null;  }
       }

    /**
     * Stores the header at the scrolled column. The new name is also placed in namesToIndex at the
     * index getColumnIndex gives for the old name, so later lookups by the new name succeed.
     * namesToIndex is resized to oidList.length+1 each call, so oidList must be set.
     */
    public void setColumnNameAt(String name,int column) {
        int nindex=0;
        if(columnNames!=null)
        nindex=getColumnIndex((String)columnNames.elementAt(column+hscrbarval));
        customColumnNames[column+hscrbarval] = name;
        namesToIndex.setSize(oidList.length+1);
        namesToIndex.setElementAt(name,nindex);
    }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Asks the superclass about row 0 of the dragged-order model column, so every row in a
            // column gets the same answer.
            if((getColumnCount()>=visibleColumnCount) && (getTotalColumnCount()>visibleColumnCount)) return super.isCellEditable(0,tempDisplayOrder[columnIndex+hscrbarval]);
            else return super.isCellEditable(0,tempDisplayOrder[columnIndex]);
        }

    public SnmpTable getSnmpTable() {
        // The model is itself the SnmpTable.
        return this;
    }

     public boolean isRowAddAndDel() {
       return isRowAddAndDel;
     }

    /**
     * Set the TableUI
     */
    public void setTablePanelUI(SnmpTablePanelUI panelui) {
        this.panelui = panelui;
    }

    public SnmpTablePanel getSnmpTablePanel() {
        return this.panel;
    }

    public void setSnmpTablePanel(SnmpTablePanel panel) {
        this.panel = panel;
    }

   /**
     * updates the ui
     */
    protected void refresh() {
		if (this.panelui != null){
			this.panelui.tableUpdate();
		}
	}
    protected void showErrorMessage(String msg)
    {
         // Shows msg in a message window titled with the localized "Error Message" string.
         MessageWindow.showMessage(null,SnmpUtils.getString("Error Message"),msg,6,60);
    }
    public int getPageNumber() {
       // Example: a page size of 3 reports 2.
       return getPageSize()-1;
    }

    public String getIndexField(int row) {

        // Rows inside indeces are mapped to their stored position; otherwise the raw row number
        // goes to getInstanceStr.
        if((indeces!=null) && (indeces.length>row) && row>=0) return getInstanceStr(indeces[row]);
        else return getInstanceStr(row);
    }

    public void setGetFromIndex(boolean value) {
        isGetFromIndex = value;
        if(isGetFromIndex) super.setModeOfGettingTable(2);
        else super.setModeOfGettingTable(1);
    }

    public boolean isGetFromIndex() {
        return isGetFromIndex;
    }

    public void setRetrievalMode(boolean value) {
        retrievalMode = value;
        super.setRetrievalMode(retrievalMode);
    }

    public boolean isRetrievalMode() {
        return retrievalMode;
    }

    //Starts the table retrieval through run()
    public void prepareEntries() {
        // Calling run directly performs the retrieval synchronously on the caller's thread.
        super.run();
    }

    public void getEntriesFromStart(String oid) {
        // In index mode this clears the index stack, sets the start OID and positions the cursor
        // from it. Otherwise it drops indeces and clears the stack, so the oid argument only
        // matters in index mode.
        if(isGetFromIndex) { emptyStackInd(); setStringOID(oid); setIndexForIndex(); }
        else { indeces = null; emptyStack(); }
    }

    public void getEntriesFromNext() {
        // The direction must be set before the cursor moves; getEntriesFromPrev is the same with
        // the direction set to false.
        setNext(true);
        if(isGetFromIndex) setIndexInd();
        else setIndex();
    }

    public void getEntriesFromPrev() {
        setNext(false);
        if(isGetFromIndex) setIndexInd();
        else setIndex();
    }

    public void getEntriesFromRefresh() {
        // Re-reads the page the cursor is already on.
        getCurrentPage();
    }

     /**
     * This method returns total number of columns-non split representation
     * @return int
     */
  public int getTotalColumnCount () {
    // Counts every column, not just those in the window.
    if (columnNames == null)
      return 0;
    else return columnNames.size ();
  }

     /**
     * This method returns the indeces names Vec
     * @return vector that contains the Strings that represent the index names
     */
public Vector getIndexNames(){ return super.getIndexNames(); }

     /**
     * This method returns the indeces mib nodes Vec
     * @return vector that contains the MibNode objects of the index names
     */
public Vector getIndexMibNodes(){ return super.getIndexMibNodes(); }

     /**
     * This method returns the Column names Vec
     * @return vector that contains the Strings that represent the column names
     */
public Vector getColumnNames(){ return columnNames; }

     /**
     * This method returns the column mib nodes Vec
     * @return vector that contains the MibNode objects of the column names
     */
public Vector getColumnMibNodes() { return columnMibNodes; }

/**
 * This method can be used to get the column type for the column with the
 * specified column index.
 * @param columnIndex the column for which the type is requested
 * @return 2 for octet string, bit string, null, object identifier and
 * address-like syntaxes, 1 otherwise
 */
public byte getColumnType(int columnIndex) {
    LeafSyntax leaf = getColumnMibNode(columnIndex).getSyntax();
    byte mibsyntax=leaf.getType();

    if((mibsyntax==4)||(mibsyntax==3)||(mibsyntax==6)||(mibsyntax==5)||(mibsyntax==64)||(mibsyntax==64)||(mibsyntax==69)||(mibsyntax==68))
      return 2;
    else return 1;
}

     /**
     * This method sorts the indeces of the internal table based on the column comparator
     * @param int column
     * @return void
     */
public void setColumnOrder(int column) {
    // columnIndex must be assigned first, because the sort routines read the field rather than
    // taking the column as a parameter.
    columnIndex = column;
    sortColumn(column);
}

     /**
     * Indicates whether the row status column uses EntryStatus.
     * @return boolean
     */
public boolean isEntryStatus() { return isEntryStatus; }

     /**
     * This method returns a Vector Of SnmpVars for a particular Row Index
     * @param int rowindex
     * @return Vector
     */
public Vector getSnmpVarVec(int row) {
       try{
           // Maps the view row through indeces; any failure, including indeces not yet built,
           // returns null.
           return super.getSnmpVarVec(indeces[row]);
       }catch (Exception e) { return null; }
}

    /**
    * This method returns an encoded instance string for the given index values
    * @param Vector vec
    * @return String
    */
public String getDecodedInstanceStr(Vector vec){
    // Each value is turned into an SnmpVar using the syntax of the matching index node, and the
    // list is then encoded through the first index node's syntax. A value that fails to convert is
    // logged and skipped, so the list may be shorter than the index list. vec needs at least one
    // element per index node.
    Object decodedInstance=null;
    // This local hides the indeces field within this method.
    Vector indeces=getIndexMibNodes();
    Vector variableList = new Vector();
    String value=null;
    for (int i=0; i<indeces.size(); i++) {
          MibNode indexMibNode = (MibNode)indeces.elementAt(i);
          try {
                SnmpVar var = indexMibNode.getSyntax().createVariable((String)(vec.elementAt(i).toString()));
               variableList.addElement( var);
          }
          catch (SnmpException e) {logErrorMessage(SnmpUtils.getString("Exception in encoding :")+" "+e.toString());}
   }

   //Encode the indexes
    MibNode indexMibNode = (MibNode)indeces.elementAt(0);
    int[] instance = indexMibNode.getSyntax().encodeInstanceString( (Vector)variableList, (Vector)indeces);
    value = "";
    // If encoding yields null, the first supplied value is returned as is; otherwise the
    // components are joined with dots, so {1,4} gives "1.4".
    if (instance == null) return (String) vec.elementAt(0).toString();
    value += instance[0];
    for (int i=1; i<instance.length; i++)  value += "." + instance[i];
    return value;
}

     /**
     * This method is to check whether it is an augmented table or not
     * @return boolean : true if it is augmented table else false
     */
public boolean isAugmentedTable(){ return super.isAugmentedTable(); }

     /**
     * This is used to check whether the columns are to be displayed for the
     * augmented table or not.
     * @return boolean
     */
public boolean isAugmentedDisplay(){ return super.isAugmentedDisplay(); }
public void setAugmentedDisplay(boolean augmented) {
	super.setAugmentedDisplay(augmented);
} 

     /**
     * This method sets a JComboBox as the cell editor if any of the columns have enum values
     * @return void
     */
public void setupCellEditor(JTable tableAff){
 // Remembers the table for the repaints in setValueAt. The loop covers the window width, capped at
 // the total column count, and adds the offset only when the window is full.
 table=tableAff;
 int lastColumn=getColumnCount();
 if(getTotalColumnCount()<visibleColumnCount) lastColumn=getTotalColumnCount();
 for(int i=0;i<lastColumn;i++) {
       JComponent editor = null;

       if(getColumnCount()>=visibleColumnCount) editor=BaseColumnClass.getCellEditor(((LeafSyntax)getLeafSyntax().elementAt(i+hscrbarval)));
        else editor=BaseColumnClass.getCellEditor(((LeafSyntax)getLeafSyntax().elementAt(i)));

        // Only JComboBox editors are installed, as an opaque box with a cyan foreground; the other
        // columns keep the table's default editor.
        if(editor != null && editor instanceof JComboBox) {
                JComboBox box=(JComboBox)editor;
                box.setOpaque(true);
                box.setForeground(Color.cyan);
                TableColumnModel cm = tableAff.getColumnModel();
                TableColumn column=cm.getColumn(i);
                column.setCellEditor(new DefaultCellEditor(box));
            }
          }
    }

public String[][] getNotAccessibleIndex(){ return super.getNotAccessibleIndex(); }

public Vector getNotAccessIndexColumns(){ return super.getNotAccessIndexColumns(); }

    public void fireColumnMoved(int from, int to){
       // A slot XOR-swapped with itself would be zeroed, so equal positions must return early.
       // Example: entries 2 and 5 become 7, then 2, then 5, leaving them exchanged.
       if(from==to) return;
       tempDisplayOrder[hscrbarval+from]=tempDisplayOrder[hscrbarval+from] ^ tempDisplayOrder[hscrbarval+to];
       tempDisplayOrder[hscrbarval+to]=tempDisplayOrder[hscrbarval+to] ^ tempDisplayOrder[hscrbarval+from];
       tempDisplayOrder[hscrbarval+from]=tempDisplayOrder[hscrbarval+from] ^ tempDisplayOrder[hscrbarval+to];
    }

public String getTableOID() { return tableoid; }

/**
 * Sets the OID of the Table with which the SnmpTablePanel needs to be associated
 *
 * @param tableoid OID of the Table
 * @exception DataException if the table OID cannot be set
 */
public void setTableOID(String tableoid) throws DataException {
    // The superclass call runs first; if it throws DataException, this object's state is left
    // unchanged. The flags are cleared before the scan so that a previous table's status column
    // does not carry over.
    super.setTableOID(tableoid);
    this.tableoid=tableoid;
    columnMibNodes=super.getColumnMibNodes();
    isRowAddAndDel=false;
    isEntryStatus=false;
    columnNames=new Vector();
    for(int i=0;i<getTableColumnNames().length;i++)
         columnNames.addElement(getTableColumnNames()[i]);
    nodeSyntax=getLeafSyntax();
    // Matches syntaxes whose string form is RowStatus or EntryStatus, recording the column for
    // deleteRows.
    for(int i=0;i<nodeSyntax.size();i++)
      if(nodeSyntax.elementAt(i).toString().equals("RowStatus")||nodeSyntax.elementAt(i).toString().equals("EntryStatus"))   {
        if(nodeSyntax.elementAt(i).toString().equals("EntryStatus"))  isEntryStatus=true;
        isRowAddAndDel=true;
        ADDandDELcol=i;
      }

      customColumnNames=new String[columnMibNodes.size()];
      displayOrder=new int[getTotalColumnCount()];
      tempDisplayOrder=new int[getTotalColumnCount()];
      // Both display orders start as the identity mapping, with no column moved.
      for(int i=0;i<displayOrder.length;i++) {
          displayOrder[i]=i;
          tempDisplayOrder[i]=i;
      }

  }

public String[] getObjectIDList() { return super.getObjectIDList(); }

  /**
   * Method used to set the OID's of the Table.
   */
public void setObjectIDList(String oidlist[]) {
        // A null list is ignored. An empty name list returns after the superclass is updated but
        // before local state changes.
        if(oidlist==null) return;
        super.setObjectIDList(oidlist);
        String columnNamesarr[]=getTableColumnNames();
        if(columnNamesarr==null||columnNamesarr.length==0) return;
        columnNames=new Vector();
        for(int i=0;i<columnNamesarr.length;i++)
          columnNames.addElement(columnNamesarr[i]);
        columnMibNodes=super.getColumnMibNodes();
        MibNode syn=((MibNode)columnMibNodes.elementAt(0)).getParent();
        // The column node's grandparent is taken as the table node, and its label becomes
        // tableoid.
        tableoid=syn.getParent().getLabel();
        isRowAddAndDel=false;
        isEntryStatus=false;
        nodeSyntax=getLeafSyntax();
        for(int i=0;i<nodeSyntax.size();i++)
          if(nodeSyntax.elementAt(i).toString().equals("RowStatus")||nodeSyntax.elementAt(i).toString().equals("EntryStatus"))   {
            if(nodeSyntax.elementAt(i).toString().equals("EntryStatus"))  isEntryStatus=true;
            isRowAddAndDel=true;
            ADDandDELcol=i;
          }
          customColumnNames=new String[columnMibNodes.size()];
          // Unlike setTableOID, these arrays are sized by the length of the OID list rather than
          // the column count.
          displayOrder=new int[oidlist.length];
          tempDisplayOrder=new int[oidlist.length];
          for(int i=0;i<displayOrder.length;i++) {
              displayOrder[i]=i;
              tempDisplayOrder[i]=i;
          }
    }

public boolean isUpdateScrollBar(){
    return isUpdateScrollBar;
  }

 public void setTableViewColumnCount(int count) {
   // Negative counts are logged and ignored. Larger counts are capped: 9 with 6 columns gives 6.
   if(count<0) {logErrorMessage(SnmpUtils.getString("Error : Column count cannot be negative")); return;}
   if(!(visibleColumnCount==count))   isUpdateScrollBar=true;
   else isUpdateScrollBar=false;
   if(count<=getTotalColumnCount()) {
           visibleColumnCount=count;
   }else visibleColumnCount=getTotalColumnCount();
 }

  public int getTableViewColumnCount() {
    return visibleColumnCount;
  }

 public void setTableViewRowCount(int count) {
    super.setNumOfVisibleRows(count);
  }

  public int getTableViewRowCount() {
    return super.getNumOfVisibleRows();
  }

   public void setColumnsSplit(boolean val) {
    // One flag enables both the partial and complete attempts in the superclass.
    split = val;
    super.setAttemptPartial(val);
    super.setAttemptComplete(val);
  }

  public void setColumnsPerGet(int columns) {
    columnsPerGet = columns;
    super.setVarBindCount(columns);
  }

  public int getColumnsPerGet() {
     return columnsPerGet;
  }

  public boolean getColumnsSplit() {
     return split;
  }

  /**
   * This method sorts the indeces of the internal table based on the column comparator
   */
private void sortColumn(int index) {
    // An empty page leaves indeces unchanged. Otherwise indeces is rebuilt as 0..n-1 and then
    // sorted in place: enum-labelled columns use enumintqSort, type codes 2 and 65 use intqSort,
    // and all others use string comparison.
    if( getRowCount() <= 0 )  return;
         MibNode node = getColumnMibNode(index);
         LeafSyntax syntax=node.getSyntax();
         byte type=syntax.getType();
        indeces = new int[getRowCount()];
        for(int i=0; i<indeces.length; i++) indeces[i] = i;
        String Enum[]=syntax.getEnumlabels();
        if (Enum!=null) enumintqSort(0, indeces.length-1);
        else {
            if(type==2||type==65) intqSort(0, indeces.length-1);
            else qSort(0, indeces.length-1);
        }
  }

/**
 * Generic method for sorting using Quick Sort Algorithm
 */
  void qSort(int start, int end) {
         // The middle element is swapped to start and used as the pivot, and values smaller than
         // it are gathered right after it. A null value on either side counts as not smaller, so
         // nulls stay on the right of the pivot.
         if(start >= end) return;
         int middle = (start+end)/2;
         swap(start, middle);
         int lastSmall = start;
         for(int i=start+1; i<=end; i++) {
             if (getStringValueAt(indeces[i], columnIndex)!=null&&getStringValueAt(indeces[start],columnIndex)!=null&&getStringValueAt(indeces[i],columnIndex).compareTo(getStringValueAt(indeces[start],columnIndex))<0) {
                 lastSmall++;
                 swap(lastSmall, i);
            }
        }
        swap(start, lastSmall);
        qSort(start, lastSmall-1);
        qSort(lastSmall+1, end);
    }

    /**
    * Integer sort (used when the lable is an Integer)
    */
   void intqSort(int start, int end) {
       if (start >= end) return;
       int middle = (start + end) /2;
       swap(start, middle);
       int lastSmall = start;
       int val1=0;
       int val2=0;
       boolean bval1=false;
       boolean bval2=false;
       // Values that do not parse, null included, sort after numbers: an unparsable entry never
       // moves left, while a parsable entry always moves left of an unparsable pivot. Equal
       // numbers move left because of <=.
       for (int i=start+1;i<=end;i++) {
           bval1=false;
           bval2=false;

           try{
                val1 = (new Integer((getStringValueAt(indeces[i], columnIndex)))).intValue();
            }catch(NumberFormatException nfe) {bval1=true;}

           try{
                val2 = (new Integer((getStringValueAt(indeces[start], columnIndex)))).intValue();
            }catch(NumberFormatException nfe) {bval2=true;}

           if((bval1&&bval2) || (bval1&&!(bval2))) continue;
           else if (!(bval1) && bval2) {
                lastSmall++;
                swap(lastSmall, i);
                continue;
           }

           if (val1<=val2) {
             lastSmall++;
             swap(lastSmall, i);
         }
      }
      swap(start, lastSmall);
      intqSort(start, lastSmall - 1);
      intqSort(lastSmall + 1, end);
    }

  /*
  * SnmpEnum values sort (used when Enum exists for the label)
  */
  void enumintqSort(int start, int end) {
     if (start >= end) return;
     int middle = (start+end)/2;
     swap(start, middle);
     int lastSmall = start;
     String enumStr=getStringValueAt(indeces[start], columnIndex);
     int val1=0;
     boolean bval1=false;
     try{
         // The number between the first '(' and the first ')' is used, so "up(1)" gives 1. Without
         // parentheses, substring throws an exception that is caught without setting the flag, so
         // the value compares as 0; a null value sets the flag and sorts last.
         val1 = new Integer(enumStr.substring(enumStr.indexOf('(')+1,enumStr.indexOf(')'))).intValue();
     }
     catch(NumberFormatException nfe) {bval1=true;}
     catch(NullPointerException npe) {bval1=true;}
     catch(StringIndexOutOfBoundsException eee) {}

     for (int i=start+1;i<=end;i++) {
       int val2=0;
       boolean bval2=false;
       String enumStr1= getStringValueAt(indeces[i], columnIndex);
       try{
          val2 = new Integer(enumStr1.substring(enumStr1.indexOf('(')+1,enumStr1.indexOf(')'))).intValue();
         }
       catch(NumberFormatException nfe)
         {bval2=true;}
       catch(NullPointerException npe)
         {bval2=true;}
       catch(StringIndexOutOfBoundsException eee)
         {}

         if((bval2&& bval1) || (bval2&& !(bval1))) continue;
         else if (!(bval2) && bval1) {
                 lastSmall++;
                 swap(lastSmall, i);
                 continue;
         }

          if (val2<=val1) {
              lastSmall++;
              swap(lastSmall, i);
           }
        }
        swap(start, lastSmall);
        enumintqSort(start, lastSmall - 1);
        enumintqSort(lastSmall + 1, end);
   }

   void swap(int i, int j) {
        // Only the row mapping is permuted; the stored cells stay where they are.
        int temp = indeces[i];
        indeces[i] = indeces[j];
        indeces[j] = temp;
    }

    void logErrorMessage(String msg){
        // Messages go to LogManager when log clients are registered; otherwise they go to standard
        // error, or to standard output for info messages.
        if(LogManager.getLogClients()!=null)LogManager.logErrorMessage(msg);
        else System.err.println(msg);
    }
    void logInfoMessage(String msg){
        if(LogManager.getLogClients()!=null)LogManager.logInfoMessage(msg);
        else System.out.println(msg);
    }

}
