package app.mobile

import app.push.PushProviderData
import io.reactivex.Single

/**
 * One backend per provider; the resolver uses the first whose isAvailable is true.
 */
interface MobileService {
    val pushProviderData: Single<PushProviderData>
    val locationProvider: LocationProvider
    val providerType: MobileServiceType
    val clientId: Single<String>
    val isAvailable: Boolean
}
