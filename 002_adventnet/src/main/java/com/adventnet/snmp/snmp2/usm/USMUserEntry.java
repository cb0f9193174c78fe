/*
 * Holds one USM user's protocols and localized keys and, while it serves a message, that message's
 * boots, time, salt, MAC and MAC position. Sending runs authenticateMessageToSend (choose the
 * engine, take the user's keys, set the flags), then encodeMsgSecurityParams (encrypt the encoded
 * scoped PDU, then prepend the parameters with a zeroed MAC), then processEncodedMsg (write the
 * MAC). Receiving runs decodeMsgSecurityParams (read the parameters and decrypt), then
 * authenticateReceivedMessage (check the MAC and time window, advance the peer's engine entry).
 * authPos links encoding to MAC patching by counting from the end of the message. The salt counter
 * is shared by every entry.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.ASN1Parser;
import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.SecurityProvider;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.utils.SnmpUtils;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A user of the user-based security model (RFC 3414): name, engine,
 * authentication (HMAC-MD5-96, HMAC-SHA-96) and privacy (CBC-DES,
 * CFB-AES-128 of RFC 3826) with their passwords and localized keys. As the
 * SecurityModelEntry of a message it carries that message's security
 * parameters: it takes the keys of the user from the USMUserTable, encrypts
 * and signs what is sent, and decrypts, verifies and checks the time window
 * of what is received.
 */
public class USMUserEntry implements SecurityModelEntry, Cloneable {

	public static final int NO_AUTH = 20;
	public static final int MD5_AUTH = 21;
	public static final int SHA_AUTH = 22;
	/**
	 * crypt uses DES only for CBC_DES; any other value, NO_PRIV included, takes the AES path, so
	 * whether a message is encrypted depends on bit 0x02 of securityLevel.
	 */
	public static final int CFB_AES_128 = 49;
	public static final int CBC_DES = 50;
	public static final int NO_PRIV = 51;

	byte[] userName;
	byte[] engineID = new byte[0];
	int authProtocol = NO_AUTH;
	int privProtocol = NO_PRIV;
	byte[] authPassword, privPassword, authKey, privKey;
	/**
	 * Becomes the message flags in authenticateMessageToSend.
	 */
	byte securityLevel = 0;
	SnmpEngineEntry engineEntry;

	// the security parameters of one message
	int boots, time;
	/**
	 * Assigned fresh arrays on each message; copy is a shallow clone, so a copy starts out sharing
	 * these and the key arrays.
	 */
	byte[] authParams = new byte[0];
	byte[] privParams = new byte[0];
	/** Where authParams sit, counted back from the end of the message */
	int authPos;

	/**
	 * Seeded once per class load and incremented under the class lock, so consecutive encryptions
	 * get distinct salts.
	 */
	private static long salt = new Random().nextLong();

	public USMUserEntry() {
	}

	public USMUserEntry(byte[] userName, byte[] engineID) {
		this.userName = userName;
		this.engineID = engineID;
	}

	/** The user name, "##" and the engine ID in hex, as the MIB Browser keeps users in its database */
	static String key(byte[] userName, byte[] engineID) {
		StringBuffer sb = new StringBuffer(new String(userName)).append("##");
		// Each octet becomes two hex digits: 0x0a gives 0x10a, whose "10a" loses its first digit
		// to leave "0a", so user "bob" with engine {0x80, 0x0a} gives "bob##800a".
		for (int i = 0; i < engineID.length; i++)
			sb.append(Integer.toHexString(0x100 | engineID[i] & 0xff).substring(1));
		return sb.toString();
	}

	/** The key of the entry in the USMUserTable */
	public String getKey() {
		return key(userName, engineID);
	}

	public byte[] getUserName() {
		return userName;
	}

	public void setSecurityName(byte[] name) {
		userName = name;
	}

	public byte[] getSecurityName() {
		return userName;
	}

	public byte[] getEngineID() {
		return engineID;
	}

	public void setAuthProtocol(int p) {
		authProtocol = p;
	}

	public int getAuthProtocol() {
		return authProtocol;
	}

	public void setPrivProtocol(int p) {
		privProtocol = p;
	}

