package examples;

import com.adventnet.browser.html.MibBrowserMain;
import com.adventnet.browser.html.MibNodeConverter;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Loads a MIB into the HTML MIB browser's MibOperations and prints the tree
 * MibNodeConverter makes of it, every node open (name, ID, icon):
 * java examples.MibTreeExample [MIB file]   (run in home/; mibs/RFC1213-MIB by default)
 */
public class MibTreeExample {

	public static void main(String[] args) throws Exception {
		String file = args.length > 0 ? args[0] : "mibs/RFC1213-MIB";
		MibOperations ops = MibBrowserMain.getMibOperations();
		ops.setMibPath("mibs");
		ops.loadMibModules(file);
		MibModule module = ops.getMibModule(ops.getModuleNameDefinition(file));
		Vector open = new Vector();
		openAll(module.getRootNode(), open);
		print(new MibNodeConverter().formElement(module, "", open).getDocumentElement(), "");
	}

	static void openAll(MibNode node, Vector ids) {
		ids.addElement(node.getNumberedOIDString());
		for (int i = 0; i < node.getChildList().size(); i++)
			openAll((MibNode) node.getChildList().elementAt(i), ids);
	}

	static void print(Element e, String indent) {
		System.out.println(indent + e.getAttribute("TREE-NAME") + "  " + e.getAttribute("ID") + "  " + e.getAttribute("ICON-FILE"));
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
			print((Element) c, indent + "  ");
	}
}
