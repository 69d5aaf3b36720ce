/*
 * Bottom-sheet editor for a custom change amount, driven by DeliveryCustomChangePresenter. Callers
 * build its arguments with ArgsBuilder.build: title and error text resource ids, an optional
 * starting amount and a required minimum. createPresenter passes the two amounts on together with
 * the fragment's tag. Edits reach the presenter through onInputChanged. The close control, both
 * confirm controls and a system cancel all end in presenter calls, and the presenter answers
 * through showChange and showError.
 */
package com.talvovan.app.screens.deliverycustomchange

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentDeliveryCustomChangeBinding
import com.talvovan.client.R
import app.di3.PresenterDependencies
import app.di5.inject
import java.math.BigDecimal
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.ui.addTextListener
import app.util.setFullscreenBottomSheet
import app.mvp.view.ChangeView

class DeliveryCustomChangeFragment : MvpBottomSheetDialogFragment(), ChangeView {

    @InjectPresenter
    lateinit var presenter: DeliveryCustomChangePresenter

    private val binding: FragmentDeliveryCustomChangeBinding by viewBinding(CreateMethod.BIND)

    @ProvidePresenter
    fun createPresenter(): DeliveryCustomChangePresenter =
        PresenterDependencies.DELIVERY_CUSTOM_CHANGE_PRESENTER.resolve {
            // The order must match the presenter constructor: tag, initial amount, minimum. A
            // missing or null initial amount becomes null, while a missing minimum throws with the
            // key name as the message.
            parametersOf(
                requireNotNull(tag),
                arguments?.get(ARGS_INITIAL_AMOUNT) as? BigDecimal,
                requireNotNull(arguments?.get(ARGS_MIN_AMOUNT) as? BigDecimal) { ARGS_MIN_AMOUNT },
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.BottomSheetDialogTheme_NullShape_SkipCollapsed
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setFullscreenBottomSheet()
        }

    /**
     * A back press or outside tap lands here rather than in presenter.dismiss(), so only the
     * cancel event is reported and the dialog closes itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        presenter.trackCancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_delivery_custom_change, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both ids are required, and a missing one throws with its key as the message. The error
        // text is set once here, and later only its visibility changes through showError.
        binding.title.setText(
            requireNotNull(arguments?.get(ARGS_TITLE) as? Int) { ARGS_TITLE }
        )
        binding.changeError.setText(
            requireNotNull(arguments?.get(ARGS_ERROR) as? Int) { ARGS_ERROR }
        )
        binding.close.setOnClickListener { presenter.dismiss() }
        binding.confirm.setOnClickListener { presenter.apply() }
        binding.confirmButton.setOnClickListener { presenter.confirm() }

        binding.change.addTextListener {
            presenter.onInputChanged(it)
        }
    }

    override fun showChange(change: String) {
        binding.change.setText(change)
    }

    override fun showError(error: Boolean) {
        binding.changeError.isVisible = error
    }

    companion object ArgsBuilder {
        /**
         * Returns a Bundle to be set as the fragment's arguments. A null initialAmount is stored
         * as null, which the fragment reads back as no starting amount.
         */
        fun build(
            @StringRes title: Int,
            @StringRes error: Int,
            initialAmount: BigDecimal?,
            minAmount: BigDecimal
        ) = bundleOf(
            ARGS_TITLE to title,
            ARGS_ERROR to error,
            ARGS_INITIAL_AMOUNT to initialAmount,
            ARGS_MIN_AMOUNT to minAmount,
        )

        const val ARGS_TITLE = "DeliveryCustomChangeFragment.ARGS_TITLE"
        const val ARGS_ERROR = "DeliveryCustomChangeFragment.ARGS_ERROR"
        const val ARGS_INITIAL_AMOUNT = "DeliveryCustomChangeFragment.ARGS_INITIAL_AMOUNT"
        const val ARGS_MIN_AMOUNT = "DeliveryCustomChangeFragment.ARGS_MIN_AMOUNT"
    }
}
