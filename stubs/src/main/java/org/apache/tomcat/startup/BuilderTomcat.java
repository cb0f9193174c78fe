/* Stand-in for the Tomcat build the builder shipped (not available): the web server that serves a project's applet
 * pages for "Test with Browser", a static file server for the working directory on localhost. */
package org.apache.tomcat.startup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

import org.apache.tomcat.logging.BuilderTomcatLogger;

public class BuilderTomcat implements HttpHandler
{
	private static HttpServer server;
	private File root = new File(System.getProperty("user.dir"));

	/** "-p port" starts the server, "-stop" stops it. */
	public static synchronized void main(String[] args)
	{
		if (args.length > 0 && args[0].equals("-stop"))
		{
			if (server != null)
				server.stop(0);
			server = null;
			BuilderTomcatLogger.log("Web server stopped");
			return;
		}
		int port = args.length > 1 && args[0].equals("-p") ? Integer.parseInt(args[1]) : 8080;
		try
		{
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/", new BuilderTomcat());
			server.start();
			BuilderTomcatLogger.log("Web server started on port " + port);
		}
		catch (Exception e)
		{
			BuilderTomcatLogger.log("Web server could not start on port " + port + " : " + e);
		}
	}

	public void handle(HttpExchange ex) throws java.io.IOException
	{
		File f = new File(root, ex.getRequestURI().getPath());
		if (f.isDirectory())
			f = new File(f, "index.html");
		byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : ("Not found: " + ex.getRequestURI().getPath()).getBytes();
		int status = f.isFile() ? 200 : 404;
		String type = status == 404 ? "text/plain" : URLConnection.guessContentTypeFromName(f.getName());
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
		if (BuilderTomcatLogger.debugOn)
			BuilderTomcatLogger.log(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + status);
	}
}
