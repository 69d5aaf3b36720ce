/*
 * Gathers profile data from the API and local stores. loadProfileInfo starts four requests: user
 * context, user, orders, and banners fetched for the current delivery point and kept only for the
 * profile section. It wraps each as a Result and zips them with ProfileDataCombiner on the UI
 * scheduler. subscribeToAddress merges the current delivery with later address events, and the
 * remaining methods forward logout, login status, basket place and a user update.
 */
package app.profile

import app.auth.AuthStorage
import app.auth.TalvovanRepository
import banner.Banner
import app.basket3.BasketRepository
import app.cart.model.UserContext
import app.delivery5.DeliveryState
import app.order.model.MyOrder
import app.scheduler.SchedulerProvider
import app.sections.ScreenSection
import app.ui.insets.toResultSingle as resultSingle
import auth.flow.AuthInteractor
import com.talvovan.app.screens.profile.model.ProfileUserModel
import delivery2.DeliveryAddressManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function4
import images.ImageData
import profile.ProfileResult
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.requests.UpdateUser
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.user.UserInfo

class ProfileInteractor(
    private val apiRepository: TalvovanRepository,
    private val authorizationRepository: AuthInteractor,
    private val userAddressRepository: DeliveryAddressManager,
    private val authStateRepository: AuthStorage,
    private val basketRepository: BasketRepository,
    private val schedulersProvider: SchedulerProvider
) {

    /**
     * Logout errors are swallowed, so the stream completes even when logging out fails.
     */
    fun logout() = authorizationRepository.logout().onErrorComplete()

    fun loadProfileInfo(): Single<ProfileResult> {
        // Each request becomes a Single of Result, matching the combiner's parameters, so a
        // failure arrives as a value rather than ending the zip.
        val userContextResult = apiRepository.getUserContext().resultSingle()

        val userResult = apiRepository.getUser().resultSingle()

        val ordersResult = apiRepository.getUserOrders(true).resultSingle()

        // The delivery's coordinates choose which banners to fetch; only profile-visible ones are
        // kept.
        val bannerState = userAddressRepository.getDeliverySingle()
            .flatMap(::fetchByDelivery)
            .map(::filterProfileVisible)
            .resultSingle()


        // Zip waits for all four sources; a failure thrown inside the combiner also reaches the UI
        // scheduler.
        return Single.zip(
            userContextResult, userResult, ordersResult, bannerState, ProfileDataCombiner()
        ).observeOn(schedulersProvider.uiScheduler())

    }

    fun getBasketPlace(): BasketMainPlace = basketRepository.mainPlace

    private fun fetchByDelivery(delivery: Delivery): Single<List<Banner>> =
        apiRepository.getAdsBanners(delivery.latitude, delivery.longitude)

    /**
     * Keeps banners whose visible set contains PROFILE; with three banners and only one marked
     * PROFILE, the result holds one.
     */
    private fun filterProfileVisible(list: List<Banner>): List<Banner> =
        list.filterTo(arrayListOf()) { b ->
            b.visible.contains(ScreenSection.PROFILE)
        }

    /**
     * Delivery load errors become NoDelivery instead of ending the stream; merge then emits that
     * first state and address events as each arrives.
     */
    fun subscribeToAddress(): Observable<DeliveryState> = Observable.merge(
        userAddressRepository.getDeliverySingle().map(::toDeliveryState)
            .onErrorReturn(::toErrorState).toObservable(),
        userAddressRepository.getEvents()
    ).observeOn(schedulersProvider.uiScheduler())

    fun isLoggedIn(): Boolean = !authStateRepository.isAnonymous

    private fun toDeliveryState(delivery: Delivery): DeliveryState =
        DeliveryState.DeliverySelected(delivery)

    private fun toErrorState(error: Throwable): DeliveryState = DeliveryState.NoDelivery


    fun updateImage(user: ProfileUserModel, data: ImageData): Single<UserInfo> {
        val updateUserRequest = UpdateUser(
            name = user.displayName,
            surname = "",
            email = user.emailAddress
        )

        return apiRepository.updateUser(
            updateUserRequest,
            data.file.path
        )
    }


    /**
     * Both values are cast to Banner, so only Banner lists may use it; sort values 3 and 1 place
     * the 1 first.
     */
    class ProfileOrderComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val first = o1 as Banner
            val second = o2 as Banner
            return compareValues(first.sort, second.sort)
        }
    }

    // Only the banners may fail; the other results are required.
    class ProfileDataCombiner :
        Function4<Result<UserContext>, Result<UserInfo>, Result<List<MyOrder>>, Result<List<Banner>>, ProfileResult> {
        /**
         * getOrThrow rethrows a failed context, user or orders and fails the zip, while failed
         * banners become an empty list sorted by sort.
         */
        override fun apply(
            t1: Result<UserContext>,
            t2: Result<UserInfo>,
            t3: Result<List<MyOrder>>,
            t4: Result<List<Banner>>
        ): ProfileResult {
            return ProfileResult(
                user = t2.getOrThrow().user,
                orders = t3.getOrThrow(),
                context = t1.getOrThrow(),
                banners = t4.getOrNull().orEmpty().sortedWith(ProfileOrderComparator())
            )
        }
    }
}
