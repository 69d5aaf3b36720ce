/*
 * Leaves the splash screen at once. Each navigate method builds the ContainerActivity intent with
 * the splash intent's extras and the new-task flag, and startAndClose starts it and applies the
 * splash close transition. The animation view is hidden instead of played, so the binding is used
 * only by playIntroAnimation. dispose has nothing to release because no timer or listener is kept.
 */
package app.splash

import android.content.Intent
import android.net.Uri
import app.ui.addNewTaskFlag
import app.ui.hide
import com.talvovan.app.databinding.ActivitySplashBinding
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.app.screens.splash.SplashActivity
import com.talvovan.client.R

/** Starts the next screen right away, without waiting for the splash animation. */
class DirectSplashNavigator(
    private val activity: SplashActivity
) : SplashNavigator {

    private fun startAndClose(intent: Intent) {
        activity.startActivity(intent)
        // Applies to the switch that startActivity has just begun.
        activity.overridePendingTransition(R.anim.splash_screen_close_enter, R.anim.splash_screen_close_exit)
    }

    override fun navigateToOrder(binding: ActivitySplashBinding, orderId: String) {
        startAndClose(
            ContainerActivity.createIntent(
                context = activity,
                orderId = orderId,
                extras = activity.intent?.extras
            ).addNewTaskFlag()
        )
    }

    override fun navigateToDeepLink(
        binding: ActivitySplashBinding,
        deepLink: Uri?,
        onboardingRequired: Boolean
    ) {
        startAndClose(
            ContainerActivity.createIntent(
                context = activity,
                extras = activity.intent.extras,
                deeplink = deepLink,
                onboardingRequired = onboardingRequired
            ).addNewTaskFlag()
        )
    }

    override fun playIntroAnimation(binding: ActivitySplashBinding) {
        binding.lottieAnimation.hide()
    }

    override fun dispose() {}
}
