/*
 * Stand-in for the app's backend, which cannot be had: a small working replacement written from
 * the app's calls (http/CustomHttpUrl and the screens' requests). Plain JDK HttpsServer on
 * 127.0.0.1:8080 (or the loopback address in -Dstandin.address), answering for every host name
 * the app uses (the test JVM maps them to that address with a hosts file and trusts this server's
 * self-signed certificate; see tools/standin-tls.sh).
 * State lives in memory, seeded from stubs/server/data.json; answers are computed from it, and
 * writes change what later reads return. Envelope: {"code":"200","message":...,"data":...};
 * code "800" when the hfaj token is missing or unknown.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final int PORT = 8080;
    private static StandInServer running;

    final Gson gson = new Gson();
    final JsonObject state;
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Route> routes = new LinkedHashMap<>();
    /** Routes that answer without a session (the app calls them without the hfaj token). */
    final Set<Route> open = new HashSet<>();
    final SecureRandom random = new SecureRandom();
    final PrintStream log;
    final Path files;
    final Path seededFiles;
    private HttpsServer server;

    interface Route {
        JsonElement answer(Req req) throws Refusal;
    }

    /** An answer other than 200: its code and the message that the app shows. */
    static class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Req {
        String method;
        String path;
        /** What follows a route that ends with "/", e.g. the id in accident/latest/12. */
        String tail = "";
        Map<String, String> form = new HashMap<>();
        JsonElement json = JsonNull.INSTANCE;
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        JsonObject user;
        /** Fields a route puts beside code/message/data (some screens read them at the top). */
        JsonObject top = new JsonObject();
        /** Set by a route that answers with a file's bytes instead of the JSON envelope. */
        String file;

        String need(String key) throws Refusal {
            String v = form.get(key);
            if (v == null || v.isEmpty()) {
                throw new Refusal("400", "缺少参数：" + key);
            }
            return v;
        }

        JsonObject body() throws Refusal {
            if (!json.isJsonObject()) {
                throw new Refusal("400", "请求体不是对象");
            }
            return json.getAsJsonObject();
        }
    }

    StandInServer(Path dataFile, Path work) throws IOException {
        state = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        datesFromToday(state);
        Files.createDirectories(work);
        files = work.resolve("files");
        seededFiles = dataFile.toAbsolutePath().getParent().resolve("files");
        Files.createDirectories(files);
        log = new PrintStream(Files.newOutputStream(work.resolve("standin.log")), true, StandardCharsets.UTF_8);
        Routes.register(this);
    }

    /**
     * Starts the stand-in once per JVM; later calls return the running one (null when another
     * class loader of this JVM, such as a second Robolectric sandbox, started it).
     */
    public static synchronized StandInServer start() throws Exception {
        if (running == null && System.getProperties().putIfAbsent("standin.running", "true") == null) {
            String base = System.getProperty("standin.dir", "target/standin");
            StandInServer s = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/server/data.json")),
                    Paths.get(base));
            s.listen(Paths.get(base, "keystore.p12"));
            running = s;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in backend on 127.0.0.1:" + PORT);
    }

    private void listen(Path keystore) throws Exception {
        char[] pass = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Idle connections stay open longer than the app's OkHttp pool keeps them (5 minutes): that
        // client does not retry a request on a pooled connection which the server has closed.
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        server = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    void log(String line) {
        log.println(line);
        System.out.println("[stand-in] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = read(ex);
            log(req.method + " " + req.path);
            if (req.path.startsWith("file/download/")) {
                sendFile(ex, req.path.substring("file/download/".length()));
                return;
            }
            JsonObject out = new JsonObject();
            try {
                Route route = find(req);
                if (route == null) {
                    throw new Refusal("404", "没有这个接口：" + req.path);
                }
                if (!req.path.startsWith("user/") && !open.contains(route)) {
                    req.user = sessions.get(ex.getRequestHeaders().getFirst("hfaj"));
                    if (req.user == null) {
                        throw new Refusal("800", "登录已失效，请重新登录");
                    }
                }
                JsonElement data;
                synchronized (this) {
                    data = route.answer(req);
                }
                if (req.file != null) {
                    sendFile(ex, req.file);
                    return;
                }
                out.addProperty("code", "200");
                out.addProperty("message", "成功");
                out.add("data", data);
                req.top.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            } catch (Refusal r) {
                out.addProperty("code", r.code);
                out.addProperty("message", r.getMessage());
            }
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Route find(Req req) {
        Route r = routes.get(req.method + " " + req.path);
        if (r != null) {
            return r;
        }
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            String prefix = key.substring(key.indexOf(' ') + 1);
            if (key.startsWith(req.method + " ") && prefix.endsWith("/") && req.path.startsWith(prefix)) {
                req.tail = req.path.substring(prefix.length());
                return e.getValue();
            }
        }
        return null;
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ex.getRequestURI().getRawQuery() != null) {
            parseForm(ex.getRequestURI().getRawQuery(), req.form);
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.form);
        } else if (type.startsWith("application/json")) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            req.json = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, req);
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> form) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        Path f = files.resolve(name).normalize();
        Path seeded = seededFiles.resolve(name).normalize();
        if (!Files.isRegularFile(f) && Files.isRegularFile(seeded)) {
            f = seeded;
        }
        if (name.isEmpty() || name.contains("..") || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Records seeded with "daysAgo" (and a "time" of day) get their "createTime" counted back from
     * today, so that the last-seven-days counts always have data to count.
     */
    private static void datesFromToday(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(StandInServer::datesFromToday);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("daysAgo")) {
                String time = o.has("time") ? o.get("time").getAsString() : "08:00:00";
                o.addProperty("createTime", day(o.get("daysAgo").getAsInt()) + " " + time);
            }
            o.entrySet().forEach(x -> datesFromToday(x.getValue()));
        }
    }

    /** The date (yyyy-MM-dd) that lies the given number of days before today. */
    static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    // ---- helpers for the routes ----

    JsonArray table(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    JsonObject findBy(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }
}
