/*
 * Runs the app's main container screen as a Moxy MVP activity: ContainerPresenter drives the
 * bottom navigation, dialogs, snackbars, toasts, location permission requests, payments and the
 * rate-app prompt through the MainNavView callbacks. The presenter is built from the launch
 * intent's deep link, auth and onboarding extras. onCreate then binds the bottom nav to presenter
 * callbacks and passes push data to the presenter. The navigator is attached only between onResume
 * and onPause, and the push receiver is registered only between onStart and onStop. Activity
 * results go first to the listener set through setUpdateStateListener, then to payment handling.
 */
package com.talvovan.app.screens.container

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.mobile.AppUpdateContainer
import app.mobile.AppUpdateDelegateFactory
import app.navigation2.Activatable
import app.bottomnav.BottomNavView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.ActivityContainerBinding
import menuscreen.MenuItemBase as ContainerNavItem
import menuscreen.MenuHost
import menuscreen.ScreenSizeListener
import menuscreen.asRootMenu
import com.talvovan.client.R
import com.talvovan.services.mobile.AppUpdateDelegate
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.snackbar.Snackbar
import app.di4.ContainerPresenterProvider
import app.di5.inject
import dialogs.createRateAppDialog
import dialogs.dismissFragmentDialog
import app.environment.EnvironmentConfig
import koin.KoinFacadeHolder
import app.feature.FeatureChecker
import app.feature.FeatureFlag
import app.di6.FeatureFlagInjections
import org.koin.androidx.fragment.android.setupKoinFragmentFactory
import app.main.nav.MainNavView
import app.main.nav.ScreenViewTracker
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.bottomnav.BottomNavControllerFactory
import di2.Dependencies as NavBarDependencies
import app.navigation4.AppNavigator
import app.navigation4.MainNavigator
import app.navigation4.DialogCallbacks
import app.navigation4.Router
import di.AppInjections as NavigationDependencies
import org.koin.core.parameter.parametersOf
import com.google.android.gms.wallet.AutoResolveHelper as PaymentTaskResolver
import navigation.RouterHolder
import ru.pridanor.core.data.PushRateOrder
import ru.pridanor.core.utils.TextContainer
import services.ServiceLocator
import com.google.android.gms.tasks.Task
import ui.toast.ToastPresenter
import app.di3.AppDependencies as ToastDependencies

class ContainerActivity : MvpAppCompatActivity(), MainNavView, DialogCallbacks, MenuHost, AppUpdateContainer {

    private val appUpdateFactory: AppUpdateDelegateFactory by ServiceLocator.SERVICE_DELEGATE_FACTORY.inject()
    private val navigatorHolder: RouterHolder<Router> by NavigationDependencies.routerHolder().inject()
    private val navigatorFactory: BottomNavControllerFactory by NavBarDependencies.BOTTOM_NAV_CONTROLLER_FACTORY.inject()

    /**
     * Created in a property initializer, so it exists before onCreate; bind happens in onCreate
     * and unbind in onDestroy.
     */
    private val bottomNavController: BottomNavView = navigatorFactory.create(this, supportFragmentManager)
    private val toaster: ToastPresenter by ToastDependencies.TALVOVAN_TOAST.inject()
    /**
     * Used only in onKeyDown, to decide whether volume-down is swallowed.
     */
    private val volumeKeyHandler: EnvironmentConfig by KoinFacadeHolder.FACADE.inject()
    /**
     * Read once in onCreate to pick the day or night theme before super.onCreate.
     */
    private val themeProvider: FeatureChecker by FeatureFlagInjections.runtimeBehavior.inject()

    /**
     * Fine and coarse location are requested together, and any single grant counts. For example,
     * fine denied and coarse granted still calls onLocationPermissionGranted. If every permission
     * is denied, nothing is called.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.values.any { granted -> granted }) {
            presenter.onLocationPermissionGranted()
        }
    }

    /**
     * Assigned by the presenter binder through PresenterFieldBinding.bind before the activity uses
     * it.
     */
    @InjectPresenter
    internal lateinit var presenter: ContainerPresenter

    override val containerView: View
        get() = binding.content

    @ProvidePresenter
    fun providePresenter(): ContainerPresenter = ContainerPresenterProvider.PRESENTER.get {
        // A missing or wrongly typed extra becomes a null deep link or a false flag, so a bare
        // intent still yields a presenter.
        parametersOf(
            (intent?.extras?.get(EXTRA_DEEP_LINK) as? Uri),
            (intent?.extras?.get(EXTRA_OPEN_AUTH) as? Boolean ?: false),
            (intent?.extras?.get(EXTRA_ONBOARDING) as? Boolean ?: false)
        )
    }

    /**
     * Bound to the R.id.content view, so it can be used only after setContentView in onCreate.
     */
    internal val binding by viewBinding(ActivityContainerBinding::bind, R.id.content)

    private var appNavigator: AppNavigator? = null
    private var rateDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Sees every activity result before payment handling; returning true stops all further
     * handling of that result.
     */
    private var activityResultListener: ((Int, Int, Intent?) -> Boolean)? = null
    private var appUpdateDelegate: AppUpdateDelegate? = null
    /**
     * While true, setVisible always hides the bottom nav, whatever visibility is asked for.
     */
    private var suppressBanner: Boolean = false

