package json

import app.promise.JsonKind
import app.promise.JsonValue
import app.promise.MoshiJsonSerializer

fun kindName(kind: JsonKind): String = kind.name.lowercase()

/**
 * The JSON text of a map or an array; other values are named by their kind.
 */
fun describeJson(item: JsonValue): String =
    MoshiJsonSerializer().serialize(item).getValueOrNull() ?: "<${kindName(item.kind)}>"