	public int getPrivProtocol() {
		return privProtocol;
	}

	public void setAuthPassword(byte[] p) {
		authPassword = p;
	}

	public byte[] getAuthPassword() {
		return authPassword;
	}

	public void setPrivPassword(byte[] p) {
		privPassword = p;
	}

	public byte[] getPrivPassword() {
		return privPassword;
	}

	/** The authentication key localized to the engine (USMUtils.password_to_key) */
	public void setAuthKey(byte[] key) {
		authKey = key;
	}

	/** The privacy key localized to the engine: DES uses 8 octets and the next 8 as pre-IV, AES 16 */
	public void setPrivKey(byte[] key) {
		privKey = key;
	}

	/** Bit 0x01 authentication, 0x02 privacy */
	public void setSecurityLevel(byte level) {
		securityLevel = level;
	}

	public byte getSecurityLevel() {
		return securityLevel;
	}

	public void setEngineEntry(SnmpEngineEntry entry) {
		engineEntry = entry;
	}

	public SnmpEngineEntry getEngineEntry() {
		return engineEntry;
	}

	public byte[] getAuthParams() {
		return authParams;
	}

	public byte[] getPrivParams() {
		return privParams;
	}

	public SecurityModelEntry copy() {
		try {
			return (SecurityModelEntry) clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * Looks up table 3 of the provider; with no matching user, the entry keeps its own protocols
	 * and keys. Passwords are not copied.
	 */
	private void useUser(SecurityProvider provider) {
		USMUserTable table = provider == null ? null : (USMUserTable) provider.getTable(3);
		USMUserEntry u = table == null ? null : table.getEntry(userName, engineID);
		if (u == null)
			return;
		authProtocol = u.authProtocol;
		privProtocol = u.privProtocol;
		authKey = u.authKey;
		privKey = u.privKey;
		securityLevel = u.securityLevel;
	}

	public void authenticateMessageToSend(Snmp3Message msg, SnmpSession ss) throws SnmpException {
		SnmpAPI api = ss.getSnmpAPI();
		SnmpPDU pdu = msg.getPDU();
		byte c = pdu.getCommand();
		// This engine is authoritative for these, so its own ID, boots and time go out; otherwise
		// the peer's known values, or empty and zero before discovery.
		if (c == SnmpAPI.GET_RSP_MSG || c == SnmpAPI.REPORT_MSG || c == SnmpAPI.TRP2_REQ_MSG) {
			engineID = api.getSnmpEngineID();
			boots = api.getEngineBoots();
			time = api.getEngineTime();
		} else {
			SnmpEngineEntry e = api.getSnmpEngine().getEntry(pdu.getRemoteHost(), pdu.getRemotePort());
			engineID = e == null ? new byte[0] : e.getEngineID();
			boots = e == null ? 0 : e.getEngineBoots();
			time = e == null ? 0 : e.getEngineTime();
		}
		useUser(api.getSecurityProvider());
		// && binds tighter than ||, so each level bit is checked against its own key.
		if ((securityLevel & 1) != 0 && authKey == null || (securityLevel & 2) != 0 && privKey == null)
			throw new SnmpException(SnmpUtils.getString("No keys for the security level of the user"));
		msg.setMsgFlags(securityLevel);
	}

	/**
	 * Called when the parser holds only the encoded scoped PDU; each encode call prepends, so
	 * fields are written from last to first, giving engineID, boots, time, user, authParams,
	 * privParams inside an OCTET STRING.
	 */
	public boolean encodeMsgSecurityParams(Snmp3Message msg, SnmpAPI api, ASN1Parser p) {
		byte flags = msg.getMsgFlags();
		privParams = new byte[0];
		if ((flags & 2) != 0) {
			try {
				// crypt sets privParams to the new salt, which is why it is only written after
				// this.
				byte[] enc = crypt(Cipher.ENCRYPT_MODE, p.getBytes());
				p.reset();
				p.encodeOctets(enc, enc.length);
			} catch (GeneralSecurityException e) {
				SnmpAPI.logErrorMessage(SnmpUtils.getString("Encryption failed") + ": " + e);
				return false;
			}
		}
		int mark = p.length();
		p.encodeOctets(privParams, privParams.length);
		// Twelve zero octets hold the place of the 96-bit MAC until processEncodedMsg fills them.
		authParams = new byte[(flags & 1) != 0 ? 12 : 0];
		p.encodeOctets(authParams, authParams.length);
		// The 2 subtracted are the tag and length octets before the MAC, so authPos is the
		// distance from the MAC's first octet to the end of the message; later prepending leaves
		// it unchanged.
		authPos = p.length() - 2;
		byte[] name = userName == null ? new byte[0] : userName;
		p.encodeOctets(name, name.length);
		p.encodeInt(time);
		p.encodeInt(boots);
		p.encodeOctets(engineID, engineID.length);
		p.encodeSequence(mark);
		p.encodeTag((byte) 0x04, mark);
		return true;
	}

	public void processEncodedMsg(Snmp3Message msg, ASN1Parser p) {
		// Must run after the whole message is encoded: the MAC is taken over it with the
		// placeholder still zero, then written at authPos.
		p.replace(authPos, authParams = mac(p.getBytes()));
	}

	public void decodeMsgSecurityParams(Snmp3Message msg, SnmpSession ss, ASN1Parser p) throws SnmpException {
		byte[] sp = p.decodeOctetString();
		// Offset of the parameters' contents in the message, used to place authParams.
		int spStart = p.getPosition() - sp.length;
		ASN1Parser q = new ASN1Parser(sp);
		q.decodeLength();
		engineID = q.decodeOctetString();
		boots = q.decodeInteger();
		time = q.decodeInteger();
		userName = q.decodeOctetString();
		authParams = q.decodeOctetString();
		// Same count from the end as on sending: in a 200-octet message with authParams at 60 to
		// 71, authPos is 140, and 200 minus 140 gives 60 again.
		authPos = msg.getPDU().getData().length - (spStart + q.getPosition() - authParams.length);
		privParams = q.decodeOctetString();
		// Records the sender's announced engine values; it is not an entry of the engine table.
		engineEntry = new SnmpEngineEntry("0.0.0.0", 0);
		engineEntry.setEngineID(engineID);
		engineEntry.setEngineBoots(boots);
		engineEntry.setEngineTime(time);
		useUser(msg.getSecurityProvider());
		if ((msg.getMsgFlags() & 2) != 0) {
			if (privKey == null)
				throw new SnmpException(SnmpUtils.getString("No privacy key to decrypt the message of user") + " " + new String(userName));
			try {
				// Replaces the parser's data with the plaintext scoped PDU for the PDU decoding
				// that follows; privParams has already been read, as the IV needs it.
				p.setData(crypt(Cipher.DECRYPT_MODE, p.decodeOctetString()));
			} catch (GeneralSecurityException e) {
				throw new SnmpException(SnmpUtils.getString("Decryption failed") + ": " + e);
			}
		}
	}

	public int authenticateReceivedMessage(Snmp3Message msg, SnmpSession ss) {
		SnmpAPI api = ss.getSnmpAPI();
		SnmpPDU pdu = msg.getPDU();
		boolean auth = (msg.getMsgFlags() & 1) != 0;
		// this engine is authoritative for what it receives but traps, responses and reports, whose sender is
		byte c = pdu.getCommand();
		boolean local = c != SnmpAPI.GET_RSP_MSG && c != SnmpAPI.REPORT_MSG && c != SnmpAPI.TRP2_REQ_MSG;
		// A request must name this engine, otherwise it is reported as an unknown engine ID.
		if (local && !Arrays.equals(engineID, api.getSnmpEngineID()))
			return report(msg, ss, ".1.3.6.1.6.3.15.1.1.4.0"); // usmStatsUnknownEngineIDs
		SnmpEngineEntry e = local ? null : api.getSnmpEngine().getEntry(pdu.getRemoteHost(), pdu.getRemotePort());
		if (auth) {
			if (authKey == null)
				return -1;
			// Zeroes the MAC in a copy, since the sender computed it over zeros there.
			byte[] data = pdu.getData().clone();
			System.arraycopy(new byte[12], 0, data, data.length - authPos, 12);
			if (!Arrays.equals(mac(data), authParams))
				return -1;
			// the time window: 150 seconds
			if (local && (boots != api.getEngineBoots() || Math.abs(time - api.getEngineTime()) > 150))
				return report(msg, ss, ".1.3.6.1.6.3.15.1.1.2.0"); // usmStatsNotInTimeWindows
			// Rejects messages older than the known state of the peer: lower boots, or equal boots
			// and time more than 150 seconds back.
			if (e != null && (boots < e.getEngineBoots() || boots == e.getEngineBoots() && time < e.getEngineTime() - 150))
				return -1;
		}
		// An authenticated message newer than the latest received advances the entry; without
		// authentication only a report does (discovery). The engine ID is filled in only while
		// empty.
		if (e != null && (auth ? boots > e.getEngineBoots() || boots == e.getEngineBoots() && time > e.getLatestReceived()
				: pdu.getCommand() == SnmpAPI.REPORT_MSG)) {
			if (e.getEngineID() == null || e.getEngineID().length == 0)
				e.setEngineID(engineID);
			e.setEngineBoots(boots);
			e.setEngineTime(time);
			e.setLatestReceived(time);
		}
		return 0;
	}

	/** Fails the message; a reportable one gets the report of the counter, from this engine (RFC 3414 3.2) */
	int report(Snmp3Message msg, SnmpSession ss, String counter) {
		// The PDU is decoded first so the report can reuse its request id and addressing; either
		// way -1 makes the caller drop the message.
		if ((msg.getMsgFlags() & Snmp3Message.REPORT_FLAG) != 0 && msg.getPDU().decode())
			ss.report(msg.getPDU(), counter);
		return -1;
	}

	/** HMAC-MD5-96 or HMAC-SHA-96 of the message */
	byte[] mac(byte[] data) {
		try {
			// Any protocol but SHA_AUTH uses MD5; the digest is cut to 12 octets.
			Mac m = Mac.getInstance(authProtocol == SHA_AUTH ? "HmacSHA1" : "HmacMD5");
			m.init(new SecretKeySpec(authKey, m.getAlgorithm()));
			return Arrays.copyOf(m.doFinal(data), 12);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/** CBC-DES (RFC 3414 8.1.1) or CFB-AES-128 (RFC 3826 3.1.2); encrypting makes a new salt (privParams) */
	byte[] crypt(int mode, byte[] data) throws GeneralSecurityException {
		boolean des = privProtocol == CBC_DES;
		if (mode == Cipher.ENCRYPT_MODE) {
			long s;
			synchronized (USMUserEntry.class) {
				s = ++salt;
			}
			privParams = new byte[8];
			for (int i = 0; i < 8; i++)
				privParams[i] = (byte) ((des && i < 4 ? (long) boots << 32 : s) >> (56 - 8 * i));
			// DES without padding needs whole 8-octet blocks, so 45 octets are zero-filled to 48;
			// CFB needs no padding.
			if (des && data.length % 8 != 0)
				data = Arrays.copyOf(data, (data.length + 7) / 8 * 8);
		}
		byte[] iv = new byte[des ? 8 : 16];
		// DES IV is the pre-IV (privKey octets 8 to 15) XOR the salt; AES IV is boots and time
		// big-endian, then the 8 salt octets, so boots 1 puts 1 in iv[3].
		for (int i = 0; i < 8; i++) {
			if (des)
				iv[i] = (byte) (privKey[8 + i] ^ privParams[i]);
			else {
				iv[i] = (byte) ((i < 4 ? boots : time) >> (24 - 8 * (i % 4)));
				iv[8 + i] = privParams[i];
			}
		}
		Cipher c = Cipher.getInstance(des ? "DES/CBC/NoPadding" : "AES/CFB/NoPadding");
		// Only the first 8 (DES) or 16 (AES) octets of privKey are the cipher key.
		c.init(mode, new SecretKeySpec(privKey, 0, des ? 8 : 16, des ? "DES" : "AES"), new IvParameterSpec(iv));
		return c.doFinal(data);
	}
}
