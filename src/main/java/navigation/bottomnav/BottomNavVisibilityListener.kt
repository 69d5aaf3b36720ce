/*
 * Keeps the bottom navigation's visibility in step with the fragments of one FragmentManager. The
 * bar is shown when the fragment judged relevant implements ScreenSizeListener and hidden
 * otherwise. The class reacts to fragment lifecycle callbacks, registered in init and removed by
 * unregister. It also reacts to slide callbacks of bottom sheets, attached on pre-attach and
 * detached on destroy. A height passed to updateHeight is stored, given at once to live listeners,
 * and given to later ones when their view is created.
 */
package navigation.bottomnav

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.ui.bottomsheet.BaseFragment
import app.ui.bottomsheet.BottomSheetFragment
import logging.Logger2
import menuscreen.MenuHost
import menuscreen.ScreenSizeListener
import moxy.MvpAppCompatFragment

/**
 * Отслеживает состояние [BaseFragment]-ов в поисках [ScreenSizeListener].
 * Переключает видимость нижней навигации и передаёт высоту в [ScreenSizeListener.setHeight],
 * если состояние меняется на фрагменте, реализующем [ScreenSizeListener].
 *
 */
class BottomNavVisibilityListener(
    private val bottomNavHolder: MenuHost,
    private val fm: FragmentManager
) : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Last height from updateHeight; it stays 0 until the first call, so views created earlier
     * receive 0.
     */
    private var currentHeight: Int = 0

    /**
     * A single shared instance, so the same object that was added can be removed in
     * onFragmentDestroyed.
     */
    private val slideListener = object : BottomSheetFragment.SlideListener {
        override fun onSlide(fragment: Fragment, slideOffset: Float) {
            this@BottomNavVisibilityListener.onSlide(fragment, slideOffset)
        }
    }

    init {
        // Passing true also reports fragments held by child fragment managers of this manager.
        fm.registerFragmentLifecycleCallbacks(this, true)
    }

    private fun onSlide(fragment: Fragment, slideOffset: Float) {
        // Above 0.1 the sheet counts as open and decides visibility itself. At or below 0.1, the
        // MvpAppCompatFragment just under the top one decides. Example: offset 0.05 with three
        // such fragments checks the second.
        if (slideOffset > 0.1) {
            bottomNavHolder.setVisible(fragment is ScreenSizeListener)
        } else {
            // the fragment just below the sliding one
            val fragments = fm.fragments.filterIsInstance<MvpAppCompatFragment>()
            // With fewer than two such fragments, the index is -1 or lower, getOrNull gives null
            // and the bar is hidden.
            val previousFragment = fragments.getOrNull(fragments.lastIndex - 1)
            bottomNavHolder.setVisible(previousFragment is ScreenSizeListener)
        }
    }

    /**
     * Last visible fragment in the manager's list order.
     */
    private fun findTopVisibleFragment(fm: FragmentManager) = fm.fragments.findLast { it.isVisible }

    fun unregister() {
        fm.unregisterFragmentLifecycleCallbacks(this)
    }

    fun updateHeight(newHeight: Int) {
        currentHeight = newHeight

        // Destroyed fragments are skipped; every other listener gets the new height immediately.
        fm.fragments
            .filter { it.lifecycle.currentState != Lifecycle.State.DESTROYED }
            .filterIsInstance<ScreenSizeListener>()
            .forEach {
                it.setHeight(newHeight)
            }
    }

    companion object {}

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // Visibility is recomputed from the topmost visible fragment left after the destruction.
        // When that fragment is not an MvpAppCompatFragment, nothing is changed here.
        val topFragment = findTopVisibleFragment(fm)
        if (topFragment is MvpAppCompatFragment) {
            Logger2.log("Destroyed fragment: $f;\nnow visible: $topFragment")

            val shouldShowView = topFragment is ScreenSizeListener
            bottomNavHolder.setVisible(shouldShowView)
            if (shouldShowView) {
                bottomNavHolder.showScreen(topFragment as ScreenSizeListener)
            }

            if (f is BottomSheetFragment<*>) {
                // Removes the listener that onFragmentPreAttached added to this bottom sheet.
                f.removeSlideListener(slideListener)
            }
        }
    }

    /**
     * Runs before attach, so the bar state is set as soon as a fragment enters. showScreen is
     * called before setVisible.
     */
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        if (f is MvpAppCompatFragment) {
            Logger2.log("PRE ATTACHED: $f")

            val shouldShowScreen = f is ScreenSizeListener

            if(f is ScreenSizeListener) {
                bottomNavHolder.showScreen(f)
            }

            if (f is BottomSheetFragment<*>) {
                f.addSlideListener(slideListener)
            }
            bottomNavHolder.setVisible(shouldShowScreen)
        }
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        if (f is BaseFragment) {
            Logger2.log("ON STARTED: $f;\nnow visible: ${fm.fragments.joinToString("\n")}")

            val topFragment = fm.fragments.lastOrNull()
            // Only the last fragment in the list, or any fragment when the list is empty, may
            // change visibility here. Starting a fragment below the top one leaves the bar alone.
            if (topFragment == null || f == topFragment) {
                bottomNavHolder.setVisible(f is ScreenSizeListener)
            }
        }
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        if (f is ScreenSizeListener) {

            // Gives the new view the last known height, so listeners created after updateHeight
            // still get it.
            f.setHeight(currentHeight)
        }
    }
}
