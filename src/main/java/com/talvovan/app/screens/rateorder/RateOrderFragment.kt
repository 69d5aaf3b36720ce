/*
 * Shows a bottom sheet for rating an order. The presenter is built for the order id in the
 * arguments and pushes delivery data and a neutral, like or dislike state. The fragment moves a
 * MotionLayout between three constraint sets and keeps the two cards' LikeState in step with it.
 * Criteria fill a two-column grid whose items toggle selection on tap. Submitting sends the
 * selected criteria and the comment text to the presenter. Collapsing closes through the
 * presenter, and requestManager is only set in onViewCreated, so showState must not run before it.
 */
package com.talvovan.app.screens.rateorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bottomsheet.BottomSheetFragment
import com.talvovan.app.databinding.FragmentRateOrderBinding
import com.talvovan.app.view.LikeCardView
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.checkout.ui.SectionDividerDecoration
import delivery.DeliveryData
import app.rateorder.di.RateOrderQualifiers
import app.ui.gone
import app.ui.invisible
import app.ui.insets.setInsetsListener
import app.ui.visible
import app.di5.resolve
import app.qualavik.LikedOrderItem
import app.qualavik.QualaVikView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.util.getAttrResourceId
import app.util.getRootContext
import app.util.hideKeyboard

class RateOrderFragment : BottomSheetFragment<FragmentRateOrderBinding>(), QualaVikView {

    companion object {

        private const val ARG_ORDER_ID = "RateOrderFragment.ARG_ORDER_ID"

        /**
         * Callers put this bundle on the fragment's arguments; providePresenter reads the id back
         * under the same key.
         */
        fun createArguments(orderId: String) = bundleOf(ARG_ORDER_ID to orderId)
    }

    /**
     * Backs the criteria grid: showState replaces its contents and onSubmitClicked reads the
     * selection back from it.
     */
    private val itemSource = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val adapter = FastAdapter.with(itemSource)

    private lateinit var requestManager: RequestManager

    @InjectPresenter
    lateinit var presenter: RateOrderPresenter

    @ProvidePresenter
    fun providePresenter(): RateOrderPresenter = resolve(RateOrderQualifiers.PRESENTER) {
        // A missing or non-String order id throws IllegalArgumentException with the key as its
        // message, so the presenter is never built without an id.
        parametersOf(arguments?.get(ARG_ORDER_ID) as? String ?: throw IllegalArgumentException(ARG_ORDER_ID))
    }

    override fun showState(state: DeliveryData) {
        with(binding) {
            deliveryInfo.text = state.deliveryInfo
            // The icon is only loaded when an image exists, but updateIconVisibility runs either
            // way to hide it and resize the cards.
            if (state.image != null) {
                requestManager
                    .load(state.image)
                    .transform(CircleCrop())
                    .placeholder(getRootContext().getAttrResourceId(R.attr.image_placeholder))
                    .into(placeIcon)
            }
            updateIconVisibility(state.image != null)
        }

        // Each criterion becomes a fresh LikedOrderItem, so selections made before are lost
        // whenever a new state is shown.
        itemSource.setNewList(state.criteria.map { LikedOrderItem(it, requestManager) }, false)
    }

    override fun showEmpty() {
        applyState(R.id.start_state)
    }

    /**
     * Error maps to the dislike constraint set and content maps to the like set, while the empty
     * state returns both cards to neutral.
     */
    override fun showError() {
        applyState(R.id.dislike_state)
    }

    override fun showContent() {
        applyState(R.id.like_state)
    }

    override fun showLoading() {
        binding.motionLayout.invisible()
        binding.progress.visible()
    }

    override fun hideLoading() {
        binding.motionLayout.visible()
        binding.progress.gone()
    }

    override fun createBinding(inflater: LayoutInflater, container: FrameLayout) =
        FragmentRateOrderBinding.inflate(inflater, container, false)

    override val title: String
        get() = "RateOrder"

