// Stand-in for the app's API server (core): an in-memory HTTP server seeded from stubs/server/seed.json, with its router and JSON helpers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** Last one-time code "sent by SMS" to each phone number. */
    public static final Map<String, String> sentCodes = new ConcurrentHashMap<>();

    static final Gson GSON = new GsonBuilder().create();
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
    static final Random RANDOM = new Random();
    static final Map<String, String> tokens = new HashMap<>(); // session token -> merchant id
    static JsonObject db;
    static String base;
    private static final List<Route> routes = new ArrayList<>();
    private static HttpServer server;
    private static ExecutorService pool;
    private static int nextId;

    private StubServer() {
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            int port = Integer.getInteger("stub.port", 8765);
            base = "http://localhost:" + port + "/";
            if (routes.isEmpty()) {
                SessionRoutes.register();
                BassRoutes.register();
                CaxtonRoutes.register();
                IssuingRoutes.register();
            }
            reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StubServer::handle);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.start();
            System.out.println("[stub-server] listening on " + base);
        } catch (IOException e) {
            server = null;
            throw new RuntimeException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            pool.shutdownNow();
        }
    }

    /** Reloads the seed: every change, session and sent code is dropped. */
    public static synchronized void reset() {
        try {
            String path = System.getProperty("stub.seed", "stubs/server/seed.json");
            String text = Files.readString(Path.of(path)).replace("{base}", base == null ? "http://localhost:8765/" : base);
            db = JsonParser.parseString(text).getAsJsonObject();
            stampDates(db, LocalDateTime.now(), new int[1]);
            tokens.clear();
            sentCodes.clear();
            nextId = 5000;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, String[] segs, boolean open, Handler h) {
    }

    /** Registers a route; "{}" in the pattern matches one path segment. */
    static void route(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern.split("/"), false, h));
    }

    /** A route that needs no session: pages and files the app opens outside its own client. */
    static void open(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern.split("/"), true, h));
    }

    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Fail bad(String message) {
        return new Fail(400, message);
    }

    static Fail notFound(String what) {
        return new Fail(404, what + " not found");
    }

    /** A non-JSON answer: a file, a page or an image. */
    record Raw(String type, byte[] body, String fileName) {
    }

    static final class Req {
        String method;
        List<String> vars = new ArrayList<>();
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        List<String[]> files = new ArrayList<>(); // {part, file name, size}
        String merchantId;

        String var(int i) {
            return vars.get(i);
        }

        /** A body field, else a query parameter; null when absent. */
        String p(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        /** A parameter that must be present and not blank. */
        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) throw bad(name + " is required");
            return v.trim();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        String fileName = null;
        try {
            Object result;
            synchronized (StubServer.class) {
                result = dispatch(ex);
                if (result instanceof JsonElement) result = GSON.toJson(strip((JsonElement) result));
            }
            if (result instanceof Raw) {
                type = ((Raw) result).type();
                out = ((Raw) result).body();
                fileName = ((Raw) result).fileName();
            } else {
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = GSON.toJson(obj("message", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(obj("message", "Server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        if (Boolean.getBoolean("stub.log"))
            System.out.println("[stub-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        if (fileName != null) ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object dispatch(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        String[] segs = path.split("/");
        for (int i = 0; i < segs.length; i++) segs[i] = decode(segs[i]);
        parsePairs(ex.getRequestURI().getRawQuery(), r.query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) {
            parseMultipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (body.length > 0) {
            parsePairs(new String(body, StandardCharsets.UTF_8), r.form);
        }
        boolean pathFound = false;
        for (Route route : routes) {
            if (route.segs().length != segs.length) continue;
            List<String> vars = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < segs.length && match; i++) {
                if (route.segs()[i].equals("{}")) vars.add(segs[i]);
                else match = route.segs()[i].equals(segs[i]);
            }
            if (!match) continue;
            pathFound = true;
            if (!route.method().equals(r.method)) continue;
            r.vars = vars;
            if (!route.open()) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
                r.merchantId = token == null ? null : tokens.get(token);
                if (r.merchantId == null) throw new Fail(401, "Session expired, please login again");
            }
            return route.h().handle(r);
        }
        throw new Fail(pathFound ? 405 : 404, pathFound ? "Method not allowed" : "Not found");
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.putIfAbsent(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4, dataEnd = Math.max(dataStart, next - 2);
            Matcher name = PART_NAME.matcher(head), file = PART_FILE.matcher(head);
            if (name.find()) {
                if (file.find()) r.files.add(new String[]{name.group(1), file.group(1), String.valueOf(dataEnd - dataStart)});
                else r.form.put(name.group(1), new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- JSON and data helpers ----

    /** Copy without the store's own keys (those starting with "_"). */
    static JsonElement strip(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                if (!en.getKey().startsWith("_")) o.add(en.getKey(), strip(en.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(strip(x));
            return a;
        }
        return e;
    }

    /** Builds an object from key, value pairs (values: JsonElement, String, Number, Boolean or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonArray col(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long l(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static JsonArray where(String col, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : col(col)) if (p.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    static JsonObject find(String col, String key, String value) {
        for (JsonElement e : col(col))
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    static JsonObject need(String col, String key, String value, String what) {
        JsonObject o = find(col, key, value);
        if (o == null) throw notFound(what);
        return o;
    }

    static void remove(String col, JsonObject o) {
        col(col).remove(o);
    }

    static String newId(String prefix) {
        return prefix + (++nextId);
    }

    static String now() {
        return LocalDateTime.now().format(TS);
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    /** The session merchant's business whose id, baas_id or finance_user_id is the value. */
    static JsonObject business(Req r, String key, String value) {
        for (JsonElement e : col("businesses")) {
            JsonObject b = e.getAsJsonObject();
            if (value != null && value.equals(s(b, key)) && (r.merchantId == null || r.merchantId.equals(s(b, "merchant_id"))))
                return b;
        }
        throw notFound("Business");
    }

    /** Major units as typed ("1,250.50") to pence; must be positive. */
    static long pence(String major) {
        try {
            long p = new BigDecimal(major.replace(",", "").trim()).movePointRight(2).longValueExact();
            if (p <= 0) throw bad("Amount must be greater than zero");
            return p;
        } catch (NumberFormatException | ArithmeticException | NullPointerException e) {
            throw bad("Enter a valid amount");
        }
    }

    static String major(long pence) {
        return BigDecimal.valueOf(pence, 2).toPlainString();
    }

    static JsonObject count(int n) {
        return obj("no_of_transactions", n);
    }

    /** Date as the app sends it (yyyy-MM-dd, or yyyy/MM/dd); null when absent. */
    static LocalDate date(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            return LocalDate.parse(s.trim().replace('/', '-').substring(0, 10));
        } catch (Exception e) {
            throw bad("Invalid date: " + s);
        }
    }

    /** Keeps rows whose created_at falls in from_date..to_date and that match the search text. */
    static JsonArray filtered(JsonArray rows, Req r) {
        LocalDate from = date(r.p("from_date")), to = date(r.p("to_date"));
        String q = r.p("query");
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            LocalDate d = date(s(o, "created_at"));
            if (from != null && d != null && d.isBefore(from)) continue;
            if (to != null && d != null && d.isAfter(to)) continue;
            if (q != null && !q.isBlank() && !matches(strip(o), q.toLowerCase())) continue;
            out.add(o);
        }
        return newestFirst(out);
    }

    private static boolean matches(JsonElement e, String q) {
        if (e.isJsonPrimitive()) return e.getAsString().toLowerCase().contains(q);
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) if (matches(en.getValue(), q)) return true;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (matches(x, q)) return true;
        }
        return false;
    }

    static JsonArray newestFirst(JsonArray rows) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        list.sort((a, b) -> String.valueOf(s(b.getAsJsonObject(), "created_at")).compareTo(String.valueOf(s(a.getAsJsonObject(), "created_at"))));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /**
     * Seed rows carry "days_ago" so that they stay inside the app's default date ranges. All are
     * stamped from one instant, each later row a microsecond newer, so their order never varies.
     */
    private static void stampDates(JsonElement e, LocalDateTime now, int[] row) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("days_ago")) {
                double days = o.remove("days_ago").getAsDouble();
                o.addProperty("created_at", now.minusMinutes((long) (days * 24 * 60)).plusNanos(1000L * row[0]++).format(TS));
            }
            for (Map.Entry<String, JsonElement> en : o.entrySet()) stampDates(en.getValue(), now, row);
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) stampDates(x, now, row);
        }
    }
}