    fun setSuppressBanner(suppress: Boolean) {
        suppressBanner = suppress
    }

    override fun showNavItems(navItems: List<ContainerNavItem>) {
        bottomNavController.setMenuItems(navItems)
    }

    override fun showItemCount(item: ContainerNavItem, count: Int) {
        bottomNavController.setRootMenuBadge(item, count)
    }

    private var currentDialog: Dialog? = null
    /**
     * Dismisses the previously tracked dialog if it is still showing, then shows and tracks the
     * new one, so at most one tracked dialog shows at a time. onStop dismisses and forgets it.
     */
    override fun dismissDialog(dialog: Dialog) {
        if (currentDialog?.isShowing == true) {
            currentDialog?.dismiss()
        }
        dialog.show()
        currentDialog = dialog
    }

    override fun showScreen(screen: ScreenSizeListener) {
        bottomNavController.selectRootMenu(
            screen.asRootMenu()
        )
    }

    /**
     * The answer arrives asynchronously in the permissionLauncher callback, not here.
     */
    override fun showLoading() {
        permissionLauncher.launch(
            arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        )
    }

    override fun showDialog(dialog: DialogFragment, tag: String) {
        // Removing any dialog with the same tag first keeps repeated calls from stacking duplicate
        // fragments.
        dismissDialogByTag(tag)
        dialog.show(this.supportFragmentManager, tag)
    }

