/*
 * Delays leaving the splash screen until its Lottie animation has played. playIntroAnimation
 * speeds the animation up and records through introPlayed that it has started. Both navigate
 * methods hand their startActivity call to runAfterAnimation, which either runs it at once or
 * waits for the animation to end and runs it 300 ms later on the main thread. Each navigation is
 * followed by the splash close transition, and dispose cancels a delay that has not fired yet.
 */
package app.splash

import android.animation.Animator
import android.net.Uri
import app.ui.addNewTaskFlag
import com.talvovan.app.databinding.ActivitySplashBinding
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.app.screens.splash.SplashActivity
import com.talvovan.client.R
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import threading.MainThreadScheduler

class AnimatedSplashNavigator(
    private val activity: SplashActivity
) : SplashNavigator {
    /**
     * Set only from the intro listener's onAnimationStart, so runAfterAnimation can tell an
     * animation that has already finished from one that has not started.
     */
    private var introPlayed: Boolean = false
    /**
     * Holds the pending 300 ms timer so dispose can cancel a navigation that has not run yet.
     */
    private var delayDisposable: Disposable? = null

    private fun runCloseTransition() {
        // overridePendingTransition applies to the activity switch just started, so both paths
        // call it right after block.
        activity.overridePendingTransition(R.anim.splash_screen_close_enter, R.anim.splash_screen_close_exit)
    }

    private fun runAfterAnimation(binding: ActivitySplashBinding, block: () -> Unit) {
        // The intro started and is no longer running, so no end event will come and navigation
        // runs now; in every other case it waits for onAnimationEnd.
        if (introPlayed && !binding.lottieAnimation.isAnimating) {
            block()
            runCloseTransition()
            return
        }
        // Navigate shortly after the running animation has ended.
        binding.lottieAnimation.addAnimatorListener(object : Animator.AnimatorListener {

            override fun onAnimationEnd(animation: Animator) {
                // Completable.timer emits on a background scheduler, and observeOn moves block
                // back to the main thread for startActivity and the transition.
                val delay = Completable.timer(
                    300L,
                    TimeUnit.MILLISECONDS
                ).observeOn(MainThreadScheduler.get())
                delayDisposable = delay.subscribe {
                    block()
                    runCloseTransition()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    }

    override fun navigateToOrder(binding: ActivitySplashBinding, orderId: String) {
        runAfterAnimation(binding) {
            activity.startActivity(
                ContainerActivity.createIntent(
                    context = activity,
                    orderId = orderId,
                    extras = activity.intent?.extras
                ).addNewTaskFlag()
            )
        }
    }

    override fun navigateToDeepLink(
        binding: ActivitySplashBinding,
        deepLink: Uri?,
        onboardingRequired: Boolean
    ) {
        runAfterAnimation(binding) {
            activity.startActivity(
                ContainerActivity.createIntent(
                    context = activity,
                    extras = activity.intent.extras,
                    deeplink = deepLink,
                    onboardingRequired = onboardingRequired
                ).addNewTaskFlag()
            )
        }
    }

    override fun playIntroAnimation(binding: ActivitySplashBinding) {
        binding.lottieAnimation.apply {
            // At 1.4 times normal speed, the wait before navigating is shorter than the
            // animation's own length.
            speed = 1.4f
            addAnimatorListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {
                    introPlayed = true
                }
            })
        }
    }

    override fun dispose() {
        // Null when no timer was started, for instance after the fast path in runAfterAnimation.
        delayDisposable?.dispose()
    }
}
