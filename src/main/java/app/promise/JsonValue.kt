/*
 * Base of the JSON tree, in which each node carries a JsonKind. Callers narrow a node with asX,
 * which returns null when the kind does not match. They can also use requireX, which throws a
 * JSONParsingError built from the node and the expected kind.
 */
package app.promise

import com.yandex.xplat.common.JSONParsingError

@Suppress("UnnecessaryAbstractClass")
public abstract class JsonValue protected constructor(
@Suppress("MemberVisibilityCanBePrivate")
public val kind: JsonKind
) {

    public open fun isArray(): Boolean = kind == JsonKind.ARRAY
    public open fun isMap(): Boolean = kind == JsonKind.MAP
    public open fun isString(): Boolean = kind == JsonKind.STRING

    /**
     * The kind check decides the result, so a subclass whose kind disagrees with its class gets
     * null or a ClassCastException.
     */
    public open fun asArray(): JsonArray? = if (isArray()) this as JsonArray else null
    public open fun asMap(): RequestParams? = if (isMap()) this as RequestParams else null
    public open fun asString(): StringValue? = if (isString()) this as StringValue else null


    public open fun requireArray(): JsonArray =
        asArray() orThrow JSONParsingError.fromCastFailure(this, JsonKind.ARRAY)

    public open fun requireMap(): RequestParams =
        asMap() orThrow JSONParsingError.fromCastFailure(this, JsonKind.MAP)

    public open fun requireString(): StringValue =
        asString() orThrow JSONParsingError.fromCastFailure(this, JsonKind.STRING)
}

/**
 * Returns the receiver if it is non-null and otherwise throws the error. The error is built before
 * the call, even when it is not thrown.
 */
private infix fun <T : Any> T?.orThrow(error: Throwable): T = this ?: throw error
