package com.adventnet.snmp.mibs;

import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpUnsignedInt;
import com.adventnet.snmp.snmp2.SnmpVar;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jsmiparser.smi.SmiNamedNumber;
import org.jsmiparser.smi.SmiRange;
import org.jsmiparser.smi.SmiTextualConvention;
import org.jsmiparser.smi.SmiType;

/** The syntax of an object or textual convention: its SNMP type, named numbers, constraints and display hint */
public class LeafSyntax implements Serializable {

	String name;
	byte type;
	String[] enumlabels;
	int[] enumvalues;
	String hint;
	String description;
	/** The octets of a fixed-size string (SIZE (n)), else -1 */
	int fixedSize = -1;

	/** From the parsed type; a textual convention's own syntax starts at its base type */
	LeafSyntax(SmiType t, boolean ofTC) {
		// The type is 0 when the parser gives no primitive type, and createVariable then makes
		// strings.
		type = t.getPrimitiveType() == null ? 0 : t.getPrimitiveType().getVarBindField().getBerTagValue();
		List e = null, range = null, size = null;
		// This walks from the type down its base types; for each property the first found, the
		// most derived, is kept.
		for (SmiType s = t; s != null; s = s.getBaseType()) {
			// For a textual convention's own syntax, the name comes from its base type, not the
			// convention.
			if (name == null && !(ofTC && s == t))
				name = s.getId();
			if (e == null)
				e = s.getEnumValues();
			if (range == null)
				range = s.getRangeConstraints();
			if (size == null)
				size = s.getSizeConstraints();
			if (hint == null && s instanceof SmiTextualConvention)
				hint = ((SmiTextualConvention) s).getDisplayHint();
		}
		StringBuffer d = new StringBuffer(name == null ? "" : name);
		if (e != null) {
			enumlabels = new String[e.size()];
			enumvalues = new int[e.size()];
			d.append(" {");
			for (int i = 0; i < e.size(); i++) {
				SmiNamedNumber n = (SmiNamedNumber) e.get(i);
				enumlabels[i] = n.getId();
				enumvalues[i] = n.getValue().intValue();
				d.append(i > 0 ? ", " : " ").append(n.getId()).append('(').append(n.getValue()).append(')');
			}
			d.append(" }");
		}
		if (range != null)
			d.append(" (").append(ranges(range)).append(')');
		if (size != null) {
			d.append(" (SIZE (").append(ranges(size)).append("))");
			SmiRange r = (SmiRange) size.get(0);
			// Only a single range with min equal to max is fixed: SIZE (6) gives 6, while SIZE
			// (0..255) or SIZE (4 | 8) give -1.
			if (size.size() == 1 && r.getMinValue().equals(r.getMaxValue()))
				fixedSize = r.getMinValue().intValue();
		}
		description = d.toString();
	}

