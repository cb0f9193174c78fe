package com.adventnet.snmp.beans;

import java.util.EventListener;

/** Receives the traps a TrapParserBean has parsed */
public interface TrapParserListener extends EventListener {

	void eventParsed(ParsedTrapEvent event);
}
