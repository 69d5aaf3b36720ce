package com.talvovan.supportdialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import app.support.dialog.SupportKoin
import com.talvovan.client.R
import com.talvovan.supportdialog.databinding.DialogSupportBinding

/**
 * The support contacts: a button to call the phone and one to write the e-mail, each shown only
 * when the contact is known.
 */
class SupportDialog : AppCompatDialogFragment() {

    /**
     * Created from Koin the first time render reads contacts.
     */
    private val presenter: SupportPresenter by lazy { SupportKoin.PRESENTER.get() }

    /** The window of the app's other dialogs (AlertDialog's theme), as wide as theirs. */
    override fun getTheme() = R.style.ThemeOverlay_MaterialComponents_Dialog_Alert

    /**
     * Sets up every view once, when the layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogSupportBinding.inflate(inflater, container, false).also { render(it) }.root

    private fun render(binding: DialogSupportBinding) {
        // The raw number is shown as written, but only when phoneUri can build a dial address from
        // it. Example: "+1 (555) 01" shows as is and dials "tel:+155501".
        val phone = presenter.contacts?.phone?.takeIf { presenter.phoneUri() != null }
        val email = presenter.contacts?.email?.takeIf { presenter.emailUri() != null }
        binding.title.setText(R.string.support_dialog_title)
        // With neither contact available, the message switches to the unavailable text, leaving
        // only the cancel button.
        binding.message.setText(if (phone == null && email == null) R.string.support_dialog_unavailable else R.string.support_dialog_message)
        binding.positiveButton.text = phone
        binding.positiveButton.visibility = if (phone == null) View.GONE else View.VISIBLE
        // The URI is read again at click time, and open ignores it if it is null.
        binding.positiveButton.setOnClickListener { open(Intent.ACTION_DIAL, presenter.phoneUri()) }
        binding.neutralButton.text = email
        binding.neutralButton.visibility = if (email == null) View.GONE else View.VISIBLE
        binding.neutralButton.setOnClickListener { open(Intent.ACTION_SENDTO, presenter.emailUri()) }
        binding.negativeButton.setText(android.R.string.cancel)
        binding.negativeButton.setOnClickListener { dismiss() }
        // The footer is always hidden.
        binding.footer.visibility = View.GONE
    }

    private fun open(action: String, uri: String?) {
        if (uri == null) return
        try {
            startActivity(Intent(action, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            logging.Logger2.logError("SupportDialog", e)
        }
    }
}
