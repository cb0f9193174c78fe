/*
 * Sends a set of properties to the URL given at construction as the body of an HTTP POST form, and
 * parses the reply body as a properties file. Each pair is URL-encoded in UTF-8 and the pairs are
 * joined with '&'; each call opens its own connection.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

/** Posts requests to the SNMP gateway servlet of the applet's web server */
class ServletCommunication {

	URL url;

	ServletCommunication(URL url) {
		this.url = url;
	}

	/** Posts the properties form-encoded; returns the servlet's answer, read as properties */
	Properties sendPostMessage(Properties props) throws IOException {
		StringBuffer sb = new StringBuffer();
		for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			// The separator goes before every pair except the first, so keys a and b give
			// "a=1&b=2".
			sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(k, "UTF-8")).append('=')
				.append(URLEncoder.encode(props.getProperty(k), "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = con.getOutputStream();
		out.write(sb.toString().getBytes("UTF-8"));
		out.close();
		Properties answer = new Properties();
		// Reading the answer completes the request, and an HTTP error status makes getInputStream
		// throw an IOException.
		InputStream in = con.getInputStream();
		answer.load(in);
		in.close();
		return answer;
	}
}
