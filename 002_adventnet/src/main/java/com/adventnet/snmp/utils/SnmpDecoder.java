/*
 * Turns an SNMP packet into a readable text report. All three decode entry points clear the error
 * text. The byte-array and PDU paths start the result with a hex dump of the raw bytes. The file
 * path parses hex text into bytes and passes them to the byte-array path, which wraps them in an
 * Snmp3Message using the stored SecurityProvider. Once the PDU decodes, setPDUResults appends
 * header, security and varbind details, reading the message kept in the msg field for SNMPv3;
 * callers then read getResultString and getErrorString, both overwritten by the next decode.
 */
package com.adventnet.snmp.utils;

import com.adventnet.snmp.snmp2.SecurityProvider;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.StringTokenizer;

/**
 * This is the utility class used for decoding SNMP packet. This class can be
 * used to decode a single pdu or a BER encoded message of SNMPv1, SNMPv2c or
 * SNMPv3 message. User can use this to verify a SNMP packet. This class contain
 * the following methods: 1. decode(String filename). 2.decode(byte[] bytes). 3.
 * decode(SnmpPDU pdu). 4. getResultString() It returns the decoded packet in
 * string format. 5. getErrorString() It gives the error message, if any,
 * otherwise just returns an empty string.
 */

public class SnmpDecoder {

    /**
     * Message that carried the PDU. For version 3, setPDUResults reads its ID, size, flags,
     * security model and USM entry from here, so each decode path sets it before calling that
     * method.
     */
    Snmp3Message msg = null;

    SecurityProvider provider = null;

    /**
     * Last PDU taken from a byte-array decode. The PDU overload works on its argument and leaves
     * this field unchanged.
     */
    SnmpPDU pdu = null;

    /**
     * Report text built up by the decode calls. It starts with the hex dump, so after a failed
     * decode it can still hold the dump of the rejected input.
     */
    String result = "";

    /**
     * Empty after a successful decode, and also when a decode returns false because no PDU was
     * found. Otherwise it holds the failure message.
     */
    String error = "";

    /**
     * Constructs an instance of this class.
     */
    public SnmpDecoder() { this(new SecurityProvider());
    }

    /**
     * Constructs an instance of this class with the given Security Provider.
     * 
     * @param provider
     *            The SecurityProvider required for SNMPv3 message decoding
     */
    public SnmpDecoder(SecurityProvider provider) {
        // Only the byte-array decode uses the provider, passing it to the Snmp3Message
        // constructor. The PDU overload relies on the message already attached to the PDU.
        this.provider = provider;
    }

    /**
     * Decodes the given SnmpPDU.
     * 
     * @param pdu
     *            The SnmpPDU object to be decoded
     * @return true If the SnmpPDU object is decoded successfully, otherwise
     *         false
     */
    public boolean decode(SnmpPDU pdu) {
        // The hex dump is taken from the PDU's raw data before the PDU is decoded, so it shows the
        // bytes as received.
        this.result = (SnmpUtils.getString("PDU") + " :" + "\n" + getOctets(pdu
                .getData(), pdu.getData().length));
        // The cast requires the attached message to be an Snmp3Message, because setPDUResults
        // reads it through the msg field when the version is 3.
        this.error = ""; this.msg = (Snmp3Message) pdu.getMsg();
        if (pdu != null) {
            try {
                // A false result from the PDU's own decode and a thrown exception both return
                // false with the error text set, so only a decoded PDU reaches setPDUResults.
                if (!pdu.decode()) {
                    this.error = SnmpUtils.getString("Decode error");
                    return false;
                }
            } catch (Exception ex) {
                this.error = SnmpUtils.getString("Exception :") + "  "
                        + ex.getMessage();
                return false;
            }
        } else {
            return false;
        }
        return setPDUResults(pdu);
    }

    /**
     * Decodes the given BER encoded byte array.
     * 
     * @param bytes
     *            The BER encoded byte array to be decoded
     * @return true If the given byte array is decoded successfully, otherwise
     *         false
     */
    public boolean decode(byte[] bytes) {
        this.result = (SnmpUtils.getString("PDU") + " :" + "\n" + getOctets(
                bytes, bytes.length));
        this.error = "";
        try {
            // Parsing the whole message can throw on bytes it cannot read. The exception text
            // becomes the error, while the hex dump stays in the result.
            this.msg = new Snmp3Message(bytes, this.provider);
        } catch (Exception ex) {
            this.error = SnmpUtils.getString("Exception :") + " "
                    + ex.getMessage();
            return false;
        }
        this.pdu = this.msg.getPDU();
        if (this.pdu != null) {
            try {
                if (!this.pdu.decode()) {
                    this.error = SnmpUtils.getString("Decode error");
                    return false;
                }
            } catch (Exception ex) {
                this.error = SnmpUtils.getString("Exception :") + " "
                        + ex.getMessage();
                return false;
            }
        } else {
            // A message without a PDU returns false and leaves the error text empty.
            return false;
        }
        return setPDUResults(this.pdu);
    }

