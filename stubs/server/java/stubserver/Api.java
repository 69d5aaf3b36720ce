// Replacement for the app's server (stubs/): auth, user, addresses, cities and zones, catalogue, search, favourites, stories.
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.bool;
import static stubserver.StubServer.data;
import static stubserver.StubServer.dec;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.objs;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;
import stubserver.Store.User;

/**
 * Serves the app's REST routes from an in-memory Store, shaping each answer into the JSON the app
 * expects. register() binds each method and path to a handler taking the request and the path's
 * {placeholders} in order as p. Handlers read and change the store's shared state: users and their
 * sessions, SMS codes, avatars, places and dishes. Answers are built with StubServer's obj/data
 * helpers or returned as Raw bytes. Failures are thrown as ApiError with an HTTP status, a code
 * and a Russian message.
 */
final class Api {
    /** Keys of the data file's places that are the server's own, not the app's Place. */
    private static final Set<String> INTERNAL = Set.of("menu", "zones", "hours", "payment_types", "network",
            "service_types", "base_rating", "ratings_count_seed", "promo");
    /**
     * The server routes are registered on. It also provides the static JSON helpers imported
     * above.
     */
    private final StubServer s;
    /**
     * Read once from s.store. A store swapped into the server later would not be seen here.
     */
    private final Store st;

    /**
     * s.store has to be set before this constructor runs, since it is copied into st only here.
     */
    Api(StubServer s) {
        this.s = s;
        this.st = s.store;
    }

