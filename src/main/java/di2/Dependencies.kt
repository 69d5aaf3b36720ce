/*
 * Holds the named qualifiers that DiModule uses to register its definitions and that callers
 * resolve through, each built by NamedInjectDelegate from a class.
 */
package di2

import app.analytics3.TapbarAnalytics
import app.di5.NamedInjectDelegate
import navigation.bottomnav.ActiveOrdersSource
import navigation.bottomnav.BottomNavControllerFactory
import navigation.bottomnav.BottomNavPresenter

object Dependencies {
    val TAP_BAR_ANALYTICS_SENDER by NamedInjectDelegate(TapbarAnalytics::class)

    /**
     * Qualifier for the ActiveOrdersSource, which BottomNavPresenter receives as its deps
     * argument.
     */
    val DEPS by NamedInjectDelegate(ActiveOrdersSource::class)

    val BOTTOM_NAV_EVENTS_CONTROLLER by NamedInjectDelegate(BottomNavPresenter::class)

    val BOTTOM_NAV_CONTROLLER_FACTORY by NamedInjectDelegate(BottomNavControllerFactory::class)
}
