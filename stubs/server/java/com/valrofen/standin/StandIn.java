// Stand-in for the app's backend (for running and testing here): HTTP server, parameter parsing and routing.
package com.valrofen.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's .ashx endpoints under one base address, e.g. http://127.0.0.1:18848/api/APIAPPVERSION.ashx.
 * Prefixes: api/ (api_url), article/, shop/, wenku/ (api_WnKuApi_url). Handlers are looked up by
 * lower-cased path below the root ("api/user/apiuserloginlist.ashx"); anything else is a 404.
 */
public class StandIn {
    /** The port the app's vw8848.server setting points at: -Dstandin.port, else 18848. */
    public static final int DEFAULT_PORT = Integer.getInteger("standin.port", 18848);
    static final String MARK = "X-Vw8848-Stand-In";

    /** One request: merged query and form parameters (names lower-cased) and the base address it came in on. */
    public static class Req {
        final Map<String, String> params = new HashMap<>(), raw = new HashMap<>();
        /** Files of a multipart body: field name -> content. */
        final Map<String, byte[]> files = new HashMap<>();
        String base;

        public byte[] file(String name) { return files.get(name.toLowerCase(Locale.ROOT)); }

        public String str(String name) { String v = params.get(name.toLowerCase(Locale.ROOT)); return v == null ? "" : v; }
        /** The value as sent, before URL-decoding (for raw values such as a password holding '+'). */
        public String raw(String name) { String v = raw.get(name.toLowerCase(Locale.ROOT)); return v == null ? "" : v; }
        public boolean has(String name) { return params.containsKey(name.toLowerCase(Locale.ROOT)); }
        public int num(String name, int def) {
            try { return Integer.parseInt(str(name).trim()); } catch (Exception e) { return def; }
        }
        /** Absolute address for a stored path such as "files/ad/1.jpg"; full URLs and "" stay as they are. */
        public String abs(String path) {
            if (path == null || path.isEmpty()) return "";
            return path.startsWith("http://") || path.startsWith("https://") ? path : base + path;
        }
    }

    public interface Endpoint { Object handle(Req r); }

    private static StandIn running;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final int port;
    private HttpServer server;
    private ExecutorService pool;
    public final Store store;

    private StandIn(int port, Store store) { this.port = port; this.store = store; }

    public int port() { return port; }
    public String baseUrl() { return "http://127.0.0.1:" + port + "/"; }

    /**
     * Starts the stand-in on the port, or returns the one already running in this JVM. When the port is held
     * by a stand-in in another process, returns a handle to that one (its state is not reachable from here).
     */
    public static synchronized StandIn start(int port) {
        if (running != null) return running;
        try {
            StandIn s = new StandIn(port, new Store(seedFile()));
            Handlers.register(s.routes, s.store);
            if (isStandInAt(port)) return running = s;   // another process serves it already
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            s.pool = Executors.newFixedThreadPool(8);
            s.server.setExecutor(s.pool);
            s.server.createContext("/", s::serve);
            s.server.start();
            running = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in cannot start on port " + port, e);
        }
    }

    public synchronized void stop() {
        if (server != null) { server.stop(0); pool.shutdownNow(); server = null; }
        synchronized (StandIn.class) { if (running == this) running = null; }
    }

    /** Puts the data back to the seed. */
    public void reset() throws IOException { store.reset(); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandIn s = start(port);
        System.out.println("stand-in on " + s.baseUrl());
    }

    /** seed.json: -Dstandin.seed, else stubs/server/seed.json or seed.json below the working directory or above the classes. */
    static Path seedFile() throws IOException {
        String prop = System.getProperty("standin.seed");
        if (prop != null) return Paths.get(prop);
        for (Path p : new Path[]{Paths.get("stubs/server/seed.json"), Paths.get("seed.json")}) if (Files.isRegularFile(p)) return p;
        try {
            Path dir = Paths.get(StandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParent()) {
                Path p = dir.resolve("stubs/server/seed.json");
                if (Files.isRegularFile(p)) return p;
            }
        } catch (Exception ignored) { }
        throw new IOException("seed.json not found (set -Dstandin.seed)");
    }

    private static boolean isStandInAt(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
            c.setConnectTimeout(500); c.setReadTimeout(1000);
            boolean mine = c.getHeaderField(MARK) != null;
            c.disconnect();
            return mine;
        } catch (IOException e) { return false; }
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            ex.getResponseHeaders().set(MARK, "1");
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath().replaceAll("/+", "/");
            if (path.startsWith("/")) path = path.substring(1);
            Endpoint ep = routes.get(path.toLowerCase(Locale.ROOT));
            if (ep == null) {
                Path f = path.startsWith("files/") ? store.file(java.net.URLDecoder.decode(path.substring(6), StandardCharsets.UTF_8)) : null;
                if (f == null) { send(ex, 404, "text/plain", "not found"); return; }
                byte[] b = Files.readAllBytes(f);
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, b.length);
                try (OutputStream o = ex.getResponseBody()) { o.write(b); }
                return;
            }
            Req r = new Req();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port : host) + "/";
            parse(uri.getRawQuery(), r);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0 && (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/")))
                parse(new String(body, StandardCharsets.ISO_8859_1), r);
            else if (body.length > 0) multipart(body, type, r);
            Object answer;
            synchronized (store) { answer = ep.handle(r); }
            if (answer instanceof byte[]) {   // a file kept in the data (e.g. an uploaded picture)
                byte[] b = (byte[]) answer;
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, b.length);
                try (OutputStream o = ex.getResponseBody()) { o.write(b); }
                return;
            }
            send(ex, 200, "application/json", gson.toJson(answer));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    /**
     * Reads a=1&b=2 text. The text is taken byte for byte (ISO-8859-1), so raw UTF-8 and %XX escapes both
     * come out as UTF-8; a '%' not followed by two hex digits stays as it is.
     */
    static void parse(String text, Req r) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            String key = new String(decode(k.getBytes(StandardCharsets.ISO_8859_1)), StandardCharsets.UTF_8).trim().toLowerCase(Locale.ROOT);
            r.params.put(key, new String(decode(v.getBytes(StandardCharsets.ISO_8859_1)), StandardCharsets.UTF_8));
            r.raw.put(key, new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** Reads a multipart/form-data body: parts with a filename go to files, the others to params. */
    static void multipart(byte[] body, String type, Req r) {
        int b = type.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        for (int at = text.indexOf(delim); at >= 0; ) {
            int start = at + delim.length(), next = text.indexOf(delim, start);
            if (next < 0 || text.startsWith("--", start)) break;
            String part = text.substring(start, next);
            int head = part.indexOf("\r\n\r\n");
            if (head >= 0) {
                String headers = part.substring(0, head), content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                String name = n.find() ? n.group(1).toLowerCase(Locale.ROOT) : "";
                if (headers.contains("filename=")) r.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                else r.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static byte[] decode(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
        for (int i = 0; i < in.length; i++) {
            byte c = in[i];
            if (c == '+') out.write(' ');
            else if (c == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                out.write(hex(in[i + 1]) * 16 + hex(in[i + 2])); i += 2;
            } else out.write(c);
        }
        return out.toByteArray();
    }

    private static int hex(byte c) { return Character.digit((char) (c & 0xff), 16); }
}
