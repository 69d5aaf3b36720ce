/*
 * Shows a bottom sheet with an address and a distance taken from the fragment arguments, and
 * passes the two button taps to a Moxy presenter that handles tracking, result publishing and
 * navigation. The arguments must be built with Factory.create, and the distance and the fragment
 * tag reach the presenter through the DI scope.
 */
package com.talvovan.app.view.addressFarawayDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.DialogAddressFarawayBinding
import com.talvovan.client.R
import di.Injector
import app.di5.resolve
import moxy.MvpBottomSheetDialogFragment
import moxy.MvpView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf

class AddressFarawayDialog : MvpBottomSheetDialogFragment(), MvpView {

    private val binding by viewBinding<DialogAddressFarawayBinding>()
    private val address by lazy {
        // Read on first use, in onViewCreated, and throws IllegalArgumentException with the key as
        // its message if the arguments hold no String under that key.
        requireNotNull(arguments?.get(EXTRA_ADDRESS) as? String) { EXTRA_ADDRESS }
    }

    @InjectPresenter
    lateinit var presenter: AddressFarawayPresenter

    /**
     * Moxy calls this when it creates the presenter. A missing or non-Int distance becomes 0, and
     * the fragment tag is what the presenter later passes to popToTag.
     */
    @ProvidePresenter
    fun providePresenter(): AddressFarawayPresenter = Injector.scope().get(app.di3.PresenterDependencies.ADDRESS_FARAWAY_PRESENTER,
        parameters = {
            parametersOf(
                arguments?.get(EXTRA_DISTANCE) as? Int ?: 0,
                tag
            )
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_address_faraway, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fails if the layout has no distanceText view, and the distance falls back to 0 just as
        // in providePresenter.
        ViewCompat.requireViewById<TextView>(view, R.id.distanceText).text =
            getString(R.string.address_faraway_distance, arguments?.get(EXTRA_DISTANCE) as? Int ?: 0)
        binding.addressText.text = address
        binding.cancelButton.setOnClickListener(::onCancelClick)
        binding.confirmButton.setOnClickListener(::onConfirmClick)
    }

    private fun onConfirmClick(view: View) {
        presenter.confirm()
    }

    private fun onCancelClick(view: View) {
        presenter.cancel()
    }

    companion object Factory {

        private const val EXTRA_ADDRESS = "extra_address"
        private const val EXTRA_DISTANCE = "extra_distance"

        /**
         * Builds the argument Bundle the dialog reads. The distance must stay an Int, because it
         * is read back with a safe cast that yields 0 for any other type.
         */
        fun create(address: String, distance: Int): Bundle {
            return bundleOf(
                EXTRA_ADDRESS to address,
                EXTRA_DISTANCE to distance
            )
        }
    }
}
