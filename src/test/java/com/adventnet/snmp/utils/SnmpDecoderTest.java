/*
 * Checks the SNMP message decoder against hex packets captured from real v2c and v3 exchanges, and
 * the search dialog of the decoder window. Hex constants are turned into bytes by bytes(), and the
 * decoded text is checked by substring. The encrypted v3 get fails to decode without keys and
 * succeeds once a security provider holds a USM user whose keys come from passwords and the engine
 * ID. The window tests build and drive the window on the event dispatch thread, finding components
 * with a predicate-based finder.
 */
package com.adventnet.snmp.utils;

import static com.adventnet.builder.BuilderSession.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.snmp.snmp2.SecurityProvider;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.snmp.ui.Decoder;

import java.awt.Container;
import java.math.BigInteger;
import java.time.Duration;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Packets captured from net-snmp (snmpget -d against snmpd with "engineID adventtest") */
class SnmpDecoderTest {

	/** v2c response: sysName.0 = "vm" */
	static final String V2C_RESPONSE = "302B02010104067075626C6963A21E02040268DA180201000201003010300E06082B0601020101050004"
		+ "02766D";
	/** v3 report of the engine id discovery, no authentication */
	static final String V3_REPORT = "306E02010330110204276FBF1F020300FFE30401000201030420301E040F80001F8804616476656E7474"
		+ "657374020101020202520400040004003034040F80001F8804616476656E74746573740400A81F02047E33152B020100020100301130"
		+ "0F060A2B060106030F01010400410107";
	/** v3 get of sysName.0 by user md5des, MD5 and DES */
	static final String V3_AUTHPRIV_GET = "30818C02010330110204276FBF1E020300FFE3040107020103043A3038040F80001F8804616476"
		+ "656E74746573740201010202025204066D6435646573040CE3A0A2767FA38E5AB47A0BF8040800000003F01DD71604384F7052DB2772"
		+ "90A1A473CAF5EFF28934E33175751013174570811A816A1EA44DC27B186E8C732644A9F3262C39C637B05AE275ED9EF1FF00";
	/**
	 * Spaced form matches how the decoder prints the engine ID after 0x; the spaces are removed
	 * before converting it to bytes.
	 */
	static final String ENGINE = "80 00 1f 88 04 61 64 76 65 6e 74 74 65 73 74";

	/**
	 * The leading 01 keeps leading zero bytes and stops BigInteger adding a sign byte, and it is
	 * then dropped: 00FF becomes 0100FF, then bytes 01 00 FF, then 00 FF.
	 */
	static byte[] bytes(String hex) {
		byte[] b = new BigInteger("01" + hex, 16).toByteArray();
		return Arrays.copyOfRange(b, 1, b.length);
	}

	static void contains(String text, String... parts) {
		for (String p : parts)
			assertTrue(text.contains(p), p + " not in\n" + text);
	}

	@Test
	void decodesV2cAndV3WithoutKeys() {
		SnmpDecoder d = new SnmpDecoder();
		assertTrue(d.decode(bytes(V2C_RESPONSE)), d.getErrorString());
		contains(d.getResultString(), "Version : 1(v2c)", "Community : public", "Command : GET Response",
			"Request ID: 40426008", "Error Status: 0(noError)", ".1.3.6.1.2.1.1.5.0: vm");

		assertTrue(d.decode(bytes(V3_REPORT)), d.getErrorString());
		contains(d.getResultString(), "Version : 3(v3)", "MessageID :661634847", "Security Level : NO_AUTH_NO_PRIV",
			"Authoritative Engine ID : 0x " + ENGINE, "Engine Boots : 1", "Command  : Report", ".1.3.6.1.6.3.15.1.1.4.0: 7");
		// Decoding the bytes kept in the first decoder's pdu field again gives the same message ID
		// and command.
		SnmpDecoder again = new SnmpDecoder();
		assertTrue(again.decode(d.pdu), again.getErrorString());
		contains(again.getResultString(), "MessageID :661634847", "Command  : Report");
	}