    /**
     * Order matters among patterns that overlap. The stories routes with literal paths are
     * registered before /places/{id}, as the comment there notes.
     */
    void register() {
        // auth
        s.api("POST", "/v1.6/auth/anonymous", this::anonymous);
        // Swaps the X-Refresh-Token header for the session that Store.refresh returns. Its token
        // and refresh token go back in the data envelope.
        s.api("GET", "/v1.6/auth/refresh", (r, p) -> {
            Store.Session ses = st.refresh(r.header("X-Refresh-Token"));
            return data(obj("token", ses.token(), "refresh_token", ses.refresh()));
        });
        s.api("POST", "/v1.6/auth/phone/send.sms/", this::sendSms);
        s.api("POST", "/v1.6/auth/phone/verify", this::verifyPhone);
        s.api("POST", "/v1.6/auth/alfaid/client/verify", this::alfaid);
        // Only closes the user's sessions through Store.closeSessions. The user record stays in
        // st.users.
        s.api("POST", "/v1.6/auth/logout", (r, p) -> {
            st.closeSessions(r.user());
            return obj("success", true);
        });
        // Only the exact query value "true" deletes the account. Sessions are closed first, using
        // the user fetched before removal, then the user is dropped from st.users by id.
        s.api("GET", "/v1.6/auth/logout", (r, p) -> {
            User u = r.user();
            st.closeSessions(u);
            if ("true".equals(r.q("delete"))) {
                st.users.remove(u.id);
                StubServer.log("account " + u.id + " deleted");
            }
            return obj("success", true);
        });
        // user
        s.api("GET", "/v1.6/user/context", (r, p) -> data(context(r.userOrNull())));
        s.api("GET", "/v1.6/user/self", (r, p) -> data(userJson(r.user())));
        s.api("POST", "/v1.6/user/self", this::updateUser);
        // Stores the required token together with the provider in parentheses. For example, token
        // "abc" and provider "fcm" become "abc (fcm)".
        s.api("POST", "/v1.6/user/push/set", (r, p) -> {
            JsonObject b = r.json();
            r.user().pushToken = require(b, "token") + " (" + str(b, "provider") + ")";
            return obj("success", true);
        });
        // The invite title and rules come from the data file's "referral" object. The promocode is
        // computed from the user id by referralCode.
        s.api("GET", "/v1.6/user/self/refferal-code", (r, p) -> data(obj("promocode", referralCode(r.user()),
                "invite_title", str(st.data.getAsJsonObject("referral"), "title"),
                "invite_full_rules", str(st.data.getAsJsonObject("referral"), "rules"))));
        // cities and zones
        s.api("GET", "/v1.6/nearest.city", (r, p) -> data(cityJson(st.nearestCity(r.qd("latitude"), r.qd("longitude")))));
        // Every city in the data file passes through cityJson, which adds a live places_count.
        s.api("GET", "/v1.6/places/cities", (r, p) -> data(objs(arr(st.data, "cities")).stream().map(this::cityJson).toList()));
        // Only city_id, type and geometry of each zone are sent. Other zone keys, such as delivery
        // prices, stay server-side.
        s.api("GET", "/v1.6/places/delivery-zone", (r, p) -> data(objs(arr(st.data, "zones")).stream()
                .map(z -> obj("city_id", str(z, "city_id"), "type", str(z, "type"), "geometry", z.get("geometry"))).toList()));
        s.api("GET", "/v1.6/check.coordinates", this::checkCoordinates);
        // addresses
        s.api("GET", "/v1.6/user/addresses/list", this::addresses);
        s.api("POST", "/v1.6/user/addresses/add", this::addAddress);
        // Answers 404 when none of the user's addresses has the given id. Otherwise removeIf
        // deletes every address with that id.
        s.api("POST", "/v1.6/user/addresses/delete", (r, p) -> {
            String id = require(r.json(), "address_id");
            if (!r.user().addresses.removeIf(a -> id.equals(str(a, "id")))) throw new ApiError(404, 404, "Адрес не найден");
            return obj("success", true);
        });
        // The location object is kept as sent in the user's addressRequests list and logged. It
        // has no other effect here.
        s.api("POST", "/v1.6/user/addresses/request", (r, p) -> {
            JsonObject loc = r.json().getAsJsonObject("location");
            if (loc == null) throw new ApiError(400, 400, "Нет координат");
            r.user().addressRequests.add(loc);
            StubServer.log("delivery requested at " + loc);
            return obj("success", true);
        });
        // catalogue
        s.api("GET", "/v1.6/places/main.screen.items", (r, p) -> obj("data", objs(arr(st.data, "mainScreenItems")).stream()
                .sorted(Comparator.comparingInt(o -> o.get("sort").getAsInt())).toList(), "success", true));
        // Ads are picked by the city nearest the latitude and longitude query.
        s.api("GET", "/v1.6/ads", this::ads);
        s.api("GET", "/v1.6/places/place.categories/{id}", this::categoryInfo);
        s.api("GET", "/v1.6/tags/", this::tags);
        // Accepts either a tag's id or its slug. An unknown value gives 404.
        s.api("GET", "/v1.6/tags/{id}", (r, p) -> data(tag(p[0])));
        s.api("GET", "/v1.6/places/search", (r, p) -> obj("data", search(r), "success", true));
        s.api("GET", "/v1.6/places/search/on.map", this::searchOnMap);
        // Without a category query every service type is listed. With one, only types whose
        // category equals it are listed.
        s.api("GET", "/v1.6/places/services/types", (r, p) -> data(objs(arr(st.data, "serviceTypes")).stream()
                .filter(t -> r.q("category") == null || r.q("category").equals(str(t, "category"))).toList()));
        // Both collection routes share one handler. Only the data file array searched differs.
        s.api("GET", "/v1.6/places/collections/{id}/full.info", (r, p) -> collection(r, "collections", p[0]));
        s.api("GET", "/v1.6/places/service.collection/{id}", (r, p) -> collection(r, "serviceCollections", p[0]));
        // Favourite ids are resolved through st.places, and each place is rendered with the
        // optional request coordinates, which can add delivery terms.
        s.api("GET", "/v1.6/places/favorites", (r, p) -> {
            User u = r.user();
            return obj("data", u.favorites.stream().map(st.places::get).map(pl -> placeJson(pl, u, r.qd("latitude"), r.qd("longitude"))).toList(),
                    "success", true);
        });
        // Stores the "id" of the place st.place resolves, not the raw request value. Remove,
        // below, uses the raw value.
        s.api("POST", "/v1.6/places/favorites/add", (r, p) -> {
            r.user().favorites.add(str(st.place(require(r.json(), "place")), "id"));
            return obj("success", true);
        });
        s.api("POST", "/v1.6/places/favorites/remove", (r, p) -> {
            r.user().favorites.remove(require(r.json(), "place"));
            return obj("success", true);
        });
        // Records the subscription under the resolved place's id. context() reports these back as
        // promotion_notifications_subscriptions.
        s.api("POST", "/v1.6/places/{id}/promo/subscribe", (r, p) -> {
            r.user().promoSubscriptions.add(str(st.place(p[0]), "id"));
            return obj("success", true);
        });
        // stories (literal paths before /places/{id})
        s.api("GET", "/v1.6/places/stories", this::stories);
        // This route and the one after it have literal segments. Like the list route above them,
        // they come before /places/{id} so that pattern does not take them.
        s.api("PUT", "/v1.6/places/stories/update_user_state", this::storyState);
        s.api("GET", "/v1.6/places/stories/{uuid}", this::story);
        // place and menu
        s.api("GET", "/v1.6/places/{id}", (r, p) -> obj("data", placeJson(st.place(p[0]), r.userOrNull(),
                r.qd("latitude"), r.qd("longitude")), "success", true));
        // show_not_available=true keeps dishes whose is_available is false. The dish filter passed
        // accepts everything.
        s.api("GET", "/v1.6/places/{id}/services", (r, p) -> data(menu(st.place(p[0]), "true".equals(r.q("show_not_available")), d -> true)));
        s.api("GET", "/v1.6/places/{id}/services/search", this::searchDishes);
        // The place lookup runs only for its effect and its result is discarded. Views are counted
        // per place id only when a user is signed in.
        s.api("GET", "/v1.6/places/{id}/view", (r, p) -> {
            st.place(p[0]);
            User u = r.userOrNull();
            if (u != null) u.placeViews.merge(p[0], 1, Integer::sum);
            return obj("success", true);
        });
        // shop catalogue
        s.api("GET", "/v1.6/places/{id}/categories", (r, p) -> data(objs(arr(st.place(p[0]), "menu")).stream().map(c -> obj(
                "id", str(c, "id"), "name", str(c, "name"), "subcategories", visibleSubs(c),
                "services", visibleSubs(c).stream().flatMap(sub -> objs(arr(sub, "services")).stream()).limit(10).toList())).toList()));
        // Returns every top-level category from the offset onward, with next always null.
        s.api("GET", "/v1.6/places/{id}/categories/tree", this::categoriesTree);
        // Gives the named menu category's subcategories that have at least one non-hidden dish.
        s.api("GET", "/v1.6/places/{id}/categories/{cat}", (r, p) -> data(visibleSubs(menuCategory(st.place(p[0]), p[1]))));
        // The whole tree in one answer, so meta.next is null.
        s.api("GET", "/v1.6/places/{id}/subcategories.tree", (r, p) -> obj("data", objs(arr(st.place(p[0]), "menu")).stream()
                .map(this::treeCategory).toList(), "meta", obj("next", null)));
        // Offset and count default to 0 and 20, and both ends are clamped to the list size. With
        // 25 dishes, offset 20 and count 20 give items 20 to 24. An offset past the end gives an
        // empty list.
        s.api("GET", "/v1.6/places/{id}/subcategories/{sub}", (r, p) -> {
            List<JsonObject> all = services(subcategory(st.place(p[0]), p[1]));
            int offset = r.qi("offset", 0), count = r.qi("count", 20);
            return data(all.subList(Math.min(offset, all.size()), Math.min(offset + count, all.size())));
        });
        // Pages by the data file's paging size and links the next page. See shopServices.
        s.api("GET", "/v1.6/places/{id}/subcategories.tree/{sub}/services", this::shopServices);
        // media: the images named "img:..." in the data file
        s.other("GET", "/media/{name}", this::image);
        // the feature-toggle proxy (Unleash's JSON form), as the data file gives its toggles
        s.other("GET", "/proxy", (r, p) -> obj("toggles", arr(st.data, "toggles")));
    }

