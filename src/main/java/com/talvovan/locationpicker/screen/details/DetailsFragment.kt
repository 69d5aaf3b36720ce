/*
 * A bottom-sheet dialog for editing address details, driven by a Moxy presenter. Its arguments
 * carry an optional initial DetailsScreenState, which createPresenter passes as Koin parameters to
 * the presenter resolved from LocationPickerModule. Text changes in the five inputs go to the
 * presenter, which calls back showDetails to render values, validation and the submit button.
 * closeScreen hands the result to the parent fragment when that fragment implements
 * DetailsListener, then dismisses.
 */
package com.talvovan.locationpicker.screen.details

import app.locationpicker.details.DetailsListener
import app.locationpicker.details.DetailsView
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.locationpicker.LocationPickerModule
import app.di5.resolve
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import res.ResLayouts
import res.ResStyles
import ru.pridanor.locationpicker.databinding.FragmentAddressDetails2Binding
import app.util.setFullscreenBottomSheet
import app.util.showKeyboard

class DetailsFragment : MvpBottomSheetDialogFragment(), DetailsView {

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView, so the inflated layout must be
     * the one this binding class describes.
     */
    private val binding: FragmentAddressDetails2Binding by viewBinding(CreateMethod.BIND)

    @InjectPresenter
    lateinit var presenter: DetailsPresenter

    @ProvidePresenter
    fun createPresenter(): DetailsPresenter {
        return LocationPickerModule.detailsPresenter.resolve {
            parametersOf(requireArguments().getParcelable<DetailsScreenState>(ARGS_INITIAL_DETAILS))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog builds the dialog, which is why this call
        // sits in onCreate.
        setStyle(STYLE_NO_TITLE, ResStyles.singleId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setFullscreenBottomSheet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(ResLayouts.fragmentAddressDetails2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // textView acts as the close control and submitButton as save. Each text field feeds
            // one detail: third is entrance, first is code, fourth is flat, fifth is floor and
            // second is comment.
            textView.setOnClickListener(::onCloseClick)
            submitButton.setOnClickListener(::onSaveClick)

            thirdInput.setTextChangeListener { presenter.updateEntranceDetails(it) }
            firstInput.setTextChangeListener { presenter.updateCodeDetails(it) }
            fourthInput.setTextChangeListener { presenter.updateFlatDetails(it) }
            fifthInput.setTextChangeListener { presenter.updateFloorDetails(it) }
            secondInput.setTextChangeListener { presenter.updateCommentDetails(it) }

            // The entrance input gets focus and the keyboard first.
            thirdInput.showKeyboard()
        }
    }

    override fun showDetails(state: DetailsScreenState) {
        with(binding) {
            thirdInput.updateData(state.getEntranceDetailsState().getValidationState(), state.getEntranceDetails())
            firstInput.updateData(state.getCodeDetailsState().getValidationState(), state.getCodeDetails())
            fourthInput.updateData(state.getFlatDetailsState().getValidationState(), state.getFlatDetails())
            fifthInput.updateData(state.getFloorDetailsState().getValidationState(), state.getFloorDetails())
            secondInput.updateData(state.getCommentDetailsState().getValidationState(), state.getCommentDetails())

            // Enabled once any field is non-blank, so a form with every field empty cannot be
            // saved.
            submitButton.isEnabled = state.isAnyValidated()
        }
    }

    override fun closeScreen(details: DetailsScreenState?) {
        // If the state is null, or the parent is not a DetailsListener, the result is dropped; the
        // sheet is dismissed either way.
        details?.let { state ->
            (parentFragment as? DetailsListener)?.onDetailsUpdated(state)
        }
        // Allows dismissal even after the host has saved its instance state, where plain dismiss
        // would throw.
        dismissAllowingStateLoss()
    }

    private fun onCloseClick(v: View) {
        presenter.closeWithoutSaving()
    }

    private fun onSaveClick(v: View) {
        presenter.saveDetails()
    }

    companion object {
        private const val ARGS_INITIAL_DETAILS = "ARGS_INITIAL_DETAILS"

        /**
         * A null initialDetails is stored as a null value under the key, which createPresenter
         * then reads back as null.
         */
        fun createArguments(initialDetails: DetailsScreenState?): Bundle {
            return bundleOf(ARGS_INITIAL_DETAILS to initialDetails)
        }
    }
}
