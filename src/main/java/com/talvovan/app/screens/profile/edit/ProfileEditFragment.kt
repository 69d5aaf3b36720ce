/*
 * Shows a full-screen bottom sheet for editing one profile field, whose type and user come from
 * arguments built by newArguments. The fragment creates its presenter from those arguments,
 * forwards text edits and close and save taps to it, and draws whatever state or error message the
 * presenter pushes back. The binding binds to the view inflated in onCreateView, so views are
 * touched only once that view exists.
 */
package com.talvovan.app.screens.profile.edit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.profile.edit.ProfileEditPresenterKoinData as ProfileEditData
import app.profile.edit.ProfileEditHint as ProfileEditState
import app.profile.edit.ProfileEditType
import app.profile.edit.ProfileEditView
import app.util.setFullscreenBottomSheet
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentProfileEditBinding
import com.talvovan.app.screens.profile.model.ProfileUserModel
import com.talvovan.client.R
import profilemodule.ProfileDi
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf

class ProfileEditFragment : MvpBottomSheetDialogFragment(), ProfileEditView {

    @InjectPresenter
    lateinit var presenter: ProfileEditPresenter

    /**
     * Resolved on first access; with a null default, a missing or wrongly typed argument throws
     * instead of falling back.
     */
    private val type by lazy(ArgumentProvider(this, KEY_TYPE, null))
    private val binding: FragmentProfileEditBinding by viewBinding(
        FragmentProfileEditBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme_NullShape_SkipCollapsed)
    }

    override fun renderState(state: ProfileEditState) {
        // Empty is the loading state: the spinner is shown and both save controls are hidden, with
        // readyButton set to INVISIBLE so it keeps its layout space.
        binding.progress.visibility = if (state is ProfileEditState.Empty) View.VISIBLE else View.GONE
        binding.ready.visibility = if (state is ProfileEditState.Empty) View.GONE else View.VISIBLE
        binding.readyButton.visibility = if (state is ProfileEditState.Empty) View.INVISIBLE else View.VISIBLE
        // Only Text replaces the field content, so the typed text comes back after a failed save.
        if (state is ProfileEditState.Text) {
            binding.editField.setText(state.text)
        }
    }

    override fun showMessage(message: String) {
        binding.editField.setError(message)
    }

    @ProvidePresenter
    fun createPresenter(): ProfileEditPresenter {
        // A null tag becomes an empty string, and a missing or non-ProfileUserModel user argument
        // throws IllegalArgumentException naming the key.
        return ProfileDi.EDIT_PRESENTER.get(parameters = {
            parametersOf(
                ProfileEditData(
                    tag ?: "", type,
                    arguments?.get(KEY_PROFILE_USER) as? ProfileUserModel
                        ?: throw IllegalArgumentException(KEY_PROFILE_USER)
                )
            )
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setFullscreenBottomSheet()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_profile_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.editField.apply {
            // The header and description strings come from resource ids carried by the edit type.
            setHeader(getString(type.headerRes))
            setOnEditTextChangeListener { presenter.onTextChanged(it) }
        }
        binding.description.setText(getString(type.descriptionRes))
        binding.close.setOnClickListener { presenter.navigateBack() }
        // Both save controls lead to the same presenter call.
        binding.ready.setOnClickListener { presenter.onSaveClicked() }
        binding.readyButton.setOnClickListener { presenter.onSaveClicked() }
    }

    companion object {
        private const val KEY_TYPE = "arg_type"
        private const val KEY_PROFILE_USER = "arg_profile_user"

        /**
         * Both values go into the bundle through bundleOf, which throws for value types a Bundle
         * cannot hold.
         */
        fun newArguments(type: ProfileEditType, profileUser: ProfileUserModel) = bundleOf(
            KEY_TYPE to type,
            KEY_PROFILE_USER to profileUser
        )
    }
}
