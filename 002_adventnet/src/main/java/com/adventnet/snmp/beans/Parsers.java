/*
 * Expands a trap parser's definition text against one trap PDU. The text is scanned left to right:
 * ordinary characters are copied, and each $ token is replaced by a value from the PDU. The static
 * source field is shared state that callers set before parsing; $Source reads it, and $Agent falls
 * back to it. A null MibOperations makes values print as plain toString.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;

/**
 * Fills in the definitions of a trap parser (message, category, help URL) from a trap:
 * $* all the variable bindings ("oid: value" lines), $1 $2 ... the value of that binding,
 * $Community, $Source, $Agent, $Enterprise, $GenericType, $SpecificType, $Uptime.
 */
public class Parsers {

	/** The host the trap being parsed came from */
	public static String source = "";

	public static String parseTrapDefn(MibOperations mib, String defn, SnmpPDU pdu) {
		// A null definition expands to the empty string.
		if (defn == null)
			return "";
		StringBuffer sb = new StringBuffer();
		int i = 0;
		while (i < defn.length()) {
			char c = defn.charAt(i++);
			// start points just past the $, so substring(start, i) is the token without it.
			int start = i;
			// A $ that is the last character is copied literally.
			if (c != '$' || i == defn.length()) {
				sb.append(c);
			} else if (defn.charAt(i) == '*') {
				i++;
				for (int v = 0; v < pdu.getVariableBindings().size(); v++)
					sb.append(v > 0 ? "\n" : "").append(varbind(mib, pdu.getVariableBinding(v)));
			} else if (Character.isDigit(defn.charAt(i))) {
				while (i < defn.length() && Character.isDigit(defn.charAt(i)))
					i++;
				// Example: "$12" yields 12, which selects binding index 11. A number of 0, or one
				// beyond the binding count, adds nothing.
				int n = Integer.parseInt(defn.substring(start, i));
				SnmpVarBind vb = n >= 1 && n <= pdu.getVariableBindings().size() ? pdu.getVariableBinding(n - 1) : null;
				if (vb != null)
					sb.append(mib == null ? vb.getVariable().toString() : mib.toString(vb.getVariable(), vb.getObjectID()));
			} else {
				// A $ followed by neither a letter nor a digit gives an empty word, so only "$" is
				// appended. An unknown word such as "$Foo" is kept as written.
				while (i < defn.length() && Character.isLetter(defn.charAt(i)))
					i++;
				String word = defn.substring(start, i);
				if (word.equals("Community"))
					sb.append(pdu.getCommunity());
				else if (word.equals("Source"))
					sb.append(source);
				else if (word.equals("Agent"))
					sb.append(pdu.getAgentAddr() != null ? pdu.getAgentAddr() : source);
				else if (word.equals("Enterprise"))
					sb.append(pdu.getEnterprise() == null ? "" : mib == null ? pdu.getEnterprise().toString() : mib.toString(pdu.getEnterprise()));
				else if (word.equals("GenericType"))
					sb.append(pdu.getTrapType());
				else if (word.equals("SpecificType"))
					sb.append(pdu.getSpecificType());
				else if (word.equals("Uptime"))
					sb.append(pdu.getUpTime());
				else
					sb.append('$').append(word);
			}
		}
		return sb.toString();
	}

	private static String varbind(MibOperations mib, SnmpVarBind vb) {
		return mib == null ? vb.toString() : mib.toString(vb);
	}
}
