/*
 * Reads and writes OrderItemRequest as a JSON object with the keys service_id, count, addons and
 * comment. fromJson collects each field into a nullable local, then picks a construction path.
 * When comment was present it calls the primary constructor directly. When comment was absent it
 * calls the defaults constructor through reflection, so the declared default for comment applies.
 * The reflected constructor is looked up once and cached in a volatile field.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class OrderItemRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OrderItemRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("service_id",
        "count", "addons", "comment")

    private val dishIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "dishId")

    private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    private val addonsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "addons")

    private val commentAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "comment")

    /**
     * Cached reflective handle to the defaults constructor; volatile so a handle found on one
     * thread is visible to others, and a race only repeats the lookup of the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<OrderItemRequest>? = null

    override fun toString(): String {
        // 38 is the exact length of the result: 21 for the prefix, 16 for the class name and 1 for
        // the parenthesis.
        val s = StringBuilder(38)

        s.append("GeneratedJsonAdapter(").append("OrderItemRequest").append(')')

        return s.toString()
    }

    override fun fromJson(reader: JsonReader): OrderItemRequest  {
        reader.beginObject()

        // Bit mask of parameters still needing their default, where -1 marks all of them; only bit
        // 3 (value 8), the comment parameter, is ever cleared.
        var index = -1
        var dishId: String? = null
        var count: Int? = null
        var addons: List<String>? = null
        var comment: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dishId = dishIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dishId",
                        "service_id", reader)
                }
                1 -> {
                    count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                }
                2 -> {
                    addons = addonsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addons",
                        "addons", reader)
                }
                3 -> {
                    // An explicit JSON null is kept as null and still counts as present, so the
                    // default empty string is not applied.
                    comment = commentAdapter.fromJson(reader)
                    // -1 and the inverse of 8 gives -9, the value tested after the loop.
                    index = index and 8.inv()
                }
            }
        }
        reader.endObject()

        // -9 means comment was present, so all four arguments are known and the ordinary
        // constructor suffices.
        if (index == -9) {
            return OrderItemRequest(
                dishId = dishId ?: throw Util.missingProperty("dishId", "service_id",
                    reader),
                count = count ?: throw Util.missingProperty("count", "count",
                    reader),
                addons = addons ?: throw Util.missingProperty("addons", "addons",
                    reader),
                comment = comment)
        } else {
            val localConstructor: Constructor<OrderItemRequest>? = this.constructorRef
            // The parameters are the four properties, an int mask and the marker type. The mask
            // arrives as -1, and comment is the only parameter with a default, so only its bit has
            // an effect and comment becomes the empty string.
            val constructor = localConstructor ?: OrderItemRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, List::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // Required values are still checked before the reflective call, and the trailing null
            // fills the marker slot.
            return constructor.newInstance(dishId ?: throw Util.missingProperty("dishId", "service_id", reader),
                count ?: throw Util.missingProperty("count", "count", reader),
                addons ?: throw Util.missingProperty("addons", "addons", reader),
                comment,
                index,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrderItemRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("service_id")
        this.dishIdAdapter.toJson(writer, value_.dishId)

        writer.name("count")
        this.countAdapter.toJson(writer, value_.count)

        writer.name("addons")
        this.addonsAdapter.toJson(writer, value_.addons)

        writer.name("comment")
        // comment is written even when null; whether its key then appears follows the writer's
        // serializeNulls setting.
        this.commentAdapter.toJson(writer, value_.comment)

        writer.endObject()
    }
}
