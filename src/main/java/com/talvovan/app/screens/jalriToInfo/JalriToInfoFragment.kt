/*
 * Shows a bottom sheet with an info card for one place, and its presenter decides what the card
 * says. `newInstance` puts the tag, place id and optional image path into the arguments, and
 * `providePresenter` reads them back to build the presenter through `Injector`. The presenter
 * pushes `ViewState` values into `showState`: `Loading` swaps the button for a progress indicator,
 * and `Content2` fills the views from a style. Button clicks and collapsing the sheet are passed
 * straight to the presenter, which owns all navigation.
 */
package com.talvovan.app.screens.jalriToInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ui.bottomsheet.BottomSheetFragment
import com.talvovan.app.databinding.FragmentInfoBinding
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.app.screens.jalriToInfo.JalriToInfoPresenter.ViewState
import com.bumptech.glide.Glide
import di.Injector
import app.util.getColorFromAttr
import app.util.getRootContext
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.jalrito.view.JalriToInfoView

class JalriToInfoFragment : BottomSheetFragment<FragmentInfoBinding>(), JalriToInfoView {
    companion object Factory {
        private const val ARGS_TAG = "JalriToInfoFragment.ARGS_TAG"
        private const val ARGS_PLACE_ID = "JalriToInfoFragment.ARGS_PLACE_ID"
        private const val ARGS_PLACE_IMAGE = "JalriToInfoFragment.ARGS_PLACE_IMAGE"

        /**
         * `placeId` must be non-null here, because `providePresenter` throws when it finds no
         * place id in the arguments.
         */
        fun newInstance(tag: String, placeId: String, placeImage: String?): JalriToInfoFragment =
            JalriToInfoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_TAG, tag)
                    putString(ARGS_PLACE_ID, placeId)
                    putString(ARGS_PLACE_IMAGE, placeImage)
                }
            }
    }

    @InjectPresenter
    lateinit var presenter: JalriToInfoPresenter

    override val title = "JalriToInfoFragment"

    override fun showState(state: ViewState) {
        when (state) {
            is ViewState.Loading -> {
                binding.progress.isVisible = true
                // `isInvisible` keeps the button's layout space while loading, so the sheet does
                // not change height when the button comes back.
                binding.button.isInvisible = true
            }

            is ViewState.Content2 -> {
                binding.progress.isVisible = false
                binding.button.isVisible = true

                binding.bindContent(state)
            }
        }
    }

    /**
     * Collapsing the sheet closes the screen through the presenter's router instead of leaving a
     * collapsed sheet on screen.
     */
    override fun onCollapsed() {
        presenter.goBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.setOnClickListener(::handleButtonClick)
    }

    override fun createBinding(inflater: LayoutInflater, container: FrameLayout) =
        FragmentInfoBinding.inflate(inflater, container, false)

    private fun handleButtonClick(view: View) {
        presenter.onActionClicked()
    }

    /**
     * Text is resolved from `TextContainer` values against the root context, so resource-backed
     * and literal texts are handled the same way.
     */
    private fun FragmentInfoBinding.bindContent(state: ViewState.Content2) {
        val style = state.style
        val context = getRootContext()
        title.text = style.title.getString(context)
        desc.text = style.desc.getString(context)
        button.setBackgroundColor(context.getColorFromAttr(style.buttonColor))
        // The same colour attribute tints both the button and the progress background, so the
        // loading indicator matches the button it replaces.
        progressBg.setColorFilter(context.getColorFromAttr(style.buttonColor))

        // Only `ImageContent` shows the icon view, so an `EmojiContent` style (the presenter's
        // subscribed state) has no icon.
        icon.isGone = style !is InfoFragment.Content.ImageContent

        // Only a `PathIcon` gives a path to load. `ResIcon`, a missing image and non-image styles
        // all end up as null.
        val iconPath = when {
            style is InfoFragment.Content.ImageContent -> when (val icon = style.image) {
                is InfoFragment.Content.Icon.PathIcon -> icon.path
                is InfoFragment.Content.Icon.ResIcon -> null
                null -> null
            }

            else -> null
        }
        if (style is InfoFragment.Content.EmojiContent) {
            emoji.text = style.emoji?.getString(context)
        }

        // The load runs even when `iconPath` is null, so each bind issues a new request for the
        // icon view.
        Glide.with(context).load(iconPath).into(icon)

        // The button keeps its current text when the style has no button text.
        style.buttonText?.getString(context)?.let { button.text = it }
    }

    /**
     * The three parameters follow the order of the presenter's first three constructor arguments:
     * tag, place id, image path. When the place id is missing, `requireNotNull` throws
     * `IllegalArgumentException` with the key as its message.
     */
    @ProvidePresenter
    fun providePresenter(): JalriToInfoPresenter = Injector.scope().get(
        parameters = {
            parametersOf(
                arguments?.get(ARGS_TAG) as? String,
                requireNotNull(arguments?.get(ARGS_PLACE_ID) as? String) { ARGS_PLACE_ID },
                arguments?.get(ARGS_PLACE_IMAGE) as? String,
            )
        },
    )
}
