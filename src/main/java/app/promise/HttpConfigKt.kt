/*
 * Picks TrustAllConfigurer when trustAll is true, otherwise DefaultConfigurer.
 */
package app.promise

fun createConfigurer(trustAll: Boolean): HttpClientConfigurer {
    return if (trustAll) {
        TrustAllConfigurer()
    } else {
        DefaultConfigurer()
    }
}
