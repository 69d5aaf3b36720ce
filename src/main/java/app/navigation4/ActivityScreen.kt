/*
 * Screens carrying a screenClass for MainNavigator's showScreen; by default, no container clearing
 * or animation.
 */
package app.navigation4

interface ActivityScreen : Screen {

    val screenClass: Class<*>

    companion object : ScreenListener()

    override val clearContainer: Boolean
        get() = false

    override val transition: TransitionAnimation
        get() = TransitionAnimation.NoTransition
}
