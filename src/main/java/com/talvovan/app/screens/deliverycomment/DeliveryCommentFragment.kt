/*
 * Shows the delivery comment editor as a full-screen bottom sheet and passes every user action to
 * DeliveryCommentPresenter, which owns the comment text. The fragment's tag is handed to the
 * presenter, so one tag selects both the result slot and the navigation target. Each edit in the
 * field goes to the presenter. The close control and the two confirm controls let the presenter
 * decide whether to save. The presenter fills the field back through showMessage.
 */
package com.talvovan.app.screens.deliverycomment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentDeliveryCommentBinding
import com.talvovan.client.R
import app.di3.PresenterDependencies
import app.di5.inject
import app.mvp.messages.SingleStringView
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.ui.addTextListener
import app.util.setFullscreenBottomSheet

class DeliveryCommentFragment : MvpBottomSheetDialogFragment(), SingleStringView {

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView, so that method must keep
     * inflating fragment_delivery_comment.
     */
    private val binding: FragmentDeliveryCommentBinding by viewBinding(CreateMethod.BIND)

    @InjectPresenter
    lateinit var presenter: DeliveryCommentPresenter

    @ProvidePresenter
    fun createPresenter(): DeliveryCommentPresenter =
        PresenterDependencies.DELIVERY_COMMENT_PRESENTER.resolve {
            // Throws if the fragment was shown without a tag, because the presenter needs the tag
            // for its result slot and for navigation.
            parametersOf(requireNotNull(tag))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog that uses it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTheme_NullShape)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setFullscreenBottomSheet()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_delivery_comment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.close.setOnClickListener { presenter.dismiss() }
        binding.pick.setOnClickListener { presenter.apply() }
        binding.pickButton.setOnClickListener { presenter.confirm() }

        binding.comment.addTextListener {
            presenter.setComment(it)
        }
    }

    override fun showMessage(message: String) {
        binding.comment.setText(message)
    }
}
