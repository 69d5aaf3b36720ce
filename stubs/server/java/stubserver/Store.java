// Replacement for the app's server (stubs/): the data file, the state kept while it runs, zones and geometry.
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.objs;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    final JsonObject data;
    final Map<String, JsonObject> places = new LinkedHashMap<>();
    /** dish id -> dish (wire Dish, place_id filled in) */
    final Map<String, JsonObject> dishes = new LinkedHashMap<>();
    /** dish id -> {category, subcategory} of the place's menu */
    final Map<String, JsonObject[]> dishPath = new HashMap<>();
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Session> refreshTokens = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Orders.Order> orders = new ConcurrentHashMap<>();
    final Map<String, Orders.Payment> payments = new ConcurrentHashMap<>();
    final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    final ZoneId zone;
    private final StubServer.Settings settings;
    private final SecureRandom random = new SecureRandom();

    static final class User {
        final String id = UUID.randomUUID().toString();
        String phone;
        String name;
        String surname;
        String email;
        String avatar;
        String deviceId;
        String pushToken;
        final Set<String> favorites = new LinkedHashSet<>();
        final Set<String> promoSubscriptions = new LinkedHashSet<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> addressRequests = new ArrayList<>();
        final Map<String, boolean[]> storyStates = new HashMap<>();
        final List<JsonObject> cards = new ArrayList<>();
        final Map<String, Integer> placeViews = new HashMap<>();
        final Set<String> usedPromos = new LinkedHashSet<>();
        JsonObject lastBasket;
    }

    record Session(User user, String token, String refresh, Instant expires) {
    }

    Store(Path file, StubServer.Settings settings) throws IOException {
        this.settings = settings;
        data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        zone = ZoneId.of(str(data, "timezone"));
        JsonObject placeDefaults = data.getAsJsonObject("placeDefaults");
        JsonObject dishDefaults = data.getAsJsonObject("dishDefaults");
        for (JsonObject p : objs(arr(data, "places"))) {
            JsonObject place = withDefaults(p, placeDefaults);
            places.put(str(place, "id"), place);
            for (JsonObject cat : objs(arr(place, "menu"))) {
                for (JsonObject sub : objs(arr(cat, "subcategories"))) {
                    JsonArray services = new JsonArray();
                    for (JsonObject d : objs(arr(sub, "services"))) {
                        JsonObject dish = withDefaults(d, dishDefaults);
                        dish.addProperty("place_id", str(place, "id"));
                        services.add(dish);
                        dishes.put(str(dish, "id"), dish);
                        dishPath.put(str(dish, "id"), new JsonObject[]{cat, sub});
                    }
                    sub.add("services", services);
                }
            }
        }
    }

    private static JsonObject withDefaults(JsonObject o, JsonObject defaults) {
        JsonObject out = defaults == null ? new JsonObject() : defaults.deepCopy();
        o.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    JsonObject place(String id) {
        JsonObject p = places.get(id);
        if (p == null) throw new StubServer.ApiError(404, 404, "Заведение не найдено");
        return p;
    }

    // ---- sessions ----

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return java.util.HexFormat.of().formatHex(b);
    }

    Session openSession(User user) {
        Session s = new Session(user, newToken(), newToken(), Instant.now().plusSeconds(settings.tokenTtlSeconds));
        sessions.put(s.token(), s);
        refreshTokens.put(s.refresh(), s);
        return s;
    }

    User userByToken(String token) {
        Session s = sessions.get(token);
        if (s == null || !users.containsKey(s.user().id)) throw new StubServer.ApiError(401, 401, "Сессия не найдена");
        if (Instant.now().isAfter(s.expires())) throw new StubServer.ApiError(401, 401, "Токен истёк");
        return s.user();
    }

    Session refresh(String refreshToken) {
        Session old = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (old == null || !users.containsKey(old.user().id)) throw new StubServer.ApiError(401, 401, "Неверный refresh-токен");
        // The old access token stays valid until it expires, so requests already sent with it still pass.
        return openSession(old.user());
    }

    void closeSessions(User user) {
        sessions.values().removeIf(s -> s.user() == user);
        refreshTokens.values().removeIf(s -> s.user() == user);
    }

    User userByPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    // ---- cities, zones and geometry ----

    JsonObject city(String id) {
        return objs(arr(data, "cities")).stream().filter(c -> id.equals(str(c, "id"))).findFirst().orElse(null);
    }

    /** The city whose centre is nearest to the point. */
    JsonObject nearestCity(double lat, double lon) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonObject c : objs(arr(data, "cities"))) {
            JsonObject loc = c.getAsJsonObject("location");
            double km = km(lat, lon, loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble());
            if (km < bestKm) {
                bestKm = km;
                best = c;
            }
        }
        return best;
    }

    /** The delivery zone that holds the point ("major" zones first), or null. */
    JsonObject zoneAt(double lat, double lon) {
        JsonObject found = null;
        for (JsonObject z : objs(arr(data, "zones"))) {
            if (inGeometry(z.getAsJsonObject("geometry"), lat, lon)
                    && (found == null || "major".equals(str(z, "type")))) found = z;
        }
        return found;
    }

    /** The zone that holds the point and that this place delivers to, or null. */
    JsonObject placeZoneAt(JsonObject place, double lat, double lon) {
        JsonObject z = zoneAt(lat, lon);
        JsonArray allowed = arr(place, "zones");
        if (z == null || allowed.size() == 0) return z;
        for (JsonElement e : allowed) if (e.getAsString().equals(str(z, "id"))) return z;
        for (JsonObject other : objs(arr(data, "zones"))) {
            for (JsonElement e : allowed) {
                if (e.getAsString().equals(str(other, "id")) && inGeometry(other.getAsJsonObject("geometry"), lat, lon)) return other;
            }
        }
        return null;
    }

    /** GeoJSON Polygon / MultiPolygon, coordinates as [longitude, latitude]; holes are honoured. */
    static boolean inGeometry(JsonObject geometry, double lat, double lon) {
        JsonArray coords = geometry.getAsJsonArray("coordinates");
        if ("Polygon".equals(str(geometry, "type"))) return inPolygon(coords, lat, lon);
        for (JsonElement poly : coords) if (inPolygon(poly.getAsJsonArray(), lat, lon)) return true;
        return false;
    }

    private static boolean inPolygon(JsonArray rings, double lat, double lon) {
        if (!inRing(rings.get(0).getAsJsonArray(), lat, lon)) return false;
        for (int i = 1; i < rings.size(); i++) if (inRing(rings.get(i).getAsJsonArray(), lat, lon)) return false;
        return true;
    }

    /** Ray casting. */
    private static boolean inRing(JsonArray ring, double lat, double lon) {
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            double xi = ring.get(i).getAsJsonArray().get(0).getAsDouble(), yi = ring.get(i).getAsJsonArray().get(1).getAsDouble();
            double xj = ring.get(j).getAsJsonArray().get(0).getAsDouble(), yj = ring.get(j).getAsJsonArray().get(1).getAsDouble();
            if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) inside = !inside;
        }
        return inside;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- opening hours ----

    long settingsStep() {
        return settings.statusStepSeconds;
    }

    ZonedDateTime now() {
        return ZonedDateTime.now(zone);
    }

    LocalTime opens(JsonObject place) {
        return LocalTime.parse(arr(place, "hours").get(0).getAsString());
    }

    LocalTime closes(JsonObject place) {
        String c = arr(place, "hours").get(1).getAsString();
        return c.equals("24:00") ? LocalTime.MAX : LocalTime.parse(c);
    }

    boolean isOpen(JsonObject place, ZonedDateTime at) {
        LocalTime t = at.toLocalTime();
        return !t.isBefore(opens(place)) && t.isBefore(closes(place));
    }
}
