/*
 * Shows a bottom sheet with the invite promo rules and sends every close action to a Moxy
 * presenter. The rules string goes into the fragment arguments through createArguments.
 * createPresenter reads it back with the fragment tag and passes both as Koin parameters. The
 * presenter then calls showRules. Back, clear and cancelling the sheet all end in the presenter's
 * close.
 */
package com.talvovan.app.view.inviteDialog.details

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.DialogInviteFriendDetailsBinding
import com.talvovan.client.R
import app.di3.PresenterDependencies
import app.rules.RulesView
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf

class InviteFriendDetailsDialog : MvpBottomSheetDialogFragment(), RulesView {

    private val binding by viewBinding<DialogInviteFriendDetailsBinding>()

    @InjectPresenter
    lateinit var detailsPresenter: InviteFriendDetailsPresenter

    private fun onCloseClick(view: View) {
        detailsPresenter.close()
    }

    /**
     * Cancelling the sheet by swipe or outside tap goes through close as well, so navigation
     * matches the button paths.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        detailsPresenter.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTheme_NullShape)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_invite_friend_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // One listener instance serves both buttons, so both take the same close path.
            val onCloseClicked = View.OnClickListener { onCloseClick(it) }
            back.setOnClickListener(onCloseClicked)
            clearButton.setOnClickListener(onCloseClicked)
        }
    }

    @ProvidePresenter
    fun createPresenter(): InviteFriendDetailsPresenter {
        // Throws if the fragment was shown without a tag, or without a String under ARG_RULES. The
        // rules failure message is the key name.
        return PresenterDependencies.INVITE_FRIEND_DETAILS_PRESENTER.get(parameters = {
            val tag = requireNotNull(tag)
            val rules = requireNotNull(arguments?.get(ARG_RULES) as? String) { ARG_RULES }
            parametersOf(tag, rules)
        })
    }

    override fun showRules(rules: String) {
        binding.promoRules.text = rules
    }

    companion object {
        private const val ARG_RULES = "InviteFriendDetailsDialog.arg_rules"

        fun createArguments(rules: String): Bundle = bundleOf(ARG_RULES to rules)
    }

}
