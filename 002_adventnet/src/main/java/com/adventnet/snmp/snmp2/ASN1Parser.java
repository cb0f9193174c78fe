package com.adventnet.snmp.snmp2;

import java.math.BigInteger;

/**
 * The BER codec of the messages. Decoding reads forward from a position;
 * encoding works backwards: each call puts its element in front of what is
 * already encoded, so a message is encoded from its last element to its first
 * and a bookmark (the encoded length at some point) tells where a sequence starts.
 */
public class ASN1Parser {

	byte[] buf;
	int start;	// encoding: the encoded bytes are buf[start..]
	int pos;	// decoding: the next byte to read

	/** The encoded length remembered by setBookMark() */
	public int bookMark;

	/** A parser to encode into */
	public ASN1Parser() {
		buf = new byte[512];
		start = buf.length;
	}

	/** A parser that decodes the given bytes */
	public ASN1Parser(byte[] data) {
		setData(data);
	}

	/** Decodes the given bytes from their start on */
	public void setData(byte[] data) {
		buf = data;
		pos = 0;
	}

	public int getPosition() {
		return pos;
	}

	public void setPosition(int p) {
		pos = p;
	}

	/** The tag of the next element */
	public byte peekTag() {
		return buf[pos];
	}

	public boolean isMessageSequence() {
		return buf[pos] == 0x30;
	}

	public boolean isInteger() {
		return buf[pos] == 0x02;
	}

	public boolean isOctetString() {
		return buf[pos] == 0x04;
	}

	/** Steps over the tag of the next element and returns its length */
	public int decodeLength() {
		pos++;
		int len = buf[pos++] & 0xff;
		if ((len & 0x80) != 0) {
			int n = len & 0x7f;
			len = 0;
			while (n-- > 0)
				len = (len << 8) | (buf[pos++] & 0xff);
		}
		if (len < 0 || pos + len > buf.length)
			throw new ArrayIndexOutOfBoundsException("length " + len);
		return len;
	}

	/** The contents of the next element, whatever its tag */
	public byte[] decodeOctetString() {
		int len = decodeLength();
		byte[] b = new byte[len];
		System.arraycopy(buf, pos, b, 0, len);
		pos += len;
		return b;
	}

	public int decodeInteger() {
		return new BigInteger(decodeOctetString()).intValue();
	}

	/** The encoded length so far */
	public int length() {
		return buf.length - start;
	}

	public void setBookMark() {
		bookMark = length();
	}

	/** The encoded bytes */
	public byte[] getBytes() {
		byte[] b = new byte[length()];
		System.arraycopy(buf, start, b, 0, b.length);
		return b;
	}

	/** Overwrites encoded bytes, the first at fromEnd bytes before the end */
	public void replace(int fromEnd, byte[] b) {
		System.arraycopy(b, 0, buf, buf.length - fromEnd, b.length);
	}

	/** Forgets what is encoded */
	public void reset() {
		start = buf.length;
	}

	private void put(byte[] b, int len) {
		if (start < len + 6) {
			byte[] nb = new byte[buf.length * 2 + len];
			int n = length();
			System.arraycopy(buf, start, nb, nb.length - n, n);
			buf = nb;
			start = nb.length - n;
		}
		start -= len;
		System.arraycopy(b, 0, buf, start, len);
	}

	/** Puts tag and length in front of what was encoded since the mark */
	public void encodeTag(byte tag, int mark) {
		int len = length() - mark;
		byte[] h;
		if (len < 0x80)
			h = new byte[] {tag, (byte) len};
		else if (len < 0x100)
			h = new byte[] {tag, (byte) 0x81, (byte) len};
		else if (len < 0x10000)
			h = new byte[] {tag, (byte) 0x82, (byte) (len >> 8), (byte) len};
		else
			h = new byte[] {tag, (byte) 0x83, (byte) (len >> 16), (byte) (len >> 8), (byte) len};
		put(h, h.length);
	}

	public void encodeSequence(int mark) {
		encodeTag((byte) 0x30, mark);
	}

	/** Makes a sequence of all that is encoded */
	public void encodeSequence() {
		encodeSequence(0);
	}

	public void encodePrimitive(byte tag, byte[] b, int len) {
		int mark = length();
		put(b, len);
		encodeTag(tag, mark);
	}

	public void encodeOctets(byte[] b, int len) {
		encodePrimitive((byte) 0x04, b, len);
	}

	public void encodeInt(int v) {
		encodeNumber((byte) 0x02, BigInteger.valueOf(v));
	}

	/** An INTEGER-like element; positive values get a leading zero where needed */
	public void encodeNumber(byte tag, BigInteger v) {
		byte[] b = v.toByteArray();
		encodePrimitive(tag, b, b.length);
	}
}
