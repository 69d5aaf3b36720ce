/*
 * Reads and writes TransferVerifyList as a JSON object whose only recognised key is "courier",
 * which holds a ResultResponse of TransferVerify. Any other key is skipped on read. The nested
 * value is passed to the adapter Moshi returns for that parameterized type. A "courier" key that
 * is null or absent makes fromJson throw, so every TransferVerifyList it returns has a courier.
 */
package ru.pridanor.core.data.model.responses.transfer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import ru.pridanor.core.data.model.responses.ResultResponse

class TransferVerifyListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransferVerifyList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("courier")

    /**
     * Built with Types.newParameterizedType so that Moshi resolves ResultResponse with
     * TransferVerify as its type argument rather than as the raw class.
     */
    private val transferVerifyResponseAdapter: JsonAdapter<ResultResponse<TransferVerify>> =
        moshi.adapter(Types.newParameterizedType(ResultResponse::class.java,
        TransferVerify::class.java), emptySet(), "courier")

    override fun fromJson(reader: JsonReader): TransferVerifyList {
        reader.beginObject()
        var response: ResultResponse<TransferVerify>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    response = transferVerifyResponseAdapter.fromJson(reader)
                    if (response == null) {
                        throw Util.unexpectedNull("courier", "courier", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A null here can only mean "courier" never appeared, since an explicit null already threw
        // inside the loop.
        if (response == null) {
            throw Util.missingProperty("courier", "courier", reader)
        }
        return TransferVerifyList(
            courier = response
        )
    }

    override fun toJson(writer: JsonWriter, value_: TransferVerifyList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("courier")
        transferVerifyResponseAdapter.toJson(writer, value_.courier)
        writer.endObject()
    }

    /**
     * 40 is the exact length: 21 characters for "GeneratedJsonAdapter(", 18 for
     * "TransferVerifyList" and 1 for ")".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TransferVerifyList").append(')')
    }
}
