package koin.app

import sy.a_2
import sy.b_2

/**
 * Contract for starting one application and reading back what it holds.
 */
interface KoinHolder {
    fun start(appDeclaration: b_2.() -> Unit): b_2
    fun get(): a_2
}
