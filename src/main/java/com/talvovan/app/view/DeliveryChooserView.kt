/*
 * Custom layout that lets the user choose between delivery and takeaway through a two-tab
 * TabLayout. setInfo fills the tab titles and takeaway texts from DeliveryChooserInfo and selects
 * the initial tab. onTabSelected then shows the matching view group and tells
 * deliverySelectionListener which mode was picked. Tapping the takeaway background reports
 * onAddressClick to listener.
 */
package com.talvovan.app.view

import android.content.Context
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.checkout.ui.DeliveryChooserInfo
import com.talvovan.app.databinding.ViewDeliveryChooserBinding
import com.talvovan.client.R
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import app.ui.disableTabs
import app.ui.requireTabAt
import app.util.getColorFromAttr

class DeliveryChooserView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), OnTabSelectedListener {

  private var info: DeliveryChooserInfo? = null
  /**
   * Inflating with this view as parent attaches the layout as children of the chooser.
   */
  private val binding: ViewDeliveryChooserBinding = ViewDeliveryChooserBinding.inflate(LayoutInflater.from(context), this)

  var listener: ChooserListener? = null
  var deliverySelectionListener: DeliverySelectionListener? = null

  init {
    binding.deliveryChooser.also {
      it.animation
      it.addOnTabSelectedListener(this)
      // Clearing the automatic selection of the first tab makes the later selectTab call in
      // setInfo fire onTabSelected even for tab 0, instead of onTabReselected.
      it.selectTab(null)
    }
    binding.takeawayBg.setOnClickListener {
      listener?.onAddressClick()
    }
  }

  fun setInfo(info: DeliveryChooserInfo) {
    // An equal info returns early, so the user's current tab is not reset.
    if (this.info == info) {
      return
    }
    this.info = info
    val deliveryInfo = info.deliveryInfo
    val takeawayInfo = info.takeawayInfo
    // The tabs are shown only when takeaway is offered; takeaway without delivery also passes them
    // to disableTabs.
    val fullInfo = info.takeawayInfo != null
    binding.deliveryChooser.isVisible = fullInfo
    if (fullInfo && info.deliveryInfo == null) {
      binding.deliveryChooser.disableTabs()
    }
    deliveryInfo?.let {
      binding.deliveryChooser.requireTabAt(0).text = it.buildTabTitle()
    }
    takeawayInfo?.let {
      binding.deliveryChooser.requireTabAt(1).text = it.tabTitle.buildTabTitle()
      binding.bindTakeaway(it)
    }
    selectTab(info.initialDeliveryType)
  }

  private fun ViewDeliveryChooserBinding.bindTakeaway(takeawayInfo: DeliveryChooserInfo.TabInfo) {
    takeawayTitle.text = takeawayInfo.title
    takeawayBottomDesc.text = takeawayInfo.desc
    with(takeawayTopDesc) {
      // The top description holds the distance from setTakeawayDistance and is hidden while empty;
      // this check only runs when takeaway info is bound.
      isGone = text.isEmpty()
    }
  }

  // Style the costs part of titles like "\n· costs"
  private fun String.buildTabTitle(): CharSequence {
    // For "Delivery\n· 2 €", the newline is found at index 8, and characters 8 to the end get the
    // caption style and textMoon colour. Without a newline the middle dot is used instead, and a
    // separator in the last position leaves the string unstyled.
    var result: CharSequence = this
    // Find the separator before the costs
    var begin = indexOf('\n')
    if (begin == -1) {
      begin = indexOf('\u00b7')
    }
    // With text after it
    if (begin != -1 && begin != this.lastIndex) {
      // Make description small
      val spanned = SpannableString.valueOf(this)
      spanned.setSpan(TextAppearanceSpan(context, R.style.Talvovan_Typography_Caption1), begin, spanned.length, 0)
      // Color the costs
      val color = context.getColorFromAttr(R.attr.textMoon)
      spanned.setSpan(ForegroundColorSpan(color), begin, spanned.length, 0)
      result = SpannedString.valueOf(spanned)
    }
    return result
  }

  fun setTakeawayDistance(distance: String?) {
    binding.takeawayTopDesc.text = distance
  }

  fun selectTab(deliveryType: Boolean) {
    // true maps to tab 0 (delivery), false to tab 1 (takeaway).
    val tab: Tab = binding.deliveryChooser.requireTabAt(if (deliveryType) 0 else 1)
    binding.deliveryChooser.selectTab(tab)
  }

  interface ChooserListener {
    fun onAddressClick()
  }

  override fun onTabReselected(tab: Tab) {
  }

  override fun onTabUnselected(tab: Tab) {
  }

  override fun onTabSelected(tab: Tab) {
    // Positions other than 0 and 1 change nothing.
    when (tab.position) {
      0 -> {
        binding.deliveryGroup.isVisible = true
        binding.takeawayGroup.isVisible = false
        deliverySelectionListener?.onDeliverySelected()
      }
      1 -> {
        binding.deliveryGroup.isVisible = false
        binding.takeawayGroup.isVisible = true
        deliverySelectionListener?.onTakeawaySelected()
      }
    }
  }

  interface DeliverySelectionListener {
    fun onTakeawaySelected()
    fun onDeliverySelected()
  }

  private companion object
}
