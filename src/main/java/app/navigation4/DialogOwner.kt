package app.navigation4

/**
 * A Screen with no members of its own; the empty companion lets extension functions hang off
 * DialogOwner.Companion.
 */
interface DialogOwner : Screen {

    companion object

    object DialogOwnerFactory {

        /**
         * The transition of a screen built without one: the Screen default.
         */
        fun ownerOf(screen: DialogOwner): TransitionAnimation = TransitionAnimation.FadeTransition
    }
}
