/*
 * Shows a bottom-sheet dialog for typing a promo code and forwards every edit, button press and
 * keyboard Done action to DeliveryEnterPromocodePresenter, which answers through showState and
 * openLink. The social links come from the arguments Bundle built by createArguments and are
 * passed with the fragment tag when the presenter is resolved. Typed text flows out through an Rx
 * subscription, and showState writes the presenter's text back only when it differs, so the field
 * and the state stay in step without echoing.
 */
package com.talvovan.app.screens.deliveryPromocode.enter

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.DialogDeliveryEnterPromocodeBinding
import com.talvovan.client.R
import app.di3.PresenterDependencies
import app.di5.resolve
import app.util.showKeyboard
import logging.Logger
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import promocode.PromocodeView
import promocode.DeliverEnterPromocodeViewState
import androidx.appcompat.content.res.AppCompatResources
import ru.pridanor.core.data.model.etc.user.Socials
import ru.pridanor.core.delegates.createDisposableDelegate
import io.reactivex.rxkotlin.addTo
import ui.toast.ToastPresenter
import com.jakewharton.rxbinding3.widget.textChanges

/**
 * The toast presenter is used only to report a link that could not be opened.
 */
class DeliveryEnterPromocodeDialog(
    private val toast: ToastPresenter
) : MvpBottomSheetDialogFragment(), PromocodeView {

    companion object {
        private const val TAG_SOCIALS = "tag_socials"

        /**
         * Socials is read back lazily under the same key, so callers should set these as the
         * fragment's arguments.
         */
        fun createArguments(socials: Socials): Bundle =
            bundleOf(TAG_SOCIALS to socials)
    }

    @InjectPresenter
    lateinit var presenter: DeliveryEnterPromocodePresenter

    /**
     * BIND binds to the view already inflated in onCreateView instead of inflating its own layout.
     */
    private val binding by viewBinding<DialogDeliveryEnterPromocodeBinding>(CreateMethod.BIND)
    /**
     * Holds the text-change subscription for the lifetime this delegate manages.
     */
    private val disposable by createDisposableDelegate()

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val errorBackground by lazy {
        AppCompatResources.getDrawable(requireContext(), R.drawable.bg_error_edit_text)
    }

    private val selectedBackground by lazy {
        AppCompatResources.getDrawable(requireContext(), R.drawable.bg_selected_edit_text)
    }

    /**
     * Null when arguments are missing or hold another type, which hides every social button.
     */
    private val socials by lazy {
        arguments?.get(TAG_SOCIALS) as? Socials
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.BottomSheetDialogTheme_NullShape_SkipCollapsed
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_delivery_enter_promocode, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            close.setOnClickListener(::onCloseClicked)
            accept.setOnClickListener(::onSubmitClicked)
            acceptButton.setOnClickListener(::onAcceptClicked)
            clear.setOnClickListener(::onClearClicked)

            // RxBinding's textChanges emits the current text on subscribe, so the presenter
            // receives the initial value at once.
            promo.textChanges()
                .subscribe(::onPromoTextChanged)
                .addTo(disposable)

            promo.showKeyboard()

            promo.setOnEditorActionListener(::onPromoEditorAction)

            // Only social buttons that have a link are shown
            for ((button, link, callback) in listOf(
                Triple(telegram, socials?.telegram, presenter::openTelegram),
                Triple(facebook, socials?.facebook, presenter::openFacebook),
                Triple(instagram, socials?.instagram, presenter::openInstagram),
                Triple(vk, socials?.vk, presenter::openVk),
                Triple(youtube, socials?.youtube, presenter::openYoutube),
                Triple(odnoklassniki, socials?.ok, presenter::openOk),
            )) {
                // With socials holding only a telegram link, telegram stays visible and the other
                // five buttons are hidden.
                button.isVisible = link != null
                button.setOnClickListener { callback() }
            }
        }
    }

    override fun showState(state: DeliverEnterPromocodeViewState) = with(binding) {
        // Calling setText would fire textChanges again and reset the cursor, so it only runs when
        // the presenter's text differs. A null promo also differs and clears the field.
        if (promo.text.toString() != state.promo) {
            promo.setText(state.promo)
        }

        clear.isVisible = !state.promo.isNullOrEmpty()

        // While loading, the progress indicator replaces acceptButton, which keeps its layout
        // space, and accept ignores taps.
        progress.isVisible = state.isLoading
        acceptButton.isInvisible = state.isLoading
        accept.isEnabled = !state.isLoading

        // A non-null errorMessage switches the field to the error background and flattens the
        // card, even if its text is empty.
        if (state.errorMessage != null) {
            promo.background = errorBackground
            promoRoot.cardElevation = 0f
        } else {
            promo.background = selectedBackground
            promoRoot.cardElevation =
                requireContext().resources.getDimension(R.dimen.card_view_elevation)
        }

        // The label only shows for non-empty text, so the fallback string is set only while the
        // label is hidden.
        error.isVisible = !state.errorMessage?.text.isNullOrEmpty()
        error.text = state.errorMessage?.text
            ?: getString(R.string.delivery_promocode__error)
    }

    override fun openLink(link: String) {
        // If no app can handle the URI, or it cannot be parsed, the error is logged and a toast is
        // shown instead of crashing.
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(link))
            )
        } catch (cause: Exception) {
            Logger.d(Exception("Invalid link: $link", cause))
            toast.show(requireContext(), getString(R.string.delivery_promocode__url_error))
        }
    }

    /**
     * onCancel runs for back presses and outside taps, not for a programmatic dismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        presenter.trackHelpClick()
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) =
        presenter.closeScreen()

    /**
     * acceptButton maps to onSubmitPromocode, while the accept view below maps to onPromocodeDone.
     */
    private fun onAcceptClicked(@Suppress("UNUSED_PARAMETER") view: View) =
        presenter.onSubmitPromocode()

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") view: View) =
        presenter.onPromocodeDone()

    private fun onClearClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.resetLoading()
    }

    /**
     * The MVP library calls this to build the presenter, giving it the fragment tag and the parsed
     * socials.
     */
    @ProvidePresenter
    fun providePresenter(): DeliveryEnterPromocodePresenter =
        PresenterDependencies.DELIVERY_PROMOCODE_ENTER_PRESENTER.resolve { parametersOf(tag, socials) }

    private fun onPromoTextChanged(text: CharSequence) =
        presenter.setPromocode(text.toString())

    /**
     * Only the Done action is consumed; returning false lets the system handle other actions.
     */
    private fun onPromoEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean =
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                presenter.verifyPromocode()
                true
            }
            else -> false
        }
}
