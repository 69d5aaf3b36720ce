package app.navigation4

/**
 * A Screen with no members of its own; the empty companion lets extension functions hang off
 * DialogOwner.Companion.
 */
interface DialogOwner : Screen {

    companion object
}
