// Stand-in for the OneTrack analytics server (upload and config endpoints): a small HTTP server on
// this machine that accepts every POST, keeps what it received and answers "{}" (result code 0),
// or HTTP 500 while it is set to fail. Runs point the app's com.xiaomi.onetrack.UPLOAD_URL and
// CONFIG_URL settings (manifest meta-data) at it.
package com.xiaomi.onetrack.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OneTrackServer {
    public static final int DEFAULT_PORT = 8787;

    public static class Request {
        public final String path;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String path, Map<String, List<String>> headers, byte[] body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private volatile boolean failing;

    public OneTrackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            if (failing) {
                exchange.sendResponseHeaders(500, -1);
            } else {
                received.add(new Request(exchange.getRequestURI().getPath(), exchange.getRequestHeaders(), body.toByteArray()));
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    public List<Request> getReceived() {
        return received;
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        OneTrackServer server = new OneTrackServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("OneTrack stand-in server on " + server.url("/"));
    }
}
