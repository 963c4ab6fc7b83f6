// Stand-in for the scheduling (dispatch) server: answers the IP-list requests on 127.0.0.1.
package com.dallavan.server;

import com.dallavan.codec.RequestEncoder;
import com.dallavan.core.SchedulingUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Start with start(addresses...), which returns the port; point the library at it with
 * SchedulingUrls.ipListHost = "127.0.0.1:" + port. A request with a wrong sig gets ret -10013.
 */
public class DispatchServer {
	private static final List<String> SIGNED = Arrays.asList("apptype", "appid", "appkey", "apn", "version", "tsc");

	private static HttpServer server;
	private static String[] addresses;

	/** Starts on a free port of 127.0.0.1; every answer carries the given addresses. */
	public static synchronized int start(String... ipList) throws IOException {
		addresses = ipList;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		};
		server.createContext(SchedulingUrls.getDefaultIpListPath(), handler);
		server.createContext(SchedulingUrls.getApnIpListPath(), handler);
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = RequestEncoder.parseParams(
				new String(exchange.getRequestBody().readAllBytes(), "utf-8"));
		String sig = params.remove("sig");
		String body;
		if (sig == null || !sig.equals(RequestEncoder.sign(params, SIGNED, null, "appkey", true))) {
			body = "{\"ret\":-10013}";
		} else {
			StringBuilder list = new StringBuilder();
			for (String address : addresses) {
				list.append(list.length() > 0 ? "," : "").append('"').append(address).append('"');
			}
			body = "{\"ret\":0,\"iplist\":[" + list + "]}";
		}
		byte[] bytes = body.getBytes("utf-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
