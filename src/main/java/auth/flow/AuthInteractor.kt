/*
 * Runs the account flows of phone code sign-in, Alfaid code sign-in, anonymous device login,
 * logout and account deletion against the API, then writes the results into the local stores and
 * announces them as AuthorizationEvent values. Sign-in follows one path: the API call succeeds,
 * tokens and the anonymous flag are saved, the user context is zipped in, subscribed places and
 * support contacts are stored, a default address is selected, and on the UI thread user data is
 * saved and LoggedIn is emitted. The event relay and authStateRepository are state shared by every
 * flow.
 */
package auth.flow

import android.os.Build
import app.auth.AuthStorage
import app.auth.TalvovanRepository as ApiRepository
import app.auth.PlaceIdStore
import app.basket3.BasketRepository
import app.payment.UserIdListener
import app.places2.PlaceEventSink
import app.scheduler.SchedulerProvider
import app.session.SessionStore
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.zipWith
import delivery2.DeliveryAddressManager
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import localrepo.Support
import ru.pridanor.core.data.model.responses.auth.AuthSession
import ru.pridanor.core.data.model.responses.auth.UserData
import ui.state.ActionState
import app.ui.insets.toResultSingle as wrap

class AuthInteractor(
    private val apiRepository: ApiRepository,
    private val authStateRepository: AuthStorage,
    private val userAddressRepository: DeliveryAddressManager,
    private val basketRepository: BasketRepository,
    private val schedulersProvider: SchedulerProvider,
    private val localRepository: SessionStore,
    private val appEventsConsumer: PlaceEventSink,
    private val jalriToSubscriptionStateRepository: PlaceIdStore,
    private val carrotSetuper: UserIdListener
) {
    /**
     * A PublishRelay keeps no past events, so a subscriber of getAuthEvents only sees events
     * emitted after it subscribes, and the relay never completes or errors.
     */
    private val authEvents = PublishRelay.create<AuthorizationEvent>()

    /**
     * Local session, address selection and basket are cleared only after the server call succeeds.
     * A failed call leaves them as they were and emits no LoggedOut. The event is raised on the UI
     * scheduler, and downstream work then returns to IO.
     */
    fun logout(): Completable = apiRepository.logout()
        .doOnSuccess {
            authStateRepository.clearSession()
            userAddressRepository.clearSelection()
            basketRepository.clearBasket()
        }
        .observeOn(schedulersProvider.uiScheduler())
        .doOnSuccess { authEvents.accept(AuthorizationEvent.LoggedOut) }
        .observeOn(schedulersProvider.ioScheduler())
        .ignoreElement()

    /**
     * Only the request is subscribed on IO here. Its completion is observed on whatever thread the
     * API finishes on.
     */
    fun requestSmsCode(phone: String): Completable =
        apiRepository.sendPhoneVerification(phone)
            .subscribeOn(schedulersProvider.ioScheduler())

    /**
     * Works like signInWithPhoneCode, except that the verify response is repacked into an
     * AuthSession built from its user, token and refresh token before the address step.
     */
    fun verifyAlfaidCode(code: String, deviceId: String): Single<AuthSession> =
        Single
            .just(deviceId)
            .flatMap { deviceId ->
                apiRepository.verifyAlfaid(code, deviceId)
            }
            .doOnSuccess {
                // The tokens and the non-anonymous flag are stored as soon as verification
                // succeeds, before the session goes further down the chain.
                authStateRepository.saveTokens(it.alfaidVerifyData.token, it.alfaidVerifyData.refreshToken)
                authStateRepository.isAnonymous = false
            }
            .zipWith(apiRepository.getUserContext())
            .doOnSuccess {
                val sessionUser = it.first
                val userContext = it.second
                // This replaces the stored subscribed places rather than merging into them, so
                // places missing from the new context are dropped.
                jalriToSubscriptionStateRepository.replacePlaces(userContext.subscribedPlaces)
                localRepository.workAddress = Support(userContext.supportEmail, userContext.supportPhone)
                // With a null user, SignedIn is skipped, but the session still continues to
                // onUserLoggedIn.
                sessionUser.alfaidVerifyData.user?.let {
                    appEventsConsumer.sendEvent(ActionState.SignedIn(user = it, isAnonymous = false))
                }
            }
            .flatMap {
                val session = it.first
                // The session is emitted only after the default address has been selected. A
                // failure in that step fails the whole sign-in.
                withAddressSession(
                    AuthSession(UserData(
                        session.alfaidVerifyData.user,
                        session.alfaidVerifyData.token, session.alfaidVerifyData.refreshToken, null), true)
                )
            }
            .subscribeOn(schedulersProvider.ioScheduler())
            .observeOn(schedulersProvider.uiScheduler())
            .doOnSuccess {
                // This runs on the UI scheduler, so LoggedIn reaches relay subscribers on that
                // thread. The chain then switches back to IO for the caller.
                onUserLoggedIn(it.userData)
            }
            .observeOn(schedulersProvider.ioScheduler())


    /**
     * The phone and code are sent with the device id. The same token, context and address steps as
     * the Alfaid flow follow, and LoggedIn is emitted at the end.
     */
    fun signInWithPhoneCode(phone: String, code: String, deviceId: String): Single<AuthSession> =
        Single
            .just(deviceId)
            .flatMap { deviceId ->
                apiRepository.verifyUser(phone, code, deviceId)
            }
            .doOnSuccess {
                authStateRepository.saveTokens(it.userData.token, it.userData.refreshToken)
                authStateRepository.isAnonymous = false
            }
            .zipWith(apiRepository.getUserContext())
            .doOnSuccess {
                val sessionUser = it.first
                val userContext = it.second
                jalriToSubscriptionStateRepository.replacePlaces(userContext.subscribedPlaces)
                localRepository.workAddress = Support(userContext.supportEmail, userContext.supportPhone)
                sessionUser.userData.user?.let {
                    appEventsConsumer.sendEvent(ActionState.SignedIn(user = it, isAnonymous = false))
                }
            }
            .flatMap { withAddressSession(it.first) }
            .subscribeOn(schedulersProvider.ioScheduler())
            .observeOn(schedulersProvider.uiScheduler())
            .doOnSuccess {
                onUserLoggedIn(it.userData)
            }
            .observeOn(schedulersProvider.ioScheduler())

    /**
     * This mirrors logout: local state is cleared only on server success, and then AccountDeleted
     * is emitted instead of LoggedOut.
     */
    fun deleteAccount(): Completable =
        apiRepository.deleteAccount()
            .doOnSuccess {
                authStateRepository.clearSession()
                userAddressRepository.clearSelection()
                basketRepository.clearBasket()
            }
            .observeOn(schedulersProvider.uiScheduler())
            .doOnSuccess { authEvents.accept(AuthorizationEvent.AccountDeleted) }
            .observeOn(schedulersProvider.ioScheduler())
            .ignoreElement()

    fun getAuthEvents(): Observable<AuthorizationEvent> = authEvents

    /**
     * Tokens are saved with isAnonymous set to true, and Authorized is emitted on the UI scheduler
     * before the user and context are fetched. A later failure therefore still leaves the tokens
     * saved and the event already sent.
     */
    fun loginWithDevice(deviceId: String): Single<AuthSession> =
        Single
            .just(deviceId)
            .flatMap { apiRepository.loginAnonymous(it) }
            .subscribeOn(schedulersProvider.ioScheduler())
            .observeOn(schedulersProvider.uiScheduler())
            .doOnSuccess {
                authStateRepository.saveTokens(it.userData.token, it.userData.refreshToken)
                authStateRepository.isAnonymous = true
                authEvents.accept(AuthorizationEvent.Authorized)
            }
            .observeOn(schedulersProvider.ioScheduler())
            .flatMap { authSession ->
                Singles.zip(
                    Single.just(authSession),
                    apiRepository.getUser().map { it.user }.wrap(),
                    apiRepository.getUserContext().wrap()
                )
            }
            .doOnSuccess {
                // getOrThrow throws when the fetch failed, which turns this step into an error of
                // the returned Single.
                val user = it.second.getOrThrow()
                val userContext = it.third.getOrThrow()

                // The address list is marked empty for an anonymous user.
                userAddressRepository.setAddressListEmpty(true)
                appEventsConsumer.sendEvent(ActionState.SignedIn(user = user, isAnonymous = true))
                localRepository.workAddress = Support(userContext.supportEmail, userContext.supportPhone)
            }
            .map(Triple<AuthSession, Any, Any>::first)

    /**
     * This waits for the default address selection to complete, then emits the given session
     * unchanged.
     */
    private fun withAddressSession(session: AuthSession): Single<AuthSession> =
            userAddressRepository.selectDefaultAddress().toSingleDefault(session)

    /**
     * setUserId is called only when SDK_INT is below O, with an empty id if there is no user.
     * Saving the user data comes before emitting LoggedIn, so subscribers see the stored values.
     */
    private fun onUserLoggedIn(userData: UserData) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            carrotSetuper.setUserId(userData.user?.id ?: "")
        }
        saveUserData(userData)
        authEvents.accept(AuthorizationEvent.LoggedIn)
    }

    /**
     * Each field falls back to an empty string when the user or the property is null.
     */
    private fun saveUserData(userData: UserData) {
        val user = userData.user
        localRepository.authToken = user?.id ?: ""
        localRepository.language = user?.name ?: ""
        localRepository.refreshToken = user?.phone ?: ""
    }
}
