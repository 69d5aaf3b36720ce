/*
 * Bottom sheet that shows an existing delivery promocode and lets the user close it, delete it or
 * take a primary action. It reads a PromocodeStatus from its arguments and resolves its presenter
 * with that status and the fragment tag. The presenter drives the view through showPromocodeState,
 * and the three buttons plus dismiss and cancel are forwarded back to it.
 */
package com.talvovan.app.screens.deliveryPromocode.exists

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.DialogDeliveryPromocodeExistsBinding
import com.talvovan.client.R
import app.delivery2.DeliveryPromocodeViewState
import app.delivery2.DeliveryView
import app.delivery2.PromocodeStatus
import app.di3.PresenterDependencies
import app.di5.resolve
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.util.getColorFromAttr

class DeliveryPromocodeExistDialog : MvpBottomSheetDialogFragment(), DeliveryView {
    @InjectPresenter
    lateinit var presenter: DeliveryPromocodeExistsPresenter

    private val binding: DialogDeliveryPromocodeExistsBinding by viewBinding(CreateMethod.BIND)

    /**
     * Read lazily on first use in providePresenter. A missing argument, or one of the wrong type,
     * throws IllegalArgumentException carrying the key name, so arguments must come from
     * createArguments.
     */
    private val promoData: PromocodeStatus by lazy {
        arguments?.get(ARG_PROMO_DATA) as? PromocodeStatus
            ?: throw IllegalArgumentException(ARG_PROMO_DATA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme_NullShape)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_delivery_promocode_exists, container, false)
    }

    /**
     * Click targets as wired: close goes to onClose, accept to onDelete, and acceptButton to
     * onPrimaryClick.
     */
    private fun onPrimaryClick(view: View) {
        presenter.onClose()
    }

    private fun onSecondaryClick(view: View) {
        presenter.onDelete()
    }

    private fun onTertiaryClick(view: View) {
        presenter.onPrimaryClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.close.setOnClickListener(::onPrimaryClick)
        binding.accept.setOnClickListener(::onSecondaryClick)
        binding.acceptButton.setOnClickListener(::onTertiaryClick)
    }

    override fun showPromocodeState(state: DeliveryPromocodeViewState) {
        with(binding) {
            accept.text = state.actionText

            // An attribute of 0 means no override, so the layout's own text color is kept.
            if (state.actionColorAttr != 0) accept.setTextColor(root.context.getColorFromAttr(state.actionColorAttr))

            promoHeader.text = state.promo
            promoDescription.text = state.description
            emoji.text = state.emoji
        }
    }

    /**
     * Moxy calls this to build the presenter, passing tag and promoData as its parameters.
     */
    @ProvidePresenter
    fun providePresenter(): DeliveryPromocodeExistsPresenter =
        PresenterDependencies
            .DELIVERY_PROMOCODE_EXISTS_PRESENTER
            .resolve { parametersOf(tag, promoData) }

    /**
     * Runs on every dismissal, including one that follows a cancel, so onConfirm is reached in
     * every case.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        presenter.onConfirm()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // Only back presses and outside taps get here, and Android then also calls onDismiss.
        presenter.trackDismiss()
    }

    companion object {
        private const val ARG_PROMO_DATA = "ARG_PROMO_DATA"

        /**
         * Builds the bundle that promoData reads, keyed by ARG_PROMO_DATA.
         */
        fun createArguments(data: PromocodeStatus) = bundleOf(
            ARG_PROMO_DATA to data
        )
    }
}
