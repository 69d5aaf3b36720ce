/*
 * Place screen that shows a delivery or takeaway chooser and a list of banners plus an optional
 * promocode, and relays the user's taps to TextPresenter. The presenter is built with the place
 * repository that findPlaceRepository returns, and it pushes PlaceState into showState. Taps on
 * the order button, the address, takeaway or delivery each call a presenter method. The presenter
 * can in turn ask the fragment to launch an Intent through startIntent.
 */
package com.talvovan.app.screens.place.text

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerItem
import app.banner.PromocodeItem
import app.decoration.ItemSpacingDecoration
import app.di.place.PlaceModule
import app.di5.inject
import app.place.PlaceState
import app.place.PlaceStateView
import app.ui.bottomsheet.BaseFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentPlaceTextBinding
import com.talvovan.app.view.DeliveryChooserView
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import place.findPlaceRepository

class TextFragment : BaseFragment(), PlaceStateView, DeliveryChooserView.ChooserListener,
    DeliveryChooserView.DeliverySelectionListener {

    /**
     * CreateMethod.BIND binds to the view already inflated from getLayoutId instead of inflating a
     * new one.
     */
    private val binding: FragmentPlaceTextBinding by viewBinding(CreateMethod.BIND)

    override val title: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_place_text

    @InjectPresenter
    lateinit var presenter: TextPresenter

    @ProvidePresenter
    fun createPresenter(): TextPresenter {
        return PlaceModule.TEXT_PRESENTER.resolve(parameters = {
            parametersOf(findPlaceRepository())
        })
    }

    override fun startIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun onAddressClick() {
        presenter.onMapClicked()
    }

    override fun onTakeawaySelected() {
        presenter.onTakeawayClicked()
    }

    override fun onDeliverySelected() {
        presenter.onDeliveryClicked()
    }

    /**
     * Set in onViewCreated from the view's context; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var requestManager: RequestManager

    private val items = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val adapter = FastAdapter.with(items)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        binding.order.setOnClickListener(onClickAction())
        binding.deliveryChooser.listener = this
        requestManager = Glide.with(binding.root.context)
        binding.list.apply {
            setHasFixedSize(true)
            // The qualified name is needed because, inside apply, adapter refers to the
            // RecyclerView's own property.
            adapter = this@TextFragment.adapter
            // margin_s goes on both edges, between items and after the last.
            addItemDecoration(
                ItemSpacingDecoration(context)
                    .setBothEdgeSpace(R.dimen.margin_s)
                    .setSpaceBetweenEnd(R.dimen.margin_s)
                    .setSpaceOnLast(R.dimen.margin_s)
            )
        }
    }

    override fun showState(state: PlaceState) {
        val binding = this.binding
        val deliverySuccess = state as? PlaceState.Success
        with(binding) {
            val chooserInfo = deliverySuccess?.deliveryChooserInfo
            // The listener is reassigned on every state. The chooser is hidden when the state is
            // not Success or carries no chooser info.
            deliveryChooser.deliverySelectionListener = this@TextFragment
            deliveryChooser.isVisible = chooserInfo != null
            if (chooserInfo != null) {
                deliveryChooser.setInfo(chooserInfo)
            }
            // For any state other than Success the list is hidden but keeps its old items, because
            // items are only replaced on Success.
            list.isVisible = deliverySuccess != null
            if (deliverySuccess != null) {
                val newItems: MutableList<IItem<out RecyclerView.ViewHolder>> = mutableListOf()
                // Banners come first, in their given order, then the promocode if there is one.
                // For example, two banners and a promocode give three rows, while no banners and
                // no promocode clear the list.
                deliverySuccess.banners.forEach { newItems.add(BannerItem(it)) }
                deliverySuccess.promocode?.let { newItems.add(PromocodeItem(it)) }
                FastAdapterDiffUtil.set(items, newItems)
            }
        }
    }

    /**
     * Each call builds a new lambda, and the lambda reads presenter when the button is clicked,
     * not when the lambda is created.
     */
    private fun onClickAction(): (View) -> Unit = { presenter.onOrderClicked() }
}
