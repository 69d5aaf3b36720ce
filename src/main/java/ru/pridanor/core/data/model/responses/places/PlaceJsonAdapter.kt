/*
 * Converts Place objects to and from JSON with Moshi, using one delegate adapter per field type,
 * each fetched from the Moshi instance when the adapter is built. fromJson walks the object once.
 * It matches each key by its index in a fixed name table and stores the value in a local variable.
 * When a key whose constructor parameter has a default value appears, it clears that parameter's
 * bit in one of two masks. After the object closes it checks the required values, then calls
 * Place's primary constructor if all seven default-valued keys were read; otherwise it calls the
 * default-argument constructor, found by reflection and cached in a volatile field, and passes the
 * masks so Place fills in the rest. toJson writes every property under the same keys, in the same
 * order as the name table.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.basket2.DeliveryType
import layout.LayoutType
import java.lang.reflect.Constructor
import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction

/**
 * Moshi adapter that maps snake_case JSON keys to Place's constructor parameters. Several keys
 * differ from the property they fill: "photos" → images, "featured_services" → featuredDishes,
 * "orders_type" → allowedOrdersType, "partner_legal_info" → legalInfo, "available_courier_tasks" →
 * availableCourierInstructions, "enable_promotion" → isJalriTo. toJson writes the same keys, so
 * renaming a key means changing options, the error labels in fromJson and toJson together.
 */
