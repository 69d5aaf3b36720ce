package app.navigation4

import com.github.terrakok.cicerone.androidx.Creator
import com.talvovan.authorization.code.AuthCodeFragment

object AuthScreens {

    /**
     * The code entry screen for [phone]; the fragment comes from the factory, so it gets its
     * dependencies there.
     */
    fun createScreen(tag: String?, phone: String): Screen =
        Screen.createScreen(
            key = AuthCodeFragment::class.java.name,
            clearContainer = true,
            fragmentCreator = Creator { factory ->
                factory.instantiate(AuthCodeFragment::class.java.classLoader!!, AuthCodeFragment::class.java.name)
                    .apply { arguments = AuthCodeFragment.createArguments(tag, phone) }
            }
        )
}
