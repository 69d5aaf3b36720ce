/*
 * Builds parse errors for JSON values only through companion factories, because the constructor is
 * private. Each factory embeds the describeJson output of the offending item. Where they are
 * given, it also adds the queried key and the kindName of the expected kind, so the message alone
 * shows what failed and where.
 */
package com.yandex.xplat.common

import annotations.ExperimentalApi
import app.promise.JsonKind
import app.promise.JsonValue
import json.describeJson
import json.kindName

open class JSONParsingError private constructor(message: String) : YSError(message) {
  companion object {
    @ExperimentalApi
    fun fromCastFailure(item: JsonValue, target: JsonKind) : JSONParsingError {
        return JSONParsingError("Failed to cast JSONItem of kind \"${kindName(item.kind)}\" to kind \"${kindName(target)}\", json: \"${describeJson(item)}\"")
    }

    @ExperimentalApi
    fun fromMissingKey(item: JsonValue, key: String) : JSONParsingError {
        return JSONParsingError("Failed to query MapJSONItem for key \"$key\", json: \"${describeJson(item)}\"")
    }

    @ExperimentalApi
    fun fromQueryFailure(item: JsonValue, key: String, target: JsonKind) : JSONParsingError {
        return JSONParsingError("Failed to query MapJSONItem for key \"$key\" of kind \"${kindName(target)}\", json: \"${describeJson(item)}\"")
    }

    @ExperimentalApi
    fun fromDeserializationError(item: JsonValue, error: YSError) : JSONParsingError {
        return JSONParsingError("Failed to deserialize JSONItem: \"${describeJson(item)}\", error: \"${error.message}\"")
    }

    @ExperimentalApi
    fun fromUnknownError(item: JsonValue, error: Any): JSONParsingError {
        return JSONParsingError("Failed to deserialize JSONItem: \"${describeJson(item)}\", unknown error: \"${error}\"")
    }
  }
}
