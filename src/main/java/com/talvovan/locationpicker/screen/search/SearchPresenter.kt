/*
 * Runs the address search behind SearchFragment. Typed text goes into a relay, is debounced and
 * searched through AddressRepository, and results or errors are pushed to the view and recorded in
 * analytics. Picking a result fetches its details. An address with a house number closes the
 * screen with it; otherwise the text is written back with a trailing comma so the user keeps
 * typing. All subscriptions hang off one CompositeDisposable that onDestroy disposes.
 */
package com.talvovan.locationpicker.screen.search

import app.address.ui.AddressView
import app.resources.AppResources
import com.talvovan.genericmap.model.UserLocation
import app.geocoding.AddressRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import logging.Logger2
import app.map2.AddressPrediction2
import app.map2.SearchAddress
import moxy.InjectViewState
import moxy.MvpPresenter
import app.address2.AddressPickerAnalytics
import app.address2.NextAction
import com.jakewharton.rxrelay2.PublishRelay
import ru.pridanor.core.extensions.BreadcrumbException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.ui.insets.attachTo
import app.ui.insets.toErrorInfo
import app.scheduler.SchedulerProvider
import io.reactivex.rxkotlin.zipWith as zipToPair
import address.search.SearchItemData
import io.reactivex.internal.observers.ConsumerSingleObserver
import threading.MainThreadScheduler
import java.util.concurrent.TimeUnit

@InjectViewState
class SearchPresenter constructor(
    private val initialAddress: String,
    private val userLocation: UserLocation,
    private val geocodingRepository: AddressRepository,
    private val schedulers: SchedulerProvider,
    private val analytics: AddressPickerAnalytics,
    private val appResources: AppResources,
) : MvpPresenter<AddressView>() {

    private val disposables = CompositeDisposable()
    /**
     * Added to disposables, so it is disposed together with the presenter.
     */
    private val searchDisposables = CompositeDisposable().apply { addTo(disposables) }

    private val addressChangesRelay = PublishRelay.create<String>()

    /**
     * Keeps the latest text so that retrySearch can run the same query again.
     */
    private var currentAddress: String = ""

    private fun searchAddress(address: String): Completable {
        analytics.trackStartedLoading()
        // Because the stream ends with onErrorComplete, this Completable never fails. An error
        // therefore cannot terminate the switchMapCompletable chain, which would stop all later
        // searches.
        return geocodingRepository.searchAddresses(address, userLocation.lat, userLocation.lon)
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.uiScheduler())
            .map(::mapAddresses)
            .doOnSuccess(::onSearchSuccess)
            .doOnError(::onSearchError)
            .ignoreElement()
            .onErrorComplete()
    }

    private fun mapAddresses(addressList: List<AddressPrediction2>): List<SearchItemData> {
        return addressList.map {
            SearchItemData(
                it.id,
                it.mainText,
                it.secondaryText,
                address = it
            )
        }
    }

    private fun onSearchSuccess(addresses: List<SearchItemData>) {
        viewState.showError(false)
        analytics.trackLoaded(addresses.size)
        viewState.showAddresses(addresses)
    }

    private fun onSearchError(error: Throwable) {
        val errorInfo = error.toErrorInfo()
        val errorMessage = appResources.getErrorMessage(errorInfo.type)
        analytics.trackFailed(errorMessage, errorInfo.code)
        viewState.showError(true)
    }

    private fun trackPosition(position: Int, selectedAddress: SearchAddress) {
        analytics.trackSearchSelected(
            position,
            when (selectedAddress.containsHomeNumber) {
                true -> NextAction.SHOW_MAP
                else -> NextAction.CONTINUE_SEARCH
            }
        )
    }

    private fun subscribeToAddressChanges() {
        addressChangesRelay
            .filter(::isNotEmpty)
            .debounce(600, TimeUnit.MILLISECONDS, schedulers.computationScheduler())
            .switchMapCompletable(::searchFor)
            .subscribe()
            .addTo(disposables)
    }

    private fun isNotEmpty(it: String) = it.isNotEmpty()

    private fun searchFor(it: String): Completable {
        return searchAddress(it)
    }

    fun onAddressChanged(address: String) {
        currentAddress = address
        analytics.updateQuery(address)
        // PublishRelay does not keep items, so text pushed before subscribeToAddressChanges runs
        // is lost.
        addressChangesRelay.accept(address)
    }

    fun clearAddress() {
        // The view passes this empty text through its TextWatcher back into onAddressChanged,
        // where the empty filter stops it.
        viewState.showAddressText("")
        viewState.showAddresses(emptyList())
    }

    fun dismissKeyboard() {
        viewState.closeScreen()
    }

    fun onAddressSelected(data: SearchItemData, position: Int) {
        val addressWithPosition = geocodingRepository.getAddressDetails(data.address)
            .zipToPair(Single.just(position))
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.uiScheduler())
        val subscriber = ConsumerSingleObserver(
            Consumer<Pair<SearchAddress, Int>> { (address, position) ->
                if (address.containsHomeNumber) {
                    viewState.closeScreen(address)
                } else {
                    // Writes the partial address back followed by ", ". Via the view's
                    // TextWatcher, this starts a new search while the user adds the house number.
                    viewState.showAddressText("${address.address}, ")
                }
                trackPosition(position, address)
            },
            Consumer<Throwable> {
                // Errors are logged and tracked only. The view gets no error state or message
                // here.
                Logger2.logError(it)
                val errorInfo = it.toErrorInfo()
                val errorMessage = appResources.getErrorMessage(errorInfo.type)
                Logger2.log(errorMessage)
                analytics.trackFailed(errorMessage, errorInfo.code)
            }
        )
        // Recorded at subscription so that a later error also carries this call site
        val breadcrumb = BreadcrumbException()
        addressWithPosition
            .observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(SearchErrorWrapper(breadcrumb))
            .subscribe(subscriber)
        subscriber.attachTo(searchDisposables)
    }

    fun retrySearch() {
        viewState.showError(false)
        analytics.trackRetry()
        // Runs right away with the stored text, without the relay's filter, debounce or
        // cancellation.
        searchAddress(currentAddress)
            .subscribe()
            .addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.trackBack()
        disposables.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Subscribes before showing initialAddress, so the text that comes back through the view's
        // TextWatcher reaches a relay that already has a subscriber.
        subscribeToAddressChanges()
        analytics.trackAppear()
        if (initialAddress.isNotEmpty()) {
            viewState.showAddressText(initialAddress)
        }
    }

    /** Rethrows the error combined with the breadcrumb recorded at subscription. */
    private class SearchErrorWrapper(
        private val breadcrumb: BreadcrumbException
    ) : Function<Throwable, SingleSource<out Pair<SearchAddress, Int>>> {
        override fun apply(it: Throwable): SingleSource<out Pair<SearchAddress, Int>> {
            // Never returns a source; throwing makes the Single end in error.
            throw CompositeException(it, breadcrumb)
        }
    }

    private companion object
}
