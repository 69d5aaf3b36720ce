/*
 * Creates a JalriToInfoFragment from three stored strings through newInstance, ignoring the
 * FragmentFactory it is given.
 */
package app.navigation2

import androidx.fragment.app.FragmentFactory
import com.talvovan.app.screens.jalriToInfo.JalriToInfoFragment

internal class JalriToInfoFactory(
    private val first: String,
    private val second: String,
    private val third: String
) : (FragmentFactory) -> JalriToInfoFragment {
    /**
     * This function shape fits a FragmentFactory.() -> Fragment creator parameter.
     */
    public override fun invoke(it: FragmentFactory): JalriToInfoFragment {
        return JalriToInfoFragment.newInstance(first, second, third)
    }
}
