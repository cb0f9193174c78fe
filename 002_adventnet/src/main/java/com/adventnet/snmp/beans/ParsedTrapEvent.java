package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibTrap;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;

/**
 * A trap after a trap parser: its severity, message text, category, entity, colour...
 * The source is the TrapEvent the trap came in.
 */
public class ParsedTrapEvent extends EventObject {

	/** The severities by number, as the parser files and the parser editor hold them */
	static final String[] SEVERITIES = {"---", "All", "Critical", "Major", "Minor", "Warning", "Clear", "Info"};

	public int severity = 6;
	public String text = "";
	public String entity = "";
	public String category = "";
	public String node = "";
	public String source = "";
	public String helpURL = "";
	/** The colour of the trap's row, an RGB number */
	public String color = "-1";
	public String eoid = "";
	public int trapType;
	public int specificType;
	public int remotePort;
	public int localPort;
	public String version = "";
	public String snmpTrapOID = "";
	public String systemUpTime = "";
	String timeReceived = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date());

	public ParsedTrapEvent(TrapEvent trap) {
		super(trap);
	}

	/** The number of a severity given by its number or its name ("Critical"); 0 when unknown */
	public static int severityInt(String severity) {
		try {
			return Integer.parseInt(severity.trim());
		} catch (NumberFormatException e) {
			for (int i = 0; i < SEVERITIES.length; i++)
				if (SEVERITIES[i].equalsIgnoreCase(severity.trim()) || SnmpUtils.getString(SEVERITIES[i]).equalsIgnoreCase(severity.trim()))
					return i;
			return 0;
		}
	}

	public Color getColor() {
		try {
			return new Color(Integer.parseInt(color.trim()));
		} catch (Exception e) {
			return Color.white;
		}
	}

	/** A field by name as text: severity (its name), text, category, GT, ST, enterprise, remoteport, timeReceived... */
	public String getStr(String key) {
		TrapEvent trap = (TrapEvent) getSource();
		Object v = null;
		if (key.equals("severity"))
			v = SnmpUtils.getString(severity >= 0 && severity < SEVERITIES.length ? SEVERITIES[severity] : SEVERITIES[0]);
		else if (key.equals("text"))
			v = text;
		else if (key.equals("entity"))
			v = entity;
		else if (key.equals("category"))
			v = category;
		else if (key.equals("node"))
			v = node;
		else if (key.equals("source"))
			v = source;
		else if (key.equals("helpURL"))
			v = helpURL;
		else if (key.equals("color"))
			v = String.valueOf(getColor().getRGB());
		else if (key.equals("enterprise"))
			v = eoid;
		else if (key.equals("GT"))
			v = new Integer(trapType);
		else if (key.equals("ST"))
			v = new Integer(specificType);
		else if (key.equals("remoteport"))
			v = new Integer(remotePort);
		else if (key.equals("localport"))
			v = new Integer(localPort);
		else if (key.equals("timeReceived"))
			v = timeReceived;
		else if (key.equals("timeStamp")) // a v2 trap's uptime is its first binding
			v = trap.getVersion() != 0 && trap.getTrapPDU().getVariable(0) instanceof SnmpTimeticks ? trap.getTrapPDU().getVariable(0) : new SnmpTimeticks(trap.getUpTime());
		else if (key.equals("name"))
			v = trapName(trap);
		return v == null ? "" : v.toString();
	}

	/** The name the loaded MIBs give the trap or notification */
	private static String trapName(TrapEvent trap) {
		try {
			if (trap.getVersion() == 0) {
				MibTrap t = trap.getTrapDefinition();
				return t == null ? null : t.getName();
			}
			MibNode n = trap.getNotificationDefinition();
			return n == null ? null : n.getLabel();
		} catch (Exception e) {
			return null;
		}
	}
}
