/*
 * Turns app events into analytics calls on an OrderAnalyticsTracker. start merges four streams
 * (order creations, values from grantedStream, sign-ins and feature-flag updates) into one
 * subscription, and its Disposable is what stops them all. A sign-in first identifies the user,
 * then gathers installed apps, Google Pay and Samsung Pay readiness and the push token, and
 * reports them once all five values are ready. Order and sign-in events are handled on the
 * computation scheduler, while grant values and user info are reported on the UI scheduler.
 */
package app.analytics

import android.content.Context
import app.featureflags2.FeatureSource
import logging.Logger2
import app.payment2.GooglePayClient
import app.places2.PlaceEventStream
import app.samsungpay.SamsungPayClient
import app.scheduler.SchedulerProvider
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.pridanor.core.data.model.responses.auth.User
import ui.state.ActionState
import app.analytics.OrderAnalyticsTracker.OrderAnalytics as OrderAnalyticsData

class ProfileSyncer(
    private val context: Context,
    private val spayRepository: SamsungPayClient,
    private val gpayRepository: GooglePayClient,
    private val commonAnalyticsSender: OrderAnalyticsTracker,
    private val schedulers: SchedulerProvider,
    private val appEventsProvider: PlaceEventStream,
    private val firebaseMessaging: FirebaseMessaging,
    private val remoteConfigProvider: FeatureSource
) {

    /**
     * Adapts the callback-based token task to a Single: the success listener emits the token and
     * the failure listener emits the task's error.
     */
    private fun fetchFirebaseToken(): Single<String> {
        return Single.create { emitter ->
            val task = firebaseMessaging.token
            task.addOnSuccessListener { emitter.onSuccess(it) }
            task.addOnFailureListener { emitter.onError(it) }
        }
    }

    /**
     * The when has no else branch, so it must cover every CreatedResult subtype; adding a subtype
     * needs a new branch here. In the transfer branch the place may be null, so placeName can be
     * null.
     */
    private fun mapOrderEvent(event: ActionState.CreatedResult): OrderAnalyticsData {
        return when (event) {
            is ActionState.CreatedResult.OrderCreated -> {
                val order = event.orderResponse.data
                OrderAnalyticsData(
                    orderDateOfVisit = order.visitDate.toInstant(),
                    orderId = order.id,
                    placeName = order.place.name,
                    orderType = order.orderType,
                    orderPrice = order.price,
                    eventSource = event
                )
            }

            is ActionState.CreatedResult.TransferCreated -> {
                val transfer = event.transferResponse.data
                OrderAnalyticsData(
                    orderDateOfVisit = transfer.visitDate.toInstant(),
                    orderId = transfer.id,
                    placeName = transfer.place?.name,
                    orderType = transfer.orderType,
                    orderPrice = transfer.price,
                    eventSource = event
                )
            }
        }
    }

    // Reports the user's app and payment availability together with the push token; failures are swallowed.
    private fun syncUser(userId: String): Completable {
        // zip emits only after all five sources succeed. The three fallible sources log their
        // errors and fall back (false, false, or a blank token), so one failing provider does not
        // drop the report. Single.just evaluates app detection right away, on the calling thread,
        // not on the io scheduler.
        return Single.zip(
                Single.just(userId),
                Single.just(EnemyAppsAvailability.detectInstalledApps(context)),
                gpayRepository.isReadyToPay().onErrorReturn { Logger2.d(it); false },
                spayRepository.isReady().onErrorReturn { Logger2.d(it); false },
                fetchFirebaseToken().onErrorReturn { Logger2.d(it); "" }) { a, b, c, d, e ->
                Quintuple(a, b, c, d, e)
        }
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.uiScheduler())
                .doOnSuccess {
                    // Runs on the UI scheduler because of the observeOn above; the tuple fields
                    // follow zip's argument order.
                    commonAnalyticsSender.trackUserInfo(
                            userId = it.value1,
                            isGpayAvailable = it.value3,
                            isSpayAvailable = it.value4,
                            apps = it.value2
                    )
                    // Sent even when the token fetch failed, in which case the fallback value is
                    // reported.
                    commonAnalyticsSender.trackRegistrationId(it.value5)
                }
                .ignoreElement()
                .onErrorComplete()
    }

    /**
     * identifyUser runs as soon as this is called, before the Completable is subscribed, while the
     * sync runs only on subscription. A null user completes at once and tracks nothing.
     */
    fun onUserSignedIn(user: User?, isAnonymous: Boolean): Completable {
        return if (user != null) {
            commonAnalyticsSender.identifyUser(user, isAnonymous)
            syncUser(user.id)
        } else {
            Completable.complete()
        }
    }

    /**
     * No scheduler is set, so tracking runs on whatever thread the flag source emits on.
     */
    private fun observeRemoteConfigs(): Observable<Unit> {
        return remoteConfigProvider.getFlagsObservable()
                .map { commonAnalyticsSender.trackFeatureToggles(it) }
    }

    private fun observeOrderEvents(): Observable<Unit> {
        return appEventsProvider.eventStream()
                .observeOn(schedulers.computationScheduler())
                .filter { it is ActionState.CreatedResult }
                .map { it as ActionState.CreatedResult }
                .map { mapOrderEvent(it) }
                .doOnNext {
                    commonAnalyticsSender.trackOrderCreated(it)
                }
                .map { Unit }
    }

    private fun observeAuthEvents(): Observable<Unit> {
        return appEventsProvider.eventStream()
                .observeOn(schedulers.computationScheduler())
                .filter { it is ActionState.SignedIn }
                .map { it as ActionState.SignedIn }
                .switchMapCompletable {
                    onUserSignedIn(it.user, it.isAnonymous)
                }
                .toObservable<Unit>()
                .doOnError { Logger2.d(it) }
    }

    /**
     * Forwards each value from grantedStream to trackGpsAccess on the UI scheduler.
     */
    private fun observeAnalyticsFlag(): Observable<Unit> {
        return appEventsProvider.grantedStream()
                .observeOn(schedulers.uiScheduler())
                .doOnNext {
                    commonAnalyticsSender.trackGpsAccess(it)
                }
                .map { Unit }
    }

    /**
     * Each call makes a new subscription, so calling it twice doubles every tracked event. Under
     * merge, an error from any stream ends the combined subscription and so stops the others.
     */
    fun start(): Disposable {
        return Observable.merge(
                observeOrderEvents(),
                observeAnalyticsFlag(),
                observeAuthEvents(),
                observeRemoteConfigs()
        ).subscribe()
    }

    /**
     * Only delegates to trackAppRolledUp.
     */
    fun flushSession() {
        commonAnalyticsSender.trackAppRolledUp()
    }

    /**
     * Only reports through trackTalvovanRateApplication; no state in this class is cleared.
     */
    fun clearSession() {
        commonAnalyticsSender.trackTalvovanRateApplication()
    }

    /**
     * Holds the zip results in argument order: user id, installed apps, Google Pay readiness,
     * Samsung Pay readiness, push token.
     */
    private data class Quintuple<T1, T2, T3, T4, T5>(
            val value1: T1,
            val value2: T2,
            val value3: T3,
            val value4: T4,
            val value5: T5
    )
}
