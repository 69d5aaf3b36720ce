/*
 * Registers the app router and its holder as Koin singletons under AppInjections keys.
 */
package di

import app.navigation4.Router
import navigation.RouterHolder
import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module {
    // Wraps the router looked up through the ROUTER key below.
    single(AppInjections.CICERONE) { RouterHolder.wrap(AppInjections.ROUTER.get()) }

    single(AppInjections.ROUTER) {
        Router(
            AppInjections.DEPENDENCY.get()
        )
    }
}
