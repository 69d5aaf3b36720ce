package app.di

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each wrapper module contains only what its configure call adds. The called object, not the val
 * name, decides which definitions it holds.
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

private val networkModule: Module = module {
    AnalyticsModule.configure(this)
}

private val databaseModule: Module = module {
    StorageModule.configure(this)
}

/**
 * Every wrapper is listed exactly once. Leaving one out drops its definitions, and resolving their
 * keys then fails at runtime.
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
    networkModule,
    databaseModule
)

private object PrimaryServiceModule {
    fun configure(module: Module) {
        val qualifier = AuthKoinProvider.getAuthScreenDeps()

        // Created lazily on first resolution and shared afterwards. The get() calls inside run
        // only at that moment, so those dependencies must be resolvable by then.
        val definition = module.single<AuthScreenDeps>(qualifier = qualifier) {
            AppNavigator(
                mobileService = ServiceLocator.getSelectedMobileService().get(),
                toastPresenter = AppDependencies.getAppToast().get(),
                screenResultsBuffer = AppDependencies.getScreenResultsBuffer().get(),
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
        val qualifier = ActiveOrdersDi.getDeps()

        val definition = module.single<ActiveOrdersDependencies>(qualifier = qualifier) {
            ActiveOrdersStreamSource(
                repository = OrdersDependencies.getOrdersRepository().get(),
            )
        }
        // When the key type is a class rather than an interface, no extra binding is added. The
        // instance is then reachable only through the declared type and qualifier.
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object ApiKeyModule {
    fun configure(module: Module) {
        val qualifier = FavoritesDi.getDeps()

        val definition = module.single<FavoritesDependencies>(qualifier = qualifier) {
            PlaceNavigator(
                addressPickerLauncher = AppDependencies.getAddressPickerDelegate().get(),
            )
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object PreferenceModule {
    fun configure(module: Module) {
        val qualifier = FeatureFlagInjections.getFeatureFlagDeps()

        val definition = module.single<FeatureFlagDeps>(qualifier = qualifier) {
            DebugMenuAdapter(
                environmentConfig = KoinFacadeHolder.getFacade().get(),
            )
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object FactoryModule {
    fun configure(module: Module) {
        val qualifier = LocationPickerModule.getDependencies()

        // Registered as a factory, unlike the others, so each resolution builds a new
        // InfoNavigator. The selected mobile service and its location provider are looked up again
        // every time.
        val definition = module.factory<LocationDeps>(qualifier = qualifier) {
            InfoNavigator(
                screenResultsBuffer = AppDependencies.getScreenResultsBuffer().get(),
                locationProvider = ServiceLocator.getSelectedMobileService().get().getLocationProvider(),
            )
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object ConfigModule {
    fun configure(module: Module) {
        val qualifier = AppInjections.getDependencyProvider()

        // Unlike the other objects, there is no secondary binding here. WebPageNavigator is
        // reachable only as ShortcutDependencies under this qualifier.
        module.single<ShortcutDependencies>(qualifier = qualifier) {
            WebPageNavigator()
        }
    }
}

private object StorageModule {
    fun configure(module: Module) {
        val qualifier = OrderInjectors.getDeps()

        // The declared type is the implementation itself. Callers resolve MapMarkerProvider
        // directly, plus the key type when that is an interface.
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
        val qualifier = PlaceListInjector.getDeps()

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
        val qualifier = StoriesInjector.getStoriesDeps()

        val definition = module.single<StoriesDependencies>(qualifier = qualifier) {
            // DeepLinkNavigator takes no dependencies, so creating it cannot fail on a missing
            // definition.
            DeepLinkNavigator()
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object NetworkModule {
    fun configure(module: Module) {
        val qualifier = SupportKoin.getDeps()

        val definition = module.single<SupportDeps>(qualifier = qualifier) {
            ToastNavigator(
                toastPresenter = AppDependencies.getAppToast().get(),
            )
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}

private object DatabaseModule {
    fun configure(module: Module) {
        val qualifier = DatabaseInjector.getDatabaseDeps()

        val definition = module.single<WelcomeDeps>(qualifier = qualifier) {
            WelcomeNavigator(
                appResources = CoreDependencies.getAppResources().get(),
                customProvider = ConfiguratorHolder.getConfigurator().get(),
            )
        }
        if (qualifier.kClass.java.isInterface) {
            definition.bind(qualifier.kClass)
        }
    }
}
