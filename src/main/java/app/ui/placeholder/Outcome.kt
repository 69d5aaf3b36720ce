/*
 * Sealed result type whose only case here, Empty, is a singleton.
 */
package app.ui.placeholder

sealed class Outcome {

    object Empty : Outcome()

}
