// Replacement for the app's server (stubs/): basket, verify and create, courier orders, my orders, rating, tips, receipts, cards, payment pages.
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.bool;
import static stubserver.StubServer.data;
import static stubserver.StubServer.dec;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.objs;
import static stubserver.StubServer.rub;
import static stubserver.StubServer.str;
import static stubserver.StubServer.strs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;
import stubserver.Store.User;

final class Orders {
    static final DateTimeFormatter WIRE_DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy kk:mm:ss");
    static final DateTimeFormatter SLOT_KEY = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("d MMMM, HH:mm", new Locale("ru"));
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private final StubServer s;
    private final Store st;
    private final AtomicInteger numbers = new AtomicInteger(1000);

    /** One basket line: a dish, its quantity and the chosen addons (id -> count). */
    record Line(JsonObject dish, int qty, Map<String, Integer> addons, String comment) {
        BigDecimal total() {
            BigDecimal sum = unit(dish);
            for (JsonObject type : objs(arr(dish, "addon_types"))) {
                for (JsonObject a : objs(arr(type, "addons"))) {
                    int n = addons.getOrDefault(str(a, "id"), 0) - (a.has("free_quantity") && !a.get("free_quantity").isJsonNull() ? a.get("free_quantity").getAsInt() : 0);
                    if (n > 0) sum = sum.add(unit(a).multiply(BigDecimal.valueOf(n)));
                }
            }
            return sum.multiply(BigDecimal.valueOf(qty));
        }
    }

    static BigDecimal unit(JsonObject priced) {
        BigDecimal d = dec(priced, "discounted_price");
        return d != null ? d : dec(priced, "price");
    }

    static final class Order {
        final String id = UUID.randomUUID().toString();
        String number, placeId, type, paymentType, promocode, comment, serviceText, canceled, ratingComment;
        User user;
        List<Line> lines = new ArrayList<>();
        List<String> tasks = new ArrayList<>(), criteria = new ArrayList<>();
        JsonObject to, from;
        BigDecimal price, discount, deliveryPrice, tasksPrice, finalPrice, changeAmount, tip;
        boolean asap, needsPayment, tipPaid;
        int userCount;
        Integer rating;
        Instant created = Instant.now(), paidAt;
        ZonedDateTime visit;
    }

    static final class Payment {
        final String id = UUID.randomUUID().toString();
        String kind, orderId;
        User user;
        BigDecimal amount;
        boolean paid;
    }

    /** The numbers of one verify: the app's Verify JSON, or the error that stands in its place. */
    record Calc(JsonObject place, BigDecimal price, BigDecimal discount, BigDecimal fee, BigDecimal tasks, BigDecimal total,
                JsonObject promo, boolean promoOk, JsonObject json, ApiError error) {
    }

    Orders(StubServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.api("POST", "/v1.6/orders/basket", this::basket);
        s.api("POST", "/v1.6/orders/basket/verify", (r, p) -> {
            JsonObject b = r.json();
            JsonObject d = b.getAsJsonObject("delivery");
            return promoRefused(verifyAll(r.user(), lines(arr(b, "items"), false, null, null), d == null ? null : latLon(d), str(b, "promocode"), strs(arr(b, "tasks"))));
        });
        s.api("POST", "/v1.6/orders/verify", (r, p) -> {
            JsonObject b = r.json();
            User u = r.user();
            return verifyAll(u, placeLines(b), address(u, b.getAsJsonObject("delivery")), str(b, "promocode"), strs(arr(b, "tasks")));
        });
        s.api("POST", "/v1.6/orders/basket/create", (r, p) -> {
            JsonObject b = r.json();
            return create(r, b, lines(arr(b, "items"), false, null, null), b.getAsJsonObject("delivery"));
        });
        s.api("POST", "/v1.6/orders/create", (r, p) -> {
            JsonObject b = r.json();
            return create(r, b, placeLines(b), b.getAsJsonObject("delivery"));
        });
        s.api("GET", "/v1.6/orders/tasks", (r, p) -> data(arr(st.data.getAsJsonObject("courier"), "instructions")));
        s.api("POST", "/v1.6/orders/courier/verify", (r, p) -> data(obj("courier", courierVerify(r.user(), r.json()).json())));
        s.api("POST", "/v1.6/orders/courier/create", this::courierCreate);
        s.api("GET", "/v1.6/orders/my", this::myOrders);
        s.api("GET", "/v1.6/orders/receipt/{id}", (r, p) -> {
            Order o = order(r, p[0]);
            if (o.paidAt == null && !"finished".equals(state(o))) throw new ApiError(404, 404, "Чек ещё не готов");
            return obj("data", obj("url", r.base + "/receipts/" + o.id), "success", true);
        });
        s.api("GET", "/v1.6/orders/{id}", (r, p) -> {
            Order o = order(r, p[0]);
            return r.header("Accept") == null ? data(orderInfo(o)) : data(myOrderInfo(o));
        });
        s.api("GET", "/v1.6/orders/{id}/cancel", this::cancel);
        s.api("GET", "/v1.6/orders/{id}/criteria", (r, p) -> {
            order(r, p[0]);
            return data(arr(st.data, "rateCriteria"));
        });
        s.api("POST", "/v1.6/orders/rating", this::rate);
        s.api("GET", "/v1.6/orders/{id}/tip", (r, p) -> {
            Order o = order(r, p[0]);
            List<BigDecimal> amounts = new ArrayList<>();
            for (JsonElement pc : arr(st.data.getAsJsonObject("tips"), "percents")) {
                amounts.add(o.finalPrice.multiply(pc.getAsBigDecimal()).divide(BigDecimal.valueOf(1000), 0, RoundingMode.UP)
                        .multiply(BigDecimal.TEN).max(dec(st.data.getAsJsonObject("tips"), "minimum")));
            }
            return data(obj("payment_types", List.of("card-online"), "amounts", amounts, "payment_gateway", st.data.get("paymentGateway")));
        });
        s.api("POST", "/v1.6/orders/{id}/tip", this::sendTip);
        s.api("GET", "/v1.6/payments/cards", (r, p) -> data(r.user().cards));
        s.api("GET", "/v1.6/payments/cards/add", (r, p) -> {
            Payment pay = payment(r.user(), "card", null, BigDecimal.ONE);
            return data(obj("orderId", pay.id, "formUrl", r.base + "/payments/form/" + pay.id));
        });
        s.api("GET", "/v1.6/payments/cards/remove", (r, p) -> {
            String id = r.q("bindingId");
            if (id == null || !r.user().cards.removeIf(c -> id.equals(str(c, "bindingId")))) throw new ApiError(404, 404, "Карта не найдена");
            return obj("success", true);
        });
        // the acquirer's pages that the app's web view opens
        s.other("GET", "/payments/form/{id}", (r, p) -> Raw.html(form(payment(p[0]), null)));
        s.other("POST", "/payments/form/{id}", this::pay);
        s.other("GET", "/payments/callbacks/{result}", (r, p) -> Raw.html("<html><body><p>" + p[0] + "</p></body></html>"));
        s.other("GET", "/receipts/{id}", (r, p) -> Raw.html(receipt(st.orders.get(p[0]))));
    }

    // ---- lines, addresses ----

