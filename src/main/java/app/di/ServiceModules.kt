package app.di

import app.di.secure.PrivateStoreInjections
import app.environment.EnvironmentConfig
import app.environment.di.EnvironmentInjections
import koin.KoinFacadeHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.talvovan.privatestore.PrivateStore

/** The service-layer modules that TalvovanApp loads: data and store in every process, the rest in the main one. */
object ServiceModules {

    /** PrivateStore and the EnvironmentConfig built on it, under the keys their readers use. */
    private val storeModule = module {
        single(PrivateStoreInjections.PRIVATE_STORE) { PrivateStore() }
        single(EnvironmentInjections.ENVIRONMENT_CONFIG) {
            EnvironmentConfig.create(androidContext(), PrivateStoreInjections.PRIVATE_STORE.get())
        }
        single(KoinFacadeHolder.FACADE) { EnvironmentInjections.ENVIRONMENT_CONFIG.get() }
    }

    fun getDataModule(): Module = services.appModule

    fun getStoreModule(): Module = storeModule

    fun getCoreModule(): Module = di.appModule

    fun getApiModule(): Module = networkModule

    fun getRepositoryModule(): Module = app.di6.module
}
