package koin.app

import org.koin.core.error.KoinAppAlreadyStartedException
import sy.a_2
import sy.b_2

/**
 * Holds the started Koin application
 */
internal object KoinAppHolder : KoinHolder {
    /**
     * Koin instance of the started application
     */
    private var koin: a_2? = null

    /**
     * Started application
     */
    private var koinApplication: b_2? = null

    /**
     * Registers [koinApplication] as the started application
     *
     * @param koinApplication
     * @throws KoinAppAlreadyStartedException if an application has already been started
     */
    @Throws(KoinAppAlreadyStartedException::class)
    private fun registerKoinApplication(
        koinApplication: b_2
    ) {
        // Only koin is checked; it is set together with koinApplication, so either marks a started
        // application.
        if (koin != null) throw KoinAppAlreadyStartedException(
            "A Koin Application has already been started"
        )
        this.koinApplication = koinApplication
        this.koin = koinApplication.c()
    }

    /**
     * Creates, registers and configures a new application
     *
     * @param appDeclaration
     * @return the new application
     */
    override fun start(appDeclaration: b_2.() -> Unit): b_2 {
        // The lock makes the started check and the registration one step, so two concurrent starts
        // cannot both pass.
        synchronized(this) {
            val newApp = b_2.c.a()
            // Registered before appDeclaration runs, so a second start fails before configuring
            // anything, and the holder stays set even if appDeclaration throws.
            registerKoinApplication(newApp)
            appDeclaration.invoke(newApp)
            newApp.b()
            return newApp
        }
    }

    /**
     * Retrieve started Koin instance
     * @return Koin
     */
    override fun get(): a_2 {
        // Throws until start has registered an application.
        return koin ?: throw IllegalStateException("KoinApplication has not been started")
    }
}