    /** Items: basket style {service, quantity, addons: [id per unit]} or legacy {service_id, count, addons, comment}. */
    List<Line> lines(JsonArray items, boolean legacy, List<JsonObject> unavailable, List<String> unknownAddons) {
        List<Line> out = new ArrayList<>();
        for (JsonObject it : objs(items)) {
            String id = str(it, legacy ? "service_id" : "service");
            int qty = it.get(legacy ? "count" : "quantity").getAsInt();
            JsonObject dish = st.dishes.get(id);
            if (dish == null) {
                if (unknownAddons == null) throw new ApiError(400, 3, "Позиция " + id + " не найдена");
                continue;
            }
            if (qty <= 0) throw new ApiError(400, 3, "Неверное количество");
            Map<String, Integer> addons = new LinkedHashMap<>();
            for (String a : strs(arr(it, "addons"))) addons.merge(a, 1, Integer::sum);
            Line line = new Line(dish, qty, addons, str(it, "comment"));
            List<JsonObject> missingAddons = new ArrayList<>();
            for (String a : addons.keySet()) {
                JsonObject addon = addon(dish, a);
                if (addon == null && unknownAddons != null) unknownAddons.add(a);
                else if (addon == null) throw new ApiError(400, 3, "Добавка " + a + " не найдена");
                else if (addon.has("is_available") && !bool(addon, "is_available")) missingAddons.add(addon);
            }
            boolean ok = bool(dish, "is_available") && !bool(dish, "hidden") && missingAddons.isEmpty();
            if (!ok && unavailable != null) {
                unavailable.add(obj("service", service(dish), "reason", missingAddons.isEmpty() ? "service" : "addon",
                        "unavailable_addons", addonTypes(dish, missingAddons.stream().map(x -> str(x, "id")).toList(), null)));
            } else {
                out.add(line);
            }
        }
        return out;
    }

    private List<Line> placeLines(JsonObject b) {
        String placeId = Api.require(b, "place_id");
        List<Line> lines = lines(arr(b, "services"), true, null, null);
        for (Line l : lines) {
            String dp = str(l.dish(), "place_id");
            if (!dp.equals(placeId) && !placeId.equals(parentId(st.places.get(dp)))) throw new ApiError(400, 3, "Позиция из другого заведения");
        }
        return lines;
    }

    private static String parentId(JsonObject place) {
        JsonElement parent = place.get("parent");
        return parent == null || parent.isJsonNull() ? null : str(parent.getAsJsonObject(), "id");
    }

    static JsonObject addon(JsonObject dish, String id) {
        for (JsonObject type : objs(arr(dish, "addon_types"))) for (JsonObject a : objs(arr(type, "addons"))) if (id.equals(str(a, "id"))) return a;
        return null;
    }

    private static double[] latLon(JsonObject o) {
        if (o == null || o.get("latitude") == null || o.get("latitude").isJsonNull()) return null;
        return new double[]{o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble()};
    }

    /** A TransferAddressShort: its coordinates, or those of the user's saved address it names. */
    private double[] address(User u, JsonObject a) {
        double[] ll = latLon(a);
        if (ll != null || a == null || str(a, "user_address_id") == null) return ll;
        JsonObject saved = u.addresses.stream().filter(x -> str(a, "user_address_id").equals(str(x, "id"))).findFirst()
                .orElseThrow(() -> new ApiError(404, 404, "Адрес не найден"));
        return latLon(saved);
    }

    private String addressText(User u, JsonObject a, double[] ll) {
        if (a != null && str(a, "address") != null) return str(a, "address");
        if (a != null && str(a, "user_address_id") != null) {
            for (JsonObject x : u.addresses) if (str(a, "user_address_id").equals(str(x, "id"))) return str(x, "address");
        }
        // Coordinates alone: the text of the user's saved address at that point.
        if (ll != null) for (JsonObject x : u.addresses) if (java.util.Arrays.equals(ll, latLon(x))) return str(x, "address");
        return ll == null ? "" : String.format(Locale.ROOT, "%.5f, %.5f", ll[0], ll[1]);
    }

    // ---- wire pieces ----

    static JsonObject service(JsonObject dish) {
        JsonObject out = dish.deepCopy();
        out.addProperty("use_points", false);
        out.remove("addon_types");
        return out;
    }

