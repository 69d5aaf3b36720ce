/*
 * Tags each JsonValue node, and JsonConverter.unwrap switches on this tag to pick its cast.
 */
package app.promise

public enum class JsonKind {
    INTEGER,
    DOUBLE,
    STRING,
    BOOLEAN,
    NULL,
    MAP,
    ARRAY,
}
