// Stand-in for outside code: the promotion server the wrapper (app.tools) talks to is not part of this
// project and is not rebuilt. This plain server answers each endpoint the wrapper calls from promo.json
// beside it, on 127.0.0.1 only, and keeps every request it received so tests can ask.
package promoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoints under the base URL: POST init, pull, events, avatar, gift; GET address/search?q=&limit=;
 * GET img/* (a small PNG), *.html (a page: the web games, rules, privacy policy) and *.apk (a small file
 * standing for a native game's APK, whose SHA-256 is the "checksum" of its record). URLs in the data
 * file are relative to the base: every string under a key ending in "url" is resolved against it as
 * it is served.
 */
public final class PromoServer {
    public static final String DATA = "stubs/server/promoserver/promo.json";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPQ6LHBihiGlgQAbSE8AY8fv/QAAAAASUVORK5CYII=");
    public static final byte[] APK = "stand-in APK of a native game\n".getBytes(StandardCharsets.UTF_8);

    /** A request as received: method, path with query, headers (names in lower case), body. */
    public static final class Request {
        public final String method, path, body;
        public final Map<String, String> headers = new TreeMap<>();

        Request(HttpExchange exchange, String body) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().toString();
            this.body = body;
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(Locale.ROOT), values.get(0)));
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** The data file as read; a test may change it before the app asks. */
    public final JSONObject data;
    /** The base URL, "http://127.0.0.1:port/", once started. */
    public String base;
    /** While set, the init answer waits until it is counted down (a slow network); other requests are served meanwhile. */
    public volatile CountDownLatch initHold;
    private HttpServer server;
    private ExecutorService executor;

    public PromoServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
    }

    /** Listens on 127.0.0.1 at the port (0: any free one); returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The requests received on one path (without query), oldest first. */
    public List<Request> received(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.split("\\?")[0].equals("/" + path)) found.add(request);
        }
        return found;
    }

    /** The analytics events received, oldest first. */
    public List<JSONObject> events() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (Request request : received("events")) events.add(new JSONObject(request.body));
        return events;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Request(exchange, body));
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            switch (path) {
                case "init":
                    if (initHold != null) initHold.await();
                    answer(exchange, "application/json", init().toString());
                    return;
                case "pull": answer(exchange, "application/json", init().getJSONArray("notifications").toString()); return;
                case "gift": answer(exchange, "application/json", data.getJSONObject("gift").toString()); return;
                case "events": case "avatar": answer(exchange, "application/json", "{}"); return;
                case "address/search": answer(exchange, "application/json", search(exchange.getRequestURI().getRawQuery()).toString()); return;
                default:
                    if (path.startsWith("img/")) answer(exchange, "image/png", PNG);
                    else if (path.endsWith(".apk")) answer(exchange, "application/vnd.android.package-archive", APK);
                    else if (path.endsWith(".html")) answer(exchange, "text/html", "<html><body><h1>" + path + "</h1><p>A page of the stand-in.</p></body></html>");
                    else answer(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            answer(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The init answer, its URLs resolved. */
    private JSONObject init() throws Exception {
        return (JSONObject) resolve(data.getJSONObject("init"));
    }

    /** The addresses whose label holds the query (any case), at most limit of them. */
    private JSONObject search(String rawQuery) throws Exception {
        String q = "";
        int limit = 5;
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
            if (kv[0].equals("q")) q = value;
            if (kv[0].equals("limit")) limit = Integer.parseInt(value);
        }
        JSONArray features = new JSONArray();
        JSONArray addresses = data.getJSONArray("addresses");
        for (int i = 0; i < addresses.length() && features.length() < limit; i++) {
            JSONObject feature = addresses.getJSONObject(i);
            String label = feature.getJSONObject("properties").getString("label");
            if (label.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) features.put(feature);
        }
        return new JSONObject().put("type", "FeatureCollection").put("version", "draft").put("attribution", "stand-in")
                .put("licence", "none").put("query", q).put("limit", limit).put("features", features);
    }

    /** A copy with the relative URLs resolved against the base (also inside JSON held in strings). */
    private Object resolve(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject in = (JSONObject) value, out = new JSONObject();
            for (Iterator<String> keys = in.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object item = in.get(key);
                if (item instanceof String && key.toLowerCase(Locale.ROOT).endsWith("url")) item = URI.create(base).resolve((String) item).toString();
                else if (item instanceof String && ((String) item).startsWith("{")) item = resolve(new JSONObject((String) item)).toString();
                else item = resolve(item);
                out.put(key, item);
            }
            return out;
        }
        if (value instanceof JSONArray) {
            JSONArray in = (JSONArray) value, out = new JSONArray();
            for (int i = 0; i < in.length(); i++) out.put(resolve(in.get(i)));
            return out;
        }
        return value;
    }

    private static void answer(HttpExchange exchange, String type, String text) throws IOException {
        answer(exchange, 200, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        answer(exchange, 200, type, bytes);
    }

    private static void answer(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server at the port given (default 8080) until the process ends; started from the project folder. */
    public static void main(String[] args) throws Exception {
        System.out.println("promotion stand-in at " + new PromoServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