	@Test
	void decryptsV3WithTheUsersKeys() {
		// Without a security provider the authenticated and encrypted get cannot be decoded.
		assertFalse(new SnmpDecoder().decode(bytes(V3_AUTHPRIV_GET)));
		byte[] engineID = bytes(ENGINE.replace(" ", ""));
		USMUserEntry user = new USMUserEntry("md5des".getBytes(), engineID);
		user.setAuthProtocol(USMUserEntry.MD5_AUTH);
		user.setPrivProtocol(USMUserEntry.CBC_DES);
		// Both keys are derived with MD5, the user's auth protocol; 11 is the length of each
		// password, authpass123 and privpass123.
		user.setAuthKey(USMUtils.password_to_key(USMUserEntry.MD5_AUTH, "authpass123".getBytes(), 11, engineID));
		user.setPrivKey(USMUtils.password_to_key(USMUserEntry.MD5_AUTH, "privpass123".getBytes(), 11, engineID));
		SecurityProvider provider = new SecurityProvider();
		((USMUserTable) provider.getTable(3)).addEntry(user);
		SnmpDecoder d = new SnmpDecoder(provider);
		assertTrue(d.decode(bytes(V3_AUTHPRIV_GET)), d.getErrorString());
		// A get request carries NULL as each varbind value, which the decoder prints after the
		// OID.
		contains(d.getResultString(), "Security Level : AUTH_PRIV", "UserName :md5des",
			"Auth Parameters : 0x e3 a0 a2 76 7f a3 8e 5a b4 7a 0b f8", "Priv Parameters : 0x 00 00 00 03 f0 1d d7 16",
			"ContextEngineID : 0x " + ENGINE, "Command  : GET Request", ".1.3.6.1.2.1.1.5.0: NULL");
	}

	@Test
	void findInTheDecoderWindowGoesFromMatchToMatch() throws Exception {
		// The array lets the lambda on the event dispatch thread hand results back to the test
		// thread.
		int[] starts = new int[2];
		SwingUtilities.invokeAndWait(() -> {
			Decoder w = new Decoder();
			JTextArea dump = find(w, JTextArea.class, a -> true);
			dump.setText(V2C_RESPONSE);
			find(w, JButton.class, b -> b.getText().equals("Find")).doClick();
			// The Find button opens the search dialog as the decoder window's first owned window.
			Container dialog = w.getOwnedWindows()[0];
			find(dialog, JTextField.class, f -> true).setText("0201");
			for (int i = 0; i < 2; i++) {
				find(dialog, JButton.class, b -> b.getText().equals("Find")).doClick();
				// Each search leaves its match as the first highlight, whose start offset is
				// recorded.
				starts[i] = dump.getHighlighter().getHighlights()[0].getStartOffset();
			}
			w.dispose();
		});
		assertEquals(V2C_RESPONSE.indexOf("0201"), starts[0]);
		// The second search continues after the first match: starts[0] + 4 skips the four
		// characters of 0201.
		assertEquals(V2C_RESPONSE.indexOf("0201", starts[0] + 4), starts[1]);
	}

	/** Find All with nothing in the search field finds nothing and gives the window back (it used to loop for ever) */
	@Test
	void findAllWithAnEmptyFieldReturns() {
		// Starts at -1 so the final check fails if the lambda never ran.
		int[] found = {-1};
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> SwingUtilities.invokeAndWait(() -> {
			Decoder w = new Decoder();
			JTextArea dump = find(w, JTextArea.class, a -> true);
			dump.setText(V2C_RESPONSE);
			find(w, JButton.class, b -> b.getText().equals("Find")).doClick();
			Container dialog = w.getOwnedWindows()[0];
			JCheckBox box;
			// Selects unselected check boxes one at a time until the finder returns null.
			while ((box = find(dialog, JCheckBox.class, b -> !b.isSelected())) != null)
				box.setSelected(true); // Find All (and Match Case)
			// The search text is a single space.
			find(dialog, JTextField.class, f -> true).setText(" ");
			find(dialog, JButton.class, b -> b.getText().equals("Find")).doClick();
			found[0] = dump.getHighlighter().getHighlights().length;
			w.dispose();
		}));
		assertEquals(0, found[0]);
	}
}
