/*
 * Wraps the string in «» if it contains any Cyrillic letter; otherwise returns it unchanged.
 */
package app.util

fun String.wrapCyrillicInGuillemets(): String {
    return if (Regex("[А-Яа-я]").containsMatchIn(this)) "«$this»" else this
}
