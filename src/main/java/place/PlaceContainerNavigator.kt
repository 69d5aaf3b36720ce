/*
 * Contract for a container that adds child fragments and shows back navigation.
 */
package place

import android.os.Bundle
import androidx.fragment.app.Fragment

interface PlaceContainerNavigator {
    fun <T : Fragment> addFragment(clazz: Class<T>, args: Bundle? = null)
    fun showBack()
}
