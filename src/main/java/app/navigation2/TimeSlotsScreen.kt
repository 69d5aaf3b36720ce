/*
 * Exposes the time picker dialog as an ActivityScreen, giving the navigator its class, transition
 * and key and building the dialog on request. Null transition or key values take the
 * ActivityScreen defaults.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import app.timepicker.TimePickerDialog

class TimeSlotsScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: ((factory: FragmentFactory) -> Fragment)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {
    override val screenClass: Class<*> = TimePickerDialog::class.java
    override val transition: TransitionAnimation =
        transition ?: super.transition
    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * A creator is used when given. Otherwise the factory instantiates TimePickerDialog by name
     * and args is set as its arguments.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return creator?.invoke(factory)
            ?: factory.instantiate(
                TimePickerDialog::class.java.classLoader,
                TimePickerDialog::class.java.name
            ).apply {
                arguments = args
            }
    }
}
