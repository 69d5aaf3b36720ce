/*
 * Drives the white-label variant of the place screen, where the header offers about-us and profile
 * chips and an active-order button, with no stories list or favorite handling. As in the other
 * view, createView must run before any call that touches the binding. bind wires the fixed click
 * targets once and does not keep the presenter. render receives the presenter on each call and
 * binds the order button to it, first resetting that button so each render starts hidden and
 * without a listener.
 */
package app.place.view

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.insets.applyInsetsPadding
import app.ui.show
import app.util.applyBottomRoundOutline
import app.util.getColorFromAttr
import app.util.getRootContext
import app.util.setSelectableBackground
import com.talvovan.app.databinding.FragmentPlaceWhitelabelBinding
import com.talvovan.app.screens.place.PlacePresenter
import com.talvovan.client.R
import place.PlaceScreenState
import layout.LayoutType

class PlaceWhitelabelView : PlaceView {

    private var _binding: FragmentPlaceWhitelabelBinding? = null
    private val binding: FragmentPlaceWhitelabelBinding
        get() = requireNotNull(_binding)

    override fun bind(presenter: PlacePresenter) {
        binding.layoutTypeContainer.applyBottomRoundOutline()

        binding.root.applyInsetsPadding()
        binding.error.setOnReloadClickListener { presenter.reloadPlace() }
        binding.addressPicker.setOnClickListener { presenter.chooseAddress() }
        binding.outOfReach.setOnPointOutClickListener { presenter.chooseAddress() }
        binding.orderBg.setSelectableBackground()

        // Both chips share one setup: a tag background tinted with bgPurityNight, an icon tinted
        // with textRotate in SRC_IN mode, a fixed label and a click routed to the presenter.
        binding.aboutPlace.apply {
            val iconColor = getRootContext().getColorFromAttr(R.attr.textRotate)
            // Each chip fetches its own drawable; if the resource lookup returns null, the
            // background is set to null.
            val tagBackground = ContextCompat
                .getDrawable(getRootContext(), R.drawable.place_tag_bg)
                ?.also {
                    val bgColor = getRootContext().getColorFromAttr(R.attr.bgPurityNight)
                    it.setTint(bgColor)
                }
            root.setSelectableBackground()
            root.background = tagBackground
            icon.setImageResource(R.drawable.ic_shop)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            text.setText(R.string.place__about_us)
            root.setOnClickListener { presenter.openPlaceInfo() }
        }

        binding.profile.apply {
            val iconColor = getRootContext().getColorFromAttr(R.attr.textRotate)
            val tagBackground = ContextCompat
                .getDrawable(getRootContext(), R.drawable.place_tag_bg)
                ?.also {
                    val bgColor = getRootContext().getColorFromAttr(R.attr.bgPurityNight)
                    it.setTint(bgColor)
                }
            root.setSelectableBackground()
            root.background = tagBackground
            icon.setImageResource(R.drawable.ic_user)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            text.setText(R.string.place__my_profile)
            root.setOnClickListener { presenter.openDefaultScreen() }
        }
    }

    override fun showAddress(address: String) {
        binding.addressPicker.setAddress(address)
    }

    /**
     * Favorite changes are ignored in this variant.
     */
    override fun setFavorite(isFav: Boolean) {
        // nothing
    }

    override fun setLayoutType(layoutType: LayoutType) {
        // Disables collapse for TEXT only and never enables it again.
        if (layoutType == LayoutType.TEXT) binding.root
            .getTransition(R.id.placeCollapseTransition)
            .setEnable(false)
    }

    override fun render(state: PlaceScreenState, presenter: PlacePresenter) {
        // Unlike the other view, the name's visibility also follows success, and the name is the
        // only text filled from the state.
        val isSuccess = state is PlaceScreenState.Success
        binding.name.isVisible = isSuccess
        binding.aboutPlace.root.isVisible = isSuccess
        binding.profile.root.isVisible = isSuccess
        binding.progress.isVisible = state is PlaceScreenState.Loading
        binding.error.isVisible = state is PlaceScreenState.Error
        binding.layoutTypeContainer.isVisible = isSuccess
        binding.outOfReach.isVisible = state is PlaceScreenState.Empty
        // Reset on every render so an order shown by an earlier success state does not stay
        // visible or clickable after a later state change.
        binding.orderButtonGroup.isVisible = false
        binding.orderBg.setOnClickListener(null)
        if (isSuccess) {
            binding.name.text = state.name
            // The order group is only ever shown here; a null activeOrder keeps it hidden
            // with no click listener.
            when (val activeOrder = state.activeOrder) {
                null -> {}
                else -> {
                    binding.orderButtonGroup.show()
                    // The listener captures this render's order and presenter.
                    binding.orderBg.setOnClickListener {
                        presenter.openOrder(activeOrder)
                    }
                    binding.orderPlaceName.text = activeOrder.placeName
                }
            }
        }
    }

    override fun collapse() {
        binding.root.transitionToEnd()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        _binding = FragmentPlaceWhitelabelBinding.inflate(inflater, container, false)
        return binding.root
    }
}
