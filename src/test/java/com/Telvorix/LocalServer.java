package com.Telvorix;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An HTTP server on 127.0.0.1 for tests: serves the bodies put under a path (404 otherwise), with the response headers
 * set for that path, and records each request's path and headers.
 */
public final class LocalServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> bodies = new HashMap<>();
    private final Map<String, Map<String, String>> headers = new HashMap<>();
    private final Map<String, Long> delays = new HashMap<>();
    public final List<Map<String, List<String>>> requestHeaders = new CopyOnWriteArrayList<>();
    public final List<String> requestPaths = new CopyOnWriteArrayList<>();

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requestPaths.add(path);
            requestHeaders.add(new HashMap<>(exchange.getRequestHeaders()));
            try {
                Thread.sleep(delays.getOrDefault(path, 0L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = bodies.get(path);
            headers.getOrDefault(path, new HashMap<>()).forEach(exchange.getResponseHeaders()::add);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves body under path and returns its URL. */
    public String put(String path, byte[] body) {
        bodies.put(path, body);
        return url(path);
    }

    /** Serves body under path with one more response header (e.g. Content-Disposition) and returns its URL. */
    public String put(String path, byte[] body, String header, String value) {
        header(path, header, value);
        return put(path, body);
    }

    /** Sends a response header with the body served under path. */
    public void header(String path, String name, String value) {
        headers.computeIfAbsent(path, p -> new HashMap<>()).put(name, value);
    }

    /** Answers each request for path only after the given pause (a slow download). */
    public void delay(String path, long millis) {
        delays.put(path, millis);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
