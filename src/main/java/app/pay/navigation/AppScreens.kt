/*
 * The fixed set of payment-flow destinations the navigator can show. Each destination holds a
 * lambda that builds a new fragment on every show. Each also holds a back-stack flag, which
 * FragmentNavigator hands to FragmentTransactions.prepare. Payment and authorization set the flag
 * to false; 3DS confirmation, card binding and the card list set it to true.
 */
package app.pay.navigation

import android.net.Uri
import androidx.fragment.app.Fragment
import pay.ui.AuthorizationFragment
import pay.ui.BindCardFragment
import pay.ui.CardsListFragment
import pay.ui.Confirm3dsFragment
import pay.ui.PaymentFragment

sealed interface AppScreens : NavScreen {

    object PaymentScreen : AppScreens {
        override val fragmentFactory: () -> Fragment = { PaymentFragment.create() }
        override val isAddToBackStack = false
    }

    /**
     * The inherited screenKey is the class name, so every StartOptionsScreen instance shares one
     * back-stack name whatever its options.
     */
    class StartOptionsScreen(
        private val startOptions: AuthorizationFragment.StartOptions
    ) : AppScreens {
        override val fragmentFactory: () -> Fragment = { AuthorizationFragment.newInstance(startOptions) }
        override val isAddToBackStack = false
    }

    class UriScreen(private val uri: Uri) : AppScreens {
        override val fragmentFactory: () -> Fragment = { Confirm3dsFragment.newInstance(uri, false) }
        override val isAddToBackStack = true
    }

    object BindCardScreen : AppScreens {
        override val fragmentFactory: () -> Fragment = { BindCardFragment.newInstance() }
        override val isAddToBackStack = true
    }

    object CardsListScreen : AppScreens {
        override val fragmentFactory: () -> Fragment = { CardsListFragment.create() }
        override val isAddToBackStack = true
    }
}
