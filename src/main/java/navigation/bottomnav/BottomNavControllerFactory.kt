/*
 * Picks the bottom navigation view implementation from the state of the configurator input field.
 */
package navigation.bottomnav

import androidx.fragment.app.FragmentManager
import app.bottomnav.BottomNavView
import app.bottomnav.BottomNavViewImpl
import app.bottomnav.NoOpBottomNavView
import menuscreen.MenuHost
import payment.input.InputField

class BottomNavControllerFactory(
    private val configurator: InputField,
) {
    fun create(
        bottomNavHolder: MenuHost,
        fm: FragmentManager,
    ): BottomNavView {
        // A valid configurator gets a NoOpBottomNavView; otherwise a BottomNavViewImpl is bound to
        // the given menu host and fragment manager.
        return if (configurator.isValid) {
            NoOpBottomNavView()
        } else {
            BottomNavViewImpl(bottomNavHolder, fm)
        }
    }
}
