/*
 * Contract for a feature: a key and whether it is enabled.
 */
package app.feature

interface Feature2 {

    val key: String

    fun isEnabled(): Boolean
}