    override fun handlePaymentResult(task: Task<PaymentData>, tag: String) {
        // The presenter is told before resolution starts; the outcome returns through
        // onActivityResult under LOAD_PAYMENT_DATA_REQUEST_CODE.
        presenter.onPaymentStarted(tag)
        PaymentTaskResolver.resolveTask(
            task,
            this,
            LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    override fun hideLoading() {
        // The delegate is created only at the end of onCreate, so an earlier call does nothing.
        appUpdateDelegate?.register()
    }

    override fun showError() {
        bottomNavController.closeMenu()
    }

    override fun showMessage(text: TextContainer) {
        toaster.show(this, text.getString(this))
    }

    override fun setVisible(isVisible: Boolean) {
        // For example, isVisible true with suppressBanner true passes false, hiding the bar.
        bottomNavController.setVisibleAnimated(isVisible && !suppressBanner)
    }

    override fun setUpdateStateListener(listener: (Int, Int) -> Boolean) {
        // Drops the result intent to fit the two-argument listener, and replaces any earlier
        // listener.
        activityResultListener = { requestCode, resultCode, _ -> listener.invoke(requestCode, resultCode) }
    }

    override fun showHeader(header: String?, subHeader: String?) {
        // A null header or subheader is shown as an empty string.
        bottomNavController.setHeader(header.orEmpty(), subHeader.orEmpty())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val listener = activityResultListener
        if (listener?.invoke(requestCode, resultCode, intent) == true) return
        when (requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE -> when (resultCode) {
                // result code 1 means the payment request itself failed
                1 -> presenter.onPaymentError()
                // If the intent is missing or holds no PaymentData, the chain yields null and
                // falls through to onPaymentFailed.
                RESULT_OK -> intent
                    ?.let { PaymentData.getFromIntent(it) }
                    ?.let { it.toJson() }
                    ?.let { presenter.onPaymentDataReceived(it) }
                    ?: presenter.onPaymentFailed()
                else -> presenter.onPaymentFailed()
            }
            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        val activatable = fragment as? Activatable

        // Back is consumed when the fragment in the container is Activatable and reports active.
        // No fragment, a non-Activatable fragment or an inactive one all get default back
        // handling.
        if (activatable?.isActive() != true) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so views inflated afterwards use it.
        setTheme(
            if (themeProvider.isEnabled(FeatureFlag.NIGHT_THEME)) {
                R.style.AppTheme_Night
            } else {
                R.style.AppTheme_Day
            }
        )
        // Set before super.onCreate because fragments restored there are created through the
        // fragment factory.
        this.setupKoinFragmentFactory()
        super.onCreate(savedInstanceState)

        // Passing false tracks only fragments of this manager, not fragments nested inside them.
        supportFragmentManager.registerFragmentLifecycleCallbacks(ScreenViewTracker(this), false)

        appNavigator = MainNavigator(this, R.id.fragmentContainer)

        setContentView(R.layout.activity_container)
        with(bottomNavController) {
            bind(binding.bottomNav, presenter::onCardPressed, presenter::onMenuPressed)
            // Runs only on a fresh start, not when the activity is recreated from saved state.
            savedInstanceState ?: presenter.onFirstLaunch()
        }
        val orderId = intent?.extras?.get(EXTRA_ORDER_ID) as? String
        // The push bundle is handled only when no order id came with the intent; both null and
        // empty count as none.
        if (orderId.isNullOrEmpty()) {
            intent?.extras?.getBundle(EXTRA_PUSH)?.let { presenter.handlePushData(it) }
        }
        appUpdateDelegate = appUpdateFactory.createUpdateDelegate(this, this)
    }

    override fun onDestroy() {
        // Dismissed here so the rate dialog's window does not outlive the activity.
        rateDialog?.dismiss()
        rateDialog = null
        super.onDestroy()
        bottomNavController.unbind()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true swallows volume-down while isPayAvailable holds, so no volume change
        // happens then. Every other key goes to default handling.
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN &&
            volumeKeyHandler.isPayAvailable(this)
        ) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A missing extra reaches the presenter as null.
        val deepLink = intent?.getParcelableExtra<Uri>(EXTRA_DEEP_LINK)
        presenter.onNewDeepLink(deepLink)
    }

    override fun onPause() {
        super.onPause()

        presenter.onViewPaused()
        // Paired with setNavigator in onResume, so the navigator is attached only while the
        // activity is resumed.
        navigatorHolder.navigatorHolder.removeNavigator()
        toaster.dismissImmediately()
    }

    override fun onResume() {
        super.onResume()
        appNavigator?.let { navigatorHolder.navigatorHolder.setNavigator(it) }
    }

    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // For an ordered broadcast, this keeps lower-priority receivers from getting it.
            abortBroadcast()
            if (intent == null) return
            val pushClass = intent.extras?.getParcelable<Parcelable>("pushClass")
            // Only PushRateOrder payloads are acted on; any other or missing payload is ignored.
            if (pushClass is PushRateOrder) {
                presenter.onRateOrderReceived(pushClass.orderInfo)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registered in onStart and unregistered in onStop, so pushes reach the presenter only
            // while the activity is visible.
            registerReceiver(pushReceiver, IntentFilter(BROADCAST_ACTION), RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(pushReceiver, IntentFilter(BROADCAST_ACTION))
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(pushReceiver)
        // Also dismisses the dialog tracked by dismissDialog, so none stays showing after the
        // activity stops.
        currentDialog?.dismiss()
        currentDialog = null
    }

    override fun dismissDialogByTag(tag: String) {
        dismissFragmentDialog(this, tag)
    }

    override fun clearDialogs() {
        // The flag defaults to false, so the prompt shows until onAppRated stores true; after that
        // this method never shows it again.
        val isAppAlreadyRated = getSharedPreferences(RATE_APP_PREFS, MODE_PRIVATE).getBoolean(IS_APP_RATED_SP_KEY, false)
        if (!isAppAlreadyRated) {
            rateDialog = createRateAppDialog(this, ::onAppRated)
            rateDialog?.show()
        }
    }

    /**
     * Passed to createRateAppDialog as its rated callback.
     */
    private fun onAppRated() {
        // apply writes asynchronously.
        getSharedPreferences(RATE_APP_PREFS, MODE_PRIVATE).edit()
            .putBoolean(IS_APP_RATED_SP_KEY, true)
            .apply()
    }

    override fun showActionDialog(
        text: TextContainer,
        actionText: TextContainer?,
        action: (() -> Unit)?,
        dismissAction: (() -> Unit)?
    ) {
        Snackbar
            .make(binding.content, text.getString(this), Snackbar.LENGTH_SHORT)
            .apply {
                // The action button is added only when action is non-null. A null actionText
                // leaves the button label null.
                action?.let { callback -> setAction(actionText?.getString(this@ContainerActivity)) { callback.invoke() } }
                dismissAction?.let { addCallback(object : Snackbar.Callback() {
                    // Runs for every dismissal, including timeout and the action button, after the
                    // superclass handling.
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        it()
                    }
                }) }
            }.show()
    }

    companion object Launcher {

        /**
         * Shared by handlePaymentResult and onActivityResult to recognize payment results.
         */
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 112

        /**
         * These keys must match the reads in providePresenter, onCreate and onNewIntent.
         */
        private const val EXTRA_ORDER_ID = "orderId"
        private const val EXTRA_PUSH = "pushIntent"
        private const val EXTRA_DEEP_LINK = "extra_deep_link"
        private const val EXTRA_OPEN_AUTH = "extra_open_auth"
        private const val EXTRA_ONBOARDING = "extra_onboarding"

        /**
         * The only action the push receiver's filter accepts.
         */
        private const val BROADCAST_ACTION = "talvovan-broadcast-app"

        private const val RATE_APP_PREFS = "rateAppPreferences"
        private const val IS_APP_RATED_SP_KEY = "isAppRated"

        /**
         * A null orderId, extras or deeplink is still put as an extra, and the reading side treats
         * it as absent.
         */
        fun createIntent(
            context: Context,
            orderId: String? = null,
            extras: Bundle? = null,
            deeplink: Uri? = null,
            openAuth: Boolean = false,
            onboardingRequired: Boolean = false,
        ): Intent = Intent(context, ContainerActivity::class.java)
            .putExtra(EXTRA_ORDER_ID, orderId)
            .putExtra(EXTRA_PUSH, extras)
            .putExtra(EXTRA_DEEP_LINK, deeplink)
            .putExtra(EXTRA_OPEN_AUTH, openAuth)
            .putExtra(EXTRA_ONBOARDING, onboardingRequired)
    }
}
