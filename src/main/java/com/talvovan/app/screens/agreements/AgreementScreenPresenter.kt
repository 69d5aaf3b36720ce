/*
 * Presenter for the agreements screen, which opens legal-document links. It starts from the
 * GalleNex bundle passed in at construction. On first view attach it looks up the city nearest the
 * user's delivery address. If one is found, its bundle replaces the injected one, so later link
 * clicks use the city-specific URLs. The loading indicator turns on at subscribe and off in
 * doFinally, which also pushes the map flag to the view. Every subscription goes into one bag that
 * onDestroy disposes.
 */
package com.talvovan.app.screens.agreements

import delivery2.DeliveryAddressManager
import app.gallenex.GalleNexPresenter
import app.auth.TalvovanRepository as ApiRepository
import city.City
import app.ui.insets.ErrorType
import app.ui.insets.addToBag
import app.ui.insets.toErrorInfo as mapErrorInfo
import app.featureflags2.FeatureSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.MaybeSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import logging.Logger2
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation2.Screens
import app.resources.AppResources
import app.navigation4.Router
import ru.pridanor.core.data.model.etc.city.GalleNex
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import threading.MainThreadScheduler
import app.map.YandexMapView

@InjectViewState
class AgreementScreenPresenter(
    private val apiRepository: ApiRepository,
    private val analytics: GalleNexPresenter,
    private val schedulers: SchedulerProvider,
    val navigator: Router,
    private val remoteConfigProvider: FeatureSource,
    private val userAddressRepository: DeliveryAddressManager,
    private val defaultGalleNex: GalleNex,
    private val appResources: AppResources
) : MvpPresenter<YandexMapView>() {

    private val disposables = CompositeDisposable()

    /**
     * Starts as the injected bundle so link clicks work before the lookup finishes, or when it
     * ends empty or fails; only a successful lookup overwrites it.
     */
    private var galleNex: GalleNex = defaultGalleNex

    private fun loadGalleNex() {
        // Created here so that errors carry the stack of the subscription site
        val breadcrumb = BreadcrumbException()
        // With no delivery address the Maybe completes empty, so galleNex keeps the default and
        // only the empty completion handler runs.
        userAddressRepository.getDeliveryMaybe()
            .flatMap {
                // The nearest-city Single becomes a Maybe to fit the chain. Its failure skips the
                // success handler, and onErrorResumeNext rethrows it wrapped with the breadcrumb,
                // so the error handler receives a CompositeException.
                apiRepository.getNearestCity(it.latitude, it.longitude)
                    .toMaybe()
            }
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe(::showLoading)
            .doFinally(::showContent)
            .observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(Function<Throwable, MaybeSource<out City>> { error ->
                throw CompositeException(error, breadcrumb)
            })
            .subscribe({
                // From here on, every open* method reads URLs from the found city's bundle.
                galleNex = it.galleNex
            }, {
                Logger2.error(it)
                // The error is mapped to a type and message before choosing between leaving the
                // screen and showing a message.
                val errorInfo = it.mapErrorInfo()
                when (errorInfo.type) {
                    ErrorType.API_FORBIDDEN -> {
                        // A forbidden API response replaces this screen with the stale-app screen
                        // instead of showing a message.
                        navigator.replace(Screens.hasStaleApp())
                    }
                    else -> {
                        // The shown text comes from app resources, looked up by the mapped error's
                        // message, and is wrapped for the router.
                        val text = TextContainer.StringTextContainer(
                            appResources.getErrorMessageConfig(errorInfo.message)
                        )
                        navigator.showMessage(text)
                    }
                }
            }, {}).addToBag(disposables)
    }

    /**
     * Each open* method logs its own analytics event, then opens one URL from whichever bundle is
     * current at click time.
     */
    fun openPrivacyPolicy() {
        analytics.onDataAgreementClicked()
        navigator.openUrl(galleNex.pdAgreement)
    }

    fun openDeleteAccountDialog() {
        // Passes a fixed tag string that identifies the dialog.
        navigator.goTo(Screens.deleteAccountDialog("AgreementScreenPresenter:tag_delete_account"))
    }

    fun onBackClicked() {
        analytics.onBackPressed()
        navigator.finish()
    }

    /**
     * Disposing the bag cancels an in-flight lookup, so it can no longer write galleNex or touch
     * the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls onFirstViewAttach once per presenter, so the lookup is not repeated when the
        // view is recreated.
        analytics.onStart()
        loadGalleNex()
    }

    fun openUserAgreement() {
        analytics.onPrivacyPolicyClicked()
        navigator.openUrl(galleNex.privacy)
    }

    fun openDataProcessing() {
        analytics.onUserAgreementClicked()
        navigator.openUrl(galleNex.deliveryRules)
    }

    fun openRulesDelivery() {
        analytics.onRulesClicked()
        navigator.openUrl(galleNex.rules)
    }

    fun openTermsAndRules() {
        analytics.onRulesDeliveryClicked()
        navigator.openUrl(galleNex.agreement)
    }

    fun openYandexMapsRules() {
        // Opens a fixed terms-of-use link that does not depend on galleNex; the fragment shows
        // this row only when the map flag is on.
        navigator.openUrl("https://yandex.ru/legal/maps_termsofuse")
    }

    private fun showLoading(disposable: Disposable) {
        // The Disposable parameter exists only to match doOnSubscribe's consumer signature.
        viewState.showLoading(true)
    }

    private fun showContent() {
        viewState.showLoading(false)
        // Runs after success, empty completion or error alike. In the fragment this call also
        // wires every click handler, so the rows respond only after it.
        viewState.setYandexMapEnabled(remoteConfigProvider.isYandexMaps())
    }

    companion object
}
