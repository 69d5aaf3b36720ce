/*
 * Exposes two named-injection holders, built by NamedInjectDelegate, that resolve a ProfileSyncer
 * and an OrderAnalyticsTracker.
 */
package app.analytics

import app.di5.NamedInject
import app.di5.NamedInjectDelegate

object ProfileServiceLocator {

    val DELEGATE: NamedInject<ProfileSyncer> by NamedInjectDelegate(ProfileSyncer::class)

    val ANALYTICS_SENDER: NamedInject<OrderAnalyticsTracker> by NamedInjectDelegate(OrderAnalyticsTracker::class)
}
