/*
 * Converts the Verify response between JSON and a Verify object using Moshi. The constructor looks
 * up one adapter per value type from the supplied Moshi, and fields that share a type share that
 * adapter. fromJson walks the object's keys, matches each against options by index, and keeps the
 * values in local variables. Only after endObject does it build Verify, checking that the required
 * fields are present. toJson writes the same 18 keys in the options order. Both methods keep their
 * working state in locals, so the instance itself holds no per-call data.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.math.BigDecimal
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.payments.PaymentGateway

/**
 * A [JsonAdapter] implementation for the [Verify] class.
 */
class VerifyJsonAdapter(moshi: Moshi) : JsonAdapter<Verify>() {
    
    // JSON names, in the order used by selectName
    private val options: JsonReader.Options = JsonReader.Options.of(
        "delivery_price", "minimum_free_delivery_order_price", "minimum_order_amount",
        "discount_sum", "slots", "price", "delivery_always_paid",
        "promocode_verification_result", "promocode", "payment_types", "payment_gateway", "subtotals",
        "final_price", "banknote_denomination", "estimated_delivery_time",
        "estimated_takeaway_time", "high_demand", "action_item_groups"
    )
    
    /**
     * Shared by delivery_price, minimum_free_delivery_order_price and price. All three keys are
     * required, so fromJson turns a null result from this adapter into an error instead of storing
     * it.
     */
    private val deliveryPriceAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(),
        "deliveryPrice"
    )
    /**
     * Serves minimum_order_amount, discount_sum and final_price, which are all optional: a null
     * read is kept as null in Verify.
     */
    private val minimumOrderAmountAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(),
        "minimumOrderAmount"
    )
    /**
     * Reads the slots key. Types.newParameterizedType builds List<TimeSlotsPage>, so Moshi
     * resolves an adapter for the element type rather than for a raw List.
     */
    private val timeSlotsListAdapter: JsonAdapter<List<TimeSlotsPage>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TimeSlotsPage::class.java),
        emptySet(),
        "timeSlots"
    )
    /**
     * Kotlin's Boolean::class.java is the primitive boolean type; delivery_always_paid is
     * required, and fromJson turns a null read into an error.
     */
    private val isDeliveryAlwaysPaidAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isDeliveryAlwaysPaid"
    )
    /**
     * This one adapter decodes both promocode_verification_result and promocode, into two separate
     * Verify fields.
     */
    private val promoCodeVerificationAdapter: JsonAdapter<PromoCodeVerification?> = moshi.adapter(
        PromoCodeVerification::class.java,
        emptySet(),
        "promoCodeVerification"
    )
    /**
     * payment_types is required, so the list itself cannot be null, but it may be empty because no
     * size check is made.
     */
    private val paymentTypesListAdapter: JsonAdapter<List<PaymentType>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PaymentType::class.java),
        emptySet(),
        "paymentTypes"
    )

    private val paymentGatewayAdapter: JsonAdapter<PaymentGateway?> = moshi.adapter(
        PaymentGateway::class.java,
        emptySet(),
        "paymentGateway"
    )

    /**
     * Reads subtotals as List<SubtotalsResponse>; the key is optional and may be absent or null.
     */
    private val subtotalsListAdapter: JsonAdapter<List<SubtotalsResponse>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SubtotalsResponse::class.java),
        emptySet(),
        "subtotals"
    )

    /**
     * banknote_denomination is required as a non-null list whose elements are decoded as
     * BigDecimal.
     */
    private val banknoteDenominationListAdapter: JsonAdapter<List<BigDecimal>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BigDecimal::class.java),
        emptySet(),
        "banknoteDenomination"
    )

    /**
     * Also used for estimated_takeaway_time; both times are kept as raw strings with no parsing
     * here.
     */
    private val estimatedDeliveryTimeAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "estimatedDeliveryTime"
    )

    /**
     * Boolean::class.javaObjectType gives the boxed java.lang.Boolean, so a JSON null reads as
     * null and high_demand stays optional.
     */
    private val highDemandAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "highDemand"
    )

    /**
     * Reads the JSON key action_item_groups into the actionItems property; the two names differ,
     * so options and toJson must stay paired by hand.
     */
    private val actionItemsListAdapter: JsonAdapter<List<ActionItems>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ActionItems::class.java),
        emptySet(),
        "actionItems"
    )

    override fun fromJson(reader: JsonReader): Verify {
        reader.beginObject()
        // Every local starts as null. For a required key, null after the loop means the key never
        // appeared, and this is reported as a missing property when Verify is built.
        var deliveryPrice: BigDecimal? = null
        var minimumFreeDeliveryOrderPrice: BigDecimal? = null
        var minimumOrderAmount: BigDecimal? = null
        var discountSum: BigDecimal? = null
        var timeSlots: List<TimeSlotsPage>? = null
        var price: BigDecimal? = null
        var isDeliveryAlwaysPaid: Boolean? = null
        var promoCodeVerification: PromoCodeVerification? = null
        var promocodeVerificationNew: PromoCodeVerification? = null
        var paymentTypes: List<PaymentType>? = null
        var paymentGateway: PaymentGateway? = null
        var subtotals: List<SubtotalsResponse>? = null
        var finalPrice: BigDecimal? = null
        var banknoteDenomination: List<BigDecimal>? = null
        var estimatedDeliveryTime: String? = null
        var estimatedTakeawayTime: String? = null
        var highDemand: Boolean? = null
        var actionItems: List<ActionItems>? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, so each branch number must match the
            // position of its name there; inserting a name in the middle of options would shift
            // every later branch. A repeated key overwrites the earlier value, e.g. two price
            // entries keep the second.
            when (reader.selectName(options)) {
            // A required key that is present with JSON null fails at once with unexpectedNull,
            // naming both the Kotlin property and the JSON key, before the rest of the object is
            // read.
            0 -> deliveryPrice = deliveryPriceAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("deliveryPrice", "delivery_price", reader)
            1 -> minimumFreeDeliveryOrderPrice = deliveryPriceAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull(
                    "minimumFreeDeliveryOrderPrice",
                    "minimum_free_delivery_order_price",
                    reader
                )
            // Optional keys take whatever the adapter returns, null included, with no check.
            2 -> minimumOrderAmount = minimumOrderAmountAdapter.fromJson(reader)
            3 -> discountSum = minimumOrderAmountAdapter.fromJson(reader)
            4 -> timeSlots = timeSlotsListAdapter.fromJson(reader)
            5 -> price = deliveryPriceAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("price", "price", reader)
            6 -> isDeliveryAlwaysPaid = isDeliveryAlwaysPaidAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("isDeliveryAlwaysPaid", "delivery_always_paid", reader)
            7 -> promoCodeVerification = promoCodeVerificationAdapter.fromJson(reader)
            8 -> promocodeVerificationNew = promoCodeVerificationAdapter.fromJson(reader)
            9 -> paymentTypes = paymentTypesListAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("paymentTypes", "payment_types", reader)
            10 -> paymentGateway = paymentGatewayAdapter.fromJson(reader)
            11 -> subtotals = subtotalsListAdapter.fromJson(reader)
            12 -> finalPrice = minimumOrderAmountAdapter.fromJson(reader)
            13 -> banknoteDenomination = banknoteDenominationListAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull(
                    "banknoteDenomination",
                    "banknote_denomination",
                    reader
                )
            14 -> estimatedDeliveryTime = estimatedDeliveryTimeAdapter.fromJson(reader)
            15 -> estimatedTakeawayTime = estimatedDeliveryTimeAdapter.fromJson(reader)
            16 -> highDemand = highDemandAdapter.fromJson(reader)
            17 -> actionItems = actionItemsListAdapter.fromJson(reader)
            -1 -> {
                // Skip unknown properties
                reader.skipName()
                // skipName above has already discarded the unmatched key. skipValue then discards
                // its whole value, nested objects or arrays included, so the loop resumes at the
                // next key.
                reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object.
        reader.endObject()
        
        // Required values are checked in argument order, so when several keys are absent the first
        // in this list is reported, e.g. delivery_price before price. {"price": null} fails inside
        // the loop, while an object lacking price fails here.
        return Verify(
            deliveryPrice = deliveryPrice ?: throw Util.missingProperty("deliveryPrice", "delivery_price", reader),
            minimumFreeDeliveryOrderPrice = minimumFreeDeliveryOrderPrice ?: throw Util.missingProperty(
                "minimumFreeDeliveryOrderPrice",
                "minimum_free_delivery_order_price",
                reader
            ),
            minimumOrderAmount = minimumOrderAmount,
            discountSum = discountSum,
            timeSlots = timeSlots,
            price = price ?: throw Util.missingProperty("price", "price", reader),
            isDeliveryAlwaysPaid = isDeliveryAlwaysPaid ?: throw Util.missingProperty(
                "isDeliveryAlwaysPaid",
                "delivery_always_paid",
                reader
            ),
            promoCodeVerification = promoCodeVerification,
            promocodeVerificationNew = promocodeVerificationNew,
            paymentTypes = paymentTypes ?: throw Util.missingProperty("paymentTypes", "payment_types", reader),
            paymentGateway = paymentGateway,
            subtotals = subtotals,
            finalPrice = finalPrice,
            banknoteDenomination = banknoteDenomination ?: throw Util.missingProperty(
                "banknoteDenomination",
                "banknote_denomination",
                reader
            ),
            estimatedDeliveryTime = estimatedDeliveryTime,
            estimatedTakeawayTime = estimatedTakeawayTime,
            highDemand = highDemand,
            actionItems = actionItems
        )
    }

    /**
     * Writes every key in options order, including keys whose field is null. How a null field
     * appears depends on that field's adapter and the writer's settings.
     */
    override fun toJson(writer: JsonWriter, value_: Verify?) {
        // A null Verify is refused rather than written as JSON null; callers that need JSON null
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("delivery_price")
        deliveryPriceAdapter.toJson(writer, value_.deliveryPrice)
        writer.name("minimum_free_delivery_order_price")
        deliveryPriceAdapter.toJson(writer, value_.minimumFreeDeliveryOrderPrice)
        writer.name("minimum_order_amount")
        minimumOrderAmountAdapter.toJson(writer, value_.minimumOrderAmount)
        writer.name("discount_sum")
        minimumOrderAmountAdapter.toJson(writer, value_.discountSum)
        writer.name("slots")
        timeSlotsListAdapter.toJson(writer, value_.timeSlots)
        writer.name("price")
        deliveryPriceAdapter.toJson(writer, value_.price)
        writer.name("delivery_always_paid")
        isDeliveryAlwaysPaidAdapter.toJson(writer, value_.isDeliveryAlwaysPaid)
        writer.name("promocode_verification_result")
        promoCodeVerificationAdapter.toJson(writer, value_.promoCodeVerification)
        writer.name("promocode")
        promoCodeVerificationAdapter.toJson(writer, value_.promocodeVerificationNew)
        writer.name("payment_types")
        paymentTypesListAdapter.toJson(writer, value_.paymentTypes)
        writer.name("payment_gateway")
        paymentGatewayAdapter.toJson(writer, value_.paymentGateway)
        writer.name("subtotals")
        subtotalsListAdapter.toJson(writer, value_.subtotals)
        writer.name("final_price")
        minimumOrderAmountAdapter.toJson(writer, value_.finalPrice)
        writer.name("banknote_denomination")
        banknoteDenominationListAdapter.toJson(writer, value_.banknoteDenomination)
        writer.name("estimated_delivery_time")
        estimatedDeliveryTimeAdapter.toJson(writer, value_.estimatedDeliveryTime)
        writer.name("estimated_takeaway_time")
        estimatedDeliveryTimeAdapter.toJson(writer, value_.estimatedTakeawayTime)
        writer.name("high_demand")
        highDemandAdapter.toJson(writer, value_.highDemand)
        writer.name("action_item_groups")
        actionItemsListAdapter.toJson(writer, value_.actionItems)
        writer.endObject()
    }

    /**
     * Capacity 28 is the exact length of the result: 21 characters for GeneratedJsonAdapter(, 6
     * for Verify and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Verify").append(')')
    }
}
