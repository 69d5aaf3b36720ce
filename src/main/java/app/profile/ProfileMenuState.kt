/*
 * Sealed wrapper for profile menu entries; its one case holds a colored menu.
 */
package app.profile

sealed class ProfileMenuState {
    class Menu(val menu: ProfileColoredMenu) : ProfileMenuState()
}
