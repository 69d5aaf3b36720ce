/*
 * Defines the app's fragment screens on top of FragmentScreen and navigation.Screen, adding a
 * transition that MainNavigator.setupFragmentTransaction applies. createScreen builds such a
 * screen from a Creator, with no dedicated Screen class needed.
 */
package app.navigation4

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen

interface Screen : FragmentScreen, navigation.Screen {

    /**
     * By default every instance of one class shares this key, the class's JVM name.
     */
    override val screenKey: String
        get() = this::class.java.name

    val transition: TransitionAnimation
        get() = TransitionAnimation.FadeTransition

    companion object {

        /**
         * Returns the companion itself, so Screen.factory.createScreen and Screen.createScreen are
         * the same call.
         */
        val factory: Companion
            get() = this

        /**
         * clearContainer defaults to true here, whereas ActivityScreen returns false.
         */
        fun createScreen(
            key: String? = null,
            clearContainer: Boolean = true,
            fragmentCreator: Creator<FragmentFactory, Fragment>
        ): Screen {
            return CreatorScreen(key, fragmentCreator, clearContainer)
        }

        private class CreatorScreen(
            key: String?,
            private val fragmentCreator: Creator<FragmentFactory, Fragment>,
            override val clearContainer: Boolean
        ) : Screen {

            // Falls back to the creator's class name when no key is given
            private val key = key ?: fragmentCreator.javaClass.name

            override val screenKey: String
                get() = key

            override fun createFragment(factory: FragmentFactory): Fragment {
                return fragmentCreator.create(factory)
            }
        }
    }
}
