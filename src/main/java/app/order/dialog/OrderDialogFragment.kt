/*
 * Shows order information in a bottom sheet. The sheet hosts an OrderInfoFragment for the order id
 * taken from its arguments, and it exposes the injected OrderInfoRelay to children through
 * OrderScreenRepositoryProvider. Arguments must come from createArguments, and collapsing the
 * sheet finishes it through the router.
 */
package app.order.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.navigation4.Router
import app.order.state.OrderInfoRelay
import app.order.state.OrderScreenRepositoryProvider
import app.ui.bottomsheet.BottomSheetFragment
import com.talvovan.app.databinding.FragmentOrderDialogBinding
import com.talvovan.app.screens.order.info.OrderInfoFragment
import com.talvovan.client.R

class OrderDialogFragment(
    private val orderScreenRepository: OrderInfoRelay,
    private val navigator: Router,
) : BottomSheetFragment<FragmentOrderDialogBinding>(), OrderScreenRepositoryProvider {

    override val title: String
        get() = "OrderScreen"

    override val orderInfoRelay: OrderInfoRelay
        get() = orderScreenRepository

    override fun createBinding(
        inflater: LayoutInflater,
        container: FrameLayout
    ): FragmentOrderDialogBinding = FragmentOrderDialogBinding.inflate(inflater, container, false)

    override fun onCollapsed() {
        navigator.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child is added only when the container is empty, so after recreation the restored
        // child is reused rather than duplicated.
        if (childFragmentManager.findFragmentById(R.id.info_container) == null) {
            // A missing or non-String id throws IllegalArgumentException, with the key as the
            // message.
            val orderId = requireNotNull(arguments?.get(ARGS_ORDER_ID) as? String) {ARGS_ORDER_ID}
            childFragmentManager.beginTransaction()
                .add(R.id.info_container,
                    OrderInfoFragment::class.java,
                    OrderInfoFragment.createArgs(orderId)
                )
                .commit()
        }

    }

    companion object {

        private const val ARGS_ORDER_ID: String = "OrderDialogFragment.ARGS_ORDER_ID"
        fun createArguments(orderId: String) = bundleOf(
            ARGS_ORDER_ID to orderId
        )

    }
}
