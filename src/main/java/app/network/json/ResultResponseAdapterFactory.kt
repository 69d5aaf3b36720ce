/*
 * Provides a Moshi adapter for parameterized ResultResponse types that decodes a body as either
 * Success or Failure. The factory captures the first type argument. The adapter first scans a
 * peeked copy of the object for a non-null "error" field without consuming the real reader. It
 * then decodes the real stream either as the bare argument type wrapped in Success, or as
 * ResultResponse.Failure parameterized by that argument. Serialization is not supported and always
 * throws.
 */
package app.network.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ResultResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Выбирает адаптер успешного ответа или ошибки в зависимости от того, пустое ли поле "error".
 */
object ResultResponseAdapterFactory: JsonAdapter.Factory {

    private val errorFieldOptions: JsonReader.Options =
        JsonReader.Options.of("error")

    private class ResultResponseJsonAdapter(
        private val subType: Type,
        private val moshi: Moshi,
    ) : JsonAdapter<ResultResponse<*>>() {

        // Works on a peeked copy, so the real reader stays at the object start. Only top-level
        // names are checked and other values are skipped whole. It returns false at the first
        // non-null error value, and true when the key is missing or null.
        private fun isErrorNull(jsonReader: JsonReader): Boolean =
            jsonReader.peekJson().run {
                beginObject()
                while (hasNext()) {
                    when (selectName(errorFieldOptions)) {
                        0 -> {
                            // Conformance to the contract "error": <value>
                            if (peek() != JsonReader.Token.NULL) return false
                        }
                        else -> skipValue()
                    }
                }
                true
            }

        override fun fromJson(reader: JsonReader): ResultResponse<*> {
            return if (isErrorNull(reader)) {
                // A null-error body decodes with the full type argument and is wrapped in Success.
                moshi.adapter<Any>(subType).fromJson(reader).let { ResultResponse.Success(it) }
            } else {
                // A non-null error decodes as Failure of the captured type argument. A null decode
                // result raises Moshi's unexpected-null JsonDataException naming the error field.
                moshi.adapter<ResultResponse<*>>(
                    Types.newParameterizedTypeWithOwner(
                        ResultResponse::class.java,
                        ResultResponse.Failure::class.java,
                        subType,
                    )
                ).fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
            }
        }

        override fun toJson(writer: JsonWriter, value: ResultResponse<*>?) =
            throw UnsupportedOperationException("Can't serialize ResultResponse")
    }

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // A raw ResultResponse without type arguments returns null, letting Moshi try other
        // factories.
        return if (Types.getRawType(type) == ResultResponse::class.java && type is ParameterizedType) {
            val subType = type.actualTypeArguments.first()
            ResultResponseJsonAdapter(
                subType = subType,
                moshi = moshi,
            )
        } else {
            null
        }
    }
}
