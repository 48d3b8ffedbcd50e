/*
 * Stand-in for the deepsea SDK's pay server, on this machine: it takes a pay order and answers
 * unpaid, never paid.
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class PayServer {

    /** Serves the pay address that param.cnf names, on loopback. */
    public static HttpServer start(String payUrl) throws IOException {
        URI uri = URI.create(payUrl);
        // Only the URL's port and path are used; the server binds loopback, not the host the URL
        // names, where the real server answers.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), PayServer::order);
        server.start();
        return server;
    }

    private static void order(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String gameNo = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("game_no=")) {
                gameNo = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
            }
        }
        String answer = gameNo == null || gameNo.isEmpty()
                ? "{\"ret\":2,\"msg\":\"no game_no in the order\"}"
                : "{\"ret\":1,\"msg\":\"order " + gameNo + " not paid\"}";
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
