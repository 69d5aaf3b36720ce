package koin.app

import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.core.Koin
import org.koin.core.KoinApplication

/**
 * Holds the started Koin application
 */
internal object KoinAppHolder : KoinHolder {
    /**
     * Koin instance of the started application
     */
    private var koin: Koin? = null

    /**
     * Started application
     */
    private var koinApplication: KoinApplication? = null

    /**
     * Registers [koinApplication] as the started application
     *
     * @param koinApplication
     * @throws KoinAppAlreadyStartedException if an application has already been started
     */
    @Throws(KoinAppAlreadyStartedException::class)
    private fun registerKoinApplication(
        koinApplication: KoinApplication
    ) {
        // Only koin is checked; it is set together with koinApplication, so either marks a started
        // application.
        if (koin != null) throw KoinAppAlreadyStartedException(
            "A Koin Application has already been started"
        )
        this.koinApplication = koinApplication
        this.koin = koinApplication.koin
    }

    /**
     * Creates, registers and configures a new application
     *
     * @param appDeclaration
     * @return the new application
     */
    override fun start(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
        // The lock makes the started check and the registration one step, so two concurrent starts
        // cannot both pass.
        synchronized(this) {
            val newApp = KoinApplication.init()
            // Registered before appDeclaration runs, so a second start fails before configuring
            // anything, and the holder stays set even if appDeclaration throws.
            registerKoinApplication(newApp)
            appDeclaration.invoke(newApp)
            newApp.createEagerInstances()
            return newApp
        }
    }

    /**
     * Retrieve started Koin instance
     * @return Koin
     */
    override fun get(): Koin {
        // Throws until start has registered an application.
        return koin ?: throw IllegalStateException("KoinApplication has not been started")
    }
}
