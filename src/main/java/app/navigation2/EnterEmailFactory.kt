/*
 * Wraps EnterEmailDialog.newInstance(key) as a screen creator; the FragmentFactory argument goes
 * unused.
 */
package app.navigation2

import androidx.fragment.app.FragmentFactory
import com.talvovan.app.view.emailDilalog.EnterEmailDialog

internal class EnterEmailFactory(
    private val key: String
) : (FragmentFactory) -> EnterEmailDialog {
    override fun invoke(it: FragmentFactory): EnterEmailDialog = EnterEmailDialog.newInstance(key)
}
