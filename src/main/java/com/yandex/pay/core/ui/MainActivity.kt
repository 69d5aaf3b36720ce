/*
 * Hosts the payment bottom sheet and passes its lifecycle and user events to MainViewModel. The
 * view model is built lazily from the card-binding component, which is created from core
 * components read through PaySdkHolder. On first launch the order comes from the intent and a
 * payment is requested. After recreation the order is restored from the saved Bundle, and it is
 * written back there in onSaveInstanceState. The base context is wrapped with the configured
 * language before any resources load.
 */
package com.yandex.pay.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import annotations.ExperimentalApi
import cardbinding.ui.CardBindingComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.pay.core.databinding.TelnotiaMainActivityBinding
import components.ComponentOwner
import components.lazyComponent
import app.payments.PaySdkHolder
import app.support3.Language
import app.pay.navigation.FragmentNavigator
import app.telnotia.LanguageOption
import app.telnotia.PaySdk
import util.lazyValue
import pay.viewmodel.MainViewModel
import java.util.Locale

class MainActivity : AppCompatActivity(), ComponentOwner {
    /**
     * Resolved on first access, so PaySdkHolder is read only when the component or the view model
     * first needs it.
     */
    private val coreComponent by lazyValue(CoreComponentGetter(PaySdkHolder))

    override val component by lazyComponent(this) {
        CardBindingComponent.CardBindingComponentFactory.create(coreComponent, application)
    }

    private val activityHelper = FragmentNavigator(
        activity = this,
        containerId = com.yandex.pay.core.R.id.main_content
    )

    private val viewModel by ViewModelLazy(
        MainViewModel::class,
        ViewModelStoreProvider(this),
        {
            // The factory runs only when this activity's store has no MainViewModel yet, so the
            // view model and its order survive configuration changes.
            MainViewModel.Factory(
                application = application,
                store = component.store,
                router = component.router,
                postponeRunner = MainThreadDelayer(this),
                metrica = coreComponent.metrica,
            )
        },
    )

    private lateinit var bottomSheet: BottomSheetBehavior<LinearLayout>
    private lateinit var binding: TelnotiaMainActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TelnotiaMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bottomSheet = setupBottomSheet(binding.telnotiaWindowWithHandle)
        binding.closeBtn.setOnClickListener { viewModel.onCancelled() }

        restoreState(savedInstanceState)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Called on every resume, so the view model gets the navigator again after the activity is
        // recreated.
        viewModel.setNavigator(activityHelper)
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, not only when the activity finishes.
        viewModel.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveOrderToBundle(outState)
    }

    override fun onBackPressed() {
        // Super is not called, so Back never finishes the activity directly; the view model
        // decides what happens.
        viewModel.onBack()
    }

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context is passed to super, so every resource lookup in this activity uses
        // the configured language.
        super.attachBaseContext(applyLanguage(newBase))
    }

    private fun applyLanguage(base: Context): Context =
        when (PaySdk.getInstance().config.language) {
            LanguageOption.EN -> withLocale(base, Language.EN)
            LanguageOption.RU -> withLocale(base, Language.RU)
            // SYSTEM returns the context unchanged, keeping the device language.
            LanguageOption.SYSTEM -> base
        }

    private fun withLocale(base: Context, locale: Language): Context {
        val localeCode = locale.code
        // Also changes the process-wide default Locale, not just this context, so locale-dependent
        // formatting elsewhere follows the chosen language.
        Locale.setDefault(Locale(localeCode))
        val configuration = base.resources.configuration
        configuration.setLocale(Locale(localeCode))
        return base.createConfigurationContext(configuration)
    }

    private fun <T : ViewGroup> setupBottomSheet(layout: T): BottomSheetBehavior<T> =
        BottomSheetBehavior.from(layout).apply {
            // Starts expanded. Dragging the sheet to hidden later cancels, just like the close
            // button.
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) =
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        viewModel.onCancelled()
                    } else Unit

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }

    private fun restoreState(savedInstanceState: Bundle?) {
        // A non-null Bundle means the activity is being recreated, so the order comes from saved
        // state and no new payment request is made.
        if (savedInstanceState != null) {
            viewModel.restoreOrderFromBundle(savedInstanceState)
        } else {
            viewModel.loadOrderFromIntent(intent)
            viewModel.requestPayment()
        }
    }

    companion object {
        /**
         * Создает intent для запуска MainActivity
         */
        @ExperimentalApi
        fun createIntent(context: Context) = Intent(context, MainActivity::class.java)
    }
}