    /** AddonTypesResponse items of a dish, with only the chosen addons and their quantities. */
    static List<JsonObject> addonTypes(JsonObject dish, List<String> ids, Map<String, Integer> counts) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject type : objs(arr(dish, "addon_types"))) {
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonObject a : objs(arr(type, "addons"))) {
                if (!ids.contains(str(a, "id"))) continue;
                JsonObject c = a.deepCopy();
                c.addProperty("quantity", counts == null ? 1 : counts.get(str(a, "id")));
                chosen.add(c);
            }
            if (!chosen.isEmpty()) out.add(obj("id", str(type, "id"), "name", str(type, "name"), "is_required", bool(type, "is_required"),
                    "type", str(type, "type"), "min_quantity", type.get("min_quantity"), "max_quantity", type.get("max_quantity"), "addons", chosen));
        }
        return out;
    }

    private JsonObject mainPlace(JsonObject pl) {
        JsonObject net = pl.getAsJsonObject("network");
        boolean open = st.isOpen(pl, st.now());
        return obj("id", str(pl, "id"), "name", str(pl, "name"), "address", str(pl, "address"), "orders_type", pl.get("orders_type"),
                "longitude", pl.get("longitude"), "latitude", pl.get("latitude"), "image", pl.get("image"),
                "provides_delivery", bool(pl, "provides_delivery"), "cutlery_available", bool(pl, "cutlery_available"),
                "hidden", bool(pl, "hidden"), "is_open", open,
                "open_hours_text", (open ? "Открыто до " : "Откроется в ") + strs(arr(pl, "hours")).get(open ? 1 : 0),
                "estimated_delivery_time", str(pl, "estimated_delivery_time"), "estimated_takeaway_time", str(pl, "estimated_takeaway_time"),
                "delivery_type", str(pl, "delivery_type"), "delivery_always_paid", bool(pl, "delivery_always_paid"),
                "delivery_price", dec(pl, "delivery_price"), "minimum_free_delivery", dec(pl, "minimum_free_delivery_order_price"),
                "minimum_free_delivery_order_price", dec(pl, "minimum_free_delivery_order_price"),
                "network", net, "category", objs(arr(st.data, "placeCategories")).stream()
                        .filter(c -> str(c, "id").equals(str(pl, "category"))).findFirst().orElse(null),
                "layout_type", str(pl, "layout_type"));
    }

    // ---- basket ----

    private Object basket(Req r, String[] p) {
        User u = r.user();
        JsonObject b = r.json();
        List<JsonObject> unavailable = new ArrayList<>();
        List<String> unknown = new ArrayList<>();
        List<Line> lines = lines(arr(b, "items"), false, unavailable, unknown);
        u.lastBasket = b;
        Map<String, List<Line>> byPlace = new LinkedHashMap<>();
        for (Line l : lines) byPlace.computeIfAbsent(str(l.dish(), "place_id"), k -> new ArrayList<>()).add(l);
        List<JsonObject> groups = new ArrayList<>(), places = new ArrayList<>();
        byPlace.forEach((placeId, ls) -> {
            JsonObject pl = st.places.get(placeId);
            places.add(obj("id", placeId, "name", str(pl, "name"), "latitude", pl.get("latitude"), "longitude", pl.get("longitude")));
            groups.add(obj("id", placeId, "grouped_by", "place", "name", str(pl, "name"), "items", ls.stream().map(l -> obj(
                    "service", service(l.dish()), "quantity", l.qty(),
                    "addons", addonTypes(l.dish(), new ArrayList<>(l.addons().keySet()), l.addons()))).toList()));
        });
        JsonObject main = null;
        if (!byPlace.isEmpty()) {
            JsonObject first = st.places.get(byPlace.keySet().iterator().next());
            String parent = parentId(first);
            main = mainPlace(parent != null ? st.places.get(parent) : first);
        }
        return data(obj("main_place", main, "places", places, "available_item_groups", groups, "unavailable_items", unavailable,
                "unknown_addons", unknown));
    }

    // ---- verify ----

    private JsonObject verifyAll(User u, List<Line> lines, double[] to, String promo, List<String> tasks) {
        JsonObject list = new JsonObject();
        Calc delivery = null;
        for (String type : List.of("delivery", "takeaway", "dine-in")) {
            Calc c = calc(u, type, lines, to, promo, tasks);
            list.add(type, c.json());
            if (type.equals("delivery")) delivery = c;
        }
        Calc base = delivery.error() == null ? delivery : calc(u, "takeaway", lines, to, promo, tasks);
        if (base.error() == null && strs(arr(base.place(), "payment_types")).contains("parts")) {
            List<JsonObject> schedule = new ArrayList<>();
            BigDecimal part = base.total().divide(BigDecimal.valueOf(4), 2, RoundingMode.UP);
            for (int i = 0; i < 4; i++) {
                schedule.add(obj("payment_number", i + 1, "payment_date", st.now().plusWeeks(2L * i).format(DateTimeFormatter.ofPattern("dd.MM")),
                        "payment_amount", part));
            }
            list.add("widgets", StubServer.json(List.of(obj("name", "parts", "data", obj("total_amount", base.price(),
                    "total_amount_with_discount", base.total(), "payment_schedule", schedule)))));
        }
        return data(list);
    }

    /** The basket's verify answers a refused promo code with its order type's error (the app drops codes 11000-11021). */
    private static JsonObject promoRefused(JsonObject answer) {
        JsonObject list = answer.getAsJsonObject("data");
        for (String type : List.of("delivery", "takeaway", "dine-in")) {
            JsonElement pv = list.getAsJsonObject(type).get("promocode_verification_result");
            if (pv != null && pv.isJsonObject() && !bool(pv.getAsJsonObject(), "verified")) {
                list.add(type, StubServer.error(11000, str(pv.getAsJsonObject(), "error_message")));
            }
        }
        return answer;
    }

    /** Totals, delivery fee, free-delivery threshold, promo code and time slots for one order type. */
    Calc calc(User u, String type, List<Line> lines, double[] to, String promo, List<String> tasks) {
        if (lines.isEmpty()) return fail(null, 3, "Корзина пуста");
        JsonObject place = st.places.get(str(lines.get(0).dish(), "place_id"));
        if (parentId(place) != null) place = st.places.get(parentId(place));
        if (!strs(arr(place, "orders_type")).contains(type)) return fail(place, 2, "Этот способ получения недоступен");
        BigDecimal price = ZERO;
        for (Line l : lines) price = price.add(l.total());
        BigDecimal fee = ZERO, threshold = Api.decOr(place, "minimum_free_delivery_order_price", ZERO);
        if (type.equals("delivery")) {
            if (to == null) return fail(place, 1, "Укажите адрес доставки");
            JsonObject zone = st.placeZoneAt(place, to[0], to[1]);
            if (zone == null) return fail(place, 1, "Адрес вне зоны доставки");
            fee = Api.decOr(zone, "delivery_price", Api.decOr(place, "delivery_price", ZERO));
            threshold = Api.decOr(zone, "minimum_free_delivery_order_price", threshold);
        }
        BigDecimal tasksPrice = tasksPrice(tasks);
        JsonObject pv = promo(u, promo, price, str(place, "id"));
        BigDecimal discount = pv == null || !bool(pv, "verified") ? ZERO : pv.remove("_discount").getAsBigDecimal();
        boolean freeDelivery = pv != null && bool(pv, "verified") && bool(pv, "_free_delivery");
        if (pv != null) {
            pv.remove("_free_delivery");
            pv.remove("_discount");
        }
        if (freeDelivery || (!bool(place, "delivery_always_paid") && threshold.signum() > 0 && price.subtract(discount).compareTo(threshold) >= 0)) {
            fee = ZERO;
        }
        BigDecimal total = price.subtract(discount).add(fee).add(tasksPrice);
        List<JsonObject> subtotals = new ArrayList<>();
        subtotals.add(obj("key", "Сумма заказа", "value", rub(price), "info", null));
        if (discount.signum() > 0) subtotals.add(obj("key", "Скидка", "value", "−" + rub(discount), "info", null));
        if (type.equals("delivery")) {
            subtotals.add(obj("key", "Доставка", "value", fee.signum() == 0 ? "Бесплатно" : rub(fee), "info", threshold.signum() > 0 && fee.signum() > 0
                    ? obj("emoji", "🚚", "title", "Бесплатная доставка", "description", "Закажите ещё на " + rub(threshold.subtract(price.subtract(discount))))
                    : null));
        }
        if (tasksPrice.signum() > 0) subtotals.add(obj("key", "Поручения", "value", rub(tasksPrice), "info", null));
        List<BigDecimal> banknotes = new ArrayList<>();
        for (int note : new int[]{500, 1000, 2000, 5000}) if (BigDecimal.valueOf(note).compareTo(total) >= 0) banknotes.add(BigDecimal.valueOf(note));
        JsonObject json = obj("delivery_price", fee, "minimum_free_delivery_order_price", threshold,
                "minimum_order_amount", dec(place, "minimum_order_amount"), "discount_sum", discount, "slots", slots(place, type),
                "price", price, "delivery_always_paid", bool(place, "delivery_always_paid"), "promocode_verification_result", pv,
                "promocode", pv, "payment_types", place.get("payment_types"), "payment_gateway", st.data.get("paymentGateway"),
                "subtotals", subtotals, "final_price", total, "banknote_denomination", banknotes,
                "estimated_delivery_time", str(place, "estimated_delivery_time"), "estimated_takeaway_time", str(place, "estimated_takeaway_time"),
                "high_demand", bool(place, "high_demand"), "action_item_groups", null);
        return new Calc(place, price, discount, fee, tasksPrice, total, pv, pv == null || bool(pv, "verified"), json, null);
    }

    private static Calc fail(JsonObject place, int code, String message) {
        return new Calc(place, ZERO, ZERO, ZERO, ZERO, ZERO, null, false, StubServer.error(code, message), new ApiError(400, code, message));
    }

    /** PromoCodeVerification, with the discount kept aside under "_discount"; null when no code came. */
    private JsonObject promo(User u, String code, BigDecimal price, String placeId) {
        if (code == null || code.isBlank()) return null;
        String c = code.trim().toUpperCase(Locale.ROOT);
        JsonObject def = objs(arr(st.data, "promocodes")).stream().filter(x -> c.equals(str(x, "code"))).findFirst().orElse(null);
        User referrer = st.users.values().stream().filter(x -> Api.referralCode(x).equals(c)).findFirst().orElse(null);
        if (def == null && referrer != null) def = st.data.getAsJsonObject("referral").getAsJsonObject("promo");
        boolean firstOrder = st.orders.values().stream().noneMatch(o -> o.user == u && o.canceled == null);
        String error = null;
        if (def == null) error = "Промокод не найден";
        else if (referrer == u) error = "Нельзя применить свой промокод";
        else if ((bool(def, "first_order") || referrer != null) && !firstOrder) error = "Промокод действует только на первый заказ";
        else if (u.usedPromos.contains(c)) error = "Промокод уже использован";
        else if (str(def, "place") != null && !str(def, "place").equals(placeId)) error = "Промокод не действует в этом заведении";
        else if (price.compareTo(Api.decOr(def, "min_order", ZERO)) < 0) error = "Промокод действует на заказ от " + rub(dec(def, "min_order"));
        JsonObject out = obj("promocode", c, "title", error == null ? str(def, "title") : null, "subtitle", error == null ? str(def, "subtitle") : null,
                "verified", error == null, "error_message", error, "added", error == null, "is_action", false);
        if (error == null) {
            BigDecimal d = Api.decOr(def, "amount", ZERO).add(price.multiply(Api.decOr(def, "percent", ZERO)).divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN));
            out.add("_discount", new JsonPrimitive(d.min(price)));
            out.addProperty("_free_delivery", bool(def, "free_delivery"));
        }
        return out;
    }

    private BigDecimal tasksPrice(List<String> tasks) {
        BigDecimal sum = ZERO;
        for (String t : tasks) {
            JsonObject task = task(arr(st.data.getAsJsonObject("courier"), "instructions"), t);
            if (task == null) throw new ApiError(400, 6, "Неизвестное поручение " + t);
            sum = sum.add(Api.decOr(task, "price", ZERO));
        }
        return sum;
    }

    private static JsonObject task(JsonArray list, String idOrKey) {
        for (JsonObject t : objs(list)) {
            if (idOrKey.equals(str(t, "id")) || idOrKey.equals(str(t, "key"))) return t;
            JsonObject child = task(arr(t, "children"), idOrKey);
            if (child != null) return child;
        }
        return null;
    }

    /** Today's and tomorrow's half-hour slots within opening hours, after the preparation time; "asap" while open. */
    private List<JsonObject> slots(JsonObject place, String type) {
        ZonedDateTime now = st.now();
        int prep = place.has("preparation_minutes") ? place.get("preparation_minutes").getAsInt() : 40;
        List<JsonObject> pages = new ArrayList<>();
        for (int day = 0; day < 2; day++) {
            ZonedDateTime date = now.plusDays(day).truncatedTo(java.time.temporal.ChronoUnit.DAYS);
            List<JsonObject> slots = new ArrayList<>();
            if (day == 0 && st.isOpen(place, now)) slots.add(obj("display_name", "Как можно скорее", "key", "asap"));
            ZonedDateTime t = date.with(st.opens(place)).plusMinutes(prep);
            ZonedDateTime end = st.closes(place) == LocalTime.MAX ? date.plusDays(1) : date.with(st.closes(place));
            for (; !t.plusMinutes(30).isAfter(end); t = t.plusMinutes(30)) {
                if (t.isBefore(now.plusMinutes(prep))) continue;
                slots.add(obj("display_name", t.toLocalTime() + "–" + t.plusMinutes(30).toLocalTime(), "key", t.toLocalDateTime().format(SLOT_KEY)));
            }
            if (!slots.isEmpty()) {
                pages.add(obj("slots", slots, "display_name", (day == 0 ? "Сегодня, " : "Завтра, ")
                        + date.format(DateTimeFormatter.ofPattern("d MMMM", new Locale("ru"))), "key", date.toLocalDate().toString()));
            }
        }
        return pages;
    }

    /** date_of_visit: "asap"/empty, a slot key, or the wire date format; null means as soon as possible. */
    private ZonedDateTime visit(String v) {
        if (v == null || v.isBlank() || v.equals("asap")) return null;
        for (DateTimeFormatter f : List.of(SLOT_KEY, DateTimeFormatter.ISO_LOCAL_DATE_TIME)) {
            try {
                return LocalDateTime.parse(v, f).atZone(st.zone);
            } catch (RuntimeException ignored) {
            }
        }
        try {
            return LocalDateTime.parse(v, WIRE_DATE).atZone(java.time.ZoneOffset.UTC).withZoneSameInstant(st.zone);
        } catch (RuntimeException e) {
            throw new ApiError(400, 7, "Неверное время заказа");
        }
    }

    // ---- create ----

    private Object create(Req r, JsonObject b, List<Line> lines, JsonObject delivery) {
        User u = r.user();
        String type = Api.require(b, "order_type");
        double[] to = type.equals("delivery") ? address(u, delivery) : null;
        Calc c = calc(u, type, lines, to, str(b, "promocode"), strs(arr(b, "tasks")));
        if (c.error() != null) throw c.error();
        if (!c.promoOk()) throw new ApiError(400, 5, str(c.promo(), "error_message"));
        BigDecimal min = dec(c.place(), "minimum_order_amount");
        if (min != null && c.price().compareTo(min) < 0) throw new ApiError(400, 8, "Минимальная сумма заказа " + rub(min));
        if (type.equals("delivery") && (delivery == null || str(delivery, "phone") == null) && u.phone == null) {
            throw new ApiError(400, 9, "Укажите телефон");
        }
        Order o = new Order();
        o.user = u;
        o.placeId = str(c.place(), "id");
        o.type = type;
        o.lines = lines;
        o.visit = visit(str(b, "date_of_visit"));
        o.asap = o.visit == null;
        if (o.asap && !st.isOpen(c.place(), st.now())) throw new ApiError(400, 7, "Заведение закрыто, выберите время");
        if (!o.asap && (o.visit.isBefore(st.now()) || !st.isOpen(c.place(), o.visit))) throw new ApiError(400, 7, "Это время недоступно");
        o.comment = str(b, "comment");
        o.userCount = b.has("user_count") && !b.get("user_count").isJsonNull() ? b.get("user_count").getAsInt() : 1;
        o.changeAmount = dec(b, "change_amount");
        o.tasks = strs(arr(b, "tasks"));
        if (to != null) o.to = obj("address", addressText(u, delivery, to), "latitude", to[0], "longitude", to[1],
                "phone", delivery == null ? u.phone : str(delivery, "phone"), "delivery_comment", delivery == null ? null : str(delivery, "delivery_comment"));
        return data(finish(r, o, c, b));
    }

    /** Common end of place and courier orders: totals, promo use, payment; gives the app's NewOrderResult. */
    private JsonObject finish(Req r, Order o, Calc c, JsonObject b) {
        o.price = c.price();
        o.discount = c.discount();
        o.deliveryPrice = c.fee();
        o.tasksPrice = c.tasks();
        o.finalPrice = c.total();
        o.promocode = c.promo() == null ? null : str(c.promo(), "promocode");
        o.paymentType = Api.require(b, "payment_type");
        if (!strs(arr(c.place(), "payment_types")).contains(o.paymentType)) throw new ApiError(400, 10, "Способ оплаты недоступен");
        if (o.paymentType.equals("cash") && o.changeAmount != null && o.changeAmount.signum() > 0 && o.changeAmount.compareTo(o.finalPrice) < 0) {
            throw new ApiError(400, 11, "Сдача с суммы меньше суммы заказа");
        }
        JsonObject payRequest = charge(r, o.user, "order", o, o.finalPrice, o.paymentType, str(b, "binding_id"), b.getAsJsonObject("payment_card"));
        o.number = String.valueOf(numbers.incrementAndGet());
        if (o.promocode != null) o.user.usedPromos.add(o.promocode);
        o.user.lastBasket = null;
        st.orders.put(o.id, o);
        StubServer.log("order " + o.number + " (" + o.type + ", " + rub(o.finalPrice) + ") created");
        JsonObject pl = st.places.get(o.placeId);
        return obj("id", o.id, "place", pl == null ? null : obj("id", o.placeId, "name", str(pl, "name")), "price", o.finalPrice,
                "state", state(o), "date_of_visit", wireDate(o.visit != null ? o.visit.toInstant() : o.created), "order_type", o.type,
                "payment_request", payRequest, "comment", o.comment);
    }

    /** Pays at once (cash, saved card, wallet cryptogram) or opens the acquirer's form; gives the app's PaymentResponse or null. */
    private JsonObject charge(Req r, User u, String kind, Order o, BigDecimal amount, String type, String bindingId, JsonObject card) {
        switch (type) {
            case "cash", "card", "b2b_account" -> {
                if (kind.equals("order")) o.paidAt = null;
                return null;
            }
            // A wallet payment only has to carry a cryptogram, which is never decrypted or sent on
            // to be authorised, so the order counts as paid at once, where a real charge would
            // depend on the processor's answer.
            case "android-pay", "samsung-pay" -> {
                if (card == null || str(card, "cryptogram") == null) throw new ApiError(400, 10, "Нет криптограммы платежа");
                markPaid(o, kind);
                return null;
            }
            case "netmonet" -> {
                // The pay sheet's token (stubs/payserver's checkout) comes as the binding and must be for this amount.
                BigDecimal paid = null;
                try {
                    paid = dec(com.google.gson.JsonParser.parseString(new String(java.util.Base64.getDecoder().decode(bindingId), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject(), "amount");
                } catch (RuntimeException e) {
                    // no token, or not the pay sheet's
                }
                if (paid == null || paid.compareTo(amount) != 0) throw new ApiError(400, 10, "Нет токена оплаты на эту сумму");
                markPaid(o, kind);
                return null;
            }
            default -> {
                // A saved card is charged just by its binding id being among the user's cards; no
                // amount is authorised anywhere, unlike a real charge on a stored card.
                if (bindingId != null) {
                    if (u.cards.stream().noneMatch(x -> bindingId.equals(str(x, "bindingId")))) throw new ApiError(400, 10, "Карта не найдена");
                    markPaid(o, kind);
                    return null;
                }
                if (kind.equals("order")) o.needsPayment = true;
                Payment pay = payment(u, kind, o.id, amount);
                return obj("orderId", pay.id, "formUrl", r.base + "/payments/form/" + pay.id, "body", null);
            }
        }
    }

    private static void markPaid(Order o, String kind) {
        if (kind.equals("tip")) o.tipPaid = true;
        else o.paidAt = Instant.now();
    }

    private Payment payment(User u, String kind, String orderId, BigDecimal amount) {
        Payment p = new Payment();
        p.user = u;
        p.kind = kind;
        p.orderId = orderId;
        p.amount = amount;
        st.payments.put(p.id, p);
        return p;
    }

    private Payment payment(String id) {
        Payment p = st.payments.get(id);
        if (p == null) throw new ApiError(404, 404, "Платёж не найден");
        return p;
    }

    // ---- courier ----

    private Calc courierVerify(User u, JsonObject b) {
        JsonObject cfg = st.data.getAsJsonObject("courier");
        double[] to = address(u, b.getAsJsonObject("to_address"));
        JsonObject place = str(b, "place_id") == null ? null : st.place(str(b, "place_id"));
        double[] from = b.getAsJsonObject("from_address") != null ? address(u, b.getAsJsonObject("from_address"))
                : place == null ? null : new double[]{place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble()};
        if (to == null) return fail(place, 1, "Укажите, куда доставить");
        if (from == null) return fail(place, 1, "Укажите, откуда забрать");
        if (st.zoneAt(to[0], to[1]) == null || st.zoneAt(from[0], from[1]) == null) return fail(place, 1, "Адрес вне зоны доставки");
        List<Line> lines = lines(arr(b, "services"), true, null, null);
        BigDecimal price = ZERO;
        for (Line l : lines) price = price.add(l.total());
        double km = Store.km(from[0], from[1], to[0], to[1]);
        BigDecimal fee = dec(cfg, "base").add(dec(cfg, "per_km").multiply(BigDecimal.valueOf(Math.max(0, km - cfg.get("free_km").getAsDouble()))))
                .setScale(0, RoundingMode.UP);
        BigDecimal tasksPrice = tasksPrice(strs(arr(b, "tasks")));
        JsonObject pv = promo(u, str(b, "promocode"), price.add(fee), place == null ? null : str(place, "id"));
        BigDecimal discount = pv == null || !bool(pv, "verified") ? ZERO : pv.remove("_discount").getAsBigDecimal();
        if (pv != null && bool(pv, "verified") && pv.remove("_free_delivery").getAsBoolean()) fee = ZERO;
        BigDecimal total = price.add(fee).add(tasksPrice).subtract(discount).max(ZERO);
        JsonObject courierPlace = obj("id", place == null ? null : str(place, "id"), "payment_types", cfg.get("payment_types"),
                "hours", arr(place != null ? place : cfg, "hours"));
        JsonObject json = obj("success", true, "price", price, "delivery_price", fee, "final_price", total, "slots", slots(courierPlace, "courier"),
                "delivery_always_paid", true, "minimum_free_delivery_order_price", ZERO, "minimum_order_amount", null,
                "payment_types", cfg.get("payment_types"), "promocode_verification_result", pv, "payment_gateway", st.data.get("paymentGateway"),
                "high_demand", false);
        return new Calc(courierPlace, price, discount, fee, tasksPrice, total, pv, pv == null || bool(pv, "verified"), json, null);
    }

    private Object courierCreate(Req r, String[] p) {
        User u = r.user();
        JsonObject b = r.json();
        Calc c = courierVerify(u, b);
        if (c.error() != null) throw c.error();
        if (!c.promoOk()) throw new ApiError(400, 5, str(c.promo(), "error_message"));
        if (arr(b, "services").size() == 0 && str(b, "service_text") == null && str(b, "comment") == null) {
            throw new ApiError(400, 3, "Опишите, что доставить");
        }
        Order o = new Order();
        o.user = u;
        o.type = "courier";
        o.placeId = str(b, "place_id");
        o.lines = lines(arr(b, "services"), true, null, null);
        o.serviceText = str(b, "service_text");
        o.comment = str(b, "comment");
        o.tasks = strs(arr(b, "tasks"));
        o.changeAmount = dec(b, "change_amount");
        o.visit = visit(str(b, "date_of_visit"));
        o.asap = o.visit == null;
        JsonObject toA = b.getAsJsonObject("to_address"), fromA = b.getAsJsonObject("from_address");
        double[] to = address(u, toA);
        o.to = obj("address", addressText(u, toA, to), "latitude", to[0], "longitude", to[1], "phone", str(toA, "phone"),
                "delivery_comment", str(toA, "delivery_comment"), "parent_id", str(toA, "user_address_id"));
        if (fromA != null) {
            double[] from = address(u, fromA);
            o.from = obj("address", addressText(u, fromA, from), "latitude", from[0], "longitude", from[1], "phone", str(fromA, "phone"),
                    "delivery_comment", str(fromA, "delivery_comment"), "parent_id", str(fromA, "user_address_id"));
        }
        return data(finish(r, o, c, b));
    }

    // ---- order state over time ----

    String state(Order o) {
        return state(st, o);
    }

    /** The app's OrderState: new, accepted, on_way, finished, canceled, canceled_place. */
    static String state(Store st, Order o) {
        if (o.canceled != null) return o.canceled;
        if (o.needsPayment && o.paidAt == null) return "new";
        Instant start = o.paidAt != null ? o.paidAt : o.created;
        long step = st.settingsStep();
        if (o.visit != null) start = max(start, o.visit.toInstant().minusSeconds(2 * step));
        // Progress here comes only from elapsed time, one status step per stage counted from
        // payment, from creation, or from two steps before a booked visit; no place or courier
        // acts on the order as it would in real service.
        long t = Duration.between(start, Instant.now()).getSeconds();
        if (t < step) return "new";
        if (t < 2 * step) return "accepted";
        if (t < 3 * step && (o.type.equals("delivery") || o.type.equals("courier"))) return "on_way";
        if (t < 3 * step) return "accepted";
        return "finished";
    }

    private static Instant max(Instant a, Instant b) {
        return a.isAfter(b) ? a : b;
    }

    private static String category(String state) {
        return switch (state) {
            case "finished" -> "finished";
            case "canceled", "canceled_place" -> "canceled";
            default -> "inprogress";
        };
    }

    private static String stateTitle(Order o, String state) {
        if (state.equals("new") && o.needsPayment && o.paidAt == null) return "Ожидает оплаты";
        return switch (state) {
            case "new" -> "Заказ принят";
            case "accepted" -> o.type.equals("takeaway") ? "Готовим, скоро можно забирать" : "Готовим";
            case "on_way" -> "Курьер в пути";
            case "finished" -> o.type.equals("takeaway") ? "Заказ выдан" : "Заказ доставлен";
            default -> "Заказ отменён";
        };
    }

    static String wireDate(Instant i) {
        return WIRE_DATE.format(i.atZone(java.time.ZoneOffset.UTC));
    }

    private Order order(Req r, String id) {
        Order o = st.orders.get(id);
        if (o == null || o.user != r.user()) throw new ApiError(404, 404, "Заказ не найден");
        return o;
    }

    private String typeTitle(String type) {
        return switch (type) {
            case "delivery" -> "Доставка";
            case "takeaway" -> "Самовывоз";
            case "dine-in" -> "В заведении";
            default -> "Курьер";
        };
    }

    private Object myOrders(Req r, String[] p) {
        User u = r.user();
        boolean active = "true".equals(r.q("only_active"));
        List<JsonObject> list = st.orders.values().stream().filter(o -> o.user == u)
                .sorted(Comparator.comparing((Order o) -> o.created).reversed())
                .filter(o -> !active || category(state(o)).equals("inprogress"))
                .map(o -> {
                    String state = state(o);
                    JsonObject pl = o.placeId == null ? null : st.places.get(o.placeId);
                    ZonedDateTime when = (o.visit != null ? o.visit.toInstant() : o.created).atZone(st.zone);
                    return obj("can_be_reviewed", state.equals("finished") && o.rating == null, "date_of_visit", when.format(SHOWN),
                            "delivery_time_info", state.equals("finished") ? typeTitle(o.type) + " выполнена"
                                    : o.asap ? typeTitle(o.type) + " ~ " + (pl == null ? "60 мин" : str(pl, o.type.equals("takeaway") ? "estimated_takeaway_time" : "estimated_delivery_time"))
                                    : typeTitle(o.type) + " к " + when.toLocalTime(),
                            "display_date", o.created.atZone(st.zone).format(SHOWN), "final_price", rub(o.finalPrice), "id", o.id,
                            "place", obj("name", pl == null ? "Курьер" : str(pl, "name")), "state", stateTitle(o, state),
                            "status_category", category(state));
                }).toList();
        int offset = r.qi("offset", 0);
        return data(list.subList(Math.min(offset, list.size()), Math.min(offset + 20, list.size())));
    }

    /** Where the courier is now: on the line from the place to the address, by the time spent on the way. */
    private JsonObject courierLocation(Order o) {
        JsonObject pl = o.placeId == null ? null : st.places.get(o.placeId);
        JsonObject from = o.from != null ? o.from : pl == null ? null : obj("latitude", pl.get("latitude"), "longitude", pl.get("longitude"));
        if (from == null || o.to == null) return null;
        long step = st.settingsStep();
        Instant start = max(o.paidAt != null ? o.paidAt : o.created, o.visit == null ? Instant.EPOCH : o.visit.toInstant().minusSeconds(2 * step));
        // The courier's position is a straight-line blend from pickup to address by the share of
        // the third step that has passed, not a tracked location; for example, with a 60-second
        // step, 150 seconds after the start gives f = 0.5, the midpoint.
        double f = Math.min(1, Math.max(0, (Duration.between(start, Instant.now()).getSeconds() - 2.0 * step) / step));
        double lat = from.get("latitude").getAsDouble(), lon = from.get("longitude").getAsDouble();
        return obj("latitude", lat + (o.to.get("latitude").getAsDouble() - lat) * f, "longitude", lon + (o.to.get("longitude").getAsDouble() - lon) * f);
    }

    private List<JsonObject> totals(Order o) {
        List<JsonObject> t = new ArrayList<>();
        t.add(obj("key", "Сумма заказа", "value", rub(o.price)));
        if (o.discount.signum() > 0) t.add(obj("key", "Скидка", "value", "−" + rub(o.discount)));
        if (!o.type.equals("takeaway") && !o.type.equals("dine-in")) t.add(obj("key", "Доставка", "value", o.deliveryPrice.signum() == 0 ? "Бесплатно" : rub(o.deliveryPrice)));
        if (o.tasksPrice.signum() > 0) t.add(obj("key", "Поручения", "value", rub(o.tasksPrice)));
        if (o.tipPaid) t.add(obj("key", "Чаевые", "value", rub(o.tip)));
        t.add(obj("key", "Итого", "value", rub(o.finalPrice)));
        return t;
    }

    /** The app's MyOrderInfoResponse (GET /orders/{id} with the vnd Accept header). */
    private JsonObject myOrderInfo(Order o) {
        String state = state(o);
        JsonObject pl = o.placeId == null ? null : st.places.get(o.placeId);
        List<String> steps = new ArrayList<>(List.of("Принят", "Готовим"));
        if (o.type.equals("delivery") || o.type.equals("courier")) steps.add("В пути");
        steps.add(o.type.equals("takeaway") ? "Выдан" : "Доставлен");
        int at = switch (state) {
            case "new" -> 0;
            case "accepted" -> 1;
            case "on_way" -> 2;
            case "finished" -> steps.size();
            default -> -1;
        };
        List<JsonObject> bar = new ArrayList<>();
        for (int i = 0; i < steps.size(); i++) {
            bar.add(obj("title", steps.get(i), "description", null, "state", i < at ? "complete" : i == at ? "active" : "pending"));
        }
        JsonObject courierCfg = st.data.getAsJsonObject("courier").getAsJsonObject("person");
        JsonObject from = o.from != null ? o.from : pl != null ? obj("address", str(pl, "address"), "latitude", pl.get("latitude"), "longitude", pl.get("longitude")) : o.to;
        return obj("id", o.id, "display_state", obj("emoji", state.equals("finished") ? "✅" : category(state).equals("canceled") ? "❌" : "⏳",
                        "title", stateTitle(o, state), "subline", typeTitle(o.type), "description", o.comment),
                "progress_bar", bar, "number", o.number, "order_type", o.type, "state", state, "display_order_type", typeTitle(o.type),
                "display_date_of_visit", o.asap ? "Как можно скорее" : o.visit.format(SHOWN),
                "from_address", obj("address", str(from, "address"), "latitude", from.get("latitude"), "longitude", from.get("longitude")),
                "to_address", o.to == null ? null : obj("address", str(o.to, "address"), "latitude", o.to.get("latitude"), "longitude", o.to.get("longitude")),
                "place", pl == null ? null : obj("id", o.placeId, "name", str(pl, "name")),
                "guest_count", o.type.equals("dine-in") ? obj("key", "Гостей", "value", String.valueOf(o.userCount)) : null,
                "services", o.lines.stream().map(l -> obj("service", obj("id", str(l.dish(), "id"), "name", str(l.dish(), "name"),
                        "photo", l.dish().get("photo"), "serving_size_description", str(l.dish(), "serving_size_description")),
                        "display_count", l.qty() + " шт", "display_price", rub(l.total()))).toList(),
                "action_button", state.equals("on_way") ? obj("text", "Позвонить курьеру", "data", str(courierCfg, "phone")) : null,
                "totals", totals(o), "cancellable", cancellable(state),
                "can_be_reviewed", state.equals("finished") && o.rating == null,
                "display_rating", o.rating == null ? null : obj("text", "Ваша оценка: " + o.rating, "high_rated", o.rating >= 4),
                "can_send_tips", canTip(o, state),
                "courier", state.equals("on_way") ? obj("id", str(courierCfg, "id"), "name", str(courierCfg, "name"), "avatar", courierCfg.get("avatar"),
                        "courier_type", str(courierCfg, "transport"), "location", courierLocation(o)) : null,
                "children", List.of());
    }

    private static boolean cancellable(String state) {
        return state.equals("new");
    }

    private static boolean canTip(Order o, String state) {
        return !o.tipPaid && (state.equals("on_way") || state.equals("finished")) && !o.type.equals("takeaway") && !o.type.equals("dine-in");
    }

    private JsonObject deliveryJson(JsonObject a) {
        return a == null ? null : obj("id", UUID.nameUUIDFromBytes(StubServer.GSON.toJson(a).getBytes()).toString(), "latitude", a.get("latitude"),
                "longitude", a.get("longitude"), "address", str(a, "address"), "delivery_comment", str(a, "delivery_comment"),
                "phone", str(a, "phone"), "name", null, "parent_id", str(a, "parent_id"), "last_selected", false, "in_delivery_zone", true,
                "flat", null, "floor", null, "entrance", null, "access_code_entrance", null);
    }

    /** The app's OrderInfo (GET /orders/{id} without an Accept header, and cancel). */
    private JsonObject orderInfo(Order o) {
        String state = state(o);
        JsonObject pl = o.placeId == null ? null : st.places.get(o.placeId);
        JsonObject courier = st.data.getAsJsonObject("courier").getAsJsonObject("person");
        List<JsonObject> tasks = new ArrayList<>();
        for (String t : o.tasks) {
            JsonObject task = task(arr(st.data.getAsJsonObject("courier"), "instructions"), t);
            tasks.add(obj("id", str(task, "id"), "key", str(task, "key"), "name", str(task, "name"), "description", str(task, "description"),
                    "visible", str(task, "visible")));
        }
        return obj("id", o.id, "asap", o.asap, "place", pl == null ? null : obj("id", o.placeId, "name", str(pl, "name"), "image", pl.get("image"),
                        "latitude", pl.get("latitude"), "longitude", pl.get("longitude"), "address", str(pl, "address"), "phone", str(pl, "phone"),
                        "hidden", bool(pl, "hidden")),
                "final_price", o.finalPrice, "price", o.price, "full_price", o.price.add(o.deliveryPrice).add(o.tasksPrice), "number", o.number,
                "state", state, "guest_count", o.userCount, "date_of_visit", wireDate(o.visit != null ? o.visit.toInstant() : o.created),
                "order_type", o.type, "services", o.lines.stream().map(l -> {
                    JsonObject dish = l.dish().deepCopy();
                    List<JsonObject> types = new ArrayList<>();
                    for (JsonObject type : objs(arr(l.dish(), "addon_types"))) {
                        JsonObject t = type.deepCopy();
                        for (JsonObject a : objs(arr(t, "addons"))) {
                            a.addProperty("isSelected", l.addons().containsKey(str(a, "id")));
                            a.addProperty("quantity", l.addons().getOrDefault(str(a, "id"), 0));
                        }
                        types.add(t);
                    }
                    return obj("id", str(dish, "id"), "count", l.qty(), "description", l.comment(), "service", dish, "addons", types);
                }).toList(),
                "delivery", deliveryJson(o.to), "payment_type", o.paymentType, "points", state.equals("finished")
                        ? o.finalPrice.multiply(dec(st.data, "pointsPercent")).divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN).floatValue() : 0f,
                "courier", state.equals("on_way") ? obj("id", str(courier, "id"), "name", str(courier, "name"), "phone", str(courier, "phone"),
                        "avatar", courier.get("avatar")) : null,
                "delivery_type", o.type.equals("dine-in") ? "takeaway" : o.type, "has_review", o.rating != null, "services_text", o.serviceText,
                "to_address", deliveryJson(o.to), "from_address", deliveryJson(o.from), "tasks", tasks, "comment", o.comment,
                "cancellable", cancellable(state), "change_amount", o.changeAmount, "sent_tips", o.tipPaid, "can_send_tips", canTip(o, state));
    }

    private Object cancel(Req r, String[] p) {
        Order o = order(r, p[0]);
        if (!cancellable(state(o))) throw new ApiError(400, 12, "Заказ уже нельзя отменить");
        o.canceled = "canceled";
        // Only a log line stands for the refund of a paid order; no money is returned, which a
        // real cancelled card payment would need.
        if (o.paidAt != null) StubServer.log("order " + o.number + ": " + rub(o.finalPrice) + " refunded");
        return data(orderInfo(o));
    }

    private Object rate(Req r, String[] p) {
        JsonObject b = r.json();
        Order o = order(r, Api.require(b, "order_id"));
        int rating = b.get("rating").getAsInt();
        if (rating < 1 || rating > 5) throw new ApiError(400, 13, "Оценка от 1 до 5");
        if (!state(o).equals("finished")) throw new ApiError(400, 13, "Оценить можно выполненный заказ");
        if (o.rating != null) throw new ApiError(400, 13, "Заказ уже оценён");
        List<String> known = objs(arr(st.data, "rateCriteria")).stream().map(c -> str(c, "id")).toList();
        for (String c : strs(arr(b, "criteria"))) if (!known.contains(c)) throw new ApiError(400, 13, "Неизвестный критерий " + c);
        o.rating = rating;
        o.ratingComment = str(b, "comment");
        o.criteria = strs(arr(b, "criteria"));
        return obj("success", true);
    }

    /** [average, count] of a place's rating: the data file's seed plus the users' ratings. */
    static double[] rating(Store st, JsonObject place) {
        double sum = place.has("base_rating") ? place.get("base_rating").getAsDouble() * place.get("ratings_count_seed").getAsInt() : 0;
        int n = place.has("ratings_count_seed") ? place.get("ratings_count_seed").getAsInt() : 0;
        for (Order o : st.orders.values()) {
            if (o.rating != null && str(place, "id").equals(o.placeId)) {
                sum += o.rating;
                n++;
            }
        }
        return new double[]{n == 0 ? 0 : sum / n, n};
    }

    static Set<String> lastOrderedDishes(Store st, User u, String placeId, int lastOrders) {
        Set<String> out = new LinkedHashSet<>();
        st.orders.values().stream().filter(o -> o.user == u && placeId.equals(o.placeId))
                .sorted(Comparator.comparing((Order o) -> o.created).reversed()).limit(lastOrders)
                .forEach(o -> o.lines.forEach(l -> out.add(str(l.dish(), "id"))));
        return out;
    }

    private Object sendTip(Req r, String[] p) {
        Order o = order(r, p[0]);
        JsonObject b = r.json();
        BigDecimal amount = dec(b, "amount");
        if (amount == null || amount.signum() <= 0) throw new ApiError(400, 14, "Укажите сумму чаевых");
        if (!canTip(o, state(o))) throw new ApiError(400, 14, "Чаевые для этого заказа недоступны");
        o.tip = amount;
        JsonObject pay = charge(r, r.user(), "tip", o, amount, Api.require(b, "payment_type"), str(b, "binding_id"), null);
        return data(obj("payment_request", pay == null ? null : obj("orderId", str(pay, "orderId"), "formUrl", str(pay, "formUrl"))));
    }

    // ---- acquirer pages ----

    private String form(Payment p, String error) {
        String what = switch (p.kind) {
            case "card" -> "Привязка карты (1 ₽ будет возвращён)";
            case "tip" -> "Чаевые курьеру: " + rub(p.amount);
            default -> "Оплата заказа: " + rub(p.amount);
        };
        return "<html><head><meta charset='utf-8'><title>Оплата</title></head><body><h3>" + what + "</h3>"
                + (error == null ? "" : "<p style='color:red'>" + error + "</p>")
                + "<form method='post'><input name='pan' value='4111 1111 1111 1111'><input name='exp' value='12/30'>"
                + "<label><input type='checkbox' name='save' value='1' checked>Сохранить карту</label>"
                + "<button name='action' value='pay'>Оплатить</button><button name='action' value='fail'>Отказаться</button></form></body></html>";
    }

    /**
     * Stands in for the acquirer's card page but never contacts a card network: any number that
     * passes the Luhn check with an unexpired MM/YY date is accepted, and one ending 0002 is
     * refused as lacking funds, whereas a real acquirer decides by asking the card's issuer.
     */
    private Object pay(Req r, String[] p) {
        Payment pay = payment(p[0]);
        Map<String, List<String>> f = r.form();
        String action = f.getOrDefault("action", List.of("pay")).get(0);
        String fail = r.base + "/payments/callbacks/failure?message=";
        if (pay.paid) return Raw.redirect(r.base + "/payments/callbacks/success");
        if (!action.equals("pay")) return Raw.redirect(fail + java.net.URLEncoder.encode("Оплата отменена", java.nio.charset.StandardCharsets.UTF_8));
        String pan = f.getOrDefault("pan", List.of("")).get(0).replaceAll("\\D", "");
        String exp = f.getOrDefault("exp", List.of("")).get(0);
        if (!luhn(pan)) return Raw.html(form(pay, "Неверный номер карты"));
        if (!exp.matches("\\d\\d/\\d\\d") || java.time.YearMonth.of(2000 + Integer.parseInt(exp.substring(3)), Integer.parseInt(exp.substring(0, 2)))
                .isBefore(java.time.YearMonth.now())) {
            return Raw.html(form(pay, "Карта просрочена или срок указан неверно"));
        }
        if (pan.endsWith("0002")) return Raw.redirect(fail + java.net.URLEncoder.encode("Недостаточно средств", java.nio.charset.StandardCharsets.UTF_8));
        pay.paid = true;
        Order o = pay.orderId == null ? null : st.orders.get(pay.orderId);
        if (o != null) markPaid(o, pay.kind);
        // The saved card is built only from the typed number (first six and last four digits) and
        // date, with a fresh random binding id, rather than a binding issued by an acquirer after
        // a real authorisation.
        if (pay.kind.equals("card") || f.containsKey("save")) {
            String last4 = pan.substring(pan.length() - 4);
            pay.user.cards.removeIf(c -> str(c, "maskedPan").equals(pan.substring(0, 6) + "**" + last4));
            pay.user.cards.add(obj("bindingId", UUID.randomUUID().toString(), "maskedPan", pan.substring(0, 6) + "**" + last4,
                    "expiryDate", "20" + exp.substring(3) + exp.substring(0, 2), "display_pan", "•• " + last4, "type", cardType(pan)));
        }
        StubServer.log("payment " + pay.id + " (" + pay.kind + ", " + rub(pay.amount) + ") paid");
        return Raw.redirect(r.base + "/payments/callbacks/success");
    }

    static boolean luhn(String pan) {
        if (pan.length() < 13 || pan.length() > 19) return false;
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static String cardType(String pan) {
        return switch (pan.charAt(0)) {
            case '2' -> "mir";
            case '4' -> "visa";
            case '5' -> "mastercard";
            case '3' -> "amex";
            case '6' -> "discovery";
            default -> "unknown";
        };
    }

    private String receipt(Order o) {
        if (o == null) throw new ApiError(404, 404, "Чек не найден");
        StringBuilder sb = new StringBuilder("<html><head><meta charset='utf-8'><title>Чек</title></head><body><h3>Заказ № " + o.number + "</h3><table>");
        for (Line l : o.lines) sb.append("<tr><td>").append(str(l.dish(), "name")).append(" × ").append(l.qty()).append("</td><td>").append(rub(l.total())).append("</td></tr>");
        for (JsonObject t : totals(o)) sb.append("<tr><td>").append(str(t, "key")).append("</td><td>").append(str(t, "value")).append("</td></tr>");
        return sb.append("</table></body></html>").toString();
    }
}
