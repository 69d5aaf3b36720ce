/*
 * Shows one place's information as a full-screen bottom sheet whose content is a single
 * RecyclerView list. The presenter is built from the place and favorite flag stored in the
 * fragment's arguments, and it pushes view states back. showState maps each state through the
 * injected ItemsMapper and diffs the rows into the adapter, while showLikes sends a partial
 * payload to the header row only. Event hooks send like, share and category taps from row view
 * holders back to the presenter. Every way of closing the sheet, Back included, ends in onDismiss,
 * which tells the presenter the screen is closed.
 */
package com.talvovan.app.screens.placeinfo

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.pridelin.RestaurantCategoriesItem
import com.talvovan.app.databinding.FragmentPlaceInfoBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.CustomEventHook
import app.decoration.ItemSpacingDecoration
import placeinfo.di.PlaceInfoInjector
import app.util.setFullscreenBottomSheet
import ui.itemdivider.SectionDividerDecoration
import androidx.appcompat.content.res.AppCompatResources
import app.placeinfo.HeaderItem
import state.mapper.ItemsMapper
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.like.state.LikeState
import ru.pridanor.core.data.model.responses.places.Place
import app.share.chooser.ChooserData
import app.place.state.PlaceInfoViewState
import app.like.PlaceInfoView

/**
 * The constructor takes a mapper, so Android can recreate this fragment only through a fragment
 * factory that supplies one.
 */
