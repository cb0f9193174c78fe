package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpRequestServer;
import com.adventnet.snmp.beans.SnmpTarget;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A line graph of values polled from an agent: every poll interval a GET of the
 * objects, whose responses the graph (LineGraphBeanWrapper) plots; counters as
 * their increase since the last poll unless absolute counters are set.
 */
public class LineGraphBean extends JPanel implements ActionListener {

	LineGraphBeanWrapper graph = new LineGraphBeanWrapper();
	SnmpRequestServer server = new SnmpRequestServer();
	Timer timer = new Timer(5000, this);

	public LineGraphBean() {
		super(new BorderLayout());
		add(graph, BorderLayout.CENTER);
		server.addResultListener(graph);
		timer.setInitialDelay(0);
	}

	/** The agent and request parameters of another bean */
	public void setTarget(SnmpTarget target) {
		server.setParameters(target);
	}

	/** The objects to plot, one line each */
	public void setObjectIDList(String[] oids) {
		server.setObjectIDList(oids);
		StringBuffer labels = new StringBuffer();
		String[] numbers = server.getObjectIDList();
		for (int i = 0; numbers != null && i < numbers.length; i++)
			labels.append(i > 0 ? " " : "").append(server.getMibOperations().toString(new com.adventnet.snmp.snmp2.SnmpOID(numbers[i])));
		graph.setLineLabels(labels.toString());
	}

	public void startPolling() {
		timer.start();
	}

	public void stopPolling() {
		timer.stop();
	}

	public void actionPerformed(ActionEvent e) {
		server.sendGetRequest();
	}

	/** Whether the polled values are written to the graph file (graph.txt) */
	public void setLogEnabled(boolean b) {
		graph.setLogEnabled(b);
	}

	public void setAbsoluteCounters(boolean b) {
		graph.setAbsoluteCounters(b);
	}

	public void setTitle(String title) {
		graph.setTitle(title);
	}

	public void releaseResources() {
		stopPolling();
		server.releaseResources();
	}
}
