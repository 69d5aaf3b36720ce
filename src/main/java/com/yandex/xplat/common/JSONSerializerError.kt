/*
 * Builds serialization errors whose message and optional platform cause are passed up to YSError;
 * the factories differ only in message text and cause.
 */
package com.yandex.xplat.common

import annotations.ExperimentalApi
import app.promise.JsonKind

open class JSONSerializerError(
    override val message: String,
    platformError: Throwable? = null
) : YSError(message, platformError) {
  companion object {
    @ExperimentalApi
    fun fromItem(item: String? = null, inner: Throwable? = null): JSONSerializerError {
        return JSONSerializerError("Unable to JSON-deserialize object \"${item.orEmpty()}\"", inner)
    }

    @ExperimentalApi
    fun fromKind(kind: JsonKind): JSONSerializerError {
        return JSONSerializerError("Unable to JSON-deserialize object: ${kind.name}")
    }

    @ExperimentalApi
    fun fromInner(inner: Throwable?): JSONSerializerError {
        return JSONSerializerError("Unable to JSON-serialize object", Throwable(inner?.message))
    }
  }
}
