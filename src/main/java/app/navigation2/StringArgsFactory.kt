/*
 * Adapts PromoCodeDialog.newInstance(first, second) to the screen creator shape, passing both
 * strings in order and ignoring the FragmentFactory.
 */
package app.navigation2

import androidx.fragment.app.FragmentFactory
import app.checkout.ui.PromoCodeDialog

internal class StringArgsFactory(
    private val first: String,
    private val second: String
) : (FragmentFactory) -> PromoCodeDialog {
    override fun invoke(it: FragmentFactory): PromoCodeDialog =
        PromoCodeDialog.newInstance(first, second)
}
