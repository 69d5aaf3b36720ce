/*
 * Shows the basket in a bottom sheet whose single RecyclerView is fed by two item adapters chained
 * in one FastAdapter, with tabs first and content rows after them. The presenter pushes view
 * states through the BasketView callbacks. showBasketState toggles the header controls, progress,
 * error view and pay button, then rebuilds the whole content list and diffs it into the content
 * adapter. Row interactions reach the presenter through event hooks registered once in setupViews,
 * plus one general click listener that switches on item type. setupViews stores the Glide request
 * manager that addBasketItems later requires, so it must run before any non-empty basket state is
 * drawn.
 */
package com.talvovan.app.screens.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bottomsheet.BottomSheetFragment
import app.permission.LocationPermissionCheckerImpl
import com.talvovan.app.databinding.FragmentBasketRedesignBinding
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.CustomEventHook
import com.mikepenz.fastadapter.listeners.LongClickEventHook
import app.di3.PresenterDependencies
import app.decoration.ItemSpacingDecoration
import app.basket2.DeliveryType
import org.koin.core.parameter.parametersOf
import app.adapter.diff.ItemDiffCallback
import app.adapter.diff.ProductDiffCallback
import ui.itemdivider.SectionDividerDecoration
import app.di5.resolve
import app.basket.items2.AddressSelectorItem
import app.basket.items2.AdditionsListItem
import app.basket.items2.AnonymousHeaderItem
import app.basket.items2.BasketAddressItem
import app.basket.items2.BasketTabItem
import app.basket.items2.BasketTabsListItem
import app.basket.items2.CategoryHeaderItem
import app.basket.items2.CheckoutSelectorItem
import app.basket.items2.DeletableAdditionItem
import app.basket.items2.DeliveryChooserItem
import app.basket.items2.DeliveryDescriptionItem
import app.basket.items2.DeliveryMode
import app.basket.items2.OrderDishItem
import app.basket.items2.PlaceNameItem
import app.basket.items2.PodeliWidgetItem
import app.basket.items2.SideStateItem
import app.basket.items2.TakeawayHeaderItem
import app.basket.items2.TotalPriceItem
import app.location.permission.LocationPermissionHandler
import app.basket.model.BasketEvent
import app.basket.model.BasketPayButtonViewState
import app.basket.model.BasketTabsViewState
import app.basket.model.BasketView
import app.basket.model.BasketViewState
import app.basket.model.BasketRedesignViewState as CartViewState
import app.basket.model.CategoryState
import app.basket.model.InfoBarState
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.basket.ui.BasketItem.BasketServiceModel
import app.basket.ui.BasketItem.DeletableAddition
import permission.PermissionRequester
import permission.PermissionRequesterDelegate
import placelist.items.AmountPickerItemBinder
import app.basket.model2.BasketTab
import app.util.getColorFromAttr

/**
 * Fragment для Basket.
 */
class BasketRedesignFragment: BottomSheetFragment<FragmentBasketRedesignBinding>(), BasketView {

   /**
    * Assigned through the Moxy presenter binder, which obtains the instance from providePresenter.
    */
   @InjectPresenter
   lateinit var presenter: BasketRedesignPresenter

   /**
    * Holds at most one row: showTabs puts in a single BasketTabsListItem carrying every tab, or
    * nothing when there are no tabs.
    */
   private val tabsAdapter: ItemAdapter<BasketTabsListItem> = ItemAdapter()
   /**
    * Content rows; showBasketState replaces its whole list each time through a diff rather than
    * editing single rows.
    */
   private val contentAdapter: ItemAdapter<GenericItem> = ItemAdapter()
   /**
    * Asks for fine and coarse location in one request; showPageSources passes the result on to the
    * presenter.
    */
   private val locationPermission: PermissionRequester
           by PermissionRequesterDelegate(
              this,
              listOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
              LocationPermissionHandler(),
              LocationPermissionCheckerImpl()
           )

   /**
    * Set in setupViews from the root view's context; addBasketItems requires it to be non-null and
    * hands it to every dish and additions row.
    */
   private var requestManager: RequestManager? = null

