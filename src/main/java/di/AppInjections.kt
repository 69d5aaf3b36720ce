package di

import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import app.navigation4.Router
import navigation.RouterHolder

/**
 * Named keys that appModule uses to register and look up these shared instances.
 */
object AppInjections {
    val DEPENDENCY: NamedInject<UrlResolver> by NamedInjectDelegate(UrlResolver::class)

    val ROUTER: NamedInject<Router> by NamedInjectDelegate(Router::class)
    val CICERONE: NamedInject<RouterHolder<Router>> by NamedInjectDelegate(RouterHolder::class)
}
