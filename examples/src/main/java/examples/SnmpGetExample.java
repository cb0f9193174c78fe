/*
 * Sends one SNMP v2c get for the given OID to the given host, port and community, then prints the
 * reply's variable bindings, or a timeout note when syncSend returns null.
 */
package examples;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;

/** A v2c get from an agent: java examples.SnmpGetExample host port community oid */
public class SnmpGetExample {

	public static void main(String[] args) throws Exception {
		SnmpAPI api = new SnmpAPI();
		SnmpSession session = new SnmpSession(api);
		session.setPeername(args[0]);
		session.setRemotePort(Integer.parseInt(args[1]));
		session.setCommunity(args[2]);
		session.setVersion(SnmpAPI.SNMP_VERSION_2C);
		session.open();
		SnmpPDU pdu = new SnmpPDU();
		pdu.setCommand(SnmpAPI.GET_REQ_MSG);
		// A get request carries each OID with a null value, which the agent fills in with its
		// reply.
		pdu.addNull(new SnmpOID(args[3]));
		SnmpPDU response = session.syncSend(pdu);
		System.out.print(response == null ? "Request timed out\n" : response.printVarBinds());
		session.close();
		api.close();
	}
}