   /**
    * One shared diff callback for all content updates; tab updates create a fresh
    * ProductDiffCallback instead.
    */
   private val diffCallback = ItemDiffCallback()
   /**
    * Adapter order fixes row order, so the tabs row, when present, always comes before every
    * content row.
    */
   private val fastAdapter: FastAdapter<GenericItem> = FastAdapter.with(listOf(tabsAdapter, contentAdapter))

   override val title: String
      get() = "CartOrderScreen"

   /**
    * attachToParent is false, so adding the inflated view to the container is left to the base
    * sheet.
    */
   override fun createBinding(inflater: LayoutInflater, container: FrameLayout) =
      FragmentBasketRedesignBinding.inflate(inflater, container, false)

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      setupViews()
   }

   /**
    * The request manager is stored first, so that any later state can build dish rows that need
    * it.
    */
   private fun setupViews() {
      requestManager = Glide.with(binding.root.context)
      binding.setupRecycler()
      setupClickListeners()
      // Close only dismisses the sheet; the clear, reload, pay and info controls each forward
      // straight to the presenter.
      binding.close.setOnClickListener { closeSheet() }
      binding.clear.setOnClickListener { presenter.onClearBasketClick() }
      binding.errorLoad.setOnReloadClickListener { presenter.onRefresh() }
      binding.pay.setOnClickListener { presenter.onPayClick() }
      binding.infoContainer.setOnClickListener { presenter.showHighDemandInfo() }
   }

   /**
    * Sets up a vertical list and two decorations keyed by each row's root view id: one adds
    * spacing and divider insets per row type, the other draws dividers.
    */
   private fun FragmentBasketRedesignBinding.setupRecycler() {
      basketContent.layoutManager = LinearLayoutManager(context)
      basketContent.adapter = fastAdapter
      // Each addSpace call maps a row's root view id to dimension resources for its margins and
      // divider insets; the checkout entry passes six values by position instead of by name.
      basketContent.addItemDecoration(ItemSpacingDecoration(root.context)
         .addSpace(R.id.itemBasketTabsListRoot, start = R.dimen.margin_m, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m, includeLast = false)
         .addSpace(R.id.placeName, top = R.dimen.margin_m, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
         .addSpace(R.id.deliveryTimeHeader, top = R.dimen.margin_xl, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
         .addSpace(R.id.itemBasketCategoryHeaderRoot, top = R.dimen.margin_xl, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
         .addSpace(R.id.itemBasketAddressSelectorRoot, top = R.dimen.margin_s, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
         .addSpace(R.id.itemBasketTakeawayHeaderRoot, top = R.dimen.margin_xl, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
         .addSpace(R.id.takeawayAddressRoot, top = R.dimen.margin_m, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
         .addSpace(R.id.itemBasketAnonymousHeaderRoot, top = R.dimen.margin_l, start = R.dimen.margin_n, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
         .addSpace(R.id.addToOrderList, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m, includeLast = false)
         .addSpace(R.id.itemBasketAnonymousDescriptionRoot, top = R.dimen.margin_n, start = R.dimen.margin_n, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
         .addSpace(R.id.itemOrderDishNewRoot, top = R.dimen.margin_n, start = R.dimen.margin_n, end = R.dimen.margin_n, bottom = R.dimen.margin_n, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
         .addSpace(R.id.itemDeletableAdditional, top = R.dimen.margin_n, start = R.dimen.margin_n, end = R.dimen.margin_n, bottom = R.dimen.margin_n, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
         .addSpace(R.id.itemBasketWidgetPodeliRoot, top = R.dimen.margin_m)
         .addSpace(R.id.itemBasketTotalPriceRoot, top = R.dimen.margin_m, start = R.dimen.margin_l, end = R.dimen.margin_s, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
         .addSpace(R.id.itemBasketCheckoutRoot, R.dimen.margin_m, R.dimen.margin_m, R.dimen.margin_m, R.dimen.margin_m, R.dimen.margin_m, R.dimen.margin_m)
         .addSpace(R.id.delivery_chooser, top = R.dimen.margin_m, start = R.dimen.margin_n, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
         .addSpace(R.id.basket_delivery_description_root, top = R.dimen.margin_n, dividerStart = R.dimen.margin_m, dividerEnd = R.dimen.margin_m)
      )
      // Dividers are set for four row ids using the bg_divider drawable; the addition,
      // add-to-order and dish rows also list the checkout row as overlapping.
      basketContent.addItemDecoration(SectionDividerDecoration()
         .setDivider(AppCompatResources.getDrawable(root.context, R.drawable.bg_divider))
         .setItemDivider(R.id.itemDeletableAdditional, overlappingCategoriesIds = listOf(R.id.itemBasketCheckoutRoot))
         .setItemDivider(R.id.addToOrderList, overlappingCategoriesIds = listOf(R.id.itemBasketCheckoutRoot))
         .setItemDivider(R.id.itemOrderDishNewRoot, overlappingCategoriesIds = listOf(R.id.itemBasketCheckoutRoot))
         .setItemDivider(R.id.itemBasketCheckoutRoot))
   }

   /**
    * Each hook binds to one child view of one view holder type, so clicks on that child go to the
    * hook, while taps on the row itself reach onClickListener below.
    */
   private fun setupClickListeners() {
      fastAdapter.addEventHook(AdditionsListHook())
      fastAdapter.addEventHook(DishClickListener())
      fastAdapter.addEventHook(DishLongClickListener())
      fastAdapter.addEventHook(AmountChangeListener())
      fastAdapter.addEventHook(AddressClickHook())
      fastAdapter.addEventHook(AddressItemHook())
      fastAdapter.addEventHook(TakeawayHeaderHook())
      fastAdapter.addEventHook(CheckoutSelectorHook())
      fastAdapter.addEventHook(PodeliWidgetHook())
      fastAdapter.addEventHook(TabPopupHook())
      fastAdapter.addEventHook(DeletableAdditionHook())
      fastAdapter.addEventHook(DeliveryChooserHook())
      // Returns true for the five handled item types, marking the click as consumed, and false for
      // any other row; let { true } turns each presenter call into that Boolean.
      fastAdapter.onClickListener = { _,_,item,_ ->
         when(item) {
            is PlaceNameItem -> presenter.openPlaceDetails(item.place.id).let { true }
            is CategoryHeaderItem -> presenter.openDeliveryState(item.state).let { true }
            is TotalPriceItem -> presenter.onSubtotalClick(item.subtotal).let { true }
            is DeletableAdditionItem -> presenter.onAdditionClick(item.basketServiceModel).let { true }
            is DeliveryDescriptionItem -> presenter.onDeliveryTabClick().let { true }
            else -> false
         }
      }
   }

   /**
    * An empty basket dismisses the sheet instead of drawing an empty list.
    */
   override fun showEmptyBasket() {
      closeSheet()
   }

   override fun showPlaceState(state: BasketViewState) {

   }

   /**
    * The header controls update at once, while the list swap is posted to the RecyclerView and
    * applied after work already queued there, such as a layout pass.
    */
   override fun showBasketState(state: CartViewState) {

      // Clear shows only when the basket has content and the state also allows the button.
      binding.clear.visibility = if (!state.isEmpty && state.isShowClearButton) View.VISIBLE else View.GONE
      binding.progress.isVisible = state.isLoading
      binding.errorLoad.isVisible = state.isError
      // Pay hides while loading and on error, the same two conditions that skip building content
      // below.
      binding.pay.isVisible = !state.isLoading && !state.isError
      binding.setInfoBar(state.infoBarState)

      val items = arrayListOf<GenericItem>()
      // Example: with isLoading true the adapter is cleared at once, and the posted diff then
      // applies the still empty items list.
      if (!state.isLoading && !state.isError) {
         if (state.isEmpty) addEmptyItems(items)
         else addBasketItems(state, items)
      } else {
         // Cleared immediately so that old rows vanish while the spinner or error view is shown.
         contentAdapter.clear()
      }
      // items is not changed after this point, so the posted runnable diffs exactly the list built
      // above.
      binding.basketContent.post {
         FastAdapterDiffUtil.set(contentAdapter, items, diffCallback)
      }
   }

   override fun showTabs(state: BasketTabsViewState) {
      // Every tab sits inside one row item; an empty tab list removes that row entirely.
      val items = if (state.tabs.isEmpty()) emptyList() else listOf(BasketTabsListItem(state.tabs))
      FastAdapterDiffUtil.set(tabsAdapter, items, ProductDiffCallback())
   }

   override fun showDistance(distance: String) {
      contentAdapter.adapterItems.forEach {

      }
   }

   override fun showPayButtonState(state: BasketPayButtonViewState) {
      binding.pay.text = state.name
      // A null icon resource clears the button icon instead of keeping the old one.
      binding.pay.icon = state.icon?.let { AppCompatResources.getDrawable(requireContext(), it) }
      presenter.reloadBasket()
   }

   /**
    * Requests location access, then passes the grant result together with the given events, turned
    * from vararg into a list, to the presenter.
    */
   override fun showPageSources(vararg source: BasketEvent) {
      locationPermission.request { presenter.onLocationPermissionResult(it, source.toList()) }
   }

   /**
    * A null state hides the whole bar; with a state, the icon view shows only when an icon is set.
    */
   private fun FragmentBasketRedesignBinding.setInfoBar(state: InfoBarState?) {
      infoContainer.isVisible = state != null
      infoText.text = state?.text
      infoImage.visibility = if (state?.icon != null) View.VISIBLE else View.GONE
      state?.icon?.let(infoImage::setImageResource)
      state?.let {
         // backgroundColor is a theme attribute, resolved to a color against the current context's
         // theme.
         infoContainer.setBackgroundColor(getColorFromAttr(requireContext(), it.backgroundColor))
      }
   }

   /**
    * Collapsing the sheet is handled the same way as a back press.
    */
   override fun onCollapsed() {
      presenter.onBackPressed()
   }

   /**
    * Resolves the presenter from the dependency container, passing the fragment's tag as its
    * creation parameter.
    */
   @ProvidePresenter
   fun providePresenter(): BasketRedesignPresenter {
      return PresenterDependencies.BASKET_REDESIGN_PRESENTER.resolve(parameters = { parametersOf(tag) })
   }

   /**
    * Empty-basket list: a header row followed by one side-state row with the empty title and
    * description.
    */
   private fun addEmptyItems(items: ArrayList<GenericItem>) {
      items += AnonymousHeaderItem()
      val title = getString(R.string.basket__empty_card_header)
      val description = getString(R.string.basket__empty_card_description)
      items += SideStateItem(title, description)
   }

   /**
    * Row order: place name, delivery chooser, delivery description, dishes and extras, checkout
    * selector, part-payment widget, then one total row per subtotal; each nullable field adds its
    * row only when present.
    */
   private fun addBasketItems(state: CartViewState, items: ArrayList<GenericItem>) {
      // Throws if setupViews has not stored the request manager yet.
      val location = requireNotNull(requestManager)
      state.mainPlace?.let { items += PlaceNameItem(it) }
      state.deliveryType?.let { items += DeliveryChooserItem(it) }
      state.deliveryTypeDescription?.let { items += DeliveryDescriptionItem(it) }
      addDishItems(state, items, location)
      state.paymentCheckoutField?.let { items += CheckoutSelectorItem(it) }
      // The part-payment widget row appears only when the state allows it and is given the final
      // price.
      if (state.hasPartsPayment) items += PodeliWidgetItem(state.finalPrice)
      items.addAll(state.subtotals.map { TotalPriceItem(it) })
   }

   /**
    * Appends, in order: a header and its dishes for each group, a presents section, the additions
    * header, one list row of unselected additions, then the selected additions as separate rows.
    */
   private fun addDishItems(basketState: CartViewState, items: ArrayList<GenericItem>,
                            requestManager: RequestManager) {
      basketState.dishes.forEach { dish ->
         items.add(CategoryHeaderItem(dish.groupName))
         items.addAll(dish.services.map { OrderDishItem(it,  requestManager) })
      }
      // The presents header, titled from resources, is added only when at least one present
      // exists.
      if (basketState.presents.isNotEmpty()) {
         val title = getString(R.string.basket__presents)
         items.add(CategoryHeaderItem(state = CategoryState(title = title)))
         items.addAll(basketState.presents.map {
            // Presents reuse the dish row with isPresent = true and an empty price. The present
            // id travels as the item id.
            OrderDishItem(
               BasketServiceModel(
                  id = it.id,
                  name = it.name,
                  price = "",
                  image = it.photo,
                  isPresent = true,
                  description = it.description,
                  measureStr = it.measure,
                  measureQuantum = it.measureQuantum,
                  count = it.count
               ),
               requestManager
            )
         })
      }
      basketState.additionsHeader?.let { items.add(CategoryHeaderItem(it)) }
      // ifEmpty { null } skips the list row when there are no additions or all are selected; for
      // example, 3 additions with 1 selected give one row holding the other 2.
      basketState.additions.filter { !it.isSelected }.ifEmpty { null }?.let { items += AdditionsListItem(it, requestManager) }
      // Selected additions become deletable rows or dish rows depending on their type; any other
      // type is dropped by mapNotNull.
      items.addAll(basketState.selectedAdditions
         .mapNotNull {
            when(it) {
               is DeletableAddition -> DeletableAdditionItem(it)
               is BasketServiceModel -> OrderDishItem(it, requestManager)
               else -> null
            }
         })
   }

   /**
    * Binds to the holder's root so that attachEvent runs for every additions holder, then forwards
    * the holder's own item-click callback to the presenter.
    */
   private inner class AdditionsListHook : CustomEventHook<AdditionsListItem>() {

      override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
         return (viewHolder as? AdditionsListItem.AdditionsListHolder)?.binding?.root
      }

      override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
         (viewHolder as? AdditionsListItem.AdditionsListHolder)?.setOnItemClickListener { presenter.onAdditionSelected(it) }
      }
   }

   /**
    * A tap on the dish's click area sends that row's service model to the presenter.
    */
   private inner class DishClickListener : ClickEventHook<OrderDishItem>() {

      override fun onBind(viewHolder: RecyclerView.ViewHolder) =
         (viewHolder as? OrderDishItem.OrderDishViewHolder)?.binding?.dishClicks

      override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<OrderDishItem>, item: OrderDishItem) {
         presenter.onDeliveryAddressChoice(item.basketServiceModel)
      }
   }

   /**
    * A long press on the same area asks to remove the service, and returning true consumes the
    * event.
    */
   private inner class DishLongClickListener : LongClickEventHook<OrderDishItem>() {
      override fun onBind(viewHolder: RecyclerView.ViewHolder) =
         (viewHolder as? OrderDishItem.OrderDishViewHolder)?.binding?.dishClicks

      override fun onLongClick(v: View, position: Int, fastAdapter: FastAdapter<OrderDishItem>, item: OrderDishItem): Boolean {
         presenter.onRemoveServiceClick(item.basketServiceModel)
         return true
      }
   }

   /**
    * Picker changes send the service model with its new amount; the picker's item click asks to
    * remove the service.
    */
   private inner class AmountChangeListener : AmountPickerItemBinder<OrderDishItem>() {

      override fun onBind(viewHolder: RecyclerView.ViewHolder) =
         (viewHolder as? OrderDishItem.OrderDishViewHolder)?.binding?.dishAmountPicker

      override fun onAmountChanged(item: OrderDishItem, amount: Int, position: Int) {
         presenter.changeServiceAmount(item.basketServiceModel, amount)
      }

      override fun onItemClicked(item: OrderDishItem) {
         presenter.onRemoveServiceClick(item.basketServiceModel)
      }
   }

   /**
    * The change button on the address selector row opens delivery options.
    */
   private inner class AddressClickHook : ClickEventHook<AddressSelectorItem>() {

      override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
         (viewHolder as? AddressSelectorItem.AddressSelectorHolder)?.binding?.change

      override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<AddressSelectorItem>, item: AddressSelectorItem) {
         presenter.onDeliveryOptionsClick()
      }
   }

   /**
    * Routes the change button by the item's mode: ADDRESS and TIME call different presenter
    * methods, and any other mode does nothing.
    */
   private inner class AddressItemHook : ClickEventHook<BasketAddressItem>() {

      override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
         (viewHolder as? BasketAddressItem.BasketAddressViewHolder)?.binding?.change

      override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<BasketAddressItem>, item: BasketAddressItem) {
         when(item.address) {
            DeliveryMode.ADDRESS -> presenter.onDeliveryOptionsClick()
            DeliveryMode.TIME -> presenter.onOptionsClick()
            else -> Unit
         }
      }
   }

   /**
    * The change button on the takeaway header also opens delivery options.
    */
   private inner class TakeawayHeaderHook : ClickEventHook<TakeawayHeaderItem>() {

      override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
         (viewHolder as? TakeawayHeaderItem.TakeawayHeaderViewHolder)?.binding?.change

      override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<TakeawayHeaderItem>, item: TakeawayHeaderItem) {
         presenter.onDeliveryOptionsClick()
      }
   }

   /**
    * A chip tap hands the item's own state to the presenter.
    */
   private inner class CheckoutSelectorHook : ClickEventHook<CheckoutSelectorItem>() {

      override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
         (viewHolder as? CheckoutSelectorItem.CheckoutSelectorHolder)?.binding?.chipButton

      override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<CheckoutSelectorItem>, item: CheckoutSelectorItem) {
         presenter.onDeliveryAction(item.state)
      }
   }

   /**
    * A tap on the widget's clickable view asks the presenter to show its info.
    */
   private inner class PodeliWidgetHook : ClickEventHook<PodeliWidgetItem>() {

      override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
         (viewHolder as? PodeliWidgetItem.PodeliWidgetViewHolder)?.binding?.viewClickable

      override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<PodeliWidgetItem>, item: PodeliWidgetItem) {
         presenter.onPodeliInfoClick()
      }
   }

   /**
    * Registers itself as the popup listener of the tabs row holder; each tab action maps onto one
    * presenter call, and removing a tab clears the basket.
    */
   private inner class TabPopupHook : CustomEventHook<BasketTabsListItem>(), BasketTabItem.PopupListener {

      override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
         (viewHolder as? BasketTabsListItem.TabsListViewHolder)?.itemView?.rootView

      override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
         (viewHolder as? BasketTabsListItem.TabsListViewHolder)?.setPopupListener(this)
      }

      override fun onTabPositionChanged(tab: BasketTab, currentPosition: Int) = presenter.selectPreviousTab(tab, currentPosition)

      override fun onTabMenuSelected(tab: BasketTab, currentPosition: Int) = presenter.selectNextTab(tab, currentPosition)

      override fun onTabRemoved(tab: BasketTab) = presenter.onClearBasketClick()

      override fun onTabClicked(tab: BasketTab) = presenter.onTabSelected(tab)
   }

   /**
    * The delete button removes that addition through the presenter.
    */
   private inner class DeletableAdditionHook : ClickEventHook<DeletableAdditionItem>() {

      override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
         (viewHolder as? DeletableAdditionItem.DeletableAdditionHolder)?.binding?.deleteAddress

      override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<DeletableAdditionItem>, item: DeletableAdditionItem) {
         presenter.onAdditionRemoved(item.basketServiceModel)
      }
   }

   /**
    * Registers itself as the selection listener of the delivery chooser holder and forwards each
    * chosen delivery type to the presenter.
    */
   private inner class DeliveryChooserHook : CustomEventHook<AdditionsListItem>(), DeliveryChooserItem.DeliveryTypeListener {

      override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
         return (viewHolder as? DeliveryChooserItem.DeliveryChooserViewHolder)?.binding?.root
      }

      override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
         (viewHolder as? DeliveryChooserItem.DeliveryChooserViewHolder)?.setSelectionListener(this)
      }

      override fun onDeliveryTypeSelected(deliveryType: DeliveryType) {
         presenter.onDeliveryTypeChanged(deliveryType)
      }
   }
}
