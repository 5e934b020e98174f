package testutil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Stands in for the app's server, which is not here, on this machine (for the tests and for
 * StartApp): answers each request by its "functionId" (query or form parameter, else the path)
 * with the JSON a test gave, else with the file <folder>/<functionId>.json of the answers folder,
 * 404 otherwise, and records every request. Point a setting at url(), e.g.
 * jd.net.ServiceProtocol.BASE_URL = server.url("/client").
 */
public class FakeServer implements AutoCloseable {

    /** One request as the server saw it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;
        /** Request headers, by lower-case name (the first value of each). */
        public final Map<String, String> headers;

        Call(String method, String path, Map<String, String> params, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.headers = headers;
        }

        public String functionId() {
            String id = params.get("functionId");
            return id != null ? id : path;
        }
    }

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, List<String[]>> answerHeaders = new ConcurrentHashMap<>();
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    private File answersFolder;

    public FakeServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Answers the given functionId (or path) with this JSON. */
    public FakeServer answer(String functionId, String json) {
        answers.put(functionId, json);
        return this;
    }

    /** Answers a functionId that no test answered with the file <folder>/<functionId>.json, when there is one. */
    public FakeServer answersFrom(File folder) {
        answersFolder = folder;
        return this;
    }

    /** Adds a header (e.g. Set-Cookie) to the answers for this functionId (or path). */
    public FakeServer answerHeader(String functionId, String name, String value) {
        answerHeaders.computeIfAbsent(functionId, k -> new CopyOnWriteArrayList<>()).add(new String[] {name, value});
        return this;
    }

    /** The last request for this functionId (or path), or null. */
    public Call last(String functionId) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (functionId.equals(calls.get(i).functionId())) {
                return calls.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        String body = bytes.toString("UTF-8");
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parse(body, params);
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, body, headers);
        calls.add(call);
        String json = answers.get(call.functionId());
        File file = answersFolder == null ? null : new File(answersFolder, call.functionId() + ".json");
        if (json == null && file != null && file.isFile()) {
            json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        byte[] out = (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        List<String[]> extra = answerHeaders.get(call.functionId());
        if (extra != null) {
            for (String[] h : extra) {
                exchange.getResponseHeaders().add(h[0], h[1]);
            }
        }
        exchange.sendResponseHeaders(json == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Runs the main looper until the condition holds (network threads deliver there); fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                StringBuilder threads = new StringBuilder("timed out waiting; threads:");
                Thread.getAllStackTraces().forEach((thread, stack) -> threads.append("\n").append(thread.getName())
                        .append(' ').append(thread.getState()).append(stack.length > 0 ? " at " + stack[0] : "")
                        .append(stack.length > 3 ? " < " + stack[1] + " < " + stack[2] + " < " + stack[3] : ""));
                throw new AssertionError(threads.toString());
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
