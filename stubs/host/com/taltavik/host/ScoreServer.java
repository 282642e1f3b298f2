// Stands in for the game's hi-score web server: an HTTP server on 127.0.0.1 (a free port) that takes
// the form fields UUID, fname and score, keeps each player's best score and name in memory, and
// answers the 30 best as "name|score|" (padded with "-|0|") followed by "rank|" of that player.
package com.taltavik.host;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ScoreServer {
    private final HttpServer http;
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, Integer> best = new LinkedHashMap<>();

    public ScoreServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::answer);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/scores";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), UTF_8), URLDecoder.decode(pair.substring(equals + 1), UTF_8));
            }
        }
        String player = form.getOrDefault("UUID", "");
        String score = form.getOrDefault("score", "");
        names.put(player, form.getOrDefault("fname", ""));
        best.merge(player, score.matches("-?\\d{1,9}") ? Integer.parseInt(score) : 0, Math::max);
        List<String> order = new ArrayList<>(best.keySet());
        order.sort((a, b) -> best.get(b) - best.get(a));
        StringBuilder reply = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            reply.append(i < order.size() ? names.get(order.get(i)) + "|" + best.get(order.get(i)) : "-|0").append('|');
        }
        reply.append(order.indexOf(player) + 1).append('|');
        byte[] bytes = reply.toString().getBytes(UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
