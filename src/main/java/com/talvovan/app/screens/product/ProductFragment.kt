/*
 * Shows one product (dish) in a bottom sheet that opens fully expanded and acts as the passive
 * view for ProductPresenter. The presenter calls showProduct, which builds the list rows and sets
 * up the product button; the other DishView callbacks then update single rows by adapter position,
 * often with a ProductPayloads value, or push count, price and state to the button. Clicks on rows
 * and on the button go back to the presenter through the inner event hooks and the button
 * listener. The arguments Bundle built by newArguments must carry every key read by readOnly and
 * providePresenter.
 */
package com.talvovan.app.screens.product

import ui.amount.QuantityFormatter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentProductBinding
import com.talvovan.app.view.ProductButtonView
import com.talvovan.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.CustomEventHook
import app.decoration.ItemSpacingDecoration
import product.ProductDependencies
import app.di5.resolve
import ui.itemdivider.SectionDividerDecoration
import app.basket.mapping.toUnitType
import measure.MeasureUnit
import app.model.AmountType
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.nutrition.ProductNutrition
import org.koin.core.parameter.parametersOf
import app.util.applyBottomRoundOutline
import app.product.option.NutritionCardItem
import app.product.option.PluralCountFormatter
import app.product.option.ProductAdditionalInfoItem
import app.product.option.ProductAddonItem
import app.product.option.ProductDescriptionItem
import app.product.option.ProductInfoCardItem
import app.product.option.ProductInfoCardViewHolder
import app.product.option.ProductOptionHeaderItem
import app.product.option.ProductOptionItem
import app.product.option.ProductPayloads
import app.product.view.DishView
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.DishAddon
import ru.pridanor.core.data.model.responses.DishAddonType
import app.ui.insets.applyInsetsPadding
import app.ui.hide
import app.ui.show

class ProductFragment : MvpBottomSheetDialogFragment(), DishView {

    @InjectPresenter
    lateinit var presenter: ProductPresenter

    /**
     * Holds all rows of the sheet; populateItems replaces its content as a whole, and the row
     * lookups below search it by item type.
     */
    private val itemAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val fastAdapter = FastAdapter.with(itemAdapter)

    /**
     * Binds to the view returned by onCreateView, so binding is only usable once the view exists.
     */
    private val binding: FragmentProductBinding by viewBinding(CreateMethod.BIND)

    /**
     * Read once on first use; a missing or non-Boolean "arg_is_read_only" throws
     * IllegalArgumentException with that key as message.
     */
    private val readOnly: Boolean by lazy {
        requireNotNull(arguments?.get("arg_is_read_only") as? Boolean) { "arg_is_read_only" }
    }

    override fun showAmount(amount: Int) {
        binding.productButton.setCount(amount)
    }

    /**
     * Rebinds the whole row without a payload, so the item draws itself again from its own state.
     */
    override fun highlightPosition(position: Int) {
        fastAdapter.notifyItemChanged(position)
    }

    override fun showButtonState(state: ProductButtonView.State, addons: String) {
        binding.productButton.setState(state)
    }

    /**
     * Finds the first single-choice row whose addon id matches and rebinds it with a NewSelection
     * payload; if no such row exists, nothing happens.
     */
    override fun setAddonSelected(addonId: String, isSelected: Boolean) {
        itemAdapter.adapterItems.find { it is ProductOptionItem && it.optionAddon.id == addonId }
            ?.let {
                val optionId = fastAdapter.getPosition(it)
                fastAdapter.notifyAdapterItemChanged(optionId, ProductPayloads.NewSelection(isSelected))
            }
    }

    override fun showAddon(position: Int, addon: DishAddon) {
        // A null quantity is sent as a count of 0.
        fastAdapter.notifyAdapterItemChanged(position, ProductPayloads.CountChange(addon.quantity ?: 0))
    }

    override fun setVisible(visible: Boolean) {
        binding.productButton.setInfoBarVisible(visible)
    }

