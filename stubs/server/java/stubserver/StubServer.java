// Replacement for the app's server (stubs/): HTTP plumbing, routing, the interceptor checks and JSON helpers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Settings the app is configured with the same way (its PrivateStore stand-in); see Main for the keys. */
    public static final class Settings {
        public String appToken = env("STUB_APP_TOKEN", "stub-app-token");
        public String hmacSecret = env("STUB_HMAC_SECRET", "stub-hmac-secret");
        public String proxyAuthorization = env("STUB_PROXY_AUTHORIZATION",
                "Signature version=\"%API_VERSION%\",headers=\"%HEADERS%\",signature=\"%SIGNATURE%\"");
        public String userAgentPrefix = env("STUB_USER_AGENT_PREFIX", "ExampleMobileClient/4.30.0 (");
        public String googleKey = env("STUB_GOOGLE_KEY", "");
        public String yandexKey = env("STUB_YANDEX_KEY", "");
        public long tokenTtlSeconds = Long.parseLong(env("STUB_TOKEN_TTL", "3600"));
        public long statusStepSeconds = Long.parseLong(env("STUB_STATUS_STEP", "60"));
        public long maxClockSkewSeconds = 300;

        static String env(String key, String def) {
            String v = System.getProperty(key.toLowerCase(Locale.ROOT).replace('_', '.'), System.getenv(key));
            return v == null ? def : v;
        }
    }

    /** An error in the shape the app's error handling reads: {"error":{"message":..,"code":..}}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req req, String[] params) throws Exception;
    }

    /** A raw (non-JSON) answer: HTML pages, images, redirects. */
    record Raw(int status, String contentType, byte[] body, String location) {
        static Raw html(String html) {
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
        }

        static Raw redirect(String location) {
            return new Raw(302, "text/plain", new byte[0], location);
        }
    }

    private record Route(String method, Pattern pattern, Handler handler, boolean appHost) {
    }

    final Settings settings;
    final Store store;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** Each request it answered: "METHOD /path?query -> status" and its body, for whoever runs it to read. */
    public final List<String> received = java.util.Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port, Path data, Settings settings) throws IOException {
        this.settings = settings;
        this.store = new Store(data, settings);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext("/", this::serve);
        new Api(this).register();
        new Orders(this).register();
        new Geocoders(this).register();
        server.start();
    }

    public static StubServer start(int port, Path data) throws IOException {
        return new StubServer(port, data, new Settings());
    }

    public static StubServer start(int port, Path data, Settings settings) throws IOException {
        return new StubServer(port, data, settings);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** Registers a route of the app host (/v1.6/...): its requests get the interceptor checks. */
    void api(String method, String path, Handler handler) {
        add(method, path, handler, true);
    }

    /** Registers a route outside the app host (geocoders, payment pages, media): no app headers checked. */
    void other(String method, String path, Handler handler) {
        add(method, path, handler, false);
    }

    private void add(String method, String path, Handler handler, boolean appHost) {
        String regex = Pattern.quote(path).replaceAll("\\{[^}/]+}", "\\\\E([^/]+)\\\\Q");
        routes.add(new Route(method, Pattern.compile(regex), handler, appHost));
    }

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        int status = 200;
        Req req = null;
        try {
            req = new Req(this, ex);
            result = dispatch(req);
        } catch (ApiError e) {
            status = e.status;
            result = error(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            result = error(500, "Внутренняя ошибка сервера");
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (result instanceof Raw raw) {
            status = raw.status();
            body = raw.body();
            type = raw.contentType();
            if (raw.location() != null) ex.getResponseHeaders().set("Location", raw.location());
        } else {
            body = GSON.toJson(result == null ? new JsonObject() : expandImages((JsonElement) result, req))
                    .getBytes(StandardCharsets.UTF_8);
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        received.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status
                + (req == null ? "" : " " + new String(req.body, StandardCharsets.UTF_8)));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Object dispatch(Req req) throws Exception {
        boolean pathFound = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (!m.matches()) continue;
            pathFound = true;
            if (!r.method.equals(req.method)) continue;
            if (r.appHost) checkAppHeaders(req);
            String[] params = new String[m.groupCount()];
            for (int i = 0; i < params.length; i++) params[i] = URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8);
            synchronized (store) { // the state is plain collections: one handler at a time
                return r.handler.handle(req, params);
            }
        }
        throw new ApiError(pathFound ? 405 : 404, 404, pathFound ? "Метод не поддерживается" : "Не найдено");
    }

    /**
     * The checks the app's interceptors imply: App-Token, User-Agent, Accept, Date, Digest and the HMAC signature.
     * Failures are 403, so the app's TokenAuthenticator (401 only) does not take them for an expired session.
     */
    private void checkAppHeaders(Req req) {
        String token = req.header("App-Token");
        if (!settings.appToken.equals(token)) throw new ApiError(403, 403, "Неверный App-Token");
        String ua = req.header("User-Agent");
        if (ua == null || !ua.startsWith(settings.userAgentPrefix)) throw new ApiError(403, 403, "Неверный User-Agent");
        String accept = req.header("Accept");
        if (accept != null && !accept.startsWith("application/json+vnd.bb.mobile;version=")) {
            throw new ApiError(406, 406, "Неподдерживаемый Accept");
        }
        String date = req.header("Date");
        if (date == null) throw new ApiError(403, 403, "Нет подписи запроса");
        try {
            ZonedDateTime sent = ZonedDateTime.parse(date, DateTimeFormatter.RFC_1123_DATE_TIME);
            if (Math.abs(Duration.between(sent, ZonedDateTime.now()).getSeconds()) > settings.maxClockSkewSeconds) {
                throw new ApiError(403, 403, "Просроченная подпись запроса");
            }
        } catch (java.time.format.DateTimeParseException e) {
            throw new ApiError(403, 403, "Неверный заголовок Date");
        }
        String digest = req.header("Digest");
        if (digest != null || req.body.length > 0) {
            String expected = "SHA-256=" + b64(sha256(req.body));
            if (!expected.equals(digest)) throw new ApiError(403, 403, "Неверный Digest");
        }
        String signing = "app-token: " + token + "\ndate: " + date + "\n" + (digest != null ? "digest: " + digest : "");
        String expected = settings.proxyAuthorization
                .replace("%API_VERSION%", "1.6")
                .replace("%HEADERS%", "app-token date" + (digest != null ? " digest" : ""))
                .replace("%SIGNATURE%", b64(hmac(signing, settings.hmacSecret)));
        if (!expected.equals(req.header("Proxy-Authorization"))) throw new ApiError(403, 403, "Неверная подпись запроса");
    }

    static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(String message, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
        System.out.flush();
    }

    static JsonObject error(int code, String message) {
        return obj("error", obj("message", message, "code", code));
    }

    /** Image references in the data are written "img:name"; they go out as the app's ImagesResponse. */
    private static JsonElement expandImages(JsonElement e, Req req) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("img:")) {
            String url = (req == null ? "" : req.base) + "/media/" + e.getAsString().substring(4) + ".png";
            return obj("thumb_200", url + "?w=200", "original", url, "image_600", url + "?w=600",
                    "image_900", url + "?w=900", "image_1200", url + "?w=1200", "resize_type", "aspect_fill");
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(expandImages(x, req)));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> out.add(en.getKey(), expandImages(en.getValue(), req)));
            return out;
        }
        return e;
    }

    // ---- JSON helpers ----

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof BigDecimal b) return money(b);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Iterable<?> it) {
            JsonArray a = new JsonArray();
            it.forEach(x -> a.add(json(x)));
            return a;
        }
        throw new IllegalArgumentException(v.getClass().toString());
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonObject data(Object v) {
        return obj("data", v);
    }

    static JsonPrimitive money(BigDecimal b) {
        return new JsonPrimitive(new BigDecimal(b.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static BigDecimal dec(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsBigDecimal();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? new JsonArray() : e.getAsJsonArray();
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static List<String> strs(JsonArray a) {
        List<String> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** "1 200 ₽" as the app's texts show sums. */
    static String rub(BigDecimal b) {
        String s = String.format(Locale.ROOT, "%,d", b.setScale(0, RoundingMode.HALF_UP).longValue()).replace(',', ' ');
        return s + " ₽";
    }

    /** One request: its parts, the body as JSON and the user behind its X-Auth-Token. */
    static final class Req {
        final StubServer server;
        final String method;
        final String path;
        final byte[] body;
        final String base;
        private final HttpExchange ex;
        final Map<String, List<String>> query = new HashMap<>();

        Req(StubServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            body = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + server.port());
            parseForm(ex.getRequestURI().getRawQuery(), query);
        }

        static void parseForm(String raw, Map<String, List<String>> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0);
        }

        List<String> qs(String name) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(name, List.of())) for (String p : v.split(",")) if (!p.isBlank()) out.add(p.trim());
            return out;
        }

        Double qd(String name) {
            String v = q(name);
            return v == null ? null : Double.valueOf(v);
        }

        int qi(String name, int def) {
            String v = q(name);
            return v == null ? def : Integer.parseInt(v);
        }

        JsonObject json() {
            if (body.length == 0) return new JsonObject();
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(400, 400, "Неверное тело запроса");
            }
        }

        Map<String, List<String>> form() {
            Map<String, List<String>> f = new LinkedHashMap<>();
            parseForm(new String(body, StandardCharsets.UTF_8), f);
            return f;
        }

        String contentType() {
            String t = header("Content-Type");
            return t == null ? "" : t;
        }

        /** The session user, or null when no token came; an unknown or expired token is a 401 (the app refreshes). */
        Store.User userOrNull() {
            String token = header("X-Auth-Token");
            return token == null || token.isEmpty() ? null : server.store.userByToken(token);
        }

        Store.User user() {
            Store.User u = userOrNull();
            if (u == null) throw new ApiError(401, 401, "Требуется авторизация");
            return u;
        }
    }
}
