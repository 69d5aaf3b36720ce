/*
 * Wraps a BBNavBottomView so that the bar's height and fade state reach a
 * BottomNavVisibilityListener. bind stores the view and callbacks and reports the bar's height
 * plus a padding dimension once it is laid out. It reports again whenever that height changes, and
 * it routes item and card clicks to the stored callbacks. The other calls are forwarded to the
 * bound view and do nothing while no view is bound. unbind clears the stored view and callbacks
 * and unregisters the listener.
 */
package app.bottomnav

import android.animation.Animator
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import app.ui.insets.applyBottomInsets as setupBottomInsets
import com.talvovan.uikit.bottomNav.BBNavBottomView
import menuscreen.MenuHost
import menuscreen.MenuItemBase
import navigation.bottomnav.BottomNavDimens
import navigation.bottomnav.BottomNavVisibilityListener

class BottomNavViewImpl(
    bottomNavHolder: MenuHost,
    fm: FragmentManager
) : BottomNavView {
    companion object {
    }

    private val bottomNavController = BottomNavVisibilityListener(bottomNavHolder, fm)

    /**
     * Reacts only to height changes. A move from top 0/bottom 56 to top 10/bottom 66 keeps the
     * height at 56 and is ignored, while a bar growing to 80 triggers a new report.
     */
    private val heightChangeListener =
        View.OnLayoutChangeListener { view, _, _, _, _, _, oldTop, _, oldBottom ->
            if (view.height != oldBottom - oldTop) {
                updateBottomPadding(view)
            }
        }

    private var bottomNavView: BBNavBottomView? = null
    private var menuPressListener: ((MenuItemBase?, MenuItemBase) -> Unit)? = null
    private var cardClickListener: (() -> Unit)? = null
    private var selectedMenuItem: MenuItem? = null
    /**
     * Holds the last requested visibility and starts as false. setVisibleAnimated compares against
     * this flag rather than the view's actual alpha.
     */
    private var visible = false

    override fun setMenuItems(navItems: List<MenuItemBase>) {
        bottomNavView?.setMenuItems(navItems)
    }

    override fun unbind() {
        // Detaching the height listener before dropping the reference stops a view that outlives
        // this binding from still reporting to the visibility listener.
        bottomNavView?.removeOnLayoutChangeListener(heightChangeListener)
        bottomNavView = null
        menuPressListener = null
        cardClickListener = null
        selectedMenuItem = null
        bottomNavController.unregister()
    }

    /**
     * The reported height is the view height plus the padding dimension, so a 150px bar with 24px
     * padding gives 174.
     */
    private fun updateBottomPadding(v: View) {
        val bottomPadding = v.resources.getDimensionPixelSize(BottomNavDimens.paddingRes)
        bottomNavController.updateHeight(v.height + bottomPadding)
    }

    override fun bind(
        bottomNavView: BBNavBottomView,
        cardClickListener: () -> Unit,
        onMenuPressed: (MenuItemBase?, MenuItemBase) -> Unit
    ) {
        // Removes the listener from any previously bound view, so rebinding does not leave it
        // attached to two views.
        this.bottomNavView?.removeOnLayoutChangeListener(heightChangeListener)
        this.bottomNavView = bottomNavView
        menuPressListener = onMenuPressed
        this.cardClickListener = cardClickListener
        // The height is only reliable once a layout pass has finished and no new one is pending.
        // Otherwise the measurement waits for a one-shot listener.
        if (ViewCompat.isLaidOut(bottomNavView) && !bottomNavView.isLayoutRequested) {
            updateBottomPadding(bottomNavView)
        } else {
            // Wait for the first layout pass before measuring the height
            bottomNavView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself first keeps this a one-time measurement, and later height
                    // changes are handled by heightChangeListener.
                    view.removeOnLayoutChangeListener(this)
                    updateBottomPadding(view)
                }
            })
        }
        bottomNavView.addOnLayoutChangeListener(heightChangeListener)
        // The callbacks read the fields at click time, so clicks are ignored after unbind clears
        // them. The old item may be absent and then arrives as null, while the new item must be a
        // MenuItemBase or the cast throws.
        bottomNavView.onItemClickListener = { oldItem, newItem ->
            menuPressListener?.invoke(oldItem as? MenuItemBase, newItem as MenuItemBase)
        }
        bottomNavView.onCardClickListener = {
            this.cardClickListener?.invoke()
        }
    }

    override fun setHeader(header: String, subheader: String) {
        bottomNavView?.showHeader(header, subheader)
    }

    override fun setRootMenuBadge(rootMenu: MenuItemBase, count: Int) {
        // A zero count clears the badge, and any other value, negative ones included, is shown.
        if (count != 0) {
            bottomNavView?.setBadgeCount(rootMenu, count)
        } else {
            bottomNavView?.clearBadge(rootMenu)
        }
    }

    override fun setVisibleAnimated(isVisible: Boolean) {
        // Repeated calls with the same value are skipped, and the flag is updated even when no
        // view is bound.
        if (isVisible == visible) {
            return
        }
        visible = isVisible
        bottomNavView?.let { bottomNavView ->
            val fadeDuration = bottomNavView.resources.getInteger(
                android.R.integer.config_mediumAnimTime
            ).toLong()
            val destinationAlpha = if (isVisible) 1f else 0f
            bottomNavView.animate()
                .alpha(destinationAlpha)
                .setDuration(fadeDuration)
                .setInterpolator(DecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {
                        // Insets are applied to whichever view is bound when the fade starts.
                        this@BottomNavViewImpl.bottomNavView?.setupBottomInsets()
                    }

                    // When the fade ends, a fully transparent bar is set to GONE so that it takes
                    // no space, and any other alpha leaves it VISIBLE.
                    override fun onAnimationEnd(animation: Animator) {
                        this@BottomNavViewImpl.bottomNavView?.let {
                            it.visibility =
                                if (it.alpha == 0f) View.GONE else View.VISIBLE
                        }
                    }
                })
                .start()
        }
    }

    override fun closeMenu() {
        bottomNavView?.collapse()
    }

    override fun selectRootMenu(rootMenu: MenuItemBase) {
        bottomNavView?.selectMenu(rootMenu)
    }
}
