/*
 * Contract for starting a Koin application and getting its Koin instance.
 */
package koin.app

import org.koin.core.Koin
import org.koin.core.KoinApplication

interface KoinHolder {
    fun start(appDeclaration: KoinApplication.() -> Unit): KoinApplication
    fun get(): Koin
}
