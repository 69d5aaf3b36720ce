package di

import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import app.navigation4.Router
import navigation.RouterHolder
import kotlin.reflect.KClass

/**
 * Named keys that appModule uses to register and look up these shared instances.
 */
object AppInjections {
    val DEPENDENCY: NamedInject<UrlResolver> by NamedInjectDelegate(UrlResolver::class)

    val ROUTER: NamedInject<Router> by NamedInjectDelegate(Router::class)
    // The class literal of a generic type carries no type argument, hence the cast.
    @Suppress("UNCHECKED_CAST")
    val CICERONE: NamedInject<RouterHolder<Router>> by NamedInjectDelegate(
        RouterHolder::class as KClass<RouterHolder<Router>>
    )

    // Other names the code uses for the router keys.
    val routerProvider get() = ROUTER

    val router get() = ROUTER

    fun routerHolder() = CICERONE
}
