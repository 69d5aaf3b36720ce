/*
 * Keeps the chosen delivery address cached in memory, mirrors it into the DeliveryQueue and
 * session store, and announces changes through an event relay. The stored LocationItem decides
 * which delivery from the API list is selected. Selecting persists the choice, emits
 * DeliverySelected and starts a nearest-city lookup that fills the session's city, support
 * contacts and currency symbol. Clearing wipes the queue, city and support entries and emits
 * NoDelivery. Getters return the cached selection when present, otherwise they reload it.
 */
package delivery2

import app.data.address.DeliveryQueue
import app.auth.TalvovanRepository as ApiRepository
import city.City
import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.util.Currency
import localrepo.LastCity
import localrepo.Support
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.DeliveryResponse
import ru.pridanor.core.extensions.BreadcrumbException
import app.ui.insets.BreadcrumbMapper
import app.ui.insets.bindTo
import rxext.bindUtilLimited
import rxext.breadcrumbOf
import app.scheduler.SchedulerProvider
import app.session.SessionStore
import app.delivery5.LocationItem
import app.delivery5.DeliveryState as UserAddressEvent
import io.reactivex.internal.observers.ConsumerSingleObserver

class DeliveryAddressManager(
    private val apiRepository: ApiRepository,
    private val userAddressDao: DeliveryQueue,
    private val localRepository: SessionStore,
    private val schedulersProvider: SchedulerProvider
) {

    /**
     * Holds the subscriptions of addNewDelivery and loadCityForDelivery, each added through
     * bindTo.
     */
    private val disposables = CompositeDisposable()

    /**
     * Volatile because loadAddressList writes it inside doOnSuccess, on whichever thread the
     * repository's Single emits, while other callers read it.
     */
    @Volatile
    private var addressListEmpty = true
    private var selectedDelivery: Delivery? = null
    /**
     * A relay never terminates, and subscribers receive only events emitted after they subscribe.
     */
    private val eventSubject = PublishRelay.create<UserAddressEvent>()

    /**
     * Loads the address list together with the stored address and picks the stored one from the list.
     * On error the selection is cleared.
     * */
    private fun loadAddress(): Maybe<Delivery> {
        // first throws NoSuchElementException when the stored id matches no address. doOnError
        // then clears the selection, and onErrorComplete, placed after it, turns the failure into
        // an empty Maybe. An empty stored address completes without clearing anything.
        return getAddressListWithAddress()
            .map { (addresses, selectedLocation) ->
                addresses.first { it.id == selectedLocation.id }
            }
            .doOnError(this::onLoadAddressError)
            .doOnSuccess(this::onAddressLoaded)
            .onErrorComplete()
    }

    /**
     * Load addresses together with the stored address
     */
    private fun getAddressListWithAddress(): Maybe<Pair<List<Delivery>, LocationItem>> {
        // Fetches the list, then pairs it with the stored LocationItem; an empty queue makes the
        // result empty.
        return loadAddressList()
            .toMaybe()
            .flatMap { deliveries ->
                userAddressDao.pending.map {
                    deliveries to it
                }
            }
    }

    /**
     * @param placeId passed on to the address request
     */
    fun loadAddressList(placeId: String? = null): Single<List<Delivery>> {
        return apiRepository.getDeliveryAdressesHistory(null, placeId = placeId)
            .doOnSuccess { deliveries ->
                // Remember if address list is empty or not
                addressListEmpty = deliveries.isEmpty()
            }
    }

    /**
     * Selects the stored address if it is found among the addresses that are not the current location,
     * otherwise the first address marked as last selected
     * */
    private fun onAddressListLoaded(pair: Pair<List<Delivery>, LocationItem>) {
        val addressList = pair.first
        val location = pair.second

        val navigationArea =
            addressList.filter { !it.isCurrentLocation }

        // Example: list [A as current location with id 1, B with id 2 marked last selected],
        // stored id 1. A is filtered out, so B is chosen.
        val selectAddress = navigationArea.firstOrNull { it.id == location.id }
            ?: addressList.firstOrNull { it.isLastSelected }

        // Assigned before the null check so that finding nothing also drops a previously cached
        // delivery; in that case no event is emitted.
        selectedDelivery = selectAddress

        selectAddress?.let { selectDelivery(selectAddress) }
    }

    private fun onLoadAddressError(e: Throwable) {
        timber.log.Timber.Forest.d(e)
        clearSelection()
    }

    private fun onAddressLoaded(delivery: Delivery) {
        selectedDelivery = delivery
    }

    /**
     *  Logs errors of the add request
     * */
    class DeliveryErrorHandler<T> : Consumer<T> {

        override fun accept(t: T?) {
            logError(t as Throwable)
        }

        fun logError(e: Throwable) {
            timber.log.Timber.Forest.d(e)
            timber.log.Timber.Forest.d(breadcrumbOf(e).error())
        }
    }

    private fun onCityLoaded(cityResult: Result<City>) {
        // A failed Result gives null, which clears the stored city and support contacts and stores
        // an empty currency symbol.
        val city = cityResult.getOrNull()

        localRepository.deliveryOption = city?.let { LastCity(it.name, it.id) }
        localRepository.homeAddress = city?.let {
            Support(it.supportEmail, it.supportPhone)
        }

        localRepository.currency = getCurrencySymbol(city?.currency)
        localRepository.phone = city?.currency ?: ""
    }

    private fun getCurrencySymbol(currencyCode: String?): String {
        return try {
            // Null is mapped first because getInstance throws NullPointerException for it, which
            // the catch misses. An unknown code lands in the catch and yields an empty symbol.
            Currency.getInstance(currencyCode ?: "").symbol
        } catch (e: IllegalArgumentException) {
            timber.log.Timber.Forest.d(e)
            ""
        }
    }

    fun setAddressListEmpty(addressListEmpty: Boolean) {
        this.addressListEmpty = addressListEmpty
    }

    fun addNewDelivery(newDelivery: NewDelivery) {
        val single = apiRepository.addUserAddress(newDelivery)
            .observeOn(schedulersProvider.uiScheduler())
        val subscriber = ConsumerSingleObserver<DeliveryResponse>({ response ->
            run {
                selectDelivery(response.delivery)
            }

        }, DeliveryErrorHandler())
        // Created at call time, before subscribing. Every error passes through BreadcrumbMapper
        // with it before reaching DeliveryErrorHandler.
        val breadcrumb = BreadcrumbException()
        single.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .onErrorResumeNext(BreadcrumbMapper(breadcrumb))
            .subscribe(subscriber)
        subscriber.bindTo(disposables)
    }

    /**
     * Selects the delivery address, stores it and loads its city
     */
    fun selectDelivery(delivery: Delivery) {
        // State and the stored LocationItem change before the event, so listeners calling
        // getSelectedDelivery see the new delivery. The city lookup is asynchronous and may finish
        // later.
        addressListEmpty = false

        selectedDelivery = delivery
        userAddressDao.replace(delivery.toUserAddress())
        loadCityForDelivery(delivery)

        eventSubject.accept(UserAddressEvent.DeliverySelected(delivery))
    }

    fun loadCityForDelivery(delivery: Delivery) {
        apiRepository.getNearestCity(delivery.latitude, delivery.longitude)
            .bindUtilLimited()
            .observeOn(schedulersProvider.uiScheduler())
            .subscribe(this::onCityLoaded)
            .bindTo(disposables)
    }

    private fun Delivery.toUserAddress(): LocationItem {
        return LocationItem(id, isCurrentLocation)
    }

    fun getDeliveryMaybe(): Maybe<Delivery> {
        return selectedDelivery?.let { Maybe.just(it) } ?: loadAddress()
    }

    fun getSelectedDelivery(): Delivery? {
        return this.selectedDelivery
    }

    fun getDeliverySingle(): Single<Delivery> {
        // An empty loadAddress becomes a NoSuchElementException error through toSingle.
        return selectedDelivery?.let { Single.just(it) } ?: loadAddress().toSingle()
    }

    fun getEvents(): Observable<UserAddressEvent> {
        return eventSubject
    }

    fun isAddressListEmpty(): Boolean {
        return addressListEmpty
    }

    /**
     * Leaves currency and phone in the session store untouched.
     */
    fun clearSelection() {
        addressListEmpty = true
        selectedDelivery = null

        userAddressDao.clear()

        localRepository.homeAddress = null
        localRepository.deliveryOption = null

        eventSubject.accept(UserAddressEvent.NoDelivery)
    }

    /**
     * Unlike loadAddress, errors are not swallowed and do not clear the selection; they reach the
     * Completable's subscriber.
     */
    fun selectDefaultAddress(): Completable {
        return getAddressListWithAddress()
            .subscribeOn(schedulersProvider.ioScheduler())
            .observeOn(schedulersProvider.uiScheduler())
            .doOnSuccess(this::onAddressListLoaded)
            .ignoreElement()
    }

}
