package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpUnsignedInt;
import com.adventnet.snmp.snmp2.SnmpVar;

import java.math.BigInteger;
import java.util.EventObject;

/** The outcome of a request: the response (null on timeout), whether it succeeded and why not */
public class ResultEvent extends EventObject {

	SnmpPDU response;
	boolean success;
	String errorString;

	public ResultEvent(Object source, SnmpPDU response, boolean success, String errorString) {
		super(source);
		this.response = response;
		this.success = success;
		this.errorString = errorString;
	}

	public Object getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorString() {
		return errorString;
	}

	/** The values of the bindings as numbers (0 for those that are none) */
	public BigInteger[] getNumericValuesAsBigInt() {
		int n = response == null ? 0 : response.getVariableBindings().size();
		BigInteger[] b = new BigInteger[n];
		for (int i = 0; i < n; i++) {
			SnmpVar v = response.getVariable(i);
			b[i] = v instanceof SnmpCounter64 ? ((SnmpCounter64) v).toBigInteger()
				: v instanceof SnmpInt ? BigInteger.valueOf(((SnmpInt) v).intValue())
				: v instanceof SnmpUnsignedInt ? BigInteger.valueOf(((SnmpUnsignedInt) v).longValue()) : BigInteger.ZERO;
		}
		return b;
	}

	/** The values of the bindings as text */
	public String[] getStringValues() {
		int n = response == null ? 0 : response.getVariableBindings().size();
		String[] s = new String[n];
		for (int i = 0; i < n; i++)
			s[i] = String.valueOf(response.getVariable(i));
		return s;
	}
}
