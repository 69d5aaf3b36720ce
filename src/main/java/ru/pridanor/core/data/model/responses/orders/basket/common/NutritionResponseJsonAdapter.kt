/*
 * Converts NutritionResponse to and from JSON with Moshi, where all four nutrition values are
 * optional floats. fromJson fills locals from whichever keys appear and builds the response,
 * leaving absent or null values as null. toJson always writes all four keys in table order.
 */
package ru.pridanor.core.data.model.responses.orders.basket.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NutritionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NutritionResponse>() {

    private val options = JsonReader.Options.of(
        "calories",
        "protein",
        "fat",
        "carbohydrate",
    )

    /**
     * One boxed Float adapter serves all four fields, so a null value passes through.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "calories")

    override fun fromJson(reader: JsonReader): NutritionResponse {
        var calories: Float? = null
        var protein: Float? = null
        var fat: Float? = null
        var carbohydrate: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The indices follow the options list, so "fat" gives 2.
            when (reader.selectName(options)) {
                0 -> {
                    calories = floatAdapter.fromJson(reader)
                    }
                1 -> {
                    protein = floatAdapter.fromJson(reader)
                }
                2 -> {
                    fat = floatAdapter.fromJson(reader)
                }
                3 -> {
                    carbohydrate = floatAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unknown key, such as an extra nutrient, is skipped along with its value
                    // and raises no error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NutritionResponse(
            calories = calories,
            protein = protein,
            fat = fat,
            carbohydrate = carbohydrate
        )
    }

    override fun toJson(writer: JsonWriter, value: NutritionResponse?) {
        // A top-level null is refused, but the individual fields may be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("calories")
        floatAdapter.toJson(writer, value.calories)
        writer.name("protein")
        floatAdapter.toJson(writer, value.protein)
        writer.name("fat")
        floatAdapter.toJson(writer, value.fat)
        writer.name("carbohydrate")
        floatAdapter.toJson(writer, value.carbohydrate)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 is 21 characters for the prefix, 17 for NutritionResponse and 1 for the
        // closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("NutritionResponse").append(')')
        }
    }
}
