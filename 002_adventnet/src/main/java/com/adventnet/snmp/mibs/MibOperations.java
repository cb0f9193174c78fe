package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MappingConstants;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.applet.Applet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsmiparser.parser.SmiDefaultParser;
import org.jsmiparser.phase.xref.RFC_1212SymbolDefiner;
import org.jsmiparser.phase.xref.RFC_1215SymbolDefiner;
import org.jsmiparser.phase.xref.SNMPv2_CONFSymbolDefiner;
import org.jsmiparser.phase.xref.SNMPv2_TCSymbolDefiner;
import org.jsmiparser.smi.SmiMib;
import org.jsmiparser.smi.SmiModule;
import org.jsmiparser.util.problem.AbstractProblemEventHandler;
import org.jsmiparser.util.problem.ProblemEvent;
import org.jsmiparser.util.problem.annotations.ProblemSeverity;

/**
 * Loads MIB modules (parsed by jsmiparser) and answers from them: the node of
 * a name or OID and back, values shown by their syntax, the definition of a trap.
 * A file's imports are looked for beside it and in the MIB path (as the module
 * name, or with .txt, .mib or .my); they serve the parse, only the files asked
 * for become loaded modules. Modules can be kept compiled (serialized, in
 * FILE.cmi) or in a database table MIBMODULES over JDBC.
 */
public class MibOperations {

	/**
	 * An ASN.1 comment runs from -- to the next -- or to the end of the line.
	 */
	private static final Pattern COMMENT = Pattern.compile("--.*?(--|$)", Pattern.MULTILINE);
	private static final Pattern DEFINITIONS = Pattern.compile("([A-Za-z][\\w-]*)\\s+DEFINITIONS\\b[^:]*::=\\s*BEGIN");
	/**
	 * This takes everything up to the first semicolon after IMPORTS; FROM then picks the module
	 * names out of it.
	 */
	private static final Pattern IMPORTS = Pattern.compile("\\bIMPORTS\\b(.*?);", Pattern.DOTALL);
	private static final Pattern FROM = Pattern.compile("\\bFROM\\s+([A-Za-z][\\w-]*)");
	/**
	 * Tried in this order after each name; the empty one comes first, so an exact name wins.
	 */
	private static final String[] EXTENSIONS = {"", ".txt", ".mib", ".my"};

	Vector modules = new Vector();
	String mibPath;
	Vector errorModuleNames = new Vector();
	byte parsingLevel = 1, importsParsingLevel = 1;
	/** The problem severities (MappingConstants bits) that fail a load, by parsing level */
	Hashtable levels = new Hashtable();
	boolean loadFromCompiledMibs, overwriteCMI, loadFromDatabase, overwriteDatabase;
	Connection connection;

	public MibOperations() {
		// The levels are cumulative: 0 checks nothing, 1 errors and fatals, 2 adds warnings, and 3
		// adds infos.
		byte error = (byte) (MappingConstants.getCheckByte(ProblemSeverity.ERROR) | MappingConstants.getCheckByte(ProblemSeverity.FATAL));
		byte warning = (byte) (error | MappingConstants.getCheckByte(ProblemSeverity.WARNING));
		byte[] checks = {0, error, warning, (byte) (warning | MappingConstants.getCheckByte(ProblemSeverity.INFO))};
		for (byte i = 0; i < checks.length; i++)
			registerParsingLevel(i, checks[i]);
	}

	/**
	 * Loads the MIB files named (separated by white space; a name holding spaces in double quotes).
	 * @throws MibException when a file fails at the parsing level (getErrorModuleNames() tells which)
	 */
	public void loadMibModules(String mibFiles) throws MibException, IOException {
		load(null, mibFiles);
	}

	/** Loads MIB files an applet reaches: names relative to its document base */
	public void loadMibModules(Applet applet, String mibFiles) throws MibException, IOException {
		load(applet, mibFiles);
	}

