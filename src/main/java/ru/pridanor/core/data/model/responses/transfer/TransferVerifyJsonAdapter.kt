/*
 * Converts TransferVerify to and from a JSON object with Moshi, one field at a time. The
 * constructor asks Moshi once for an adapter per value type and keeps each one for every later
 * call, so one instance serves many reads and writes. fromJson takes the object's keys in whatever
 * order they arrive and stores each decoded value in a local. It then checks the eight non-null
 * fields before building the object. toJson writes all twelve keys in one fixed order and hands
 * each value to its matching adapter.
 */
package ru.pridanor.core.data.model.responses.transfer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.math.BigDecimal

import com.squareup.moshi.internal.Util

import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.verifiy.PromoCodeVerification
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import ru.pridanor.core.data.model.responses.payments.PaymentGateway

class TransferVerifyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransferVerify>() {
    /**
     * Key names in index order. selectName returns a name's position in this list, and the when
     * branches in fromJson match on that number. Inserting or reordering a name shifts every later
     * index, so "slots", for example, must stay at 4 to match its branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "price", "delivery_price",
        "final_price", "slots", "delivery_always_paid", "minimum_free_delivery_order_price",
        "minimum_order_amount", "payment_types", "promocode_verification_result", "payment_gateway",
        "high_demand")

    /**
     * Reused for both required flags, success and delivery_always_paid, even though it is
     * requested under the first one's name.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "success")

    /**
     * A single adapter serves all four required amounts: price, delivery_price, final_price and
     * minimum_free_delivery_order_price.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(),
        "price")

    private val timeSlotsListAdapter: JsonAdapter<List<TimeSlotsPage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TimeSlotsPage::class.java), emptySet(),
        "slots")

    /**
     * Same BigDecimal type as bigDecimalAdapter, but typed as nullable, because fromJson stores
     * minimum_order_amount without a null check.
     */
    private val minimumOrderAmountAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(),
        "minimumOrderAmount")

    private val paymentTypesListAdapter: JsonAdapter<List<PaymentType>> = moshi.adapter(Types.newParameterizedType(List::class.java, PaymentType::class.java),
        emptySet(), "paymentTypes")

    private val promoCodeVerificationAdapter: JsonAdapter<PromoCodeVerification?> = moshi.adapter(PromoCodeVerification::class.java,
        emptySet(), "promoCodeVerification")

    private val paymentGatewayAdapter: JsonAdapter<PaymentGateway?> = moshi.adapter(PaymentGateway::class.java,
        emptySet(), "paymentGateway")

    /**
     * Requests the boxed Boolean type to match the nullable highDemand field, whereas
     * booleanAdapter asks for the primitive class.
     */
    private val highDemandAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "highDemand")

    /**
     * Every local starts as null, so after the loop null means the key never appeared. A key that
     * repeats simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): TransferVerify {
        reader.beginObject()
        var success: Boolean? = null
        var price: BigDecimal? = null
        var deliveryPrice: BigDecimal? = null
        var finalPrice: BigDecimal? = null
        var slots: List<TimeSlotsPage>? = null
        var deliveryAlwaysPaid: Boolean? = null
        var minimumFreeDeliveryOrderPrice: BigDecimal? = null
        var minimumOrderAmount: BigDecimal? = null
        var paymentTypes: List<PaymentType>? = null
        var promoCodeVerification: PromoCodeVerification? = null
        var paymentGateway: PaymentGateway? = null
        var highDemand: Boolean? = null
        while (reader.hasNext()) {
            // Example: for {"price": 5, "foo": 1}, "price" selects index 1 and is read by
            // bigDecimalAdapter. "foo" gives -1, and both its name and value are skipped. The read
            // then fails at the first post-loop check, because success is missing.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key must have both its name and its value consumed. Otherwise the
                    // next selectName would land on the unread value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails right here, naming both the
                    // Kotlin property and the JSON key, before the rest of the object is read.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                }
                1 -> {
                    price = bigDecimalAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }
                2 -> {
                    deliveryPrice = bigDecimalAdapter.fromJson(reader)
                    if (deliveryPrice == null) {
                        throw Util.unexpectedNull("deliveryPrice", "delivery_price", reader)
                    }
                }
                3 -> {
                    finalPrice = bigDecimalAdapter.fromJson(reader)
                    if (finalPrice == null) {
                        throw Util.unexpectedNull("finalPrice", "final_price", reader)
                    }
                }
                4 -> {
                    slots = timeSlotsListAdapter.fromJson(reader)
                    if (slots == null) {
                        throw Util.unexpectedNull("slots", "slots", reader)
                    }
                }
                5 -> {
                    deliveryAlwaysPaid = booleanAdapter.fromJson(reader)
                    if (deliveryAlwaysPaid == null) {
                        throw Util.unexpectedNull("deliveryAlwaysPaid", "delivery_always_paid", reader)
                    }
                }
                6 -> {
                    minimumFreeDeliveryOrderPrice = bigDecimalAdapter.fromJson(reader)
                    if (minimumFreeDeliveryOrderPrice == null) {
                        throw Util.unexpectedNull("minimumFreeDeliveryOrderPrice",
                            "minimum_free_delivery_order_price", reader)
                    }
                }
                // Indices 7, 9, 10 and 11 are optional, so their values are stored without a check
                // and stay null when the key is missing.
                7 -> minimumOrderAmount = minimumOrderAmountAdapter.fromJson(reader)
                8 -> {
                    paymentTypes = paymentTypesListAdapter.fromJson(reader)
                    if (paymentTypes == null) {
                        throw Util.unexpectedNull("paymentTypes", "payment_types", reader)
                    }
                }
                9 -> promoCodeVerification = promoCodeVerificationAdapter.fromJson(reader)
                10 -> paymentGateway = paymentGatewayAdapter.fromJson(reader)
                11 -> highDemand = highDemandAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Absent required keys are caught only after endObject, and in this fixed order, so the
        // error reports the first missing one starting from success.
        if (success == null) {
            throw Util.missingProperty("success", "success", reader)
        }
        if (price == null) {
            throw Util.missingProperty("price", "price", reader)
        }
        if (deliveryPrice == null) {
            throw Util.missingProperty("deliveryPrice", "delivery_price", reader)
        }
        if (finalPrice == null) {
            throw Util.missingProperty("finalPrice", "final_price", reader)
        }
        if (slots == null) {
            throw Util.missingProperty("slots", "slots", reader)
        }
        if (deliveryAlwaysPaid == null) {
            throw Util.missingProperty("deliveryAlwaysPaid", "delivery_always_paid", reader)
        }
        if (minimumFreeDeliveryOrderPrice == null) {
            throw Util.missingProperty("minimumFreeDeliveryOrderPrice",
                "minimum_free_delivery_order_price", reader)
        }
        if (paymentTypes == null) {
            throw Util.missingProperty("paymentTypes", "payment_types", reader)
        }
        // The checks above smart-cast all eight required locals to non-null, while the four
        // optional ones pass through as read.
        return TransferVerify(
            success = success,
            price = price,
            deliveryPrice = deliveryPrice,
            finalPrice = finalPrice,
            slots = slots,
            deliveryAlwaysPaid = deliveryAlwaysPaid,
            minimumFreeDeliveryOrderPrice = minimumFreeDeliveryOrderPrice,
            minimumOrderAmount = minimumOrderAmount,
            paymentTypes = paymentTypes,
            promoCodeVerification = promoCodeVerification,
            paymentGateway = paymentGateway,
            highDemand = highDemand
        )
    }

    /**
     * A null value throws instead of writing JSON null. Callers that need null must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TransferVerify?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // These key names must match the @Json names on TransferVerify and the options list, or a
        // written object will not read back with its values.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("price")
        bigDecimalAdapter.toJson(writer, value_.price)
        writer.name("delivery_price")
        bigDecimalAdapter.toJson(writer, value_.deliveryPrice)
        writer.name("final_price")
        bigDecimalAdapter.toJson(writer, value_.finalPrice)
        writer.name("slots")
        timeSlotsListAdapter.toJson(writer, value_.slots)
        writer.name("delivery_always_paid")
        booleanAdapter.toJson(writer, value_.deliveryAlwaysPaid)
        writer.name("minimum_free_delivery_order_price")
        bigDecimalAdapter.toJson(writer, value_.minimumFreeDeliveryOrderPrice)
        writer.name("minimum_order_amount")
        minimumOrderAmountAdapter.toJson(writer, value_.minimumOrderAmount)
        writer.name("payment_types")
        paymentTypesListAdapter.toJson(writer, value_.paymentTypes)
        writer.name("promocode_verification_result")
        promoCodeVerificationAdapter.toJson(writer, value_.promoCodeVerification)
        writer.name("payment_gateway")
        paymentGatewayAdapter.toJson(writer, value_.paymentGateway)
        writer.name("high_demand")
        highDemandAdapter.toJson(writer, value_.highDemand)
        writer.endObject()
    }

    /**
     * The capacity 36 is the exact length: 21 characters for "GeneratedJsonAdapter(", 14 for
     * "TransferVerify" and 1 for ")".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TransferVerify").append(')')
    }
}
