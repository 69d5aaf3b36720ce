/*
 * Shows a bottom sheet with an optional icon or emoji, a title, a description and a button, all
 * built from fragment arguments. Content.toBundle() writes these arguments under the companion
 * keys, and the lazy properties read the same keys back. onViewCreated binds the values to the
 * views. Button taps and collapsing are forwarded to InfoPresenter, which is resolved with this
 * fragment's tag.
 */
package com.talvovan.app.screens.info

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import app.ui.bottomsheet.BottomSheetFragment
import com.talvovan.app.databinding.FragmentInfoBinding
import com.talvovan.client.R
import com.bumptech.glide.Glide
import app.di3.PresenterDependencies
import moxy.MvpView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import ru.pridanor.core.utils.TextContainer
import app.util.getColorFromAttr
import app.util.rootContext

class InfoFragment : BottomSheetFragment<FragmentInfoBinding>(), MvpView {

    /**
     * Holds the sheet's data. The private constructor limits subclasses to the nested kinds, and
     * buttonColor is a theme attribute that is resolved to a color only when the view is bound.
     */
    sealed class Content private constructor(
        val title: TextContainer,
        val desc: TextContainer,
        val buttonColor: Int,
        val buttonText: TextContainer?
    ) {
        /**
         * An image is either a drawable resource with a tint attribute, or a path string loaded
         * through Glide.
         */
        sealed interface Icon {
            class ResIcon(@DrawableRes val imageId: Int, @AttrRes val tint: Int) : Icon
            class PathIcon(val path: String?) : Icon
        }

        class EmojiContent(
            title: TextContainer,
            desc: TextContainer,
            buttonColor: Int = R.attr.bgRotate,
            buttonText: TextContainer? = null,
            val emoji: TextContainer? = null,
        ) : Content(
            title = title,
            desc = desc,
            buttonColor = buttonColor,
            buttonText = buttonText
        ) {
            /**
             * bundleOf picks the put method by each value's runtime type, so a TextContainer must
             * be a type Bundle can hold or the call throws. A null emoji is stored as null.
             */
            override fun toBundle(): Bundle {
                return bundleOf(
                    EXTRA_EMOJI to emoji,
                    EXTRA_TITLE to title,
                    EXTRA_DESC to desc,
                    EXTRA_BTN_COLOR to buttonColor,
                    EXTRA_BTN_TEXT to buttonText
                )
            }
        }

        class ImageContent(
            title: TextContainer,
            desc: TextContainer,
            buttonColor: Int = R.attr.bgRotate,
            buttonText: TextContainer? = null,
            val image: Icon?,
        ) : Content(
            title = title,
            desc = desc,
            buttonColor = buttonColor,
            buttonText = buttonText
        ) {
            override fun toBundle(): Bundle {
                val bundle = bundleOf(
                    EXTRA_TITLE to title,
                    EXTRA_DESC to desc,
                    EXTRA_BTN_COLOR to buttonColor,
                    EXTRA_BTN_TEXT to buttonText
                )
                // Only one icon kind is written. A PathIcon stores its path, a ResIcon stores its
                // id and tint under separate keys, and a null image writes no icon key, so the
                // sheet hides the icon.
                if (image is Icon.PathIcon) {
                    bundle.putString(EXTRA_ICON, image.path)
                } else if (image is Icon.ResIcon) {
                    bundle.putInt(EXTRA_ICON_RES, image.imageId)
                    bundle.putInt(EXTRA_ICON_TINT, image.tint)
                }
                return bundle
            }
        }

        abstract fun toBundle(): Bundle
    }

    /**
     * Each argument is read once, on first access. The safe cast gives null when the key is
     * missing or holds another type.
     */
    private val icon: String? by lazy { arguments?.get(EXTRA_ICON) as? String }
    private val iconRes: Int? by lazy { arguments?.get(EXTRA_ICON_RES) as? Int }
    private val iconTint: Int? by lazy { arguments?.get(EXTRA_ICON_TINT) as? Int }
    private val emoji: TextContainer? by lazy { arguments?.get(EXTRA_EMOJI) as? TextContainer }
    /**
     * The title and description are required. A missing or mistyped value throws
     * IllegalArgumentException, with the key name as its message.
     */
    private val titleText: TextContainer by lazy {
        requireNotNull(arguments?.get(EXTRA_TITLE) as? TextContainer) { EXTRA_TITLE }
    }
    private val desc: TextContainer by lazy {
        requireNotNull(arguments?.get(EXTRA_DESC) as? TextContainer) { EXTRA_DESC }
    }
    private val buttonColor: Int? by lazy { arguments?.get(EXTRA_BTN_COLOR) as? Int }
    private val buttonText: TextContainer? by lazy { arguments?.get(EXTRA_BTN_TEXT) as? TextContainer }

    @InjectPresenter
    lateinit var presenter: InfoPresenter

    override fun createBinding(inflater: LayoutInflater, container: FrameLayout)
        : FragmentInfoBinding = FragmentInfoBinding.inflate(inflater, container, false)

    override val title: String = "InfoFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Confirm goes to the presenter, which closes the sheet and emits a result.
            button.setOnClickListener { presenter.onConfirm() }

            // The icon view is shown when either a path or a resource id was given. For example, a
            // ResIcon leaves icon null but sets iconRes, so the view is visible.
            val visibleIcon = this@InfoFragment.icon != null || iconRes != null
            icon.isVisible = visibleIcon
            // Glide is called even with a null path. When iconRes is set, setImageResource below
            // runs after this call.
            Glide.with(rootContext).load(this@InfoFragment.icon).into(icon)
            iconRes?.let {
                icon.setImageResource(it)
            }
            // The tint attribute is resolved against the context into a single-color list.
            iconTint?.let { attr ->
                ImageViewCompat.setImageTintList(
                    icon,
                    ColorStateList.valueOf(rootContext.getColorFromAttr(attr))
                )
            }
            // A null emoji sets the text to null, which clears the view.
            emoji.text = this@InfoFragment.emoji?.getText(rootContext)
            title.text = titleText.getText(rootContext)
            desc.text = this@InfoFragment.desc.getText(rootContext)
            // Without a stored color, the button keeps its layout background.
            buttonColor?.also {
                button.setBackgroundColor(rootContext.getColorFromAttr(it))
            }
            buttonText?.let {
                button.text = it.getText(rootContext)
            }
        }
    }

    /**
     * Unlike confirm, collapsing the sheet only closes it and emits no result.
     */
    override fun onCollapsed() {
        presenter.onClose()
    }

    /**
     * The presenter comes from the dependency container, with the fragment's tag passed as its
     * parameter.
     */
    @ProvidePresenter
    fun createPresenter(): InfoPresenter = PresenterDependencies.INFO_PRESENTER.resolve { parametersOf(tag) }

    /**
     * Every key carries the class name as a prefix. toBundle and the lazy readers must use these
     * same constants.
     */
    companion object {
        private const val EXTRA_ICON = "InfoFragment:extra_icon"
        private const val EXTRA_ICON_RES = "InfoFragment:extra_icon_res"
        private const val EXTRA_ICON_TINT = "InfoFragment:extra_icon_tint"
        private const val EXTRA_EMOJI = "InfoFragment:extra_emoji"
        private const val EXTRA_TITLE = "InfoFragment:extra_title"
        private const val EXTRA_DESC = "InfoFragment:extra_desc"
        private const val EXTRA_BTN_COLOR = "InfoFragment:extra_button_color"
        private const val EXTRA_BTN_TEXT = "InfoFragment:extra_button_text"
    }
}