    /**
     * Decodes the given file. The file is a text file holding the BER encoded
     * bytes as hexadecimal numbers separated by white space.
     * 
     * @param filename
     *            The name of file containing BER encoded bytes
     * @return true If the contents of the file is decoded successfully,
     *         otherwise false
     */
    public boolean decode(String filename) {
        // Cleared here because this path writes no dump of its own; the byte-array decode it ends
        // in writes the dump.
        this.result = "";
        this.error = "";
        FileInputStream fis = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(filename);
            br = new BufferedReader(new InputStreamReader(fis));
        } catch (Exception ex) {
            this.error = (SnmpUtils.getString("Exception :") + " "
                    + ex.getMessage());
            return false;
        }
        String file = "";
        // StreamTokenizer splits hex text such as 3a into the number 3 and the word a, since
        // digits start numbers and letters start words. The loop glues such pieces back together
        // and keeps the tokens separated by single spaces.
        StreamTokenizer st = new StreamTokenizer(br);
        try {
            for (int token = st.nextToken(); token != -1; token = st
                    .nextToken()) {
                // -3 is StreamTokenizer.TT_WORD and -2 is TT_NUMBER, and the loop stops at TT_EOF,
                // which is -1.
                if (st.ttype == -3) {
                    // a single character word is joined to the preceding token
                    if (st.sval.length() == 1) {
                        // Dropping the trailing space rejoins a lone letter with the number before
                        // it: 3a arrives as 3 then a, and the string goes from "3 " to "3a ". If a
                        // lone letter is the first token, the string is still empty, substring
                        // throws, and the catch below returns false.
                        String temp = file.substring(0, file.length() - 1);
                        file = temp + st.sval;
                    } else {
                        // Longer words such as ff or a0 already hold the whole value, because
                        // digits continue a word once a letter has started it.
                        file += st.sval;
                    }
                } else if (st.ttype == -2) {
                    // Numbers come back as doubles. Casting to long restores the digits, so 10 is
                    // written as 10 and later read as hex 0x10, which is 16.
                    file += Long.toString((long) st.nval);
                }
                file += " ";
            }
        } catch (Exception ex) {
            this.error = SnmpUtils.getString("Exception : ") + " "
                    + ex.getMessage();
            return false;
        }
        StringTokenizer tokenizer = new StringTokenizer(file);
        // One slot per space-separated token, each expected to be a hex byte value.
        byte[] pdu = new byte[tokenizer.countTokens()];
        int counter = 0;
        while (tokenizer.hasMoreElements()) {
            try {
                // The index is taken before parseInt runs, so a token that fails to parse still
                // uses its slot, which stays zero. The cast keeps only the low eight bits of the
                // parsed value.
                pdu[counter++] = (byte) Integer
                        .parseInt(tokenizer.nextToken(), 16);
            } catch (NumberFormatException nfe) {
                // A bad token is reported on standard error and skipped instead of stopping the
                // decode.
                System.err.println(SnmpUtils
                        .getString("File contains Non SNMP Message(s).")
                        + "\n" + nfe.getMessage());
            }
        }
        return decode(pdu);
    }

    /**
     * Appends the readable fields of a decoded PDU to result and always returns true. Version 3
     * output draws on msg and its USM user entry; other versions print the community, then either
     * trap fields or request fields.
     */
    private boolean setPDUResults(SnmpPDU pdu) {
        String errstatString = SnmpUtils.getString("Error Status:");
        String errstat = "(" + SnmpException.exceptionString((byte) pdu.getErrstat())
                + ")";
        String errindexString = SnmpUtils.getString("Error Index:");
        // -91 is the GETBULK command in getPDUCommand. In that command the error status and index
        // slots carry non-repeaters and max-repetitions, so the labels change and no error name is
        // added.
        if (pdu.getCommand() == -91) {
            errstatString = SnmpUtils.getString("Non-Repeaters:");
            errstat = "";
            errindexString = SnmpUtils.getString("Max-Repetitions:");
        }
        if (pdu.getVersion() == 3) {
            this.result = (this.result + "\n" + SnmpUtils.getString("Version")
                    + " : " + pdu.getVersion()
                    + "(" + getPDUVersion(pdu.getVersion())
                    + ")"
                    + "\n" + SnmpUtils.getString("MessageID") + " :"
                    + this.msg.getMsgID() + "\n"
                    + SnmpUtils.getString("Maximum Size") + " :"
                    + this.msg.getMsgMaxSize() + "\n"
                    + SnmpUtils.getString("Flags") + " :"
                    + this.msg.getMsgFlags() + "\n"
                    + SnmpUtils.getString("Security Model")
                    + " :" + this.msg.getSecurityModel() + "\n");

            byte msgFlags = ((Snmp3Message) pdu.getMsg()).getMsgFlags();
            String secLevel = null;

            // The low two bits of the v3 flags are authentication (bit 0) and privacy (bit 1). A
            // value of 2 matches no case and leaves secLevel null, which is appended as the text
            // null.
            switch (msgFlags & 0x03) {
            case 0x00:
                secLevel = SnmpUtils.getString("NO_AUTH_NO_PRIV");
                break;
            case 0x01:
                secLevel = SnmpUtils.getString("AUTH_NO_PRIV");
                break;
            case 0x03:
                secLevel = SnmpUtils.getString("AUTH_PRIV");
                break;
            }
            this.result = (this.result + SnmpUtils.getString("Security Level")
                    + " : " + secLevel + "\n");

            // The security object is cast to USMUserEntry, so a version 3 message must carry a USM
            // entry for this report.
            USMUserEntry user = (USMUserEntry) this.msg.getSecurity();
            byte[] engID = user.getEngineEntry().getEngineID();
            // An empty octet field prints as null and a non-empty one as hex through
            // USMUtils.printOctets. The same pattern repeats for the auth, priv and context engine
            // ID fields.
            if (engID.length > 0) {
                this.result = (this.result
                        + SnmpUtils.getString("Authoritative Engine ID")
                        + " : 0x " + USMUtils.printOctets(engID, engID.length) + "\n");
            } else {
                this.result = (this.result
                        + SnmpUtils.getString("Authoritative Engine ID")
                        + " : null\n");
            }
            this.result = (this.result + SnmpUtils.getString("Engine Boots")
                    + " : " + user.getEngineEntry().getEngineBoots() + "\n");
            this.result = (this.result + SnmpUtils.getString("Engine Time")
                    + "  :" + user.getEngineEntry().getEngineTime() + "\n");
            byte[] userName = user.getUserName();
            // User and context names are turned into text with the platform default charset.
            this.result = (this.result + SnmpUtils.getString("UserName") + " :" + new String(
                    userName) + "\n");
            byte[] authParam = user.getAuthParams();
            if (authParam.length > 0) {
                this.result = this.result
                        + SnmpUtils.getString("Auth Parameters") + " : 0x "
                        + USMUtils.printOctets(authParam, authParam.length) + "\n";
            } else {
                this.result = (this.result
                        + SnmpUtils.getString("Auth Parameters") + " : null\n");
            }
            byte privParam[] = user.getPrivParams();
            if (privParam.length > 0) {
                this.result = this.result
                        + SnmpUtils.getString("Priv Parameters") + " : 0x "
                        + USMUtils.printOctets(privParam, privParam.length) + "\n";
            } else {
                this.result = (this.result
                        + SnmpUtils.getString("Priv Parameters") + " : null\n");
            }
            byte[] contextEngineID = pdu.getContextID();
            if (contextEngineID.length > 0) {
                this.result = this.result
                        + SnmpUtils.getString("ContextEngineID") + " : 0x "
                        + USMUtils.printOctets(contextEngineID, contextEngineID.length)
                        + "\n";
            } else {
                this.result = (this.result
                        + SnmpUtils.getString("ContextEngineID") + " : null\n");
            }
            byte[] contextName = pdu.getContextName();
            if (contextName.length > 0) {
                this.result = (this.result
                        + SnmpUtils.getString("ContextName") + " :"
                        + new String(contextName) + "\n");
            } else {
                this.result = (this.result + SnmpUtils.getString("ContextName")
                        + " : null\n");
            }
            this.result = (this.result + SnmpUtils.getString("Command")
                    + "  : " + getPDUCommand(pdu.getCommand()) + "\n");
            this.result = (this.result + SnmpUtils.getString("Request ID:")
                    + " " + pdu.getReqid() + "\n" + errstatString + " " + pdu
                    .getErrstat()
                    + errstat + "\n" + errindexString + " " + pdu.getErrindex()
                    + "\n" + SnmpUtils.getString("Varbinds") + " : " + "\n" + pdu
                    .printVarBinds());
        } else {
            this.result = (this.result + "\n" + SnmpUtils.getString("Version")
                    + " : " + pdu.getVersion()
                    + "(" + getPDUVersion(pdu.getVersion())
                    + ")"
                    + "\n" + SnmpUtils.getString("Community") + " : " + pdu
                    .getCommunity() + "\n" + SnmpUtils.getString("Command") + " : "
                    + getPDUCommand(pdu.getCommand()) + "\n");
            // -92 is the SNMPv1 trap, whose PDU has no request ID or error fields. Enterprise,
            // agent address, trap types and uptime are printed instead, with the uptime wrapped in
            // SnmpTimeticks so that its toString formats the value.
            if (pdu.getCommand() == -92) {
                this.result = (this.result
                        + SnmpUtils.getString("Generic Type")
                        + " : " + pdu.getTrapType() + "\n"
                        + SnmpUtils.getString("Specific Type")
                        + " : " + pdu.getSpecificType() + "\n"
                        + SnmpUtils.getString("Enterprise OID")
                        + " : " + pdu.getEnterprise().toString() + "\n"
                        + SnmpUtils.getString("Agent Address")
                        + " : " + pdu.getAgentAddr() + "\n"
                        + SnmpUtils.getString("Agent UpTime")
                        + " : " + new SnmpTimeticks(pdu.getUpTime())
                        .toString() + "\n");
            } else {
                this.result = (this.result
                        + SnmpUtils.getString("Request ID:") + " "
                        + pdu.getReqid() + "\n" + errstatString
                        + " " + pdu.getErrstat() + errstat + "\n"
                        + errindexString + " " + pdu.getErrindex() + "\n");
            }
            this.result = (this.result + SnmpUtils.getString("Varbinds") +
                    " : " +
                    "\n" + pdu.printVarBinds());
        }
        return true;
    }

    /**
     * Returns the result string, which contains the decoded pdu.
     * 
     * @return The decoded pdu in string format
     */
    public String getResultString() {
        // Holds whatever the last decode built, including the hex dump from a failed attempt.
        return this.result.toString();
    }

    /**
     * Returns the error string, if any, otherwise returns an empty string.
     * 
     * @return The error message in String format
     */
    public String getErrorString() {
        return this.error.toString();
    }

    /**
     * Converts a byte[] into a string of hexa decimal numbers.
     * 
     * @param pdu
     *            The bytes to convert
     * @param length
     *            The number of bytes to convert
     * @return The bytes as two digit hex numbers, 20 per line
     */
    private String getOctets(byte[] pdu, int length) {
        StringBuffer pduBuffer = new StringBuffer();
        int colCount = 0;
        int columns = 20;
        // The length is capped at the array size, so a larger count cannot read past the end.
        if (pdu.length < length) {
            length = pdu.length;
        }
        for (int i = 0; i < length; i++) {
            // colCount is tested before it is incremented. Bytes 1 to 20 see 0 to 19; the 21st
            // byte sees 20, starts a new line and resets the count to 1, giving 20 bytes per line.
            if (colCount++ > 19) {
                colCount = 1;
                pduBuffer.append("\n");
            }
            // Masking with 0xff makes the byte unsigned, so -1 prints as ff. A single digit is
            // padded, so 10 prints as 0a.
            String temp = Integer.toString((pdu[i] & 0xff), 16);
            if (temp.length() < 2) {
                temp = "0" + temp;
            }
            pduBuffer.append(temp + " ");
        }
        return pduBuffer.toString();
    }

    /**
     * Returns the snmp version in string format.
     */
    private String getPDUVersion(int version) {
        String ver = "";
        // Version numbers 0 to 3 map to labels, and any other value yields an empty string.
        switch (version) {
        case 0:
            ver = SnmpUtils.getString("v1");
            break;
        case 1:
            ver = SnmpUtils.getString("v2c");
            break;
        case 2:
            ver = SnmpUtils.getString("v2");
            break;
        case 3:
            ver = SnmpUtils.getString("v3");
            break;
        }
        return ver;
    }

    /**
     * Returns string representation of the command.
     */
    private String getPDUCommand(byte command) {
        String cmd = "";
        // Command tags arrive as signed bytes, so 0xA0 reads as -96. Any value not listed falls to
        // Unknown.
        switch (command) {
        case -90:
            cmd = SnmpUtils.getString("INFORM Request");
            break;
        case -91:
            cmd = SnmpUtils.getString("GETBULK Request");
            break;
        case -92:
            cmd = SnmpUtils.getString("v1 Trap");
            break;
        case -93:
            cmd = SnmpUtils.getString("SET Request");
            break;
        case -94:
            cmd = SnmpUtils.getString("GET Response");
            break;
        case -95:
            cmd = SnmpUtils.getString("GETNEXT Request");
            break;
        case -96:
            cmd = SnmpUtils.getString("GET Request");
            break;
        case -89:
            cmd = SnmpUtils.getString("v2 NOTIFICATION");
            break;
        case -88:
            cmd = SnmpUtils.getString("Report");
            break;
        default:
            cmd = SnmpUtils.getString("Unknown");
        }

        return cmd;
    }
}
