/*
 * Describes a destination: its fragment builder, a back-stack name that defaults to its class
 * name, and a back-stack flag.
 */
package app.pay.navigation

import androidx.fragment.app.Fragment

interface NavScreen {

    val fragmentFactory: () -> Fragment

    val screenKey: String
        get() = this::class.java.name

    val isAddToBackStack: Boolean
}
