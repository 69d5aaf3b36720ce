/*
 * Holds a boolean that starts true; reset is its only writer, restoring true.
 */
package app.core

class FlagHolder {

    private var enabled = true

    fun isEnabled(): Boolean = enabled
    fun reset() {
        enabled = true
    }
}
