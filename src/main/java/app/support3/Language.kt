/*
 * Lists the two supported languages, each with its language code.
 */
package app.support3

internal enum class Language(val code: String) {
    RU("ru"),
    EN("en")
}
