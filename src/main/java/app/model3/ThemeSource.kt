/*
 * Lists the four sources a theme can be taken from.
 */
package app.model3

enum class ThemeSource {
    LIGHT,
    DARK,
    FROM_WEB,
    FROM_DEVICE,
}