class PlaceInfoFragment(
    private val itemsProvider: ItemsMapper,
) : MvpBottomSheetDialogFragment(), PlaceInfoView {

    /**
     * Set by the Moxy binder through providePresenter; because it is lateinit, reading it before
     * that throws UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: PlaceInfoPresenter

    /**
     * Holds the rows currently shown; showState replaces them and showLikes searches them for the
     * header.
     */
    private val itemAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()

    /**
     * Wraps itemAdapter; it is the list's adapter and carries the event hooks added in
     * setupRecycler.
     */
    private val fastAdapter = FastAdapter.with(itemAdapter)

    /**
     * BIND binds the view already returned by onCreateView instead of inflating, so it is usable
     * only once that view exists.
     */
    private val binding: FragmentPlaceInfoBinding by viewBinding(CreateMethod.BIND)

    private fun setupRecycler(binding: FragmentPlaceInfoBinding) {
        with(binding) {
            placeInfoList.layoutManager = LinearLayoutManager(requireContext())
            placeInfoList.adapter = fastAdapter
            // The subheader has two spacing entries: one limited to a following delivery price row
            // that also sets end spacing, and a general one with start spacing only.
            placeInfoList.addItemDecoration(
                ItemSpacingDecoration(requireContext())
                    .setSpaceOnFirst(R.dimen.margin_m)
                    .setBothEdgeSpace(R.dimen.margin_m)
                    .addSpace(R.id.itemPlaceInfoHeaderRoot, spaceOnLast = R.dimen.margin_l, spaceBetweenEnd = R.dimen.margin_l, nextViewType = R.id.itemPlaceInfoSubheader)
                    .addSpace(R.id.itemPlaceRatingRoot, spaceOnLast = R.dimen.margin_l, spaceBetweenEnd = R.dimen.margin_l)
                    .addSpace(R.id.itemPlaceInfoSubheader, spaceOnFirst = R.dimen.margin_l, spaceBetweenStart = R.dimen.margin_l, spaceOnLast = R.dimen.margin_m, spaceBetweenEnd = R.dimen.margin_m, nextViewType = R.id.itemPlaceInfoDeliveryPriceRoot)
                    .addSpace(R.id.itemPlaceInfoSubheader, spaceOnFirst = R.dimen.margin_l, spaceBetweenStart = R.dimen.margin_l)
                    .addSpace(R.id.itemPlaceInfoDeliveryPriceRoot, spaceOnLast = R.dimen.margin_m, spaceBetweenEnd = R.dimen.margin_m, startEdgeSpace = R.dimen.margin_m, endEdgeSpace = R.dimen.margin_m)
                    .addSpace(R.id.itemPlaceInfoDeliveryDescriptionRoot, spaceOnLast = R.dimen.margin_l, spaceBetweenEnd = R.dimen.margin_l)
                    .addSpace(R.id.itemPlaceInfoCategoryDescriptionRoot, spaceOnFirst = R.dimen.margin_s, spaceBetweenStart = R.dimen.margin_s, spaceOnLast = R.dimen.margin_l, spaceBetweenEnd = R.dimen.margin_l)
            )
            // All dividers use bg_divider; only the subheader and delivery price entries add start
            // and end gaps.
            placeInfoList.addItemDecoration(
                SectionDividerDecoration()
                    .setDivider(AppCompatResources.getDrawable(requireContext(), R.drawable.bg_divider))
                    .setItemDivider(
                        R.id.itemPlaceInfoHeaderRoot,
                        nextViewTypes = listOf(R.id.itemPlaceInfoSubheader)
                    )
                    .setItemDivider(R.id.itemPlaceRatingRoot)
                    .setItemDivider(
                        R.id.itemPlaceInfoSubheader,
                        startGap = R.dimen.margin_m,
                        endGap = R.dimen.margin_m,
                        nextViewTypes = listOf(R.id.itemPlaceInfoDeliveryPriceRoot)
                    )
                    .setItemDivider(
                        R.id.itemPlaceInfoDeliveryPriceRoot,
                        startGap = R.dimen.margin_m,
                        endGap = R.dimen.margin_m,
                    )
                    .setItemDivider(
                        R.id.itemPlaceInfoDeliveryDescriptionRoot,
                    )
                    .setItemDivider(
                        R.id.itemPlaceInfoCategoryDescriptionRoot,
                    )
            )
        }
        // Two hooks target header rows (like icon, share icon) and one targets category rows.
        fastAdapter.addEventHooks(
            listOf(
                HeaderClickListener(),
                RatingClickListener(),
                CategoriesClickListener()
            )
        )
    }

    /**
     * Passes the tag, the place and the favorite flag in that order. A missing or wrongly typed
     * argument throws with the key as the message. For example, arguments not built by
     * createArguments fail with "PlaceInfoFragment.ARGS_PLACE".
     */
    @ProvidePresenter
    fun providePresenter(): PlaceInfoPresenter =
        PlaceInfoInjector.PLACE_INFO_PRESENTER.resolve(
            parameters = {
                parametersOf(
                    tag,
                    arguments?.get(ARGS_PLACE) as? Place ?: throw IllegalArgumentException(ARGS_PLACE),
                    arguments?.get(ARGS_IS_FAVORITE) as? Boolean ?: throw IllegalArgumentException(ARGS_IS_FAVORITE)
                )
            }
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the theme is set before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme_NullShape_SkipCollapsed)
        // Back closes this sheet, before the place under it takes Back as leaving the place.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The callback starts enabled and is bound to this fragment's lifecycle, so it stops
            // taking Back once the fragment is destroyed.
            override fun handleOnBackPressed() = dismiss()
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Applied before the dialog is returned, so it takes effect before the sheet is first
        // shown.
        return (super.onCreateDialog(savedInstanceState)).apply { setFullscreenBottomSheet() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_place_info, container, false)

    /**
     * Reached on every dismissal, including the Back callback's dismiss().
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        presenter.onScreenClosed()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            setupRecycler(this)
            // The back control opens place details rather than just dismissing the sheet.
            back.setOnClickListener { presenter.openPlaceDetails() }
        }
    }

    override fun showLikes(
        isLiked: Boolean,
        likesCount: Int
    ) {
        // Only the first HeaderItem is updated, using a LikeInfo payload, so the list is not
        // rebuilt. If no header is shown yet, nothing happens.
        itemAdapter.adapterItems
            .firstOrNull { it is HeaderItem }
            ?.let { fastAdapter.notifyAdapterItemChanged(fastAdapter.getPosition(it), LikeState.LikeInfo(isLiked, likesCount)) }
    }

    override fun showState(state: PlaceInfoViewState) {
        // The diff compares the new rows with the current ones and sends only the changes to the
        // list.
        val items = itemsProvider.map(state)
        FastAdapterDiffUtil.set(itemAdapter, items)
    }

    override fun showChooser(chooserData: ChooserData) {
        // The chooser wraps the source intent so the system shows an app picker under the given
        // title.
        val shareIntent = Intent.createChooser(chooserData.intentForSource, chooserData.title)
        requireContext().startActivity(shareIntent)
    }

    /**
     * A tap on the like icon of a header row asks the presenter to toggle the like. For any other
     * view holder, onBind returns null and no listener is attached.
     */
    private inner class HeaderClickListener : ClickEventHook<HeaderItem>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<HeaderItem>,
            item: HeaderItem
        ) {
            presenter.toggleLike()
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? HeaderItem.HeaderViewHolder)?.binding?.likeIcon
    }

    /**
     * Binds to the header row's share icon, so a tap there starts sharing through the presenter.
     */
    private inner class RatingClickListener : ClickEventHook<HeaderItem>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<HeaderItem>,
            item: HeaderItem
        ) {
            presenter.onShareClick()
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? HeaderItem.HeaderViewHolder)?.binding?.shareIcon
    }

    /**
     * Instead of a view click listener, it installs itself as the categories view holder's
     * listener, and that view holder reports selections back.
     */
    private inner class CategoriesClickListener : CustomEventHook<RestaurantCategoriesItem>(), RestaurantCategoriesItem.CategoriesListener {
        override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as? RestaurantCategoriesItem.CategoriesViewHolder)
                ?.listener = this
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? RestaurantCategoriesItem.CategoriesViewHolder)?.binding?.root

        override fun onCategoriesButtonClick() {}

        /**
         * Forwards the selected category id to the presenter as is.
         */
        override fun onCategorySelected(id: String) {
            presenter.selectCategory(id)
        }
    }

    companion object {

        /**
         * Both keys are shared by createArguments and providePresenter and must match, or
         * presenter creation throws.
         */
        private const val ARGS_PLACE = "PlaceInfoFragment.ARGS_PLACE"

        private const val ARGS_IS_FAVORITE = "PlaceInfoFragment.ARGS_IS_FAVORITE"

        /**
         * bundleOf throws IllegalArgumentException if Place is a type a Bundle cannot store.
         */
        fun createArguments(place: Place, isFavorite: Boolean) = bundleOf(
            ARGS_PLACE to place,
            ARGS_IS_FAVORITE to isFavorite
        )
    }
}
