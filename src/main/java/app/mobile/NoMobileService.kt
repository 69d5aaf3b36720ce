package app.mobile

import app.push3.PushProvider
import app.push.PushProviderData
import io.reactivex.Single

/**
 * Fallback returned by the resolver; isAvailable is always true, so it always qualifies.
 */
class NoMobileService : MobileService {
    override val pushProviderData: Single<PushProviderData>
        get() = Single.just(PushProviderData("", PushProvider.FIREBASE))
    /**
     * Each read builds a new EmptyLocationProvider.
     */
    override val locationProvider: LocationProvider
        get() = EmptyLocationProvider()
    override val providerType: MobileServiceType
        get() = MobileServiceType.UNKNOWN
    override val clientId: Single<String>
        get() = Single.just("")

    override val isAvailable: Boolean
        get() = true
}
