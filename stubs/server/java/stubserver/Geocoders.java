// Replacement for the app's server (stubs/): the Yandex- and Google-shaped geocoders and address suggestions, over the data file's addresses.
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.objs;
import static stubserver.StubServer.str;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class Geocoders {
    private static final String LAT_LON = "\\s*-?\\d+(\\.\\d+)?\\s*,\\s*-?\\d+(\\.\\d+)?\\s*";
    private final StubServer s;
    private final Store st;

    Geocoders(StubServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.other("GET", "/geocode-maps.yandex.ru/1.x/", this::yandex);
        s.other("GET", "/geocode-maps.yandex.ru/1.x", this::yandex);
        s.other("GET", "/maps.googleapis.com/maps/api/place/autocomplete/json", this::googleAutocomplete);
        s.other("GET", "/maps.googleapis.com/maps/api/place/details/json", this::googleDetails);
        s.other("GET", "/maps.googleapis.com/maps/api/geocode/json", this::googleReverse);
    }

    private List<JsonObject> addresses() {
        return objs(arr(st.data, "addresses"));
    }

    private String cityName(JsonObject a) {
        JsonObject c = st.nearestCity(a.get("lat").getAsDouble(), a.get("lon").getAsDouble());
        return str(c, "name");
    }

    /** Every word of the query starts some word of "city street house". */
    private List<JsonObject> find(String query, double[] near) {
        String[] words = query.toLowerCase(Locale.ROOT).replace(",", " ").trim().split("\\s+");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : addresses()) {
            List<String> hay = List.of((cityName(a) + " " + str(a, "street") + " " + str(a, "house")).toLowerCase(Locale.ROOT).split("[\\s,]+"));
            boolean all = true;
            for (String w : words) all &= w.isEmpty() || hay.stream().anyMatch(h -> h.startsWith(w));
            if (all) out.add(a);
        }
        if (near != null) out.sort(Comparator.comparingDouble(a -> Store.km(near[0], near[1], a.get("lat").getAsDouble(), a.get("lon").getAsDouble())));
        // At most ten matches are kept here, while Google's place autocomplete returns no more
        // than five predictions, so this stub can answer with more.
        return out.subList(0, Math.min(10, out.size()));
    }

    /** The data file's addresses within 1 km of the point, nearest first. */
    private List<JsonObject> near(double lat, double lon) {
        return addresses().stream().filter(a -> Store.km(lat, lon, a.get("lat").getAsDouble(), a.get("lon").getAsDouble()) < 1)
                .sorted(Comparator.comparingDouble(a -> Store.km(lat, lon, a.get("lat").getAsDouble(), a.get("lon").getAsDouble())))
                .limit(5).toList();
    }

    private static double[] pair(String v, boolean lonFirst) {
        if (v == null || !v.matches(LAT_LON)) return null;
        String[] p = v.split(",");
        double a = Double.parseDouble(p[0].trim()), b = Double.parseDouble(p[1].trim());
        return lonFirst ? new double[]{b, a} : new double[]{a, b};
    }

    // ---- Yandex: /1.x/?format=json&sco=latlong&kind=house&geocode=...&apikey=...[&ll=lon,lat&spn=...] ----

    private Object yandex(Req r, String[] p) {
        if (!s.settings.yandexKey.isEmpty() && !s.settings.yandexKey.equals(r.q("apikey"))) throw new ApiError(403, 403, "Invalid api key");
        String geocode = r.q("geocode");
        if (geocode == null) throw new ApiError(400, 400, "Missing geocode");
        double[] point = pair(geocode, !"latlong".equals(r.q("sco")));
        // The spn parameter is ignored here, and ll only orders the text matches by distance,
        // whereas Yandex uses ll with spn as the search area.
        List<JsonObject> found = point != null ? near(point[0], point[1]) : find(geocode, pair(r.q("ll"), true));
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject a : found) {
            String title = str(a, "street") + ", " + str(a, "house");
            String city = cityName(a);
            members.add(obj("GeoObject", obj(
                    "metaDataProperty", obj("GeocoderMetaData", obj("text", "Россия, " + city + ", " + title, "Address", obj(
                            "formatted", "Россия, " + city + ", " + title,
                            "Components", List.of(obj("kind", "country", "name", "Россия"), obj("kind", "locality", "name", city),
                                    obj("kind", "street", "name", str(a, "street")), obj("kind", "house", "name", str(a, "house")))))),
                    "Point", obj("pos", a.get("lon").getAsString() + " " + a.get("lat").getAsString()),
                    "name", title, "description", city + ", Россия")));
        }
        return obj("response", obj("GeoObjectCollection", obj("featureMember", members)));
    }

    // ---- Google ----

    private boolean badKey(Req r) {
        return !s.settings.googleKey.isEmpty() && !s.settings.googleKey.equals(r.q("key"));
    }

    private Object googleAutocomplete(Req r, String[] p) {
        if (badKey(r)) return obj("status", "REQUEST_DENIED", "predictions", List.of());
        String input = r.q("input");
        // A missing input gives ZERO_RESULTS in this stub, where Google answers INVALID_REQUEST.
        List<JsonObject> found = input == null ? List.of() : find(input, pair(r.q("location"), false));
        List<JsonObject> predictions = new ArrayList<>();
        for (JsonObject a : found) {
            String main = str(a, "street") + ", " + str(a, "house"), secondary = cityName(a) + ", Россия";
            predictions.add(obj("description", main + ", " + secondary, "place_id", str(a, "id"),
                    "structured_formatting", obj("main_text", main, "secondary_text", secondary)));
        }
        return obj("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }

    private JsonObject googleResult(JsonObject a) {
        String city = cityName(a);
        return obj("address_components", List.of(
                        obj("long_name", str(a, "house"), "short_name", str(a, "house"), "types", List.of("street_number")),
                        obj("long_name", str(a, "street"), "short_name", str(a, "street"), "types", List.of("route")),
                        obj("long_name", city, "short_name", city, "types", List.of("locality", "political")),
                        obj("long_name", "Россия", "short_name", "RU", "types", List.of("country", "political"))),
                "formatted_address", str(a, "street") + ", " + str(a, "house") + ", " + city + ", Россия",
                "types", List.of("street_address"),
                "geometry", obj("location", obj("lat", a.get("lat"), "lng", a.get("lon"))));
    }

    private Object googleDetails(Req r, String[] p) {
        if (badKey(r)) return obj("status", "REQUEST_DENIED");
        // Only the placeid parameter is read; Google also accepts place_id, which this stub never
        // reads, so such a request gets NOT_FOUND.
        String id = r.q("placeid");
        return addresses().stream().filter(a -> str(a, "id").equals(id)).findFirst()
                .map(a -> obj("result", googleResult(a), "status", "OK")).orElse(obj("status", "NOT_FOUND"));
    }

    private Object googleReverse(Req r, String[] p) {
        if (badKey(r)) return obj("status", "REQUEST_DENIED", "results", List.of());
        double[] point = pair(r.q("latlng"), false);
        // Geocoding by address is not served: without latlng this stub answers INVALID_REQUEST,
        // while Google geocodes an address parameter.
        if (point == null) return obj("status", "INVALID_REQUEST", "results", List.of());
        List<JsonObject> results = near(point[0], point[1]).stream().map(this::googleResult).toList();
        return obj("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
    }
}
