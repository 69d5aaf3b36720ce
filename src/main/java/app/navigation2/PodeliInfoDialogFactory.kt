/*
 * Produces a PodeliInfoDialog from one stored string via newInstance; the FragmentFactory
 * parameter is not consulted.
 */
package app.navigation2

import androidx.fragment.app.FragmentFactory
import com.talvovan.app.screens.basket.podeliInfo.PodeliInfoDialog

internal class PodeliInfoDialogFactory(
    private val argument: String
) : (FragmentFactory) -> PodeliInfoDialog {
    /**
     * It has the same shape as a screen creator, so an instance can serve as one.
     */
    public override fun invoke(it: FragmentFactory): PodeliInfoDialog {
        return PodeliInfoDialog.newInstance(argument)
    }
}
