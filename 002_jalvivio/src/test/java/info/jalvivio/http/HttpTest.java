/*
 * Runs Http.doGet and Http.doPost against a JDK HttpServer on the loopback address, started fresh
 * before each test and stopped after it. Each handler replies with a marker text followed by the
 * request body, sent as plain text, gzip or a one-entry zip. So each assertion checks both the
 * body the client sent and how it decoded the reply.
 */
package info.jalvivio.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpTest
{
	private HttpServer _server;
	private String _base;

	/**
	 * Headers must be set before sendResponseHeaders, and the exact length gives a fixed-length
	 * body; close ends the exchange so the client sees the end of the reply.
	 */
	private static void reply(HttpExchange exchange, String contentType, byte[] body) throws java.io.IOException
	{
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/**
	 * Reads byte by byte until -1 and decodes as UTF-8; a GET has an empty body, so this yields
	 * "".
	 */
	private static String body(HttpExchange exchange) throws java.io.IOException
	{
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1; b = in.read())
			out.write(b);
		return out.toString("UTF-8");
	}

	@Before
	public void startServer() throws Exception
	{
		// Port 0 lets the OS pick a free port; a backlog of 0 means the system default.
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// For the GET the reply is "line1\nline2\n", yet the test expects "line1line2", so doGet
		// drops the line breaks while doPost keeps them.
		_server.createContext("/plain", e -> reply(e, "text/plain", ("line1\nline2\n" + body(e)).getBytes("UTF-8")));
		_server.createContext("/gzip", e -> {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			OutputStream gzip = new GZIPOutputStream(bytes);
			gzip.write(("gzipped " + body(e)).getBytes("UTF-8"));
			// Closing before toByteArray writes the gzip trailer; without it the client sees a
			// truncated stream.
			gzip.close();
			reply(e, "application/x-gzip-compressed", bytes.toByteArray());
		});
		_server.createContext("/zip", e -> {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry("reply.txt"));
			zip.write(("zipped " + body(e)).getBytes("UTF-8"));
			// close finishes the entry and writes the zip directory.
			zip.close();
			reply(e, "application/x-zip-compressed", bytes.toByteArray());
		});
		_server.start();
		// Built after start from the port actually bound.
		_base = "http://127.0.0.1:" + _server.getAddress().getPort();
	}

	@After
	public void stopServer()
	{
		_server.stop(0);
	}

	@Test
	public void getJoinsTheReplyLines() throws Exception
	{
		assertEquals("line1line2", Http.doGet(_base + "/plain"));
	}

	@Test
	public void postSendsItsBodyAndDecodesGzipAndZipReplies() throws Exception
	{
		assertEquals("line1\nline2\n<a/>", Http.doPost(_base + "/plain", "<a/>"));
		assertEquals("gzipped <b/>", Http.doPost(_base + "/gzip", "<b/>"));
		assertEquals("zipped <c/>", Http.doPost(_base + "/zip", "<c/>"));
	}
}
