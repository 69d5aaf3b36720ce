/*
 * Binds the profile header: Glide loads the user photo, name and phone are shown, and
 * bottomLineView is sized to the widest rendered line of the name. A photo-update payload reloads
 * only the image and leaves the text and line untouched. Measuring needs the name's text layout.
 * So the width is applied at once when nameView is already laid out, and otherwise from a layout
 * listener that runs only once.
 */
package app.profile.items

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.profile.UserInfoState
import app.profile.photo.UpdatePhotoPayload
import com.talvovan.app.databinding.ItemProfileUserInfoBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager

class UserInfoItem(
    private val userInfoState: UserInfoState,
    private val requestManager: RequestManager,
) : BindingDelegateAdapter<ItemProfileUserInfoBinding>() {
    override val type: Int
        get() = R.id.itemProfileUserInfoRoot

    override var identifier: Long = userInfoState.hashCode().toLong()

    /**
     * Returns the pixel width of the widest line: each line's start-to-end range is cut from the
     * text and measured with the view's paint. For example, lines of 180 and 240 px give 240. With
     * zero lines it falls back to the view's own width.
     */
    private fun measureTextWidth(textView: TextView): Int {
        val layout = textView.layout
        val lineRanges = (0 until layout.lineCount).map { line ->
            layout.getLineStart(line) until layout.getLineEnd(line)
        }

        // Measure the width of each line
        val lineWidths = lineRanges.map { range ->
            val bounds = Rect()
            val lineText = textView.text.substring(range)
            textView.paint.getTextBounds(lineText, 0, lineText.length, bounds)
            bounds.width()
        }

        // Widest line, or the view's own width when there are no lines
        return lineWidths.maxOrNull() ?: textView.width
    }

    private fun applyBottomLineWidth(binding: ItemProfileUserInfoBinding, lineWidth: Int) {
        binding.bottomLineView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = lineWidth
        }
    }

    override fun onBindingPartiallyBound(binding: ItemProfileUserInfoBinding, payloads: List<Any>) {
        // Only the first payload is checked; any other payload, or none, triggers a full bind.
        when (val payload = payloads.firstOrNull()) {
            is UpdatePhotoPayload -> requestManager
                .load(payload.photo)
                .into(binding.imageView)
            else -> {
                requestManager
                    .load(userInfoState.image)
                    .placeholder(R.drawable.ic_camera)
                    .into(binding.imageView)
                binding.nameView.text = userInfoState.userName
                binding.phoneView.text = userInfoState.userPhone

                binding.nameView.run {
                    // Measures now only when a layout exists and no pending pass will change the
                    // lines. The return leaves the whole method, so no listener is added in that
                    // case.
                    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                        applyBottomLineWidth(binding, measureTextWidth(this))
                        return
                    }

                    addOnLayoutChangeListener(
                        object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int,
                            ) {
                                // Removed first so each listener measures only once; every bind
                                // that reaches this point adds its own listener.
                                view.removeOnLayoutChangeListener(this)

                                val width = measureTextWidth(view as TextView)

                                applyBottomLineWidth(binding, width)
                            }
                        },
                    )

                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemProfileUserInfoBinding {
        return ItemProfileUserInfoBinding
            .inflate(inflater, parent, false)
    }

    /**
     * Supplies a UserInfoViewHolder, which adds nothing to BindingViewHolder.
     */
    override fun createViewHolder(viewBinding: ItemProfileUserInfoBinding): BindingViewHolder<ItemProfileUserInfoBinding> =
        UserInfoViewHolder(viewBinding)

    class UserInfoViewHolder(binding: ItemProfileUserInfoBinding) : BindingViewHolder<ItemProfileUserInfoBinding>(binding)
}
