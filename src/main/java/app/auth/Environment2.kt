/*
 * Two environments, each holding a private lowercase name string.
 */
package app.auth

enum class Environment2(private val environment: String) {
    PROD("prod"),
    TEST("test")
}