	private void load(Applet applet, String mibFiles) throws MibException, IOException {
		// Reset on each load, so only this load's failures are reported.
		errorModuleNames = new Vector();
		Vector urls = new Vector(), names = new Vector(), keys = new Vector();
		for (Enumeration e = fileNames(mibFiles).elements(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			URL u = locate(applet, name, null);
			// The key is the module name of the file's first definition. When the file cannot be
			// found it is the name's last path part, so a module kept in the database can still
			// load without its file.
			String key = u == null ? new File(name).getName() : definitions(read(u))[0];
			Vector stored = null;
			// When loading from the database, the database is consulted instead of the .cmi files,
			// not before them.
			if (loadFromDatabase && !overwriteDatabase && connection != null)
				stored = fromDatabase(key);
			else if (loadFromCompiledMibs && !overwriteCMI && isFile(u) && new File(u.getPath() + ".cmi").exists())
				stored = readModules(new FileInputStream(u.getPath() + ".cmi"));
			// Only a name neither stored nor found fails, and a file named twice is parsed once.
			if (stored != null)
				add(stored);
			else if (u == null)
				throw new FileNotFoundException(name);
			else if (!urls.contains(u)) {
				urls.addElement(u);
				names.addElement(name);
				keys.addElement(key);
			}
		}
		if (urls.isEmpty())
			return;
		// All remaining files are parsed together, so they can import one another.
		Vector parsed = parse(applet, urls, names);
		for (int i = 0; i < urls.size(); i++) {
			Vector loaded = (Vector) parsed.elementAt(i);
			add(loaded);
			// A file whose modules all failed is neither added nor stored, so no failure ends up
			// in the database or a .cmi file.
			if (loaded.isEmpty())
				continue;
			// Stored where it would be looked up: the database when on, else a .cmi beside a local
			// file.
			if (loadFromDatabase && connection != null)
				toDatabase((String) keys.elementAt(i), loaded);
			else if (loadFromCompiledMibs && isFile((URL) urls.elementAt(i)))
				writeModules(loaded, new FileOutputStream(((URL) urls.elementAt(i)).getPath() + ".cmi"));
		}
		// The files that passed are already loaded when this is thrown; the last element of parsed
		// is the problem text.
		if (errorModuleNames.size() > 0)
			throw new MibException((String) parsed.lastElement());
	}

	/** Parses the files with their imports; gives the modules of each file, then the error text */
	private Vector parse(Applet applet, Vector urls, Vector names) throws MibException, IOException {
		Vector all = new Vector(urls);
		Hashtable found = new Hashtable();
		// all grows while it is walked, so imports of imports are collected too.
		for (int i = 0; i < all.size(); i++) {
			String text = read((URL) all.elementAt(i));
			String[] defined = definitions(text);
			for (int k = 0; k < defined.length; k++)
				found.put(defined[k], all.elementAt(i));
			for (Matcher im = IMPORTS.matcher(uncomment(text)); im.find();)
				for (Matcher from = FROM.matcher(im.group(1)); from.find();) {
					String module = from.group(1);
					// An import that a collected file already defines is not looked for again.
					// Others are looked for beside the importing file first.
					URL u = found.get(module) == null ? locate(applet, module, (URL) all.elementAt(i)) : null;
					if (u != null && !all.contains(u)) {
						found.put(module, u);
						all.addElement(u);
					}
				}
		}
		final Vector problems = new Vector();
		SmiDefaultParser parser = new SmiDefaultParser(new AbstractProblemEventHandler() {
			public void handle(ProblemEvent e) {
				super.handle(e);
				problems.addElement(e);
			}
		});
		parser.getXRefPhase().addSymbolDefiners(new SNMPv2_TCSymbolDefiner(), new SNMPv2_CONFSymbolDefiner(),
			new RFC_1212SymbolDefiner(), new RFC_1215SymbolDefiner());
		parser.getFileParserPhase().setInputUrls(new java.util.ArrayList(all));
		// Problems are collected and the parse goes on; the levels below decide which of them fail
		// a module.
		parser.setFailOnError(false);
		SmiMib mib;
		try {
			mib = parser.parse();
		} catch (RuntimeException e) {
			// A parser crash fails every requested file.
			for (int i = 0; i < urls.size(); i++)
				errorModuleNames.addElement(definitions(read((URL) urls.elementAt(i)))[0]);
			throw new MibException("Cannot parse " + names + ": " + e);
		}
		StringBuffer errors = new StringBuffer();
		for (int i = 0; i < problems.size(); i++) {
			ProblemEvent e = (ProblemEvent) problems.elementAt(i);
			String where = (e.getLocation() == null ? "" : e.getLocation() + " ") + e.getLocalizedMessage();
			// A problem is tied to a file by that file's source name in its location text, trying
			// the latest collected file first.
			int k = all.size() - 1;
			while (k >= 0 && where.indexOf(source((URL) all.elementAt(k)) + ":") < 0)
				k--;
			// A requested file uses parsingLevel, while an imported file, or a problem tied to no
			// file, uses importsParsingLevel. A level never registered fails nothing.
			Byte checks = (Byte) levels.get(Byte.valueOf(k >= 0 && k < urls.size() ? parsingLevel : importsParsingLevel));
			if (checks != null && (checks.byteValue() & MappingConstants.getCheckByte(e.getSeverity())) != 0) {
				// Without a file, the message itself goes into the error list.
				String module = k >= 0 ? definitions(read((URL) all.elementAt(k)))[0] : e.getLocalizedMessage();
				if (!errorModuleNames.contains(module))
					errorModuleNames.addElement(module);
				errors.append(e.getSeverity()).append(": ").append(where).append('\n');
			}
		}
		Vector result = new Vector();
		for (int i = 0; i < urls.size(); i++) {
			Vector loaded = new Vector();
			for (Iterator it = mib.getModules().iterator(); it.hasNext();) {
				SmiModule m = (SmiModule) it.next();
				// Modules are matched to a requested file by the parser's source name, so source()
				// must give the same form. Modules of imported files are never loaded.
				if (m.getIdToken().getLocation() != null && source((URL) urls.elementAt(i)).equals(m.getIdToken().getLocation().getSource())
					&& !errorModuleNames.contains(m.getId()))
					loaded.addElement(new MibModule(m, (String) names.elementAt(i)));
			}
			result.addElement(loaded);
		}
		// One Vector per requested URL, in order, then the error text last; load depends on this
		// layout.
		result.addElement(errors.toString());
		return result;
	}

	/** The file names of a list: white space separates them, double quotes keep spaces */
	private static Vector fileNames(String list) {
		Vector v = new Vector();
		// Example: a.txt "My MIB" b gives a.txt, My MIB and b; null gives none.
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(list == null ? "" : list);
		while (m.find())
			v.addElement(m.group(1) != null ? m.group(1) : m.group(2));
		return v;
	}

	/** The URL of a MIB file: as given (a URL, a path, or beside the importing file), else in the MIB path */
	private URL locate(Applet applet, String name, URL near) throws IOException {
		Vector bases = new Vector();
		if (near != null)
			bases.addElement(near);
		// Without an applet, relative names resolve against the current directory.
		URL home = applet != null ? applet.getDocumentBase() : new URL("file", "", new File("").getAbsoluteFile().toURI().getPath());
		bases.addElement(home);
		// The trailing slash makes each path entry resolve as a directory.
		for (StringTokenizer st = new StringTokenizer(mibPath == null ? "" : mibPath, File.pathSeparator); st.hasMoreTokens();)
			bases.addElement(new URL(home, st.nextToken().trim() + "/"));
		// The order is beside the importing file, then home, then each path entry, each with every
		// extension. An absolute name or a full URL ignores the base.
		for (int i = 0; i < bases.size(); i++)
			for (int k = 0; k < EXTENSIONS.length; k++)
				try {
					URL u = new URL((URL) bases.elementAt(i), name + EXTENSIONS[k]);
					// Local files are checked on disk and other URLs by opening them; a malformed
					// or unreadable candidate is skipped.
					if (isFile(u) ? new File(u.getPath()).isFile() : exists(u))
						return u;
				} catch (IOException e) {
				}
		return null;
	}

	private static boolean exists(URL u) {
		try {
			u.openStream().close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** A file's name in the parser's problems and locations */
	private static String source(URL u) {
		// This must match the form the parser puts in its locations, since parse() compares the
		// two.
		return isFile(u) ? "file://" + u.getPath() : u.toString();
	}

	private static boolean isFile(URL u) {
		return u != null && "file".equals(u.getProtocol());
	}

	private static String read(URL u) throws IOException {
		InputStream in = u.openStream();
		try {
			// ISO-8859-1 maps every byte to a character, so no input fails to decode.
			return new String(in.readAllBytes(), "ISO-8859-1");
		} finally {
			in.close();
		}
	}

	private static String uncomment(String text) {
		return COMMENT.matcher(text).replaceAll(" ");
	}

	/** The modules a MIB text defines; the first is "" when it defines none */
	private static String[] definitions(String text) {
		Vector v = new Vector();
		for (Matcher m = DEFINITIONS.matcher(uncomment(text)); m.find();)
			v.addElement(m.group(1));
		// The "" placeholder lets callers take [0] without a length check, so errorModuleNames may
		// hold "".
		if (v.isEmpty())
			v.addElement("");
		String[] s = new String[v.size()];
		v.copyInto(s);
		return s;
	}

	/** The name of the (first) module a MIB file defines, or null where the file cannot be read */
	public String getModuleNameDefinition(String file) {
		String[] s = getModuleNameDefinitions(file);
		return s == null ? null : s[0];
	}

	/** The names of the modules a MIB file defines, or null where the file cannot be read */
	public String[] getModuleNameDefinitions(String file) {
		try {
			Vector v = fileNames(file);
			// Only the first name of the list is used.
			URL u = v.isEmpty() ? null : locate(null, (String) v.elementAt(0), null);
			return u == null ? null : definitions(read(u));
		} catch (IOException e) {
			return null;
		}
	}

	/** Adds loaded modules, in place of loaded ones of the same name */
	private void add(Vector loaded) {
		for (int i = 0; i < loaded.size(); i++) {
			MibModule m = (MibModule) loaded.elementAt(i);
			// Replacing by name keeps one module per name, and the newest load wins.
			unloadMibModule(m.getName());
			modules.addElement(m);
		}
	}

	public void unloadMibModule(String name) {
		MibModule m = getMibModule(name);
		if (m != null)
			modules.removeElement(m);
	}

	public MibModule getMibModule(String name) {
		for (int i = 0; i < modules.size(); i++)
			if (((MibModule) modules.elementAt(i)).getName().equals(name))
				return (MibModule) modules.elementAt(i);
		return null;
	}

	/** The loaded modules (MibModule) */
	public Enumeration getMibModules() {
		return modules.elements();
	}

	/** The modules whose files failed to load at the last load */
	public Vector getErrorModuleNames() {
		return errorModuleNames;
	}

	/** The node of a label ("sysDescr") or OID (".1.3.6.1.2.1.1.1", "sysDescr.0", "1.1.0" under mib-2) */
	public MibNode getMibNode(String name) {
		// A whole label is tried first; otherwise the text is read as an OID.
		MibNode n = byLabel(name == null ? "" : name.trim());
		SnmpOID oid = n == null ? getSnmpOID(name) : null;
		return oid == null ? n : getMibNode(oid);
	}

	/** The node of an OID: the deepest node it starts with (an instance OID gives its object), or null */
	public MibNode getMibNode(SnmpOID oid) {
		int[] o = (int[]) oid.toValue();
		StringBuffer key = new StringBuffer();
		String[] keys = new String[o.length];
		// keys[i] is the prefix of i+1 sub-identifiers, printed unsigned as the byOid keys are:
		// 1.3.6 for the first three.
		for (int i = 0; i < o.length; i++)
			keys[i] = key.append(i > 0 ? "." : "").append(o[i] & 0xffffffffL).toString();
		// The longest prefix comes first, so an instance OID such as 1.3.6.1.2.1.1.1.0 finds its
		// object at 1.3.6.1.2.1.1.1.
		for (int i = o.length - 1; i >= 0; i--) {
			MibNode found = null;
			for (int k = 0; k < modules.size(); k++) {
				MibNode n = (MibNode) ((MibModule) modules.elementAt(k)).byOid.get(keys[i]);
				// A module's own node wins over an imported copy; among own nodes, the first
				// loaded module wins.
				if (n != null && (found == null || found.imported))
					found = n;
			}
			if (found != null)
				return found;
		}
		return null;
	}

	private MibNode byLabel(String label) {
		MibNode found = null;
		for (int k = 0; k < modules.size(); k++) {
			MibNode n = (MibNode) ((MibModule) modules.elementAt(k)).byLabel.get(label);
			// The same preference as in getMibNode: own over imported, then the first loaded
			// module.
			if (n != null && (found == null || found.imported))
				found = n;
		}
		return found;
	}

	/**
	 * The OID of a name: numbers with a leading dot as they are, without it under
	 * mib-2 (.1.3.6.1.2.1); a label stands for its node's OID, numbers after it are appended.
	 * @return null where a label is unknown or a number is not one
	 */
	public SnmpOID getSnmpOID(String name) {
		if (name == null || name.trim().length() == 0)
			return null;
		name = name.trim();
		Vector v = new Vector();
		boolean labelled = false;
		for (StringTokenizer st = new StringTokenizer(name, "."); st.hasMoreTokens();) {
			String t = st.nextToken();
			try {
				// A number is appended to what has been collected.
				v.addElement(Long.valueOf(t));
			} catch (NumberFormatException e) {
				// A label replaces everything collected so far with its node's OID, so numbers
				// before it are dropped.
				MibNode n = byLabel(t);
				if (n == null)
					return null;
				labelled = true;
				v.removeAllElements();
				for (int i = 0; i < n.oid.length; i++)
					v.addElement(Long.valueOf(n.oid[i]));
			}
		}
		// Example: "1.1.0" gives 1.3.6.1.2.1.1.1.0, while ".1.1.0" and "sysDescr.0" get no prefix.
		int[] prefix = labelled || name.startsWith(".") ? new int[0] : new int[] {1, 3, 6, 1, 2, 1};
		int[] o = new int[prefix.length + v.size()];
		System.arraycopy(prefix, 0, o, 0, prefix.length);
		// Numbers beyond the int range keep their low 32 bits.
		for (int i = 0; i < v.size(); i++)
			o[prefix.length + i] = ((Long) v.elementAt(i)).intValue();
		return new SnmpOID(o);
	}

	/** The numbers of an OID after its node's ("0" of sysDescr.0), "" for the node itself, null if not below it */
	public String getInstanceString(SnmpOID oid, MibNode node) {
		// Example: 1.3.6.1.2.1.1.1.0 under node 1.3.6.1.2.1.1.1 gives "0"; instance numbers print
		// unsigned.
		int[] o = (int[]) oid.toValue();
		if (o.length < node.oid.length)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < o.length; i++)
			if (i < node.oid.length && o[i] != node.oid[i])
				return null;
			else if (i >= node.oid.length)
				sb.append(i > node.oid.length ? "." : "").append(o[i] & 0xffffffffL);
		return sb.toString();
	}

	/** The OID as its node's label and the instance: "sysDescr.0"; as numbers where no node is known */
	public String toString(SnmpOID oid) {
		if (oid == null)
			return null;
		MibNode n = getMibNode(oid);
		if (n == null)
			return oid.toString();
		// Never null here, because getMibNode only returns a node the OID starts with.
		String instance = getInstanceString(oid, n);
		return instance.length() == 0 ? n.label : n.label + "." + instance;
	}

	/** The value as the syntax of its object shows it: named numbers, display hints */
	public String toString(SnmpVar var, SnmpOID oid) {
		if (var == null)
			return null;
		MibNode n = oid == null ? null : getMibNode(oid);
		return n == null || n.syntax == null ? var.toString() : n.syntax.format(var);
	}

	/** "sysDescr.0: value" */
	public String toString(SnmpVarBind vb) {
		return toString(vb.getObjectID()) + ": " + toString(vb.getVariable(), vb.getObjectID());
	}

	/**
	 * The TRAP-TYPE of a v1 trap: for a generic type 0-5 the trap of that number
	 * under snmp (.1.3.6.1.2.1.11), for 6 the enterprise's trap of the specific type
	 */
	public MibTrap getMibTrap(SnmpOID enterprise, int genericType, int specificType) {
		// Enterprises are compared as text, so a generic trap's enterprise must print exactly as
		// this literal, leading dot included.
		String ent = genericType == 6 ? String.valueOf(enterprise) : ".1.3.6.1.2.1.11";
		int value = genericType == 6 ? specificType : genericType;
		for (int i = 0; i < modules.size(); i++)
			for (Enumeration e = ((MibModule) modules.elementAt(i)).getDefinedTraps(); e.hasMoreElements();) {
				MibTrap t = (MibTrap) e.nextElement();
				// A trap without an enterprise never matches.
				if (t.value == value && t.enterprise != null && t.enterprise.toString().equals(ent))
					return t;
			}
		return null;
	}

	/** Directories the MIB files and their imports are looked for in, separated by the path separator */
	public void setMibPath(String path) {
		mibPath = path;
	}

	public String getMibPath() {
		return mibPath;
	}

	/** The parsing level of the files asked for: 0 lenient, 1 normal (errors fail), 2 serious (warnings too), 3 critical (infos too), or one registered */
	public void setParsingLevel(byte level) {
		parsingLevel = level;
	}

	/** The parsing level of the imported files */
	public void setImportsParsingLevel(byte level) {
		importsParsingLevel = level;
	}

	/** Defines a parsing level by its checks (MappingConstants.getCheckByteValue) */
	public void registerParsingLevel(byte level, byte checks) {
		// Registering a level again replaces its checks.
		levels.put(Byte.valueOf(level), Byte.valueOf(checks));
	}

	/** Whether modules load from and are kept in compiled files (FILE.cmi) */
	public void setLoadFromCompiledMibs(boolean b) {
		loadFromCompiledMibs = b;
	}

	/** Whether the compiled files are made anew from the MIB files */
	public void setOverwriteCMI(boolean b) {
		overwriteCMI = b;
	}

	private static Vector readModules(InputStream in) throws IOException {
		// Closing the object stream closes the given stream too.
		try (ObjectInputStream o = new ObjectInputStream(in)) {
			return (Vector) o.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e.toString());
		}
	}

	private static void writeModules(Vector loaded, java.io.OutputStream out) throws IOException {
		try (ObjectOutputStream o = new ObjectOutputStream(out)) {
			o.writeObject(loaded);
		}
	}

	/** Connects to the database that keeps modules (table MIBMODULES, made when missing) */
	public void initJdbcParams(String driver, String url, String user, String password) throws ClassNotFoundException, SQLException {
		Class.forName(driver);
		connection = DriverManager.getConnection(url, user, password);
		try {
			connection.createStatement().executeUpdate("CREATE TABLE MIBMODULES (NAME VARCHAR(255) PRIMARY KEY, DATA BLOB)");
		} catch (SQLException e) { // the table is there
		}
	}

	public boolean isDBConnected() {
		return connection != null;
	}

	/** Whether modules load from the database (those not in it are parsed and stored) */
	public void setLoadFromDatabase(boolean b) {
		loadFromDatabase = b;
	}

	public boolean isLoadFromDatabase() {
		return loadFromDatabase;
	}

	/** Whether modules are parsed anew and replace those in the database */
	public void setOverwriteDatabase(boolean b) {
		overwriteDatabase = b;
	}

	public boolean isOverwriteDatabase() {
		return overwriteDatabase;
	}

	private Vector fromDatabase(String key) throws IOException {
		try (PreparedStatement s = connection.prepareStatement("SELECT DATA FROM MIBMODULES WHERE NAME = ?")) {
			s.setString(1, key);
			ResultSet r = s.executeQuery();
			// null when no row has the key, and load then parses the file.
			return r.next() ? readModules(new ByteArrayInputStream(r.getBytes(1))) : null;
		} catch (SQLException e) {
			// SQL failures surface as IOException, the type load declares.
			throw new IOException(e.toString());
		}
	}

	private void toDatabase(String key, Vector loaded) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		writeModules(loaded, b);
		// Delete then insert replaces any row with the same key.
		try (PreparedStatement d = connection.prepareStatement("DELETE FROM MIBMODULES WHERE NAME = ?");
			PreparedStatement s = connection.prepareStatement("INSERT INTO MIBMODULES VALUES (?, ?)")) {
			d.setString(1, key);
			d.executeUpdate();
			s.setString(1, key);
			s.setBytes(2, b.toByteArray());
			s.executeUpdate();
		} catch (SQLException e) {
			throw new IOException(e.toString());
		}
	}
}
