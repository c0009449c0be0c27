/*
 * Stand-in for the game's reward server (GameData/GameReward.aspx): a loopback HTTP server with a
 * table of reward codes. It answers the POSTed form's idx with its amount once; an unknown or used
 * code answers 0. Runs reach it through the JVM's http.proxyHost and http.proxyPort settings.
 */
package com.evvolia.jewblast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardServer implements AutoCloseable {
	private final HttpServer server;
	private final Map<String, Integer> rewards;

	public RewardServer(Map<String, Integer> rewards) throws IOException {
		this.rewards = new ConcurrentHashMap<>(rewards);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/GameData/GameReward.aspx", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Integer amount = null;
			for (String pair : form.split("&")) {
				String[] field = pair.split("=", 2);
				if (field.length == 2 && field[0].equals("idx"))
					amount = this.rewards.remove(URLDecoder.decode(field[1], StandardCharsets.UTF_8));
			}
			byte[] body = String.valueOf(amount == null ? 0 : amount).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public int getPort() { return server.getAddress().getPort(); }

	@Override
	public void close() { server.stop(0); }
}
