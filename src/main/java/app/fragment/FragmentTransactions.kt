package app.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/** How the pay sheet moves between its screens: a screen added on top fades in. */
object FragmentTransactions {
    fun prepare(transaction: FragmentTransaction, next: Fragment, prevView: View?, addToBackStack: Boolean) {
        if (prevView != null && addToBackStack) {
            transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out
            )
        }
    }
}
