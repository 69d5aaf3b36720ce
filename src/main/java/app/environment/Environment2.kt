/*
 * Lists the three deployment tiers that the config extensions map from.
 */
package app.environment

enum class Environment2 {
    DEV, STAGE, PROD
}
