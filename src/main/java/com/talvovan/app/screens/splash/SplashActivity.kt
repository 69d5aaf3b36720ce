/*
 * Acts as the splash screen and as the view of a Moxy presenter. On creation it passes any push
 * payload to the presenter, inflates the layout and starts the intro animation. For links with the
 * expected scheme prefix, it hands the link to the presenter and clears it from the intent. The
 * presenter later calls close, which checks Google Play services before asking the presenter to
 * resolve the launch link. The routing callbacks forward to an injected navigator together with
 * the binding, and the navigator is disposed when the activity is destroyed.
 */
package com.talvovan.app.screens.splash

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import app.di5.inject
import app.main.MainView
import app.splash.SplashNavigator
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.ActivitySplashBinding
import com.talvovan.client.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import di.splash.SplashDependencies
import logging.Logger2
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class SplashActivity : MvpAppCompatActivity(), MainView {

    /**
     * The factory looks up R.id.container, so the binding may only be read after setContentView in
     * onCreate; reading it earlier would make requireViewById throw.
     */
    private val binding: ActivitySplashBinding by viewBinding(
        emptyVbCallback(),
        ActivityBindingFactory(R.id.container)
    )

    @InjectPresenter
    lateinit var presenter: SplashPresenter

    /**
     * The navigator is resolved with this activity as its parameter.
     */
    private val component: SplashNavigator by SplashDependencies.VIEW_CONTROLLER.inject(
        parameters = { parametersOf(this) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any routing: a parsed payload makes the presenter skip its own startup
        // routing.
        val payload = intent.getStringExtra(".extra.payload")
        presenter.handlePushPayload(payload)
        setContentView(R.layout.activity_splash)
        component.playIntroAnimation(binding)
        val deeplink = intent.data
        // Clearing the data afterwards means a later processLaunchUri call from close reads null,
        // so this link is not also routed as a launch link.
        if (intent.data != null && deeplink.toString().startsWith("sampleapp://alfaid")) {
            handleDeepLink(intent.data.toString())
            intent.data = null
        }
    }

    private fun handleDeepLink(deepLink: String) {

        // The query carries the authorization code, so it is left out of the log
        Logger2.debug("JaneD: deeplink: ${deepLink.substringBefore('?')}")

        presenter.processDeepLink(deepLink)

    }

    /**
     * The presenter calls this to start routing. If Play services are missing but the user can fix
     * them, only the error dialog is shown. If they cannot be fixed, a toast is shown and the
     * activity finishes. In both cases the early return skips processLaunchUri.
     */
    override fun close() {
        val googleApi = GoogleApiAvailability.getInstance()
        val googlePlayStatus = googleApi.isGooglePlayServicesAvailable(this)
        if (googlePlayStatus != ConnectionResult.SUCCESS) {

            if (googleApi.isUserResolvableError(googlePlayStatus)) {

                val googlePlayDialog = googleApi.getErrorDialog(this, googlePlayStatus, 9000)
                googlePlayDialog?.show()

            } else {

                Toast.makeText(
                    this,
                    R.string.device_is_unsupported,
                    Toast.LENGTH_SHORT
                ).show()
                finish()

            }

            return

        }

        presenter.processLaunchUri(intent.data)

    }

    /**
     * The onboarding flag is passed through to the navigator unchanged.
     */
    override fun openMainScreen(deepLink: Uri?, onboarding: Boolean) {
        component.navigateToDeepLink(binding, deepLink, onboarding)
    }

    override fun showOrder(orderId: String) {
        component.navigateToOrder(binding, orderId)
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * The injected navigator is not tied to the activity's lifetime, so it is released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        component.dispose()
    }

    /**
     * Moxy calls this to build the presenter from the dependency container instead of using a
     * constructor.
     */
    @ProvidePresenter
    fun createPresenter(): SplashPresenter = SplashDependencies.PRESENTER.get()

    companion object

}
