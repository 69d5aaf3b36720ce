/*
 * Shows a full-screen bottom sheet where the user picks one of three deletion reasons and then
 * confirms account deletion. Each reason tap reports to DeleteAccountPresenter, unchecks the other
 * two options by hand and enables the delete button. The delete button opens an AlertDialog, and
 * its positive button calls presenter.deleteAccount. The close button and providePresenter work as
 * in AccountDeletedFragment: the fragment tag goes to the presenter for popToTag.
 */
package com.talvovan.app.screens.deleteaccount

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentDeleteAccountBinding
import com.talvovan.client.R
import app.di3.PresenterDependencies
import app.di5.resolve
import moxy.MvpBottomSheetDialogFragment
import moxy.MvpView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.util.setFullscreenBottomSheet

class DeleteAccountFragment : MvpBottomSheetDialogFragment(), MvpView {

    @InjectPresenter
    internal lateinit var presenter: DeleteAccountPresenter

    private val binding: FragmentDeleteAccountBinding by viewBinding(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme_NullShape_SkipCollapsed)
    }

    /**
     * Applies setFullscreenBottomSheet to the dialog that the base class builds, which uses the
     * style set in onCreate.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply { setFullscreenBottomSheet() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_delete_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            close.setOnClickListener { presenter.goBack() }

            // Deletion starts only from the confirm dialog's positive button. Both buttons cancel
            // the dialog, and the negative one never reaches the presenter.
            btnDelete.setOnClickListener {
                AlertDialog.Builder(context).apply {
                    setTitle(R.string.delete_account_dialog_title)
                        .setMessage(R.string.delete_account_dialog_description)
                        .setPositiveButton(R.string.delete_account_dialog_ok) { dialog, _ ->
                            presenter.deleteAccount()
                            dialog.cancel()
                        }
                        .setNegativeButton(R.string.delete_account_dialog_cancel) { dialog, _ ->
                            dialog.cancel()
                        }
                }.create().show()
            }

            // The three options are kept mutually exclusive by clearing the other two on each tap.
            // For example, tapping rbNoAddress after rbLongDelivery unchecks rbLongDelivery. Any
            // choice enables btnDelete.
            binding.rbLongDelivery.setOnClickListener {
                presenter.onFirstReasonSelected()
                binding.rbNoAddress.isChecked = false
                binding.rbOther.isChecked = false
                binding.txtReason.visibility = View.GONE
                binding.btnDelete.isEnabled = true
            }

            binding.rbNoAddress.setOnClickListener {
                presenter.onSecondReasonSelected()
                binding.rbLongDelivery.isChecked = false
                binding.rbOther.isChecked = false
                binding.txtReason.visibility = View.GONE
                binding.btnDelete.isEnabled = true
            }

            // Only the third option shows txtReason; tapping either of the first two hides it
            // again.
            binding.rbOther.setOnClickListener {
                presenter.onThirdReasonSelected()
                binding.rbLongDelivery.isChecked = false
                binding.rbNoAddress.isChecked = false
                binding.txtReason.visibility = View.VISIBLE
                binding.btnDelete.isEnabled = true
            }
        }
    }

    /**
     * Moxy builds the presenter here, and the tag passed in is the one that popToTag returns to.
     */
    @ProvidePresenter
    internal fun providePresenter(): DeleteAccountPresenter {
        // The fragment tag is handed to the presenter as its only parameter
        return PresenterDependencies.DELETE_ACCOUNT_PRESENTER.resolve(
            parameters = { parametersOf(tag.orEmpty()) },
        )
    }
}
