package com.adventnet.snmp.snmp2.usm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Key localization (RFC 3414 A.2) and printing of octets */
public class USMUtils {

	/**
	 * The key of the password localized to the engine: the digest (MD5 or SHA
	 * as the authentication protocol says) of a megabyte of the repeated
	 * password, then of that key, the engine id and that key again.
	 */
	public static byte[] password_to_key(int authProtocol, byte[] password, int len, byte[] engineID) {
		try {
			MessageDigest md = MessageDigest.getInstance(authProtocol == USMUserEntry.SHA_AUTH ? "SHA-1" : "MD5");
			byte[] buf = new byte[64];
			for (int count = 0, i = 0; count < 1048576; count += 64) {
				for (int j = 0; j < 64; j++)
					buf[j] = password[i++ % len];
				md.update(buf);
			}
			byte[] ku = md.digest();
			md.update(ku);
			md.update(engineID);
			md.update(ku);
			return md.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/** The first len octets as two-digit hex numbers, 16 to a line */
	public static String printOctets(byte[] b, int len) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++)
			sb.append(i == 0 ? "" : i % 16 == 0 ? "\n" : " ").append(Integer.toHexString(0x100 | (b[i] & 0xff)).substring(1));
		return sb.toString();
	}
}
