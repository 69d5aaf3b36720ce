/*
 * Starts Koin through KoinAppHolder, which throws if an application was already started.
 */
package koin.app

fun startKoin(appDeclaration: org.koin.core.KoinApplication.() -> Unit): org.koin.core.KoinApplication {
    return KoinAppHolder.start(appDeclaration)
}
