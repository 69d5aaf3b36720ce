/*
 * Fragment that lists the legal documents and forwards taps to AgreementScreenPresenter.
 * newInstance stores a GalleNex under "arg_legal_docs", and providePresenter reads it back as a DI
 * parameter. Click handlers are wired in setYandexMapEnabled, which the presenter calls when its
 * lookup finishes, not in onViewCreated. Each row is throttled and routed to one presenter method.
 * The toolbar arrow, the home menu item and isActive all lead to presenter.onBackClicked.
 */
package com.talvovan.app.screens.agreements

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.ui.bottomsheet.BaseFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentAgreementsBinding
import com.talvovan.client.R
import io.reactivex.rxkotlin.addTo
import app.di3.PresenterDependencies
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import logging.Logger2
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation2.Activatable
import org.koin.core.parameter.parametersOf
import ru.pridanor.core.data.model.etc.city.GalleNex
import app.ui.setVisibleOrGone
import com.jakewharton.rxbinding3.view.clicks
import app.map.YandexMapView

class AgreementsFragment : BaseFragment(), YandexMapView, Activatable {

    /**
     * The screen title is a fixed string.
     */
    override val title: String
        get() = "GalleNex"

    @InjectPresenter
    lateinit var presenter: AgreementScreenPresenter

    /**
     * Holds the click subscriptions. onDestroyView clears them so the bag stays usable if the view
     * is recreated, and onDestroy disposes it for good.
     */
    private val disposables = CompositeDisposable()

    override fun getLayoutId() = R.layout.fragment_agreements

    /**
     * BIND attaches the binding to the view inflated from getLayoutId instead of inflating a new
     * one.
     */
    private val binding: FragmentAgreementsBinding by viewBinding(createMethod = CreateMethod.BIND)

    @ProvidePresenter
    fun providePresenter(): AgreementScreenPresenter {
        return PresenterDependencies.AGREEMENT_SCREEN_PRESENTER.get {
            // With no arguments or no value under the key, requireNotNull throws, and its message
            // is the key name.
            parametersOf(requireNotNull(arguments?.get("arg_legal_docs")) { "arg_legal_docs" })
        }
    }

    override fun setYandexMapEnabled(yandexMapEnabled: Boolean) {
        // throttleFirst passes a tap and drops the rest within 400 ms. For example, taps at 0, 150
        // and 450 ms let the first and third through. Stream errors are logged rather than thrown.
        binding.privacyPolicy.clicks()
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .subscribe({ presenter.openUserAgreement() }, { Logger2.error(it) })
            .addTo(disposables)

        binding.userAgreement.clicks()
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .subscribe({ presenter.openTermsAndRules() }, { Logger2.error(it) })
            .addTo(disposables)

        binding.rules.clicks()
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .subscribe({ presenter.openRulesDelivery() }, { Logger2.error(it) })
            .addTo(disposables)

        binding.dataProcessingAgree.clicks()
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .subscribe({ presenter.openPrivacyPolicy() }, { Logger2.error(it) })
            .addTo(disposables)

        binding.rulesDelivery.clicks()
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .subscribe({ presenter.openDataProcessing() }, { Logger2.error(it) })
            .addTo(disposables)

        binding.deleteAccount.clicks()
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .subscribe({ presenter.openDeleteAccountDialog() }, { Logger2.error(it) })
            .addTo(disposables)

        // Visibility follows the flag, but the click handler below is wired either way.
        binding.yandexMapsRules.setVisibleOrGone(yandexMapEnabled)
        binding.yandexMapsRules.clicks()
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .subscribe({ presenter.openYandexMapsRules() }, { Logger2.error(it) })
            .addTo(disposables)
    }

    override fun showLoading(show: Boolean) {
        binding.progress.setVisibleOrGone(show)
    }

    override fun onDestroyView() {
        // Clearing before super stops view-bound click streams along with the view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The return value of isActive is ignored; returning true marks the home item as
                // handled.
                isActive()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.title = getString(R.string.agreements_and_rules)
        // The navigation arrow takes the same back path as the home menu item.
        toolbar.setNavigationOnClickListener { isActive() }
    }

    override fun isActive(): Boolean {
        // Always forwards back to the presenter and reports true.
        presenter.onBackClicked()
        return true
    }

    companion object {

        fun newInstance(
            galleNex: GalleNex
        ): AgreementsFragment {
            return AgreementsFragment().apply {
                arguments = Bundle().apply {
                    // Uses the same key that providePresenter reads.
                    putParcelable("arg_legal_docs", galleNex)
                }
            }
        }
    }
}