class PlaceJsonAdapter(moshi: Moshi) : JsonAdapter<Place>() {
    /**
     * selectName returns a key's position in this list, and the when in fromJson branches on that
     * position. Inserting or reordering a key shifts every later index, so the branches must be
     * renumbered to match; for example "enable_promotion" is position 48 and lands in branch 48.
     * Keys not listed here come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "rating",
            "rating_count",
            "photos",
            "cover",
            "cuisine",
            "tags",
            "created",
            "updated",
            "name",
            "description",
            "price_level",
            "image",
            "address",
            "phone",
            "longitude",
            "latitude",
            "estimated_delivery_time",
            "estimated_takeaway_time",
            "is_open",
            "open_hours_text",
            "favorited",
            "featured_services",
            "minimum_free_delivery_order_price",
            "minimum_order_amount",
            "delivery_always_paid",
            "delivery_price",
            "orders_type",
            "provides_delivery",
            "delivery_type",
            "layout_type",
            "important_description",
            "cutlery_available",
            "action",
            "hidden",
            "partner_legal_info",
            "available_courier_tasks",
            "working_time_description",
            "delivery_terms",
            "likes_count",
            "share_url",
            "parent",
            "attention_banners",
            "rating_info",
            "place_info_tags",
            "delivery_info_tags",
            "category",
            "slug",
            "enable_promotion",
    )

    /**
     * Shared by every non-null String key: id, name, address, open_hours_text and share_url. The
     * last argument of each lookup here only labels the field in lookup errors; the JSON key
     * itself comes from options.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Uses the boxed Float class so that rating, the only field read through it, can be null.
     */
    private val floatNullableAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "rating")

    /**
     * Serves both rating_count and likes_count.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "ratingCount")

    /**
     * The element type ImagesResponse? lets single photo entries be null, but a present photos key
     * must carry a non-null list. The key can still be left out, because images has a default (bit
     * 3 of mask0).
     */
    private val listOfImagesResponseAdapter: JsonAdapter<List<ImagesResponse?>> = moshi.adapter(Types.newParameterizedType(List::class.java, ImagesResponse::class.java), emptySet(), "images")

    /**
     * Serves two keys, cover and image.
     */
    private val nullableImagesResponseAdapter: JsonAdapter<ImagesResponse?> = moshi.adapter(ImagesResponse::class.java, emptySet(), "cover")

    private val nullableCuisineAdapter: JsonAdapter<Cuisine?> = moshi.adapter(Cuisine::class.java, emptySet(), "cuisine")

    private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "tags")

    /**
     * Serves the optional String keys: created, updated, description, phone, both estimated times,
     * important_description, working_time_description and slug.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "created")

    private val priceLevelAdapter: JsonAdapter<PriceLevel> = moshi.adapter(PriceLevel::class.java, emptySet(), "priceLevel")

    /**
     * Serves both longitude and latitude; the boxed Double lets either coordinate be null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "longitude")

    /**
     * Non-null Boolean used for is_open, favorited, provides_delivery, cutlery_available and
     * hidden.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isOpen")

    private val nullableListOfDishAdapter: JsonAdapter<List<Dish>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Dish::class.java), emptySet(), "featuredDishes")

    /**
     * Serves minimum_free_delivery_order_price, minimum_order_amount and delivery_price, all three
     * nullable.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(), "minFreeOrderPrice")

    /**
     * Boxed Boolean for delivery_always_paid and enable_promotion, the two flags that may be null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDeliveryAlwaysPaid")

    private val nullableListOfOrderTypeAdapter: JsonAdapter<List<OrderType>?> = moshi.adapter(Types.newParameterizedType(List::class.java, OrderType::class.java), emptySet(), "allowedOrdersType")

    private val deliveryTypeAdapter: JsonAdapter<DeliveryType> = moshi.adapter(DeliveryType::class.java, emptySet(), "deliveryType")

    private val layoutTypeAdapter: JsonAdapter<LayoutType> = moshi.adapter(LayoutType::class.java, emptySet(), "layoutType")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java, emptySet(), "action")

    private val nullablePlaceLegalInfoAdapter: JsonAdapter<PlaceLegalInfo?> = moshi.adapter(PlaceLegalInfo::class.java, emptySet(), "legalInfo")

    private val nullableListOfInstructionAdapter: JsonAdapter<List<Instruction>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Instruction::class.java), emptySet(), "availableCourierInstructions")

    /**
     * The list type has no nullable wrapper, so a present delivery_terms key must carry a non-null
     * list. An absent key leaves Place's default in force.
     */
    private val listOfDeliveryTermAdapter: JsonAdapter<List<DeliveryTerm>> = moshi.adapter(Types.newParameterizedType(List::class.java, DeliveryTerm::class.java), emptySet(), "deliveryTerms")

    private val nullablePlaceParentAdapter: JsonAdapter<PlaceParent?> = moshi.adapter(PlaceParent::class.java, emptySet(), "parent")

    private val listOfPlaceBannerAdapter: JsonAdapter<List<PlaceBanner>> = moshi.adapter(Types.newParameterizedType(List::class.java, PlaceBanner::class.java), emptySet(), "attentionBanners")

    private val ratingInfoAdapter: JsonAdapter<RatingInfo> = moshi.adapter(RatingInfo::class.java, emptySet(), "ratingInfo")

    /**
     * Serves both place_info_tags and delivery_info_tags; both keys are required.
     */
    private val listOfPlaceInfoTagAdapter: JsonAdapter<List<PlaceInfoTag>> = moshi.adapter(Types.newParameterizedType(List::class.java, PlaceInfoTag::class.java), emptySet(), "placeInfoTags")

    private val placeCategoryAdapter: JsonAdapter<PlaceCategory> = moshi.adapter(PlaceCategory::class.java, emptySet(), "category")

    @Volatile
    private var constructorRef: Constructor<Place>? = null

    /**
     * Fixed label that identifies this adapter when it is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Place)"
    }

    /**
     * Reads one JSON object into a Place. Each property has a nullable local that stays null until
     * its key appears; if a key repeats, the later value replaces the earlier one. Non-null fields
     * fail at once on JSON null with unexpectedNull. Required fields that never appear fail after
     * the object closes with missingProperty. Both messages give the Kotlin name and the JSON key.
     */
    override fun fromJson(reader: JsonReader): Place {
        var id: String? = null
        var rating: Float? = null
        var ratingCount: Int? = null
        var images: List<ImagesResponse?>? = null
        var cover: ImagesResponse? = null
        var cuisine: Cuisine? = null
        var tags: List<Tag>? = null
        var created: String? = null
        var updated: String? = null
        var name: String? = null
        var description: String? = null
        var priceLevel: PriceLevel? = null
        var image: ImagesResponse? = null
        var address: String? = null
        var phone: String? = null
        var longitude: Double? = null
        var latitude: Double? = null
        var estimatedDeliveryTime: String? = null
        var estimatedTakeawayTime: String? = null
        var isOpen: Boolean? = null
        var openHoursText: String? = null
        // Starts as false because the default-argument constructor takes a primitive boolean here
        // and cannot receive null. When favorited is absent, its mask bit stays set and Place's
        // own default replaces this value.
        var favorited: Boolean? = false
        var featuredDishes: List<Dish>? = null
        var minFreeOrderPrice: BigDecimal? = null
        var minOrderAmount: BigDecimal? = null
        var isDeliveryAlwaysPaid: Boolean? = null
        var deliveryPrice: BigDecimal? = null
        var allowedOrdersType: List<OrderType>? = null
        var providesDelivery: Boolean? = null
        var deliveryType: DeliveryType? = null
        var layoutType: LayoutType? = null
        var importantDescription: String? = null
        var cutleryAvailable: Boolean? = null
        var action: Action? = null
        var hidden: Boolean? = null
        var legalInfo: PlaceLegalInfo? = null
        var availableCourierInstructions: List<Instruction>? = null
        var workingTimeDescription: String? = null
        var deliveryTerms: List<DeliveryTerm>? = null
        // Starts at 0 for the same reason as favorited: the matching constructor parameter is a
        // primitive int.
        var likesCount: Int? = 0
        var shareUrl: String? = null
        var parent: PlaceParent? = null
        var attentionBanners: List<PlaceBanner>? = null
        var ratingInfo: RatingInfo? = null
        var placeInfoTags: List<PlaceInfoTag>? = null
        var deliveryInfoTags: List<PlaceInfoTag>? = null
        var category: PlaceCategory? = null
        var slug: String? = null
        var isJalriTo: Boolean? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask0 = -1
        // mask0 covers parameters 0 to 31 and mask1 covers parameters 32 onward, one bit per
        // position. Both start as all ones, which means "use the default" for every parameter that
        // has one. Only the bits of defaulted parameters are ever cleared. For example,
        // delivery_terms is parameter 38, so its branch clears bit 38 - 32 = 6 of mask1 (0x40).
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Maps the current key to its index in options, or to -1 when the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown key's value, including any nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
                0 -> {
                    // id must be present and non-null. A JSON null throws here; an absent key
                    // throws later, in the constructor call.
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // rating may be null or missing, and either case leaves it null.
                    rating = floatNullableAdapter.fromJson(reader)
                }
                2 -> {
                    // rating_count has no default, so it sets no mask bit and must appear in every
                    // object.
                    ratingCount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ratingCount", "rating_count", reader)
                }
                3 -> {
                    images = listOfImagesResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("images", "photos", reader)
                    // Bit 3 is the parameter position of images. Clearing it tells the
                    // default-argument constructor to use the list read here instead of Place's
                    // default.
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    cover = nullableImagesResponseAdapter.fromJson(reader)
                }
                5 -> {
                    cuisine = nullableCuisineAdapter.fromJson(reader)
                }
                6 -> {
                    tags = nullableListOfTagAdapter.fromJson(reader)
                }
                7 -> {
                    created = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    updated = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    // name is required and non-null, unlike description just below it, which
                    // accepts null through the nullable String adapter.
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }
                10 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    // price_level is required; a JSON null or an absent key both end in an error.
                    priceLevel = priceLevelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceLevel", "price_level", reader)
                }
                12 -> {
                    image = nullableImagesResponseAdapter.fromJson(reader)
                }
                13 -> {
                    address = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("address", "address", reader)
                }
                14 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                }
                15 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                }
                16 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                }
                17 -> {
                    estimatedDeliveryTime = nullableStringAdapter.fromJson(reader)
                }
                18 -> {
                    estimatedTakeawayTime = nullableStringAdapter.fromJson(reader)
                }
                19 -> {
                    isOpen = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isOpen", "is_open", reader)
                }
                20 -> {
                    // open_hours_text is required, while working_time_description and the
                    // estimated times may be null.
                    openHoursText = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("openHoursText", "open_hours_text", reader)
                }
                21 -> {
                    favorited = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("favorited", "favorited", reader)
                    // favorited is parameter 21, hence the bit 0x200000 = 1 shl 21. In mask0, only
                    // this bit and bits 3 and 30 are ever cleared.
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    featuredDishes = nullableListOfDishAdapter.fromJson(reader)
                }
                23 -> {
                    minFreeOrderPrice = nullableBigDecimalAdapter.fromJson(reader)
                }
                24 -> {
                    minOrderAmount = nullableBigDecimalAdapter.fromJson(reader)
                }
                25 -> {
                    isDeliveryAlwaysPaid = nullableBooleanAdapter.fromJson(reader)
                }
                26 -> {
                    deliveryPrice = nullableBigDecimalAdapter.fromJson(reader)
                }
                27 -> {
                    allowedOrdersType = nullableListOfOrderTypeAdapter.fromJson(reader)
                }
                28 -> {
                    providesDelivery = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("providesDelivery", "provides_delivery", reader)
                }
                29 -> {
                    // delivery_type is required and has no default, so it must appear in every
                    // object.
                    deliveryType = deliveryTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deliveryType", "delivery_type", reader)
                }
                30 -> {
                    layoutType = layoutTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("layoutType", "layout_type", reader)
                    // layoutType is parameter 30, so its bit is 0x40000000 = 1 shl 30.
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    importantDescription = nullableStringAdapter.fromJson(reader)
                }
                32 -> {
                    cutleryAvailable = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cutleryAvailable",
                                    "cutlery_available", reader)
                }
                33 -> {
                    action = nullableActionAdapter.fromJson(reader)
                }
                34 -> {
                    hidden = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hidden", "hidden", reader)
                }
                35 -> {
                    legalInfo = nullablePlaceLegalInfoAdapter.fromJson(reader)
                }
                36 -> {
                    // available_courier_tasks fills availableCourierInstructions and may be null
                    // or absent.
                    availableCourierInstructions =
                            nullableListOfInstructionAdapter.fromJson(reader)
                }
                37 -> {
                    workingTimeDescription = nullableStringAdapter.fromJson(reader)
                }
                38 -> {
                    deliveryTerms = listOfDeliveryTermAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deliveryTerms", "delivery_terms", reader)
                    mask1 = mask1 and 0x40.inv()
                }
                39 -> {
                    likesCount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("likesCount", "likes_count", reader)
                    // likes_count is parameter 39, bit 7 of mask1 (0x80). The key may be left out,
                    // but a present key with null fails.
                    mask1 = mask1 and 0x80.inv()
                }
                40 -> {
                    shareUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("shareUrl", "share_url", reader)
                    // share_url is parameter 40, bit 8 of mask1 (0x100).
                    mask1 = mask1 and 0x100.inv()
                }
                41 -> {
                    parent = nullablePlaceParentAdapter.fromJson(reader)
                }
                42 -> {
                    attentionBanners = listOfPlaceBannerAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("attentionBanners", "attention_banners", reader)
                    // attention_banners is parameter 42, bit 10 of mask1 (0x400). It is the last
                    // key that clears a bit.
                    mask1 = mask1 and 0x400.inv()
                }
                43 -> {
                    // rating_info has no default, so unlike attention_banners just above it clears
                    // no mask bit and must appear.
                    ratingInfo = ratingInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ratingInfo",
                            "rating_info",
                            reader
                    )
                }
                44 -> {
                    placeInfoTags = listOfPlaceInfoTagAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("placeInfoTags", "place_info_tags", reader)
                }
                // Reuses the place_info_tags adapter. The two lists are read independently, and a
                // missing key of either one is an error.
                45 -> {
                    deliveryInfoTags = listOfPlaceInfoTagAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deliveryInfoTags", "delivery_info_tags", reader)
                }
                46 -> {
                    category = placeCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "category",
                            "category",
                            reader
                    )
                }

                47 -> {
                    // slug may be null or missing. It has no mask bit, so an absent slug passes
                    // null to the constructor.
                    slug = nullableStringAdapter.fromJson(reader)
                }

                48 -> {
                    // The "enable_promotion" key fills isJalriTo. JSON null and an absent key
                    // both leave it null.
                    isJalriTo = nullableBooleanAdapter.fromJson(reader)
                }
            }
        }
        // Closes the object. The required-value checks run only after this, so a missing key is
        // reported once the whole object has been consumed.
        reader.endObject()
        // Every parameter with a default value was present: call the primary constructor directly
        if (mask0 == 0xbfdffff7.toInt() && mask1 == 0xfffffa3f.toInt()) {
            // Every default key was read here, and each of their branches throws on null. So the
            // casts of images, favorited, layoutType, deliveryTerms, likesCount, shareUrl and
            // attentionBanners to non-null types cannot see null. The remaining ?: throws cover
            // the required keys that have no default.
            return Place(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    rating,
                    ratingCount ?: throw Util.missingProperty("ratingCount", "rating_count",
                    reader),
                    images as List<ImagesResponse?>,
                    cover,
                    cuisine,
                    tags,
                    created,
                    updated,
                    name ?: throw Util.missingProperty("name", "name", reader),
                    description,
                    priceLevel ?: throw Util.missingProperty("priceLevel", "price_level", reader),
                    image,
                    address ?: throw Util.missingProperty("address", "address", reader),
                    phone,
                    longitude,
                    latitude,
                    estimatedDeliveryTime,
                    estimatedTakeawayTime,
                    isOpen ?: throw Util.missingProperty("isOpen", "is_open", reader),
                    openHoursText ?: throw Util.missingProperty("openHoursText", "open_hours_text",
                    reader),
                    favorited as Boolean,
                    featuredDishes,
                    minFreeOrderPrice,
                    minOrderAmount,
                    isDeliveryAlwaysPaid,
                    deliveryPrice,
                    allowedOrdersType,
                    providesDelivery ?: throw Util.missingProperty("providesDelivery",
                    "provides_delivery", reader),
                    deliveryType ?: throw Util.missingProperty("deliveryType", "delivery_type",
                    reader),
                    layoutType as LayoutType,
                    importantDescription,
                    cutleryAvailable ?: throw Util.missingProperty("cutleryAvailable",
                    "cutlery_available", reader),
                    action,
                    hidden ?: throw Util.missingProperty("hidden", "hidden", reader),
                    legalInfo,
                    availableCourierInstructions,
                    workingTimeDescription,
                    deliveryTerms as List<DeliveryTerm>,
                    likesCount as Int,
                    shareUrl as String,
                    parent,
                    attentionBanners as List<PlaceBanner>,
                    ratingInfo ?: throw Util.missingProperty("ratingInfo", "rating_info", reader),
                    placeInfoTags ?: throw Util.missingProperty("placeInfoTags", "place_info_tags",
                    reader),
                    deliveryInfoTags ?: throw Util.missingProperty("deliveryInfoTags",
                    "delivery_info_tags", reader),
                    category ?: throw Util.missingProperty("category", "category", reader),
                    slug,
                    isJalriTo
            )
        }
        // Some defaults are needed: use the synthetic constructor that takes the bit masks
        val localConstructor: Constructor<Place> = this.constructorRef
                ?: Place::class.java.getDeclaredConstructor(
                        String::class.java,
                        Float::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        List::class.java,
                        ImagesResponse::class.java,
                        Cuisine::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        PriceLevel::class.java,
                        ImagesResponse::class.java,
                        String::class.java,
                        String::class.java,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        List::class.java,
                        BigDecimal::class.java,
                        BigDecimal::class.java,
                        Boolean::class.javaObjectType,
                        BigDecimal::class.java,
                        List::class.java,
                        Boolean::class.javaPrimitiveType,
                        DeliveryType::class.java,
                        LayoutType::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Action::class.java,
                        Boolean::class.javaPrimitiveType,
                        PlaceLegalInfo::class.java,
                        List::class.java,
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        PlaceParent::class.java,
                        List::class.java,
                        RatingInfo::class.java,
                        List::class.java,
                        List::class.java,
                        PlaceCategory::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Passes the values read, the two masks and a null marker to the default-argument
        // constructor from the lookup above. For each parameter whose bit is still set, Place
        // computes its default and ignores the value passed, such as the initial false for
        // favorited. The class list in the lookup must mirror Place's parameters in order, with
        // primitive classes where Place takes non-null Int or Boolean, followed by two Int masks
        // and the marker class. newInstance wraps any exception thrown inside Place's constructor
        // in an InvocationTargetException.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                rating,
                ratingCount ?: throw Util.missingProperty("ratingCount", "rating_count", reader),
                images,
                cover,
                cuisine,
                tags,
                created,
                updated,
                name ?: throw Util.missingProperty("name", "name", reader),
                description,
                priceLevel ?: throw Util.missingProperty("priceLevel", "price_level", reader),
                image,
                address ?: throw Util.missingProperty("address", "address", reader),
                phone,
                longitude,
                latitude,
                estimatedDeliveryTime,
                estimatedTakeawayTime,
                isOpen ?: throw Util.missingProperty("isOpen", "is_open", reader),
                openHoursText ?: throw Util.missingProperty("openHoursText", "open_hours_text",
                reader),
                favorited,
                featuredDishes,
                minFreeOrderPrice,
                minOrderAmount,
                isDeliveryAlwaysPaid,
                deliveryPrice,
                allowedOrdersType,
                providesDelivery ?: throw Util.missingProperty("providesDelivery",
                "provides_delivery", reader),
                deliveryType ?: throw Util.missingProperty("deliveryType", "delivery_type",
                reader),
                layoutType,
                importantDescription,
                cutleryAvailable ?: throw Util.missingProperty("cutleryAvailable",
                "cutlery_available", reader),
                action,
                hidden ?: throw Util.missingProperty("hidden", "hidden", reader),
                legalInfo,
                availableCourierInstructions,
                workingTimeDescription,
                deliveryTerms,
                likesCount,
                shareUrl,
                parent,
                attentionBanners,
                ratingInfo ?: throw Util.missingProperty("ratingInfo", "rating_info", reader),
                placeInfoTags ?: throw Util.missingProperty("placeInfoTags", "place_info_tags",
                reader),
                deliveryInfoTags ?: throw Util.missingProperty("deliveryInfoTags",
                "delivery_info_tags", reader),
                category ?: throw Util.missingProperty("category", "category", reader),
                slug,
                isJalriTo,
                mask0,
                mask1,
                /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Writes every property of a non-null Place as one JSON object, with keys in the same order as
     * options. A null Place is rejected; wrapping this adapter with nullSafe() makes a null value
     * write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: Place?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null property values are handed to the nullable delegates. Whether the writer then emits
        // the key with null or drops the pair depends on its serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("rating")
        floatNullableAdapter.toJson(writer, value_.rating)
        writer.name("rating_count")
        intAdapter.toJson(writer, value_.ratingCount)
        // images is written under photos, the key fromJson reads it from, so a written Place reads
        // back with the same list.
        writer.name("photos")
        listOfImagesResponseAdapter.toJson(writer, value_.images)
        writer.name("cover")
        nullableImagesResponseAdapter.toJson(writer, value_.cover)
        writer.name("cuisine")
        nullableCuisineAdapter.toJson(writer, value_.cuisine)
        writer.name("tags")
        nullableListOfTagAdapter.toJson(writer, value_.tags)
        writer.name("created")
        nullableStringAdapter.toJson(writer, value_.created)
        writer.name("updated")
        nullableStringAdapter.toJson(writer, value_.updated)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("price_level")
        priceLevelAdapter.toJson(writer, value_.priceLevel)
        writer.name("image")
        nullableImagesResponseAdapter.toJson(writer, value_.image)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("estimated_delivery_time")
        nullableStringAdapter.toJson(writer, value_.estimatedDeliveryTime)
        writer.name("estimated_takeaway_time")
        nullableStringAdapter.toJson(writer, value_.estimatedTakeawayTime)
        writer.name("is_open")
        booleanAdapter.toJson(writer, value_.isOpen)
        writer.name("open_hours_text")
        stringAdapter.toJson(writer, value_.openHoursText)
        writer.name("favorited")
        booleanAdapter.toJson(writer, value_.favorited)
        writer.name("featured_services")
        nullableListOfDishAdapter.toJson(writer, value_.featuredDishes)
        writer.name("minimum_free_delivery_order_price")
        nullableBigDecimalAdapter.toJson(writer, value_.minFreeOrderPrice)
        writer.name("minimum_order_amount")
        nullableBigDecimalAdapter.toJson(writer, value_.minOrderAmount)
        writer.name("delivery_always_paid")
        nullableBooleanAdapter.toJson(writer, value_.isDeliveryAlwaysPaid)
        writer.name("delivery_price")
        nullableBigDecimalAdapter.toJson(writer, value_.deliveryPrice)
        writer.name("orders_type")
        nullableListOfOrderTypeAdapter.toJson(writer, value_.allowedOrdersType)
        writer.name("provides_delivery")
        booleanAdapter.toJson(writer, value_.providesDelivery)
        writer.name("delivery_type")
        deliveryTypeAdapter.toJson(writer, value_.deliveryType)
        writer.name("layout_type")
        layoutTypeAdapter.toJson(writer, value_.layoutType)
        writer.name("important_description")
        nullableStringAdapter.toJson(writer, value_.importantDescription)
        writer.name("cutlery_available")
        booleanAdapter.toJson(writer, value_.cutleryAvailable)
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("hidden")
        booleanAdapter.toJson(writer, value_.hidden)
        writer.name("partner_legal_info")
        nullablePlaceLegalInfoAdapter.toJson(writer, value_.legalInfo)
        writer.name("available_courier_tasks")
        nullableListOfInstructionAdapter.toJson(writer, value_.availableCourierInstructions)
        writer.name("working_time_description")
        nullableStringAdapter.toJson(writer, value_.workingTimeDescription)
        writer.name("delivery_terms")
        listOfDeliveryTermAdapter.toJson(writer, value_.deliveryTerms)
        writer.name("likes_count")
        intAdapter.toJson(writer, value_.likesCount)
        writer.name("share_url")
        stringAdapter.toJson(writer, value_.shareUrl)
        writer.name("parent")
        nullablePlaceParentAdapter.toJson(writer, value_.parent)
        writer.name("attention_banners")
        listOfPlaceBannerAdapter.toJson(writer, value_.attentionBanners)
        writer.name("rating_info")
        ratingInfoAdapter.toJson(writer, value_.ratingInfo)
        writer.name("place_info_tags")
        // Both tag lists share one adapter, as in fromJson.
        listOfPlaceInfoTagAdapter.toJson(writer, value_.placeInfoTags)
        writer.name("delivery_info_tags")
        listOfPlaceInfoTagAdapter.toJson(writer, value_.deliveryInfoTags)
        writer.name("category")
        placeCategoryAdapter.toJson(writer, value_.category)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)
        writer.name("enable_promotion")
        // isJalriTo is written under "enable_promotion", the same key fromJson reads it from, so
        // a written Place reads back with the same value.
        nullableBooleanAdapter.toJson(writer, value_.isJalriTo)

        // Closes the object. Every key above is written on each call, so the output has the same
        // 49 names in the same order, apart from any null pairs the writer drops.
        writer.endObject()
    }
}
