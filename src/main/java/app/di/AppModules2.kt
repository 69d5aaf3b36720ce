/*
 * Registers eleven Koin definitions, one per private configurator object, and exposes them as the
 * modules list for the app to load. Each top-level Module value runs exactly one object's
 * configure. That configure reads a qualifier from a feature holder and declares a single, or in
 * FactoryModule's case a factory, under it. The declared lambda builds an adapter from values
 * fetched with get() on other holders, and most objects also bind the qualifier's kClass when it
 * is an interface. Those get() calls run only when Koin creates an instance, not while the modules
 * are built.
 */
package app.di

import app.di3.AppDependencies
import app.di5.AppDependencies as CoreDependencies
import app.di6.FeatureFlagDeps
import app.di6.FeatureFlagInjections
import app.favorites.FavoritesGateway as FavoritesDependencies
import app.favorites3.FavoritesDi
import app.locationpicker.LocationPickerModule
import app.locationpicker.LocationTags as LocationDeps
import app.order.di.OrderInjectors
import app.stories.ScreenFactory as StoriesDependencies
import app.support.dialog.SupportDeps
import app.support.dialog.SupportKoin
import app.tags.TagResolver as TagRules
import authorization.di.AuthKoinProvider
import authorization.di.AuthScreenDeps
import di.AppInjections
import di.UrlResolver as ShortcutDependencies
import di2.Dependencies as ActiveOrdersDi
import di3.ConfiguratorHolder
import koin.KoinFacadeHolder
import navigation.bottomnav.ActiveOrdersSource as ActiveOrdersDependencies
import navigation.bottomnav.ActiveOrdersStreamSource
import org.koin.core.module.Module
import orders.di.OrdersDependencies
import placelist.di.PlaceListInjector
import services.ServiceLocator
import stories.di.StoriesInjector
import welcomedeps.WelcomeDependencies as WelcomeDeps
import welcomedi.PlacesRepository as DatabaseInjector
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The property names do not match the objects they call: primaryServiceModule holds ConfigModule's
 * definition, clientModule holds FactoryModule's, and so on through databaseModule holding
 * StorageModule's, so go by the call, not the name, when locating a binding.
 */
private val primaryServiceModule: Module = module {
    ConfigModule.configure(this)
}

private val clientModule: Module = module {
    FactoryModule.configure(this)
}

private val apiKeyModule: Module = module {
    DatabaseModule.configure(this)
}

private val preferenceModule: Module = module {
    ApiKeyModule.configure(this)
}

private val factoryModule: Module = module {
    ClientModule.configure(this)
}

private val configModule: Module = module {
    LoggerModule.configure(this)
}

private val storageModule: Module = module {
    PrimaryServiceModule.configure(this)
}

private val loggerModule: Module = module {
    NetworkModule.configure(this)
}

private val analyticsModule: Module = module {
    PreferenceModule.configure(this)
}

private val networkDepsModule: Module = module {
    AnalyticsModule.configure(this)
}

private val databaseModule: Module = module {
    StorageModule.configure(this)
}

/**
 * This is the only public value here, so a configurator object reaches Koin only if it has a
 * wrapping Module above and that Module is listed here. The list contains all eleven private
 * modules once each, in an order that differs from their declaration order.
 */
val modules: List<Module> = listOf(
    primaryServiceModule,
    apiKeyModule,
    clientModule,
    preferenceModule,
    factoryModule,
    configModule,
    storageModule,
    loggerModule,
    analyticsModule,
    networkDepsModule,
    databaseModule
)

