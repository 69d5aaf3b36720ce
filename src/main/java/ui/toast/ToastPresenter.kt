/*
 * Shows one text toast at a time through a ToastContainer, fading it in and out over 200 ms each.
 * show() builds and prepares a view when none is added, skips a repeated tag, and either displays
 * the message or queues it while a toast is visible. A toast either hides itself after its
 * duration or, with duration -1, waits for a tap. The end of the fade-out removes the view and
 * shows the single queued toast, if any.
 */
package ui.toast

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.res.ColorRes
import app.res.DimenRes
import app.util.getColorFromAttr
import com.talvovan.uikit.databinding.ToastErrorBinding

class ToastPresenter(private val container: ToastContainer) {

    // Shown once the current toast has faded out
    private var pendingToast: ToastInfo? = null

    /**
     * Set when a fade-out animation starts and cleared when it ends, so it marks a hide in
     * progress rather than a toast being on screen.
     */
    private var visible = false

    /**
     * Latest fade animator; each show or hide replaces it, so dismissImmediately cancels only the
     * newest one.
     */
    private var animator: ValueAnimator? = null
    private var binding: ToastErrorBinding? = null
    /**
     * Root of the binding, used as the toast's TextView; it throws until createView has run.
     */
    private val mMessageView: TextView
        get() = binding?.root ?: throw IllegalArgumentException("Required value was null.")

    // -1 keeps the toast until it is tapped, -2 means no toast is shown
    private var displayDuration: Long = -2

    /**
     * Inflates a fresh view with a right-to-left gradient from the theme colour to the same colour
     * at alpha 204 of 255, about 80% opaque.
     */
    private fun createView(context: Context) {
        val newBinding = ToastErrorBinding.inflate(LayoutInflater.from(context), null, false)

        val color = getColorFromAttr(context, ColorRes.toastBackground)
        val colorTransparent = ColorUtils.setAlphaComponent(color, 204)
        val colors = intArrayOf(color, colorTransparent)
        newBinding.root.background = GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors).apply {
            cornerRadius = context.resources.getDimension(DimenRes.toastCornerRadius)
        }
        binding = newBinding
    }

    /**
     * Only one toast waits, so a later call replaces an earlier queued one. A tap-to-dismiss toast
     * with no fade-out running is faded out at once so the queued one can follow. A timed toast
     * keeps its schedule, and the queued one appears when its fade-out ends.
     */
    private fun enqueueToast(msg: String, duration: Long, tag: String) {
        pendingToast = ToastInfo(msg, duration, tag)

        if (displayDuration == -1L && !visible) {
            hideAfterDelay(0L)
        }
    }

    /**
     * A timed toast uses its duration as the fade-out's start delay and drops any tap listener
     * left from an earlier toast. With -1, a tap starts the fade-out, and a tap during a running
     * fade-out is ignored.
     */
    private fun scheduleHide(hideDelay: Long) {
        if (hideDelay != -1L) {
            hideAfterDelay(hideDelay)
            mMessageView.setOnClickListener(null)
        } else {
            mMessageView.setOnClickListener {
                if (!visible) {
                    hideAfterDelay(0L)
                }
            }
        }
    }

    private fun showToast(msg: String, duration: Long, tag: String) {
        // Recorded first, because enqueueToast reads -1 here to decide whether to cut the current
        // toast short.
        displayDuration = duration
        mMessageView.tag = tag
        mMessageView.text = msg
        showWithFade()
        scheduleHide(duration)
    }


    private fun startAnimator(animator: ValueAnimator) {
        // Drives the view's alpha from the animator's value, 0 to 1 when fading in and 1 to 0 when
        // fading out.
        animator.addUpdateListener { mMessageView.alpha = it.animatedValue as Float }
        animator.start()
    }

    private fun hideAfterDelay(hideDelay: Long) {
        animator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 200L
            startDelay = hideDelay

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) {
                    visible = true
                }

                // Resets to the no-toast state before showing the queued toast, which starts a new
                // fade-in on the same view; pendingToast is cleared only after that call.
                override fun onAnimationEnd(animation: Animator) {
                    visible = false

                    mMessageView.visibility = View.GONE
                    displayDuration = -2
                    container.removeView(mMessageView)

                    pendingToast?.run {
                        showToast(message, duration, tag)
                        pendingToast = null
                    }
                }

            })
        }

        startAnimator(animator!!)
    }

    private fun showWithFade() {
        animator = ValueAnimator
            .ofFloat(0f, 1f)
            .setDuration(200).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) = Unit
                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) = Unit

                    override fun onAnimationStart(animation: Animator) {
                        // The view joins the container only when the fade-in starts, while its
                        // alpha is driven from 0.
                        container.addView(mMessageView)
                        mMessageView.visibility = View.VISIBLE
                    }
                })
            }

        startAnimator(animator!!)
    }

    /**
     * Cancels the running animation and detaches the view if it is attached; with no view ever
     * created, nothing further happens.
     */
    fun dismissImmediately() {
        animator?.cancel()
        visible = false

        binding ?: return

        if (mMessageView.isAttachedToWindow) {
            container.removeView(mMessageView)
        }
    }

    /**
     * duration is in milliseconds, 3000 by default, or -1 to keep the toast until tapped. Example:
     * calling show twice with tag "save" skips the second call while the first view is still
     * added.
     */
    fun show(
        context: Context,
        message: String,
        duration: Long = 3000L,
        tag: String = "default_tag"
    ) {
        // A view removed after fading out is replaced by a fresh one with no tag, so the check
        // below only matches a toast still added or attached.
        if (binding?.root?.let { it.isAttachedToWindow || it.parent != null } != true) {
            createView(context)
            container.prepareView(mMessageView)
        }

        // a tagged toast is skipped when the view already carries its tag
        if (tag != "default_tag" && mMessageView.tag == tag) {
            return
        }

        // A visible view means a toast is showing or fading, so the new message is queued;
        // prepareView leaves a fresh view INVISIBLE, which takes the direct path.
        if (mMessageView.visibility == View.VISIBLE) {
            enqueueToast(message, duration, tag)
        } else {
            showToast(message, duration, tag)
        }
    }

    private data class ToastInfo(
        val message: String,
        val duration: Long,
        val tag: String
    )
}
