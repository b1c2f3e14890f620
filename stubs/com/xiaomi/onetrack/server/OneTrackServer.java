// Stand-in for the OneTrack analytics server (upload and config endpoints): a small HTTP server on
// this machine that accepts every POST, logs what it received and answers "{}" (result code 0).
// Runs point the app's com.xiaomi.onetrack.UPLOAD_URL and CONFIG_URL settings (manifest meta-data) at it.
package com.xiaomi.onetrack.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class OneTrackServer {
    public static final int DEFAULT_PORT = 8787;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": " + body.length + " bytes");
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("OneTrack stand-in server on http://localhost:" + port + "/");
    }
}
