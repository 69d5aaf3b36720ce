/*
 * Implemented by an animated variant that waits for the splash animation and a direct one that
 * hides it; dispose cancels any navigation still pending.
 */
package app.splash

import android.net.Uri
import com.talvovan.app.databinding.ActivitySplashBinding

// Leaves the splash screen for the container screen.
interface SplashNavigator {
    fun navigateToOrder(binding: ActivitySplashBinding, orderId: String)
    fun navigateToDeepLink(
        binding: ActivitySplashBinding,
        deepLink: Uri?,
        onboardingRequired: Boolean
    )
    fun playIntroAnimation(binding: ActivitySplashBinding)
    fun dispose()
}
