/*
 * Runs a JDK HttpServer on a free loopback port that records each request and answers it with a
 * function registered for its exact path. It also offers waitFor, which pumps the Robolectric main
 * looper until a condition holds. handle runs on the server's own thread while tests read from
 * theirs, so requests and routes are kept in concurrent collections.
 */
package com.dravenix.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * A tiny HTTP server for the tests (answers per path), and a wait that runs the main looper.
 */
public class TestServer {

    public static class Request {
        public String method;
        public String path;
        public String query;
        public String body;
        public Map<String, List<String>> headers;

        /**
         * Header names are compared ignoring case; only the first value of the matching name is
         * returned, and null when the header is absent.
         */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    public static class Answer {
        final String contentType;
        final byte[] body;
        /**
         * Extra response headers, added after Content-Type; a name set twice keeps its last value.
         */
        final Map<String, String> headers = new ConcurrentHashMap<>();

        public Answer(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        public static Answer json(String json) {
            return new Answer("application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Function<Request, Answer>> routes = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TestServer() throws IOException {
        // Port 0 lets the OS pick a free port; url() reads the real one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public TestServer route(String path, Function<Request, Answer> answer) {
        routes.put(path, answer);
        return this;
    }

    /**
     * Returns the most recent request for that path, or null if none has arrived.
     */
    public Request last(String path) {
        Request found = null;
        for (Request r : requests) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.query = exchange.getRequestURI().getRawQuery();
        request.headers = exchange.getRequestHeaders();
        request.body = read(exchange.getRequestBody());
        // The request is recorded before the route lookup, so unmatched paths still appear in
        // requests.
        requests.add(request);
        Function<Request, Answer> route = routes.get(request.path);
        if (route == null) {
            // Unknown paths get 404 with length -1, meaning no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Answer answer = route.apply(request);
        exchange.getResponseHeaders().add("Content-Type", answer.contentType);
        for (Map.Entry<String, String> e : answer.headers.entrySet()) {
            exchange.getResponseHeaders().add(e.getKey(), e.getValue());
        }
        // An empty body passes length 0 here, which makes HttpServer use chunked encoding rather
        // than a fixed length.
        exchange.sendResponseHeaders(200, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until the stream reports its end, then decodes all bytes as UTF-8 at once, so a
        // multi-byte character split across reads stays intact.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s).
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 30000 ms; past it the wait fails with AssertionError.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs callbacks that other threads have posted to the main looper, which is
            // how their results reach the condition; the 10 ms sleep lets those threads progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs anything posted at the moment the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
