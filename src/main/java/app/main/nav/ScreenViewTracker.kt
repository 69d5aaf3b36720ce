/*
 * Watches fragment lifecycles and logs a Firebase screen_view event each time a BaseFragment
 * resumes, using its title as the screen name and its simple class name as the screen class.
 */
package app.main.nav

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.bottomsheet.BaseFragment
import com.google.firebase.analytics.FirebaseAnalytics

class ScreenViewTracker constructor(context: Context) :
	FragmentManager.FragmentLifecycleCallbacks() {

	private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

	override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
		// Fragments that are not BaseFragment resume without any event being logged.
		when (f) {
			is BaseFragment -> {
				analytics.logEvent(
					"screen_view",
					bundleOf(
						"screen_name" to f.title,
						"screen_class" to f::class.java.simpleName
					)
				)
			}
		}
	}
}
