/*
 * Enumerates three environment constants; meaning comes from the code reading them.
 */
package card.pay

enum class Environment2 {
    internal_sdk,

    mobile_backend,

    diehard
}
