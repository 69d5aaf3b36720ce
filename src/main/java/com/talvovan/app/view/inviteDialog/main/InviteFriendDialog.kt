/*
 * Shows the invite-a-friend bottom sheet: a progress indicator while the referral promo loads,
 * then the promo header and description with share and details buttons. The dialog only forwards
 * clicks and cancellation to InviteFriendPresenter, which is created through Koin with the
 * fragment tag. It renders whichever PromoResult the presenter pushes through showPromoResult.
 */
package com.talvovan.app.view.inviteDialog.main

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.DialogInviteFriendBinding
import com.talvovan.client.R
import app.di3.PresenterDependencies
import app.promo.PromoView
import app.promo.PromoResult as InviteFriendState
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf

class InviteFriendDialog : MvpBottomSheetDialogFragment(), PromoView {

    private val binding by viewBinding<DialogInviteFriendBinding>()

    @InjectPresenter
    lateinit var presenter: InviteFriendPresenter

    private fun onDetailsClick(view: View) {
        presenter.onDetailsClick()
    }

    private fun onCloseClick(view: View) {
        presenter.close()
    }

    private fun onConfirmClick(view: View) {
        presenter.onConfirmClick()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling goes through close as well, so analytics records a cancel unless sharing was
        // confirmed first.
        presenter.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTheme_NullShape)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_invite_friend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            close.setOnClickListener(::onCloseClick)
            details.setOnClickListener(::onDetailsClick)
            shareButton.setOnClickListener(::onConfirmClick)
        }
    }

    @ProvidePresenter
    fun createPresenter(): InviteFriendPresenter {
        // Throws if the fragment has no tag. The tag is the presenter's only parameter and the
        // target it pops back to on close.
        return PresenterDependencies.INVITE_FRIEND_PRESENTER.get(parameters = {
            val tag = requireNotNull(tag)
            parametersOf(tag)
        })
    }

    override fun showPromoResult(state: InviteFriendState) {

        with(binding) {
            // Success shows the content group and Empty shows the progress bar; any other state
            // hides both.
            mainGroup.isVisible = state is InviteFriendState.Success
            progress.isVisible = state is InviteFriendState.Empty
            if (state is InviteFriendState.Success) {
                // The promo code is inserted into the header string resource as its format
                // argument.
                promoHeader.text = resources.getString(R.string.promocode__header, state.promoCode)
                promoDescription.text = state.description
            }
        }
    }
}