	private static String ranges(List l) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < l.size(); i++) {
			SmiRange r = (SmiRange) l.get(i);
			// Example: ranges 1..10 and 20 print as "1..10 | 20".
			sb.append(i > 0 ? " | " : "").append(r.getMinValue());
			if (!r.getMinValue().equals(r.getMaxValue()))
				sb.append("..").append(r.getMaxValue());
		}
		return sb.toString();
	}

	/** The BER tag of the values: 2 INTEGER, 4 OCTET STRING, 6 OBJECT IDENTIFIER, 0x40 IpAddress, 0x41 Counter ... */
	public byte getType() {
		return type;
	}

	/** The labels of the named numbers, or null */
	public String[] getEnumlabels() {
		return enumlabels;
	}

	/** The syntax name, e.g. RowStatus */
	public String toString() {
		return name;
	}

	/** As written in the MIB, e.g. "INTEGER { up(1), down(2) }" or "DisplayString (SIZE (0..255))" */
	public String getDescription() {
		return description;
	}

	/** A value of this type from its text; a named number may be given by its label */
	public SnmpVar createVariable(String value) throws SnmpException {
		// Numbers are parsed trimmed, but the default case keeps the text as given, spaces
		// included.
		String v = value.trim();
		try {
			switch (type) {
			case 0x02:
				// A label matches as "up" or as "up(1)", the form format produces, so formatted
				// values parse back.
				for (int i = 0; enumlabels != null && i < enumlabels.length; i++)
					if (v.equals(enumlabels[i]) || v.equals(enumlabels[i] + "(" + enumvalues[i] + ")"))
						return new SnmpInt(enumvalues[i]);
				return new SnmpInt(Integer.parseInt(v));
			case 0x06:
				return new SnmpOID(v);
			case 0x40:
				return new SnmpIpAddress(v);
			case 0x41:
				return new SnmpCounter(Long.parseLong(v));
			case 0x42:
				return new SnmpUnsignedInt(Long.parseLong(v));
			case 0x43:
				return new SnmpTimeticks(Long.parseLong(v));
			case 0x46:
				return new SnmpCounter64(new BigInteger(v));
			default:
				return new SnmpString(value);
			}
		} catch (Exception e) {
			// Any parse failure becomes an SnmpException naming the syntax description.
			throw new SnmpException("Invalid value for " + description + ": " + value);
		}
	}

	/**
	 * The instance sub-identifiers of the given index values (RFC 2578, 7.7):
	 * an integer as itself, a string or OID as its length and elements (a
	 * fixed-size string and an IpAddress without the length).
	 * @param vars the values, in INDEX order
	 * @param indexNodes the index objects, in INDEX order
	 */
	public int[] encodeInstanceString(Vector vars, Vector indexNodes) {
		Vector out = new Vector();
		// vars and indexNodes must have the same size and order. A value of any other type makes
		// the result null.
		for (int i = 0; i < vars.size(); i++) {
			SnmpVar v = (SnmpVar) vars.elementAt(i);
			LeafSyntax s = ((MibNode) indexNodes.elementAt(i)).getSyntax();
			if (v instanceof SnmpOID) {
				int[] o = (int[]) v.toValue();
				out.addElement(Long.valueOf(o.length));
				for (int j = 0; j < o.length; j++)
					out.addElement(Long.valueOf(o[j]));
			} else if (v instanceof SnmpIpAddress) {
				StringTokenizer st = new StringTokenizer(v.toString(), ".");
				while (st.hasMoreTokens())
					out.addElement(Long.valueOf(st.nextToken()));
			} else if (v instanceof SnmpString) {
				byte[] b = ((SnmpString) v).toBytes();
				// Whether the length is left out depends on the index object's syntax, not this
				// one. Example: "ab" gives 2.97.98, or 97.98 when fixed-size.
				if (s == null || s.fixedSize < 0)
					out.addElement(Long.valueOf(b.length));
				for (int j = 0; j < b.length; j++)
					out.addElement(Long.valueOf(b[j] & 0xff));
			} else if (v instanceof SnmpInt || v instanceof SnmpUnsignedInt)
				out.addElement(Long.valueOf(v.toValue().toString()));
			else
				return null;
		}
		int[] r = new int[out.size()];
		// Unsigned values above 2^31-1 keep their 32 bits as negative ints.
		for (int i = 0; i < r.length; i++)
			r[i] = ((Long) out.elementAt(i)).intValue();
		return r;
	}

	/** The value as its named number or display hint shows it */
	String format(SnmpVar v) {
		try {
			if (v instanceof SnmpInt) {
				int n = ((SnmpInt) v).intValue();
				// A named number wins over the hint: 1 of { up(1) } shows as "up(1)".
				for (int i = 0; enumlabels != null && i < enumlabels.length; i++)
					if (enumvalues[i] == n)
						return enumlabels[i] + "(" + n + ")";
				if (hint != null)
					return intHint(hint, n);
			} else if (hint != null && v instanceof SnmpString)
				return octetHint(hint, ((SnmpString) v).toBytes());
		} catch (RuntimeException e) { // a hint we cannot read: shown plainly
		}
		return v.toString();
	}

	/** DISPLAY-HINT of an integer: "d-2" puts a decimal point two places in, "x", "o", "b" change the base */
	private static String intHint(String h, long v) {
		char f = h.charAt(0);
		if (f != 'd')
			return Long.toString(v, f == 'x' ? 16 : f == 'o' ? 8 : 2);
		// "d-2" gives n = 2.
		int n = h.length() > 2 ? Integer.parseInt(h.substring(2)) : 0;
		String s = String.valueOf(Math.abs(v));
		// Zeros are added until a digit stands before the point: 5 with d-2 becomes 005, shown as
		// 0.05, and 1234 shows as 12.34.
		while (s.length() <= n)
			s = "0" + s;
		return (v < 0 ? "-" : "") + (n == 0 ? s : s.substring(0, s.length() - n) + "." + s.substring(s.length() - n));
	}

	/** DISPLAY-HINT of octets (RFC 2579): specs of length, format (a, t, x, d, o) and separator; the last repeats */
	private static String octetHint(String h, byte[] b) {
		StringBuffer out = new StringBuffer();
		int p = 0, last = 0;
		for (int i = 0; i < b.length;) {
			// Past the end of the hint, the last spec is used again for the remaining octets.
			if (p >= h.length())
				p = last;
			last = p;
			int q = p;
			while (Character.isDigit(h.charAt(q)))
				q++;
			int len = Integer.parseInt(h.substring(p, q));
			char f = h.charAt(q++);
			// Any non-digit after the format letter is taken as the separator.
			char sep = q < h.length() && !Character.isDigit(h.charAt(q)) ? h.charAt(q++) : 0;
			p = q;
			// The last field takes only the octets that are left.
			int n = Math.min(len, b.length - i);
			if (f == 'a' || f == 't')
				out.append(new String(b, i, n));
			else {
				long v = 0;
				for (int k = 0; k < n; k++)
					v = v << 8 | b[i + k] & 0xff;
				String s = Long.toString(v, f == 'x' ? 16 : f == 'o' ? 8 : 10);
				// Hex is padded to two digits per octet: "1x:" shows 0a ff as 0a:ff.
				while (f == 'x' && s.length() < 2 * n)
					s = "0" + s;
				out.append(s);
			}
			i += n;
			// No separator follows the final octet: "1d." shows c0 a8 00 01 as 192.168.0.1.
			if (sep != 0 && i < b.length)
				out.append(sep);
		}
		return out.toString();
	}
}