    /**
     * Runs both when the sheet collapses and from the back button, so the keyboard is hidden and
     * presenter.onClose is called either way.
     */
    override fun onCollapsed() {
        binding.comment.hideKeyboard()
        presenter.onClose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // Keeps the comment field above the keyboard when it opens
            binding.scroll.setInsetsListener { _, insets, paddings ->
                val imeInsets = insets.systemWindowInsetBottom
                // The bottom inset grows by the keyboard height while it is open. It is added to
                // the padding handed in by setInsetsListener, not to the view's current padding.
                scroll.updatePadding(bottom = paddings.bottom + imeInsets)
                // Only while the keyboard shows does it scroll to the end and focus the comment
                // field.
                if (imeInsets > 0) {
                    scroll.fullScroll(View.FOCUS_DOWN)
                    comment.requestFocus()
                }
                // Returns the insets unchanged rather than consumed, so other listeners still
                // receive them.
                insets
            }

            requestManager = Glide.with(root.context)
            // The dislike card goes through onLikeCardClicked to presenter.onDislikeClicked, and
            // the like card goes through onDislikeCardClicked to presenter.onLikeClicked.
            dislike.setOnClickListener(::onLikeCardClicked)
            like.setOnClickListener(::onDislikeCardClicked)
            rate.setOnClickListener { onSubmitClicked() }
            back.setOnClickListener { onCollapsed() }

            dislikeCriteria.run {
                layoutManager = GridLayoutManager(this.context, 2)
                adapter = this@RateOrderFragment.adapter

                // The same xs margin is applied on all four sides of every grid cell.
                val space = root.resources.getDimensionPixelOffset(R.dimen.margin_xs)
                addItemDecoration(
                    SectionDividerDecoration().setInsets(space, space, space, space)
                )
            }

            // Only LikedOrderItem toggles. The Unit payload asks for a partial rebind of that row,
            // and returning true marks the click as handled.
            adapter.onClickListener = { _, _, item, position ->
                if (item is LikedOrderItem) {
                    item.isSelected = !item.isSelected
                    adapter.notifyAdapterItemChanged(position, Unit)
                    true
                } else false
            }
        }
    }

    private fun updateIconVisibility(visible: Boolean) {
        binding.run {
            placeIcon.visibility = if (visible) View.VISIBLE else View.GONE
            // With an image, both cards use the icon size; without one they use the criteria card
            // size. For example, a null image sets order__rate_criteria_card_size in every state.
            val size = if (visible)
                resources.getDimensionPixelSize(R.dimen.order__rate_card_icon_size)
            else
                resources.getDimensionPixelSize(R.dimen.order__rate_criteria_card_size)

            // All three constraint sets are updated so the width holds whichever state the layout
            // moves to next.
            setCardSize(R.id.start_state, size)
            setCardSize(R.id.dislike_state, size)
            setCardSize(R.id.like_state, size)
        }
    }

    private fun setCardSize(@IdRes state: Int, size: Int) {
        binding.motionLayout.getConstraintSet(state).run {
            constrainWidth(R.id.dislike, size)
            constrainWidth(R.id.like, size)
        }
    }

    /**
     * Hides the keyboard and starts the transition, then sets the cards to match. An id outside
     * the three states still transitions but leaves the card states as they were.
     */
    private fun applyState(@IdRes state: Int) {
        binding.run {
            comment.hideKeyboard()
            motionLayout.transitionToState(state)
            when (state) {
                R.id.start_state -> {
                    dislike.state = LikeCardView.LikeState.NEUTRAL
                    like.state = LikeCardView.LikeState.NEUTRAL
                }
                R.id.dislike_state -> {
                    dislike.state = LikeCardView.LikeState.SELECTED
                    like.state = LikeCardView.LikeState.UNSELECTED
                }
                R.id.like_state -> {
                    dislike.state = LikeCardView.LikeState.UNSELECTED
                    like.state = LikeCardView.LikeState.SELECTED
                }
                else -> {
                }
            }
        }
    }

    private fun onLikeCardClicked(unused: View) {
        presenter.onDislikeClicked()
    }

    private fun onDislikeCardClicked(unused: View) {
        presenter.onLikeClicked()
    }

    private fun onSubmitClicked() {
        // The selection is read straight from the adapter items, so only criteria toggled since
        // the last showState are sent.
        val selectedCriteria = itemSource.adapterItems
            .filterIsInstance<LikedOrderItem>()
            .filter { it.isSelected }
            .map(LikedOrderItem::criteria)

        binding.comment.hideKeyboard()
        presenter.submitRating(binding.comment.text, selectedCriteria)
    }
}