private object PrimaryServiceModule {
    fun configure(module: Module) {
        // The qualifier is read once, while the module is built, and is reused both as the
        // registration key and as the source of the extra bound type.
        val qualifier = AuthKoinProvider.AUTH_SCREEN_DEPS

        // As a single, one AppNavigator is created on first resolution and reused afterwards, so
        // the four get() calls inside run only at that moment.
        val definition = module.single<AuthScreenDeps>(qualifier = qualifier) {
            AppNavigator(
                mobileService = ServiceLocator.SELECTED_MOBILE_SERVICE.get(),
                toastPresenter = AppDependencies.TALVOVAN_TOAST.get(),
                screenResultsBuffer = AppDependencies.SCREEN_RESULTS_BUFFER.get(),
                customProvider = ConfiguratorHolder.getConfigurator().get(),
            )
        }
        // The key's own type is bound as well when it is an interface
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object ClientModule {
    fun configure(module: Module) {
        val qualifier = ActiveOrdersDi.DEPS

        val definition = module.single<ActiveOrdersDependencies>(qualifier = qualifier) {
            ActiveOrdersStreamSource(
                repository = OrdersDependencies.ORDERS_POLLER.get(),
            )
        }
        // When kClass is not an interface, only ActiveOrdersDependencies is registered under this
        // qualifier.
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object ApiKeyModule {
    fun configure(module: Module) {
        val qualifier = FavoritesDi.DEPS

        val definition = module.single<FavoritesDependencies>(qualifier = qualifier) {
            PlaceNavigator(
                addressPickerLauncher = AppDependencies.ADDRESS_PICKER_DELEGATE.get(),
            )
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object PreferenceModule {
    fun configure(module: Module) {
        val qualifier = FeatureFlagInjections.featureFlagDeps

        // KoinFacadeHolder.FACADE is read lazily inside the lambda, like every other holder lookup
        // in these definitions.
        val definition = module.single<FeatureFlagDeps>(qualifier = qualifier) {
            DebugMenuAdapter(
                environmentConfig = KoinFacadeHolder.FACADE.get(),
            )
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object FactoryModule {
    fun configure(module: Module) {
        // Unlike the property-style qualifiers elsewhere, this one comes from a function call,
        // which runs while this module is being built.
        val qualifier = LocationPickerModule.getDependencies()

        // factory rather than single: every resolution builds a new InfoNavigator and re-reads
        // locationProvider from the selected mobile service, so callers never share an instance.
        val definition = module.factory<LocationDeps>(qualifier = qualifier) {
            InfoNavigator(
                screenResultsBuffer = AppDependencies.SCREEN_RESULTS_BUFFER.get(),
                locationProvider = ServiceLocator.SELECTED_MOBILE_SERVICE.get().locationProvider,
            )
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object ConfigModule {
    fun configure(module: Module) {
        val qualifier = AppInjections.DEPENDENCY

        // ConfigModule is the only object with no bind step, so WebPageNavigator is resolvable
        // only as ShortcutDependencies under this qualifier, whatever kind of class the
        // qualifier's kClass is.
        module.single<ShortcutDependencies>(qualifier = qualifier) {
            WebPageNavigator()
        }
    }
}

private object StorageModule {
    fun configure(module: Module) {
        val qualifier = OrderInjectors.DEPS

        // The concrete MapMarkerProvider is both the declared type and the implementation, with no
        // constructor arguments and therefore no holder lookups.
        val definition = module.single<MapMarkerProvider>(qualifier = qualifier) {
            MapMarkerProvider()
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object LoggerModule {
    fun configure(module: Module) {
        val qualifier = PlaceListInjector.DEPS

        // TagLookup and DeepLinkNavigator below take no arguments, so their singles depend on
        // nothing but the qualifier.
        val definition = module.single<TagRules>(qualifier = qualifier) {
            TagLookup()
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object AnalyticsModule {
    fun configure(module: Module) {
        val qualifier = StoriesInjector.STORIES_DEPS

        val definition = module.single<StoriesDependencies>(qualifier = qualifier) {
            DeepLinkNavigator()
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object NetworkModule {
    fun configure(module: Module) {
        val qualifier = SupportKoin.DEPS

        val definition = module.single<SupportDeps>(qualifier = qualifier) {
            // ToastNavigator shares the toast presenter holder with AppNavigator, but each calls
            // get() separately when it is first created.
            ToastNavigator(
                toastPresenter = AppDependencies.TALVOVAN_TOAST.get(),
            )
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object DatabaseModule {
    fun configure(module: Module) {
        // Like FactoryModule, the qualifier comes from a function call evaluated at module build
        // time.
        val qualifier = DatabaseInjector.getDatabaseDeps()

        val definition = module.single<WelcomeDeps>(qualifier = qualifier) {
            // appResources comes from the holder imported as CoreDependencies, not from the
            // AppDependencies holder that the other definitions use.
            WelcomeNavigator(
                appResources = CoreDependencies.appResources.get(),
                customProvider = ConfiguratorHolder.getConfigurator().get(),
            )
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}
