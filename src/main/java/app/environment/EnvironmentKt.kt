/*
 * Maps each Environment2 tier to its settings; every function is an exhaustive when, so adding a
 * tier will not compile until each mapping covers it.
 */
package app.environment

import app.auth.Environment2 as GPayEnvironment

fun Environment2.cleverTapAccountId(): String {
    return when (this) {
        // DEV and STAGE share the test value, and only PROD gets its own.
        Environment2.DEV, Environment2.STAGE -> "<TEST_CLEVERTAP_ACCOUNT_ID>"
        Environment2.PROD -> "<CLEVERTAP_ACCOUNT_ID>"
    }
}

fun Environment2.cleverTapToken(): String {
    return when (this) {
        Environment2.DEV, Environment2.STAGE -> "<TEST_CLEVERTAP_TOKEN>"
        Environment2.PROD -> "<CLEVERTAP_TOKEN>"
    }
}

fun Environment2.gPayEnvironment(): GPayEnvironment {
    return when (this) {
        Environment2.DEV, Environment2.STAGE -> GPayEnvironment.TEST
        Environment2.PROD -> GPayEnvironment.PROD
    }
}

fun Environment2.gradleDebugMode(): Boolean {
    return when (this) {
        Environment2.DEV, Environment2.STAGE -> true
        Environment2.PROD -> false
    }
}

fun Environment2.url(): String {
    return when (this) {
        Environment2.DEV -> "api.dev.service.example"
        Environment2.STAGE -> "api.stage.service.example"
        Environment2.PROD -> "api.service.example"
    }
}
