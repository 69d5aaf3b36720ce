/*
 * Contract for objects that report whether they are currently active.
 */
package app.navigation2

interface Activatable {
    fun isActive(): Boolean
}
