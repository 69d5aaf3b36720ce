/*
 * Sets of animation resources for fragment transitions, with 0 meaning no animation. NoTransition
 * animates nothing, FadeTransition fades in every direction, and PopFadeTransition fades only when
 * popping.
 */
package app.navigation4

sealed class TransitionAnimation(
    val enter: Int = 0,
    val exit: Int = 0,
    val popEnter: Int = 0,
    val popExit: Int = 0
) {
    object NoTransition : TransitionAnimation()
    object FadeTransition : TransitionAnimation(
        android.R.animator.fade_in,
        android.R.animator.fade_out,
        android.R.animator.fade_in,
        android.R.animator.fade_out
    )
    object PopFadeTransition : TransitionAnimation(
        popEnter = android.R.animator.fade_in, popExit = android.R.animator.fade_out
    )

    /**
     * These return the same singleton objects, so comparisons against either name match.
     */
    companion object {
        // Short names some callers use.
        val Fade: TransitionAnimation get() = FadeTransition
        val PopFade: TransitionAnimation get() = PopFadeTransition
    }
}
