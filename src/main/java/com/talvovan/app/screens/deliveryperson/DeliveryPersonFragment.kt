/*
 * A full-screen bottom sheet dialog where the user edits a delivery recipient's name and phone.
 * Name edits reach DeliveryPersonPresenter through an Rx textChanges subscription held in
 * disposable. Phone edits reach it through the phone formatter's callback. The presenter answers
 * through showPersonInfo, showState and showEmptyState. showState swaps each field's background
 * between a filled and an empty drawable and toggles the delete button. onCreate sets the dialog
 * style and soft-input mode before onCreateDialog builds the dialog.
 */
package com.talvovan.app.screens.deliveryperson

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.DialogDeliveryPersonBinding
import com.talvovan.architecture.delegates.FragmentSoftInputModeDelegate
import com.talvovan.client.R
import com.jakewharton.rxbinding3.widget.textChanges
import app.di3.PresenterDependencies
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.delivery4.DeliveryPersonState
import app.delivery4.DeliveryPersonView
import app.di5.obtain
import ru.pridanor.core.delegates.createDisposableDelegate
import io.reactivex.rxkotlin.addTo
import app.util.attachPhoneFormatter
import app.util.playDefaultAnimation
import app.util.setFullscreenBottomSheet

class DeliveryPersonFragment : MvpBottomSheetDialogFragment(), DeliveryPersonView {

    @InjectPresenter
    lateinit var presenter: DeliveryPersonPresenter

    /**
     * BIND binds to the view that onCreateView inflates from dialog_delivery_person, so
     * onCreateView must keep returning that layout.
     */
    private val binding: DialogDeliveryPersonBinding by viewBinding(CreateMethod.BIND)

    private val disposableDelegate = this.createDisposableDelegate()
    /**
     * Holds the name-field subscription made in onViewCreated.
     */
    private val disposable by disposableDelegate

    /**
     * Lazy, so requireContext() runs only on first use after attach. The same drawable then
     * serves as the template for a new instance on every state update.
     */
    private val filledBackground by lazy {
        androidx.appcompat.content.res.AppCompatResources.getDrawable(requireContext(), R.drawable.bg_selected_edit_text)
    }
    private val emptyBackground by lazy {
        androidx.appcompat.content.res.AppCompatResources.getDrawable(requireContext(), R.drawable.bg_rauch_16dp)
    }

    private var softInputMode by FragmentSoftInputModeDelegate()

    @ProvidePresenter
    fun createPresenter() = PresenterDependencies.DELIVERY_PERSON_PRESENTER.resolve {
        // The tag is passed as is and may be null.
        parametersOf(tag)
    }

    private fun getBackground(isFilled: Boolean) = if (isFilled) {
        // Each call creates a separate drawable instance, so the name and phone fields never share
        // one object's state or bounds. If the lookup or constantState is null, the field gets no
        // background.
        filledBackground?.constantState?.newDrawable()
    } else {
        emptyBackground?.constantState?.newDrawable()
    }

    override fun showPersonInfo(name: String, phone: String) = with(binding) {
        this.name.setText(name)
        this.phone.setText(phone)
    }

    override fun showState(state: DeliveryPersonState) = with(binding) {
        name.background = getBackground(state.isNameFilled)
        this.phone.background = getBackground(state.isPhoneFilled)
        delete.setVisibility(if (state.isDeleteVisible) View.VISIBLE else View.GONE)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // Runs only on cancel, such as a back press or a tap outside the sheet, not on every
        // dismissal.
        presenter.trackScreenView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be set in onCreate, because the style has to be in place before onCreateDialog
        // builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme_NullShape_SkipCollapsed)
        // Resize mode makes the window shrink when the keyboard opens, so the fields stay visible.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet is made full-screen on the dialog before it is returned and shown.
        dialog.setFullscreenBottomSheet()
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_delivery_person, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // Each button maps to a presenter call: close to onBackPressed, ready to
            // onContinueClicked, readyButton to onConfirm, and delete to clearDelivery.
            close.setOnClickListener(::onSaveClick)
            ready.setOnClickListener(::onNameClick)
            readyButton.setOnClickListener(::onPhoneClick)
            delete.setOnClickListener(::onDeleteClick)

            // textChanges emits the current text as soon as it is subscribed, so the presenter
            // receives the initial name along with every later edit.
            name.textChanges()
                .subscribe(::onNameTextChanged)
                .addTo(disposable)

            // Phone edits skip Rx and go through the formatter's callback straight to
            // presenter.onPhoneChanged.
            phone.attachPhoneFormatter(presenter::onPhoneChanged)
        }
    }

    override fun showEmptyState() = with(binding) {
        // An empty phone field is signalled only by animating the field; no message is shown.
        phone.playDefaultAnimation()
    }

    private fun onSaveClick(view: View) {
        presenter.onBackPressed()
    }

    private fun onNameClick(view: View) {
        presenter.onContinueClicked()
    }

    private fun onPhoneClick(view: View) {
        presenter.onConfirm()
    }

    private fun onDeleteClick(view: View) {
        presenter.clearDelivery()
    }

    private fun onNameTextChanged(text: CharSequence) {
        presenter.onNameChanged(text.toString())
    }
}