    override fun showPrice(price: CharSequence, oldPrice: CharSequence?) {
        binding.productButton.setPrices(price, oldPrice)
    }

    /**
     * Locates the header row of the addon type and rebinds it with Refresh when selected or Reset
     * when not; an unknown type id is ignored.
     */
    override fun setAddonTypeSelected(addonTypeId: String, isSelected: Boolean) {
        itemAdapter.adapterItems.find { it is ProductOptionHeaderItem && it.optionId == addonTypeId }
            ?.let {
                val optionId = fastAdapter.getPosition(it)
                fastAdapter.notifyAdapterItemChanged(
                    optionId,
                    if (isSelected) ProductPayloads.Refresh else ProductPayloads.Reset,
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The NoTitle style plus this theme must be set here, before the dialog is created, so
        // that onCreateDialog can pass it on through theme.
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.BottomSheetDialogTheme_NullShape_SkipCollapsed,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet is put into the expanded state before it is shown, so it opens at full height
        // instead of peeking.
        val bottomDialog = BottomSheetDialog(requireContext(), theme)
        bottomDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_product, container, false)

    override fun onDestroy() {
        // Asks the presenter to remove the product from the basket before the fragment's own
        // teardown runs.
        presenter.removeFromBasket()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Moxy calls this to build the presenter. The values are passed in this fixed order: dish,
     * category, place, tag, readOnly. Each missing or mistyped argument throws, with its key as
     * the message.
     */
    @ProvidePresenter
    fun providePresenter(): ProductPresenter {
        return ProductDependencies.PRODUCT_PRESENTER.resolve(parameters = {
            parametersOf(
                requireNotNull(arguments?.get("product") as? Dish) { "product" },
                requireNotNull(arguments?.get("arg_product_category") as? String) { "arg_product_category" },
                requireNotNull(arguments?.get("arg_place") as? DishPlaceInfo) { "arg_place" },
                requireNotNull(arguments?.get("arg_tag") as? String) { "arg_tag" },
                readOnly,
            )
        })
    }

    /**
     * Scrolls to the first addon type that is required but still has nothing selected. If every
     * required type is satisfied, the method returns without scrolling.
     */
    fun scrollToRequiredAddonType() {
        val optionHeader = itemAdapter.adapterItems.find {
            it is ProductOptionHeaderItem && !it.isSelected && it.isRequired
        } ?: return
        val pos = fastAdapter.getPosition(optionHeader)
        binding.list.scrollToPosition(pos)
    }

    /**
     * Entry point from the presenter: the amount formatter is configured first, then the close
     * controls and padding, and finally the rows.
     */
    override fun showProduct(product: Dish) {
        setupAmountChanger(product)

        // Without a photo the close button is hidden and the text close control is shown in its
        // place.
        if (product.photo == null) {
            binding.btClose.hide()
            binding.tvClose.show()
        }

        // A product with at least one addon type gets the larger bottom list padding; the padding
        // is left as it is otherwise.
        if (product.addonTypes.isNullOrEmpty().not()) {
            with(binding.list) {
                updatePadding(
                    bottom = this@ProductFragment.resources.getDimensionPixelSize(R.dimen.product__list_max_padding)
                )
            }
        }

        populateItems(product)
    }

    /**
     * Builds rows in a fixed order: info card, then description, then the additional-info rows in
     * this order (composition, purpose, storage, expiry, vendor country, package), then nutrition,
     * and then for each addon type a header followed by its addons. Each optional text row is
     * added only when its field is neither null nor empty. Example: description and composition
     * set and one SINGLE type with two addons gives six rows: card, description, composition,
     * header, two options.
     */
    private fun populateItems(product: Dish) {
        val items: MutableList<IItem<out RecyclerView.ViewHolder>> = mutableListOf()
        items += ProductInfoCardItem(product = product, servingText = presenter.getShareText())

        if (product.description.isNullOrEmpty().not()) {
            items += ProductDescriptionItem(product)
        }

        if (product.composition.isNullOrEmpty().not()) {
            items += ProductAdditionalInfoItem(
                nameResId = R.string.product__additional_info_composition,
                info = product.composition.orEmpty(),
            )
        }

        if (product.purpose.isNullOrEmpty().not()) {
            items += ProductAdditionalInfoItem(
                nameResId = R.string.product__additional_info_purpose,
                info = product.purpose.orEmpty(),
            )
        }

        if (product.storageRequirements.isNullOrEmpty().not()) {
            items += ProductAdditionalInfoItem(
                nameResId = R.string.product__additional_info_storage,
                info = product.storageRequirements.orEmpty(),
            )
        }

        if (product.expiresIn.isNullOrEmpty().not()) {
            items += ProductAdditionalInfoItem(
                nameResId = R.string.product__additional_info_expires_in,
                info = product.expiresIn.orEmpty(),
            )
        }

        if (product.vendorCountry.isNullOrEmpty().not()) {
            items += ProductAdditionalInfoItem(
                nameResId = R.string.product__additional_info_vendor_country,
                info = product.vendorCountry.orEmpty(),
            )
        }

        if (product.packageInfo.isNullOrEmpty().not()) {
            items += ProductAdditionalInfoItem(
                nameResId = R.string.product__additional_info_package_info,
                info = product.packageInfo.orEmpty(),
            )
        }

        // A nutrition card is added only when fromDish returns a result for this dish.
        ProductNutrition.fromDish(product)?.let {
            items += NutritionCardItem(it.nutrition, it.type)
        }

        // containsSelected is true only for a required type that already has a selected addon;
        // optional types always start with it false.
        product.addonTypes?.forEach { optionType: DishAddonType ->
            items += ProductOptionHeaderItem(
                optionId = optionType.id,
                optionName = optionType.name,
                required = optionType.isRequired,
                containsSelected = optionType.isRequired && optionType.addons.any { it.isSelected },
            )
            // Each addon shows its discounted price when one is present and its regular price
            // otherwise.
            optionType.addons.forEach { productAddon: DishAddon ->
                val formattedPrice = presenter.formatPrice(
                    price = productAddon.discountedPrice.takeIf { it != null }
                        ?: productAddon.price,
                )
                // SINGLE types become ProductOptionItem rows and MANY types become
                // ProductAddonItem rows. Both carry the type id so clicks can report it to the
                // presenter.
                when (optionType.type) {
                    AmountType.SINGLE -> items += ProductOptionItem(
                        addonTypeId = optionType.id,
                        optionAddon = productAddon,
                        price = formattedPrice,
                        isReadOnly = readOnly,
                    )
                    AmountType.MANY -> items += ProductAddonItem(
                        addonTypeId = optionType.id,
                        productAddon = productAddon,
                        price = formattedPrice,
                        readOnly = readOnly,
                    )
                }
            }
        }
        // Diffs the new rows against the current ones and sends only the changes, instead of
        // resetting the whole list.
        FastAdapterDiffUtil.set(itemAdapter, items)
    }

    /**
     * Picks how the product button formats the amount: by weight with a step size, or as a plural
     * count of pieces.
     */
    private fun setupAmountChanger(product: Dish) {
        if (product.isMeasureByWeight) {
            // The step is measureValue times measureQuantum; for instance 100 and 2 give a step of
            // 200. A missing unit becomes MeasureUnit.UNKNOWN.
            binding.productButton.amountChanger =
                QuantityFormatter(
                    context = requireContext(),
                    step = product.measureValue * product.measureQuantum,
                    measure = product.measureUnit?.toUnitType() ?: MeasureUnit.UNKNOWN,
                )
            // The base unit price is only set for items sold by weight.
            binding.productButton.baseUnitPrice = product.baseUnitPrice
        } else {
            binding.productButton.amountChanger = PluralCountFormatter(
                context = requireContext(),
                measure = MeasureUnit.PIECES,
            )
        }
    }

    /**
     * Registers one hook per clickable control in the rows: option select, addon checkbox, the
     * pager on the info card, and plus/minus buttons on both row kinds. It also wires the product
     * button and both close controls.
     */
    private fun setupListeners() {
        fastAdapter.addEventHook(OptionSelectEvents())
        fastAdapter.addEventHook(AddonCheckboxEvents())
        fastAdapter.addEventHook(InfoCardEvents())
        fastAdapter.addEventHook(AddonPreviewEvents())
        fastAdapter.addEventHook(AddonInfoEvents())
        fastAdapter.addEventHook(OptionPreviewEvents())
        fastAdapter.addEventHook(OptionInfoEvents())
        binding.productButton.listener = ProductButtonListener()

        binding.tvClose.setOnClickListener(::onCloseTextClick)
        binding.btClose.setOnClickListener(::onCloseButtonClick)
    }

    /**
     * Both close controls share this presenter call; they are never visible together, because
     * showProduct swaps them when there is no photo.
     */
    private fun onCloseButtonClick(view: View) {
        presenter.openProductDetails()
    }

    private fun onCloseTextClick(view: View) {
        presenter.openProductDetails()
    }

    /**
     * Attaches the shared adapter with a vertical layout. Spacing is then set per row layout id
     * with the margin_m dimension, and section dividers are placed at the info card and nutrition
     * rows.
     */
    private fun setupList(binding: FragmentProductBinding) {
        binding.list.adapter = fastAdapter
        binding.list.layoutManager = LinearLayoutManager(context)
        // The binding parameter and this.binding are the same object here, so either context
        // works.
        val ctx = this.binding.root.context
        val decorator = ItemSpacingDecoration(ctx)
            .setBothEdgeSpace(R.dimen.margin_m)
            .addSpace(R.id.itemProductInfoCardRoot, spaceOnLast = R.dimen.margin_m, spaceBetweenEnd = R.dimen.margin_m)
            .addSpace(R.id.itemProductDescription, spaceOnFirst = R.dimen.margin_m, spaceOnLast = R.dimen.margin_m, spaceBetweenEnd = R.dimen.margin_m)
            .addSpace(R.id.itemProductAdditionalInfo, spaceOnFirst = R.dimen.margin_m)
            .addSpace(R.id.itemProductNutritionRoot, spaceOnFirst = R.dimen.margin_m, spaceOnLast = R.dimen.margin_m, spaceBetweenEnd = R.dimen.margin_m)
            .addSpace(R.id.itemProductOptionHeader, spaceOnFirst = R.dimen.margin_m, spaceOnLast = R.dimen.margin_m, spaceBetweenEnd = R.dimen.margin_m)
            .addSpace(R.id.itemProductOptionRoot, spaceOnLast = R.dimen.margin_m, spaceBetweenEnd = R.dimen.margin_m)
            .addSpace(R.id.itemProductAddonRoot, spaceOnLast = R.dimen.margin_m, spaceBetweenEnd = R.dimen.margin_m)
            .addSpace(R.id.productButtonRoot)
        binding.list.addItemDecoration(decorator)

        binding.list.addItemDecoration(
            SectionDividerDecoration()
                .setDivider(
                    AppCompatResources.getDrawable(
                        binding.root.context,
                        R.drawable.bg_divider,
                    ),
                )
                .setItemDivider(R.id.itemProductInfoCardRoot)
                .setItemDivider(R.id.itemProductNutritionRoot, false)
        )
    }

    /**
     * Insets and outline come first, then the list, then the listeners that refer to its adapter
     * and views.
     */
    private fun initViews() {
        with(binding) {
            root.applyInsetsPadding()
            list.applyBottomRoundOutline()
            setupList(this)
            setupListeners()
        }
    }

    /**
     * Hooks the product picture pager: onBind selects the ViewPager2, and attachEvent registers a
     * page callback on the holder. Each time a page swipe reaches the settling state,
     * presenter.trackClose is called.
     */
    inner class InfoCardEvents : CustomEventHook<ProductInfoCardItem>() {
        override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as? ProductInfoCardViewHolder)
                ?.registerPageCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        ViewPager2.SCROLL_STATE_SETTLING -> {
                            presenter.trackClose()
                        }
                    }
                }
            })
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? ProductInfoCardViewHolder)?.binding?.vpProductPicturesList
    }

    /**
     * A tap on the option view of a single-choice row asks the presenter to select that addon
     * within its type.
     */
    inner class OptionSelectEvents : ClickEventHook<ProductOptionItem>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? ProductOptionItem.ProductOptionViewHolder)?.binding?.option

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ProductOptionItem>,
            item: ProductOptionItem,
        ) {
            presenter.selectSingleAddon(item.optionAddon, item.addonTypeId)
        }
    }

    /**
     * A tap on the addon view of a multi-choice row toggles that addon, passing its position so
     * the presenter can report back through showAddon.
     */
    inner class AddonCheckboxEvents : ClickEventHook<ProductAddonItem>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? ProductAddonItem.AddonViewHolder)?.binding?.addon

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ProductAddonItem>,
            item: ProductAddonItem,
        ) {
            presenter.toggleAddon(position, item.productAddon, item.addonTypeId)
        }
    }

    /**
     * The add button on a multi-choice row raises that addon's count by one.
     */
    inner class AddonPreviewEvents : ClickEventHook<ProductAddonItem>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? ProductAddonItem.AddonViewHolder)?.binding?.productAddButton

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ProductAddonItem>,
            item: ProductAddonItem,
        ) {
            presenter.increaseAddonCount(position, item.productAddon)
        }
    }

    /**
     * The delete button on a multi-choice row lowers that addon's count by one.
     */
    inner class AddonInfoEvents : ClickEventHook<ProductAddonItem>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? ProductAddonItem.AddonViewHolder)?.binding?.productDeleteButton

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ProductAddonItem>,
            item: ProductAddonItem,
        ) {
            presenter.decreaseAddonCount(position, item.productAddon)
        }
    }

    /**
     * The add button on a single-choice row raises that addon's count, using the same presenter
     * call as multi-choice rows.
     */
    inner class OptionPreviewEvents : ClickEventHook<ProductOptionItem>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? ProductOptionItem.ProductOptionViewHolder)?.binding?.productAddButton

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ProductOptionItem>,
            item: ProductOptionItem,
        ) {
            presenter.increaseAddonCount(position, item.optionAddon)
        }
    }

    /**
     * The delete button on a single-choice row lowers that addon's count.
     */
    inner class OptionInfoEvents : ClickEventHook<ProductOptionItem>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? ProductOptionItem.ProductOptionViewHolder)?.binding?.productDeleteButton

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ProductOptionItem>,
            item: ProductOptionItem,
        ) {
            presenter.decreaseAddonCount(position, item.optionAddon)
        }
    }

    /**
     * Turns product button events into presenter calls.
     */
    private inner class ProductButtonListener : ProductButtonView.Listener {
        override fun onSelectionChanged(isEnable: Boolean) {
            // When enabled, the product goes to the basket. When not enabled, the list scrolls to
            // the first required addon type that is still unmet, so the user can see what is
            // missing.
            if (isEnable) {
                presenter.addToBasket()
            } else {
                scrollToRequiredAddonType()
            }
        }

        override fun onDecrement() {
            presenter.removeOne()
        }

        override fun onIncrement() {
            presenter.addOne()
        }
    }

    /**
     * Builds the arguments this fragment reads; the keys here must match those read in
     * providePresenter and readOnly.
     */
    companion object {
        fun newArguments(
            product: Dish,
            productCategory: String,
            placeInfo: DishPlaceInfo,
            tag: String,
            isReadOnly: Boolean,
        ): Bundle =
            bundleOf(
                "product" to product,
                "arg_place" to placeInfo,
                "arg_product_category" to productCategory,
                "arg_tag" to tag,
                "arg_is_read_only" to isReadOnly,
            )
    }
}
