/*
 * Builds a DOM document of nested LEVEL elements that describes one MIB module as an expandable
 * HTML tree. formElement creates a root LEVEL and then appends three branches in order: the
 * module's OID tree, a TRAPS list and a TEXTUAL CONVENTIONS list. The OID branch recurses through
 * exploreNode, which descends only into nodes found in the caller's expandedNodes vector or
 * matching selectedID. exploreNode also toggles the selected ID in and out of that shared vector,
 * so selecting a node again collapses it. Each element carries an ID, label, icon path and two
 * javascript: links that the page uses.
 */
package com.adventnet.browser.html;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTC;
import com.adventnet.snmp.mibs.MibTrap;

import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MibNodeConverter 
{


	/**
	 * Fetched once when the converter is created; getChildNodes passes it to getIndexes when
	 * resolving table entry indexes.
	 */
	MibOperations mibOps =MibBrowserMain.getMibOperations();

	/**
	 * Returns null only if the builder cannot be created; an exception thrown while adding
	 * branches leaves the partly built document in dummyDoc, and that is what gets returned. The
	 * caller's expandedNodes vector may be changed by the walk.
	 */
	public Document formElement(MibModule module,String selectedID,Vector expandedNodes)
	{
		Document dummyDoc = null;
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			dummyDoc = db.newDocument();
			Element topNode = dummyDoc.createElement("LEVEL");
			dummyDoc.appendChild(topNode);
			topNode.setAttribute("ID", "0");
			topNode.setAttribute("TREE-NAME", "ROOT");
			topNode.setAttribute("TREE-HANDLER-HREF", "html/dummy.html");
			topNode.setAttribute("ICON-FILE", "/images/smallRedDot.jpg");
			topNode.setAttribute("URL", "html/dummy.html");
			topNode.setAttribute("Client", "HTML");
			// The order of these calls fixes the sibling order under ROOT: OID tree first, then
			// TRAPS, then TEXTUAL CONVENTIONS.
			dummyDoc = AddMibNode(dummyDoc,topNode,module,selectedID,expandedNodes);
			dummyDoc = AddTRAP(dummyDoc,topNode,module,selectedID,expandedNodes);
			dummyDoc = AddTC(dummyDoc,topNode,module,selectedID,expandedNodes);
		}
		catch(ParserConfigurationException pce)
		{
					pce.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return dummyDoc;
	}

	/**
	 * Adds the module root only when its raw child list is non-empty, and always explores it at
	 * depth 0 whatever expandedNodes holds, so the first level below the root is always listed.
	 */
	private Document AddMibNode(Document doc,Element parentElement,MibModule module,String selectedID,Vector expandedNodes)
	{
		MibNode rootNode = null;
		rootNode=module.getRootNode();
		if(rootNode == null)
		{
			return doc;
		}
		Vector childs = rootNode.getChildList();
		if(childs.size() > 0)
		{
			String url = getRequestString(rootNode);
			String treehrefurl = getTreeHandlerString(rootNode);
			Element newTreeNode = doc.createElement("LEVEL");
			parentElement.appendChild(newTreeNode);
			newTreeNode.setAttribute("ID", rootNode.getNumberedOIDString());
			newTreeNode.setAttribute("TREE-NAME", rootNode.getLabel());
			newTreeNode.setAttribute("HASCHILDS", "true");
			newTreeNode.setAttribute("TREE-HANDLER-HREF", treehrefurl);
			newTreeNode.setAttribute("ICON-FILE", "images/file.jpg");
			newTreeNode.setAttribute("URL", url);
			newTreeNode.setAttribute("Client", "HTML");
			exploreNode(doc,newTreeNode,rootNode,0,selectedID,expandedNodes);
		}
		return doc;
	}
	/**************************************************************/
	/*		        The Worker Function		      */
	/**************************************************************/
	
	private void exploreNode(Document doc,Element parentElement,MibNode rootNode,int firstTime,String selectedID,Vector expandedNodes)
	{
		// A null node or child list simply adds nothing under parentElement.
		if(rootNode == null)
		{
			return ;
		}
		Vector childs = getChildNodes(rootNode);
		if(childs == null)
		{
			return ;
		}
		int ch_cnt=childs.size();
		for(int i=0; i<ch_cnt; i++)
		{
			String Display_Name=null,url=null,treehrefurl=null,Icon_Name=null;
			int Treecount=0;
			String HasChild=null;
			MibNode n=(MibNode)childs.elementAt(i);
			if(n == null)
			{
				continue;
			}
			// The ID is the dotted numeric OID with spaces turned into '+', so the entries in
			// expandedNodes and selectedID must use the same form to match.
			String Element_Id = getId(n);
			if(Element_Id == null)
			{
			      System.err.println("AdventNet Tree : Id is null for MibNode - omitting the same from tree view");
			      continue;
			}
			Element_Id = Element_Id.replace(' ', '+');
			Display_Name = getDisplayName(n);
			url = getRequestString(n);
			treehrefurl=getTreeHandlerString(n);
			Icon_Name=getIconSource(n);
			// A null child list gives -1, and an empty one gives 0; only a count above zero marks
			// the node as having children.
			Vector OurChild = getChildNodes(n);
			if(OurChild!=null)
			{
				Treecount=OurChild.size();
			}
			else
				Treecount=-1;
			if (Treecount>0)
			{
				HasChild="true";
				// The folder shows as open when the node is about to expand (selected but not yet
				// expanded) or stays expanded (expanded and not selected). A selected node that is
				// already expanded is about to collapse, so it keeps the closed icon. For
				// "images/folderc.jpg" indexOf returns 7, so the test passes.
				if(! expandedNodes.contains(Element_Id))
				{
			    	   	if(Element_Id.equals(selectedID))
					{
				     		if(Icon_Name.indexOf("folderc")>0)
		   				{
							Icon_Name="images/foldero.jpg";
						}
		   				}
				}
				else
				{
	  				 if(! Element_Id.equals(selectedID))
					 {
    	   			 	if(Icon_Name.indexOf("folderc")>0)
		   			 	{
						 Icon_Name="images/foldero.jpg";
	   			    		}
	   			     }
				}

			}
			else
			HasChild="false";

			Element newTreeNode = doc.createElement("LEVEL");
			parentElement.appendChild(newTreeNode);
			newTreeNode.setAttribute("ID", Element_Id);
			newTreeNode.setAttribute("TREE-NAME", Display_Name);
			newTreeNode.setAttribute("HASCHILDS", HasChild);
			newTreeNode.setAttribute("URL", url);
			newTreeNode.setAttribute("TREE-HANDLER-HREF", treehrefurl);
			newTreeNode.setAttribute("ICON-FILE", Icon_Name);
			newTreeNode.setAttribute("Client", "HTML");
			if(!(Element_Id.equals(selectedID)))
			{
				if(expandedNodes.contains(Element_Id))
				    exploreNode(doc,newTreeNode,n,firstTime+1,selectedID,expandedNodes);
		    	}
			else
			{
				if(!(expandedNodes.contains(Element_Id)))
				{
				    exploreNode(doc,newTreeNode,n,firstTime+1,selectedID,expandedNodes);
			 	    // The change is made to the caller's vector, so the toggled state carries over
			 	    // to the next call that passes the same vector.
			 	    expandedNodes.add(Element_Id);
				}
				else
				{
					expandedNodes.remove(Element_Id);
		   		}
			}
		}
		return ;

	}
	/**
	 * Reports whether another child follows position ourchild; with a size of 3, ourchild 2 gives
	 * false and 0 or 1 give true.
	 */
	protected boolean checkNextNodes(Vector OurChildVector,int ourchild)
	{
		if((OurChildVector.size()-1)== ourchild)
			return false;
		else
			return true;
	}
	/**
	 * For a table entry, the index nodes reported by its first child are checked against the
	 * existing children by OID. Each imported index that is missing is inserted at position 0, so
	 * with two such indexes the later one ends up first. A table entry with no children makes
	 * elementAt(0) throw ArrayIndexOutOfBoundsException.
	 */
	protected Vector getChildNodes(MibNode rootNode)
	{
		MibNode node = rootNode;
		Vector childList=new Vector();
		childList = node.getChildList();
		if(node.isTableEntry())
		{
			Vector indexes =((MibNode)childList.elementAt(0)).getIndexes(mibOps); 
			if(indexes!=null)
			{
				int indexesListSize = indexes.size();
				for(int index =0 ;index<indexesListSize;index++)
				{
					MibNode indexNode = (MibNode)indexes.elementAt(index);
					boolean isPresent=false;
					for(int childList_Index =0 ; childList_Index<childList.size() ; childList_Index++)
					{
						MibNode childNode = (MibNode)childList.elementAt(childList_Index);
						if(childNode.getNumberedOIDString().equals(indexNode.getNumberedOIDString()))
							isPresent =true;
					}
					if(!isPresent)
						if(indexNode.isImportedNode())
						childList.insertElementAt(indexes.elementAt(index),0);
				}
			}
		}
		return childList;

	}
    	/**
    	 * Returns null for any node and name.
    	 */
    	protected String getAttribute(MibNode currentNode,String attName)
	{
		return null;
	}
	
   
	protected String getId(MibNode currentNode)
	{
		return currentNode.getNumberedOIDString();
		
	}
	protected String getDisplayName(MibNode currentNode)
	{
		return currentNode.getLabel();
	}

	protected String getRequestString(MibNode currentNode)
	{
		MibNode node = (MibNode)currentNode;
		String id = node.getNumberedOIDString();
		String name = node.getLabel();
		return new StringBuffer().append("javascript:SbtTreelnk('").append(id).append("','").append(id).append("','").append(name).append("')").toString();
	}

	protected String getTreeHandlerString(MibNode currentNode)
	{
		String numbered = currentNode.getNumberedOIDString();
		return new StringBuffer().append("javascript:submitViaPost('").append(getId(currentNode)).append("')\"").toString();
	}

	/**
	 * Leaves are tested in order: imported, then named in the parent's index names, then
	 * writeable, then readable, with goback.jpg as the fallback. A leaf with a null parent would
	 * throw at getIndexNames. Non-leaves map to table, entry, or folderc when they have children,
	 * and otherwise to smallRedDot.
	 */
	protected String getIconSource(MibNode currentNode)
	{
		MibNode n = (MibNode)currentNode;
		if(n.isLeaf())
		{
			MibNode parent = n.getParent();
			Vector vIndex = new Vector();
			vIndex = parent.getIndexNames();
			if(n.isImportedNode())
				return "images/extindex.jpg";
			else if((vIndex!=null) && (vIndex.contains(n.getLabel())))
				return "images/index.jpg";
			else
			{
				if(n.isWriteable() == true)
					return "images/leaf.jpg";
				else	if(n.isReadable())
					return "images/noaccess.jpg";
				else
					return "images/goback.jpg";
			}
		}
		else if(n.isTable())
			return "images/table.jpg";
		else if(n.isTableEntry())
			return "images/entry.jpg";
		else
		{
			Vector vch = n.getChildList();
			if(vch != null)
			{
				if(vch.size() > 0)
					return "images/folderc.jpg";
				else
					return "images/smallRedDot.jpg";
			}
			else
				return "images/smallRedDot.jpg";
		}
	}

	/**
	 * Counts the non-null traps first and adds the TRAPS header only when at least one exists. The
	 * counting uses up this enumeration, so TrapexploreNode fetches a fresh one from the module.
	 */
	private Document AddTRAP(Document doc,Element parentElement,MibModule module,String selectedID,Vector expandedNodes)
	{
		String numbered=null,url=null,treehrefurl=null;
		Enumeration traps=module.getDefinedTraps();
		if(traps==null)
		{
			return doc;
		}
		int trapcount=0;
		while(traps.hasMoreElements())
		{
		    	MibTrap nodetrap = (MibTrap)traps.nextElement();
		    	if(nodetrap != null)
		    	trapcount= trapcount + 1;
		}
		if(trapcount!=0)
		{
			numbered="TRAPS";
                	String treelnk = "javascript:SbtTreelnk('";
					StringBuffer requestbuff= new StringBuffer();
			requestbuff.append(treelnk).append(numbered).append("','").append(numbered).append("','").append("TRAPS").append("')");
			url=requestbuff.toString();
			treehrefurl=new StringBuffer().append("javascript:submitViaPost('").append(numbered).append("')\"").toString();
			Element newTreeNode = doc.createElement("LEVEL");
			parentElement.appendChild(newTreeNode);
			newTreeNode.setAttribute("ID", "TRAPS");
			newTreeNode.setAttribute("TREE-NAME", "TRAPS");
			newTreeNode.setAttribute("HASCHILDS", "true");
			newTreeNode.setAttribute("TREE-HANDLER-HREF", treehrefurl);
			newTreeNode.setAttribute("ICON-FILE", "images/traplist.jpg");
			newTreeNode.setAttribute("URL", url);
			newTreeNode.setAttribute("Client", "HTML");
			TrapexploreNode(doc,newTreeNode,module,0,selectedID,expandedNodes);
		}
		return doc;
	}
	
	/**************************************************************/
	/*	     		The Worker Function		      */
	/**************************************************************/
	

	
	private void TrapexploreNode(Document doc,Element parentElement,MibModule module,int firstTime,String selectedID,Vector expandedNodes)
	{
		String Display_Name=null,url=null,treehrefurl=null,Icon_Name=null;
		if(module == null)
		{
			System.out.println("AdventnetTree : mibmodule is null omitting the same from tree view");
			return ;
		}
		// A new enumeration is needed because the one used for counting in AddTRAP is exhausted.
		Enumeration trapNodes = module.getDefinedTraps();
		trapNodes = module.getDefinedTraps();
		while(trapNodes.hasMoreElements())
		{
			 MibTrap childTrap = ((MibTrap)trapNodes.nextElement());
			 if(childTrap == null)
			 {
   				System.out.println("AdventNetTree : MibTrap is null omitting the same from tree view");
			 	continue;
			  }
			 // The trap name serves as both ID and label. Traps with a null name are skipped
			 // without any message. Trap rows are all leaves, so the list is always shown in full,
			 // whatever expandedNodes or selectedID hold.
			 String Element_Id=childTrap.getName();
			 Display_Name = childTrap.getName();
			 if(Element_Id!=null)
			 {
			 	String treelnk = "javascript:SbtTreelnk('";
					StringBuffer requestbuff= new StringBuffer();
				requestbuff.append(treelnk).append(Element_Id).append("','").append(Element_Id).append("','").append(Display_Name).append("')");
				url=requestbuff.toString();
				treehrefurl=new StringBuffer().append("javascript:submitViaPost('").append(Element_Id).append("')\"").toString();	
				Icon_Name="images/smallRedDot.jpg";
				Element newTreeNode = doc.createElement("LEVEL");
				parentElement.appendChild(newTreeNode);
				newTreeNode.setAttribute("ID", Element_Id);
				newTreeNode.setAttribute("TREE-NAME", Display_Name);
				newTreeNode.setAttribute("HASCHILDS", "false");
				newTreeNode.setAttribute("URL", url);
			    	newTreeNode.setAttribute("TREE-HANDLER-HREF", treehrefurl);
				newTreeNode.setAttribute("ICON-FILE", Icon_Name);
				newTreeNode.setAttribute("Client", "HTML");
			}
		}
		return ;
	}
	/**
	 * Follows the same pattern as AddTRAP, except that the header also gets SPACES set to 0.
	 */
	private Document AddTC(Document doc,Element parentElement,MibModule module,String selectedID,Vector expandedNodes)
	{
		String numbered=null,url=null,treehrefurl=null;
		Enumeration TCs=module.getDefinedTCs();
		if(TCs==null)
		{
			return doc;
		}
		int TCcount=0;
		while(TCs.hasMoreElements())
		{
		    	MibTC nodetc = (MibTC)TCs.nextElement();
		    	if(nodetc != null)
		    	TCcount= TCcount + 1;
		}
		if(TCcount!=0)
		{
			numbered="TEXTUALCONVENTIONS";
                	String treelnk = "javascript:SbtTreelnk('";
					StringBuffer requestbuff= new StringBuffer();
			requestbuff.append(treelnk).append(numbered).append("','").append(numbered).append("','").append("TEXTUAL CONVENTIONS").append("')");
			url=requestbuff.toString();
			treehrefurl=new StringBuffer().append("javascript:submitViaPost('").append(numbered).append("')\"").toString();
			Element newTreeNode = doc.createElement("LEVEL");
			parentElement.appendChild(newTreeNode);
			newTreeNode.setAttribute("ID", "TEXTUALCONVENTIONS");
			newTreeNode.setAttribute("TREE-NAME", "TEXTUAL CONVENTIONS");
			newTreeNode.setAttribute("HASCHILDS", "true");
			newTreeNode.setAttribute("TREE-HANDLER-HREF", treehrefurl);
			newTreeNode.setAttribute("ICON-FILE", "images/tclist.jpg");
			newTreeNode.setAttribute("URL", url);
			newTreeNode.setAttribute("Client", "HTML");
			newTreeNode.setAttribute("SPACES", String.valueOf(0));

			TCexploreNode(doc,newTreeNode,module,0,selectedID,expandedNodes);
		}

		return doc;
	}

	/**************************************************************/
	/*	     		The Worker Function		      */
	/**************************************************************/

	
	private void TCexploreNode(Document doc,Element parentElement,MibModule module,int firstTime,String selectedID,Vector expandedNodes)
	{
		String Display_Name=null,url=null,treehrefurl=null,Icon_Name=null;
		if(module == null)
		{
			System.out.println("AdventnetTree : mibmodule is null omitting the same from tree view");
			return ;
		}
		// This also fetches a fresh enumeration, because AddTC used up the first one while
		// counting.
		Enumeration tcNodes = module.getDefinedTCs();
		tcNodes = module.getDefinedTCs();
		while(tcNodes.hasMoreElements())
		{
			 MibTC childTC = ((MibTC)tcNodes.nextElement());
			 if(childTC == null)
			 {
   				System.out.println("AdventNetTree : MibTC is null omitting the same from tree view");
			 	continue;
			  }
			 // As with traps, the TC name is both ID and label, null names are skipped, and every
			 // row is added with HASCHILDS false.
			 String Element_Id=childTC.getName();
			 Display_Name = childTC.getName();
			 if(Element_Id!=null)
			 {
			 	String treelnk = "javascript:SbtTreelnk('";
					StringBuffer requestbuff= new StringBuffer();
				requestbuff.append(treelnk).append(Element_Id).append("','").append(Element_Id).append("','").append(Display_Name).append("')");
				url=requestbuff.toString();
				treehrefurl=new StringBuffer().append("javascript:submitViaPost('").append(Element_Id).append("')\"").toString();	
				Icon_Name="images/smallRedDot.jpg";
				Element newTreeNode = doc.createElement("LEVEL");
				parentElement.appendChild(newTreeNode);
				newTreeNode.setAttribute("ID", Element_Id);
				newTreeNode.setAttribute("TREE-NAME", Display_Name);
				newTreeNode.setAttribute("HASCHILDS", "false");
				newTreeNode.setAttribute("URL", url);
			    	newTreeNode.setAttribute("TREE-HANDLER-HREF", treehrefurl);
				newTreeNode.setAttribute("ICON-FILE", Icon_Name);
				// AddTC passes firstTime as 0, so every TC row gets SPACES 1, one more than the
				// header's 0.
				newTreeNode.setAttribute("SPACES", String.valueOf(firstTime+1));
				newTreeNode.setAttribute("Client", "HTML");
			}
		}
		return ;
	}
}
