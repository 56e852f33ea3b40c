// Stand-in for the eID SDK's licence server, which can't be had here. It always refuses: every
// request gets HTTP 403, so no licence passes the check. NetworkClient's default URL points at it
// on this machine: start it with `java -cp target/classes com.lorvelix.stubs.LicenseServer`.
package com.lorvelix.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class LicenseServer {

    public static final int DEFAULT_PORT = 8790;
    private static final AtomicInteger REFUSALS = new AtomicInteger();

    private LicenseServer() {
    }

    /** Starts refusing on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            REFUSALS.incrementAndGet();
            byte[] body = "{\"valid\":false}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_FORBIDDEN, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** How many requests were refused in this process. */
    public static int refusals() {
        return REFUSALS.get();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Licence server stand-in refusing every licence on port " + port);
    }
}
