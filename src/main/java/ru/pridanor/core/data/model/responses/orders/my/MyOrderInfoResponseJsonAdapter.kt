/*
 * Converts the order-info JSON object to and from MyOrderInfoResponse with Moshi. Each field is
 * handed to a child adapter that the constructor fetches once from the Moshi instance. fromJson
 * matches each key to an options index, keeps the decoded value in a local variable, and builds
 * the response only after the whole object is read. toJson writes the same 21 keys back in options
 * order. Fifteen fields are required and fail when null or absent, while to_address, place,
 * guest_count, action_button, display_rating and courier may be null.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.order.state.OrderState
import ru.pridanor.core.data.model.responses.orders.OrderType

/**
 * The child adapters are its only fields, and fromJson keeps all parsing progress in local
 * variables, so no state carries over from one call to the next.
 */
class MyOrderInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MyOrderInfoResponse>() {
    /**
     * The position of a name in this list is the index that selectName returns and the when branch
     * in fromJson that handles it; for example "order_type" sits at 4. Inserting or reordering a
     * name means renumbering those branches. toJson spells its names out separately, so it must be
     * edited as well.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "display_state",
            "progress_bar", "number", "order_type", "state", "display_order_type",
            "display_date_of_visit", "from_address", "to_address", "place", "guest_count",
            "services", "action_button", "totals", "cancellable", "can_be_reviewed",
            "display_rating", "can_send_tips", "courier", "children")

    /**
     * This one String adapter is shared by id, number, display_order_type and
     * display_date_of_visit. The trailing "id" argument only labels the field in Moshi's lookup
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val displayStateAdapter: JsonAdapter<MyOrderInfoStateResponse> =
            moshi.adapter(MyOrderInfoStateResponse::class.java, emptySet(), "displayState")

    /**
     * List types are built with Types.newParameterizedType so that Moshi sees the element type. A
     * bare List::class.java loses it to erasure, and the elements would not be decoded as
     * MyOrderInfoProgressBarStepResponse.
     */
    private val progressBarAdapter: JsonAdapter<List<MyOrderInfoProgressBarStepResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            MyOrderInfoProgressBarStepResponse::class.java), emptySet(), "progressBar")

    private val orderTypeAdapter: JsonAdapter<OrderType> = moshi.adapter(OrderType::class.java,
            emptySet(), "orderType")

    private val stateAdapter: JsonAdapter<OrderState> = moshi.adapter(OrderState::class.java,
            emptySet(), "state")

    private val fromAddressAdapter: JsonAdapter<MyOrderInfoAddressResponse> =
            moshi.adapter(MyOrderInfoAddressResponse::class.java, emptySet(), "fromAddress")

    private val toAddressAdapter: JsonAdapter<MyOrderInfoAddressResponse> =
            moshi.adapter(MyOrderInfoAddressResponse::class.java, emptySet(), "toAddress")

    private val placeAdapter: JsonAdapter<MyOrderInfoPlaceResponse> =
            moshi.adapter(MyOrderInfoPlaceResponse::class.java, emptySet(), "place")

    private val guestCountAdapter: JsonAdapter<MyOrderInfoGuestCountResponse> =
            moshi.adapter(MyOrderInfoGuestCountResponse::class.java, emptySet(), "guestCount")

    private val servicesAdapter: JsonAdapter<List<MyOrderInfoServiceItemResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            MyOrderInfoServiceItemResponse::class.java), emptySet(), "services")

    private val actionButtonAdapter: JsonAdapter<MyOrderInfoActionButtonResponse> =
            moshi.adapter(MyOrderInfoActionButtonResponse::class.java, emptySet(), "actionButton")

    private val totalsAdapter: JsonAdapter<List<MyOrderInfoTotalResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            MyOrderInfoTotalResponse::class.java), emptySet(), "totals")

    /**
     * This one Boolean adapter is shared by cancellable, can_be_reviewed and can_send_tips.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "cancellable")

    private val displayRatingAdapter: JsonAdapter<MyOrderInfoRatingResponse> =
            moshi.adapter(MyOrderInfoRatingResponse::class.java, emptySet(), "displayRating")

    private val courierAdapter: JsonAdapter<MyOrderInfoCourierResponse> =
            moshi.adapter(MyOrderInfoCourierResponse::class.java, emptySet(), "courier")

    private val childrenAdapter: JsonAdapter<List<MyOrderInfoChildResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            MyOrderInfoChildResponse::class.java), emptySet(), "children")

    /**
     * The capacity of 41 matches the 21 + 19 + 1 characters appended, so the builder never has to
     * grow.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MyOrderInfoResponse").append(')')
    }

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, so the last one
     * wins. A required key whose value is JSON null fails at once with unexpectedNull, which
     * records the reader's path. A required key that never appears fails only after endObject,
     * with missingProperty. Both exceptions name the Kotlin property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): MyOrderInfoResponse {
        // All locals start as null, meaning "not seen". Because a present null on a required key
        // throws inside the loop, a required local that is still null after the loop can only mean
        // the key was absent.
        var orderId: String? = null
        var displayState: MyOrderInfoStateResponse? = null
        var progressBar: List<MyOrderInfoProgressBarStepResponse>? = null
        var number: String? = null
        var orderType: OrderType? = null
        var state: OrderState? = null
        var displayOrderType: String? = null
        var displayDateOfVisit: String? = null
        var fromAddress: MyOrderInfoAddressResponse? = null
        var toAddress: MyOrderInfoAddressResponse? = null
        var place: MyOrderInfoPlaceResponse? = null
        var guestCount: MyOrderInfoGuestCountResponse? = null
        var services: List<MyOrderInfoServiceItemResponse>? = null
        var actionButton: MyOrderInfoActionButtonResponse? = null
        var totals: List<MyOrderInfoTotalResponse>? = null
        var cancellable: Boolean? = null
        var canBeReviewed: Boolean? = null
        var displayRating: MyOrderInfoRatingResponse? = null
        var canSendTips: Boolean? = null
        var courier: MyOrderInfoCourierResponse? = null
        var children: List<MyOrderInfoChildResponse>? = null
        // beginObject makes the reader reject input whose next token is not a JSON object, before
        // any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the options index of a matching name, or -1 for a name not in the
            // list.
            when (reader.selectName(options)) {
                0 -> {
                    orderId = stringAdapter.fromJson(reader)
                    // The child adapter returns null for a JSON null value. This check turns that
                    // into an immediate error for a required field instead of letting it reach the
                    // constructor.
                    if (orderId == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    displayState = displayStateAdapter.fromJson(reader)
                    if (displayState == null) {
                        throw Util.unexpectedNull("displayState", "display_state", reader)
                    }
                }
                2 -> {
                    progressBar = progressBarAdapter.fromJson(reader)
                    if (progressBar == null) {
                        throw Util.unexpectedNull("progressBar", "progress_bar", reader)
                    }
                }
                3 -> {
                    number = stringAdapter.fromJson(reader)
                    if (number == null) {
                        throw Util.unexpectedNull("number", "number", reader)
                    }
                }
                4 -> {
                    orderType = orderTypeAdapter.fromJson(reader)
                    if (orderType == null) {
                        throw Util.unexpectedNull("orderType", "order_type", reader)
                    }
                }
                5 -> {
                    state = stateAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                }
                6 -> {
                    displayOrderType = stringAdapter.fromJson(reader)
                    if (displayOrderType == null) {
                        throw Util.unexpectedNull("displayOrderType", "display_order_type", reader)
                    }
                }
                7 -> {
                    displayDateOfVisit = stringAdapter.fromJson(reader)
                    if (displayDateOfVisit == null) {
                        throw Util.unexpectedNull("displayDateOfVisit", "display_date_of_visit", reader)
                    }
                }
                8 -> {
                    fromAddress = fromAddressAdapter.fromJson(reader)
                    if (fromAddress == null) {
                        throw Util.unexpectedNull("fromAddress", "from_address", reader)
                    }
                }
                9 -> {
                    // This is an optional field, so null is kept. An explicit null after an
                    // earlier value for the same key replaces that value with null.
                    toAddress = toAddressAdapter.fromJson(reader)
                }
                10 -> {
                    place = placeAdapter.fromJson(reader)
                }
                11 -> {
                    guestCount = guestCountAdapter.fromJson(reader)
                }
                12 -> {
                    services = servicesAdapter.fromJson(reader)
                    if (services == null) {
                        throw Util.unexpectedNull("services", "services", reader)
                    }
                }
                13 -> {
                    actionButton = actionButtonAdapter.fromJson(reader)
                }
                14 -> {
                    totals = totalsAdapter.fromJson(reader)
                    if (totals == null) {
                        throw Util.unexpectedNull("totals", "totals", reader)
                    }
                }
                15 -> {
                    cancellable = booleanAdapter.fromJson(reader)
                    if (cancellable == null) {
                        throw Util.unexpectedNull("cancellable", "cancellable", reader)
                    }
                }
                16 -> {
                    canBeReviewed = booleanAdapter.fromJson(reader)
                    if (canBeReviewed == null) {
                        throw Util.unexpectedNull("canBeReviewed", "can_be_reviewed", reader)
                    }
                }
                17 -> {
                    displayRating = displayRatingAdapter.fromJson(reader)
                }
                18 -> {
                    canSendTips = booleanAdapter.fromJson(reader)
                    if (canSendTips == null) {
                        throw Util.unexpectedNull("canSendTips", "can_send_tips", reader)
                    }
                }
                19 -> {
                    courier = courierAdapter.fromJson(reader)
                }
                20 -> {
                    children = childrenAdapter.fromJson(reader)
                    if (children == null) {
                        throw Util.unexpectedNull("children", "children", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the entire value, including nested objects or arrays, so
                    // unknown keys are ignored instead of failing the parse.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the constructor so the closing brace is consumed and every key has
        // been seen before the missing-field checks below.
        reader.endObject()
        // Each required argument falls back to missingProperty. For example, an object with every
        // key except "totals" reaches this point with totals still null and throws for "totals".
        // An object lacking only "courier" builds normally, with courier set to null.
        return MyOrderInfoResponse(
            id = orderId ?: throw Util.missingProperty("id", "id", reader),
            displayState = displayState ?: throw Util.missingProperty("displayState", "display_state", reader),
            progressBar = progressBar ?: throw Util.missingProperty("progressBar", "progress_bar", reader),
            number = number ?: throw Util.missingProperty("number", "number", reader),
            orderType = orderType ?: throw Util.missingProperty("orderType", "order_type", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            displayOrderType = displayOrderType ?: throw Util.missingProperty("displayOrderType", "display_order_type", reader),
            displayDateOfVisit = displayDateOfVisit ?: throw Util.missingProperty("displayDateOfVisit", "display_date_of_visit", reader),
            fromAddress = fromAddress ?: throw Util.missingProperty("fromAddress", "from_address", reader),
            toAddress = toAddress,
            place = place,
            guestCount = guestCount,
            services = services ?: throw Util.missingProperty("services", "services", reader),
            actionButton = actionButton,
            totals = totals ?: throw Util.missingProperty("totals", "totals", reader),
            cancellable = cancellable ?: throw Util.missingProperty("cancellable", "cancellable", reader),
            canBeReviewed = canBeReviewed ?: throw Util.missingProperty("canBeReviewed", "can_be_reviewed", reader),
            displayRating = displayRating,
            canSendTips = canSendTips ?: throw Util.missingProperty("canSendTips", "can_send_tips", reader),
            courier = courier,
            children = children ?: throw Util.missingProperty("children", "children", reader)
        )
    }

    /**
     * toJson has no null handling of its own for the top-level value. Callers that need to write
     * null wrap this adapter with nullSafe(), which deals with null before this method runs.
     */
    override fun toJson(writer: JsonWriter, value: MyOrderInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, whatever the field values are. The names
        // of optional fields are always passed to the writer. With Moshi's default writer
        // settings, a name whose value is null is dropped unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("display_state")
        displayStateAdapter.toJson(writer, value.displayState)
        writer.name("progress_bar")
        progressBarAdapter.toJson(writer, value.progressBar)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("order_type")
        orderTypeAdapter.toJson(writer, value.orderType)
        writer.name("state")
        stateAdapter.toJson(writer, value.state)
        writer.name("display_order_type")
        stringAdapter.toJson(writer, value.displayOrderType)
        writer.name("display_date_of_visit")
        stringAdapter.toJson(writer, value.displayDateOfVisit)
        writer.name("from_address")
        fromAddressAdapter.toJson(writer, value.fromAddress)
        writer.name("to_address")
        toAddressAdapter.toJson(writer, value.toAddress)
        writer.name("place")
        placeAdapter.toJson(writer, value.place)
        writer.name("guest_count")
        guestCountAdapter.toJson(writer, value.guestCount)
        writer.name("services")
        servicesAdapter.toJson(writer, value.services)
        writer.name("action_button")
        actionButtonAdapter.toJson(writer, value.actionButton)
        writer.name("totals")
        totalsAdapter.toJson(writer, value.totals)
        writer.name("cancellable")
        booleanAdapter.toJson(writer, value.cancellable)
        writer.name("can_be_reviewed")
        booleanAdapter.toJson(writer, value.canBeReviewed)
        writer.name("display_rating")
        displayRatingAdapter.toJson(writer, value.displayRating)
        writer.name("can_send_tips")
        booleanAdapter.toJson(writer, value.canSendTips)
        writer.name("courier")
        courierAdapter.toJson(writer, value.courier)
        writer.name("children")
        // The list is written through the child adapter, which writes each element in turn. An
        // empty list becomes an empty JSON array.
        childrenAdapter.toJson(writer, value.children)
        writer.endObject()
    }
}