    /**
     * Absent, null or blank values all give 400 with the field name in the message. Otherwise the
     * value is returned for use.
     */
    static String require(JsonObject body, String key) {
        String v = str(body, key);
        if (v == null || v.isBlank()) throw new ApiError(400, 400, "Не заполнено поле " + key);
        return v;
    }

    // ---- auth ----

    private JsonObject session(User u, boolean firstAuth) {
        // Each call opens a new session for the user. The answer carries the user JSON, both
        // tokens and the first_auth flag.
        Store.Session ses = st.openSession(u);
        return obj("data", obj("user", userJson(u), "token", ses.token(), "refresh_token", ses.refresh(), "first_auth", firstAuth),
                "success", true);
    }

    /**
     * Each call makes a new user. platform is required but not stored. The user goes into st.users
     * before its session is opened.
     */
    private Object anonymous(Req r, String[] p) {
        JsonObject b = r.json();
        User u = new User();
        u.deviceId = require(b, "device_id");
        require(b, "platform");
        st.users.put(u.id, u);
        return session(u, true);
    }

    /**
     * Keeps digits only, rewrites an 11-digit number starting with 8 to start with 7, and then
     * requires 11 digits starting with 7. For example, "8 (912) 345-67-89" becomes "89123456789"
     * and then "+79123456789". A null phone becomes "" and gives 400.
     */
    static String normalizePhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        if (digits.length() == 11 && digits.startsWith("8")) digits = "7" + digits.substring(1);
        if (digits.length() != 11 || !digits.startsWith("7")) throw new ApiError(400, 400, "Неверный номер телефона");
        return "+" + digits;
    }

    /**
     * The X-User-Phone header must normalise to the same number as the body. A missing or
     * different header gives 400.
     */
    private Object sendSms(Req r, String[] p) {
        String phone = normalizePhone(str(r.json(), "phone"));
        String header = r.header("X-User-Phone");
        if (header == null || !phone.equals(normalizePhone(header))) throw new ApiError(400, 400, "Номер в заголовке не совпадает");
        // Gives a four-digit code from 0000 to 9999, zero-padded. For example, 42 becomes "0042".
        // It replaces any earlier code for the same phone.
        String code = String.format("%04d", new java.security.SecureRandom().nextInt(10000));
        st.smsCodes.put(phone, code);
        StubServer.log("SMS to " + phone + ": code " + code);
        return obj("success", true);
    }

    /**
     * Accepts either the issued code or its SHA-256 hex. On success the code is removed, so each
     * code works once. first_auth is true only when no user had this phone before.
     */
    private Object verifyPhone(Req r, String[] p) {
        JsonObject b = r.json();
        String phone = normalizePhone(str(b, "phone"));
        String code = str(b, "code");
        String issued = st.smsCodes.get(phone);
        // The app sends the code as the lowercase hex of its SHA-256.
        if (code == null || issued == null || !(code.equals(issued) || code.equals(sha256Hex(issued))))
            throw new ApiError(400, 400, "Неверный код из СМС");
        st.smsCodes.remove(phone);
        User u = st.userByPhone(phone);
        boolean first = u == null;
        if (first) {
            // The anonymous user of this session keeps its basket, addresses and favourites under the new phone.
            User anon = r.header("X-Auth-Token") == null ? null : r.userOrNull();
            u = anon != null && anon.phone == null ? anon : new User();
            u.phone = phone;
            // For a reused anonymous user this put replaces the same entry under the same id.
            st.users.put(u.id, u);
        }
        u.deviceId = require(b, "device_id");
        return session(u, first);
    }

    /**
     * The code is a key into the data file's alfaIdCodes object, whose value is the phone. An
     * unknown code gives 400. Unlike session(), the answer has no first_auth flag.
     */
    private Object alfaid(Req r, String[] p) {
        JsonObject b = r.json();
        String phone = str(st.data.getAsJsonObject("alfaIdCodes"), require(b, "code"));
        if (phone == null) throw new ApiError(400, 400, "Код Альфа ID недействителен");
        User u = st.userByPhone(phone);
        if (u == null) {
            u = new User();
            u.phone = phone;
            st.users.put(u.id, u);
        }
        u.deviceId = require(b, "device_id");
        Store.Session ses = st.openSession(u);
        return data(obj("user", userJson(u), "token", ses.token(), "refresh_token", ses.refresh()));
    }

    // ---- user ----

    JsonObject userJson(User u) {
        // Computed on each call, including points and the referral code. The avatar name carries
        // the "img:avatar-" prefix that image() looks up in st.avatars.
        return obj("id", u.id, "phone", u.phone, "name", u.name, "surname", u.surname, "code", referralCode(u),
                "avatar", u.avatar == null ? null : "img:avatar-" + u.avatar, "points_amount", points(u), "email", u.email);
    }

    /** Bonus points: the data file's percent of each finished order. */
    private int points(User u) {
        // Adds the finalPrice of each order belonging to this exact User object (compared by
        // identity) whose state is "finished". For example, 1200 and 850.50 at 5 percent give
        // 2050.50 × 5 / 100 = 102.525, rounded down to 102.
        BigDecimal sum = BigDecimal.ZERO;
        for (Orders.Order o : st.orders.values()) if (o.user == u && Orders.state(st, o).equals("finished")) sum = sum.add(o.finalPrice);
        return sum.multiply(dec(st.data, "pointsPercent")).divide(BigDecimal.valueOf(100), 0, java.math.RoundingMode.DOWN).intValue();
    }

    /** A user's own invite code: another user's first order gets the referral discount with it. */
    static String referralCode(User u) {
        // Uses the first six characters of the id once dashes are removed, uppercased. For
        // example, an id starting "3f2a9c1e-" gives "FRIEND3F2A9C". The id needs at least six such
        // characters.
        return "FRIEND" + u.id.replace("-", "").substring(0, 6).toUpperCase(Locale.ROOT);
    }

    private JsonObject context(User u) {
        // Copied so per-request edits never change the data file's context. The data file's
        // context must include an abandoned_cart_info object.
        JsonObject c = st.data.getAsJsonObject("context").deepCopy();
        JsonObject cart = c.getAsJsonObject("abandoned_cart_info");
        // True only for a user whose last basket has at least one item. It is false for anonymous
        // requests.
        cart.addProperty("abandoned_cart_notification_enabled", u != null && u.lastBasket != null
                && arr(u.lastBasket, "items").size() > 0);
        c.add("promotion_notifications_subscriptions", StubServer.json(u == null ? List.of() : new ArrayList<>(u.promoSubscriptions)));
        return c;
    }

    /** Multipart form: parts name, surname, email and an avatar file. */
    private Object updateUser(Req r, String[] p) {
        // Parses multipart/form-data by hand. Each part's name picks the field to change, and any
        // other part with a filename becomes the avatar.
        User u = r.user();
        String ct = r.contentType();
        int bi = ct.indexOf("boundary=");
        if (bi < 0) throw new ApiError(400, 400, "Ожидалась форма multipart");
        // The boundary value has quotes removed and "--" added in front. For example,
        // "multipart/form-data; boundary=abc" gives "--abc".
        String boundary = "--" + ct.substring(bi + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so avatar bytes survive the split and
        // come back whole at the put below.
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            // A part's headers end at the first blank line. Pieces with none, such as the preamble
            // and the closing "--", are skipped.
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            // Drops the CRLF that comes before the next boundary. Math.max keeps the substring
            // valid for a part shorter than that.
            String value = part.substring(sep + 4, Math.max(sep + 4, part.length() - 2));
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            // Re-reads the raw bytes as UTF-8, so Cyrillic names and surnames come out right.
            String text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
            switch (m.group(1)) {
                // An empty value keeps the current name. The same holds for surname and email.
                case "name" -> u.name = text.isEmpty() ? u.name : text;
                case "surname" -> u.surname = text.isEmpty() ? u.surname : text;
                case "email" -> {
                    if (!text.isEmpty() && !text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, 400, "Неверный email");
                    u.email = text.isEmpty() ? u.email : text;
                }
                default -> {
                    if (head.contains("filename=") && !value.isEmpty()) {
                        // Each upload gets a fresh eight-character name. The earlier avatar's
                        // bytes stay in st.avatars.
                        u.avatar = UUID.randomUUID().toString().substring(0, 8);
                        st.avatars.put("avatar-" + u.avatar, value.getBytes(StandardCharsets.ISO_8859_1));
                    }
                }
            }
        }
        return data(userJson(u));
    }

    // ---- cities, zones, addresses ----

    private JsonObject cityJson(JsonObject c) {
        // A copy, so the data file's city is unchanged. places_count counts the city's non-hidden
        // places and is sent as a string.
        JsonObject out = c.deepCopy();
        long count = st.places.values().stream().filter(pl -> str(c, "id").equals(str(pl, "city_id")) && !bool(pl, "hidden")).count();
        out.addProperty("places_count", String.valueOf(count));
        return out;
    }

    /**
     * The zone is any place's zone at the point, and the city is the nearest one. A zone of type
     * "major" reports major_polygon and any other type reports inner_polygon. Without a zone,
     * delivery is unavailable and a reason is given.
     */
    private Object checkCoordinates(Req r, String[] p) {
        double lat = r.qd("latitude"), lon = r.qd("longitude");
        JsonObject z = st.zoneAt(lat, lon);
        JsonObject city = st.nearestCity(lat, lon);
        JsonObject result = obj("delivery_available", z != null,
                "delivery_unavailable_reason", z == null ? "Сюда мы пока не доставляем" : null,
                "city", city == null ? null : obj("name", str(city, "name"), "id", str(city, "id"),
                        "attention_banner", city.get("attention_banner") == null || city.get("attention_banner").isJsonNull() ? null
                                : obj("banner_title", str(city.getAsJsonObject("attention_banner"), "banner_title"),
                                "banner_body", str(city.getAsJsonObject("attention_banner"), "banner_body"))),
                "polygon_type", z == null ? null : "major".equals(str(z, "type")) ? "major_polygon" : "inner_polygon");
        return obj("data", result, "success", true);
    }

    /**
     * Newest first. Only the most recently added address is last_selected. With a place query, the
     * zone check uses that place's zones; without one, any zone counts.
     */
    private Object addresses(Req r, String[] p) {
        User u = r.user();
        JsonObject place = r.q("place") == null ? null : st.place(r.q("place"));
        List<JsonObject> list = new ArrayList<>();
        // Walks backwards, so index size-1, the last added, comes out first and marked selected.
        for (int i = u.addresses.size() - 1; i >= 0; i--) {
            JsonObject a = u.addresses.get(i).deepCopy();
            double lat = a.get("latitude").getAsDouble(), lon = a.get("longitude").getAsDouble();
            a.addProperty("in_delivery_zone", (place == null ? st.zoneAt(lat, lon) : st.placeZoneAt(place, lat, lon)) != null);
            a.addProperty("last_selected", i == u.addresses.size() - 1);
            list.add(a);
        }
        // Defaults are offset 0 and count 50, with both ends clamped to the list size.
        int offset = r.qi("offset", 0), count = r.qi("count", 50);
        return data(list.subList(Math.min(offset, list.size()), Math.min(offset + count, list.size())));
    }

    /**
     * With address_id the address is replaced in place of the old one, which must exist or 404 is
     * given. Without it a new random id is made. Keys missing from the body are stored as JSON
     * null.
     */
    private Object addAddress(Req r, String[] p) {
        User u = r.user();
        JsonObject b = r.json();
        require(b, "address");
        if (b.get("latitude") == null || b.get("longitude") == null) throw new ApiError(400, 400, "Нет координат адреса");
        String editId = str(b, "address_id");
        JsonObject a = obj("id", editId != null ? editId : UUID.randomUUID().toString(), "parent_id", null);
        for (String k : List.of("latitude", "longitude", "address", "flat", "floor", "entrance", "access_code_entrance",
                "delivery_comment", "phone", "name")) {
            a.add(k, b.get(k) == null ? com.google.gson.JsonNull.INSTANCE : b.get(k));
        }
        // Checked before the list changes, so a 404 leaves the addresses as they were.
        if (editId != null && u.addresses.stream().noneMatch(x -> editId.equals(str(x, "id")))) throw new ApiError(404, 404, "Адрес не найден");
        u.addresses.removeIf(x -> str(a, "id").equals(str(x, "id")));
        // Removing and then appending moves an edited address to the end, which addresses() marks
        // last_selected.
        u.addresses.add(a);
        JsonObject out = a.deepCopy();
        // Checked against any place's zone, not one place's.
        out.addProperty("in_delivery_zone", st.zoneAt(a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()) != null);
        out.addProperty("last_selected", true);
        return data(out);
    }

    // ---- places ----

    JsonObject tag(String idOrSlug) {
        // The first tag whose id or slug matches wins. None gives 404.
        return objs(arr(st.data, "tags")).stream().filter(t -> idOrSlug.equals(str(t, "id")) || idOrSlug.equals(str(t, "slug")))
                .findFirst().orElseThrow(() -> new ApiError(404, 404, "Тег не найден"));
    }

    JsonObject placeCategory(String id) {
        return objs(arr(st.data, "placeCategories")).stream().filter(c -> id.equals(str(c, "id")) || id.equals(str(c, "slug")))
                .findFirst().orElseThrow(() -> new ApiError(404, 404, "Категория не найдена"));
    }

    /** The app's Place for a data place: open state, favourite, rating and delivery terms computed now. */
    JsonObject placeJson(JsonObject pl, User u, Double lat, Double lon) {
        // Copies each data field except the INTERNAL keys, then adds values computed now: open
        // state and hours, favourite and likes, tags, category, rating, delivery terms and
        // featured dishes.
        JsonObject out = new JsonObject();
        pl.entrySet().stream().filter(e -> !INTERNAL.contains(e.getKey())).forEach(e -> out.add(e.getKey(), e.getValue()));
        boolean open = st.isOpen(pl, st.now());
        out.addProperty("is_open", open);
        // hours is read as [opening, closing] strings. An open place shows its closing time and a
        // closed one its opening time.
        out.addProperty("open_hours_text", open ? "Открыто до " + arr(pl, "hours").get(1).getAsString()
                : "Откроется в " + arr(pl, "hours").get(0).getAsString());
        out.addProperty("working_time_description", "Ежедневно " + arr(pl, "hours").get(0).getAsString() + "–" + arr(pl, "hours").get(1).getAsString());
        out.addProperty("favorited", u != null && u.favorites.contains(str(pl, "id")));
        // Counts every stored user, anonymous ones too, whose favourites hold this place.
        out.addProperty("likes_count", st.users.values().stream().filter(x -> x.favorites.contains(str(pl, "id"))).count());
        out.add("tags", StubServer.json(StubServer.strs(arr(pl, "tags")).stream().map(this::tag).toList()));
        out.add("category", placeCategory(str(pl, "category")));
        // Orders.rating gives [average, count]. The rating is null when there are no ratings.
        double[] rating = Orders.rating(st, pl);
        out.addProperty("rating", rating[1] == 0 ? null : (float) rating[0]);
        out.addProperty("rating_count", (int) rating[1]);
        // For example, an average of 4.73 over 120 ratings gives value "4.7", approx "100+", exact
        // "120" and style green, since 4.7 or more is green.
        out.add("rating_info", obj("value", rating[1] == 0 ? null : String.format(Locale.ROOT, "%.1f", rating[0]),
                "approx_ratings_count", rating[1] >= 100 ? "100+" : String.valueOf((int) rating[1]),
                "exact_ratings_count", String.valueOf((int) rating[1]), "style", rating[0] >= 4.7 ? "green" : "default"));
        // Delivery terms are added only when both coordinates came and the place delivers. Outside
        // its zones provides_delivery is false. Inside, the zone's prices are copied where
        // present.
        if (lat != null && lon != null && arr(pl, "orders_type").contains(new com.google.gson.JsonPrimitive("delivery"))) {
            JsonObject z = st.placeZoneAt(pl, lat, lon);
            if (z == null) {
                out.addProperty("provides_delivery", false);
            } else {
                if (z.has("delivery_price")) out.add("delivery_price", z.get("delivery_price"));
                if (z.has("minimum_free_delivery_order_price")) out.add("minimum_free_delivery_order_price", z.get("minimum_free_delivery_order_price"));
            }
        }
        // Only this place's dishes flagged both featured and is_available.
        List<JsonObject> featured = st.dishes.values().stream().filter(d -> str(pl, "id").equals(str(d, "place_id"))
                && bool(d, "featured") && bool(d, "is_available")).toList();
        out.add("featured_services", StubServer.json(featured));
        out.addProperty("share_url", "https://app.example/places/" + str(pl, "id"));
        return out;
    }

    /**
     * Case-insensitive substring match on the place's name plus description, then its tags' names,
     * then its dishes' names.
     */
    private boolean matchesText(JsonObject pl, String q) {
        String needle = q.toLowerCase(Locale.ROOT);
        if ((str(pl, "name") + " " + str(pl, "description")).toLowerCase(Locale.ROOT).contains(needle)) return true;
        for (String t : StubServer.strs(arr(pl, "tags"))) if (str(tag(t), "name").toLowerCase(Locale.ROOT).contains(needle)) return true;
        return st.dishes.values().stream().anyMatch(d -> str(pl, "id").equals(str(d, "place_id"))
                && str(d, "name").toLowerCase(Locale.ROOT).contains(needle));
    }

    /**
     * The city comes from city_id, or else from the nearest city to the coordinates. Each filter
     * applies only when its parameter came. Open places sort before closed ones; ties go by
     * distance, and places or requests without coordinates count as distance 0.
     */
    private List<JsonObject> search(Req r) {
        User u = r.userOrNull();
        Double lat = r.qd("latitude"), lon = r.qd("longitude");
        String cityId = r.q("city_id") != null ? r.q("city_id") : lat != null && lon != null ? str(st.nearestCity(lat, lon), "id") : null;
        String type = r.q("type"), q = r.q("q"), category = r.q("category"), parent = r.q("parent_id"), service = r.q("service_type");
        List<String> tags = r.qs("tags"), prices = r.qs("price_level"), networks = r.qs("networks_slugs"), exclude = r.qs("places_id!");
        // Hidden places come too: the app lists those that are closed as opening soon.
        List<JsonObject> found = st.places.values().stream()
                .filter(pl -> cityId == null || cityId.equals(str(pl, "city_id")))
                .filter(pl -> type == null || arr(pl, "orders_type").contains(new com.google.gson.JsonPrimitive(type)))
                .filter(pl -> type == null || !type.equals("delivery") || lat == null || st.placeZoneAt(pl, lat, lon) != null)
                .filter(pl -> q == null || matchesText(pl, q))
                .filter(pl -> category == null || category.equals(str(placeCategory(str(pl, "category")), "id"))
                        || category.equals(str(placeCategory(str(pl, "category")), "slug")))
                .filter(pl -> tags.isEmpty() || StubServer.strs(arr(pl, "tags")).stream().anyMatch(t -> {
                    // Each place tag is resolved through tag(). A place tag missing from the data
                    // file's tags throws, so the whole search answers 404.
                    JsonObject tg = tag(t);
                    return tags.contains(str(tg, "id")) || tags.contains(str(tg, "slug"));
                }))
                .filter(pl -> prices.isEmpty() || prices.contains(str(pl.getAsJsonObject("price_level"), "name")))
                .filter(pl -> networks.isEmpty() || networks.contains(str(pl.getAsJsonObject("network"), "slug")))
                .filter(pl -> parent != null ? pl.get("parent") != null && !pl.get("parent").isJsonNull()
                        && parent.equals(str(pl.getAsJsonObject("parent"), "id"))
                        : q != null || pl.get("parent") == null || pl.get("parent").isJsonNull())
                .filter(pl -> service == null || arr(pl, "service_types").contains(new com.google.gson.JsonPrimitive(service)))
                .filter(pl -> !exclude.contains(str(pl, "id")))
                .sorted(Comparator.comparing((JsonObject pl) -> !st.isOpen(pl, st.now()))
                        .thenComparingDouble(pl -> lat == null || pl.get("latitude") == null ? 0
                                : Store.km(lat, lon, pl.get("latitude").getAsDouble(), pl.get("longitude").getAsDouble())))
                .toList();
        // The same clamped paging as addresses, done before rendering, so only the page's places
        // go through placeJson.
        int offset = r.qi("offset", 0), count = r.qi("count", 50);
        return found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size())).stream()
                .map(pl -> placeJson(pl, u, lat, lon)).toList();
    }

    /**
     * The two corners may come in either order, since min and max bound each axis. No coordinates
     * are passed to placeJson, so delivery terms are left out.
     */
    private Object searchOnMap(Req r, String[] p) {
        double latLd = r.qd("latitude_ld"), lonLd = r.qd("longitude_ld"), latRt = r.qd("latitude_rt"), lonRt = r.qd("longitude_rt");
        String service = r.q("service_type");
        User u = r.userOrNull();
        return obj("data", st.places.values().stream().filter(pl -> !bool(pl, "hidden") && pl.get("latitude") != null)
                .filter(pl -> {
                    double la = pl.get("latitude").getAsDouble(), lo = pl.get("longitude").getAsDouble();
                    return la >= Math.min(latLd, latRt) && la <= Math.max(latLd, latRt) && lo >= Math.min(lonLd, lonRt) && lo <= Math.max(lonLd, lonRt);
                })
                .filter(pl -> service == null || arr(pl, "service_types").contains(new com.google.gson.JsonPrimitive(service)))
                .map(pl -> placeJson(pl, u, null, null)).toList(), "success", true);
    }

    /**
     * Looks only at the category's non-hidden places. Distinct price level names are sorted and
     * numbered from 1, so ["$", "$$"] give ids 1 and 2. The price filter is enabled only for two
     * or more levels.
     */
    private Object categoryInfo(Req r, String[] p) {
        JsonObject c = placeCategory(p[0]);
        List<JsonObject> in = st.places.values().stream().filter(pl -> str(c, "id").equals(str(pl, "category")) && !bool(pl, "hidden")).toList();
        List<String> prices = in.stream().map(pl -> str(pl.getAsJsonObject("price_level"), "name")).distinct().sorted().toList();
        List<JsonObject> tags = in.stream().flatMap(pl -> StubServer.strs(arr(pl, "tags")).stream()).distinct()
                .map(this::tag).toList();
        JsonArray priceFilters = new JsonArray();
        for (int i = 0; i < prices.size(); i++) priceFilters.add(obj("id", i + 1, "name", prices.get(i)));
        return data(obj("id", str(c, "id"), "name", str(c, "name"), "filters", obj("available", !in.isEmpty(),
                "pricelevel_enabled", prices.size() > 1, "prices", priceFilters, "tags", tags)));
    }

    /**
     * Lists only tags used by some visible place in the nearest city and the given category,
     * matched by id or slug. main=1 keeps only tags flagged main.
     */
    private Object tags(Req r, String[] p) {
        String category = r.q("category");
        boolean mainOnly = r.qi("main", 0) == 1;
        Double lat = r.qd("latitude"), lon = r.qd("longitude");
        String cityId = lat == null || lon == null ? null : str(st.nearestCity(lat, lon), "id");
        Set<String> used = st.places.values().stream()
                .filter(pl -> !bool(pl, "hidden") && (cityId == null || cityId.equals(str(pl, "city_id"))))
                .filter(pl -> category == null || category.equals(str(pl, "category")) || category.equals(str(placeCategory(str(pl, "category")), "slug")))
                .flatMap(pl -> StubServer.strs(arr(pl, "tags")).stream()).collect(Collectors.toSet());
        return data(objs(arr(st.data, "tags")).stream().filter(t -> used.contains(str(t, "id")) && (!mainOnly || bool(t, "main"))).toList());
    }

    /**
     * Keeps the collection's order of places. Unknown ids and hidden places are dropped, as are
     * places without the requested order type.
     */
    private Object collection(Req r, String kind, String id) {
        JsonObject c = objs(arr(st.data, kind)).stream().filter(x -> id.equals(str(x, "id"))).findFirst()
                .orElseThrow(() -> new ApiError(404, 404, "Подборка не найдена"));
        User u = r.userOrNull();
        Double lat = r.qd("latitude"), lon = r.qd("longitude");
        String type = r.q("type");
        List<JsonObject> list = StubServer.strs(arr(c, "places")).stream().map(st.places::get)
                .filter(pl -> pl != null && !bool(pl, "hidden"))
                .filter(pl -> type == null || arr(pl, "orders_type").contains(new com.google.gson.JsonPrimitive(type)))
                .map(pl -> placeJson(pl, u, lat, lon)).toList();
        return data(obj("places", list, "collection", obj("id", id, "name", str(c, "name"), "description", str(c, "description"),
                "image", c.get("image"))));
    }

    /**
     * An ad with no city_id shows in every city. Ads are ordered by their sort field.
     */
    private Object ads(Req r, String[] p) {
        String cityId = str(st.nearestCity(r.qd("latitude"), r.qd("longitude")), "id");
        return data(objs(arr(st.data, "ads")).stream().filter(a -> str(a, "city_id") == null || cityId.equals(str(a, "city_id")))
                .sorted(Comparator.comparingInt(a -> a.get("sort").getAsInt())).toList());
    }

    // ---- menus ----

    interface DishFilter {
        /**
         * Gets each dish that already passed the hidden and availability checks in menu().
         */
        boolean test(JsonObject dish);
    }

    /** The app's CategoriesList items: categories -> subcategories -> dishes, hidden and (unless asked) unavailable ones left out. */
    List<JsonObject> menu(JsonObject place, boolean showNotAvailable, DishFilter filter) {
        List<JsonObject> cats = new ArrayList<>();
        for (JsonObject c : objs(arr(place, "menu"))) {
            List<JsonObject> subs = new ArrayList<>();
            for (JsonObject sub : objs(arr(c, "subcategories"))) {
                List<JsonObject> ds = objs(arr(sub, "services")).stream().filter(d -> !bool(d, "hidden"))
                        .filter(d -> showNotAvailable || bool(d, "is_available")).filter(filter::test).toList();
                if (!ds.isEmpty()) subs.add(obj("id", str(sub, "id"), "name", str(sub, "name"), "services", ds));
            }
            if (!subs.isEmpty()) cats.add(obj("id", str(c, "id"), "name", str(c, "name"), "subcategories", subs));
        }
        return cats;
    }

    /**
     * last_orders needs a signed-in user and an integer. It limits the menu to the dish ids
     * Orders.lastOrderedDishes gives for this place.
     */
    private Object searchDishes(Req r, String[] p) {
        JsonObject place = st.place(p[0]);
        String q = r.q("q"), cat = r.q("category_id"), sub = r.q("subcategory_id");
        String lastOrders = r.q("last_orders");
        Set<String> ordered = lastOrders == null ? null : Orders.lastOrderedDishes(st, r.user(), str(place, "id"), Integer.parseInt(lastOrders));
        return data(menu(place, false, d -> {
            JsonObject[] path = st.dishPath.get(str(d, "id"));
            // dishPath maps a dish id to its [category, subcategory]. The text match is
            // case-insensitive over name plus description.
            return (q == null || (str(d, "name") + " " + str(d, "description")).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)))
                    && (cat == null || cat.equals(str(path[0], "id"))) && (sub == null || sub.equals(str(path[1], "id")))
                    && (ordered == null || ordered.contains(str(d, "id")));
        }));
    }

    /**
     * Searches only top-level categories by id. None gives 404.
     */
    private JsonObject menuCategory(JsonObject place, String id) {
        return objs(arr(place, "menu")).stream().filter(c -> id.equals(str(c, "id"))).findFirst()
                .orElseThrow(() -> new ApiError(404, 404, "Категория не найдена"));
    }

    /**
     * Searches across all the place's categories. The first subcategory with the id wins.
     */
    private JsonObject subcategory(JsonObject place, String id) {
        return objs(arr(place, "menu")).stream().flatMap(c -> objs(arr(c, "subcategories")).stream())
                .filter(s -> id.equals(str(s, "id"))).findFirst().orElseThrow(() -> new ApiError(404, 404, "Подкатегория не найдена"));
    }

    /**
     * Keeps the data file's order and drops only hidden dishes. Unavailable dishes stay.
     */
    private static List<JsonObject> services(JsonObject sub) {
        return objs(arr(sub, "services")).stream().filter(d -> !bool(d, "hidden")).toList();
    }

    /**
     * A subcategory shows only if it has at least one non-hidden dish, and it carries those
     * dishes.
     */
    private static List<JsonObject> visibleSubs(JsonObject cat) {
        return objs(arr(cat, "subcategories")).stream().filter(s -> !services(s).isEmpty())
                .map(s -> obj("id", str(s, "id"), "name", str(s, "name"), "image", s.get("image"), "services", services(s))).toList();
    }

    /**
     * Names and images only. Subcategories come without their dishes, and empty ones are already
     * left out.
     */
    private JsonObject treeCategory(JsonObject c) {
        return obj("id", str(c, "id"), "name", str(c, "name"), "image", c.get("image"), "subcategories",
                visibleSubs(c).stream().map(s -> obj("id", str(s, "id"), "name", str(s, "name"), "image", s.get("image"))).toList());
    }

    private Object categoriesTree(Req r, String[] p) {
        // The app reads one answer as the whole tree (its next offset is only a retry's): all from the offset come.
        List<JsonObject> cats = objs(arr(st.place(p[0]), "menu"));
        // An offset past the end is clamped, giving an empty list rather than an error.
        int offset = Math.min(r.qi("offset", 0), cats.size());
        return obj("data", cats.subList(offset, cats.size()).stream().map(this::treeCategory).toList(), "meta", obj("next", null));
    }

    private Object shopServices(Req r, String[] p) {
        List<JsonObject> all = services(subcategory(st.place(p[0]), p[1]));
        // The page size is the data file's paging.services. With size 20 and 45 dishes, offset 0
        // gives items 0 to 19 and next "...?offset=20", while offset 40 gives 40 to 44 and next
        // null.
        int size = st.data.getAsJsonObject("paging").get("services").getAsInt();
        int offset = Math.min(r.qi("offset", 0), all.size()), end = Math.min(offset + size, all.size());
        return obj("meta", obj("next", end < all.size() ? "/v1.6/places/" + p[0] + "/subcategories.tree/" + p[1] + "/services?offset=" + end : null),
                "data", all.subList(offset, end));
    }

    // ---- stories ----

    private JsonObject storyJson(JsonObject story, User u, boolean withMedia) {
        // A copy without city_id and place. Media is kept only for the single-story route.
        // user_state reads [like, watched] from the user's storyStates.
        JsonObject out = story.deepCopy();
        out.remove("city_id");
        out.remove("place");
        if (!withMedia) out.remove("media");
        boolean[] state = u == null ? null : u.storyStates.get(str(story, "id"));
        out.add("user_state", obj("like", state != null && state[0], "watched", state != null && state[1]));
        return out;
    }

    /**
     * Without a place query, only stories with no place are listed. Unwatched stories sort before
     * watched ones, then by sort.
     */
    private Object stories(Req r, String[] p) {
        User u = r.userOrNull();
        String place = r.q("place");
        String city = r.q("city") != null ? r.q("city")
                : r.qd("latitude") != null ? str(st.nearestCity(r.qd("latitude"), r.qd("longitude")), "id") : null;
        return data(objs(arr(st.data, "stories")).stream()
                .filter(x -> city == null || city.equals(str(x, "city_id")))
                .filter(x -> place == null ? str(x, "place") == null : place.equals(str(x, "place")))
                .sorted(Comparator.comparing((JsonObject x) -> u != null && u.storyStates.containsKey(str(x, "id")) && u.storyStates.get(str(x, "id"))[1])
                        .thenComparingInt(x -> x.get("sort").getAsInt()))
                .map(x -> storyJson(x, u, false)).toList());
    }

    /**
     * The story is looked up by id in the data file. Its media is included, unlike in the list.
     */
    private Object story(Req r, String[] p) {
        JsonObject story = objs(arr(st.data, "stories")).stream().filter(x -> p[0].equals(str(x, "id"))).findFirst()
                .orElseThrow(() -> new ApiError(404, 404, "История не найдена"));
        return data(storyJson(story, r.userOrNull(), true));
    }

    /**
     * like is overwritten when sent, but watched only turns on: once true it stays true. An
     * unknown story gives 404.
     */
    private Object storyState(Req r, String[] p) {
        JsonObject b = r.json();
        String id = require(b, "story_id");
        if (objs(arr(st.data, "stories")).stream().noneMatch(x -> id.equals(str(x, "id")))) throw new ApiError(404, 404, "История не найдена");
        boolean[] state = r.user().storyStates.computeIfAbsent(id, k -> new boolean[2]);
        if (b.has("like") && !b.get("like").isJsonNull()) state[0] = b.get("like").getAsBoolean();
        if (b.has("watched") && !b.get("watched").isJsonNull()) state[1] = state[1] || b.get("watched").getAsBoolean();
        return obj("success", true);
    }

    // ---- images ----

    private Object image(Req r, String[] p) throws Exception {
        // An uploaded avatar is served as stored. Any other name gets a solid PNG whose hue comes
        // from the name's hash, so a name always gets the same colour.
        String name = p[0].replaceAll("\\.png$", "");
        byte[] avatar = st.avatars.get(name);
        if (avatar != null) return new Raw(200, "image/jpeg", avatar, null);
        // The width is clamped to between 16 and 1200 and the height is two thirds of it. For
        // example, w=300 gives 300×200 and w=5 gives 16×10.
        int w = Math.max(16, Math.min(1200, r.qi("w", 300)));
        BufferedImage img = new BufferedImage(w, w * 2 / 3, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw(200, "image/png", out.toByteArray(), null);
    }

    /**
     * def is returned when dec finds no value under the key.
     */
    static BigDecimal decOr(JsonObject o, String key, BigDecimal def) {
        BigDecimal v = dec(o, key);
        return v == null ? def : v;
    }

    /**
     * Gives two lowercase hex digits per digest byte, 64 characters in all. verifyPhone compares
     * this form with the code the app sends.
     */
    static String sha256Hex(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(value.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is wrapped as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
