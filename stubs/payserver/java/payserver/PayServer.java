// Replacement for the pay SDK's backend (stubs/payserver): the pay mobile backend (user info, cards, sync card,
// validate, checkout, verify binding) and the card-binding backend (bind card, check payment, the 3-D Secure page).
// Accounts are keyed by their OAuth token; cards are kept per account; a binding moves on one step per status poll.
package payserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public final class PayServer {
    /** The system property that points the pay SDK at this server, e.g. http://127.0.0.1:8090/ (see PayServerSetting). */
    public static final String SETTING = "talvovan.payserver";
    private static final Set<String> CURRENCIES = Set.of("RUB", "USD", "UAH", "BYN", "KZT", "AED", "AUD", "AZN", "BGN",
            "BRL", "CAD", "CHF", "CNY", "CZK", "EUR", "GBP", "GEL", "HKD", "INR", "KGS", "PLN", "RON", "SEK", "TRY",
            "UZS", "ZAR", "AMD");
    private static final BigDecimal AMOUNT_LIMIT = new BigDecimal("1000000");
    private static final Gson GSON = new Gson();
    private static PayServer instance;

    private final HttpServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Binding> bindings = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    /** The answered requests, each as "path -> code". */
    private final List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();

    static final class Account {
        final String token;
        final int uid;
        final String name;
        final List<JsonObject> cards = new ArrayList<>();

        Account(String token, int uid, String name) {
            this.token = token;
            this.uid = uid;
            this.name = name;
        }
    }

    static final class Binding {
        final String id = UUID.randomUUID().toString();
        final Account account;
        final String number;
        final String cvn;
        String purchaseToken;
        int polls;

        Binding(Account account, String number, String cvn) {
            this.account = account;
            this.number = number;
            this.cvn = cvn;
        }
    }

    private PayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the port (0 picks a free one) and sets {@link #SETTING} to its address. */
    public static synchronized PayServer start(int port) throws IOException {
        if (instance != null) {
            instance.server.stop(0);
        }
        instance = new PayServer(port);
        System.setProperty(SETTING, "http://127.0.0.1:" + instance.port() + "/");
        return instance;
    }

    public static synchronized int port() {
        return instance.server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
            System.clearProperty(SETTING);
        }
    }

    /** Registers the account a sign-in gives (token, uid, name); an unknown token gets an account on first use. */
    public static synchronized void account(String token, int uid, String name) {
        instance.accounts.put(token, new Account(token, uid, name));
    }

    /** Saves a card of {@code number} to the account of {@code token}, as a finished binding does; gives its id. */
    public static synchronized String card(String token, String number) {
        Account a = instance.account(token);
        JsonObject card = newCard(a, "card-x" + instance.ids.incrementAndGet(), number);
        synchronized (a.cards) {
            a.cards.add(card);
        }
        return str(card, "id");
    }

    /** The answered requests whose "path -> code" contains {@code part}. */
    public static synchronized List<String> received(String part) {
        return instance.received.stream().filter(r -> r.contains(part)).toList();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Pay server on " + System.getProperty(SETTING));
    }

    private static final class Reply extends RuntimeException {
        final int code;
        final JsonObject body;

        Reply(int code, JsonObject body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String text;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = raw.isBlank() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
            if (path.startsWith("3ds/")) {
                type = "text/html; charset=utf-8";
                text = threeDs(path.substring(4));
            } else {
                text = GSON.toJson(route(path, ex, body));
            }
        } catch (Reply r) {
            code = r.code;
            text = GSON.toJson(r.body);
        } catch (RuntimeException e) {
            code = 400;
            text = GSON.toJson(fail(400, "bad request: " + e.getMessage()));
        }
        received.add(ex.getRequestURI().getPath().replaceAll("^/+", "") + " -> " + code);
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, HttpExchange ex, JsonObject body) {
        switch (path) {
            case "web-api/mobile/v1/user_info": {
                Account a = account(ex);
                JsonObject data = new JsonObject();
                data.addProperty("name", a.name);
                data.addProperty("uid", String.valueOf(a.uid));
                return ok(data);
            }
            case "api/mobile/v1/user_cards": {
                Account a = account(ex);
                JsonArray cards = new JsonArray();
                synchronized (a.cards) {
                    a.cards.forEach(cards::add);
                }
                JsonObject data = new JsonObject();
                data.add("cards", cards);
                return ok(data);
            }
            case "api/mobile/v1/sync_user_card":
                return ok(card(account(ex), str(body, "card_id")));
            case "api/mobile/v1/validate": {
                account(ex);
                validate(str(body, "merchant_origin"), body.getAsJsonObject("sheet"));
                return ok(new JsonObject());
            }
            case "api/mobile/v1/checkout":
                return checkout(account(ex), body);
            case "v1/verify_binding": {
                account(ex);
                Binding b = bindings.get(str(body, "binding_id"));
                if (b == null) {
                    throw new Reply(404, fail(404, "binding not found"));
                }
                b.purchaseToken = UUID.randomUUID().toString();
                JsonObject r = ok(new JsonObject());
                r.addProperty("purchase_token", b.purchaseToken);
                return r;
            }
            case "api/bind_card":
                return bindCard(body);
            case "api/check_payment":
                return checkPayment(str(body.getAsJsonObject("params"), "purchase_token"));
            default:
                throw new Reply(404, fail(404, "no such endpoint: " + path));
        }
    }

    private Account account(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("OAuth ") || auth.length() == 6) {
            throw new Reply(401, fail(401, "unauthorized"));
        }
        return account(auth.substring(6));
    }

    private Account account(String token) {
        return accounts.computeIfAbsent(token, t -> {
            int uid = ids.incrementAndGet();
            return new Account(t, uid, "User " + uid);
        });
    }

    private JsonObject card(Account a, String id) {
        synchronized (a.cards) {
            for (JsonObject c : a.cards) {
                if (c.get("id").getAsString().equals(id)) {
                    return c;
                }
            }
        }
        throw new Reply(404, fail(404, "CARD_NOT_FOUND"));
    }

    /** Checks a payment sheet as the SDK sends it; a problem answers 400 with its decline reason. */
    private static void validate(String origin, JsonObject sheet) {
        if (origin == null || origin.isBlank()) {
            throw decline("MERCHANT_ORIGIN_ERROR");
        }
        if (!origin.startsWith("https://")) {
            throw decline("INSECURE_MERCHANT_ORIGIN");
        }
        if (sheet == null || !sheet.has("order")) {
            throw new Reply(400, fail(400, "sheet missing"));
        }
        if (!sheet.has("merchant") || str(sheet.getAsJsonObject("merchant"), "id") == null) {
            throw decline("MERCHANT_NOT_FOUND");
        }
        if (!CURRENCIES.contains(str(sheet, "currency_code"))) {
            throw decline("INVALID_CURRENCY");
        }
        String country = str(sheet, "country_code");
        if (country == null || !country.matches("[A-Z]{2}")) {
            throw decline("INVALID_COUNTRY");
        }
        JsonObject order = sheet.getAsJsonObject("order");
        BigDecimal total = amount(str(order.getAsJsonObject("total"), "amount"));
        if (total.signum() <= 0) {
            throw decline("INVALID_AMOUNT");
        }
        if (total.compareTo(AMOUNT_LIMIT) > 0) {
            throw decline("AMOUNT_LIMIT_EXCEEDED");
        }
        if (order.has("items") && order.get("items").isJsonArray()) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement item : order.getAsJsonArray("items")) {
                sum = sum.add(amount(str(item.getAsJsonObject(), "amount")));
            }
            if (sum.compareTo(total) != 0) {
                throw decline("AMOUNT_MISMATCH");
            }
        }
        boolean card = false;
        if (sheet.has("payment_methods")) {
            for (JsonElement m : sheet.getAsJsonArray("payment_methods")) {
                JsonObject method = m.getAsJsonObject();
                if ("CARD".equals(str(method, "type"))) {
                    if (str(method, "gateway") == null || str(method, "gateway").isBlank()) {
                        throw decline("GATEWAY_NOT_FOUND");
                    }
                    card = true;
                }
            }
        }
        if (!card) {
            throw decline("CARD_NETWORK_NOT_SUPPORTED");
        }
    }

    private JsonObject checkout(Account a, JsonObject body) {
        JsonObject sheet = body.getAsJsonObject("sheet");
        validate(str(body, "merchant_origin"), sheet);
        JsonObject card = card(a, str(body, "card_id"));
        String network = str(card, "card_network");
        boolean allowed = false;
        for (JsonElement m : sheet.getAsJsonArray("payment_methods")) {
            JsonObject method = m.getAsJsonObject();
            if ("CARD".equals(str(method, "type")) && method.has("allowed_card_networks")) {
                for (JsonElement n : method.getAsJsonArray("allowed_card_networks")) {
                    allowed |= n.getAsString().equalsIgnoreCase(network);
                }
            }
        }
        if (!allowed) {
            throw decline("CARD_NETWORK_NOT_SUPPORTED");
        }
        JsonObject order = sheet.getAsJsonObject("order");
        JsonObject token = new JsonObject();
        token.addProperty("order_id", str(order, "id"));
        token.addProperty("amount", str(order.getAsJsonObject("total"), "amount"));
        token.addProperty("currency", str(sheet, "currency_code"));
        token.addProperty("card_id", str(card, "id"));
        token.addProperty("uid", a.uid);
        JsonObject info = new JsonObject();
        info.addProperty("type", "CARD");
        info.addProperty("card_last4", str(card, "last4"));
        info.addProperty("card_network", network);
        JsonObject data = new JsonObject();
        data.addProperty("payment_token",
                Base64.getEncoder().encodeToString(GSON.toJson(token).getBytes(StandardCharsets.UTF_8)));
        data.addProperty("order_id", str(order, "id"));
        data.add("payment_method_info", info);
        return ok(data);
    }

    /** Decrypts the card data, checks it, and opens a binding that the status polls move on. */
    private JsonObject bindCard(JsonObject body) {
        Account a = account(requireText(str(body, "token"), "token"));
        JsonObject card;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PayKeys.PRIVATE_PKCS8)));
            cipher.init(Cipher.DECRYPT_MODE, key, new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(str(body, "card_data_encrypted")));
            card = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Reply(400, diehard("fail", "invalid_card_data", "card data can't be decrypted"));
        }
        String number = str(card, "card_number").replaceAll("\\s", "");
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            throw new Reply(400, diehard("fail", "invalid_card_number", "card number is invalid"));
        }
        try {
            YearMonth expiry = YearMonth.of(normYear(str(card, "expiration_year")),
                    Integer.parseInt(str(card, "expiration_month")));
            if (expiry.isBefore(YearMonth.now())) {
                throw new Reply(400, diehard("fail", "expired_card", "card is expired"));
            }
        } catch (java.time.DateTimeException | NumberFormatException e) {
            throw new Reply(400, diehard("fail", "invalid_expiration_date", "expiry date is invalid"));
        }
        String cvn = str(card, "cvn");
        if (cvn == null || !cvn.matches("\\d{3,4}")) {
            throw new Reply(400, diehard("fail", "invalid_cvn", "cvn is invalid"));
        }
        Binding b = new Binding(a, number, cvn);
        bindings.put(b.id, b);
        JsonObject binding = new JsonObject();
        binding.addProperty("id", b.id);
        JsonObject r = diehard("success", null, null);
        r.add("binding", binding);
        return r;
    }

    /**
     * One step per poll: first the 3-D Secure redirect, then its result (CVN 000 fails it), then the bound card
     * joins the account's cards.
     */
    private JsonObject checkPayment(String purchaseToken) {
        Binding b = null;
        for (Binding x : bindings.values()) {
            if (purchaseToken != null && purchaseToken.equals(x.purchaseToken)) {
                b = x;
            }
        }
        if (b == null) {
            throw new Reply(404, diehard("fail", "not_found", "purchase token not found"));
        }
        synchronized (b) {
            int step = b.polls++;
            boolean passed = !"000".equals(b.cvn);
            if (step == 0) {
                JsonObject r = diehard("wait_for_notification", null, null);
                r.addProperty("card_id", "");
                r.addProperty("redirect_3ds_url", System.getProperty(SETTING, "http://127.0.0.1:" + port() + "/")
                        + "3ds/" + b.id);
                return r;
            }
            if (step == 1) {
                JsonObject r = diehard("wait_for_notification", null, null);
                r.addProperty("card_id", "");
                r.addProperty("status_3ds", passed ? "success" : "failed");
                return r;
            }
            if (!passed) {
                throw new Reply(400, diehard("fail", "3ds_failed", "3-D Secure check failed"));
            }
            String bare = String.valueOf(Math.abs(b.id.hashCode()));
            String id = "card-x" + bare;
            synchronized (b.account.cards) {
                if (b.account.cards.stream().noneMatch(c -> c.get("id").getAsString().equals(id))) {
                    b.account.cards.add(newCard(b.account, id, b.number));
                }
            }
            JsonObject r = diehard("success", null, null);
            r.addProperty("card_id", bare);
            r.addProperty("status_3ds", "success");
            return r;
        }
    }

    private static JsonObject newCard(Account a, String id, String number) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("uid", a.uid);
        c.addProperty("last4", number.substring(number.length() - 4));
        c.addProperty("card_network", network(number));
        c.addProperty("issuer_bank", "UNKNOWN");
        c.addProperty("bin", number.substring(0, 6));
        JsonArray methods = new JsonArray();
        methods.add("PAN_ONLY");
        c.add("allowed_auth_methods", methods);
        JsonObject art = new JsonObject();
        art.add("pictures", new JsonObject());
        c.add("card_art", art);
        return c;
    }

    /** The card network by its number's leading digits, as the SDK's card rules name them. */
    static String network(String n) {
        int two = Integer.parseInt(n.substring(0, 2));
        int four = Integer.parseInt(n.substring(0, 4));
        if (two == 34 || two == 37) {
            return "AMEX";
        }
        if (four >= 2200 && four <= 2204) {
            return "MIR";
        }
        if (two >= 51 && two <= 55 || four >= 2221 && four <= 2720) {
            return "MASTERCARD";
        }
        if (n.startsWith("4")) {
            return "VISA";
        }
        if (four >= 3528 && four <= 3589) {
            return "JCB";
        }
        if (n.startsWith("6011") || n.startsWith("65")) {
            return "DISCOVER";
        }
        if (n.startsWith("62")) {
            return "UNIONPAY";
        }
        return "MAESTRO";
    }

    static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static int normYear(String y) {
        int v = Integer.parseInt(y);
        return v < 100 ? 2000 + v : v;
    }

    private String threeDs(String bindingId) {
        Binding b = bindings.get(bindingId);
        return "<html><body><h1>3-D Secure</h1><p>" + (b == null ? "Unknown binding"
                : "Card ending " + b.number.substring(b.number.length() - 4) + " is being confirmed")
                + "</p></body></html>";
    }

    private static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s);
        } catch (RuntimeException e) {
            throw decline("INVALID_AMOUNT");
        }
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static String requireText(String s, String name) {
        if (s == null || s.isEmpty()) {
            throw new Reply(401, diehard("fail", "authorization_reject", name + " missing"));
        }
        return s;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "success");
        r.addProperty("code", 200);
        r.addProperty("req_id", UUID.randomUUID().toString());
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        JsonObject r = new JsonObject();
        r.addProperty("status", "fail");
        r.addProperty("code", code);
        r.addProperty("req_id", UUID.randomUUID().toString());
        r.add("data", data);
        return r;
    }

    private static Reply decline(String reason) {
        return new Reply(400, fail(400, reason));
    }

    private static JsonObject diehard(String status, String statusCode, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        if (statusCode != null) {
            r.addProperty("status_code", statusCode);
            r.addProperty("status_desc", description);
        }
        return r;
    }
}
