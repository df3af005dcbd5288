package gameserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ralnelia.debris.datamodel.ScoreModel;
import ralnelia.debris.datamodel.ScoresResultModel;

/**
 * Stand-in for the game's score server, which can't be had here. It serves the three calls
 * RalneliaApi makes, on loopback only, keeping its data in memory:
 * POST user2 registers a player by GUID, POST score2 keeps each player's best score, and GET score2
 * returns the stored scores ranked, as the JSON ScoresResultModel reads. The request keys are not
 * checked. Start: java gameserver.ScoreServer PORT (then point the game at http://localhost:PORT/api/).
 */
public class ScoreServer {

	private final Map<String, ScoreModel> _players = new LinkedHashMap<String, ScoreModel>();

	public static HttpServer start(int port) throws IOException {
		ScoreServer scores = new ScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/user2", exchange -> scores.user(exchange));
		server.createContext("/api/score2", exchange -> scores.score(exchange));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("score server on http://localhost:" + server.getAddress().getPort() + "/api/");
	}

	// Query values come percent-encoded, and a name may stand without "=" (lastName).
	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> values = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int equals = pair.indexOf('=');
			values.putIfAbsent(equals < 0 ? pair : pair.substring(0, equals), equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
		}
		return values;
	}

	private synchronized ScoreModel player(String guid) {
		ScoreModel player = _players.get(guid);
		if (player == null) {
			player = new ScoreModel();
			player.GUID = guid;
			_players.put(guid, player);
		}
		return player;
	}

	private void user(HttpExchange exchange) throws IOException {
		Map<String, String> values = query(exchange);
		synchronized (this) {
			ScoreModel player = player(values.get("GUID"));
			player.Username = values.get("username");
			player.Country = values.get("country");
		}
		reply(exchange, 200, "{}");
	}

	private void score(HttpExchange exchange) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			Map<String, String> values = query(exchange);
			int score = Integer.parseInt(values.get("score"));
			synchronized (this) {
				ScoreModel player = player(values.get("GUID"));
				if (score > player.ScoreValue) {
					player.ScoreValue = score;
					player.Level = Integer.parseInt(values.get("level"));
					player.ThemeCode = values.get("themeCode");
				}
			}
			reply(exchange, 200, "{}");
			return;
		}
		ScoresResultModel result = new ScoresResultModel();
		result.Scores = new ArrayList<ScoreModel>();
		synchronized (this) {
			for (ScoreModel player : _players.values()) {
				if (player.ScoreValue > 0) {
					result.Scores.add(player);
				}
			}
			result.Scores.sort((a, b) -> b.ScoreValue - a.ScoreValue);
			for (int i = 0; i < result.Scores.size(); i++) {
				result.Scores.get(i).Rank = i + 1;
			}
			reply(exchange, 200, new Gson().toJson(result));
		}
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
