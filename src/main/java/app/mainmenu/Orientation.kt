/*
 * Declares two orientation values, VERTICAL and HORIZONTAL, in the main menu package.
 */
package app.mainmenu

enum class Orientation {
    VERTICAL,
    HORIZONTAL,
}
