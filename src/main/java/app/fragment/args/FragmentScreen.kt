/*
 * Screen that builds its Fragment through a given FragmentFactory and exposes a shouldReuse flag.
 */
package app.fragment.args

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.Screen

interface FragmentScreen : Screen {
    fun createFragment(factory: FragmentFactory): Fragment

    val shouldReuse: Boolean
}
