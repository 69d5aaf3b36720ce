/*
 * Derives url, CleverTap account and token, Google Pay environment and the debug flag from the
 * subclass's environment value, re-read on every property access.
 */
package app.environment

import app.auth.Environment2 as GPayEnvironment

abstract class AbstractEnvironmentConfig : EnvironmentConfig {
    override val url: String
        get() = environment.url()

    override val cleverTapAccountId: String
        get() = environment.cleverTapAccountId()

    override val cleverTapToken: String
        get() = environment.cleverTapToken()

    override val gPayEnvironment: GPayEnvironment
        get() = environment.gPayEnvironment()

    override val isGradleDebugMode: Boolean
        get() = environment.gradleDebugMode()

    abstract val environment: Environment2
}
