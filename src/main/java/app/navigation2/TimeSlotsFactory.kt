/*
 * Turns a list of TimeSlotsPage and a key into a TimePickerDialog through newInstance(slots, key),
 * in a screen's creator shape.
 */
package app.navigation2

import androidx.fragment.app.FragmentFactory
import app.timepicker.TimePickerDialog
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage

internal class TimeSlotsFactory(
    private val slots: List<TimeSlotsPage>,
    private val key: String,
) : (FragmentFactory) -> TimePickerDialog {
    override fun invoke(it: FragmentFactory): TimePickerDialog =
        TimePickerDialog.newInstance(slots, key)
}
